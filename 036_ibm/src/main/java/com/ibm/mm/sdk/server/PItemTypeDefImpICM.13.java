package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeRelationDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs item type definition and lookup work through stored procedures on the ICM connection of
 * _ds, each inside an implicit transaction: resources are closed, then the transaction is
 * committed on success or rolled back on error.
 */
public class PItemTypeDefImpICM {

  private DKDatastoreICM  _ds         = null;
  private PDatastoreDefCacheICM  _defCache   = null;
  /**
   * Component type id to component type definition, filled lazily from the first parent given to
   * getCompTypeHashTable and never rebuilt afterwards.
   */
  private Hashtable _hCompUpdate    = null;


  private PConnectHandleICM _icmHandle = null;
  /**
   * Overwritten with the current ICM connection at the start of each call, so it only ever holds
   * the most recently used handle.
   */
  private Connection _con = null;
 
  /**
   * Sends every relation in relList to ICMDEFITEMTYPEREL in a single call. Action 1 and 2 send the
   * full default settings of each relation, and any other action sends only the source and target
   * ids. On a nonzero return code, action 1 maps to message 4006, 2 to 4007 and 3 to 4008.
   */
  public void defineItemTypeRelation(dkCollection relList,
    short   action)
    throws DKException, Exception 
  {
    if (logger.isEnabled_trace_entry_exit()) 
      logger.trace_entry_exit("+ PItemTypeDefImpICM:defineItemTypeRelation");      

    int sourceItemTypeID = 0;
    int targetItemTypeID = 0;
    short defaultRMCode = 0;
    short defaultCollCode = 0;
    int defaultACLCode = 0;
    short defaultPrefetchCollCode = 0;
    short versionControl = 0;
    int returnCode = 0;
    CallableStatement cstmt = null;
    
    // start a transaction
    PTxManagerICM txMgr = _ds.txManager();
    try {
	  txMgr.startImplicitTx();

      _con = (Connection) _ds.handle("ICM").handle();
      cstmt = ((com.ibm.mm.sdk.internal.sql.PConnectionICM) _con).prepareCallByName(
        "ICMDEFITEMTYPEREL",
        PDBCallSpecICM.callSpec );
      PSpParmICM spMan = new PSpParmICM(cstmt, _icmHandle, true);
  
      short  totNumRel = 0;
      // The relation count goes to the procedure separately from the stored values, so it must
      // match the number of relations iterated. An empty list still calls the procedure with a
      // count of 0.
      totNumRel = (short)relList.cardinality();
      dkIterator relListIter = relList.createIterator();

      boolean isPart = false;
     
      while (relListIter.more()) {
        DKItemTypeRelationDefICM relDef =
          (DKItemTypeRelationDefICM) relListIter.next();
        sourceItemTypeID = relDef.getSourceItemTypeID();
        targetItemTypeID = relDef.getTargetItemTypeID();
        // Every target must be a part item type. One non-part target aborts the whole batch with
        // 4024 before the procedure runs, and the catch below rolls back.
        isPart = isPartItemType(targetItemTypeID);
        if (!isPart) {
	      String errMsg = DKMessageICM.getMessage(4024);	
           throw new DKUsageError(errMsg,4024);
        }

        defaultRMCode = relDef.getDefaultRMCode();
        defaultCollCode = relDef.getDefaultCollCode();
        defaultACLCode = relDef.getDefaultACLCode();
        defaultPrefetchCollCode = relDef.getDefaultPrefetchCollCode();
        versionControl = relDef.getVersionControl();

        // Each relation starts with the same 1055 marker, followed by its values in a fixed order
        // that the procedure reads positionally. Changing the order or count of store calls
        // changes how every later relation is read.
        if ( action == 1 || action == 2 ) {
          // place all relation parameters in a SP parameter manager object
          spMan.store((short) 96, 1055);
          spMan.store((short) 55,    sourceItemTypeID);
          spMan.store((short) 55,    targetItemTypeID);
          spMan.store((short) 88,    defaultRMCode);
          spMan.store((short) 27,    defaultCollCode);
          spMan.store((short) 136,    defaultACLCode);
          spMan.store((short) 27,    defaultPrefetchCollCode);
          spMan.store((short) 148, versionControl);
        }
        else {
          // other actions only need the source and target item type ids
          spMan.store((short) 96, 1055);
          spMan.store((short) 55,    sourceItemTypeID);
          spMan.store((short) 55,    targetItemTypeID);
        }
      }

      cstmt.setShort(10, action);
      cstmt.setShort(11, totNumRel);
      // declare that clob parameter values are included for stored proc
      spMan.setLobParameters(12);  
      // execute stored procedure.  
      _ds.callSP(spMan);
         
      returnCode = spMan.returnCode();
      int extReturnCode = spMan.extReturnCode();
      if (returnCode == 0)
      {
        try {
          if (cstmt != null) {
            // The statement is closed before the commit, so a close failure is swallowed and
            // cannot keep the transaction from committing.
            cstmt.close();
            cstmt = null;
          }
        } catch (Exception e1) {
        }

        txMgr.commitImplicitTx();
      }
      else
      {
        String sqlState = spMan.getState();

        switch (returnCode)
        {
          case 7123:
              throw new DKUsageError (DKMessageICM.getMessage (
                3657, returnCode), 3657,
                sqlState, returnCode);  
          case 7913:	  
	    // The inserts use the loop variables, which still hold the values of the last relation in
	    // the list, not necessarily the relation the procedure rejected.
	    if(extReturnCode == -530){
	      DKLogMessageInserts errInserts = new com.ibm.mm.sdk.logtool.DKLogMessageInserts();
 	      errInserts.insert (new Integer(sourceItemTypeID).toString());
	      errInserts.insert (new Integer(targetItemTypeID).toString());
	      errInserts.insert (new Integer(defaultRMCode).toString());
	      errInserts.insert (new Integer(defaultCollCode).toString());
	      errInserts.insert (new Integer(defaultPrefetchCollCode).toString());
              throw new DKUsageError (DKMessageICM.getMessage(
                5395), 5395, errInserts);
	    }
	    break;
          default:
            break;
        }

        if ( action == 1 )
          throw new DKException (
            DKMessageICM.getMessage (
            4006, returnCode), 4006,
            sqlState, returnCode);
        else if ( action == 3 )
          throw new DKException (
            DKMessageICM.getMessage (
            4008, returnCode), 4008,
            sqlState, returnCode);
        else if ( action == 2 )
          throw new DKException (
            DKMessageICM.getMessage (
            4007, returnCode), 4007,
            sqlState, returnCode);
      }          
    }
    // ---------------------------------------------------
    // Error handling
    // ---------------------------------------------------
    catch (Exception e) {
	  try {
        if (cstmt != null) {
          cstmt.close();
         cstmt = null;
        }
      } catch (Exception e1) {
      }
      rollbackImplicitTransaction();
      // DKException and its subclasses pass through unchanged. Any other exception is logged and
      // rewrapped with its message only, so its type and stack are lost to the caller.
      if( e instanceof DKException) {
        throw e;
      } else {
        logger.error( PDKLogUtil.format_msg_exception(e));
		throw new DKException (e.getMessage());
      }
    }		      
    if (logger.isEnabled_trace_entry_exit()) 
      logger.trace_entry_exit("- PItemTypeDefImpICM:defineItemTypeRelation");      
  }

 
  /**
   * A null definition counts as not a part. The cache is consulted only when it is on and item
   * types have already been retrieved, otherwise the definition is fetched through getItemType.
   */
  private boolean isPartItemType(int partId) throws DKException, Exception{
     
	DKItemTypeDefICM it = null;
	boolean useApp = false;
    
	if(_defCache.cacheIsOn() && _defCache.isItemTypesRetrieved()){
      it = _defCache.getItemType(partId);
	}
	else{
      it = getItemType(partId);
	}
      
    // classification 3 marks a part item type
    if(it != null){
      if(it.getClassification() == 3)
        useApp = true;
      else
        useApp = false;
    }
    else
      useApp = false;
      
    return useApp;
  }
  
