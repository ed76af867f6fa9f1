/*
 * Prepares a query for a concrete completer: lookup lowercases the query unless lowercase is
 * false, reads the hit count from the request parameter named by hitsParameter, and packs both
 * with the raw parameters into a QueryContext. That context goes to the subclass's doLookup, and
 * its list passes through the ResultTransformer before being returned. The default transformer
 * returns the list unchanged.
 */
package com.gardetix.jellyfish.qc;

import com.gardetix.jellyfish.qc.suggestion.Suggestion;
import com.google.common.base.Strings;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract super class for completers. Takes care of reading the hits parameter
 * and (optionally) lowercasing the query
 */
public abstract class AbstractCompleter <T extends Suggestion> implements Completer<T> {

	private static final Logger log = LoggerFactory.getLogger(AbstractCompleter.class);

	private String hitsParameter = "hits";
	private int defaultHits = 10;
	private boolean lowercase = true;
	private ResultTransformer<T> xform = new ResultTransformer<T>() {
		public List<T> transformResult(List<T> ts) {
			return ts;
		}
	};

	@Override
	public List<T> lookup(String query, Map<String, String[]> requestMap) {
		String q = lowercase ? query.toLowerCase() : query;
		QueryContext qc = new QueryContext(q, getHits(requestMap), requestMap);
		return xform.transformResult(doLookup(qc));
	}

	private int getHits(Map<String, String[]> requestMap) {
		String[] hitsArr = requestMap.get(hitsParameter);
		// Only the first value of the parameter counts. A missing or empty value gives
		// defaultHits, so hits= yields 10 unless the default was changed.
		if (hitsArr == null || Strings.isNullOrEmpty(hitsArr[0])) {
			return defaultHits;
		} else {
			try {
				return Integer.parseInt(hitsArr[0]);
			} catch (NumberFormatException ex) {
				// A non-numeric value such as hits=abc is logged and gives defaultHits. Zero or
				// negative numbers are returned as they are.
				log.warn("Illegal value for hits parameter, {}={} ", hitsParameter, hitsArr[0]);
				return defaultHits;
			}
		}
	}

	public abstract List<T> doLookup(QueryContext qc);

	public int getDefaultHits() {
		return defaultHits;
	}

	public void setDefaultHits(int limit) {
		this.defaultHits = limit;
	}

	public boolean isLowercase() {
		return lowercase;
	}

	public void setLowercase(boolean lowercase) {
		this.lowercase = lowercase;
	}

	public ResultTransformer<T> getResultTransformer() {
		return xform;
	}

	public void setResultTransformer(ResultTransformer<T> xform) {
		this.xform = xform;
	}

	public String getHitsParameter() {
		return hitsParameter;
	}

	public void setHitsParameter(String hitsParameter) {
		this.hitsParameter = hitsParameter;
	}
}
