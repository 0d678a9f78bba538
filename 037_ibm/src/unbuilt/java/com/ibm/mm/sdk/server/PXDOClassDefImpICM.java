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
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;

/**
* Implementation of XDO class definition management.
* <p>
*
*     @see       com.ibm.mm.sdk.common.DKXDOClassificationDefICM
**/
public class PXDOClassDefImpICM
{


  //------------------------------------------------------------------
  //   I N S T A N C E     V A R I A B L E S
  //------------------------------------------------------------------
  private DKDatastoreICM        _ds           = null;     // reference to our datastore obj
  private PDatastoreDefCacheICM _defCache               = null;	// our datastore cache
  private PTxManagerICM        _txMan          = null;	// transaction manager
  static private dkLog logger = 
       		   DKLogAccessor.getInstance(PXDOClassDefImpICM.class.getName());

    private PConnectHandleICM    _icmHandle    = null;
    private Connection        _con        = null;


  //------------------------------------------------------------------
  //   C O N S T R U C T O R   A N D   I N I T I A L I Z A T I O N
  //------------------------------------------------------------------

  /**
  * Constructor
  * <p>
  * @param      ds      our datastore
  * @param      defCache  our datastore cache
  *
  * @exception  Exception
  **/
  PXDOClassDefImpICM(dkDatastore ds, PDatastoreDefCacheICM defCache) throws DKException, Exception
  {
    // A datastore that is not a DKDatastoreICM fails here with ClassCastException.
    _ds = (DKDatastoreICM) ds;
    _defCache = defCache;
    try     {
      // get connection handle
      _icmHandle = (PConnectHandleICM)_ds.handle("DSICM").handle();
      // get the transaction manager for this datastore
      _txMan = _ds.txManager();
    } catch (DKException dke) {
      throw dke;
    } catch (Exception e) {
      throw e;
    }
  }


  //------------------------------------------------------------------
  //   L I S T   X D O   C L A S S E S
  //------------------------------------------------------------------

  /**
  * Locate the list of xdo class definitions available in the datastore.
  * <p>
  **/
  dkCollection listXDOClasses() throws DKException, Exception 
  {
    return (dkCollection)listOrRetrieveXDOs("", (short) 1, -1L);
  }

  /**
  * List only the names of xdo class definition in the datastore.
  * <p>
  **/
  String[] listXDOClassNames() throws DKException, Exception 
  {
    dkCollection xdoClsList = (dkCollection)listOrRetrieveXDOs("", (short) 4, -1L);
	dkIterator xdoIter = xdoClsList.createIterator();
	// Sized from the collection, which holds one name per consecutive run of rows, so every slot
	// is filled.
	String[] xdoNames = new String[xdoClsList.cardinality()];
	int i = 0;
	while(xdoIter.more())
		xdoNames[i++] = (String)xdoIter.next();
    return xdoNames;
  }

  /**
  * Create a new XDO class definition in the datastore.  After the call, the new xdo class is created with a unique ID.  localXDO 
  * object is populated with a unique ID assigned by the server.
  * <p>
  * @param      localXDO - the local XDO to be added.
  **/
  int addXDOClass(DKXDOClassificationDefICM localXDO) throws DKAlreadyExistException, DKException, Exception 
  { 
    return defineXDO(localXDO, (short) 1);
  }


  /**
  * Delete a XDO class definition from the datastore.  The XDO class must exist in the datastore.
  * <p>
  * @param      localXDO - the local xdo class representation to be deleted from the datastore
  **/
  void delXDOClass(DKXDOClassificationDefICM localXDO) throws DKNotExistException, DKException, Exception 
  { 
    defineXDO(localXDO, (short) 3);
  }

