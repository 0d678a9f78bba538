package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkUserDef;
import com.ibm.mm.sdk.internal.PUserMgmtFed;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.Connection;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The federated server-side implementation of PUserMgmtFed.
 * <p>
 * The class provides the following basic users and groups management functions:
 * <ul>
 * <li>add a user
 * <li>delete a user
 * <li>update a user
 * <li>add a group
 * <li>delete a group
 * <li>update a group
 *
 */
public class PUserMgmtImpFed implements PUserMgmtFed, DKConstantFed, DKMessageIdFed {

  /**
    The datastore object
  */
  private DKDatastoreFed _ds =null;

  private boolean DEBUG1 = false;
 
  private boolean DEBUG2 = false;

  /**
   * When this flag or fCallByClient is set, add, delete and update keep the connection in _con
   * instead of returning it.
   */
  private boolean fCallByCS = false;
  private boolean fCallByClient = false;
  /**
   * Default password duration in days, used when a duration of -2 is asked for.
   */
  private short pswdDurTime = 0;

  /**
   * Keyed by the user name as given, not upper-cased like the group table.
   */
  public Hashtable _userTable = new Hashtable();
  private Hashtable _groupTable = new Hashtable();
  /**
   * When its name matches the group being updated, its users are taken as that group's current
   * membership.
   */
  private com.ibm.mm.sdk.common.DKUserGroupDataFed saveGroup = null;
  private Connection _con = null;
  /**
   * Refreshed at the start of each add and update of a group.
   */
  private boolean oracleDB = false;

  /**
   * Builds the password expiry date as year-month-day with month and day not zero-padded. A
   * duration of 0 never expires; -2 means use pswdDurTime; -2 with pswdDurTime 0 also never
   * expires.
   */
  private String getPswdExpireTime( int userSetPswdDurTime ) throws DKException, Exception {
      String expireTime = null;
      if (userSetPswdDurTime != 0 && (userSetPswdDurTime != -2 || pswdDurTime != 0)) {
          Calendar cal = Calendar.getInstance();
          Calendar.getInstance();
          cal.getTime();
          int today = cal.get( Calendar.DAY_OF_YEAR );
          int set_to;
          if ( userSetPswdDurTime == -2 )
              set_to = today + pswdDurTime;
          else
              set_to = today + userSetPswdDurTime;
          // Calendar is lenient by default, so a day-of-year past the year's end rolls into the
          // next year: day 360 plus 10 days becomes day 5 of the following year (370 - 365, or 370
          // - 366 in a leap year).
          cal.set( Calendar.DAY_OF_YEAR, set_to );
          cal.getTime();
          // Calendar.MONTH is zero-based, so 1 is added to get the calendar month.
          int month = 1 + cal.get( Calendar.MONTH );
          int year = cal.get( Calendar.YEAR );
          int day = cal.get( Calendar.DAY_OF_MONTH );
          Integer imonth = new Integer( month );
          Integer iyear = new Integer( year );
          Integer iday = new Integer( day );
          expireTime = iyear.toString().trim() + "-" + imonth.toString().trim() + "-" + iday.toString().trim();
      }
      else {
          // Fixed far-future date that stands for a password that does not expire.
          expireTime = "2099-12-31";  // non expire
      }
      return( expireTime );
  }



