/*
 * Shared base for the item create, read, update and delete classes. The constructor binds a
 * datastore and a transaction manager, and subclasses then use the helpers to run stored
 * procedures, turn reason and SQL return codes into typed exceptions, resolve view definitions and
 * component type ids, and read or stamp system properties such as the ACL name, timestamps and
 * user ids on DDOs. An implicit transaction is opened with startImplicitTransaction and closed
 * with commitImplicitTransaction or rollbackImplicitTransaction, which share a flag. ACL names are
 * cached per instance once looked up. Part and child collections can be emptied and switched into
 * tracking mode so that later changes are recorded from a clean list.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDataObjectAlreadyExists;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeDefICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is an abstract class that should be extended by the CRUD classes.
 * It provides common member data/functions that should be leveraged by all
 * CRUD classes.
 */
public abstract class dkAbstractItemCRUDICM implements DKConstantICM, DKMessageIdICM
{
   /**
    * Datastore cast from the constructor argument; its string form prefixes every trace line here,
    * and its datastoreName goes into each PID built by setPidInDDO.
    */
   protected DKDatastoreICM dsICM;
   /**
    * Definition source used by getRootEntity and getComponentTypeId to retrieve item and component
    * type views.
    */
   protected DKDatastoreDefICM dsDefICM;
   /**
    * Extension used to translate ACL names to codes and codes back to names.
    */
   protected PDatastoreDefExtICM dsExtICM;

   private  boolean fdebug = true;

   protected Connection conn;
   /**
    * Low-level connect handle unwrapped from the datastore at construction.
    */
   protected PConnectHandleICM icmHandle;
   /**
    * Transaction manager for implicit transactions; it is also handed to linkCRUD, so link work
    * uses the same manager.
    */
   protected PTxManagerICM txMgr;
   protected PLinkCRUDICM linkCRUD ;
   /**
    * clearAndSetChildCollectionTracking casts every element to DKChildCollection, so only such
    * collections may be added here.
    */
   protected Vector vChildCollection;

   // Cache of ACL names keyed by ACL code
   private Hashtable aclNames = new Hashtable();

   /**
    * Set by startImplicitTransaction and cleared by commit and rollback; rollback calls the
    * manager only while this is true.
    */
   private boolean txStarted = false;


   //The logger for this class
   protected static dkLog logger = DKLogAccessor.getInstance(dkAbstractItemCRUDICM.class.getName());
   private String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;
   /**
    * Shared scratch buffer for trace text; users must reset it with setLength(0) after logging, or
    * later messages carry old text.
    */
   protected StringBuffer trcBuf = new StringBuffer(); //Used for trace messages

   /**
    * Prefixes that isSystemAttribute matches with a case-sensitive startsWith.
    */
   private static final String SYSTEMROOTATTRIBUTES = "SysRootAttrs";
   private static final String SYSTEMCHILDATTRIBUTES = "SysChildAttrs";

   protected static final int ICM_STRUCT_COMPTYPEINFO = 1018;
   protected static final int ICM_STRUCT_COMPONENT = 1014;
   protected static final int ICM_STRUCT_ATTRIBUTE = 1003;
   protected static final int ICM_STRUCT_CHILDTYPE = 1013;

   ////////////////////////////////////////////////////////////////////////////
   //                      Constructors                                      //
   ////////////////////////////////////////////////////////////////////////////
   /**
    * Constructor to create a dkAbstractItemCRUD instance.<p>
    * This is an abstract class  to be extended by the various ICM middleware
    * CRUD classes.  It provides common member data/functions that should be
    * leveraged.
    *
    * @param ds The datastore to connect to.
    * @param ptmICM the PTxManagerICM object
    */
   public dkAbstractItemCRUDICM(dkDatastore ds, PTxManagerICM ptmICM)
                                   throws DKUsageError, DKException, Exception
   {
      // Both arguments are required; the casts below also need ds to be a DKDatastoreICM whose
      // definition is a DKDatastoreDefICM, or a ClassCastException follows.
      if (ptmICM == null || ds == null)
         throw new DKUsageError(DKMessage.getMessage(385), 385);


      dsICM = (DKDatastoreICM)ds;
      dsDefICM = (DKDatastoreDefICM) ds.datastoreDef();
      // Extension looked up by name; getACLCode and getACLName depend on it being present.
      dsExtICM = (PDatastoreDefExtICM)(ds.getExtension("PDatastoreDefImpICM"));

      // Unwraps the handle registered under "DSICM" on the datastore.
      icmHandle = (PConnectHandleICM)dsICM.handle("DSICM").handle();
      txMgr = ptmICM;
      linkCRUD = new PLinkCRUDICM(dsICM, false, ptmICM);

      vChildCollection = new Vector();

   }


