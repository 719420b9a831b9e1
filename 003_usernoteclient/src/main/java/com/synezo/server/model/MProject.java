/*
 * JAXB bean for one project nested in MProjectList. Field access fills the private fields
 * directly, and each repeated prototype element becomes one MPrototype in a list that starts
 * empty.
 */
package com.synezo.server.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A Usernote project with its prototypes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MProject {

	private Long id;
	private String name;
	@XmlElement(name = "prototype")
	private List<MPrototype> prototypes = new ArrayList<MPrototype>();

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<MPrototype> getPrototypes() {
		return prototypes;
	}
}
