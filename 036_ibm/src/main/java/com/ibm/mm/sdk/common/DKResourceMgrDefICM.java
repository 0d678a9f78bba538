/*
 * Holds the definition of one resource manager: its descriptive fields, a flags bit field, login
 * values, an admin domain, and a set of access types. Access types live in a table keyed by
 * "name:port". Removing one moves it into a second table of removed entries. That table keeps them
 * until clearRemovedAccessTypes is called, or until the same key is added again. The flags field
 * packs three bits: LAN cache on, and two "server unavailable" markers, one for admin use and one
 * for other use. The boolean accessors read and write those bits.
 */
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;

//------------------------------------------------------------------------------
//                  --- CLASS DECalRATION SECTION ---
public class DKResourceMgrDefICM
{

  private static final String copyright = 
    "\n\nLicensed Materials - Property of Example Corp\n"
    + "Example Corp DB2 Content Manager Enterprise Edition V8"
    + "  (program number 5724-B19)\n"
    + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


  //
  // public interface
  //
  public DKResourceMgrDefICM()
  {
  }

  /**
   * Sets only the eight given fields. Version, max file size, admin domain, RM userid and password
   * keep their defaults ("" or 0 or null), and both access type tables start empty.
   */
  public DKResourceMgrDefICM
    ( String name
    , short platform
    , String userid
    , String lastChanged
    , short flags
    , String inetAddr
    , short rmCode
    , int duration)
  {
    this._name = name;
    this._platform = platform;
    this._userid = userid;
    this._lastChanged = lastChanged;
    this._flags = flags;
    this._inetAddr = inetAddr;
    this._rmCode = rmCode;
    this._duration = duration;
  }

  /**
   * Every field except the name keeps its default.
   */
  public DKResourceMgrDefICM(String name)
  {
    this._name = name;
  }


  public void setName(String name)
  {
    this._name = name;
  }

  public String getName()
  {
    return this._name;
  }


  public void setPlatform(short platform)
  {
    this._platform = platform;
  }

  public short getPlatform()
  {
    return this._platform;
  }


  public void setUserid(String userid)
  {
    this._userid = userid;
  }

  public String getUserid()
  {
    return this._userid;
  }

  public void setLastChanged(String lastChanged)
  {
    this._lastChanged = lastChanged;
  }

  public String getLastChanged()
  {
    return this._lastChanged;
  }


  public void setFlags(short flags)
  {
    this._flags = flags;
  }

  public short getFlags()
  {
    return this._flags;
  }


  public void setINETAddress(String inetAddr)
  {
    this._inetAddr = inetAddr;
  }

  public String getINETAddress()
  {
    return this._inetAddr;
  }


  public void setRMCode(short rmCode)
  {
    this._rmCode = rmCode;
  }

  public short getRMCode()
  {
    return this._rmCode;
  }


  public void setTokenDuration(int duration)
  {
    this._duration = duration;
  }

  public int getTokenDuration()
  {
    return this._duration;
  }

  public void setVersion(String v)
  {
    this._version = v;
  }

  public String getVersion()
  {
    return this._version;
  }

  public void setMaxFileSize(long v)
  {
    this._maxFileSize = v;
  }

  public long getMaxFileSize()
  {
    return this._maxFileSize;
  }

  /**
   * Builds a new collection on each call from the current contents of the access type table. The
   * order follows Hashtable enumeration, not insertion order, and removed entries are not
   * included. If adding one entry fails, the failure is logged and that entry is skipped, so the
   * method does not throw.
   */
  public dkCollection getAccessType()
  {
    dkCollection  atColl = new DKSequentialCollection();
    Enumeration   enm = this._accessTypeTable.elements();
    
    while( enm.hasMoreElements() )
    {
       DKAccessTypeDef at =  (DKAccessTypeDef)enm.nextElement();
       try
       {
         atColl.addElement(at);
       }
       catch(Exception e)
       {
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
       }
    }
    return atColl;
  }
  /**
   * Enabling throws DKException 3908 when the platform is 3, and the flags are left unchanged.
   * Disabling is always allowed. Only the LAN cache bit is touched; the availability bits are
   * preserved.
   */
  public void setLANCacheEnabled(boolean enabled) throws Exception
  {
    if (enabled)
    {
      if (this._platform == 3)
        throw new DKException(DKMessageICM.getMessage(3908), 3908);
      // The compound assignment narrows the int result back to short implicitly, so no cast is
      // needed.
      this._flags |= LAN_CACHE_ENABLED;
    }
    else
      this._flags &= ~LAN_CACHE_ENABLED;
  }

  public boolean isLANCacheEnabled()
  {
    // LAN_CACHE_ENABLED is bit value 1, so the masked result is 0 or 1, and "> 0" is a plain bit
    // test.
    if ((this._flags & LAN_CACHE_ENABLED) > 0)
      return true;
    else
      return false;
  }

