/*
 * Rewrites the display names of one named facet's items by applying each replacement pair to every
 * item in turn. Pairs are matched as literal text, or as regular expressions when regex is set.
 */
package com.gardetix.jellyfish.facets;

import com.gardetix.jellyfish.core.SearchParameters;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RegexFacetDisplayNamesUpdater extends SingleFacetModifier {
	private static Logger log = LoggerFactory.getLogger(RegexFacetDisplayNamesUpdater.class);
	private String facetName;
	private Map<String, String> replacements = new HashMap<String, String>();
	private boolean regex = false;
	
	public String getFacetName() {
		return facetName;
	}

	public void setFacetName(String facetName) {
		this.facetName = facetName;
	}
	
	public void setReplacements(Map<String, String> replacements) {
		// Replaces the whole map, unlike the merging setter of FacetDisplayNamesUpdater.
		this.replacements = replacements;
	}
	
	public void setRegex(boolean regex) {
		this.regex = regex;
	}
	
	public void modifyFacet(Facet facet, SearchParameters param) {
		Iterator<? extends FilterItem> i = facet.getIterator();
		while (i.hasNext()) {
			FilterItem it = i.next();
			// Each pair works on the output of the one before, in the map's iteration order. With
			// the pair "_" to " ", "new_york" becomes "new york".
			for (Map.Entry<String, String> e : replacements.entrySet()) {
				it.setDisplayName(replace(e.getKey(), e.getValue(), it.getDisplayName()));
			}
		}
	}
	
	private String replace(String regexv, String repl, String str) {
		if (regex)
			return Pattern.compile(regexv).matcher(str).replaceAll(repl);
		return str.replace(regexv, repl);
	}
}
