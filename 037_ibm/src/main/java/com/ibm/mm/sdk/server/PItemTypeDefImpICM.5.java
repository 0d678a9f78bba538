package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAutoLinkDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKTextIndexDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Loads item type definitions from catalog result sets and defines new item types and their
 * component types; _addItemTypeVec tracks the component types defined by the current addItemType
 * call so a failure can undo them.
 */
public class PItemTypeDefImpICM {
	private DKDatastoreICM _ds = null;
	private PDatastoreDefCacheICM _defCache = null;
	private PTxManagerICM _txMan = null;
	private Vector _addItemTypeVec = null;

	/**
	 * viewColls slots used here: 0 root views by id, 1 component views by id, 2 root views by
	 * name, 4 root view collection, 5 all component views; slot 3 is not read. Rows whose view id
	 * (column 3) is not in slot 1 are skipped.
	 */
	private void setItemTypeViewInfo(Object[] viewColls, Hashtable itemTypesById, ResultSet result)
		throws DKException, Exception{
	if (logger.isEnabled_debug()) logger.debug("+ PItemTypeDefImpICM::setItemTypeViewInfo");

	Hashtable compViewsById = (Hashtable)viewColls[1];
	Hashtable rootViewsById = (Hashtable)viewColls[0];
	Hashtable rootViewsByName = (Hashtable)viewColls[2];
	dkCollection rootViewsColl = (dkCollection)viewColls[4];
	dkCollection allCompViewsColl = (dkCollection)viewColls[5];
		int compTypeViewId;
		DKItemTypeDefICM itemType;
		DKItemTypeViewDefICM itemTypeView;
		DKComponentTypeViewDefICM view;
		int itemTypeId;
		
		while (result.next()) {
			compTypeViewId = result.getInt(3);
			view = (DKComponentTypeViewDefICM)compViewsById.get(new Integer(compTypeViewId));
			if (view != null) {
				getItemTypeViewInfo(view, result);
				itemTypeId = view.getItemTypeId();
				itemType = (DKItemTypeDefICM)itemTypesById.get(new Integer(itemTypeId));
				// Root views are registered even when their item type is not in itemTypesById.
				if (view.isRoot()) {
					rootViewsById.put(new Integer(view.getItemTypeViewId()), view);
					rootViewsByName.put(view.getName(), view);
					rootViewsColl.addElement(view);
				}
				if (itemType != null) {
					view.setItemTypeName(itemType.getName());
					view.setItemTypeId(Integer.valueOf(itemTypeId).intValue());					
					// Only a view with parent id 0 is treated as an item type view; it takes the
					// item type's classification, codes, XDO and versioning settings.
					if (view.getParentId() == 0) {
						itemTypeView = (DKItemTypeViewDefICM)view;
						itemTypeView.setClassification(itemType.getClassification());
						itemTypeView.setDefaultCollCode(itemType.getDefaultCollCode());
						itemTypeView.setDefaultRMCode(itemType.getDefaultRMCode());
						itemTypeView.setXDOClassName(itemType.getXDOClassName());
						itemTypeView.setJavaXDOClassName(itemType.getJavaXDOClassName());
						itemTypeView.setXDOClassID(itemType.getXDOClassID());
						itemTypeView.setParentId(0);
						itemTypeView.setVersionControl(itemType.getVersionControl());
						itemTypeView.setVersionMax(itemType.getVersionMax());
						itemTypeView.setVersioningType(itemType.getVersioningType());
						
						// Child views are attached before the view is added to the item type.
						setChildViews(itemTypeView, allCompViewsColl);
						
						// The first item type view loaded for an item type becomes its active
						// view; later views do not replace it.
						if ((itemType.getItemTypeViewFromMemory() == null) || (itemType.getItemTypeViewFromMemory().size() == 0)) {
							_defCache.setActiveItemTypeViewInternal(itemType, itemTypeView);
						}
						itemType.addItemTypeView(itemTypeView);						
					}
				}
			}
		}
	
	if (logger.isEnabled_debug()) logger.debug("- PItemTypeDefImpICM::setItemTypeViewInfo");
	}
	
