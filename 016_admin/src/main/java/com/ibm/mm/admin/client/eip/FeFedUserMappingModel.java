package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKCC2MimeFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMimetypeMgmtFed;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

import java.util.Vector;

/**
 * The data model for the FeFedUserMapingDialog. Holds federated name, user ID information, password, server type, and server name     
 */
public class FeFedUserMappingModel extends CsaModelBase {

   /**
    * copyright constant string    
    */
   private static final String copyright =
   "Examplesoft Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
   "(c) Copyright Examplesoft Corp. 1998, 1999, 2000.\n" +
   "Licensed Materials - Property of Examplesoft\n" +
   "All Rights Reserved.\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
   "Contract with Examplesoft Corporation";
    
   /***********************************************************************
    * INSTANCE VARIABLES
    **********************************************************************/

   /**
    * A {DKDatastoreAdminFed} object representing the federated datastore administration object
    */
   private DKDatastoreAdminFed dsAdmin = null;

   /**
    * DKCC2MimeFed object representing the user type object
    */
   private DKCC2MimeFed cc2MimeObj  = null;  // cc2mime dataobject

   /**
    * DKMimetypeMgmtFed object representing the mime type object
    */
   private DKMimetypeMgmtFed mimeMgmt = null; // for mime management

   /**
    * String representing the federated name
    */
   String stFedName;
   /**
    * String representing the user ID  
    */
   String stUserid;
   /**
    * String representing the password 
    */
   String stPWD;
   /**
    * String representing the server type for the federated server
    */
   String stServerType; 
   /**
    * String representing the federated server name
    */
   String stServerName; 

   /**
    * String array representing the server type list
    */
   private String[] dsTypeList = null;  // all datastore types in DKS

   /**
    * Vector of server types
    */
   private Vector dsTypeVec = null;  // all datastore types in DKS

   /**
    * Integer current index for server types 
    */
   private int cur_sel_idx = -1;

   /** 
    * String to represent the fed name
    */
   private String cur_desc = "";

   /**
    * boolean to represent wether or not the object is a new user mapping
    */
   private boolean isNew = true;

   /***********************************************************************
    *  Constructor
    **********************************************************************/
    
   /**
    * Constructor for the FeFedUserMappingModel
    */
   public FeFedUserMappingModel() {
   // Every new model fetches the datastore admin at once, so the server type lookups below use the
   // connection current at construction.
   serverAction();
   }
    
   /***********************************************************************
    *  Public methods
    **********************************************************************/
    
   /**
    * Gets the fed name
    *
    * @return	String
    *			fed user name
    */
   public String getFedName() {
   return stFedName;
   }

   /**
    * Set the fed name
    *
    * @param nm String
    *		name to set the fedname to
    */
   public void setFedName(String nm) {
   stFedName = nm;
   }

   /**
    * Gets the user id
    *
    * @return 	String
    *			user id
    */
   public String getUserid() {
   return stUserid;
   }

   /**
    * Sets the user id 
    *
    * @param nm String
    *		new name to set the user id to
    */
   public void setUserid(String nm) {
   stUserid = nm;
   }

   /**
    * Gets the password
    *
    * @return	String
    *			password
    */
   public String getPassword() {
   return stPWD;
   }

   /**
    * Sets the password
    * 
    * @param nw String
    * 		password
    */
   public void setPassword(String nw) {
   stPWD = nw;
   }

   /**
    * Gets the server type
    *
    *  @return	String
    * 			servertype
    */
   public String getServerType() {
   return stServerType;
   }

   /**
    * Sets the server type
    *
    * @param nm 	String
    *			servertype
    */
   public void setServerType(String nm) {
   stServerType = nm;
   }

   /**
    * Gets the server name
    *
    * @return	String
    *			server name
    */
   public String getServerName() {
   return stServerName;
   }

   /**
    * Sets the server name
    *
    * @param nm String
    *		name to set to server name to
    */
   public void setServerName(String nm) {
   stServerName = nm;
   }

   /**
    * Returns wether or not the dialog in new mode or not
    *
    * @return new mode for the dialog
    */
   public boolean isNew() {
   return isNew;
   }

   /**
    * Returns the index for the server type
    * 
    * @return 	int
    *			index for server type
    */
   public int getDsTypeIndex() {
   int ret = -1;
   // The type list is loaded on first use. dsTypeList and dsTypeVec are filled together, so
   // position i in one matches position i in the other.
   if (dsTypeList == null) {
   try {
   getDsTypes();
   } catch (Exception e) {
   CsaDKExceptionHandler.handle(e);
   }
   if (dsTypeList == null) {
   return ret;
   }
   }
   int num = dsTypeList.length;
   for (int i=0; i<num;i++) {
   DKServerTypeDefFed obj = (DKServerTypeDefFed) dsTypeVec.elementAt(i);
   // The match uses the trimmed datastore type, not the description that getDsTypes lists, so
   // stServerType must hold the type string. The result is a position in listServerTypes order and
   // is also kept in cur_sel_idx; it is -1 when nothing matches.
   if(obj.getDatasttype().trim().equals(stServerType)){
   cur_sel_idx = i;
   return i;
   }
   }
   return ret;
   }

   /**
    * Set the value of new mode
    *
    * @param ne boolean
    *		new mode value
    */
   public void setNew(boolean ne) {
   isNew = ne;
   }

   /**
    * Returns the server type
    *
    * @return String array representing the server type
    */
   public String[] getDsTypes() throws DKException, Exception{
   // The list is cached. After the first successful call the server is not asked again until
   // serverAction clears it.
   if (dsTypeList == null) {
   dkCollection list = null;
   try {
   list = dsAdmin.listServerTypes();
   }
   catch (Exception e) {
   CsaDKExceptionHandler.handle(e);
   return new String[0];
   }
   // dsTypeList holds the descriptions for display, and dsTypeVec holds the full
   // DKServerTypeDefFed objects in the same order.
   dsTypeList = new String[list.cardinality()];
   dkIterator iter = list.createIterator();
   dsTypeVec = new Vector();
   int cnt = 0;
   while (iter.more()) {
   DKServerTypeDefFed mobj = (DKServerTypeDefFed)iter.next();
   dsTypeList[cnt++] = mobj.getDescription();
   dsTypeVec.addElement(mobj);
   }
   }
   return dsTypeList;
   }

   /**
    * Gets the federated datastore admin object and resets the
    * server type list
    */
   public void serverAction() {
   try {
   dsAdmin = (DKDatastoreAdminFed)CsaConnectionManager.getDatastoreAdmin();
   // Clearing the cache makes the next getDsTypes read the types through the new admin object. It
   // is cleared only if fetching the admin succeeded.
   dsTypeList = null; // reset the items
   }
   catch (Exception e) {
   CsaDKExceptionHandler.handle(e);
   }
   }

   /**
    * refresh dataSourceList
    */
   public void refreshDsTypeList() throws DKException, Exception {
   // This returns without asking the server when the list is already cached; call serverAction
   // first to force a reload.
   getDsTypes();
   }

   /**
    * Adds a new federated user mapping; does nothing
    */
   public void addFedUserMapping() throws DKException, Exception {
   }

   /**
    * Updates a federated user mapping; does nothing
    */
   public void updateFedUserMapping() throws DKException, Exception {
   }
}
