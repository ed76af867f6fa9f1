/*
 * Runs the Solr facet, document and tab features against the sample index through clients built by
 * TestClients, and checks each QueryResult. The items helper turns a facet into "name=count"
 * strings, with a trailing star on selected items, so a single list equality checks names, counts,
 * order and selection together. The option helper builds the StaticChoiceOption entries used by
 * both the static-choice facet and the facet tab tests. Every expected count depends on the six
 * documents committed to the test Solr home.
 */
package com.gardetix.jellyfish.solr;

import static com.gardetix.jellyfish.solr.TestClients.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.facets.FacetSelectionType;
import com.gardetix.jellyfish.facets.StandardFacet;
import com.gardetix.jellyfish.facets.StandardFacetItem;
import com.gardetix.jellyfish.fields.HighlightedStringField;
import com.gardetix.jellyfish.query.BasicQueryFeature;
import com.gardetix.jellyfish.solr.documents.FieldData;
import com.gardetix.jellyfish.solr.documents.SolrDocumentsFeature;
import com.gardetix.jellyfish.solr.facets.DateRangeFacetFeature;
import com.gardetix.jellyfish.solr.facets.DynamicFacetsFeature;
import com.gardetix.jellyfish.solr.facets.StaticChoiceFacet;
import com.gardetix.jellyfish.solr.facets.StaticChoiceFacetFeature;
import com.gardetix.jellyfish.solr.facets.StaticChoiceOption;
import com.gardetix.jellyfish.solr.facets.StringFacetFeature;
import com.gardetix.jellyfish.solr.tabs.SolrFacetTabFeature;
import com.gardetix.jellyfish.tabs.Tab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import javax.xml.bind.DatatypeConverter;

import org.junit.Test;

public class SolrFacetsAndDocumentsTest {

	/**
	 * Casts to StandardFacet, so it only works for facets of that type and needs the facet name to
	 * exist in the result; for example, a selected item named pdf with count 1 becomes "pdf=1*".
	 */
	private static List<String> items(QueryResult result, String facet) {
		List<String> out = new ArrayList<String>();
		for (StandardFacetItem i : ((StandardFacet<? extends StandardFacetItem>) result.getFacet(facet)).getAllItems()) {
			out.add(i.getDisplayName() + "=" + i.getCount() + (i.isSelected() ? "*" : ""));
		}
		return out;
	}

	/**
	 * The value is the filter range or term sent with the request, and the name is what items()
	 * prints; option("[0 TO 1]", "small") shows up as "small=3".
	 */
	private static StaticChoiceOption option(String value, String name) {
		StaticChoiceOption option = new StaticChoiceOption();
		option.setValue(value);
		option.setDisplayname(name);
		return option;
	}

	@Test
	public void documentsCarryTheirRequestedFieldsAndHighlighting() throws Exception {
		FieldData title = new FieldData();
		title.setName("title_t");
		title.setHighlight(true);
		FieldData id = new FieldData();
		id.setName("id");
		SolrDocumentsFeature docs = new SolrDocumentsFeature();
		docs.setFields(Arrays.asList(id, title));
		// Uses embedded rather than standard, because standard adds a documents feature that
		// returns every field and would break the two-field count below.
		QueryResult result = TestClients.embedded(new BasicQueryFeature(), docs).search(params("q", "title_t:guide"));

		assertEquals(1, result.getNumberOfHits());
		// Only the two listed fields come back, and highlighting title_t turns its field into a
		// highlighted value whose text carries the matched term inside em tags.
		assertEquals(2, result.getDocuments().get(0).getFields().size());
		assertTrue(result.getDocuments().get(0).getField("title_t") instanceof HighlightedStringField);
		assertEquals("Lubrication <em>guide</em>", result.getDocuments().get(0).getField("title_t").getValue());
	}

	@Test
	public void stringFacetsNarrowInTheirSelectionType() throws Exception {
		// This facet's selection type is left at its default, while the other two are set to OR
		// and SINGLE.
		StringFacetFeature and = TestClients.facet("industry_ss");
		StringFacetFeature or = TestClients.facet("format_s");
		or.setSelectionType(FacetSelectionType.OR);
		StringFacetFeature single = TestClients.facet("mediatype_s");
		single.setSelectionType(FacetSelectionType.SINGLE);

		// Mining narrows the hits to 2, and the two format_s values under OR keep a document that
		// matches either one, so both are listed as selected with 1 hit each. No mediatype_s value
		// is sent, so document=2 is unselected.
		QueryResult result = TestClients.standard(and, or, single).search(params("q", "*:*",
				"facet_industry_ss", "Mining", "facet_format_s", "pdf", "facet_format_s", "html"));
		assertEquals(2, result.getNumberOfHits());
		assertEquals(Arrays.asList("Mining=2*"), items(result, "facet_industry_ss"));
		assertEquals(Arrays.asList("html=1*", "pdf=1*"), items(result, "facet_format_s"));
		assertEquals(Arrays.asList("document=2"), items(result, "facet_mediatype_s"));

		result = TestClients.standard(single).search(params("q", "*:*", "facet_mediatype_s", "video"));
		assertEquals(1, result.getNumberOfHits());
		// The SINGLE facet still counts the unselected value (document=5) after video narrows the
		// hits to 1, so its counts ignore its own filter and the user can switch to the other
		// value.
		assertEquals(Arrays.asList("document=5", "video=1*"), items(result, "facet_mediatype_s"));
	}

