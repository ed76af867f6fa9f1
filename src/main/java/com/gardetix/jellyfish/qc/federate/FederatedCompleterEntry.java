/*
 * Pairs one completer with optional static key/value pairs that the federated completer copies
 * into each of that completer's suggestions.
 */
package com.gardetix.jellyfish.qc.federate;

import com.gardetix.jellyfish.qc.Completer;

import java.util.Map;

public class FederatedCompleterEntry {
    private Completer<?> completer;
    private Map<String, String> staticValues;

    /**
     * Returns false for both a null and an empty map, so either one skips the merging.
     */
    public boolean hasStaticValues() {
        return staticValues != null && !staticValues.isEmpty();
    }

    public Completer<?> getCompleter() {
        return completer;
    }

    public void setCompleter(Completer<?> completer) {
        this.completer = completer;
    }

    public Map<String, String> getStaticValues() {
        return staticValues;
    }

    public void setStaticValues(Map<String, String> staticValues) {
        this.staticValues = staticValues;
    }
}
