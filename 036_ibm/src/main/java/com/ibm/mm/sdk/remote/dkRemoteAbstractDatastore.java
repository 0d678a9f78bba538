/*
 * Exposes a server-side dkDatastore to remote clients through RMI by forwarding each datastore
 * call to the internal datastore that setInternalDatastore stores in _intDS. Before an add,
 * delete, retrieve or update is forwarded, each passed DKDDO and its nested child DDOs and XDOs
 * are pointed at that internal datastore through setDDO. After evaluate, the same rebinding is
 * applied to the result collection. While _intDS is null, the forwarding methods skip the call and
 * return a default value. getClientId hands out numbers from a counter shared by all callers,
 * guarded by the object's lock.
 */
package com.ibm.mm.sdk.remote;

import com.ibm.mm.sdk.common.DKAuthenticationData;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessageId;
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
import com.ibm.mm.sdk.common.dkSchemaMapping;
import com.ibm.mm.sdk.common.dkSearchTemplate;
import com.ibm.mm.sdk.common.dkXDO;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;

/**
 * Remote wrapper that delegates datastore calls to an internal (server side) datastore.
 * @see com.ibm.mm.sdk.common.dkDatastore
 */
public class dkRemoteAbstractDatastore extends UnicastRemoteObject implements dkRemoteDatastore , DKConstant , DKMessageId , Unreferenced
{
    private static final String copyright = "\n\n" 
    + "Licensed Materials - Property of Examplesoft\n"
    + "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    + "(C) Copyright Examplesoft Corp. 1998, 2004. All Rights Reserved.\n" 
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";

    /**
     * Counter behind getClientId. It is changed only inside that synchronized method, so it always
     * holds a value from 0 to 90000000, and 0 only before the first call.
     */
    private int _clientCnt = 0;
    /**
     * Server-side datastore that the forwarding methods call. It is null until
     * setInternalDatastore runs, and while it is null each forwarding method skips its call and
     * returns its default.
     */
    private dkDatastore _intDS = null;

