/*
 * SOAP request naming the ident whose searchers are wanted. JAXB fills the field through the
 * private no-argument constructor, and code builds requests with the public one.
 */
package com.gardetix.jellyfish.webservice.soap;

import com.gardetix.jellyfish.domain.JellyfishXMLNameSpace;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = JellyfishXMLNameSpace.URI)
public class AvailableSearchersRequest {

    @XmlElement(namespace = JellyfishXMLNameSpace.URI)
    private String ident;

    @SuppressWarnings("unused")
    private AvailableSearchersRequest() {}

    public AvailableSearchersRequest(String ident) {
        this.ident = ident;
    }
    
    public String getIdent() {
        return ident;
    }
}
