package com.gardetix.jellyfish.core;

/**
 * Marks a feature of the Query that can be set/unset. For example, in an implementation of a Query
 * that has one or more user-selected checkboxes, each checkbox that the user can select or deselect
 * is a Selectable. If the checkbox is checked, {@link #isSelected()} will return {@code true} and if it is
 * not checked, {@code false}.
 */
public interface Selectable extends ResultComponent{
    /**
     * Returns whether or not this Selectable is selected by the Query.
     *
     * @return {@code True} if the feature should be activated when the user asks for a Query.
     *          {@code False} otherwise.
     */
	public boolean isSelected();

}
