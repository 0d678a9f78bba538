/*
 * Once the constructor has run, these values cannot change, since the class has no setters, so an
 * instance can be shared and read without its contents shifting.
 */
package com.ibm.mm.admin.client.eip;

/**
 * Container for a text server, text index and library server.  It implements the
 * default get methods for the associated data members.
 */
public class FeServerIndexInfo
{
   private static final String copyright =
      "IBM Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" + 
      "(c) Copyright IBM Corp. 1998, 1999, 2000.\n" + 
      "Licensed Materials - Property of IBM\n" + 
      "All Rights Reserved.\n" + 
      "US Government Users Restricted Rights -\n" + 
      "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
      "Contract with IBM Corporation";

   /**
    * The constructor is the only place these fields are assigned, so the null initializers never
    * survive past construction.
    */
   private String _txtSrv = null;
   private String _txtIx = null;
   private String _libSrv = null;
  
   
   /**
    * Arguments are stored as given, with no checks. A null argument is kept and later returned by
    * the matching getter.
    */
   public FeServerIndexInfo(String textServer, String textIndex, String libServer)
   {
      this._txtSrv = textServer;
      this._txtIx = textIndex;
      this._libSrv = libServer;
   }

   public String getTextServer()
   {
      return this._txtSrv;
   }

   public String getTextIndex()
   {
      return this._txtIx;
   }

   public String getLibServer()
   {
      return this._libSrv;
   }
}
