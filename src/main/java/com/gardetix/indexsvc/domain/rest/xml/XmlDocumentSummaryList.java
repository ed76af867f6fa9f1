/*
 * Wraps XmlDocumentSummary values as a summaries root element with one summary child each, and
 * converts them to a DocumentSummary array in list order; an empty list gives an empty array.
 */
package com.gardetix.indexsvc.domain.rest.xml;

import com.gardetix.indexsvc.domain.DocumentSummary;
import com.gardetix.indexsvc.domain.rest.DomainConvertable;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "summaries")
public class XmlDocumentSummaryList implements Iterable<XmlDocumentSummary>, DomainConvertable<DocumentSummary[]> {

    @XmlElement(name = "summary")
    private final List<XmlDocumentSummary> summaries;

    @SuppressWarnings("unused")
    private XmlDocumentSummaryList() {
        this.summaries = Lists.newArrayList();
    }

    /**
     * Arrays.asList keeps the passed array as a fixed-size backing list, so getSummaries cannot
     * grow or shrink it, and writes through it change the array.
     */
    public XmlDocumentSummaryList(final XmlDocumentSummary... summaries) {
        this.summaries = Arrays.asList(summaries);
    }

    public XmlDocumentSummaryList(Collection<XmlDocumentSummary> summaries) {
        // Copies into a new ArrayList that is independent of the passed collection.
        this.summaries = Lists.newArrayList(summaries);
    }

    public List<XmlDocumentSummary> getSummaries() {
        return this.summaries;
    }

    @Override
    public Iterator<XmlDocumentSummary> iterator() {
        return this.summaries.iterator();
    }

    @Override
    public DocumentSummary[] toDomain() {
        DocumentSummary[] domainSummaries = new DocumentSummary[summaries.size()];
        int i = 0;
        for (XmlDocumentSummary xml : summaries) {
            domainSummaries[i++] = xml.toDomain();
        }
        return domainSummaries;
    }

}
