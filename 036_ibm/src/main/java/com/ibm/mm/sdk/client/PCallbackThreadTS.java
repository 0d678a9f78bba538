/*
 * Streams the rows of an already open dkResultSetCursor to a dkCallback on its own thread. The
 * constructor registers the thread with the DKDatastoreTS using action 0 and keeps the returned
 * name. run() fetches blocks of the callback's threshold size and hands each to dataCallback, then
 * destroys the cursor and unregisters using action 1. The flags finalSent and destroyed keep the
 * failure paths from sending a second closing batch or destroying the cursor twice.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkResultSetCursor;

class PCallbackThreadTS extends Thread
{
	private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n" +
    "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Stays null on success; on failure it holds a new DKException carrying only the caught
	 * error's message.
	 */
	public Throwable exc = null;

	   private DKDatastoreTS    _ds;
	   private dkResultSetCursor _curs;
	   private dkCallback       _callbackObj;

	   private String _name;

	/**
	  * Constructors
	*/

	PCallbackThreadTS(DKDatastoreTS ds,
	     dkResultSetCursor curs,
	     dkCallback callbackObj)
	     throws DKException, Exception
	{
	    int action = 0; // add callback thread
	    _ds = ds;
	    _curs = curs;
	    _callbackObj = callbackObj;
	    // Registers before run() starts; the returned name is what getCallbackName() gives back.
	    _name =  _ds.addRemoveCallbackThread(this, action);
	}


	/**
	  * run method
	*/


	public void run()
	{
	    int action = 1; // remove callback thread
	    boolean hasMore = false;
	    boolean finalSent = false;
	    boolean destroyed = false;

	    try
	    {
		   int blkSize = _callbackObj.getThreshold();
		   boolean hasMore1 = false;

		   // hasMore1 means "stop": it becomes true when the cursor is exhausted or when the
		   // callback returns true to cancel.
		   while (!hasMore1)
		   {
		     DKSequentialCollection ddoColl = new DKSequentialCollection();

		     // Each pass fills a fresh collection, so a batch kept by the callback is never
		     // reused.
		     hasMore = _curs.fetchNextN(blkSize, ddoColl);

		     // If fetchNextN returns true, true, false, the callback sees (batch, false), (batch,
		     // false), (batch, true). A cancel ends the loop with no batch flagged true.
		     if (!hasMore)
		     {
			     _callbackObj.dataCallback(ddoColl, true);
			     finalSent = true;
			     hasMore1 = true;
			 }
		     else
	           hasMore1 = _callbackObj.dataCallback(ddoColl, false);

		   }
		   // Reached after exhaustion or cancel; the cursor is destroyed before the thread
		   // unregisters.
		   _curs.destroy();
		   destroyed = true;
	       _ds.addRemoveCallbackThread(this, action);
           return;
	    }
	    catch (DKException e)
	    {
	       // Order on failure: report, send the final empty batch, destroy the cursor, unregister.
	       // Failures are swallowed; a failing callback does not skip the destroy and unregister.
	       DKException newExc = new DKException(e.getMessage());
	       exc = newExc;
	       if (!finalSent) try
	       {
			   _callbackObj.reportException(newExc);
	           _callbackObj.dataCallback(new DKSequentialCollection(), true);
		   }
		   catch (Exception e2)
		   {
		   }
	       try
	       {
			   if (!destroyed) _curs.destroy();
	           _ds.addRemoveCallbackThread(this, action);
		   }
		   catch (Exception e2)
		   {
		   }
            return;
	    }
	    catch (java.lang.ThreadDeath e)
	    {
		   // ThreadDeath skips reportException and leaves exc null, but still closes the batch
		   // stream, the cursor and the registration.
		   try
		   {
		       if (!finalSent)
		          _callbackObj.dataCallback(new DKSequentialCollection(), true);
		   }
		   catch (Exception e2)
		   {
		   }
		   try
		   {
			   if (!destroyed) _curs.destroy();
		       _ds.addRemoveCallbackThread(this, action);
		   }
		   catch (Exception e2)
		   {
		   }
		   // Rethrown so the thread still terminates after cleanup.
		   throw e;
	    }
	    catch (Exception e)
	    {
	       DKException newExc = new DKException(e.getMessage());
	       exc = newExc;
	       if (!finalSent) try
	       {
			   _callbackObj.reportException(newExc);
	           _callbackObj.dataCallback(new DKSequentialCollection(), true);
		   }
		   catch (Exception e2)
		   {
		   }
	       try
	       {
			   if (!destroyed) _curs.destroy();
	           _ds.addRemoveCallbackThread(this, action);
		   }
		   catch (Exception e2)
		   {
		   }
            return;
	    }
	    catch (Throwable e)
	    {
	       // Covers errors other than ThreadDeath; each cleanup step is guarded and failures are
	       // swallowed.
	       DKException newExc = new DKException(e.getMessage());
	       exc = newExc;
	       if (!finalSent) try
	       {
	         _callbackObj.reportException(newExc);
	         _callbackObj.dataCallback(new DKSequentialCollection(), true);
	      }
	      catch (Exception e2)
		   {
		   }
	       try
	       {
			 if (!destroyed) _curs.destroy();
	         _ds.addRemoveCallbackThread(this, action);
	      }
	      catch (Exception e2)
		   {
		   }
	       return;
	    }
	}


	/**
	  * getCallbackName()
	*/

	String getCallbackName()
	{
	    return _name;
	}

}
