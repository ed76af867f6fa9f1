/*
 * Produces an instance of T, where building may fail with IOException.
 */
package com.gardetix.jellyfish.qc;

import java.io.IOException;

public interface CompleterBuilder<T> {

	public T build() throws IOException;

}
