package com.ibm.mm.sdk.operations;

import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKRetrieveOptionsICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreExtICM;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import filenet.contentops.IContentOperations;
import filenet.vw.api.VWAttachment;

import java.io.Serializable;
import java.math.BigDecimal;

//--------------------------------------------------------------------------------
// Content Manager implementation of the FileNet IContentOperations interface.
//--------------------------------------------------------------------------------
public class DKContentOperationsICM implements IContentOperations, DKConstantICM, DKMessageIdICM, Serializable {
	/**
	 * The logger is static, so it is shared by all instances and is not part of the serialized
	 * state of this Serializable class.
	 */
	private static dkLog logger = DKLogAccessor.getInstance(DKContentOperationsICM.class.getName());

	/**
	 * Sets one attribute on every child component of the given type under the attached item, one
	 * array element per child. attrName must split into a child component type name and a child
	 * attribute name. Only child attributes with type code 10 or 6 are accepted, and anything else
	 * throws 7303. A null element clears that child's value instead of setting it.
	 */
	@Override
	public void setMultiDoubleProperty(VWAttachment vwattachment, String attrName, Double[] attrValue) throws Exception {
		boolean isCheckedOut = false;
		DKDatastoreICM dsConn = null;
		DKDDO dkParentDdo = null;
		String methodName = "DKContentOperationsICM::setMultiDoubleProperty(VWAttachment,String,Double[]) ";
		try {
			if (logger.isEnabled_trace_entry_exit()) {
				String msgEnter = "+ " + methodName + this;
				logger.trace_entry_exit(msgEnter);
			}
			String libraryName = "";
			String pidString = "";
			String childCompTypeName = "";
			String attrName_parent = "";
			String attrName_child = "";
			String[] arrayAttrName = null;
			short dataId_parent = 0;
			String message = "";
			DKChildCollection childCol = null;
			int numOfUserAttrValues = 0;
			int numOfChildCompsInSystem = 0;
			DKDDO childDdo = null;
			short dataId_child = 0;
			short propType = 0;
			int count = 0;
			DKDatastoreExtICM dsExtConn = null;
			String associatedTypesStr = "";

			if (logger.isEnabled_debug()) {
				logger.debug(methodName + " attrName: " + attrName + " " + this);
			}

			// attrName looks like this: child-component-type-name.child-attr-name
			arrayAttrName = this.validateAttrNameForMultiFunctions(attrName, methodName);
			childCompTypeName = arrayAttrName[0];
			attrName_child = arrayAttrName[1];

			this.validateVWAttachment(vwattachment, methodName, true);
			libraryName = vwattachment.getLibraryName();
			pidString = vwattachment.getId();
			// get the datastore connection
			dsConn = this.getConnection(libraryName, methodName);
			dsExtConn = (DKDatastoreExtICM) dsConn.getExtension("DATASTORE_EXTENSION");
			dkParentDdo = (DKDDO) dsConn.createDDO(pidString);
			dkParentDdo.retrieve();

			// A result of 0 means the parent item has no child collection slot for
			// childCompTypeName.
			dataId_parent = dkParentDdo.dataId("CHILD", childCompTypeName);

			if (dataId_parent == 0) {
				message = DKMessageICM.getMessage(7317);
				message = methodName + message +
						" childCompTypeName: " + childCompTypeName + " ";
				throw new DKException(message, 7317);
			}

			childCol = (DKChildCollection) dkParentDdo.getData(dataId_parent);
			if (childCol == null) {
				message = DKMessageICM.getMessage(7317);
				message = methodName + message +
						" childCompTypeName: " + childCompTypeName + ", no child collection in parent item type. ";
				throw new DKException(message, 7317);
			}

			// If the item already has children, the array must have exactly one value per child.
			// For example, 3 stored children and 2 values throw 7320 before anything is changed.
			// With no stored children, any length is accepted, including zero.
			numOfChildCompsInSystem = childCol.cardinality();
			numOfUserAttrValues = attrValue.length;
			if (numOfChildCompsInSystem > 0) {
				// persistent number of child components <> the user specified number of attribute values
				if (numOfChildCompsInSystem != numOfUserAttrValues) {
					message = DKMessageICM.getMessage(7320);
					message = methodName + message +
							" persistent number of child components: " + numOfChildCompsInSystem + ", " +
							"user specified number of attribute values: " + numOfUserAttrValues + " ";
					throw new DKException(message, 7320);
				}
			}

			// update the existing child components
			for (dkIterator it = childCol.createIterator(); it.more();) {
				// Values are assigned by position in iterator order. attrValue[0] goes to the
				// first child the iterator returns, and so on. The size check above keeps count
				// within the array.
				childDdo = (DKDDO) it.next();
				childDdo.retrieve();

				// now set the values for the property
				dataId_child = childDdo.dataId(attrName_child);

				if (dataId_child <= 0) {
					message = DKMessageICM.getMessage(7302);
					message =
							methodName + message + " attrName: " + attrName_child + " ";
					throw new DKException(message, 7302);}

				// The cast assumes the "type" property is a Short. Any other type fails here and
				// surfaces through the catch block as a plain Exception.
				propType = ((Short)childDdo.getDataPropertyByName(dataId_child, "type")).shortValue();

				if (propType == 10) {
					if (attrValue[count] != null) {
						childDdo.setData(dataId_child, (Double)attrValue[count]);
					} else {
						childDdo.setNull(dataId_child);
					}
				} else if (propType == 6) {
					if (attrValue[count] != null) {
						// BigDecimal.valueOf goes through Double.toString, so 0.1 is stored as 0.1
						// rather than as the full binary expansion of the double.
						childDdo.setData(dataId_child, BigDecimal.valueOf(((Double)attrValue[count]).doubleValue()));
					} else {
						childDdo.setNull(dataId_child);
					}
				} else {
					message = DKMessageICM.getMessage(7303);
					message =
							methodName + message +
							" attrName: " + attrName_child + " propertyType: " + propType + " ";
					throw new DKException(message, 7303);
				}

				count++;
			} // end of for loop

			// New children are created only when none existed before. An empty array on an empty
			// collection adds nothing, but the item is still checked out and updated below.
			if (numOfChildCompsInSystem <= 0) {
				// add new child components

				associatedTypesStr = dkParentDdo.getPidObject().getObjectType();
				for (count = 0; count < numOfUserAttrValues; count++) {
					childDdo = dsConn.createChildDDO(associatedTypesStr, childCompTypeName);

					// set the child component property here
					dataId_child = childDdo.dataId(attrName_child);

					if (dataId_child <= 0) {
						message = DKMessageICM.getMessage(7302);
						message =
								methodName + message + " attrName: " + attrName_child + " ";
						throw new DKException(message, 7302);
					}

					propType = ((Short)childDdo.getDataPropertyByName(dataId_child, "type")).shortValue();

					if (propType == 10) {
						if (attrValue[count] != null) {
							childDdo.setData(dataId_child, (Double)attrValue[count]);
						} else {
							childDdo.setNull(dataId_child);
						}
					} else if (propType == 6) {

						if (attrValue[count] != null) {
							childDdo.setData(dataId_child, BigDecimal.valueOf(((Double)attrValue[count]).doubleValue()));
						} else {
							childDdo.setNull(dataId_child);
						}
					} else {
						message = DKMessageICM.getMessage(7303);
						message =
								methodName + message +
								" attrName: " + attrName_child + " propertyType: " + propType + " ";
						throw new DKException(message, 7303);
					}

					// add this new child component to the collection
					childCol.addElement(childDdo);
				}
			}

			// now set the check out flag on
			if (dsExtConn.isCheckedOut(dkParentDdo) == false) {
				dsExtConn.checkOut(dkParentDdo);
				// isCheckedOut is true only when this call did the check-out. An item that was
				// already checked out is therefore never checked in by the catch block.
				isCheckedOut = true;
			}

			// Checkout happens only after every child has been prepared. A failure while setting
			// values leaves the item untouched in the datastore, because update is never reached.
			dkParentDdo.update(8192);
			// note that the checked out flag is still on after this update

			if (logger.isEnabled_trace_entry_exit()) {
				String msgExit = "- " + methodName + this;
				logger.trace_entry_exit(msgExit);
			}
		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			// the previous operation failed, try to check in the item and then cont. to throw the exception
			try {
				// A check-in failure is swallowed so that the original exception is the one
				// rethrown. dsConn and dkParentDdo are null if the failure happened before they
				// were assigned.
				if (isCheckedOut == true) {
					if ((dsConn != null) && (dkParentDdo != null)) {dsConn.checkIn(dkParentDdo);}
				}
			} catch (Exception ignore) {
				// do nothing here, a check in problem
			}

			if (vwattachment != null) {
				String localLibraryNameLocal = vwattachment.getLibraryName();
				try {
					if ((localLibraryNameLocal != null) && (!localLibraryNameLocal.equals(""))) {
						// Any error from validateConnection is only logged, so it cannot replace
						// the original exception.
						this.validateConnection(localLibraryNameLocal, methodName);}
				} catch (Exception ignore) {
					logger.error(PDKLogUtil.format_msg_exception(ignore));
				}
			}

			// Callers receive only the message text. The DKException error code, the exception
			// type and the cause are not carried over.
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Same flow and rules as setMultiDoubleProperty, for child attributes with type code 4 or 3.
	 * Type 3 values must fit in a short, or 7328 is thrown.
	 */
	@Override
	public void setMultiIntegerProperty(VWAttachment vwattachment, String attrName, Integer[] attrValue) throws Exception {
		boolean isCheckedOut = false;
		DKDatastoreICM dsConn = null;
		DKDDO dkParentDdo = null;
		String methodName = "DKContentOperationsICM::setMultiIntegerProperty(VWAttachment,String,Integer[]) ";
		try {
			if (logger.isEnabled_trace_entry_exit()) {
				String msgEnter = "+ " + methodName + this;
				logger.trace_entry_exit(msgEnter);
			}
			String libraryName = "";
			String pidString = "";
			String childCompTypeName = "";
			String attrName_parent = "";
			String attrName_child = "";
			String[] arrayAttrName = null;
			short dataId_parent = 0;
			String message = "";
			DKChildCollection childCol = null;
			int numOfUserAttrValues = 0;
			int numOfChildCompsInSystem = 0;
			DKDDO childDdo = null;
			short dataId_child = 0;
			short propType = 0;
			int count = 0;
			DKDatastoreExtICM dsExtConn = null;
			String associatedTypesStr = "";

			if (logger.isEnabled_debug()) {
				logger.debug(methodName + " attrName: " + attrName + " " + this);
			}

			// attrName looks like this: child-component-type-name.child-attr-name
			arrayAttrName = this.validateAttrNameForMultiFunctions(attrName, methodName);
			childCompTypeName = arrayAttrName[0];
			attrName_child = arrayAttrName[1];

			this.validateVWAttachment(vwattachment, methodName, true);
			libraryName = vwattachment.getLibraryName();
			pidString = vwattachment.getId();
			// get the datastore connection
			dsConn = this.getConnection(libraryName, methodName);
			dsExtConn = (DKDatastoreExtICM) dsConn.getExtension("DATASTORE_EXTENSION");
			dkParentDdo = (DKDDO) dsConn.createDDO(pidString);
			dkParentDdo.retrieve();

			dataId_parent = dkParentDdo.dataId("CHILD", childCompTypeName);

			if (dataId_parent == 0) {
				message = DKMessageICM.getMessage(7317);
				message = methodName + message +
						" childCompTypeName: " + childCompTypeName + " ";
				throw new DKException(message, 7317);
			}

			childCol = (DKChildCollection) dkParentDdo.getData(dataId_parent);
			if (childCol == null) {
				message = DKMessageICM.getMessage(7317);
				message = methodName + message +
						" childCompTypeName: " + childCompTypeName + ", no child collection in parent item type. ";
				throw new DKException(message, 7317);
			}

			numOfChildCompsInSystem = childCol.cardinality();
			numOfUserAttrValues = attrValue.length;
			if (numOfChildCompsInSystem > 0) {
				// persistent number of child components <> the user specified number of attribute values
				if (numOfChildCompsInSystem != numOfUserAttrValues) {
					message = DKMessageICM.getMessage(7320);
					message = methodName + message +
							" persistent number of child components: " + numOfChildCompsInSystem + ", " +
							"user specified number of attribute values: " + numOfUserAttrValues + " ";
					throw new DKException(message, 7320);
				}
			}

			// update the existing child components
			for (dkIterator it = childCol.createIterator(); it.more();) {
				childDdo = (DKDDO) it.next();
				childDdo.retrieve();

				// now set the values for the property
				dataId_child = childDdo.dataId(attrName_child);

				if (dataId_child <= 0) {
					message = DKMessageICM.getMessage(7302);
					message =
							methodName + message + " attrName: " + attrName_child + " ";
					throw new DKException(message, 7302);
				} else {
					propType = ((Short)childDdo.getDataPropertyByName(dataId_child, "type")).shortValue();

					if (propType == 4) {
						if (attrValue[count] != null) {
							childDdo.setData(dataId_child, (Integer)attrValue[count]);
						} else {
							childDdo.setNull(dataId_child);
						}
					} else if (propType == 3) {
						if (attrValue[count] != null) {
							Integer tempInteger = attrValue[count];
							// shortValue keeps only the low 16 bits. For example, 70000 becomes
							// 4464 (70000 - 65536), which no longer matches intValue, so the check
							// below rejects it. Values from -32768 to 32767 pass unchanged.
							short tmp_short = tempInteger.shortValue(); // convert to a short integer for the setData call
							// verify that the conversion is OK
							if (tempInteger.intValue() != (Short.valueOf(tmp_short)).intValue()) {
								message = DKMessageICM.getMessage(7328);
								message =
										methodName + message + " attrName: " + attrName_child + " propertyType: " + propType + " ";
								throw new DKException(message, 7328);
							}

							childDdo.setData(dataId_child, tmp_short);
						} else {
							childDdo.setNull(dataId_child);
						}
					} else {
						message = DKMessageICM.getMessage(7303);
						message =
								methodName + message +
								" attrName: " + attrName_child + " propertyType: " + propType + " ";
						throw new DKException(message, 7303);
					}
				}

				count++;
			} // end of for loop

			if (numOfChildCompsInSystem <= 0) {
				// add new child components

				associatedTypesStr = dkParentDdo.getPidObject().getObjectType();
				for (count = 0; count < numOfUserAttrValues; count++) {
					childDdo = dsConn.createChildDDO(associatedTypesStr, childCompTypeName);

					// set the child component property here
					dataId_child = childDdo.dataId(attrName_child);

					if (dataId_child <= 0) {
						message = DKMessageICM.getMessage(7302);
						message =
								methodName + message + " attrName: " + attrName_child + " ";
						throw new DKException(message, 7302);
					}

					propType = ((Short)childDdo.getDataPropertyByName(dataId_child, "type")).shortValue();

					if (propType == 4) {
						if (attrValue[count] != null) {
							childDdo.setData(dataId_child, (Integer)attrValue[count]);
						} else {
							childDdo.setNull(dataId_child);
						}
					} else if (propType == 3) {
						if (attrValue[count] != null) {
							Integer tempInteger = attrValue[count];
							// Same 16-bit range check as for existing children. For example, 40000
							// becomes -25536 and is rejected with 7328.
							short tmp_short = tempInteger.shortValue(); // convert to a short integer for the setData call
							// verify that the conversion is OK
							if (tempInteger.intValue() != (Short.valueOf(tmp_short)).intValue()) {
								message = DKMessageICM.getMessage(7328);
								message =
										methodName + message + " attrName: " + attrName_child + " propertyType: " + propType + " ";
								throw new DKException(message, 7328);
							}

							childDdo.setData(dataId_child, tmp_short);
						} else {
							childDdo.setNull(dataId_child);
						}
					} else {
						message = DKMessageICM.getMessage(7303);
						message =
								methodName + message +
								" attrName: " + attrName_child + " propertyType: " + propType + " ";
						throw new DKException(message, 7303);
					}

					// add this new child component to the collection
					childCol.addElement(childDdo);
				}
			}

			// now set the check out flag on
			if (dsExtConn.isCheckedOut(dkParentDdo) == false) {
				dsExtConn.checkOut(dkParentDdo);
				isCheckedOut = true;
			}

			dkParentDdo.update(8192);
			// note that the checked out flag is still on after this update

			if (logger.isEnabled_trace_entry_exit()) {
				String msgExit = "- " + methodName + this;
				logger.trace_entry_exit(msgExit);
			}
		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			// the previous operation failed, try to check in the item and then cont. to throw the exception
			try {
				if (isCheckedOut == true) {
					if ((dsConn != null) && (dkParentDdo != null)) {dsConn.checkIn(dkParentDdo);}
				}
			} catch (Exception ignore) {
				// do nothing here, a check in problem
			}
			if (vwattachment != null) {
				String localLibraryNameLocal = vwattachment.getLibraryName();
				try {
					if ((localLibraryNameLocal != null) && (!localLibraryNameLocal.equals(""))) {
						this.validateConnection(localLibraryNameLocal, methodName);}
				} catch (Exception ignore) {
					logger.error(PDKLogUtil.format_msg_exception(ignore));
				}
			}
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Same flow and rules as setMultiDoubleProperty, but only child attributes with type code 1
	 * are accepted. A null element sets the attribute to null.
	 */
	@Override
	public void setMultiStringProperty(VWAttachment vwattachment, String attrName, String[] attrValue) throws Exception {
		boolean isCheckedOut = false;
		DKDatastoreICM dsConn = null;
		DKDDO dkParentDdo = null;
		String methodName = "DKContentOperationsICM::setMultiStringProperty(VWAttachment,String,String[]) ";
		try {
			if (logger.isEnabled_trace_entry_exit()) {
				String msgEnter = "+ " + methodName + this;
				logger.trace_entry_exit(msgEnter);
			}
			String libraryName = "";
			String pidString = "";
			String childCompTypeName = "";
			String attrName_parent = "";
			String attrName_child = "";
			String[] arrayAttrName = null;
			short dataId_parent = 0;
			String message = "";
			DKChildCollection childCol = null;
			int numOfUserAttrValues = 0;
			int numOfChildCompsInSystem = 0;
			DKDDO childDdo = null;
			short dataId_child = 0;
			short propType = 0;
			int count = 0;
			DKDatastoreExtICM dsExtConn = null;
			String associatedTypesStr = "";

			if (logger.isEnabled_debug()) {
				logger.debug(methodName + " attrName: " + attrName + " " + this);
			}

			// attrName looks like this: child-component-type-name.child-attr-name
			arrayAttrName = this.validateAttrNameForMultiFunctions(attrName, methodName);
			childCompTypeName = arrayAttrName[0];
			attrName_child = arrayAttrName[1];

			this.validateVWAttachment(vwattachment, methodName, true);
			libraryName = vwattachment.getLibraryName();
			pidString = vwattachment.getId();
			// get the datastore connection
			dsConn = this.getConnection(libraryName, methodName);
			dsExtConn = (DKDatastoreExtICM) dsConn.getExtension("DATASTORE_EXTENSION");
			dkParentDdo = (DKDDO) dsConn.createDDO(pidString);
			dkParentDdo.retrieve();

			dataId_parent = dkParentDdo.dataId("CHILD", childCompTypeName);

			if (dataId_parent == 0) {
				message = DKMessageICM.getMessage(7317);
				message = methodName + message +
						" childCompTypeName: " + childCompTypeName + " ";
				throw new DKException(message, 7317);
			}

			childCol = (DKChildCollection) dkParentDdo.getData(dataId_parent);
			if (childCol == null) {
				message = DKMessageICM.getMessage(7317);
				message = methodName + message +
						" childCompTypeName: " + childCompTypeName + ", no child collection in parent item type. ";
				throw new DKException(message, 7317);
			}

			numOfChildCompsInSystem = childCol.cardinality();
			numOfUserAttrValues = attrValue.length;
			if (numOfChildCompsInSystem > 0) {
				// persistent number of child components <> the user specified number of attribute values
				if (numOfChildCompsInSystem != numOfUserAttrValues) {
					message = DKMessageICM.getMessage(7320);
					message = methodName + message +
							" persistent number of child components: " + numOfChildCompsInSystem + ", " +
							"user specified number of attribute values: " + numOfUserAttrValues + " ";
					throw new DKException(message, 7320);
				}
			}

			// update the existing child components
			for (dkIterator it = childCol.createIterator(); it.more();) {
				childDdo = (DKDDO) it.next();
				childDdo.retrieve();

				// now set the values for the property
				dataId_child = childDdo.dataId(attrName_child);

				// The positive-id test is written the other way round from the other two methods.
				// It has the same outcome: an unknown child attribute name throws 7302.
				if (dataId_child > 0) {
					propType = ((Short)childDdo.getDataPropertyByName(dataId_child, "type")).shortValue();

					if (propType == 1) {

						if (attrValue[count] != null) {
							childDdo.setData(dataId_child, attrValue[count]);
						} else {
							childDdo.setNull(dataId_child);
						}

						// These types are currently not supported
					} else {
						message = DKMessageICM.getMessage(7303);
						message =
								methodName + message +
								" attrName: " + attrName_child + " propertyType: " + propType + " ";
						throw new DKException(message, 7303);
					}
				} else {
					message = DKMessageICM.getMessage(7302);
					message =
							methodName + message + " attrName: " + attrName_child + " ";
					throw new DKException(message, 7302);
				}

				count++;
			} // end of for loop

			// As in the other setters, children are added only to an empty collection. Their count
			// equals attrValue.length.
			if (numOfChildCompsInSystem <= 0) {
				// add new child components

				associatedTypesStr = dkParentDdo.getPidObject().getObjectType();
				for (count = 0; count < numOfUserAttrValues; count++) {
					childDdo = dsConn.createChildDDO(associatedTypesStr, childCompTypeName);

					// set the child component property here
					dataId_child = childDdo.dataId(attrName_child);

					if (dataId_child > 0) {
						propType = ((Short)childDdo.getDataPropertyByName(dataId_child, "type")).shortValue();

						if (propType == 1) {

							if (attrValue[count] != null) {
								childDdo.setData(dataId_child, attrValue[count]);
							} else {
								childDdo.setNull(dataId_child);
							}

						} else {
							message = DKMessageICM.getMessage(7303);
							message =
									methodName + message +
									" attrName: " + attrName_child + " propertyType: " + propType + " ";
							throw new DKException(message, 7303);
						}
					} else {
						message = DKMessageICM.getMessage(7302);
						message =
								methodName + message + " attrName: " + attrName_child + " ";
						throw new DKException(message, 7302);
					}

					// add this new child component to the collection
					childCol.addElement(childDdo);
				}
			}

			// now set the check out flag on
			if (dsExtConn.isCheckedOut(dkParentDdo) == false) {
				dsExtConn.checkOut(dkParentDdo);
				isCheckedOut = true;
			}

			dkParentDdo.update(8192);
			// note that the checked out flag is still on after this update

			if (logger.isEnabled_trace_entry_exit()) {
				String msgExit = "- " + methodName + this;
				logger.trace_entry_exit(msgExit);
			}
		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			// the previous operation failed, try to check in the item and then cont. to throw the exception
			try {
				if (isCheckedOut == true) {
					if ((dsConn != null) && (dkParentDdo != null)) {dsConn.checkIn(dkParentDdo);}
				}
			} catch (Exception ignore) {
				// do nothing here, a check in problem
			}

			if (vwattachment != null) {
				String localLibraryNameLocal = vwattachment.getLibraryName();
				try {
					if ((localLibraryNameLocal != null) && (!localLibraryNameLocal.equals(""))) {
						this.validateConnection(localLibraryNameLocal, methodName);}
				} catch (Exception ignore) {
					logger.error(PDKLogUtil.format_msg_exception(ignore));
				}
			}

			throw new Exception(e.getMessage());
		}
	}


	/**
	 * This method always throws DKException 482. The catch block logs it and rethrows it as a
	 * plain Exception carrying only the message.
	 */
	@Override
	public void setObjectProperty(VWAttachment vwattachment, String attrName, VWAttachment attrValue) throws Exception {
		// not supported by the Content Manager implementation
		try {

			String excepMsg = DKMessage.getMessage(482) + 
					" Content Manager [DKContentOperationsICM.setObjectProperty(VWAttachment,String,VWAttachment)]";
			throw new DKException(excepMsg, 482);

		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new Exception(e.getMessage()); 
		} 
	}

	/**
	 * Returns a new attachment that points at the latest version of the given item, in the same
	 * library. The input attachment is not modified.
	 */
	public VWAttachment getLatestAttachmentVersion(VWAttachment attachment) throws Exception {
		DKDatastoreICM dsConn = null;
		String methodName = "DKContentOperationsICM::getLatestAttachmentVersion(VWAttachment) ";
		try {
			if (logger.isEnabled_trace_entry_exit()) {
				String msgEnter = "+ " + methodName + this;
				logger.trace_entry_exit(msgEnter);
			}

			String defaultLibraryNameIRIO = "";
			String pidStringIRIO = "";
			String pidStringDDO = "";

			this.validateVWAttachment(attachment, methodName, true);
			defaultLibraryNameIRIO = attachment.getLibraryName();
			pidStringIRIO = attachment.getId();
			
			if (logger.isEnabled_debug()) {
				logger.debug("  " + methodName + "Input pid string: " + pidStringIRIO + " " + this);
			}

			dsConn = this.getConnection(defaultLibraryNameIRIO, methodName);

			DKDDO dkDdo = dsConn.createDDO(pidStringIRIO);
			DKRetrieveOptionsICM dkOptions = DKRetrieveOptionsICM.createInstance(dsConn);
			// Only base attributes of the latest version are requested. That is enough to read its
			// pid and the item-type property.
			dkOptions.functionVersionLatest(true);

			// retrieve the base attributes of the latest version
			dkOptions.baseAttributes(true);
			dkDdo.retrieve(dkOptions.dkNVPair());

			// This pid string can differ from the input id when a newer version exists. It becomes
			// the id of the returned attachment.
			pidStringDDO = ((DKPidICM)dkDdo.getPidObject()).pidString();
			if (logger.isEnabled_debug()) {
				logger.debug("  " + methodName + "latest version of pid string: " + pidStringDDO + " " + this);
			}

			// check the item type of the original document so we know what kind of object to set the result pid
			// default value is document
			boolean isDocumentAttachment = true;
			// If the item-type property is missing, isDocumentAttachment stays true, so the
			// attachment gets type 3. Only item-type 2 produces attachment type 2.
			short itemTypeDataId = dkDdo.propertyId("item-type");
			if (itemTypeDataId > 0) {
				short itemType = ((Short)dkDdo.getProperty(itemTypeDataId)).shortValue();
				if (itemType == 2) {
					isDocumentAttachment = false;
				}
			}

			//based on whether it is a document or folder to initialize the attachment 
			filenet.vw.api.VWAttachment attachmentTmp = new VWAttachment();
			// The library name is copied from the input. Only the id and the type are taken from
			// the retrieved item.
			attachmentTmp.setLibraryType(4);
			attachmentTmp.setLibraryName(defaultLibraryNameIRIO);
			attachmentTmp.setId(pidStringDDO);
			if (!isDocumentAttachment) {
				attachmentTmp.setType(2);
			} else {
				attachmentTmp.setType(3);
			}

			if (logger.isEnabled_trace_entry_exit()) {
				String msgExit = "- " + methodName + this;
				logger.trace_entry_exit(msgExit);
			}

			return attachmentTmp;

		} catch (Exception e) {
			logger.error(PDKLogUtil.format_msg_exception(e));
			// As in the setters, a failing connection check is logged and the original message is
			// rethrown as a plain Exception.
			if (attachment != null) {
				String localLibraryNameLocal = attachment.getLibraryName();
				try {
					if ((localLibraryNameLocal != null) && (!localLibraryNameLocal.equals(""))) {
						this.validateConnection(localLibraryNameLocal, methodName);}
				} catch (Exception ignore) {
					logger.error(PDKLogUtil.format_msg_exception(ignore));
				}
			}
			throw new Exception(e.getMessage());
		}
	}


}
