/*
 * Drives the clients that RestServiceFactory makes against an IndexServiceStub, which is started
 * before each test and stopped after it, all on the books collection. The tests cover adding,
 * updating, fetching and removing whole documents; partial updates and removal by field-name
 * prefix; summaries filtered by id, status and query; the error text a client sees; and the
 * batching client's sends and callbacks.
 */
package com.gardetix.indexsvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardetix.indexsvc.domain.Document;
import com.gardetix.indexsvc.domain.DocumentStatus;
import com.gardetix.indexsvc.domain.DocumentSummary;
import com.gardetix.indexsvc.domain.Operation;
import com.gardetix.indexsvc.domain.query.QueryHandler;
import com.gardetix.indexsvc.rest.client.BatchCallbackHandler;
import com.gardetix.indexsvc.rest.client.BatchingRestDocumentService;
import com.gardetix.indexsvc.rest.client.RestDocumentCompositeService;
import com.gardetix.indexsvc.rest.client.RestDocumentService;
import com.gardetix.indexsvc.rest.client.RestDocumentSummaryService;
import com.gardetix.indexsvc.rest.client.RestServiceFactory;
import com.gardetix.indexsvc.stub.IndexServiceStub;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.web.client.RestClientException;

/**
 * The clients that RestServiceFactory makes, against the stand-in index service.
 */
public class RestClientsTest {

	private IndexServiceStub stub;
	private RestServiceFactory factory;
	private RestDocumentService docs;

	@Before
	public void start() throws Exception {
		stub = new IndexServiceStub();
		// The URL is read from the stub after it starts, rather than built from a fixed port.
		stub.start(0);
		factory = new RestServiceFactory(stub.getUrl());
		docs = factory.createRestDocSvc("books");
	}

	@After
	public void stop() {
		stub.stop();
	}

	/**
	 * Names and values are taken in turn, so the count must be even.
	 */
	private static Document doc(String id, String... nameValues) {
		Document d = new Document(id);
		for (int i = 0; i < nameValues.length; i += 2) {
			d.addField(nameValues[i], nameValues[i + 1]);
		}
		return d;
	}

	/**
	 * QueryHandler has only getName, so each handler here is just a name for the server to look
	 * up.
	 */
	private static QueryHandler handler(final String name) {
		return new QueryHandler() {
			public String getName() {
				return name;
			}
		};
	}

	@Test
	public void documentsAreStoredUpdatedFetchedAndRemoved() {
		Document first = doc("1", "title", "Solr in use", "author", "Ann").addField("cover", new byte[] {1, 2});
		docs.add(Arrays.asList(first, doc("2", "title", "Spring")));

		assertEquals(first, docs.getById("1"));
		docs.update(Arrays.asList(doc("2", "title", "Spring again")));
		assertEquals("Spring again", docs.getById("2").getField("title").getValue());
		// Of the three ids asked for, two exist, so two documents come back and the missing id is
		// left out.
		assertEquals(2, docs.getByIds(Arrays.asList("1", "2", "3")).size());
		docs.removeByIds(Arrays.asList("1"));
		// A removed document reads as null.
		assertNull(docs.getById("1"));
		assertEquals(1, docs.getByIds(Arrays.asList("1", "2")).size());
	}

	@Test
	public void partialUpdatesAndPrefixRemovalChangeOnlyTheirFields() {
		docs.add(Arrays.asList(doc("1", "title", "Solr", "person.name", "Ann", "person.age", "40")));
		RestDocumentCompositeService composite = factory.createRestCompositeDocSvc("books");

		// The partial update replaces only person.age and leaves title as it was.
		composite.updateDocumentComposite(Arrays.asList(doc("1", "person.age", "41")));
		assertEquals("41", docs.getById("1").getField("person.age").getValue());
		assertEquals("Solr", docs.getById("1").getField("title").getValue());
		// Removing by the prefix person. drops every field whose name starts with it, leaving only
		// title.
		composite.removeDocumentComposite("1", "person.");
		assertEquals(Sets.newHashSet("title"), docs.getById("1").getUniqueFieldNames());
	}

