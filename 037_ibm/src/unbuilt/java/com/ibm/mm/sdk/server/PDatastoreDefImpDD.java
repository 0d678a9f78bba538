/*
 * Browses and searches a document datastore through native methods that share one
 * PConnectRecordDD, fetched from the datastore's extensions at construction. Most public methods
 * follow one pattern: create an empty collection, let a native call fill it, then read the
 * connection's return code. A nonzero code becomes a DKException with id 1803, with the
 * connection's stored exception message appended, or 1804 when no exception is stored. Exceptions
 * thrown by the native call are caught and printed in most methods, so the return code, not the
 * exception, decides the outcome. Search limits and the MIME mapping come from datastore options
 * 80, 81 and 70.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKCC2Mime;
import com.ibm.mm.sdk.common.DKConstantDD;
import com.ibm.mm.sdk.common.DKDocumentDefDD;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageDD;
import com.ibm.mm.sdk.common.DKMessageIdDD;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectRecordDD;
import com.ibm.mm.sdk.internal.PDatastoreDefExtDD;
import com.ibm.mm.sdk.internal.PDynLoad;

import java.io.Serializable;
import java.util.Locale;

public class PDatastoreDefImpDD implements PDatastoreDefExtDD,
                                           DKConstantDD,
                                           DKMessageIdDD,
                                           Serializable
{
   /**
    * Default extension name, returned by getName until setName changes it.
    */
   public final static String Me = "PDatastoreDefImpDD";

   private DKDatastoreDD _ds;
   private PDynLoad _dynLoad;
   private String _extName;
   /**
    * Shared by every native call; its return code and exception are read right after each call, so
    * the check must follow the call it reports on.
    */
   private PConnectRecordDD _connection;
   private static final boolean _DEBUG = false;

   static final String copyright =
   "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" +
   "(c) Copyright IBM Corp. 1998,2002.\n\n" +
   "Licensed Materials - Property of IBM\n" +
   "All Rights Reserved\n" +
   "US Government Users Restricted Rights -\n" +
   "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
   "Contract with IBM Corporation";
   

   public PDatastoreDefImpDD (dkDatastore aDatastore) throws Exception 
   {
      // The constructor requires a DKDatastoreDD; any other non-null datastore type raises
      // ClassCastException here.
      _ds = (DKDatastoreDD)aDatastore;
      _connection = (PConnectRecordDD) _ds.getExtension("PConnectRecordDD");
      _extName = Me;
   }

   public dkDatastore getDatastore()
   {
      return this._ds;
   }

   public String getName() throws Exception 
   {
      return _extName;
   }

   public void setName(String aName) throws Exception 
   {
      _extName = aName;
   }

   public dkCollection listRooms() throws DKException, Exception 
   {
      DKSequentialCollection coll1 = new DKSequentialCollection();
      try
        { pListRooms(coll1,_connection);}
      catch(Exception e)
        {
          // The stack trace is printed and execution falls through, so the return-code check below
          // still decides whether to throw.
          e.printStackTrace();
        }
      if (_connection.getRC() != 0) {
         Throwable e = _connection.getException();
         if (e != null) {
            String t = e.getMessage();
            String r = new String(DKMessageDD.getMessage(1803) + " " + t);
            throw new DKException(r, 1803);
         } else {
            throw new DKException(DKMessageDD.getMessage(1804), 1804);
         }
      }
      return coll1;
   }

   public dkCollection listCabinets(String roomName) throws DKException, Exception 
   {
      DKSequentialCollection coll1 = new DKSequentialCollection();
      // Exceptions from this native call are discarded silently; only a nonzero return code
      // produces an error.
      try
        { pListCabinets(coll1,_connection,roomName);}
      catch(Exception e)
      {
      }
      if (_connection.getRC() != 0) {
         Throwable e = _connection.getException();
         if (e != null) {
            String t = e.getMessage();
            String r = new String(DKMessageDD.getMessage(1803) + " " + t);
            throw new DKException(r, 1803);
         } else {
            throw new DKException(DKMessageDD.getMessage(1804), 1804);
         }
      }
      return coll1;
   }

   public dkCollection listBinders(String parentName) throws DKException, Exception 
   {
      DKSequentialCollection coll1 = new DKSequentialCollection();
      try
        { pListBinders(coll1,_connection,parentName);}
      catch(Exception e)
      {
        // After this message, whatever the native call put into coll1 is returned if the return
        // code is zero.
        System.out.println("PDatastoreDefImpDD: Caught exception from pListBinders"); 
      }
      if (_connection.getRC() != 0) {
         Throwable e = _connection.getException();
         if (e != null) {
            String t = e.getMessage();
            String r = new String(DKMessageDD.getMessage(1803) + " " + t);
            throw new DKException(r, 1803);
         } else {
            throw new DKException(DKMessageDD.getMessage(1804), 1804);
         }
      }
      return coll1;
   }

   public dkCollection listDocuments(String parentName, String entTypeName) throws DKException, Exception 
   {
      // parentName is passed as the container and entTypeName as the profile name.
      DKSequentialCollection coll1 = new DKSequentialCollection();
      try
      {
        {pListDocuments(coll1,_connection,parentName,entTypeName);}
      }
      catch(Exception e)
      {
        System.out.println("PDatastoreDefImpDD: Caught exception from pListDocuments"); 
      }

      if (_connection.getRC() != 0) {
         Throwable e = _connection.getException();
         if (e != null) {
            String t = e.getMessage();
            String r = new String(DKMessageDD.getMessage(1803) + " " + t);
            throw new DKException(r, 1803);
         } else {
            throw new DKException(DKMessageDD.getMessage(1804), 1804);
         }
      }
      return coll1;
   }

   public dkCollection searchDocuments(String profile, String query,
   DKNVPair opts[]) throws DKException,	Exception
   {
      DKSequentialCollection coll1 = new DKSequentialCollection();
      // The flag passed to the native search is always 0.
      int flag = 0;

      // Datastore-wide defaults: option 81 supplies the time limit and option 80 the maximum
      // result count.
      Integer timeLimit = (Integer) _ds.getOption(81);
      Integer maxResults = (Integer) _ds.getOption(80);


     // options passed by the caller override the datastore defaults
     if(opts != null){
       for(int i=0; i<opts.length;i++){

         // Each option name must parse as a decimal integer, or NumberFormatException escapes the
         // method; for example a pair named "80" with value 50 sets maxResults to 50, and a later
         // pair with the same name overrides an earlier one.
         if(Integer.valueOf(opts[i].getName()).intValue() == 81)
             timeLimit = (Integer)opts[i].getValue();

         else if(Integer.valueOf(opts[i].getName()).intValue() == 80)
             maxResults = (Integer)opts[i].getValue();
      }
    }

   try{
     // The native signature takes query before profile, the reverse of this method's parameter
     // order.
     pSearchDocuments(coll1, _connection, query, profile, maxResults,
                      timeLimit, flag);

   } catch(Exception e)
     {
       System.out.println("PDatastoreDefImpDD: Caught exception from pSearchDocuments");
     }

  if (_connection.getRC() != 0 )
    {
      Throwable e = _connection.getException();
      if ( e != null)
        {
          String t = e.getMessage();
          String r = new String(DKMessageDD.getMessage(1803) + " " + t);
          throw new DKException(r,1803);
   } else {
       throw new DKException(DKMessageDD.getMessage(1804),1804); }
    }return coll1;}




   /**
    * Unlike the other list methods, this one does not catch exceptions from the native call. A
    * nonzero return code on the connection becomes a DKException as in the other list methods.
    */
   public dkCollection listDocumentProfiles(String ids) throws DKException, Exception
   {
       final String method = "PDatastoreDefImpDD";
       DKSequentialCollection coll = new DKSequentialCollection();

       pListDocumentProfiles(coll, _connection, ids);
       if (_connection.getRC() != 0) {
          Throwable e = _connection.getException();
          if (e != null) {
             throw new DKException(DKMessageDD.getMessage(1803) + " " + e.getMessage(), 1803);
          } else {
             throw new DKException(DKMessageDD.getMessage(1804), 1804);
          }
       }
       
       return coll;

   }


   public DKDocumentDefDD getDocumentById (String docId) throws DKException,Exception
   {

      final String method = "PDatastoreDefImpDD:getDocumentById ";
      DKSequentialCollection coll1 = new DKSequentialCollection();
      try
      {
        {pGetDocumentById(_connection, docId, coll1);}
      }
      catch(Exception e)
      {
        System.out.println(method +" Caught exception from pGetDocumentById");
      }

      if (_connection.getRC() != 0) {
         Throwable e = _connection.getException();
         if (e != null) {
            String t = e.getMessage();
            String r = new String(DKMessageDD.getMessage(1803) + " " + t);
            throw new DKException(r, 1803);
         } else {
            throw new DKException(DKMessageDD.getMessage(1804), 1804);
         }
      }

      DKDocumentDefDD docNdx = null;
      // Only the first element is returned; an empty collection after a zero return code gives
      // null.
      if(coll1.cardinality() > 0)
      {
        dkIterator iter = coll1.createIterator();
        iter.reset();
        docNdx = (DKDocumentDefDD) iter.next();
      }

      return docNdx;

   }


   /**
    * The native call writes the document's content to destFile. A nonzero return code on the
    * connection becomes a DKException.
    */
   public void getDocumentContents(String docId, String destFile)
                 throws DKException,Exception
   {
      final String method = "PDatastoreDefImpDD:getDocumentContents";

      pGetDocumentContents(_connection, docId, destFile);
      if (_connection.getRC() != 0) {
         Throwable e = _connection.getException();
         if (e != null) {
            throw new DKException(DKMessageDD.getMessage(1803) + " " + e.getMessage(), 1803);
         } else {
            throw new DKException(DKMessageDD.getMessage(1804), 1804);
         }
      }
   }


   /**
    * Returns null when option 70 holds no DKCC2Mime. The key is the property name lowercased in
    * the English locale with "DD." in front, so "Content" looks up "DD.content".
    */
   public String getMimeProperty(String aPropName) throws DKException,
                                                          Exception
   {
         DKCC2Mime cc2mime = null;

         cc2mime = (DKCC2Mime)_ds.getOption(70);
         
         if (cc2mime == null) return null;

         // A fixed locale keeps lowercasing independent of the platform default, where some
         // locales map letters such as "I" differently.
         Locale L = Locale.ENGLISH;
         String propName = new String(aPropName.toLowerCase(L));
         String val = cc2mime.getProperty("DD."+propName);
         return val;

   }


 

   /**
    * Native entry points; callers read the connection record's return code and exception afterward
    * rather than relying only on thrown exceptions.
    */
   private native void pListRooms(DKSequentialCollection aCollection, PConnectRecordDD aConnectionRec);
   private native void pListCabinets(DKSequentialCollection aCollection, PConnectRecordDD aConnectionRec, String containerName);
   private native void pListBinders(DKSequentialCollection aCollection, PConnectRecordDD aConnectionRec, String containerName);
   private native void pListDocuments(DKSequentialCollection aCollection, PConnectRecordDD aConnectionRec, String containerName, String profileName);
   private native void pListBinderProfiles(DKSequentialCollection aCollection, PConnectRecordDD aConnectionRec, String containerName);
   private native void pListDocumentProfiles(DKSequentialCollection aCollection, PConnectRecordDD aConnectionRec, String ids);
   private native void pSearchDocuments(DKSequentialCollection textIds, PConnectRecordDD aConnectionRec, java.lang.String query, java.lang.String profile, int maxResults, int timeLimit, int flag);
   private native void pGetDocumentContents(PConnectRecordDD aConnectionRec,String docId, String destFile);
   private native void pGetDocumentById (PConnectRecordDD aConnectionRec, String docId, DKSequentialCollection coll1);
}