   ////////////////////////////////////////////////////////////////////////////
   //                      Methods special to document parts                 //
   ////////////////////////////////////////////////////////////////////////////
   protected void clearAndSetChildCollectionTracking(boolean isTracking)
            throws DKUsageError
   {
      // For each child collection the recorded item list is dropped before tracking is set, so the
      // new tracking state starts from an empty list.
      DKChildCollection coll = null;
      for (int i = 0; i < vChildCollection.size(); ++i)
      {
         coll = (DKChildCollection)vChildCollection.get(i);
         coll.deleteItemList();
         coll.setTracking(isTracking);
      }
   }

   /**
    * Clears both the data-changed and property-changed flags on every DDO in v; each element must
    * be a DKDDO or the cast fails.
    */
   protected void resetDataChangedFieldInDDOs(Vector v) throws DKUsageError
   {
      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(dsICM + " + dkAbstractItemCRUD::resetDataChangedFieldInDDOs");

      for (int i = 0; i < v.size(); ++i)
      {
         DKDDO ddo = (DKDDO)v.get(i);
         ddo.resetDataChanged();
         ddo.resetPropertyChanged();
      }

      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(dsICM + " - dkAbstractItemCRUD::resetDataChangedFieldInDDOs");
   }

   /**
    * Works only on the DKParts property: empties its item list, turns tracking on, and clears the
    * changed and content-changed flags of each part so the parts look unmodified. A DDO without
    * the property (id 0) or with a null value is left as it is.
    */
   public void clearPartList(DKDDO docDdo)
            throws DKUsageError, Exception
   {
      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(dsICM + " + PPartStructICM::clearPartList");

      if (logger.isEnabled_trace()){
         trcBuf.append(" DDO : ").append(docDdo);
         logger.trace(trcBuf.toString());
         trcBuf.setLength(0);
      }
      // dataId returns 0 when the DDO has no such data item, so only a positive id is read.
      short propId = docDdo.dataId("DKParts");
      if (propId > 0)
      {
         DKParts parts = (DKParts)docDdo.getData(propId);
         if (parts != null)
         {
            parts.deleteItemList();
            parts.setTracking(true);

            dkIterator iter = parts.createIterator();
            while (iter.more())
            {
               // Each part must be a DKLobICM or the cast throws.
               DKLobICM resPart = (DKLobICM)iter.next();
               resPart.resetDataChanged();
               resPart.setContentChanged(false);
            }
         }
      }

      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(dsICM + " - PPartStructICM::clearPartList");
   }

   /**
    * Returns the part collection, or null when the DDO has no DKParts item or the collection is
    * empty; a present but null collection is an error and throws message 303. The two null returns
    * skip the exit trace.
    */
   private DKParts getParts(DKDDO docDDO) throws Exception
   {
      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(dsICM + " + PPartStructICM::getParts");

      if (logger.isEnabled_trace())
         logger.trace("DDO : " + docDDO.toString());

      short propId = docDDO.dataId("DKParts");
      if (propId == 0)
         return null;
      DKParts parts = (DKParts)docDDO.getData(propId);
      if (parts == null)
      {
         logger.error("dkAbstractItemCRUDICM::getParts()--> " + "the value of DK_CM_DKPARTS cannot be NULL." +
                      "The part collection cannot be set to NULL");
         throw new DKException(DKMessage.getMessage(303));
      }
      if (parts.cardinality() == 0)
         return null;

      if (logger.isEnabled_trace_entry_exit())
         logger.trace_entry_exit(dsICM + " - PPartStructICM::getParts");

      return parts;
   }

