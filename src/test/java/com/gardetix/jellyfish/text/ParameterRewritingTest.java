/*
 * Tests the parameter-rewriting text features by running them ahead of a query feature and an
 * all-fields documents feature, and returning only the hit count. Several tests then inspect the
 * same SearchParameters object, because the rewriters change it in place. Misconfigured rewriters
 * are expected to fail the search with SearchException.
 */
package com.gardetix.jellyfish.text;

import static com.gardetix.jellyfish.solr.TestClients.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.SearchFeature;
import com.gardetix.jellyfish.features.SearchParamsRemover;
import com.gardetix.jellyfish.query.BasicQueryFeature;
import com.gardetix.jellyfish.solr.TestClients;

import java.util.Arrays;

import org.junit.Test;

/**
 * Each rewriting feature runs ahead of the query feature of a client, so the rewritten q is what
 * is searched.
 */
public class ParameterRewritingTest {

	private static long search(SearchParameters params, SearchFeature... rewriters) throws Exception {
		// copyOf pads the array with two empty slots, which the next lines fill, keeping the
		// rewriters first so their output is what the query feature reads.
		SearchFeature[] features = Arrays.copyOf(rewriters, rewriters.length + 2);
		features[rewriters.length] = new BasicQueryFeature();
		features[rewriters.length + 1] = TestClients.documents();
		return TestClients.embedded(features).search(params).getNumberOfHits();
	}

	@Test
	public void defaultValueOnlyWhenTheParameterIsMissing() throws Exception {
		DefaultValueFeature defaults = new DefaultValueFeature();
		defaults.setParameterName("q");
		defaults.setDefaultValue("lubrication");

		// With no q, the default "lubrication" gives 2 hits; an existing q is kept and gives 3.
		assertEquals(2, search(params(), defaults));
		assertEquals(3, search(params("q", "bearings"), defaults));
	}

	@Test
	public void regexReplacerRewritesEveryValue() throws Exception {
		ParamRegexReplacerFeature replacer = new ParamRegexReplacerFeature();
		replacer.setParamName("q");
		// The $ anchor replaces only a final z, so "bearingz" becomes "bearings".
		replacer.setPattern("z$");
		replacer.setReplacement("s");
		SearchParameters params = params("q", "bearingz");

		assertEquals(3, search(params, replacer));
		assertEquals("bearings", params.getFirst("q"));
	}

	@Test
	public void joinerJoinsValuesIntoOneParameter() throws Exception {
		StringJoinerFeature joiner = new StringJoinerFeature();
		joiner.setInParameter("term");
		joiner.setOutParameter("q");
		joiner.setSeparator(" OR ");
		// Each value is wrapped in double quotes before joining, which keeps "seal installation"
		// as one phrase.
		joiner.setQuote(true);
		SearchParameters params = params("term", "seal installation", "term", "grease");

		assertEquals(2, search(params, joiner));
		assertEquals("\"seal installation\" OR \"grease\"", params.getFirst("q"));
	}

	@Test
	public void formatterFormatsEachValue() throws Exception {
		StringFormatterFeature formatter = new StringFormatterFeature();
		formatter.setInField("format");
		formatter.setOutField("q");
		formatter.setFormat("format_s:%s");

		// %s takes each value, so format=mp4 becomes q=format_s:mp4, giving 1 hit.
		assertEquals(1, search(params("format", "mp4"), formatter));
	}

	@Test
	public void dynamicValueBuilderFillsTheTemplateAndRemovesItsOutputAfterwards() throws Exception {
		DynamicParamValueBuilder builder = new DynamicParamValueBuilder();
		builder.setOutputParamName("q");
		builder.setParamValueTemplate("(format_s:{format}) AND industry_ss:{industry}");
		// Several format values are joined with the separator inside the placeholder, so the query
		// becomes (format_s:pdf OR format_s:html) AND industry_ss:Mining, giving 2 hits.
		builder.setSeparator(" OR format_s:");
		SearchParameters params = params("format", "pdf", "format", "html", "industry", "Mining");

		assertEquals(2, search(params, builder));
		assertFalse(params.hasParameter("q"));
	}

	@Test
	public void paramsRemoverDropsTheListedParameters() throws Exception {
		SearchParamsRemover remover = new SearchParamsRemover();
		remover.setRemoveParams(Arrays.asList("user"));
		DefaultValueFeature defaults = new DefaultValueFeature();
		defaults.setParameterName("q");
		defaults.setDefaultValue("*:*");
		SearchParameters params = params("user", "anna");

		// The user parameter is removed, and the default fills the missing q with *:*, matching
		// all 6 documents.
		assertEquals(6, search(params, remover, defaults));
		assertFalse(params.hasParameter("user"));
	}

	@Test
	public void misconfiguredRewritersFailTheSearch() throws Exception {
		StringFormatterFeature noFormat = new StringFormatterFeature();
		noFormat.setInField("q");
		noFormat.setReplace(true);
		StringFormatterFeature badFormat = new StringFormatterFeature();
		badFormat.setInField("q");
		badFormat.setReplace(true);
		// %d cannot format the String value of q, so this formatter cannot produce a value.
		badFormat.setFormat("%d");
		DynamicParamValueBuilder noTemplate = new DynamicParamValueBuilder();
		noTemplate.setOutputParamName("q");

		// An unconfigured joiner, a formatter with no format, a formatter with a bad format and a
		// builder with no template must each throw SearchException.
		for (SearchFeature f : new SearchFeature[] {new StringJoinerFeature(), noFormat, badFormat, noTemplate}) {
			try {
				search(params("q", "bearings"), f);
				// AssertionError is not a SearchException, so it escapes the catch and fails the
				// test when a rewriter does not throw.
				throw new AssertionError(f + " did not fail");
			} catch (SearchException expected) {
			}
		}
	}
}
