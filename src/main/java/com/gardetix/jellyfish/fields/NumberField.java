package com.gardetix.jellyfish.fields;

import com.gardetix.jellyfish.core.Field;

/**
 * Base of the fields holding a number; the value is the number's text.
 */
public abstract class NumberField<N extends Number> implements Field {

    private String name;
    private final N number;

    protected NumberField(String name, N number) {
        this.name = name;
        this.number = number;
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
        return String.valueOf(number);
    }

    public N getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return getValue();
    }
}
