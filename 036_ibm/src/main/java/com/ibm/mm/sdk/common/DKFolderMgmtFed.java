package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PFolderMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;

/**
 * FolderMgmt implements functionalities for Folder in Federated server.
 **/
public class DKFolderMgmtFed implements Serializable
{
   /**
    * Creates a new FolderMgmtFed object.
    */
   public DKFolderMgmtFed()
   {
   }

   /**
    * Creates a new FolderMgmtFed object.
    *
    * @param DKDatastoreFed
    */
   public DKFolderMgmtFed(dkDatastore dsFed)
      throws DKException
   {
      _init(dsFed);
   }

   /**
    * Sets the datastore used by this object.
    *
    * @param DKDatastoreFed
    */
   public void setDatastore(dkDatastore dsFed)
      throws DKException
   {
      _init(dsFed);
   }
	 
   /**
    * Gets the DKDatastoreFed object.
    */
   public dkDatastore getDatastore()
   {
      return _ds;
   }

   /**
    * Create a folder DDO.
    *
    * @param String objType
    * 
    * @return DKDDO
    */
   public DKDDO createFolder(String objType)
      throws DKException, Exception
   {
      // create DKDDO in the target datastore
      DKPid pidObject = new DKPid();
      // The new folder's pid points at this object's datastore. With no datastore set, this
      // throws.
      pidObject.setDatastoreName(_ds.datastoreName());
      pidObject.setDatastoreType(_ds.datastoreType());
      pidObject.setObjectType(objType);
      // This only builds the DDO in memory. Nothing is sent through _folderMgmt here.
      DKDDO ddo = new DKDDO(pidObject);
      ddo.setDatastore(_ds);
      ddo.addProperty("item-type", new Short((short)2));
      // associate folder with ddo
      DKFolderFed folder = new DKFolderFed();
      // The folder and the DDO share the same pid object.
      folder.setPid(pidObject);

      short newId = ddo.addData("DKFolder");
      // The DKFolder data item gets a "type" property of 1072.
      ddo.addDataProperty(newId, "type", 
        new Short((short)1072));
      ddo.setData(newId, folder);
      return ddo;
   }

   /**
    * Get a list of the specified folders.
    *
    * @param String objType
    * 
    * @return dkCollection
    */
   public dkCollection getFolders(String objType)
      throws DKException, Exception
   {
      return _folderMgmt.getFolders(objType);
   }

   /**
    * Add a folder.
    *
    * @param DKDDO
    */
   public void addFolder(DKDDO folderDDO)
      throws DKException, Exception
   {
      // create folder 
      DKPid pid = _folderMgmt.addFolder(folderDDO);
      // set pid into the folderDDO
      folderDDO.setPid(pid);
      // embed pid into the folder
      short folderDataId = folderDDO.dataId("DKFolder");
      DKFolderFed folder = null;
      
      if (folderDataId != 0)
      {
         // The attached data must be a DKFolderFed. A plain DKFolder there makes this cast throw.
         folder = (DKFolderFed) folderDDO.getData(folderDataId);
      }
      
      if (folder == null) 
      {
         folder = new DKFolderFed();
      }
      
      folder.setPid(pid);
      
      // With no DKFolder data item on the DDO, the newly built folder receives the pid but is not
      // attached, so it is dropped.
      if (folderDataId != 0)
      {
          folderDDO.setData(folderDataId, folder);
      }
   }
	 
   /**
    * Update a folder
    *
    * @param DKDDO
    */
   public void updateFolder(DKDDO folderDDO)
      throws DKException, Exception
   {
      _folderMgmt.updateFolder(folderDDO);
   }

   /**
    * Remove a folder
    *
    * @param DKDDO
    */
   public void removeFolder(DKDDO folderDDO)
      throws DKException, Exception
   {
      _folderMgmt.removeFolder(folderDDO);
   }
 
   /**
    * Retrieve a folder.
    *
    * @param String folder pid string
    *
    */
   public DKDDO retrieveFolder(String fid)
      throws DKException, Exception
   {
	   // Create a new folderDDO whose pid refers to the target datastore
	    DKPid pidObject = new DKPid(fid);	  
      // The datastore name and type from the pid string are overwritten with this object's
      // datastore.
      pidObject.setDatastoreName(_ds.datastoreName());
      pidObject.setDatastoreType(_ds.datastoreType());

      DKDDO ddo = new DKDDO(pidObject);										
      ddo.setDatastore(_ds);
      _folderMgmt.retrieveFolder(ddo);
	    // The datastore is set again after retrieval, so the returned DDO always refers to _ds.
	    ddo.setDatastore( _ds );                        

      return ddo;
   }

   // private methods
   private void _init(dkDatastore dsFed)
      throws DKException
   {
      // _ds is assigned before the checks, so it changes even when _init then throws. A null
      // argument throws and is rethrown as a DKException.
      _ds = dsFed;
      try 
      {
         // The comparison is case-sensitive. For any other type, _folderMgmt keeps its previous
         // value, null on a new object, and the folder-manager calls then fail.
         if (dsFed.datastoreType().equals("Fed"))
	 {
            DKDatastoreAdminFed adminFed = (DKDatastoreAdminFed)dsFed.datastoreDef().datastoreAdmin();
            _folderMgmt= (PFolderMgmtFed)dsFed.getExtension("PFolderMgmtFed");
       }
	      
        return;
      }
      catch (DKException e) 
      {
	       _traceMsg("_init", e);
         throw e;
      }
      catch (Exception ee) 
      {
	       _traceMsg("_init", ee);
         throw new DKException(ee.getMessage());
      }

   }
   
   /**
    * Generate trace message.
    *
    * @param String
    * @param String
    */
   private void _traceMsg(String methodName, String traceMsg)
   {
      if (_traceEnabled)
      {
         PUtil.logTraceMessage(methodName+": "+traceMsg);
      }
   }

   /**
    * Generate trace message.
    *
    * @param String
    * @param Exception
    */
   private void _traceMsg(String methodName, Exception e)
   {
      if (_traceEnabled)
      {
         DKLogAccessor.getInstance().error(methodName+": "+e.getMessage());
         DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
      }
   }

   /**
    * Both transient fields are null after deserialization. setDatastore must be called again
    * before use.
    */
   private transient PFolderMgmtFed _folderMgmt = null;

   private boolean _traceEnabled = false;
   private transient dkDatastore _ds = null;

   private final static String copyright =
          "\n\nLicensed Materials - Property of Example Corp\n"
         +"Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
         +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
         +"US Government Users Restricted Rights - Use, duplication or\n"
         +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
