package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Administers privilege sets, either through direct queries or through in-memory tables, depending
 * on _privSetCached.
 */
public class PACLMgmtImpICM implements PACLMgmtICM,DKConstantICM,DKMessageIdICM
{

  // Class Variables
  private DKDatastoreICM _ds=null;
  private dkLog logger = new PLogAccessorICM(_ds, PACLMgmtImpICM.class.getName()).getLogger();

  private boolean oracleDB=false;

  private Vector privSetNLSVec=null;
  /**
   * Privilege sets keyed by set name (see addPrivilegeSet).
   */
  public Hashtable htPrivSet=null;
  /**
   * Privilege collections keyed by the set id as a Long.
   */
  public Hashtable htPrivInSet=null;
  /**
   * Privileges keyed by id as a Long; htPrivilegeNameToId maps a privilege name back to that Long.
   */
  public Hashtable htPrivilegeIds=null;
  public Hashtable htPrivilegeNameToId=null;
  private boolean lsVerQualifies=false;
  /**
   * True selects the cached paths below; false queries the store on every call.
   */
  public boolean _privSetCached=true;


  /**
   * Lists the privilege sets linked to one admin domain, throwing DKNotExistException 4169 when
   * the domain name has no id. Returns null whenever a needed collection comes back null.
   */
  public dkCollection listPrivilegeSets(String adminDomainName, DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION option) throws DKException, Exception
  {
    checkCached();
    // retrieveID yields -1 for a name it cannot resolve.
    int adminDomainID = (int)retrieveID((short)17, adminDomainName);
    if(adminDomainID == -1) {
      String errMsg = PUtilICM.makeErrorMsg(4169, adminDomainName);
      throw new DKNotExistException(errMsg, 4169);
    }
    dkCollection privSetColl;
    if(!_privSetCached) {
      // NAME_ONLY fetches with code 16; any other option fetches with code 1.
      if(option == DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION_NAME_ONLY) {
        privSetColl = (DKSequentialCollection)listOrRetrievePrivilegeSets("", (short)16, -1L, adminDomainID);
      } else {
        privSetColl = (DKSequentialCollection)listOrRetrievePrivilegeSets("", (short)1, -1L, adminDomainID);
      }
      if(privSetColl == null) {
        return null;
      }
      if(option == DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION_ALL) {
        dkIterator iter = privSetColl.createIterator();
        while(iter.more()) {
          DKPrivilegeSetICM privSet = (DKPrivilegeSetICM)iter.next();
          dkCollection privColl = listPrivInSet(privSet.getID());
          if(privColl == null) {
            return null;
          }
          dkIterator privIter = privColl.createIterator();
          Vector privSetVec = privSet.getPrivileges();
          while(privIter.more()) {
            DKPrivilegeICM priv = (DKPrivilegeICM)privIter.next();
            // add only the privileges the set does not hold yet
            boolean found = false;
            // Privileges count as duplicates by name, not by object, so a set that already holds a
            // privilege is not given a second copy.
            for(int i=0; i<privSetVec.size(); i++) {
              if(((DKPrivilegeICM)privSetVec.elementAt(i)).getName().equals(priv.getName())) {
                found = true;
                break;
              }
            }
            if(!found) {
              privSet.addPrivilege(priv);
            }
          }
          // Marked retrieved even when no privilege was added, so the cache fill skips this set
          // later.
          privSet.setRetrieved(true);
        }
      }
    } else {
      privSetColl = new DKSequentialCollection();
      dkCollection allPrivSets;
      // An empty cache is treated like a missing one and triggers a full listing.
      if(htPrivSet != null && htPrivSet.size() != 0) {
        Enumeration en = htPrivSet.elements();
        allPrivSets = new DKSequentialCollection();
        while(en.hasMoreElements()) {
          allPrivSets.addElement((DKPrivilegeSetICM)en.nextElement());
        }
      } else {
        allPrivSets = listPrivilegeSets();
      }
      if(allPrivSets == null) {
        return null;
      }
      dkIterator iter = allPrivSets.createIterator();
      while(iter.more()) {
        DKPrivilegeSetICM privSet = (DKPrivilegeSetICM)iter.next();
        dkCollection adminDomainColl = privSet.getAdminDomains();
        if(adminDomainColl == null) {
          return null;
        }
        dkIterator domIter = adminDomainColl.createIterator();
        while(domIter.more()) {
          DKAdminDomainDefICM adminDomainDef = (DKAdminDomainDefICM)domIter.next();
          adminDomainDef.getID();
          // Exact, case-sensitive name match. The break adds a set at most once even if it names
          // the domain twice.
          if(adminDomainDef.getName().equals(adminDomainName)) {
            privSetColl.addElement(privSet);
            break;
          }
        }
      }
    }
    return privSetColl;
  }

