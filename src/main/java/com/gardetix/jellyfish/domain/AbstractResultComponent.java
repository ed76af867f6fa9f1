package com.gardetix.jellyfish.domain;

/**
 * Base of the result components. Components are ordered and compared by class name only, so a
 * SearchResult keeps at most one component of each class.
 */
public abstract class AbstractResultComponent implements ResultComponent {

	@Override
	public int compareTo(ResultComponent o) {
		return this.getClass().getCanonicalName().compareTo(o.getClass().getCanonicalName());
	}

	@Override
	public int hashCode() {
		return this.getClass().getCanonicalName().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && this.getClass().getCanonicalName().equals(obj.getClass().getCanonicalName());
	}
}
