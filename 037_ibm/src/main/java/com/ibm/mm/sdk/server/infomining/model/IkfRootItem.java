package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDataObjectAlreadyExists;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKDataTypeMismatchException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

/**
 * Base for items backed by a root DDO in the datastore. Subclasses supply getRetrieveOption.
 */
abstract class IkfRootItem extends IkfItem {

	static Class ikfRootItemClass;

	private static DKIKFLog log = DKIKFLog.create(ikfRootItemClass == null ?
		(ikfRootItemClass = loadClass("com.ibm.mm.sdk.server.infomining.model.IkfRootItem")) :
		ikfRootItemClass);

	private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfRootItem.java, ikf_base, ikf3, IkfR3Fp1-7 1.17 02/07/30 09:12:39 @(#)";
	private static final String copyright =
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
		"(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation\n";

    /**
     * Create a root item of the specified type
     *
     * @param session {@link IkfSession}
     * @param type type name to use for the root item
     */
    IkfRootItem (IkfSession session, String type) {
        super(session);

 		final String methodName = DKIKFLog.isTraceEntryExitEnabled(log) ?
 			"IkfRootItem(IkfSession,String)" : null;
        if (methodName != null)
         	log.traceEntry(methodName, "type="+type);

        try {
   			// Any creation failure is rethrown unchecked, because this constructor declares no
   			// exceptions.
   			setDDO(session.getDataStore().createDDO(type, 2));
        } catch(Exception e) {
            throw new DKIKFRuntimeException(e);
        }

        if (methodName != null)
         	log.traceExit(methodName);
    }


    /**
     * Retrieve the item with the specified oid from the datastore.
     *
     * @param   session     {@link IkfSession}
     * @param   oid         {@link IkfOID}
     * @param   retrieve    Boolean (true to retrieve data, false otherwise)
     *
     * @exception DKException
     * @exception Exception
     */
    IkfRootItem (IkfSession session, IkfOID oid, boolean retrieve) throws DKException, Exception
    {
        super(session);

        final String methodName = DKIKFLog.isTraceEntryExitEnabled(log) ?
            "IkfRootItem(IkfSession,IkfOID,boolean)" : null;
        if (methodName != null)
            log.traceEntry(methodName, oid.toString() + ", retrieve= " + retrieve);

        // Create the DDO for the oid
		DKDDO objectDDO = session.getDataStore().createDDO(oid.getOIDString());

        // Base this item on the DDO
        setDDO(objectDDO);
        // When retrieve is false, the item holds only the DDO built from the OID, and its data is
        // not fetched.
        if(retrieve) {
        	ddo.retrieve(getRetrieveOption());
        }

        if (methodName != null)
            log.traceExit(methodName);
    }


    /**
     * Construct object from a ddo that was retrieved some other way
     *
     * @param   session {@link IkfSession}
     * @param   ddo     {@link DKDDO}
     */
    IkfRootItem (IkfSession session, DKDDO ddo) throws DKDataObjectNotFound {
        super(session);

        final String methodName = DKIKFLog.isTraceEntryExitEnabled(log) ?
            "IkfRootItem(IkfSession,DKDDO)" : null;
        if (methodName != null)
            log.traceEntry(methodName);

        try {
        	setDDO(ddo);
        	// go to the data store to get the full object
        	if (!isRetrieved()) {
           		this.ddo.retrieve(getRetrieveOption());
           	}
        } catch (DKDataObjectNotFound e) {
            // Rethrown as is, so callers can tell a missing object apart. It must be caught before
            // the general Exception below, which wraps everything else.
            throw e;
        } catch (Exception exc) {
        	throw new DKIKFRuntimeException(exc);
        }

        if (methodName != null)
        	log.traceExit(methodName);
    }


    /**
     * Construct object from session only (create does not have any ddo)
     *
     * @param   session {@link IkfSession}
     */
    IkfRootItem (IkfSession session) {
    	// Sets no DDO, so one must be set before add or any other DDO access.
    	super(session);
    }


    /**
     * Add item to the datastore and, if the DDO has no property
     * "last_operation", set it to RETRIEVE=SUCCESS.
     * @exception DKDataObjectAlreadyExists
     * @exception DKDataTypeMismatchException
     * @exception DKSizeOutOfBoundsException
     * @exception DKException
     * @exception Exception
     */
    void add() throws DKDataObjectAlreadyExists, DKDataTypeMismatchException, DKSizeOutOfBoundsException, DKException, Exception {

        final String methodName = DKIKFLog.isTraceEntryExitEnabled(log) ?
            "add()" : null;
        if (methodName != null)
            log.traceEntry(methodName, this.toString());

        // The add runs first. If it throws, the property below is never set.
        ddo.add();

        // Marks the added item as successfully retrieved, unless the DDO already has a
        // last_operation property.
        if (((DKDDOBase)ddo).propertyId("last_operation") == 0) {
            // last_operation = (RETRIEVE, SUCCESS)
            DKNVPair nvp = new DKNVPair("RETRIEVE", "SUCCESS");
            ((DKDDOBase)ddo).addProperty("last_operation", nvp);
        }

        if (methodName != null)
            log.traceExit(methodName);
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so it can be used in a static
     * initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
