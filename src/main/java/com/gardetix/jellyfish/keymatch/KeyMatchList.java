package com.gardetix.jellyfish.keymatch;

import com.gardetix.jellyfish.core.ResultComponent;

import java.util.List;

/**
 * KeyMatchList is a {@link ResultComponent} containing all KeyMatch items
 * from one query.
 *
 */
public interface KeyMatchList extends ResultComponent {

    /**
     * Retrieves a List of {@link KeyMatch}es.
     *
     * @return a {@link List} of {@link KeyMatch} objects.
     */
    public List<KeyMatch> getKeyMatches();
}
