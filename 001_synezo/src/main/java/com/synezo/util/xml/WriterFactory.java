/*
 * A single shared factory whose getWriter returns a new JiMWriter on every call, so callers never
 * share a writer.
 */
package com.synezo.util.xml;

/**
 * Hands out the writer used to save the program's XML files.
 */
public class WriterFactory {

	private static final WriterFactory INSTANCE = new WriterFactory();

	public static WriterFactory getWriterFactory() {
		return INSTANCE;
	}

	public JiMWriter getWriter() {
		return new JiMWriter();
	}
}
