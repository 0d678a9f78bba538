/*
 * Collects the names that workflow objects depend on. These are the action names in an action
 * list, the ACL names of work nodes, processes and work lists, the source node names of a
 * process's routes, and the item type names of collection points. Every method is static and
 * stands alone, and the only shared state is the logger. Three methods fetch their collection
 * through `PXMLSysAdminCommonUtilICM.dynamicallyInvoke`, while the rest read the passed object
 * directly. A method returns null when it has nothing to read, such as a null vector, a null route
 * collection or a work node that is not type 1.
 */
package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKCollectionResumeListEntryICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKProcessICM;
import com.ibm.mm.sdk.common.DKRouteListEntryICM;
import com.ibm.mm.sdk.common.DKWorkFlowActionICM;
import com.ibm.mm.sdk.common.DKWorkFlowActionListICM;
import com.ibm.mm.sdk.common.DKWorkListICM;
import com.ibm.mm.sdk.common.DKWorkNodeICM;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

public class PXMLDocRoutingDependencyFinderUtilICM {

    /**
     * The logger is named after this class's fully qualified name and is obtained once when the
     * class is initialised.
     */
    private static dkLog logger = DKLogAccessor.getInstance((PXMLDocRoutingDependencyFinderUtilICM.class$com$ibm$mm$sdk$xml$PXMLDocRoutingDependencyFinderUtilICM == null ? (PXMLDocRoutingDependencyFinderUtilICM.class$com$ibm$mm$sdk$xml$PXMLDocRoutingDependencyFinderUtilICM = class$("com.ibm.mm.sdk.xml.PXMLDocRoutingDependencyFinderUtilICM")) : PXMLDocRoutingDependencyFinderUtilICM.class$com$ibm$mm$sdk$xml$PXMLDocRoutingDependencyFinderUtilICM).getName());

    /**
     * Returns the names of the actions in the given workflow action list,
     * or null if the list yields no actions.
     */
    public static String[] extractActions(DKWorkFlowActionListICM aList, PXMLSysAdminCommonUtilICM aUtil) throws DKException, DKXMLException {
        PXMLLogUtility.debugLog(logger, " *** extract actions *** ");

        String names[] = null;
        // The two numbers are joined as text before being passed. The result is cast to Vector, so
        // any other return type throws ClassCastException.
        Vector vect = (Vector)aUtil.dynamicallyInvoke(aList, String.valueOf(536) +
                                String.valueOf(535), null, true);
        if (vect != null) {
            // The array has the same length as the vector and keeps its order, so three actions
            // give three names in the same positions.
            names = new String[vect.size()];
            for (int i = 0; i < vect.size(); i++) {
                DKWorkFlowActionICM aAction = (DKWorkFlowActionICM)vect.elementAt(i);
                names[i] = aAction.getName();
            }
        }
        return names;
    }

    /**
     * Returns the ACL name of the work node.
     */
    public static String extractACLName(DKWorkNodeICM aWorkNode, PXMLSysAdminCommonUtilICM aUtil) throws DKException, DKXMLException {
        PXMLLogUtility.debugLog(logger, " *** extract ACL Names ***, for workNode= " + aWorkNode.getName());

        String name = null;
        Integer type = null;
        name = aWorkNode.getACLName();
        return name;
    }

    /**
     * Returns the names of the work nodes that routes of the process start from.
     */
    public static String[] extractFromWorkNodesInProcess(DKProcessICM aProcess, PXMLSysAdminCommonUtilICM aUtil) throws DKException, DKXMLException {
        PXMLLogUtility.debugLog(logger, " *** extract work nodes for process *** ");

        String names[] = null;
        dkCollection collection = aProcess.getRoute();
        if (collection != null) {
            dkIterator iterator = collection.createIterator();
            Vector fromRouteVect = new Vector();
            while (iterator.more()) {
                // The from-name is dereferenced by `equals`, so a null name throws
                // NullPointerException. Repeated names are kept, so two routes leaving the same
                // node add that node twice.
                String fName = ((DKRouteListEntryICM)iterator.next()).getFrom();
                // skip the START, END and blank placeholder nodes
                if (!fName.equals("START") && !fName.equals("END") && !fName.equals(" ")) {
                    fromRouteVect.addElement(fName);
                }
            }
            // An empty route collection, or one holding only placeholder nodes, gives an empty
            // array rather than null.
            names = new String[fromRouteVect.size()];
            for (int i = 0; i < fromRouteVect.size(); i++) {
                names[i] = (String)fromRouteVect.elementAt(i);
            }
        }
        return names;
    }

