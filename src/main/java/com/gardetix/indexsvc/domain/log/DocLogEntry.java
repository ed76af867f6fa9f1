/*
 * Records one log message for a document with its level and time; all four fields are set once in
 * a constructor and are only read afterwards.
 */
package com.gardetix.indexsvc.domain.log;

import java.io.Serializable;
import java.util.Date;

public class DocLogEntry implements Serializable {

    private final String docId;
    private final String message;
    private final LogLevel logLevel;
    private final Date timestamp;

    public DocLogEntry(String docId, String message, LogLevel logLevel, Date timestamp) {
        this.docId = docId;
        this.message = message;
        this.logLevel = logLevel;
        this.timestamp = timestamp;
    }

    /**
     * Stamps the entry with the current time, taken when this constructor runs.
     */
    public DocLogEntry(String docId, String message, LogLevel logLevel) {
        this(docId, message, logLevel, new Date());
    }

    public String getDocId() {
        return docId;
    }

    public String getMessage() {
        return message;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public Date getTimestamp() {
        return timestamp;
    }

}
