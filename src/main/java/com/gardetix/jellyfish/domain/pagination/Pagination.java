/*
 * Holds the page links of a search result: the offset and count of returned hits, a first-page
 * link, and the ordered list of pages. The applied flag on each PaginationItem marks the current
 * page. getPrevious and getNext walk the page list through iterator() to find the neighbours of
 * that page. Iteration runs directly over the stored list, not the wrapped view that getPages
 * returns.
 */
package com.gardetix.jellyfish.domain.pagination;

import com.gardetix.jellyfish.domain.ImmutableUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

@XmlRootElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
@XmlSeeAlso({ PaginationItem.class })
public class Pagination implements Serializable, Iterable<PaginationItem> {

	private static final long serialVersionUID = 1L;

	@XmlElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private final int offset;

	@XmlElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private final int hitsReturned;

	@XmlElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private final PaginationItem firstPage;

	// Marshals as a pages element holding one page element per item.
	@XmlElementWrapper(name = "pages", namespace = "http://www.gardetix.com/jellyfish/searchservice")
	@XmlElement(name = "page", namespace = "http://www.gardetix.com/jellyfish/searchservice")
	private final List<PaginationItem> pages;

	@SuppressWarnings("unused")
	private Pagination() {
		this.hitsReturned = 0;
		this.offset = 0;
		this.pages = null;
		this.firstPage = null;
	}

	public Pagination(List<PaginationItem> pages, PaginationItem firstPage, int offset, int hitsReturned) {
		this.pages = pages;
		this.firstPage = firstPage;
		this.offset = offset;
		this.hitsReturned = hitsReturned;
	}

	public PaginationItem getFirstPage() {
		return firstPage;
	}

	public int getHitsReturned() {
		return hitsReturned;
	}

	public int getOffset() {
		return offset;
	}

	public List<PaginationItem> getPages() {
		return ImmutableUtil.unmodifiableList(pages);
	}

	@Override
	public Iterator<PaginationItem> iterator() {
		return pages.iterator();
	}

	// Returns null at once when the first-page link is applied. Otherwise it returns the item just
	// before the first applied page, or null if that page heads the list or no page is applied.
	// Example: pages [1,2,3] with 2 applied gives 1.
	public PaginationItem getPrevious() {
		if (firstPage.isApplied()) {
			return null;
		}
		PaginationItem previous = null;
		Iterator<PaginationItem> iterator = iterator();
		while (iterator.hasNext()) {
			PaginationItem page = iterator.next();
			if (page.isApplied()) {
				return previous;
			}
			previous = page;
		}
		return null;
	}

	// Takes the item after an applied page as the candidate and consumes it, so that item is never
	// itself tested; later matches overwrite earlier ones. Example: [1,2,3] with 2 applied gives
	// 3, and with 3 applied gives null.
	public PaginationItem getNext() {
		PaginationItem next = null;
		Iterator<PaginationItem> iterator = iterator();
		while (iterator.hasNext()) {
			PaginationItem page = iterator.next();
			if (page.isApplied() && iterator.hasNext()) {
				next = iterator.next();
			}
		}
		return next;
	}
}
