/*
 * Holds the definition of one SMS collection: its name, collection code, RM code, prefetch
 * indicator, user ID, creation time, admin domain and a list of replicas. Each replica is a
 * DKRMSMSPairDefICM keyed by its (rmCode, smsCode) pair. addReplica keeps that list free of
 * duplicate pairs, and the delete methods remove a pair by the same key. Callers read the list
 * either as a fresh dkCollection or as the live Vector.
 */
package com.ibm.mm.sdk.common;

import java.util.Vector;

public class DKSMSCollectionDefICM implements DKMessageIdICM
{

    public DKSMSCollectionDefICM()
    {
    }

    public DKSMSCollectionDefICM(String name)
    {
        _name = name;
    }

    /**
     * The smsCollCode parameter comes second in the argument list, but the body stores it last;
     * each argument goes to its own field whatever the order.
     */
    public DKSMSCollectionDefICM(String name, short smsCollCode, short rmCode, short prefetchInd, String userid, String created)
    {
        _name = name;
        _rmCode = rmCode;
        _sPrefetchInd = prefetchInd;
        _userid = userid;
        _created = created;
        _smsCollCode = smsCollCode;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public String getName()
    {
        return _name;
    }

    public void setSMSCollectionCode(short smsCollCode)
    {
        _smsCollCode = smsCollCode;
    }

    public short getSMSCollectionCode()
    {
        return _smsCollCode;
    }

    public void setPrefetchInd(short prefetchInd)
    {
        _sPrefetchInd = prefetchInd;
    }

    public short getPrefetchInd()
    {
        return _sPrefetchInd;
    }

    public void setRMCode(short rmCode)
    {
        _rmCode = rmCode;
    }

    public short getRMCode()
    {
        return _rmCode;
    }

    public void setUserid(String userid)
    {
        _userid = userid;
    }

    public String getUserid()
    {
        return _userid;
    }

    public void setCreatedTime(String created)
    {
        _created = created;
    }

    public String getCreatedTime()
    {
        return _created;
    }

    public void setAdminDomain(dkAdminDomainDef domain)
    {
        _domain = domain;
    }

    public dkAdminDomainDef getAdminDomain()
    {
        return _domain;
    }

    /**
     * Wraps the two codes in a new pair object, so the duplicate check and storage are those of
     * the pair overload.
     */
    public void addReplica(short rmCode, short smsCode)
            throws DKAlreadyExistException, DKException, Exception
    {
        addReplica(new DKRMSMSPairDefICM(rmCode, smsCode));
    }

    /**
     * Compares the new pair with every stored pair on both codes. For example, with (rmCode=1,
     * smsCode=3) already stored, adding (1,3) throws message 5210 with "[rmCode=1;smsCode=3]"
     * appended, while (1,4) is appended at the end.
     */
    public void addReplica(DKRMSMSPairDefICM pair)
            throws DKAlreadyExistException, DKException, Exception
    {
        boolean found = false;
        short smsCode = pair.getSMSCode();
        short rmCode = pair.getRMCode();
        for(int i = 0; i < _replicaList.size(); i++)
        {
            DKRMSMSPairDefICM existing = (DKRMSMSPairDefICM)_replicaList.elementAt(i);
            if(existing.getSMSCode() == smsCode && existing.getRMCode() == rmCode)
            {
                String message = DKMessageICM.getMessage(5210) + " [rmCode=" + pair.getRMCode() + ";smsCode=" + smsCode + "]";
                throw new DKAlreadyExistException(message, 5210);
            }
        }

        if(!found)
            _replicaList.addElement(pair);
    }

    /**
     * Removes only the first pair whose RM and SMS codes both match. If no pair matches, the list
     * is unchanged and no exception is thrown.
     */
    public void delReplica(short rmCode, short smsCode)
            throws DKNotExistException, DKException, Exception
    {
        boolean found = false;
        for(int i = 0; i < _replicaList.size(); i++)
        {
            DKRMSMSPairDefICM pair = (DKRMSMSPairDefICM)_replicaList.elementAt(i);
            if(pair.getSMSCode() == smsCode && pair.getRMCode() == rmCode)
            {
                _replicaList.removeElementAt(i);
                break;
            }
        }
    }

    /**
     * Matches by the pair's codes, not by object identity, so an equal but separate pair object
     * still removes the stored one.
     */
    public void delReplica(DKRMSMSPairDefICM pair)
            throws DKNotExistException, DKException, Exception
    {
        delReplica(pair.getRMCode(), pair.getSMSCode());
    }

    /**
     * Builds a new sequential collection on each call, in list order, holding the same pair
     * objects as the internal list.
     */
    public dkCollection listReplica()
            throws DKException
    {
        DKSequentialCollection collection = new DKSequentialCollection();
        for(int i = 0; i < _replicaList.size(); i++)
            collection.addElement(_replicaList.elementAt(i));

        return collection;
    }

    /**
     * Returns the internal Vector itself, so adding or removing through it changes this definition
     * directly and skips the duplicate check in addReplica.
     */
    public Vector getReplica()
    {
        return _replicaList;
    }

    public void clearReplica()
    {
        if(_replicaList != null)
            _replicaList.clear();
    }

    private static final String copyright = "\n\nLicensed Materials - Property of IBM\nIBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    private String _name = "";
    private short _rmCode = 0;
    private short _sPrefetchInd = 0;
    private String _userid = "";
    private String _created = "";
    private short _smsCollCode = 0;
    /**
     * Replica pairs in insertion order; addReplica keeps each (rmCode, smsCode) combination at
     * most once.
     */
    private Vector _replicaList = new Vector();
    /**
     * Stays null until setAdminDomain is called.
     */
    private dkAdminDomainDef _domain = null;
    private DKRMConfigurationMgmtICM _rmCfgMgmt = null;


}
