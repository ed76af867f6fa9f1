/*
 * Says whether a factory calls init, checks availability, both, or neither when creating a client.
 */
package com.gardetix.jellyfish.core;

public enum ClientInitActions {
	NO_INIT_DO_NOT_CHECK_AVAILABILITY, INIT_AND_CHECK_AVAILABILITY, INIT_AND_DO_NOT_CHECK_AVAILABILITY, NO_INIT_BUT_CHECK_AVAILABILITY
}
