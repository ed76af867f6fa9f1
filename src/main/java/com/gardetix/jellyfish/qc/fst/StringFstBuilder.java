/*
 * Builds an in-memory FST completion lookup from a set of strings given through setStrings,
 * encoding each string to bytes before adding it.
 */
package com.gardetix.jellyfish.qc.fst;

import com.gardetix.jellyfish.qc.CompleterBuilder;

import java.io.IOException;
import java.util.Set;

import org.apache.lucene.search.suggest.Lookup;
import org.apache.lucene.search.suggest.fst.FSTCompletion;
import org.apache.lucene.search.suggest.fst.FSTCompletionBuilder;
import org.apache.lucene.search.suggest.fst.FSTCompletionLookup;
import org.apache.lucene.util.BytesRef;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StringFstBuilder implements CompleterBuilder<Lookup>{

	private Set<String> strings;
	private String encoding = "utf-8";
	private boolean exactMatchFirst = false;
	private static final Logger log = LoggerFactory.getLogger(StringFstBuilder.class);

	public void setStrings(Set<String> strings) {
		this.strings = strings;
	}

	@Override
	public Lookup build() throws IOException {

		FSTCompletionBuilder builder = new FSTCompletionBuilder();
		for (String s : strings) {
			try {
				// A string that cannot be encoded or added is logged and skipped instead of
				// failing the whole build.
				BytesRef bytesRef = new BytesRef(s.getBytes(encoding));
				// Every entry gets the same weight of 1, so none ranks above another by weight.
				builder.add(bytesRef, 1);
			} catch (Exception ex) {
				log.warn("Error adding item to dictionary", ex);
			}
		}
		FSTCompletion completion = builder.build();
		log.info("FST has been built for dictionary");

		// Releases the set once built, so another build needs setStrings first.
		strings = null;

		return new FSTCompletionLookup(completion, exactMatchFirst);


	}

}
