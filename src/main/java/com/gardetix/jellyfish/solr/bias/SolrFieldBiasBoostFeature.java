/*
 * Turns each field bias into a Solr boost query of the form field:value^boost and appends it to
 * the query's bq parameter. Each bias adds one bq entry, so several biases add up instead of
 * replacing each other.
 */
package com.gardetix.jellyfish.solr.bias;

import com.gardetix.jellyfish.bias.FieldBias;
import com.gardetix.jellyfish.bias.FieldBiasBoostFeature;
import com.gardetix.jellyfish.solr.SolrQueryImpl;

import java.util.Collection;

import org.apache.solr.client.solrj.SolrQuery;

public class SolrFieldBiasBoostFeature extends FieldBiasBoostFeature<SolrQueryImpl>{

    private static final String solrBoostQueryParamName = "bq";
    
    @Override
    public void boostQuery(Collection<FieldBias> biases, SolrQueryImpl queryToBoost) {
        SolrQuery solrQuery = queryToBoost.getNativeQuery();
        // Unwraps the SolrJ query so that the protected overload can also be called directly with
        // a native SolrQuery.
        boostQuery(biases, solrQuery);
    }
    
    protected void boostQuery(Collection<FieldBias> biases, SolrQuery solrQuery){
        for(FieldBias bias : biases){
            String boostQuery = biasToQuery(bias);
            applyBoostToQuery(boostQuery, solrQuery);
        }
    }
    
    protected static String biasToQuery(FieldBias bias){
        // The aspect and value are inserted without quoting or escaping, so they are read as Solr
        // query syntax.
        return bias.aspect + ":" + bias.value + "^" + bias.boost;
    }
    
    private void applyBoostToQuery(String boostQuery, SolrQuery solrQuery){
        // add, not set, keeps the earlier bq values, so each bias becomes a separate parameter
        // value.
        solrQuery.add(solrBoostQueryParamName, boostQuery);
    }

}
