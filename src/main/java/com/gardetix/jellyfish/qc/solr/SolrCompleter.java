/*
 * Turns a QueryContext into a Solr request, runs it over HTTP and converts each returned document
 * into a MapSuggestion. The request gets the context's query text and hit count as rows, plus the
 * configured handler and field list. It then takes the inherited base and dismax parameters, and
 * finally any forwarded request parameters. Field mappings decide both which fields are requested
 * and the metadata names their string values get. The HTTP client comes from init, which doLookup
 * calls itself if no client exists yet, and init requires suggestionField to be set.
 */
package com.gardetix.jellyfish.qc.solr;

import com.gardetix.jellyfish.qc.QueryContext;
import com.gardetix.jellyfish.qc.suggestion.MapSuggestion;
import com.gardetix.jellyfish.qc.suggestion.SuggestionFactory;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.SolrServerException;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.apache.solr.client.solrj.response.QueryResponse;
import org.apache.solr.common.SolrDocument;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SolrCompleter
    extends DismaxQueryModifier<MapSuggestion> {

  private static final Logger log = LoggerFactory
      .getLogger(SolrCompleter.class);

  private final SuggestionFactory suggestionFactory = new SuggestionFactory();

  /**
   * Keys are Solr field names and values are the names used in suggestion metadata; the key set
   * also becomes fl.
   */
  private Map<String, String> solrToQcFieldnameMap = Maps.newHashMap();

  private HttpSolrServer server;
  /**
   * Empty until setFieldMappings fills it from the mapping keys.
   */
  private String[] fl = new String[0];

  private List<String> forwardParameters;
  private String suggestionField;
  private String solrUrl;
  private String requestHandler = "/select";

  @Override
  public List<MapSuggestion> doLookup(QueryContext qc) {
    // Covers use without a container calling the @PostConstruct init, and throws here if
    // suggestionField is unset.
    if (server == null) {
      init();
    }

    List<MapSuggestion> suggestions = Lists.newArrayListWithExpectedSize(qc
        .getHits());
    // A SolrServerException is only logged, and the list is then returned empty.
    try {
      SolrQuery q = buildSolrQuery(qc);

      QueryResponse response = server.query(q);
      if (response.getResults() != null) {
        parseResponse(suggestions, response);
      }

    } catch (SolrServerException ex) {
      log.warn(ex.getMessage(), ex);
    }
    return suggestions;
  }

  private SolrQuery buildSolrQuery(QueryContext qc) {
    SolrQuery q = new SolrQuery();
    q.setQuery(qc.getQuery());
    q.setRequestHandler(requestHandler);
    q.setRows(qc.getHits());
    q.setFields(fl);

    // Applied after the basic settings above, so a configured key=value pair with the same name
    // replaces them.
    super.modifyQuery(q);

    // Only the first value of each listed request parameter is copied. Because add appends rather
    // than replacing, a parameter already set above gains a second value.
    if (forwardParameters != null) {
      for (String s : forwardParameters) {
        if (qc.getRequestMap().containsKey(s)) {
          q.add(s, qc.getRequestMap().get(s)[0]);
        }
      }
    }
    return q;
  }

  private void parseResponse(List<MapSuggestion> suggestions,
      QueryResponse response) {
    for (SolrDocument doc : response.getResults()) {
      addSuggestionFromDoc(suggestions, doc);
    }
  }

  /**
   * A document whose suggestion field is missing or not a single String, such as a multivalued
   * list, adds no suggestion.
   */
  void addSuggestionFromDoc(List<MapSuggestion> suggestions, SolrDocument doc) {
    Map<String, String> metadata = extractSuggestionMetadata(doc);

    Object suggestionValue = doc.getFieldValue(suggestionField);

    if (suggestionValue instanceof String) {
      suggestions.add(suggestionFactory.create((String) suggestionValue,
          metadata));
    }
  }

  /**
   * Keeps only string-valued fields that appear in the mapping, renamed to their mapped name. For
   * example, with the mapping "title=name", a document field title="Blue" yields name="Blue".
   */
  private Map<String, String> extractSuggestionMetadata(SolrDocument doc) {
    Map<String, String> fields = new HashMap<String, String>();
    for (Map.Entry<String, Object> field : doc) {
      if (field.getValue() instanceof String) {
        String name = solrToQcFieldnameMap.get(field.getKey());
        if (name != null) {
          fields.put(name, (String) field.getValue());
        }
      }
    }
    return fields;
  }

  /**
   * Throws before creating the client when suggestionField is unset, so no server is built from
   * incomplete settings.
   */
  @PostConstruct
  public void init() {
    if (suggestionField == null) {
      throw new IllegalArgumentException(
          "Parameter 'suggestionField' cannot be empty");
    }
    log.info("Creating solr server at '" + solrUrl + "', fl="
        + Joiner.on(",").join(fl));
    server = new HttpSolrServer(solrUrl);
  }

  /**
   * Replaces both the mapping and the requested field list together, keeping them in step.
   */
  public void setFieldMappings(List<String> fieldMappings) {
    solrToQcFieldnameMap = asMap(fieldMappings, "=");
    fl = Iterables.toArray(solrToQcFieldnameMap.keySet(), String.class);
  }

  /**
   * Each entry is either a bare name mapped to itself or a from=to pair. For example, ["id",
   * "title=name"] gives {id=id, title=name}. For a duplicate key, the later entry wins.
   */
  protected Map<String, String> asMap(List<String> strings, String separator) {
    Map<String, String> map = new HashMap<String, String>();
    for (String s : strings) {
      if (s.contains(separator)) {
        String[] pair = s.split("=");
        if (pair.length != 2) {
          throw new IllegalArgumentException("Excepting syntax, [\"name\","
              + "..] or [\"from" + separator + "to\", ..]");
        }
        map.put(pair[0], pair[1]);
      } else {
        map.put(s, s);
      }
    }
    return map;
  }

  public void setSolrUrl(String solrUrl) {
    this.solrUrl = solrUrl;
  }

  public void setSuggestionField(String suggestionField) {
    this.suggestionField = suggestionField;
  }

  public void setRequestHandler(String requestHandler) {
    this.requestHandler = requestHandler;
  }

  public void setForwardParameters(List<String> forwardParameters) {
    this.forwardParameters = forwardParameters;
  }

}
