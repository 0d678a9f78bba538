package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkAbstractAdminDomainDef;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PAdminDomainsMgmt;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.Vector;

/**
 * PAdminDomainsMgmtImpICM - 
 *   					Implementation class of PAdminDomainsMgmt for the
 *   					  ICM data store.
 * 
  */
public class PAdminDomainsMgmtImpICM implements PAdminDomainsMgmt,
                                                       DKConstantICM, 
                                                       DKMessageId, 
													   DKMessageIdICM
{
  /**
   * The datastore is cast to DKDatastoreICM in the constructor, so any other dkDatastore type
   * fails there with ClassCastException.
   */
  private DKDatastoreICM  _ds = null; // "ref" retained
  private String _extName = "PAdminDomainsMgmt";	// default name
  /** PConnectHandleICM */
  private PConnectHandleICM _handle; 
  private PTxManagerICM     _txMan = null; 
  private Connection con = null;

  /**
   * Action codes for listOrRetrieveAdminDomains. Each selects one branch of its switch, and the
   * code 3 is not used.
   */
  private static final short  LIST_ALL           = 1; 
  private static final short  RETRIEVE_BY_NAME   = 2; 
  private static final short  LIST_NAMES         = 4; 
  private static final short  RETRIEVE_NLS       = 5; 
  private static final short  RETRIEVE_ID_BY_NAME   = 6; 
  private static final short  RETRIEVE_NAME_BY_ID   = 7; 

  // actions passed to the define stored procedure
  private static final short  ACTION_ADD    = 1; 
  private static final short  ACTION_UPDATE = 2; 
  private static final short  ACTION_DELETE = 3; 

  private static final int    DK_ICM_RC_OK          = 0;
  private static final String DK_ICM_CONNECT_HANDLE = "DSICM";

  private static final String copyright =
  "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n(c) Copyright IBM Corp. 1998,2002.\n\nLicensed Materials - Property of IBM\nAll Rights Reserved\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation";

// ----------------------------------------------------------------
private void defineAdminDomain(DKAdminDomainDefICM pAdmDomainDef, // for Add and Update, not needed for Delete.
                              String pAdminDomainName,          // use name to lookup ID for Delete.
                              short pAction)                    // enum {Add|Update|Delete}.
                              throws com.ibm.mm.sdk.common.DKException,
                                     java.lang.Exception
// ----------------------------------------------------------------
{
  String uLang = _handle.languageCode();

// ----------------------------------------------------------------------------
// AdminDomain members.
// ----------------------------------------------------------------------------
  int admindomainID = 0;
  String admindomainName = null;
  String admindomainDesc = null;

// ----------------------------------------------------------------------------
  String  procName  = "ICMDEFINEDOMAIN";
  CallableStatement cstmt = null;
// ----------------------------------------------------------------------------
  try {
    // With a definition, its ID, name and description are sent. Without one (delete), only the ID
    // looked up from the name is sent, and name and description stay null.
    if (pAdmDomainDef != null) {
      admindomainID   = pAdmDomainDef.getID();
      admindomainName = pAdmDomainDef.getName();
      admindomainDesc = pAdmDomainDef.getDescription();
    } else {
      admindomainID = getIDfromName(pAdminDomainName);        // use name to lookup ID for Delete.
      if (admindomainID == -1) {
        String s = PUtilICM.makeErrorMsg(4169, pAdminDomainName);
        throw new DKNotExistException(s, 4169);  // ADMINDOMAIN not found.
      }
    }
  } catch (DKNotExistException e3) {
    throw e3;
  } catch (Exception e3) {
    throw e3;
  }

  try {
    // The call has 14 placeholders. Parameters 10 to 14 are bound below; the rest are left to
    // PSpParmICM.
    String strCall =   "Call "   + procName + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";

    _txMan.startImplicitTx();

    // connect to database, note that sdk handle is wrapper of JDBC connection,
    con = (Connection)_ds.handle("ICM").handle();
    cstmt = con.prepareCall(strCall);

    // ensure that the number of parameters matches the stored procedure!
    PSpParmICM spp = new PSpParmICM(cstmt,_handle,false);

    // setup output parm from Stored Procedure.
      cstmt.registerOutParameter(12,Types.BIGINT     ); // proc parm index 12

    // Parameters 10 to 14 are action, language, ID, name and description, in that order.
    cstmt.setShort(10, pAction);           // set action             

    cstmt.setString(11, uLang);            // set uLang              
    cstmt.setInt(12, admindomainID);             // set admindomain_id   
    cstmt.setString(13, admindomainName);        // set domain_name    
    cstmt.setString(14, admindomainDesc);        // set domain_desc    

    // Call Stored Procedure .....
    _ds.callSP(spp);        

    int rc = spp.returnCode();
    // The error number depends on the action: 556 for add, 557 for update, 558 for delete. The
    // procedure's state text and return code go into the exception. For any other action value, no
    // branch throws and the transaction is committed.
    if (rc != DK_ICM_RC_OK) {
      String rcMsg = spp.getState(); 
      if (pAction == ACTION_ADD) { // Add
        throw new DKException(DKMessageICM.getMessage( 556 ,rc ) 
          ,556 ,rcMsg, rc ); 
      } else {                     // Update and Delete
        if (pAction == ACTION_UPDATE) { // Update
          throw new DKException( DKMessageICM.getMessage( 557 ,rc ) 
            ,557 ,rcMsg, rc );
        } else if (pAction == ACTION_DELETE) { // Delete
          throw new DKException( DKMessageICM.getMessage( 558 ,rc ) 
            ,558 ,rcMsg, rc );
        }
      }
    }

    _txMan.commitImplicitTx();
  }
  catch (Exception ex) {
    _txMan.rollbackImplicitTx();
    if (ex instanceof DKException) {
      throw ex;
    } else {
      throw new DKException( PDKLogUtil.format_msg_exception(ex) );
    }
  }
  finally {
    try { if (cstmt != null) cstmt.close(); } catch (Exception ex2) { }
  }
// ----------------------------------------------------------------------------
}


// ----------------------------------------------------------------
private Object listOrRetrieveAdminDomains(String pAdminDomainName,  // name to look up, for retrieve by name and ID by name.
                              short pAction,                    // enum {LIST | RTRV| Retrieve NLS}.
                              int pIDfromName)	// pass this in to help with convert between name and ID.
                              throws com.ibm.mm.sdk.common.DKException,
                                     java.lang.Exception
// ----------------------------------------------------------------
{
  String uLang = _handle.languageCode();

// ----------------------------------------------------------------------------
// AdminDomain members.
// ----------------------------------------------------------------------------
  Object vList = null;

// ----------------------------------------------------------------------------
  String  procName  = "ICMLISTDOMAIN";
  CallableStatement cstmt = null;
  ResultSet rs = null; // JDBC java.sql.ResultSet 
// ----------------------------------------------------------------------------

  try
  {
    String strCall =   "Call "   + procName + "(?,?,?,?,?,?,?,?,?,?,?) ";

    _txMan.startImplicitTx();

    // connect to database, note that sdk handle is wrapper of JDBC connection,
    con = (Connection)_ds.handle("ICM").handle();
    cstmt = con.prepareCall(strCall);

    // ensure that the number of parameters matches the stored procedure!
    PSpParmICM spp = new PSpParmICM(cstmt,_handle,false);

    // Parameters 10 and 11 are the ID and the language code. The stored procedure filters on the
    // ID when it is not -1.
    cstmt.setInt(10, pIDfromName); // to help find ID from Name.
    cstmt.setString(11, uLang); // set uLang              

    // Call Stored Procedure .....
    boolean rcBoolean = _ds.callSP(spp);        

    // check rc.....
    int rc = spp.returnCode();
    if (rc != DK_ICM_RC_OK) {
      String rcMsg = spp.getState(); 
      throw new DKException( DKMessageICM.getMessage( 559 ,rc ) 
        ,559 ,rcMsg, rc ); 
    }

// ----------------------------------------------------------------------------
    rs = null; 
    int iNumColumns  = 0;
// ----------------------------------------------------------------------------
    if (rcBoolean) {
      rs = cstmt.getResultSet();

      ResultSetMetaData rsMetaData =  rs.getMetaData();
      iNumColumns = rsMetaData.getColumnCount();

      // result columns: 1 = id, 2 = name, 3 = description
      switch (pAction) {// start Switch(pAction) {}

        // Builds full definitions and skips rows whose ID is 0, so that entry never appears in the
        // list.
        case LIST_ALL: {// start listAll ........

        dkCollection vList1 = new DKSequentialCollection();
  
        while (rs.next()) {      
          int domainID = rs.getInt ( 1 );
          // skip putting current object to return list if its ID is 0.
          if (domainID == 0) 
            continue;

          DKAdminDomainDefICM aDomainDef = new DKAdminDomainDefICM(_ds);
          String domainName  = rs.getString( 2 );
          aDomainDef.setName( domainName );
          String domainDesc = rs.getString( 3 );
          aDomainDef.setDescription( domainDesc );
          domainID     = rs.getInt   ( 1 );
          aDomainDef.setID( domainID );
          vList1.addElement(aDomainDef);// next Item
        } // End : Go through list of current objects found.
  
        vList = vList1;// end CASE_ALL ........
        } break;

        case RETRIEVE_BY_NAME: {// start retrieveByName........

        dkAbstractAdminDomainDef aDomainRetrieve = null; 
  
        // Matching uses exact, case-sensitive String.equals and the first matching row wins. When
        // nothing matches, the result stays null.
        while (rs.next())
        {      
          String domainName = rs.getString( 2 );
          if ( ! domainName.equals(pAdminDomainName) ) 
            continue;

          aDomainRetrieve = new DKAdminDomainDefICM(_ds);
          aDomainRetrieve.setName( domainName );
          String domainDesc = rs.getString( 3 );
          aDomainRetrieve.setDescription( domainDesc );
          int domainID     = rs.getInt   ( 1 );
          aDomainRetrieve.setID( domainID );

          // found the retrieve AdminDomain, no need to continue this loop.
          break;
        } // End : Go through list of current objects found.
  
        vList = aDomainRetrieve;     // end retrieveByName........
        } break;

        // Unlike LIST_ALL and LIST_NAMES, this branch keeps rows with ID 0. Each row maps to a
        // keyword: name from column 2, description from column 3, code from the ID.
        case RETRIEVE_NLS: {// start retrieve NLS keyword ........

        Vector vList2 = new Vector();
  
        while (rs.next()) {      
          DKNLSKeywordDefICM keywordDef = new DKNLSKeywordDefICM(_ds);
          String domainName  = rs.getString( 2 );
          keywordDef.setName( domainName );
          String domainDesc = rs.getString( 3 );
          keywordDef.setDescription( domainDesc );
          int domainID     = rs.getInt   ( 1 );
          keywordDef.setCode( domainID );
          vList2.addElement(keywordDef);// next Item
        } // End : Go through list of current objects found.
  
        vList = vList2;// end RETRIEVE_NLS keyword ........
        } break;


        // Skips ID 0 like LIST_ALL, so the names here line up with the definitions returned by
        // LIST_ALL.
        case LIST_NAMES: {// start listNames......

        dkCollection vList3 = new DKSequentialCollection();
        String domainName;
  
        while (rs.next()) {      
          int domainID = rs.getInt ( 1 );
          // skip putting current object to return list if domainID == 0 .
          if (domainID == 0) 
            continue;

          domainName  = rs.getString( 2 );
          vList3.addElement(domainName);// next Item
        } // End : Go through list of current objects found.
  
        vList = vList3;
        } break; // end listNames......

        // start Retrieve ID from name........
        case RETRIEVE_ID_BY_NAME: {
        // The value -1 signals "not found" and is what getIDfromName, update and del test for.
        int ID = -1; // not found
        while (rs.next()) {
          String domainName = rs.getString( 2 );
          if ( domainName.equals(pAdminDomainName) ) {
            ID = rs.getInt( 1 );
            break;
          }
        }
        int iRet = ID;
        vList = new Integer(iRet);      
        } break; // end retrieve ID from name........

        // start Retrieve Name from ID ........
        // the procedure was called with the ID, so the first row is taken.
        case RETRIEVE_NAME_BY_ID: {
        String name = null; // assume name is null if not found  
        if (rs.next()) {
          name = rs.getString( 2 );
        }
        vList = name;      
        }  break; // end retrieve Name from ID ........

      }// end Switch (pAction) {}

    } // if ... 

    _txMan.commitImplicitTx();

  }
  catch (Exception ex)
  {
    _txMan.rollbackImplicitTx();

    if (ex instanceof DKException)
    {
      throw ex;
    }
    else
    {
      throw new DKException( PDKLogUtil.format_msg_exception(ex) );
    }
  }
  finally
  {
    // Closing the statement also closes its result set under JDBC, so the second close has nothing
    // left to do once the first succeeds.
    try { if (cstmt != null) cstmt.close(); } catch (Exception ex2) { }
    try { if (rs    != null) rs.close()    ; } catch (Exception ex2) { }
  }
// ----------------------------------------------------------------------------
  return vList;
} // end listOrRetrieveAdminDomains ..........

/**
 * Fails with DKException if the datastore has no "DSICM" connect handle or if the cast of either
 * object fails. The handle supplies the language code sent on every procedure call.
 */
public PAdminDomainsMgmtImpICM(dkDatastore ds) 
  throws java.lang.Exception
{
  _ds = (DKDatastoreICM)ds;

  try {
    _handle = (PConnectHandleICM)( _ds.handle(DK_ICM_CONNECT_HANDLE ).handle() );
    _txMan = (PTxManagerICM)_ds.getExtension("PTxManagerICM");
  }
  catch (DKException e1) {
    throw e1;
  }
  catch(Exception ex) {
    throw new DKException( PDKLogUtil.format_msg_exception(ex) );
  }

  _extName = "PAdminDomainsMgmt";	// default name

}


/**
 * Returns the name of this DatastoreExtension instance.
 * 
 * @return java.lang.String - the value of name attribute
 * 
 * @throws java.lang.Exception
 *             
 */
public String getName() 
  throws java.lang.Exception
{
  return _extName;
}


/**
 * Sets the name of this DatastoreExtension instance.
 * 
 * @param name
 *            java.lang.String - new value of the name attribute
 *             
 */
public void setName(String name) 
  throws java.lang.Exception
{
  _extName = name;
}

/**
 * Lists all ADMINDOMAINDEFs that you have access to in the data store.
 * The returned collection contain ADMIN DOMAIN definitions.
 *
 * @return     dkCollection - a collection of administrative domain definitions, which is empty when no administrative domains are found.
 * @exception  DKException -  is thrown when an unexpected error occurred.
 */
public dkCollection listAdminDomains()
  throws DKException, java.lang.Exception
{
  dkCollection vAdminDomainList = (DKSequentialCollection)listOrRetrieveAdminDomains( "", LIST_ALL, -1);
  return(vAdminDomainList);
}
/// end listAdminDomains() ///////////////////////////////////////////////

/**
 * Lists all ADMINDOMAINDEF names that you have access to in the data store.
 * Returns the names in a String[].
 *
 * @return     String[] - an array of administrative domain names, which is empty when no administrative domains are found.
 * @exception  DKException -  is thrown when an unexpected error occurred.
 */
public String[] listAdminDomainNames()
  throws DKException, java.lang.Exception
{
  // LIST_NAMES yields only String elements, so each cast below holds.
  dkCollection adminDomainNvList = (DKSequentialCollection)listOrRetrieveAdminDomains( "", LIST_NAMES, -1);
  // The array is sized from the collection, so no names gives a zero-length array.
  String[] adminDomainName = new String[ adminDomainNvList.cardinality() ];

  dkIterator iter = adminDomainNvList.createIterator();
  int i = 0;
  while (iter.more())
  {
    adminDomainName[i] = (String)iter.next();
    i++;
  }
  return(adminDomainName);
}
/// end listAdminDomainNames() ///////////////////////////////////////////////

/**
 * Adds an ADMINDOMAINDEF to the data store.
 *
 * @param      dkAdminDomainDef - the administrative domain definition for which you want to add to the data store.
 * @exception  DKAlreadyExistException - thrown when the definition is already defined in the data store.
 * @exception  DKException - thrown when an unexpected error occurred.
 */
public void add(dkAdminDomainDef adminDomainDef)
  throws DKAlreadyExistException, DKException, java.lang.Exception
{
  defineAdminDomain( (DKAdminDomainDefICM)adminDomainDef, null, ACTION_ADD);
}
/// end add() ///////////////////////////////////////////////

/**
 * Deletes the administrative domain with the given name from the data store.
 *
 * @param      String - required the administrative domain name
 * @exception  DKNotExistException - thrown if the administrative domain does not exist in the data store.
 * @exception  DKException - thrown when an unexpected error occurred.
 */
public void del(String adminDomainName)
  throws DKNotExistException, DKException, java.lang.Exception
{
  defineAdminDomain( null
                   , adminDomainName
                   , ACTION_DELETE);
}
/// end del() ///////////////////////////////////////////////

/**
 * Updates the definition of the administrative domain.
 * If the definition has no ID, the ID is looked up by its name.
 *
 * @param      - required administrative domain definition to update
 * @exception  DKNotExistException - thrown if the administrative domain does not exist in the data store.
 * @exception  DKException - thrown when an unexpected error occurred.
 */
public void update(dkAdminDomainDef adminDomainDef)
  throws DKAlreadyExistException, DKException, java.lang.Exception
{
  DKAdminDomainDefICM admdomdef = (DKAdminDomainDefICM) adminDomainDef;

  // An ID of -1 means the definition was never stored with an ID. The ID is resolved by name and
  // written back into the caller's object before the update is sent.
  if (admdomdef.getID() == -1)
  {
    int admdomdefID = getIDfromName( admdomdef.getName() );
    if (admdomdefID == -1)
    {
      String s2 = PUtilICM.makeErrorMsg(4169, admdomdef.getName());
      throw new DKNotExistException(s2, 4169);  // ADMINDOMAIN not found.
    }
    admdomdef.setID( admdomdefID ); 
	}

  defineAdminDomain(admdomdef, null, ACTION_UPDATE);
}
/// end update() ///////////////////////////////////////////////

/**
 * Retrieves an administrative domain definition from the data store.
 *
 * @param      String - required name of the administrative domain definition to retrieve
 * @return     dkAdminDomainDef - retrieved administrative domain definition.
 * @exception  DKNotExistException - thrown if the administrative domain definition does not exist in the data store.
 * @exception  DKException - thrown when an unexpected error occurred.
 */
public dkAdminDomainDef retrieve(String adminDomainName)
  throws DKNotExistException, DKException, java.lang.Exception
{
  dkAdminDomainDef adminDomainDef = (DKAdminDomainDefICM) listOrRetrieveAdminDomains
                                     (adminDomainName, RETRIEVE_BY_NAME, -1);
  return(adminDomainDef);
}
/// end retrieve() ///////////////////////////////////////////////

/// retrieve ID from name ///////////////////////////////////////////////

/**
 * Retrieve ID from name.
 */
public int getIDfromName(String name)
  throws DKException, java.lang.Exception
{
  return( retrieveID(name) );
}
/// getIDfromName() ///////////////////////////////////////////////

/**
 * Lists NLS keywords for an AdminDomain Definition.
 * The returned collection contain NLSKeywordDefs objects.
 *
 * @return     Vector - a Vector of NLSKeywordDefs objects.
 * @exception  DKException -  is thrown when an unexpected error occurred.
 */
public Vector listDomainNLSKeywords()
 throws DKException, java.lang.Exception
{
  // Returns DKNLSKeywordDefICM objects in procedure row order, including the ID 0 row.
  Vector vNLSKeywordList = (Vector)listOrRetrieveAdminDomains( "", RETRIEVE_NLS, -1);
  return(vNLSKeywordList);
} 
/// end listDomainNLSKeywords() ///////////////////////////////////////////////

/**
 * Retrieve domain name from given ID.
 */
public String retrieveName(int id)
  throws DKException, java.lang.Exception
{
  // Returns null when the procedure returns no row for this ID. Only the first row is read.
  return( (String)listOrRetrieveAdminDomains( "", RETRIEVE_NAME_BY_ID, id) );
}

/**
 * Retrieve domain ID from given name.
 */
public int retrieveID(String adminDomainName) throws DKException, java.lang.Exception
{
  // Returns -1 when no domain has exactly this name.
  return( ((Integer)listOrRetrieveAdminDomains( adminDomainName, RETRIEVE_ID_BY_NAME, -1)).intValue() );
}
}
