/*
 * Answers a prefix query in two stages. An FST built from the dictionary's suggestion keys finds
 * the matching keys, and each key is then looked up in the dictionary completer for its full
 * suggestions. load must run before doLookup, because it loads the dictionary, builds the
 * automaton and copies the hit count, lowercasing and result transformer onto the inner completer.
 * The two overridden setters keep the inner completer in step once it exists.
 */
package com.gardetix.jellyfish.qc.fst;

import com.gardetix.jellyfish.qc.QueryContext;
import com.gardetix.jellyfish.qc.ReloadableCompleter;
import com.gardetix.jellyfish.qc.ResultTransformer;
import com.gardetix.jellyfish.qc.dictionary.DictionaryCompleter;
import com.gardetix.jellyfish.qc.suggestion.SimpleSuggestion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DictionaryFstCompleter<Suggestion> extends ReloadableCompleter {

	protected FstCompleter fstCompleter;
	protected DictionaryCompleter dictCompleter;
	protected StringFstBuilder fstBuilder;

	public DictionaryFstCompleter(DictionaryCompleter dictCompleter) {
		this.dictCompleter = dictCompleter;
	}

	@Override
	public void load() throws IOException {
		dictCompleter.load();
		Set<String> keywords = dictCompleter.getAllSuggestionKeys();
		fstBuilder = new StringFstBuilder();
		fstBuilder.setStrings(keywords);
		fstCompleter = new FstCompleter(fstBuilder);
		fstCompleter.setDefaultHits(getDefaultHits());
		fstCompleter.setLowercase(isLowercase());
		fstCompleter.setResultTransformer((ResultTransformer<SimpleSuggestion>)getResultTransformer());
		fstCompleter.load();
	}

	@Override
	public List<Suggestion> doLookup(QueryContext qc) {
		List<SimpleSuggestion> fstSuggestions = fstCompleter.doLookup(qc);
		List<Suggestion> returnUs = new ArrayList<Suggestion>();

		for (SimpleSuggestion fstSuggestion : fstSuggestions) {
			// Output follows the FST's key order, and one key can yield several dictionary
			// suggestions.
			returnUs.addAll(dictCompleter.lookup(fstSuggestion.getSuggestion(), qc.getRequestMap()));
		}
		return returnUs;
	}

	@Override
	public void setLowercase(boolean lowercase) {
		super.setLowercase(lowercase);
		// The inner completer is null before load, and load copies the value itself.
		if (fstCompleter != null) {
			fstCompleter.setLowercase(lowercase);
		}
	}

	@Override
	public void setResultTransformer(ResultTransformer xform) {
		super.setResultTransformer(xform);
		if (fstCompleter != null) {
			fstCompleter.setResultTransformer(xform);
		}
	}
}
