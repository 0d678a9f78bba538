package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKExitPropertiesICM;
import com.ibm.mm.sdk.common.DKItemExitsICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKResourceItemExitsICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.StringTokenizer;
import java.util.Vector;

public class PUtilCRUDICM
{
	protected static final short LIBRARYID = 1;
	protected static final short CHECK_OUT_ITEM = 1;
	protected static final short DONT_CHECK_OUT_ITEM = 0;
 	/**
 	 * Each structure begins with one of these tags stored under key 96, and the reply reading step
 	 * consumes a tag the same way before each section.
 	 */
 	private static final int ICM_STRUCT_COMPTYPEINFO = 1018;
	private static final int ICM_STRUCT_COMPONENT = 1014;
	private static final int ICM_STRUCT_ATTRIBUTE = 1003;
	private static final int ICM_STRUCT_CHILDTYPE = 1013;

	protected static final short ACTION_NOACTION = 0;
	protected static final short ACTION_ADD = 1;
	protected static final short ACTION_UPDATE = 2;
	protected static final short ACTION_DELETE = 3;
 	protected static final int ITEM_ID_STRING_LENGTH = 26;
	protected static final int COMPONENT_ID_STRING_LENGTH = 26;
	protected static final String SYSREFATTR_TARGETITEMID = "RTARGETITEMID";
	protected static final String SYSREFATTR_TARGETCOMPID = "RTARGETCOMPID";
	protected static final String SYSREFATTR_TARGETVERSIONID = "RTARGETVERSIONID";
	protected static final String SYSREFATTR_TARGETCOMPTYPEID = "RTARGETCOMPTYPEID";
	protected static final String SYSREFATTR_TARGETITEMTYPEID = "RTARGETITEMTYPEID";
	protected static final String SYSREFATTR_RRIID = "RRIID";
	/**
	 * This array is parallel to REF_ATTR_IDS: the same index gives a reference attribute's name
	 * and its id.
	 */
	protected static final String [] SYSREFATTR_NAMES =
         {
			 SYSREFATTR_TARGETITEMID,
			 SYSREFATTR_TARGETCOMPID,
			 SYSREFATTR_TARGETVERSIONID,
			 SYSREFATTR_TARGETCOMPTYPEID,
			 SYSREFATTR_TARGETITEMTYPEID,
			 SYSREFATTR_RRIID
		 };
 	protected static final short [] REF_ATTR_IDS =
	 {
		100, // RTARGETITEMID
		101, // RTARGETCOMPID
		105, // RTARGETVERSIONID
		110, // RTARGETCOMPTYPEID
		115, // RTARGETITEMTYPEID
		120  // RRIID
	 };

		static Class commonPUtilClass;
        static Class serverPUtilCRUDICMClass;
 	/**
 	 * The class object is cached in a static field on first use, and its name becomes the logger
 	 * name.
 	 */
 	private static dkLog logger =
        DKLogAccessor.getInstance(((serverPUtilCRUDICMClass == null) ? (serverPUtilCRUDICMClass = PUtilCRUDICM.class) : serverPUtilCRUDICMClass).getName());
	private static final String copyright =	"\n\nLicensed Materials - Property of Acme Works\n"
			+ "Acme Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
			+ "(C) Copyright Acme Works 1998, 2004. All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Works\n\n";

 	/* Creates the ICM_STRUCT_AUTOLINK structure
	 * and places it into the spParms
	 *
	 * @param ddo object from which the information will be obtained.
	 * @param spParms SPParms object to receive the structure.
	 */
	public static void createAutoLinkStruct(DKDDO ddo, PSpParmICM spParms)
	{
		// Key 62 is always stored as 0; the DDO is not read.
		spParms.store((short) 62, (short) 0);
	}

	/* Method:   PUtilCRUDICM.getACLCode(DKDDO, PDatastoreDefExtICM)
	 *
	 * Returns the ACL code named in the DDO, or 0 for the default ACL.
	 */
	private static Integer getACLCode(DKDDO ddo, PDatastoreDefExtICM datastoreDefExt) throws DKException, Exception
	{
		int aclCode;

		try
    {
			aclCode = 0;
			short aclPid = ddo.propertyId("SYSROOTATTRS.ACLCODE");

			// A DDO without an ACL code property gets 0, the default ACL.
			if (aclPid == 0)
			{
				aclCode = 0;
			}
			else
			{
				String aclName = (String)ddo.getProperty(aclPid);

				// The name "defaultACL" is matched without regard to case and maps to 0 without a
				// lookup.
				if (aclName.equalsIgnoreCase("defaultACL"))
				{
					aclCode = 0;
				}
				else
				{
					aclCode = datastoreDefExt.retrieveID((short) 13, aclName);
				}

				// An ACL name that the lookup does not resolve (-1) also falls back to 0 rather
				// than failing.
				if (aclCode == -1)
				{
					aclCode = 0;
				}
			}
		}
		catch (DKUsageError ue)
		{
			// A DKUsageError anywhere above, such as a non-String property value, yields the
			// default ACL. Other DKExceptions pass through unchanged, and any other exception is
			// rewrapped with only its message.
			aclCode = 0;
		}
    catch (DKException e)
    {
      throw e;
    }
		catch (Exception e)
		{
			throw new DKException(e.getMessage());
		}

		return new Integer(aclCode);
	} // end of method getACLCode(DKDDO, PDatastoreDefExtICM)

	/* Serializes the system required attributes
	* and places it into the spParms
	*/
	protected void createSystemAttributeStruct(PSpParmICM spParms, DKDDO ddo, DKDatastoreICM datastore)
    throws DKException, Exception
  {
		DKDatastoreDefICM datastoreDef = (DKDatastoreDefICM)datastore.datastoreDef();
		PDatastoreDefExtICM datastoreDefExt = (PDatastoreDefExtICM)datastore.getExtension("PDatastoreDefImpICM");
		Integer aclCode = getACLCode(ddo, datastoreDefExt);

			try
			{
				// The attribute definition is looked up only for a non-default ACL. A missing
				// definition is reported as 3854.
				if (aclCode.intValue() != 0)
				{
					DKAttrDefICM attrDefItem =
						(DKAttrDefICM)datastoreDef.retrieveAttr("SYSROOTATTRS.ACLCODE");

				}
			}
			catch (DKNotExistException dne)
			{
				throw new DKException(DKMessageICM.getMessage(3854), 3854);
			}
	}

