package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAccessTypeDef;
import com.ibm.mm.sdk.common.DKAdminDomainDefICM;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKRMSMSPairDefICM;
import com.ibm.mm.sdk.common.DKReplicaRuleDefICM;
import com.ibm.mm.sdk.common.DKResourceMgrDefICM;
import com.ibm.mm.sdk.common.DKSMSCollectionDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PBase64;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PRMCfgMgmtICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Collection;
import java.util.Vector;

public class PRMCfgMgmtImpICM implements PRMCfgMgmtICM, DKConstantICM,
                                                DKMessageIdICM {

    /**
     * constructor for implementation class.
     *
     * @param ds - dkDatastore
     * @exception  DKException
     */
    public PRMCfgMgmtImpICM( dkDatastore ds)
    throws DKException, Exception {
        super();
        _ds = (DKDatastoreICM) ds;

        try {
            // keep datastore handle
            _icmHandle = (PConnectHandleICM)_ds.handle("DSICM").handle();
            _txMan = (PTxManagerICM)_ds.getExtension("PTxManagerICM");
        
        } catch (DKException dke){
            throw dke;
        } catch (Exception e) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }


    /**
     * @return  String              name of extension
     */
    public String getName()
    throws Exception
    {
        return _extName;
    }



    /**
     * @param  name                 name of extension.
     */
    public void setName(String name)
    throws Exception
    {
        _extName = name;
    }



    /**
     * @return   dkCollection       returns collection of DKSMSCollectionDef objects
     * @exception DKException       general DataStore exception
     */
    public dkCollection listSMSCollections()
    throws com.ibm.mm.sdk.common.DKException, Exception {

        return listSMSCollections(-1, (short)-1);  //no domain id and no rm code

    }



    /**
     * @param    domainId           restricting collections to admin domain id
     * @return   dkCollection       returns collection of DKSMSCollectionDef objects
     * @exception DKException       general DataStore exception
     */
    public dkCollection listSMSCollections(int domainId)
    throws com.ibm.mm.sdk.common.DKException, Exception {

        return listSMSCollections(domainId, (short)-1);

    }



    /**
     * @param    domainId           restricting collections to admin domain id
     * @param    rmCode             restricting collections to resource
     * @return   dkCollection       returns collection of DKSMSCollectionDef objects
     * @exception DKException       general DataStore exception
     */
    public dkCollection listSMSCollections(int domainId, short rmCode)
    throws com.ibm.mm.sdk.common.DKException, Exception {

        try {
            dkCollection col;

            col = (dkCollection)_listRetrieveSMSCollections(null, LIST_ALL,
                                                            (short)-1, rmCode, domainId);
            Vector vRules = _listReplicaRules((short)-1, rmCode);

            // If no rules are found
            if ( vRules==null )
                return col;

            // init the number of rules we have
            int nNumRules = vRules.size();


            // loop through each SMS Collection
            for (dkIterator iter=col.createIterator(); iter.more(); ) {
                DKSMSCollectionDefICM smscoll = (DKSMSCollectionDefICM)iter.next();
                short rmid = smscoll.getRMCode();
                short smsid = smscoll.getSMSCollectionCode();
                DKRMSMSPairDefICM pair = null;
                int i=0;
                // find and connect rules to the SMS Collection which caused the generation of rules
                while ( i < nNumRules ) {
                    DKReplicaRuleDefICM rule = (DKReplicaRuleDefICM)vRules.elementAt(i);
                    if ( rule.getRMCode() == rmid && rule.getSMSCollCode()==smsid ) {
                        smscoll.addReplica(rule.getRMSMSPair());
                        vRules.removeElementAt(i);
                        --nNumRules;
                    }
                    else
                        ++i;
                    pair = null;
                }
            }
            return col;
        } catch (Exception e) {
            if (e instanceof DKException)
                throw e;
            else {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }

    }



    /**
     * @return   String[]           names of all the smsCollections.
     * @exception DKException       general DataStore exception
     */
    public String[] listSMSCollectionNames()
    throws com.ibm.mm.sdk.common.DKException, Exception {

        return listSMSCollectionNames(-1);

    }



    /**
     * @param    domainId          restrict to admin domain
     * @return   String[]           names of all the smsCollections.
     * @exception DKException       general DataStore exception
     */
    public String[] listSMSCollectionNames(int domainId)
    throws com.ibm.mm.sdk.common.DKException, Exception {
        Vector v = (Vector)_listRetrieveSMSCollections(null, LIST_NAMES, (short)-1, (short)-1, domainId);
        int nNumElements = v.size();
        String[] names = new String[nNumElements];
        for (int i=0; i<v.size(); i++) {
            names[i] = (String)v.elementAt(i);
        }
        return names;

    }



    /**
     * @param    domainId          restrict to admin domain
     * @param    rmCode            restrict to resource manager
     * @return   String[]           names of all the smsCollections.
     * @exception DKException       general DataStore exception
     */
    public String[] listSMSCollectionNames(int domainId, short rmCode)
    throws com.ibm.mm.sdk.common.DKException, Exception {
        Vector v = (Vector)_listRetrieveSMSCollections(null, LIST_NAMES, (short)-1, rmCode, domainId);
        int nNumElements = v.size();
        String[] names = new String[nNumElements];
        for (int i=0; i<v.size(); i++) {
            names[i] = (String)v.elementAt(i);
        }
        return names;

    }



    /**
     * @param    sms                sms collection to add
     * @return   short              sms collection id
     * @exception DKException       general DataStore exception
     */
    public short addSMSCollection(DKSMSCollectionDefICM sms)
    throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, Exception {

        try {
            int domainId = 2; // dflt to "temp admin domain 2"
            dkAdminDomainDef ad = sms.getAdminDomain();
            if ( ad!=null ) domainId = ad.getID();

            // add the SMS Collection
            short smsid = -1;
            smsid = _defineUpdateSMSCollection(sms, ACTION_ADD, (short)-1, domainId);
            sms.setSMSCollectionCode(smsid);

            // add the replica pairs
            Vector vReplica = sms.getReplica();
            if ( vReplica.size()>0 ) {
                _defineUpdateReplicaRules(vReplica, ACTION_ADD, sms.getRMCode(), smsid);
            }

            return smsid;
        } catch (Exception e) {
            if (e instanceof DKException)
                throw e;
            else {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }

    }



    /**
     * @param    sms                sms collection to update
     * @exception DKException       general DataStore exception
     */
    public void updateSMSCollection(DKSMSCollectionDefICM sms)
    throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception {

        int domainId = 2; // dflt to "temp admin domain 2"
        dkAdminDomainDef ad = sms.getAdminDomain();
        if ( ad!=null ) domainId = ad.getID();

        _defineUpdateSMSCollection(sms, ACTION_UPDATE, sms.getSMSCollectionCode(), domainId);

    }



    /**
     * @param    name               sms collection name
     * @exception DKException       general DataStore exception
     */
    public void delSMSCollection(String name)
    throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception {

        DKSMSCollectionDefICM sms = null;
        // get the SMS Collection(s)
        dkCollection col = retrieveSMSCollection(name);
        dkIterator iter = col.createIterator();
        int domainId = 2; // dflt to "temp admin domain 2"
        dkAdminDomainDef ad = null;

        while ( iter.more() ) {
            sms = (DKSMSCollectionDefICM)iter.next();
            ad = sms.getAdminDomain();
            if ( ad!=null ) domainId = ad.getID();

            // remove all the replica rules that make up this collection
            Vector v = sms.getReplica();
            if ( v.size()>0) {
                _defineUpdateReplicaRules(v, ACTION_DELETE, sms.getRMCode(), sms.getSMSCollectionCode());
            }

            // remove the collection
            _defineUpdateSMSCollection(sms, ACTION_DELETE, sms.getSMSCollectionCode(), domainId);
        }

    }



    /**
     * @param    name               sms collection name.
     * @param    rmCode             short resource manager code.
     * @exception DKException       general DataStore exception
     */
     public void delSMSCollection(String name, short rmCode)
     throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception {

        DKSMSCollectionDefICM sms = retrieveSMSCollection(name, rmCode);
        int domainId = 2; // dflt to "temp admin domain 2"
        dkAdminDomainDef ad = null;
        ad = sms.getAdminDomain();
        if ( ad!=null ) domainId = ad.getID();

        // remove all the replica rules that make up this collection
        Vector v = sms.getReplica();
        if ( v.size()>0) {
            _defineUpdateReplicaRules(v, ACTION_DELETE, sms.getRMCode(), sms.getSMSCollectionCode());
        }

        // remove the collection
        _defineUpdateSMSCollection(sms, ACTION_DELETE, sms.getSMSCollectionCode(), domainId);


    }



    /**
     * @param    domainId           int admin domain id
     * @param    rmCode             short resource manager code.
     * @exception DKException       general datastore exception.
     */
     public void delSMSCollectionByRMCode(int domainId, short rmCode)
     throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception {

        DKSMSCollectionDefICM sms;
        int iDomainId = domainId; // dflt to the given admin domain
        dkAdminDomainDef ad = null;

        // get the SMS Collection(s)
        dkCollection col = listSMSCollections(domainId,rmCode);
        for ( dkIterator iter=col.createIterator(); iter.more();) {
            sms = (DKSMSCollectionDefICM)iter.next();
            ad = sms.getAdminDomain();
            if ( ad!=null ) iDomainId = ad.getID();

            // remove all the replica rules that make up this collection
            Vector v = sms.getReplica();
            if ( v.size()>0 )
                _defineUpdateReplicaRules(v, ACTION_DELETE, sms.getRMCode(), sms.getSMSCollectionCode());

            // remove the collection
            _defineUpdateSMSCollection(sms, ACTION_DELETE, sms.getSMSCollectionCode(), iDomainId);
        }


    }



    /**
     * @param    name               sms collection name.
     * @param    rmCode             resource manager code.
     * @return   DKSMSCollectionDef return SMS definition.
     * @exception DKException       general datastore exception.
     */
    public DKSMSCollectionDefICM retrieveSMSCollection(String name, short rmCode)
    throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception {

        int domainId = -1;
        try {

            DKSMSCollectionDefICM sms = (DKSMSCollectionDefICM)_listRetrieveSMSCollections(name, RETRIEVE_BY_NAME_AND_RMCODE, (short)-1, rmCode, domainId);
            if ( sms==null )
                throw new DKNotExistException(" CollName = " + name + ", RM Code = " + rmCode);
            Vector v = _listReplicaRules(sms.getSMSCollectionCode(), rmCode);
            DKRMSMSPairDefICM pair = null;
            for (int i=0; i<v.size(); i++) {
                pair = ((DKReplicaRuleDefICM)(v.elementAt(i))).getRMSMSPair();
                sms.addReplica(pair);
                pair = null;
            }
            return sms;
        } catch (Exception e) {
            if (e instanceof DKException)
                throw e;
            else {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }
    }



    /**
     * @param    name               sms collection name
     * @return   dkCollection       returns SMS definitions
     * @exception DKException       general DataStore exception
     */
     public dkCollection retrieveSMSCollection(String name)
     throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception {

        int domainId = -1;
        try {

            dkCollection col  = (dkCollection)_listRetrieveSMSCollections(name, RETRIEVE_BY_NAME, (short)-1, (short) -1, domainId);
            Vector v = _listReplicaRules((short)-1, (short) -1); // no smscollcode or rcode
            if ( v==null || v.size()==0 )
                return col;

            // init the number of rules we have
            int nNumRules = v.size();

            // loop through each SMS Collection
            for ( dkIterator iter=col.createIterator(); iter.more(); ) {
                DKSMSCollectionDefICM smscoll = (DKSMSCollectionDefICM)iter.next();
                short rmid = smscoll.getRMCode();
                short smsid = smscoll.getSMSCollectionCode();
                DKRMSMSPairDefICM pair = null;
                int i=0;
                // find and connect rules to the SMS Collection which caused the generation of rules
                while ( i < nNumRules ) {
                    DKReplicaRuleDefICM rule = (DKReplicaRuleDefICM)v.elementAt(i);
                    if ( rule.getRMCode() == rmid && rule.getSMSCollCode()==smsid ) {
                        smscoll.addReplica(rule.getRMSMSPair());
                        v.removeElementAt(i);
                        --nNumRules;
                    }
                    else
                        ++i;
                    pair = null;
                }
            }
            return col;
        } catch (Exception e) {
            if (e instanceof DKException)
                throw e;
            else {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }
    }



    /**
     * @param    smsCollCode        short SMS collection code
     * @return   DKSMSCollectionDef returns SMS definition
     * @exception DKException       general datastore exception
     */
    public DKSMSCollectionDefICM retrieveSMSCollectionByID(short smsCollCode)
    throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception {

        int domainId = -1;

        try {
            DKSMSCollectionDefICM sms =
                (DKSMSCollectionDefICM)_listRetrieveSMSCollections(null, RETRIEVE_BY_ID, smsCollCode, (short)-1, domainId);

            Vector v = _listReplicaRules(sms.getSMSCollectionCode(), sms.getRMCode());
            DKRMSMSPairDefICM pair = null;
            for (int i=0; i<v.size(); i++) {
                pair = ((DKReplicaRuleDefICM)(v.elementAt(i))).getRMSMSPair();
                sms.addReplica(pair);
                pair = null;
            }
            return sms;
        } catch (Exception e) {
            if (e instanceof DKException)
                throw e;
            else {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }

    }



    /**
     * @param    smsCollCode        short SMS collection code
     * @param    rmCode             short resource manager code
     * @return   DKSMSCollectionDef returns SMS definition
     * @exception DKException       general datastore exception
     */
    public DKSMSCollectionDefICM retrieveSMSCollectionByID(short smsCollCode, short rmCode)
    throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception {

        int domainId = -1;

        try {
            DKSMSCollectionDefICM sms =
                (DKSMSCollectionDefICM)_listRetrieveSMSCollections(null, RETRIEVE_BY_ID, smsCollCode, rmCode, domainId);

            Vector v = _listReplicaRules(smsCollCode, rmCode);
            DKRMSMSPairDefICM pair = null;
            for (int i=0; i<v.size(); i++) {
                pair = ((DKReplicaRuleDefICM)(v.elementAt(i))).getRMSMSPair();
                sms.addReplica(pair);
                pair = null;
            }
            return sms;
        } catch (Exception e) {
            if (e instanceof DKException)
                throw e;
            else {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }

    }




    // updates replica rules for a specified sms collection.
    /**
     * @param    smsColl            sms collection definition
     * @exception DKException       general datastore exception
     */
    public void updateReplicaRulesForSMSCollection(DKSMSCollectionDefICM smsColl)
    throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception {
        try {
            Vector v;
            // delete all the replica rules for this collection
            v = retrieveSMSCollectionByID(smsColl.getSMSCollectionCode(), smsColl.getRMCode()).getReplica();
            if ( v.size()>0 )
                _defineUpdateReplicaRules(v, ACTION_DELETE, smsColl.getRMCode(), smsColl.getSMSCollectionCode());

            // add the new replica pairs
            v = smsColl.getReplica();
            if ( v.size()>0 )
                _defineUpdateReplicaRules(v, ACTION_ADD, smsColl.getRMCode(), smsColl.getSMSCollectionCode());
        } catch (Exception e) {
            if (e instanceof DKException)
                throw e;
            else {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }
    }



    /**
     * @return   String[]           return resource mgr names
     * @exception DKException       general DataStore exception.
     */
    public String[] listResourceMgrNames()
    throws com.ibm.mm.sdk.common.DKException, Exception {

        return listResourceMgrNames(-1);

    }



    /**
     * @param    domainId           int id of the admin domain buckets
     * @return   String[]           return resource mgr names
     * @exception DKException       general DataStore exception.
     */
    public String[] listResourceMgrNames(int domainId)
    throws com.ibm.mm.sdk.common.DKException, Exception {

        String[] names = null;

        Vector v = (Vector)_listRetrieveResourceMgrs(null, LIST_NAMES, (short)-1, domainId);
        names = new String[v.size()];
        for (int i=0; i<v.size(); i++) {
            names[i] = (String)v.elementAt(i);
        }
        v = null;
        return names;
    }



    /**
     * @return   dkCollection       return collection of DKResourceMgrDef objects.
     * @exception DKException       general DataStore exception.
     */
    public dkCollection listResourceMgrs()
    throws com.ibm.mm.sdk.common.DKException, Exception {

        return (dkCollection)_listRetrieveResourceMgrs(null, LIST_ALL, (short)-1, -1);

    }



    /**
     * @param    domainId           id of the admin bucket domain
     * @return   dkCollection       return collection of DKResourceMgrDef objects.
     * @exception DKException       general DataStore exception.
     */
    public dkCollection listResourceMgrs(int domainId)
    throws com.ibm.mm.sdk.common.DKException, Exception {

        return (dkCollection)_listRetrieveResourceMgrs(null, LIST_ALL, (short)-1, domainId);

    }



    /**
     * @param    rm                 resource mgr definition.
     * @return   short              returns new short resource mgr code.
     * @exception DKException       general DataStore exception.
     */
    public short addResourceMgr(DKResourceMgrDefICM rm)
    throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKException, Exception {

        try {
            short rval = -1;
            DKAccessTypeDef at = null;
            int domainId = 2; // dflt to "temp admin domain 2"
            dkAdminDomainDef ad = null;

            // must have at least 1 at
            dkCollection col = rm.getAccessType();
            dkIterator iter = col.createIterator();
            if ( !iter.more() ) return rval;

            // get the admin domain id
            ad = rm.getAdminDomain();
            if ( ad!=null ) domainId = ad.getID();

            // add the rm
            at = ((DKAccessTypeDef)iter.next());
            short rmid = _defineUpdateResourceMgr(rm, ACTION_ADD, (short)0, domainId, at);

            // add the ats
            while ( iter.more() ) {
                at = ((DKAccessTypeDef)iter.next());
                String atName = at.getName();
                if ( atName !=null && atName.length() >0 )
                    _defineUpdateResourceMgr(rm, ACTION_UPDATE, rmid, domainId, at);
                else
                    throw new java.lang.IllegalArgumentException("accessName=null");
            }

            // create the default SMS Collection "CBR.CLLCT001" for the rm
            DKSMSCollectionDefICM newsms = new DKSMSCollectionDefICM();
            newsms.setName(_defSMSCollName);
            newsms.setRMCode(rmid);
            this.addSMSCollection(newsms);

            return rmid;
        } catch (Exception e) {
            if (e instanceof DKException)
                throw e;
            else {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }

    }



    /**
     * @param    name               resource mgr name.
     * @exception DKException       general DataStore exception.
     */
    public void delResourceMgr( String name )
    throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception {
        DKResourceMgrDefICM rm;
        short rmCode;
        int domainId = 2; // dflt to "temp admin domain 2"
        dkAdminDomainDef ad = null;

        rm =  retrieveResourceMgr(name.toUpperCase());
        if ( rm!=null ) {
            ad = rm.getAdminDomain();
            if ( ad!=null ) domainId = ad.getID();
            try {
                rmCode = rm.getRMCode();
        
                // remove the SMS collections
                delSMSCollectionByRMCode(domainId, rmCode);
        
                _defineUpdateResourceMgr(null, ACTION_DELETE, rmCode, domainId, null);
        
            } catch (Exception e) {
                if (e instanceof DKException)
                    throw e;
                else {
                    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                    throw new DKException(e.getMessage());
                }
            }
        }
        else 
         // remove failed - resource not defined
        throw new DKUsageError(DKMessageICM.getMessage(3901), 3901);
    }



    /**
     * @param    rmCode             resource manager code.
     * @exception DKException       general datastore exception.
     */
    public void delResourceMgrByID(short rmCode)
    throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception {

        int domainId = 2; // dflt to "temp admin domain 2"

        try {
            // remove the SMS collections
            delSMSCollectionByRMCode(domainId, rmCode);
    
            _defineUpdateResourceMgr(null, ACTION_DELETE, rmCode, 2, null);
        } catch (Exception e) {
            if (e instanceof DKException)
                throw e;
            else {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }

    }



    /**
     * @param    rm                 resource mgr definition
     * @exception DKException       general DataStore exception.
     */
    public void updateResourceMgr(DKResourceMgrDefICM rm)
    throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception {

        try {
            int domainId = 2; // dflt to "temp admin domain 2"
            DKAccessTypeDef at = null;
            dkCollection col = rm.getAccessType();
            dkIterator iter = col.createIterator();
            short rmCode = rm.getRMCode();
            String rmName = null;
            dkAdminDomainDef ad = rm.getAdminDomain();
            if ( ad!=null ) domainId = ad.getID();

            while ( iter.more() ) {
                at = ((DKAccessTypeDef)iter.next());
                _defineUpdateResourceMgr(rm, ACTION_UPDATE, rmCode, domainId, at);
            }
            Collection removed = rm.getRemovedAccessTypes();
            if ( removed!=null ) {
                Object a[] = removed.toArray();
                for ( int i=0; i<a.length; ++i ) {
                    at = ((DKAccessTypeDef)a[ i ]);
                    _defineUpdateResourceMgr(rm, ACTION_DELETE, rmCode, domainId, at);
                }
                rm.clearRemovedAccessTypes();
            }
        } catch (Exception e) {
            if (e instanceof DKException)
                throw e;
            else {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        }

    }



    /**
     * @param    name               resource mgr name
     * @return   DKResourceMgrDef   resource mgr definition
     * @exception DKException       general DataStore exception.
     */
    public DKResourceMgrDefICM retrieveResourceMgr(String name)
    throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception {
        return (DKResourceMgrDefICM)_listRetrieveResourceMgrs( name.toUpperCase(), RETRIEVE_BY_NAME, (short)-1, -1);
    }



    /**
     * @param    rmCode             resource manager code
     * @return   DKResourceMgrDef   resource mgr definition
     * @exception DKException       general DataStore exception.
     */
    public DKResourceMgrDefICM retrieveResourceMgrByID(short rmCode)
    throws com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception {
        return (DKResourceMgrDefICM)_listRetrieveResourceMgrs( null, RETRIEVE_BY_ID, rmCode, -1);
    }


    /**
     * Internal support method to list or retrieve sms collections based on
     * resource managers.
     *
     * @param    name               SMS name
     * @param    listType           listing type
     * @param    smsCollCode        SMS collection code
     * @param    rmCode             resource mgr code
     * @param    domainId           admin domain id
     * @return   Object             a collection, a vector of names or a single sms collection
     * @exception DKException       general DataStore exception.
     */
    private Object _listRetrieveSMSCollections(String name, short listType,
                                               short smsCollCode, short rmCode, int domainId)
    throws com.ibm.mm.sdk.common.DKUsageError, com.ibm.mm.sdk.common.DKException, Exception {

            // check for datastore connection
        if (!_ds.isConnected())
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);


        String spname = "ICMLISTCOLL";
        CallableStatement cstmt = null;
        ResultSet rs = null;
        ResultSetMetaData rsmd = null;
        PSpParmICM spParms;

        try {

            // start transaction
            _txMan.startImplicitTx();

            // obtain connection from jdbc extension
            con = (Connection)_ds.handle("ICM").handle();

            // prepare the call with the connection
            String strCall = "Call "+spname+"(?,?,?,?,?,?,?,?,?,?,?,?) ";
            cstmt = conn_prepare(strCall);

            // create the sp parms
            spParms = new PSpParmICM(cstmt, _icmHandle, false);


            // now load the select parms...
            cstmt.setInt(SELECT_PARM_10, domainId);              // domain identifier
            cstmt.setShort(SELECT_PARM_11, rmCode);              // rm code
            cstmt.setShort(SELECT_PARM_12, smsCollCode);         // sms collection code


            boolean bReturn = _ds.callSP(spParms);

            // check return code
            int nStatus = spParms.returnCode();
            if (nStatus != 0) {
                String sqlState = spParms.getState();
                throw new DKUsageError(DKMessageICM.getMessage(SMS_LIST_FAILED, nStatus),
                    SMS_LIST_FAILED, sqlState, nStatus);
            }

            // check if any resultsets are returned
            if (bReturn) {
                rs = cstmt.getResultSet();

                // obtain the meta data information
                rsmd = rs.getMetaData();
                int columnCount = rsmd.getColumnCount();
                DKSMSCollectionDefICM sms = null;

                switch(listType) {
                case LIST_ALL:      // listSMSCollections

                    dkCollection collection = new DKSequentialCollection();
                    while (rs.next()) {
                        sms = new DKSMSCollectionDefICM(
                                          rs.getString(COL_COLLNAME),
                                          rs.getShort(COL_PRIORITY),
                                          rs.getShort(COL_PREFETCH),
                                          rs.getShort(COL_SMSCODE),                 // sms code id
                                          rs.getString(COL_INSTALLEDENV),           // env
                                          rs.getString(COL_DOWNLOPTION) );
                        int adId = rs.getInt(COL_DOMAIN);
                        dkAdminDomainDef ad = new DKAdminDomainDefICM();
                        ad.setID(adId);
                        sms.setAdminDomain(ad);
                        collection.addElement(sms);
                    }
                    _txMan.commitImplicitTx();
                    return collection;

                case LIST_NAMES:    // listSMSCollectionNames

                    Vector vnames = new Vector();
                    String collName = null;
                    while (rs.next()) {
                        collName = rs.getString(COL_COLLNAME);
                        vnames.addElement(collName);
                    }
                    _txMan.commitImplicitTx();
                    return vnames;

                case RETRIEVE_BY_NAME_AND_RMCODE:

                    sms = null;
                    while (rs.next()) {
                        if (name.equalsIgnoreCase(rs.getString(COL_COLLNAME))) {
                            sms = new DKSMSCollectionDefICM(
                                          rs.getString(COL_COLLNAME),
                                          rs.getShort(COL_PRIORITY),
                                          rs.getShort(COL_PREFETCH),
                                          rs.getShort(COL_SMSCODE),                 // sms code id
                                          rs.getString(COL_INSTALLEDENV),           // env
                                          rs.getString(COL_DOWNLOPTION) );
                            int adId = rs.getInt(COL_DOMAIN);
                            dkAdminDomainDef ad = new DKAdminDomainDefICM();
                            ad.setID(adId);
                            sms.setAdminDomain(ad);
                            break;
                        }
                    }
                    _txMan.commitImplicitTx();
                    return sms;

                case RETRIEVE_BY_NAME:

                    collection = new DKSequentialCollection();

                    while (rs.next()) {
                        if (name.equalsIgnoreCase(rs.getString(COL_COLLNAME))) {
                            sms = new DKSMSCollectionDefICM(
                                          rs.getString(COL_COLLNAME),
                                          rs.getShort(COL_PRIORITY),
                                          rs.getShort(COL_PREFETCH),
                                          rs.getShort(COL_SMSCODE),                 // sms code id
                                          rs.getString(COL_INSTALLEDENV),           // env
                                          rs.getString(COL_DOWNLOPTION) );
                            int adId = rs.getInt(COL_DOMAIN);
                            dkAdminDomainDef ad = new DKAdminDomainDefICM();
                            ad.setID(adId);
                            sms.setAdminDomain(ad);
                            collection.addElement(sms);
                        }
                    }
                    _txMan.commitImplicitTx();
                    return collection;

                case RETRIEVE_BY_ID:

                    if (rs.next()) {
                        sms = new DKSMSCollectionDefICM(
                                          rs.getString(COL_COLLNAME),
                                          rs.getShort(COL_PRIORITY),
                                          rs.getShort(COL_PREFETCH),
                                          rs.getShort(COL_SMSCODE),                 // sms code id
                                          rs.getString(COL_INSTALLEDENV),           // env
                                          rs.getString(COL_DOWNLOPTION) );
                        int adId = rs.getInt(COL_DOMAIN);
                        dkAdminDomainDef ad = new DKAdminDomainDefICM();
                        ad.setID(adId);
                        sms.setAdminDomain(ad);
                    }
                   _txMan.commitImplicitTx();
                   return sms;

                default:
                break;
                } // end switch

            } // end bReturn

            _txMan.commitImplicitTx();

        } catch(Exception e) {
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException)
                throw e;
            else {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } finally {

            try {
                if (cstmt!=null)
                    cstmt.close();
                if (rs!=null)
                    rs.close();
            } catch (Exception ignore) {
            }
        }

        return null;
    }

    private CallableStatement conn_prepare(String strCall) throws Exception {
        return con.prepareCall(strCall);
    }



        /**
         * Define or update an sms collection to the system.
         *
         * @param    sms                sms collection definition
         * @param    action             add, update, delete constant
         * @param    id                 serially generated key
         * @param    domainId           admin domain id
         * @return   short              serial key value
         * @exception DKException       general DataStore exception.
         */
        private short _defineUpdateSMSCollection(DKSMSCollectionDefICM sms, short action, short id, int domainId)
        throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception {


            // check for datastore connection
            if (!_ds.isConnected())
                throw new DKDatastoreError(DKMessage.getMessage(310), 310);

            short rval = id;
            String spname = "ICMDEFINECOLL";
            CallableStatement cstmt = null;
            PSpParmICM spParms;

            String sCollName = "";

            try {

                // start transaction
                _txMan.startImplicitTx();

                // obtain connection from jdbc extension
                con = (Connection)_ds.handle("ICM").handle();

                // prepare the call with the connection
                String strCall = "Call "+spname+"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
                cstmt = con.prepareCall(strCall);

                // create the sp parms
                spParms = new PSpParmICM(cstmt, _icmHandle, false);

                // get the collection name
                if ( sms!=null) {
                    sCollName = sms.getName();
                    if ( sCollName!=null && sCollName.length()>0 );
                }

                // now load the parms...
                cstmt.registerOutParameter(SELECT_PARM_12, java.sql.Types.SMALLINT);   // collection id

                cstmt.setShort(SELECT_PARM_10, action);               // action
                cstmt.setShort(SELECT_PARM_11, sms.getRMCode());
                cstmt.setShort(SELECT_PARM_12, sms.getSMSCollectionCode());
                cstmt.setShort(SELECT_PARM_13, sms.getPrefetchInd());
                cstmt.setInt(SELECT_PARM_14, domainId);             // bucket domain id
                cstmt.setString(SELECT_PARM_15, sCollName);           // collection name


                _ds.callSP(spParms);


                int nStatus = spParms.returnCode();
                if (nStatus != 0) { // if not successfull raise the error
                    String sqlState = spParms.getState();
                    String detail =  " CollName = " + sms.getName()+ ", CollCode = "+sms.getSMSCollectionCode();
                    if (nStatus == 7010 || nStatus == 7027) {
                        throw new DKAlreadyExistException(DKMessageICM.getMessage(SMS_ADD_DUPE, nStatus, detail),
                            SMS_ADD_DUPE, sqlState, nStatus);
                    } else if (nStatus == 7023 ) {
                        throw new DKAlreadyExistException(DKMessageICM.getMessage(3912, nStatus, detail),
                            3912, sqlState, nStatus);
                    } else if (action==ACTION_ADD) {
                        throw new DKException(DKMessageICM.getMessage(SMS_ADD_FAILED, nStatus, detail),
                            SMS_ADD_FAILED, sqlState, nStatus);
                    } else if (action==ACTION_UPDATE) {
                        throw new DKException(DKMessageICM.getMessage(SMS_UPDATE_FAILED, nStatus, detail),
                            SMS_UPDATE_FAILED, sqlState, nStatus);
                    } else if (action==ACTION_DELETE) {
                        throw new DKException(DKMessageICM.getMessage(SMS_REMOVE_FAILED, nStatus, detail),
                            SMS_REMOVE_FAILED, sqlState, nStatus);
                    }
                }

                // get the serial col id
                rval = cstmt.getShort(SELECT_PARM_12);


            _txMan.commitImplicitTx();

            } catch(Exception e) {
                _txMan.rollbackImplicitTx();
                if (e instanceof DKException)
                    throw e;
                else {
                    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                    throw new DKException(e.getMessage());
                }
            } finally {

                try {
                    if (cstmt!=null)
                        cstmt.close();
                } catch (Exception ignore) {
                }
            }

            return rval;


        }


    /**
     * Internal support method to list resource managers
     *
     * @param    name               resource manager name
     * @param    listType           list all or retrieve by name.
     * @param    id                 resource manager code
     * @param    domainId           admin domain id
     * @return   Object             returns a single rm or collection of rm's
     * @exception DKException       general datastore exception
     */
    private Object _listRetrieveResourceMgrs(String name, short listType, short id, int domainId)
    throws com.ibm.mm.sdk.common.DKUsageError, com.ibm.mm.sdk.common.DKException, Exception {

        // check for datastore connection
        if (!_ds.isConnected())
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);

        String spname = "ICMLISTRESOURCEMGR";
        CallableStatement cstmt = null;
        ResultSet rs = null;
        ResultSetMetaData rsmd = null;
        PSpParmICM spParms;

        try {

            // start transaction
            _txMan.startImplicitTx();

            // obtain connection from jdbc extension
            con = (Connection)_ds.handle("ICM").handle();

            // prepare the call with the connection
            String strCall = "Call "+spname+"(?,?,?,?,?,?,?,?,?,?,?,?) ";
            cstmt = con.prepareCall(strCall);

            // create the sp parms
            spParms = new PSpParmICM(cstmt, _icmHandle, false);

            // now load the select parms...
            cstmt.setInt(SELECT_PARM_10, domainId);
            cstmt.setShort(SELECT_PARM_11, id);
            cstmt.setString(SELECT_PARM_12, _icmHandle.languageCode());

            boolean bReturn = _ds.callSP(spParms);

            // check return code
            int nStatus = spParms.returnCode();
            if (nStatus != 0) {
                String sqlState = spParms.getState();
                throw new DKUsageError(DKMessageICM.getMessage(RM_LIST_FAILED, nStatus),
                    RM_LIST_FAILED, sqlState, nStatus);
            }

            // check if any resultsets are returned
            if (bReturn) {
                rs = cstmt.getResultSet();

                // obtain the meta data information
                rsmd = rs.getMetaData();
                int columnCount = rsmd.getColumnCount();
                DKResourceMgrDefICM rm = null;
                DKAccessTypeDef at = null;

                switch(listType) {
                case LIST_ALL:      // listResourceMgrs

                    dkCollection collection = new DKSequentialCollection();
                    // List all the RM's, separate the ATS
                    short lastid = -1;
                    String sData = null;
                    int port;

                    while (rs.next()) {
                        id = rs.getShort(COL_RESOURCEMGR_CODE);
                        if ( lastid!=id ) {
                            if ( rm!=null ) collection.addElement(rm);
                            rm = new DKResourceMgrDefICM( rs.getString(COL_RESOURCEMGR_NAME),
                                                          rs.getShort(COL_PLATFORM),
                                                          rs.getString(COL_INETADDR),
                                                          rs.getString(COL_FILESYS),
                                                          rs.getShort(COL_RMPRIORITY),
                                                          rs.getString(COL_LOCATION_DATA),
                                                          rs.getShort(COL_RESOURCEMGR_CODE),
                                                          rs.getInt(COL_TOKENDURATION) );
                            lastid = id;
                            int adId = rs.getInt(COL_RM_DOMAIN);
                            dkAdminDomainDef ad = new DKAdminDomainDefICM();
                            ad.setID(adId);
                            rm.setAdminDomain(ad);
                            rm.setRMUserid(rs.getString(COL_RMUSERID));
                            sData = _bytesToString(rs.getBytes(COL_RMPASSWD));
                            rm.setRMPasswd( getDecrypted( sData ) );
                        }
                        port = rs.getInt(COL_PORTADDR);
                        at = new DKAccessTypeDef( rs.getInt(COL_ACCESSTYPE),
                                                  rs.getString(COL_LOCATIONCOMMENT),
                                                  rs.getString(COL_OBJECTROOT) ,
                                                  rs.getString(COL_ACCESSNAME) );
                        at.setPortNumber(port);
                        rm.addAccessType(at);
                    } // end while
                    if ( rm!=null ) collection.addElement(rm);
                    _txMan.commitImplicitTx();
                    return collection;

                case RETRIEVE_BY_NAME:

                    rm = null;
                    while (rs.next()) {
                        if (name.equalsIgnoreCase(rs.getString(COL_RESOURCEMGR_NAME))) {
                            if ( rm ==null ) {
                                rm = new DKResourceMgrDefICM( rs.getString(COL_RESOURCEMGR_NAME),
                                                              rs.getShort(COL_PLATFORM),
                                                              rs.getString(COL_INETADDR),
                                                              rs.getString(COL_FILESYS),
                                                              rs.getShort(COL_RMPRIORITY),
                                                              rs.getString(COL_LOCATION_DATA),
                                                              rs.getShort(COL_RESOURCEMGR_CODE),
                                                              rs.getInt(COL_TOKENDURATION) );
                            }
                            int adId = rs.getInt(COL_RM_DOMAIN);
                            dkAdminDomainDef ad = new DKAdminDomainDefICM();
                            ad.setID(adId);
                            rm.setAdminDomain(ad);
                            rm.setRMUserid(rs.getString(COL_RMUSERID));
                            sData = _bytesToString(rs.getBytes(COL_RMPASSWD));
                            rm.setRMPasswd( getDecrypted( sData ) );
                            at = new DKAccessTypeDef(rs.getInt(COL_ACCESSTYPE), rs.getString(COL_LOCATIONCOMMENT), rs.getString(COL_OBJECTROOT) ,rs.getString(COL_ACCESSNAME));
                            at.setPortNumber( rs.getInt(COL_PORTADDR) );
                            rm.addAccessType(at);
                        }
                    }
                    _txMan.commitImplicitTx();
                    return rm;

                case RETRIEVE_BY_ID:
                    rm = null;
                    while (rs.next()) {
                        if (rm==null) {
                            rm = new DKResourceMgrDefICM( rs.getString(COL_RESOURCEMGR_NAME), rs.getShort(COL_PLATFORM), rs.getString(COL_INETADDR), rs.getString(COL_FILESYS), rs.getShort(COL_RMPRIORITY),rs.getString(COL_LOCATION_DATA), rs.getShort(COL_RESOURCEMGR_CODE), rs.getInt(COL_TOKENDURATION) );
                        }
                        int adId = rs.getInt(COL_RM_DOMAIN);
                        dkAdminDomainDef ad = new DKAdminDomainDefICM();
                        ad.setID(adId);
                        rm.setAdminDomain(ad);
                        rm.setRMUserid(rs.getString(COL_RMUSERID));
                        sData = _bytesToString(rs.getBytes(COL_RMPASSWD));
                        rm.setRMPasswd( getDecrypted( sData ) );
                        at = new DKAccessTypeDef(rs.getInt(COL_ACCESSTYPE), rs.getString(COL_LOCATIONCOMMENT), rs.getString(COL_OBJECTROOT) , rs.getString(COL_ACCESSNAME));
                        at.setPortNumber( rs.getInt(COL_PORTADDR) );
                        rm.addAccessType(at);
                    }
                    _txMan.commitImplicitTx();
                    return rm;

                case LIST_NAMES:

                    short rmcode = -1;
                    Vector vnames = new Vector();
                    String rmName = null;
                    short rmid;
                    while ( rs.next() ) {
                        rmName = rs.getString(COL_RESOURCEMGR_NAME);
                        rmid = rs.getShort(COL_RESOURCEMGR_CODE);
                        if ( rmcode != rmid ) {
                            vnames.addElement(rmName);
                            rmcode = rmid;
                        }
                    }
                    _txMan.commitImplicitTx();
                    return vnames;

                default:
                break;
                } // end switch

            } // end bReturn

            _txMan.commitImplicitTx();

            } catch(Exception e) {
                _txMan.rollbackImplicitTx();
                if (e instanceof DKException)
                    throw e;
                else {
                    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                    throw new DKException(e.getMessage());
                }
            } finally {

                try {
                    if (cstmt!=null)
                        cstmt.close();
                    if (rs!=null)
                        rs.close();
                } catch (Exception ignore) {
                }
            }
        return null;
    }


    /**
     * Perform the action on the specified resource.
     *
     * @param    rm                 resource mgr bucket
     * @param    action             add, update, delete constant
     * @param    id                 serially generated key
     * @param    domainId           resource mgr bucket domain id
     * @param    at                 access type bucket
     * @return   short              serial key value
     * @exception DKException       general DataStore exception.
     */
    private short _defineUpdateResourceMgr(DKResourceMgrDefICM rm, short action, short id, int domainId, DKAccessTypeDef at)
    throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKNotExistException, com.ibm.mm.sdk.common.DKException, Exception {

        // check for datastore connection
        if (!_ds.isConnected())
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);

        short rval = id;
        String spname = "ICMDEFINERM";
        CallableStatement cstmt = null;

        String rmName = "";

        if ( rm!=null )
             rmName = rm.getName().toUpperCase();

        try {

            // start transaction
            _txMan.startImplicitTx();

            // obtain connection from jdbc extension
            con = (Connection)_ds.handle("ICM").handle();

            // prepare the call with the connection
            String strCall = "Call "+spname+"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
            cstmt = con.prepareCall(strCall);


            // create the sp parms
            PSpParmICM spParms = new PSpParmICM(cstmt, _icmHandle, false);

            // now load the parms...
            cstmt.registerOutParameter(SELECT_PARM_11, java.sql.Types.SMALLINT);

            cstmt.setShort(SELECT_PARM_10, action);                        // action
            cstmt.setShort(SELECT_PARM_11, rval);                 // rm md id
            if ( rm!=null ) {
                 cstmt.setShort(SELECT_PARM_12, rm.getPlatform());       // platform
                 cstmt.setString(SELECT_PARM_13, rmName);                // resource manager name
                 cstmt.setString(SELECT_PARM_14, rm.getINETAddress());    // inet address
                cstmt.setShort(SELECT_PARM_16, rm.getFlags());       // flags
                cstmt.setInt(SELECT_PARM_17, rm.getTokenDuration());     // token duration
            }
            else {
                cstmt.setShort(SELECT_PARM_12, (short)0);       // platform
                cstmt.setString(SELECT_PARM_13, "");                // resource manager name
                cstmt.setString(SELECT_PARM_14, "");    // inet address
                cstmt.setShort(SELECT_PARM_16, (short)0);       // flags
                cstmt.setInt(SELECT_PARM_17, 0);     // token duration
            }

            cstmt.setInt(SELECT_PARM_18, domainId);               // bucket domain id
            if ( at!=null ) {
                cstmt.setInt(SELECT_PARM_15, at.getPortNumber());       // port number
                cstmt.setInt(SELECT_PARM_19, at.getAccessType());       // access type
                cstmt.setString(SELECT_PARM_20, at.getAccessData());    // roots
            }
            else {
                cstmt.setInt(SELECT_PARM_15, 0);       // port number
                cstmt.setInt(SELECT_PARM_19, 0);       // access type
                cstmt.setString(SELECT_PARM_20, "");    // roots
            }

            if ( rm!=null ) {
                cstmt.setString(SELECT_PARM_21, rm.getRMUserid());       // userid
                String rmPass = null;
                rmPass  = rm.getRMPasswd();
                if ( rmPass!=null && rmPass.trim().length()>=1 && !rmPass.equals("null")) {
                    String sData = getEncrypted( rmPass );
                    cstmt.setBytes(SELECT_PARM_22, sData.getBytes("ASCII")); // encoded password

                } else {
                    cstmt.setString(SELECT_PARM_22, null);  // encoded password
                }
            }
            else {
                cstmt.setString(SELECT_PARM_21, "");       // userid
                cstmt.setString(SELECT_PARM_22, null );  // encoded password
            }

            _ds.callSP(spParms);

            int nStatus = spParms.returnCode();
            if (nStatus != 0) { // if not successfull raise the error
                String sqlState = spParms.getState();
                String detail =  "RM = " + rmName + ", RM Code = "+id;

                if (nStatus == 7010 || nStatus == 7027) {
                    throw new DKAlreadyExistException(DKMessageICM.getMessage(RM_ADD_DUPE, nStatus, detail),
                        RM_ADD_DUPE, sqlState, nStatus);
                } else if (nStatus == 7023 ) {
                    throw new DKAlreadyExistException(DKMessageICM.getMessage(3902, nStatus, detail),
                        RM_ADD_DUPE, sqlState, nStatus);
                } else if (action==ACTION_ADD) {
                    throw new DKException(DKMessageICM.getMessage(RM_ADD_FAILED, nStatus, detail)+" "+sqlState,
                        RM_ADD_FAILED, sqlState, nStatus);
                } else if (action==ACTION_UPDATE) {
                    throw new DKException(DKMessageICM.getMessage(RM_UPDATE_FAILED, nStatus, detail)+" "+sqlState,
                        RM_UPDATE_FAILED, sqlState, nStatus);
                } else if (action==ACTION_DELETE) {
                    throw new DKException(DKMessageICM.getMessage(RM_REMOVE_FAILED, nStatus, detail)+" "+sqlState,
                        RM_REMOVE_FAILED, sqlState, nStatus);
                }

            }

            // get the serial key
            rval = cstmt.getShort(SELECT_PARM_11);

            _txMan.commitImplicitTx();

            } catch(Exception e) {
                _txMan.rollbackImplicitTx();
                if (e instanceof DKException)
                    throw e;
                else {
                    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                    throw new DKException(e.getMessage());
                }
            } finally {

                try {
                    if (cstmt!=null)
                        cstmt.close();
                } catch (Exception ignore) {
                }
            }

            return rval;

    }


    /**
     * Internal support method used to list the persisted set of replication
     * rules connected to a specific sms collection.
     *
     * @param   smsCollCode         short specific sms collection code
     * @param   rmCode              short specific resource manager code
     * @return  Vector              vector of replica rule definition objects
     * @exception DKException       general server side exception
     */
    private Vector _listReplicaRules(short smsCollCode, short rmCode)
    throws com.ibm.mm.sdk.common.DKUsageError, com.ibm.mm.sdk.common.DKException, Exception
    {
        // check for datastore connection
        if (!_ds.isConnected())
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);

        String spname = "ICMLISTREPLRULES";
        CallableStatement cstmt = null;
        ResultSet rs = null;
        ResultSetMetaData rsmd = null;
        PSpParmICM spParms;

        try {

            // start transaction
            _txMan.startImplicitTx();

            // obtain connection from jdbc extension
            con = (Connection)_ds.handle("ICM").handle();

            // prepare the call with the connection
            String strCall = "Call "+spname+"(?,?,?,?,?,?,?,?,?,?,?) ";
            cstmt = con.prepareCall(strCall);

            // create the sp parms
            spParms = new PSpParmICM(cstmt, _icmHandle, false);

            // now load the parms...
            cstmt.setShort(SELECT_PARM_10, smsCollCode);
            cstmt.setShort(SELECT_PARM_11, rmCode);

            boolean bReturn = _ds.callSP(spParms);

            // check return code
            int nStatus = spParms.returnCode();
            if (nStatus != 0) {
                String sqlState = spParms.getState();
                throw new DKUsageError(DKMessageICM.getMessage(REPLRULES_LIST_FAILED, nStatus),
                    REPLRULES_LIST_FAILED, sqlState, nStatus);
            }

            // check if any resultsets are returned
            if (bReturn) {
                rs = cstmt.getResultSet();

                // obtain the meta data information
                rsmd = rs.getMetaData();
                Vector v = new Vector(); //just to make sure
                DKRMSMSPairDefICM col = null;
                DKReplicaRuleDefICM rule = null;

                // now retrieve the applicable rows
                while (rs.next()) {
                    col = new DKRMSMSPairDefICM(rs.getShort(COL_RESOURCEMGR_CODE_OF_RULE),rs.getShort(COL_COLLECTION_CODE_OF_RULE));
                    rule = new DKReplicaRuleDefICM(rs.getShort(COL_RMCODE),rs.getShort(COL_COLLECTIONCODE),col);
                    v.addElement(rule);
                }

                _txMan.commitImplicitTx();
                return v;

            } // end bReturn

            _txMan.commitImplicitTx();

        } catch(Exception e) {
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException)
                throw e;
            else {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } finally {
            try {
                if (cstmt!=null) cstmt.close();
                if (rs!=null) rs.close();
            } catch (Exception ignore) {
            }
        }
        return null;
    }




    /**
     * Support method used to define or update replica rules to the RM configuration.
     *
     * @param    v                  vector of rm / sms collection pairs
     * @param    action             constant indicating add, delete or update
     * @param    rmCode             resource manager code
     * @param    smsCollCode        sms collection code
     * @exception DKException       general DataStore exception
     */
    private void _defineUpdateReplicaRules(Vector v, short action, short rmCode,
                                           short smsCollCode)
    throws com.ibm.mm.sdk.common.DKAlreadyExistException, com.ibm.mm.sdk.common.DKUsageError,
           com.ibm.mm.sdk.common.DKException, Exception {

        // check for datastore connection
        if (!_ds.isConnected())
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);

        short nextcode = smsCollCode;
        String spname = "ICMDEFINEREPLRULES";
        CallableStatement cstmt = null;
        PSpParmICM spParms;


        try {

            // start transaction
            _txMan.startImplicitTx();

            // obtain connection from jdbc extension
            con = (Connection)_ds.handle("ICM").handle();

            // prepare the call with the connection
            String strCall = "Call "+spname+"(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
            cstmt = con.prepareCall(strCall);

            // create the sp parms
            spParms = new PSpParmICM(cstmt, _icmHandle, true);


            // now load the parms...
            cstmt.registerOutParameter(SELECT_PARM_12, java.sql.Types.SMALLINT);

            cstmt.setShort(SELECT_PARM_10, action);
            cstmt.setShort(SELECT_PARM_11, rmCode);
            cstmt.setShort(SELECT_PARM_12, nextcode);

            int nSize = v.size();

            DKRMSMSPairDefICM col = null;
            for ( int i=0; i<nSize; ++i ) {
                col = (DKRMSMSPairDefICM)v.elementAt(i);
                spParms.store(KEY_RMCODE_OF_RULE, col.getRMCode());
                spParms.store(KEY_COLLECTION_CODE_OF_RULE, col.getSMSCode());
                col = null;
            }
            cstmt.setShort(SELECT_PARM_13, (short)nSize);
            spParms.setLobParameters(SELECT_PARM_14); // lob bindings

            _ds.callSP(spParms);

            int nStatus = spParms.returnCode();
            if (nStatus != 0) { // if not successfull raise the error

                String sqlState = spParms.getState();
                String detail =  "RM Code = "+rmCode;

                if (nStatus == 7010 || nStatus == 7027) {
                    throw new DKAlreadyExistException(DKMessageICM.getMessage(REPLRULES_ADD_DUPE, nStatus, detail),
                        REPLRULES_ADD_DUPE, sqlState, nStatus);
                } else if (nStatus == 7023 ) {
                    throw new DKAlreadyExistException(DKMessageICM.getMessage(5216, nStatus, detail),
                        5216, sqlState, nStatus);
                } else if (action==ACTION_ADD) {
                    throw new DKException(DKMessageICM.getMessage(REPLRULES_ADD_FAILED, nStatus, detail)+" "+sqlState,
                        REPLRULES_ADD_FAILED, sqlState, nStatus);
                } else if (action==ACTION_DELETE) {
                    throw new DKException(DKMessageICM.getMessage(REPLRULES_REMOVE_FAILED, nStatus, detail)+" "+sqlState,
                        REPLRULES_REMOVE_FAILED, sqlState, nStatus);
                }

            }


            _txMan.commitImplicitTx();

        } catch(Exception e) {
            _txMan.rollbackImplicitTx();
            if (e instanceof DKException)
                throw e;
            else {
                DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                throw new DKException(e.getMessage());
            }
        } finally {
            try {
                if (cstmt!=null) cstmt.close();
            } catch (Exception ignore) {
            }
        }

    }



    // PRIVATE UTILITY METHODS


    /**
     * Method to encode resource manager passwords (Base64)
     * @param    p                     clear text value
     * @return   String                encoded value
     * @exception DKException       general DataStore exception
     */
    private String getEncrypted(String p) throws Exception {
        PBase64 pbase = new PBase64();
        String s = "";
        s = p;
        if (p == null)
            return new String("");
        try {

            return pbase.encode (p.getBytes("ASCII"));
        }
        catch (Exception e)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }
    }



    /**
     * Method to decode resource manager passwords (Base64)
     * @param    p                     encoded value
     * @return   String                clear text value
     * @exception DKException       general DataStore exception
     */
    private String getDecrypted(String p) throws Exception {
        if (p == null)
            return new String("");
        PBase64 pbase = new PBase64();
        p= p.trim();
        if (p==null || p.length()==0)
            return new String("");
        try {

            return new String(pbase.decode (p.trim()));
        }
        catch (NullPointerException n)
        {
            return "";
        }
        catch (Exception e)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage());
        }

    }


    private static String _bytesToString(byte[] b) {
        return (b == null) ? null : new String(b);
    }


    // PRIVATE DATA AREA


    // datastore and related handles
    private DKDatastoreICM _ds  = null;

    /** Extension name for this component */
    private String _extName = "PRMCfgMgmtImpICM";

    /** Server handle */
    private PConnectHandleICM _icmHandle = null;

    private String _defLang = null;

    // used to start transactions
    private PTxManagerICM _txMan = null;

    private boolean DEBUG1 = false;
    private boolean DEBUG2 = false;

    private Connection con = null; // DB connection of the latest call

    private boolean _commitFlag = true;

    private String _defSMSCollName = new String("CBR.CLLCT001"); // used when creating rm

/* internal types */
    private static final short LIST_ALL = 1;
    private static final short RETRIEVE_BY_NAME = 2;
    private static final short RETRIEVE_BY_ID = 3;
    private static final short LIST_NAMES = 4;
    private static final short RETRIEVE_BY_NAME_AND_RMCODE = 5;

    // Action Definitions
    private static final short ACTION_ADD = 1; // add object
    private static final short ACTION_UPDATE = 2; // update object
    private static final short ACTION_DELETE = 3; // remove object

    // Keys  (Input Definitions)
    private static final short ID_USER_ID = 47;             // new user id  (short)

    final static short KEY_RMCODE_OF_RULE = 161;                  // rm code
    final static short KEY_COLLECTION_CODE_OF_RULE = 162;         // sms collection code


/* Select parm definitions */
    final static short SELECT_PARM_10 = 10;
    final static short SELECT_PARM_11 = 11;
    final static short SELECT_PARM_12 = 12;
    final static short SELECT_PARM_13 = 13;
    final static short SELECT_PARM_14 = 14;
    final static short SELECT_PARM_15 = 15;
    final static short SELECT_PARM_16 = 16;
    final static short SELECT_PARM_17 = 17;
    final static short SELECT_PARM_18 = 18;
    final static short SELECT_PARM_19 = 19;
    final static short SELECT_PARM_20 = 20;
    final static short SELECT_PARM_21 = 21;
    final static short SELECT_PARM_22 = 22;


/* column number definitions */
    // DB2, SMS Collections
    final static short COL_COLLNAME = 7;          // name of column in our sp LISTCOLL
    final static short COL_PRIORITY = 2;            // priority
    final static short COL_PREFETCH = 1;            // prefetch
    final static short COL_INSTALLEDENV = 3;        // install environment
    final static short COL_DOWNLOPTION = 4;         // download option
    final static short COL_SMSCODE = 5;             // sms code identifier
    final static short COL_DOMAIN = 6;             // admin domain identifier


    final static short SMS_ADD_DUPE = 3910;
    final static short SMS_ADD_FAILED = 3913;
    final static short SMS_UPDATE_FAILED = 3914;
    final static short SMS_REMOVE_FAILED = 3917;
    final static short SMS_LIST_FAILED = 3915;

    // DB2, RESOURCE MANAGERS
    final static short COL_RESOURCEMGR_CODE = 1;
    final static short COL_PLATFORM = 2;
    final static short COL_PORTADDR = 3;
    final static short COL_INETADDR = 4;
    final static short COL_FILESYS = 5;
    final static short COL_RMPRIORITY = 6;
    final static short COL_RESOURCEMGR_NAME = 7;
    final static short COL_LOCATION_DATA = 8;
    final static short COL_TOKENDURATION = 9;
    final static short COL_RM_DOMAIN = 10;
    final static short COL_RMUSERID = 11;
    final static short COL_RMPASSWD = 12;
    final static short COL_ACCESSTYPE = 13;
    final static short COL_LOCATIONCOMMENT = 14;
    final static short COL_OBJECTROOT = 15;
    final static short COL_ACCESSNAME = 16;


/* Replication Rules */
    final static short COL_RMCODE = 1;
    final static short COL_COLLECTIONCODE = 2;
    final static short COL_RESOURCEMGR_CODE_OF_RULE = 3;                  // rm code
    final static short COL_COLLECTION_CODE_OF_RULE = 4;         // sms collection code


/* conditions */
    final static short RM_ADD_DUPE = 3900; // rm
    final static short RM_ADD_FAILED = 3903;
    final static short RM_LIST_FAILED = 3905;
    final static short RM_UPDATE_FAILED = 3904;
    final static short RM_REMOVE_FAILED = 3907;

    final static short REPLRULES_LIST_FAILED = 5215;
    final static short REPLRULES_ADD_FAILED = 5213;
    final static short REPLRULES_REMOVE_FAILED = 5214;
    final static short REPLRULES_ADD_DUPE = 5210;

}