    /**
     * Creates a new instance of dkRemoteAbstractDatastore.
     */	
    public  dkRemoteAbstractDatastore()	throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        // The UnicastRemoteObject constructor exports this object on an anonymous port. Remote
        // calls can therefore arrive as soon as construction ends, possibly before an internal
        // datastore has been set.
        super();
    }

    /**
     * The logon is forwarded unchanged. With no internal datastore the method returns normally
     * without connecting anywhere, so a missing exception does not prove a connection; isConnected
     * reports the real state.
     */
    public void connectWithCredential(String dsName, DKAuthenticationData credential, String userName, String userPassword, String contextData)
    throws DKLogonFailure, com.ibm.mm.sdk.common.DKException ,
    RemoteException , Exception
    {
        if (_intDS != null)
        {
            _intDS.connectWithCredential(dsName, credential, userName, userPassword, contextData);
        }
    }

    /**
     * Passes the credential and context data through unchanged; no separate user name or password
     * is supplied on this path.
     */
    public void connectWithCredential(String dsName, DKAuthenticationData credential, String contextData)
    throws DKLogonFailure, com.ibm.mm.sdk.common.DKException ,
    RemoteException , Exception
    {
        if (_intDS != null)
        {
            _intDS.connectWithCredential(dsName, credential, contextData);
        }
    }
    /**
     * The arguments reach the internal connect in the order received. Nothing is checked or kept
     * here, so the password is never stored in this object.
     */
    public void connect(String ds_name, String user_id, String auth, String password)
    throws DKException, RemoteException, Exception
    {
        if (_intDS != null)
        {
            _intDS.connect(ds_name, user_id, auth, password);
        }
    }

    /**
     * Only the internal connection is closed. This remote object stays exported, and _intDS still
     * refers to the same datastore afterwards.
     */
    public void disconnect() throws DKException, RemoteException, Exception
    {
        if (_intDS != null)
        {
            _intDS.disconnect();
        }
    }

    public java.lang.Object getOption(int option) throws DKException, RemoteException, Exception
    {
        // Stays null when there is no internal datastore, so callers cannot tell that case from an
        // option whose value is null.
        Object rc = null;

        if (_intDS != null)
        {
            rc = _intDS.getOption(option);
        }

        return rc;
    }
    /**
     * The value is handed over as received. With no internal datastore the setting is dropped
     * without any error.
     */
    public void setOption(int option, java.lang.Object value) throws DKException, RemoteException, Exception
    {
        if (_intDS != null)
        {
            _intDS.setOption(option, value);
        }
    }

    /**
     * Runs the query on the internal datastore and then passes every DDO in the result through
     * setDDO. Results and their nested child DDOs and XDOs therefore refer to the internal
     * datastore before they go back to the caller.
     */
    public java.lang.Object evaluate(String q, short q_lang, DKNVPair[] params)
    throws DKException, RemoteException, Exception
    {
        Object dObj = null;
        if (_intDS != null)
        {
            dkCollection collection = null;

            dObj = _intDS.evaluate(q, q_lang, params);
            // The result must be a dkCollection or null; any other type throws ClassCastException
            // here.
            collection = (dkCollection) dObj;
            // A null result skips the rebinding and is returned as null.
            if (collection != null)
            {
                dkIterator iter = collection.createIterator();
                DKDDO ddo = null;

                while (iter.more())
                {
                    // Every element must be a DKDDO, because the cast fails on any other member.
                    ddo = (DKDDO) iter.next();

                    setDDO(ddo);
                }
            }
        }

        return dObj;
    }

    /**
     * The query is bound to the internal datastore before it runs, so a query object sent by a
     * client is evaluated here. When an internal datastore exists, q must not be null, because
     * setDatastore is called on it directly.
     */
    public java.lang.Object evaluate(dkQuery q)	throws DKException, RemoteException, Exception
    {
        Object dObj = null;
        if (_intDS != null)
        {
            dkQuery curQuery = null;
            dkCollection collection = null;

            curQuery = q;
            curQuery.setDatastore(_intDS);

            // The query's own evaluate path is not used; the internal datastore evaluates the
            // query object it was given.
            dObj = _intDS.evaluate(curQuery);

            // As in the string overload, the result must be a dkCollection or null; otherwise the
            // cast throws.
            collection = (dkCollection) dObj;

            if (collection != null)
            {
                dkIterator iter = collection.createIterator();
                DKDDO ddo = null;

                while (iter.more())
                {
                    ddo = (DKDDO) iter.next();

                    setDDO(ddo);

                }
            }

            curQuery.setDatastore(_intDS);
        }
        return dObj;
    }


    /**
     * Follows the same steps as the other evaluate overloads: evaluate on the internal datastore,
     * cast to dkCollection, rebind each DKDDO, then return the original result object.
     */
    public java.lang.Object evaluate(DKCQExpr q)
    throws DKException,RemoteException, Exception {

        Object dObj = null;
        if (_intDS != null)
        {
            dkCollection collection = null;

            dObj = _intDS.evaluate(q);

            collection = (dkCollection) dObj;
            if (collection != null)
            {
                dkIterator iter = collection.createIterator();
                DKDDO ddo = null;

                while (iter.more())
                {
                    ddo = (DKDDO) iter.next();

                    setDDO(ddo);
                }
            }
        }
        return dObj;
    }

       	public java.lang.Object evaluate(dkSearchTemplate searchTemplate)
       		throws DKException, RemoteException, Exception {
                return null;
            }


    // Method overloads for result set cursors
    public dkRemoteResultSetCursor execute(String q, short q_lang, DKNVPair[] params)
    throws DKException, RemoteException, Exception
    {
        return null;

    }
    public dkRemoteResultSetCursor execute(dkQuery q)
    throws DKException, RemoteException, Exception
    {
        return null;
    }

    public dkRemoteResultSetCursor execute(DKCQExpr q)
    throws DKException, RemoteException, Exception
    {
        return null;
    }

    // Method overloads for RS cursors with a cursor type
    public dkRemoteRSCursor execute(String q, short q_lang, DKNVPair[] params, int cursorType)
    throws DKException, RemoteException, Exception
    {
        return null;
    }
    public dkRemoteRSCursor execute(dkQuery q, int cursorType)
    throws DKException, RemoteException, Exception
    {
        return null;
    }

    public dkRemoteRSCursor execute(DKCQExpr q, int cursorType)
    throws DKException, RemoteException, Exception
    {
        return null;
    }

    public dkRemoteRSCursor execute(dkSearchTemplate searchTemplate, int cursorType)
    	throws DKException, RemoteException, Exception {
        return null;
    }


    public void executeWithCallback(dkQuery q, com.ibm.mm.sdk.common.dkCallback callback)
    throws DKException, RemoteException , Exception
    {

    }

	public void executeWithCallback(String q, short q_lang, DKNVPair[] params, dkCallback callback)
    	throws DKException, RemoteException , Exception
	{
	}

    public void executeWithCallback(com.ibm.mm.sdk.common.DKCQExpr q, com.ibm.mm.sdk.common.dkCallback callback)
    throws DKException, RemoteException , Exception
    {
    }

	public void executeWithCallback(dkSearchTemplate searchTemplate, dkCallback callback)
    	throws DKException, RemoteException , Exception
	{
	}

    /**
     * The query is built by the internal datastore and is not rebound here. If it is later passed
     * to evaluate(dkQuery), that method binds it to the internal datastore before it runs.
     */
    public dkQuery createQuery(String q, short q_lang, DKNVPair[] params)
    throws DKException, RemoteException, Exception
    {
        dkQuery rc = null;

        if (_intDS != null)
        {
            rc = _intDS.createQuery(q, q_lang, params);
        }
        return rc;
    }

    /**
     * Same as the string form. The returned query is null when there is no internal datastore.
     */
    public dkQuery createQuery(DKCQExpr q)
    throws DKException, RemoteException , Exception
    {
        dkQuery rc = null;

        if (_intDS != null)
        {
            rc = _intDS.createQuery(q);
        }
        return rc;
    }


    /**
     * obj must be a DKDDO, since the cast throws ClassCastException otherwise. The object and its
     * nested children are bound to the internal datastore first, so the add works on objects that
     * refer to it.
     */
    public dkDataObject addObject(dkDataObject obj)
    throws DKException, RemoteException, Exception
    {
        if (_intDS != null)
        {
            ((DKDDO) obj).setDatastore(_intDS);

            setDDO((DKDDO) obj);

            _intDS.addObject(obj);
        }
        // Returns the argument itself, so the caller sees whatever changes the internal add made
        // to it. With no internal datastore it comes back untouched.
        return obj;
    }

    /**
     * Same steps as the single-argument form; c_options is not interpreted here and goes straight
     * to the internal datastore.
     */
    public dkDataObject addObject(dkDataObject obj, int c_options)
    throws DKException, RemoteException, Exception
    {
        if (_intDS != null)
        {
            ((DKDDO) obj).setDatastore(_intDS);

            setDDO((DKDDO) obj);

            _intDS.addObject(obj, c_options);
        }
        return obj;
    }

    /**
     * Same steps as the single-argument form; the name-value pairs are passed through unchanged.
     */
    public dkDataObject addObject(dkDataObject obj, DKNVPair[] params)
    throws DKException, RemoteException, Exception
    {
        if (_intDS != null)
        {
            ((DKDDO) obj).setDatastore(_intDS);

            setDDO((DKDDO) obj);

            _intDS.addObject(obj, params);
        }
        return obj;
    }

    /**
     * Every member is rebound first, and then the whole collection goes to the internal datastore
     * in one call. The internal add therefore never sees a member that has not yet been bound.
     */
    public com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection dklObjs)
    throws DKException, RemoteException, Exception
    {

        DKDDO obj = null;

        if (_intDS != null)
        {
            // A null collection skips the rebinding loop but is still passed to the internal
            // addObjects, which decides how to treat it.
            if (dklObjs != null)
            {
                dkIterator iter = dklObjs.createIterator();

                while (iter.more())
                {
                    obj = (DKDDO) iter.next();
                    obj.setDatastore(_intDS);

                    setDDO(obj);
                }
            }
            _intDS.addObjects(dklObjs);

        }
        // Returns the same collection object, carrying any changes the internal add made to its
        // members.
        return dklObjs;
    }

    /**
     * Same rebinding loop as the one-argument form, followed by a forward with the options value
     * left uninterpreted.
     */
    public com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection dklObjs, int c_options)
    throws DKException, RemoteException, Exception
    {

        DKDDO obj = null;

        if (_intDS != null)
        {
            if (dklObjs != null)
            {
                dkIterator iter = dklObjs.createIterator();

                while (iter.more())
                {
                    obj = (DKDDO) iter.next();
                    obj.setDatastore(_intDS);

                    setDDO(obj);
                }
            }
            _intDS.addObjects(dklObjs, c_options);
        }
        return dklObjs;
    }


    /**
     * Same rebinding loop as the one-argument form, followed by a forward with the name-value
     * pairs.
     */
    public com.ibm.mm.sdk.common.dkCollection addObjects(com.ibm.mm.sdk.common.dkCollection dklObjs, DKNVPair[] params)
    throws DKException, RemoteException, Exception
    {

        DKDDO obj = null;

        if (_intDS != null)
        {
            if (dklObjs != null)
            {
                dkIterator iter = dklObjs.createIterator();

                while (iter.more())
                {
                    obj = (DKDDO) iter.next();
                    obj.setDatastore(_intDS);

                    setDDO(obj);
                }
            }
            _intDS.addObjects(dklObjs, params);
        }
        return dklObjs;
    }


    /**
     * The object is rebound before deletion, just as for add, retrieve and update, so every write
     * path gives the internal datastore objects that point at it. dataObj must be a DKDDO.
     */
    public void deleteObject(dkDataObject dataObj)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        if (_intDS != null)
        {
            ((DKDDO) dataObj).setDatastore(_intDS);
            setDDO((DKDDO) dataObj);
            _intDS.deleteObject(dataObj);
        }
    }

    /**
     * delOptions is forwarded without being checked or changed.
     */
    public void deleteObject(dkDataObject dataObj, int delOptions)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {

        if (_intDS != null)
        {
            ((DKDDO) dataObj).setDatastore(_intDS);
            setDDO((DKDDO) dataObj);
            _intDS.deleteObject(dataObj, delOptions);
        }
    }


    /**
     * The parameter array is forwarded as received, including null.
     */
    public void deleteObject(dkDataObject dataObj, DKNVPair[] params)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        if (_intDS != null)
        {
            ((DKDDO) dataObj).setDatastore(_intDS);
            setDDO((DKDDO) dataObj);
            _intDS.deleteObject(dataObj, params);
        }
    }

    /**
     * Rebinds each member and then deletes the collection in a single internal call.
     */
    public void deleteObjects(com.ibm.mm.sdk.common.dkCollection dklObjs)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        DKDDO obj = null;

        if (_intDS != null)
        {
            // A null collection skips the loop and is still handed to the internal deleteObjects.
            if (dklObjs != null)
            {
                dkIterator iter = dklObjs.createIterator();

                while (iter.more())
                {
                    obj = (DKDDO) iter.next();
                    obj.setDatastore(_intDS);

                    setDDO(obj);

                }
            }
            _intDS.deleteObjects(dklObjs);
        }
    }

    /**
     * Same as the one-argument form, with delOptions passed through.
     */
    public void deleteObjects(com.ibm.mm.sdk.common.dkCollection cl_objs, int delOptions)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        DKDDO obj = null;

        if (_intDS != null)
        {
            if (cl_objs != null)
            {
                dkIterator iter = cl_objs.createIterator();

                while (iter.more())
                {
                    obj = (DKDDO) iter.next();
                    obj.setDatastore(_intDS);

                    setDDO(obj);
                }
            }
            _intDS.deleteObjects(cl_objs, delOptions);
        }
    }


    /**
     * Same as the one-argument form, with the parameter array passed through.
     */
    public void deleteObjects(com.ibm.mm.sdk.common.dkCollection objs, DKNVPair[] parms)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        DKDDO obj = null;

        if (_intDS != null)
        {
            if (objs != null)
            {
                dkIterator iter = objs.createIterator();

                while (iter.more())
                {
                    obj = (DKDDO) iter.next();
                    obj.setDatastore(_intDS);

                    setDDO(obj);
                }
            }
            _intDS.deleteObjects(objs, parms);
        }
    }


    /**
     * The internal call's return value is not used. The method returns dataObj, so the caller sees
     * only what the internal retrieve wrote into that object in place.
     */
    public dkDataObject retrieveObject(dkDataObject dataObj)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        if (_intDS != null)
        {
            ((DKDDO) dataObj).setDatastore(_intDS);

            setDDO((DKDDO) dataObj);

            _intDS.retrieveObject(dataObj);

        }

        return dataObj;
    }

    /**
     * Same in-place pattern as the one-argument form; c_options is forwarded unchanged.
     */
    public dkDataObject retrieveObject(dkDataObject dataObj, int c_options)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        if (_intDS != null)
        {
            ((DKDDO) dataObj).setDatastore(_intDS);

            setDDO((DKDDO) dataObj);

            _intDS.retrieveObject(dataObj, c_options);
        }

        return dataObj;
    }

    /**
     * Same in-place pattern as the one-argument form; params is forwarded unchanged.
     */
    public dkDataObject retrieveObject(dkDataObject dataObj, DKNVPair[] params)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        if (_intDS != null)
        {
            ((DKDDO) dataObj).setDatastore(_intDS);

            setDDO((DKDDO) dataObj);

            _intDS.retrieveObject(dataObj, params);
        }

        return dataObj;
    }

    /**
     * Every member is rebound, and then the collection is retrieved in one internal call. The
     * method returns the collection that was passed in, not the internal call's result.
     */
    public dkCollection retrieveObjects(dkCollection dklObjs)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        DKDDO obj = null;

        if (_intDS != null)
        {
            // When the collection is null, the loop is skipped, null goes to the internal call,
            // and null is returned.
            if (dklObjs != null)
            {
                dkIterator iter = dklObjs.createIterator();

                while (iter.more())
                {
                    obj = (DKDDO) iter.next();
                    obj.setDatastore(_intDS);

                    setDDO(obj);
                }
            }
            _intDS.retrieveObjects(dklObjs);
        }
        return dklObjs;
    }

    /**
     * Same as the one-argument form, with c_options passed through.
     */
    public dkCollection retrieveObjects(dkCollection cl_objs, int c_options)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        DKDDO obj = null;

        if (_intDS != null)
        {
            if (cl_objs != null)
            {
                dkIterator iter = cl_objs.createIterator();

                while (iter.more())
                {
                    obj = (DKDDO) iter.next();
                    obj.setDatastore(_intDS);

                    setDDO(obj);
                }
            }
            _intDS.retrieveObjects(cl_objs, c_options);
        }
        return cl_objs;
    }


    /**
     * Same as the one-argument form, with the parameter array passed through.
     */
    public dkCollection retrieveObjects(dkCollection objs, DKNVPair[] parms)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        DKDDO obj = null;

        if (_intDS != null)
        {
            if (objs != null)
            {
                dkIterator iter = objs.createIterator();

                while (iter.more())
                {
                    obj = (DKDDO) iter.next();
                    obj.setDatastore(_intDS);

                    setDDO(obj);
                }
            }
            _intDS.retrieveObjects(objs, parms);
        }
        return objs;
    }

    /**
     * dataObj must be a DKDDO. It and its nested children are rebound before the internal update
     * reads it.
     */
    public void updateObject(dkDataObject dataObj)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        if (_intDS != null)
        {
            ((DKDDO) dataObj).setDatastore(_intDS);
            setDDO((DKDDO) dataObj);
            _intDS.updateObject(dataObj);
        }
    }

    /**
     * c_options is forwarded without interpretation.
     */
    public void updateObject(dkDataObject dataObj, int c_options)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        if (_intDS != null)
        {
            ((DKDDO) dataObj).setDatastore(_intDS);
            setDDO((DKDDO) dataObj);
            _intDS.updateObject(dataObj, c_options);
        }
    }

    /**
     * The parameter array is forwarded as received.
     */
    public void updateObject(dkDataObject dataObj, DKNVPair[] params)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        if (_intDS != null)
        {
            ((DKDDO) dataObj).setDatastore(_intDS);
            setDDO((DKDDO) dataObj);

            _intDS.updateObject(dataObj, params);
        }
    }

    /**
     * Each member is rebound, and the collection is then updated in a single internal call.
     */
    public void updateObjects(com.ibm.mm.sdk.common.dkCollection dklObjs)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        DKDDO obj = null;

        if (_intDS != null)
        {
            // A null collection skips the loop but still reaches the internal updateObjects.
            if (dklObjs != null)
            {
                dkIterator iter = dklObjs.createIterator();

                while (iter.more())
                {
                    obj = (DKDDO) iter.next();
                    obj.setDatastore(_intDS);

                    setDDO(obj);

                }
            }
            _intDS.updateObjects(dklObjs);
        }
    }

    /**
     * Same as the one-argument form, with c_options passed through.
     */
    public void updateObjects(com.ibm.mm.sdk.common.dkCollection dklObjs, int c_options)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        DKDDO obj = null;
        if (_intDS != null)
        {
            if (dklObjs != null)
            {
                dkIterator iter = dklObjs.createIterator();

                while (iter.more())
                {
                    obj = (DKDDO) iter.next();
                    obj.setDatastore(_intDS);

                    setDDO(obj);
                }
            }
            _intDS.updateObjects(dklObjs, c_options);
        }
    }

    /**
     * Same as the one-argument form, with the parameter array passed through.
     */
    public void updateObjects(com.ibm.mm.sdk.common.dkCollection cl_objs, DKNVPair[] parms)
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        DKDDO obj = null;

        if (_intDS != null)
        {
            if (cl_objs != null)
            {
                dkIterator iter = cl_objs.createIterator();

                while (iter.more())
                {
                    obj = (DKDDO) iter.next();
                    obj.setDatastore(_intDS);

                    setDDO(obj);

                }
            }
            _intDS.updateObjects(cl_objs, parms);
        }
    }

    /**
     * This class keeps no transaction state. The order of startTransaction, the object operations
     * and then commit or rollback is left to the caller and the internal datastore.
     */
    public void startTransaction() throws DKException , RemoteException , Exception
    {
        if (_intDS != null)
        {
            _intDS.startTransaction();
        }
    }

    /**
     * Forwarded as is; with no internal datastore, nothing is committed and no error is raised.
     */
    public void commit() throws DKException , RemoteException , Exception
    {
        if (_intDS != null)
        {
            _intDS.commit();
        }
    }

    /**
     * Forwarded as is; with no internal datastore, nothing is rolled back and no error is raised.
     */
    public void rollback() throws DKException , RemoteException , Exception
    {
        if (_intDS != null)
        {
            _intDS.rollback();
        }
    }

    /**
    * Is this datastore connection viable
    * @return true if datastore is connected
    * @see com.ibm.mm.sdk.common.DKConstant
    * @see com.ibm.mm.sdk.common.dkDatastore#disconnect 
    */
    public boolean isConnected() throws RemoteException , Exception {
        // Starts false, so a missing internal datastore reads as not connected.
        boolean connected = false;
        if (_intDS != null) {
            connected = _intDS.isConnected();
        }

        return connected;
    }

    /**
    * Get datastore name
    * @return datastore name, or an empty string if there is no internal datastore
    */
    public String datastoreName() throws RemoteException , Exception
    {
        // This initial value is returned when there is no internal datastore, so the result is
        // never null from this class itself.
        String rc = "";

        if (_intDS != null)
        {
            rc = _intDS.datastoreName();
        }

        return rc;
    }

    /**
     * Returns the datastore type
     */
    public String datastoreType() throws RemoteException , Exception
    {
        // As in datastoreName, an absent internal datastore yields the initial string rather than
        // null.
        String rc = "";

        if (_intDS != null)
        {
            rc = _intDS.datastoreType();
        }

        return rc;
    }

    /**
    * get datastore connection handle
    * @return Connection handle
    *
    * @see com.ibm.mm.sdk.common.dkDatastore#connect
    * @see com.ibm.mm.sdk.common.dkDatastore#disconnect
    */
    public DKHandle connection() throws RemoteException , Exception
    {
        // Null when there is no internal datastore; otherwise the internal datastore's handle is
        // returned as it is.
        DKHandle rc = null;

        if (_intDS != null)
        {
            rc = _intDS.connection();
        }

        return rc;
    }

    /**
    * returns the handle associated with the specified name
    * @return handle associated with the specified name
    */
    public DKHandle handle(String name) throws RemoteException , Exception
    {
        DKHandle rc = null;

        if (_intDS != null)
        {
            // The name is passed through unchecked, and any lookup failure is left to the internal
            // datastore.
            rc = _intDS.handle(name);
        }

        return rc;
    }

    /**
    * connected datastore user name
    * @return user name
    */
    public String userName() throws RemoteException , Exception
    {
        // Returns the initial string when no internal datastore is set, even if a connect call was
        // made earlier.
        String rc = "";

        if (_intDS != null)
        {
            rc = _intDS.userName();
        }

        return rc;
    }

    /**
    * get a list of DataSources, if any
    * @return dataSources dkCollection
    */
	public com.ibm.mm.sdk.common.dkCollection listDataSources() throws
		DKException, RemoteException , Exception
	{
        // Returns null rather than an empty collection when there is no internal datastore. The
        // other listing methods through listSearchTemplateNames behave the same way.
        dkCollection rc = null;

        if (_intDS != null)
        {
            rc = _intDS.listDataSources();
        }

        return rc;
    }

	/**
	* get the list of DataSource names, if any
	* @return DataSource names array of String[] 
	*/
	public String[] listDataSourceNames()
    	throws DKException, RemoteException , Exception
    {
		// Null when there is no internal datastore; otherwise the internal array is returned.
		String[] rc = null;

        if (_intDS != null)
        {
            rc = _intDS.listDataSourceNames();
        }
        return rc;
    }

    /**
    * get a list of servers, if any
    * @return servers
    */
    public java.lang.Object listServers() throws com.ibm.mm.sdk.common.DKException ,
    RemoteException , Exception
    {
        // The result type is not narrowed here; whatever the internal datastore returns is passed
        // back.
        Object rc = null;

        if (_intDS != null)
        {
            rc = _intDS.listServers();
        }
        return rc;
    }

	/**
	* get the schema, if any
	* @return  the schema object
	*/
	public java.lang.Object listSchema()
		throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
	{
        // Null when there is no internal datastore, and the internal schema object is returned
        // otherwise.
        Object rc = null;

        if (_intDS != null)
        {
            rc = _intDS.listSchema();
        }
        return rc;
    }

	/**
	* get the schema attributes for the given schema, if any
	* @param szSchema the schema to retrieve the attributes for
	* @return  the schema attributes
	*/
	public java.lang.Object listSchemaAttributes(String szSchema)
		throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
	{
        Object rc = null;
        if (_intDS != null)
        {
            // szSchema is forwarded unchecked, so a null or unknown name is handled by the
            // internal datastore.
            rc = _intDS.listSchemaAttributes(szSchema);
        }
        return rc;
    }


    /**
     * list the entities in this datastore.
     */
    public com.ibm.mm.sdk.common.dkCollection listEntities()
    throws com.ibm.mm.sdk.common.DKException, RemoteException , Exception
    {
        // The internal collection is returned directly, without rebinding its members.
        dkCollection rc = null;

        if (_intDS != null)
        {
            rc = _intDS.listEntities();
        }

        return rc;
    }
        
    /**
    *  Returns collection of searchable entities
     */

	public com.ibm.mm.sdk.common.dkCollection listSearchableEntities() throws
        DKException, RemoteException, Exception
    {
          // Applies no filtering, so the searchable set is exactly what listEntities returns,
          // including null when there is no internal datastore.
          return listEntities();
    }


    /**
     * list the entity names in this datastore.
     */
    public String[] listEntityNames()
    throws com.ibm.mm.sdk.common.DKException, RemoteException , Exception
    {
        String[] rc = null;

        if (_intDS != null)
        {
            // Null when there is no internal datastore.
            rc = _intDS.listEntityNames();
        }

        return rc;

    }

    /**
    *  Returns collection of searchable entities names
     */

    public String[] listSearchableEntityNames() throws DKException,
        RemoteException, Exception
    {
        // Mirrors listSearchableEntities by returning listEntityNames unchanged.
        return listEntityNames();
    }


    /**
     * list the entity attributes in the specified entity and this datastore.
     */
    public com.ibm.mm.sdk.common.dkCollection listEntityAttrs(String enityName)
    throws com.ibm.mm.sdk.common.DKException, RemoteException , Exception
    {
        dkCollection rc = null;

        if (_intDS != null)
        {
            // The entity name is forwarded unchecked.
            rc = _intDS.listEntityAttrs(enityName);
        }

        return rc;
    }

    /**
     * list the entity attribute names for the specified entity in this datastore.
     */
    public String[] listEntityAttrNames(String entityName)
    throws com.ibm.mm.sdk.common.DKException, RemoteException , Exception
    {
        String[] rc = null;

        if (_intDS != null)
        {
            // The entity name is forwarded unchecked, and null comes back when there is no
            // internal datastore.
            rc = _intDS.listEntityAttrNames(entityName);
        }

        return rc;
    }


    /**
     * list the existing search templates in this datastore.
     */

	public com.ibm.mm.sdk.common.dkCollection listSearchTemplates()
    throws DKException, RemoteException, Exception {

    dkCollection rc = null;

    if (_intDS != null) {
        // Null when there is no internal datastore.
        rc = _intDS.listSearchTemplates();
    }

    return rc;
    }

    	public String[] listSearchTemplateNames()
        throws DKException, RemoteException, Exception {

    String[] rc = null;

    if (_intDS != null) {
        // Null when there is no internal datastore.
        rc = _intDS.listSearchTemplateNames();
    }

    return rc;
    }

    /**
     * get datastore definition object; always null here.
     */
	public dkDatastoreDef datastoreDef()
    throws com.ibm.mm.sdk.common.DKException, RemoteException, Exception
    {
        return null;
    }

	public java.lang.String registerMapping(com.ibm.mm.sdk.common.DKNVPair pair)
    throws com.ibm.mm.sdk.common.DKException, RemoteException , Exception
    {
        // This initial value is returned unchanged when there is no internal datastore, in which
        // case the pair is not registered anywhere.
        String rc = "";

        if (_intDS != null)
        {
            rc = _intDS.registerMapping (pair);
        }

        return rc;


    }

	public void unRegisterMapping (java.lang.String mappingName)
    throws com.ibm.mm.sdk.common.DKException, RemoteException , Exception
    {

        if (_intDS != null)
        {
            // The name goes to the internal datastore unchecked; with no internal datastore
            // nothing happens.
            _intDS.unRegisterMapping(mappingName);
        }
    }

	public java.lang.String[] listMappingNames()
    throws com.ibm.mm.sdk.common.DKException, RemoteException , Exception {

        String[] rc = null;

        if (_intDS != null)
        {
            // Null when there is no internal datastore.
            rc = _intDS.listMappingNames();
        }

        return rc;
    }

	public com.ibm.mm.sdk.common.dkSchemaMapping getMapping(java.lang.String mappingName)
    throws com.ibm.mm.sdk.common.DKException, RemoteException , Exception
    {

        dkSchemaMapping rc = null;

        if (_intDS != null)
        {
            // The mapping object comes from the internal datastore as it is; null when there is
            // none.
            rc = _intDS.getMapping(mappingName);
        }

        return rc;
    }

	public dkExtension getExtension(java.lang.String extensionName)
    throws com.ibm.mm.sdk.common.DKException, RemoteException , Exception
	{
          return null;
    }

	public void addExtension(java.lang.String extensionName, dkExtension extension)
	    throws com.ibm.mm.sdk.common.DKException, RemoteException , Exception
   	{
    }

	public void removeExtension(java.lang.String extensionName)
   	    throws com.ibm.mm.sdk.common.DKException, RemoteException , Exception
	{
	}

	public java.lang.String[] listExtensionNames()
    	throws com.ibm.mm.sdk.common.DKException, RemoteException , Exception
	{
          return null;
    }

    /**
    * Create delegated DataObject
    * @param EntityName entity name to create DataObject on.
    * @param option Options regarding creation on object.
    * @return object created, or null if there is no internal datastore.
    */

    public DKDDO createDDO(String EntityName, int option)
    throws DKException, RemoteException, Exception {

       DKDDO rc = null;

       if (_intDS != null)  
       {
          // The new DDO comes straight from the internal datastore and is not passed through
          // setDDO, unlike the objects that callers hand in.
          rc = _intDS.createDDO(EntityName, option);
       }

       return rc;

    }


    /**
     * change datastore user password.
     */

	public void changePassword(String userName,
 							  String oldPassword,
                              String newPassword) throws DKException, RemoteException , Exception
    {
        if (_intDS != null)
        {
            // The three strings are forwarded in order and are not kept in this object.
            _intDS.changePassword(userName, oldPassword, newPassword);
        }
    }

	public void destroy() throws DKException, RemoteException , Exception
    {
    }

    /**
    * clear client cache
    */
    public void clearCache()
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {

        if (_intDS != null)
        {
            // Only the internal datastore's cache is affected, since this class keeps no cache of
            // its own.
            _intDS.clearCache();
        }

    }

	/**
	*  clear the cache identified by objId
	*
	* @param objId  id of the cache to clear
	*/

    public void clearCache(int objId)
	    throws com.ibm.mm.sdk.common.DKException, RemoteException , Exception

	{
        if (_intDS != null)
        {
            // objId is forwarded as given; its meaning is defined by the internal datastore.
            _intDS.clearCache(objId);
        }
    }

	/**
	* Get list of available services
	*
	* @return array of string containing services which the client can obtain handles to.
	*/

    public java.lang.String[] listAvailableServices()
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception

    {
        String[] rc = null;

        if (_intDS != null)
        {
            // Null when there is no internal datastore.
            rc = _intDS.listAvailableServices();
        }

        return rc;
    }

	/**
	* Returns the state of the client connection
	*
	* @return a short value indicating the state of the client's connection;
	*         3 if there is no internal datastore.
	*/
    public short validateConnection() 
    throws com.ibm.mm.sdk.common.DKException , RemoteException , Exception
    {
        short rc = 3;

        if (_intDS != null)
        {
            // Whatever short the internal datastore reports replaces the default.
            rc = _intDS.validateConnection();
        }
        return rc;
    }

    /**
     * Returns the next client id; the counter wraps back to 1 after 90000000.
     */
    public synchronized int getClientId() throws RemoteException , Exception
    {
        // Synchronization makes the increment and the wrap a single step, so concurrent remote
        // callers get distinct values within one cycle. From the initial 0, the first call returns
        // 1, so 0 is never returned.
        _clientCnt++;

        // Example: if the counter is 90000000, the next call raises it to 90000001, resets it to 1
        // and returns 1.
        if (_clientCnt > 90000000)
            _clientCnt = 1;

        return (_clientCnt);
    }

    /**
     * Called by the RMI framework if this object is no longer being referenced.
     */
    public void unreferenced()
    {
    }

    /**
     * set Internal (server side) datastore object
     */
    protected void setInternalDatastore(dkDatastore IntlDatastoreE)
    {
        // Until this runs, every forwarding method is a no-op. A later replacement affects only
        // later calls, and objects already rebound keep pointing at the earlier datastore.
        _intDS = IntlDatastoreE;
    }


    /**
     * Points the DDO and its child DDOs and XDOs at the internal datastore.
     */
    private void setDDO(DKDDO ddo)
    throws DKException , Exception
    {
        short i = 0;
        short count = 0;

        dkDataObjectBase dcChild = null;
        dkIterator iter = null;

        short storageType = 0;

        Object dObj = null;

        // A null DDO is ignored, so callers may pass null members without a check.
        if (ddo != null)
        {
            // The DDO itself is bound first, before its child items are examined.
            ddo.setDatastore(_intDS);

            // Data items are numbered from 1 to count inclusive, which is why the loop below
            // starts at 1 and uses <=.
            count = ddo.dataCount();

            for (i = 1; i <= count; i++)
            {

                // Every item must carry a "type" property holding a Short. A missing property
                // fails the unboxing with NullPointerException, and any other type throws
                // ClassCastException.
                storageType = ((Short) ddo.getDataPropertyByName(i, "type")).shortValue();

                // only child and child collection attributes hold DDOs or XDOs
                if (storageType == 1072 || storageType == 1073)
                {
                    // A value that is neither a collection nor an XDO, including null, is left
                    // unchanged.
                    dObj = ddo.getData(i);

                    if (dObj instanceof dkCollection)
                    {
                        // Members of a collection are walked one by one. Each member must be a
                        // dkDataObjectBase, or the cast below throws.
                        iter = ((dkCollection) dObj).createIterator();

                        while (iter.more())
                        {
                            // A child DDO is handled by a recursive call, so nested children at
                            // every depth are rebound, with one stack frame per level. Members of
                            // any other protocol are left as they are.
                            dcChild = (dkDataObjectBase) iter.next();

                            if (dcChild.protocol() == 5)
                            {

                                //  DDO
                                setDDO((DKDDO) dcChild);
                            }
                            else
                            {

                                // XDO
                                if (dcChild.protocol() == 12)
                                {
                                    ((dkXDO) dcChild).setDatastore(_intDS);
                                }
                            }
                        }  // COLLECTION
                    }
                    else if (dObj instanceof dkXDO)
                    {
                        ((dkXDO) dObj).setDatastore(_intDS);
                    }
                }
            }
        }
    }
}