	/* Creates the ICM_STRUCT_COMPONENT structure
	 * and places it into the spParms
	 *
	 * @param ddo object from which the information will be obtained.
	 * @param spParms SPParms object to receive the structure.
	 */
	public static void createComponentStruct(DKDDO ddo, DKComponentTypeDefICM compTypeDef, PSpParmICM spParms,
			DKDatastoreICM datastore)
		throws DKUsageError, DKException, Exception
	{
		DKDatastoreDefICM datastoreDef = (DKDatastoreDefICM)datastore.datastoreDef();
		DKComponentTypeViewDefICM compViewDef = (DKComponentTypeViewDefICM)datastoreDef.retrieveComponentTypeView(compTypeDef.getComponentTypeName());
		// A component type view whose access module status is anything but 0 is rejected with 3608
		// before anything is written to spParms.
		if (compViewDef.getAccessModuleStatus() != 0) {
			throw new DKException(DKMessageICM.getMessage(3608), 3608);
		}

		// Component structure layout: tag under key 96, then keys 15, 33 and 77 (empty strings
		// here, since the component has no id yet), the attribute count under key 69, that many
		// attribute structures, the child-type count under key 68, and that many child-type
		// structures.
		spParms.store((short) 96,  ICM_STRUCT_COMPONENT);
		spParms.store((short) 15, (short) 1);
		spParms.store((short) 33, "");
		spParms.store((short) 77, "");

		// Iterate over each attribute in
		// the component and for each attribute call
		// addAttributeToComponentStruct
		DKSequentialCollection attrCollection =
         checkAttributes(ddo, compTypeDef, false);
		// This count must equal the number of attribute structures written by the loop below,
		// because it is stored ahead of them. Both come from the same collection, whose nulls and
		// absent nullable attributes are already filtered out.
		spParms.store((short) 69, (short) attrCollection.cardinality());

		for (dkIterator iterator = attrCollection.createIterator(); iterator.more();)
		{
			addAttributeToComponentStruct(ddo, (DKAttrDefICM)iterator.next(), spParms);

		} // outer for loop to iterate over attributes

		// This is null when the type has sub-entities but every child collection is empty, and an
		// empty Vector when the type has none. Both cases write a child-type count of 0.
		Vector collection = getSubEntityCollectionFromDDO(ddo, compTypeDef);

		// check if collection is empty
		if ((collection == null) || (collection.size() == 0))
		{
			spParms.store((short) 68, (short) 0);
		}
		else
		{
			spParms.store((short) 68,(short) collection.size());

			for (int count = 0; count < collection.size(); count++)
			{
				createChildTypeStruct((DKChildCollection)collection.get(count), spParms, compTypeDef, datastore);
			}
		}
	}

	/* This method gets the collection of attributes that exist in the component type definition
	 * and have a value in the DDO.
	 *
   * Also verifies that the mandatory attributes are present in the DDO.
	 *
	 * @param ddo the DDO that is referred to for the attribute values.
	 * @param compTypeDef the compTypeDef that holds the attribute definitions.
	 * @param changedOnlyFlag if true, only attributes whose data has changed in the DDO are returned.
	 *
	 * @return a dkSequentialCollection containing the attributes.
	 */
 	public static DKSequentialCollection checkAttributes(DKDDO ddo, DKComponentTypeDefICM compTypeDef, boolean changedOnlyFlag)
		throws DKUsageError, DKException, Exception
	{
		// Attributes are returned in the order of the definition's attribute list. An attribute
		// absent from the DDO is an error (3841) when non-nullable and is skipped when nullable.
		DKSequentialCollection attrColl = new DKSequentialCollection();
		DKSequentialCollection attributeDefList =
         (DKSequentialCollection)compTypeDef.listAllAttributes();

		dkIterator iterator = attributeDefList.createIterator();

		while (iterator.more())
		{

			DKAttrDefICM attrDef = (DKAttrDefICM)iterator.next();
			String attributeName = attrDef.getName();
			short dataid = ddo.dataId(attributeName);
			if (dataid == 0)
      {
        // ddo.dataId returns 0 if the attribute is not found in the DDO

        if (!attrDef.isNullable())
          // the attribute was not found but is non-nullable
			    throw new DKUsageError(DKMessageICM.getMessage(3841) + "; attr = "+attributeName, 3841);
				else
					continue;
			}

			boolean attributeExists = false;
			try
			{
				if (logger.isEnabled_trace())
	     		logger.trace("  DDO "+ ddo + ", dataid : " + dataid + ", attributeName = " + attributeName);
				// With changedOnlyFlag true, an attribute that is present but unchanged is left
				// out. With it false, every present attribute is considered.
				if (changedOnlyFlag == true)
					attributeExists = ddo.isDataChanged(dataid);
				else
					attributeExists=true;
			}
			catch (DKException dke)
			{
				throw dke;
			}
			catch (Exception dke)
			{

				throw new DKException(dke.getMessage());
			}

			// A null value on a non-nullable attribute throws 5218. A null on a nullable attribute
			// is left out of the result rather than sent.
			if (attributeExists == true)
			{
				Object attributeValue = ddo.getData(dataid);
				if (attributeValue == null && attrDef.isNullable() != true) // a null value is only allowed for nullable attributes
					throw new DKUsageError(DKMessageICM.getMessage(5218) + "; attr = "+ attributeName);
				else if (attributeValue!=null)
				{
					attrColl.addElement(attrDef);
				}
			} // end of if attribute exists

		}

		return attrColl;
	}

	/* Creates the ICM_STRUCT_CHILDTYPE structure
	 * and places it into the spParms
	 *
	 * @param childCollection object from which the information will be obtained.
	 * @param spParms SPParms object to receive the structure.
	 */
	private static void createChildTypeStruct(DKChildCollection childCollection, PSpParmICM spParms,
			DKComponentTypeDefICM compTypeDef,
			DKDatastoreICM datastore)
		throws DKUsageError, DKException, Exception
	{
		// Written in order: child-type tag, component type info, child count under key 70, then
		// one full component structure per child. This recursion follows the sub-entity nesting to
		// any depth.
		spParms.store((short) 96,  ICM_STRUCT_CHILDTYPE);

		// This returns null only for an empty collection. Collections reaching here have already
		// been filtered to non-empty ones by getSubEntityCollectionFromDDO.
		DKComponentTypeDefICM actualEntityDef = getComponentTypeFromCollection(childCollection, compTypeDef);

		createComponentTypeStruct(actualEntityDef, spParms);

		spParms.store((short) 70, (short)childCollection.cardinality());
		// iterate the children and store in spParms
		dkIterator children = childCollection.createIterator();
		while (children.more())
		{
			DKDDO childDDO = (DKDDO)children.next();
			createComponentStruct(childDDO, actualEntityDef, spParms, datastore);
		}
	}

	/*
	* This method populates compType from a child collection, just go and get it from
	* the first element in it i.e. the actual entity def.
	*
	* */
	private static DKComponentTypeDefICM getComponentTypeFromCollection(DKChildCollection childCollection, DKComponentTypeDefICM compTypeDef) 
		throws DKUsageError, DKException, Exception
	{
		// The component type is resolved from the first DDO's object type alone, so all DDOs in
		// one child collection are treated as the same sub-entity. An empty collection yields
		// null.
		DKComponentTypeDefICM componentDef = null;

		// make sure collection is not empty
		if (childCollection.cardinality()> 0)
		{
			dkIterator iterator = childCollection.createIterator();
			if (iterator.more())
			{
				DKDDO objectOfInterest = (DKDDO)iterator.next();
				String entityName = getEntityNameFromDDO(objectOfInterest);
				componentDef = (DKComponentTypeDefICM)compTypeDef.retrieveSubEntity(entityName);
			} // if more elements
		} // if more than zero elements

		return componentDef;
	}

	/**Add a attribute to the spParms
	*/
	public static void addAttributeToComponentStruct(DKDDO ddo, DKAttrDefICM attrDef, PSpParmICM spParms)
		throws DKUsageError, DKException, Exception
	{
	  CreateAttributeValueStruct attrValueStruct = new CreateAttributeValueStruct(ddo, attrDef,spParms);
		attrValueStruct.addAttributesToSPParms();
	}

	/*
	* This method create the component type struct in the spParms
	*
	* @param compDef a component type definition object
	* @param spParms the spParms to hold the component type
	*
	*/
	private static void createComponentTypeStruct(DKComponentTypeDefICM compDef, PSpParmICM spParms)
		throws DKUsageError, DKException, Exception
	{
		// The component type id goes under key 37, and that key is what getChildCollection matches
		// against when the reply is read back.
		spParms.store((short) 96,  ICM_STRUCT_COMPTYPEINFO);
		spParms.store((short) 37, compDef.getComponentTypeId());
		spParms.store((short) 78, compDef.getParentId());
		spParms.store((short) 12, "");
		spParms.store((short) 13, (short)0);
	}

