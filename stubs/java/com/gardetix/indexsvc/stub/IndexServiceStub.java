// STAND-IN for the remote document index service (not part of this project); see the class comment and README.
package com.gardetix.indexsvc.stub;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.gardetix.indexsvc.domain.CollectionSummary;
import com.gardetix.indexsvc.domain.Document;
import com.gardetix.indexsvc.domain.DocumentStatus;
import com.gardetix.indexsvc.domain.DocumentSummary;
import com.gardetix.indexsvc.domain.Operation;
import com.gardetix.indexsvc.domain.field.Field;
import com.gardetix.indexsvc.domain.rest.json.JsonCollectionSummary;
import com.gardetix.indexsvc.domain.rest.json.JsonDocument;
import com.gardetix.indexsvc.domain.rest.json.JsonDocumentSummary;
import com.gardetix.indexsvc.domain.rest.json.JsonErrorMessage;
import com.gardetix.indexsvc.domain.rest.json.JsonField;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * STAND-IN for the remote document index service, which is not part of this project: a small
 * in-memory server answering the endpoints that the indexsvc REST clients call, with the
 * project's own Json* wire classes. Each add, update or removal is one batch; a document's summary
 * tells its last operation, status and batch. Query handlers: "text" matches documents with a
 * field value containing q (ignoring case), "field" takes q as name:value and matches equal
 * values. Bad input is answered 400 with {"errors":[...]}.
 *
 * Start: java ... com.gardetix.indexsvc.stub.IndexServiceStub [port] (default 8090, 127.0.0.1).
 */
public class IndexServiceStub implements HttpHandler {

	private static final String JSON = ".json";

	private final ObjectMapper mapper = new ObjectMapper();
	private final Map<String, Map<String, Document>> documents = new HashMap<String, Map<String, Document>>();
	private final Map<String, Map<String, DocumentSummary>> summaries = new HashMap<String, Map<String, DocumentSummary>>();
	private HttpServer server;

	public static void main(String[] args) throws IOException {
		IndexServiceStub stub = new IndexServiceStub();
		stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Index service stand-in at " + stub.getUrl());
	}

