package com.gardetix.jellyfish.fields;

import com.gardetix.jellyfish.core.Field;

/**
 * A field whose value is an XML fragment.
 */
public class XMLField implements Field {

    private String name;
    private final String value;

    public XMLField(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return getValue();
    }
}
