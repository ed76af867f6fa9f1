package com.gardetix.jellyfish.logging;

import com.gardetix.jellyfish.core.Document;
import com.gardetix.jellyfish.core.DocumentList;
import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.DocumentListModifier;
import com.gardetix.jellyfish.fields.StringField;
import com.gardetix.jellyfish.logging.events.ClickProperties;
import com.gardetix.jellyfish.logging.events.SearchEvent;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Creates a URL for each document in the result to a logging/redirect servlet.
 * 
 * <p/>The servlet should use the {@link EventFactory} same as this class for interpreting the URL.
 */
public class ClickLoggingUrlBuilder extends DocumentListModifier<QueryResult> {

    private final EventFactory factory;
    
    private String logServerUrl = "/click";
    private String urlField = "url";
    private String outputField = "clickurl";
    private boolean addAllDocumentFields = false;
    /**
     * Names of fields copied into each click URL when addAllDocumentFields is false. It is empty
     * by default, so no document fields are sent.
     */
    private Set<String> documentFields = Sets.newHashSet();
    
    public ClickLoggingUrlBuilder(EventFactory factory) {
        this.factory = factory;
    }
    
    /**
     * One search event is built per result page and shared by every document's click properties,
     * so all links on the page carry the same time of search, hit count and search times.
     */
    @Override
    public void modifyDocumentList(DocumentList docs, QueryResult result, SearchParameters params) throws SearchException {
        Date timeOfSearch = new Date();
        // Hit numbers are 1-based across pages. With a pagination offset of 20, the first document
        // on the page gets hit number 21.
        int index = getDocumentStartIndex(result);
        String pageUrl = factory.getLoggingUtil().searchParametersToUrlParameters(params);
        SearchEvent searchEvent = factory.newSearchEvent(timeOfSearch, result.getNumberOfHits(), result.getSearchTimeInMillis(), result.getTotalSearchTimeInMillis(), params, null);
        // Each document gets the output field, and an existing field with the same name is
        // replaced.
        for (Document doc : docs.getDocuments()) {
            // Construct the event object containing all properties to be tracked
            ClickProperties clickProps = new ClickProperties(
                    searchEvent,
                    pageUrl,            // parameters passed to search
                    index++,
                    getDocumentUrl(doc),// click target url
                    filterFields(doc)   // document and its fields
                    );
            
            // create URL to servlet
            String clickUrl = 
                    logServerUrl + "?" +
                    factory.newClickLoggingUrlParameters(clickProps);
            
            // update document
            doc.getFields().put(outputField, new StringField(outputField, clickUrl));
        }
    }

    private int getDocumentStartIndex(QueryResult result) {
        return 1 + (result.getPagination() == null ? 0 : result.getPagination().getOffset());
    }

    /**
     * Returns null when the document has no URL field, so the click target can be absent.
     */
    private String getDocumentUrl(Document doc) {
        Field url = doc.getField(urlField);
        return url == null ? null : url.getValue();
    }

    /**
     * A field is kept when all fields are enabled or its name is listed, and its value is neither
     * null nor empty. For example, a listed "title" with value "" is dropped.
     */
    private List<Field> filterFields(Document doc) {
        List<Field> fields = Lists.newArrayList();
        for (Field f : doc.getFields().values()) { 
            if ((addAllDocumentFields || documentFields.contains(f.getName())) && 
                    !Strings.isNullOrEmpty(f.getValue())) {
                fields.add(f);
            }
        }
        return fields;
    }
    
    public EventFactory getFactory() {
        return factory;
    }

    /** Returns the logging pages URL prefix. Default is "/click". */
    public String getLogServerUrl() {
        return logServerUrl;
    }
    
    /** Sets the logging pages URL prefix. Default value is "/click". */
    public void setLogServerUrl(String logServerUrl) {
        // The value is followed by "?" and the parameters, so it must not already contain a query
        // string.
        this.logServerUrl = logServerUrl;
    }
    
    /** 
     * Returns the name of the document field holding the target URL. 
     * The value of this field will be passed to the servlet along with the click event.
     * Default is "url".
     */
    public String getUrlField() {
        return urlField;
    }
    
    /** 
     * Sets the name of the document field holding the target URL. 
     * The value of this field will be passed to the servlet along with the click event.
     * Default is "url".
     */
    public void setUrlField(String urlField) {
        this.urlField = urlField;
    }
    
    /** 
     * Returns the name of the document field where the logging/proxy URL is added.
     * Default is "clickurl".
     */
    public String getOutputField() {
        return outputField;
    }
    
    /**
     * Sets the name of the document field where the logging/proxy URL is added.
     * Default is "clickurl".
     */
    public void setOutputField(String outputField) {
        this.outputField = outputField;
    }

    /**
     * Returns true if all document fields should be passed to the link tracker.
     * Default is false (no fields).
     */
    public boolean isAddAllDocumentFields() {
        return addAllDocumentFields;
    }

    /**
     * Set to true if all document fields should be passed to the link tracker.
     * Default is false (no fields).
     * @param addAllDocumentFields
     */
    public void setAddAllDocumentFields(boolean addAllDocumentFields) {
        this.addAllDocumentFields = addAllDocumentFields;
    }

    public Set<String> getDocumentFields() {
        return documentFields;
    }

    /**
     * Specifies the set of document fields to pass to the link tracker.
     * This is only considered if isAddAllDocumentFields is false.
     * @param documentFields
     */
    public void setDocumentFields(Set<String> documentFields) {
        // The set is stored as given, not copied.
        this.documentFields = documentFields;
    }
}
