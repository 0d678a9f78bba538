package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantIC;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.server.DKDatastoreIC;

import java.rmi.RemoteException;

/**
 *
 * Server side implementation of the remote interface to the IC datastore.
 * Most calls are delegated to an internal DKDatastoreIC; cursors returned
 * by execute are registered per client in a shared remote cursor.
 *
 */
public class DKRemoteDatastoreImpIC extends dkRemoteAbstractDatastore
                                  implements dkRemoteDatastoreIC, DKConstantIC
{
   /**
    * Does the real work. Every call other than execute registration is forwarded to it.
    */
   private DKDatastoreIC _dsic=null;
   /**
    * One remote cursor shared by all clients. It is created on the first execute call and reused
    * afterwards. Each client's cursor is kept in it under that client's id.
    */
   private dkRemoteRSCursor _rrsc=null;


   /**
    * Creates a default IC datastore. 
    *
    * @exception DKException general datastore error
    */
   public DKRemoteDatastoreImpIC() throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
       // Writes to standard output every time a datastore is created.
       System.out.println("------- remote DS IC is created -----------");
      _dsic=new DKDatastoreIC();
       // Registers _dsic with the base class. destroy clears it again.
       setInternalDatastore( (dkDatastore)_dsic );
  }

   /**
    * Creates an IC datastore given custom info. 
    *
    * @param configuration String describing datastore configuration
    * @exception DKException general datastore error
    */
   public DKRemoteDatastoreImpIC( String configuration )
                       throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
  {
      System.out.println("------- remote DS IC is created -----------");
      _dsic=new DKDatastoreIC( configuration );
       setInternalDatastore( (dkDatastore)_dsic);
  }

 
   /**
    * Establish a session with the specified server. 
    *
    * @param datastore_name String - specify which datastore is requested
    * @param user_name String - name of user logging on to the server
    * @param authentication String - password for that user
    * @param connect_string string for accessing this particular server
    * @exception DKException general datastore error
    */
   synchronized public void connect( String datastore_name,
									 String user_name,
									 String authentication,
									 String connect_string )
         throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
       // connect and disconnect are synchronized on this object. The other calls are not.
       System.out.println("------- remote DS IC connect ---------------");
      _dsic.connect( datastore_name, user_name, authentication, connect_string );
   }


   /**
    * End the session with the server.
    *
    * @exception DKException general datastore error
    */
   synchronized public void disconnect() throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
       System.out.println("------- remote DS IC disconnect ---------------");
      _dsic.disconnect();
   }


   /**
    * Retrieves information about the attributes of this class. 
    *
    * @param option int - key identifying the attribute to retrieve
    * @return Object representing attribute's value
    * @exception DKException general datastore error
    */
   public Object getOption( int option ) throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
      return ( _dsic.getOption( option ) );
   }


   /**
    * Sets various attributes of this class.
    *
    * @param option int key identifying the attribute to set
    * @param value Object indicating new attribute value
    * @exception DKException general datastore error
    * @see com.ibm.mm.sdk.common.DKConstant
    */
   public void setOption( int option, Object value )
                   throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
      _dsic.setOption( option, value );
   }


   /**
    * Evaluates a command string from the specified command source.
    *
    * @param command String command to execute
    * @param commandLangType short language type (i.e., QL,SQL, or native)
    * @param params array of DKNVPairs defining additional parameters
    * @exception DKException general datastore error
    * @see com.ibm.mm.sdk.common.DKConstant for evaluate constants defined
    */
   public Object evaluate( String command, short commandLangType, DKNVPair params[] )
          throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
      return ( _dsic.evaluate( command, commandLangType, params  ));
   }


   /**
    * Evaluates the given query. 
    *
    * @param query <TYPE>query</TYPE> object to evaluate
    * @exception DKException general datastore error
    */
   public Object evaluate( dkQuery query ) 
                 throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception   {
       // A query received from a client is bound to the server datastore before it is evaluated.
       query.setDatastore(_dsic);
      Object obj= _dsic.evaluate( query );
      return obj;
   }


   /**
    * Evaluates a Content Query expression.
    *
    * @param qe Content Query string
    * @exception DKException general datastore error
    */
   public Object evaluate( DKCQExpr qe ) 
                 throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception   {
       Object obj= _dsic.evaluate( qe );
       return obj;
   }


   /**
    * Evaluates a command string from the specified command source and
    * returns the results in a dkRemoteRSCursor object.
    *
    * @param command String command to execute
    * @param commandLangType short language type (i.e., QL,SQL, or native)
    * @param params array of DKNVPairs defining additional parameters
    * @param clientId int unique ID to identify client
    * @return a dkRemoteRSCursor object
    * @exception DKException general datastore error
    * @see com.ibm.mm.sdk.common.DKConstant for evaluate constants defined
    */
   public dkRemoteRSCursor execute( String command, short commandLangType,
                     DKNVPair params[], int clientId )
                      throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
      // Runs on the server datastore. Only the resulting cursor is kept, registered under
      // clientId.
      dkResultSetCursor rsc= _dsic.execute( command, commandLangType, params );
      // Created on the first execute of any kind, then shared by every later execute.
      synchronized( this )
      {
      if( _rrsc==null )
          _rrsc = new DKRemoteResultSetCursorImpIC();
      }
       // The shared remote cursor is returned, not rsc itself. The client proxy selects rsc by
       // passing clientId on each call.
       _rrsc.addRemoveCursor(clientId,rsc,0);
       return ( _rrsc );
   }


   /**
    * Evaluates the given query and returns the results in dkRemoteRSCursor object.
    *
    * @param query <TYPE>dkQuery</TYPE> object to evaluate
    * @param clientId int unique ID to identify client
    * @return a dkRemoteRSCursor object
    * @exception DKException general datastore error
    */
   public dkRemoteRSCursor execute( dkQuery query, int clientId ) 
                 throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception 
   {
      // As in evaluate(dkQuery), the query is bound to the server datastore first.
      query.setDatastore(_dsic);
      dkResultSetCursor rsc= _dsic.execute( query );
      synchronized( this )
      {
      if( _rrsc==null )
          _rrsc = new DKRemoteResultSetCursorImpIC();
      }
      _rrsc.addRemoveCursor(clientId,rsc,0);
	  return ( _rrsc );
   }


   /**
    * Evaluates a Content Query expression and returns the results in
    * dkRemoteRSCursor object.
    *
    * @param qe Content Query string
    * @param clientId int unique ID to identify client
    * @return a dkRemoteRSCursor object
    * @exception DKException general datastore error
    */
   public dkRemoteRSCursor execute( DKCQExpr qe, int clientId ) 
                 throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception 
   {
      dkResultSetCursor rsc= _dsic.execute( qe );
      synchronized( this )
      {
      if( _rrsc==null )
          _rrsc = new DKRemoteResultSetCursorImpIC();
      }
       _rrsc.addRemoveCursor(clientId,rsc,0);
      return ( _rrsc );
   }


   /**
    * Executes a command through executeDB2 and returns the results in a
    * dkRemoteRSCursor object.
    *
    * @param command String command to execute
    * @param commandLangType short language type
    * @param params array of DKNVPairs defining additional parameters
    * @param clientId int unique ID to identify client
    * @return a dkRemoteRSCursor object
    * @exception DKException general datastore error
    */
   public dkRemoteRSCursor executeDB2( String command, short commandLangType,
                     DKNVPair params[], int clientId )
                      throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
      // Same registration as execute, using the cursor produced by executeDB2.
      dkResultSetCursor rsc= _dsic.executeDB2( command, commandLangType, params );

      synchronized( this )
      {
      if( _rrsc==null )
          _rrsc = new DKRemoteResultSetCursorImpIC();
      }
      _rrsc.addRemoveCursor(clientId,rsc,0);
      return ( _rrsc );
   }


   /**
    * Not supported here; does nothing.
    *
    * @param qo <TYPE>dkQuery</TYPE> object
    * @param callbackObj callback object
    * @exception DKException general datastore error
    */
   public void executeWithCallback( dkQuery qo, dkCallback callbackObj )
                                    throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   { }


   /**
    * Not supported here; does nothing.
    *
    * @param command String command
    * @param commandLangType short commandLangType
    * @param params DKNVPair list
    * @param callbackObj callback object
    * @exception DKException general datastore error
    */
   public void executeWithCallback( String command, short commandLangType,
                          DKNVPair params[], dkCallback callbackObj )
                                    throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   { }


   /**
    * Not supported here; does nothing.
    *
    * @param qe Content Query string
    * @param callbackObj callback object
    * @exception DKException general datastore error
    */
   public void executeWithCallback( DKCQExpr qe, dkCallback callbackObj )
                    throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   { }


   /**
    * Create the specified query object.
    *
    * @param command String command to execute
    * @param commandLangType short language type (i.e., QL,SQL, or native)
    * @param params array of DKNVPairs defining additional parameters
    * @return the query object
    * @exception DKException general datastore error
    */
   public dkQuery createQuery( String command, short commandLangType,
                            DKNVPair params[] )
              throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
      return ( _dsic.createQuery( command, commandLangType, params ) );
   }


   /**
    * Create a new <TYPE>dkQuery</TYPE> object.
    *
    * @param qe Content Query expression
    * @return the query object
    * @exception DKException general datastore error
    */
   public dkQuery createQuery( DKCQExpr qe  )
              throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
      return ( _dsic.createQuery( qe ) );
   }


   /**
    * Adds an object to the datastore. 
    *
    * @param ddo <TYPE>DKDDO</TYPE> object to add to datastore
    * @return the added object
    * @exception DKException general datastore error
    */
   public dkDataObject addObject( dkDataObject ddo )
                           throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
   	 ((DKDDO)ddo).setDatastore(_dsic);
     // The argument must be a DKDDO, or the cast throws ClassCastException. setDDO also binds
     // nested DDOs and XDOs to _dsic before the datastore call.
     setDDO( (DKDDO)ddo );
     _dsic.addObject( ddo );
     // Returns the argument itself, after _dsic.addObject has acted on it.
     return ddo;
   }    


   /**
    * Deletes an object from the datastore.
    *
    * @param ddo <TYPE>DKDDO</TYPE> object to delete from datastore
    * @exception DKException general datastore error
    */
   public void deleteObject( dkDataObject ddo )
                         throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
   	 ((DKDDO)ddo).setDatastore(_dsic);
     // Nested objects are bound to _dsic before the delete, as in addObject.
     setDDO( (DKDDO)ddo );
     _dsic.deleteObject( ddo );
   }    


   /**
    * Retrieves the specified object from the datastore. 
    *
    * @param ddo <TYPE>DKDDO</TYPE> object to retrieve
    * @return the retrieved object
    * @exception DKException general datastore error
    */
   public dkDataObject retrieveObject ( dkDataObject ddo )
                         throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
   	 ((DKDDO)ddo).setDatastore(_dsic);
     // The retrieved data is filled into ddo, and ddo is returned.
     setDDO( (DKDDO)ddo );
	 _dsic.retrieveObject( ddo );
     return ddo;
   }    


   /**
    * Updates the given object with new parameters.
    *
    * @param ddo <TYPE>DKDDO</TYPE> object to update
    * @exception DKException general datastore error
    */
   public void updateObject( dkDataObject ddo )
                         throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
   	 ((DKDDO)ddo).setDatastore(_dsic);
     // Nested objects are bound to _dsic before the update, as in addObject.
     setDDO( (DKDDO)ddo );
     _dsic.updateObject( ddo );
   }    

   /**
    * Checks if we are connected to the datastore.
    *
    * @return boolean indicating if we are connected to datastore
    */
   public boolean isConnected() throws java.rmi.RemoteException,
                                  java.lang.Exception
   {
       return( _dsic.isConnected() );
   }


   /**
    * Returns the datastore name.
    *
    * @return the datastore name
    */
   public java.lang.String datastoreName() throws java.rmi.RemoteException,
                                  java.lang.Exception
   {
       return( _dsic.datastoreName() );
   }


   /**
    * Retrieves the datastore's type.
    *
    * @return the datastore type
    */
   public java.lang.String datastoreType() throws java.rmi.RemoteException,
                                  java.lang.Exception
   {
       return( _dsic.datastoreType() );
   }


   /**
    * Retrieves the current user's name.
    *
    * @return the user name
    */
   public java.lang.String userName() throws java.rmi.RemoteException,
                                  java.lang.Exception
   {
       return( _dsic.userName() );
   }


   /**
    * Returns a list of all of the available data sources.
    *
    * @return list of data sources
    * @exception DKException general datastore error
    */
   public dkCollection listDataSources() 
                 throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
       return( _dsic.listDataSources() );
   }


   /**
    * Returns a list of all of the names of the available data sources.
    *
    * @return a list (array) of the names of the data sources
    * @exception DKException general datastore error
    */
   public java.lang.String[] listDataSourceNames() 
                             throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
       return ( _dsic.listDataSourceNames() );
   }


   /**
    * Returns a list of all of the available entities.
    *
    * @return list of entities
    * @exception DKException general datastore error
    */
   public dkCollection listEntities()
        throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
       return( _dsic.listEntities() );
   }


   /**
    * Returns a list of all of the names of the available entities.
    *
    * @return a list (array) of the names of the entities
    * @exception DKException general datastore error
    */
   public java.lang.String[] listEntityNames() 
                             throws DKException, java.lang.Exception,
                                    java.rmi.RemoteException 
   {
      return( _dsic.listEntityNames() );
   }


   /**
    * Returns a list of desired entity's attributes.
    *
    * @param entityName the desired entity
    * @return a list (collection) of the attributes of the desired entity
    * @exception DKException general datastore error
    */
   public dkCollection listEntityAttrs( java.lang.String entityName )
                       throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
       return( _dsic.listEntityAttrs( entityName ) );
   }


   /**
    * Returns a list of the names of the desired entity's attributes.
    *
    * @param entityName the desired entity
    * @return a list (array) of the attribute names of the desired entity
    * @exception DKException general datastore error
    */
   public java.lang.String[] listEntityAttrNames( java.lang.String entityName )
                       throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
      return( _dsic.listEntityAttrNames( entityName ) );
   }


   /**
    * Returns a datastore definition that describes the datastore
    *
    * @return a datastore definition that describes the datastore
    * @exception DKException general datastore error
    */
   public dkDatastoreDef datastoreDef() throws DKException,
                               java.rmi.RemoteException,
                                  java.lang.Exception
   {
      return( _dsic.datastoreDef() );
   }


   /**
    * Register a schema mapping.
    *
    * @param sourceMap a DKNVPair describing the source map
    * @return the map name
    * @exception DKException general datastore error
    */
   public java.lang.String registerMapping( DKNVPair sourceMap )
                throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
       return( _dsic.registerMapping( sourceMap ) );
   }


   /**
    * UnRegister a schema mapping.
    *
    * @param mappingName name of the mapping
    * @exception DKException general datastore error
    */
   public void unRegisterMapping( String mappingName )
                             throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
      _dsic.unRegisterMapping( mappingName );
   }


   /**
    * Lists all the mappings for this object.
    *
    * @return list of mappings
    * @exception DKException general datastore error
    */
   public java.lang.String[] listMappingNames()
          throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
       return( _dsic.listMappingNames() );
   }


   /**
    * Returns a named mapping.
    *
    * @param mappingName name of the mappping
    * @return data source map for given mapping
    * @exception DKException general datastore error
    */
   public dkSchemaMapping getMapping( String mappingName )
          throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
       return( _dsic.getMapping( mappingName ));
   }


   /**
    * Extensions are not supported here; always returns null.
    *
    * @param  extensionName name of the extension to get
    * @return null
    * @exception DKException general datastore error
    */
   public dkExtension getExtension( String extensionName ) 
                 throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
 {
      // Always null. addExtension stores nothing.
      dkExtension ret = null;
      return ret;
   }


   /**
    * Extensions are not supported here; does nothing.
    *
    * @param extensionName name of the extension
    * @param obj extension object
    * @exception DKException general datastore error
    */
   public void addExtension(String extensionName, dkExtension obj)
                      throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   { }



   /**
    * Creates a data object through the internal datastore.
    *
    * @param object_type type of data object
    * @param flags optional additional parameter
    * @return a DKDDO or subclass of DKDDO
    * @exception DKException general datastore error
    */
   public DKDDO createDDO( String object_type, int flags )
                      throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
          return( _dsic.createDDO( object_type, flags ) );
   }


   /**
    * Constructor. 
    *
    * @param ds the datastore to wrap, must be a DKDatastoreIC
    */
   DKRemoteDatastoreImpIC( dkDatastore ds )
              throws java.rmi.RemoteException,
                                  java.lang.Exception
   {
      // Like the public constructors, this one calls setInternalDatastore. ds must be a
      // DKDatastoreIC, or a ClassCastException is thrown.
      _dsic=(DKDatastoreIC)ds;
      setInternalDatastore( (dkDatastore)_dsic );
   }


   /**
    * Returns the data store.
    *
    * @return the internal datastore
    */
   dkDatastore get_Datastore()
   {
      return _dsic;
   }


   /**
    * Set the DDO, its XDOs and child DDOs to the server side datastore
    *
    * @param item DDO to be set
    * @exception DKException general datastore error
    */
   void setDDO ( DKDDO item )
    throws DKException, java.lang.Exception, java.rmi.RemoteException
   {
    dkCollection coll = null;
    short        i;
    short cnt;
    Object       a;
    dkIterator   iter;
    dkXDO xdo;
    DKDDO ddo;
    dkDataObjectBase pDOBase;

    // There is no null check here, unlike the client-side setDDO. A null item throws
    // NullPointerException.
    item.setDatastore(_dsic);
    cnt = item.dataCount();

    // Data items are numbered from 1 to dataCount inclusive.
    for( i=1; i<=cnt; i++ )
    {
       a = item.getData(i);
       if(a instanceof dkCollection)
       {
          coll=(dkCollection)a;
          iter=coll.createIterator();

          while(iter.more())
          {
              pDOBase = (dkDataObjectBase)iter.next();
              // Protocol 5 is a DDO and 12 is an XDO. Objects with other protocols and
              // non-collection items are left unchanged.
              if(pDOBase.protocol()==5) // DDO
              {
                 ddo=(DKDDO)pDOBase;
                 ddo.setDatastore(_dsic);
                 // Recurses once per nesting level. A DDO that contains itself would never finish.
                 setDDO ( ddo ); //RECURSIVE
              }
              else if(pDOBase.protocol()==12) // XDO
              {
                 xdo=(dkXDO)pDOBase;
                 xdo.setDatastore(_dsic);
              }
          }
       }
    }
  } // setDDO( DKDDO )


   /**
    * Destroys the remote cursor and the internal datastore.
    *
    * @exception DKException general datastore error
    */
   public void destroy() throws DKException, java.rmi.RemoteException,
                                  java.lang.Exception
   {
       System.out.println("------- remote DS IC destroy ---------------");
      // The shared cursor is destroyed before the datastore its cursors came from. It is skipped
      // if no execute call ever created it.
      if( _rrsc != null )
      {
          _rrsc.destroy();
          _rrsc=null;
      }

      _dsic.destroy();
      // After destroy, any call that uses _dsic throws NullPointerException.
      _dsic=null;
      setInternalDatastore( (dkDatastore)null );
   }
}