	/*
	* This private methods gets the entity name from the DDO object passed to it
	*
	* @param ddo the ddo which has a particular entity name
	*
	* @return the entity name form the DDO
	*/
	private static String getEntityNameFromDDO(DKDDO ddo) 
		throws DKUsageError

	{
		// A null or empty object type is rejected with 389, because the name is what resolves
		// sub-entity and view definitions.
		String entityName = ( (DKPidICM)ddo.getPidObject() ).getObjectType();
		if (null == entityName || entityName.equals(""))
		{
			throw new DKUsageError(DKMessage.getMessage(389),
					389);
		}

		return entityName;
	}
	/** If there are reference or collection  attributes then call
	 * PLinkCRUD object to create the added links.
	 */
	protected static void createLinks(PLinkCRUDICM linkCRUDObj, DKDDO ddo)
		throws DKUsageError, DKException, Exception
	{
		// Added links are created only when the DDO's "islinked" property is true.
		if (ddoHasLinks(ddo))
			linkCRUDObj.createAddedLinks(ddo);
	}

	/*
	* This method check by using "islinked" property whether the DDO has collection attributes or not
	*
	* @param ddo the Data Distribution Object
	*
	* @return a boolean
	*
	*
	*/
	protected static boolean ddoHasLinks(DKDDO ddo)
	{
		// A missing "islinked" property means no links. Any exception while reading it, such as a
		// value that is not a Boolean, also gives false instead of failing.
		Boolean islinked = new Boolean(false);
		int xdoDataId=0;
		try
		{
			short linkPid = ddo.propertyId("islinked");
			if (linkPid != 0)
				islinked = (Boolean)ddo.getProperty(linkPid);
		}
		catch (Exception e)
		{
			return false;
		}
		return islinked.booleanValue();
	}

	/*
	 * This method gets the collection of DKChildCollection objects \ children from the DDO object passed to it
	 *
	 * @param ddo the DDO object from witch children are retrieved
	 * @param compDef the component type definition
	 *
	 * @return a Vector containing DKChildCollection object / children,
	 * or null if the definition has sub entities but none of them has children in the DDO
	 */
	protected static Vector getSubEntityCollectionFromDDO(DKDDO ddo, DKComponentTypeDefICM compDef)
    throws DKUsageError, DKException, Exception
	{
		Vector collection = new Vector();

		DKChildCollection kidsCollection = null;
		String [] subEntityNames = null;

		//For all the collection attributes
		//get the data from DDO.
		if (!compDef.hasSubEntities())
		{
			// there are no children
			return collection;
		}

		// Each named sub-entity is checked against its cardinality limits before empty collections
		// are dropped, so a missing or empty child collection still has to satisfy the minimum.
		subEntityNames = compDef.listSubEntityNames(112);

		for (int j = 0; j < subEntityNames.length; j++)
		{
			kidsCollection = getChildCollectionFromDDO(subEntityNames[j], ddo);

			/** check for cardinality */
			checkForCardinality(kidsCollection, subEntityNames[j], compDef);

			/** ignore if the collection is empty */
			if ( ((kidsCollection != null)) && kidsCollection.cardinality() != 0)
			{
				collection.addElement(kidsCollection);

			}

		}

		// Callers must handle both results: an empty Vector when the type has no sub-entities, and
		// null when it has some but none carries children.
		if (collection.size() == 0)
			return null;
		else
			return collection;
	}

	/* Method to get the DKChildCollection object from the DDO
	 * based on the child name passed to it
	 */
	protected static DKChildCollection getChildCollectionFromDDO(String entityName, DKDDO ddo)
		throws DKUsageError
	{
		// A DKUsageError from the lookup means the DDO has no child entry of that name, and null
		// is returned. An entry that exists but is null or is not a DKChildCollection is rejected
		// with 5229.
		DKChildCollection kidsCollection = null;
		int xdoDataId = 0;
		Object value=null;
		try
		{
			xdoDataId = ddo.dataId("CHILD", entityName);
			value = ddo.getData((short) xdoDataId);
		}
		catch (DKUsageError  due)
		{
			return null;
		}

		if (value == null || (! (value instanceof DKChildCollection) ))
		{
			throw new DKUsageError(DKMessageICM.getMessage(5229),
					5229);
		}

		kidsCollection = (DKChildCollection)value;
		return kidsCollection;
	}

	/* Method to check the size of the child collection against
	 * the cardinality limits of the sub entity definition
	 *
	 */

	protected static void checkForCardinality(DKChildCollection kidsCollection, String entityName, DKComponentTypeDefICM compDef)
		throws DKUsageError, DKException, Exception
	{
		DKComponentTypeDefICM entityDef=(DKComponentTypeDefICM)compDef.getSubEntity(entityName);

		short minCard = entityDef.getCardinalityMin();
		short maxCard = entityDef.getCardinalityMax();

		// Limits of 0 and 0 disable the check. Otherwise the count must lie within both bounds
		// inclusive; for example, with min 1 and max 3, counts of 0 or 4 throw 5230.
		if (minCard == 0 && maxCard == 0)
			return;

		int collectionCount = (kidsCollection == null) ? 0 : kidsCollection.cardinality();
		if (collectionCount >= minCard && collectionCount <= maxCard)
		{
		}
		else
		{
			throw new DKUsageError(DKMessageICM.getMessage(5230),
					5230);
		}
	}

	/**
	 * Method populateComponentIdInDDO.
	 * This method is used when object has to be retrieved after
	 * creation.
	 *
	 * This method works on the spParms structure after
	 * the server call. It just sets the component ids into
	 * the ddo without setting any data.
	 *
	 * @param spParms SPParms that returns from the server
	 * @param ddo the ddo that receives the component id
	 * @param itemId item id for the ddo
	 * @param compType Component type for the ddo
	 * @param rootDDO Root ddo for this ddo
	 * @param parentDDO Parent ddo for this ddo
	 * @param datastore Datastore
	 * @param shouldGetVersion whether the version number is read from the spParms
	 */
	protected static void populateComponentIdInDDO(PSpParmICM spParms
			, DKDDO ddo
			, String itemId
			, DKComponentTypeDefICM compType
			, DKDDO rootDDO
			, DKDDO parentDDO
			, DKDatastoreICM datastore
			, boolean shouldGetVersion)
		throws DKUsageError, DKException, Exception
	{
    // The reply is read in a fixed order: the struct tag under key 96 (read and discarded), keys
    // 15 and 33, key 107 only when shouldGetVersion is true, then the child count under key 68.
    // Reordering these reads desynchronizes every read after them.
    spParms.extractInt((short) 96);

		short length =  spParms.extractShort((short) 15);

		// The component id is read as a fixed-width string of ITEM_ID_STRING_LENGTH (26)
		// characters.
		String componentId = spParms.extractString((short) 33,ITEM_ID_STRING_LENGTH);
   int versionNumber = 1;
		if (shouldGetVersion)
			versionNumber = spParms.extractShort((short) 107).shortValue();
		setPidInDDO(itemId, componentId, versionNumber, compType.getName(),compType.getComponentTypeId(),ddo, datastore);

		//Setting parent and root
		ddo.setParent(parentDDO);
		// Parent and root are linked before the changed flags are cleared. After the reset,
		// checkAttributes with changedOnlyFlag true reports only edits made after this point.
		ddo.setRootObject(rootDDO);

		// reset data changed flag
		ddo.resetDataChanged();

		short numChildren = 0;
		numChildren = spParms.extractShort((short) 68);
		// With no child types in the reply, or no non-empty child collections in the DDO, the
		// method returns without reading any further from spParms.
		if(numChildren == 0)
			return;

		Vector collection = getSubEntityCollectionFromDDO(ddo,compType);
		// check if collection is empty
		if ((collection == null) || (collection.size() == 0))
		{
			return;
		}
		else
		{
			// There is one child-type section for each count read under key 68. Each iteration
			// first consumes that section's header through getChildCollection, then reads one
			// entry per child DDO.
			for (int i = 0; i < numChildren; i++)
			{
				// reads the child type header from the spParms
				DKChildCollection childCollection = getChildCollection(collection, spParms, compType);

				populateComponentIdInChildCollection(spParms, childCollection, itemId, compType, rootDDO, ddo, datastore, shouldGetVersion);

			}
		}

	} // end of method populateComponentIdInDDO()

