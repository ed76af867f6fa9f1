package com.gardetix.jellyfish.fields;

import com.gardetix.jellyfish.core.Field;

/**
 * <p>BooleanField class.</p>
 *
 */
public class BooleanField implements Field {

    private String name;
    private boolean bool;

    /**
     * <p>Constructor for BooleanField.</p>
     */
    public BooleanField() {
    }

    /**
     * <p>Constructor for BooleanField.</p>
     *
     * @param name a {@link java.lang.String} object.
     * @param bool a boolean.
     */
    public BooleanField(String name, boolean bool) {
        this.name = name;
        this.bool = bool;
    }

    /**
     * Creates a {@link BooleanField} with a string representation of the value
     *
     * @param name  {@link String} representation of the name of the field.
     * @param value {@link String} representation of the value of the field
     */
    public BooleanField(String name, String value) {
        this.name = name;
        // "1" and "true" match in any case, but "yes" matches only in lower case. Any other value,
        // including "", gives false. A null value throws.
        this.bool = (value.toLowerCase().equals("1") || value.equals("yes") || value.toLowerCase().equals("true"));
    }

    /** {@inheritDoc} */
    @Override
    public String getName() {
        return name;
    }

    /** {@inheritDoc} */
    @Override
    public String getValue() {
        // Always renders as "true" or "false".
        return bool + "";
    }

    /** {@inheritDoc} */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * <p>getBool.</p>
     *
     * @return a boolean.
     */
    public boolean getBool() {
        return bool;
    }

    /**
     * <p>setBool.</p>
     *
     * @param bool a boolean.
     */
    public void setBool(boolean bool) {
        this.bool = bool;
    }

    @Override
    public String toString() {
        // Gives the same text as getValue(), so "true" or "false".
        return getValue();
    }
}
