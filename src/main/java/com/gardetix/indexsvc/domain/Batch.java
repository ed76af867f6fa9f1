/*
 * Groups, for one named collection, the documents to add and the ids to remove under a single
 * batch UUID. The constructor keeps the given collections as passed, and each getter returns a
 * fresh immutable copy, so later changes to those collections show up in the next call.
 */
package com.gardetix.indexsvc.domain;

import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.Collection;
import java.util.UUID;

public class Batch implements Serializable {
	private final String collection;
	private final UUID batchId;
	private Collection<Document> adds;
	private final Collection<String> removes;

	public Batch(String collection, UUID batchId, Collection<Document> adds, Collection<String> removes) {
		this.batchId = batchId;
		this.collection = collection;
		this.adds = adds;
		this.removes = removes;
	}

	public UUID getId() {
		return batchId;
	}

	public String getCollection() {
		return collection;
	}

	/**
	 * ImmutableList.copyOf throws NullPointerException if the collection or any element in it is
	 * null.
	 */
	public Collection<Document> getAdds() {
		return ImmutableList.copyOf(adds);
	}

	public Collection<String> getRemoves() {
		return ImmutableList.copyOf(removes);
	}

	@Override
	public String toString() {
		return new StringBuilder()
				.append("Batch{")
				.append("batchId=")
				.append(batchId)
				.append(", ")
				.append("adds: ")
				.append(adds.size())
				.append(", ")
				.append("removes: ")
				.append(removes.size())
				.append("}")
				.toString();
	}
}
