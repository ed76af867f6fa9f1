/*
 * Raises a numeric offset parameter to a configured minimum before the query runs.
 */
package com.gardetix.jellyfish.pagination;

import com.gardetix.jellyfish.core.Query;
import com.gardetix.jellyfish.core.SearchException;
import com.gardetix.jellyfish.core.SearchParameters;
import com.gardetix.jellyfish.features.QueryModifier;

/**
 * Raises the offset parameter to the configured minimum offset
 * when a smaller numeric offset is given.
 */
public class MinimumOffsetFeature implements QueryModifier<Query> {

	private String offsetParameterName = "offset";
	/**
	 * With the default of 0, only negative offsets are raised.
	 */
	private int minimumOffset = 0;

	@Override
	public void modifyQuery(Query query, SearchParameters params)
			throws SearchException {
		// Only the first value of the offset parameter is checked; when the parameter is absent,
		// nothing changes.
		String first = params.getFirst(offsetParameterName);
		if (first == null)
			return;
		try{
			int offset = Integer.parseInt(first);
			// E.g. with a minimum of 10, an offset of 3 becomes 10, while 25 or a non-numeric
			// value stays as given.
			if (offset < minimumOffset)
				params.replaceParameter(offsetParameterName, minimumOffset + "");
		}catch(NumberFormatException nfe){
			// non-numeric offsets are left unchanged
		}
	}
	
	public int getMinimumOffset() {
		return minimumOffset;
	}

	public void setMinimumOffset(int minimumOffset) {
		this.minimumOffset = minimumOffset;
	}

	public String getOffsetParameterName() {
		return offsetParameterName;
	}

	public void setOffsetParameterName(String offsetParameterName) {
		this.offsetParameterName = offsetParameterName;
	}


}
