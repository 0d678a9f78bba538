package com.ibm.mm.sdk.server;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class keeps track of the roles already retrieved from the user manager.
 * It is used by the FDL parsing classes.
 */
class PParsedFDLRoleData {
   /**
    * Used as a set: each role name maps to itself, and a null name makes put throw
    * NullPointerException.
    */
   private Hashtable roles = null;
   private Vector roleNames = null;
   /**
    * Never assigned in this class, so it stays null.
    */
   private Hashtable personsRoles = null;

   /**
    * Constructor
    */
   PParsedFDLRoleData() {
      roles = new Hashtable();
      roleNames = new Vector();
   } // end constructor

   /**
    * Adds a role to the hash table, as well as to the list of available roles.
    *
    * @param roleName  Role name
    */
   void addRole(String roleName) {
      roles.put(roleName, roleName);
      // A role added twice appears twice in roleNames but once in roles.
      roleNames.addElement(roleName);
   } // end addRole

   /**
    * Checks for existence of a role in our Hashtable.
    *
    * @param roleName  Role name
    * @return Indication as to whether or not we already retrieved the role.
    */
   boolean doesRoleExist(String roleName) {
      String temp = (String)roles.get(roleName);
      if (temp == null) {
         return false;
      } else {
         return true;
      }
   } // end doesRoleExist

   /**
    * Returns a Vector containing the names of the roles retrieved.
    *
    * @return A Vector containing the names of roles retrieved
    */
   Vector getRoles() {
      // The internal Vector itself is returned, not a copy.
      return roleNames;
   }

}
