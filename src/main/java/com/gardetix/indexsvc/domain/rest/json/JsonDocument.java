package com.gardetix.indexsvc.domain.rest.json;

import com.gardetix.indexsvc.domain.Document;
import com.gardetix.indexsvc.domain.field.Field;
import com.gardetix.indexsvc.domain.rest.DomainConvertable;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.annotate.JsonTypeName;

@JsonTypeName("doc")
public class JsonDocument implements Iterable<JsonField>, DomainConvertable<Document> {

    /**
     * Sorts fields by name in natural String order, so "title" and "body" read back as "body",
     * "title"; a field with a null name makes sorting throw NullPointerException.
     */
    private static final Ordering<JsonField> NATURAL_ORDERING = Ordering.natural()
            .onResultOf(new Function<JsonField, String>() {

                @Override
                public String apply(final JsonField field) {
                    return field.getName();
                }

            });
    private final String id;
    private final List<JsonField> fields = Lists.newArrayList();

    @SuppressWarnings("unused")
    private JsonDocument() {
        id = null;
    }

    public JsonDocument(Document doc) {
        // A document without an id fails here with NullPointerException, and any field kind
        // JsonField cannot convert fails with IllegalArgumentException.
        id = Preconditions.checkNotNull(doc.getDocId());
        for (Field<?> field : doc.getFields()) {
            fields.add(JsonField.fromDomain(field));
        }
    }

    public String getId() {
        return this.id;
    }

    public Collection<JsonField> getFields() {
        // Returns a fresh sorted list on each call, so changes to it never reach the stored
        // fields.
        return NATURAL_ORDERING.sortedCopy(this.fields);
    }

    @Override
    public Iterator<JsonField> iterator() {
        return NATURAL_ORDERING.sortedCopy(this.fields).iterator();
    }

    @Override
    public Document toDomain() {
        Document doc = new Document(this.id);
        for (JsonField jsonField : this.fields) {
            doc.addField(jsonField.toDomain());
        }
        return doc;
    }


}
