package com.gardetix.jellyfish.fields;

import com.gardetix.jellyfish.core.Field;

/**
 * <p>HighlightedStringField class.</p>
 *
 */
public class HighlightedStringField implements Field {

    /**
     * Holds its string unchanged. It differs from StringField only in type, which
     * FieldTyperFeature produces for FieldType.HIGHLIGHT.
     */
    private String name;
    private String string;
    
    /**
     * <p>Constructor for HighlightedStringField.</p>
     *
     * @param name a {@link java.lang.String} object.
     * @param string a {@link java.lang.String} object.
     */
    public HighlightedStringField(String name, String string) {
        this.name = name;
        this.string = string;
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return name;
    }

    /** {@inheritDoc} */
    @Override
    public String getValue() {
        return string;
    }
    
    @Override
    public String toString() {
        // Returns the raw value, so this can be null.
        return getValue();
    }
    
    @Override
    public void setName(String name) {
        this.name = name;
    }
}
