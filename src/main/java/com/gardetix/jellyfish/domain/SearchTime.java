/*
 * Pairs a label with a time value; in XML the label is an attribute and the time is the element
 * text.
 */
package com.gardetix.jellyfish.domain;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

@XmlRootElement(namespace = JellyfishXMLNameSpace.URI)
public class SearchTime implements Serializable {
    @XmlAttribute
    private final String label;
    @XmlValue
    private final long time;

    @SuppressWarnings("unused") //Used by JAXB
    public SearchTime() {
        // A time of -1 matches what SearchTimes.getTime returns for a label it cannot find.
        time = -1;
        label = "";
    }

    public SearchTime(String label, long time) {
        this.label = label;
        this.time = time;
    }

    public String getLabel() {
        return label;
    }

    public long getTime() {
        return time;
    }
}
