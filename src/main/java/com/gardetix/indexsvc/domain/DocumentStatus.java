package com.gardetix.indexsvc.domain;

/**
 * Per-document state, counted per collection in summaries. REMOVED and DROPPED both follow
 * removal; DROPPED also covers pipeline filtering.
 */
public enum DocumentStatus {
	/**
	 * The document is in the pipeline waiting to be indexed.
	 */
	PROCESSING,
	/**
	 * The document has been indexed and is available through queries.
	 */
	INDEXED,
	/**
	 * A removal operation has been issued on the document. Removal can not be reverted.
	 */
	REMOVED,
	/**
	 * A removal operation has been issued to a document when it matched exclusion criteria
	 * Or it was filtered from the pipeline
	 */
	DROPPED,
	/**
	 * The document has been processed but has one or more fields that do not match the defined field type.
	 */
	ERROR
}