	/**
	 * compTypeColls slot 0 holds item types by id and slot 1 holds component types by id. Column 9
	 * is the indexed column name. Rows for component types not in slot 1 are skipped.
	 */
	private void setTextIndexDefInfo(Object[] compTypeColls, Object[] itemTypeViewColls, ResultSet result) throws DKException, Exception {
		if (logger.isEnabled_debug()) logger.debug("+ PItemTypeDefImpICM::setTextIndexDefInfo");
		
		Hashtable itemTypesById = (Hashtable)compTypeColls[0];
		Hashtable compTypesById = (Hashtable)compTypeColls[1];

		int itemTypeId;
		int compTypeId;
		DKComponentTypeDefICM view;
		DKAttrDefICM attrDef;
		DKTextIndexDefICM txtidx;
		String textcol;
		
		while (result.next()) {
		   	itemTypeId = result.getInt(1);
		   	compTypeId = result.getInt(2);
		   	textcol = result.getString(9);
		   	view = (DKComponentTypeDefICM)compTypesById.get(new Integer(compTypeId));
			if(view == null )
				continue;
			attrDef = (DKAttrDefICM)view.getAttr(getAttrIdFromColumnName(textcol));
			  // A text index def is built even when the attribute is not found, so a TIEREF row
			  // still sets the item type's text index.
			  txtidx = setAttrTextIndexInfo(attrDef,result);
		   	if (textcol.equals("TIEREF")) {
		   		((DKItemTypeDefICM) itemTypesById.get(new Integer(itemTypeId))).setTextIndexDef(txtidx);
		   	}  

		   	// View processing runs only when the attribute exists and view collections were
		   	// passed.
		   	if(attrDef == null)
		   		continue;
		   	if(itemTypeViewColls != null )
			   	processTextIndexViewDefInfo(itemTypeViewColls, result);
		}

		if (logger.isEnabled_debug()) logger.debug("- PItemTypeDefImpICM::setTextIndexDefInfo");
	}

	private void setTextIndexDefInfoForView(Object[] itemTypeViewColls, ResultSet result) throws DKException, Exception{
		if (logger.isEnabled_debug()) logger.debug("+ PItemTypeDefImpICM::setTextIndexDefInfoForView");
		
		while ( result.next()) {
			processTextIndexViewDefInfo(itemTypeViewColls, result);
		}
		if (logger.isEnabled_debug()) logger.debug("- PItemTypeDefImpICM::setTextIndexDefInfoForView");
	}

	/**
	 * itemTypeViewColls slot 0 holds item type views by id and slot 1 holds component type views
	 * by id. Every view of the row's component type gets its own text index def instance.
	 */
	private void processTextIndexViewDefInfo(Object[] itemTypeViewColls, ResultSet result) throws DKException, Exception {
			Hashtable itemTypeViewsById = (Hashtable)itemTypeViewColls[0];
			Hashtable compTypeViewsById = (Hashtable)itemTypeViewColls[1];

			result.getInt(1);
			int compTypeId = result.getInt(2);
			String textcol = result.getString(9);
		   	DKComponentTypeViewDefICM compTypeView;
		   	DKTextIndexDefICM txtidx;
		   	DKAttrDefICM attrDef;
		   	DKItemTypeViewDefICM ityView;
		   	Iterator  compTypeViews;
			compTypeViews = compTypeViewsById.values().iterator();
		   	while (compTypeViews.hasNext()){
		   		compTypeView = (DKComponentTypeViewDefICM)compTypeViews.next();
		   		if (compTypeView.getComponentTypeId() == compTypeId) {
		   			attrDef = (DKAttrDefICM)compTypeView.getAttr(getAttrIdFromColumnName(textcol));
		   			txtidx = setAttrTextIndexInfo(attrDef,result);
				   	// For TIEREF, the index is also set on the item type view that owns this
				   	// component view.
				   	if (textcol.equals("TIEREF")) {
				   		int ityid = compTypeView.getItemTypeViewId();
				   		ityView = (DKItemTypeViewDefICM) itemTypeViewsById.get(new Integer(ityid));
				   		ityView.setTextIndexDef(txtidx);
				   	}
		   		}
		   	}
	}

