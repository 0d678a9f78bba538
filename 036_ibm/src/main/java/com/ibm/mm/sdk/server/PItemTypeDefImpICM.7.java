package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKTextIndexTypeICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.PParseUpdatedAutoLinks;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDB2TextIndexICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkOracleTextIndexICM;
import com.ibm.mm.sdk.common.dkTextIndexICM;
import com.ibm.mm.sdk.common.dkTextIndexOptionICM;
import com.ibm.mm.sdk.common.dkTextIndexOptionsICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.util.Vector;

public class PItemTypeDefImpICM
{
	private DKDatastoreICM _ds = null;
	private PDatastoreDefCacheICM _defCache = null;

	/**
	 * Item types queued for access module generation. The updateCompType wrapper consumes this and
	 * sets it to null.
	 */
	private Vector _addItemTypeVec = null;

	/**
	 * Stays true until a level check says otherwise. It only gates the default ACL choice
	 * comparison.
	 */
	private boolean isLS_8_3 = true;
	private boolean isLSVersionRetrieved = false;


	/**
	 * Each change list is applied with a one-element collection per link, in this order: deletions
	 * (code 3), additions (1), then updates (2). All of it runs in one implicit transaction, so a
	 * failure in any step rolls back every earlier step and rethrows.
	 */
	private void updateAutoLinks(PParseUpdatedAutoLinks lookupAutoLinks, DKItemTypeDefICM itemTypeObj) 
		throws Exception
	{
		Vector addedAutoLinks_V   = lookupAutoLinks.getAddedAutoLinks();
		Vector deletedAutoLinks_V = lookupAutoLinks.getDeletedAutoLinks();
		Vector updatedAutoLinks_V = lookupAutoLinks.getUpdatedAutoLinks();

		DKSequentialCollection linkcoll = null;
		DKAutoLinkDefICM  linkObj = null;
		
		// delete autolinks marked as DELETED
		if (logger.isEnabled_debug())
			logger.debug("  PItemTypeDefImpICM: # of deleted autolinks " + 
						  deletedAutoLinks_V.size());
		
		try {
			startImplicitTransaction();
			
			for (int i=0; i<deletedAutoLinks_V.size(); i++) {
				linkObj = (DKAutoLinkDefICM) deletedAutoLinks_V.elementAt(i);
				linkcoll = new DKSequentialCollection();
				linkcoll.addElement(linkObj);
				defineAutoLink(3, linkcoll);
				linkcoll.removeAllElements();
				linkcoll = null;
			}
			
			// insert newly added autolinks
			if (logger.isEnabled_debug())
				logger.debug("  PItemTypeDefImpICM: # of newly added autolinks " + 
							  addedAutoLinks_V.size());
		
			for (int i=0; i<addedAutoLinks_V.size(); i++) {
				linkObj = (DKAutoLinkDefICM) addedAutoLinks_V.elementAt(i);
				linkcoll = new DKSequentialCollection();
				linkcoll.addElement(linkObj);
				defineAutoLink(1, linkcoll);
				linkcoll.removeAllElements();
				linkcoll = null;
			}
		
			// update autolinks marked as UPDATEd
			if (logger.isEnabled_debug())
				logger.debug("  PItemTypeDefImpICM: # of updated autolinks " + 
							  updatedAutoLinks_V.size());

			for (int i=0; i<updatedAutoLinks_V.size(); i++) {
				linkObj = (DKAutoLinkDefICM) updatedAutoLinks_V.elementAt(i);
				linkcoll = new DKSequentialCollection();
				linkcoll.addElement(linkObj);
				defineAutoLink(2, linkcoll);
				linkcoll.removeAllElements();
				linkcoll = null;
			}

			commitImplicitTransaction();
			
		} catch (Exception e) {
			rollbackImplicitTransaction();
			throw e; 
		}
		
		return;
	}


