/*
 * A page link in a scrolling pagination whose display name is its page number rather than a
 * document range.
 */
package com.gardetix.jellyfish.pagination;

/**
 * A simple scrolling pagination item
 */
public class ScrollingPaginationItem extends AbstractPaginationItem {

	private int page;

	public ScrollingPaginationItem(AbstractPagination<? extends PaginationItem> parent,
								   int page, int start, int end, boolean selected) {
		super(parent, start, end, selected);
		this.page = page;
	}

	@Override
	public String getDisplayName() {
		return "" + page;
	}
}
