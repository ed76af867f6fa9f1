/*
 * Names a field whose value is a raw byte array, stored and returned by reference as given.
 */
package com.gardetix.indexsvc.domain.field;

import java.util.Arrays;

public final class BinaryField implements Field<byte[]> {
	private final String name;
	private final byte[] value;

	public BinaryField(String name, byte[] data) {
		this.name = name;
		this.value = data;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public byte[] getValue() {
		return value;
	}

	@Override
	public String toString() {
		// Prints only the byte length, and prints 0 when the value is null.
		return "name: " + name + ", value: <binary>, length: " + (value != null ? value.length : 0);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}
		final BinaryField other = (BinaryField) obj;
		// Arrays.equals compares contents, so two fields holding equal bytes in separate arrays
		// are equal.
		return name.equals(other.getName()) && Arrays.equals(value, other.getValue());
	}

	@Override
	public int hashCode() {
		int hash = 3;
		hash = 29 * hash + (this.name == null ? 0 : this.name.hashCode());
		// Arrays.hashCode follows the content comparison in equals, and a null array hashes to 0.
		hash = 29 * hash + Arrays.hashCode(this.value);
		return hash;
	}
}
