/*
 * JAXBContext.newInstance with this package name finds this registry, so the root beans made here
 * are the only answers UsernoteClient.unmarshal can read. A new root answer needs a method here.
 */
package com.synezo.server.util;

import com.synezo.server.model.MError;
import com.synezo.server.model.MProjectList;
import com.synezo.server.model.MPrototype;
import com.synezo.server.web.action.util.beans.UserBean;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB registry of the beans exchanged with Usernote (context path "com.synezo.server.util").
 */
@XmlRegistry
public class ObjectFactory {

	public MError createMError() {
		return new MError();
	}

	public MProjectList createMProjectList() {
		return new MProjectList();
	}

	public MPrototype createMPrototype() {
		return new MPrototype();
	}

	public UserBean createUserBean() {
		return new UserBean();
	}
}