  /**
  * Update an XDO class definition in the datastore.  The XDO class definition must exist in the datastore.  For class 
  * definition IDs of 1000 and above, the XDO class definition is first deleted with all the compile options and then added 
  * again with the new compile options.
  * <p>
  * @param      localXDO - the local xdo class representation to be updated in the datastore
  **/
  void updateXDOClass(DKXDOClassificationDefICM localXDO) throws DKNotExistException, DKException, Exception 
  { 
    // First, get the XDO ClsDef ID.  If it's -1 (i.e. the user does not know the ID) then
    // search for the cls def ID by name.
	int clsDefID = localXDO.getId();
	// -1 means the caller did not set an ID. Option 11 searches by name and returns -1 when no
	// name matches, which the next check rejects.
	if(clsDefID == -1) {
		clsDefID = ((Integer)listOrRetrieveXDOs(localXDO.getName(), (short) 11,
                       			 	  -1L)).intValue();
		// Stored back so the defineXDO calls below use this ID without searching again.
		localXDO.setId(new Integer(clsDefID));
	}

	// If the cls def ID cannot be found from the ClsDef search (either by ID or by name), then
	// throw DKNotExistException
	if(clsDefID < 0) {
      String msgText = DKMessageFed.getMessage(3930)+": "+ localXDO.getName()  + ": " + localXDO.getId();
      logger.error(msgText);
      throw new DKNotExistException(msgText, 3930);
	}

	// Below 1000 the definition is changed in place by operation 2.
	if(clsDefID < 1000) {
		defineXDO(localXDO, (short) 2);
	} else {
    	// Delete and add run as two separate defineXDO calls. The add passes -1 and stores the
    	// newly assigned ID in localXDO, so the ID may differ after the update.
    	defineXDO(localXDO, (short) 3);	
		defineXDO(localXDO, (short) 1);	
	}
  }

  /**
  * Locate a xdo class definition in the datastore by name.  The XDO class must exist in the datastore.
  * <p>
  * @param      xdoClsName - xdo class name
  **/
  DKXDOClassificationDefICM getXDOClass(String xdoClsName) throws DKException, Exception 
  {
    return (DKXDOClassificationDefICM)listOrRetrieveXDOs(xdoClsName, (short) 2, -1L);
  }

  /**
  * Locate a xdo class definition in the datastore by ID.  The XDO class must exist in the datastore. The input parameter is a 
  * an integer representing the ID of the XDO class definition.
  * <p>
  * @param      xdoId - xdo class definition ID
  **/
  DKXDOClassificationDefICM getXDOClass(int xdoId) throws DKException, Exception 
  {
    return (DKXDOClassificationDefICM)listOrRetrieveXDOs("", (short) 3, xdoId);
  }

