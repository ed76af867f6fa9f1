/*
 * Adds a display name to an interactive component; equality and hash code still come only from the
 * parameter query string, so two components with different names but the same parameters are
 * equal.
 */
package com.gardetix.jellyfish.domain;

import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public abstract class CanonicalComponent extends InteractiveComponent{

    @XmlElement(namespace = JellyfishXMLNameSpace.URI)
    private final String displayName;

    @SuppressWarnings("unused") //Used by JAXB
    protected CanonicalComponent() {
        displayName = null;
    }

    public CanonicalComponent(String displayName, List<SearchParameter> query) {
        super(query);
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
