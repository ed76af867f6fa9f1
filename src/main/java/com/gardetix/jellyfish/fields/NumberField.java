package com.gardetix.jellyfish.fields;

/**
 * Base of the fields holding a number; the value is the number's text.
 */
public abstract class NumberField<N extends Number> extends AbstractField {

    private final N number;

    protected NumberField(String name, N number) {
        super(name);
        this.number = number;
    }

    @Override
    public String getValue() {
        return String.valueOf(number);
    }

    public N getNumber() {
        return number;
    }
}
