package com.gardetix.jellyfish.fields;

import com.gardetix.jellyfish.core.Field;

import java.nio.charset.Charset;

/**
 * A field holding bytes; its value is the bytes decoded with the charset.
 */
public class BinaryField implements Field {

    private String name;
    private final byte[] bytes;
    private final String charset;

    public BinaryField(String name, byte[] bytes, String charset) {
        this.name = name;
        this.bytes = bytes;
        this.charset = charset;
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
        return new String(bytes, Charset.forName(charset));
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        return getValue();
    }
}
