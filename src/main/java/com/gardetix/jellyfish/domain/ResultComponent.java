/*
 * Marks serializable result parts, ordered by compareTo and named by getJsonName.
 */
package com.gardetix.jellyfish.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public interface ResultComponent extends Serializable, Comparable<ResultComponent> {

    @JsonIgnore
    String getJsonName();

}
