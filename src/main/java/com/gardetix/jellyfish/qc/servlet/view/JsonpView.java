/*
 * Wraps the JsonView output in a call to the function named by the callback request parameter,
 * served as application/javascript.
 */
package com.gardetix.jellyfish.qc.servlet.view;

import com.gardetix.jellyfish.qc.suggestion.QuerySuggestion;
import com.google.common.base.Strings;

import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

public class JsonpView extends JsonView {

    protected static final String CALLBACK_REQUEST_PARAM = "callback";

    // Only plain (possibly dotted) JavaScript identifiers are accepted as callback names
    private static final Pattern CALLBACK_PATTERN = Pattern.compile("[\\w$.]+");

    @Override
    public String createOutputData(QuerySuggestion suggestion, HttpServletRequest request) throws Exception {
        // A missing, empty or non-matching callback throws IllegalArgumentException, which
        // SuggestionServlet turns into a 500 before any output is written.
        String jsonpPrefix = request.getParameter(CALLBACK_REQUEST_PARAM);
        if (Strings.isNullOrEmpty(jsonpPrefix)) {
            throw new IllegalArgumentException("Missing callback parameter");
        }
        if (!CALLBACK_PATTERN.matcher(jsonpPrefix).matches()) {
            throw new IllegalArgumentException("Invalid callback parameter");
        }
        // For example, callback=app.show yields app.show({...}); with the JsonView body inside.
        return jsonpPrefix + "(" + super.createOutputData(suggestion, request) + ");";
    }

    @Override
    public String getDefaultContentType() {
        return "application/javascript";
    }
}
