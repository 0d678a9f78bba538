package com.ibm.mm.beans;

import com.ibm.mm.sdk.common.DKACLData;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKCommonPrivilege;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserMgmtICM;
import com.ibm.mm.sdk.common.dkDatastoreExt;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.server.PACLMgmtImpICM;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Provides authorization checks on a connected ICM server.
 * 
 * A CMBAuthorizationManagement instance is able to indicate whether a specific
 * item type of an already connected server is authorized for the session
 * user i.e. this instance can be used to check if the session user can take
 * certain actions with this item type, e.g. whether the session user is
 * allowed to retrieve and/or delete an item of this item type.
 * 
 * @see com.ibm.mm.beans.CMBDataManagement
 */
public class CMBAuthorizationManagement implements CMBBaseConstant {
   
   //package protected
   CMBAuthorizationManagement ()
   {
      _traceSupport = new CMBTraceSupport(this);
   }

   /**
    * sets the connection object
    * @param connection the connection object
    * @throws CMBMethodNotSupportedException if the specified connection is not 
    *         of type CMB_CONNTYPE_LOCAL for the content manager repository.
    * @throws CMBException if an error occurs
    */
   public void setConnection (CMBConnection connection)
      throws CMBMethodNotSupportedException, CMBException
   {
      if (isTraceEnabled()) {
         trace("setConnection");
      }
      // The check runs before the assignment, so a rejected connection leaves the previous one in
      // place. The connection must not be null, because the check dereferences it outside the try.
      _assertDsTypeICM(connection);
      try {
         _connBean = connection;
         // Datastore calls are serialized by locking the connection object, the same monitor every
         // method here uses.
         synchronized (_connBean) {
	         _authMgmt = (DKAuthorizationMgmtICM)
			        ((DKDatastoreAdminICM)_connBean.getDatastore().
                 datastoreDef().datastoreAdmin()).authorizationMgmt();
         }
      }
      catch (Exception ex) {
         throw convertToCMBException(ex);
      }
   }
   /**
    * gets the connection object
    * @return the connection object
    */
   public CMBConnection getConnection ()
   {
      return _connBean;
   }
	
   /**
    * This method indicates whether this session user is authorized for the
    * specified item type (nickname) and the specified privilege code
    * 
    * @param objectType the item type name
    * @param privilege the privilege code
    * @return a boolean value; <strong>true</strong> indicates the session user
    *         is authorized for the specified privilege code and the specified
    *         item type name
    *         
    * @throws com.ibm.mm.beans.CMBException Base exception for the
    *                                          package com.ibm.mm.beans. This
    *                                          exception wraps all exceptions
    *                                          thrown by the underlying
    *                                          datastore.
    * @see com.ibm.mm.beans.CMBPrivilege
    */
   public boolean isEntityAuthorized(String objectType, int privilege)
			throws CMBException 
   {
      // Validation must come first. _assertDsTypeICM dereferences _connBean, so a null connection
      // would otherwise throw NullPointerException instead of CMBNoConnectionException.
      _validateConnection();
      _assertDsTypeICM(_connBean);
      if (isTraceEnabled()) 
         trace("isEntityAuthorized(" + objectType + ", " + privilege + ")");
 
      boolean isEntityAuthorized = false;
      boolean isAuthorizedForUser = false;
      boolean isAuthorizedForObjType = false;
      // getUserPrivilege locks _connBean again inside this block. Java monitors are reentrant, so
      // the nested lock does not block.
      synchronized (_connBean) {
	      try {
	         // First, check the users privileges
	         isAuthorizedForUser = 
               (2 == getUserPrivilege().checkAuthorization(privilege));

	         // Second, check the item types privileges
	         isAuthorizedForObjType =  _isEntityAuthorizedForLoggedOnUser
					   (objectType, privilege);
				if (isTraceEnabled()) {
					trace("isEntityAuthorized - authorizedForUser: " +
                  isAuthorizedForUser);
				}
				if (isTraceEnabled()) {
					trace("isEntityAuthorized - authorizedForEntity: " +
                  isAuthorizedForObjType);
				}
	      }
	      catch (Exception ex) {
		      throw convertToCMBException(ex);
	      }
	      // Both checks always run, even when the user-level check already failed. Access needs
	      // both the user's own privileges and the item type's ACL.
	      isEntityAuthorized = isAuthorizedForUser && isAuthorizedForObjType;
   	}
      return isEntityAuthorized;
   }
    /**
      * This method indicates whether this session user is authorized for 
      * (special) privilege code.
      * 
      * @param privilege privilege code.
      * @return a boolean value; <strong>true</strong> indicates the session 
      *         user is authorized for the specified privilege.
      * @throws CMBException if an error occurs or the connection is not
      *         established.
      * @see com.ibm.mm.beans.CMBPrivilege
      */
   public boolean isUserAuthorized(int privilege)
      throws CMBException 
   {
      _validateConnection();
      _assertDsTypeICM(_connBean);
      if (isTraceEnabled()) 
         trace("isUserAuthorized(" + privilege + ")");
      boolean isAuthorizedForUser = false;
      synchronized (_connBean) {
         try {
          isAuthorizedForUser =  (2 
                == getUserPrivilege().checkAuthorization(privilege));
          if (isTraceEnabled()) {
             trace("isUserAuthorized: " +
                   privilege);
          }
         }
         catch (Exception ex) {
            throw convertToCMBException(ex);
         } 
      }

      return isAuthorizedForUser;
   }

