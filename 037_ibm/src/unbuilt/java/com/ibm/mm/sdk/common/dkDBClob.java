/*
 * Abstract dkAbstractXDO subclass adding only a default constructor and a copy constructor that
 * delegates to the superclass.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public abstract class dkDBClob
    extends dkAbstractXDO
    implements Serializable
{
    protected dkDBClob()
    {
    }

    protected dkDBClob(dkDBClob dkdbclob)
    {
        super(dkdbclob);
    }
}
