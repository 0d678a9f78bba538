package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKServiceMgrImp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAttrDef;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.common.dkServerDef;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.common.dkXDO;

/**
 * Datastore that delegates its operations to an internal <code>dkDatastore</code>
 * set through <code>setInternalDatastore()</code>. Objects returned by the internal
 * datastore are re-associated with this datastore.
 */
public class dkAbstractDatastore implements
   dkDatastore,
   DKConstant,
   DKMessageId
{
   /**
    * Creates a datastore without an internal datastore.
    *
    * @exception DKException
    *    Indicates data structure error.
    *
    * @exception java.rmi.RemoteException
    *    Indicates remote exception.
    *
    * @exception Exception
    *    System error is encountered. 
    */
   public dkAbstractDatastore()
   throws DKException, java.rmi.RemoteException, Exception
   {
   }

   /**
    * Logs on with callback-based authentication data.
    *
    * @param   server: java.lang.String
    *    Content Server name.
    *
    * @param   auth: DKAuthenticationData
    *    Callback-based authentication information.
    * 
    * @param   connectString: java.lang.String 
    *    String containing operational parameters.
    *
    * @param   application: java.lang.String
    *    Application identifier.
    *
    * @param   group: java.lang.String
    *    Passed on to the internal datastore.
    *
    * @exception DKLogonFailure
    *    User authentication failure.
    *
    * @exception DKException
    *    Indicates data structure error.
    *
    * @exception Exception
    *    System error is encountered.
    *
    */
   public void connectWithCredential(String server,
                                     DKAuthenticationData auth,
                                     String connectString,
                                     String application,
                                     String group)
      throws DKLogonFailure, DKException, java.rmi.RemoteException, Exception
   {
      // With no internal datastore the logon is skipped without error. isConnected() then reports
      // false.
      if(_intDS != null)
         _intDS.connectWithCredential(server, auth, connectString, application, group);
   }

   /**
    * Logs on with callback-based authentication data.
    *
    * @param   server: java.lang.String
    *    Content Server name.
    *
    * @param   auth: DKAuthenticationData
    *    Callback-based authentication information.
    * 
    * @param   connectString: java.lang.String
    *    String containing operational parameters.
    *
    * @exception DKLogonFailure
    *    User authentication failure.
    *
    * @exception DKException
    *    Indicates data structure error.
    *
    * @exception Exception
    *    System error is encountered.
    *
    */
   public void connectWithCredential(String server,
                                     DKAuthenticationData auth,
                                     String connectString)
      throws DKLogonFailure, DKException, java.rmi.RemoteException, Exception
   {
      // Skipped without error when no internal datastore is set.
      if(_intDS != null)
         _intDS.connectWithCredential(server, auth, connectString);
   }

   /**
    * Logs onto the content server.
    *
    * @param   server: java.lang.String
    *    Content Server name.
    * @param   user: java.lang.String
    *    User identification used to login to the content server.
    * @param   password: java.lang.String
    *    User password used to login to the content server.
    * @param   options: java.lang.String
    *    String containing operational parameters.
    *
    * @exception DKException
    *    Indicates data structure error.
    *
    * @exception Exception
    *    System error is encountered.
    *
    */
   public void connect(String server, String user, String password, String options)
      throws DKException, java.rmi.RemoteException, Exception
   {
      // Skipped without error when no internal datastore is set. Callers can only detect this
      // through isConnected().
      if( _intDS != null )
         _intDS.connect(server, user, password, options);
   }

   /**
    * Disconnects from the connected server.
    *
    * @exception DKException
    *    Indicates an incompatible data structure.
    *
    * @exception Exception
    *    System error is encountered.
    *
    */
   public void disconnect()
      throws DKException, java.rmi.RemoteException, Exception
   {
      // Disconnecting without an internal datastore does nothing and keeps the reference.
      if(_intDS != null) 
         _intDS.disconnect();
   }

   /**
    * Gets the setting of an optional parameter.
    *
    * @param   property: int
    *    The <code>dkDatastore</code> attribute to be queried.
    *
    * @returns Object
    *    The value, or <code>null</code> if there is no internal datastore.
    *
    * @exception DKException
    *    Indicates an incompatible data structure.
    *
    * @exception Exception
    *    System error is encountered.
    *
    */
   public Object getOption(int property)
      throws DKException, java.rmi.RemoteException, Exception
   {
      Object o = null;

      // A null result cannot tell "no internal datastore" apart from an option whose value is
      // null.
      if(_intDS != null)
         o = _intDS.getOption(property);

      return o;
   }

   /**
    * Sets an optional parameter and its value.
    *
    * @param   property: int 
    *    The optional property that is to be set.
    *
    * @param   value: java.lang.Object
    *    The value of the property.
    *
    * @exception DKException
    *    Indicates an incompatible data structure.
    *
    * @exception Exception
    *    System error is encountered.
    *
    */
   public void setOption(int property, Object value)
      throws DKException, java.rmi.RemoteException, Exception
   {
      // The value is dropped without error when no internal datastore is set.
      if(_intDS != null)
         _intDS.setOption(property, value);
   }

   /**
    * Runs the query condition on the internal datastore.
    *
    * @param   queryText  A valid query condition based on the queryType.
    * @param   queryType  The query type.
    * @param   resultAttrs  Optional query parameters.
    *
    * @returns dkCollection
    *    A collection of items that satisfy the query condition, or <code>null</code>
    *    if there is no internal datastore.
    *
    * @exception DKException
    *    Indicates an incompatible data structure.
    *
    * @exception Exception 
    *    System error is encountered.
    */
   public Object evaluate(String queryText, short queryType, DKNVPair[] resultAttrs)
      throws DKException, java.rmi.RemoteException, Exception 
   {
      dkCollection col = null;

      if(_intDS != null) {
         DKDDO ddo = null;
         // The internal result must be a dkCollection whose elements are DKDDO. Other types fail
         // the casts here and in the loop below.
         col = (dkCollection) _intDS.evaluate(queryText, queryType, resultAttrs);

         // A null collection is returned as is. Otherwise each DDO in it is re-pointed, so the
         // returned items refer to this datastore rather than the internal one.
         if(col != null) {
            dkIterator it = col.createIterator();
            while(it.more()) {
               ddo = (DKDDO) it.next();
               setDDO(ddo);
            }
         }
      }

      return col;
   }

   /**
    * Runs a query.
    * @param   query: dkQuery
    *    The dkQuery to be evaluated.
    */
   public Object evaluate(dkQuery query)
      throws DKException, java.rmi.RemoteException, Exception
   {
      dkCollection col = null;

      if( _intDS != null) {
         DKDDO ddo=null;

         // the query runs against the internal datastore and is handed back afterwards
         query.setDatastore(_intDS);
         // Results are re-associated before the query is handed back. Both steps run only if the
         // internal evaluate returns normally.
         col = (dkCollection) _intDS.evaluate(query);

         if(col != null) {
            dkIterator it = col.createIterator();
            while(it.more()) {
               ddo = (DKDDO) it.next();
               setDDO(ddo);
            }
         }
         // Queries from createQuery() point at this wrapper, so the caller's query is associated
         // with this datastore again for later calls.
         query.setDatastore(this);
      }
      return col;
   }

   /**
    * Runs the query expression on the internal datastore.
    *
    * @param   expr
    *    The query expression containing the search criteria.
    *
    * @returns dkCollection         
    *    The results returned by the query, or <code>null</code> if there is no
    *    internal datastore.
    *
    * @exception DKException
    *    Indicates an incompatible data structure.
    *
    * @exception Exception 
    *    System error is encountered.
    */
   public Object evaluate(DKCQExpr expr)
      throws DKException, java.rmi.RemoteException, Exception
   {
      dkCollection col = null;

      if(_intDS != null) {
         DKDDO ddo = null;
         // Same rule as the text query: a dkCollection of DKDDO elements, each re-associated
         // before returning.
         col = (dkCollection) _intDS.evaluate(expr);

         if(col != null) {
            dkIterator it = col.createIterator();

            while(it.more()) {
               ddo = (DKDDO) it.next();
               setDDO(ddo);
            }
         }
      }

      return col;
   }

   /**
    * Runs the query expression created by the search template.
    *
    * @exception DKUsageError
    *    The search template is <code>null</code>.
    */
   public Object evaluate(dkSearchTemplate s)
      throws DKException, java.rmi.RemoteException, Exception
   {
      Object o = null;
      DKCQExpr q = null;

      // A null template is rejected with message 303 even when no internal datastore is set. The
      // delegating methods do nothing in that case instead.
      if(s == null)
         throw new DKUsageError(DKMessage.getMessage(303) + ": " +
                                DKMessage.getMessage(385), 303);
      else {
         q = s.createQueryExpr();
         // Goes through evaluate(DKCQExpr) on this object, so the results are re-associated the
         // same way.
         o = evaluate(q);
      }

      return o;
   }

   /**
    * Not supported; always throws a <code>DKUsageError</code>.
    */
   public dkResultSetCursor execute(String queryText,
                                    short queryType,
                                    DKNVPair[] parameters)
      throws DKException, java.rmi.RemoteException, Exception
   {
      // Message 341 is followed by the runtime class name, so a subclass reports its own name in
      // the error.
      throw new DKUsageError(DKMessage.getMessage(341) +
                             getClass().getName() + ".execute ",
                             341);
   }

   /**
    * Not supported; always throws a <code>DKUsageError</code>.
    */
   public dkResultSetCursor execute(dkQuery query)
      throws DKException, java.rmi.RemoteException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341) +
                             getClass().getName() + ".execute ",
                             341);
   }

   /**
    * Not supported; always throws a <code>DKUsageError</code>.
    */
   public dkResultSetCursor execute(DKCQExpr expr)
      throws DKException, java.rmi.RemoteException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341) +
                             getClass().getName() + ".execute ",
                             341);
   }



   public dkResultSetCursor execute(dkSearchTemplate s)
      throws DKException, java.rmi.RemoteException, Exception
   {
      Object o = null;
      DKCQExpr q = null;

      // Null is checked first, so a null template fails with message 303 rather than 341.
      if( s == null ) {
         throw new DKUsageError(DKMessage.getMessage(303) +
                                ": " +
                                DKMessage.getMessage(385),
                                303);
      }
      else {
         q = s.createQueryExpr();
         // execute(DKCQExpr) always throws, so this method never returns normally for a non-null
         // template.
         o = execute(q);
      }

      return (dkResultSetCursor) o;
   }

   /**
    * Runs a query and places results into the callback.
    *
    * @param   query
    *    The dkQuery to be executed.
    *
    * @param   cb
    *    The callback that receives the results of the query.
    */
   public void executeWithCallback(dkQuery query, dkCallback cb)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         // Same swap as in evaluate(dkQuery). The callback receives results from the internal
         // datastore directly, and they are not re-associated with this datastore.
         query.setDatastore(_intDS);
         _intDS.executeWithCallback(query, cb);
         query.setDatastore(this);
      }
   }

   /**
    * Runs a query and places results into the callback.
    */
   public void executeWithCallback(String queryText,
                                   short queryType,
                                   DKNVPair[] resultAttrs,
                                   dkCallback cb)
      throws DKException, java.rmi.RemoteException, Exception 
   {
      if(_intDS != null) {
         // Results reach the callback without re-association.
         _intDS.executeWithCallback(queryText, queryType, resultAttrs, cb);
      }
   }

   /**
    * Runs a query and places results into the callback.
    */
   public void executeWithCallback(DKCQExpr expr, dkCallback cb)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         // Results reach the callback without re-association.
         _intDS.executeWithCallback(expr, cb);
      }
   }

   /**
    * Runs a query and places results into the callback.
    */
   public void executeWithCallback(dkSearchTemplate s, dkCallback cb)
      throws DKException, java.rmi.RemoteException, Exception 
   {
      // A null template fails with 303 even when no internal datastore is set.
      if( s == null )  {
         throw new DKUsageError(DKMessage.getMessage(303) +
                                ": " +
                                DKMessage.getMessage(385),
                                303);
      }
      else {
         // createQueryExpr() runs before the internal datastore is checked, so with no internal
         // datastore the expression is built and then dropped.
         executeWithCallback(s.createQueryExpr(), cb);
      }
   }

   /**
    * Creates a query which can be used in the <code>execute()</code> and the
    * <code>executeWithCallback()</code> methods.
    *
    * @param   queryText  A valid query condition based on the queryType.
    *
    * @param   queryType  A valid queryType.
    *
    * @param   queryParms  Array of NV pairs.
    *
    * @returns dkQuery
    *    The created query, or <code>null</code> if there is no internal datastore.
    */
   public dkQuery createQuery(String queryText,
                              short queryType,
                              DKNVPair[] queryParms)
      throws DKException, java.rmi.RemoteException, Exception
   {
      dkQuery query = null;

      if(_intDS != null) {
         query = _intDS.createQuery(queryText, queryType, queryParms);
         // The query returned by the internal datastore is used without a null check. It is
         // pointed at this wrapper so evaluate(dkQuery) knows to swap it.
         query.setDatastore(this);
      }

      return query;
   }

   /**
    * Creates a <code>dkQuery</code>.
    */
   public dkQuery createQuery(DKCQExpr expr)
      throws DKException, java.rmi.RemoteException, Exception 
   {
      dkQuery query = null;

      if(_intDS != null) {
         query = _intDS.createQuery(expr);
         // Same as the text form: the returned query is assumed non-null and pointed at this
         // wrapper.
         query.setDatastore(this);
      }

      return query;
   }

   /**
    * Adds an item.
    * @param   object
    *     The dkDataObject instance representing the item to add.
    */
   public void addObject(dkDataObject object)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.addObject(object);
         // The object must be a DKDDO for this cast. Re-association runs only after the internal
         // add returns; if the add throws, the object keeps its previous datastore.
         setDDO((DKDDO)object);
      }
   }

   /**
    * Adds an object using the specified datastore options.
    */
   public void addObject(dkDataObject object, int dsOptions)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.addObject(object, dsOptions);
         // Same order as addObject(dkDataObject): add first, then re-associate the DKDDO.
         setDDO((DKDDO)object);
      }
   }

   public void addObject(dkDataObject object, DKNVPair[] dsOptions)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.addObject(object, dsOptions);
         // Same order as addObject(dkDataObject): add first, then re-associate the DKDDO.
         setDDO((DKDDO)object);
      }
   }

   /**
    * Adds a collection of items.
    * @param   objects - The dkCollection of items to add.
    */
   public void addObjects(dkCollection objects)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         // Collection operations pass straight through, and their elements are not re-associated
         // with this datastore. The same holds for every *Objects method below.
         _intDS.addObjects(objects);
      }
   }

   /**
    * Adds a collection of objects using the specified options.
    */
   public void addObjects(dkCollection objects, int dsOptions)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.addObjects(objects, dsOptions);
      }
   }

   /**
    * Adds a collection of objects using the specified options.
    */
   public void addObjects(dkCollection objects, DKNVPair[] dsOptions)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.addObjects(objects, dsOptions);
      }
   }

   /**
    * Removes an item.
    * @param   object
    *     The <code>dkDataObject</code> instance representing the item to remove.
    *
    * @exception   DKException
    *    This exception is raised if an error is encountered.
    */
   public void deleteObject(dkDataObject object)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         // Deleting does not re-associate the object with this datastore.
         _intDS.deleteObject(object);
      }
   }

   /**
    * Deletes an object using the specified datastore options.
    */
   public void deleteObject(dkDataObject object, int dsOptions)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.deleteObject(object, dsOptions);
      }
   }

   /**
    * Deletes an object using the specified options.
    */
   public void deleteObject(dkDataObject object, DKNVPair[] dsOptions)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.deleteObject(object, dsOptions);
      }
   }

   /**
    * Removes a collection of items.
    * @param    objects     The dkCollection of items to remove.
    */
   public void deleteObjects(dkCollection objects)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.deleteObjects(objects);
      }
   }

   /**
    * Deletes a collection of objects.
    */
   public void deleteObjects(dkCollection objects, int dsOptions)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.deleteObjects(objects, dsOptions);
      }
   }

   /**
    * Deletes a collection of objects using the specified options.
    */
   public void deleteObjects(dkCollection objects, DKNVPair[] dsOptions)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.deleteObjects(objects, dsOptions);
      }
   }

   /**
    * Retrieves an item into the dkDataObject instance.
    *
    * @param   object
    *    Represents the object to be retrieved.
    */
   public void retrieveObject(dkDataObject object)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.retrieveObject(object);
         // Runs after the retrieval so that data items filled in by it are re-pointed as well. The
         // object must be a DKDDO.
         setDDO((DKDDO)object);
      }
   }

   /**
    * Retrieves an object using the specified datastore options.
    */
   public void retrieveObject(dkDataObject object, int dsOptions)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.retrieveObject(object, dsOptions);
         // Same order as retrieveObject(dkDataObject).
         setDDO((DKDDO)object);
      }
   }

   /**
    * Retrieves an object using the specified options.
    */
   public void retrieveObject(dkDataObject object, DKNVPair[] dsOptions)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.retrieveObject(object, dsOptions);
         // Same order as retrieveObject(dkDataObject).
         setDDO((DKDDO)object);
      }
   }

   /**
    * Retrieves a collection of items.
    * @param   objects
    *     The collection of items to be retrieved.
    */
   public void retrieveObjects(dkCollection objects)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.retrieveObjects(objects);
      }
   }

   /**
    * Retrieves a collection of objects using the specified options.
    */
   public void retrieveObjects(dkCollection objects, int dsOptions)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.retrieveObjects(objects, dsOptions);
      }
   }

   /**
    * Retrieves a collection of objects using the specified options.
    */
   public void retrieveObjects(dkCollection objects, DKNVPair[] dsOptions)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.retrieveObjects(objects, dsOptions);
      }
   }

   /**
    * Updates an item.
    * @param   object
    *    A <code>dkDataObject</code> representing the object to be updated.
    */
   public void updateObject(dkDataObject object)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.updateObject(object);
         // Re-associates after the update returns, including any nested DDOs and XDOs. The object
         // must be a DKDDO.
         setDDO((DKDDO)object);
      }
   }

   /**
    * Updates an object using the specified datastore options.
    */
   public void updateObject(dkDataObject object, int dsOptions)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.updateObject(object, dsOptions);
         // Same order as updateObject(dkDataObject).
         setDDO((DKDDO)object);
      }
   }

   /**
    * Updates an object using the specified options.
    */
   public void updateObject(dkDataObject object, DKNVPair[] dsOptions)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.updateObject(object, dsOptions);
         // Same order as updateObject(dkDataObject).
         setDDO((DKDDO)object);
      }
   }

   /**
    * Updates a collection of items.
    * @param    objects - The dkCollection of items to update.
    */
   public void updateObjects(dkCollection objects)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.updateObjects(objects);
      }
   }

   /**
    * Updates a collection of objects.
    */
   public void updateObjects(dkCollection objects, int dsOptions)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.updateObjects(objects, dsOptions);
      }
   }

   /**
    * Updates a collection of objects using the specified options.
    */
   public void updateObjects(dkCollection objects, DKNVPair[] dsOptions)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.updateObjects(objects, dsOptions);
      }
   }

   /**
    * Starts a transaction.
    */
   public void startTransaction()
      throws DKException, java.rmi.RemoteException, Exception
   {
      // Transaction calls are no-ops when no internal datastore is set. The same applies to
      // commit() and rollback().
      if(_intDS != null)
         _intDS.startTransaction();
   }

   /**
    * Commits the transaction.
    */
   public void commit()
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null)
         _intDS.commit();
   }

   /**
    * Rolls back the transaction.
    */
   public void rollback()
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null)
         _intDS.rollback();
   }

   /**
    * Returns a boolean value that indicates if a connection has been established.
    * @returns boolean.
    */
   public boolean isConnected()
      throws java.rmi.RemoteException, Exception
   {
      boolean bool = false;
      // Without an internal datastore this reports false, which also makes serviceMgr() throw.
      if(_intDS != null)
         bool =_intDS.isConnected();
      return bool;
   }

   /**
    * Returns the name of the datastore.
    * @returns java.lang.String
    */
   public String datastoreName()
      throws java.rmi.RemoteException, Exception
   {
      // With no internal datastore, datastoreName(), datastoreType() and userName() return an
      // empty string rather than null.
      String val = "";
      if(_intDS != null)
         val = _intDS.datastoreName();
      return val;
   }

   /**
    * Returns the type of the datastore.
    * @returns java.lang.String
    */
   public String datastoreType()
      throws java.rmi.RemoteException, Exception
   {
      String val = "";
      if(_intDS != null)
         val = _intDS.datastoreType();
      return val;
   }

   /**
    * Returns the connection handle for the datastore object.
    * @returns <code>DKHandle</code>
    */
   public DKHandle connection()
      throws java.rmi.RemoteException, Exception
   {
      DKHandle val = null;

      // Without an internal datastore the handles from connection() and handle(String) are null.
      if(_intDS != null)
         val = _intDS.connection();

      return val;
   }

   public DKHandle handle(String name)
      throws java.rmi.RemoteException, Exception
   {
      DKHandle val = null;

      if(_intDS != null)
         val = _intDS.handle(name);

      return val;
   }

   /**
    * Returns the name of the user connecting.
    * @returns java.lang.String
    */
   public String userName()
      throws java.rmi.RemoteException, Exception
   {
      String val = "";

      if(_intDS != null) 
         val = _intDS.userName();

      return val;
   }

   /**
    * Returns a collection of <code>dkServerDef</code> objects.
    * @returns dkCollection
    */
   public dkCollection listDataSources()
      throws DKException, java.rmi.RemoteException, Exception
   {
      dkCollection col=null;

      if(_intDS != null) {
         col = _intDS.listDataSources();

         dkIterator it;

         if(col != null) {
            it = col.createIterator();
            dkServerDef ddo = null;
            while(it.more()) {
               ddo = (dkServerDef)it.next();
               // Each entry must be a dkServerDef. It is re-pointed so it refers to this
               // datastore.
               ddo.setDatastore(this);
            }
         }
      }

      return col;
   }

   /**
    * Returns the list of available data servers.
    * @returns String[]
    *
    */
   public String[] listDataSourceNames()
      throws DKException, java.rmi.RemoteException, Exception
   {
      String[] name = null;

      if(_intDS != null)
         name = _intDS.listDataSourceNames();

      return name;
   }

   public Object listServers()
      throws DKException, java.rmi.RemoteException, Exception
   {
      Object obj = null;

      if(_intDS != null)
         obj = _intDS.listServers();

      return obj;
   }

   public Object listSchema()
      throws DKException, java.rmi.RemoteException, Exception
   {
      Object obj = null;

      if(_intDS != null)
         obj = _intDS.listSchema();

      return obj;
   }

   /**
    * Returns the list of attributes included in an entity.
    *
    * @param   entityName: java.lang.String
    *    The entity name for which a list of attributes is returned.
    *
    * @returns Object
    *   The list for the specified entity, or <code>null</code> if there is no
    *   internal datastore.
    */
   public Object listSchemaAttributes(String entityName)
      throws DKException, java.rmi.RemoteException, Exception
   {
      Object obj = null;

      if(_intDS != null) 
         obj = _intDS.listSchemaAttributes(entityName);

      return obj;
   }

   /**
    * Lists the set of entities.
    * @returns dkCollection
    *    A collection of <code>dkEntityDef</code> objects for the entities.
    *
    * @exception DKException
    *     This exception is raised if an error is encountered.
    *
    * @exception Exception
    *    System error is encountered.
    */
   public dkCollection listEntities()
      throws DKException, java.rmi.RemoteException, Exception
   {
      dkCollection col = null;
      if(_intDS != null) {
         col = _intDS.listEntities();
         dkIterator it;

         if(col != null) {
            it = col.createIterator();
            dkEntityDef ent = null;

            while(it.more()) {
               ent = (dkEntityDef) it.next();
               // Each entry must be a dkEntityDef. It is re-pointed so it refers to this
               // datastore.
               ent.setDatastore(this);
            }
         }
      }

      return col;
   }

   /**
    * Same as <code>listEntities()</code>.
    */
   public dkCollection listSearchableEntities()
      throws DKException, Exception 
   {
      // Returns exactly what listEntities() returns, including null with no internal datastore.
      return listEntities();
   }

   /**
    * Lists the names of the entities.
    * @returns java.lang.String[]
    */
   public String[] listEntityNames()
      throws DKException, java.rmi.RemoteException, Exception
   {
      String[] name = null;

      if(_intDS != null)
         name = _intDS.listEntityNames();

      return name;
   }

   /**
    * Same as <code>listEntityNames()</code>.
    */
   public String[] listSearchableEntityNames()
      throws DKException, Exception 
   {
      return listEntityNames();
   }

   public dkCollection listEntityAttrs(String entityName)
      throws DKException, java.rmi.RemoteException, Exception
   {
      dkCollection col = null;
      if(_intDS != null) {
         col = _intDS.listEntityAttrs(entityName);
         dkIterator it;

         if(col != null) {
            it = col.createIterator();
            dkAttrDef attr = null;

            while(it.more()) {
               attr = (dkAttrDef) it.next();
               // Each entry must be a dkAttrDef. It is re-pointed so it refers to this datastore.
               attr.setDatastore(this);
            }
         }
      }

      return col;
   }

   /**
    * Lists the attribute names for the specified entity.
    * @returns java.lang.String[]
    */
   public String[] listEntityAttrNames(String entityName)
      throws DKException, java.rmi.RemoteException, Exception
   {
      String[] name = null;

      if(_intDS != null)
         name = _intDS.listEntityAttrNames(entityName);

      return name;
   }

   public dkCollection listSearchTemplates()
      throws DKException, java.rmi.RemoteException, Exception
   {
      // Same 341 error as execute(); search templates are not listed through this class.
      throw new DKUsageError(DKMessage.getMessage(341) +
                             getClass().getName() + ".listSearchTemplates ",
                             341);
   }

   public String[] listSearchTemplateNames()
      throws DKException, java.rmi.RemoteException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341) +
                             getClass().getName() + ".listSearchTemplateNames ",
                             341);
   }

   public String[] listSearchTemplateNames(String entityName)
      throws DKException, java.rmi.RemoteException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341) +
                             getClass().getName() + ".listSearchTemplateNames ",
                             341);
   }

   /**
    * Not supported; always throws a <code>DKUsageError</code>.
    */
   public dkDatastoreDef datastoreDef()
      throws DKException, java.rmi.RemoteException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341) +
                             getClass().getName() + ".datastoreDef ",
                             341);
   }

   /**
    * Registers a map, and returns the map key.
    */
   public String registerMapping(DKNVPair map)
      throws DKException, java.rmi.RemoteException, Exception
   {
      // The key is an empty string when no internal datastore is set. Passing it to
      // unRegisterMapping() is then a no-op as well.
      String key = "";

      if(_intDS != null)
         key = _intDS.registerMapping(map);

      return key;
   }

   /**
    * Un-registers a map.
    */
   public void unRegisterMapping(String key)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null)
         _intDS.unRegisterMapping(key);
   }

   /**
    * Returns the list of registered keys.
    */
   public String[] listMappingNames()
      throws DKException, java.rmi.RemoteException, Exception
   {
      String[] name = null;

      if(_intDS != null)
         name = _intDS.listMappingNames();

      return name;
   }

   /**
    * Get the specified Map instance
    */
   public dkSchemaMapping getMapping(String key)
      throws DKException, java.rmi.RemoteException, Exception
   {
      dkSchemaMapping map = null;

      // Null when no internal datastore is set, even for a key registered earlier on a previous
      // delegate.
      if(_intDS != null)
         map = _intDS.getMapping(key);

      return map;
   }

   public dkExtension getExtension(String name)
      throws DKException, java.rmi.RemoteException, Exception
   {
      // Extensions are not supported; all four extension methods throw the 341 error with their
      // own method name.
      throw new DKUsageError(DKMessage.getMessage(341) +
                             getClass().getName() + ".getExtension ",
                             341);
   }

   public void addExtension(String name, dkExtension ext)
      throws DKException, java.rmi.RemoteException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341) +
                             getClass().getName() + ".addExtension ",
                             341);
   }

   public void removeExtension(String name)
      throws DKException, java.rmi.RemoteException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341) +
                             getClass().getName() + ".removeExtension ",
                             341);
   }


   public String[] listExtensionNames()
      throws DKException, java.rmi.RemoteException, Exception
   {
      throw new DKUsageError(DKMessage.getMessage(341) +
                             getClass().getName() + ".listExtensionNames ",
                             341);
   }

   /**
    * Creates a <code>DKDDO</code> associated with this datastore.
    */
   public DKDDO createDDO(String entityName, int objId)
      throws DKException, java.rmi.RemoteException, Exception
   {
      DKDDO ddo = null;

      if(_intDS != null) {
         // The new DDO is used without a null check. Only the DDO itself is re-pointed, since a
         // fresh DDO is not walked for nested items.
         ddo = _intDS.createDDO(entityName,  objId);
         ddo.setDatastore(this);
      }

      return ddo;
   }

   /**
    * Changes the password of a user for the associated server.
    */
   public void changePassword(String user, String currPwd, String newPwd)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null)
         _intDS.changePassword(user, currPwd, newPwd);
   }

   /**
    * Destroys the internal datastore and releases the reference to it.
    */
   public void destroy()
      throws DKException, java.rmi.RemoteException, Exception
   {
      // A second call, or a call before setInternalDatastore(), does nothing.
      if(_intDS != null) {
         // The reference is cleared only after the internal destroy returns. If it throws, the
         // wrapper still holds the delegate and the flag stays false.
         _intDS.destroy();
         _destroy = true;
         // From here on every delegating method is a no-op and every getter returns its default,
         // until setInternalDatastore() is called again.
         _intDS = null;
      }
   }

   /**
    * Clears the caches of the internal datastore.
    */
   public void clearCache()
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.clearCache();
      }
   }

   /**
    * Clears a cache of the internal datastore.
    *
    * @param   cacheType - the type of cache to be cleared.<br>
    */
   public void clearCache(int cacheType)
      throws DKException, java.rmi.RemoteException, Exception
   {
      if(_intDS != null) {
         _intDS.clearCache(cacheType);
      }
   }


   public dkServiceMgr serviceMgr()
      throws DKException, java.rmi.RemoteException, Exception
   {
      // Connection is checked through isConnected(). Without an internal datastore, or after
      // destroy(), this always fails with message 310.
      if(isConnected() == false)
         throw new DKUsageError(DKMessage.getMessage(310) +
                                getClass().getName() + ".serviceMgr()",
                                310);

      // The manager is created once per wrapper and reused on every later call. It does not come
      // from the internal datastore.
      if(_srvMgr == null)
         _srvMgr = new DKServiceMgrImp();

      return _srvMgr;
   }

   public String[] listAvailableServices()
      throws DKException, java.rmi.RemoteException, Exception
   {
      String[] s = null;
      
      // Null when no internal datastore is set.
      if(_intDS != null) 
         s = _intDS.listAvailableServices();

      return s;
   }

   /**
    * Checks the validity of the datastore connection.
    * Returns 3 if there is no internal datastore.
    */
   public short validateConnection()
      throws DKException, java.rmi.RemoteException, Exception
   {
      short s = 3;

      if(_intDS != null)
         s = _intDS.validateConnection();

      return s;
   }


   /**
    * Replaces the delegate without touching objects already associated with this wrapper. Passing
    * null turns every delegating call into a no-op.
    */
   protected void setInternalDatastore(dkDatastore intDS)
   {
      _intDS = intDS;
   }

   // Associates the DDO, and the nested DDOs and XDOs in its data items, with this datastore.
   private void setDDO(DKDDO ddo)
      throws DKException, Exception
   {
      // Re-association is recursive. It covers this DDO, every DDO nested in its collection-valued
      // data items at any depth, and the XDOs found along the way. A null DDO is ignored, so
      // callers pass results through without checking.
      if(ddo != null) {
         ddo.setDatastore(this);

         Object o = null;
         short type = 0;
         short dataNum = 0;
         short i = 1; 

         dataNum = ddo.dataCount();
         // Data items are numbered from 1 to dataCount() inclusive. A DDO with three items visits
         // indexes 1, 2 and 3, and one with zero items skips the loop.
         while(i <= dataNum) {
            // Every data item must carry a "type" property holding a Short. Any other type throws
            // ClassCastException, and a null value throws NullPointerException at shortValue().
            type = ((Short) (ddo.getDataPropertyByName(i, "type"))).shortValue();
            // only data items of type 1072 or 1073 can hold nested objects
            if(type == 1072 || type == 1073) {
               o = ddo.getData(i);

               // Elements of a collection value are cast to dkDataObjectBase, so a collection
               // holding any other element type throws ClassCastException.
               if(o instanceof dkCollection) {
                  dkCollection col = (dkCollection) o;
                  dkIterator it = col.createIterator();
                  dkDataObjectBase ddob = null;

                  while(it.more()) {
                     ddob = (dkDataObjectBase) it.next();
                     // Protocol 5 elements are treated as DKDDO and walked recursively. Protocol
                     // 12 elements are treated as dkXDO and only re-pointed. Elements with any
                     // other protocol keep whatever datastore they had.
                     if(ddob.protocol() == 5)
                        setDDO((DKDDO)ddob);
                     else if(ddob.protocol() == 12)
                        ((dkXDO)ddob).setDatastore(this);
                  }
               } else {
                  // A value that is not a collection is re-pointed only when it is a dkXDO. A
                  // DKDDO stored directly in a data item is not walked here.
                  if(o instanceof dkXDO) {
                     ((dkXDO) o).setDatastore(this);
                  }
               }
            }
            i++;
         }
      }
   }

   /**
    * Target of every supported operation. It is null until setInternalDatastore() runs, and null
    * again after destroy().
    */
   private dkDatastore _intDS   = null;
   /**
    * Set to true only by destroy(), and only after the internal datastore was destroyed without
    * error.
    */
   private boolean _destroy     = false;
   /**
    * Created on the first successful serviceMgr() call and kept for the life of this object.
    */
   private dkServiceMgr _srvMgr = null;
}