	//*******************************************************************
	// list AutoLinks for a given ItemType or ALL itemtypes
	//*******************************************************************
	public dkCollection listAutoLinks(String itemTypeName, int itemTypeId)
		throws DKException, Exception
	{
		dkCollection coll = null;
		short sp_id       = 256;
		CallableStatement statement = null;
		ResultSet rs = null;

		try {
			
			startImplicitTransaction();

			PSpParmICM spObj = prepareGetItemTypeSP(null, sp_id, itemTypeId);
			statement = spObj.statement();
			executeGetItemTypeSP(spObj);

			rs = statement.getResultSet();
			if (rs != null)
				coll = getAutoLinkCursor(rs, itemTypeName);

			// The result set and statement are closed before the commit. Errors from closing are
			// ignored so they cannot hide the commit or the original exception.
			try {
				if (rs != null) {rs.close(); rs = null;}
				if (statement != null) {statement.close(); statement = null;}
			} catch (Exception e) {}

			commitImplicitTransaction();
			return coll;

		} catch (Exception e) {
			try {
				if (rs != null) {rs.close(); rs = null;}
				if (statement != null) {statement.close(); statement = null;}
			} catch (Exception e1) {}
			rollbackImplicitTransaction();

			// Non-DKException failures are logged and rethrown as a DKException carrying only the
			// message.
			if (e instanceof DKException)
				throw e;
			else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}
	}

