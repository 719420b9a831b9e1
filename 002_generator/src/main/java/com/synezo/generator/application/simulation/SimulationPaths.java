/*
 * Path set for a simulation: pages reference the resources in place inside the install folder, and
 * the prototype and output folders can be pointed elsewhere for each launch while the install
 * folder stays the same.
 */
package com.synezo.generator.application.simulation;

import com.synezo.generator.engine.Paths;

import java.io.File;

/**
 * Paths of a simulation: the site is written where the prototype lives and uses the installed
 * resources in place.
 */
public final class SimulationPaths extends Paths {

	public SimulationPaths(String prototypePath, String installPath, String outputPath) {
		super(prototypePath, installPath, outputPath);
		// Uses a file: URI, so pages opened from disk load the installed resources where they are.
		resourcesReference = new File(install, "resources").toURI().toString();
	}

	/**
	 * Points the paths at the prototype and output folder of a new launch.
	 */
	public void updatePrototypePaths(String prototypePath, String outputPath) {
		prototype = folder(prototypePath);
		output = folder(outputPath);
	}
}
