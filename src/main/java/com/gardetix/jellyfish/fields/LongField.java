package com.gardetix.jellyfish.fields;

/**
 * A field holding a long.
 */
public class LongField extends NumberField<Long> {

    public LongField(String name, long number) {
        super(name, number);
    }
}