   /**
    * Gets the privileges of this session user; 
    * represented in an CMBPrivilege object.
    * 
    * @return a CMBPrivilege object. Each one of the privileges is set to
    *         <strong>true</strong> if the session user is authorized for it.
    * @see com.ibm.mm.beans.CMBPrivilege
    */
   public CMBPrivilege getUserPrivilege() throws CMBException
   {
      _validateConnection();
      _assertDsTypeICM(_connBean);
      if (isTraceEnabled()) 
         trace("getUserPrivilege()");
      CMBPrivilege cmbPrivilege = null;
      synchronized (_connBean) {
	      try {
	         dkDatastoreExt datastoreExt = 
			         (dkDatastoreExt) _connBean.getDatastore().getExtension(
                  "DATASTORE_EXTENSION");
	         cmbPrivilege = toCMBCommonPrivilege(
                                datastoreExt.getCommonPrivilege());
         }
	      catch (Exception ex) {
	         throw convertToCMBException(ex);
	      }
	   }
      return cmbPrivilege;
   }

   /**
    * This method indicates whether the item level ACL is supported for the
    * item type (nickname). Item level ACL can be supported for a specific item
    * type or not
    * 
    * @param objectType the item type name
    * @return a boolean value, <strong>true</strong> indicates item level ACL
    *         support is on for the item type
    * @throws com.ibm.mm.beans.CMBException Base exception for the
    *                                        package com.ibm.mm.beans. This
    *                                        exception wraps all exceptions
    *                                        thrown by the underlying
    *                                        datastore.
    */
   public boolean isItemLevelACL(String objectType)
                  throws CMBException
   {
      _validateConnection();
      _assertDsTypeICM(_connBean);
      if (isTraceEnabled()) 
         trace("isItemLevelACL(" + objectType + ")");
      boolean itemLevelACL = false;
      synchronized (_connBean) {
	      try
	      {
	         itemLevelACL = _connBean.getSchemaManagement().
			               getEntity(objectType).isItemLevelACL();
				if (isTraceEnabled()) {
					trace("isItemLevelPriv - ( "+objectType+") = "+
                  itemLevelACL);
				}
	      }
	      catch (Exception ex)
	      {
	         throw convertToCMBException(ex);
	      }
      }
      return itemLevelACL;
   }

   /**
    * This method returns the privileges that are defined in the ACL
    * of the item type (nickname).
    * 
    * @param objectType the item type name
    * @return a CMBPrivilege object that indicates the privileges defined for
    *         the item type. A <strong>true</strong> value indicates the
    *         corresponding privilege is defined in the ACL of this item type
    * @throws com.ibm.mm.beans.CMBException Base exception for the
    *                                         package com.ibm.mm.beans. This
    *                                         exception wraps all exceptions
    *                                         thrown by the underlying
    *                                         datastore.
    * @see com.ibm.mm.beans.CMBPrivilege
    */
   public CMBPrivilege getEntityPrivileges(String objectType)
                  throws CMBException
   {
      _validateConnection();
      _assertDsTypeICM(_connBean);
      if (isTraceEnabled()) 
         trace("getEntityPrivileges(" + objectType + ")");
      CMBPrivilege cmbPrivilege = null;
      synchronized (_connBean) {
	      try {
	         // The item type's ACL code selects the ACL whose combined privilege sets are
	         // reported.
	         int itemTypeAcl = _connBean.getSchemaManagement().
			               getEntity(objectType).getAclCodeICM();
				if (isTraceEnabled()) {
					trace("getEntityPrivileges - itemTypeAcl: " + itemTypeAcl);
				}
	         cmbPrivilege = toCMBCommonPrivilege
                             (_getPrivilegeForACL(itemTypeAcl));
	      }
	      catch (Exception ex)
	      {
	         throw convertToCMBException(ex);
	      }
      }
      return cmbPrivilege;
   }

   /**
    * This method lists the names of the users.
    * 
    * @return returns users names.
    * @throws com.ibm.mm.beans.CMBException Base exception for the
    *                                         package com.ibm.mm.beans. This
    *                                         exception wraps all exceptions
    *                                         thrown by the underlying
    *                                         datastore.
    */
   public String[] listUserNames() throws CMBException
   {
      _validateConnection();
      _assertDsTypeICM(_connBean);
      if (isTraceEnabled()) 
         trace("listUserNames()");
      String[] names = null;
      synchronized (_connBean) {
      DKDatastoreAdminICM dsAdmin = null;
      DKUserMgmtICM  users = null;
      try
      {
         dsAdmin = (DKDatastoreAdminICM)_connBean.getDatastore().datastoreDef().
               datastoreAdmin();
         users =  ((DKUserMgmtICM)dsAdmin.userManagement());

         names = users.listUserNames();
			if (isTraceEnabled()) {
				for (int i=0; i<names.length; i++) {
				String str = names[i];
					if (isTraceEnabled()) { 
						trace("listUserNames: " + str);
					}
				}
			}   
      }
      catch (Exception e)
      {
         // Unlike the other methods, this wraps any exception directly as code 12 with the
         // original message. Access errors are therefore not turned into the specific CMB
         // exception types here.
         throw  new CMBException( e.getMessage(), 12, e);
      }
      }
      return names;
   }

