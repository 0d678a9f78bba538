package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * DKAccessControlListICM represents an access control list and related
 * information on the backend Content Manager system.
 *
 */
public class DKAccessControlListICM extends dkAbstractAccessControlList implements DKConstant, Serializable
{
    private static final String copyright =
            "\n\nLicensed Materials - Property of Example Corp\n" +
            "Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
            "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;

    /**
     * Default constructor.
     */
    public DKAccessControlListICM()
    {
        super();
    }

    /**
     * Constructor.
     *
     * @param ds is reference to backend data store dkDatastore object.
     */
    public DKAccessControlListICM(dkDatastore ds)
    {
        super();
        _init(ds);
    }

    /**
     * Constructor.
     *
     * @param ds is reference to backend data store dkDatastore object.
     * @param name is the unique name of the ACL on the backend.
     */
    public DKAccessControlListICM(dkDatastore ds, String name)
    {
        super();
        _init(ds);

        _name = name;
    }

    public void setID(long aId)
    {
        _id = aId;
    }

    public long getID()
    {
        return _id;
    }

    public void setAdminDomains(dkCollection inDomain)
    {
		_collDomain = inDomain;
    }

    public dkCollection getAdminDomains()
    {
		return _collDomain;
    }

    public boolean isRetrieved()
    {
            return _isRetrieved;
    }

    public void setRetrieved(boolean aRetrieved)
    {
        _isRetrieved = aRetrieved;
    }

    /**
    * Gets all the user/group entries that are associated with the Access Control List.
    * Depending on the datastore's retrieve option (option 71), the entries are either
    * read directly from the server, or read once from the server and cached, with later
    * calls returning the cached entries.
    * <p>
    * The returned collection may contain one or more entries, each of which defines a user
    * or group, along with the relevant privilege set to be associated with that user or group.
    * @return Collection of DKACLData objects.
    * @throws DKUsageError if the datastore option is missing or not a valid retrieve option.
    */
    public dkCollection listACLData() throws DKException, Exception
    {
            dkCollection col = null;

            // Option 71 must be an Integer holding 0 or 1. Anything else, including null, is
            // rejected before any server call.
            Object obj = getDatastore().getOption(71);
            if (!(obj instanceof Integer))
            {
                // invalid datastore option
                throw new DKUsageError(DKMessage.getMessage(313), 313);
            }

            int opt = ((Integer)obj).intValue();
            if (opt != 1 && opt != 0)
            {
                // invalid retrieve option
                throw new DKUsageError(DKMessage.getMessage(314), 314);
            }

            // The extension field is transient, so it is null after deserialization or when _init
            // could not load it. It is loaded again here, but only for an "ICM" datastore.
            if (_aclMgmtImp == null)
            {
                dkDatastore _d = getDatastore();
                if(_d.datastoreType().equals("ICM"))
                    _aclMgmtImp = (PACLMgmtICM)_d.getExtension("PACLMgmtICM");
            }

            // Option 0 reads straight from the server and bypasses the cache. The entries are not
            // stored in _dataLst, and _isRetrieved is left unchanged.
            if (opt == 0)
            {
                // Retrieve the ACLData entries directly from the server
                col = _aclMgmtImp.listACLData(getName());
            }
            else if (opt == 1 && !_isRetrieved)
            {
                // Retrieve all ACLData entries from the server and cache them.
                dkCollection dbCol = _aclMgmtImp.listACLData(getName());
                // If the server returns null, _isRetrieved stays false, so the next option-1 call
                // asks the server again. Entries are keyed by user/group name, so a later entry
                // with the same name replaces an earlier one in the cache.
                if (dbCol != null )
                {
                    dkIterator iter = dbCol.createIterator();
                    DKACLData element;
                    String USRGRPid;
                    while (iter.more())
                    {
                        element = (DKACLData) iter.next();
                        USRGRPid = element.getUserGroupName().toUpperCase();
                        _dataLst.put(USRGRPid, element);
                    }
                    _isRetrieved = true;

                }
                // The caller gets the server's collection itself, not one built from the cache.
                col = dbCol;
            }
            else if (opt == 1 && _isRetrieved)
            {
                // Return DKACLData entries in cache.
                Enumeration eenum = _dataLst.elements();
                // A new collection is built on every cached call. Its order follows Hashtable
                // enumeration, not the server's order.
                col = new DKSequentialCollection();
                while (eenum.hasMoreElements())
                {
                    col.addElement((DKACLData) eenum.nextElement());
                }
            }
            return col;
    }

