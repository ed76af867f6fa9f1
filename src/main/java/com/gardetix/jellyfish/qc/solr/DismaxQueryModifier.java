/*
 * Adds dismax-style parameters to the base settings, each stored by its own setter. They are
 * written after the base settings under the Solr names used in modifyQuery, so q_alt is sent as
 * q.alt.
 */
package com.gardetix.jellyfish.qc.solr;

import com.gardetix.jellyfish.qc.suggestion.Suggestion;

import org.apache.solr.client.solrj.SolrQuery;

public abstract class DismaxQueryModifier<T extends Suggestion>
    extends BaseQueryModifier<T> {

  private String q_alt, qf, mm, pf, ps, qs, tie, bq, bf;

  @Override
  public void modifyQuery(SolrQuery query) {
    // Base parameters go first, so a key=value pair that uses one of these names is replaced
    // below.
    super.modifyQuery(query);
    query.setParam("q.alt", q_alt);
    query.setParam("qf", qf);
    query.setParam("mm", mm);
    query.setParam("pf", pf);
    query.setParam("ps", ps);
    query.setParam("qs", qs);
    query.setParam("bq", bq);
    query.setParam("tie", tie);
    query.setParam("bf", bf);
  }

  public void setQ_alt(String q_alt) {
    this.q_alt = q_alt;
  }

  public void setQf(String qf) {
    this.qf = qf;
  }

  public void setMm(String mm) {
    this.mm = mm;
  }

  public void setPf(String pf) {
    this.pf = pf;
  }

  public void setPs(String ps) {
    this.ps = ps;
  }

  public void setQs(String qs) {
    this.qs = qs;
  }

  public void setTie(String tie) {
    this.tie = tie;
  }

  public void setBq(String bq) {
    this.bq = bq;
  }

  public void setBf(String bf) {
    this.bf = bf;
  }

}
