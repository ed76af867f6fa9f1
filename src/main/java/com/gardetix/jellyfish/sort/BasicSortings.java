/*
 * Groups the sort items built for one result under the parameter name they write to. getItems and
 * getSearchInputs return the same list, and it stays null until setItems is called.
 */
package com.gardetix.jellyfish.sort;

import java.util.List;

public class BasicSortings implements Sortings<BasicSortItem> {
	private String sortParamName;
	private List<BasicSortItem> items;
	
	public BasicSortings(String sortParamName) {
		this.sortParamName = sortParamName;
	}
	
	public String getSortPramName(){
		return sortParamName;
	}
	
	public void setItems(List<BasicSortItem> items){
		this.items = items;
	}
	
	@Override
	public List<BasicSortItem> getItems() {
		return items;
	}

	@Override
	public List<BasicSortItem> getSearchInputs() {
		return items;
	}

}
