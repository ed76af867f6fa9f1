package com.gardetix.jellyfish.keymatch;

import com.gardetix.jellyfish.core.Field;
import com.gardetix.jellyfish.core.ResultComponent;

import java.util.Map;

/**
 * KeyMatch represents one item in a {@link com.gardetix.jellyfish.keymatch.KeyMatchList KeyMatchList}.
 *
 */
public interface KeyMatch extends ResultComponent {

    /**
     * Retrieves the url of the key match item.
     *
     * @return a {@link java.lang.String} object.
     */
    public String getUrl();

    /**
     * Retrieves the title of the key match item.
     *
     * @return a {@link java.lang.String} object.
     */
    public String getTitle();

    /**
     * Retrieves the description of the key match item.
     *
     * @return a {@link java.lang.String} object.
     */
    public String getSummary();

    /**
     * Retrieves a Map of {@link Field fields} associated with the key match item.
     *
     * @return a {@link java.util.Map} object.
     */
    public Map<String, Field> getFields();
}
