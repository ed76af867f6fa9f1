package com.gardetix.jellyfish.bias;

/**
 * One parsed bias: documents whose aspect field has the value get the boost.
 */
public class FieldBias {

    public final String aspect;
    public final String value;
    public final float boost;

    public FieldBias(String aspect, String value, float boost) {
        this.aspect = aspect;
        this.value = value;
        this.boost = boost;
    }
}
