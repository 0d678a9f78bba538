/*
 * Exception carrying a message and an integer error number for content filter failures;
 * IkfOIFilter fills the number with its mapped 94xx code, or with -1 when the native code is not
 * recognized.
 */
package com.ibm.ikf.content;

/**
 * An exception class for content filter exceptions.
 *
 */
public class IkfOIFilterException extends Exception 
{

    /**
     * Stays 0 when a constructor without an error code is used, so 0 means that no number was
     * given.
     */
    private int errorNumber = 0;
    private static final String sccsid = "com/ibm/ikf/content/IkfOIFilterException.java, ikf_content, ikf3, IkfR3Fp1-7 1.2 02/01/23 10:10:59 @(#)";
    private static final String copyright =
	"Licensed Materials - Property of Examplesoft\n" +
	"Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
	"(c) Copyright Examplesoft 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with Examplesoft\n";
	


    public IkfOIFilterException() {}


    public IkfOIFilterException(String s) {
	super(s);
    }


    public IkfOIFilterException(int errorCode) 
    {
	super();
	this.errorNumber = errorCode;
    }


    public IkfOIFilterException(String s, int errorCode) {
	super(s);
	this.errorNumber = errorCode;
    }


    /**
     * Returns the error number associated with the filter exception.
     *
     * @return the error number
     *
     */
    public int getFilterError() { return errorNumber; }
}
