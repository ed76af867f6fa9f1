package com.gardetix.jellyfish.federate;

import com.gardetix.jellyfish.core.DocumentList;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.ResultModifier;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Copies the doc list of each configured client into its own "doclist_&lt;name&gt;" result component.
 */
public class FederatedDocumentsMerger implements ResultModifier<FederatedQueryResult> {
    private Map<String, FederatedClientConfig> clientConfigs = new HashMap<String, FederatedClientConfig>();
    private static Logger log = LoggerFactory.getLogger(FederatedDocumentsMerger.class);
    
    @Override
    public void modifyResult(FederatedQueryResult federatedResult,
            SearchParameters searchParameters) throws SearchException {
        // Each entry yields one component. The key names it and also becomes the list's display
        // name, so "news" gives "doclist_news" shown as "news".
        for (Map.Entry<String, FederatedClientConfig> clientConfig : clientConfigs.entrySet()) {
            // A config with no result in the federated map leaves result null. The
            // NullPointerException then skips only that entry.
            try {
                QueryResult result = federatedResult.getResults().get(clientConfig.getValue());
                
                // The hit count comes from the whole result, not from the copied document list.
                DocumentList documentList = new DocumentList(result.getDocumentList().getDocuments(),
                        result.getNumberOfHits(),
                        clientConfig.getKey(),
                        result.getDocumentList().getPagination());
                
                federatedResult.addResultComponent("doclist_"  + clientConfig.getKey(), documentList);
            } catch (NullPointerException ex) {
                log.warn("Non-existent client '" + clientConfig.getKey() + "'. The corresponding result list will not be copied.");
            }
        }
    }

    /**
     * A map from the name of the results to a federated client config. The
     * config is used to fetch the corresponding result.
     * 
     * @param clientConfigs
     */
    public void setClientConfigs(Map<String, FederatedClientConfig> clientConfigs) {
        this.clientConfigs = clientConfigs;
    }

}
