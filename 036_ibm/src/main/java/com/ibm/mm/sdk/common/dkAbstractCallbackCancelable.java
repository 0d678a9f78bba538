package com.ibm.mm.sdk.common;

public abstract class dkAbstractCallbackCancelable implements dkCallback
{

// internal implementation members
    private pQueryCancelObject _queryCancel;

    public final void internalCancelObject(pQueryCancelObject val)
    {
        _queryCancel = val;
    }

    /**
     * The <code>internalCancelObject</code> returns the associated query cancel object
     */
    public final pQueryCancelObject internalCancelObject()
    {
        return _queryCancel;
    }

    /**
     * The <code>cancelQuery</code> may be invoked to cancel the query
     */
    @Override
    public final void cancelQuery()
    {
        // cancelQuery never throws. Any failure from the cancel object goes to reportException
        // instead of back to the caller.
        try {
            // This is a no-op until internalCancelObject(val) has attached a cancel object.
            if (_queryCancel != null) {
                _queryCancel.cancelQuery();
            }
        }
        catch (DKException DKEx) {
            reportException(DKEx);
        }
        catch (Exception ex) {
            // Non-DK exceptions are wrapped so that reportException always receives a DKException.
            // Only the message carries over, not the original exception type.
            reportException(new DKException(ex.getMessage()));
        }
    }

    /**
     * The <code>isCanceled</code>
     * @return true if the query was canceled.
     */
    public final boolean isCanceled()
    {
        // This stays false when no cancel object is attached, so nothing counts as canceled before
        // a query is bound.
        boolean bResult = false;

        if (_queryCancel != null) {
            bResult = _queryCancel.isCanceled();
        }
        return bResult;
    }

}
