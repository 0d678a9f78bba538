/*
 * Checked exception thrown by the sms entities, for example by Staging when an operation is not
 * supported or an update has nothing to set. The message is optional and stays null with the
 * no-argument constructor.
 */
package com.ibm.mm.icmrm.sms;

public class SMSException extends Exception
{
    static final String copyright =
        "Licensed Materials-Property of Example Vendor \n" +
        "Example Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
        "(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \n" +
        "US Government Users Restricted Rights - \n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
        "Contract with Example Vendor\n";

    public SMSException()
    {
    }

    public SMSException( String errMsg )
    {
        super( errMsg );
    }
}
