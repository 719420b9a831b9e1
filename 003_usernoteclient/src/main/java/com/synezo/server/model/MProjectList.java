/*
 * Root bean for the projects element. Each repeated project child is unmarshalled into an
 * MProject, and the list starts empty rather than null when none is sent.
 */
package com.synezo.server.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The projects of the signed-in account (answer of doGetMProjects.action).
 */
@XmlRootElement(name = "projects")
@XmlAccessorType(XmlAccessType.FIELD)
public class MProjectList {

	@XmlElement(name = "project")
	private List<MProject> projects = new ArrayList<MProject>();

	public List<MProject> getProjects() {
		return projects;
	}
}
