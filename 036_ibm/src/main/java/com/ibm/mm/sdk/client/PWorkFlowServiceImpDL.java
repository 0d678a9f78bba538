/*
 * Acts as a client-side proxy that hands each work flow and work basket operation to a remote
 * object reached over Java RMI. The constructor looks up a DKPortalMain entry using the host and
 * port held by the datastore's client utility. It then asks that entry to create a "DL" extension
 * for this datastore's id and keeps the result in _dswfs. Every public method passes its arguments
 * straight to _dswfs and returns its result, so DKException and RemoteException from the remote
 * side reach the caller unchanged. The only local step is in getNextWorkBasket, which attaches the
 * local datastore to the returned work basket, and finalize clears the three references.
 */
package com.ibm.mm.sdk.client;

import com.ibm.mm.sdk.common.DKConstantDL;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageIdDL;
import com.ibm.mm.sdk.common.DKWorkBasketDL;
import com.ibm.mm.sdk.common.DKWorkFlowServiceDL;
import com.ibm.mm.sdk.common.DKWorkManagementInfoDL;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PIndexListWFSDL;
import com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceDL;
import com.ibm.mm.sdk.remote.dkRemoteMain;

import java.rmi.Naming;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 A Physical Digital Library work flow service implementation object

 @see         com.ibm.mm.sdk.common.DKConstantDL
 @see         com.ibm.mm.sdk.common.DKMessageIdDL
 */

public class PWorkFlowServiceImpDL extends PClientWorkFlowServiceImpDL implements DKConstantDL, DKMessageIdDL, Remote
{

    /**
     * Local datastore, assigned only after the remote setup succeeds; getNextWorkBasket attaches
     * it to each work basket it returns.
     */
    private dkDatastore _ds;
    /**
     * Remote main object found through the RMI registry; it is used only in the constructor, to
     * create the extension held in _dswfs.
     */
    private dkRemoteMain _main;
    /**
     * Remote extension that receives every call; once the constructor returns normally it holds
     * the result of createDSExtension.
     */
    private PRemoteWorkFlowServiceDL _dswfs;

    /**
     Creates a work flow service that forwards all calls to a remote work flow
     service extension, created through the remote DKPortalMain object.
     Lookup or creation errors are printed and rethrown.
     @param datastore    The datastore for this work flow
     @exception          DKException
     @exception          RemoteException
     @exception          Exception other errors
     */

    public PWorkFlowServiceImpDL(dkDatastore datastore) throws DKException, RemoteException, Exception
    {
        // The datastore must be a DKDatastoreDL, and its client util a PClientUtil. Both casts
        // happen before the try block, so a wrong type throws ClassCastException without the
        // creation error message being printed.
        int index = ((DKDatastoreDL)datastore).get_datastoreId();
        // The client util supplies the remote host name and port used to build the RMI lookup
        // name.
        PClientUtil cuDL = (PClientUtil) ((DKDatastoreDL)datastore).get_clientUtil();

        try
        {
            // With host "srv" and port 1099 the lookup name is "//srv:1099/DKPortalMain". A
            // malformed name, an unbound entry or an unreachable registry throws here and is
            // handled by the catch below.
            _main = (dkRemoteMain)Naming.lookup("//"+cuDL.getRemoteHostName()+":"+cuDL.getRemotePort()+"/DKPortalMain");
            // The server is given the implementation class name, the type "DL" and this
            // datastore's id. The returned object is cast to PRemoteWorkFlowServiceDL, so a
            // different type fails with ClassCastException inside the try.
            _dswfs = (PRemoteWorkFlowServiceDL)_main.createDSExtension("com.ibm.mm.sdk.remote.PRemoteWorkFlowServiceImpDL","DL", index);

        } catch (Exception ex)
        {
            // Any lookup, connection or cast failure ends here. It is printed and then passed
            // on to the caller, so no object with a null remote reference is returned.
            System.out.println("PWorkFlowServiceImpDL creation error: " + ex.getMessage());
            ex.printStackTrace();
            throw ex;
        }

        // This is set after the try block, so it is only reached when the remote setup
        // succeeded.
        _ds = datastore;
    }
        

