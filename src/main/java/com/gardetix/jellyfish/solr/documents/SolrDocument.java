package com.gardetix.jellyfish.solr.documents;

import com.gardetix.jellyfish.core.Document;
import com.gardetix.jellyfish.core.Field;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A document of a Solr result, its fields kept in the order they were added.
 */
public class SolrDocument implements Document {

    private final Map<String, Field> fields = new LinkedHashMap<String, Field>();

    public void addField(String name, Field field) {
        fields.put(name, field);
    }

    /**
     * The live map: changes to it change the document.
     */
    @Override
    public Map<String, Field> getFields() {
        return fields;
    }

    @Override
    public Field getField(String name) {
        return fields.get(name);
    }
}
