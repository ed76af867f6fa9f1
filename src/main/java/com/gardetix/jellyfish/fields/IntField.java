package com.gardetix.jellyfish.fields;

/**
 * A field holding an int.
 */
public class IntField extends NumberField<Integer> {

    public IntField(String name, int number) {
        super(name, number);
    }
}
