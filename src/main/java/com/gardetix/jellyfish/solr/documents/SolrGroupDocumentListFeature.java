/*
 * Requests grouped Solr results and adds each group to the result as its own DocumentList
 * component. modifyQuery selects fields as the flat document feature does, but returns all fields
 * by default. It also turns on Solr grouping by groupField with up to groupLimit documents per
 * group. modifyResult finds the group command for that field, converts each group's documents and
 * applies highlighting keyed by idField. It then adds one component per group, named by the group
 * value. groupField must hold the same value at query and result time, because the command is
 * matched by that name.
 */
package com.gardetix.jellyfish.solr.documents;

import com.gardetix.jellyfish.core.DocumentList;
import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.features.ResultModifier;
import com.gardetix.jellyfish.solr.SolrQueryImpl;
import com.gardetix.jellyfish.solr.SolrQueryResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.Group;
import org.apache.solr.client.solrj.response.GroupCommand;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocumentList;

/**
 * Groups the results of a Solr query on a field. Each group is added to the
 * {@link SolrQueryResult} object as its own result component.
 * 
 * The maximum number of elements in each subgroup can be set using
 * {@link #setGroupLimit(String)}, and the field to group on using
 * {@link #setGroupField(String)}.
 * 
 * Each result component is named after the value of its group, and its hits
 * are the number of documents returned for that group.
 */
public class SolrGroupDocumentListFeature implements ResultModifier<SolrQueryResult>,
        QueryModifier<SolrQueryImpl> {

    /**
     * Used as the highlighting lookup key and, when not all fields are returned, as the one field
     * always requested.
     */
    private static final String DEFAULT_ID_FIELD = "id";
    private String idField = DEFAULT_ID_FIELD;

    private List<FieldData> fields = new ArrayList<FieldData>();

    /**
     * Defaults to true, unlike SolrDocumentsFeature, so every stored field is returned unless this
     * is turned off.
     */
    private boolean returnAllFields = true;

    /**
     * Passed to Solr unchanged as group.limit; "10" keeps at most ten documents per group. The
     * group field defaults to "name".
     */
    private String groupLimit = "10";
    private String groupField = "name";

    @Override
    public void modifyQuery(SolrQueryImpl query, SearchParameters params) {
        SolrQuery sq = query.getNativeQuery();
        if (returnAllFields) {
            sq.addField("*");
        } else {
            sq.addField(idField);
        }

        for (FieldData field : fields) {
            field.modifyQuery(query, params);
            if (!returnAllFields) {
                sq.addField(field.getName());
            }
        }

        // group=true with group.field makes Solr return a grouped section instead of a flat list,
        // and buildGroups reads that section.
        sq.setParam("group", true);
        sq.setParam("group.limit", groupLimit);
        sq.setParam("group.field", groupField);
    }

    @Override
    public void modifyResult(SolrQueryResult result, SearchParameters params)
            throws SearchException {
        QueryResponse qr = result.getNativeResult();

        Map<String, Map<String, List<String>>> hlmap = qr.getHighlighting();
        if (hlmap == null) {
            // Without highlighting in the response, the empty map leaves every document as
            // converted.
            hlmap = new HashMap<String, Map<String, List<String>>>();
        }

        GroupCommand groupCommand = getGroupsCommand(qr);
        List<DocumentList> groups = buildGroups(groupCommand, hlmap);

        for (DocumentList group : groups) {
            // Each group is added under its group value: grouping on a category field with values
            // "books" and "music" adds components "books" and "music".
            result.addResultComponent(group.getDisplayName(), group);
        }
    }

    private GroupCommand getGroupsCommand(QueryResponse qr) throws SearchException {
        // Solr returns one command per group.field; the one named after groupField is used, and if
        // none matches a SearchException is thrown.
        for (GroupCommand groupCommand : qr.getGroupResponse().getValues()) {
            if (groupField.equals(groupCommand.getName())) {
                return groupCommand;
            }
        }
        throw new SearchException("Could not resolve GroupCommand");
    }

    List<DocumentList> buildGroups(GroupCommand groupCommand,
            Map<String, Map<String, List<String>>> highlightingMap) {
        List<DocumentList> groups = new LinkedList<DocumentList>();

        // Groups are turned into document lists in the order Solr returned them.
        for (Group group : groupCommand.getValues()) {
            DocumentList docList = new DocumentList();
            String groupValue = group.getGroupValue();

            SolrDocumentList solrDocuments = group.getResult();
            docList.setDisplayName(groupValue);
            docList.setDocuments(createDocumentList(solrDocuments, highlightingMap));
            // Hits are the documents returned for the group, so they are capped by groupLimit:
            // with limit "10" and 25 matching documents, hits is 10.
            docList.setHits(solrDocuments.size());
            groups.add(docList);
        }

        return groups;
    }

    public List<SolrDocument> createDocumentList(List<org.apache.solr.common.SolrDocument> in,
            Map<String, Map<String, List<String>>> hlmap) {
        List<SolrDocument> out = new ArrayList<SolrDocument>();
        for (org.apache.solr.common.SolrDocument sd : in) {
            SolrDocument doc = new SolrDocument();
            for (Map.Entry<String, Object> e : sd.entrySet()) {
                // Each Solr value becomes a typed field through createField; highlighting is
                // applied per group on the converted list below.
                Field field = DocumentUtils.createField(e);
                doc.addField(e.getKey(), field);
            }
            out.add(doc);
        }
        return DocumentUtils.applyHighlighting(out, hlmap, idField);
    }

    public void setReturnAllFields(boolean returnAllFields) {
        this.returnAllFields = returnAllFields;
    }

    public void setGroupField(String groupField) {
        this.groupField = groupField;
    }

    public void setFields(List<FieldData> fields) {
        this.fields = fields;
    }

    public void setGroupLimit(String groupLimit) {
        this.groupLimit = groupLimit;
    }

    public void setIdField(String idField) {
        this.idField = idField;
    }

}
