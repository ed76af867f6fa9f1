/*
 * Base for factories that build a search client from a configuration object and a feature list. It
 * turns a ClientInitActions choice into calls to the client's init and availability check.
 */
package com.gardetix.jellyfish.core;

import com.gardetix.jellyfish.features.SearchFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for implementing a factory for a Search Client.
 * 
 * 
 * 
 */

@Deprecated
public abstract class AbstractSearchClientFactory<C extends SearchClient, O extends SearchConfiguration>
		implements SearchClientFactory<C> {

	/**
	 * A single static list shared by every factory. Until setFeatures is called, getFeatures
	 * returns this same object, so adding to it affects every factory that still uses the default.
	 */
	protected static final List<SearchFeature> DEFAULT_FEATURES = new ArrayList<SearchFeature>();

	protected O conf;

	protected List<SearchFeature> features = DEFAULT_FEATURES;

	public O getConfiguration() {
		return conf;
	}

	public void setConfiguration(O conf) {
		this.conf = conf;
	}

	public List<SearchFeature> getDefaultFeatures() {
		return DEFAULT_FEATURES;
	}

	public List<SearchFeature> getFeatures() {
		return features;
	}

	public void setFeatures(List<SearchFeature> features) {
		this.features = features;
	}

	@Override
	public C getSearchClient() {
		try {
			// The no-argument form neither initialises nor checks the client. Any ClientException
			// is turned into a null return.
			return getSearchClient(ClientInitActions.NO_INIT_DO_NOT_CHECK_AVAILABILITY);
		} catch (ClientException e) {
			return null;
		}
	}

	protected void checkAvail(C client) throws ClientException {
		AvailabilityStatus status = client.checkAvailability();
		// Only DOWN fails. WARNING and OK both let the client through.
		if (status == AvailabilityStatus.DOWN) {
			throw new ClientException("The search engine could not be reached.");

		}
	}

	protected void runInitActions(C client, ClientInitActions actions)
			throws ClientException {
		// init always runs before the availability check. NO_INIT_DO_NOT_CHECK_AVAILABILITY
		// matches no branch and does nothing.
		if (actions == ClientInitActions.INIT_AND_CHECK_AVAILABILITY) {
			client.init();
			checkAvail(client);
		} else if (actions == ClientInitActions.INIT_AND_DO_NOT_CHECK_AVAILABILITY) {
			client.init();
		} else if (actions == ClientInitActions.NO_INIT_BUT_CHECK_AVAILABILITY) {
			checkAvail(client);
		}
	}
}
