package com.gardetix.jellyfish.fields;

import com.gardetix.jellyfish.core.Document;
import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.DocumentModifier;

import java.util.HashMap;
import java.util.Map;

/**
 * This feature maps names of fields to new names, using a mapping variable.
 *
 */
public class FieldMapperFeature extends DocumentModifier {

    private Map<String, String> mappings = new HashMap<String, String>();

    /**
     * <p>Getter for the field <code>mappings</code>.</p>
     *
     * @return a {@link java.util.Map} object.
     */
    public Map<String, String> getMappings() {
        return mappings;
    }

    /**
     * <p>Setter for the field <code>mappings</code>.</p>
     *
     * @param mappings a {@link java.util.Map} object.
     */
    public void setMappings(Map<String, String> mappings) {
        this.mappings = mappings;
    }

    /** {@inheritDoc} */
    @Override
    public void modifyDocument(Document doc, QueryResult result, SearchParameters params)
            throws SearchException {
        // The field map is cleared and refilled because renamed fields need new keys. Fields
        // without a mapping are kept unchanged.
        Map<String, Field> input = doc.getFields();
        Map<String, Field> output = mapFields(input, mappings);
        input.clear();
        input.putAll(output);
    }

    /**
     * Each mapping is applied once, so a→b plus b→c renames a to b, not c. When two fields end up
     * with the same name, the one iterated later wins.
     */
    private Map<String, Field> mapFields(Map<String, Field> input, Map<String, String> mappings) {
        Map<String, Field> out = new HashMap<String, Field>();
        for (Field f : input.values()) {
            if (mappings.containsKey(f.getName())) {
                // Renames the existing Field object in place, so the same instance appears under
                // its new key.
                f.setName(mappings.get(f.getName()));
                out.put(f.getName(), f);
                continue;
            }
            out.put(f.getName(), f);
        }
        return out;
    }

}
