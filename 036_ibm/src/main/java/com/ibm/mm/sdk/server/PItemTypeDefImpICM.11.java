package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKForeignKeyDefICM;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.TextIndexParmWriterICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.util.Vector;

/**
 * Builds the parameters for the ICMDEFINECOMPTYPE stored procedure from a component type
 * definition and runs it inside an implicit transaction.
 */
public class PItemTypeDefImpICM
{
	//---------------------------------------------------------------------------
	// data members
	//---------------------------------------------------------------------------
	private DKDatastoreICM _ds = null;
	private  PDatastoreDefCacheICM  _defCache = null;
	private  PConnectHandleICM        _icmHandle = null;
	private Connection               _con = null;
	private boolean isLS_8_3 = true;
	private boolean isLSVersionRetrieved = false;
	private StringBuffer SB = null;

	/**
	 * Adds (1), updates (2) or deletes (3) a component type and returns its id. On add, the new id
	 * is also stored in compType. On update, only modified attributes, attribute groups and
	 * foreign keys are sent.
	 */
	private int defineComponentType(DKComponentTypeDefICM  compType,
											short aAction) throws 
		DKAlreadyExistException, DKSizeOutOfBoundsException, 
			DKException, Exception  
	{
		if (logger.isEnabled_debug()) {
			SB = new StringBuffer(80)
				.append("+ PItemTypeDefImpICM::defineComponentType ,aAction = ")
				.append( aAction)
				.append(", comp type Name = ")
				.append( compType.getName() );
			logger.debug (SB.toString());
		}

		java.sql.CallableStatement statement = null;
		int attrCount, attrGroupCount, fkCount;
		attrCount = attrGroupCount = fkCount = 0;
		boolean fkModified = false;
		Vector attrVec = null;
		Vector attrGroupVec = null;
		Vector foreignKeyVec = null;
		Vector oldForeignKeyVec = new Vector();
		Vector newForeignKeyVec = new Vector();
		int parentCompId = 0;
		int notUsedAttrs = 0;
		short action = aAction;
		// get info
		String compTypeName = "";
		String compTypeDesc = "";
		short compTypeClass = -1;
		boolean isRoot = compType.isRoot();
		short cardinalityMin = -1;
		short cardinalityMax = -1;
		short deleteRule = -1;
		short refDeleteRule = 0;
		int compTypeId = -1;
		DKItemTypeDefICM itemTypeDSTxtSearch = null;
		DKAttrDefICM attrDefTxtSearch = null;
		DKAttrDefICM DSAttrDefTS = null;

		// The Library Server version is looked up once per instance. isLS_8_3 is only meaningful
		// after this has run.
		if (!isLSVersionRetrieved)  
		{
			getLSVer();
		}

		if ((action == 1) || (action == 3))
		{
			attrVec = compType.getAttrs(90);
			attrGroupVec =
				compType.getAttrGroups(95);
			foreignKeyVec = compType.getForeignKeys();
			if (foreignKeyVec != null)
				fkCount = foreignKeyVec.size();
			if (logger.isEnabled_debug())
			{
				if (attrVec != null)
				{
					SB = new StringBuffer(80)
						.append("PItemTypeDefImpICM::defineComponentType")
						.append( ", Number in attr Vec = ")
						.append( attrVec.size());
					logger.debug (SB.toString());
				}
				if (attrGroupVec != null)
				{
					SB = new StringBuffer(80)
						.append( "PItemTypeDefImpICM::defineComponentType")
						.append(", Number in attrGroup Vec = ")
						.append( attrGroupVec.size());
					logger.debug(SB.toString());
				}
				if (foreignKeyVec != null)
				{
					SB = new StringBuffer(80)
						.append( "PItemTypeDefImpICM::defineComponentType")
						.append( ", Number in Foreign Key Vec = ")
						.append( fkCount );
					logger.debug(SB.toString());
				}
			}
		}
		else if (action == 2)
		{
			attrVec = getModifiedAttrs(compType);
			attrGroupVec = getModifiedAttrGroups(compType);

			//fkModified is true if the fks in compTypeImpl != fks in compTypeDS
			fkModified =
				isForeignKeyModified(compType, oldForeignKeyVec, newForeignKeyVec);

			// This counts both the keys to drop and the keys to add. It is reset to 0 below when
			// nothing changed, so the procedure receives no key rows.
			fkCount = newForeignKeyVec.size() + oldForeignKeyVec.size();
			if (fkModified)
			{   
				// if FKs are modified, the attributes and attribute groups
				// they refer to have to be sent to the SP as well
				int attrVecCount = 0;
				Vector attrAssociatedWithModifiedForeignKeys =
					getAttrAssociatedWithModifiedForeignKeys(
						newForeignKeyVec, 
						oldForeignKeyVec, 
						compType);

				if (attrAssociatedWithModifiedForeignKeys != null)
					attrVecCount = attrAssociatedWithModifiedForeignKeys.size();

				// An attribute tied to a changed foreign key is appended only if no attribute with
				// the same member name is already queued, so each attribute is sent once.
				for (int i = 0; i < attrVecCount; i++)
				{
					DKAttrDefICM attrJustAssoc =
						(DKAttrDefICM) attrAssociatedWithModifiedForeignKeys.elementAt(i);
					String memberName =
						attrJustAssoc.getAttrGroupMemberName();
					boolean needToAddAttr = true;
					for (int n = 0; n < attrVec.size(); n++)
					{
						DKAttrDefICM attr = (DKAttrDefICM) attrVec.elementAt(n);
						String attrMemberName =attr.getAttrGroupMemberName();
						if (attrMemberName.equals(memberName))
							needToAddAttr = false;
					}
					if (needToAddAttr)
					{
						attrVec.addElement(attrJustAssoc);
					}
				}

				Vector attrGroupAssociatedWithModifiedForeignKeys =
					getAttrGroupAssociatedWithModifiedForeignKeys(
						newForeignKeyVec, 
						oldForeignKeyVec,
						compType);
				int attrGroupVecCount = 0;
				if (attrGroupAssociatedWithModifiedForeignKeys != null)
					attrGroupVecCount =
						attrGroupAssociatedWithModifiedForeignKeys.size();
				for (int i = 0; i < attrGroupVecCount; i++)
				{
					DKAttrGroupDefICM justAssocAttrGroup =
						(DKAttrGroupDefICM) attrGroupAssociatedWithModifiedForeignKeys.elementAt(i);
					String associatedAttrGroupName = justAssocAttrGroup.getName();
					boolean needToAddAttrGroup = true;
					for (int n = 0; n < attrGroupVec.size(); n++)
					{
						DKAttrGroupDefICM attrGroup =
							(DKAttrGroupDefICM) attrGroupVec.elementAt(n);
						String tmpAttrGroupName = attrGroup.getName();
						if (tmpAttrGroupName.equals(associatedAttrGroupName))
							needToAddAttrGroup = false;
					}
					if (needToAddAttrGroup)
					{
						attrGroupVec.addElement(justAssocAttrGroup);
					}
				}
			}
		}        // FK Modified

		short actionCode = action;
		compTypeName = compType.getName();
		// Results 1, 2 and 3 from the name check are each rejected with their own message; any
		// other result is accepted.
		int valid = _defCache.isValidName(compTypeName);

		if (valid == 1)
			throw new DKUsageError( 
				DKMessageICM.getMessage(4150), 4150); 
		else if (valid == 2)
			throw new DKUsageError( 
				DKMessageICM.getMessage(3940), 3940); 
		else if (valid == 3)  
			throw new DKUsageError( 
				DKMessageICM.getMessage(4153), 4153); 
		compTypeDesc = compType.getDescription();
		// Localized descriptions are tagged with keyword class 2 for a root item type and class 5
		// for a child component.
		if (!compType.descriptionsMapForAddUpdate().isEmpty())
		{
			if (isRoot)
				PUtilICM.setClassForKeyWords((short) 2, 
					((DKItemTypeDefICM)compType).descriptionsMapForAddUpdate());
			else
				PUtilICM.setClassForKeyWords((short) 5, 
					compType.descriptionsMapForAddUpdate());
		}
		// An empty or null description defaults to the name, and that default is also written back
		// into the definition.
		if ( ( compTypeDesc == null ) || 
			(compTypeDesc != null)&&(compTypeDesc.length()==0 ) )
		{
			compType.setDescription(compTypeName);
			compTypeDesc = compTypeName;
		}

		int itemTypeId = compType.getItemTypeId();
		parentCompId = compType.getParentId();
		compTypeClass = compType.getComponentTypeClass();
		cardinalityMin = compType.getCardinalityMin();
		cardinalityMax = compType.getCardinalityMax();
		deleteRule = compType.getDeleteRule();
		compTypeId = compType.getComponentTypeId();

		if (logger.isEnabled_debug())
		{
			SB = new StringBuffer(200)
				.append( "  PItemTypeDefImpICM:defineComponentType,")
				.append( " compType name = ")
				.append( compTypeName)
				.append( ", desc = ")
				.append( compTypeDesc)
				.append(", ID = ")
				.append( compTypeId)
				.append(", parent ID = ")
				.append( parentCompId)
				.append(", itemType ID = ")
				.append( itemTypeId);
			logger.debug(SB.toString());
		}

		// Textsearch section begin
		// in case action is add or update
		if ((action == 1) || (action == 2)) 
		{
			// compare the text search attr of the definition with the one in the DS
			if ((action == 2) && (compType.isRoot()) &&
				(compType.isTextSearchable()))
				{
				itemTypeDSTxtSearch = getItemTypeDS();
				DSAttrDefTS = ((DKItemTypeDefICM ) compType).getTextSearchAttr();
				attrDefTxtSearch =itemTypeDSTxtSearch.getTextSearchAttr();
					
				// if modified and the item type is not a document model,
				// add it to the attrVec
				if (
					( (( DKItemTypeDefICM) compType).getClassification()
							!= 
					2 )
					&&
					( !(areAttrsEqual(DSAttrDefTS, attrDefTxtSearch)) ) )
				{
					 DSAttrDefTS.setGroupId(4);
					if (attrVec == null)
						attrVec = new Vector();
					attrVec.addElement(DSAttrDefTS);
				}
			}    
			// On add, a searchable root that is not a document model always sends its text-search
			// attribute as an extra attribute row.
			if (( (compType.getParentId() == 0) ) 
				&& 
				( !( ((DKItemTypeDefICM ) compType).getClassification() 
					== 2 ) ) 
				)
			{
				if ( (actionCode == 1) && (((DKItemTypeDefICM ) compType).isTextSearchable()) )
				{
					attrDefTxtSearch =
						((DKItemTypeDefICM ) compType).getTextSearchAttr();
					if (attrVec == null)
					{
						attrVec = new Vector();
					}
					attrVec.addElement(attrDefTxtSearch);
				}
			}
			else if  ( (actionCode == 2) && 
				(compType.getParentId() != 0)  && 
				(compType.getComponentTypeClass() == 2)
				)
			{
				itemTypeDSTxtSearch = getItemTypeDS();
				DKItemTypeDefICM parentItemType = (DKItemTypeDefICM) 
						compType.getParent();
				if ( (!itemTypeDSTxtSearch.isTextSearchable())
								&&
						(parentItemType != null)
								&&
						(parentItemType.isTextSearchable()) )
					{
					 attrDefTxtSearch = parentItemType.getTextSearchAttr();

					// If the parent has no text-search attribute, a new one is built with sequence
					// number 1 so that a row can still be sent.
					if (attrDefTxtSearch == null)
					{
						 attrDefTxtSearch = new DKAttrDefICM(_ds);
						 attrDefTxtSearch.setTextSearchable(true);
						 attrDefTxtSearch.setSequenceNo((short) 1);
					}

					attrDefTxtSearch.setGroupMemberId(20);
					attrDefTxtSearch.setGroupId(7);
					attrDefTxtSearch.setAttrFlag((short) 23);

					//if modified, add it to the attrVec 2nd param, row info
					if (attrVec == null)
						attrVec = new Vector();
					attrVec.addElement(attrDefTxtSearch);
				}   // child attr Defs have to have the same 
					// TEXTSEARCH attribute as the parent.
				else if ( ( itemTypeDSTxtSearch.isTextSearchable() ) && 
									(parentItemType != null)  && 
									(!parentItemType.isTextSearchable()) )
				{
					throw new DKException(DKMessageICM.getMessage(5110),5110);   
				}

				if ((itemTypeDSTxtSearch.isTextSearchable()) && 
					(parentItemType.isTextSearchable()))
				{
					DKItemTypeDefICM DKcompTypeTxtSearch = getItemTypeDS();
					attrDefTxtSearch = DKcompTypeTxtSearch.getTextSearchAttr();

					if (parentItemType != null) 
					{
						DKAttrDefICM attrDefDSTextSearchable = parentItemType.getTextSearchAttr();
						
						if ( (!areAttrsEqual(attrDefDSTextSearchable, attrDefTxtSearch))
								&&
								( attrDefDSTextSearchable != null)  )
						{
							
							// if modified, add it to the attrVec 2nd param,
							// row info
							attrDefDSTextSearchable.setGroupId(7);
							if (attrVec == null)
								attrVec = new Vector();
							attrVec.addElement(attrDefDSTextSearchable);
						}
					}
				}
			}
    	}    // add or update
		// Text Search section end
		String attrGroup = "";
		
		if (attrVec != null)
			attrCount = attrVec.size();
		if (attrGroupVec != null)
			attrGroupCount = attrGroupVec.size();
		
		// if what we're adding is a declaration, make sure we use 0
		// for the comp type ID
		if (action == 1) 
		{
		 	// An add always sends 0 as the id, whatever the definition holds.
		 	compTypeId = 0;
		} 
		else if ( (action == 3) || (action == 2) ) 
		{
			// look up the comp type ID by name; it has to exist
			if (compTypeId < 0) 
			{
				// On update or delete, a definition without an id is resolved by name through the
				// cache. An unknown name fails with 3898 before any database work starts.
				compTypeId = _defCache.retrieveID
					((short) 5, compTypeName);
				
				if (compTypeId < 0) 
				{
					throw new DKNotExistException( 
						DKMessageICM.getMessage(3898), 3898);
				}
			}

			// Ids below 1000 are system component types; they may be updated but not deleted.
			if (compTypeId < 1000) 
			{
			 	//check for system comp type
			  	if (action == 3) 
			  	{
				      throw new DKException(
						DKMessageICM.getMessage(3895), 3895);
			  	}
		    }
		}// action update or delete
		
		PTxManagerICM txManager = _ds.txManager();
		defineSp:
		try
		{
			String		spName;

			// The implicit transaction is started before the connection handle is taken. Every
			// exit through the catch block rolls it back.
			txManager.startImplicitTx();
			_con = (Connection)_ds.handle("ICM").handle();

			spName = "ICMDEFINECOMPTYPE";
			statement =
				((PConnectionICM) _con).prepareCallByName(spName, PDBCallSpecICM.callSpec);
			PSpParmICM spp = new PSpParmICM(statement, _icmHandle,true);
			PSpParmICM spFKparms = null;

			TextIndexParmWriterICM textIndexWriter = null;

			textIndexWriter = new TextIndexParmWriterICM(spp, _ds.getDBType());
			
			// The first attribute sent decides the sequencing mode for the whole call, including
			// the attribute-group loop. If it carries a sequence number, every later attribute
			// must carry one too, or error 3941 is raised. If it has none, the running seqCount is
			// sent for every attribute instead, and their own numbers are ignored. For example,
			// three attributes with sequence numbers 0, 0, 0 on add are sent as 1, 2, 3.
			short seqCount = 1;
			//= 1 if sequence num is present
			int sequenceNumPresent = 0;
			for (int lI=0; lI< attrCount; lI++)
			{
				DKAttrDefICM attrDef = (DKAttrDefICM) attrVec.elementAt(lI);
				int attrId = attrDef.getGroupMemberId();
				attrGroup = attrDef.getAttrGroupMemberName(); //szAttrName
				short ss = attrDef.getSequenceNo();
				// on update, attributes without a sequence number are not sent
				if ( ( actionCode == 2 ) && ( ss == 0 ) )
				{
					notUsedAttrs++;
				}
				else
				{    
					// set this to 1 if seq is present.
					if ( (seqCount == 1) && (ss != 0) )
						sequenceNumPresent = 1;
			
					if (attrId < 0)
					{
						attrId = _defCache.retrieveID
							((short) 1, attrGroup);
						if (attrId == -1) 
						{
							// The statement is closed and nulled before throwing, so the catch
							// block does not close it again.
							statement.close();
							statement = null;

							throw  new
								DKNotExistException(
									DKMessageICM.getMessage(
										3729), 
									3729); 
						}
					}
					        
					spp.store( (short) 16, attrId );
					if (attrDef.getGroupId() <= 0)
					{
						spp.store( (short) 36, 0);
					}
					else
					{
						spp.store( (short) 36, attrDef.getGroupId()); 
					}
					// if sequence Number is present, everyone else must have one too.
					if ( (sequenceNumPresent == 1) && (ss != 0) )
					{
						spp.store( (short) 94, ss);
					} 
					// if seq is claimed not to be there
					if (sequenceNumPresent == 0)
					{
						spp.store( (short) 94, seqCount); 
					} 
					if ( ( sequenceNumPresent == 1 ) 
						&&
						( ss == 0 ) 
					)
					{
						statement.close();
						statement = null;
						throw 
							new DKUsageError( 
								DKMessageICM.getMessage(3941), 3941);
					}   
				
					short finalAttrFlag;
	
					// A text-search attribute is sent with flag 23. The only exception is a
					// class-2 component whose attribute flag is already 3, which keeps 3. Unique
					// and nullable together are rejected for every attribute.
					if ( (attrDef.getGroupMemberId() == 20) 
						&&
							(attrDef.isTextSearchable()) ) 
					{
						if ( (attrDef.isUnique()) 
							&&
							(attrDef.isNullable()) )
						{
							statement.close();
							statement = null;
							throw 
								new DKUsageError( 					
									DKMessageICM.getMessage(3973), 3973);
						}
						long attrFlag = attrDef.getAttrFlag();
						  
						if ((compType.getComponentTypeClass() == 2)
							&&
							(attrFlag == 3L) )
						{
							finalAttrFlag = (short) 3;
						}
						else
						{
							finalAttrFlag = (short) 23;
						}
					}
					else 
					{
						if ( (attrDef.isUnique()) 
							&&
							(attrDef.isNullable()) )
						{
							statement.close();
							statement = null;

							throw 
								new DKUsageError(
									DKMessageICM.getMessage(3973),
									3973);
						}
						finalAttrFlag = (short) 
							( attrDef.getAttrFlag() );
					}
					spp.store( (short) 17, finalAttrFlag );
					spp.store(
						(short) 30,
						attrDef.getDefaultType());
					spp.store((short) 34, 
						attrDef.getMin()); 
					short attrType = attrDef.getType();
					int attrMax = attrDef.getMax();
					int aSize = attrDef.getSize();
                
					// check the attr max length for a varchar column if exists
					if ( ( ( attrType == 1 ) || ( attrType == 1 ) )
						&&
						( attrMax > aSize ) )   
					{
						statement.close();
						statement = null;
     					
						if (logger.isEnabled_error())
						{
							logger.error(
								"PItemTypeDefImpICM:"
								+ " -> action = "
								+ actionCode 		
								+ ", compType Name = " 
								+ compTypeName
								+ ", Attr Name = " 
								+ attrDef.getName()
								+ ", Maximum Varchar size = "
								+ attrMax
								+ " cannot exceed the column size which has been defined in attr def table = "
								+ aSize
								+ ".  "
								+ " The user originally defined the varchar attribute in the system with the size of '"
								+ aSize 
								+ "'. "
								+ " When the user added that attribute to this component type definition, the maximum character length was set to"
								+ " '" + attrMax + "', which exceeds the original maximum size.  The actual column size is based on the"
								+ " original varchar attribute definition.  Therefore, the user may not specify a maximum constraint"
								+ " greater than the original size.  Either create a new attribute with a greater size or choose a" 
								+ " smaller maximum allowed number of characters."
							);
						}
						
						DKLogMessageInserts l_inserts = new DKLogMessageInserts() ;
						l_inserts.insert(attrDef.getName());
						l_inserts.insert((new Integer(attrMax)).toString());
						l_inserts.insert((new Integer(aSize)).toString());						
						throw 
							new DKSizeOutOfBoundsException(	
								DKMessageICM.getMessage(5389), 5389, l_inserts);					
					}        
					spp.store( (short) 35, attrMax);
					String szDefaultValue;
					szDefaultValue = attrDef.getDefaultValue();
					if (szDefaultValue != null) 
					{
						// The default value is converted according to its default type. A null
						// default is sent as an empty string.
						spp.store( (short) 31, changeToISOFormat(
							szDefaultValue,
							attrDef.getDefaultType()));
					} 
					else 
					{
						spp.store( (short) 31,"");
					}

					if (attrDef.isRepresentative()) 
					{
						spp.store( 
							(short) 17, (short) 1 );
					}
					else
					{
						spp.store(
							(short) 17, (short) 0);
					}
	
					if (logger.isEnabled_debug()) 
					{
						SB = new StringBuffer(500)
							.append( 
								"   PItemTypeDefImpICM::defineComponentType, store param value to LS, ")
							.append( ", attrID = ")
							.append( attrId)
							.append(", groupID = ")
							.append( attrDef.getGroupId())
							.append( ", sequenceNum = ")
							.append( ss)
								.append(", sequenceCount = ")
								.append( seqCount)
							.append( ", finalAttrFlag = ")
							.append( finalAttrFlag)
							.append( ", default type = ")
							.append( attrDef.getDefaultType())
							.append( ", min = ")
							.append( attrDef.getMin())
							.append( ", attrType = ")
							.append( attrType)
							.append( ", attrMax = ")
							.append( attrMax)
							.append( ", aSize = ")
							.append( aSize )
							.append( ", defaultValue = ")
							.append(
								changeToISOFormat(
									szDefaultValue, attrDef.getDefaultType()))
							.append( ", representative = ")
							.append( attrDef.isRepresentative());
							logger.debug(SB.toString());
					}
					// Every attribute that is sent is also given to the text index writer,
					// together with its final flag.
					textIndexWriter.newIndex(attrDef, finalAttrFlag);
					
					boolean fkFound = false;

					// Each attribute stores the first foreign key that matches its name. On add
					// every key is searched; on update only the newly added keys are, so unchanged
					// keys are not sent again.
					if (action == 1) 
					{
						for (int n = 0; n < fkCount; n++) 
						{
							DKForeignKeyDefICM fkTmp = 
								(DKForeignKeyDefICM)
								foreignKeyVec.elementAt(n);

							fkFound =_storeFKtoSpParm(fkTmp, attrGroup, spp );
							if (fkFound)
								break;
						}
					}
					else if (action == 2) 
					{
						for (int n = 0; n < newForeignKeyVec.size(); n++)
						{
							DKForeignKeyDefICM fkTmp =
								(DKForeignKeyDefICM)
								newForeignKeyVec.elementAt(n);
							fkFound =_storeFKtoSpParm(fkTmp, attrGroup, spp );
							if (fkFound) 
								break;
						}
					}    
					// if we didn't find a fk, clear the reference parameters
					if (!fkFound) 
					{
						spp.store( (short) 133, (short) 0);
						spp.store( (short) 130, "");
						spp.store( (short) 135, (short) 0);
						if (!isLSVersionRetrieved) 
						{
							getLSVer();
						}
						// Parameter 213 is written only when the Library Server reports 8.3.
						if (isLS_8_3 == true) 
						{
							spp.store( 
								(short) 213, (short) 0); 
						}
						spp.store( (short) 16, -1 );
						spp.store( (short) 36, -1 );
                        spp.store( (short) 28, "" );
					}

					spp.store(
						(short) 131,refDeleteRule );
					// Attributes with member id 20 do not use up a sequence slot here, so seqCount
					// stays at 1 while only such attributes have been sent. The group loop below
					// increments for every attribute.
					if (! (attrDef.getGroupMemberId() 
						== 20) )
					{
						seqCount++;
					}
				} // If Sequence is 0 for case 2 do NOT send it to Syn procs
			}    // for loop
			// number of attributes sent from the attribute groups
			int groupAttrCount = 0;
			for (int n = 0; n < attrGroupCount; n++)
			{
				DKAttrGroupDefICM attrGrpDef = (DKAttrGroupDefICM) 
					attrGroupVec.elementAt(n);				
				int attrGrpId = attrGrpDef.getID();
				String szAttrGrp = attrGrpDef.getName(); //szAttrName
				// get groupID from cache
				if ( attrGrpId < 0 )
				{
					attrGrpId = _defCache.retrieveID(
						(short) 6, szAttrGrp);
					if (attrGrpId == -1) 
					{
						throw
							new DKNotExistException( 
								DKMessageICM.getMessage(
									3798), 3798);
					}
				}
				Vector vec = attrGrpDef.getAttrs(90);
				int vecCount = 0;
				if (vec != null)
					vecCount = vec.size();

				for (int j = 0; j < vecCount; j++) 
				{
					DKAttrDefICM attrDef = (DKAttrDefICM) vec.elementAt(j);
					int attrId = attrDef.getGroupMemberId();
					attrGroup = attrDef.getAttrGroupMemberName(); //szAttrName
					short ss = attrDef.getSequenceNo();
					// "ss" = "sequence number" the ss is inputed by the user.
					if ( ( seqCount == 1 ) 
						&&
						( ss != 0 ) )
					{
						sequenceNumPresent = 1;
					}
					if (attrId < 0)
					{
						attrId = _defCache.retrieveID(
							(short) 1, attrGroup);
						if (attrId == -1) 
						{
							throw  new DKNotExistException(
								DKMessageICM.getMessage(
									3729), 3729); 
						}
					}
					
					spp.store( (short) 16, attrId );
			
					spp.store(
						(short) 36, attrGrpId);
						
					// if sequence Number is present, everyone else must have one too.
					if ( ( sequenceNumPresent == 1 ) 
						&&
						( ss != 0 ) )
					{
						spp.store( (short) 94, ss );
					} // store seqNum
					else if (sequenceNumPresent == 0)
					{
						spp.store( (short) 94, seqCount);
					} // else use seqCount
					else if (
						( sequenceNumPresent == 1 ) 
						&& 
						( ss == 0 ) )
					{
						statement.close();
						statement = null;
						throw 
							new DKUsageError(
								DKMessageICM.getMessage(  3941), 3941);
					} // error
				
					short finalAttrFlag;
					if ((attrId == 20) && attrDef.isTextSearchable()) 
					{
						finalAttrFlag = (short) 23;
					} 
					else 
					{
						finalAttrFlag = attrDef.getAttrFlag();

					}
					
					spp.store((short) 17, finalAttrFlag );
					spp.store(
						(short) 30, attrDef.getDefaultType());
					spp.store((short) 34,attrDef.getMin());
					spp.store((short) 35, attrDef.getMax());
					String szDefaultValue = attrDef.getDefaultValue();

					if (szDefaultValue != null) 
					{
						spp.store((short) 31, changeToISOFormat(szDefaultValue, 
								attrDef.getDefaultType()));
					} 
					else
					{
						spp.store((short) 31, "");
					}
					if (attrDef.isRepresentative()) 
					{
						spp.store(
							(short) 17,(short) 1);
					} 
					else
					{
						spp.store(
							(short) 17,(short) 0);
					}			

					if (logger.isEnabled_debug()) 
					{
						SB = new StringBuffer(350)
							.append( "   PItemTypeDefImpICM::defineComponentType, store param value to LS, attr group" )
							.append( ", attrID = ")
							.append( attrId)
							.append(", groupID = ")
							.append( attrGrpId)
							.append(", sequenceNum = ")
							.append( ss)
							.append(	", sequenceCount = ")
							.append( seqCount)
							.append( ", finalAttrFlag = ")
							.append( finalAttrFlag)
							.append( ", default type = ")
							.append( attrDef.getDefaultType())
							.append(	", min = ")
							.append( attrDef.getMin())
							.append( ", attrMax = ")
							.append( attrDef.getMax())
							.append( ", defaultValue = ")
							.append(
								changeToISOFormat(
									szDefaultValue,  attrDef.getDefaultType()))
							.append( ", representative = ")
							.append( attrDef.isRepresentative());
					 logger.debug(SB.toString());
					}
					
					textIndexWriter.newIndex(attrDef, finalAttrFlag);

					boolean fkFound = false;
					if (action == 1) 
					{
						for (int k = 0; k< fkCount; k++) 
						{
							DKForeignKeyDefICM fkTmp = 
								(DKForeignKeyDefICM)
								foreignKeyVec.elementAt(k);

							// Attributes inside a group are matched against foreign keys by their
							// qualified "group.attr" name.
							fkFound = _storeFKtoSpParm(
								fkTmp,
								szAttrGrp 
								+ "." 
								+ attrGroup,  
								spp);
							if (fkFound)
								break;
						}      
					} 
					else if (action == 2)
					{
						for (int k = 0; k < newForeignKeyVec.size(); k++)
						{
							DKForeignKeyDefICM fkTmp = 
								(DKForeignKeyDefICM)
								newForeignKeyVec.elementAt(k);

							fkFound = _storeFKtoSpParm(
								fkTmp,
								szAttrGrp
								+ "." 
								+ attrGroup, 
								spp);
							if (fkFound) 
								break;
							} 
					}    // else if we didn't find a fk, clear the reference parameters
	
					if (!fkFound) 
					{
						spp.store( (short) 133, (short) 0);
						spp. store( (short) 130,"");
						spp.store( (short) 135, (short) 0);
				
						if (!isLSVersionRetrieved) 
						{
							getLSVer();
						}
						if (isLS_8_3 == true) 
						{
							spp.store(
								(short) 213, (short) 0);
						}
						spp.store( (short) 16, -1 );
						spp.store( (short) 36, -1 );
                        spp.store( (short) 28, "" );
					}
					// refDeleteRule is set from a reference attribute group and is not reset
					// between groups. In the direct-attribute loop above it is always still 0.
					if ( attrGrpDef.isReferenceAttributeGroup() ) 
					{
						refDeleteRule = attrGrpDef.getRefDeleteRule();
					}

					spp.store(
						(short) 131, refDeleteRule);
					groupAttrCount++;
					seqCount++;
				}    // get attrs from each attr group
			}    // for loop
			// Only attributes that were actually stored count. For example, 5 direct attributes
			// with 2 skipped on update, plus 3 group attributes, gives 5 - 2 + 3 = 6.
			short numOfAttr = (short)
				( groupAttrCount + attrCount - notUsedAttrs );
			// Foreign key rows go into their own parameter buffer, which is passed as the LOB at
			// position 21. Attribute rows go in as the LOB at 24.
			spFKparms =new PSpParmICM (statement,_icmHandle,true);
		
			if (actionCode == 1) 	
			{ 
				for (int n = 0; n < fkCount; n++) 
				{
					DKForeignKeyDefICM fkTmp = 
						(DKForeignKeyDefICM) foreignKeyVec.elementAt(n);

					// 134 marks each key row. The value 1 adds a key, and on update 2 drops an old
					// key; drops are written before adds.
					spFKparms.store(
						(short) 134, (short) 1);
					storeFKtoSpParm(fkTmp, spFKparms);
				} 
			} 
			else if (actionCode == 2)
			{ 
				// in case deleted oldFKeys and added newFKeys
				if (fkModified)
				{
					for (int n = 0; n < oldForeignKeyVec.size(); n++)
					{
						DKForeignKeyDefICM fkTmp =(DKForeignKeyDefICM)
							oldForeignKeyVec.elementAt(n);

						spFKparms.store(
							(short) 134,(short) 2);
						storeFKtoSpParm(fkTmp, spFKparms);
					} 

					for (int n = 0; n < newForeignKeyVec.size(); n++)
					{
						DKForeignKeyDefICM fkTmp =(DKForeignKeyDefICM)
							newForeignKeyVec.elementAt(n);
						spFKparms.store(
							(short) 134,(short) 1);
						storeFKtoSpParm(fkTmp, spFKparms);
					} 
				}
				else
				{
					fkCount = 0;
				}    // do nothing, don't put them in there as you haven't modified
			}    // FK
			// Parameter 26 is both input and output: it takes the existing id (0 on add) and
			// returns the id the procedure assigned.
			statement.registerOutParameter(26, java.sql.Types.INTEGER);
			statement.setShort(10, actionCode);
			statement.setString(11, _icmHandle.languageCode());
			statement.setString(12, compTypeName);
			statement.setString(13, compTypeDesc);
			statement.setInt(14, itemTypeId);
			statement.setInt(15, parentCompId);
			statement.setShort(16, cardinalityMin);
			statement.setShort(17, cardinalityMax);
			statement.setShort(18, deleteRule);
			statement.setShort(19, compTypeClass);
			statement.setShort(20, (short) fkCount);

			spFKparms.setLobParameters(21);

			statement.setShort(23, numOfAttr);
			spp.setLobParameters(24);
			statement.setInt(26, compTypeId);

			if (logger.isEnabled_debug()) 
			{
				SB = new StringBuffer(500)
					.append( 
						"   PItemTypeDefImpICM::defineComponentType, sAction " )
					.append( actionCode)
					.append(
						", Language code = ")
					.append( _icmHandle.languageCode())
					.append(", szCompTypeName = ")
					.append( compTypeName)
					.append( ", szCompTypeDesc = ")
					.append( compTypeDesc)
					.append( ", lItemTypeId = ")
					.append( itemTypeId)
					.append( ", lParentCompId = ")
					.append( parentCompId)
					.append( ", sCardinalityMin = ")
					.append( cardinalityMin)
					.append( ", sCardinalityMax = ")
					.append( cardinalityMax)
					.append( ", deleteRule = ")
					.append( deleteRule)
					.append(", compTypeClass = ")
					.append( compTypeClass)
					.append(", sNumOfFKConstraints = ")
					.append( fkCount)
					.append(", sNumOfAttrs = ")
					.append( numOfAttr)
					.append(", lCompTypeId = ")
					.append( compTypeId);
				logger.debug(SB.toString());
			}

			boolean success = _ds.callSP(spp);
			int rc = spp.returnCode();
			int sqlrc = spp.extReturnCode();
			int rsnrc = spp.reasonCode();
			// Read back the id regardless of rc. Only the add path writes it back to the
			// definition.
			compTypeId = statement.getInt(26);

			if (logger.isEnabled_debug()) 
			{
				SB = new StringBuffer(150)
					.append( "PItemTypeDefImpICM::defineCompType -> success = ")
					.append( success)
					.append( ", spRC = ")
					.append( rc)
					.append( ", spSQLRC = ")
					.append( sqlrc)
					.append( ", spRSNRC = ")
					.append( rsnrc )
					.append( ", compTypeId = ")
					.append( compTypeId );
				logger.debug(SB.toString());
			}

			// A non-zero rc always ends in an exception, except in the default branch when the
			// action is not 1, 2 or 3. Codes 7300, and 7015 with any SQL code other than -803,
			// fall through to the generic 3704 error below.
			if (rc != 0) 
			{
				String sqlState = spp.getState();

				switch (rc) 
				{
					case 7010:
					case 7027:
						throw 
							new DKAlreadyExistException(
								DKMessageICM.getMessage(
									4011, 
									rc), 
								4011, 
								sqlState, rc); 

					case 7015:
						// -803 is the database's duplicate-key code, so this is reported as an
						// already-existing name.
						if (sqlrc == -803)
						{
							throw 
								new DKAlreadyExistException(
									DKMessageICM.getMessage(4011, rc)
									+ ", Comp Type Name = "
									+ compTypeName, 
									4011, 
									sqlState, rc); 
						}
						break;
		
					case 7300:
						break;
	
					case 7302:
						throw new DKUsageError(
							DKMessageICM.getMessage(
								3706, 
								rc), 
							3706, 
							sqlState, rc); 

					case 7303:
						throw 
							new DKUsageError(	
								DKMessageICM.getMessage(
									3707, 
									rc), 
								3707, 
								sqlState, 
								rc); 

					case 7304:
						throw 
							new DKUsageError(
								DKMessageICM.getMessage(
									3708, 
									rc), 
								3708, 
								sqlState, rc); 

					case 7305:
						throw 
							new DKUsageError(
								DKMessageICM.getMessage(
						3709, rc), 
							3709, sqlState, rc); 
 
					case 7307:
						throw 
							new DKUsageError(
								DKMessageICM.getMessage(
						3711, rc), 
							3711, sqlState, rc); 

						default:
							if (actionCode == 1) 
							{
								// On add, SQL code -670 is reported as a size error (5195) rather
								// than a generic usage error.
								if (sqlrc == -670)
								{
									throw new DKSizeOutOfBoundsException(
											DKMessageICM.getMessage(5195, rc), 
											5195, sqlState, rc);									
								}
								else
								{
									throw
										new DKUsageError( 
											dkAbstractItemCRUDICM.getErrorMessageICM(rc), 
											dkAbstractItemCRUDICM.getErrorMessageIdICM(rc), 
											sqlState, 
											rc); 
								}
							} 
							else if (actionCode == 3) 
							{
								// On delete, rc 7968 with reason 8001 gets its own message (5258);
								// every other failure maps to 3893.
								if ((rc == 7968)
										&&
										(rsnrc == 8001))
								{
									throw new DKException(
										DKMessageICM.getMessage(
											5258, rc), 
												5258, sqlState, rc);
								}
								else
								{
									throw new DKException(
										DKMessageICM.getMessage(3893, rc), 
											3893, sqlState, rc);
								} 
							}
							else if (actionCode == 2) 
							{
								throw new DKException(
									DKMessageICM.getMessage(3894, rc), 
									3894, sqlState, rc);
							}
							// any other action leaves without closing the statement or committing
							break defineSp;
					} // end switch
				throw new DKUsageError( 
					DKMessageICM.getMessage(3704, 
					rc), 
					3704, sqlState, rc); 
			}; // end If
            
			statement.close();
			statement = null;
			commitImplicitTransaction();
		} 
		catch (Exception e)
		{
			// Close the statement before rollback whether or not a check above already closed it.
			// A close failure is ignored so that it cannot hide the original exception.
			try {
				if (statement != null) 
				{
					statement.close();
					statement = null;
				}
			}
			catch (Exception se) { }
			
			rollbackImplicitTransaction();
			// DK exceptions pass through unchanged. Any other exception is logged and rewrapped as
			// a DKException that carries only its message.
			if (e instanceof DKException)
			{
				throw e;	
			}
			else 
			{
				logger.error(PDKLogUtil.format_msg_exception(e));
				throw new DKException(e.getMessage());
			}
		};

		// if we're adding, update the compTypeId datamem and return
		if (actionCode == 1)
		{
			compType.setComponentTypeId(compTypeId);
		}

		if ((actionCode == 1) || (actionCode ==2 ))
		{
			// NLS keywords are persisted only after the implicit transaction has committed, so
			// they are not part of the rollback above.
			PUtilICM.persistNLSKeyWords(_ds, 
				compType.getComponentTypeId(), 
				compType.descriptionsMapForAddUpdate());
		}
		// if the keyword cache is enable, update the cache according
		// to the action.
		if (_defCache.isCompTypeDefKeywordCached())
		{
			// The keyword cache keeps the name under both kind 5 and kind 3, so add and delete
			// must change both entries.
			if (actionCode == 1) 
			{
				_defCache.addToKeywordCache(
					(short) 5, 
						compTypeId, compTypeName);
				_defCache.addToKeywordCache(
					(short) 3,
					compTypeId, compTypeName);
			}    
			else if (actionCode == 3) 
			{
				_defCache.removeFromKeywordCache(
					(short) 5, 
					compTypeId, 
					compTypeName);
				_defCache.removeFromKeywordCache(
					(short) 3, 
					compTypeId, 
					compTypeName);
			}
		}

		if (logger.isEnabled_debug())
		{
			logger.debug("- PItemTypeDefImpICM::defineComponentType, "
				+"return comp type id = "
				+compTypeId);
		}
	
		return compTypeId;	
	} // defineComponentType

}
