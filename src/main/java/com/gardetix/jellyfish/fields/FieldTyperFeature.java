package com.gardetix.jellyfish.fields;

import com.gardetix.jellyfish.core.Document;
import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.DocumentModifier;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Field Typer Feature class.</p>
 *
 * This feature converts the strings in the fields into the specified type. If a
 * field can't be converted to it's type, it will keep it's current
 * representation.
 *
 */
public class FieldTyperFeature extends DocumentModifier {

    private static Logger log = LoggerFactory.getLogger(FieldTyperFeature.class);
    private Map<String, FieldType> typeMappings = new HashMap<String, FieldType>();
    /**
     * The 'Z' is a quoted literal, so no zone is read from the value and parsing uses the JVM
     * default time zone.
     */
    private String dateFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /**
     * String.split treats this as a regular expression, so characters such as "|" or "." must be
     * escaped.
     */
    private String listSeparator = ";";
    /**
     * Encodes the bytes of a BINARY field, and is handed on to BinaryField to decode them.
     */
    private String charset = "UTF-8";

    /**
     * <p>Setter for the field <code>typeMappings</code>.</p>
     *
     * @param typeMappings a {@link java.util.Map} object.
     */
    public void setTypeMappings(Map<String, FieldType> typeMappings) {
        this.typeMappings = typeMappings;
    }

    /**
     * <p>setCharset.</p>
     *
     * @param charset a {@link java.lang.String} object.
     */
    public void setCharset(String charset) {
        this.charset = charset;
    }

    /**
     * <p>Setter for the field <code>dateFormat</code>.</p>
     *
     * @param dateFormat a {@link java.lang.String} object.
     */
    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    /**
     * <p>Setter for the field <code>listSeparator</code>.</p>
     *
     * @param listSeparator a {@link java.lang.String} object.
     */
    public void setListSeparator(String listSeparator) {
        this.listSeparator = listSeparator;
    }

    /** {@inheritDoc} */
    @Override
    public void modifyDocument(Document doc, QueryResult result, SearchParameters params)
            throws SearchException {
        Map<String, Field> input = doc.getFields();
        Map<String, Field> output = typeFields(input, typeMappings);
        // The map is rebuilt with typed replacements. Fields without an entry in typeMappings keep
        // their current object.
        input.clear();
        input.putAll(output);
    }

    private Map<String, Field> typeFields(Map<String, Field> input, Map<String, FieldType> types) {
        Map<String ,Field> out = new HashMap<String, Field>();
        for (Field f : input.values()) {
            if (types.containsKey(f.getName())) {
                // Any exception from conversion, such as a NumberFormatException or a
                // ParseException, is logged, and the original field is kept.
                try {
                    FieldType type = types.get(f.getName());
                    Field fout = getField(type, f);
                    out.put(f.getName(), fout);
                } catch (Exception e) {
                    log.warn("Could not change type of field '" + f.getName() + "' to '" + types.get(f.getName()) + "'. Will keep current type." + e);
                    out.put(f.getName(), f);
                }
                continue;
            }
            out.put(f.getName(), f);
        }
        return out;
    }
    
    private Field getField(FieldType type, Field f) throws Exception {
        if (type == FieldType.STRING) {
            return new StringField(f.getName(), f.getValue());
        }
        if (type == FieldType.XML) {
        	return new XMLField(f.getName(), f.getValue());
        }
        if (type == FieldType.INT) {
            // Values with surrounding whitespace or outside the int range throw
            // NumberFormatException, which typeFields catches.
            return new IntField(f.getName(), Integer.parseInt(f.getValue()));
        }
        if (type == FieldType.BOOLEAN) {
            // Boolean.parseBoolean never throws. Only "true" in any case gives true, so "1" and
            // "yes" become false, unlike BooleanField(String, String).
            return new BooleanField(f.getName(), Boolean.parseBoolean(f.getValue()));
        }
        if (type == FieldType.DATE) {
            // A new SimpleDateFormat is made on each call because instances are not thread-safe,
            // and setDateFormat may change the pattern.
            SimpleDateFormat fmt = new SimpleDateFormat(dateFormat);
            return new DateField(f.getName(), fmt.parse(f.getValue()), dateFormat);
        }
        if (type == FieldType.LONG) {
            return new LongField(f.getName(), Long.parseLong(f.getValue()));
        }
        if (type == FieldType.LIST) {
            // split drops trailing empty strings, so "a;b;;" gives [a, b], while "" gives one
            // empty element.
            String[] l = f.getValue().split(listSeparator);
            return new ListField(f.getName(), Arrays.asList(l), listSeparator);
        }
        if (type == FieldType.HIGHLIGHT) {
            return new HighlightedStringField(f.getName(), f.getValue());
        }
        if (type == FieldType.DOUBLE) {
            return new DoubleField(f.getName(), Double.parseDouble(f.getValue()));
        }
        if (type == FieldType.BINARY) {
            return new BinaryField(f.getName(), f.getValue().getBytes(charset), charset);
        }
        return null;
    }

}
