package com.gardetix.jellyfish.domain;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Read-only views of the domain's lists and maps; null is passed through as null.
 */
public final class ImmutableUtil {

	private ImmutableUtil() {
	}

	public static <T> List<T> unmodifiableList(List<T> list) {
		return list == null ? null : Collections.unmodifiableList(list);
	}

	public static <K, V> Map<K, V> unmodifiableMap(Map<K, V> map) {
		return map == null ? null : Collections.unmodifiableMap(map);
	}
}