    /**
     * Reads only the local cache. The result is empty until entries are cached by option 1, added
     * with addACLData, or set with setACLData.
     */
    public String[] listUsrGrps() throws DKException
    {
        String[] result = new String[_dataLst.size()];
        int i = 0;
        Enumeration eenum = _dataLst.elements();
        while (eenum.hasMoreElements())
        {
            DKACLData element = (DKACLData) eenum.nextElement();
            result[i++] = element.getUserGroupName();
        }
        return result;
    }

    /**
     * Keeps only the cached entries whose isUser() is true. As with listUsrGrps, the server is not
     * consulted.
     */
    public String[] listUsers() throws DKException
    {
        Vector usrv = new Vector();

        Enumeration eenum = _dataLst.elements();
        while (eenum.hasMoreElements())
        {
            DKACLData element = (DKACLData) eenum.nextElement();
            if (element.isUser())
                usrv.addElement(element.getUserGroupName());
        }

        String[] result = new String[usrv.size()];
        for (int i = 0; i < usrv.size(); i++)
        {
            result[i] = (String) usrv.elementAt(i);
        }

        return result;
    }

    /**
     * Keeps only the cached entries whose isGroup() is true, taken from the local cache.
     */
    public String[] listGroups() throws DKException
    {
        Vector grpv = new Vector();

        Enumeration eenum = _dataLst.elements();
        while (eenum.hasMoreElements())
        {
            DKACLData element = (DKACLData) eenum.nextElement();
            if (element.isGroup())
                grpv.addElement(element.getUserGroupName());
        }

        String[] result = new String[grpv.size()];
        for (int i = 0; i < grpv.size(); i++)
            result[i] = (String) grpv.elementAt(i);

        return result;
    }

    public void addACLData(DKACLData data) throws DKAlreadyExistException,DKException
    {
        // The name is upper-cased before it is used as the lookup key and before it is written
        // back into the caller's object. For example, "grp1" is stored under "GRP1".
        String usrgrp = data.getUserGroupName();
        if (usrgrp != null)
            usrgrp = usrgrp.toUpperCase(); // set upper case to be consistent
        data.setUserGroupName(usrgrp);
        short ptype = data.getPatronType();

	// A null or empty name is rejected after normalisation. For null, the message ends in "null".
	if (usrgrp==null || usrgrp.length()==0)
	{
            StringBuffer strbuf = new StringBuffer();
	    strbuf.append(DKMessageICM.getMessage(3773));
	    strbuf.append(": ");
	    strbuf.append(usrgrp);
	    throw new DKException(strbuf.toString(),3773);
	}

        // An existing entry with the same name and the same privilege set passes this check and is
        // overwritten below. A different privilege set raises 3802.
        if (_dataLst.containsKey(usrgrp))
        {
            DKACLData queryData = (DKACLData)_dataLst.get(usrgrp);
            if (queryData != null) {
                String userGroupName = queryData.getUserGroupName();
                String privSetName   = queryData.getPrivilegeSetName();
                String newPrivset = data.getPrivilegeSetName();
                if (!userGroupName.equals(usrgrp) ||
                    !privSetName.equals(newPrivset)) // the key value doesn't match to the data in DB.
                {
                    StringBuffer strbuf = new StringBuffer();
                    strbuf.append(DKMessageICM.getMessage(3802));
                    strbuf.append(": ");
                    strbuf.append(usrgrp);

                    throw new DKAlreadyExistException(strbuf.toString(),3802);
                }
            }
        }

        // Check ACL contents only for a user (patron type 0).
        if (ptype == 0)
        {
            dkCollection col = null;
            try
            {
                // Retrieve all privileges of the user's privilege set
		DKDatastoreAdminICM dsA = (DKDatastoreAdminICM)_ds.datastoreDef().datastoreAdmin();
                DKAuthorizationMgmtICM dkAuthImp = (DKAuthorizationMgmtICM)dsA.authorizationMgmt();
                DKUserMgmtICM dkUserImp = (DKUserMgmtICM)dsA.userManagement();
                String groupName = ((DKUserDefICM)dkUserImp.retrieveUserDef(usrgrp)).getPrivSetName();
                DKPrivilegeSetICM ps = (DKPrivilegeSetICM)dkAuthImp.retrievePrivilegeSet(groupName);
                col = ps.listPrivileges();
            }
            catch (Exception exp)
            {
                 logger.error(PDKLogUtil.format_msg_exception(exp));
                 throw new DKException(exp.getMessage());
            }

            dkIterator iter = col.createIterator();
            while(iter.more())
            {
                DKPrivilegeICM privElement = (DKPrivilegeICM)iter.next();
                // 120 is the 'itemSuperAccess' privilege
                if(privElement.getID() == 120) {
		    logger.error("The ACL has a user that associates with the 'itemSuperAccess' privilege " +
			         "so this ACL is unable to add to the database");
                    // The entry is not added, yet the method returns normally. Only the error log
                    // records the refusal.
                    return;
                }
            }
        }

        _dataLst.put(usrgrp, data);
    }

