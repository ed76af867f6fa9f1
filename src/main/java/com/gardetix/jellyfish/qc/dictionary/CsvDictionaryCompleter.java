package com.gardetix.jellyfish.qc.dictionary;

import com.gardetix.jellyfish.qc.QueryContext;
import com.gardetix.jellyfish.qc.suggestion.Suggestion;
import com.gardetix.jellyfish.qc.suggestion.SuggestionFactory;
import com.google.common.collect.Maps;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletContext;

import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVStrategy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.ServletContextAware;

/**
 * Completer backed by a CSV file. Each key maps to every row that produced it, from the value
 * column and, optionally, the category column.
 */
public class CsvDictionaryCompleter <T extends Suggestion> extends DictionaryCompleter implements ServletContextAware {

        private static final Logger log = LoggerFactory.getLogger(CsvDictionaryCompleter.class.getName());
        
        private String filename;
        private ServletContext sc;
        
        /**
         * Column positions in each CSV row. A row needs at least five columns when categories are
         * used.
         */
        protected final int VALUE_INDEX = 0;
        protected final int CATEGORY_INDEX = 4;
        protected final int LABEL_INDEX = 2;
        
        /**
         * load sets this map once it is filled, so load must run before doLookup or
         * getAllSuggestionKeys.
         */
        protected volatile Map<String,List<String[]>> dict;

        /**
         * The map that load fills, and then hands on to dict.
         */
        private Map<String,List<String[]>> loading;

        private boolean separateOnSpaces = true;
        private boolean useCategories = false;

        private boolean useLabels = false;

        /**
         * If set to true, this completer will add each word-aligned suffix to its own key.
         * <code>Foo bar</code> will be added with the following keys:
         * <code>Foo bar</code>, <code>bar</code>
         * 
         * @param separateOnSpaces whether to enable or disable the separation on space characters
         */
        public void setSeparateOnSpaces(boolean separateOnSpaces) {
            this.separateOnSpaces = separateOnSpaces;
        }
        
        public void setUseCategories(boolean useCategories) {
            this.useCategories = useCategories;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public void setUseLabels(boolean useLabels) {
            this.useLabels = useLabels;
        }

        @Override
        public Set<String> getAllSuggestionKeys() {
            return dict.keySet();
        }

        @Override
        @SuppressWarnings("unchecked")
        public synchronized void load() throws IOException {
            // In a web application context the filename is resolved through the servlet context;
            // elsewhere, as in the completers' own XML context, it is a file path.
            String realfilename = sc != null ? sc.getRealPath(filename) : filename;
            log.info("Loading dictionary from: " + realfilename);
            
            // Each load fills a new map, so entries from an earlier load are dropped. Lookups see
            // the earlier map until the file is read, and keep it when reading fails.
            loading = new HashMap<String,List<String[]>>();
            
		try {
                    BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(realfilename), "utf-8"));
                    CSVParser parser = new CSVParser(br, CSVStrategy.EXCEL_STRATEGY);

                    String value = "";

                    int invalid = 0; // counter for information
                    int nr = 0;
                    
                    while(value!=null){
                        try {
                            // getLine returns null at end of input, which ends the loop.
                            String[] line = parser.getLine();
                            if(line == null)
                                break;
                            
                            // A row that throws while being added is counted as invalid and
                            // skipped, and loading continues. For example, a three-column row
                            // fails at CATEGORY_INDEX when categories are used.
                            addItem(line[VALUE_INDEX], line);
                        } catch (Exception e) {
                            value = "";
                            log.info("Invalid line " + nr + ". " + e);
                            invalid++;
                        }
                        // nr counts every row, valid or not, and progress is logged every 100000
                        // rows.
                        nr++;
                        if (nr % 100000 == 0) {
                            log.info("Loaded " + nr + " entries, continuing...");
                        }
                    }
                    br.close();
                    dict = loading;

            } catch (IOException ex) {
                    log.error("Error reading file", ex);
                    throw ex;
	    }
        }

        @Override
        public void setServletContext(ServletContext sc) {
            this.sc = sc;
        }

        protected void addItem(String query) {
		addItem(query, new String[0]);
	}
        
        
        /**
         * Every row is keyed by the word-aligned suffixes of its value. "Foo bar baz" gives "Foo
         * bar baz", "bar baz" and "baz". Category keys are lowercased first, but value keys keep
         * their case.
         */
        protected void addItem( String query, String[] data ) {
            if (useCategories) {
                String category = data[CATEGORY_INDEX].toLowerCase();
                if (separateOnSpaces) {
                    String[] fuzzyMatches = category.split(" ");
                    for (int i = 0; i < fuzzyMatches.length; i++) {
                        String newMatch = fuzzyMatches[i];
                        for (int j = i+1; j < fuzzyMatches.length; j++) {
                            newMatch += " " + fuzzyMatches[j];
                        }
                        actuallyAdd(newMatch, data);
                    }
                } else {
                    actuallyAdd(category, data);
                }
            }
            
            if (separateOnSpaces) {
                       String[] fuzzyMatches = query.split(" ");
                       for (int i = 0; i < fuzzyMatches.length; i++) {
                           String newMatch = fuzzyMatches[i];
                           for (int j = i+1; j < fuzzyMatches.length; j++) {
                               newMatch += " " + fuzzyMatches[j];
                           }
                           actuallyAdd(newMatch, data);
                       }
            } else {
                       actuallyAdd(query, data);
            }
		
	}

    private void actuallyAdd(String query, String[] data) {
        // Rows sharing a key are kept in file order, and one row can be stored under several keys.
        if (!loading.containsKey(query)) {
            loading.put(query, new ArrayList<String[]>(1));
        }
        loading.get(query).add(data);
    }
    
    @Override
    public List<Suggestion> doLookup(QueryContext qc) {
        SuggestionFactory factory = new SuggestionFactory();
        List<Suggestion> returnUs = new ArrayList<Suggestion>();
        // Only an exact match on the whole key returns rows.
        List<String[]> suggestions = dict.get(qc.getQuery());
        if (suggestions == null) {
            return returnUs;
        }
        for (String[] suggestion : suggestions) {
            // The suggestion text comes from column 0. When useLabels is set and the row has a
            // non-empty label, the label column is used instead.
            int col = 0;
            if (useLabels) {
                if(suggestion.length > LABEL_INDEX && !suggestion[LABEL_INDEX].equals(""))
                    col = LABEL_INDEX;
            }
            Suggestion s;
            if (useCategories) {
                Map<String, String> map = Maps.newHashMap();
                // The row's category is passed on under the "category" key.
                map.put("category",suggestion[CATEGORY_INDEX]);
                s = factory.create(suggestion[col],map);
            }
            else
                s = factory.create(suggestion[col]);
            returnUs.add(s);
        }
        
        return returnUs;
    }

}
