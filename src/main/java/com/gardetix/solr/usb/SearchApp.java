/*
 * Runs a command-line loop. It builds the RequestHandler from the factory, reads UTF-8 lines from
 * standard input, and writes each answer as one UTF-8 line to standard output. It stops on "exit"
 * or at the end of input, shutting the components down either way.
 */
package com.gardetix.solr.usb;

import com.gardetix.solr.usb.factory.RequestHandlerFactory;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import javax.xml.bind.JAXBException;

public class SearchApp {

	private static final Charset charset = StandardCharsets.UTF_8;

	public static void main(String[] args) throws JAXBException, IOException, InterruptedException {
		// Autoflush makes each println visible at once, so a caller waiting for an answer line
		// gets it immediately.
		PrintWriter writer = new PrintWriter(new OutputStreamWriter(System.out, charset), true);

		RequestHandlerFactory factory = new RequestHandlerFactory();
		RequestHandler requestHandler = factory.getConfiguredRequestHandler();

		writer.println("Search application started. Waiting for query input.");
		Scanner s = new Scanner(new InputStreamReader(System.in, charset));
		// The end of the input shuts the components down as "exit" does.
		while (s.hasNextLine()) {
			String input = s.nextLine();
			// The match is exact and case-sensitive, so " exit" or "EXIT" is sent to the handler
			// as a request.
			if (input.equals("exit")) {
				writer.println("exiting..");
				requestHandler.shutdown();
				return;
			}
			writer.println(requestHandler.handleRequest(input));
		}
		requestHandler.shutdown();
	}
}
