package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkEntityDef;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Builds DDOs for this datastore from the definitions cached in _dsDef: attributes, defaults,
 * reference attributes and empty child collections.
 */
public class DKDatastoreICM extends dkAbstractDatastore implements
		dkDatastoreIntICM {
	/**
	 * The createChildDDO overloads call datastoreDef() while this field is null. isRoot reads it
	 * directly.
	 */
	private DKDatastoreDefICM _dsDef = null;

	/**
	 * Get the object type from DKPidICM. The object type should not have a 
	 * federation prefix, so the federation prefix is stripped from the
	 * pid's object type.
	 */
	private String getObjectType(DKPidICM pid) throws DKUsageError {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::getObjectType(DKPidICM pid)");

		String t_objtype = pid.getObjectType();
		// The federation prefix is removed so the name can be looked up in _dsDef, as isRoot does.
		String r_objtype = PUtilCRUDICM.stripObjectTypeOfFedMapping(t_objtype);

		if (r_objtype == null) {
			StringBuffer sb = new StringBuffer();
			// A null result is reported with the literal text "null".
			sb.append(DKMessage.getMessage(400)).append("null");
			throw new DKUsageError(sb.toString(), 400);
		} else if (r_objtype.compareTo("") == 0) {
			// An empty result reports the original, unstripped type, so the message shows what the
			// pid carried.
			StringBuffer sb = new StringBuffer();
			sb.append(DKMessage.getMessage(400)).append(t_objtype);
			throw new DKUsageError(sb.toString(), 400);
		}

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::getObjectType(DKPidICM pid)");

		return r_objtype;
	}

	/**
	 * Returns true if the ddo is a root component. 
	 * @see getObjectType(DKPidICM)
	 */
	protected boolean isRoot(DKDDO ddo) throws DKUsageError, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::isRoot(DKDDO ddo) "
					+ this);

		// This also rejects a DDO whose pid is null, because instanceof is false for null.
		if (!(ddo.getPidObject() instanceof DKPidICM)) {
			if (logger.isEnabled_error()) {
				logger.error("ddo does not have a valid DKPidICM object");
			}
			throw new DKUsageError(DKMessage.getMessage(570)
					+ " DKPidICM", 570);
		}

		String objecttype = getObjectType((DKPidICM) ddo.getPidObject());
		DKComponentTypeViewDefICM ctDef = (DKComponentTypeViewDefICM) (_dsDef
				.retrieveComponentTypeView(objecttype));
		// An unknown type raises 400 instead of returning false.
		if (ctDef == null) {
			StringBuffer sb = new StringBuffer();
			sb.append(DKMessage.getMessage(400)).append(objecttype);
			throw new DKUsageError(sb.toString(), 400);
		}

		boolean root = ctDef.isRoot();

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::isRoot(DKDDO ddo) "
					+ this);

		return root;
	}

	/**
	 * Set attributes in the ddo using the DKComponentTypeViewDefICM object.
	 * Default values are set only when setDefaultValue is true.
	 */
	private void setAttributesInDDO(DKDDO ddo,
			DKComponentTypeViewDefICM entityTypeDef, boolean setDefaultValue)
			throws DKUsageError, DKException, Exception {
		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::setAttributesInDDO(DKDDO ddo, DKComponentTypeViewDefICM entityTypeDef,"
					+ "boolean isNewComponent) " + this);

		dkIterator attrIt = entityTypeDef.listAllAttributes().createIterator();
		DKAttrDefICM curAttr = null;
		short dataId = 0;
		attrIt.reset();

		while (attrIt.more()) {
			curAttr = (DKAttrDefICM) attrIt.next();
			// Each attribute gets one data item, in listing order, and its dataId is used for all
			// of its properties.
			dataId = ddo.addData(curAttr.getName());

			// map the attribute type to the ddo data type
			switch (curAttr.getType()) {
			// Types 1, 2, 19 and any unlisted type get DDO type 1. Types 3 to 10 keep their own
			// number.
			case 1:
			case 2:
			case 19:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 1));
				break;
			case 3:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 3));
				break;
			case 4:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 4));
				break;
			case 5:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 5));
				break;
			case 6:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 6));
				break;
			case 7:
				ddo
						.addDataProperty(dataId, "type",
								new Short((short) 7));
				break;
			case 8:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 8));
				break;
			case 9:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 9));
				break;
			case 10:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 10));
				break;
			// 18 is the only attribute type given a different number, 11.
			case 18:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 11));
				break;
			default:
				ddo.addDataProperty(dataId, "type",
						new Short((short) 1));
				break;
			}
			// set attribute id, size and nullable
			ddo
					.addDataProperty(dataId,
							"attribute-id", new Long(curAttr
									.getGroupMemberId()));
			ddo.addDataProperty(dataId, "size", new Integer(
					curAttr.getSize()));
			ddo.addDataProperty(dataId, "nullable", new Boolean(
					curAttr.isNullable()));

			// set default value
			if (setDefaultValue) {
				// This runs after type, attribute-id, size and nullable are set for this dataId.
				// The conversion follows the attribute's own type, not the DDO type set above.
				setAttrDefaultValueInDDO(ddo, dataId, curAttr);
			}
		} // end-while

		// set reference attributes in ddo
		setReferenceAttrInDDO(ddo, entityTypeDef);

		// These two properties are added to every DDO built here, after the regular and reference
		// attributes and whether or not defaults were requested. The expiration date is added with
		// no value.
		ddo.addProperty("SYSROOTATTRS.ACLCODE",
				"defaultACL");
		ddo
				.addProperty("SYSROOTATTRS.EXPIRATIONDATE");

		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::setAttributesInDDO(DKDDO ddo, DKComponentTypeViewDefICM entityTypeDef,"
					+ "boolean isNewComponent) " + this);
	}

	/**
	 * Setting default value in the DDO for a given attribute definition. Used
	 * internally by setAttributesInDDO.
	 * 
	 */
	private void setAttrDefaultValueInDDO(DKDDO ddo, short dataid,
			DKAttrDefICM attrDef) throws DKUsageError, DKException {
		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::setAttrDefaultValueInDDO(DKDDO ddo, short dataid, DKAttrDefICM attrDef) "
					+ this);

		short attrType = attrDef.getType();
		// The default type decides whether a case converts at all. Types 1, 2, 19, 7, 8 and 9
		// accept only default types 1 and 6, while 5, 6 and 10 accept 1 to 6.
		short defaultType = attrDef.getDefaultType();
		String defaultvalue_in = attrDef.getDefaultValue();
		Object defaultvalue_out = null;

		// nothing to set without a default value
		if (defaultvalue_in == null) {
			return;
		}

		// convert string to internal datatype
		try {
			// Attribute types not listed here, such as 18, fall through with no value. So does a
			// default type outside a case's accepted list.
			switch (attrType) {
			case 1:
			case 2:
			case 19:
				if (defaultType == 1
						|| defaultType == 6) {
					defaultvalue_out = defaultvalue_in;
				}
				break;
			case 3:
				if (defaultType == 1
						|| defaultType == 4
						|| defaultType == 5
						|| defaultType == 6) {
					// For the numeric types an empty default becomes zero. For types 7, 8 and 9 it
					// becomes the current time at the moment the DDO is built.
					if (defaultvalue_in.compareTo("") == 0) {
						defaultvalue_out = new Short((short) 0);
					} else {
						// A non-numeric string, or a value outside the short range such as
						// "40000", throws NumberFormatException. The catch below turns it into
						// DKException 3646.
						defaultvalue_out = new Short(defaultvalue_in);
					}
				}
				break;
			case 4:
				if (defaultType == 1
						|| defaultType == 4
						|| defaultType == 5
						|| defaultType == 6) {
					if (defaultvalue_in.compareTo("") == 0) {
						defaultvalue_out = new Integer(0);
					} else {
						defaultvalue_out = new Integer(defaultvalue_in);
					}
				}
				break;
			case 5:
				if (defaultType == 1
						|| defaultType == 2
						|| defaultType == 3
						|| defaultType == 4
						|| defaultType == 5
						|| defaultType == 6) {
					if (defaultvalue_in.compareTo("") == 0) {
						defaultvalue_out = new Double(0);
					} else {
						defaultvalue_out = new Double(defaultvalue_in);
					}
				}
				break;
			case 6:
				if (defaultType == 1
						|| defaultType == 2
						|| defaultType == 3
						|| defaultType == 4
						|| defaultType == 5
						|| defaultType == 6) {
					if (defaultvalue_in.compareTo("") == 0) {
						defaultvalue_out = new BigDecimal("0");
					} else {
						defaultvalue_out = new BigDecimal(defaultvalue_in);
					}
				}
				break;
			case 7:
				if (defaultType == 1
						|| defaultType == 6) {
					if (defaultvalue_in.compareTo("") == 0) {
						defaultvalue_out = new Date(System.currentTimeMillis());
					} else {
						// Date.valueOf accepts only yyyy-[m]m-[d]d. Time.valueOf below needs
						// hh:mm:ss and Timestamp.valueOf needs yyyy-mm-dd hh:mm:ss[.f...]. Any
						// other form throws IllegalArgumentException, which is caught below.
						defaultvalue_out = Date.valueOf(defaultvalue_in);
					}
				}
				break;
			case 8:
				if (defaultType == 1
						|| defaultType == 6) {
					if (defaultvalue_in.compareTo("") == 0) {
						defaultvalue_out = new Time(System.currentTimeMillis());
					} else {
						defaultvalue_out = Time.valueOf(defaultvalue_in);
					}
				}
				break;
			case 9:
				if (defaultType == 1
						|| defaultType == 6) {
					if (defaultvalue_in.compareTo("") == 0) {
						defaultvalue_out = new Timestamp(System
								.currentTimeMillis());
					} else {
						defaultvalue_out = Timestamp.valueOf(defaultvalue_in);
					}
				}
				break;
			case 10:
				if (defaultType == 1
						|| defaultType == 2
						|| defaultType == 3
						|| defaultType == 4
						|| defaultType == 5
						|| defaultType == 6) {
					if (defaultvalue_in.compareTo("") == 0) {
						defaultvalue_out = new Double(0);
					} else {
						defaultvalue_out = new Double(defaultvalue_in);
					}
				}
				break;

			} // end-switch
		} catch (Exception e) {
			// Every conversion failure is reported as 3646. The message names the attribute, gives
			// its type as text and shows the raw default string.
			StringBuffer sb = new StringBuffer();
			sb.append(attrDef.getName()).append(" (").append(
					PUtilCRUDICM.attributeType2String(attrType)).append("):  ")
					.append(defaultvalue_in);
			throw new DKException(DKMessageICM.getMessage(3646) + "  "
					+ sb.toString(), 3646);
		}

		// don't set the value if the default type is 6 and the attribute is nullable.
		if (!(defaultType == 6 && attrDef
				.isNullable())) {
			// A null result means no conversion rule matched the attribute type and default type,
			// so the slot is left as addData created it.
			if (defaultvalue_out != null)
				ddo.setData(dataid, defaultvalue_out);
		}

		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::setAttrDefaultValueInDDO(DKDDO ddo, short dataid, DKAttrDefICM attrDef) "
					+ this);
	}

	/**
	 * Create reference attributes in DDO. This methods reads reference attribute names
	 * from DKComponentTypeViewDefICM and merge them in the ddo.
	 */
	private void setReferenceAttrInDDO(DKDDO ddo,
			DKComponentTypeViewDefICM entityTypeDef) throws DKUsageError,
			DKException, Exception {
		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::setReferenceAttrInDDO(DKDDO ddo, DKComponentTypeViewDefICM entityTypeDef) "
					+ this);

		// query attributes from DKComponentTypeViewDefICM
		dkCollection memberColl = entityTypeDef
				.listAttrGroups(99);

		// A null group list adds no reference attributes.
		if (memberColl != null) {
			dkIterator memberIt = memberColl.createIterator();
			DKAttrGroupDefICM member = null;
			memberIt.reset();

			while (memberIt.more()) {
				member = (DKAttrGroupDefICM) memberIt.next();
				short dataid = ddo.addData(member.getName());
				// Reference attribute groups get DDO type 48 and are always nullable. They get no
				// size or attribute-id property.
				ddo.addDataProperty(dataid, "type",
						new Short((short) 48));
				ddo.addDataProperty(dataid, "nullable",
						new Boolean(true));
			}
		}

		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::setReferenceAttrInDDO(DKDDO ddo, DKComponentTypeViewDefICM entityTypeDef) "
					+ this);
	}

	/**
	 * Checks that the item type definition exists, is a root component and
	 * has valid ids.
	 */
	private void checkEntityTypeDef(DKComponentTypeViewDefICM entityTypeDef,
			String objecttype) throws DKUsageError {
		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::checkEntityTypeDef(DKComponentTypeViewDefICM entityTypeDef, String objectType)");

		if (entityTypeDef == null) {
			StringBuffer sb = new StringBuffer();
			sb.append(DKMessage.getMessage(400)).append(objecttype);
			throw new DKUsageError(sb.toString(), 400);
		}

		// check the entity-type
		// - type must exist (done!)
		// - type must be root-component

		if (!(entityTypeDef.isRoot())) {
			DKLogMessageInserts lmInserts = new DKLogMessageInserts();
			lmInserts.insert(objecttype);
			throw new DKUsageError(DKMessageICM.getMessage(5233), 5233,
					lmInserts);
		}

		// An id of -1 on either the type or its component type is rejected, each with its own
		// message code.
		if (entityTypeDef.getIntId() == -1) {
			StringBuffer sb = new StringBuffer();
			sb.append(DKMessageICM.getMessage(3654)).append(objecttype);
			throw new DKUsageError(sb.toString(), 3654);
		}

		if (entityTypeDef.getComponentTypeId() == -1) {
			StringBuffer sb = new StringBuffer();
			sb.append(DKMessageICM.getMessage(3642)).append(objecttype);
			throw new DKUsageError(sb.toString(), 3642);
		}

		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::checkEntityTypeDef(DKComponentTypeViewDefICM entityTypeDef, String objectType)");
	}

	/**
	 * Add Sub Entity collection to DDO. At this point, an empty DKChildCollection is
	 * associated with each sub entity. The application is expected to create
	 * child DDOs and add them to the DKChildCollection.
	 */
	protected void addSubEntityCollectionsToDDO(DKDDO ddo,
			DKComponentTypeViewDefICM entityTypeDef) throws DKUsageError,
			DKException, Exception {
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("+ DKDatastoreICM::addSubEntityCollectionsToDDO(DKDDO ddo,"
					+ "DKComponentTypeViewDefICM entityTypeDef)");
		}
		if (logger.isEnabled_debug()) {
			StringBuffer logStringBuf = new StringBuffer();
			DKPid TmpPid = null;
			String ddoPid = null;
			if (ddo != null) {
				TmpPid = ddo.getPidObject();
				if (TmpPid != null)
					ddoPid = TmpPid.toString();
			}
			logStringBuf.append("\tddo : ").append(ddo);
			logStringBuf.append(", ddo's pid : ").append(ddoPid);
			logStringBuf.append(", entityTypeDef : ").append(entityTypeDef);
			logger.debug(logStringBuf.toString());
		}

		String[] subEntityNames = entityTypeDef
				.listSubEntityNames(112);
		// Every sub entity gets a collection, in the order listSubEntityNames returns the names. A
		// CHILD item that already holds a collection keeps it.
		for (int i = 0; i < subEntityNames.length; i++) {
			addSubEntityToDDO(ddo, subEntityNames[i]);
		}
		if (logger.isEnabled_trace_entry_exit()) {
			logger
					.trace_entry_exit("- DKDatastoreICM::addSubEntityCollectionsToDDO(DKDDO ddo,"
							+ "DKComponentTypeViewDefICM entityTypeDef)");
		}
	}

	/*
	 * Add the specified sub-entity (part) to the DDO.
	 */
	private void addSubEntityToDDO(DKDDO ddo, String subEntityName)
			throws DKUsageError {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::addSubEntityToDDO(DKDDO ddo, String subEntityName)");

		if (logger.isEnabled_debug()) {
			StringBuffer logStringBuf = new StringBuffer();
			DKPid TmpPid = null;
			String ddoPid = null;
			if (ddo != null) {
				TmpPid = ddo.getPidObject();
				if (TmpPid != null)
					ddoPid = TmpPid.toString();
			}
			logStringBuf.append("\tddo : ").append(ddo);
			logStringBuf.append(", ddo's pid : ").append(ddoPid);
			logStringBuf.append(", subEntityName : ").append(subEntityName);

			logger.debug(logStringBuf.toString());
		}

		// Create a child collection for the specified sub-entity
		DKChildCollection subCC = new DKChildCollection();
		// check if the data already exists, so that if there is a retrieve
		// call, we won't change the data that already exist
		short id = ddo.dataId("CHILD", subEntityName);
		// dataId returns 0 when the DDO has no CHILD item with this name. Only then is a new item
		// added, typed 1072 and given a collection with tracking on.
		if (id == 0) {// not exist in ddo
			id = ddo.addData("CHILD", subEntityName);
			subCC.setTracking(true);
			ddo.addDataProperty(id, "type", new Short(
					(short) 1072));
		}

		// An existing item keeps its collection, so the children of a retrieved DDO are not
		// replaced. If the item exists but holds null, it gets the new collection, and tracking is
		// never switched on for it.
		if ((DKChildCollection) ddo.getData(id) == null) {
			ddo.setData(id, subCC);

		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::addSubEntityToDDO(DKDDO ddo, String subEntityName)");
	}

	/**
	 * Search the sub entity with the specified name. componentDef is the parent
	 * component of the sub entity with the name componentName.
	 * 
	 */
	private dkEntityDef getSubEntityByName(
			DKComponentTypeViewDefICM componentDef, String componentName)
			throws DKUsageError, DKException, Exception {
		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::getSubEntityByName(DKComponentTypeViewDefICM componentDef,"
					+ "String componentName)");

		if (componentDef == null) {
			if (logger
					.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- DKDatastoreICM::getSubEntityByName(DKComponentTypeViewDefICM componentDef,"
						+ "String componentName)");
			return null;
		}

		// get sub entities of the componentDef
		String[] subEntitiesName = componentDef
				.listSubEntityNames(112);
		dkEntityDef entityDef = null;

		// With no sub entities the search stops here without recursing.
		if (subEntitiesName.length == 0) {
			if (logger
					.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- DKDatastoreICM::getSubEntityByName(DKComponentTypeViewDefICM componentDef,"
						+ "String componentName)");
			return null;
		}

		// if found in same : return sub component
		if (checkInSubEntityArrayForComponentName(subEntitiesName, componentName)) {
			entityDef = componentDef.retrieveSubEntity(componentName);
			if (logger
					.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- DKDatastoreICM::getSubEntityByName(DKComponentTypeViewDefICM componentDef,"
						+ "String componentName)");
			return entityDef;
		}

		// if not found : search each sub entity recursively
		else {
			for (int i = 0; i < subEntitiesName.length; i++) {
				// If the name resolves to no sub entity, the recursive call returns null at the
				// componentDef check, and the loop goes on.
				DKComponentTypeViewDefICM nextComponent = (DKComponentTypeViewDefICM) componentDef
						.retrieveSubEntity(subEntitiesName[i]);

				// repeat for the sub component
				DKComponentTypeViewDefICM temp = (DKComponentTypeViewDefICM) getSubEntityByName(
						(DKComponentTypeViewDefICM) nextComponent,
						componentName);
				if (temp != null) {
					if (logger
							.isEnabled_trace_entry_exit())
						logger.trace_entry_exit("- DKDatastoreICM::getSubEntityByName(DKComponentTypeViewDefICM componentDef,"
								+ "String componentName)");
					return temp;
				}
			}
			if (logger
					.isEnabled_trace_entry_exit())
				logger.trace_entry_exit("- DKDatastoreICM::getSubEntityByName(DKComponentTypeViewDefICM componentDef,"
						+ "String componentName)");
 			return null;
		}
	}

	/**
	 * Traverse through the array and check if the componentName is a member.
	 * 
	 */
	private boolean checkInSubEntityArrayForComponentName(
			String[] entNameArray, String componentName) {
		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::checkInSubEntityArrayForComponentName(String[] entNameArray,"
					+ " String componentName)");

		int i = 0;
		while (i < entNameArray.length) {
			// A null componentName throws NullPointerException here. Null entries in the array
			// simply never match.
			if (componentName.equals(entNameArray[i])) {
				if (logger
						.isEnabled_trace_entry_exit())
					logger.trace_entry_exit("- DKDatastoreICM::checkInSubEntityArrayForComponentName(String[] entNameArray,"
							+ " String componentName)");
				return true;
			}
			i++;
		}

		if (logger
				.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::checkInSubEntityArrayForComponentName(String[] entNameArray,"
					+ " String componentName)");
		return false;
	}

	/**
	 * Create a child DDO with the specified component type name and add empty
	 * collections for its sub-entities.
	 */
	public DKDDO createChildDDO(String objecttype, String componentName)
			throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::createChildDDO(String objectType, String componentName) "
					+ this);

		DKDDO ddo = null;
		if (logger.isEnabled_debug()) {
			logger
					.debug(" DKDatastoreiCM::createChildDDO(String,String) objectType="
							+ objecttype + " componentName = " + componentName
							+ " " + this);

		}

		if (_dsDef == null)
			datastoreDef();

		// Attributes are always built on this path. The sub-entity collections are then looked up
		// by componentName, the child's own type, not by the item type.
		ddo = createChildDDO(objecttype, componentName, true);

		// now fold in the sub-collections
		DKComponentTypeViewDefICM entityTypeDef = (DKComponentTypeViewDefICM) (_dsDef
				.retrieveComponentTypeView(componentName));

		// append empty sub-entity collection if it has sub-entities
		if (entityTypeDef.hasSubEntities()) {
			addSubEntityCollectionsToDDO(ddo, entityTypeDef);
		}
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::createChildDDO(String objectType, String componentName) "
					 + this);
		return ddo;
	}

	/**
	 * This method created a child DDO with the specified component name. The
	 * type of the parent object is required, because the sub component name can
	 * be a part of many item type.
	 */
	protected DKDDO createChildDDO(String objecttype, String componentName,
			boolean createAttrs) throws DKException, Exception {
		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("+ DKDatastoreICM::createChildDDO(String objectType, String componentName, boolean " +
					"createAttrs) " + this);

		if (logger.isEnabled_debug()) {
			logger
					.debug(" DKDatastoreiCM::createChildDDO(String,String) objectType="
							+ objecttype
							+ " componentName = "
							+ componentName
							+ " createAttrs = "
							+ createAttrs + " " + this);

		}

		DKDDO ddo = null;

		// **** do the following checks from our parameters
		// 1. check if parameter are set
		if (objecttype.equals("")) {
			// Only empty names raise usage errors 389 and 496. A null name throws
			// NullPointerException from equals instead.
			throw new DKUsageError(DKMessage.getMessage(389), 389);
		}
		if (componentName.equals("")) {
			throw new DKUsageError(DKMessage.getMessage(496), 496);
		}

		// The definition is loaded before the first lookup. The public overload does the same, so
		// either entry point can be called first.
		if (_dsDef == null)
			datastoreDef();

		// 2. check if item type exists and it's a root component
		DKItemTypeViewDefICM entityTypeDef = (DKItemTypeViewDefICM) _dsDef
				.retrieveComponentTypeView(objecttype);

		// check the entity-type
		// - type must exist
		// - type must be root-component
		// - type must have an id
		checkEntityTypeDef(entityTypeDef, objecttype);

		// 3. get the definition of the sub-component
		DKComponentTypeViewDefICM subCompDef = (DKComponentTypeViewDefICM) _dsDef
				.retrieveComponentTypeView(componentName);

		// 4. output: create the child ddo from the item type and the sub-component
		ddo = createChildDDO(entityTypeDef,
				subCompDef, createAttrs);

		if (logger.isEnabled_trace_entry_exit())
			logger.trace_entry_exit("- DKDatastoreICM::createChildDDO(String objectType, String componentName, boolean " +
					"createAttrs) " + this);
		
		return ddo;
	}
}
