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

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Sanitizes document field values by escaping HTML special characters.
 * 
 * All fields that are passed into setFieldsToEscape() will be modified.
 * Each such field is replaced by a field with the same name and the
 * html-escaped value.
 */
public class HtmlEscaperFeature extends DocumentModifier {

	private List<String> fieldsToEscape;

	public void setFieldsToEscape(List<String> fieldNames) {
		fieldsToEscape = fieldNames;
	}
	@Override
	public void modifyDocument(Document doc, QueryResult res,
			SearchParameters params) throws SearchException {
		Map<String, Field> documentFields = doc.getFields();
		// Entries are keyed by Field.getName(), so this overwrites the originals only where the
		// document map uses the same name as key. Unlisted fields are untouched.
		Map<String, Field> escapedFields = escapeFields(documentFields);
		documentFields.putAll(escapedFields);
	}

	private Map<String, Field> escapeFields(
			Map<String, Field> documentFields) {
		Map<String, Field> escapedFields = new HashMap<String, Field>(fieldsToEscape.size());
		for(String fieldName : fieldsToEscape) {
			Field fieldToEscape = documentFields.get(fieldName);
			// Listed names that are absent from the document are skipped silently.
			if(fieldToEscape != null) {
				Field escapedField = escapeField(fieldToEscape);
				escapedFields.put(escapedField.getName(), escapedField);
			}
		}
		return escapedFields;
	}

	private Field escapeField(Field fieldToEscape) {
		String name = fieldToEscape.getName();
		String value = fieldToEscape.getValue();
		// A field with a null value is returned unchanged.
		if (value == null) {
			return fieldToEscape;
		}
		// Always yields a StringField, whatever the original type; "a<b" becomes "a&lt;b". Running
		// twice escapes again: "&lt;" becomes "&amp;lt;".
		return new StringField(name , StringEscapeUtils.escapeHtml(value));
	}

}