	/**
	 * With a null attribute collection the result set is not read. Otherwise it is read to the
	 * end, and only rows for compTypeId are used. Only the first attribute with a matching id gets
	 * the index.
	 */
	private void setTextIndexDefInfo(dkCollection compTypeAttrs, int compTypeId, ResultSet result)
			throws DKException, Exception {
		if (compTypeAttrs == null)
			return;

		int rowCompTypeId;
		int attrId;
		dkIterator iter;
		DKAttrDefICM attrInCollection;
		String colName;

		while (result.next()) {
			rowCompTypeId = result.getInt(2);
			if (compTypeId != rowCompTypeId)
				continue;
			result.getInt(1);
			colName = result.getString(9);
			attrId = getAttrIdFromColumnName(colName);
			iter = compTypeAttrs.createIterator();
			while (iter.more()) {
				attrInCollection = (DKAttrDefICM) iter.next();
				if (attrId == attrInCollection.getIntId()) {
					setAttrTextIndexInfo(attrInCollection,result);
					break;
				}
			}
		}
	}

	/**
	 * TIEREF maps to the fixed id 262164. Any other name must hold the id after its first four
	 * characters, e.g. "XXXX123" gives 123. A non-numeric remainder throws NumberFormatException,
	 * and a name shorter than four characters throws StringIndexOutOfBoundsException.
	 */
	private int getAttrIdFromColumnName(String colName) throws DKException, Exception{
		int attrId=-1;
		if (colName.equals("TIEREF")) {
			attrId = 262164;
		} else  {
			attrId=Integer.parseInt(colName.substring(4));
		}
		return attrId;
	}
	
	/**
	 * Reads columns 3-8 and 12-18; columns 10 and 11 are not used. Null strings are stored as "".
	 * The def is attached only to a non-null attribute but is always returned.
	 */
	private DKTextIndexDefICM setAttrTextIndexInfo(DKAttrDefICM attrInCollection, ResultSet result) throws DKException, Exception{
			   		DKTextIndexDefICM textIndex;
			        textIndex = new DKTextIndexDefICM();
				    textIndex.setIndexCCSID(result.getInt(3));
				    textIndex.setModelCCSID(result.getInt(4));
				    textIndex.setMinChanges(result.getInt(5));
				    textIndex.setCommitCount(result.getInt(6));
				    if (result.getString(7) == null) {
				        textIndex.setIndexLangCode("");
				    } else {
				        textIndex.setIndexLangCode(result.getString(7));
				    }
				    if (result.getString(8) == null) {
				    	textIndex.setFormat("");
				    } else {
				    	textIndex.setFormat(result.getString(8));
				    }
				    if (result.getString(12) == null) {
				    	textIndex.setUpdateFrequency("");
				    } else {
				    	textIndex.setUpdateFrequency(result.getString(12));
				    }
				    if (result.getString(13) == null) {
				    	textIndex.setIndexDir("");
				    } else {
				    	textIndex.setIndexDir(result.getString(13));
				    }
				    if (result.getString(14) == null) {
				    	textIndex.setWorkingDir("");
				    } else {
				    	textIndex.setWorkingDir(result.getString(14));
				    }
				    if (result.getString(15) == null) {
				    	textIndex.setModelName("");
				    } else {
				    	textIndex.setModelName(result.getString(15));
				    }
				    if (result.getString(16) == null) {
				    	textIndex.setModelFile("");
				    } else {
				    	textIndex.setModelFile(result.getString(16));
				    }
				    if (result.getString(17) == null) {
				    	textIndex.setUDFName("");
				    } else {
				    	textIndex.setUDFName(result.getString(17));
				    }
				    if (result.getString(18) == null) {
				    	textIndex.setUDFSchema("");
				    } else {
				    	textIndex.setUDFSchema(result.getString(18));
				    }	
				    if(attrInCollection != null)	
				    	attrInCollection.setTextIndexDef(textIndex);
				    return	textIndex;
	}
	
