package com.gardetix.jellyfish.webservice;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchClient;
import com.gardetix.jellyfish.core.SearchConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.beans.factory.BeanNameAware;

/**
 * Class representing a configuration for a ident, as well as a holder
 * for named search clients that should be available through the service's urls.
 * <p>
 * The search clients are specified in the configuration xml
 * as such:
 * <pre>{@code
 * <bean id="..." class="com.gardetix.jellyfish.webservice.IdentConfig">
 *   <property name="searchClients">
 *     <map>
 *       <entry key="key1"><ref bean="searchclient1"/></entry>
 *       ...
 *   </property>
 * </bean>
 * }</pre>
 *
 * Then, the search clients will be available through the URL:
 * <pre>http://<host>/<identname>/<searchclient-entry-key></pre>
 *
 *
 */
public class IdentConfig implements BeanNameAware {

    /**
     * TreeMap keeps the keys sorted, so the fallback default searcher is the alphabetically first
     * key. A map passed to setSearchClients keeps its own ordering.
     */
    private Map<String, SearchClient<? extends Query, ? extends QueryResult, ? extends SearchConfiguration>>
        searchClients = new TreeMap<String, SearchClient<? extends Query, ? extends QueryResult, ? extends SearchConfiguration>>();

    /**
     * Spring replaces this with the bean id through setBeanName.
     */
    private String name = "default";
    private String defaultClient = null;

    public String getName() {
        return name;
    }

    @Override
    public void setBeanName(String s) {
        name = s;
    }

    public Map<String, SearchClient<? extends Query, ? extends QueryResult, ? extends SearchConfiguration>> getSearchClients() {
        return searchClients;
    }

    public List<String> getSearchClientList() {
        // This is a copy, so changing the returned list does not touch the registered clients.
        return new ArrayList<String>(searchClients.keySet());
    }

    public String getDefaultSearcher() {
        // A configured default that is not a key is an error; it never falls back to another
        // client.
        if (defaultClient != null) {
            if (searchClients.containsKey(defaultClient)) {
                return defaultClient;
            } else
                throw new InvalidSearcherIdException(name, defaultClient);
        } else {
            // With no explicit default, the first key in iteration order is used. An empty map
            // makes next() throw, which is reported as "no searchers registered".
            try {
                return searchClients.keySet().iterator().next();
            } catch (Exception e) {
                throw new InvalidSearcherIdException(name);
            }
        }
    }

    public void setSearchClients(
            Map<String, SearchClient<? extends Query, ? extends QueryResult, ? extends SearchConfiguration>> searchClients) {
        this.searchClients = searchClients;
    }

    public void setDefaultSearcher(String defaultClient) {
        this.defaultClient = defaultClient;
    }
}
