/*
 * Holds one group for the conditional feature runner. It contains the features to apply, a regex
 * tested against a search parameter, and an alwaysRun flag that skips that test.
 */
package com.gardetix.jellyfish.features;

import java.util.List;

class FeatureGroup{
	private List<SearchFeature> features;
	private String regex;
	/**
	 * Defaults to false, so a group runs only when its regex finds a match.
	 */
	private boolean alwaysRun = false;
	
	public FeatureGroup(){
	}
	
	public FeatureGroup(List<SearchFeature> features, String regex) {
		this.features = features;
		this.regex = regex;
	}

	public List<SearchFeature> getFeatures() {
		return features;
	}

	public void setFeatures(List<SearchFeature> features) {
		this.features = features;
	}

	public String getRegex() {
		return regex;
	}

	public void setRegex(String regex) {
		this.regex = regex;
	}

	public boolean isAlwaysRun() {
		return alwaysRun;
	}

	public void setAlwaysRun(boolean alwaysRun) {
		this.alwaysRun = alwaysRun;
	}
	
}