	private void setAutoLinkInfo(Hashtable htItemTypes, ResultSet result) throws DKException, Exception {
		if (logger.isEnabled_debug()) logger.debug("+ PItemTypeDefImpICM::setAutoLinkInfo");

		int sourceEntity;
		int sourceCompType;
		int targetEntity;
		int targetCompType;
		int linkType;
		int sourceAttr;
		int attrGroup;
		short sequenceNo;
		DKItemTypeDefICM itemType;
		DKAutoLinkDefICM alinkRule;

		while (result.next()) {
			sourceEntity = result.getInt(1);			
			sourceCompType = result.getInt(2);
			targetEntity = result.getInt(3);
			targetCompType = result.getInt(4);
			// Rows are keyed by target entity. A row is skipped unless its item type is loaded and
			// its component type id matches the target.
			itemType = (DKItemTypeDefICM)htItemTypes.get(new Integer(targetEntity));
			if(itemType == null ||itemType.getItemTypeId()!=targetEntity||itemType.getComponentTypeId()!=targetCompType )
				continue;
		    alinkRule = new DKAutoLinkDefICM(_ds);
		    alinkRule.setSourceEntityId(sourceEntity);
		    alinkRule.setSourceCompTypeId(sourceCompType);
		    alinkRule.setTargetEntityId(targetEntity);
		    alinkRule.setTargetCompTypeId(targetCompType);
		    
		    linkType = result.getInt(5);
		    alinkRule.setLinkTypeId(linkType);
		    
		    sourceAttr = result.getInt(6);
		    alinkRule.setAttributeId(sourceAttr);

		    attrGroup = result.getInt(7);
		    alinkRule.setAttrGroupId(attrGroup);
		    // A group id of zero or less means no group, so the name is set to "".
		    if (attrGroup <= 0) {
		        alinkRule.setAttrGroupName("");
		    }
			sequenceNo = result.getShort(8);
		    alinkRule.setSequenceNo(sequenceNo);		    		    
		    alinkRule.setTargetEntityName(itemType.getName());
			itemType.addAutoLinkRule(alinkRule);
		}
		if (logger.isEnabled_debug()) logger.debug("- PItemTypeDefImpICM::setAutoLinkInfo");
	}
	
	private void setItemTypeRelationsInfo(Hashtable itemTypes, ResultSet result) throws DKException, Exception{
		if (logger.isEnabled_debug()) logger.debug("+ PItemTypeDefImpICM::setItemTypeRelationsInfo");
	    
		int sourceItemTypeId;
		int targetItemTypeId;
		DKItemTypeDefICM sourceItemType;
		dkAbstractEntityDef targetItemType;
		DKItemTypeRelationDefICM itemTypeRelation;
	    while (result.next()) {
	    	sourceItemTypeId = result.getInt(1);
	    	targetItemTypeId = result.getInt(2);
			
		    sourceItemType = (DKItemTypeDefICM) itemTypes.get(Integer.valueOf(sourceItemTypeId));
		    targetItemType = (DKItemTypeDefICM) itemTypes.get(Integer.valueOf(targetItemTypeId));
		    // A relation needs a loaded source item type. The target may be absent; then only its
		    // id is recorded and its name stays unset.
		    if (sourceItemType == null)
		        continue;
		    itemTypeRelation = new DKItemTypeRelationDefICM(_ds);
		    itemTypeRelation.setSourceItemTypeID(sourceItemTypeId);
		    itemTypeRelation.setSourceItemTypeName(sourceItemType.getName());
		    if (targetItemType != null) {
		        itemTypeRelation.setTargetItemTypeName(targetItemType.getName());
		    }
		    itemTypeRelation.setTargetItemTypeID(targetItemTypeId);
		    itemTypeRelation.setDefaultRMCode(result.getShort(3));
		    itemTypeRelation.setDefaultCollCode(result.getShort(4));
		    itemTypeRelation.setDefaultACLCode(result.getInt(5));
		    itemTypeRelation.setDefaultPrefetchCollCode(result.getShort(6));
		    itemTypeRelation.setVersionControl(result.getShort(7));		    
		    sourceItemType.addItemTypeRelation(itemTypeRelation);		    
	    }
	    if (logger.isEnabled_debug()) logger.debug("- PItemTypeDefImpICM::setItemTypeRelationsInfo");
	}