  /**
   * The caller code picks the shape of the result. 1 returns every relation row as a collection.
   * 19 returns a collection of the rows whose source equals itemTypeSourceID. 20 returns a single
   * relation for the exact source and target pair, or null. Any other code returns null.
   */
  public Object listItemTypeRelationByCaller(int itemTypeSourceID,
    int caller,
    int itemTypeTargetID)
    throws DKException, Exception
  {
    if (logger.isEnabled_trace()) 
      logger.trace(
        "  PItemTypeDefImpICM::listItemTypeRelationByCaller -> srcItemTypeID = " + 
        itemTypeSourceID + ", tgtItemTypeID = " + itemTypeTargetID   + ", caller = " 
        + caller);

    CallableStatement  cstmt = null;
    ResultSet          rs  = null;
    dkCollection       objColl = null;
    Object             ret     = null;
  
    int   returnCode = 0;
    int   extReturnCode = 0;

    // start a transaction
    PTxManagerICM txMgr = _ds.txManager();
    try {
	  txMgr.startImplicitTx();

      _con = (Connection) _ds.handle("ICM").handle();
      cstmt = ((com.ibm.mm.sdk.internal.sql.PConnectionICM) _con).prepareCallByName(
        "ICMLISTITEMTYPEREL",
        PDBCallSpecICM.callSpec );
      PSpParmICM spMan = new PSpParmICM(cstmt, _icmHandle, false);
 
      cstmt.setInt(10, itemTypeSourceID);
      cstmt.setInt(11, itemTypeTargetID); 
 
      // Perform the loading of all collection objects
      boolean resultSetExpected = _ds.callSP(spMan);

      returnCode = spMan.returnCode();
      extReturnCode = spMan.extReturnCode();
      
      if(returnCode != 0){
        String sqlState = spMan.getState(); 

        switch (returnCode)
        {
          // 3657 is reported as a usage error, and every other nonzero return code as message
          // 4005.
          case 3657:
            throw new DKUsageError (
              DKMessageICM.getMessage (
              3657, returnCode), 3657,
              sqlState, returnCode);
          default:            
            throw new DKException (
              DKMessageICM.getMessage(4005, returnCode), 
              4005,sqlState, returnCode); 
        }
      }

      // parse result set if returned expected
      objColl = null;
      
      if (resultSetExpected) {
        rs = cstmt.getResultSet();
        rs.getMetaData().getColumnCount();
  
        switch (caller)
        {
        	case 1:
			{			
                objColl =  new DKSequentialCollection();
							
				// create relation definitions and populate into collection
				while (rs.next()){
					DKItemTypeRelationDefICM obj = new DKItemTypeRelationDefICM(_ds);

              		// Result columns are read in this order: source id, target id, RM code,
              		// collection code, ACL code, prefetch collection code, version control.
              		obj.setSourceItemTypeID(rs.getInt(1));
					obj.setTargetItemTypeID(rs.getInt(2));
					obj.setDefaultRMCode(rs.getShort(3));
               		obj.setDefaultCollCode(rs.getShort(4));
                    obj.setDefaultACLCode(rs.getInt(5));
                    obj.setDefaultPrefetchCollCode(rs.getShort(6));
                    obj.setVersionControl(rs.getShort(7));
					
					objColl.addElement(obj);
				} // while rs.next()
        
				ret = (Object)objColl;
				break;
			}
              
          case 19:
            objColl =  new DKSequentialCollection();
	    while (rs.next()){
              if(itemTypeSourceID == rs.getInt(1))
	      {
                DKItemTypeRelationDefICM obj = new DKItemTypeRelationDefICM(_ds);
		obj.setSourceItemTypeID(rs.getInt(1));
		obj.setTargetItemTypeID(rs.getInt(2));
		obj.setDefaultRMCode(rs.getShort(3));
		obj.setDefaultCollCode(rs.getShort(4));
		obj.setDefaultACLCode(rs.getInt(5));
		obj.setDefaultPrefetchCollCode(rs.getShort(6));
         	obj.setVersionControl(rs.getShort(7));
		objColl.addElement(obj);
              }
            }
	    ret = objColl;
            break;
  
          case 20:
            DKItemTypeRelationDefICM relObj = null;

	    while (rs.next()){
             // Every row is scanned without stopping, so if several rows match, the last one is
             // returned.
             if((rs.getInt(1) == itemTypeSourceID)
               && (rs.getInt(2) == itemTypeTargetID))
              {
                relObj = new DKItemTypeRelationDefICM(_ds);
		relObj.setSourceItemTypeID(rs.getInt(1));
		relObj.setTargetItemTypeID(rs.getInt(2));
		relObj.setDefaultRMCode(rs.getShort(3));
		relObj.setDefaultCollCode(rs.getShort(4));
		relObj.setDefaultACLCode(rs.getInt(5));
		relObj.setDefaultPrefetchCollCode(rs.getShort(6));
         	relObj.setVersionControl(rs.getShort(7));
              }
            }
	    ret = relObj;
            break;
  
          default:
            break;
        }      
      }

      try
      {
         if(rs != null)
	 {
	    rs.close();
         }
      }
      catch(Exception e1)
      {
      }
      try
      {
         if(cstmt != null){ 
  	    cstmt.close();
         }
      }
      catch(Exception e1)
      {
      }

      txMgr.commitImplicitTx();
      
      return ret;
    } 
    catch (Exception e) {
      try {
	if (rs != null) {
	  rs.close();
	  rs = null;
	}
      } catch (Exception e1) {
      }
      try {
	if (cstmt != null) {
          cstmt.close();
	  cstmt = null;
	}
      } catch (Exception e1) {
      }
	  
      rollbackImplicitTransaction();
      if( e instanceof DKException) {
        throw e;
      } else {
	logger.error(PDKLogUtil.format_msg_exception(e));
	throw new DKException (e.getMessage());
      }
    } 
  } // listItemTypeRelationByCaller

