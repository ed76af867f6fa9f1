/*
 * Serves prefix suggestions from a lookup made by a builder, and loads that lookup on the first
 * query if load has not run yet. The key of each hit becomes a plain suggestion with no extra
 * values, and the query's hit count caps how many are returned. Calling load again replaces the
 * lookup with a newly built one.
 */
package com.gardetix.jellyfish.qc.fst;

import com.gardetix.jellyfish.qc.CompleterBuilder;
import com.gardetix.jellyfish.qc.QueryContext;
import com.gardetix.jellyfish.qc.ReloadableCompleter;
import com.gardetix.jellyfish.qc.suggestion.SimpleSuggestion;
import com.gardetix.jellyfish.qc.suggestion.SuggestionFactory;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;

import org.apache.lucene.search.suggest.Lookup;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This autosuggest search completer looks up suggestions in an automaton
 * created by a {@link CompleterBuilder}. The automaton is loaded on first use
 * if it has not been loaded before.
 *
 */
public class FstCompleter extends ReloadableCompleter<SimpleSuggestion> {

    private static final Logger log = LoggerFactory.getLogger(FstCompleter.class);
    private final SuggestionFactory suggestionFactory = new SuggestionFactory();
    private final boolean onlyMorePopular = false;

    private final CompleterBuilder<Lookup> fstBuilder;

    private Lookup lookup;

    public FstCompleter(CompleterBuilder<Lookup> fstBuilder) {
        this.fstBuilder = fstBuilder;
    }

    @Override
    public List<SimpleSuggestion> doLookup(QueryContext qc) {
        // A load failure surfaces as IllegalStateException rather than as empty results. Because
        // lookup stays null, the next query tries again.
        if (lookup == null) {
            try {
                load();
            } catch (IOException ex) {
                log.error(ex.getMessage(), ex);
                throw new IllegalStateException("Unable to load automata", ex);
            }
        }

        List<SimpleSuggestion> suggestions = Lists.newArrayList();
        try {
            // The false argument asks Lucene for matches without restricting them to more popular
            // entries.
            List<Lookup.LookupResult> rs = lookup.lookup(new StringBuilder(qc.getQuery()),
                    false, qc.getHits());
            for (Lookup.LookupResult r : rs) {
                suggestions.add(suggestionFactory.create(r.key.toString()));
            }
            return suggestions;
        } catch (Exception ex) {
            // Any error from the lookup reaches the caller unchecked.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public void load() throws IOException {
        log.info("Loading FST automata");
        lookup = fstBuilder.build();
    }
}
