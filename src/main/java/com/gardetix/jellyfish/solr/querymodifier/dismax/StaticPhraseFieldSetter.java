package com.gardetix.jellyfish.solr.querymodifier.dismax;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;
import com.gardetix.jellyfish.solr.SolrQueryImpl;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.solr.client.solrj.SolrQuery;

/**
 * Java representation of the pf parameter for dismax queries
 * 
 * The configured phrase fields (PhraseFields if set, otherwise PhraseField) are appended to
 * any pf value already on the query. Setting OverWriteFields to true replaces the existing value instead.
 * 
 * Example:
 * OverWriteFields false, existing pf -> field1, PhraseFields -> (field2, field3)
 * pf -> field1 field2 field3
 *   
 * OverWriteFields true, existing pf -> field1, PhraseFields -> (field2, field3)
 * pf -> field2 field3
 */
public class StaticPhraseFieldSetter implements QueryModifier<SolrQueryImpl> {
	private boolean overWriteFields = false;
	private static final String PHRASE_FIELD = "pf";
	private String phraseField = null;
	private List<String> phraseFields = null;
	
	@Override
	public void modifyQuery(SolrQueryImpl query, SearchParameters params) throws SearchException {
		assert(phraseField != null || phraseFields != null);
		
		SolrQuery sq = query.getNativeQuery();
		String pf = (phraseFields != null) ? StringUtils.join(phraseFields, " "): phraseField;
		String prevPhraseField = overWriteFields ? "" : sq.get(PHRASE_FIELD);
		
		if(prevPhraseField == null || "".equals(prevPhraseField.trim())) {
			sq.set(PHRASE_FIELD, pf);
		} else {
			sq.set(PHRASE_FIELD, prevPhraseField.trim() + " "+  pf);
		}
		
	}
	
	public boolean isOverWriteFields() {
		return overWriteFields;
	}

	public void setOverWriteFields(boolean overWriteFields) {
		this.overWriteFields = overWriteFields;
	}

	public String getPhraseField() {
		return phraseField;
	}

	public void setPhraseField(String phraseField) {
		this.phraseField = phraseField;
	}

	public List<String> getPhraseFields() {
		return phraseFields;
	}

	public void setPhraseFields(List<String> phraseFields) {
		this.phraseFields = phraseFields;
	}
	
}
