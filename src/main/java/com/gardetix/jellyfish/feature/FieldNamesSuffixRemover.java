/*
 * Strips a trailing "_t" or "_s" from the name of each field in every result document, then
 * rebuilds the document's field map under the new names. Field objects are renamed in place and
 * reinserted. Only the first matching suffix in list order is removed, and only once.
 */
package com.gardetix.jellyfish.feature;

import com.gardetix.jellyfish.core.Document;
import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.DocumentModifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Removes suffix '_t' and '_s' from the field name of each field in
 * Document.
 */
public class FieldNamesSuffixRemover extends DocumentModifier{

	private static final List<String> suffixes = Arrays.asList(new String[]{"_t", "_s"});
	
	@Override
	public void modifyDocument(Document doc, QueryResult result, SearchParameters params) throws SearchException {
		List<Field> newFields = new ArrayList<Field>();
		
		// The fields are collected into a list before the map is cleared, so no field is lost
		// while its key changes.
		for(Field field : doc.getFields().values()){
			newFields.add(removeSuffixFromFieldName(field, suffixes));
		}
		replaceFieldsInDoc(newFields, doc);
	}
	
	private Field removeSuffixFromFieldName(Field field, List<String> suffixes){
		for(String suffix : suffixes){
			if(field.getName().endsWith(suffix)){
				// For example, "title_t" has length 7, so it keeps the first 5 characters and
				// becomes "title"; "a_s_t" becomes "a_s".
				String newName = field.getName().substring(0, field.getName().length() - suffix.length());
				field.setName(newName);
				return field;
			}
		}
		return field;
	}
	
	private void replaceFieldsInDoc(List<Field> newFields, Document doc){
		doc.getFields().clear();
		for(Field field : newFields){
			// If "title_t" and "title_s" both exist, both become "title", and the later one in
			// iteration order replaces the earlier.
			doc.getFields().put(field.getName(), field);
		}
	}
	
}
