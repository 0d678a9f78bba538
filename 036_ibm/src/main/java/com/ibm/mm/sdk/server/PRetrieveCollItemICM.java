/*
 * Fetches item metadata for a collection of DDOs from the library server through the ICMGETITEM
 * stored procedure, and writes the returned rows back into those DDOs and into newly created child
 * DDOs. Every public retrieveItem overload ends in one of the two collection variants. These call
 * the pre-retrieve exits, parse the options, split the input into batches of at most 350 DDOs
 * grouped by component view id, then build, execute and parse one call per batch. Parsing reads
 * the security tokens, one CTIdRetSeq per group and one result set per component type, then
 * commits and fetches links. The batch state lives in instance maps, the statement and options,
 * and is cleared after every batch, so calls on one instance must not overlap.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKAttrGroupDefICM;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKComponentTypeDefICM;
import com.ibm.mm.sdk.common.DKComponentTypeViewDefICM;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDataObjectNotFound;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKExitExceptionICM;
import com.ibm.mm.sdk.common.DKExitPropertiesICM;
import com.ibm.mm.sdk.common.DKItemExitsICM;
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.common.DKReplicaInfoICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.common.PCommonExitEngineICM;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Retrieves collections of items from the library server.
 */
public class PRetrieveCollItemICM extends dkAbstractItemCRUDICM
{

  /**
   * Maps the compKey of each input DDO in the current batch to that DDO. sortCollection fills it;
   * getDDO reads it for level-0 rows, and setResourceMetaInfo and checkIfDDosRetrieved read it
   * too. It is cleared after each batch. A second input with the same compKey replaces the first
   * here.
   */
  protected Map                          htDDOCId;
  /**
   * Maps compKey to every DDO that can act as a parent: the batch inputs from sortCollection plus
   * each DDO that readCursor fills, registered through addDDOToHashtable. addDDOToParentDDO looks
   * parents up here, so a parent's row must be read before its children's rows.
   */
  protected Map                          htChildDDOCId;
  /**
   * Maps component view id to view definition for the return sequence being read.
   * createCTDefForCTIdSeq rebuilds it in place, and extractValuesFromCursors takes it as its
   * argument.
   */
  private Map                          htCTDef;
  /**
   * Maps component view id to the list of batch DDOs of that view, as built by sortCollection. Its
   * size is the number of item structures sent, and also the number of return sequences and
   * security-token groups read back. The link steps walk it after the commit.
   */
  protected Map                          htCVIdvDDOs;
  private static dkLog                logger                  = DKLogAccessor
      .getInstance(PRetrieveCollItemICM.class.getName());
  /**
   * Replaced on every collection retrieve. The DKNVPair variants install a
   * PRetrieveProjectionOptionsICM and the int variants a PRetrieveOptionsICM. The constructor's
   * default instance lets setFedOption run before any retrieve.
   */
  protected PRetrieveOptionsICM       options;

  /**
   * The one open ICMGETITEM call of the current batch. prepareGetItemCallableStatement opens it.
   * parseGetItemReturnParms closes it and sets it to null, or the error handlers in retrieveItem
   * do. The handlers test for null first, so a statement already closed during parsing is not
   * closed again.
   */
  private CallableStatement           callableStatement;

  /**
   * Number of component view groups in the batch, taken from htCVIdvDDOs in buildRetrieveSpParms.
   * It sets the item type count passed to the procedure, and how many CTIdRetSeq entries
   * extractGetItemStruct reads back.
   */
  private int                         noOfGetItemStructs;

  /**
   * True while a one-object overload runs the collection path. The collection variants then skip
   * their own post-retrieve and failure-cleanup exits, which the one-object caller invokes itself.
   * They also choose parts retrieval by option bit 2 instead of isContentRequired.
   */
  protected boolean                   singleItemRetrieve      = false;

  /**
   * When true, the collection variants skip sortCollection and send one call built from whatever
   * htCVIdvDDOs already holds. Whoever sets it must therefore fill that map and htDDOCId first.
   */
  protected boolean                   sortedCollection        = false;

  private String                      ls                      = DKConstant.DK_CM_LINE_SEPARATOR;

  /**
   * Created on the first retrieveParts call and reused afterwards, with this object's datastore
   * and transaction manager.
   */
  private PRetrievePartItemICM        retrievePartItem        = null;
  /**
   * Reset to -1 at the start of extractSecurityToken and set from each token record;
   * createPrimaryReplicaInfo only logs it.
   */
  private short                       initialRMFlag           = -1;
  /**
   * Reset to -1 at the start of extractSecurityToken and set from each token record.
   * setResourceMetaInfo adds a best-RM replica only when the code it receives is not -1.
   */
  private short                       bestRMCode              = -1;
  /**
   * Database type reported by the datastore at construction. The value 1 makes setKeyValue trim
   * character values. It also makes readUserAttributes store DATE columns according to the
   * attribute's own type.
   */
  private short                       _dbType                 = 0;

  private static final String         copyright               = "\n\n"
                                                                  + "Licensed Materials - "
                                                                  + "Property of Example Corp\n"
                                                                  + "Example Corp DB2 Content Manager Enterprise Edition V8  "
                                                                  + "(program number 5724-B19)\n"
                                                                  + "(C) Copyright Example Corp. 1998, 2004. "
                                                                  + "All Rights Reserved.\n"
                                                                  + "US Government Users Restricted Rights - "
                                                                  + "Use, duplication or\n"
                                                                  + "disclosure restricted by GSA ADP "
                                                                  + "Schedule Contract with Example Corp.\n\n";

  private static final short          CHECK_OUT_ITEM          = 1;
  private static final short          DONT_CHECK_OUT_ITEM     = 0;
  private static final int            ICM_STRUCT_ITEMINPUT    = 1051;
  private static final short          TRANSACTION_IN_PROGRESS = 0;
  /**
   * Fixed widths passed to extractString for each token record in extractSecurityToken; each read
   * consumes exactly this many characters of the output.
   */
  private static final int            ITEM_ID_STRING_LENGTH   = 26;
  private static final int            COMPONENTID_LENGTH      = 18;
  private static final int            SECURITY_TOKEN_LENGTH   = 256;

  private static final short          NOOFITEMTYPEIDS         = 1;

  /**
   * Parameter positions of the ICMGETITEM call. Position 10 is handed to setLobParametersForOutput
   * when the input is built, and position 14 to setLobParametersForOutputOnly when the output
   * wrapper is built.
   */
  private final static int            CS_ITEMCLOB_PH          = 10;
  private static final int            CS_ITEMBLOB_PH          = 11;

  /**
   * Positions 12 and 13 receive the group count and the level option in
   * prepareGetItemCallableStatement.
   */
  private static final int            CS_NOOFITEMTYPEIDS_PH   = 12;
  private static final int            CS_LEVEL_PH             = 13;

  private static final int            CS_SECURITYTOKENCLOB_PH = 14;
  private static final int            CS_SECURITYTOKENBLOB_PH = 15;

  /**
   * Registered as a SMALLINT output parameter in prepareGetItemCallableStatement.
   */
  private static final int            CS_NOOFINVALIDIDS_PH    = 16;

  /**
   * Position 17 gets TRANSACTION_IN_PROGRESS. Position 18 is both set to the current transaction
   * id and registered as CHAR output; parseGetItemReturnParms passes its returned value to
   * txMgr.setTxInfo.
   */
  private static final int            CS_TXINPROGRESS_PH      = 17;
  private static final int            CS_TXID_PH              = 18;

  private static final short          INPUT_IS_ITEMIDS        = 1;
  private static final short          INPUT_IS_COMPIDS        = 2;

  private static final short          NUM_OF_REFERENCE_ATTRS  = 6;

  private boolean                     bInputIsItemIds         = false;
  private boolean                     bInputIsCompIds         = false;

  /**
   * Column names of system attributes. isSystemAttributeSetDDOPid compares each column's attribute
   * name with these, and on a match stores the value in the pid or a DDO property instead of a
   * data item.
   */
  protected static final String       SYSATTR_COMPCLUSTERID   = "COMPCLUSTERID";
  protected static final String       SYSATTR_COMPONENTID     = "COMPONENTID";
  protected static final String       SYSATTR_PARENTCOMPID    = "PARENTCOMPID";
  protected static final String       SYSATTR_COMPKEY         = "COMPKEY";
  protected static final String       SYSATTR_PARENTCOMPKEY   = "PARENTCOMPKEY";
  protected static final String       SYSATTR_ACLCODE         = "ACLCODE";
  protected static final String       SYSATTR_VERSIONID       = "VERSIONID";
  protected static final String       SYSATTR_ITEMID          = "ITEMID";
  protected static final String       SYSATTR_SEMANTICTYPE    = "SEMANTICTYPE";
  protected static final String       SYSATTR_RMCODE          = "RMCODE";
  protected static final String       SYSATTR_COLLCODE        = "SMSCOLLCODE";
  protected static final String       SYSATTR_RESOURCELENGTH  = "RESOURCELENGTH";
  protected static final String       SYSATTR_RMOBJTS         = "RMOBJTS";
  protected static final String       SYSATTR_RESFLAG         = "RESOURCEFLAG";
  protected static final String       SYSATTR_XDOCLASSID      = "XDOCLASSID";
  /**
   * setSystemResourceAttribute keeps this attribute even when its value is null, and replaces the
   * null with an empty string.
   */
  protected static final String       SYSATTR_EXTOBJECTNAME   = "EXTOBJECTNAME";
  protected static final String       SYSATTR_TIEFLAG         = "TIEFLAG";
  protected static final String       SYSATTR_TIEREF          = "TIEREF";
  protected static final String       SYSATTR_CREATED         = "CREATED";
  protected static final String       SYSATTR_MIMETYPEID      = "MIMETYPEID";
  protected static final String       SYSATTR_MEDIATS         = "MEDIATIMESTAMP";
  protected static final String       SYSATTR_MEDIASTATE      = "MEDIASTATE";
  protected static final String       SYSATTR_MEDIAINVDCMDS   = "MEDIAINVDCMDS";
  protected static final String       SYSATTR_MEDIADURSEC     = "MEDIADURSECONDS";
  protected static final String       SYSATTR_MEDIADURFRAMES  = "MEDIADURFRAMES";
  protected static final String       SYSATTR_MEDIABITRATE    = "MEDIABITRATE";
  protected static final String       SYSATTR_MEDIAFRAMERATE  = "MEDIAFRAMERATE";
  protected static final String       SYSATTR_MEDIACOPYRATE   = "MEDIACOPYRATE";
  protected static final String       SYSATTR_MEDIANUMUSERS   = "MEDIANUMUSERS";
  protected static final String       SYSATTR_MEDIATYPE       = "MEDIATYPE";
  protected static final String       SYSATTR_MEDIARESOLUTION = "MEDIARESOLUTION";
  protected static final String       SYSATTR_MEDIASTANDARD   = "MEDIASTANDARD";
  protected static final String       SYSATTR_MEDIAFORMAT     = "MEDIAFORMAT";
  protected static final String       SYSATTR_MEDIAASSETGRP   = "MEDIAASSETGRP";
  protected static final String       SYSATTR_LASTCHANGEDTS   = "LASTCHANGEDTS";
  protected static final String       SYSATTR_LASTCHANGEDUSERID = "LASTCHANGEDUSERID";
  protected static final String       SYSATTR_CREATETS        = "CREATETS";
  protected static final String       SYSATTR_CREATEUSERID    = "CREATEUSERID";
  /**
   * The checkout user id arrives in a column named USERID.
   */
  protected static final String       SYSATTR_CHKOUTUSERID    = "USERID";
  /**
   * Shares the value CREATED with SYSATTR_CREATED, so isSystemAttributeSetDDOPid stores any
   * CREATED column as the checkout timestamp.
   */
  protected static final String       SYSATTR_CHKOUTTIMESTAMP = "CREATED";
  protected static final String       SYSATTR_EXPIRATIONDATE  = "EXPIRATIONDATE";
  protected static final String       SYSATTR_RESNUM          = "RESOURCENUM";
  protected static final String       SYSATTR_RESVER          = "RSRCVERSIONID";

  /**
   * Width of the best-RM create and update date strings read in extractSecurityToken.
   */
  private static final int            CHAR_STRING_LENGTH      = 13;

  private boolean                     isRetrieveContentAttrOnly = false;
  private boolean                     isRetrieveContentYes    = false;
  private boolean                     isRetrieveContentNo     = false;

  private boolean                     isRetrieveContentChildren = false;
  private boolean                     isRetrieveContentLinksOutbound = false;
  private boolean                     isRetrieveContentLinksInbound = false;
  private boolean                     isRetrieveContentOneLevel = false;
  private boolean                     isRetrieveContentTree   = false;
  private boolean                     isRetrieveContentVersionLatest = false;
  private boolean                     isRetrieveContentCheckOut = false;
  private boolean                     isContentRequired       = false;
  /**
   * Prefix of encoded attribute columns, which getAttributeName decodes into group and member
   * names.
   */
  private static final String         ATTR                    = "ATTR";
  private final static int            INITIALTRACEBUFFER      =50;


  /**
   * Constructs a PRetrieveCollItemICM object.
   *
   * @param dataStore SDK Datastore object
   * @param txnManager Transaction Manager object for this request
   */
  public PRetrieveCollItemICM(dkDatastore dataStore, PTxManagerICM txnManager)
      throws DKUsageError, DKException, Exception
  {
    super(dataStore, txnManager);
    if(logger.isEnabled_trace_entry_exit())
    {
        logger.trace_entry_exit("Enter PRetrieveCollItemICM Constructor");
    }

    // The per-batch maps are created once here and cleared after each batch rather than recreated,
    // so the references stay the same for the life of the instance.
    htDDOCId = new HashMap();
    htChildDDOCId = new HashMap();
    htCTDef = new HashMap();
    htCVIdvDDOs = new HashMap();
    options = new PRetrieveOptionsICM();
    singleItemRetrieve = false;
    // Cached here for setKeyValue and readUserAttributes.
    _dbType = dsICM.getDBType();
    if(logger.isEnabled_trace_entry_exit())
    {
        logger.trace_entry_exit("Exit PRetrieveCollItemICM Constructor");
    }
  }

