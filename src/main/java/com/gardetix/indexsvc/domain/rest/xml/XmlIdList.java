/*
 * Wraps a list of id strings as an ids root element with one id child each, and converts it to a
 * String array.
 */
package com.gardetix.indexsvc.domain.rest.xml;

import com.gardetix.indexsvc.domain.rest.DomainConvertable;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "ids")
public class XmlIdList implements Iterable<String>, DomainConvertable<String[]> {

    @XmlElement(name = "id")
    private final List<String> ids;

    @SuppressWarnings("unused")
    private XmlIdList() {
        this.ids = Lists.newArrayList();
    }

    public XmlIdList(final String... ids) {
        this.ids = Arrays.asList(ids);
    }

    public XmlIdList(List<String> ids) {
        // Keeps the caller's list itself, so later changes to it show here and through getIds.
        this.ids = ids;
    }

    public List<String> getIds() {
        return this.ids;
    }

    @Override
    public Iterator<String> iterator() {
        return this.ids.iterator();
    }

    @Override
    public String[] toDomain() {
        // Returns a new array in list order; an empty list gives a zero-length array.
        return Iterables.toArray(this.ids, String.class);
    }

}
