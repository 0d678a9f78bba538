package com.ibm.mm.sdk.operations;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import filenet.contentops.IContentOperations;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 
 * This class provides helpful methods for the IContentOperations
 * functions.
 *
 */
public class DKContentOperationsICM implements IContentOperations, DKConstantICM, DKMessageIdICM, Serializable {

	 // IBM SDK logtool object
	private static dkLog logger =
		DKLogAccessor.getInstance(
			DKContentOperationsICM.class.getName());

	/**
	 * Set the attribute values for a DDO by converting the passed in strings to the appropriate types.
	 * @param ddo DKDDO to set attribute values.
	 * @param attrValue The string value of the attribute to be set.
	 * @param attrName The name of the attribute to be set.
	 * @param attrType The type of the attribute that is to be set.
	 * @exception Exception when an error occurs.
	 */
	private void setAttrValues(DKDDO ddo, String attrValue, String attrName, String attrType)
		throws Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKContentOperationsICM::setAttrValues(DKDDO,String,String,String) " + this);

		short dataId = 0;
		String END = "";
		String methodName = "DKContentOperationsICM::setAttrValues(DKDDO,String,String,String) ";

		try {
			dataId = ddo.dataId("ATTR", attrName);
			// A dataId of zero or less means the DDO has no attribute of that name, which is
			// reported as error 7302.
			if (dataId > 0) {
				// Type names are compared case-insensitively. A null attrType throws
				// NullPointerException here.
				if (attrType.equalsIgnoreCase("TIMESTAMP")) {
					// The format is month/day/four-digit year with a 24-hour clock, read in the
					// default time zone. SimpleDateFormat is lenient by default, so out-of-range
					// fields roll over, and trailing text after a match is ignored.
					SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
					Date dts = formatter.parse(attrValue);
					ddo.setData(dataId, new DKTimestamp(dts.getTime()));
				}
				else if (attrType.equalsIgnoreCase("DATE")) {
					SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
					Date dd = formatter.parse(attrValue);
					ddo.setData(dataId, new DKDate(dd.getTime()));
				}
				else if (attrType.equalsIgnoreCase("DOUBLE")) {
					// Text that does not parse throws NumberFormatException, which the catch below
					// rethrows.
					ddo.setData(dataId, new Double(attrValue));
				}
				else if (attrType.equalsIgnoreCase("DECIMAL")) {
					ddo.setData(dataId, new BigDecimal(attrValue));
				}
				else if (attrType.equalsIgnoreCase("INTEGER")) {
					ddo.setData(dataId, new Integer(attrValue));
				}
				else if (attrType.equalsIgnoreCase("SHORT")) {
					// Values outside -32768..32767 fail; for example "40000" throws.
					ddo.setData(dataId, new Short(attrValue));
				}
				else if (attrType.equalsIgnoreCase("STRING")) {
					ddo.setData(dataId, attrValue);
				}
				else {
					// An unrecognised type name is reported as error 7303.
					String msg = DKMessageICM.getMessage(7303);
					msg = methodName + msg + " attrType: " + attrType + " ";
					throw new DKException(msg, 7303);
				}
			}
			else {
				String msg = DKMessageICM.getMessage(7302);
				msg = methodName + msg + " attrName: " + attrName + " ";
				throw new DKException(msg, 7302);
			}
		}
		catch (Exception e) {
			// Every exception is rethrown as a plain Exception carrying only its message,
			// including the DKExceptions thrown above. The error code, the exception type and the
			// cause never reach the caller.
			throw new Exception(e.getMessage());
		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKContentOperationsICM::setAttrValues(DKDDO,String,String,String) " + this);
	}

	/**
	 * Set the actual content for a DKLobICM resource item.
	 * The text will be converted to bytes (byte[]) using the Java default encoding.
	 * @param lobICM DKLobICM resource item to have content set.
	 * @param mimeType MimeType of the string.
	 * @param content String content to set.
	 * @exception Exception when an error occurs.
	 */
	private void setContentForResourceItem(DKDDO lobICM, String mimeType, String content) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("+ DKContentOperationsICM::setContentForResourceItem(DKDDO,String,String) " + this);

		DKDatastoreICM ds = (DKDatastoreICM) lobICM.getDatastore();
		short semanticType = 0;
		byte[] content_byte = null;