  /**
   * Gets the identifiers of the existing user groups in the system, returning
   * a dkIterator list ID of DKUserGroupDataFed objects.
   *
  * @return the dkCollection list ID of DKUserGroupDataFed objects.
   * @exception com.ibm.mm.sdk.common.DKException When an error occurs, for example, the server cannot be accessed.
   */
  public dkCollection listUserGroupDefs()
      throws DKException, Exception {

     // Flag 1 returns DKUserGroupDataFed objects, while flag 3 returns plain String ids and flag 5
     // a Vector.
     dkCollection groupDefs = (DKSequentialCollection)listOrRetrieveUserGroups(null,null,-1,(short) 1); 

     //loop for group to get all the users in this group
     dkIterator iter = groupDefs.createIterator();
     // The group table is rebuilt from scratch on every full listing, so it mirrors only the
     // groups returned here.
     if (_groupTable != null){
        _groupTable.clear();
     }else {
        _groupTable = new Hashtable();
     }            

     while(iter.more()) {
       com.ibm.mm.sdk.common.DKUserGroupDataFed cg1 = (com.ibm.mm.sdk.common.DKUserGroupDataFed)iter.next();
       //clear the user in the group and then get user objects from user table
       cg1.clearCache();
       dkIterator iter1 = listUsersInGroup(cg1.getName()).createIterator();
       while (iter1.more()) {
          DKUserDataFed user = (DKUserDataFed)iter1.next(); 
          cg1.addUser(user);
       }
       cg1.setRetrieved(true);
       // Group table keys are upper-cased and trimmed names. delUserGroupDef looks entries up with
       // the same normalisation.
       _groupTable.put(cg1.getName().toUpperCase().trim(),cg1);       
     } //end while      
     return groupDefs;
  }


  /**
   * Gets the identifiers of the existing user groups in the system and returns
   * the DKUserGroupDataFed object specified if this group exists in the system.
   *
   * @param id name of the administrative user group.
  * @return the dkCollection list ID of DKUserGroupDataFed objects.
   * @exception com.ibm.mm.sdk.common.DKException When an error occurs, for example, the server cannot be accessed.
   */
  public dkCollection listUserGroupDefs( String id)
      throws DKException, Exception {
     short type1 = 17;
     int gid = retrieveID(type1, id);

     if(gid == -1) {
        //throw group doesn't exist
        String msg = PUtilFed.makeErrorMsg(2655, id);
        // Error 2655 is raised when retrieveID returns -1 for the group id.
        throw new DKNotExistException(msg, 2655);
     }

     dkCollection groupDefs = (DKSequentialCollection)listOrRetrieveUserGroups(null,null,-1,(short) 1); 

     //loop for group to get all the users in this group
     dkIterator iter = groupDefs.createIterator();
     // Unlike the no-argument overload, the group table is not cleared, so cached groups missing
     // from this listing stay in it.
     if (_groupTable == null){
        _groupTable = new Hashtable();
     }            

     while(iter.more()) {
       com.ibm.mm.sdk.common.DKUserGroupDataFed cg1 = (com.ibm.mm.sdk.common.DKUserGroupDataFed)iter.next();
       //clear the user in the group and then get user objects from user table
       cg1.clearCache();
       dkIterator iter1 = listUsersInGroup(cg1.getName()).createIterator();
       while (iter1.more()) {
          DKUserDataFed user = (DKUserDataFed)iter1.next(); 
          cg1.addUser(user);
       }
       cg1.setRetrieved(true);

       // Any earlier entry under the same normalised name is replaced by the freshly filled group.
       if (_groupTable.containsKey(cg1.getName().toUpperCase().trim())){
           _groupTable.remove(cg1.getName().toUpperCase().trim());
       }
       _groupTable.put(cg1.getName().toUpperCase().trim(),cg1);       

     } //end while

     return groupDefs;

  } //end listUserGroupDefs()


  /**
   * Gets the identifiers of the existing user groups in the system, returning
   * a String array of group IDs.
   *
   * @return the String array of the group identifiers.
   * @exception com.ibm.mm.sdk.common.DKException When an error occurs, for example, the server cannot be accessed.
   */
  public String[] listUserGroupIds()
      throws DKException, Exception {
      dkCollection groupIds = (DKSequentialCollection)listOrRetrieveUserGroups(null,null,-1,(short) 3); 

      // An empty result gives null, not an empty array, so callers must check for null.
      if(groupIds.cardinality() == 0) {
         return  null;
      }
      String ids[]= new String[groupIds.cardinality()];

      dkIterator iter = groupIds.createIterator();
      int i = 0;
      while(iter.more()) {
         ids[i] = (String)iter.next();
         i++;
      }
      return  ids ;
    }

