/*
 * Handles an item type definition (DKItemTypeDefICM) within the IkfType hierarchy. One constructor
 * creates a new definition on the session's datastore with a type name and attributes, and the
 * other adopts a definition that already exists. add stores the definition, and if that fails it
 * deletes the attributes again before rethrowing. retrieve looks a definition up by name through
 * the session's datastore definition and returns null when none is found.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

class IkfItemType extends IkfType {

	static Class ikfItemTypeClass;

	private static DKIKFLog log = 
		DKIKFLog.create(ikfItemTypeClass == null ? 
		 		ikfItemTypeClass = classForName("com.ibm.mm.sdk.server.infomining.model.IkfItemType") :
				ikfItemTypeClass);

	private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfItemType.java, ikf_base, ikf3, IkfR3Fp1-7 1.12 02/01/29 16:48:58 @(#)";

	private static final String copyright = 
		"Licensed Materials - Property of IBM\n" + 
		"IBM Enterprise Information Portal  for " + 
		"Multiplatforms V8.1(program number 5724-B43)\n" + 
		"(c) Copyright IBM Corp. 1998, 2002.  " + 
		"All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
		"Contract with IBM Corporation\n";

	IkfItemType(IkfSession session, String typeName, 
		    IkfAttribute[] attrs) 
	    throws DKException, Exception {
		// The new definition is created on the session's datastore and passed, with the name and
		// attributes, to the IkfType constructor.
		super(session, new DKItemTypeDefICM(session.
						      getDataStore()),
		      typeName, attrs);

		String m = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			m = "IkfItemType" + 
			    "(IkfSession,String,IkfAttribute[])";
			log.traceEntry(m);
		}
		if (DKIKFLog.isTraceEntryExitEnabled(log)) 
			log.traceExit(m);
	}

	IkfItemType(IkfSession session, DKItemTypeDefICM type) {
		super(session, type);
	}

	void add() throws DKException, DKSizeOutOfBoundsException, 
	    Exception {

		String m = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			m = "add()";
			log.traceEntry(m, toString());
		}

		// typeDef and attrs come from IkfType.
		try {
			this.typeDef.add();
		} catch(Exception e) {
			// remove the attributes again when the item type cannot be added
			if (this.attrs != null) {
				for (int i=0; i<this.attrs.length; i++) {
					try {
						// Each del failure is ignored so that every attribute still gets its
						// delete attempt and the original exception is the one rethrown.
						this.attrs[i].del();
					} catch (Throwable th) {
					}
				}
			}
			throw e;
		}

		if (DKIKFLog.isTraceEntryExitEnabled(log)) 
			log.traceExit(m, toString());
	}
	
	static IkfItemType retrieve(IkfSession session, 
				    String dataStoreItemName) 
	    throws DKException, Exception {
		
		String m = null;
		if (DKIKFLog.isTraceEntryExitEnabled(log)) {
			m = "retrieve" + 
			    "(IkfSession,String)";
			log.traceEntry(m, "name=" + 
				       dataStoreItemName);
		}

		IkfItemType itemType = null;
		// The cast requires the named entity to be an item type definition.
		DKItemTypeDefICM ti = (DKItemTypeDefICM)
		    session.getDataStoreDef().
		            retrieveEntity(dataStoreItemName);

		// When the lookup gives null, retrieve returns null and creates no wrapper.
		if (ti != null) 
			itemType = new IkfItemType(session, ti);

		if (DKIKFLog.isTraceEntryExitEnabled(log)) 
			log.traceExit(m);

		return itemType;
	}

	/**
	 * Same conversion as in IkfItem, used here by the static log initializer.
	 */
	static Class classForName(String cName) {
		try {
             return Class.forName(cName);
		  } catch (ClassNotFoundException e) {
			  throw new NoClassDefFoundError(e.getMessage());
		  }
	}
}
