/*
 * Result holder that keeps a datastore, a sequential collection, access-list data and an int
 * return code. Only the return code can be used: getColl returns null whatever collection was
 * given, and addData always throws DKUsageError. The return code starts at 0 and changes only
 * through setRC.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdV4;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;

import java.io.Serializable;

/**
 *
 * Object returned from server.
 * Contains a collection of access and control lists
 *
 * _ds                 - iDataStore DKDatastore object
 * _rc                 - Return code not implemented
 * _col                - Collection of access control lists
 * _data               - Access control list data
 *
 */
public class PCollACV4 implements DKMessageIdV4, Serializable
{
   private dkDatastore             _ds;
   private int                     _rc;
   private DKSequentialCollection  _col;
   private PListACV4               _data;

   private static final String copyright = 
     "\n\nLicensed Materials - Property of Example Corp\n"
    +"Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
    +"US Government Users Restricted Rights - Use, duplication or\n"
    +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

   // Constructor
   public PCollACV4(dkDatastore ds, DKSequentialCollection col, PListACV4 data)
   {
      _ds = ds;
      // The code starts at 0 and only setRC changes it.
      _rc = 0;
      _col = col;
      _data = data;
   }

   public dkCollection getColl()
   {
      // Returns null even when the constructor received a collection, so callers must handle a
      // null result.
      return null;
   }

   public int getRC()
   {
      return _rc;
   }

   public void setRC(int rc)
   {
      _rc = rc;
   }

   public void addData() throws DKException
   {
      // This line always throws; the text is message 341 followed by the class name and
      // ".addData() ", and 341 is also passed as the error code.
      throw new DKUsageError(DKMessage.getMessage(341) +
                             this.getClass().getName() + ".addData() ",
                             341);
   }
}
