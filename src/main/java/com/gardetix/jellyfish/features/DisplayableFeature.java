package com.gardetix.jellyfish.features;

import com.gardetix.jellyfish.core.DisplayableComponent;
import com.gardetix.jellyfish.core.QueryResult;

/**
 * The DisplayableFeature is an interface which is meant to aid Jellyfish applications in displaying
 * information.
 *
 */
public interface DisplayableFeature<C extends DisplayableComponent, R extends QueryResult> 
extends ResultComponentProducer<C, R>{
	/**
	 * This method should provide a name which suits the component produced by the implementor.
	 * It is meant to be possible to use this when creating a key in a presentationList.
	 * @see com.gardetix.jellyfish.features.ResultComponentProducer#getComponentName()
	 */
	public String getDisplayName();
}
