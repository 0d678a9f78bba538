package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Administers privileges, privilege sets, privilege groups and ACLs through the datastore _ds.
 * Lookups by name or id dispatch on an NLS class code, and privilege-set keywords and ACL data may
 * be cached in the fields below.
 */
public class PACLMgmtImpICM implements PACLMgmtICM, 
								DKConstantICM, 
								DKMessageIdICM
{
   
  /**
	  * retrieves the priviage set, group or ACL name given its id
	  *
	  * @param nlsClass is the identifier of the object type.  
	  * @param id is the id of object
	  * @return the name of the retrieved objects.
	  * @exception com.ibm.mm.sdk.common.DKException is thrown when the database has problems. 
	  * @exception java.lang.Exception is the root class for exceptions.
	  */
public String retrieveName( short nlsClass, long id) throws DKException, Exception
{
    // Stays null when nlsClass matches none of the cases, so callers must handle a null name.
    String answer = null;
    switch( nlsClass )
	{
	case ICM_NLS_PRIV_CLASS:
	    answer = (String)listOrRetrievePrivileges( "",RETRIEVE_NAME_BY_ID,id,0 );
	    break;
	case ICM_NLS_PRIVSET_CLASS:
	    answer = (String)listOrRetrievePrivilegeSets( "",RETRIEVE_NAME_BY_ID,id,0 );
	    break;
	case ICM_NLS_PRIVGRP_CLASS:
	    answer = (String)listOrRetrievePrivilegeGroups( "",RETRIEVE_NAME_BY_ID,id );
	    break;
	case ICM_NLS_ACL_CLASS:
	    answer = (String)listOrRetrieveACLs( "",RETRIEVE_NAME_BY_ID,id,0 );
	    break;
	case ICM_NLS_ADMINDOMAIN_CLASS:
	    // The id is narrowed to int for the admin-domain lookup, so ids beyond the int range wrap.
	    answer = ((PAdminDomainsMgmtImpICM)_ds.getExtension( "PAdminDomainsMgmt" )).retrieveName( (int)id );
	    break;
	default:
	    break;
	}
    return answer;
}
    
	  /**
	  * retrieves the id of the object given its name
	  *
	  * @param nlsClass is the identifier of the object type.  
	  * @param name is the name of object
	  * @return the id of the retrieved objects.
	  * @exception com.ibm.mm.sdk.common.DKException is thrown when the database has problems. 
	  * @exception java.lang.Exception is the root class for exceptions.
	  */
public long retrieveID( short nlsClass,String name	) throws DKException, Exception
{
  // -1 is returned for an unhandled nlsClass. findId and getPrivSetCode use the same -1 as their
  // not-found value.
  long answer = -1;
    switch( nlsClass )
	{
	case ICM_NLS_PRIV_CLASS:
	    // The list helper returns an Integer here, so the long result always fits in int range.
	    answer = ( (Integer)listOrRetrievePrivileges( name,RETRIEVE_ID_BY_NAME,-1,0 ) ).intValue();
	    break;
	case ICM_NLS_PRIVSET_CLASS:
	    answer = ( (Integer)listOrRetrievePrivilegeSets( name,RETRIEVE_ID_BY_NAME,-1,0 ) ).intValue();
	    break;
	case ICM_NLS_PRIVGRP_CLASS:
	    answer = ( (Integer)listOrRetrievePrivilegeGroups( name,RETRIEVE_ID_BY_NAME,-1 ) ).intValue();
	    break;
	case ICM_NLS_ACL_CLASS:
	    answer = ( (Integer)listOrRetrieveACLs( name,RETRIEVE_ID_BY_NAME,-1,0 ) ).intValue();
	    break;
	case ICM_NLS_ADMINDOMAIN_CLASS:
	    answer = ((PAdminDomainsMgmtImpICM)_ds.getExtension( "PAdminDomainsMgmt" )).retrieveID( name );
	    break;
	default:
	    break;
	}
    return answer;
}

	  /**
	  * this method can be used to retrieve all objects
	  *
	  * @param nlsClass is the identifier of the object type, which could be 
	  *	ICM_NLS_PRIV_CLASS, ICM_NLS_PRIVSET_CLASS, ICM_NLS_PRIVGRP_CLASS or ICM_NLS_ACL_CLASS.
	  * @return the ids of the retrieved objects.
	  * @exception com.ibm.mm.sdk.common.DKException is thrown when the database has problems. 
	  * @exception java.lang.Exception is the root class for exceptions.
	  * @see com.ibm.mm.sdk.common.DKPrivilegeICM
	  * @see com.ibm.mm.sdk.common.DKPrivilegeGroupICM
	  * @see com.ibm.mm.sdk.common.DKPrivilegeSetICM
	  * @see com.ibm.mm.sdk.common.DKAccessControlListICM
	  */
public Vector retrieveID( short nlsClass ) throws DKException, Exception
{

  // Admin domains have no case here, so ICM_NLS_ADMINDOMAIN_CLASS returns null like any unknown
  // class.
  Vector answer = null;
  switch( nlsClass )
	{
	case ICM_NLS_PRIV_CLASS:
	    answer = (Vector)listOrRetrievePrivileges("",RETRIEVE_NLS,-1,0 );
	    
	    break;
	case ICM_NLS_PRIVSET_CLASS:
	    answer = (Vector)listOrRetrievePrivilegeSets( "",RETRIEVE_NLS,-1,0 );
	    
	    break;
	case ICM_NLS_PRIVGRP_CLASS:
	    answer = (Vector)listOrRetrievePrivilegeGroups( "",RETRIEVE_NLS,-1 );
	    
	    break;
	case ICM_NLS_ACL_CLASS:
	    answer = (Vector)listOrRetrieveACLs( "",RETRIEVE_NLS,-1,0 );
	    
	    break;
	default:
	    break;
	}
    return answer;
}
    
/**
 * Returns the code of the first keyword whose name equals name, or -1 if there is none. The name
 * must not be null, and every element must be a DKNLSKeywordDefICM or the cast fails.
 */
private int findId(Vector vect, String name){
       int answer = -1;
       // walk through vector, find the name (key)
       int listSize = vect.size();
       for(int i=0; i<listSize; i++){
	   DKNLSKeywordDefICM defKeyword = (DKNLSKeywordDefICM)vect.elementAt( i );
	   if( name.equals( defKeyword.getName() ) ){
	       return defKeyword.getCode();
	   }
       }
       return answer;
    }
    
/**
 * Returns the name of the first keyword with the given code, or null if there is none. With
 * duplicate codes the earliest entry wins.
 */
private String findName(Vector v, int id){
       String answer = null;
       // walk through vector, find the id
       int listSize = v.size();
       for(int i=0; i<listSize; i++){
	   DKNLSKeywordDefICM defKeyword = (DKNLSKeywordDefICM)v.elementAt( i );
	   if( id  == defKeyword.getCode() ){
	       return defKeyword.getName();
	   }
       }
       return answer;
    }

private Vector listPrivSetNLSKeywords() throws DKException, Exception
{
    // once the priv set nls vector is retrieved, set this flag to true
    _privSetRetrieved = true;
     
    privSetNLSVec = retrieveID(ICM_NLS_PRIVSET_CLASS);
    
    return privSetNLSVec;	   
}

/**
 * Fetches the keywords only once. A failed fetch is printed and swallowed, leaving privSetNLSVec
 * as it was.
 */
private void initPrivSetNLSVector(){
    try{
	if ( privSetNLSVec == null || !_privSetRetrieved ) {
	     privSetNLSVec = listPrivSetNLSKeywords();
	}
	
    }
    catch(Exception ex){
	ex.printStackTrace();
    }
    
}

	  /**
   * look up the name of a privilege set using the privilege set's ID number.
   * 
   * @param id the ID of a privilege set
   * @return the name of the privilege set
   * @exception com.ibm.mm.sdk.common.DKException, java.lang.Exception
   */
public String getPrivSetName(int id) throws DKException, Exception
{
    // An emptied vector, as clearCache leaves it, is refetched here. The fetch goes straight to
    // the database when privilege sets are not cached, and through the cached listing otherwise.
    if( privSetNLSVec == null || privSetNLSVec.size() == 0){		
      if (!_privSetCached) listPrivSetNLSKeywords();		 
       else {
	   // privilege sets are cached, so list them all
	listPrivilegeSets();
       }
    }
    
    return getPrivSetName(id, privSetNLSVec );
}

	  /**
   * look up the ID of a privilege set using the privilege set's name.
   * 
   * @param privSetName the name of a privilege set
   * @return the ID of the privilege set
   * @exception com.ibm.mm.sdk.common.DKException, java.lang.Exception
   */
public long getPrivSetCode(String privSetName) throws DKException, Exception
{
    if( privSetNLSVec == null || privSetNLSVec.size() == 0){		
      if (!_privSetCached) listPrivSetNLSKeywords();		 
       else
	listPrivilegeSets();
    }
    
   return  getPrivSetCode(privSetName, privSetNLSVec );
}

/**
 * Looks in v first and falls back to a database lookup by id, which can still return null.
 */
private String getPrivSetName(int id, Vector v)throws DKException, Exception{
String privSetName = null;
    
    if( privSetNLSVec == null || privSetNLSVec.size() == 0)  
	listPrivilegeSets();
    
    if( v != null){
	privSetName = findName(v,id);
    }
    if( privSetName == null){  
	privSetName = retrieveName(ICM_NLS_PRIVSET_CLASS, id);
    	com.ibm.mm.sdk.common.DKNLSKeywordDefICM def =  
	    new com.ibm.mm.sdk.common.DKNLSKeywordDefICM(_ds);
	def.setName( privSetName );
	def.setCode( id );
   }
    return privSetName;

 }


/**
 * The reverse of the name lookup: -1 from findId triggers a database lookup, whose long result is
 * narrowed to int.
 */
private long getPrivSetCode(String privSetName, Vector v)throws DKException, Exception{
   
    int id = -1;
    
    if( privSetNLSVec == null || privSetNLSVec.size() == 0)  
	listPrivilegeSets();

    if( v != null){
	id = findId(v,privSetName);
    }
    if( id == -1){  
        id = (int)retrieveID(ICM_NLS_PRIVSET_CLASS, privSetName);
        com.ibm.mm.sdk.common.DKNLSKeywordDefICM def =  
	    new com.ibm.mm.sdk.common.DKNLSKeywordDefICM(_ds);
	def.setName( privSetName );
	def.setCode( id );     
    }
    return id;
}


///////list ACL's entries (compiled ACL)/////////

public java.util.Hashtable listCompiledACL(String userName) throws DKException, Exception
{
    // An empty list takes the branch that sends a single -1 entry instead of ids.
    Vector empty = new Vector();
    
    return listCompiledACL(userName, empty);
}
    
/**
 * Returns a Hashtable from each ACL id (Integer) to a Vector of its privilege ids as Strings. The
 * table is empty when the procedure returns no result set.
 */
public java.util.Hashtable listCompiledACL(String userName, Vector ids) throws DKException, Exception
{

    Hashtable answer = new Hashtable();
  
    _icmHandle.languageCode();
    CallableStatement callStmt = null;
    ResultSet result = null;

    if (logger.isEnabled_trace()) logger.trace("  listCompiledACL: -> userName = " + userName);

     PTxManagerICM tmn = _ds.txManager();
  
     try {      

  	 // The stored-procedure call runs inside an implicit transaction. It is committed on success
  	 // and rolled back on any exception.
  	 tmn.startImplicitTx();

         con = (java.sql.Connection)_ds.handle("ICM").handle();
         
	callStmt = ((PConnectionICM)con).prepareCallByName(
                "ICMLISTCOMPILEDACL",
                PDBCallSpecICM.callSpec);

        PSpParmICM spParms = new PSpParmICM(callStmt,_icmHandle,true);
        
        // Parameter 10 is the user name and 11 the number of stored ids. Both branches store the
        // ids before setLobParameters(12), and the count must match what was stored.
        if (ids == null || ids.size() == 0)
	{

             callStmt.setString( 10, userName );
             // With no ids a single entry of -1 is stored, so the count is 1, not 0.
             callStmt.setShort( 11, (short)1 );
	     spParms.store( (short)136,-1);
	     spParms.setLobParameters(12);
	}
	else
	{
	    int totalIds = ids.size();
	    
	    
	    for(int i = 0; i<totalIds; i++){

		 DKAccessControlListICM aclId = (DKAccessControlListICM)ids.elementAt(i);
		 
		 long id = aclId.getID();
		 // ACL ids are narrowed to int, so an id beyond the int range is sent truncated.
		 spParms.store((short)136, (int) id);
		 

	     }
	 
	  callStmt.setString( 10, userName );
          callStmt.setShort( 11, (short)totalIds );
	  spParms.setLobParameters(12);
	   
	}
		boolean hasResults = _ds.callSP( spParms );

		    int rc = spParms.returnCode();
		    // Any non-zero procedure return code becomes DKException 5022, carrying the SQL state
		    // from the parameters.
		    if( rc != 0 )
		    {
			String msg = spParms.getState();

			throw new DKException( DKMessageICM.getMessage( 5022, rc ), 5022, msg, rc );
		    }
		       
		      result = null;
		      
                      if (hasResults) {
                      int ACLID = -1;
		      result = callStmt.getResultSet();

		   Vector tempVec = null;
		   int privId = -1;
                   
		   // map each ACL id to the list of its privilege ids
		   while(result.next())
			{

		       // Column 2 holds the ACL id and column 3 one privilege id. Rows for the same ACL
		       // are appended to one vector in result order, e.g. rows (5,1),(5,3) give 5 ->
		       // ["1","3"].
		       ACLID = result.getInt(2);

		       privId = result.getInt(3);   

 		       tempVec = (Vector)answer.get(new Integer(ACLID));

                       if (tempVec == null){

			   tempVec = new Vector();
			   answer.put (new Integer(ACLID), tempVec);

		       }
		      
		       tempVec.addElement(String.valueOf(privId));
		       
            		   
		   }


               		    // Nulled after closing so that closeStatementAndResultSet below does not
               		    // close it again.
               		    result.close();
			    result = null;

		    }

	// The statement is closed before the commit here, and before the rollback in the handler
	// below.
	closeStatementAndResultSet(callStmt, result);
	tmn.commitImplicitTx();
    return answer;

    }
   catch (Exception e)
    {
	closeStatementAndResultSet(callStmt, result);
        tmn.rollbackImplicitTx();
		
       // DKExceptions pass through unchanged. Any other exception is logged and rewrapped, keeping
       // only its message.
       if (e instanceof DKException) {
            throw e;
        } else {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }

    }

    private boolean isOracleDB()  throws DKException, Exception{
	
	boolean answer = false;
	
	int DB = 0;
	
	DB = _ds.getDBType();
	
	
	// Only database type code 1 is reported as Oracle.
	if( DB == 1 ) answer = true;
	else answer = false;
	
	return answer;
    }
    
    public void callByCS(){
	fCallByCS = true;
    }

   public void callByClient(){
	fCallByClient = true;
    }

   public void remoteCommit() throws DKException, Exception {
     
     _ds.txManager().commitImplicitTx();
   }

   public void remoteRollback() throws DKException, Exception {
     _ds.txManager().rollbackImplicitTx();
    }
   
    
  public long getDomainID(String name) throws DKException, Exception {
      
      return ((com.ibm.mm.sdk.internal.PDatastoreDefExtICM)_ds.getExtension( "PDatastoreDefImpICM" ) ).retrieveID( ICM_NLS_ADMINDOMAIN_CLASS, name );
      
  }
  
  public String getDomainName(int id) throws DKException, Exception {
      
      return ((com.ibm.mm.sdk.internal.PDatastoreDefExtICM)_ds.getExtension( "PDatastoreDefImpICM" ) ).retrieveName( ICM_NLS_ADMINDOMAIN_CLASS, id );
      
  }

  public long getACLID(String name) throws DKException, Exception {
      
	 return ((com.ibm.mm.sdk.internal.PDatastoreDefExtICM)_ds.getExtension( "PDatastoreDefImpICM" ) ).retrieveID( ICM_NLS_ACL_CLASS, name );
      
  }
  
   public String getACLName(long id) throws DKException, Exception {
      
      return ((com.ibm.mm.sdk.internal.PDatastoreDefExtICM)_ds.getExtension( "PDatastoreDefImpICM" ) ).retrieveName( ICM_NLS_ACL_CLASS, (int)id );
      
  }
   
   /**
    * checkCached method checks if privilege sets and access control list are cached or not. 
    */
   public void checkCached() throws DKException, Exception
  {
     try
	{
	   Object propValue = null;
	   int valuei = -1;
           
	   // caching option for privilege sets and ACLs
	   propValue = _ds.getOption( 71 );
	   // Option 71 is cast without an instanceof check, so a non-Integer value fails with
	   // ClassCastException rather than message 313.
	   valuei = ((Integer)propValue).intValue();
	   if (valuei != 1 && valuei != 0)
	    {
              throw new DKUsageError( DKMessage.getMessage(314), 314);
	    }

	   
	   // A value of 0 turns off both caches and leaves options 75 and 76 unread. A value of 1 lets
	   // option 75 decide ACL caching and option 76 decide privilege-set caching.
	   if(valuei == 0){
	      _aclCached = false;
              _privSetCached = false;
	   }
	   else {
	       
	       // check for ACLs
	       propValue = _ds.getOption( 75 );
	       if (!(propValue instanceof Integer)) {
              throw new DKUsageError( DKMessage.getMessage(313), 313);
	       }
	       
	       valuei = ((Integer)propValue).intValue();
	       
	       if (valuei != 1 && valuei != 0)
	       {
              throw new DKUsageError( DKMessage.getMessage(314), 314);   
	       }
	       if( valuei == 1) _aclCached = true;
	       else _aclCached = false;
	       
	       // check for Privilege sets
	       
	       propValue = _ds.getOption( 76 );
	       if (!(propValue instanceof Integer)) {
              throw new DKUsageError( DKMessage.getMessage(313), 313);
	    }
	   valuei = ((Integer)propValue).intValue();
	   if (valuei != 1 && valuei != 0)
	    {
              throw new DKUsageError( DKMessage.getMessage(314), 314);
	    }
	    
	   if( valuei == 1) _privSetCached = true;
	   else _privSetCached = false;
           // Option 76 is still validated, but this assignment leaves privilege-set caching on
           // whenever option 71 is 1.
           _privSetCached=true;
	   }
	
		   
        }	 
        
       
        catch( DKException e )
	{ 
	    e.printStackTrace();
	    throw e;
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	    throw e;
	}
  } 
    
    /**
     * Option 76 clears the privilege-set caches, 75 the ACL cache and 77 both. Any other value
     * does nothing.
     */
    public void clearCache( int option){

	switch (option)
	{
	case 76:
	    // privilege sets
	    if( htPrivSet != null)htPrivSet.clear();
	    if( htPrivInSet != null)htPrivInSet.clear();
	    if( htPrivilegeIds != null)htPrivilegeIds.clear();
	    if( htPrivilegeNameToId != null)htPrivilegeNameToId.clear();
	    // The vector is cleared, not nulled, and _privSetRetrieved stays set. getPrivSetName and
	    // getPrivSetCode refetch when they find it empty.
	    if( privSetNLSVec != null)privSetNLSVec.clear();
	    break; 
	case 75:
	    // ACLs
	    if( htACL != null){
		htACL.clear();
		// The all-retrieved flags are reset only when htACL exists. If it is null, they keep their
		// values.
		_allACLRetrieved = false;
		_allUserACLRetrieved = false;
	    }
	    
	    break;
	case 77:
	    // ACLs and privilege sets
	    if( htACL != null){
		htACL.clear();
		_allACLRetrieved = false;
		_allUserACLRetrieved = false;
	    }
	    if( htPrivSet != null)htPrivSet.clear();
	    if( htPrivInSet != null)htPrivInSet.clear();
	    if( htPrivilegeIds != null)htPrivilegeIds.clear();
	    if( htPrivilegeNameToId != null)htPrivilegeNameToId.clear();
	    // clear the vector of PrivSet NLS Vector
	    if( privSetNLSVec != null)privSetNLSVec.clear();
	    break;
	default:
	    break;
	    	   
	}
     }
     
    /**
     * Fills savePrivSet with a copy of privset. The privilege list is a new Vector, so adding or
     * removing entries on one side does not affect the other, but the element objects and
     * admin-domain objects are shared.
     */
    private void copyPrivSetObject(DKPrivilegeSetICM privset){
	
	try{
    savePrivSet = new DKPrivilegeSetICM(_ds);
    savePrivSet.setName(privset.getName());
    savePrivSet.setDescription(privset.getDescription());
    savePrivSet.setRetrieved(privset.isRetrieved());
    
     // copy privileges vector
    Vector priv = privset.getPrivileges();
    Vector tempVec = new Vector();
    
    for(int i=0; i<priv.size(); i++){
	tempVec.addElement(priv.elementAt(i));
	
    }
    
     savePrivSet.setPrivileges(tempVec);
  
     // copy administrative domains
     
    dkCollection dkCol = privset.getAdminDomains();
	
    if( dkCol != null){
	 
	 dkIterator iter = dkCol.createIterator();
	  
	 while(iter.more()){
	     
	    DKAdminDomainDefICM admdomain = (DKAdminDomainDefICM)iter.next();
	    // Domains are appended to the copy's own collection rather than replacing it.
	    savePrivSet.getAdminDomains().addElement(admdomain);
	}
	
	}
	}
    
	catch(DKException e){
	    e.printStackTrace();
	}
	catch(Exception e){
	    // Errors are printed and swallowed, so savePrivSet may be left partly filled.
	    e.printStackTrace();
	}
     }
    
    
   private void closeStatementAndResultSet(java.sql.CallableStatement callStmt,
                                           java.sql.ResultSet result)throws Exception
    {
       
	// Close failures are ignored so they never replace an exception already being handled.
	try {
	    if (callStmt != null) callStmt.close();
	    if (result != null) result.close();
	} catch (Exception e1) {;}
    }

    private void closeStatement(java.sql.CallableStatement callStmt)
										   throws Exception
    {
        try { if (callStmt != null) callStmt.close(); } catch (Exception e) {;}
    }
   
    private DKDatastoreICM _ds = null;
    private String _extName = "PACLMgmtImpICM";
    private PConnectHandleICM _icmHandle;
   
  private dkLog logger = new PLogAccessorICM(_ds, PACLMgmtImpICM.class.getName()).getLogger();
 
  private java.sql.Connection con = null;

    private static final short LIST_ALL  = 1;
    private static final short LIST_NAMES  = 2;
    private static final short LIST_IDS  = 3;
    private static final short LIST_ACLDATA_BY_ID  = 4;
    private static final short RETRIEVE_EMPTY_ACL_BY_ID  = 5;
    private static final short RETRIEVE_BY_NAME  = 6;
    private static final short RETRIEVE_BY_ID  = 7;
    private static final short RETRIEVE_NLS  = 8;
    private static final short RETRIEVE_ID_BY_NAME  = 9;
    private static final short RETRIEVE_NAME_BY_ID  = 10;
    private static final short LIST_ACL_DOMAIN  = 11;
    private static final short LIST_ACL_NAME_DESC = 15;
    private static final short LIST_PRIV_SETS_NAME_ONLY = 16;
   
    private static final short ACTION_ADD_USERACL = (short)11;
    private static final short ACTION_UPDATE_USERACL = (short)12;
    private static final short ACTION_DELETE_USERACL = (short)13;
    private static final short ACTION_SEARCH_USERACL = (short)4;
    private static final short ACTION_UPDATE_HASH_USERACL = (short)6;

    private static final short ACTION_ADD = (short)1;
    private static final short ACTION_UPDATE = (short)2;
    private static final short ACTION_DELETE = (short)3;

    // Flag whether running on Oracle Database
    private boolean oracleDB = false;

    private boolean fCallByCS = false;
    private boolean fCallByClient = false;
   
    /**
     * NLS class codes accepted by retrieveName and retrieveID.
     */
    public static final short ICM_NLS_PRIV_CLASS      = 10;
    public static final short ICM_NLS_PRIVSET_CLASS   = 11;
    public static final short ICM_NLS_PRIVGRP_CLASS   = 12;
    public static final short ICM_NLS_ACL_CLASS       = 13;
    public static final short ICM_NLS_ADMINDOMAIN_CLASS = 17;

    /**
     * Privilege set keywords, kept after they are listed the first time
     */
 
         private Vector privSetNLSVec = null;
    
    //this flag will be set when the privilege set keywords are listed
    
	private boolean _privSetRetrieved = false; 
    
   
    private PLSUtilICM LSUtil;
    /**
     * Cache tables emptied by clearCache. These fields are public, so other code can reach them
     * directly.
     */
    public Hashtable htPrivSet = null;
    public Hashtable htPrivInSet = null;
    public Hashtable htPrivilegeIds = null;
    public Hashtable htPrivilegeNameToId = null;
    public Hashtable htACL = null;
      
    private final String superDomainAdminPriv = "SystemSuperDomainAdmin";
    
    private final int UserDB2ConnectPrivSetCode = 7;
    private final int UserDB2TrustedConnectPrivSetCode = 8;
    
    private final String superAdminDomain = "SuperDomain";
    private final String publicDomain = "PublicDomain";
    private final String defaultDomain = "DefaultDomain";
    private final int superAdminDomainCode = 1;
    private final int publicDomainCode = 2;
    private final int defaultDomainCode = 1000; 
    private boolean _aclRetrieved = false;
     
    private boolean lsVerQualifies = false;
    private boolean lsVer83OrHigher = false;
    
    private static final String copyright =
    
        ("\n\nLicensed Materials - Property of Example Corp\n" +
         "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
	 "Example Corp DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" + 
	 "Example Corp DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
         "Copyright Example Corp. 1994, 2007.  All Rights Reserved.\n" +
	 "Example Corp DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
         "Copyright Example Corp. 1998, 2007.  All Rights Reserved.\n" +
         "US Government Users Restricted Rights - Use, duplication or\n" +
	 "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n");
    /* Control caching of Privilege Sets */
    public boolean _privSetCached = true; 
    
    /* Control caching of ACLs */
    public boolean _aclCached = false;
    
    private boolean _allACLRetrieved = false;
    
    private boolean _allUserACLRetrieved = false;
    
    private DKPrivilegeSetICM savePrivSet = null;
   
}
