/*
 * Produces the OpenSearch suggestions array: the query, then the completions, then optional lists
 * of descriptions and query URLs. The optional values are read from MapSuggestion entries under
 * configurable keys. Each part is serialized separately with Jackson and joined by hand into one
 * top-level array.
 */
package com.gardetix.jellyfish.qc.servlet.view;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.gardetix.jellyfish.qc.suggestion.MapSuggestion;
import com.gardetix.jellyfish.qc.suggestion.QuerySuggestion;
import com.gardetix.jellyfish.qc.suggestion.Suggestion;
import com.google.common.collect.Lists;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class OpenSearchView extends AbstractSuggestionView {

    /**
     * These keys are read from each MapSuggestion and can be changed through the setters.
     */
    protected String descriptionParameter = "descriptions";
    protected String queryURLsParameter = "queryURLs";

    private ObjectMapper objectMapper = new ObjectMapper();

    @Override
    public String createOutputData(QuerySuggestion suggestion, HttpServletRequest request) throws Exception {
        List<String> completions = Lists.newArrayList();
        List<String> descriptions = Lists.newArrayList();
        List<String> queryURLs = Lists.newArrayList();
        for (Suggestion s : suggestion.getSuggestions()) {
            // Every suggestion adds a completion, whether or not it is a MapSuggestion.
            completions.add(s.getSuggestion());
            if (s instanceof MapSuggestion) {
                MapSuggestion ms = ((MapSuggestion) s);
                String description = ms.getValue(descriptionParameter);
                // Only non-null values are collected, so these lists may hold fewer entries than
                // completions.
                if (description != null) {
                    descriptions.add(description);
                }
                String queryURL = ms.getValue(queryURLsParameter);
                if (queryURL != null) {
                    queryURLs.add(queryURL);
                }
            }
        }
        StringBuilder json = new StringBuilder();
        // For example, query ja with completions java and jar and no extras gives
        // ["ja",["java","jar"]].
        json.append("[").append(objectMapper.writeValueAsString(suggestion.getQuery()));
        json.append(",").append(objectMapper.writeValueAsString(completions));
        // Each optional list is appended only when it is non-empty, so the array has two to four
        // elements.
        if (!descriptions.isEmpty()) {
            json.append(",").append(objectMapper.writeValueAsString(descriptions));
        }
        if (!queryURLs.isEmpty()) {
            json.append(",").append(objectMapper.writeValueAsString(queryURLs));
        }
        json.append("]");
        return json.toString();
    }

    @Override
    public String getDefaultContentType() {
        return "application/x-suggestions+json";
    }

    public void setDescriptionParameter(String descriptionParameter) {
        this.descriptionParameter = descriptionParameter;
    }

    public void setQueryURLsParameter(String queryURLsParameter) {
        this.queryURLsParameter = queryURLsParameter;
    }
}
