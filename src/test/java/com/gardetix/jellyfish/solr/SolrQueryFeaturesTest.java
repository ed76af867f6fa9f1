/*
 * Runs the query modifiers, sorting, grouping, spelling and more-like-this features through
 * TestClients over the embedded sample index. Each test checks hit counts, the rewritten query
 * string, or the document ids in result order. The ids helper reads each document's id field, so
 * it needs that field on every document, which the all-fields documents feature in
 * TestClients.standard provides.
 */
package com.gardetix.jellyfish.solr;

import static com.gardetix.jellyfish.solr.TestClients.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardetix.jellyfish.core.Document;
import com.gardetix.jellyfish.core.DocumentList;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.fields.ListField;
import com.gardetix.jellyfish.query.BasicQueryFeature;
import com.gardetix.jellyfish.solr.documents.FieldData;
import com.gardetix.jellyfish.solr.documents.SolrGroupCollapseFeature;
import com.gardetix.jellyfish.solr.documents.SolrGroupDocumentListFeature;
import com.gardetix.jellyfish.solr.morelikethis.MoreLikeThisFeature;
import com.gardetix.jellyfish.solr.querymodifier.DynamicFilterQuerySetter;
import com.gardetix.jellyfish.solr.querymodifier.QueryParserSetter;
import com.gardetix.jellyfish.solr.querymodifier.RequestHandlerSetter;
import com.gardetix.jellyfish.solr.querymodifier.StaticFilterQuerySetter;
import com.gardetix.jellyfish.solr.querymodifier.WildcardQueryStringSetter;
import com.gardetix.jellyfish.solr.querymodifier.dismax.StaticQueryFieldSetter;
import com.gardetix.jellyfish.solr.sort.MultipleSortFeature;
import com.gardetix.jellyfish.solr.sort.MultipleSortOption;
import com.gardetix.jellyfish.solr.sort.MultipleSortings;
import com.gardetix.jellyfish.solr.sort.SolrGroupSortFeature;
import com.gardetix.jellyfish.solr.suggestion.SolrSpellSuggestion;
import com.gardetix.jellyfish.solr.suggestion.SolrSpellSuggestionFeature;
import com.gardetix.jellyfish.sort.SortOption;
import com.gardetix.jellyfish.sort.SortOrder;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.solr.client.solrj.response.QueryResponse;
import org.junit.Test;

public class SolrQueryFeaturesTest {

	/**
	 * Keeps result order, so list equality also checks ranking or sort order; a test that does not
	 * care about order wraps the list in a set.
	 */
	private static List<String> ids(List<? extends Document> docs) {
		List<String> out = new ArrayList<String>();
		for (Document d : docs) {
			out.add(d.getField("id").getValue());
		}
		return out;
	}

	@Test
	public void filterQuerySettersNarrowTheSearch() throws Exception {
		StaticFilterQuerySetter pdf = new StaticFilterQuerySetter();
		pdf.setFieldName("format_s");
		pdf.setValue("pdf");
		// The industry request parameter is sent as one comma-separated value, "Mining,
		// Automotive", and this setter filters industry_ss on those values.
		DynamicFilterQuerySetter industries = new DynamicFilterQuerySetter();
		industries.setFieldName("industry_ss");
		industries.setFieldWithValuesToFilter("industry");

		QueryResult result = TestClients.standard(pdf, industries).search(params("q", "*:*", "industry", "Mining, Automotive"));
		// Only documents that are both pdf and in one of the two industries remain, which are ids
		// 1 and 2.
		assertEquals(Arrays.asList("1", "2"), ids(result.getDocuments()));
	}

