/*
 * Runs one faceted search for the class and checks that its SearchResult survives each wire form:
 * JAXB XML, Jackson JSON and Java serialization. The static result is shared by all tests and only
 * read, so test order does not matter. Faceting on format_s gives a facet whose first item is pdf,
 * with two of the three bearings hits.
 */
package com.gardetix.jellyfish.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.gardetix.jellyfish.domain.doc.MapField;
import com.gardetix.jellyfish.domain.facet.StandardFacet;
import com.gardetix.jellyfish.domain.query.Query;
import com.gardetix.jellyfish.solr.TestClients;
import com.gardetix.jellyfish.solr.facets.StringFacetFeature;
import com.gardetix.jellyfish.webservice.JellyfishSearcher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import javax.xml.bind.JAXBContext;

import org.junit.BeforeClass;
import org.junit.Test;

public class SearchResultFormsTest {

	/**
	 * Filled once by search() before any test runs; every test compares against it.
	 */
	private static SearchResult result;

	@BeforeClass
	public static void search() throws Exception {
		StringFacetFeature facet = new StringFacetFeature();
		facet.setField("format_s");
		// JellyfishSearcher turns a Query plus a client into the SearchResult that the serializers
		// below handle.
		result = new JellyfishSearcher().search(new Query("bearings"), TestClients.standard(facet));
	}

	@Test
	public void xmlRoundTripKeepsTheComponents() throws Exception {
		// Only SearchResult is named to the context, so the document, facet and pagination classes
		// it holds must be reachable from its JAXB mapping for the round trip to keep them.
		JAXBContext jaxb = JAXBContext.newInstance(SearchResult.class);
		StringWriter xml = new StringWriter();
		jaxb.createMarshaller().marshal(result, xml);
		SearchResult back = (SearchResult) jaxb.createUnmarshaller().unmarshal(new StringReader(xml.toString()));

		assertEquals(3, back.getNumberOfHits());
		assertEquals(3, back.getDocuments().size());
		// Fields are compared by their toString text, which checks the value without relying on an
		// equals method of the field class.
		assertEquals(result.getDocuments().get(0).getField("title_s").toString(),
				back.getDocuments().get(0).getField("title_s").toString());
		StandardFacet facet = (StandardFacet) back.getFacets().get(0);
		assertEquals("pdf", facet.getSelectableItems().get(0).getDisplayName());
		assertEquals(2, facet.getSelectableItems().get(0).getCount());
		assertEquals(3, back.getPagination().getHitsReturned());
	}

	@Test
	public void emptyMapFieldReadsBackFromXml() throws Exception {
		// An empty map is the edge case here: the read-back MapField must hold an empty map rather
		// than null, or the isEmpty call below would throw.
		JAXBContext jaxb = JAXBContext.newInstance(MapField.class);
		StringWriter xml = new StringWriter();
		jaxb.createMarshaller().marshal(new MapField("m", new HashMap<String, String>()), xml);

		assertTrue(((MapField) jaxb.createUnmarshaller().unmarshal(new StringReader(xml.toString()))).getValue().isEmpty());
	}

	@Test
	public void jsonHasTheComponentsByName() throws Exception {
		JsonNode json = new ObjectMapper().readTree(new ObjectMapper().writeValueAsString(result));

		assertEquals(3, json.get("numberOfHits").asInt());
		// In JSON the components are grouped by kind under "components", so the document list sits
		// at components.doclists[0] and each document maps field names straight to values.
		JsonNode doc = json.get("components").get("doclists").get(0).get("documents").get(0);
		assertEquals(result.getDocuments().get(0).getField("title_s").toString(), doc.get("title_s").asText());
		// Only the presence of the key is checked, because timing values differ from run to run.
		assertTrue(json.get("components").get("searchTimes").has("totalSearchTimeInMillis"));
	}

	@Test
	public void javaSerializationRoundTrip() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The result and every object it holds must be Serializable; any one that is not makes
		// writeObject throw.
		new ObjectOutputStream(bytes).writeObject(result);
		SearchResult back = (SearchResult) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		assertEquals(3, back.getDocuments().size());
		assertEquals(result.getFacets().get(0).getDisplayName(), back.getFacets().get(0).getDisplayName());
	}
}
