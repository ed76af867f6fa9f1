/*
 * Runs SearchApp as its own Java process over a copy of the test Solr home, writes the input lines
 * to its stdin and compares the lines it prints. A second test appends a language to
 * dicts/languages.txt for the length of one SuggesterXMLPrinter run. It then checks the printed
 * suggester definitions against the template, the checked-in solrconfig.xml and the new language's
 * folder.
 */
package com.gardetix.solr.usb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardetix.jellyfish.solr.TestSolrHome;
import com.gardetix.solr.usb.dicts.SuggesterXMLPrinter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.junit.Test;

public class SearchAppTest {

	/** The program's answers to the input; it must end by itself. */
	private static List<String> run(String input) throws Exception {
		// The child process gets the returned folder as its Solr home.
		File home = TestSolrHome.copy();
		// Uses the test JVM's own java binary and classpath. stderr is inherited so the child's
		// errors show in the test output, while stdout is piped back here.
		Process app = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Dsolr.solr.home=" + home.getPath(),
				SearchApp.class.getName()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		app.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
		// Closing stdin ends the input, which the second case below relies on to stop the program
		// without an exit line.
		app.getOutputStream().close();

		try {
			// waitFor returns false if the process is still running after two minutes. The finally
			// block kills the process whatever the outcome.
			assertTrue(app.waitFor(2, TimeUnit.MINUTES));
			assertEquals(0, app.exitValue());
			return IOUtils.readLines(app.getInputStream(), StandardCharsets.UTF_8);
		} finally {
			app.destroyForcibly();
		}
	}

	@Test
	public void theProgramAnswersEachLineUntilExitOrTheEndOfInput() throws Exception {
		// The start line comes first, then the suggestion list one line at a time, and exit ends
		// the output with "exiting..".
		assertEquals(Arrays.asList("Search application started. Waiting for query input.", "<list>",
				"  <suggestion>linear</suggestion>", "</list>", "exiting.."), run("suggest/q=linear\nexit\n"));
		// At the end of input the program stops without printing "exiting..": the start line plus
		// the three list lines give 4.
		assertEquals(4, run("suggest/q=linear\n").size());
	}

	@Test
	public void printerPrintsTheSuggesterOfEachLanguageAndMakesItsFolder() throws Exception {
		File dicts = new File(TestSolrHome.home(), "dicts");
		File languages = new File(dicts, "languages.txt");
		String listed = FileUtils.readFileToString(languages, StandardCharsets.UTF_8);
		// sv is appended for this run only. The finally block writes back the original text.
		FileUtils.writeStringToFile(languages, listed + "sv\n", StandardCharsets.UTF_8);
		PrintStream stdout = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures System.out as UTF-8 with autoflush, so everything printed is in the buffer when
		// it is read.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new SuggesterXMLPrinter().run();
		} finally {
			System.setOut(stdout);
			FileUtils.writeStringToFile(languages, listed, StandardCharsets.UTF_8);
		}

		String xml = printed.toString("UTF-8");
		String solrconfig = FileUtils.readFileToString(new File("solr/usb/conf/solrconfig.xml"), StandardCharsets.UTF_8);
		// Each definition is the template with "language" replaced by the code. For en and de it
		// must appear both in the printed XML and in the checked-in solrconfig.xml.
		for (String lang : Arrays.asList("en", "de")) {
			String definition = FileUtils.readFileToString(new File("src/main/resources/suggesterXML.xml"), StandardCharsets.UTF_8)
					.replace("language", lang);
			assertTrue(xml.contains(definition));
			assertTrue(lang, solrconfig.contains(definition));
		}
		// The added language is only printed, not present in solrconfig. The run must also create
		// its dictionary folder.
		assertTrue(xml.contains("<str name=\"field\">suggest_sv_txt</str>"));
		assertTrue(new File(dicts, "sv").isDirectory());
	}
}