	/** gets the colllection for a particular component id
	 */
	public static DKChildCollection getChildCollection(Vector collection, PSpParmICM spParms, DKComponentTypeDefICM compType)
		throws DKUsageError, DKException, Exception
	{


    spParms.extractInt((short) 96);

		int componentId = spParms.extractInt((short) 37);
		int collectionCount = collection.size();
		for (int i = 0; i < collectionCount; i++)
		{
			/** get the component id of the child collection
			 */
			long collectionCompTypeId = getComponentTypeIdFromCollection ((DKChildCollection)collection.get(i), compType );
			// The server reply names a child type by component type id, and each local
			// collection's type is taken from its first DDO; if no collection has a matching type,
			// error 3854 is thrown.
			if (collectionCompTypeId == componentId)
			{
				return (DKChildCollection)collection.get(i);

			}

		}

		//incorect data is send by the server, throwing
		//a datastore exception;
		throw new DKException(DKMessageICM.getMessage(3854), 3854);
	}

	/*
	*Return componentId from collection
	*/
	private static long getComponentTypeIdFromCollection(DKChildCollection childCollection, DKComponentTypeDefICM compType) 
		throws DKUsageError, DKException, Exception
	{
		// An empty collection throws 5238, since the type can only be taken from a DDO inside it.
		// Only the first DDO is examined.
		if (childCollection.cardinality() == 0)
		{
			// empty collection
			throw new DKException(DKMessageICM.getMessage(5238), 5238);
		}

		// get the first DDO from the collection
		dkIterator ddoIterator = childCollection.createIterator();
		DKDDO ddo = (DKDDO)ddoIterator.next();
		long compTypeId = ( (DKComponentTypeDefICM) compType.retrieveSubEntity(getEntityNameFromDDO(ddo))).getComponentTypeId();
		return compTypeId;
	}

	/**
	 * Several attribute types map to one data item type. For example, NUMERIC, REAL and DOUBLE all
	 * map to 10, and unlisted codes such as 20 to 22 map to 0, which setDataType rejects.
	 */
	protected static short mapAttributeTypeToDataItemType(short attrType)
	{
		int ret = 0;
	  switch (attrType)
	  {
		 case 0: // DK_CM_UNDEFINED
       ret = 0;
       break;
		 case 1: // DK_CM_VSTRING, same as DK_CM_VARCHAR
       ret = 1;  // DK_CM_DATAITEM_TYPE_STRING
       break;
		 case 2: // DK_CM_FSTRING, same as DK_CM_CHAR
        ret = 1; // DK_CM_DATAITEM_TYPE_STRING
        break;
		 case 3: // DK_CM_SHORT
        ret = 3; // DK_CM_DATAITEM_TYPE_SHORT
        break;
		 case 4: // DK_CM_LONG
        ret = 4; // DK_CM_DATAITEM_TYPE_LONG
        break;
		 case 5: // DK_CM_FLOAT
			 ret = 5; // DK_CM_DATAITEM_TYPE_FLOAT
			 break;
		 case 6: // DK_CM_DECIMAL
			 ret = 6; // DK_CM_DATAITEM_TYPE_DECIMAL
			 break;
		 case 7: // DK_CM_DATE
			 ret = 7; // DK_CM_DATAITEM_TYPE_DATE
			 break;
		 case 8: // DK_CM_TIME
			 ret = 8; // DK_CM_DATAITEM_TYPE_TIME
			 break;
		 case 9: // DK_CM_TIMESTAMP
			 ret = 9; // DK_CM_DATAITEM_TYPE_TIMESTAMP
			 break;
		 case 10: // DK_CM_DOUBLE
			 ret = 10; // DK_CM_DATAITEM_TYPE_DOUBLE
			 break;
		 case 11: // DK_CM_BIT
			 ret = 11; // DK_CM_DATAITEM_TYPE_BYTEARRAY
			 break;
		 case 12: // DK_CM_NUMERIC
			 ret = 10; // DK_CM_DATAITEM_TYPE_DOUBLE
			 break;
		 case 13: // DK_CM_TINYINT
			 ret = 3; // DK_CM_DATAITEM_TYPE_SHORT
			 break;
		 case 14: // DK_CM_BIGINT
			 ret = 4; // DK_CM_DATAITEM_TYPE_LONG
			 break;
		 case 15: // DK_CM_REAL
			 ret = 10; // DK_CM_DATAITEM_TYPE_DOUBLE
			 break;
		 case 16: // DK_CM_BINARY
			 ret = 11; // DK_CM_DATAITEM_TYPE_BYTEARRAY
			 break;
		 case 17: // DK_CM_VARBINARY
			 ret = 11; // DK_CM_DATAITEM_TYPE_BYTEARRAY
			 break;
		 case 18: // DK_CM_BLOB
			 ret = 11; // DK_CM_DATAITEM_TYPE_BYTEARRAY
			 break;
		 case 19: // DK_CM_CLOB
			 ret = 1; // DK_CM_DATAITEM_TYPE_STRING
			 break;
		 case 23: // DK_CM_GRAPHIC
			 ret = 11; // DK_CM_DATAITEM_TYPE_BYTEARRAY
			 break;
		 case 24: // DK_CM_VARGRAPHIC
			 ret = 11; // DK_CM_DATAITEM_TYPE_BYTEARRAY
			 break;
		 case 25: // DK_CM_DBCLOB
			 ret = 1; // DK_CM_DATAITEM_TYPE_STRING
			 break;
		 case 48: // DK_CM_DDOOBJECT
			 ret = 48; // DK_CM_DATAITEM_TYPE_DDOOBJECT
			 break;
		 case 49: // DK_CM_XDOOBJECT
			 ret = 49; // DK_CM_DATAITEM_TYPE_XDOOBJECT
			 break;
		 case 50: // DK_CM_DATAOBJECTBASE
			 ret = 50; // DK_CM_DATAITEM_TYPE_DATAOBJECTBASE
			 break;
		 case 118: // DK_CM_LONGVARBINARY
			 ret = 11; // DK_CM_DATAITEM_TYPE_BYTEARRAY
			 break;
		 case 119: // DK_CM_LONGVARCHAR
			 ret = 1; // DK_CM_DATAITEM_TYPE_STRING
			 break;
		 case 125: // DK_CM_LONGVARGRAPHIC
			 ret = 11; // DK_CM_DATAITEM_TYPE_BYTEARRAY
			 break;
		 case 1024: // DK_CM_COLLECTION
			 ret = 1024; // DK_CM_DATAITEM_TYPE_COLLECTION
			 break;
		 case 1072: // DK_CM_COLLECTION_DDO
			 ret = 1072; // DK_CM_DATAITEM_TYPE_COLLECTION_DDO
			 break;
		 case 1073: // DK_CM_COLLECTION_XDO
			 ret = 1073; // DK_CM_DATAITEM_TYPE_COLLECTION_XDO
			 break;
		 default:
			 ret = 0; // DK_CM_DATAITEM_TYPE_UNDEFINED
	     break;

	   }

	   return (short)ret;
	}

