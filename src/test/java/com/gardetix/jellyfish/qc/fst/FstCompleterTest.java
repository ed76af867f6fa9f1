package com.gardetix.jellyfish.qc.fst;

import static org.junit.Assert.assertEquals;

import com.gardetix.jellyfish.qc.suggestion.SimpleSuggestion;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FstCompleterTest {

	@Test
	public void suggestsStringsWithThePrefixUpToHits() {
		StringFstBuilder builder = new StringFstBuilder();
		builder.setStrings(Sets.newHashSet("solr", "solar", "spring", "search"));
		FstCompleter completer = new FstCompleter(builder);

		List<String> texts = new ArrayList<String>();
		for (SimpleSuggestion s : completer.lookup("SO", ImmutableMap.of("hits", new String[] {"5"}))) {
			texts.add(s.getSuggestion());
		}
		assertEquals(Sets.newHashSet("solr", "solar"), Sets.newHashSet(texts));
		assertEquals(1, completer.lookup("s", ImmutableMap.of("hits", new String[] {"1"})).size());
	}
}
