package com.gardetix.jellyfish.result;

import com.gardetix.jellyfish.core.ResultComponent;

/**
 * A result component holding a single integer.
 */
public class IntResultComponent implements ResultComponent {

	private final int value;

	public IntResultComponent(int value) {
		this.value = value;
	}

	public int getInt() {
		return value;
	}
}
