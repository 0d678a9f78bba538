package com.ibm.mm.beans;

import com.ibm.mm.beans.util.CMBTraceLog;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Warnings are only logged and parsing continues. Recoverable and fatal errors both stop parsing
 * by rethrowing.
 */
class PXMLErrorHandler implements ErrorHandler {

    private final static String copyright =
        "Acme Confidential\n" +
        "OCO Source Materials\n" +
        "\n" +
        "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(c ) Copyright Acme Corp. 1998,2004.\n" +
        "\n" +
        "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
        "irrespective of what has been deposited with the U.S. Copyright Office.\n";
	private static CMBTraceLog traceLog = new CMBTraceLog(PXMLErrorHandler.class.getName());

	/**
	 * Logs the warning message to the trace log.
	 */
	public void warning (SAXParseException e) throws SAXException {
		PXMLUtil.logError(traceLog, 2, e.getMessage(), e);
	}

	/**
	 * Throws a SAXException back to the parser module.
	 */
	public void error (SAXParseException e) throws SAXException {
		// Recoverable errors are treated like fatal ones, so a document that produces any error is
		// rejected.
		throw new SAXException(e);
	}

	/**
	 * Throws a SAXException back to the parser module.
	 */
	public void fatalError(SAXParseException e) throws SAXException  {
		throw new SAXException(e);
	}

}
