package com.gardetix.jellyfish.solr;

import com.gardetix.solr.usb.factory.SolrEmbeddedServerSingletonFactory;

import java.io.File;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.apache.solr.client.solrj.embedded.EmbeddedSolrServer;
import org.apache.solr.client.solrj.request.ContentStreamUpdateRequest;
import org.apache.solr.common.util.ContentStreamBase;
import org.apache.solr.core.CoreContainer;
import org.apache.solr.servlet.SolrDispatchFilter;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Copies of the repo's Solr home in temporary folders, with the sample documents indexed and
 * committed (which builds the suggesters' dictionaries): one for an embedded server, which
 * solr.solr.home points at so the console program's factories use it too, and one served over
 * HTTP. Each is made once per test JVM and removed, stopped and shut down when it ends.
 */
public final class TestSolrHome {

	private static File home;
	private static EmbeddedSolrServer server;
	private static Server jetty;

	private TestSolrHome() {
	}

	public static synchronized File home() throws Exception {
		if (home == null) {
			home = copy();
			System.setProperty("solr.solr.home", home.getCanonicalPath());
		}
		return home;
	}

	/** The console program's embedded server, over the home copy. */
	public static synchronized EmbeddedSolrServer server() throws Exception {
		if (server == null) {
			home();
			server = SolrEmbeddedServerSingletonFactory.getInstance();
			atExit(new Runnable() {
				public void run() {
					server.shutdown();
				}
			});
		}
		return server;
	}

	/** The URL of the usb core in a Solr served over HTTP on this machine. */
	public static synchronized String httpUrl() throws Exception {
		if (jetty == null) {
			File httpHome = copy();
			String embeddedHome = System.getProperty("solr.solr.home");
			System.setProperty("solr.solr.home", httpHome.getCanonicalPath());
			jetty = new Server();
			ServerConnector connector = new ServerConnector(jetty);
			connector.setHost("127.0.0.1");
			jetty.addConnector(connector);
			ServletContextHandler solr = new ServletContextHandler(jetty, "/solr");
			solr.addFilter(new FilterHolder(new SolrDispatchFilter()), "/*", null);
			jetty.start();
			if (embeddedHome != null) {
				System.setProperty("solr.solr.home", embeddedHome);
			}
			atExit(new Runnable() {
				public void run() {
					try {
						jetty.stop();
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				}
			});
		}
		return "http://127.0.0.1:" + ((ServerConnector) jetty.getConnectors()[0]).getLocalPort() + "/solr/usb";
	}

	public static File copy() throws Exception {
		final File copy = Files.createTempDirectory("solr-home").toFile();
		FileUtils.copyDirectory(new File("solr"), copy);
		CoreContainer indexer = new CoreContainer(copy.getCanonicalPath());
		indexer.load();
		try {
			ContentStreamUpdateRequest req = new ContentStreamUpdateRequest("/update");
			req.addContentStream(new ContentStreamBase.FileStream(new File("solr/sample-docs.json")) {
				@Override
				public String getContentType() {
					return "application/json";
				}
			});
			req.setParam("commit", "true");
			new EmbeddedSolrServer(indexer, "usb").request(req);
		} finally {
			indexer.shutdown();
		}
		atExit(new Runnable() {
			public void run() {
				FileUtils.deleteQuietly(copy);
			}
		});
		return copy;
	}

	private static void atExit(Runnable r) {
		Runtime.getRuntime().addShutdownHook(new Thread(r));
	}
}
