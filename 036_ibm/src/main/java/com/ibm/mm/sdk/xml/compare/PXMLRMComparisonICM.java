/*
 * Compares a resource-manager XML document with definitions read from the datastore, using the
 * generic compare of PXMLDocumentComparison. The constructor loads rmUtil's maps once. compareRM
 * then runs the base compare with the type order and tag table of PXMLRMComparisonTableICM, and
 * the base compare calls back into getPeerNode to rebuild each object from the server. Storage
 * groups (tag 597) need extra work: their RMStorageGroupData elements (tag 605) sit beside the
 * groups under one parent and are moved under the group they name.
 */
package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.xml.PXMLConstant;
import com.ibm.mm.sdk.xml.PXMLExportRMObjectICM;
import com.ibm.mm.sdk.xml.PXMLLogUtility;
import com.ibm.mm.sdk.xml.PXMLRMCommonUtilICM;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PXMLRMComparisonICM extends PXMLDocumentComparison {

	/**
	 * Holds the maps loaded for rmName; every getPeerNode lookup and export goes through it.
	 */
	private PXMLRMCommonUtilICM rmUtil;
	private int options;
	private String rmName;
	private dkDatastoreIntICM ds;

	private static dkLog logger = DKLogAccessor.getInstance(PXMLRMComparisonICM.class.getName());

	public PXMLRMComparisonICM(dkDatastoreIntICM ds, int options, String rmName) throws DKXMLException, DKException, Exception {
		super();
		this.ds = ds;
		this.options = options;
		this.rmName = rmName;
		rmUtil = new PXMLRMCommonUtilICM(ds, rmName);
		// Maps are loaded once per instance; neither compareRM nor getPeerNode reloads them.
		rmUtil.loadHashMapsForRM(options);
	}

	/**
	 * Compare if any changes have been made to resource manager.
	 * 
	 * @param docToCompare
	 *            the document being compared
	 * @return a table having all the changes
	 */
	public LinkedHashMap compareRM(Document docToCompare) throws DKXMLException {
		PXMLLogUtility.traceEntryExitLog(logger, "entry point for comparing resource manager");
		// Iterating the keys of this LinkedHashMap gives the base compare the types in the
		// insertion order set by createTable, starting with 592.
		LinkedHashMap typeTable = PXMLRMComparisonTableICM.getTable();
		Integer[] handledTag =  new Integer[]{new Integer(591),
											  new Integer(607),
											  new Integer(608),
											  new Integer(605),
											  new Integer(612),
											  new Integer(614),
											  new Integer(605),
											  };
		// Only 597 is listed, and it matches the single case in modifySpecialElement.
		Integer[] reprocessElement = new Integer[]{new Integer(597)};
		return compare(docToCompare, typeTable.keySet().iterator(), PXMLConstant.DK_XML_CM_RM_ROOTELEMENT_NAME, PXMLRMComparisonTableICM.getObjectTagTable(), handledTag, reprocessElement);
	}

	protected void modifySpecialElement(NodeList oldData, int tagValue, Element newNode) throws DKXMLException {
		// Any tag other than 597 falls through and leaves newNode unchanged.
		switch( tagValue ) {
			case 597:
				insertGroupDataBackToStorageGroup(oldData, newNode);
				break;
		}
	}

	/**
	 * Moves each RMStorageGroupData element that is a direct child of changeDation under the group
	 * named by its storageGroupName, and leaves a placeholder where it was. Example: if
	 * <RMStorageGroup name="SG1"/> and data with storageGroupName="SG1" are both under
	 * changeDation, the data ends inside SG1. A name with no matching group throws error 684. A
	 * null or empty oldData does nothing.
	 */
	private void insertGroupDataBackToStorageGroup(NodeList existingDation, Element changeDation) throws DKXMLException {
		if (existingDation==null || existingDation.getLength() ==0)
			return;
		
		// build a map to store all the storage groups
		HashMap table = new HashMap();
		for (int i=0; i<existingDation.getLength(); i++)
		{
			Node current = existingDation.item(i);
			// Only groups directly under changeDation are indexed; a later group with the same
			// name replaces an earlier one in the map.
			if (current.getParentNode() == changeDation)
			{
				String storageGroupName = ((Element)current).getAttribute("name");
				table.put(storageGroupName, current);
			}
		}
		
		// retrieve all storage group data and append those into corresponding storage groups accordingly
		NodeList allStorageGroupData = changeDation.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, PXMLRMComparisonTableICM.getObjectTag((new Integer(605))));
		HashMap storageGroupStorageDataMap = new HashMap();
		
		for (int i=0; i<allStorageGroupData.getLength(); i++)
		{
			Node current = allStorageGroupData.item(i);
			// Data already moved into a group no longer has changeDation as parent, so it is
			// skipped.
			if (current.getParentNode().equals(changeDation))
			{
				String storageGroupName = ((Element)current).getAttribute("storageGroupName");
				Node parent = (Node)table.get(storageGroupName);
				if (parent == null)
					throw new DKXMLException(DKMessage.getMessage(684), 684);
				
				Element placeholder = createPlaceHolderElement(605, "RMStorageGroupData", storageGroupName);
				Node temp = changeDation.replaceChild(placeholder, current);
				parent.appendChild(temp);
				// Records the moved node under its placeholder.
				recoverNodes.put(placeholder, temp);
			}
		}
	}
	
	/**
	 * Used by getPeerNode: moves only the data whose storageGroupName equals the name attribute of
	 * parent, and adds no placeholders. Matches are gathered first, so the live NodeList is not
	 * walked while nodes move.
	 */
	private void insertGroupDataBackToStorageGroup(Node parent, Element changeDation) throws DKXMLException {
		NodeList allStorageGroupData = changeDation.getElementsByTagNameNS(PXMLConstant.DK_XML_CM_NAMESPACE_LOCATION, PXMLRMComparisonTableICM.getObjectTag((new Integer(605))));
		String storageGroupName = ((Element)parent).getAttribute("name");
		
		ArrayList list = new ArrayList();
		for (int i=0; i<allStorageGroupData.getLength(); i++)
		{
			Node current = allStorageGroupData.item(i);
			if (current.getParentNode() == changeDation)
			{
				if (((Element)current).getAttribute("storageGroupName").equals(storageGroupName))
					list.add(current);
			}
		}
		
		for (int i=0; i<list.size(); i++)
			parent.appendChild((Node)list.get(i));
	}
	
	
	protected Node getPeerNode(Node changeNode, int tagValue, Document oldDoc) {
		if (!(changeNode instanceof Element))
			return null;
			
		// retrieve resource manager object from resource manager
		String tagKey = PXMLRMComparisonTableICM.getObjectKeyAttributeName(new Integer(tagValue));
		// A BLOB volume (604) is fetched under the fixed key "BLOBS" instead of an attribute of
		// changeNode.
		String objectKey = (tagValue==604) ? "BLOBS" : ((Element)changeNode).getAttribute(tagKey);
		try {
			Object object = rmUtil.retrieveObjectDef(tagValue, objectKey);
			// create element to replace element in changing document
			Node newNode = PXMLExportRMObjectICM.exportEachRMElement(oldDoc, object, objectKey, rmUtil, options, tagValue, ds);
			// For a storage group, the 605 group data of the same object is also exported.
			// Matching data found under oldDoc's last child is then moved into newNode.
			if (tagValue == 597)
			{
				PXMLExportRMObjectICM.exportEachRMElement(oldDoc, object, objectKey, rmUtil, options, 605, ds);
				insertGroupDataBackToStorageGroup(newNode, (Element)oldDoc.getLastChild());
			}
			return newNode;
		}
		catch(DKXMLException ex) {
			// Any failure returns null; an error with id 695 returns null without printing a stack
			// trace.
			if (ex.getErrorId() != 695)
				ex.printStackTrace();
		}
		catch (DKException e) {
			e.printStackTrace();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Compare changes.
	 * 
	 * @param docToCompare
	 *            document being compared
	 * @return the comparison result
	 */
	public LinkedHashMap compare(Document docToCompare) throws DKXMLException {
		return compareRM(docToCompare);
	}

	public boolean save(String fileName) throws DKXMLException, FileNotFoundException {
		// Appends the extension: save("rmDiff") writes rmDiff.xml through the base save.
		return super.save(fileName+".xml");
	}
}
