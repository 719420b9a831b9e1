/*
 * Carries a message, an optional cause and the ExceptionType values that callers can branch on;
 * every throw shown in this code passes exactly one type.
 */
package com.synezo.generator.engine;

import java.util.Arrays;
import java.util.List;

/**
 * A failure of the generation, with the kinds of problem behind it.
 */
public class GeneratorException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The kinds of problem.
	 */
	public enum ExceptionType {
		/** The output folder or file may not be written. */
		ACCESS_DENIED,
		/** The output folder does not exist and cannot be created. */
		PATH_ERROR,
		/** Other input/output failure. */
		IO_ERROR,
		/** A template is missing or failed to render. */
		TEMPLATE_ERROR
	}

	private final List<ExceptionType> exceptionTypes;

	public GeneratorException(String message, Throwable cause, ExceptionType... types) {
		super(message, cause);
		// Arrays.asList wraps the varargs array, so the list is fixed-size and empty when no type
		// is passed.
		exceptionTypes = Arrays.asList(types);
	}

	/**
	 * @return the kinds of problem
	 */
	public List<ExceptionType> getExceptionTypes() {
		return exceptionTypes;
	}
}
