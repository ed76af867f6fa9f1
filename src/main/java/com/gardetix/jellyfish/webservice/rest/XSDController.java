/*
 * Serves a schema file named in the URL from the classpath root, reading it line by line and
 * sending it as UTF-8 text/xml. Example: /xsd/search.xsd reads /search.xsd.
 */
package com.gardetix.jellyfish.webservice.rest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping(method = RequestMethod.GET)
public class XSDController {

    private static final Logger log = LoggerFactory
            .getLogger(XSDController.class);

    @RequestMapping("/xsd/{schema}.xsd")
    public void showXSD(@PathVariable("schema") String schema, HttpServletResponse resp) throws Exception {
    	try {
    		String xsd = "";
        	// A missing resource gives a null stream, which the InputStreamReader rejects with
        	// NullPointerException, so the catch block answers 404.
        	BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/"+ schema +".xsd"), "utf-8"));
    		String line;
    		while ((line = reader.readLine()) != null) {
    			// Line endings become \n, and a final newline is added even when the file has
    			// none.
    			xsd += line +"\n";
    		}
    		reader.close();
    		resp.setStatus(HttpServletResponse.SC_OK);
    		resp.setContentType("text/xml;charset=utf-8");
    		OutputStream out = resp.getOutputStream();
    		out.write(xsd.getBytes("utf-8"));
    		out.close();
    	} catch (Exception e) {
    		// Sends 404 with the exception text before rethrowing, so the status is set even
    		// though the exception propagates.
    		resp.sendError(HttpServletResponse.SC_NOT_FOUND, e+"");
    		log.warn("Could not serve xsd file '"+schema+"'.", e);
    		throw e;
    	}

    }

}
