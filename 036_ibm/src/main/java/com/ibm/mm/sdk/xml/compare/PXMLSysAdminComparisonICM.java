/*
 * Compares an input system administration document for the ICM datastore against objects fetched
 * from the live datastore. It passes the ICM comparison tables to the inherited compare routine
 * and supplies that routine with peer nodes. For each input element, getPeerNode reads the
 * element's key attribute, looks the object up through the shared utility and exports it into the
 * comparison document. Access control lists (505) and user groups (507) keep their related data as
 * separate elements (510 and 508). The exported data is moved under its owning element, and
 * modifySpecialElement does the same for the additional element.
 */
package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.xml.PXMLConstant;
import com.ibm.mm.sdk.xml.PXMLExportAdminObjectICM;
import com.ibm.mm.sdk.xml.PXMLLogUtility;
import com.ibm.mm.sdk.xml.PXMLSysAdminCommonUtilICM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class PXMLSysAdminComparisonICM extends PXMLDocumentComparison {
    /**
     * Loaded once in the constructor with the export options and also handed to the exporter, so
     * lookups in getPeerNode and the exports work from the same loaded maps.
     */
    private PXMLSysAdminCommonUtilICM sysAdminUtil;
    private int options;    //export options passed on to the system admin export
    private dkDatastore ds;
    private PXMLExportAdminObjectICM exportSysAdmin;
    
    private static dkLog logger = DKLogAccessor.getInstance(com.ibm.mm.sdk.xml.compare.PXMLSysAdminComparisonICM.class.getName());
    
    PXMLSysAdminComparisonICM(dkDatastore ds, int options) throws DKXMLException, DKException, Exception {
        this.ds = ds;
        this.options = options;
        sysAdminUtil = new PXMLSysAdminCommonUtilICM(ds);
        // Runs before the exporter is built, so the utility the exporter receives already holds
        // the maps loaded for these options.
        sysAdminUtil.loadHashMapsForSA(options);
        exportSysAdmin = new PXMLExportAdminObjectICM(ds, sysAdminUtil);
    }

    public LinkedHashMap compareSysAdmin(Document doc) throws DKXMLException {
        PXMLLogUtility.traceEntryExitLog(logger, "entry point for comparing system admin objects for icm");
        // Passed on to the inherited compare; the list includes 510 and 508, the data tags that
        // the 505 and 507 handlers below move under their owners.
        Integer[] nestedExceptions ={new Integer(510),
                                     new Integer(563),
                                     new Integer(565),
                                     new Integer(564),
                                     new Integer(566),
                                     new Integer(508),
                                     };  
                
         //objects 505 and 507 need special processing 
        Integer[] specialExceptions = new Integer[] {new Integer(505), new Integer(507) };
             
        // Every object type in the ICM table is compared under the system admin root element, and
        // the tag table supplies the tag name for each ID.
        return compare(doc, PXMLSysAdminComparisonTableICM.getTable().keySet().iterator(), PXMLConstant.DK_XML_CM_SYSADMIN_ROOTELEMENT_NAME,
                   PXMLSysAdminComparisonTableICM.getObjectTagTable(), nestedExceptions, specialExceptions);
    }
    /**
     * Called back by the inherited comparison for special IDs; any other ID falls through the
     * switch and leaves the nodes unchanged.
     */
    protected void modifySpecialElement(NodeList peerNodesWithSameTagName, int objectId, Element additionalElement) throws DKXMLException {        
       switch(objectId) {
           case 505:
               insertACLDataBackToACL(peerNodesWithSameTagName, additionalElement);
               break;
           case 507:
               insertGroupDataBackToUserGroup(peerNodesWithSameTagName, additionalElement);
               break;
       }  
    }
        
    /**
     * Nodes are gathered first and moved afterwards because getElementsByTagNameNS returns a live
     * list, and its indexes would shift as children are removed during the scan.
     */
    private void insertACLDataBackToACL(Node aclControlNode, Element aclControlNodeAddl) {
        NodeList acldata = aclControlNodeAddl.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, PXMLSysAdminComparisonTableICM.getObjectTag(new Integer(510)));
        String localName = ((Element)aclControlNode).getAttribute("name");
        ArrayList useless = new ArrayList();
        for (int i=0; i<acldata.getLength(); i++) {
            Node node = acldata.item(i);
            // The parent test skips access lists nested deeper, since the tag search reaches all
            // descendants and not just direct children.
            if ((node.getParentNode() == aclControlNodeAddl) && (((Element)node).getAttribute("aclName")).equals(localName)) {
                useless.add(node);
            }
        }
        
        for (int j=0; j<useless.size(); j++) { //remove useless <accessList>
            Node node2 = (Node)useless.get(j);
            aclControlNodeAddl.removeChild(node2);  //really remove this node
            aclControlNode.appendChild(node2); //reinsert this node back to values
        }
        
    }
    
    /**
     * Works like the ACL version but matches group data on groupName; appendChild alone moves each
     * node, because the DOM detaches a node from its old parent before appending it.
     */
    private void insertGroupDataBackToUserGroup(Node groupControlNode, Element groupControlNodeAddl) {
        NodeList groupdata = groupControlNodeAddl.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, PXMLSysAdminComparisonTableICM.getObjectTag(new Integer(508)));
        String localName = ((Element)groupControlNode).getAttribute("name");
        ArrayList useless = new ArrayList();
        for (int i=0; i<groupdata.getLength(); i++) {
            Node node = groupdata.item(i);
            if ((node.getParentNode() == groupControlNodeAddl) && (((Element)node).getAttribute("groupName")).equals(localName)) {
                useless.add(node);
            }
        }
        
        for (int j=0; j<useless.size(); j++) { //move matching <groupData>
            Node node2 = (Node)useless.get(j);
            groupControlNode.appendChild(node2); //reinsert this node back to values
        }
        
    }
   //Moves each group data child of the additional element into its matching group node,
   //leaving a placeholder behind that is recorded for later recovery.
   private void insertGroupDataBackToUserGroup(NodeList groupControlNodes, Element userGroupNodeAddl) throws DKXMLException {
        // With no nodes sharing the tag there is no owner to move data into, so the method returns
        // without changes.
        if (groupControlNodes == null || groupControlNodes.getLength() == 0) {
            return;
        }
        // Indexes the group nodes directly under the additional element by name; if two share a
        // name, the last one wins.
        HashMap groupControlMap = new HashMap();
        for (int i=0; i<groupControlNodes.getLength(); i++) {
            Node groupControlNode = groupControlNodes.item(i);
            if (groupControlNode.getParentNode() == userGroupNodeAddl) {
                groupControlMap.put(((Element) groupControlNode).getAttribute("name"), groupControlNode);
            }
        }
        
        NodeList groupDataNodes = userGroupNodeAddl.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, PXMLSysAdminComparisonTableICM.getObjectTag(new Integer(508)));
        HashMap groupDataMap = new HashMap();
        for (int i=0; i<groupDataNodes.getLength(); i++) {
            Node groupDataNode = groupDataNodes.item(i);
            if (groupDataNode.getParentNode().equals(userGroupNodeAddl)) {
                String groupName = ((Element) groupDataNode).getAttribute("groupName");
                Node groupControlNode = (Node) groupControlMap.get(groupName);
                // A group data element whose groupName matches no group fails the whole comparison
                // with error 684.
                if (groupControlNode == null) {
                    throw new DKXMLException(DKMessage.getMessage(684), 684);
                }
                Element placeHolder = createPlaceHolderElement(508, "groupData", groupName);
                // replaceChild returns the removed data node, which then goes under its group
                // while the placeholder keeps its old position.
                Node oldNode = userGroupNodeAddl.replaceChild(placeHolder, groupDataNode);
                groupControlNode.appendChild(oldNode);
                recoverNodes.put(placeHolder, oldNode);
            }
        }        
    }
    //Moves each ACL data child of the additional element into its matching control node,
    //leaving a placeholder behind that is recorded for later recovery.
    private void insertACLDataBackToACL(NodeList controlNodes, Element controlNodeAddl) throws DKXMLException {
        if (controlNodes == null || controlNodes.getLength() == 0) {
            return;
        }
        // Same owner index as the group version, keyed on the name attribute of the direct
        // children.
        HashMap controlMap = new HashMap();
        for (int i=0; i<controlNodes.getLength(); i++) {
            Node controlNode = controlNodes.item(i);
            if (controlNode.getParentNode() == controlNodeAddl) {
                controlMap.put(((Element) controlNode).getAttribute("name"), controlNode);
            }
        }
        
        NodeList aclDataNodes = controlNodeAddl.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, PXMLSysAdminComparisonTableICM.getObjectTag(new Integer(510)));
        // Groups the data nodes per owning control node before any is moved, so the scan over the
        // tag list finishes before the tree changes.
        HashMap grouping = new HashMap();
        for (int i=0; i<aclDataNodes.getLength(); i++) {
            Node aclDataNode = aclDataNodes.item(i);
            if (aclDataNode.getParentNode().equals(controlNodeAddl)) {
                String aclName = ((Element) aclDataNode).getAttribute("aclName");
                Node aclControlNode = (Node) controlMap.get(aclName);
                if (aclControlNode == null) {
                    throw new DKXMLException(DKMessage.getMessage(684), 684);                 
                }
                Object value = grouping.get(aclControlNode);
                if (value == null) {
                    value = new ArrayList();
                    grouping.put(aclControlNode, value);
                }
                ((ArrayList) value).add(aclDataNode);
            }
        }
                
        // HashMap iteration order is unspecified, so owners are handled in no fixed order; within
        // each owner the index still follows document order.
        Iterator iterator = grouping.keySet().iterator();
        while ( iterator.hasNext() ) {
            Element controlNode = (Element)iterator.next();
            ArrayList alist = (ArrayList)grouping.get(controlNode);
            for (int i=0; i<alist.size(); i++) {
                Node aclDataNode = (Node)alist.get(i);
                // The placeholder key joins the owner's name and the node's index in that owner's
                // list: two access lists under "acl1" get "acl1:0" and "acl1:1".
                String extra = controlNode.getAttribute("name") + ":" + i;
                Element placeHolder = createPlaceHolderElement(510, "accessListData", extra);
                controlNodeAddl.replaceChild(placeHolder, aclDataNode);
                controlNode.appendChild(aclDataNode);
                recoverNodes.put(placeHolder, aclDataNode);                
            }            
        }    
    }
    
    /**
     * Returns null for non-elements and for objects the datastore does not return; a failed
     * lookup or export throws.
     */
    protected Node getPeerNode(Node node, int tableKey, Document doc) {
        if (!(node instanceof Element)) {
            return null;
        }
        // The table names the attribute that identifies this object type, and that attribute's
        // value is the name used for the datastore lookup.
        String identity = PXMLSysAdminComparisonTableICM.getObjectKeyAttributeName(new Integer(tableKey));
        String peerKey = ((Element)node).getAttribute(identity);
        try {
            Object criteriaPointer = sysAdminUtil.retrieveObjectDef(tableKey, peerKey);
            // A null definition gives a null peer without exporting anything.
            Node resultNode = criteriaPointer == null ? null : exportSysAdmin.exportEachSysAdminElement(doc, criteriaPointer, peerKey, sysAdminUtil, options, tableKey);           

           // export the related data as well and attach it to the exported peer node
           if (tableKey == 505) {
               // The related access lists are exported separately with ID 510; the code then takes
               // the document's last child as their container and moves the matching ones into the
               // exported ACL.
               exportSysAdmin.exportEachSysAdminElement(doc, criteriaPointer, peerKey, sysAdminUtil, options, 510);
               insertACLDataBackToACL(resultNode, (Element)doc.getLastChild());
            } else if (tableKey == 507) {
               // Same step for user groups, exporting group data with ID 508 and moving it under
               // the exported group.
               exportSysAdmin.exportEachSysAdminElement(doc, criteriaPointer, peerKey, sysAdminUtil, options, 508);
               insertGroupDataBackToUserGroup(resultNode, (Element)doc.getLastChild());
            }
            return resultNode;
        } catch (DKXMLException dke) {
            // Error 695 (no such object) yields null; every other failure throws, so it is not
            // taken for a missing object.
            if (dke.getErrorId() != 695) {
                throw new RuntimeException(dke);
            }
            return null;
        } catch (DKException dke1) {
            // Datastore and other failures are wrapped unchecked, because this override declares
            // no checked exceptions.
            throw new RuntimeException(dke1);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } 
    }
    
   /**
     * Compares the given system administration document.
     * @param inputDoc The document to compare
     */
    public LinkedHashMap compare(Document inputDoc) throws DKXMLException {  
        PXMLLogUtility.traceEntryExitLog(logger, "entry point for comparing xml document object"); 
        // Returns the same result as compareSysAdmin and only adds a trace entry.
        return compareSysAdmin(inputDoc);
    }  
}
