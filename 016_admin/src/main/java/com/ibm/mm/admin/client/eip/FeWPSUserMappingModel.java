/*
 * Holds the five values of one WPS user mapping and saves them as a new or updated mapping through
 * a DKUMapFed bound to the current server. The constructor runs serverAction, which fetches the
 * federated datastore admin and creates that mapping object. getDsTypes lazily caches the admin's
 * server type definitions, which getDsTypeIndex then searches for the stored type.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKServerTypeDefFed;
import com.ibm.mm.sdk.common.DKUMapFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;

import java.util.Vector;

/**
 * FeWPSUserMappingModel is a class for working with an instance of the
 * WPS mapping.
 */
public class FeWPSUserMappingModel extends CsaModelBase {
  ////////////////////////////////////////////////////////////////////////////////
  // Copyright Statement
  ////////////////////////////////////////////////////////////////////////////////

  private static final String copyright = "Example Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Example Corp. 1998, 1999, 2000.\nLicensed Materials - Property of Example Corp.\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

	////////////////////////////////////////////////////////////////////////////////
	// Properties
	////////////////////////////////////////////////////////////////////////////////
  String stWPSName;
  String stUserid;
  String stPWD;
  String stServerType;
  String stServerName;


  ////////////////////////////////////////////////////////////////////////////////
	// Private member fields
	////////////////////////////////////////////////////////////////////////////////


  private DKDatastoreAdminFed	   dsAdmin	= null;
  private DKUMapFed					umap	= null;
  /**
   * Server type descriptions in listing order, or null if not loaded yet. Element i belongs to the
   * definition at index i of dsTypeVec.
   */
  private String []	dsTypeList	= null;
  private Vector					dsTypeVec	= null;
  private int				cur_sel_idx	= -1;
  private String			cur_desc = "";
  private boolean isNew = true;
////////////////////////////////////////////////////////////////////////////////
	// Constructors
	////////////////////////////////////////////////////////////////////////////////

  /**
   * Default Constructor.
   */
   public FeWPSUserMappingModel()
      //--------------------------
   {
    	super();
		// If setup fails, the error is reported and the fields stay null. getDsTypes then returns
		// null, and add or update throws a NullPointerException.
		this.serverAction();
   }


////////////////////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////////////////////


  public String getWPSName()
   //------------------
  {
	     return stWPSName;
  }

  public void setWPSName(String wpsName)
   //------------------
  {
    stWPSName = wpsName;
  }


  public String getUserid()
   //------------------
  {
	     return stUserid;
  }

  public void setUserid(String userid)
   //------------------
  {
     stUserid = userid;
  }

  public String getPassword()
   //------------------
  {
	     return stPWD;
  }

  public void setPassword(String password)
   //------------------
  {
     stPWD = password;
  }

  public String getServerType()
   //------------------
  {
	     return stServerType;
   }

  public void setServerType(String serverType)
   //------------------
  {
     stServerType = serverType;
  }

  public String getServerName()
   //------------------
  {
	     return stServerName;
  }

  public void setServerName(String serverName)
   //------------------
  {
     stServerName = serverName;
  }


  public int getDsTypeIndex()
  {
	  int return_val =-1;
     // Loads the cache on first use; if loading fails, the method returns -1.
     if ( dsTypeList == null ) {
               try { getDsTypes();} catch(Exception e) {CsaDKExceptionHandler.handle(e);}
        }
        if ( dsTypeList == null ) {
               return return_val;
        }

        int n = dsTypeList.length;
        for ( int i=0; i<n; ++i ) {
          // Trims the definition's type but not the stored type, and returns the first match. For
          // example, a definition type "A  " matches a stored "A", but a stored "A " matches
          // nothing. A null stored type never matches.
          if ( ( (DKServerTypeDefFed)dsTypeVec.elementAt(i)).getDatasttype().trim().equals(stServerType) ) {
			           cur_sel_idx = i;
			           return i  ;
              }
          }
		return return_val;
  }

  public String[] getDsTypes()
   throws DKException, Exception
   {
          // Loads only once; later calls return the cached array until serverAction clears it.
          if ( dsTypeList == null ) {
                dkCollection dks = null;
				try {
					// A failed listing is reported and leaves dks null, so this call returns null
					// and the next call tries again.
					dks = dsAdmin.listServerTypes();
				}
				catch(Exception e) { CsaDKExceptionHandler.handle(e);}
                if ( dks == null ) {
                      return dsTypeList;
                }
                // The array is sized from cardinality, and each pass stores a description and its
                // definition at the same index.
                dsTypeList = new String[dks.cardinality()];
                dkIterator iter = dks.createIterator();
				dsTypeVec  = new Vector();
                int i = 0;
				DKServerTypeDefFed tempObj;
                while (iter.more()) {
                   tempObj = (DKServerTypeDefFed)iter.next();
                   dsTypeList[i++] = tempObj.getDescription();
				   dsTypeVec.addElement(tempObj);

                }
		 }
     return dsTypeList;

   }

  public boolean isNew()
  {
      return isNew;
  }

  public void setNew(boolean isNew)
  {
      this.isNew = isNew;
  }

  public void serverAction()
  {
      try
      {
          dsAdmin = (DKDatastoreAdminFed)CsaConnectionManager.getDatastoreAdmin();
          umap = new DKUMapFed(CsaConnectionManager.getServer());
          // Clears the cache so the types are read again through the new admin.
          dsTypeList = null;
        }
        catch(Exception ex)
      {
          CsaDKExceptionHandler.handle(ex);
      }
  }

  public void refreshDsTypeList() throws DKException, Exception  {
      // Loads only when the cache is null; otherwise the cached list is kept as it is.
      getDsTypes();
  }

  public void addWPSUserMapping() throws DKAlreadyExistException, DKException, Exception {
      // Passes the values in the order server name, server type, WPS name, user id, password;
      // updateWPSUserMapping uses the same order.
      umap.addMapping( stServerName, stServerType, stWPSName, stUserid, stPWD);
  }

  public void updateWPSUserMapping() throws DKException, Exception {
      umap.updateMapping( stServerName, stServerType,stWPSName, stUserid, stPWD);
  }



}//end of model
