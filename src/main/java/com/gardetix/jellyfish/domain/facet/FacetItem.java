package com.gardetix.jellyfish.domain.facet;

import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Typically used to represent one possible value to filter on for a facet.
 */
@XmlRootElement(namespace = "http://www.vendor.example/jellyfish/searchservice")
public class FacetItem extends FilterItem {

	/**
	 * Kept as a long, so counts beyond the int range are preserved; it uses the same namespace as
	 * the other facet elements.
	 */
	@XmlElement(namespace = "http://www.vendor.example/jellyfish/searchservice")
	protected long count;

	/**
	 * This constructor is required for json parsing.
	 */
	protected FacetItem() {
	}

	/**
	 * @param displayName Is the general name for this facet item, will be used by search interfaces as label etc.
	 * @param count The number of items within this facet value.
	 * @param query The underlying query that is used for applying the search
	 * parameters for fetching this facet value.
	 * @param selected Should be true if the underlying query is already applied,
	 * causing this item to be grouped under the "applied" items rather than the selectable.
	 */
	public FacetItem(String displayName, long count, boolean selected,
			List<SearchParameter> query) {
		// Display name, selection state and query are handled by FilterItem, so a FacetItem only
		// adds the count.
		super(displayName, selected, query);

		this.count = count;
	}

	/**
	 * The "local" count of items this facet value would account for.
	 */
	public long getCount() {
		return count;
	}

}
