package com.ibm.mm.sdk.operations;

import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import filenet.contentops.IContentOperations;
import filenet.vw.api.VWAttachment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Vector;

/**
 * Reads one attribute from every child item of a library item named by a VWAttachment and returns
 * the values as an array of one type per method. All four methods share the same steps: validate
 * the attachment, connect, walk to the child collection, read and convert one value per child,
 * then fall back to a single default element when nothing was read.
 */
public class DKContentOperationsICM implements IContentOperations, DKConstantICM,
		DKMessageIdICM, Serializable {

	/**
	 * Static, so it is shared by all instances and is never part of the serialized state.
	 */
	static private dkLog logger = DKLogAccessor
			.getInstance(DKContentOperationsICM.class.getName());

	/**
	 * Gets the Date values of an attribute from the child items selected by
	 * the given child attribute names, types and values.
	 * 
	 * @param attachment
	 *            VWAttachment identifying the library and the item.
	 * @param attrName
	 *            the attribute to read from each child item.
	 * @param childAttrNames
	 *            the child attribute names used to select the child items.
	 * @param childAttrTypes
	 *            the child attribute types used to select the child items.
	 * @param childAttrValues
	 *            the child attribute values used to select the child items.
	 * @return Date[] the list of Date values; a single default date if no
	 *         child item was found.
	 * @exception Exception
	 *                if an error occurred.
	 */
	public Date[] getMultiChildDateProperty(VWAttachment attachment,
			String attrName, String childAttrNames[], String childAttrTypes[],
			String childAttrValues[]) throws Exception {
		Date[] dateArray = null;
		Date dateValue = null;
		String resultStr = "";
		// Prefix for every trace, debug, error and exception message, and passed to the helpers so
		// their messages name this method.
		String methodName = "DKContentOperationsICM::getMultiChildDateProperty(VWAttachment,String,String[],String[],String[]) ";

		// The whole body sits in the try so every failure, including validation, goes through the
		// logging and connection check below.
		try {
			// trace: entry
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("+ " + methodName + this);
			}

			short dataId = 0;
			int propType = 0;
			DKChildCollection children = null;
			DKDDO childObj = null;
			DKDDO parentDDO = null;
			DKDatastoreICM conn = null;
			String descrp = "";
			Vector dateValues = new Vector();

			// The null checks only guard this logging; the arrays are passed on unchanged to
			// traverseAndValidate.
			if (logger.isEnabled_debug()) {
				logger.debug(methodName + " attrName: " + attrName + " " + this);
				if (childAttrNames != null) {
					logger.debug(methodName + " number of childAttrNames: "
							+ childAttrNames.length + " " + this);
					for (int i = 0; i < childAttrNames.length; i++) {
						logger.debug(methodName + " childAttrNames[" + i
								+ "] : " + childAttrNames[i] + " " + this);
					}
				}
				if (childAttrTypes != null) {
					logger.debug(methodName + " number of childAttrTypes: "
							+ childAttrTypes.length + " " + this);
					for (int i = 0; i < childAttrTypes.length; i++) {
						logger.debug(methodName + " childAttrTypes[" + i
								+ "] : " + childAttrTypes[i] + " " + this);
					}
				}
				if (childAttrValues != null) {
					logger.debug(methodName + " number of childAttrValues: "
							+ childAttrValues.length + " " + this);
					for (int i = 0; i < childAttrValues.length; i++) {
						logger.debug(methodName + " childAttrValues[" + i
								+ "] : " + childAttrValues[i] + " " + this);
					}
				}
			}

			// validate the attachment and get
			// the library connection
			validateVWAttachment(attachment, methodName, true);

			// Read only after validateVWAttachment has accepted the attachment.
			String resIdStr = attachment.getLibraryName();
			String contentReference = attachment.getId();
			conn = getConnection(resIdStr, methodName);

			parentDDO = conn.createDDO(contentReference);

			// get childCollection
			children = traverseAndValidate(conn, parentDDO, attrName,
					childAttrNames, childAttrTypes, childAttrValues, 0, 0);

			// get the attribute name from attrName
			String attrNameTmp = getAttributeName(attrName);

			// A null collection is handled like an empty one and yields the single default element
			// below.
			if (children != null) {
				dkIterator iter = children.createIterator();
				while (iter.more()) {
					childObj = (DKDDO) iter.next();
					// Each child is retrieved before dataId and getData are used on it.
					childObj.retrieve();

					// Uses the name returned by getAttributeName, not attrName as given; the same
					// derived name appears in the error messages.
					dataId = childObj.dataId(attrNameTmp);
					// A non-positive id means the child lacks the attribute; one such child aborts
					// the whole call with 7302 and no partial result is returned.
					if (dataId > 0) {
						propType = ((Short) childObj.getDataPropertyByName(
								dataId, "type"))
								.shortValue();
						// 7: date, 9: timestamp
						if (propType == 7) {
							DKDate dKDate_value = (DKDate) childObj
									.getData(dataId);
							if (dKDate_value == null) {
								// A null value still adds one element, so the result has one entry
								// per child in iterator order. The same fixed value is used when
								// no child is found, so callers see the same date for both cases.
								dateValue = new Date(-2000000000000L);
							} else {
								dateValue = new Date(dKDate_value.getTime());
							}
							dateValues.addElement(dateValue);
						} else if (propType == 9) {
							DKTimestamp dKTimestamp_value = (DKTimestamp) childObj
									.getData(dataId);
							if (dKTimestamp_value == null) {
								dateValue = new Date(-2000000000000L);
							} else {
								dateValue = new Date(dKTimestamp_value
										.getTime());
							}
							dateValues.addElement(dateValue);
						} else {
							descrp = DKMessageICM.getMessage(7303);
							resultStr = methodName + descrp + " attrName: "
									+ attrNameTmp + " propertyType: "
									+ propType + " ";
							throw new DKException(resultStr, 7303);
						}
					}
					else {
						descrp = DKMessageICM.getMessage(7302);
						resultStr = methodName + descrp + " attrName: "
								+ attrNameTmp + " ";
						throw new DKException(resultStr, 7302);
					}
				}
			}

			// The result always has at least one element; an empty read returns the fixed
			// placeholder date instead of a zero-length array.
			if (dateValues.size() <= 0) {
				dateArray = new Date[1];
				dateArray[0] = new Date(-2000000000000L);
			} else {
				dateArray = new Date[dateValues.size()];
				for (int i = 0; i < dateValues.size(); i++) {
					dateArray[i] = (Date) dateValues.elementAt(i);
				}
			}

			// trace: exit
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("- " + methodName + this);
			}
			return dateArray;
		} catch (Exception exception) {
			// The original failure is logged before the connection check so it is recorded even if
			// that check fails too.
			logger.error(PDKLogUtil.format_msg_exception(exception));

			if (attachment != null) {
				String resIdStr = attachment.getLibraryName();
				try {
					// Runs only for a non-empty library name; any failure inside is logged and
					// swallowed so the original exception is the one that propagates.
					if (resIdStr != null && !resIdStr.equals(""))
						validateConnection(resIdStr, methodName);
				} catch (Exception e) {
					logger.error(PDKLogUtil.format_msg_exception(e));
				}
			}
			// Callers receive a plain Exception carrying only the message text; the DKException
			// error code and the original stack trace are not passed on.
			throw new Exception(exception.getMessage());
		}

	}


	/**
	 * Gets the Double values of an attribute from the child items selected by
	 * the given child attribute names, types and values.
	 * 
	 * @param attachment
	 *            VWAttachment identifying the library and the item.
	 * @param attrName
	 *            the attribute to read from each child item.
	 * @param childAttrNames
	 *            the child attribute names used to select the child items.
	 * @param childAttrTypes
	 *            the child attribute types used to select the child items.
	 * @param childAttrValues
	 *            the child attribute values used to select the child items.
	 * @return Double[] the list of Double values; a single 0.0 if no child
	 *         item was found.
	 * @exception Exception
	 *                if an error occurred.
	 */
	public Double[] getMultiChildDoubleProperty(VWAttachment attachment,
			String attrName, String childAttrNames[], String childAttrTypes[],
			String childAttrValues[]) throws Exception {
		Double[] doubleArray = null;
		Double dblValue = null;
		String resultStr = "";
		String methodName = "DKContentOperationsICM::getMultiChildDoubleProperty(VWAttachment,String,String[],String[],String[]) ";

		try {
			// trace: entry
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("+ " + methodName + this);
			}

			short dataId = 0;
			int propType = 0;
			DKChildCollection children = null;
			DKDDO childObj = null;
			DKDDO parentDDO = null;
			DKDatastoreICM conn = null;
			String descrp = "";
			Vector dblValues = new Vector();

			if (logger.isEnabled_debug()) {
				logger.debug(methodName + " attrName: " + attrName + " " + this);
				if (childAttrNames != null) {
					logger.debug(methodName + " number of childAttrNames: "
							+ childAttrNames.length + " " + this);
					for (int i = 0; i < childAttrNames.length; i++) {
						logger.debug(methodName + " childAttrNames[" + i
								+ "] : " + childAttrNames[i] + " " + this);
					}
				}
				if (childAttrTypes != null) {
					logger.debug(methodName + " number of childAttrTypes: "
							+ childAttrTypes.length + " " + this);
					for (int i = 0; i < childAttrTypes.length; i++) {
						logger.debug(methodName + " childAttrTypes[" + i
								+ "] : " + childAttrTypes[i] + " " + this);
					}
				}
				if (childAttrValues != null) {
					logger.debug(methodName + " number of childAttrValues: "
							+ childAttrValues.length + " " + this);
					for (int i = 0; i < childAttrValues.length; i++) {
						logger.debug(methodName + " childAttrValues[" + i
								+ "] : " + childAttrValues[i] + " " + this);
					}
				}
			}

			// validate the attachment and get
			// the library connection
			validateVWAttachment(attachment, methodName, true);

			String resIdStr = attachment.getLibraryName();
			String dsid = attachment.getId();
			conn = getConnection(resIdStr, methodName);

			parentDDO = conn.createDDO(dsid);

			// get childCollection
			children = traverseAndValidate(conn, parentDDO, attrName,
					childAttrNames, childAttrTypes, childAttrValues, 0, 0);

			// get the attribute name from attrName
			String attrNameTmp = getAttributeName(attrName);

			if (children != null) {
				dkIterator iter = children.createIterator();
				while (iter.more()) {
					childObj = (DKDDO) iter.next();
					childObj.retrieve();

					dataId = childObj.dataId(attrNameTmp);
					if (dataId > 0) {
						propType = ((Short) childObj.getDataPropertyByName(
								dataId, "type"))
								.shortValue();
						// 10: double, 6: decimal
						if (propType == 10) {
							Double dbl_value = (Double) childObj
									.getData(dataId);
							if (dbl_value == null) {
								// A null value becomes 0.0, the same value returned when no child
								// is found.
								dblValue = new Double((double) 0l);
							} else {
								dblValue = dbl_value;
							}
							dblValues.addElement(dblValue);
						} else if (propType == 6) {
							// The decimal is narrowed to a double, so digits beyond double
							// precision are rounded.
							BigDecimal bd_value = (BigDecimal) childObj
									.getData(dataId);
							if (bd_value == null) {
								dblValue = new Double((double) 0l);
							} else {
								double dbl = bd_value.doubleValue();
								// BigDecimal.doubleValue returns an infinity when the magnitude
								// exceeds the double range, for example 1E400 gives
								// POSITIVE_INFINITY; that case fails the whole call with 7328
								// rather than returning an infinite value.
								if (dbl == Double.NEGATIVE_INFINITY
										|| dbl == Double.POSITIVE_INFINITY) {
									descrp = DKMessageICM
											.getMessage(7328);
									resultStr = methodName + descrp
											+ " attrName: " + attrNameTmp
											+ " propertyType: " + propType + " ";
									throw new DKException(resultStr,
											7328);
								}
								dblValue = new Double(dbl);
							}
							dblValues.addElement(dblValue);
						} else {
							descrp = DKMessageICM.getMessage(7303);
							resultStr = methodName + descrp + " attrName: "
									+ attrNameTmp + " propertyType: "
									+ propType + " ";
							throw new DKException(resultStr, 7303);
						}
					}
					else {
						descrp = DKMessageICM.getMessage(7302);
						resultStr = methodName + descrp + " attrName: "
								+ attrNameTmp + " ";
						throw new DKException(resultStr, 7302);
					}
				}
			}

			// An empty read returns one element of 0.0, never a zero-length array.
			if (dblValues.size() <= 0) {
				doubleArray = new Double[1];
				doubleArray[0] = new Double((double) 0l);
			} else {
				doubleArray = new Double[dblValues.size()];
				for (int i = 0; i < dblValues.size(); i++) {
					doubleArray[i] = (Double) dblValues.elementAt(i);
				}
			}

			// trace: exit
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("- " + methodName + this);
			}
			return doubleArray;
		} catch (Exception exception) {
			// The original failure is logged before the connection check so it is recorded even if
			// that check fails too.
			logger.error(PDKLogUtil.format_msg_exception(exception));

			if (attachment != null) {
				String resIdStr = attachment.getLibraryName();
				try {
					// Runs only for a non-empty library name; a failure here is logged and
					// swallowed so the original exception propagates.
					if (resIdStr != null && !resIdStr.equals(""))
						validateConnection(resIdStr, methodName);
				} catch (Exception e) {
					logger.error(PDKLogUtil.format_msg_exception(e));
				}
			}
			// Only the message is kept; the DKException error code and the original stack trace
			// are dropped.
			throw new Exception(exception.getMessage());
		}

	}

	/**
	 * Gets the Integer values of an attribute from the child items selected
	 * by the given child attribute names, types and values.
	 * 
	 * @param attachment
	 *            VWAttachment identifying the library and the item.
	 * @param attrName
	 *            the attribute to read from each child item.
	 * @param childAttrNames
	 *            the child attribute names used to select the child items.
	 * @param childAttrTypes
	 *            the child attribute types used to select the child items.
	 * @param childAttrValues
	 *            the child attribute values used to select the child items.
	 * @return Integer[] the list of Integer values; a single 0 if no child
	 *         item was found.
	 * @exception Exception
	 *                if an error occurred.
	 */
	public Integer[] getMultiChildIntegerProperty(VWAttachment attachment,
			String attrName, String childAttrNames[], String childAttrTypes[],
			String childAttrValues[]) throws Exception {
		Integer[] integerArray = null;
		Integer intValue = null;
		String resultStr = "";
		String methodName = "DKContentOperationsICM::getMultiChildIntegerProperty(VWAttachment,String,String[],String[],String[]) ";

		try {
			// trace: entry
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("+ " + methodName + this);
			}

			short dataId = 0;
			int propType = 0;
			DKChildCollection children = null;
			DKDDO childObj = null;
			DKDDO parentDDO = null;
			DKDatastoreICM conn = null;
			String descrp = "";
			Vector intValues = new Vector();

			if (logger.isEnabled_debug()) {
				logger.debug(methodName + " attrName: " + attrName + " " + this);
				if (childAttrNames != null) {
					logger.debug(methodName + " number of childAttrNames: "
							+ childAttrNames.length + " " + this);
					for (int i = 0; i < childAttrNames.length; i++) {
						logger.debug(methodName + " childAttrNames[" + i
								+ "] : " + childAttrNames[i] + " " + this);
					}
				}
				if (childAttrTypes != null) {
					logger.debug(methodName + " number of childAttrTypes: "
							+ childAttrTypes.length + " " + this);
					for (int i = 0; i < childAttrTypes.length; i++) {
						logger.debug(methodName + " childAttrTypes[" + i
								+ "] : " + childAttrTypes[i] + " " + this);
					}
				}
				if (childAttrValues != null) {
					logger.debug(methodName + " number of childAttrValues: "
							+ childAttrValues.length + " " + this);
					for (int i = 0; i < childAttrValues.length; i++) {
						logger.debug(methodName + " childAttrValues[" + i
								+ "] : " + childAttrValues[i] + " " + this);
					}
				}
			}

			// validate the attachment and get
			// the library connection
			validateVWAttachment(attachment, methodName, true);

			String resIdStr = attachment.getLibraryName();
			String contentReference = attachment.getId();
			conn = getConnection(resIdStr, methodName);

			parentDDO = conn.createDDO(contentReference);

			// get childCollection
			children = traverseAndValidate(conn, parentDDO, attrName,
					childAttrNames, childAttrTypes, childAttrValues, 0, 0);

			// get the attribute name from attrName
			String attrNameTmp = getAttributeName(attrName);

			if (children != null) {
				dkIterator iter = children.createIterator();
				while (iter.more()) {
					childObj = (DKDDO) iter.next();
					childObj.retrieve();

					dataId = childObj.dataId(attrNameTmp);
					if (dataId > 0) {
						propType = ((Short) childObj.getDataPropertyByName(
								dataId, "type"))
								.shortValue();
						// 4: integer, 3: short
						if (propType == 4) {
							Integer i_value = (Integer) childObj
									.getData(dataId);
							if (i_value == null) {
								// A null value becomes 0, the same value returned when no child is
								// found.
								intValue = new Integer(0);
							} else {
								intValue = i_value;
							}
							intValues.addElement(intValue);
						} else if (propType == 3) {
							Short s_value = (Short) childObj.getData(dataId);
							if (s_value == null) {
								intValue = new Integer(0);
							} else {
								// Widening a short to int is exact; every value from -32768 to
								// 32767 keeps its value.
								int s = s_value.intValue();
								intValue = new Integer(s);
							}
							intValues.addElement(intValue);
						} else {
							descrp = DKMessageICM.getMessage(7303);
							resultStr = methodName + descrp + " attrName: "
									+ attrNameTmp + " propertyType: "
									+ propType + " ";
							throw new DKException(resultStr, 7303);
						}
					}
					else {					
						descrp = DKMessageICM.getMessage(7302);
						resultStr = methodName + descrp + " attrName: "
								+ attrNameTmp + " ";
						throw new DKException(resultStr, 7302);					
					}
				}
			}

			// An empty read returns one element of 0, never a zero-length array.
			if (intValues.size() <= 0) {
				integerArray = new Integer[1];
				integerArray[0] = new Integer(0);
			} else {
				integerArray = new Integer[intValues.size()];
				for (int i = 0; i < intValues.size(); i++) {
					integerArray[i] = (Integer) intValues.elementAt(i);
				}
			}

			// trace: exit
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("- " + methodName + this);
			}
			return integerArray;
		} catch (Exception exception) {
			// The original failure is logged before the connection check so it is recorded even if
			// that check fails too.
			logger.error(PDKLogUtil.format_msg_exception(exception));

			if (attachment != null) {
				String resIdStr = attachment.getLibraryName();
				try {
					// Runs only for a non-empty library name; a failure here is logged and
					// swallowed so the original exception propagates.
					if (resIdStr != null && !resIdStr.equals(""))
						validateConnection(resIdStr, methodName);
				} catch (Exception e) {
					logger.error(PDKLogUtil.format_msg_exception(e));
				}
			}
			// Only the message is kept; the DKException error code and the original stack trace
			// are dropped.
			throw new Exception(exception.getMessage());
		}

	}

	/**
	 * Gets the String values of an attribute from the child items selected by
	 * the given child attribute names, types and values. The values are
	 * trimmed.
	 * 
	 * @param attachment
	 *            VWAttachment identifying the library and the item.
	 * @param attrName
	 *            the attribute to read from each child item.
	 * @param childAttrNames
	 *            the child attribute names used to select the child items.
	 * @param childAttrTypes
	 *            the child attribute types used to select the child items.
	 * @param childAttrValues
	 *            the child attribute values used to select the child items.
	 * @return String[] the list of String values; a single empty string if no
	 *         child item was found.
	 * @exception Exception
	 *                if an error occurred.
	 */
	public String[] getMultiChildStringProperty(VWAttachment attachment,
			String attrName, String childAttrNames[], String childAttrTypes[],
			String childAttrValues[]) throws Exception {
		String[] stringArray = null;
		String stringValue = null;
		String resultStr = "";
		String methodName = "DKContentOperationsICM::getMultiChildStringProperty(VWAttachment,String,String[],String[],String[]) ";

		try {
			// trace: entry
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("+ " + methodName + this);
			}

			short dataId = 0;
			int propType = 0;
			DKChildCollection children = null;
			DKDDO childObj = null;
			DKDDO parentDDO = null;
			DKDatastoreICM conn = null;
			String descrp = "";
			Vector stringValues = new Vector();

			if (logger.isEnabled_debug()) {
				logger.debug(methodName + " attrName: " + attrName + " " + this);
				if (childAttrNames != null) {
					logger.debug(methodName + " number of childAttrNames: "
							+ childAttrNames.length + " " + this);
					for (int i = 0; i < childAttrNames.length; i++) {
						logger.debug(methodName + " childAttrNames[" + i
								+ "] : " + childAttrNames[i] + " " + this);
					}
				}
				if (childAttrTypes != null) {
					logger.debug(methodName + " number of childAttrTypes: "
							+ childAttrTypes.length + " " + this);
					for (int i = 0; i < childAttrTypes.length; i++) {
						logger.debug(methodName + " childAttrTypes[" + i
								+ "] : " + childAttrTypes[i] + " " + this);
					}
				}
				if (childAttrValues != null) {
					logger.debug(methodName + " number of childAttrValues: "
							+ childAttrValues.length + " " + this);
					for (int i = 0; i < childAttrValues.length; i++) {
						logger.debug(methodName + " childAttrValues[" + i
								+ "] : " + childAttrValues[i] + " " + this);
					}
				}
			}

			// validate the attachment and get
			// the library connection
			validateVWAttachment(attachment, methodName, true);

			String resIdStr = attachment.getLibraryName();
			String contentReference = attachment.getId();
			conn = getConnection(resIdStr, methodName);

			parentDDO = conn.createDDO(contentReference);

			// get childCollection
			children = traverseAndValidate(conn, parentDDO, attrName,
					childAttrNames, childAttrTypes, childAttrValues, 0, 0);

			// get the attribute name from attrName
			String attgetAttributeName = getAttributeName(attrName);

			if (children != null) {
				dkIterator iter = children.createIterator();
				while (iter.more()) {
					childObj = (DKDDO) iter.next();
					childObj.retrieve();

					dataId = childObj.dataId(attgetAttributeName);
					if (dataId > 0) {
						propType = ((Short) childObj.getDataPropertyByName(
								dataId, "type"))
								.shortValue();
						// 1: string
						if (propType == 1) {
							String i_value = (String) childObj.getData(dataId);
							if (i_value == null) {
								// A null value becomes an empty string, the same value returned
								// when no child is found.
								stringValue = new String("");
							} else {
								stringValue = i_value;
							}
							// Trimming removes leading and trailing whitespace, so "AB  " is
							// stored as "AB" and a blank-only value becomes an empty string.
							stringValues.addElement(stringValue.trim());
						} else {
							descrp = DKMessageICM.getMessage(7303);
							resultStr = methodName + descrp + " attrName: "
									+ attgetAttributeName + " propertyType: "
									+ propType + " ";
							throw new DKException(resultStr, 7303);
						}
					}
					else {
						descrp = DKMessageICM.getMessage(7302);
						resultStr = methodName + descrp + " attrName: "
								+ attgetAttributeName + " ";
						throw new DKException(resultStr, 7302);						
					}
				}
			}

			// An empty read returns one empty-string element, never a zero-length array.
			if (stringValues.size() <= 0) {
				stringArray = new String[1];
				stringArray[0] = new String("");
			} else {
				stringArray = new String[stringValues.size()];
				for (int i = 0; i < stringValues.size(); i++) {
					stringArray[i] = (String) stringValues.elementAt(i);
				}
			}

			// trace: exit
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("- " + methodName + this);
			}
			return stringArray;
		} catch (Exception exception) {
			// The original failure is logged before the connection check so it is recorded even if
			// that check fails too.
			logger.error(PDKLogUtil.format_msg_exception(exception));

			if (attachment != null) {
				String resIdStr = attachment.getLibraryName();
				try {
					// Runs only for a non-empty library name; a failure here is logged and
					// swallowed so the original exception propagates.
					if (resIdStr != null && !resIdStr.equals(""))
						validateConnection(resIdStr, methodName);
				} catch (Exception e) {
					logger.error(PDKLogUtil.format_msg_exception(e));
				}
			}
			// Only the message is kept; the DKException error code and the original stack trace
			// are dropped.
			throw new Exception(exception.getMessage());
		}

	}

}
