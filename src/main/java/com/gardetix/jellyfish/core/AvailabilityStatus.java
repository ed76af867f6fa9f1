package com.gardetix.jellyfish.core;

/**
 * Enum for stating the availability status of a search system.
 * 
 * 
 * 
 */
public enum AvailabilityStatus {
	/**
	 * Only DOWN makes the factory's availability check throw; WARNING is accepted.
	 */
	OK, WARNING, DOWN
}