   /**
    * This method lists all users that have the specified privilege.
    * 
    * @param privCode the privilege code
    * @return a List object that places the names of the filtered users
    * @throws com.ibm.mm.beans.CMBException Base exception for the
    *                                         package com.ibm.mm.beans. This
    *                                         exception wraps all exceptions
    *                                         thrown by the underlying
    *                                         datastore.
    */
   public List getAuthorizedUsers(int privCode)
                  throws CMBException
   {
      _validateConnection();
      _assertDsTypeICM(_connBean);
      if (isTraceEnabled()) 
         trace("getAuthorizedUsers(" + privCode + ")");
      java.util.List authorizedUsers = null;
      synchronized (_connBean) {
         authorizedUsers = new java.util.ArrayList();
         try {
           // listUserNames and getCompiledPrivForUser each re-enter the _connBean lock and query
           // the server, so this makes one compiled-ACL call per user. Matches keep the order of
           // listUserNames, and the list is empty when nobody qualifies.
           String names[] = listUserNames();
           java.lang.String user = null;
           for (int i = 0; i < names.length; i++) {
             user = names[i]; 
             if (2 == 
                        getCompiledPrivForUser(user).checkAuthorization(privCode))
             {
                 authorizedUsers.add(names[i]);
                 if (isTraceEnabled()) 
                    trace("getAuthorizedUsers - " + names[i]);
             }
           }
         }
         catch (Exception ex) {
            // A CMBException from listUserNames is not a DKDatastoreAccessError, so it is wrapped
            // again here as a generic CMBException.
            throw convertToCMBException(ex);
         }
      }
      return authorizedUsers;
   }
   
   /**
    * Gets the compiled privileges for the specified user.
    * <p>
    * @param userName user name to get compiled privileges for
    * @return a CMBPrivilege object representing the compiled
    *         privileges.
    * @throws com.ibm.mm.beans.CMBException Base exception for the
    *                                         package com.ibm.mm.beans. This
    *                                         exception wraps all exceptions
    *                                         thrown by the underlying
    *                                         datastore.
    */
   public CMBPrivilege getCompiledPrivForUser(String userName)
		   throws CMBException 
   {
			   return getCompiledPrivForUser(userName,null);
   }
 
   /**
    * Gets the compiled privileges for the specified user.
    * <p>
    * @param userName user name to get compiled privileges for
    * @param privList keys of the compiled ACL entries to include. If null
    *                 all entries are included.
    * @return a CMBPrivilege object representing the compiled
    *         privileges.
    * @throws com.ibm.mm.beans.CMBException Base exception for the
    *                                         package com.ibm.mm.beans. This
    *                                         exception wraps all exceptions
    *                                         thrown by the underlying
    *                                         datastore.
    */
   public CMBPrivilege getCompiledPrivForUser(String userName, List privList)
      throws CMBException {
      _validateConnection();
      _assertDsTypeICM(_connBean);
      if (isTraceEnabled()) 
         trace("getCompiledPrivForUser(" + userName + "," + 
				  (null == privList ? "null" : privList.toString()) + ")");
      CMBPrivilege cmbPrivilege = null;
      synchronized (_connBean) {
	      try {
		      PACLMgmtICM pmgr = 
               (PACLMgmtICM)_connBean.getDatastore().
                     getExtension("PACLMgmtICM");
		      // The table is keyed by Integer, and each value is a Vector of privilege IDs held as
		      // Strings.
		      Hashtable cmpPrvHashList = pmgr.listCompiledACL(userName);
			
		      List compiledList = new ArrayList();
		      for (Map.Entry entry : (Set<Map.Entry>)cmpPrvHashList.entrySet()) {
			      Integer key = (Integer)entry.getKey();
			      Vector value = (Vector)entry.getValue();
			      //if privList is null, all entries are used
			      if (null != privList && !privList.contains(key)) {
				      continue;
			      }
			      // Keys with a null or empty Vector contribute nothing.
			      if (null==value || value.size()<=0) {
				      continue;
			      }
			      for (int j = 0; j < value.size(); j++) {
				      String privId = (String)value.elementAt(j);
				      // Each ID is parsed as an int and stored as a Long because
				      // getCommonPrivilege casts every entry to Long. A non-numeric ID throws
				      // NumberFormatException, which surfaces as a generic CMBException.
				      Long longPrivId = 
                          new Long(Integer.parseInt(privId));
				      // The same ID can appear under several keys. It is added once, in first-seen
				      // order.
				      if (false == compiledList.contains(longPrivId))
					      compiledList.add(longPrivId);
			      }
		      }
		      // When privList filters out every key, the list is empty, and the result has every
		      // code below 2000 at its reset value.
		      DKCommonPrivilege dkComPriv = 
                ICMPrivCodeToDKPrivCode.getCommonPrivilege(compiledList);
		      cmbPrivilege = toCMBCommonPrivilege(dkComPriv);
	      }    
	      catch (java.lang.Exception ex) {
		      throw convertToCMBException(ex);
	      }
	   }
      return cmbPrivilege;
   }

   static public final class PrivilegeInfo {
      private String name;
      private int    code;
      PrivilegeInfo(String name, int code){
         this.name = name;
         this.code = code;
      }
      public String toString(){
         if (name==null) name="";
         return name+": "+code;
      }
      public int getCode(){
         return code;
      }
      public String getName(){
         return name;
      }
      public void setCode(int code){
         this.code=code;
      }
      public void setName(String name){
         this.name=name;
      }
   }
   
