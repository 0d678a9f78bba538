package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;

public class PItemTypeDefImpICM {
    private DKDatastoreICM _ds = null;
    private PDatastoreDefCacheICM _defCache = null;
    private PConnectHandleICM _icmHandle = null;
    private Connection _con = null;
    private boolean isLS_8_3 = true;
    private boolean isLSVersionRetrieved = false;
    /**
     * Replaced on every debug message, so it holds only the text of the last one built.
     */
    private StringBuffer SB = null;


    // Compares the item type relations of the definition with the ones stored in the datastore.
    // Stored relations missing from the definition go to deletedRelations, relations of the
    // definition missing from the datastore go to addedRelations, and relations present in both
    // but with different attributes go to updatedRelations. Returns true if anything differs.
    private boolean isITRelationModified( DKItemTypeDefICM pICM_item_type_def,
            dkCollection deletedRelations,
            dkCollection addedRelations,
            dkCollection updatedRelations )
            throws DKException,
            Exception {

        boolean bModified = false;

        // relations as defined in the item type definition
        dkCollection newRelations = pICM_item_type_def.getItemTypeRelations();
        // relations currently stored in the datastore
        dkCollection oldRelations = retrieveItemTypeRelation( pICM_item_type_def.getItemTypeId() );

        // If either collection is null, nothing is compared and false is returned, even when the
        // other side has relations.
        if( newRelations != null && oldRelations != null )
        {
            dkIterator newIter = newRelations.createIterator();
            dkIterator oldIter = oldRelations.createIterator();

            // stored relations which are no longer defined
            oldIter.reset();
            while( oldIter.more() )
            {
                boolean bFound = false;
                DKItemTypeRelationDefICM oldRel = ( DKItemTypeRelationDefICM ) oldIter.next();
                int lSourceId = oldRel.getSourceItemTypeID();
                String szSourceName = oldRel.getSourceItemTypeName();
                int lTargetId = oldRel.getTargetItemTypeID();
                String szTargetName = oldRel.getTargetItemTypeName();

                // Ids of 0 or less are resolved from the name through the definition cache. Names
                // that are null or empty are not looked up.
                if( lSourceId <= 0 && szSourceName != null && szSourceName.length() != 0 )
                    lSourceId = _defCache.retrieveID( ( short ) 2, szSourceName );
                if( lTargetId <= 0 && szTargetName != null && szTargetName.length() != 0 )
                    lTargetId = _defCache.retrieveID( ( short ) 2, szTargetName );
                // A relation whose source or target cannot be resolved to a positive id fails the
                // whole comparison with 3897.
                if( lSourceId <= 0 || lTargetId <= 0 )
                    throw new DKNotExistException( DKMessageICM.getMessage( 3897 ), 3897 );

                // Writes the resolved ids back into the stored relation object, so the comparison
                // passes below see ids rather than names.
                oldRel.setSourceItemTypeID( lSourceId );
                oldRel.setTargetItemTypeID( lTargetId );

                newIter.reset();
                while( newIter.more() )
                {
                    DKItemTypeRelationDefICM newRel = ( DKItemTypeRelationDefICM ) newIter.next();
                    int lNewSourceId = newRel.getSourceItemTypeID();
                    String szNewSourceName = newRel.getSourceItemTypeName();
                    int lNewTargetId = newRel.getTargetItemTypeID();
                    String szNewTargetName = newRel.getTargetItemTypeName();

                    if( lNewSourceId <= 0 && szNewSourceName != null && szNewSourceName.length() != 0 )
                        lNewSourceId = _defCache.retrieveID( ( short ) 2, szNewSourceName );
                    if( lNewTargetId <= 0 && szNewTargetName != null && szNewTargetName.length() != 0 )
                        lNewTargetId = _defCache.retrieveID( ( short ) 2, szNewTargetName );
                    if( lNewSourceId <= 0 || lNewTargetId <= 0 )
                        throw new DKNotExistException( DKMessageICM.getMessage( 3897 ), 3897 );

                    // The definition's relation objects are also changed in place. Their resolved
                    // ids stay set after this method returns.
                    newRel.setSourceItemTypeID( lNewSourceId );
                    newRel.setTargetItemTypeID( lNewTargetId );

                    // A relation is identified only by its source and target pair. Differences in
                    // the other attributes are handled by the third pass.
                    if( lSourceId == lNewSourceId && lTargetId == lNewTargetId )
                    {
                        bFound = true;
                        break;
                    }
                }

                // deletedRelations may be null. In that case the change is reported only through
                // the return value.
                if( bFound == false )
                {
                    if( deletedRelations != null )
                        deletedRelations.addElement( oldRel );
                    bModified = true;
                }
            }

            // defined relations which are not stored yet
            newIter.reset();
            while( newIter.more() )
            {
                boolean bFound = false;
                DKItemTypeRelationDefICM newRel = ( DKItemTypeRelationDefICM ) newIter.next();

                oldIter.reset();
                while( oldIter.more() )
                {
                    DKItemTypeRelationDefICM oldRel = ( DKItemTypeRelationDefICM ) oldIter.next();
                    if( newRel.getSourceItemTypeID() == oldRel.getSourceItemTypeID() &&
                            newRel.getTargetItemTypeID() == oldRel.getTargetItemTypeID() )
                    {
                        bFound = true;
                        break;
                    }
                }

                if( bFound == false )
                {
                    if( addedRelations != null )
                        addedRelations.addElement( newRel );
                    bModified = true;
                }
            }

            // relations present in both but with different attributes
            oldIter.reset();
            // Pairs found in both lists are compared attribute by attribute, and the definition's
            // version is collected as updated.
            while( oldIter.more() )
            {
                DKItemTypeRelationDefICM oldRel = ( DKItemTypeRelationDefICM ) oldIter.next();

                newIter.reset();
                while( newIter.more() )
                {
                    DKItemTypeRelationDefICM newRel = ( DKItemTypeRelationDefICM ) newIter.next();
                    if( oldRel.getSourceItemTypeID() == newRel.getSourceItemTypeID() &&
                            oldRel.getTargetItemTypeID() == newRel.getTargetItemTypeID() &&
                            !areEquals( oldRel, newRel ) )
                    {
                        if( updatedRelations != null )
                            updatedRelations.addElement( newRel );
                        bModified = true;
                        // At most one updated entry is recorded per stored relation. The entry
                        // added is the definition's version, not the stored one.
                        break;
                    }
                }
            }
        }

        return bModified;
    }


