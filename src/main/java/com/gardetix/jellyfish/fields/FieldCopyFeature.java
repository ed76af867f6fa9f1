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
 * This feature copies a set of fields so that the field exists under another
 * field name as well as it's original name.
 *
 * <p>FieldCopyFeature class.</p>
 *
 */
public class FieldCopyFeature extends DocumentModifier {

    private Map<String, String> mappings = new HashMap<String, String>();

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
        // Copies are added beside the originals in the document's own field map. If a target name
        // already exists, putAll replaces that field.
        Map<String, Field> input = doc.getFields();
        Map<String, Field> output = copyFields(input, mappings);
        input.putAll(output);
    }

    /**
     * Copies go into a separate map so the input map is not changed while its values are iterated.
     * Each copy is a new StringField holding getValue(), so the source field's type is not carried
     * over.
     */
    private Map<String, Field> copyFields(Map<String, Field> input, Map<String, String> mappings) {
        Map<String ,Field> out = new HashMap<String, Field>();
        for (Field f : input.values()) {
            if (mappings.containsKey(f.getName())) {
                String newname = mappings.get(f.getName());
                Field fout = new StringField(newname, f.getValue());
                out.put(newname, fout);
            }
        }
        return out;
    }

}
