/*
 * Wraps a Solr QueryResponse together with the query that produced it, and works out the hit count
 * once at construction. Grouped responses take precedence over plain result lists. Search time
 * comes from the response's QTime.
 */
package com.gardetix.jellyfish.solr;

import com.gardetix.jellyfish.core.AbstractQueryResult;
import com.gardetix.jellyfish.core.Query;

import org.apache.solr.client.solrj.response.QueryResponse;

/**
 * Solr implementation of Queryresult
 */
public class SolrQueryResult extends AbstractQueryResult {
	private final SolrQueryImpl query;
	private final QueryResponse response;
    private long numberOfHits;

    public SolrQueryResult(SolrQueryImpl query, QueryResponse response) {
        this.query = query;
		this.response = response;
        // Example: a grouped response whose first group command matched 42 documents gives 42,
        // even if a results list is also present; a response with neither gives 0.
        if(hasGroupResults(response)){
            this.numberOfHits = getNumberOfHitsFromFirstGroupResponse(response);
        }else if(hasStandardResults(response)){
            this.numberOfHits = response.getResults().getNumFound();
        }else{
            this.numberOfHits = 0;
        }

    }

    private boolean hasStandardResults(QueryResponse solrResponse){
        return (solrResponse.getResponse() != null && solrResponse.getResults() != null);
    }

    private int getNumberOfHitsFromFirstGroupResponse(QueryResponse solrResponse){
        // Reads only the first grouping command's matches; any further commands are not counted.
        return solrResponse.getGroupResponse().getValues().get(0).getMatches();
    }

    private boolean hasGroupResults(QueryResponse solrResponse){
        return (solrResponse.getGroupResponse() != null && !solrResponse.getGroupResponse().getValues().isEmpty());
    }

	@Override
	public Query getQuery() {
		return query;
	}

	@Override
	public long getSearchTimeInMillis() {
		return response.getQTime();
	}

	@Override
	public Object getUnderlyingResult() {
		return response;
	}

	public QueryResponse getNativeResult() {
		return response;
	}

	/**
	 * Overrides the count derived in the constructor.
	 */
	public void setNumberOfHits(long numberOfHits) {
		this.numberOfHits = numberOfHits;
	}

    @Override
	public long getNumberOfHits() {
        return numberOfHits;
	}
}