	@Test
	public void parserAndQueryFieldSettersMakeADismaxSearch() throws Exception {
		QueryParserSetter edismax = new QueryParserSetter();
		edismax.setQueryParser("edismax");
		StaticQueryFieldSetter qf = new StaticQueryFieldSetter();
		qf.setQueryField("title_t");

		// With edismax reading qf=title_t, "bearings" matches only document 1. The same query
		// field setter without the parser still finds 3, so the narrowing needs both setters.
		assertEquals(Arrays.asList("1"), ids(TestClients.standard(edismax, qf).search(params("q", "bearings")).getDocuments()));
		assertEquals(3, TestClients.standard(qf).search(params("q", "bearings")).getNumberOfHits());
	}

	@Test
	public void handlerSetterSendsTheQueryToTheNamedHandler() throws Exception {
		RequestHandlerSetter luke = new RequestHandlerSetter();
		luke.setRequestHandler("/admin/luke");

		// The Luke admin handler reports on the index instead of returning documents, so the hit
		// count is 0 and the raw SolrJ response carries an "index" entry.
		QueryResult result = TestClients.embedded(new BasicQueryFeature(), luke).search(params("q", "*:*"));
		assertEquals(0, result.getNumberOfHits());
		assertTrue(((QueryResponse) result.getUnderlyingResult()).getResponse().get("index") != null);
	}

	@Test
	public void wildcardAndAndOrFixesRewriteTheUserQuery() throws Exception {
		WildcardQueryStringSetter wildcard = new WildcardQueryStringSetter();
		wildcard.setWildcardFields(Arrays.asList("title_t"));
		wildcard.setLowercaseQuery(true);
		// The uppercase LUBRIC matches only after lowercasing and wildcarding on title_t.
		assertEquals(Arrays.asList("3"), ids(TestClients.embedded(wildcard, TestClients.documents()).search(params("q", "LUBRIC")).getDocuments()));
		// Extra spaces and a stray closing parenthesis still give document 3 alone, so the setter
		// copes with padded and unbalanced input.
		assertEquals(Arrays.asList("3"), ids(TestClients.embedded(wildcard, TestClients.documents()).search(params("q", " LUBRIC  guide)")).getDocuments()));

		// The lowercase "and" is rewritten as an operator, so both terms are required and only 1
		// document matches.
		QueryResult fixed = TestClients.standard(new AndOrFixFeature()).search(params("q", "bearings and seals"));
		assertEquals("bearings AND seals", fixed.getQuery().getQueryString());
		assertEquals(1, fixed.getNumberOfHits());
	}

	@Test
	public void operatorGroupingKeepsTheMeaningOfTheOperators() throws Exception {
		OperatorGroupFeature grouping = new OperatorGroupFeature();
		grouping.setLowercaseOperators(true);

		QueryResult result = TestClients.standard(grouping).search(params("q", "video OR grease AND seals"));
		// Operators are grouped left to right, so OR binds before AND, and the trailing spaces are
		// part of the rewritten string. Hits 3 and 5 come back in no fixed order, hence the set
		// comparison.
		assertEquals("((video OR grease ) AND seals ) ", result.getQuery().getQueryString());
		assertEquals(Sets.newHashSet("3", "5"), Sets.newHashSet(ids(result.getDocuments())));
		// Without grouping, the same query gives only document 3, which shows that grouping
		// changes the result.
		assertEquals(Arrays.asList("3"), ids(TestClients.standard().search(params("q", "video OR grease AND seals")).getDocuments()));
	}

	@Test
	public void multipleSortSortsByEachFieldInTurn() throws Exception {
		MultipleSortOption byFormatAndSize = new MultipleSortOption();
		byFormatAndSize.setSortOptions(Arrays.asList(new SortOption("format_s", "format", SortOrder.ASCENDING),
				new SortOption("filesize_f", "size", SortOrder.DESCENDING)));
		MultipleSortFeature sort = new MultipleSortFeature();
		sort.setAvailableMultipleSortings(Arrays.asList(byFormatAndSize));
		QueryResult result = TestClients.standard(sort)
				.search(params("q", "*:*", "sort", "format_s:ASCENDING,filesize_f:DESCENDING"));

		// Format ascending puts html (3) and mp4 (5) before pdf, and the pdf documents follow in
		// descending size, 1, 4, 6, 2, the reverse of the ascending group list checked below.
		assertEquals(Arrays.asList("3", "5", "1", "4", "6", "2"), ids(result.getDocuments()));
		// The option matching the request's sort value is marked selected.
		assertTrue(((MultipleSortings) result.getResultComponent("sorting")).getItems().get(0).isSelected());
	}

