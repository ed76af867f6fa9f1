/*
 * Builds a tab set with one tab per configured federated client, each showing that client's hit
 * count, and marks the tab named by the request parameter. It leaves the query unchanged, and all
 * work happens in createResultComponent. setFederatedClientConfigs must be called first, since
 * that method iterates the map.
 */
package com.gardetix.jellyfish.tabs;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.federate.FederatedClientConfig;
import com.gardetix.jellyfish.federate.FederatedQueryResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
* Builds one tab per federated client configuration from a {@link FederatedQueryResult}.
* */
public class FederatedResultsToTabsFeature implements TabSetFeature<Query, FederatedQueryResult> {

    private String tabSetName = "tabs";
    private String paramName = "tab";
    private Map<String, FederatedClientConfig> federatedClientConfigs;

    @Override
    public void modifyQuery(Query query, SearchParameters params) throws SearchException {
    }

    @Override
    public TabSet createResultComponent(FederatedQueryResult result, SearchParameters params) throws SearchException {
        List<Tab> tabList = new ArrayList<Tab>();

        for (Map.Entry<String, FederatedClientConfig> entry : federatedClientConfigs.entrySet()) {
            // The results map is looked up by the config object, not by its key, so every config
            // needs an entry there. The key becomes both the tab's label and its value.
            long hits = result.getResults().get(entry.getValue()).getNumberOfHits();
            String label = entry.getKey();
            tabList.add(new BasicTab(label, label, paramName, hits, false));
        }

        // If the parameter is absent, tabValue is null, equals returns false for every tab, and no
        // tab is selected.
        String tabValue = params.getFirst(paramName);

        for (Tab tab : tabList) {
            // Only the first match is marked. Because map keys are unique, at most one tab can
            // carry a given value anyway.
            if (tab.getValue().equals(tabValue) && tab instanceof BasicTab){
                ((BasicTab)tab).setSelected(true);
                break;
            }
        }

        return new TabSet(tabList, tabSetName);
    }

    @Override
    public String getComponentName() {
        return tabSetName;
    }

    public void setTabSetName(String tabSetName) {
        this.tabSetName = tabSetName;
    }

    public void setFederatedClientConfigs(Map<String, FederatedClientConfig> federatedClientConfigs) {
        this.federatedClientConfigs = federatedClientConfigs;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }
}
