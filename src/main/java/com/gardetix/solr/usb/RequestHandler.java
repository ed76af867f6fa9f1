/*
 * Routes a line of the form "name/query" to the CommandLineComponent registered under that name.
 * It returns the component's answer, or an error message, as text. Syntax problems and
 * IllegalArgumentException become "Illegal argument. ..." messages. Any other exception becomes
 * "Error: ..." with the message of its underlying cause when one exists. Shutdown reaches only
 * CommandLineSearcher components.
 */
package com.gardetix.solr.usb;

import java.util.Map;

import net.logstash.logback.encoder.org.apache.commons.lang.exception.ExceptionUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestHandler {

	private final Map<String, CommandLineComponent> components;
	private static final String BASIC_REQUEST_SYNTAX = "\"{component name}/q=skf\"";
	private static final String ERROR_LOG_FORMAT = "Caught exception for request: %s";
	private static final String EXCEPTION_MESSAGE_FORMAT = "Error: %s";
	private static final String ILLEGAL_ARGUMENT_FORMAT = "Illegal argument. %s";
	private static final Logger logger = LoggerFactory.getLogger(RequestHandler.class);

	public RequestHandler(Map<String, CommandLineComponent> components) {
		this.components = components;
	}

	public String handleRequest(String request) {
		try {
			checkRequestSyntax(request);
		}
		catch (IllegalArgumentException ex) {
			logger.error(String.format(ERROR_LOG_FORMAT, request), ex);
			return String.format(ILLEGAL_ARGUMENT_FORMAT, ex.getMessage());
		}
		try {
			String[] split = request.split("/");
			String component = split[0];
			// The query is everything after the first "/", so later slashes are kept:
			// "search/q=a/b" sends "q=a/b" to "search".
			String query = request.substring(component.length()+1);
			// checkRequestSyntax has already ensured the component exists.
			return components.get(component).search(query);
		}
		catch (IllegalArgumentException ex) {
			logger.error(String.format(ERROR_LOG_FORMAT, request), ex);
			return String.format(ILLEGAL_ARGUMENT_FORMAT, ex.getMessage());
		} catch (Exception ex) {
			logger.error(String.format(ERROR_LOG_FORMAT, request), ex);
			// report the underlying cause when there is one
			Throwable cause = ExceptionUtils.getCause(ex);
			// For example, an exception wrapping an IOException reports the IOException's message.
			return String.format(EXCEPTION_MESSAGE_FORMAT, (cause != null ? cause : ex).getMessage());
		}
	}

	private void checkRequestSyntax(String request) {
		String[] split = request.split("/");
		if (!components.containsKey(split[0]))
			throw new IllegalArgumentException("Request must start with the name of a component, as such: " + BASIC_REQUEST_SYNTAX);
		// String.split drops trailing empty strings, so both "search/" and "search" give length 1
		// and are rejected.
		if (split.length < 2)
			throw new IllegalArgumentException("Request must contain a query part after the component part, as such: " + BASIC_REQUEST_SYNTAX);
	}

    public void shutdown() {
        for (CommandLineComponent component : components.values()) {
            // Other component types have no shutdown step here.
            if(component instanceof CommandLineSearcher)
                ((CommandLineSearcher)component).shutdown();
        }
    }
}
