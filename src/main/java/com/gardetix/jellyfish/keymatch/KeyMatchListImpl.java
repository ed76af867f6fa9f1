package com.gardetix.jellyfish.keymatch;

import java.util.LinkedList;
import java.util.List;

/**
 * Basic KeyMatchList implementation, designed to hold a {@link List} of
 * {@link KeyMatch}es
 *
 *
 */
public class KeyMatchListImpl implements KeyMatchList {

    /**
     * Starts as an empty list, so getKeyMatches() returns null only if a null list is passed in.
     */
    private List<KeyMatch> matches = new LinkedList<KeyMatch>();

    /**
     * <p>Constructor for KeyMatchListImpl.</p>
     */
    public KeyMatchListImpl() {
    }

    /**
     * <p>Constructor for KeyMatchListImpl.</p>
     *
     * @param matches a {@link java.util.List} object.
     */
    public KeyMatchListImpl(List<KeyMatch> matches) {
        // Keeps the given list itself, without copying, so later changes to that list show through
        // here.
        this.matches = matches;
    }

    /**
     * <p>Setter for the field <code>matches</code>.</p>
     *
     * @param matches a {@link java.util.List} object.
     */
    public void setMatches(List<KeyMatch> matches) {
        this.matches = matches;
    }

    /** {@inheritDoc} */
    @Override
    public List<KeyMatch> getKeyMatches() {
        return matches;
    }
}
