package com.gardetix.jellyfish.logging;

import com.gardetix.jellyfish.core.Document;
import com.gardetix.jellyfish.core.DocumentList;
import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.DocumentListModifier;
import com.gardetix.jellyfish.fields.StringField;
import com.gardetix.jellyfish.user.SearchUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Searches a document list for documents with the field 'url' and creates a new field
 * 'clickurl'' that points to a 'thanks' page like a AdWords.
 * 
 * <p>The {@code clickurl}-field can be passed to the web
 * page and when the user clicks on the url, the logging service is called and the users' 
 * browser should be redirected to the URL in {@code url}-field.
 */
@Deprecated
public class ClickLoggingUrlRewriter extends DocumentListModifier<QueryResult> {

	public String logServerUrl = "";
	public String resultType = "hit";
	@Deprecated
	private String paramsDelimiter	= "::";
	private String urlencoding 		= "utf-8";	
	private String outputField 		= "clickurl";
	private String inputField 		= "url";



	/**
	 * Documents are numbered from 1 plus the pagination offset, the same as
	 * ClickLoggingUrlBuilder. An offset of 10 makes the first document hit 11.
	 */
	public void modifyDocumentList(DocumentList docList, QueryResult result, SearchParameters params) throws SearchException {
		int i = 1;
		for (Document doc : docList.getDocuments()) {
			addClickLoggingUrl(params, doc, getNr(result, i), result.getNumberOfHits(), result.getQuery().getUser());
			i++;
		}
	}

	private int getNr(QueryResult result, int i) {
		return (result.getPagination() != null ? result.getPagination().getOffset()+i: i);
		
	}

	private void addClickLoggingUrl(SearchParameters params, Document doc, int nr, long hits, SearchUser user) throws SearchException {

		// A document without the input field gets no click url.
		Field input = doc.getField(inputField);
		if (input == null) {
			return;
		}
		String docUrl = input.getValue();
		// The search parameters are serialized with the configured encoding and then encoded again
		// as the single pageurl value.
		String searchUrl = LoggingUrlUtil.createUrl(params, urlencoding);
		try {

			// The fragment is cut from the target before encoding, so "page#top" becomes "page".
			String url = logServerUrl + 
					"/url?" +
					"&type="	 + URLEncoder.encode(resultType, urlencoding) + 
					"&pageurl=" + URLEncoder.encode(searchUrl, urlencoding) + 
					"&hits=" 	+ hits +

					(user != null ? "&user="   + URLEncoder.encode(user.getUsername(), urlencoding): "") + 

					"&hitno=" 	 + nr +
					"&hiturl="   + URLEncoder.encode(docUrl.replaceAll("#.*", "").replace("\\+", "%2B"), urlencoding);
			
			doc.getFields().put(outputField, new StringField(outputField,url));

		} catch (UnsupportedEncodingException e) {
			// Raised when urlencoding names a charset the platform does not support.
			throw new SearchException("Unsupported url encoding.", e);
		}

	}


	public void setLogServerUrl(String logServerUrl) {
		this.logServerUrl = logServerUrl;
	}

	public void setResultType(String resultType) {
		this.resultType = resultType;
	}

	public void setParamsDelimiter(String paramsDelimiter) {
		this.paramsDelimiter = paramsDelimiter;
	}

	public void setUrlencoding(String urlencoding) {
		this.urlencoding = urlencoding;
	}

	public void setOutputField(String outputField) {
		this.outputField = outputField;
	}

	public void setInputField(String inputField) {
		this.inputField = inputField;
	}

}
