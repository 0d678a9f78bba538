/*
 * Runs one search on its own thread and feeds the results to a dkCallback in batches. Each
 * constructor records one of four search forms in _searchType, registers the thread with the
 * DKDatastoreOD using action 0 and keeps the returned name. run() executes that search on the
 * datastore with the callback's threshold, then getCallbackData() polls _dsRemoteOD for batches,
 * stores each DDO through _ds.setDDO and passes the batch to the callback, and run() finally
 * unregisters using action 1. The callback's boolean return goes back to the remote side as a
 * cancel flag. On failure, exc is set and the callback gets reportException and a closing batch
 * flagged done.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantOD;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdOD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.internal.PUtilOD;
import com.ibm.mm.sdk.remote.dkRemoteDatastoreOD;

import java.io.Serializable;
import java.rmi.RemoteException;

class PCallbackThreadOD extends Thread implements DKConstantOD, DKMessageIdOD, Serializable
{
	private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n" +
    "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Stays null on a normal finish; on failure it holds a new DKException that carries only the
	 * caught error's message, so other code can read the outcome after the thread ends.
	 */
	public Throwable exc = null;

	   private DKDatastoreOD         _ds;
	   private dkRemoteDatastoreOD   _dsRemoteOD;
	   private dkCallback            _callbackObj;
	   /**
	    * Created empty at the start of run() and handed to the callback as the closing batch on
	    * failure paths; nothing in this class adds to it.
	    */
	   private dkCollection          _pCol;


	   /**
	    * Name that addRemoveCallbackThread returns when the thread registers; getCallbackName()
	    * exposes it.
	    */
	   private String             _name;
	   private dkQuery            _query;
	   private String             _command;
	   private short              _commandLangType;
	   private DKNVPair[]         _params;
	   private DKCQExpr           _qe;
	   private dkSearchTemplate   _folder;
	   /**
	    * Selects the execute overload in run(): 1 a dkQuery, 2 a command string with language type
	    * and parameters, 3 a DKCQExpr, 4 a search template with parameters.
	    */
	   private int                _searchType;
	   /**
	    * Latest return value of dataCallback; true asks to stop, and it is passed to _dsRemoteOD
	    * on the next poll.
	    */
	   private boolean            _cancel = false;
	   /**
	    * Batch size requested from the datastore; read from the callback in each constructor and
	    * again in run().
	    */
	   private int                _threshold = 0;
	   /**
	    * Set from _dsRemoteOD.isCallbackDone() or after a cancel poll; once true, the polling loop
	    * exits at its next check.
	    */
	   private boolean            _isDone = false;

	/**
	  * Constructors
	*/

	PCallbackThreadOD(DKDatastoreOD ds,
	     dkRemoteDatastoreOD dsRemoteOD,
	     dkQuery query,
	     dkCallback callbackObj)
	     throws DKException, Exception
	{
	    if (PUtilOD.traceOn)
	       PUtilOD.traceEntry("**constructor for client.PCallbackThreadOD(ds,dsRemoteOD,query,callbackObj)..");
	    if (PUtilOD.traceOn)
	       PUtilOD.traceln("  ds="+ds+", dsRemoteOD="+dsRemoteOD+", query="+query+", callbackObj="+callbackObj);
	    _searchType = 1;
	    int action = 0; // add callback thread
	    _ds = ds;
	    _dsRemoteOD = dsRemoteOD;
	    _callbackObj = callbackObj;
	    _query = query;
	    // Registration passes this thread with action 0 after the search inputs are stored; the
	    // same call with action 1 removes it when run() ends.
	    _name =  _ds.addRemoveCallbackThread(this, action);
	    _threshold = callbackObj.getThreshold();
	    if (PUtilOD.traceOn)
	       PUtilOD.traceExit("**constructor for client.PCallbackThreadOD(ds,dsRemoteOD,query,callbackObj)..");
	}

	PCallbackThreadOD(DKDatastoreOD ds,
	     dkRemoteDatastoreOD dsRemoteOD,
	     String command,
	     short command_lang_type,
	     DKNVPair[] params,
	     dkCallback callbackObj)
	     throws DKException, Exception
	{
	    if (PUtilOD.traceOn)
	       PUtilOD.traceEntry("**constructor #2 for client.PCallbackThreadOD(ds,dsRemoteOD,command,commandLangType,params[],callbackObj)..");
	    if (PUtilOD.traceOn)
	       PUtilOD.traceln("  ds="+ds+", dsRemoteOD="+dsRemoteOD
	         +", command="+">"+command+"<="+", commandLangType="+command_lang_type);
	    if (PUtilOD.traceOn)
	       PUtilOD.traceln("  params[]="+params+", callbackObj="+callbackObj);
	    // Search form 2: _command, _commandLangType and _params feed the four-argument execute.
	    _searchType = 2;
	    int action = 0; // add callback thread
	    _ds = ds;
	    _dsRemoteOD = dsRemoteOD;
	    _callbackObj = callbackObj;
	    _command = command;
	    _commandLangType = command_lang_type;
	    _params = params;
	    _name =  _ds.addRemoveCallbackThread(this, action);
	    _threshold = callbackObj.getThreshold();
	    if (PUtilOD.traceOn)
	       PUtilOD.traceExit("**constructor #2 for client.PCallbackThreadOD(ds,dsRemoteOD,command,commandLangType,params[],callbackObj)..");
	}



	PCallbackThreadOD(DKDatastoreOD ds,
	     dkRemoteDatastoreOD dsRemoteOD,
	     DKCQExpr qe,
	     dkCallback callbackObj)
	     throws DKException, Exception
	{
	    if (PUtilOD.traceOn)
	       PUtilOD.traceEntry("**constructor #3 for client.PCallbackThreadOD(ds,dsRemoteOD,qe,callbackObj)..");
	    if (PUtilOD.traceOn)
	       PUtilOD.traceln("  ds="+ds+", dsRemoteOD="+dsRemoteOD+", qe="+qe+", callbackObj="+callbackObj);
	    // Search form 3: only _qe is used by run().
	    _searchType	= 3;
	    int action = 0; // add callback thread
	    _ds = ds;
	    _dsRemoteOD = dsRemoteOD;
	    _callbackObj = callbackObj;
	    _qe = qe;
	    _name =  _ds.addRemoveCallbackThread(this, action);
	    _threshold = callbackObj.getThreshold();
	    if (PUtilOD.traceOn)
	       PUtilOD.traceExit("**constructor #3 for client.PCallbackThreadOD(ds,dsRemoteOD,qe,callbackObj)..");
	}



	PCallbackThreadOD(DKDatastoreOD ds,
	     dkRemoteDatastoreOD dsRemoteOD,
	     dkSearchTemplate folder,
	     DKNVPair[] parms,
	     dkCallback callbackObj)
	     throws DKException, Exception
	{
	    if (PUtilOD.traceOn)
	       PUtilOD.traceEntry("**constructor #4 for client.PCallbackThreadOD(ds,dsRemoteOD,folder,,params[],callbackObj)..");
	    if (PUtilOD.traceOn)
	       PUtilOD.traceln("  ds="+ds+", dsRemoteOD="+dsRemoteOD+", folder="+folder);
	    if (PUtilOD.traceOn)
	       PUtilOD.traceln("  params[]="+parms+", callbackObj="+callbackObj);
	    // Search form 4: _params is shared with form 2, and run() pairs it with _folder.
	    _searchType = 4;
	    int action = 0; // add callback thread
	    _ds = ds;
	    _dsRemoteOD = dsRemoteOD;
	    _callbackObj = callbackObj;
	    _folder	= folder;
	    _params = parms;
	    _name =  _ds.addRemoveCallbackThread(this, action);
	    _threshold = callbackObj.getThreshold();
	    if (PUtilOD.traceOn)
	       PUtilOD.traceExit("**constructor #4 for client.PCallbackThreadOD(ds,dsRemoteOD,folder,,params[],callbackObj)..");
	}


	/**
	  * run method
	*/


	public void run()
	{
	    if (PUtilOD.traceOn)
	       PUtilOD.traceEntry("**client.PCallbackThreadOD.run()...");
	    int action = 1; // remove callback thread
	  
	    dkResultSetCursor pCur = null;
	    
	    // Read again here, so a threshold changed on the callback between construction and start()
	    // is the one used.
	    _threshold = _callbackObj.getThreshold();
	    
	    if (PUtilOD.traceOn)
	       PUtilOD.traceln("  _threshold="+_threshold);
	    _pCol = new DKSequentialCollection();

	    try
	    {
		    // Any _searchType other than 1, 2 or 3 falls to the template search; the constructors
		    // only set values 1 to 4.
		    if (_searchType == 1)
		    {
				if (PUtilOD.traceOn)
					PUtilOD.traceln("..executing query _searchType #1..");
		       // The returned cursor is used only in trace output; the batches themselves are
		       // pulled through _dsRemoteOD in getCallbackData().
		       pCur = _ds.execute(_query, _threshold);
		    }
		    else
		    if (_searchType == 2)
		    {
				if (PUtilOD.traceOn)
					PUtilOD.traceln("..executing query _searchType #2..");
		       pCur = _ds.execute(_command,_commandLangType,_params,_threshold);
		    }
		    else
		    if (_searchType == 3)
		    {
				if (PUtilOD.traceOn)
					PUtilOD.traceln("..executing query _searchType #3..");
		       pCur = _ds.execute(_qe,_threshold);
		    }
		    else
		    {
				if (PUtilOD.traceOn)
					PUtilOD.traceln("..executing query _searchType #4..");
		       pCur = _ds.execute(_folder,_params,_threshold);
		    }
		    // Waits 100 ms after the search starts, before the first poll.
		    Thread.sleep(100);
			getCallbackData();
	       if (PUtilOD.traceOn)
	          PUtilOD.traceln("(A1)removing self from ds...pCur="+pCur);
	       // Unregistering happens only after polling has finished, whether by completion or by
	       // cancel.
	       _ds.addRemoveCallbackThread(this, action);
	       if (PUtilOD.traceOn)
	          PUtilOD.traceExit("**(A)client.PCallbackThreadOD.run()...");
            return;
	    }
	    catch (DKException e)
	    {
	       if (PUtilOD.traceOn)
	          PUtilOD.traceln("(B1)In client.PCallbackThreadOD.run(): caught DKException e="+e);
	       e.printStackTrace();
	       DKException newExc = new DKException(e.getMessage());
	       exc = newExc;
	       try
	       {
		   // Passes true to the remote side before reporting. If this call or either callback call
		   // throws, the catch below swallows it and the unregister is skipped.
		   _dsRemoteOD.getCallbackData(true);
		   _callbackObj.reportException(newExc);
	       _callbackObj.dataCallback(_pCol, true);
	       
	       
	       if (PUtilOD.traceOn)
	          PUtilOD.traceln("(B2)removing self from ds...");
	       _ds.addRemoveCallbackThread(this, action);
		   }
		   catch (Exception e2)
		   {
		   		if (PUtilOD.traceOn)
	             PUtilOD.traceln("(B3)In client.PCallbackThreadOD.run(): caught Exception e2="+e2);
		   }
	       if (PUtilOD.traceOn)
	          PUtilOD.traceExit("**(B)client.PCallbackThreadOD.run()...");
            return;
	    }
	    catch (java.lang.ThreadDeath e)
	    {
	       if (PUtilOD.traceOn)
	          PUtilOD.traceln("(C1)In client.PCallbackThreadOD.run(): caught ThreadDeath e="+e);
		   try
		   {
		       // ThreadDeath does not call reportException or set exc; the callback gets only a
		       // fresh empty collection flagged done.
		       _callbackObj.dataCallback(new DKSequentialCollection(), true);

		       if (PUtilOD.traceOn)
		          PUtilOD.traceln("(C2)removing self from ds...");
		       _ds.addRemoveCallbackThread(this, action);
		   }
		   catch (Exception e2)
		   {
		   		if (PUtilOD.traceOn)
	             PUtilOD.traceln("(C3)In client.PCallbackThreadOD.run():  caught Exception e2="+e2);
		   }
           if (PUtilOD.traceOn)
	          PUtilOD.traceln("(C4)In client.PCallbackThreadOD.run(): throw exception e="+e);
		   // Rethrown after cleanup so the thread still terminates.
		   throw e;
	    }
	    catch (Exception e)
	    {
	       if (PUtilOD.traceOn)
	          PUtilOD.traceln("(D1)In client.PCallbackThreadOD.run(): caught Exception e="+e);
	       e.printStackTrace();
	       DKException newExc = new DKException(e.getMessage());
	       exc = newExc;
	       try
	       {
		       // Unlike the other failure paths, a failing remote cancel is caught on its own
		       // here, so reportException, the closing batch and the unregister still run.
		       try
		       {
		           _dsRemoteOD.getCallbackData(true);
		       }
		       catch (Exception e3)
		       {
		           if (PUtilOD.traceOn)
		              PUtilOD.traceln("(D4)In client.PCallbackThreadOD.run(): caught Exception e3="+e3);
		       }
			   _callbackObj.reportException(newExc);
		       _callbackObj.dataCallback(_pCol, true);
		       if (PUtilOD.traceOn)
		          PUtilOD.traceln("(D2)removing self from ds...");
		       _ds.addRemoveCallbackThread(this, action);
		   }
		   catch (Exception e2)
		   {
		   		if (PUtilOD.traceOn)
	             PUtilOD.traceln("(D3)In client.PCallbackThreadOD.run(): caught Exception e2="+e2);
		   }
	       if (PUtilOD.traceOn)
	          PUtilOD.traceExit("**(D)client.PCallbackThreadOD.run()...");
            return;
	    }
	    catch (Throwable e)
	    {
	       // Reached by errors other than ThreadDeath; handled like the DKException path.
	       if (PUtilOD.traceOn)
	          PUtilOD.traceln("(E1)In client.PCallbackThreadOD.run(): caught Throwable e="+e);
	       e.printStackTrace();
	       DKException newExc = new DKException(e.getMessage());
	       exc = newExc;
	       try
	       {
	       	 _dsRemoteOD.getCallbackData(true);
	         _callbackObj.reportException(newExc);
	         _callbackObj.dataCallback(_pCol, true);
	         
	         if (PUtilOD.traceOn)
	            PUtilOD.traceln("(E2)removing self from ds...");
	         _ds.addRemoveCallbackThread(this, action);
	      }
	      catch (Exception e2)
		   {
		   		if (PUtilOD.traceOn)
	             PUtilOD.traceln("(E3)In client.PCallbackThreadOD.run(): caught Exception e2="+e2);
		   }
	       if (PUtilOD.traceOn)
	          PUtilOD.traceExit("**(E)client.PCallbackThreadOD.run()...");
          return;
	    }
	}

	/**
	  * getCallbackData
	*/

	private void getCallbackData()
	     throws DKException, RemoteException, Exception
	{
	    if (PUtilOD.traceOn)
	       PUtilOD.traceEntry("**client.PCallbackThreadOD.getCallbackData()...");
	    dkIterator iter = null;
	    DKDDO ddo = null;
	    dkCollection ddoList = null;

	    // Polls until finished: each pass fetches a batch, forwards it if non-empty, waits 10 ms
	    // and asks whether the remote side is done.
	    while (true)
	    {
			if (_isDone)
					break;
	       if (PUtilOD.traceOn)
	          PUtilOD.traceln("  calling _dsRemoteOD.getCallbackData(_cancel="+_cancel+")");
	       // Passing _cancel as true tells the remote side to stop; the break below then ends the
	       // loop without forwarding that poll's result.
	       ddoList = _dsRemoteOD.getCallbackData(_cancel);
	       if (PUtilOD.traceOn)
	          PUtilOD.traceln("  called _dsRemoteOD.getCallbackData()...ddoList="+ddoList);
	          
	       if (_cancel)
	       {
	       	   _isDone = true;
	           break;
	       }
	       // A null or empty batch is not forwarded, and _cancel keeps its earlier value.
	       if ((ddoList != null)&&(ddoList.cardinality()>0))
	       {
		       iter = ddoList.createIterator();

		       while(iter.more())
		       {
		           ddo = (DKDDO) iter.next();
		           // Each DDO goes through _ds.setDDO before the callback sees the batch.
		           _ds.setDDO(ddo);
		       }
		       
		       //call callbackObj.dataCallback()
		       if (PUtilOD.traceOn)
		          PUtilOD.traceln("  calling _callbackObj.dataCallback(_isDone="+_isDone+")...");
		       // Batches in this branch are always flagged with _isDone false, because it is only
		       // set true below or on cancel.
		       _cancel = _callbackObj.dataCallback(ddoList, _isDone);
		       if (PUtilOD.traceOn)
		          PUtilOD.traceln("  called _callbackObj.dataCallback()..._cancel="+_cancel);
	       }
	    	   // Short pause between polls; it also runs when nothing was received.
	    	   Thread.sleep(10);

	       _isDone = _dsRemoteOD.isCallbackDone();
	       if (PUtilOD.traceOn)
	           PUtilOD.traceln("  called _dsRemoteOD.isCallbackDone()=>>>isDone="+_isDone);
	       if (_isDone)
	       {
				// The final call passes a new empty collection, so a collection kept by the
				// callback from an earlier batch stays intact.
				ddoList = new DKSequentialCollection();
				//call callbackObj.dataCallback()
				_cancel = _callbackObj.dataCallback(ddoList, _isDone);
		       	if (PUtilOD.traceOn)
		           PUtilOD.traceln("  called _callbackObj.dataCallback(ddoList="+ddoList+", _cancel="+_cancel+")");
		       	// Either way the loop ends. With true it breaks here. With false the next pass
		       	// sees _isDone true and breaks at the top. So after a done report the callback
		       	// gets exactly one closing batch.
		       	if (_cancel == true)
		       		break;
	       }
	  }
	  if (PUtilOD.traceOn)
	     PUtilOD.traceExit("**client.PCallbackThreadOD.getCallbackData()...");
	  return;
	}

	/**
	  * getCallbackName()
	*/

	String getCallbackName()
	{
	    // Null only if registration returned null; set once in the constructor.
	    return _name;
	}

}
