package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKServiceMgrImp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserMappingMgmt;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreDef;
import com.ibm.mm.sdk.common.dkExtension;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.common.dkServiceMgr;

/**
 * Base datastore. Methods that a subclass must provide throw a DKUsageError
 * (message 341) until they are overridden.
 */
public class dkAbstractDatastore implements dkDatastore, DKConstant, DKMessageId
{
// Static member variables -----------------------------------

   private static final String copyright =
      "\n\nLicensed Materials - Property of IBM\n"+
      "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
      "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n"+
      "US Government Users Restricted Rights - Use, duplication or\n"+
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; 

// Member variables ------------------------------------------
   private dkServiceMgr _srvMgr = null;


// Constructor -----------------------------------------------
   public dkAbstractDatastore() throws DKException, Exception
   {
   }

// Public methods --------------------------------------------

/**
 *
 * Connects with the mapped user ID and password taken from the
 * authentication data. Nothing is done when no mapped user ID is present.
 *
 * @param datastoreName  The name of the datastore to connect to.
 * @param authenticationData    The credentials for authentication.
 * @param connectString  The connect string passed on to connect.
 * @param pdsHost The host used for the user mapping.
 * @param pdsPort The port used for the user mapping.
 * @exception com.ibm.mm.sdk.common.DKLogonFailure
 *                        When the logon with the mapped user fails.
 * @exception com.ibm.mm.sdk.common.DKException
 *                        When the datastore cannot be accessed.
 * <P /> @see dkAbstractDatastore#connect(String,String,String,String)
 * @see dkDatastore#connect(String,String,String,String)
 */
   public void connectWithCredential(
      String datastoreName,
      DKAuthenticationData authenticationData, 
      String connectString,
      String pdsHost, 
      String pdsPort
      ) 
      throws DKLogonFailure, DKException, Exception	
   {	
      String uid = null;
      String pwd = null;
      // The object built here is not kept. If construction with pdsHost and pdsPort throws, the
      // mapped credentials are never read and no connect is attempted.
      new DKUserMappingMgmt(pdsHost,pdsPort);
      // The mapped user ID decides everything below. When it is null the method returns without
      // connecting and without throwing, so the caller cannot tell from this call alone whether a
      // logon took place.
      uid = authenticationData.getMappedUserid();
      // The mapped password goes to connect as it is, null included. Only the user ID is checked
      // before the logon.
      pwd = authenticationData.getMappedPassword();
      int tokenValidated = 0;
      int done = 0;
      int tries = 0;
      
		// Called only for its effect. A subclass override that throws stops the connect here,
		// before any logon is attempted.
		datastoreType();
		if (uid != null)  {
	
			try
			{
				// Dispatches to the overriding connect and passes the connect string through
				// unchanged. Exceptions of any type other than the two caught below propagate to
				// the caller as they are.
				connect (datastoreName, uid, pwd, connectString);
				done = 1;
			}
			catch (com.ibm.mm.sdk.common.DKLogonFailure dlf)
			{
				// Only the message text of the caught failure is carried over. The new exception
				// uses message ID 394 and adds the datastore name and the mapped user ID, and the
				// caught exception is not attached as its cause.
				String savedMessage = dlf.getMessage();
				throw new com.ibm.mm.sdk.common.DKLogonFailure(
						savedMessage, 394,
						datastoreName, 0, datastoreName, uid );
			}
			catch (com.ibm.mm.sdk.common.DKDatastoreAccessError dae)
			{
				// Rewrapped the same way as a logon failure: the text is kept and the message ID
				// becomes 394, but no datastore name or user ID is added.
				String savedMessage = dae.getMessage();
				throw new com.ibm.mm.sdk.common.DKDatastoreAccessError(savedMessage, 394);
			}
		}
	}

/**
 * Validates the credential through the WebSphere single sign-on implementation.
 */
   	public void connectWithCredential(String datastoreName, 
									  DKAuthenticationData authenticationData, 
									  String password
   ) throws DKException, Exception{

		// The implementation is loaded by name at run time, so this class compiles without it on
		// the class path. A missing class, a failing no-argument constructor, or a class that is
		// not a PDSSingleSignOn each surface as an exception from this call. A new instance is
		// created on every call and none is kept.
		PDSSingleSignOn pdsSingleSignOn = (PDSSingleSignOn) Class.forName("com.ibm.mm.sdk.server.PDSSingleSignOnWAS").newInstance();
		// This datastore is handed over together with the credentials. Any exception from the
		// validation reaches the caller unchanged.
		pdsSingleSignOn.validateCredential(datastoreName,authenticationData,password,this);
   	}

/**
 * 
 * Connects to a data source.
 * 
 * @param dsn  The data source name.
 * @param userName The user ID.
 * @param password The user password.
 * @param scheme The connect string.
 * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
 * <P /> @see dkDatastore#connect(String,String,String,String)
 */
   public void connect (String dsn, 
                 String userName, 
                 String password, 
                 String scheme)
                 throws DKException, Exception
   {

        // getClass() returns the runtime class, so the message names the concrete subclass that
        // lacks an override, followed by the method name.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".connect ",
                               341);
   }

 /**
  * Disconnects this datastore connection.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#disconnect()
  */
   public void disconnect()
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".disconnect ",
                               341);
   }

	  /**
	* Retrieves the value of the specified option.
	*
	* @param option   The option constant.
	* @return Object  The value of the option.
	* @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
	* <P /> @see dkDatastore#getOption(int)
	*/
   public Object getOption( int option )
                 throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".getOption ",
                               341);
   }

	  /**
	* Sets the value of the specified option.
	*
	* @param option    The option constant.
	* @param value     The value of the option.
	* @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
	* <P /> @see dkDatastore#setOption(int, Object)
	*/
   public void setOption(int option, Object value)
                 throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".setOption ",
                               341);
   }

 /**
  * Evaluates a query.
  *
  * @param queryString  The query string.
  * @param queryLanguage The query language.
  * @param parameters  The query parameters.
  * @return Object  The query results.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#evaluate(String, short, DKNVPair[])
  */
   public Object evaluate(String queryString, short queryLanguage, DKNVPair parameters[])
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".evaluate ",
                               341);
   }

 /**
  * Evaluates a query object.
  *
  * @param query  The dkQuery object.
  *
  * @return Object  The query results.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#evaluate(dkQuery)
  */
   public Object evaluate( dkQuery query ) 
                 throws DKException, Exception
   {        
        
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".evaluate ",
                               341);
   }

 /**
  * Evaluates a conditional query expression object.
  *
  * @param query  The DKCQExpr object.
  *
  * @return Object The query results.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#evaluate(DKCQExpr)
  */
   public Object evaluate( DKCQExpr query ) 
                 throws DKException, Exception
   {
        // evaluate(dkSearchTemplate) routes here. Template evaluation therefore fails with this
        // same error until this overload is overridden.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".evaluate ",
                               341);       
   }

  /**
  * Evaluates a dkSearchTemplate object.
  * 
  * @param template The dkSearchTemplate object.
  *
  * @return The query results.
  *
  * @exception com.ibm.mm.sdk.common.DKException When the template is null or the query processing fails.
  * <P /> @see dkDatastore#evaluate(dkSearchTemplate)
  */   
   public Object evaluate(dkSearchTemplate template)
                 throws DKException, Exception
   {
        dkDatastoreDef dsDef = null;
        String hitlistName = null;

        // A null template is rejected with message 303 before createQueryExpr is called, so the
        // caller gets a usage error rather than a NullPointerException. The expression is then
        // passed to evaluate(DKCQExpr). A subclass that overrides only that overload therefore
        // gets template evaluation as well; otherwise the 341 error comes from there and names
        // evaluate.
        if (null == template)
        {
            throw new DKUsageError(DKMessage.getMessage(303),
                303);
        }
        // use evaluate(DKCQExpr) to perform the query
        return evaluate(template.createQueryExpr());
   }

 /**
  * Executes a query.
  *
  * @param queryString  The query string for the query.
  * @param queryLanguage The query language for the query.
  * @param parameters  The parameters to be used for the query.
  *
  * @return dkResultSetCursor  The query results.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#execute( String, short, DKNVPair [])
  */
   public dkResultSetCursor execute(String queryString, short queryLanguage, DKNVPair parameters[])
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".execute ",
                               341);
   }


 /**
  * Executes a query. 
  *
  * @param query  The dkQuery object.
  *
  * @return dkResultSetCursor  The query results.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#execute( dkQuery)
  */
   public dkResultSetCursor execute( dkQuery query )
               		  throws DKException, Exception
   {           
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".execute ",
                               341);
   }

 /**
  * Executes a conditional query expression.
  *
  * @param query  The DKCQExpr object.
  *
  * @return dkResultSetCursor  The query results.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#execute(DKCQExpr)
  */
   public dkResultSetCursor execute( DKCQExpr query )
               		  throws DKException, Exception
   {
        // execute(dkSearchTemplate) routes here. Template execution therefore fails with this same
        // error until this overload is overridden.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".execute ",
                               341);

   }


  /**
  * Executes a dkSearchTemplate object. 
  * 
  * @param template The dkSearchTemplate object.
  *
  * @return The query results.
  *
  * @exception com.ibm.mm.sdk.common.DKException When the template is null or the query execution fails.
  * <P /> @see dkDatastore#execute(dkSearchTemplate)
  */   
   public dkResultSetCursor execute(dkSearchTemplate template)
                 throws DKException, Exception
   {    
        dkDatastoreDef dsDef = null;
        String hitlistName = null;

        // A null template is rejected with message 303 before createQueryExpr is called. The
        // expression then goes to execute(DKCQExpr), so a subclass overriding only that overload
        // also supports templates here.
        if (null == template)
        {
            throw new DKUsageError(DKMessage.getMessage(303),
                303);
        }
        // use execute(DKCQExpr) to perform the query
        return execute(template.createQueryExpr());
   }

