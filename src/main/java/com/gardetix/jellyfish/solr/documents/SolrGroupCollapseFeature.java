package com.gardetix.jellyfish.solr.documents;

import com.gardetix.jellyfish.core.DocumentList;
import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.fields.ListField;
import com.gardetix.jellyfish.fields.StringField;
import com.gardetix.jellyfish.solr.SolrQueryImpl;
import com.gardetix.jellyfish.solr.SolrQueryResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.response.Group;
import org.apache.solr.client.solrj.response.GroupCommand;
import org.apache.solr.client.solrj.response.QueryResponse;

/**
 * Collapses each Solr group into a single document. The list holds one entry per group value
 * instead of one per matching document.
 */
public class SolrGroupCollapseFeature extends SolrDocumentsFeature {

    /**
     * Empty by default, so no field accumulates until setAccumulationFields is called.
     */
    private List<String> accumulationFields = Collections.emptyList();

    private final String GROUP_ID_FIELD = "_group_id";

    /**
     * Sent as group.limit. It caps how many documents each group brings back, and so how many
     * values an accumulated field can gather.
     */
    private String groupLimit = "10";

    private String groupField = "name";

    // Names of the configured fields that are copied into collapsed documents
    private HashSet<String> fieldsMap = new HashSet<String>();

    @Override
    public DocumentList createResultComponent(SolrQueryResult result, SearchParameters params) throws SearchException {
        QueryResponse qr = result.getNativeResult();

        Map<String, Map<String, List<String>>> hlmap = qr.getHighlighting();
        if (hlmap == null) {
            hlmap = new HashMap<String, Map<String, List<String>>>();
        }

        GroupCommand groupCommand = getGroupsCommand(qr);
        // Depends on modifyQuery having requested grouping on groupField for the same query.
        List<SolrDocument> solrDocs = collapseDocs(groupCommand.getValues());
        // Each collapsed document must hold the id field for this lookup. That only happens when
        // the id field is among the configured fields.
        List<SolrDocument> highLightedSolrDocs = DocumentUtils.applyHighlighting(solrDocs, hlmap, getIdField());

        // The hit count here is the number of groups, not the number of matching documents.
        return new DocumentList(highLightedSolrDocs, solrDocs.size(), getDisplayName());
    }
    
    @Override
    public void modifyQuery(SolrQueryImpl query, SearchParameters params) {
        // The parent adds the field list and per-field highlighting first. Grouping parameters are
        // then added on top.
        super.modifyQuery(query, params);

        SolrQuery sq = query.getNativeQuery();
        sq.setParam("group", true);
        sq.setParam("group.limit", groupLimit);
        sq.setParam("group.field", groupField);        
    }

    private GroupCommand getGroupsCommand(QueryResponse qr) throws SearchException {
        // Only the command for groupField is used. If it is missing, a SearchException is thrown.
        for (GroupCommand groupCommand : qr.getGroupResponse().getValues()) {
            if (groupField.equals(groupCommand.getName())) {
                return groupCommand;
            }
        }
        throw new SearchException("Could not resolve GroupCommand");
    }

    /**
     * Creates a list of documents from the specified groups. 
     * Accumulates all fields specified in the accumulation fields (see {@link #setAccumulationFields(List)})
     * @param groups the groups to collapse
     * @return a list containing one collapsed jellyfish doc per group, in the same order
     */
    List<SolrDocument> collapseDocs(List<Group> groups) {
        List<SolrDocument> solrDocs = new LinkedList<SolrDocument>();

        for (Group group : groups) {
            SolrDocument doc = collapseDoc(group);
            solrDocs.add(doc);
        }
        return solrDocs;
    }

    /**
     * Creates a new jellyfish document from the provided group. Each configured field is taken from the
     * first document of the group that contains it, except the fields defined in the accumulationFields:
     * their values from all documents of the group are collected into one {@link ListField} with the same name.
     * The group value is added as the field <code>_group_id</code>.
     * @param group the group to collapse
     * @return the collapsed document
     */
    SolrDocument collapseDoc(Group group) {
        SolrDocument jfDoc = new SolrDocument();
        //Add the group name as a field
        String groupName = group.getGroupValue();

        jfDoc.addField(GROUP_ID_FIELD, new StringField(GROUP_ID_FIELD, groupName));

        // Documents are visited in group order. For a field that does not accumulate, the first
        // document holding it wins and later values are ignored.
        for (org.apache.solr.common.SolrDocument solrDoc : group.getResult()) {
            for (Map.Entry<String, Object> e : solrDoc.entrySet()) {
                jfDoc = addFieldToCollapsedDocument(jfDoc, e);
            }
        }

        return jfDoc;
    }
    /**
     * Will add a field, if it should be, to the resulting grouped jellyfish document 
     */
    private SolrDocument addFieldToCollapsedDocument(SolrDocument jfDoc, Map.Entry<String, Object> fieldToInsert) {
        String fieldName = fieldToInsert.getKey();
        // The value is turned into text up front for accumulation. A collection value therefore
        // becomes one entry holding its toString text.
        String fieldVal = fieldToInsert.getValue().toString();

        if (fieldsMap.contains(fieldName)) {
            Field field = jfDoc.getField(fieldName);
            // The field is created only the first time its name is seen within this group.
            if (field == null) {
                if (accumulationFields.contains(fieldName)) {
                    // An accumulated field starts empty and is filled by the block below,
                    // including with the value from this first document. Authors "A" then "B" give
                    // the list [A, B], joined with ", ".
                    field = new ListField(fieldName, new ArrayList<String>(), ", ");
                } else{
                    field = DocumentUtils.createField(fieldToInsert);
                }
                jfDoc.addField(fieldName, field);
            }

            //We've already added the field, maybe we should accumulate its content
            if (accumulationFields.contains(fieldName)) {
                // This cast holds because accumulated names are always created as a ListField
                // above.
                ListField listField = (ListField) field;
                List<String> values = listField.getList();
                values.add(fieldVal);
                listField.setList(values);
            }
        }
        return jfDoc;
    }

    @Override
    public void setFields(List<FieldData> fields) {
        super.setFields(fields);

        // Only the configured fields are copied into collapsed documents
        fieldsMap = new HashSet<String>();
        for (FieldData fd : fields) {
            fieldsMap.add(fd.getName());
        }
    }

    /**
     * Names listed here must also be configured fields, otherwise the fieldsMap check skips them.
     */
    public void setAccumulationFields(List<String> accumulationFields){
        this.accumulationFields = accumulationFields;
    }

    public void setGroupField(String groupField) {
        this.groupField = groupField;
    }

    public void setGroupLimit(String groupLimit) {
        this.groupLimit = groupLimit;
    }

}