  public String[] listPrivilegeSetNames(String adminDomainName) throws DKException, Exception
  {
    checkCached();
    int adminDomainID = (int)retrieveID((short)17, adminDomainName);
    if(adminDomainID == -1) {
      String errMsg = PUtilICM.makeErrorMsg(4169, adminDomainName);
      throw new DKNotExistException(errMsg, 4169);
    }
    dkCollection nameColl;
    if(!_privSetCached) {
      nameColl = (DKSequentialCollection)listOrRetrievePrivilegeSets("", (short)2, -1L, adminDomainID);
      // On the uncached path no matches give null. The cached path below gives a zero-length array
      // instead.
      if(nameColl.cardinality() == 0) {
        return null;
      }
    } else {
      nameColl = new DKSequentialCollection();
      dkCollection allPrivSets;
      if(htPrivSet != null && htPrivSet.size() != 0) {
        Enumeration en = htPrivSet.elements();
        allPrivSets = new DKSequentialCollection();
        while(en.hasMoreElements()) {
          allPrivSets.addElement((DKPrivilegeSetICM)en.nextElement());
        }
      } else {
        allPrivSets = listPrivilegeSets();
        if(allPrivSets == null) {
          return null;
        }
      }
      dkIterator iter = allPrivSets.createIterator();
      while(iter.more()) {
        DKPrivilegeSetICM privSet = (DKPrivilegeSetICM)iter.next();
        dkIterator domIter = privSet.getAdminDomains().createIterator();
        while(domIter.more()) {
          DKAdminDomainDefICM adminDomainDef = (DKAdminDomainDefICM)domIter.next();
          adminDomainDef.getID();
          if(adminDomainDef.getName().equals(adminDomainName)) {
            nameColl.addElement(privSet.getName());
            break;
          }
        }
      }
    }
    String[] names = new String[nameColl.cardinality()];
    dkIterator iter = nameColl.createIterator();
    int i = 0;
    while(iter.more()) {
      // Code 2 returns plain names, hence the String cast.
      names[i] = (String)iter.next();
      i++;
    }
    return names;
  }

  /**
   * Rebuilds both privilege lookup tables from a full listing. Both are cleared before the null
   * check, so a failed listing leaves them empty rather than stale. A repeated privilege name
   * keeps the id of the last one seen.
   */
  private dkCollection setPrivilegeHashtable() throws DKException, Exception
  {
    dkCollection privColl = (DKSequentialCollection)listOrRetrievePrivileges("", (short)1, -1L, 0);
    if(htPrivilegeIds == null) {
      htPrivilegeIds = new Hashtable<>();
    } else {
      htPrivilegeIds.clear();
    }
    if(htPrivilegeNameToId == null) {
      htPrivilegeNameToId = new Hashtable<>();
    } else {
      htPrivilegeNameToId.clear();
    }
    if(privColl == null) {
      return null;
    }
    dkIterator iter = privColl.createIterator();
    while(iter.more()) {
      DKPrivilegeICM priv = (DKPrivilegeICM)iter.next();
      Long privId = new Long(priv.getID());
      htPrivilegeIds.put(privId, priv);
      htPrivilegeNameToId.put(priv.getName(), privId);
    }
    return privColl;
  }

