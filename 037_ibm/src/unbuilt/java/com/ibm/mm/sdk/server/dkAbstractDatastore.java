/*
 * Supplies default behaviour for the dkDatastore operations, so concrete datastores override only
 * what they support. Most operations fail at once with a DKUsageError built from message 341, the
 * runtime class name and the method name. The others route work through other methods of the same
 * object. Search templates become DKCQExpr expressions passed to the expression overloads,
 * collection operations call the single-object overloads once per element, and credential logon
 * calls connect. Because these calls dispatch virtually, overriding the underlying method makes
 * the convenience variants work too. The only state is a service manager that serviceMgr creates
 * lazily once isConnected reports true.
 */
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
 * dkAbstractDatastore is the base class for all datastore classes used to connect
 * to a content server.  dkAbstractDatastore methods contain code to verify parameter
 * values and to throw a "non-implmemted method" exception.
 * 
 *
 */
public class dkAbstractDatastore extends Object implements dkDatastore, DKConstant, DKMessageId
{
  /**
   * Constructor method
   */
  public dkAbstractDatastore() throws DKException, Exception
  {
  }

  /* (non-Javadoc)
   * @see dkDatastore#connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String, java.lang.String, java.lang.String)
   * @param aName - the datastore name
   * @param authdata - the authentication data holding the mapped userid and password
   * @param option - the connect option string
   * @param mappingServer - mapping server
   * @param mappingDatabase - mapping database
   */
  public void connectWithCredential(String aName,DKAuthenticationData authdata, String option, 
		String mappingServer, String mappingDatabase)
			   throws DKLogonFailure, DKException, Exception
  {
    // The mapping manager is built from the caller's mapping server and database before any logon
    // is tried. Any exception from its constructor therefore ends the method before connect is
    // reached.
    DKUserMappingMgmt usermap = new DKUserMappingMgmt(mappingServer, mappingDatabase);
    // The mapped userid and password are read from authdata, not from the caller's own identity. A
    // null authdata fails here with a NullPointerException before any connect attempt.
    String userId = authdata.getMappedUserid();
    String passwd = authdata.getMappedPassword();
    boolean bLogonOK = false;
    boolean bMapfileFound = false;
    String customDatastoreInfo = null;

    // Get datastore type.
    String datastoreType = datastoreType();
    // The try block covers only the connect call. Exceptions other than DKLogonFailure and
    // DKDatastoreAccessError, including a DKUsageError from the base connect, pass through
    // unchanged.
    try
    {
    	// When authdata has no mapped userid, connect is skipped. The method then returns normally
    	// without throwing, and the connection state is left as it was.
    	if (userId != null)
    	{
	        // This dispatches to the subclass's connect. If a subclass does not override it, the
	        // base version below throws a usage error.
	        connect(aName, userId, passwd, option);
	        bLogonOK = true;					// Success
    	}
    }
    catch (DKLogonFailure ex)
    {
      // Only the message text of the caught failure is carried into the replacement exception.
      String msgErr = ex.getMessage();

      // The new DKLogonFailure carries the original text and code 394. The datastore name fills
      // two argument positions, with a zero between them and the mapped userid last, so the caller
      // sees which name and userid were refused.
      throw new DKLogonFailure(msgErr, 394,
                               aName, 0,
                               aName, userId);
    }
    catch (DKDatastoreAccessError ex)
    {
      // As with the logon failure, only the text of the access error is kept.
      String msgErr = ex.getMessage();

      // The access error is rethrown with code 394 in place of the code the original exception
      // carried.
      throw new DKDatastoreAccessError(msgErr, 394);
    }
  }