	//*****************************************************************
	// list all itemtypes that have at least one autolink
	//*****************************************************************
	public String[] listITWithALEnabled()
		throws DKException, Exception
	{
		short sp_id       = 2;
		CallableStatement statement = null;
		ResultSet rs = null;

		int itemTypeId = 0;

		DKDatastoreDefICM dsDefObj = (DKDatastoreDefICM) _ds.datastoreDef();

		Vector aLEnabledIT = new Vector();
		
		try {
			
			startImplicitTransaction();

			PSpParmICM spObj = prepareGetItemTypeSP(null, sp_id, itemTypeId);
			statement = spObj.statement();
			executeGetItemTypeSP(spObj);
			rs = statement.getResultSet();
			
			while (rs != null && rs.next()) {
				String itName = rs.getString(1);           // itemTypeName
				short alEnabledFlag = (short)rs.getShort(13);

				if (alEnabledFlag > 0) {
					aLEnabledIT.addElement(itName);
				}
			}
			// put them into an array
			int found = aLEnabledIT.size();
			String[] aLEnabledITArray = new String[found];
			if (found > 0) { 
				for (int i = 0; i < found; i++) {
					aLEnabledITArray[i] = (String)aLEnabledIT.elementAt(i);
				}
			}

			try {
				if (rs != null) {rs.close(); rs = null;}
				if (statement != null) {statement.close(); statement = null;}
			} catch (Exception e) {}

			commitImplicitTransaction();

			return aLEnabledITArray;

		} catch (Exception e) {
			try {
				if (rs != null) {rs.close(); rs = null;}
				if (statement != null) {statement.close(); statement = null;}
			} catch (Exception e1) {}
			rollbackImplicitTransaction();

			if (e instanceof DKException)
				throw e;
			else {
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		}

	}


	/**
	 * Reads columns 1 to 8 of each row into one link and consumes the cursor to its end. Always
	 * returns a non-null collection, which is empty when there are no rows.
	 */
	private dkCollection getAutoLinkCursor(ResultSet rs, String cursorName) 
		throws Exception 
	{
		DKAutoLinkDefICM linkObj = null;
		dkCollection coll = null;

		coll = new DKSequentialCollection();

		while (rs.next()) {
			linkObj = new DKAutoLinkDefICM(_ds);

			int srcEntityId = rs.getInt(1);
			int srcCompTypeId = rs.getInt(2);
			linkObj.setSourceEntityId(srcEntityId);
			linkObj.setSourceCompTypeId(srcCompTypeId);
			linkObj.setTargetEntityId(rs.getInt(3));
			linkObj.setTargetCompTypeId(rs.getInt(4));
			linkObj.setLinkTypeId(rs.getInt(5));
			linkObj.setAttributeId(rs.getInt(6));
			int attrGroupId = rs.getInt(7);
			linkObj.setAttrGroupId(attrGroupId);
			// A group id of zero or below is stored as 0 with an empty group name, so "no group"
			// always looks the same.
			if (attrGroupId <= 0)
			{
				// no attribute group
				linkObj.setAttrGroupId(0);
				linkObj.setAttrGroupName("");
			}
			linkObj.setSequenceNo(rs.getShort(8));
			coll.addElement(linkObj);
		}

		return coll;
	}

	//******************************************************************************
	// This method first checks if this component type has been MODIFIED.
	// If yes, then defineComponentType() is called.
	// New attributes / attribute groups are added, new and deleted child
	// components are handled, then the children are updated recursively.
	//******************************************************************************
	int updateCompType(DKComponentTypeDefICM compObj, Vector just_created_vec)
		throws DKException, Exception,DKUsageError
	{
		int retvalSP = 0;

		Vector childComp_V = null;

		// The datastore copy of the item type is fetched once, on the first call of a traversal.
		// All later comparisons in the recursion use it.
		if (getItemTypeDS() == null)
			setItemTypeDS( getItemType (compObj.getItemTypeId()) );

		boolean collCompModified = false;
		boolean descMapExists = false;

		// check if foreign key is actually modified
		collCompModified = isForeignKeyModified(compObj, null, null);

		// First Check if this component type has been MODIFIED
		// only defineComponentType for modified attr/attr-grp/comp-type
		boolean attrModified = checkAttrsModified(compObj);
		boolean attrGrpModified = checkAttrGrpModified(compObj);
		boolean compModified = checkComponentModified(compObj);
		
		// A pending description change alone is enough to re-define the component.
		descMapExists = !(compObj.descriptionsMapForAddUpdate().isEmpty());
		
		if (attrModified || attrGrpModified || compModified ||
			collCompModified || descMapExists)
		{
			defineComponentType(compObj, (short) 2);
		}

		// then Check if new Attrs were added
		if (checkNewAttrsAdded(compObj) ||
			checkNewAttrGroupsAdded(compObj)) {
			retvalSP = modifyCompAttrs(compObj);
			if (retvalSP != 0)
				throw new DKException(DKMessageICM.getMessage(3894,
							       retvalSP), 
									  3894);
			
			just_created_vec.addElement(compObj); 
		}

		// No further subcomp check if root is a part itemtype
		if (compObj.isRoot()) { 
			// A root with classification 3 stops here, after its own attributes are handled. Its
			// children are not added, deleted or visited.
			if (((DKItemTypeDefICM)compObj).getClassification() == 3)
				return 0;
		}
		
		// check if new subcomponent was added
		if ((checkNewChildCompAddedToThisComponent(compObj))) {
			retrieveNewChildCompAndAdd(compObj);
		}
		
		// check if subcomponent was deleted
		if ((checkChildCompDeletedFromThisComponent(compObj))) {
			retrieveDeletedChildCompAndDel(compObj);
		}

		// then check if child_comp was modified
		if (!(compObj.hasSubEntities())) return 0;

		childComp_V = compObj.getSubEntitiesFromMemory();
		if (childComp_V == null || childComp_V.size() == 0)
			return 0;

		// Only the last child's result is kept. It is always 0, since any failure throws.
		for (int i=0; i<childComp_V.size(); i++)
			retvalSP = updateCompType((DKComponentTypeDefICM)childComp_V.elementAt(i), just_created_vec);

		return retvalSP;
	}


	//*****************************************************************************
	// Wrapper function for updateCompType; once the recursive traversal is done,
	// callGenAccessModules is called for the components with new attributes and
	// for the newly added item types.
	//*****************************************************************************
	int updateCompType(DKComponentTypeDefICM compObj)
		throws DKException, Exception, DKUsageError
	{
		int retval;

		// In transaction state 2 the call is refused with usage error 594 before any change is
		// made.
		if (_ds.txManager().getTxState() == 2)
			throw new DKUsageError(DKMessage.getMessage(594), 594);

		try {
			Vector comp_vec = new Vector();
			retval = updateCompType(compObj, comp_vec);
			if (comp_vec.size()>0) {
				callGenAccessModules(comp_vec);
				comp_vec.clear();
			}

			if (_addItemTypeVec != null && _addItemTypeVec.size() > 0) {
				callGenAccessModules(_addItemTypeVec);
				// Tie indexes are generated only for newly added item types, and only when text
				// search is enabled.
				if (_ds.textSearchEnabled()) 
					callGenTieIndex(_addItemTypeVec);
				_addItemTypeVec.clear();
			}
			// Reset so the next update starts without item types queued from this one.
			_addItemTypeVec = null;

		} catch (Exception e) {
			//catch any errors and cleanup any global data 
			cleanUpCompType();
			clearUpdateVariables();

			throw e;
		}

		clearUpdateVariables();
		
		return retval;

	}


  private boolean checkItemTypeModified(DKItemTypeDefICM compObj)
	  throws DKException, Exception, DKUsageError
  {
	  boolean itemTypeModified=false;

	  // getLSVer is called at most once per instance, while isLSVersionRetrieved is false.
	  if (!isLSVersionRetrieved)
		  getLSVer();

	  DKItemTypeDefICM itemTypeFromDS = getItemTypeDS();

	  // Name, id, classification and XDOClassID identify the item type and may not change. Each
	  // mismatch restores the in-memory value from the datastore copy and then throws 5110.
	  if (! (itemTypeFromDS.getName().equalsIgnoreCase(compObj.getName()))) {
		  logger.error("checkItemTypeModified--> IT name mismatch !! ");
		  logger.error("IT name detected : "+ compObj.getName());
		  logger.error("IT name from DS : "+ itemTypeFromDS.getName()); 
		  compObj.setName(itemTypeFromDS.getName());
		  throw new DKException(DKMessageICM.getMessage(5110), 
								5110);
	  }

	  if (itemTypeFromDS.getItemTypeId() != compObj.getItemTypeId()) {
		  logger.error("checkItemTypeModified--> IT ID mismatch !! ");
		  logger.error("IT ID detected : "+ compObj.getItemTypeId());
		  logger.error("IT ID from DS : "+ itemTypeFromDS.getItemTypeId());
		  compObj.setItemTypeId(itemTypeFromDS.getItemTypeId()); //restore the ID back
		  throw new DKException(DKMessageICM.getMessage(5110), 
								5110);
	  }

	  if (itemTypeFromDS.getClassification() != compObj.getClassification()) {
		  logger.error("checkItemTypeModified--> IT Classification mismatch !! ");
		  logger.error("IT Classification detected : "+ compObj.getClassification());
		  logger.error("IT Classification from DS : "+ itemTypeFromDS.getClassification());
		  compObj.setClassification(itemTypeFromDS.getClassification());
		  throw new DKException(DKMessageICM.getMessage(5110), 
								5110);
	  }

	  if (itemTypeFromDS.getXDOClassID() != compObj.getXDOClassID()) {
		  logger.error("checkItemTypeModified--> IT XDOClassID mismatch !! ");
		  logger.error("IT XDOClassID detected : "+ compObj.getXDOClassID());
		  logger.error("IT XDOClassID from DS : "+ itemTypeFromDS.getXDOClassID());
		  // This branch also restores the item type id, not only the XDOClassID.
		  compObj.setItemTypeId(itemTypeFromDS.getItemTypeId());
		  compObj.setXDOClassID(itemTypeFromDS.getXDOClassID());
		  throw new DKException(DKMessageICM.getMessage(5110), 
								5110);
	  }

	  // a document part item type can not be autolink enabled
	  if (itemTypeFromDS.getAutoLinkEnable() &&
		  itemTypeFromDS.getClassification() == 3) {
		  logger.error("checkItemTypeModified--> Doc part not allowed to be enabled for Autolinking !!");
		  throw new DKException(DKMessageICM.getMessage(5110)
								  +", document part item type can not be autolink enabled.", 
								 5110);
	  }

	  // This switch on a constant is only a breakable block. The first differing field sets the
	  // flag and skips the rest.
	  switch (1) {
		  case 1: {
			  if (!(itemTypeFromDS.getDescription().equalsIgnoreCase(compObj.getDescription()))) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getAutoLinkEnable() != compObj.getAutoLinkEnable()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getItemTypeACLCode() != compObj.getItemTypeACLCode()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getDefaultRMCode() != compObj.getDefaultRMCode()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getDefaultItemRetention() != compObj.getDefaultItemRetention()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getDefaultCollCode() != compObj.getDefaultCollCode()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getDefaultPrefchCollCode() != compObj.getDefaultPrefchCollCode()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getDefaultRetentionUnit() != compObj.getDefaultRetentionUnit()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getAutoLinkSMS() != compObj.getAutoLinkSMS()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getVersionControl() != compObj.getVersionControl()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getVersionMax() != compObj.getVersionMax()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getVersionControl() != compObj.getVersionControl()) {
				  itemTypeModified=true;  
				  break;
			  }

			  if (itemTypeFromDS.getItemEventFlag() != compObj.getItemEventFlag()) {
				  itemTypeModified=true;
				  break;
			  }

			  if( itemTypeFromDS.getDefaultPriority() != compObj.getDefaultPriority() ) {
				  itemTypeModified=true;
				  break;
			  }

			  if ( itemTypeFromDS.getItemLevelACLFlag() != compObj.getItemLevelACLFlag() ) {
				  itemTypeModified=true;
				  break;
			  }

			  // A process name that is null in the datastore counts as a change only if the new
			  // name is non-empty. A null new name against a set datastore name does not count.
			  String processNameDS = itemTypeFromDS.getProcessName();
			  String processName = compObj.getProcessName();
			  if (  processNameDS != null && processName != null &&
					 !processNameDS.equalsIgnoreCase(processName) ) {
					 itemTypeModified=true;
			  } else if ( processNameDS == null && processName != null && processName.length() > 0) {
			   	     itemTypeModified=true;  
			  }
			  if (itemTypeModified) break;

			  // The default ACL choice is compared only while isLS_8_3 is true.
			  if( isLS_8_3 && itemTypeFromDS.getDefaultACLChoice() != compObj.getDefaultACLChoice() ) {
				  itemTypeModified=true;
				  break;
			  }

		  }  /* end 1 */

	  }  /* end switch */

	  return itemTypeModified;
  } // end checkItemTypeModified

  
  private boolean checkNewAttrsAdded(DKComponentTypeDefICM compObj) 
	  throws DKException, Exception, DKUsageError
  {
	  boolean newAttrs_found = false;
	  dkCollection coll = null;
	  
	  coll = getNewAttrsInComponent(compObj);
	  // A null collection counts the same as an empty one, meaning nothing was added.
	  if (coll != null && coll.cardinality() > 0)
		  newAttrs_found = true;

	  return newAttrs_found;
  }

	
  private boolean checkNewAttrGroupsAdded(DKComponentTypeDefICM compObj)
	  throws DKException, Exception, DKUsageError
  {
	  boolean newAttrGrp_found = false;
	  dkCollection coll = null;

	  coll = getNewAttrGrpInComponent(compObj);
	  if (coll != null && coll.cardinality()>0)
		  newAttrGrp_found = true;

	  return newAttrGrp_found;
  }