   /**
    * Privilege names and codes are found by reflection over CMBPrivilege's declared fields, read
    * through a fresh CMBPrivilege from the connection's data management. A field that getInt
    * cannot read throws and aborts the whole listing. Result order follows getDeclaredFields.
    */
   static final public PrivilegeInfo[] listDefinedPrivileges(CMBConnection conn)
	   throws Exception 
   {
      ArrayList l = new ArrayList();

      CMBDataManagement dm = conn.getDataManagement();
      dm.setDataObject(new CMBItem());
      CMBPrivilege     p   = dm.getPrivilege();
      Field[] flds = CMBPrivilege.class.getDeclaredFields();
      for (int i=0; i<flds.length; i++){
         Field fld = flds[i];
         String fldName = fld.getName();
         // This bounded substring acts as a startsWith("CMB_PRIV") test that cannot throw on short
         // names. For "code" (length 4) it compares "code" with "CMB_PRIV" and fails. For
         // "CMB_PRIV_READ" it compares only the first 8 characters. The three excluded names are
         // markers, not privileges.
         if (fldName.substring(0,"CMB_PRIV".length()<fldName.length()?"CMB_PRIV".length():fldName.length()).equals("CMB_PRIV") &&
             !fldName.equals("CMB_PRIV_UNKNOWN") &&
             !fldName.equals("CMB_PRIV_NO"     ) &&
             !fldName.equals("CMB_PRIV_YES"    )) {
            int code = fld.getInt(p);
            l.add(new PrivilegeInfo(fldName, code));
         }
      }
      PrivilegeInfo[] pl = new PrivilegeInfo[l.size()];
      for (int i=0; i<pl.length; i++) pl[i]=(PrivilegeInfo)l.get(i);
      return pl;
   }

   
   /**
    * This runs from toCMBCommonPrivilege whenever tracing is on, so every privilege conversion
    * also performs the reflective listing against the connection. Errors are only logged, so
    * tracing never fails the caller.
    */
   public void trace(CMBPrivilege cmbPrivellege){
      try {
         PrivilegeInfo[] pl = 
               CMBAuthorizationManagement.listDefinedPrivileges(getConnection());
         trace("trace(CMBPrivilege)");
         for (int i=0; i<pl.length; i++){
            PrivilegeInfo pi = pl[i];
            trace(pi.getName()+": "+cmbPrivellege.checkAuthorization(pi.getCode()));
         }
      } catch (Exception e){
         error("trace(CMBPrivilege)", e);
      }
   }
   
   /**
    * Maps ICM privilege IDs to common privilege codes. One ID can grant several codes (707, 710,
    * 711, 714, 800), and one code can be granted by several IDs; 31 comes from both 125 and 224.
    */
   static final class ICMPrivCodeToDKPrivCode implements  DKConstant {

      /**
       * An ID of 0 in a privilege list is skipped. The reverse mapping returns 0 for codes it
       * cannot map.
       */
      private static final int UNKNOWN_ICM_PRIV = 0; //mask out the unknown ICM Privileges