   /**
    * Reads the Boolean "islinked" property; false when the property is absent or reading it
    * throws.
    */
   protected boolean ddoHasLinks(DKDDO ddo)
   {
      Boolean hasLinks = new Boolean(false);
      short propId;
      int tmp = 0;

      try
      {
         // propertyId returns 0 for a missing property, in which case the default false stays.
         propId = ddo.propertyId("islinked");
         if (propId != 0)
            hasLinks = (Boolean)ddo.getProperty(propId);
      }
      catch (Exception e)
      {
         return false;
      }
      return hasLinks.booleanValue();
   }

   ////////////////////////////////////////////////////////////////////////////
   //                      Call PlatformServices Methods                     //
   ////////////////////////////////////////////////////////////////////////////
   protected void executeCallableStatement(PSpParmICM callData)
            throws Exception
   {
      // Delegates to the datastore; results and status come back inside callData, which
      // packageErrorStateICM(PSpParmICM) reads through getState.
      dsICM.callSP(callData);
   }

   /**
    * Returns the message text for a stored procedure reason code.
    * Codes without an own message are looked up in the LS messages.
    */
   protected static String getErrorMessageICM(int reasonCode)
   {
      int msgID = getErrorMessageIdICM(reasonCode);
      String errMsg;
      // Example: reason 7001 maps to id 3602 and the ICM message is built with that id and the
      // reason code; an unmapped reason such as 9999 gets 3601, so the LS message for 9999 is used
      // instead.
      if (msgID == 3601)
         errMsg = DKMessageLS.getMessage(reasonCode);
      else
         errMsg =  DKMessageICM.getMessage(msgID, reasonCode);
      return errMsg;
   }

   // Maps a stored procedure reason code to a message id; 3601 if there is no specific one
   protected static int getErrorMessageIdICM(int reasonCode)
   {
      int msgID = 0;
      // Several reasons share an id: 7008 and 7023 give 3609, 7013 and 7025 give 3614, 7020 and
      // 7978 give 3621. Within each run the id rises by one per code (7001 to 7022, 7100 to 7124,
      // 7200 to 7215, 7250 to 7253, 7400 to 7403), with 7000, 7023, 7024, 7162 and 7419 outside
      // that pattern; codes skipped inside a run fall to the default.
      switch (reasonCode)
      {
         case 7000  :
            msgID = 3743;
            break;
         case 7001  :
            msgID = 3602;
            break;
         case 7002  :
            msgID = 3603;
            break;
         case 7003  :
            msgID = 3604;
            break;
         case 7004  :
            msgID = 3605;
            break;
         case 7005  :
            msgID = 3606;
            break;
         case 7006  :
            msgID = 3607;
            break;
         case 7007  :
            msgID = 3608;
            break;
         case 7008  :
            msgID = 3609;
            break;
         case 7009  :
            msgID = 3610;
            break;
         case 7010  :
            msgID = 3611;
            break;
         case 7011  :
            msgID = 3612;
            break;
         case 7012  :
            msgID = 3613;
            break;
         case 7013  :
            msgID = 3614;
            break;
         case 7014  :
            msgID = 3615;
            break;
         case 7015  :
            msgID = 3616;
            break;
         case 7016  :
            msgID = 3617;
            break;
         case 7017  :
            msgID = 3618;
            break;
         case 7018  :
            msgID = 3619;
            break;
         case 7019  :
            msgID = 3620;
            break;
         case 7020  :
            msgID = 3621;
            break;
         case 7021  :
            msgID = 3622;
            break;
         case 7022  :
            msgID = 3623;
            break;
         case 7023  :
            msgID = 3609;
            break;
         case 7024  :
            msgID = 3631;
            break;
         case 7025  :
            msgID = 3614;
            break;
         case 7100  :
            msgID = 3634;
            break;
         case 7101  :
            msgID = 3635;
            break;
         case 7102  :
            msgID = 3636;
            break;
         case 7103  :
            msgID = 3637;
            break;
         case 7104  :
            msgID = 3638;
            break;
         case 7108  :
            msgID = 3642;
            break;
         case 7109  :
            msgID = 3643;
            break;
         case 7112  :
            msgID = 3646;
            break;
         case 7117  :
            msgID = 3651;
            break;
         case 7120  :
            msgID = 3654;
            break;
         case 7121  :
            msgID = 3655;
            break;
         case 7123  :
            msgID = 3657;
            break;
         case 7124  :
            msgID = 3658;
            break;
         case 7162  :
            msgID = 5260;
            break;
         case 7200  :
            msgID = 3673;
            break;
         case 7205  :
            msgID = 3678;
            break;
         case 7207  :
            msgID = 3680;
            break;
         case 7208  :
            msgID = 3681;
            break;
         case 7209  :
            msgID = 3682;
            break;
         case 7215  :
            msgID = 3688;
            break;
         case 7250  :
            msgID = 3696;
            break;
         case 7251  :
            msgID = 3697;
            break;
         case 7252  :
            msgID = 3698;
            break;
         case 7253  :
            msgID = 3699;
            break;
         case 7400  :
            msgID = 3624;
            break;
         case 7402 :
            msgID = 3626;
            break;
         case 7403 :
            msgID = 3627;
            break;
         case 7419 :
            msgID = 5060;
            break;
         case 7978 :
            msgID = 3621;
            break;

         // Any unlisted code, including 0 and negative values, yields 3601, which
         // getErrorMessageICM treats as "use the LS message".
         default :
            msgID = 3601;
      }
      return msgID;
   }