    // -------------------------------------------------------------------------
    // Methods that implement the Remote interface for dkWorkFlowServiceDL
    // -------------------------------------------------------------------------

    public String getName() throws RemoteException, Exception
    {
        // Name reads and writes go to the remote extension each time; this object keeps no local
        // copy of the name.
        return _dswfs.getName();
    }

    public void setName( String theName ) throws RemoteException, Exception
    {
        _dswfs.setName( theName );
    }

    // -------------------------------------------------------------------------
    // Methods that implement the remote interface for dkWorkFlowServiceDL
    // -------------------------------------------------------------------------

    public void startWorkFlowItem(String itemID, String workFlowID, String workBasketID, boolean vWork, int priority)
            throws DKException, RemoteException, Exception
    {
        // Arguments, including the vWork flag and priority, are passed through unchecked, so all
        // validation happens on the remote side.
        _dswfs.startWorkFlowItem(itemID, workFlowID, workBasketID, vWork, priority);
    }

    public void changeWorkFlowItem(String ItemID, String workBasketID) throws DKException, RemoteException, Exception
    {
        _dswfs.changeWorkFlowItem(ItemID, workBasketID);
    }

    public void removeWorkFlowItem(String itemID) throws DKException, RemoteException, Exception
    {
        _dswfs.removeWorkFlowItem(itemID);
    }

    public void completeWorkFlowItem(String itemID) throws DKException, RemoteException, Exception
    {
         _dswfs.completeWorkFlowItem(itemID);
    }

    public void routeWipItem(String itemID, String workBasketID, boolean vWork, int priority)
            throws DKException, RemoteException, Exception
    {
        _dswfs.routeWipItem(itemID, workBasketID, vWork, priority);
    }

    public String getNextWorkBasketID(String workFlowID) throws DKException, RemoteException, Exception
    {
        String sWorkBasketID = "";

        // The returned ID comes straight from the remote call, so a null or empty result from the
        // server reaches the caller as is.
        return _dswfs.getNextWorkBasketID(workFlowID);
    }

    public DKWorkBasketDL getNextWorkBasket(DKWorkFlowServiceDL workFlowSvc, String workBasketID)
            throws DKException, RemoteException, Exception
    {
        Object ret = null;
        DKWorkBasketDL dkWBC = _dswfs.getNextWorkBasket(workFlowSvc, workBasketID);
        // The remote call returns the work basket without a link to this datastore, and
        // setDatastore attaches _ds to it. If the remote side returns null, this line throws
        // NullPointerException.
        dkWBC.setDatastore(_ds);

        return dkWBC;
    }

    public int getWorkBasketItemPriority(String itemID) throws DKException, RemoteException, Exception
    {
        int converted = 0;

        // No range check is applied, so any priority value stored remotely is returned, and
        // setWorkBasketItemPriority likewise forwards any int.
        converted = _dswfs.getWorkBasketItemPriority(itemID);

        return converted;
    }

    public void setWorkBasketItemPriority(String itemID, int priority)
            throws DKException, RemoteException, Exception
    {
        _dswfs.setWorkBasketItemPriority(itemID, priority);
    }

    public dkCollection listWorkFlowIDs() throws DKException, RemoteException, Exception
    {
        dkCollection col = null;

        // The collection is returned exactly as received; a null from the remote side is not
        // replaced by an empty collection.
        col = _dswfs.listWorkFlowIDs();

        return col;
    }

    public dkCollection listWorkBasketIDs() throws DKException, RemoteException, Exception
    {
        dkCollection col = null;

        col = _dswfs.listWorkBasketIDs();

        return col;
    }

    public int itemIDType(String itemID) throws DKException, RemoteException, Exception
    {
        int converted = 0;

        // The type code comes straight from the remote extension and is not interpreted here.
        converted = _dswfs.itemIDType(itemID);

        return converted;
    }

    public DKWorkManagementInfoDL workManagementInfo(String workBasketID)
            throws DKException, RemoteException, Exception
    {
        DKWorkManagementInfoDL dkWBC = null;

        dkWBC = _dswfs.workManagementInfo(workBasketID);

        return dkWBC;
    }

    public void addItem(String itemID, String workBasketID, int priority, boolean vWork)
            throws DKException, RemoteException, Exception
    {
        _dswfs.addItem(itemID, workBasketID, priority, vWork);
    }

