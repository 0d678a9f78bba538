/*
 * Checks the RM database's RMOBJECTS table against the items that LS reports and writes each kind
 * of mismatch to its own XML report. Either main or an RMProcess-built instance drives validateLS.
 * That method connects to both databases, builds a cache, and calls callStoredLS to refill the
 * RMLSITEMS work table from the ICMLISTUPDITEMS stored procedure. It then calls compareParts,
 * which runs five SQL comparisons over RMLSITEMS and RMOBJECTS. The steps share the connection,
 * statement and result-set fields, so they must run in that order on one instance, and the first
 * step to return -1 stops the later steps.
 */
package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.PSpParmICM;
import com.ibm.mm.icmrm.RMAsset;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.TimestampConvert;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;

import org.apache.log4j.Category;
import org.apache.log4j.xml.DOMConfigurator;

/**
 *
 * RMLSValidator - Class to validate RMLSItems against RMObjects.
 *
 */

public class RMLSValidator extends RMAsset implements ICMRMConstant
{
   // Class processing members
   RMProcess    		process  = null;
   /**
    * True only for the command-line constructor; when set, errors and help text are printed to
    * standard output as well as logged.
    */
   private boolean 		     console  = true;

   // DB membe variables
   private Connection         m_conLS  = null;
   /**
    * Both connections stay null until connect runs, which is how disconnect tells which ones to
    * close; m_conRM holds RMLSITEMS and RMOBJECTS, and m_conLS is where the stored procedure runs.
    */
   private Connection         m_conRM  = null;
   /**
    * Result sets and the procedure statement are fields so that cleanupLS and the error path of
    * compareParts can close whatever was open when an SQLException occurred.
    */
   private ResultSet          rs_LS    = null;
   private ResultSet          rs_RM    = null;
   private CallableStatement  stmt_LS  = null;

   // Other class member variables
   private RMValParam         parms    = null;
   /**
    * Created in compareParts and reused for all five reports, each report opened and closed in
    * turn.
    */
   private RMValXML           RMXML    = null;
   /**
    * Built in validateLS from m_conRM; it supplies the server host and path for report headers and
    * turns the string in LS column 9 into the collection id stored in ITM_RMCOLLID.
    */
   private RMValCache         RMCache  = null;

   // Static data
   private static final ICMRMCategory
        log = (ICMRMCategory) ICMRMCategory
        .getInstance(
        (com.ibm.mm.icmrm.process.RMVolValidator.class)
        .getName());
   /**
    * Static and reassigned by each constructor, so every instance uses the resources of the most
    * recently constructed one.
    */
   public static RMResources logResources = null;
   static final String copyright =
"Licensed Materials-Property of Acme \n" +
"Acme Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
"(c ) Copyright Acme 1994, 2002. All Rights Reserved. \n" +
"US Government Users Restricted Rights - \n" +
"Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
"Contract with Acme\n";

   /**
    * RMLSValidator Cmd Line CTOR
    * This allows class to be called from the command line
    * @param args String array of command line arguments
    */
   RMLSValidator(String args[])
   {
      console = true;
      // The logging configuration is read from two directories above the working directory, with
      // the path built from the platform separator; on Unix the path is
      // ../../icmrm_validator_logging.xml.
      String p = System.getProperty("file.separator");
      DOMConfigurator.configure(
          ".."+p+".."+p+"icmrm_validator_logging.xml");

      // Configure string and message resources.
      logResources = new RMResources();
      // The string bundle (static, read by compareParts for XML record names) and the message
      // bundle are both fixed to US English, whatever the JVM locale.
      RMResources.setStringBundle(new Locale("en", "US"));
      logResources.setMessageBundle(new Locale("en", "US"));

      // Parse parameters/options passed on command line.
      parms    = new RMValParam(args, log, RMLSValidator.logResources);
      log.trace("RMLSValidator entered from commandline with args " +
          parms.getCmdLine());

      // This constructor creates its own DB manager; no connection is made until validateLS calls
      // connect.
      dbManager     = new ICMRMDBManager();
   }

