/*
 * Holds the XML namespace URI shared by the domain JAXB annotations.
 */
package com.gardetix.jellyfish.domain;

public abstract class JellyfishXMLNameSpace {
    public static final String URI = "http://www.gardetix.com/jellyfish/searchservice";
}
