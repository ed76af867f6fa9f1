/*
 * Result modifier that fills the federated result with components taken from sub-results. If a
 * copyall client is set, all of its result's components are copied first. Then each configured
 * component is copied from its own client's result under the producer's component name. Both steps
 * look up sub-results by config instance, so a config absent from the result map finds nothing.
 */
package com.gardetix.jellyfish.federate;

import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.ResultComponent;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.ResultModifier;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FederatedComponentsPicker implements ResultModifier<FederatedQueryResult> {

    /**
     * Public and null by default; when null, only the copyall step runs.
     */
    public List<FederatedComponentConfig> components = null;
    private Logger log = LoggerFactory.getLogger(getClass());
    private FederatedClientConfig copyall = null;

    @Override
    public void modifyResult(FederatedQueryResult federatedResult, SearchParameters params) throws SearchException {
        // Copy result components from specific results
        Map<FederatedClientConfig, QueryResult> results = federatedResult.getResults();
        if (copyall != null) {
            QueryResult qr = results.get(copyall);
            // A missing copyall result is logged rather than thrown, so the configured components
            // below are still copied.
            if (qr == null) {
                log.error("Missing result of the copyall client");
            } else {
                for (String key : qr.getResultComponents().keySet()) {
                    federatedResult.addResultComponent(key, qr.getResultComponent(key));
                }
            }
        }
        if (components != null) {
            for (FederatedComponentConfig item : components) {
                // A missing sub-result or a null producer raises a NullPointerException here. It
                // is caught per item, so one bad entry is logged and the loop goes on with the
                // next.
                try {
                    QueryResult result = results.get(item.getClient());
                    String componentName = item.getComponent().getComponentName();
                    ResultComponent component = result.getResultComponent(componentName);
                    federatedResult.addResultComponent(componentName, component);
                    log.info("Added component to federated result: {}", componentName);
                } catch (NullPointerException ex) {
                    log.error("Missing result or result component", ex);
                }
            }
        }
    }

    public void setComponents(List<FederatedComponentConfig> components) {
        this.components = components;
    }

    public void setCopyall(FederatedClientConfig copyall) {
        this.copyall = copyall;
    }
}
