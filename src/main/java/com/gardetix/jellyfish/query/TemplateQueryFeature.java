package com.gardetix.jellyfish.query;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * <code>TemplateQueryFeature</code> sets the query string to a preset string,
 * supplied with a <code>queryTemplate</code> parameter, with some parts
 * substituted trough the <code>SearchParameters</code>.
 * </p>
 * <p>
 * The Strings between the brackets are field names. The fields with same names
 * are collected from the <code>SearchParameters</code>, and substituted into
 * the query string. If there are more than one parameter with the same name,
 * the values are joined with the separator, defaulting to &quot;, &quot;.
 * </p>
 * <p>
 * E.g. for a query where color blue was fetched from the category string, the
 * input query string:
 * 
 * <pre>
 * {@code
 * producttype:laptops color:{color}
 * }
 * </pre>
 * 
 * will yield the output query string:
 * 
 * <pre>
 * {@code
 * producttype:laptops color:blue
 * }
 * </pre>
 * 
 * </p>
 * 
 */
public class TemplateQueryFeature implements QueryModifier<Query> {

    /**
     * Only word characters count, so "{color}" yields color while "{my-field}" stays in the
     * template as written.
     */
    private static final Pattern FIELDNAMEPATTERN = Pattern.compile("\\{(\\w*)\\}");
    private Set<String> searchParamNames = new HashSet<>();
    private static Logger log = LoggerFactory.getLogger(TemplateQueryFeature.class);

    private String queryTemplate;
    private String separator = ", ";
    
	/**
	 * <p>
	 * <code>modifyQuery</code> is main method in this process.
	 * </p>
	 * 
	 * <p>
	 * The <code>query</code> Fields are filled with data from the input object. 
	 * Other attributes, from <code>query</code>, are left as is.
	 * </p>
	 * 
	 * @throws SearchException 
	 */
	@Override
	public void modifyQuery(Query query, SearchParameters params) throws SearchException {
		String q = queryTemplate;
		// Checked before any substitution, so every request fails until a template is set.
		if (queryTemplate == null){
			throw new SearchException("The queryTemplate property is not specified.");
		}
		
	    // A placeholder with no request value becomes empty, e.g. "color:{color}" turns into
	    // "color:".
	    for (String fieldName : searchParamNames) {
	        String value = "";
	        if (params.getAll(fieldName).isEmpty()) {
	            log.debug("No value for " + fieldName);
	        } else {
	            // Values are escaped one by one and then joined, e.g. ["a b", "c"] with ", " gives
	            // "a\ b, c"; the separator is not escaped.
	            value = join(params.getAll(fieldName), separator);
	        }
	        // replace is literal, not a regex, so the backslashes added by escaping and any $ in
	        // values go in unchanged.
	        q = q.replace(String.format("{%s}", fieldName), value);
		}
		query.setQueryString(q);
	}

	/**
	 * Needs a non-empty list, which the caller ensures; the first element is removed from the
	 * given list before the rest are appended.
	 */
	private String join(List<String> strings, String separator) {
		StringBuilder b = new StringBuilder();
		b.append(escapeQueryChars(strings.remove(0)));
		for(String s : strings){
			b.append(separator);
			b.append(escapeQueryChars(s));		
		}
		return b.toString();
	}

	/**
	 * Puts a backslash before each query-syntax character and each whitespace, e.g. "a:b c"
	 * becomes "a\:b\ c".
	 */
	private String escapeQueryChars(String value) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\\' || c == '+' || c == '-' || c == '!' || c == '(' || c == ')'
					|| c == ':' || c == '^' || c == '[' || c == ']' || c == '\"'
					|| c == '{' || c == '}' || c == '~' || c == '*' || c == '?'
					|| c == '|' || c == '&' || c == ';' || c == '/'
					|| Character.isWhitespace(c)) {
				sb.append('\\');
			}
			sb.append(c);
		}
		return sb.toString();
	}

	private String escapeIllegalGroupReferences(String value) {
		return value.replaceAll("\\\\","\\\\\\\\").replaceAll("\\$","\\\\\\$");
	}


	/**
     * Sets the template and collects the field names found between its brackets.
     */
    public void setQueryTemplate(String template) {
        this.queryTemplate = template;
        Matcher m = FIELDNAMEPATTERN.matcher(template);
        // Rebuilt for each template, so placeholders from an earlier template are no longer
        // substituted.
        searchParamNames = new HashSet<>();
        while (m.find()) {
			searchParamNames.add(m.group(1).trim());
		}
    }

	/**
	 * @param separator
	 *            the separator to set
	 */
	public void setSeparator(String separator) {
		this.separator = separator;
	}
}
