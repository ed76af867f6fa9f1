package com.gardetix.jellyfish.core;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A class for holding parameters that represent an interactive query.
 * "Parameter" in this case is a parameter as the object parts of a Query.
 * A parameter can intuitively be added, removed or changed, which
 * means that the state of the underlying query changes.
 */
public class SearchParameters implements Iterable<Map.Entry<String, List<String>>> {
	/**
	 * With the no-argument constructor, parameter names iterate in sorted order.
	 */
	private MultiValueMap params;
	
	
	public SearchParameters() {
		params = new MultiValueMap();
	}
	
	/**
	 * The given map is used as is, without copying; copy() passes in a fresh copy.
	 */
	public SearchParameters(MultiValueMap params){
		this.params = params;
	}
	
    /**
     * Get the first value for a parameter for the given name,
     * or <tt>null</tt> if there is no value.
     *
     * Note: should not be used when more than one parameter
     * is expected.
     *
     * @param name the name of the parameter, mandatory.
     * @return the first value, or <tt>null</tt> if there is
     *         no value
     */
	public String getFirst(String name) {
		// Present keys are expected to hold at least one value. removeParameter(name, value) drops
		// a key once it is empty, so get(0) has an element.
		if (containsKey(name)) {
			return getAll(name).get(0);
		} else {
			return null;
		}
	}

    /**
     * Get the last value for a parameter for the given name,
     * or <tt>null</tt> if there is no value.
     *
     * Note: should not be used when more than one parameter
     * is expected.
     *
     * @param name the name of the parameter, mandatory.
     * @return the last value, or <tt>null</tt> if there is
     *         no value
     */
    public String getLast(String name) {
        if (containsKey(name)) {
            // getAll returns a copy on each call. For values ["a","b"] this returns "b".
            return getAll(name).get(getAll(name).size()-1);
        } else {
            return null;
        }
    }

	/**
     * Get all values for a parameter for the given name.
     *
     * @param name the name of the parameter, mandatory.
     * @return a List of values, or an empty List if there
     *      are no values.
     */
	public List<String> getAll(String name) {
		return params.getAll(name);
	}
	
	private boolean containsKey(String name) {
		return params.containsKey(name);
	}
	
	public boolean hasParameter(String name){
		return containsKey(name);
	}
	
    /**
     * Add a parameter for the given name.
     *
     * @param name the name of the parameter, maybe properly encoded.
     *
     * @param value the value of the parameter, may be <tt>null</tt>
     *        or properly encoded.
     */
	public void addParameter(String name, String value) {
		params.put(name, value);
		
	}
	
	/**
	 * Remove all values for the given parameter
	 * @param name
	 */
	public void removeParameter(String name){
		params.removeAll(name);
	}
	
	
    /**
     * Replace a the single value for the given parameter.
     *
     * @param name the name of the parameter.
     * @param value the value of the parameter,
     *              may be properly encoded.
     */
	public void replaceParameter(String name, String value) {
		// Every earlier value is dropped, so afterwards the name holds exactly one value.
		if(hasParameter(name))
			removeParameter(name);
		addParameter(name, value);
	}
	
    /**
     * Remove the matched value for the given parameter.
     *
     * @param name the name of the parameter.
     * @param value the value of the parameter,
     *              may be properly encoded.
     */
    public void removeParameter(String name, String value) {
        // Only the first equal value goes, and the name is removed entirely once no values remain.
        params.removeSingleEntry(name, value);
    }
	
	@Override
	public String toString(){
		return params.toString();
	}
	
	/**
	 * The value lists are copied, so editing the copy leaves this object unchanged.
	 */
	public SearchParameters copy(){
		return new SearchParameters(params.copy());
	}

	@Override
	public Iterator<Map.Entry<String, List<String>>> iterator() {
		return params.iterator();
	}

    /**
     * Gets the number of parameter values.
     *
     * @return the number of values summed over all parameter names.
     */
	public int getNumParameters() {
		// Counts values, not names: {q=[a], f=[x,y]} gives 3.
		int size = 0;
		for (Map.Entry<String, List<String>> param : params) {
			size += param.getValue().size();
		}
		return size;
	}

}
