package com.gardetix.jellyfish.fields;

/**
 * A field holding a double.
 */
public class DoubleField extends NumberField<Double> {

    public DoubleField(String name, double number) {
        super(name, number);
    }
}
