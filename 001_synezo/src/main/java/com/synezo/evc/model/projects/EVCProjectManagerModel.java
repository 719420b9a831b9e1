/*
 * Extends the generic project manager with a global handle to itself and the path of the work
 * folder. The handle is set in the constructor, so creating a second manager replaces the one that
 * getEvcProjectManagerModel returns.
 */
package com.synezo.evc.model.projects;

import com.synezo.siteXmlDef.Igu.model.projects.ProjectManagerModel;

import java.util.Enumeration;

/**
 * The projects of the application (one open at a time) and the work folder where open
 * prototypes are unpacked.
 */
public class EVCProjectManagerModel extends ProjectManagerModel
{
	private static EVCProjectManagerModel instance;

	/** Work folder; it ends with a separator so folder names can be appended. */
	private String workspace;

	public EVCProjectManagerModel()
	{
		// Because the handle is assigned here, it stays null until the first manager is built.
		instance = this;
	}

	/** The manager of the application (the last one made). */
	public static EVCProjectManagerModel getEvcProjectManagerModel()
	{
		return instance;
	}

	/** The open project: the first one registered, or null. */
	public EVCProjectModel getCurrentProject()
	{
		Enumeration projects = getProjects();
		// The result is null when no project is registered, so callers must check for it.
		return projects.hasMoreElements() ? (EVCProjectModel) projects.nextElement() : null;
	}

	public String getWorkspace()
	{
		return workspace;
	}

	public void setWorkspace(String workspace)
	{
		this.workspace = workspace;
	}
}
