package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKACLData;
import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class PACLMgmtImpICM
  implements PACLMgmtICM, DKConstantICM, DKMessageIdICM
{
  private DKDatastoreICM _ds = null;
  private dkLog logger = new PLogAccessorICM(_ds, PACLMgmtImpICM.class.getName()).getLogger();

  private boolean oracleDB = false;
  public Hashtable htACL = null;

  private boolean lsVerQualifies = false;
  public boolean _aclCached = false;

  private boolean _allACLRetrieved = false;
  private boolean _allUserACLRetrieved = false;
  
  public dkCollection listACLs(String pattern)
    throws DKException, Exception
  {
    return listACLs(pattern, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION.DK_ICM_ACL_RETRIEVAL_OPTION_ALL);
  }

  public dkCollection listACLs(String pattern, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION retrievalOption)
    throws DKException, Exception
  {
    int userGroupID;
    Vector acls=null;
    DKAccessControlListICM acl = null;
    dkCollection c = new DKSequentialCollection();
    // An unknown user or group is reported as error 4169 rather than as an empty result.
    userGroupID = (int) retrieveID((short) 17, pattern);
    if (userGroupID == -1) 
    {
      String m = PUtilICM.makeErrorMsg(4169, pattern);
      throw new DKNotExistException(m, 4169);
    }
    acls  = (Vector) listOrRetrieveACLs("", (short) 3, -1, userGroupID );
    int aclSize = acls.size();
    // Each ACL is fetched by ID through retrieveACL, so cached entries are reused and fresh ones
    // are added to the cache.
    for( int i = 0; i < aclSize; i++)
    {
      int aclID = ((Integer)acls.elementAt(i)).intValue();
      acl =  retrieveACL(aclID);
      c.addElement(acl);
    }
    return c;
  }

  public String[] listACLNames(String pattern)
    throws DKException, Exception
  {
    Vector acls = new Vector();
    int userGroupID;
    userGroupID = (int) retrieveID((short) 17, pattern);
    if (userGroupID == -1) 
    {  
      String m = PUtilICM.makeErrorMsg(4169, pattern);
      throw new DKNotExistException(m, 4169);
    }

    acls  = (Vector) listOrRetrieveACLs("", (short) 2, -1, userGroupID );
    
    // convert vector to array and return
    int size = acls.size();
    // No matching ACLs gives null, not an empty array; callers must check for null.
    if (size == 0)
    {
      return null;
    }

    String[] names = new String[size];
    for( int i = 0; i < size; i++)
    {
      names[i] =(String) acls.elementAt(i);
    }
    
    return names;
  }


  public dkCollection listACLs()
    throws DKException, Exception
  {
    return listACLs(DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION.DK_ICM_ACL_RETRIEVAL_OPTION_ALL);
  }


  public dkCollection listACLs(DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION retrievalOption)
    throws DKException, Exception
  {
    DKAccessControlListICM acl = null;
    int user = -1;
    dkCollection c = new DKSequentialCollection();
    checkCached();
    boolean userACLsListedBefore = false;
    // The cached table is reused only after a full listing has run once while caching is on.
    // Otherwise it is reloaded with code 11, replacing any entries added by single retrievals.
    if (_aclCached && _allACLRetrieved)
    {
      if (htACL == null)
      {
        htACL = new Hashtable();
        htACL = (Hashtable) listOrRetrieveACLs("", (short) 11, -1, user);
      }
      else
      {
        userACLsListedBefore = true;
      }
    }
    else
    {
      htACL = new Hashtable();
      htACL = (Hashtable) listOrRetrieveACLs("", (short) 11, -1, user);
    }
    // convert hashtable to dkCollection (user access control lists are left out)
    for ( Enumeration eum = htACL.elements() ; eum.hasMoreElements() ;) 
    {
      acl = (DKAccessControlListICM) eum.nextElement();
      if (acl.getACLType()==1) continue;
      int aclID = (int) acl.getID();
      if (!userACLsListedBefore)
      {
        dkCollection acldata = listACLData(aclID);
        dkIterator eum2 = acldata.createIterator();
        DKACLData data= null;
        while (eum2.more()) 
        {
          data = (DKACLData) eum2.next();
          acl.addACLData(data);
        }
      }
      c.addElement(acl);
    }
    // This flag is set even when caching is off; it only takes effect together with _aclCached.
    _allACLRetrieved = true;
    return c;
  }

  public String[] listACLNames() throws DKException, Exception
  {
    DKAccessControlListICM acl = null;
    int user = -1;
    Vector aclNames = new Vector();
    checkCached();

    if (_aclCached && _allACLRetrieved)
    {
      // An empty or missing cache yields an empty list, and so null below.
      if (htACL == null || htACL.size() <= 0) { }
      else
      {
        for ( Enumeration eum = htACL.elements() ; eum.hasMoreElements() ;) 
        {
          acl = (DKAccessControlListICM) eum.nextElement();
          if (acl.getACLType()==1) continue;
          aclNames.add(acl.getName());
        }
      }
    }
    else
    {
      aclNames = (Vector) listOrRetrieveACLs("", (short) 2, -1, user);
    }
    // convert vector to array and return
    int size = aclNames.size();
    if (size == 0)
    {
      return null;
    }

    String[] aclNamesArray = new String[size];
    for( int i = 0; i < size; i++)
    {
      aclNamesArray[i] =(String) aclNames.elementAt(i);
    }
    return aclNamesArray;
  }

  public dkCollection listUserACLs(short type, String idn)
    throws DKException, Exception
  {
    return listUserACLs(type, idn, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION.DK_ICM_ACL_RETRIEVAL_OPTION_ALL);
  }

  public dkCollection listUserACLs(short type, String idn, DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION retrievalOption)
    throws DKException, Exception
  {
    //check for invalid arguments
    if (type != 1 && type != -1)
    {
      return null;
    }
    if (idn == null) idn = "";
    if (type != 1 && !(idn.equals("")))
    {
      return null;
    }
    boolean userACLsListedBefore = false;
    Hashtable hidn = null;
    dkCollection c = new DKSequentialCollection();
    checkCached();
    // With an empty idn the whole table is reloaded into htACL, unless both full listings are
    // already cached. A non-empty idn is looked up into the separate hidn table, so htACL is not
    // changed by it.
    if (_aclCached && _allACLRetrieved)
    {
      if (htACL != null && _allUserACLRetrieved)
      {
        userACLsListedBefore = true;
      }
      else
      {
        if (idn.equals("") ) 
        { 
          htACL = null;
          htACL = (Hashtable) listUserACLs((short) -1, idn, (short) 11);
        }
      }
    }
    else
    {
      if (idn.equals("") ) 
      { 
        htACL = null;
        htACL = (Hashtable) listUserACLs((short) -1, idn, (short) 11);
      }
    }
    if (idn.equals(""))
    {
    }
    else
    {
      if (retrievalOption == DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION.DK_ICM_ACL_RETRIEVAL_OPTION_NAME_ONLY)
      {
        hidn = (Hashtable) listUserACLs(type, idn, (short) 15);
      }
      else
      {
        hidn = (Hashtable) listUserACLs(type, idn, (short) 11);
      }
    }
    // convert hashtable to dkCollection 
    Collection aclCollection = null;
    if (idn.equals(""))
    {
      aclCollection = htACL.values();
    }
    else
    {
      aclCollection = hidn.values();
    }
    DKAccessControlListICM acl = null;
    for ( Iterator iterator = aclCollection.iterator() ; iterator.hasNext() ;) 
    {
      acl = (DKAccessControlListICM) iterator.next();
      if (type==1 && acl.getACLType()!=1) continue;
      int aclID = (int) acl.getID();
      // ACL data is added only for the ALL option, and only when the objects did not come from an
      // earlier full listing.
      if (!userACLsListedBefore && retrievalOption == DKAuthorizationMgmtICM.DK_ICM_ACL_RETRIEVAL_OPTION.DK_ICM_ACL_RETRIEVAL_OPTION_ALL)
      {
        dkIterator eum2 = listACLData(aclID).createIterator();
        DKACLData data = null;
        while (eum2.more()) 
        {
          data = (DKACLData) eum2.next();
          acl.addACLData(data);
        }
      }
      c.addElement(acl);
    }

    // Only an empty idn lists every ACL, so only then do both cache flags record a complete
    // listing.
    if (idn.equals(""))
    {
      _allUserACLRetrieved = true;
      _allACLRetrieved = true;
    }
    return c;
  }

  public String[] listUserACLNames(short type, String idn)
    throws DKException, Exception
  {
    // check for invalid arguments
    if (type != 1 && type != -1)
    {
      return null;
    }
    if (idn == null) idn = "";
    if (type != 1 && !(idn.equals("")))
    {
      return null;
    }

    Vector aclNames = new Vector();
    DKAccessControlListICM acl = null;
    checkCached();
    // The cache answers only a full listing (empty idn) and only after listUserACLs has loaded
    // every user ACL. Any other request goes to the store.
    if (_aclCached && _allUserACLRetrieved && idn.equals(""))
    {
      if (htACL == null || htACL.size() <= 0) { }
      else 
      {
        for ( Enumeration eum = htACL.elements() ; eum.hasMoreElements() ;) 
        {
          acl = (DKAccessControlListICM) eum.nextElement();
          if (type==1 && acl.getACLType()!=1) continue;
          aclNames.add(acl.getName());
        }
      }
    }
    else
    {
      aclNames = (Vector) listUserACLs(type, idn, (short) 2);
    }
    // convert vector to array and return
    int size = aclNames.size();
    if (size == 0)
    {
      return null;
    }

    String[] aclNamesArray = new String[size];
    for( int i = 0; i < size; i++)
    {
      aclNamesArray[i] =(String) aclNames.elementAt(i);
    }
    return aclNamesArray;
  }

  public long addACL(DKAccessControlListICM acl)
    throws DKAlreadyExistException, DKException, Exception
  {

    PTxManagerICM txManager = (PTxManagerICM) _ds.txManager();
    int aclID = -1;
    try
    {
      // On Oracle an empty string is stored as NULL, so a null or empty description is replaced by
      // the ACL name before the write.
      oracleDB = isOracleDB();
      if (oracleDB)
      {
        String d = acl.getDescription();
        if (d == null || d.equals(""))
        {
          acl.setDescription(acl.getName());
        }
      }

      txManager.startImplicitTx();
      checkCached();

      // define the ACL 
      aclID = (int) defineACL(acl, (short) 1);
      acl.setID(aclID);
      if (_ds.adminDomainEnabled())
      {
        dkCollection  c = acl.getAdminDomains(); 
        // With admin domains enabled, an ACL must name at least one domain. Otherwise error 303 is
        // thrown and the rollback below undoes the ACL definition.
        if (c == null || c.cardinality() == 0) 
        {
          logger.error("PACLMgmtImpICM.addACL: domain is enabled but this access " +
            "control list does not  have domains associated with it.");
          int errorMsgNumber = 303;
          String errorMessage = DKMessage.getMessage(errorMsgNumber);
          throw new DKUsageError(errorMessage, errorMsgNumber);
        }
        dkIterator iterator = c.createIterator();
        while (iterator.more()) 
        {
          DKAdminDomainDefICM elem = (DKAdminDomainDefICM)iterator.next();
          int id = elem.getID();
          String domainName = null;
          // A domain with no positive ID is identified by name. One with neither an ID nor a name
          // is skipped.
          if (id <= 0)
          {
            domainName = elem.getName();
          }
          if ( id <= 0 && ((domainName == null) || (domainName.length() <= 0) )) 
          {
            continue;
          }
          int [] adids = new int [1]; 
          adids[0] = aclID;
          defineDomainACL(domainName, null, id, adids, (short) 1);
        }
      }
      else
      {
        // Without admin domains, the ACL is linked to the fixed domain IDs 1, 2 and 1000. The
        // caller's object then gets the three named domains, so it matches what was stored.
        // getAdminDomains() must not return null here.
        int [] adids = new int [1]; 
        adids[0] = aclID;
        defineDomainACL("", null, 1, adids, (short) 1);
        defineDomainACL("", null, 2, adids, (short) 1);
        defineDomainACL("", null, 1000, adids, (short) 1);
        PAdminDomainsMgmtImpICM s = (PAdminDomainsMgmtImpICM)_ds.getExtension("PAdminDomainsMgmt");
        DKAdminDomainDefICM sd = (DKAdminDomainDefICM) s.retrieve("SuperDomain");
        acl.getAdminDomains().addElement(sd);
        DKAdminDomainDefICM pd = (DKAdminDomainDefICM) s.retrieve("PublicDomain");
        acl.getAdminDomains().addElement(pd);
        DKAdminDomainDefICM dd = (DKAdminDomainDefICM) s.retrieve("DefaultDomain");
        acl.getAdminDomains().addElement(dd);
      }
      // define the ACLData
      short type = 1;
      if (acl.getACLType() == 1 )
        type = 11;
      Enumeration e = null;
      e = acl.getACLData().elements();
      DKACLData data = null;
      while (e.hasMoreElements()) 
      {
        data = (DKACLData) e.nextElement();
        setACL(aclID, data, type);
      }
      if (acl.getACLType() == 1 ) 
      {
        updateUserACLHash(acl);
      }
      txManager.commitImplicitTx();
      // The cache is touched only after commit, so a rolled-back add never enters htACL. An
      // existing entry with the same name is kept.
      if (_aclCached)
      {
        if (htACL == null) 
        {
          htACL = new Hashtable();
        }
        if (!(htACL.containsKey(acl.getName())))
        {
          htACL.put(acl.getName(), acl); // add the new ACL to hashtable
        }
      }
    }// end of try 
    catch (Exception e)
    {
      txManager.rollbackImplicitTx();
      if (e instanceof DKException)
      {
      throw (e);
      }
      else
      {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    }
    return aclID;
  }

  public void addDomainACL(String domainName, String[] ACLs)
    throws DKException, Exception
  {
     defineDomainACL(domainName, ACLs, -1, null, (short) 1);
  }

  public void delACL(DKAccessControlListICM acl)
    throws DKNotExistException, DKException, Exception
  {
    PTxManagerICM txManager = (PTxManagerICM) _ds.txManager();
    checkCached();
    try
    {
      txManager.startImplicitTx();
      defineACL(acl, (short) 3);
      txManager.commitImplicitTx();
      // The cache entry is dropped only after a successful commit. The datastore definition cache
      // is cleared after every successful delete.
      if (_aclCached && htACL != null && htACL.size() > 0 && htACL.containsKey(acl.getName()))
      {
        htACL.remove(acl.getName()); // remove the ACL from hashtable
      }
      PDatastoreDefExtICM dd = (PDatastoreDefExtICM)_ds.getExtension("PDatastoreDefImpICM");
      dd.clearCache();

    }// end of try 
    catch (Exception e)
    {
      txManager.rollbackImplicitTx();
      if (e instanceof DKException)
      {
      throw (e);
      }
      else
      {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    }
  }

  public void removeDomainACL(String domainName, String[] ACLs)
    throws DKException, Exception
  {
     defineDomainACL(domainName, ACLs, -1, null, (short) 3);
  }


  public long updateACL(DKAccessControlListICM acl) 
    throws DKAlreadyExistException, DKException, Exception
  {
    PTxManagerICM txManager = (PTxManagerICM) _ds.txManager();
    int aclID = 1;
    checkCached();
    try 
    {
      oracleDB = isOracleDB();
      if (oracleDB)
      {
        String d = acl.getDescription();
        if (d == null || d.equals(""))
        {
          acl.setDescription(acl.getName());
        }
      }
      txManager.startImplicitTx();
      aclID = (int) acl.getID();
      // An ID of -1 means the ACL is looked up by name. An unknown name raises DKNotExistException
      // 3789.
      if (aclID == -1)
      {
        aclID = (int) getACLID(acl.getName());
        if (aclID == -1)
        {
          String m = PUtilICM.makeErrorMsg(3789, acl.getName());
          throw new DKNotExistException(m, 3789);
        }
        acl.setID(aclID);
      }
      defineACL(acl, (short) 2);
      Enumeration e = null;
      dkIterator i = null;
      DKACLData data = null;
      Hashtable newACLHash = acl.getACLData();
      Hashtable oldACLHash = new Hashtable();
      { 
        i = listACLData(aclID).createIterator();
        short type2 = 3;
        if (acl.getACLType() == 1 )
        { 
          type2 = 13;
        }
        DKPrivilegeSetICM privSet = null;
        while (i.more())
        {
          data = (DKACLData) i.next();
          String userOrAclName = data.getUserGroupName();
          oldACLHash.put(userOrAclName, data);
          short oldPatronType = data.getPatronType();
          privSet = (DKPrivilegeSetICM) data.getPrivilegeSet();
          // Existing ACL data is matched to the new ACL by user or group name. An old entry that
          // is missing from the new ACL, or that differs from it, is passed to setACL with type2,
          // which is 3 or 13 for user ACLs. A changed entry is therefore sent here first and sent
          // again with the new values in the loop below.
          DKACLData oldACLData = (DKACLData) newACLHash.get(userOrAclName);
          if (oldACLData == null)
          {
            // the acl data is removed from the new acl,
            // remove the oldaclData from the acl
            setACL(aclID, data, type2);
          }
          else 
          {
            boolean equals = equals(oldACLData, data);
            if (!equals) 
            {
              // replace the oldaclData by the newaclData
              setACL(aclID, data, type2);
            }
          }
        }
      }
      // Admin domains are compared by name between the stored ACL and the passed one. Domains only
      // in the stored ACL are unlinked by ID. Domains only in the new ACL are linked by ID when
      // the ID is above 0, otherwise by name with ID -1.
      if (_ds.adminDomainEnabled())
      {
        DKAccessControlListICM fullACL = retrieveACLDomainsInternal(aclID);
        int [] adids = new int [1];
        adids[0] = aclID;
        DKAccessControlListICM oldACL = fullACL;
        dkIterator iter = oldACL.getAdminDomains().createIterator();
        String name = null;
        Hashtable oldHash = new Hashtable();
        while (iter.more())
        {
          DKAdminDomainDefICM adminDomain = (DKAdminDomainDefICM) iter.next();
          name = adminDomain.getName();
          oldHash.put(name, adminDomain);
        }
        DKAccessControlListICM newACL = acl; 
        dkIterator newIter = newACL.getAdminDomains().createIterator();
        Hashtable newHash = new Hashtable();
        while (newIter.more())
        {
          DKAdminDomainDefICM adminDomain = (DKAdminDomainDefICM) newIter.next();
          name = adminDomain.getName();
          newHash.put(name, adminDomain);
        }
        // The old iterator is reset so it can walk the stored domains a second time, this time
        // against newHash.
        iter.reset();
        // for each domain in old hashtable, if not found in the
        // newHashtable, delete from domain
        while (iter.more())
        {
          DKAdminDomainDefICM adminDomain = (DKAdminDomainDefICM) iter.next();
          name = adminDomain.getName();
          Object d = newHash.get(name);
          if (d == null)
          { 
            // is in oldhash but not in newHash
            defineDomainACL("", null, adminDomain.getID(), adids, (short) 3);
          }
          else
          {
            // is in both hashes. IGNORE
          }
        }
        newIter.reset();
        // for each domain in new hashtable, if not found in the
        // old Hashtable, insert to domain
        while (newIter.more())
        {
          DKAdminDomainDefICM adminDomain = (DKAdminDomainDefICM) newIter.next();
          name = adminDomain.getName();
          Object d = oldHash.get(name);
          if (d == null)
          { 
            // is in newHash but not in oldHash
            if (adminDomain.getID() > 0)
            {
              defineDomainACL("", null, adminDomain.getID(), adids, (short) 1);
            }
            else
            {
              defineDomainACL(adminDomain.getName(), null, -1, adids, (short) 1);
            }
          }
          else
          {
            // is in both hashes. IGNORE
          }
        }
      }
      // define the new acl data that are not in the old ACL data
      e = newACLHash.elements();
      while (e.hasMoreElements()) 
      {
        data = (DKACLData) e.nextElement();
        String userOrAclName = data.getUserGroupName();
        short oldPatronType = data.getPatronType();
        DKPrivilegeSetICM privSet = (DKPrivilegeSetICM) data.getPrivilegeSet();
        DKACLData oldACLData = (DKACLData) oldACLHash.get(userOrAclName);
        if (oldACLData == null)
        {
          // if the new ACL data user/group does not exist in old
          // ACL, should insert new data
          short type = 1;
          if (acl.getACLType() == 1 )
          { 
            type = 11;
          }
          setACL(aclID, data, type);
        }
        else 
        {
           boolean equals = equals(data, oldACLData);
           if (!equals) 
           {
             // replace the oldaclData by the newaclData
             short type = 1;
             if (acl.getACLType() == 1 )
             { 
               type = 11;
             }
             setACL(aclID, data, type);
           }
        }
      }
      if (acl.getACLType() == 1 ) 
        updateUserACLHash(acl);
      txManager.commitImplicitTx();
      // An updated ACL replaces its cache entry only if one already exists. An ACL that was not
      // cached stays uncached.
      if (_aclCached && htACL != null && htACL.size() > 0 && htACL.containsKey(acl.getName()))
      {
        htACL.remove(acl.getName()); // remove the ACL from hashtable
        htACL.put(acl.getName(), acl); // add the ACL to hashtable
      }
      
    }// end of try 

    catch (Exception e)
    {
      txManager.rollbackImplicitTx();
      if (e instanceof DKException)
      {
      throw (e);
      }
      else
      {
        logger.error(PDKLogUtil.format_msg_exception(e));
        throw new DKException(e.getMessage());
      }
    }
    return aclID;
  }

  /**
   * Entries count as equal when the patron type matches and either the privilege set ID or its
   * name matches. The name match lets new data that carries only a privilege set name compare
   * equal to stored data that has an ID. Both privilege sets must be non-null, and the second
   * argument's set must have a non-null name.
   */
  private boolean equals(DKACLData oldACLData, DKACLData newACLData)
  {
    boolean equals = false;
    // check patron type
    short patronType2 = newACLData.getPatronType();           
    DKPrivilegeSetICM privSet2 = (DKPrivilegeSetICM) newACLData.getPrivilegeSet();
    String privSetName2 = privSet2.getName();             
    int privSetId2 = (int) privSet2.getID();             
    short patronType1 = oldACLData.getPatronType();           
    DKPrivilegeSetICM privSet1 = (DKPrivilegeSetICM) oldACLData.getPrivilegeSet();
    String privSetName1 = privSet1.getName();             
    int privSetId1 = (int) privSet1.getID();             
    // two cases, if the ULC has a privilege id, then match works
    // otherwise the two name match works
    if (patronType2 == patronType1 && (privSetId2 == privSetId1 || privSetName2.equals(privSetName1) ) ) 
    {
      equals = true;
    }
    return equals;
  }

  public DKAccessControlListICM retrieveACL(String acl )
        throws DKNotExistException, DKException, Exception
  {
    DKAccessControlListICM data = null;
    checkCached();
    // An unknown name returns null rather than throwing. The cache is keyed by ACL name, and a
    // miss fills it.
    long aclID = getACLID(acl);
    if (aclID == -1) 
    {
      return null;
    }
    if (_aclCached)
    {
     if (htACL == null) htACL= new Hashtable();
     if (htACL != null && htACL.size() > 0 && htACL.containsKey(acl))
      {
        data = (DKAccessControlListICM) htACL.get(acl);
      }
      else
      {
        data = retrieveACL(aclID);
        if (data != null)
        {
          htACL.put(acl, data);
        }
      }
    }
    else
    {
      data = retrieveACL(aclID);
    }
    return data;
  }

  public DKAccessControlListICM retrieveACLDomainsInternal(long ID)
        throws DKNotExistException, DKException, Exception
  {
    return (DKAccessControlListICM) listOrRetrieveACLs("", (short) 5, ID, 0 );
  }

  public DKAccessControlListICM retrieveACL(long ID)
        throws DKNotExistException, DKException, Exception
  {
    DKAccessControlListICM acl = null;

    checkCached();
    // The name is resolved first because htACL is keyed by name, not by ID.
    String aclName = getACLName(ID);
    if (_aclCached && htACL != null && htACL.containsKey(aclName)) 
    {
      acl = (DKAccessControlListICM) htACL.get(aclName);
      return acl;
    }
    else 
    {
      if (_aclCached && htACL == null)
      {
        htACL = new Hashtable();
      }
    } 

    DKAccessControlListICM retrievedData = null;
    DKAccessControlListICM retrievedDomainsData = null;
    // In this branch the domains are fetched only when code 7 returns nothing. The domains object
    // is then returned and cached on its own.
    if (lsVerQualifies)
    {
      retrievedData = (DKAccessControlListICM) listOrRetrieveACLs("", (short) 7, 
                                                                        ID, -2 );
      _ds.adminDomainEnabled();
      if (retrievedData == null)
      {
        retrievedDomainsData = (DKAccessControlListICM) listOrRetrieveACLs("", (short) 5, 
                                                                        ID, 0 );
      }
      if (retrievedData == null)
      {
      }
      else
      {
        if (_aclCached)
        {
          htACL.put(aclName, retrievedData);
        }
        return retrievedData;
      }
      if ( retrievedDomainsData == null)
      { 
      }
      else
      {
        if (_aclCached)
        {
          htACL.put(aclName, retrievedDomainsData);
        }
        return retrievedDomainsData;
      }
    }
    else
    {
        // Here both lookups always run, and the domain list is copied onto the data object. If the
        // data lookup fails, the domains object alone is returned. If both fail, the method
        // returns null.
        retrievedData = (DKAccessControlListICM) listOrRetrieveACLs("", (short) 7, 
                                                                        ID, -1);
        retrievedDomainsData = (DKAccessControlListICM) listOrRetrieveACLs("", (short) 5, 
                                                                        ID, -1 );
      if ( retrievedData == null || retrievedDomainsData == null)
      { 
      }
      else
      {
        retrievedData.setAdminDomains(retrievedDomainsData.getAdminDomains());
        if (retrievedData != null)
        {
          if (_aclCached)
          {
            htACL.put(aclName, retrievedData);
          }
          return retrievedData;
        }
      }
      if ( retrievedDomainsData != null)
      { 
        if (_aclCached)
        {
          htACL.put(aclName, retrievedDomainsData);
        }
        return retrievedDomainsData;
      }
    }
    return null;
  }
}
