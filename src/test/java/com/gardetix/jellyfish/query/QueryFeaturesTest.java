/*
 * Checks the query-building features and two result features, each on a client built inside the
 * test. Embedded clients get only the listed features, so the query feature under test alone
 * decides what is searched.
 */
package com.gardetix.jellyfish.query;

import static com.gardetix.jellyfish.solr.TestClients.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gardetix.jellyfish.bias.FieldBiasBoostFeature;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.result.ResultComponentRemover;
import com.gardetix.jellyfish.solr.TestClients;
import com.gardetix.jellyfish.solr.bias.SolrFieldBiasBoostFeature;

import org.junit.Test;

public class QueryFeaturesTest {

	@Test
	public void lowercasingBasicQuery() throws Exception {
		BasicQueryFeature query = new BasicQueryFeature();
		query.setParamName("text");
		query.setLowercaseQuery(true);

		// The query is read from text instead of q and lowercased to format_s:html OR
		// format_s:mp4, which matches two documents.
		assertEquals(2, TestClients.embedded(query, TestClients.documents()).search(params("text", "format_s:HTML OR format_s:MP4")).getNumberOfHits());
	}

	@Test
	public void templateQueryFillsAndEscapesTheParameters() throws Exception {
		TemplateQueryFeature template = new TemplateQueryFeature();
		// Placeholders in braces are filled from parameters of the same name. "Lubrication guide"
		// contains a space, so it is escaped to stay one value of title_s, and the filled query is
		// expected to match two documents.
		template.setQueryTemplate("title_s:{title} OR format_s:{format}");

		assertEquals(2, TestClients.embedded(template, TestClients.documents())
				.search(params("title", "Lubrication guide", "format", "mp4")).getNumberOfHits());
	}

	@Test(expected = SearchException.class)
	public void templateQueryWithoutTemplateFails() throws Exception {
		// No template is set, so the search throws SearchException.
		TestClients.embedded(new TemplateQueryFeature()).search(params());
	}

	@Test
	public void staticQuerySearchesTheSameWhateverTheRequest() throws Exception {
		StaticQueryStringSetter fixed = new StaticQueryStringSetter();
		fixed.setQueryString("mediatype_s:video");

		// The q parameter is ignored, and mediatype_s:video always gives its one hit.
		assertEquals(1, TestClients.embedded(fixed).search(params("q", "bearings")).getNumberOfHits());
	}

	@Test
	public void componentRemoverPrunesTheResult() throws Exception {
		ResultComponentRemover remover = new ResultComponentRemover();
		// The remover is named after the documents component, so the result keeps no document list
		// under that name.
		remover.setComponentName(TestClients.documents().getComponentName());

		assertNull(TestClients.standard(remover).search(params("q", "bearings")).getDocumentList(TestClients.documents().getComponentName()));
	}

	@Test
	public void fieldBiasBoostsTheMatchingDocumentsFirst() throws Exception {
		SolrFieldBiasBoostFeature bias = new SolrFieldBiasBoostFeature();
		QueryResult plain = TestClients.standard(bias).search(params("q", "bearings"));
		// Under a dismax query, the bias format_s:html^50 lifts the html document to first place.
		// The hit count stays that of the plain search, so the boost reorders results without
		// filtering them.
		QueryResult boosted = TestClients.standard(bias).search(params("q", "{!dismax qf=text}bearings", "bias", "format_s:html^50"));

		assertEquals("html", boosted.getDocuments().get(0).getField("format_s").getValue());
		assertEquals(plain.getNumberOfHits(), boosted.getNumberOfHits());
	}

	@Test(expected = SearchException.class)
	public void fieldBiasWithoutBoostFails() throws Exception {
		FieldBiasBoostFeature<?> bias = new SolrFieldBiasBoostFeature();
		// A bias clause without a ^ boost is rejected with SearchException.
		TestClients.standard(bias).search(params("q", "bearings", "bias", "format_s:html"));
	}
}