	/**
	 * Produces diagnostic text that keeps the raw code, for example "DK_CM_BLOB(18)". Unlisted
	 * codes give "Unknown(n)".
	 */
	public static String attributeType2String(short attrType)
	{
		switch (attrType)
		{
			case 0:
        return "DK_CM_UNDEFINED(" + attrType + ")";
      case 1:
        return "DK_CM_VSTRING/DK_CM_VARCHAR(" + attrType + ")";
      case 2:
        return "DK_CM_FSTRING/DK_CM_CHAR(" + attrType + ")";
      case 3:
        return "DK_CM_SHORT/DK_CM_SMALLINT(" + attrType + ")";
      case 4:
        return "DK_CM_LONG/DK_CM_INTEGER(" + attrType + ")";
      case 5:
        return "DK_CM_FLOAT(" + attrType + ")";
      case 6:
        return "DK_CM_DECIMAL(" + attrType + ")";
      case 7:
        return "DK_CM_DATE(" + attrType + ")";
      case 8:
        return "DK_CM_TIME(" + attrType + ")";
      case 9:
        return "DK_CM_TIMESTAMP(" + attrType + ")";
      case 10:
        return "DK_CM_DOUBLE(" + attrType + ")";
      case 11:
        return "DK_CM_BIT(" + attrType + ")";
      case 12:
        return "DK_CM_NUMERIC(" + attrType + ")";
      case 13:
        return "DK_CM_TINYINT(" + attrType + ")";
      case 14:
        return "DK_CM_BIGINT(" + attrType + ")";
      case 15:
        return "DK_CM_REAL(" + attrType + ")";
      case 16:
        return "DK_CM_BINARY(" + attrType + ")";
      case 17:
        return "DK_CM_VARBINARY(" + attrType + ")";
      case 18:
        return "DK_CM_BLOB(" + attrType + ")";
      case 19:
        return "DK_CM_CLOB(" + attrType + ")";
      case 23:
        return "DK_CM_GRAPHIC(" + attrType + ")";
      case 24:
        return "DK_CM_VARGRAPHIC(" + attrType + ")";
      case 25:
        return "DK_CM_DBCLOB(" + attrType + ")";
      case 48:
        return "DK_CM_DDOOBJECT(" + attrType + ")";
      case 49:
        return "DK_CM_XDOOBJECT(" + attrType + ")";
      case 50:
        return "DK_CM_DATAOBJECTBASE(" + attrType + ")";
      case 118:
        return "DK_CM_LONGVARBINARY(" + attrType + ")";
      case 119:
        return "DK_CM_LONGVARCHAR(" + attrType + ")";
      case 125:
        return "DK_CM_LONGVARGRAPHIC(" + attrType + ")";
      case 1024:
        return "DK_CM_COLLECTION(" + attrType + ")";
      case 1072:
        return "DK_CM_COLLECTION_DDO(" + attrType + ")";
      case 1073:
        return "DK_CM_COLLECTION_XDO(" + attrType + ")";
    default:
      return "Unknown(" + attrType + ")";

		}

	}

	/**
	 * Also names codes 1071 and 2048, which mapAttributeTypeToDataItemType never returns.
	 */
	public static String dataItemType2String(short itemType)
	{
		switch (itemType)
		{
			case 0:
              return "DK_CM_DATAITEM_TYPE_UNDEFINED(" + itemType + ")";
			case 1:
              return "DK_CM_DATAITEM_TYPE_STRING(" + itemType + ")";
			case 3:
              return "DK_CM_DATAITEM_TYPE_SHORT(" + itemType + ")";
			case 4:
              return "DK_CM_DATAITEM_TYPE_LONG(" + itemType + ")";
			case 5:
              return "DK_CM_DATAITEM_TYPE_FLOAT(" + itemType + ")";
			case 6:
              return "DK_CM_DATAITEM_TYPE_DECIMAL(" + itemType + ")";
			case 7:
              return "DK_CM_DATAITEM_TYPE_DATE(" + itemType + ")";
			case 8:
              return "DK_CM_DATAITEM_TYPE_TIME(" + itemType + ")";
			case 9:
              return "DK_CM_DATAITEM_TYPE_TIMESTAMP(" + itemType + ")";
			case 10:
              return "DK_CM_DATAITEM_TYPE_DOUBLE(" + itemType + ")";
			case 11:
              return "DK_CM_DATAITEM_TYPE_BYTEARRAY(" + itemType + ")";
			case 2048:
              return "DK_CM_DATAITEM_TYPE_ARRAY(" + itemType + ")";
			case 48:
              return "DK_CM_DATAITEM_TYPE_DDOOBJECT(" + itemType + ")";
			case 49:
              return "DK_CM_DATAITEM_TYPE_XDOOBJECT(" + itemType + ")";
			case 50:
              return "DK_CM_DATAITEM_TYPE_DATAOBJECTBASE(" + itemType + ")";
			case 1024:
              return "DK_CM_DATAITEM_TYPE_COLLECTION(" + itemType + ")";
			case 1072:
              return "DK_CM_DATAITEM_TYPE_COLLECTION_DDO(" + itemType + ")";
			case 1073:
              return "DK_CM_DATAITEM_TYPE_COLLECTION_XDO(" + itemType + ")";

			case 1071:
              return "DK_CM_DATAITEM_TYPE_LINKCOLLECTION(" + itemType + ")";

			default:
              return "Unknown(" + itemType + ")";

		}

	}
	/**
	* Populates the component ids returned by the server into the DDOs
	* of the child collection.
	*/
	public static void populateComponentIdInChildCollection(PSpParmICM spParms,
															DKChildCollection ddoColl,
															String itemId,
															DKComponentTypeDefICM compType,
															DKDDO rootDDO,
															DKDDO parentDDO,
															DKDatastoreICM datastore,
															boolean shouldGetVersion)
		throws DKUsageError, DKException, Exception
	{

		// The child count sent back must equal the local collection's cardinality, otherwise 5231
		// is thrown before any DDO is touched. Each child's definition is looked up from its own
		// object type, so mixed sub-entities are resolved one DDO at a time.
		short count = spParms.extractShort((short) 70).shortValue();

		if (count != ddoColl.cardinality() )
			throw new DKUsageError(DKMessageICM.getMessage(5231),
					5231);

		dkIterator iterator = ddoColl.createIterator();
		while (iterator.more())
			{
				DKDDO ddo = (DKDDO)iterator.next();
				populateComponentIdInDDO(spParms,
																	 ddo,
																	 itemId,
                                   (DKComponentTypeDefICM) compType.retrieveSubEntity(getEntityNameFromDDO(ddo)),
																	 rootDDO,
																	 parentDDO, datastore, shouldGetVersion);
			}
	}
	/**
   * This method sets the persistent identifier(pid) in the given DDO.
   * @param itemId - itemID for the given DDO.
   * @param componentId  - componentID of the DDO
   * @param versionNumber- versionID of the created object
   * @param objType represents the entityName
   * @param compTypeId - component type id of the DDO
   * @param ddo - Data Distribution Object to receive the pid
   * @param datastore - datastore whose name is set in the pid
   */
	protected static void setPidInDDO(String itemId, String componentId, int versionNumber, String objType, int compTypeId, DKDDO ddo, DKDatastoreICM datastore)
		throws DKException, Exception
	{
		// A DDO without a pid gets a new one. Version and component type id are stored as decimal
		// strings, for example 1 becomes "1".
		DKPidICM pid = (DKPidICM)ddo.getPidObject();

		if (pid==null)
		{
			pid = new DKPidICM();
			ddo.setPidObject(pid);
		}
		pid.setItemId(itemId);
		pid.setComponentId(componentId);
		pid.setVersionNumber(new Integer(versionNumber).toString());
		pid.setObjectType(objType);
		pid.setComponentTypeId(new Integer(compTypeId).toString());
		pid.setDatastoreName(datastore.datastoreName());
	}