	dkCollection listItemTypeAttrs(String itemTypeName) throws DKException, Exception{
		return (dkCollection)getComponentTypes1(-1, itemTypeName, 8, true);
	}
	
	dkCollection listItemTypeAttrGroup(String itemTypeName) throws DKException, Exception{
	    // A null or empty name is rejected with message 400 before any lookup.
	    if ((itemTypeName == null) || (itemTypeName.equals("")))
	        throw new DKUsageError(DKMessage.getMessage(400) + itemTypeName, 400);
	    return (dkCollection)getComponentTypes1(-1, itemTypeName, 9, true);
	}
	
	dkCollection listComponentTypeAttrsInGroup(String compTypeName) throws DKException, Exception{
	    if ((compTypeName == null) || (compTypeName.equals("")))
	        throw new DKUsageError(DKMessage.getMessage(400) + compTypeName, 400);
	    return (dkCollection)getComponentTypes1(-1, compTypeName, 22, false);
	}

	int addItemType(DKItemTypeDefICM itemType) throws DKAlreadyExistException, DKException, Exception {
		if (logger.isEnabled_debug()) logger.debug("+ PItemTypeDefImpICM::addItemType");
	    int defType = 0;
	    DKComponentTypeDefICM subCompTypeDef = null;
	    DKAttrDefICM textSearchAttrDef;
	    boolean added = false;
	    // Reset so that cleanUpCompType only undoes component types defined during this call.
	    _addItemTypeVec = null;
	    // Item types cannot be added while a transaction is active (flag non-zero).
	    if (_txMan.getTxFlag() != 0)
	        throw new DKUsageError(DKMessageICM.getMessage(5048), 5048);
	    // Classification 3 item types may have neither sub entities nor auto-link.
	    if (itemType.getClassification() == 3) {
	      if (itemType.hasSubEntities()) {
	          throw new DKUsageError(DKMessageICM.getMessage(4165), 4165);
	      }
	      if (itemType.getAutoLinkEnable()) {
	          throw new DKUsageError(DKMessageICM.getMessage(4165) + " Or can not be autolink enable.", 4165);
	      }
	    }

	    try {
	        defType = defineItemType(itemType, (short)1); 
	        itemType.setItemTypeId(defType);
	        // Set only after defineItemType succeeds, so cleanup runs only when there is something
	        // to remove.
	        added = true;
	        
	        if (itemType.getClassification() == 2) {
	        	 subCompTypeDef = (DKComponentTypeDefICM)itemType.createSubEntity();
		        // The parts component type is named from the new id, e.g. id 1005 gives
		        // "ICMParts1005". cleanUpItemType rebuilds the same name to remove it.
		        subCompTypeDef.setName("ICMParts" + defType);
		        subCompTypeDef.setDescription("ICMParts" + defType);
		        subCompTypeDef.setParentId(itemType.getComponentTypeId());
		        subCompTypeDef.setItemTypeId(itemType.getItemTypeId());
		        subCompTypeDef.setDeleteRule((short)1);
		        // Versioning type 1 gives class 1, and types 0 and 2 give class 2. Any other value
		        // leaves the class unset.
		        if (itemType.getVersioningType() == 1)
		            subCompTypeDef.setComponentTypeClass((short)1);
		        else if (itemType.getVersioningType() == 2)
		        	subCompTypeDef.setComponentTypeClass((short) 2);
		        if (itemType.getVersioningType() == 0)
		        	subCompTypeDef.setComponentTypeClass((short)2);
		        
		        if (itemType.isTextSearchable()) {
		        	subCompTypeDef.addAttr(itemType.getTextSearchAttr());
		        } else {
		        	textSearchAttrDef = new DKAttrDefICM(_ds);
		        	textSearchAttrDef.setGroupMemberId(20);
		        	textSearchAttrDef.setTextSearchable(true);
		        	textSearchAttrDef.setSequenceNo((short)1);
		        	textSearchAttrDef.setAttrFlag((short)3);
		        	subCompTypeDef.addAttr(textSearchAttrDef);
		        } 
		        
		        itemType.addSubEntity(subCompTypeDef);
	        }
	        
	        
	        // Defines the root component type and all of its children, with access modules and
	        // text indexes.
	        addCompType(itemType, true);
	        
	        // Cleared on success so that no later cleanup can touch these component types.
	        if(_addItemTypeVec != null){
	        	_addItemTypeVec.clear();
	        	_addItemTypeVec = null;
	        }				
	    }
	    catch (DKAlreadyExistException e) {
	        if (added)
	            cleanUpItemType(itemType);
	        throw e;
	    } catch (DKException e) {
		        if (added)
		            cleanUpItemType(itemType);
		        throw e;		    
	    } catch (Exception e) {
		        if (added)
		            cleanUpItemType(itemType);
		        logger.error(PDKLogUtil.format_msg_exception(e));
		        throw new DKException(e.getMessage());		    
	    }
	    if (logger.isEnabled_debug()) logger.debug("- PItemTypeDefImpICM::addItemType");
	    return defType;
	}	
    
