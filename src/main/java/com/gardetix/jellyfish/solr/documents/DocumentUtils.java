/*
 * Converts raw Solr document values into typed jellyfish fields, and swaps fields for their
 * highlighted snippets. createField picks a Field subclass from the runtime type of the value. The
 * applyHighlighting overloads step down from a list, to a document, to a field. Each document's
 * highlight entry is looked up by the value of its id field, then each field's snippets by field
 * name.
 */
package com.gardetix.jellyfish.solr.documents;

import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.fields.BooleanField;
import com.gardetix.jellyfish.fields.DateField;
import com.gardetix.jellyfish.fields.DoubleField;
import com.gardetix.jellyfish.fields.HighlightedStringField;
import com.gardetix.jellyfish.fields.IntField;
import com.gardetix.jellyfish.fields.ListField;
import com.gardetix.jellyfish.fields.LongField;
import com.gardetix.jellyfish.fields.StringField;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocumentUtils {

    private static Logger logger = LoggerFactory.getLogger(DocumentUtils.class);

    /**
     * A private constructor, since the class offers only static helpers.
     */
    private DocumentUtils() {

    }

    public static Field createField(Map.Entry<String, Object> e) {
        String key = e.getKey();
        Object val = e.getValue();
        Field field;
        if (val instanceof Boolean) {
            field = new BooleanField(key, (Boolean) val);
        } else if (val instanceof String) {
            field = new StringField(key, (String) val);
        } else if (val instanceof Long) {
            field = new LongField(key, (Long) val);
        } else if (val instanceof Date) {
            field = new DateField(key, (Date) val);
        } else if (val instanceof Integer) {
            field = new IntField(key, (Integer) val);
        } else if (val instanceof Double) {
            field = new DoubleField(key, (Double) val);
        } else if (val instanceof Float) {
            field = new DoubleField(key, (Float) val);
        } else if (val instanceof Collection) {
            // Each element is converted with toString and the list is joined with ";", so a null
            // element throws a NullPointerException.
            List<String> list = new LinkedList<String>();
            for (Object o : (Collection<?>) val) {
                list.add(o.toString());
            }
            field = new ListField(key, list, ";");
        } else {
            // Any unlisted type is logged and kept as its toString() text; a null value reaches
            // this branch and throws on getClass().
            logger.warn("The field '" + key + "' has an unknown type " + val.getClass());
            field = new StringField(key, val.toString());
        }
        return field;
    }

    public static List<SolrDocument> applyHighlighting(List<SolrDocument> docs,
            Map<String, Map<String, List<String>>> hlmap, String idField) {
        // Builds a new list in input order; documents with no highlight entry are added as the
        // same instance.
        List<SolrDocument> appliedList = new LinkedList<SolrDocument>();
        for (SolrDocument doc : docs) {
            appliedList.add(applyHighlighting(doc, hlmap, idField));
        }

        return appliedList;
    }

    public static SolrDocument applyHighlighting(SolrDocument doc,
            Map<String, Map<String, List<String>>> hlmap, String idFieldName) {
        // The id value is the key into the highlighting map: with idFieldName "id" and value "42",
        // hlmap.get("42") supplies that document's per-field snippets.
        Field idField = doc.getField(idFieldName);
        String idFieldVal = idField.getValue();
        Map<String, List<String>> hlmap2 = hlmap.get(idFieldVal);
        if (hlmap2 == null) {
            return doc;
        }
        // A new document is filled instead of changing the input, so the caller's document keeps
        // its original fields.
        SolrDocument doc2 = new SolrDocument();
        for (Map.Entry<String, Field> e : doc.getFields().entrySet()) {
            Field maybeHighlighted = applyHighlighting(e.getValue(), hlmap2);
            doc2.addField(e.getKey(), maybeHighlighted);
        }
        return doc2;
    }

    public static Field applyHighlighting(Field field, Map<String, List<String>> hlmap) {
        List<String> hl = hlmap.get(field.getName());
        if (hl != null) {

            // Snippets are joined with " ... ", so ["a b", "c d"] becomes "a b ... c d". The
            // result replaces the original field of any type with a highlighted string.
            String hlVal = StringUtils.join(hl, " ... ");
            return new HighlightedStringField(field.getName(), hlVal);
        }
        // A field with no snippets is returned unchanged.
        return field;
    }

}
