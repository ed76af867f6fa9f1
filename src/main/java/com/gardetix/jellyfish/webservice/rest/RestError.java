/*
 * Error body for the REST views: JAXB marshals its message element in the shared namespace, and
 * Serializable lets the binary view write it with writeObject.
 */
package com.gardetix.jellyfish.webservice.rest;

import com.gardetix.jellyfish.domain.JellyfishXMLNameSpace;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = JellyfishXMLNameSpace.URI)
public class RestError implements Serializable {

    @XmlElement(namespace = JellyfishXMLNameSpace.URI)
    private String message;

    @SuppressWarnings("unused")
    private RestError() {
    }

    public RestError(String message) {
        this.message = message;
    }

	public String getMessage() {
		return message;
	}
}
