/*
 * Reads, writes and refreshes library server configuration through stored procedures on a
 * connected datastore. The constructor caches the datastore, its connection handle, the handle's
 * language code and the admin object. The retrieve, define and key-flush operations then each
 * check the connection, start an implicit transaction, call one procedure through a PSpParmICM
 * wrapper, check its return code, and commit, or roll back on any exception. Retrieval turns a
 * result-set row into a DKLSCfgDefICM and resolves its ACL name from NLS keywords, while
 * definition pushes a DKLSCfgDefICM's fields into procedure parameters. Version checks on the
 * handle gate the extra columns and parameters of newer servers.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKLSCfgDefICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkDatastoreAdmin;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDSAdminICM;
import com.ibm.mm.sdk.internal.PLSCfgMgmtICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.UnsupportedEncodingException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;

public class PLSCfgMgmtImpICM implements PLSCfgMgmtICM, DKConstantICM, DKMessageIdICM 
{

    /**
     * The action value sent to both ICMDEFCNTRLPARMS and ICMKEYMGMT; the define and key-flush
     * methods pass only this value.
     */
    private static final short ACTION_UPDATE = 2;

    /**
     * constructor for PLSCfgMgmt Implementation
     */
    public PLSCfgMgmtImpICM(dkDatastore ds) throws Exception
    { 
      // The cast requires an ICM datastore; any other dkDatastore fails here with
      // ClassCastException before the try block, so that failure is not wrapped into DKException.
      this._ds = (DKDatastoreICM) ds;
      
      try {
        // The connection handle must be read first because the server level, the language code and
        // every later procedure wrapper come from it.
        this._icmHandle = (PConnectHandleICM) this._ds.handle("DSICM").handle();
        lsVersion = _icmHandle.getLSVersion();
      }
      catch (DKException e) {
         // DKException passes through unchanged so its message id survives; any other failure is
         // logged and wrapped, losing its type but keeping its message.
         throw e;
      }
      catch (Exception e) {
         logger.error(PDKLogUtil.format_msg_exception(e));
         throw new DKException(e.getMessage()); 
      }

      this._extName = "PLSCfgMgmtImpICM";

      // Both fields refer to the same admin object; the second is the ICM-typed view of the first.
      dsAdm = ds.datastoreDef().datastoreAdmin();
      this.dsAdmin = (DKDatastoreAdminICM)this.dsAdm;

      try {
         // The language code read here is later sent to ICMLISTCNTRLPARM and used for ACL name
         // lookups, so both follow the handle's language.
         this.languageCode = this._icmHandle.languageCode();
      }
      catch (Exception e) {
         this.languageCode="ENU";
         if(e instanceof DKException)
            throw e;
         else {          
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
         }
      }

    }
    
    public String getName() throws Exception
    {
      return this._extName;
    }

    public void setName(String extName) throws Exception
    {
      this._extName = extName;
    }

    /**
     * get library server configuration parms.
     */
    public DKLSCfgDefICM retrieveConfigParameters()
       throws DKException, Exception
    {
      if (logger.isEnabled_trace()) {
        logger.trace("+ PLSCfgMgmtImpICM::retrieveConfigParameters");  
      }
            
      // Each server operation in this class rejects a disconnected datastore with error 310 before
      // any transaction is opened.
      if (!_ds.isConnected() ) {
        throw new DKDatastoreError(DKMessage.getMessage(310),
                                   310);
      }

      // Stays null when the procedure returns no result set, but that path then ends in the
      // empty-set error below, so a normal return never hands back null.
      DKLSCfgDefICM retVal = null;


      PTxManagerICM txManager = _ds.txManager();
      CallableStatement cstmt = null;
      ResultSet rs = null;

      try {
         txManager.startImplicitTx();
         // Here the connection comes from the transaction manager, whereas the define and flush
         // methods take it from the datastore's "ICM" handle.
         con = txManager.connection();
         cstmt = ((PConnectionICM)con).prepareCallByName("ICMLISTCNTRLPARM", PDBCallSpecICM.callSpec);
         PSpParmICM spParm = new PSpParmICM(cstmt, _icmHandle, false);

         // Inputs are set by statement position here: slot 10 gets -1 and slot 11 the cached
         // language code.
         cstmt.setInt(10, -1);
         cstmt.setString(11, this.languageCode);

         // callSP reports whether a result set is available; the procedure's own status is read
         // separately from the wrapper, so a true result with a nonzero code still fails with
         // 3919.
         boolean result = _ds.callSP(spParm);
	      int rc = spParm.returnCode();
         if (rc != 0) {
            String state = spParm.getState();
            throw new DKException(DKMessageICM.getMessage(3919,rc),3919,state,rc);
         }

         rs = null;
         // Cleared by the first row; if it stays true, error 7253 is raised, even when a result
         // set existed but held no rows.
         boolean bEmptySet = true;

         if ((result)) {

            /* the result set holds the control parameters
             */          
            rs = cstmt.getResultSet();

            retVal = new DKLSCfgDefICM();
            
            // Each row overwrites fields of the same DKLSCfgDefICM, so with several rows the last
            // row's values win.
            while (rs.next())
            {
               bEmptySet = false;
              // Columns are read strictly by position through nCol, so the reads below must keep
              // the procedure's column order; adding or removing one read shifts every later
              // field. Example: after LANGUAGE_CODE nCol is 5, the skip makes it 6, and
              // SYSTEM_SEGMENT_THRESHOLD is read from column 6.
              int nCol = 1;
              int k    = -1;
              retVal.setLibraryServerID(rs.getInt(nCol++)); // LIBRARY_SERVER_ID
              String sss = rs.getString(nCol++); // LIBRARY_SERVER_NAME
              if (sss!=null) sss=sss.trim();
              retVal.setLibraryServerName(sss);
              sss = rs.getString(nCol++); // LIBRARY_SERVER_DESC
              if (sss!=null) sss=sss.trim();
              retVal.setLibraryServerDesc(sss);
              sss = rs.getString(nCol++); // LANGUAGE_CODE
              if (sss!=null) sss=sss.trim();
              retVal.setLanguageCode(sss);
              nCol++; // column 5 is skipped
              k = rs.getInt(nCol++); // SYSTEM_SEGMENT_THRESHOLD
              retVal.setSystemSegmentThreshold(k);
              // k is one int reused for every numeric column; short columns are widened into it
              // and the cast narrows them back without changing the value.
              k = rs.getShort(nCol++); // ACL_BINDING_LEVEL
              retVal.setACLBindingLevel((short) k);    
              k = rs.getInt(nCol++); // LIBRARY_ACL_CODE
              retVal.setLibraryACLCode(k);
              k = rs.getShort(nCol++); // PUBLIC_ACCESS_ENABLED
              retVal.setPublicAccessEnabled((short) k);
              k = rs.getShort(nCol++); // DEFAULT_ACL_CHOICE
              retVal.setDefaultACLChoice((short) k);
              k = rs.getShort(nCol++); // SMS_CHOICE
              retVal.setSMSChoice((short) k);
              k = rs.getShort(nCol++); // SYSTEM_TRACE_LEVEL
              retVal.setSystemTraceLevel((short) k);
              k = rs.getInt(nCol++); // MAX_USERS
              retVal.setMaxUsers(k);
              k = rs.getShort(nCol++); // MAX_USER_ACTION
              retVal.setMaxUserAction((short) k);
              k = rs.getInt(nCol++); // CURRENT_USERS
              retVal.setCurrentUsers(k);
              k = rs.getShort(nCol++); // MAX_LOGON_RETRY
              retVal.setMaxLogonRetry((short) k);
              k = rs.getShort(nCol++); // PASSWORD_DURATION
              retVal.setPasswordDuration((short) k);
              k = rs.getShort(nCol++); // SYSADMIN_EVENT_FLAG
              retVal.setSysAdminEventFlag((short) k);
              k = rs.getShort(nCol++); // SYSTEM_FLAG
              retVal.setSystemFlag((short) k);
              sss = rs.getString(nCol++); // TIE_USER_ID
              // Unlike the other text columns, a null TIE user id becomes an empty string rather
              // than staying null.
              if (sss != null) {
                 retVal.setTIEUserID(sss.trim());
              } else {
                 retVal.setTIEUserID("");
              }
              sss = rs.getString(nCol++); // DATABASE_NAME
              if (sss!=null) sss=sss.trim();
              retVal.setDatabaseName(sss);
              sss = rs.getString(nCol++); // DATABASE_SCHEMA
              if (sss!=null) sss=sss.trim();
              retVal.setDatabaseSchemaName(sss);
              sss = rs.getString(nCol++); // TRACE_FILENAME
              if (sss!=null) sss=sss.trim();
              retVal.setTraceFileName(sss);
              // The encryption key is the one text column stored without trimming.
              sss = rs.getString(nCol++); // ENCRYPTION_KEY
              retVal.setEncryptionKey(sss);
              k = rs.getInt(nCol++); // MAX_RESULTSET_SIZE
              retVal.setMaxResultsetSize(k);
              k = rs.getShort(nCol++); // DATABASE_TYPE
              retVal.setDatabaseType((short) k);
              k = rs.getShort(nCol++); // PLATFORM
              retVal.setPlatform((short) k);
              k = rs.getShort(nCol++); // TRUSTED_LOGON
              retVal.setTrustedLogon((short) k);
              // After this skip, INTERVAL, TIMEOUT and TIEInterval come from columns 30, 31 and
              // 32, and on 8.3 or later servers the four extra columns follow as 33 to 36.
              nCol++; // column 29 is skipped
              int in = rs.getInt(nCol++); // INTERVAL
              retVal.setInterval(in);
              int to = rs.getInt(nCol++); // TIMEOUT
              retVal.setTimeout(to);
              int inter = rs.getInt(nCol++); // TIEInterval
              retVal.setTieInterval(inter);
              
              // Process New columns in LS as of ICM v8.3
              if (_icmHandle.isLSVersionEqualtoOrAbove(8, 3, 0, 0)) {
                  String s = rs.getString(nCol++); // TRACEUSER
                  // A null TRACEUSER leaves the trace user the new DKLSCfgDefICM already holds
                  // instead of setting null.
                  if (s != null) retVal.setTraceUser(s);
                  short logNum = rs.getShort(nCol++); // MAXLOGFILESNUM
                  retVal.setMaxLogfileNum(logNum);
                  int logSize = rs.getInt(nCol++); // MAXLOGFILESIZE
                  retVal.setMaxLogfileSize(logSize);
                  int flags = rs.getInt(nCol++); // EXTENDEDSYSTEMFLAG
                  retVal.setExtendedSystemFlag(flags);
              }
              
              // This flag depends only on the server level, not on any column, so it is set again
              // on every row.
              if(_icmHandle.isLSVersionEqualtoOrAbove83FP2())
                retVal.setLSSupportsUseViewForLinkAndDeleteOption();

            }//while              
            
            // The ACL name is resolved once, after the loop, from the last row's code; a failed
            // lookup leaves the name null rather than failing the call.
            int code = retVal.getLibraryACLCode();
            String aclName = getACLName(code); // from NLS_Keywords
            retVal.setLibraryACLName(aclName);

         } 

         // The commit comes before the empty-set check, so the 7253 exception is thrown after the
         // transaction has ended and then passes through the catch block as a DKException.
         txManager.commitImplicitTx();
         if (bEmptySet) {
            // no configuration row was returned
	         throw new DKException(DKMessageICM.getMessage(7253,rc),7253);
         }
      } catch (Exception e) {
         // Any failure, including a nonzero return code raised above as DKException, rolls back
         // the implicit transaction before being rethrown or wrapped.
         txManager.rollbackImplicitTx();
         if (e instanceof DKException) {
            throw e;
         }
         else {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
         }
      } finally {
         // Close failures are swallowed so they cannot replace an exception already propagating
         // from the try block.
         try {
            if (cstmt != null)
               cstmt.close();
            if (rs != null)
               rs.close();
         } catch (Exception ignore) {
         }
      }

      if (logger.isEnabled_trace()) {
        logger.trace("- PLSCfgMgmtImpICM::retrieveConfigParameters");
      }

      return retVal;
    }
    
   /**
    * private: gets ACL name through corss check with NLS keywords table
    *
    * @param code ACL code number
    * @return The ACL name associate with this "code".
    */
    private String getACLName(int code) {
      // Returns null when no keyword carries the code or when listing fails; errors are only
      // logged, so a lookup problem never fails the caller.
      String aclName = null;

      try {
         PDSAdminICM adminExt = (PDSAdminICM)_ds.getExtension("PDSAdminICM");
         // Keywords are listed in the cached language, so the name comes back in that language;
         // the scan is linear and stops at the first matching code.
         dkIterator iter = adminExt.listNLSKeywords(this.languageCode, (short) 13).createIterator();

         while (iter.more()) {
            DKNLSKeywordDefICM keywordDef = (DKNLSKeywordDefICM) iter.next();
            if (code == keywordDef.getCode()) {
               aclName = keywordDef.getName();
               break;
            }
         }
      }
      catch (DKException e) {
         logger.error(PDKLogUtil.format_msg_exception(e));
      }
      catch (Exception e) {
         logger.error(PDKLogUtil.format_msg_exception(e));
      }
      return aclName;
    }

    /**
     * Defines/Updates library server configuration parms.
     */
    public void defineConfigParameters(DKLSCfgDefICM ls) 
      throws DKException, Exception
    {
      if (logger.isEnabled_trace()) {
        logger.trace("+ PLSCfgMgmtImpICM::defineConfigParameters");  
      }
            
      if (!_ds.isConnected() ) {
        throw new DKDatastoreError(DKMessage.getMessage(310),
                                   310);
      }
      
      int action = ACTION_UPDATE;

      PTxManagerICM txManager = _ds.txManager();
      CallableStatement cstmt = null;

      try {
         txManager.startImplicitTx();
         con = (Connection)_ds.handle("ICM").handle();
         cstmt = ((PConnectionICM)con).prepareCallByName("ICMDEFCNTRLPARMS", PDBCallSpecICM.callSpec);
         // Here values go through the wrapper's store calls keyed by parameter id, while the
         // retrieve and flush methods set statement positions directly.
         PSpParmICM spParm = new PSpParmICM(cstmt, _icmHandle, true);
         
		   spParm.store((short) 180, "8.3.0.300");
         spParm.store((short) 15, (short)action);
         spParm.store((short) 59, ls.getLibraryServerID());
         spParm.store((short) 189, ls.getLibraryServerName());
         spParm.store((short) 190, ls.getLibraryServerDesc());
         spParm.store((short) 191, ls.getSystemSegmentThreshold());
         spParm.store((short) 192, ls.getACLBindingLevel());
         spParm.store((short) 136, ls.getLibraryACLCode());
         spParm.store((short) 193, ls.getPublicAccessEnabled());
         spParm.store((short) 194, ls.getDefaultACLChoice());
         spParm.store((short) 195, ls.getSMSChoice());
         spParm.store((short) 196, ls.getSystemTraceLevel());
         spParm.store((short) 197, ls.getMaxUsers());
         spParm.store((short) 15, ls.getMaxUserAction());
         spParm.store((short) 197, ls.getCurrentUsers());
         spParm.store((short) 198, ls.getMaxLogonRetry());
         spParm.store((short) 186, ls.getPasswordDuration());
         spParm.store((short) 199, ls.getSysAdminEventFlag());
         spParm.store((short) 200, ls.getSystemFlag());
         spParm.store((short) 105, ls.getTIEUserID());
         // a missing password is sent as blank
         if (ls.getTIEUserPassword() == null) {
            // The null password is replaced on the caller's own DKLSCfgDefICM, so the caller sees
            // an empty string afterwards.
            ls.setTIEUserPassword("");
         }
         spParm.store((short) 188, ls.getTIEUserPassword());
         spParm.store((short) 201, ls.getTraceFileName());
         try { // necessary for unicode string conversion
            // The key is sent as ASCII bytes; if that charset is unavailable the error is only
            // logged and the call goes on without this parameter.
            spParm.store((short) 43, ls.getEncryptionKey().getBytes("ASCII")); 
         } catch (UnsupportedEncodingException e) {
            logger.error("  *** Unsuported encoding error.");
         }  
         
         spParm.store((short) 57, ls.getLanguageCode());
         spParm.store((short) 202, ls.getMaxResultsetSize());
         spParm.store((short) 203, ls.getDatabaseType());
         spParm.store((short) 184, ls.getPlatform());
         spParm.store((short) 205, ls.getTrustedLogon());
         spParm.store((short) 204, (short)ls.getInterval());
         spParm.store((short) 206, (short)ls.getTimeout());
         spParm.store((short) 204, (short)ls.getTieInterval());

         // This is the same version test as in retrieveConfigParameters, so the four 8.3 fields
         // are read and written only for servers at 8.3 or above.
         if (_icmHandle.isLSVersionEqualtoOrAbove(8, 3, 0, 0)) {
           spParm.store((short) 214, ls.getTraceUser());
           spParm.store((short) 215, ls.getMaxLogfileNum());
           spParm.store((short) 217, ls.getMaxLogfileSize());
           spParm.store((short) 223, ls.getExtendedSystemFlag()); 
         }            
            
         spParm.setLobParameters(10);
         _ds.callSP(spParm);
   	     int rc = spParm.returnCode(); 
         if (rc != 0) {
            String state = spParm.getState();
            // Return code 5357 surfaces as a DKUsageError with its own message; any other nonzero
            // code becomes error 3920 carrying the SQL state and the code.
            if (rc == 5357)
               throw new DKUsageError(DKMessageICM.getMessage(5357),5357);
            else
	            throw new DKException(DKMessageICM.getMessage(3920,rc),3920,state,rc);
         }

         txManager.commitImplicitTx();
      } catch (Exception e) {
         txManager.rollbackImplicitTx();
         if (e instanceof DKException) {
            throw e;
         }
         else {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
         }
      } finally {
         try {
            if (cstmt != null)
               cstmt.close();
         } catch (Exception ignore) {
         }
      }

      if (logger.isEnabled_trace()) {
        logger.trace("- PLSCfgMgmtImpICM::defineConfigParameters");
      }    
    }
    

    /**
     * Flushes the internal library server encryption key cache.
     */
    public void keyFlush() 
      throws DKException, Exception
    {   
      if (logger.isEnabled_trace()) {
        logger.trace("+ PLSCfgMgmtImpICM::keyFlush");  
      }
            
      if (!_ds.isConnected() ) {
        throw new DKDatastoreError(DKMessage.getMessage(310),
                                   310);
      }
      
      int action = ACTION_UPDATE;

      PTxManagerICM txManager = _ds.txManager();
      CallableStatement cstmt = null;

      try {
         txManager.startImplicitTx();
         // The connection is taken from the datastore's "ICM" handle, as in
         // defineConfigParameters.
         con = (Connection)_ds.handle("ICM").handle();
         cstmt = ((PConnectionICM)con).prepareCallByName("ICMKEYMGMT", PDBCallSpecICM.callSpec);
         PSpParmICM spParm = new PSpParmICM(cstmt, _icmHandle, false);
         
         // The only input is the action at statement position 10; nothing supplied by the caller
         // is sent.
         cstmt.setShort(10, (short)action);
         _ds.callSP(spParm);
   	     int rc = spParm.returnCode(); 
         if (rc != 0) {
            String state = spParm.getState();
            // A failed flush reports the same 3920 message as defineConfigParameters, with the
            // state and return code attached.
            throw new DKException(DKMessageICM.getMessage(3920,rc),3920,state,rc);
         }

         txManager.commitImplicitTx();
      } catch (Exception e) {
         txManager.rollbackImplicitTx();
         if (e instanceof DKException) {
            throw e;
         }
         else {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
         }
      } finally {
         try {
            if (cstmt != null)
               cstmt.close();
         } catch (Exception ignore) {
         }
      }

      if (logger.isEnabled_trace()) {
        logger.trace("- PLSCfgMgmtImpICM::keyFlush");
      }    
    }

    /**
     * The hash key is one of the keys ICMKEYMGMT renews, so this runs the same flush.
     */
    public void hashKeyFlush()
      throws DKException, Exception
    {
      // Delegates entirely, so it opens its own transaction and has the same connection check,
      // rollback and errors as keyFlush.
      keyFlush();
    }
    

    /**
     * Set once by the constructor; every method relies on it being an ICM datastore.
     */
    private DKDatastoreICM _ds = null;
    private String _extName = "PLSCfgMgmtImpICM";
    /**
     * Falls back to ENU only inside the constructor's failure path, which then throws, so a
     * constructed object holds the value returned by the handle.
     */
    private String languageCode = null;
    private PConnectHandleICM _icmHandle;
    private boolean DEBUG1 = false;
    private boolean DEBUG2 = true;
    /**
     * Reassigned by each server call and read only inside that call, so it carries nothing from
     * one call to the next.
     */
    private Connection con = null;
    private dkDatastoreAdmin dsAdm = null;
    private DKDatastoreAdminICM dsAdmin = null;
    private String lsVersion = "";
    /**
     * Shared by all instances; trace lines mark method entry with + and exit with -, and the exit
     * line is not written when a method throws.
     */
    private static dkLog logger = DKLogAccessor.getInstance(PLSCfgMgmtImpICM.class.getName());
    
    
    
    
}
