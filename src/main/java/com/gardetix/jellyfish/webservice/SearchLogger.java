/*
 * Writes each search event as one info-level log entry, with the event's extended map attached as
 * structured fields.
 */
package com.gardetix.jellyfish.webservice;

import com.gardetix.jellyfish.logging.events.SearchEvent;

import net.logstash.logback.marker.Markers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchLogger {
	
	private static final Logger logger = LoggerFactory.getLogger(SearchLogger.class);
	
	public void logQuery(SearchEvent e) {
		logger.info(Markers.appendEntries(e.toExtendedMap().asMap()), "");
	}
}
