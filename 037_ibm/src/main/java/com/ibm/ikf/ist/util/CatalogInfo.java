/*
 * Serializable holder for a catalog name, whether the catalog is locked, and the name of whoever
 * holds the lock. The constructors start unlocked with no locker unless the three-argument form is
 * used, and setLocked changes the flag and the locker name together.
 */
package com.ibm.ikf.ist.util;

import java.io.Serializable;

public class CatalogInfo implements Serializable {

  protected String  catalogName;
  protected String  lockerName;
  protected boolean isLocked;
  private final static String sccsid   = "com/ibm/ikf/ist/util/CatalogInfo.java, ikf_ist, ikf3, IkfR3Fp1-7 1.2 02/01/18 11:06:28 @(#)";
  public CatalogInfo()
  {
    this.catalogName = null;
    this.lockerName = null;
    this.isLocked = false;
  }

  public CatalogInfo( String catalogName )
  {
    this.catalogName = catalogName;
    this.lockerName = null;
    this.isLocked = false;
  }

   public CatalogInfo( String catalogName, boolean isLocked, String lockerName )
  {
     this.catalogName = catalogName;
     this.lockerName = lockerName;
     this.isLocked = isLocked;     
  }
  

   /**
    * Both fields are overwritten in one call, so clearing a lock with setLocked(false, null) also
    * drops the locker name.
    */
   public void setLocked( boolean isLocked, String lockerName )
   {
      this.isLocked = isLocked;
      this.lockerName = lockerName;
   }

   public void setName( String catalogName )
   {
      this.catalogName = catalogName;
   }

   
   /**
    * Returns the lock flag alone; it does not compare the locker name with any user.
    */
   public boolean isLockedbyUser()
   {
     return this.isLocked;
   }
 
   public String getLockerName()
   {
     return this.lockerName;
   }

   public String getCatalogName()
   {
      return this.catalogName;
   }
}
