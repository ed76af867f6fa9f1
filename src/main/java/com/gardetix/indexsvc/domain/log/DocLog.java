/*
 * Holds the log entries recorded for one document id and exposes them for iteration; the list
 * passed in is stored as is and is not copied.
 */
package com.gardetix.indexsvc.domain.log;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class DocLog implements Iterable<DocLogEntry>, Serializable {

    private final String docId;
    private final List<DocLogEntry> entries;

    public DocLog(String docId, List<DocLogEntry> entries) {
        this.docId = docId;
        this.entries = entries;
    }

    public String getDocId() {
        return docId;
    }

    @Override
    public Iterator<DocLogEntry> iterator() {
        return entries.iterator();
    }

}