  /**
   * A set bit means unavailable, so the result is the inverse of the bit. Example: with flags 4,
   * isServerAvailable(true) gives false and isServerAvailable(false) gives true. With the default
   * flags of 0, both give true.
   */
  public boolean isServerAvailable(boolean isAdmin)
  {
      if (isAdmin)
        return ((this._flags & SERVER_AVAIL_ADMIN) > 0) ? false : true;
      else
        return ((this._flags & SERVER_AVAIL_OO) > 0) ? false : true;
  }

  /**
   * Passing serverAvail=false sets the bit and true clears it. Admin uses bit 4 and the other mode
   * uses bit 2; each call changes only one of them.
   */
  public void setServerAvailable(boolean serverAvail, boolean isAdmin)
  {
    if (isAdmin)
    {
      if (!serverAvail)
        _flags |= SERVER_AVAIL_ADMIN;
      else
        _flags &= ~SERVER_AVAIL_ADMIN;
    }
    else
    {
      if (!serverAvail)
        _flags |= SERVER_AVAIL_OO;
      else
        _flags &= ~SERVER_AVAIL_OO;
    }       
  }             

  public void addAccessType(DKAccessTypeDef at)
  {
    // Example: name "abc" with port 80 gives the key "abc:80". The same name on another port is a
    // separate entry, and an existing entry with the same key is replaced.
    String name = new StringBuffer().append(at.getName()).append(":").append(at.getPortNumber()).toString();
    this._accessTypeTable.put(name, at);
    // Re-adding a key that was removed earlier drops it from the removed table, so it is not
    // reported as removed.
    if (this._removedAccessTypeTable.containsKey(name))
    {
       this._removedAccessTypeTable.remove(name);
    }
  }

  /**
   * Matches names ignoring case, on every port. Each match is moved to the removed table under a
   * key built from its own stored name.
   */
  public void removeAccessType(String name)
  {
    Enumeration   enm = this._accessTypeTable.elements();
    
    while( enm.hasMoreElements() )
    {
       DKAccessTypeDef at =  (DKAccessTypeDef)enm.nextElement();
       if (at.getName().equalsIgnoreCase(name))
       {
          String key = new StringBuffer().append(at.getName()).append(":").append(at.getPortNumber()).toString();
          this._accessTypeTable.remove(key);
          this._removedAccessTypeTable.put(key, at);
       }
    }
  }

  /**
   * Name matching here is exact and case-sensitive, unlike the one-argument overload. Nothing
   * happens when the key is absent.
   */
  public void removeAccessType(String name, int port)
  {
    // The parameter is reused to hold the built "name:port" key.
    name = new StringBuffer().append(name).append(":").append(port).toString();
    if (this._accessTypeTable.containsKey(name))
    {
      DKAccessTypeDef at = (DKAccessTypeDef) this._accessTypeTable.get(name);
      this._accessTypeTable.remove(name);
      this._removedAccessTypeTable.put(name, at);
    }              
  }               

  public void setAdminDomain(dkAdminDomainDef adDomain)
  {
    this._domain = adDomain;
  }

  public dkAdminDomainDef getAdminDomain()
  {
    return this._domain;
  }

  
  public String getRMUserid()
  {
    return this._rmUserid;
  }

  
  public void setRMUserid(String userid)
  {
    this._rmUserid = userid;
  }

 
  public String getRMPasswd()
  {
    return this._rmPasswd;
  }

  
  public void setRMPasswd(String password)
  {
    this._rmPasswd = password;
  }
    
  /**
   * Hashtable.values() is a live view of the removed table, so a later clear or re-add shows
   * through it.
   */
  public Collection getRemovedAccessTypes()
  {
    return this._removedAccessTypeTable.values();
  }            

  /**
   * Only forgets the removal records; it does not restore anything to the access type table.
   */
  public void clearRemovedAccessTypes()
  {
    this._removedAccessTypeTable.clear();
  }            

  private  String _name            = "";
 private  String _description     = "";
  private  short  _platform        = 0;
  private  String _userid          = "";
  private  String _lastChanged     = "";
  /**
   * Bit field made of LAN_CACHE_ENABLED, SERVER_AVAIL_OO and SERVER_AVAIL_ADMIN.
   */
  private  short  _flags           = 0;
  private  String _inetAddr        = "";
  private  short  _rmCode          = 0;
  private  int _duration           = 0;
  private  String _rmPasswd        = "";
  private  String _rmUserid        = "";
  private  String _version         = "";
  private  long  _maxFileSize      = 0;

  private dkAdminDomainDef _domain = null;
  private static final short LAN_CACHE_ENABLED = 1;
  private static final short SERVER_AVAIL_OO = 2;
  private static final short SERVER_AVAIL_ADMIN = 4;
  /**
   * Maps "name:port" keys to DKAccessTypeDef entries.
   */
  private Hashtable _accessTypeTable = new Hashtable();
  /**
   * Uses the same keys and holds entries removed since the last clear.
   */
  private Hashtable _removedAccessTypeTable = new Hashtable();
}