	// this method gets the item type view corresponding to the DDO
	// as passed
	public static DKItemTypeViewDefICM getItemTypeViewDefFromDDO(DKDDO ddo, DKDatastoreDefICM datastoreDef) throws
		DKException, DKUsageError, Exception
	{
		// get the entity name from the pid
		String entityName = getEntityNameFromDDO(ddo);
		// The mapping prefix must be stripped before the lookup, because the component type view
		// is retrieved by the native name. The item type view is then fetched by that view's id.
		if (logger.isEnabled_debug()) 
			logger.debug("PUtilCRUDICM.getItemTypeFromDDO:  Original Entity Name:  " + entityName);

		// strip away the federation mapping information from the entity name
		entityName = stripObjectTypeOfFedMapping(entityName); 
		if (logger.isEnabled_debug()) 
			logger.debug("PUtilCRUDICM.getItemTypeFromDDO:  Stripped Entity Name:  " + entityName);

		// get the item type view object
		DKComponentTypeViewDefICM compTypeView = (DKComponentTypeViewDefICM)datastoreDef.retrieveComponentTypeView(entityName);
		DKItemTypeViewDefICM itemTypeView = datastoreDef.retrieveItemTypeView(compTypeView.getIntId());
		return itemTypeView;

	}

	/**
	 * For a root component the item type view is returned instead of the component type view.
	 * Unlike getItemTypeViewDefFromDDO, the object type is used without stripping any federation
	 * prefix.
	 */
	public static DKComponentTypeViewDefICM getComponentTypeViewDef(DKDDO ddo, DKDatastoreDefICM datastoreDefICM) throws DKUsageError, Exception
	{

	    String itemTypeName= getEntityNameFromDDO(ddo);
	
		DKComponentTypeViewDefICM compTypeViewDef = (DKComponentTypeViewDefICM)datastoreDefICM.retrieveComponentTypeView(itemTypeName);
		if ( compTypeViewDef.isRoot() )
		{
			return datastoreDefICM.retrieveItemTypeView(itemTypeName);
		}
		else
		{
			return compTypeViewDef;
		}
	}

	// this method takes a string for an entity and strips off
	// the federation mapping information that might be there,
	// namely a 'server;library;' prefix to the actual entity name.
	public static String getNativeEntityName(String entityName) throws Exception
	{
		// check to see if the name of the entity.. i.e. the
		// object type of the DDO contains 'server;library;' or not
		// 		-- we do this by checking for the proper number of semi-colons
		int numSep = 0;

		// ';' is the separator
		numSep =  (new StringTokenizer(entityName,";")).countTokens();


		// StringTokenizer skips empty tokens. "srv;lib;Doc" has 3 tokens and yields "Doc", while
		// ";;Doc" has 1 token and is returned unchanged.
		if (numSep == 1)
		{
			return entityName;
		}
		else
		{
			// strip the two fed server / library off the entity name
			StringTokenizer st = new StringTokenizer(entityName,";");
			String fedServer="";
			String fedLibrary="";
			String nativeEntName="";
			if (st.hasMoreTokens())
			{
				fedServer = st.nextToken();
			}
			if (st.hasMoreTokens())
			{
				fedLibrary= st.nextToken();
			}
			if (st.hasMoreTokens())
			{
				nativeEntName= st.nextToken();
			}
			// An empty name or ";;" gives no server token and throws 400. A name with more than
			// three parts yields the third token, not the last.
			if ( fedServer.equals("") || fedLibrary.equals("") 
				|| entityName.equals(""))
			{
				throw new DKUsageError(DKMessage.getMessage(400) + entityName, 
					400);
			}
			return nativeEntName;

		}
	}

	// this method determines whether the entity name passed in
	// is native entity name i.e. a pure  itemType name
	// is a fed entity name (not native to a connector but is still correct)
	// throws usage error for invalid entity names
	public static boolean isFedEntityName(String entityName) throws DKUsageError, DKException, Exception
	{
		// A null or empty name throws 5241. A name that splits into exactly one non-empty piece,
		// such as "Doc" or "Doc;", counts as native, and anything else counts as federated.
		boolean isFed = true;
		if ( entityName == null || entityName.length() == 0)
		{
			throw new DKUsageError(DKMessageICM.getMessage(5241),
					5241);
		}

		StringTokenizer st = new StringTokenizer(entityName,";");
		if ( st.countTokens() == 1) 
		{
			isFed = false;
		}

		return isFed;
	}

	// gets the entity name from the PID
	// and determines if it is a federation mapped entity name or not
	public static boolean isFedPid(DKPidICM pid) throws DKUsageError, DKException, Exception
	{
		String entityName = pid.getObjectType();
		return isFedEntityName(entityName);
	}

	// gets the entity name from the PID contained in a DDO
	// and determines if it is a federation mapped entity name or not
	public static boolean isFedDDO(DKDDO ddo) throws DKUsageError, DKException, Exception 
	{
		String entityName = ddo.getPidObject().getObjectType();
		return isFedEntityName(entityName);
	}

	// gets the entity name from the PID contained in the first DDO of the collection
	// and determines if it is a federation mapped entity name or not
	public static boolean isFedDDO(dkCollection coll) throws DKUsageError, DKException, Exception 
	{
		String entityName = null;
		boolean isFed = false;
		// A null or empty collection is reported as not federated, and only the first DDO's object
		// type is checked.
		if ( coll != null && coll.cardinality() > 0)
		{
			entityName = 
				((DKDDO)coll.createIterator().next()).getPidObject().getObjectType();
			isFed =  isFedEntityName(entityName);
		}
		return isFed;
	}

	// this method takes a string for an entity and strips off
	// the federation mapping information that might be there.
	// If called when no mapping information is present, it simply
	// returns the same parameter passed in.  Assumes
	// object type does not contain anything except native entity name
	// or 'server;library;' + nativeentityname, i.e. mapping information.
	// If object type is 'null', it returns it unchanged.
	public static String stripObjectTypeOfFedMapping(String entityName) 
	{	
		// Keeps only the text after the last ';'. "srv;lib;Doc" gives "Doc", "Doc" is unchanged,
		// "Doc;" gives an empty string and null stays null.
		String retEntityName = entityName;
		if ( retEntityName == null )
		{
			retEntityName = null;
		}
		else
		{
			int lastIndex = entityName.lastIndexOf(';');
			if ( lastIndex < 0 )
			{
				retEntityName = entityName;
			}
			else
			{
				retEntityName = 
					entityName.substring(lastIndex + 1, entityName.length());
			}
		} 
		return retEntityName;
	}

	public static final DKDatastoreICM getDatastoreICM(DKDDO ddo)
		throws DKException
	{
    // The logger name is that of the common PUtil class, resolved on first use and cached. If that
    // class cannot be loaded, classForName raises NoClassDefFoundError.
    dkLog logger_local = DKLogAccessor.getInstance(((commonPUtilClass == null) ? (commonPUtilClass = PUtilCRUDICM.classForName("com.ibm.mm.sdk.common.PUtil")) : commonPUtilClass).getName());

		dkDatastore datastore = ddo.getDatastore();
		DKDatastoreICM datastoreICM = null;

    
    // A cast of null succeeds, so a DDO with no datastore gets past this step and is caught by the
    // null check below. Each case is logged and thrown as 3854 with a different detail message.
    try
    {
      //  Casting a datastore through an interface to a concrete class
      //  that is not in the inheritence hierarchy throws a ClassCastException.
      datastoreICM = (DKDatastoreICM)datastore;
    }
    catch (ClassCastException cce)
    {
      logger_local.error("   INTERNAL ERROR:  The DKDDO supplied as a parameter to an internal method "
                   + "was expected to contain an ICM datastore.  However, it is not an instance "
                   + "of the necessary class, DKDatastoreICM.  The DDO is likely associated with "
                   + "another connector.");

      throw new DKException(DKMessageICM.getMessage(3854) + " :: " + DKMessage.getMessage(314)
                          , 3854);
    }

		if ( datastoreICM == null )
		{
      logger_local.error("   INTERNAL ERROR:  The DKDDO supplied as a parameter to an internal method "
                   + "was expected to contain a valid, connected datastore object.  However "
                   + "the DKDDO.getDatastore() method returned 'null'.  If the DKDDO was created "
                   + "by the DKDatastoreICM.createDDO() functions or retrieved through a query "
                   + "operation, this should have been set.  However if the DDO was created "
                   + "using the DKDDO() constructors (or subclasses), the user must set the "
                   + "datastore in all DKDDO objects.");

			throw new DKException(DKMessageICM.getMessage(3854) + " :: " + DKMessage.getMessage(385)
                          , 3854);
		}

		return datastoreICM;
	}
 	
