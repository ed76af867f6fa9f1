package com.gardetix.jellyfish.webservice.opensearch.rss;

/**
 * RSS element implementation
 * 
 */
public class Rss {
	/**
	 * Field names become element names, and version is written as an attribute of rss.
	 */
	Version version;
	Channel channel;

	/**
	 * Creates a new Rss
	 * 
	 * @param version
	 *            the version of RSS to use
	 * @param channel
	 *            the channel describing the news feed
	 */
	public Rss(Version version, Channel channel) {
		this.version = version;
		this.channel = channel;
	}

}
