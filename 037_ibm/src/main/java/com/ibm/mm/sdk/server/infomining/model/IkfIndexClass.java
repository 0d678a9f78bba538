package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKComponentTypeIndexDefICM;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFInternalRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;

import java.util.HashSet;
import java.util.Vector;

/**
 * This class is used to represent an IKF Index Class. An Index class defines one or more
 * attributes of a given type. Index classes may be set to unique.
 *
 */
class IkfIndexClass {
    private static DKIKFLog log = DKIKFLog.create(IkfIndexClass.class);

    /* Prefix for all indices*/
    final static String INDEX_PREFIX = "IKFX";

    private static final String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfIndexClass.java, ikf_base, ikf3, IkfR3Fp1-7 1.11 02/06/07 11:32:12 @(#)";

    private final static String copyright = "Licensed Materials - Property of Example Vendor\n" +
                                            "Example Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
                                            "(c) Copyright Example Vendor 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" +
                                            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Example Vendor\n";

    // This is the index-descriptor instance to be wrapped by the IkfIndexClass
    private DKComponentTypeIndexDefICM index = null;
    // Back reference to the session this index class belongs to
    private IkfSession session = null;
    // Type this index class belongs to
    private IkfType type = null;
    /* Vector of IkfAttribute objects added to this index class, used to check them against the type definition.*/
    private Vector attrs = null;
    /* Indicates if this index class is unique, i.e. no data objects exist that have the same attribute values */
    private boolean unique = false;

    /**
     * Constructs an instance of IkfIndexClass.
     *
     * @param session IkfSession is to be connected with.
     * @param type IkfType of IkfIndexClass
     *
     */
    IkfIndexClass(IkfSession session, IkfType type) {
        // Delegating first means the index descriptor and the attribute list exist before the type
        // is assigned.
        this(session);

        final String methodName = "IkfIndexClass(IkfSession,IkfType)";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(methodName, "for type=" + type);

        this.type = type;

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(methodName);
    }

    /**
     * Used by the other constructor to generate the common parts of the new IkfIndexClass instance.
     * @param session with which to connect this IkfIndexClass.
     */
    IkfIndexClass(IkfSession session) {
        final String methodName = "IkfIndexClass(IkfSession)";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(methodName);

        this.session = session;

        // The descriptor is bound to the session's datastore. Its name always comes from the
        // session, never from the caller.
        index = new DKComponentTypeIndexDefICM(this.session.getDataStore());
        index.setName(this.session.getIndexid());

        // attrs starts empty and is never null, so add() can test its size directly.
        attrs = new Vector();

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(methodName);
    }

    /**
     * This is the set method for the "type" property of this IkfIndexClass
     * @param type of this IkfIndexClass.
     */
    void setType(IkfType type) {
        // The type can also come from the two-argument constructor. Either way, add() refuses to
        // run while it is null.
        this.type = type;
    }

    /**
     * This method sets the uniqueness of this IkfIndexClass.
     * @param unique <code>true</code> if the index is unique, <code>false</code> otherwise.
     */
    void setUnique(boolean unique) {
        this.unique = unique;
    }

    /**
     * This method adds this IkfIndexClass for its IkfType.
     *
     * Note: there needs to be at least one attribute that is added to this IkfIndexClass in order to make it work.
     * @exception Exception if the add fails or there is no IkfType or no attributes specified.
     */
    void add() throws Exception {
        final String methodName = "add()";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(methodName);

        // Check that mandatory fields are set
        if (type == null) throw new DKIKFInternalRuntimeException("No Ikftype set for index " + index.getName());
        // Both checks run before the descriptor is changed, so an incomplete definition fails
        // without side effects. For example, an index with no attributes throws here.
        if (attrs.size() == 0) throw new DKIKFInternalRuntimeException("No attributes set for index " + index.getName());

        // Check that all attributes are contained in the type definition
        IkfAttribute[] typeAttrs = type.listAttributes();
        // Membership relies on the attributes' equals and hashCode. An attribute added twice to
        // attrs still passes the check.
        HashSet typeSet = new HashSet(typeAttrs.length);
        for (int i=0; i < typeAttrs.length; i++) typeSet.add(typeAttrs[i]);
        if (typeSet.containsAll(attrs) == false)  {
            throw new DKIKFInternalRuntimeException("Not all attributes that are defined for the index class are contained in the type definition");
        }

        // Type id and uniqueness are copied into the descriptor only at this point. Calls to
        // setType or setUnique after add() do not change the index that was added.
        index.setComponentTypeId(type.getId());
        index.setUnique(unique);

        index.add();

        if (DKIKFLog.isDebugEnabled(log)) log.debug("Added index " + this.toString());
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(methodName);
    }

    /**
     * Add an IkfAttribute to the index definition.
     * @param attr the attribute to be added to the index.
     * @exception Exception if the add fails
     */
    void addAttribute(IkfAttribute attr) throws Exception {
        final String methodName = "addAttribute(IkfAttribute)";
        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceEntry(methodName, attr.toString());

        // The descriptor is updated before attrs. If getDKAttr or addAttr throws, attrs stays
        // unchanged, so the two can still agree.
        index.addAttr(attr.getDKAttr());
        attrs.add(attr);

        if (DKIKFLog.isTraceEntryExitEnabled(log)) log.traceExit(methodName);
    }

    /**
     * This method returns a string representation of this IkfIndexClass.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer("IkfIndexClass [name=" + index.getName());
        buf.append(", unique=" + unique);
        // type is null until it is set, so it is printed only when present.
        if (type != null) buf.append(", type=" + type.toString());
        buf.append("]");
        return buf.toString();
    }
}
