/*
 * Writes a temporary pipe-separated keymatch file and loads it into StaticKeymatchFeature through
 * init(). It then checks which rows a query gets back and in what order.
 */
package com.gardetix.jellyfish.keymatch;

import static com.gardetix.jellyfish.solr.TestClients.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.solr.TestClients;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class StaticKeymatchFeatureTest {

	@Test
	public void keymatchesOfTheQueryComeFromTheCsvFileByRank() throws Exception {
		File csv = File.createTempFile("keymatches", ".csv");
		csv.deleteOnExit();
		// The first row is a header. The query keys differ only in case, one bearings rank is not
		// a number and the oil rank is empty, so the rows cover case folding and unreadable ranks.
		Files.write(csv.toPath(), Arrays.asList("Query|URL|Title|Description|Rank",
				"Bearings|http://b/2|Second|Bearing guide|2", "bearings|http://b/1|First|Bearing list|1",
				"bearings|http://b/3|Last|No rank|x", "grease|http://g|Grease|Grease guide|1", "oil|http://o|Oil|Oil guide|"), StandardCharsets.UTF_8);
		StaticKeymatchFeature keymatches = new StaticKeymatchFeature();
		keymatches.setKeyStorePath(csv.getPath());
		keymatches.setCsvSeparator("|");
		// init() is called after the file is written and after the path and separator are set,
		// since it is the step that loads the rows.
		keymatches.init();

		// BEARINGS matches all three bearings rows whatever their case. They come back by rank, 1
		// then 2, with the row ranked x last.
		QueryResult result = TestClients.standard(keymatches).search(params("q", "BEARINGS"));
		KeyMatchList list = (KeyMatchList) result.getResultComponent("keymatches");
		assertEquals(3, list.getKeyMatches().size());
		assertEquals("http://b/1", list.getKeyMatches().get(0).getUrl());
		assertEquals("Bearing guide", list.getKeyMatches().get(1).getSummary());
		assertEquals("Last", list.getKeyMatches().get(2).getTitle());

		result = TestClients.standard(keymatches).search(params("q", "seal"));
		// A query with no rows still yields the keymatches component, holding an empty list.
		assertTrue(((KeyMatchList) result.getResultComponent("keymatches")).getKeyMatches().isEmpty());
	}
}
