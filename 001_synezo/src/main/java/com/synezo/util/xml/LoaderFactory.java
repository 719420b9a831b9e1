/*
 * A single shared factory whose getLoader returns a new Loader on every call, so callers never
 * share a loader.
 */
package com.synezo.util.xml;

/**
 * Hands out the loader used to read the program's XML files.
 */
public class LoaderFactory {

	private static final LoaderFactory INSTANCE = new LoaderFactory();

	public static LoaderFactory getLoaderFactory() {
		return INSTANCE;
	}

	public Loader getLoader() {
		return new Loader();
	}
}
