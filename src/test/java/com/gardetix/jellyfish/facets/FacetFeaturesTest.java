/*
 * Checks facet features on a match-all search: a merger that joins two field facets into one,
 * display-name updaters that rename the merged items, and selecting a facet item through
 * parameters. names() flattens a facet into "name=count" strings so that whole item lists can be
 * compared in order. Each test builds its own client from the TestClients.facet factories.
 */
package com.gardetix.jellyfish.facets;

import static com.gardetix.jellyfish.solr.TestClients.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.solr.TestClients;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class FacetFeaturesTest {

	/**
	 * Casts to StandardFacet, so it works only on facets of that kind.
	 */
	private static List<String> names(Facet facet) {
		List<String> out = new ArrayList<String>();
		for (StandardFacetItem item : ((StandardFacet<? extends StandardFacetItem>) facet).getAllItems()) {
			out.add(item.getDisplayName() + "=" + item.getCount());
		}
		return out;
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private static StandardFacetsMergerFeature merger(StandardFacetFeature... facets) {
		StandardFacetsMergerFeature merger = new StandardFacetsMergerFeature();
		merger.setComponentName("merged");
		merger.setDisplayName("Merged");
		merger.setFacetFeatures((List) Arrays.asList(facets));
		merger.setItemSorter((Comparator) new FacetItemDisplayComparator());
		return merger;
	}

	@Test
	public void mergerJoinsTheItemsOfItsFacetsAndRenamersRenameThem() throws Exception {
		FacetDisplayNamesUpdater names = new FacetDisplayNamesUpdater();
		names.setFacetName("merged");
		names.setMappings(ImmutableMap.of("pdf", "PDF document"));
		RegexFacetDisplayNamesUpdater regex = new RegexFacetDisplayNamesUpdater();
		regex.setFacetName("merged");
		regex.setRegex(true);
		regex.setReplacements(ImmutableMap.of("^(html|mp4)$", "$1 file"));
		// The two plain facet features come before the merger, and the two updaters come after it;
		// both updaters find the merged facet by its component name "merged".
		QueryResult result = TestClients.standard(TestClients.facet("format_s"), TestClients.facet("mediatype_s"),
				merger(TestClients.facet("format_s"), TestClients.facet("mediatype_s")), names, regex).search(params("q", "*:*"));

		Facet merged = result.getFacet("merged");
		assertEquals("Merged", merged.getDisplayName());
		// Counts are kept through renaming. For example, pdf=4 becomes "PDF document=4" through
		// the mapping, and html and mp4 gain " file" through the regex's $1 group. The expected
		// list is in alphabetical order by name.
		assertEquals(Arrays.asList("document=5", "html file=1", "mp4 file=1", "PDF document=4", "video=1"), names(merged));
		// The result holds no facet_format_s component, even though a format_s facet feature was
		// listed on its own.
		assertNull(result.getFacet("facet_format_s"));
	}

	@Test(expected = SearchException.class)
	public void mergerWithoutFacetsFails() throws Exception {
		TestClients.standard(merger()).search(params("q", "*:*"));
	}

	@Test
	public void facetItemsSelectAndDeselectTheirValue() throws Exception {
		// Passing facet_format_s=html applies html as a filter, which leaves one hit.
		QueryResult result = TestClients.standard(TestClients.facet("format_s")).search(params("q", "*:*", "facet_format_s", "html"));

		StandardFacet<? extends StandardFacetItem> facet = (StandardFacet<? extends StandardFacetItem>) result.getFacet("facet_format_s");
		assertEquals(1, result.getNumberOfHits());
		StandardFacetItem html = facet.getAppliedItems().iterator().next();
		assertEquals("html", html.getDisplayName());
		SearchParameters deselect = params("q", "*:*", "facet_format_s", "html");
		// modifyParameters on an applied item takes its value back out of the parameters, so
		// rerunning the search counts all six documents again.
		html.modifyParameters(deselect);
		assertEquals(6, TestClients.standard(TestClients.facet("format_s")).search(deselect).getNumberOfHits());
	}
}
