package com.gardetix.jellyfish.fields;

import java.nio.charset.Charset;

/**
 * A field holding bytes; its value is the bytes decoded with the charset.
 */
public class BinaryField extends AbstractField {

    private final byte[] bytes;
    private final String charset;

    public BinaryField(String name, byte[] bytes, String charset) {
        super(name);
        this.bytes = bytes;
        this.charset = charset;
    }

    @Override
    public String getValue() {
        return new String(bytes, Charset.forName(charset));
    }
}
