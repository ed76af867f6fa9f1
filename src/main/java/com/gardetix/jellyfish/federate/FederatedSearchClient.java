/*
 * Fans one search out to a list of sub-clients on a shared thread pool and gathers their results
 * into a FederatedQueryResult. search builds a query from the main client and runs the query
 * pipeline. It then submits one Searcher per client config, each with its own copy of the
 * parameters, and waits for all of them under a single deadline. Finally it runs the result
 * pipeline over the combined result. The main client, or the first config when none is set,
 * supplies availability, configuration, new queries and the hit count, while init initializes
 * every sub-client in parallel and waits for all of them.
 */
package com.gardetix.jellyfish.federate;

import com.gardetix.jellyfish.core.AbstractSearchClient;
import com.gardetix.jellyfish.core.AvailabilityStatus;
import com.gardetix.jellyfish.core.ClientException;
import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchClient;
import com.gardetix.jellyfish.core.SearchConfiguration;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is a search client that performs a federated search. It executes queries on a list of child search clients and then uses result
 * modifiers to modify the result.
 */
public class FederatedSearchClient extends AbstractSearchClient<Query, FederatedQueryResult, SearchConfiguration> {

    /**
     * Static, so every instance shares one pool; a cached pool creates threads on demand, so the
     * number of threads running sub-client calls is not capped.
     */
    private static ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * A null list makes init and search fail; an empty one makes getMainClient fail when no main
     * client is set.
     */
    private List<FederatedClientConfig> clients;
    /**
     * Optional main client where the meta info, e.g. number of hits, is extracted from. Will use the first client by default.
     */
    private FederatedClientConfig mainClient;
    /**
     * Time-out in milliseconds for each client asynchronous search
     */
    private long asyncSearchTimeout = 5000;//MS
    private Logger log = LoggerFactory.getLogger(getClass());

    public FederatedSearchClient() {
    }

    @Override
    public AvailabilityStatus checkAvailability() {
        // Only the main client is checked
        return getMainClient().getClient().checkAvailability();
    }

    @Override
    public SearchConfiguration getConfiguration() {
        return getMainClient().getClient().getConfiguration();
    }

    /**
     * Ignored: getConfiguration always delegates to the main client, so nothing set here is ever
     * read.
     */
    @Override
    public void setConfiguration(SearchConfiguration configuration) {
        // Do nothing
    }

    @Override
    public Query newQuery() {
        return getMainClient().getClient().newQuery();
    }

    @Override
    protected FederatedQueryResult doSearch(Query query) throws SearchException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void destroy() throws ClientException {
        // NOP
    }

    @Override
    public FederatedQueryResult search(SearchParameters params) throws SearchException {

        // The query is built and run through the pipeline only to be stored on the result;
        // sub-clients are sent the parameters, not this query object.
        Query query = newQuery();
        runQueryPipeline(query, params);

        // Timing starts after the query pipeline and stops before the result pipeline, so the
        // total covers only the sub-client wait and merge.
        long start = System.currentTimeMillis();
        FederatedQueryResult result = new FederatedQueryResult();
        result.setQuery(query);
        Map<FederatedClientConfig, QueryResult> results;
        results = runClientsWithDeadline(params);
        // The search time is that of the slowest sub client
        for (QueryResult qr : results.values()) {
            // The field starts at 0, so sub-results of 120 ms and 340 ms give a federated search
            // time of 340.
            result.setSearchTimeInMillis(Math.max(result.getSearchTimeInMillis(), qr.getSearchTimeInMillis()));
        }
        result.setResults(results);
        long time = (System.currentTimeMillis() - start);
        result.setTotalSearchTime(time);
        // The main client config has to be one of the configured clients (same instance);
        // otherwise get returns null and this line throws a NullPointerException.
        result.setNumberOfHits(results.get(getMainClient()).getNumberOfHits());
        log.info("Got all " + results.size() + " federated results in " + time + " milli seconds.");
        // run result pipeline
        runResultPipeline(result, params);
        return result;
    }

    @Override
    public void init() throws ClientException {
        log.info("Initializing sub clients...");
        // Futures are waited on in HashMap order. The first failure aborts the wait with a
        // ClientException, while the other initializations keep running on the pool.
        Map<FederatedClientConfig, Future<?>> futures = new HashMap<FederatedClientConfig, Future<?>>();
        for (FederatedClientConfig conf : clients) {
            futures.put(conf, pool.submit(new ClientInitializer(conf.getClient())));
        }

        for (Map.Entry<FederatedClientConfig, Future<?>> e : futures.entrySet()) {
            try {
                e.getValue().get();
            } catch (InterruptedException ex) {
                log.error("Search interrupted unexpectedly.", ex);
                // Restores the interrupt flag that get cleared, so callers can still see the
                // interruption.
                Thread.currentThread().interrupt();
                throw new ClientException("Init interrupted unexpectedly.", ex);
            } catch (ExecutionException ex) {
                throw new ClientException("Unexpected exception in one of the sub clients.", ex);
            }
        }
        log.info("All sub clients ready.");
    }

