/*
 * A canvas that adds nothing to AbstractCanvas; screens read its look and feel template and append
 * its looks after their own.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.projects.EVCProjectModel;

/**
 * A master page: its items are shown on every screen that uses it, and its look and feel
 * template is shared by those screens.
 */
public class Template extends AbstractCanvas {

	public Template(String name, EVCProjectModel project) {
		super(name, project);
	}
}
