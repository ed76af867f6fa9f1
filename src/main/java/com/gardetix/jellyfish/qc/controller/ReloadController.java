/*
 * Handles GET /reload?c=name by finding the named completer in the injected completers map and
 * calling load on it when it is a ReloadableCompleter. An unknown name, or a completer that cannot
 * be reloaded, raises IllegalArgumentException, which the handler below turns into a 406 response.
 * An IOException from load becomes a 500, and a successful reload answers 200 with no body.
 */
package com.gardetix.jellyfish.qc.controller;

import com.gardetix.jellyfish.qc.Completer;
import com.gardetix.jellyfish.qc.ReloadableCompleter;

import java.io.IOException;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseStatus;

@Controller
public class ReloadController {

	private static final Logger log = LoggerFactory.getLogger(ReloadController.class);

	@Resource(name = "completers")
	private Map<String, Completer<?>> completers;

	@RequestMapping(value = "/reload", method = RequestMethod.GET, params = "c")
	@ResponseStatus(HttpStatus.OK)
	protected void reload(@RequestParam String c) throws IOException {
		log.info("Reloading completer by collection, c = " + c);
		Completer<?> completer = completers.get(c);
		// instanceof is also false for null, so the else branch has to tell a missing name apart
		// from a completer that is not reloadable.
		if (completer instanceof ReloadableCompleter) {
			((ReloadableCompleter) completer).load();
		} else {
			if (completer == null) {
				throw new IllegalArgumentException("Invalid collection, " + c);
			}
			throw new IllegalArgumentException("Completer for collection '" + c + "' is not reloadable");
		}
	}

	@ResponseStatus(HttpStatus.NOT_ACCEPTABLE)
	@ExceptionHandler(IllegalArgumentException.class)
	public void illegalArgumentExceptionHandler(Exception ex, HttpServletResponse response) throws IOException {
		log.warn(ex.getMessage());
		// Sends the status with the exception message as the error text.
		response.sendError(HttpStatus.NOT_ACCEPTABLE.value(), ex.getMessage());
	}

	@ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
	@ExceptionHandler(IOException.class)
	public void ioExceptionHandler(Exception ex, HttpServletResponse response) throws IOException {
		log.warn(ex.getMessage());
		response.sendError(HttpStatus.INTERNAL_SERVER_ERROR.value(), ex.getMessage());
	}
}
