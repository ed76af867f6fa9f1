package com.gardetix.jellyfish.text;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

/**
 * QueryModifier that modifies a query parameter using
 * a supplied format string.
 * E.g. if %s is supplied, this has the same effect as
 * not modifying the value.
 * Supply %% if you want % to appear in the output.
 * 
 * Uses <code>String.format()</code>
 * 
 */
public class StringFormatterFeature implements QueryModifier<Query> {
	private String inField;
	private String outField;
	private String format;
	private boolean replace = false;

	@Override
	public void modifyQuery(Query query, SearchParameters params)
			throws SearchException {
		validate();

		// The copy keeps the values available after the parameter is removed below.
		List<String> in = new ArrayList<String>(params.getAll(inField));

		if (replace) {
			params.removeParameter(inField);
		}

		// Each value is formatted separately: format "title:%s" turns "a" into "title:a".
		for (String str : in) {
			params.addParameter((replace ? inField : outField), String.format(
					format, str));
		}

	}

	private void validate() throws SearchException {
		if (inField == null) {
			throw new SearchException("inField not set");
		}
		// With replace, outField is ignored and may stay unset.
		if (outField == null && !replace) {
			throw new SearchException("outField not set");
		}
		if (format == null) {
			throw new SearchException("format not set");
		}
		try {
			// A trial run with one empty string argument rejects malformed formats early. Formats
			// needing a number such as %d, or a second argument, also fail here.
			String.format(format, "");
		} catch (IllegalFormatException e) {
			throw new SearchException("Invalid format: " + format);
		}
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setInField(String inField) {
		this.inField = inField;
	}

	public void setOutField(String outField) {
		this.outField = outField;
	}

	/**
	 * Causes the inField to be both modified and used as out field.
	 */
	public void setReplace(boolean bool) {
		replace = bool;
	}

}
