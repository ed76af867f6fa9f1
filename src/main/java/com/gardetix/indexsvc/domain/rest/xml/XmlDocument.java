package com.gardetix.indexsvc.domain.rest.xml;

import com.gardetix.indexsvc.domain.Document;
import com.gardetix.indexsvc.domain.field.Field;
import com.gardetix.indexsvc.domain.rest.DomainConvertable;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlSeeAlso(XmlField.class)
@XmlRootElement(name = "doc")
public class XmlDocument implements Iterable<Field<?>>, DomainConvertable<Document> {

    private static final long serialVersionUID = 2l;

    /**
     * Sorts by field name in natural String order; a null name makes sorting throw
     * NullPointerException.
     */
    private static final Ordering<Field<?>> NATURAL_ORDERING = Ordering.natural()
            .onResultOf(new Function<Field<?>, String>() {

                @Override
                public String apply(final Field<?> field) {
                    return field.getName();
                }

            });

    @XmlAttribute(required = true)
    private final String id;

    @XmlAnyElement(lax = true)
    @XmlJavaTypeAdapter(XmlField.XmlFieldAdapter.class)
    private final List<Field<?>> fields = Lists.newArrayList();

    @SuppressWarnings("unused")
    private XmlDocument() {
        this.id = null;
    }

    public XmlDocument(Document doc) {
        // A document without an id fails here with NullPointerException; fields are kept as the
        // same domain objects, not converted.
        this.id = Preconditions.checkNotNull(doc.getDocId());
        for (final Field<?> f : doc.getFields()) {
            this.fields.add(f);
        }
    }

    public String getId() {
        return this.id;
    }

    public Collection<Field<?>> getFields() {
        return NATURAL_ORDERING.sortedCopy(this.fields);
    }

    @Override
    public Iterator<Field<?>> iterator() {
        return NATURAL_ORDERING.sortedCopy(this.fields).iterator();
    }

    @Override
    public Document toDomain() {
        return new Document(this.id, this.fields);
    }

}
