/*
 * Checks the two pagination features and the sort feature over the six test documents. search()
 * builds an embedded client from the query feature, the documents feature and one pagination
 * feature, so only those three act on the request. The sort test uses the standard client instead.
 */
package com.gardetix.jellyfish.pagination;

import static com.gardetix.jellyfish.solr.TestClients.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.query.BasicQueryFeature;
import com.gardetix.jellyfish.solr.TestClients;
import com.gardetix.jellyfish.sort.BasicSortItem;
import com.gardetix.jellyfish.sort.BasicSortings;
import com.gardetix.jellyfish.sort.ExtensibleSortFeature;
import com.gardetix.jellyfish.sort.SortOption;
import com.gardetix.jellyfish.sort.SortOrder;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PaginationAndSortTest {

	private static QueryResult search(AbstractPaginationFeature pagination, String... params) throws Exception {
		return TestClients.embedded(new BasicQueryFeature(), TestClients.documents(), pagination).search(params(params));
	}

	@Test
	public void basicPaginationHasAPageItemPerPageAndMarksTheCurrentOne() throws Exception {
		// Offset 2 with 2 hits per page over six documents gives three pages starting at 0, 2 and
		// 4, with the second one current.
		QueryResult result = search(new BasicPaginationFeature(), "q", "*:*", "offset", "2", "hits", "2");

		assertEquals(2, result.getDocuments().size());
		List<? extends PaginationItem> pages = result.getPagination().getPaginationList();
		assertEquals(3, pages.size());
		assertFalse(pages.get(0).isSelected());
		assertTrue(pages.get(1).isSelected());
		SearchParameters next = params("q", "*:*", "offset", "2", "hits", "2");
		// The third page item rewrites the offset to 4, its first hit.
		pages.get(2).modifyParameters(next);
		assertEquals("4", next.getFirst("offset"));
	}

	@Test
	public void scrollingPaginationLinksThePagesAroundTheCurrentOne() throws Exception {
		ScrollingPaginationFeature feature = new ScrollingPaginationFeature();
		feature.setNumPages(3);
		// An offset of -3 and hits of x are out of range or not numbers, and the expected values
		// show they fall back to offset 0 and 10 hits. At ten per page, all six documents fit on
		// one page.
		ScrollingPagination pagination = (ScrollingPagination) search(feature, "q", "*:*", "offset", "-3", "hits", "x").getPagination();

		assertEquals(10, pagination.getHitsPerPage());
		assertEquals(0, pagination.getOffset());
		assertEquals(1, pagination.getPaginationList().size());

		pagination = (ScrollingPagination) search(feature, "q", "*:*", "offset", "3", "hits", "2").getPagination();
		// Offset 3 with two per page lies in the page that starts at 2, so previous starts at 0
		// and next at 4; numPages 3 allows three page links.
		assertEquals(3, pagination.getPaginationList().size());
		assertEquals(0, pagination.getPrevious().getStart());
		assertEquals(4, pagination.getNext().getStart());
	}

	@Test
	public void sortFeatureSortsByTheParameterOrTheDefaultAndListsTheOptions() throws Exception {
		ExtensibleSortFeature sort = new ExtensibleSortFeature();
		SortOption relevance = new SortOption("score", "relevance", SortOrder.DESCENDING);
		sort.setDefaultSort(relevance);
		// Options keep this list order, so the size option is item 1 of the sorting component.
		sort.setAvailableSortings(Arrays.asList(relevance, new SortOption("filesize_f", "smallest", SortOrder.ASCENDING)));

		// The sort value has the form field:ORDER, naming an available option; ascending
		// filesize_f puts document 3 first.
		QueryResult bySize = TestClients.standard(sort).search(params("q", "*:*", "sort", "filesize_f:ASCENDING"));
		assertEquals("3", bySize.getDocuments().get(0).getField("id").getValue());
		BasicSortings sortings = (BasicSortings) bySize.getResultComponent("sorting");
		BasicSortItem smallest = sortings.getItems().get(1);
		assertTrue(smallest.isSelected());
		assertEquals("smallest", smallest.getDisplayName());

		QueryResult byDefault = TestClients.standard(sort).search(params("q", "*:*"));
		// With no sort parameter, the default relevance option, item 0, is the selected one.
		assertTrue(((BasicSortings) byDefault.getResultComponent("sorting")).getItems().get(0).isSelected());
	}
}
