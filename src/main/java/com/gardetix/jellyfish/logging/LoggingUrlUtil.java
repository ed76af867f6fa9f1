/*
 * Builds a query string from search parameters: it starts with "?" and appends each non-empty
 * value as key=encoded value followed by "&". For example, q=[a b] gives "?q=a+b&".
 */
package com.gardetix.jellyfish.logging;

import com.gardetix.jellyfish.core.SearchParameters;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

@Deprecated
public class LoggingUrlUtil {
	
	static String createUrl(SearchParameters params, String encoding) {
		
		String out = "?";
		try {
			for(Map.Entry<String, List<String>> e :  params) {
				
				for (String v : e.getValue()) {
					
					// Null and empty values are skipped, so their keys do not appear.
					if(v != null && !v.equals(""))
						out += e.getKey() + "=" + URLEncoder.encode(v, encoding) + "&";
				}
			}
		} catch (UnsupportedEncodingException e1) { }
		
		return out;
	}

}
