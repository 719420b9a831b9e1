package com.synezo.usernoteclient;

/**
 * Outcome of one Usernote call: status OK (200) or the negative error code of the answer (the
 * codes of UsernoteErrorType), the server's message, the answer itself (a text, a URL or a
 * downloaded file) and the bean read from an XML answer.
 */
public class UsernoteResult {

	/**
	 * Any other status is a negative code; the client itself uses -1 when no usable answer came.
	 */
	public static final int OK = 200;

	private final int status;
	private final String message;
	private final Object response;
	private final Object beanData;

	/**
	 * Holds the outcome of one call and never changes. Callers check the status against OK before
	 * casting the response or the bean data, whose types depend on the call: a String, a URL or a
	 * File, and an MError on failure.
	 */
	public UsernoteResult(int status, String message, Object response, Object beanData) {
		this.status = status;
		this.message = message;
		this.response = response;
		this.beanData = beanData;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public Object getResponse() {
		return response;
	}

	public Object getBeanData() {
		return beanData;
	}
}