  /**
   * Gets the identifiers of the existing user groups in the system, returning a
   * String array of group IDs. Use this method if you have user groups of
   * subtypes in your system.
   *
   * @param typeName  Name of the subtype to list.
   * @param flag  Indicates whether the subtypes should be included (true) with the search.
   * @return the String array of the user group identifiers.
   * @exception com.ibm.mm.sdk.common.DKException When an error occurs, for example, the server cannot be accessed.
   */
  public String[] listUserGroupIds( int typeName, boolean flag)
      throws DKException, Exception {

      // Both a null collection and an empty one give null.
      dkCollection groupIds = (DKSequentialCollection)listAllUserGroupIds(typeName,flag);

      if ((groupIds != null))
      {
          if(groupIds.cardinality() == 0) {
             return  null;
          }
          String ids[]= new String[groupIds.cardinality()];

          dkIterator iter = groupIds.createIterator();
          int i = 0;
          while(iter.more()) {
             ids[i] = (String)iter.next();
             i++;
          }
          return  ids ;
      }
      else
      {
         return null;
      }
    }

  /**
   * Gets the identifiers of the user groups of the specified administrative
   * user group, returning a String array of group IDs.
   *
   * @param id name of the administrative user group.
   * @return the String array of the administrative user group identifiers.
   * @exception com.ibm.mm.sdk.common.DKException When an error occurs, for example, the server cannot be accessed.
   */
  public String[] listUserGroupIds(String id)
      throws DKException, Exception {
         
     short type1 = 17;
    int gid = retrieveID(type1, id);

         if(gid == -1) {
                 //throw group doesn't exist
                 String msg = PUtilFed.makeErrorMsg(2655, id);
                 throw new DKNotExistException(msg, 2655);
         }

      // Here gid is passed, so only the groups of that group are listed. An empty result gives a
      // zero-length array, unlike the other overloads.
      dkCollection groupIds = (DKSequentialCollection)listOrRetrieveUserGroups(null,null,gid,(short) 3);
            int size = groupIds.cardinality();

    String ids[]= new String[groupIds.cardinality()];

      dkIterator iter = groupIds.createIterator();
      int i = 0;
      while(iter.more()) {
         ids[i] = (String)iter.next();
         i++;
      }
      return  ids ;
    }


   /**
   * Get all the groups belongs to this domain
   * @param domain domain name, or "-1" for no domain filter
   */
   public Vector listUsrGrpIdDomain(String domain)
   throws DKException, Exception {
        Vector list = new Vector();

        // "-1", in any case, means no domain filter. A null domain throws a NullPointerException
        // here.
        if(domain.equalsIgnoreCase("-1")){
                list = (Vector)listOrRetrieveUserGroups(null, null, -1,  (short) 5);
        } else {
                list = (Vector)listOrRetrieveUserGroups(null, domain, -1,  (short) 5);
        }
        return list;
   }
   
    
   /**
   * Get all the groups belongs to this domain
   */
   public Vector listUsrGrpIdDomain()
   throws DKException, Exception {
        Vector list = new Vector();
        list = (Vector)listOrRetrieveUserGroups(null, null, -1,  (short) 5);
        return list;
   }


