package com.ibm.mm.sdk.client;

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
import com.ibm.mm.sdk.remote.dkRemoteDatastore;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client-side datastore that forwards its services to an internal remote datastore.
 * Operations that are not available throw a DKUsageError.
 */

public class dkAbstractDatastore extends dkClientDatastore implements DKConstant, DKMessageId, java.rmi.Remote
{   
    //////////////////////////////////////////////////////////////////////////////////////////////
    //                                                                                          //
    //                                    Fields                                                //
    //                                                                                          //
    //////////////////////////////////////////////////////////////////////////////////////////////
    private dkRemoteDatastore 			_intDS = null;
    /**
     * This is set only by serviceMgr(), and only after a successful connection check.
     */
    private dkServiceMgr _srvMgr = null;

    private static final String copyright =
            "\n\nLicensed Materials - Property of IBM\n"
            + "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright IBM Corp. 1998, 2004. "
            + "All Rights Reserved.\n"
            + "US Government Users Restricted Rights - "
            + "Use, duplication or\n"
            + "disclosure restricted by GSA ADP "
            + "Schedule Contract with IBM Corp.\n\n";

    //////////////////////////////////////////////////////////////////////////////////////////////
    //                                                                                          //
    //                                    Constructors                                          //
    //                                                                                          //
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Default constructor.
     * @throws DKException 
     */
    public dkAbstractDatastore()
	    throws DKException, java.rmi.RemoteException, java.lang.Exception  {
    }  

    //////////////////////////////////////////////////////////////////////////////////////////////
    //                                                                                          //
    //                                  Public Methods                                          //
    //                                                                                          //
    //////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Connects with credentials through the internal datastore.
	 */
	public void connectWithCredential(String userName, DKAuthenticationData authData,
			String userPWD, String groupList, String idmiUserMap) 
					throws com.ibm.mm.sdk.common.DKLogonFailure, DKException, java.rmi.RemoteException, java.lang.Exception 
					{
		// Without an internal datastore this call does nothing and throws no logon failure, and
		// isConnected() stays false.
		if( _intDS != null ) {
			_intDS.connectWithCredential(userName, authData, userPWD, groupList, idmiUserMap);
		}
	} 
	/**
	 * Connects with credentials through the internal datastore.
	 */
	public void connectWithCredential(String userName, DKAuthenticationData authData,
			String userPWD) 
					throws com.ibm.mm.sdk.common.DKLogonFailure, DKException, java.rmi.RemoteException, java.lang.Exception 
					{
		// Without an internal datastore this call does nothing and throws no logon failure.
		if( _intDS != null ) {
			_intDS.connectWithCredential(userName, authData, userPWD);
		}
	} 

	/**
	 * Connects through the internal datastore.
	 */
	public void connect(String userName, String password, String userPWD, String groupList)
		throws DKException, java.rmi.RemoteException, java.lang.Exception {
		// Without an internal datastore this call does nothing, and isConnected() stays false.
		if( _intDS != null ) {
			_intDS.connect(userName, password, userPWD, groupList);
		}
	}
	/**
	 * Disconnects through the internal datastore.
	 */
	public void disconnect()
	   throws DKException, java.rmi.RemoteException, java.lang.Exception {
		if( _intDS != null ) {
			_intDS.disconnect();
		}
	}

	/**
	 * Get the value of a datastore option.
	 * 
	 * @return the value of the specified datastore option, or null without an internal datastore.
	 */
	public Object getOption(int option) 
			throws DKException, java.rmi.RemoteException, java.lang.Exception {
		// A null return cannot tell an unset option apart from a missing internal datastore.
		Object retValue = null;

		if( _intDS != null ) {
			retValue = _intDS.getOption(option);
		}
		return retValue;
	}

	/**
	 * Set the value of a datastore option.
	 * 
	 * @param option Option to be modified.
	 * @param buf Value to associate with the specified option.
	 */
	public void setOption(int option, Object buf) 
	throws DKException, java.rmi.RemoteException, java.lang.Exception {
        // Without an internal datastore the option is dropped silently.
        if( _intDS != null ) {
			_intDS.setOption( option, buf );	
        }
    }

