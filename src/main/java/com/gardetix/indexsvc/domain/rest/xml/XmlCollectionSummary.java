package com.gardetix.indexsvc.domain.rest.xml;

import com.gardetix.indexsvc.domain.CollectionSummary;
import com.gardetix.indexsvc.domain.DocumentStatus;
import com.gardetix.indexsvc.domain.rest.DomainConvertable;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "collectionSummary")
public class XmlCollectionSummary implements DomainConvertable<CollectionSummary> {

    @XmlAttribute
    private final String collectionId;

    // Different approach than with fields here; map is xml-/voc-ified at adapter level.
    @XmlJavaTypeAdapter(SummaryAdapter.class)
    private final Map<DocumentStatus, Long> documentStatusCounts;

    /**
     * No-arg constructor for JAXB, which needs one to create the object before filling its fields
     * when unmarshalling.
     */
    @SuppressWarnings("unused")
    private XmlCollectionSummary() {
        this.collectionId = null;
        this.documentStatusCounts = null;
    }

    public XmlCollectionSummary(CollectionSummary summary) {
        this.collectionId = summary.getCollectionId();
        this.documentStatusCounts = summary.getDocumentStatusCounts();
    }

    public String getCollectionId() {
        return this.collectionId;
    }

    public Map<DocumentStatus, Long> getDocumentStatusCounts() {
        return this.documentStatusCounts;
    }

    @Override
    public CollectionSummary toDomain() {
        return new CollectionSummary(this.getCollectionId(), this.getDocumentStatusCounts());
    }

    /**
     * Translates between the map and its XML wrapper in both directions; the wrapper is what JAXB
     * actually writes and reads.
     */
    private static final class SummaryAdapter
            extends XmlAdapter<XmlSummaryMap, Map<DocumentStatus, Long>> {

        @Override
        public Map<DocumentStatus, Long> unmarshal(final XmlSummaryMap v)
                throws Exception {
            // An EnumMap orders keys by DocumentStatus declaration order, whatever order the
            // entries arrived in; if a status repeats, the last entry's count wins.
            final Map<DocumentStatus, Long> map = new EnumMap<>(DocumentStatus.class);
            for (final XmlSummaryMapEntry entry : v.entry) {
                map.put(entry.getStatus(), entry.getCount());
            }
            return map;
        }

        @Override
        public XmlSummaryMap marshal(final Map<DocumentStatus, Long> v)
                throws Exception {
            final XmlSummaryMap map = new XmlSummaryMap();
            // Entries are written in the given map's iteration order; an empty map yields a
            // wrapper with no entries.
            for (final Map.Entry<DocumentStatus, Long> entry : v.entrySet()) {
                map.entry.add(new XmlSummaryMapEntry(entry.getKey(), entry.getValue()));
            }
            return map;
        }
    }

    /**
     * A wrapper JAXB can bind: the public list's items become repeated entry elements, and the
     * public no-arg constructor lets JAXB create it.
     */
    private static final class XmlSummaryMap {
        public List<XmlSummaryMapEntry> entry = new ArrayList<>();

        public XmlSummaryMap() {}
    }

    private static final class XmlSummaryMapEntry {

        @XmlAttribute
        private final DocumentStatus status;

        @XmlValue
        private final Long count;

        @SuppressWarnings("unused")
        public XmlSummaryMapEntry() {
            this.status = null;
            this.count = null;
        }

        public XmlSummaryMapEntry(final DocumentStatus status, final Long count) {
            this.status = status;
            this.count = count;
        }

        public DocumentStatus getStatus() {
            return this.status;
        }

        public Long getCount() {
            return this.count;
        }

    }

}
