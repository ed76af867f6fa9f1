/*
 * Renames the items of one named facet by exact lookup: an item whose current display name is a
 * mapping key takes that key's value, and the others stay unchanged. Mappings come from a map, a
 * properties resource, or both.
 */
package com.gardetix.jellyfish.facets;

import com.gardetix.jellyfish.core.SearchParameters;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FacetDisplayNamesUpdater extends SingleFacetModifier {
	private static Logger log = LoggerFactory.getLogger(FacetDisplayNamesUpdater.class);
	private String facetName;
	private Map<String, String> mappings = new HashMap<String, String>();
	
	public String getFacetName() {
		return facetName;
	}

	public void setFacetName(String facetName) {
		this.facetName = facetName;
	}
	
	public void setMappings(Map<String, String> mappings) {
		// Adds to the existing mappings rather than replacing them; a repeated key takes the newer
		// value.
		this.mappings.putAll(mappings);
	}
	
	public void setMappingfile(String mappingfile) {
		Properties p = new Properties();
		// Resolved on the class path relative to this class's package unless the name starts with
		// a slash. A missing resource leaves the mappings unchanged, and a read error is only
		// logged.
		InputStream in = FacetDisplayNamesUpdater.class.getResourceAsStream(mappingfile);
		if (in != null) {
			try (InputStream stream = in) {
				p.load(stream);
				for (Object key : p.keySet()) {
					mappings.put(key.toString(), p.get(key).toString());
				}
			} catch (IOException e) {
				log.error("Could not load facet value mappings from file.", e);
			}
		}
	}
	
	public void modifyFacet(Facet facet, SearchParameters param) {
		Iterator<? extends FilterItem> i = facet.getIterator();
		while (i.hasNext()) {
			FilterItem it = i.next();
			if (mappings.containsKey(it.getDisplayName())) {
				it.setDisplayName(mappings.get(it.getDisplayName()));
			}
		}
	}
	
}
