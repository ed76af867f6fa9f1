package com.gardetix.jellyfish.webservice.soap;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * JAXB derives the root name availableIdentsRequest from the class name, matching the endpoint's
 * PayloadRoot.
 */
@XmlRootElement(namespace = "http://www.gardetix.com/jellyfish/searchservice")
public class AvailableIdentsRequest {
}
