/*
 * Fills the stored-procedure parameters for an item update, picking a helper by action code. Each
 * store overload first calls createCommonItemInStruct, which passes the data object and attribute
 * vectors to PBaseItemInStructICM for action 5 or to PCreateResItemInStructICM for actions 3, 4, 8
 * and 9, then records parameter 107, the version id. store then records parameter 106, the version
 * flag, for actions 5, 8 and 9. That flag comes from bit value 2 of targetFlag, except that the
 * longer overload bases it on the item type's version control for action 5. Actions 3 and 4 return
 * without a version flag.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.dkLog;

import java.util.Vector;

/**
 * An instance holds the datastore, its definition and the util object for the helpers it creates,
 * plus a trace buffer shared by all its methods.
 */
public class PUpdateItemInStructICM {

  private DKDatastoreICM dsICM;
  private DKDatastoreDefICM dsDefICM;
  private PLSUtilICM lsUtil;
  private boolean attrsChanged = false;
  /**
   * This initializer runs before either constructor assigns dsICM, so it sees a null datastore;
   * both constructors replace the logger once dsICM is set.
   */
  protected dkLog logger = new PLogAccessorICM(dsICM, PUpdateItemInStructICM.class.getName()).getLogger();
  protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;
  /**
   * Shared buffer for building log messages; each use clears it with setLength(0) after logging so
   * the next message starts empty.
   */
  protected StringBuffer trcBuf = new StringBuffer();

  private static final String copyright = "\n\n" +
    "Licensed Materials - Property of IBM\n" +
    "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Item-type version control value under which targetFlag decides per request whether a new
   * version is made (see createNewVersion); it is also passed as the last argument to both
   * helpers.
   */
  private static final int USER_SPECIFIED_VERSION_CONTROL = 2;

  /**
   * Uses the definition the caller supplies, so construction makes no datastore call.
   */
  public PUpdateItemInStructICM(DKDatastoreICM dsICM, DKDatastoreDefICM dsDef, PLSUtilICM lsUtil)
  {
    if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("Enter PUpdateItemInStructICM::PUpdateItemInStructICM");
    this.dsICM = dsICM;
    this.logger = new PLogAccessorICM(this.dsICM, PUpdateItemInStructICM.class.getName()).getLogger();
    this.dsDefICM = dsDef;
    this.lsUtil = lsUtil;
    if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("Exit PUpdateItemInStructICM::PUpdateItemInStructICM");
  }

