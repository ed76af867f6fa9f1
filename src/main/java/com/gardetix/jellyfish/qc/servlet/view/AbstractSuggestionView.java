/*
 * Shared rendering for the suggestion views. Subclasses only turn a QuerySuggestion into a string
 * and name a default content type; render then writes that string as UTF-8 under the chosen
 * content type.
 */
package com.gardetix.jellyfish.qc.servlet.view;

import com.gardetix.jellyfish.qc.suggestion.QuerySuggestion;

import java.io.OutputStreamWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractSuggestionView implements View {

    public static final String ENCODING = "UTF-8";

    protected String contentType;

    @Override
    public boolean canWrite(Class<?> clazz) {
        // This is an exact class match, so subclasses of QuerySuggestion are rejected.
        return QuerySuggestion.class.equals(clazz);
    }

    @Override
    public void render(Object object, HttpServletRequest request, HttpServletResponse response) throws Exception {
        QuerySuggestion suggestion = (QuerySuggestion) object;
        // The output is built before any header or byte is written, so an exception from a
        // subclass leaves the response uncommitted and the caller can still send an error.
        String outputData = createOutputData(suggestion, request);
        response.setCharacterEncoding(ENCODING);
        response.setContentType(getContentType());
        // The writer encodes with the same charset declared on the response. Closing it in finally
        // also closes the response stream.
        OutputStreamWriter out = new OutputStreamWriter(response.getOutputStream(), ENCODING);
        try {
            out.write(outputData);
        } finally {
            out.close();
        }
    }

    @Override
    public String getContentType() {
        // A value set through setContentType takes precedence; otherwise the subclass default is
        // used.
        return contentType != null ? contentType : getDefaultContentType();
    }

    @Override
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public abstract String createOutputData(QuerySuggestion suggestion, HttpServletRequest request) throws Exception;

    public abstract String getDefaultContentType();
}
