/*
 * Requests the configured fields from Solr and turns the flat result list into a DocumentList of
 * jellyfish documents. Before the search, modifyQuery adds the id field and each FieldData's name
 * to the field list, or "*" for all fields. It also lets each FieldData add its highlighting
 * parameters. On the response, createResultComponent converts each Solr document field by field.
 * It then puts in highlighted snippets, looked up by the value of the id field.
 */
package com.gardetix.jellyfish.solr.documents;

import com.gardetix.jellyfish.core.DocumentList;
import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.DocumentListFeature;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.solr.SolrQueryImpl;
import com.gardetix.jellyfish.solr.SolrQueryResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SolrDocumentsFeature implements DocumentListFeature<SolrQueryResult>, QueryModifier<SolrQueryImpl> {

    private static Logger logger = LoggerFactory
            .getLogger(SolrDocumentsFeature.class);


    /**
     * Defaults to "id". The highlighting map is keyed by document id, so this must name the field
     * holding that id.
     */
    private static final String DEFAULT_ID_FIELD = "id";
    private String idField = DEFAULT_ID_FIELD;

    /**
     * When false, only the id field and the configured fields are requested.
     */
    private boolean returnAllFields = false;

    private List<FieldData> fields = new ArrayList<FieldData>();

    private String componentName;
    private String displayName;

    public SolrDocumentsFeature() { }

    public String getIdField() {
        return idField;
    }

    public void setIdField(String idField) {
        this.idField = idField;
    }

    @Override
    public void modifyQuery(SolrQueryImpl query, SearchParameters params) {
        SolrQuery sq = query.getNativeQuery();
        // "*" asks Solr for every stored field, so the loop below skips adding names one by one.
        if (!isReturnAllFields()) {
            sq.addField(idField);
        } else {
            sq.addField("*");
        }

        for (FieldData f : fields) {
            // Highlighting parameters are added in both modes, so returning all fields does not
            // turn highlighting off.
            f.modifyQuery(query, params);
            if (!isReturnAllFields()) {
                sq.addField(f.getName());
            }
        }

    }

    @Override
    public DocumentList createResultComponent(SolrQueryResult result, SearchParameters params) throws SearchException {
        QueryResponse qr = result.getNativeResult();
        Map<String, Map<String, List<String>>> hlmap = qr.getHighlighting();
        // With no highlighting section in the response, an empty map makes every lookup miss, and
        // documents pass through unchanged.
        if (hlmap == null) {
            hlmap = new HashMap<String, Map<String, List<String>>>();
        }

        List<SolrDocument> docList = buildDocList(qr, hlmap);

        // The hit count is the result's total, not the number of documents converted here.
        return new DocumentList(docList, result.getNumberOfHits(), getDisplayName());
    }

    public List<SolrDocument> buildDocList(QueryResponse qr,
            Map<String, Map<String, List<String>>> hlmap) {
        List<SolrDocument> docs = new LinkedList<SolrDocument>();
        // Documents are converted in the order Solr returned them, and that order is kept.
        for (org.apache.solr.common.SolrDocument sd : qr.getResults()) {
            SolrDocument doc = new SolrDocument();
            for (Map.Entry<String, Object> entry : sd.entrySet()) {
                Field field = DocumentUtils.createField(entry);
                doc.addField(entry.getKey(), field);
            }
            docs.add(doc);
        }
        return DocumentUtils.applyHighlighting(docs, hlmap, idField);
    }

    public void setFields(List<FieldData> fields) {
        this.fields = fields;
    }

    public List<FieldData> getFields() {
        return fields;
    }

    public boolean isReturnAllFields() {
        return returnAllFields;
    }

    public void setReturnAllFields(boolean returnAllFields) {
        this.returnAllFields = returnAllFields;
    }

    @Override
    public String getComponentName() {
        // When no names are set, the component name falls back to "doclist" and the display name
        // to the component name.
        return componentName != null? componentName : "doclist";
    }

    @Override
    public String getDisplayName() {
        return displayName != null? displayName : getComponentName();
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }
    
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
