package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKAccessControlListDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;

import java.io.Serializable;

/**
 *
 * Object returned from server.
 * Contains a collection of access control lists
 * Contains a return code specific to adding an access control list
 *
 * _ds                 - iDataStore DKDatastore object
 * _rc                 - Return code for addData method of DKAccessControlListDL
 * _col                - Collection of DKAccessControlListDL
 * _data               - Data for construction of a DKAccessControlListDL
 *
 */
public class PCollACDL implements DKMessageIdDL, Serializable
{
   private dkDatastore             _ds;
   private int                     _rc;
   private DKSequentialCollection  _col;
   private PListACDL               _data;

   private static final String copyright = 
     "\n\nLicensed Materials - Property of Example Corp\n"
    +"Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
    +"US Government Users Restricted Rights - Use, duplication or\n"
    +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   // Constructor
   public PCollACDL(dkDatastore ds, DKSequentialCollection col, PListACDL data)
   {
      _ds = ds;
      // _rc starts at 0 and changes only through setRC. addData never sets it.
      _rc = 0;
      _col = col;
      _data = data;
   }

   /**
    * Returns the same collection passed to the constructor, so elements added by addData appear in
    * it.
    */
   public dkCollection getColl()
   {
      return _col;
   }

   public int getRC()
   {
      return _rc;
   }

   public void setRC(int rc)
   {
      _rc = rc;
   }

   /**
    * Each call builds one new list from _data and appends it. Calling twice adds two lists with
    * identical contents.
    */
   public void addData() throws DKException
   {
      // create a new access control list from the iData object
      DKAccessControlListDL acl = new DKAccessControlListDL();
      // The datastore is set before the name and data fields.
      acl.setDatastore(_ds);
      acl.setName(_data.getName());
      acl.setDescription(_data.getDescription());
      acl.setAccessData(_data.getAccessData());
      // add the new access control list to the collection
      _col.addElement(acl);
   }
}
