package com.gardetix.jellyfish.fields;

import com.gardetix.jellyfish.core.Field;

/**
 * Base of the typed fields: the name, and the value's text as the field's text.
 */
public abstract class AbstractField implements Field {

    private String name;

    protected AbstractField(String name) {
        this.name = name;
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
    public String toString() {
        return getValue();
    }
}
