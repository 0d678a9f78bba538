package com.ibm.mm.sdk.xml;

import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXMLException;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * <p>
 * The PXMLUtilICM class is the value-add of the PXMLUtil class.
 * It contains additional methods that utilize the ICM API, such
 * as <tt>createDefaultDDO()</tt> and <tt>extractPartElementNames()</tt>.
 * </p>
 *
 */

public class PXMLUtilICM extends PXMLUtil {

  /**
   * holds the instance of PXMLLogUtility
   */

  private static dkLog logger 
    = DKLogAccessor.getInstance((PXMLUtilICM.pxmlUtilICMClass == null ? 
      (PXMLUtilICM.pxmlUtilICMClass 
       = classForName("com.ibm.mm.sdk.xml.PXMLUtilICM")) :
      PXMLUtilICM.pxmlUtilICMClass).getName());


  /**
   * createDefaultDDO <br/> Generic method to create an ICM item DDO depending upon the item type
   * @param itemTypeName java.lang.String
   * @param itemTypeType short
   * @param dsInt com.ibm.mm.sdk.common.dkDatastoreIntICM 
   * @return com.ibm.mm.sdk.common.DKDDO
   */
  
  public static DKDDO createDefaultDDO(java.lang.String itemTypeName,short itemTypeType,dkDatastoreIntICM dsInt)
    throws DKXMLException, DKException {

    // Returns null when itemTypeType is not 0, 1, 2 or 3, because no case of the switch assigns
    // retDDO.
    DKDDO retDDO = null;
    PXMLLogUtility.traceEntryExitLog(logger,
				     " entering createDefaultDDO()");

    try {
      
      // Types 0, 1 and 3 pass 4 to createDDO, while type 2 passes 1.
      switch (itemTypeType) {
      case 0:
	retDDO = dsInt.createDDO(itemTypeName, 4);
	break;
      case 1:
	retDDO = dsInt.createDDO(itemTypeName, 4);
	break;
      case 2:
	retDDO = dsInt.createDDO(itemTypeName, 1);
	break;
      case 3:
	retDDO = dsInt.createDDO(itemTypeName, 4);
	break;
      }

    } catch (DKException e) {
      // A DKException reaches the caller unchanged. Any other exception is wrapped in a
      // DKXMLException that keeps the original as its cause.
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }

    PXMLLogUtility.traceEntryExitLog(logger,
				     " exiting createDefaultDDO()");
    return retDDO;
  }

  /**
   * This method extracts and returns a java.util.HashMap containing all of the
   * part elements of the give CM system itemtype. The map key will be the part element name
   * and the value will be the part component name.
   *
   * @param itemTypeDef com.ibm.mm.sdk.common.DKItemTypeDefICM
   * @return java.util.HashMap
   */
  
  public static HashMap extractPartElementNames(DKItemTypeDefICM itemTypeDef)
    throws DKException, DKXMLException {

    HashMap ret = null;

    DKItemTypeRelationDefICM itemTypeRel = null;
    String partName = null;

    dkCollection itemTypeRels = null;
    dkIterator rdnIter  = null;

    PXMLLogUtility.traceEntryExitLog(logger,
				     " entering extractPartElementNames()");

    try {
      
      itemTypeRels = itemTypeDef.listItemTypeRelations();

      int i= 0;
      // A null or empty relation collection makes this method return null, not an empty map, so
      // callers must check for null.
      if (null != itemTypeRels && itemTypeRels.cardinality() > 0) {

	// The initial capacity is the number of relations, so the map does not need to grow while it
	// is filled.
	ret = new HashMap(itemTypeRels.cardinality());
	rdnIter = itemTypeRels.createIterator();

	while (rdnIter.more()) {
	  itemTypeRel = (DKItemTypeRelationDefICM) rdnIter.next();
	  // The key is the relation's target item type name. Every entry gets the same value, the
	  // component type name of itemTypeDef. A repeated target name overwrites an earlier entry
	  // with that same value.
	  ret.put(itemTypeRel.getTargetItemTypeName(), itemTypeDef.getComponentTypeName());
	  PXMLLogUtility.debugLog(logger,
				  "part name " + itemTypeRel.getTargetItemTypeName());
	  i++;
	}
      }


    } catch (DKException e) {
      throw e;
    } catch (Exception e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }

    PXMLLogUtility.traceEntryExitLog(logger,
				     " exiting extractPartElementNames()");
    return ret;
  }

  /**
   * This method adds DDO to the parent DDO child collection
   * @param parentDDO com.ibm.mm.sdk.common.DKDDO Parent item
   * @param childType java.lang.String Child type
   * @param child com.ibm.mm.sdk.common.DKDDO Child item
   */

