package com.gardetix.indexsvc.domain.query;

import java.io.Serializable;

/**
 * The interface that all nodes in a query AST must implement.
 * 
 */
public interface QueryStatement extends Serializable {

}
