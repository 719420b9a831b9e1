/*
 * JAXB bean for the prototype root answer of the publish and new-version calls;
 * UsernoteClient.withUrl lifts its url into the result's response, and version stays 0 when the
 * element is absent.
 */
package com.synezo.server.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A prototype published to Usernote: its latest version number and the address to view it.
 */
@XmlRootElement(name = "prototype")
@XmlAccessorType(XmlAccessType.FIELD)
public class MPrototype {

	private Long id;
	private String name;
	private int version;
	private String url;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}
}
