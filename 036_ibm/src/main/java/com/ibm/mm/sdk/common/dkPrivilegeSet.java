/*
 * Declares a named privilege set bound to a dkDatastore that holds dkPrivilege entries, added as
 * objects and removed by name.
 */
package com.ibm.mm.sdk.common;

public interface dkPrivilegeSet
{

   public void setDatastore(dkDatastore datastore);
   public dkDatastore getDatastore();
   public String getName();
   public void setName(String name);
   public String getDescription();
   public void setDescription(String description);
   public dkCollection listPrivileges() throws DKException,Exception;   
   public String[] listPrivilegeNames() throws DKException,Exception;
   public void addPrivilege(dkPrivilege privilege) throws DKException,Exception;
   public void removePrivilege(String name) throws DKException,Exception;
   /**
    * A whole dkPrivilegeGroup can be added, yet no method here removes a group; removal works only
    * by privilege name.
    */
   public void addPrivilegeGroup(dkPrivilegeGroup priviliges) throws DKException,Exception;
   public void clearCache() throws DKException,Exception;
   
}
