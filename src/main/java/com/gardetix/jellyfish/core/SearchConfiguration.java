package com.gardetix.jellyfish.core;

/**
 * A SearchConfiguration holds any required API keys, URLs/IP addresses, and any other server-specific
 * configuration. Note that since there is no prescribed way of communicating with this configuration,
 * your SearchClient should throw a ClientException if any required properties are undefined or <tt>null</tt>
 * in the SearchConfiguration.
 */
public interface SearchConfiguration {

	/**
	 * Required by the class contract: a SearchClient should throw ClientException when this is
	 * undefined.
	 */
	public String getServerUrl();
}
