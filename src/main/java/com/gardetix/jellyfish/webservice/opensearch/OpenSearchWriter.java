/*
 * Contract for writers that serialize a QueryResult as feed XML to a Writer and report the
 * matching content type.
 */
package com.gardetix.jellyfish.webservice.opensearch;

import com.gardetix.jellyfish.core.QueryResult;

import java.io.Writer;

public interface OpenSearchWriter {
  public String getContentType();
  public void toXml(QueryResult queryResult,Writer stream);
}
