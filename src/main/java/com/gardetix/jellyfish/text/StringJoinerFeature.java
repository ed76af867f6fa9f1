/*
 * Joins all values of one multivalued query parameter into a single string, optionally quoting
 * each value. The result either replaces the input parameter or is added under a separate output
 * name.
 */
package com.gardetix.jellyfish.text;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;

import java.util.Iterator;

/**
 * QueryModifier that joins a multivalued query parameter into one value
 * using supplied separator.
 * 
 */
public class StringJoinerFeature implements QueryModifier<Query> {
	private String inParam;
	private String outParam;
	private String separator = ", ";
	private boolean quote = false;

	@Override
	public void modifyQuery(Query query, SearchParameters params)
			throws SearchException {
		validate();

		// This stays null when the parameter has no values, and in that case nothing is removed or
		// added.
		String joinedValue = null;
		Iterator<String> it = params.getAll(inParam).iterator();
		while (it.hasNext()) {
			String st = it.next();

			if (quote) {
				st = "\"" + st + "\"";
			}
			// The separator goes only between values. ["a","b"] with ", " gives "a, b", or "\"a\",
			// \"b\"" when quoting is on.
			if (joinedValue == null) {
				joinedValue = st;
			} else {
				joinedValue += separator + st;
			}

		}
		// With no output name, the joined string becomes the only value of the input parameter.
		// With an output name, the input values stay untouched.
		if (outParam == null && joinedValue != null) {
			params.removeParameter(inParam);
			params.addParameter(inParam, joinedValue);
		} else if (joinedValue != null) {
			params.addParameter(outParam, joinedValue);
		}
	}

	private void validate() throws SearchException {
		if (inParam == null) {
			throw new SearchException("fieldName not set");
		}
	}

	public void setInParameter(String inParam) {
		this.inParam = inParam;
	}

	public void setOutParameter(String outParam) {
		this.outParam = outParam;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public void setQuote(boolean quote) {
		this.quote = quote;
	}

}
