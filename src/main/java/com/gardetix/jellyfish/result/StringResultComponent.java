package com.gardetix.jellyfish.result;

import com.gardetix.jellyfish.core.ResultComponent;

/**
 * A result component holding a single string.
 */
public class StringResultComponent implements ResultComponent {

	private final String string;

	public StringResultComponent(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}
}