      public static final DKCommonPrivilege getCommonPrivilege 
                         (List privList)
			               throws Exception {
	      DKCommonPrivilege cmnPriv = new DKCommonPrivilege();
	      // Every code from 1 to 1999 starts at 1, and the switch below only ever raises codes to
	      // 2. So the result does not depend on the order of privList or on duplicates, and any
	      // code no case reaches stays at 1.
	      setDefaultCommonPrivileges(cmnPriv);
	      int listSize = privList.size();

	      for (int i = 0; i < listSize; i++) {
		      // Entries must be Long; an Integer entry throws ClassCastException. Unlisted IDs
		      // fall to default and grant nothing.
		      switch (((Long)privList.get(i)).intValue()) {

		      case UNKNOWN_ICM_PRIV:
			      break;

		      case 121:
			      cmnPriv.setAuthorization(70, (short) 2); 
			      break; 
		      case 122:
			      cmnPriv.setAuthorization(77, (short) 2); 
			      break; 
		      case 123:
			      cmnPriv.setAuthorization(69, (short) 2); 
			      break; 
		      case 124:
			      cmnPriv.setAuthorization(28, (short) 2); 
			      break; 
		      case 125:
			      cmnPriv.setAuthorization(31, (short) 2); 
			      break; 
		      case 126:
			      cmnPriv.setAuthorization(75, (short) 2); 
			      break; 
		      case 127:
			      cmnPriv.setAuthorization(27, (short) 2); 
			      break; 
		      case 128:
			      cmnPriv.setAuthorization(32, (short) 2); 
			      break; 
		      case 130:
			      cmnPriv.setAuthorization(73, (short) 2);
			      break; 
		      case 135:
			      cmnPriv.setAuthorization(33, (short) 2); 
			      break; 
		      case 137:
			      cmnPriv.setAuthorization(74, (short) 2); 
			      break; 
		      case 139:
			      cmnPriv.setAuthorization(46, (short) 2); 
			      break; 
		      case 140:
			      cmnPriv.setAuthorization(44, (short) 2); 
			      break; 
		      case 141:
			      cmnPriv.setAuthorization(42, (short) 2); 
			      break; 
		      case 142:
			      cmnPriv.setAuthorization(34, (short) 2); 
			      break; 
		      case 143:
			      cmnPriv.setAuthorization(35, (short) 2); 
			      break; 
		      case 144:
			      cmnPriv.setAuthorization(71, (short) 2); 
			      break; 
		      case 145:
			      cmnPriv.setAuthorization(76, (short) 2); 
			      break; 
		      case 224:
			      cmnPriv.setAuthorization(31, (short) 2); 
			      break; 
		      case 700:
			      cmnPriv.setAuthorization(47, (short) 2); 
			      break; 
		      case 701:
			      cmnPriv.setAuthorization(2, (short) 2); 
			      break; 
		      case 702:
			      cmnPriv.setAuthorization(48, (short) 2); 
			      break; 
		      case 703:
			      cmnPriv.setAuthorization(29, (short) 2); 
			      break; 
		      case 704:
			      cmnPriv.setAuthorization(63, (short) 2); 
			      break; 
		      case 705:
			      cmnPriv.setAuthorization(64, (short) 2); 
			      break; 
		      case 706:
			      cmnPriv.setAuthorization(1, (short) 2); 
			      break; 
		      case 707:
			      cmnPriv.setAuthorization(6, (short) 2); 
			      cmnPriv.setAuthorization(52, (short) 2); 
			      cmnPriv.setAuthorization(53, (short) 2); 
			      break; 
		      case 708:
			      cmnPriv.setAuthorization(4, (short) 2); 
			      break; 
		      case 709:
			      cmnPriv.setAuthorization(5, (short) 2); 
			      break; 
		      case 710:
			      cmnPriv.setAuthorization(7, (short) 2); 
			      cmnPriv.setAuthorization(17, (short) 2); 
			      cmnPriv.setAuthorization(18, (short) 2); 
			      cmnPriv.setAuthorization(19, (short) 2); 
			      cmnPriv.setAuthorization(20, (short) 2); 
			      cmnPriv.setAuthorization(21, (short) 2); 
			      cmnPriv.setAuthorization(22, (short) 2); 
			      cmnPriv.setAuthorization(23, (short) 2); 
			      break; 
		      case 711:
			      cmnPriv.setAuthorization(8, (short) 2); 
			      cmnPriv.setAuthorization(9, (short) 2); 
			      cmnPriv.setAuthorization(10, (short) 2); 
			      cmnPriv.setAuthorization(11, (short) 2); 
			      cmnPriv.setAuthorization(12, (short) 2); 
			      cmnPriv.setAuthorization(13, (short) 2); 
			      cmnPriv.setAuthorization(14, (short) 2); 
			      cmnPriv.setAuthorization(15, (short) 2); 
			      cmnPriv.setAuthorization(16, (short) 2); 
			      cmnPriv.setAuthorization(62, (short) 2); 
			      cmnPriv.setAuthorization(50, (short) 2); 
			      cmnPriv.setAuthorization(51, (short) 2); 
			      break; 
		      case 712:
			      cmnPriv.setAuthorization(66, (short) 2); 
			      break; 
		      case 713:
			      cmnPriv.setAuthorization(65, (short) 2); 
			      break; 
		      case 714:
			      cmnPriv.setAuthorization(67, (short) 2); 
			      cmnPriv.setAuthorization(55, (short) 2); 
			      cmnPriv.setAuthorization(54, (short) 2); 
			      break; 
		      case 715:
			      cmnPriv.setAuthorization(41, (short) 2); 
			      break; 
		      case 716:
			      cmnPriv.setAuthorization(68, (short) 2); 
			      break; 
		      case 717:
			      cmnPriv.setAuthorization(26, (short) 2); 
			      break; 
		      case 800:
			      cmnPriv.setAuthorization(800, (short) 2); 
			      cmnPriv.setAuthorization(34, (short) 2); 
			      cmnPriv.setAuthorization(35, (short) 2); 
			      cmnPriv.setAuthorization(36, (short) 2); 
			      cmnPriv.setAuthorization(37, (short) 2); 
			      cmnPriv.setAuthorization(42, (short) 2); 
			      cmnPriv.setAuthorization(43, (short) 2); 
			      cmnPriv.setAuthorization(44, (short) 2); 
			      cmnPriv.setAuthorization(45, (short) 2); 
			      cmnPriv.setAuthorization(46, (short) 2); 
			      break; 
		      case 802:
			      cmnPriv.setAuthorization(802, (short) 2); 
			      cmnPriv.setAuthorization(46, (short) 2); 
			      break; 
		      case 900:
			      cmnPriv.setAuthorization(101, (short) 2); 
			      break; 
		      case 905:
			      cmnPriv.setAuthorization(106, (short) 2); 
			      break; 
		      case 906:
			      cmnPriv.setAuthorization(107, (short) 2); 
			      break; 
		      case 907:
			      cmnPriv.setAuthorization(108, (short) 2); 
			      break; 
		      case 908:
			      cmnPriv.setAuthorization(109, (short) 2); 
			      break; 
		      default:
			      break; 
		       } //end of switch   
	      }    //end of for

	      //privileges granted only by a combination of ICM privileges
	      if (privList.contains(new Long(129L)) &&
          privList.contains(new Long(130L)) &&
          privList.contains(new Long(133L)))
			   cmnPriv.setAuthorization(38, (short) 2); 
	      // Combination checks use Long.equals through contains, so the list must hold Long
	      // values; an Integer 129 would never match.
	      if (privList.contains(new Long(129L)) &&
          privList.contains(new Long(130L)) &&
          privList.contains(new Long(134L)))
			   cmnPriv.setAuthorization(39, (short) 2); 
	      // This needs only 129 and 133, a subset of the first combination, so whoever gets 38
	      // also gets 72. Example: the list {129, 130, 133} sets 38, 72 and 73 (the last from the
	      // 130 case), but not 39, because 134 is absent. The IDs 129, 133 and 134 have no case of
	      // their own, so they grant nothing on their own.
	      if (privList.contains(new Long(133L)) &&
          privList.contains(new Long(129L)) )
			   cmnPriv.setAuthorization(72, (short) 2);

	      return cmnPriv;
      }

