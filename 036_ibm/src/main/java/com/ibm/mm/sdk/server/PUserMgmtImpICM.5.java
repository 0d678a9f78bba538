package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.dkAccessControlList;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkConfigurationMgmt;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PUserMgmtICM;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PUserMgmtImpICM implements PUserMgmtICM, DKConstantICM, DKMessageIdICM {
  private DKDatastoreICM _ds = null;
  private PConnectHandleICM _icmHandle;
  private boolean _domainRetrieved = false;
  private DKAuthorizationMgmtICM _aclMgmt = null;
  private dkConfigurationMgmt cfgMgmt = null;
  private boolean oracleDB = false;
  private Vector domainNLSVec = null;
  private Hashtable htACL = new Hashtable();
  private Hashtable htRM = new Hashtable();
  private Hashtable htSMSName = new Hashtable();
  private Hashtable htSMSCode = new Hashtable();
  private Hashtable htPrivDomain = new Hashtable();
  private Hashtable htACLDomain = new Hashtable();

  private boolean validatePrivSetDomain(String privSetName, String domainName) {

        boolean domainOK = false;
        dkCollection domCol = null;
        try {
      PACLMgmtImpICM paclMgr = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");
      dkPrivilegeSet pset = null;
      // The ACL manager's own privilege set cache is checked first, so no retrieval happens for a
      // set it already holds.
      if (paclMgr.htPrivSet != null && paclMgr.htPrivSet.containsKey(privSetName)) {
        pset = (dkPrivilegeSet) paclMgr.htPrivSet.get(privSetName);
      }
      else {
        pset = paclMgr.retrievePrivilegeSet(privSetName);
      }
      domCol = null;
      // Domains are cached per privilege set name whether or not the collection is empty. A cached
      // name is never read again from the privilege set.
      if (htPrivDomain != null && htPrivDomain.containsKey(privSetName)) {
        domCol = (dkCollection) htPrivDomain.get(privSetName);
      }
      else {
        domCol = ((DKPrivilegeSetICM) pset).getAdminDomains();
        htPrivDomain.put(privSetName, domCol);
      }
      dkIterator iter = domCol.createIterator();
      while (iter.more() && !domainOK) {
        DKAdminDomainDefICM ad = (DKAdminDomainDefICM) iter.next();
        // Any domain named PublicDomain lets the privilege set pass for every domain name.
        if (ad.getName().equalsIgnoreCase(domainName) ||
            ad.getName().equals("PublicDomain"))
          domainOK = true;
      }
      return domainOK;
        }
        catch (Exception ex) {
      ex.printStackTrace();
      return false;
        }
  }

  private boolean validateACLDomain(String aclName, String domainName) {

    if (logger.isEnabled_debug()) {
      StringBuffer logBuffer = new StringBuffer(100);
      logBuffer.append("+ PUserMgmtImpICM::validateACLDomain -> aclName = " +
          aclName + ", domainName = " + domainName);
      logger.debug(logBuffer.toString());
    }

        boolean domainOK = false;
        dkAccessControlList acl = null;
        long aclid = 0;
        dkCollection domCol = null;
        try {
      // The ACL object is cached by name before its domains are read, so the later getID and
      // setAdminDomains act on the cached instance.
      if (htACL != null && htACL.containsKey(aclName)) {
        acl = (dkAccessControlList) htACL.get(aclName);
        if (logger.isEnabled_debug()) {
          StringBuffer logBuffer = new StringBuffer(100);
          logBuffer.append("+ PUserMgmtImpICM::validateACLDomain -> " +
              "got acl object from cache, aclName" + aclName);
          logger.debug(logBuffer.toString());
        }
      }
      else {
        acl = _aclMgmt.retrieveAccessControlList(aclName);
        htACL.put(aclName, acl);
        if (logger.isEnabled_debug()) {
          StringBuffer logBuffer = new StringBuffer(100);
          logBuffer.append("+ PUserMgmtImpICM::validateACLDomain -> " +
              "got acl object from database, aclName " + aclName);
          logger.debug(logBuffer.toString());
        }
      }
      aclid = ((DKAccessControlListICM) acl).getID();

      domCol = null;
      if (htACLDomain != null && htACLDomain.containsKey(aclName)) {
        domCol = (dkCollection) htACLDomain.get(aclName);
        if (logger.isEnabled_debug()) {
          StringBuffer logBuffer = new StringBuffer(100);
          logBuffer.append("+ PUserMgmtImpICM::validateACLDomain " +
              "->  got domain collection from hashtable, " +
              "size in collection = " + domCol.cardinality());
          logger.debug(logBuffer.toString());
        }
      }
      else {
        domCol = ((DKAccessControlListICM) acl).getAdminDomains();
        if (logger.isEnabled_debug()) {
          StringBuffer logBuffer = new StringBuffer(100);
          logBuffer.append("+ PUserMgmtImpICM::validateACLDomain ->  " +
              "got domain collection from acl object, " +
              "size in collection = " + domCol.cardinality());
          logger.debug(logBuffer.toString());
        }
        // Only a non-empty collection is cached at this point. An empty one falls through to the
        // internal lookup below.
        if (domCol != null && domCol.cardinality() != 0) {
          htACLDomain.put(aclName, domCol);
        }
      }
      // An ACL whose own object carries no domains is looked up again by its ID. The result is set
      // back on the cached ACL and stored in htACLDomain even when empty, so the internal lookup
      // runs at most once per name.
      if (domCol == null || domCol.cardinality() == 0) {
        PACLMgmtImpICM aclmgr = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");
        domCol = aclmgr.retrieveACLDomainsInternal(aclid).getAdminDomains();
        ((DKAccessControlListICM) acl).setAdminDomains(domCol);
        htACLDomain.put(aclName, domCol);
      }
      dkIterator iter = domCol.createIterator();
      while (iter.more() && !domainOK) {
        DKAdminDomainDefICM ad = (DKAdminDomainDefICM) iter.next();
        if (logger.isEnabled_debug()) {
          StringBuffer logBuffer = new StringBuffer(120);
          logBuffer.append("+ PUserMgmtImpICM::validateACLDomain " +
              "->  inside while loop, the admin domain aclName = " +
              ad.getName() + ", domainName = " + domainName);
          logger.debug(logBuffer.toString());
        }
        // A match on the caller's domain or on PublicDomain, ignoring case, is enough. The loop
        // stops at the first match.
        if (ad.getName().equalsIgnoreCase(domainName) ||
            ad.getName().equalsIgnoreCase("PublicDomain") ) {
          domainOK = true;
        }
      }
      if (logger.isEnabled_debug()) {
        StringBuffer logBuffer = new StringBuffer(80);
        logBuffer.append("+ PUserMgmtImpICM::validateACLDomain, " +
            "return domianOK = " + domainOK);
        logger.debug(logBuffer.toString());
      }
      return domainOK;
        }
        catch (Exception ex) {
      ex.printStackTrace();
      return false;
        }
  }

  private void initNLSVectors() {
    // Errors are printed and swallowed, so domainNLSVec may still be null afterwards.
    try {
      //get Domain NLS vector
      if (domainNLSVec == null || !_domainRetrieved)
        domainNLSVec = listDomainNLSKeywords();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void validateGroupDomains(DKUserGroupDefICM userGroup)
  throws DKException, Exception {

    int userDomainID = 0;
    checkCached();
    boolean adminDomainEnabled = _ds.adminDomainEnabled();
    String domainName = null;
    long domainId = 0;
    if (domainNLSVec == null || !_domainRetrieved)
      domainNLSVec = listDomainNLSKeywords();

    DKDatastoreAdminICM dsAdmin =
      (DKDatastoreAdminICM) _ds.datastoreDef().datastoreAdmin();

    getUserName();
    userDomainID = _icmHandle.userDomainId();

    // Without admin domains the group follows the current user's domain: ID 1 gives PublicDomain,
    // 1000 gives DefaultDomain, and any other ID leaves the name null.
    if (!adminDomainEnabled) {
      if (userDomainID == 1) {
        domainName = "PublicDomain";
      }
      else if (userDomainID == 1000) {
        domainName = "DefaultDomain";
      }
    }
    else { //adminDomainEnabled
      // get domain from groupDef
      domainName = userGroup.getDomainName();
      domainId = userGroup.getDomainId();
      if (domainName == null) {
    if (domainId < 1) {
      if (userDomainID == 1) {
        domainName = "PublicDomain";
      }
      else if (userDomainID == 1000) {
        domainName = "DefaultDomain";
      }
    }
    else {
        domainName = getDomainName( (int) domainId, domainNLSVec);
    }
      }
    }
    // Whenever no positive ID was supplied, the keyword list is read afresh and the ID is looked
    // up by the resolved name. This holds even when the name was already set on the group.
    if (domainId < 1) {
      domainNLSVec = listDomainNLSKeywords();
      domainId = findId(domainNLSVec, domainName);
    }

    userGroup.setDomainName(domainName);
    userGroup.setDomainId(domainId);
  }

  // action 1 resolves the domain from the current user, action 2 for an ACL group
  private void validateGroupDomains(DKUserGroupDefICM userGroup, short action)
  throws DKException, Exception {

    boolean adminDomainEnabled = _ds.adminDomainEnabled();
    String domainName = null;
    long domainId = 0;
    if (domainNLSVec == null || !_domainRetrieved)
      domainNLSVec = listDomainNLSKeywords();

    DKDatastoreAdminICM dsAdmin =
      (DKDatastoreAdminICM) _ds.datastoreDef().datastoreAdmin();

    // The user name is turned into a numeric user ID through a list call with type 12. A
    // non-numeric result makes parseInt throw.
    if (action == 1) {
      String userName = getUserName();
      String strUserId = (String) listRetrieveUsers(null, userName, -1,
          (short) 12);
      int userId = Integer.parseInt(strUserId);
      PACLMgmtImpICM am = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");
      String privSetName = am.retrieveName((short) 11, userId);
      String domName = getUserDomainName(privSetName, userId);

      if (!adminDomainEnabled) {
        if (domName == "SuperDomain") {
          domainName = "PublicDomain";
        }
        else if (domName == "DefaultDomain") {
          domainName = "DefaultDomain";
        }
      }
      else { //adminDomainEnabled
        // get domain from groupDef
        domainName = userGroup.getDomainName();
        domainId = userGroup.getDomainId();
        if (domainName == null) {
      if (domainId < 1) {
        if (domName == "SuperDomain") {
          domainName = "PublicDomain";
        }
        else if (domName == "DefaultDomain") {
          domainName = "DefaultDomain";
        }
      }
      else {
          domainName = getDomainName( (int) domainId, domainNLSVec);
      }
        }
      }
    }

    // With action 2 and admin domains off, the group always lands in PublicDomain. An action other
    // than 1 or 2 leaves the name null for findId.
    if (action == 2) {
      if (!adminDomainEnabled) {
        domainName = "PublicDomain";
      }
      else { //adminDomainEnabled
        // get domain from groupDef
        domainName = userGroup.getDomainName();
        domainId = userGroup.getDomainId();
        if (domainName == null) {
      if (domainId < 1) {
        domainName = "PublicDomain";
      }
      else {
          domainName = retrieveName((short) 17, (int) domainId);
      }
        }
      }
    }
    // Same rule as the one-argument form: with no positive ID, the ID is found by name in a
    // freshly listed keyword vector.
    if (domainId < 1) {
      domainNLSVec = listDomainNLSKeywords();
      domainId = findId(domainNLSVec, domainName);
    }

    userGroup.setDomainName(domainName);
    userGroup.setDomainId(domainId);
  }

  private boolean isOracleDB() throws DKException, Exception {
    //Check if DB2 or ORACLE
    if (_ds.getDBType() == 1) {
      oracleDB = true;
    }
    else {
      oracleDB = false;
    }
    return oracleDB;
  }

  private boolean validateORACLE(DKUserDefICM userDef) 
      throws DKException, Exception {

    int priv = 0;
    int tx = 0;
    DKDatastoreAdminICM dsAdmin = null;

    //get acl Mgmt
    dsAdmin = (DKDatastoreAdminICM) _ds.datastoreDef().datastoreAdmin();
    _aclMgmt = (DKAuthorizationMgmtICM) dsAdmin.authorizationMgmt();

    if (domainNLSVec == null || !_domainRetrieved)
      domainNLSVec = listDomainNLSKeywords();

    userDef.getGrantPrivSetName();
    String privName = userDef.getPrivSetName();
    userDef.getGrantPrivSetCode();
    long privCode = userDef.getPrivSetCode();
    String pass = userDef.getUserPWD();
    int txMode;

    // A negative code means the caller gave only the name, so the code is resolved from it.
    if (privCode < 0 && privName != null)
      privCode = getPrivSetCode(privName);

    // fails only for a superadmin privilege set or a missing password inside a started transaction
    if (privCode == 7 || privCode == 8 || pass == null) {
      priv = 1;
    }
    txMode = _ds.txManager().getTxState();
    if (txMode == 2) {
      tx = 1;
    }
    if (priv != 1 || tx != 1) {
      return true;
    }
    else {
      return false;
    }
  }

  public int getTxState() throws DKException, Exception {
    PTxManagerICM txm = _ds.txManager();
    int txState = txm.getTxState();
    // A transaction state of 2 or any non-zero transaction flag is rejected with usage error 5048.
    // Otherwise the state is returned.
    if (txm.getTxState() == 2) {
      throw new DKUsageError(
          DKMessageICM.getMessage(5048),
          5048);
    }
    int txFlag = txm.getTxFlag();
    if (txFlag != 0) {
      throw new DKUsageError(
          DKMessageICM.getMessage(5048),
          5048);
    }
    return txState;
  }

  private String getDomainName(int code, Vector nlsVec)
  throws DKException, Exception {

    String name = null;
    PAdminDomainsMgmtImpICM dmgr = null;
    DKNLSKeywordDefICM nlsKeyword = null;

    // On a cache miss the name comes from the domains manager and is appended to the domainNLSVec
    // field, not to nlsVec. Later lookups against that field then find it without another call.
    name = findName(code, nlsVec);
    if (name == null) {
      dmgr = (PAdminDomainsMgmtImpICM) _ds.getExtension("PAdminDomainsMgmt");
      name = dmgr.retrieveName(code);
      nlsKeyword = new DKNLSKeywordDefICM(_ds);
      nlsKeyword.setName(name);
      nlsKeyword.setCode(code);
      domainNLSVec.addElement(nlsKeyword);
    }

    return name;
  }

  private int getDomainCode(String name, Vector nlsVec)
  throws DKException, Exception {

    int code = -1;
    PAdminDomainsMgmtImpICM dmgr = null;
    DKNLSKeywordDefICM nlsKeyword = null;

    // -1 marks "not found in the vector". The fetched code is appended to domainNLSVec the same
    // way getDomainName does.
    code = findId(nlsVec, name);
    if (code == -1) {
      dmgr = (PAdminDomainsMgmtImpICM) _ds.getExtension("PAdminDomainsMgmt");
      code = dmgr.retrieveID(name);
      nlsKeyword = new DKNLSKeywordDefICM(_ds);
      nlsKeyword.setName(name);
      nlsKeyword.setCode(code);
      domainNLSVec.addElement(nlsKeyword);
    }

    return code;
  }

  private String getPrivSetName(int privSetCode, Vector domainNLSVec)
  throws DKException, Exception {
    PACLMgmtImpICM pm = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");
    String privSetName = null;
    privSetName = pm.getPrivSetName(privSetCode);
    return privSetName;
  }

  private long getACLCode(String aclName) throws DKException, Exception {
    PDatastoreDefExtICM dsMgmt = (PDatastoreDefExtICM) _ds.getExtension(
        "PDatastoreDefImpICM");
    return dsMgmt.retrieveID((short) 13, aclName);
  }

  private String getACLName(long aclCode) throws DKException, Exception {
    PDatastoreDefExtICM dsMgmt = (PDatastoreDefExtICM) _ds.getExtension(
        "PDatastoreDefImpICM");
    return dsMgmt.retrieveName((short) 13, (int) aclCode);
  }

  private String getACLName(long aclCode, Vector domainNLSVec)
  throws DKException, Exception {
    PDatastoreDefExtICM dsMgmt = (PDatastoreDefExtICM) _ds.getExtension(
        "PDatastoreDefImpICM");
    return dsMgmt.retrieveName((short) 13, (int) aclCode);
  }

  private long getACLCode(String aclName, Vector domainNLSVec)
  throws DKException, Exception {
    PDatastoreDefExtICM dsMgmt = (PDatastoreDefExtICM) _ds.getExtension(
        "PDatastoreDefImpICM");
    return dsMgmt.retrieveID((short) 13, aclName);
  }

  private String getRMName(short rmCode) throws DKException, Exception {

     DKResourceMgrDefICM rmDef = null;   

     if (logger.isEnabled_debug()) {
       StringBuffer buf = new StringBuffer(100);
       buf.append("+ PUserMgmtImpICM::getRMName -> rmCode = " + rmCode);
       logger.debug(buf.toString());
     }

     // htRM is keyed by the decimal text of the RM code, for example code 5 is stored under "5".
     // getRMCode parses keys back with Short.valueOf, so keys must stay in this form.
     String rmkey = Short.toString(rmCode);
     if (htRM != null && htRM.containsKey(rmkey)) {
       rmDef = (DKResourceMgrDefICM) htRM.get(rmkey);
     }
     else {
       DKDatastoreAdminICM dsAdmin = (DKDatastoreAdminICM) _ds.datastoreDef().datastoreAdmin();
       // The configuration manager is created on first use and then reused by all RM and SMS
       // lookups.
       if (cfgMgmt == null) {
	 cfgMgmt = dsAdmin.configurationManagement();
       }
       rmDef = (DKResourceMgrDefICM) ((DKConfigurationMgmtICM) cfgMgmt).rmConfigurationMgmt().retrieveResourceMgrByID(rmCode);
       htRM.put(rmkey, rmDef);
     }
     return rmDef.getName();
  }

  private short getRMCode(String rmName) throws DKException, Exception {

    DKResourceMgrDefICM rmDef = null;
    short rmCode = -1;
    boolean foundrm = false;
    String key = null;
    if (htRM != null && htRM.size() > 0) {
      // A linear scan of the cache matching names ignoring case and surrounding blanks. The first
      // match wins.
      for (Enumeration e = htRM.keys(); e.hasMoreElements(); ) {
        key = (String) e.nextElement();
        rmDef = (DKResourceMgrDefICM) htRM.get(key);
        if (rmDef.getName().toUpperCase().trim().equals(rmName.toUpperCase().
            trim())) {
          Short.valueOf(key);
          rmCode = Short.valueOf(key).shortValue();
          foundrm = true;
          break;
        }
      }
    }
    if (!foundrm) {
      DKDatastoreAdminICM dsAdmin = (DKDatastoreAdminICM) _ds.datastoreDef().datastoreAdmin();
      if (cfgMgmt == null) {
	cfgMgmt = dsAdmin.configurationManagement();
      }
      rmDef = (DKResourceMgrDefICM) ((DKConfigurationMgmtICM) cfgMgmt).rmConfigurationMgmt().retrieveResourceMgr(rmName);
      // An unknown RM name raises DKNotExistException 3659 with the name appended. Nothing is
      // cached for it.
      if (rmDef == null) {
        throw new DKNotExistException(DKMessageICM.getMessage(3659) + ": " + rmName,
      3659);
      }
      else {
        rmCode = rmDef.getRMCode();
        htRM.put(Short.toString(rmCode), rmDef);
      }
    }
    return rmCode;
  }

  private short getSMSCode(String smsName, String rmName)
  throws DKException, Exception {

    if (logger.isEnabled_debug()) {
      StringBuffer buf = new StringBuffer(100);
      buf.append("+ PUserMgmtImpICM::getSMSCode -> smsName = " +
          smsName + ", rmName = " + rmName);
      logger.debug(buf.toString());
    }
    DKSMSCollectionDefICM smsDef = null;
    short smsCode = -1;
    boolean foundsms = false;
    // The SMS cache by name is keyed "rmName/smsName", for example "RM1/SMS2". It is separate from
    // htSMSCode, so a name lookup does not fill the code cache.
    String ndx = rmName + "/" + smsName;

    if (htSMSName != null && htSMSName.containsKey(ndx)) {
      smsDef = (DKSMSCollectionDefICM) htSMSName.get(ndx);
      smsCode = smsDef.getSMSCollectionCode();
      foundsms = true;
    }
    else {
      DKDatastoreAdminICM dsAdmin = (DKDatastoreAdminICM) _ds.datastoreDef().datastoreAdmin();
      if (cfgMgmt == null) {
	cfgMgmt = dsAdmin.configurationManagement();
      }
      smsDef = (DKSMSCollectionDefICM) ((DKConfigurationMgmtICM) cfgMgmt).rmConfigurationMgmt().retrieveSMSCollection(smsName, rmName);
      smsCode = smsDef.getSMSCollectionCode();
      htSMSName.put(ndx, smsDef);
    }
    return smsCode;
  }

  private String getSMSName(short smsCode, short rmCode)
      throws DKException, Exception {

    DKSMSCollectionDefICM smsDef = null;
    // The code cache key puts the RM code first, for example rmCode 1 and smsCode 3 give "1/3".
    String ndx = Short.toString(rmCode) + "/" + Short.toString(smsCode);
    smsDef = null;

    if (htSMSCode != null && htSMSCode.containsKey(ndx)) {
      smsDef = (DKSMSCollectionDefICM) htSMSCode.get(ndx);
    }
    else {
      DKDatastoreAdminICM dsAdmin = (DKDatastoreAdminICM) _ds.datastoreDef().datastoreAdmin();
      if (cfgMgmt == null) {
	cfgMgmt = dsAdmin.configurationManagement();
      }
      smsDef = (DKSMSCollectionDefICM) ((DKConfigurationMgmtICM) cfgMgmt).rmConfigurationMgmt().retrieveSMSCollectionByID(smsCode, rmCode);
      htSMSCode.put(ndx, smsDef);
    }
    return smsDef.getName();
  }

  // "SuperDomain" if the privileges hold SystemSuperDomainAdmin, else "DefaultDomain"
  private String getUserDomainName(String privSetName, int sessionId)
      throws DKException, Exception {

    PACLMgmtImpICM aclmgr = (PACLMgmtImpICM) _ds.getExtension("PACLMgmtICM");

    Vector systemAdmins = null;
    // With a privilege set name, its privileges are scanned first. The per-session privilege list
    // is consulted only if the set cannot be found.
    if (privSetName != null) {
      dkPrivilegeSet pset = null;
      if (aclmgr.htPrivSet != null &&
	  aclmgr.htPrivSet.containsKey(privSetName)) {
        pset = (DKPrivilegeSetICM) aclmgr.htPrivSet.get(privSetName);
      }
      else {
        pset = aclmgr.retrievePrivilegeSet(privSetName);
      }
      if (pset != null) {
        systemAdmins = (Vector)((DKPrivilegeSetICM) pset).getPrivileges();
        int cnt = systemAdmins.size();
        DKPrivilegeICM priv = null;
        for (int j = 0; j < cnt; j++) {
          priv = (DKPrivilegeICM) systemAdmins.elementAt(j);
          if (priv.getName().equalsIgnoreCase("SystemSuperDomainAdmin")) {
            return "SuperDomain";
          }
        }
      }
      else {
	// With no privilege set to inspect, a session ID of -1 leaves nothing to check and raises
	// DKException 582.
	if (sessionId == -1) {
          StringBuffer sb = new StringBuffer(DKMessage.getMessage(582));
          throw new DKException(sb.toString(), 582);
	}
	else {
          dkCollection col = null;
          // Session privileges are taken from the ACL manager's cache keyed by Long session ID, or
          // listed fresh. The fresh list is not stored here.
          if (aclmgr.htPrivInSet != null &&
              aclmgr.htPrivInSet.containsKey(new Long(sessionId))) {
            col = (dkCollection) aclmgr.htPrivInSet.get(new Long(sessionId));
          }
          else {
           col = aclmgr.listPrivInSet(sessionId);
          }
          dkIterator iter = col.createIterator();
          while (iter.more()) {
            DKPrivilegeICM pr = (DKPrivilegeICM) iter.next();
            if (pr.getName().equalsIgnoreCase("SystemSuperDomainAdmin")) {
              return "SuperDomain";
            }
          }
        }
      }
    }
    else {
      if (sessionId == -1) {
        StringBuffer sb = new StringBuffer(DKMessage.getMessage(582));
        throw new DKException(sb.toString(), 582);
      }
      else {
        dkCollection col = null;
        if (aclmgr.htPrivInSet != null && 
	    aclmgr.htPrivInSet.containsKey(new Long(sessionId))) {
          col = (dkCollection) aclmgr.htPrivInSet.get(new Long(sessionId));
        }
        else {
          col = aclmgr.listPrivInSet(sessionId);
        }
        dkIterator iter = col.createIterator();
        while (iter.more()) {
          DKPrivilegeICM pr = (DKPrivilegeICM) iter.next();
          if (pr.getName().equalsIgnoreCase("SystemSuperDomainAdmin")) {
            return "SuperDomain";
          }
        }
      }
    }
    // Reached when no checked privilege is SystemSuperDomainAdmin.
    return "DefaultDomain";
  }

}
