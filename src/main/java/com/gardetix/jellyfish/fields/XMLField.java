package com.gardetix.jellyfish.fields;

/**
 * A string field whose value is an XML fragment.
 */
public class XMLField extends StringField {

    public XMLField(String name, String xml) {
        super(name, xml);
    }
}
