/*
 * Severity levels a document log entry can carry.
 */
package com.gardetix.indexsvc.domain.log;

public enum LogLevel {

    INFO, WARN, ERROR, DEBUG

}