   /**
    * Builds a bracketed status string where the LS RC always appears and each other part is shown
    * only when nonzero; it is empty only when reasonCode and ret are both 0, even if the other two
    * are set. Example: (7001, 0, -803, 0) gives "[LS RC = 7001, SQL RC = -803]".
    */
   protected static String packageErrorStateICM(int reasonCode, int reasonCode2, int ret, int sqlCode)
   {
      if (reasonCode == 0 && ret == 0)
         return "";

      return ('[' +
              "LS RC = " + reasonCode +
              (reasonCode2 == 0 ? "" : ", LS reasonCode = " + reasonCode2) +
              (ret == 0 ? "" : ", SQL RC = " + ret) +
              (sqlCode == 0 ? "" : ", SQL state = " + sqlCode) +
              ']');
   }

   /**
    * Overload that returns the state string already held by the call parameters.
    */
   protected static String packageErrorStateICM(PSpParmICM callData)
   {
      return ((PSpParmICM)callData).getState();
   }

   /**
    * Always throws: the exception class is chosen by the SQL return code ret, while the message
    * text and id come from reasonCode. Example: ret -803 with reason 7001 throws
    * DKDataObjectAlreadyExists with id 3602 and the packaged state.
    */
   protected static void throwException(int reasonCode, int reasonCode2, int ret, int sqlCode)
            throws DKDataObjectNotFound, DKDataObjectAlreadyExists, DKSizeOutOfBoundsException, DKUsageError
   {
      String msg = getErrorMessageICM(reasonCode);
      int mid = getErrorMessageIdICM(reasonCode);
      String state = packageErrorStateICM(reasonCode, reasonCode2, ret, sqlCode);

      switch (ret)
      {
         // This case ignores the reason-code message and uses the fixed message 5176, though the
         // reason code is still attached.
         case -180: // invalid date/time value
            throw new DKUsageError(DKMessageICM.getMessage(5176), 5176, state, reasonCode);
         case -433: // value too long for column
            throw new DKSizeOutOfBoundsException(msg, mid, state, reasonCode);
         case 100 : // entry not found
            throw new DKDataObjectNotFound(msg, mid, state, reasonCode);
         case -803 : // duplicate key error message
            throw new DKDataObjectAlreadyExists(msg, mid, state, reasonCode);
         // A ret of 0 or any unlisted value ends here as a DKUsageError.
         default :
            throw new DKUsageError(msg, mid, state, reasonCode);
      }
   }

