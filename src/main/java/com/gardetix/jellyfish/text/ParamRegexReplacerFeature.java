/*
 * Rewrites each value of one query parameter with a regular expression replacement and stores the
 * results back under the same name, in their original order.
 */
package com.gardetix.jellyfish.text;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Performs a {@link java.util.regex} operation on all query parameters
 * with the given name.
 * <p>
 * All uses of the group pattern $1 in the replacement
 * string will be substituted.
 * 
 */
public class ParamRegexReplacerFeature implements QueryModifier<Query> {

	private String paramName = null;
	private String pattern = null;
	private String replacement = null;

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public void setReplacement(String replacement) {
		this.replacement = replacement;
	}

	@Override
	public void modifyQuery(Query query, SearchParameters params)
			throws SearchException {
		List<String> values = params.getAll(paramName);
		List<String> replacements = new ArrayList<String>(values.size());
		// The pattern is compiled on every call, so a setter change takes effect on the next
		// query.
		Pattern p = Pattern.compile(pattern);
		for (String value : values) {
			Matcher m = p.matcher(value);
			// A value with no match is kept unchanged. With pattern "(\\d+)" and replacement
			// "#$1", the value "a12b3" becomes "a#12b#3".
			if (m.find()) {
				replacements.add(m.replaceAll(replacement));
			} else {
				replacements.add(value);
			}
		}
		// All old values are dropped before the rewritten ones are added, so the number of values
		// stays the same.
		params.removeParameter(paramName);
		for (String newVal : replacements) {
			params.addParameter(paramName, newVal);
		}

	}

}
