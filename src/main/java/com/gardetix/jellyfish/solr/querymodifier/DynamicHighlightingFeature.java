/*
 * Turns on Solr highlighting for the native query and applies fragment size, snippet count,
 * alternate-field length and contiguous-merge settings held in fields with defaults. It highlights
 * each field named by the values of one request parameter, which is "highlightField" unless
 * changed.
 */
package com.gardetix.jellyfish.solr.querymodifier;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.solr.SolrQueryImpl;

import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;

public class DynamicHighlightingFeature implements QueryModifier<SolrQueryImpl> {

	private static final String DEFAULT_HIGHLIGHT_FIELD_PARAM_NAME = "highlightField";
	/**
	 * Default fragment size, in characters, passed as hl.fragsize.
	 */
	private static final int DEFAULT_FRAGSIZE = 100;
	private static final int DEFAULT_NUM_SNIPPETS = 3;
	private static final int DEFAULT_ALTERNATIVE_LENGTH = 200;

	private int fragsize = DEFAULT_FRAGSIZE;
	private int numSnippets = DEFAULT_NUM_SNIPPETS;
	private int maxAlternateFieldLength = DEFAULT_ALTERNATIVE_LENGTH;
	private boolean mergeContinuous = true;
	private String highlightFieldParamName = DEFAULT_HIGHLIGHT_FIELD_PARAM_NAME;

	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters params) throws SearchException {
		SolrQuery solrQuery = query.getNativeQuery();

		// A missing or empty parameter still leaves highlighting switched on, just without any
		// fields added here.
		List<String> highLightFields = params.getAll(highlightFieldParamName);

		solrQuery.setHighlight(true);

		solrQuery.setHighlightFragsize(fragsize);
		solrQuery.setHighlightSnippets(numSnippets);

		// These two options are set as raw string parameters, so the int and boolean are turned
		// into text such as "200" and "true".
		solrQuery.set("hl.maxAlternateFieldLength", "" + maxAlternateFieldLength);
		solrQuery.set("hl.mergeContiguous", "" + mergeContinuous);
		// Each parameter value becomes its own highlight field.
		for (String field : highLightFields) {
			solrQuery.addHighlightField(field);
		}
	}

	public int getFragsize() {
		return fragsize;
	}

	public void setFragsize(int fragsize) {
		this.fragsize = fragsize;
	}

	public int getMaxAlternateFieldLength() {
		return maxAlternateFieldLength;
	}

	public void setMaxAlternateFieldLength(int maxAlternateFieldLength) {
		this.maxAlternateFieldLength = maxAlternateFieldLength;
	}

	public boolean isMergeContinuous() {
		return mergeContinuous;
	}

	public void setMergeContinuous(boolean mergeContinuous) {
		this.mergeContinuous = mergeContinuous;
	}

	public int getNumSnippets() {
		return numSnippets;
	}

	public void setNumSnippets(int numSnippets) {
		this.numSnippets = numSnippets;
	}

	public String getHighlightFieldParamName() {
		return highlightFieldParamName;
	}

	public void setHighlightFieldParamName(String highlightFieldParamName) {
		this.highlightFieldParamName = highlightFieldParamName;
	}
}
