package com.gardetix.jellyfish.text;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.features.ResultModifier;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * <h1>Purpose</h1>
 * Configurable component for replacing a parameter in a query with a value
 * built up by several name:value pairs from the query.
 * <p>
 * <h1>Components</h1>
 * <h3>Required</h3>
 * <p>
 * <b>paramValueTemplate</b><br>
 * String template for the name:value pairs that will be populated by this component.<br>
 * Fields in the search parameters will be inserted in the template, e.g. {fieldName}.
 * <p>
 * <b>outputParamName</b><br>
 * The query parameter that will contain the built value.
 * <p>
 * <h3>Optional</h3>
 * <b>joinMultiValued</b>, default true<br>
 * If param values are available in multiple copies, this will join them with the separator.
 * If this is <code>false</code>, only the first parameter will be included.
 * <p>
 * <b>ignoreOnNoMatch</b>, default false<br>
 * Ignore this parameter completely if nothing matched the expected input parameters.
 * The default value is added otherwise.
 * <p>
 * <b>quoteValues</b>, default false<br>
 * Wrap each value in quotes, when joining multiVals with the separator or when using the default value
 * <p>
 * <b>separator</b>, default ", "<br>
 * Separator used when joining values for a multivalued parameter
 * <p>
 * <b>defaultValue</b>, default ""<br>
 * Default value used for template fields that have no matching parameter
 */

public class DynamicParamValueBuilder implements QueryModifier<Query>, ResultModifier<QueryResult> {
	private String outputParamName = null;
	private String paramValueTemplate = null; 
	private boolean joinMultivalued = true;
	private boolean ignoreOnNoMatch = false;
	private String separator = ", ";
	private String defaultValue = "";
	private boolean quoteValues = false;
	
	/**
	 * Matches {name} placeholders made of word characters only; text like "{a b}" is not a
	 * placeholder and stays in the output verbatim.
	 */
	private static final Pattern FIELDNAMEPATTERN=Pattern.compile("\\{(\\w*)\\}");
	private Set<String> searchParamNames = new HashSet<String>();
	
	public void setParamValueTemplate(String paramValueTemplate) {
		this.paramValueTemplate = paramValueTemplate; 
		// Placeholder names are collected only here, so the template must be set through this
		// setter. A repeated placeholder is looked up once, and String.replace fills every
		// occurrence.
		Matcher m = FIELDNAMEPATTERN.matcher(paramValueTemplate);
		searchParamNames = new HashSet<String>();
		while (m.find()) {
			searchParamNames.add(m.group(1).trim());	
		}
	}
		
	@Override
	public void modifyQuery(Query espQuery, SearchParameters params) throws SearchException {
		String val;
		validate();
		boolean match = false;
		
		// Placeholders are replaced one at a time in the running output, in set iteration order. A
		// substituted value containing "{otherName}" can itself be replaced by a later step.
		String out = paramValueTemplate;
		for (String pName : searchParamNames)
		{
			if(params.hasParameter(pName)) {
				match = true;
				// Example: values ["x","y"], separator ", " and quoteValues give "x", "y" with
				// each value in double quotes.
				if(joinMultivalued) {
					List<String> pList = params.getAll(pName);
					if (quoteValues) {
						List<String> pListQ = new ArrayList<String>(pList.size());
						for (String value : pList) {
							pListQ.add("\"" + value + "\"");
						}
						pList = pListQ;
					}
					val = StringUtils.join(pList, this.separator);

				} else {
					// Only the first value is used; further copies of the parameter are dropped.
					val = params.getFirst(pName);
					if (quoteValues) {
						val = "\"" + val + "\"";
					}
				}
			}
			else {
				// Missing parameters fall back to defaultValue, which is quoted in the same way as
				// real values.
				val = defaultValue;
				if (quoteValues) {
					val = "\"" + val + "\"";
				}
			}

			out = out.replace("{" + pName + "}", val);

		}
		// The output is added when any placeholder matched, or always when ignoreOnNoMatch is
		// false. A template without placeholders never matches.
		if (match || !ignoreOnNoMatch) {
			params.addParameter(outputParamName, out);
		}
	}

	@Override
	public void modifyResult(QueryResult result, SearchParameters params)
			throws SearchException {
		//Since the outputParamName now is populated by an instance of this component
		//the parameter should be removed from the SearchParameters
		params.removeParameter(outputParamName);
	}

	/**
	 * Checked on every query rather than in the setters, so a misconfigured instance fails at
	 * query time with a SearchException.
	 */
	private void validate() throws SearchException {
		if (this.outputParamName == null) {
			throw new SearchException("outputParamName not set");
		}
		if (this.paramValueTemplate == null) {
			throw new SearchException("paramValueTemplate not set");
		}
	}

	public void setOutputParamName(String outputParamName) {
		this.outputParamName = outputParamName;
	}

	public void setJoinMultivalued(boolean joinMultivalued) {
		this.joinMultivalued = joinMultivalued;
	}

	public void setIgnoreOnNoMatch(boolean ignoreOnNoMatch) {
		this.ignoreOnNoMatch = ignoreOnNoMatch;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setQuoteValues(boolean quoteValues) {
		this.quoteValues = quoteValues;
	}

}
