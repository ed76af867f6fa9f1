package com.gardetix.jellyfish.webservice.rest;

import com.gardetix.jellyfish.core.DocumentList;
import com.gardetix.jellyfish.domain.SearchResult;
import com.gardetix.jellyfish.domain.doc.Document;
import com.gardetix.jellyfish.domain.doc.Field;
import com.gardetix.jellyfish.federate.BasicQueryResult;
import com.gardetix.jellyfish.fields.StringField;
import com.gardetix.jellyfish.solr.documents.SolrDocument;
import com.gardetix.jellyfish.webservice.opensearch.OpenSearchWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.view.AbstractView;

/**
 * Writes the documents of the model's search result as a feed of the writer's format. The writer
 * reads a core result, so each document is handed on with its fields as text. A model without a
 * search result, such as an error, gives an empty feed.
 */
public class OpenSearchView extends AbstractView {

	private static Logger logger = LoggerFactory.getLogger(OpenSearchView.class);
	
	private OpenSearchWriter writer;

    /**
     * Setter so the writer can be injected as a bean property.
     */
    public void setOpenSearchWriter(OpenSearchWriter writer) {
        this.writer = writer;
    }

	@Override
	protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest req,
			HttpServletResponse resp) throws Exception {
		List<SolrDocument> docs = new ArrayList<SolrDocument>();
		long hits = 0;
		for (Object o : model.values()) {
			if (o instanceof SearchResult && ((SearchResult) o).getDocuments() != null) {
				hits = ((SearchResult) o).getNumberOfHits();
				for (Document d : ((SearchResult) o).getDocuments()) {
					SolrDocument doc = new SolrDocument();
					for (Field<?> f : d) {
						doc.addField(f.getName(), new StringField(f.getName(), f.toString()));
					}
					docs.add(doc);
				}
			}
		}
		logger.debug("Writing " + docs.size() + " documents as " + writer.getContentType());
		BasicQueryResult result = new BasicQueryResult();
		result.addResultComponent("documents", new DocumentList(docs, hits, "documents"));
		resp.setContentType(writer.getContentType());
		writer.toXml(result, resp.getWriter());
	}
}
