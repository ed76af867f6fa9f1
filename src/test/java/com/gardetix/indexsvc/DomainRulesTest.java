/*
 * Checks the index service's domain rules: how documents validate and order their fields, how
 * queries are built and restrictions compare, and how documents and summaries survive JSON and XML
 * round trips. Each test builds values through the public domain types and compares them with
 * equals or with their text form, so the tests also fix the toString formats.
 */
package com.gardetix.indexsvc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.gardetix.indexsvc.domain.CollectionSummary;
import com.gardetix.indexsvc.domain.Document;
import com.gardetix.indexsvc.domain.DocumentStatus;
import com.gardetix.indexsvc.domain.DocumentSummary;
import com.gardetix.indexsvc.domain.Operation;
import com.gardetix.indexsvc.domain.field.BinaryField;
import com.gardetix.indexsvc.domain.field.Field;
import com.gardetix.indexsvc.domain.field.StringField;
import com.gardetix.indexsvc.domain.query.InvalidQueryException;
import com.gardetix.indexsvc.domain.query.Query;
import com.gardetix.indexsvc.domain.query.restriction.Restriction;
import com.gardetix.indexsvc.domain.rest.json.JsonCollectionSummary;
import com.gardetix.indexsvc.domain.rest.json.JsonDocument;
import com.gardetix.indexsvc.domain.rest.json.JsonDocumentSummary;
import com.gardetix.indexsvc.domain.rest.xml.XmlDocumentList;
import com.gardetix.indexsvc.domain.rest.xml.XmlDocumentSummaryList;
import com.gardetix.indexsvc.domain.rest.xml.XmlIdList;
import com.gardetix.indexsvc.domain.rest.xml.XmlDocument;
import com.gardetix.indexsvc.domain.rest.xml.XmlDocumentSummary;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.bind.JAXBContext;

import org.junit.Test;

public class DomainRulesTest {

	/**
	 * Built fresh on each call, so adding a field to one copy, as in the last check of the first
	 * test, never changes another; the two author values test a repeated name.
	 */
	private static Document book() {
		return new Document("b1").addField("title", "Solr").addField("author", "Ann").addField("author", "Bo")
				.addField("cover", new byte[] {1, 2, 3});
	}

	@Test
	public void documentsCheckTheirIdsAndFieldsAndOrderFieldsByName() {
		// Each of these must throw IllegalArgumentException: a blank id, a blank field name and a
		// null string value.
		for (Runnable bad : Arrays.<Runnable> asList(
				() -> new Document(" "), () -> book().addField(" ", "x"), () -> book().addField("x", (String) null))) {
			try {
				bad.run();
				// This is thrown outside the catch for IllegalArgumentException, so a bad input
				// that is accepted fails the test.
				throw new AssertionError("accepted");
			} catch (IllegalArgumentException expected) {
			}
		}
		List<String> names = new ArrayList<String>();
		for (Field<?> f : book().getFields()) {
			names.add(f.getName() + "=" + (f instanceof StringField ? f.getValue() : "bytes"));
		}
		// Fields come back sorted by name, while the two author values keep the order they were
		// added in: Ann before Bo.
		assertEquals(Arrays.asList("author=Ann", "author=Bo", "cover=bytes", "title=Solr"), names);
		// getField on a repeated name returns its first value.
		assertEquals("Ann", book().getField("author").getValue());
		assertEquals(book(), book());
		assertNotEquals(book(), book().addField("author", "Cy"));
	}

