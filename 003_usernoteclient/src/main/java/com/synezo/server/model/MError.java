/*
 * JAXB bean for the error element sent with any status other than 200; UsernoteClient.call copies
 * its code and description into a UsernoteResult.
 */
package com.synezo.server.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Error answered by Usernote: a negative code (see UsernoteErrorType) and its description.
 */
@XmlRootElement(name = "error")
@XmlAccessorType(XmlAccessType.FIELD)
public class MError {

	private int errorCode;
	private String description;

	public int getErrorCode() {
		return errorCode;
	}

	public String getDescription() {
		return description;
	}
}
