package com.ibm.mm.icmrm.ftp;

import java.io.Serializable;

/**
 * Container class to store the FTP return code (int) and the complete result message.
 * 
 */
public class RMFTPResponse implements Serializable {
	final static String copyright = "Licensed Materials-Property of Example Vendor \nExample Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Vendor\n";

	/**
	 * Stays 0 until setResponse is called.
	 */
	private int response;
	/**
	 * Stays null until setResponseMessage is called.
	 */
	private String responseMessage;
	/**
	 * gets the FTP return code from this object.
	 * 
	 * @return ftp return code.
	 */
	public int getResponse() {
		return response;
	}
	/**
	 * gets the FTP return message associated with the FTP return code
	 * 
	 * @return ftp return message.
	 */
	public String getResponseMessage() {
		return responseMessage;
	}
	/**
	 * sets the ftp return code in this object.
	 * 
	 * @param response ftp return code.
	 */
	public void setResponse(int response) {
		this.response = response;
	}
	/**
	 * sets the ftp return message in this object.
	 * 
	 * @param responseMessage for ths return code.
	 */
	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}

}