	@Test
	public void groupingCollapsesOrListsTheGroupsInTheirGroupSort() throws Exception {
		FieldData title = new FieldData();
		title.setName("title_s");
		SolrGroupCollapseFeature collapse = new SolrGroupCollapseFeature();
		collapse.setGroupField("format_s");
		FieldData id = new FieldData();
		id.setName("id");
		collapse.setFields(Arrays.asList(id, title));
		// title_s values are gathered across each group, so the group's document holds a ListField
		// of titles instead of a single title.
		collapse.setAccumulationFields(Arrays.asList("title_s"));
		SolrGroupSortFeature bySize = new SolrGroupSortFeature();
		bySize.setGroupSortField("filesize_f");
		bySize.setOrder(SortOrder.ASCENDING);

		QueryResult result = TestClients.embedded(new BasicQueryFeature(), collapse, bySize).search(params("q", "*:*"));
		assertEquals(6, result.getNumberOfHits());
		DocumentList groups = result.getDocumentList();
		// Six hits collapse into three format groups. The first group's list has four titles, one
		// for each of its four documents.
		assertEquals(3, groups.getDocuments().size());
		assertEquals(Arrays.asList("Ball bearing catalogue", "Linear motion products", "Schmierstoffe für Lager", "Spherical roller bearings"),
				((ListField) groups.getDocuments().get(0).getField("title_s")).getList());

		SolrGroupDocumentListFeature lists = new SolrGroupDocumentListFeature();
		lists.setGroupField("format_s");
		// Each group value gets its own document list named after that value, sorted by ascending
		// file size within the group.
		result = TestClients.embedded(new BasicQueryFeature(), lists, bySize).search(params("q", "*:*"));
		assertEquals(Arrays.asList("2", "6", "4", "1"), ids(result.getDocumentList("pdf").getDocuments()));
		assertEquals(Arrays.asList("5"), ids(result.getDocumentList("mp4").getDocuments()));
	}

	@Test
	public void spellSuggestionOffersTheCorrectedQuery() throws Exception {
		SolrSpellSuggestionFeature spelling = new SolrSpellSuggestionFeature();
		// The misspelled "bearngs" gets "bearings" from the spellcheck dictionary built when the
		// sample documents were committed.
		QueryResult result = TestClients.standard(spelling).search(params("q", "bearngs"));

		SolrSpellSuggestion suggestion = (SolrSpellSuggestion) result.getResultComponent("spellingSuggestion");
		assertEquals("bearings", suggestion.getSuggestion());
	}

	@Test
	public void moreLikeThisListsSimilarDocuments() throws Exception {
		MoreLikeThisFeature similar = new MoreLikeThisFeature();
		similar.setFields("data_content_bt");
		similar.setComponentName("similar");
		StaticOptionsFeature options = new StaticOptionsFeature();
		// The minimum document and term frequencies are lowered to 1, so that terms seen once in
		// the small index can still make documents similar.
		options.setOptionsMap(ImmutableMap.of("mlt.mindf", "1", "mlt.mintf", "1"));

		QueryResult result = TestClients.standard(similar, options).search(params("q", "id:1"));
		List<String> similarIds = ids(result.getDocumentList("similar").getDocuments());
		// Only checks that document 3 is present and the source document 1 is left out, because
		// other documents may also be listed; the message shows the whole list on failure.
		assertTrue(similarIds.toString(), similarIds.contains("3"));
		assertTrue(!similarIds.contains("1"));
	}
}