  public static void addChildDDO(DKDDO parentDDO, java.lang.String childType, DKDDO child)  throws DKXMLException {

    short dataId = 0;
    DKChildCollection children = null;

    PXMLLogUtility.traceEntryExitLog(logger,
				     " entering addChildDDO()");

    try {

      //Identify the data id of the child collection for the given child type
      dataId = parentDDO.dataId("CHILD",childType);
      // Looks up the child collection for this child type. Only the first call for a child type
      // creates and attaches a new collection; later calls add to that same collection.
      children = (DKChildCollection) parentDDO.getData(dataId);
      if (children == null) {
				//If the child is not existing create a new child collection and associate with DDO
				children = new DKChildCollection();
				parentDDO.setData(dataId, children);
      }
      children.addElement(child);

    } catch (DKUsageError e) {
      // Only a DKUsageError is converted to a DKXMLException here. Other runtime exceptions
      // propagate unchanged.
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }

    PXMLLogUtility.traceEntryExitLog(logger,
				     " exiting addChildDDO()");
  }

  /**
   * This method adds Part DDO to the parent DDO.
   * Only call this method against a document DDO.
   * @param parentDDO com.ibm.mm.sdk.common.DKDDO Document item
   * @param partType java.lang.String Part type
   * @param partItem com.ibm.mm.sdk.common.DKDDO Part item
   * @exception com.ibm.mm.sdk.common.DKXMLException
   */
  
  public static void addPartDDO(DKDDO parentDDO, String partType, DKDDO partItem)
    throws DKXMLException {

    short dataId = 0;
    DKParts parts = null;

    PXMLLogUtility.traceEntryExitLog(logger,
				     " entering addPartDDO()");

    try {

      // A data id of 0 means the DDO has no DKParts attribute. This method treats that as "not a
      // document" and raises error 625 with partType as the message insert.
      dataId = parentDDO.dataId("ATTR", 
				"DKParts");

      //If current DDO is not a document then throw the exception.
      if (dataId == 0) {

	PXMLLogUtility.errorLog(logger,
				"The current DDO is not a document model item. So cannot add a part item");
	DKLogMessageInserts inserts = new DKLogMessageInserts();
	inserts.insert(partType);
	throw new DKXMLException(DKMessage.getMessage(625), 625, inserts);
      }

      parts = (DKParts) parentDDO.getData(dataId);
      parts.addElement(partItem);

    } catch (DKXMLException e) {
      // The 625 error raised above is passed through as is, so it is not wrapped a second time.
      throw e;
    } catch (DKUsageError e) {
      throw (DKXMLException) new DKXMLException(e.getMessage()).initCause(e);
    }
    PXMLLogUtility.traceEntryExitLog(logger,
				     " exiting addPartDDO()");

  }

  /**
   * This method checks whether the given node is an XML element
   * representing a content manager instance at the specified
   * level by checking the element's qualified name and
   * namespace URI.
   * @param elem org.w3c.dom.Element
   * @param nsUri java.lang.String
   * @param itemLevel int
   * @return boolean
   * @see com.ibm.mm.sdk.xml.PXMLArrayNode#getNodeName()
   * @see com.ibm.mm.sdk.xml.PXMLUtil#isElementInCMNamespace()
   */
  
  public static boolean isCMInstLevelElement(Element elem, String nsUri, int itemLevel) {

    boolean ret = false;

    // The namespace is checked first. After that only the local name is compared, so the element's
    // prefix does not matter.
    if (isElementInCMNamespace(elem, nsUri)) {
      if (elem.getLocalName().equals(PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME, itemLevel))) {
      	ret = true;
      }
    }

    return ret;
  }
    

  /**
   * This method checks whether the given fully qualified element name
   * represents a content manager instance at the specified
   * level by checking the element name.
   * @param elemName java.lang.String
   * @param nsUri java.lang.String prefix of the element name, may be null
   * @param itemLevel int
   * @return boolean
   * @see com.ibm.mm.sdk.xml.PXMLArrayNode#getNodeName()
   */

  public static boolean isCMInstLevelElementByName(String elemName, String nsUri, int itemLevel) {

    boolean ret = false;
    // nsUri is used as a literal prefix here, not resolved as a URI. For example, nsUri "cm" makes
    // the expected name "cm:" followed by the level name, while null expects the bare level name.
    // The comparison is exact and case sensitive.
    String prefix = (null == nsUri) ? "" : nsUri + ":";

    if (elemName.equals(prefix + PXMLArrayNode.getNodeName(PXMLDataInstanceConstantICM.DK_XML_INST_ELEM_NAME, itemLevel))) {
      ret = true;
    }

    return ret;
  }

    /**
     * Caches the Class used to name the logger. It is filled in the first time the logger
     * initializer runs.
     */
    static Class pxmlUtilICMClass;

    static Class classForName(String nm) {
	try {
	    return Class.forName(nm);
	} catch (ClassNotFoundException e) {
	    // A missing class is reported as NoClassDefFoundError, so a static initializer can fail
	    // without declaring a checked exception.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }


}
