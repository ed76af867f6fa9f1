/*
 * Lets Spring's default handler decide which responses are errors. It then turns the error body
 * into a RestClientException whose message joins the server's error strings.
 */
package com.gardetix.indexsvc.rest.client;

import com.gardetix.indexsvc.domain.rest.json.JsonErrorMessage;
import com.google.common.base.Joiner;

import java.io.IOException;

import org.springframework.http.client.ClientHttpResponse;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.ResponseErrorHandler;
import org.springframework.web.client.RestClientException;

/**
 * Parses server REST errors and throws RestClientException with
 * the error message as derived from the JSON error reponse from the
 * server.
 */
public class JsonResponseErrorHandler implements ResponseErrorHandler {
    private final ResponseErrorHandler errorHandler = new DefaultResponseErrorHandler();
    private final MappingJackson2HttpMessageConverter converter = new MappingJackson2HttpMessageConverter();

    @Override
    public boolean hasError(ClientHttpResponse response) throws IOException {
        return errorHandler.hasError(response);
    }

    @Override
    public void handleError(ClientHttpResponse response) throws IOException {
        try {
            // Reads the body as a JsonErrorMessage, so the errors ["bad id", "missing field"] give
            // the message "bad id, missing field".
            JsonErrorMessage msg = (JsonErrorMessage) converter.read(JsonErrorMessage.class, response);
            throw new RestClientException(Joiner.on(", ").join(msg.getErrors()));
        } catch(RestClientException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Error performing method, also unable to parse error response");
        }
    }
}
