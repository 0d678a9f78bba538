package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKTextIndexTypeICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.OracleTextIndexSyncHandlerICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkOracleTextIndexICM;
import com.ibm.mm.sdk.common.dkTextIndexICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;

/**
 * Runs item type definition changes as stored procedure calls on _con. Each runs inside an
 * implicit transaction that is committed on success and rolled back on any failure.
 */
public class PItemTypeDefImpICM {
	// datastore for which I'm defining the item type
	private DKDatastoreICM _ds = null;
	private PDatastoreDefCacheICM _defCache = null; // Cache manager
	private PConnectHandleICM _icmHandle = null;
	private Connection _con = null;

	/**
	 * Calls ICMBUILDCOMPTYPE for one component type. Return codes 7019 and 7300 to 7308 map to
	 * fixed usage messages. Other codes are mapped by extended code or fall back to 3731.
	 */
	private void buildCompType(int componentTypeId ) throws DKSizeOutOfBoundsException, DKException, Exception 
	{
		if (logger.isEnabled_debug()) {
			logger.debug( "+ PItemTypeDefImpICM::buildCompType" );
		}

		PSpParmICM             spParm;  
		CallableStatement      stmt = null; 
		boolean dbFlag = false;
		// dbFlag is true only for database type 1, the Oracle type named in the updateTextIndexes
		// comment. It selects which extended code the default branch maps.
		if( 1 == _ds.getDBType() ){
			dbFlag = true;
		}
		
		try {
			startImplicitTransaction();
			prepareConnection();

			stmt = ((PConnectionICM)_con).prepareCallByName( "ICMBUILDCOMPTYPE", 
					PDBCallSpecICM.callSpec);

			spParm = new PSpParmICM( stmt, _icmHandle, true );

			stmt.setInt(10, componentTypeId);
            
            _ds.callSP(spParm);

			int    returnCode  = spParm.returnCode();
			if( returnCode != 0 ) {
				String sqlState = spParm.getState();
				int    extReturnCode = spParm.extReturnCode();

				switch ( returnCode ) {

				case    7019:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 4164, returnCode ) ),
							4164,
							sqlState,
							returnCode );
				case    7300:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3704, returnCode ) ),	
							3704,
							sqlState,
							returnCode );
				case    7301:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3705, returnCode ) ),
							3705,
							sqlState,
							returnCode );
				case    7302:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3706, returnCode ) ),
							3706,
							sqlState,
							returnCode );
				case    7303:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3707, returnCode ) ),
							3707,
							sqlState,
							returnCode );
				case    7304:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3708, returnCode ) ),
							3708,
							sqlState,
							returnCode );
				case    7305:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3709, returnCode ) ),
							3709,
							sqlState,
							returnCode );
				case    7306:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3710, returnCode ) ),
							3710,
							sqlState,
							returnCode );
				case    7307:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3711, returnCode ) ),
							3711,
							sqlState,
							returnCode );
				case    7308:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3712, returnCode ) ),
							3712,
							sqlState,
							returnCode );
				default:
				{
					// The -670 size check applies on every database type. The two checks after it
					// depend on dbFlag, so each database type maps only its own extended code.
					if (extReturnCode==-670 ) {
						throw new DKSizeOutOfBoundsException(
								( DKMessageICM.getMessage( 5195, returnCode ) ),
								5195,
								sqlState,
								returnCode );
					} else if (dbFlag == true && extReturnCode ==-1450 ) {
						throw new DKUsageError(
								( DKMessageICM.getMessage( 7197, returnCode ) ),
								7197,
								sqlState,
								returnCode );
					} else if (dbFlag == false && extReturnCode ==-613 ) {
						throw new DKUsageError(
								( DKMessageICM.getMessage( 7196, returnCode ) ),
								7196,
								sqlState,
								returnCode );
					}
				}	
				// Reached from the default branch when no extended code matched. Every nonzero
				// return code ends in a throw, so the commit below runs only on success.
				throw new DKUsageError(
						( DKMessageICM.getMessage( 3731, returnCode ) ) ,
						3731,
						sqlState,
						returnCode );
				}
			}
            // The statement is closed before the commit, and close failures are ignored. A failed
            // close can neither skip the commit nor replace the result.
            try {
            	if( stmt != null ) {
            		stmt.close();
            		stmt = null;
            	}
            }
            catch( Exception e2 )
            {
            }
            commitImplicitTransaction();
		}
		catch( Exception e ) {
            // Closing here is best effort, so the rollback below always runs and the caught
            // exception is the one that propagates.
            try {
            	if( stmt != null ) {
            		stmt.close();
            		stmt = null;
            	}
            }
            catch( Exception e2 )
            {
            }
            rollbackImplicitTransaction();
			// DKException instances pass through unchanged after the rollback. Any other exception
			// is logged and rewrapped in a DKException that keeps only its message.
			if( e instanceof DKException ) {
				throw e;
			}
			else 
			{
				logger.error( PDKLogUtil.format_msg_exception(e) );
				throw new DKException( e.getMessage() );
			}
		}
            
		if (logger.isEnabled_debug()) {
			logger.debug( "- PItemTypeDefImpICM::buildCompType" );
		}
	}
	
	/**
	 * Calls ICMGENACCESSMODULE for one component type with the same return code mapping as
	 * buildCompType, except that only extended code -670 gets its own exception.
	 */
	int generateAccessModule(int componentTypeId ) throws DKSizeOutOfBoundsException, DKException, Exception 
	{
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit( "+ PItemTypeDefImpICM:generateAccessModule" );
		}

		PSpParmICM             spParm;  
		CallableStatement      stmt = null; 
		boolean done = false;
		int returnValue = 0;
		try {
			startImplicitTransaction();

			prepareConnection();

			stmt = ((PConnectionICM)_con).prepareCallByName( "ICMGENACCESSMODULE", 
					PDBCallSpecICM.callSpec);

			spParm = new PSpParmICM( stmt, _icmHandle, true );

			stmt.setInt(10, componentTypeId);

            _ds.callSP(spParm);

            returnValue = spParm.returnCode();
            
            int extReturnCode = spParm.extReturnCode();

			if( returnValue != 0 ) {
				String sqlState = spParm.getState();
				switch ( returnValue ) {
				case    7019:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 4164, returnValue ) ),
							4164,
							sqlState,
							returnValue );
				case    7300:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3704, returnValue ) ),	
							3704,
							sqlState,
							returnValue );
				case    7301:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3705, returnValue ) ),
							3705,
							sqlState,
							returnValue );
				case    7302:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3706, returnValue ) ),
							3706,
							sqlState,
							returnValue );
				case    7303:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3707, returnValue ) ),
							3707,
							sqlState,
							returnValue );
				case    7304:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3708, returnValue ) ),
							3708,
							sqlState,
							returnValue );
				case    7305:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3709, returnValue ) ),
							3709,
							sqlState,
							returnValue );
				case    7306:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3710, returnValue ) ),
							3710,
							sqlState,
							returnValue );
				case    7307:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3711, returnValue ) ),
							3711,
							sqlState,
							returnValue );
				case    7308:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 3712, returnValue ) ),
							3712,
							sqlState,
							returnValue );
				   default:
				   {
					if (extReturnCode==-670 ) {
						throw new DKSizeOutOfBoundsException(
								( DKMessageICM.getMessage( 5195, returnValue ) ),
								5195,
								sqlState,
								returnValue );
					}
				   }	
				throw new DKUsageError(
						( DKMessageICM.getMessage( 3731, returnValue ) ) ,
						3731,
						sqlState,
						returnValue );
				}
			}
            
            try {
            	if( stmt != null ) {
            		stmt.close();
            		stmt = null;
            	}
            }
            catch( Exception e2 )
            {
            }
			commitImplicitTransaction();
		}
		catch( Exception e ) {
            try {
            	if( stmt != null ) {
            		stmt.close();
            		stmt = null;
            	}
            }
            catch( Exception e2 )
            {
            }
            rollbackImplicitTransaction();
			if( e instanceof DKException ) {
				throw e;
			}
			else 
			{
				logger.error( PDKLogUtil.format_msg_exception(e) );
				throw new DKException( e.getMessage() );
			}
		}
		if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit( "- PItemTypeDefImpICM:generateAccessModule" );
		}
		// Every nonzero code throws above, so a normal return always yields 0.
		return returnValue;
	} 
	
	/*
	 * updateTextIndexes
	 * 
	 * Updates the text indexes of an item type; on the Oracle datastore type (1)
	 * the Oracle text indexes are synchronized afterwards.
	 */

	void updateTextIndexes(int itemTypeId) throws DKException, Exception {
		PDatastoreDefCacheICM defCache = _defCache;
		defineTextIndex( itemTypeId, (short) 2 );
		// Oracle text indexes are synchronized only on database type 1. This runs after
		// defineTextIndex has already committed its own implicit transaction.
		if( 1 == _ds.getDBType() ) {
			syncOracleTextIndexes(itemTypeId);
		}
	}

	/**
	 * Feeds every Oracle-type text index tied to the component type to one handler: those on its
	 * attributes, the resource item type's own index, and for a document part the owning item
	 * type's index. A missing definition or attribute list ends the sync without error.
	 */
	private void syncOracleTextIndexes(int componentTypeId) throws Exception 
	{
		//get component typdef object
		DKComponentTypeDefICM def = ((DKDatastoreDefICM)_ds.datastoreDef()).retrieveComponentType( componentTypeId ); 
		if( null == def ) 
			return;
		
		// get all attr defs
		dkCollection collection = def.listAllAttributes( 90 );
		if( null == collection ) return;

		dkIterator iter = collection.createIterator();
		DKAttrDefICM attrDef = null;
		dkTextIndexICM index = null;
		OracleTextIndexSyncHandlerICM handler;
		dkOracleTextIndexICM oracleIndex  = null;

		// The handler is built on _con, so the connection has to be prepared first.
		prepareConnection();
		handler = new OracleTextIndexSyncHandlerICM( _con );

		while( iter.more() ) {
			attrDef = (DKAttrDefICM)iter.next();
			index = attrDef.getTextIndex();
			// Attributes with no text index or a non-Oracle index are skipped.
			if( null != index ) {
				if( DKTextIndexTypeICM.ORACLE == index.type() ) {
					oracleIndex = (dkOracleTextIndexICM)index;
					handler.index( oracleIndex );
				}
			}
		}

		// resource item type will only index the title attribute
		syncOracleResourceItemType( def, handler );

		syncOracleDocumentPart( def, handler );
	}

	private void syncOracleResourceItemType( DKComponentTypeDefICM compDef, OracleTextIndexSyncHandlerICM handler ) throws Exception 
	{
		// Only a root component that is an item type definition can be a resource item type.
		if( !(compDef.isRoot() && compDef instanceof DKItemTypeDefICM)) return;

		DKItemTypeDefICM itemTypeDef = (DKItemTypeDefICM)compDef;

		// classification 1: resource item type
		if( 1 == itemTypeDef.getClassification() ) {
			dkTextIndexICM index = itemTypeDef.getTextIndex();
			if( index != null ) {
				if(DKTextIndexTypeICM.ORACLE == index.type() ) {
					handler.index( (dkOracleTextIndexICM)index );
				}
			}
		}
	}

	private void syncOracleDocumentPart( DKComponentTypeDefICM compDef, OracleTextIndexSyncHandlerICM handler ) throws Exception 
	{
		DKDatastoreDefICM datastoreDef = (DKDatastoreDefICM)_ds.datastoreDef();
		DKItemTypeDefICM itemTypeDef = null;
		dkTextIndexICM index   = null;

		// component type class 2: document part
		if( 2 != compDef.getComponentTypeClass() ) return;
		// The index belongs to the owning item type, looked up by the component's item type id. If
		// that item type is not found, nothing is synced.
		itemTypeDef = (DKItemTypeDefICM)datastoreDef.retrieveEntity( compDef.getItemTypeId() );
		if( null == itemTypeDef ) return;
		index = itemTypeDef.getTextIndex();
		if( null != index  ) {
			if( DKTextIndexTypeICM.ORACLE == index.type() ) {
				dkOracleTextIndexICM ti = (dkOracleTextIndexICM)index;
				handler.index( ti );
			}
		}
	}

	/*
	 * Reorganize the text indexes of an item type
	 */
	void reorgTextIndexes(int itemTypeId) throws DKException, Exception {
		PDatastoreDefCacheICM defCache = _defCache;
		defineTextIndex( itemTypeId, (short) 8 );
	}

	/*
	 * rebuild all contents of text index
	 */
	void recreateTextIndexes(int itemTypeId) throws DKException, Exception {
		PDatastoreDefCacheICM defCache = _defCache;
		defineTextIndex( itemTypeId, (short) 1 );
	}

	/*
	 * defineTextIndex
	 * 
	 * Calls ICMDEFINETIEINDEX for the item type with the given action.
	 */
	private void defineTextIndex(int itemTypeId, short action ) throws DKException, Exception {
		if (logger.isEnabled_debug()) {
			logger.debug( "- PItemTypeDefImpICM::defineTextIndex" );
		}

		if( !_ds.textSearchEnabled() ) {
			throw new DKException( DKMessageICM.getMessage( 5206 ),
					5206 );
		}
		// Both guards run before the implicit transaction starts, so a rejected call touches
		// neither the connection nor the transaction.
		if( _ds.txManager().getTxState() == 2 ) {
			throw new DKUsageError( DKMessage.getMessage( 594 ),
					594 ); 
		}
		
		short action1 = action;
		PSpParmICM             spParm;  
		CallableStatement      stmt = null; 
		int returnValue = 0;
		try {
			startImplicitTransaction();

			prepareConnection();

			stmt = ((PConnectionICM)_con).prepareCallByName( "ICMDEFINETIEINDEX", 
					PDBCallSpecICM.callSpec);

			spParm = new PSpParmICM( stmt, _icmHandle, true );

			stmt.setInt(10, itemTypeId);
			// Callers pass 2 to update, 8 to reorganize and 1 to recreate the text index.
			stmt.setShort(11, action1);

            _ds.callSP(spParm);

			returnValue = spParm.returnCode();
			int extRC = spParm.extReturnCode();				 
			if( spParm.returnCode() != 0 ) 
			{
				DKLogMessageInserts msgInserts = null;
				String sqlState = spParm.getState();
				// Extended codes 141 and 184 are checked before the return code. They decide the
				// message even when the return code would match a case below.
				switch ( extRC ) {
					case    141:
						throw new DKUsageError(
								( DKMessageICM.getMessage( 5206, returnValue ) ),
								5206,
								sqlState,
								returnValue );
					case    184:
							throw new DKUsageError(
								( DKMessageICM.getMessage( 5207, returnValue ) ),
								5207,
								sqlState,
								returnValue );
					default:
						break;
				}
				switch ( returnValue ) {
				case 	7064:
					// The message gets the item type id and the extended code as inserts.
					msgInserts = new DKLogMessageInserts();
					msgInserts.insert( Integer.toString(  itemTypeId )  );
					msgInserts.insert( Integer.toString(  spParm.extReturnCode() ) );
					throw new DKUsageError(
							( DKMessageICM.getMessage( 5200, returnValue ) ),
							5200,
							sqlState,
							returnValue,
							msgInserts );
				case 	7079:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 5201, returnValue ) ),
							5201,
							sqlState,
							returnValue);
				case 	7171:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 5202, returnValue ) ), 
							5202, 
							sqlState,
							returnValue);
				case	7172:
					throw new DKUsageError(
							( DKMessageICM.getMessage( 5203, returnValue ) ), 
							5203, 
							sqlState,
							returnValue);
				case	7108:
                    msgInserts = new DKLogMessageInserts();
                    msgInserts.insert( Integer.toString(  itemTypeId )  );
					throw new DKUsageError(
							( DKMessageICM.getMessage( 5204, returnValue ) ), 
							5204,
							sqlState,
							returnValue,
							msgInserts );
				default:
					// Unmapped codes report the item type id, the return code and the extended
					// code so the failure can be traced.
					msgInserts = new DKLogMessageInserts();
                    msgInserts.insert( Integer.toString(  itemTypeId )  );
                    msgInserts.insert( Integer.toString(  spParm.returnCode() )  );
                    msgInserts.insert( Integer.toString(  spParm.extReturnCode() ) );
					throw new DKUsageError(
							( DKMessageICM.getMessage( 5205, returnValue ) ), 
							5205, 
							sqlState,
							returnValue,
							msgInserts );
				}
			}
            try {
            	if( stmt != null ) {
            		stmt.close();
            		stmt = null;
            	}
            }
            catch( Exception e2 )
            {
            }
			commitImplicitTransaction();
		}
		catch( Exception e ) {
            try {
            	if( stmt != null ) {
            		stmt.close();
            		stmt = null;
            	}
            }
            catch( Exception e2 )
            {
            }
            rollbackImplicitTransaction();
			if( e instanceof DKException ) {
				throw e;
			}
			else 
			{
				logger.error( PDKLogUtil.format_msg_exception(e) );
				throw new DKException( e.getMessage() );
			}
		}
		if (logger.isEnabled_debug()) {
			logger.debug( "- PItemTypeDefImpICM::defineTextIndex" );
		}
	}  

	/**
	 * A null relation collection means nothing to add. A non-empty one is rejected with 4023
	 * unless the item type has classification 2. Relations whose source id is 0 or less take this
	 * item type's id before all are added.
	 */
	private void checkItemTypeRelations(DKItemTypeDefICM dkITD) throws DKException, Exception
	{
		dkCollection dkDSItemTypeRelations = dkITD.getItemTypeRelations();
		dkIterator iterDkDSItemTypeRelations = null;
		if ( dkDSItemTypeRelations != null )
		{
			iterDkDSItemTypeRelations =
				dkDSItemTypeRelations.createIterator();
		}
		DKItemTypeRelationDefICM dkItemTypeRelation = null;

		if ( dkDSItemTypeRelations == null )
		{
			return;
		}

		// only item types of classification 2 may have relations
		if ((dkDSItemTypeRelations.cardinality() > 0) && 
			!(dkITD.getClassification() == 2))
		{
			throw new DKException(DKMessageICM.getMessage(4023), 
				4023);
		}

		while (iterDkDSItemTypeRelations.more())
		{
			dkItemTypeRelation =
				(DKItemTypeRelationDefICM) 
				iterDkDSItemTypeRelations.next();

			// Here 0 also counts as unset, unlike addItemTypeRelation, which only resolves ids
			// below 0 by name.
			if (dkItemTypeRelation.getSourceItemTypeID() <= 0)
			{
					dkItemTypeRelation.setSourceItemTypeID(
						dkITD.getItemTypeId());
			}
		}
		// the item type relations of the item type are added
		addItemTypeRelation(dkDSItemTypeRelations);
	}

	/**
	 * A negative source id is resolved by name through the definition cache. An empty or unknown
	 * name leaves it negative, and it is passed on as is. Action 1 adds the relation.
	 */
	void addItemTypeRelation(DKItemTypeRelationDefICM itemTypeRelation ) throws DKException, Exception 
	{
		// if itemtypeid is not set, then try to get using the name
		if( itemTypeRelation.getSourceItemTypeID() < 0 ) {
			String itemTypeName = itemTypeRelation.getSourceItemTypeName();
			DKItemTypeDefICM source = null;
			int id = -1;
			if( null != itemTypeName && itemTypeName.length() != 0 ) {
				source = _defCache.getItemType( itemTypeName );
				if( null != source ) {
					itemTypeRelation.setSourceItemTypeID (source.getItemTypeId());
				}
			}
		}
		DKSequentialCollection collection = new DKSequentialCollection();
		collection.addElement( itemTypeRelation );
		PDatastoreDefCacheICM defCache = _defCache;
		defineItemTypeRelation( collection, (short) 1 );
	}  

	void addItemTypeRelation( dkCollection collection ) throws DKException, Exception
	{
		dkIterator iter = collection.createIterator();
		DKSequentialCollection list = new DKSequentialCollection();
		DKItemTypeRelationDefICM xRel = null;
		DKItemTypeDefICM source = null;

		String itemTypeName = null;
		while( iter.more() ) {
			xRel = (DKItemTypeRelationDefICM)iter.next();
			// if itemtypeid is not set (ie: < 0), then try to get using the name
			if( xRel.getSourceItemTypeID() < 0 ) {
				itemTypeName = xRel.getSourceItemTypeName();
				source = null;
				int id = -1;
				if( null != itemTypeName && itemTypeName.length() != 0 ) {
					source = _defCache.getItemType( itemTypeName );
					if( null != source ) {
						xRel.setSourceItemTypeID (source.getItemTypeId());
					}
				}
			}
			// list holds the same objects as the caller's collection, so ids resolved above are
			// visible to the caller as well.
			list.addElement( xRel );
		}
		PDatastoreDefCacheICM defCache = _defCache;
		defineItemTypeRelation( list, (short) 1 );
	}  

	/**
	 * Delete (action 3) and update (action 2) pass the relations on unchanged, with no name lookup
	 * for the source item type id.
	 */
	public void delItemTypeRelation( DKItemTypeRelationDefICM itemTypeRelation ) throws DKException, Exception 
	{
		DKSequentialCollection collection = new DKSequentialCollection();
		collection.addElement( itemTypeRelation );
		PDatastoreDefCacheICM defCache = _defCache;
		defineItemTypeRelation( collection, (short) 3 );
	}  

	public void delItemTypeRelation( dkCollection collection ) throws DKException, Exception
	{
		PDatastoreDefCacheICM defCache = _defCache;
		defineItemTypeRelation( collection, (short) 3 );
	}  

	public void updateItemTypeRelation( DKItemTypeRelationDefICM itemTypeRelation ) throws DKException, Exception 
	{
		DKSequentialCollection collection = new DKSequentialCollection();
		collection.addElement( itemTypeRelation );
		PDatastoreDefCacheICM defCache = _defCache;
		defineItemTypeRelation( collection, (short) 2 );
	}  
	
	public void updateItemTypeRelation( dkCollection collection ) throws DKException, Exception 
	{
		PDatastoreDefCacheICM defCache = _defCache;
		defineItemTypeRelation( collection, (short) 2 );
	}  
	/** 
	 *  listItemTypeRelations
	 * 
	 *  Lists ItemTypeRelations
	 * 
	 *  @return DKsequentialCollection of relations
	 *
	 * @exception
	 *
	 * 	DKException
	 * 
	 */

	public dkCollection listItemTypeRelations() throws DKException, Exception
	{
		PDatastoreDefCacheICM defCache = _defCache;
		return (dkCollection)listItemTypeRelationByCaller( -1, 1, 
			0 );
	}

	/** 
	 *  retrieveItemTypeRelation
	 * 
	 *  Retrieves all relation definitions for a given parent itemtypeid
	 * 
	 *  @return DKsequentialCollection of relations
	 *
	 * @exception
	 *
	 * 	DKException
	 * 
	 */

	public dkCollection retrieveItemTypeRelation(int itemTypeId ) throws DKException, Exception
	{
		PDatastoreDefCacheICM defCache = _defCache;
		return (dkCollection) listItemTypeRelationByCaller( itemTypeId, 19, 
			0 );
	}

	/** 
	 *  retrieveItemTypeRelation
	 *
	 *  Retrieves one relation definition for a given parent itemtypeid
	 * 
	 *  @return DKItemTypeRelationDefICM
	 *
	 * @exception
	 *
	 * 	DKException
	 * 
	 */

	public DKItemTypeRelationDefICM retrieveItemTypeRelation(int itemTypeId, int sequence ) throws DKException, Exception
	{
		PDatastoreDefCacheICM defCache = _defCache;
		return (DKItemTypeRelationDefICM) listItemTypeRelationByCaller( itemTypeId, 20, 
			sequence );
	}
}