  /**
   * Returns false when the component is not yet in the datastore copy, or when that copy has no
   * attributes. Attributes are matched by group member id. In-memory attributes without a
   * datastore counterpart are ignored here and left to the new-attribute checks. The search stops
   * at the first difference.
   */
  private boolean checkAttrsModified(DKComponentTypeDefICM compObj)
	  throws DKException, Exception, DKUsageError
  {
	  boolean attrModified = false;
	  DKAttrDefICM attr_from_ds, attr_from_memory;
	  DKComponentTypeDefICM compTypeFromQuery = null;
	  DKItemTypeDefICM	itemTypeFromDS=null;
	  Vector attr_vec = null;
	  dkCollection attrColl_ds = null;
	  dkIterator iterator = null;

	  itemTypeFromDS = getItemTypeDS();
	  compTypeFromQuery = getCompTypeFromItemType( itemTypeFromDS,compObj.getComponentTypeId());
	  if ( compTypeFromQuery == null ) return attrModified;

	  if (compTypeFromQuery != null) {
		  attr_vec = compTypeFromQuery.getAttrs(92);
		  attrColl_ds = convertVectorToCollection(attr_vec);
	  } 

	  attr_vec = compObj.getAttrs(92);
	  if (attr_vec != null) {
		  if (attrColl_ds == null)
			  return attrModified;
		  
		  iterator = attrColl_ds.createIterator();
		  while (iterator.more()) {
			  attr_from_ds = (DKAttrDefICM)iterator.next();
			  

			  for (int i=0; i<attr_vec.size(); i++) {
				  attr_from_memory = (DKAttrDefICM) attr_vec.elementAt(i);
				  if ((attr_from_ds.getGroupMemberId() == attr_from_memory.getGroupMemberId()))
				  {
					  attrModified = !areAttrsEqual(attr_from_ds, attr_from_memory);
					  if (attrModified) break;
				  }
			  }
			  if (attrModified) break;
		  } // end while
	  } 

	  return attrModified;
   }

	
  /**
   * Same matching as checkAttrsModified, but attribute groups are paired by getID.
   */
  private boolean checkAttrGrpModified(DKComponentTypeDefICM compObj)
	  throws DKException, Exception, DKUsageError
  {
	  boolean attrGrpModified = false;
	  DKAttrGroupDefICM attrGrp_from_ds, attrGrp_from_memory;
	  DKComponentTypeDefICM compTypeFromQuery = null;
	  DKItemTypeDefICM	itemTypeFromDS=null;
	  Vector attrGrp_vec = null;
	  dkCollection attrGrpColl_ds = null;
	  dkIterator iterator = null;

	  itemTypeFromDS = getItemTypeDS();
	  compTypeFromQuery = getCompTypeFromItemType(itemTypeFromDS, compObj.getComponentTypeId());

	  if ( compTypeFromQuery == null ) return attrGrpModified;

	  if (compTypeFromQuery != null) {
		  attrGrp_vec = compTypeFromQuery.getAttrGroups();
		  attrGrpColl_ds = convertVectorToCollection(attrGrp_vec);
	  }
	  
	  attrGrp_vec = compObj.getAttrGroups();

	  if (attrGrp_vec != null) {
		  if (attrGrpColl_ds == null)
			  return attrGrpModified;

		  iterator = attrGrpColl_ds.createIterator();
		  while (iterator.more()) {
			  attrGrp_from_ds = (DKAttrGroupDefICM) iterator.next();

			  for (int i=0; i<attrGrp_vec.size(); i++) {
				  attrGrp_from_memory = (DKAttrGroupDefICM) attrGrp_vec.elementAt(i);
				  if ((attrGrp_from_ds.getID() == attrGrp_from_memory.getID()))
				  {
					  attrGrpModified = !areAttrGrpsEqual(attrGrp_from_ds, attrGrp_from_memory);
					  if (attrGrpModified) break;
				  }
			  }
			  if (attrGrpModified) break;
		  } /* end while */
	  } /* end attrGrp_vec != null */

	  return attrGrpModified;
   }


