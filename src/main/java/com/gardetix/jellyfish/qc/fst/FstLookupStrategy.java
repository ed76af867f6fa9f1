/*
 * Selects which Lucene suggester reads a serialized lookup from a stream. Each constant builds its
 * suggester and closes the stream in a finally block whether loading succeeds or throws, so the
 * caller hands over the stream. FST reads a raw automaton with long outputs directly. TST and WFST
 * use the shared load helper, which calls the suggester's own load method. Only FST and WFST use
 * exactFirst.
 */
package com.gardetix.jellyfish.qc.fst;

import java.io.IOException;
import java.io.InputStream;

import org.apache.lucene.search.suggest.Lookup;
import org.apache.lucene.search.suggest.fst.FSTCompletion;
import org.apache.lucene.search.suggest.fst.FSTCompletionLookup;
import org.apache.lucene.search.suggest.fst.WFSTCompletionLookup;
import org.apache.lucene.search.suggest.tst.TSTLookup;
import org.apache.lucene.store.InputStreamDataInput;
import org.apache.lucene.util.IOUtils;
import org.apache.lucene.util.fst.FST;
import org.apache.lucene.util.fst.PositiveIntOutputs;

/**
 * The type of lookup strategy. See {@link Lookup} subclasses for details.
 *
 */
public enum FstLookupStrategy {

    /**
     * Construct automaton from InputStream.
     * See {@link FSTCompletionLookup}.
     */
    FST {
                @Override
                public FSTCompletionLookup buildLookup(InputStream in,
                        boolean exactFirst) throws IOException {
                    try {
                        // The stream must hold an FST serialized with positive long outputs; any
                        // other data fails here.
                        FST fst = new FST<Long>(new InputStreamDataInput(in), PositiveIntOutputs.getSingleton());
                        FSTCompletion fstCompletion = new FSTCompletion(fst);
                        return new FSTCompletionLookup(fstCompletion, exactFirst);
                    } finally {
                        IOUtils.close(in);
                    }
                }
            },
    /**
     * See {@link TSTLookup}.
     */
    TST {
                @Override
                public TSTLookup buildLookup(InputStream in, boolean exactFirst)
                        throws IOException {
                    // exactFirst has no effect on a TST lookup.
                    return super.<TSTLookup>load(new TSTLookup(), in);
                }
            },
    /**
     * See {@link WFSTCompletionLookup}.
     */
    WFST {
                @Override
                public WFSTCompletionLookup buildLookup(InputStream in,
                        boolean exactFirst) throws IOException {
                    return super.<WFSTCompletionLookup>load(new WFSTCompletionLookup(
                            exactFirst), in);
                }
            };

    public abstract Lookup buildLookup(InputStream in, boolean exactFirst)
            throws IOException;

    /**
     * Returns the same instance it was given, now filled from the stream.
     */
    private <T extends Lookup> T load(T lookup, InputStream in)
            throws IOException {
        try {
            lookup.load(in);
            return lookup;
        } finally {
            IOUtils.close(in);
        }
    }
}
