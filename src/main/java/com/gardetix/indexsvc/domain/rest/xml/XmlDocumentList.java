/*
 * Wraps a list of XmlDocument values as a docs root element with one doc child each, and converts
 * the whole list to a Document array in list order.
 */
package com.gardetix.indexsvc.domain.rest.xml;

import com.gardetix.indexsvc.domain.Document;
import com.gardetix.indexsvc.domain.rest.DomainConvertable;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "docs")
public class XmlDocumentList implements Iterable<XmlDocument>, DomainConvertable<Document[]> {

    @XmlElement(name = "doc")
    private final List<XmlDocument> docs;

    @SuppressWarnings("unused")
    private XmlDocumentList() {
        this.docs = Lists.newArrayList();
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the passed array, so adding or removing
     * through getDocuments throws UnsupportedOperationException.
     */
    public XmlDocumentList(final XmlDocument... docs) {
        this.docs = Arrays.asList(docs);
    }

    /**
     * Copies into a new ArrayList, so later changes to the passed collection do not show here.
     */
    public XmlDocumentList(Collection<XmlDocument> docs) {
        this.docs = Lists.newArrayList(docs);
    }

    public List<XmlDocument> getDocuments() {
        return this.docs;
    }

    @Override
    public Iterator<XmlDocument> iterator() {
        return this.docs.iterator();
    }

    @Override
    public Document[] toDomain() {
        Document[] domainDocs = new Document[docs.size()];
        int i = 0;
        for (XmlDocument xmlDoc : docs) {
            domainDocs[i++] = xmlDoc.toDomain();
        }
        return domainDocs;
    }

}
