/*
 * A reloadable completer that can also list every key it can complete.
 */
package com.gardetix.jellyfish.qc.dictionary;

import com.gardetix.jellyfish.qc.ReloadableCompleter;
import com.gardetix.jellyfish.qc.suggestion.Suggestion;

import java.util.Set;

public abstract class DictionaryCompleter<T extends  Suggestion> extends ReloadableCompleter<T> {

	public abstract Set<String> getAllSuggestionKeys();

}