	@Test
	public void summariesTellEachDocumentsLastOperation() {
		docs.add(Arrays.asList(doc("a", "title", "Solr in use"), doc("b", "title", "Spring"), doc("c", "title", "Solr again")));
		docs.removeByIds(Arrays.asList("b"));
		RestDocumentSummaryService summaries = factory.createRestDocSummarySvc("books");

		DocumentSummary a = summaries.getSummaryById("a");
		assertEquals(Operation.ADD, a.getOperation());
		assertEquals(DocumentStatus.INDEXED, a.getStatus());
		// The removed document b still has a summary, so two of the three ids are found, while x
		// has none.
		assertEquals(2, summaries.getSummaryByIds(Arrays.asList("a", "b", "x")).size());
		assertEquals(Arrays.asList("b"), ids(summaries.getSummariesByStatus(DocumentStatus.REMOVED)));
		// With offset 1 and up to 5 hits, the indexed documents a and c skip a and give c.
		assertEquals(Arrays.asList("c"), ids(summaries.getSummariesByStatus(DocumentStatus.INDEXED, 1, 5)));
		// The text handler matches SOLR against both Solr titles regardless of case, while the
		// field handler below takes field:value and matches only c.
		assertEquals(Arrays.asList("a", "c"), ids(summaries.getSummariesByQuery("SOLR", handler("text"), 0, 10)));
		assertEquals(Arrays.asList("c"), ids(summaries.getSummariesByQuery("title:Solr again", handler("field"), 0, 10)));
		assertEquals(Long.valueOf(2), summaries.getCollectionSummary().getDocumentStatusCounts().get(DocumentStatus.INDEXED));
		assertEquals(Long.valueOf(1), summaries.getCollectionSummary().getDocumentStatusCounts().get(DocumentStatus.REMOVED));
	}

	@Test
	public void serverErrorsSurfaceAsRestClientExceptions() {
		try {
			factory.createRestDocSummarySvc("books").getSummariesByQuery("x", handler("nosuch"), 0, 1);
			throw new AssertionError("no exception");
		} catch (RestClientException e) {
			// The server's error text reaches the client as the exception's message.
			assertEquals("Unknown query handler 'nosuch' or query 'x'", e.getMessage());
		}
	}

	@Test
	public void batchingSendsFullBatchesAndOnFlushAndCallsBack() throws Exception {
		final List<String> added = new ArrayList<String>();
		final List<String> failed = new ArrayList<String>();
		// Records the ids of successful adds and removes, and the ids of failed adds.
		BatchCallbackHandler callback = new BatchCallbackHandler() {
			public synchronized void onSuccess(List<String> adds, List<String> updates, List<String> removes) {
				added.addAll(adds);
				added.addAll(removes);
			}

			public synchronized void onFailure(List<Document> adds, List<Document> updates, List<String> removes) {
				for (Document d : adds) {
					failed.add(d.getDocId());
				}
			}
		};
		BatchingRestDocumentService batching = factory.createRestDocSvc("books", 2, 10, callback);
		batching.add(doc("1", "t", "a"));
		batching.add(doc("2", "t", "b"));
		batching.add(doc("3", "t", "c"));
		batching.removeById("2");
		batching.flush();

		// onSuccess appends adds before removes, so 3 and then the removed 2 close the list.
		assertEquals(Arrays.asList("1", "2", "3", "2"), added);
		assertNull(docs.getById("2"));
		assertTrue(failed.isEmpty());

		// With the stub stopped, the flushed add of 4 reaches onFailure, and flush does not throw.
		stub.stop();
		batching.add(doc("4", "t", "d"));
		batching.flush();
		assertEquals(Arrays.asList("4"), failed);
		stub.start(0);
	}

	/**
	 * Keeps the summaries' order, so the tests can compare id lists exactly.
	 */
	private static List<String> ids(List<DocumentSummary> summaries) {
		List<String> out = new ArrayList<String>();
		for (DocumentSummary s : summaries) {
			out.add(s.getDocId());
		}
		return out;
	}
}