  /**
   * Returns every privilege set and fills each cached set with its privileges. Existing htPrivSet
   * contents are reused, not reloaded.
   */
  private dkCollection setPrivSetHashtable() throws DKException, Exception
  {
    dkCollection privSetColl;
    if(htPrivSet != null && htPrivSet.size() > 0) {
      Enumeration en = htPrivSet.elements();
      privSetColl = new DKSequentialCollection();
      while(en.hasMoreElements()) {
        privSetColl.addElement((DKPrivilegeSetICM)en.nextElement());
      }
    } else {
      privSetColl = (DKSequentialCollection)listOrRetrievePrivilegeSets("", (short)1, -1L, -1);
    }
    if(htPrivInSet == null || htPrivInSet.size() == 0) {
      // With lsVerQualifies, one call with -1 replaces one call per set.
      if(lsVerQualifies) {
        listPrivInSet(-1L);
      } else {
        Enumeration en = htPrivSet.elements();
        while(en.hasMoreElements()) {
          DKPrivilegeSetICM privSet = (DKPrivilegeSetICM)en.nextElement();
          listPrivInSet(new Long(privSet.getID()).longValue());
        }
      }
    }
    if(htPrivilegeIds == null || htPrivilegeIds.size() == 0) {
      setPrivilegeHashtable();
    }
    // fill each cached privilege set with its privileges
    Enumeration en = htPrivSet.elements();
    while(en.hasMoreElements()) {
      DKPrivilegeSetICM privSet = (DKPrivilegeSetICM)en.nextElement();
      new Long(privSet.getID());
      dkCollection privColl = (dkCollection)htPrivInSet.get(new Long(privSet.getID()));
      // Only sets not yet marked retrieved are filled, so repeated calls do not add the same
      // privileges twice.
      if(privColl != null && !privSet.isRetrieved()) {
        dkIterator iter = privColl.createIterator();
        while(iter.more()) {
          privSet.addPrivilege((DKPrivilegeICM)iter.next());
        }
        privSet.setRetrieved(true);
      }
    }
    return privSetColl;
  }

  public dkCollection listPrivilegeSets() throws DKException, Exception
  {
    return listPrivilegeSets(DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION_ALL);
  }

  /**
   * The uncached path always fetches full sets with code 1 and fills each with its privileges.
   */
  public dkCollection listPrivilegeSets(DKAuthorizationMgmtICM.DK_ICM_PRIVILEGESET_RETRIEVAL_OPTION option) throws DKException, Exception
  {
    checkCached();
    dkCollection privSetColl;
    if(!_privSetCached) {
      privSetColl = (DKSequentialCollection)listOrRetrievePrivilegeSets("", (short)1, -1L, -1);
      if(privSetColl == null) {
        return null;
      }
      dkIterator iter = privSetColl.createIterator();
      while(iter.more()) {
        DKPrivilegeSetICM privSet = (DKPrivilegeSetICM)iter.next();
        dkIterator privIter = listPrivInSet(privSet.getID()).createIterator();
        while(privIter.more()) {
          DKPrivilegeICM priv = (DKPrivilegeICM)privIter.next();
          priv.getID();
          privSet.addPrivilege(priv);
        }
        privSet.setRetrieved(true);
      }
    } else {
      privSetColl = setPrivSetHashtable();
    }
    return privSetColl;
  }