  private void rollbackImplicitTransaction() throws Exception{
	_ds.txManager().rollbackImplicitTx();
  }
  
  private void prepareConnection() throws Exception{
      _con = (Connection) _ds.handle("ICM").handle();
	  _con.setAutoCommit(false);
  }
	
  private void startImplicitTransaction() throws Exception{
	_ds.txManager().startImplicitTx();
  }

  private void commitImplicitTransaction() throws Exception{
	 _ds.txManager().commitImplicitTx();
  }

  /*******************************************************************************
  *  FUNCTION:                    getCompTypeFromItemType
  *
  *  DESCRIPTION:
  *    Private function for getting CompType object by itemType.
  ********************************************************************************/
  private DKComponentTypeDefICM getCompTypeFromItemType
  (
    DKComponentTypeDefICM compTypeParent,
    int   itemTypeID
  )
  throws DKException, Exception, DKUsageError
  {
    // Get the component type for 'itemTypeID'
    if ( null == _hCompUpdate )
      getCompTypeHashTable(compTypeParent);

    DKComponentTypeDefICM compType;
    compType = (DKComponentTypeDefICM)(_hCompUpdate.get (new Integer(itemTypeID)));
    return compType;
  }

  /*******************************************************************************
  *  FUNCTION:                    getCompTypeHashTable
  *
  *  DESCRIPTION:
  *    Private function for registering the given component type and all its
  *    nested sub-entities in the component type hash table, keyed by id.
  ********************************************************************************/
  private Hashtable getCompTypeHashTable
  (
    DKComponentTypeDefICM compTypeParent
  )
  throws DKException, Exception, DKUsageError
  {
    Vector   compTypeVector;
    // The parent is added only when the table is created. Recursive calls reach here with the
    // table already present and add nothing for themselves, because their caller put them in the
    // loop below.
    if (_hCompUpdate == null)
    {
      _hCompUpdate = new Hashtable();
      _hCompUpdate.put(new Integer(compTypeParent.getComponentTypeId()), compTypeParent);
    }

    // A null return means nothing more was added below this parent, not that the table is empty.
    // Callers read _hCompUpdate directly.
    if (!compTypeParent.hasSubEntities())
      return null;

    compTypeVector = compTypeParent.getSubEntitiesFromMemory();

    if((compTypeVector == null) ||
      (compTypeVector.size() == 0))
    {
      return null;
    }

    int i=0;

    for(i=0; i<compTypeVector.size(); i++)
    {
      DKComponentTypeDefICM compType = (DKComponentTypeDefICM)compTypeVector.elementAt(i);
      Integer compId = new Integer (compType.getComponentTypeId());

      // Put element in the hash
      _hCompUpdate.put(compId, compType);

      // we have to consider nested-parts. recursively retrieve parts.
      getCompTypeHashTable(compType);
    }

    return _hCompUpdate;
  }
	/**
		Get the item type names

    	@param type
		2 = all item types
		3 = item types with a code below 1000
		4 = part types
		any other value = item types with a code of 1000 or more

		@return an array of item type names

		@exception DKException or its derivatives
	*/

