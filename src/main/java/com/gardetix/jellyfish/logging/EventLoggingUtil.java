package com.gardetix.jellyfish.logging;

import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.fields.ListField;
import com.gardetix.jellyfish.fields.StringField;
import com.google.common.base.Charsets;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Provides methods that can used for converting logging event parameters and properties to and from URL parameters.
 */
public class EventLoggingUtil {
    
    private static final Charset CHARSET = Charsets.UTF_8;
    
    /**
     * Creates a URL parameters string from all parameters of a search.
     * 
     * @param params search parameters
     * @return URL parameter string
     */
    public String searchParametersToUrlParameters(SearchParameters params) {
        // A parameter with several values produces one pair per value, so q=[a, b] gives
        // "q=a&q=b".
        UrlParameters urlParams = new UrlParameters();
        for (Map.Entry<String, List<String>> p : params) {
            for (String val : p.getValue()) {
                urlParams.append(p.getKey(), val);
            }
        }
        return urlParams.toString();
    }
    
    /**
     * Creates search parameters from a URL parameter string.
     * 
     * @param urlParameters URL parameter string
     * @return search parameters
     */
    public SearchParameters urlParametersToSearchParameters(String urlParameters) {
        SearchParameters ps = new SearchParameters();
        Multimap<String, String> map = UrlParameters.parse(urlParameters);
        // Repeated keys add repeated values, which reverses searchParametersToUrlParameters.
        for (Map.Entry<String, String> e : map.entries()) {
            ps.addParameter(e.getKey(), e.getValue());
        }
        return ps;
    }
    
    /**
     * Creates a URL parameters string from a collection of fields.
     * 
     * @param fields fields
     * @return URL parameter string
     */
    public String fieldsToUrlParameters(Collection<Field> fields) {
        UrlParameters urlParams = new UrlParameters();
        for (Field f : fields) {
            if (f instanceof ListField) {
                for (String value : ((ListField)f).getList()) {
                    urlParams.append(f.getName(), value);
                }
            } else {
                urlParams.append(f.getName(), f.getValue());
            }
        }
        return urlParams.toString();
    }
    
    /**
     * Creates fields from a URL parameters string.
     * 
     * @param urlParameters URL parameters string
     * @return collection of fields
     */
    public Collection<Field> urlParametersToFields(String urlParameters) {
        Collection<Field> fields = Lists.newArrayList();
        Multimap<String, String> map = UrlParameters.parse(urlParameters);
        // A key with one value becomes a StringField and a key with several becomes a ListField,
        // keeping their order. A ListField with a single entry therefore comes back as a
        // StringField.
        for (String key : map.keySet()) {
            Collection<String> values = map.get(key);
            if (values.size() == 1) {
                fields.add(new StringField(key, values.iterator().next()));
            } else if (values.size() > 1) {
                fields.add(new ListField(key, Lists.newArrayList(values), null));
            }
        }
        return fields;
    }
    
    /**
     * Creates URL parameters from a map of any entries.
     * @param map
     * @return URL parameters
     */
    public String mapToUrlParameters(Multimap<String, String> map) {
        UrlParameters ps = new UrlParameters();
        for (Map.Entry<String, String> e : map.entries()) {
            ps.append(e.getKey(), e.getValue());
        }
        return ps.toString();
    }
    
    /**
     * Only values are URL-encoded and keys are written as they are. A key containing '&' or '='
     * therefore does not survive parse.
     */
    private static class UrlParameters {
        StringBuilder b = new StringBuilder();
        
        public void append(String key, String value) {
            if (b.length() > 0) {
                b.append("&");
            } 
            try {
                // URLEncoder.encode throws on a null value, so callers must pass non-null values.
                b.append(key).append("=").append(URLEncoder.encode(value, CHARSET.toString()));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported
            }
        }
        
        /**
         * Pairs without a non-empty value are dropped, so "a=&b=1" yields only b. Encoded values
         * hold '=' as %3D, so splitting on '=' separates key and value.
         */
        public static Multimap<String, String> parse(String urlParameters) {
            Multimap<String, String> map = ArrayListMultimap.create();
            for (String pair : urlParameters.split("&")) {
                String[] parts = pair.split("=");
                if (parts.length > 1) {
                    try {
                        String val = URLDecoder.decode(parts[1], CHARSET.toString());
                        map.put(parts[0], val);
                    } catch (UnsupportedEncodingException e) {
                        // UTF-8 is always supported
                    }
                }
            }
            return map;
        }

        @Override
        public String toString() {
            return b.toString();
        }
    }
}
