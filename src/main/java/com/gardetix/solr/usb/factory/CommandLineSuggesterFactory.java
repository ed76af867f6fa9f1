/*
 * Assembles a CommandLineSuggester from per-language FST completers. It reads language codes from
 * languages.txt in the dictionaries directory, one code per line, and loads dicts/<lang>/wfst.bin
 * for each language whose file exists. The resulting map, the "en" completer as the default, and
 * an XStream that aliases strings as suggestion elements go to the suggester.
 */
package com.gardetix.solr.usb.factory;

import com.gardetix.jellyfish.qc.fst.FileFstBuilder;
import com.gardetix.jellyfish.qc.fst.FstCompleter;
import com.gardetix.jellyfish.qc.fst.FstLookupStrategy;
import com.gardetix.solr.usb.AppConfig;
import com.gardetix.solr.usb.CommandLineSuggester;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.solr.client.solrj.embedded.EmbeddedSolrServer;
import org.apache.solr.core.CoreContainer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandLineSuggesterFactory {
	private static final String LANGUAGES_FILE = "languages.txt";
	private static final String DEFAULT_SUGGEST_LANGUAGE = "en";
	private static final String SUGGESTION_XML_NODE_NAME = "suggestion";
	private static final String WFST_FILE_NAME = "wfst.bin";
	private static final Logger logger = LoggerFactory.getLogger(CommandLineSuggesterFactory.class);
	
	public CommandLineSuggester getConfiguredCommandLineSuggester() throws IOException {
		List<String> languages = loadLanguages();
		String dictsDir = AppConfig.getDictsDir();
		Map<String, FstCompleter> completers = new HashMap<String, FstCompleter>();
		for (String lang : languages) {
			FstCompleter completer = getCompleterForLanguage(dictsDir, lang);
			// A language without a dictionary is only logged and left out of the map; a duplicate
			// code in the file replaces the earlier completer.
			if (completer != null) {
				completers.put(lang, completer);
			}
		}
		XStream xstream = new XStream();
		xstream.alias(SUGGESTION_XML_NODE_NAME, String.class);
		// If "en" was not listed or had no dictionary, the default completer passed here is null.
		return new CommandLineSuggester(xstream, completers.get(DEFAULT_SUGGEST_LANGUAGE), completers);
	}
	
	private List<String> loadLanguages() throws IOException {
		String path = AppConfig.getDictsDir() + "/" + LANGUAGES_FILE;
		// Each line of the file becomes one language entry; a missing file raises IOException and
		// stops construction.
		return FileUtils.readLines(new File(path));
	}
	
	private FstCompleter getCompleterForLanguage(String dictDir, String lang) {
		// For example, dictsDir "/data/dicts" and lang "de" give "/data/dicts/de/wfst.bin".
		File file = new File(dictDir + "/" + lang + "/" + WFST_FILE_NAME);
		if (!file.exists()) {
			logger.error("dictionary not found for language: " + lang);
			return null;
		} 
		FileFstBuilder fstBuilder = new FileFstBuilder(FstLookupStrategy.WFST, file);
		return new FstCompleter(fstBuilder);
	}
	
	protected EmbeddedSolrServer getInitializedServer(String solrDir, String solrCore) {
		CoreContainer container = new CoreContainer(solrDir);
		container.load();
		return new EmbeddedSolrServer(container, solrCore);
	}
}