	@Test
	public void queriesAreBuiltFromStatementsAndRestrictions() {
		Query q = Query.byQuery(Restriction.and(Restriction.eq("author", "Ann"),
				Restriction.or(Restriction.gt("year", 2000), Restriction.contains("title", "solr")), Restriction.isNull("isbn")))
				.offsetBy(10).limitTo(50).build();

		// The text shows the nesting: and and or print as AND([...]) and OR([...]), each
		// restriction prints as field, operator and value, isNull prints as an == comparison with
		// <null>, and status is unset.
		assertEquals("Query{stmt=AND([author==Ann, OR([year>2000, title~=solr]), isbn==<null>]), status=null, offset=10, hits=50}", q.toString());
		// withMaxHits only lowers the hit count: a cap of 20 under 50 gives 20, while a cap of 100
		// keeps 50.
		assertEquals(20, q.withMaxHits(20).getHits());
		assertEquals(50, q.withMaxHits(100).getHits());
		assertEquals(Restriction.neq("a", 1), Restriction.neq("a", 1));
		assertNotEquals(Restriction.lt("a", 1), Restriction.gt("a", 1));
		assertNotEquals(Restriction.isNull("a"), Restriction.isNotNull("a"));
		try {
			// nor with a single operand is rejected with InvalidQueryException.
			Restriction.nor(Restriction.eq("a", 1));
			throw new AssertionError("one operand accepted");
		} catch (InvalidQueryException expected) {
		}
	}

	@Test
	public void jsonFormsRoundTrip() throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		// After being written to JSON and read back through JsonDocument, the document must equal
		// the original and still hold its bytes.
		Document back = mapper.readValue(mapper.writeValueAsString(new JsonDocument(book())), JsonDocument.class).toDomain();
		assertEquals(book(), back);
		assertArrayEquals(new byte[] {1, 2, 3}, ((BinaryField) back.getField("cover")).getValue());

		DocumentSummary summary = new DocumentSummary("b1", Operation.UPDATE, DocumentStatus.ERROR, new Date(5), UUID.randomUUID());
		DocumentSummary summaryBack = mapper.readValue(mapper.writeValueAsString(new JsonDocumentSummary(summary)), JsonDocumentSummary.class).toDomain();
		assertEquals(summary, summaryBack);
		assertEquals(DocumentStatus.ERROR, summaryBack.getStatus());
		assertEquals(new Date(5), summaryBack.getLastModified());

		Map<DocumentStatus, Long> counts = new EnumMap<DocumentStatus, Long>(DocumentStatus.class);
		counts.put(DocumentStatus.INDEXED, 2L);
		String collection = mapper.writeValueAsString(new JsonCollectionSummary(new CollectionSummary("books", counts)));
		// The collection summary is written as its id plus a map from status name to count.
		assertEquals("{\"collectionId\":\"books\",\"summary\":{\"INDEXED\":2}}", collection);
		assertEquals(counts, mapper.readValue(collection, JsonCollectionSummary.class).toDomain().getDocumentStatusCounts());
	}

	@Test
	public void xmlFormsRoundTrip() throws Exception {
		JAXBContext jaxb = JAXBContext.newInstance(XmlDocumentList.class, XmlDocumentSummary.class);
		StringWriter xml = new StringWriter();
		jaxb.createMarshaller().marshal(new XmlDocumentList(new XmlDocument(book())), xml);
		Document[] back = ((XmlDocumentList) jaxb.createUnmarshaller().unmarshal(new StringReader(xml.toString()))).toDomain();
		assertEquals(book(), back[0]);

		// This summary is built without a date, unlike the JSON one.
		DocumentSummary summary = new DocumentSummary("b1", Operation.REMOVE, DocumentStatus.REMOVED, UUID.randomUUID());
		xml = new StringWriter();
		jaxb.createMarshaller().marshal(new XmlDocumentSummary(summary), xml);
		DocumentSummary summaryBack = ((XmlDocumentSummary) jaxb.createUnmarshaller().unmarshal(new StringReader(xml.toString()))).toDomain();
		assertEquals(summary, summaryBack);
		assertEquals(Operation.REMOVE, summaryBack.getOperation());
		assertFalse(xml.toString().isEmpty());

		jaxb = JAXBContext.newInstance(XmlDocumentList.class, XmlDocumentSummaryList.class, XmlIdList.class);
		// Empty root elements unmarshal to empty arrays, not null, for all three list types.
		assertEquals(0, ((XmlDocumentSummaryList) jaxb.createUnmarshaller().unmarshal(new StringReader("<summaries/>"))).toDomain().length);
		assertEquals(0, ((XmlIdList) jaxb.createUnmarshaller().unmarshal(new StringReader("<ids/>"))).toDomain().length);
		assertEquals(0, ((XmlDocumentList) jaxb.createUnmarshaller().unmarshal(new StringReader("<docs/>"))).toDomain().length);
	}
}
