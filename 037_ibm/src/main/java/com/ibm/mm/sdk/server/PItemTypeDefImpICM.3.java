package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Provides access to the CM Item TypeDefs and their component types.
**/
public class PItemTypeDefImpICM
{
	// --- reference fields -------------------------------------

	/** The parent object. A reference alleviates passing it
	as a parameter every time. */
	private DKDatastoreICM _ds = null;

	/** Cache for datastore definition. A reference allows references
	to objects to be obtained from cache once cache has been populated. */
	private PDatastoreDefCacheICM _defCache = null;

	// --- value fields -----------------------------------------
	private Hashtable _hCompAttrGroup = new Hashtable();

	/***************************************************************
	 * Retrieve all instances of ComponentTypes from the Library
	 * Server and return them in an Object array.
	 *
	 * @param itemtypeid The ID of the ItemType or ComponentType.
	 * @param compType   The name of the ComponentType.
	 * @param queryType  Indicator for the type of the depth query:
				1 - directly called by public calls
	 *			2 - called by public calls for autoloading
				3 - from checkin PItem
	 *			8 - querying the component type attributes
				9 - querying the component type attribute groups
				21 - querying the component type text indexes for the component type attributes
				22 - querying the component type text indexes for the component type attribute groups
				12 - querying the component type foreign keys
	 * @param otClass    false - single ComponentTypeDef querying or autoloading
				true - this is called by ItemType querying
	 * @return           A single DKComponentTypeDefICM,
	 *			an Array of cache objects,
				or a collection.
	 ***************************************************************/
	private Object getComponentTypes1(int itemtypeid, String compType, int queryType, boolean otClass)
	throws DKException, Exception
	{
		if (logger.isEnabled_debug())
			logger.debug("+ PItemTypeDefImpICM::getComponentTypes1");

		int compTypeId = itemtypeid;
		int ItemTypeId = -1;
		// queryType 1 takes itemtypeid as given and does no name lookup. ItemTypeId stays -1
		// unless otClass is set.
		if (queryType != 1)
		{
			if (otClass == true)
			{
				if (itemtypeid > 0)
					ItemTypeId = itemtypeid;
				else
					ItemTypeId = _defCache.retrieveID((short) 2, compType);
				// An unknown name yields null before any database work starts.
				if (ItemTypeId == -1)
					return null;
			} else
			{
				if (itemtypeid == -1)
					compTypeId = _defCache.retrieveID((short) 5, compType);
				if (compTypeId == -1)
					return null;
			}
		}

		//create data containers
		DKComponentTypeDefICM compDef = null;
		PTempAttrDefCacheICM tempAttrCache = null;
		PTempAttrGroupDefCacheICM tempAttrGroupCache = null;
		// With caching off the temp caches are used. When they stay null, the attribute and group
		// lookups fall back to _defCache.
		if (!(_defCache.cacheIsOn())) // caching is turned off
		{
			tempAttrCache = _defCache.getTempAttrCache();
			tempAttrGroupCache = _defCache.getTempAttrGroupCache();
		}
		Object[] tmp_cacheColls = null;
		Object[] tmp_viewCollSet = null;
		if (queryType == 2 || queryType == 3 || queryType == 1)
		{
			tmp_cacheColls = createCacheColls();
			tmp_viewCollSet = createCacheColls();
		}
		DKSequentialCollection dkSeqCollAtrDef = null;
		dkCollection dkColAttrGroupDef = null;
		DKSequentialCollection dkSeqCollFlat = null;
		DKSequentialCollection ret_data = null;
		Vector vkeyword = null;
		// NLS keywords are needed only by the foreign key cursor for queryType 9 and 12.
		if (queryType == 9 || queryType == 12)
		{
			vkeyword = (Vector) _defCache.listNLSKeyword((short) 5, (short) 1, -1, "");
		}

		//local fields
		Statement st = null;
		ResultSet rs = null;
		Hashtable htTmp = null;
		try
		{
			// 1. call the stored procedure
			startImplicitTransaction();
			PSpParmICM sp = prepareGetItemTypeSP(null, (short) 1, ItemTypeId);
			st = sp.statement();
			executeGetItemTypeSP(sp);

			// 2. process the result set : item type record set
			if (queryType == 1 || otClass == true)
			{
				getItemTypeInfo(tmp_cacheColls, st.getResultSet());
				htTmp = (Hashtable) tmp_cacheColls[0];
				if (htTmp.size() == 0) // requested entry does not exist
				{
					if (queryType == 1)
					{
						commitImplicitTransaction();
						return tmp_cacheColls;
					} else
					{
						commitImplicitTransaction();
						return null;
					}
				}
			}

			// the remaining result sets are processed in sequence
			int seq = 2;
			while (st.getMoreResults())
			{
				rs = st.getResultSet();
				if (seq == 2)
					switch (queryType)
					{
						case 1 :
							getCompTypeInfo(tmp_cacheColls, rs);
							htTmp = (Hashtable) tmp_cacheColls[1];
							if (htTmp.size() == 0) // requested entry does not exist
							{
								commitImplicitTransaction();
								return null;
							}
							break;
						case 2 :
						case 3 :
							getCompTypeInfo(tmp_cacheColls, rs);
							htTmp = (Hashtable) tmp_cacheColls[1];
							if (htTmp.size() == 0) // requested entry does not exist
							{
								commitImplicitTransaction();
								return null;
							}
							// The item type entry is also its root component (see
							// getCompTypeInfo), so the cast yields the component definition and
							// its id.
							htTmp = (Hashtable) tmp_cacheColls[0];
							Integer temp = new Integer(ItemTypeId);
							compDef = (DKItemTypeDefICM) htTmp.get(temp);
							compTypeId = compDef.getComponentTypeId();
							break;
						case 8 :
						case 9 :
						case 21 :
						case 22 :
							if (otClass)
							{
								htTmp = (Hashtable) tmp_cacheColls[0];
								compDef = (DKItemTypeDefICM) htTmp.get(new Integer(ItemTypeId));
								compTypeId = compDef.getComponentTypeId();
							}
							break;
					}

				// 3. result set : pItem component type attribute info
				if (seq == 3)
				{
					DKComponentTypeAttrGroupDefICM attrGroupDef = null;
					switch (queryType)
					{
						case 1 :
						case 2 :
						case 3 :
							// component type hashtable filled in the previous step
							getAllCompAttrInfo(rs, (Hashtable) tmp_cacheColls[1], tempAttrCache, tempAttrGroupCache);
							break;
						case 8 :
						case 21 :
							dkSeqCollAtrDef = new DKSequentialCollection();
							dkSeqCollFlat = new DKSequentialCollection();

							while (rs.next())
							{
								if (compTypeId == rs.getInt(2))
									getAttrInfo(rs, null, tempAttrCache, dkSeqCollAtrDef, dkSeqCollFlat);
							}
							break;
						case 9 :
						case 22 :
							dkColAttrGroupDef = new DKSequentialCollection();

							dkSeqCollFlat = new DKSequentialCollection();

							// The iterator is created while the collection is still empty. It is
							// reset for each row so that it sees groups added by earlier rows.
							dkIterator it = dkColAttrGroupDef.createIterator();
							DKAttrDefICM groupInfoAttr = null;
							while (rs.next())
							{
								int agId = rs.getInt(4);
								// A group id of 0 means the attribute belongs to no group. Rows of
								// other component types are skipped.
								if (agId != 0 && compTypeId == rs.getInt(2))
								{
									boolean found = false;
									// Key packs the component type id into the high 16 bits and
									// the group id into the low 16 bits. For example, component
									// type 3 and group 7 give 3*65536+7 = 196615. Keys stay
									// distinct only while agId is below 65536.
									Integer hashId = new Integer(compTypeId << 16 | agId);

									it.reset();
									while (it.more())
									{
										DKComponentTypeAttrGroupDefICM temp = (DKComponentTypeAttrGroupDefICM) it.next();
										if (temp.getID() == agId)
										{
											attrGroupDef = temp;
											found = true;
											break;
										}
									}
									if (!found)
									{
										DKAttrGroupDefICM tmp_agd = null;

										if (tempAttrGroupCache == null)
											tmp_agd = _defCache.getAttrGroup(agId);
										else
											tmp_agd = tempAttrGroupCache.getAttrGroup(agId);

										attrGroupDef = new DKComponentTypeAttrGroupDefICM(_ds);
										getGenericAttrGroupInfo(attrGroupDef, tmp_agd, true);
										// set the specific members of DKComponentTypeAttrGroupDefICM
										attrGroupDef.setComponentTypeId(compTypeId);
										attrGroupDef.setComponentTypeName(compType);
										attrGroupDef.setRetrieved(true);
										attrGroupDef.setIsView(false);
										dkColAttrGroupDef.addElement(attrGroupDef);
									} // end found

									if (attrGroupDef != null)
									{
										groupInfoAttr = getAttrGroupInfo(rs, attrGroupDef);

										// Only groups with id below 1000 or reference groups are
										// kept in _hCompAttrGroup. The first definition stored for
										// a key is never replaced.
										if ((agId < 1000) || attrGroupDef.isReferenceAttributeGroup())
										{
											if (_hCompAttrGroup.get(hashId) == null)
												_hCompAttrGroup.put(hashId, attrGroupDef);
										}
										if (groupInfoAttr != null)
											dkSeqCollFlat.addElement(groupInfoAttr);
									}
								}
							}
							break;
					}
				}

				//connect ItemType to views (ItemTypeDefView)
				//connect ComponentType to views (ComponentTypeDefView)
				if (queryType == 2 || queryType == 3 || queryType == 1)
				{
					//  ComponentType to views (ComponentTypeDefView)
					if (seq == 4)
						setComponentViewInfo(tmp_viewCollSet, (Hashtable) tmp_cacheColls[1], rs);
					//ViewAttributeDef
					if (seq == 5)
						setComponentViewAttrInfo(
							tmp_viewCollSet,
							tempAttrCache,
							tempAttrGroupCache,
							rs);
					//connect ItemType to views (ItemTypeDefView)
					if (seq == 6)
					{
						setItemTypeViewInfo(tmp_viewCollSet, (Hashtable) tmp_cacheColls[0], rs);
						if (queryType == 1) //fill ItemTypeView hashtables
							_defCache.loadItemTypeViewCache(tmp_viewCollSet);
					}
				}

				// text index definitions
				if (seq == 7 && (queryType == 1 || queryType == 2 || queryType == 3))
				{
					setTextIndexDefInfo(tmp_cacheColls, tmp_viewCollSet, rs);
				}

				if (seq == 7 && queryType == 8)
				{
					setTextIndexDefInfo(dkSeqCollAtrDef, compTypeId, rs);
				}
				if (seq == 7 && queryType == 9)
				{
					setTextIndexDefInfo(dkSeqCollFlat, compTypeId, rs);
				}
				if (seq == 7 && queryType == 21)
				{
					setTextIndexDefInfo(dkSeqCollFlat, compTypeId, rs);
				}
				if (seq == 7 && queryType == 22)
				{
					setTextIndexDefInfo(dkSeqCollFlat, compTypeId, rs);
				}

				if (seq == 8 && (queryType == 2 || queryType == 3 || queryType == 1))
				{
					setAutoLinkInfo((Hashtable) tmp_cacheColls[0], rs);
				}

				// foreign keys
				if (seq == 9)
				{
					if (queryType == 2 || queryType == 3 || queryType == 1)
					{
						getForeignKeyCursorForAllCompTypes(
							(Hashtable) tmp_cacheColls[1],
							tempAttrCache,
							tempAttrGroupCache,
							rs);
					} else
					{
						if (queryType == 12)
						{
							ret_data =
								getForeignKeyCursor(null, compTypeId, tempAttrCache, tempAttrGroupCache, vkeyword, rs, null);
						}
						else
						{
							if (queryType == 9)
							{
								ret_data =
									getForeignKeyCursor(
										null,
										compTypeId,
										tempAttrCache,
										tempAttrGroupCache,
										vkeyword,
										rs,
										dkColAttrGroupDef);
							}
						}
					}
				}

				// item type relations
				if (seq == 10 && (queryType == 2 || queryType == 3 || queryType == 1))
				{
					setItemTypeRelationsInfo((Hashtable) tmp_cacheColls[0], rs);
				}

				seq++;
			}
			commitImplicitTransaction();
		} 
		catch (Exception e)
		{
			// The implicit transaction is rolled back before rethrowing. Non-DK exceptions are
			// logged and rewrapped, keeping only their message.
			rollbackImplicitTransaction();
			if (e instanceof DKException)
				throw e;
			else
			{
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		} finally
		{
			// Close failures are ignored so they cannot replace an exception already being thrown.
			// Only the last result set is held in rs.
			try
			{
				// close all resources
				if (rs != null)
				{
					rs.close();
				}

				if (st != null)
				{
					st.close();
				}
			} catch (Exception ignored)
			{
			}
		}

		if (logger.isEnabled_debug())
			logger.debug("- PItemTypeDefImpICM::getComponentTypes1");

		// The return type depends on queryType: cache containers for 1, collections for 8, 9 and
		// 22, foreign key data for 12, and the root component for 2 and 3.
		if (queryType == 1)
		{
			return tmp_cacheColls;
		} else if (queryType == 8)
		{
			return dkSeqCollAtrDef;
		}
		else if (queryType == 9)
		{
			return dkColAttrGroupDef;
		}
		else if (queryType == 22)
		{
			return dkSeqCollFlat;
		}
		else if (queryType == 12)
		{
			return ret_data;
		} else if (queryType == 2 || queryType == 3)
		{
			// Child component types are linked from the full component list in slot 5 before the
			// root is returned.
			setChildCompTypes(compDef, (dkCollection) (tmp_cacheColls[5]));
			return compDef;
		} else
			return null;
	}

	/**
	 * Utility method for getComponentTypes1.
	 * This method fills instances of DKComponentTypeDefICM with data
	 * obtained from the database, and places them in component type hashtable.
	 *
	 * @param	cacheCollection	cache containers; the component types are added to them.
	 *  @param	rs				ResultSet holding component type information.
	 */
	private void getCompTypeInfo(Object[] cacheCollection, ResultSet rs)
		throws DKException, Exception
	{
		if (logger.isEnabled_debug())
			logger.debug("+ PItemTypeDefImpICM::getCompTypeInfo");

		int itemTypeId;
		int compTypeId;
		String compName;
		DKComponentTypeDefICM compDef;
		Hashtable ht_ics = (Hashtable) cacheCollection[0]; /* itemType */
		Hashtable ht_cts = (Hashtable) cacheCollection[1]; /* compType */
		Hashtable ht_name = (Hashtable) cacheCollection[3]; /* name */
		dkCollection compRecords = (dkCollection) cacheCollection[5];
		while (rs.next())
		{
			// Rows with component type id 0 carry no component and are skipped.
			if (rs.getInt(3) == 0)
				continue;
			compName = rs.getString(1);
			compTypeId = rs.getInt(3);
			itemTypeId = rs.getInt(4);
			Integer temp = new Integer(itemTypeId);
			DKItemTypeDefICM dkTmp = (DKItemTypeDefICM) ht_ics.get(temp);
			// The root component of an item type reuses the item type definition object itself, so
			// both hashtables point at one instance. This is why queryType 2 and 3 can later read
			// compDef from the item type table.
			if (dkTmp != null && dkTmp.getName().equals(compName))
				compDef = dkTmp;
			else
				compDef = new DKComponentTypeDefICM(_ds);
			compDef.setName(compName);
			compDef.setComponentTypeName(compName); //DKComponentTypeInputICM needs this old settings.
			compDef.setDescription(rs.getString(2));
			compDef.setComponentTypeId(compTypeId);
			compDef.setParentId(rs.getInt(5));
			compDef.setItemTypeId(itemTypeId);
			compDef.setCardinalityMin(rs.getShort(6));
			compDef.setCardinalityMax(rs.getShort(7));
			compDef.setDeleteRule(rs.getShort(8));
			compDef.setComponentTypeClass(rs.getShort(9));
			// Attribute and group lists start empty. Result set 3 fills them later through
			// getAllCompAttrInfo.
			compDef.setAttrs(new DKSequentialCollection());
			compDef.setAttrGroups(new DKSequentialCollection());

			// A later row with the same id or name replaces the earlier entry in these tables. The
			// list in slot 5 still keeps both.
			ht_cts.put(new Integer(compTypeId), compDef);
			ht_name.put(compDef.getName(), compDef);
			compRecords.addElement(compDef);
		}

		if (logger.isEnabled_debug())
			logger.debug("- PItemTypeDefImpICM::getCompTypeInfo");
	}

	/**
	 * Utility method for getComponentTypes1.
	 * This method fills instances of DKAttrGroupDefICM and its DKAttrDefICMs
	 * with data gotten from the database, and places them in a given collection.
	 */
	private void getAllCompAttrInfo( 
		ResultSet rs, 
		Hashtable ht_cts, 
		PTempAttrDefCacheICM tempAttrCache, 
		PTempAttrGroupDefCacheICM tempAttrGroupCache)
	throws DKException, Exception
	{
		if (logger.isEnabled_debug())
			logger.debug("+ PItemTypeDefImpICM::getAllCompAttrInfo");

		DKComponentTypeDefICM componentTypeDef = null;
		DKComponentTypeAttrGroupDefICM attrGroupDef = null;

		while (rs.next())
		{
			int ctId = rs.getInt(2);
			rs.getInt(3);
			int agmId = rs.getInt(4); 
			componentTypeDef = (DKComponentTypeDefICM) ht_cts.get(new Integer(ctId));

			getAttrInfo(rs, componentTypeDef, tempAttrCache, null, null);
			// Group handling needs a known component type. Rows with group id 0 were already
			// handled as plain attributes by getAttrInfo.
			if (agmId != 0 && componentTypeDef != null) {
				boolean found = false;
				Vector allAGs = componentTypeDef.getAttrGroups(95);
				if (allAGs != null)
				{
					int k = 0, size = allAGs.size();
					for (; k < size; k++)
					{
						DKComponentTypeAttrGroupDefICM temp = (DKComponentTypeAttrGroupDefICM) allAGs.elementAt(k);
						if (temp.getID() == agmId)
						{
							attrGroupDef = temp;
							found = true;
							break;
						}
					}
				}
				// Uses the same 16-bit packing as in getComponentTypes1: (ctId << 16) | agmId.
				Integer ehId = new Integer(ctId<<16 | agmId);

				if (!found) 
				{ /* create AttrGroupDef from generic AttrGroupDef */
					DKAttrGroupDefICM tmp_agd = null;
					if (tempAttrGroupCache == null)
						tmp_agd = _defCache.getAttrGroup(agmId);
					else 
						tmp_agd = tempAttrGroupCache.getAttrGroup(agmId);
					attrGroupDef = new DKComponentTypeAttrGroupDefICM(_ds);
					getGenericAttrGroupInfo(attrGroupDef, tmp_agd, true);
					// set the specific member of DKComponentTypeAttrGroupDefICM 
					attrGroupDef.setComponentTypeId(ctId);
					attrGroupDef.setComponentTypeName(componentTypeDef.getName());
					attrGroupDef.setRetrieved(true);
					attrGroupDef.setIsView(false);
					// Adding the new group to the component lets later rows of the same group find
					// it in the search above instead of creating a duplicate.
					componentTypeDef.addAttrGroup(attrGroupDef);
				}

				if (attrGroupDef != null)
				{
					getAttrGroupInfo(rs, attrGroupDef);
					if ((agmId < 1000) || attrGroupDef.isReferenceAttributeGroup())
					{
						if (_hCompAttrGroup.get(ehId) == null)
							_hCompAttrGroup.put(ehId, attrGroupDef);
					}
				}
				componentTypeDef.setEntityAttrRetrieved(true);
				componentTypeDef.setEntityAttrGroupRetrieved(true);
				componentTypeDef.setComponentModified(false);
			} 
		}

		if (logger.isEnabled_debug())
			logger.debug("- PItemTypeDefImpICM::getAllCompAttrInfo");
	}	

/***************************************************************
 * This method fills the member attribute of a DKAttrGroupDefICM 
 * or DKComponentTypeAttrGroupDefICM
 * with data obtained from the database.
 * 
 * @param	rs	ResultSet from which data obtained.
 * @param	attrGroupDef	the attribute group whose member is filled. 
 * @return	attrInfo	the member attribute matching the group member id,
 *                  otherwise null. 
 ***************************************************************/
	private DKAttrDefICM getAttrGroupInfo(ResultSet rs, DKAttrGroupDefICM attrGroupDef) 
	throws DKException, Exception {

		DKAttrDefICM attrInfo = null;
		int agId = rs.getInt(4), agmId = rs.getInt(3);
		// Column 4 holds the group id. A value of 0 or below means the row is not part of a group.
		if (agId <= 0) {	// means: did not query this attribute group
			return null;
		}
		if (attrGroupDef == null)
			return null;

		Vector allAttrs = null;
		allAttrs = attrGroupDef.getAttrs(90);

		int k = 0;
		if (allAttrs != null) k = allAttrs.size();
		for (int i=0; i<k; i++) {
			DKAttrDefICM temp = (DKAttrDefICM) allAttrs.elementAt(i);
			if (agmId == temp.getGroupMemberId()) {
				attrInfo = temp;
				break;
			}
		}
	
		if (attrGroupDef != null && attrInfo != null) {
			attrInfo.setGroupMemberId(agmId);
			attrInfo.setGroupId(agId);
			String gmn = attrInfo.getAttrGroupMemberName();
			String gn = attrGroupDef.getName();
			// The qualified name is group name, dot, member name. For example, group "Addr" with
			// member "City" becomes "Addr.City".
			attrInfo.setName(gn+"."+gmn);
			attrInfo.setSequenceNo(rs.getShort(5));
			// Member id 100 marks a reference attribute group. Its sequence number is also stored
			// on the group, which requires a component type group here.
			if (agmId == 100) // reference attribute group
			{
				((DKComponentTypeAttrGroupDefICM) attrGroupDef).setReferenceSequenceNumber(rs.getShort(5));
			}
			getAttrFlag(rs.getShort(6), attrInfo);
			attrInfo.setDefaultType(rs.getShort(7));
			attrInfo.setMin(rs.getInt(8));
			attrInfo.setMax(rs.getInt(9));
			attrInfo.setDefaultValue(rs.getString(10));
			getAttrViewFlag(rs.getShort(11), attrInfo);
		}

		return attrInfo;
	}

	/***************************************************************
	 * Utility method for getComponentTypes1.
	 * This method fills instances of DKComponentTypeAttrGroupDefICM 
	 * with data obtained from DKAttrGroupDefICM.
	 * 
	 * @param	agd 		The DKComponentTypeAttrGroupDefICM that
	 		must be filled.
	 * @param	genericAGd 	The DKAttrGroupDefICM from where data
	 		comes. 
	 * @param	copyMembers true if the attributes that are members 
	 	of the AttributeGroup must also be copied.
	 ***************************************************************/
	private void getGenericAttrGroupInfo(
		DKComponentTypeAttrGroupDefICM agd,
		DKAttrGroupDefICM genericAGd,
		boolean copyMembers) throws DKException, Exception {
	
		agd.setName(genericAGd.getName());
		agd.setDescription(genericAGd.getDescription());
		agd.setID(genericAGd.getID());

		// Reference settings are copied only when set, so a plain group keeps its defaults.
		if (genericAGd.isReferenceAttributeGroup()) { // default is false
			agd.setReferenceAttributeGroup(true);
			agd.setReferenceSequenceNumber(genericAGd.getReferenceSequenceNumber());
			agd.setRefDeleteRule(genericAGd.getRefDeleteRule());
		}

		if (copyMembers) { // copy the attribute definitions
			Vector allAttrs = genericAGd.getAttrs(90);
			int count = 0;
			if (allAttrs != null) count = allAttrs.size();

			// An empty vector is set so the group never ends up without an attribute list.
			if (count == 0)
				agd.setAttrs(new Vector());

			for (int i=0; i<count; i++) {
				DKAttrDefICM attr = (DKAttrDefICM) allAttrs.elementAt(i);
				// Each member is copied, so filling in row data does not alter the generic group
				// definition.
				agd.addAttr(new DKAttrDefICM(attr));
			}
		}
	}

	//Fills a copy of the cached DKAttrDefICM with data obtained from the
	//database and adds it to the component type and the given collections.
	//attrRecords2 receives only attributes outside attribute groups,
	//attrFlatInfo receives all of them.
	private void getAttrInfo(ResultSet rs, DKComponentTypeDefICM assoc_ct_def,
							 PTempAttrDefCacheICM tempAttrCache,
							 dkCollection attrRecords2,
							 dkCollection attrFlatInfo)
		throws DKException, Exception
	{
		// Column 3 holds the attribute id and column 4 the group id.
		int agId = rs.getInt(4), attrId = rs.getInt(3);
		DKAttrDefICM attrDef = null;
		if (tempAttrCache == null)
			attrDef = _defCache.getAttr(attrId);
		else
			attrDef = tempAttrCache.getAttr(attrId);

		// A group member is processed only when a collection is supplied. Called from
		// getAllCompAttrInfo with null collections, only ungrouped attributes pass.
		if (attrDef != null && (agId == 0 || attrFlatInfo != null || attrRecords2 != null))
		{
			// A copy is filled, so the cached definition keeps its own settings.
			DKAttrDefICM bTmp = new DKAttrDefICM(attrDef);
			bTmp.setSequenceNo(rs.getShort(5));
			getAttrFlag(rs.getShort(6), bTmp); // attr attribute
			bTmp.setDefaultType(rs.getShort(7));
			bTmp.setMin(rs.getInt(8));
			bTmp.setMax(rs.getInt(9));
			bTmp.setDefaultValue(rs.getString(10));
			getAttrViewFlag(rs.getShort(11), bTmp); //view of attributes
			if (assoc_ct_def != null)
			{
				// Membership is decided by the group id of the cached definition, not by column 4.
				if (bTmp.getGroupId() == 0) // not a member of attribute group
				{
					assoc_ct_def.addAttr(bTmp);
				}
			}
			if (attrFlatInfo != null)
				attrFlatInfo.addElement(bTmp);
			// Only ungrouped attributes go to attrRecords2. attrFlatInfo receives grouped ones as
			// well.
			if (agId == 0 && attrRecords2 != null)
			{
				attrRecords2.addElement(bTmp);
			}
		}
	}

}
