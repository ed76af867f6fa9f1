/*
 * Lists the types FieldTyperFeature can convert a field's string value into.
 */
package com.gardetix.jellyfish.fields;

public enum FieldType {
    BINARY,
    BOOLEAN,
    DATE,
    DOUBLE,
    HIGHLIGHT,
    INT,
    LIST,
    LONG,
    STRING,
    XML
}
