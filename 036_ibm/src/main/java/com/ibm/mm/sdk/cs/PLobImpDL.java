/*
 * Forwards every large-object operation for a DL datastore, including add, update, delete, index
 * state, storage changes and asynchronous retrieval, to one of two extensions fetched from the
 * interior datastore. The constructor chooses once between the server and client form using the
 * host topology for this datastore's name, and only the chosen field is assigned. Each method then
 * tests the server field and otherwise calls the client field, passing its arguments through
 * unchanged and returning the delegate's result. The class keeps no state of its own between
 * calls, so any ordering across related calls is left to the delegate.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKPidXDODL;
import com.ibm.mm.sdk.common.DKSearchEngineInfoDL;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PApiParmDL;
import com.ibm.mm.sdk.internal.PLobDataDL;
import com.ibm.mm.sdk.internal.PLobExtDL;

import java.rmi.RemoteException;

public class PLobImpDL implements PLobExtDL, DKConstantDL, DKMessageIdDL
{

   private static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n" +
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

   /**
    * Non-null only when topologyHost returned 0 for this datastore; every method tests this field
    * rather than _client.
    */
   private PLobExtDL _server = null;
   private com.ibm.mm.sdk.client.PLobImpDL _client = null;
   private dkDatastore _ds;

  /**
   * ds must be a DKDatastoreDL or the cast throws ClassCastException. Unlike the DD variant, the
   * topology lookup here is keyed by both the type string and bds.datastoreName(), so two DL
   * datastores can resolve to different sides.
   */
  public PLobImpDL (dkDatastore ds)
    throws DKException, RemoteException, Exception
  {
    dkDatastore bds = ((DKDatastoreDL)ds).get_interiorDatastore();
    // 0 means the server extension and any other value the client one; both branches request the
    // extension named "PLobImpDL".
    if ( dkUtil.topologyHost("DL", bds.datastoreName()) == 0 )
      _server = (PLobExtDL) bds.getExtension( "PLobImpDL" );
    else
      _client = (com.ibm.mm.sdk.client.PLobImpDL) bds.getExtension( "PLobImpDL" );
    _ds = ds;
  }

  public String getName( )
    throws RemoteException, Exception
  {
    if ( _server != null )
      return _server.getName( );
    else
      return _client.getName( );
  }

  public void setName( String tableName )
    throws RemoteException, Exception
  {
    if ( _server != null )
      _server.setName( tableName );
    else
      _client.setName( tableName );
  }

   /**
    * Add LOB object.
    *
    * @param pid         Object Reference Class
    * @param aClass      PApiParmDL Class
    * @param data        PLobDataDL Class
    * @exception         RemoteException, Exception
    *
    */
  
   public void add( DKPidXDODL pid, PApiParmDL aClass, DKSearchEngineInfoDL seInfo, PLobDataDL data )
      throws RemoteException, Exception
 {

    // The four arguments are forwarded in the same order. seInfo sits third here but last in del,
    // so argument order differs between operations and must be kept when editing either.
    if ( _server != null )
      _server.add( pid, aClass, seInfo, data );
    else
      _client.add( pid, aClass, seInfo, data );
  }

   public void add(String dataFormat, DKPidXDODL pid, PApiParmDL aClass, 
	   DKSearchEngineInfoDL seInfo,
	   PLobDataDL data )
      throws RemoteException, Exception
   {
    if ( _server != null )
      _server.add( dataFormat, pid, aClass, seInfo, data );
    else
      _client.add( dataFormat, pid, aClass, seInfo, data );
   }
 
   public void retrieve(DKPidXDODL pid, PApiParmDL aClass, PLobDataDL data)
      throws RemoteException, Exception
   {
    if ( _server != null )
      _server.retrieve( pid, aClass, data );
    else
       _client.retrieve( pid, aClass, data );
   } // end of retrieve

   public void retrieve(String dataFormat, DKPidXDODL pid, PApiParmDL aClass, PLobDataDL data)
      throws RemoteException, Exception
   {
    if ( _server != null )
      _server.retrieve( dataFormat, pid, aClass, data );
    else
       _client.retrieve( dataFormat, pid, aClass, data );
   }

   /* (non-Javadoc)
	* @see com.ibm.mm.sdk.internal.PLobExtDL#del(boolean, com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)
	*/
   public void del(boolean desFlag, DKPidXDODL pid, PApiParmDL aClass, 
		   PLobDataDL data, 
	   DKSearchEngineInfoDL seInfo )
      throws RemoteException, Exception
   {

    // desFlag is passed through untouched; what it changes is decided by the delegate.
    if ( _server != null )
      _server.del( desFlag, pid, aClass, data, seInfo );
    else
       _client.del( desFlag, pid, aClass, data, seInfo );
   }

   public void update(DKPidXDODL pid, PApiParmDL aClass, PLobDataDL data, 
	   DKSearchEngineInfoDL seInfo
	   )
      throws RemoteException, Exception
   {

    if ( _server != null )
      _server.update( pid, aClass, data, seInfo );
    else
       _client.update( pid, aClass, data, seInfo );
   }

   public void update(String dataFormat, DKPidXDODL pid, PApiParmDL aClass, 
	   PLobDataDL data, DKSearchEngineInfoDL seInfo )
      throws RemoteException, Exception
   {
    if ( _server != null )
      _server.update( dataFormat, pid, aClass, data, seInfo );
    else
       _client.update( dataFormat, pid, aClass, data, seInfo );
   }

   /* (non-Javadoc)
	* @see com.ibm.mm.sdk.internal.PLobExtDL#mimeType(com.ibm.mm.sdk.internal.PApiParmDL)
	*/
   public String mimeType( PApiParmDL parms )
      throws RemoteException, Exception
   {
       // Only the parameter block is passed, with no pid or data object, so the delegate has to
       // find the type from parms alone.
       if (_server != null)
           return  _server.mimeType( parms );
       else
           return  _client.mimeType( parms );
   }

	  /**
	   * Declares DKException and Exception but not RemoteException, unlike its neighbours; the
	   * dispatch is the same server-then-client test.
	   */
	  public void setToBeIndexed(DKPidXDODL pid, PApiParmDL crafn, DKSearchEngineInfoDL seInfo) throws DKException, Exception {
		   if (_server != null)
			   _server.setToBeIndexed(pid, crafn, seInfo);
		   else
			   _client.setToBeIndexed(pid, crafn, seInfo);
	  }

   // query attributes
   public String getCreatedTimestamp(DKPidXDODL pid, PApiParmDL aClass, PLobDataDL data)
      throws RemoteException, Exception
   {
    if ( _server != null )
      return _server.getCreatedTimestamp( pid, aClass, data	);
    else
       return _client.getCreatedTimestamp( pid, aClass, data );
   } // end of getCreatedTimestamp( )

   public String getUpdatedTimestamp(DKPidXDODL pid, PApiParmDL aClass, PLobDataDL data)
      throws RemoteException, Exception
   {
    if ( _server != null )
      return _server.getUpdatedTimestamp( pid, aClass, data	);
    else
       return _client.getUpdatedTimestamp( pid, aClass, data );
   } // end of getUpdatedTimestamp( )

   public int getSize(DKPidXDODL pid, PApiParmDL aClass, PLobDataDL data)
      throws RemoteException, Exception
   {
    if ( _server != null )
      return _server.getSize( pid, aClass, data	);
    else
       return _client.getSize( pid, aClass, data );
   } // end of getSize( )

  public int retrieveMediaState( DKPidXDODL pid, PApiParmDL aClass, PLobDataDL data )
    throws RemoteException, Exception
  {
    // The int state code is returned as is; this class gives its values no meaning.
    if ( _server != null )
      return _server.retrieveMediaState( pid, aClass, data	);
    else
      return _client.retrieveMediaState( pid, aClass, data );
  } // end of retrieveMediaState( )

   /* (non-Javadoc)
    * @see com.ibm.mm.sdk.internal.PLobExtDL#queryMediaObject(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL)
    */
   public boolean queryMediaObject( DKPidXDODL pid, PApiParmDL aClass, PLobDataDL data )
      throws RemoteException, Exception
   {
     if ( _server != null )
       return _server.queryMediaObject( pid, aClass, data	);
     else
       return _client.queryMediaObject( pid, aClass, data );
   }

   public short retrieveIndexedState( 
	DKPidXDODL pid, PApiParmDL crafn, PLobDataDL lobObj, 
	   DKSearchEngineInfoDL sInfo )  
    throws RemoteException, Exception
  {
    // Returns a short rather than an int; like retrieveMediaState, the value comes straight from
    // the delegate.
    if ( _server != null )
      return _server.retrieveIndexedState( pid, crafn, lobObj, sInfo );
    else
      return _client.retrieveIndexedState( pid, crafn, lobObj, sInfo );
  } // end of retrieveIndexedState( )

   /* (non-Javadoc)
    * @see com.ibm.mm.sdk.internal.PLobExtDL#isIndexedObject(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL, com.ibm.mm.sdk.internal.PLobDataDL, com.ibm.mm.sdk.common.DKSearchEngineInfoDL)
    */
   public boolean isIndexedObject( 
	DKPidXDODL pid, PApiParmDL crafn, PLobDataDL lobObj,
	   DKSearchEngineInfoDL sInfo )
      throws RemoteException, Exception
   {
     if ( _server != null )
       return _server.isIndexedObject( pid, crafn, lobObj, sInfo );
     else
       return _client.isIndexedObject( pid, crafn, lobObj, sInfo );
   }

	  public void getItemAffiliatedTOC(DKPidXDODL pid, PApiParmDL crafn,
			  PLobDataDL data) throws DKException, RemoteException, Exception {
		   // Being void, any output reaches the caller only through changes the delegate makes to
		   // data, or through an exception.
		   if (_server != null)
			   _server.getItemAffiliatedTOC(pid, crafn, data);
		   else
			   _client.getItemAffiliatedTOC(pid, crafn, data);
	  }
	 
	  /* (non-Javadoc)
	   * @see com.ibm.mm.sdk.internal.PLobExtDL#changeStorage(com.ibm.mm.sdk.common.DKPidXDODL, com.ibm.mm.sdk.internal.PApiParmDL)
	   */
	  public void changeStorage(DKPidXDODL pid, PApiParmDL crafn)
			throws RemoteException, Exception {
		  if (_server != null)
			  _server.changeStorage(pid, crafn);
		  else
			  _client.changeStorage(pid, crafn);

	  }
	 
   // misc
   public boolean isNTFSFileSystem(String vid)
   throws DKException
   {
    // Only DKException is declared, so a failure in the delegate can surface here only as
    // DKException or an unchecked exception.
    if ( _server != null )
      return _server.isNTFSFileSystem( vid );
    else
      return _client.isNTFSFileSystem( vid );
   }

   public String getMultiStreamInfo(String tabname, int colname, 
   int mobjSeq, String aid)
   throws DKException
   {
    if ( _server != null )
      return _server.getMultiStreamInfo( tabname, colname, mobjSeq, aid );
    else
      return _client.getMultiStreamInfo( tabname, colname, mobjSeq, aid );
   }

   
   public boolean isServer( )
   {
    // Answers from the delegate, not from which field is set here, so the result is whatever the
    // chosen extension reports about itself.
    if ( _server != null )
      return _server.isServer( );
    else
      return _client.isServer( );
   }

   public int retrieveAsync(
	DKPidXDODL pid, PApiParmDL crafn, PLobDataDL data )
      throws RemoteException, Exception
   {
    // Each of the three async methods forwards a single call; no handle or position is kept here,
    // so whatever links them lives in data or in the delegate.
    if ( _server != null )
      return _server.retrieveAsync( pid, crafn, data	);
    else
       return _client.retrieveAsync( pid, crafn, data );
   } // end of retrieveAsync( )

   public int retrieveAsyncNext(PLobDataDL data, int buflen)
      throws RemoteException, Exception
   {
    // buflen is handed over unchanged; with no bounds check here, a zero or negative length
    // reaches the delegate as is.
    if ( _server != null )
      return _server.retrieveAsyncNext( data, buflen	);
    else
       return _client.retrieveAsyncNext( data, buflen );
   } // end of retrieveAsyncNext( )

   public void retrieveAsyncEnd(PLobDataDL data)
      throws RemoteException, Exception
   {
    if ( _server != null )
      _server.retrieveAsyncEnd( data	);
    else
       _client.retrieveAsyncEnd( data );
   } // end of retrieveAsyncEnd( )

   public String contentType( PApiParmDL crafn ) 
      throws RemoteException, Exception
   {
       // Like mimeType, only the parameter block is passed and the delegate's string is returned
       // unchanged.
       if (_server != null)
           return  _server.contentType( crafn );
       else
           return  _client.contentType( crafn );
   }

} // end of class PLobImpDL