   /**
    * RMLSValidator Instance CTOR
    * This allows class to be called by an RMProcess instance.
    * @param RMProc RMProcess instance object
    * @param DB ICMRMDBManager instance object
    */
   RMLSValidator(RMProcess RMProc, ICMRMDBManager DB)
   {
      console    = false;
      process    = RMProc;
      dbManager  = DB;
      logResources = new RMResources();
      // Parameters are read through the supplied DB manager rather than from command-line
      // arguments.
      parms      = new RMValParam(dbManager, log, logResources);
   }

   /**
    * validateLS - Populate RMLSItems and compare it against RMObjects.
    */
   private int validateLS()
   {
      log.trace("Entered validateLS");
      int   rc = 0;

      // A null parameter object or a help request prints usage and returns -1 without connecting;
      // disconnect still runs but finds both connections null.
      if ((parms != null) && (!parms.getHelp()))
      {
         // The cache is built only after both connections exist, because it reads through m_conRM;
         // each later step runs only if the one before it returned 0.
         if (((rc = connect()) == 0) &&
             ((RMCache = new RMValCache(m_conRM, log, logResources)) != null ))
         {
            if ((rc = callStoredLS()) == 0)
            {
               rc = compareParts();
            }
         }
      }
      else
      {
         // Display help screen and exit.
         printHelp();
         rc = -1;
      }

      // Runs on every path, so connections opened by a partly failed connect are still released.
      disconnect();
      return rc;
   }

   /**
    * connect - connect to the RM and LS databases and log onto the library.
    *
    * @param none
    * @return int return code
    */
   private int connect()
   {
     log.trace("Entered connect");
     try
     {
        // Connect to RM and LS databases.
        m_conRM = dbManager.connectRM();
        // Both connections and the library logon are attempted before the null check, so a null
        // connection is reported only after logonToLibrary has run.
        m_conLS = dbManager.connectLS();

        // Logon to the library as configured in system.
        dbManager.logonToLibrary();

        // A null connection counts as failure, and any exception from the connect or logon calls
        // is also turned into -1 instead of being propagated.
        if ((m_conRM == null) || (m_conLS == null))
        {
           // unable to connect to database.
           String sError = RMMsgUtil.getMsg (logResources,
                "DATABASE_CONNECT_FAIL", "");
           ((Category)log).error( sError);
           if (console)
              System.out.println(sError);
           return -1;
        }
        return 0;
     } // End try
     catch(Exception e)
     {
        // unable to connect to database.
        String sError = RMMsgUtil.getMsg (logResources,
             "DATABASE_CONNECT_FAIL", "");
        ((Category)log).error( sError);
        ((Category)log).error(e);
        if (console)
        {
           System.out.println(sError);
           System.out.println(e);
        }
        return -1;
     } // End catch(Exception)
   } // End connect

   /**
    * disconnect - disconnect from the RM and LS databases.
    *
    * @param none
    * @return int return code
    */
   private int disconnect()
   {
      log.trace("Entered disconnect");
      // Disconnect from RM and LS databases.
      if (dbManager != null)
      {
         // Each disconnect call is made only for a connection that was opened, so this method can
         // run after a failed or skipped connect.
         if (m_conRM != null)
            dbManager.disconnect();
         if (m_conLS != null)
            dbManager.disconnectLS();
      }

      // Always returns 0; validateLS ignores the result.
      return 0;
   } // End disconnect

   /**
    * printHelp - print command line options.
    *
    * @param none
    * @return none
    */
   private void printHelp( )
   {
      // Usage goes to the console only for command-line runs but is always logged at info level.
      if (console)
         System.out.println( RMMsgUtil.getMsg (logResources,
            "RMLSVALID_USAGE",
            ""));

      ((Category)log).info( RMMsgUtil.getMsg (logResources,
           "RMLSVALID_USAGE",
           ""));
   } // End printHelp()

