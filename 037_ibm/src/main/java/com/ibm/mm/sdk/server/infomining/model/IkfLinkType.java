package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLinkTypeDefICM;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

/**
 * This class represents an Information Mining Infrastructure LinkType.
 */
class IkfLinkType {
    /**
     * The logger is built from a lazily cached class object, in the same way as in
     * IkfLinkCollection.
     */
    private static DKIKFLog log = DKIKFLog.create(
        (IkfLinkType.ikfLinkTypeClass == null ?
         (ikfLinkTypeClass = 
          loadClass("com.ibm.mm.sdk.server.infomining.model.IkfLinkType")) :
         IkfLinkType.ikfLinkTypeClass));
    private DKLinkTypeDefICM linkType = null;
    private IkfSession session = null;
    
    // log file constants
    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfLinkType.java, ikf_base, ikf3, IkfR3Fp1-7 1.8 02/01/29 16:49:00 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1" +
    		"(program number 5724-B43)\n" +
    		"(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n"+
    		"US Government Users Restricted Rights -" +
    		"\nUse, duplication or disclosure restricted by GSA ADP Schedule" +
    		"\nContract with IBM Corporation\n";

    // cached class object used to create the logger
    static Class ikfLinkTypeClass;
    
    /**
     * IkfLinkType constructor, intended to be used to create a new link type.
     */
    IkfLinkType(IkfSession session, String name) throws DKException, Exception {
        // log
        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "IkfLinkType(IkfSession,String)";
            log.traceEntry(traceName, new StringBuffer().append("name= ").append(name).toString());
        }

        // parameters
        this.session = session;

        // create and add a new link type
        linkType = new DKLinkTypeDefICM(this.session.getDataStore());
        linkType.setName(name);
        // The new type is stored in the datastore during construction. If add fails, the
        // constructor throws and no object is returned.
        linkType.add();

        // trace
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }
    }
    
    /**
     * IkfLinkType constructor, intended to be used to preset an existing link type definition.
     */
    IkfLinkType(IkfSession session, DKLinkTypeDefICM linkType) {
        // log
        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "IkfLinkType(IkfSession,DKLinkTypeDefICM)";
            log.traceEntry(traceName);
        }

        this.session = session;
        // No null check is made here. toString dereferences linkType, so a null definition fails
        // there.
        this.linkType = linkType;

        // trace
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }
    }

    /**
     * Retrieve a link type by name.
     */
    static IkfLinkType retrieve(IkfSession session, String name) throws DKException, Exception {
        // log
        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "retrieve(IkfSession,String)";
            log.traceEntry(traceName, new StringBuffer().append("name=").append(name).toString());
        }
        
        IkfLinkType result = null;

        // retrieve linktype by name and store in result
        DKLinkTypeDefICM linkType = session.getDataStoreDef().retrieveLinkType(name);
        if( linkType != null )
            result = new IkfLinkType(session, linkType);

        // trace
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }

        return result;
    }

    /**
     * Delete a link type.
     */
    void del() throws DKException, Exception {
        // log
        String traceName = null;
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            traceName = "delete()";
            log.traceEntry(traceName, toString());
        }

        // This deletes the definition in the datastore only. This object still holds linkType
        // afterwards, and toString keeps reading its name.
        linkType.del();

        // trace
        if( DKIKFLog.isTraceEntryExitEnabled(log) ) {
            log.traceExit(traceName);
        }
    }

    // return a String representation of this item
    public String toString() {
        return new StringBuffer().append("IkfLinkType [name=").append(linkType.getName()).append("]").toString();
    }
    
    /**
     * A missing class is rethrown as an Error, because this runs while the static logger field is
     * initialised.
     */
    static Class loadClass(String className) {
        Class theClass = null;
        
        try {
            theClass = Class.forName(className);
        } catch( ClassNotFoundException e ) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        
        return theClass;
    }
}
