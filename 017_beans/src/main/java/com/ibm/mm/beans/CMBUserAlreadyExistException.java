/*
 * Exception for an attempt to create a user that already exists. It stores only the caller's
 * message and returns its own type name from name().
 */
package com.ibm.mm.beans;

public class CMBUserAlreadyExistException
    extends CMBException
{
    private final static String copyright =
        "Example Corp Confidential\n" +
        "OCO Source Materials\n" +
        "\n" +
        "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(c ) Copyright Example Corp. 1998,2004.\n" +
        "\n" +
        "The source code for this program is not published or otherwise " +
	"divested of its trade secrets, \n" +
	"irrespective of what has been deposited with the U.S. Copyright Office.\n";

    public CMBUserAlreadyExistException(String str)
    {
	super(str);
    }

    /**
     * This is a fixed string, so subclasses report this name unless they override the method.
     */
    public String name()
    {
	return "CMBUserAlreadyExistException";
    }
}
