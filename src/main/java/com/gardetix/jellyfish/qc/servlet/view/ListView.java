/*
 * Renders only the suggestion strings as a flat JSON array, leaving out the query and all other
 * fields.
 */
package com.gardetix.jellyfish.qc.servlet.view;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.gardetix.jellyfish.qc.suggestion.QuerySuggestion;
import com.gardetix.jellyfish.qc.suggestion.Suggestion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class ListView extends AbstractSuggestionView {

    private ObjectMapper objectMapper = new ObjectMapper();

    @Override
    public String createOutputData(QuerySuggestion suggestion, HttpServletRequest request) throws Exception {
        List<String> suggestions = new ArrayList<String>();
        for (Suggestion sug : suggestion.getSuggestions()) {
            // String.valueOf turns a null suggestion into the text null; Jackson then quotes and
            // escapes each entry.
            suggestions.add(objectMapper.writeValueAsString(String.valueOf(sug.getSuggestion())));
        }
        // Arrays.toString joins the entries with a comma and space inside brackets, for example
        // ["java", "javascript"], or [] when there are none.
        return Arrays.toString(suggestions.toArray());
    }

    @Override
    public String getDefaultContentType() {
        return "application/json";
    }
}
