package com.gardetix.jellyfish.domain.facet;

import com.gardetix.jellyfish.domain.CanonicalComponent;
import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Provides a boolean state for if its corresponding query is selected(true) or deselected (false). Useful for facets like
 * the item/filter "yes" and "no".
 */
@XmlRootElement(namespace = "http://www.vendor.example/jellyfish/searchservice")
public class FilterItem extends CanonicalComponent {

	/**
	 * Decides whether a search interface shows the item among applied or selectable items; unlike
	 * FacetItem, a FilterItem carries no count.
	 */
	@XmlElement(namespace = "http://www.vendor.example/jellyfish/searchservice")
	protected boolean selected;

	/**
	 * This constructor is required for json parsing.
	 */
	protected FilterItem() {
	}

	/**
	 * @param displayName Is the general name for this facet item, will be used by search interfaces as label etc.
	 * @param query The underlying query that is used for applying the search
	 * parameters for fetching this facet value.
	 * @param selected Should be true if the underlying query is already applied,
	 * causing this item to be grouped under the "applied" items rather than the selectable.
	 */
	public FilterItem(String displayName, boolean selected, List<SearchParameter> query) {
		// Display name and query are passed to CanonicalComponent; this class adds only the
		// selected flag.
		super(displayName, query);

		this.selected = selected;
	}

	/**
	 * The "selected" state of this object.
	 */
	public boolean isSelected() {
		return selected;
	}
}
