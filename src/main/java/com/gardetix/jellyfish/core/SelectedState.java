package com.gardetix.jellyfish.core;

/**
 * The selection state of something that may be selected, such as a certain
 * filter.
 */
public enum SelectedState {
	/**
	 * Only two states exist, so each value is the opposite of the other.
	 */
	SELECTED, NOT_SELECTED;
}