	//////////////////////////////////////////////////////////////////////////////////////////////
	//
	// querying assets 
	//
	//////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Evaluates a query string and attaches this datastore to the returned DDOs.
     *
     * @param expr The query expression.
     * @param querLang The query language used in <TT>expr</TT>.
     * @param parmList Property name/value pairs.
     * @return corresponding query results
     */
    public Object evaluate(java.lang.String expr, short querLang, DKNVPair parmList[])
    		throws DKException, java.rmi.RemoteException, java.lang.Exception {
		Object retVal=null;
        dkCollection collection=null;

		if( _intDS !=  null ) {
			Object datastore=null;
			dkIterator iterator;
			retVal=null;
			datastore=null;
			// The result is cast to dkCollection, so a non-collection result throws
			// ClassCastException. Each element is then cast to DKDDO and passed through setDDO.
			collection = (dkCollection)_intDS.evaluate(expr, querLang, parmList) ;
			if (collection != null) {
					iterator = collection.createIterator();
					while (iterator.more()) {
						setDDO((DKDDO)iterator.next());
                	}
				}
			// A null result from the internal datastore is returned as null without error.
			retVal= collection;
        }
        return retVal;
    }

    /**
     * Evaluates a query object and attaches this datastore to the returned DDOs.
     *
     * @param query The query object; its datastore is set to this datastore.
     * @return corresponding query results
     */
    public Object evaluate(dkQuery query) 
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        Object retVal=null;
        dkCollection collection=null;

