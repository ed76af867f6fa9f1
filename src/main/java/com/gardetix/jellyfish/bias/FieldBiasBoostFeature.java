/*
 * Turns every value of one request parameter ("bias" unless renamed) into a FieldBias and hands
 * the whole list to the subclass's boostQuery, which applies them to the query. Each value must
 * have the form field:value^boost. For example, "color:red^2.5" gives field "color", value "red"
 * and boost 2.5f. A value that does not match stops the whole query modification with a
 * SearchException.
 */
package com.gardetix.jellyfish.bias;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base Feature for iterating over and boosting the query according to passed
 * values.
 */
public abstract class FieldBiasBoostFeature<QueryImpl extends Query> implements QueryModifier<QueryImpl> {

    /**
     * All groups are lazy. The field ends at the first colon and the value ends at the first caret
     * after it, so "a:b:c^2" gives field "a", value "b:c" and boost "2". The boost is whatever
     * follows that caret.
     */
    private static final Pattern fieldBiasParamSyntax = Pattern.compile("^(.*?):(.*?)\\^(.*?)$");
    private static final String defaultFieldBiasQueryParamName = "bias";

    private String fieldBiasParamName = defaultFieldBiasQueryParamName;

    public void setFieldBiasParamName(String fieldBiasParamName) {
        this.fieldBiasParamName = fieldBiasParamName;
    }

    public String getFieldBiasParamName() {
        return fieldBiasParamName;
    }

    @Override
    public void modifyQuery(QueryImpl query, SearchParameters params) throws SearchException {
        List<String> rawBoosts = params.getAll(getFieldBiasParamName());
        List<FieldBias> biasBoosts = parseParameters(rawBoosts);
        boostQuery(biasBoosts, query);
    }

    protected List<FieldBias> parseParameters(List<String> rawBoosts) throws SearchException {
        // Sized to the input because exactly one FieldBias is produced per raw string, in the same
        // order.
        List<FieldBias> biasBoosts = new ArrayList<FieldBias>(rawBoosts.size());
        for (String biasString : rawBoosts) {
            FieldBias bias = parseBiasString(biasString);
            biasBoosts.add(bias);
        }
        return biasBoosts;
    }

    protected FieldBias parseBiasString(String biasString) throws SearchException {
        Matcher m = fieldBiasParamSyntax.matcher(biasString);
        // Fails when there is no colon, or no caret after the colon, for example "color^2" or
        // "color:red".
        if (!m.matches()) {
            throw new SearchException("Bias (" + fieldBiasParamName + ") parameter '" + biasString + "' does not match the pattern "
                    + "aspect:value^boost");
        }

        String field = m.group(1);
        String value = m.group(2);
        // The regex does not check the boost text, so a non-numeric boost such as "color:red^x"
        // makes Float.parseFloat throw NumberFormatException rather than SearchException.
        float boost = Float.parseFloat(m.group(3));
        return new FieldBias(field, value, boost);
    }

    public abstract void boostQuery(Collection<FieldBias> biases, QueryImpl query);
}
