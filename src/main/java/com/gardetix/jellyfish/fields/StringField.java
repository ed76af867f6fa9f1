package com.gardetix.jellyfish.fields;

import com.gardetix.jellyfish.core.Field;

/**
 * <p>StringField class.</p>
 *
 */
public class StringField implements Field {

    /**
     * Both stay null when the no-argument constructor is used, until they are set.
     */
    private String name;
    private String string;

    /**
     * <p>Constructor for StringField.</p>
     */
    public StringField() {
    }

    /**
     * <p>Constructor for StringField.</p>
     *
     * @param name a {@link java.lang.String} object.
     * @param string a {@link java.lang.String} object.
     */
    public StringField(String name, String string) {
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
    public void setName(String name) {
        this.name = name;
    }

    /**
     * <p>Setter for the field <code>string</code>.</p>
     *
     * @deprecated Use {@link #setValue(String)}
     * @param string a {@link java.lang.String} object.
     */
    @Deprecated
    public void setString(String string) {
        // Writes the same value as setValue(String). There is a single backing field.
        this.string = string;
    }
    
    public void setValue(String value) {
        this.string = value;
    }

    @Override
    public String toString() {
        // Returns the raw value, so this can be null when no value was set.
        return getValue();
    }
    
}
