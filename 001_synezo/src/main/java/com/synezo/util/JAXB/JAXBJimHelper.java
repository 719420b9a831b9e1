/*
 * Turns JAXB objects into XML text and back through one static current context. init chooses that
 * context, building each context path once and caching it, and it must run before marshal or
 * unmarshal. All three methods are synchronised on the class.
 */
package com.synezo.util.JAXB;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Converts JAXB objects to XML text and back, with the context chosen by the last init.
 */
public class JAXBJimHelper {

	/**
	 * Cache keyed by context path alone; entries are never removed.
	 */
	private static final Map<String, JAXBContext> CONTEXTS = new HashMap<String, JAXBContext>();

	/**
	 * Null until init runs; shared by every caller.
	 */
	private static JAXBContext context;

	/** Selects the JAXB context of the given package(s) (':' separated); contexts are built once. */
	public static synchronized void init(String contextPath, ClassLoader classLoader) {
		context = CONTEXTS.get(contextPath);
		if (context == null) {
			try {
				context = JAXBContext.newInstance(contextPath, classLoader);
			} catch (JAXBException e) {
				// JAXB failures are rethrown unchecked with the cause kept; the path is not cached
				// then.
				throw new IllegalStateException(e);
			}
			CONTEXTS.put(contextPath, context);
		}
	}

	public static synchronized String marshal(Object element) {
		try {
			StringWriter out = new StringWriter();
			// A new marshaller per call, since JAXB marshallers are not meant to be shared across
			// threads.
			context.createMarshaller().marshal(element, out);
			return out.toString();
		} catch (JAXBException e) {
			throw new IllegalStateException(e);
		}
	}

	public static synchronized Object unmarshal(String xml) {
		try {
			return context.createUnmarshaller().unmarshal(new StringReader(xml));
		} catch (JAXBException e) {
			throw new IllegalStateException(e);
		}
	}
}
