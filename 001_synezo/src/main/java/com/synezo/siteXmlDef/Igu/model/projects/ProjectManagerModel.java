/*
 * Keeps the open projects in a Vector, which synchronises each call. The model is identified by
 * its uuid.
 */
package com.synezo.siteXmlDef.Igu.model.projects;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The projects open in the application.
 */
public class ProjectManagerModel extends AbstractModel {

	private final Vector<ProjectModel> projects = new Vector<ProjectModel>();

	public Enumeration<ProjectModel> getProjects() {
		// An Enumeration over the Vector, not a copy.
		return projects.elements();
	}

	public void addProject(ProjectModel project) {
		projects.add(project);
	}

	public void removeProject(ProjectModel project) {
		// Removes the first equal project; an absent project leaves the list unchanged.
		projects.remove(project);
	}

	@Override
	public String getId() {
		return getUuid();
	}
}
