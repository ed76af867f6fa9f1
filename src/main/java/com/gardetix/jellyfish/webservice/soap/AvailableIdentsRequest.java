/*
 * Empty JAXB root element whose arrival alone selects the SOAP idents listing.
 */
package com.gardetix.jellyfish.webservice.soap;

import com.gardetix.jellyfish.domain.JellyfishXMLNameSpace;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = JellyfishXMLNameSpace.URI)
public class AvailableIdentsRequest {
}
