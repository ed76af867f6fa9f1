package com.gardetix.jellyfish.webservice.builders;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Builds {@link SearchParameter}s with URL encoded values. Uses utf-8 as default encoding.
 */
public final class UrlEncodingSearchParameterBuilder implements SearchParameterBuilder {

	private String encoding;
	
	/**
	 * Construct a new instance with the given encoding.
	 * @param encoding
	 * 		The encoding to use for URL encoding. See {@link URLEncoder#encode(String, String)}.
	 * @throws UnsupportedEncodingException
	 * 		If the provided encoding is not supported by {@link URLEncoder}.
	 */
	public UrlEncodingSearchParameterBuilder(String encoding) throws UnsupportedEncodingException {
		// Encoding the empty string only checks the encoding name, so an unsupported encoding
		// fails here at construction rather than dropping every parameter in build.
		URLEncoder.encode("", encoding);
		this.encoding = encoding;
	}

	/**
	 * Construct a new instance which uses utf-8 as encoding.
	 * @see UrlEncodingSearchParameterBuilder#UrlEncodingSearchParameterBuilder(String)
	 * @throws UnsupportedEncodingException
	 */
	public UrlEncodingSearchParameterBuilder() throws UnsupportedEncodingException {
		this("utf-8");
	}
	
	
	@Override
	public List<SearchParameter> build(SearchParameters parameters) {
		List<SearchParameter> out = new LinkedList<>();
		for(Map.Entry<String, List<String>> e : parameters) {
			// The try spans all values of one parameter, so a single failing value drops that
			// whole parameter, not just the value.
			try{
				List<String> encodedValues = new LinkedList<>();
				for(String s : e.getValue()){
					// Form encoding as done by URLEncoder, e.g. "a b&c" becomes "a+b%26c".
					encodedValues.add(URLEncoder.encode(s, encoding));
				}
				out.add(new SearchParameter(e.getKey(), encodedValues));
			} catch (UnsupportedEncodingException ex){
				//Parameters that cannot be encoded are dropped
			}
		}
		return out;
	}

}