	/**
	 * Each step ignores its own failure so that the later steps still run. Relations are removed
	 * before the item type definition.
	 */
	private void cleanUpItemType(DKItemTypeDefICM itemType) throws DKAlreadyExistException, DKException, Exception {
		// clean up the item type def created
		// during the add before throwing the exception
		if (logger.isEnabled_debug()) logger.debug("+ PItemTypeDefImpICM::cleanUpItemType");
	    int itemTypeId;
	    dkCollection itemTypeRelations;
	    String partName;
	    if (itemType.getClassification() == 2) {
	        itemTypeRelations = itemType.getItemTypeRelations();
	        if (itemTypeRelations != null && itemTypeRelations.cardinality() != 0) {	        	
	            try {
	            	delItemTypeRelation(itemTypeRelations);
	            } catch (Exception ignored) {
	            	
	            }
	        }
	    }
	    try {
	        defineItemType(itemType, (short)3);
	    } catch (Exception ignored) {
	    	
	    }
	    if (itemType.isTextSearchable()) {
		        try {
		            itemType.removeAttr(20);
		        } catch (Exception ignored) {
		            
		        }
	   }
	    if (itemType.getClassification() == 2) {
	        try {
	        	itemTypeId = itemType.getItemTypeId();
	        	partName = "ICMParts" + itemTypeId;
	        	itemType.removeSubEntity(partName);
	        }
	        catch (DKException e){
	        	
	        }        
	    }

	    if (logger.isEnabled_debug()) logger.debug("- PItemTypeDefImpICM::cleanUpItemType");
	}

	/**
	 * Children are appended after their parents, so deleting in reverse order removes children
	 * first. Failures are ignored, and the list is cleared afterwards so a second call does
	 * nothing.
	 */
	private void cleanUpCompType() throws DKAlreadyExistException, DKException, Exception{
		int vecsize;
		DKComponentTypeDefICM compType;
		if(_addItemTypeVec != null){
			vecsize = _addItemTypeVec.size();
			// delete the added component types in reverse order
			while(--vecsize >= 0){
				compType = (DKComponentTypeDefICM)_addItemTypeVec.elementAt(vecsize);
				try{
					defineComponentType(compType,(short)3);
				}catch(Exception e){}				
			}
			_addItemTypeVec.clear();
			_addItemTypeVec = null;
		}	
		
	}

