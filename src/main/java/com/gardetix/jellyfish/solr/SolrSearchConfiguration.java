/*
 * Holds the connection and request settings for a Solr-backed search as mutable bean properties.
 * Only the server URL getter overrides the SearchConfiguration interface; the rest are plain
 * getters and setters. Every value is stored and returned exactly as given, with no checks.
 */
package com.gardetix.jellyfish.solr;

import com.gardetix.jellyfish.core.SearchConfiguration;

import org.apache.solr.client.solrj.SolrRequest;

public class SolrSearchConfiguration implements SearchConfiguration {

    private String serverUrl;

    /**
     * Requests use HTTP GET unless another SolrRequest method is set.
     */
    private SolrRequest.METHOD requestMethod = SolrRequest.METHOD.GET;


    /**
     * Default cap of 200 for the alternate-field length; this class only stores it and never
     * applies it.
     */
    private int maxAltFieldLength = 200;

    /**
     * Marked deprecated and null by default, like the request handler below.
     */
    @Deprecated
    private String responseHandler = null;

    private String requestHandler = null;

    /**
     * Credentials are plain strings and stay null until set.
     */
    private String username;
    private String password;
    /**
     * The shard URLs are kept as a single string; this class neither splits nor parses it.
     */
    private String shardUrls;

    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SolrRequest.METHOD getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(SolrRequest.METHOD requestMethod) {
        this.requestMethod = requestMethod;
    }

    public int getMaxAltFieldLength() {
        return maxAltFieldLength;
    }

    public void setMaxAltFieldLength(int maxAltFieldLength) {
        this.maxAltFieldLength = maxAltFieldLength;
    }

    public void setResponseHandler(String responseHandler) {
        this.responseHandler = responseHandler;
    }

    public String getResponseHandler() {
        return responseHandler;
    }

    public String getRequestHandler() {
        return requestHandler;
    }

    public void setRequestHandler(String requestHandler) {
        this.requestHandler = requestHandler;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setShardUrls(String shardUrls) {
        this.shardUrls = shardUrls;
    }

    public String getShardUrls() {
        return shardUrls;
    }
}