  //------------------------------------------------------------------
  //   P R I V A T E    M E T H O D S
  //------------------------------------------------------------------
  /**
  * XDO Class Definitions - add, update or delete an XDO class definition.
  * <p>
  * @param      localXDO - the local xdo class representation
  * @param      operation - 1 for add, 2 for update, 3 for delete.
  **/
  private int defineXDO(
       DKXDOClassificationDefICM localXDO,
       short operation) 
       throws DKException, Exception
  {
    int classId = -1;
    String xdoClsName = null;
    String xdoClsDesc = null;
    int xdoAttrGrpId = 0;
    String xdoJavaClass = null;
    int inputNumOfOptions = 0;
    String procName = "ICMDEFINEXDOOBJECT";
    String attrGroupName = null;

    CallableStatement stmt = null;
    String theState = null;

    if(logger.isEnabled_trace()) logger.trace( "+ PXDOClassDefImpICM::defineXDO");

    try
    {
      // Start a local transaction if not yet being started
      _txMan.startImplicitTx();

      // Populate input data from XDO class definition
      String sqlCall = "Call "+procName+"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

        // The JDBC connection is fetched from the "ICM" handle on every call and kept in the
        // shared _con field, while _icmHandle comes from "DSICM" at construction.
        _con = (Connection)_ds.handle("ICM").handle();
      	stmt = _con.prepareCall(sqlCall);
      	PSpParmICM spParms = new PSpParmICM(stmt, _icmHandle, true);
      if(localXDO != null){
          xdoClsName = localXDO.getName();
          xdoClsDesc = localXDO.getDescription();
          xdoAttrGrpId = localXDO.getAttrGroupId();
          if(logger.isEnabled_trace())
             logger.trace( "  PXDOClassDefImpICM::defineXDO -> xdo class name = "+xdoClsName+", attrGrp id = "+xdoAttrGrpId+", attrGrpName = "+localXDO.getAttrGroupName());
      	  // -1 means the group is given by name. It is resolved through the definition cache, and
      	  // a name absent from the cache fails with 3798.
      	  if(xdoAttrGrpId == -1) {
      	  	attrGroupName = localXDO.getAttrGroupName();

            DKAttrGroupDefICM cachedAttrGroup = (DKAttrGroupDefICM) _defCache.getAttrGroup(attrGroupName);
            if (cachedAttrGroup == null)
            {
                // attribute group name doesn't exist
                throw new DKNotExistException(DKMessageICM.getMessage(3798), 3798);
            }
            else
            {
                // attribute group name exists, use its properties
                xdoAttrGrpId = cachedAttrGroup.getID();
            }
      	  }
          xdoJavaClass = localXDO.getJavaXdoClassName();

          // pass the compile options to the stored procedure as LOB parameters
          dkCollection compileOpts = localXDO.listCompileOptionForSystemType();
      	  dkIterator thisIter = compileOpts.createIterator();
      	  // Passed in parameter 16 to tell the procedure how many option triples were stored.
      	  inputNumOfOptions = compileOpts.cardinality();
      	  while(thisIter.more()) {
      	  	String[] compileOpt = (String[])thisIter.next();
      	  	// Each option is stored as three LOB entries: two numbers parsed as short and a
      	  	// string. A non-numeric value throws NumberFormatException, which the outer catch
      	  	// wraps in a DKException.
      	  	spParms.store((short) 123, 
       	  				 new Short(compileOpt[0]).shortValue());
      	  	spParms.store((short) 124, 
       	  				 new Short(compileOpt[1]).shortValue());
      	  	spParms.store((short) 125, compileOpt[2]);
      	  }
      }

      // A delete passes a count of 0, so the procedure is told of no options even though they were
      // stored above.
      if(operation == 3) {
      	inputNumOfOptions = 0;
      }

      // Now populate the Stored Procedure input parameters
      if(operation == 1) {
		// For an add the server assigns the ID; -1 goes in and the new value is read back from
		// parameter 11.
		classId = -1;
      } else if  (operation == 3 ||
             		operation == 2 ) {
			classId = localXDO.getId();

			// Internally, the ID field has to be populated to be able to call the stored procedure.
		    if(classId == -1) {
		    	classId = ((Integer)listOrRetrieveXDOs(localXDO.getName(), 
		    							(short) 11, -1L)).intValue();
		    }

	    	if(classId < 0) {
		    	// definition not found
      	  		String msgText = DKMessageFed.getMessage(3930)+": "+ localXDO.getName() + ": " + localXDO.getId();
      	  		logger.error(msgText);
                throw new DKNotExistException(msgText, 3930);
		    }
      }

      // Register stored procedure parameter OUT classId
      stmt.registerOutParameter(11,Types.INTEGER);

      // Issue the Stored Procedure - set some Stored Procedure parameters
      stmt.setShort(10, operation);
      // Parameter 11 is INOUT: it carries the existing ID in and the resulting ID out, which is
      // why it was registered as an OUT parameter first.
      stmt.setInt(11, classId);
      stmt.setInt(12, xdoAttrGrpId);

      stmt.setString(13, xdoClsName);
      stmt.setString(14, xdoClsDesc);
      stmt.setString(15, xdoJavaClass);
      stmt.setInt(16, inputNumOfOptions);
      // Positions 10 to 16 are set directly; the stored compile options are bound from position 17
      // on.
      spParms.setLobParameters(17);

      _ds.callSP(spParms);
      // get the return code and the output class ID

      int outRc = spParms.returnCode();

      // Read before the return code is checked so the error message below can show it.
      classId = stmt.getInt(11);
      if(operation == 1) {
      	localXDO.setId(new Integer(classId));
      }
      if(logger.isEnabled_trace()) 
        logger.trace("  PXDOClassDefImpICM::defineXDO -> xdo class name = "+xdoClsName+", class desc = "+xdoClsDesc+", class ID = "+classId);

      // Only a zero return code commits. Any other code throws, and the outer catch rolls back.
      if(outRc == 0)    // Success
      { 
          _txMan.commitImplicitTx();

          try 
          { 
            stmt.close();
            stmt = null;
          } catch (Exception excp) { stmt = null; }
      }
      else
      { // error exiting
        
        try 
        { 
          stmt.close();
          stmt = null; 
        }
                catch (Exception e)
          {
            logger.error(PDKLogUtil.format_msg_exception(e));
          }

        theState = spParms.getState();

          String msgText = ": "+xdoClsName +" ("+classId+"); "+DKMessageLS.getMessage(outRc);
          // Message codes by operation: 3925 add, 3927 update, 3926 delete.
          if (operation == 1)
          {
              throw new DKException(DKMessageICM.getMessage(3925)+msgText, 3925, theState, outRc);
          }
          else if (operation == 2)
          {
              throw new DKException(DKMessageICM.getMessage(3927)+msgText, 3927, theState, outRc);
          }
          else if (operation == 3)
          {
              throw new DKException(DKMessageICM.getMessage(3926)+msgText, 3926, theState, outRc);
          }


      } // error exiting

    } 
    catch (Exception e)
    {
        try
        {
            if (stmt != null)
            {
                stmt.close();
                stmt = null;
            }
        } catch (Exception ex) { stmt = null; }   //catch any and all exceptions from closing
            // Reached for the return-code exceptions above as well as for SQL and parsing errors.
            // DKException passes through unchanged; anything else is logged and rewrapped with its
            // message only.
            _txMan.rollbackImplicitTx(); 

        if (e instanceof DKException)
        {
            throw e;
        }
        else
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }
    if(logger.isEnabled_trace()) logger.trace( "- PXDOClassDefImpICM::defineXDO");
    return classId;
  }


