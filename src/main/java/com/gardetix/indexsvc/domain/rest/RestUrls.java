/*
 * URL templates for the document REST resources, with placeholders in braces such as {collection};
 * the path constants are built from DOC_URL, and the query-string constants start with a question
 * mark.
 */
package com.gardetix.indexsvc.domain.rest;

public final class RestUrls {
    public static final String JSON = ".json";
    public static final String XML = ".xml";
    
    public static final String DOC_URL = "/{collection}/documents";
    /**
     * Resolves to /{collection}/documents/summary, while COLLECTION_URL below is a separate
     * /{collection}/summary path outside DOC_URL.
     */
    public static final String DOC_SUMMARY_URL = DOC_URL + "/summary";
    public static final String COMPOSITE_DOC_URL = DOC_URL + "/partialdocument";
    public static final String COLLECTION_URL = "/{collection}/summary";
    
    public static final String ID = "?id={id}";
    public static final String IDS = "?ids={id}";
    public static final String PREFIX = "?id={id}&prefix={prefix}";
    public static final String STATUS = "?status={status}";
    public static final String STATUS_HITS = "?status={status}&offset={offset}&limit={limit}";
    public static final String QUERY = "?q={query}&qh={qh}&offset={offset}&limit={limit}";
    
    // Document resource
    public static final String ADD = DOC_URL;
    /**
     * Several operation constants hold the same path, so they are equal strings and the path alone
     * does not tell these operations apart.
     */
    public static final String UPDATE = DOC_URL;
    public static final String GET_BYID = DOC_URL;
    public static final String REMOVE_BYID = DOC_URL;
    public static final String SUMMARY_BYID = DOC_SUMMARY_URL;
    public static final String SUMMARY_BYSTATUS = DOC_SUMMARY_URL;
    public static final String SUMMARY_BYQUERY = DOC_SUMMARY_URL;
    public static final String COUNT_BYSTATUS = DOC_SUMMARY_URL;
    
    // Composite document resource
    public static final String UPDATE_COMPOSITE = COMPOSITE_DOC_URL;
    public static final String REMOVE_COMPOSITE = COMPOSITE_DOC_URL;
}
