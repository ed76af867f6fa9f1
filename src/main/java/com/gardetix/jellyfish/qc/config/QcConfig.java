/*
 * Exposes the completers map from a separate XML application context as a bean here, and scans the
 * controller package so controllers can inject that map by name. The XML context's path is
 * resolved from the fw.home placeholder.
 */
package com.gardetix.jellyfish.qc.config;

import com.gardetix.jellyfish.qc.Completer;
import com.gardetix.jellyfish.qc.suggestion.Suggestion;

import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.FileSystemXmlApplicationContext;

@Configuration
@ComponentScan("com.gardetix.jellyfish.qc.controller")
public class QcConfig {

	@Bean
	public Map<String, Completer<Suggestion>> completers() {
		return SpringQcContext.getCompleters();
	}

	public static class SpringQcContext {

		private static ApplicationContext ctx = null;

		@SuppressWarnings("unchecked")
		public static Map<String, Completer<Suggestion>> getCompleters() {
			// The XML context is built on the first call and reused afterwards, so completers keep
			// what they have loaded.
			if (ctx == null) {
				ctx = new FileSystemXmlApplicationContext("file:${fw.home}/jellyfish/jellyfish-qc.xml");
			}
			// The unchecked conversion requires the "completers" bean to map names to Completer
			// instances.
			return ctx.getBean("completers", Map.class);
		}
	}
}