	public String[] listItemTypeNames (int type)
    throws DKException, Exception, DKUsageError
  {
    if (logger.isEnabled_debug()) 
      logger.debug("+ PItemTypeDefImpICM::listItemTypeNames");      

    String[]        theNameArray = null;
    int             spType = 2;
    Vector names = new Vector();
 
    CallableStatement cstmt = null;
    ResultSet rs  = null;
    try {
      startImplicitTransaction();
      PSpParmICM spParmMgr = prepareGetItemTypeSP(null, (short)spType, -1);
      cstmt = spParmMgr.statement();
      executeGetItemTypeSP(spParmMgr);
      rs = cstmt.getResultSet();

      // Columns used are 1 name, 3 item type code and 4 classification, where classification 3
      // marks a part type.
      while(rs.next()){
		int	itemTypeCode = rs.getInt(3);
		short classification = rs.getShort(4);				
		switch(type){
			case 2:
				names.addElement(new String(rs.getString(1)));
				break;
			case 3:
				if(itemTypeCode < 1000)
					names.addElement(new String(rs.getString(1)));
				break;
			case 4:
				if(classification == 3)
					names.addElement(new String(rs.getString(1)));
				break;
			default:
				if(itemTypeCode >= 1000)
					names.addElement(new String(rs.getString(1)));
				break;		
		}
	  }


         try
         {
           if(rs != null){
              rs.close();
              rs = null;
           }
           if(cstmt != null){
              cstmt.close();
              cstmt = null;
           }
         }
         catch(Exception e1){}
 
         commitImplicitTransaction();
     } 
      catch (DKException e) {
         try
         {
            if(rs != null){
               rs.close();
               rs = null;
            }
            if(cstmt != null){
               cstmt.close();
               cstmt = null;
            }
         }
         catch(Exception e1){}
         rollbackImplicitTransaction();	
		 if( e instanceof DKException) {
			throw e;
		 } else {
			logger.error( PDKLogUtil.format_msg_exception(e));
			throw new DKException (e.getMessage());
		 }
     } 
     int len = names.size();
     theNameArray = new String[len];
     // Filled from the end, but each index gets the element of the same index, so the array keeps
     // result set order.
     for(int i=len; --i>=0; )
      theNameArray[i] = (String)names.elementAt(i);
  
     names.clear();
	   
	 if (logger.isEnabled_debug()) 
        logger.debug("- PItemTypeDefImpICM::listItemTypeNames");      

     return theNameArray;
  }

