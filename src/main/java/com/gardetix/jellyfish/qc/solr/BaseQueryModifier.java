/*
 * Holds Solr request settings configured through setters and copies them onto a SolrQuery in
 * modifyQuery. Free-form key=value pairs are written first. Filter queries, sort and defType are
 * written after them, so those three win over a pair that uses the same key.
 */
package com.gardetix.jellyfish.qc.solr;

import com.gardetix.jellyfish.qc.suggestion.Suggestion;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;

public abstract class BaseQueryModifier<T extends Suggestion> extends BaseSolrCompleter<T> {

  private List<Pair> solrParams = Lists.newArrayList();
  private String sort, fq[], defType;
  
  @Override
  public void modifyQuery(SolrQuery query) {
    for (Pair param : solrParams) {
      query.setParam(param.key, param.value);
    }
    query.setFilterQueries(fq);
    query.setParam("sort", sort);
    query.setParam("defType", defType);
  }
  
  public void setSort(String sort) {
    this.sort = sort;
  }
  
  /**
   * Wraps the single value in an array, so only one filter query can be configured this way.
   */
  public void setFq(String fq) {
    this.fq = new String[] {fq};
  }
  
  public void setDefType(String defType) {
    this.defType = defType;
  }
  
  /**
   * Splits each entry on '=' and rejects any that do not yield exactly two parts. For example,
   * "a=b=c" gives three parts, and "a=" gives one because trailing empty strings are dropped.
   * Pairs accumulate across calls rather than replacing earlier ones.
   */
  public void setSolrParams(List<String> params) {
    for (int i = 0; i < params.size(); i++) {
      String[] arr = params.get(i).split("=");
      if (arr.length != 2) {
        throw new IllegalArgumentException("Expecting syntax, key=value");
      }
      solrParams.add(new Pair(arr[0], arr[1]));
    }
  }
  
  private class Pair {
    
    public final String key, value;
    
    public Pair(String key, String value) {
      this.key = key;
      this.value = value;
    }
  }
}
