package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFInternalRuntimeException;

import java.io.Serializable;

/**
 * The identity of an info-mining item in the library server: its pid. The OID string is the pid
 * string, from which the datastore creates the item's DDO.
 */
public class IkfOID implements Serializable
{
    private final DKPidICM pid;

    public IkfOID(DKPidICM pid)
    {
        this.pid = pid;
    }

    /** The item of the given OID string (a pid string). */
    public IkfOID(String oidString)
    {
        try {
            pid = new DKPidICM(oidString);
        } catch (DKException e) {
            throw new DKIKFInternalRuntimeException("invalid OID " + oidString, e);
        }
    }

    public String getOIDString()
    {
        return pid.pidString();
    }

    public String getItemId()
    {
        return pid.getItemId();
    }

    /** The item type name. */
    public String getObjectType()
    {
        return pid.getObjectType();
    }

    /** Whether this OID names the item of the given pid. */
    public boolean compare(DKPidICM other)
    {
        return getOIDString().equals(other.pidString());
    }

    public boolean equals(Object o)
    {
        return (o instanceof IkfOID) && getOIDString().equals(((IkfOID) o).getOIDString());
    }

    public int hashCode()
    {
        return getOIDString().hashCode();
    }

    public String toString()
    {
        return getOIDString();
    }
}
