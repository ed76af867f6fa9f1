/*
 * Base for components that carry a list of search parameters and render them as a query string,
 * which also defines their equality and hash code.
 */
package com.gardetix.jellyfish.domain;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

public abstract class InteractiveComponent implements Serializable {
    @XmlElementWrapper(name = "params", namespace = JellyfishXMLNameSpace.URI)
    @XmlElement(name = "param", namespace = JellyfishXMLNameSpace.URI)
    private final List<SearchParameter> params;

    @SuppressWarnings("unused") //Used by JAXB
    protected InteractiveComponent() {
        params = null;
    }

    protected InteractiveComponent(List<SearchParameter> params) {
        this.params = params;
    }

    public List<SearchParameter> getParams() {
        if (params == null) {
            return null;
        }
        return ImmutableUtil.unmodifiableList(params);
    }

    /**
     * Exposed as "query" in both JSON and XML; builds one name=value pair per value, each followed
     * by &.
     */
    @JsonProperty("query")
    @XmlElement(name = "query", namespace = JellyfishXMLNameSpace.URI)
    protected String getQuery() {
        if (params == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (SearchParameter e : params) {
            for (String val : e.getValues()) {
                out.append(e.getName()).append("=").append(val).append("&");
            }
        }
        String st = out.toString();
        // Drops the trailing &: a=[1,2] and b=[x] give a=1&a=2&b=x, while no values give an empty
        // string because max keeps the end index at 0.
        return st.substring(0, Math.max(0, st.length() - 1));
    }


    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same runtime class as well as equal query strings, so parameter order
        // matters and subclasses never equal their base.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final InteractiveComponent that = (InteractiveComponent) o;

        return getQuery().equals(that.getQuery());

    }

    @Override
    public int hashCode() {
        return getQuery().hashCode();
    }

}
