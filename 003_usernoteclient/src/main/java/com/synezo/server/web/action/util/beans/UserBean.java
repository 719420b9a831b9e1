/*
 * JAXB bean for the user root element of the sign-in answer. Field access fills each private field
 * from the element of the same name and leaves null, or false for superuser, when that element is
 * missing. UsernoteClient.doSignIn hands it back as the bean data.
 */
package com.synezo.server.web.action.util.beans;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Usernote account that signed in (answer of /api/signin.action).
 */
@XmlRootElement(name = "user")
@XmlAccessorType(XmlAccessType.FIELD)
public class UserBean {

	private Long id;
	private String email;
	private String username;
	private String name;
	private String surname;
	private boolean superuser;

	public Long getId() {
		return id;
	}

	public String getEmail() {
		return email;
	}

	public String getUsername() {
		return username;
	}

	public String getName() {
		return name;
	}

	public String getSurname() {
		return surname;
	}

	public boolean isSuperuser() {
		return superuser;
	}
}
