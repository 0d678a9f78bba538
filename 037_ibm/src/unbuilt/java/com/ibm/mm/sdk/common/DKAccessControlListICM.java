package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PACLMgmtICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//////////////////////////////////////////////////////////////////////
//  Component: DKAccessControlListICM.java
//
//////////////////////////////////////////////////////////////////////
/** 
* DKAccessControlListICM supports
* {@link dkAccessControlList common access control list}
* to add/delete data to Content Manager data source.
*/
public
class DKAccessControlListICM
    extends dkAbstractAccessControlList
    implements java.io.Serializable
{

    ///////////////////////////////////////////////////////////////////////
    //    Constructors
    ///////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     */
    public DKAccessControlListICM()
    {
    }

    /**
     * Constructor
     * <BR><BR>
     * @param   ds     dkDatastore ICM data source interface
     */
    public DKAccessControlListICM(dkDatastore ds)
    {
        // _init leaves _aclMgmtImp null when the lookup fails or the datastore is not "ICM". Only
        // listACLData retries the lookup.
        _init(ds);
    }

    /**
     * Constructor
     * <BR><BR>
     * @param ds 	dkDatastore ICM data source interface
     * @param aclName String 
     */
    public DKAccessControlListICM(dkDatastore ds, String aclName)
    {
        _init(ds);
        _name = aclName;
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
        // Option 71 must hold an Integer, otherwise 313 is thrown.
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

        // Retries the lookup for an "ICM" datastore only. Otherwise the field stays null.
        if ((_aclMgmtImp == null))
        {
            dkDatastore ds = getDatastore();
            if (ds.datastoreType().equals("ICM"))
            {
                _aclMgmtImp= (PACLMgmtICM)ds.getExtension("PACLMgmtICM");
            }
        }

        // Option value 1: apply local changes, using the local cache
        if ( rc == 1 )
        {
            // The first option-1 call fills the cache. Later calls return only the cache until
            // clearCache.
            if ( !_isRetrieved )
            {
                // no cached data ==> will attempt to retrieve
                result = _aclMgmtImp.listACLData( getName() );

                // cache local copy
                iter = result.createIterator();
                while ( iter.more() )
                {
                    DKACLData data = (DKACLData)iter.next();
                    String utEntry = data.getUserGroupName().toUpperCase();
                    // Keys are upper-cased as in addACLData.
                    _dataLst.put(utEntry, data);
                }

                // Set only after the whole result is cached, so a failed load is retried next
                // time.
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
                // A fresh collection on each call. The elements are the cached DKACLData objects.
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
        // Names come in unspecified Hashtable order.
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
        // Keys are upper-cased, so "abc" and "ABC" collide and the second add throws 3802.
        String utEntry = data.getUserGroupName() == null ? null : data.getUserGroupName().toUpperCase();

        // An empty name is rejected with 3773.
        if (utEntry == null || utEntry.length() == 0)
        {
            throw new DKException(  DKMessageICM.getMessage(3773) + ": " + utEntry
                                  , 3773);
        }
        else if (! _dataLst.containsKey(utEntry))
        {
            // Only the key is upper-cased. The stored object keeps its original name.
            _dataLst.put(utEntry, data);
        }
        else 
        {
            throw new DKAlreadyExistException(  DKMessageICM.getMessage(3802) + ": " + utEntry
                                         , 3802);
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
        // The upper-cased lookup matches addACLData keys. A missing entry raises 3803.
        String utEntry = data.getUserGroupName().toUpperCase();
        if (_dataLst.containsKey(utEntry))
        {
            _dataLst.remove(utEntry);
        }
        else 
        {
            throw new DKNotExistException(  DKMessageICM.getMessage(3803) + ": " + utEntry
                                         , 3803);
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
        // DKException is ignored and other exceptions are only logged. Both leave _aclMgmtImp
        // null.
        try
        {
            if (dds.datastoreType().equals("ICM"))
            {
                _aclMgmtImp = (PACLMgmtICM)dds.getExtension("PACLMgmtICM");
            }
        }
        catch (DKException e)
        {
        }
        catch (Exception ex)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
        }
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
        if (_dataLst != null)
        {
            _dataLst.clear();
        } 

        // The next option-1 listACLData reloads from the server.
        _isRetrieved=false;
    }


    /**
     * Set ACL data via Hashtable
     * @param   aclData         hashtable object 
     * @return  none
     */
    public void setACLData(Hashtable aclData)
    {
        // The table is kept by reference and shared with the caller.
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


   ///////////////////////////////////////////////////////////////////////////
   ////////          Member definitions
   ///////////////////////////////////////////////////////////////////////////
    private transient PACLMgmtICM _aclMgmtImp= null;
    private Hashtable _dataLst = new Hashtable();     // Container for ACL Data
    /**
     * -1 until setID assigns an ID.
     */
    private long      _id = (long)-1;              // The ACL ID
    private boolean   _isRetrieved = false;
    private dkCollection _collDomain = new DKSequentialCollection();

}
