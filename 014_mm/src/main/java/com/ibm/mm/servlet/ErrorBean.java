package com.ibm.mm.servlet;

/**
 * Holds the message that ServletUtils.handleError keeps in the session
 * (BEAN_ErrorBean) for error.jsp to show.
 */
public class ErrorBean {

	private String message;

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
