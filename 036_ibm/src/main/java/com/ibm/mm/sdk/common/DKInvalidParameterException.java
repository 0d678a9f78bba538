/*
 * Signals an invalid parameter as a usage error. The constructor builds its message from message
 * number 303 and passes 303 as the code. It then writes the given name to the error log when error
 * logging is enabled.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

public class DKInvalidParameterException extends DKUsageError
{
    //--------------------------------------------------------------------------
    // Constants
    //--------------------------------------------------------------------------
    private static final String copyright =
        "\n" +
        "\n" +
        "Licensed Materials - Property of IBM\n" +
        "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
        "\n";

    /**
     * Package-private, so only classes in this package can create it; strLName goes only into the
     * log entry, not into the exception message.
     */
    DKInvalidParameterException(String strLName)
    {
        super(DKMessage.getMessage(303),
        303);

        dkLog lg = DKLogAccessor.getInstance();
        if( lg.isEnabled_error())
			{
		      lg.error("DKInvalidParameterException.DKInvalidParameterException: "+strLName);
        }
    }
}