  public String[] listPrivilegeSetNames() throws DKException, Exception
  {
    checkCached();
    String[] names;
    if(!_privSetCached) {
      dkCollection nameColl = (DKSequentialCollection)listOrRetrievePrivilegeSets("", (short)2, -1L, -1);
      if(nameColl == null) {
        return null;
      }
      if(nameColl.cardinality() == 0) {
        return null;
      }
      names = new String[nameColl.cardinality()];
      dkIterator iter = nameColl.createIterator();
      int i = 0;
      while(iter.more()) {
        names[i] = (String)iter.next();
        i++;
      }
    } else {
      // The full listing runs only when the cache is empty. htPrivSet is read again afterwards
      // because that listing may have filled it.
      if((htPrivSet == null || htPrivSet.size() == 0) && listPrivilegeSets() == null) {
        return null;
      }
      int size = htPrivSet.size();
      if(size == 0) {
        return null;
      }
      // Names come out in Hashtable enumeration order, not sorted.
      names = new String[size];
      Enumeration en = htPrivSet.elements();
      int i = 0;
      while(en.hasMoreElements()) {
        names[i] = ((DKPrivilegeSetICM)en.nextElement()).getName();
        i++;
      }
    }
    return names;
  }

  /**
   * Defines a privilege set, links it to admin domains inside one implicit transaction, then
   * updates the caches. Returns the new set id.
   */
  public long addPrivilegeSet(DKPrivilegeSetICM privSet) throws DKAlreadyExistException, DKException, Exception
  {
    PTxManagerICM txMgr = _ds.txManager();
    checkCached();
    int privSetId;
    try{

      oracleDB = isOracleDB();
      // On Oracle a null or empty description is replaced by the set name before the set is
      // defined.
      if(oracleDB) {
         String privSetDesc = privSet.getDescription();
         if(privSetDesc==null || privSetDesc.equals( "" )){
            privSet.setDescription(privSet.getName());
         }
      }

      // Fetched before the transaction starts; used only on the non-domain path to add the
      // built-in domains to the set.
      PAdminDomainsMgmtImpICM adminDomMgmt = (PAdminDomainsMgmtImpICM) _ds.getExtension("PAdminDomainsMgmt");
      txMgr.startImplicitTx();


      // The id is stored on privSet so the domain links and cache entries below use it.
      privSetId = (int)definePrivilegeSet(privSet, (short)1);
      privSet.setID(privSetId);


      if(_ds.adminDomainEnabled()) {
        dkCollection adminDomainColl = privSet.getAdminDomains();
        // With domains enabled, at least one domain is required. The throw reaches the catch,
        // which rolls back the set defined above.
        if(adminDomainColl==null || adminDomainColl.cardinality()==0){
          logger.error("PACLMgmtImpICM.addPrivilegeSet: domain is enabled but this priv set does not  have domains associated with it.");
          throw new DKUsageError(DKMessage.getMessage(303),303);
        }
        if(logger.isEnabled_debug()){
          logger.debug("PACLMgmtImpICM::addPrivilegeSet(), is adminDomainEnabled, after called privSet.getAdminDomains(), domain collection has " + adminDomainColl.cardinality() + " domains.");
        }
        dkIterator iter = adminDomainColl.createIterator();
        while(iter.more()) {
          DKAdminDomainDefICM adminDomainDef = (DKAdminDomainDefICM)iter.next();
          int adminDomainID = adminDomainDef.getID();
          String adminDomainName = null;

          // The name is used only when the id is not positive; with a positive id the name stays
          // null and the link goes by id.
          if(adminDomainID <= 0) {
            adminDomainName = adminDomainDef.getName();
          }

          // skip domains that have neither an id nor a name
          if(adminDomainID<=0 && (adminDomainName==null || adminDomainName.length()<=0)) {
            continue;
          }

          int[] privSetIDs = new int[1];
          privSetIDs[0] = privSetId;
          defineDomainPrivilegeSet(adminDomainName, null, adminDomainID, privSetIDs, (short)1);
        }
      }else{

        int[] privSetIDs = new int[1];
        privSetIDs[0] = privSetId;
        Vector privColl = privSet.getPrivileges();
        DKAdminDomainDefICM adminDomainDef = null;
        if(logger.isEnabled_debug()){
          logger.debug("PACLMgmtImpICM::addPrivilegeSet(), is NOT adminDomainEnabled, after called definePrivilegeSet(), returned privilege set id = " + privSetId + ", privilege set name = " + privSet.getName() + ", this priv set has " + privColl.size() + " privileges.");
        }
        // Without domain support, a set holding SystemSuperDomainAdmin is linked only to code 1.
        // Every other set is linked to codes 1, 2 and 1000.
        if (contains("SystemSuperDomainAdmin", privColl)){

          if(logger.isEnabled_debug()){
            logger.debug("PACLMgmtImpICM::addPrivilegeSet(), is NOT adminDomainEnabled, privilege set name = " + privSet.getName() + ", this priv set has " + privColl.size() + " privileges, and contains 'SystemSuperDomainAdmin'.  Will call defineDomainPrivilegeSet() next for superAdminDomainCode if the privilege set does not contain 'SuperDomain'.");
          }
          dkCollection adminDomainColl = privSet.getAdminDomains();
          // Here only a null collection is rejected; an empty one is allowed.
          if(adminDomainColl==null) {
            logger.error("PACLMgmtImpICM.addPrivilegeSet: domain is enabled but this priv set does not  have domains associated with it.");
            throw new DKUsageError(DKMessage.getMessage(303),303);
          }
          displayPrivSetDomainNames(privSet,adminDomainColl);
          // The link is made whatever the set lists; only the local domain collection is updated
          // conditionally.
          defineDomainPrivilegeSet("", null, 1, privSetIDs, (short)1);
          if(!privSetContainsADomainName(privSet,adminDomainColl,"SuperDomain")) {
            adminDomainDef = (DKAdminDomainDefICM)adminDomMgmt.retrieve("SuperDomain");
            adminDomainColl.addElement(adminDomainDef);
            if(logger.isEnabled_debug()){
              logger.debug("PACLMgmtImpICM::addPrivilegeSet(), after called defineDomainPrivilegeSet() for superAdminDomainCode, added domain with name = " + adminDomainDef.getName() + " to privilege set name = " + privSet.getName() + " domain collection.");
            }
          }
        }else{
          dkCollection adminDomainColl = privSet.getAdminDomains();
          if(logger.isEnabled_debug()){
            logger.debug("PACLMgmtImpICM::addPrivilegeSet(), is NOT adminDomainEnabled, privilege set name = " + privSet.getName() + ", this priv set has " + privColl.size() + " privileges, and does not contain 'SystemSuperDomainAdmin'.  Will call defineDomainPrivilegeSet() next for superAdminDomainCode if the privilege set does not contain 'SuperDomain'.  tempColl = " + adminDomainColl);
          }
          if(adminDomainColl==null) {
            logger.error("PACLMgmtImpICM.addPrivilegeSet: domain is enabled but this priv set does not  have domains associated with it.");
            throw new DKUsageError(DKMessage.getMessage(303),303);
          }
          displayPrivSetDomainNames(privSet,adminDomainColl);
          defineDomainPrivilegeSet("", null, 1, privSetIDs, (short)1);
          if(!privSetContainsADomainName(privSet,adminDomainColl,"SuperDomain")) {
            adminDomainDef = (DKAdminDomainDefICM)adminDomMgmt.retrieve("SuperDomain");
            adminDomainColl.addElement(adminDomainDef);
            if(logger.isEnabled_debug()){
              logger.debug("PACLMgmtImpICM::addPrivilegeSet(), after called defineDomainPrivilegeSet() for superAdminDomainCode, added domain with name = " + adminDomainDef.getName() + " to privilege set name = " + privSet.getName() + " domain collection.");
            }
          }
          if(logger.isEnabled_debug()){
            logger.debug("PACLMgmtImpICM::addPrivilegeSet(), privilege set name = " + privSet.getName() + ".  Will call defineDomainPrivilegeSet() next for publicDomainCode if the privilege set does not contain 'PublicDomain'.");
          }
          dkCollection adminDomainColl2 = privSet.getAdminDomains();
          if(adminDomainColl2==null) {
            logger.error("PACLMgmtImpICM.addPrivilegeSet: domain is enabled but this priv set does not  have domains associated with it.");
            throw new DKUsageError(DKMessage.getMessage(303),303);
          }
          displayPrivSetDomainNames(privSet,adminDomainColl2);
          defineDomainPrivilegeSet("", null, 2, privSetIDs, (short)1);
          if(!privSetContainsADomainName(privSet,adminDomainColl2,"PublicDomain")) {
            adminDomainDef = (DKAdminDomainDefICM)adminDomMgmt.retrieve("PublicDomain");
            adminDomainColl2.addElement(adminDomainDef);
            if(logger.isEnabled_debug()){
              logger.debug("PACLMgmtImpICM::addPrivilegeSet(), after called defineDomainPrivilegeSet() for publicDomainCode, added domain with name = " + adminDomainDef.getName() + " to privilege set name = " + privSet.getName() + " domain collection.");
            }
          }
          if(logger.isEnabled_debug()){
            logger.debug("PACLMgmtImpICM::addPrivilegeSet(), privilege set name = " + privSet.getName() + ".  Will call defineDomainPrivilegeSet() next for defaultDomainCode" + "if the privilege set does not contain 'DefaultDomain'.");
          }
          dkCollection adminDomainColl3 = privSet.getAdminDomains();
          if(adminDomainColl3==null) {
            logger.error("PACLMgmtImpICM.addPrivilegeSet: domain is enabled but this priv set does not  have domains associated with it.");
            throw new DKUsageError(DKMessage.getMessage(303),303);
          }
          displayPrivSetDomainNames(privSet,adminDomainColl3);
          defineDomainPrivilegeSet("", null, 1000, privSetIDs, (short)1);
          if(!privSetContainsADomainName(privSet,adminDomainColl3,"DefaultDomain")) {
            adminDomainDef = (DKAdminDomainDefICM)adminDomMgmt.retrieve("DefaultDomain");
            adminDomainColl3.addElement(adminDomainDef);
            if(logger.isEnabled_debug()){
              logger.debug("PACLMgmtImpICM::addPrivilegeSet(), after called defineDomainPrivilegeSet() for defaultDomainCode, added domain with name = " + adminDomainDef.getName() + " to privilege set name = " + privSet.getName() + " domain collection.");
            }
          }
        }
      }

      // Committed only after every link succeeds, so a failed link also undoes the set definition.
      txMgr.commitImplicitTx();

      if(_privSetCached) {
         // This reload runs after the commit and may already return the new set, hence the
         // containsKey check before putting it.
         if(htPrivSet==null) {
           listPrivilegeSets();
         }
         if(htPrivSet != null && !htPrivSet.containsKey( privSet.getName() )) {
            htPrivSet.put(privSet.getName(),privSet);
         }

         // Registers the set's name, description and id as an NLS keyword entry.
         DKNLSKeywordDefICM nlsDef = new DKNLSKeywordDefICM(_ds);
         nlsDef.setName(privSet.getName());
         nlsDef.setDescription(privSet.getDescription());
         nlsDef.setCode((int)privSet.getID());
         privSetNLSVec.addElement(nlsDef);

         DKPrivilegeICM privTemp = null;
         // A separate collection is stored under the set id, holding the set's current privileges.
         dkCollection collTemp = new DKSequentialCollection();
         Vector privSetVec = privSet.getPrivileges();
         for(int i=0; i<privSetVec.size(); i++){
            privTemp = (DKPrivilegeICM)privSetVec.elementAt(i);
            collTemp.addElement(privTemp);
         }
         // Marked retrieved so the cache fill in setPrivSetHashtable does not add these privileges
         // again.
         privSet.setRetrieved(true);

         if(htPrivInSet != null && !htPrivInSet.containsKey(new Long(privSet.getID()))) {
            htPrivInSet.put(new Long(privSet.getID()), collTemp);
         }

      }

    } catch (Exception e){
      // -- Rollback
      txMgr.rollbackImplicitTx();
      // DKException subclasses such as DKUsageError 303 pass through unchanged. Other exceptions
      // are logged and rethrown as a DKException carrying only the message.
      if(e instanceof DKException){
        throw e;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
    return privSetId;
  }

}