  /**
   * Adds an administrative group to the system.
   *
   * @param ucda DKUserGroupDataFed object to add to the system.
   * @exception com.ibm.mm.sdk.common.DKAlreadyExistException When the specified user already exists.
   * @exception com.ibm.mm.sdk.common.DKException When an error occurs, for example, the server cannot be accessed.
   */
  public void addUserGroupDef( DKUserGroupDataFed ucda)
      throws DKAlreadyExistException, DKException, Exception {

        // On Oracle, a null or empty description is replaced by the group name. This changes the
        // caller's object.
        Connection con = null;
        oracleDB = isOracleDB();
        if (oracleDB)
        {
            String t1 = ucda.getDescription();
    		if(t1 == null || t1.equals(""))
		       	ucda.setDescription(ucda.getName());
           
        }

        // The connection is taken before the try block, so the catch can hand it back with false.
        con = _ds.getConnection();
       
        try {
	     validateGroupDomains(ucda, (short) 1);

           defineUserGroup(ucda, (short) 1);

           

           // When called by CS or by a client, the connection is kept in _con instead of being
           // returned. con is nulled so the catch does not return it.
           if ((fCallByCS) || (fCallByClient)) {
                _con = con;		
		con = null;
            } else {

              // Bit 2 of the control flag turns on role management for the group.
              int controlFlag = getControlFlag();
              if ((controlFlag & 2) > 0) {
                 //for role management
                 addWFRole(ucda);
              } 
              _ds.returnConnection(true);
	   }
           //update the user in the user table
           saveToGroupTable(ucda.getName().toUpperCase().trim(), ucda);
           Vector users = ucda.getUsers();
        
           for(int i=0; i < users.size(); i++) {
                DKUserDataFed user = (DKUserDataFed)users.elementAt(i);
           	if(DEBUG2)
                  System.out.println("PUserMgmtImpFed -- update user table for user "+user.getName());

           	Vector groups = user.getGroups();
           	// The group is appended to each member's group list without checking whether it is
           	// already there.
           	groups.addElement(ucda);
           	user.setGroups(groups);
		if(DEBUG2)
                  System.out.println("PUserMgmtImpFed --update userTable ");
                saveToUserTable(user.getName(), user);
           }
        } catch (Exception e) { 
           if (con != null) {		
	      _ds.returnConnection(false);
           }
           if (e instanceof DKException) { 
              throw e;
           } 
           else {
	   
              logger.error(PDKLogUtil.format_msg_exception(e));
           throw new DKException(e.getMessage()); 
           }
        }
  }


  /**
   * Removes the specified administrative group pName from the system.
   *
   * @param pName String name of the administrative group pName to remove.
   * @exception com.ibm.mm.sdk.common.DKNotExistException When an error occurs, for example, the server cannot be accessed.
   * @exception com.ibm.mm.sdk.common.DKException When an error occurs, for example, the server cannot be accessed.
   */
  public void delUserGroupDef( String pName)
      throws DKNotExistException, DKException, Exception{
   
        // A fresh group object, so its user list is whatever a new object holds. It is replaced by
        // the cached members only if the group is in the group table. Members of uncached groups
        // get no user table update.
        DKUserGroupDataFed ucda = new DKUserGroupDataFed(_ds);
        /* always to uppercase */
        pName = pName.toUpperCase().trim();
        ucda.setName(pName);
        Vector users = ucda.getUsers();

        Connection con = null;
	 con = _ds.getConnection();
        try {
           // Flag 3 removes the group from the datastore, looked up by the upper-cased name.
           defineUserGroup(ucda, (short) 3);
           
           if ((fCallByCS) || (fCallByClient)) {
                _con = con;		
		con = null;
            } else {
              int controlFlag = getControlFlag();
              if ((controlFlag & 2) > 0) {
                 //for role management
                   removeWFRole(pName);
              }
              _ds.returnConnection(true);
            }
       //first to get the user for this group from group table
           if(_groupTable != null){
                if(_groupTable.containsKey(pName)){
                   users = ((DKUserGroupDataFed)_groupTable.get(pName)).getUsers();
                   _groupTable.remove(pName);  //if group exist in group table, clear it                   
                }
           }  
       //update user table
           for(int i=0; i < users.size(); i++) {
                DKUserDataFed user = (DKUserDataFed)users.elementAt(i);
                Vector groups = user.getGroups();

		// Only the first group matching the name, ignoring case, is removed from each user's list.
		for(int k=0;k<groups.size(); k++) {
			if(((DKUserGroupDataFed)groups.get(k)).getName().equalsIgnoreCase(ucda.getName())) {
				groups.remove(k);
				break;
			}
		}
                user.setGroups(groups);
			/*Update User Table */
		        saveToUserTable(user.getName(),user);
                /*Update Cache */
                        copyUserObject(user);

		}

        } catch (Exception e) { 

           if (con != null) {		
	      _ds.returnConnection(false);
           }
           if (e instanceof DKException) { 
              throw e;
           } else {
	  
           logger.error(PDKLogUtil.format_msg_exception(e));
           throw new DKException(e.getMessage());
           }
        }
  }

