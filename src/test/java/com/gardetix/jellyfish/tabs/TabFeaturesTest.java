/*
 * Tests tab features on the sample index: static tabs without counts, facet-backed tabs, a facet
 * turned into tabs, and tabs built from federated clients. The tabs helper flattens a TabSet into
 * "name=count" strings with a star on the selected tab. onFormats wires the format_s string facet
 * from TestClients into any FacetTabFeature, so the expected tabs are pdf, html and mp4.
 */
package com.gardetix.jellyfish.tabs;

import static com.gardetix.jellyfish.solr.TestClients.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.domain.SearchResult;
import com.gardetix.jellyfish.domain.query.Query;
import com.gardetix.jellyfish.domain.query.SearchParameter;
import com.gardetix.jellyfish.facets.StandardFacetFeature;
import com.gardetix.jellyfish.features.SearchFeature;
import com.gardetix.jellyfish.federate.FederatedClientConfig;
import com.gardetix.jellyfish.federate.FederatedSearchClient;
import com.gardetix.jellyfish.query.StaticQueryStringSetter;
import com.gardetix.jellyfish.solr.TestClients;
import com.gardetix.jellyfish.webservice.JellyfishSearcher;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TabFeaturesTest {

	private static List<String> tabs(TabSet set) {
		List<String> out = new ArrayList<String>();
		for (Tab t : set.getTabs()) {
			out.add(t.getDisplayName() + "=" + t.getTabCount() + (t.isSelected() ? "*" : ""));
		}
		return out;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private static <T extends FacetTabFeature> T onFormats(T feature) {
		feature.setFacetFeature((StandardFacetFeature) TestClients.facet("format_s"));
		return feature;
	}

	@Test
	public void staticTabsReachTheServiceResultWithoutCounts() throws Exception {
		SimpleStaticTabFeature tabs = new SimpleStaticTabFeature();
		// Both tabs use the "tabs" parameter, so the value news selects the second tab.
		tabs.setTabs(Arrays.asList(new BasicTab("All", "all", "tabs", null, false), new BasicTab("News", "news", "tabs", null, false)));
		Query query = new Query(new ArrayList<SearchParameter>(Arrays.asList(
				new SearchParameter("q", Arrays.asList("*:*")), new SearchParameter("tabs", Arrays.asList("news")))));

		// JellyfishSearcher converts the client's result into the service SearchResult, where the
		// uncounted static tabs report -1.
		SearchResult result = new JellyfishSearcher().search(query, TestClients.standard(tabs));

		assertEquals(2, result.getTabs().size());
		assertEquals(-1, result.getTabs().get(1).getCount());
		assertTrue(result.getTabs().get(1).isSelected());
		assertFalse(result.getTabs().get(0).isSelected());

		// Called directly with no query result; tab counts stay null.
		TabSet news = tabs.createResultComponent(null, params("tabs", "news"));
		tabs.createResultComponent(null, params("tabs", "all"));
		// The later call with "all" leaves the returned news set unchanged, so each call builds
		// its own TabSet.
		assertEquals(Arrays.asList("All=null", "News=null*"), tabs(news));
	}

	@Test
	public void facetTabsFilterTheSearchAndCountTheirValues() throws Exception {
		FacetTabFeature tabs = onFormats(new FacetTabFeature());
		tabs.setCreateAllTab(true);
		tabs.setAllTabDisplayName("Everything");

		QueryResult all = TestClients.standard(tabs).search(params("q", "*:*"));
		// With no format selected, the all tab counts every hit (6) and is selected, followed by
		// one tab per facet value.
		assertEquals(Arrays.asList("Everything=6*", "pdf=4", "html=1", "mp4=1"), tabs(all.getTabSets().get(0)));
		QueryResult html = TestClients.standard(tabs).search(params("q", "*:*", "facet_format_s", "html"));
		assertEquals(1, html.getNumberOfHits());
		// Index 1 is the html tab, since the all tab comes first.
		assertEquals("html=1*", tabs(html.getTabSets().get(0)).get(1));
	}

	@Test
	public void facetToTabTranslatorTurnsTheFacetIntoTabs() throws Exception {
		StandardFacetFeature<?, ?, ?> facet = TestClients.facet("format_s");
		QueryResult result = TestClients.standard((SearchFeature) facet, onFormats(new FacetToTabTranslatorFeature())).search(params("q", "*:*"));

		// The facet's values become tabs, and the facet itself is removed from the result.
		assertEquals(Arrays.asList("pdf=4", "html=1", "mp4=1"), tabs(result.getTabSets().get(0)));
		assertNull(result.getFacet("facet_format_s"));
	}

	@Test(expected = SearchException.class)
	public void facetToTabTranslatorWithoutItsFacetFails() throws Exception {
		// The translator needs its facet among the client's features, and without it the search
		// fails with SearchException.
		TestClients.standard(onFormats(new FacetToTabTranslatorFeature())).search(params("q", "*:*"));
	}

	@Test
	public void federatedResultsBecomeATabPerClient() throws Exception {
		FederatedClientConfig docs = new FederatedClientConfig(TestClients.standard(), null, null);
		StaticQueryStringSetter onlyVideos = new StaticQueryStringSetter();
		onlyVideos.setQueryString("mediatype_s:video");
		// The videos client fixes its query string to video documents.
		FederatedClientConfig videos = new FederatedClientConfig(TestClients.standard(onlyVideos), Arrays.asList("q"), null);
		FederatedResultsToTabsFeature tabs = new FederatedResultsToTabsFeature();
		tabs.setFederatedClientConfigs(ImmutableMap.of("docs", docs, "videos", videos));
		FederatedSearchClient client = new FederatedSearchClient();
		client.setClients(Arrays.asList(docs, videos));
		client.setMainClient(docs);
		client.setSearchFeatures(Arrays.<SearchFeature> asList(tabs));

		// The tab value videos selects that client's tab, and each tab is named after its key in
		// the config map.
		QueryResult result = client.search(params("q", "bearings", "tab", "videos"));

		// Each tab counts its own client's hits: 3 for bearings in docs, 1 in videos.
		assertEquals(Arrays.asList("docs=3", "videos=1*"), tabs(result.getTabSets().get(0)));
	}
}
