/*
 * Asks Solr for MoreLikeThis results and turns the similar documents it returns into a
 * DocumentList of library fields. modifyQuery turns MoreLikeThis on only when both fields and
 * count are set. createResultComponent reads the raw "moreLikeThis" section of the response, and
 * buildDocList turns each stored value into a typed Field chosen by the value's Java class. The
 * document list carries the main query's hit count and the display name, which falls back to the
 * component name.
 */
package com.gardetix.jellyfish.solr.morelikethis;

import com.gardetix.jellyfish.core.DocumentList;
import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.DocumentListFeature;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.fields.BooleanField;
import com.gardetix.jellyfish.fields.DateField;
import com.gardetix.jellyfish.fields.DoubleField;
import com.gardetix.jellyfish.fields.IntField;
import com.gardetix.jellyfish.fields.ListField;
import com.gardetix.jellyfish.fields.LongField;
import com.gardetix.jellyfish.fields.StringField;
import com.gardetix.jellyfish.solr.SolrQueryImpl;
import com.gardetix.jellyfish.solr.SolrQueryResult;
import com.gardetix.jellyfish.solr.documents.SolrDocument;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocumentList;
import org.apache.solr.common.util.SimpleOrderedMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MoreLikeThisFeature implements DocumentListFeature<SolrQueryResult>, QueryModifier<SolrQueryImpl> {

    private String componentName;
    private String displayName;

    /**
     * fields starts as null, so no MoreLikeThis parameters are sent until it is set; count
     * defaults to five similar documents per result.
     */
    private String fields = null;
    private String count = "5";

    private Logger logger = LoggerFactory.getLogger(MoreLikeThisFeature.class);

    @Override
    public void modifyQuery(SolrQueryImpl query, SearchParameters sp) throws SearchException {
        SolrQuery sq = query.getNativeQuery();

        if (fields != null && count != null) {
            // set replaces any earlier value of these parameters instead of adding a second one.
            sq.set("mlt", "true");
            sq.set("mlt.count", count);
            sq.set("mlt.fl", fields);
        }
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    @Override
    public DocumentList createResultComponent(SolrQueryResult result, SearchParameters params) throws SearchException {
        QueryResponse qr = result.getNativeResult();

        // When the response has no such section, the cast value is null and buildDocList returns
        // an empty list.
        SimpleOrderedMap<SolrDocumentList> mlt = (SimpleOrderedMap<SolrDocumentList>) qr.getResponse().get(
                "moreLikeThis");
        List<SolrDocument> docList = buildDocList(mlt);

        return new DocumentList(docList, result.getNumberOfHits(), getDisplayName());
    }

    public List<SolrDocument> buildDocList(SimpleOrderedMap<SolrDocumentList> mlt) throws SearchException {
        List<SolrDocument> out = new LinkedList<SolrDocument>();

        if (mlt != null) {
            // Each entry holds the similar documents for one result of the main query. Their
            // documents are flattened into one list in map order, so it is no longer known which
            // result each one belongs to, and a document similar to two results appears twice.
            for (Map.Entry<String, SolrDocumentList> entry : mlt) {
                for (org.apache.solr.common.SolrDocument sd : entry.getValue()) {
                    SolrDocument doc = new SolrDocument();
                    Field field;
                    for (Map.Entry<String, Object> e : sd.entrySet()) {
                        Object val = e.getValue();
                        // The checks run in this order. Float values are widened into DoubleField,
                        // collections become a ListField of their elements' toString joined by
                        // ";", and any other type is logged and stored as its toString.
                        if (val instanceof Boolean) {
                            field = new BooleanField(e.getKey(), (Boolean) val);
                        } else if (val instanceof String) {
                            field = new StringField(e.getKey(), (String) val);
                        } else if (val instanceof Long) {
                            field = new LongField(e.getKey(), (Long) val);
                        } else if (val instanceof Date) {
                            field = new DateField(e.getKey(), (Date) val);
                        } else if (val instanceof Integer) {
                            field = new IntField(e.getKey(), (Integer) val);
                        } else if (val instanceof Double) {
                            field = new DoubleField(e.getKey(), (Double) val);
                        } else if (val instanceof Float) {
                            field = new DoubleField(e.getKey(), (Float) val);
                        } else if (val instanceof Collection<?>) {
                            List<String> list = new LinkedList<String>();
                            for (Object o : ((Collection<?>) val)) {
                                list.add(o.toString());
                            }
                            field = new ListField(e.getKey(), list, ";");
                        } else {
                            logger.warn("The field '" + e.getKey() + "' has an unknown type " + val.getClass());
                            field = new StringField(e.getKey(), val.toString());
                        }
                        // Each field is stored under its Solr field name.
                        doc.addField(e.getKey(), field);
                    }
                    out.add(doc);
                }
            }
        }
        return out;
    }

    @Override
    public String getComponentName() {
        // With no configured name the component is known as "morelikethis".
        return componentName != null ? componentName : "morelikethis";
    }

    @Override
    public String getDisplayName() {
        return displayName != null ? displayName : getComponentName();
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
