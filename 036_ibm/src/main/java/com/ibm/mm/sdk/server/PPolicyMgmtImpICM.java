/*
 * Defines, updates, deletes, lists and looks up retention policies through a single stored
 * procedure that receives an action code and either writes one policy or returns rows. Add, update
 * and delete each open an implicit transaction and hand the policy to definePolicy. definePolicy
 * binds the policy's fields, turns nonzero return codes into exceptions and then updates the
 * cache. Reads go through listOrRetrieveRetentionPolicy, which builds policy objects or item type
 * definitions from result rows. Two insertion-ordered maps, one by name and one by id, hold the
 * same policy instances as a cache; checkCached switches caching on or off, and
 * _allRetPolicyRetrieved marks the cache as complete.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKRetentionPolicyDefICM;
import com.ibm.mm.sdk.common.DKRetentionPolicyDefICM.DK_ICM_EXPIRATION_ACTION_TYPE;
import com.ibm.mm.sdk.common.DKRetentionPolicyDefICM.DK_ICM_POLICY_TIME_UNIT;
import com.ibm.mm.sdk.common.DKRetentionPolicyDefICM.DK_ICM_RETENTION_TYPE;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PPolicyMgmtICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Definition of methods to define, update, delete or retrieve a specific Policy
 * definition.
 * 
 */
