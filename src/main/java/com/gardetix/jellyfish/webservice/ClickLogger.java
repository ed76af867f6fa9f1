/*
 * Writes each click event as a single info-level log entry whose fields come from the event's
 * extended map.
 */
package com.gardetix.jellyfish.webservice;

import com.gardetix.jellyfish.logging.events.ClickEvent;

import net.logstash.logback.marker.Markers;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClickLogger {

	private static final Logger logger = LoggerFactory.getLogger(ClickLogger.class);
	
	public void logClick(ClickEvent e) {
		logger.info(Markers.appendEntries(e.toExtendedMap().asMap()), "");
	}
}