		try {
			DKLobICM ddoResItem = (DKLobICM) lobICM;
			// Null or empty text clears the item with setNull, and the mime type is not set.
			// getBytes uses the platform default charset, so the stored bytes can differ between
			// JVMs.
			if (content != null && !content.equals("")) {
				ddoResItem.setMimeType(mimeType);
				ddoResItem.setContent(content.getBytes());
			}
			else {
				ddoResItem.setNull();
			}
		}
		catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("- DKContentOperationsICM::setContentForResourceItem(DKDDO,String,String) " + this);
	}


	/**
		 * Set the actual content for the first DKParts part whose object type is the given index name,
		 * creating that part if there is none.
		 * The text will be converted to bytes (byte[]) using the Java default encoding.
		 * @param docModel DDO document model holding the DKParts attribute.
		 * @param mimeType MimeType of the string.
		 * @param content String content to set.
		 * @param indexName String name of object index to set (i.e. ENVELOPE).
		 * @exception Exception when an error occurs.
		 */
		private void setContentForDocPart(DKDDO docModel, String mimeType, String content, String indexName)
			throws Exception {
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("+ DKContentOperationsICM::setContentForDocPart(DKDDO,String,String,String) " + this);

			DKDatastoreICM ds = (DKDatastoreICM) docModel.getDatastore();
			short dataId = 0;
			short semanticType = 0;
			byte[] content_byte = null;
			boolean result = false;
			String indexType = null;
			DKLobICM ddoLob = null;

			try {
				//  Look for DKLobICMs
				dataId = docModel.dataId("ATTR", "DKParts");
				// A dataId of zero or less means the DDO has no DKParts attribute.
				if (dataId <= 0) {
					if (logger.isEnabled_error())
						logger.error(
							"No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
					throw new Exception(
						"No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
				}

				DKParts parts_icm = (DKParts) docModel.getData(dataId);

				dkIterator it = parts_icm.createIterator();
				while (it.more()) {
					ddoLob = (DKLobICM) it.next();

					// Matching on object type is exact and case-sensitive, and only the first
					// matching part is updated.
					String pidStr = ((DKPidICM) ddoLob.getPidObject()).getObjectType();
					if (pidStr.equals(indexName)) {
						// we found one
						if (content != null && !content.equals("")) {
							ddoLob.setMimeType(mimeType);
							ddoLob.setContent(content.getBytes());
						}
						else {
							ddoLob.setNull();
						}
						result = true;
						break;
					}
				} // while

				// A part is created only when none matched, so repeated calls with the same
				// indexName update one part instead of adding more.
				if (result == false) {
					// this indexType does not exist, create it.
					semanticType = 128;
					DKDDO ddo = (DKDDO) ds.createDDO(indexName, semanticType);
					ddoLob = (DKLobICM) ddo;
					if (content != null && !content.equals("")) {
						ddoLob.setMimeType(mimeType);
						ddoLob.setContent(content.getBytes());
					}
					else {
						ddoLob.setNull();
					}
					parts_icm.addElement(ddo);
				}
			}

			catch (Exception e) {
				throw new Exception(e.getMessage());
			}
			if (logger.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- DKContentOperationsICM::setContentForDocPart(DKDDO,String,String,String) " + this);
		}

	/**
	 * Check for valid attrName and parse string.
	 * @param attrName String passed into multifunction API.
	 * @param methodName String name of method (i.e. createCollectionWithAttrValuesAdditionalParm)
	 * used when logging error messages.
	 * @return two-element array: the part of attrName before the first "/" and the part after it.
	 * @exception Exception when an error occurs.
	 */
	private String[] validateAttrNameForMultiFunctions(String attrName, String methodName)
		throws Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKContentOperationsICM::validateattrNameForMultiFunctions(String, String) " + this);
		short dataId = 0;
		String indexName = "";
		String[] attrNameArray = new String[2];

		try {

			if (attrName == null || attrName.equals("")) {
				String msg = DKMessageICM.getMessage(7302);
				msg = methodName + msg + " attrName: null ";
				throw new DKException(msg, 7302);
			}

			// Only the first "/" splits the name, so "A/B/C" gives ["A", "B/C"]. "A/" and "/B" are
			// not rejected and yield an empty element.
			int index = attrName.indexOf("/");

			if (index == -1) {
				String msg = DKMessageICM.getMessage(7302);
				msg = methodName + msg + " attrName: does not contain child compTypeName.";
				throw new DKException(msg, 7302);
			}
			else {
				// get compTypeName
				attrNameArray[0] = attrName.substring(0, index);
				attrNameArray[1] = attrName.substring(index + 1);
			}
		}
		catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKContentOperationsICM::validateattrNameForMultiFunctions(String, String) " + this);
		return attrNameArray;
	}
	/**
	 * Do an actual copy of the content for a DKLobICM resource item. 
	 * @param lobSrc DKLobICM resource item to have content copied from.
	 * @param lobTar DKLobICM resource item to have content copied to.
	 * @return lobTar DKLobICM resource item with new content.
	 * @exception Exception when an error occurs.
	 */
	private DKLobICM copyContentForResourceItem(DKLobICM lobSrc, DKLobICM lobTar) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("+ DKContentOperationsICM::copyContentForResourceItem(DKLobICM,DKLobICM) " + this);

		DKDatastoreICM ds = (DKDatastoreICM) lobSrc.getDatastore();
		byte[] content_byte = null;

		try {
			// retrieve the source before copying
			lobSrc.retrieve(512);

			lobTar.setMimeType(lobSrc.getMimeType());

				byte[] content_array = lobSrc.getContent();
				// set the content to the target
				if (content_array != null) {
					lobTar.setContent(content_array);
				}
				else {
					lobTar.setNull();
				}

		}
		catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("- DKContentOperationsICM::copyContentForResourceItem(DKLobICM,DKLobICM) " + this);
		return lobTar;
	}

	/**
	 * Do an actual copy of the content for a DKDDO docpart. 
	 * @param docModelSrc DDO document model to have content copied from.
	 * @param docModelTar DDO document model to have content copied to.
	 * @return docModelTar DDO document model to have content copied to.
	 * @exception Exception when an error occurs.
	 */
	private DKDDO copyContentsForDocParts(DKDDO docModelSrc, DKDDO docModelTar)
		throws Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKContentOperationsICM::copyContentsForDocParts(DKDDO,DKDDO) " + this);

		DKDatastoreICM ds = (DKDatastoreICM) docModelSrc.getDatastore();
		String indexName = "";
		String objectType = "";
		short dataId = 0;
		int optionInt = 0;
		boolean isForTarget = true;
		boolean isMediumObjectColumn = true;
		DKParts dkPartsTar = null;
		DKParts dkPartsSrc = null;

		// used to look for root_position of docPart
		String rootCompTypeName = "";
		String rootPartType = "";
		String parentCompName = "";
		int childCompPos = 0;
		String END = "";
		String partPid = "";
		short short_partPosition = 0;
		boolean result = false;

		try {
			// get source dkParts
			dataId = docModelSrc.dataId("ATTR", "DKParts");
			if (dataId <= 0) {
				if (logger.isEnabled_error())
					logger.error(
						"No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
				throw new Exception(
					"No DKParts Attribute Found!  DDO is either not a Document Model classified Item or Document has not been explicitly retrieved.");
			}
			dkPartsSrc = (DKParts) docModelSrc.getData(dataId);

			// With no source parts the target is returned untouched, and it does not get a DKParts
			// attribute either.
			if (dkPartsSrc.cardinality() <= 0)
				return docModelTar; // No content, return original target DDO

			// get the target dkParts
			dataId = docModelTar.dataId("ATTR", "DKParts");
			// A target without DKParts gets the attribute, its type property and an empty DKParts
			// before any parts are appended.
			if (dataId <= 0) {
				dataId = docModelTar.addData("ATTR", "DKParts");
				docModelTar.addDataProperty(dataId, "type", new Short((short) 1073));
				docModelTar.setData(dataId, new DKParts());
			}
			dkPartsTar = (DKParts) docModelTar.getData(dataId);

			// Get all of the parts from the source
			dkIterator it = dkPartsSrc.createIterator();
			while (it.more()) {
				short shortValue = 0;
				DKLobICM srcLobICM = (DKLobICM) it.next();
				// Each source part is retrieved before its type, mime type, ACL and content are
				// read.
				srcLobICM.retrieve(512);
				//	Create blank DocPart of the same type that we just found
				DKDDO tarDocPart = ds.createDDO(srcLobICM.getPidObject().getObjectType(), getSemanticTypeOfDDO(srcLobICM));
				//  Now actually copy everything
				DKLobICM tarLobICM = (DKLobICM) tarDocPart;
				tarLobICM.setMimeType(srcLobICM.getMimeType());

				//	copy the ACL code
				Object value = srcLobICM.getPropertyByName("SYSROOTATTRS.ACLCODE");
				// The ACL property is added to the new part when absent, because setProperty needs
				// a valid position.
				shortValue = tarDocPart.propertyId("SYSROOTATTRS.ACLCODE");
				if (shortValue <= 0) {
					tarDocPart.addProperty("SYSROOTATTRS.ACLCODE");
					shortValue = tarDocPart.propertyId("SYSROOTATTRS.ACLCODE");
				}
				tarDocPart.setProperty(shortValue, value);

				byte[] content_byte = srcLobICM.getContent();
				if (content_byte != null) {
					tarLobICM.setContent(content_byte);
				} else {
					tarLobICM.setNull();
				}

				// add this item to the target DDO
				dkPartsTar.addElement(tarLobICM);
			}
		}
		catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKContentOperationsICM::copyContentsForDocParts(DKDDO,DKDDO) " + this);
		return docModelTar;
	}
	/**
	 * Copy attribute values from one DDO to another.
	 * @param ds The datastore used to look up component type definitions and create DDOs.
	 * @param ddoSrc The DDO to copy from.
	 * @param ddoTar The DDO to copy to.
	 * @param rootCompTypeName used for accessing subEntities recursively.
	 * @return ddoTar The target DDO after the copy has been made.
	 * @exception Exception when an error occurs.
	 */
	private DKDDO copyDDOAttrValues(DKDatastoreICM ds, DKDDO ddoSrc, DKDDO ddoTar, String rootCompTypeName) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("+ DKContentOperationsICM::copyDDOAttrValues(DKDatastoreICM,DKDDO,DKDDO,String) " + this);

		short tarAttrPos = 0;
		String attrName = "";
		String attrNameSpace = "";

		short srcAttrPos = 0;
		String srcAttrName = "";
		String srcAttrNameSpace = "";

		String compTypeName = "";
		boolean hasSubEntities = false;
		boolean isRoot = false;

		int tarAttrCount = 0;
		short tarAttrType = 0;
		int srcEntityCount = 0;
		int tarEntityCount = 0;
		short tarSemanticType = 0;
		String tarEntityName = "";
		boolean isEntity = false;
		short tarEntityPos = 0;
		int k = 0, k_count = 0;
		SimpleDateFormat formatter = null;
		String childCompName = "";

		DKDDO tarEntityDDO = null;
		int collCount = 0;
		int indexNum = 0;
		Object arrayEntity[] = null;
		Object arrayChild[] = null;

		String END = "";
		boolean retrieve = false;

		try {
			DKDatastoreDefICM remoteDefICM = (DKDatastoreDefICM) ds.datastoreDef();
			compTypeName = ddoSrc.getPidObject().getObjectType();

			DKComponentTypeViewDefICM entityView = (DKComponentTypeViewDefICM) remoteDefICM.retrieveComponentTypeView(compTypeName);
			// A component type with no view definition stops the copy with DKUsageError.
			if (entityView == null) {
				throw new DKUsageError(DKMessage.getMessage(400) + compTypeName, 400);				
			       }

			if (logger.isEnabled_debug())
				logger.debug("DKContentOperationsICM::copyDDOAttrValues(DKDatastoreICM,DKDDO,DKDDO,String) rootCompTypeName: " + rootCompTypeName + " compTypeName: " + compTypeName + " " + this);

			tarAttrCount = ddoTar.dataCount();
			// Data positions are 1-based and run up to dataCount inclusive.
			for (tarAttrPos = 1; tarAttrPos <= tarAttrCount; tarAttrPos++) {
				// The "type" data property must be a Short or this cast fails.
				tarAttrType = ((Short) ddoTar.getDataPropertyByName(tarAttrPos, "type")).shortValue();
				attrName = ddoTar.getDataName(tarAttrPos);
				attrNameSpace = ddoTar.getDataNameSpace(tarAttrPos);

				// Need to loop thru attribute to make sure the attr name exists in the source ddo
				boolean foundAttr = false;
				// When a match is found the break leaves srcAttrPos on the matching source
				// position, and the switch below reads the source value at that position. Matching
				// is by name only; the namespace is not compared.
				for (srcAttrPos = 1; srcAttrPos <= ddoSrc.dataCount(); srcAttrPos++) {
					if (attrName.compareTo(ddoSrc.getDataName(srcAttrPos)) == 0) {
						foundAttr = true;
						break;
					}
				}
				// Target attributes with no same-named source attribute keep their current value.
				if (!foundAttr) {
					continue;
				}

				switch (tarAttrType) {

					case 1 :
					case 3 :
					case 4 :
					case 6 :
					case 7 :
					case 8 :
					case 9 :
					case 10 :
						// The source's value object itself is set on the target; no conversion is
						// done for these type codes.
						ddoTar.setData(tarAttrPos, ddoSrc.getData(srcAttrPos));
						break;

					// For this type code the target receives a new DDO built from the source DDO's
					// pid string, not the source object itself. A null source value leaves the
					// target attribute unchanged.
					case 48 :
						DKDDO pDDO = (DKDDO) ddoSrc.getData(srcAttrPos);
						if (pDDO != null) {
							DKDDO ddoObj = ds.createDDO(pDDO.getPidObject().pidString());
							ddoTar.setData(tarAttrPos, ddoObj);
						}

						break;

					// Any other type code is skipped, and child collections are filled by the
					// recursion below instead.
					default :
						break;
				}
			}

			if (logger.isEnabled_debug())
				logger.debug("DKContentOperationsICM::copyDDOAttrValues(DKDatastoreICM,DKDDO,DKDDO,String) compType: " + compTypeName + " " + "isRoot: " + entityView.isRoot() + " " + this);

			// Now copy root-specific properties
			isRoot = entityView.isRoot();
			// The ACL code is copied only for root component types. If the target lacks the
			// property it is added first, and the source value is set as-is, even when it is null.
			if (isRoot) {
				Object value = ddoSrc.getPropertyByName("SYSROOTATTRS.ACLCODE");
				short tarPropPos = ddoTar.propertyId("SYSROOTATTRS.ACLCODE");
				if (tarPropPos <= 0) {
					ddoTar.addProperty("SYSROOTATTRS.ACLCODE");
					tarPropPos = ddoTar.propertyId("SYSROOTATTRS.ACLCODE");
				}
				ddoTar.setProperty(tarPropPos, value);
			}

			if (logger.isEnabled_debug())
				logger.debug(
					"DKContentOperationsICM::copyDDOAttrValues(DKDatastoreICM,DKDDO,DKDDO,String) "
						+ "compType: " + compTypeName + " " + "hasSubEntities: " + entityView.hasSubEntities() + " " + this);

			// Do the recursion
			hasSubEntities = entityView.hasSubEntities();
			// This is where the recursion happens: copyChildAttributeValues calls back into this
			// method for each child DDO. The depth follows the component type hierarchy.
			if (hasSubEntities) ddoTar = copyChildAttributeValues(ds, ddoSrc, ddoTar, rootCompTypeName);

		}
		catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKContentOperationsICM::copyDDOAttrValues(DKDatastoreICM,DKDDO,DKDDO,String) " + this);
		return ddoTar;
	}

	/**
	 * Copy the child attribute values from the source DDO to the target DDO.
	 * @param ds The datastore used to look up component type definitions and create child DDOs.
	 * @param ddoSrc The DDO to copy values from.
	 * @param ddoTar The DDO to copy values to.
	 * @param rootCompTypeName Name of the root DDO to access subEntities recursively.
	 * @return ddoTar The target DDO after the copy has been made.
	 * @exception Exception when an error occurs.
	 */
	private DKDDO copyChildAttributeValues(DKDatastoreICM ds, DKDDO ddoSrc, DKDDO ddoTar, String rootCompTypeName) throws Exception {
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("+ DKContentOperationsICM::copyChildAttributeValues(DKDatastoreICM,DKDDO,DKDDO,String) " + this);

		String compTypeName = "";
		String END = "";
		short srcAttrPos = 0;
		short tarAttrPos = 0;
		String childCompName = "";
		short isMultiCardinal = 0;
		String methodName = "DKContentOperationsICM::copyChildAttributeValues(DKDatastoreICM,DKDDO,DKDDO,String) ";

		try {
			DKDatastoreDefICM remoteDefICM = (DKDatastoreDefICM) ds.datastoreDef();

			compTypeName = ddoSrc.getPidObject().getObjectType();

			if (logger.isEnabled_debug()) logger.debug("DKContentOperationsICM::copyChildAttributeValues(DKDatastoreICM,DKDDO,DKDDO,String) rootCompType " + rootCompTypeName + " compTypeName: " + compTypeName + " " + this);

			DKComponentTypeViewDefICM entityView = (DKComponentTypeViewDefICM) remoteDefICM.retrieveComponentTypeView(compTypeName);
			if (entityView == null) {
				throw new DKUsageError(DKMessage.getMessage(400) + compTypeName, 400);
		}

			// A null list means there are no sub-entities, and nothing is copied.
			String listChild[] = entityView.listSubEntityNames(112);

			if (logger.isEnabled_debug() && listChild != null) logger.debug("DKContentOperationsICM::copyChildAttributeValues(DKDatastoreICM,DKDDO,DKDDO,String) compTypeName: " + compTypeName + " subEntity number: " + listChild.length + " " + this);

			if (listChild != null) {
				// Go thru the subEntities
				for (int k = 0; k < listChild.length; k++) {
					// Look for the target child collection of this subEntity
					tarAttrPos = ddoTar.dataId("CHILD", listChild[k]);
					if (logger.isEnabled_debug()) logger.debug("DKContentOperationsICM::copyChildAttributeValues(DKDatastoreICM,DKDDO,DKDDO,String) compType: " + compTypeName + " subEntityName: " + listChild[k] + " " + this);
					// The check is for zero: a missing child attribute is added with its type
					// property.
					if (tarAttrPos == 0) {
						// if there is no entry create one
						tarAttrPos = ddoTar.addData("CHILD", listChild[k]);
						ddoTar.addDataProperty(tarAttrPos, "type", new Short((short) 1072));
					}

					DKChildCollection dkChildTar = (DKChildCollection) ddoTar.getData(tarAttrPos);
					// A new collection has tracking turned on before it is attached.
					if (dkChildTar == null) {
						DKChildCollection dkChild = new DKChildCollection();
						dkChild.setTracking(true);
						ddoTar.setData(tarAttrPos, dkChild);
						dkChildTar = dkChild;
					}

					// tarAttrPos is reused here and from now on holds the source's position, not
					// the target's.
					tarAttrPos = ddoSrc.dataId("CHILD", listChild[k]);

					// A missing source child attribute or collection is reported as error 3854.
					if (tarAttrPos <= 0) {
						logger.error("No child collection Found for child component type name: '" + listChild[k] + "'!  sourceDataid = " + tarAttrPos + ", source DDO has not been explicitly retrieved.");
						String msg = DKMessageICM.getMessage(3854);
						msg = methodName + msg;
						throw new DKException(msg, 3854);
					}
					DKChildCollection dkChildSrc = (DKChildCollection) ddoSrc.getData(tarAttrPos);
					if (dkChildSrc == null) {
						logger.error("No child collection Found for child component type name: '" + listChild[k] + "'!  source DDO has not been explicitly retrieved.");
						String msg = DKMessageICM.getMessage(3854);
						msg = methodName + msg;
						throw new DKException(msg, 3854);
					}

					if (logger.isEnabled_debug()) logger.debug("DKContentOperationsICM::copyChildAttributeValues(DKDatastoreICM,DKDDO,DKDDO,String) compType: " + compTypeName + " " + "child collection ardinality: " + dkChildSrc.cardinality() + " " + this);
					// Now loop thru collection elements
					dkIterator it = dkChildSrc.createIterator();
					while (it.more()) {
						DKDDO ddoChildSrc = (DKDDO) it.next();
						// Null elements are skipped and produce no target child.
						if (ddoChildSrc == null)
							continue;
						// create target child DDO
						DKDDO ddoChildTar = ds.createChildDDO(rootCompTypeName, listChild[k]);
						// copy attribute vals from source to target childDDO
						ddoChildTar = copyDDOAttrValues(ds, ddoChildSrc, ddoChildTar, rootCompTypeName);

						// Children are appended, and existing target children are kept.
						dkChildTar.addElement(ddoChildTar);
					}
					// end COLLECTION
				} //end FOR LOOP
			}

		}
		catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("- DKContentOperationsICM::copyChildAttributeValues(DKDatastoreICM,DKDDO,DKDDO,String) " + this);
		return ddoTar;
	}

}
