/*
 * Turns the key matches of a QueryResult into domain Documents wrapped in Keymatches. Each
 * document starts with title, url and summary string fields, followed by the key match's own extra
 * fields. When there are no key matches the result is null rather than an empty component.
 */
package com.gardetix.jellyfish.webservice.builders;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.ResultComponent;
import com.gardetix.jellyfish.domain.doc.Document;
import com.gardetix.jellyfish.domain.doc.Field;
import com.gardetix.jellyfish.domain.doc.Keymatches;
import com.gardetix.jellyfish.domain.doc.StringField;
import com.gardetix.jellyfish.fields.ListField;
import com.gardetix.jellyfish.keymatch.KeyMatch;
import com.gardetix.jellyfish.webservice.ResultComponentBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KeymatchBuilder implements ResultComponentBuilder {
	/**
	 * These are the names of the three fixed fields that lead every key match document.
	 */
	private static final String TITLE = "title";
	private static final String URL = "url";
	private static final String SUMMARY = "summary";
	
	public Keymatches buildKeymatches(QueryResult res) {
		// A null container, a null list or an empty list all produce null.
		if(res.getKeyMatches() != null && res.getKeyMatches().getKeyMatches() != null && res.getKeyMatches().getKeyMatches().size() > 0) {
			List<Document> keymatches = new ArrayList<Document>(res.getKeyMatches().getKeyMatches().size());
			for(KeyMatch km : res.getKeyMatches().getKeyMatches()) {
				// The fixed fields are added first, and an extra field with the same name as one
				// of them is added as well, not replacing it.
				List<Field<?>> fields = new ArrayList<Field<?>>();
				fields.add(new StringField(TITLE, km.getTitle()));
				fields.add(new StringField(URL, km.getUrl()));
				fields.add(new StringField(SUMMARY, km.getSummary()));
				for(Map.Entry<String, com.gardetix.jellyfish.core.Field> e : km.getFields().entrySet()) {
					// Only ListField gets special handling here. Any other field type, including a
					// map field, becomes a StringField built from getValue().
					if(e.getValue() instanceof ListField) {
						List<String> value = ((ListField)e.getValue()).getList();
						fields.add(new com.gardetix.jellyfish.domain.doc.ListField(e.getKey(), value));
					} else {
						StringField f = new StringField(e.getKey(), e.getValue().getValue());
						fields.add(f);
					}
				}
				keymatches.add(new Document(fields));
			}
			return new Keymatches(keymatches);
		}
		return null;
	}
	
	/**
	 * The request state is not used, because key matches carry no links built from parameters.
	 */
	@Override
	public ResultComponent build(QueryResult res, SearchParameters state) {
		return buildKeymatches(res);
	}
}
