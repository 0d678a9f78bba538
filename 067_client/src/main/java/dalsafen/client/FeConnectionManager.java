package dalsafen.client;
import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;

import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.cs.DKDatastoreFed;

/****************************************************************************

DESCRIPTION:
============
It deals with connection logon and logOff of the datastore.

****************************************************************************/

public class FeConnectionManager {

	private final static String copyright =
		"IBM Enterprise Information Portal for Multiplatforms V6.1 (program number 5648-D03)\n"
		+ "(c) Copyright IBM Corp. 1998, 1999.\n"
		+ "Licensed Materials - Property of IBM\n"
		+ "All Rights Reserved.\n"
		+ "US Government Users Restricted Rights -\n"
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
		+ "Contract with IBM Corporation";

	// userid and password variables
	private static String uid;
	private static String pw;
	private static String server;
	private static DKDatastoreFed datastore = null;	// datastore object handle
	private static DKDatastoreAdminFed adminDS = null;
	private static DKDatastoreDefFed dsDef = null;

	// protected constructor; all members are static
	protected FeConnectionManager()  {
	}

      public static void setUserId( String strId )    {
             uid = strId ;
      }
      
      public static String getUserId(){      
             return uid; 
      }

      public static void setPassword( String strPwd )    {
             pw = strPwd;
      }
	
      protected static String getPassword ( )    {
             return pw;
      }

      public static void setServer( String str )    {
             server = str;
      }
      	
      public static String getServer ( )    {
             return server;
      }
  
      /**
       * Returns null rather than throwing when no datastore exists or it is disconnected.
       */
      public static DKDatastoreFed getDatastore() throws DKException, Exception {
	    if ((datastore != null) && datastore.isConnected())
    	  return datastore;
    
        return null;

      }
	
      /**
       * Cached after the first call. It requires datastore to be set, or it throws
       * NullPointerException.
       */
      public static DKDatastoreDefFed getDatastoreDefFed() throws DKException, Exception {
        if (dsDef == null)
         dsDef = (DKDatastoreDefFed) datastore.datastoreDef();
        return dsDef;
      }

	public static DKDatastoreAdminFed getDatastoreAdminFed() throws DKException, Exception {
		if (adminDS == null) 
			adminDS = (DKDatastoreAdminFed)(Object)getDatastoreDefFed().datastoreAdmin();
		return adminDS;
	}
	
	// checks if ConnectManager is already connected to a datastore.
	public static boolean isConnected() {
		// A failure while querying the state is printed and reported as not connected.
		if (datastore == null)
			return false;
		
		try {
			return datastore.isConnected();
		} catch (Exception e) {
		  System.out.println(e.getMessage());
		  e.printStackTrace();
		  return false;
		}

    }

	// logon using the server, userid and password set before;
	// only admin users are accepted
	public static void logon() throws DKException, Exception {
		if (datastore == null)
			datastore = new DKDatastoreFed();
		// if logon is needed
		if (datastore.isConnected() != true) {
            try {
              // connect to datastore 
              datastore.connect( server, uid, pw, "" );

              dsDef = (DKDatastoreDefFed) datastore.datastoreDef();
              adminDS = (DKDatastoreAdminFed)(Object) dsDef.datastoreAdmin();

              // check if userid is admin
              DKUserMgmtFed userMgmt = (DKUserMgmtFed) adminDS.userManagement();
              
              // test if that is the admin user (access level 1). 
              int nAccessLevel = -1;
              nAccessLevel = userMgmt.getAccessLevel();
              if (nAccessLevel != 1)
              {
                  // Disconnects before throwing, so a non-admin logon leaves no open connection.
                  logoff();
				  throw new Exception(FeResourceManager.getMessage("NOT_ADMIN_USER"));
              }
              // The federated dialogs shared with the newer client read the connection from there.
              CsaConnectionManager.setDatastore(datastore);
              CsaConnectionManager.setLogon(server, uid, pw);
            }
	        catch (DKException e)
            {
                // Every failure path disconnects, then rethrows the original exception to the
                // caller.
                logoff();
			    CsaDKExceptionHandler.handleWithoutGUI(e);
                throw e;
            }
            catch (Exception e) {
                logoff();
			    CsaDKExceptionHandler.handleWithoutGUI(e);
                throw e;
            }
        }
	}

 	// sets server, userid and password at once, then logs on
	public static void logon(String server, String uid, String pw) throws DKException, Exception {
       // A session of another server or user is closed so the new logon connects and is checked.
       if (isConnected() && !(String.valueOf(server).equals(String.valueOf(FeConnectionManager.server))
               && String.valueOf(uid).equals(String.valueOf(FeConnectionManager.uid))))
          logoff();
       // Reuses an existing datastore object and creates one only on first use or after logoff.
       if( datastore==null ) 
		  datastore = new DKDatastoreFed();
       
		FeConnectionManager.server=server;
		FeConnectionManager.uid=uid;
		FeConnectionManager.pw=pw;
		logon();
	}

	// handles datastore logoff without touching the GUI
	public static void logoff() {
		try {
            // Calling logoff with no datastore does nothing.
            if( datastore==null )
            {
                return;
            }
            
            datastore.disconnect();
            // Cleared so the next logon builds a new datastore. The cached dsDef and adminDS are
            // kept.
            datastore = null;
		}
		catch(Exception e) {
          CsaDKExceptionHandler.handleWithoutGUI(e);
		}
	  
	}

	/**
	 * Gets a list of all Datastores in the system
	 */
	public static String[] listDatastores() throws DKException, Exception {
		String[] strDatastores;

		// Creates a datastore object if needed, without connecting it, so data sources can be
		// listed before logon.
		if (datastore==null)
           datastore = new DKDatastoreFed();

		strDatastores = datastore.listDataSourceNames();
		return strDatastores;
	} // end listDatastores
} // end class
