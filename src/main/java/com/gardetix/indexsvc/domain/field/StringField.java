/*
 * An immutable pair of a string name and a string value, used as a Field of String, whose equality
 * and hash both cover the name and the value.
 */
package com.gardetix.indexsvc.domain.field;

import com.google.common.base.Objects;

public final class StringField implements Field<String> {
	private final String name;
	private final String value;

	public StringField(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "name: " + name + ", value: " + value;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Comparing exact classes means a StringField never equals a field of another type, even
		// one with the same name and value.
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		final StringField other = (StringField) obj;
		// Objects.equal accepts null, so two fields whose names or values are both null still
		// compare equal.
		return Objects.equal(name, other.getName()) && Objects.equal(value, other.getValue());
	}

	@Override
	public int hashCode() {
		// The hash uses the same two parts that equals compares, so equal fields hash alike.
		return Objects.hashCode(name, value);
	}
}
