/*
 * Default implementation of the dkRMStore operations in which every method throws a DKUsageError
 * with message and error code 341 instead of doing any work, so a concrete subclass must override
 * each operation it supports. Each message is the catalog text for 341 followed by the runtime
 * class name and the method name, which points the failure at the concrete subclass rather than at
 * this abstract class.
 */
package com.ibm.mm.sdk.rm;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKUsageError;

public abstract class dkAbstractRMStore implements dkRMStore
{
    private static final String copyright = 
        "\n\nLicensed Materials - Property of Example\n" +
        "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
    /**
     * All four arguments are ignored; without an override a call fails before any connection is
     * attempted.
     */
    public void connect(String userName, String password, String RMStoreName, String schema)
                throws DKException, Exception
    {
        // getClass() gives the runtime type, so for a subclass named MyStore the text ends in
        // "MyStore.connect " with a trailing space.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               this.getClass().getName() + ".connect ", 341);
    }

    public void disconnect()
                throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               this.getClass().getName() + ".disconnect ", 341);
    }

    /**
     * Throws instead of returning false, so it cannot be used to probe connection state unless
     * overridden.
     */
    public boolean isConnected()
                throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               this.getClass().getName() + ".isConnected ", 341);
    }

    public String rmStoreName()
                throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               this.getClass().getName() + ".rmStoreName ", 341);
    }

    public String rmStoreType()
                throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               this.getClass().getName() + ".rmStoreType ", 341);
    }

    public String userName()
                throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               this.getClass().getName() + ".userName ", 341);
    }

    public dkRMStoreDef rmStoreDef()
                throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               this.getClass().getName() + ".rmStoreDef ", 341);
    }

    public void destroy()
                throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               this.getClass().getName() + ".destroy ", 341);
    }

}
