package com.gardetix.jellyfish.core;

/**
 * Retrieves a SearchClient for a specified configuration type,
 * preferably already configured if the configuration is set.
 * 
 * @deprecated replaced with Spring injection (e.g. @Autowired SearchClient<..>).
 * @see SearchClient
 * @see SearchConfiguration
 */
@Deprecated
public interface SearchClientFactory<C extends SearchClient> {
	/**
     * If this SearchClientFactory knows which SearchConfiguration to use,
     * this method may be used.
     */
	public C getSearchClient();
	
	/**
     * 
     * @param initActions the initialization actions
     * @see #getSearchClient()
     */
	public C getSearchClient(ClientInitActions initActions) throws ClientException;
}
