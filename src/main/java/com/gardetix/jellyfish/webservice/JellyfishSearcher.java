/*
 * Runs a search through a given search client and assembles the web service's result from a list
 * of component builders. A search flattens the domain query into SearchParameters, calls the
 * client, and lets each builder make one result component from the raw result and those same
 * parameters. It then records the total service time. Both constructors wire the same seven
 * default builders, with every parameter-aware builder and facet item factory sharing one
 * SearchParameterBuilder; setBuilders replaces the whole list. Client failures are translated into
 * the domain exception types.
 */
package com.gardetix.jellyfish.webservice;

import com.gardetix.jellyfish.core.ClientException;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.RequiredParameterMissingException;
import com.gardetix.jellyfish.core.SearchClient;
import com.gardetix.jellyfish.core.SearchConfiguration;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.domain.ResultComponent;
import com.gardetix.jellyfish.domain.SearchException;
import com.gardetix.jellyfish.domain.SearchResult;
import com.gardetix.jellyfish.domain.SearchTime;
import com.gardetix.jellyfish.domain.SearchTimes;
import com.gardetix.jellyfish.domain.SearcherConfigException;
import com.gardetix.jellyfish.domain.query.Query;
import com.gardetix.jellyfish.domain.query.SearchParameter;
import com.gardetix.jellyfish.facets.FacetSelectionType;
import com.gardetix.jellyfish.webservice.builders.DocumentListsBuilder;
import com.gardetix.jellyfish.webservice.builders.FacetListBuilder;
import com.gardetix.jellyfish.webservice.builders.KeymatchBuilder;
import com.gardetix.jellyfish.webservice.builders.PaginationBuilder;
import com.gardetix.jellyfish.webservice.builders.PlainSearchParameterBuilder;
import com.gardetix.jellyfish.webservice.builders.SearchParameterBuilder;
import com.gardetix.jellyfish.webservice.builders.SearchTimeBuilder;
import com.gardetix.jellyfish.webservice.builders.SortingsBuilder;
import com.gardetix.jellyfish.webservice.builders.SpellingSuggestionBuilder;
import com.gardetix.jellyfish.webservice.builders.TabBuilder;
import com.gardetix.jellyfish.webservice.builders.facet.AndTreeFacetItemFactory;
import com.gardetix.jellyfish.webservice.builders.facet.FilterFacetFactory;
import com.gardetix.jellyfish.webservice.builders.facet.FilterFacetItemFactory;
import com.gardetix.jellyfish.webservice.builders.facet.MultipleOrFacetFactory;
import com.gardetix.jellyfish.webservice.builders.facet.MultipleOrFacetItemFactory;
import com.gardetix.jellyfish.webservice.builders.facet.OrFacetFactory;
import com.gardetix.jellyfish.webservice.builders.facet.SingleTreeFacetItemFactory;
import com.gardetix.jellyfish.webservice.builders.facet.StandardFacetFactory;
import com.gardetix.jellyfish.webservice.builders.facet.StandardFacetItemFactory;
import com.gardetix.jellyfish.webservice.builders.facet.TreeFacetFactory;
import com.gardetix.jellyfish.webservice.builders.facet.TreeFacetItemFactory;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JellyfishSearcher {

    /**
     * Builders run in list order, but their output goes into a TreeSet, so list order does not
     * decide the order of components in the result.
     */
    private List<ResultComponentBuilder> builders = new LinkedList<ResultComponentBuilder>();

    private static final Logger log = LoggerFactory.getLogger(JellyfishSearcher.class);

    /**
     * One PlainSearchParameterBuilder is shared by pagination, facets, sortings, spelling
     * suggestions and tabs; the keymatch and search-time builders take none.
     */
    public JellyfishSearcher() {
        PlainSearchParameterBuilder searchParameterBuilder =  new PlainSearchParameterBuilder();
        // Pagination is not a separate entry but is nested inside the document list builder.
        builders.addAll(Arrays.asList(
                new DocumentListsBuilder(new PaginationBuilder(searchParameterBuilder)),
                buildFacetListBuilder(searchParameterBuilder),
                new KeymatchBuilder(),
                new SearchTimeBuilder(),
                new SortingsBuilder(searchParameterBuilder),
                new SpellingSuggestionBuilder(searchParameterBuilder),
                new TabBuilder(searchParameterBuilder)));
    }

    /**
     * Wires the same seven builders as the no-argument constructor, all sharing the given
     * parameter builder instead of a PlainSearchParameterBuilder.
     */
    public JellyfishSearcher(SearchParameterBuilder searchParameterBuilder) {
        builders.addAll(Arrays.asList(
                new DocumentListsBuilder(new PaginationBuilder(searchParameterBuilder)),
                buildFacetListBuilder(searchParameterBuilder),
                new KeymatchBuilder(),
                new SearchTimeBuilder(),
                new SortingsBuilder(searchParameterBuilder),
                new SpellingSuggestionBuilder(searchParameterBuilder),
                new TabBuilder(searchParameterBuilder)));
    }

    /**
     * Change which builders that will respond to the REST query. Receive data from the ResultComponentBuilder and
     * "push" all built components into one resulting output.
     *
     * Can be used if you want to build your own search result structure or if you don't like the default behaviour.
     *
     * @param builders a list of ResultComponentBuilder objects that you want to build your result.
     */
    public void setBuilders(final List<ResultComponentBuilder> builders) {
        // The list is kept as given, not copied, so later changes by the caller show up in
        // following searches; a null list makes the next search fail inside the try and surface as
        // SearcherConfigException.
        this.builders = builders;
    }

    /**
     * Any exception other than the two mapped ones, including a runtime failure inside a builder
     * or a null client, is rewrapped as SearcherConfigException.
     */
    public SearchResult search(Query query, SearchClient<? extends com.gardetix.jellyfish.core.Query, ? extends com.gardetix.jellyfish.core.QueryResult, ? extends SearchConfiguration> client)
            throws SearchException, SearcherConfigException, ClientException {

        // Timing starts before parameter conversion, so the recorded total covers conversion, the
        // client call and every builder.
        long start = System.currentTimeMillis();
        try {
            SearchParameters q = new SearchParameters();
            // Each value becomes its own addParameter call: a parameter q with values a and b adds
            // q twice, once per value.
            for (SearchParameter p : query.getParameters()) {
                for (String val : p.getValues()) {
                    q.addParameter(p.getName(), val);
                }
            }

            QueryResult res = client.search(q);

            SearchResult out = buildResult(res, q);

            // Taken after buildResult, so building time is included; the value is in milliseconds.
            long time = System.currentTimeMillis() - start;
            // RequestLogger later reads this entry back by the same name for its totalServiceTime
            // field.
            out.getSearchTimes().addSearchTime(new SearchTime(SearchTimes.TOTAL_SERVICE_TIME, time));

            return out;
        } catch (RequiredParameterMissingException e) {
            throw new com.gardetix.jellyfish.domain.RequiredParameterMissingException(e.getMessage(), e);
        } catch (com.gardetix.jellyfish.core.SearchException e) {
            // The query's string form goes into the message so the failing request can be seen in
            // the error.
            String st = "Jellyfish search exception for query '" + query + "'.";
            throw new SearchException(st, e);
        } catch (Exception e) {
            throw new SearcherConfigException("Caught unknown exception from search system. Is the client configured correctly?", e);
        }
    }

    /**
     * Each builder gets the raw result and the same flattened parameters; a builder returning null
     * adds nothing.
     */
    protected SearchResult buildResult(QueryResult res, SearchParameters state) {

        // No comparator is given, so components are kept in ResultComponent's natural order and
        // one that compares equal to an already added component is dropped.
        Set<ResultComponent> list = new TreeSet<ResultComponent>();
        for (ResultComponentBuilder b : builders) {
            ResultComponent component = b.build(res, state);
            if (component != null) {
                list.add(component);
            }
        }

        // The hit count comes straight from the client's result, whichever components were built.
        return new SearchResult(res.getNumberOfHits(), list);
    }

    /**
     * Factories are added in the order tree, multiple-or, or, standard, filter; each gets fresh
     * item factories, but all share the one parameter builder.
     */
    private FacetListBuilder buildFacetListBuilder(SearchParameterBuilder searchParameterBuilder) {
        FacetListBuilder facetListBuilder = new FacetListBuilder();
        facetListBuilder.getFacetFactories().add(treeFacetFactory(searchParameterBuilder));
        facetListBuilder.getFacetFactories().add(multipleOrFacetFactory(searchParameterBuilder));
        facetListBuilder.getFacetFactories().add(orFacetFactory(searchParameterBuilder));
        facetListBuilder.getFacetFactories().add(standardFacetFactory(searchParameterBuilder));
        facetListBuilder.getFacetFactories().add(filterFacetFactory(searchParameterBuilder));
        return facetListBuilder;
    }

    /**
     * Each of these helpers makes a new instance per call, so no two facet factories share an item
     * factory object.
     */
    private StandardFacetItemFactory standardFacetItemFactory(SearchParameterBuilder searchParameterBuilder) {
        StandardFacetItemFactory standardFacetItemFactory = new StandardFacetItemFactory();
        standardFacetItemFactory.setParameterBuilder(searchParameterBuilder);
        return standardFacetItemFactory;
    }

    private StandardFacetFactory standardFacetFactory(SearchParameterBuilder searchParameterBuilder) {
        StandardFacetFactory standardFacetFactory = new StandardFacetFactory();
        standardFacetFactory.setItemFactory(standardFacetItemFactory(searchParameterBuilder));
        return standardFacetFactory;
    }

    private FilterFacetItemFactory filterFacetItemFactory(SearchParameterBuilder searchParameterBuilder) {
        FilterFacetItemFactory fact = new FilterFacetItemFactory();
        fact.setParameterBuilder(searchParameterBuilder);
        return fact;
    }

    private FilterFacetFactory filterFacetFactory(SearchParameterBuilder searchParameterBuilder) {
        FilterFacetFactory fact = new FilterFacetFactory();
        fact.setItemFactory(filterFacetItemFactory(searchParameterBuilder));
        return fact;
    }

    /**
     * The or facet reuses the standard item factory type, with its own new instance.
     */
    private OrFacetFactory orFacetFactory(SearchParameterBuilder searchParameterBuilder) {
        OrFacetFactory orFacetFactory = new OrFacetFactory();
        orFacetFactory.setItemFactory(standardFacetItemFactory(searchParameterBuilder));
        return orFacetFactory;
    }

    private MultipleOrFacetItemFactory multipleOrFacetItemFactory(SearchParameterBuilder searchParameterBuilder) {
        MultipleOrFacetItemFactory multipleOrFacetItemFactory = new MultipleOrFacetItemFactory();
        multipleOrFacetItemFactory.setParameterBuilder(searchParameterBuilder);
        return multipleOrFacetItemFactory;
    }

    private MultipleOrFacetFactory multipleOrFacetFactory(SearchParameterBuilder searchParameterBuilder) {
        MultipleOrFacetFactory multipleOrFacetFactory = new MultipleOrFacetFactory();
        multipleOrFacetFactory.setItemFactory(multipleOrFacetItemFactory(searchParameterBuilder));
        return multipleOrFacetFactory;
    }

    /**
     * Tree facets choose an item factory by selection type; only AND and SINGLE are mapped here.
     */
    private TreeFacetFactory treeFacetFactory(SearchParameterBuilder searchParameterBuilder) {
        TreeFacetFactory treeFacetFactory = new TreeFacetFactory();
        HashMap<FacetSelectionType, TreeFacetItemFactory> itemFactories = new HashMap<FacetSelectionType, TreeFacetItemFactory>();
        itemFactories.put(FacetSelectionType.AND, andTreeFacetItemFactory(searchParameterBuilder));
        itemFactories.put(FacetSelectionType.SINGLE, singleFacetItemFactory(searchParameterBuilder));
        treeFacetFactory.setItemFactories(itemFactories);
        return treeFacetFactory;
    }

    private AndTreeFacetItemFactory andTreeFacetItemFactory(SearchParameterBuilder searchParameterBuilder) {
        AndTreeFacetItemFactory andTreeFacetItemFactory = new AndTreeFacetItemFactory();
        andTreeFacetItemFactory.setParameterBuilder(searchParameterBuilder);
        return andTreeFacetItemFactory;
    }

    private SingleTreeFacetItemFactory singleFacetItemFactory(SearchParameterBuilder searchParameterBuilder) {
        SingleTreeFacetItemFactory singleTreeFacetItemFactory = new SingleTreeFacetItemFactory();
        singleTreeFacetItemFactory.setParameterBuilder(searchParameterBuilder);
        return singleTreeFacetItemFactory;
    }
}
