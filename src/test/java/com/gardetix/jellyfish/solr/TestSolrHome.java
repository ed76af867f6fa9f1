package com.gardetix.jellyfish.solr;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.apache.solr.client.solrj.embedded.EmbeddedSolrServer;
import org.apache.solr.client.solrj.request.ContentStreamUpdateRequest;
import org.apache.solr.common.util.ContentStreamBase;
import org.apache.solr.core.CoreContainer;

/**
 * A copy of the repo's Solr home in a temporary folder, with the sample documents indexed and
 * committed (which builds the suggesters' dictionaries). One per test JVM; solr.solr.home points
 * at it, so the console program's factories use it too.
 */
public final class TestSolrHome {

	private static File home;
	private static CoreContainer container;
	private static EmbeddedSolrServer server;

	private TestSolrHome() {
	}

	public static synchronized File home() throws Exception {
		if (home == null) {
			home = Files.createTempDirectory("solr-home").toFile();
			FileUtils.copyDirectory(new File("solr"), home);
			System.setProperty("solr.solr.home", home.getCanonicalPath());
			CoreContainer indexer = new CoreContainer(home.getCanonicalPath());
			indexer.load();
			try {
				index(new EmbeddedSolrServer(indexer, "usb"), new File("solr/sample-docs.json"));
			} finally {
				indexer.shutdown();
			}
			Runtime.getRuntime().addShutdownHook(new Thread() {
				@Override
				public void run() {
					FileUtils.deleteQuietly(home);
				}
			});
		}
		return home;
	}

	/** An embedded server over the indexed copy, shut down when the JVM ends. */
	public static synchronized EmbeddedSolrServer server() throws Exception {
		if (server == null) {
			container = new CoreContainer(home().getCanonicalPath());
			container.load();
			server = new EmbeddedSolrServer(container, "usb");
			Runtime.getRuntime().addShutdownHook(new Thread() {
				@Override
				public void run() {
					container.shutdown();
				}
			});
		}
		return server;
	}

	public static void index(EmbeddedSolrServer solr, File json) throws IOException, Exception {
		ContentStreamUpdateRequest req = new ContentStreamUpdateRequest("/update");
		req.addContentStream(new ContentStreamBase.FileStream(json) {
			@Override
			public String getContentType() {
				return "application/json";
			}
		});
		req.setParam("commit", "true");
		solr.request(req);
	}
}
