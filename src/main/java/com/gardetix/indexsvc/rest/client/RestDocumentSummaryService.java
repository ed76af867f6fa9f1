package com.gardetix.indexsvc.rest.client;

import com.gardetix.indexsvc.domain.CollectionSummary;
import com.gardetix.indexsvc.domain.DocumentStatus;
import com.gardetix.indexsvc.domain.DocumentSummary;
import com.gardetix.indexsvc.domain.query.QueryHandler;
import com.gardetix.indexsvc.domain.rest.json.JsonCollectionSummary;
import com.gardetix.indexsvc.domain.rest.json.JsonDocumentSummary;
import com.gardetix.indexsvc.rest.DocumentSummaryService;
import com.google.common.base.Joiner;

import java.util.List;

import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestOperations;

public class RestDocumentSummaryService extends AbstractRestClient implements DocumentSummaryService {
    /**
     * Path templates relative to serviceUrl. The .json suffix is written into each template rather
     * than taken from FORMAT.
     */
    protected enum RestUrl {
        SUMMARY_BY_ID("/{collection}/documents/summary.json?id={id}"),
        /**
         * The {id} placeholder here carries a comma-separated id list, for example ids=a,b.
         */
        SUMMARY_BY_IDS("/{collection}/documents/summary.json?ids={id}"),
        COLLECTION_SUMMARY("/{collection}/summary.json"),
        SUMMARY_BY_STATUS("/{collection}/documents/summary.json?status={status}"),
        SUMMARY_BY_STATUS_HITS("/{collection}/documents/summary.json?status={status}&offset={offset}&limit={limit}"),
        SUMMARY_BY_QUERY("/{collection}/documents/summary.json?q={query}&qh={qh}&offset={offset}&limit={limit}");

        private final String extension;

        private RestUrl(String extension) {
            this.extension = extension;
        }

        /**
         * Plain concatenation with no separator, so a serviceUrl ending in a slash yields a
         * doubled slash before the collection.
         */
        public String resolve(String serviceUrl) {
            return serviceUrl+extension;
        }
    }

    public RestDocumentSummaryService(RestOperations restTemplate) {
        super(restTemplate);
    }

    @Override
    public DocumentSummary getSummaryById(String id) throws RestClientException {
        JsonDocumentSummary jsonSummary = restTemplate.getForObject(RestUrl.SUMMARY_BY_ID.resolve(serviceUrl),
                JsonDocumentSummary.class,
                collection,
                id);

        // A null response body gives null rather than a summary.
        return jsonSummary != null ? toSummary(jsonSummary) : null;
    }

    @Override
    public List<DocumentSummary> getSummaryByIds(Iterable<String> ids) throws RestClientException {
        // Ids are joined with commas into the single ids value, and a null id makes Joiner throw
        // NullPointerException.
        JsonDocumentSummary[] summaries = restTemplate.getForObject(RestUrl.SUMMARY_BY_IDS.resolve(serviceUrl),
                JsonDocumentSummary[].class,
                collection,
                Joiner.on(",").join(ids));

        return toSummaries(summaries);
    }

    @Override
    public CollectionSummary getCollectionSummary() throws RestClientException {
        return restTemplate.getForObject(RestUrl.COLLECTION_SUMMARY.resolve(serviceUrl),
                JsonCollectionSummary.class,
                collection).toDomain();
    }

    @Override
    public List<DocumentSummary> getSummariesByStatus(
            DocumentStatus status, int offset, int limit) {
    	// Arguments fill status, offset and limit in that order, and status is expanded through
    	// its toString. For example, offset 40 with limit 20 asks for hits 41 to 60.
    	JsonDocumentSummary[] summaries = restTemplate.getForObject(RestUrl.SUMMARY_BY_STATUS_HITS.resolve(serviceUrl),
                JsonDocumentSummary[].class,
                collection,
                status,
                offset,
                limit);

        return toSummaries(summaries);
    }

    @Override
    public List<DocumentSummary> getSummariesByStatus(
            DocumentStatus status) {
    	// Same as the paged variant, but the request carries no offset or limit, so paging is left
    	// to the server.
    	JsonDocumentSummary[] summaries = restTemplate.getForObject(RestUrl.SUMMARY_BY_STATUS.resolve(serviceUrl),
                JsonDocumentSummary[].class,
                collection,
                status);

        return toSummaries(summaries);
    }

    @Override
    public List<DocumentSummary> getSummariesByQuery(
            String query, QueryHandler queryHandler, int offset, int limit) {
    	// The handler contributes only its name, sent as qh, and the query text is URL encoded
    	// when the template is expanded.
    	JsonDocumentSummary[] summaries = restTemplate.getForObject(RestUrl.SUMMARY_BY_QUERY.resolve(serviceUrl),
                JsonDocumentSummary[].class,
                collection,
                query,
                queryHandler.getName(),
                offset,
                limit);

        return toSummaries(summaries);
    }
}