	/**
	 * The component type is recorded before it is defined, so a failure in its own define is also
	 * covered by the cleanup. When a child fails, the child's call runs the cleanup and rethrows;
	 * the parent's cleanup then finds nothing left. Returns 0 when there are no in-memory
	 * children, and the access module id otherwise.
	 */
	int addCompType(DKComponentTypeDefICM compType, boolean toAccess) throws DKSizeOutOfBoundsException, DKException, Exception, DKUsageError {
		// define the newly added component type and all its children
	    int accessModuleId = -1;
	    if(_addItemTypeVec == null)
	    	_addItemTypeVec = new Vector();
	    _addItemTypeVec.addElement(compType);

	    try{
		    compType.setComponentTypeId(defineComponentType(compType, (short)1));
		    int compTypeId = compType.getComponentTypeId();
		    // Parent id 0 marks the item type itself. Auto links and relations are checked only
		    // after its ids are assigned, so they can target it.
		    if (compType.getParentId() == 0){
		    	checkAutoLinks((DKItemTypeDefICM) compType);		    
		    	checkItemTypeRelations((DKItemTypeDefICM) compType);
		    }
		    buildCompType(compTypeId);
		    
		    // generate the access module and text index only when requested
		    if (toAccess){
				accessModuleId = generateAccessModule(compTypeId);
				if (_ds.textSearchEnabled())
					defineTextIndex(compTypeId, (short)1);
		    }
		    
			// get children and recursively define them to ICM
	        if (compType.hasSubEntities()) {
	        	Vector children = compType.getSubEntitiesFromMemory();
		        if( children == null || children.size() ==0){
		            return 0;
		        }else{
		            for(int i = 0; i < children.size(); i++) {
		            	DKComponentTypeDefICM compDef = (DKComponentTypeDefICM)children.elementAt(i);
		                // Children take this component type's new id and item type id before they
		                // are defined.
		                compDef.setParentId(compType.getComponentTypeId());
		                compDef.setItemTypeId(compType.getItemTypeId());
		                addCompType(compDef, toAccess);
		            }
		            return accessModuleId;
		        }
	        }else{
	        	return 0;	        	
	        }

	    }catch(DKAlreadyExistException e){
	    	cleanUpCompType();
	    	throw e;
	    }catch(DKException e){
	    	cleanUpCompType();
	    	throw e;
	    }catch(Exception e){
	    	cleanUpCompType();
	    	logger.error(PDKLogUtil.format_msg_exception(e));
	    	throw new DKException(e.getMessage());
	    }

	}

	/**
	 * A null rule collection does nothing. When auto-link is enabled, each rule is pointed at this
	 * item type's non-negative ids and then defined. Rules on a disabled item type raise 3933.
	 */
	private void checkAutoLinks(DKItemTypeDefICM itemType) throws DKException, Exception {
	    boolean autoLinkEnable = itemType.getAutoLinkEnable();
	    DKSequentialCollection col = null;
	    dkIterator iter = null;
	    DKAutoLinkDefICM autoLinkRule = null;

	    col = (DKSequentialCollection)itemType.getAutoLinkRule();
	    if (col == null)
	        return;

	    if (autoLinkEnable) {
	        iter = col.createIterator();
	        while (iter.more()) {
	        	autoLinkRule = (DKAutoLinkDefICM)iter.next();
	            if (itemType.getItemTypeId() >= 0) {
	            	autoLinkRule.setTargetEntityId(itemType.getItemTypeId());
	            }
	            if (itemType.getComponentTypeId() >= 0) {
	            	autoLinkRule.setTargetCompTypeId(itemType.getComponentTypeId());
	            }
	            addAutoLink(autoLinkRule);
	        }
	    } else if (col.cardinality() > 0) {
	        throw new DKUsageError(DKMessageICM.getMessage(3933), 3933);
	    }

	}
	
	/**
	 * A negative source id is resolved from the source name through the definition cache. A name
	 * that is not found sets both ids to -1, and an empty name leaves the rule unchanged.
	 */
	void addAutoLink(DKAutoLinkDefICM autoLinkRule) throws DKException, Exception{
		if ((autoLinkRule.getSourceEntityId() < 0)) {
		    String entityName = autoLinkRule.getSourceEntityName();
		    int sourceEntityId = -1;
			int sourceCompTypeId = -1;		    
		    if ((entityName != null) && (entityName.length() != 0)) {
			    DKComponentTypeDefICM itemType = _defCache.getItemType(entityName);
			    if(itemType != null){
				    sourceEntityId = itemType.getItemTypeId();
					sourceCompTypeId= itemType.getComponentTypeId();	
			    }

				autoLinkRule.setSourceEntityId(sourceEntityId);
			    autoLinkRule.setSourceCompTypeId(sourceCompTypeId);
		    }
	    }
		defineAutoLink(autoLinkRule, 1);
	}
}