    /**
     * Two relations are equal when their ids and the five default attributes checked here match.
     * Any other fields are ignored.
     */
    private boolean areEquals( DKItemTypeRelationDefICM pRelation1,
            DKItemTypeRelationDefICM pRelation2 )
            throws DKException,
            Exception {

        if( pRelation1.getSourceItemTypeID() != pRelation2.getSourceItemTypeID() )
            return false;
        if( pRelation1.getTargetItemTypeID() != pRelation2.getTargetItemTypeID() )
            return false;
        if( pRelation1.getDefaultACLCode() != pRelation2.getDefaultACLCode() )
            return false;
        if( pRelation1.getDefaultCollCode() != pRelation2.getDefaultCollCode() )
            return false;
        if( pRelation1.getDefaultRMCode() != pRelation2.getDefaultRMCode() )
            return false;
        if( pRelation1.getDefaultPrefetchCollCode() != pRelation2.getDefaultPrefetchCollCode() )
            return false;
        if( pRelation1.getVersionControl() != pRelation2.getVersionControl() )
            return false;
        return true;
    }


    // aAction: 1 = add, 2 = update, 3 = delete
    int defineItemType( DKItemTypeDefICM pICM_item_type_def,
            short aAction )
            throws DKAlreadyExistException,
            DKSizeOutOfBoundsException,
            DKException,
            Exception {

       if( logger.isEnabled_debug() )
        logger.debug( "+ PItemTypeDefImpICM::defineItemType" +
                ",aAction = " + aAction +
                ", item type Name = " + pICM_item_type_def.getName() );

        // The version is fetched on the first call only while this flag is false, and the ACL
        // handling below depends on isLS_8_3.
        if( isLSVersionRetrieved == false )
        {
            getLSVer();
        }

        CallableStatement       cs          = null;

        // lDfltXDOClassId is the id of the default xdo class name
        int                 lDfltXDOClassId = 0;

        // lPriority is the default item type priority
        int                 lPriority = 0;

        // the id of the newly defined item type
        int                 lItemTypeId     = 0;
        int                 spRc            = 0;


        // the success flag of the stored procedure call
        boolean             success         = false;

        short               sAction = aAction;
        String              szItemTypeName = pICM_item_type_def.getName();
        String              szItemTypeDesc;

        ///////////////////////////////
        // validate the input
        //
        int nameCheck = _defCache.isValidName( szItemTypeName );
        // Each non-zero name check result maps to its own usage error. Any other value is
        // accepted.
        if( nameCheck == 1 )
            throw new DKUsageError( DKMessageICM.getMessage( 4150 ), 4150 );
        if( nameCheck == 2 )
            throw new DKUsageError( DKMessageICM.getMessage( 3940 ), 3940 );
        if( nameCheck == 3 )
            throw new DKUsageError( DKMessageICM.getMessage( 4153 ), 4153 );

	szItemTypeDesc = pICM_item_type_def.getDescription();

	// if item type desc is empty, use item type name
	if (szItemTypeDesc == null ||
		(szItemTypeDesc != null && szItemTypeDesc.length() == 0)) {
		pICM_item_type_def.setDescription(szItemTypeName);		
		szItemTypeDesc = szItemTypeName;
	}

	// set up class information for each key word in the list
	PUtilICM.setClassForKeyWords( ( short ) 2,
			pICM_item_type_def.descriptionsMapForAddUpdate() );


        // default ACL flag
        int sItemLevelACLFlag = pICM_item_type_def.getItemLevelACLFlag();
        // datastore ID of the default item type ACL name
        int lItemTypeACLCode = pICM_item_type_def.getItemTypeACLCode();
        // default resource manager code
        short sDfltRMCode = pICM_item_type_def.getDefaultRMCode();
        // default collection code
        short sDfltCollCode = pICM_item_type_def.getDefaultCollCode();
        // default prefetch collection code
        short sDfltPrefetchCollCode = pICM_item_type_def.getDefaultPrefchCollCode();

        // item type class
        short sItemTypeClass = pICM_item_type_def.getClassification();

        // default retention unit code
        short sDfltRetentionUnit = pICM_item_type_def.getDefaultRetentionUnit();
        // default item retention period
        int lDfltItemRetention = pICM_item_type_def.getDefaultItemRetention();

        // id of the default xdo class name
        lDfltXDOClassId = pICM_item_type_def.getXDOClassID();

        // name of the process associated with the item type
        String szAutoLinkProcName = pICM_item_type_def.getProcessName();
        // default item type priority
        lPriority = pICM_item_type_def.getDefaultPriority();

        // default ACL option
        short sDfltACLChoice = pICM_item_type_def.getDefaultACLChoice();

        // fold the default ACL choice into the item level ACL flag and make sure the ACL is valid
        if( isLS_8_3 == true )
        {
            // -1 means no choice was given and is sent as 0.
            if( sDfltACLChoice == -1 )
                sDfltACLChoice = 0;

            // Packs the default ACL choice above bit 0 and keeps the item level ACL flag in bit 0.
            // For example, choice 1 and flag 1 give (1 << 1) | 1 = 3. The result is later narrowed
            // to a short for parameter 15.
            sItemLevelACLFlag = ( sDfltACLChoice << 1 ) | sItemLevelACLFlag; 

            // A -1 ACL code is rejected only for add and update. A delete proceeds with it.
            if( lItemTypeACLCode == -1 )
                if( ( sAction == 1 ) ||
                    ( sAction == 2 ) )
                {
                   if( logger.isEnabled_error() )        
                    logger.error( "PItemTypeDefImpICM: ->defineItemType : ACL code is -1, invalid ACL name specified : " +
                            pICM_item_type_def.getItemTypeACLName() );
                    throw new DKException( DKMessageICM.getMessage( 3670 ), 3670 );
                }
        }
        else if( sDfltACLChoice != -1)
        {
            // Outside the isLS_8_3 path, setting any default ACL choice is an error. Only -1 is
            // accepted.
            throw new DKException( DKMessageICM.getMessage( 7235 ), 7235 );
        }

        // get auto link enabled flag
        short sAutoLinkEnable = 0;
        if( pICM_item_type_def.getAutoLinkEnable() )
            sAutoLinkEnable = 1;
        else
            sAutoLinkEnable = 0;

        // default value for the auto link stored procedure call
        short    sAutoLinkSMS = pICM_item_type_def.getAutoLinkSMS();

        // default threshold for segments
        int lSegmentThreshold = 0;

        // default threshold for partitions
        int lPartitionThreshold = 0;

        // version control default option
        short sVersionControl = pICM_item_type_def.getVersionControl();

        // default number of minor versions to be kept
        short sVersionMax = pICM_item_type_def.getVersionMax();

        // item type ID number (assigned at definition time)
        lItemTypeId = pICM_item_type_def.getItemTypeId();

        // item event flag (used internally)
        short sItemEventFlag = pICM_item_type_def.getItemEventFlag();


        // only XDO related item type classes (1 and 3) keep an XDO class
        if( sItemTypeClass != 1 && sItemTypeClass != 3 )
        {
            // Clears the XDO class id both locally and in the definition, so a class set on
            // another classification is dropped.
            lDfltXDOClassId = 0;
            pICM_item_type_def.setXDOClassID( 0 );
        }
        else
        {
            DKXDOClassificationDefICM xdoClass;
            // An id of 0 means the class is looked up by name. Otherwise the id takes precedence
            // and the name is ignored.
            if( lDfltXDOClassId == 0 )
                xdoClass = _defCache.getXDOClass( pICM_item_type_def.getXDOClassName() );
            else
                xdoClass = _defCache.getXDOClass( lDfltXDOClassId );

            if( xdoClass == null )
                throw new DKUsageError( DKMessageICM.getMessage( 3930 ), 3930 );

            // Overwrites the definition's XDO fields with the cached class, so the Java class
            // name, id and name always agree with each other.
            pICM_item_type_def.setJavaXDOClassName( xdoClass.getJavaXdoClassName() );
            pICM_item_type_def.setXDOClassID( xdoClass.getId() );
            pICM_item_type_def.setXDOClassName( xdoClass.getName() );
            lDfltXDOClassId = xdoClass.getId();
        }

        if( sAction == 1 )
        {
            // For add, any id already in the definition is discarded and the procedure assigns a
            // new one.
            lItemTypeId = 0;
        }
        else if( ( sAction == 3 ) ||
                ( sAction == 2 ) )
        {
            // Only a negative id is resolved from the name. An id of 0 is passed to the procedure
            // unchanged.
            if( lItemTypeId < 0 )
            {
                lItemTypeId = _defCache.retrieveID( ( short ) 2, szItemTypeName );
                if( lItemTypeId < 0 )
                    throw new DKNotExistException( DKMessageICM.getMessage( 3886 ), 3886 );
            }

            // item types with an id below 1000 are local and may not be deleted
            if( lItemTypeId < 1000 &&
                    ( sAction == 3 ) )
            {
                throw new DKException( DKMessageICM.getMessage( 3890 ), 3890 );
            }
        }              

        ////////////////////////////////////////////////////////////////

        try
        {
                // Every path out of this block either commits after a zero return code or rolls
                // back in the catch.
                startImplicitTransaction();
                prepareConnection();

                // Parameters are set from 10 upward, in the procedure's declared order.
                cs = ((PConnectionICM) _con).prepareCallByName(
                        "ICMDEFINEITEMTYPE", PDBCallSpecICM.callSpec );

                PSpParmICM procedureParms = new PSpParmICM( cs, _icmHandle, true /*bConnectStoredProc*/ );

                //////////////////////////////////////////
                //
                // Register OUT parameter
                //
                //////////////////////////////////////////////////////////
                cs.registerOutParameter( 29, java.sql.Types.INTEGER );
                /////////////////////////////////////////////////////////

                cs.setShort( 10, sAction );
                cs.setString( 11, _icmHandle.languageCode() );
                cs.setString( 12, szItemTypeName );
                cs.setString( 13, szItemTypeDesc );
                cs.setShort( 14, sItemTypeClass );
                cs.setShort( 15, ( short ) sItemLevelACLFlag );
                cs.setInt( 16, lItemTypeACLCode );
                cs.setShort( 17, sDfltRMCode );
                cs.setShort( 18, sDfltCollCode );
                cs.setShort( 19, sDfltPrefetchCollCode );
                cs.setShort( 20, sDfltRetentionUnit );
                cs.setInt( 21, lDfltItemRetention );
                cs.setInt( 22, lDfltXDOClassId );
                cs.setShort( 23, ( short ) sAutoLinkEnable );
                cs.setShort( 24, sAutoLinkSMS );
                // Segment and partition thresholds are always sent as 0.
                cs.setInt( 25, lSegmentThreshold );
                cs.setInt( 26, lPartitionThreshold );
                cs.setShort( 27, sVersionControl );
                cs.setShort( 28, sVersionMax );
                // Parameter 29 is both input and output. The procedure sends back the final item
                // type id, which replaces lItemTypeId and becomes the return value.
                cs.setInt( 29, lItemTypeId );
                cs.setShort( 30, sItemEventFlag );
                cs.setString( 31, szAutoLinkProcName );
                cs.setInt( 32, lPriority );
   
                if( logger.isEnabled_debug() )
                {
                    SB = new StringBuffer(800)
                    .append( "   PItemTypeDefImpICM::defineItemType" )
                    .append( ", sAction " )
                    .append( sAction )
                    .append( ", Language code = " )
                    .append( _icmHandle.languageCode() )
                    .append( ",  szItemTypeName = " )
                    .append( szItemTypeName )
                    .append( ",  szItemTypeDesc = " )
                    .append( szItemTypeDesc )
                    .append( ",  sItemTypeClass = " )
                    .append( sItemTypeClass )
                    .append( ",  sItemLevelAclFlag = " )
                    .append( sItemLevelACLFlag )
                    .append( ",  lItemTypeAclCode = " )
                    .append( lItemTypeACLCode )
                    .append( ",  sDfltRmCode = " )
                    .append( sDfltRMCode )
                    .append( ",  sDfltCollCode = " )
                    .append( sDfltCollCode )
                    .append( ",  sDfltPrefetchCollCode = " )
                    .append( sDfltPrefetchCollCode )
                    .append( ",  sDfltRetentionUnit = " )
                    .append( sDfltRetentionUnit )
                    .append( ",  lDfltItemRetention = " )
                    .append( lDfltItemRetention )
                    .append( ",  lDfltXDOClassID = " )
                    .append( lDfltXDOClassId )
                    .append( ",  sAutoLinkEnable = " )
                    .append( sAutoLinkEnable )
                    .append( ",  sAutoLinkSMS = " )
                    .append( sAutoLinkSMS )
                    .append( ",  lSegmentThreshold = " )
                    .append( lSegmentThreshold )
                    .append( ",  lPartitionThreshold = " )
                    .append( lPartitionThreshold )
                    .append( ",  sVersionControl = " )
                    .append( sVersionControl )
                    .append( ",  sVersionMax = " )
                    .append( sVersionMax )
                    .append( ",  lItemTypeId = " )
                    .append( lItemTypeId )
                    .append( ",  sItemEventFlag = " )
                    .append( sItemEventFlag )
                    .append( ",  szProcessName = " )
                    .append( szAutoLinkProcName )
                    .append( ",  lDfltPriority = " )
                    .append( lPriority );
                    
                    logger.debug( SB.toString() );
                  
                }

                // Only spRc decides the outcome below. The success flag is only logged.
                success = _ds.callSP( procedureParms );

                spRc = procedureParms.returnCode();

                ////////////////////////////////////////////////////////////////
                //
                // Retrieve OUT parameters
                //
                ////////////////////////////////////////////////////////////////
                lItemTypeId = cs.getInt( 29 );
                /////////////////////////////////////////////////////////////////

                if( logger.isEnabled_debug() )
                { 
                    SB = new StringBuffer(120)
                    .append( "  PItemTypeDefImpICM: after SP call, Success = " )
                    .append( success )
                    .append( ", spRC = " )
                    .append( spRc )
                    .append( ", item type id = " )
                    .append( lItemTypeId );
                    logger.debug( SB.toString() );
                    
                }
                
                // The statement is closed before the commit. Close failures are ignored so they
                // cannot stop the commit.
                if( spRc == 0 )
                {
                    try
                    {
                        if( cs != null )
                        {
                            cs.close();
                            cs = null;
                        }
                    }
                    catch( Exception ignore )
                    {
                        // ignore
                    }

                    commitImplicitTransaction();
                }
                else
                {
                    String sc = procedureParms.getState();
                    int icmRc = procedureParms.extReturnCode();
                    // These procedure codes mean the item type already exists, and the message
                    // includes the item type name.
                    if( spRc == 7351 ||
                            spRc == 7010 ||
                            spRc == 7027 )
                        throw new DKAlreadyExistException( DKMessageICM.getMessage( 4012, spRc ) + "( " + szItemTypeName + " )"
                                                                     ,4012, sc, spRc );

                    else if( spRc == 7914 )
                        throw new DKAlreadyExistException( DKMessageICM.getMessage( 4012, spRc ) + "( " + szItemTypeName + " )"
                                                                     ,4012, sc, spRc );

                    else if( spRc == 7355 )
                        throw new DKUsageError( DKMessageICM.getMessage( 3718, spRc ),3718, sc, spRc );

                    else if( spRc == 7354 )
                        throw new DKUsageError( DKMessageICM.getMessage( 3717, spRc ),3717, sc, spRc );

                    else if( spRc == 7187 )
                        throw new DKUsageError( DKMessageICM.getMessage( 3889, spRc ),
                                3889, sc, spRc );

                    else if( sAction == 1 )
                    {
                        // A -670 extended code on add is reported as a size error. Every other
                        // failure falls back to a generic error for the action.
                        if( icmRc == -670 )
                            throw new DKSizeOutOfBoundsException( DKMessageICM.getMessage( 5195, spRc ),
                                    5195, sc, spRc );
                        else
                            throw new DKException( DKMessageICM.getMessage( 3887, spRc ),
                                       3887, sc, spRc );
                    }
                    else if( sAction == 3 )
                        throw new DKException( DKMessageICM.getMessage( 3888, spRc ),
                                   3888, sc, spRc );

                    else if( sAction == 2 )
                        throw new DKException( DKMessageICM.getMessage( 3889, spRc ),
                                   3889, sc, spRc );
                }

                // Runs only after the commit above. For add and update, any non-zero return code
                // has already thrown, so keywords are persisted only for an item type that was
                // stored, using the id returned by the procedure.
                if( ( sAction == 1 ) ||
                        ( sAction == 2 ) )
                    PUtilICM.persistNLSKeyWords( _ds, lItemTypeId, ( short ) 2, pICM_item_type_def.descriptionsMapForAddUpdate() );
        }
        catch( Exception e )
        {
            try
            {
                if( cs != null )
                {
                    cs.close();
                    cs = null;
                }
            }
            catch( Exception ignore )
            {
                // ignore
            }
            rollbackImplicitTransaction();
            // DKException subclasses are rethrown unchanged. Any other exception is logged and
            // wrapped, keeping only its message.
            if( e instanceof DKException )
                throw e;
            else
            {
                logger.error( PDKLogUtil.format_msg_exception( e ) );
                throw new DKException( e.getMessage() );
            }
        }

        // The keyword cache is touched only if item type keywords are cached. Add and delete
        // change the entries for both classes 2 and 18, and update leaves them as they are.
        if( _defCache.isItemTypeDefKeywordCached() )
        {
            if( sAction == 1 )
            {
                _defCache.addToKeywordCache( ( short ) 2,
                                             lItemTypeId,
                                             szItemTypeName );
                _defCache.addToKeywordCache( ( short ) 18,
                                             lItemTypeId,
                                             szItemTypeName );
            }
            else if( sAction == 3 )
            {
                _defCache.removeFromKeywordCache( ( short ) 2,
                                                  lItemTypeId,
                                                  szItemTypeName );
                _defCache.removeFromKeywordCache( ( short ) 18,
                                                  lItemTypeId,
                                                  szItemTypeName );
            }
        }

       if( logger.isEnabled_debug() )
        logger.debug( "- PItemTypeDefImpICM::defineItemType" +
               ", return item type id = " + lItemTypeId );
        // Returns the id reported by the procedure, which for add is the newly assigned one.
        return lItemTypeId;

    }  // end of itemtypedef
}