   /**
    * Returns the item type view for rootEntity or throws DKUsageError. If the lookup fails with a
    * DKException other than not-exist, the name is tried as a component type view: a non-root
    * component throws 5233 and a failing component lookup throws 5234. A root component leaves
    * viewDef null, so the check below throws 5234.
    */
   protected DKItemTypeViewDefICM getRootEntity(String rootEntity) throws DKUsageError, Exception
   {
      // Retrieve the item type view definition for the specified entity name

      DKItemTypeViewDefICM viewDef = null;

      try
      {
         viewDef = (DKItemTypeViewDefICM)dsDefICM.retrieveItemTypeView(rootEntity);
      }
      catch (DKNotExistException e)
      {
         // Reported by the null check below
      }
      catch (DKException e)
      {
         DKComponentTypeDefICM compTypeViewDef;
         DKLogMessageInserts inserts;

         try
         {
            compTypeViewDef = (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(rootEntity);
            inserts = new DKLogMessageInserts();
            if (!compTypeViewDef.isRoot())
            {
               inserts.insert(rootEntity);
               throw new DKUsageError(DKMessageICM.getMessage(5233),
                                      inserts);
            }
         }
         catch (DKException dke)
         {
            inserts = new DKLogMessageInserts();
            inserts.insert(rootEntity);
            throw new DKUsageError(DKMessageICM.getMessage(5234),
                                   inserts);
         }
      }
      if (viewDef == null)
      {
         DKLogMessageInserts inserts = new DKLogMessageInserts();
         inserts.insert(rootEntity);
         throw new DKUsageError(DKMessageICM.getMessage(5234),
                                inserts);
      }
      return viewDef;
   }

   /**
    * Fills the DDO's PID, creating and attaching one when absent; existing fields are overwritten,
    * the numeric version and component type id are stored as decimal strings, and the datastore
    * name always comes from dsICM.
    */
   protected void setPidInDDO(String liId,String comp_id,
                              int verID,
                              String docRoot,
                              int ctid,
                              DKDDO anDDO) throws DKException, Exception
   {
      DKPidICM pid = (DKPidICM)anDDO.getPidObject();
      if (pid == null)
      {
         pid = new DKPidICM();
         anDDO.setPidObject(pid);
      }

      pid.setItemId( liId);
      pid.setComponentId(comp_id);
      pid.setVersionNumber((new Integer(verID)).toString());
      pid.setObjectType(docRoot);
      pid.setComponentTypeId((new Integer(ctid)).toString());
      pid.setDatastoreName( dsICM.datastoreName());
   }

   /**
    * True only when the classification equals 1; the view overload below applies the same test.
    */
   protected boolean isResource(DKItemTypeDefICM typeDef)
   {
      return (typeDef.getClassification() == 1 ? true: false);
   }

   protected boolean isResource(DKItemTypeViewDefICM viewDef)
   {
      return (viewDef.getClassification() == 1 ? true: false);
   }

   /**
    * Decides by the DDO's runtime class, so no type definition lookup is needed.
    */
   protected boolean isResourceDDO(DKDDO ddo)
   {
      //--Check if it's a Resource by querying the ddo
      return  ddo instanceof DKLobICM;
   }

   ////////////////////////////////////////////////////////////////////////////
   //                      Implicit transactions                             //
   ////////////////////////////////////////////////////////////////////////////
   protected Connection startImplicitTransaction() throws Exception
   {
      // The flag is set only after the manager returns, so a failed start leaves it false and a
      // later rollback skips the manager call.
      Connection conn = txMgr.startImplicitTx();
      txStarted = true;
      return conn;
   }
   /**
    * May be called whether or not a start succeeded; the flag is cleared in both cases.
    */
   protected void rollbackImplicitTransaction() throws Exception
   {
      if (txStarted)
         txMgr.rollbackImplicitTx();
      txStarted = false;
   }
   /**
    * Commits without checking the flag; if the commit throws, the flag stays true and a following
    * rollback still reaches the manager.
    */
   protected void commitImplicitTransaction() throws Exception
   {
      txMgr.commitImplicitTx();
      txStarted = false;
   }

   /**
    * The PID must be a DKPidICM; a null or empty object type raises message 389.
    */
   protected String getEntityNameFromDDO(DKDDO ddo)  throws DKUsageError
   {
      String rootName = ((DKPidICM)ddo.getPidObject()).getObjectType();
      if ((null == rootName) || (rootName.equals("")))
         throw new DKUsageError(DKMessage.getMessage(389),
                                389);
      return rootName;
   }

   /**
    * Example: "SysRootAttrs.ACL" gives true, while "SYSROOTATTRS.ACLCODE" gives false because the
    * match is case-sensitive.
    */
   protected boolean isSystemAttribute(String attrName)
   {
      if (!(attrName.startsWith(SYSTEMROOTATTRIBUTES))
          && !(attrName.startsWith(SYSTEMCHILDATTRIBUTES)))
      {
         return false;
      }
      else
      {
         return true;
      }
   }

   private void checkItemId(DKPidICM docPid) throws DKUsageError
   {
      String value = docPid.getItemId();
      checkObject(value);
   }

   private void checkComponentId(DKPidICM docPid) throws DKUsageError
   {
      String value = docPid.getComponentId();
      checkObject(value);
   }

   private void checkVersionId(DKPidICM docPid) throws DKUsageError
   {
      String value = docPid.getVersionNumber();
      checkObject(value);
   }

   private void checkEntityName(DKPidICM docPid) throws DKUsageError
   {
      String value = docPid.getObjectType();
      checkObject(value);
   }

   /**
    * Checks item id, component id, version and object type in that order and throws 385 on the
    * first null; empty strings pass.
    */
   private void validatePid(DKPidICM docPid) throws DKUsageError
   {
      checkItemId(docPid);
      checkComponentId(docPid);
      checkVersionId(docPid);
      checkEntityName(docPid);
   }

   /**
    * Boxes the view definition's integer id without any further check.
    */
   protected Integer getItemTypeViewID(DKItemTypeViewDefICM typeViewDef) throws DKUsageError
   {
      Integer tid;
      int itemTypeId = typeViewDef.getIntId();

      tid = new Integer(itemTypeId);

      return(tid);
   }

   /**
    * Prefers the component type id stored in the PID and resolves the view definition by the DDO's
    * object type only when the PID or its id is missing. A stored "-1" also counts as missing and
    * triggers the lookup; a non-numeric string throws NumberFormatException. Example: PID id "12"
    * returns 12 with no lookup.
    */
   protected int getComponentTypeId(DKDDO anDDO)
            throws DKUsageError, DKException, Exception
   {
      int itemTypeViewId = -1;
      DKComponentTypeDefICM rootDef = null;
      DKPidICM pid = (DKPidICM)anDDO.getPidObject();

      if (pid != null)
      {
         String compTypeIdString = pid.getComponentTypeId();
         if (compTypeIdString != null)
         {
            Integer compTypeId = new Integer(compTypeIdString);
            itemTypeViewId = compTypeId.intValue();
         }
      }

      if (itemTypeViewId == -1)
      {
         String rootName = anDDO.getObjectType();
         if ((null == rootName) || (rootName.equals("")))
            throw new DKUsageError(DKMessage.getMessage(389),
                                   389);

         // The retrieved view must be a DKComponentTypeDefICM; a null result leaves the id at -1,
         // which the check below turns into message 3854.
         rootDef = (DKComponentTypeDefICM)dsDefICM.retrieveItemTypeView(rootName);

         if (rootDef != null)
            itemTypeViewId = rootDef.getComponentTypeId();
      }
      if (itemTypeViewId == -1)
      {
         throw new DKException(DKMessageICM.getMessage(3854), 3854);
      }
      return (itemTypeViewId);
   }

   ////////////////////////////////////////////////////////////////////////////
   //  routines for one table access...
   ////////////////////////////////////////////////////////////////////////////
   protected int getSemanticType(DKDDO anDDO)
   {
      // Default 4 is returned when the "semantic-type" property is missing or its id lookup throws
      // DKUsageError; otherwise the property must hold an Integer.
      Integer semanticType = new Integer(4);

      try
      {
         short propId = anDDO.propertyId("semantic-type");

         if (propId == 0)
            return semanticType.intValue();

         semanticType = (Integer)anDDO.getProperty(propId);

         return (semanticType.intValue());

      }
      catch (DKUsageError ue)
      {
         return (semanticType.intValue());
      }
   }

   /**
    * Records operation as the name and "SUCCESS" or "FAIL" as the value of the "last_operation"
    * pair. When the property is new, the pair passed to addProperty is the same object filled in
    * by the else branch below; when it exists but holds null, a fresh pair is set at its id.
    */
   protected void setLastOperationPropertyInDDO(DKDDO anDDO, boolean success,
                                                String operation) throws DKUsageError
   {
      DKNVPair nvPairValue = new DKNVPair(null, null);
      short propId = anDDO.propertyId("last_operation");

      if (propId == 0)
      {
         anDDO.addProperty("last_operation", nvPairValue);
      }
      else
         nvPairValue = (DKNVPair)anDDO.getProperty(propId);

      if (nvPairValue == null)
      {
         nvPairValue = new DKNVPair(null, null);
         nvPairValue.setName(operation);
         if (success)
            nvPairValue.setValue("SUCCESS");
         else
            nvPairValue.setValue("FAIL");
         anDDO.setProperty(propId, nvPairValue);
      }
      else
      {
         nvPairValue.setName(operation);
         if (success)
            nvPairValue.setValue("SUCCESS");
         else
            nvPairValue.setValue("FAIL");
      }
   }

   // Resolves the ACL name held in the DDO to its ACL code; 0 stands for the default ACL
   protected Integer getACLCode(DKDDO anDDO) throws DKException, Exception
   {
      // Every fallback ends in 0: no property, the name "defaultACL" in any case, a lookup result
      // of -1, or a DKUsageError while reading. Otherwise the property must be a String naming the
      // ACL, which retrieveID translates using the same selector 13 that getACLName uses.
      Integer aclCode = new Integer(-1);

      // read  the  aclcode property from the ddo
      try
      {
         short prop = anDDO.propertyId("SYSROOTATTRS.ACLCODE");  //can return a 0 - no property added
         if (prop == 0)
         {
            aclCode = new Integer(0);
         }
         else
         {
            String sACLCode = (String)anDDO.getProperty(prop);
            if (sACLCode.equalsIgnoreCase("defaultACL"))
               aclCode = new Integer(0);
            else
               aclCode = new Integer(dsExtICM.retrieveID((short) 13, sACLCode));
            if (aclCode == null || aclCode.intValue() == -1)
               aclCode = new Integer(0);
         }
      }
      catch (DKUsageError uerr)
      {
         aclCode = new Integer(0);
      }

      return (aclCode);
   }

   /**
    * Returns the cached name for aclCode, otherwise asks dsExtICM and caches the answer. A code of
    * -1 is still looked up but returns null and is not cached; a DKUsageError from the lookup also
    * yields null.
    */
   protected String getACLName(int aclCode) throws DKException, Exception
   {
      String aclName = null;

      try
      {
         //Check to see if we know about it
         aclName = (String)aclNames.get(new Integer(aclCode));
         if (aclName == null)
         {
            //Look up the name for it
            aclName = dsExtICM.retrieveName((short) 13, aclCode);
            //Return null if it is an invalid Code otherwise remember it
            if (aclCode == -1)
               return null;
            aclNames.put(new Integer(aclCode), aclName);
         }
      }
      catch (DKUsageError uerr)
      {
         // Code being fed must be bogus, return NULL
         aclName = null;
      }
      return (aclName);
   }

   /**
    * Stores the name, not the code, under "SYSROOTATTRS.ACLCODE", the same property getACLCode
    * reads back as a name; an unknown code stores null.
    */
   protected void setACLNameInDDO(DKDDO anDDO, int aclCode) throws DKException, Exception
   {
      String aclName = getACLName(aclCode);

      short propId = anDDO.propertyId("SYSROOTATTRS.ACLCODE");

      if (propId == 0)
      {
         anDDO.addProperty("SYSROOTATTRS.ACLCODE", aclName);
      }
      else
      {
         anDDO.setProperty(propId, aclName);
      }
      return;
   }

   /**
    * Add-or-set pattern shared by the setters below: a property id of 0 means the DDO lacks the
    * property, so it is added; otherwise the value is replaced in place.
    */
   protected void setLastChangedTSPropertyInDDO(DKDDO anDDO, Timestamp now) throws DKException, Exception
   {
      short propId = anDDO.propertyId("SYSROOTATTRS.LASTCHANGEDTS");

      if (propId == 0)
         anDDO.addProperty("SYSROOTATTRS.LASTCHANGEDTS", now);
      else
         anDDO.setProperty(propId, now);
   }

   /**
    * Stamps the creation time with the same add-or-set pattern.
    */
   protected void setCreateTSPropertyInDDO(DKDDO anDDO, Timestamp now) throws DKException, Exception
   {
      short propId = anDDO.propertyId("SYSROOTATTRS.CREATETS");

      if (propId == 0)
      {
         anDDO.addProperty("SYSROOTATTRS.CREATETS", now);
      }
      else
      {
         anDDO.setProperty(propId, now);
      }
   }

   /**
    * The user id is trimmed before storing; null is stored as null.
    */
   protected void setUserIdPropertyInDDO(DKDDO anDDO, String userId) throws DKException, Exception
   {
      short propId = anDDO.propertyId("SYSROOTATTRS.CREATEUSERID");

      if (userId != null)
      {
         userId = userId.trim();
      }

      if (propId == 0)
      {
         anDDO.addProperty("SYSROOTATTRS.CREATEUSERID", userId);
      }
      else
      {
         anDDO.setProperty(propId, userId);
      }
   }

   /**
    * Same trimming and add-or-set steps as setUserIdPropertyInDDO, for the last changed user.
    */
   protected void setLastChangedUserIdPropertyInDDO(DKDDO anDDO, String userId) throws DKException, Exception
   {
      short propId = anDDO.propertyId("SYSROOTATTRS.LASTCHANGEDUSERID");

      if (userId != null)
      {
         userId = userId.trim();
      }

      if (propId == 0)
      {
         anDDO.addProperty("SYSROOTATTRS.LASTCHANGEDUSERID", userId);
      }
      else
      {
         anDDO.setProperty(propId, userId);
      }
   }

   /**
    * Check-out user id is kept under a property name without the SYSROOTATTRS prefix, trimmed like
    * the other user ids.
    */
   protected void setChkOutUserIdPropertyInDDO(DKDDO anDDO, String userId) throws DKException, Exception
   {
      short propId = anDDO.propertyId("Checked_Out_UserID");

      if (userId != null)
      {
         userId = userId.trim();
      }
      if (propId == 0)
      {
         anDDO.addProperty("Checked_Out_UserID", userId);
      }
      else
      {
         anDDO.setProperty(propId, userId);
      }
   }

   /**
    * Check-out time uses the same unprefixed naming as the check-out user id.
    */
   protected void setChkOutTimestampPropertyInDDO(DKDDO anDDO, Timestamp now) throws DKException, Exception
   {
      short propId = anDDO.propertyId("Checked_Out_TS");

      if (propId == 0)
         anDDO.addProperty("Checked_Out_TS", now);
      else
         anDDO.setProperty(propId, now);
   }

   /**
    * Only null fails, with message 385, the same id the constructor uses for missing arguments.
    */
   private void checkObject(Object value) throws DKUsageError
   {
      if (value == null)
         throw new DKUsageError(DKMessage.getMessage(385),  385);
   }

   /**
    * Checks in order: missing definition (400), integer id of -1 (3654), component type id of -1
    * (3642), appending the entity name to the message text. Example: a definition with id 5 and
    * component type id -1 throws 3642.
    */
   protected void checkEntityTypeDef(DKComponentTypeDefICM entityDef, String entityName)
            throws DKUsageError
   {
      if (entityDef == null) {
         throw new  DKUsageError(DKMessage.getMessage(400) + entityName, 400);
      } else if (entityDef.getIntId() == -1) {
         throw new  DKUsageError(DKMessageICM.getMessage(3654) + entityName, 3654);
      } else if (entityDef.getComponentTypeId() == -1) {
         throw new DKUsageError(DKMessageICM.getMessage(3642) + entityName, 3642);
      }
   }
}
