package com.gardetix.jellyfish.fields;

import com.gardetix.jellyfish.core.Field;

import java.util.Map;

/**
 * A field holding a map of strings; its value is the map's text.
 */
public class MapField implements Field {

    private String name;
    private final Map<String, String> map;

    public MapField(String name, Map<String, String> map) {
        this.name = name;
        this.map = map;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getValue() {
        return String.valueOf(map);
    }

    public Map<String, String> getMap() {
        return map;
    }

    @Override
    public String toString() {
        return getValue();
    }
}