  public void retrieveItem(dkDataObject dataObject) throws DKUsageError,
      DKException, Exception
  {
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("PRetrieveCollItemICM::enter retrieveItem(dkDataObject)");
      }
      // Delegates with retrieve option 64; exits, the parts list and parts content are all handled
      // in the option overload.
      retrieveItem((DKDDO)dataObject, 64);
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("PRetrieveCollItemICM::exit retrieveItem(dataObject)");
      }
  }

  /**
   * Retrieves a single DDO by wrapping it in a one-element collection and running the collection
   * path with singleItemRetrieve set. That path calls the pre-retrieve exits, but leaves the
   * post-retrieve and failure-cleanup exits to this method, which calls them with the DDO itself.
   * After the metadata arrives, the root DDO of a document also gets the content of its parts,
   * unless option bit 2 is set.
   */
  public void retrieveItem(dkDataObject dataObject, int retrieveOption)
    throws DKUsageError, DKException, Exception
  {
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("PRetrieveCollItemICM::enter retrieveItem(dataObject,option)");
      }
      // The single item is retrieved through the collection retrieve.
      singleItemRetrieve = true;
      dkCollection dkColl = new DKSequentialCollection();
      dkColl.addElement((DKDDO)dataObject);

      try
      {
          // Runs the pre-retrieve exits, the procedure call, link retrieval and the parts list. A
          // failure there leaves the flag set until the catch below clears it.
          retrieveItem(dkColl,retrieveOption);
          DKDDO rootDDO = (DKDDO)dataObject;
          setLastRetrieveOptionInDDO(rootDDO,retrieveOption);

          // getObjectType strips a schema;namespace;type prefix, so the view lookup uses the bare
          // type name.
          String objectType = this.getObjectType((DKPidICM)rootDDO.getPidObject());

          DKComponentTypeViewDefICM componentTypeViewDef =
              (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(objectType);

          // Content is pulled only for the root of a document. retrieveParts in the collection
          // path has filled DKParts by this point. Option bit 2 suppresses both steps.
          if((dsICM.isDocument(rootDDO)) && (componentTypeViewDef.isRoot()) && !(options.isSet(2)))
          {
              if (logger.isEnabled_trace())
              {
                  logger.trace("PRetrieveCollItemICM::retrieveItem(ddoCollection)");
                  logger.trace(": Retrieving Content for parts of document ddo");
              }
              retrieveContentForParts(rootDDO);
          }
          // Cleared before the exits run, so the flag is not left set once this call returns or
          // throws.
          singleItemRetrieve = false;

          if (dsICM.isItemExitsRegistered())
          {
              callPostRetrieveMetaExits(dataObject,retrieveOption);
          }
      }
      catch(Exception  exp)
      {
          // Reset on failure too, because the flag is an instance field and would otherwise change
          // how the next collection retrieve treats exits and parts.
          singleItemRetrieve = false;
          logger.error("Error Thrown During Retrieve: PRetrieveCollItemICM::retrieveItem(dataobject,option)");
          logger.error(PDKLogUtil.format_msg_exception(exp));
          if(dsICM.isItemExitsRegistered())
          {
              callFailureCleanupExits(dataObject,retrieveOption);
          }
          throw exp;
      }

      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("PRetrieveCollItemICM::exit retrieveItem(dataObject,option)");
      }
  }

  public void retrieveItem(dkCollection ddoColl) throws DKUsageError,
  DKException, Exception
  {
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("PRetrieveCollItemICM::enter retrieveItem(ddoCollection)");
      }
      // Delegates with option 64, the same default used by the single-object overload.
      retrieveItem(ddoColl,64);
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("PRetrieveCollItemICM::exit retrieveItem(ddoCollection)");
      }
  }

  /**
   * Name-value variant of the single-object retrieve, with the same wrapping and flag handling.
   * Its exits receive the one-element collection and the pairs, and read RETRIEVE_OPTION from the
   * pairs to decide whether to run. It does not stamp last-retrieve-opt itself; sortCollection
   * stamps the option parsed from the pairs.
   */
  public void retrieveItem(dkDataObject dataObject, DKNVPair[] optionsArray)
  throws DKUsageError, DKException, Exception
  {
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("PRetrieveCollItemICM::enter retrieveItem(dataObject,DKNVPair[])");
      }
      // The single item is retrieved through the collection retrieve.
      singleItemRetrieve = true;
      dkCollection dkColl = new DKSequentialCollection();
      dkColl.addElement((DKDDO)dataObject);

      try
      {
          retrieveItem(dkColl,optionsArray);

          DKDDO rootDDO = (DKDDO)dataObject;
          String objectType = this.getObjectType((DKPidICM)rootDDO.getPidObject());

          DKComponentTypeViewDefICM componentTypeViewDef =
              (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(objectType);

          // For the root component of a document, fetch the content of its parts.
          if((dsICM.isDocument(rootDDO)) && (componentTypeViewDef.isRoot()) && !(options.isSet(2)))
          {
              if (logger.isEnabled_trace())
              {
                  logger.trace("PRetrieveCollItemICM::retrieveItem(ddoCollection)");
                  logger.trace(": Retrieving Content for parts of document ddo");
              }
              retrieveContentForParts(rootDDO);
          }
          singleItemRetrieve = false;

          if (dsICM.isItemExitsRegistered())
          {
              // The pair scan defaults the option to -1 when RETRIEVE_OPTION is absent, and -1
              // still lets the exits run.
              callPostRetrieveMetaExits(dkColl,optionsArray);
          }
      }
      catch(Exception  exp)
      {
          singleItemRetrieve = false;
          logger.error("Error Thrown During Retrieve: PRetrieveCollItemICM::retrieveItem(dataobject,DKNVPair[])");
          logger.error(PDKLogUtil.format_msg_exception(exp));
          if(dsICM.isItemExitsRegistered())
          {
              callFailureCleanupExits(dkColl,optionsArray);
          }
          throw exp;
      }
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("PRetrieveCollItemICM::exit retrieveItem(dataObject,DKNVPair[])");
      }
  }

  /**
   * Main retrieve for option pairs. It installs PRetrieveProjectionOptionsICM, which can carry a
   * projection list, and sends the collection in batches of at most 350 DDOs. Each batch is
   * executed and parsed before the next one is sorted. Unlike the int variant it does not reject
   * an empty collection: the loop then runs zero times, no server call is made and only the exits
   * run.
   */
  public void retrieveItem(dkCollection ddoColl, DKNVPair[] optionsArray)
    throws DKUsageError, DKException, Exception
  {
    if (logger.isEnabled_perf())
    {
        logger.perf("+ PRetrieveCollItemICM::retrieveItem(ddoColl,DKNVPair[])");
    }
    int retrieveOption = -1;

    try
    {
        // The pre-retrieve exits run before the options are parsed, so they take the option from
        // the pairs directly.
        if (dsICM.isItemExitsRegistered())
        {
            callPreRetrieveMetaExits(ddoColl,optionsArray);
        }

        PProjectionStructICM pjsAttr = null;

        options = new PRetrieveProjectionOptionsICM();

        options.parseOptions(optionsArray);
        retrieveOption = options.getOption();
        if(logger.isEnabled_debug())
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append("PRetrieveCollItemICM::retrieveItem (ddoCollection, DKNVPair option), retrieveOption = ");
            szBuffer.append(retrieveOption);
            logger.debug(szBuffer.toString());
        }

        // When the pairs carried a projection list, it is converted once into a
        // PProjectionStructICM and passed into every batch's input structure; otherwise null goes
        // in.
        if(( (PRetrieveProjectionOptionsICM) options).projList != null)
        {
           pjsAttr = new PProjectionStructICM(dsDefICM);

           pjsAttr.processProjectionList(((PRetrieveProjectionOptionsICM) options).projList,
                                         ((PRetrieveProjectionOptionsICM) options).isFed);
        }

        // Unsorted input: each loop pass lets sortCollection take up to the next 350 valid DDOs
        // from the shared iterator, and the loop ends when the iterator is exhausted. For example,
        // 800 valid DDOs make three calls with 350, 350 and 100 DDOs.
        if (!sortedCollection)
        {
            dkIterator dkIter = ddoColl.createIterator();

            if (logger.isEnabled_trace())
            {
                StringBuffer szBuffer = new StringBuffer();
                szBuffer.append("PRetrieveCollItemICM::retrieveItem");
                szBuffer.append("(dkCollection, DKNVPair[])");
                szBuffer.append("Collection was not sorted. The cardinality is :");
                szBuffer.append(ddoColl.cardinality());
                logger.trace(szBuffer.toString());
            }

            while(dkIter.more())
            {
                try
                {
                    // Returns the same htCVIdvDDOs map it fills. The option passed here is stamped
                    // into each DDO as last-retrieve-opt.
                    htCVIdvDDOs = this.sortCollection(dkIter,ddoColl.cardinality(),((PRetrieveProjectionOptionsICM) options).option);
                    PSpParmICM outSpParms = null;
                    PSpParmICM inSpParms = buildRetrieveSpParms(ddoColl,pjsAttr);

                    // Null means option bit 16 is set and no view in this batch has sub-entities.
                    // The batch is skipped: continue also skips the parts step below, while
                    // finally still clears the maps.
                    if (inSpParms == null)
                    {
                       continue;
                    }

                    outSpParms = buildRetrieveSpParms();
                    executeAndParseOutput(inSpParms,outSpParms,retrieveOption);
                }
                catch (Exception ec)
                {
                    if (logger.isEnabled_error())
                        logger.error(PDKLogUtil.format_msg_exception(ec));
                    // Closes the statement when the failure happened before
                    // parseGetItemReturnParms closed it, then undoes the implicit transaction
                    // started in prepareGetItemCallableStatement.
                    if (callableStatement != null)
                    {
                        if (logger.isEnabled_debug())
                            logger.debug("Closing statement");
                        callableStatement.close();
                        callableStatement = null;
                    }
                    rollbackImplicitTransaction();
                    throw ec;
                }
                finally
                {
                    // Per-batch state is cleared whether the batch succeeded, was skipped or
                    // failed. executeAndParseOutput already clears it on success, so this matters
                    // for the skip and failure paths.
                    htCVIdvDDOs.clear();
                    vChildCollection.clear();
                    htDDOCId.clear();
                    htChildDDOCId.clear();
                    htCTDef.clear();
                }

                // The parts lists are fetched for the whole collection, not only this batch, after
                // every batch. A single item gets them unless option bit 2 is set; a collection
                // gets them only when isContentRequired.
                if (singleItemRetrieve)
                {
                    if (false == options.isSet(2))
                    {
                        retrieveParts(ddoColl);
                    }
                }

                if (!singleItemRetrieve)
                {
                    if (options.isContentRequired())
                    {
                        retrieveParts(ddoColl);
                    }
                }
            }
        }
        else
        {
            if (logger.isEnabled_trace())
            {
                StringBuffer szBuffer = new StringBuffer();
                szBuffer.append("PRetrieveCollItemICM::retrieveItem");
                szBuffer.append("(dkCollection, DKNVPair[])");
                szBuffer.append("Collection was sorted. The cardinality is :");
                szBuffer.append(ddoColl.cardinality());
                logger.trace(szBuffer.toString());
            }
            // Pre-sorted input: one call is built from htCVIdvDDOs as it stands, with no batching
            // and no finally clearing; executeAndParseOutput clears the maps on success.
            try
            {
                PSpParmICM outSpParms = null;
                PSpParmICM inSpParms = buildRetrieveSpParms(ddoColl,pjsAttr);

                if (inSpParms == null)
                {
                   // Returning here skips the parts step, the post-retrieve exits and the final
                   // perf trace.
                   return;
                }

                outSpParms = buildRetrieveSpParms();
                executeAndParseOutput(inSpParms,outSpParms,retrieveOption);
            }
            catch (Exception ex)
            {
                if (logger.isEnabled_error())
                    logger.error(PDKLogUtil.format_msg_exception(ex));
                if (callableStatement != null)
                {
                    if (logger.isEnabled_debug())
                        logger.debug("Closing statement");
                    callableStatement.close();
                    callableStatement = null;
                }
                rollbackImplicitTransaction();
                throw ex;
            }
            if (singleItemRetrieve)
            {
                if (false == options.isSet(2))
                {
                    retrieveParts(ddoColl);
                }
            }

            if (!singleItemRetrieve)
            {
                if (options.isContentRequired())
                {
                    retrieveParts(ddoColl);
                }
            }
        }

        // The post-retrieve exits run once for the whole collection after all batches; one-object
        // callers run their own.
        if (!singleItemRetrieve)
        {
            if (dsICM.isItemExitsRegistered()) {
                callPostRetrieveMetaExits(ddoColl,optionsArray);
            }
        }

    }
    catch (Exception exceptObj)
    {
        logger.error("Error Thrown During Retrieve: PRetrieveCollItemICM::retrieveItem(ddoColl,DKNVPair[])");
        logger.error(PDKLogUtil.format_msg_exception(exceptObj));
        // Failure cleanup runs for collection callers only, and the exits read the option from the
        // pairs rather than from the parsed options.
        if (!singleItemRetrieve)
        {
            if (dsICM.isItemExitsRegistered()) {
                callFailureCleanupExits(ddoColl,optionsArray);
            }
        }

        throw exceptObj;
    }

    if (logger.isEnabled_perf())
    {
        logger.perf("- PRetrieveCollItemICM::retrieveItem(ddoColl,DKNVPair[])");
    }
  }

    /**
     * Int-option variant of the collection retrieve. After the pre-retrieve exits it rejects a
     * null or empty collection with DKUsageError 3847. It batches like the pair variant but with
     * no projection list, and fetches the parts lists once after all batches instead of after
     * each.
     */
    public void retrieveItem(dkCollection ddoColl, int retrieveOption)  throws DKUsageError, DKException, Exception
    {
        if (logger.isEnabled_perf())
        {
            logger.perf("+ PRetrieveCollItemICM::retrieveItem(dkCollection, option)");
        }
        try
        {
            if (dsICM.isItemExitsRegistered())
            {
                callPreRetrieveMetaExits(ddoColl,retrieveOption);
            }

            // This check runs after the pre-retrieve exits have been called.
            if ( (null == ddoColl) || (ddoColl.cardinality() == 0) ) {
                StringBuffer szBuffer = new StringBuffer();
                szBuffer.append("Invalid input. The collection passed in was either ");
                szBuffer.append(" null or empty");

                logger.error(szBuffer.toString());

                DKUsageError usageException = new DKUsageError(DKMessageICM.getMessage(3847), 3847);
                throw usageException;
            }
            // A fresh options object for each call, so options from an earlier call do not carry
            // over.
            options = new PRetrieveOptionsICM();

            options.parseOptions(retrieveOption);

            if (!sortedCollection)
            {
                if (logger.isEnabled_trace())
                {
                    StringBuffer szBuffer = new StringBuffer();
                    szBuffer.append("PRetrieveCollItemICM::retrieveItem");
                    szBuffer.append("(dkCollection, DKNVPair[])");
                    szBuffer.append("Collection was not sorted. The cardinality is :");
                    szBuffer.append(ddoColl.cardinality());
                    logger.trace(szBuffer.toString());
                }

                dkIterator dkIter = ddoColl.createIterator();

                while(dkIter.more())
                {
                    try
                    {
                        htCVIdvDDOs = this.sortCollection(dkIter,ddoColl.cardinality(),retrieveOption);
                        PSpParmICM outSpParms = null;
                        PSpParmICM inSpParms = buildRetrieveSpParms(ddoColl,null);
                        // Skipped batch; buildRetrieveSpParms returns null only for a collection
                        // retrieve with option bit 16 whose groups were all dropped.
                        if (inSpParms == null)
                        {
                           continue;
                        }
                        outSpParms = buildRetrieveSpParms();
                        executeAndParseOutput(inSpParms,outSpParms,retrieveOption);
                    }
                    catch (Exception ec)
                    {
                        if (logger.isEnabled_error())
                            logger.error(PDKLogUtil.format_msg_exception(ec));
                        if (callableStatement != null)
                        {
                            if (logger.isEnabled_debug())
                                logger.debug("closing statement");
                            callableStatement.close();
                            callableStatement = null;
                        }
                        rollbackImplicitTransaction();
                        throw ec;
                    }
                    finally
                    {
                        htCVIdvDDOs.clear();
                        vChildCollection.clear();
                        htDDOCId.clear();
                        htChildDDOCId.clear();
                        htCTDef.clear();
                    }
                }
            }
            else
            {
                if (logger.isEnabled_trace())
                {
                    StringBuffer szBuffer = new StringBuffer();
                    szBuffer.append("PRetrieveCollItemICM::retrieveItem");
                    szBuffer.append("(dkCollection, DKNVPair[])");
                    szBuffer.append("Collection was sorted. The cardinality is :");
                    szBuffer.append(ddoColl.cardinality());
                    logger.trace(szBuffer.toString());
                }
                try
                {
                    PSpParmICM outSpParms = null;
                    PSpParmICM inSpParms = buildRetrieveSpParms(ddoColl,null);
                    if (inSpParms == null)
                    {
                       return;
                    }

                    outSpParms = buildRetrieveSpParms();
                    executeAndParseOutput(inSpParms,outSpParms,retrieveOption);
                }
                catch (Exception ex)
                {
                    if (logger.isEnabled_error())
                        logger.error(PDKLogUtil.format_msg_exception(ex));
                    if (callableStatement != null)
                    {
                        if (logger.isEnabled_debug())
                            logger.debug("closing statement");
                        callableStatement.close();
                        callableStatement = null;
                    }
                    rollbackImplicitTransaction();
                    throw ex;
                }
            }

            // Same parts rule as the pair variant: a single item gets its parts list unless bit 2
            // is set, and a collection only when content is required.
            if (singleItemRetrieve)
            {
                if (false == options.isSet(2))
                {
                    retrieveParts(ddoColl);
                }
            }

            if (!singleItemRetrieve)
            {
                if (options.isContentRequired())
                {
                    retrieveParts(ddoColl);
                }
            }

            if (!singleItemRetrieve)
            {
                if (dsICM.isItemExitsRegistered())
                {
                    callPostRetrieveMetaExits(ddoColl,retrieveOption);
                }
            }

        }
        catch (Exception exceptObj)
        {

            logger.error("Error Thrown During Retrieve: PRetrieveCollItemICM::retrieveItem(dkCollection,option)");
            logger.error(PDKLogUtil.format_msg_exception(exceptObj));
            if (!singleItemRetrieve)
            {
                if (dsICM.isItemExitsRegistered())
                {
                    callFailureCleanupExits(ddoColl, retrieveOption);
                }
            }

            throw exceptObj;
        }
        if (logger.isEnabled_perf())
        {
            logger.perf("- PRetrieveCollItemICM::retrieveItem(dkCollection, option)");
        }
    }

    /**
      * This function will call the Pre-Retrieve meta exits.
      *
      * @param ddoColl The ddos that will be retrieved
      * @param retrieveOption The retrieveOption
      * @exception DKUsageError
      * @exception DKExitExceptionICM
      * @exception Exception
      */
    final void callPreRetrieveMetaExits(dkCollection ddoColl, int retrieveOption) throws DKUsageError,DKExitExceptionICM, Exception
    {
        DKItemExitsICM itemExits = PUtilCRUDICM.getItemExits(dsICM);

        // No exits are called when none are registered or the option is 4. Only root DDOs of the
        // collection are passed, each with -1 as the second argument.
        if ((null != itemExits) && (4 != retrieveOption)) {
            DKExitPropertiesICM itemExitProperties =  PUtilCRUDICM.getItemExitProperties(dsICM);
            dkIterator dkIter = ddoColl.createIterator();
            // loop through the collection of ddos
            while (dkIter.more()) {
                DKDDO rootDDO = (DKDDO)dkIter.next();
                if (dsICM.isRoot(rootDDO))
                {
                    // call the pre retrieve meta exits for the root
                    PCommonExitEngineICM.exitOpPreRetrieveMeta(rootDDO,(short)-1,itemExits, itemExitProperties, logger);
                }
            }
        }
    }

    /**
      * This function will call the Post-Retrieve meta exits.
      *
      * @param ddoColl The ddos that will be retrieved
      * @param retrieveOption The retrieveOption
      * @exception DKUsageError
      * @exception DKExitExceptionICM
      * @exception Exception
      */
    final void callPostRetrieveMetaExits(dkCollection ddoColl, int retrieveOption) throws DKUsageError,
      DKExitExceptionICM, Exception
    {
        DKItemExitsICM itemExits = PUtilCRUDICM.getItemExits(dsICM);

        // Same gate as the pre-retrieve exits: with no registered exits or option 4, neither the
        // continue nor the post-retrieve exit runs for any root.
        if ((null != itemExits) && (4 != retrieveOption)) {
            DKExitPropertiesICM itemExitProperties =  PUtilCRUDICM.getItemExitProperties(dsICM);
            dkIterator dkIter = ddoColl.createIterator();
            // loop through the collection of ddos
            while (dkIter.more()) {
                DKDDO rootDDO = (DKDDO)dkIter.next();

                if (dsICM.isRoot(rootDDO))
                {
                    // continue each exit before invoking Post-Retrieve
                    PCommonExitEngineICM.exitOpContinueExits(rootDDO,(short)-1,itemExits, itemExitProperties, logger);
                    // call the post retrieve meta exits for the root
                    PCommonExitEngineICM.exitOpPostRetrieveMeta(rootDDO,(short)-1,itemExits, itemExitProperties, logger);
                }
            }
        }
    }

    /**
      * This function will call the Failure CleanUp exit.
      *
      * @param ddoColl The ddos that will be retrieved
      * @param retrieveOption The retrieveOption
      * @exception DKUsageError
      * @exception DKExitExceptionICM
      * @exception Exception
      */
    final void callFailureCleanupExits(dkCollection ddoColl, int retrieveOption) throws DKUsageError,
      DKExitExceptionICM, Exception
    {
        DKItemExitsICM itemExits = PUtilCRUDICM.getItemExits(dsICM);

        // Same gate: with option 4 or no registered exits, no cleanup exit runs even after a
        // failed retrieve.
        if ((null != itemExits) && (4 != retrieveOption))
        {
            DKExitPropertiesICM itemExitProperties =  PUtilCRUDICM.getItemExitProperties(dsICM);
            dkIterator dkIter = ddoColl.createIterator();
            // loop through the collection of ddos
            while (dkIter.more())
            {
                DKDDO rootDDO = (DKDDO)dkIter.next();
                if (dsICM.isRoot(rootDDO))
                {
                    // call failure cleanup exit for root
                    PCommonExitEngineICM.exitOpFailureCleanup(rootDDO,(short)-1,itemExits, itemExitProperties, logger);
                }
            }
        }
    }

    /**
      * This function will call the Pre-Retrieve meta exits.
      *
      * @param ddoColl The ddos that will be retrieved
      * @param DKNVPairs The options used to retrieve ddos
      * @exception DKUsageError
      * @exception DKExitExceptionICM
      * @exception Exception
      */
    final void callPreRetrieveMetaExits(dkCollection ddoColl, DKNVPair[] DKNVPairs) throws DKUsageError,
      DKExitExceptionICM, Exception
    {
        // RETRIEVE_OPTION is matched by exact, case-sensitive name. With several such pairs the
        // last one wins; with none the option stays -1, which does not block the exits. The value
        // must be an Integer, or the cast throws ClassCastException.
        int retrieveOption = -1;
        int length = DKNVPairs.length;
        for ( int i = 0; i < length; i++ )
        {
            if ( (DKNVPairs[i]).getName().compareTo( "RETRIEVE_OPTION" ) == 0 ) {
                retrieveOption = ((Integer)(DKNVPairs[i]).getValue()).intValue();
            }
        }
        callPreRetrieveMetaExits(ddoColl,retrieveOption);
    }

    /**
      * This function will call the Post-Retrieve meta exits.
      *
      * @param ddoColl The ddos that will be retrieved
      * @param DKNVPairs The options used to retrieve ddos
      * @exception DKUsageError
      * @exception DKExitExceptionICM
      * @exception Exception
      */
    final void callPostRetrieveMetaExits(dkCollection ddoColl, DKNVPair[] DKNVPairs) throws DKUsageError,
      DKExitExceptionICM, Exception
    {
        // Same RETRIEVE_OPTION scan as the pre-retrieve variant, with the same -1 default.
        int retrieveOption = -1;
        int length = DKNVPairs.length;
        for ( int i = 0; i < length; i++ )
        {
            if ( (DKNVPairs[i]).getName().compareTo( "RETRIEVE_OPTION" ) == 0 ) {
                retrieveOption = ((Integer)(DKNVPairs[i]).getValue()).intValue();
            }
        }
        callPostRetrieveMetaExits(ddoColl,retrieveOption);
    }

    /**
      * This function will call the Failure CleanUp exit.
      *
      * @param ddoColl The ddos that will be retrieved
      * @param DKNVPairs The options used to retrieve ddos
      * @exception DKUsageError
      * @exception DKExitExceptionICM
      * @exception Exception
      */
    final void callFailureCleanupExits(dkCollection ddoColl, DKNVPair[] DKNVPairs) throws DKUsageError,
      DKExitExceptionICM, Exception
    {
        // Same RETRIEVE_OPTION scan; the resulting option is then gated like the other cleanup
        // variant.
        int retrieveOption = -1;
        int length = DKNVPairs.length;
        for ( int i = 0; i < length; i++ )
        {
            if ( (DKNVPairs[i]).getName().compareTo( "RETRIEVE_OPTION" ) == 0 ) {
                retrieveOption = ((Integer)(DKNVPairs[i]).getValue()).intValue();
            }
        }
        callFailureCleanupExits(ddoColl,retrieveOption);
    }


    /**
      * This function will call the Pre-Retrieve meta exits.
      *
      * @param dataObject The ddo that will be retrieved
      * @param retrieveOption The retrieveOption
      * @exception DKUsageError
      * @exception DKExitExceptionICM
      * @exception Exception
      */
    final void callPreRetrieveMetaExits(dkDataObject dataObject, int retrieveOption) throws DKUsageError,DKExitExceptionICM, Exception
    {
        DKItemExitsICM itemExits = PUtilCRUDICM.getItemExits(dsICM);

        // Single-object form: the exits run only if the DDO is a root, so a child DDO passed here
        // gets none.
        if ((null != itemExits) && (4 != retrieveOption))
        {
            DKExitPropertiesICM itemExitProperties =  PUtilCRUDICM.getItemExitProperties(dsICM);

            if (dsICM.isRoot((DKDDO)dataObject))
            {
                // call the pre retrieve meta exits for the root
                PCommonExitEngineICM.exitOpPreRetrieveMeta((DKDDO)dataObject,(short)-1,itemExits, itemExitProperties, logger);
            }
        }
    }

    /**
      * This function will call the Post-Retrieve meta exits.
      *
      * @param dataObject The ddo that will be retrieved
      * @param retrieveOption The retrieveOption
      * @exception DKUsageError
      * @exception DKExitExceptionICM
      * @exception Exception
      */
    final void callPostRetrieveMetaExits(dkDataObject dataObject, int retrieveOption) throws DKUsageError,
      DKExitExceptionICM, Exception
    {
        DKItemExitsICM itemExits = PUtilCRUDICM.getItemExits(dsICM);

        // A non-root DDO passed here gets neither the continue nor the post-retrieve exit.
        if ((null != itemExits) && (4 != retrieveOption))
        {
            DKExitPropertiesICM itemExitProperties =  PUtilCRUDICM.getItemExitProperties(dsICM);
            if (dsICM.isRoot((DKDDO)dataObject))
            {
                // continue each exit before invoking Post-Retrieve
                PCommonExitEngineICM.exitOpContinueExits((DKDDO)dataObject,(short)-1,itemExits, itemExitProperties, logger);

                // call the post retrieve meta exits for the root
                PCommonExitEngineICM.exitOpPostRetrieveMeta((DKDDO)dataObject,(short)-1,itemExits, itemExitProperties, logger);
            }
        }
    }

    /**
      * This function will call the Failure CleanUp exit.
      *
      * @param dataObject The ddo that will be retrieved
      * @param retrieveOption The retrieveOption
      * @exception DKUsageError
      * @exception DKExitExceptionICM
      * @exception Exception
      */
    final void callFailureCleanupExits(dkDataObject dataObject, int retrieveOption) throws DKUsageError,
      DKExitExceptionICM, Exception
    {
        DKItemExitsICM itemExits = PUtilCRUDICM.getItemExits(dsICM);

        // Cleanup for a single DDO happens only when it is a root and the option is not 4.
        if ((null != itemExits) && (4 != retrieveOption))
        {
            DKExitPropertiesICM itemExitProperties =  PUtilCRUDICM.getItemExitProperties(dsICM);
            if (dsICM.isRoot((DKDDO)dataObject))
            {
                // call the failure cleanup exit for the root
                PCommonExitEngineICM.exitOpFailureCleanup((DKDDO)dataObject,(short)-1,itemExits, itemExitProperties, logger);
            }
        }
    }

  /**
   * Fetches the parts list of every document root DDO in the collection through one
   * PRetrievePartItemICM, which is created on first use and then kept. Non-document DDOs and
   * non-root components are passed over.
   */
  private void retrieveParts( dkCollection ddoColl )
  throws DKUsageError, DKException, Exception
  {
      if (logger.isEnabled_perf())
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append("+ PRetrieveCollItemICM::retrieveParts(dkCollection)");
          logger.perf(szBuffer.toString());
      }

    dkIterator dkIter = ddoColl.createIterator();

    // Reset so the walk starts at the first element whatever state the iterator was in.
    dkIter.reset();

    PRetrievePartItemICM retrievePartsObj = null;

    if (retrievePartItem == null)
    {
        retrievePartItem =
            new PRetrievePartItemICM(this.dsICM, this.txMgr);
    }

    retrievePartsObj = this.retrievePartItem;

    while (dkIter.more())
    {
        DKDDO srcInputDDO = (DKDDO) dkIter.next();
        String objectType = this.getObjectType((DKPidICM)srcInputDDO.getPidObject());

        DKComponentTypeViewDefICM componentTypeViewDef =
            (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(objectType);

        if (dsICM.isDocument(srcInputDDO))
        {
            if (componentTypeViewDef.isRoot())
            {
                if (logger.isEnabled_trace())
                {
                    StringBuffer szBuffer = new StringBuffer();
                    szBuffer.append("PRetrieveCollItemICM::retrieveParts: ");
                    szBuffer.append(" Retrieve parts toclist for document ddo");
                    logger.trace_entry_exit(szBuffer.toString());
                }
                retrievePartsObj.retrievePartItem(srcInputDDO);
            }
        }
    }

      if (logger.isEnabled_perf())
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append("- PRetrieveCollItemICM::retrieveParts(dkCollection)");
          logger.perf(szBuffer.toString());
      }

  }


  /**
   * Applies an int option to the options object currently installed. That object starts as the
   * constructor's default and is replaced by each retrieve call.
   */
  protected void setFedOption(int option)
  {
    options.parseOptions(option);
  }

  /**
   * Returns the bare type from a pid object type. A plain name such as Book is returned as is.
   * With two or more ';'-separated tokens, the third token is the type: S;N;Book gives Book, while
   * S;Book gives null because the third token is missing. StringTokenizer drops empty tokens, so
   * S;;Book also has only two tokens and gives null. A fourth token is ignored.
   */
  protected String getObjectType(DKPidICM pidObj ) throws DKUsageError
  {
    String objectType = pidObj.getObjectType();
    // Find the objectType in the PID, and parse for schema & namespace
    StringTokenizer tokenizer = new StringTokenizer(objectType, String.valueOf(';'));
    if (tokenizer.countTokens() > 1)
    {
      String schemaName = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
      String typeNS = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
      objectType    = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";

      if ( schemaName.equals("") || typeNS.equals("") || objectType.equals("") )
      {
          return null;
      }
    }

    return objectType;
  }

