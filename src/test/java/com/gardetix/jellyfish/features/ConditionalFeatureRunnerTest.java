/*
 * Checks that ConditionalFeatureRunner tests the lowercased query against each FeatureGroup's
 * regex and runs only the first group that applies. A group with no regex and alwaysRun set acts
 * as the fallback.
 */
package com.gardetix.jellyfish.features;

import static com.gardetix.jellyfish.solr.TestClients.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.query.BasicQueryFeature;
import com.gardetix.jellyfish.query.StaticQueryStringSetter;
import com.gardetix.jellyfish.result.DocumentListRemover;
import com.gardetix.jellyfish.solr.TestClients;

import java.util.Arrays;

import org.junit.Test;

public class ConditionalFeatureRunnerTest {

	@Test
	public void conditionalRunnerRunsTheFirstMatchingGroupOnly() throws Exception {
		StaticQueryStringSetter videos = new StaticQueryStringSetter();
		videos.setQueryString("mediatype_s:video");
		StaticQueryStringSetter all = new StaticQueryStringSetter();
		all.setQueryString("*:*");
		ConditionalFeatureRunner runner = new ConditionalFeatureRunner();
		runner.setLowercaseQuery(true);
		// "Videos please" lowercases to text matching ^video, so the first group sets the query to
		// mediatype_s:video and removes the document list. "bearings" matches no regex and falls
		// to the always-run group, which searches all six documents.
		runner.setFeatureList(Arrays.asList(group("^video", false, videos, new DocumentListRemover()), group(null, true, all)));
		SearchFeature[] features = {new BasicQueryFeature(), TestClients.documents(), runner};

		QueryResult videoResult = TestClients.embedded(features).search(params("q", "Videos please"));
		assertEquals(1, videoResult.getNumberOfHits());
		// The hit count of 1 is still present after DocumentListRemover, which takes away only the
		// list of documents.
		assertTrue(videoResult.getDocuments().isEmpty());
		assertEquals(6, TestClients.embedded(features).search(params("q", "bearings")).getDocuments().size());
	}

	/**
	 * A null regex combined with alwaysRun true makes a group whose running does not depend on the
	 * query text.
	 */
	private static FeatureGroup group(String regex, boolean alwaysRun, SearchFeature... features) {
		FeatureGroup group = new FeatureGroup();
		group.setRegex(regex);
		group.setAlwaysRun(alwaysRun);
		group.setFeatures(Arrays.asList(features));
		return group;
	}

}
