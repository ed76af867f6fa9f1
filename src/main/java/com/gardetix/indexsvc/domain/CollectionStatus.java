package com.gardetix.indexsvc.domain;

/**
 * Whether a collection processes its queue; a PAUSED collection still queues added documents.
 */
public enum CollectionStatus {
	/**
	 * The collection is ready to receive and process documents.
	 */
	ACTIVE,
	/**
	 * The collection can queue added documents but won't process the queued documents until it has been activated.
	 */
	PAUSED
}
