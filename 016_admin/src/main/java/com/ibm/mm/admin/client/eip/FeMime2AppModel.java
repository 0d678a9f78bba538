/*
 * Holds the single DKMime2AppFed mapping edited by the dialog, plus the mimetype management object
 * that sends it to the server. The constructor runs serverAction, which gets the datastore admin,
 * a blank mapping object and the management object, and fills the NO/YES choices. Field getters
 * and setters pass straight through to the current mapping object, which setMime2AppObject can
 * replace. addMime2App and updateMime2App send whatever that object holds when they are called.
 * The list of known mimetypes is fetched on first request and cached.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMime2AppFed;
import com.ibm.mm.sdk.common.DKMimetypeMgmtFed;

import java.util.Vector;

/**
 * The FeMime2AppModel class contains the data model for the mimetype to application dialog.
 */
public class FeMime2AppModel extends CsaModelBase
{
   /////////////////////////////////////////////////////////////////////
   // constants
   /////////////////////////////////////////////////////////////////////
   private static final String copyright = "Examplecorp Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n(c) Copyright Examplecorp 1998, 1999, 2000.\nLicensed Materials - Property of Examplecorp\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplecorp";


   /////////////////////////////////////////////////////////////////////
   // variables
   /////////////////////////////////////////////////////////////////////

   // DL objects
   private DKDatastoreAdminFed dsAdmin = null;
   /**
    * Obtained from the datastore admin in serverAction and used both for the mimetype list and for
    * the add and update calls.
    */
   private DKMimetypeMgmtFed   mimeMgmt = null;
   /**
    * Current mapping; every field getter and setter here reads or writes it, so it must be set
    * before any of them is called.
    */
   private DKMime2AppFed       mime2AppObj = null;

   // arrays  the string arrays are used to display values in combo boxes
   private String[] mimetypeList = null;

   private String noString = (String)FeResourceManager.getString("NO");
   private String yesString = (String)FeResourceManager.getString("YES");
   /**
    * Filled by serverAction with NO at index 0 and YES at index 1; the dialog's combo and
    * getUseContentIndex both depend on that order.
    */
   private Vector yesNoVec = new Vector();
   // instance vars
   private boolean isNew = true;   

   private Vector mime2appVec = new Vector();

   /////////////////////////////////////////////////////////////////////
   // Construction
   /////////////////////////////////////////////////////////////////////
   
   /**
    * Constructor
    */
   public FeMime2AppModel()
   {
      serverAction();     // get model data from server
   }

   /////////////////////////////////////////////////////////////////////
   // public methods
   /////////////////////////////////////////////////////////////////////
   public void setMime2AppObject( DKMime2AppFed obj )
   {
      mime2AppObj = obj;
   }

   public boolean isNew()
   {
      return isNew;
   }

   public String getApplName()
   {
      return mime2AppObj.getApplication();
   }

   public String getApplOptions()
   {
      return mime2AppObj.getApplOptions();
   }

   public String getFileExt()
   {
      return mime2AppObj.getExtension();
   }

   public String getMimeType()
   {
      return mime2AppObj.getMimeType();
   }

   public DKMime2AppFed getMime2AppObject()
   {
      return mime2AppObj;
   }

   /**
    * Same effect as setApplOpts; the dialog's Apply action calls this one and OK calls the other.
    */
   public void setApplOptions( String options )
   {
      mime2AppObj.setApplOptions(options);
   }


   public Vector getYesNoVector()
   {
      return yesNoVec;
   }


   /**
    * Maps the flag to a position in the yes/no vector: false gives 0 (NO) and true gives 1 (YES).
    */
   public int getUseContentIndex()
   {
      int index = 0;
      if ( mime2AppObj.isUseContentAsArg() )
      {
         index = 1;
      }
      return index;
   }

   public String getUseContentAsArg()
   {
      String a = noString;
      if ( mime2AppObj.isUseContentAsArg() )
      {
         a = yesString;
      }
      return a;
   }

   /**
    * Only an exact match with the NO string clears the flag; any other value, including the YES
    * string, sets it. A null argument throws NullPointerException.
    */
   public void setUseContentAsArg( String s ) 
   {
      if ( s.equals( noString ) )
      {
         mime2AppObj.setUseContentAsArg(false);
      }
      else
      {
         mime2AppObj.setUseContentAsArg(true);
      }
   }

   public void setNew(boolean b) {
	   isNew = b;
   }

   public void setApplName( String a )
   {
      mime2AppObj.setApplication(a);
   }

  public void setApplOpts( String a )
   {
      mime2AppObj.setApplOptions(a);
   }

   public void setFileExt( String a )
   {
      mime2AppObj.setExtension(a);
   }

   public void setMimeType( String a )
   {
      mime2AppObj.setMimeType(a);
   }


   public String[] getAvailableMimetypes()
      throws DKException, Exception
   {
      // The list is fetched once and cached; serverAction and refreshList clear the cache.
      if ( mimetypeList == null )
      {
         // An empty server list gives a zero-length array, which is cached as well, so the server
         // is not asked again until refreshList.
         Vector mimes = mimeMgmt.getMimeTypes();
         int sz = mimes.size();
         mimetypeList = new String[sz];
         for ( int i=0; i<sz; i++ )
         {
            mimetypeList[i] = (String) mimes.elementAt(i);
         }
      }      
      return mimetypeList;
   }


   public boolean isValid()
   {
      // Both the mimetype and the application name must be non-null and non-empty. Options,
      // extension and the use-as-argument flag are not checked. Example: a mimetype with an empty
      // name gives false.
      String mimeType = getMimeType();
      String applName = getApplName();
      if (applName != null && applName.length() != 0)
      {
         if (mimeType != null && mimeType.length() != 0)
         {
            return true;
         }
      }

      return false;
   }


   /////////////////////////////////////////////////////////////////////
   // Server methods
   /////////////////////////////////////////////////////////////////////
   
   /**
    * serverAction - connects to the datastore and gets the data for the viewer
    */
   public void serverAction()
   {
      try
      {
         // get some data objects we need
         DKDatastoreAdminFed datastoreAdmin = (DKDatastoreAdminFed) (Object) CsaConnectionManager.getDatastoreAdmin();
         // Resetting the cache and the mapping object means a repeated call starts with a blank
         // mapping and fetches the mimetype list again.
         mimetypeList = null;
         mime2AppObj = new DKMime2AppFed();
         mimeMgmt = datastoreAdmin.mimetypeManagement();


         yesNoVec.addElement(noString);
         yesNoVec.addElement(yesString);

      }
      catch (DKException exc)
      {
         // Errors are only reported, so construction of the model still completes.
         CsaDKExceptionHandler.handle( exc );
      }
      catch (Exception exc)
      {
         CsaDKExceptionHandler.handle( exc );
      }
   }

   public void refreshList()
      throws DKException, Exception
   {
      // This clears the cache so the list is fetched again from the server.
      mimetypeList = null;
      getAvailableMimetypes();
   }

   /**
    * Adds the current mapping on the server
    */
   public void addMime2App() 
      throws DKException, Exception
   {
      // Sends the mapping object as it currently stands; the dialog copies its fields into it
      // first.
      mimeMgmt.addMime2App(mime2AppObj);
   }

   public void updateMime2App() 
      throws DKException, Exception
   {
      mimeMgmt.updateMime2App(mime2AppObj);
   }


}
