package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKConstantJDBC;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.server.DKDatastoreExtJDBC;
import com.ibm.mm.sdk.server.DKDatastoreJDBC;

import java.rmi.RemoteException;

/**
 * Remote adapter over the local DKDatastoreExtJDBC bound in setDatastore; only isSupported and
 * listFunctions are forwarded.
 */
public class DKRemoteDatastoreExtImpJDBC extends dkRemoteAbstractDatastoreExt implements dkRemoteDatastoreExt, DKConstantJDBC
{
  private DKRemoteDatastoreImpJDBC	_ds = null;
  private DKDatastoreJDBC   		 _dsjdbc = null;
  private DKDatastoreExtJDBC		 _dsExtJDBC = null;
  private String                        _extName = "DKRemoteDatastoreExtImpJDBC";
  
  private static final String copyright =
   "\n\nLicensed Materials - Property of Example Corp" +
   "\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)" +
   "\n(C) Copyright Example Corp. 1998, 2004. All Rights Reserved." +
   "\nUS Government Users Restricted Rights - Use, duplication or" +
   "\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  
  ////////////////////////  Constructor ///////////////////////////////
  
  public DKRemoteDatastoreExtImpJDBC()  throws DKException, RemoteException, Exception
  {
	super();
     
    // Field initializers run after super(), so this always prints the default class name.
    System.out.println("------- remote " + _extName + " is created -----------");
    _ds	= null;
  }
  
  /**
   *	getName
   *
   *	@return the name of this instance
   */
  
  public String getName() throws RemoteException, Exception
  {
    return _extName;
  }
  
  /**
   *	setName
   *	@param str - the new name
   */
  
  public void setName(String str) throws RemoteException, Exception
  {
    _extName = str;
  }
  
  /**
   *	setDatastore look up the local datastore extension and bind with local datastore
   *
   *	@param r_ds - dkRemoteDatastore
   */
  
  public void setDatastore(dkRemoteDatastore r_ds)
    throws DKException, RemoteException, Exception
  {
	// r_ds must be a DKRemoteDatastoreImpJDBC or this throws ClassCastException. If a later cast
	// fails, _ds is already replaced while _dsExtJDBC keeps its earlier value.
	_ds = (DKRemoteDatastoreImpJDBC) r_ds;
	_dsjdbc = (DKDatastoreJDBC) _ds.get_Datastore();			
	// Looked up once; later calls reuse this reference.
	_dsExtJDBC =  (DKDatastoreExtJDBC) _dsjdbc.getExtension("DATASTORE_EXTENSION");
  }
  
  /**
   *	getDatastore 
   *
   *	@return the associated datastore
   */
  
  public dkRemoteDatastore getDatastore() throws DKException, RemoteException, Exception
  {
    // null until setDatastore has been called.
    return _ds;
  }
  
  ///////////////////////////////////////////////////////////////////////////
  ////  Interface dkRemoteDatastoreExt
  ///////////////////////////////////////////////////////////////////////////
  
  /**
   *	isSupported - check whether or not the functionality is supported 
   *
   *	@param fn - function name
   *	@return boolean
   */
  
  public boolean isSupported(String fn)
	throws RemoteException, Exception
  { 
  	// _dsExtJDBC is null before setDatastore, which makes this call throw NullPointerException.
  	return _dsExtJDBC.isSupported(fn);	
  }
 
  
  /**
   *	listFunctions	
   *
   *	@return String[] - list of supported functions 
   */
  
  public String[] listFunctions() 
	throws RemoteException, Exception
  {
  	return _dsExtJDBC.listFunctions();
  }
}
