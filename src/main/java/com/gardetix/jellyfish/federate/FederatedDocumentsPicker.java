package com.gardetix.jellyfish.federate;

import com.gardetix.jellyfish.core.DocumentList;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.DocumentListFeature;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Copies the result of the given federated client config into a doclist at the 
 * "doclist" result component. The displayName can be changed by specifying a displayName.
 */
public class FederatedDocumentsPicker implements DocumentListFeature<FederatedQueryResult> {
    private FederatedClientConfig clientConfig;
    private String displayName;
    private String componentName;
    private static Logger log = LoggerFactory.getLogger(FederatedDocumentsPicker.class);

    public void setFederatedClientConfig(FederatedClientConfig client) {
        this.clientConfig = client;
    }

    @Override
    public DocumentList createResultComponent(FederatedQueryResult federatedResult,
            SearchParameters searchParameters) throws SearchException {
        // Starts empty so that a missing result still returns a list rather than null.
        DocumentList documentList = new DocumentList();
        try {
            QueryResult result = federatedResult.getResults().get(clientConfig);
            documentList = new DocumentList(result.getDocuments(),
                    result.getNumberOfHits(),
                    getDisplayName(),
                    result.getPagination());
            // Overwrites the federated hit count with this client's count.
            federatedResult.setNumberOfHits(result.getNumberOfHits());
        } catch (NullPointerException ex) {
            log.warn("Could not find a QueryResult from the configured client. The doc list will be empty.");
        }
        return documentList;
    }

    /**
     * The name of the corresponding document list. Optional.
     * 
     * @param displayName
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String getComponentName() {
        return componentName != null ? componentName : "doclist";
    }

    @Override
    public String getDisplayName() {
        // Falls back to the component name, so with neither set the list is called "doclist".
        return displayName != null ? displayName : getComponentName();
    }
    
    /**
     * Target component name in the result. Optional.
     * 
     * @param componentName
     */
    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }
}
