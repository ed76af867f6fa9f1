/*
 * Answers autocomplete requests. It reads "q" and the optional "lang" from the request, looks up
 * the FstCompleter for that language, and falls back to the default completer when no language is
 * given. The completer's suggestions are reduced to their strings and serialized as pretty-printed
 * XML with XStream. A missing q or an unknown language raises IllegalArgumentException.
 */
package com.gardetix.solr.usb;

import com.gardetix.jellyfish.domain.query.SearchParameter;
import com.gardetix.jellyfish.qc.QueryContext;
import com.gardetix.jellyfish.qc.fst.FstCompleter;
import com.gardetix.jellyfish.qc.suggestion.SimpleSuggestion;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.PrettyPrintWriter;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommandLineSuggester extends CommandLineComponent {

	/**
	 * Passed into every QueryContext this class builds.
	 */
	private static final int HITS = 10;
	private static final String LANGUAGE_PARAM = "lang";
	private static final String QUERY_PARAM = "q";
	private static final String QUERY_PARAM_MISSING_MSG = "Parameter \"q\" must be supplied";
	private static final String LANGUAGE_NOT_FOUND_MSG = "No suggester found for the requested language: \"%s\"";

	private final XStream xstream;
	private final FstCompleter defaultCompleter;
	private final Map<String, FstCompleter> completers;

	public CommandLineSuggester(XStream xstream,
							    FstCompleter defaultCompleter,
							    Map<String, FstCompleter> completers) {
		this.xstream = xstream;
		this.defaultCompleter = defaultCompleter;
		this.completers = completers;
	}

	@Override
	public String search(String query) {
		// The query context is built before the completer is chosen, so a request lacking q
		// reports the missing q even when its lang is also unknown.
		QueryContext queryContext = constructQueryContext(query);
		FstCompleter completer = resolveCompleter(query);
		List<SimpleSuggestion> suggestions = completer.doLookup(queryContext);
		return generateXml(suggestions);
	}

	private QueryContext constructQueryContext(String query) {
		String q = getParam(query, QUERY_PARAM);
		if (q == null)
			throw new IllegalArgumentException(QUERY_PARAM_MISSING_MSG);
		return new QueryContext(q, HITS, null);
	}

	private String getParam(String paramsString, String key) {
		String value = null;
		// The whole request string is parsed again for each lookup, and a later duplicate wins:
		// "q=a&q=b" yields "b". A malformed pair anywhere fails the lookup of any key.
		for (SearchParameter param : parseParams(paramsString).getParameters()) {
			if (param.getName().equals(key))
				value = param.getValues().get(0);
		}
		return value;
	}

	private String generateXml(List<SimpleSuggestion> suggestions) {
		List<String> result = new ArrayList<String>();
		for (SimpleSuggestion suggestion : suggestions) {
			result.add(suggestion.getSuggestion());
		}
		StringWriter sw = new StringWriter();
		// An empty suggestion list is still marshalled, as an empty list.
		xstream.marshal(result, new PrettyPrintWriter(sw));
		return sw.toString();
	}

	private FstCompleter resolveCompleter(String query) {
		String lang = getParam(query, LANGUAGE_PARAM);
		// No lang means the default completer. A lang that is given but unknown is an error
		// instead of a fallback.
		if (lang == null)
			return defaultCompleter;
		if (!completers.containsKey(lang))
			throw new IllegalArgumentException(String.format(LANGUAGE_NOT_FOUND_MSG, lang));
		return completers.get(lang);
	}

}
