/*
 * Names the sub-client whose result a component is copied from and, through the producer's
 * component name, which component to copy. FederatedComponentsPicker reads both fields, and the
 * client has to be the same instance used as a key in the result map.
 */
package com.gardetix.jellyfish.federate;

import com.gardetix.jellyfish.features.ResultComponentProducer;

public class FederatedComponentConfig {
    
    private FederatedClientConfig client;
    private ResultComponentProducer component;

    public FederatedComponentConfig() {
    }

    public FederatedClientConfig getClient() {
        return client;
    }

    public ResultComponentProducer getComponent() {
        return component;
    }

    public void setClient(FederatedClientConfig client) {
        this.client = client;
    }

    public void setComponent(ResultComponentProducer component) {
        this.component = component;
    }

}
