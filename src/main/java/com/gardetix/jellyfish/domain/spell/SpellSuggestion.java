package com.gardetix.jellyfish.domain.spell;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.gardetix.jellyfish.domain.InteractiveComponent;
import com.gardetix.jellyfish.domain.ResultComponent;
import com.gardetix.jellyfish.domain.query.SearchParameter;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A structure that represents a spelling suggestion in the search result.
 * 
 */
@XmlRootElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
public class SpellSuggestion extends InteractiveComponent implements ResultComponent {

	@XmlElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private final String suggestion;

	/**
	 * Used by JAXB; without a suggestion element hasSuggestion returns false.
	 */
	@SuppressWarnings("unused")
	private SpellSuggestion() {
		suggestion = null;
	}

	/**
	 * Creates a new object representing a new spelling suggestion.
	 * 
	 * @param suggestion
	 *            the suggestion.
	 * @param query
	 *            the query to apply in case this suggestion is chosen.
	 */
	public SpellSuggestion(String suggestion, List<SearchParameter> query) {
		super(query);
		this.suggestion = suggestion;
	}

	/**
	 * Gets the suggestion, if available. Check {@link #hasSuggestion()} first
	 * for a null-safe retrieval.
	 * 
	 * @return the suggestion
	 */
	public String getSuggestion() {
		return suggestion;
	}

	/**
	 * Gets whether or not the spell check returned a suggestion.
	 * 
	 * @return true if a suggestion is present; false otherwise.
	 */
	public boolean hasSuggestion() {
		return suggestion != null;
	}

	/**
	 * Orders result components by class name only, so the suggestion text never affects
	 * comparison.
	 */
	@Override
	public int compareTo(ResultComponent o) {
		return this.getClass().getCanonicalName().compareTo(o.getClass().getCanonicalName());
	}

	@Override
	public int hashCode() {
		return this.getClass().getCanonicalName().hashCode();
	}

	/**
	 * Equality uses the class name alone: any two SpellSuggestions are equal, so a set keeps at
	 * most one.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj != null && this.getClass().getCanonicalName().equals(obj.getClass().getCanonicalName());
	}

	@Override
	@JsonIgnore
	public String getJsonName() {
		// Simple class name with List replaced by s, first letter lowercased: SpellSuggestion
		// gives spellSuggestion, and a FooList would give foos.
		String s = getClass().getSimpleName().replace("List", "s");
		return s.substring(0, 1).toLowerCase() + s.substring(1);
	}
}
