/*
 * Describes one requested field and its highlighting options. SolrDocumentsFeature and
 * SolrGroupDocumentListFeature call modifyQuery for each configured entry. The query is changed
 * only when highlight is true. It then gets f.<name>.hl.* parameters, which limit the fragment
 * size, snippet count, contiguous merging and alternate-field fallback to this field alone.
 */
package com.gardetix.jellyfish.solr.documents;

import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.solr.SolrQueryImpl;

import org.apache.solr.client.solrj.SolrQuery;

public class FieldData {

    /**
     * Defaults: fragments of about 100 characters, up to 3 snippets, and an alternate value cut at
     * 200 characters.
     */
    private static final int DEFAULT_FRAGSIZE = 100;
    private static final int DEFAULT_NUM_SNIPPETS = 3;
    private static final int DEFAULT_ALTERNATIVE_LENGTH = 200;

    private int fragsize = DEFAULT_FRAGSIZE;
    private int numSnippets = DEFAULT_NUM_SNIPPETS;
    private int maxAlternateFieldLength = DEFAULT_ALTERNATIVE_LENGTH;
    /**
     * Sent to Solr as hl.mergeContiguous for this field; true by default.
     */
    private boolean mergeContinuous = true;
    /**
     * Must be set before modifyQuery, because it is formatted into every parameter key and added
     * as the highlight field.
     */
    private String name;

    /**
     * Off by default, which makes modifyQuery a no-op.
     */
    private boolean highlight = false;

    public FieldData() {

    }

    public String getName() {
        return name;
    }

    /**
     * Modify the appropriate Solr query to get the field. This will be
     * automatically called by {@link SolrDocumentsFeature}
     */
    public void modifyQuery(SolrQueryImpl query, SearchParameters params) {
        if (highlight) {
            SolrQuery sq = query.getNativeQuery();
            sq.setHighlight(true);
            sq.addHighlightField(getName());
            // The field is its own alternate, so a document with no match returns the start of its
            // stored value, up to maxAlternateFieldLength, instead of nothing.
            sq.set(String.format("f.%s.hl.alternateField", getName()), getName());
            // For a field named "body" with the defaults, this sets f.body.hl.fragsize=100 and
            // then f.body.hl.snippets=3.
            sq.set(String.format("f.%s.hl.fragsize", getName()), fragsize + "");
            sq.set(String.format("f.%s.hl.snippets", getName()), numSnippets + "");
            sq.set(String.format("f.%s.hl.mergeContiguous", getName()), mergeContinuous);
            sq.set(String.format("f.%s.hl.maxAlternateFieldLength", getName()),
                    maxAlternateFieldLength);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    public int getFragsize() {
        return fragsize;
    }

    public void setFragsize(int fragsize) {
        this.fragsize = fragsize;
    }

    public int getNumSnippets() {
        return numSnippets;
    }

    public void setNumSnippets(int numSnippets) {
        this.numSnippets = numSnippets;
    }

    public int getMaxAlternateFieldLength() {
        return maxAlternateFieldLength;
    }

    public void setMaxAlternateFieldLength(int maxAlternateFieldLength) {
        this.maxAlternateFieldLength = maxAlternateFieldLength;
    }

    public boolean isMergeContinuous() {
        return mergeContinuous;
    }

    public void setMergeContinuous(boolean mergeContinuous) {
        this.mergeContinuous = mergeContinuous;
    }

}