	public static final DKItemExitsICM getItemExits(DKDatastoreICM datastoreICM)
	{
		return datastoreICM.getItemExits();
	}
 	
	public static final DKResourceItemExitsICM getResourceItemExits(DKDatastoreICM datastoreICM)
	{
		return datastoreICM.getResourceItemExits();
	}
	
	public static final DKExitPropertiesICM getItemExitProperties(DKDatastoreICM datastoreICM)
	{
		return datastoreICM.getItemExitProperties();
	}
	
	/**
	 * Converts the checked ClassNotFoundException into NoClassDefFoundError, so the lazy class
	 * lookups can sit inside field initializers and expressions.
	 */
	static Class classForName(String cName)
	{
		try
		{
			return Class.forName(cName);
		}
		catch (ClassNotFoundException cnfe)
		{
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

		/**
	 * Serializes one attribute value of a DDO into the spParms
	 */
	private static class CreateAttributeValueStruct {

		/**
		 * Holds one attribute's definition data and its DDO so a single attribute structure can be
		 * written. The group member id goes under key 16 and the group id under key 36.
		 */
		PSpParmICM spParms;
		int attributeId;	
		int compositeAttributeId = 0;
		String attributeName; 
		DKDDO localddo;
		short attrTypeInDef;
		DKAttrDefICM attributeDef;
	
		public CreateAttributeValueStruct(DKDDO ddo, DKAttrDefICM attrDef, PSpParmICM spParms) throws DKUsageError 
		{
			this.attributeName = attrDef.getName();
			this.attributeId =  attrDef.getGroupMemberId();
			this.compositeAttributeId  = attrDef.getGroupId();
			this.attrTypeInDef = attrDef.getType();
			this.spParms = spParms;
			this.localddo = ddo;
			this.attributeDef = attrDef;
		}
	    
		public void addAttributesToSPParms() throws DKSizeOutOfBoundsException , DKUsageError 
		{
			this.getAttributeDetails();
		}
        
		private void getAttributeDetails() throws DKSizeOutOfBoundsException , DKUsageError
		{
			short dataId = localddo.dataId(attributeName);
		
			Object attributeValue = localddo.getData(dataId);
			// The serialization type comes from the DDO's "type" data property, not from the
			// attribute definition. The definition's type only chooses among the string encodings
			// in setDataToStringType.
			short mValue =  ((Short)localddo.getDataPropertyByName(dataId , "type")).shortValue();
			this.setDataType( mValue, attributeValue); 

		}
	   
		private void setDataType(short dataitemType, Object attributeValue)
			throws DKSizeOutOfBoundsException , DKUsageError
		{
			// Only data item types 1 and 3 through 11 can be serialized. Type 0, and every other
			// code including object and collection types, is rejected with 395.
			switch (dataitemType)
			{
				case 0: // DK_CM_DATAITEM_TYPE_UNDEFINED
					// There should be a mapping.
					throw new DKUsageError(DKMessage.getMessage(395), 395);

				case 1: // DK_CM_DATAITEM_TYPE_STRING
					this.setDataToStringType(attributeValue);
					break;

				case 3: // DK_CM_DATAITEM_TYPE_SHORT
					this.setDataToShortType(attributeValue);
					break;

				case 4: // DK_CM_DATAITEM_TYPE_LONG
					this.setDataToIntegerType(attributeValue);
					break;

				case 5: // DK_CM_DATAITEM_TYPE_FLOAT
					this.setDataToFloatType(attributeValue);
					break;

				case 6: // DK_CM_DATAITEM_TYPE_DECIMAL
					this.setDataToDecimalType(attributeValue);
					break;

				case 7: // DK_CM_DATAITEM_TYPE_DATE
					this.setDataToDateType(attributeValue);
					break;

				case 8: // DK_CM_DATAITEM_TYPE_TIME
					this.setDataToTimeType(attributeValue);
					break;
				case 9: // DK_CM_DATAITEM_TYPE_TIMESTAMP
					this.setDataToTimeStampType(attributeValue);
					break;
		
				case 10: // DK_CM_DATAITEM_TYPE_DOUBLE
					this.setDataToDoubleType(attributeValue);
					break;

				case 11: // DK_CM_DATAITEM_TYPE_BYTEARRAY
					this.setDataToBinaryType(attributeValue);
					break;

				default:
					throw new DKUsageError(DKMessage.getMessage(395), 395);
			}

		}
  
		/* Method to Add/Update Attributes in spParms  */
		private void addAttributeToSpParms(String attributeName
			, int attributeId 
			, int atributeGroupId  // if part of composite PID attribute
			, int attrTypeInDef) 
		{
			spParms.store((short) 96, ICM_STRUCT_ATTRIBUTE);
			spParms.store((short) 16, attributeId);
			spParms.store((short) 36, atributeGroupId);
			spParms.store((short) 19, attrTypeInDef);
		}

		private void addAttributeToSpParms(String attributeName
			, int attributeId 
			, int atributeGroupId // if part of composite PID attribute
			, int attrTypeInDef
			, int size) 
		{
			spParms.store((short) 96, ICM_STRUCT_ATTRIBUTE);
			spParms.store((short) 16, attributeId);
			spParms.store((short) 36, atributeGroupId);
			spParms.store((short) 18, size);
			spParms.store((short) 19, (short)attrTypeInDef);
		}
		private void addAttributeToSpParms(String attributeName
			, int attributeId 
			, int atributeGroupId  // if part of composite PID attribute
			, int attrTypeInDef
			, String attributeValue) 
		{
			spParms.store((short) 96, ICM_STRUCT_ATTRIBUTE);
			spParms.store((short) 16, attributeId);
			spParms.store((short) 36, atributeGroupId);
			// The stored size is the string's length in characters, and it is written before the
			// value it describes.
			spParms.store((short) 18, attributeValue.length());
			spParms.store((short) 19, (short)attrTypeInDef);
			spParms.store((short) 20, attributeValue);
		}
		private void addAttributeToSpParms(String attributeName
			, int attributeId 
			, int atributeGroupId  // if part of composite PID attribute
			, int attrTypeInDef
			, byte [] blobData) 
		{
			spParms.store((short) 96, ICM_STRUCT_ATTRIBUTE);
			spParms.store((short) 16, attributeId);
			spParms.store((short) 36, atributeGroupId);
			spParms.store((short) 18, blobData.length);
			spParms.store((short) 19, (short)attrTypeInDef);
			spParms.store((short) 20, blobData);
		}

		private void setDataToIntegerType(Object attributeValue) throws DKUsageError
		{
			try	
			{
				Integer attrValue = (Integer)attributeValue;
				// The header is written with size 0, and the value under key 20 is stored right
				// after it so the fields stay in order.
				this.addAttributeToSpParms(attributeName , attributeId, this.compositeAttributeId , 496, 0);
				spParms.store((short) 20, attrValue);
			}
			catch(java.lang.ClassCastException cc)
			{
				throw new DKUsageError(DKMessageICM.getMessage(5219), 5219);
			}
		}

		private void setDataToShortType(Object attributeValue) throws DKUsageError
		{
			try	
			{
				Short attrValue = (Short)attributeValue;
				this.addAttributeToSpParms(attributeName , attributeId, this.compositeAttributeId , 500, 0);
				spParms.store((short) 20, attrValue);
			}
			catch(java.lang.ClassCastException cc)
			{
				throw new DKUsageError(DKMessageICM.getMessage(5220), 5220);
			}
		}
		
		private void setDataToCLOBType(String attributeValue) throws DKUsageError
		{
			this.addAttributeToSpParms(attributeName , attributeId, this.compositeAttributeId , 408, attributeValue);
		}

		private void setDataToFloatType(Object attributeValue) throws DKUsageError
		{
			try	
			{
				Float fltAttrValue = (Float)attributeValue;
				this.addAttributeToSpParms(attributeName , attributeId, this.compositeAttributeId , 480 , 0);
				// Float values are widened to double and sent with the same SQL code used for
				// Double.
				double attrValue = fltAttrValue.doubleValue();
				spParms.store((short) 20, attrValue);
			}
			catch(java.lang.ClassCastException cc)
			{
				throw new DKUsageError(DKMessageICM.getMessage(5221), 5221);
			}

		}
	
		private void setDataToDecimalType(Object attributeValue) throws DKUsageError
		{
			try	
			{
				BigDecimal bigDecimalValue = (BigDecimal)attributeValue;
				this.addAttributeToSpParms(attributeName , attributeId, this.compositeAttributeId ,  484, 0);
				// The decimal is sent as a double, so any digits beyond double precision are not
				// kept.
				double attrValue = bigDecimalValue.doubleValue();
				spParms.store((short) 20, attrValue);
			}
			catch(java.lang.ClassCastException cc)
			{
				throw new DKUsageError(DKMessageICM.getMessage(5222), 5222);
			}
		}

		private void setDataToDoubleType(Object attributeValue) throws DKUsageError
		{
			try	
			{
				Double attrValue = (Double)attributeValue;
				this.addAttributeToSpParms(attributeName , attributeId, this.compositeAttributeId , 480, 0);
				spParms.store((short) 20, attrValue);
			}
			catch(java.lang.ClassCastException cc)
			{
				throw new DKUsageError(DKMessageICM.getMessage(5223), 5223);
			}
		}

		private void setDataToCharType(String attributeValue) throws DKUsageError
		{
			this.addAttributeToSpParms(attributeName , attributeId, this.compositeAttributeId , 452, attributeValue);
		}
		
		private void setDataToVarCharType(String attributeValue) throws DKUsageError
		{
			this.addAttributeToSpParms(attributeName , attributeId, this.compositeAttributeId , 448 , attributeValue);
		}

		private void setDataToLongVarCharType(String attributeValue) throws DKUsageError
		{
			this.addAttributeToSpParms(attributeName , attributeId, this.compositeAttributeId , 456 , attributeValue);
		}	
		
		private void setDataToDateType(Object attributeValue) throws DKUsageError
		{
			try	
			{
				Date dateValue = (Date)attributeValue;
				// Sent as the java.sql.Date text form yyyy-mm-dd; the stored length is that
				// string's length.
				this.addAttributeToSpParms(attributeName , attributeId, this.compositeAttributeId , 384 , dateValue.toString());
			}
			catch(java.lang.ClassCastException cc)
			{
				throw new DKUsageError(DKMessageICM.getMessage(5224), 5224);
			}
		}

		private void setDataToTimeType(Object attributeValue) throws DKUsageError
		{
			try	
			{
				Time timeValue = (Time)attributeValue;
				// Sent as the java.sql.Time text form hh:mm:ss.
				this.addAttributeToSpParms(attributeName , attributeId, this.compositeAttributeId , 388 ,  timeValue.toString());
			}
			catch(java.lang.ClassCastException cc)
			{
				throw new DKUsageError(DKMessageICM.getMessage(5225), 5225);
			}
		}

		private void setDataToTimeStampType(Object attributeValue) throws DKUsageError
		{
			try	
			{
				Timestamp timeStampValue = (Timestamp)attributeValue;
				// Sent as the java.sql.Timestamp text form, yyyy-mm-dd hh:mm:ss followed by a
				// fractional-seconds part.
				this.addAttributeToSpParms(attributeName , attributeId, this.compositeAttributeId , 392, timeStampValue.toString());
			}
			catch(java.lang.ClassCastException cc)
			{
				throw new DKUsageError(DKMessageICM.getMessage(5226), 5226);
			}
		}
	
		private void setDataToBinaryType(Object attributeValue)
			throws DKSizeOutOfBoundsException, DKUsageError
		{
			try	
			{
				byte [] binaryData = (byte [])attributeValue;
				int sizeInDef = attributeDef.getSize();

				// Length is checked in bytes against the definition size. An oversized array
				// throws 5237 with the name, the defined size and the actual length as inserts.
				if (binaryData.length > sizeInDef)
				{
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert(attributeName);
					inserts.insert(new Integer(attributeDef.getSize()).toString());
					inserts.insert(new Integer(binaryData.length).toString());
					throw new DKSizeOutOfBoundsException(DKMessageICM.getMessage(5237), 5237, inserts);
				}
				else
				{
					this.addAttributeToSpParms(attributeName , attributeId, this.compositeAttributeId , 404, binaryData);
				}
			}
			catch(DKSizeOutOfBoundsException dksobe)
			{
				throw dksobe;
			}
			catch(java.lang.ClassCastException cc)
			{
				throw new DKUsageError(DKMessageICM.getMessage(5227), 5227);
			}
		}


		// Stores a string value; the SQL type is chosen from the
		// attribute type in the definition (char, varchar, long varchar or CLOB).

		private void setDataToStringType(Object attributeValue) throws DKSizeOutOfBoundsException, DKUsageError
		{
			String  attrValue = null;
			try	
			{
				attrValue = (String)attributeValue;
				int sizeInDef = attributeDef.getSize();
				// Length is checked in characters against the definition size. For example, with
				// size 10 an 11-character value throws 5237 with the inserts: the name, 10 and 11.
				if (attrValue.length() > sizeInDef)
				{
					DKLogMessageInserts inserts = new DKLogMessageInserts();
					inserts.insert(attributeName);
					inserts.insert(new Integer(attributeDef.getSize()).toString());
					inserts.insert(new Integer(attrValue.length()).toString());
					throw new DKSizeOutOfBoundsException(DKMessageICM.getMessage(5237), 5237, inserts);
				}
			}
			catch(java.lang.ClassCastException cc)
			{
				throw new DKUsageError(DKMessageICM.getMessage(5228), 5228);
			}

			// The string encoding follows the attribute's definition type. Any definition type
			// other than these four throws 395 even though the value passed the length check.
			switch(this.attrTypeInDef)
			{
				case 2: // DK_CM_FSTRING
					this.setDataToCharType(attrValue);
					break;
				case 1: // DK_CM_VARCHAR
					this.setDataToVarCharType(attrValue);
					break;
				case 119: // DK_CM_LONGVARCHAR
					this.setDataToLongVarCharType(attrValue);
					break;
				case 19: // DK_CM_CLOB
					this.setDataToCLOBType(attrValue);
					break;
				default:
					throw new DKUsageError(DKMessage.getMessage(395), 395);
			}//switch
		}
  	}
}
