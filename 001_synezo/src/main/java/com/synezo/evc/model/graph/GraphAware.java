/*
 * Contract for navigation-graph nodes that can report their project, their name and their
 * last-change date for display.
 */
package com.synezo.evc.model.graph;

import com.synezo.evc.model.projects.EVCProjectModel;

/** A node of the prototype's navigation graph (a canvas) that knows its project. */
public interface GraphAware
{
	EVCProjectModel getProject();

	String getName();

	/** Date of the last change, as shown beside the name. */
	String getLastDate();
}
