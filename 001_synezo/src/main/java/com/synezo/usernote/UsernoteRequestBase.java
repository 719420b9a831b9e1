/*
 * Shared helpers for Usernote request classes: subclasses supply buildResult, convert server
 * errors or client results into ErrorInfo, and use JAXB helpers to move objects to and from XML.
 */
package com.synezo.usernote;

import com.synezo.server.model.MError;
import com.synezo.server.util.ObjectFactory;
import com.synezo.usernoteclient.UsernoteClient;
import com.synezo.usernoteclient.UsernoteResult;
import com.synezo.util.JAXB.JAXBJimHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Base to make requests to Usernote.
 */
public abstract class UsernoteRequestBase {

	protected UsernoteClient client;

	/**
	 * Default constructor
	 */
	protected UsernoteRequestBase() {
		super();
	}

	/**
	 * Constructs Caller object with client
	 * @param client to do the invocation
	 */
	protected UsernoteRequestBase(UsernoteClient client) {
		super();
		this.client = client;
	}

	protected void setClient(UsernoteClient client) {
		this.client = client;
	}

	protected ErrorInfo fromMError(MError error) {
		ErrorInfo result = new ErrorInfo(error.getErrorCode(), error.getDescription());
		return result;
	}

	protected ErrorInfo fromResult(UsernoteResult result) {
		return new ErrorInfo(result.getStatus(), result.getMessage());
	}

	protected abstract ErrorInfo buildResult();

	/**
	 * Sizes the buffer from the file length, fills it with one read call and decodes it with the
	 * platform default charset.
	 */
	protected String readFile(String filename) throws IOException {
		File file = new File(filename);
		byte[] bytes = new byte[(int) file.length()];
		FileInputStream fis = new FileInputStream(filename);
		fis.read(bytes);
		fis.close();
		return new String(bytes);
	}

	/**
	 * Reloads proxy settings on every call before handing out the client; a failure there is only
	 * printed. The returned client is null unless a constructor or setClient supplied one.
	 */
	protected UsernoteClient getClient() {
		try {
			ProxySettingsLoader psl = new ProxySettingsLoader();
			psl.loadProxySettings();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return client;
	}

	protected String marshalToXml(Object element) {
		JAXBJimHelper.init("com.synezo.server.util", ObjectFactory.class.getClassLoader());
		String objectAsXml = JAXBJimHelper.marshal(element);
		return objectAsXml;
	}

	/**
	 * The cast is unchecked, so a mismatch between the XML's type and T surfaces as a
	 * ClassCastException where the caller uses the result.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T unmarshalFromXml(String objectAsXml) {
		JAXBJimHelper.init("com.synezo.server.util", ObjectFactory.class.getClassLoader());
		T result = (T) JAXBJimHelper.unmarshal(objectAsXml);
		return result;
	}
}
