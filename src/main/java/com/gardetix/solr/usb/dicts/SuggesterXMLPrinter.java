/*
 * Reads language codes, one per line, from languages.txt in the dictionaries directory. For each
 * code it prints the suggester XML template with "language" replaced by that code, and creates a
 * subdirectory for the code under the dictionaries directory.
 */
package com.gardetix.solr.usb.dicts;

import com.gardetix.solr.usb.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class SuggesterXMLPrinter {

	private static final String LANGUAGES_FILE = "languages.txt";
	/**
	 * Resolved against the working directory, so this must run from the project root.
	 */
	private static final String XML_FILE = "src/main/resources/suggesterXML.xml";
	private static final String LANGUAGE_KEY = "language";


	public static void main(String[] args) throws IOException {
		new SuggesterXMLPrinter().run();
	}

	public void run() throws IOException {
		List<String> languages = FileUtils.readLines(new File(AppConfig.getDictsDir()
				+ "/" + LANGUAGES_FILE));
		String xml = FileUtils.readFileToString(new File(XML_FILE));
		for (String lang : languages) {
			printXMLForLanguage(lang, xml);
			createDirForLanguage(lang);
		}
	}

	private void printXMLForLanguage(String lang, String xml) {
		// replaceAll treats the key as a regex and lang as a replacement, so "$" or "\" in lang is
		// interpreted. Every occurrence is replaced, including inside longer words such as
		// "languages".
		String print = xml.replaceAll(LANGUAGE_KEY, lang);
		System.out.println(print);
	}

	private void createDirForLanguage(String lang) throws IOException {
		String dictDir = AppConfig.getDictsDir();
		File file = new File(dictDir + "/" + lang);
		// mkdir returns false without an error when the directory exists or its parent is missing.
		file.mkdir();
	}
}
