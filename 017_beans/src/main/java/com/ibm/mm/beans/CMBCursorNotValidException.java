package com.ibm.mm.beans;

/**
 * Failure raised when a cursor is not valid. The caller supplies the description of the failing
 * operation.
 */
public class CMBCursorNotValidException extends CMBException {
//-------------------------------------------------------------------------------------------------
private static final String copyright =
    "IBM Confidential\nOCO Source Materials\n\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(c ) Copyright IBM Corp. 1998,2004.\n\n" +
    "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
    "irrespective of what has been deposited with the U.S. Copyright Office.\n";

//-------------------------------------------------------------------------------------------------
/**
 * Constructor for the class
 *
 * @param operationDescription The description of the operation that caused this failure.
 *
 */

public CMBCursorNotValidException(String operationDescription) {
    super(operationDescription);
}
//-------------------------------------------------------------------------------------------------
/**
 * Method to get the class name of the exception
 *
 * @return The name of the exception class
 */

public String name() {
    // This fixed text is returned regardless of the runtime class, so a subclass reports this name
    // unless it overrides the method.
    return "CMBCursorNotValidException";
}

}
