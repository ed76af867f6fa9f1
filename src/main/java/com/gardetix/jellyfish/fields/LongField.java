package com.gardetix.jellyfish.fields;

import com.gardetix.jellyfish.core.Field;

/**
 * A field holding a long.
 */
public class LongField implements Field {

    private String name;
    private final long value;

    public LongField(String name, long value) {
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
