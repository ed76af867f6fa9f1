package com.gardetix.jellyfish.keymatch;

import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.QueryResult;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.ResultComponentProducer;
import com.gardetix.jellyfish.fields.IntField;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static keymatches feature is a basic implementation looking for keymatches in
 * a match list stored in a CSV file. Designed to fit query results into a
 * KeyMatchList {@link ResultComponent}, but does not utilize the Result object.
 *
 */
public class StaticKeymatchFeature implements ResultComponentProducer<KeyMatchList, QueryResult> {

    private String componentName = "keymatches";
    private String keyStorePath;
    /**
     * Maps query text to its key matches. The query text is lower-cased unless caseSensitive is
     * set. The map is null until init() runs, and the lists are sorted by rank once init()
     * finishes.
     */
    private Map<String, List<KeyMatch>> keyMatches;
    private String csvSeparator = ";";
    private static final Logger log = LoggerFactory.getLogger(StaticKeymatchFeature.class);
    /**
     * Must be set before init(), because keys are case-folded at load time.
     */
    private boolean caseSensitive = false;

    class KeyMatchComparator implements Comparator<KeyMatch> {

        /** {@inheritDoc} */
        @Override
        public int compare(KeyMatch t, KeyMatch t1) {
            // Gives ascending rank order. It relies on every match carrying an IntField under
            // "rank", which insertKeyMatch always adds.
            return ((IntField) t.getFields().get("rank")).getNumber() - ((IntField) t1.getFields().get("rank")).getNumber();
        }
    }

    private void enforceRank() {
        for (List<KeyMatch> matches : keyMatches.values()) {
            Collections.sort(matches, new KeyMatchComparator());
        }
    }

    /**
     * Columns are found by exact header label: Query, URL, Rank, Description, Title, and a missing
     * label yields null. Each row needs at least as many values as there are labels; trailing empty
     * columns count as values.
     */
    private void insertKeyMatch(String[] labels, String[] values) {
        Map<String, String> pairs = new HashMap<String, String>();
        Map<String, Field> fields = new HashMap<String, Field>();
        for (int i = 0; i < labels.length; i++) {
            pairs.put(labels[i], values[i]);
        }
        String query = pairs.get("Query");
        String url = pairs.get("URL");
        String rank = pairs.get("Rank");
        String description = pairs.get("Description");
        String title = pairs.get("Title");
        if (!caseSensitive) {
            // Folded at load so that lookups can fold the incoming query the same way.
            query = query.toLowerCase();
        }
        try {
            fields.put("rank", new IntField("rank", Integer.parseInt(rank)));
        } catch (NumberFormatException e) {
            log.warn("Could not parse rank value of " + rank + " for keymatch with url " + url + ". Keymatch will be sorted last");
            // Integer.MAX_VALUE puts an unparseable rank after every valid one.
            fields.put("rank", new IntField("rank", Integer.MAX_VALUE));
        }
        KeyMatch m = new BasicKeyMatch(url, title, description, fields);
        // Rows sharing a query text collect into one list.
        if (!keyMatches.containsKey(query)) {
            keyMatches.put(query, new ArrayList<KeyMatch>());
        }
        keyMatches.get(query).add(m);
    }

    /**
     * <p>init.</p>
     *
     * @throws java.io.FileNotFoundException if any.
     * @throws java.io.IOException if any.
     */
    public void init() throws FileNotFoundException, IOException {
        File path = new File(keyStorePath);
        keyMatches = new HashMap<String, List<KeyMatch>>();
        try (BufferedReader file = new BufferedReader(new FileReader(path))) {
            // The first line must be the header. An empty file makes labelString null, and the
            // split then fails.
            String labelString = file.readLine();
            String[] labels = labelString.split(csvSeparator);
            String line = file.readLine();
            while (line != null) {
                String[] values = line.split(csvSeparator, -1);
                insertKeyMatch(labels, values);
                line = file.readLine();
            }
        }
        // Sorted once after all rows are loaded. Calling init() again builds a fresh map from the
        // file.
        enforceRank();
    }

    /** {@inheritDoc} */
    @Override
    public String getComponentName() {
        return componentName;
    }

    /** {@inheritDoc} */
    @Override
    public KeyMatchList createResultComponent(QueryResult prev, SearchParameters params) throws SearchException {
        String query = params.getFirst("q");
        // Only an exact match on the whole first "q" value, after the same case folding, finds
        // entries. Any other query gets an empty list.
        List<KeyMatch> list = keyMatches.get(caseSensitive ? query : query.toLowerCase());
        if (list == null) {
            return new KeyMatchListImpl();
        }
        // Wraps the shared list held in keyMatches, so callers see, and could change, the loaded
        // data.
        return new KeyMatchListImpl(list);
    }

    /**
     * <p>Setter for the field <code>componentName</code>.</p>
     *
     * @param componentName a {@link java.lang.String} object.
     */
    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    /**
     * <p>Setter for the field <code>keyStorePath</code>.</p>
     *
     * @param keyStorePath a {@link java.lang.String} object.
     */
    public void setKeyStorePath(String keyStorePath) {
        this.keyStorePath = keyStorePath;
    }

    /**
     * <p>Getter for the field <code>keyStorePath</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public String getKeyStorePath() {
        return keyStorePath;
    }

    /**
     * <p>setCsvSeparator.</p>
     *
     * @param separator a {@link java.lang.String} object.
     */
    public void setCsvSeparator(String separator) {
        // Quoted so that split matches the separator literally. For example, "|" splits on a pipe
        // rather than acting as regex alternation. Set this before init().
        this.csvSeparator = Pattern.quote(separator);
    }

    /**
     * If set to true, query & results will be matched case sensitive
     *
     * @param caseSensitive a boolean.
     */
    public void setCaseSensitive(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }
}
