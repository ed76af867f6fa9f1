/*
 * Builds a suggestion lookup from a file with the chosen strategy, opening a new stream on every
 * build and leaving the strategy to close it.
 */
package com.gardetix.jellyfish.qc.fst;

import com.gardetix.jellyfish.qc.CompleterBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.lucene.search.suggest.Lookup;
import org.springframework.core.io.Resource;

public class FileFstBuilder implements CompleterBuilder<Lookup>{

	private final FstLookupStrategy strategy;
	private final File file;
	private boolean exactFirst = false;

	public FileFstBuilder(FstLookupStrategy strategy, File file) {
		this.strategy = strategy;
		this.file = file;
	}

	/**
	 * Spring's getFile throws if the resource does not resolve to a file on the file system.
	 */
	public FileFstBuilder(FstLookupStrategy strategy, Resource file) throws IOException {
		this(strategy, file.getFile());
	}

	@Override
	public Lookup build() throws IOException {
		// The TST strategy ignores exactFirst.
		return strategy.buildLookup(new FileInputStream(file), exactFirst);
	}

	public boolean isExactFirst() {
		return exactFirst;
	}

	public void setExactFirst(boolean exactFirst) {
		this.exactFirst = exactFirst;
	}

}
