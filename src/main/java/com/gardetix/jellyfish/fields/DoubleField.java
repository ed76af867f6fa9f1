package com.gardetix.jellyfish.fields;

import com.gardetix.jellyfish.core.Field;

/**
 * A field holding a double.
 */
public class DoubleField implements Field {

    private String name;
    private final double value;

    public DoubleField(String name, double value) {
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
        return String.valueOf(value);
    }

    @Override
    public String toString() {
        return getValue();
    }
}
