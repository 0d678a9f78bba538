package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKUserMapDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.stlsa.common.SajCmnUser;
import com.ibm.stlsa.messagebox.SajCmnLogonMessageBox;

import javax.swing.JFrame;

/**
 * Wraps the federated datastore's user-mapping service. It looks up, prompts for and stores
 * per-server logon data for the current federated user.
 */
public class FeServerConnectionInfo implements DKMessageIdFed
{

    private static final String copyright =
      "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" + 
      "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" + 
      "Licensed Materials - Property of IBM\n" + 
      "All Rights Reserved.\n" + 
      "US Government Users Restricted Rights -\n" + 
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
      "Contract with IBM Corporation";

   private DKDatastoreFed dsFed = null;
   private DKDatastoreAdminFed dsAdmin = null;
   private DKUserMgmtFed usrMgmt = null;
   private JFrame frame = null;

   public FeServerConnectionInfo()
   {
      // Failures are reported through the handler and not rethrown, so the fields after the
      // failing call stay null. Each public method below then fails inside its own try and returns
      // its default.
      try
      {
         //Obtain data from CsaConnectionManager for connecting
         dsFed = (DKDatastoreFed) CsaConnectionManager.getDatastore();
         dsAdmin = (DKDatastoreAdminFed) CsaConnectionManager.getDatastoreAdmin();
         usrMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
      }
      catch (DKException e)
      {
         CsaDKExceptionHandler.handle(e);
      }
      catch (Exception excp)
      {
         CsaDKExceptionHandler.handle(excp);
      }
   }

   public FeServerConnectionInfo(JFrame frm)
   {
      try
      {
         //Obtain data from CsaConnectionManager for connecting
         dsFed = (DKDatastoreFed) CsaConnectionManager.getDatastore();
         dsAdmin = (DKDatastoreAdminFed) CsaConnectionManager.getDatastoreAdmin();
         usrMgmt = (DKUserMgmtFed) dsAdmin.userManagement();
      }
      catch (DKException e)
      {
         CsaDKExceptionHandler.handle(e);
      }
      catch (Exception excp)
      {
         CsaDKExceptionHandler.handle(excp);
      }

      // Set after the try, so the frame is kept even when connecting fails.
      frame = frm;
   }

   /**
   * This method takes the server name(dbs, text, lib) and verifies whether
   * the user has stored information about this server.
   * @param server Name of the server (dbName, libServer, textServer)
   * @return DKUserMapDataFed object containing information to be used to access 
   * the server, or null if none is found
   * @see DKDatastoreFed
   */
   public DKUserMapDataFed getMappedInfo(String server)
   {
      DKUserMapDataFed returnData = null;

      boolean found = false;

      try
      {
         // With user mapping disabled, no lookup is done and null is returned.
         if (usrMgmt.isUserMappingEnabled())
         {
            // create iterator for list of users
            dkIterator iter = usrMgmt.listMapUsers().createIterator();

            // walk list of user mappings looking for the given server
            DKUserMapDataFed udata = null;
            // The break comes before next(), so udata still holds the first matching entry when
            // the loop ends. Later entries for the same server are ignored.
            while (iter.more())
            {
               if (found)
                  break;

               udata = (DKUserMapDataFed) iter.next();
               // The stored server name must match exactly, including case.
               if (udata.getMapServerName().equals(server))
                  found = true;
            }

            if (found)
               returnData = udata;
         }  
      }
      catch (DKException e)
      {
         CsaDKExceptionHandler.handle(e);
      }
      catch (Exception excp)
      {
         CsaDKExceptionHandler.handle(excp);
      }

      if(found)
         return returnData;
      else
         return null;
   }

   /**
   * This method retreives the user logon credentials used to log to the current server
   * @return fedID - user id and password used to log to host
   */
   public SajCmnUser getFedID()
   {
      SajCmnUser fedID = null;

      try
      {
         // Returns null when mapping is disabled or on any error. Otherwise it returns the id and
         // password of the current connection.
         if (usrMgmt.isUserMappingEnabled())
            {
                fedID = new SajCmnUser(CsaConnectionManager.getUserId(), CsaConnectionManager.getPassword());
            }
      }
      catch (DKException e)
      {
         CsaDKExceptionHandler.handle(e);
      }
      catch (Exception excp)
      {
         CsaDKExceptionHandler.handle(excp);
      }

      return fedID;
   }

   public SajCmnUser promptForLogonInfo(String server)
   {
      SajCmnUser fedID = null;
      String[] args = {server};
      JFrame owner = frame;
      // The dialog needs an owner, so a new frame is created when none was given.
      if (owner == null)
         owner = new JFrame();
      SajCmnLogonMessageBox logonInfo = new SajCmnLogonMessageBox(owner, FeResourceManager.getMessage("SERVER_LOGON",args), true, false);
      //We do not want to verify that the user/password fields are not null
      logonInfo.setNullStringTest(false);
      try
      {
         fedID = logonInfo.showLogonScreen();
      }
      finally
      {
         if (owner != frame)
            owner.dispose();
      }
      return fedID;
   }

   public void storeLogonInfo(SajCmnUser user, String server, boolean update)
   {
      try
      {  
         if (usrMgmt.isUserMappingEnabled())
         {
            DKUserMapDataFed mapInfo = new DKUserMapDataFed();
            mapInfo.setMapServerName(server);
            // The mapping belongs to the user id of the current connection. The entered id and
            // password become the credentials for the named server.
            mapInfo.setFedUserName(CsaConnectionManager.getUserId());
            mapInfo.setMapUserName( user.getUserID() );
            mapInfo.setMapPassword( user.getPassword() );

            if (update)
               usrMgmt.updateMapUser(mapInfo);
            else
               usrMgmt.addMapUser(mapInfo);
         }
      }
      catch ( DKException e )
      {
         // mapping already exists, so update it instead
         if ( e.getErrorId() == 2403 )
         {  
            // The retry always calls update, even when update was already true. A failure here is
            // reported once and not retried.
            try
            {
               DKUserMapDataFed mapInfo = new DKUserMapDataFed();
               mapInfo.setMapServerName(server);
               mapInfo.setFedUserName(CsaConnectionManager.getUserId());
               mapInfo.setMapUserName( user.getUserID() );
               mapInfo.setMapPassword( user.getPassword() );

               usrMgmt.updateMapUser(mapInfo);
            }
            catch ( Exception ee )
            {
               CsaDKExceptionHandler.handle(ee);
            }
         }
         else
            CsaDKExceptionHandler.handle(e);
      }
      catch ( Exception excp )
      {
         CsaDKExceptionHandler.handle(excp);
      }
   }
}
