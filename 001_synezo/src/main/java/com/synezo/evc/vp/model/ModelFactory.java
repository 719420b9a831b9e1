/*
 * Static factory that returns a new EVCProjectManagerModel on every call to
 * createProjectManagerModel; nothing is cached or shared.
 */
package com.synezo.evc.vp.model;

import com.synezo.evc.model.projects.EVCProjectManagerModel;

/** Makes the models of the application. */
public class ModelFactory
{
	public static EVCProjectManagerModel createProjectManagerModel()
	{
		return new EVCProjectManagerModel();
	}
}