/**
 * Retrieves the content of each part of the ddo when content is
 * requested by the current options.
 *
 * @param ddo The ddo having its parts retrieved
 *
 * @exception Exception
 */
  protected void retrieveContentForParts(DKDDO ddo)
  throws Exception
  {
      if (logger.isEnabled_trace_entry_exit())
      {
          StringBuffer szBuf = new StringBuffer();
          szBuf.append("Enter PRetrieveCollItemICM::retrieveContentForParts");
          logger.trace_entry_exit(szBuf.toString());
      }

    // getParts returns null for a DDO with no DKParts item or an empty one, and then nothing is
    // retrieved.
    DKParts parts = this.getParts(ddo);

    DKLobICM lob = null;

    if (parts != null)
    {
      dkIterator iterator = parts.createIterator();
      // Every part is cast to DKLobICM. Content is retrieved with option 512 only when
      // isContentRequired; otherwise the loop visits the parts without loading anything.
      while(iterator.more())
      {
          lob = (DKLobICM)iterator.next();
          if (options.isContentRequired())
          {
              lob.retrieve(512);
          }
      }
    }

      if (logger.isEnabled_trace_entry_exit())
      {
          StringBuffer szBuf = new StringBuffer();
          szBuf.append("Exit PRetrieveCollItemICM::retrieveContentForParts");
          logger.trace_entry_exit(szBuf.toString());
      }
  }

  /**
   * Looks up the DKParts data item. A present item whose value is null throws DKException 303. An
   * absent item or an empty collection yields null, so callers only ever get a non-empty
   * collection.
   */
  private DKParts getParts(DKDDO ddo)
  throws Exception
  {
    DKParts parts = null;
    // dataId returns 0 when the DDO has no data item of that name.
    short partsID = ddo.dataId("DKParts");
    if(partsID == 0) {
      return null;
    }

    parts = (DKParts)ddo.getData(partsID);
    if(parts == null) {
      String msg = "PRetriveCollItemICM::getParts()--> the value of DK_CM_DKPARTS cannot be NULL.The part collection cannot be set to NULL";
      logger.error(msg);
      throw new DKException(DKMessage.getMessage(303));
    }else if(parts.cardinality() == 0){
      return null;
    }

    return parts;
  }