	/**
		Get the item type view names
		@param type
				1 = views with an id of 1000 or more
				2 = all views
				3 = views with an id below 1000
				4 = views of part types
		@return an array of item type view names

		@exception DKException or its derivatives
	*/
	public String[] listItemTypeViewNames (int type)
    throws DKException, Exception, DKUsageError
  {
    if (logger.isEnabled_debug()) 
      logger.debug("+ PItemTypeDefImpICM::listItemTypeViewNames");      

    String[]        theNameArray = null;
    int             spType = 66;


  	Vector names = new Vector();


	
    CallableStatement cstmt = null;
    ResultSet rs  = null;
    try {
      startImplicitTransaction();
      PSpParmICM spParmMgr = prepareGetItemTypeSP(null, (short)spType, -1);
      cstmt = spParmMgr.statement();
      executeGetItemTypeSP(spParmMgr);
      rs = cstmt.getResultSet();
	  // Despite its name, this holds the item type id from column 3 while the first result set is
	  // read, and the view's column 2 value in the second.
	  int	itemClass = 0;
	  Vector	partIds = new Vector();
	  //get part type ids
      while(rs.next()){
      	//get itemtypeid
      	itemClass = rs.getInt(3);
      	short classification = rs.getShort(4);
		if(classification == 3){
			partIds.addElement(new Integer(itemClass));
		}
	  }      
      // The procedure returns two result sets: item types first, then views. The part ids have to
      // be collected before moving on, because reading the views replaces rs.
      cstmt.getMoreResults();
      rs = cstmt.getResultSet();
      
      int	viewID = 0;
      String	viewName = null;
      //collect the view names
      while(rs.next()){
      	viewID = rs.getInt(1);
      	itemClass = rs.getInt(2);
      	// The name is looked up from the cache by the column 2 value, not by the view id in column
      	// 1.
      	viewName = _defCache.retrieveName((short) 18, itemClass);
		switch(type){
			case 1:
				if((itemClass >= 1000)&& nameIsUnique(viewName, names))
					names.addElement(viewName);
				break;
			case 2:
					if(nameIsUnique(viewName, names))
						names.addElement(viewName);
				break;
			case 3:
				if((itemClass < 1000)&& nameIsUnique(viewName, names))
					names.addElement(viewName);
				break;
			case 4:
				// Part filtering compares the view id from column 1 with the part item type ids
				// collected above.
				if(findIdInVector(viewID, partIds)&&nameIsUnique(viewName, names))
					names.addElement(viewName);
				break;
				
			default:
      			// An unsupported type is detected only when a view row exists. With no view rows,
      			// it returns an empty array without error.
      			throw new DKUsageError (DKMessage.getMessage(303) + " PItemTypeDefImpICM::listItmeTypeViewNames ", 303);
		}			
	  }
	  
         try
         {
           if(rs != null){
              rs.close();
              rs = null;
           }
           if(cstmt != null){
              cstmt.close();
              cstmt = null;
           }
         }
         catch(Exception e1){}
 
         commitImplicitTransaction();
     } 
      catch (DKException e) {
         try
         {
            if(rs != null){
               rs.close();
               rs = null;
            }
            if(cstmt != null){
               cstmt.close();
               cstmt = null;
            }
         }
         catch(Exception e1){}
         rollbackImplicitTransaction();	
		 if( e instanceof DKException) {
			throw e;
		 } else {
			logger.error( PDKLogUtil.format_msg_exception(e));
			throw new DKException (e.getMessage());
		 }
     } 
     int len = names.size();
     theNameArray = new String[len];
     for(int i=len; --i>=0; )
      theNameArray[i] = (String)names.elementAt(i);
  
	if(names!=null)
		names.clear();
	   
	 if (logger.isEnabled_debug()) 
        logger.debug("+ PItemTypeDefImpICM::listItemTypeViewNames");      

     return theNameArray;
  }
  