	/** Starts on 127.0.0.1 at the port, 0 for any free one. */
	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			String[] path = ex.getRequestURI().getPath().split("/");
			Map<String, String> params = params(ex.getRequestURI().getRawQuery());
			String resource = path.length > 2 ? ex.getRequestURI().getPath().substring(path[1].length() + 1) : "";
			Object answer = route(ex.getRequestMethod(), path.length > 1 ? path[1] : "", resource, params, ex);
			if (answer == null) {
				ex.sendResponseHeaders(204, -1);
			} else {
				send(ex, 200, answer);
			}
		} catch (IllegalArgumentException | IOException e) {
			send(ex, 400, new JsonErrorMessage(Arrays.asList(String.valueOf(e.getMessage()))));
		} finally {
			ex.close();
		}
	}

	private Object route(String method, String collection, String resource, Map<String, String> params, HttpExchange ex)
			throws IOException {
		Map<String, Document> docs = table(documents, collection);
		Map<String, DocumentSummary> sums = table(summaries, collection);
		String key = method + " " + resource;
		if (key.equals("POST /documents" + JSON) || key.equals("PUT /documents" + JSON)) {
			Operation op = method.equals("POST") ? Operation.ADD : Operation.UPDATE;
			UUID batch = UUID.randomUUID();
			for (JsonDocument d : mapper.readValue(ex.getRequestBody(), JsonDocument[].class)) {
				docs.put(d.getId(), d.toDomain());
				sums.put(d.getId(), new DocumentSummary(d.getId(), op, DocumentStatus.INDEXED, batch));
			}
			return null;
		} else if (key.equals("DELETE /documents" + JSON)) {
			UUID batch = UUID.randomUUID();
			for (String id : ids(params)) {
				if (docs.remove(id) != null) {
					sums.put(id, new DocumentSummary(id, Operation.REMOVE, DocumentStatus.REMOVED, batch));
				}
			}
			return null;
		} else if (key.equals("GET /documents" + JSON)) {
			if (params.containsKey("id")) {
				Document d = docs.get(params.get("id"));
				return d == null ? null : new JsonDocument(d);
			}
			List<JsonDocument> found = new ArrayList<JsonDocument>();
			for (String id : ids(params)) {
				if (docs.containsKey(id)) {
					found.add(new JsonDocument(docs.get(id)));
				}
			}
			return found;
		} else if (key.equals("PUT /documents/partialdocument" + JSON)) {
			UUID batch = UUID.randomUUID();
			for (JsonDocument part : mapper.readValue(ex.getRequestBody(), JsonDocument[].class)) {
				Document d = existing(docs, part.getId());
				for (JsonField f : part) {
					d.removeFields(f.getName());
				}
				for (JsonField f : part) {
					d.addField(f.toDomain());
				}
				sums.put(d.getDocId(), new DocumentSummary(d.getDocId(), Operation.UPDATE, DocumentStatus.INDEXED, batch));
			}
			return null;
		} else if (key.equals("DELETE /documents/partialdocument" + JSON)) {
			Document d = existing(docs, required(params, "id"));
			String prefix = required(params, "prefix");
			for (String name : new ArrayList<String>(d.getUniqueFieldNames())) {
				if (name.startsWith(prefix)) {
					d.removeFields(name);
				}
			}
			sums.put(d.getDocId(), new DocumentSummary(d.getDocId(), Operation.UPDATE, DocumentStatus.INDEXED, UUID.randomUUID()));
			return null;
		} else if (key.equals("GET /documents/summary" + JSON)) {
			return summaries(docs, sums, params);
		} else if (key.equals("GET /summary" + JSON)) {
			Map<DocumentStatus, Long> counts = new EnumMap<DocumentStatus, Long>(DocumentStatus.class);
			for (DocumentSummary s : sums.values()) {
				counts.put(s.getStatus(), counts.containsKey(s.getStatus()) ? counts.get(s.getStatus()) + 1 : 1L);
			}
			return new JsonCollectionSummary(new CollectionSummary(collection, counts));
		}
		throw new IllegalArgumentException("No resource " + key);
	}

	private Object summaries(Map<String, Document> docs, Map<String, DocumentSummary> sums, Map<String, String> params) {
		if (params.containsKey("id")) {
			DocumentSummary s = sums.get(params.get("id"));
			return s == null ? null : new JsonDocumentSummary(s);
		}
		List<DocumentSummary> matched = new ArrayList<DocumentSummary>();
		if (params.containsKey("ids")) {
			for (String id : ids(params)) {
				if (sums.containsKey(id)) {
					matched.add(sums.get(id));
				}
			}
		} else if (params.containsKey("status")) {
			DocumentStatus status = DocumentStatus.valueOf(params.get("status"));
			for (DocumentSummary s : new TreeMap<String, DocumentSummary>(sums).values()) {
				if (s.getStatus() == status) {
					matched.add(s);
				}
			}
		} else {
			String q = required(params, "q");
			String handler = required(params, "qh");
			if (!(handler.equals("text") || handler.equals("field") && q.contains(":"))) {
				throw new IllegalArgumentException("Unknown query handler '" + handler + "' or query '" + q + "'");
			}
			for (DocumentSummary s : new TreeMap<String, DocumentSummary>(sums).values()) {
				if (docs.containsKey(s.getDocId()) && matches(docs.get(s.getDocId()), handler, q)) {
					matched.add(s);
				}
			}
		}
		int offset = params.containsKey("offset") ? Integer.parseInt(params.get("offset")) : 0;
		int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : Integer.MAX_VALUE;
		List<JsonDocumentSummary> out = new ArrayList<JsonDocumentSummary>();
		for (DocumentSummary s : matched.subList(Math.min(offset, matched.size()), (int) Math.min((long) offset + limit, matched.size()))) {
			out.add(new JsonDocumentSummary(s));
		}
		return out;
	}

	private static boolean matches(Document doc, String handler, String q) {
		if (handler.equals("text")) {
			for (Field<?> f : doc) {
				if (f.getValue() instanceof String && ((String) f.getValue()).toLowerCase().contains(q.toLowerCase())) {
					return true;
				}
			}
			return false;
		} else {
			String name = q.substring(0, q.indexOf(':'));
			for (Field<?> f : doc.getFields(name)) {
				if (q.substring(name.length() + 1).equals(f.getValue())) {
					return true;
				}
			}
			return false;
		}
	}

	private static Document existing(Map<String, Document> docs, String id) {
		if (!docs.containsKey(id)) {
			throw new IllegalArgumentException("No document " + id);
		}
		return docs.get(id);
	}

	private static String required(Map<String, String> params, String name) {
		if (!params.containsKey(name) || params.get(name).isEmpty()) {
			throw new IllegalArgumentException("Parameter " + name + " is required");
		}
		return params.get(name);
	}

	private static List<String> ids(Map<String, String> params) {
		return Arrays.asList(required(params, "ids").split(","));
	}

	private static <V> Map<String, V> table(Map<String, Map<String, V>> tables, String collection) {
		if (!tables.containsKey(collection)) {
			tables.put(collection, new HashMap<String, V>());
		}
		return tables.get(collection);
	}

	private static Map<String, String> params(String query) throws IOException {
		Map<String, String> out = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				out.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return out;
	}

	private void send(HttpExchange ex, int status, Object body) throws IOException {
		byte[] bytes = mapper.writeValueAsBytes(body);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
