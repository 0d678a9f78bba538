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
import com.ibm.mm.sdk.common.DKItemTypeViewDefICM;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKParts;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAbstractEntityDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PResourceMetaICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class PRetrieveCollItemICM extends dkAbstractItemCRUDICM {


      /**
       * Maps component key to DDO for the current batch: the input roots plus every DDO read from
       * the cursors, so child rows can find their parent. Emptied after each batch.
       */
      private Hashtable htDDOCId; 
      /**
       * Scratch table reused by createCTDefForCTIdSeq for one sequence at a time.
       */
      private Hashtable htCTDef;
      /**
       * Maps component view id (Integer) to a Vector of the batch's input DDOs of that view. Its
       * size is the number of get-item structs sent.
       */
      protected Hashtable htCVIdvDDOs;
      /**
       * Maps component key to DDORetrStruct for each input root of the batch, recording which ones
       * came back.
       */
      protected Hashtable htCVIdRootDDOs;
      private Vector vCVIdInputOrder;

      private static dkLog logger = DKLogAccessor.getInstance(PRetrieveCollItemICM.class.getName());
      /**
       * Shared scratch buffer for trace text. Every use ends with setLength(0), so the next
       * message starts empty.
       */
      StringBuffer trcBuf = new StringBuffer();

      private PResourceMetaICM resourceMeta = null;

      protected PRetrieveOptionsICM options;

      /**
       * Statement of the current batch only.
       */
      private java.sql.CallableStatement callableStatement;
      /**
       * Set by buildRetrieveSpParms; tells extractGetItemStruct how many sequences to read.
       */
      private int noOfGetItemStructs;
      /**
       * While true, retrieveItem(dkCollection, ...) fetches parts unless option 2 is set, instead
       * of only when content is required.
       */
      protected boolean singleItemRetrieve = false;
      /**
       * Chooses between sending the tables as already filled and sorting the input in batches of
       * 350.
       */
      protected boolean sortedCollection = false;
      /**
       * Shared formatter; formCompKey sets its digit count and grouping on every call before
       * formatting.
       */
      private NumberFormat nf = NumberFormat.getInstance();
     
      private String ls = DKConstant.DK_CM_LINE_SEPARATOR;

      private PRetrievePartItemICM retrievePartItem = null;

      private static final short CHECK_OUT_ITEM                = 1;
      private static final short DONT_CHECK_OUT_ITEM           = 0;

      private static final int ICM_STRUCT_ITEMINPUT            = 1051;

      private static final short TRANSACTION_IN_PROGRESS       = 0;
      /**
       * Fixed field widths for the string reads in extractSecurityToken.
       */
      private static final int ITEM_ID_STRING_LENGTH           = 26;
      private static final int COMPONENTID_LENGTH              = 18;
      private static final int SECURITY_TOKEN_LENGTH           = 256;
      private static final short NOOFITEMTYPEIDS               = 1;

      /**
       * 1-based JDBC parameter indexes into the 18 placeholders of GETITEMSTATEMENT.
       */
      private static final int CS_ITEMCLOB_PH                  = 10;
      private static final int CS_ITEMBLOB_PH                  = 11;
      private static final int CS_NOOFITEMTYPEIDS_PH           = 12;
      private static final int CS_LEVEL_PH                     = 13;
      private static final int CS_SECURITYTOKENCLOB_PH         = 14;
      private static final int CS_SECURITYTOKENBLOB_PH         = 15;
      private static final int CS_NOOFINVALIDIDS_PH            = 16;
      private static final int CS_TXINPROGRESS_PH              = 17;
      private static final int CS_TXID_PH                      = 18;

      private static final short INPUT_IS_ITEMIDS              = 1;
      private static final short INPUT_IS_COMPIDS              = 2;
      private static final short NUM_OF_REFERENCE_ATTRS        = 6;

      private boolean bInputIsItemIds = false;
      private boolean bInputIsCompIds = false;

      private static final String GETITEMSTATEMENT 
                                  = "Call ICMGETITEM(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?)";

      
      /* system attributes - attribute names */
      protected static final String SYSATTR_COMPCLUSTERID         = "COMPCLUSTERID";
      protected static final String SYSATTR_COMPONENTID           = "COMPONENTID";
      protected static final String SYSATTR_PARENTCOMPID          = "PARENTCOMPID";
      protected static final String SYSATTR_COMPKEY               = "COMPKEY";
      protected static final String SYSATTR_PARENTCOMPKEY         = "PARENTCOMPKEY";
      protected static final String SYSATTR_ACLCODE               = "ACLCODE";
      protected static final String SYSATTR_VERSIONID             = "VERSIONID";
      protected static final String SYSATTR_ITEMID                = "ITEMID";
      protected static final String SYSATTR_SEMANTICTYPE          = "SEMANTICTYPE";
      protected static final String SYSATTR_RMCODE                = "RMCODE";
      protected static final String SYSATTR_COLLCODE              = "SMSCOLLCODE";

      protected static final String SYSATTR_RESOURCELENGTH        = "RESOURCELENGTH";
      protected static final String SYSATTR_RMOBJTS               = "RMOBJTS";
      protected static final String SYSATTR_RESFLAG               = "RESOURCEFLAG";
      protected static final String SYSATTR_XDOCLASSID            = "XDOCLASSID";
      protected static final String SYSATTR_EXTOBJECTNAME         = "EXTOBJECTNAME";
      protected static final String SYSATTR_TIEFLAG               = "TIEFLAG";
      protected static final String SYSATTR_TIEREF                = "TIEREF";
      protected static final String SYSATTR_CREATED               = "CREATED";
      protected static final String SYSATTR_MIMETYPEID            = "MIMETYPEID";

      /* media properties */
      protected static final String SYSATTR_MEDIATS               = "MEDIATIMESTAMP";
      protected static final String SYSATTR_MEDIASTATE            = "MEDIASTATE";
      protected static final String SYSATTR_MEDIAINVDCMDS         = "MEDIAINVDCMDS";
      protected static final String SYSATTR_MEDIADURSEC           = "MEDIADURSECONDS";
      protected static final String SYSATTR_MEDIADURFRAMES        = "MEDIADURFRAMES";
      protected static final String SYSATTR_MEDIABITRATE          = "MEDIABITRATE";
      protected static final String SYSATTR_MEDIAFRAMERATE        = "MEDIAFRAMERATE";
      protected static final String SYSATTR_MEDIACOPYRATE         = "MEDIACOPYRATE";
      protected static final String SYSATTR_MEDIANUMUSERS         = "MEDIANUMUSERS";
      protected static final String SYSATTR_MEDIATYPE             = "MEDIATYPE";
      protected static final String SYSATTR_MEDIARESOLUTION       = "MEDIARESOLUTION";
      protected static final String SYSATTR_MEDIASTANDARD         = "MEDIASTANDARD";
      protected static final String SYSATTR_MEDIAFORMAT           = "MEDIAFORMAT";
      protected static final String SYSATTR_MEDIAASSETGRP         = "MEDIAASSETGRP";

      protected static final String SYSATTR_LASTCHANGEDTS         = "LASTCHANGEDTS";
      protected static final String SYSATTR_LASTCHANGEDUSERID     = "LASTCHANGEDUSERID";
      protected static final String SYSATTR_CREATETS              = "CREATETS";
      protected static final String SYSATTR_CREATEUSERID          = "CREATEUSERID";
      protected static final String SYSATTR_CHKOUTUSERID          = "USERID";
      protected static final String SYSATTR_CHKOUTTIMESTAMP       = "CREATED";
      protected static final String SYSATTR_EXPIRATIONDATE        = "EXPIRATIONDATE";

 
      /* system reference attributes */
      protected static final String SYSREFATTR_TARGETITEMID        = "RTARGETITEMID";
      protected static final String SYSREFATTR_TARGETCOMPID        = "RTARGETCOMPID";
      protected static final String SYSREFATTR_TARGETVERSIONID     = "RTARGETVERSIONID";
      protected static final String SYSREFATTR_TARGETCOMPTYPEID    = "RTARGETCOMPTYPEID";
      protected static final String SYSREFATTR_TARGETITEMTYPEID    = "RTARGETITEMTYPEID";
      protected static final String SYSREFATTR_RRIID               = "RRIID";


      /* system attributes that do not have constant names defined in metadata */
      /* such attributes occur in attribute groups that can map to several XDO classes */
      protected static final String SYSATTR_RESNUM               = "RESOURCENUM"; /* resource num */
      protected static final String SYSATTR_RESVER               = "RSRCVERSIONID"; /* resource ver */

      /*
       *  "boolean" related variables that answer questions of the 
       *   form:  does the user want such and such retrieved.
       */
      private boolean isRetrieveContentAttrOnly   = false;
      private boolean isRetrieveContentYes        = false;
      private boolean isRetrieveContentNo         = false;
      private boolean isRetrieveContentChildren   = false;
      private boolean isRetrieveContentLinksOutbound   = false;
      private boolean isRetrieveContentLinksInbound   = false;
      private boolean isRetrieveContentOneLevel   = false; 
      private boolean isRetrieveContentTree       = false;
      private boolean isRetrieveContentVersionLatest     = false;
      private boolean isRetrieveContentCheckOut   = false;

      private boolean isContentRequired = false;


      private static final String ATTR   = "ATTR";
      private static final int INITIALTRACEBUFFER = 50;



      /**
       * Constructor for PRetrieveCollItemICM
       *
       * @param dsTmp
       * @param txTmp
       */
      public PRetrieveCollItemICM(dkDatastore dsTmp, PTxManagerICM txTmp) 
         throws DKUsageError, DKException, Exception
      {
         super(dsTmp, txTmp);
         if (logger.isEnabled_trace_entry_exit())
             logger.trace_entry_exit("Enter PRetrieveCollItemICM Constructor");

         // All tables start empty, and options starts as a PRetrieveOptionsICM until a DKNVPair
         // retrieve replaces it.
         htDDOCId = new Hashtable(); 
         htCTDef = new Hashtable();

         htCVIdRootDDOs = new Hashtable();

         htCVIdvDDOs = new Hashtable();

         options = new PRetrieveOptionsICM();

         singleItemRetrieve = false;
         if (logger.isEnabled_trace_entry_exit())
             logger.trace_entry_exit("Exit PRetrieveCollItemICM Constructor");
      }
      
    
      /*  Operation:  retrieveItem(dkDataObject)
       *
       *  Description:  retrieve the attributes for a single DDO
       *
       *  Returns - None
       *
       */

      public void retrieveItem(dkDataObject dataObject) 
         throws DKUsageError, DKException, Exception
      {

         // Option 64 is the default here and in retrieveItem(dkCollection). With it, level-1 rows
         // are read without user attributes.
         if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("PRetrieveCollItemICM::enter retrieveItem(dkDataObject)");

         /* call single retrieve passing in default option value */
         retrieveItem((DKDDO) dataObject, 64);

         if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("PRetrieveCollItemICM::exit retrieveItem(dataObject)");

      }

    
      /*  Operation:  retrieveItem(dkDataObject, int)
       *
       *  Description:  retrieve the attributes for a single DDO
       *
       *  Returns - None
       *
       */

      public void retrieveItem(dkDataObject dataObject, int Option) 
         throws DKUsageError, DKException, Exception
      {
         String objType;

         if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("PRetrieveCollItemICM::enter retrieveItem(dataObject,option)");

         // While this flag is set, retrieveItem(dkCollection, int) fetches parts unless option 2
         // is set, instead of only when content is required.
         singleItemRetrieve = true;
         dkCollection ddoColl = new DKSequentialCollection(); 
         ddoColl.addElement((DKDDO)dataObject);
         try {
         retrieveItem(ddoColl, Option);

         /* determine if this is the root component of a document */
         DKPidICM pid = 
              (DKPidICM)(((DKDDO) dataObject).getPidObject());
         objType = getObjectType(pid);

         DKComponentTypeDefICM compViewDef = 
             (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(objType);

         // For a document root, the parts' content is also processed unless option 2 is set.
         // retrieveContentForParts itself fetches content only when the options require it.
         if ((dsICM.isDocument((DKDDO)dataObject))
             && (compViewDef.isRoot())) {
             /*-----------------------------------------------
              *  retrieve only root DDO of a document and then 
              *  the content of its parts
              *------------------------------------------------*/

             if (!options.isSet(2)) {
                if (logger.isEnabled_trace()) {
                   logger.trace("PRetrieveCollItemICM::retrieveItem(ddoCollection)");
                   logger.trace(": Retrieving Content for parts of document ddo");
                }
                retrieveContentForParts((DKDDO)dataObject);
             }

          }

         } finally {
         singleItemRetrieve = false;
         }

         if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("PRetrieveCollItemICM::exit retrieveItem(dataObject,option)");

      }



      /*  Operation:  retrieveItem(dkCollection)
       *
       *  Description:  retrieve the attributes for each DDO in the collection
       *
       *  Returns - None
       *
       */

      public void retrieveItem(dkCollection ddoCollection) 
         throws DKUsageError, DKException, Exception
      {

         if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("PRetrieveCollItemICM::enter retrieveItem(ddoCollection)");

         /* call retrieveItem for collections */
         retrieveItem(ddoCollection, 64);

         if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("PRetrieveCollItemICM::exit retrieveItem(ddoCollection)");

      }


      /*  Operation:  retrieveItem(dkDataObject, DKNVPair)
       *
       *  Description:  retrieve the attributes for a single DDO and
       *                given a list of projection attributes from 
       *                the name value pairs.
       *
       *  Returns - None
       *
       */

      public void retrieveItem(dkDataObject dataObject, DKNVPair nvPairs[]) 
         throws DKUsageError, DKException, Exception
      {
         String objType;

         if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("PRetrieveCollItemICM::enter retrieveItem(dataObject,DKNVPair[])");

         // Same flow as retrieveItem(dkDataObject, int), with nvPairs supplying level, check-out
         // and projection.
         singleItemRetrieve = true;

         dkCollection ddoColl = new DKSequentialCollection(); 
         ddoColl.addElement((DKDDO)dataObject);
         try {
         retrieveItem(ddoColl, nvPairs);

         /* determine if this is the root component of a document */
         DKPidICM pid = 
              (DKPidICM)(((DKDDO) dataObject).getPidObject());
         objType = getObjectType(pid);

         DKComponentTypeDefICM compViewDef = 
             (DKComponentTypeViewDefICM)dsDefICM.retrieveComponentTypeView(objType);

         if ((dsICM.isDocument((DKDDO)dataObject))
             && (compViewDef.isRoot())) {
             /*-----------------------------------------------
              *  retrieve only root DDO of a document and then 
              *  the content of its parts
              *------------------------------------------------*/

             if (!options.isSet(2)) {
                if (logger.isEnabled_trace()) {
                   logger.trace("PRetrieveCollItemICM::retrieveItem(ddoCollection)");
                   logger.trace(": Retrieving Content for parts of document ddo");
                }
                retrieveContentForParts((DKDDO)dataObject);
             }

          }

         } finally {
         singleItemRetrieve = false;
         }

         if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("PRetrieveCollItemICM::exit retrieveItem(dataObject,DKNVPair[])");

      }


      /*  Operation:  retrieveItem(dkCollection, DKNVPair)
       *
       *  Description:  retrieve the attributes for each DDO in the
       *                collection and given a list of projection 
       *                attributes from the name value pairs.
       *
       *  Returns - None
       *
       */

      public void retrieveItem(dkCollection ddoColl, DKNVPair[] nvPairs) 
         throws DKUsageError, DKException, Exception
      {
          if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("PRetrieveCollItemICM::enter retrieveItem(ddoColl,DKNVPair[])");

          // options is replaced below by a projection options object and stays that way for later
          // calls on this instance. nvPairs also carry the level and check-out settings.
          dkIterator iterator;
          PSpParmICM spParms = null;
          PProjectionStructICM projStruct = null;

          /* set options to instance of projection */
          options = new PRetrieveProjectionOptionsICM();
   
          /* use name value pairs to set options so we can get level and check out info */
          ((PRetrieveProjectionOptionsICM)options).parseOptions(nvPairs);

          /* if projection list is null, that is ok.  caller want all attributes */
          if (((PRetrieveProjectionOptionsICM)options).projList != null) {
             // A null projection list means all attributes, and leaves projStruct null.
             projStruct = new PProjectionStructICM(dsDefICM);
             projStruct.processProjectionList(((PRetrieveProjectionOptionsICM)options).projList,
                                              ((PRetrieveProjectionOptionsICM)options).isFed );
          }

          /* branch on sorted v. unsorted since we can use a more */
          /* accurate hashtable on sorted processing              */
          if (sortedCollection)
          {
              // The sorted branch does no sorting of its own. It sends whatever htCVIdvDDOs
              // already holds as one call, so the tables must have been filled first, for example
              // by sortCollection(dkCollection), which has no 350 limit.
              if (logger.isEnabled_trace())
              {
                  trcBuf.append("PRetrieveCollItemICM::retrieveItem");
                  trcBuf.append("(dkCollection, DKNVPair[])");
                  trcBuf.append("Collection was sorted. The cardinality is :");
                  trcBuf.append(ddoColl.cardinality());
                  logger.trace(trcBuf.toString());
                  trcBuf.setLength(0);
              }

              try
              {
                 spParms = buildRetrieveSpParms(ddoColl, projStruct);
                 // null comes back only under option 16 when no view in the tables has
                 // sub-entities.
                 if (spParms == null) {
                    return;
                 }
                 executeAndParseOutput(spParms,buildRetrieveSpParms());
              }
              catch(Exception e) {
                 if (logger.isEnabled_error()) logger.error(PDKLogUtil.format_msg_exception(e));
                 // Rolls back, then rethrows; the finally block still closes the statement.
                 rollbackImplicitTransaction();
                 throw e;
              } finally {
                 /* free the db statement */
                 if (callableStatement != null) {
                    if (logger.isEnabled_debug()) logger.debug("Closing statement");
                    callableStatement.close();
                 }
              }

              // A single item gets its parts unless option 2 is set; a collection gets them only
              // when content is required.
              if ((singleItemRetrieve && !options.isSet(2))
                  || (!singleItemRetrieve && options.isContentRequired())) {
                 retrieveParts(ddoColl);
              }

          }
          else
          {

             /* sort and retrieve the collection a subset at a time
              * until the whole collection has been retrieved.
              */
             iterator = ddoColl.createIterator();

             if (logger.isEnabled_trace())
             {
               trcBuf.append("PRetrieveCollItemICM::retrieveItem");
               trcBuf.append("(dkCollection, DKNVPair[])");
               trcBuf.append("Collection was not sorted. The cardinality is :");
               trcBuf.append(ddoColl.cardinality());
               logger.trace(trcBuf.toString());
               trcBuf.setLength(0);
             }

             /* 
              * Must execute this loop until entire collection is retrieved.
              */
             while (iterator.more())
             {

               // Each pass sorts up to 350 more DDOs from the shared iterator and retrieves them
               // in one call. The finally block empties all tables, so the next batch starts clean
               // even after a failure.
               try
               {
                   /* sort a subset of collection and return 
                    * record of sort to htCVIdvDDOs
                    */
                   htCVIdvDDOs = sortCollection(iterator, ddoColl.cardinality());

                   spParms = buildRetrieveSpParms(ddoColl, projStruct);
                   if (spParms == null) {
                       continue;
                   }
                   executeAndParseOutput(spParms,buildRetrieveSpParms());
               } 
               catch(Exception e) {
                   if (logger.isEnabled_error()) logger.error(PDKLogUtil.format_msg_exception(e));
                   rollbackImplicitTransaction();
                   throw e;
               } finally {
                   /* free the db statement */
                   if (callableStatement != null) {
                       if (logger.isEnabled_debug()) logger.debug("Closing statement");
                       callableStatement.close();
                       callableStatement = null;
                   }

                   /* clear children collection tracking hashtable */
                   htCVIdvDDOs.clear();
                   htCVIdRootDDOs.clear();
                   vChildCollection.clear();
               
                   /* clear ddo collection linkage hashtable */
                   htDDOCId.clear();

                   /* clear the component type def hashtable */
                   htCTDef.clear();
               }

               /* take care of the parts if we are dealing with documents */
               if (singleItemRetrieve)  {
                  if (!options.isSet(2)) {
                     retrieveParts(ddoColl);
                  }
               }
               if (!singleItemRetrieve)  {
                  if (options.isContentRequired()) {
                     retrieveParts(ddoColl);
                  }
               }
             }

          } // end sorted v. unsorted retrieve

          if (logger.isEnabled_trace_entry_exit())
              logger.trace_entry_exit("PRetrieveCollItemICM::exit retrieveItem(ddoColl,DKNVPair[])");

       }


         /*  Operation:  retrieveItem(dkCollection, int)
          *
          *  Description:  retrieve the attributes for each DDO
          *
          *  Returns - None
          *
          */


      public void retrieveItem(dkCollection ddoColl, int Option) 
         throws DKUsageError, DKException, Exception
      {
         // Null and empty input fail with 3847 before any option is parsed.
         if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("Enter retrieveItem(dkCollection, option)");

         PSpParmICM spParms = null;

         dkIterator iterator;

         if (ddoColl == null || ddoColl.cardinality()==0)
         {   /* throw exception   */                       

            trcBuf.append("Invalid input. The collection passed in was either ");
            trcBuf.append(" null or empty");
            logger.error(trcBuf.toString());
            trcBuf.setLength(0);
            throw new DKUsageError(DKMessageICM.getMessage(3847), 3847); 
         
         }

         // Parses into the current options object, which may be the projection options left behind
         // by an earlier DKNVPair call.
         options.parseOptions(Option);

         /* branch on sorted v. unsorted since we can use a more */
         /* accurate hashtable on sorted processing              */
         if (sortedCollection)
         {
             if (logger.isEnabled_trace())
             {
                 trcBuf.append("PRetrieveCollItemICM::retrieveItem");
                 trcBuf.append("(dkCollection, DKNVPair[])");
                 trcBuf.append("Collection was sorted. The cardinality is :");
                 trcBuf.append(ddoColl.cardinality());
                 logger.trace(trcBuf.toString());
                 trcBuf.setLength(0);
             }

             try
             {
                 // No projection here, so all attributes are requested.
                 spParms = buildRetrieveSpParms(ddoColl, null);
                 if (spParms == null) {
                     return;
                 }
                 executeAndParseOutput(spParms,buildRetrieveSpParms());
             } 
             catch(Exception e) {
                 if (logger.isEnabled_error()) logger.error(PDKLogUtil.format_msg_exception(e));
                 rollbackImplicitTransaction();
                 throw e;
             } finally {
                 /* free the db statement */
                 if (callableStatement != null) {
                     if (logger.isEnabled_debug()) logger.debug("closing statement");
                     callableStatement.close();
                 }
             }

         }
         else
         {

            /* sort and retrieve the collection a subset at a time
             * until the whole collection has been retrieved.
             * The iterator is created over the input collection
             * since htCVIdvDDOs only holds the subset that is
             * about to be retrieved.
             */

            if (logger.isEnabled_trace())
            {
                trcBuf.append("PRetrieveCollItemICM::retrieveItem");
                trcBuf.append("(dkCollection, DKNVPair[])");
                trcBuf.append("Collection was not sorted. The cardinality is :");
                trcBuf.append(ddoColl.cardinality());
                logger.trace(trcBuf.toString());
                trcBuf.setLength(0);
            }

            iterator = ddoColl.createIterator();

            /* 
             * Must execute this loop until entire collection 
             * has been retrieved.
             */
            while (iterator.more()) 
            {
               // Same batching as the DKNVPair variant: up to 350 DDOs per call, and all tables
               // are emptied in the finally block.
               try
               {
                   /* sort a subset of collection and return
                    * record of sort to htCVIdvDDOs
                    */
                   htCVIdvDDOs = sortCollection(iterator, ddoColl.cardinality());

                   spParms = buildRetrieveSpParms(ddoColl, null);
                   if (spParms == null) {
                       continue;
                   }
                   executeAndParseOutput(spParms,buildRetrieveSpParms());
               } 
               catch(Exception e) {
                  if (logger.isEnabled_error()) logger.error(PDKLogUtil.format_msg_exception(e));
                  rollbackImplicitTransaction();
                  throw e;
               } finally {
                  /* free the db statement */
                  if (callableStatement != null) {
                     if (logger.isEnabled_debug()) logger.debug("closing statement");
                     callableStatement.close();
                     callableStatement = null;
                  }

                  /* clear children collection tracking hashtable */
                  htCVIdvDDOs.clear();
                  htCVIdRootDDOs.clear();
                  vChildCollection.clear();
               
                  /* clear ddo collection linkage hashtable */
                  htDDOCId.clear();

                  /* clear the component type def hashtable */
                  htCTDef.clear();
               }

            } // loop while more ddos in the input collection
        }

        /*
         * take care of the parts if we are dealing with
         * a collection of documents
         */

        if (singleItemRetrieve)  {
           // Parts are handled once, after all batches, over the whole input collection.
           if (!options.isSet(2)) {
              retrieveParts(ddoColl);
           }
        }
        if (!singleItemRetrieve)  {
           if (options.isContentRequired()) {
              retrieveParts(ddoColl);
           }
        }

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("PRetrieveCollItemICM::exit retrieveItem");

      }

      /**
       * Retrieves parts for one or more collection of documents
       * 
       * @param ddoColl Collection of document DKDDO objects.
       */

      private void retrieveParts (dkCollection ddoColl) throws DKUsageError, DKException, Exception
      {
         if (logger.isEnabled_trace_entry_exit()) {
            trcBuf.append("Enter " + "PRetrieveCollItemICM::retrieveParts");
            logger.trace_entry_exit(trcBuf.toString());
            trcBuf.setLength(0);
         }

         dkIterator iter;
         DKDDO root;

         // Walks the whole input collection; only roots of document item types get their parts.
         iter = ddoColl.createIterator();
         /* reset the iterator */
         iter.reset();

         DKPidICM pid;
         String objType;

         // One PRetrievePartItemICM is created on first use and reused by later calls.
         if (retrievePartItem == null) {
            retrievePartItem = new PRetrievePartItemICM(dsICM, txMgr);
         }

         while (iter.more())
         {   
            root = (DKDDO)(iter.next());

            /* determine if this is the root component of a document */
            pid = (DKPidICM)root.getPidObject();
            objType = getObjectType(pid);

            DKComponentTypeDefICM compViewDef = 
                 (DKComponentTypeViewDefICM) dsDefICM.retrieveComponentTypeView(objType);

            if ((dsICM.isDocument(root)) && (compViewDef.isRoot())) {

                if (logger.isEnabled_trace()) {
                   trcBuf.append("PRetrieveCollItemICM::retrieveParts: ");
                   trcBuf.append(" Retrieve parts toclist for document ddo");
                   logger.trace_entry_exit(trcBuf.toString());
                   trcBuf.setLength(0);
                }
                retrievePartItem.retrievePartItem(root); 
          }
        } // end of iterating through collection

        if (logger.isEnabled_trace_entry_exit()) {
            trcBuf.append("Exit PRetrieveCollItemICM::retrieveParts");
            logger.trace_entry_exit(trcBuf.toString());
            trcBuf.setLength(0);
        }

     }


      /*
       * Method to reset the options to the given option value.
       * @param: Option
       * returns: void
       */
      protected  void setFedOption(int Option){

          // Reparses into the current options object without replacing it.
          options.parseOptions(Option);

      }
     

      /*
       * Method to extract the object Type from the object Type set in the 
       * pid of the DDO. A ';' separated value yields its third token.
       * @param: pid
       * returns: String
       */
      protected  String getObjectType (DKPidICM pid) throws DKUsageError {
          // "A;B;C" returns "C", and "A;B" returns null because the third token is empty. A value
          // without ';', such as "DOC", is returned unchanged.
          String oT = pid.getObjectType();
          String cVDKIM_EXTOBJECTNAME = "";
          String cVDKRM_OBJECTNAME = "";
          String cSORM_TABLENAME = "";

          StringTokenizer st = new StringTokenizer
              (oT, String.valueOf(';'));

          // StringTokenizer skips empty tokens, so "A;;C" gives two tokens and then a null result.
          if (st.countTokens() > 1) {

              cVDKIM_EXTOBJECTNAME = 
                 st.hasMoreTokens() ? st.nextToken(): "";
              cVDKRM_OBJECTNAME = st.hasMoreTokens() ? st.nextToken(): "";
              cSORM_TABLENAME = st.hasMoreTokens() ? st.nextToken(): "";

              if (cVDKIM_EXTOBJECTNAME.equals("")
                  ||cVDKRM_OBJECTNAME.equals("") 
                  || cSORM_TABLENAME.equals("")) {

                  return null;
              } 
              else {
                 return cSORM_TABLENAME;
              }

          }

          return  oT;
      }

      protected void retrieveContentForParts(DKDDO root) 
         throws Exception
      {

         DKLobICM aPart; 
         if (logger.isEnabled_trace_entry_exit()) {
            trcBuf.append("Enter " + "PRetrieveCollItemICM::retrieveContentForParts");
            logger.trace_entry_exit(trcBuf.toString());
            trcBuf.setLength(0);
         }

         DKSequentialCollection parts = getParts(root);
         dkIterator iterator = null;
         if (parts != null) {
             iterator = parts.createIterator();

             /* iterate through the collection of parts and 
              * call retrieve w/ data for each one
              */
             while (iterator.more()) {
                aPart = (DKLobICM) iterator.next();
                // The flag does not change inside the loop, so either every part gets its content
                // or none does.
                if (options.isContentRequired()) {
                   aPart.retrieve(512);
                }
              }
        }

        if (logger.isEnabled_trace_entry_exit()) {
            trcBuf.append("Exit " + "PRetrieveCollItemICM::retrieveContentForParts");
            logger.trace_entry_exit(trcBuf.toString());
            trcBuf.setLength(0);
        }

     }

     /* 
      * Utility to extract the document part collection if it exists.
      * Returns null if there were none. 
      */
     private DKParts getParts(DKDDO root) throws Exception {

        DKParts parts;
        short dataId;

        // dataId 0 means the DDO has no "DKParts" attribute, which is not an error. The attribute
        // being present but null is an error (303).
        dataId = root.dataId("DKParts");

        /* if this attr does not exist, return a null collection */
        if (dataId == 0) {
            return null;
        } else {
            parts = (DKParts)root.getData(dataId);
            if (parts == null) {
                  logger.error(
                     "PRetriveCollItemICM::getParts()--> the value of " +
                      "DK_CM_DKPARTS cannot be NULL." +
                      "The part collection cannot be set to NULL");

                   throw new DKException(DKMessage.getMessage(303));

            } else {
               /* if there are no parts, return null */
               if (parts.cardinality() == 0) {
                  // An empty part list is reported the same way as no list.
                  return null;
               } else {
                  return parts;
               }
            }
        }
     }

     
     /*
      *  This method will execute Call Statement and parse the return parameters.
      *
      * @param spParameter.  Parameters for GETITEM stored proc
      */
     private void executeAndParseOutput(PSpParmICM spParameter, PSpParmICM spRtnParms)
         throws DKUsageError, DKException, Exception
     {

         // Order matters. parseGetItemReturnParms fills the DDOs and needs htCVIdvDDOs,
         // htCVIdRootDDOs and htDDOCId intact. checkIfDDosRetrieved reads htCVIdRootDDOs, so it
         // must run before this method empties the tables at its end.
         if (logger.isEnabled_trace_entry_exit()) {
             trcBuf.append("PRetrieveCollItemICM:: enter executeAndParseOutput");
             logger.trace_entry_exit(trcBuf.toString());
             trcBuf.setLength(0);
         }

         /* call the execute statement routine */
         executeCallableStatement(spParameter);

         /** parse sp info **/
         parseGetItemReturnParms(spParameter,spRtnParms);

         /* clear the children collection tracking and reset 
          * its tracking flag.
          */
         clearAndSetChildCollectionTracking(true);

         /* check to see if any of the parent ddos sent to retrieve were returned */
         checkIfDDosRetrieved();    

         /* clear children collection tracking hashtable */
         htCVIdvDDOs.clear();

         /* clear component view hashtables */
         htCVIdRootDDOs.clear();

         /*clear the child collection vector */
         vChildCollection.clear();
     
         /* clear ddo collection linkage hashtable */
         htDDOCId.clear();
    
         /* clear the component type def hashtable */
         htCTDef.clear();

         if (logger.isEnabled_trace_entry_exit()){
             trcBuf.append("PRetrieveCollItemICM:: exit executeAndParseOutput");
             logger.trace_entry_exit(trcBuf.toString());
             trcBuf.setLength(0);
         }
     
     }

     /*
      *  This method checks the hashtable of root ddos to see if at least
      *  one of them has been retrieved. If none was retrieved, an 
      *  exception will be thrown.
      *
      */
     private void checkIfDDosRetrieved() 
         throws DKUsageError, DKException, Exception
     {

        // A batch passes when any one of its roots came back. It fails with 491 only when none
        // did, and also when the table is empty. Individual missing roots are not reported here.
        DDORetrStruct ddoRetrStruct = null;

        Enumeration enumX = htCVIdRootDDOs.keys();
        while (enumX.hasMoreElements())
        {
           ddoRetrStruct = (DDORetrStruct)htCVIdRootDDOs.get(enumX.nextElement());
           if (ddoRetrStruct.isRetrieved()) {
              return;
           }
        }
        throw new DKDataObjectNotFound(DKMessage.getMessage(491), 491);
     }


     /*
      *  This method build the CallableStatement portion of the GETITEM 
      *  SQL statement.
      *
      * @param itemTypeCount.  Number of component types 
      */
      protected void prepareGetItemCallableStatement(int itemTypeCount)
         throws DKException, Exception
      {

         if (logger.isEnabled_trace_entry_exit()) {
             trcBuf.append("Entry " + "PRetrieveCollItemICM::prepareGetItemCallableStatement");
             logger.trace_entry_exit(trcBuf.toString());
             trcBuf.setLength(0);
         }

         // The implicit transaction is started before the statement is prepared. The transaction
         // id placeholder is registered for output and also given the current id as input.
         Connection conn = startImplicitTransaction();

         /* allocate the statement */
         if (logger.isEnabled_debug()) logger.debug("Allocing statement ");
         // A new statement is prepared for every batch. callableStatement holds only the current
         // one, and the callers close it.
         callableStatement = conn.prepareCall(GETITEMSTATEMENT);

         /* set the number of comp types PH */
         callableStatement.setShort(CS_NOOFITEMTYPEIDS_PH, (short)itemTypeCount);
         // The count of distinct views is narrowed to short for the call.
         if (logger.isEnabled_debug()) {
             trcBuf.append("PRetrieveCollItemICM::prepareGetItemCallableStatement");
             trcBuf.append("No of Item Type Ids : ").append(itemTypeCount);
             logger.debug(trcBuf.toString());
             trcBuf.setLength(0);
         }

         /* set the level for this sp call */
         callableStatement.setShort(CS_LEVEL_PH, options.getLevel());
         if (logger.isEnabled_debug()) {
             trcBuf.append("PRetrieveCollItemICM::prepareGetItemCallableStatement");
             trcBuf.append(" Level option : ").append(options.getLevel());
             logger.debug(trcBuf.toString());
             trcBuf.setLength(0);
         }

         /* setup call to pass back the no of Invalid Ids */
         callableStatement.registerOutParameter(CS_NOOFINVALIDIDS_PH, Types.SMALLINT); 

         /* pass 0 during transaction in progress */
         callableStatement.setShort(CS_TXINPROGRESS_PH, TRANSACTION_IN_PROGRESS);

         /* setup call to pass back txId during beginning of a transaction*/
         callableStatement.registerOutParameter(CS_TXID_PH, Types.CHAR); 

         /* need to set the PH if not beginning of TX */
         callableStatement.setString(CS_TXID_PH, txMgr.getTxId()); 
         if (logger.isEnabled_debug()) {
             trcBuf.append("PRetrieveCollItemICM::prepareGetItemCallableStatement");
             trcBuf.append("Transaction Id : ").append(txMgr.getTxId());
             logger.debug(trcBuf.toString());
             trcBuf.setLength(0);
         }

         if (logger.isEnabled_trace_entry_exit()) {
             trcBuf.append("Exit " + "PRetrieveCollItemICM::prepareGetItemCallableStatement");
             logger.trace_entry_exit(trcBuf.toString());
             trcBuf.setLength(0);
         }
     }


    /*
     *  Prepares the GET ITEM struct contain the input data.
     *
     * @param spParms         Input Parameters
     * @param htComponentIds  Data to be passed to LS
     * @param icmStruct       Structure containing Getitem Parms
     *
     */
    private void prepareGetItemStruct(PSpParmICM spParms, 
                                      Hashtable htComponentIds,
                                      PGetItemStructICM icmStruct)
                                      throws DKUsageError, DKException, Exception {

        DKComponentTypeViewDefICM compTypeView = null;
        Vector vComponents;

        if (logger.isEnabled_trace_entry_exit()) {
            trcBuf.append("Entry " + "PRetrieveCollItemICM::prepareGetItemStruct");
            logger.trace_entry_exit(trcBuf.toString());
            trcBuf.setLength(0);
        }

        // One store per component view id, carrying all DDOs of that view in the batch together.
        Enumeration enumX = htComponentIds.keys();
        while (enumX.hasMoreElements()) {

            // off of each componentTypeView
            Integer componentTypeViewId = (Integer) enumX.nextElement();

            // get the componentTypeViewDef
            compTypeView = (DKComponentTypeViewDefICM)
                dsDefICM.retrieveComponentTypeView(
                     componentTypeViewId.intValue());

            // the ddos stored for this component view
            vComponents = (Vector)htComponentIds.get(componentTypeViewId);

            if (logger.isEnabled_trace()) {
                trcBuf.append("PRetrieveCollItemICM::prepareGetItemStruct");
                trcBuf.append(ls).append("Storing DDOS with component view Id :");
                trcBuf.append(componentTypeViewId).append("There are ").append(vComponents.size());
                trcBuf.append("to be stored.");
                logger.trace(trcBuf.toString());
                trcBuf.setLength(0);
            }

            icmStruct.store(compTypeView, vComponents);
       }

       if (logger.isEnabled_trace_entry_exit()) {
           trcBuf.append("Exit " + "PRetrieveCollItemICM::prepareGetItemStruct");
           logger.trace_entry_exit(trcBuf.toString());
           trcBuf.setLength(0);
       }
    }


    /*
     *  Builds the input parms for the retrieve of an item.
     *
     */

    protected PSpParmICM buildRetrieveSpParms(
        dkCollection ddoColl, PProjectionStructICM projStruct)
         throws DKUsageError, DKException, Exception
    {

        PSpParmICM spParameter = null;
        
        PGetItemStructICM icmStruct = null;

        DKDDO ddo = null;
        DKPidICM pid = null;

        if (logger.isEnabled_trace_entry_exit()) {
            trcBuf.append("Entry PRetrieveCollItemICM::buildRetrieveSpParms(ddoCollection, projList)");
            logger.trace_entry_exit(trcBuf.toString());
            trcBuf.setLength(0);
        }

        // The struct count is the number of distinct component view ids in the batch, not the
        // number of DDOs: 350 DDOs of two views give 2. extractGetItemStruct later reads exactly
        // this many component type id sequences back.
        int collCardinality = htCVIdvDDOs.size();

        noOfGetItemStructs = collCardinality;

        if (collCardinality != 0)
        {

            // Preparing the statement starts the implicit transaction. Any later failure reaches
            // rollbackImplicitTransaction in the retrieveItem caller.
            prepareGetItemCallableStatement(collCardinality);

            // -- create a procedure parameter object
            spParameter = new PSpParmICM(callableStatement,icmHandle,true);

            // -- create a struct object for the input-parameter.
            icmStruct = new PGetItemStructICM(spParameter
                                      ,options.isLatestVersion()
                                      ,options.getCheckOut()
                                      ,options.getRWToken()
                                      ,projStruct);

            prepareGetItemStruct(spParameter,htCVIdvDDOs,icmStruct);

            /* set the parm for the lob */
            spParameter.setLobParametersForOutput(CS_ITEMCLOB_PH);

            if (logger.isEnabled_trace_entry_exit()) {
                trcBuf.append("Exit PRetrieveCollItemICM::buildRetrieveSpParms(ddoCollection, projList)");
                logger.trace_entry_exit(trcBuf.toString());
                trcBuf.setLength(0);
            }

            /* clear the children from the root ddos in ddo Collection.
             * The existing user ddo is used, so the children attribute
             * would otherwise be appended to with duplicates on 
             * subsequent calls.
             */      
            DKComponentTypeViewDefICM compViewDef = null;
            // Only the input root DDOs of this batch are cleared, each through the view definition
            // named by its own pid.
            Enumeration enumI = htCVIdRootDDOs.keys();

            while (enumI.hasMoreElements()) {

               String compKey = (String)enumI.nextElement(); 
               ddo = (DKDDO)(((DDORetrStruct)htCVIdRootDDOs.get(compKey)).getDDO());
               pid = (DKPidICM)ddo.getPidObject();

               compViewDef = (DKComponentTypeViewDefICM)
               dsDefICM.retrieveComponentTypeView(getObjectType(pid));

               clearChildComponentsOfRootDDO(ddo, compViewDef);

            }

            return spParameter;
        }

        // there were no collections to send to LS
        if (noOfGetItemStructs == 0 
               && !options.isSet(16))
        {
            // Zero views means nothing is sent. Without option 16 that is a usage error. With
            // option 16, where every view was pruned for lacking sub-entities, null is returned
            // and the retrieveItem callers return without calling the server.
            throw new DKUsageError(DKMessageICM.getMessage(3974), 3974);
        }

        return spParameter;

    }

    /*
     *  Builds the output parms for the retrieve item operation
     *
     *
     */

    protected PSpParmICM buildRetrieveSpParms() throws DKException, Exception {

         // Output-side wrapper over the same statement. It must be built after
         // buildRetrieveSpParms(dkCollection, ...) has prepared the current callableStatement, as
         // the callers do.
         if (logger.isEnabled_trace_entry_exit()) {
             trcBuf.append("Entry PRetrieveCollItemICM::buildRetrieveSpParms()");
             logger.trace_entry_exit(trcBuf.toString());
             trcBuf.setLength(0);
         }

        // -- create a procedure parameter object
        PSpParmICM spRtnParms = new PSpParmICM(callableStatement,icmHandle,true);

        /* set the parm for the SecurityToken Clob */
        spRtnParms.setLobParametersForOutput(CS_SECURITYTOKENCLOB_PH);

        if (logger.isEnabled_trace_entry_exit()) {
            trcBuf.append("Exit PRetrieveCollItemICM::buildRetrieveSpParms()");
            logger.trace_entry_exit(trcBuf.toString());
            trcBuf.setLength(0);
        }

        return spRtnParms;

    }

    protected Hashtable sortCollection(dkCollection ddoColl) throws DKUsageError, DKException, Exception
    {
        // Unbounded variant: all DDOs of ddoColl are sorted in one pass, with the same validation,
        // keys and option-16 pruning as the batched variant.
        DKDDO ddo = null;
        DKPidICM pid = null;
        dkIterator iter = ddoColl.createIterator();
        int collCardinality =  ddoColl.cardinality();
        Vector vComponents;
        String compKey;

        htCVIdvDDOs.clear();
        htCVIdRootDDOs.clear();

        if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("+ PRetrieveCollItemICM::sortCollection");
        
        while (iter.more()) {

            ddo = (DKDDO)(iter.next());

            pid = (DKPidICM)(ddo.getPidObject());

            if (!validateRetrieveInputParms (ddo, collCardinality)) continue;

            DKComponentTypeViewDefICM compView = 
                 (DKComponentTypeViewDefICM) dsDefICM.retrieveComponentTypeView
                 (getObjectType(pid));

            vComponents = (Vector)htCVIdvDDOs.get(new Integer(compView.getComponentViewId()));
            if (vComponents == null) {
                // Create a component vector.  
                Vector vCT = new Vector(1, 5);
                vCT.add(ddo);
                htCVIdvDDOs.put(new Integer(compView.getComponentViewId()), vCT);
            } else {  // Add another component to same View Type
                vComponents.add(ddo);
            } 


            compKey = formCompKey(pid.getVersionNumber(), pid.getComponentId());

            htDDOCId.put(compKey,ddo);
            htCVIdRootDDOs.put(compKey,new DDORetrStruct(ddo));
            // setting last operation property in the ddo to signify
            //    operation attempted
            setLastOperationPropertyInDDO(ddo, false, "RETRIEVE");

        } // while

        // if managing children by request,  then take out all the
        // component views without children (subEntity) collections.
        // If all of them are removed, there is nothing to retrieve.

        if (options.isSet(16)) {
            dkCollection subColl;
            Enumeration enumX = htCVIdvDDOs.keys();
            while (enumX.hasMoreElements()) {

                Integer compViewId = (Integer) enumX.nextElement();
                DKComponentTypeViewDefICM compView = (DKComponentTypeViewDefICM)
                    dsDefICM.retrieveComponentTypeView(compViewId.intValue());

                subColl = compView.listSubEntities();
                if (subColl != null && subColl.cardinality() !=0) {
                    continue;
                } else {
                    htCVIdvDDOs.remove(compViewId);
                }
            }

            if (htCVIdvDDOs.size() == 0) {
               if (logger.isEnabled_debug()) {
                   trcBuf.append(" PRetrieveCollItemICM::sortCollection()");
                   trcBuf.append("None of the DDO's in the collection had any ");
                   trcBuf.append(" children to be retrieved.");
                   logger.debug(trcBuf.toString());
                   trcBuf.setLength(0);
              }
            }
        }

        if (logger.isEnabled_trace_entry_exit()) logger.trace_entry_exit("- PRetrieveCollItemICM::sortCollection");

        return htCVIdvDDOs;
    }

    /*
     * Sorts up to 350 DDOs of the iterator by component view id
     * for retrieve.
     */


    protected Hashtable sortCollection(dkIterator iter, int collCardinality)
        throws DKUsageError, DKException, Exception
       {
        DKDDO ddo = null;
        DKPidICM pid = null;
        Vector vComponents;
        String compKey;
    
        // Only the two per-batch tables are cleared here. The retrieveItem callers clear htDDOCId
        // after each batch.
        htCVIdvDDOs.clear();
        htCVIdRootDDOs.clear();
    
        int counter = 0;
    
        if (logger.isEnabled_trace_entry_exit())
        {
            trcBuf.append("+ PRetrieveCollItemICM::sortCollection");
            trcBuf.append("(dkIterator, collCardinality)");
            logger.trace_entry_exit(trcBuf.toString());
            trcBuf.setLength(0);
        }

        // A batch holds at most 350 DDOs that passed validation. Rejected DDOs are not counted,
        // but they still advance the shared iterator. With 800 valid inputs the caller's loop
        // makes three calls of 350, 350 and 100.
        while (counter < 350 && iter.more()) 
        {

            ddo = (DKDDO)(iter.next());

            pid = (DKPidICM)(ddo.getPidObject());

            // collCardinality is the size of the whole input, not of this batch. A null DDO or a
            // bad pid therefore throws only when the caller passed exactly one DDO; otherwise that
            // DDO is left out without notice.
            if (!validateRetrieveInputParms (ddo, collCardinality)) continue;

            if (logger.isEnabled_trace())
            {
                trcBuf.append("PRetrieveCollItemICM::sortCollection");
                trcBuf.append("(dkIterator, collCardinality)").append(ls);
                trcBuf.append("The DDO with Pid ").append(pid.pidString());
                trcBuf.append(ls).append(" is to be retrieved.");
                logger.trace(trcBuf.toString());
                trcBuf.setLength(0);
            }
    
            // Keep a collection of all of the component type ids
            DKComponentTypeViewDefICM compView = (DKComponentTypeViewDefICM) 
               dsDefICM.retrieveComponentTypeView(getObjectType(pid));
    
            vComponents = (Vector)htCVIdvDDOs.get(new Integer(compView.getComponentViewId()));
    
            if (vComponents == null)
            {
                // Create a component vector.
                Vector vCT = new Vector(1, 5);
                vCT.add(ddo);
    
                if (logger.isEnabled_trace())
                {
                    trcBuf.append("PRetrieveCollItemICM::sortCollection");
                    trcBuf.append("(dkIterator, collCardinality)").append(ls);
                    trcBuf.append("Initializing vector to store ddos with ");
                    trcBuf.append("component view Ids ");
                    trcBuf.append(compView.getComponentViewId()).append(ls);
                    trcBuf.append("Added DDO with Pid ");
                    trcBuf.append(ddo.getPidObject().pidString()).append(ls);
                    trcBuf.append(" to the component view Id vector with view Id ");
                    trcBuf.append(compView.getComponentViewId());
                    logger.trace(trcBuf.toString());
                    trcBuf.setLength(0);
                }
    
                htCVIdvDDOs.put(new Integer(compView.getComponentViewId()), vCT);
            }
            else  // Add another component to same View Type
            {
                vComponents.add(ddo);
                if (logger.isEnabled_trace())
                {
                    trcBuf.append("PRetrieveCollItemICM::sortCollection");
                    trcBuf.append("(dkIterator, collCardinality)").append(ls);
                    trcBuf.append("Added DDO with Pid ");
                    trcBuf.append(ddo.getPidObject().pidString()).append(ls);
                    trcBuf.append(" to the component view Id vector with view Id ");
                    trcBuf.append(compView.getComponentViewId());
                    logger.trace(trcBuf.toString());
                    trcBuf.setLength(0);
                }
            }
    
            // the component key is used to match up the
            // results returned with the original collection
            compKey = formCompKey(pid.getVersionNumber(), pid.getComponentId());
            // The component key lets getDDO match returned root rows back to these same input
            // objects, and lets child rows find their parent. The last-operation mark below
            // records the attempt with false; readCursor sets it to true for every DDO that
            // actually came back, and link retrieval depends on that.
            htDDOCId.put(compKey,ddo);
            htCVIdRootDDOs.put(compKey,new DDORetrStruct(ddo));

            if (logger.isEnabled_trace())
            {
                trcBuf.append("PRetrieveCollItemICM::sortCollection");
                trcBuf.append("(dkIterator, collCardinality)").append(ls);
                trcBuf.append("Added DDO with comp key ").append(compKey);
                trcBuf.append("to the hash tables ");
                logger.trace(trcBuf.toString());
                trcBuf.setLength(0);
            }
    
            // setting last operation property in the ddo to signify
            // operation attempted
            setLastOperationPropertyInDDO(ddo, false, "RETRIEVE");
    
            counter++;
        }

        if (logger.isEnabled_trace())
        {
            trcBuf.append("PRetrieveCollItemICM::sortCollection");
            trcBuf.append("(dkIterator, collCardinality)").append(ls);
            trcBuf.append("The # DDOs processed in this sort was : ").append(counter);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
       }

       // if managing children by request,  then take out all the
       // component views without children (subEntity) collections.
       // If all of them are removed, there is nothing to retrieve.

       if (options.isSet(16)) {
           // With option 16, views whose definition lists no sub-entities are dropped from the
           // batch. Their DDOs stay in htCVIdRootDDOs and htDDOCId, so they are never sent and
           // never marked retrieved. If every view is dropped, buildRetrieveSpParms returns null
           // instead of throwing.
           dkCollection subColl;
           Enumeration enumX = htCVIdvDDOs.keys();
           while (enumX.hasMoreElements()) {

               Integer compViewId = (Integer) enumX.nextElement();
               DKComponentTypeViewDefICM compView = (DKComponentTypeViewDefICM)
               dsDefICM.retrieveComponentTypeView(compViewId.intValue());

               subColl = compView.listSubEntities();
               if (subColl != null && subColl.cardinality() !=0) {
                      continue;
               } else {
                       htCVIdvDDOs.remove(compViewId);
               }
           }


           if (htCVIdvDDOs.size() == 0) {
               if (logger.isEnabled_debug()) {
                   trcBuf.append(" PRetrieveCollItemICM::sortCollection()");
                   trcBuf.append("None of the DDO's in the collection had any ");
                   trcBuf.append(" children to be retrieved.");
                   logger.debug(trcBuf.toString());
                   trcBuf.setLength(0);
               }
           }
       }


       return htCVIdvDDOs;
    }
     
    /*
     * Utility to form the component key based on the version id
     * and the component id.
     * @param: versionId
     * @param: componentId
     * returns: String
     */
    protected String formCompKey(String versionId, String componentId) 
    {
        int i;

        String vId = null;
        // Both key builders go through here, so versions "3", "03" and "00003" all give the same
        // key. Version 3 with component id "A1" yields "A100003": the version has at least five
        // digits and no grouping separators. The version string must parse as an int even when
        // option 256 later drops it from the key.
        i = Integer.parseInt(versionId);

        /* set versionId to min int and no grouping */
        nf.setMinimumIntegerDigits(5);
        nf.setGroupingUsed(false);

        vId = nf.format(i);

        // With option 256 the key is the component id alone. Inputs that differ only in version
        // then share one key, and the later one replaces the earlier in htDDOCId and
        // htCVIdRootDDOs.
        if (options.isSet(256)) {
            return componentId;
        } else {
            return new StringBuffer().append(componentId).append(vId).toString(); 
        }

    }

    /******************************************************************
    * Method: validateRetrieveInputParms(DDO)
    * Description:  This method validates the input parms for cm calls
    * 
    * Input:
    *      DDO.
    * Output:
    *      returns true if attribute check was successful and false otherwise.
    ******************************************************************/
    protected boolean validateRetrieveInputParms (DKDDO ddo, int collCardinality) throws DKUsageError, DKException, Exception
    {
        DKPidICM pid;

        // Single-element input fails loudly, with 5240 for a null DDO and 3974 for a bad pid. In a
        // larger collection the DDO is just skipped.
        if (ddo == null)
        {
            if (collCardinality == 1) {
               throw new DKUsageError(DKMessageICM.getMessage(5240), 5240);
            }
            return false;
        }
        else
        {  // test the pid to ensure it is an icm pid
            pid = (DKPidICM)ddo.getPidObject();
            if (!validatePid(pid)) {
               if (collCardinality == 1) {
                  throw new DKUsageError(DKMessageICM.getMessage(3974), 3974);
               }
               return false;
            } 
        }
        return true;
    }

    /******************************************************************
    * Method: validatePid(Pid)
    * Description:  This method validates the Pid to make sure the object
    *               is a valid PidICM object and that the item Id,
    *               componentId, and version number are set.  The 
    *               component view Id is validated and set to an ICM PID
    *               if a PID was set with some other component type id.  
    * 
    * Input:
    *      Pid.
    * Output:
    *      returns true if attribute check was successful and false otherwise.
    ******************************************************************/
    protected boolean validatePid(DKPidICM pid) throws DKUsageError, DKException, Exception
    {

        // && binds tighter than ||, so a version of 0 or less is rejected only when option 256 is
        // not set, while a null object type is always rejected. The version must parse as a short;
        // non-numeric text throws NumberFormatException instead of returning false. The last test
        // may rewrite the pid's component type id.
        if ( (pid.getItemId()== null || pid.getItemId().trim().length() == 0)
            || (pid.getComponentId() == null || pid.getComponentId().trim().length() == 0 )
            || (pid.getVersionNumber() == null || pid.getVersionNumber().trim().length() == 0 )     
            || (getObjectType(pid) == null || Short.parseShort(pid.getVersionNumber())<=0 && !options.isSet(256))
            || (getObjectType(pid).trim().length() == 0)
            || !isValidObjectTypeSetInPid(pid) )

        {
            return false;
        }
        else {
            return true;
        }
    }


    private boolean isValidObjectTypeSetInPid(DKPidICM pid) 
        throws DKUsageError, DKException, Exception {

        DKComponentTypeViewDefICM compView = null;

        String value = getObjectType(pid);
        compView = (DKComponentTypeViewDefICM) dsDefICM.retrieveComponentTypeView(value);
          
        // The pid's component type id must be numeric. When it differs from the id of the view
        // named by the object type, the pid is corrected to the view's id: "5" against view 7
        // becomes "7".
        if(Integer.parseInt(pid.getComponentTypeId()) != compView.getComponentViewId())
        {
          if (logger.isEnabled_info()) {
            trcBuf.append("The component view id in the pid in ");
            trcBuf.append(pid.getComponentTypeId()).append(" is not the ");
            trcBuf.append("same as the component view id of the object ");
            trcBuf.append("type : ").append(compView.getComponentViewId());

            logger.info(trcBuf.toString());
            trcBuf.setLength(0);
          }
          
          // reset it to the component view id of the object 
          // type specified in the pid.  
          pid.setComponentTypeId(Integer.toString(compView.getComponentViewId()));
              
       }

       // Always returns true; its effect is the correction above.
       return true;
    }


    /**
     * Parses the database error code.
     */
    protected void parseGetItemReturnParms(
           PSpParmICM spParameter, PSpParmICM spRcvParms)
           throws DKException, Exception
    {

        // The steps run in a fixed order. Return codes come first, so a failed call closes the
        // statement and throws before any output is read. Then come the LOB outputs, the
        // transaction id and the cursors. The implicit transaction is committed before links are
        // fetched, so a failing link retrieval closes the statement and rethrows after the commit.
        StringBuffer traceString = new StringBuffer();
        
        if (logger.isEnabled_trace_entry_exit()) 
           logger.trace_entry_exit("PRetrieveCollItemICM:Enter parseGetItemReturnParms");

  
        /*****************************************************************
         * Parsing the output parms for the GETITEM call
         ******************************************************************/
        spParameter.setReturnCodes();

        if (spParameter.returnCode() != 0) {

            traceString.append(" Return Code     = ").append(spParameter.returnCode());
            traceString.append(" Reason Code     = ").append(spParameter.reasonCode());
            traceString.append(" Ext Return Code = ").append(spParameter.extReturnCode());
            traceString.append(" Ext Reason Code = ").append(spParameter.extReasonCode());

            logger.error(traceString.toString());
 
            /* close the statement */
            callableStatement.close();

            throwException (spParameter.returnCode(),spParameter.reasonCode(),spParameter.extReturnCode(),spParameter.extReasonCode());
        }
        else
        {
            if (logger.isEnabled_trace()) {
                trcBuf.append("PRetrieveCollItemICM:parseGetItemReturnParms: RC=0");
                logger.trace(trcBuf.toString());
                trcBuf.setLength(0);
            }
        }

        /* extract the CLOB values from callable statement */
        spRcvParms.extractLobParameters();
        // The transaction id placeholder is in/out. The value handed back replaces the transaction
        // manager's info for the following calls.
        txMgr.setTxInfo(callableStatement.getString(CS_TXID_PH));

        extractGetItemStruct(spParameter,spRcvParms);

        /* commit any implicit transaction */
        commitImplicitTransaction();

        /* link handling -- retrieve the links if requested by the options */

        try {
           retrieveLinks();
        } catch (Exception e) {
            if (logger.isEnabled_error()) logger.error(PDKLogUtil.format_msg_exception(e));
            if (logger.isEnabled_debug()) logger.debug("Retrieve links closing statement ");
            callableStatement.close();
            throw e;
        } 

        if (logger.isEnabled_trace_entry_exit()) 
           logger.trace_entry_exit("PRetrieveCollItemICM:Exit parseGetItemReturnParms");

    }


    /* 
     * Method that checks the last operation property for all root
     * DDOs and retrieves inbound links for any DDO that had a successful retrieve.
     */

    private void retrieveLinksInBound () throws DKException, DKUsageError, Exception
    {

       Enumeration enumX;
       Vector vComponents;
       DKNVPair lastOport;

       /* chk for retrieve success and retrieve links if nece */
       enumX = htCVIdvDDOs.keys();

       while (enumX.hasMoreElements()) {

          Integer componentTypeViewId = (Integer)enumX.nextElement();

          DKComponentTypeViewDefICM compView = 
             (DKComponentTypeViewDefICM) 
              dsDefICM.retrieveComponentTypeView(componentTypeViewId.intValue());

          // Only DDOs of root views in this batch are considered, and only those whose last
          // operation is RETRIEVE with SUCCESS. This runs while htCVIdvDDOs still holds the batch,
          // before executeAndParseOutput empties it.
          if (compView.isRoot() ) {
             vComponents = (Vector)htCVIdvDDOs.get(componentTypeViewId);

             for (int counter=0;counter<vComponents.size();counter++) {
                DKDDO ddo = (DKDDO) vComponents.get(counter);
                short dataId = ddo.propertyId("last_operation");

                lastOport = (DKNVPair)ddo.getProperty(dataId);
                if (lastOport != null
                    && lastOport.getName() == "RETRIEVE" 
                    && lastOport.getValue() == "SUCCESS") {

                       linkCRUD.retrieveOnlyInboundLinks(ddo);
                }
             }
          }
       }

    } /** end method retrieveLinksInBound **/ 



    private void retrieveLinksOutBound () throws DKException, DKUsageError, Exception
    {

       Enumeration enumX;
       Vector vComponents;
       DKNVPair lastOport;

       /* chk for retrieve success and retrieve links if nece */
       enumX = htCVIdvDDOs.keys();

       while (enumX.hasMoreElements()) {

          Integer componentTypeViewId = (Integer)enumX.nextElement();

          DKComponentTypeViewDefICM compView = 
             (DKComponentTypeViewDefICM) 
              dsDefICM.retrieveComponentTypeView(componentTypeViewId.intValue());

          if (compView.isRoot() ) {
             vComponents = (Vector)htCVIdvDDOs.get(componentTypeViewId);
             for (int counter=0;counter<vComponents.size();counter++) {
                DKDDO ddo = (DKDDO) vComponents.get(counter);
                short dataId = ddo.propertyId("last_operation");

                lastOport = (DKNVPair)ddo.getProperty(dataId);

                if (lastOport != null
                    && lastOport.getName() == "RETRIEVE" 
                    && lastOport.getValue() == "SUCCESS" ) {

                        linkCRUD.retrieveOnlyOutboundLinks(ddo);
                }

             }
          }
       }

    } /** end method retrieveLinksOutBound **/ 


    
    private void retrieveLinksBothDirections () throws DKException, DKUsageError, Exception
    {

       Enumeration enumX;
       Vector vComponents;
       DKNVPair lastOport;

       /* chk for retrieve success and retrieve links if nece */
       enumX = htCVIdvDDOs.keys();

       while (enumX.hasMoreElements()) {

          Integer componentTypeViewId = (Integer)enumX.nextElement();

          DKComponentTypeViewDefICM compView = 
             (DKComponentTypeViewDefICM) 
              dsDefICM.retrieveComponentTypeView(componentTypeViewId.intValue());

          if (compView.isRoot() ) {

             vComponents = (Vector)htCVIdvDDOs.get(componentTypeViewId);
             for (int counter=0;counter<vComponents.size();counter++) {
                DKDDO ddo = (DKDDO) vComponents.get(counter);
                short dataId = ddo.propertyId("last_operation");
                lastOport = (DKNVPair)ddo.getProperty(dataId);

                if (lastOport != null
                    && lastOport.getName() == "RETRIEVE" 
                    && lastOport.getValue() == "SUCCESS" ) {

                        linkCRUD.retrieveLinks(ddo);
                }
             }
          }
       }

    } /** end method retrieveLinksBothDirections **/ 



    private void retrieveLinks () throws DKException, DKUsageError, Exception
    {

       // Both 4096 and 2048 fetch links in both directions; 4096 alone fetches inbound, 2048 alone
       // outbound, and neither fetches none.
       if (options.isSet(4096)
          && options.isSet(2048)) {

          retrieveLinksBothDirections();

       } else if (!options.isSet(2048)
                   && options.isSet(4096)) {

          retrieveLinksInBound();

       } else if (options.isSet(2048)
             && !options.isSet(4096)) {

          retrieveLinksOutBound();

       }
       return;

    }

    // reads one component type id sequence per get item struct
    // from the output parameters.
    private Vector extractComponentTypeIdSequence(PSpParmICM spParms, int size) throws DKException
    {
        Vector componentTypeIds = new Vector();
        for (int index = 0; index < size; index++) {
            // The retrieve level selects how each sequence is read; see CTIdRetSeq.
            componentTypeIds.add(index, new CTIdRetSeq(spParms, options.getLevel()));
        }
        return componentTypeIds;
    }


    /*
     *  private extractGetItemStruct()
     *
     *  Private method to extract the information from the GETITEM
     *  output struct.  
     *
     *  Run through the component sequence given
     *  to us for the original view type id's passed to 
     *  the sp
     */
    private void extractGetItemStruct(PSpParmICM spParameter, PSpParmICM spRcvParms)
            throws DKUsageError, DKException, Exception
    {

        // Security tokens are extracted before the component type id sequences; both are read from
        // spRcvParms in that order.
        Vector componentTypeIds = null;

        DKComponentTypeViewDefICM compViewDef = null;
        
        if (logger.isEnabled_trace_entry_exit()) 
           logger.trace_entry_exit("PRetrieveCollItemICM: enter extractGetItemStruct");
           
        /* extract the security tokens and set the values individually 
         * into the DDOs. 
         */
        extractSecurityToken(spRcvParms);

        /* extract the info from the out parm and put it into a vector*/
        componentTypeIds = extractComponentTypeIdSequence(spRcvParms, noOfGetItemStructs);

        // One sequence is created per get-item struct, so this is empty only when
        // noOfGetItemStructs is 0.
        if (componentTypeIds.size() == 0)
        {  
           logger.error ("PRetrieveCollItemICM:extractGetItemStruct::Component sequence from LS is null");
           throw new DKException(DKMessageICM.getMessage(3854), 3854);  
        }
        else
        {

           if (logger.isEnabled_trace()) {
              trcBuf.append("PRetrieveCollItemICM:extractGetItemStruct : ");
              trcBuf.append("Extracted Component sequence");
              logger.trace(trcBuf.toString());
              trcBuf.setLength(0);
           }

        }

        // Interrogate each of the cursors returned
        //   (one cursor will be provided per componentType sent to the server )

        if (logger.isEnabled_trace()) {
           trcBuf.append("PRetrieveCollItemICM:extractGetItemStruct: ");
           trcBuf.append("Call extractValuesFromCursors");
           logger.trace(trcBuf.toString());
           trcBuf.setLength(0);
        }
 
        // Each sequence owns one cursor per component type id in it, in order. With sequences of 3
        // and 2 ids, five result sets are consumed. extractValuesFromCursors advances between its
        // own cursors, and the getMoreResults call after it moves past the sequence's last cursor.
        for (int index = 0; index < componentTypeIds.size(); index++) {

            // For each of the cursors returned.  
            CTIdRetSeq ctIdSeq = (CTIdRetSeq) componentTypeIds.get(index);

            // determine component view definition 
            compViewDef    = (DKComponentTypeViewDefICM)
                                  dsDefICM.retrieveComponentTypeView(ctIdSeq.getCompTypeViewId());
            // The lookup returns the first sequence whose view id matches compViewDef. With one
            // struct per distinct view id in htCVIdvDDOs, that is ctIdSeq itself.
            CTIdRetSeq seq = getComponentTypeIdSequenceForCompView(componentTypeIds, compViewDef.getComponentViewId());

            /* hashtable of the component view definitions for 
             * the component type ids of this sequence
             */
            Hashtable ctDefs = createCTDefForCTIdSeq(seq, compViewDef);

            // ctDefs maps every component type id of the sequence to its view definition, so each
            // cursor is read with its own definition.
            extractValuesFromCursors(seq, ctDefs);

            /* All results for one cursor have been processed. Move to 
             * next result in callable statement 
             */ 
            callableStatement.getMoreResults();

        }

        if (logger.isEnabled_trace_entry_exit()) 
            logger.trace_entry_exit("PRetrieveCollItemICM: Exit extractGetItemStruct");

    }


    /**
     * Extract the values from results.
     *
     * @param ctIdSeq represents the component type id sequence of the cursors.
     * @param componentTypes represents the component view definitions by id.
     * @exception Exception indicates exception condition.
     */

    private void extractValuesFromCursors(CTIdRetSeq ctIdSeq, Hashtable componentTypes) 
           throws DKUsageError, DKException, Exception
    {

       int cursorCount;

       boolean userAttrFlag;

       if (logger.isEnabled_trace_entry_exit())
           logger.trace_entry_exit("PRetrieveCollItemICM: enter extractValuesFromCursors");

       // Ids are processed in sequence order, which puts level 0 ahead of deeper levels.
       // readCursor registers every DDO it builds in htDDOCId, so parents exist before the cursor
       // holding their children is read.
       Vector componentTypeIds = ctIdSeq.getComponentTypeIds();
       Hashtable ctIdsWithLevel = ctIdSeq.getComponentTypeIdsWithLevel();

       cursorCount = componentTypeIds.size();

       if (logger.isEnabled_trace()) {
          trcBuf.append("PRetrieveCollItemICM:extractValuesFromCursors : ");
          trcBuf.append(new StringBuffer().append("Number of Cursors ").append(cursorCount).toString());
          logger.trace(trcBuf.toString());
          trcBuf.setLength(0);
       }

       /*****************************************************
        * Process individual component type
        * sequencially.
        ******************************************************/

       for (int index = 0; index < componentTypeIds.size();index++)  
       {

          Integer compId = (Integer) componentTypeIds.get(index);

          if (logger.isEnabled_debug()) {
             trcBuf.append("PRetrieveCollItemICM:extractValuesFromCursors: ");
             trcBuf.append("ComponentViewId to be Retrieved ").append(compId.intValue());
              logger.debug(trcBuf.toString());
              trcBuf.setLength(0);
          }

          DKComponentTypeViewDefICM compViewDef = 
              (DKComponentTypeViewDefICM)componentTypes.get(compId);

          Integer i = (Integer)ctIdsWithLevel.get(compId);
          int level = i.intValue();

          // The user-attribute flag computed below is false for every cursor when option 16 is
          // set, and false for level-1 cursors when option 64 is set. With option 64 alone,
          // level-0 rows get their user attributes and level-1 rows only their system attributes.
          // Option 64 is the default of the shorter retrieveItem overloads.
          if (logger.isEnabled_debug()) {
             trcBuf.append("PRetrieveCollItemICM:extractValuesFromCursors: ");
             trcBuf.append(new StringBuffer().append(" Level Retrieved ").append(level).toString());
             logger.debug(trcBuf.toString());
             trcBuf.setLength(0);
          }

          // user attributes are skipped entirely or on the child level
          userAttrFlag =
              !options.isSet(16) &&
              !(options.isSet(64) && 
                     level == 1);

          if (logger.isEnabled_debug()) {
             trcBuf.append("PRetrieveCollItemICM:extractValuesFromCursors: ");
             trcBuf.append(new StringBuffer().append("UserAttrFlag Retrieved ").append(userAttrFlag).toString());
             logger.debug(trcBuf.toString());
             trcBuf.setLength(0);
          }

          if (logger.isEnabled_trace()) {
              trcBuf.append("PRetrieveCollItemICM:extractValuesFromCursors: ");
              trcBuf.append("Call readCursor() ");
              logger.trace(trcBuf.toString());
              trcBuf.setLength(0);
          }
                        
          readCursor(compViewDef, userAttrFlag, level);

          // Every cursor but the last must be followed by another result set. Running out early
          // means fewer cursors came back than there are component types, and this is reported as
          // 491.
          cursorCount--;

          if (cursorCount > 0) 
              if (!callableStatement.getMoreResults()) 
                   throw new DKDataObjectNotFound(DKMessage.getMessage(491), 491);

       }

       if (logger.isEnabled_trace_entry_exit())
           logger.trace_entry_exit("PRetrieveCollItemICM: exit extractValuesFromCursors");

    }

    /*
     * Utility to add children collection of correct retrieved view type
     * to root ddo based on the component view def.
     */

    private DKChildCollection addChildCollectionToDDO(DKDDO ddo,
                          String key,
                          short childDataId)
    throws DKUsageError {

         // A fresh empty collection always replaces whatever the slot held before.
         DKChildCollection dkColl = new DKChildCollection();

         if (childDataId == 0) {
            childDataId = ddo.addData("CHILD", key);
         } 
         // turn off tracking to ensure no errors accessed when 
         // adding elements.
         dkColl.setTracking(false);
         ddo.addDataProperty(childDataId,
                              "type", 
                              new Short((short) 1072));

         ddo.setData(childDataId, dkColl);
   
         return dkColl;

    }

    /*
     * Utility to set the child ddo created into it's parents collection of
     * retrieved view type based on the component view def and to set the 
     * parent in the child DDO.
     */
    
    private void addDDOToParentDDO(DKDDO ddo, 
                                   String parentKey, 
                                   String key) 
           throws DKException, DKUsageError, Exception {

       // get parent ddo from hashtable based on component key
       DKDDO parentDDO = (DKDDO)htDDOCId.get(parentKey); 

       // set the parent of this DDO into the DDO
       ddo.setParent(parentDDO);

       // The parent keeps one child collection per child view name under the "CHILD" namespace; it
       // is created on first use or when the slot holds null. Tracking is off while the retrieved
       // child is added, so the add is not recorded as a change, and on again afterwards. The
       // collection is remembered in vChildCollection so its tracking can be reset after the call.
       short childDataId = parentDDO.dataId("CHILD", key);

       DKChildCollection dkColl = null;

       if (childDataId == 0)
       {
          dkColl = addChildCollectionToDDO(parentDDO, key, childDataId);
       } 
       else
       { 
          dkColl = (DKChildCollection)parentDDO.getData(childDataId);
          if (dkColl == null) {
             dkColl = addChildCollectionToDDO(parentDDO, key, childDataId);
          }
          // turn off tracking to ensure no errors accessed when 
          // adding elements.

          dkColl.setTracking(false);
       }
    
      // mark the root ddo as retrieved when managing children by request
      if (options.isSet(16)) {
           // Under option 16 a root counts as retrieved as soon as a child is attached, so
           // checkIfDDosRetrieved passes on child rows alone. A parent that is not an input root
           // has no entry and is skipped.
           DDORetrStruct ddoRetrStruct = 
                (DDORetrStruct)htCVIdRootDDOs.get(parentKey);
           if (ddoRetrStruct != null) {
                ddoRetrStruct.setRetrieved(true);
           }
      }

      // add the ddo to the children collection
      dkColl.addElement(ddo);

      // set flag so adds from now on are tracked
      dkColl.setTracking(true);

      // keep track of the altered children collections of the current
      // operation so their tracking can be reset afterwards.
      vChildCollection.add(dkColl);
    }             

    /* 
     * This method removes components from all children collections
     * for this ddo to be used again.
     */
    protected void clearChildComponentsOfRootDDO(DKDDO ddo, 
                              DKComponentTypeViewDefICM compViewDef)
         throws Exception  
    {

        // Only the sub-entity names the definition lists are visited. Each existing child
        // collection is emptied and its item list deleted.
        short dataId;
        
        // if the component def has knowledge of subcomponents 
        // then run through them and empty each collection.
        if (compViewDef.hasSubEntities()) { 

           String[] subNames = compViewDef.listSubEntityNames(112);
           int attrCount = subNames.length; 
           String attrName;
           for (int counter=0; counter< attrCount; counter++) {
                 attrName = subNames[counter];

                 dataId = ddo.dataId("CHILD", 
                                     attrName);
                 // A listed sub-entity whose slot was never added has dataId 0 and is left alone.
                 if (dataId != 0) {
                     DKChildCollection col = 
                         (DKChildCollection)ddo.getData(dataId);
                     col.removeAllElements();
                     col.deleteItemList();
                 }
           }
        }

    }

    /*
     * This routine returns a DDO from the result set.  If this
     * is a root level ddo,  it is pulled back from ddocollection.
     * If it is a child ddo it is created and added to parent
     * collection.
     */

    protected DKDDO getDDO(ResultSet rs, 
                           DKComponentTypeViewDefICM ctdef,
                           int level)
    throws DKException, Exception  
    {
       // Level-0 rows must belong to an input root of this batch. They are looked up by
       // COMPONENTID plus VERSIONID in htCVIdRootDDOs, then marked retrieved, and the caller's own
       // DDO object is filled. A row with no match fails with 3854. Rows at any other level always
       // create a new child DDO.
       int versionId;
       DKDDO ddo = null;
       String compKey = null;

       if (logger.isEnabled_trace_entry_exit())
           logger.trace_entry_exit("PRetrieveCollItemICM: Enter getDDO()");

       /*
        * if this is a root level ddo,  it is pulled back from ddocollection
        * using the component key as a key to the hashtable
        */
       if (level == 0) {
          if (logger.isEnabled_trace()) {
              trcBuf.append("PRetrieveCollItemICM:getDDO: Root Level");
              logger.trace(trcBuf.toString());
              trcBuf.setLength(0);
          }

           String componentId = rs.getString(SYSATTR_COMPONENTID);
           versionId = rs.getShort(SYSATTR_VERSIONID);
           String vId = (new Short((short)versionId)).toString();
           
           if (logger.isEnabled_debug()) {
              trcBuf.append("PRetrieveCollItemICM:getDDO: ComponentId is ").append(componentId);
              logger.debug(trcBuf.toString());
              trcBuf.setLength(0);
           }

           // The short version goes through formCompKey, so a row with version 3 matches an input
           // pid whose version is "3" or "0003".
           compKey = formCompKey(vId, componentId);
           DDORetrStruct ddoRetrStruct = 
                (DDORetrStruct)htCVIdRootDDOs.get(compKey);

           if (ddoRetrStruct == null) {
              trcBuf.append("PRetrieveCollItemICM:getDDO::DDO ");
              trcBuf.append(" not found in Hashtable");
              logger.error(trcBuf.toString());
              trcBuf.setLength(0);

              throw new DKException(DKMessageICM.getMessage(3854), 3854);
          }

          // mark we retrieved this one
          ddoRetrStruct.setRetrieved(true);
          ddo = ddoRetrStruct.getDDO();

          if (ddo == null) {
              logger.error("PRetrieveCollItemICM:getDDO::DDO from Hashtable is null");
              throw new DKException(DKMessageICM.getMessage(3854), 3854);
          }

          // this may be setting the type to the same one from the comp view def          
          setComponentTypeIdInDDOPid(ctdef.getComponentViewId(), ddo);

       } else {
          /*
           * if not a root level ddo, create it and add it to the
           * children collection of its parent.
           */
           if (logger.isEnabled_trace()){
              trcBuf.append("PRetrieveCollItemICM:getDDO: Child Level");
              logger.trace(trcBuf.toString());
              trcBuf.setLength(0);
          }

          // The child row's own VERSIONID stands in for the parent's version. The key therefore
          // matches only when child and parent share a version, or when option 256 drops versions.
          // The parent is found in htDDOCId, which holds the batch roots plus every DDO read so
          // far, so a grandchild finds a child read from an earlier cursor.
          String parentKey = rs.getString(SYSATTR_PARENTCOMPID);
          int parentVersionId = rs.getShort(SYSATTR_VERSIONID);
          String vID = (new Short((short)parentVersionId)).toString();
          parentKey = formCompKey(vID, parentKey);

           // The child is created from the name of its definition's item type view and the child
           // view's own name, which also names its collection on the parent.
           String otype = dsDefICM.retrieveItemTypeView(
               ctdef.getItemTypeViewId()).getName();

          // create the child ddo
          ddo = dsICM.createChildDDO(otype, ctdef.getName(),false);

          // add the ddo to its parent's collection
          addDDOToParentDDO(ddo,parentKey, ctdef.getName());
       }

       if (logger.isEnabled_trace_entry_exit())
           logger.trace_entry_exit("PRetrieveCollItemICM: Exit getDDO()");

       return ddo;
    }    

    
    private void readCursor(DKComponentTypeViewDefICM compViewDef
                       , boolean userAttrFlag, int level)
              throws DKDataObjectNotFound,DKUsageError, DKException, Exception
    {

        
        // For each row, the DDO is found or created, then every column is walked once. Each column
        // is taken by the first step that claims it: pid and system properties, then resource key
        // values (root resource or part views only), then reference members, then plain user
        // attributes. After the columns come references, resource meta, sub-entity collections,
        // registration in htDDOCId, the success mark and the reset of change flags.
        ResultSet rs = (ResultSet) null;
        String columnName;
        String attributeName;
        ResultSetMetaData rsmd = null;

        DKDDO currentDDO = null;

        /*
         *  reference pids by reference attribute group name
         */       

        Hashtable referenceDDOs = new Hashtable();

        int columnCount = 0;

        Vector resourceMetaKeyValues;

        // This reads whichever result set the statement currently points at; the callers advance
        // it.
        rs = callableStatement.getResultSet();

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("PRetrieveCollItemICM: Enter readCursor");

        while(rs.next()) {  /** set or ddo for each line in the cursor **/

            rsmd = rs.getMetaData();
            columnCount = rsmd.getColumnCount();
            // Resource key values are gathered per row. They replace the DDO's resource meta key
            // values once all columns are read.
            resourceMetaKeyValues = new Vector();
 
            if (logger.isEnabled_trace()) {
               trcBuf.append("PRetrieveCollItemICM:readCursor:call getDDO()");
               logger.trace(trcBuf.toString());
               trcBuf.setLength(0);
            }

            currentDDO = getDDO (rs, compViewDef, level);
            if (logger.isEnabled_debug()) {
               trcBuf.append("PRetrieveCollItemICM:readCursor: ");
               trcBuf.append("Pid of DDO to be retrieved ");
               trcBuf.append(currentDDO.getPidObject().pidString());
               logger.debug(trcBuf.toString());
               trcBuf.setLength(0);
            }

            if (logger.isEnabled_trace()) {
               trcBuf.append("PRetrieveCollItemICM:readCursor:Fetch from cursor");
               logger.trace(trcBuf.toString());
               trcBuf.setLength(0);
            }

            for (int position = 1; position <= columnCount; position++) {

               // Get the next column name
               columnName = rsmd.getColumnName(position);
               /* attributeName is set to columnName unless it is a dynamic column */
               attributeName = getAttributeName(columnName);
          
               if (logger.isEnabled_debug()) {
                  trcBuf.append("PRetrieveCollItemICM:readCursor: ");
                  trcBuf.append("ColumnName and Attribute Name ");
                  trcBuf.append(columnName).append(" ").append(attributeName);
                  logger.debug(trcBuf.toString());
                  trcBuf.setLength(0);
               }
               /* Check for system attributes and set their values 
                  in the DDO Pid. */

               if (isSystemAttributeSetDDOPid(attributeName, currentDDO, rs, position)) continue;

               /***************************************************************
                *  Determine if this is a RM enabled component type and
                *  the attribute retrieved is an RM enabled attribute.
                *  Such attributes are collected as resource key values.
                ***************************************************************/ 

               if ((compViewDef.isRoot()) 
                  && (isResource((DKItemTypeViewDefICM)compViewDef) 
                      || isPart((DKItemTypeViewDefICM)compViewDef)) 
                  && (checkAndSetSystemResourceAttribute((DKItemTypeViewDefICM)compViewDef, 
                               rs, position, attributeName, resourceMetaKeyValues))) continue;

               /* system reference attributes belong to the SYSREFERENCEATTRS group */
               if (isSystemReferenceAttribute(attributeName)) {
                   // The rename puts system reference columns into the SYSREFERENCEATTRS group, so
                   // checkAndSetRefAttrs gathers them into one reference pid. This only happens
                   // when userAttrFlag is true; otherwise they are dropped with the other user
                   // attributes.
                   attributeName = new StringBuffer().append("SYSREFERENCEATTRS.").append(attributeName).toString();
               }

               // process user attributes if set
               if (userAttrFlag) {

                   /**************************************************
                    * See if this is a reference attribute; its
                    * members are collected into a reference pid.
                    **************************************************/
                   if (checkAndSetRefAttrs(compViewDef, attributeName, referenceDDOs,rs, position))
                       continue;

                   /*****************************************************
                    * Determine the data type of the attribute
                    * and set it into the DDO
                    ****************************************************/   
                    readUserAttributes(rsmd, rs, compViewDef, currentDDO, attributeName, position);
    
               }
            } 

            /******** now set the reference attributes **/
            setRefAttrsIntoDDO(referenceDDOs, currentDDO);
            // referenceDDOs is reused across rows, so it is emptied once each row's references are
            // set.
            referenceDDOs.clear();


            /* set resourcemeta into the ddo */
            if ((compViewDef.isRoot()) 
                  && (isResource((DKItemTypeViewDefICM)compViewDef) 
                  || isPart((DKItemTypeViewDefICM)compViewDef)) ) {

               // Root resource and part DDOs always get their key values replaced, with an empty
               // vector when no resource column came back.
               setResourceMetaIntoDDO (resourceMetaKeyValues, (DKLobICM)currentDDO);

            }

            // Check to see if this DDO contains SubEntity Collections
            addSubEntityCollIfExists(currentDDO, compViewDef);

            // Add to hash tab<CompKey,DDO> collection
            addDDOToHashtable(currentDDO);

            /*
             * update the DDO with information regarding the operation attempted
             * and its result
             */
            setLastOperationPropertyInDDO(currentDDO, 
                                          true,
                                          "RETRIEVE");

            /*
             * reset the change flags of the DDO
             */
             currentDDO.resetPropertyChanged();
             // Reset last, after every setter ran, so a freshly retrieved DDO reports no changed
             // properties or data.
             currentDDO.resetDataChanged();

         }  /** end loop for each ddo in the cursor */

         if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("PRetrieveCollItemICM: Exit readCursor");
     }

     /***********************************************************************
      * Utility to check for and add subentity collections
      * if sub entities exist for this component type view.
      ************************************************************************/
      protected void addSubEntityCollIfExists(DKDDO ddo, 
                         DKComponentTypeViewDefICM compViewDef) 
         throws DKException, Exception,DKUsageError 
      {
          if (compViewDef.hasSubEntities()) { 

             dsICM.addSubEntityCollectionsToDDO(ddo,
                                                (DKComponentTypeViewDefICM)compViewDef);
          }
      }


    /************************************************************
     * Add ddo to hashtable with the component key
     * of its version id and component id.
     *
     * @param ddo representing a DDO to set to hash table. 
     ***********************************************************/

     private void addDDOToHashtable(DKDDO ddo) 
     {

         // Called only after all columns of a row, because the key uses the version and component
         // id that isSystemAttributeSetDDOPid just wrote into the pid.
         DKPidICM pid = (DKPidICM)(ddo.getPidObject());

         String compKey = formCompKey(pid.getVersionNumber(), pid.getComponentId());
         htDDOCId.put(compKey, ddo);

     } /** end addDDOToHashtable **/


      /************************************************************************
       * Takes keyvalues and sets them into the ResourceMeta object
       *
       * @param keyValues represents a vector of keyValues pairs.
       ***********************************************************************/

       private void setResourceMetaIntoDDO (Vector keyValues, DKLobICM ddo) 
               throws DKException, Exception {
            
            PResourceMetaICM rm; 

            try {

               /* set the keyValues into the ResourceMeta Object */

               rm = (PResourceMetaICM)ddo.getResourceMeta();

               // A datastore is supplied only when the resource meta has none.
               if (rm.getDatastore() == null) {
                  rm.setDatastore(ddo.getDatastore());
               }

               // Key values from this row replace any earlier ones.
               rm.setKeyValues(keyValues);

            } catch (Exception e) {
               if (logger.isEnabled_error()) logger.error(PDKLogUtil.format_msg_exception(e));
               throw e;
            }

       } /** end setResourceMetaIntoDDO **/


       /**************************************************************
        * Checks to see if this attribute is a system level RM attribute
        * and adds its key value if it is.
        *************************************************************/

        protected boolean checkAndSetSystemResourceAttribute(DKItemTypeViewDefICM ctdef, ResultSet rs, int position, String attributeName, Vector keyValues) 
               throws DKException, Exception {

           DKAttrDefICM attr = null;
           DKNVPair keyValue = null;
           boolean systemRmAttr = false;

           /* check for system RM attribute */
           int cTypeId = ctdef.getXDOClassID();

           // The symbolic name joins the attribute group name of the view's XDO classification
           // with the column name: group "G" and column "RESOURCELENGTH" give "G.RESOURCELENGTH".
           String attrGroupName = dsDefICM.retrieveXdoClassification(cTypeId).getAttrGroupName();
           String symbolicAttrName = new StringBuffer().append(attrGroupName).append(".").append(attributeName).toString();

           // The view may lack the attribute. A failed lookup is only logged, and the column falls
           // through to the later steps in readCursor.
           try {
               // try retrieving the attr in the view type ( might not be there for version )
               attr = (DKAttrDefICM) ctdef.retrieveAttr(symbolicAttrName);
            } catch (Exception e) {
               if (logger.isEnabled_error()) logger.error(PDKLogUtil.format_msg_exception(e));
               systemRmAttr = false;
            }

           if (attr != null) {
              systemRmAttr = attr.isRMAttr();
              if (systemRmAttr) {

                 /* construct an NVP based on type of value returned */
                 keyValue = setKeyValue(attr, rs, position);
                 if (keyValue != null && keyValue.getValue()!=null) {

                    /* add it to the vector */
                    keyValues.addElement(keyValue);
                 }
              }
           }

           // A true result consumes the column even when nothing was added because the value was
           // null or of an unhandled type.
           return systemRmAttr;

        } /** end checkAndSetSystemResourceAttributes **/


        /*************************************************************
         *  Sets the value for for a resouce manager key
         *
         * @param attr     represents the attribute def to get metadata from.
         * @param rs       resultset pointing at row to get data from.
         * @param position represents the column of data to access.
         *
         ************************************************************/

        private DKNVPair setKeyValue(DKAttrDefICM attr, ResultSet rs, int position) throws SQLException 
        {

           Double doubleObjectValue;
           String stringValue;
           String timeStampString;
           Timestamp timestamp;
           Short shortValue;
           Integer intValueObj;

           String name=null;
           int valueType;

           DKNVPair keyValue = null;

           /*** first get the name of attr ***/
           valueType = attr.getType();
           name = attr.getName();
           // Key names drop the group prefix, so "G.RESOURCELENGTH" becomes "RESOURCELENGTH". A
           // name without a dot stays whole, since lastIndexOf returns -1.
           name = name.substring(name.lastIndexOf(".")+1);

           // Numeric columns are read with getShort, getInt and getDouble, which give 0 for SQL
           // NULL, so numeric key values are never null. String NULLs give a null value, which the
           // caller discards.
           if (valueType == 3) {
                   shortValue = new Short(rs.getShort(position));
                   keyValue = new DKNVPair(name, shortValue);
           } else if (valueType == 4 ||
                       valueType == 4) 
           {
                intValueObj = new Integer(rs.getInt(position));
                keyValue = new DKNVPair(name, intValueObj);
           } else if (valueType == 2 ||
                valueType == 1) 
           {
                stringValue = rs.getString(position);
                keyValue = new DKNVPair(name, stringValue);
           }
           else if (valueType == 10) {

                 doubleObjectValue = new Double(rs.getDouble(position));
                 keyValue = new DKNVPair(name, doubleObjectValue);
           }
           else if (valueType == 9) {

                 // A NULL timestamp gives no key value at all. A present one is kept as its
                 // toString text.
                 timestamp = rs.getTimestamp(position);
                 if (timestamp != null) {
                     timeStampString = timestamp.toString();
                     keyValue = new DKNVPair(name, timeStampString);
                 }
           }

           // Types not handled above return null.
           return keyValue;

        } // end setKeyValue


    /*************************************************************************
     *  Checks a name to determine if it is a system attribute name and returns
     *  a boolean with true if a system attribute and sets the result set values 
     *  into the DDO for that attribute.
     * @return boolean.  true is the attribute is a system attribute and false
     *         otherwise.
     **************************************************************************/

       protected boolean isSystemAttributeSetDDOPid(String columnName, 
                             DKDDO ddo, 
                            ResultSet rs, 
                            int position) 
         throws DKUsageError, DKException, Exception {

         // Returns true for every column it consumes, and the caller then skips all further
         // handling of that column. Matching is on the upper-cased name.
         columnName = columnName.toUpperCase();
         int value;

         /*
          * parentcompid and compclusterid,  compkey, and parentcompkey
          * are not set at creation of a DDO and therefore do not need
          * to be cleared.
          */
         if (columnName.equals(SYSATTR_COMPCLUSTERID) ||
            columnName.equals(SYSATTR_PARENTCOMPID) ||
            columnName.equals(SYSATTR_COMPKEY) ||
            columnName.equals(SYSATTR_EXPIRATIONDATE) ||
            columnName.equals(SYSATTR_PARENTCOMPKEY))
         {
            // These columns are consumed without storing anything. getDDO reads PARENTCOMPID
            // directly from the row instead.
            return true;
         } else if (columnName.equals(SYSATTR_ITEMID)) {
            setItemIdInDDOPid(rs.getString(position), ddo);
            return true;
         } else if (columnName.equals(SYSATTR_VERSIONID)) {
            setVersionIdInDDOPid(rs.getInt(position),ddo );
            return true;
         } else if (columnName.equals(SYSATTR_COMPONENTID)) {
            setComponentIdInDDOPid(rs.getString(position), ddo);
            return true;
         } else if (columnName.equals(SYSATTR_SEMANTICTYPE)) {
            value = rs.getInt(position); 
            if (logger.isEnabled_debug())
               logger.debug("PRetrieveCollItemICM::isSystemAttributeSetDDOPid: SemanticType is " + value);

            setSemanticTypeInDDO(ddo, new Integer(value));
            return true;
         } else if (columnName.equals(SYSATTR_ACLCODE)){
            value = rs.getInt(position);
            if (logger.isEnabled_debug())
               logger.debug("PRetrieveCollItemICM::isSystemAttributeSetDDOPid: ACLCode is " + value);
            setACLNameInDDO(ddo, value); 
            return true;
         } else if (columnName.equals(SYSATTR_LASTCHANGEDTS)) {
            setLastChangedTSPropertyInDDO(ddo, rs.getTimestamp(position));
            return true;
         } else if (columnName.equals(SYSATTR_CREATETS)) {
            setCreateTSPropertyInDDO(ddo, rs.getTimestamp(position));
            return true;
         } else if (columnName.equals(SYSATTR_CREATEUSERID)) {
            setUserIdPropertyInDDO(ddo, rs.getString(position));
            return true;
         } else if (columnName.equals(SYSATTR_LASTCHANGEDUSERID)) {
            setLastChangedUserIdPropertyInDDO(ddo, rs.getString(position));
            return true; 
         } else if (columnName.equals(SYSATTR_CHKOUTUSERID)) {
            setChkOutUserIdPropertyInDDO(ddo, rs.getString(position));
            return true; 
         } else if (columnName.equals(SYSATTR_CHKOUTTIMESTAMP)) {
            // SYSATTR_CREATED and SYSATTR_CHKOUTTIMESTAMP are both "CREATED", so a CREATED column
            // is always stored here as the check-out timestamp. Likewise, a USERID column is taken
            // as the check-out user id.
            setChkOutTimestampPropertyInDDO(ddo, rs.getTimestamp(position));
            return true;
         }

            return false;

        }
        // end isSystemAttributeSetDDOPid

    protected String getAttributeName(String columnName)
              throws DKException,Exception,DKUsageError
    {

        DKAttrDefICM attrDef = null;

        // Any column starting with "ATTR" is treated as a dynamic one and must be at least 14
        // characters long.
        if (columnName.startsWith(ATTR)) {
            // We found a member of a dynamic struct - ATTRgggggrrrrr
            int groupId = 0;
            int groupRefId = 0;
            String attrGroupName = null;
            String attrName = null;
            String ddoAttrName= null;

            // For example, "ATTR0001200034" gives group id 12 from characters 4 to 8 and attribute
            // id 34 from characters 9 to 13, resulting in "GroupName.MemberName".
            groupId = Integer.parseInt(columnName.substring(4,9));
            groupRefId = Integer.parseInt(columnName.substring(9,14));

            // A zero group id yields the member name alone.
            if (groupId != 0)
                attrGroupName = 
                ((DKAttrGroupDefICM) dsDefICM.retrieveAttrGroup(groupId)).getName();

            if (groupRefId != 0) {
                attrDef = (DKAttrDefICM) dsDefICM.retrieveAttr(groupRefId);
                if (attrDef != null)  
                   attrName = attrDef.getAttrGroupMemberName();
            }

            if (attrGroupName != null)
                ddoAttrName = new StringBuffer().append(attrGroupName).append(".").append(attrName).toString();
            else
                ddoAttrName = attrName;

            return  ddoAttrName;
        } else
            return  columnName;
    }


    protected boolean isPart (DKItemTypeViewDefICM itemTypeView) 
    {

       if (itemTypeView.getClassification() == 3) {
            return true;
       } else {
            return false;
       }

    }



    /*  Operation:  checkAndSetRefAttrs
     *
     *  Description:  Determine if each attribute is a reference
     *                attribute and set the corresponding PID
     *                into a hashtable.  Then when all attributes
     *                are processed, use the valid PIDs to create
     *                the reference.
     *
     */

      private boolean checkAndSetRefAttrs(DKComponentTypeViewDefICM compDef, 
                       String attrName, Hashtable htReferenceAttrDDOs, 
                       ResultSet rs, int position)
      throws DKException,Exception
      {
 
         if (isReferenceAttribute(compDef, attrName)) {
            
             // The group name is the text before the first dot, so all members of one reference
             // group in a row feed the same pid. For example, "SYSREFERENCEATTRS.RTARGETITEMID"
             // and "SYSREFERENCEATTRS.RTARGETCOMPID" both go to "SYSREFERENCEATTRS". attrName must
             // therefore contain a dot.
             String refAttrGroupName = attrName.substring(0,attrName.indexOf("."));
             DKPidICM refObj;

             if (htReferenceAttrDDOs == null) {
                htReferenceAttrDDOs = new Hashtable();
                refObj = createAndInitDKPidICM();
                htReferenceAttrDDOs.put(refAttrGroupName, refObj);
             } else  {
                refObj = (DKPidICM)htReferenceAttrDDOs.get(refAttrGroupName);
                if (refObj == null) {
                   refObj = createAndInitDKPidICM();
                   htReferenceAttrDDOs.put(refAttrGroupName, refObj);
                }
             }
             // start setting the pieces in the pid
             setReferenceDDOPid(refObj, compDef, rs, position, attrName);
             return true;
         }

         return false;

     }
     // end checkAndSetRefAttrs

    /*
     * Creates the reference DDOs from the collected pids and sets
     * them into the reference attributes of the DDO.
     */
       private void setRefAttrsIntoDDO(Hashtable htReferenceDDOs, DKDDO currentDDO) 
               throws DKException,Exception {

          // Each collected group becomes one reference DDO when its pid passes validatePid, and a
          // null value otherwise. validatePid may also rewrite the pid's component type id to the
          // id of the view named by its object type.
          DKDDO ref = null;

          short dataId;

          if (htReferenceDDOs != null && !htReferenceDDOs.isEmpty()) {

               Enumeration enum3 = htReferenceDDOs.keys();
               while (enum3.hasMoreElements()) {

                  String key = (String)enum3.nextElement();
                  DKPidICM refObj = (DKPidICM)htReferenceDDOs.get(key);

                  if (refObj != null) {

                      dataId = currentDDO.dataId(key);

                      // make sure we have enough info in pid to create ref 
                      if(validatePid(refObj)) {    

                          ref = dsICM.createDDO(refObj);

                          // create the ref attribute in the currentDDO
                          if (dataId == 0)
                          {
                             // The "type" and "nullable" properties are added only when the
                             // attribute is first created. Later retrieves only replace the value.
                             dataId = currentDDO.addData(key, ref);
                             currentDDO.addDataProperty(dataId,"type", 
                                                              new Short((short) 48));
                             currentDDO.addDataProperty(dataId,"nullable", new Boolean(true));
                          }
                          else 
                          {
                             currentDDO.setData(dataId, ref);
                          }
                      } else {
                          Object noRef = null;
                          if (dataId == 0)
                          {
                              dataId = currentDDO.addData(key, noRef);
                              currentDDO.addDataProperty(dataId, 
                                                        "type", 
                                                        new Short((short) 48));
                              currentDDO.addDataProperty(dataId,"nullable", new Boolean(true));
                          }
                          else 
                          {
                              currentDDO.setData(dataId, noRef);
                          }
                      }
            }
          }
        }

    }


     protected boolean isReferenceAttribute(DKComponentTypeViewDefICM compDef, String refAttrName)
         throws DKException, DKUsageError, Exception {

           DKAttrDefICM attr = (DKAttrDefICM) compDef.retrieveAttr(refAttrName);
           // An attribute the view does not define is never a reference member.
           if (attr == null) return false;

           // These group member ids mark a column as a reference member. setReferenceDDOPid fills
           // a pid field for each of them except 120; a 120 column is consumed without setting
           // anything.
           if (attr.getGroupMemberId()==100 
               || attr.getGroupMemberId()==105
               || attr.getGroupMemberId()==115
               || attr.getGroupMemberId()==110
               || attr.getGroupMemberId()==101
               || attr.getGroupMemberId()==120) {

               return true;

           } else {
               return false;
           }

      }


      private void setReferenceDDOPid(DKPidICM refObj, DKComponentTypeViewDefICM compDef, 
               ResultSet rs, int position, String refAttrName) throws DKException,DKUsageError,Exception {

          /* 
           * set the member of the reference attribute group
           * into the reference pid.
           */

           DKAttrDefICM attr = (DKAttrDefICM) compDef.retrieveAttr(refAttrName); 
           if (attr == null) {
              if (logger.isEnabled_debug()) {
                 trcBuf.append(dsICM).append(" PRetrieveCollItemICM::setReferenceDDOPid()");
                 trcBuf.append("Attribute ").append(refAttrName).append(" does not exist");
                 logger.debug(trcBuf.toString());
                 trcBuf.setLength(0);
              }
           }

           String componentId = null;
           String itemId = null;
           String componentViewId = null;

           // Members map to pid fields as follows: 100 to item id, 105 to component id, 115 to
           // version, 110 to component type id, and 101 to object type.
           if (attr.getGroupMemberId() == 100) {

                itemId = rs.getString(position); 
                refObj.setItemId(itemId);

           } else if (attr.getGroupMemberId() == 105) {

               componentId = rs.getString(position); 
               refObj.setComponentId(componentId);

           } else if (attr.getGroupMemberId() == 115) {

               short shortValueVer = 0;
               shortValueVer = rs.getShort(position);

               String vId = null;
               // A NULL or 0 version leaves the pid version null. validatePid then rejects the
               // pid, and the reference is stored as null.
               if (rs.wasNull() || shortValueVer == 0) {
                  vId = null;
               } else {
                  vId = (new Integer((int)shortValueVer)).toString();
               }
               
               refObj.setVersionNumber(vId);

           } else if (attr.getGroupMemberId() == 110) {

               int entId = 0;
               entId = rs.getInt(position);

               if (rs.wasNull() || entId == 0) {
                  componentViewId = null;
               } else {

                   // The stored id is mapped to its item type name and then to that item type's
                   // currently active view, so the pid carries the active view id rather than the
                   // stored one. A missing name or missing active view leaves it null.
                   DKComponentTypeDefICM dkComp = (DKComponentTypeDefICM)dsDefICM.retrieveComponentType(entId);
                   if (dkComp == null) {
                      throw new DKException(new StringBuffer().append(DKMessageICM.getMessage(3854)).append(" :: ").append(DKMessage.getMessage(385)).toString(),
                             3854);

                   }
                   String dkName =  dkComp.getItemTypeName();
                   if (dkName == null || dkName.compareTo("") == 0) {
                      if (logger.isEnabled_debug()) {
                         logger.debug(new StringBuffer().append(getClass().getName()).append("::setReferenceDDOPid: No Item Type Name was returned based on Comp Type ID '").append(entId).append("'.  User probably does not have the privilege.  Null will be set as the componentViewId in the PID.").toString());
                      }
                      componentViewId = null;
                   } else {

                      // Find out current active component type view ID.
                      DKComponentTypeViewDefICM activeCompTypeView = (DKComponentTypeViewDefICM)dsDefICM.getActiveItemTypeView(dkName);
                      if (activeCompTypeView == null) {
                         if (logger.isEnabled_debug()) {
                            logger.debug(new StringBuffer().append(getClass().getName()).append("::setReferenceDDOPid: No Active Item Type View was found based on Comp Type ID '").append(entId).append("'.  User probably does not have the privilege.  Null will be set as the componentViewId in the PID.").toString());
                         }
                         componentViewId = null;
                      } else {
                         componentViewId =  (new Integer(activeCompTypeView.getComponentViewId())).toString();
                         if (logger.isEnabled_debug()) {
                            logger.debug(new StringBuffer().append(getClass().getName()).append("::setReferenceDDOPid: Item Type ID: '").append(entId).append("' -> Base Item Type Name: '").append(dkName).append("' -> Active Comp Type View Id: '").append(componentViewId).append("'.").toString());
                         }
                      }
                   }
               }
               
               refObj.setComponentTypeId(componentViewId);

           } else if (attr.getGroupMemberId() == 101) {
              
               int entId = 0;
               entId = rs.getInt(position);

               String otype = null;
               // NULL or 0 gives a null object type; anything else is resolved through
               // getObjectTypeFromEntityId.
               if (rs.wasNull() || entId == 0) {
                  otype = null;
               } else {
                  otype = getObjectTypeFromEntityId(entId);
               }
             
               refObj.setObjectType(otype);
            }

        }
        // end setReferenceDDOPid

    
     /* 
      * Creates a pid, sets the datastore and datastore type, and 
      *  returns it.  
      */
      private DKPidICM createAndInitDKPidICM() throws Exception {

          // Creates a fresh pid carrying the datastore name and type. It is used for reference
          // pids and for DDOs that have no pid yet.
          DKPidICM newPid = new DKPidICM();
          newPid.setDatastoreName(dsICM.datastoreName());
          newPid.setDatastoreType(dsICM.datastoreType());
          return newPid;
      }


      /***************************************************************************** 
       *  This method sets the value of a user attribute into the DDO based on
       *  the SQL type of the column returned.
       *****************************************************************************/

       private void readUserAttributes(ResultSetMetaData rsmd, ResultSet rs, DKComponentTypeViewDefICM compType,
              DKDDO currentDDO, String attrName, int position) throws DKUsageError, DKException, Exception {

          int valueType;

          // Dispatch is on the JDBC column type, not the attribute definition. Only the float and
          // double setters consult the definition as well.
          valueType = rsmd.getColumnType(position);

          /*****************************************************
           * Check metadata to see what the data type of the
           * attribute is
           ******************************************************/

          switch (valueType) {

            case java.sql.Types.SMALLINT:
              setShortValueInDDO(currentDDO,
                                 rs.getShort(position), rs.wasNull(),
                                 attrName, compType); 
            
                break;
            case java.sql.Types.INTEGER:
            
              setIntegerValueInDDO(currentDDO,
                                   rs.getInt(position), 
                                   rs.wasNull(),attrName, compType);
                break;
          
            // DECIMAL columns are read through getDouble; see setDecimalValueInDDO for the
            // precision this keeps.
            case java.sql.Types.DECIMAL:
             
              setDecimalValueInDDO(currentDDO,
                                   rs.getDouble(position), rs.wasNull(), 
                                   attrName, compType);
              
                break;
            
            case java.sql.Types.BIGINT:
             

              setLongValueInDDO(currentDDO,
                                rs.getLong(position), rs.wasNull(),attrName, 
                                compType);
              
                break;
            
            case java.sql.Types.FLOAT:
              setFloatValueInDDO(currentDDO, 
                                 rs.getFloat(position), rs.wasNull(),
                                 attrName, compType);
            
                break;
            
            case java.sql.Types.DOUBLE :
              setDoubleValueInDDO(currentDDO,
                                  rs.getDouble(position), rs.wasNull(),
                                  attrName, compType);
            
                break;
            
            // CHAR, VARCHAR, LONGVARCHAR and CLOB all end up as string values with data type 1. A
            // SQL NULL arrives as a null String.
            case java.sql.Types.CHAR:
             
              setCharValueInDDO(currentDDO, 
                                rs.getString(position),
                                attrName, compType);
              
                break;
              
            case java.sql.Types.VARCHAR:
             
              setVarCharValueInDDO(currentDDO, 
                                   rs.getString(position),
                                   attrName, compType);
              
                break;
              
            case java.sql.Types.LONGVARCHAR:
              
              
               setLongVarCharValueInDDO(currentDDO,
                                        rs.getString(position),
                                        attrName, compType);
              
                break;
            
            case java.sql.Types.BINARY:
            case java.sql.Types.VARBINARY:
            case java.sql.Types.LONGVARBINARY:
            case java.sql.Types.BLOB:

               /* store the binary as bytes */
               setBinaryValueInDDO(currentDDO, rs.getBytes(position),
                                    attrName,compType);
               
                break;
              
            case java.sql.Types.DATE:
              setDateValueInDDO(currentDDO,
                                rs.getDate(position), 
                                attrName, compType);

              break;

            case java.sql.Types.TIME:
              setTimeValueInDDO(currentDDO,
                                rs.getTime(position), 
                                attrName, compType);

              
                break;
              
            case java.sql.Types.TIMESTAMP:
              setTimeStampValueInDDO(currentDDO ,
                                     rs.getTimestamp(position), 
                                     attrName, compType);
                
                 break;


            case java.sql.Types.CLOB:
               setCLOBValueInDDO (currentDDO, 
                                     rs.getString(position),
                                     attrName, compType);
                

                 break;

            // Other SQL types are skipped, and no data item is added for them.
            default:
                 if (logger.isEnabled_debug()) {
                    trcBuf.append(dsICM).append(" PRetrieveCollItemICM::readUserAttributes()");
                    trcBuf.append("Attribute type ").append(valueType).append(" is invalid");
                    logger.debug(trcBuf.toString());
                    trcBuf.setLength(0);
                 }
                break;                       
          }
     }


    /*  Operation:  isSystemReferenceAttribute(attrName)
     *
     *  Description:  Test the attribute name for a system reference attribute.
     *
     */

     protected boolean isSystemReferenceAttribute(String attrName)
               throws DKException, DKUsageError, Exception {

               if (attrName.equalsIgnoreCase(SYSREFATTR_TARGETITEMID) 
                 || attrName.equalsIgnoreCase(SYSREFATTR_TARGETCOMPID)
                 || attrName.equalsIgnoreCase(SYSREFATTR_TARGETVERSIONID)
                 || attrName.equalsIgnoreCase(SYSREFATTR_TARGETCOMPTYPEID)
                 || attrName.equalsIgnoreCase(SYSREFATTR_TARGETITEMTYPEID)
                 || attrName.equalsIgnoreCase(SYSREFATTR_RRIID)) {
                  return true;
               } else {
                  return false;
               }

       }
    
        /**
         * Internal method used to obtain the component type id sequence
         * for a component view id.
         *
         * @param componentTypeIds represents the sequences returned by the Library Server.
         * @param compViewId represents the component view id to look for.
         * @return the matching sequence, or the last one if none matches.
         * @exception DKException indicates exception condition.
         */

         private CTIdRetSeq getComponentTypeIdSequenceForCompView
                 (Vector componentTypeIds,
                  long compViewId) throws DKException
         {
            // Returns the matching sequence, or the last one when none matches. It is null only
            // for an empty vector.
            CTIdRetSeq ctIdSeq = null;

            // Iterate through each sequence of retrieved cursors
            for (int i = 0; i < componentTypeIds.size(); i++) {

               // extract a sequence from vector
               ctIdSeq = (CTIdRetSeq) componentTypeIds.get(i);   

               // if this view id is the same as the passed view id
               // then return this sequence
               if (ctIdSeq.getCompTypeViewId() == compViewId) break;
            }   
           
            if (ctIdSeq == null) {
               StringBuffer traceMessage = new StringBuffer();
               traceMessage.append("The return sequence of ComponentTypes from Library Server is null");
               logger.error(traceMessage.toString());
               throw new DKException(DKMessageICM.getMessage(3854), 3854);
            } 

            return ctIdSeq;

         }
         

         /********************************************************************** 
          * Utility to call retrieveComponentTypeView on each view id and return
          * a hashtable of the component view definitions.
          **********************************************************************/
          private Hashtable createCTDefForCTIdSeq (CTIdRetSeq ctIdSeq, DKComponentTypeViewDefICM compView)
             throws DKUsageError,DKException,Exception
          {

             // htCTDef is shared and emptied on each call, so the returned table is only valid
             // until the next sequence is handled.
             Vector componentTypeIds = ctIdSeq.getComponentTypeIds();
             Integer intValue;

             /*
              * Clear the htCTDef each time the routine is called
              * with a new comptype sequence
              */
             htCTDef.clear();

             // add the one being retrieved
             htCTDef.put(new Integer(ctIdSeq.getCompTypeViewId()), compView);

             // Cycle through individual ComponentTypeIds
             // determining component definition and put them in the hashtable.
             for (int i = 0; i < componentTypeIds.size(); i++) {

                intValue = (Integer) componentTypeIds.get(i);

                DKComponentTypeViewDefICM typeViewDef = null;

                typeViewDef = (DKComponentTypeViewDefICM) 
                       dsDefICM.retrieveComponentTypeView(intValue.intValue());

                // Every id must resolve to a view definition, otherwise 3854 is thrown.
                if ( typeViewDef == null ) {
                    throw new DKException(DKMessageICM.getMessage(3854), 3854);
                }

                htCTDef.put(intValue, typeViewDef);
             }

             return htCTDef;

          }

    /****************************************************************
     *
     * Set the security token into the resource meta of the root DDO
     * with the given component id and version id.
     *****************************************************************/

    private void setResourceMetaInfo(String componentId, short versionId, 
            String token, short tokenHeiSet, short tokenPipeLevel, short tokenNumLevel)
            throws Exception
    {      
        // The root is found with the same padded key as in sortCollection. Its DDO must be a
        // DKLobICM, since the token goes into its resource meta.
        String compKey = formCompKey(Short.toString(versionId), componentId);
        DDORetrStruct ddoRetrStruct = (DDORetrStruct)htCVIdRootDDOs.get(compKey);
        DKDDO ddo = ddoRetrStruct.getDDO();
    
        if (ddo != null) {
           ((DKLobICM)ddo).getResourceMeta().setToken(token);
        }
    }

    private void extractSecurityToken(PSpParmICM spParms) throws DKUsageError,DKException,Exception {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("PRetrieveCollItemICM: Enter extractSecurityToken");
    
        // For each view id in the batch the block starts with a count, followed by that many
        // entries with a fixed field order. The outer loop count is htCVIdvDDOs.size(), which
        // equals noOfGetItemStructs.
        String componentId;
        short versionId; 
        String securityTokenClob;
        short delimCnt;
    
        short tokenHeiSet;
        short tokenPipeLevel;
        short tokenNumLevel;
    
        // for each componentView created for this operation for the view type
        for (int x = 0; x < htCVIdvDDOs.size(); x++) {
            
            // go get the number of DDOs that go with this componentViewId
            delimCnt = spParms.extractShort((short)75); 
    
            // for each DDO of this view type, extract it's pid and token info
            for (int j = 0; j < delimCnt; j++) {
                
                // The item id, and the short read after the token, are read only to step past
                // them. Every read must stay in this order.
                spParms.extractString((short)53, ITEM_ID_STRING_LENGTH); 
                componentId = spParms.extractString((short)33, COMPONENTID_LENGTH);
                versionId = spParms.extractShort((short)107);
                securityTokenClob = spParms.extractString((short)92, 
                            SECURITY_TOKEN_LENGTH);
                spParms.extractShort((short)146);
                tokenHeiSet = spParms.extractShort((short)158);
                tokenPipeLevel = spParms.extractShort((short)161);
                tokenNumLevel = spParms.extractShort((short)162);
    
                setResourceMetaInfo(componentId, versionId, securityTokenClob,
                    tokenHeiSet, tokenPipeLevel, tokenNumLevel);
            }                    
    
        }
    
    
    } /** end extractSecurityToken **/


    /**************************************************************/
    protected void setTimeStampValueInDDO(DKDDO ddo, Timestamp attrValue, 
                 String attrName,DKComponentTypeViewDefICM compDef) 
          throws DKUsageError, DKException, Exception {

          setAttributePropertiesInDDO(ddo, attrName, 
      
          attrValue,(short) 9,compDef);

    }


    protected void setDecimalValueInDDO (DKDDO ddo, double attrValue,boolean wasnull, 
                 String attrName,DKComponentTypeViewDefICM compDef) 
           throws DKUsageError, DKException, Exception  {

           Object dValue = null;

           if(!wasnull) {

             // Going through Double.toString keeps the short decimal form: 0.1 becomes BigDecimal
             // 0.1, whereas new BigDecimal(0.1) would be
             // 0.1000000000000000055511151231257827021181583404541015625. Precision is still that
             // of a double, about 15 to 17 significant digits.
             dValue = new BigDecimal(Double.toString(attrValue));
           }

           setAttributePropertiesInDDO(ddo, attrName, dValue, 
           (short) 6,compDef);
 
    }

    protected void setLongValueInDDO    (DKDDO ddo, long attrValue,boolean wasnull,
                 String attrName,DKComponentTypeViewDefICM compDef) 
          throws DKUsageError, DKException, Exception {

          Object aLong = null;

          if(!wasnull) {

             aLong = new Long(attrValue);
          }

          setAttributePropertiesInDDO(ddo, attrName, aLong,
                   (short) 4,compDef);

    }

    protected void setCLOBValueInDDO(DKDDO ddo, String attrValue, 
                 String attrName,DKComponentTypeViewDefICM compDef) 
             throws DKUsageError, DKException, Exception {

    
            setAttributePropertiesInDDO(ddo, attrName, 
            attrValue,(short) 1,compDef); 

    } 

    protected void setIntegerValueInDDO (DKDDO ddo, int attrValue, boolean wasnull,
                 String attrName,DKComponentTypeViewDefICM compDef) 
           throws DKUsageError, DKException, Exception  {
 
           Object aInt = null;
 
           if(!wasnull) {
 
             aInt = new Integer(attrValue);
           }
 
           // SEMANTICTYPE goes into the "semantic-type" and "item-type" properties rather than
           // into a data item.
           if (attrName.equalsIgnoreCase(SYSATTR_SEMANTICTYPE)) {
 
             setSemanticTypeInDDO (ddo, (Integer)aInt);
 
           } else {
    
               setAttributePropertiesInDDO(ddo, attrName, aInt,
                      (short) 4,compDef); 
           }
 
    }   

    protected void setCharValueInDDO(DKDDO ddo, String attrValue,
                 String attrName,DKComponentTypeViewDefICM compDef) 
          throws DKUsageError, DKException, Exception {
  
            setAttributePropertiesInDDO(ddo, attrName, 
            attrValue,(short) 1,compDef);

   }

    protected void setShortValueInDDO (DKDDO ddo, short attrValue, boolean wasnull, 
                     String attrName,DKComponentTypeViewDefICM compDef) 
               throws DKUsageError, DKException, Exception {

           Object sValue = null;

           if(!wasnull) {

             // A non-null VERSIONID goes into the pid instead of a data item. A NULL one is stored
             // as an attribute with a null value.
             if (attrName.equalsIgnoreCase(SYSATTR_VERSIONID)) {
                setVersionIdInDDOPid(attrValue, ddo);
             } else {

                sValue = new Short(attrValue);

                setAttributePropertiesInDDO(ddo, attrName, sValue,
                   (short) 3,compDef);
             }

           } else {

             setAttributePropertiesInDDO(ddo, attrName, sValue,
                   (short) 3,compDef);

           }
   }

    protected void setVarCharValueInDDO(DKDDO ddo, String attrValue,
                 String attrName,DKComponentTypeViewDefICM compDef) 
           throws DKUsageError, DKException, Exception {

          setAttributePropertiesInDDO(ddo, attrName,attrValue,
                   (short) 1, compDef);


    }

    protected void setLongVarCharValueInDDO(DKDDO ddo, String attrValue,
                 String attrName,DKComponentTypeViewDefICM compDef) 
           throws DKUsageError, DKException, Exception {

          setAttributePropertiesInDDO(ddo,attrName,attrValue,
                   (short) 1,compDef);
 
    }

    protected void setFloatValueInDDO(DKDDO ddo, float attrValue, boolean wasnull,
                 String attrName,DKComponentTypeViewDefICM compDef) 
           throws DKUsageError, DKException, Exception {

           Object fValue = null;

           // The attribute definition, not the SQL type, picks Float (type 5) or Double (type 10).
           // A Double made from the float keeps only float precision: 0.1f becomes
           // 0.10000000149011612. Any other definition type stores nothing, and a NULL is stored
           // with type 5. compDef must define attrName.
           DKAttrDefICM attrDef = (DKAttrDefICM)compDef.retrieveAttr(attrName); 
           if(!wasnull) {
              if (attrDef.getType() == 5) {
                  setAttributePropertiesInDDO(ddo, attrName, new Float(attrValue),
                         (short) 5,compDef);    
   
              } else if (attrDef.getType() == 10) {
   
                  setAttributePropertiesInDDO(ddo, attrName, new Double(attrValue),
                         (short) 10,compDef);    
   
              } else {
                  if (logger.isEnabled_debug()) {
                     trcBuf.append(dsICM).append(" RetrieveCollItemICM::setFloatValueInDDO()");
                     trcBuf.append("AttributeType is invalid").append(attrDef.getType());
                     logger.debug(trcBuf.toString());
                     trcBuf.setLength(0);
                  }
              }

           } else {

              setAttributePropertiesInDDO(ddo, attrName, fValue,
                   (short) 5,compDef);    
           }

    }

    protected void setDoubleValueInDDO(DKDDO ddo, double attrValue, boolean wasnull,
                 String attrName,DKComponentTypeViewDefICM compDef) 
           throws DKUsageError, DKException, Exception {

           Object dValue = null;

           DKAttrDefICM attrDef = (DKAttrDefICM)compDef.retrieveAttr(attrName); 
           // Definition type 5 narrows the value to float, so 1.23456789 becomes 1.2345679. A NULL
           // is stored with type 10.
           if(!wasnull) {

              if (attrDef.getType() == 5) {
                  setAttributePropertiesInDDO(ddo, attrName, new Float((float)attrValue),
                         (short) 5,compDef);

              } else if (attrDef.getType() == 10) {

                  setAttributePropertiesInDDO(ddo, attrName, new Double(attrValue),
                         (short) 10,compDef);

              } else {
                  if (logger.isEnabled_debug()) {
                     trcBuf.append(" RetrieveCollItemICM::setDoubleValueInDDO()");
                     trcBuf.append("AttributeType is invalid");
                     trcBuf.append(attrDef.getType());
                     logger.debug(trcBuf.toString());
                     trcBuf.setLength(0);
                  }
              }

           } else {

              setAttributePropertiesInDDO(ddo, attrName, dValue,
                   (short) 10,compDef);
           }

    }

    protected void setBinaryValueInDDO(DKDDO ddo, byte[] attrValue,
                 String attrName,DKComponentTypeViewDefICM compDef) 
          throws DKUsageError, DKException, Exception {

           setAttributePropertiesInDDO(ddo, attrName,attrValue,
                   (short) 11, compDef);

    }

    /**
	 * @param ddo
	 * @param date
	 * @param attrName
	 * @param viewComponentType
	 * 
	 */
	protected void setDateValueInDDO(DKDDO ddo, Date date,
			String attrName, DKComponentTypeViewDefICM viewComponentType)
			throws DKUsageError, DKException, Exception {
		setAttributePropertiesInDDO(ddo, attrName, date, (short) 7,
				viewComponentType);

	}

	protected void setTimeValueInDDO(DKDDO ddo, Time time,
			String attrName, DKComponentTypeViewDefICM viewComponentType)
			throws DKUsageError, DKException, Exception {
		setAttributePropertiesInDDO(ddo, attrName, time,
				(short) 8, viewComponentType);

	} 

    /**
     * This method will inspect the nullable property 
     * on the DDO for this attribute and set it if it's 
     * not there.
     */
    protected void setNullableAttrPropInDDO(DKDDO ddo,
                short dataId,
                String attrName,
                DKComponentTypeViewDefICM compDef) 
        throws DKUsageError, DKException, Exception {

          DKAttrDefICM attrDef = (DKAttrDefICM)compDef.retrieveAttr(attrName);
          if (attrDef==null) {
             if (logger.isEnabled_debug()) {
                 trcBuf.append(" RetrieveCollItemICM::setNullableAttrPropInDDO()");
                 trcBuf.append("Attribute does not exist").append(attrName);
                 logger.debug(trcBuf.toString());
                 trcBuf.setLength(0);
             }

             throw new DKException( new StringBuffer().append(DKMessageICM.getMessage(3841)).append(":  '").append(attrName).append("'").toString(),
                      3841);
          }

           // test to see if nullable property is there and if not 
           // set it.
           if (ddo.dataPropertyId(dataId, "nullable")== 0) { 
               // "nullable" is taken from the definition once; an existing property is never
               // changed.
               ddo.addDataProperty(dataId,
                                   "nullable", 
                                   new Boolean(attrDef.isNullable()));
          }

    }

    protected void setAttributePropertiesInDDO (DKDDO ddo, 
                     String attrName, 
                     Object attrValue,
                     short dataType, DKComponentTypeViewDefICM compDef) 
             throws DKUsageError, DKException, Exception {

            // The "type" property is set only when the data item is first added. Later calls
            // replace the value and keep the original type.
            short dataId = ddo.dataId(attrName);
            if (dataId == 0) { 
                dataId = ddo.addData(attrName);
                ddo.addDataProperty(dataId,
                                     "type", 
                                     new Short(dataType));
                ddo.setData(dataId,attrValue);

            } else {

                 ddo.setData(dataId, attrValue);

            }

            // Runs after the value is stored, and throws 3841 if compDef does not define attrName.
            setNullableAttrPropInDDO(ddo, dataId, attrName, compDef);

      } 


       /**
        *  Set the semantic type into the "semantic-type" property 
        *  of the ddo and update the item type property.
        */

        protected void setSemanticTypeInDDO(DKDDO ddo,Integer semanticType) 
             throws DKUsageError 
        {
    
            short dataId;
            dataId = ddo.propertyId("semantic-type");
            if (dataId == 0) {
               ddo.addProperty("semantic-type",
                                   semanticType); 
            } else {
               ddo.setProperty(dataId,semanticType);
            }
        
            // "item-type" is recomputed on every semantic type update.
            setItemTypePropertyInDDO(ddo, semanticType);
         }

       /*
        * Utility to set the value of a numeric version Id in the 
        * pid of the ddo.
        */
        protected void setVersionIdInDDOPid(int versionId, DKDDO ddo)
             throws DKException, Exception
        {

           DKPidICM pid = (DKPidICM)ddo.getPidObject();
           if (pid == null) {
               pid = createAndInitDKPidICM();
           }

           // Stored as plain decimal text without padding, so 3 becomes "3". formCompKey adds the
           // padding when building keys.
           pid.setVersionNumber(((new Integer(versionId)).toString()));
           ddo.setPidObject(pid);
        }

       /*
        * Utility to set the item id in the pid of the ddo.
        */

        protected void setItemIdInDDOPid(String itemId,
                       DKDDO ddo)
              throws DKException,Exception {

            DKPidICM pid = (DKPidICM)ddo.getPidObject();
            if (pid==null) {
                pid = createAndInitDKPidICM();
            }

            pid.setItemId(itemId);
            ddo.setPidObject(pid);

        }

          /**
           * Set the component id into the pid of the ddo.  
           */

          private void setComponentIdInDDOPid(String componentId,
                             DKDDO ddo)
                   throws DKException,Exception
          {
 
             DKPidICM pid = (DKPidICM)ddo.getPidObject();
             if (pid == null) {
                 pid = new DKPidICM(); 
                 pid.setDatastoreName(dsICM.datastoreName());
             }

             pid.setComponentId(componentId);
             ddo.setPidObject(pid);

          }

          /**
           * Set the component type id into the pid of the ddo.  
           */

          private void setComponentTypeIdInDDOPid(int componentTypeId,
                             DKDDO ddo)
                   throws DKException,Exception
          {
 
             DKPidICM pid = (DKPidICM)ddo.getPidObject();
             if (pid == null) {
                 pid = new DKPidICM(); 
                 pid.setDatastoreName(dsICM.datastoreName());
             }

             pid.setComponentTypeId(((new Integer(componentTypeId)).toString()));
             ddo.setPidObject(pid);

          }


          /** 
           * Set the object type into the ddo Pid.  If the 
           * entity id is 0,  just set null. Otherwise,
           * get the name of the active item type view based
           * on the entity ID.
           */

          private void setObjectTypeInDDOPid(int entityId, DKDDO ddo)
                  throws DKException,Exception
          {
             String objectType = null;

             if (entityId == 0) 
             { 
                 objectType = null;
             } else {
                 objectType = getObjectTypeFromEntityId(entityId); 
             }

             DKPid pid = (DKPidICM)ddo.getPidObject();
             if (pid == null) {
                 pid = new DKPidICM(); 
                 pid.setDatastoreName(dsICM.datastoreName());
             }

             pid.setObjectType(objectType);
             ddo.setPidObject(pid);

          }


         /** 
          * Convert entity id into the object type, the name of
          * the active item type view of that entity.
          */
    
        private String getObjectTypeFromEntityId(int entityId)  
             throws DKException, Exception{

             if (logger.isEnabled_trace_entry_exit())
                 logger.trace_entry_exit(new StringBuffer().append(getClass().getName()).append("::+getObjectTypeFromEntityId(").append(entityId).append(")").toString());

             String objectType = null;
             String dkName = null;
             // The id maps to an item type name and then to the name of its active view. If either
             // lookup comes back empty the result is null, which leaves the pid without an object
             // type.
             dkName = dsDefICM.getEntityNameById(entityId);
             if (dkName == null) {
                if (logger.isEnabled_debug()) {
                   logger.debug(new StringBuffer().append(getClass().getName()).append("::getObjectTypeFromEntityId: No Item Type Name was returned based on Item Type ID '").append(entityId).append("'.  User probably does not have the privilege.  Null will be set as the componentViewId in the PID.").toString());
                }
                objectType = null;
             } else {

               // Find out current active item type view.
               dkAbstractEntityDef activeItemTypeView = dsDefICM.getActiveItemTypeView(dkName);
               if (activeItemTypeView == null) {
                  if (logger.isEnabled_debug()) {
                     logger.debug(new StringBuffer().append(getClass().getName()).append("::getObjectTypeFromEntityId: No Active Item Type View was found based on Comp Type ID '").append(entityId).append("'.  User probably does not have the privilege.  Null will be set as the componentViewId in the PID.").toString());
                  }
                  objectType = null;
               } else {
                  objectType =  (activeItemTypeView).getName();
                  if (logger.isEnabled_debug()) {
                     logger.debug(new StringBuffer().append(getClass().getName()).append("::getObjectTypeFromEntityId: Item Type ID: '").append(entityId).append("' -> Base Item Type Name: '").append(dkName).append("' -> Active Item Type View Name: '").append(objectType).append("'.").toString());
                  }
               }
            }

            if (logger.isEnabled_trace_entry_exit()) {
                if (objectType == null)
                    logger.trace_entry_exit(new StringBuffer().append(getClass().getName()).append("::-getObjectTypeFromEntityId(").append(entityId).append(") return(null)").toString());
                else
                    logger.trace_entry_exit(new StringBuffer().append(getClass().getName()).append("::-getObjectTypeFromEntityId(").append(entityId).append(") return(").append(objectType).append(")").toString());
            }
            return objectType;

           }



      /*
       * Sets the "item-type" property from the semantic type;
       * types other than 1 and 2 are set as 4.
       */
      private void setItemTypePropertyInDDO(DKDDO ddo, Integer semanticType) 
               throws DKUsageError {


                short dataId;

                dataId = ddo.propertyId("item-type");

                // Only 1 and 2 pass through; anything else becomes 4, so semantic type 7 gives
                // item-type 4. The result is stored as a Short.
                if ( semanticType.intValue() != 1
                        && semanticType.intValue() != 2) 
                {
                   semanticType = new Integer(4);
                }

                // set the short
                if (dataId == 0) {
                   ddo.addProperty("item-type", 
                           new Short(semanticType.shortValue()));
                } else {
                   ddo.setProperty(dataId,new Short(semanticType.shortValue()));
                }

      }

/*======================================================*/
   static Class class$(String a) {
    // A missing class becomes a NoClassDefFoundError with the same message, so callers see an
    // Error instead of a checked exception.
    Class clazz;
    try {
      clazz = Class.forName(a);
    } catch (ClassNotFoundException x) {
      NoClassDefFoundError err;
      err = new NoClassDefFoundError(x.getMessage());
      throw err;
    }
    return clazz;
  }

/*======================================================*/
public class DDORetrStruct {

  /**
   * Pairs an input root DDO with whether a row came back for it (or, under option 16, a child of
   * it). It starts out not retrieved.
   */
  private DKDDO _DDO = null;
  private boolean _retr = false;
  
  public DDORetrStruct(DKDDO ddo){
    _DDO = ddo;
  }

  public DDORetrStruct(DKDDO ddo, boolean retr){
    _DDO = ddo;
    _retr = retr;
  }

  public DKDDO getDDO() { return _DDO; }
  public boolean isRetrieved() {  return _retr;  }
  public void setRetrieved(boolean retr) { _retr = retr; }
}
/*======================================================*/
private class CTIdRetSeq {

    int itemTypeId; 
    int compTypeViewId;
    short noOfLevels;

    /**
     * Ids are kept in the order read; extractValuesFromCursors reads one cursor per id in this
     * order.
     */
    Vector componentTypeIds = new Vector();
    Hashtable htCTIdsWithLevel = new Hashtable();

   public CTIdRetSeq(PSpParmICM spParms, short icmStruct) throws DKException {

      // icmStruct is the retrieve level from options, passed in by extractComponentTypeIdSequence,
      // and it selects how the sequence is read. Only levels 1 to 4 read anything. Any other level
      // leaves the sequence empty with view id 0.
      int noOfCompTypeIds;

      if (icmStruct == 3) {
         itemTypeId     = spParms.extractInt((short)126);
         noOfLevels     = spParms.extractShort((short)116);

         // for each level in the item tree
         for (int i = 0; i < noOfLevels; i++) {
            // Level 3 reads a level count, then for each level a count and that many ids, tagging
            // each id with its level index. For example, 2 levels with counts 1 and 2 and ids 10,
            // then 20 and 30, give {10:0, 20:1, 30:1} and view id 10.
            noOfCompTypeIds = spParms.extractShort((short)71); 

            // for each of the number of component types at this level
            for (int j = 0; j < noOfCompTypeIds; j++) {  
               Integer intValue = spParms.extractInt((short)38);

               // save this componentType view id
               if ((i == 0) && (j == 0)) {
                  // The first id read becomes compTypeViewId, which
                  // getComponentTypeIdSequenceForCompView matches against.
                  compTypeViewId = intValue.intValue();
               }

               componentTypeIds.add(intValue);
               // An id listed at two levels keeps the later level, because put replaces the
               // earlier entry, while componentTypeIds holds it twice.
               htCTIdsWithLevel.put(intValue, new Integer(i));
            }
         }
      } else if ((icmStruct == 4)
            || (icmStruct == 1)
            || (icmStruct == 2)) { 

         // Levels 1, 2 and 4 read a single flat id list. Level 1 tags every id 0. Level 4 tags the
         // first id 0 and the rest 1, so ids 10, 20, 30 give {10:0, 20:1, 30:1}. Level 2 tags
         // every id 1, the first one included.
         noOfLevels = 1;

         if (icmStruct == 4) 
            noOfLevels = 2;
         /* extract the itemtype id that was passed in */
         itemTypeId     = spParms.extractInt((short)126);
 
         /* 
          *    The first one is the root type at level 0 and
          *    its view id is the one that was passed to the server.
          */   
          int i = 0;

          noOfCompTypeIds     = spParms.extractShort((short)71);
          for (int j = 0; j < noOfCompTypeIds; j++) {
              Integer intValue = spParms.extractInt((short)38);

              // save this componentType view id
              if (i == 0 && j == 0) {
                  compTypeViewId = intValue.intValue();
              }

              // with two levels, the following ones are children
              if (icmStruct == 4 && j > 0) {
                  i = 1;
              }

              componentTypeIds.add(intValue);

              if (icmStruct == 2) {
                  htCTIdsWithLevel.put(intValue, new Integer(i+1));
              } else { 
                  htCTIdsWithLevel.put(intValue, new Integer(i));
              }
          }

       } 
    } 

    /**  ACCESSOR METHODS */
    public int getItemTypeId() { return itemTypeId; };
    public int getCompTypeViewId() { return compTypeViewId; };
    public short getNumOfLevels() { return noOfLevels; };
    public Vector getComponentTypeIds() { return componentTypeIds; };
    public Hashtable getComponentTypeIdsWithLevel() { return htCTIdsWithLevel; };

}}