    public void removeACLData(DKACLData data) throws DKNotExistException,DKException
    {
        // The key is upper-cased to match the keys written by addACLData. Only the local cache
        // changes.
        String usrgrp = data.getUserGroupName().toUpperCase(); // set upper case to be consistent
        if (_dataLst.containsKey(usrgrp))
        {
            _dataLst.remove(usrgrp);
            return;
        }

        StringBuffer strbuf = new StringBuffer();
        strbuf.append(DKMessageICM.getMessage(3803));
        strbuf.append(": ");
        strbuf.append(usrgrp);
        throw new DKNotExistException(strbuf.toString(),3803);
    }

    /**
     * Binds the datastore and, for type "ICM" only, loads the ACL extension. A DKException leaves
     * the extension null, and listACLData retries the load later.
     */
    private void _init(dkDatastore ds)
    {
        setDatastore(ds);

        // for DKDatastoreICM, try to load acl imp extension
        try
        {
            if(ds.datastoreType().equals("ICM"))
                _aclMgmtImp = (PACLMgmtICM)ds.getExtension("PACLMgmtICM");
        }
        catch (DKException e)
        {
            // ignored
        }
        catch (Exception e)
        {
	     DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
        }
    }

    /**
     * After this call, the next option-1 listACLData call reads from the server again.
     */
    public void clearCache() throws DKException, Exception
    {
        if (_dataLst != null) _dataLst.clear();
        _isRetrieved = false;
    }

    public void setACLData(Hashtable dataList)
    {
        // The caller's table is kept by reference, so later add and remove calls change it. Its
        // keys must be upper-case names for those lookups to match.
        _dataLst = dataList;
    }

    public Hashtable getACLData()
    {
	return _dataLst;
    }

    public void setDatastore(dkDatastore ds)
    {
        super.setDatastore(ds);
        // The logger is rebuilt so that it is tied to the newly set datastore.
        logger = new PLogAccessorICM(getDatastore(), DKAccessControlListICM.class.getName()).getLogger();
    }

    /**
     * Transient, so it is not serialised. listACLData reloads it lazily.
     */
    private transient PACLMgmtICM _aclMgmtImp = null;

    private Hashtable _dataLst = new Hashtable();
    /**
     * Stays -1 until setID is called.
     */
    private long _id = -1;
    private boolean _isRetrieved = false;
    private dkCollection _collDomain = new DKSequentialCollection();
    /**
     * Built during field initialisation, before _init sets the datastore. setDatastore replaces
     * it.
     */
    private dkLog    logger = new PLogAccessorICM(getDatastore(), DKAccessControlListICM.class.getName()).getLogger();
}
