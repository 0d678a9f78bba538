/*
 * Abstract data-object base that owns one DKPid in _pid; getPid/setPid and
 * getPidObject/setPidObject read and write that same field, but only setPidObject refuses null.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

public abstract class dkDataObject
    extends dkAbstractDataObjectBase
    implements DKMessageId, Serializable
{
    protected DKPid _pid;

    public dkDataObject()
    {
        // A fresh DKPid means a default-built object never reports a null pid until null is set
        // through setPid or the other constructor.
        _pid = new DKPid();
    }

    public dkDataObject(DKPid dkpid)
    {
        _pid = dkpid;
    }

    public DKPid getPid()
    {
        return _pid;
    }

    public void setPid(DKPid dkpid)
    {
        _pid = dkpid;
    }

    public DKPid getPidObject()
    {
        return _pid;
    }

    public void setPidObject(DKPid dkpid)
        throws DKException
    {
        // A null argument leaves _pid untouched and raises DKUsageError, using 303 both to look up
        // the message and as the error code.
        if (dkpid != null)
            _pid = dkpid;
        else
            throw new DKUsageError(DKMessage.getMessage(303), 303);
    }
}