   /**
    * Writes five XML reports over the freshly filled RMLSITEMS table: LS items with no RM object,
    * RM objects with no LS item (optionally limited by update date), size mismatches, collection
    * mismatches and date mismatches. Each report is opened, filled with one record per row,
    * closed, and its row count logged before the next query reuses rs_RM. Returns 0, or -1 on the
    * first SQLException after closing the open statements, which skips the remaining checks.
    */
   private int compareParts()
   {
      log.trace("Entered compareParts");
      int   rc          = 0;
      String tempSQL     = "";
      // Record element names come from the static string bundle; the first one is shared by the
      // three checks that write both RM and LS data.
      String RMLSXML     = ((String) RMResources.getString("XML_RMLS")).trim();
      String RMOrphanXML = ((String) RMResources.getString("XML_RMORPHAN")).trim();
      String RMNotFndXML = ((String) RMResources.getString("XML_RMNOTFND")).trim();
      String XMLTAG      = "XML_ICMRMLSVAL";
      String OrphanType  = "VAL_ORPHAN";
      String NotInRMType = "VAL_NOTINRM";
      String CollIDType  = "VAL_COLLECTION";
      String SizeType    = "VAL_LSSIZEMISMATCH";
      String DateType    = "VAL_DATE";
      // Reset before each check, so every logged count covers only that check.
      int    NbrFnd      = 0;
      Statement stmt = null;
      PreparedStatement orphanStmt = null;

      try
      {
         // Initialize DB and Statement object.
         stmt = m_conRM.createStatement();
         RMXML  = new RMValXML(log, logResources, RMCache);

         // Check for LS item records that aren't in RM.
         log.trace("Checking RMNotFound in compareParts");
         // Selects items in RMLSITEMS whose item id has no row in RMOBJECTS; only LS columns are
         // written for these.
         tempSQL = "select itm_itemid, itm_version, itm_rmcollid, itm_size, " +
            "itm_createdate, itm_changedate, itm_updateid, itm_extobjectname " +
            "from rmlsitems where itm_itemid not in (select obj_itemid from rmobjects)";

         rs_RM = stmt.executeQuery(tempSQL);
         // The report is opened even when the query returns no rows.
         RMXML.open(parms.getOutputPath(), XMLTAG, NotInRMType,
             parms.getCmdLine(), RMCache.getServerHost(), RMCache.getServerPath() );
         while(rs_RM.next())
         {
            NbrFnd++;
            RMXML.openRecord(RMNotFndXML);
            // LS values are passed in select order: item id, version, collection id, size, create
            // and change timestamps, update id, external object name.
            RMXML.addLSData(
               rs_RM.getString(1),
               rs_RM.getInt(2),
               rs_RM.getInt(3),
               rs_RM.getLong(4),
               rs_RM.getTimestamp(5),
               rs_RM.getTimestamp(6),
               rs_RM.getString(7),
               rs_RM.getString(8));
            RMXML.closeRecord();
         }
         RMXML.close();
         rs_RM.close();

         String tmp1 = RMMsgUtil.getMsg (logResources,
              "VAL_NOTINRM_CNT",
              Integer.toString(NbrFnd));
         ((Category)log).info( tmp1 );

         // Check for Orphan Resource records.
         NbrFnd = 0;
         log.trace("Checking Orphans in compareParts");

         // Check for orphan records in RESOURCE
         tempSQL = "select obj_libraryid, obj_itemid, obj_version, obj_collectionid, " +
         "obj_volumeid, obj_size, obj_createdate, obj_updatedate, obj_objectname, " +
         "obj_orgfilename, obj_filename, obj_mimetype " +
         "from rmobjects where obj_itemid not in (select itm_itemid from rmlsitems)";

         // Optional date bounds narrow orphans by RM update date; with both bounds set the filter
         // is begin < obj_updatedate < end, both exclusive, and with neither bound every orphan is
         // listed.
         if (parms.getBeginDate() != null)
            tempSQL += " and obj_updatedate > ?";
         if (parms.getEndDate() != null)
            tempSQL += " and obj_updatedate < ?";

         // Date limits are bound as parameters.
         orphanStmt = m_conRM.prepareStatement(tempSQL);
         // Placeholders are numbered in the order their clauses were appended, so with only an end
         // date, the end date binds to parameter 1.
         int iParm = 1;
         if (parms.getBeginDate() != null)
            orphanStmt.setString(iParm++, String.valueOf(parms.getBeginDate()));
         if (parms.getEndDate() != null)
            orphanStmt.setString(iParm++, String.valueOf(parms.getEndDate()));

         rs_RM = orphanStmt.executeQuery();
         RMXML.open(parms.getOutputPath(), XMLTAG, OrphanType,
             parms.getCmdLine(), RMCache.getServerHost(), RMCache.getServerPath() );
         while(rs_RM.next())
         {
            NbrFnd++;
            RMXML.openRecord(RMOrphanXML);
            RMXML.addRMData(
            rs_RM.getInt(1),
            rs_RM.getString(2),
            rs_RM.getShort(3),
            rs_RM.getInt(4),
            rs_RM.getInt(5),
            rs_RM.getLong(6),
            rs_RM.getTimestamp(7),
            rs_RM.getTimestamp(8),
            rs_RM.getString(9),
            rs_RM.getString(10),
            rs_RM.getString(11),
            rs_RM.getString(12));
            RMXML.closeRecord();
         }
         RMXML.close();
         rs_RM.close();
         // Only the orphan statement is closed here; the shared stmt stays open for the remaining
         // checks.
         orphanStmt.close();

         tmp1 = RMMsgUtil.getMsg (logResources,
              "VAL_ORPHAN_CNT",
              Integer.toString(NbrFnd));
         ((Category)log).info( tmp1 );


         // Check for size mismatch
         NbrFnd = 0;
         log.trace("Checking size mismatch in compareParts");

         // Joins items to objects by item id and reports pairs whose sizes differ; each row holds
         // the twelve RM columns followed by the eight LS columns, so LS data starts at index 13.
         tempSQL =  "select obj_libraryid, obj_itemid, obj_version, obj_collectionid, " +
            "obj_volumeid, obj_size, obj_createdate, obj_updatedate, obj_objectname, " +
            "obj_orgfilename, obj_filename, obj_mimetype, itm_itemid, itm_version, " +
            "itm_rmcollid, itm_size, itm_createdate, itm_changedate, itm_updateid, " +
            "itm_extobjectname from rmlsitems, rmobjects " +
            "where itm_itemid = obj_itemid and obj_size <> itm_size";
         rs_RM = stmt.executeQuery(tempSQL);
         RMXML.open(parms.getOutputPath(), XMLTAG,
             SizeType, parms.getCmdLine(), RMCache.getServerHost(),
             RMCache.getServerPath() );
         while(rs_RM.next())
         {
            NbrFnd++;
            RMXML.openRecord(RMLSXML);
            RMXML.addRMData(
            rs_RM.getInt(1),
            rs_RM.getString(2),
            rs_RM.getShort(3),
            rs_RM.getInt(4),
            rs_RM.getInt(5),
            rs_RM.getLong(6),
            rs_RM.getTimestamp(7),
            rs_RM.getTimestamp(8),
            rs_RM.getString(9),
            rs_RM.getString(10),
            rs_RM.getString(11),
            rs_RM.getString(12));
            RMXML.addLSData(
               rs_RM.getString(13),
               rs_RM.getInt(14),
               rs_RM.getInt(15),
               rs_RM.getLong(16),
               rs_RM.getTimestamp(17),
               rs_RM.getTimestamp(18),
               rs_RM.getString(19),
               rs_RM.getString(20));
            RMXML.closeRecord();
         }
         RMXML.close();
         rs_RM.close();

         tmp1 = RMMsgUtil.getMsg (logResources,
              "VAL_SIZE_CNT",
              Integer.toString(NbrFnd));
         ((Category)log).info( tmp1 );

         // Check for collection mismatch
         NbrFnd = 0;
         log.trace("Checking collection mismatch in compareParts");

         // Same join and column layout, flagging pairs whose RM collection id differs from the id
         // the cache produced for the LS item; a pair that differs in both size and collection
         // appears in both reports.
         tempSQL =  "select obj_libraryid, obj_itemid, obj_version, obj_collectionid, " +
            "obj_volumeid, obj_size, obj_createdate, obj_updatedate, obj_objectname, " +
            "obj_orgfilename, obj_filename, obj_mimetype, itm_itemid, itm_version, " +
            "itm_rmcollid, itm_size, itm_createdate, itm_changedate, itm_updateid, " +
            "itm_extobjectname from rmlsitems, rmobjects " +
            "where itm_itemid = obj_itemid and obj_collectionid <> itm_rmcollid";
         rs_RM = stmt.executeQuery(tempSQL);
         RMXML.open(parms.getOutputPath(), XMLTAG,
             CollIDType, parms.getCmdLine(), RMCache.getServerHost(),
             RMCache.getServerPath() );
         while(rs_RM.next())
         {
            NbrFnd++;
            RMXML.openRecord(RMLSXML);
            RMXML.addRMData(
            rs_RM.getInt(1),
            rs_RM.getString(2),
            rs_RM.getShort(3),
            rs_RM.getInt(4),
            rs_RM.getInt(5),
            rs_RM.getLong(6),
            rs_RM.getTimestamp(7),
            rs_RM.getTimestamp(8),
            rs_RM.getString(9),
            rs_RM.getString(10),
            rs_RM.getString(11),
            rs_RM.getString(12));
            RMXML.addLSData(
               rs_RM.getString(13),
               rs_RM.getInt(14),
               rs_RM.getInt(15),
               rs_RM.getLong(16),
               rs_RM.getTimestamp(17),
               rs_RM.getTimestamp(18),
               rs_RM.getString(19),
               rs_RM.getString(20));
            RMXML.closeRecord();
         }
         RMXML.close();
         rs_RM.close();

         tmp1 = RMMsgUtil.getMsg (logResources,
              "VAL_COLLECTION_CNT",
              Integer.toString(NbrFnd));
         ((Category)log).info( tmp1 );


         // Check for date mismatch
         NbrFnd = 0;
         log.trace("Checking date mismatch in compareParts");

         // Only pairs that already match on size and collection are checked for dates, so a pair
         // appears here only if it was absent from the two previous reports. For example, a pair
         // with equal sizes and collections whose change date differs from its update date appears
         // only in this report.
         tempSQL =  "select obj_libraryid, obj_itemid, obj_version, obj_collectionid, " +
            "obj_volumeid, obj_size, obj_createdate, obj_updatedate, obj_objectname, " +
            "obj_orgfilename, obj_filename, obj_mimetype, itm_itemid, itm_version, " +
            "itm_rmcollid, itm_size, itm_createdate, itm_changedate, itm_updateid, " +
            "itm_extobjectname from rmlsitems, rmobjects " +
            "where itm_itemid = obj_itemid and obj_size = itm_size " +
            "and obj_collectionid = itm_rmcollid and itm_changedate <> obj_updatedate";
         rs_RM = stmt.executeQuery(tempSQL);
         RMXML.open(parms.getOutputPath(), XMLTAG,
             DateType, parms.getCmdLine(), RMCache.getServerHost(),
             RMCache.getServerPath() );
         while(rs_RM.next())
         {
            NbrFnd++;
            RMXML.openRecord(RMLSXML);
            RMXML.addRMData(
            rs_RM.getInt(1),
            rs_RM.getString(2),
            rs_RM.getShort(3),
            rs_RM.getInt(4),
            rs_RM.getInt(5),
            rs_RM.getLong(6),
            rs_RM.getTimestamp(7),
            rs_RM.getTimestamp(8),
            rs_RM.getString(9),
            rs_RM.getString(10),
            rs_RM.getString(11),
            rs_RM.getString(12));
            RMXML.addLSData(
               rs_RM.getString(13),
               rs_RM.getInt(14),
               rs_RM.getInt(15),
               rs_RM.getLong(16),
               rs_RM.getTimestamp(17),
               rs_RM.getTimestamp(18),
               rs_RM.getString(19),
               rs_RM.getString(20));
            RMXML.closeRecord();
         }
         RMXML.close();
         rs_RM.close();

         tmp1 = RMMsgUtil.getMsg (logResources,
               "VAL_DATE_CNT",
               Integer.toString(NbrFnd));
         ((Category)log).info( tmp1 );


         // Close statement
         stmt.close();
      }
      catch (SQLException e)
      {
         // log and display the error, return error return code.
         String tmp1 = RMMsgUtil.getMsg (logResources,
              "VAL_COMPPART_ERR", "");

         ((Category)log).error(tmp1 );
         ((Category)log).error(e);
         if (console)
         {
            System.out.println(tmp1);
            System.out.println(e);
         }
         // The result set and the orphan statement are closed first, then the shared statement;
         // errors from closing are ignored so that the original failure is the one reported.
         closeQuietly(orphanStmt, rs_RM);
         closeQuietly(stmt, null);
         return -1;
      }

      // rc stays 0 on the success path.
      return rc;
   }

