package com.gardetix.jellyfish.fields;

import com.google.common.base.Joiner;

import java.util.List;

/**
 * A field holding a list of strings; its value is the list joined with the separator (", " when
 * the separator is null).
 */
public class ListField extends AbstractField {

    private List<String> list;
    private final String separator;

    public ListField(String name, List<String> list, String separator) {
        super(name);
        this.list = list;
        this.separator = separator;
    }

    @Override
    public String getValue() {
        return Joiner.on(separator == null ? ", " : separator).useForNull("").join(list);
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
