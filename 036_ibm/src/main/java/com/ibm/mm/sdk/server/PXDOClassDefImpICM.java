/*
 * Creates, updates, deletes, lists and fetches XDO classification definitions by calling two
 * database stored procedures through the datastore's connection. Every public-facing method
 * funnels into one of two private workers. defineXDO sends add, update or delete requests.
 * listOrRetrieveXDOs reads the listing procedure's result set and shapes it by a list-type code.
 * Both workers open an implicit transaction on the datastore's transaction manager, commit when
 * the call succeeds, and roll back and rethrow as DKException on any failure. The connection field
 * is refetched before each call, and the attribute-group cache resolves group names to ids.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKXDOClassificationDefICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

public class PXDOClassDefImpICM {

  private DKDatastoreICM _ds = null;
  /**
   * Definition cache consulted by defineXDO when a definition carries a group name but no group
   * id.
   */
  private PDatastoreDefCacheICM _defCache = null;  
  private dkLog logger = 
              new PLogAccessorICM(_ds, PXDOClassDefImpICM.class.getName()).getLogger();
  /**
   * Handle taken once in the constructor and handed to every stored-procedure parameter helper and
   * for the language code.
   */
  private PConnectHandleICM _icmHandle = null;  
  /**
   * Overwritten with the datastore's current connection at the start of each worker call, so its
   * value between calls is not relied on.
   */
  private Connection _con = null; 
    
  private static final String copyright =
     "\n\nLicensed Materials - Property of Example Corp\n" +
     "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
     "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
     "US Government Users Restricted Rights - Use, duplication or\n" +
     "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
  
  /**
   * Keeps the datastore, rebuilds the logger now that the datastore is known, and caches the
   * connect handle, rethrowing any failure unchanged.
   */
  PXDOClassDefImpICM(dkDatastore datastore, PDatastoreDefCacheICM defCache) 
    throws DKException, Exception {
    _ds = (DKDatastoreICM)datastore;
    logger = new PLogAccessorICM(_ds, PXDOClassDefImpICM.class.getName()).getLogger();
    _defCache = defCache;
    try {
      _icmHandle = (PConnectHandleICM)_ds.handle("DSICM").handle();
    }
    catch (DKException e) { 
      throw e;
    }
    catch (Exception e) {
      throw e;
    }
  }
	
	// list types: 1 = all xdo objects, 2 = one xdo by name, 3 = one xdo by id,
	// 4 = xdo names, 11 = xdo id by name
	dkCollection listXDOClasses() 
	throws DKException, Exception {
		 // Empty name and id -1 because type 1 filters nothing; the result is a collection of full
		 // definitions, one per distinct id.
		 return (dkCollection) listOrRetrieveXDOs("", (short) 1, -1L);	
	}

  String[] listXDOClassNames() 
	throws DKException, Exception {
		// Type 4 yields a collection of trimmed name strings, so each element can be cast to
		// String below.
		dkCollection coll = (dkCollection) listOrRetrieveXDOs("", (short) 4, -1L);
	  dkIterator iter = coll.createIterator();
    // The array is sized from the collection's cardinality, so the iterator loop fills it exactly.
    String[] names = new String[coll.cardinality()];
    
    int i = 0;
    while (iter.more()) {
   	    names[i++] = (String)iter.next();
    }
    return names;
	}
	
	// define functions: 1 = add, 2 = update, 3 = delete
	int addXDOClass(DKXDOClassificationDefICM xdo) 
		throws DKAlreadyExistException, DKException, Exception {
		   // Returns the id the stored procedure assigned, which defineXDO has also written back
		   // into the definition.
		   return defineXDO(xdo, (short) 1);
	}
	
	void delXDOClass(DKXDOClassificationDefICM xdo) 
		throws DKNotExistException, DKException, Exception {
		     defineXDO(xdo, (short) 3);
	}
    
  /**
   * An id of -1 means the caller never set one, so it is looked up by name first and stored on the
   * definition before choosing how to update.
   */
  void updateXDOClass(DKXDOClassificationDefICM xdo)
    throws DKNotExistException, DKException, Exception {
      int id = xdo.getId();
	  	if (id == -1) {
	  		String xdoName = xdo.getName(); 
	  		//obtain the id using the xdo name
	  		id = ((Integer) listOrRetrieveXDOs(xdoName, (short) 11, -1L)).intValue();	  		
				xdo.setId(id);
	  	}
	  	// Reached when the name lookup returned -1 or the definition held a negative id; the
	  	// message carries the name and the id as it now stands.
	  	if (id < 0) { 
	  		String msg = DKMessageFed.getMessage(3930);
	  		msg += ": " + xdo.getName() + ": " + xdo.getId();
	  		logger.error(msg);      
        throw new DKNotExistException(msg, 3930);    			
	  	}
	  	// ids below 1000 are updated in place, others are deleted and added again
	  	else if (id < 1000)
	  		  defineXDO(xdo, (short) 2);
	  	else {
	  		  // Delete, then add. The add passes id -1 and stores the newly assigned id on the
	  		  // definition, so for example an id of 1500 is replaced by whatever id the add
	  		  // returns.
	  		  defineXDO(xdo, (short) 3);	
	  		  defineXDO(xdo, (short) 1);	
	  	}
	}

  DKXDOClassificationDefICM getXDOClass(String xdoClassName)
    throws DKException, Exception {
      return (DKXDOClassificationDefICM) listOrRetrieveXDOs(xdoClassName, (short) 2, -1L);
	}

  /**
   * Only this retrieval passes a real id; the listing procedure receives it as its int parameter.
   */
  DKXDOClassificationDefICM getXDOClass(int xdoId)
    throws DKException, Exception { 
    	return (DKXDOClassificationDefICM) listOrRetrieveXDOs("", (short) 3, xdoId);
	}

	/**
	 * func is 1 to add, 2 to update or 3 to delete. Returns the id read back from the procedure's
	 * output parameter. A nonzero return code becomes a DKException whose message number depends
	 * on func. The throw passes through the catch below, so the implicit transaction is rolled
	 * back there.
	 */
	private int defineXDO(DKXDOClassificationDefICM xdoClass, short func)
    throws DKException, Exception {

	  PTxManagerICM tmManager = null;
    tmManager = _ds.txManager();
    
  	if (logger.isEnabled_trace())
  		logger.trace("+ PXDOClassDefImpICM::defineXDO");
  		  
    int rc = 0;
    int xdoId = -1;
    int attrGroupId = 0;
    String xdoName  = null;
    String xdoDesc  = null;
    String xdoClassName = null;
    int xdoCompileOptCnt = 0;    
    CallableStatement cstmt  = null; 
   
    try {       
      tmManager.startImplicitTx();
      _con = (Connection) _ds.handle("ICM").handle();
      // The procedure is prepared on the connection fetched just before, inside the implicit
      // transaction started above.
      cstmt = ((PConnectionICM)_con).prepareCallByName("ICMDEFINEXDOOBJECT", PDBCallSpecICM.callSpec); 
      PSpParmICM spParm = new PSpParmICM(cstmt, _icmHandle, true);
      
      if (xdoClass != null) {
        xdoName = xdoClass.getName();
        xdoDesc = xdoClass.getDescription();
        if (_ds.getDBType() == 1) {
          if (xdoDesc == null || xdoDesc.length() == 0)
            xdoDesc = xdoName; //the description must not be empty for this database type
        }
        attrGroupId = xdoClass.getAttrGroupId();
        
        if (logger.isEnabled_trace())
          logger.trace("  PXDOClassDefImpICM::defineXDO -> xdo class name = " + xdoName + ", attrGrp id = " + attrGroupId + ", attrGrpName = " + xdoClass.getAttrGroupName());
        
        //no attribute group id set, so look it up by name
        if (attrGroupId == -1) {
          // A missing group in the cache aborts before the procedure is called.
          String attrGroupName = xdoClass.getAttrGroupName();
          DKAttrGroupDefICM attrGrpDef = _defCache.getAttrGroup(attrGroupName);
          if (attrGrpDef == null) {
            throw new DKNotExistException(DKMessageICM.getMessage(3798), 3798);
          }
          attrGroupId = attrGrpDef.getID();
        }

        xdoClassName = xdoClass.getJavaXdoClassName();
        String arrCompileOpts[] = null;
        dkCollection xdoCompileOpts = null;
        // Each option is a three-string array whose first two entries are parsed as shorts. A
        // non-numeric entry throws NumberFormatException, which the catch below turns into a
        // DKException after rollback.
        xdoCompileOpts = xdoClass.listCompileOptionForSystemType();
        dkIterator iter = xdoCompileOpts.createIterator();
        xdoCompileOptCnt = xdoCompileOpts.cardinality();
        while (iter.more()) {
          arrCompileOpts = (String[]) iter.next();
          spParm.store((short)123, new Short(arrCompileOpts[0]).shortValue());
          spParm.store((short)124, new Short(arrCompileOpts[1]).shortValue());
          spParm.store((short)125, arrCompileOpts[2]);       
        }
      }
      // A delete sends no compile options even if the definition lists some.
      if (func == 3)
      	xdoCompileOptCnt = 0;
      	
      // An add always sends id -1 so the procedure assigns the id. Update and delete need an
      // existing id, found by name when unset, as in updateXDOClass.
      if (func == 1)
      	xdoId = -1;
      else if (func == 3 || 
      	         func == 2) {
				  xdoId = xdoClass.getId();
	  			if (xdoId == -1) {
	  				String xName = xdoClass.getName(); 
	  		    //obtain the id using the xdo name
	  		    xdoId = 
	  		      ((Integer) listOrRetrieveXDOs(xName, (short) 11, -1L)).intValue();
	  	    }
	  	    if (xdoId < 0) { 
	  		  	String msg = DKMessageFed.getMessage(3930);
	  		  	msg += ": " + xdoClass.getName() + ": " + xdoClass.getId();
	  		  	logger.error(msg);      
            throw new DKNotExistException(msg, 3930);    			
	  	    }
      }
      
	    // Output parameter for the xdo id
	    cstmt.registerOutParameter(11, java.sql.Types.INTEGER);

	    // Input parameter for func
	    cstmt.setShort(10, func);  
      // Parameter 11 is both input and output: it sends the id, and after the call it holds the id
      // the procedure reports.
      cstmt.setInt(11, xdoId);
	    cstmt.setInt(12, attrGroupId);  
	    cstmt.setString(13, xdoName);
	    cstmt.setString(14, xdoDesc);
	    cstmt.setString(15, xdoClassName);
	    cstmt.setInt(16, xdoCompileOptCnt);
	    
      // LOB-carrying parameters begin at position 17, after the sixteen positional ones set above.
      spParm.setLobParameters(17);

	    _ds.callSP(spParm);
      
      // The return code is read from the parameter helper, not from the statement. The id is then
      // read back whatever the outcome, so the error message below can include it.
      rc = spParm.returnCode();
	    xdoId = cstmt.getInt(11);             

      // Only an add writes the id back; update and delete leave the definition's id as it was.
      if (func == 1)
        xdoClass.setId(xdoId);

	    if (logger.isEnabled_trace())
  		  logger.trace("  PXDOClassDefImpICM::defineXDO -> xdo class name = " + xdoName + ", class desc = " + xdoDesc + ", class ID = " + xdoId);

	    // Only a zero return code commits. Any other code throws inside the try, and the catch
	    // closes the statement and rolls back.
	    if (rc == 0) {
	    	// execution successful
	    	//commit locally started tx
	    	tmManager.commitImplicitTx();
	    	try {
            cstmt.close();
        } catch (Exception e) {
        }
	    }
      else {    	
	    	try {
            cstmt.close();
        } catch (Exception e) {
          logger.error(PDKLogUtil.format_msg_exception(e));
        }
    		String sqlState = spParm.getState();    		    		
    		String erc = ": " + xdoName + " (" + xdoId + "); " +
                         DKMessageLS.getMessage(rc);
    		// The func value selects among three distinct message numbers; the SQL state and
    		// return code travel with the exception.
    		if (func == 1) {
          throw new DKException(DKMessageICM.getMessage(3925) + erc, 3925, sqlState, rc);
    		}
    		else if (func == 2) {
          throw new DKException(DKMessageICM.getMessage(3927) + erc, 3927, sqlState, rc); 
    		}
    		else if (func == 3) {
          throw new DKException(DKMessageICM.getMessage(3926) + erc, 3926, sqlState, rc); 
    		}
	    }
	  }
    catch(Exception ex) {
      // The statement may already be closed by the error branch above; a second close failure is
      // ignored.
      try {
        if (cstmt != null)
          cstmt.close();
      } catch (Exception exc) {
      }
      // Rollback happens before rethrow. A DKException passes through as is, and any other
      // exception is logged and wrapped, keeping only its message.
      tmManager.rollbackImplicitTx();
			if (ex instanceof DKException)
				throw ex;
			else {
				logger.error(PDKLogUtil.format_msg_exception(ex));            
			  throw new DKException(ex.getMessage());							
			}
		}
  		  
    if (logger.isEnabled_trace())
  		logger.trace("- PXDOClassDefImpICM::defineXDO");
    
    return xdoId;
	}

	/**
	 * The procedure receives only the id and language code. Name matching for types 2 and 11 is
	 * done here on the returned rows, trimming column 4 before comparing. Returns a collection, a
	 * definition, an Integer or null depending on the type. Each branch that returns commits
	 * first.
	 */
	private Object listOrRetrieveXDOs(String xdoName, short listOrRetrieveType, long xdoId)
	throws DKException, Exception {

    PTxManagerICM tmManager = null;
    tmManager = _ds.txManager();
    
    int rc = 0;
    String sqlState ="";
    CallableStatement cstmt = null; 
    ResultSet resultSet = null;
    ResultSetMetaData rsm = null;

  	logger.trace("+ PXDOClassDefImpICM::listXDO");    
  	
    try {       
      tmManager.startImplicitTx();
      _con = (Connection) _ds.handle("ICM").handle();
      cstmt = ((PConnectionICM)_con).prepareCallByName("ICMLISTXDOOBJECT", PDBCallSpecICM.callSpec); 
      
 	    PSpParmICM spParm = new PSpParmICM(cstmt, _icmHandle, false);
 	    // The long id is narrowed to int; callers pass -1 or an int id.
 	    cstmt.setInt(10, (int)xdoId);
	    cstmt.setString(11, _icmHandle.languageCode());
	      	     	    
	    boolean moreResults = _ds.callSP(spParm);      
	    rc = spParm.returnCode();
	    
	    // A nonzero return code throws inside the try, so the catch below rolls back the implicit
	    // transaction.
	    if (rc != 0) {
        try {
          cstmt.close();
        } catch (Exception e) {
        }
          sqlState = spParm.getState();
          throw new DKException(DKMessageICM.getMessage(3942, rc), 3942, sqlState, rc);    	
	    }
	    
	    dkCollection xdoColl = null;
      DKXDOClassificationDefICM xdoCls = null;
      String oneXdoName = null;
           	    
	    // With no result set the method skips the switch, commits, and falls through to return
	    // null.
	    if (moreResults) {
        resultSet = cstmt.getResultSet();
 	      rsm = resultSet.getMetaData();
 	      rsm.getColumnCount();
        switch (listOrRetrieveType) {
        case 1:
          xdoColl = new DKSequentialCollection();
          // Rows are expected grouped by id, one row per compile option. A change in column 1
          // closes the current definition. For example, ids 5, 5, 7 give two definitions, the
          // first with two option rows. Non-adjacent rows with the same id would produce separate
          // definitions.
          while (resultSet.next()) {
          	//create xdo classification object and set its properties
            if (xdoCls == null) {
              xdoCls = new DKXDOClassificationDefICM(_ds);
              setXDOObjectInfo(resultSet, xdoCls);
            } else {
            	// a new xdo record comes
              if (xdoCls.getId() != ((resultSet.getInt(1)))) {
                xdoColl.addElement(xdoCls);
                //create xdo classification object and set its properties
                xdoCls = new DKXDOClassificationDefICM(_ds);
                setXDOObjectInfo(resultSet, xdoCls);
              }
            }
            //set compile option for system type
            if ((resultSet.getShort(7) != 0) || (resultSet.getShort(8) != 0))
                xdoCls.addCompileOptionForSystemTypeOnFactory(resultSet.getShort(7), //source
                                                              resultSet.getShort(8), //type
                                                              resultSet.getString(9)); //option
          }
          // Adds the last definition, which the loop never adds itself; an empty result leaves the
          // collection empty.
          if (xdoCls != null)
        	  xdoColl.addElement(xdoCls);
        	// commit tx normally
          tmManager.commitImplicitTx();
          try {
            resultSet.close();
            cstmt.close();
          } catch (Exception e) {
          }
          return xdoColl;       	

        case 4:
          xdoColl = new DKSequentialCollection();
          String collXdoName = null;
          String tmpXdoName = null;

          while (resultSet.next()) {
            collXdoName = resultSet.getString(4);
            collXdoName = collXdoName.trim();
            // Only consecutive repeats are dropped: names A, A, B give A, B, while A, B, A keeps
            // all three.
            if (!(collXdoName.equals(tmpXdoName))) {
              xdoColl.addElement(collXdoName);
            }
            tmpXdoName = collXdoName;
          }
       	
          //commit tx normally
          tmManager.commitImplicitTx();
          try {
            resultSet.close();
            cstmt.close();
          } catch (Exception exc) {
          }
          return xdoColl;

        // All rows are folded into one definition, built from the first row, so this relies on the
        // procedure having filtered by the id sent. With no rows it returns null.
        case 3:
          while (resultSet.next()) {
            //create xdo classification object on the first row
            if (xdoCls == null) { 
              xdoCls = new DKXDOClassificationDefICM(_ds);
              setXDOObjectInfo(resultSet, xdoCls);
            }
            //set compile option for system type
            if ((resultSet.getShort(7) != 0) || (resultSet.getShort(8) != 0))
                xdoCls.addCompileOptionForSystemTypeOnFactory(resultSet.getShort(7), //source
                                                              resultSet.getShort(8), //type
                                                              resultSet.getString(9)); //option
          }
          //commit tx normally
          tmManager.commitImplicitTx();
          try {
            resultSet.close();
            cstmt.close();
          } catch (Exception e) {
          }
          return xdoCls;

        // Scans until the first matching row. Following matching rows add options, and the first
        // non-matching row after a match stops the scan. With no match it returns null.
        case 2:
          while ((resultSet.next())) {
            oneXdoName = resultSet.getString(4);
            oneXdoName = oneXdoName.trim();
            if (oneXdoName.equals(xdoName))  { //find the desired
              //create xdo classification object on the first matching row
              if (xdoCls == null) {
                xdoCls = new DKXDOClassificationDefICM(_ds);
                setXDOObjectInfo(resultSet, xdoCls);
              }
              //set compile option for system type
              if ((resultSet.getShort(7) != 0) || (resultSet.getShort(8) != 0))
                  xdoCls.addCompileOptionForSystemTypeOnFactory(resultSet.getShort(7), //source
                                                                resultSet.getShort(8), //type
                                                                resultSet.getString(9)); //option
            } 
            else { //no more traversal needed, directly leave the while loop
              // Non-matching rows before any match are simply skipped.
              if (xdoCls != null) { //found
                break;
              }
            }
          }
          //commit tx normally
          tmManager.commitImplicitTx();
          try {
            resultSet.close();
            cstmt.close();
          } catch (Exception e) {
          }
          return xdoCls;

        case 11:
          while (resultSet.next()) {
            oneXdoName = resultSet.getString(4);
            oneXdoName = oneXdoName.trim();
            // The first matching row's id is returned at once, after closing resources and
            // committing. With no match the result is Integer -1, which callers treat as not
            // found.
            if (oneXdoName.equals(xdoName)) { //has found the particular xdo
              int foundId = resultSet.getInt(1);
              resultSet.close();
              cstmt.close();
              tmManager.commitImplicitTx();
              return new Integer(foundId); //return the id of the particular xdo
            }
          }
          //commit tx normally
          tmManager.commitImplicitTx();
          try {
            resultSet.close();
            cstmt.close();
          } catch (Exception e) {
          }
          return new Integer(-1);

        // An unknown type commits, closes and returns null through the statement after the switch.
        default:
          tmManager.commitImplicitTx();
          try {
            resultSet.close();
            cstmt.close();
          } catch (Exception e) {
          }
          break;
        }//end of switch(listOrRetrieveType)
        return null;
      }//end of if (moreResults)
      tmManager.commitImplicitTx();
      try {
        cstmt.close();
      } catch (Exception e) {
      }
	  }       
    catch(Exception ex) {
      try {
        if (resultSet != null)
          resultSet.close();
        if (cstmt != null)
          cstmt.close();
      } catch (Exception exc) {
      }
      // Rolls back the transaction started at the top, including when a nonzero return code was
      // thrown above.
      tmManager.rollbackImplicitTx();
			if (ex instanceof DKException)
				throw ex;
			else {
				logger.error(PDKLogUtil.format_msg_exception(ex));            
			  throw new DKException(ex.getMessage());							
			}
		}
  		  
  	logger.trace("- PXDOClassDefImpICM::listXDO");
  	
  	return null;

	}

	/**
	 * Maps columns 1 to 6 onto id, group id, group name, name, description and Java class name.
	 * Strings are trimmed, and null becomes an empty string. Compile options in columns 7 to 9 are
	 * left to the callers.
	 */
	private void setXDOObjectInfo(ResultSet results, DKXDOClassificationDefICM xdo)
	throws DKException, Exception {
		
		String strTemp = ""; 
		
  	xdo.setId(results.getInt(1)); //xdo id
  	xdo.setAttrGroupId(results.getInt(2));
  	strTemp = results.getString(3);
    if (strTemp != null)
      xdo.setAttrGroupName(strTemp.trim());
    else
      xdo.setAttrGroupName("");
  	strTemp = results.getString(4);
    if (strTemp != null)
      xdo.setName(strTemp.trim());
    else
      xdo.setName("");
  	strTemp = results.getString(5);
    if (strTemp != null) 
      xdo.setDescription(strTemp.trim());
    else
      xdo.setDescription("");

  	strTemp = results.getString(6);
    if (strTemp != null)
      xdo.setJavaXdoClassName(strTemp.trim());
    else
      xdo.setJavaXdoClassName("");

  }

}
