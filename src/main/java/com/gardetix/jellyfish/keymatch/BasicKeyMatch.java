/*
 * Stores the four values of one key match at construction and hands each back unchanged. The field
 * map is the caller's own object rather than a copy, so later changes to it show through
 * getFields.
 */
package com.gardetix.jellyfish.keymatch;

import com.gardetix.jellyfish.core.Field;

import java.util.Map;

/**
 * A key match with its url, title, description as summary, and fields.
 */
public class BasicKeyMatch implements KeyMatch {

    private final String url;
    private final String title;
    private final String summary;
    private final Map<String, Field> fields;

    /**
     * No argument is checked, so null values are stored and returned as null.
     */
    public BasicKeyMatch(String url, String title, String summary, Map<String, Field> fields) {
        this.url = url;
        this.title = title;
        this.summary = summary;
        this.fields = fields;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public Map<String, Field> getFields() {
        return fields;
    }
}