  /**
   * Rule order matters here. Any difference in default type, min, max, default value, text
   * searchability or text index returns false before the immutable fields are looked at. So an
   * attribute whose max and nullable flag both changed is reported as modified and nothing is
   * thrown.
   */
  private boolean areAttrsEqual(DKAttrDefICM attr_ds, DKAttrDefICM attr_mem)
	  throws DKException, Exception, DKUsageError
  {
	  if (attr_ds.getDefaultType() != attr_mem.getDefaultType())
		  return false;

	  if (attr_ds.getMin() != attr_mem.getMin())
		  return false;

	  if (attr_ds.getMax() != attr_mem.getMax())
		  return false;

	  if (!checkStringDataEqual(attr_ds.getDefaultValue(), attr_mem.getDefaultValue()))
		  return false;

	  if (attr_ds.isTextSearchable() != attr_mem.isTextSearchable())
		  return false;

	  // Text index settings are compared only when the attribute is text searchable on both sides.
	  if (attr_ds.isTextSearchable() &&
		  !areTextIndexesEquiv(attr_ds.getTextIndex(), attr_mem.getTextIndex()))
		  return false;

	  // nullable, unique and description must not change: restore them and fail
	  if (attr_ds.isNullable() != attr_mem.isNullable()) {
		  attr_mem.setNullable(attr_ds.isNullable());
		  throw new DKException(DKMessageICM.getMessage(5111), 5111);
	  }

	  if (attr_ds.isUnique() != attr_mem.isUnique()) {
		  attr_mem.setUnique(attr_ds.isUnique());
		  throw new DKException(DKMessageICM.getMessage(5111), 5111);
	  }

	  // Descriptions are compared ignoring case, so a change of case alone is neither rejected nor
	  // reported.
	  if (!(attr_ds.getDescription().equalsIgnoreCase(attr_mem.getDescription()))) {
		  attr_mem.setDescription(attr_ds.getDescription());
		  throw new DKException(DKMessageICM.getMessage(5111), 5111);
	  }

	  if (attr_ds.isRMAttr() != attr_mem.isRMAttr())
		  return false;

	  if (attr_ds.isXMLRepresentation() != attr_mem.isXMLRepresentation())
		  return false;

	  if (attr_ds.isRepresentative() != attr_mem.isRepresentative())
		  return false;

	  return true;
  }


