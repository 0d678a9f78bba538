/*
 * Forwards large-object operations for an IP datastore to a server or client extension chosen once
 * in the constructor from the host topology for the datastore's name. The add, retrieve, del,
 * update, mimeType, timestamp, size and getFAFSite calls all test the server field first and
 * otherwise use the client field. The two misc methods, isNTFSFileSystem and getMultiStreamInfo,
 * are answered here with fixed values and never reach either extension.
 */
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKConstantIP;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdIP;
import com.ibm.mm.sdk.common.DKPidXDOIP;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PApiParmIP;
import com.ibm.mm.sdk.internal.PLobDataIP;
import com.ibm.mm.sdk.internal.PLobExtIP;

import java.rmi.RemoteException;

public class PLobImpIP implements PLobExtIP, DKConstantIP, DKMessageIdIP
{

     private static final String copyright =
       "\n\nLicensed Materials - Property of IBM\n" +
       "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
       "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
       "US Government Users Restricted Rights - Use, duplication or\n" +
       "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
     /**
      * Assigned only when topologyHost returns 0; otherwise _client receives every forwarded call.
      */
     private PLobExtIP   _server = null;
     private com.ibm.mm.sdk.client.PLobImpIP   _client = null;
     private dkDatastore        _ds;

     /**
      * ds must be a DKDatastoreIP or the cast throws ClassCastException; the extension lookup runs
      * against its interior datastore.
      */
     public PLobImpIP(dkDatastore ds)
       throws DKException, RemoteException, Exception
     {
       dkDatastore bds = ((DKDatastoreIP)ds).get_interiorDatastore();
       // The result 0 picks the server extension and anything else the client; both branches ask
       // for the extension named "PLobImpIP".
       if ( dkUtil.topologyHost("IP", bds.datastoreName()) == 0 )
         _server = (PLobExtIP)bds.getExtension( "PLobImpIP" );
       else
         _client = (com.ibm.mm.sdk.client.PLobImpIP)bds.getExtension( "PLobImpIP" );
       _ds = ds;
     }

     public String getName( )
       throws RemoteException, Exception
     {
       if ( _server != null )
         return _server.getName( );
       else
         return _client.getName( );
     }

     public void setName( String segmentName )
       throws RemoteException, Exception
     {
       if ( _server != null )
         _server.setName( segmentName );
       else
         _client.setName( segmentName );
     }

  // misc
   public boolean isNTFSFileSystem(String vid)
   throws DKException
   {
     // Always false for every vid, without consulting either extension, so code that branches on a
     // true answer never takes that path for this datastore type.
     return false;
   }

   public String getMultiStreamInfo(String tabname, int colname,
   int mobjSeq, String aid)
   throws DKException
   {
     // Returns an empty string whatever the table, column, sequence and aid, again without calling
     // a delegate.
     return "";
   }

     // add and retrieve LOB object
     public void add(DKPidXDOIP pid, PApiParmIP aClass, PLobDataIP data)
        throws RemoteException, Exception
     {
       // Unlike the DL form, add carries no search-engine info; the three arguments go through in
       // order.
       if ( _server != null )
         _server.add( pid, aClass, data );
       else
         _client.add( pid, aClass, data );
     }

     public void add(String dataFormat, DKPidXDOIP pid, PApiParmIP aClass, PLobDataIP data)
        throws RemoteException, Exception
     {
       if ( _server != null )
         _server.add( dataFormat, pid, aClass, data );
       else
         _client.add( dataFormat, pid, aClass, data );
     }

     public void retrieve(DKPidXDOIP pid, PApiParmIP aClass, PLobDataIP data)
        throws RemoteException, Exception
     {
       if ( _server != null )
         _server.retrieve( pid, aClass, data );
       else
         _client.retrieve( pid, aClass, data );
     }

     public void retrieve(String dataFormat, DKPidXDOIP pid, PApiParmIP aClass, PLobDataIP data)
        throws RemoteException, Exception
     {
       if ( _server != null )
         _server.retrieve( dataFormat, pid, aClass, data );
       else
         _client.retrieve( dataFormat, pid, aClass, data );
     }

       /* (non-Javadoc)
        * @see com.ibm.mm.sdk.internal.PLobExtIP#del(boolean, com.ibm.mm.sdk.common.DKPidXDOIP, com.ibm.mm.sdk.internal.PApiParmIP, com.ibm.mm.sdk.internal.PLobDataIP)
        */
       public void del(boolean desFlag, DKPidXDOIP pid, PApiParmIP aClass, PLobDataIP data)
          throws RemoteException, Exception
       {
         // del takes four arguments with no search-engine info, and desFlag is passed through
         // untouched for the delegate to interpret.
         if ( _server != null )
           _server.del( desFlag, pid, aClass, data );
         else
           _client.del( desFlag, pid, aClass, data );
       }

     public void update(DKPidXDOIP pid, PApiParmIP aClass, PLobDataIP data)
        throws RemoteException, Exception
     {
       if ( _server != null )
         _server.update( pid, aClass, data );
       else
         _client.update( pid, aClass, data );
     }

     public void update(String dataFormat, DKPidXDOIP pid, PApiParmIP aClass, PLobDataIP data)
        throws RemoteException, Exception
     {
       if ( _server != null )
         _server.update( dataFormat, pid, aClass, data );
       else
         _client.update( dataFormat, pid, aClass, data );
     }

       /* (non-Javadoc)
        * @see com.ibm.mm.sdk.internal.PLobExtIP#mimeType(com.ibm.mm.sdk.internal.PApiParmIP)
        */
       public String mimeType( PApiParmIP parms )
          throws RemoteException, Exception
       {
           // Only the parameter block is passed, so the delegate works out the type without pid or
           // data.
           if (_server != null)
               return  _server.mimeType( parms );
           else
               return  _client.mimeType( parms );
       }

     // query attributes
     public String getCreatedTimestamp(DKPidXDOIP pid, PApiParmIP aClass, PLobDataIP data)
        throws RemoteException, Exception
     {
       if ( _server != null )
         return _server.getCreatedTimestamp(pid, aClass, data);
       else
         return _client.getCreatedTimestamp(pid, aClass, data);
     } // end of getCreatedTimestamp( )

     public String getUpdatedTimestamp(DKPidXDOIP pid, PApiParmIP aClass, PLobDataIP data)
        throws RemoteException, Exception
     {
       if ( _server != null )
         return _server.getUpdatedTimestamp(pid, aClass, data);
       else
         return _client.getUpdatedTimestamp(pid, aClass, data);
     } // end of getUpdatedTimestamp( )

     public int getSize(DKPidXDOIP pid, PApiParmIP aClass, PLobDataIP data)
        throws RemoteException, Exception
     {
       if ( _server != null )
         return _server.getSize(pid, aClass, data);
       else
         return _client.getSize(pid, aClass, data);
     } // end of getSize( )

     public String getFAFSite( )
        throws RemoteException, Exception
     {
       // With no arguments, the answer depends only on the extension chosen at construction, so
       // repeated calls always reach the same delegate.
       if ( _server != null )
         return _server.getFAFSite( );
       else
         return _client.getFAFSite( );
     }

} // end of PLobImpIP
