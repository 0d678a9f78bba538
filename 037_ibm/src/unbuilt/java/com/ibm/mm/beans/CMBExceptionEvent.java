package com.ibm.mm.beans;

/**
 * CMBException Event is a class to capture handled exceptions that occur within 
 * MashupBean and the components that use it.
 */
public class CMBExceptionEvent extends CMBEventBase {

	// CMBExceptionEvent Ids
	/** Event ID for system exception event **/
	public static final int CMB_EXCEPTION_SYSTEM = 5001;
	/** Event ID for user defined exception event **/
	public static final int CMB_EXCEPTION_USER = 5002;

	/**
	 * Constructs a new CMBExceptionEvent with the specified type and exception.
	 * @param object The object on which the event occurred.
	 * @param type - type to differientate between user and system excpetions.
	 * @param t - the exception that occured
	 */
	public CMBExceptionEvent(Object object, int type, Throwable t) {
		// type becomes the event ID and t the event data, read back through getID and getData.
		super(object, type, t);
	}

	public CMBExceptionEvent(Object object, String message, Throwable t) {
		// This is always tagged as a user exception, with t as the event data.
		super(object, CMBExceptionEvent.CMB_EXCEPTION_USER, (t));
	}

	public CMBExceptionEvent(Object object, String message) {
		// The text is wrapped in a CMBException so the event data is a Throwable, as in the other
		// constructors.
		super(object, CMBExceptionEvent.CMB_EXCEPTION_USER, new CMBException(message));
	}

	public CMBExceptionEvent(Object object, Throwable t) {
		// With no type given, the event is a system exception.
		super(object, CMBExceptionEvent.CMB_EXCEPTION_SYSTEM, (t));
	}

	private static final String copyright =
		"Examplesoft Confidential\n"
			+ "OCO Source Materials\n\n"
			+ "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
			+ "(c ) Copyright Examplesoft Corp. 1998,2002.\n\n"
			+ "The source code for this program is not published or otherwise divested of its trade secrets, \n"
			+ "irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