  /* (non-Javadoc)
   * @see dkDatastore#connectWithCredential(java.lang.String, com.ibm.mm.sdk.common.DKAuthenticationData, java.lang.String)
   * @param aName - the datastore name
   * @param authdata - the authentication data
   * @param option - the connect option string
   */
  public void connectWithCredential(String aName,DKAuthenticationData authdata, String option)
			  throws DKException, Exception
  {
    // These fallbacks apply when the mapping properties are missing or empty. For example, an
    // unset DK_CM_PROP_MSERVER leaves mappingDbProp as "cmbdb".
    String defaultMappingDb = "cmbdb";
	String defaultMappingSrv = "Fed";
	// Both null and the empty string count as "not configured", so an empty property value never
	// replaces the default.
	String mappingSrvProp = DKMessage.getMapProp("DK_CM_PROP_MTYPE");
	if (mappingSrvProp == null || mappingSrvProp.equals(""))
      mappingSrvProp = defaultMappingSrv;
    // Same fallback rule as above, applied to the second property key.
    String mappingDbProp = DKMessage.getMapProp("DK_CM_PROP_MSERVER");
	if (mappingDbProp == null || mappingDbProp.equals(""))
      mappingDbProp = defaultMappingDb;

    // The single sign-on implementation is chosen by class name at run time, so it only has to be
    // on the classpath when this overload is called.
    PDSSingleSignOn sso = null;
	Class cl = null;
    // Class.forName throws ClassNotFoundException if the named class cannot be loaded. That
    // exception leaves the method through its throws Exception clause.
    cl = Class.forName("com.ibm.mm.sdk.server.PDSSingleSignOnWAS");
    // newInstance needs an accessible no-argument constructor. The cast throws ClassCastException
    // if the loaded class does not implement PDSSingleSignOn.
    sso = (PDSSingleSignOn) cl.newInstance();
	// The datastore itself is passed along with the name, credentials and option. Whatever
	// validation or connection work happens comes from validateCredential, and nothing runs after
	// it returns.
	sso.validateCredential(aName, authdata, option, this);
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#connect(java.lang.String,
   *                                       java.lang.String,
   *                                       java.lang.String,
   *                                       java.lang.String)
   */
  public void connect(String aName,
                      String userid,
                      String password,
                      String option)
       throws DKException,
              Exception
  {
    // This is the common default failure. For a subclass pkg.MyStore that does not override
    // connect, the message is the text of message 341 followed by "pkg.MyStore.connect ", and 341
    // is also the error code. Using getClass() means the message names the runtime class, not this
    // base class.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".connect ", 341 ) );
  }   
    
  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#disconnect()
   */
  public void disconnect() throws DKException, Exception
  {
    // Default failure. A subclass that supports disconnecting must override this, or callers get a
    // usage error naming disconnect.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".disconnect ", 341 ) );
  }
    
  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#getOption(int)
   */
  public Object getOption(int option) throws DKException, Exception
  {
    // Default failure. No option values are stored in this base class, so reading any option id
    // fails.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".getOption ", 341 ) );
  }
    
  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#setOption(int,
   *                                          java.lang.Object)
   */
  public void setOption(int option, Object value) throws DKException, Exception
  {
    // Default failure. The value is not stored anywhere, so a later getOption cannot return it.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".setOption ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#evaluate(java.lang.String,
   *                                         short queryType,
   *                                         com.ibm.mm.sdk.common.DKNVPair[])
   */
  public Object evaluate(java.lang.String query,
                         short queryType,
                         DKNVPair parms[])
       throws DKException,
              Exception
  {
    // Default failure for string queries. The query text, type and parameters are not examined
    // before throwing.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".evaluate ", 341 ) );
  }	

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#evaluate(com.ibm.mm.sdk.common.dkQuery)
   */
  public Object evaluate(dkQuery q)
       throws DKException,
              Exception
  {
    // Default failure for prebuilt query objects. It is unrelated to the search-template path,
    // which goes through the DKCQExpr overload instead.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".evaluate ", 341 ) );
  }	

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#evaluate(com.ibm.mm.sdk.common.DKCQExpr)
   */
  public Object evaluate(DKCQExpr expr)
       throws DKException,
              Exception
  {
    // This overload is the target of evaluate(dkSearchTemplate) below. A subclass that overrides
    // it therefore gets search-template evaluation as well.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".evaluate ", 341 ) );
  }	

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#evaluate(com.ibm.mm.sdk.common.dkSearchTemplate)
   */
  public Object evaluate(dkSearchTemplate q)
       throws DKException,
              Exception
  {
    // A null template fails with message and code 303 before any query expression is built.
    Object collection = null;
    DKCQExpr query = null;

    // Not able to create a query or query was empty
    if (q == null)
    {
      throw (new DKUsageError(DKMessage.getMessage(303), 303));
    }

    // Call evaluate with query.

    query = q.createQueryExpr();

    // The call is virtual, so a subclass's evaluate(DKCQExpr) runs. Without such an override, this
    // call throws the 341 usage error naming evaluate.
    collection = evaluate(query);

    // The result is returned as produced by the expression overload, with no conversion or null
    // check.
    return collection;
  }	

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#execute(java.lang.String,
   *                                        short queryType,
   *                                        com.ibm.mm.sdk.common.DKNVPair[])
   */
  public dkResultSetCursor execute(java.lang.String query,
                                   short queryType,
                                   DKNVPair parms[])
       throws DKException,
              Exception
  {
    // Default failure for string queries returning a cursor. No cursor is created before throwing.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".execute ", 341 ) );
  }	

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#execute(com.ibm.mm.sdk.common.dkQuery)
   */
  public dkResultSetCursor execute(dkQuery q)
       throws DKException,
              Exception
  {
    // Default failure for prebuilt query objects returning a cursor.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".execute ", 341 ) );
  }	

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#execute(com.ibm.mm.sdk.common.DKCQExpr)
   */
  public dkResultSetCursor execute(DKCQExpr expr)
       throws DKException,
              Exception
  {
    // This overload is the target of execute(dkSearchTemplate) below. Overriding it also enables
    // cursor execution of search templates.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".execute ", 341 ) );
  }	

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#execute(com.ibm.mm.sdk.common.dkSearchTemplate)
   */
  public dkResultSetCursor execute(dkSearchTemplate q)
       throws DKException,
              Exception
  {
    // The cursor starts as null but is always replaced by the delegated call or skipped by an
    // exception, so null is never returned from here unless the delegate returns null.
    dkResultSetCursor result = null;
    java.lang.String query = null;

    // Not able to create a query or query was empty
    if (q == null)
    {
      // A null template fails with code 303, the same check as in evaluate(dkSearchTemplate).
      throw (new DKUsageError(DKMessage.getMessage(303), 303));
    }

    // Call execute with query.

    DKCQExpr qxpr = q.createQueryExpr();
    // The call dispatches to the subclass's execute(DKCQExpr). In this base class it throws the
    // 341 usage error naming execute.
    result = execute(qxpr);

    // The cursor from the expression overload is passed back unchanged; the caller owns it.
    return result;
  }	

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#executeWithCallback(com.ibm.mm.sdk.common.dkQuery, com.ibm.mm.sdk.common.dkCallback)
   */
  public void executeWithCallback(dkQuery q, dkCallback callback)
       throws DKException,
              Exception
  {
    // Default failure. The callback is never invoked before the exception is thrown.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".executeWithCallback ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#executeWithCallback(java.lang.String,
   *                                                    short,
   *                                                    com.ibm.mm.sdk.common.DKNVPair[],
   *                                                    com.ibm.mm.sdk.common.dkCallback)
   */
  public void executeWithCallback(String query, short queryType, DKNVPair parms[], dkCallback callback)
       throws DKException,
              Exception
  {
    // Default failure for string queries with a callback. Neither the query nor the callback is
    // examined.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".executeWithCallback ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr,
   *                                                    com.ibm.mm.sdk.common.dkCallback)
   **/
  public void executeWithCallback(DKCQExpr query, dkCallback callback)
       throws DKException,
              Exception
  {
    // This overload is the target of executeWithCallback(dkSearchTemplate, dkCallback). Overriding
    // it also enables template searches with callbacks.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".executeWithCallback ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#executeWithCallback(com.ibm.mm.sdk.common.dkSearchTemplate,
   *                                                    com.ibm.mm.sdk.common.dkCallback)
   */
  public void executeWithCallback(dkSearchTemplate q, dkCallback callback)
       throws DKException,
              Exception
  {
    java.lang.String query = null;

    // Not able to create a query or query was empty
    if (q == null)
    {
      // A null template fails with code 303 before the callback is touched. A null callback is not
      // checked here and is forwarded as is.
      throw (new DKUsageError(DKMessage.getMessage(303), 303));
    }

    // Call execute with query.
    DKCQExpr qxpr = q.createQueryExpr();

    // The same callback object is forwarded to the expression overload, which decides when and how
    // it is called.
    executeWithCallback(qxpr, callback);
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#createQuery(java.lang.String,
   *                                             short,
   *                                             com.ibm.mm.sdk.common.DKNVPair[])
   */
  public dkQuery createQuery(java.lang.String query,
                             short queryType,
                             DKNVPair parms[])
       throws DKException,
              Exception
  {
    // Default failure. No query object is built from the string, type or parameters.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".createQuery ", 341 ) );
  }	

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#createQuery(com.ibm.mm.sdk.common.DKCQExpr)
   */
  public dkQuery createQuery(DKCQExpr expr)
       throws DKException,
              Exception
  {
    // Default failure for building a query object from an expression.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".createQuery ", 341 ) );
  }	

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#addObject(com.ibm.mm.sdk.common.dkDataObject)
   */
  public void addObject(dkDataObject obj)
       throws DKException,
              Exception
  {
    // Default failure for adding one object. Through addObjects, this also makes every non-empty
    // collection add fail on its first element.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".addObject ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#addObject(com.ibm.mm.sdk.common.dkDataObject, int)
   */
  public void addObject(dkDataObject obj, int option)
       throws DKException,
              Exception
  {
    // Default failure for the int-option add. addObjects(dkCollection, int) reaches this for each
    // element.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".addObject ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#addObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])
   */
  public void addObject(dkDataObject obj, DKNVPair options[])
       throws DKException,
              Exception
  {
    // Default failure for the name/value-option add. addObjects(dkCollection, DKNVPair[]) reaches
    // this for each element.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".addObject ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#addObjects(com.ibm.mm.sdk.common.dkCollection)
   */
  public void addObjects(dkCollection objs)
       throws DKException,
              Exception
  {
    // A null collection is accepted and does nothing. An empty collection also ends without
    // calling addObject, because more() is false at once.
    if (objs != null)
    {
      dkDataObject obj = null;
      // The iterator comes from the collection itself, so the order of adds follows that
      // collection's iteration order.
      dkIterator objIter = objs.createIterator();

      // Objects are added one at a time. If one add throws, the loop stops there: earlier objects
      // have already been passed to addObject and later ones are never reached.
      while (objIter.more() == true)
      {
        // Each element is cast to DKDDO. An element of any other type ends the loop with a
        // ClassCastException.
        addObject((DKDDO) (objIter.next()));
      }
    }
    else
    {
      // no object to add
    }
  } // addObjects

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#addObjects(com.ibm.mm.sdk.common.dkCollection, int)
   */
  public void addObjects(dkCollection objs, int option)
       throws DKException,
              Exception
  {
    // Same null and empty handling as the one-argument addObjects.
    if (objs != null)
    {
      dkDataObject obj = null;
      dkIterator objIter = objs.createIterator();

      while (objIter.more() == true)
      {
        // The same int option is passed unchanged to every single-object add. For example, three
        // elements produce three addObject(obj, option) calls with identical option values.
        addObject((DKDDO) (objIter.next()), option);
      }
    }
    else
    {
      // no object to add
    }
  } // addObjects

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#addObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])
   */
  public void addObjects(dkCollection objs, DKNVPair option[])
       throws DKException,
              Exception
  {
    // Same null and empty handling as the other addObjects overloads.
    if (objs != null)
    {
      dkDataObject obj = null;
      dkIterator objIter = objs.createIterator();

      while (objIter.more() == true)
      {
        // The DKNVPair array is shared, not copied, across all per-element adds. Any change one
        // add makes to its entries is seen by the following adds.
        addObject((DKDDO) (objIter.next()), option);
      }
    }
    else
    {
      // no object to add
    }
  } // addObjects

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#deleteObject(com.ibm.mm.sdk.common.dkDataObject)
   */
  public void deleteObject(dkDataObject obj)
       throws DKException,
              Exception
  {
    // Default failure for deleting one object. deleteObjects reaches this for each element.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".deleteObject ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#deleteObject(com.ibm.mm.sdk.common.dkDataObject, int)
   */
  public void deleteObject(dkDataObject obj, int option)
       throws DKException,
              Exception
  {
    // Default failure for the int-option delete.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".deleteObject ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#deleteObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])
   */
  public void deleteObject(dkDataObject obj, DKNVPair options[])
       throws DKException,
              Exception
  {
    // Default failure for the name/value-option delete.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".deleteObject ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#deleteObjects(com.ibm.mm.sdk.common.dkCollection)
   */
  public void deleteObjects(dkCollection objs)
       throws DKException,
              Exception
  {
    // A null collection does nothing, as in addObjects. Only non-null collections are iterated.
    if (objs != null)
    {
      dkDataObject obj = null;
      dkIterator objIter = objs.createIterator();

      // Deletes run in iteration order and stop at the first exception. Elements already deleted
      // stay deleted, because nothing here undoes them. Each element must be a DKDDO.
      while (objIter.more() == true)
        deleteObject((DKDDO) (objIter.next()));
    }
  } // deleteObjects

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#deleteObjects(com.ibm.mm.sdk.common.dkCollection, int)
   */
  public void deleteObjects(dkCollection objs, int option)
       throws DKException,
              Exception
  {
    // Same null handling as the one-argument deleteObjects.
    if (objs != null)
    {
      dkDataObject obj = null;
      dkIterator objIter = objs.createIterator();

      // Each element is deleted with the same int option, in iteration order, until one call
      // throws.
      while (objIter.more() == true)
        deleteObject((DKDDO) (objIter.next()), option);
    }
  } // deleteObjects

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#deleteObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])
   */
  public void deleteObjects(dkCollection objs, DKNVPair option[])
       throws DKException,
              Exception
  {
    // Same null handling as the other deleteObjects overloads.
    if (objs != null)
    {
      dkDataObject obj = null;
      dkIterator objIter = objs.createIterator();

      // The one option array is handed to every per-element delete.
      while (objIter.more() == true)
        deleteObject((DKDDO) (objIter.next()), option);
    }
  } // deleteObjects

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#retrieveObject(com.ibm.mm.sdk.common.dkDataObject)
   */
  public void retrieveObject(dkDataObject obj)
       throws DKException,
              Exception
  {
    // Default failure for retrieving one object. retrieveObjects reaches this for each element.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".retrieveObject ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#retrieveObject(com.ibm.mm.sdk.common.dkDataObject, int)
   */
  public void retrieveObject(dkDataObject obj, int option)
       throws DKException,
              Exception
  {
    // Default failure for the int-option retrieve.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".retrieveObject ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#retrieveObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])
   */
  public void retrieveObject(dkDataObject obj, DKNVPair options[])
       throws DKException,
              Exception
  {
    // Default failure for the name/value-option retrieve.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".retrieveObject ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#retrieveObjects(com.ibm.mm.sdk.common.dkCollection)
   */
  public void retrieveObjects(dkCollection objs)
       throws DKException,
              Exception
  {
    // A null collection does nothing. Otherwise each element is retrieved through the
    // single-object overload, which fills that element in place rather than returning a new
    // object.
    if (objs != null)
    {
      dkDataObject obj = null;
      dkIterator objIter = objs.createIterator();

      while (objIter.more() == true)
      {
        // Each element is cast to DKDDO before the call. A non-DKDDO element stops the loop with a
        // ClassCastException, and earlier retrieves stay in effect.
        retrieveObject((DKDDO) (objIter.next()));
      }
    }
  } // retrieveObjects

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#retrieveObjects(com.ibm.mm.sdk.common.dkCollection, int)
   */
  public void retrieveObjects(dkCollection objs, int option)
       throws DKException,
              Exception
  {
    // Same null handling as the one-argument retrieveObjects.
    if (objs != null)
    {
      dkDataObject obj = null;
      dkIterator objIter = objs.createIterator();

      while (objIter.more() == true)
      {
        // Every element is retrieved with the same int option.
        retrieveObject((DKDDO) (objIter.next()), option);
      }
    }
  } // retrieveObjects

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#retrieveObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])
   */
  public void retrieveObjects(dkCollection objs, DKNVPair option[])
       throws DKException,
              Exception
  {
    // Same null handling as the other retrieveObjects overloads.
    if (objs != null)
    {
      dkDataObject obj = null;
      dkIterator objIter = objs.createIterator();

      while (objIter.more() == true)
      {
        // The same option array is shared by every per-element retrieve.
        retrieveObject((DKDDO) (objIter.next()), option);
      }
    }
  } // retrieveObjects

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#updateObject(com.ibm.mm.sdk.common.dkDataObject)
   */
  public void updateObject(dkDataObject obj)
       throws DKException,
              Exception
  {
    // Default failure for updating one object. updateObjects reaches this for each element.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".updateObject ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#updateObject(com.ibm.mm.sdk.common.dkDataObject, int)
   */
  public void updateObject(dkDataObject obj, int option)
       throws DKException,
              Exception
  {
    // Default failure for the int-option update.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".updateObject ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#updateObject(com.ibm.mm.sdk.common.dkDataObject, com.ibm.mm.sdk.common.DKNVPair[])
   */
  public void updateObject(dkDataObject obj, DKNVPair options[])
       throws DKException,
              Exception
  {
    // Default failure for the name/value-option update.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".updateObject ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#updateObjects(com.ibm.mm.sdk.common.dkCollection)
   */
  public void updateObjects(dkCollection objs)
       throws DKException,
              Exception
  {
    // A null collection does nothing. Updates otherwise run in iteration order.
    if (objs != null)
    {
      dkDataObject obj = null;
      dkIterator objIter = objs.createIterator();

      // There is no transaction handling here. If the third of five updates throws, the first two
      // stay applied and the last two are skipped.
      while (objIter.more() == true)
        updateObject((DKDDO) (objIter.next()));
    }
  } // updateObjects

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#updateObjects(com.ibm.mm.sdk.common.dkCollection, int)
   */
  public void updateObjects(dkCollection objs, int option)
       throws DKException,
              Exception
  {
    // Same null handling as the one-argument updateObjects.
    if (objs != null)
    {
      dkDataObject obj = null;
      dkIterator objIter = objs.createIterator();

      // Each element is updated with the same int option until one call throws.
      while (objIter.more() == true)
        updateObject((DKDDO) (objIter.next()), option);
    }
  } // updateObjects

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#updateObjects(com.ibm.mm.sdk.common.dkCollection, com.ibm.mm.sdk.common.DKNVPair[])
   */
  public void updateObjects(dkCollection objs, DKNVPair option[])
       throws DKException,
              Exception
  {
    // Same null handling as the other updateObjects overloads.
    if (objs != null)
    {
      dkDataObject obj = null;
      dkIterator objIter = objs.createIterator();

      // The same option array is passed to every per-element update.
      while (objIter.more() == true)
        updateObject((DKDDO) (objIter.next()), option);
    }
  } // updateObjects

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#startTransaction()
   */
  public void startTransaction()
       throws DKException,
              Exception
  {
    // Default failure. No transaction is begun, so commit and rollback have nothing to act on in
    // this base class either.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".startTransaction ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#commit()
   */
  public void commit()
       throws DKException,
              Exception
  {
    // Default failure, whether or not startTransaction was called.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".commit ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#rollback()
   */
  public void rollback()
       throws DKException,
              Exception
  {
    // Default failure, whether or not startTransaction was called.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".rollback ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#isConnected()
   */
  public boolean isConnected()
       throws Exception
  {
    // A fixed false value. Because serviceMgr checks this first, serviceMgr always throws unless a
    // subclass overrides isConnected.
    return false;
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#datastoreName()
   */
  public java.lang.String datastoreName()
       throws Exception
  {
    return ""; // return empty string
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#datastoreType()
   */
  public java.lang.String datastoreType()
       throws Exception
  {
    // connectWithCredential calls this, so subclasses can supply their own type string there.
    return ""; // return empty string
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#connection()
   */
  public DKHandle connection()
       throws Exception
  {
    // Default failure. No connection handle is kept in this base class.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".connection ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#handle(java.lang.String)
   */
  public DKHandle handle(java.lang.String aHandleName)
       throws Exception
  {
    // Default failure for any handle name, including null.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".handle ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#userName()
   */
  public java.lang.String userName()
       throws Exception
  {
    // Returns an empty string rather than null. Callers get a non-null value even before any
    // logon.
    return "";
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#listDataSources()
   */
  public dkCollection listDataSources()
       throws DKException,
  Exception
  {
    // Default failure for listing data sources.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".listDataSources ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#listDataSourceNames()
   */
  public java.lang.String[] listDataSourceNames()
       throws DKException,
  Exception
  {
    // Default failure for listing data source names.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".listDataSourceNames ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#listServers()
   */
  public java.lang.Object listServers()
       throws DKException,
  Exception
  {
    // Default failure for listing servers.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".listServers ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#listSchema()
   */
  public java.lang.Object listSchema()
       throws DKException,
  Exception
  {
    // Default failure for listing schemas.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) + getClass().getName() +
                              ".listSchema ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#listSchemaAttributes(java.lang.String)
   */
  public java.lang.Object listSchemaAttributes(java.lang.String schemaName)
       throws DKException,
  Exception
  {
    // Default failure. The schema name is not examined.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".listSchemaAttributes ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#listEntities()
   */
  public dkCollection listEntities()
       throws DKException,
  Exception
  {
    // Default failure. It is also reached through listSearchableEntities below.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".listEntities ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#listSearchableEntities()
   */
  public dkCollection listSearchableEntities()
       throws DKException,
  Exception
  {
    // All entities are treated as searchable by default. In this base class the call throws, and
    // the message names listEntities, not listSearchableEntities.
    return listEntities();
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#listEntityNames()
   */
  public java.lang.String[] listEntityNames()
       throws DKException,
  Exception
  {
    // Default failure. It is also reached through listSearchableEntityNames below.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".listEntityNames ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#listSearchableEntityNames()
   */
  public java.lang.String[] listSearchableEntityNames()
       throws DKException,
  Exception
  {
    // Delegates to listEntityNames, so a subclass that overrides only listEntityNames gets this
    // method for free. Without that override, the error message names listEntityNames.
    return listEntityNames();
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#listEntityAttrs(java.lang.String)
   */
  public dkCollection listEntityAttrs(java.lang.String entityname)
       throws DKException,
  Exception
  {
    // Default failure. The entity name is not examined.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".listEntityAttrs ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#listEntityAttrNames(java.lang.String)
   */
  public java.lang.String[] listEntityAttrNames(java.lang.String entityname)
       throws DKException,
  Exception
  {
    // Default failure. The entity name is not examined.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".listEntityAttrNames ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#listSearchTemplates()
   */
  public dkCollection listSearchTemplates()
       throws DKException,
  Exception
  {
    // Default failure for listing search templates.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".listSearchTemplates ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#listSearchTemplateNames()
   */
  public java.lang.String[] listSearchTemplateNames()
       throws DKException,
  Exception
  {
    // Default failure for listing search template names.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".listSearchTemplateNames ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#datastoreDef()
   */
  public dkDatastoreDef datastoreDef()
       throws DKException,
  Exception
  {
    // Default failure. No datastore definition object is kept here.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".datastoreDef ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#registerMapping(com.ibm.mm.sdk.common.DKNVPair)
   */
  public java.lang.String registerMapping(DKNVPair nvp)
       throws DKException,
  Exception
  {
    // Default failure. The name/value pair is not stored, so no mapping name is produced.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".registerMapping ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#unRegisterMapping(java.lang.String)
   */
  public void unRegisterMapping(java.lang.String mappingName)
       throws DKException,
  Exception
  {
    // Default failure. No mappings exist in this base class to remove.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".unRegisterMapping ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#listMappingNames()
   */
  public java.lang.String[] listMappingNames()
       throws DKException,
  Exception
  {
    // Default failure for listing mapping names.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".listMappingNames ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#getMapping(java.lang.String)
   */
  public dkSchemaMapping getMapping(java.lang.String mappingName)
       throws DKException,
  Exception
  {
    // Default failure. The mapping name is not examined.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".getMapping ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#getExtension(java.lang.String)
   */
  public dkExtension getExtension(java.lang.String pluginName)
       throws DKException,
  Exception
  {
    // Default failure. No extensions are stored, so no plugin name can be found.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".getExtension ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#addExtension(java.lang.String, com.ibm.mm.sdk.common.dkExtension)
   */
  public void addExtension(java.lang.String pluginName, dkExtension plugin)
       throws DKException,
  Exception
  {
    // Default failure. The plugin is not stored, so a later getExtension cannot return it.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".addExtension ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#removeExtension(java.lang.String)
   */
  public void removeExtension(java.lang.String pluginName)
       throws DKException,
  Exception
  {
    // Default failure for removing an extension.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".removeExtension ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#listExtensionNames()
   */
  public java.lang.String[] listExtensionNames()
       throws DKException,
  Exception
  {
    // Default failure for listing extension names.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".listExtensionNames ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#createDDO(java.lang.String, int)
   */
  public DKDDO createDDO(java.lang.String objectClassName, int type)
       throws DKException,
  Exception
  {
    // Default failure. No DDO is built for any object class name or type.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".createDDO ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#changePassword(java.lang.String, java.lang.String, java.lang.String)
   */
  public void changePassword(java.lang.String aName, java.lang.String oldPassword, java.lang.String newPassword)
       throws DKException,
  Exception
  {
    // Default failure. The passwords are not checked or sent anywhere.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".changePassword ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#destroy()
   */
  public void destroy()
       throws DKException,
  Exception
  {
    // Unlike most defaults, destroy succeeds silently. Callers can tear down an instance without a
    // subclass override.
    return;
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#clearCache()
   */
  public void clearCache()
       throws DKException,
  Exception
  {
    // Default failure. There is no cache in this base class to clear.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".clearCache ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#clearCache(int)
   */
  public void clearCache(int option)
       throws DKException,
  Exception
  {
    // Default failure whatever the option value.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".clearCache ", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#serviceMgr()
   */
  public dkServiceMgr serviceMgr()
       throws DKException,
  Exception
  {
    // add class name to be append to the message
    String append4CName = getClass().getName() + ".";

    // The connection check comes before any service manager is created. Calling serviceMgr before
    // connecting fails with message 310 and creates nothing.
    if (!isConnected())
    {
      // The message is message 310's text followed by the runtime class name and "serviceMgr()".
      // For example, for pkg.MyStore it ends with "pkg.MyStore.serviceMgr()". 310 is also the
      // error code.
      throw (new DKUsageError(DKMessage.getMessage(310) + append4CName +
                              "serviceMgr()", 310));
    }

    // The manager is created only on the first successful call and then reused. Later calls return
    // the same instance for the life of this object.
    if (_srvMgr == null)
    {
      // There is no synchronisation. Two threads making their first call at once could each see
      // null and create separate managers.
      _srvMgr = new DKServiceMgrImp();
    }

    // The cached manager is returned directly, so every caller shares one instance per datastore.
    return _srvMgr;
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#listAvailableServices()
   */
  public String[] listAvailableServices()
       throws DKException,
  Exception
  {
    // Default failure. Unlike the other defaults, the method name in this message has no trailing
    // space.
    throw ( new DKUsageError( DKMessage.getMessage( 341 ) +
                              getClass().getName() +
                              ".listAvailableServices", 341 ) );
  }

  /* (non-Javadoc)
   * @see com.ibm.mm.sdk.common.dkDatastore#validateConnection()
   */
  public short validateConnection() throws DKException, Exception
  {
    // A fixed value returned regardless of connection state. Subclasses that can actually test
    // their connection need to override it.
    return 3;
  }

  // private instance variables
  private dkServiceMgr _srvMgr = null;
}
