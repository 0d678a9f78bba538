package com.ibm.mm.sdk.common.infomining;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Exception for errors of the IKF filtering mechanism.  It wraps a nested
 * exception that provides more detailed information.<p>
 *
 * @see DKIKFDocumentFilter
 */
public class DKIKFDocumentFilterException extends DKIKFException {

	//SCCS id, version, and date
	private static final String sccsid =
		"com/ibm/mm/sdk/common/infomining/"+
		"DKIKFDocumentFilterException.java, "+
		"ikf_serviceapi, ikf3, IkfR3Fp1-7 1.3 02/01/21 10:32:50 @(#)";

	private static final String copyright =	"Licensed Materials - Property of Northwind\n" +
		"Northwind Enterprise Information Portal  for Multiplatforms V8.1" +
		"(program number 5724-B43)\n(c) Copyright Northwind Ltd. 1998, 2002.  " +
		"All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.\n";

	/**
	 * An additional exception that provides more detailed information.
	 */
	private Throwable detail;

	/**
	 * Constructs a <code>DKIKFDocumentFilterException</code> with a given
	 * exception that is used to obtain additional information.
	 */
	public DKIKFDocumentFilterException(Throwable e) {
		// null is accepted, and getMessage and printStackTrace then behave as for a plain
		// exception. The own message comes from the no-argument super chain, which carries no
		// error code.
		detail = e;
	}

	/**
	 * Gets the message of this exception and of an eventually included
	 * detailing exception.
	 *
	 * @return The detailed message including all of the nested messages.
	 */
	public String getMessage() {
		if (detail == null) {
			return super.getMessage();
		} else {
			// detail.toString gives the nested class name plus its message, appended on a new
			// indented line.
			return super.getMessage()+
				"; nested exception is: \n\t"+detail.toString();
		}
	}

	/**
	 * Writes a detailed stacktrace to the specified <code>PrintStream</code>.
	 *
	 * @param stream
	 *        The <code>PrintStream</code> for writing the stack trace.
	 */
	public void printStackTrace(PrintStream stream) {
		if (detail == null) {
			super.printStackTrace(stream);
		} else {
			// Locking the stream keeps the header and the nested trace together against other code
			// that locks the same stream.
			synchronized(stream) {
				// println(this) goes through toString and so through the getMessage above, so the
				// header line already names the nested exception.
				stream.println(this);
				// When a detail is set, only the nested trace is printed and this exception's own
				// frames are omitted.
				detail.printStackTrace(stream);
			}
		}
	}

	/**
	 * Writes a detailed stacktrace to <code>System.err</code>.
	 */
	public void printStackTrace() {
		// Routes through the override above, so a no-argument call also shows the nested trace.
		printStackTrace(System.err);
	}

	/**
	 * Writes a detailed stacktrace to the specified <code>PrintWriter</code>.
	 *
	 * @param writer
	 *        The <code>PrintWriter</code> for writing the stack trace.
	 */
	public void printStackTrace(PrintWriter writer) {
		if (detail == null) {
			super.printStackTrace(writer);
		} else {
			synchronized(writer) {
				writer.println(this);
				detail.printStackTrace(writer);
			}
		}
	}

}
