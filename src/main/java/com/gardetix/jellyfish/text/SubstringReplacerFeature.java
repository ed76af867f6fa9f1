/*
 * Rewrites the text of selected document fields by applying each configured key-to-value
 * replacement in turn, either as literal text or as a regular expression. Rewritten fields are
 * collected in a separate map and written back with one putAll, so only listed fields that exist
 * in the document change.
 */
package com.gardetix.jellyfish.text;

import com.gardetix.jellyfish.core.Document;
import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.DocumentModifier;
import com.gardetix.jellyfish.fields.StringField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces substrings according to a map.
 * 
 * Each substring mapping uses
 * <code>
 * String.replace(key, value)
 * </code>,
 * or a regular expression replaceAll when regexp is set.
 * 
 */
public class SubstringReplacerFeature extends DocumentModifier {

	private List<String> fieldsToReplace;
	private Map<String, String> replacements;
	private boolean regexp = false;
	
	public void setFieldsToReplace(List<String> fieldNames) {
		fieldsToReplace = fieldNames;
	}

	public void setReplacements(Map<String, String> replacements) {
		this.replacements = replacements;
	}
	
	public void setRegexp(boolean regexp) {
		this.regexp = regexp;
	}
	
	@Override
	public void modifyDocument(Document doc, QueryResult res,
			SearchParameters params) throws SearchException {
		Map<String, Field> documentFields = doc.getFields();
		Map<String, Field> replacedFields = replaceFields(documentFields);
		documentFields.putAll(replacedFields);
	}

	private Map<String, Field> replaceFields(
			Map<String, Field> documentFields) {
		Map<String, Field> replacedFields = new HashMap<String, Field>(fieldsToReplace.size());
		for(String fieldName : fieldsToReplace) {
			Field fieldToReplace = documentFields.get(fieldName);
			if(fieldToReplace != null) {
				Field replacedField = replaceField(fieldToReplace);
				replacedFields.put(replacedField.getName(), replacedField);
			}
		}
		return replacedFields;
	}

	private Field replaceField(Field fieldToReplace) {
		String name = fieldToReplace.getName();
		String value = fieldToReplace.getValue();
		// A field with a null value is returned as is and keeps its original type.
		if (value == null) {
			return fieldToReplace;
		}
		// Entries apply in the map's iteration order, and each one works on the previous output.
		// With "a"->"b" and "b"->"c", the text "a" ends as "c" only when the "a" entry comes
		// first.
		for(Map.Entry<String, String> entry : replacements.entrySet()) {
			if(regexp) {
				// Keys are compiled for every field, and the values act as replacement strings, so
				// "$1" refers to a group.
				Matcher m = Pattern.compile(entry.getKey()).matcher(value);
				value = m.replaceAll(entry.getValue());
			}
			else {
				value = value.replace(entry.getKey(), entry.getValue());
			}

		}
		// Always returns a new StringField, even when no replacement changed the text.
		return new StringField(name, value);
	}


}