        if( _intDS !=  null ) {
			Object datastore=null;
			dkIterator iterator;
			retVal=null;
			datastore=null;
			// The query is bound to this datastore before it is passed to the internal datastore.
			query.setDatastore(this);
			// Same result handling as the string overload: cast to dkCollection, then each element
			// attached through setDDO.
			collection = (dkCollection)_intDS.evaluate(query) ;
			if (collection != null) {
					iterator = collection.createIterator();
					while (iterator.more()) {
						setDDO((DKDDO)iterator.next());
                	}
				}
			// The query is bound again after evaluation. Whatever the internal evaluate did to it,
			// the query afterwards refers to this datastore.
			query.setDatastore(this);
			retVal= collection;
        }
        return retVal;
    }

    /**
     * Evaluates a query expression and attaches this datastore to the returned DDOs.
     * @param expr The query expression.
     * @return corresponding query results
     */
    public Object evaluate(DKCQExpr expr)
		throws DKException, java.rmi.RemoteException, java.lang.Exception {
        Object retVal=null;
        dkCollection collection=null;
        if( _intDS !=  null ) {
			Object datastore=null;
			dkIterator iterator;
			retVal=null;
			datastore=null;
			// Same result handling as the string overload: cast to dkCollection, then each element
			// attached through setDDO.
			collection = (dkCollection)_intDS.evaluate(expr) ;
			if (collection != null) {
					iterator = collection.createIterator();
					while (iterator.more()) {
						setDDO((DKDDO)iterator.next());
                	}
				}
			retVal= collection;
        }
        return retVal;
    }

    /**
     * Executes a Search Template
     * @param expr The template object.
     * @return corresponding query results
     */
    public Object evaluate(dkSearchTemplate expr)
		throws DKException, java.rmi.RemoteException, java.lang.Exception {
        Object retVal=null;
        dkCollection collection=null;
        // A null template is rejected with usage error 303 before any other work. A non-null one
        // is turned into a DKCQExpr and handled by that overload.
        if (expr == null)
			throw new DKUsageError(DKMessage.getMessage(303) + ": " + DKMessage.getMessage(385), 303); 
        return evaluate(expr.createQueryExpr());
    }


    /**
     * Not available; always throws a DKUsageError.
     */
    public dkResultSetCursor execute(java.lang.String expr, short language, DKNVPair parmList[])
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        // These execute overloads do not forward to the internal datastore and always throw usage
        // error 341.
        throw new DKUsageError(DKMessage.getMessage(341) + getClass( ).getName( ) + ".execute ", 341);
    }
 	
    /**
     * Not available; always throws a DKUsageError.
     */
    public dkResultSetCursor execute(dkQuery query)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".execute ", 341);
    }

    /**
     * Not available; always throws a DKUsageError.
     */
    public dkResultSetCursor execute(DKCQExpr expr)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".execute ", 341);
    }

    /**
     * Executes a Search Template through its query expression.
     */
    public dkResultSetCursor execute(dkSearchTemplate expr)
		throws DKException, java.rmi.RemoteException, java.lang.Exception {
        // A null template is rejected with usage error 303.
        if (expr == null)
			throw new DKUsageError(DKMessage.getMessage(303) + ": " + DKMessage.getMessage(385), 303);
        // This goes to execute(DKCQExpr). In this class that method always throws usage error 341,
        // so a non-null template ends there unless a subclass overrides it.
        return execute(expr.createQueryExpr());
    }

    /**
     * Not available; always throws a DKUsageError.
     */
     public void executeWithCallback (dkQuery query, dkCallback cb)
    		 throws DKException, java.rmi.RemoteException, java.lang.Exception {
        // Callback execution is not forwarded to the internal datastore and always throws usage
        // error 341.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".executeWithCallback ", 341);
    }
    /**
     * Not available; always throws a DKUsageError.
     */
     public void executeWithCallback (String queryText, 
    		 short queryLanguage, 
    		 DKNVPair parms[], 
    		 dkCallback cb)
    		 throws DKException, java.rmi.RemoteException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".executeWithCallback ", 341);
    }

    /**
     * Not available; always throws a DKUsageError.
     */
     public void executeWithCallback(DKCQExpr expr, dkCallback cb)
        throws DKException, java.rmi.RemoteException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".executeWithCallback ", 341);
    }

    /**
     * Executes a Search Template with a callback through its query expression.
     * 
	 * @param expr The search template.
	 * @param cb The callback.
     */
    public void executeWithCallback(dkSearchTemplate expr, dkCallback cb)
		throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if (expr == null)
			throw new DKUsageError(DKMessage.getMessage(303) + ": " + DKMessage.getMessage(385), 303);
        // This goes to executeWithCallback(DKCQExpr, dkCallback). In this class that method always
        // throws usage error 341 unless a subclass overrides it.
        executeWithCallback(expr.createQueryExpr(), cb);
	}

    /**
     * Creates a query without executing it.
     *
     * @param expr The query expression string.
     * @param language The query language used in expr.
     * @param parmList Property name/value pairs.
     *
     * @return The query object, or null without an internal datastore.
     */
    public dkQuery createQuery(java.lang.String expr, short language, DKNVPair parmList[])
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
		dkQuery query=null;
		if( _intDS != null ) {
			query = _intDS.createQuery(expr, language, parmList) ;
			// The new query is bound to this datastore, so evaluating it later comes back through
			// this class.
			query.setDatastore(this);
			return query;
		}
		return query;
    }
    /**
     * Creates a query without executing it.
     *
     * @param expr The query expression.
     *
     * @return The query object, or null without an internal datastore.
     */
    public dkQuery createQuery (DKCQExpr expr)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
		dkQuery query=null;
		if( _intDS != null ) {
			query = _intDS.createQuery(expr);
			// The new query is bound to this datastore, so evaluating it later comes back through
			// this class.
			query.setDatastore(this);
			return query;		
		}
		return query;
    }



	//////////////////////////////////////////////////////////////////////////////////////////////
	//
	// CRUD methods (Create, Read, Update,Delete)
	//
	//////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Not available; always throws a DKUsageError.
     */
    public void addObject (dkDataObject ddo)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        // The single-object operations always throw usage error 341. The collection methods call
        // these, so they throw as well unless the collection is null or empty.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".addObject ", 341);
    }
    /**
     * Not available; always throws a DKUsageError.
     */
    public void addObject (dkDataObject ddo, int action)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".addObject ", 341);
    }
    
    /**
     * Not available; always throws a DKUsageError.
     */
    public void addObject (dkDataObject ddo, DKNVPair params[])
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".addObject ", 341);
    }
    /**
     * Adds each DDO of a collection.
     *
     * @param ddoCollection The collection of DDOs.
     * 
     */
    public void addObjects (dkCollection ddoCollection)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
		dkIterator iterator;
        dkDataObject ddo;
        // A null or empty collection returns without error. Otherwise each element is cast to
        // DKDDO and passed to the single-object addObject. In this class that method throws on the
        // first element, and elements already handled stay handled.
        if (ddoCollection != null) {
			iterator = ddoCollection.createIterator();
			while (iterator.more()) {
				ddo = (DKDDO)iterator.next();
				addObject(ddo);
			}
			iterator = null;
			ddo = null;
        }     
    }
    /**
     * Adds each DDO of a collection using the action parameter.
     *
     * @param ddoCollection The collection of DDOs.
     * @param action Action to take.
     * 
     */
     public void addObjects(dkCollection ddoCollection, int action)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
		dkIterator iterator;
        DKDDO ddo;
        // Same pattern as addObjects(dkCollection): a null collection is a no-op, and each element
        // must be a DKDDO.
        if (ddoCollection != null) {
			iterator = ddoCollection.createIterator();
			while (iterator.more()) {
				ddo = (DKDDO)iterator.next();
				addObject(ddo,action);
			}
			iterator = null;
			ddo = null;
        }     
     }
    /**
     * Adds each DDO of a collection.
     *
     * @param ddoCollection The collection of DDOs.
     * @param params Property name/value pairs.
     * 
     */
    public void addObjects(dkCollection ddoCollection, DKNVPair params[])
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
		dkIterator iterator;
        DKDDO ddo;
        if (ddoCollection != null) {
			iterator = ddoCollection.createIterator();
			while (iterator.more()) {
				ddo = (DKDDO)iterator.next();
				addObject(ddo,params);
			}
			iterator = null;
			ddo = null;
        }     
    }

    /**
     * Not available; always throws a DKUsageError.
     */
    public void deleteObject (dkDataObject ddo)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".deleteObject ", 341);
    }
    /**
     * Not available; always throws a DKUsageError.
     */
     public void deleteObject (dkDataObject ddo, int action)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".deleteObject ", 341);
    }
    /**
     * Not available; always throws a DKUsageError.
     */
    public void deleteObject (dkDataObject ddo, DKNVPair params[])
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".deleteObject ", 341);
    }
    /**
     * Deletes each DDO of a collection.
     *
     * @param ddoCollection collection of DDO objects to delete.
     * 
     */
    public void deleteObjects (dkCollection ddoCollection)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
		dkIterator iterator;
        DKDDO ddo;
        // A null or empty collection returns without error. Otherwise each element is cast to
        // DKDDO and passed to deleteObject. In this class that method throws on the first element.
        if (ddoCollection != null) {
			iterator = ddoCollection.createIterator();
			while (iterator.more()) {
				ddo = (DKDDO)iterator.next();
				deleteObject(ddo);
			}
			iterator = null;
			ddo = null;
        }     
    }
    /**
     * Deletes each DDO of a collection.
     *
     * @param ddoCollection collection of DDO objects to delete.
     * @param action Action to take.
     * 
     */
    public void deleteObjects (dkCollection ddoCollection, int action)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
		dkIterator iterator;
        DKDDO ddo;
        if (ddoCollection != null) {
			iterator = ddoCollection.createIterator();
			while (iterator.more()) {
				ddo = (DKDDO)iterator.next();
				deleteObject(ddo,action);
			}
			iterator = null;
			ddo = null;
        }     
    }
    /**
     * Deletes each DDO of a collection.
     *
     * @param ddoCollection The collection of DDOs.
     * @param params Property name/value pairs.
     * 
     */
    public void deleteObjects (dkCollection ddoCollection, DKNVPair params[])
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
		dkIterator iterator;
        DKDDO ddo;
        if (ddoCollection != null) {
			iterator = ddoCollection.createIterator();
			while (iterator.more()) {
				ddo = (DKDDO)iterator.next();
				deleteObject(ddo,params);
			}
			iterator = null;
			ddo = null;
        }     
    }

    /**
     * Not available; always throws a DKUsageError.
     */
    public void retrieveObject (dkDataObject ddo)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".retrieveObject ", 341);
    }
    /**
     * Not available; always throws a DKUsageError.
     */
    public void retrieveObject (dkDataObject ddo, int retrieveType)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".retrieveObject ", 341);
    }
    /**
     * Not available; always throws a DKUsageError.
     */
     public void retrieveObject (dkDataObject ddo, DKNVPair params[])
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".retrieveObject ", 341);
    }
    /**
     * Retrieves each DDO of a collection.
     *
     * @param ddoCollection The collection of DDOs.
     * 
     */
     public void retrieveObjects (dkCollection ddoCollection)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
		dkIterator iterator;
        DKDDO ddo;
        // A null or empty collection returns without error. Otherwise each element is cast to
        // DKDDO and passed to retrieveObject. In this class that method throws on the first
        // element.
        if (ddoCollection != null) {
			iterator = ddoCollection.createIterator();
			while (iterator.more()) {
				ddo = (DKDDO)iterator.next();
				retrieveObject(ddo);
			}
			iterator = null;
			ddo = null;
        }     
    }
    /**
     * Retrieves each DDO of a collection.
     * 
     * @param ddoCollection The collection of DDOs.
     * @param retrieveType retrieve object by type.
     */
    public void retrieveObjects (dkCollection ddoCollection, int retrieveType)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
		dkIterator iterator;
        DKDDO ddo;        
        if (ddoCollection != null) {
			iterator = ddoCollection.createIterator();
			while (iterator.more()) {
				ddo = (DKDDO)iterator.next();
				retrieveObject(ddo,retrieveType);
			}
			iterator = null;
			ddo = null;
        }     
        }
    /**
     * Retrieves each DDO of a collection.
     *
     * @param ddoCollection The collection of DDOs.
     * @param params Property name/value pairs.
     * 
     */
     public void retrieveObjects (dkCollection ddoCollection, DKNVPair params[])
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
		dkIterator iterator;
        DKDDO ddo;

        if (ddoCollection != null) {
			iterator = ddoCollection.createIterator();
			while (iterator.more()) {
				ddo = (DKDDO)iterator.next();
				retrieveObject(ddo,params);
			}
			iterator = null;
			ddo = null;
        }          
    }

    /**
     * Not available; always throws a DKUsageError.
     */
     public void updateObject (dkDataObject ddo)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".updateObject ", 341);
    }

    /**
     * Not available; always throws a DKUsageError.
     */
     public void updateObject (dkDataObject ddo, int updateType)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".updateObject ", 341);
    }

    /**
     * Not available; always throws a DKUsageError.
     */
    public void updateObject (dkDataObject ddo, DKNVPair params[])
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".updateObject ", 341);
    }

    /**
     * Updates each DDO of a collection.
     * 
     * @param ddoCollection The collection of DDO objects.
     * 
     */
    public void updateObjects (dkCollection ddoCollection)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
		dkIterator iterator;
        DKDDO ddo;
        // A null or empty collection returns without error. Otherwise each element is cast to
        // DKDDO and passed to updateObject. In this class that method throws on the first element.
        if (ddoCollection != null) {
			iterator = ddoCollection.createIterator();
			while (iterator.more()) {
				ddo = (DKDDO)iterator.next();
				updateObject(ddo);
			}
			iterator = null;
			ddo = null;
        }     
    }
    /**
     * Updates each DDO of a collection.
     *
     * @param ddoCollection The collection of DDOs.
     * @param updateType Type of update.
     */
    public void updateObjects (dkCollection ddoCollection, int updateType)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
		dkIterator iterator;
        DKDDO ddo;
        if (ddoCollection != null) {
			iterator = ddoCollection.createIterator();
			while (iterator.more()) {
				ddo = (DKDDO)iterator.next();
				updateObject(ddo,updateType);
			}
			iterator = null;
			ddo = null;
        }     
    }
    /**
     * Updates each DDO of a collection.
     * 
     * @param ddoCollection The collection of DDO objects.
     * @param params Property name/value pairs.
     * 
     */
    public void updateObjects (dkCollection ddoCollection, DKNVPair params[])
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
		dkIterator iterator;
        DKDDO ddo;
        if (ddoCollection != null) {
			iterator = ddoCollection.createIterator();
			while (iterator.more()) {
				ddo = (DKDDO)iterator.next();
				updateObject(ddo,params);
			}
			iterator = null;
			ddo = null;
        }     
    }

    /**
     * Starts a transaction on the internal datastore.
     */
    public void startTransaction ( )
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        // Without an internal datastore the transaction calls do nothing and raise no error.
        if( _intDS != null ) {
			_intDS.startTransaction ( );
        }
	}
    /**
     * Commits the transaction on the internal datastore.
     */
     
    public void commit ( )
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
        if( _intDS != null ) {
			_intDS.commit ( );
        }
    }
    /**
     * Rolls back the transaction on the internal datastore.
     */
    public void rollback ( )
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
           if( _intDS != null ) {
			_intDS.rollback ( );
        }
	}

	//////////////////////////////////////////////////////////////////////////////////////////////
	//
	// retrieving datastore wide attributes
	//
	//////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Returns the connect state reported by the internal datastore.
	 * 
	 * @return true if connected
	 */
    public boolean isConnected ( )  throws java.rmi.RemoteException, java.lang.Exception {

		// The result is false until an internal datastore is set.
		boolean retVal=false;

	    if( _intDS != null ) {
			retVal=_intDS.isConnected();
		}
        return(retVal);
    }

	/**
	 * Returns the datastore name.
	 */
    public java.lang.String datastoreName ( ) throws java.rmi.RemoteException, java.lang.Exception
	{
		// The name is an empty string, not null, when there is no internal datastore.
		String retVal="";
		if( _intDS != null ) {
			retVal=_intDS.datastoreName();
		}
		return(retVal);
	}

	/**
	 * Returns the datastore type.
	 */
    public java.lang.String datastoreType ( )  throws java.rmi.RemoteException, java.lang.Exception
	{
		// The type is an empty string, not null, when there is no internal datastore.
		String retVal="";

		if( _intDS != null ) {
			retVal=_intDS.datastoreType();
		}
		return(retVal);
	}

	/**
	 * Returns the connection handle.
	 */
    public DKHandle connection( ) throws java.rmi.RemoteException, java.lang.Exception
	{
		// The handle is null without an internal datastore.
		DKHandle retVal=null;
		if( _intDS != null ) {
			retVal=_intDS.connection();
		}
		return(retVal);
	}


	//////////////////////////////////////////////////////////////////////////////////////////////
	//
	// List Datastore
	//
	//////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Returns the handle of the given name from the internal datastore.
     */
    public DKHandle handle(java.lang.String datastoreName) throws java.rmi.RemoteException, java.lang.Exception
	{
		DKHandle retVal=null;

		if( _intDS != null ) {
			retVal=_intDS.handle(datastoreName);
		}
		return(retVal);
	}
    /**
     * Lists the data sources as server definitions attached to this datastore.
     *
     * @return the collection of server definitions
     */
    public dkCollection listDataSources () throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		dkCollection retVal=null;


		if( _intDS != null ) {
			retVal=_intDS.listDataSources();
			// Each element is cast to dkServerDef and bound to this datastore. A member of another
			// type throws ClassCastException.
			if (retVal != null) {
				 dkIterator iterator = retVal.createIterator();
				 dkServerDef serverDef=null;
				 while (iterator.more()) {
					serverDef = (dkServerDef) iterator.next();
					serverDef.setDatastore(this);
				 }					
	
			}
		}
		return(retVal);
	}

    /**
     * Gets the names of the data sources.
     */
    public java.lang.String[] listDataSourceNames ( )
		throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		// The name list is null, not an empty array, without an internal datastore.
		String retVal[]=null;

		if( _intDS != null ) {
			retVal=_intDS.listDataSourceNames();
		}
		return(retVal);
	}

    public Object listServers ( )
		throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		// The server list is passed through as is, with no datastore binding on its elements.
		Object retVal=null;

		if( _intDS != null ) {
			retVal=_intDS.listServers();
		}
		return(retVal);
	}

    public Object listSchema ( )
		throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		// The schema is passed through as is.
		Object retVal=null;

		if( _intDS != null ) {
			retVal=_intDS.listSchema();
		}
		return(retVal);
	}

    public Object listSchemaAttributes (java.lang.String schemaEntry)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		Object retVal=null;

		if( _intDS != null ) {
			retVal=_intDS.listSchemaAttributes(schemaEntry);
		}
		return(retVal);
	}

    /**
     * Lists the entities as entity definitions attached to this datastore.
     */
    public dkCollection listEntities () throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		dkCollection retVal=null;

		if( _intDS != null ) {
			retVal=_intDS.listEntities();
			// Each element is cast to dkEntityDef and bound to this datastore, like the server
			// definitions in listDataSources.
			if (retVal != null) {
				 dkIterator iterator = retVal.createIterator();
				 dkEntityDef entityDef=null;
				 while (iterator.more()) {
					entityDef = (dkEntityDef) iterator.next();
					entityDef.setDatastore(this);
				 }
			}
		}
		return(retVal);
	}

    public dkCollection listSearchableEntities () throws DKException, java.lang.Exception
	{
		// The searchable entities are the same entity list, with the definitions already bound to
		// this datastore.
		return listEntities();
	}

    public java.lang.String[] listEntityNames ( )
		throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		String retVal[]=null;

		if( _intDS != null ) {
			retVal=_intDS.listEntityNames();
		}
		return(retVal);
	}

    public java.lang.String[] listSearchableEntityNames ( )
		throws DKException, java.lang.Exception
	{
		// The searchable entity names are the same list as listEntityNames.
		return listEntityNames();
	}

    /**
     * Lists the attributes of an entity as attribute definitions attached to this datastore.
     */
    public dkCollection listEntityAttrs (java.lang.String entityName)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		dkCollection retVal=null;

		if( _intDS != null ) {
			retVal=_intDS.listEntityAttrs(entityName);
			// Each element is cast to dkAttrDef and bound to this datastore.
			if (retVal != null) {
				 dkIterator iterator = retVal.createIterator();
				 dkAttrDef attrDef=null;
				 while (iterator.more()) {
					attrDef = (dkAttrDef) iterator.next();
					attrDef.setDatastore(this);
				 }
			}
		}
		return(retVal);
	}

    public java.lang.String[] listEntityAttrNames (java.lang.String entityName)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		String retVal[]=null;

		if( _intDS != null ) {
			retVal=_intDS.listEntityAttrNames(entityName);
		}
		return(retVal);
	}

	/**
	 * Registers a mapping with the internal datastore.
	 */
    public java.lang.String  registerMapping(DKNVPair opts)
	throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		// The mapping name is an empty string without an internal datastore.
		String retVal="";
		if( _intDS != null ) {
			retVal=_intDS.registerMapping(opts);
		}
		return(retVal);
	}

    public void  unRegisterMapping(java.lang.String mappingName)
	   throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		// Without an internal datastore nothing is unregistered and no error is raised.
		if( _intDS != null ) {
			_intDS.unRegisterMapping(mappingName);
		}
	}


	/**
	 * Lists the mapping names of the internal datastore.
	 */
    public java.lang.String[]  listMappingNames()
		throws DKException, java.rmi.RemoteException, java.lang.Exception 
	{
		String retVal[]=null;
		if( _intDS != null ) {
			retVal=_intDS.listMappingNames();
		}
		return(retVal);
	}


	/**
	 * Returns a schema mapping object registered in the internal datastore.
	 */
    public dkSchemaMapping getMapping (java.lang.String mapName)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
		dkSchemaMapping retVal=null;
		if( _intDS != null ) {
			retVal=_intDS.getMapping(mapName);
		}
		return(retVal);
	}
  
	//////////////////////////////////////////////////////////////////////////////////////////////
 	//
     // dkExtension not implemented
     //  getExtension
     //  addExtension
     //  removeExtension
     //  listExtensionNames
	//////////////////////////////////////////////////////////////////////////////////////////////

    /**
	 * getExtension
	 */
    public dkExtension getExtension(java.lang.String extName)  throws DKException, java.rmi.RemoteException, java.lang.Exception{
        // Extensions are not handled by this class. All four extension methods throw usage error
        // 341 with the method name appended.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".getExtension ", 341);
    }

    /**
	 * addExtension
	 */
    public void addExtension(java.lang.String extName, dkExtension extension) throws DKException, java.rmi.RemoteException, java.lang.Exception{
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".addExtension ", 341);
    }
   /**
     * removeExtension
     */
    public void removeExtension(java.lang.String extName) throws DKException, java.rmi.RemoteException, java.lang.Exception{
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".removeExtension ", 341);
    }
    
    /**
     * listExtensionNames
     */
    public java.lang.String[] listExtensionNames()  throws DKException, java.rmi.RemoteException, java.lang.Exception{
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".listExtensionNames ", 341);
    }

	//////////////////////////////////////////////////////////////////////////////////////////////
	// not implemented
	/////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Not supported.
     */
    public dkCollection listSearchTemplates()
		throws DKException, java.rmi.RemoteException, java.lang.Exception 		
	{
	        // Search template listing is not handled by this class and always throws usage error
	        // 341.
	        throw new DKUsageError(DKMessage.getMessage(341) +
		   getClass().getName() + ".listSearchTemplates ", 341);
	}

    /**
	 * not supported
     */
    public java.lang.String[] listSearchTemplateNames()
		throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
	        throw new DKUsageError(DKMessage.getMessage(341) +
		   getClass().getName() + ".listSearchTemplateNames ", 341);
	}

    /**
     * Like the no-argument overload, this always throws usage error 341. The name is not checked.
     */
    public java.lang.String[] listSearchTemplateNames(java.lang.String name)
		throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
	      throw new DKUsageError(DKMessage.getMessage(341) +
		   getClass().getName() + ".listSearchTemplateNames ", 341);
	}

	/**
	* not supported
	*/
    public dkDatastoreDef datastoreDef()
		throws DKException, java.rmi.RemoteException, java.lang.Exception
	{
        // No datastore definition is available here, and the call always throws usage error 341.
        throw new DKUsageError(DKMessage.getMessage(341) +
                               getClass().getName() + ".datastoreDef ", 341);
	}


    /**
	 * Returns the user name of the internal datastore.
	 */
    public java.lang.String userName()   throws java.rmi.RemoteException, java.lang.Exception {
		// The user name is an empty string without an internal datastore.
		String retVal="";
		   if( _intDS != null ) {
			retVal=_intDS.userName();
		}
		return(retVal);
	 }

   /**
    * Creates a DDO through the internal datastore and attaches this datastore to it.
     * 
     * @param typename name to interpret the DDO with.
     * @param serverSpecificData passed on to the internal datastore.
     * @return the newly created DDO.
     */
    public DKDDO createDDO(java.lang.String typename, int serverSpecificData)
		throws DKException, java.rmi.RemoteException, java.lang.Exception			
	{
		DKDDO retVal=null;
	   
		   if( _intDS != null ) {
			retVal=_intDS.createDDO(typename, serverSpecificData);
			// The DDO is bound to this datastore rather than the internal one. Only the DDO itself
			// is set here; its data items are not walked the way setDDO walks them.
			retVal.setDatastore(this);
		}
		return(retVal);

	  }

    /**
     * Changes the password through the internal datastore.
     */
     public void changePassword(java.lang.String userName, java.lang.String 
                                oldPassword,
                                java.lang.String newPassword)
    throws DKException, java.lang.Exception {

		   // Without an internal datastore the password is not changed and no error is raised.
		   if( _intDS != null ) {
			_intDS.changePassword(userName, oldPassword, newPassword);

		}
    }
    /**
     * Does nothing.
     */
	public void destroy () 
    	throws DKException, java.rmi.RemoteException, java.lang.Exception { }

	/**
	 * Clears the cache of the internal datastore.
	 */
     public void clearCache()
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
		   // Without an internal datastore this call does nothing.
		   if( _intDS != null ) {
			_intDS.clearCache();
		}
    }

    /**
     * Clears the cache of the internal datastore.
     */
     public void clearCache(int sclearFlag)
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
	   // The flag is passed through unchanged. Without an internal datastore the call does
	   // nothing.
	   if( _intDS != null ) {
			_intDS.clearCache(sclearFlag);
		}
    }

	  /**
     * Returns the service manager, creating it on first use; requires a connection.
     */
   public dkServiceMgr serviceMgr ()
    throws DKException, java.rmi.RemoteException, java.lang.Exception {
                // Without an internal datastore, isConnected() returns false. The connection check
                // therefore also rejects calls made before setInternalDatastore, using usage error
                // 310.
                if ( !isConnected( ) )
                        throw new DKUsageError(DKMessage.getMessage(310) +
                                                           getClass( ).getName( ) +
                                                           ".serviceMgr()", 310);

                // The manager is created on the first call and the same instance is returned
                // afterwards. It does not come from the internal datastore.
                if (_srvMgr == null)
                        _srvMgr = new com.ibm.mm.sdk.common.DKServiceMgrImp( );

                return(_srvMgr);
                }


    /**
     * Lists the services available on the internal datastore.
     * @return list of services available.
     */
	  public java.lang.String[] listAvailableServices()
	 throws DKException, java.rmi.RemoteException, java.lang.Exception {
		// The list of services is null without an internal datastore.
		String retVal[]=null;
		if( _intDS !=  null ) {
				retVal=_intDS.listAvailableServices();
		}
		return(retVal);
	  }

	/**
	 * Validates the connection through the internal datastore; 3 without one.
	 */
    public short validateConnection()  throws DKException, java.rmi.RemoteException, java.lang.Exception {
		// Without an internal datastore the result is 3. Otherwise it is whatever the internal
		// datastore reports.
		short retVal=3;

		if( _intDS != null ) {
			retVal = _intDS.validateConnection();
		}
		return(retVal);
    }

	  
	
	//internal methods 
	/** @param ds internal datastore */
    protected void  setInternalDatastore( dkRemoteDatastore ds ) {
		// Every forwarding method checks this field for null. Until it is set, those methods are
		// no-ops or return defaults, and passing null returns the object to that state.
		_intDS = ds;
    }

	

   /** Attaches this datastore to the DDO and to the DDOs and XDOs held in its attributes. */
   private void setDDO(DKDDO ddo)
    throws DKException, java.lang.Exception{
       // Most of these locals are never read. Only dataObjectType and dataObject take part in the
       // walk below.
       dkDataObject part = null;
               int tmpNumParts = 0;
               int tmpPartId = 0;
               dkCollection tmpPartsList = null;
               dkIterator tmpPartsIter = null;
               dkDataObjectBase tmpPart = null;
               dkCollection tmpAttrs=null;
               short dataObjectType;
           	   Object dataObject = null;
	       // A null DDO is ignored. Otherwise this datastore is set on the DDO before its items
	       // are read, so every object reached from it ends up bound to this datastore rather than
	       // to the internal one.
	       if(ddo != null) {
				ddo.setDatastore(this);
	       		short attrNum = ddo.dataCount();

				// Data items are numbered from 1 through dataCount() inclusive, so the loop starts
				// at 1 and uses <=. A DDO with no items skips the loop and only gets the datastore
				// set above.
				for (short i=1; i <= attrNum; i++) {
					// The "type" property is read as a Short and unboxed. A value of any other
					// type throws ClassCastException, and a null value throws
					// NullPointerException.
					dataObjectType = ((Short) ddo.getDataPropertyByName(i,"type")).shortValue();
					// Only items with type code 1072 or 1073 are walked. Items of every other type
					// are left as they are, even if they hold DDOs or XDOs.
					if (dataObjectType == 1072 || dataObjectType == 1073) {
						dataObject = ddo.getData(i);
						// An item can hold either a collection of data objects or a single object.
						// Each case is handled in its own branch.
						if (dataObject instanceof dkCollection) {
							dkIterator iterator = ((dkCollection)dataObject).createIterator();
							while (iterator.more()) {
								dkDataObjectBase obj = (dkDataObjectBase)iterator.next();
								// Collection members with protocol 5 are nested DDOs and are
								// handled by recursing into this method. Members with protocol 12
								// are XDOs and only get the datastore set. Members with any other
								// protocol are skipped.
								if (obj.protocol() == 5) {
									setDDO((DKDDO)obj);
								} else if (obj.protocol() == 12) {
									((dkXDO)obj).setDatastore(this);
								}
							}
						} else {
							// A single value is attached only when it is an XDO. A single nested
							// DDO stored directly, outside a collection, is not walked.
							if (dataObject instanceof dkXDO) {
								((dkXDO)dataObject).setDatastore(this);
							}
						}
					}
				}
	       }
   }
}
