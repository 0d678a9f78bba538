package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

/**
 * Thread that fetches results from a result set cursor and delivers them
 * to a callback object.
 */
class PCallbackThreadV4 extends Thread 
{

    /**
     * a caught exception is stored in this variable
     */
    public Throwable exc = null;
    
    
    /**
     * the enclosing DKDatastoreV4 object for the callback
     */
    private DKDatastoreV4 _ds = null;

    /**
     * the result set cursor that has requested the callbacks
     */
    private dkResultSetCursor _curs = null;

    /**
     * the dkCallback object that will receive the data
     */
    private dkCallback _callbackObj = null;

    
    /**
     * the name of this callback thread
     */
    private String _name = null;
    
    
    /**
     * Constructor.
     */
    PCallbackThreadV4(DKDatastoreV4 ds, 
                      dkResultSetCursor curs, 
                      dkCallback callbackObj)
        throws DKException, Exception
    {
        _ds = ds;
        _curs = curs;
        _callbackObj = callbackObj;
        // Registers this thread with the datastore, which returns the name later given by
        // getCallbackName. Every exit path of run makes the matching call with 1, but a failure
        // inside cleanup can skip it.
        _name = _ds.addRemoveCallbackThread(this, 0);
    }

    
    /**
     * this is the thread's main function;
     * it reads data from a result set cursor and delivers to the calling application
     */
    public void run()
    {
        boolean lastTimeThrough = false;
        boolean finalSent = false;
        boolean destroyed = false;
        try
        {
            // The threshold is read once, so it sets the batch size for every fetch in this run.
            int threshold = _callbackObj.getThreshold();
            // A callback that returns true stops fetching early. In that case it never receives a
            // call with the end flag set.
            while (!lastTimeThrough)
            {
                DKSequentialCollection oneFetchedSet = new DKSequentialCollection();
                // A false return means the cursor is exhausted. The last batch, which may be
                // empty, is still delivered with the end flag true.
                if (!_curs.fetchNextN(threshold, oneFetchedSet))
                {
                    _callbackObj.dataCallback(oneFetchedSet, true);
                    finalSent = true;
                    lastTimeThrough = true;
                }
                else
                    lastTimeThrough = _callbackObj.dataCallback(oneFetchedSet, false);
            }
            _curs.destroy();
            destroyed = true;
            _ds.addRemoveCallbackThread(this, 1);
        }
        catch (DKException e)
        {
            // Only the message is kept, so the original stack trace is lost. The new object is
            // always a DKException, which makes the cast below hold.
            exc = new DKException(e.getMessage());
            if (!finalSent) try
            {
                _callbackObj.reportException((DKException)exc);
                // After the report, an empty set with the end flag tells the callback that no more
                // data will come.
                _callbackObj.dataCallback(new DKSequentialCollection(), true);
            }
            catch (Exception e2)
            {
            }
            try
            {
                if (!destroyed) _curs.destroy();
                _ds.addRemoveCallbackThread(this, 1);
            }
            catch (Exception e2)
            {
                // ignore any more errors - we are all over at this point,
                // even the problem report could not be delivered, and
                // the callback thread cleanup failed
            }
        }
        catch (ThreadDeath t)
        {
            // This catch must come before the Throwable catch. Otherwise ThreadDeath would be
            // swallowed there and not rethrown.
            try
            {
                // we are apparently dying, so don't bother reporting any problem.
                // just clean up for the callback thread and die quickly.
                if (!finalSent)
                   _callbackObj.dataCallback(new DKSequentialCollection(), true);
            }
            catch (Exception e2)
            {
            }
            try
            {
                if (!destroyed) _curs.destroy();
                _ds.addRemoveCallbackThread(this, 1);
            }
            catch (Exception e2)
            {
                // ignore any more errors - we are all over at this point,
                // even the thread death is causing problems
            }
            // ThreadDeath is rethrown so the thread really terminates. No report is sent.
            throw t;
        }
        catch (Exception e)
        {
            exc = new DKException(e.getMessage());
            if (!finalSent) try
            {
                _callbackObj.reportException((DKException)exc);
                _callbackObj.dataCallback(new DKSequentialCollection(), true);
            }
            catch (Exception e2)
            {
            }
            try
            {
                if (!destroyed) _curs.destroy();
                _ds.addRemoveCallbackThread(this, 1);
            }
            catch (Exception e2)
            {
                // ignore any more errors - we are all over at this point,
                // even the problem report could not be delivered, and
                // the callback thread cleanup failed
            }
        }
        catch (Throwable t)
        {
            // This path covers Errors other than ThreadDeath. getMessage may be null here.
            exc = new DKException(t.getMessage());
            if (!finalSent) try
            {
                _callbackObj.reportException((DKException)exc);
                _callbackObj.dataCallback(new DKSequentialCollection(), true);
            }
            catch (Exception e2)
            {
            }
            try
            {
                if (!destroyed) _curs.destroy();
                _ds.addRemoveCallbackThread(this, 1);
            }
            catch (Exception e2)
            {
                // ignore any more errors - we are all over at this point,
                // even the problem report could not be delivered, and
                // the callback thread cleanup failed
            }
        }
    }
    
    
    /**
     * method returns the name of the callback for this callback thread
     */
    String getCallbackName()
    {
        return _name;
    }
    
    
    private static final String copyright = "\n\n" +
        "Licensed Materials - Property of IBM\n" +
        "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
}
