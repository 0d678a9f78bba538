/*
 * Wraps the federated mime type management object for the CC2Mime viewer. The constructor fetches
 * that object from the connection manager's datastore admin, and getCC2MimeList and removeCC2Mime
 * both work through it. getCC2MimeList clears its cache and copies every listed entry into a new
 * Vector, and removeCC2Mime deletes one entry by key. Errors in setup are reported, not thrown.
 */
package com.ibm.mm.admin.client.eip;

import com.ibm.mm.admin.client.CsaConnectionManager;
import com.ibm.mm.admin.client.CsaDKExceptionHandler;
import com.ibm.mm.admin.client.CsaModelBase;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMimetypeMgmtFed;
import com.ibm.mm.sdk.common.dkIterator;

import java.util.Vector;

public
class FeCC2MimeViewerModel extends CsaModelBase
{
    private static final String copyright = 
    "Acme Enterprise Information Portal for Multiplatforms V7.1 (program number 5648-D03)\n" +
    "(c) Copyright Acme Corp. 1998, 1999, 2000.\n" +
    "Licensed Materials - Property of Acme\n" +
    "All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Acme Corporation";
    /**
     * Set once by serverAction; it stays null if that lookup fails, and both list and remove calls
     * need it.
     */
    DKMimetypeMgmtFed mimeMgmt = null;
    private Vector cc2MimeObjList = null;

    //---------------------------------------------------------------------------
    //
    //  Constructor(): FeCC2MimeViewerModel
    //
    //---------------------------------------------------------------------------
    //
    //  Purpose: Constructor for CC2Mime viewer model.
    //
    //---------------------------------------------------------------------------
    public FeCC2MimeViewerModel()
    {
            // Getting the management object here means a viewer model is ready to list entries as
            // soon as it exists.
            serverAction();
    }

    //---------------------------------------------------------------------------
    //
    // Method:   getCC2MimeList()
    //
    //---------------------------------------------------------------------------
    //
    // Purpose:  gets the list of CC2Mime objects.
    //
    //---------------------------------------------------------------------------
    public Vector getCC2MimeList() throws DKException, Exception
    {
        dkIterator cc2MimeObjIter = null;
        // A fresh Vector on each call replaces the previous list, so repeated calls never
        // accumulate entries; an empty server result gives an empty Vector.
        cc2MimeObjList = new Vector();

        // Clearing the cache first makes the listing come from the server rather than from earlier
        // results.
        mimeMgmt.clearCache();

        cc2MimeObjIter = mimeMgmt.listAllCC2Mimes().createIterator();
        // check to see if something was returned
        while( cc2MimeObjIter.more() )
        {
            cc2MimeObjList.addElement(cc2MimeObjIter.next());
        } // END building list of CC2Mime objects
        
        return cc2MimeObjList;
    } // END getCC2MimeList()

    //--------------------------------------------------------------------------------------
    //
    //  Method:   removeCC2Mime()
    //---------------------------------------------------------------------------------------
    //
    // Purpose:  to pass the request by the user for deleting a CC2Mime object  
    //                 to the server
    //----------------------------------------------------------------------------------------   
    public void removeCC2Mime(String sMimetype) throws DKException, Exception
    {
        // The viewer passes the row key from the table as this argument.
        mimeMgmt.removeCC2Mime(sMimetype);
    } // end removeCC2Mime()
    
    public void serverAction()
    {
        try
        {
            // The datastore admin is cast to its federated type to reach mimetypeManagement; both
            // catch blocks pass the error to the shared handler.
            mimeMgmt = ((DKDatastoreAdminFed)CsaConnectionManager.getDatastoreAdmin()).mimetypeManagement(); 
        }//try
        catch(DKException e)
        {
            CsaDKExceptionHandler.handle(e);
        }
        catch(Exception e)
        {
            CsaDKExceptionHandler.handle(e);
        }
    }

    public void refreshList() throws DKException, Exception
    {
        // Refetches the list only to refresh cc2MimeObjList; the returned Vector is dropped.
        getCC2MimeList();
    }
}