	@Test
	public void staticChoiceFacetCountsItsRangesAboveItsMinimum() throws Exception {
		StaticChoiceFacetFeature size = new StaticChoiceFacetFeature();
		size.setField("filesize_f");
		size.setFacetName("size");
		// The minimum count of 1 drops ranges with no hits, which is why the huge range is missing
		// from the first list.
		size.setMinCount("1");
		size.setSettings(Arrays.asList(option("[0 TO 1]", "small"), option("[1 TO *]", "large"), option("[100 TO *]", "huge")));

		assertEquals(Arrays.asList("small=3", "large=3"), items(TestClients.standard(size).search(params("q", "*:*")), "size"));
		// After narrowing to the large range, only the selected range is listed, marked with a
		// star.
		QueryResult result = TestClients.standard(size).search(params("q", "*:*", "size", "[1 TO *]"));
		assertEquals(3, result.getNumberOfHits());
		assertEquals(Arrays.asList("large=3*"), items(result, "size"));

		size.setSelectionType(FacetSelectionType.OR);
		assertEquals(3, TestClients.standard(size).search(params("q", "*:*", "size", "[0 TO 1]")).getNumberOfHits());
		// Both ranges are selected under OR. The search gets a copy, so that this object still
		// holds both values when the applied item edits it below.
		SearchParameters both = params("q", "*:*", "size", "[0 TO 1]", "size", "[1 TO *]");
		StaticChoiceFacet facet = (StaticChoiceFacet) TestClients.standard(size).search(both.copy()).getFacet("size");
		// The first applied item is the [0 TO 1] selection, and modifying the parameters removes
		// its own value, leaving only [1 TO *].
		facet.getAppliedItems().get(0).modifyParameters(both);
		assertEquals(Arrays.asList("[1 TO *]"), both.getAll("size"));
	}

	@Test
	public void dateRangeFacetCountsEachGap() throws Exception {
		DateRangeFacetFeature dates = new DateRangeFacetFeature();
		dates.setField("addeddocdatetime_dt");
		dates.setStart(DatatypeConverter.parseDateTime("2014-01-01T00:00:00Z").getTime());
		dates.setEnd(DatatypeConverter.parseDateTime("2014-07-01T00:00:00Z").getTime());
		// A six-month span with a three-month gap gives two buckets, each labelled by its start
		// time and each counting 3.
		dates.setGap("+3MONTHS");

		QueryResult result = TestClients.standard(dates).search(params("q", "*:*"));
		assertEquals(Arrays.asList("2014-01-01T00:00:00Z=3", "2014-04-01T00:00:00Z=3"), items(result, "facet_addeddocdatetime_dt"));
		// The percentage of the first bucket is 3 of 6 hits, which is 50.
		assertEquals(50, ((StandardFacet<StandardFacetItem>) result.getFacet("facet_addeddocdatetime_dt")).getAllItems().iterator().next().getPercentageCount());
	}

	@Test
	public void dynamicFacetsAreAskedForInTheRequest() throws Exception {
		// The feature has no configuration: the request names the field through dynamicFacet and
		// its display name through displayName_ plus the field, and the result is keyed facet_
		// plus the field.
		QueryResult result = TestClients.standard(new DynamicFacetsFeature()).search(params("q", "*:*",
				"dynamicFacet", "industry_ss", "displayName_industry_ss", "Industry"));

		assertEquals("Industry", result.getFacet("facet_industry_ss").getDisplayName());
		// The expected order lists higher counts first and ties alphabetically.
		assertEquals(Arrays.asList("Automotive=2", "Mining=2", "Food=1", "Machine tools=1"), items(result, "facet_industry_ss"));
	}

	@Test
	public void facetTabsFilterOnTheChosenTab() throws Exception {
		SolrFacetTabFeature tabs = new SolrFacetTabFeature();
		tabs.setField("mediatype_s");
		tabs.setParamName("tab");
		tabs.setSettings(new ArrayList<StaticChoiceOption>(Arrays.asList(option("document", "Documents"), option("video", "Videos"))));
		// The tab parameter value has the form field:value; mediatype_s:video selects the Videos
		// tab and narrows the hits to 1.
		SearchParameters params = params("q", "*:*", "tab", "mediatype_s:video");

		QueryResult result = TestClients.standard(tabs).search(params);
		assertEquals(1, result.getNumberOfHits());
		List<String> out = new ArrayList<String>();
		for (Tab t : result.getTabSets().get(0).getTabs()) {
			out.add(t.getDisplayName() + "=" + t.getTabCount() + (t.isSelected() ? "*" : ""));
		}
		// Documents still counts 5, the count before the tab filter, so the tabs show what
		// switching to another tab would find.
		assertEquals(Arrays.asList("Documents=5", "Videos=1*"), out);
	}
}
