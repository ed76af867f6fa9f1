package com.gardetix.jellyfish.qc.solr;

import com.gardetix.jellyfish.qc.AbstractCompleter;
import com.gardetix.jellyfish.qc.suggestion.Suggestion;

/**
 * Base of the completers that look suggestions up in Solr: a completer that also adjusts the
 * Solr query it sends.
 */
public abstract class BaseSolrCompleter<T extends Suggestion> extends AbstractCompleter<T> implements QueryModifier {

}