  /**
   * Reads the definition from dsICM.datastoreDef(), which is why this overload declares
   * exceptions.
   */
  public PUpdateItemInStructICM(DKDatastoreICM dsICM, PLSUtilICM lsUtil) throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("Enter PUpdateItemInStructICM::PUpdateItemInStructICM");
    this.dsICM = dsICM;
    this.logger = new PLogAccessorICM(this.dsICM, PUpdateItemInStructICM.class.getName()).getLogger();
    this.dsDefICM = (DKDatastoreDefICM)dsICM.datastoreDef();
    this.lsUtil = lsUtil;
    if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("Exit PUpdateItemInStructICM::PUpdateItemInStructICM");
  }

  /**
   * Delegates the bulk of the parameter filling to a helper chosen by action, then stores the
   * version id as parameter 107. Returns the helper's item-type view definition, or null when the
   * action is not supported.
   */
  private DKItemTypeViewDefICM createCommonItemInStruct(PSpParmICM spParms,
                                                        DKDDO ddo,
                                                        int targetFlag,
                                                        boolean versionFlag,
                                                        Vector attrids,
                                                        Vector attrvals,
                                                        Vector outAttrs,
                                                        Vector outAttrsData,
                                                        int action,
                                                        DKSequentialCollection resItemDocs,
                                                        int targetParent)
    throws DKException, Exception
  {
    DKItemTypeViewDefICM temp = null;
    if (action == 5) {
      PBaseItemInStructICM pBaseItemInStruct = new PBaseItemInStructICM (dsICM, lsUtil);
      // The caller's versionFlag is not forwarded here; false is passed instead, and the view
      // definition is read only after store has run.
      pBaseItemInStruct.store ( spParms, ddo, targetFlag, false, attrids, attrvals, outAttrs, outAttrsData, action, USER_SPECIFIED_VERSION_CONTROL);
      temp = pBaseItemInStruct.getItemTypeViewDef();
      // 107: ID_VERSION_ID parameter
      spParms.store ((short) 107, (short) -1);
      if (logger.isEnabled_debug())
        logger.debug("PUpdateItemInStructICM::createCommonItemInStruct()-->ID_VERSION_ID(newVersionId)  : -1" );
    } else if ( (action == 3) || (action == 4) || (action == 9) || (action == 8) ) {
      PCreateResItemInStructICM pCreateResItemInStruct = new PCreateResItemInStructICM (dsICM, lsUtil);
      pCreateResItemInStruct.store ( spParms, ddo, targetFlag, versionFlag, attrids, attrvals, outAttrs, outAttrsData, action, resItemDocs, targetParent, USER_SPECIFIED_VERSION_CONTROL);
      temp = pCreateResItemInStruct.getItemTypeViewDef();
      // Actions 3 and 8 get version id -1, the same value action 5 gets; actions 4 and 9 take the
      // id from the item's pid.
      if ( (action == 3) || (action == 8) ) {
        spParms.store ((short) 107, (short) -1);
        if (logger.isEnabled_debug())
          logger.debug("PUpdateItemInStructICM::createCommonItemInStruct()-->ID_VERSION_ID(newVersionId)  : -1" );
      } else {
        // The pid holds the version number as a string, so "3" becomes 3; a non-numeric value or
        // one outside the short range makes Short.parseShort throw NumberFormatException.
        short newVersionId = Short.parseShort(((DKPidICM) ddo.getPidObject()).getVersionNumber());
        spParms.store ((short) 107, newVersionId);
        if (logger.isEnabled_debug())
          logger.debug("PUpdateItemInStructICM::createCommonItemInStruct()-->ID_VERSION_ID(newVersionId)  :" + newVersionId );
      }
    } else {
      // Any other action only logs an error: no helper runs, no parameter is stored, and null is
      // returned.
      trcBuf.append("The action ").append(action).append(" is not invalid." );
      logger.error(trcBuf.toString());
      trcBuf.setLength(0);
    }
    return temp;
  }

  /**
   * Variant without resource documents: it passes a null collection and -1 as targetParent to the
   * common step.
   */
  public void store (PSpParmICM spParms,
                     DKDDO ddo,
                     int targetFlag,
                     boolean versionFlag,
                     Vector attrids,
                     Vector attrvals,
                     Vector outAttrs,
                     Vector outAttrsData,
                     int action
                     )
    throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("Enter PUpdateItemInStructICM::store");
    // The returned view definition is discarded, so action 5 here never consults the item type's
    // version control.
    createCommonItemInStruct(spParms,
                             ddo,
                             targetFlag,
                             versionFlag,
                             attrids,
                             attrvals,
                             outAttrs,
                             outAttrsData,
                             action,
                             null,
                             -1
                             );
    // For targetFlag 3, 3 & 2 = 2, so the flag is 1; for targetFlag 1, 1 & 2 = 0, so the flag is
    // 0.
    if ((action == 5) || (action == 8) || (action == 9)) {
      // 106: ID_VERSION_FLAG parameter
      short newVersionFlag = ((targetFlag & 2) > 0) ? (short)1 : (short)0;
      spParms.store ((short) 106, newVersionFlag);
    } else if ((action == 3) || (action == 4)) {
      // This return skips the exit trace, and no version flag is stored for these actions.
      return;
    }
    if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("Exit PUpdateItemInStructICM::store");
  }

  /**
   * Full variant that also takes resource documents and the parent target, both forwarded to
   * PCreateResItemInStructICM.
   */
  public void store (PSpParmICM spParms,
                     DKDDO ddo,
                     int targetFlag,
                     boolean versionFlag,
                     Vector attrids,
                     Vector attrvals,
                     Vector outAttrs,
                     Vector outAttrsData,
                     int action,
                     DKSequentialCollection resItemDocs,
                     int targetParent
                     )
    throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("Enter PUpdateItemInStructICM::store");
    // Traces targetParent, action, versionFlag and targetFlag under the labels oldVersionId,
    // spAction, objTokenFlag and option.
    if (logger.isEnabled_debug()) {
        trcBuf.append("PUpdateItemInStructICM::store()-->")
              .append("oldVersionId    :").append(targetParent).append(lineSep)
              .append("spAction          :").append(action).append(lineSep)
              .append("objTokenFlag    :").append(versionFlag).append(lineSep)
              .append("option          :").append(targetFlag).append(lineSep);
        logger.debug(trcBuf.toString());
        trcBuf.setLength(0);
    }
    DKItemTypeViewDefICM itemTypeViewDef = createCommonItemInStruct(spParms,
                             ddo,
                             targetFlag,
                             versionFlag,
                             attrids,
                             attrvals,
                             outAttrs,
                             outAttrsData,
                             action,
                             resItemDocs,
                             targetParent
                             );
    if (action == 5) {
      // For action 5 the flag comes from the item type's version control rather than only from
      // targetFlag.
      short newVersionFlag = createNewVersion(itemTypeViewDef, targetFlag);
      spParms.store ((short) 106, newVersionFlag);
      // The debug message calls createNewVersion a second time, repeating its tracing, instead of
      // reusing newVersionFlag.
      if (logger.isEnabled_debug())
          logger.debug("PUpdateItemInStructICM::store()-->ID_VERSION_FLAG :" + createNewVersion(itemTypeViewDef, targetFlag) );
    } else if ((action == 3) || (action == 4)) {
      return;
    } else if ((action == 8) || (action == 9)) {
      short newVersionFlag = ((targetFlag & 2) > 0) ? (short)1 : (short)0;
      spParms.store ((short) 106, newVersionFlag);
      if (logger.isEnabled_debug())
          logger.debug("PUpdateItemInStructICM::store()-->ID_VERSION_FLAG :" + newVersionFlag );
    }
    // Any action not handled above, including unsupported ones, reaches here without a version
    // flag being stored.
    if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit("Exit PUpdateItemInStructICM::store");
  }

  /**
   *  This method is used to determine whether or not a new version
   *  should be created
   *
   *  @parameter_in An object indicating the item type
   *  @parameter_in The target flag
   *
   *  @return Returns 1 if a new version needs to be created, otherwise 0
   */
  private short createNewVersion(DKItemTypeViewDefICM itemTypeDef, int targetFlag)
  {
    if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit(dsICM + " + PUpdateItemICM::createNewVersion");
    short newVersionFlag = 0;
    if (logger.isEnabled_trace()) {
      trcBuf.append("trying to determine if a new version needs to be created");
      trcBuf.append("for this item").append(lineSep);
      logger.debug(trcBuf.toString());
      trcBuf.setLength(0);
    }
    short vcOfItemType = itemTypeDef.getVersionControl();
    if (logger.isEnabled_debug()) {
      trcBuf.append("The version control in the item type ");
      trcBuf.append(itemTypeDef.getName()).append(" is ").append(vcOfItemType);
      logger.debug(trcBuf.toString());
      trcBuf.setLength(0);
    }
    // With version control 2 and targetFlag 2 the result is 1. Version control 1 always gives 1,
    // and any other value gives 0 no matter what targetFlag holds.
    if (vcOfItemType == USER_SPECIFIED_VERSION_CONTROL) {
      newVersionFlag = ((targetFlag & 2) > 0) ? (short) 1 : (short) 0;
    } else if (vcOfItemType == 1) {
      newVersionFlag = 1;
    }
    if (logger.isEnabled_trace_entry_exit())
        logger.trace_entry_exit(dsICM + " - PUpdateItemICM::getVersionInfo" );
    return newVersionFlag;
  }

  /**
   * Returns the attrsChanged field, which is initialized to false.
   */
  public boolean attrsChanged ()
  {
    return this.attrsChanged;
  }

}