    // supply the Required Item Type Names
    public static String[] extractRequiredItemTypeNames(DKWorkNodeICM aWorkNode, PXMLSysAdminCommonUtilICM aUtil) throws DKException, DKXMLException {
        String names[] = null;
        // only collection points (type 1) have resume list entries
        if (aWorkNode.getType() != 1)
            return names;

        // Unlike `extractActions`, this result is not checked for null before `createIterator` is
        // called on it.
        dkCollection vect = (dkCollection)aUtil.dynamicallyInvoke(aWorkNode,
                PXMLSysAdminConstantICM.DEPEND_COLLECTION_POINT_ITEMTYPE, null, true);

        dkIterator iter = vect.createIterator();
        int i = 0;
        // The array size comes from `cardinality()`, which relies on the iterator yielding exactly
        // that many entries to fill each slot in order.
        names = new String[vect.cardinality()];
        while (iter.more()) {
            names[i] = ((DKCollectionResumeListEntryICM)iter.next()).getRequiredItemTypeName();
            i++;
        }
        return names;
    }

    // supply the Folder Item Type Names
    public static String[] extractFolderItemTypeNames(DKWorkNodeICM aWorkNode, PXMLSysAdminCommonUtilICM aUtil) throws DKException, DKXMLException {
        String names[] = null;
        // only collection points (type 1) have resume list entries
        if (aWorkNode.getType() != 1)
            return names;

        // This is the same call with the same constant as `extractRequiredItemTypeNames`. Both
        // methods therefore walk the same resume list entries and differ only in which name they
        // take from each entry.
        dkCollection vect = (dkCollection)aUtil.dynamicallyInvoke(aWorkNode,
                PXMLSysAdminConstantICM.DEPEND_COLLECTION_POINT_ITEMTYPE, null, true);
        dkIterator iter = vect.createIterator();
        int i = 0;
        names = new String[vect.cardinality()];
        while (iter.more()) {
            names[i] = ((DKCollectionResumeListEntryICM)iter.next()).getFolderItemTypeName();
            i++;
        }
        return names;
    }

    /**
     * Reads the ACL name straight from the process after logging its name.
     */
    public static String getProcessACLName(DKProcessICM aProcess, PXMLSysAdminCommonUtilICM aUtil) throws DKException, DKXMLException {
        PXMLLogUtility.debugLog(logger, " *** extract ACL Names ***, for workNode= " + aProcess.getName());

        String name = null;
        Integer type = null;
        name = aProcess.getACLName();
        return name;
    }

    /**
     * Reads the ACL name straight from the work list after logging its name.
     */
    public static String getWorkListACLName(DKWorkListICM aWorkList, PXMLSysAdminCommonUtilICM aUtil) throws DKException, DKXMLException {
        PXMLLogUtility.debugLog(logger, " *** extract ACL Names ***, for workNode= " + aWorkList.getName());

        String name = null;
        Integer type = null;
        name = aWorkList.getACLName();
        return name;
    }

    /**
     * Loads a class by name and rethrows a ClassNotFoundException as NoClassDefFoundError,
     * carrying the same message.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Caches the Class object for this type. It is null until the logger initialiser first fills
     * it.
     */
    static Class class$com$ibm$mm$sdk$xml$PXMLDocRoutingDependencyFinderUtilICM;

}
