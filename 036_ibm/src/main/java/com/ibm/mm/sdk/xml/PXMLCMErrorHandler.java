/*
 * Reports XML parser problems: warnings are written to the debug log and parsing continues, while
 * recoverable and fatal errors are both turned into a DKXMLException carrying line, column and
 * parser message, wrapped in a SAXException and thrown, so any validation error stops the parse.
 * The two error paths differ only in the message number used.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

/**
 * Provides implementation of the org.xml.sax.ErrorHandler interface.
 * Warnings are only logged; errors and fatal errors are raised as
 * exceptions.
 */

public class PXMLCMErrorHandler implements org.xml.sax.ErrorHandler {

	//logging
    private static dkLog logger = DKLogAccessor.getInstance(PXMLCMErrorHandler.class.getName());
    
   //constructor
	public PXMLCMErrorHandler() {
	}

	/**
    * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
    */
	public void warning(org.xml.sax.SAXParseException sXException) throws org.xml.sax.SAXException {
		// Warnings record only the line, not the column that the error paths include.
		StringBuffer wErrorMessage = new StringBuffer("Warning message from the XML parser at line ");
		wErrorMessage.append(sXException.getLineNumber());
		wErrorMessage.append(" : ");
		wErrorMessage.append(sXException.getMessage());
		PXMLLogUtility.debugLog(logger,wErrorMessage.toString());
	}

	/**
    * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
    */
	public void error(org.xml.sax.SAXParseException sEXception) throws org.xml.sax.SAXException {
		DKLogMessageInserts inserts = new DKLogMessageInserts();
		// Inserts go in the order line, column, parser message, which is the order the message
		// text receives them.
		inserts.insert(String.valueOf(sEXception.getLineNumber()));
		inserts.insert(String.valueOf(sEXception.getColumnNumber()));
		inserts.insert(sEXception.getMessage());
	    DKXMLException ex = new DKXMLException(DKMessage.getMessage(627),627,inserts);

	    // With no message of its own, SAXException.getMessage returns the wrapped DKXMLException's
	    // message, and getException returns the DKXMLException.
	    throw new org.xml.sax.SAXException(ex);
	}

	/**
    * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
    */
	public void fatalError(org.xml.sax.SAXParseException sEXception) throws org.xml.sax.SAXException {
		DKLogMessageInserts inserts = new DKLogMessageInserts();
		inserts.insert(String.valueOf(sEXception.getLineNumber()));
		inserts.insert(String.valueOf(sEXception.getColumnNumber()));
		inserts.insert(sEXception.getMessage());
	    // Same as error() but with message 628, so callers can tell a fatal error from a
	    // recoverable one by the wrapped exception.
	    DKXMLException ex = new DKXMLException(DKMessage.getMessage(628),628,inserts);

	    throw new org.xml.sax.SAXException(ex);
	}

}
