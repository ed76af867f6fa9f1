/*
 * Renders the whole QuerySuggestion as JSON using Jackson's default serialization, served as
 * application/json; JsonpView builds on this output.
 */
package com.gardetix.jellyfish.qc.servlet.view;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.gardetix.jellyfish.qc.suggestion.QuerySuggestion;

import javax.servlet.http.HttpServletRequest;

public class JsonView extends AbstractSuggestionView {

    private ObjectMapper objectMapper = new ObjectMapper();

    @Override
    public String createOutputData(QuerySuggestion suggestion, HttpServletRequest request) throws Exception {
        return objectMapper.writeValueAsString(suggestion);
    }

    @Override
    public String getDefaultContentType() {
        return "application/json";
    }
}
