package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAccessControlListICM;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKAuthorizationMgmtICM;
import com.ibm.mm.sdk.common.DKConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFDLFed;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKPrivilegeICM;
import com.ibm.mm.sdk.common.DKPrivilegeSetICM;
import com.ibm.mm.sdk.common.DKRMConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUserDefICM;
import com.ibm.mm.sdk.common.DKUserGroupDefICM;
import com.ibm.mm.sdk.common.PWorkflowUtil;
import com.ibm.mm.sdk.common.dkAccessControlList;
import com.ibm.mm.sdk.common.dkAdminDomainsMgmt;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkConfigurationMgmt;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkPrivilegeSet;
import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.common.dkServiceMgr;
import com.ibm.mm.sdk.common.dkUserDef;
import com.ibm.mm.sdk.common.dkWorkFlowServiceFed;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PEnDeCrypt;
import com.ibm.mm.sdk.internal.PParseSeparatedString;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.PUserMgmtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

public class PUserMgmtImpICM
implements PUserMgmtICM, DKConstantICM, DKMessageIdICM
{
  /**
   * Pool of cleared StringBuffers that getBuffer hands out and releaseBuffer takes back, so
   * writeUpdateFDL reuses buffers across calls instead of allocating a new one each time.
   */
  private Vector _bufferTable = new Vector(10);
  private DKDatastoreICM _ds = null;
  private String _extName = "PUserMgmtImpICM";
  private String _userName = null;
  private String _defLang = null;
  /**
   * Native connect handle fetched once in the constructor and passed into every PSpParmICM, so all
   * stored-procedure calls made through this object share it.
   */
  private PConnectHandleICM _icmHandle;
  /**
   * Transaction manager extension shared by every database step here; each step brackets its work
   * in startImplicitTx and commitImplicitTx, and calls rollbackImplicitTx when any exception
   * escapes.
   */
  private PTxManagerICM _txMan = null;

  private boolean DEBUG1 = false;
  private boolean DEBUG2 = false;
  /**
   * Holds the JDBC connection most recently taken from the datastore's "ICM" handle; each
   * stored-procedure method fetches it again and overwrites this field before preparing its call.
   */
  private Connection con = null;

  private static dkLog logger = DKLogAccessor.getInstance(PUserMgmtImpICM.class.getName());
  
  private boolean _commitFlag = true;
  /**
   * These flags are only ever set to true, by callByCS and callByClient. Once either is set, every
   * workflow synchronization step in the add, update and delete methods is skipped for the rest of
   * this object's life.
   */
  private boolean fCallByCS = false;
  private boolean fCallByClient = false;
  /**
   * These flags record, across calls, that the exported workflow definitions already held the
   * container structure, the process category and the program. Once a flag is true, the FDL scans
   * stop testing for that definition and never generate it again.
   */
  private boolean icmContainerExists = false;
  private boolean icmCategoryExists = false;
  private boolean icmProgramExists = false;

  /**
   * List-type codes understood by listRetrieveUsers and listRetrieveUserGroups; callers pass the
   * same values as short literals rather than through these names.
   */
  private static final short LIST_ALL = 1;
  private static final short RETRIEVE_BY_NAME = 2;
  private static final short RETRIEVE_BY_DESC = 3;
  private static final short LIST_NAMES = 4;
  private static final short LIST_ACTIVE_NAMES = 5;
  private static final short LIST_DOMAIN_USERS = 6;
  private static final short RETRIEVE_ID_BY_NAME = 7;
  private static final short RETRIEVE_NAME_BY_ID = 8;
  private static final short RETRIEVE_ID_AND_DESC_BY_NAME = 9;
  private static final short RETRIEVE_NAME_AND_DESC_BY_ID = 10;
  /**
   * Action codes sent to the define stored procedures; the short literals 1 to 4 used by callers
   * match these values.
   */
  private static final short ACTION_ADD = 1;
  private static final short ACTION_UPDATE = 2;
  private static final short ACTION_DELETE = 3;
  private static final short ACTION_CHANGE_PSWD = 4;
  private static final short ID_USER_ID = 105;
  private boolean _isRetrieved = false;
  private boolean _isWFAdmin = false;
  private static final int SYSTEM_ADMIN_PRIV_SET = 3;
  private static final int ALL_PRIV_SET = 1;
  private static final int NO_PRIV_SET = 2;
  /**
   * Keyword class of admin domains; the literal 17 passed to retrieveID and retrieveName
   * throughout this class has this value.
   */
  private static final short ICM_NLS_ADMINDOMAIN_CLASS = 17;
  private static final String publicDomain = "PublicDomain";
  private static final String superDomain = "SuperDomain";
  private static final String defaultDomain = "DefaultDomain";
  private static final String superDomainPriv = "SystemSuperDomainAdmin";
  private dkAdminDomainsMgmt _admDomainsMgmt = null;
  private DKAuthorizationMgmtICM _aclMgmt = null;
  private DKDatastoreAdminICM _dsAdmin = null;
  private dkConfigurationMgmt cfgMgmt = null;
  private dkAccessControlList _aclObj = null;
  private DKRMConfigurationMgmtICM rmCfgMgmt = null;
  /**
   * Counter appended to the temporary FDL and log file names in writeUpdateFDL. It increases on
   * each write, so the first import uses temp0.fdl and temp0.log, the next temp1, and so on.
   */
  private int index = 0;
  
  public PUserMgmtImpICM(dkDatastore datastore)
    throws DKException, Exception
  {
    // The cast sits outside the try block, so a datastore that is not a DKDatastoreICM fails here
    // with ClassCastException rather than a wrapped DKException.
    this._ds = ((DKDatastoreICM)datastore);
    try
    {
      // The native handle, the transaction manager and the uppercased login name are fetched
      // together. Any non-DK failure here, including a null user name, is logged and rethrown as a
      // DKException carrying the same message.
      this._icmHandle = ((PConnectHandleICM)this._ds.handle("DSICM").handle());
      this._txMan = ((PTxManagerICM)this._ds.getExtension("PTxManagerICM"));
      this._userName = this._ds.userName().toUpperCase();
    }
    catch (DKException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));

      throw new DKException(e.getMessage());
    }
    this._extName = "PUserMgmtImpICM";
    // The language is fixed to ENU here; the control-parameter lookup in getSysPswdDurationTime
    // passes its own literal instead of reading this field.
    this._defLang = "ENU";
  }

  public String getName()
    throws Exception
  {
    return this._extName;
  }

  public void setName(String name)
    throws Exception
  {
    this._extName = name;
  }

  public void setUserName(String userName)
    throws Exception
  {
    // The name is stored uppercased, and a null argument throws NullPointerException. The stored
    // value is what the generated workflow DESCRIPTION lines quote.
    this._userName = userName.toUpperCase();
  }

  public String getUserName()
    throws Exception
  {
    return this._userName;
  }

  public dkCollection listUserDefs()
    throws DKException, Exception
  {
    // List type 1 with domain id -1 returns every user as a full definition, with each domain name
    // filled in from the keyword list.
    return (DKSequentialCollection)listRetrieveUsers(null, null, -1, (short) 1);
  }

  public dkCollection listUserDefs(String domainName)
    throws DKException, Exception
  {
    // The domain name is resolved through the admin-domains extension. An unknown name comes back
    // as -1 and is turned into not-exist error 4169 before any listing happens.
    int domainId = (int)retrieveID((short)17, domainName);

    if (domainId == -1) {
      String msg = PUtilICM.makeErrorMsg(4169, domainName);

      throw new DKNotExistException(msg, 4169);
    }
    return (DKSequentialCollection)listRetrieveUsers(null, null, domainId, (short) 1);
  }

  public String[] listActiveUserNames()
    throws DKException, Exception
  {
    // List type 5 is the only one that sets the active-only flag sent to the procedure. The method
    // returns null, not an empty array, when no user matches.
    dkCollection collection = (DKSequentialCollection)listRetrieveUsers(null, null, -1, (short) 5);

    if (collection.cardinality() == 0) {
      return null;
    }
    String[] names = new String[collection.cardinality()];
    dkIterator iterator = collection.createIterator();
    int i = 0;
    while (iterator.more()) {
      names[i] = ((String)iterator.next());
      i++;
    }
    return names;
  }

  public String[] listUserNames()
    throws DKException, Exception
  {
    dkCollection collection = (DKSequentialCollection)listRetrieveUsers(null, null, -1, (short) 4);

    if (collection.cardinality() == 0) {
      return null;
    }
    String[] names = new String[collection.cardinality()];
    dkIterator iterator = collection.createIterator();
    int i = 0;
    while (iterator.more()) {
      names[i] = ((String)iterator.next());
      i++;
    }
    return names;
  }

  public String[] listActiveUserNames(String domainName)
    throws DKException, Exception
  {
    int domainId = (int)retrieveID((short)17, domainName);
    if (domainId == -1) {
      String msg = PUtilICM.makeErrorMsg(4169, domainName);

      throw new DKNotExistException(msg, 4169);
    }

    dkCollection collection = (DKSequentialCollection)listRetrieveUsers(null, null, domainId, (short) 5);

    if (collection.cardinality() == 0) {
      return null;
    }
    String[] names = new String[collection.cardinality()];
    dkIterator iterator = collection.createIterator();
    int i = 0;
    while (iterator.more()) {
      names[i] = ((String)iterator.next());
      i++;
    }
    return names;
  }

  public String[] listUserNames(String domainName)
    throws DKException, Exception
  {
    int domainId = (int)retrieveID((short)17, domainName);
    if (domainId == -1) {
      String msg = PUtilICM.makeErrorMsg(4169, domainName);

      throw new DKNotExistException(msg, 4169);
    }

    // The domain-scoped name list uses list type 6, while the unscoped listUserNames uses 4. Both
    // paths read only the first column of the result.
    dkCollection collection = (DKSequentialCollection)listRetrieveUsers(null, null, domainId, (short) 6);

    if (collection.cardinality() == 0) {
      return null;
    }
    String[] names = new String[collection.cardinality()];
    dkIterator iterator = collection.createIterator();
    int i = 0;
    while (iterator.more()) {
      names[i] = ((String)iterator.next());
      i++;
    }
    return names;
  }
  public void addUserDef(DKUserDefICM user)
    throws DKAlreadyExistException, DKException, Exception
  {
    this._commitFlag = false;
    Vector groups = user.getGroups();
    Vector users = new Vector();
    users.addElement(user);

    // Password and domain checks run before the transaction starts, so a validation error leaves
    // the database untouched. validateDomains also fills in missing codes and names on the user
    // object, and defineUser then sends those values.
    validatePswd(user, (short) 1);

    validateDomains(user);
    try
    {
      this._txMan.startImplicitTx();
      defineUser(user, (short) 1);

      // Each group the new user joins is briefly given a member list holding only this user, so
      // the group add call (action 1) inserts just that one membership. Afterwards its list is set
      // to the old members plus the user, which the workflow role rebuild below needs. Example:
      // group G with members A and B is sent as [U], then holds [A, B, U].
      for (int i = 0; i < groups.size(); i++) {
        DKUserGroupDefICM dkgroup = (DKUserGroupDefICM)groups.elementAt(i);
        Vector groupUsers = dkgroup.getUsers();
        Vector tempusers = new Vector();
        int size = groupUsers.size();
        for (int j = 0; j < size; j++) {
          tempusers.addElement(groupUsers.elementAt(j));
        }
        tempusers.addElement(user);
        dkgroup.setUsers(users);
        defineUserGroup(dkgroup, (short) 1);
        dkgroup.setUsers(tempusers);
      }
      // For workflow, the person is added first. Then each group's role is deleted and added again
      // from its full member list; removeWFRole ignores a role that does not exist yet.
      if ((!this.fCallByCS) && (!this.fCallByClient)) {
        if (this._ds.workflowEnabled()) {
          addWFUser(user);
          for (int i = 0; i < groups.size(); i++) {
            DKUserGroupDefICM dkgroup = (DKUserGroupDefICM)groups.elementAt(i);
            removeWFRole(dkgroup.getName());
            addWFRole(dkgroup);
          }
        }
      }

      this._txMan.commitImplicitTx();
    }
    catch (DKException e) {
      this._txMan.rollbackImplicitTx();
      throw e;
    }
    catch (Exception e) {
      this._txMan.rollbackImplicitTx();
      logger.error(PDKLogUtil.format_msg_exception(e));

      throw new DKException(e.getMessage());
    }
  }

  public void updateUserDef(DKUserDefICM user)
    throws DKNotExistException, DKException, Exception
  {
    this._commitFlag = false;
    int size = 0;
    Vector groups = user.getGroups();
    Vector oldDefGroups = new Vector();
    Vector validGroups = new Vector();
    Vector noUserInGroup = new Vector();
    Vector needAddGroup = new Vector();
    Vector users = new Vector();
    users.addElement(user);

    validatePswd(user, (short) 2);

    validateDomains(user);

    // Current memberships come back as full group definitions (isListName false) with their
    // members loaded, so the loop below can edit each group's member list directly.
    dkCollection groupCol = listGroupsForUser(user.getName(), false);
    if (groupCol == null) {
      groupCol = new DKSequentialCollection();
    }
    dkIterator iter = groupCol.createIterator();
    while (iter.more()) {
      oldDefGroups.addElement((DKUserGroupDefICM)iter.next());
    }

    // First pass over the groups the user holds now. A group that is also requested goes to
    // validGroups, ICMPUBLC is never removed, and any other group is queued in noUserInGroup.
    // Group names compare without regard to case. Example: current {G1, G2, ICMPUBLC}, requested
    // {G2, G3} gives validGroups {G2}, noUserInGroup {G1} and, in the second pass, needAddGroup
    // {G3}.
    Hashtable oldHash = new Hashtable();
    for (int i = 0; i < oldDefGroups.size(); i++) {
      boolean isInGroups = false;
      DKUserGroupDefICM group = (DKUserGroupDefICM)oldDefGroups.elementAt(i);
      for (int j = 0; j < groups.size(); j++) {
        DKUserGroupDefICM newgroup = (DKUserGroupDefICM)groups.elementAt(j);
        if (group.getName().equalsIgnoreCase(newgroup.getName())) {
          isInGroups = true;
          validGroups.addElement(group);
          break;
        }
      }
      if ((isInGroups) || (group.getName().equalsIgnoreCase("ICMPUBLC")))
      {
        continue;
      }
      Vector tempusers = group.getUsers();
      size = tempusers.size();
      for (int j = 0; j < size; j++) {
        dkUserDef tmpUser = (dkUserDef)tempusers.elementAt(j);
        // The member match here is case-sensitive, unlike the group-name match. The list without
        // the user is saved in oldHash for the workflow role, and the group then carries only this
        // user for the delete call.
        if (tmpUser.getName().equals(user.getName())) {
          tempusers.removeElement(tmpUser);
          break;
        }
      }
      oldHash.put(group.getName(), tempusers);
      group.setUsers(users);
      noUserInGroup.addElement(group);
    }

    // Second pass: requested groups the user does not already hold are queued in needAddGroup. The
    // caller's member list for each is saved in newHash, and the group carries only this user for
    // the add call.
    Hashtable newHash = new Hashtable();
    for (int i = 0; i < groups.size(); i++) {
      boolean isExit = false;
      DKUserGroupDefICM newGroup = (DKUserGroupDefICM)groups.elementAt(i);
      for (int j = 0; j < oldDefGroups.size(); j++) {
        DKUserGroupDefICM oldGroup = (DKUserGroupDefICM)oldDefGroups.elementAt(j);
        if (!oldGroup.getName().equalsIgnoreCase(newGroup.getName()))
          continue;
        isExit = true;
        break;
      }

      if (isExit) {
        continue;
      }

      Vector tempusers = newGroup.getUsers();
      newHash.put(newGroup.getName(), tempusers);
      newGroup.setUsers(users);
      needAddGroup.addElement(newGroup);
    }
    try
    {
      this._txMan.startImplicitTx();
      // The user row is updated first; then memberships are removed (action 3) and added (action
      // 1), all inside this one implicit transaction.
      defineUser(user, (short) 2);

      for (int i = 0; i < noUserInGroup.size(); i++) {
        DKUserGroupDefICM tmpGrp = (DKUserGroupDefICM)noUserInGroup
          .elementAt(i);
        defineUserGroup(tmpGrp, (short) 3);
      }
      for (int i = 0; i < needAddGroup.size(); i++) {
        DKUserGroupDefICM tmpGrp = (DKUserGroupDefICM)needAddGroup
          .elementAt(i);
        defineUserGroup(tmpGrp, (short) 1);
      }

      // Workflow roles are rebuilt by deleting and re-adding each affected role. Removed groups
      // use the lists saved without the user, added groups use the caller-supplied lists, and
      // unchanged groups keep their current member lists.
      if ((!this.fCallByCS) && (!this.fCallByClient) && 
        (this._ds.workflowEnabled())) {
        updateWFUser(user);

        for (int i = 0; i < noUserInGroup.size(); i++) {
          DKUserGroupDefICM oldGroup = (DKUserGroupDefICM)noUserInGroup
            .elementAt(i);

          removeWFRole(oldGroup.getName());
          Vector mapUsers = (Vector)oldHash.get(oldGroup.getName());
          oldGroup.setUsers(mapUsers);
          addWFRole(oldGroup);
        }

        for (int i = 0; i < needAddGroup.size(); i++) {
          DKUserGroupDefICM group = (DKUserGroupDefICM)needAddGroup
            .elementAt(i);
          removeWFRole(group.getName());
          Vector mapUsers = (Vector)newHash.get(group.getName());
          group.setUsers(mapUsers);
          addWFRole(group);
        }

        for (int i = 0; i < validGroups.size(); i++) {
          DKUserGroupDefICM group = (DKUserGroupDefICM)validGroups
            .elementAt(i);
          removeWFRole(group.getName());

          addWFRole(group);
        }

      }

      this._txMan.commitImplicitTx();
    }
    catch (Exception e) {
      e.printStackTrace();

      this._txMan.rollbackImplicitTx();

      if (e instanceof DKException) {
        throw e;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));

      throw new DKException(e.getMessage());
    }
  }

  public void delUserDef(DKUserDefICM user)
    throws DKNotExistException, DKException, Exception
  {
    this._commitFlag = false;
    try {
      this._txMan.startImplicitTx();
      // Deleting uses defineUser action 3. With workflow on, the matching workflow person is
      // removed, and a person that does not exist there is ignored.
      defineUser(user, (short) 3);

      if ((!this.fCallByCS) && (!this.fCallByClient) && 
        (this._ds.workflowEnabled())) {
        removeWFUser(user.getName());
      }

      this._txMan.commitImplicitTx();
    } catch (Exception e) {
      this._txMan.rollbackImplicitTx();

      if (e instanceof DKException) {
        throw e;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));

      throw new DKException(e.getMessage());
    }
  }

  public void delUserDef(String userName)
    throws DKNotExistException, DKException, Exception
  {
    this._commitFlag = false;
    // Only the name is set on this definition. defineUser still reads every other field from its
    // defaults, and because the definition is not marked system-password it still looks up a
    // password expiry date before the delete.
    dkUserDef user = new DKUserDefICM(this._ds);
    user.setName(userName);
    try {
      this._txMan.startImplicitTx();
      defineUser((DKUserDefICM)user, (short) 3);
      if ((!this.fCallByCS) && (!this.fCallByClient) && 
        (this._ds.workflowEnabled())) {
        removeWFUser(userName);
      }

      this._txMan.commitImplicitTx();
    } catch (Exception e) {
      this._txMan.rollbackImplicitTx();

      if (e instanceof DKException) {
        throw e;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));

      throw new DKException(e.getMessage());
    }
  }

  public DKUserDefICM retrieveUserDef(String userName)
    throws DKNotExistException, DKException, Exception
  {
    // List type 2 throws DKNotExistException (3819) when the procedure returns no rows. Null comes
    // back only when the procedure produces no result set at all.
    return (DKUserDefICM)listRetrieveUsers(null, userName, -1, (short) 2);
  }

  public void changePassword(String userName, String newPswd)
    throws DKException, Exception
  {
    DKUserDefICM user = retrieveUserDef(userName);
    String currentUser = this._ds.userName();
    if (user != null) {
      user.setUserPWD(newPswd);
      // Changing one's own password uses action 4, and changing anyone else's is a normal update
      // (2); the name comparison ignores case. validatePswd is not run on this path.
      if (currentUser.equalsIgnoreCase(user.getName())) {
        defineUser(user, (short) 4);
      }
      else {
        defineUser(user, (short) 2);
      }
    }
    else {
      // Reached only when retrieveUserDef returns null, that is, when the list procedure produced
      // no result set.
      String message = PUtilICM.makeErrorMsg(3819, userName);

      throw new DKException(message, 3819);
    }
  }

  public dkPrivilegeSet retrievePrivSet(String userName)
    throws DKException, Exception
  {
    dkPrivilegeSet privilegeSet = null;
    DKUserDefICM user = retrieveUserDef(userName);
    if (user != null) {
      // The privilege-set code stored on the user row is looked up through the ACL extension. If
      // the user comes back null, the method returns null.
      int privSetCode = (int)user.getPrivSetCode();

      privilegeSet = ((PACLMgmtImpICM)this._ds
        .getExtension("PACLMgmtICM"))
        .retrievePrivilegeSet(privSetCode);
    }
    return privilegeSet;
  }

  /**
   * Calls ICMLISTUSER with domain id, active-only flag, the userName argument at position 12 and
   * the name argument at position 13, then shapes the rows by listType. Types 1 and 3 give
   * collections of full user definitions, 2 gives a single definition, and 4 to 6 give collections
   * of trimmed names. It returns null when the procedure yields no result set or the list type
   * matches no case.
   */
  private Object listRetrieveUsers(String name, String userName, int domainId, short listType)
    throws DKException, Exception
  {
    // Fails fast with error 310 when the datastore is disconnected, before any keyword lookup or
    // transaction.
    if (!this._ds.isConnected()) {
      throw new DKDatastoreError(DKMessage.getMessage(310), 310);
    }
    // Domain keywords are fetched once up front, so each row's domain id can be mapped to a name
    // without further calls.
    Vector domainNames = listDomainNLSKeywords();
    int itemsPerFetch = 0;
    int fetchMode = 0;
    String fetchStatement = "";
    String action = "";
    int userIdentifyBy = 0;
    int DomainId = 0;
    String listName = "";
    String retrieveName = "";
    int activeOnly = 0;
    CallableStatement stmt = null;
    ResultSet rsCursor = null;
    String icmexpr = "ICMLISTUSER";
    logger.trace("+ PUserMgmtImpICM::listRetrieveUsers");
    // Only list type 5 sends 1 for the active-only flag; every other type sends 0.
    if (listType == 5)
      activeOnly = 1;
    else {
      activeOnly = 0;
    }
    // The call has 13 placeholders, and only positions 10 to 13 are bound directly in this method.
    String statement = "Call " + icmexpr + "(?,?,?,?,?,?,?,?,?,?,?,?,?) ";
    try
    {
      DomainId = domainId;
      retrieveName = userName;
      listName = name;
      this._txMan.startImplicitTx();
      this.con = ((Connection)this._ds.handle("ICM").handle());
      stmt = this.con.prepareCall(statement);
      PSpParmICM spParm = new PSpParmICM(stmt, this._icmHandle, false);
      
      stmt.setInt(10, DomainId);
      stmt.setShort(11, (short)activeOnly);
      stmt.setString(12, retrieveName);
      stmt.setString(13, listName);
      // The boolean from callSP decides whether a result set is read below; the procedure's return
      // code is checked separately, through spParm.
      boolean flag = this._ds.callSP(spParm);

      int rc = spParm.returnCode();
      // A nonzero return code becomes error 3811, carrying the SQL state and the code.
      if (rc != 0) {
        String sqlState = spParm.getState();
        throw new DKException(
          DKMessageICM.getMessage(3811, rc), 3811, sqlState, rc);
      }

      Vector userDefs = null;
      Vector userIdV = (Vector)null;
      int userId = 0;
      int domainId1 = 0;
      
      DKUserDefICM userDef = null;
      if (flag) {
        rsCursor = stmt.getResultSet();
        ResultSetMetaData rsmd = rsCursor.getMetaData();
        int iColumn = rsmd.getColumnCount();
        switch (listType) {
        // Column layout: 1 name, 2 description, 3 domain id, 4 privilege set, 5 grant privilege
        // set, 6 default item ACL, 7 resource manager, 8 collection, 9 password expiry date, 10
        // password, 11 DN. Name and description are trimmed, so a null in either column becomes a
        // wrapped NullPointerException.
        case 1:
        {
          dkCollection coll = new DKSequentialCollection();
          while (rsCursor.next()) {
            userDef = new DKUserDefICM(this._ds);
            userDef.setName(rsCursor.getString(1).trim());
            userDef.setDescription(rsCursor.getString(2).trim());
            userDef.setDomainId(rsCursor.getInt(3));
            userDef.setPrivSetCode(rsCursor.getInt(4));
            userDef.setGrantPrivSetCode(rsCursor.getInt(5));
            userDef.setDflItemACLCode(rsCursor.getInt(6));
            userDef.setObjServerCode(rsCursor.getShort(7));
            userDef.setCollCode(rsCursor.getShort(8));
            Date pswdExpireTime = rsCursor.getDate(9);
            if (pswdExpireTime != null) {
              userDef.setPwdExpire(pswdExpireDurationTime(pswdExpireTime));
            }
            userDef.setUserPWD(rsCursor.getString(10));
            userDef.setUserDN(rsCursor.getString(11));

            coll.addElement(userDef);
          }
          // The commit comes before the domain-name pass, because that pass only changes objects
          // already in memory.
          this._txMan.commitImplicitTx();
          dkIterator iterator = coll.createIterator();
          while (iterator.more()) {
            DKUserDefICM tempDef = (DKUserDefICM)iterator.next();
            String domainName = findName((int)tempDef.getDomainId(), domainNames);
            tempDef.setDomainName(domainName);
          }

          return (DKSequentialCollection)coll;
        }
        case 2:
          // Each row overwrites userDef, so if several rows match, the last one wins. That row's
          // domain id is kept in userId for the name lookup after the loop.
          while (rsCursor.next())
          {
            userDef = new DKUserDefICM(this._ds);
            userDef.setName(rsCursor.getString(1).trim());
            userDef.setDescription(rsCursor.getString(2).trim());
            Date pswdExpireTime = null;
            userId = rsCursor.getInt(3);
            userDef.setDomainId(userId);
            userDef.setPrivSetCode(rsCursor.getInt(4));
            userDef.setGrantPrivSetCode(rsCursor.getInt(5));
            userDef.setDflItemACLCode(rsCursor.getInt(6));
            userDef.setObjServerCode(rsCursor.getShort(7));
            userDef.setCollCode(rsCursor.getShort(8));
            pswdExpireTime = rsCursor.getDate(9);
            if (pswdExpireTime != null) {
              userDef.setPwdExpire(pswdExpireDurationTime(pswdExpireTime));
            }
            userDef.setUserPWD(rsCursor.getString(10));
            userDef.setUserDN(rsCursor.getString(11));
          }
          this._txMan.commitImplicitTx();
          // When there are no rows, the transaction is committed first and then not-exist error
          // 3819 is thrown with the requested name.
          if (userDef == null) {
            String message = PUtilICM.makeErrorMsg(3819, userName);

            throw new DKNotExistException(message, 3819);
          }
          userDef.setDomainName(findName(userId, domainNames));
          
          return userDef;
        // List type 3 builds rows exactly as list type 1 does; only the filter values sent to the
        // procedure decide which rows come back.
        case 3:
        {
          int userId1 = 0;
          dkCollection coll = new DKSequentialCollection();
          while (rsCursor.next()) {
            String tempString = rsCursor.getString(2).trim();
            userDef = new DKUserDefICM(this._ds);
            userDef.setName(rsCursor.getString(1).trim());
            userDef.setDescription(tempString);
            userDef.setDomainId(rsCursor.getInt(3));
            userDef.setPrivSetCode(rsCursor.getInt(4));
            userDef.setGrantPrivSetCode(rsCursor.getInt(5));
            userDef.setDflItemACLCode(rsCursor.getInt(6));
            userDef.setObjServerCode(rsCursor.getShort(7));
            userDef.setCollCode(rsCursor.getShort(8));
            Date pswdExpireTime = rsCursor.getDate(9);
            if (pswdExpireTime != null) {
              userDef.setPwdExpire(pswdExpireDurationTime(pswdExpireTime));
            }
            userDef.setUserPWD(rsCursor.getString(10));
            userDef.setUserDN(rsCursor.getString(11));

            coll.addElement(userDef);
          }
          this._txMan.commitImplicitTx();
          dkIterator iterator = coll.createIterator();
          while (iterator.more()) {
            DKUserDefICM tempDef = (DKUserDefICM)iterator.next();
            String domainName = findName((int)tempDef.getDomainId(), domainNames);
            tempDef.setDomainName(domainName);
          }
          
          return (DKSequentialCollection)coll;
        }
        case 4:
        {
          dkCollection coll = new DKSequentialCollection();
          while (rsCursor.next()) {
            String userName1 = rsCursor.getString(1).trim();
            coll.addElement(userName1);
          }
          this._txMan.commitImplicitTx();
          return (DKSequentialCollection)coll;
        }
        case 5:
        {
          dkCollection coll = new DKSequentialCollection();
          while (rsCursor.next()) {
            String userName1 = rsCursor.getString(1).trim();
            coll.addElement(userName1);
          }
          this._txMan.commitImplicitTx();
          return (DKSequentialCollection)coll;
        }
        case 6:
        {
          dkCollection coll = new DKSequentialCollection();
          while (rsCursor.next()) {
            String userName1 = rsCursor.getString(1).trim();
            coll.addElement(userName1);
          }
          this._txMan.commitImplicitTx();
          return (DKSequentialCollection)coll;
        }
        }
      }

      // Reached when no result set was produced or listType matched no case. The method commits
      // here and returns null after the finally block.
      this._txMan.commitImplicitTx();
    } catch (Exception e) {
      this._txMan.rollbackImplicitTx();
      if (e instanceof DKException) {
        throw ((DKException)e);
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    } finally {
      // The statement is closed before the result set. Close errors are swallowed, so they never
      // replace the outcome or the exception already in flight.
      try {
        if (stmt != null) {
          stmt.close();
        }
        if (rsCursor != null)
          rsCursor.close();
      }
      catch (Exception closeException) {
      }
    }
    return null;
  }

  /**
   * Sends one user definition to ICMDEFINEUSER with action 1 (add), 2 (update), 3 (delete) or 4
   * (own password change), and maps the procedure's return code to a typed exception.
   */
  private void defineUser(DKUserDefICM user, short action)
    throws DKException, Exception
  {
    int itemsPerFetch = 0;
    int fetchMode = 0;
    String fetchStatement = "";
    short sAction = action;
    String userPwd = null;
    String userDescription = null;
    String userName = null;
    int privSetCode = -1;
    String collName = null;
    short collCode = 0;
    short objectServerCode = 0;
    int domainId = -1;
    String pswdExpiration = null;
    String domainName = null;
    int dflItemACLCode = 0;
    int grantPrivSetCode = 0;
    int priSetCode = 0;
    int pwdExpire = -1;

    String userDN = null;

    int userDomainId = 0;
    boolean sysPswd = false;
    String icmexpr = "ICMDEFINEUSER";
    String procName = null;
    CallableStatement cstmt = null;
    
    logger.trace("+ PUserMgmtImpICM::defineUser");

    userDescription = user.getDescription();
    userDN = user.getUserDN();
    userName = user.getName();
    collCode = user.getCollCode();
    objectServerCode = user.getObjServerCode();
    domainName = user.getDomainName();
    dflItemACLCode = (int)user.getDflItemACLCode();
    grantPrivSetCode = (int)user.getGrantPrivSetCode();
    privSetCode = (int)user.getPrivSetCode();
    pwdExpire = user.getPwdExpire();

    sysPswd = user.isSysPswd();
    // A domain name takes precedence over the stored id. If the name is unknown, or the stored id
    // is -1, domain id 1000 is sent. Example: name "X" not found gives retrieveID -1, so 1000 is
    // bound at position 13.
    if (domainName != null) {
      userDomainId = (int)retrieveID((short)17, domainName);
    }
    else
    {
      userDomainId = (int)user.getDomainId();
    }
    if (userDomainId == -1) {
      userDomainId = 1000;
    }
    userPwd = user.getUserPWD();

    // System-password users get no expiry date (null). All others get a date string from
    // getPswdExpireTime, which queries the control parameters on every call.
    if (sysPswd) {
      pswdExpiration = null;
    }
    else
    {
      pswdExpiration = getPswdExpireTime(pwdExpire);
    }

    procName = "Call " + icmexpr + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
    try
    {
      this._txMan.startImplicitTx();
      this.con = ((Connection)this._ds.handle("ICM").handle());
      cstmt = this.con.prepareCall(procName);
      PSpParmICM spParm = new PSpParmICM(cstmt, this._icmHandle, false);
      cstmt.setShort(10, sAction);
      cstmt.setString(11, userName);
      cstmt.setString(12, userDescription);
      cstmt.setInt(13, userDomainId);
      cstmt.setInt(14, privSetCode);
      cstmt.setInt(15, grantPrivSetCode);
      cstmt.setInt(16, dflItemACLCode);
      cstmt.setShort(17, objectServerCode);
      cstmt.setShort(18, collCode);
      cstmt.setString(20, pswdExpiration);

      cstmt.setString(21, userDN);
      // A null or blank password is bound as SQL NULL, and this includes the "" that validatePswd
      // puts in place of an unchanged password. Otherwise the Base64 text from getEncrypted is
      // bound as ASCII bytes; for example, "ab" becomes "YWI=".
      if ((userPwd == null) || (userPwd.trim().length() < 1))
        cstmt.setString(19, null);
      else try {
          cstmt.setBytes(19, getEncrypted(userPwd).getBytes("ASCII"));
          if (logger.isEnabled_debug())
            logger.debug("  PUserMgmtImpICM::defineUser -> after setBytes");
        }
        catch (UnsupportedEncodingException e)
        {
          logger.error(PDKLogUtil.format_msg_exception(e));
          throw new DKException(e.getMessage());
        }
      boolean flag = this._ds.callSP(spParm);

      int rc = spParm.returnCode();
      if (rc != 0) {
        String sqlState = spParm.getState();
        String name = ": " + userName;
        // Return code 7010 or 7067 maps to already-exists error 3821, 7023 to already-exists 3823,
        // 7051 to 3813 and 7052 to 3814.
        if ((rc == 7010) || (rc == 7067)) {
          throw new DKAlreadyExistException(
            DKMessageICM.getMessage(3821, rc, name), 3821, sqlState, rc);
        }
        if (rc == 7023) {
          throw new DKAlreadyExistException(
            DKMessageICM.getMessage(3823, rc, name), 3823, sqlState, rc);
        }

        if (rc == 7051)
        {
          throw new DKException(
            DKMessageICM.getMessage(3813, rc, name), 3813, sqlState, rc);
        }

        if (rc == 7052)
        {
          throw new DKException(
            DKMessageICM.getMessage(3814, rc, name), 3814, sqlState, rc);
        }

        // Any other nonzero code gets an action-specific error: 3824 for add, 3804 for update,
        // 3825 for delete and 7175 for a password change. For any other action value the code
        // falls through, and the transaction is committed.
        if (action == 1) {
          throw new DKException(
            DKMessageICM.getMessage(3824, rc, name), 3824, sqlState, rc);
        }
        if (action == 2) {
          throw new DKException(
            DKMessageICM.getMessage(3804, rc, name), 3804, sqlState, rc);
        }
        if (action == 3) {
          throw new DKException(
            DKMessageICM.getMessage(3825, rc, name), 3825, sqlState, rc);
        }
        if (action == 4) {
          throw new DKException(
            DKMessageICM.getMessage(7175, rc, name), 7175, sqlState, rc);
        }
      }

      this._txMan.commitImplicitTx();
    } catch (Exception e) {
      this._txMan.rollbackImplicitTx();
      if (e instanceof DKException) {
        throw ((DKException)e);
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    } finally {
      try {
        if (cstmt != null)
          cstmt.close();
      }
      catch (Exception closeException) {
      }
    }
    logger.trace("- PUserMgmtImpICM::defineUser");
  }

  /**
   * Checks password rules before a user add (1) or update (2). On update it may blank the password
   * so that an unchanged value is not written again.
   */
  private void validatePswd(DKUserDefICM user, short action)
    throws DKException, Exception
  {
    int pwdExpire = 0;

    boolean sysPswd = false;
    String oldPswd = null;
    String newPswd = user.getUserPWD();
    sysPswd = user.isSysPswd();

    // On update the stored user is fetched, and a missing user throws not-exist. A user with no
    // stored password cannot be given one (7175), and a user with a stored password cannot switch
    // to a system password (7175). An unchanged non-system password is replaced by "", but newPswd
    // keeps the caller's value, so the checks below see the original.
    if (action == 2) {
      DKUserDefICM dkUser = retrieveUserDef(user.getName());
      oldPswd = dkUser.getUserPWD();
      String str1;
      if (((oldPswd == null) || ("".equals(oldPswd))) && (newPswd != null) && 
        (!"".equals(newPswd)))
      {
        str1 = new StringBuffer().append(DKMessageICM.getMessage(7175)).append(": ").append(user.getName()).toString();

        throw new DKException(str1, 7175);
      }if ((oldPswd != null) && (sysPswd)) {
        str1 = new StringBuffer().append(DKMessageICM.getMessage(7175)).append(": ").append(user.getName()).toString();

        throw new DKException(str1, 7175);
      }if ((!sysPswd) && (newPswd != null) && (newPswd.equals(oldPswd)))
        user.setUserPWD("");
    }

    // A non-system user must supply a password, else error 582.
    if (((!sysPswd) && (newPswd == null)) || ((!sysPswd) && (newPswd == "")))
    {
      String str1 = new StringBuffer().append(DKMessage.getMessage(582)).append(": ").append(user.getName()).toString();

      throw new DKException(str1, 582);
    }
    // Passwords of 32 characters or more are rejected with 583, whether system or not; 31
    // characters pass.
    if ((newPswd != null) && (newPswd.length() >= 32)) {
      String str1 = new StringBuffer().append(DKMessage.getMessage(583)).append(": ").append(user.getName()).toString();

      throw new DKException(str1, 583);
    }
    pwdExpire = user.getPwdExpire();
    // A non-system expiry period above 65535 is rejected with 585; 65535 itself passes.
    if ((!sysPswd) && (pwdExpire > 65535)) {
      String str1 = new StringBuffer().append(DKMessage.getMessage(585)).append(": ").append(user.getName()).toString();

      throw new DKException(str1, 585);
    }
  }

  /**
   * Resolves the user's domain, privilege set, grant privilege set, default ACL, resource manager
   * and collection from whichever of name or code the caller gave, and writes both back onto the
   * user. It then checks that each one belongs to the user's domain or to an accepted shared
   * domain, throwing 3824 otherwise.
   */
  private void validateDomains(DKUserDefICM user)
    throws DKException, Exception
  {
    String ids = null;
    DKNLSKeywordDefICM keyword = null;
    long defaultDomain = 0L;
    boolean adminDomain = false;
    long domainId = 0L;
    dkAdminDomainsMgmt adminMgmt = null;

    long sdomain = -1L;
    long pdomain = 2147483647L;
    long defaultdomain = -1L;

    long icmroleDomain = 1L;

    long aclDomainCode = -1L;

    long grantPrivDomainCode = -1L;

    long privDomainCode = -1L;

    // The authorization and configuration managers are cached on the instance here. getDomainName
    // and the resource-manager and collection helpers rely on these cached objects.
    DKDatastoreAdminICM dsAdmin = (DKDatastoreAdminICM)this._ds
      .datastoreDef().datastoreAdmin();
    this._aclMgmt = ((DKAuthorizationMgmtICM)dsAdmin
      .authorizationMgmt());
    this.cfgMgmt = dsAdmin.configurationManagement();

    Vector domains = listDomainNLSKeywords();
    Vector privSetList = listPrivSetNLSKeywords();

    String collName = user.getCollName();
    String objServerName = user.getObjServerName();
    String aclName = user.getDflItemACLName();
    String gprivSetName = user.getGrantPrivSetName();
    String privSetName = user.getPrivSetName();
    short collCode = user.getCollCode();
    short objServerCode = user.getObjServerCode();
    long aclCode = user.getDflItemACLCode();
    long gprivSetCode = user.getGrantPrivSetCode();
    long privSetCode = user.getPrivSetCode();

    boolean adminDomainEnabled = this._ds.adminDomainEnabled();

    long userDomainId = 0L;
    String domainName;

    // Without admin domains, the domain comes from the privilege set: one that contains
    // SystemSuperDomainAdmin gives SuperDomain, any other gives DefaultDomain, and no set gives
    // DefaultDomain. userDomainId stays 0 in this branch.
    if (!adminDomainEnabled)
    {
      if (privSetName != null) {
        domainName = getDomainName(privSetName);
      } else {
        if (privSetCode >= 1L) {
          privSetName = getPrivSetName(privSetCode, privSetList);
          domainName = getDomainName(privSetName);

        }
        else
        {
          domainName = "DefaultDomain";
        }
      }
    }
    else {
      // With admin domains, an explicit name wins and its id is looked up. Otherwise a positive id
      // is turned into a name, and if neither is given the domain is derived from the privilege
      // set as above. Example: no name, id 0, privilege set code 5 gives the set's keyword name,
      // then its domain, then that domain's id.
      domainName = user.getDomainName();
      userDomainId = user.getDomainId();
      if (domainName == null) {
        if (userDomainId < 1L)
        {
          if (privSetName != null) {
            domainName = getDomainName(privSetName);
          } else {
            if (privSetCode >= 1L) {
              privSetName = getPrivSetName(privSetCode, privSetList);
              domainName = getDomainName(privSetName);

            }
            else
            {
              domainName = "DefaultDomain";
            }
          }
          userDomainId = retrieveID((short)17, domainName);
        }
        else {
          domainName = retrieveName((short)17, (int)userDomainId);
        }

      }
      else
      {
        userDomainId = retrieveID((short)17, domainName);
      }
    }

    user.setDomainName(domainName);
    user.setDomainId(userDomainId);

    // A missing privilege set defaults, when its code is below 1, to code 1 in SuperDomain and 6
    // elsewhere, and its name is then found in the keyword list. When a name is given, the code is
    // looked up from it instead.
    if (privSetName == null)
    {
      if (privSetCode < 1L) {
        if (domainName.equalsIgnoreCase("SuperDomain"))
          privSetCode = 1L;
        else {
          privSetCode = 6L;
        }
      }
      privSetName = getPrivSetName(privSetCode, privSetList);
    } else {
      privSetCode = getPrivSetCode(privSetName);
    }
    user.setPrivSetName(privSetName);
    user.setPrivSetCode(privSetCode);

    // The grant privilege set follows the same defaults as the privilege set: code 1 in
    // SuperDomain, otherwise 6.
    if (gprivSetName == null)
    {
      if (gprivSetCode < 1L) {
        if (domainName.equalsIgnoreCase("SuperDomain"))
          gprivSetCode = 1L;
        else {
          gprivSetCode = 6L;
        }
      }
      gprivSetName = getPrivSetName(gprivSetCode, privSetList);
    } else {
      gprivSetCode = getPrivSetCode(gprivSetName);
    }
    user.setGrantPrivSetName(gprivSetName);
    user.setGrantPrivSetCode(gprivSetCode);

    // The default item ACL defaults to code 1 in SuperDomain and 3 elsewhere; a given name is
    // converted to its code through the ACL extension.
    if (aclName == null)
    {
      if (aclCode < 1L) {
        if (domainName.equalsIgnoreCase("SuperDomain"))
          aclCode = 1L;
        else {
          aclCode = 3L;
        }
      }
      aclName = getACLName(aclCode);
    } else {
      aclCode = getACLCode(aclName);
    }
    user.setDflItemACLName(aclName);
    user.setDflItemACLCode(aclCode);

    // Resource manager and collection default to code 1 when below 1. The collection is resolved
    // relative to the resource-manager code, so the resource manager must be settled first.
    if (objServerName == null)
    {
      if (objServerCode < 1) {
        objServerCode = 1;
      }
      objServerName = getRMName(objServerCode);
    } else {
      objServerCode = getRMCode(objServerName);
    }
    user.setObjServerCode(objServerCode);
    user.setObjServerName(objServerName);
    if (collName == null)
    {
      if (collCode < 1) {
        collCode = 1;
      }
      collName = getSMSName(collCode, objServerCode);
    } else {
      collCode = getSMSCode(collName, objServerCode);
    }
    user.setCollCode(collCode);
    user.setCollName(collName);
    String groupDomainName = null;

    // A -1 from any of these lookups rejects the user with error 582.
    if ((collCode == -1) || (objServerCode == -1) || (aclCode == -1L) || 
      (privSetCode == -1L))
    {
      String message = new StringBuffer().append(DKMessage.getMessage(582)).append(": ").append(user.getName()).toString();

      throw new DKException(message, 582);
    }

    DKAccessControlListICM aclObj = null;
    boolean isDomainPrivilegeSetOK = false;
    // The privilege set must list the user's domain among its admin domains, compared without
    // regard to case, or the user is rejected with 3824.
    DKPrivilegeSetICM tmpPSet = (DKPrivilegeSetICM)this._aclMgmt.retrievePrivilegeSet(privSetCode);
    dkIterator miter = tmpPSet.getAdminDomains().createIterator();

    while ((miter.more()) && (!isDomainPrivilegeSetOK)) {
      DKAdminDomainDefICM tmpAdminDomain = (DKAdminDomainDefICM)miter
        .next();
      if (tmpAdminDomain.getName().equalsIgnoreCase(domainName)) {
        isDomainPrivilegeSetOK = true;
      }
    }
    if (!isDomainPrivilegeSetOK) {
      logger.error("The privilege set selected for the user is not in the same domain as the user.");

      String message = new StringBuffer().append(DKMessageICM.getMessage(3824)).append(": ").append(user.getName()).toString();

      throw new DKException(message, 3824);
    }
    // The flag is reset before each check, so one passing check cannot mask a failing one that
    // follows.
    isDomainPrivilegeSetOK = false;
    tmpPSet = (DKPrivilegeSetICM)this._aclMgmt.retrievePrivilegeSet(gprivSetCode);
    miter = tmpPSet.getAdminDomains().createIterator();

    while ((miter.more()) && (!isDomainPrivilegeSetOK)) {
      DKAdminDomainDefICM tmpAdminDomain = (DKAdminDomainDefICM)miter
        .next();
      if (tmpAdminDomain.getName().equalsIgnoreCase(domainName)) {
        isDomainPrivilegeSetOK = true;
      }
    }
    if (!isDomainPrivilegeSetOK) {
      logger.error("The grant privilege set selected has to be in the same domain as the privilege set selected. ");

      String message = new StringBuffer().append(DKMessageICM.getMessage(3824)).append(": ").append(user.getName()).toString();

      throw new DKException(message, 3824);
    }
    isDomainPrivilegeSetOK = false;
    // The ACL may belong either to the user's domain or to PublicDomain.
    aclObj = (DKAccessControlListICM)this._aclMgmt.retrieveAccessControlList(aclCode);
    miter = aclObj.getAdminDomains().createIterator();

    while ((miter.more()) && (!isDomainPrivilegeSetOK))
    {
      DKAdminDomainDefICM tmpAdminDomain = (DKAdminDomainDefICM)miter
        .next();
      if ((tmpAdminDomain.getName().equalsIgnoreCase(domainName)) || 
        (tmpAdminDomain.getName().equalsIgnoreCase("PublicDomain")))
      {
        isDomainPrivilegeSetOK = true;
      }
    }

    if (!isDomainPrivilegeSetOK) {
      logger.error("The ACL selected has to be in the same domain as the privilege set selected or in the public domain. ");

      String message = new StringBuffer().append(DKMessageICM.getMessage(3824)).append(": ").append(user.getName()).toString();

      throw new DKException(message, 3824);
    }

    if (this.cfgMgmt == null) {
      this.cfgMgmt = dsAdmin.configurationManagement();
    }
    // Fetched again even when already cached, because later lookups in this method need the
    // resource-manager configuration object.
    this.rmCfgMgmt = ((DKConfigurationMgmtICM)this.cfgMgmt)
      .rmConfigurationMgmt();

    // Domain code 2 is accepted as the public domain for resource managers and collections
    int rmDomainCode = ((DKAdminDomainDefICM)this.rmCfgMgmt
      .retrieveResourceMgrByID(objServerCode).getAdminDomain()).getID();
    // Compares the resource manager's domain id with the user's numeric id. Example: a user in
    // domain 1000 passes with a resource manager in 1000 and fails with 3824 for one in 5. With
    // admin domains off, userDomainId is 0, so only domain 0 or 2 passes.
    if (((int)userDomainId == rmDomainCode) || (rmDomainCode == 2)) {
      isDomainPrivilegeSetOK = true;
    }
    else {
      isDomainPrivilegeSetOK = false;
    }
    if (!isDomainPrivilegeSetOK) {
      logger.error("The resource manager has be in the same domain as the privilege set selected or in the public domain. ");

      String message = new StringBuffer().append(DKMessageICM.getMessage(3824)).append(": ").append(user.getName()).toString();

      throw new DKException(message, 3824);
    }

    isDomainPrivilegeSetOK = true;
    // The collection is looked up by code alone here, whereas getSMSName also passes the
    // resource-manager code; its domain is checked the same way as the resource manager's.
    int smsDomainCode = ((DKAdminDomainDefICM)this.rmCfgMgmt
      .retrieveSMSCollectionByID(collCode).getAdminDomain()).getID();
    if ((smsDomainCode == (int)userDomainId) || (smsDomainCode == 2)) {
      isDomainPrivilegeSetOK = true;
    }
    else {
      isDomainPrivilegeSetOK = false;
    }
    if (!isDomainPrivilegeSetOK) {
      logger.error("The SMS collection has be in the same domain as the privilege set selected or in the public domain. ");

      String message = new StringBuffer().append(DKMessageICM.getMessage(3824)).append(": ").append(user.getName()).toString();

      throw new DKException(message, 3824);
    }
  }

  /**
   * Groups default to PublicDomain when admin domains are off, or when neither a name nor a
   * positive id is given. The id is then recomputed from the final name, even when the caller
   * supplied one.
   */
  private void validateGroupDomains(DKUserGroupDefICM group)
    throws DKException, Exception
  {
    int ids = 0;
    DKNLSKeywordDefICM keyword = null;
    long aclDomainId = 0L;
    dkAdminDomainsMgmt adminMgmt = null;

    long aclCode = -1L;
    boolean adminDomain = false;

    DKDatastoreAdminICM dsAdmin = (DKDatastoreAdminICM)this._ds
      .datastoreDef().datastoreAdmin();

    long groupDomainId = 0L;
    String groupDomainName = null;

    boolean adminDomainEnabled = this._ds.adminDomainEnabled();
    if (!adminDomainEnabled)
    {
      groupDomainName = "PublicDomain";
    } else {
      groupDomainName = group.getDomainName();
      long dId = group.getDomainId();
      if (groupDomainName == null) {
        if (dId < 1L)
        {
          groupDomainName = "PublicDomain";
        } else {
          groupDomainName = retrieveName((short)17, (int)dId);
        }

      }

    }

    groupDomainId = retrieveID((short)17, groupDomainName);
    group.setDomainName(groupDomainName);
    group.setDomainId(groupDomainId);
  }

  private long getPrivSetCode(String name)
    throws DKException, Exception
  {
    // Keyword class 11 addresses privilege sets in the ACL extension, and 13 (used below)
    // addresses ACLs.
    return ((PACLMgmtImpICM)this._ds.getExtension("PACLMgmtICM")).retrieveID((short) 11, name);
  }

  private String getPrivSetName(long ids)
    throws DKException, Exception
  {
    return ((PACLMgmtImpICM)this._ds.getExtension("PACLMgmtICM")).retrieveName((short) 11, ids);
  }

  /**
   * Linear search of the prefetched keyword list; returns null when no keyword has that code.
   */
  private String getPrivSetName(long ids, Vector privSetList)
    throws DKException, Exception
  {
    String privSetName = null;

    int size = privSetList.size();
    DKNLSKeywordDefICM keyword = null;
    for (int i = 0; i < size; i++) {
      keyword = (DKNLSKeywordDefICM)privSetList.elementAt(i);
      if (keyword.getCode() == ids) {
        privSetName = keyword.getName();
        break;
      }
    }
    return privSetName;
  }

  private long getACLCode(String name)
    throws DKException, Exception
  {
    return ((PACLMgmtImpICM)this._ds.getExtension("PACLMgmtICM")).retrieveID((short) 13, name);
  }

  private String getACLName(long ids)
    throws DKException, Exception
  {
    return ((PACLMgmtImpICM)this._ds.getExtension("PACLMgmtICM")).retrieveName((short) 13, ids);
  }

  /**
   * Reuses the configuration manager cached by validateDomains when it is set.
   */
  private String getRMName(short rmCode)
    throws DKException, Exception
  {
    if (this.cfgMgmt == null) {
      this.cfgMgmt = this._dsAdmin.configurationManagement();
    }
    DKRMConfigurationMgmtICM mgmtICM = null;

    String rmName = ((DKConfigurationMgmtICM)this.cfgMgmt)
      .rmConfigurationMgmt().retrieveResourceMgrByID(rmCode).getName();
    return rmName;
  }

  private short getRMCode(String rmName)
    throws DKException, Exception
  {
    if (this.cfgMgmt == null) {
      this.cfgMgmt = this._dsAdmin.configurationManagement();
    }
    DKRMConfigurationMgmtICM mgmtICM = null;

    short rmCode = ((DKConfigurationMgmtICM)this.cfgMgmt)
      .rmConfigurationMgmt().retrieveResourceMgr(rmName).getRMCode();
    return rmCode;
  }

  /**
   * Collection codes are only unique within a resource manager, which is why the resource-manager
   * code takes part in the lookup.
   */
  private short getSMSCode(String collName, short objServerCode)
    throws DKException, Exception
  {
    if (this.cfgMgmt == null) {
      this.cfgMgmt = this._dsAdmin.configurationManagement();
    }
    DKRMConfigurationMgmtICM mgmtICM = null;

    DKRMConfigurationMgmtICM rmCfgMgmt = ((DKConfigurationMgmtICM)this.cfgMgmt)
      .rmConfigurationMgmt();
    short collCode = rmCfgMgmt.retrieveSMSCollection(
      collName, objServerCode).getSMSCollectionCode();
    return collCode;
  }

  private String getSMSName(short collCode, short objServerCode)
    throws DKException, Exception
  {
    if (this.cfgMgmt == null) {
      this.cfgMgmt = this._dsAdmin.configurationManagement();
    }
    DKRMConfigurationMgmtICM mgmtICM = null;

    DKRMConfigurationMgmtICM rmCfgMgmt = ((DKConfigurationMgmtICM)this.cfgMgmt)
      .rmConfigurationMgmt();
    String collName = rmCfgMgmt.retrieveSMSCollectionByID(
      collCode, objServerCode).getName();
    return collName;
  }

  /**
   * Depends on _aclMgmt, which validateDomains caches before calling this method. An unknown
   * privilege set is rejected with 582.
   */
  private String getDomainName(String privSetName)
    throws DKException, Exception
  {
    boolean isSystemPriv = false;
    dkPrivilegeSet privilegeSet = this._aclMgmt.retrievePrivilegeSet(privSetName);
    if (privilegeSet == null) {
      String message = new StringBuffer().append(DKMessage.getMessage(582)).toString();

      throw new DKException(message, 582);
    }
    Vector privVect = ((DKPrivilegeSetICM)privilegeSet).getPrivileges();
    int size = privVect.size();
    DKPrivilegeICM priv = null;
    for (int i = 0; i < size; i++) {
      priv = (DKPrivilegeICM)privVect.elementAt(i);
      String privName = priv.getName();
      // A single SystemSuperDomainAdmin privilege, matched without regard to case, is enough to
      // place the user in SuperDomain.
      if (privName.equalsIgnoreCase("SystemSuperDomainAdmin")) {
        isSystemPriv = true;
        break;
      }
    }
    String returnName = "DefaultDomain";
    if (isSystemPriv) {
      returnName = "SuperDomain";
    }
    return returnName;
  }

  public dkCollection listUserGroupDefs()
    throws DKException, Exception
  {
    dkCollection groups = (DKSequentialCollection)listRetrieveUserGroups(null, null, -1, (short) 1);

    dkIterator iterator = groups.createIterator();
    int i = 0;
    while (iterator.more()) {
      DKUserGroupDefICM tmpGroup = (DKUserGroupDefICM)iterator.next();
      // Each group calls listUsersInGroup, which lists all users again, so n groups cost n + 1
      // full user listings. Groups are marked retrieved once their members are set.
      dkIterator iter = listUsersInGroup(tmpGroup.getName())
        .createIterator();
      Vector tmpUsers = new Vector();
      int j = 0;
      while (iter.more()) {
        DKUserDefICM tmpUser = (DKUserDefICM)iter.next();
        tmpUsers.addElement(tmpUser);
        j++;
      }
      tmpGroup.setUsers(tmpUsers);
      tmpGroup.setRetrieved(true);
      i++;
    }

    return groups;
  }

  public dkCollection listUserGroupDefs(String domainName)
    throws DKException, Exception
  {
    int domainId = (int)retrieveID((short)17, domainName);
    if (domainId == -1) {
      String msg = PUtilICM.makeErrorMsg(4169, domainName);

      throw new DKNotExistException(msg, 4169);
    }

    dkCollection groups = (DKSequentialCollection)listRetrieveUserGroups(null, null, domainId, (short) 1);

    dkIterator iterator = groups.createIterator();
    int i = 0;
    while (iterator.more()) {
      DKUserGroupDefICM tmpGroup = (DKUserGroupDefICM)iterator.next();
      dkIterator iter = listUsersInGroup(tmpGroup.getName())
        .createIterator();
      Vector tmpUsers = new Vector();
      int j = 0;
      while (iter.more()) {
        DKUserDefICM tmpUser = (DKUserDefICM)iter.next();
        tmpUsers.addElement(tmpUser);
        j++;
      }

      tmpGroup.setUsers(tmpUsers);
      tmpGroup.setRetrieved(true);
      i++;
    }
    return groups;
  }

  public String[] listUserGroupNames()
    throws DKException, Exception
  {
    dkCollection collection = (DKSequentialCollection)listRetrieveUserGroups(null, null, -1, (short) 4);

    if (collection.cardinality() == 0) {
      return null;
    }
    String[] names = new String[collection.cardinality()];
    dkIterator iterator = collection.createIterator();
    int i = 0;
    while (iterator.more()) {
      names[i] = ((String)iterator.next());
      i++;
    }
    return names;
  }

  public String[] listUserGroupNames(String domainName)
    throws DKException, Exception
  {
    int domainId = (int)retrieveID((short)17, domainName);
    if (domainId == -1) {
      String msg = PUtilICM.makeErrorMsg(4169, domainName);

      throw new DKNotExistException(msg, 4169);
    }
    dkCollection collection = (DKSequentialCollection)listRetrieveUserGroups(null, null, domainId, (short) 4);

    if (collection.cardinality() == 0) {
      return null;
    }
    String[] names = new String[collection.cardinality()];
    dkIterator iterator = collection.createIterator();
    int i = 0;
    while (iterator.more()) {
      names[i] = ((String)iterator.next());
      i++;
    }
    return names;
  }

  public void addUserGroupDef(DKUserGroupDefICM group)
    throws DKAlreadyExistException, DKException, Exception
  {
    try
    {
      this._txMan.startImplicitTx();

      // Unlike the user path, domain validation runs inside the transaction here, so a lookup
      // failure also rolls back. The add call (action 1) sends the group's member list too.
      validateGroupDomains(group);
      defineUserGroup(group, (short) 1);

      if ((!this.fCallByCS) && (!this.fCallByClient) && 
        (this._ds.workflowEnabled())) {
        addWFRole(group);
      }

      this._txMan.commitImplicitTx();
    } catch (Exception e) {
      this._txMan.rollbackImplicitTx();

      if (e instanceof DKException) {
        throw ((DKException)e);
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  public void delUserGroupDef(DKUserGroupDefICM group)
    throws DKNotExistException, DKException, Exception
  {
    try {
      this._txMan.startImplicitTx();
      defineUserGroup(group, (short) 3);

      if ((!this.fCallByCS) && (!this.fCallByClient) && 
        (this._ds.workflowEnabled())) {
        removeWFRole(group.getName());
      }

      this._txMan.commitImplicitTx();
    } catch (Exception e) {
      this._txMan.rollbackImplicitTx();

      if (e instanceof DKException) {
        throw e;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));

      throw new DKException(e.getMessage());
    }
  }

  /**
   * Only the name is set. Because defineUserGroup sends member ids only when the list is non-null,
   * this deletes by name with whatever users the new definition holds by default.
   */
  public void delUserGroupDef(String groupName)
    throws DKNotExistException, DKException, Exception
  {
    DKUserGroupDefICM group = new DKUserGroupDefICM(this._ds);
    group.setName(groupName);
    try {
      this._txMan.startImplicitTx();
      defineUserGroup(group, (short) 3);

      if ((!this.fCallByCS) && (!this.fCallByClient) && 
        (this._ds.workflowEnabled())) {
        removeWFRole(groupName);
      }

      this._txMan.commitImplicitTx();
    } catch (Exception e) {
      this._txMan.rollbackImplicitTx();
      if (e instanceof DKException) {
        throw e;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    }
  }

  public void updateUserGroupDef(DKUserGroupDefICM group)
    throws DKAlreadyExistException, DKException, Exception
  {
    this._commitFlag = false;
    int size = 0;

    // Current member names are compared with the requested members without regard to case; the
    // names are trimmed in the delete pass only.
    Vector tmpVector = listGroupUsers(group.getName());

    // The requested members are copied to tempVector, because group.setUsers below replaces the
    // list with only the additions, while the workflow role needs the full list.
    Vector userIds = group.getUsers();
    Vector tempVector = new Vector();
    size = userIds.size();
    for (int j = 0; j < size; j++) {
      tempVector.addElement(userIds.elementAt(j));
    }
    Vector realDelete = new Vector();

    // Current members who are not requested are fetched as full definitions and collected for
    // deletion. Example: current [A, B], requested [B, C] gives realDelete [A] and realAdd [C].
    for (int j = 0; j < tmpVector.size(); j++) {
      boolean isDelete = true;
      String compStr = (String)tmpVector.elementAt(j);
      for (int i = 0; i < userIds.size(); i++) {
        dkUserDef user = (dkUserDef)userIds.elementAt(i);
        String tmpStr = user.getName();
        if (compStr.trim().equalsIgnoreCase(tmpStr.trim()))
        {
          isDelete = false;
          break;
        }
      }

      if (!isDelete)
        continue;
      DKUserDefICM deleteUser = retrieveUserDef(compStr);
      if (deleteUser != null) {
        realDelete.addElement(deleteUser);
      }
    }
    // A separate group object carries the deletions, so the caller's group object can carry the
    // additions.
    DKUserGroupDefICM obj = new DKUserGroupDefICM(this._ds);
    obj.setName(group.getName());
    obj.setDescription(group.getDescription());
    obj.setUsers(realDelete);

    Vector realAdd = new Vector();
    for (int j = 0; j < userIds.size(); j++) {
      dkUserDef user = (dkUserDef)userIds.elementAt(j);
      String tmpStr = user.getName();
      boolean isAdd = true;
      for (int i = 0; i < tmpVector.size(); i++) {
        String existStr = (String)tmpVector.elementAt(i);
        if (!existStr.equalsIgnoreCase(tmpStr))
          continue;
        isAdd = false;
        break;
      }

      if (!isAdd)
        continue;
      realAdd.addElement(user);
    }

    group.setUsers(realAdd);
    try {
      this._txMan.startImplicitTx();
      validateGroupDomains(group);
      // The update call (action 2) sends name, description and domain but no members, because
      // defineUserGroup passes members only for actions 1 and 3. Deletions follow, then additions.
      defineUserGroup(group, (short) 2);
      if (realDelete.size() > 0) {
        defineUserGroup(obj, (short) 3);
      }

      if (realAdd.size() > 0) {
        defineUserGroup(group, (short) 1);
      }

      // The role is rebuilt from the full requested member list restored from tempVector.
      if ((!this.fCallByCS) && (!this.fCallByClient) && 
        (this._ds.workflowEnabled())) {
        removeWFRole(group.getName());
        group.setUsers(tempVector);
        addWFRole(group);
      }

      this._txMan.commitImplicitTx();
    } catch (Exception e) {
      this._txMan.rollbackImplicitTx();
      if (e instanceof DKException) {
        throw e;
      }
      logger.error(PDKLogUtil.format_msg_exception(e));

      throw new DKException(e.getMessage());
    }
  }

  public DKUserGroupDefICM retrieveUserGroupDef(String groupName)
    throws DKException, Exception
  {
    DKUserGroupDefICM group = null;
    group = (DKUserGroupDefICM)listRetrieveUserGroups(null, groupName, -1, (short) 2);

    if (group == null) {
      return null;
    }
    Vector users = new Vector();
    if (DEBUG1) {
      System.out.println(
        "retrieve userGroupDef beforre call listUsersInGroup");
    }
    // The cache is cleared before members are reloaded, so the returned group reflects the current
    // membership.
    group.clearCache();
    dkIterator iter = listUsersInGroup(group.getName()).createIterator();
    while (iter.more()) {
      dkUserDef user = (dkUserDef)iter.next();
      users.addElement((DKUserDefICM)user);
    }
    if (DEBUG1) {
      System.out
        .println(
        new StringBuffer()
        .append(
        "retrieve userGroupDef after call listUsersInGroup 1 ****")
        .append(users).toString());
    }
    group.setUsers(users);

    group.setRetrieved(true);
    return group;
  }

  /**
   * Calls ICMLISTGROUP with the group name at position 10, the first argument at 11 as a
   * description filter, and the domain at 12. Group rows use 1 name, 2 domain id, 3 description,
   * an order different from the user rows.
   */
  private Object listRetrieveUserGroups(String name, String userName, int domainId, short listType)
    throws DKException, Exception
  {
    int itemsPerFetch = 0;
    int fetchMode = 0;
    String fetchStatement = "";
    String action = "";
    int userIdentifyBy = 0;
    String groupName = userName;
    String description = name;
    int DomainId = domainId;
    int Ids = 0;
    CallableStatement stmt = null;
    ResultSet rsCursor = null;
    String icmexpr = "ICMLISTGROUP";
    logger.trace("+ PUserMgmtImpICM::listRetrieveUserGroups");
    String statement = "Call " + icmexpr + "(?,?,?,?,?,?,?,?,?,?,?,?) ";
    DKSequentialCollection coll = null;
    DKUserGroupDefICM group = null;
    Vector domainNames = listDomainNLSKeywords();
    try {
      this._txMan.startImplicitTx();
      this.con = ((Connection)this._ds.handle("ICM").handle());
      stmt = this.con.prepareCall(statement);
      PSpParmICM spParm = new PSpParmICM(stmt, this._icmHandle, false);
      stmt.setString(10, groupName);

      stmt.setString(11, description);
      stmt.setInt(12, DomainId);
      boolean flag = this._ds.callSP(spParm);
      int rc = spParm.returnCode();
      if (rc != 0) {
        String sqlState = spParm.getState();
        throw new DKException(
          DKMessageICM.getMessage(3812, rc), 3812, sqlState, rc);
      }

      groupName = null;
      group = null;
      Ids = 0;
      String retrieveName = null;
      DKRMConfigurationMgmtICM retrieveMgmt = null;
      if (flag) {
        rsCursor = stmt.getResultSet();
        ResultSetMetaData rsmd = rsCursor.getMetaData();
        int iColumn = rsmd.getColumnCount();
        switch (listType) {
        // List type 1 fills in domain names before committing. Types 2 and 3 read only the first
        // row; type 4 returns trimmed names.
        case 1:
          coll = new DKSequentialCollection();
          while (rsCursor.next()) {
            group = new DKUserGroupDefICM(this._ds);
            group.setName(rsCursor.getString(1).trim());
            group.setDescription(
              rsCursor.getString(3).trim());

            Ids = rsCursor.getInt(2);
            group.setDomainId(Ids);
            coll.addElement(group);
          }

          dkIterator iter = coll.createIterator();
          while (iter.more()) {
            DKUserGroupDefICM tempGroup = (DKUserGroupDefICM)iter.next();
            retrieveName = findName((int)tempGroup.getDomainId(), domainNames);
            tempGroup.setDomainName(retrieveName);
          }
          this._txMan.commitImplicitTx();
          logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");

          return coll;
        case 2:
          if (rsCursor.next()) {
            retrieveName = rsCursor.getString(1);
            group = new DKUserGroupDefICM(this._ds);
            group.setName(rsCursor.getString(1).trim());

            group.setDescription(
              rsCursor.getString(3).trim());
            Ids = rsCursor.getInt(2);
            group.setDomainId(Ids);
          }
          if (group == null) {
            // The userName parameter holds the requested group name, so it is what the 3820
            // not-exist message reports.
            String message = PUtilICM.makeErrorMsg(3820, userName);

            throw new DKNotExistException(message, 3820);
          }

          group.setDomainName(findName(Ids, domainNames));

          this._txMan.commitImplicitTx();
          logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");

          return group;
        case 3:
          if (rsCursor.next()) {
            group = new DKUserGroupDefICM(this._ds);
            group.setName(rsCursor.getString(1).trim());
            group.setDescription(
              rsCursor.getString(3).trim());

            Ids = rsCursor.getInt(2);
            group.setDomainId(Ids);
          }
          if (group == null) {
            String message = PUtilICM.makeErrorMsg(3820, userName);

            throw new DKNotExistException(message, 3820);
          }

          group.setDomainName(findName(Ids, domainNames));

          this._txMan.commitImplicitTx();
          logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");

          return group;
        case 4:
          coll = new DKSequentialCollection();
          while (rsCursor.next()) {
            String tmpGroupName = rsCursor.getString(1).trim();
            coll.addElement(tmpGroupName);
          }
          this._txMan.commitImplicitTx();
          logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");

          return coll;
        }
      }
      this._txMan.commitImplicitTx();
    } catch (Exception e) {
      this._txMan.rollbackImplicitTx();

      if (e instanceof DKException) {
        throw ((DKException)e);
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
        if (rsCursor != null)
          rsCursor.close();
      }
      catch (Exception closeException) {
      }
    }
    logger.trace("- PUserMgmtImpICM::listRetrieveUserGroups");

    return null;
  }

  /**
   * Sends a group to ICMDEFINEGROUP with action 1 (add members or group), 2 (update) or 3
   * (delete). Return codes map to 3805, 3807 and 3806 respectively.
   */
  private void defineUserGroup(DKUserGroupDefICM group, short action)
    throws DKException, Exception
  {
    String name = null;
    Vector users = new Vector();
    String description = null;
    short sAction = action;
    int itemsPerFetch = 0;
    int fetchMode = 0;
    String fetchStatement = "";
    String userid = null;
    String domainName = null;
    int domainId = -1;
    int userSize = 0;
    String icmexpr = "ICMDEFINEGROUP";
    String procName = null;
    CallableStatement cstmt = null;

    logger.trace("+ PuserMgmtImpICM::defineUserGroup");

    procName = "Call " + icmexpr + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";

    try
    {
      this._txMan.startImplicitTx();
      this.con = ((Connection)this._ds.handle("ICM").handle());
      cstmt = this.con.prepareCall(procName);
      // The third argument is true only here, the one call that also stores member ids and sets
      // LOB parameters on spParm.
      PSpParmICM spParm = new PSpParmICM(cstmt, this._icmHandle, true);
      name = group.getName();
      description = group.getDescription();
      domainName = group.getDomainName();
      domainId = (int)group.getDomainId();
      // A domain name is resolved only when the id is not positive; an unknown name stops with
      // 4169 before the call.
      if ((domainName != null) && (domainId <= 0)) {
        domainId = (int)retrieveID((short)17, domainName);
        if (domainId == -1) {
          String msg = PUtilICM.makeErrorMsg(4169, domainName);

          throw new DKNotExistException(msg, 4169);
        }
      }

      // Member user ids are only passed for add and delete
      if ((action == 1) || (action == 3)) {
        // Each member name is stored under parameter id 105 (ID_USER_ID). A null or empty name
        // aborts with 5255 before the procedure runs.
        users = group.getUsers();
        if (users != null) {
          userSize = users.size();
          for (int i = 0; i < userSize; i++) {
            DKUserDefICM user = (DKUserDefICM)users.elementAt(i);
            userid = user.getName();
            if ((userid != null) && (userid.length() != 0)) {
              spParm.store((short) 105,
                user.getName());
            }
            else {
              if (cstmt != null) {
                cstmt.close();
              }
              throw new DKException(
                DKMessageICM.getMessage(5255), 5255);
            }
          }
        }
      }

      cstmt.setShort(10, sAction);
      cstmt.setString(11, name);
      cstmt.setString(12, description);
      cstmt.setInt(13, domainId);
      // The member count stays 0 for an update or a null member list, so it always equals the
      // number of ids stored.
      cstmt.setInt(14, userSize);
      spParm.setLobParameters(15);
      if ((spParm != null) && (DEBUG1)) {
        System.out.println(
          new StringBuffer().append("There has user in the group")
          .append(userSize).append(spParm).toString());
      }
      boolean flag = this._ds.callSP(spParm);

      int rc = spParm.returnCode();

      if (rc != 0) {
        String sqlState = spParm.getState();
        if (action == 1)
          throw new DKException(
            DKMessageICM.getMessage(3805, rc), 3805, sqlState, rc);
        if (action == 2) {
          throw new DKException(
            DKMessageICM.getMessage(3807, rc), 3807, sqlState, rc);
        }
        if (action == 3) {
          throw new DKException(
            DKMessageICM.getMessage(3806, rc), 3806, sqlState, rc);
        }
      }

      this._txMan.commitImplicitTx();
    } catch (Exception e) {
      this._txMan.rollbackImplicitTx();

      if (e instanceof DKException) {
        throw ((DKException)e);
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    } finally {
      try {
        if (cstmt != null)
          cstmt.close();
      }
      catch (Exception closeException) {
      }
    }
    logger.trace("- PuserMgmtImpICM::defineUserGroup");
  }

  /**
   * Returns member names only, in the order the procedure lists them.
   */
  public Vector listGroupUsers(String groupName)
    throws DKException, Exception
  {
    dkCollection coll = (DKSequentialCollection)listUsersInGroup(groupName);
    Vector userNames = new Vector();
    dkIterator iterator = coll.createIterator();
    while (iterator.more()) {
      userNames.addElement(((DKUserDefICM)iterator.next()).getName());
    }

    return userNames;
  }

  public dkCollection listGroupsForUser(String userName, boolean isListName)
    throws DKException, Exception
  {
    try
    {
      // The cast assumes listGroupsForTheUser returned a sequential collection. Any exception's
      // stack trace is printed before it is rethrown unchanged.
      return (DKSequentialCollection)listGroupsForTheUser(userName, 
        isListName);
    } catch (Exception e) {
      e.printStackTrace();

      throw e;
    }
  }

  /**
   * Calls ICMLISTUSERSINGRP for member names, then maps each trimmed name to the full definition
   * from a preceding listUserDefs call. A member name with no matching definition yields a null
   * element in the result.
   */
  public dkCollection listUsersInGroup(String groupName)
    throws DKException, Exception
  {
    int itemsPerFetch = 0;
    int fetchMode = 0;
    String fetchStatement = "";
    String action = "";
    int userIdentifyBy = 0;
    String name = groupName;
    int Ids = 0;
    CallableStatement stmt = null;
    ResultSet rsCursor = null;
    String statement = null;
    statement = 
      new StringBuffer().append("Call ").append("ICMLISTUSERSINGRP")
      .append("(?,?,?,?,?,?,?,?,?,?) ").toString();
    logger.trace("+ PuserMgmtImpICM::listUsersInGroup");
    // The full user list is fetched before this method starts its own transaction, so it reflects
    // state read in a separate implicit transaction.
    dkCollection userDefCol = listUserDefs();
    Vector userNames = new Vector();
    dkIterator iter = userDefCol.createIterator();
    Hashtable nameHash = new Hashtable();
    while (iter.more()) {
      DKUserDefICM tmp = (DKUserDefICM)iter.next();
      nameHash.put(tmp.getName().trim(), tmp);
    }
    try
    {
      this._txMan.startImplicitTx();
      this.con = ((Connection)this._ds.handle("ICM").handle());
      stmt = this.con.prepareCall(statement);
      PSpParmICM spParm = new PSpParmICM(stmt, this._icmHandle, false);
      stmt.setString(10, name);
      boolean flag = this._ds.callSP(spParm);
      int rc = spParm.returnCode();
      if (rc != 0) {
        String sqlState = spParm.getState();
        throw new DKException(
          DKMessageICM.getMessage(3812, rc), 3812, sqlState, rc);
      }

      rsCursor = null;
      String retrieveName = null;
      String retrieveDesc = null;
      DKRMConfigurationMgmtICM retrieveMgmt = null;
      userNames = new Vector();
      if (flag) {
        rsCursor = stmt.getResultSet();
        ResultSetMetaData rsmd = rsCursor.getMetaData();
        int iColumn = rsmd.getColumnCount();
        while (rsCursor.next()) {
          userNames.addElement(rsCursor.getString(1));
        }
      }
      if (DEBUG1) {
        System.out.println(
          new StringBuffer()
          .append(
          "setup name llist - ListUsersInGroup -PUserMgmtImpICM after call store procedure")
          .append(userNames).toString());
      }
      this._txMan.commitImplicitTx();
    } catch (Exception e) {
      this._txMan.rollbackImplicitTx();

      if (e instanceof DKException) {
        throw ((DKException)e);
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
        if (rsCursor != null)
          rsCursor.close();
      }
      catch (Exception closeException) {
      }
    }
    // Names are trimmed before lookup; for example "JOE  " from the procedure finds the definition
    // stored under "JOE".
    int size = userNames.size();
    dkCollection coll = new DKSequentialCollection();
    for (int i = 0; i < size; i++) {
      DKUserDefICM userObj = (DKUserDefICM)nameHash.get(((String)userNames.elementAt(i)).trim());

      coll.addElement(userObj);
    }

    logger.trace("- PuserMgmtImpICM::listUsersInGroup");

    return coll;
  }

  /**
   * Calls ICMLISTGRPFORUSER and returns either raw group names or, when isListName is false, full
   * group definitions with their members loaded, in the order the procedure gives.
   */
  private dkCollection listGroupsForTheUser(String userName, boolean isListName)
    throws DKException, Exception
  {
    int itemsPerFetch = 0;
    int fetchMode = 0;
    String fetchStatement = "";
    String action = "";
    int userIdentifyBy = 0;
    String name = userName;
    CallableStatement stmt = null;
    ResultSet rsCursor = null;
    String icmexpr = "ICMLISTGRPFORUSER";
    logger.trace("+ PuserMgmtImpICM::listGrpForUser");
    String statement = null;
    statement = new StringBuffer().append("Call ").append(icmexpr)
      .append("(?,?,?,?,?,?,?,?,?,?) ").toString();
    Hashtable groupHash = null;
    // Full definitions require listing every group with members first and keying them by trimmed
    // name. This is what lets updateUserDef edit member lists in place.
    if (!isListName) {
      groupHash = new Hashtable();
      dkIterator iterator = listUserGroupDefs().createIterator();
      while (iterator.more()) {
        DKUserGroupDefICM group = (DKUserGroupDefICM)iterator.next();
        String groupName = group.getName().trim();
        groupHash.put(groupName, group);
      }
    }
    try
    {
      this._txMan.startImplicitTx();
      this.con = ((Connection)this._ds.handle("ICM").handle());
      stmt = this.con.prepareCall(statement);
      PSpParmICM spParm = new PSpParmICM(stmt, this._icmHandle, 
        false);
      stmt.setString(10, name);
      boolean flag = this._ds.callSP(spParm);
      int rc = spParm.returnCode();
      if (rc != 0) {
        String sqlState = spParm.getState();
        throw new DKException(
          DKMessageICM.getMessage(3811, rc), 3811, sqlState, rc);
      }

      rsCursor = null;
      String groupName = null;
      Vector nameList = new Vector();
      if (flag) {
        rsCursor = stmt.getResultSet();
        ResultSetMetaData rsmd = rsCursor.getMetaData();
        int iColumn = rsmd.getColumnCount();
        while (rsCursor.next()) {
          nameList.addElement(rsCursor.getString(1));
        }
      }
      int size = nameList.size();
      dkCollection coll = new DKSequentialCollection();
      for (int i = 0; i < size; i++) {
        groupName = (String)nameList.elementAt(i);
        if (isListName)
          coll.addElement(groupName);
        else {
          coll.addElement((DKUserGroupDefICM)groupHash
            .get(groupName.trim()));
        }

      }

      this._txMan.commitImplicitTx();
      logger.trace("- PuserMgmtImpICM::listGrpForUser");

      return (DKSequentialCollection)coll;
    }
    catch (Exception e) {
      this._txMan.rollbackImplicitTx();

      if (e instanceof DKException) {
        throw ((DKException)e);
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
        if (rsCursor != null)
          rsCursor.close();
      }
      catch (Exception closeException) {
      }
    }
  }

  // Base64 encoding of the password's ASCII bytes
  public String getEncrypted(String pswd)
  {
    PEnDeCrypt encryption = new PEnDeCrypt();
    PBase64 base64 = new PBase64();

    String encryptedPswd = "";
    String returnPswd = null;
    byte[] barray = (byte[])null;
    try
    {
      // Encoding to ASCII turns characters outside that range into '?' before Base64. If the
      // encoding is unsupported the result stays null, and a null pswd throws
      // NullPointerException.
      barray = pswd.getBytes("ASCII");
      returnPswd = PBase64.encode(barray);
    }
    catch (UnsupportedEncodingException e) {
    }
    return returnPswd;
  }

  /**
   * Calls ICMLISTCNTRLPARM with parameter 1 and language ENU and reads column 17 as the system
   * password duration. The last row wins, and 0 is returned when there are no rows.
   */
  private short getSysPswdDurationTime()
    throws DKException, Exception
  {
    int itemsPerFetch = 0;
    int fetchMode = 0;
    String fetchStatement = "";
    String option = "";
    int paraIdentifyBy = 0;
    int par = 1;
    String lang = "ENU";
    CallableStatement stmt = null;
    ResultSet rsCursor = null;
    String icmexpr = "ICMLISTCNTRLPARM";
    short pswdDurationTime = 0;
    if (DEBUG1) {
      System.out.println("+ getPswdDurationTime()");
    }

    String statement = "Call " + icmexpr + "(?,?,?,?,?,?,?,?,?,?,?) ";

    try
    {
      this._txMan.startImplicitTx();
      this.con = ((Connection)this._ds.handle("ICM").handle());
      stmt = this.con.prepareCall(statement);
      PSpParmICM spParm = new PSpParmICM(stmt, this._icmHandle, false);
      stmt.setInt(10, par);
      stmt.setString(11, lang);
      boolean flag = this._ds.callSP(spParm);
      int rc = spParm.returnCode();
      if (rc != 0) {
        String sqlState = spParm.getState();
        throw new DKException(
          DKMessageICM.getMessage(3919, rc), 3919, sqlState, rc);
      }
      rsCursor = null;

      if (flag) {
        rsCursor = stmt.getResultSet();
        ResultSetMetaData rsmd = rsCursor.getMetaData();
        int iColumn = rsmd.getColumnCount();
        while (rsCursor.next()) {
          pswdDurationTime = rsCursor.getShort(17);
        }
      }
      this._txMan.commitImplicitTx();
    } catch (Exception e) {
      this._txMan.rollbackImplicitTx();

      if (e instanceof DKException) {
        throw ((DKException)e);
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
        if (rsCursor != null)
          rsCursor.close();
      }
      catch (Exception closeException) {
      }
    }
    if (DEBUG1) {
      System.out
        .println(
        new StringBuffer().append("- getPswdDurationTime()").append(
        pswdDurationTime).toString());
    }

    return pswdDurationTime;
  }

  /**
   * Converts an expiry date into days remaining, counting by day of year plus whole years ahead;
   * any negative result is reported as -1.
   */
  private int pswdExpireDurationTime(Date pswdExpireTime)
    throws DKException, Exception
  {
    Calendar calendar = Calendar.getInstance();
    Calendar pswdExpireDate = Calendar.getInstance();

    Date tmpdate = pswdExpireTime;
    int pswdExpireDay = tmpdate.getDate();
    int pswdExpireMonth = tmpdate.getMonth();

    int pswdExpireYear = tmpdate.getYear() + 1900;
    int currentDay = calendar.get(6);
    int currentYear = calendar.get(1);

    pswdExpireDate.set(pswdExpireYear, pswdExpireMonth, pswdExpireDay);
    // Example: today is day 100, and expiry is day 50 two years on. days starts at -50; tmp 2 and
    // tmpL 0 add 730, giving 680.
    int days = pswdExpireDate.get(6) - currentDay;
    // Whole four-year spans count 1461 days and each remaining year counts 365. An expiry earlier
    // in the current year gives -1.
    if (pswdExpireYear > currentYear) {
      int tmp = pswdExpireYear - currentYear;
      int tmpL = tmp / 4;
      days = 1461 * tmpL + 365 * (tmp - 4 * tmpL) + days;
      if (days < 0) {
        days = -1;
      }
    } else if (days < 0) {
      days = -1;
    }
    return days;
  }

  /**
   * Builds the expiry date string sent to ICMDEFINEUSER.
   */
  private String getPswdExpireTime(int pwdExpire)
    throws DKException, Exception
  {
    short pwdExpireTime = 0;

    pwdExpireTime = getSysPswdDurationTime();

    String newPswdExpireDate = null;
    // A system duration of 0 means no system expiry, and the fixed far-off date string below is
    // used instead.
    if (pwdExpireTime != 0) {
      Calendar thisCalendar = Calendar.getInstance();
      Calendar setCalendar = Calendar.getInstance();
      java.util.Date thisDate = thisCalendar.getTime();

      int currentDay = thisCalendar.get(6);
      if (DEBUG1) {
        System.out.println(
          new StringBuffer()
          .append(" the current time is  ")
          .append(thisDate)
          .toString());
      }
      int expiredDay = 0;
      // A user value of 0 means "use the system duration"; any other value is the number of days
      // from today.
      if (pwdExpire == 0) {
        expiredDay = currentDay + pwdExpireTime + pwdExpire;
      }
      else {
        expiredDay = currentDay + pwdExpire;
      }

      // Calendar is lenient by default, so a day of year past the end rolls into the next year.
      // Example: in a 365-day year, day 360 plus 10 becomes day 5 of the following year.
      thisCalendar.set(6, expiredDay);
      setCalendar = thisCalendar;
      java.util.Date expireDate = setCalendar.getTime();
      if (DEBUG1) {
        System.out.println(
          new StringBuffer()
          .append("The expiration date is ")
          .append(expireDate)
          .toString());
      }
      // Month is 0-based in Calendar, so 1 is added. The parts are not zero-padded, so the fifth
      // of January comes out with month 1 and day 5, not 01 and 05.
      int month = setCalendar.get(2) + 1;
      int year = setCalendar.get(1);
      int day = setCalendar.get(5);
      Integer monthObj = new Integer(month);
      Integer yearObj = new Integer(year);
      Integer dayObj = new Integer(day);
      String separator = "-";
      newPswdExpireDate = new StringBuffer()
        .append(yearObj.toString().trim()).append(separator)
        .append(monthObj.toString().trim()).append(separator)
        .append(dayObj.toString().trim()).toString();
    }
    else {
      newPswdExpireDate = "2099-12-31";
    }

    if (DEBUG1) {
      System.out.println(
        new StringBuffer()
        .append("password expire ")
        .append(newPswdExpireDate)
        .toString());
    }
    return newPswdExpireDate;
  }

  /**
   * Only keyword class 17 (admin domains) is handled; any other class gives null.
   */
  public String retrieveName(short list, int domainId)
    throws DKException, Exception
  {
    if (list == 17) {
      PAdminDomainsMgmtImpICM extension = (PAdminDomainsMgmtImpICM)this._ds.getExtension("PAdminDomainsMgmt");

      if (DEBUG1) {
        System.out.println(
          new StringBuffer().append("the domain id is ").append(
          domainId).toString());
      }
      return extension.retrieveName(domainId);
    }
    return null;
  }

  /**
   * Only class 17 is looked up; any other class returns -1, which callers treat as not found.
   */
  public long retrieveID(short list, String name)
    throws DKException, Exception
  {
    long result = -1L;
    if (list == 17) {
      result = ((PAdminDomainsMgmtImpICM)this._ds.getExtension("PAdminDomainsMgmt")).retrieveID(name);
    }
    else {
      result = -1L;
    }

    return result;
  }

  private Vector listDomainNLSKeywords()
    throws DKException, Exception
  {
    return ((PAdminDomainsMgmtImpICM)this._ds.getExtension("PAdminDomainsMgmt")).listDomainNLSKeywords();
  }

  private Vector listPrivSetNLSKeywords()
    throws DKException, Exception
  {
    return ((PACLMgmtImpICM)this._ds.getExtension("PACLMgmtICM")).retrieveID((short) 11);
  }

  /**
   * Exact, case-sensitive name match; -1 when absent.
   */
  private int findId(Vector nlsKeywords, String name)
  {
    int keywordId = -1;
    int size = nlsKeywords.size();
    for (int i = 0; i < size; i++) {
      DKNLSKeywordDefICM keyword = (DKNLSKeywordDefICM)nlsKeywords.elementAt(i);
      String nlsName = keyword.getName();
      if (name.equals(nlsName)) {
        keywordId = keyword.getCode();
        break;
      }
    }
    return keywordId;
  }

  /**
   * Returns null when no keyword has the id, and listings then leave the domain name null.
   */
  private String findName(int keywordId, Vector nlsKeywords)
  {
    String keywordName = null;
    int size = nlsKeywords.size();
    for (int i = 0; i < size; i++) {
      DKNLSKeywordDefICM name = (DKNLSKeywordDefICM)nlsKeywords.elementAt(i);
      if (keywordId == name.getCode()) {
        keywordName = name.getName();

        break;
      }
    }

    return keywordName;
  }

  /**
   * Exports all current workflow definitions, then adds the person. The export is repeated on
   * every call, and an existing person raises already-exists 5101.
   */
  private void addWFUser(DKUserDefICM user)
    throws DKAlreadyExistException, DKException, Exception
  {
    try
    {
      dkService svc = getWFService();
      DKFDLFed fed = new DKFDLFed((dkWorkFlowServiceFed)svc);
      String[] tmpData = getFDLDataFromMQ(fed);
      String name = user.getName().toUpperCase();
      String psw = user.getUserPWD();
      addUpdateOrDeletePersonData(tmpData, name, psw, isWFAdmin(user), 
        fed, 1);
    } catch (Exception e) {
      throw e;
    }
  }

  public void updateWFUser(DKUserDefICM user)
    throws DKNotExistException, DKException, Exception
  {
    try
    {
      dkService svc = getWFService();
      DKFDLFed fed = new DKFDLFed((dkWorkFlowServiceFed)svc);
      String[] tmpData = getFDLDataFromMQ(fed);
      String name = user.getName().toUpperCase();
      String psw = user.getUserPWD();
      addUpdateOrDeletePersonData(tmpData, name, psw, isWFAdmin(user), 
        fed, 2);
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * The name is uppercased before the workflow id is derived, matching addWFUser and updateWFUser.
   */
  private void removeWFUser(String userName)
    throws DKNotExistException, DKException, Exception
  {
    try
    {
      String name = userName.toUpperCase();
      dkService svc = getWFService();
      DKFDLFed fed = new DKFDLFed((dkWorkFlowServiceFed)svc);
      String[] tmpData = getFDLDataFromMQ(fed);
      addUpdateOrDeletePersonData(tmpData, name, "", false, fed, 3);
    } catch (DKNotExistException e) {
      // no workflow person to remove
    } catch (Exception e) {
      throw e;
    }
  }

  private void addWFRole(DKUserGroupDefICM group)
    throws DKAlreadyExistException, DKException, Exception
  {
    try
    {
      // getGroupCoordinator as defined here returns null, so coord stays empty and no COORDINATOR
      // line is written.
      String coordinator = getGroupCoordinator(group.getName());
      String coord = "";
      if ((coordinator != null) && (coordinator.length() > 0))
        coord = coordinator.toUpperCase();
      dkService svc = getWFService();
      DKFDLFed fed = new DKFDLFed((dkWorkFlowServiceFed)svc);
      String[] tmpData = getFDLDataFromMQ(fed);
      addUpdateOrDeleteRoleData(tmpData, group, coord, fed, 1);
    } catch (Exception e) {
      throw e;
    }
  }

  private void updateWFRole(DKUserGroupDefICM group)
    throws DKNotExistException, DKException, Exception
  {
    try
    {
      String coordinator = getGroupCoordinator(group.getName());
      String coord = "";
      if ((coordinator != null) && (coordinator.length() > 0))
        coord = coordinator.toUpperCase();
      dkService svc = getWFService();
      DKFDLFed fed = new DKFDLFed((dkWorkFlowServiceFed)svc);
      String[] tmpData = getFDLDataFromMQ(fed);
      addUpdateOrDeleteRoleData(tmpData, group, coord, fed, 2);
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Only the name is needed to delete a role, so a bare group object is built.
   */
  private void removeWFRole(String grpName)
    throws DKNotExistException, DKException, Exception
  {
    try
    {
      dkService svc = getWFService();
      DKFDLFed fed = new DKFDLFed((dkWorkFlowServiceFed)svc);
      String[] tmpData = getFDLDataFromMQ(fed);
      DKUserGroupDefICM group = new DKUserGroupDefICM();
      group.setName(grpName);

      addUpdateOrDeleteRoleData(tmpData, group, "", fed, 3);
    } catch (DKNotExistException e) {
      // no workflow role to remove
    } catch (Exception e) {
      throw e;
    }
  }

  public String getGroupCoordinator(String grpName)
    throws DKException, Exception
  {
    return null;
  }

  // Returns the first MQWF service, connecting it if needed
  private dkService getWFService()
    throws DKException, Exception
  {
    dkService svc = null;
    dkServiceMgr svcMgr = this._ds.serviceMgr();
    String[] svcIds = null;

    svcIds = svcMgr.listServiceIdsByType(
      "MQWF");

    // No service of type MQWF gives error 5104.
    if ((svcIds == null) || (svcIds.length == 0)) {
      throw new DKException(DKMessageICM.getMessage(5104), 5104);
    }

    // The loop returns on its first pass, so only the first listed service is ever used.
    for (int i = 0; i < svcIds.length; i++) {
      svc = svcMgr.getService(svcIds[i]);
      if (!svc.isConnected())
      {
        // Connects with the datastore name and current user name and empty password and options,
        // only when the service is not already connected.
        svc.connect(this._ds.datastoreName(), 
          this._ds.userName(), "", "");
      }
      return svc;
    }
    throw new DKException(DKMessageICM.getMessage(5105), 5105);
  }

  /**
   * Scans the exported FDL lines for known prefixes at position 0, then adds, replaces or deletes
   * one workflow person. Action 1 requires the person to be absent (else 5101); actions 2 and 3
   * require it to be present (else 5100).
   */
  private void addUpdateOrDeletePersonData(String[] fdl, String userId, String password, boolean isWFAdmin, DKFDLFed fed, int action)
    throws DKNotExistException, DKAlreadyExistException, DKException, Exception
  {
    // People are matched by the workflow id derived from the ICM user id, compared
    // case-sensitively in a Hashtable.
    String wfUserId = PWorkflowUtil.getWorkflowUserid(userId);
    String wfEncryptedPW = PWorkflowUtil.getWorkflowEncryptedPW(userId);

    String codePage = "";
    String fmRelease = "";
    String sysName = "";
    String groupName = "";

    PParsedFDLPersonData parsedData = new PParsedFDLPersonData();

    // Container, category and program flags are updated on the instance. The last CODEPAGE and
    // FM_RELEASE lines are kept whole, and the last GROUP and SYSTEM names are extracted.
    for (int i = 0; i < fdl.length; i++) {
      if (!this.icmContainerExists)
      {
        if ((fdl[i].indexOf("STRUCTURE 'EIP_CONTAINER'") 
          == 0) || 
          (fdl[i]
          .indexOf("UPDATE STRUCTURE 'EIP_CONTAINER'") 
          == 0))
        {
          this.icmContainerExists = true;
        }

      }

      if (!this.icmCategoryExists)
      {
        if ((fdl[i].indexOf("PROCESS_CATEGORY 'EIPMQSWF'") 
          == 0) || 
          (fdl[i]
          .indexOf("UPDATE PROCESS_CATEGORY 'EIPMQSWF'") 
          == 0))
        {
          this.icmCategoryExists = true;
        }

      }

      if (!this.icmProgramExists)
      {
        if ((fdl[i].indexOf("PROGRAM 'EIP_PROGRAM'") == 0) || 
          (fdl[i].indexOf("UPDATE PROGRAM 'EIP_PROGRAM'") 
          == 0))
        {
          this.icmProgramExists = true;
        }

      }

      if (fdl[i].indexOf("CODEPAGE ") == 0) {
        codePage = fdl[i];
      }

      if (fdl[i].indexOf("FM_RELEASE ") == 0) {
        fmRelease = fdl[i];
      }

      // Names are cut between the first and last single quote; for example "PERSON 'JOE'" gives
      // JOE.
      if ((fdl[i].indexOf("GROUP '") == 0) || 
        (fdl[i]
        .indexOf("UPDATE GROUP '") == 0))
        groupName = fdl[i].substring(fdl[i].indexOf("'") + 1, 
          fdl[i].lastIndexOf("'"));
      if ((fdl[i].indexOf("SYSTEM '") == 0) || 
        (fdl[i]
        .indexOf("UPDATE SYSTEM '") == 0))
        sysName = fdl[i].substring(fdl[i].indexOf("'") + 1, 
          fdl[i].lastIndexOf("'"));
      if ((fdl[i].indexOf("PERSON '") == 0) || 
        (fdl[i]
        .indexOf("UPDATE PERSON '") == 0)) {
        // Every parsed person is recorded with admin flag "N".
        parsedData.addPerson(
          fdl[i].substring(fdl[i].indexOf("'") + 1, 
          fdl[i].lastIndexOf("'")), "N");
      }
    }
    // Missing container, category and program definitions are imported, in that order, before the
    // person, so the person's category authorization has a target.
    if (!this.icmContainerExists) {
      generateAddEipContainerFDL(codePage, fmRelease, fed);
    }
    if (!this.icmCategoryExists) {
      generateAddEipCategoryFDL(codePage, fmRelease, fed);
    }
    if (!this.icmProgramExists) {
      generateAddEipProgramFDL(codePage, fmRelease, fed);
    }
    if (!parsedData.doesPersonExist(wfUserId)) {
      if (action == 1) {
        generateAddOrUpdatePersonFDL(wfUserId, wfEncryptedPW, 
          isWFAdmin, codePage, fmRelease, sysName, groupName, 
          1, fed);
      }
      else if ((action == 2) || (action == 3)) {
        throw new DKNotExistException(DKMessageICM.getMessage(5100), 
          5100);
      }

    }
    else if (action == 1) {
      throw new DKAlreadyExistException(DKMessageICM.getMessage(5101), 
        5101);
    }
    else if (action == 2) {
      generateAddOrUpdatePersonFDL(wfUserId, wfEncryptedPW, 
        isWFAdmin, codePage, fmRelease, sysName, groupName, 2, 
        fed);
    }
    else if (action == 3) {
      generateDeletePersonFDL(wfUserId, codePage, fmRelease, fed);
    }
  }

  /**
   * Writes one person definition: REPLACE PERSON for update (2), PERSON for add (1). The current
   * ICM user is named in the description, and the group and system names are the last ones seen in
   * the export.
   */
  private void generateAddOrUpdatePersonFDL(String wfUserId, String pswd, boolean isWFAdmin, String codepage, String fmRelease, String sysName, String groupName, int action, DKFDLFed fed)
    throws DKException, Exception
  {
    String mecmsUserId = getUserName();
    Vector pswdv = new Vector();

    pswdv.addElement("//Generated by ICM");
    pswdv.addElement(codepage);
    pswdv.addElement(fmRelease);
    pswdv.addElement("\n");

    if (action == 2) {
      pswdv.addElement(
        new StringBuffer()
        .append("REPLACE PERSON '")
        .append(wfUserId.toUpperCase()).append("'")
        .toString());
      pswdv.addElement(
        new StringBuffer()
        .append("DESCRIPTION \" Updated by ICM user ")
        .append(mecmsUserId)
        .append(" \" ").toString());
    }
    else if (action == 1) {
      pswdv.addElement(new StringBuffer().append("PERSON '")
        .append(wfUserId.toUpperCase()).append("'")
        .toString());
      pswdv.addElement(
        new StringBuffer()
        .append("DESCRIPTION \" Generated by ICM user ")
        .append(mecmsUserId)
        .append("\" ").toString());
    }
    pswdv.addElement(new StringBuffer().append("PERSON_ID '")
      .append(wfUserId.toUpperCase()).append("'")
      .toString());
    pswdv.addElement("AUTHORIZED_FOR STAFF");
    // Workflow administrators get the extra authorization lines and administer the EIPMQSWF
    // category; everyone else is only authorized for that category.
    if (isWFAdmin) {
      pswdv.addElement("AUTHORIZED_FOR AUTHORIZATION");
      pswdv.addElement("AUTHORIZED_FOR OPERATION");
      pswdv.addElement("AUTHORIZED_FOR TOPOLOGY");
      pswdv.addElement("AUTHORIZED_FOR PROCESS_MODELING");
      pswdv.addElement("AUTHORIZED_FOR WORKITEMS_OF ALL");
      pswdv.addElement(
        "AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF' AS_ADMINISTRATOR");
    } else {
      pswdv.addElement("AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF'");
    }
    // The password line holds encrypt applied to the uppercased workflow user id.
    pswdv.addElement(new StringBuffer().append("PASSWORD '")
      .append(encrypt(wfUserId.toUpperCase()))
      .append("'").toString());
    pswdv.addElement(new StringBuffer().append("GROUP '")
      .append(groupName).append("'").toString());
    pswdv.addElement(new StringBuffer().append("SYSTEM '")
      .append(sysName).append("'").toString());
    pswdv.addElement("IS_NOT_ABSENT");
    pswdv.addElement("DO NOT RESET_ABSENT");
    pswdv.addElement(new StringBuffer().append("END '")
      .append(wfUserId.toUpperCase()).append("'")
      .toString());
    writeUpdateFDL(pswdv, fed);
  }

  /**
   * A delete needs only the header lines and the person id.
   */
  private void generateDeletePersonFDL(String wfUserId, String codepage, String fmRelease, DKFDLFed fed)
    throws DKException, Exception
  {
    Vector pswdv = new Vector();

    pswdv.addElement("//Generated by ICM");
    pswdv.addElement(codepage);
    pswdv.addElement(fmRelease);
    pswdv.addElement("\n");
    pswdv.addElement(new StringBuffer().append("DELETE PERSON '")
      .append(wfUserId.toUpperCase()).append("'")
      .toString());
    writeUpdateFDL(pswdv, fed);
  }

  /**
   * Same scan as for persons, but with roles. A missing container raises 7158 instead of being
   * generated, while a missing category or program is still generated.
   */
  private void addUpdateOrDeleteRoleData(String[] fdl, DKUserGroupDefICM group, String coordinator, DKFDLFed fed, int action)
    throws DKNotExistException, DKAlreadyExistException, DKException, Exception
  {
    String codePage = "";
    String fmRelease = "";
    String groupName = "";
    String sysName = "";
    PParsedFDLRoleData parsedData = new PParsedFDLRoleData();
    for (int i = 0; i < fdl.length; i++) {
      if (!this.icmContainerExists)
      {
        if ((fdl[i].indexOf("STRUCTURE 'EIP_CONTAINER'") 
          == 0) || 
          (fdl[i]
          .indexOf("UPDATE STRUCTURE 'EIP_CONTAINER'") 
          == 0))
        {
          this.icmContainerExists = true;
        }

      }

      if (!this.icmCategoryExists)
      {
        if ((fdl[i].indexOf("PROCESS_CATEGORY 'EIPMQSWF'") 
          == 0) || 
          (fdl[i]
          .indexOf("UPDATE PROCESS_CATEGORY 'EIPMQSWF'") 
          == 0))
        {
          this.icmCategoryExists = true;
        }

      }

      if (!this.icmProgramExists)
      {
        if ((fdl[i].indexOf("PROGRAM 'EIP_PROGRAM'") == 0) || 
          (fdl[i].indexOf("UPDATE PROGRAM 'EIP_PROGRAM'") 
          == 0))
        {
          this.icmProgramExists = true;
        }

      }

      if (fdl[i].indexOf("CODEPAGE ") == 0) {
        codePage = fdl[i];
      }

      if (fdl[i].indexOf("FM_RELEASE ") == 0) {
        fmRelease = fdl[i];
      }

      if ((fdl[i].indexOf("GROUP '") == 0) || 
        (fdl[i]
        .indexOf("UPDATE GROUP '") == 0))
        groupName = fdl[i].substring(fdl[i].indexOf("'") + 1, 
          fdl[i].lastIndexOf("'"));
      if ((fdl[i].indexOf("SYSTEM '") == 0) || 
        (fdl[i]
        .indexOf("UPDATE SYSTEM '") == 0))
        sysName = fdl[i].substring(fdl[i].indexOf("'") + 1, 
          fdl[i].lastIndexOf("'"));
      if ((fdl[i].indexOf("ROLE '") == 0) || 
        (fdl[i]
        .indexOf("UPDATE ROLE '") == 0)) {
        parsedData.addRole(
          fdl[i].substring(fdl[i].indexOf("'") + 1, 
          fdl[i].lastIndexOf("'")));
      }
    }
    if (!this.icmContainerExists) {
      throw new DKNotExistException(DKMessageICM.getMessage(7158), 
        7158);
    }
    if (!this.icmCategoryExists) {
      generateAddEipCategoryFDL(codePage, fmRelease, fed);
    }
    if (!this.icmProgramExists) {
      generateAddEipProgramFDL(codePage, fmRelease, fed);
    }
    // Action 1 requires the role to be absent (else 5103); actions 2 and 3 require it to be
    // present (else 5102).
    if (!parsedData.doesRoleExist(group.getName())) {
      if (action == 1) {
        generateAddOrUpdateRoleFDL(group, coordinator, codePage, 
          fmRelease, 1, fed);
      }
      else if ((action == 2) || (action == 3)) {
        throw new DKNotExistException(DKMessageICM.getMessage(5102), 
          5102);
      }

    }
    else if (action == 1) {
      throw new DKAlreadyExistException(DKMessageICM.getMessage(5103), 
        5103);
    }
    else if (action == 2) {
      generateAddOrUpdateRoleFDL(group, coordinator, codePage, 
        fmRelease, 2, fed);
    }
    else if (action == 3)
      generateDeleteRoleFDL(group, codePage, fmRelease, fed);
  }

  private void generateAddOrUpdateRoleFDL(DKUserGroupDefICM group, String coordinator, String codepage, String fmRelease, int action, DKFDLFed fed)
    throws DKException, Exception
  {
    String grpName = group.getName();
    Vector pswdv = new Vector();
    pswdv.addElement("//Generated by ICM");
    pswdv.addElement(codepage);
    pswdv.addElement(fmRelease);
    pswdv.addElement("\n");
    if (action == 2) {
      pswdv.addElement(
        new StringBuffer()
        .append("UPDATE ROLE '")
        .append(grpName).append("'")
        .toString());
      pswdv.addElement(
        new StringBuffer()
        .append("DESCRIPTION \" Updated by ICM user ")
        .append(getUserName())
        .append(" \" ").toString());
    }
    else if (action == 1) {
      pswdv.addElement(new StringBuffer().append("ROLE '")
        .append(grpName).append("'").toString());
      pswdv.addElement(
        new StringBuffer()
        .append("DESCRIPTION \" Generated by ICM user ")
        .append(getUserName())
        .append(" \" ").toString());
    }

    // The coordinator is written as its uppercased workflow id, and only when one is non-empty.
    if ((coordinator != null) && (coordinator.length() != 0)) {
      pswdv.addElement(new StringBuffer().append("COORDINATOR '")
        .append(PWorkflowUtil.getWorkflowUserid(
        coordinator.toUpperCase()))
        .append("'").toString());
    }
    Vector usersVector = group.getUsers();
    int size = usersVector.size();
    String usersString = "";
    // Each member becomes an uppercased quoted workflow id with spaces around it. Example: members
    // A and B give " 'A'  'B' ".
    for (int i = 0; i < size; i++) {
      DKUserDefICM user = (DKUserDefICM)usersVector.elementAt(i);
      String userId = user.getName();
      String wfUserId = PWorkflowUtil.getWorkflowUserid(userId)
        .toUpperCase();
      usersString = new StringBuffer().append(usersString)
        .append(" ").append("'").append(wfUserId)
        .append("'").append(" ").toString();
    }
    // With no members, usersString is still the initial literal, so no RELATED_PERSON line is
    // written.
    if (usersString != "") {
      pswdv.addElement(
        new StringBuffer()
        .append("RELATED_PERSON ")
        .append(usersString).toString());
    }
    pswdv.addElement(new StringBuffer().append("END '")
      .append(grpName).append("'").toString());
    writeUpdateFDL(pswdv, fed);
  }

  private void generateDeleteRoleFDL(DKUserGroupDefICM group, String codepage, String fmRelease, DKFDLFed fed)
    throws DKException, Exception
  {
    Vector pswdv = new Vector();
    String grpName = group.getName();

    pswdv.addElement("//Generated by ICM");
    pswdv.addElement(codepage);
    pswdv.addElement(fmRelease);
    pswdv.addElement("\n");
    pswdv.addElement(new StringBuffer().append("DELETE ROLE '")
      .append(grpName).append("'").toString());
    writeUpdateFDL(pswdv, fed);
  }

  /**
   * Defines the container structure and an ad hoc person process that references the EIPMQSWF
   * category and EIP_PROGRAM; callers import the category and program right after this.
   */
  private void generateAddEipContainerFDL(String codepage, String fmRelease, DKFDLFed fed)
    throws DKException, Exception
  {
    Vector pswdv = new Vector();

    pswdv.addElement("//Generated by ICM");
    pswdv.addElement(codepage);
    pswdv.addElement(fmRelease);
    pswdv.addElement("\n");
    pswdv.addElement(
      "// ---------------------------------------------------------------------------");
    pswdv.addElement(
      "// EIP Workflow DataStructure                                                 ");
    pswdv.addElement(
      "// ---------------------------------------------------------------------------");
    pswdv.addElement("STRUCTURE 'EIP_CONTAINER'");
    pswdv.addElement(
      " DESCRIPTION \"EIP input and output container\"");
    pswdv.addElement(
      " 'ActivityNode'        : STRING    DESCRIPTION \"activity node\";");
    pswdv.addElement(
      " 'ActivityName'        : STRING    DESCRIPTION \"activity name\";");
    pswdv.addElement(
      " 'ActivityDescription' : STRING    DESCRIPTION \"Activity Description\";");
    pswdv.addElement(
      " 'WorkPacketID'        : STRING    DESCRIPTION \"work packet id\";");
    pswdv.addElement(
      " 'ActionList'          : STRING    DESCRIPTION \"action list\";");
    pswdv.addElement(
      " 'ActionPerformed'     : STRING    DESCRIPTION \"action performed by user\";");
    pswdv.addElement(
      " 'Priority'            : LONG      DESCRIPTION \"Item Priority\";");
    pswdv.addElement(
      " 'UserVariablePrompt'  : STRING(5) DESCRIPTION \"user variable user prompt for Dec. Pt. & Assign Value\";");
    pswdv.addElement(
      " 'UserVariableName'    : STRING(5) DESCRIPTION \"user variable name for Dec. Pt. & Assign Value\";");
    pswdv.addElement(
      " 'UserVariableValue'   : STRING(5) DESCRIPTION \"user variable value for Dec. Pt. & Assign Value\";");
    pswdv.addElement(" END 'EIP_CONTAINER'");

    pswdv.addElement("\n");

    pswdv.addElement(
      "// ---------------------------------------------------------------------------");
    pswdv.addElement(
      "// EIP Person Adhoc Workflow                                                  ");
    pswdv.addElement(
      "// ---------------------------------------------------------------------------");
    pswdv.addElement("PROCESS 'EIP_ADHOC_PERSON_WORKFLOW' ('EIP_CONTAINER', 'EIP_CONTAINER')");

    pswdv.addElement(" CATEGORY 'EIPMQSWF'");

    pswdv.addElement(" SOURCE 1 XPOS -800 YPOS 400");

    pswdv.addElement(" PROGRAM_ACTIVITY 'EIP_ADHOC_PERSON_ACTIVITY' ('EIP_CONTAINER', 'EIP_CONTAINER')");

    pswdv.addElement(" DESCRIPTION '%ActivityName%:%WorkPacketID%'");
    pswdv.addElement(" PROGRAM 'EIP_PROGRAM'");
    pswdv.addElement(" START MANUAL WHEN AT_LEAST_ONE CONNECTOR TRUE");
    pswdv.addElement(" EXIT AUTOMATIC");
    pswdv.addElement(" LAYOUT XPOS 6 YPOS 159");
    pswdv.addElement(" NAME_POSITION XPOS 6 YPOS 84");
    pswdv.addElement(" DONE_BY PERSON TAKEN_FROM 'ActivityName'");
    pswdv.addElement(" END 'EIP_ADHOC_PERSON_ACTIVITY'");
    pswdv.addElement(" END 'EIP_ADHOC_PERSON_WORKFLOW'");
    writeUpdateFDL(pswdv, fed);
  }

  private void generateAddEipCategoryFDL(String codepage, String fmRelease, DKFDLFed fed)
    throws DKException, Exception
  {
    Vector pswdv = new Vector();

    pswdv.addElement("//Generated by ICM");
    pswdv.addElement(codepage);
    pswdv.addElement(fmRelease);
    pswdv.addElement("\n");

    pswdv.addElement("PROCESS_CATEGORY 'EIPMQSWF'");
    pswdv.addElement("END 'EIPMQSWF'");
    writeUpdateFDL(pswdv, fed);
  }

  /**
   * The program entry names a fixed executable for the platform given in the line below.
   */
  private void generateAddEipProgramFDL(String codepage, String fmRelease, DKFDLFed fed)
    throws DKException, Exception
  {
    Vector pswdv = new Vector();

    pswdv.addElement("//Generated by ICM");
    pswdv.addElement(codepage);
    pswdv.addElement(fmRelease);
    pswdv.addElement("\n");

    pswdv.addElement("PROGRAM 'EIP_PROGRAM' ( 'EIP_CONTAINER', 'EIP_CONTAINER' )");
    pswdv.addElement("  WINNT EXE PATH_AND_FILENAME \"notepad.exe\" ");
    pswdv.addElement("END 'EIP_PROGRAM'");

    writeUpdateFDL(pswdv, fed);
  }

  /**
   * Exports structures, categories, programs, persons, roles, groups and systems to fixed file
   * names, then splits the returned FDL on newlines.
   */
  private String[] getFDLDataFromMQ(DKFDLFed fed)
    throws DKException, Exception
  {
    String fdlfileName = "temp.fdl";
    String logfileName = "temp.log";
    int option = 0;

    fed
      .exportFDL(fdlfileName, logfileName, 
      "EXPORT STRUCTURE * EXPORT PROCESS_CATEGORY * EXPORT PROGRAM * EXPORT PERSON * EXPORT ROLE * EXPORT GROUP * EXPORT SYSTEM*");

    String gottenFDL = fed.getFDL();
    PParseSeparatedString mySeparatedString = new PParseSeparatedString(
      gottenFDL, '\n');
    int numOfStrs = mySeparatedString.numberOfStrings();
    if (numOfStrs == 0) {
      return new String[0];
    }
    String[] oldPersonArray = new String[numOfStrs];
    // PParseSeparatedString indexes from 1, so element i of the array takes string i + 1.
    for (int i = 0; i < numOfStrs; i++) {
      oldPersonArray[i] = mySeparatedString.string(i + 1);
    }
    return oldPersonArray;
  }

  private void writeUpdateFDL(Vector pswdv, DKFDLFed fed)
    throws DKException, Exception
  {
    try
    {
      // The name uses the counter before it is incremented, so each import by this instance gets
      // distinct file names.
      String fdlfileName = new StringBuffer().append("temp").append(
        this.index).append(".fdl").toString();
      String logfileName = new StringBuffer().append("temp").append(
        this.index).append(".log").toString();
      this.index += 1;
      // Lines are joined with "\n". A "\n" element therefore becomes a blank line, and the buffer
      // goes back to the pool once its text is taken.
      StringBuffer sb = getBuffer();
      int size = pswdv.size();
      for (int j = 0; j < size; j++) {
        sb.append((String)pswdv.elementAt(j));
        sb.append("\n");
      }
      String updateFDL = sb.toString();
      releaseBuffer(sb);
      pswdv.removeAllElements();

      // The FDL text is set on the service object before the import, which then runs with the " -o
      // -f" options.
      fed.setFDL(updateFDL);

      fed.importFDL(fdlfileName, logfileName, " -o -f");
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  /**
   * Synchronized, and a new PEnDeCrypt is created on each call, so no cipher state is shared
   * between calls.
   */
  public synchronized String encrypt(String et)
  {
    PEnDeCrypt enCrypt = new PEnDeCrypt();
    String enPwd = enCrypt.encrypt(et);

    return enPwd;
  }

  private synchronized String decrypt(String dt)
  {
    PEnDeCrypt deCrypt = new PEnDeCrypt();
    return deCrypt.decrypt(dt);
  }

  /**
   * Once called, this instance skips every workflow step in the add, update and delete methods.
   */
  public void callByCS()
  {
    this.fCallByCS = true;
  }

  public void callByClient()
  {
    this.fCallByClient = true;
  }

  /**
   * Ends the implicit transaction on the shared manager when the caller, not this class, controls
   * the commit or rollback.
   */
  public void remoteCommit()
    throws DKException, Exception
  {
    this._txMan.commitImplicitTx();
  }

  public void remoteRollback()
    throws DKException, Exception
  {
    this._txMan.rollbackImplicitTx();
  }

  /**
   * True when the user's privilege set holds WFSuperWorkFlowPriv, matched without regard to case.
   * The result is also stored in _isWFAdmin, and a user that does not exist raises not-exist from
   * retrieveUserDef.
   */
  public boolean isWFAdmin(DKUserDefICM user)
    throws DKException, Exception
  {
    this._isWFAdmin = false;
    DKPrivilegeSetICM pset = null;

    pset = 
      (DKPrivilegeSetICM)retrievePrivSet(user.getName());
    dkCollection col = null;
    dkIterator iter = null;
    col = pset.listPrivileges();
    iter = col.createIterator();
    while ((iter.more()) && (!this._isWFAdmin)) {
      DKPrivilegeICM priv = (DKPrivilegeICM)iter.next();
      String privName = priv.getName();
      if (privName.equalsIgnoreCase("WFSuperWorkFlowPriv")) {
        this._isWFAdmin = true;
        break;
      }
    }
    return this._isWFAdmin;
  }

  /**
   * Reads the option word straight from the database. The other methods instead consult the
   * datastore's own workflowEnabled.
   */
  public boolean workflowEnabled()
    throws Exception
  {
    int option = 0;

    Statement stmt = null;
    ResultSet rsCursor = null;
    try {
      this._txMan.startImplicitTx();
      this.con = ((Connection)this._ds.handle("ICM").handle());
      stmt = this.con.createStatement();

      // The table is qualified with the datastore schema, and if several rows exist the last one
      // wins.
      rsCursor = stmt.executeQuery("Select CONTROL from " + 
        this._ds.schemaName() + ".FAOPTIONS");
      while (rsCursor.next()) {
        option = rsCursor.getInt(1);
      }
      this._txMan.commitImplicitTx();
    } catch (Exception e) {
      this._txMan.rollbackImplicitTx();

      if (e instanceof DKException) {
        throw ((DKException)e);
      }
      logger.error(PDKLogUtil.format_msg_exception(e));
      throw new DKException(e.getMessage());
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
        if (rsCursor != null)
          rsCursor.close();
      }
      catch (Exception closeException) {
      }
    }
    // Bit 0x2 of CONTROL decides the answer: 3 gives true, 1 gives false.
    if ((option & 0x2) != 0)
    {
      return true;
    }
    return false;
  }
  /**
   * The buffer is cleared before it is pooled, so getBuffer always hands out an empty buffer. The
   * pool has no size limit.
   */
  private void releaseBuffer(StringBuffer aBuff) {
    int len = aBuff.length();
    if (len > 0) {
      aBuff.delete(0, len);
    }
    this._bufferTable
      .addElement(aBuff);
  }

  /**
   * Takes the most recently released buffer, last in first out, or makes a new one with capacity
   * 1024 when the pool is empty.
   */
  private StringBuffer getBuffer()
  {
    StringBuffer returnMe = null;
    int len = this._bufferTable.size();
    if (len > 0) {
      returnMe = (StringBuffer)this._bufferTable
        .elementAt(len - 1);

      this._bufferTable.removeElementAt(len - 1);
    }

    if (returnMe == null) {
      returnMe = new StringBuffer(1024);
    }
    return returnMe;
  }

  /**
   * Person names parsed from exported FDL, mapped to an admin flag, with insertion order kept in a
   * separate list.
   */
  class PParsedFDLPersonData
  {
    private Hashtable persons = null;
    private Vector personNames = null;

    PParsedFDLPersonData() {
      this.persons = new Hashtable();
      this.personNames = new Vector();
    }

    /**
     * A repeated name keeps the last flag in the map but appears twice in the ordered list.
     */
    void addPerson(String name, String isAdministrator) {
      this.persons.put(name, isAdministrator);
      this.personNames.addElement(name);
    }

    boolean doesPersonExist(String name) {
      String aPerson = (String)this.persons.get(name);
      if (aPerson == null) {
        return false;
      }
      return true;
    }

    /**
     * Only the exact string "Y" counts as administrator, and addPerson is only called with "N" in
     * this class.
     */
    boolean isPersonAdministrator(String name) {
      String isAdmin = (String)this.persons.get(name);
      if (isAdmin == null) {
        return false;
      }
      if (isAdmin.equals("Y")) {
        return true;
      }

      return false;
    }

    Vector getPersons()
    {
      return this.personNames;
    }
  }

  /**
   * Role names parsed from exported FDL, held in a map for lookup and a list that keeps insertion
   * order.
   */
  class PParsedFDLRoleData
  {
    private Hashtable roles = null;
    private Vector roleNames = null;
    private Hashtable personsRoles = null;

    PParsedFDLRoleData() {
      this.roles = new Hashtable();
      this.roleNames = new Vector();
    }

    /**
     * The name is stored as its own value, so doesRoleExist only has to test for null.
     */
    void addRole(String name) {
      this.roles.put(name, name);
      this.roleNames.addElement(name);
    }

    boolean doesRoleExist(String name) {
      String aRole = (String)this.roles.get(name);
      if (aRole == null) {
        return false;
      }
      return true;
    }

    Vector getRoles()
    {
      return this.roleNames;
    }
  }
}