  private boolean findIdInVector(int id, Vector vector){
  	int	size = vector.size();
  	for(int i=0; i< size; i++){
  		int tempId = ((Integer)vector.elementAt(i)).intValue();
  		if(tempId == id)
  			return true;
  	}
  	return false;	
  }

  /**
   * Comparison ignores case, so "Doc" and "DOC" count as the same name. viewName must not be null.
   * Each check scans the whole list, so total cost grows with the square of the number of names.
   */
  private boolean nameIsUnique(String viewName, Vector names)
  {
    String  nameSv = null;

    int  i = 0, total = names.size();
    boolean  equalsName = false;

    for (i = 0; i < total; i++)
    {
      nameSv = (String) names.elementAt(i);
      if( viewName.equalsIgnoreCase( nameSv))
      {
        equalsName= false;
        break;
      }
    }

    if ( i >= total )
    {
      equalsName = true;
    }
    return  equalsName;
  } // end of nameIsUnique

 
   
    
  /**
   * -1 comes back only when no array was produced. With a positive view id and no matching row,
   * the array holds its default 0.
   */
  int getItemTypeIdFromItemTypeViewId(int itemTypeViewId)
    throws DKException, Exception
  {
     int[] ids = getItemTypeIdFromITViewCursor(-1, itemTypeViewId);
     if(ids != null)
        return ids[0];
     else
        return -1;
  }
  /**
   * A positive itemTypeViewId searches the view-to-item-type pairs (column 1 item type, column 2
   * view) and returns one id. Any other value searches for the row whose column 3 equals
   * cpntTplVwCount and returns {item type anchor id, component type id}. Both modes stop at the
   * first match.
   */
  int[] getItemTypeIdFromITViewCursor(int cpntTplVwCount, int itemTypeViewId)
           throws DKException, Exception
  {
     int       spType = 64;
     int[]     theIds = null;
     CallableStatement cstmt = null;
     ResultSet rs  = null;

     boolean found = false; 
     try {
       startImplicitTransaction();
       PSpParmICM spParmMgr = prepareGetItemTypeSP(null, (short)spType, -1);
       cstmt = spParmMgr.statement();
       executeGetItemTypeSP(spParmMgr);

       if (cstmt != null) {
         rs = cstmt.getResultSet();
         if(rs != null) {

            if (itemTypeViewId > 0)
            {
               theIds = new int[1];

               while(found == false && rs.next()){
                   // get first column value as Integer and form pair -- itemTypeView to itemType
                   int  itemTypeId = rs.getInt(1);
                   int  itemTypeViewID = rs.getInt(2);
                   
                   if(itemTypeViewID == itemTypeViewId){
		      theIds[0] = itemTypeId;
                      found = true;
                   }
               } 
            }
            else
            {
               // If no row matches, both entries stay 0.
               theIds = new int[2];
               boolean flagFound = true;

	       while(flagFound == true && rs.next()){
             	   int  itemTypeAnchorId = rs.getInt(1);
                   int  componentTypeId = rs.getInt(2);
                   int  containerId = rs.getInt(3);
                   
		   if (containerId == cpntTplVwCount)
                   //equals to the container.count, that is the real found item.
                   {
                      theIds [0] = itemTypeAnchorId;
                      theIds [1] = componentTypeId;
                      flagFound = false;
                      break; 
                   }
               }
            }
         } // end of rs != null
        } // end of cstmt != null

        try
        {
  	  if(rs != null){
  		 rs.close();
  		 rs = null;
  	  }
  	  if(cstmt != null){
  		 cstmt.close();
  		 cstmt = null;
  	  }
        }
        catch(Exception e1){}
        commitImplicitTransaction();
      } 
      // ---------------------------------------------------
      // Error handling
      // ---------------------------------------------------
      catch (DKException e) {
  	  try
  	  {
  		 if(rs != null){
  			rs.close();
  			rs = null;
  		 }
  		 if(cstmt != null){
  			cstmt.close();
  			cstmt = null;
  		 }
  	  }
  	  catch(Exception e1){}
  	  rollbackImplicitTransaction();	
  	  if( e instanceof DKException) {
  		throw e;
  	  } else {
  		logger.error( PDKLogUtil.format_msg_exception(e));
  		throw new DKException (e.getMessage());
  	  }
      }		 
      return theIds;
  }
  	  
