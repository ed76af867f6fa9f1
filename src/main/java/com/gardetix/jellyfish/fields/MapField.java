package com.gardetix.jellyfish.fields;

import java.util.Map;

/**
 * A field holding a map of strings; its value is the map's text.
 */
public class MapField extends AbstractField {

    private final Map<String, String> map;

    public MapField(String name, Map<String, String> map) {
        super(name);
        this.map = map;
    }

    @Override
    public String getValue() {
        return String.valueOf(map);
    }

    public Map<String, String> getMap() {
        return map;
    }
}