/**
 * Executes a query object with a callback.
 */
   public void executeWithCallback(dkQuery query, dkCallback callback)
		  throws DKException, Exception 
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".executeWithCallback ",
                               341);

   }

 /**
  * Executes a query string with a callback.
  */
   public void executeWithCallback(String queryString, 
                            short queryLanguage, 
                            DKNVPair parameters[], 
                            dkCallback callback)
                 throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".executeWithCallback ",
                               341);
   }

 /**
  * Executes a conditional query expression with a callback.
  */
   public void executeWithCallback(DKCQExpr query, dkCallback callback)
		  throws DKException, Exception 
   {
        // executeWithCallback(dkSearchTemplate, dkCallback) routes here. It therefore fails with
        // this same error until this overload is overridden.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".executeWithCallback ",
                               341);
   }

  /**
  * Executes a dkSearchTemplate object with a callback.
  *
  * @param template The dkSearchTemplate object.
  * @param callback The dkCallback object to use.
  *
  * @exception com.ibm.mm.sdk.common.DKException When the template is null or the query execution fails.
  * <P /> @see dkDatastore#executeWithCallback( dkSearchTemplate, dkCallback)
  */
   public void executeWithCallback(dkSearchTemplate template, dkCallback callback)
               		  throws DKException, Exception
   {
        dkDatastoreDef dsDef = null;

        // A null template is rejected with message 303. The callback is not checked here and is
        // passed on to executeWithCallback(DKCQExpr) as it is.
        if (null == template)
        {
            throw new DKUsageError(DKMessage.getMessage(303),
                303);
        }
        // use executeWithCallback(DKCQExpr, dkCallback) to perform the query
        executeWithCallback(template.createQueryExpr(), callback);
   }

 /**
  * Creates a query object.
  *
  * @param queryString  The query string for the query object.
  * @param queryLanguage The query language for the query object.
  * @param parameters The parameters for the query object.
  *
  * @return dkQuery  The newly created query object
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#createQuery( String, short, DKNVPair [])
  */
   public dkQuery createQuery(String queryString, short queryLanguage, DKNVPair parameters [])
        throws DKException, Exception
   {
     throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".createQuery ",
                               341);
   }


 /**
  *
  * Creates a query object.
  *
  * @param query  The query criteria in the form of a DKCQExpr object.
  *		
  * @return dkQuery  The query object.
  *		
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#createQuery( DKCQExpr)
  */
   public dkQuery createQuery(DKCQExpr query)
                 throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".createQuery ",
                               341);

   }

 /**
  * Adds a dkDataObject to the datastore.
  *
  * @param object The dkDataObject to be added.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#addObject(dkDataObject)
  */
   public void addObject(dkDataObject object)
                 throws DKException, Exception
   {
        // Every addObjects(dkCollection) call reaches this method once per element. A non-empty
        // collection therefore fails on its first element until this is overridden.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".addObject ",
                               341);

   }


 /**
  * Adds a dkDataObject to the datastore.
  *
  * @param object  The dkDataObject to add.
  * @param actionID  The action to perform on dkDataObject content.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#addObject(dkDataObject, int)
  */
   public void addObject(dkDataObject object, int actionID)
                 throws DKException, Exception
   {
        // addObjects(dkCollection, int) reaches this method once per element. It fails on the
        // first element until this is overridden.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".addObject ",
                               341);

   }


 /**
  * Adds a dkDataObject to the datastore.
  *
  * @param object The dkDataObject to add.
  * @param nvpList  The name value pair list containing additional information.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#addObject(dkDataObject, DKNVPair [])
  */
   public void addObject(dkDataObject object, DKNVPair nvpList[])
                 throws DKException, Exception
   {
        // addObjects(dkCollection, DKNVPair[]) reaches this method once per element. It fails on
        // the first element until this is overridden.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".addObject ",
                               341);

   }

 /**
  * Adds the DKDDOs stored in the dkCollection to the datastore.
  * Nothing is done when the collection is null.
  * 
  * @param collection  The dkCollection containing the DKDDOs to add.
  *
  * @exception com.ibm.mm.sdk.common.DKException When adding an object fails.
  * <P /> @see dkDatastore#addObjects(dkCollection)
  */
   public void addObjects(dkCollection collection)
                 throws DKException, Exception
   {
		// A null collection is a no-op rather than an error, and an empty one makes no calls.
		// Elements are handled one at a time in iterator order through the overridable addObject.
		// The first failure ends the loop, and objects added before it stay added because nothing
		// here undoes them.
		if (null != collection)
		{
			DKDDO ddo = null;

			for (dkIterator iter = collection.createIterator(); 
							(iter.more());)
			{
				// Every element must be a DKDDO, and any other type raises ClassCastException at
				// this cast and ends the loop. A null element passes the cast and reaches
				// addObject as null.
				ddo = (DKDDO) iter.next();
				addObject(ddo);
			}

			ddo = null;
		}
   }


 /**
  * Adds the DKDDOs stored in the dkCollection to the datastore.
  * Nothing is done when the collection is null.
  * 
  * @param collection  The dkCollection containing the DKDDOs to add.
  * @param actionID The action to be taken on the content of each DDO.
  *
  * @exception com.ibm.mm.sdk.common.DKException When adding an object fails.
  * <P /> @see dkDatastore#addObjects(dkCollection, int)
  */
   public void addObjects(dkCollection collection, int actionID)
                 throws DKException, Exception
   {
		// Same rules as addObjects(dkCollection): a null collection is a no-op, order follows the
		// iterator, and the first failure stops the loop with earlier additions left in place.
		if (null != collection)
		{
			DKDDO ddo = null;

			for (dkIterator iter = collection.createIterator(); 
							(iter.more());)
			{
				ddo = (DKDDO) iter.next();
				// The same actionID is applied to every element.
				addObject(ddo, actionID);
			}

			ddo = null;
		}
   }


 /**
  * Adds the DKDDOs stored in the dkCollection to the datastore.
  * Nothing is done when the collection is null.
  *
  * @param collection  The dkCollection containing the DKDDOs to add.
  * @param nvpList   The name value pair list containing additional information.
  *
  * @exception com.ibm.mm.sdk.common.DKException When adding an object fails.
  * <P /> @see dkDatastore#addObjects(dkCollection, DKNVPair [])
  */
   public void addObjects(dkCollection collection, DKNVPair nvpList[])
                 throws DKException, Exception
   {
		// Same rules as addObjects(dkCollection): a null collection is a no-op, and the first
		// failure stops the loop with earlier additions left in place.
		if (null != collection)
		{
			DKDDO ddo = null;

			for (dkIterator iter = collection.createIterator(); 
							(iter.more());)
			{
				ddo = (DKDDO) iter.next();
				// The same nvpList array is passed to every element, as is, null included.
				addObject(ddo, nvpList);
			}

			ddo = null;
		}
   }


 /**
  * Deletes a dkDataObject from the datastore.
  *
  * @param object The dkDataObject to delete.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#deleteObject(dkDataObject)
  */
   public void deleteObject(dkDataObject object)
                 throws DKException, Exception
   {	
        // deleteObjects(dkCollection) reaches this method once per element, so it fails on the
        // first element until this is overridden.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".deleteObject ",
                               341);

   }

 /**
  * Deletes a dkDataObject from the datastore.
  *
  * @param object The dkDataObject to delete.
  * @param actionID The action to perform on the dkDataObject.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#deleteObject(dkDataObject, int)
  */
   public void deleteObject(dkDataObject object, int actionID)
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".deleteObject ",
                               341);
   }


 /**
  * Deletes a dkDataObject from the datastore.
  *
  * @param object The dkDataObject to delete.
  * @param nvpList The name value pair list containing additional information.
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#deleteObject(dkDataObject, DKNVPair [])
  */
   public void deleteObject(dkDataObject object, DKNVPair nvpList[])
                 throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".deleteObject ",
                               341);

   }

 /**
  *
  * Deletes the DKDDOs stored in the dkCollection from the datastore.
  * Nothing is done when the collection is null.
  * 
  * @param collection The dkCollection containing the DKDDOs to delete.
  *
  * @exception com.ibm.mm.sdk.common.DKException When deleting an object fails.
  * <P /> @see dkDatastore#deleteObjects(dkCollection)
  */
   public void deleteObjects(dkCollection collection)
                 throws DKException, Exception
   {
		// A null collection is a no-op and an empty one makes no calls. Deletions run one at a
		// time in iterator order. The first failure ends the loop, and objects deleted before it
		// stay deleted.
		if (null != collection)
		{
			DKDDO ddo = null;

			for (dkIterator iter = collection.createIterator(); 
							(iter.more());)
			{
				// Elements must be DKDDO instances. Any other type raises ClassCastException and
				// ends the loop, while a null element is passed on as null.
				ddo = (DKDDO) iter.next();
				deleteObject(ddo);
			}

			ddo = null;
		}
   }


 /**
  *
  * Deletes the DKDDOs stored in the dkCollection from the datastore.
  * Nothing is done when the collection is null.
  * 
  * @param collection The dkCollection containing the DKDDOs to delete.
  * @param actionID The action to perform on the objects.
  *
  * @exception com.ibm.mm.sdk.common.DKException When deleting an object fails.
  * <P /> @see dkDatastore#deleteObjects(dkCollection, int)
  */
   public void deleteObjects(dkCollection collection, int actionID)
                 throws DKException, Exception
   {
		// Same rules as deleteObjects(dkCollection). The same actionID is applied to every
		// element.
		if (null != collection)
		{
			DKDDO ddo = null;

			for (dkIterator iter = collection.createIterator(); 
							(iter.more());)
			{
				ddo = (DKDDO) iter.next();
				deleteObject(ddo, actionID);
			}

			ddo = null;
		}
   }


 /**
  * Deletes the DKDDOs stored in the dkCollection from the datastore.
  * Nothing is done when the collection is null.
  *
  * @param collection The dkCollection containing the DKDDOs to delete.
  * @param nvpList  The name value pair list containing additional information.
  * @exception com.ibm.mm.sdk.common.DKException When deleting an object fails.
  * <P /> @see dkDatastore#deleteObjects(dkCollection, DKNVPair [])
  */
   public void deleteObjects(dkCollection collection, DKNVPair nvpList[])
                 throws DKException, Exception
   {
		// Same rules as deleteObjects(dkCollection). The same nvpList array is passed to every
		// element.
		if (null != collection)
		{
			DKDDO ddo = null;

			for (dkIterator iter = collection.createIterator(); 
							(iter.more());)
			{
				ddo = (DKDDO) iter.next();
				deleteObject(ddo, nvpList);
			}

			ddo = null;
		}
   }

 /**
  * Retrieves a dkDataObject from the datastore.
  *
  * @param object The dkDataObject to retrieve.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#retrieveObject(dkDataObject)
  */
   public void retrieveObject(dkDataObject object)
            throws DKException, Exception
   {
       // retrieveObjects(dkCollection) reaches this method once per element, so it fails on the
       // first element until this is overridden.
       throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".retrieveObject ",
                               341);
   }


 /**
  * Retrieves a dkDataObject from the datastore.
  *
  * @param object The dkDataObject to retrieve.
  * @param versionID The version identifier.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#retrieveObject(dkDataObject, int)
  */

   public void retrieveObject(dkDataObject object, int versionID)
        throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".retrieveObject ",
                               341);

   }


 /**
  * Retrieves a dkDataObject from the datastore.
  *
  * @param object The dkDataObject to retrieve.
  * @param nvpList  The name value pair list containing additional information.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#retrieveObject(dkDataObject, DKNVPair [])
  */
   public void retrieveObject(dkDataObject object, DKNVPair nvpList[])
            throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".retrieveObject ",
                               341);

   }

 /**
  * Retrieves the DKDDOs stored in the dkCollection from the datastore.
  * Nothing is done when the collection is null.
  *
  * @param collection  The dkCollection containing the DKDDOs to retrieve.
  *
  * @exception com.ibm.mm.sdk.common.DKException When retrieving an object fails.
  * <P /> @see dkDatastore#retrieveObjects(dkCollection)
  */
   public void retrieveObjects(dkCollection collection)
            throws DKException, Exception
   {
		// A null collection is a no-op and an empty one makes no calls. Elements are retrieved one
		// at a time in iterator order. The first failure ends the loop, leaving earlier elements
		// already retrieved and later ones untouched.
		if (null != collection)
		{
			DKDDO ddo = null;

			for (dkIterator iter = collection.createIterator(); 
							(iter.more());)
			{
				// Elements must be DKDDO instances. Any other type raises ClassCastException and
				// ends the loop, while a null element is passed on as null.
				ddo = (DKDDO) iter.next();
				retrieveObject(ddo);
			}

			ddo = null;
		}
   }


 /**
  *
  * Retrieves the DKDDOs stored in the dkCollection from the datastore.
  * Nothing is done when the collection is null.
  * 
  * @param collection  The dkCollection containing the DKDDOs to retrieve.
  * @param versionID The version identifier.
  *
  * @exception com.ibm.mm.sdk.common.DKException When retrieving an object fails.
  * <P /> @see dkDatastore#retrieveObjects(dkCollection, int)
  */
   public void retrieveObjects(dkCollection collection, int versionID)
            throws DKException, Exception
   {	
		// Same rules as retrieveObjects(dkCollection). The same versionID is used for every
		// element.
		if (null != collection)
		{
			DKDDO ddo = null;

			for (dkIterator iter = collection.createIterator(); 
							(iter.more());)
			{
				ddo = (DKDDO) iter.next();
				retrieveObject(ddo, versionID);
			}

			ddo = null;
		}

   }


 /**
  * Retrieves the DKDDOs stored in the dkCollection from the datastore.
  * Nothing is done when the collection is null.
  *
  * @param collection  The dkCollection containing the DKDDOs to retrieve.
  * @param nvpList   The name value pair list containing additional information.
  *
  * @exception com.ibm.mm.sdk.common.DKException When retrieving an object fails.
  * <P /> @see dkDatastore#retrieveObjects(dkCollection, DKNVPair [])
  */
   public void retrieveObjects(dkCollection collection, DKNVPair nvpList[])
            throws DKException, Exception
   {
		// Same rules as retrieveObjects(dkCollection). The same nvpList array is passed to every
		// element.
		if (null != collection)
		{
			DKDDO ddo = null;

			for (dkIterator iter = collection.createIterator(); 
							(iter.more());)
			{
				ddo = (DKDDO) iter.next();
				retrieveObject(ddo, nvpList);
			}

			ddo = null;
		}
   }


 /**
  * Updates a dkDataObject in the datastore.
  *
  * @param object  The dkDataObject to update.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#updateObject(dkDataObject)
  */
   public void updateObject(dkDataObject object)
                 throws DKException, Exception
   {
        // updateObjects(dkCollection) reaches this method once per element, so it fails on the
        // first element until this is overridden.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".updateObject ",
                               341);

   }


 /**
  * Updates a dkDataObject in the datastore.
  *
  * @param object  The dkDataObject to update.
  * @param actionID  Type of update to perform for the object.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#updateObject(dkDataObject, int)
  */
   public void updateObject(dkDataObject object, int actionID)
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".updateObject ",
                               341);
   }


 /**
  * Updates a dkDataObject in the datastore.
  * 
  * @param object  The dkDataObject to update.
  * @param nvpList  The name value pair list containing additional information.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#updateObject(dkDataObject, DKNVPair [])
  */
   public void updateObject(dkDataObject object, DKNVPair nvpList[])
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".updateObject ",
                               341);

   }

 /**
  * Updates the DKDDOs stored in the dkCollection in the datastore.
  * Nothing is done when the collection is null.
  * 
  * @param collection  The dkCollection containing the DKDDOs to update.
  *
  * @exception com.ibm.mm.sdk.common.DKException When updating an object fails.
  * <P /> @see dkDatastore#updateObjects(dkCollection)
  */
   public void updateObjects(dkCollection collection)
                 throws DKException, Exception
   {
		// A null collection is a no-op and an empty one makes no calls. Updates run one at a time
		// in iterator order. The first failure ends the loop, and updates made before it stay in
		// place because nothing here undoes them.
		if (null != collection)
		{
			DKDDO ddo = null;

			for (dkIterator iter = collection.createIterator(); 
							(iter.more());)
			{
				// Elements must be DKDDO instances. Any other type raises ClassCastException and
				// ends the loop, while a null element is passed on as null.
				ddo = (DKDDO) iter.next();
				updateObject(ddo);
	
			}

			ddo = null;
		}
   }


 /**
  *
  * Updates the DKDDOs stored in the dkCollection in the datastore.
  * Nothing is done when the collection is null.
  * 
  * @param collection  The dkCollection containing the DKDDOs to update.
  * @param actionID  The update to perform on each object.
  *
  * @exception com.ibm.mm.sdk.common.DKException When updating an object fails.
  * <P /> @see dkDatastore#updateObjects(dkCollection, int)
  */
   public void updateObjects(dkCollection collection, int actionID)
                 throws DKException, Exception
   {
		// Same rules as updateObjects(dkCollection). The same actionID is applied to every
		// element.
		if (null != collection)
		{
			DKDDO ddo = null;

			for (dkIterator iter = collection.createIterator(); 
							(iter.more());)
			{
				ddo = (DKDDO) iter.next();
				updateObject(ddo, actionID);
			}

			ddo = null;
		}
   }

  /**
  * Updates the DKDDOs stored in the dkCollection in the datastore.
  * Nothing is done when the collection is null.
  * 
  * @param collection  The dkCollection containing the DKDDOs to update.
  * @param nvpList  The name value pair list containing additional information.
  *
  * @exception com.ibm.mm.sdk.common.DKException When updating an object fails.
  * <P /> @see dkDatastore#updateObjects(dkCollection, DKNVPair [])
  */
   public void updateObjects(dkCollection collection, DKNVPair nvpList[])
                 throws DKException, Exception
   {
		// Same rules as updateObjects(dkCollection). The same nvpList array is passed to every
		// element.
		if (null != collection)
		{
			DKDDO ddo = null;

			for (dkIterator iter = collection.createIterator(); 
							(iter.more());)
			{
				ddo = (DKDDO) iter.next();
				updateObject(ddo, nvpList);
			}

			ddo = null;
		}
   }


 /**
  * Starts a datastore transaction. 
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  */
   public void startTransaction() throws DKException, Exception	
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".startTransaction ",
                               341);
   }


 /**
  *
  * Commits the current transaction.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  */ 
   public void commit()
                 throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".commit ",
                               341);
   }


 /**
  *
  * Rolls back the current transaction.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  */
   public void rollback()
                 throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".rollback ",
                               341);
   }


	
 /**
  * Queries the connection status of this datastore.
  *
  * @return boolean Always false in this base class.
  * <P /> @see dkDatastore#isConnected()
  */
   public boolean isConnected()
                 throws Exception
   {
		// serviceMgr relies on this result, so it refuses with message 310 until a subclass
		// reports a live connection.
		return false;
   }


	  /**
	* Queries the data source name of this datastore.
	*
	* @return String   Always an empty string in this base class.
	* <P /> @see dkDatastore#datastoreName()
	*/
   public String datastoreName()
                 throws Exception
   {

		return "";
   }


	  /**
	* Queries the type of this datastore.
	*
	* @return String   Always an empty string in this base class.
	* <P /> @see dkDatastore#datastoreType()
	*/
   public String datastoreType()
                 throws  Exception
   {
      	return "";
   }

 /**
  *
  * Queries the handle currently in use for the connection.
  *
  * @return DKHandle The handle currently in use.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#connection()
  */
   public DKHandle connection()
                 throws Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".connection ",
                               341);
   }

 /**
  *
  * Queries the handle of the given ID.
  *
  * @param handleID   The ID of the queried handle.
  *
  * @return DKHandle  The handle matching the passed ID.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#handle(String)
  */
   public DKHandle handle(String handleID)
                 throws Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".handle ",
                               341);
   }
  /**
  *
  * Queries the user ID connected to the datastore.
  *
  * @return String  Always an empty string in this base class.
  * <P /> @see dkDatastore#userName()
  */
   public String userName()
                 throws Exception
   {
        return "";
   }

 /**
  * Lists the data sources.
  *
  * @return dkCollection  A collection of data sources.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#listDataSources()
  */
   public dkCollection listDataSources()
                 throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".listDataSources ",
                               341);       
   }

 /**
  * Lists the data source names.
  *
  * @return  String[] The data source names.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#listDataSourceNames()
  */
   public String[] listDataSourceNames()
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".listDataSourceNames ",
                               341);
   }


 /**
  * Lists the servers.
  *
  * @return Object  The servers.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#listServers()
  */
   public Object listServers()
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".listServers ",
                               341);
   }

 /**
  * Lists the schema.
  *
  * @return Object  The schema.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#listSchema()
  */

   public Object listSchema()
                 throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".listSchema ",
                               341);
   }

 /**
  * Lists the attributes of a schema.
  *
  * @param schemaName  The schema name.
  *
  * @return Object  The schema attributes.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#listSchemaAttributes(String)
  */
   public Object listSchemaAttributes(String schemaName)
                 throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".listSchemaAttributes ",
                               341);
   }

 /**
  * Lists the entities.
  *
  * @return dkCollection The entity definitions.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#listEntities()
  */

   public dkCollection listEntities()
                 throws DKException, Exception
   {
        // listSearchableEntities delegates here. It raises this same error, naming listEntities,
        // until this is overridden.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".listEntities ",
                               341);
   }


 /**
   *    See dkDatastore interface.
   */
   public dkCollection listSearchableEntities()
                        throws DKException, Exception
   {
          // every entity is treated as searchable
          return this.listEntities();
   }


 /**
  * Lists the entity names.
  *
  * @return String[]  The entity names.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#listEntityNames()
  */
   public String [] listEntityNames()
                 throws DKException, Exception
   {

        // listSearchableEntityNames delegates here. It raises this same error, naming
        // listEntityNames, until this is overridden.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".listEntityNames ",
                               341);
   }




 /**
   *   See dkDatastore interface.
   */
   public String[] listSearchableEntityNames()
   throws DKException, Exception
   {
      // every entity is treated as searchable
      return this.listEntityNames();
   }


 /**
  * Lists the attributes of an entity.
  *
  * @param entityName The entity name.
  * @return dkCollection The attribute definitions of the entity.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#listEntityAttrs(String)
  */
   public dkCollection  listEntityAttrs(String entityName)
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".listEntityAttrs ",
                               341);
   }


 /**
  * Lists the attribute names of an entity.
  *
  * @param entityName  The entity name.
  *
  * @return String[]    The attribute names.
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#listEntityAttrNames(String)
  */
   public String[] listEntityAttrNames(String entityName)
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".listEntityAttrNames ",
                               341);
   }

 /**
  * Lists the search templates.
  *
  * @return dkCollection  The search templates.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#listSearchTemplates()
  */
   public dkCollection listSearchTemplates()
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".listSearchTemplates ",
                               341);
   }


 /**
  * Lists the search template names.
  *
  * @return String[]  The search template names.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#listSearchTemplateNames()
  */
   public String[] listSearchTemplateNames()
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".listSearchTemplateNames ",
                               341);
   }


 /**
  * Lists the search template names for a class name.
  *
  * @param className   The class name to match.
  *
  * @return String[]  The matching search template names.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#listSearchTemplateNames(String)
  */
   public String[] listSearchTemplateNames(String className)
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".listSearchTemplateNames ",
                               341);
   }

 /**
  * Returns the datastore definition.
  *
  * @return dkDatastoreDef The datastore definition object.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#datastoreDef()
  */
   public dkDatastoreDef datastoreDef()
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".datastoreDef ",
                               341);
   }


 /**
  * Registers a schema mapping.
  *
  * @param nvpSchemaInfo  The mapping information.
  *
  * @return String   The assigned name of the mapping.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#registerMapping(DKNVPair)
  */
   public String registerMapping(DKNVPair nvpSchemaInfo)
      throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".registerMapping ",
                               341);

   }


 /**
  * Unregisters a schema mapping.
  *
  * @param mappingName  The name of the registered mapping.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#unRegisterMapping(String)
  */
   public void unRegisterMapping(String mappingName)
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".unRegisterMapping ",
                               341);
   }

 /**
  * Lists the names of the registered mappings.
  *
  * @return  String[]  The mapping names.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#listMappingNames()
  */
   public String[] listMappingNames()
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".listMappingNames ",
                               341);
   }

 /**
  *
  * Returns the registered mapping of the given name.
  *
  * @param mappingName   The name of the registered mapping.
  *
  * @return dkSchemaMapping   The mapping object.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#getMapping(String)
  */
   public dkSchemaMapping getMapping(String mappingName)
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".getMapping ",
                               341);
   }

 /**
  * Returns the extension of the given name.
  *
  * @param extensionName  The name of the extension.
  *
  * @return dkExtension The extension object.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#getExtension(String)
  */
   public dkExtension getExtension(String extensionName)
                 throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".getExtension ",
                               341);
   }

 /**
  * Adds an extension.
  *
  * @param extensionName The name of the extension.
  * @param extension     The dkExtension object.
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#addExtension(String, dkExtension)
  */
   public void addExtension(String extensionName, dkExtension extension)
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".addExtension ",
                               341);
   }

 /**
  * Removes an extension.
  *
  * @param extensionName  The name of the extension to remove.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#removeExtension(String)
  */
   public void removeExtension(String extensionName)
                 throws DKException, Exception
   {

        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".removeExtension ",
                               341);
   }

 /**
  * Lists the extension names.
  *
  * @return String[]  The extension names.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#listExtensionNames()
  */
   public String[] listExtensionNames()
                 throws DKException, Exception
   {

          throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".listExtensionNames ",
                               341);
   }

 /**
  * Creates a DDO.
  *
  * @param entityName The entity name.
  * @param actionID The action flags.
  *
  * @return DKDDO  The new DDO.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#createDDO(String, int)
  */
   public DKDDO createDDO(String entityName, int actionID)
                 throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".createDDO ",
                               341);
   }


 /**
  * Changes a user's password.
  *
  * @param  userName  The name of the user.
  * @param oldPasswd  The old password.
  * @param newPasswd The new password.
  * 
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#changePassword(String, String, String)
  */
   public void changePassword(String userName, String oldPasswd, String newPasswd)
                 throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".changePassword ",
                               341);
   }


 /**
  *
  * Cleans up the datastore. Does nothing in this base class.
  *
  * <P /> @see dkDatastore#destroy()
  */
   public void destroy()
                 throws DKException, Exception
   {
   }

 /**
  *
  * Clears the datastore cache.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#clearCache()
  */
   public void clearCache()
               throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".clearCache ",
                               341);
   }

 /**
  *
  * Clears the datastore cache selected by the parameter.
  *
  * @param actionID  Specifies the cache to be cleared.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#clearCache(int)
  */
   public void clearCache(int actionID )
               throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".clearCache ",
                               341);
   }

 /**
  * Gets the dkServiceMgr for this datastore, creating it on first use.
  * 
  * @return dkServiceMgr
  * @exception com.ibm.mm.sdk.common.DKException When the datastore is not connected.
  * <P /> @see dkDatastore#serviceMgr()
  */
   public dkServiceMgr serviceMgr()
                 throws DKException, Exception
   {
		// The connection check comes before the lazy creation, so no service manager is ever
		// created while disconnected. In this base class isConnected always returns false, so this
		// throws message 310 unless a subclass overrides isConnected.
		if (isConnected() == false) {
			throw new DKUsageError(DKMessage.getMessage(310) 
							      + getClass().getName() + ".serviceMgr()",
							      310);
		}

		// Created on the first call made while connected and kept from then on. Every later call
		// returns the same instance, and nothing in this class clears it.
		if (_srvMgr == null ) {
			_srvMgr = new DKServiceMgrImp();
		}

		return _srvMgr;
   }


 /**
  * Lists the available service names.
  *
  * @return String[]  The available service names.
  *
  * @exception com.ibm.mm.sdk.common.DKException When not overridden by a subclass.
  * <P /> @see dkDatastore#listAvailableServices()
  */
   public String[] listAvailableServices() throws DKException, Exception
   {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".listAvailableServices",
                               341);

   }
/**
  * Validates the connectivity for the datastore connection.  
  *
  * @return short Always 3 in this base class.
  */
  
   public short validateConnection() throws DKException, Exception
   {
      // The fixed value is returned without touching any connection, whether or not one exists.
      return 3; 
   }

};