  /**
   * A non-null itemTypeName takes precedence and compTypeId is ignored. The result is -1 when no
   * row matches.
   */
  int getItemTypeIdFromCompIdOrName(int compTypeId, String itemTypeName)
    throws DKException, Exception
  {
    int       spType = 4;
    int       theId = -1;
    CallableStatement cstmt = null;
    ResultSet rs  = null;
  
    boolean found = false; 
    try {
      startImplicitTransaction();
      PSpParmICM spParmMgr = prepareGetItemTypeSP(null, (short)spType, theId);
      cstmt = spParmMgr.statement();
      executeGetItemTypeSP(spParmMgr);
	
      if (cstmt != null) {
        rs = cstmt.getResultSet();
        if(rs != null){
          if (itemTypeName != null)
          {
            while(found == false && rs.next()){
              // Only the column value is trimmed. The argument is compared as given and
              // case-sensitively, so a name with surrounding spaces never matches.
              String rsItemTypeName = rs.getString(1).trim();
              int rsItemTypeId = rs.getInt(4);
              if( itemTypeName.equals(rsItemTypeName))
              {
                theId = rsItemTypeId;
                found = true;
              }
            }
          }
          else
          {
             // use compTypeId to search
             while(found == false && rs.next()){
               int rsCompTypeId = rs.getInt(3);
               int rsItemTypeId = rs.getInt(4);
               if( rsCompTypeId == compTypeId ){
                 theId = rsItemTypeId;
                 found = true;
               }
             }
          }
        } 
      }
	
      try
      {
         if(rs != null){
            rs.close();
            rs = null;
         }
         if(cstmt != null){
            cstmt.close();
            cstmt = null;
         }	
      }
      catch(Exception e1){}
      commitImplicitTransaction();
    } 
    // ---------------------------------------------------
    // Error handling
    // ---------------------------------------------------
    catch (DKException e) {
       try
       {
          if(rs != null){
             rs.close();
             rs = null;
          }
          if(cstmt != null){
             cstmt.close();
             cstmt = null;
          }	
       }
       catch(Exception e1){}
       rollbackImplicitTransaction();	
       if( e instanceof DKException) {
         throw e;
       } else {
         logger.error( PDKLogUtil.format_msg_exception(e));
	 throw new DKException (e.getMessage());
       }
     }		 
    return theId;
  }  

} /* end class PItemTypeDefImpICM */
