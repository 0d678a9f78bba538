package com.ibm.mm.sdk.xml.compare;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.xml.PXMLConstant;
import com.ibm.mm.sdk.xml.PXMLExportAdminObjectFed;
import com.ibm.mm.sdk.xml.PXMLLogUtility;
import com.ibm.mm.sdk.xml.PXMLSysAdminCommonUtilFed;

import java.util.LinkedHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <code>PXMLSysAdminComparisonFed</code> is used to compare the existing system admin objects from document of ii4c with the system admin objects in system admin database.
 * 
 **/

class PXMLSysAdminComparisonFed extends PXMLDocumentComparison {

	private PXMLSysAdminCommonUtilFed sysAdminUtil;
	private int options;
	private dkDatastore ds;
	private PXMLExportAdminObjectFed exportSysAdmin;

	private static dkLog logger = DKLogAccessor.getInstance(PXMLSysAdminComparisonFed.class.getName());

	/**
	 * Constructor.
	 * 
	 * @param ds
	 *            the datastore connection.
	 * @param options
	 *            the options used to export system admmin objects.
	 */
	PXMLSysAdminComparisonFed(dkDatastore ds, int options) throws DKXMLException, DKException, Exception {
		super();
		this.ds = ds;
		this.options = options;
		// The maps are loaded before the exporter is built. The exporter shares sysAdminUtil, so
		// lookups and exports work from the same loaded maps.
		sysAdminUtil = new PXMLSysAdminCommonUtilFed(ds);
		sysAdminUtil.loadHashMapsForSA(options);
		exportSysAdmin = new PXMLExportAdminObjectFed(ds, sysAdminUtil);
	}

	/**
	 * Compare the existing system admin objects from the systeam admin documents with the system admin objects from system administration database of ii4c.
	 * 
	 * @param docToCompare
	 *            the document being compared
	 * @return the comparison result.
	 */
	public LinkedHashMap compare(Document docToCompare) throws DKXMLException {
		PXMLLogUtility.traceEntryExitLog(logger, "entry point for comparing system admin objects for ii4c");
		// No elements are reprocessed (null is passed), which is why modifySpecialElement does
		// nothing here.
		Integer[] handledTag = new Integer[] { new Integer(526),
				new Integer(527), new Integer(525) };
		return compare(docToCompare, PXMLSysAdminComparisonTableFed.getTable().keySet().iterator(),
				PXMLConstant.DK_XML_CM_II4C_ROOTELEMENT_NAME, PXMLSysAdminComparisonTableFed.getObjectTagTable(), handledTag, null);
	}

	/**
	 * Left empty because compare never asks for any element to be reprocessed.
	 */
	protected void modifySpecialElement(NodeList oldData, int tagValue, Element newNode) throws DKXMLException {
	}

	/**
	 * Get the same object from system admin database of ii4c.
	 * 
	 * @param changeNode
	 *            the node in the document being compared
	 * @param tagValue
	 *            the tag representing the type of changeNode
	 * @param oldDoc
	 *            the document the exported node is created in
	 * @return a node (in the oldDoc) representing the object with same key as changeNode.
	 */
	protected Node getPeerNode(Node changeNode, int tagValue, Document oldDoc) {
		if (!(changeNode instanceof Element))
			return null;
			
		// retrieve system admin object from ii4c
		String tagKey = PXMLSysAdminComparisonTableFed.getObjectKeyAttributeName(new Integer(tagValue));
		String objectKey = ((Element) changeNode).getAttribute(tagKey);
		try {
			Object object = sysAdminUtil.retrieveObjectDef(tagValue, objectKey);
			// A missing object gives null; a failed lookup throws, so callers can tell the two
			// apart.
			if (object == null)
				return null;
			// create element to replace element in changing document
			return exportSysAdmin.exportEachSysAdminElement(oldDoc, object, objectKey, sysAdminUtil, options, tagValue);
		}
		catch (DKXMLException e) {
			throw new RuntimeException(e);
		}
		catch (DKException e) {
			throw new RuntimeException(e);
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * No action is taken, because this comparison never moves nodes that would need to be put
	 * back.
	 */
	protected void recover(Document changeDoc) throws DKXMLException {
	}
}
