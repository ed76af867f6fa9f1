/*
 * Contract for a step that adjusts a SolrQuery in place before it is sent.
 */
package com.gardetix.jellyfish.qc.solr;

import org.apache.solr.client.solrj.SolrQuery;

public interface QueryModifier {

  public void modifyQuery(SolrQuery query);

}
