/*
 * A completer whose data can be read again by calling load, as ReloadController does.
 */
package com.gardetix.jellyfish.qc;

import com.gardetix.jellyfish.qc.suggestion.Suggestion;

import java.io.IOException;

public abstract class ReloadableCompleter <T extends Suggestion> extends AbstractCompleter<T> {

	public abstract void load() throws IOException;

}
