/*
 * Loads a Spring XML context from an in-memory string that declares SpringSearchClientFactory and
 * a Solr client bean named solr, then gets that client through the factory and searches with it.
 * The client's server URL comes from the test.solr.url placeholder, which is filled from a system
 * property. The property has to be set before the context is created, and the context is closed
 * when the test ends.
 */
package com.gardetix.jellyfish.spring;

import static org.junit.Assert.assertEquals;

import com.gardetix.jellyfish.core.AvailabilityStatus;
import com.gardetix.jellyfish.core.ClientInitActions;
import com.gardetix.jellyfish.core.SearchClient;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.solr.TestSolrHome;

import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.io.ByteArrayResource;

public class SpringSearchClientFactoryTest {

	/**
	 * The property-placeholder has no location, so ${test.solr.url} resolves from the environment,
	 * which includes system properties; annotation-config turns on annotation processing for the
	 * factory bean.
	 */
	private static final String CONTEXT = "<beans xmlns='http://www.springframework.org/schema/beans'"
			+ " xmlns:context='http://www.springframework.org/schema/context'"
			+ " xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance'"
			+ " xsi:schemaLocation='http://www.springframework.org/schema/beans http://www.springframework.org/schema/beans/spring-beans.xsd"
			+ " http://www.springframework.org/schema/context http://www.springframework.org/schema/context/spring-context.xsd'>"
			+ "<context:annotation-config/><context:property-placeholder/>"
			+ "<bean class='com.gardetix.jellyfish.spring.SpringSearchClientFactory'/>"
			+ "<bean id='solr' class='com.gardetix.jellyfish.solr.SolrSearchClient'>"
			+ "  <property name='configuration'><bean class='com.gardetix.jellyfish.solr.SolrSearchConfiguration'>"
			+ "    <property name='serverUrl' value='${test.solr.url}'/></bean></property>"
			+ "  <property name='searchFeatures'><list><bean class='com.gardetix.jellyfish.query.BasicQueryFeature'/>"
			+ "    <bean class='com.gardetix.jellyfish.solr.documents.SolrDocumentsFeature'/></list></property>"
			+ "</bean></beans>";

	@Test
	public void clientBeansOfTheContextAreInitialisedAndSearch() throws Exception {
		// Set before the context is built, because placeholders are resolved while the bean
		// definitions load.
		System.setProperty("test.solr.url", TestSolrHome.httpUrl());
		GenericXmlApplicationContext context = new GenericXmlApplicationContext(new ByteArrayResource(CONTEXT.getBytes("UTF-8")));
		try {
			// The factory looks the client up by its bean name. This init action does not
			// initialise the client again and only checks availability.
			SearchClient client = SpringSearchClientFactory.getSpringSearchClient("solr", ClientInitActions.NO_INIT_BUT_CHECK_AVAILABILITY);
			assertEquals(AvailabilityStatus.OK, client.checkAvailability());
			SearchParameters params = new SearchParameters();
			params.addParameter("q", "bearings");
			// The query and documents features are enough to find the three bearings documents
			// over HTTP.
			assertEquals(3, client.search(params).getNumberOfHits());
		} finally {
			// Closed in finally, so the context and its beans are released even when an assertion
			// fails.
			context.close();
		}
	}
}