public class PPolicyMgmtImpICM
implements PPolicyMgmtICM
{
  /**
   * Constructor used to associate the datastore with the ICM extended
   * behavior.
   * 
   * @param datastore
   *          The datastore this extended behavior works on.
   * @throws Exception
   * @throws DKException
   */
  public PPolicyMgmtImpICM(
                           dkDatastore datastore) throws DKException, Exception
  {
    // The datastore must be a DKDatastoreICM; any other dkDatastore makes this cast throw
    // ClassCastException before anything else is set up.
    _ds = (DKDatastoreICM) datastore;
    // Field initializers run before the constructor body, so the logger field was first built
    // while _ds was still null; this line builds it again against the real datastore.
    logger = (new PLogAccessorICM(_ds, "com.ibm.mm.sdk.server.PPolicyMgmtImpICM")).getLogger();
    
    PConnectHandleICM conHandle = null;
    try
    {
      // The connect handle comes from the datastore's "DSICM" handle and is kept for the whole
      // life of the object. Every version check, the language code and each stored procedure
      // parameter set use it. A DKException passes through unchanged. Any other exception is
      // logged and replaced by a DKException that carries only its message, so callers see one
      // exception type.
      _icmHandle = (PConnectHandleICM) _ds.handle("DSICM").handle();
    }
    catch (DKException de)
    {
      throw de;
    }
    catch (Exception e)
    {
      logger.error(PDKLogUtil.format_msg_exception(e));
      DKException ee = new DKException(e.getMessage());
      throw ee;
    }

    _extName = "PPolicyMgmtImpICM";
    LSUtil = new PLSUtilICM(_ds);
    lsVerQualifies = LSUtil.isLSVersionEqualtoOrAbove(null, 8, 5, 0, 0);
    lsVer85OrHigher = LSUtil.isLSVersionEqualtoOrAbove(null, 8, 5, 0, 0);
  }

  /**
   * Return the extended behavior name of this PPolicyMgmtImpICM.
   * 
   * @return A string, which is the name of the extended behavior.
   * @exception Exception
   */
  public String getName() throws Exception
  {
    return _extName;
  }

  /**
   * Give the external behavior a name for identification.
   * 
   * @param sName
   *          Value to be set as name of the extended behavior.
   * @exception Exception
   */
  public void setName(String sName) throws Exception
  {
    // Only the in-memory value that getName returns changes; nothing is sent to the server and no
    // other member reads _extName.
    _extName = sName;
  }

  /**
   * Add a retention policy for the notion of record/non-record items or
   * document types, including descriptive information about the retention
   * policy metadata.
   * 
   * @param policyDefObj
   *          retention policy definition object.
   * @return policy id of the added retention policy.
   * @exception DKAlreadyExistException
   * @exception DKException
   * @exception Exception
   * @sample
   * <pre>
   *          {@code
   * ...
   * // add policy definition to server
   * DKRetentionPolicyDefICM retentionPolicy = new DKRetentionPolicyDefICM();
   * retentionPolicy.setName("MyPolicy1");
   * retentionPolicy.setDescription("CMB policy, one year retention, user-based expire");
   * retentionPolicy.setRetentionType(DKRetentionPolicyDefICM.DK_ICM_RETENTION_TYPE.FIXED_TIME);
   * retentionPolicy.setRetentionEnabled(true);
   * retentionPolicy.setRetentionTimePeriod(10);
   * retentionPolicy.setDefaultRetentionTimeUnit(DKRetentionPolicyDefICM.DK_ICM_POLICY_TIME_UNIT.YEAR);
   * retentionPolicy.setExpirationEnabled(false);
   * retentionPolicy.setExpirationAction(DKRetentionPolicyDefICM.DK_ICM_EXPIRATION_ACTION_TYPE.AUTO_DELETE);
   *  
   * int policyId = policyMgr.addPolicy(retentionPolicy);
   * retentionPolicy.setID(policyId);
   * ...
   *           }
   * </pre>
   */
  public int addPolicy(
                       DKRetentionPolicyDefICM policyDefObj) throws DKAlreadyExistException, DKException, Exception
  {

    if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit("+ " + "PPolicyMgmtImpICM::addPolicy(DKRetentionPolicyDefICM) " + this);
      }

      if (logger.isEnabled_debug()) {
            StringBuffer lebuff = new StringBuffer(100);
            lebuff.append("  PPolicyMgmtImpICM::addPolicy(DKRetentionPolicyDefICM) ").append("policy id=").append(
                                                                                                                 policyDefObj.getID()).append(" name = ").append(
                                                                                                                                                                 policyDefObj.getName());
            logger.debug(lebuff.toString());
      }

    // The transaction manager is fetched before the try so the catch block can roll back the
    // implicit transaction whatever step fails.
    PTxManagerICM txMgr = _ds.txManager();

    try {
          // checkCached runs inside the transaction here, so an invalid caching option rolls back
          // the transaction just started. delPolicy and updatePolicy call checkCached before
          // starting theirs.
          txMgr.startImplicitTx();
          checkCached();
          int lPolicyId = 0;

      // When isLSVersionEqualtoOrAbove(8, 5, 0, 0) is false, the call stops with DKUsageError
      // 7255. Its two inserts are the feature label and the version string from getLSVersion.
      // definePolicy and listOrRetrieveRetentionPolicy repeat the same gate.
      if (!_icmHandle.isLSVersionEqualtoOrAbove(8, 5, 0, 0)) {
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert("CM Retention Management");
            inserts.insert(_icmHandle.getLSVersion());
            throw new DKUsageError(DKMessageICM.getMessage(7255), 7255, inserts);
      }

      // For ACTION_ADD, definePolicy ignores any id already on the object, sends 0, and returns
      // the id the stored procedure writes to its output parameter. It also sets that id on
      // policyDefObj and puts the object into both cache maps, so the sample's setID call only
      // repeats what is already done.
      lPolicyId = definePolicy(policyDefObj, ACTION_ADD);
      txMgr.commitImplicitTx();
      if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::addPolicy(DKRetentionPolicyDefICM)" + " id=" + lPolicyId
            + " " + this);
      }
      return lPolicyId;

        } catch(Exception e){
            // Any failure rolls back the implicit transaction. DKException subclasses, such as
            // DKAlreadyExistException for a duplicate name, keep their type and reason code. Any
            // other exception is logged and wrapped in a plain DKException that keeps only the
            // message.
            txMgr.rollbackImplicitTx();

            if (e instanceof DKException) {
                throw (DKException) e;
            }
            else {
                logger.error(PDKLogUtil.format_msg_exception(e));
                DKException ee = new DKException(e.getMessage());
                throw ee;
            }
        }
  }

  /**
   * Delete the specified policy from the policy store.
   * 
   * @param policyDefObj
   *          retention policy definition object.
   * @exception DKException
   * @sample
   * <pre>
   *          {@code
   * ...
   * // add policy definition to server
   * DKRetentionPolicyDefICM retentionPolicy = new DKRetentionPolicyDefICM();
   * retentionPolicy.setName("MyPolicy2");
   * retentionPolicy.setDescription("CMB policy, one year retention, user-based expire");
   * retentionPolicy.setRetentionTimePeriod(1);
   * retentionPolicy.setDefaultRetentionTimeUnit(DKRetentionPolicyDefICM.DK_ICM_POLICY_TIME_UNIT.YEAR);
   * retentionPolicy.setExpirationEnabled(false);
   * retentionPolicy.setExpirationAction(DKRetentionPolicyDefICM.DK_ICM_EXPIRATION_ACTION_TYPE.AUTO_DELETE);
   *  
   * // add the retention policy
   * int policyId = folderRetentionPolicyMgmt.addPolicy(retentionPolicy);
   * retentionPolicy.setID(policyId);
   *          
   * folderRetentionPolicyMgmt.delPolicy(retentionPolicy);
   * ...
   *           }
   * </pre>    
   */
  public void delPolicy(
                        DKRetentionPolicyDefICM policyDefObj) throws DKException, Exception
  {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ " + "PPolicyMgmtImpICM::delPolicy(DKRetentionPolicyDefICM) " + this);
    }

    if (logger.isEnabled_debug()) {
      StringBuffer lebuff = new StringBuffer(100);
      lebuff.append("  PPolicyMgmtImpICM::delPolicy(DKRetentionPolicyDefICM) ").append("policy id=").append(
                                                                                                            policyDefObj.getID()).append(" name = ").append(
                                                                                                                                                            policyDefObj.getName());
      logger.debug(lebuff.toString());
    }

    PTxManagerICM txMgr = _ds.txManager();

    // checkCached runs before the transaction starts, so an invalid caching option throws here
    // with no transaction to roll back.
    checkCached();

    try {
      txMgr.startImplicitTx();

      if (!_icmHandle.isLSVersionEqualtoOrAbove(8, 5, 0, 0)) {
        DKLogMessageInserts inserts = new DKLogMessageInserts();
        inserts.insert("CM Retention Management");
        inserts.insert(_icmHandle.getLSVersion());
        throw new DKUsageError(DKMessageICM.getMessage(7255), 7255, inserts);
      }

      // For ACTION_DELETE, definePolicy sends only the action code and the object's id. The name
      // on policyDefObj is used only in error messages, and cache removal goes by the id. A
      // nonzero server code surfaces as DKException 7381, or as DKAlreadyExistException for the
      // return codes definePolicy tests first.
      definePolicy(policyDefObj, ACTION_DELETE);
      txMgr.commitImplicitTx();
      if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::delPolicy(DKRetentionPolicyDefICM)"+ " " + this);
      }

    } catch (Exception e) {
      txMgr.rollbackImplicitTx();
      if (e instanceof DKException) {
        throw (DKException) e;
      }
      else {
        logger.error(PDKLogUtil.format_msg_exception(e));
        DKException ee = new DKException(e.getMessage());
        throw ee;
      }
    }
  }

  /**
   * Delete the specified policy from the policy store.
   * 
   * @param policyId
   *          Retention policy id.
   * @exception DKException
   * @exception DKNotExistException  reason code = 7385
   * @sample
   * <pre>
   *          {@code
   * ...
   * // add policy definition to server
   * DKRetentionPolicyDefICM retentionPolicy = new DKRetentionPolicyDefICM();
   * retentionPolicy.setName("MyPolicy2");
   * retentionPolicy.setDescription("CMB policy, one year retention, user-based expire");
   * retentionPolicy.setRetentionTimePeriod(1);
   * retentionPolicy.setDefaultRetentionTimeUnit(DKRetentionPolicyDefICM.DK_ICM_POLICY_TIME_UNIT.YEAR);
   * retentionPolicy.setExpirationEnabled(false);
   * retentionPolicy.setExpirationAction(DKRetentionPolicyDefICM.DK_ICM_EXPIRATION_ACTION_TYPE.AUTO_DELETE);
   *  
   * // add the retention policy
   * int policyId = folderRetentionPolicyMgmt.addPolicy(retentionPolicy);
   * retentionPolicy.setID(policyId);
   *          
   * folderRetentionPolicyMgmt.delPolicy(policyId);
   * ...
   *           }
   * </pre>    
   */
  public void delPolicy(
                        int policyId) throws DKException, Exception
  {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ " + "PPolicyMgmtImpICM::delPolicy(int) " + this);
    }

    // The lookup goes through retrieveRetentionPolicy(int). It answers from the id map when
    // caching is on and the id is present, and otherwise asks the server. A null result means no
    // policy has that id, and it is reported before any transaction is opened.
    DKRetentionPolicyDefICM poiliceObj = retrieveRetentionPolicy(policyId);

    if (poiliceObj == null) {
      String msg = PUtilICM.makeErrorMsg(7385, policyId);
      throw new DKNotExistException(msg, 7385);
    }

    // The overload that takes the object does the work, so the version gate, the transaction and
    // the cache removal all happen there.
    delPolicy(poiliceObj);
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::delPolicy(int)"  + " " + this);
    }
  }

  /**
   * Delete the specified policy from the policy store.
   * 
   * @param policyName
   *          Retention policy name.
   * @exception DKException
   * @exception DKNotExistException  reason code = 7385
   */
  public void delPolicy(
                        String policyName) throws DKException, Exception
  {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ " + "PPolicyMgmtImpICM::delPolicy(String) " + this);
    }

    // A name not found in the cache makes retrieveRetentionPolicy(String) reload the whole policy
    // list and replace both maps. Names are matched exactly as map keys, so case and spacing must
    // match the stored name.
    DKRetentionPolicyDefICM poiliceObj = retrieveRetentionPolicy(policyName);

    if (poiliceObj == null) {
      String msg = PUtilICM.makeErrorMsg(7385, policyName);
      throw new DKNotExistException(msg, 7385);
    }

    delPolicy(poiliceObj);
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::delPolicy(String)"  + " " + this);
    }
  }

  /**
   * Update a given retention policy metadata in the policy store.
   * 
   * @param policy
   *          The retention policy metadata to be updated
   * @exception DKException
   * @sample
   * <pre>
   *          {@code
   * ...
   * // add policy definition to server
   * DKRetentionPolicyDefICM retentionPolicy = new DKRetentionPolicyDefICM();
   * retentionPolicy.setName("MyPolicy3");
   * retentionPolicy.setDescription("CMB select policy, five year retention, automatic delete on expire");
   * retentionPolicy.setRetentionTimePeriod(5);
   * retentionPolicy.setDefaultRetentionTimeUnit(DKRetentionPolicyDefICM.DK_ICM_POLICY_TIME_UNIT.YEAR);
   * retentionPolicy.setExpirationEnabled(false);
   * retentionPolicy.setExpirationAction(DKRetentionPolicyDefICM.DK_ICM_EXPIRATION_ACTION_TYPE.AUTO_DELETE);
   *  
   * // add the retention policy
   * int policyId = folderRetentionPolicyMgmt.addPolicy(retentionPolicy);
   * retentionPolicy.setID(policyId);
   *          
   * // add policy definition to server
   * DKRetentionPolicyDefICM retentionPolicy2 = new DKRetentionPolicyDefICM();
   * retentionPolicy2.setName("MyPolicy4");
   * retentionPolicy2.setDescription("CMB event-driven select policy, five year retention, automatic delete on expire");
   * retentionPolicy2.setRetentionType(DKRetentionPolicyDefICM.DK_ICM_RETENTION_TYPE.EVENT_DRIVEN);
   * retentionPolicy2.setExpirationEnabled(true);
   * retentionPolicy2.setExpirationAction(DKRetentionPolicyDefICM.DK_ICM_EXPIRATION_ACTION_TYPE.AUTO_DELETE);
   * retentionPolicy2.setExpirationTimePeriod(3);
   * retentionPolicy2.setDefaultExpirationTimeUnit(DKRetentionPolicyDefICM.DK_ICM_POLICY_TIME_UNIT.MONTH);
   * retentionPolicy2.setDeleteExpiredItemsForceCheckInEnabled(false);
   * retentionPolicy2.setDeleteExpiredItemsMaximumDuration(120);
   *  
   * // add the retention policy
   * int policyId2 = folderRetentionPolicyMgmt.addPolicy(retentionPolicy2);
   * retentionPolicy2.setID(policyId2);					
   * 				
   * // Update the retention policy name 
   * retentionPolicy.setName("MyPolicy5");
   * retentionPolicy.setDefaultRetentionTimeUnit(DKRetentionPolicyDefICM.DK_ICM_POLICY_TIME_UNIT.WEEK);
   * retentionPolicy.setDescription("CMB select policy, one Week retention, manual delete on expire");
   * folderRetentionPolicyMgmt.updatePolicy(retentionPolicy);
   * ...
   *           }
   * </pre>    
   */
  public void updatePolicy(
                           DKRetentionPolicyDefICM policy) throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ " + "PPolicyMgmtImpICM::updatePolicy(DKRetentionPolicyDefICM) " + this);
    }
    if (logger.isEnabled_debug()) {
      StringBuffer buff = new StringBuffer(100);
      buff.append("  PPolicyMgmtImpICM::updatePolicy(DKRetentionPolicyDefICM) ").append("policy id=").append(
                                                                                                               policy.getID()).append(" name = ").append(
                                                                                                                                                             policy.getName());
      logger.debug(buff.toString());
    }

    // As in delPolicy(DKRetentionPolicyDefICM), the caching option is read before the implicit
    // transaction opens.
    checkCached();

    PTxManagerICM txMgr = _ds.txManager();

    try {
          txMgr.startImplicitTx();

      if (!_icmHandle.isLSVersionEqualtoOrAbove(8, 5, 0, 0)) {
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert("CM Retention Management");
            inserts.insert(_icmHandle.getLSVersion());
            throw new DKUsageError(DKMessageICM.getMessage(7255), 7255, inserts);
          }

      // For ACTION_UPDATE the id on the object selects the policy to change, and all other fields
      // are sent again in full. After a successful call, definePolicy replaces the cached entry
      // for that id with this object.
      definePolicy(policy, ACTION_UPDATE);

      txMgr.commitImplicitTx();
          if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::updatePolicy(DKRetentionPolicyDefICM)" + " " + this);
          }

        } catch(Exception e){
            // The rollback covers this method's implicit transaction. By the time it runs,
            // definePolicy has already closed its statement and called commitImplicitTx for its
            // own inner startImplicitTx in its finally block.
            txMgr.rollbackImplicitTx();
            if(e instanceof DKException)
                throw (DKException)e;
            else{
                logger.error(PDKLogUtil.format_msg_exception(e));
                DKException ee = new DKException(e.getMessage());
                throw ee;
            }
        }

  }

  /**
   * List all the retention policy definition from the policy store.
   * 
   * @return a collection of policy definitions.
   * @exception DKException
   */
  @SuppressWarnings("unchecked")
  public dkCollection listRetentionPolicies() throws DKException, Exception
  {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ " + "PPolicyMgmtImpICM::listRetentionPolicies() ");
    }

    checkCached();

    // The server is called when caching is off, when the full list has not been read since the
    // last reset, or when there is no name map. Otherwise the cached name map is reused.
    if (_retPolicyCached == false || _allRetPolicyRetrieved == false || 
        _retNamePolicyMap == null) {
      // With id -1 and LIST_ALL_RETENTION_POLICY_NAME, the helper replaces both maps with new ones
      // built from every returned row and returns the name map. It also sets
      // _allRetPolicyRetrieved when caching is on. It returns null when the stored procedure gives
      // no result set.
      _retNamePolicyMap = (LinkedHashMap<String, DKRetentionPolicyDefICM>) listOrRetrieveRetentionPolicy(-1, LIST_ALL_RETENTION_POLICY_NAME);
    }
   
    // A null map, from a call that got no result set, becomes a null return rather than an empty
    // collection. Because the field is now null, the next list call goes back to the server.
    if (_retNamePolicyMap == null) {
        return null;
    }
    // Values are copied in the map's insertion order, which is the server's row order after a full
    // reload. Policies that share a name keep only the last row read, since the name is the key.
    dkCollection collbj = new DKSequentialCollection();
    int i = 0;
    Set<Entry<String, DKRetentionPolicyDefICM>> itSet = _retNamePolicyMap.entrySet();
    Iterator<Entry<String, DKRetentionPolicyDefICM>> iter = itSet.iterator();

    while (iter.hasNext()) {
      Map.Entry<String, DKRetentionPolicyDefICM> me = iter.next();
      collbj.addElement(me.getValue());
    }
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- " +"PPolicyMgmtImpICM::listRetentionPolicies() ");
    }
    return collbj;
  }

  /**
   * List all the retention policy names from the policy store.
   * 
   * @return a string array of policy names.
   * @exception DKException
   * @sample
   * <pre>
   *          {@code
   *          ...
   *          // list all of the retention policy names from the policy store.
   *          String [] policyNames = folderRetentionPolicyMgmt.listRetentionPolicyNames();	
   *          
   *          for (int i = 0; i < policyNames.length; i++)
   *              System.out.println("listRetentions::RetentionPolicy " + (i+1) + " is " + policyNames[i]);
   *          ... 
   *           }
   * </pre>     
   */
  @SuppressWarnings("unchecked")
  public String[] listRetentionPolicyNames()throws DKException, Exception
  {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ " + "PPolicyMgmtImpICM::listRetentionPolicyNames() ");
    }

    checkCached();

    // This uses the same reload rule as listRetentionPolicies, so the two methods share one cached
    // list, and a full reload by either one lets the other skip the server.
    if (_retPolicyCached == false || _allRetPolicyRetrieved == false || 
        _retNamePolicyMap == null) {
      _retNamePolicyMap = (LinkedHashMap<String, DKRetentionPolicyDefICM>) listOrRetrieveRetentionPolicy(-1, LIST_ALL_RETENTION_POLICY_NAME);
    }
   
    if (_retNamePolicyMap == null) {
        return null;
    }
    // The array is sized from the map before iterating and filled with each value's getName in
    // insertion order. An empty map gives a zero-length array, not null.
    String[] policyNames = new String[_retNamePolicyMap.size()];
    int i = 0;
    Set<Entry<String, DKRetentionPolicyDefICM>> itSet = _retNamePolicyMap.entrySet();
    Iterator<Entry<String, DKRetentionPolicyDefICM>> iter = itSet.iterator();

    while (iter.hasNext()) {
      Map.Entry<String, DKRetentionPolicyDefICM> curr = iter.next();
      policyNames[i++] = curr.getValue().getName();
    }
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::listRetentionPolicyNames() ");
    }
    return policyNames;
  }

  /**
   * List all the item types associated to the specified retention policy name.
   * 
   * @param policyName
   *          retention policy name
   * @return a collection of DKItemTypeDefICM instances.
   * @exception DKException
   * @exception DKNotExistException
   */
  public dkCollection listItemTypesByRetentionPolicy(
                                                     String policyName) throws DKNotExistException, DKException, Exception
  {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ " + "PPolicyMgmtImpICM::listItemTypesByRetentionPolicy(String) ");
    }

    // The name is resolved to a policy first because item types are requested by policy id. An
    // unknown name throws before the item type query is sent.
    DKRetentionPolicyDefICM elDefObj = retrieveRetentionPolicy(policyName);

  if (elDefObj == null) {
      String msg = PUtilICM.makeErrorMsg(7385, policyName);
      throw new DKNotExistException(msg, 7385);
    }

    // LIST_ALL_ITEM_TYPES makes the helper send ACTION_RETRIEVE_ITEM_TYPE with this id. It builds
    // a DKSequentialCollection holding one DKItemTypeDefICM per returned row, each fetched through
    // the datastore definition by item type id, or returns null when no result set comes back.
    // Item type lists are not kept in any cache map.
    dkCollection collbj = (dkCollection) listOrRetrieveRetentionPolicy(
                                                                elDefObj.getID(), LIST_ALL_ITEM_TYPES);
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::listItemTypesByRetentionPolicy(String) ");
    }
    return collbj;
  }


  /**
   * List all the item type names associated to the specified retention policy name.
   * 
   * @param policyName
   *          retention policy name
   * @return a string array of item type names.
   * @exception DKException
   * @exception DKNotExistException
   */
  public String[] listItemTypeNamesByRetentionPolicy(
                                                     String policyName) throws DKNotExistException, DKException, Exception
  {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ " + "PPolicyMgmtImpICM::listItemTypeNamesByRetentionPolicy(String) ");
    }

    DKRetentionPolicyDefICM elDefObj = retrieveRetentionPolicy(policyName);

  if (elDefObj == null) {
      String msg = PUtilICM.makeErrorMsg(7385, policyName);
      throw new DKNotExistException(msg, 7385);
    }

    dkCollection cool = (dkCollection) listOrRetrieveRetentionPolicy(
                                                              elDefObj.getID(), LIST_ALL_ITEM_TYPES);
    // Names are copied in collection order into an array sized by cardinality. For example, a
    // policy with three assigned item types gives a three-element array.
    dkIterator iter = cool.createIterator();
    String[] itemTypeNames = new String[cool.cardinality()];
    int i = 0;

    while (iter.more()) {
      DKItemTypeDefICM itemTypeObj = (DKItemTypeDefICM) iter.next();

      itemTypeNames[i++] = itemTypeObj.getName();
    }

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::listItemTypeNamesByRetentionPolicy(String) ");
    }
    return itemTypeNames;
  }

  /**
   * Retrieve a Policy Definition object given its id.
   * 
   * @param lPolicyId
   *          retention policy id.
   * @return the retention policy definition object.
   * @exception DKException
   * @sample
   * <pre>
   *          {@code
   * ...
   * // get the retention policy object using the policy id.
   * DKRetentionPolicyDefICM localPolicyObj = (DKRetentionPolicyDefICM)folderRetentionPolicyMgmt.retrieveRetentionPolicy(PolicyId);
   * ...
   *           }
   * </pre>    
   */
  public DKRetentionPolicyDefICM retrieveRetentionPolicy(
                                                         int lPolicyId) throws DKException, Exception
  {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ " + "PPolicyMgmtImpICM::retrieveRetentionPolicy(int) " + "lPolicyId=" + lPolicyId);
    }

    checkCached();
    // A cache hit needs caching on and the id present. The returned object is the same instance
    // held in both maps, so changes a caller makes to it are seen by later cached lookups.
    if (_retPolicyCached == true && _retIdPolicyMap != null && _retIdPolicyMap.containsKey(lPolicyId)) {
      DKRetentionPolicyDefICM poolDefObj = _retIdPolicyMap.get(lPolicyId);
      if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::retrieveRetentionPolicy(int) return policy in cache. name=" + poolDefObj.getName());
      }
      return poolDefObj;
    }

     new PPolicyMgmtImpICM(_ds);
    
    // RETRIEVE_RETENTION_POLICY makes the helper send ACTION_RETRIEVE_POLICY for this id. The
    // helper stores each returned row in both maps and returns the object built from the last row,
    // or null when no row or no result set comes back.
    DKRetentionPolicyDefICM poolDefObj = (DKRetentionPolicyDefICM) listOrRetrieveRetentionPolicy(
                                                                                          lPolicyId, RETRIEVE_RETENTION_POLICY);

    // A null result is returned as is; the public delete overloads turn it into
    // DKNotExistException.
    if (poolDefObj == null) {
      if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::retrieveRetentionPolicy(int) return null for policy id:" + lPolicyId);
      }
      return null;
    }
    
    // The cache bookkeeping below runs only when caching is on.
    if (_retPolicyCached == true) {
      if (_retIdPolicyMap == null || _retNamePolicyMap == null) {
        _retIdPolicyMap = new LinkedHashMap<Integer, DKRetentionPolicyDefICM>();
        _retNamePolicyMap = new LinkedHashMap<String, DKRetentionPolicyDefICM>();
      } else if (_retNamePolicyMap.containsKey(poolDefObj.getName())) {
        DKRetentionPolicyDefICM oldPolicyDefObj = _retNamePolicyMap.get(poolDefObj.getName()); 
        _retNamePolicyMap.remove(poolDefObj.getName());
        _retIdPolicyMap.remove(oldPolicyDefObj.getID());
        _allRetPolicyRetrieved = false;
      }
      // Both maps end up holding the same instance, keyed by the requested id and by the object's
      // name.
      _retIdPolicyMap.put(lPolicyId, poolDefObj);
      _retNamePolicyMap.put(poolDefObj.getName(), poolDefObj);
    }
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::retrieveRetentionPolicy(int) return policy name=" + poolDefObj.getName());
    }
    return poolDefObj;
  }

  /**
   * Retrieve a Policy Definition object given its name.
   * 
   * @param policyName
   *          retention policy name.
   * @return the retention policy definition object.
   * @exception DKException
   * @sample
   * <pre>
   *          {@code
   * ...
   * // get the retention policy object using policy Name.
   * DKRetentionPolicyDefICM localPolicyObj = (DKRetentionPolicyDefICM)folderRetentionPolicyMgmt.retrieveRetentionPolicy(policyObj.getName());
   * ...
   *           }
   * </pre>    
   */
  @SuppressWarnings("unchecked")
  public DKRetentionPolicyDefICM retrieveRetentionPolicy(
                                                         String policyName) throws DKException, Exception
  {

    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ " + "PPolicyMgmtImpICM::retrieveRetentionPolicy(String) " + "name =" + policyName);
    }
    
    checkCached();
    // A name hit needs caching on and the name present as a key; the cached instance is returned
    // directly.
    if (_retPolicyCached == true && _retNamePolicyMap != null && _retNamePolicyMap.containsKey(policyName)) {
      DKRetentionPolicyDefICM poolDefObj = _retNamePolicyMap.get(policyName);
      if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::retrieveRetentionPolicy(String) return cached policy id=" + poolDefObj.getID());
      }
      return poolDefObj;
    }

     new PPolicyMgmtImpICM(_ds);
     // On a miss the whole list is reloaded with id -1, even with caching off, so one name lookup
     // reads every policy. Both maps are replaced. When caching is on, _allRetPolicyRetrieved
     // becomes true, which later lets the list methods skip the server.
     _retNamePolicyMap = (LinkedHashMap<String, DKRetentionPolicyDefICM>)listOrRetrieveRetentionPolicy( -1,
                                                                      LIST_ALL_RETENTION_POLICY_NAME);
    // The map may be null when no result set came back. A name absent from the reloaded list also
    // gives null, which callers report as DKNotExistException.
    if (_retNamePolicyMap != null && _retNamePolicyMap.containsKey(policyName)) {
      DKRetentionPolicyDefICM poolDefObj = _retNamePolicyMap.get(policyName);
      if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::retrieveRetentionPolicy(String) id=" + poolDefObj.getID());
      }
      return poolDefObj;
    }
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::retrieveRetentionPolicy(String) return null for policy name=" + policyName);
    }
    return null;
  }


  /**
   * This method sends one policy to the stored procedure for ACTION_ADD, ACTION_UPDATE or
   * ACTION_DELETE and returns the policy id, which for an add is the one the server assigns. It
   * starts its own implicit transaction and calls commitImplicitTx in finally. It updates the
   * cache maps only after the try block completes, because every failure path throws before that
   * point.
   */
  private int definePolicy(DKRetentionPolicyDefICM policyDefObj,short sAction) throws DKException, Exception
        {
          if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ " + "PPolicyMgmtImpICM::definePolicy(DKRetentionPolicyDefICM,short)" + 
                                            ", sAction = " + sAction + " " + this);
          }
    
          if (!_icmHandle.isLSVersionEqualtoOrAbove(8, 5, 0, 0)) {
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert("CM Retention Management");
            inserts.insert(_icmHandle.getLSVersion());
            throw new DKUsageError(DKMessageICM.getMessage(7255), 7255, inserts);
          }
            
          // For ACTION_ADD the id is forced to 0, so an id left on the object, for example by an
          // earlier add, is not sent. Update and delete send the object's id unchanged.
          int lPolicyId = policyDefObj.getID();
          if (sAction == ACTION_ADD) {
            lPolicyId = 0;
          }
          String szPolicyName = policyDefObj.getName();
          String szPolicyDesc = policyDefObj.getDescription();
      
      // 0 = fixed time retention, 1 = event driven retention
      short sRetentionType = (policyDefObj.getRetentionType() == DK_ICM_RETENTION_TYPE.FIXED_TIME ? (short) 0
        : (short) 1);
      
          // Booleans are sent as shorts, 1 for true and 0 for false, and
          // getDKRetentionPolicyDefICMData reads them back the same way.
          short sIsRetentionEnabled = (policyDefObj.isRetentionEnabled() ? (short) 1 : (short) 0);
          int iRetentionTimePeriod = policyDefObj.getRetentionTimePeriod();
          // Time units go through convertTimeUnit(DK_ICM_POLICY_TIME_UNIT); for example, MONTH is
          // sent as 1. A null unit makes that switch throw NullPointerException. That happens
          // before the try below, so the public caller's catch wraps it.
          short sRetentionTimeUnit = convertTimeUnit(policyDefObj.getDefaultRetentionTimeUnit());
          short sIsExpirationEnabled = (policyDefObj.isExpirationEnabled() ? (short) 1 : (short) 0);
      
          int iExpirationTimePeriod = policyDefObj.getExpirationTimePeriod();
          short sExpirationTimeUnit = convertTimeUnit(policyDefObj.getDefaultExpirationTimeUnit());
          // The expiration action and the delete-expired-items settings are read here for every
          // action, but they are sent only for add and update.
          DK_ICM_EXPIRATION_ACTION_TYPE eAutoDeleteAction = policyDefObj.getExpirationAction();
          boolean bDeleteExpiredItemsForceCheckInEnabled = policyDefObj.isDeleteExpiredItemsForceCheckInEnabled();
          int deleteExpiredItemsMaxDuration = policyDefObj.getDeleteExpiredItemsMaximumDuration();
          int deleteExpiredItemsMaxRows = policyDefObj.getDeleteExpiredItemsMaximumRows();
          int deleteExpiredItemsCommitCount = policyDefObj.getDeleteExpiredItemsCommitCount();
          String strDeleteExpiredItemsScheduleInfo = policyDefObj.getDeleteExpiredItemsScheduleInformation();
    
          CallableStatement stmt = null;
      
          // The language code comes from the connect handle and is sent with add and update
          // requests.
          String szLanguageCode = _icmHandle.languageCode();
          PTxManagerICM txMgr = _ds.txManager();
          try {
              txMgr.startImplicitTx();
              if (logger.isEnabled_debug()) {
                StringBuffer lebuff = new StringBuffer(800);
                lebuff.append("   PPolicyMgmtImpICM::::definePolicy(DKRetentionPolicyDefICM,short)").append(", sAction ").append(sAction).append(
                                                                                                      ", lPolicyID = ").append(lPolicyId).append(", szLanguageCode = ").append(
                                                                                                                                                                     szLanguageCode).append(
                                                                                                                                                                                            ", szPolicyName = ").append(
                                                                                                                                                                                                                        szPolicyName).append(
                                                                                                                                                                                                                                             ", szPolicyDesc = ").append(
                                                                                                                                                                                                                                                                         szPolicyDesc).append(
                                                                                                                                                                                                                                                                                                  ", sRetentionType = ").append(
                                                                                                                                                                                                                                                                                                                                sRetentionType).append(
                                                                                                                                                                                                                                                                                                                                                             ", sIsRetentionEnabled = ").append(
                                                                                                                                                                                                                                                                                                                                                                                                sIsRetentionEnabled).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                            ", iRetentionTimePeriod = ").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                    iRetentionTimePeriod).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                 ", sRetentionTimeUnit = ").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                   sRetentionTimeUnit).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                              ", sIsExpirationEnabled = ").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                  sIsExpirationEnabled).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                               ", iExpirationTimePeriod = ").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        iExpirationTimePeriod).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                     ", sExpirationTimeUnit = ").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                  sExpirationTimeUnit).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                             ", eAutoDeleteAction = ").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        eAutoDeleteAction).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                       ", bDeleteExpiredItemsForceCheckInEnabled = ").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                             bDeleteExpiredItemsForceCheckInEnabled).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                  ", deleteExpiredItemsMaxDuration = ").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                        deleteExpiredItemsMaxDuration).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                 ", deleteExpiredItemsMaxRows = ").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                               deleteExpiredItemsMaxRows).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                              ", deleteExpiredItemsCommitCount = ").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                             deleteExpiredItemsCommitCount).append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                            ", strDeleteExpiredItemsScheduleInfo = ").append(
                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                                           strDeleteExpiredItemsScheduleInfo);
                logger.debug(lebuff.toString());
    }
            // The connection is fetched anew on each call from the datastore's "ICM" handle and
            // stored in the con field. The cast to PConnectionICM is needed for prepareCallByName.
            con = (Connection) _ds.handle("ICM").handle();
            PConnectionICM con2 = (PConnectionICM)con;
        // Writes and reads call the same stored procedure name; the action code stored below tells
        // the two kinds of request apart.
        stmt = con2.prepareCallByName(ICM8_DEFINE_POLICY,
                                      PDBCallSpecICM.callSpec);
          PSpParmICM parms = new PSpParmICM(stmt, _icmHandle, true);
          // Parameter 10 carries the policy id in, and for ACTION_ADD the server's new id is read
          // back from it after the call.
          stmt.registerOutParameter(10, Types.INTEGER);
          // The action code is stored before the field block, so delete requests, which skip that
          // block, still carry it.
          parms.store((short) 15, sAction);
          stmt.setInt(10, lPolicyId);
          
          // Only add and update send the policy fields; a delete names the policy by the id in
          // parameter 10 alone.
          if (sAction == ACTION_ADD || sAction == ACTION_UPDATE) {
            parms.store((short) 57, szLanguageCode);
            parms.store((short) 276, szPolicyName);
            parms.store((short) 277, szPolicyDesc);
            parms.store((short) 278, sRetentionType);
            parms.store((short) 279, sIsRetentionEnabled);
            parms.store((short) 230, iRetentionTimePeriod);
            parms.store((short) 229, sRetentionTimeUnit);
            parms.store((short) 280, sIsExpirationEnabled);
            parms.store((short) 230, iExpirationTimePeriod);
            parms.store((short) 229, sExpirationTimeUnit);
            // Only AUTO_DELETE is sent as 1; every other expiration action, NO_ACTION among them,
            // is sent as 0, which matches how column 11 is read back.
            if (eAutoDeleteAction == DK_ICM_EXPIRATION_ACTION_TYPE.AUTO_DELETE){
              parms.store((short) 281, (short)1);
            }
            else{
              parms.store((short) 281, (short)0);
            }          
            // Bit 0 of flags carries the force check-in setting. Because flags starts at 0, the
            // value sent is 1 when the setting is enabled and 0 otherwise. The reader tests the
            // same bit in column 12.
            int flags = 0;
            if (bDeleteExpiredItemsForceCheckInEnabled)
              flags = flags | 0x1;
            else
              flags = flags & (~0x1);
            parms.store((short) 292, flags);
            parms.store((short) 293, deleteExpiredItemsMaxDuration);
            parms.store((short) 29, deleteExpiredItemsCommitCount);
            parms.store((short) 294, deleteExpiredItemsMaxRows);
            parms.store((short) 295, strDeleteExpiredItemsScheduleInfo);
          }
      
          parms.setLobParameters(11);
          
          _ds.callSP(parms);
          // A zero return code means success. Any other code becomes an exception below, carrying
          // the SQL state from the parameters and the server code.
          int _out_rc = parms.returnCode();
          if (_out_rc != 0) {
            String sqlState = parms.getState();
            
            // Return codes 7010 and 7027 become DKAlreadyExistException 7384, and 7757 becomes
            // DKAlreadyExistException 7386. These are tested before the action, so they apply to
            // update and delete as well as add. Other codes give DKException 7380 for an add, 7382
            // for an update and 7381 for a delete, each with the policy name appended.
            if (_out_rc == 7010 || _out_rc == 7027){
              throw new DKAlreadyExistException(
                              DKMessageICM.getMessage(7384, _out_rc) + " Policy NAME = " + szPolicyName, 7384, sqlState, _out_rc);
            }
            else if (_out_rc == 7757){
              throw new DKAlreadyExistException(
                              DKMessageICM.getMessage(7386, _out_rc) + " Policy NAME = " + szPolicyName, 7386, sqlState, _out_rc);
            }
            else if (sAction == ACTION_ADD)
              throw new DKException(
                        DKMessageICM.getMessage(7380, _out_rc) + " Policy NAME = " + szPolicyName,
                        7380, sqlState, _out_rc);
            else if (sAction == ACTION_UPDATE)
              throw new DKException(
                    DKMessageICM.getMessage(7382, _out_rc) + " Policy NAME = " + szPolicyName,
                    7382, sqlState, _out_rc);
            else if (sAction == ACTION_DELETE)
              throw new DKException(
                    DKMessageICM.getMessage(7381, _out_rc) + " Policy NAME = " + szPolicyName,
                    7381, sqlState, _out_rc);
         }        
        // Only an add reads the output id. It is written back to policyDefObj so that the caller's
        // object and the cache entries carry the new id.
        if (sAction == ACTION_ADD){
            lPolicyId = stmt.getInt(10);
            policyDefObj.setID(lPolicyId);
            if (logger.isEnabled_debug()) logger.debug(" PPolicyMgmtImpICM::definePolicy(DKRetentionPolicyDefICM,int), policy id for added  - " + "lPolicyID : " + lPolicyId);
          }
      
        } catch (Exception e1) {      
          // DKException subclasses pass through with their reason codes. Any other exception, such
          // as an SQLException from reading the output parameter, is logged, printed and wrapped
          // in a DKException with the same message.
          if (e1 instanceof DKException)
            throw (DKException)e1;
          else {
            logger.error(PDKLogUtil.format_msg_exception(e1));
            e1.printStackTrace();
            DKException ee = new DKException(e1.getMessage());
            throw ee;
          }
        } finally {
          // The statement is closed and commitImplicitTx is called whether the call succeeded or
          // threw, matching the startImplicitTx at the top of the try. Failures still reach the
          // caller, whose own catch rolls back its outer implicit transaction.
          closeStatement(stmt);
          txMgr.commitImplicitTx();
        }      
        
        // This is reached only after a successful call. An add puts the caller's object itself
        // into both maps, under its new id and its name.
        if (sAction == ACTION_ADD){
          _retNamePolicyMap.put(policyDefObj.getName(), policyDefObj);
          _retIdPolicyMap.put(policyDefObj.getID(), policyDefObj);
        }
        else if (sAction == ACTION_UPDATE) {
          // An update first removes the cached object found under this id, using that object's own
          // id and name. If its cached name differs from the current one, the old name key goes
          // too. The caller's object is then stored under its id and current name. When no id map
          // exists, both maps are created first.
          if (_retIdPolicyMap != null && _retIdPolicyMap.containsKey(policyDefObj.getID())) {
            DKRetentionPolicyDefICM oldPolicyDefObj = _retIdPolicyMap.get(policyDefObj.getID());
            _retIdPolicyMap.remove(oldPolicyDefObj.getID());
            _retNamePolicyMap.remove(oldPolicyDefObj.getName());
          } else if (_retIdPolicyMap == null){
            _retIdPolicyMap = new LinkedHashMap<Integer, DKRetentionPolicyDefICM>();
            _retNamePolicyMap = new LinkedHashMap<String, DKRetentionPolicyDefICM>();
          } 
            _retIdPolicyMap.put(policyDefObj.getID(), policyDefObj);
            _retNamePolicyMap.put(policyDefObj.getName(), policyDefObj);
        }
        else if (sAction == ACTION_DELETE){
          // A delete drops a cached entry only when its id is in the id map. The name removed is
          // the cached object's name, which need not match the name on policyDefObj.
          if (_retIdPolicyMap != null && _retIdPolicyMap.containsKey(policyDefObj.getID())) {
            DKRetentionPolicyDefICM oldPolicyDefObj = _retIdPolicyMap.get(policyDefObj.getID());
            _retIdPolicyMap.remove(oldPolicyDefObj.getID());
            _retNamePolicyMap.remove(oldPolicyDefObj.getName());
          } 
        }
        
        if (logger.isEnabled_trace_entry_exit()) {
          logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::definePolicy(DKRetentionPolicyICM,short), return lPolicyId = " + lPolicyId + " " + this);
        }
        return lPolicyId;
    }

  /**
   * This method runs a read request and shapes the rows by sCaller. LIST_ALL_RETENTION_POLICY_NAME
   * or LIST_ALL_RETENTION_POLICY_ID with id -1 rebuild both maps and return one of them.
   * RETRIEVE_RETENTION_POLICY returns a single policy. LIST_ALL_ITEM_TYPES returns a collection of
   * item type definitions. The return type is Object, so each caller casts to the type it asked
   * for.
   */
  private Object listOrRetrieveRetentionPolicy(int lPolicyId, short sCaller) throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit()) {
      logger.trace_entry_exit("+ " + "PPolicyMgmtImpICM::listOrRetrieveRetentionPolicy(int,short): " + 
                                                  "-> lPolicyId = " + lPolicyId + ", sCaller = " + sCaller + 
                                                  " " + this);
             }

    CallableStatement   stmt  = null;
    ResultSet rset = null;

   // sAction stays 0 when sCaller matches no case in the first switch.
   short sAction = 0;

    // This is the same version gate as in definePolicy. Reads started from the public lookups,
    // which open no transaction of their own, are refused here before any statement is prepared.
    if (!_icmHandle.isLSVersionEqualtoOrAbove(8, 5, 0, 0)){
           DKLogMessageInserts inserts = new DKLogMessageInserts();
          inserts.insert("CM Retention Management");
            inserts.insert(_icmHandle.getLSVersion());
            throw new DKUsageError(DKMessageICM.getMessage(7255), 7255, inserts);
        }

          Object ret = null;
          PTxManagerICM txMgr = _ds.txManager();

          try {
            txMgr.startImplicitTx();
            con = (Connection) _ds.handle("ICM").handle();
      PConnectionICM con2 = (PConnectionICM)con;
        stmt = con2.prepareCallByName(ICM8_DEFINE_POLICY,PDBCallSpecICM.callSpec);
      
          PSpParmICM parms = new PSpParmICM(stmt, _icmHandle, true);
          // The id is -1 for full listings and a policy id otherwise; unlike definePolicy, no
          // output is registered or read from this parameter.
          stmt.setInt(10, lPolicyId);
            // All four policy selectors send ACTION_RETRIEVE_POLICY and only LIST_ALL_ITEM_TYPES
            // sends ACTION_RETRIEVE_ITEM_TYPE. The second switch below then uses sCaller, not the
            // action, to decide how rows are read.
            switch (sCaller) {
                case LIST_ALL_RETENTION_POLICY_NAME:
                case LIST_ALL_RETENTION_POLICY_ID:
                case LIST_ALL_RETENTION_POLICY_DEF:
                case RETRIEVE_RETENTION_POLICY:
                    sAction = ACTION_RETRIEVE_POLICY;
                    break;
                case LIST_ALL_ITEM_TYPES:
                    sAction = ACTION_RETRIEVE_ITEM_TYPE;
                    break;
            }

        parms.store((short) 15, sAction);
            // A read request stores only the action code and the language code; the id goes in
            // parameter 10.
            parms.store((short) 57, _icmHandle.languageCode());
            parms.setLobParameters(11);

          if (logger.isEnabled_debug()) {
            StringBuffer lebuff = new StringBuffer(800);
              lebuff.append("   PPolicyMgmtImpICM::listOrRetrieveRetentionPolicy(int,short), ").append(
                                                                                                    "lPolicyId=").append(lPolicyId).append(",  sAction = ").append(sAction);
              logger.debug(lebuff.toString());
            }

            // callSP reports whether a result set is available. The return code is checked first,
            // and any nonzero code becomes DKException 7383 whatever sCaller is.
            boolean hasSets = _ds.callSP(parms);
            int _out_rc = parms.returnCode();

          if (_out_rc != 0) {
              String sqlState = parms.getState();
              throw new DKException(DKMessageICM.getMessage(7383, _out_rc),
                                                          7383, sqlState, _out_rc);
            }

            rset = null;
            dkCollection coll = null;
            DKRetentionPolicyDefICM retentionDefObj = null;

            if (hasSets) {

                rset = stmt.getResultSet();
                switch (sCaller) {
              case LIST_ALL_RETENTION_POLICY_NAME:
              case LIST_ALL_RETENTION_POLICY_ID:
                // With id -1 both maps are replaced, not merged, so any cached policy missing from
                // the returned rows is dropped. The rows are stored in server order, and a later
                // row with the same name replaces an earlier one in the name map.
                if (lPolicyId == -1) {
                    _retNamePolicyMap = new LinkedHashMap<String, DKRetentionPolicyDefICM>();
                    _retIdPolicyMap = new LinkedHashMap<Integer, DKRetentionPolicyDefICM>();
                    while (rset.next()) {
                        DKRetentionPolicyDefICM poolDefObj = getDKRetentionPolicyDefICMData(rset);
                       _retNamePolicyMap.put(poolDefObj.getName(), poolDefObj);
                       _retIdPolicyMap.put(poolDefObj.getID(), poolDefObj);
                    } 
                    closeStatementAndResultSet(stmt, rset);
                    txMgr.commitImplicitTx();

                logger.trace("- listOrRetrieveRetentionPolicy(int, short)");
                    
                    // The full-list flag is set only when caching is on, so with caching off every
                    // list call still goes to the server.
                    if (_retPolicyCached == true) _allRetPolicyRetrieved = true;
                    // The two selectors differ only in which map they return; both maps are filled
                    // either way.
                    if (sCaller == LIST_ALL_RETENTION_POLICY_NAME) {
                      if (logger.isEnabled_trace_entry_exit()) {
                        logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::listOrRetrieveRetentionPolicy(int, short) return _retNamePolicyMap.size=" + _retNamePolicyMap.size() + " " + this);
                      }
                      return _retNamePolicyMap;
                    }
                    else {
                      if (logger.isEnabled_trace_entry_exit()) {
                        logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::listOrRetrieveRetentionPolicy(int, short) return _retIdPolicyMap.size=" + _retIdPolicyMap.size() + " " + this);
                      }
                      return _retIdPolicyMap;
                    }
                }
                // a single policy id: read it like a retrieve
              case RETRIEVE_RETENTION_POLICY:
                // Maps are created here only when caching is on. Each row is then put into both
                // maps, so a single retrieve adds to the cache without clearing it and without
                // touching _allRetPolicyRetrieved. When several rows come back, the object from
                // the last row is returned.
                if (_retPolicyCached == true && (_retNamePolicyMap == null || _retIdPolicyMap == null)) {
                    _retNamePolicyMap = new LinkedHashMap<String, DKRetentionPolicyDefICM>();
                    _retIdPolicyMap = new LinkedHashMap<Integer, DKRetentionPolicyDefICM>();
                }
                    while (rset.next()) {
                  retentionDefObj = getDKRetentionPolicyDefICMData(rset);                  
                        _retNamePolicyMap.put(retentionDefObj.getName(), retentionDefObj);
                        _retIdPolicyMap.put(retentionDefObj.getID(), retentionDefObj);
                  }                 
                    closeStatementAndResultSet(stmt, rset);
                    txMgr.commitImplicitTx();
                    if (logger.isEnabled_trace_entry_exit()) {
                      if (retentionDefObj != null) logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::listOrRetrieveRetentionPolicy(int, short) retrieve policy id=" + retentionDefObj.getID() + " name=" + retentionDefObj.getName() + " " + this);
                      else logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::listOrRetrieveRetentionPolicy(int, short) retrieve policy null " + this);
                    }
                    return retentionDefObj;
                    
              case LIST_ALL_ITEM_TYPES:
                  // Column 1 holds the item type id and column 2 the policy id. Only the item type
                  // id is used, to fetch the full DKItemTypeDefICM from the datastore definition,
                  // and count feeds only the trace message.
                  DKDatastoreDefICM ddo = (DKDatastoreDefICM)_ds.datastoreDef();
                  coll = new DKSequentialCollection();
                  int count = 0;
                    while (rset.next()) {
                        count++;
                        int itemTypeId = rset.getInt(1);
                        int policyID = rset.getInt(2);
                  if (logger.isEnabled_debug()) logger.debug("   PPolicyMgmtImpICM::listOrRetrieveRetentionPolicy itemTypeId=" +itemTypeId + " policyId" + policyID);
                        
                        DKItemTypeDefICM itemTypObj = (DKItemTypeDefICM)ddo.retrieveEntity(itemTypeId);
                        coll.addElement(itemTypObj);
                    }
                    closeStatementAndResultSet(stmt, rset);
                    txMgr.commitImplicitTx();
                    if (logger.isEnabled_trace_entry_exit()) {
                      logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::listOrRetrieveRetentionPolicy(int, short) return " + count + " item type(s)" + this);
                    }
                    return coll;
              default:
                if (logger.isEnabled_trace_entry_exit()) {
                  logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::listOrRetrieveRetentionPolicy(int, short) invalid caller option" + this);
                }
                return null;
            }

        } // end of if (hasSets)
      else if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit("- " + "PPolicyMgmtImpICM::listOrRetrieveRetentionPolicy(int, short) invalid caller option" + this);
      }

      // This is reached when callSP gives no result set. The statement is closed, the implicit
      // transaction committed and null returned, which the list methods pass on as a null list.
      closeStatementAndResultSet(stmt, rset);
      txMgr.commitImplicitTx();
      return null;

        } catch (Exception e1) {
              // The cleanup matches the success path, closing the statement and result set and
              // then calling commitImplicitTx, before the exception is rethrown or wrapped as in
              // definePolicy.
              closeStatementAndResultSet(stmt, rset);
              txMgr.commitImplicitTx();

            if (e1 instanceof DKException) {
                throw (DKException) e1;
            }
            else {
                logger.error(PDKLogUtil.format_msg_exception(e1));
              DKException ee = new DKException(e1.getMessage());
                throw ee;
            }
        }
    }

 /**
  * This method builds one policy from the current row, reading columns 1 to 16 by position; the
  * caller advances the cursor. The encoding reverses what definePolicy sends. For example, a row
  * with column 4 = 1, column 7 = 2 and column 11 = 0 gives EVENT_DRIVEN, a WEEK retention unit and
  * NO_ACTION.
  */
 private DKRetentionPolicyDefICM getDKRetentionPolicyDefICMData(ResultSet rset) throws SQLException, DKException, Exception {
    DKRetentionPolicyDefICM retentionDefObj = new DKRetentionPolicyDefICM();
    
    retentionDefObj.setID(rset.getInt(1));
    retentionDefObj.setName(rset.getString(2));
    retentionDefObj.setDescription(rset.getString(3));
    // Any nonzero value in column 4 counts as EVENT_DRIVEN; only 0 gives FIXED_TIME.
    retentionDefObj.setRetentionType(rset.getShort(4) == 0 ? DK_ICM_RETENTION_TYPE.FIXED_TIME : DK_ICM_RETENTION_TYPE.EVENT_DRIVEN);
    // Only exactly 1 means enabled; 0 and any other value read as false, and the same rule applies
    // to column 8.
    retentionDefObj.setRetentionEnabled(rset.getShort(5) == 1);
    retentionDefObj.setRetentionTimePeriod(rset.getInt(6));
    retentionDefObj.setDefaultRetentionTimeUnit(convertTimeUnit(rset.getShort(7)));
    retentionDefObj.setExpirationEnabled(rset.getShort(8) == 1);
    retentionDefObj.setExpirationTimePeriod(rset.getInt(9));
    retentionDefObj.setDefaultExpirationTimeUnit(convertTimeUnit(rset.getShort(10)));
    // Column 11 maps to AUTO_DELETE only for 1; anything else becomes NO_ACTION, matching the 1 or
    // 0 that definePolicy sends.
    if (rset.getShort(11) == 1)
      retentionDefObj.setExpirationAction(DK_ICM_EXPIRATION_ACTION_TYPE.AUTO_DELETE);
    else
      retentionDefObj.setExpirationAction(DK_ICM_EXPIRATION_ACTION_TYPE.NO_ACTION);

    // Only bit 0 of column 12 is tested, so other bits are ignored; a value of 3 still means force
    // check-in is enabled.
    if ((rset.getShort(12) & 0x1) > 0)
      retentionDefObj.setDeleteExpiredItemsForceCheckInEnabled(true);
    else
      retentionDefObj.setDeleteExpiredItemsForceCheckInEnabled(false);
    // Columns 13, 14 and 15 hold the maximum duration, the commit count and the maximum rows, and
    // column 16 the schedule text, each copied without checks.
    retentionDefObj.setDeleteExpiredItemsMaximumDuration(rset.getInt(13));
    retentionDefObj.setDeleteExpiredItemsCommitCount(rset.getInt(14));
    retentionDefObj.setDeleteExpiredItemsMaximumRows(rset.getInt(15));
    retentionDefObj.setDeleteExpiredItemsScheduleInformation(rset.getString(16));
    // The long debug line is built only when debug logging is on, so normal reads do no string
    // building for it.
    if (logger.isEnabled_debug()){
      StringBuffer lebuff = new StringBuffer(800);
      lebuff.append("   PPolicyMgmtImpICM::getDKRetentionPolicyDefICMData(ResultSet), ").append("id=").append(retentionDefObj.getID()).append(", name=").append(retentionDefObj.getName()).append(", desc=").append(retentionDefObj.getDescription()).append(", retType=").append(retentionDefObj.getRetentionType()).append(", retEnabled=").append(retentionDefObj.isRetentionEnabled()).append(", retPeriod=").append(retentionDefObj.getRetentionTimePeriod()).append(", retUnit=").append(retentionDefObj.getDefaultRetentionTimeUnit()).append(", expEnabled=").append(retentionDefObj.isExpirationEnabled()).append(", expPeriod=").append(retentionDefObj.getExpirationTimePeriod()).append(", expUnit=").append(retentionDefObj.getDefaultExpirationTimeUnit()).append(", ExpirationAction=").append(retentionDefObj.getExpirationAction()).append(", DeleteExpiredItemsForceCheckInEnabled=").append(retentionDefObj.isDeleteExpiredItemsForceCheckInEnabled()).append(", DeletExpiredItemsMaximumDuration=").append(retentionDefObj.getDeleteExpiredItemsMaximumDuration()).append(", DeleteExpiredItemsCommitCount=").append(retentionDefObj.getDeleteExpiredItemsCommitCount()).append(", DeleteExpiredItemsMaximumRows=").append(retentionDefObj.getDeleteExpiredItemsMaximumRows()).append(", DeleteExpiredItemsScheduleInformation=").append(retentionDefObj.getDeleteExpiredItemsScheduleInformation());          
      logger.debug(lebuff.toString());
    }
    return retentionDefObj;
  }
  
  // server time unit codes: 0 = year, 1 = month, 2 = week, 3 = day
  private short convertTimeUnit(DK_ICM_POLICY_TIME_UNIT tUnit){
      // Any other enum constant falls to the default and is sent as 0, the same as YEAR. Switching
      // on a null enum throws NullPointerException, so tUnit must not be null. Example: WEEK gives
      // 2, and convertTimeUnit((short) 2) gives WEEK back.
      switch(tUnit){
          case DAY:      return 3;
          case WEEK:    return 2;
          case MONTH:    return 1;
          case YEAR:    return 0;
          default: return 0;
      }
  }
  
  private DK_ICM_POLICY_TIME_UNIT convertTimeUnit(short tUnit){
      // Codes outside 0 to 3, for example 7, read back as YEAR, so an unknown code from the server
      // is accepted rather than rejected.
      switch(tUnit){
          case 3:      return DK_ICM_POLICY_TIME_UNIT.DAY;
          case 2:     return DK_ICM_POLICY_TIME_UNIT.WEEK;
          case 1:    return DK_ICM_POLICY_TIME_UNIT.MONTH;
          case 0:     return DK_ICM_POLICY_TIME_UNIT.YEAR;
          default: return DK_ICM_POLICY_TIME_UNIT.YEAR;
      }
  }
  
  /**
   * The public operations call this method before they touch the cache, so a change to the
   * datastore option takes effect on the next call. It only sets _retPolicyCached and leaves the
   * maps as they are. A non-Integer option value throws DKUsageError 313, and any integer other
   * than 0 or 1 throws DKUsageError 314.
   */
  @Override
  public void checkCached() throws DKException, Exception
  {
    try
    {
      // option 79 turns retention policy caching on (1) or off (0)
      Object obj = _ds.getOption(79);
      
      if (!(obj instanceof Integer))
      {
         throw new DKUsageError(DKMessage.getMessage(313),
                     313);
      }

      int setting = ((Integer) obj).intValue();
   
      if ((setting != 1) && (setting != 0)) {
        throw new DKUsageError(DKMessage.getMessage(314),
                     314);
      }
         
      if (setting == 1)
        _retPolicyCached = true;
      else
        _retPolicyCached = false;
      
    }
    catch (DKException dke)
    {
      // Errors are printed to standard error and then rethrown unchanged, so callers get the
      // original exception object.
      dke.printStackTrace();
      throw dke;
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      throw ex;
    }
  }

  /**
   * This method empties both maps in place, keeping the same map objects, and clears the full-list
   * flag so the next list call reloads from the server. _retPolicyCached is not changed, and a
   * null map is skipped.
   */
  @Override
  public void clearCache() {
    if (_retNamePolicyMap != null)
      _retNamePolicyMap.clear();
    if (_retIdPolicyMap != null)
      _retIdPolicyMap.clear();
    _allRetPolicyRetrieved = false;
  }

  /**
   * Close errors are swallowed so that cleanup in a finally block cannot replace the result or
   * exception already under way. A null statement is skipped.
   */
  private void closeStatement(CallableStatement stm) throws Exception {
    try {
      if (stm != null) {
        stm.close();
      }
    } catch (Exception e2) {
    }
  }

  /**
   * The statement is closed before the result set, and either is skipped when null. Both closes
   * sit in one try, and any close error is swallowed.
   */
  private void closeStatementAndResultSet(CallableStatement stm, ResultSet rs) throws Exception {
    try {
      if (stm != null) {
        stm.close();
      }
      if (rs != null) {
        rs.close();
      }
    } catch (Exception e2) {
    }
  }

  // Datastore
  private DKDatastoreICM  _ds               = null;

  // name of this extended behavior.
  private String          _extName          = "PPolicyMgmtImpICM";
  /**
   * Set once in the constructor and used for every isLSVersionEqualtoOrAbove check, for the
   * language code and for each PSpParmICM built for a call.
   */
  private PConnectHandleICM  _icmHandle;
  
  private dkLog logger = (new PLogAccessorICM(_ds, "com.ibm.mm.sdk.server.PPolicyMgmtImpICM")).getLogger();

  // Connection handle: obtained from the datastore,
  // used for invoking the stored procedure.
  private Connection con = null;
  /**
   * These are the action codes stored as the first field of each request. Codes 1 to 3 are used by
   * definePolicy for writes, and codes 4 and 13 by listOrRetrieveRetentionPolicy for reads.
   */
  private static final short ACTION_ADD               = (short) 1;
  private static final short ACTION_UPDATE            = (short) 2;
  private static final short ACTION_DELETE            = (short) 3;
  private static final short ACTION_RETRIEVE_POLICY   = (short) 4;
  private static final short ACTION_RETRIEVE_ITEM_TYPE= (short) 13;
 
  /**
   * One stored procedure name serves both the write path and the read path; only the action code
   * differs.
   */
  private static final String ICM8_DEFINE_POLICY        = "ICMDEFINEPOLICY";

  /**
   * These selectors are passed as sCaller to listOrRetrieveRetentionPolicy. They stay inside this
   * class and are never sent to the server, which receives the action code derived from them.
   */
  private static final short LIST_ALL_RETENTION_POLICY_NAME         = 1;
  private static final short LIST_ALL_RETENTION_POLICY_ID           = 2;
  private static final short LIST_ALL_RETENTION_POLICY_DEF          = 3;     
  private static final short RETRIEVE_RETENTION_POLICY              = 4;
  private static final short LIST_ALL_ITEM_TYPES          = 5;


  private PLSUtilICM LSUtil;

  /**
   * The two maps are two views of one cache. Every path that adds an object puts the same instance
   * here under its name and in _retIdPolicyMap under its id, and the removal paths remove from
   * both. LinkedHashMap keeps the server's row order for the list methods. Both maps start empty.
   * Either can later be replaced or recreated, and a list call that got no result set can set the
   * name map to null.
   */
  private LinkedHashMap<String, DKRetentionPolicyDefICM> _retNamePolicyMap = new LinkedHashMap<String, DKRetentionPolicyDefICM>();
  private LinkedHashMap<Integer, DKRetentionPolicyDefICM> _retIdPolicyMap = new LinkedHashMap<Integer, DKRetentionPolicyDefICM>();
  private boolean lsVerQualifies = false;
  private boolean lsVer85OrHigher = false;
  
  /**
   * Starts true and is overwritten from the datastore option on each checkCached call; when false,
   * lookups skip the cache and list calls always reload.
   */
  private boolean _retPolicyCached = true;
  /**
   * Becomes true only after a full reload with caching on. clearCache clears it, and so does
   * retrieveRetentionPolicy(int) when it stores again a policy fetched from the server.
   */
  private boolean _allRetPolicyRetrieved = false;
  
}