  /**
   * Updates the specified admin group in the system with the specified DKUserGroupDataFed object.
   *
   * @param ucda DKUserGroupDataFed object with updated data.
   * @param selected java.util.Vector of DKUserDataFed objects to add to or remove from the specified group.
   * @param operation <code>int</code> for which operation to run: add (1) or remove (3) the selected users.
   */

  public void updateUserGroupDef( DKUserGroupDataFed ucda, Vector selected, int operation)
   throws DKAlreadyExistException, DKException, Exception{
	// operation 1 adds the selected users and 3 removes them. Any other value updates only the
	// group's own data.
	oracleDB = isOracleDB();
        if(DEBUG1) System.out.println("PUserMgmtImpFed --update user group ");
	if (oracleDB)
	{
	    String t1 = ucda.getDescription();
	    if(t1 == null || t1.equals(""))
		   ucda.setDescription(ucda.getName());
	}
	
	Vector newUsers = new Vector();
        Vector oldUsers = new Vector();
	// If saveGroup has the same name, its user list is taken as the current membership instead of
	// reading the datastore.
	if((saveGroup != null) && (saveGroup.getName().trim().equalsIgnoreCase(ucda.getName().trim()))){
		oldUsers = saveGroup.getUsers();
	} else {  //if not the same group, get the user from db and get the old user size
		oldUsers = listGroupUsers(ucda.getName());
	}
	newUsers = ucda.getUsers();
	Vector finalUsers = new Vector();  //for the final user of this group
	String groupName = ucda.getName().toUpperCase().trim();
	if(DEBUG1) System.out.println("the old user size in this group "+oldUsers.size()+ " new user size in this group "+newUsers.size());

	//first add the users from the new list
       int size = newUsers.size();
       // finalUsers starts as a copy of the group's users, so adding or removing selected users
       // does not change ucda's list directly.
       for(int i=0; i < size; i++) { 
		finalUsers.addElement(newUsers.elementAt(i));
		
       }
       if(operation == 1) { //add user group
           // Added users are appended without a duplicate check.
           for(int i=0; i < selected.size(); i++) {
              finalUsers.addElement(selected.elementAt(i));
           }
       }
       //for remove user group
       if(operation == 3) { //get the remove user list
		for(int i=0; i <selected.size(); i++) {
			// removeElement drops only the first element equal to each selected user.
			finalUsers.removeElement(selected.elementAt(i));
		}
	}

      if(DEBUG2) System.out.println("PUserMgmtImpICM --update user group 2 ");
      DKUserGroupDataFed groupUser = new DKUserGroupDataFed( _ds);
      groupUser.setName(ucda.getName());
      groupUser.setDescription(ucda.getDescription());
      groupUser.setDomainName(ucda.getDomainName());
      groupUser.setDomainId(ucda.getDomainId());
      // groupUser carries only the selected users, so defineUserGroup with flag 1 or 3 touches
      // just those memberships.
      groupUser.setUsers(selected);   //the new user for remove or add      



      Connection con = null;
      con = _ds.getConnection();

      try {
			//the group must exist, otherwise throw exception
		 validateGroupDomains(ucda, (short) 2);
                 //update group table, the group must exist
		defineUserGroup(ucda, (short) 2);
                //update group - users table according to the operation, add or remove user
                 //for remove user
                if (operation == 3){
			defineUserGroup(groupUser, (short) 3);
		}
                //for add user
                if(operation == 1){
			defineUserGroup(groupUser, (short) 1);
                }

                // In the CS or client path the connection is kept in _con and con stays non-null,
                // so a later exception still returns it with false.
                if ((fCallByCS) || (fCallByClient)) {
                   if(con != null){
                      _con = con;
                   }
             
                }
                else {
			//first to check the role is set for this group
			int controlFlag = 0;
			controlFlag = getControlFlag();
			if ((controlFlag & 2) > 0) {
				//for role management
                    		removeWFRole(ucda.getName());		
		       		// The role is removed and then added again with the final member list, so the
		       		// role matches the group after the change.
		       		ucda.setUsers(finalUsers); 
		       		addWFRole(ucda);
			}
			_ds.returnConnection(true);
                }
				
       
                //first update the group table here
	        ucda.setUsers(finalUsers);
 		if (DEBUG1) System.out.println(" the user group vector size = "+finalUsers.size());
		saveToGroupTable(ucda.getName(), ucda); 
	

		        //to update user table
			DKUserDataFed user = new DKUserDataFed(_ds);
                        //to update the remove user
                        if(operation == 3){
				Vector vUser = new Vector();
                                    vUser = selected;
                                for(int i=0; i < vUser.size(); i++){
					Vector vGroups = new Vector();
					user = (DKUserDataFed)vUser.elementAt(i);
					if (DEBUG1) System.out.println(" remove this group from the user's group and update userTable, this user= "+user.getName());
					DKUserDataFed temp = new DKUserDataFed();
					// Only users already in the user table are updated. Uncached users are skipped
					// here.
					if((_userTable != null) && (_userTable.containsKey(user.getName()))){
                                              //get user vector of group from user table
					      temp = (DKUserDataFed)_userTable.get(user.getName());
                                              //remove the group from group vGroup
					      vGroups = temp.getGroups();
					      if(DEBUG1) System.out.println(" remove group from the user's group and group's size =  "+vGroups.size());

                                              
                                              
                                              // Only the first matching group is removed from the
                                              // cached user's list.
                                              for(int k=0; k < vGroups.size(); k++){
						      DKUserGroupDataFed userGrpFed = (DKUserGroupDataFed)vGroups.elementAt(k);
						      if(DEBUG1) System.out.println(" the group in the vGroups is "+userGrpFed.getName());
						      if(userGrpFed.getName().equalsIgnoreCase(ucda.getName())){
								vGroups.removeElementAt(k);
								break;
							}
						}
						
							//update userlist and user table

					        temp.setGroups(vGroups);
                                                saveToUserTable(user.getName(), temp);
                                        }
				}
                                
                        }
                         //to update add user
                        if(operation == 1){
				 Vector vGroups = new Vector(); //for get the user's vector of group
				for(int k=0; k < selected.size(); k++){
					if(DEBUG1) System.out.println(" add user group into the user's group and update userTable ");
					user = (DKUserDataFed)selected.elementAt(k);
					//get the from user table
					DKUserDataFed temp = new DKUserDataFed();
					// As with removal, the group is added only to users already in the user table.
					if((_userTable != null) && (_userTable.containsKey(user.getName()))){
					        temp = (DKUserDataFed)_userTable.get(user.getName());
						//get UserGroup vector
					        vGroups = temp.getGroups();
					        if(DEBUG1) System.out.println(" add user into this group, the old group's size for this user = "+vGroups.size());
                                                vGroups.addElement(ucda);      //add this group into new user's user group vector
                                                temp.setGroups(vGroups);
						if(DEBUG1) System.out.println(" add user into this group, the new group size for this user = "+vGroups.size());
                                                saveToUserTable(user.getName(), temp);
					}

				}

                        }

        
        } catch (Exception e) { 
           if (con != null) {
			_ds.returnConnection(false);
           }
           if (e instanceof DKException) { 
              throw e;
           } else {
	   
           logger.error(PDKLogUtil.format_msg_exception(e));
           throw new DKException(e.getMessage());
           }
        }
  }