   /**
    * callStoredLS - Call stored procedure ICMLISTUPDITEMS and populate RMLSItems.
    *
    * @return int return code
    */
   private int callStoredLS()
   {
      log.trace("Entered callStoredLS");
      int            iCompType        = 0;
      // The call has thirteen placeholders; this method sets only slots 5, 7, 8, 10, 11, 12 and 13
      // directly.
      String         spLS             = "Call ICMLISTUPDITEMS(?,?,?,?,?,?,?,?,?,?,?,?,?)";
      // Item rows come from the stored procedure's result sets; ITM_RMCOLLID is filled through the
      // cache, and both timestamps are stored as local-time strings.
      String         insertSQL        = "insert into RMLSITEMS (ITM_ITEMID, ITM_VERSION, " +
               "ITM_CREATEDATE, ITM_CHANGEDATE, ITM_SIZE, ITM_RMCOLLID, ITM_UPDATEID, " +
               "ITM_EXTOBJECTNAME) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
      CallableStatement instRMLSITEMS    = null;
      PSpParmICM     clParmLS         = null;
      boolean        beforeAC         = false;

      try
      {
         // prepare Statement to insert RMLSItems
         instRMLSITEMS = m_conRM.prepareCall(insertSQL);
         // The work table holds this run's items only, not those of an earlier run.
         Statement delStmt = m_conRM.createStatement();
         // Runs before auto-commit is turned off, so if auto-commit is on, the delete commits at
         // once and remains even if later inserts fail.
         delStmt.executeUpdate("delete from RMLSITEMS");
         delStmt.close();

         // Turn auto commit off, because of multiple inserts.
         beforeAC = m_conRM.getAutoCommit();
         if (beforeAC)
            m_conRM.setAutoCommit(false);

         // Setup statement Exception Object
         stmt_LS = m_conLS.prepareCall(spLS);
         // Wraps the procedure call so that its return codes can be read after each execute.
         clParmLS = new PSpParmICM(stmt_LS, false); // use interface for IN(used) and OUT parms

         // Interface parms (used slots)
         stmt_LS.setShort(5, (short) 2);
         stmt_LS.setString(7, dbManager.getUserInfo() );
         stmt_LS.setString(8, dbManager.getUserToken() );
         stmt_LS.setString(10, dbManager.RMServerName );

         // Command parms (used slots): begin date, end date, component type
         if (parms.getBeginDate() != null)
            stmt_LS.setString(11, TimestampConvert.toGMT(parms.getBeginDate()) );
         else
            stmt_LS.setString(11, null );
         if (parms.getEndDate() != null)
            stmt_LS.setString(12, TimestampConvert.toGMT(parms.getEndDate()));
         else
            stmt_LS.setString(12, null );
         // Slot 13 is in/out: it starts at component type 0 and is registered as an integer
         // output.
         stmt_LS.setInt(13, iCompType);
         stmt_LS.registerOutParameter(13,java.sql.Types.INTEGER);

         // Call ICMLISTUPDITEMS while returning more rows.
         boolean bMoreRS = false;
         // bMoreRS becomes true when the work is done. The loop repeats while each call returns a
         // result set, feeding the component type returned in slot 13 back in as the next call's
         // input. For example, a first call sent 0 that returns rows and type T is followed by a
         // call sent T, and so on until a call returns no result set.
         while(!bMoreRS)
         {
            log.trace("call to ICMLISTUPDITEMS for CompType > " + iCompType);
            stmt_LS.execute();

            // Load returned values into PSPParmICM Object
            clParmLS.setReturnCodes();

            log.trace("ICMLISTUPDITEMS rc=" +
                Integer.toString(clParmLS.returnCode()));

            // check ICMLISTUPDITEMS call was successful
            if (clParmLS.returnCode() == 0)
            {
               log.trace("ICMLISTUPDITEMS called successfully");

               // last component type processed is returned in the in/out parm
               iCompType = stmt_LS.getInt(13);
               stmt_LS.setInt(13, iCompType);
               rs_LS = stmt_LS.getResultSet();

               // If a result set was returned, insert LSItems values into table.
               if (rs_LS != null)
               {
                  log.trace("LastCompType returned by SP = " + iCompType);
                  log.trace("Populating RMLSItems for CompType " + iCompType);
                  while(rs_LS.next())
                  {
                     instRMLSITEMS.setString(1, rs_LS.getString(1));
                     instRMLSITEMS.setShort(2, rs_LS.getShort(2));
                     instRMLSITEMS.setString(3, TimestampConvert.toLocal(rs_LS.getTimestamp(3)));
                     instRMLSITEMS.setString(4, TimestampConvert.toLocal(rs_LS.getTimestamp(4)));
                     instRMLSITEMS.setLong(5, rs_LS.getLong(6));
                     // Source columns do not follow the insert order: LS column 6 is the size,
                     // column 5 the update id, column 7 the external object name, and column 9 the
                     // string passed to the cache.
                     instRMLSITEMS.setInt(6, RMCache.getCollectionID(rs_LS.getString(9)));
                     instRMLSITEMS.setString(7, rs_LS.getString(5));
                     instRMLSITEMS.setString(8, rs_LS.getString(7));
                     instRMLSITEMS.executeUpdate();
                  }
                  rs_LS.close();
                  // Committing after each result set means a later failure leaves the earlier
                  // committed batches in the table.
                  m_conRM.commit();
                  log.trace("Populated RMLSItems for CompType " + iCompType);
               }
               else // no result set returned.
               {
                  bMoreRS = true;
                  log.trace("No Result Set returned for CompType > " + iCompType);
                  log.trace("Done with result sets!");
               }
            }
            else
            {
               // Stored procedure failed; stop instead of calling it again.
               String tmp1 = RMMsgUtil.getMsg (logResources,
                    "VAL_CALLLS_ERR", "");
               ((Category)log).error(tmp1 + " rc=" + clParmLS.returnCode());
               if (console)
                  System.out.println(tmp1);
               // A nonzero procedure return code closes the statements, restores auto-commit and
               // returns -1, so validateLS never runs compareParts on this table.
               cleanupLS(instRMLSITEMS, beforeAC);
               return -1;
            }
         } // end while for more result sets

         // On the normal exit the statements are closed, and auto-commit is restored only if it
         // was on at the start.
         stmt_LS.close();
         instRMLSITEMS.close();
         if (beforeAC)
            m_conRM.setAutoCommit(true);

         return 0;
      }
      catch (SQLException e)
      {
         String tmp1 = RMMsgUtil.getMsg (logResources,
              "VAL_CALLLS_ERR", "");

         ((Category)log).error(tmp1);
         ((Category)log).error(e);
         if (console)
         {
             System.out.println(tmp1);
             System.out.println(e);
         }
         cleanupLS(instRMLSITEMS, beforeAC);
         return -1;
      }
   } // end callStoredLS

   /**
    * Closes the result set before its statement, skipping nulls and ignoring SQLExceptions so that
    * cleanup never hides the error being handled.
    */
   private void closeQuietly(Statement s, ResultSet r)
   {
      try { if (r != null) r.close(); } catch (SQLException e) { }
      try { if (s != null) s.close(); } catch (SQLException e) { }
   }

   /**
    * Error-path cleanup for callStoredLS: closes the procedure call and its result set, closes the
    * insert statement, and turns auto-commit back on if it was on before.
    */
   private void cleanupLS(CallableStatement inst, boolean beforeAC)
   {
      closeQuietly(stmt_LS, rs_LS);
      closeQuietly(inst, null);
      try { if (beforeAC) m_conRM.setAutoCommit(true); } catch (SQLException e) { }
   }

   /***
    * main - main routine
    */
   public static void main(String args[])
   {

      // The exit status is validateLS's code: 0 when every step succeeded, -1 for help or any
      // failure.
      RMLSValidator rmlsval = new RMLSValidator(args);
      int rc = rmlsval.validateLS();
      System.runFinalization();
      System.exit( rc );
   }
}
