package com.gardetix.solr.usb;

import com.gardetix.jellyfish.core.ClientException;
import com.gardetix.jellyfish.domain.SearchException;
import com.gardetix.jellyfish.domain.SearcherConfigException;
import com.gardetix.jellyfish.domain.query.Query;
import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;

/**
 * Base for the components RequestHandler routes to; each turns the query part of a request into
 * one output string.
 */
public abstract class CommandLineComponent {

	public abstract String search(String query) throws JAXBException, SearchException, SearcherConfigException, ClientException;

	/**
	 * Parses "key1=value1&key2=value2" into a Query, URL-decoding values as UTF-8. Everything after
	 * the first "=" is the value, so a value may itself hold "=". A pair without
	 * "=" or with an empty value ("q=") leaves no second element, and that is reported as
	 * IllegalArgumentException.
	 */
	protected Query parseParams(String query) {
		try {
			List<SearchParameter> params = new ArrayList<SearchParameter>();
			for (String param : query.split("&")) {
				String key = param.split("=")[0];
				String value = param.split("=(?=.)", 2)[1];
				try {
					String decodedValue = URLDecoder.decode(value, "UTF-8");
					SearchParameter sp = new SearchParameter(key, Arrays.asList(decodedValue));
					params.add(sp);
				} catch (UnsupportedEncodingException ex) {
					Logger.getLogger(CommandLineComponent.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
			return new Query(params);
		}
		catch (IndexOutOfBoundsException ex) {
			throw new IllegalArgumentException("query must be formatted as key1=value1&key2=value2 etc", ex);
		}
	}

}