/* This method fires off the stored procedure CallableStatement
* to the library server and parses the response.
*
* @param inParms The PSpParmICM with the in parms of the request
*
* @param outParms The PSpParmICM with the out parms of the response
*
* @param retrieveOption the retrieve option of the request
*
* @exception DKUsageError
* @exception DKException
* @exception Exception
*/
  private void executeAndParseOutput(PSpParmICM inParms, PSpParmICM outParms, int retrieveOption)
      throws DKUsageError, DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append("PRetrieveCollItemICM:: enter executeAndParseOutput");
            logger.trace_entry_exit(szBuffer.toString());
        }

        // Execution must come before parsing, because parseGetItemReturnParms reads the return
        // codes, output LOBs and result sets from the executed statement before it closes it,
        // commits and retrieves links.
        executeCallableStatement(inParms);
        parseGetItemReturnParms(inParms,outParms,retrieveOption);

        // Runs while vChildCollection still holds the child collections filled by
        // addDDOToParentDDO during parsing; that list is cleared below.
        clearAndSetChildCollectionTracking(true);

        // Must run before htDDOCId is cleared, since it inspects the batch inputs held there.
        checkIfDDosRetrieved();

        // Clearing here drops the batch DDOs from the maps; the callers' finally blocks clear
        // again for skipped or failed batches.
        htCVIdvDDOs.clear();
        vChildCollection.clear();
        htDDOCId.clear();
        htChildDDOCId.clear();
        htCTDef.clear();

        if (logger.isEnabled_trace_entry_exit())
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append("PRetrieveCollItemICM:: exit executeAndParseOutput");
            logger.trace_entry_exit(szBuffer.toString());
        }
    }

  /*
  * Throws DKDataObjectNotFound unless at least one ddo was retrieved
  * or errors are to be ignored.
  */
  private void checkIfDDosRetrieved() throws DKUsageError, DKException, Exception
  {
    Set set = htDDOCId.keySet();
    Iterator iter = set.iterator();
    int srcCount = set.size();

    String currentPID = null;
    DKDDO currentDDO = null;

    for (int iRep = 0;iRep < srcCount;iRep++)
    {
      currentPID = (String) iter.next();
      currentDDO = (DKDDO) htDDOCId.get(currentPID);

      // readCursor calls setLastOperationPropertyInDDO with true for each DDO it fills. One input
      // whose last_operation holds RETRIEVE with SUCCESS is enough to return. If none does, which
      // includes an empty htDDOCId, DKDataObjectNotFound 491 is thrown unless ignoreError is set.
      short prop = currentDDO.propertyId( "last_operation" );
      DKNVPair op = (DKNVPair) currentDDO.getProperty(prop);
      if( (op != null) && (op.getName() == "RETRIEVE") && (op.getValue() == "SUCCESS"))
        return;
    }

    if(false == options.ignoreError())
    {
        DKDataObjectNotFound ddonotfoundobj = new DKDataObjectNotFound(DKMessage.getMessage(491),491);
        throw ddonotfoundobj;
    }
  }

  /*
  * This method prepares the ICMGETITEM stored procedure call by setting
  * its parameter markers.
  *
  * @param   noOfItemTypeIds the number of item types to be retrieved from the library server
  *
  *@exception DKException
  *@exception Exception
  */
  protected void prepareGetItemCallableStatement(int noOfItemTypeIds)
  throws DKException, Exception
  {
      if (logger.isEnabled_trace_entry_exit())
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append("Entry PRetrieveCollItemICM::prepareGetItemCallableStatement");
          logger.trace_entry_exit(szBuffer.toString());
      }

    // Starting the implicit transaction supplies the connection. parseGetItemReturnParms commits
    // it on success, and the retrieveItem error handlers roll it back on failure.
    Connection jdbcConnection = this.startImplicitTransaction();

    if (logger.isEnabled_debug())
        logger.debug("Allocing statement ");

    // The statement is kept in a field because the parameter wrappers, the parsing steps and the
    // error handlers all use it.
    callableStatement = ((PConnectionICM)jdbcConnection).prepareCallByName("ICMGETITEM", PDBCallSpecICM.callSpec);

    callableStatement.setShort(CS_NOOFITEMTYPEIDS_PH,(short) noOfItemTypeIds);
    if (logger.isEnabled_debug())
    {
        StringBuffer szBuffer = new StringBuffer();
        szBuffer.append("PRetrieveCollItemICM::prepareGetItemCallableStatement");
        szBuffer.append("No of Item Type Ids : ").append(noOfItemTypeIds);
        logger.debug(szBuffer.toString());
    }

    // The level also selects how CTIdRetSeq decodes the returned sequences; both uses read
    // options.getLevel(), so the value sent and the value parsed agree.
    callableStatement.setShort(CS_LEVEL_PH, options.getLevel());

    if (logger.isEnabled_debug())
    {
        StringBuffer szBuffer = new StringBuffer();
        szBuffer.append("PRetrieveCollItemICM::prepareGetItemCallableStatement");
        szBuffer.append(" Level option : ").append(options.getLevel());
        logger.debug(szBuffer.toString());
    }

    callableStatement.registerOutParameter(CS_NOOFINVALIDIDS_PH,Types.SMALLINT);

    // TXIN_PROGRESS smallint
    callableStatement.setShort(CS_TXINPROGRESS_PH, TRANSACTION_IN_PROGRESS);

    // TXID
    callableStatement.registerOutParameter(CS_TXID_PH, Types.CHAR);
    // Registering position 18 as output and also setting it makes it an in-out parameter: the
    // current id goes in, and parseGetItemReturnParms reads the returned id.
    callableStatement.setString(CS_TXID_PH, this.txMgr.getTxId());

    if (logger.isEnabled_debug())
    {
        StringBuffer szBuffer = new StringBuffer();
        szBuffer.append("PRetrieveCollItemICM::prepareGetItemCallableStatement");
        szBuffer.append("Transaction Id : ").append( this.txMgr.getTxId());
        logger.debug(szBuffer.toString());
    }

      if (logger.isEnabled_trace_entry_exit())
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append("Exit PRetrieveCollItemICM::prepareGetItemCallableStatement");
          logger.trace_entry_exit(szBuffer.toString());
      }
  }

  /*
  * @param ctViewToDDOs This map contains the mapping from the component type
  * view id to the list of ddos to retrieve
  * @param itemStruct The PGetItemStructICM to be constructed
  *
  *@exception DKUsageError
  *@exception DKException
  *@exception Exception
  */
  private void prepareGetItemStruct(PSpParmICM spParms,
                                    Map ctViewToDDOs,
                                    PGetItemStructICM itemStruct)
  throws DKUsageError, DKException, Exception
  {
      if (logger.isEnabled_trace_entry_exit())
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append("Entry PRetrieveCollItemICM::prepareGetItemStruct");
          logger.trace_entry_exit(szBuffer.toString());
      }

      Set set = ctViewToDDOs.keySet();
      Iterator iter = set.iterator();
      int size = set.size();

      Integer key = null;
      DKComponentTypeViewDefICM componentTypeViewDef = null;
      List ddoVector = null;

      // Each component view group goes into the structure with its definition and DDO list. Groups
      // are stored in HashMap iteration order; extractGetItemStruct matches the returned sequences
      // back by view id, not by position.
      for(int iRep =0;iRep<size;iRep++)
      {
          key = (Integer)iter.next();
          componentTypeViewDef = (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(key.intValue());
          ddoVector = (ArrayList)ctViewToDDOs.get(key);

          if (logger.isEnabled_trace())
          {
              StringBuffer szBuffer = new StringBuffer();
              szBuffer.append("PRetrieveCollItemICM::prepareGetItemStruct");
              szBuffer.append(ls).append("Storing DDOS with component view Id :");
              szBuffer.append(key).append("There are ").append(ddoVector.size());
              szBuffer.append("to be stored.");
              logger.trace(szBuffer.toString());
          }

          itemStruct.store(componentTypeViewDef,ddoVector);
      }

      if (logger.isEnabled_trace_entry_exit())
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append("Exit PRetrieveCollItemICM::prepareGetItemStruct");
          logger.trace_entry_exit(szBuffer.toString());
      }
  }

  /*
  * Builds the input parameters of the get item call, or returns null
  * when there is nothing to retrieve.
  *
  * @exception DKUsageError
  * @exception DKException
  * @exception Exception
  */
  protected PSpParmICM buildRetrieveSpParms(dkCollection ddoColl, PProjectionStructICM projList) throws DKUsageError,
                                                                          DKException, Exception
  {
    PSpParmICM spParms = null;

      if (logger.isEnabled_trace_entry_exit())
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append("Entry PRetrieveCollItemICM::buildRetrieveSpParms(ddoCollection, projList)");
          logger.trace_entry_exit(szBuffer.toString());
      }

    // One item structure per component view group; with 0 groups no statement is prepared.
    noOfGetItemStructs = htCVIdvDDOs.size();

    if(noOfGetItemStructs != 0)
    {
      prepareGetItemCallableStatement(noOfGetItemStructs);

      // Set Lob parameters (Blobs and Clobs)
      spParms = new PSpParmICM(callableStatement, this.icmHandle, true);

      // The structure takes the version, checkout, checked-out-info, committed-read, token and
      // projection settings from options, plus the groups stored next.
      PGetItemStructICM iStruct =
          new PGetItemInStructICM(spParms, options.isLatestVersion(), options.getCheckOut(),
                                  options.doNotFetchCheckedoutInfo(), options.useCommittedRead(),
                                  options.getRWToken(), projList, icmHandle).getIStruct();

      prepareGetItemStruct(spParms,htCVIdvDDOs,iStruct);
      // Position 10 is bound only after the structure holds every group.
      spParms.setLobParametersForOutput(CS_ITEMCLOB_PH);
      if (logger.isEnabled_trace_entry_exit())
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append("Exit PRetrieveCollItemICM::buildRetrieveSpParms(ddoCollection, projList)");
          logger.trace_entry_exit(szBuffer.toString());
      }
      Set set = htDDOCId.keySet();
      Iterator iter = set.iterator();
      int srcCount = set.size();

      String currentPID = null;
      DKDDO currentDDO = null;
      DKComponentTypeViewDefICM componentTypeViewDef = null;

      // Every batch input has its old child collections emptied before the call runs, so children
      // from an earlier retrieve of the same DDO are not mixed with the ones read now.
      for (int iRep = 0;iRep < srcCount;iRep++)
      {
        currentPID = (String) iter.next();
        currentDDO = (DKDDO) htDDOCId.get(currentPID);
        String objectType = this.getObjectType((DKPidICM)currentDDO.getPidObject());

        componentTypeViewDef = (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(objectType);

        this.clearChildComponentsOfRootDDO(currentDDO, componentTypeViewDef);
      }
    }
    else
    {
      // With 0 groups, a single item with bit 16 set throws DKUsageError 7176, and any retrieve
      // without bit 16 throws 3974. A collection with bit 16 returns null and the caller skips the
      // batch. Zero groups can arise from valid input because sortCollection drops groups without
      // sub-entities when bit 16 is set.
      if((noOfGetItemStructs == 0) && singleItemRetrieve && options.isSet(16))
      {
          throw new DKUsageError(DKMessageICM.getMessage(7176), 7176);
      }
      if ( (noOfGetItemStructs == 0) && !options.isSet(16) )
      {
          throw new DKUsageError(DKMessageICM.getMessage(3974),3974);
      }
    }

    return spParms;
  }

  /*
  * Builds the output parameters of the get item call.
  *
  * @exception DKException
  * @exception Exception
  */
  protected PSpParmICM buildRetrieveSpParms()
  throws DKException, Exception
  {
    // Wraps the same statement for output, so it must be called after the input build has prepared
    // callableStatement; otherwise the wrapper gets null. Position 14 is bound for output only.
    PSpParmICM spParms = null;

      if (logger.isEnabled_trace_entry_exit())
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append("Entry PRetrieveCollItemICM::buildRetrieveSpParms()");
          logger.trace_entry_exit(szBuffer.toString());
      }

    // Set Lob parameters ( Blobs and Clobs)
    spParms = new PSpParmICM(callableStatement, this.icmHandle, true);

    spParms.setLobParametersForOutputOnly(CS_SECURITYTOKENCLOB_PH);

      if (logger.isEnabled_trace_entry_exit())
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append("Exit PRetrieveCollItemICM::buildRetrieveSpParms()");
          logger.trace_entry_exit(szBuffer.toString());
      }
    return spParms;
  }

  /*
  * Sorts up to 350 ddos of the iterator by component view id.
  *
  * @param iterator  DKIterator to sort
  * @param  collCardinality cardinality of the collection to sort
  * @param option the retrieve option
  *
  * @return the lists of ddos keyed by component view id
  *
  *@exception DKUsageError
  *@exception DKException
  *@exception Exception
  */
  protected Map sortCollection(dkIterator iterator, int collCardinality,int option)
  throws DKUsageError, DKException, Exception
  {
    DKDDO ddo          = null;

    List vDdos         = null;
    int iDDO           = 0;
    // Batch size limit. Invalid DDOs skipped by continue are not counted, so one batch can consume
    // more than 350 iterator elements.
    int totalDDOs      = 350;

    String compKey     = null;
    // Reuses the field map; the reference returned at the end is this same object.
    htCVIdvDDOs.clear();

    if (logger.isEnabled_trace_entry_exit())
    {
        StringBuffer szBuffer = new StringBuffer();
        szBuffer.append("+ PRetrieveCollItemICM::sortCollection");
        szBuffer.append("(dkIterator, collCardinality)");
        logger.trace_entry_exit(szBuffer.toString());
    }

    while((iDDO < totalDDOs) && iterator.more())
    {
      ddo = (DKDDO) iterator.next();

      // Binding the datastore and stamping the option happen even for DDOs that fail validation
      // below.
      ddo.setDatastore(dsICM);

      // record the option retrieve was called with on every ddo
      this.setLastRetrieveOptionInDDO(ddo,option);

      DKPidICM pidderived = (DKPidICM) ddo.getPidObject();

      // collCardinality is passed as sortType: in a one-element collection an invalid DDO throws,
      // while in larger collections it is skipped silently.
      if (!validateRetrieveInputParms(ddo, collCardinality))
      {
        continue;
      }

      if (logger.isEnabled_trace())
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append("PRetrieveCollItemICM::sortCollection");
          szBuffer.append("(dkIterator, collCardinality)").append(this.ls);
          szBuffer.append("The DDO with Pid ");
          szBuffer.append(pidderived.pidString());
          szBuffer.append(this.ls).append(" is to be retrieved.");
          logger.trace(szBuffer.toString());
      }

      // Store the DDO in the list that maps to its component type view id.
      DKComponentTypeViewDefICM componentTypeViewDef =
          (DKComponentTypeViewDefICM) dsDefICM.retrieveComponentTypeView(getObjectType(pidderived) );

      // Groups are keyed by Integer view id. validatePid has already aligned the pid's component
      // type id with this id.
      vDdos = (ArrayList) htCVIdvDDOs.get
          (new Integer(componentTypeViewDef.getComponentViewId()));

      if (vDdos == null)
      {
        vDdos = new ArrayList(1);
        vDdos.add(ddo);

        if (logger.isEnabled_trace())
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append("PRetrieveCollItemICM::sortCollection");
            szBuffer.append("(dkIterator, collCardinality)").append(this.ls);
            szBuffer.append("Initializing vector to store ddos with ");
            szBuffer.append("component view Ids ");
            szBuffer.append(componentTypeViewDef.getComponentViewId()).append(this.ls);
            szBuffer.append("Added DDO with Pid ");
            szBuffer.append(ddo.getPidObject().pidString()).append(this.ls);
            szBuffer.append(" to the component view Id vector with view Id ");
            szBuffer.append(componentTypeViewDef.getComponentViewId());
            logger.trace(szBuffer.toString());
        }
        htCVIdvDDOs.put(new Integer(componentTypeViewDef.getComponentViewId()), vDdos);

      }
      else
      {
        vDdos.add(ddo);

        if (logger.isEnabled_trace())
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append("PRetrieveCollItemICM::sortCollection");
            szBuffer.append("(dkIterator, collCardinality)").append(this.ls);
            szBuffer.append("Added DDO with Pid ");
            szBuffer.append(ddo.getPidObject().pidString()).append(this.ls);
            szBuffer.append(" to the component view Id vector with view Id ");
            szBuffer.append(componentTypeViewDef.getComponentViewId());
            logger.trace(szBuffer.toString());
        }

      }

      // Both maps get the same key. Duplicates of one item and version overwrite each other in the
      // maps, while both stay in the group list. Example: two inputs for root item A1 version 1
      // share the key A11, so htDDOCId keeps only the later one.
      compKey = this.formCompKey(componentTypeViewDef,pidderived.getItemId(), pidderived.getComponentId(), pidderived.getVersionNumber());
      htDDOCId.put(compKey,ddo);
      htChildDDOCId.put(compKey,ddo);

      if (logger.isEnabled_trace())
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append("PRetrieveCollItemICM::sortCollection");
          szBuffer.append("(dkIterator, collCardinality)").append(this.ls);
          szBuffer.append("Added DDO with comp key ").append(compKey);
          szBuffer.append("to the hash tables ");
          logger.trace(szBuffer.toString());
      }

      // Stamped with false here. readCursor stamps true when the DDO's row is read, and
      // checkIfDDosRetrieved looks for the successful stamp.
      this.setLastOperationPropertyInDDO(ddo,false,"RETRIEVE");

      iDDO++;
    }

    if(logger.isEnabled_trace())
    {
        StringBuffer szBuffer = new StringBuffer();
        szBuffer.append("PRetrieveCollItemICM::sortCollection");
        szBuffer.append("(dkIterator, collCardinality)").append(this.ls);
        szBuffer.append("The # DDOs processed in this sort was : ").append(iDDO);
        logger.trace(szBuffer.toString());
    }

    // With bit 16 set, groups whose view lists no sub-entities are dropped after the loop. They
    // are collected first so the key set is not modified while it is iterated. Their DDOs remain
    // in htDDOCId and htChildDDOCId.
    if(options.isSet(16))
    {
        // Remove the component views which have no children.
        List emptyChildCompViews = new ArrayList();

        Set set = htCVIdvDDOs.keySet();
        Iterator iter = set.iterator();
        int srcCount = set.size();

        Integer componentViewId = null;
        DKComponentTypeViewDefICM componentTypeViewDef = null;
        dkCollection subEntities = null;

        for (int iRep =0;iRep<srcCount;iRep++)
        {
            componentViewId = (Integer) iter.next();

            componentTypeViewDef = (DKComponentTypeViewDefICM)
                (dsDefICM.retrieveComponentTypeView(componentViewId.intValue()));

            subEntities = componentTypeViewDef.listSubEntities();
            if (subEntities == null || subEntities.cardinality() == 0)
            {
                emptyChildCompViews.add(componentViewId);
            }
        }

        int emptyChildCompViewsCount = emptyChildCompViews.size();

        for (int iRep =0;iRep<emptyChildCompViewsCount;iRep++)
        {
            htCVIdvDDOs.remove(emptyChildCompViews.get(iRep));
        }

        if (htCVIdvDDOs.size() == 0)
        {
            if (logger.isEnabled_debug())
            {
                StringBuffer szBuffer = new StringBuffer();
                szBuffer.append(" PRetrieveCollItemICM::sortCollection()");
                szBuffer.append("None of the DDO's in the collection had any ");
                szBuffer.append(" children to be retrieved.");

                logger.debug(szBuffer.toString());
            }
        }
    }

    return htCVIdvDDOs;
  }


 /**
  *  Generate the compKey for a component given passed in parameters, and rules of generation.
  *  The first parameter is used to determine if the component is root or child type;
  *  a null value is treated as root.
  */
  protected String formCompKey(DKComponentTypeViewDefICM compTypeView, String itemID,
                               String compID, String versionID)
  throws DKException
  {
    if (logger.isEnabled_debug())
    {
        if (compTypeView == null)
            logger.debug("+PRetrieveCollItemICM.formCompKey(compTypeView='null',itemId='"+itemID+"',componentId='"+compID+"',versionId='"+versionID+"')");
        else
            logger.debug("+PRetrieveCollItemICM.formCompKey(compTypeView='"+compTypeView.getName()+"("+compTypeView.getComponentViewId()+")',itemId='"+itemID+"',componentId='"+compID+"',versionId='"+versionID+"')");
    }

    boolean isRootFlg = true;

    if ( (compTypeView != null) && (compTypeView.isRoot() != true) )
      isRootFlg = false;

    // A root needs an item id and a child a component id; a missing one throws DKException 3854.
    if (isRootFlg)
    {
      if (itemID == null || itemID.length() == 0){
        StringBuffer szBuffer = new StringBuffer("INTERNAL ERROR: PRetrieveCollItemICM.formCompKey() has determined that the component is a root component based on the input parameters, but is missing the itemId which is required by this function for all root components.  Set the trace level to DEBUG for more information.");
        logger.error(szBuffer.toString());
        throw new DKException(DKMessageICM.getMessage(3854) + ":  " + DKMessage.getMessage(303) + ":  " + DKMessageICM.getMessage(3974), 3854);
      }
    }
    else
    {
      if (compID == null || compID.length() == 0){
        StringBuffer szBuffer = new StringBuffer("INTERNAL ERROR: PRetrieveCollItemICM.formCompKey() has determined that the component is a child component based on the input parameters, but is missing the componentId which is required by this function for all child components.  Set the trace level to DEBUG for more information.");
        logger.error(szBuffer.toString());
        throw new DKException(DKMessageICM.getMessage(3854) + ":  " + DKMessage.getMessage(303) + ":  " + DKMessageICM.getMessage(3974), 3854);
      }
    }

    if (logger.isEnabled_debug())
    {
      if (isRootFlg)
        logger.debug("Decision:  Component determined to be a ROOT component.");
      else
        logger.debug("Decision:  Component determined to be a CHILD component.");
    }

    // The key is a plain concatenation with no separators. A child gets its view id plus component
    // id and a root its item id, and both add the version unless bit 256 is set. Example: root
    // item A1 version 2 gives A12, and a child of view 1005 with component C7 version 2 gives
    // 1005C72. With bit 256 these become A1 and 1005C7.
    StringBuffer idStringBuffer = new StringBuffer(31);

    if (!isRootFlg)
    {
      idStringBuffer.append(compTypeView.getComponentViewId());
    }

    if (isRootFlg)
      idStringBuffer.append(itemID);
    else
      idStringBuffer.append(compID);

    // the version is part of the key unless the latest version is retrieved
    if (false == options.isSet(256))
    {
        // Without bit 256, every component needs a version.
        if (versionID == null || versionID.length() == 0){
          StringBuffer szBuffer = new StringBuffer("INTERNAL ERROR: PRetrieveCollItemICM.formCompKey() has determined that a specific version is being retrieved by not specifying the LATEST_VERSION option, but is missing the versionId input paramter which is required by this function for all components when not using the LATEST_VERSION option.  Set the trace level to DEBUG for more information.");
          logger.error(szBuffer.toString());
          throw new DKException(DKMessageICM.getMessage(3854) + ":  " + DKMessage.getMessage(303) + ":  " + DKMessageICM.getMessage(3974), 3854);
        }

        idStringBuffer.append(versionID);
    }

    if (logger.isEnabled_debug()){
      logger.debug("-PRetrieveCollItemICM.formCompKey(): Returning CompKey '"+idStringBuffer.toString()+"'.");
    }

    return idStringBuffer.toString();
  }


  /*
  * Validates the ddo and its pid. When sortType is 1 an invalid
  * input throws, otherwise false is returned.
  *
  *@exception DKUsageError
  *@exception DKException
  *@exception Exception
  */
  protected boolean validateRetrieveInputParms(DKDDO objTemp, int sortType)
  throws DKUsageError, DKException, Exception
  {
    // sortCollection passes the collection size as sortType. Only a one-element collection turns a
    // null DDO (5240) or an invalid pid (3974) into a DKUsageError; otherwise false makes the
    // caller skip the DDO.
    if(objTemp == null)
    {
      if(sortType == 1)
      {
        DKUsageError usageException = new DKUsageError(DKMessageICM.getMessage(5240), 5240);

        throw usageException;
      }
      return false;
    }

    DKPidICM pidd = (DKPidICM)objTemp.getPidObject();
    if(!validatePid(pidd))
    {
        if(sortType == 1)
        {
            DKUsageError usageException = new DKUsageError(DKMessageICM.getMessage(3974),3974);
            throw usageException;
        }
        return false;
    }

    return true;
  }


  /*
  * @param pidd The PIDICM constructed by the user
  * @exception DKUsageError
  * @exception DKException
  * @exception Exception
  */
  protected boolean validatePid(DKPidICM pidd)
  throws DKUsageError, DKException, Exception
  {
      // Rejects blank item, component or version ids, and an object type that getObjectType cannot
      // parse. The version must be a number above 0 unless bit 256 is set: "0" fails and "3"
      // passes. A non-numeric version makes Short.parseShort throw NumberFormatException instead
      // of returning false.
      if (pidd.getItemId() == null ||
          pidd.getItemId().trim().length() == 0 ||
          pidd.getComponentId() == null ||
          pidd.getComponentId().trim().length() == 0 ||
          pidd.getVersionNumber() == null ||
          pidd.getVersionNumber().trim().length() == 0 ||
          getObjectType(pidd) == null)
          return false;
      else if ( ( Short.parseShort(pidd.getVersionNumber()) <= 0 ) && (false == options.isSet(256)) )
          return false;
      else if ( getObjectType(pidd).trim().length() == 0 )
          return false;

    // Always true at this point, but the call may rewrite the pid's component type id.
    return isValidObjectTypeSetInPid(pidd);
  }

  /*
  * Corrects the component type id in the pid to the component view id
  * of its object type.
  *
  * @param pidObjectIn The pid to check
  * @exception DKUsageError
  * @exception DKException
  * @exception Exception
  */
  private boolean isValidObjectTypeSetInPid(DKPidICM pidObjectIn)
  throws DKUsageError, DKException, Exception
  {
    String objectType = getObjectType(pidObjectIn);
    DKComponentTypeViewDefICM componentTypeViewDef =
        (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(objectType);

    // The pid's component type id must be a decimal integer string, or Integer.parseInt throws.
    // Example: a pid holding 1000 for a type whose view id is 1005 is changed to 1005, with an
    // info log.
    boolean toFix = ( Integer.parseInt(pidObjectIn.getComponentTypeId()) != componentTypeViewDef.getComponentViewId());
    if (toFix)
    {
        if (logger.isEnabled_info())
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append("The component view id in the pid in ");
            szBuffer.append(pidObjectIn.getComponentTypeId()).append(" is not the ");
            szBuffer.append("same as the component view id of the object ");
            szBuffer.append("type : ").append(componentTypeViewDef.getComponentViewId());
            logger.info(szBuffer.toString());
        }

        pidObjectIn.setComponentTypeId(Integer.toString(componentTypeViewDef.getComponentViewId()));
    }

    return true;
  }

  /**
   * Checks the return codes of the get item call, extracts its output,
   * closes the callable statement, commits and retrieves the links.
   *
   * @exception DKException
   * @exception Exception
   */
  protected void parseGetItemReturnParms(PSpParmICM inSpParms, PSpParmICM outSpParms, int retrieveOption)
      throws DKException, Exception
  {

      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("PRetrieveCollItemICM:Enter parseGetItemReturnParms");
      }

    int returnCode = -1;
    int reasonCode = -1;
    int extReasonCode = -1;
    int extReturnCode = -1;

    // setReturnCodes must run before the four getters read the codes.
    inSpParms.setReturnCodes();
    returnCode = inSpParms.returnCode();
    reasonCode = inSpParms.reasonCode();
    extReturnCode = inSpParms.extReturnCode();
    extReasonCode = inSpParms.extReasonCode();

      // A non-zero return code closes the statement first, so the callers' handlers find it null,
      // and then throwException raises the matching error.
      if (returnCode != 0)
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append(" Return Code     = ").append(returnCode);
          szBuffer.append(" Reason Code     = ").append(reasonCode);
          szBuffer.append(" Ext Return Code = ").append(extReturnCode);
          szBuffer.append(" Ext Reason Code = ").append(extReasonCode);
          logger.error(szBuffer.toString());

          callableStatement.close();
          callableStatement = null;

          throwException( inSpParms.returnCode(),
                          inSpParms.reasonCode(),
                          inSpParms.extReturnCode(),
                          inSpParms.extReasonCode());
      }

      if (logger.isEnabled_trace())
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append("PRetrieveCollItemICM:parseGetItemReturnParms: RC=0");
          logger.trace(szBuffer.toString());
      }

    // Blobs included in getItems struct
    outSpParms.extractLobParameters();

    // The transaction id returned in position 18 is handed to the transaction manager before the
    // result sets are read.
    txMgr.setTxInfo(this.callableStatement.getString(CS_TXID_PH));

    // Reads the tokens, the sequences and every result set. This needs the statement open, so it
    // comes before the close below.
    extractGetItemStruct(inSpParms,outSpParms,retrieveOption);

      if (callableStatement != null)
      {
          if (logger.isEnabled_debug())
              logger.debug("Closing statement");
          callableStatement.close();
          callableStatement = null;
      }

    // Commits only after all rows were read. Links are then fetched using the batch groups still
    // held in htCVIdvDDOs.
    this.commitImplicitTransaction();

    try
    {
        retrieveLinks(retrieveOption);
    }
    catch (Exception exc)
    {
        if (logger.isEnabled_error())
            logger.error(PDKLogUtil.format_msg_exception(exc));
        throw exc;
    }

      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("PRetrieveCollItemICM:Exit parseGetItemReturnParms");
      }

  }

    /**
     * Asks linkCRUD for the inbound links of each root-view DDO in the batch whose last_operation
     * shows a successful retrieve. Child views, and inputs that got no row, are passed over.
     */
    private void retrieveLinksInBound(int retrieveOption)   throws DKException, DKUsageError, Exception
    {
        ArrayList vRootsDim            = new ArrayList();
        List vDdos                     = null;
        DKDDO childDDO                 = null;
        DKNVPair parmPair              = new DKNVPair(null,null);
        DKComponentTypeViewDefICM componentTypeViewDef  = null;

        Set set                        = htCVIdvDDOs.keySet();
        Iterator iter                  = set.iterator();
        int sizeHash                   = set.size();
        int cardinality                = 0;
        Integer viewKey                = null;
        short prop                     = 0;
        DKNVPair op                    = null;

        // get all roots for the collection
        for(int acVector = 0;acVector<sizeHash;acVector++)
        {
            viewKey = (Integer) iter.next();
            componentTypeViewDef = (DKComponentTypeViewDefICM)
                (dsDefICM.retrieveComponentTypeView(viewKey.intValue()));
            if(componentTypeViewDef.isRoot())
            {
                vDdos = (ArrayList) htCVIdvDDOs.get(viewKey);
                cardinality = vDdos.size();
                for(int crd = 0;crd<cardinality;crd++)
                {
                    childDDO = (DKDDO) vDdos.get(crd);
                    prop = childDDO.propertyId("last_operation");
                    op = (DKNVPair) childDDO.getProperty(prop);

                    if ( (op != null) && (op.getName() == "RETRIEVE") && (op.getValue() == "SUCCESS") )
                    {
                        linkCRUD.retrieveOnlyInboundLinks(childDDO, retrieveOption);
                    }
                }
            }
        }
    }


    /**
     * Same walk as the inbound variant, over root-view DDOs marked successful, but only outbound
     * links are requested.
     */
    private void retrieveLinksOutBound(int retrieveOption) throws DKException, DKUsageError, Exception
    {
        ArrayList vRootsDim            = new ArrayList();
        List vDdos                     = null;
        DKDDO childDDO                 = null;
        DKNVPair parmPair              = new DKNVPair(null,null);
        DKComponentTypeViewDefICM componentTypeViewDef  = null;

        Set set                        = htCVIdvDDOs.keySet();
        Iterator iter                  = set.iterator();
        int sizeHash                   = set.size();
        int cardinality                = 0;
        Integer viewKey                = null;
        short prop                     = 0;
        DKNVPair op                    = null;

        // get all roots for the collection
        for(int acVector = 0;acVector<sizeHash;acVector++)
        {
            viewKey = (Integer) iter.next();
            componentTypeViewDef = (DKComponentTypeViewDefICM)
                (dsDefICM.retrieveComponentTypeView(viewKey.intValue()));
            if(componentTypeViewDef.isRoot())
            {
                vDdos = (ArrayList) htCVIdvDDOs.get(viewKey);
                cardinality = vDdos.size();
                for(int crd = 0;crd<cardinality;crd++)
                {
                    childDDO = (DKDDO) vDdos.get(crd);
                    prop = childDDO.propertyId("last_operation");
                    op = (DKNVPair) childDDO.getProperty(prop);

                    if ( (op != null) && (op.getName() == "RETRIEVE") && (op.getValue() == "SUCCESS") )
                    {
                        linkCRUD.retrieveOnlyOutboundLinks(childDDO, retrieveOption);
                    }
                }
            }
        }
    }


    /**
     * Same walk again, with one linkCRUD.retrieveLinks call per successfully read root DDO
     * covering both directions.
     */
    private void retrieveLinksBothDirections(int retrieveOption) throws DKException, DKUsageError, Exception
    {
        ArrayList vRootsDim            = new ArrayList();
        List vDdos                     = null;
        DKDDO childDDO                 = null;
        DKNVPair parmPair              = new DKNVPair(null,null);
        DKComponentTypeViewDefICM componentTypeViewDef  = null;

        Set set                        = htCVIdvDDOs.keySet();
        Iterator iter                  = set.iterator();
        int sizeHash                   = set.size();
        int cardinality                = 0;
        Integer viewKey                = null;
        short prop                     = 0;
        DKNVPair op                    = null;

        // get all roots for the collection
        for(int acVector = 0;acVector<sizeHash;acVector++)
        {
            viewKey = (Integer) iter.next();
            componentTypeViewDef = (DKComponentTypeViewDefICM)
                (dsDefICM.retrieveComponentTypeView(viewKey.intValue()));
            if(componentTypeViewDef.isRoot())
            {
                vDdos = (ArrayList) htCVIdvDDOs.get(viewKey);
                cardinality = vDdos.size();
                for(int crd = 0;crd<cardinality;crd++)
                {
                    childDDO = (DKDDO) vDdos.get(crd);
                    prop = childDDO.propertyId("last_operation");
                    op = (DKNVPair) childDDO.getProperty(prop);

                    if ( (op != null) && (op.getName() == "RETRIEVE") && (op.getValue() == "SUCCESS") )
                    {
                        linkCRUD.retrieveLinks(childDDO, retrieveOption);
                    }
                }
            }
        }
    }

    /**
     * With both bits set, one combined call per DDO replaces two one-way calls; with neither bit
     * set, no links are fetched.
     */
    private void retrieveLinks(int retrieveOption) throws DKException, DKUsageError, Exception
    {
        // 4096 requests inbound links, 2048 requests outbound links
        if ( options.isSet(4096) && options.isSet(2048) )
        {
            retrieveLinksBothDirections(retrieveOption);
        }
        else if (! options.isSet(2048) && options.isSet(4096) )
        {
            retrieveLinksInBound(retrieveOption);
        }
        else if (options.isSet(2048) && ! options.isSet(4096) )
        {
            retrieveLinksOutBound(retrieveOption);
        }
    }

  /*
  *@exception DKException
  */
  private List extractComponentTypeIdSequence(PSpParmICM outSpParms, int noOfComponentTypeIdSequences)
  throws DKException
  {
   // Reads the given number of sequences one after another from the output wrapper; each
   // CTIdRetSeq constructor consumes its own fields in order. The count equals the number of
   // groups sent.
   List returnSequence = new ArrayList();

   for(int iRep =0;iRep<noOfComponentTypeIdSequences;iRep++)
   {
     // Each entry is decoded with the current level option, the same value sent to the procedure.
     returnSequence.add(iRep, new CTIdRetSeq(outSpParms, options.getLevel()));
   }

   return returnSequence;
  }

  /*
  *@param inSpParms Input LB struct
  *@param outSpParms Output LB struct
  *@param retrieveOption the type of retrieve operation
  *
  *@exception DKUsageError
  *@exception DKException
  *@exception Exception
  */
    private void extractGetItemStruct(PSpParmICM inSpParms, PSpParmICM outSpParms, int retrieveOption)
   throws DKUsageError,DKException, Exception
  {
     if (logger.isEnabled_trace_entry_exit())
     {
         logger.trace_entry_exit("PRetrieveCollItemICM: enter extractGetItemStruct");
     }

    List cTIdRetSeqList = null; //Component Type ID Retrieve Sequence

    CTIdRetSeq cTIdRetSeq = null;

    DKComponentTypeViewDefICM componentTypeViewDef = null;

    int numOfcTIdRetSeq = 0;

    // The token records come before the sequences in the output, so they must be extracted first.
    extractSecurityToken(outSpParms);

    cTIdRetSeqList = extractComponentTypeIdSequence(outSpParms,
                                                    noOfGetItemStructs);
    numOfcTIdRetSeq = cTIdRetSeqList.size();

    // An empty list means no groups were sent, and it is reported as DKException 3854.
    if(numOfcTIdRetSeq == 0)
    {
        logger.error("PRetrieveCollItemICM:extractGetItemStruct::Component sequence from LS is null");
        throw new DKException(DKMessageICM.getMessage(3854),3854);
    }

    if (logger.isEnabled_trace())
    {
        StringBuffer szBuffer = new StringBuffer();
        szBuffer.append("PRetrieveCollItemICM:extractGetItemStruct : ");
        szBuffer.append("Extracted Component sequence");
        logger.trace(szBuffer.toString());
    }

    if (logger.isEnabled_trace())
    {
        StringBuffer szBuffer = new StringBuffer();
        szBuffer.append("PRetrieveCollItemICM:extractGetItemStruct: ");
        szBuffer.append("Call extractValuesFromCursors");
        logger.trace(szBuffer.toString());
    }

    for(int iRep = 0; iRep < numOfcTIdRetSeq; iRep++)
    {
        cTIdRetSeq = (CTIdRetSeq) cTIdRetSeqList.get(iRep);

        componentTypeViewDef = (DKComponentTypeViewDefICM)
            dsDefICM.retrieveComponentTypeView(cTIdRetSeq.getCompTypeViewId());

        // Looks the sequence up again by its own view id; this yields the first sequence carrying
        // that id.
        cTIdRetSeq = getComponentTypeIdSequenceForCompView(cTIdRetSeqList,
                                                           componentTypeViewDef.getComponentViewId());

        // createCTDefForCTIdSeq refills htCTDef for this sequence before its cursors are read.
        extractValuesFromCursors(cTIdRetSeq,
                                 createCTDefForCTIdSeq(
                                     cTIdRetSeq, componentTypeViewDef));

        // Advances from the last result set of this sequence to the first of the next;
        // extractValuesFromCursors has already advanced between the earlier ones.
        callableStatement.getMoreResults();
    }

    if (logger.isEnabled_trace_entry_exit())
    {
        logger.trace_entry_exit("PRetrieveCollItemICM: Exit extractGetItemStruct");
    }

  }

    private void extractValuesFromCursors (CTIdRetSeq cTIdRetSeq, Map htCTDef)
        throws DKUsageError, DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("PRetrieveCollItemICM: enter extractValuesFromCursors");
        }

        List componentTypeIds = cTIdRetSeq.getComponentTypeIds();
        Map htCTIds = cTIdRetSeq.getComponentTypeIdsWithLevel();
        // One result set per component type id, in the order the ids were returned.
        int numberOfCursors = componentTypeIds.size();

        if (logger.isEnabled_trace())
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append("PRetrieveCollItemICM:extractValuesFromCursors : ");
            szBuffer.append(new StringBuffer().append("Number of Cursors ").append(numberOfCursors).toString());
            logger.trace(szBuffer.toString());
        }

        /*Iterate over the number of cursors*/
        DKComponentTypeViewDefICM componentTypeViewDef = null;
        Integer key = null;
        Integer lvl = null;
        boolean userAttrFls = false;
        int lvlVal = 0;

        for(int iRep = 0; iRep < componentTypeIds.size(); iRep++)
        {
            key = (Integer) componentTypeIds.get(iRep);

            if (logger.isEnabled_debug())
            {
                StringBuffer szBuffer = new StringBuffer();
                szBuffer.append("PRetrieveCollItemICM:extractValuesFromCursors: ");
                szBuffer.append("ComponentViewId to be Retrieved ");
                szBuffer.append(key.intValue());
                logger.debug(szBuffer.toString());
            }

            // The definition comes from htCTDef, which createCTDefForCTIdSeq filled for this
            // sequence.
            componentTypeViewDef = (DKComponentTypeViewDefICM) htCTDef.get(key);

            // The level comes from the sequence map. In getDDO, 0 marks root rows that are read
            // into existing inputs, and any other value marks child rows that create new DDOs.
            lvl = (Integer) htCTIds.get(key);

            if (logger.isEnabled_debug())
            {
                StringBuffer szBuffer = new StringBuffer();
                szBuffer.append("PRetrieveCollItemICM:extractValuesFromCursors: ");
                szBuffer.append(new StringBuffer().append(" Level Retrieved ").append(lvl.intValue()).toString());
                logger.debug(szBuffer.toString());
            }

            lvlVal          = lvl.intValue();
            // User attributes are read unless bit 16 is set, or bit 64 is set and this is level 1.
            // Example: with only bit 64, level 0 reads them and level 1 does not; with bit 16, no
            // level does.
            userAttrFls     = !options.isSet(16) && !(options.isSet(64) && (lvlVal == 1));

            if (logger.isEnabled_debug())
            {
                StringBuffer szBuffer = new StringBuffer();
                szBuffer.append("PRetrieveCollItemICM:extractValuesFromCursors: ");
                szBuffer.append(new StringBuffer().append("UserAttrFlag Retrieved ").append(userAttrFls).toString());
                logger.debug(szBuffer.toString());
            }

            if (logger.isEnabled_trace())
            {
                StringBuffer szBuffer = new StringBuffer();
                szBuffer.append("PRetrieveCollItemICM:extractValuesFromCursors: ");
                szBuffer.append("Call readCursor() ");
                logger.trace(szBuffer.toString());
            }

            readCursor(componentTypeViewDef,userAttrFls,lvlVal);

            // Moves to the next result set only when another cursor remains for this sequence. A
            // missing result set throws DKDataObjectNotFound 491 unless ignoreError is set.
            numberOfCursors--;

            if (numberOfCursors > 0)
            {
                boolean hasMoreResults =  callableStatement.getMoreResults();

                if ((hasMoreResults != true) && (false == options.ignoreError()))
                {
                    DKDataObjectNotFound ddonotfoundobj = new DKDataObjectNotFound(DKMessage.getMessage(491),491);
                    throw ddonotfoundobj;
                }
            }
        }

        if (logger.isEnabled_trace_entry_exit())
        {
            logger.trace_entry_exit("PRetrieveCollItemICM: exit extractValuesFromCursors");
        }

    }


  /**
   * Creates an empty child collection and installs it under the CHILD data item named cmpName,
   * adding that item when the id passed is 0. The type property 1072 is added to the item.
   * Tracking starts off, and addDDOToParentDDO turns it on after adding the child.
   */
  private DKChildCollection addChildCollectionToDDO(DKDDO parentDDO, String cmpName, short IDForMyChildData) throws DKUsageError
  {
    DKChildCollection DKChildCollection = new DKChildCollection();

    if ( IDForMyChildData == 0 )
    {
      // Create a new data id
      IDForMyChildData = parentDDO.addData("CHILD",cmpName);
    }
    DKChildCollection.setTracking(false);
    parentDDO.addDataProperty(IDForMyChildData,"type",new Short((short) 1072));
    parentDDO.setData(IDForMyChildData,DKChildCollection);

    return DKChildCollection;
  }

  /**
   * Attaches a new child DDO to the parent found under parentCompKey in htChildDDOCId. When no
   * parent is registered, null comes back and readCursor skips the row. The child collection is
   * created on first use, or again when its data value is null.
   */
  private DKDDO addDDOToParentDDO(DKDDO childDDOObject, String parentCompKey, String cmpName)
  throws DKException, DKUsageError, Exception
  {

    DKDDO parentDDO = (DKDDO) htChildDDOCId.get(parentCompKey);

    if(null == parentDDO)
      return null;

    // set the parent
    childDDOObject.setParent(parentDDO);

    DKChildCollection collection_of_children_on_this_parent = null;

    // One child collection per child type name, kept under a CHILD data item of that name.
    short IDForMyChildData = parentDDO.dataId("CHILD",cmpName);

    if ( IDForMyChildData == 0 )
    {
      collection_of_children_on_this_parent = this.addChildCollectionToDDO(parentDDO,cmpName,IDForMyChildData);
    }
    else
    {
      collection_of_children_on_this_parent = (DKChildCollection) parentDDO.getData(IDForMyChildData);
      // A data item whose value is null gets a fresh collection installed under the same id.
      if (collection_of_children_on_this_parent == null)
      {
        collection_of_children_on_this_parent =
          this.addChildCollectionToDDO(parentDDO,cmpName,IDForMyChildData);
      }
      collection_of_children_on_this_parent.setTracking(false);

    }

    // With bit 16, the parent is marked as successfully retrieved whenever it gains a child.
    if(options.isSet(16))
    {
        this.setLastOperationPropertyInDDO(parentDDO,true,"RETRIEVE");
    }

    collection_of_children_on_this_parent.addElement(childDDOObject);
    collection_of_children_on_this_parent.setTracking(true);

    // The collection is added once per child, so vChildCollection can hold the same collection
    // several times before executeAndParseOutput uses and clears it.
    this.vChildCollection.add(collection_of_children_on_this_parent);

    return childDDOObject;
  }

  /**
   * Clears the child components out of a root component DDO
   * that may have been retrieved by a previous retrieve.
   *
   * @param rootCompDDO The ROOT component DDO to clear
   *
   * @param srcCompType The DKComponentTypeViewDef corresponding
   * to the ddo
   *
   * @exception Exception
   */
  protected void clearChildComponentsOfRootDDO(DKDDO rootCompDDO,
                                               DKComponentTypeViewDefICM srcCompType) throws Exception
  {
      if (srcCompType.hasSubEntities())
      {
          // Each sub-entity name returned for option 112 is checked. Only CHILD data items already
          // present on the DDO are emptied, both of their elements and of their item list; missing
          // ones stay absent.
          String subEntityNames[] = srcCompType.listSubEntityNames(112);
          for (String aName : subEntityNames)
          {
              short smplID = rootCompDDO.dataId("CHILD", aName );
              if( smplID != 0 )
              {
                  DKChildCollection singleLevelMmbrCollection = (DKChildCollection) rootCompDDO.getData(smplID);
                  singleLevelMmbrCollection.removeAllElements();
                  singleLevelMmbrCollection.deleteItemList();
              }
          }
      }
  }

  protected DKDDO getDDO(ResultSet rs,
                       DKComponentTypeViewDefICM componentTypeViewDef,
                       int lvlVal)
  throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
    {
        logger.trace_entry_exit("PRetrieveCollItemICM: Enter getDDO()");
    }

    DKDDO dkDDO = null;
    String itemID = null;
    String versionId = null;
    String pComponentId = null;
    String componentId = null;

    // Level-0 rows belong to the batch inputs. The DDO is found by the key built from the row's
    // ITEMID, COMPONENTID and VERSIONID, and a miss throws DKException 3854. Rows at other levels
    // create a new child DDO attached to its parent.
    if(lvlVal == 0)
    {
        if (logger.isEnabled_trace())
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append("PRetrieveCollItemICM:getDDO: Root Level");
            logger.trace(szBuffer.toString());
        }
        itemID = rs.getString("ITEMID");
        componentId = rs.getString("COMPONENTID");
        // getShort returns 0 for SQL NULL, so a null version becomes "0".
        versionId = new Short(rs.getShort("VERSIONID")).toString();

        if (logger.isEnabled_debug())
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append("PRetrieveCollItemICM:getDDO: ComponentId is ");
            szBuffer.append(componentId);
            logger.debug(szBuffer.toString());
        }

        dkDDO = (DKDDO) htDDOCId.get(formCompKey(componentTypeViewDef,itemID,componentId,versionId));

        if (dkDDO == null)
        {
            logger.error("PRetrieveCollItemICM:getDDO::DDO from HashMap is null");
            throw new DKException(DKMessageICM.getMessage(3854),3854);
        }

        // The root's pid gets the view id actually used for this result set.
        setComponentTypeIdInDDOPid(componentTypeViewDef.getComponentViewId(), dkDDO);
    }
    else
    {
        if (logger.isEnabled_trace())
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append("PRetrieveCollItemICM:getDDO: Child Level");
            logger.trace(szBuffer.toString());
        }

        itemID = rs.getString("ITEMID");
        pComponentId = rs.getString("PARENTCOMPID");
        versionId = new Short(rs.getShort("VERSIONID")).toString();

        // The parent key is built with the parent's view. For a root parent it is item id plus
        // version, and PARENTCOMPID is not used; for example, item A1 version 1 gives A11. For a
        // child parent it is the parent view id, PARENTCOMPID and version.
        String parentCompKey = this.formCompKey((DKComponentTypeViewDefICM)componentTypeViewDef.getParent(),
                                                itemID,pComponentId,versionId);

        DKItemTypeViewDefICM itemTypeViewDef = dsDefICM.retrieveItemTypeView(componentTypeViewDef.getItemTypeViewId());

        // addDDOToParentDDO returns null when the parent key is not in htChildDDOCId, and the new
        // child is then dropped.
        dkDDO = this.addDDOToParentDDO(dsICM.createChildDDO(itemTypeViewDef, componentTypeViewDef, false),parentCompKey,componentTypeViewDef.getName());
    }

    if (logger.isEnabled_trace_entry_exit())
    {
        logger.trace_entry_exit("PRetrieveCollItemICM: Exit getDDO()");
    }

    return dkDDO;
  }

  private void readCursor(DKComponentTypeViewDefICM componentTypeViewDef,
                          boolean userAttrFls,
                          int lvlVal)
  throws DKDataObjectNotFound, DKUsageError, DKException, Exception
  {
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("PRetrieveCollItemICM: Enter readCursor");
      }

    // Reference attribute pids for the current row, keyed by reference name; cleared after each
    // row.
    Map refAttrs = new HashMap();

    ResultSet rs = callableStatement.getResultSet();
    if ( rs == null )
    {
        throw new DKException(new StringBuffer().append(DKMessageICM.getMessage(3854)).append(" rs is NULL").toString(), 3854);
    }

    // Column names, column types and attribute definitions are filled on the first processed row
    // and reused for later rows, which share the same columns.
    ResultSetMetaData rsMtdt = rs.getMetaData();
    int cardinality = rsMtdt.getColumnCount();
    String [] attrNames = new String[cardinality];
    String [] colNames = new String[cardinality];
    DKAttrDefICM [] attrDef = new DKAttrDefICM[cardinality];
    int [] cTypes = new int[cardinality];

    // column metadata and attribute definitions are read on the first row only
    boolean isFrstRw = true;
    String atGrp = null;
    // The XDO attribute group name is looked up at most once per cursor.
    boolean xdoGrpLd = false;
    boolean isResOrPart = false;
    int tmpInt = 0;

    // Only a root view is cast and tested as a resource or part type. The && stops before the cast
    // for child views. Such rows then feed resource metadata into the DKLobICM.
    if (componentTypeViewDef.isRoot()
        && (isResource((DKItemTypeViewDefICM)componentTypeViewDef) || isPart((DKItemTypeViewDefICM)componentTypeViewDef)))
    {
        isResOrPart = true;
    }

    while (rs.next())
    {
        // The row's system resource attribute pairs, handed to setResourceMetaIntoDDO after the
        // columns are read.
        List smRcAtrVr = new ArrayList();

        if (logger.isEnabled_trace())
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append("PRetrieveCollItemICM:readCursor:call getDDO()");
            logger.trace(szBuffer.toString());
        }

        DKDDO dkddo = getDDO(rs,componentTypeViewDef,lvlVal);

        // A child row whose parent is not registered gives null and is skipped. isFrstRw stays
        // true, so the next processed row fills the column metadata.
        if (null == dkddo)
        {
            continue;
        }

        if (logger.isEnabled_debug())
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append("PRetrieveCollItemICM:readCursor: ");
            szBuffer.append("Pid of DDO to be retrieved ");
            szBuffer.append(dkddo.getPidObject().pidString());
            logger.debug(szBuffer.toString());
        }

        if (logger.isEnabled_trace())
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append("PRetrieveCollItemICM:readCursor:Fetch from cursor");
            logger.trace(szBuffer.toString());
        }

        for (int colIndex = 1;colIndex <= cardinality; colIndex++)
        {
            tmpInt = (colIndex-1);

            if (isFrstRw == true)
            {
                colNames[tmpInt] = rsMtdt.getColumnName(colIndex);
                cTypes[tmpInt] = rsMtdt.getColumnType(colIndex);
                attrNames[tmpInt] = this.getAttributeName(colNames[tmpInt]);
            }

            // System columns are consumed into the pid or DDO properties here and never get an
            // attribute definition.
            boolean isSystemAttributeSet = isSystemAttributeSetDDOPid(attrNames[tmpInt],dkddo,rs,colIndex);

            if (!isSystemAttributeSet)
            {
                if (isFrstRw == true)
                {
                    attrDef[tmpInt] = (DKAttrDefICM) componentTypeViewDef.retrieveAttr(attrNames[tmpInt]);

                    // For resource or part roots, an unknown name is retried as group.name within
                    // the view's XDO attribute group. If it is still unknown, the retrieve fails
                    // with DKException 3854.
                    if (attrDef[tmpInt] == null)
                    {
                        if (isResOrPart)
                        {
                            if (xdoGrpLd == false)
                            {
                                int xdoClassID = ((DKItemTypeViewDefICM)componentTypeViewDef).getXDOClassID();
                                atGrp = dsDefICM.retrieveXdoClassification(xdoClassID).getAttrGroupName();
                                xdoGrpLd = true;
                            }
                            attrDef[tmpInt] = getResAttrDefIfExists(attrNames[tmpInt],atGrp,componentTypeViewDef);
                        }
                        if (attrDef[tmpInt] == null)
                        {
                            throw new DKException(new StringBuffer().append(DKMessageICM.getMessage(3854)).append(":  '").append(attrNames[tmpInt]).append("' is NULL").toString(), 3854);
                        }
                    }
                }

                if (logger.isEnabled_debug())
                {
                    StringBuffer szBuffer = new StringBuffer();
                    szBuffer.append(new StringBuffer().append("PRetrieveCollItemICM:readCursor: ColumnName and Attribute Name ").append(colNames[tmpInt]).append(" ").append(attrNames[tmpInt]).toString());
                    logger.debug(szBuffer.toString());
                }

                // Attributes flagged isRMAttr are always collected, whatever userAttrFls says;
                // user attributes only when it is true.
                if (attrDef[tmpInt].isRMAttr())
                {
                    setSystemResourceAttribute(rs,colIndex,attrDef[tmpInt],smRcAtrVr);
                }
                else if (userAttrFls)
                {
                    if (isReferenceAttribute(attrDef[tmpInt]))
                    {
                        // Reference columns are gathered per reference name and become one DDO
                        // value after the row.
                        setRefAttrs(attrDef[tmpInt],refAttrs,rs,colIndex);
                    }
                    else
                    {
                        readUserAttributes(cTypes[tmpInt], rs, dkddo, attrDef[tmpInt], colIndex);
                    }
                }
            }
        }

        // Per-row finishing steps: references, resource metadata, sub-entity collections,
        // registration as a possible parent and the success stamp. Finally the change flags are
        // reset, so the freshly read DDO does not look modified.
        isFrstRw = false;
        setRefAttrsIntoDDO(refAttrs,dkddo);
        refAttrs.clear();

        // add on the resource metadata
        if (isResOrPart)
        {
            setResourceMetaIntoDDO(smRcAtrVr,(DKLobICM)dkddo);
        }
        addSubEntityCollIfExists(dkddo,componentTypeViewDef);

        // Registering here lets rows of deeper levels, in later result sets, find this DDO as
        // their parent.
        addDDOToHashtable(dkddo,componentTypeViewDef);

        this.setLastOperationPropertyInDDO(dkddo,true,"RETRIEVE");

        dkddo.resetPropertyChanged();
        dkddo.resetDataChanged();
    }
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("PRetrieveCollItemICM: Exit readCursor");
      }
  }


  /**
   * Looks up group.attrName in the view; for example, group G and name SIZE give G.SIZE. Null when
   * the view has no such attribute.
   */
  private DKAttrDefICM getResAttrDefIfExists(String attrName, String attrGroup, DKComponentTypeViewDefICM componentTypeViewDef)
    throws Exception
  {
    return (DKAttrDefICM) componentTypeViewDef.retrieveAttr(new StringBuffer().append(attrGroup).append(".").append(attrName).toString());
  }

 /**
   * Sets the value from the result set into the provided list with all
   * other columns filtered out
   *
   * @param rs Result Set from Single Cursor step
   * @param colNum Result Set column number to process
   * @param attrDefinition Attribute Definition for column
   * @param sysAttrVector the vector for system attribute value
   *
   * @exception DKException
   * @exception Exception
   */
  protected void setSystemResourceAttribute(ResultSet rs,
                                            int colNum,
                                            DKAttrDefICM attrDefinition,
                                            List sysAttrVector) throws DKException,
                                                                       Exception
  {
    DKAttrDefICM attrDef = attrDefinition;
    DKNVPair nvPair = setKeyValue(attrDef,rs,colNum);

    logger.debug(new StringBuffer().append("Attribute Name = ").append(attrDef.getName()).toString());

    // setKeyValue returns null for unsupported types or a null timestamp, and such columns are
    // dropped. A pair with a null value is dropped too, except EXTOBJECTNAME, whose null becomes
    // an empty string.
    if (nvPair != null)
    {
        if (nvPair.getValue() != null)
        {
            sysAttrVector.add(nvPair);
        }
        else if (0 == nvPair.getName().compareTo(SYSATTR_EXTOBJECTNAME))
        {
            logger.debug("Setting extended object to be empty string. Received as null");
            nvPair.setValue("");
            sysAttrVector.add(nvPair);
        }
    }
  }

  /*
  * The isReferenceAttribute method determines if the DKAttrDefICM
  * is a reference attribute
  *
  * @param dkAttr The DKAttrDefICM to check for reference
  *
  * @return rv A boolean true or false
  *
  *@exception DKUsageError
  *@exception DKException
  *@exception Exception
  */
    protected boolean isReferenceAttribute(DKAttrDefICM dkAttr)
        throws DKException, DKUsageError, Exception
    {
        boolean rv = false;
        // Matches by group member id against PUtilCRUDICM.REF_ATTR_IDS and stops at the first hit.
        int gmId = dkAttr.getGroupMemberId();

        for(int iRep=0;iRep<PUtilCRUDICM.REF_ATTR_IDS.length;iRep++)
        {
            if(gmId == PUtilCRUDICM.REF_ATTR_IDS[iRep])
            {
                rv = true;
                break;
            }
        }

        return rv;
    }

  /*
  * The addSubEntityCollIfExists sets Subentity lists on Component
  * if they exist
  *
  * @param dkddo The DKDDO to add the subentities to
  * @param srcCompType The DKComponentTypeViewICM to obtain subentities for
  *
  *@exception DKUsageError
  *@exception DKException
  *@exception Exception
  */
  protected void addSubEntityCollIfExists(DKDDO dkddo, DKComponentTypeViewDefICM srcCompType)
  throws DKException, Exception,DKUsageError
  {
    if(srcCompType.hasSubEntities())
    {
      dsICM.addSubEntityCollectionsToDDO(dkddo,srcCompType);
    }
  }


  /**
   * Registers a filled DDO in htChildDDOCId under the key built from its own pid, which the row's
   * system columns may have just updated.
   */
  private void addDDOToHashtable(DKDDO dkddo, DKComponentTypeViewDefICM componentTypeViewDef)
  throws DKException
  {
    DKPidICM pidObject = (DKPidICM)dkddo.getPidObject();
    String compKey = this.formCompKey(componentTypeViewDef, pidObject.getItemId(),
                                      pidObject.getComponentId(),pidObject.getVersionNumber());

    htChildDDOCId.put(compKey,dkddo);
  }

  private void setResourceMetaIntoDDO(List smRcAtrVr, DKLobICM lbDDplo)
    throws DKException, Exception
  {

    try
    {
      PResourceMetaICM resourceMetaDataObject = lbDDplo.getResourceMeta();

      // the resource meta needs the datastore when content is updated
      if( resourceMetaDataObject.getDatastore() == null )
      {
        resourceMetaDataObject.setDatastore( lbDDplo.getDatastore() );
      }

      // The collected system resource pairs become the resource metadata's key values before the
      // replica information is read.
      resourceMetaDataObject.setKeyValues(smRcAtrVr);

      // Obtain the replicas information from the lobObject
      DKReplicaInfoICM dkRI = lbDDplo.getReplicaInfo();

      if (logger.isEnabled_debug())
      {
          logger.debug("PRetrieveCollItem::setResourceMetaIntoDDO() -- Replicas info after updating the primary Info:");
          logger.debug(new StringBuffer().append("PRetrieveCollItem::setResourceMetaIntoDDO() -- Cardinality is :").append(dkRI.cardinality()).toString());
          for ( int iRep = 0; iRep < dkRI.cardinality(); iRep++ )
          {
              DKRMInfoICM dkRMInfo = dkRI.getSpecificRMInfo( iRep );
              if ( dkRMInfo != null )
              {
                  StringBuffer szBuffer = new StringBuffer();
                  szBuffer.append(new StringBuffer().append("REPLICA[").append(iRep).append("] :").toString());
                  szBuffer.append(new StringBuffer().append("RMCode = ").append(dkRMInfo.getRMCode()).toString());
                  szBuffer.append(new StringBuffer().append("CollCode = ").append(dkRMInfo.getCollectionId()).toString());
                  logger.debug(szBuffer.toString());
              }
          }
      }

      // Setting the primary replica info
      DKRMInfoICM dkRMInfo = dkRI.getSpecificRMInfo( 0 );
      // Index 0 is the primary replica. setResourceMetaInfo created it holding only its RM flag,
      // and it is filled here from the resource meta.
      this.createPrimaryReplicaInfo(lbDDplo, dkRMInfo, resourceMetaDataObject,dkRI.cardinality());

      // Writes the filled primary entry back at index 0.
      dkRI.updateRMInfo(dkRMInfo, 0);

      if (logger.isEnabled_debug())
      {
          logger.debug("PRetrieveCollItem::setResourceMetaIntoDDO() -- Replicas info after updating the primary Info:");
          logger.debug(new StringBuffer().append("PRetrieveCollItem::setResourceMetaIntoDDO() -- Cardinality is :").append(dkRI.cardinality()).toString());
          for ( int iRep = 0; iRep < dkRI.cardinality(); iRep++ )
          {
              DKRMInfoICM dkRMInfo1 = dkRI.getSpecificRMInfo( iRep );
              if ( dkRMInfo1 != null )
              {
                  StringBuffer szBuffer = new StringBuffer();
                  szBuffer.append(new StringBuffer().append("REPLICA[").append(iRep).append("] :").toString());
                  szBuffer.append(new StringBuffer().append("RMCode = ").append(dkRMInfo1.getRMCode()).toString());
                  szBuffer.append(new StringBuffer().append("CollCode = ").append(dkRMInfo1.getCollectionId()).toString());
                  logger.debug(szBuffer.toString());
              }
          }
      }

      // A second replica exists only when this DDO's own token returned a best RM.
      if( dkRI.cardinality() > 1 )
      {
          if (logger.isEnabled_debug())
          {
              logger.debug("PRetrieveCollItem::setResourceMetaIntoDDO() -- Populating BestRM info into rMeta");
          }

          if ( dkRI.cardinality() == 1 )
          {
              if (logger.isEnabled_debug())
              {
                  logger.debug("PRetrieveCollItem::setResourceMetaIntoDDO() -- Cardinality is 1 --> RETURNING");
              }
              return;
          }

          // Populate the best RM replica info
          DKRMInfoICM dkRMInfoForSource = dkRI.getSpecificRMInfo( 1 );
          // The best-RM entry at index 1 overrides the lob's RM and collection codes, and the
          // metadata's flags, length, timestamps and token.
          lbDDplo.setRMCode(dkRMInfoForSource.getRMCode());
          lbDDplo.setCollCode(dkRMInfoForSource.getCollectionId());
          resourceMetaDataObject.setResourceFlag((short)dkRMInfoForSource.getResourceFlag());
          resourceMetaDataObject.setAvaliabeReplicaRMCode(dkRMInfoForSource.getRMCode());
          resourceMetaDataObject.setAvaliabeReplicaSMSCollCode(dkRMInfoForSource.getCollectionId());
          resourceMetaDataObject.setResourceLength(dkRMInfoForSource.getResourceLength());
          resourceMetaDataObject.setObjectCreatedTS(dkRMInfoForSource.getCreateDate());
          resourceMetaDataObject.setObjectUpdatedTS(dkRMInfoForSource.getUpdateDate());
          resourceMetaDataObject.setRMFlag(dkRMInfoForSource.getRMFlag());
          resourceMetaDataObject.setToken(dkRMInfoForSource.getToken());
      }
      else
      {
          if (logger.isEnabled_debug())
              logger.debug("PRetrieveCollItem::setResourceMetaIntoDDO() -- Not Populating BestRM info into rMeta");
      }

      if(logger.isEnabled_debug())
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append("PRetrieveCollItem.setResourceMetaIntoDDO()==>").append(DKConstant.DK_CM_LINE_SEPARATOR);
          szBuffer.append("rmCode         =").append(resourceMetaDataObject.getRMCode()).append(DKConstant.DK_CM_LINE_SEPARATOR);
          szBuffer.append("collCode        =").append(resourceMetaDataObject.getSMSCollCode()).append(DKConstant.DK_CM_LINE_SEPARATOR);
          logger.debug(szBuffer.toString());
          szBuffer = null;
      }
    }
    catch (Exception exception)
    {
        // Errors are logged and rethrown unchanged.
        if (logger.isEnabled_error())
            logger.error(PDKLogUtil.format_msg_exception(exception));
        throw exception;
    }

  }

    /**
     * Builds a pair named by the part after the last dot, so G.RMCODE becomes RMCODE. Attribute
     * types 3, 4, 1 or 2, 10 and 9 are read as Short, Integer, String, Double and timestamp text;
     * any other type yields null. Numeric getters return 0 for SQL NULL, so those values are never
     * null, while a null timestamp yields no pair at all.
     */
    private DKNVPair setKeyValue(DKAttrDefICM dkAttr, ResultSet rs, int colNo)
    throws SQLException, Exception
    {
        String name = null;
        String atrNm = null;
        DKNVPair nvPair = null;

        name = dkAttr.getName();
        atrNm = name.substring(name.lastIndexOf(".")+1);

        short dType = dkAttr.getType();

        // short
        if ( dType == 3 )
        {
            Short shExVl = new Short (rs.getShort(colNo));
            return new DKNVPair(atrNm,shExVl );
        }
        // integer
        else if ( dType == 4 )
        {
            Integer intValue = new Integer(rs.getInt(colNo));
            return new DKNVPair(atrNm,intValue );
        }
        // character types
        else if ( dType == 2 || dType == 1 )
        {
            String sVal = rs.getString(colNo);
            // For database type 1, character values are trimmed; null stays null.
            if ( (sVal != null) && (1 == _dbType) )
            {
                sVal = sVal.trim();
            }
            return new DKNVPair(atrNm, sVal);
        }
        // double
        else if (dType == 10)
        {
            Double dVal = new Double(rs.getDouble(colNo));
            return new DKNVPair(atrNm,dVal);
        }
        // timestamp
        else if (dType == 9)
        {
            Timestamp tVal = rs.getTimestamp(colNo);
            if (tVal != null) {
                // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form.
                String sVal = tVal.toString();
                nvPair = new DKNVPair(atrNm,sVal);
            }
        }
        return nvPair;
    }

    /**
     * Returns true for a system column it has handled, and false for columns the caller must treat
     * as attributes. Names that getAttributeName builds for ATTR columns carry a group prefix, so
     * they never match here. Cluster, parent and key columns are consumed without storing
     * anything.
     */
    protected boolean isSystemAttributeSetDDOPid(String attrName, DKDDO dkddo, ResultSet rs, int colNo)
    throws DKUsageError, DKException, Exception
    {
    boolean m_isSystemAttributeSet = false;

    if ( attrName.equals(SYSATTR_COMPCLUSTERID) )
    {
        // Do nothing for SYSATTR_COMPCLUSTERID
        m_isSystemAttributeSet = true;
    }
    else if (attrName.equals(SYSATTR_PARENTCOMPID) )
    {
        // Do nothing for SYSATTR_PARENTCOMPID
        m_isSystemAttributeSet = true;
    }
    else if (attrName.equals(SYSATTR_COMPKEY) )
    {
        // Do nothing for SYSATTR_COMPKEY
        m_isSystemAttributeSet = true;
    }
    else if (attrName.equals(SYSATTR_PARENTCOMPKEY) )
    {
        // Do nothing for SYSATTR_PARENTCOMPKEY
        m_isSystemAttributeSet = true;
    }
    else if (attrName.equals(SYSATTR_ITEMID) )
    {
        setItemIdInDDOPid(rs.getString(colNo),dkddo);
        m_isSystemAttributeSet = true;
    }
    else if (attrName.equals(SYSATTR_VERSIONID) )
    {
        setVersionIdInDDOPid(rs.getInt(colNo),dkddo);
        m_isSystemAttributeSet = true;
    }
    else if (attrName.equals(SYSATTR_COMPONENTID) )
    {
        setComponentIdInDDOPid(rs.getString(colNo),dkddo);
        m_isSystemAttributeSet = true;
    }
    else if (attrName.equals(SYSATTR_SEMANTICTYPE) )
    {
        int value = rs.getInt(colNo);
        if (logger.isEnabled_debug())
        {
            logger.debug(new StringBuffer().append("PRetrieveCollItemICM::isSystemAttributeSetDDOPid: SemanticType is ").append(value).toString());
        }

        setSemanticTypeInDDO(dkddo, new Integer(value));
        m_isSystemAttributeSet = true;
    }
    else if (attrName.equals(SYSATTR_ACLCODE) )
    {
        int value = rs.getInt(colNo);
        if (logger.isEnabled_debug())
        {
            logger.debug(new StringBuffer().append("PRetrieveCollItemICM::isSystemAttributeSetDDOPid: ACLCode is ").append(value).toString());
        }

        // The ACL name is looked up from the code unless the options say not to; otherwise the
        // SYSROOTATTRS.ACLCODE property is set to an empty string.
        if (!options.doNotFetchACLName() )
        {
            logger.debug("PRetrieveCollItemICM::isSystemAttributeSetDDOPid: retrieving of ACL name");
            this.setACLNameInDDO(dkddo,value);
        }
        else
        {
            // the ACL name property is still set, to an empty string
            logger.debug("PRetrieveCollItemICM::isSystemAttributeSetDDOPid: ignoring retrieval of ACL name");
            this.setACLNameAsEmptyString(dkddo);
        }

        m_isSystemAttributeSet = true;
    }
    else if (attrName.equals(SYSATTR_LASTCHANGEDTS))
    {
        this.setLastChangedTSPropertyInDDO(dkddo, rs.getTimestamp(colNo));
        m_isSystemAttributeSet = true;
    }
    else if (attrName.equals(SYSATTR_CREATETS))
    {
        this.setCreateTSPropertyInDDO(dkddo, rs.getTimestamp(colNo));
        m_isSystemAttributeSet = true;
    }
    else if (attrName.equals(SYSATTR_CREATEUSERID))
    {
        this.setUserIdPropertyInDDO(dkddo, rs.getString(colNo));
        m_isSystemAttributeSet = true;
    }
    else if (attrName.equals(SYSATTR_LASTCHANGEDUSERID))
    {
        this.setLastChangedUserIdPropertyInDDO(dkddo, rs.getString(colNo));
        m_isSystemAttributeSet = true;
    }
    else if (attrName.equals(SYSATTR_CHKOUTUSERID))
    {
        this.setChkOutUserIdPropertyInDDO(dkddo, rs.getString(colNo));
        m_isSystemAttributeSet = true;
    }
    else if (attrName.equals(SYSATTR_CHKOUTTIMESTAMP))
    {
        this.setChkOutTimestampPropertyInDDO(dkddo, rs.getTimestamp(colNo));
        m_isSystemAttributeSet = true;
    }
    else if (attrName.equals(SYSATTR_EXPIRATIONDATE))
    {
        this.setExpDatePropertyInDDO(dkddo, rs.getDate(colNo));
        m_isSystemAttributeSet = true;
    }

    // user defined attributes return false

    return m_isSystemAttributeSet;

  }

    /**
     * Sets SYSROOTATTRS.ACLCODE to an empty string, adding the property when it is absent.
     */
    private void setACLNameAsEmptyString(DKDDO dkDDO) throws DKUsageError{

        short propId = dkDDO.propertyId("SYSROOTATTRS.ACLCODE");

        String emptyString = new String("");
        if (propId == 0) {
            dkDDO.addProperty("SYSROOTATTRS.ACLCODE", emptyString);
        }else {
            dkDDO.setProperty(propId, emptyString);
        }
    }


    /**
     * Decodes ATTR columns: the letters ATTR, then a five-digit group id and a five-digit member
     * id. Example: ATTR0001200034 gives group 12 and member 34, returned as GroupName.MemberName;
     * group 0 gives the member name alone. System reference columns get the SYSREFERENCEATTRS.
     * prefix, and any other column name is returned unchanged.
     */
    protected String getAttributeName(String colName)
    throws DKException, Exception, DKUsageError
    {
    DKAttrDefICM attrDef = null;
    String partPfx = null;
    String mbrName = null;
    String rt = colName;
    int gId = 0;
    int mId = 0;

    if(rt.startsWith(ATTR))
    {
        // ATTR followed by a 5-digit group id and a 5-digit member id
        gId = Integer.parseInt(rt.substring(4,9));
        mId = Integer.parseInt(rt.substring(9,14));

        if(gId!=0)
        {
            DKAttrGroupDefICM agDef = (DKAttrGroupDefICM) dsDefICM.retrieveAttrGroup(gId);
            partPfx = agDef.getName();
        }

        if(mId!=0)
        {
            attrDef = (DKAttrDefICM) dsDefICM.retrieveAttr(mId);

            if(attrDef!=null)
                mbrName = attrDef.getAttrGroupMemberName();
        }

        if(partPfx!=null)
            mbrName = new StringBuffer().append(partPfx).append(".").append(mbrName).toString();

        rt = mbrName;
    }
    else if (isSystemReferenceAttribute(colName))
    {
        rt = new StringBuffer().append("SYSREFERENCEATTRS.").append(rt).toString();
    }

    return rt;
  }


  /**
   * True when the view's classification is 3. readCursor uses it together with isResource to
   * decide whether rows carry resource metadata.
   */
  protected boolean isPart(DKItemTypeViewDefICM dkComponentTypeViewDef)
  {
    boolean rtv    = false;
    int cmClsn  = -1;

    cmClsn      =  dkComponentTypeViewDef.getClassification();

    rtv         = (cmClsn == 3);

    return rtv;
  }

    /**
     * Collects the reference columns of one row into one pid per reference, keyed by the name
     * before the first dot; for example, R1.ITEMID goes under R1. readCursor passes its map, which
     * is cleared after each row, so each reference's pid is created once per row and filled column
     * by column.
     */
    private void setRefAttrs(DKAttrDefICM dkAttr, Map refAttrs, ResultSet rs, int colNo)
    throws DKException, Exception
    {
        String attrName = dkAttr.getName();
        String refAttrName = attrName.substring(0, attrName.indexOf("."));
        DKPidICM pid = null;

        if (refAttrs == null)
        {
            Map newRefAttrs = new HashMap();
            pid = createAndInitDKPidICM();
            newRefAttrs.put(refAttrName, pid);
        }
        else
        {
            pid = (DKPidICM) refAttrs.get(refAttrName);
            if (pid == null)
            {
                pid = createAndInitDKPidICM();
                refAttrs.put(refAttrName, pid);
            }
        }
        setReferenceDDOPid(pid, rs, colNo, dkAttr);
    }

  /**
   * Turns each collected reference pid into a DDO value under the reference name. A pid that fails
   * validatePid becomes a null value; an example is one whose version column was 0 or NULL and so
   * left the version null. A new data item gets type 48 and nullable true; an existing one only
   * has its value replaced.
   */
  private void setRefAttrsIntoDDO(Map refAttrs, DKDDO ddo)
    throws DKException, Exception
  {
    if ( refAttrs != null && !refAttrs.isEmpty() )
    {
      Object ddoReferenceResourceDimension = null;

      short attrID = 0;

      String refAttrName = null;
      boolean isPidValid = false;
      DKPidICM pid = null;

      Set key = refAttrs.keySet();
      Iterator iter = key.iterator();
      int size = key.size();

      for (int iRep = 0; iRep < size;iRep++)
      {
        refAttrName = (String) iter.next();
        pid = (DKPidICM) refAttrs.get(refAttrName);

        if ( pid != null )
        {
          attrID = ddo.dataId(refAttrName);
          isPidValid = validatePid(pid);

          if(isPidValid)
            ddoReferenceResourceDimension = dsICM.createDDO(pid);
          else
            ddoReferenceResourceDimension = null;

          if(attrID==0)
          {
            attrID = ddo.addData(refAttrName,ddoReferenceResourceDimension);
            ddo.addDataProperty(attrID, "type",new Short((short) 48));
            ddo.addDataProperty(attrID, "nullable",new Boolean(true));
          }
          else
            ddo.setData(attrID, ddoReferenceResourceDimension);
        }
      }
    }
  }

  /**
   * Sets one pid field from the column, chosen by the group member id labelled in each branch
   * below.
   */
  private void setReferenceDDOPid(DKPidICM pid, ResultSet rs, int colNo, DKAttrDefICM dkAttr)
    throws DKException, DKUsageError, Exception
  {
    int gmId = dkAttr.getGroupMemberId();

    // item id
    if (gmId == 100)
    {
        pid.setItemId(rs.getString(colNo));
    }

    // component id
    if (gmId == 105)
    {
        pid.setComponentId(rs.getString(colNo));
    }

    // version id
    if (gmId == 115)
    {
        String versionId = null;
        short sVersionId = rs.getShort(colNo);
        // A version of 0 or SQL NULL leaves the version null, which later makes validatePid reject
        // the pid.
        if ( !rs.wasNull() && (sVersionId != 0) )
        {
            versionId = new Integer(sVersionId).toString();
        }

        pid.setVersionNumber(versionId);
    }

    // component type id
    if (gmId == 110)
    {
        String compViewId = null;
        int itemTypeId = rs.getInt(colNo);

        // The type id is mapped to its component type, then to the base item type name and its
        // active item type view, whose view id goes into the pid. A missing component type throws
        // DKException 3854. A missing name or view leaves the id null, as do 0 and SQL NULL.
        if ( !rs.wasNull() && (itemTypeId != 0) )
        {
            DKComponentTypeDefICM compDef = dsDefICM.retrieveComponentType(itemTypeId);

            if(compDef == null) {
                throw new DKException(new StringBuffer().append(DKMessageICM.getMessage(3854)).append(" :: ").append(DKMessage.getMessage(385)).toString(),3854);
            }

            String baseItemTypeName = compDef.getItemTypeName();

            if( baseItemTypeName == null || baseItemTypeName.compareTo("") == 0 )
            {
                if (logger.isEnabled_debug())
                {
                    logger.debug(new StringBuffer().append(getClass().getName()).append("::setReferenceDDOPid: No Item Type Name was returned based on Comp Type ID '").append(itemTypeId).append("'.  User probably does not have the privilege.  Null will be set as the componentViewId in the PID.").toString());
                }
            }
            else
            {
                DKItemTypeViewDefICM itemTypeViewDef = dsDefICM.getActiveItemTypeView( baseItemTypeName );

                if (itemTypeViewDef == null)
                {
                    if (logger.isEnabled_debug())
                    {
                        logger.debug(new StringBuffer().append(getClass().getName()).append("::setReferenceDDOPid: No Active Item Type View was found based on Comp Type ID '").append(itemTypeId).append("'.  User probably does not have the privilege.  Null will be set as the componentViewId in the PID.").toString());
                    }
                }
                else
                {
                    compViewId = new Integer (itemTypeViewDef.getComponentViewId()).toString();

                    if (logger.isEnabled_debug())
                    {
                        logger.debug(new StringBuffer().append(getClass().getName()).append("::setReferenceDDOPid: Item Type ID: '").append(itemTypeId).append("' -> Base Item Type Name: '").append(baseItemTypeName).append("' -> Active Comp Type View Id: '").append(compViewId).append("'.").toString());
                    }
                }
            }
        }
        pid.setComponentTypeId(compViewId);
    }

    // item type (object type)
    if (gmId == 101)
    {
        String objectType = null;
        int entityId = rs.getInt( colNo );
        // An entity id of 0 or SQL NULL leaves the object type null.
        if ( !rs.wasNull() && (entityId != 0))
        {
            objectType = this.getObjectTypeFromEntityId( entityId );
        }
        pid.setObjectType(objectType);
    }
  }


  /**
   * A new pid carrying only the datastore name and type; callers fill in the other fields.
   */
  private DKPidICM createAndInitDKPidICM()
    throws Exception
  {
    DKPidICM pid = new DKPidICM();
    pid.setDatastoreName(dsICM.datastoreName());
    pid.setDatastoreType(dsICM.datastoreType());
    return pid;
  }

    /**
     * Dispatches on the JDBC column type. NUMERIC is split further by attribute type in
     * setNumericValueInDDO, BLOB is read into a byte array, and unknown column types are skipped
     * with a debug message.
     */
    private void readUserAttributes(int attrType, ResultSet rs, DKDDO dataObject, DKAttrDefICM dkAttrGet, int colNo)
      throws DKUsageError, DKException, Exception
  {
    switch (attrType) {
      case Types.BIGINT:
          setLongValueInDDO(dataObject, rs.getLong(colNo), rs
              .wasNull(),dkAttrGet);
          break;

      case Types.LONGVARBINARY:
      case Types.VARBINARY:
      case Types.BINARY:
          setBinaryValueInDDO(dataObject, rs.getBytes(colNo),dkAttrGet);
          break;

      case Types.LONGVARCHAR:
          setLongVarCharValueInDDO(dataObject,
                                   rs.getString(colNo)
                                   ,dkAttrGet);
          break;

      case Types.CHAR:
          setCharValueInDDO(dataObject,
                            rs.getString(colNo),dkAttrGet);
          break;

      case Types.NUMERIC:
          setNumericValueInDDO(dataObject, rs, colNo, false, dkAttrGet);
          break;

      case Types.DECIMAL:
          setDecimalValueInDDO(dataObject, rs.getBigDecimal(colNo), rs
              .wasNull(),dkAttrGet);
          break;

      case Types.INTEGER:
          setIntegerValueInDDO(dataObject, rs.getInt(colNo),
                               rs.wasNull(), dkAttrGet);
          break;

      case Types.SMALLINT:
          setShortValueInDDO(dataObject, rs.getShort(colNo),
                             rs.wasNull(), dkAttrGet);
          break;

      case Types.FLOAT:
          setFloatValueInDDO(dataObject, rs.getFloat(colNo), rs
              .wasNull(),dkAttrGet);
          break;

      case Types.DOUBLE:
          setDoubleValueInDDO(dataObject,
                              rs.getDouble(colNo),
                              rs.wasNull(),
                              dkAttrGet);
          break;

      case Types.VARCHAR:
          setVarCharValueInDDO(dataObject, rs.getString(colNo)
                               , dkAttrGet);
          break;

      case Types.DATE:
          // For database type 1, a DATE column is stored according to the attribute type: 7 as a
          // date, 8 as a time built from the column's timestamp, and any other type is not stored.
          // The returns leave the method, so the generic date store below is not reached.
          if (1 == _dbType) {
              switch (dkAttrGet.getType()) {
                  case 7:
                      setDateValueInDDO(dataObject, rs.getDate(colNo),dkAttrGet);
                      return;

                  case 8:
                      Timestamp timestampDate = rs.getTimestamp(colNo);
                      Time tempTime = null;
                      if ( timestampDate != null )
                      {
                          // The Time keeps the timestamp's full millisecond value, date part
                          // included.
                          long time = timestampDate.getTime();
                          tempTime = new Time( time );
                      }
                      setTimeValueInDDO(dataObject, tempTime,dkAttrGet);
                      return;
                  default:
                      return;
              }
          }
          setDateValueInDDO(dataObject, rs.getDate(colNo),dkAttrGet);
          break;

      case Types.TIME:
          setTimeValueInDDO(dataObject, rs.getTime(colNo),dkAttrGet);
          break;

      case Types.TIMESTAMP:
          setTimeStampValueInDDO(dataObject, rs.getTimestamp(colNo),dkAttrGet);
          break;

      case Types.BLOB:
          setBinaryValueInDDO(dataObject, getByteArrayFromCursor(rs, colNo),dkAttrGet);
          break;

      case Types.CLOB:
          setCLOBValueInDDO(dataObject, rs.getClob(colNo),dkAttrGet);
          break;

      default:
          if (logger.isEnabled_debug())
          {
              StringBuffer szBuffer = new StringBuffer();
              szBuffer.append(dsICM).append(" PRetrieveCollItemICM::readUserAttributes()");
              szBuffer.append("Attribute type ").append(attrType).append(" is invalid");
              logger.debug(szBuffer.toString());
          }
          break;
    }
  }

    /**
     * Returns null for SQL NULL or a negative length, and an empty array for length 0. Otherwise
     * it returns all bytes from position 1, the first Blob position, with the length cast to int.
     */
    private byte[] getByteArrayFromCursor(ResultSet rs, int cnt)
    throws Exception
    {
      Blob lobj = rs.getBlob(cnt);
      byte[] vlu = null;
      if (!rs.wasNull())
      {
          int len = (int) lobj.length();
          if (len > 0)
              vlu = lobj.getBytes(1, len);
          else if (len == 0)
              vlu = new byte[0];
      }
      return vlu;
    }


  /**
   * Case-insensitive match against PUtilCRUDICM.SYSREFATTR_NAMES.
   */
  protected boolean isSystemReferenceAttribute(String attrName)
    throws DKException, DKUsageError, Exception
  {
    boolean rtv = false;

    for(int iRep=0;iRep<PUtilCRUDICM.SYSREFATTR_NAMES.length;iRep++)
    {
      if(attrName.equalsIgnoreCase(PUtilCRUDICM.SYSREFATTR_NAMES[iRep]))
      {
        rtv = true;
        break;
      }
    }

    return rtv;
  }

  // Returns the sequence with the given component view id, or the last one when none matches.
  private CTIdRetSeq getComponentTypeIdSequenceForCompView(List cTIdRetSeqList,
                                                           long cVId) throws DKException
  {
    CTIdRetSeq cTIdRetSeq = null;

    int noOfcTIdRetSeq = cTIdRetSeqList.size();

    for(int iRep = 0; iRep < noOfcTIdRetSeq; iRep++)
    {
      cTIdRetSeq = (CTIdRetSeq) cTIdRetSeqList.get(iRep);
      if(cTIdRetSeq.getCompTypeViewId() == cVId)
      {
        break;
      }
    }

    // cTIdRetSeq is null only when the list is empty, which throws DKException 3854.
    if(cTIdRetSeq == null)
    {
        StringBuffer szBuffer = new StringBuffer();
        szBuffer.append("The return sequence of ComponentTypes from Library Server is null");
        logger.error(szBuffer.toString());
        throw new DKException(DKMessageICM.getMessage(3854),3854);
    }
    return cTIdRetSeq;
  }

  /*
  * @param cTIdListRetSeq the returned component type id sequence
  *
  * @return The component type definition hash table.
  *
  *@exception DKUsageError
  *@exception DKException
  *@exception Exception
  */
  private Map createCTDefForCTIdSeq(CTIdRetSeq cTIdListRetSeq,
                                    DKComponentTypeViewDefICM compTypeViewDef)
    throws DKUsageError, DKException, Exception
  {
    List componentTypeIds = cTIdListRetSeq.getComponentTypeIds();

    // The shared htCTDef is cleared and refilled, so a map returned by an earlier call changes
    // too.
    htCTDef.clear();

    // The sequence's own view maps to the definition passed in, then every returned id maps to its
    // definition; an unknown id throws 3854.
    htCTDef.put(new Integer(cTIdListRetSeq.getCompTypeViewId()), compTypeViewDef);

    int numOfComponentTypeIds = componentTypeIds.size();

    DKComponentTypeViewDefICM compViewDef = null;

    for(int iRep = 0; iRep < numOfComponentTypeIds; iRep++)
    {
      Integer ctId = (Integer) componentTypeIds.get(iRep);

      compViewDef = (DKComponentTypeViewDefICM) dsDefICM.retrieveComponentTypeView(ctId.intValue());

      if( compViewDef == null )
      {
        throw new DKException(DKMessageICM.getMessage(3854),3854);
      }

      htCTDef.put(ctId, compViewDef);
    }
    return htCTDef;

  }


  /*
  * Fills the primary replica info from the resource meta data.
  *
  * @param ddo the lob the replica belongs to
  * @param dkRI the primary replica info, created when null
  * @param dkRM the resource meta data
  * @param card the number of replicas
  * @exception DKException
  * @exception Exception
  */
  private void createPrimaryReplicaInfo (DKLobICM ddo, DKRMInfoICM dkRI, PResourceMetaICM dkRM,
      int card)
      throws DKException, Exception
  {
      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("PRetrieveCollItemICM: Enter createPrimaryReplicas");
      }

      String itemId = null, versionNumber = null, token = null, createDt = null, updateDt = null;

      int rmCode = -1, mmCollCode = -1 ;
      double resourceLength = -1;
      short resourceFlag = -1;

      if( dkRI == null)
      {
          if (logger.isEnabled_debug())
          {
              logger.debug("PCreateCollIetm:createPrimaryReplica -->rmInfo null, creating new");
          }
          dkRI = new DKRMInfoICM();
      }

      // Without metadata, nothing is copied.
      if( dkRM == null)
      {
          if (logger.isEnabled_debug())
          {
              logger.debug("PCreateCollIetm:createPrimaryReplica -->rMeta null, returning");
          }
          return;
      }

      // Copies the metadata into the primary entry, skipping any field still at its -1 or null
      // sentinel.
      rmCode = dkRM.getRMCode();
      mmCollCode = dkRM.getSMSCollCode();
      itemId = ddo.getItemId();
      versionNumber = ddo.getVersionNumber();

      dkRM.getrmFlagForPrimary();
      resourceFlag = dkRM.getResoureFlag();
      resourceLength = dkRM.getResourceLength();
      createDt = dkRM.getObjectCreatedTS();
      updateDt = dkRM.getObjectUpdatedTS();
      token = dkRM.getToken();

      if (logger.isEnabled_debug())
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append("PRetrieveCollItem.createPrimaryReplica()==>").append(DKConstant.DK_CM_LINE_SEPARATOR);
          szBuffer.append("replicas Cardinality         =").append(card).append(DKConstant.DK_CM_LINE_SEPARATOR);
          szBuffer.append("rmCode         =").append(rmCode).append(DKConstant.DK_CM_LINE_SEPARATOR);
          szBuffer.append("collCode        =").append(mmCollCode).append(DKConstant.DK_CM_LINE_SEPARATOR);
          szBuffer.append("itemID        =").append(itemId).append(DKConstant.DK_CM_LINE_SEPARATOR);
          szBuffer.append("versionId      =").append(versionNumber).append(DKConstant.DK_CM_LINE_SEPARATOR);
          szBuffer.append("token      =").append(token == null ? "null" : "********").append(DKConstant.DK_CM_LINE_SEPARATOR);
          szBuffer.append("InitialrmFlag      =").append(initialRMFlag).append(DKConstant.DK_CM_LINE_SEPARATOR);
          szBuffer.append("ResourceFlag      =").append(resourceFlag).append(DKConstant.DK_CM_LINE_SEPARATOR);
          szBuffer.append("ResourceLength      =").append(resourceLength).append(DKConstant.DK_CM_LINE_SEPARATOR);
          szBuffer.append("CreateDt      =").append(createDt).append(DKConstant.DK_CM_LINE_SEPARATOR);
          szBuffer.append("UpdateDt      =").append(updateDt).append(DKConstant.DK_CM_LINE_SEPARATOR);
          logger.debug(szBuffer.toString());
          szBuffer = null;
      }

      if (itemId != null)
          dkRI.setItemId(itemId);
      if (versionNumber != null)
          dkRI.setVersionId(versionNumber);

      if (rmCode != -1)
          dkRI.setRMCode(rmCode);
      if (mmCollCode != -1)
          dkRI.setCollectionId(mmCollCode);

      // The RM flag was set from this DDO's own token in setResourceMetaInfo.
      if ( resourceFlag!=-1)
          dkRI.setResourceFlag(resourceFlag);
      if ( resourceLength!= -1)
          dkRI.setResourceLength(resourceLength);
      if (createDt != null)
          dkRI.setCreateDate(createDt);
      if (updateDt != null)
          dkRI.setUpdateDate(updateDt);
      if (token != null)
          dkRI.setToken(token);

      // With fewer than two replicas, the primary's codes also become the metadata's
      // available-replica and current codes, and the entry's RM flag is copied back. Example: card
      // 1 with RM code 5 sets both RM code fields to 5. With card 2, the best-RM copy in
      // setResourceMetaIntoDDO sets them instead.
      if ( card < 2 )
      {
          if (logger.isEnabled_debug())
          {
              logger.debug(new StringBuffer().append(" PRetrieveCollItemICM::createPrimaryReplicaInfo()-->Setting rMeta(RMCode, CollCode) to :").append(rmCode).append(",").append(mmCollCode).toString());
          }
          if (rmCode != -1)
          {
              dkRM.setAvaliabeReplicaRMCode(rmCode);
              dkRM.setRMCode(rmCode);
          }

          if (mmCollCode != -1)
          {
              dkRM.setAvaliabeReplicaSMSCollCode(mmCollCode);
              dkRM.setSMSCollCode(mmCollCode);
          }
          dkRM.setRMFlag(dkRI.getRMFlag());
      }

      if (logger.isEnabled_trace_entry_exit())
      {
          logger.trace_entry_exit("PRetrieveCollItemICM: Exit createPrimaryReplicas");
      }
  }



    private void setResourceMetaInfo(String itemId, String compId, short version, String token,
                      short initRMFlag, short bestRMCode, short bestSMSCode, short bestRMFlag,
                      short bestResFlag, double bestResSize, String bestCreateDate,
                      String bestUpdateDate, short userRMFlag)
    throws Exception
    {
        // A null view makes formCompKey build a root key, item id plus version, so the record must
        // match a root input of the batch; otherwise DKXDOError 5240 is thrown. The DDO is then
        // cast to DKLobICM.
        String compKey = this.formCompKey(null, itemId, compId, Short.toString(version));
        DKDDO ddoCurrent = (DKDDO) htDDOCId.get(compKey);

        if( ddoCurrent == null )
        {
            logger.error("PRetrieveCollItemICM:: setResourceMetaInfo --> DDO is NULL");
            throw new DKXDOError(DKMessageICM.getMessage(5240));
        }
        ((DKLobICM)ddoCurrent).getResourceMeta().setToken(token);
        DKReplicaInfoICM dkRI = ((DKLobICM)ddoCurrent).getReplicaInfo();

        // The user RM flag is applied to the lob utility's entry for the connection's default user
        // RM code.
        short userDfltRM = (short)((DKLobICM)ddoCurrent).getConnectHandle().dftUsrRMCode();
        ((DKLobICM)ddoCurrent).getLobUtil().getRM(userDfltRM).setFlags( userRMFlag );
        // The replica list is rebuilt with a primary at index 0 holding only the initial RM flag,
        // plus the best-RM entry at index 1 when bestRMCode is not -1.
        dkRI.clearAll();
        DKRMInfoICM dkRIPrimary = new DKRMInfoICM();
        dkRIPrimary.setRMFlag(initRMFlag);
        dkRI.addRMInfo(dkRIPrimary);

        // add a second replica for the best RM when one was returned
        if( bestRMCode != -1)
        {
            if (logger.isEnabled_debug())
                logger.debug(" PRetrieveCollItemICM::setResourceMetaInfo()-->BestRM replica created");
            // The best-RM entry gets the full identity, token, codes, flags, size and dates from
            // the record. The primary, by contrast, is filled later in createPrimaryReplicaInfo.
            DKRMInfoICM dkRIBestRM = new DKRMInfoICM();

            dkRIBestRM.setItemId(itemId);
            dkRIBestRM.setToken(token);
            dkRIBestRM.setVersionId(String.valueOf(version));
            dkRIBestRM.setComponentId(compId);
            dkRIBestRM.setRMCode(bestRMCode);
            dkRIBestRM.setCollectionId(bestSMSCode);
            dkRIBestRM.setRMFlag(bestRMFlag);
            dkRIBestRM.setResourceFlag(bestResFlag);
            dkRIBestRM.setResourceLength(bestResSize);
            dkRIBestRM.setCreateDate(bestCreateDate);
            dkRIBestRM.setUpdateDate(bestUpdateDate);

            dkRI.addRMInfo(dkRIBestRM);
        }
        else
        {
            if (logger.isEnabled_debug())
            {
                logger.debug(" PRetrieveCollItemICM::setResourceMetaInfo()-->BestRM replica not created");
            }
        }
    }


    private void extractSecurityToken(PSpParmICM outSpParms)
    throws DKUsageError, DKException, Exception
    {
    short numOfSecurityToken = 0;
    String returnItemId = null;
    String returnCompId = null;
    short returnVersionNumber = -1;
    String returnSecurityToken = null;

    if(logger.isEnabled_trace_entry_exit())
    {
        logger.trace_entry_exit("PRetrieveCollItemICM: Enter extractSecurityToken");
    }

    // Reset before reading, so values from an earlier batch do not carry into this one.
    initialRMFlag = -1;
    bestRMCode = -1;
    short bestResourceFlag = (short)-1;
    double bestResourceSize = -1;
    short userRMFlag = (short)-1;

    // One user RM flag comes first, then for each component view group a count and that many
    // fixed-order records. The extract calls must keep this order and these widths, since each one
    // consumes the next field of the output.
    userRMFlag = outSpParms.extractShort( (short) 158 );

    int compViewSize = this.htCVIdvDDOs.size();

    for(int i = 0; i<compViewSize; i++ )
    {
      // Number of token records for this group.
      numOfSecurityToken = outSpParms.extractShort((short) 75);

      for(int iRep = 0; iRep < numOfSecurityToken; iRep++)
      {
        returnItemId = outSpParms.extractString((short) 53,ITEM_ID_STRING_LENGTH);

        returnCompId = outSpParms.extractString((short) 33,COMPONENTID_LENGTH);

        returnVersionNumber = outSpParms.extractShort((short) 107);

        returnSecurityToken = outSpParms.extractString((short) 92, SECURITY_TOKEN_LENGTH);

        initialRMFlag =  outSpParms.extractShort( (short) 158 );

        bestRMCode    =  outSpParms.extractShort( (short) 161 );

        short bestSMSCode = outSpParms.extractShort( (short) 162 );

        bestResourceFlag = outSpParms.extractShort( (short) 146 );
        bestResourceSize = outSpParms.extractDouble( (short) 87 ).doubleValue();

        String bestCreateDate = outSpParms.extractString( (short) 207,CHAR_STRING_LENGTH );

        String bestUpdateDate = outSpParms.extractString( (short) 208,CHAR_STRING_LENGTH );

        // The best RM flag is read with the same field code as the initial flag, as the next field
        // of the record.
        short bestRMFlag = outSpParms.extractShort( (short) 158 );

        if (logger.isEnabled_debug())
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append("PRetrieveCollItem.extractSecurityToken()==>").append(DKConstant.DK_CM_LINE_SEPARATOR);
            szBuffer.append("userRMFlags        =").append(userRMFlag).append(DKConstant.DK_CM_LINE_SEPARATOR);
            szBuffer.append("noOfSecToken       =").append(numOfSecurityToken).append(DKConstant.DK_CM_LINE_SEPARATOR);
            szBuffer.append("itemID        =").append(returnItemId).append(DKConstant.DK_CM_LINE_SEPARATOR);
            szBuffer.append("componentId      =").append(returnCompId).append(DKConstant.DK_CM_LINE_SEPARATOR);
            szBuffer.append("versionId      =").append(returnVersionNumber).append(DKConstant.DK_CM_LINE_SEPARATOR);
            szBuffer.append("token      =").append(returnSecurityToken == null ? "null" : "********").append(DKConstant.DK_CM_LINE_SEPARATOR);
            szBuffer.append("InitialrmFlag      =").append(initialRMFlag).append(DKConstant.DK_CM_LINE_SEPARATOR);
            szBuffer.append("bestRMCode      =").append(bestRMCode).append(DKConstant.DK_CM_LINE_SEPARATOR);
            szBuffer.append("bestSMSCode      =").append(bestSMSCode).append(DKConstant.DK_CM_LINE_SEPARATOR);
            szBuffer.append("bestResourceFlag      =").append(bestResourceFlag).append(DKConstant.DK_CM_LINE_SEPARATOR);
            szBuffer.append("bestResourceLength      =").append(bestResourceSize).append(DKConstant.DK_CM_LINE_SEPARATOR);
            szBuffer.append("bestCreateDt      =").append(bestCreateDate).append(DKConstant.DK_CM_LINE_SEPARATOR);
            szBuffer.append("bestUpdateDt      =").append(bestUpdateDate).append(DKConstant.DK_CM_LINE_SEPARATOR);
            szBuffer.append("bestRMFlag      =").append(bestRMFlag).append(DKConstant.DK_CM_LINE_SEPARATOR);
            logger.debug(szBuffer.toString());
            szBuffer = null;
        }

        // Each record is applied at once to its DDO's token and replica list.
        setResourceMetaInfo(returnItemId,
                            returnCompId,
                            returnVersionNumber,
                            returnSecurityToken,
                            initialRMFlag,
                            bestRMCode,
                            bestSMSCode,
                            bestRMFlag,
                            bestResourceFlag,
                            bestResourceSize,
                            bestCreateDate,
                            bestUpdateDate,
                            userRMFlag);
      }
    }
  }

    /**
     * Timestamp values are stored with type tag 9.
     */
    protected void setTimeStampValueInDDO(DKDDO dataObject, Timestamp ts,
    DKAttrDefICM dkAttrGet)
    throws DKUsageError, DKException, Exception
    {
        setAttributePropertiesInDDO(dataObject, ts,
            (short) 9, dkAttrGet);
    }

  /**
   * Standard method called by all decimal set attribute methods.
   *
   * @param dataObject DataObject to set values
   * @param bigDecVal Value to set
   * @param isNull Indicates value is null
   * @param dkAttrGet Attribute Definition for method
   *
   * @exception DKUsageError
   * @exception DKException
   * @exception Exception
   */
    protected void setDecimalValueInDDO(DKDDO dataObject, BigDecimal bigDecVal,
    boolean isNull, DKAttrDefICM dkAttrGet)
    throws DKUsageError, DKException, Exception
    {
        double tmpVal      = 0.0;

        if (logger.isEnabled_debug())
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append("attr ").append(dkAttrGet.getName()).append(" = ");
            if(!isNull)
            {
                tmpVal = bigDecVal.doubleValue();
                szBuffer.append(tmpVal);
            }
            else
                szBuffer.append("null");
            logger.debug(szBuffer.toString());
        }

        if (!isNull) {
            // setScale is called without a rounding mode: 12.5 with scale 2 becomes 12.50, but
            // 12.345 with scale 2 throws ArithmeticException.
            bigDecVal = bigDecVal.setScale(getDecimalAttrScale(dkAttrGet, dataObject, tmpVal));
        }

        setAttributePropertiesInDDO(dataObject,bigDecVal,(short) 6,dkAttrGet);
    }

  /**
   * Returns the scale of the decimal attribute.
   *
   * @param dkAttr DKAttrDefICM the attribute definition
   * @param hwnd the data object the value is set on
   * @param retVal the retrieved value
   * @return the scale specified for the decimal attribute
   */
    private int getDecimalAttrScale(DKAttrDefICM dkAttr, DKDDO hwnd,
    double retVal) throws DKUsageError, DKException, Exception
    {
        // The scale comes from the attribute definition alone.
        return dkAttr.getScale();
    }

    protected void setLongValueInDDO(DKDDO dataObject, long longVal,
    boolean isNull, DKAttrDefICM dkAttrGet)
    throws DKUsageError, DKException,
    Exception
    {
        // A BIGINT is stored as a Long but tagged type 4, the same tag used for Integer values.
        Long tmpObj = null;
        if(!isNull)
            tmpObj = new Long(longVal);

        setAttributePropertiesInDDO( dataObject, tmpObj, (short) 4,
            dkAttrGet);
    }

    protected void setCLOBValueInDDO(DKDDO dataObject, Clob clOb,
    DKAttrDefICM dkAttrGet)
    throws DKUsageError, DKException, Exception
    {
        String strVal = null;

        // A null Clob or a negative length stores null, and length 0 stores an empty string
        // without reading. Otherwise the whole text is read from position 1, with the length cast
        // to int.
        if (clOb != null)
        {
            long lobLen = clOb.length();
            if (lobLen > 0) {
                // the first character of the Clob value is at position 1
                strVal = clOb.getSubString(1, (int)lobLen);
            } else if (lobLen == 0) {
                strVal = "";
                if (logger.isEnabled_debug()) {
                    logger.debug("PRetrieveCollItemICM::setCLOBValueInDDO received a valid (not null) java.sql.Clob object that reports the length() to be '0'.  java.sql.Clob values are converted to java.lang.String values which requires a Clob length() > 0.  Length() of '0' is interpreted as an empty string, but substring() cannot be used.  Therefore treating as \"\", setting \"\" in the DDO.");
                }
            } else {
                if (logger.isEnabled_debug()) {
                    logger.debug(new StringBuffer().append("PRetrieveCollItemICM::setCLOBValueInDDO received a valid (not null) java.sql.Clob object that reports the length() to be less than 0 (").append(clOb.length()).append(").  java.sql.Clob values are converted to java.lang.String values which requires a Clob length() > 0.  Length() is not '0' which would mean an empty string.  Therefore treating as 'null', setting 'null' in the DDO.").toString());
                }
            }
        }

        setAttributePropertiesInDDO(dataObject, strVal,
                                    (short) 1, dkAttrGet);
    }

    protected void setIntegerValueInDDO(DKDDO dataObject, int intVal,
    boolean isNull, DKAttrDefICM dkAttrGet)
    throws DKUsageError, DKException, Exception
    {
        Integer tmpObj = null;
        if(!isNull)
            tmpObj = new Integer(intVal);

        // A SEMANTICTYPE attribute sets the semantic-type and item-type properties instead of a
        // data item.
        if ( (dkAttrGet.getName()).equalsIgnoreCase(SYSATTR_SEMANTICTYPE) )
        {
            setSemanticTypeInDDO(dataObject, tmpObj);
        }
        else
        {
            setAttributePropertiesInDDO( dataObject, tmpObj, (short) 4,
                dkAttrGet);
        }
    }

    protected void setCharValueInDDO(DKDDO dataObject, String strVal,
    DKAttrDefICM dkAttrGet)
    throws DKUsageError, DKException, Exception
    {
        setAttributePropertiesInDDO(dataObject, strVal,
                                    (short) 1, dkAttrGet);
    }

    protected void setShortValueInDDO(DKDDO dataObject, short sVal,
    boolean isNull, DKAttrDefICM dkAttrGet)
    throws DKUsageError, DKException, Exception
    {
        Object tmpObj = null;
        if(!isNull) {
            String attrName = dkAttrGet.getName();

            // A non-null VERSIONID updates the pid's version rather than a data item; a null one
            // falls through to a null data item.
            if (attrName.equalsIgnoreCase( SYSATTR_VERSIONID ) )
            {
                setVersionIdInDDOPid(sVal,dataObject);
            }
            else
            {
                setAttributePropertiesInDDO(dataObject, new Short(sVal), (short) 3, dkAttrGet);
            }
        } else {
            setAttributePropertiesInDDO(dataObject, tmpObj, (short) 3, dkAttrGet);
        }
    }

    protected void setVarCharValueInDDO(DKDDO dataObject, String strVal,
    DKAttrDefICM dkAttrGet)
    throws DKUsageError, DKException, Exception
    {
        setAttributePropertiesInDDO( dataObject, strVal,
                                     (short) 1, dkAttrGet);
    }

    protected void setLongVarCharValueInDDO(DKDDO dataObject,
      String strVal,
      DKAttrDefICM dkAttrGet)
  throws DKUsageError,
  DKException, Exception
  {
        setAttributePropertiesInDDO( dataObject, strVal,
                                     (short) 1, dkAttrGet);
  }

  protected void setFloatValueInDDO(DKDDO dataObject, float flVal,
    boolean isNull, DKAttrDefICM dkAttrGet)
  throws DKUsageError, DKException, Exception
  {
    Object tmpObj = null;
    short attrType = dkAttrGet.getType();

    if(!isNull)
    {
      // Attribute type 5 stores a Float and type 10 a Double. Any other type stores nothing and
      // only logs at debug level. A null value is always stored with type 5.
      if (attrType == 5)
      {
        setAttributePropertiesInDDO(dataObject, new Float(flVal), (short) 5, dkAttrGet);
      }
      else if (attrType == 10)
      {
        setAttributePropertiesInDDO(dataObject, new Double(flVal), (short) 10, dkAttrGet);
      }
      else if (logger.isEnabled_debug())
      {
          StringBuffer szBuffer = new StringBuffer();
          szBuffer.append(dsICM).append(" RetrieveCollItemICM::setFloatValueInDDO()");
          szBuffer.append("AttributeType is invalid").append(attrType);
          logger.debug(szBuffer.toString());
      }
    }
    else
    {
        setAttributePropertiesInDDO(dataObject,
                    tmpObj,
                    (short) 5,
                    dkAttrGet);
    }
  }

  protected void setDoubleValueInDDO(DKDDO dataObject,
                                       double doubleVal,
                                       boolean isNull,
                                       DKAttrDefICM dkAttrGet)
    throws DKUsageError, DKException, Exception
  {
    Object tmpObj = null;
    short attrType = dkAttrGet.getType();

    // Same mapping as for floats, but a null value keeps the attribute's own type 5 or 10. Other
    // types log an error and store nothing.
    if(!isNull)
    {
        if (attrType == 5)
        {
            setAttributePropertiesInDDO(dataObject, new Float(doubleVal), (short) 5, dkAttrGet);
        }
        else if (attrType == 10)
        {
            setAttributePropertiesInDDO(dataObject, new Double(doubleVal), (short) 10, dkAttrGet);
        }
        else if (logger.isEnabled_debug())
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append(" RetrieveCollItemICM::setDoubleValueInDDO()");
            szBuffer.append("AttributeType is invalid");
            szBuffer.append(attrType);
            logger.debug(szBuffer.toString());
        }
    }
    else {    // is null
        if (attrType == 5)
        {
            setAttributePropertiesInDDO(dataObject,
                                        tmpObj,
                                        (short) 5,
                                        dkAttrGet);
        }
        else if (attrType == 10)
        {
            setAttributePropertiesInDDO(dataObject,
                                        tmpObj,
                                        (short) 10,
                                        dkAttrGet);
        }
        else
        {
            StringBuffer szBuffer = new StringBuffer();
            szBuffer.append("Attr type is neither a float or double ");
            szBuffer.append(new StringBuffer().append("type ").append(attrType).append( "for name ").append(dkAttrGet.getName()).toString());
            logger.error(szBuffer.toString());
        }
    }

  }

  protected void setBinaryValueInDDO(DKDDO dataObject,
                                      byte[] binVal, DKAttrDefICM dkAttrGet)
    throws DKUsageError, DKException,
           Exception
  {
        // Binary values are stored with type tag 11.
        setAttributePropertiesInDDO( dataObject, binVal,
            (short) 11,dkAttrGet);
  }

    protected void setDateValueInDDO(DKDDO dataObject, Date dateVal,
    DKAttrDefICM dkAttrGet)
    throws DKUsageError, DKException, Exception
    {
        setAttributePropertiesInDDO(dataObject, dateVal,
                                    (short) 7, dkAttrGet);
    }

    protected void setTimeValueInDDO(DKDDO dataObject, Time timeVal,
        DKAttrDefICM dkAttrGet)
        throws DKUsageError, DKException, Exception
    {
        setAttributePropertiesInDDO(dataObject, timeVal,
            (short) 8, dkAttrGet);
    }

    protected void setNumericValueInDDO(DKDDO dataObject, ResultSet rs,
      int colNo,
      boolean isNullable,DKAttrDefICM dkAttrGet)
        throws DKUsageError, DKException, Exception
    {
    // The attribute's declared type, not the column type, picks the reader: 4 int, 3 short, 6
    // decimal, 5 float, 10 double. Anything else logs an error and stores nothing.
    short attrType = dkAttrGet.getType();

    if (attrType == 4)
        setIntegerValueInDDO( dataObject, rs.getInt(colNo),
                              rs.wasNull(), dkAttrGet );
    else if (attrType == 3)
        setShortValueInDDO( dataObject, rs.getShort(colNo),
                            rs.wasNull(), dkAttrGet);
    else if (attrType == 6)
        setDecimalValueInDDO( dataObject, rs.getBigDecimal(colNo),
                              rs.wasNull(), dkAttrGet);
    else if (attrType == 5)
        setFloatValueInDDO( dataObject, rs.getFloat(colNo),
                            rs.wasNull(), dkAttrGet);
    else if (attrType == 10)
        setDoubleValueInDDO( dataObject, rs.getDouble(colNo),
                             rs.wasNull(), dkAttrGet);
    else
    {
        StringBuffer szBuffer = new StringBuffer();
        szBuffer.append("PRetrieveCollItemICM Invalid data type found ");
        szBuffer.append(new StringBuffer().append("Type: ").append(attrType).toString());
        szBuffer.append(new StringBuffer().append("Attribute Name: ").append(dkAttrGet.getName()).toString());
        logger.error(szBuffer.toString());
    }
    }

    protected void setNullableAttrPropInDDO(DKDDO dataObject,
                                short dataId,
                                DKAttrDefICM dkAttrGet)
        throws DKUsageError, DKException, Exception
    {
    // The nullable property is added only when it is missing, taken from the attribute definition,
    // and is not updated afterwards.
    short nullPropId = dataObject.dataPropertyId(dataId,
                 "nullable");
    if ( nullPropId == 0)
    {
          Boolean tmpObj = new Boolean( dkAttrGet.isNullable());

          dataObject.addDataProperty(dataId, "nullable",
         tmpObj);
    }
  }

  protected void setAttributePropertiesInDDO(DKDDO dataObject,
                  Object tmpObj,
                  short attrType,
                  DKAttrDefICM dkAttrGet)
  throws DKUsageError, DKException, Exception
  {

    // A new data item gets the type tag passed in; an existing one keeps the tag it was created
    // with and only its value changes.
    String attrName = dkAttrGet.getName();

    short dataId = dataObject.dataId(dkAttrGet.getName());
    if(dataId == 0)
    {
          dataId  = dataObject.addData(attrName);
          dataObject.addDataProperty(dataId, "type",new Short(attrType));
          dataObject.setData(dataId, tmpObj);
    }
    else
    {
      dataObject.setData(dataId, tmpObj);
    }

    setNullableAttrPropInDDO(dataObject, dataId, dkAttrGet);
  }

  /*
  * Sets the semantic type property and the matching item type property
  * on the data object.
  *
  * @param dataObject
  * @param semType
  *
  * @exception DKUsageError
  */
  protected void setSemanticTypeInDDO(DKDDO dataObject, Integer semType)
    throws DKUsageError
  {
         // Stores the semantic type as given, then derives item-type from it.
         short propId = dataObject.propertyId("semantic-type");
         if(propId == 0)
            dataObject.addProperty("semantic-type", semType);
         else
             dataObject.setProperty(propId, semType);

         setItemTypePropertyInDDO(dataObject, semType);
  }

  /*
  * @param versionId The version id to set in the pid
  * @param dkDDO The DKDDO object whose pid is set
  *
  * @exception DKException
  * @exception Exception
  */
  protected void setVersionIdInDDOPid(int versionId, DKDDO dkDDO)
    throws DKException, Exception
  {
      // A DDO without a pid gets a new one with datastore name and type, and the version is then
      // set as decimal text.
      DKPidICM pidObj = (DKPidICM) dkDDO.getPidObject();
      if (pidObj == null )
      {
          pidObj = createAndInitDKPidICM();
      }

      pidObj.setVersionNumber(new Integer(versionId).toString());

      dkDDO.setPidObject(pidObj);
  }

  /*
  * This method sets the item id into a provided dkDDO.
  *
  * @param itemId
  * @param dkDDO
  *
  * @exception DKException
  * @exception Exception
  */
    protected void setItemIdInDDOPid(String itemId, DKDDO dkDDO)
    throws DKException, Exception
    {
        // Same pid creation rule as the version setter.
        DKPidICM pidObj = (DKPidICM) dkDDO.getPidObject();
        if (pidObj == null )
        {
            pidObj = createAndInitDKPidICM();
        }
        pidObj.setItemId(itemId);
        dkDDO.setPidObject(pidObj);
    }

    /*
  * This method sets the component id into a provided dkDDO.
  *
  * @param componentId
  * @param dkDDO
  *
  * @exception DKException
  * @exception Exception
  */
    private void setComponentIdInDDOPid(String componentId, DKDDO dkDDO)
    throws DKException, Exception
    {
        // A missing pid is replaced by one that holds only the datastore name.
        DKPidICM pidObj = (DKPidICM) dkDDO.getPidObject();
        if (pidObj == null )
        {
            pidObj = new DKPidICM();
            pidObj.setDatastoreName(dsICM.datastoreName());
        }
        pidObj.setComponentId(componentId);
        dkDDO.setPidObject(pidObj);
    }

    /*
  * This method sets the component type Id into a provided dkDDO.
  *
  * @param compTypeId
  * @param dkDDO
  *
  * @exception DKException
  * @exception Exception
  */
    private void setComponentTypeIdInDDOPid(int compTypeId, DKDDO dkDDO)
    throws DKException, Exception
    {
        // The view id is stored as its decimal text.
        String compTypeViewId = null;
        DKPidICM pidObj = (DKPidICM) dkDDO.getPidObject();
        if (pidObj == null )
        {
            pidObj = new DKPidICM();
            pidObj.setDatastoreName(dsICM.datastoreName());
        }
        compTypeViewId = new Integer(compTypeId).toString();
        pidObj.setComponentTypeId(compTypeViewId);
        dkDDO.setPidObject(pidObj);
    }

    /*
  * This method sets the object Type into a provided dkDDO,
  * extracted from an entity id attribute
  *
  * @param entityId
  * @param dkDDO
  *
  * @exception DKException
  * @exception Exception
  */
    private void setObjectTypeInDDOPid(int entityId, DKDDO dkDDO)
    throws DKException, Exception
    {
        // Entity id 0 sets a null object type; otherwise the active item type view name is used,
        // which may also be null.
        String objectType = null;
        if ( entityId != 0 )
        {
            objectType = this.getObjectTypeFromEntityId(entityId);
        }
        DKPidICM pidObj = (DKPidICM) dkDDO.getPidObject();
        if (pidObj == null )
        {
            pidObj = new DKPidICM();
            pidObj.setDatastoreName(dsICM.datastoreName());
        }
        pidObj.setObjectType(objectType);
        dkDDO.setPidObject(pidObj);
    }


  /*
  * Returns the name of the active item type view for an entity id,
  * or null when there is none.
  *
  * @param entityId
  *
  * @exception DKException
  * @exception Exception
  */
  private String getObjectTypeFromEntityId( int entityId )
  throws DKException, Exception
  {
    if (logger.isEnabled_trace_entry_exit())
      logger.trace_entry_exit( new StringBuffer().append(getClass().getName()).append("::+getObjectTypeFromEntityId(").append(entityId).append(")").toString());

    String objectType = null;
    String baseItemTypeName = null;

    // The entity id maps to a base item type name and then to its active item type view, whose
    // name is returned. A missing name or view gives null.
    baseItemTypeName = dsDefICM.getEntityNameById(entityId);
    if(baseItemTypeName == null)
    {
        if (logger.isEnabled_debug())
        {
            logger.debug(new StringBuffer().append(getClass().getName()).append("::getObjectTypeFromEntityId: No Item Type Name was returned based on Item Type ID '").append(entityId).append("'.  User probably does not have the privilege.  Null will be set as the componentViewId in the PID.").toString());
        }
        objectType = null;
    }
    else
    {
        DKItemTypeViewDefICM activeItemTypeView = dsDefICM.getActiveItemTypeView( baseItemTypeName );

        if (activeItemTypeView == null)
        {
            if (logger.isEnabled_debug())
            {
                logger.debug(new StringBuffer().append(getClass().getName()).append("::getObjectTypeFromEntityId: No Active Item Type View was found based on Comp Type ID '").append(entityId).append("'.  User probably does not have the privilege.  Null will be set as the componentViewId in the PID.").toString());
            }
            objectType = null;
        }
        else
        {
            objectType = activeItemTypeView.getName();
            if (logger.isEnabled_debug())
            {
                logger.debug(new StringBuffer().append(getClass().getName()).append("::getObjectTypeFromEntityId: Item Type ID: '").append(entityId).append("' -> Base Item Type Name: '").append(baseItemTypeName).append("' -> Active Item Type View Name: '").append(objectType).append("'.").toString());
            }
        }
    }

    if (logger.isEnabled_trace_entry_exit())
    {
        if (objectType == null)
        {
            logger.trace_entry_exit(new StringBuffer().append(getClass().getName()).append("::-getObjectTypeFromEntityId(").append(entityId).append(") return(null)").toString());
        }
        else
        {
            logger.trace_entry_exit( new StringBuffer().append(getClass().getName()).append("::-getObjectTypeFromEntityId(").append(entityId).append(") return(").append(objectType).append(")").toString());
        }
    }

    return objectType;
  }

  private void setItemTypePropertyInDDO(DKDDO dataObject, Integer semType)
  throws DKUsageError
  {
      short propId = 0;

      propId = dataObject.propertyId( "item-type" );

      // Semantic types 1 and 2 are copied to item-type, and any other value becomes 4; for
      // example, 3 gives 4. The value is stored as a Short.
      if( (semType.intValue() != 1) &&
          (semType.intValue() != 2) )
      {
          semType = new Integer(4);
      }

      if(propId == 0)
          dataObject.addProperty("item-type", new Short(semType.shortValue()));
      else
          dataObject.setProperty(propId, new Short(semType.shortValue()));
  }

  /**
   * Records the int option in last-retrieve-opt, adding the property when it is absent.
   */
  private void setLastRetrieveOptionInDDO(DKDDO dataObject, int retrieveOption)
  throws DKUsageError
  {
      Integer optionValue = new Integer(retrieveOption);
      short propId = dataObject.propertyId("last-retrieve-opt");
      if(propId == 0)
          dataObject.addProperty("last-retrieve-opt", optionValue);
      else
          dataObject.setProperty(propId, optionValue);
  }


  /**
   * One returned sequence of component type ids for a sent group, with each id's level. The
   * constructor reads its fields from the output wrapper in order, so entries must be created in
   * the order the sequences arrive.
   */
  private class CTIdRetSeq
  {
    int itemTypeId;
    int compTypeViewId;
    short noOfLevels;
    List componentTypeIds = new ArrayList();
    Map htCTIdsWithLevel = new HashMap();

  public CTIdRetSeq(PSpParmICM spParms, short deepFlagValue) throws DKException
  {
    // Level 3: an item type id and a level count, then per level a count and that many ids. Each
    // id's level is its level index, and the first id of level 0 is the sequence's own view id.
    // Example: levels [10] and [11,12] give 10:0, 11:1, 12:1.
    if(deepFlagValue == 3)
    {
      // one group of component type ids for each returned level
      itemTypeId = spParms.extractInt((short) 126);
      noOfLevels = spParms.extractShort((short) 116);
      Integer tmp = null;

      for(int iRep = 0; iRep < noOfLevels; iRep++)
      {
        short noComponentTypeIds = spParms.extractShort((short) 71);

        for(int jRep = 0; jRep < noComponentTypeIds; jRep++)
        {
          tmp = spParms.extractInt((short) 38);
          if (iRep == 0 && jRep == 0)
            compTypeViewId = tmp.intValue();
          componentTypeIds.add(tmp);
          // Put in the hashtable with Level.
          this.htCTIdsWithLevel.put(tmp,new Integer(iRep));
        }
      }
    }
    else if( deepFlagValue == 4 || deepFlagValue == 1 || deepFlagValue == 2)
    {
      // Levels 4, 1 and 2: an item type id, one count and that many ids. With 4 the first id is
      // level 0 and the rest level 1; with 1 all are level 0; with 2 all are level 1, so even the
      // first id is read as child rows. Example for 4 with ids 10, 11, 12: 10:0, 11:1, 12:1. Any
      // other level reads nothing and leaves the view id 0.
      noOfLevels = (deepFlagValue == 4) ? (short) 2 : (short) 1;
      itemTypeId = spParms.extractInt((short) 126);
      int iLevel     = 0;
      short noComponentTypeIds = spParms.extractShort((short) 71);
      Integer tmp = null;

      for(int iRep = 0; iRep < noComponentTypeIds; iRep++)
      {
        tmp = spParms.extractInt((short) 38);

        if (iLevel == 0 && iRep == 0)
          compTypeViewId = tmp.intValue();

        if( deepFlagValue == 4 && iRep > 0 )
          iLevel = 1;

        componentTypeIds.add(tmp);
        // Put in the hashtable with Level.
        if (deepFlagValue == 2)
          htCTIdsWithLevel.put(tmp, new Integer(iLevel + 1));
        else
          htCTIdsWithLevel.put(tmp, new Integer(iLevel));
      }
    }
  }

  public int getItemTypeId()
  {
    return itemTypeId;
  }

  public int getCompTypeViewId()
  {
    return compTypeViewId;
  }

  public short getNumOfLevels()
  {
    return noOfLevels;
  }

  public List getComponentTypeIds()
  {
    return componentTypeIds;
  }

  public Map getComponentTypeIdsWithLevel()
  {
    return this.htCTIdsWithLevel;
  }
  }

}
