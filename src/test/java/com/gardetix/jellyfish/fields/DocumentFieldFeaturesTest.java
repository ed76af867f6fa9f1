/*
 * Checks the document field features by running each set of them on the one document matched by
 * id:4 and inspecting its fields. search() builds a fresh standard client per call with the given
 * features. Features passed later see the fields that earlier ones produced, as the
 * mapper-then-copy test relies on.
 */
package com.gardetix.jellyfish.fields;

import static com.gardetix.jellyfish.solr.TestClients.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardetix.jellyfish.core.Document;
import com.gardetix.jellyfish.feature.FieldNamesSuffixRemover;
import com.gardetix.jellyfish.features.SearchFeature;
import com.gardetix.jellyfish.solr.TestClients;
import com.gardetix.jellyfish.text.HtmlEscaperFeature;
import com.gardetix.jellyfish.text.SubstringReplacerFeature;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

/**
 * The document features run after the documents feature of a client, on the documents of a search
 * for one sample document.
 */
public class DocumentFieldFeaturesTest {

	private static Document search(SearchFeature... features) throws Exception {
		// Only the first document is read; the query id:4 picks the single sample document.
		return TestClients.standard(features).search(params("q", "id:4")).getDocuments().get(0);
	}

	@Test
	public void mapperRenamesAndCopyAddsFields() throws Exception {
		FieldMapperFeature mapper = new FieldMapperFeature();
		mapper.setMappings(ImmutableMap.of("title_s", "title"));
		FieldCopyFeature copy = new FieldCopyFeature();
		copy.setMappings(ImmutableMap.of("title", "heading"));
		// The mapper runs first and renames title_s to title, including the field's own name. The
		// copy then finds title and duplicates it as heading.
		Document doc = search(mapper, copy);

		assertNull(doc.getField("title_s"));
		assertEquals("Schmierstoffe für Lager", doc.getField("title").getValue());
		assertEquals("title", doc.getField("title").getName());
		assertEquals("Schmierstoffe für Lager", doc.getField("heading").getValue());
	}

	@Test
	public void removerKeepsOrRemovesTheListedFields() throws Exception {
		FieldRemoverFeature keep = new FieldRemoverFeature();
		// With keepFields set, every unlisted field is dropped, leaving exactly id and format_s.
		// With removeFields set, only the listed fields go.
		keep.setKeepFields(Sets.newHashSet("id", "format_s"));
		assertEquals(Sets.newHashSet("id", "format_s"), search(keep).getFields().keySet());

		FieldRemoverFeature remove = new FieldRemoverFeature();
		remove.setRemoveFields(Sets.newHashSet("id"));
		Document doc = search(remove);
		assertNull(doc.getField("id"));
		assertEquals("pdf", doc.getField("format_s").getValue());
	}

	@Test
	public void typerGivesFieldsTheirTypesAndKeepsThoseItCannotType() throws Exception {
		FieldTyperFeature typer = new FieldTyperFeature();
		typer.setTypeMappings(ImmutableMap.<String, FieldType> builder().put("id", FieldType.INT)
				.put("publication_number_s", FieldType.LONG).put("filesize_f", FieldType.DOUBLE)
				.put("creationdocdatetime_dt", FieldType.DATE).put("title_s", FieldType.LIST)
				.put("charset_s", FieldType.BOOLEAN).put("ext_descr_s", FieldType.BINARY).build());
		// The charset, date pattern and list separator are the settings that the BINARY, DATE and
		// LIST mappings above depend on.
		typer.setCharset("ISO-8859-1");
		typer.setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		typer.setListSeparator(" ");
		Document doc = search(typer);

		assertEquals(Integer.valueOf(4), ((IntField) doc.getField("id")).getNumber());
		// publication_number_s stays a StringField even though it is mapped to LONG; this is the
		// case of a field the typer cannot convert, which it keeps rather than drops.
		assertTrue(doc.getField("publication_number_s") instanceof StringField);
		// The stored float 1.2 is widened to double, hence 1.2000000476837158 rather than 1.2.
		assertEquals("1.2000000476837158", doc.getField("filesize_f").getValue());
		Calendar created = Calendar.getInstance(TimeZone.getDefault());
		// The date is read back into a Calendar in the default time zone, and only its year field
		// is compared.
		created.setTime(((DateField) doc.getField("creationdocdatetime_dt")).getDate());
		assertEquals(2013, created.get(Calendar.YEAR));
		// Splitting the title on a space gives three list items.
		assertEquals(Arrays.asList("Schmierstoffe", "für", "Lager"), ((ListField) doc.getField("title_s")).getList());
		assertEquals("false", doc.getField("charset_s").getValue());
		assertEquals("Schmierfett und Öl für Wälzlager", doc.getField("ext_descr_s").getValue());
	}

	@Test
	public void suffixRemoverDropsTheTypeSuffixes() throws Exception {
		// With no settings, the remover strips the _s suffix, renaming format_s to format; no
		// field remains under the old name.
		Document doc = search(new FieldNamesSuffixRemover());

		assertEquals("pdf", doc.getField("format").getValue());
		assertEquals("format", doc.getField("format").getName());
		assertNull(doc.getField("format_s"));
	}

	@Test
	public void escaperAndReplacerRewriteTheListedFields() throws Exception {
		HtmlEscaperFeature escaper = new HtmlEscaperFeature();
		escaper.setFieldsToEscape(Arrays.asList("title_s"));
		SubstringReplacerFeature replacer = new SubstringReplacerFeature();
		replacer.setFieldsToReplace(Arrays.asList("ext_descr_s", "missing_s"));
		// With regexp on, the key f[uü]r is a pattern that matches the ü spelling and turns "für"
		// into "for". missing_s is not a field of the document and is passed over without error.
		replacer.setReplacements(ImmutableMap.of("f[uü]r", "for"));
		replacer.setRegexp(true);
		Document doc = search(escaper, replacer);

		// title_s is only escaped, so ü becomes &uuml;, and the replacer, which lists other
		// fields, leaves its "für" alone.
		assertEquals("Schmierstoffe f&uuml;r Lager", doc.getField("title_s").getValue());
		assertEquals("Schmierfett und Öl for Wälzlager", doc.getField("ext_descr_s").getValue());
	}
}
