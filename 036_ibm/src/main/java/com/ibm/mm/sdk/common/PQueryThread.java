/*
 * Runs a query with the given parameters on its own thread and then sorts the result with the
 * stored sort function; anything thrown is caught and kept in exc, which callers read after the
 * thread ends.
 */
package com.ibm.mm.sdk.common;

class PQueryThread extends Thread
{
    PQueryThread(dkQuery query, dkSort sort, DKNVPair params[]) {
        _query = query;
        _sortFcn = sort;
        _params = params;
    }

    @Override
    public void run() {
        try {
            _query.execute(_params);
            DKSequentialCollection result = (DKResults) this.result();
            if (result != null)
                result.sort(_sortFcn, true);
        } catch (Throwable e) {
            // Only the message is kept, so the original throwable's type and stack trace are lost.
            exc = new DKException(e.getMessage());
        }
    }

    short qlType() {
        return _query.qlType();
    }

    Object result()
        throws DKException, Exception
    {
        return _query.result();
    }

    dkSort sortFunction() {
        return _sortFcn;
    }

    private dkQuery _query;
    private dkSort _sortFcn;
    private DKNVPair _params[];

    /**
     * Place to chuck a thrown object
     */
    public Throwable exc;
}