      private static final void setDefaultCommonPrivileges
           (DKCommonPrivilege cmnPriv) throws Exception {
	      // reset every privilege code below 2000
	      for (int i = 1; i < 2000; i++) {
		      cmnPriv.setAuthorization(i, (short) 1);
	      }
      }


      /**
      * Converts a CMBPrivilege privilege code into the integer code 
      * that identifies an ICM privilege.
      * 
      * @param cmbPrivCode one of the CMBPrivilege privilege codes. Codes
      * without an ICM counterpart return UNKNOWN_ICM_PRIV.
      * 
      * @return the ICM privilege code
      * 
      */
      public static int cmbPrivCodeToICMPrivCode(int cmbPrivCode){
         // This mapping is many-to-one and is not the exact reverse of getCommonPrivilege. For
         // example, 38 maps to 133 alone, while getCommonPrivilege grants 38 only when 129, 130
         // and 133 are all present. Codes without a case yield 0.
         int privCode = UNKNOWN_ICM_PRIV;
         switch (cmbPrivCode){
         case 1:
            privCode = 706;
            break;
         case 2:
            privCode = 701;
            break;
         case 3:
            privCode = 701;
            break;
         case 4:
            privCode = 708;
            break;
         case 5:
            privCode = 709;
            break;
         case 6:
            privCode = 707;
            break;
         case 7:
            privCode = 710;
            break;
         case 8:
            privCode = 711;
            break;
         case 9:
            privCode = 711;
            break;
         case 10:
            privCode = 711;
            break;
         case 11:
            privCode = 711;
            break;
         case 12:
            privCode = 711;
            break;
         case 13:
            privCode = 711;
            break;
         case 14:
            privCode = 711;
            break;
         case 15:
            privCode = 711;
            break;
         case 16:
            privCode = 711;
            break;
         case 17:
            privCode = 710;
            break;
         case 18:
            privCode = 710;
            break;
         case 19:
            privCode = 710;
            break;
         case 20:
            privCode = 710;
            break;
         case 21:
            privCode = 710;
            break;
         case 22:
            privCode = 710;
            break;
         case 23:
            privCode = 710;
            break;
         case 24:
            privCode = 707;
            break;
         case 25:
            privCode = 707;
            break;
         case 26:
            privCode = UNKNOWN_ICM_PRIV;
            break;
         case 27:
            privCode = 127;
            break;
         case 28:
            privCode = 124;
            break;
         case 29:
            privCode = 703;
            break;
         case 30:
            privCode = 123;
            break;
         case 31:
            privCode = 224;
            break;
         case 33:
            privCode = 135;
            break;
         case 34:
            privCode = 800;
            break;
         case 35:
            privCode = 800;
            break;
         case 36:
            privCode = 800;
            break;
         case 37:
            privCode = 800;
            break;
         case 38:
            privCode = 133;
            break;
         case 39:
            privCode = 134;
            break;
         case 40:
            privCode = 133;
            break;
         case 41:
            privCode = 715;
            break;
         case 42:
            privCode = 800;
            break;
         case 43:
            privCode = 800;
            break;
         case 44:
            privCode = 800;
            break;
         case 45:
            privCode = 800;
            break;
         case 46:
            privCode = 802;
            break;
         case 47:
            privCode = 700;
            break;
         case 48:
            privCode = 702;
            break;
         case 50:
            privCode = 711;
            break;
         case 51:
            privCode = 711;
            break;
         case 52:
            privCode = 707;
            break;
         case 53:
            privCode = 707;
            break;
         case 54:
            privCode = 714;
            break;
         case 55:
            privCode = 714;
            break;
         case 56:
            privCode = UNKNOWN_ICM_PRIV;
            break;
         case 57:
            privCode = UNKNOWN_ICM_PRIV;
            break;
         case 58:
            privCode = UNKNOWN_ICM_PRIV;
            break;
         case 59:
            privCode = UNKNOWN_ICM_PRIV;
            break;
         case 60:
            privCode = UNKNOWN_ICM_PRIV;
            break;
         case 61:
            privCode = UNKNOWN_ICM_PRIV;
            break;
         case 62:
            privCode = 711;
            break;
         case 65:
            privCode = 713;
            break;
         case 66:
            privCode = 712;
            break;
         case 67:
            privCode = 714;
            break;
         case 68:
            privCode = 716;
            break;
         case 69:
            privCode = 123;
            break;
         case 70:
            privCode = 121;
            break;
         case 74:
            privCode = 137;
            break;
         case 77:
            privCode = 122;
            break;
         default:
            privCode = UNKNOWN_ICM_PRIV;
            break;
         }
         return privCode;
      }
   }