  /**
  * XDO Class Definitions - list or retrieve XDO definitions in the datastore.
  * <p>
  * @param      xdoClsName - xdo class name used by options 2 and 11
  * @param      option - 1 list definitions, 2 retrieve by name, 3 retrieve by ID, 4 list names, 11 search ID by name
  * @param      xdoId - xdo class definition ID passed to the stored procedure
  **/
  private Object listOrRetrieveXDOs(String xdoClsName, short option, long xdoId) throws DKException, Exception
  {
    Object xdoCls = null;
    CallableStatement stmt = null;
    ResultSet rs = null;
    String theState = null;
    String procName = "ICMLISTXDOOBJECT";

    logger.trace( "+ PXDOClassDefImpICM::listXDO");

    String sqlCall = "";

    try
    {
      // Start a local transaction if not yet being started
      _txMan.startImplicitTx();
      
      // The option is never sent to the procedure; it only selects how the returned rows are read
      // below. Only the ID (10) and the language code (11) are set, and the ID is narrowed to int,
      // so callers pass -1 unless retrieving by ID.
      sqlCall = "Call "+procName+"(?,?,?,?,?,?,?,?,?,?,?) ";

        _con = (Connection)_ds.handle("ICM").handle();
      	stmt = _con.prepareCall(sqlCall);
      	PSpParmICM spParms = new PSpParmICM(stmt, _icmHandle, false);

          // set the parameter options

      stmt.setInt(10, (int)xdoId);
      stmt.setString(11, _icmHandle.languageCode());

      // Now populate the Stored Procedure input parameters

      boolean resultsReturned = _ds.callSP(spParms);

      int outRc = spParms.returnCode();

      // A nonzero return code becomes DKException 3942 carrying the code and the SQL state. The
      // outer catch then rolls back the implicit transaction.
      if(outRc != 0)
      {
        try 
        {
          stmt.close();
          stmt = null;
        }
        catch (Exception excp) 
        { 
          stmt = null; 
        }

        theState = spParms.getState();
        throw new DKException(DKMessageICM.getMessage(3942, outRc),3942, theState,outRc);
      }
      else if (resultsReturned)    // rc is okay and a result set was returned, continue processing
      {
        
        String tempTargetName = null;
        dkCollection xdoList = null;
        rs = stmt.getResultSet();
        rs.getMetaData().getColumnCount();
        String previousKey = null;
        DKXDOClassificationDefICM dkXDOClass = null;

        // Row layout: 1 class ID, 2 attribute group ID, 3 attribute group name, 4 class name, 5
        // description, 6 Java class name, 7 and 8 compile option numbers, 9 compile option string.
        switch (option)
        {
          case  1:
            xdoList = new DKSequentialCollection();
            while (rs.next())
            {
              if(dkXDOClass == null)
              {
                  dkXDOClass = new DKXDOClassificationDefICM(_ds);
                  dkXDOClass.setId(new Integer(rs.getInt(1)));
                  dkXDOClass.setAttrGroupId(new Integer(rs.getInt(2)));

                  // trim() requires columns 3 to 6 to be non-null. A null there throws, and the
                  // call fails with a DKException.
                  dkXDOClass.setAttrGroupName(rs.getString(3).trim());
                  dkXDOClass.setName(rs.getString(4).trim());
                  dkXDOClass.setDescription(rs.getString(5).trim());
                  dkXDOClass.setJavaXdoClassName(rs.getString(6).trim());
              }
              else if(dkXDOClass.getId() != rs.getInt(1)) // get new XDO class object
              {
                  // Rows of one class must arrive next to each other. A new ID closes the current
                  // definition, so an ID that reappears later yields a second entry.
                  xdoList.addElement(dkXDOClass);
                  dkXDOClass = new DKXDOClassificationDefICM(_ds);
                  dkXDOClass.setId(new Integer(rs.getInt(1)));
                  dkXDOClass.setAttrGroupId(new Integer(rs.getInt(2)));

                  dkXDOClass.setAttrGroupName(rs.getString(3).trim());
                  dkXDOClass.setName(rs.getString(4).trim());
                  dkXDOClass.setDescription(rs.getString(5).trim());
                  dkXDOClass.setJavaXdoClassName(rs.getString(6).trim());
              }
              // getShort returns 0 for SQL NULL, so a row with both values 0 carries the class
              // columns only and adds no compile option.
              if(rs.getShort(7) != 0 || rs.getShort(8) != 0)	// It is possible for the compile option
              {					            // column returns nulls from SP
		        dkXDOClass.addCompileOptionForSystemTypeOnFactory (rs.getShort(7), rs.getShort(8), rs.getString(9));
              }
            } // end of looping all results

            // add the current XDO definition
            if (dkXDOClass != null)
                xdoList.addElement(dkXDOClass);

            _txMan.commitImplicitTx();

            try
            { 
                rs.close();   
                stmt.close(); 
                rs = null;
                stmt = null;
            }
            catch (Exception e) {rs = null; stmt = null;}
            
            return xdoList;

          case  2:
            // retrieve by name; the rows of one XDO class follow each other
            while (rs.next())
            {
              tempTargetName = rs.getString(4).trim();
              if(tempTargetName.equals(xdoClsName))
              {
                if(dkXDOClass == null)
                {
                    dkXDOClass = new DKXDOClassificationDefICM(_ds);

                    dkXDOClass.setId(new Integer(rs.getInt(1)));
                    dkXDOClass.setAttrGroupId(new Integer(rs.getInt(2)));

                    dkXDOClass.setAttrGroupName(rs.getString(3).trim());
                    dkXDOClass.setName(rs.getString(4).trim());
                    dkXDOClass.setDescription(rs.getString(5).trim());
                    dkXDOClass.setJavaXdoClassName(rs.getString(6).trim());
                }
                if(rs.getShort(7) != 0 || rs.getShort(8) != 0)	// It is possible for the compile option
                {					// column returns nulls from SP
		          dkXDOClass.addCompileOptionForSystemTypeOnFactory (rs.getShort(7), rs.getShort(8), rs.getString(9));
                }
              }
              else if(dkXDOClass != null)
              {
                // Stops at the first non-matching row after a match, so only the first consecutive
                // run with this name is read. With no match, null is returned.
                break;    // past the rows of the matching class
              }
            } // end of looping all results

            _txMan.commitImplicitTx();

            try
            { 
                rs.close();   
                stmt.close(); 
                rs = null;
                stmt = null;
            }
            catch (Exception e) {rs = null; stmt = null;}

            return dkXDOClass;

          case  4:
            xdoList = new DKSequentialCollection();
            previousKey = null;
            while (rs.next())
            {
				// Only consecutive duplicates are dropped; a name seen again after a different
				// name is listed again.
				tempTargetName = rs.getString(4).trim();
			  	// addElement as long as there is a name change
			  	if(!tempTargetName.equals(previousKey)) {
		  		  xdoList.addElement(tempTargetName);
			  	}
			  	previousKey = tempTargetName;
            } // end of looping all results

            _txMan.commitImplicitTx();

            try
            { 
                rs.close();   
                stmt.close(); 
                rs = null;
                stmt = null;
            }
            catch (Exception e) {rs = null; stmt = null;}
            
            return xdoList;

          case  11:
            // Returns the ID if a match is found, otherwise -1
			int retClsDefID = -1;
            // perform search for user's XDO class - call next
            while (rs.next())
            {
              tempTargetName = rs.getString(4).trim();
              if(tempTargetName.equals(xdoClsName)) {		// found
				// The first row with this name wins. When none matches, -1 is returned, which
				// updateXDOClass and defineXDO treat as not found.
				retClsDefID = rs.getInt(1);

                // Closed before the commit and outside a try, so a failure while closing goes to
                // the outer catch and rolls back instead.
                rs.close();
                stmt.close();
                rs = null;
                stmt = null;

                _txMan.commitImplicitTx();
				return new Integer(retClsDefID);
              }
            } // end of looping all results

            _txMan.commitImplicitTx();

            try
            { 
                rs.close();   
                stmt.close(); 
                rs = null;
                stmt = null;
            }
            catch (Exception e) {rs = null; stmt = null;}
			
            return new Integer(retClsDefID);

          // The procedure receives the requested ID in parameter 10 and the rows are not checked
          // against it, so every returned row is merged into one definition. With no rows the
          // result is null.
          case  3:
            // perform search for user's XDO class - call next
            while (rs.next())
            {
				if(dkXDOClass == null)
                {
                    dkXDOClass = new DKXDOClassificationDefICM(_ds);

                    dkXDOClass.setId(new Integer(rs.getInt(1)));
                    dkXDOClass.setAttrGroupId(new Integer(rs.getInt(2)));

                    dkXDOClass.setAttrGroupName(rs.getString(3).trim());
                    dkXDOClass.setName(rs.getString(4).trim());
                    dkXDOClass.setDescription(rs.getString(5).trim());
                    dkXDOClass.setJavaXdoClassName(rs.getString(6).trim());
                }
                if(rs.getShort(7) != 0 || rs.getShort(8) != 0)	// It is possible for the compile option
                {					// column returns nulls from SP
		          dkXDOClass.addCompileOptionForSystemTypeOnFactory (rs.getShort(7), rs.getShort(8), rs.getString(9));
                }
            } // end of looping all results

            _txMan.commitImplicitTx();

            try
            { 
                rs.close();   
                stmt.close(); 
                rs = null;
                stmt = null;
            }
            catch (Exception e) {rs = null; stmt = null;}
			
            return dkXDOClass;

          default:
            _txMan.commitImplicitTx();

            try
            { 
                rs.close();   
                stmt.close(); 
                rs = null;
                stmt = null;
            }
            catch (Exception e) {rs = null; stmt = null;}
            
            return null;
          } // end switch
      } // end of XDO okay/not okay
      else
      {
        _txMan.commitImplicitTx();

        try
        {
            stmt.close();
            stmt = null;
        }
        catch (Exception excp) { stmt = null; }
      }

    } catch (Exception e)
      { // exception with sql exec call

        try
        {
            if (rs != null)   { rs.close();   rs = null; }
            if (stmt != null) { stmt.close(); stmt = null; }
        } catch (Exception ex) {}   //catch any and all exceptions from closing

            _txMan.rollbackImplicitTx();
          if (e instanceof DKException)
        {
            throw e;
        }
        else
        {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }

      } // end of exception with sql exec call
    logger.trace( "- PXDOClassDefImpICM::listXDO");
    // Reached only when the procedure succeeds without a result set; the result is then null.
    return xdoCls;
  }  // end of listXDO
}
