/*
 * Single shared holder of two maps, caches and session, kept for a simulation run. Callers reach
 * it through getInstance and empty either map on its own with clearCaches or clearSession.
 */
package com.synezo.evc.runtimeinfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Values kept while a simulation runs: caches, and the session a simulated page may fill.
 */
public final class SimulationRegistry {

	/**
	 * Created eagerly when the class loads, so getInstance always returns this one object.
	 */
	private static final SimulationRegistry INSTANCE = new SimulationRegistry();

	private final Map<Object, Object> caches = new HashMap<Object, Object>();
	private final Map<Object, Object> session = new HashMap<Object, Object>();

	private SimulationRegistry() {
	}

	public static SimulationRegistry getInstance() {
		return INSTANCE;
	}

	public void clearCaches() {
		caches.clear();
	}

	public void clearSession() {
		session.clear();
	}
}
