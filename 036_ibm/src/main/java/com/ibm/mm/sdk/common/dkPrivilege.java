/*
 * Declares a named, described privilege bound to a dkDatastore, with plain accessors that declare
 * no checked exceptions.
 */
package com.ibm.mm.sdk.common;

public interface dkPrivilege
{

   public void setDatastore(dkDatastore datastore);
   public dkDatastore getDatastore();
   public String getName();
   public void setName(String name);
   public String getDescription();
   public void setDescription(String description);
   
}