   /**
    * The new member list in fGroup is compared with the current membership, and only the
    * difference is written. With old {A, B} and new {B, C}, A is removed and C is added.
    */
   public void updateUserGroupDef(DKUserGroupDataFed fGroup)
   throws DKAlreadyExistException, DKException, Exception{
	oracleDB = isOracleDB();
        if ( DEBUG1 ) System.out.println("PUserMgmtImpICM --update user group ");
	if (oracleDB)
	{
	    String t1 = fGroup.getDescription();
	    if(t1 == null || t1.equals(""))
		   fGroup.setDescription(fGroup.getName());
	}
	
	Vector oldUsers = new Vector();
	Vector newUsers = new Vector();
	Vector saveNewUsers = new Vector();	
        // Same rule as the other overload: a matching saveGroup stands in for the datastore
        // membership.
        if((saveGroup != null) && (saveGroup.getName().trim().equalsIgnoreCase(fGroup.getName().trim()))){
            oldUsers = saveGroup.getUsers();
        } else {
	   //from db	
	   dkIterator iter = ((DKSequentialCollection)listUsersInGroup(fGroup.getName())).createIterator();        
	   while(iter.more()) {
	       DKUserDataFed user = (DKUserDataFed)iter.next(); 
	       oldUsers.addElement(user);
	   }
        }
	newUsers = fGroup.getUsers();
	String groupName = fGroup.getName().toUpperCase().trim();
	if(DEBUG1) System.out.println("the old user size in this group "+oldUsers.size()+ " new user size in this group "+newUsers.size());

	// A copy of the full new list is kept, because fGroup's users are later replaced by only the
	// added users.
	int fromSize = newUsers.size();
	for(int i=0; i < fromSize; i++) { 
	    saveNewUsers.addElement(newUsers.elementAt(i));
	}
		
	Vector removeUsers = new Vector();
	for(int i=0; i<oldUsers.size(); i++){
	    dkUserDef oldUser = (DKUserDataFed)oldUsers.elementAt(i);
	    if(DEBUG1) System.out.println(" PUserMgmtImpFed -- updateUserGroup --- update the user group remove old name is ");
	    boolean fFound = false;
	    dkUserDef tempUser = null;
	    String oldName = oldUser.getName();
	    for(int j=0; j<newUsers.size(); j++){
		dkUserDef newUser = (dkUserDef)newUsers.elementAt(j);
		String newName = newUser.getName();
		if(DEBUG1) System.out.println("CsaUserGroupModel --- update the user group remove old name, new name is "+newName+oldName);
		// Names are matched ignoring case and surrounding blanks. A user in the old list with no
		// match is queued for removal.
		if(oldName.trim().equalsIgnoreCase(newName.trim())){
                        tempUser = newUser;
		    fFound = true;
		    break;
		}
	    }
		
	    if(!fFound){  //for remove user group
		tempUser = oldUser;
		if(tempUser != null)
		    removeUsers.addElement(tempUser);
		if(DEBUG1) System.out.println("not found the remove user name is"+oldName);				
	    }
	}
         
        DKUserGroupDataFed removeGroupUser = new DKUserGroupDataFed( _ds);
        removeGroupUser.setName(fGroup.getName());
        removeGroupUser.setDescription(fGroup.getDescription());
        removeGroupUser.setUsers(removeUsers);   //the new user for remove



	Vector addUsers = new Vector();
        //processing for add a new user to this group
	for(int j=0; j<newUsers.size(); j++){
	    if ( DEBUG2 ) System.out.println("PUserMgmtImpFed --- update the user group the new select list is "+newUsers.size());
	    dkUserDef newUser = (DKUserDataFed)newUsers.elementAt(j);
	    String newName = newUser.getName();
	    if ( DEBUG2 ) System.out.println("the new user name is "+newName);
	    boolean fFound1 = false;
	    dkUserDef tempUser = null;
	    for(int k=0; k<oldUsers.size(); k++){
		dkUserDef oldUser = (DKUserDataFed)oldUsers.elementAt(k);
		String oldName = oldUser.getName();
		// A new user with no match in the old list, ignoring case, is queued for adding.
		if(oldName.equalsIgnoreCase(newName)){
                        tempUser = newUser;
			fFound1 = true;
			break;
		}
	    }
		
	    if(!fFound1){  //for add user group
		tempUser = newUser;
		if(tempUser != null)
		    addUsers.addElement(tempUser);
	    }
	}
         // fGroup now holds only the added users, so defineUserGroup with flag 1 inserts just
         // those memberships. The full list is restored afterwards.
         fGroup.setUsers(addUsers);

      Connection con = null;
      con = _ds.getConnection();

      try {
	//the group must exist, otherwise throw exception
		 validateGroupDomains(fGroup, (short) 2);
                 //update group table, the group must exist
		defineUserGroup(fGroup, (short) 2);
                //update group - users table according to the operation, add or remove user
                 //for remove user
                if (removeUsers.size() > 0)
			defineUserGroup(removeGroupUser, (short) 3);
                //for add user
                if(addUsers.size() > 0)
			defineUserGroup(fGroup, (short) 1);
                if ((fCallByCS) || (fCallByClient)) {
                   if(con != null){
                      _con = con;
                   }
             
                }
                else {
			//first to check the role is set for this group
			int controlFlag = 0;
			controlFlag = getControlFlag();
			if ((controlFlag & 2) > 0) {
				//for role management
                    		removeWFRole(fGroup.getName());		
		       		// The role is rebuilt from the full new member list, not only the added users.
		       		fGroup.setUsers(saveNewUsers); 
		       		addWFRole(fGroup);
			}
			_ds.returnConnection(true);
                }
				
       
                                        
		// The full member list is restored before caching, so the group table holds the whole
		// membership.
		fGroup.setUsers(saveNewUsers);
 		if (DEBUG1) System.out.println(" the user group vector size = "+saveNewUsers.size());
		saveToGroupTable(fGroup.getName(), fGroup); 
	

		        //to update user table
			DKUserDataFed user = new DKUserDataFed(_ds);
                        //to update the remove user
                        if(removeUsers.size() > 0){
				Vector vUser = new Vector();
                                vUser = removeUsers;
                                for(int i=0; i < vUser.size(); i++){
                                   Vector vGroups = new Vector();
                                   user = (DKUserDataFed)vUser.elementAt(i);
                                         if ( DEBUG1 ) System.out.println(" remove this group from the user's group and update userTable, this user= "+user.getName());
				   DKUserDataFed tempUser = new DKUserDataFed();
				   // Unlike the other overload, each changed user is read with retrieveUserDef, so
				   // the user is updated even if not cached.
				   tempUser = retrieveUserDef(user.getName());
                                   vGroups = tempUser.getGroups();
                                   if(DEBUG1) System.out.println(" remove group from the user's group and group's size =  "+vGroups.size() );
                                              //remove this group from the user group vector
                                   for(int k=0; k < vGroups.size(); k++){
					      DKUserGroupDataFed userGrpFed = (DKUserGroupDataFed)vGroups.elementAt(k);
					      if(DEBUG1) System.out.println(" the group in the vGroups is "+userGrpFed.getName());
					      if(userGrpFed.getName().equalsIgnoreCase(fGroup.getName())){
						         vGroups.removeElementAt(k);
							 break;
					       }
				   }						
			 			
		           	   //update user list and user table
				   tempUser.setGroups(vGroups);
				   saveToUserTable(user.getName(), tempUser);
                                        
				}		
                        }
                         
                        // Each added user gets fGroup appended to its group list without a
                        // duplicate check.
                        if(addUsers.size() > 0){
				 Vector vGroups = new Vector(); //for get the user's vector of group
				for(int k=0; k < addUsers.size(); k++){
					if(DEBUG1) System.out.println(" add user group into the user's group and update userTable ");
					user = (DKUserDataFed)addUsers.elementAt(k);
					//get the from user table
				        DKUserDataFed temp1 = new DKUserDataFed();
				        temp1 = retrieveUserDef(user.getName());
					//get UserGroup vector
					vGroups = temp1.getGroups();
					if(DEBUG1) System.out.println(" add user into this group, the old group's size for this user = "+vGroups.size());
                                        vGroups.addElement(fGroup);      //add this group into new user's user group vector
                                        temp1.setGroups(vGroups);
					if(DEBUG1) System.out.println(" add user into this group, the new group size for this user = "+vGroups.size());
					saveToUserTable(user.getName(), temp1);

				}		
				

                        }
                
		   
        }	
        catch (Exception e) {
            if (con != null) {
			_ds.returnConnection(false);
           }
           // A DKException is rethrown unchanged. Any other exception is logged and wrapped in a
           // DKException with the same message.
           if (e instanceof DKException) { 
              throw e;
           } else {
	   
           logger.error(PDKLogUtil.format_msg_exception(e));
           }
           throw new DKException(e.getMessage());
        }
  }


}
