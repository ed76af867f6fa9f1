package com.gardetix.jellyfish.solr.querymodifier;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.solr.SolrQueryImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.solr.client.solrj.util.ClientUtils;

/**
 * Modifies the 'q'-param of a text-only solr query to include wildcards around every term
 * this QueryModifier should be used when no other modifiers are used that uses the 'q'-param.
 * 
 */
public class WildcardQueryStringSetter implements QueryModifier<SolrQueryImpl> {

	private String paramName = "q";
	private boolean lowercaseQuery = false;
	private List<String> wildcardFields = new ArrayList<String>();
	private List<String> stemmedFields = new ArrayList<String>();
	private String wordOperator = "OR";

	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters params) throws SearchException {
		String in = params.getLast(paramName);
		if (in != null) {
			if(lowercaseQuery){
				in = in.toLowerCase();
			}
			String wildcardQuery = " ";
			String[] parts = in.split(" ");
			for (String part : parts) {
				// Repeated or leading spaces leave empty parts, which are skipped.
				if (part.isEmpty()) {
					continue;
				}
				// Query syntax in a term is escaped, so each term is searched as typed.
				part = ClientUtils.escapeQueryChars(part);
				if(wildcardQuery.length() > 1){
					wildcardQuery = wildcardQuery.concat(" "+wordOperator+" "); 
				}
				String wildcardPart = "(";
				for(String field : wildcardFields){
					if(wildcardPart.length() > 1){
						wildcardPart = wildcardPart.concat(" OR ");
					}
					wildcardPart = wildcardPart.concat(field+":*"+part+" OR "+field+":"+part+"*");
				}
				for(String field : stemmedFields){
					if(wildcardPart.length() > 1){
						wildcardPart = wildcardPart.concat(" OR ");
					}
					wildcardPart = wildcardPart.concat(field+":"+part);
				}
				wildcardPart = wildcardPart.concat(")");
				wildcardQuery = wildcardQuery.concat(wildcardPart);
			}
			query.setQueryString(wildcardQuery);
		}
	}

	/**
	 * Changes the param name that values are extracted from, default="q"
	 * 
	 * @param paramName
	 */
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	/**
	 * Lowercase the query before building the wildcard query
	 * 
	 */
	public void setLowercaseQuery(boolean lowercaseQuery) {
		this.lowercaseQuery = lowercaseQuery;
	}

	public List<String> getStemmedFields() {
		return stemmedFields;
	}

	public void setStemmedFields(List<String> stemmedFields) {
		this.stemmedFields = stemmedFields;
	}

	public List<String> getWildcardFields() {
		return wildcardFields;
	}

	public void setWildcardFields(List<String> wildcardFields) {
		this.wildcardFields = wildcardFields;
	}

	public String getWordOperator() {
		return wordOperator;
	}

	public void setWordOperator(String wordOperator) {
		this.wordOperator = wordOperator;
	}
}
