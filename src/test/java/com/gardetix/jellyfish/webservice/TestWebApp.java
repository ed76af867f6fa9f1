package com.gardetix.jellyfish.webservice;

import com.gardetix.jellyfish.solr.TestSolrHome;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web app as its web.xml joins it, served on this machine over the test Solr (its settings:
 * solr.url, fw.home = the repo's qc-home, qc.fst.file = the test Solr's English dictionary). One
 * per test JVM, stopped when it ends.
 */
public final class TestWebApp {

	private static Server server;

	/** An answer: its status, content type and body. */
	public static final class Answer {
		public final int status;
		public final String type;
		public final byte[] body;

		Answer(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public String text() {
			return new String(body, StandardCharsets.UTF_8);
		}
	}

	private TestWebApp() {
	}

	public static synchronized String url() throws Exception {
		if (server == null) {
			System.setProperty("solr.url", TestSolrHome.httpUrl());
			System.setProperty("fw.home", new File("qc-home").getAbsolutePath());
			System.setProperty("qc.fst.file", new File(TestSolrHome.home(), "dicts/en/wfst.bin").getPath());
			server = new Server();
			ServerConnector connector = new ServerConnector(server);
			connector.setHost("127.0.0.1");
			server.addConnector(connector);
			WebAppContext app = new WebAppContext("src/main/webapp", "/");
			app.setParentLoaderPriority(true);
			server.setHandler(app);
			server.start();
			Runtime.getRuntime().addShutdownHook(new Thread() {
				@Override
				public void run() {
					try {
						server.stop();
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				}
			});
		}
		return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	public static Answer get(String path) throws Exception {
		return request(path, null);
	}

	/** A POST of the body as text/xml when it is given, else a GET. */
	public static Answer request(String path, String body) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url() + path).openConnection();
		if (body != null) {
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "text/xml;charset=UTF-8");
			OutputStream out = con.getOutputStream();
			out.write(body.getBytes(StandardCharsets.UTF_8));
			out.close();
		}
		int status = con.getResponseCode();
		InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (in != null) {
			IOUtils.copy(in, bytes);
			in.close();
		}
		return new Answer(status, con.getContentType(), bytes.toByteArray());
	}
}