   /**
    * This method throws a CMBMethodNotSupportedException if a given CMBConnection is not an ICM connection
    */
   private void _assertDsTypeICM(CMBConnection connBean)
                  throws CMBMethodNotSupportedException
   {
      String methodName = "_assertDsTypeICM";
      String dsType = connBean.getDsType();
      short connectionType = connBean.getConnectionType();
      // Only dsType "ICM" with connection type 0 passes; the message calls that type
      // CMB_CONNTYPE_LOCAL. A null dsType throws NullPointerException. The exception is logged
      // before it is thrown.
      if (!(dsType.equals("ICM") && (connectionType == 0)))
      {
         CMBMethodNotSupportedException ex = 
                  new CMBMethodNotSupportedException(
                                    CMBResourceCenter.getMessageString(
                                    "MID_METHOD_NOT_SUPPORTED"),
                                    dsType,
                                    "_assertDsTypeICM(CMBConnection connBean) "
                                    + "only dsType ICM is supported with "
                                    + "connectionType CMB_CONNTYPE_LOCAL");
         error(methodName, ex);
         throw ex;
      }
   }

   /**
    *  This method throws a CMBNoConnectionException if no Connection to an 
    *  SystemResource has been established. 
    */
   private void _validateConnection()
                throws CMBNoConnectionException, CMBException
   {
      // This covers both a connection that was never set and one that is set but no longer
      // connected. The message helper receives _connBean even when it is null.
      if ((_connBean == null) || (!_connBean.isConnected()))
      {
         String msg = PBaseUtil.getNoConnectionMsgString(_connBean);
         CMBNoConnectionException ex = new CMBNoConnectionException(msg);
         error("_validateConnection", ex);
         throw ex;
      }
   }
   
       /**
	 * returns a List of the user names, in String objects, of the given ACL;
	 * user groups are expanded to their members.
	 * The List is created on the first invocation and cached in
	 * _aclUsersMap.
	 */
	private List getUsersInACL (int aclId)throws CMBException
	{
		_validateConnection();
		_assertDsTypeICM(_connBean);
		List usersInAcl = null;
		synchronized (_connBean) {
			// The cache is keyed by a Long built from the int aclId. Nothing here removes or
			// refreshes entries, so the first result is kept for the life of this instance. The
			// cached list object itself is returned, so changes a caller makes to it change the
			// cache.
			usersInAcl = (List)_aclUsersMap.get(new Long(aclId));
			if (null == usersInAcl) {
				usersInAcl = new ArrayList();
				try {
					DKDatastoreAdminICM admICM = (DKDatastoreAdminICM)
					         _connBean.getDatastore().datastoreDef().
							 datastoreAdmin();
					DKUserMgmtICM usrManICM = (DKUserMgmtICM)
					         admICM.userManagement();
					 DKAuthorizationMgmtICM autManICM = (DKAuthorizationMgmtICM)
					         admICM.authorizationMgmt();
					dkIterator iterator = autManICM.listACLData(aclId).createIterator();
					while (iterator.more()) {
						DKACLData aclData = (DKACLData)iterator.next();
						String name = aclData.getUserGroupName();
						short   type = aclData.getPatronType();
						// Patron type 0 adds the name directly, and type 1 expands the group to
						// its members. Other types are ignored. A user listed both directly and
						// through a group appears more than once.
						if (0 == type) usersInAcl.add(name);
						else if (1 == type) {
							dkIterator usersIterator = usrManICM.
							        listUsersInGroup (name).createIterator();
							while (usersIterator.more()) {
								DKUserDefICM usrDefICM =
								   (DKUserDefICM)usersIterator.next();
								usersInAcl.add(usrDefICM.getName());
							}	  
						}
					} 
					// The list is cached only after the whole ACL has been read. A failure leaves
					// no partial entry, and the next call retries.
					_aclUsersMap.put(new Long(aclId), usersInAcl);
				}
				catch (Exception ex) {
					throw convertToCMBException(ex);
				}	
			}	
		}
		return usersInAcl;
	}
	
	
      private DKCommonPrivilege _getPrivilegeForACL (int aclId) 
	               throws Exception
        {
                // This collects the privilege IDs of every entry's privilege set, for all users
                // and groups, into one list that may hold duplicates. The result is the union of
                // what the ACL defines, not what one user holds. The caller holds the _connBean
                // lock.
                List commPrivList = new ArrayList();
                DKAuthorizationMgmtICM authorizationMgmt = 
                        (DKAuthorizationMgmtICM)
                        ((DKDatastoreAdminICM)_connBean.getDatastore().
                                       datastoreDef().datastoreAdmin()).
                                        authorizationMgmt();
                DKPrivilegeICM privICM = null;
                long         privId = 0;
                
                dkIterator aclDataIterator = authorizationMgmt.
                         retrieveAccessControlList(aclId).listACLData().createIterator();
                DKACLData aclData = null;
                while (aclDataIterator.more()) {
                        aclData = (DKACLData)aclDataIterator.next();
                        dkIterator idIterator = authorizationMgmt.
                            retrievePrivilegeSet(aclData.getPrivilegeSetName()).
                                 listPrivileges().createIterator();
                        while (idIterator.more()) {
                                privICM = (DKPrivilegeICM)idIterator.next();
                                privId = privICM.getID();
                                commPrivList.add(new Long(privId));        
                        }
                 }
                 return (ICMPrivCodeToDKPrivCode.getCommonPrivilege(commPrivList));
        }
	
	
   
