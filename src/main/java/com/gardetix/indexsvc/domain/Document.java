package com.gardetix.indexsvc.domain;

import com.gardetix.indexsvc.domain.field.BinaryField;
import com.gardetix.indexsvc.domain.field.Field;
import com.gardetix.indexsvc.domain.field.StringField;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterators;
import com.google.common.collect.Multimap;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Data structure representing a document to be indexed. The Document class does not have any semantics for the
 * order of two Fields with the same name.
 * A Document always has an ID.
 */
public class Document implements Iterable<Field<?>>, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Sorts by field name only. Guava's sortedCopy is stable, so fields sharing a name keep their
	 * insertion order: adding "tag"=b, "title"=x, "tag"=a iterates as tag=b, tag=a, title=x.
	 */
	private static final Ordering<Field<?>> NATURAL_ORDERING = Ordering.natural().onResultOf(new Function<Field<?>, String>() {
		@Override
		public String apply(Field<?> field) {
			return field.getName();
		}
	});

	private final String docId;
	private final Multimap<String, Field<?>> fields;

	/**
	 * Leaves docId null and skips the blank-id check; only code in this class can call it.
	 */
	private Document() {
		this.fields = ArrayListMultimap.create();
		this.docId = null;
	}

	/**
	 * Constructs a new empty document.
	 *
	 * @param docId Unique id for the document.
	 * @throws IllegalArgumentException If docId is null or blank.
	 */
	public Document(String docId) throws IllegalArgumentException {
		// The id is trimmed only for the check: "  " is rejected, but " a " is kept as-is.
		this.fields = ArrayListMultimap.create();
		Preconditions.checkArgument(docId != null && !docId.trim().isEmpty(), "Document IDs must not be null or blank.");
		this.docId = docId;
	}

	/**
	 * @param docId Unique id for the document.
	 * @param fields Document fields. See {@link #addField(Field)}
	 * @throws IllegalArgumentException If docId is null or blank or a field is invalid.
	 */
	public Document(String docId, Iterable<Field<?>> fields) throws IllegalArgumentException {
		this.fields = ArrayListMultimap.create();
		Preconditions.checkArgument(docId != null && !docId.trim().isEmpty(), "Document IDs must not be null or blank.");
		this.docId = docId;

		// Each field is verified as it is added, so one bad field aborts construction with
		// IllegalArgumentException.
		for (Field<?> field : fields) {
			addField(field);
		}
	}

	/**
	 * @param name Name of the field
	 * @return The first Field with the name or <code>null</code> if no Field can be found.
	 */
	public <T extends Field<?>> T getField(String name) {
		Collection<Field<?>> f = fields.get(name);
		if (!f.isEmpty()) {
			// ArrayListMultimap keeps insertion order per name, so this is the earliest field
			// added under that name. The cast is unchecked: a wrong T fails with
			// ClassCastException in the caller.
			return (T) Iterators.get(f.iterator(), 0);
		}
		return null;
	}

	/**
	 * @param name Name of the field
	 * @return A collection containing all the fields which share the same name.
	 */
	public Collection<Field<?>> getFields(String name) {
		// Read-only but live: fields added later under this name appear in the returned
		// collection.
		return Collections.unmodifiableCollection(fields.get(name));
	}
	
	/**
	 * @return All fields in this Document
	 */
	public Collection<Field<?>> getFields() {
		 return NATURAL_ORDERING.sortedCopy(fields.values());
	}

	/**
	 * @return A set of unique field names in the document
	 */
	public Set<String> getUniqueFieldNames() {
		// Live view of the field names; it reflects later adds and removals.
		return fields.keySet();
	}

	/**
	 * @return true if this document does not contain any fields.
	 */
	public boolean isEmpty() {
		return fields.isEmpty();
	}

	/**
	 * @return The number of fields in the document
	 */
	public int size() {
		// Counts every field, duplicates included: two "tag" fields and one "title" give 3, while
		// getUniqueFieldNames has 2 entries.
		return fields.size();
	}

	/**
	 * Remove all fields from this Document
	 */
	public void clear() {
		fields.clear();
	}

	/**
	 * Add a Field to the Document. If a Field with the same name already exists a second field will be associated with
	 * the name. Field names must not be null or blank.
	 *
	 * @param field The field to add
	 * @return This document (for method chaining).
	 * @throws IllegalArgumentException If the field name is null or blank or the field has a null value.
	 */
	public Document addField(Field<?> field) throws IllegalArgumentException {
		// verify runs before put, so an invalid field is never stored.
		fields.put(field.getName(), verify(field));
		return this;
	}

	/**
	 * Add a string field to the Document. If a Field with the same name already exists a second field will be
	 * associated with the name.
	 * Field names must not be null or blank.
	 *
	 * @param name The field name
	 * @param value The field value
	 * @return This document (for method chaining).
	 * @throws IllegalArgumentException If the field is invalid.
	 */
	public Document addField(String name, String value) throws IllegalArgumentException {
		return addField(new StringField(name, value));
	}

	/**
	 * Add a binary field to the Document. If a Field with the same name already exists a second field will be
	 * associated with the name.
	 * Field names must not be null or blank.
	 *
	 * @param name The field name
	 * @param value The field value
	 * @return This document (for method chaining).
	 * @throws IllegalArgumentException If the field is invalid.
	 */
	public Document addField(String name, byte[] value) throws IllegalArgumentException {
		return addField(new BinaryField(name, value));
	}

	/**
	 * @param fields The fields to add
	 * @return This document (for method chaining).
	 * @throws IllegalArgumentException If any of the field names are null or blank or a value is null.
	 * @see {@link #addField(Field)}
	 */
	public Document addFields(Iterable<Field<?>> fields) throws IllegalArgumentException {
		for (Field<?> field : fields) {
			addField(field);
		}
		return this;
	}

	@Override
	public Iterator<Field<?>> iterator() {
		return NATURAL_ORDERING.sortedCopy(fields.values()).iterator();
	}

	/**
	 * Removes all fields with the supplied name from this Document. If no such field exists the document won't change.
	 *
	 * @param name Field name
	 */
	public void removeFields(String name) {
		fields.removeAll(name);
	}

	public String getDocId() {
		return docId;
	}

	/**
	 * @return A string with convenient information about this document, not meant for producing an external representation.
	 */
	@Override
	public String toString() {
		return "Document{docId=" + docId + '}';
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}

		Document other = (Document) obj;
		boolean ids = this.docId.equals(other.getDocId());
		// Multimap equality compares each name's field list in order, so the same fields added in
		// a different order under one name are not equal.
		boolean fds = this.fields.equals(other.fields);
		return ids && fds;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		// Uses only docId. Documents that are equal always share an id, and the hash stays the
		// same when fields change.
		hash = 13 * hash + (this.docId == null ? 0 : this.docId.hashCode());
		return hash;
	}

	private Field<?> verify(Field<?> field) throws IllegalArgumentException {
		Preconditions.checkArgument(field.getName() != null && !field.getName().trim().isEmpty(), "Field name must not be null or blank.");
		Preconditions.checkArgument(field.getValue() != null, "Field value must not be null.");
		return field;
	}
}
