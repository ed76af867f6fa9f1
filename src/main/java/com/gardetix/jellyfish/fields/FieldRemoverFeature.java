package com.gardetix.jellyfish.fields;

import com.gardetix.jellyfish.core.Document;
import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.DocumentModifier;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The Field Remover Feature removes fields from a {@link Document}
 *
 */
public class FieldRemoverFeature extends DocumentModifier {

    /**
     * When both sets are null, every field is kept. An empty keepFields removes all fields. An
     * empty removeFields keeps all fields.
     */
    private Set<String> keepFields = null;
    private Set<String> removeFields = null;

    /**
     * <p>Getter for the field <code>keepFields</code>.</p>
     *
     * @return a {@link java.util.Set} object.
     */
    public Set<String> getKeepFields() {
        return keepFields;
    }

    /**
     * <p>Setter for the field <code>keepFields</code>.</p>
     *
     * @param keepFields a {@link java.util.Set} object.
     */
    public void setKeepFields(Set<String> keepFields) {
        this.keepFields = keepFields;
    }

    /**
     * <p>Getter for the field <code>removeFields</code>.</p>
     *
     * @return a {@link java.util.Set} object.
     */
    public Set<String> getRemoveFields() {
        return removeFields;
    }

    /**
     * <p>Setter for the field <code>removeFields</code>.</p>
     *
     * @param removeFields a {@link java.util.Set} object.
     */
    public void setRemoveFields(Set<String> removeFields) {
        this.removeFields = removeFields;
    }

    /** {@inheritDoc} */
    @Override
    public void modifyDocument(Document doc, QueryResult result, SearchParameters params)
            throws SearchException {
        Map<String, Field> input = doc.getFields();
        Map<String, Field> output = filterFields(input, keepFields, removeFields);
        // The document's map is replaced by the filtered set, keyed by each field's getName().
        input.clear();
        input.putAll(output);
    }
    
    private Map<String, Field> filterFields(Map<String, Field> input, Set<String> keepFields, Set<String> removeFields) {
        Map<String, Field> out = new HashMap<String, Field>();
        for (Field f : input.values()) {
            // keepFields takes priority. Only names listed in it survive, and removeFields is not
            // consulted at all.
            if (keepFields != null) {
                if (keepFields.contains(f.getName())) {
                    out.put(f.getName(), f);
                }
                continue;
            }
            // Reached only when keepFields is null. Listed names are dropped and every other field
            // is kept.
            if (removeFields != null) {
                if (!removeFields.contains(f.getName())) {
                    out.put(f.getName(), f);
                }
                continue;
            }
            // Reached only with no sets configured, so the field passes through.
            out.put(f.getName(), f);
        }
        return out;
    }

}
