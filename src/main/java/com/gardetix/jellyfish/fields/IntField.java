package com.gardetix.jellyfish.fields;

import com.gardetix.jellyfish.core.Field;

/**
 * A field holding an int.
 */
public class IntField implements Field {

    private String name;
    private final int value;

    public IntField(String name, int value) {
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

    public int getNumber() {
        return value;
    }

    @Override
    public String toString() {
        return getValue();
    }
}