    private Map<FederatedClientConfig, QueryResult> runClientsWithDeadline(SearchParameters params) throws SearchException {
        // One deadline for all clients, with each wait getting only what remains, so the total
        // wait stays near asyncSearchTimeout instead of growing with the client count. With 5000
        // ms, if the first wait takes 3000, the next gets at most 2000.
        long deadline = new Date().getTime() + asyncSearchTimeout;
        log.info("Running " + clients.size() + " asynchronously with a " + asyncSearchTimeout + " ms deadline");
        Map<FederatedClientConfig, Future<QueryResult>> futures = new HashMap<FederatedClientConfig, Future<QueryResult>>();
        Map<FederatedClientConfig, QueryResult> result = new HashMap<FederatedClientConfig, QueryResult>();

        for (FederatedClientConfig conf : clients) {
            // Each Searcher gets its own copy because Searcher may remove parameters from the
            // object it receives.
            futures.put(conf, pool.submit(new FederatedSearchClient.Searcher(conf, params.copy())));
        }

        for (Map.Entry<FederatedClientConfig, Future<QueryResult>> e : futures.entrySet()) {
            try {
                long timeout = deadline - new Date().getTime();
                // A remainder of 1 or less becomes 1 ms, so once the deadline has passed, each
                // remaining client gets one last millisecond.
                result.put(e.getKey(), e.getValue().get(timeout > 1 ? timeout : 1, TimeUnit.MILLISECONDS));
            } catch (InterruptedException ex) {
                log.error("Search interrupted unexpectedly.", ex);
                Thread.currentThread().interrupt();
                throw new SearchException("Search interrupted unexpectedly.", ex);
            } catch (ExecutionException ex) {
                // Any exception in a single sub-client fails the whole federated search.
                throw new SearchException("Unexpected exception in one of the sub clients.", ex);
            } catch (TimeoutException ex) {
                // Only the late future is cancelled; no partial result is returned, and futures
                // not yet waited on are left running.
                e.getValue().cancel(true);
                throw new SearchException("Client took too long to answer, service down?", ex);
            }
        }
        log.info("All clients returned results successfully.");
        return result;
    }

    /**
     * Runs one sub-client's init on the pool; it returns null only to fit Callable, so that
     * exceptions reach the future.
     */
    class ClientInitializer implements Callable<Object> {

        private SearchClient client;

        public ClientInitializer(SearchClient client) {
            this.client = client;
        }

        @Override
        public Object call() throws Exception {
            client.init();
            return null;
        }
    }

    /**
     * Binds one sub-client to its filtered parameters. The filtering happens in the constructor,
     * on the calling thread, before the task is submitted.
     */
    class Searcher implements Callable<QueryResult> {

        private SearchClient client;
        private SearchParameters params = null;

        public Searcher(FederatedClientConfig conf, SearchParameters params) {
            this.client = conf.getClient();
            this.params = params;
            // keepParams takes precedence: when it is non-empty, a fresh set holds only the listed
            // names with all their values, and removeParams is ignored. For example, keeping [q]
            // from {q=a, page=2} sends {q=a}, and listed names that are absent are skipped.
            if (conf.getKeepParams() != null && !conf.getKeepParams().isEmpty()) {
                SearchParameters out = new SearchParameters();
                for (String pname : conf.getKeepParams()) {
                    if (params.hasParameter(pname)) {
                        for (String val : params.getAll(pname)) {
                            out.addParameter(pname, val);
                        }
                    }
                }
                this.params = out;
            } else if (conf.getRemoveParams() != null && !conf.getRemoveParams().isEmpty()) {
                for (String pname : conf.getRemoveParams()) {
                    params.removeParameter(pname);
                }
            }
        }

        @Override
        public QueryResult call() throws Exception {
            // Runs on a pool thread; any exception surfaces as the ExecutionException caught in
            // runClientsWithDeadline.
            return client.search(params);
        }
    }

    /**
     * Set client configs. SearchClients you want to federate search queries to.
     *
     * @param clients
     */
    public void setClients(List<FederatedClientConfig> clients) {
        this.clients = clients;
    }

    /**
     * Set timeout for asynchronous requests to the sub-clients. The timeout here is just for the pure
     * searching done by each sub-client, so the total search time could vary more. The default value is 5 sec.
     * 
     * @param asyncSearchTimeout, the time-out for the asynchronous search call to the slowest client.
     */
    public void setAsyncSearchTimeout(long asyncSearchTimeout) {
        // Read each time a search computes its deadline; a value of 1 or less still gives each
        // client a 1 ms wait.
        this.asyncSearchTimeout = asyncSearchTimeout;
    }

    /**
     * Optional main client where the meta info is extracted from. Will use the first client by default.
     * 
     * @param mainClient
     */
    public void setMainClient(FederatedClientConfig mainClient) {
        this.mainClient = mainClient;
    }

    private FederatedClientConfig getMainClient() {
        // Evaluated on every call, so with no main client set, replacing the clients list also
        // changes which client is the main one.
        return mainClient != null ? mainClient : clients.get(0);
    }
}