   /**
    * The connection is validated again here, so this method can be called without the caller's
    * checks. The lock it takes is reentrant when called from isEntityAuthorized.
    */
   private boolean _isEntityAuthorizedForLoggedOnUser(String objectType, 
                     int privilege) throws CMBException
   {
      java.lang.String methodName = "_isEntityAuthorizedForLoggedOnUser";
      int itemTypeAcl = 0;
      _validateConnection();
      _assertDsTypeICM(_connBean);
      if (isTraceEnabled()) 
         trace(methodName + "(" + objectType + ")");
      boolean hasPriv = false;
      synchronized (_connBean) {
         try
         {
            String itemTypeAclName = _connBean.getSchemaManagement().
			               getEntity(objectType).getAclNameICM();
				if (isTraceEnabled()) { 
					trace(methodName + " - itemTypeAcl: " + itemTypeAclName);
				}
            String users[] =  new String[1];
		      DKDatastoreAdminICM dsAdmin = 
                     (DKDatastoreAdminICM)_connBean.getDatastore().
                           datastoreDef().datastoreAdmin();

            DKAuthorizationMgmtICM authorizationMgmt = 
                     (DKAuthorizationMgmtICM)dsAdmin.authorizationMgmt();
            users[0] = itemTypeAclName;
            // isAuthorized answers per entry of the array passed in; only the first answer is
            // used.
            hasPriv = authorizationMgmt.isAuthorized( users, 
              _getPrivilegeName(privilege))[0];
         }
         catch (Exception ex)
         {
            throw convertToCMBException(ex);
         }
      }
      return hasPriv;
   }

   /*
    * retrieves the privilege name for the given privilege code
    */
   private String _getPrivilegeName(int privilegeCode)
   		  throws Exception
   {
      // Codes without an ICM counterpart are looked up as 0.
      String name = (new PACLMgmtImpICM(_connBean.
                               getDatastore())).retrieveName((short)10, 
                         ICMPrivCodeToDKPrivCode.cmbPrivCodeToICMPrivCode( 
                        privilegeCode));
      // A missing name is returned as an empty string rather than null.
      if (null == name){
         name = "";
      }
      return name;
   }
   
   /**
    * This methods convert the DKException into the corresponding 
    * CMBException.
    * The CMBException is logged and returned 
    * to the caller for further processing.
    */
   private CMBException convertToCMBException(Exception exc)
   {
      String msg = exc.getMessage();
      CMBException ex = null;
      // Only DKDatastoreAccessError keeps the server's message. Error code 6238 becomes
      // CMBItemNotExistException, and every other code becomes CMBServerAccessErrorException. Any
      // other exception, including a CMBException, becomes a CMBException with code 12 and the
      // MID_SERVER_ERROR message. The result is logged and returned, not thrown, so callers must
      // throw it.
      if (exc instanceof DKDatastoreAccessError)
      {
         DKDatastoreAccessError accessError = (DKDatastoreAccessError)exc;
         if (accessError.errorCode() 
             == 6238)
         {
            CMBItemNotExistException rdsEx = 
                     new CMBItemNotExistException(accessError.getMessage());
            rdsEx.setErrorData(accessError);
            ex = rdsEx;
         }
         else
         {
            CMBServerAccessErrorException rdsEx = 
                     new CMBServerAccessErrorException(accessError.getMessage());
            rdsEx.setErrorData(accessError);
            ex = rdsEx;
         }
      }
      else
      {
         msg = CMBResourceCenter.getMessageString("MID_SERVER_ERROR");
         ex = new CMBException(msg, 12, exc);
      }
      error(msg, ex);
      return ex;
   }
   
   private CMBPrivilege toCMBCommonPrivilege(DKCommonPrivilege dkComPriv)
   {
      // Every conversion funnels through here so the privilege can be traced in one place.
      CMBPrivilege cmbPriv = new CMBPrivilege(dkComPriv);
		if (isTraceEnabled()) {
			trace(cmbPriv);
		}
	  return cmbPriv;	
   }

   /**
    * returns true if trace level is 1
    */
	private boolean isTraceEnabled()
	{
	   // Tracing is on only when the priority is exactly 1.
	   return _traceSupport.traceLog().getPriority() == 1;
	}

	/* **************************************************
	 * tracing support
	 * ***************************************************
	 */
	private void trace(String msg)
   {
		this.trace(msg, null);
   }

	private void trace(String msg, Exception exc)
   {
		_traceSupport.traceLog().trace(msg, exc);
   }

  	private void error(String msg, Exception exc)
   {
		// Errors go through the same trace call as ordinary trace messages.
		_traceSupport.traceLog().trace(msg, exc);
   }

   // data fields
	private CMBConnection _connBean = null;
	private transient DKAuthorizationMgmtICM _authMgmt = null;
	private transient HashMap _aclUsersMap = new HashMap();

	//trace support
	private transient CMBTraceSupport _traceSupport =
                              new CMBTraceSupport(this);
	
	static private final String copyright = "Example Corp Confidential\nOCO Source Materials\n\nExample Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(c ) Copyright Example Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";
}