    public void removeItem(String itemID, String workBasketID) throws DKException, RemoteException, Exception
    {
        _dswfs.removeItem(itemID, workBasketID);
    }

    public String getNextHighPriorityItem(String workBasketID) throws DKException, RemoteException, Exception
    {
        String sWorkBasketID = "";

        return _dswfs.getNextHighPriorityItem(workBasketID);
    }

    public dkCollection listItemIDs(int workFlowID, String workBasketID)
            throws DKException, RemoteException, Exception
    {
        dkCollection col = null;

        // The work flow is identified here by an int, unlike the String IDs used by the other
        // methods, and it is passed on unchanged.
        col = _dswfs.listItemIDs(workFlowID, workBasketID);

        return col;
    }

    public String addWB(String theOwnerid,
                        String sName, int iType, boolean vWork, boolean vCheckOut, String sAdminUserID, String sDesc)
            throws DKException, RemoteException, Exception
    {
        String sWorkBasket = "";

        // The string returned by the remote addWB is handed back directly; no local record of the
        // new work basket is kept.
        return _dswfs.addWB(theOwnerid, sName, iType, vWork, vCheckOut, sAdminUserID, sDesc);
    }

    public void updateWB(String theOwnerId, String sWorkBasketID,
                        String sName, int iType, boolean vWork, boolean vCheckOut, String sAdminUserID, String sDesc)
            throws DKException, RemoteException, Exception
    {

        _dswfs.updateWB(theOwnerId, sWorkBasketID, sName, iType, vWork, vCheckOut, sAdminUserID, sDesc);
    }

    public void delWB(String iWBID) throws DKException, RemoteException, Exception
    {

        _dswfs.delWB(iWBID);
    }

    public PIndexListWFSDL retrieveWB(String iWBID1) throws DKException, RemoteException, Exception
    {
        PIndexListWFSDL wfs = null;

        wfs = _dswfs.retrieveWB(iWBID1);
        
        return wfs;
    }

    public dkCollection listItemIDsWF(String workBasketID) throws DKException, RemoteException, Exception
    {
        dkCollection col = null;

        col = _dswfs.listItemIDsWF(workBasketID);

        return col;
    }

    public String addWF(String[] sWorkBasketIDs,
                        String sName, String sDesc, int iType, int iID)
            throws DKException, RemoteException, Exception
    {
        String sWorkBasket = "";

        // The work basket ID array is passed to the remote call as given; a null or empty array is
        // not checked here.
        return  _dswfs.addWF(sWorkBasketIDs, sName, sDesc, iType, iID);
    }

    public void updateWF(String sWorkFlowID, String[] sWorkBasketIDs,
                         String sName, String sDesc, int iType, int iID)
            throws DKException, RemoteException, Exception
    {
        _dswfs.updateWF(sWorkFlowID, sWorkBasketIDs, sName, sDesc, iType, iID);
    }

    public void delWF(String iWFID) throws DKException, RemoteException, Exception
    {
        _dswfs.delWF(iWFID);
    }

    public PIndexListWFSDL retrieveWF(String iWFID1) throws DKException, RemoteException, Exception
    {
        PIndexListWFSDL wfs = null;

        // The index list returned by retrieveWF, like the one from retrieveWB, comes straight from
        // the remote call.
        wfs = _dswfs.retrieveWF(iWFID1);
        return wfs;
    }

    // -------------------------------------------------------------------------
    // Finalize this object
    // -------------------------------------------------------------------------

    protected void finalize() throws Throwable
    {
        // Clearing the fields drops this object's references to the datastore and the remote
        // objects. The garbage collector decides when, or whether, finalize runs.
        _ds = null;
        _dswfs = null;
        _main = null;
        
        // The superclass finalize runs last, so its cleanup still happens after these fields are
        // cleared.
        super.finalize();
    }

    private final static String copyright =
      "\n\n" +
      "Licensed Materials - Property of Northwind Systems\n" +
      "Northwind Content Server Enterprise Edition V8  (program number 5724-B19)\n" +
      "(C) Copyright Northwind Systems 1998, 2004. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Northwind Systems.\n" +
      "\n\n";
    
}