  /**
   * The null checks come before type() so that type() is never called on a null index. An index
   * type other than Oracle or DB2 is always treated as changed.
   */
  private boolean areTextIndexesEquiv(dkTextIndexICM index_ds, dkTextIndexICM index_mem)
	  throws DKException
  {
	  if (null == index_ds && null == index_mem)
		  return true;

	  if ((null == index_ds && null != index_mem) ||
		  (null != index_ds && null == index_mem) ||
		  index_ds.type() != index_mem.type())
		  return false;

	  if (DKTextIndexTypeICM.ORACLE == index_ds.type())
		  return areOracleTextIndexesEqual((dkOracleTextIndexICM) index_ds, (dkOracleTextIndexICM) index_mem);

	  if (DKTextIndexTypeICM.DB2 == index_ds.type()) {
		  dkDB2TextIndexICM db2Index_ds = (dkDB2TextIndexICM) index_ds;
		  dkDB2TextIndexICM db2Index_mem = (dkDB2TextIndexICM) index_mem;
		  return areTextIndexEqual(db2Index_ds.indexDefinition(), db2Index_mem.indexDefinition());
	  }

	  return false;
  }


  /**
   * The options must match in count, and each datastore option must be found by name on the other
   * side with an equal value. Order does not matter. For example, {A=1, B=2} against {B=2, A=1} is
   * equal, but against {A=1, B=3} it is not.
   */
  private boolean areOracleTextIndexesEqual(dkOracleTextIndexICM index_ds, dkOracleTextIndexICM index_mem)
  {
	  dkTextIndexOptionsICM options_ds = index_ds.options();
	  dkTextIndexOptionsICM options_mem = index_mem.options();

	  if (null == options_ds && null == options_mem)
		  return true;

	  if ((null == options_ds && null != options_mem) ||
		  (null != options_ds && null == options_mem))
		  return false;

	  int count = options_ds.options();
	  if (count != options_mem.options())
		  return false;

	  // every option must be present on both sides with the same value
	  for (int i=0; i<count; i++) {
		  dkTextIndexOptionICM option_ds = options_ds.option(i);
		  dkTextIndexOptionICM option_mem = options_mem.option(option_ds.name());
		  if (null == option_mem || !option_ds.value().equals(option_mem.value()))
			  return false;
	  }

	  return true;
  }

}
