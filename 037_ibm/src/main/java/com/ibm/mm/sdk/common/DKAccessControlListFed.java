package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PACLMgmtFed;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//////////////////////////////////////////////////////////////////////
//  Component: DKAccessControlListFed.java
//
//  Description:
//      Supports dkAccessControlList to add/delete data of multiple
//      server data sources.
//
//////////////////////////////////////////////////////////////////////
/** 
* DKAccessControlListFed supports
* {@link dkAccessControlList common access control list}
* to add/delete data to multiple data sources.
*/
public
class DKAccessControlListFed
    extends dkAbstractAccessControlList
{

    ///////////////////////////////////////////////////////////////////////
    //    Constructors
    ///////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     */
    public DKAccessControlListFed()
    {
    }

    /**
     * Constructor
     * <BR><BR>
     * @param   ds     dkDatastore Fed data source interface
     */
    public DKAccessControlListFed(dkDatastore ds)
    {
        // _init leaves _aclMgmtImp null when the lookup fails or the datastore is not "Fed". Only
        // listACLData retries the lookup; retrieve, add, update and del use the field as is.
        _init(ds);
    }

    /**
     * Constructor
     * <BR><BR>
     * @param ds 	dkDatastore Fed data source interface
     * @param aclName String 
     */
    public DKAccessControlListFed(dkDatastore ds, String aclName)
    {
        _init(ds);
        _name = aclName;
    }

    /**
     * Not supported; always throws a usage error.
     * @exception  DKUsageError always
     */



    public DKPid getPid() throws Exception



    {
        // Persistent identifiers are not supported for this ACL. Both getPid and setPid always
        // throw usage error 482.
        throw new DKUsageError(DKMessage.getMessage(482)
                               + this.getClass().getName() + ".getPid",
                               482) ;
    }

    /**
     * Not supported; always throws a usage error.
     * @param   pid     Persistent identifier.
     * @exception  DKUsageError always
     */

    public void setPid(DKPid pid) throws Exception

    {
        throw new DKUsageError(DKMessage.getMessage(482)
                               + this.getClass().getName() + ".setPid",
                               482) ;
    }



    ///////////////////////////////////////////////////////////////////////
    //    Methods
    ///////////////////////////////////////////////////////////////////////



    /**
     * Sets id.
     * @param   id long 
     * @return  none
     */
    public void setID(long id)
    {
        _id = id;
    }



    /**
     * Gets Id.
     * @return  long 
     */
    public long getID()
    {
        return _id;
    }

    /**
     * Sets administration domains.
     * @param   adminDomains dkCollection 
     * @return  none
     */
    public void setAdminDomains(dkCollection adminDomains)
    {
        _collDomain = adminDomains;
    }

    /**
     * Gets administration domains.
     * @param   none 
     * @return  dkCollection 
     */
    public dkCollection getAdminDomains()
    {
        return _collDomain;
    }

    /**
     * Get the retrieved status of this ACL.
     * @param   none
     * @return  boolean not retrieved
     * <BR>boolean retrieved
     */
    public boolean isRetrieved()
    {
        return _isRetrieved;
    }

    /**
     * Sets the retrieved status of this ACL.
     * @param   retrieved     true if this ACL has been retrieved
     * <BR>boolean not retrieved
     * <BR>boolean retrieved
     * @return  none
     */
    public void setRetrieved(boolean retrieved)
    {
        _isRetrieved = retrieved;
    }


    /**
     * Retrieves the data for this ACL.
     * This method will retrieve the data from this ACL and place it into the DKACLData collection.
     * @param   none
     * @return  dkCollection            Of DKACLData 
     * @exception  DKException common exception
     */

    public dkCollection listACLData()
        throws DKException, Exception
    {
        Object      i           = null;
        int         rc          = 0;
        dkCollection result     = null;
        dkIterator   iter;

        // Check the retrieve trace option set on the datastore
        i = getDatastore().getOption( 71 );
        // Option 71 must hold an Integer, otherwise usage error 313 is thrown.
        if ( !(i instanceof Integer) )
        {
            String msg = DKMessage.getMessage(313);
            throw new DKUsageError(msg, 313);
        }

        rc = ((Integer) i).intValue();

        // Check for a valid option value
        if ( rc != 1 && rc != 0 )
        {
            String msg = DKMessage.getMessage(314);
            throw new DKUsageError(msg, 314);
        }

        // Retries the extension lookup that _init may have skipped. For a datastore that is not
        // "Fed" the field stays null.
        if ((_aclMgmtImp == null))
        {
            dkDatastore ds = getDatastore();
            if (ds.datastoreType().equals("Fed"))
            {
                _aclMgmtImp= (PACLMgmtFed)ds.getExtension("PACLMgmtFed");
            }
        }

        // Option value 1: apply local changes, using the local cache
        if ( rc == 1 )
        {
            // The first option-1 call fills the cache from the server. Later calls return only the
            // cache until clearCache resets _isRetrieved.
            if ( !_isRetrieved )
            {
                // no cached data ==> will attempt to retrieve
                result = _aclMgmtImp.listACLData( getName() );

                // cache local copy
                iter = result.createIterator();
                while ( iter.more() )
                {
                    DKACLData data = (DKACLData)iter.next();
                    String utEntry = data.getUserGroupName();
                    // Keys here are names exactly as the server returns them, not upper-cased as
                    // in addACLData; addACLData and removeACLData match them ignoring case.
                    _dataLst.put(utEntry, data);
                }

                // Set only after the whole result has been cached, so if listACLData throws, the
                // next call loads again.
                _isRetrieved = true;
            }
            else
            {
                // attempts to retrieve using locally cached values
                // User/Group locally created not in datastore ==> remains
                //    locally cached values ONLY
                // User/Group modified locally  ==> use locally modified values
                // Values changed on server     ==> ignored

                // Re-create DKACLData collection from local cache to preserve
                // locally created data.
                Enumeration enm = _dataLst.elements();
                // A fresh collection on each call, so adding or removing elements does not change
                // the cache. The DKACLData elements themselves are the cached objects.
                result = new DKSequentialCollection();
                while (enm.hasMoreElements())
                {
                    result.addElement((DKACLData) enm.nextElement());
                }
            }
        }
        // Option value 0: ignore local changes
        else if ( rc == 0 )
        {
            // attempts to retrieve from datastore ONLY; IGNORE local cached values

            // DO NOT cache local copy of results
            result = _aclMgmtImp.listACLData( getName() );

        }

        return result;
    }


    /**
     * Returns user or groups of this ACL 
     * @param   none
     * @return  String[]         
     * <BR>The user and group names 
     */
    public String[] listUsrGrps() throws DKException

    {
        int iTmp = 0;
        // The array is sized from the table first. Names come in Hashtable order, which is
        // unspecified.
        String[] sTmp = new String[_dataLst.size()];
       
        Enumeration enm = _dataLst.elements();
        while ( enm.hasMoreElements())
        {
            DKACLData data = (DKACLData) enm.nextElement();    
            sTmp[iTmp++] = data.getUserGroupName();
        }

        return sTmp;
    }


    /**
     * Retrieves the user data for this ACL.
     * @param   none
     * @return  String[]           An array of user names
     * @exception  DKException common exception
     */
    public String[] listUsers()
        throws DKException
    {

        // Entries are filtered by isUser. The order follows the Hashtable and is unspecified.
        java.util.Vector vect = new  Vector();
        DKACLData data = null;

        Enumeration enm = _dataLst.elements();
        while ( enm.hasMoreElements())
        {
            data = (DKACLData) enm.nextElement();    
            if (data.isUser())
            {
                vect.addElement(data.getUserGroupName());
            }
        }

        String [] sTmp = new String[vect.size()];
        for (int iTmp=0; iTmp < vect.size(); iTmp++)
        {
             sTmp[iTmp] = (String) vect.elementAt(iTmp);
        }

        return sTmp;
    }

    /**
     * Retrieves the group data for this ACL.
     * @param  none
     * @return  String[]           An array of group names
     * @exception  DKException common exception
     */

    public String[] listGroups()
        throws DKException
    {
        // Entries are filtered by isGroup. The order is unspecified.
        java.util.Vector vect = new java.util.Vector();
        DKACLData data = null;

        Enumeration enm = _dataLst.elements();
        while ( enm.hasMoreElements())
        {
            data = (DKACLData) enm.nextElement();    
            if (data.isGroup())
            {
                vect.addElement(data.getUserGroupName());
            }
        }

        String [] sTmp = new String[vect.size()];

        for (int iTmp=0; iTmp < vect.size(); iTmp++)
        {
             sTmp[iTmp] = (String) vect.elementAt(iTmp);
        }

        return sTmp;
    }


    /**
     * Adds a DKACLData object into the ACL list container.
     * @param   data           DKACLData data object containing ACL data information to be added
     * @return  none
     * @exception  DKAlreadyExistException DKAlreadyExistException
     * @exception  DKException common exception
     */
    public void  addACLData(DKACLData data)
        throws DKAlreadyExistException, DKException
    {
        // Keys are stored upper-cased. The duplicate check ignores case against every entry, also
        // those put in under their own case, so "abc" and "ABC" are the same entry and the second
        // add throws 2595.
        String utEntry = data.getUserGroupName() == null ? null : data.getUserGroupName().toUpperCase();

        // An empty name is rejected with 2573.
        if (utEntry == null || utEntry.length() == 0)
        {
            throw new DKException(  DKMessageFed.getMessage(2573) + ": " + utEntry
                                  , 2573);
        }
        else if (_findKey(utEntry) == null)
        {
            // Only the key is upper-cased. The stored object keeps the name as given.
            _dataLst.put(utEntry, data);
        }
        else 
        {
            throw new DKAlreadyExistException(  DKMessageFed.getMessage(2595) + ": " + utEntry
                                         , 2595);
        }
    }

    /**
     * Removes DKACLData object from the ACL list 
     * @param   data           DKACLData data object containing ACL data information to be removed
     * @return  none
     * @exception  DKNotExistException  DKNotExistException
     * @exception  DKException common exception
     */
    public void   removeACLData(DKACLData data)
        throws DKNotExistException, DKException
    {
        // The upper-cased key that addACLData makes is preferred; otherwise a key matching the name
        // ignoring case is removed. A missing entry raises 2596.
        String utEntry = data.getUserGroupName().toUpperCase();
        String key = _dataLst.containsKey(utEntry) ? utEntry : _findKey(utEntry);
        if (key != null)
        {
            _dataLst.remove(key);
        }
        else 
        {
            throw new DKNotExistException(  DKMessageFed.getMessage(2596) + ": " + utEntry
                                         , 2596);
        }
    }

    
    /**
     * Initializes the access control list.
     * Called from the constructors.
     * @param   dds           data store object 
     * @return  none
     */
    private void _init(dkDatastore dds)
    {            
        setDatastore(dds);
        // Exceptions are only logged. Construction succeeds with _aclMgmtImp left null, and a later
        // call resolves it.
        try
        {
            if (dds.datastoreType().equals("Fed"))
            {
                _aclMgmtImp = (PACLMgmtFed)dds.getExtension("PACLMgmtFed");
            }
        }
        catch (Exception ex)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
        }
    }

    private PACLMgmtFed _getMgmtImp() throws DKException, Exception
    {
        if ((_aclMgmtImp == null) && getDatastore().datastoreType().equals("Fed"))
        {
            _aclMgmtImp = (PACLMgmtFed)getDatastore().getExtension("PACLMgmtFed");
        }
        return _aclMgmtImp;
    }

    private String _findKey(String name)
    {
        for (Enumeration keys = _dataLst.keys(); keys.hasMoreElements(); )
        {
            String key = (String) keys.nextElement();
            if (key.equalsIgnoreCase(name))
                return key;
        }
        return null;
    }


    /**
     * Clears ACL cache.
     * @param   none
     * @return  none
     * @exception  DKException   common exception
     */
    public void clearCache()
        throws DKException, Exception
    {
        // _dataLst can be null only after setACLData(null).
        if (_dataLst != null)
        {
            _dataLst.clear();
        } 

        // Resetting the flag makes the next option-1 listACLData reload from the server.
        _isRetrieved=false;
    }


    /**
     * Set ACL data via Hashtable
     * @param   aclData         hashtable object 
     * @return  none
     */
    public void setACLData(Hashtable aclData)
    {
        // The table is kept by reference, so later changes through this object show in the
        // caller's table and the reverse.
        _dataLst = aclData;
    }

    /**
     * Get ACL data via Hashtable
     * @param   none
     * @return  hashtable object 
     */
    public Hashtable getACLData()
    {
        return _dataLst;
    }


    public dkPrivilegeSet getPrivilege(String utEntry)

    throws DKException
    {
        DKACLData data = null;
        dkPrivilegeSet value = null;

        // The key as given is preferred; otherwise a key matching it ignoring case, such as the
        // upper-cased one that addACLData makes.
        String key = _dataLst.containsKey(utEntry) ? utEntry : _findKey(utEntry);
        if (key != null)
        {
            data = (DKACLData) _dataLst.get(key);
   
            // Null is returned both when the entry is missing and when its privilege set is null.
            if (data != null)
                value = data.getPrivilegeSet();
            return value; 
        }
        else
        {
            return null; 
        }
    }

    /**
     * Returns a user entry that has a special privilege
     * @param   privName          String
     * @return  String                  user name
     * @exception  DKException   common exception
     */
   
    public String getUserFromPrivilege(String privName)
       throws DKException
    {
        // Returns "" when no user matches, while getGroupFromPrivilege returns null. The first
        // match in Hashtable order wins.
        String user = "";
        DKACLData data = null;
       
        Enumeration enm = _dataLst.elements();
        while ( enm.hasMoreElements())
        {
            data = (DKACLData) enm.nextElement();    
            if (data.isUser() )
            {
               if (data.getPrivilegeSetName().equals(privName) == true )
               {
                  user = data.getUserGroupName();
                  break;
               }

            }
        } 

        return user;
    }


    /**
     * Returns a group entry that has a special privilege
     * @param   privName          String
     * @return  String                  group name
     * @exception  DKException   common exception
     */
    public String getGroupFromPrivilege(String privName)

    throws DKException
    {
        // Returns null when no group matches. The first match in Hashtable order wins.
        String group = null;
        DKACLData data = null;
       
        Enumeration enm = _dataLst.elements();
        while ( enm.hasMoreElements())
        {
            data = (DKACLData) enm.nextElement();    
           
            if ( data.isGroup() )
            {
               if ( data.getPrivilegeSetName().equals(privName)== true )
               {
                  group = data.getUserGroupName();
                  break;
               }
            }
        }

        return group;
    }


    public void addUserGroup(String utEntry, short type, dkPrivilegeSet prvSet)

    throws DKAlreadyExistException, DKException
    {

        // The key is used as given, not upper-cased; the duplicate check, as everywhere in this
        // class, ignores case.
        if (_findKey(utEntry) != null)
        {
            throw new DKAlreadyExistException(  DKMessageFed.getMessage(2595) + ": " + utEntry
                                         , 2595);
        }

        DKACLData data  = new DKACLData();
        data.setUserGroupName(utEntry);
        data.setPatronType(type);
        data.setPrivilegeSet(prvSet);
        _dataLst.put(utEntry, data);
    }


    public void removeUserGroup(String utEntry) 

    throws DKNotExistException, DKException
    {
        String key = _dataLst.containsKey(utEntry) ? utEntry : _findKey(utEntry);
        if (key != null)
        {
            _dataLst.remove(key);
        }
        else 
        {
            throw new DKNotExistException(  DKMessageFed.getMessage(2596) + ": " + utEntry
                                         , 2596);
        }

    }

    public void removeAllACLData()
    {
        // Unlike clearCache this keeps _isRetrieved, so option-1 listACLData keeps serving the
        // now-empty cache.
        _dataLst.clear();

    }

    /**
     * Retrieves this ACL's description, id and data from the datastore.
     * @exception  DKException  exceptions
     */
    public void retrieve() throws DKException, Exception
    {    

        DKAccessControlListFed tmpACL = null;
        // Loads a separate ACL object by this name and copies its description, ID and data table.
        // The table is shared by reference, and _isRetrieved is left unchanged.
        tmpACL = _getMgmtImp().retrieveACL(this.getName());

        setDescription(tmpACL.getDescription());
        setID(tmpACL.getID());
        setACLData(tmpACL.getACLData());
    }

    public void add() throws DKAlreadyExistException, DKException, Exception
    {
        // add, update and del hand this whole object to the extension, resolved here if the
        // constructor could not.
        _getMgmtImp().addACL(this);
    }


    public void update() throws DKException, Exception
    {
        _getMgmtImp().updateACL(this);
    }


    public void del() throws DKNotExistException, DKException, Exception
    {
        _getMgmtImp().delACL(this);
    }


    public void checkin()
        throws DKNotCheckedOutException, DKException, Exception
    {
        // Check-out is not supported. All four check-out methods always throw usage error 482.
        throw new DKUsageError(DKMessage.getMessage(482)
                               + this.getClass().getName() + ".checkin",
                               482) ;
    }

    public void checkout()
        throws DKAlreadyCheckedOutException, DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(482)
                               + this.getClass().getName() + ".checkout",
                               482) ;
    }

    public void unlockCheckedOut()
        throws DKNotCheckedOutException, DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(482)
                               + this.getClass().getName() + ".unlockCheckedOut",
                               482) ;
    }

    public String getCheckedOutUserid()
        throws DKNotCheckedOutException, DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(482)
                               + this.getClass().getName() + ".getCheckedOutUserid",
                               482) ;
    }

    public void setID(String id) throws Exception
    {
        // String IDs are rejected. Use setID(long) instead.
        throw new DKUsageError(DKMessage.getMessage(482)
                               + this.getClass().getName() + ".setID",
                               482) ;
    }

    ///////////////////////////////////////////////////////////////////////
    //    Members
    ///////////////////////////////////////////////////////////////////////

    private transient PACLMgmtFed _aclMgmtImp= null;
    private boolean   _isRetrieved = false;
    private Hashtable _dataLst = new Hashtable();     // Container for ACL Data
    /**
     * -1 until setID or retrieve assigns an ID.
     */
    private long      _id = -1;              // The ACL ID
    private dkCollection _collDomain = new DKSequentialCollection();

}
