/*
 * Abstract dkAbstractXDO subclass declaring text operations on a dkClob: concatenation with
 * another dkClob or raw bytes, searching from a start position for a String or a dkClob, substring
 * extraction, removal of a range, and insertion of a String or a dkClob at an offset. The changing
 * operations are typed to return dkClob, so calls can be chained on their result.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public abstract class dkClob
    extends dkAbstractXDO
    implements Serializable
{
    public dkClob concatReplace(dkClob dkclob)
        throws DKException, Exception
    {
        return this;
    }

    public dkClob concatReplace(byte[] bytes)
        throws DKException, Exception
    {
        return this;
    }

    /**
     * startPos gives where the search begins; the pattern may be a String or, in the overload
     * below, another dkClob.
     */
    public int indexOf(String pattern, int startPos)
        throws DKException, Exception
    {
        return 0;
    }

    public int indexOf(dkClob dkclob, int startPos)
        throws DKException, Exception
    {
        return 0;
    }

    /**
     * offset and length select a range, which is returned as a String.
     */
    public String subString(int offset, int length)
        throws DKException, Exception
    {
        return "";
    }

    /**
     * Uses the same offset and length pair as subString, but is typed to return a dkClob rather
     * than text.
     */
    public dkClob remove(int offset, int length)
        throws DKException, Exception
    {
        return this;
    }

    public dkClob insert(String text, int offset)
        throws DKException, Exception
    {
        return this;
    }

    public dkClob insert(dkClob dkclob, int offset)
        throws DKException, Exception
    {
        return this;
    }

    protected dkClob()
    {
    }

    /**
     * Hands the source to the dkAbstractXDO copy constructor; this class declares no fields of its
     * own to copy.
     */
    protected dkClob(dkClob dkclob)
    {
        super(dkclob);
    }
}
