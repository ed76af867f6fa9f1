/*
 * Lists the two directions a SortOption can sort in, bound as an XML root element.
 */
package com.gardetix.jellyfish.domain.sort;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
public enum SortOrder {
	ASCENDING, DESCENDING;
}
