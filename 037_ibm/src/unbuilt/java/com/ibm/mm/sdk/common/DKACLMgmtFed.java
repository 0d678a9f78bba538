package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.internal.PACLMgmtFed;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * DKACLMgmtFed is responsible for managing the authorization
 * entities belonging to a federated datastore. These entities include
 * Access Control Lists (ACLs), Privileges, Privilege Sets, and Privilege Groups.<br>
 * Access Control lists, or ACLs, are used to grant and maintain privilege assignments
 * for user authorization.<br>
 * Privileges represent the actions that are associated with a user while
 * evaluating if the user is authorized to perform those actions.<br>
 * Privilege Sets are collections of privileges.<br>
 * Privilege Groups are collections of privileges.
 * 
 * <br><br>Methods are provided to check the compiled access control lists
 * of the current user for a specific privilege.
 * 
 * <br><br>Whether lists are cached is taken from the access level option of the
 * datastore. When caching is enabled, a list is kept in memory after it has been
 * retrieved the first time and later requests are answered from memory. The add,
 * update and delete methods of this class update the cached lists. Changes made
 * to the server by other means are not reflected; the clearCache() method
 * clears the in-memory collections.
 * 
 * @see dkPrivilege
 * @see dkPrivilegeSet
 * @see dkPrivilegeGroup
 * @see dkAccessControlList
 */

public class DKACLMgmtFed extends dkAbstractAuthorizationMgmt implements Serializable {

    /**
     * Default constructor.
     */
    public DKACLMgmtFed() {
    }

    /**
     * Constructor for this object, sets the datastore for this object.
     *
     * @param dStore Datastore that this object is attached to
     */
    public DKACLMgmtFed(dkDatastore dStore) {
        // _init also looks up the implementation object for "Fed" datastores and clears every
        // cached list.
        _init(dStore);
    }

    /**
     * Constructor for this object, sets the datastore and the access level
     * for this object.
     *
     * @param dStore Datastore that this object is attached to
     * @param access_level Access level
     */
    public DKACLMgmtFed(dkDatastore dStore, int access_level) {
        // Stored after _init. Whether lists are cached is read from the datastore option by
        // isCached.
        _init(dStore);
        _accessLevel = access_level;
    }

    /**
     * Sets the Datastore associated with this authorization mgmt object and
     * clears the cache.
     *
     * @param dStore Datastore to add to this object
     */
    public void setDatastore(dkDatastore dStore) {
        // Any lists cached for the previous datastore are cleared by _init.
        _init(dStore);
    }

    /**
     * Gets the datastore associated with this authorization management object
     *
     * @return Datastore for this object
     */
    public dkDatastore getDatastore() {
        return _ds;
    }

    /**
     * Sets the access level of this object.
     * 
     * @param access_level New access level for this object
     */
    public void setAccessLevel(int access_level) {
        _accessLevel = access_level;
    }

    /**
     * Gets the current list of privileges from the connection.  This may be a cached
     * object depending upon the access level option of the datastore.
     * <br><br>If caching is not enabled, the listprivilege call will be sent directly to the library server and any changes
     * to the privilege list is immediately detected.  If caching is enabled, the current
     * cached list is retrieved and it can possibly be out of sync with the server.  If
     * the user adds, updates or deletes something via a method in this class, the list will be updated
     * in this object to reflect the new state.  If another user changes something on the library server, it must
     * be refreshed.  This can be done by using the clearCache() method or reassigning the datastore.<br>
     * 
     * @return Collection of dkPrivilege objects
     * @throws DKException Library server error has occurred
     * @throws Exception Unkown error has occurred
     */
    public dkCollection listPrivileges() throws DKException, Exception {

        int cached = 0;
        dkCollection tmp = null;

        cached = isCached();

        if (cached == 0) {
            // cache is disabled
            tmp = _aclMgmtImp.listPrivileges();
            return (tmp);
        } else {
            // cache is enabled
            if (_isPrivListRetrieved == false) {
                // first time, retrieve priv list from connection and keep in cache
                tmp = _aclMgmtImp.listPrivileges();

                // The server's collection is returned as it is, while the cache gets its own
                // vector holding the same element objects.
                dkIterator tmp2 = tmp.createIterator();
                _privList.clear();

                while (tmp2.more() == true) {
                    // Every element must be a DKPrivilegeFed; any other type throws
                    // ClassCastException and leaves the retrieval flag false.
                    DKPrivilegeFed tmp_priv = (DKPrivilegeFed) tmp2.next();
    
                    _privList.addElement(tmp_priv); 
                }

                // Set only after the whole list is copied, so a failed load makes the next call go
                // to the server again.
                _isPrivListRetrieved = true;
                return (tmp);
            } else {
                // privilege list already in cache
                if (_isPrivListRetrieved == true) {
                    // coming from memory and return the real list from memory
                    Enumeration tmp3 = _privList.elements();

                    // A new collection is built on every cached call, so adding to or removing
                    // from the result leaves the cache unchanged. The privilege objects inside are
                    // the cached ones, so changing them changes the cache.
                    tmp = new DKSequentialCollection();
                    while (tmp3.hasMoreElements() == true) {
                        DKPrivilegeFed tmp_priv = (DKPrivilegeFed) tmp3.nextElement();

                        tmp.addElement(tmp_priv);
                    }
                    return (tmp);
                }
            }
        }
        // Not reached, since every branch above returns; the compiler cannot see that the inner
        // flag test always holds.
        return (tmp);
    }

    /**
     * Gets the list of privilege names currently defined in the library server.
     * This list can be retrieved in two different ways:
     * <br><br>If the cache is disabled, the call is redirected to the server and
     * list is static and will not automatically update.<br>
     * Otherwise, the cache is retrieved from inside this object and it will be
     * updated as new items are added, updated or deleted from the administration
     * methods on this class.  If something outside of this class changes the
     * library server by using some other object or tool, it will not be reflected here.
     * The clearCache() method should be used to reset the list and clear out previous
     * information.
     * 
     * @return Array list of privilege names
     * @throws DKException Errors occurred in the library server
     * @throws Exception Unknown errors
     */
    public java.lang.String[] listPrivilegeNames() throws DKException, Exception {

        int cached = 0;
        java.lang.String tmp[] = null;

        cached = isCached();

        if (cached == 0) {
            // cache is disabled
            tmp = _aclMgmtImp.listPrivilegeNames();
            return (tmp);
        } else {
            // cache is enabled
            if (_isPrivNameListRetrieved == false) {
                // first time, retrieve priv list for the connection
                tmp = _aclMgmtImp.listPrivilegeNames();
                // Cleared so the cache holds exactly the names the server returned.
                _privNameList.clear();
                for (int i = 0; i < tmp.length; i++) {
                    _privNameList.addElement(tmp[i]);
                }
                _isPrivNameListRetrieved = true;
                return (tmp);
            } else {
                // privilege list already in cache
                if (_isPrivNameListRetrieved == true) {
                    // coming from memory and return the real list from memory
                    Enumeration tmp2 = _privNameList.elements();

                    // Sized from the cached vector, so the array also holds names added since the
                    // load by add and update.
                    tmp = new java.lang.String[_privNameList.size()];
                    int count = 0;

                    while (tmp2.hasMoreElements() == true) {
                        java.lang.String tmp_str = (java.lang.String) tmp2.nextElement();

                        tmp[count] = tmp_str;
                        count++;
                    }
                    return (tmp);
                }
            }
        }
        return (tmp);        
    }

    /**
     * Adds a new privilege to the library server. If caching is enabled, the
     * cached privilege lists are updated as well.
     * 
     * @param priv New privilege to add to the library server
     * @throws DKAlreadyExistException A privilege with this ID is already in the library server
     * @throws DKException Errors encountered in the library server.
     * @throws Exception Unknown errors
     */
    public void add(dkPrivilege priv) throws DKAlreadyExistException, DKException, Exception {

        java.lang.String tmp = null;
        DKPrivilegeFed tmp_priv = null;
        DKPrivilegeFed tmp_priv2 = null;
        java.lang.String priv_name = null;
        java.lang.String wrk_str = null;
        int count = 0;
        boolean found = false;

        // The cast is outside the try, so a dkPrivilege that is not a DKPrivilegeFed fails with
        // ClassCastException, not a wrapped DKException.
        tmp_priv = (DKPrivilegeFed) priv;
        // drop previously assigned ID so server assigns it again.
        tmp_priv.setID(-1);
        
        // The caller's object keeps ID -1 if the server call fails; on success it carries the ID
        // assigned by the server.
        try {

            long ID = _aclMgmtImp.addPrivilege(tmp_priv);
       
            tmp_priv.setID(ID);
            if (isCached() == 0) {
                return;     
            } else {
                // Only lists that are already loaded are updated. A list not yet loaded gets the
                // new privilege when it is first read from the server.
                if ((_isPrivListRetrieved == true) || (_isPrivNameListRetrieved == true)) {
                    // add the new privilege to the cached lists
                    found = false;

                    // compare for name
                    java.lang.String name = tmp_priv.getName();

                    if (_isPrivListRetrieved == true) {
                        wrk_str = null;
                        count = _privList.size();

                        // Matched by name, so when a privilege of this name is already cached, the
                        // cached entry is kept and the new one is not added. Otherwise the
                        // caller's own object goes into the cache, not a copy read back from the
                        // server.
                        for (int i = 0; i < count; i++) {
                            tmp_priv2 = (DKPrivilegeFed) _privList.elementAt(i);
                            priv_name = tmp_priv2.getName();
                            if (priv_name.equals(name)) {
                                found = true;
                                break;
                            }
                        } 
                        if (found == false) {
                            _privList.addElement(tmp_priv);
                        }
                    } 
                    if (_isPrivNameListRetrieved == true) {
                        wrk_str = null;
                        found = false;
                        count = _privNameList.size();

                        for (int j = 0; j < count; j++) {
                            wrk_str = (java.lang.String) _privNameList.elementAt(j);

                            if (wrk_str.equals(name)) {
                               found = true;
                                break;
                            }
                        } 
                        if (found == false) {
                            _privNameList.addElement(name);
                        }
                    }
                    return;
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("addPrivilege", e);
            // The message is the 2544 text, ": ", the privilege name, " - " and the cause's
            // message. Example: "<2544 text>: READ_X - timeout".
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2544)).append(
                ": ").append(tmp_priv.getName()).append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2544);
        }
    }

    /**
     * Deletes a privilege from the library server. Privileges with an ID below
     * 1000 (other than -1) cannot be deleted. If caching is enabled, the
     * privilege is removed from the cached lists as well.
     * 
     * @param priv Privilege to delete from the library server
     * @throws DKNotExistException The privilege to delete could not be found
     * @throws DKException Error has occurred in the library server
     * @throws Exception Unknown errors
     */
    public void del(dkPrivilege priv) throws DKNotExistException, DKException, Exception {

        DKPrivilegeFed tmp_priv = null;
        java.lang.String tmp = null;

        tmp_priv = (DKPrivilegeFed) priv;
 
        try {
            // Deletion proceeds only for ID -1 or an ID of 1000 or more. For example 57, 999 and
            // -5 are refused with 2576, while 1000 and -1 go to the server. The refusal is thrown
            // inside the try and passed on unchanged by the DKException catch, so the caller sees
            // 2576 rather than 2545.
            if ((tmp_priv.getID() >= 1000) || (tmp_priv.getID() == -1)) {

                _aclMgmtImp.delPrivilege(tmp_priv);
            } else {
                tmp = new StringBuffer().append(DKMessageFed.getMessage(2576)).append(": ").append(tmp_priv.getName())
                              .append(": ").append(tmp_priv.getID()).toString();
                
                throw new DKException(tmp, 2576);
            }
            if (isCached() == 0) {
                return;
            } else {
                if ((_isPrivListRetrieved == true) || (_isPrivNameListRetrieved == true)) {
                    // remove from cache
                    int count = 0;
                    java.lang.String wrk_str = null;
                    long id = 0;

                    id = tmp_priv.getID();
                    wrk_str = tmp_priv.getName();

                    if (_isPrivListRetrieved == true) {
                        count = _privList.size();

                        for (int i = 0; i < count; i++) {
                            DKPrivilegeFed tmp_priv2 = (DKPrivilegeFed) _privList.elementAt(i);

                            // A cached entry matches by name or by ID, so an object known by only
                            // one of the two still finds its entry. Only the first match is
                            // removed, and stopping there keeps the loop within the shrunken
                            // vector.
                            if ((tmp_priv2.getName().equals(wrk_str)) || (tmp_priv2.getID() == id)) {
                                _privList.removeElementAt(i);
                                break;
                            }
                        }
                    }

                    if (_isPrivNameListRetrieved == true) {
                        count = _privNameList.size();

                        for (int j = 0; j < count; j++) {
                            java.lang.String wrk_str2 = (java.lang.String) _privNameList.elementAt(j);

                            if (wrk_str2.equals(wrk_str)) {
                                _privNameList.removeElementAt(j);
                                break;
                            }
                        }   
                    }
                    return;
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("delPrivilege", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2545)).append(": ").append(tmp_priv.getName())
                .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2545);
        }
    }

    /**
     * Updates the attributes of the privilege on the library server. If caching
     * is enabled, the cached privilege lists are updated as well.
     * 
     * @param priv Privilege
     * @throws DKAlreadyExistException
     * @throws DKException
     * @throws Exception
     */
    public void update(dkPrivilege priv) throws DKAlreadyExistException, DKException, Exception {

        DKPrivilegeFed tmp_priv = null, tmp_priv2 = null;
        java.lang.String tmp = null;
        int wrk_count = 0;

        tmp_priv = (DKPrivilegeFed) priv;
        
        try {
            long id = tmp_priv.getID();
            java.lang.String name = tmp_priv.getName();

            // An update needs either an ID other than -1 or a non-empty name. With neither, it
            // fails with usage error 303 before the server is called.
            if ((id == -1) && ((name == null) || (name.length() == 0))) {
                throw new DKUsageError(DKMessage.getMessage(303), 303);
            } else {
                _aclMgmtImp.updatePrivilege(tmp_priv);
                if (isCached() == 0) {
                    return;
                } else {
                    // privilege was updated in the server
                    boolean found = false;

                    if (_isPrivListRetrieved == true) {
                        wrk_count = _privList.size();

                        for (int i = 0; i < wrk_count; i++) {
                            tmp_priv2 = (DKPrivilegeFed) _privList.elementAt(i);

                            // Matched by ID only, so a name-only object with ID -1 replaces no
                            // cached entry. A matching entry is removed and the caller's object is
                            // appended, which moves it to the end of the list.
                            if (tmp_priv2.getID() == tmp_priv.getID()) {
                                _privList.removeElementAt(i);
                                _privList.addElement(tmp_priv);
                                break;
                            }
                        } 
                    }
                    if (_isPrivNameListRetrieved == true) {
                        java.lang.String wrk_str = null;
                        found = false;
                        wrk_count = _privNameList.size();

                        for (int j = 0; j < wrk_count; j++) {
                            wrk_str = (java.lang.String) _privNameList.elementAt(j);

                            // The name is appended only when it is not already present.
                            if (wrk_str.equals(name)) {
                                found = true;
                                break;
                            }
                        }
                        if (found == false) {
                            _privNameList.addElement(name);
                        }
                   }
                    return;
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("updatePrivilege", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2546)).append(": ").append(tmp_priv.getName())
                                  .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2546);
        }
    }

    /**
     * Retrieves a privilege from the list of privileges.
     *
     * @param priv_name Name of the privilege to retrieve
     * @return Privilege object with that name, or null if none matches
     * @throws DKNotExistException The privilege could not be found on the library server
     * @throws DKException Library server error has occurred
     * @throws Exception Unknown error has occurred
     */
    public dkPrivilege retrievePrivilege(java.lang.String priv_name) throws DKNotExistException, DKException, Exception {

        java.lang.String tmp = null;
        DKPrivilegeFed tmp_priv = null;
        
        try {
            // Goes through listPrivileges, so with caching on it searches memory, and with caching
            // off it pulls the full list from the server on every call. Matching is exact and
            // case-sensitive, and null is returned when nothing matches.
            dkCollection col = listPrivileges();
            dkIterator terator = col.createIterator();

            while (terator.more() == true) {
                tmp_priv = (DKPrivilegeFed) terator.next();

                if (tmp_priv.getName().equals(priv_name) == true) {
                    return (tmp_priv);
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("retrievePrivilege", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2547)).append(": ").append(priv_name)
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2547);
        }
        return (null);
    }

    /**
     * Retrieves a privilege from the list of privileges based upon
     * an ID.
     * 
     * @param priv_id ID of the privilege to retrieve
     * @return The privilege with that ID, or null if none matches
     * @throws DKNotExistException The privilege was not found on the server
     * @throws DKException An error has occurred while trying to locate the privilege
     * @throws Exception Unknown error has occurred
     */
    public dkPrivilege retrievePrivilege(long priv_id) throws DKNotExistException, DKException, Exception {

        java.lang.String tmp = null;
        DKPrivilegeFed tmp_priv = null;
        dkIterator terator = null;
        
        try {
            // Same lookup path as the name overload, matched on the long ID.
            dkCollection col = listPrivileges();

            terator = col.createIterator();

            while (terator.more() == true) {
                tmp_priv = (DKPrivilegeFed) terator.next();
  
                if (tmp_priv.getID() == priv_id) {
                    return (tmp_priv);
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("retrievePrivilege", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2547)).append(": ").append(priv_id)
                              .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2547);
        }
        return (null);
    }

    /**
     * Locates the specified privilege in the cache.
     * 
     * @param priv_name Name of the privilege to retrieve
     * @return Privilege object that was in the cache; the last cached privilege
     * if none matches, or null if the cache is empty
     * @throws DKException Error trying to locate the privilege in the cache
     * @throws Exception Unknown error has occurred
     */
    public dkPrivilege getPrivilege(java.lang.String priv_name) throws DKException, Exception {

        int count = 0;
        dkAbstractPrivilege tmp_priv = null;
        
        // Reads the cache as it is and never loads it. With caching off, or before a cached
        // listPrivileges call, the list is empty.
        count = _privList.size();
        for (int i = 0; i < count; i++) {
            tmp_priv = (DKPrivilegeFed) _privList.elementAt(i);

            if (tmp_priv.getName().equals(priv_name)) {
                return (tmp_priv);
            }
        }
        return (tmp_priv);
    }

    /**
     * Gets the list of privilege sets from the library server
     * belonging to a datastore.  The call is always sent to the server.
     * @param dStore The datastore that the privilege sets belong to
     * @return Collection of privilege sets
     * @throws DKException An error has occurred locating the privilege sets
     * @throws Exception Unknown error has occurred
     */
    public dkCollection listPrivilegeSets(java.lang.String dStore) throws DKException, Exception {
        return (_aclMgmtImp.listPrivilegeSets(dStore));
    }

    /**
     * Gets the list of privilege set names from the library server
     * belonging to a datastore.  The call is always sent to the server.
     * @param dStore The datastore that the privilege sets belong to
     * @return List of privilege set names
     * @throws DKException An error has occurred locating the privilege sets
     * @throws Exception Unknown error has occurred
     */
    public java.lang.String[] listPrivilegeSetNames(java.lang.String dStore) throws DKException, Exception {
        return (_aclMgmtImp.listPrivilegeSetNames(dStore));
    }

    /**
     * Gets the list of privilege sets from the library server
     * belonging to a datastore.  If cacheing is not enabled,
     * the list is retrieved from the server and will not be updated
     * if the server changes.  Otherwise, the cache is used and the
     * local cache will update automatically.  Only changes made
     * through the methods defined for this class will be reflected.
     * Other users will not be able to change the library server and
     * have those changes reflected here.
     * <br><br>The collection of dkPrivilegeSet objects that are returned
     * by this call will be DKPrivilegeSetFed objects.
     * @return Collection of dkPrivilegeSet objects
     * @throws DKException An error has occurred locating the privilege sets
     * @throws Exception Unknown error has occurred
     */
    public dkCollection listPrivilegeSets() throws DKException, Exception {

        int cached = 0;
        dkCollection tmp = null;

        cached = isCached();

        if (cached == 0) {
            // cache is disabled
            tmp = _aclMgmtImp.listPrivilegeSets();
            return (tmp);
        } else {
            // cache is enabled
            if (_isPrivSetListRetrieved == false) {
                // first time, retrieve priv set list for the connection
                tmp = _aclMgmtImp.listPrivilegeSets();
                dkIterator tmp2 = tmp.createIterator();
                _privSetList.clear();
                while (tmp2.more() == true) {
                    DKPrivilegeSetFed tmp_pset = (DKPrivilegeSetFed) tmp2.next();
    
                    _privSetList.addElement(tmp_pset);
                }
                _isPrivSetListRetrieved = true;
                return (tmp);
            } else {
               // privilege set list already in cache
               if (_isPrivSetListRetrieved == true) {
                  // coming from memory and return the real list from memory
                  java.util.Enumeration tmp3 = _privSetList.elements();

                  tmp = new DKSequentialCollection();
                  while (tmp3.hasMoreElements() == true) {
                      DKPrivilegeSetFed tmp_pset = (DKPrivilegeSetFed) tmp3.nextElement();

                      tmp.addElement(tmp_pset);
                  }
                  return (tmp);
               }
            }
        }
        return (tmp);
    }

    /**
     * Gets the list of privilege set names from the library server
     * belonging to a datastore.  If cacheing is not enabled,
     * the list is retrieved from the server and will not be updated
     * if the server changes.  Otherwise, the cache is used and the
     * local cache will update automatically.  Only changes made
     * through the methods defined for this class will be reflected.
     * Other users will not be able to change the library server and
     * have those changes reflected here.
     * @return Array of privilege set names
     * @throws DKException An error has occurred locating the privilege sets
     * @throws Exception Unknown error has occurred
     */
    public java.lang.String[] listPrivilegeSetNames() throws DKException, Exception {

        int cached = 0;
        java.lang.String tmp[] = null;

        cached = isCached();

        if (cached == 0) {
            // cache is disabled
            tmp = _aclMgmtImp.listPrivilegeSetNames();
            return (tmp);
        } else {
            // cache is enabled
            if (_isPrivSetNameListRetrieved == false) {
                // first time, retrieve priv set list for the connection
                _privSetNameList.clear();
                tmp = _aclMgmtImp.listPrivilegeSetNames();
                for (int i = 0; i < tmp.length; i++) {
                    _privSetNameList.addElement(tmp[i]);
                }
                _isPrivSetNameListRetrieved = true;
                return (tmp);
            } else {
                // privilege set list already in cache
                if (_isPrivSetNameListRetrieved == true) {
                    // coming from memory and return the real list from memory
                    java.util.Enumeration tmp2 = _privSetNameList.elements();

                    tmp = new java.lang.String[_privSetNameList.size()];
                    int count = 0;

                    while (tmp2.hasMoreElements() == true) {
                       java.lang.String tmp_str = (java.lang.String) tmp2.nextElement();

                       tmp[count] = tmp_str;
                       count++;
                    }
                    return (tmp);
                }
            }
        }
        return (tmp);
    }

    /**
     * Adds a new privilege set to the library server. If caching is enabled,
     * the privilege set is retrieved back from the server and added to the
     * cached lists.
     * @throws DKAlreadyExistException A privilege set with that ID already exists
     * @throws DKException An error has occurred in trying to create the new privilege set
     * @throws Exception Unkown error has occurred
     */
    public void add(dkPrivilegeSet priv_set) throws DKAlreadyExistException, DKException, Exception {

        java.lang.String tmp = null;
        DKPrivilegeSetFed tmp_pset = null;
        boolean found = false;
        java.lang.String priv_name = null;
        int count = 0;

        tmp_pset = (DKPrivilegeSetFed) priv_set;
        // drop previously assigned ID so server assigns it again.
        tmp_pset.setID(-1);
        try {
            long ID = _aclMgmtImp.addPrivilegeSet(tmp_pset);

            tmp_pset.setID(ID);

            if (isCached() == 0) {
                return;
            } else {
                // privilege was added to the server
                if ((_isPrivSetListRetrieved == true) || (_isPrivSetNameListRetrieved == true)) {
                    // obtain the privilege set back from the server to add to cache
                    tmp_pset = (DKPrivilegeSetFed) _aclMgmtImp.retrievePrivilegeSet(ID);

                    // compare for name
                    java.lang.String name = tmp_pset.getName();

                    if (_isPrivSetListRetrieved == true) {
                        found = false;
                        count = _privSetList.size();
                        for (int i = 0; i < count; i++) {
                            priv_name = ((DKPrivilegeSetFed) _privSetList.elementAt(i)).getName();
                            // A set whose name is already cached is not added a second time.
                            if (priv_name.equals(name)) {
                                found = true;
                                break;
                            }
                        } 
                        if (found == false) {
                            _privSetList.addElement(tmp_pset);
                        }
                    }

                    if (_isPrivSetNameListRetrieved == true) {
                        found = false;
                        count = _privSetNameList.size();
                        for (int j = 0; j < count; j++) {
                            priv_name = (java.lang.String) _privSetNameList.elementAt(j);
    
                            if (priv_name.equals(name)) {
                                found = true;
                                break;
                            }
                        }
                        if (found == false) {
                            _privSetNameList.addElement(name);
                        }
                   }
                    return;
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("addPrivilegeSet", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2548)).append(": ").append(tmp_pset.getName())
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2548);
        }
    }

    /**
     * Adds privilege sets to a datastore.
     * @param dStore
     * @param pset_names
     * @throws DKException
     * @throws Exception
     */
    public void addDomainPrivilegeSet(java.lang.String dStore, java.lang.String pset_names[]) throws DKException, Exception {
        _aclMgmtImp.addDomainPrivilegeSet(dStore, pset_names);
    }

    /**
     * Deletes the privilege set from the library server. Privilege sets with an
     * ID below 1000 (other than -1) cannot be deleted. If caching is enabled,
     * the privilege set is removed from the cached lists as well.
     * @param priv_set Privilege set to delete
     * @throws DKNotExistException The privilege set could not be found
     * @throws DKException Error in the library server has occurred during the delete.
     * @throws Exception Unknown error has occurred
     */
    public void del(dkPrivilegeSet priv_set) throws DKNotExistException, DKException, Exception {

        DKPrivilegeSetFed tmp_pset = null;
        java.lang.String tmp = null;

        tmp_pset = (DKPrivilegeSetFed) priv_set;
        try {
            // Same ID rule as for privileges: only -1 or 1000 and above reach the server, and
            // others fail with 2578, passed on unchanged.
            if ((tmp_pset.getID() >= 1000) || (tmp_pset.getID() == -1)) {
                _aclMgmtImp.delPrivilegeSet(tmp_pset);
            } else {
                tmp = new StringBuffer().append(DKMessageFed.getMessage(2578)).append(": ").append(tmp_pset.getName())
                              .append(": ").append(tmp_pset.getID()).toString();
                throw new DKException(tmp, 2578);
            }
            if (isCached() == 0) {
                return;
            } else {
                // privilege set has been removed
                if ((_isPrivSetListRetrieved == true) || (_isPrivSetNameListRetrieved == true)) {
                   // remove from cache
                   java.lang.String wrk_str = null;
                   long id = 0;

                   id = tmp_pset.getID();
                   wrk_str = tmp_pset.getName();

                   if (_isPrivSetListRetrieved == true) {
                      int count = _privSetList.size();
                      for (int i = 0; i < count; i++) {
                          DKPrivilegeSetFed tmp_pset2 = (DKPrivilegeSetFed) _privSetList.elementAt(i);
                          // Matched by name or ID, and only the first match is removed.
                          if ((tmp_pset2.getName().equals(wrk_str)) || (tmp_pset2.getID() == id)) {
                              _privSetList.removeElementAt(i);
                              break;
                          }
                      }
                   }

                   if (_isPrivSetNameListRetrieved == true) {
                      int count = _privSetNameList.size();
                      for (int i = 0; i < count; i++) {
                          java.lang.String wrk_str2 = (java.lang.String) _privSetNameList.elementAt(i);
                          if (wrk_str2.equals(wrk_str)) {
                              _privSetNameList.removeElementAt(i);
                              break;
                          }
                      }   
                    }
                    return;
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("delPrivilegeSet", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2549)).append(": ").append(tmp_pset.getName())
                              .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2549);
        }
    }

    /**
     * Removes privilege sets from a datastore.
     * @param dStore
     * @param ps_names
     * @throws DKException
     * @throws Exception
     */
    public void removeDomainPrivilegeSet(java.lang.String dStore, java.lang.String ps_names[]) throws DKException, Exception {
        _aclMgmtImp.removeDomainPrivilegeSet(dStore, ps_names);
    }

    /**
     * Updates the privilege set on the library server. If caching is enabled,
     * the cached lists are updated as well.
     * @param priv_set Privilege set to update
     * @throws DKNotExistException The privilege set could not be found on the server to update
     * @throws DKException Errors in the library server have occurred trying to update the privilege set
     * @throws Exception Unkown error has occurred
     */
    public void update(dkPrivilegeSet priv_set) throws DKNotExistException, DKException, Exception {

        long ID = 0;
        DKPrivilegeSetFed tmp_pset = null;
        java.lang.String tmp = null;

        tmp_pset = (DKPrivilegeSetFed) priv_set;
        try {
            long id = tmp_pset.getID();
            java.lang.String name = tmp_pset.getName();

            // check for valid ID if the name is empty
            if ((id == -1) && ((name == null) || (name.length() == 0))) {
                throw new DKUsageError(DKMessage.getMessage(303), 303);
            } else {
                // The ID returned by the server is written back into the caller's object.
                ID = _aclMgmtImp.updatePrivilegeSet(tmp_pset);

                tmp_pset.setID(ID);
                    if (isCached() == 0) {
                        return;
                    } else {
                        // privilege set has been updated
                        if ((_isPrivSetListRetrieved == true) || (_isPrivSetNameListRetrieved == true)) {
                           // update in cache
                           boolean found = false;

                           if (_isPrivSetListRetrieved == true) {
                              int count = _privSetList.size();
                              for (int i = 0; i < count; i++) {
                                 DKPrivilegeSetFed tmp_pset2 = (DKPrivilegeSetFed) _privSetList.elementAt(i);
                                 // The cached entry is looked up by the ID the object had before
                                 // the update. It is then replaced by the caller's object at the
                                 // end of the list.
                                 if (tmp_pset2.getID() == id) {
                                    _privSetList.removeElementAt(i);
                                    _privSetList.addElement(tmp_pset);
                                    break;
                                 }
                              }
                           }
                           if (_isPrivSetNameListRetrieved == true) {
                              int count = _privSetNameList.size();
                              for (int i = 0; i < count; i++) {
                                  java.lang.String wrk_str = (java.lang.String) _privSetNameList.elementAt(i);
                                  if (wrk_str.equals(name)) {
                                      found = true;
                                      break;
                                  }
                             }
                            if (found == false) {
                                _privSetNameList.addElement(name);
                            }
                        }
                        return;
                    }
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("updatePrivilegeSet", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2550)).append(": ").append(tmp_pset.getName())
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2550);
        }
    }

    /**
     * Retrieves a privilege set from the library server that
     * matches the name given.
     * @throws DKNotExistException The privilege set could not be found on the library server
     * @throws DKException Errors occurred in the library server during the search for the
     * privilege set
     * @throws Exception Unknown error has occurred
     */
    public dkPrivilegeSet retrievePrivilegeSet(java.lang.String pset_name) throws DKNotExistException, DKException, Exception {

        java.lang.String tmp = null;
        DKPrivilegeSetFed tmp_pset = null;
        int count = 0;
        java.lang.String priv_name = null;

        try {
            if (isCached() == 0) { // cache disabled
                tmp_pset = (DKPrivilegeSetFed) _aclMgmtImp.retrievePrivilegeSet(pset_name);
                return (tmp_pset);
            } else { // cache enabled

                // The cache is searched only once the full set list has been loaded.
                if (_isPrivSetListRetrieved == true) {
                    count = _privSetList.size();
                    for (int i = 0; i < count; i++) {
                        tmp_pset = (DKPrivilegeSetFed) _privSetList.elementAt(i);
                        priv_name = tmp_pset.getName();
                        if (priv_name.equals(pset_name)) {
                            return (tmp_pset);
                        }
                    }
                }
                // requested object not in cache
                tmp_pset = (DKPrivilegeSetFed) _aclMgmtImp.retrievePrivilegeSet(pset_name);
                // When the set is not in memory, the server's set is appended to both cached lists
                // even if they were never loaded. The first full load clears them again, but
                // getPrivilegeSet can see these entries before that.
                _privSetList.addElement(tmp_pset);
                _privSetNameList.addElement(pset_name);
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("retrievePrivilegeSet", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2551)).append(": ").append(pset_name)
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2551);
        }
        return (tmp_pset);
    }

    /**
     * Retrieves a privilege set from the library server that
     * matches the ID given.
     * @throws DKNotExistException The privilege set could not be found on the library server
     * @throws DKException Errors occurred in the library server during the search for the
     * privilege set
     * @throws Exception Unknown error has occurred
     */
    public dkPrivilegeSet retrievePrivilegeSet(long pset_id) throws DKNotExistException, DKException, Exception {

        java.lang.String tmp = null;
        DKPrivilegeSetFed tmp_pset = null;
        dkAbstractPrivilegeSet tmp_pset2 = null;
        int count = 0;
        

        try {
            if (isCached() == 0) { // cache disabled
                tmp_pset = (DKPrivilegeSetFed) _aclMgmtImp.retrievePrivilegeSet(pset_id);
                return (tmp_pset);
            } else { // cache enabled

                if (_isPrivSetListRetrieved == true) {
                    count = _privSetList.size();
                    for (int i = 0; i < count; i++) {
                        tmp_pset = (DKPrivilegeSetFed) _privSetList.elementAt(i);
                        if (tmp_pset.getID() == pset_id) {
                            return (tmp_pset);
                        }
                    }
                }
                // requested object not in cache
                tmp_pset2 = (dkAbstractPrivilegeSet) _aclMgmtImp.retrievePrivilegeSet(pset_id);
                _privSetList.addElement(tmp_pset2);
                _privSetNameList.addElement(tmp_pset2.getName());
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("retrievePrivilegeSet", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2551)).append(": ").append(pset_id)
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2551);
        }
        return (tmp_pset2);
    }

    /**
     * Returns a privilege set that is in the cache of this object.
     * @return Privilege set that was found in the cache; the last cached privilege
     * set if none matches, or null if the cache is empty
     * @throws DKException Error trying to locate the requested privilege set in the cache
     * @throws Exception Unknown error while trying to access the cache
     */
    public dkPrivilegeSet getPrivilegeSet(java.lang.String pset_name) throws DKException, Exception {

        int count = 0;
        dkAbstractPrivilegeSet tmp_priv = null;
        
        // Reads the cache as it is. It may include sets appended by retrievePrivilegeSet before
        // the full list was loaded.
        count = _privSetList.size();
        for (int i = 0; i < count; i++) {
            tmp_priv = (DKPrivilegeSetFed) _privSetList.elementAt(i);

            if (tmp_priv.getName().equals(pset_name)) {
                return (tmp_priv);
            }
        }
        return (tmp_priv);
    }

    /**
     * Gets the list of privileges that are contained in a privilege set
     * retrieved from a library server.  The query is always sent
     * to the library server.
     * 
     * @param priv_set_name Privilege set name to list the privileges
     * @return List of the privileges inside that privilege set
     * @throws DKNotExistException The privilege set could not be found
     * @throws DKException Error trying to process the call to the library server
     * @throws Exception Unkown error occurred
     * @see dkPrivilegeSet
     */
    public dkCollection listPrivInSet(java.lang.String priv_set_name) throws DKNotExistException, DKException, Exception {

        dkCollection tmp = null;
        java.lang.String tmp_str = null;

        try {
          tmp = _aclMgmtImp.listPrivInSet(priv_set_name);
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("listPrivInSet", e);
            tmp_str = new StringBuffer().append(DKMessageFed.getMessage(2551)).append(": ").append(priv_set_name)
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp_str, 2551);
        }
        return (tmp);
    }

    /**
     * Gets the list of privileges that are contained in a privilege set
     * retrieved from a library server.  The query is always sent
     * to the library server.
     * 
     * @param priv_set_code Privilege set code of the privilege set to list the privileges
     * @return List of the privileges inside that privilege set
     * @throws DKNotExistException The privilege set could not be found
     * @throws DKException Error trying to process the call to the library server
     * @throws Exception Unkown error occurred
     * @see dkPrivilegeSet
     */
    public dkCollection listPrivInSet(long priv_set_code) throws DKNotExistException, DKException, Exception {

        dkCollection tmp = null;
        java.lang.String tmp_str = null;

        try {
          tmp = _aclMgmtImp.listPrivInSet(priv_set_code);
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("listPrivInSet", e);
            tmp_str = new StringBuffer().append(DKMessageFed.getMessage(2551)).append(": ").append(priv_set_code)
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp_str, 2551);
        }
        return (tmp);
    }

    /**
     * Same as {@link #listPrivilegeSetNames listPrivilegeSetNames}.
     */
    public java.lang.String[] getPrivilegeSetNames() throws DKException, Exception {
        return listPrivilegeSetNames();
    }

    /**
     * Same as {@link #listPrivilegeSets listPrivilegeSets}.
     */
    public dkCollection getPrivilegeSets() throws DKException, Exception {
        return listPrivilegeSets();
    }

    /**
     * Deletes the privilege set with the given name, see {@link #del(dkPrivilegeSet) del(dkPrivilegeSet)}.
     */
    public void removePrivilegeSet(java.lang.String pset_name) throws DKNotExistException, DKException, Exception {
        // del applies its ID rule to this newly created object, not to the set stored on the
        // server. Whether the delete is attempted therefore depends on the ID a new
        // DKPrivilegeSetFed starts with. The cached entry is then found by name.
        dkPrivilegeSet delPrivSet = createPrivilegeSet();
        delPrivSet.setName(pset_name);
        del(delPrivSet);
    }

    /**
     * Retrieves the privilege set of a user from the library server.
     */
    public dkPrivilegeSet retrieveUserPrivilegeSet(java.lang.String user) throws DKException, Exception {
        java.lang.String tmp = null;
        dkPrivilegeSet tmp_pset = null;

        try {
            tmp_pset = _aclMgmtImp.retrievePrivSet(user);
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("retrieveUserPrivilegeSet", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2551)).append(": ").append(user)
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2551);
        }
        return (tmp_pset);
    }

    /**
     * Retrieves the privilege set of a user group from the library server.
     */
    public dkPrivilegeSet retrieveUserGroupPrivilegeSet(java.lang.String user_grp) throws DKException, Exception {
        java.lang.String tmp = null;
        dkPrivilegeSet tmp_priv_set = null;

        try {
            // Same backend call as retrieveUserPrivilegeSet; user and group names both go through
            // retrievePrivSet.
            tmp_priv_set = _aclMgmtImp.retrievePrivSet(user_grp);
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("retrieveUserGroupPrivilegeSet", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2551)).append(": ").append(user_grp)
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2551);
        }
        return (tmp_priv_set);
    }

    /**
     * Gets the list of privilege group objects from the library server.
     * If cacheing is not enabled,
     * the list is retrieved from the server and will not be updated
     * if the server changes.  Otherwise, the cache is used and the
     * local cache will update automatically.  Only changes made
     * through the methods defined for this class will be reflected.
     * Other users will not be able to change the library server and
     * have those changes reflected here.
     * 
     * @return Collection of privilege groups that are associated with a datastore
     * this object is attached to.
     * @throws DKException Errors occurred trying to retrieve the privilege groups on the server
     * @throws Exception Unknown error has occurred
     * 
     * @see dkPrivilegeGroup
     */
    public dkCollection listPrivilegeGroups() throws DKException, Exception {

        int cached = 0;
        dkCollection tmp = null;

        cached = isCached();

        if (cached == 0) {
            // cache is disabled
            tmp = _aclMgmtImp.listPrivilegeGroups();
            return (tmp);
        } else {
            // cache is enabled
            if (_isPrivGroupListRetrieved == false) {
                // first time, retrieve priv group list for the connection
                System.out.println("1");
                tmp = _aclMgmtImp.listPrivilegeGroups();
                dkIterator tmp2 = tmp.createIterator();

                // A fresh vector replaces the cached one, so entries from an earlier load are
                // dropped.
                _privGroupList = new Vector();

                while (tmp2.more() == true) {
                    DKPrivilegeGroupFed tmp_group = (DKPrivilegeGroupFed) tmp2.next();
    
                    _privGroupList.addElement(tmp_group);
                }

                _isPrivGroupListRetrieved = true;
                return (tmp);
            } else {
               // privilege group list already in cache
               if (_isPrivGroupListRetrieved == true) {
                  // coming from memory and return the real list from memory
                  java.util.Enumeration tmp3 = _privGroupList.elements();

                  tmp = new DKSequentialCollection();
                  while (tmp3.hasMoreElements() == true) {
                      DKPrivilegeGroupFed tmp_group = (DKPrivilegeGroupFed) tmp3.nextElement();

                      tmp.addElement(tmp_group);
                  }
                  return (tmp);
               }
            }
        }
        return (tmp);
    }

    /**
     * Gets the list of privilege group names from the library server that is
     * attached to this object.  If caching is enabled, the list will be returned
     * from the cache in this object, otherwise, a call is sent directly to the
     * server and that list is returned.  Only changes made to the library server
     * using a method in this class will be reflected on that cached list.
     * 
     * @return Array of privilege group names
     * @throws DKException Errors occurred during the retrieval of the list.
     * @throws Exception Unknown error has occurred.
     */
    public java.lang.String[] listPrivilegeGroupNames() throws DKException, Exception {

        int cached = 0;
        java.lang.String tmp[] = null;

        cached = isCached();

        if (cached == 0) {
            // cache is disabled
            tmp = _aclMgmtImp.listPrivilegeGroupNames();
            return (tmp);
        } else {
            // cache is enabled
            if (_isPrivGroupNameListRetrieved == false) {
                // first time, retrieve priv group name list for the connection
                _privGroupNameList.clear();
                tmp = _aclMgmtImp.listPrivilegeGroupNames();
                for (int i = 0; i < tmp.length; i++) {
                    _privGroupNameList.addElement(tmp[i]);
                }
                _isPrivGroupNameListRetrieved = true;
                return (tmp);
            } else {
                // privilege group name list already in cache
                if (_isPrivGroupNameListRetrieved == true) {
                    // coming from memory and return the real list from memory
                    java.util.Enumeration tmp2 = _privGroupNameList.elements();

                    tmp = new java.lang.String[_privGroupNameList.size()];
                    int count = 0;

                    while (tmp2.hasMoreElements() == true) {
                        java.lang.String tmp_str = (java.lang.String) tmp2.nextElement();

                        tmp[count] = tmp_str;
                        count++;
                    }
                    return (tmp);
                }
            }
        }
        return (tmp);      
    }

    /**
     * Adds a new privilege group to the library server. If caching is enabled,
     * the cached lists are updated as well.
     * 
     * @param group Privilege group to be added to the library server. That group
     * must not currently exist.
     * @throws DKAlreadyExistException The privilege group that the caller wants to add already exists in
     * the library server.
     * @throws DKException Error occurred during the add on the library server.
     * @throws Exception Unknown error has occurred
     */
    public void add(dkPrivilegeGroup group) throws DKAlreadyExistException, DKException, Exception {

        DKPrivilegeGroupFed tmp_group = null;
        java.lang.String tmp = null;
        boolean found = false;
        java.lang.String group_name = null;
        int count = 0;

        tmp_group = (DKPrivilegeGroupFed) group;
        // Drop previously assigned ID so server assigns it again
        tmp_group.setID(-1);
        try {
            long ID = _aclMgmtImp.addPrivilegeGroup(tmp_group);

            // The ID is set on the caller's object, the same one cast above, and that object
            // itself is what goes into the cache.
            group.setID(ID);
            if (isCached() == 0) {
                return;
            } else {
                // privilege group added to library server
                if ((_isPrivGroupListRetrieved == true) || (_isPrivGroupNameListRetrieved == true)) {
                    // compare for name
                    java.lang.String name = group.getName();
                    if (_isPrivGroupListRetrieved == true) {
                        found = false;
                        count = _privGroupList.size();

                        for (int i = 0; i < count; i++) {
                            group_name = ((DKPrivilegeGroupFed) _privGroupList.elementAt(i)).getName();

                            if (group_name.equals(name)) {
                                found = true;
                                break;
                            }
                        }
                        if (found == false) {
                            _privGroupList.addElement(group);
                        }
                    }

                    if (_isPrivGroupNameListRetrieved == true) {
                        found = false;
                        count = _privGroupNameList.size();

                        for (int j = 0; j < count; j++) {
                            group_name = (java.lang.String) _privGroupNameList.elementAt(j);

                            if (group_name.equals(name)) {
                                found = true;
                                break;
                            }
                        }
                        if (found == false) {
                            _privGroupNameList.addElement(name);
                        }
                   }
                    return;
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("addPrivilegeGroup", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2552)).append(": ").append(tmp_group.getName())
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2552);
        }
    }

    /**
     * Removes a privilege group from the library server. Privilege groups with
     * an ID below 1000 (other than -1) cannot be deleted. If caching is enabled,
     * the group is removed from the cached lists as well.
     * 
     * @param group Group to be removed from the library server.
     * @throws DKNotExistException The privilege group was not found on the server
     * @throws DKException Error occurred during the deletion on the library server.
     * @throws Exception Unknown error
     */
    public void del(dkPrivilegeGroup group) throws DKNotExistException, DKException, Exception {

        DKPrivilegeGroupFed tmp_group = null;
        java.lang.String tmp = null;

        tmp_group = (DKPrivilegeGroupFed) group;
        try {
            // Same ID rule as for privileges; other IDs fail with 2580, passed on unchanged.
            if ((tmp_group.getID() >= 1000) || (tmp_group.getID() == -1)) {
                _aclMgmtImp.delPrivilegeGroup(tmp_group);
            } else {
                tmp = new StringBuffer().append(DKMessageFed.getMessage(2580)).append(": ").append(tmp_group.getName())
                                      .append(": ").append(tmp_group.getID()).toString();
                throw new DKException(tmp, 2580);
            }
            if (isCached() == 0) {
                return;
            } else {
                // privilege group removed from library server
                if ((_isPrivGroupListRetrieved == true) || (_isPrivGroupNameListRetrieved == true)) {
                   // remove from cache
                    int count = 0;
                    java.lang.String wrk_str = null;
                    long id = 0;

                    wrk_str = tmp_group.getName();
                    id = tmp_group.getID();
                    if (_isPrivGroupListRetrieved == true) {
                        count = _privGroupList.size();

                        for (int i = 0; i < count; i++) {
                            DKPrivilegeGroupFed tmp_group2 = (DKPrivilegeGroupFed) _privGroupList.elementAt(i);
                            if ((tmp_group2.getName().equals(wrk_str)) || (tmp_group2.getID() == id)) {
                                _privGroupList.removeElementAt(i);
                                break;
                            }
                       }
                    }

                    if (_isPrivGroupNameListRetrieved == true) {
                        count = _privGroupNameList.size();

                        for (int i = 0; i < count; i++) {
                            java.lang.String wrk_str2 = (java.lang.String) _privGroupNameList.elementAt(i);

                            if (wrk_str2.equals(wrk_str)) {
                                _privGroupNameList.removeElementAt(i);
                                break;
                            }
                        }
                    }
                    return;
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("delPrivilegeGroup", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2553)).append(": ").append(tmp_group.getName())
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2553);
        }
    }

    /**
     * Updates a privilege group in the library server with the
     * data from the object passed to this method.  If the
     * caching feature is enabled this object <b>will automatically
     * update</b> the object located in the local cache.
     * 
     * @param group Group to be updated in the library server and / or cache
     * @throws DKAlreadyExistException The privilege group that is being updated already exists
     * @throws DKException Error occurred during update on the library server
     * @throws Exception Unknown error
     */
    public void update(dkPrivilegeGroup group) throws DKAlreadyExistException, DKException, Exception {

        long ID = 0;
        DKPrivilegeGroupFed tmp_group = null;
        java.lang.String tmp = null;

        tmp_group = (DKPrivilegeGroupFed) group;
        try {
            // check for valid ID if the name is empty
            long id = tmp_group.getID();
            java.lang.String name = tmp_group.getName();

            if ((id == -1) && ((name == null) || (name.length() == 0))) {
                throw new DKUsageError(DKMessage.getMessage(303), 303);
            } else {
                ID = _aclMgmtImp.updatePrivilegeGroup(tmp_group);

                tmp_group.setID(ID);
                if (isCached() == 0) {
                    return;
                } else {
                    // privilege group updated on the library server
                    if ((_isPrivGroupListRetrieved == true) || (_isPrivGroupNameListRetrieved == true)) {
                       // update in cache
                        boolean found = false;
                        int count = 0;

                        if (_isPrivGroupListRetrieved == true) {
                            count = _privGroupList.size();

                            for (int i = 0; i < count; i++) {
                                DKPrivilegeGroupFed tmp_group2 = (DKPrivilegeGroupFed) _privGroupList.elementAt(i);
                                // Matched by the ID held before the update; the caller's object
                                // replaces the entry and moves to the end.
                                if (tmp_group2.getID() == id) {
                                    _privGroupList.removeElementAt(i);
                                    _privGroupList.addElement(group);
                                    break;
                                }
                            }
                        }
                        if (_isPrivGroupNameListRetrieved == true) {
                            count = _privGroupNameList.size();

                            for (int i = 0; i < count; i++) {
                                java.lang.String wrk_str = (java.lang.String) _privGroupNameList.elementAt(i);
                                if (wrk_str.equals(name)) {
                                    found = true;
                                    break;
                                }
                            }
                            if (found == false) {
                                _privGroupNameList.addElement(name);
                            }
                        }
                        return;
                    }
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("updatePrivilegeGroup", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2554)).append(": ").append(tmp_group.getName())
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2554);
        }
    }

    /**
     * Retrieves a privilege group object from the library server (or cache)
     * based upon the name given.  If caching is enabled, a cache object
     * will be returned, otherwise a call to the library server is generated
     * and the resulting object is returned.  Changes made to the library
     * server directly will not be reflected in the cache unless a clearCache()
     * call is made.
     * 
     * @param name Name of the privilege group to retrieve
     * @return Privilege group matching the name that was given, or null if none matches
     * @throws DKNotExistException The privilege group could not be found on the current object
     * @throws DKException Error occurred during retrieve of the privilege group.
     * @throws Exception Unknown error has occurred
     * 
     * @see dkPrivilegeGroup
     */
    public dkPrivilegeGroup retrievePrivilegeGroup(java.lang.String name) throws DKNotExistException, DKException, Exception {

        java.lang.String tmp = null;
        DKPrivilegeGroupFed tmp_group = null;

        try {
            // Goes through listPrivilegeGroups, so the cache is used when it is enabled; matching
            // is exact and case-sensitive.
            dkCollection col = listPrivilegeGroups();
            dkIterator terator = col.createIterator();

            while (terator.more() == true) {
                tmp_group = (DKPrivilegeGroupFed) terator.next();

                if (tmp_group.getName().equals(name) == true) {
                    return (tmp_group);
                }
            }

        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("retrievePrivilegeGroup", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2555)).append(": ").append(name)
                                  .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2555);
        }
        return (null);
    }

    /**
     * Retrieves a privilege group object from the library server (or cache)
     * based upon the ID given.  If caching is enabled, a cache object
     * will be returned, otherwise a call to the library server is generated
     * and the resulting object is returned.  Changes made to the library
     * server directly will not be reflected in the cache unless a clearCache()
     * call is made.
     * 
     * @param id ID of the privilege group to retrieve
     * @return Privilege group matching the ID that was given, or null if none matches
     * @throws DKNotExistException The privilege group could not be found on the current object
     * @throws DKException Error occurred during retrieve of the privilege group.
     * @throws Exception Unknown error has occurred
     * 
     * @see dkPrivilegeGroup
     */
    public dkPrivilegeGroup retrievePrivilegeGroup(long id) throws DKNotExistException, DKException, Exception {

        java.lang.String tmp = null;
        DKPrivilegeGroupFed tmp_group = null;

        try {
            dkCollection col = listPrivilegeGroups();
            dkIterator terator = col.createIterator();

            while (terator.more() == true) {
                tmp_group = (DKPrivilegeGroupFed) terator.next();
  
                if (tmp_group.getID() == id) {
                    return (tmp_group);
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("retrievePrivilegeGroup", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2555)).append(": ").append(id)
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2555);
        }
        return (null);
    }

    /**
     * Gets a specifc group from the cache of the current object.  This
     * will <b>never</b> make a call to the server and always returns
     * the cached object.
     * @return Privilege group object inside the cache of this object; the last
     * cached group if none matches, or null if the cache is empty
     * @throws DKException Error trying to retrieve the privilege group from the cache.
     * @throws Exception Unknown error
     */
    public dkPrivilegeGroup getPrivilegeGroup(java.lang.String group_name) throws DKException, Exception {

        int count = 0;
        dkAbstractPrivilegeGroup tmp_group = null;

        // Reads the cache as it is and never loads it.
        count = _privGroupList.size();
        for (int i = 0; i < count; i++) {
            tmp_group = (DKPrivilegeGroupFed) _privGroupList.elementAt(i);

            if (tmp_group.getName().equals(group_name)) {
                return (tmp_group);
            }
        }
        return (tmp_group);
    }

    /**
     * Gets a collection of all of the dkPrivilege objects that are
     * contained in the requested privilege group.  The name of the
     * privilege group must be given as a parameter.  The query is
     * always sent to the library server.
     * 
     * @param group_name Name of the privilege group to obtain the
     * list of privileges
     * @return Collection of privilege in the group
     * @throws DKNotExistException The privilege group was not
     * found on the library server.
     * @throws DKException A server error has occurred.
     * @throws Exception Unknown error has occurred.
     */
    public dkCollection listPrivInGroup(java.lang.String group_name) throws DKNotExistException, DKException, Exception {

        dkCollection tmp_col = null;
        java.lang.String tmp = null;

        try {
            tmp_col = _aclMgmtImp.listPrivInGroup(group_name);
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("listPrivInGroup", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2555)).append(": ").append(group_name)
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2555);
        }
        return (tmp_col);
    }

    /**
     * Lists all of the privileges contained in a privilege
     * group based upon the group ID passed to this method
     * @param group_id Privilege group ID to
     * retrieve the privilege list.
     * @return Collection of privilege in the group
     * @throws DKNotExistException The privilege group was not
     * found on the library server.
     * @throws DKException A server error has occurred.
     * @throws Exception Unknown error has occurred.
     * @see dkPrivilege
     */
    public dkCollection listPrivInGroup(long group_id) throws DKNotExistException, DKException, Exception {

        dkCollection tmp_col = null;
        java.lang.String tmp = null;

        try {
            tmp_col = _aclMgmtImp.listPrivInGroup(group_id);
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("listPrivInGroup", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2555)).append(": ").append(group_id)
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2555);
        }
        return (tmp_col);
    }

    /**
     * Gets the list of dkAccessControlList objects of a named datastore.
     * The call is always sent to the server.
     * @param dStore Name of the datastore to retrieve the access control lists
     * @return Collection of dkAccessControlList objects.
     * @throws DKException Errors occurred trying to get the list.
     * @throws Exception Unknown errors have occurred.
     * 
     * @see dkAccessControlList
     */
    public dkCollection listAccessControlLists(java.lang.String dStore) throws DKException, Exception {
        return (_aclMgmtImp.listACLs(dStore));
    }

    /**
     * Gets a list of the names of access control lists associated with a named
     * datastore.
     * @param dStore Name of the datastore to retrieve the access control lists
     * @return Array of access control list names.
     * @throws DKException Errors occurred trying to get the list of names.
     * @throws Exception Unknown errors have occurred.
     */
    public java.lang.String[] listAccessControlListNames(java.lang.String dStore) throws DKException, Exception {
        return (_aclMgmtImp.listACLNames(dStore)); 
    }

    /**
     * Gets the list of dkAccessControlList objects from the library
     * server / cache inside this object.  If
     * cacheing is not enabled,
     * the list is retrieved from the server and will not be updated
     * if the server changes.  Otherwise, the cache is used and the
     * local cache will update automatically.  Only changes made
     * through the methods defined for this class will be reflected.
     * Other users will not be able to change the library server and
     * have those changes reflected here.

     * @return Collection list of dkAccessControlList objects.
     * @throws DKException Errors occurred trying to get the list.
     * @throws Exception Unknown errors have occurred.
     * 
     * @see dkAccessControlList
     */
    public dkCollection listAccessControlLists() throws DKException, Exception {

        int cached = 0;
        dkCollection tmp_col = null;

        cached = isCached();

        if (cached == 0) {
            // cache is disabled
            return (_aclMgmtImp.listACLs());
        } else {
            // cache is enabled
            if (_isAclListRetrieved == false) {
                // first time, retrieve ACL list for the connection
                tmp_col = _aclMgmtImp.listACLs();
                dkIterator tmp_col2 = tmp_col.createIterator();
                // A fresh vector replaces the cached one, so entries from an earlier load are
                // dropped.
                _aclList = new java.util.Vector();
                while (tmp_col2.more() == true) {
                    DKAccessControlListFed tmp_acl = (DKAccessControlListFed) tmp_col2.next();
    
                    _aclList.addElement(tmp_acl);
                    // The name-to-ID map used by isAuthorized is filled only by this first load.
                    // IDs are narrowed to int, so an ID of 2147483648 would be stored as
                    // -2147483648.
                    _aclIdList.put (tmp_acl.getName(), new Integer((int) tmp_acl.getID()));
                }
                _isAclListRetrieved = true;
                return (tmp_col);
            } else {
                // ACL list already in cache
                if (_isAclListRetrieved == true) {
                    // coming from memory and return the real list from memory
                    java.util.Enumeration tmp3 = _aclList.elements();
                    tmp_col = new DKSequentialCollection();
                    while (tmp3.hasMoreElements() == true) {
                        DKAccessControlListFed tmp_acl = (DKAccessControlListFed) tmp3.nextElement();
                        tmp_col.addElement(tmp_acl);
                    }
                    return (tmp_col);
                }
             }
        }
        return (tmp_col);
    }

    /**
     * Retrieves a list of the names of the current access control lists defined
     * in the currently defined library server.  If caching is enabled and this
     * list has been retrieved before, that cached object is returned, otherwise 
     * a call is sent directly to the library server and that array is returned.
     * @return Array of strings for all the current ACL names defined in the
     * library server.
     * @throws DKException Errors occurred trying to obtain the list.
     * @throws Exception Unknown errors occurred
     */
    public java.lang.String[] listAccessControlListNames() throws DKException, Exception {

        int cached = 0;
        java.lang.String tmp_col[] = null;

        cached = isCached();

        if (cached == 0) {
            // cache is disabled
            return (_aclMgmtImp.listACLNames());
        } else {
            // cache is enabled
            if (_isAclNameListRetrieved == false) {
                // first time, retrieve ACL name list for the connection
                tmp_col = _aclMgmtImp.listACLNames();
                _aclNameList.clear();
                for (int i = 0; i < tmp_col.length; i++) {
                    _aclNameList.addElement(tmp_col[i]);
                }
                _isAclNameListRetrieved = true;
                return (tmp_col);
            } else {
                // ACL name list already in cache
                if (_isAclNameListRetrieved == true) {
                    // coming from memory and return the real list from memory
                    java.util.Enumeration tmp3 = _aclNameList.elements();

                    tmp_col = new java.lang.String[_aclNameList.size()];
                    int count = 0;

                    while (tmp3.hasMoreElements() == true) {
                        java.lang.String tmp_str = (java.lang.String) tmp3.nextElement();

                        tmp_col[count] = tmp_str;
                        count++;
                    }
                    return (tmp_col);
                }
             }
        }
        return (tmp_col);
    }

    /**
     * Adds a new access control list to the library server. If caching is
     * enabled, the access control list is retrieved back from the server and
     * added to the cached lists.
     * 
     * @param acl New access control list to add
     * @throws DKAlreadyExistException The access control list already exist in the server
     * @throws DKException Errors occurred during the add on the library server
     * @throws Exception Unknown errors have occurred.
     */
    public void add(dkAccessControlList acl) throws DKAlreadyExistException, DKException, Exception {

        DKAccessControlListFed tmp_acl = null;
        java.lang.String tmp = null;
        boolean found = false;
        java.lang.String acl_name = null;
        int count = 0;

        tmp_acl = (DKAccessControlListFed) acl;
        // drop previously assigned ID so server assigns it again.
        tmp_acl.setID(-1);
 
        try {
            long ID = _aclMgmtImp.addACL(tmp_acl);

            tmp_acl.setID(ID);
            _isCompiledACLRetrieved = false;
            if (isCached() == 0) {
                return;
            } else {
                // ACL has been added to the library server
                if ((_isAclListRetrieved == true) || (_isAclNameListRetrieved == true)) {
                    // compare for name
                    java.lang.String name = acl.getName();
                    tmp_acl = (DKAccessControlListFed) _aclMgmtImp.retrieveACL(ID);
                    if (_isAclListRetrieved == true) {
                        found = false;
                        count = _aclList.size();

                        for (int i = 0; i < count; i++) {
                            acl_name = ((DKAccessControlListFed) _aclList.elementAt(i)).getName();
                            if (acl_name.equals(name)) {
                                found = true;
                                break;
                            }
                        }
                        if (found == false) {
                            _aclList.addElement(tmp_acl);
                        }
                    }

                    if (_isAclNameListRetrieved == true) {
                        found = false;
                        count = _aclNameList.size();

                        for (int j = 0; j < count; j++) {
                            acl_name = (java.lang.String) _aclNameList.elementAt(j);
                            if (acl_name.equals(name)) {
                                found = true;
                                break;
                            }
                        }
                        if (found == false) {
                            _aclNameList.addElement(name);
                        }
                   }
                    return;
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("addACL", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2556)).append(": ").append(tmp_acl.getName())
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2556);
        }
    }

    /**
     * Method to add a group of ACL names to a datastore (FED)
     * @param dStore
     * @param acl_name
     * @throws DKException
     * @throws Exception
     */
    public void addDomainACL(java.lang.String dStore, java.lang.String acl_name[]) throws DKException, Exception {
        _aclMgmtImp.addDomainACL(dStore, acl_name);
    }

    /**
     * Deletes the access control list from the library server. Access control
     * lists with an ID below 1000 (other than -1) cannot be deleted.
     * @param acl Access control list to delete on the library server.
     * @throws DKNotExistException The access control list does not exist on the library
     * server.
     * @throws DKException Errors occurred during the deletion of the access control
     * list.
     * @throws Exception Unknown errors occurred.
     */
    public void del(dkAccessControlList acl) throws DKNotExistException, DKException, Exception {

        DKAccessControlListFed tmp_acl = null;
        java.lang.String tmp = null;

        tmp_acl = (DKAccessControlListFed) acl;
        try {
            // Same ID rule as for privileges; other IDs fail with 2574, passed on unchanged.
            if ((tmp_acl.getID() >= 1000) || (tmp_acl.getID() == -1)) {
                _aclMgmtImp.delACL(tmp_acl);
                _isCompiledACLRetrieved = false;
            } else {
                tmp = new StringBuffer().append(DKMessageFed.getMessage(2574)).append(": ").append(tmp_acl.getName())
                                 .append(": ").append(tmp_acl.getID()).toString();
                throw new DKException(tmp, 2574);
            }
            if (isCached() == 0) {
                return;
            } else {
                // ACL has been deleted from the library server
                if ((_isAclListRetrieved == true) || (_isAclNameListRetrieved == true)) {
                    // remove from cache
                    java.lang.String wrk_str = null;
                    long id = 0;

                    id = tmp_acl.getID();

                    wrk_str = tmp_acl.getName();

                    if (_isAclListRetrieved == true) {
                        int count = _aclList.size();
                        for (int i = 0; i < count; i++) {
                            DKAccessControlListFed tmp_acl3 = (DKAccessControlListFed) _aclList.elementAt(i);

                            if ((tmp_acl3.getName().equals(wrk_str)) || (tmp_acl3.getID() == id)) {
                                _aclList.removeElementAt(i);
                                break;
                            }
                        }
                    }
                    if (_isAclNameListRetrieved == true) {
                        int count = _aclNameList.size();
                        for (int i = 0; i < count; i++) {
                            java.lang.String wrk_str2 = (java.lang.String) _aclNameList.elementAt(i);
                            if (wrk_str2.equals(wrk_str)) {
                                _aclNameList.removeElementAt(i);
                                break;
                            }
                        }
                    }
                    return;
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("delACL", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2557)).append(": ").append(tmp_acl.getName())
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2557);
        }
    }

    /**
     * Removes ACLs from a given datastore.
     * @param dStore
     * @param ps_names
     * @throws DKException
     * @throws Exception
     */
    public void removeDomainACL(java.lang.String dStore, java.lang.String ps_names[]) throws DKException, Exception {
        _aclMgmtImp.removeDomainACL(dStore, ps_names);
    }

    /**
     * Updates the access control list on the library server with the
     * values of the access control list that was passed to this method.
     * @param acl Access control list to update
     * @throws DKAlreadyExistException Generated if the access control list does exist.
     * @throws DKException Errors occurred trying to update the access control list.
     * @throws Exception Unknown errors occurred.
     */
    public void update(dkAccessControlList acl) throws DKAlreadyExistException, DKException, Exception {

        long ID = 0;
        DKAccessControlListFed tmp_acl = null;
        java.lang.String tmp = null;

        tmp_acl = (DKAccessControlListFed) acl;
        try {
            long id = tmp_acl.getID();
            java.lang.String name = tmp_acl.getName();

            // check for valid ID if the name is empty
            if ((id == -1) && ((name == null) || (name.length() == 0))) {
                throw new DKUsageError(DKMessage.getMessage(303), 303);
            } else {
                ID = _aclMgmtImp.updateACL(tmp_acl);

                tmp_acl.setID(ID);
                _isCompiledACLRetrieved = false;
                    if (isCached() == 0) {
                        return;
                    } else {
                        // ACL has been updated on the library server
                        if ((_isAclListRetrieved == true) || (_isAclNameListRetrieved == true)) {
                           // update in cache
                           boolean found = false;

                           if (_isAclListRetrieved == true) {
                              int count = _aclList.size();
                              for (int i = 0; i < count; i++) {
                                 DKAccessControlListFed tmp_acl2 = (DKAccessControlListFed) _aclList.elementAt(i);
                                 // Matched by the ID held before the update; the caller's object
                                 // replaces the entry and moves to the end.
                                 if (tmp_acl2.getID() == id) {
                                     _aclList.removeElementAt(i);
                                     _aclList.addElement(tmp_acl);
                                     break;
                                 }
                             }
                         }
                         if (_isAclNameListRetrieved == true) {
                             int count = _aclNameList.size();
                             for (int i = 0; i < count; i++) {
                                 java.lang.String wrk_str = (java.lang.String) _aclNameList.elementAt(i);
                                 if (wrk_str.equals(name)) {
                                     found = true;
                                     break;
                                 }
                             }
                            if (found == false) {
                                _aclNameList.addElement(name);
                            }
                        }
                        return;
                    }
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("updateACL", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2558)).append(": ").append(tmp_acl.getName())
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2558);
        }
    }

    /**
     * Retrieves a dkAccessControlList from the library server that has
     * the name that was passed as a parameter.
     * @param acl_name Access control list name to search for on the library
     * server.
     * @return Access control list object with that name, or null if none matches.
     * @throws DKNotExistException The access control list could not be found on the library
     * server.
     * @throws DKException A general exception occurred trying to locate the item.
     * @throws Exception Unknown errors occurred.
     */
    public dkAccessControlList retrieveAccessControlList(java.lang.String acl_name) throws DKNotExistException, DKException, Exception {

        java.lang.String tmp = null;
        DKAccessControlListFed tmp_acl = null;

        try {
            tmp_acl = (DKAccessControlListFed) _aclMgmtImp.retrieveACL(acl_name);
            // Searched through listAccessControlLists, so the cache is used when it is enabled;
            // matching is exact and case-sensitive.
            dkCollection col = listAccessControlLists();
            dkIterator terator = col.createIterator();

            while (terator.more() == true) {
                tmp_acl = (DKAccessControlListFed) terator.next();

                if (tmp_acl.getName().equals(acl_name) == true) {
                    return (tmp_acl);
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("retrieveACL", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2559)).append(": ").append(acl_name)
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2559);
        }
        return (null);
    }

    /**
     * Retrieves the access control list from the library server based
     * upon the ID that is in the library server.
     * @param acl_id ID of the access control list to retrieve
     * @return dkAccessControlList object that matches the ID, or null if none matches.
     * @throws DKNotExistException The access control list ID was not found in the
     * list of current access control lists.
     * @throws DKException An error occurred trying to locate the requested
     * access control list.
     * @throws Exception Unknown error has occurred.
     */
    public dkAccessControlList retrieveAccessControlList(long acl_id) throws DKNotExistException, DKException, Exception {

        java.lang.String tmp = null;
        DKAccessControlListFed tmp_acl = null;

        try {
            dkCollection col = listAccessControlLists();
            dkIterator terator = col.createIterator();

            while (terator.more() == true) {
                tmp_acl = (DKAccessControlListFed) terator.next();
  
                if (tmp_acl.getID() == acl_id) {
                    return (tmp_acl);
                }
            }
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("retrieveACL", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2559)).append(": ").append(acl_id)
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2559);
        }
        return (null);
    }

    /**
     * Returns an access control list that is contained in the cache of the
     * current object.
     * @return Access control list object inside the cache; the last cached ACL
     * if none matches, or null if the cache is empty
     * @throws DKException Errors trying to locate the ACL in cache
     * @throws Exception Unknown error while accessing the cache object
     */
    public dkAccessControlList getAccessControlList(java.lang.String acl_name) throws DKException, Exception {

        int count = 0;
        dkAbstractAccessControlList tmp_priv = null;

        // Reads the cache as it is and never loads it.
        count = _aclList.size();
        for (int i = 0; i < count; i++) {
            tmp_priv = (DKAccessControlListFed) _aclList.elementAt(i);

            if (tmp_priv.getName().equals(acl_name)) {
                return (tmp_priv);
            }
        }

        return (tmp_priv);
    }

    /**
     * Gets a collection of objects that represent the rules contained in an
     * access control list inside the library server.
     * @param acl_name Name of the ACL to match and return the
     * rule collection.
     * @return Collection of ACL rule objects.
     * @throws DKNotExistException The ACL name could not be found
     * in the library server
     * @throws DKException Exception occurred trying to locate the
     * ACL Data for the access control list
     * @throws Exception Unknown error occurred
     */
    public dkCollection listACLData(java.lang.String acl_name) throws DKNotExistException, DKException, Exception {

        dkCollection tmp_col = null;
        java.lang.String tmp = null;

        try {
            tmp_col = _aclMgmtImp.listACLData(acl_name);
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("listACLData", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2559)).append(": ").append(acl_name)
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2559);
        }
        return (tmp_col);
    }

    /**
     * Gets a collection of objects that represent the rules contained in an
     * access control list inside the library server.
     * @param acl_id ID of the ACL to match and return the
     * rule collection.
     * @return Collection of ACL rule objects.
     * @throws DKNotExistException The ACL could not be found
     * in the library server
     * @throws DKException Exception occurred trying to locate the
     * ACL Data for the access control list
     * @throws Exception Unknown error occurred
     */
    public dkCollection listACLData(long acl_id) throws DKNotExistException, DKException, Exception {
        dkCollection tmp_col = null;
        java.lang.String tmp = null;
        try {
            tmp_col = _aclMgmtImp.listACLData(acl_id);
        } catch (DKException dkE) {
            throw dkE;
        } catch (Exception e) {
            _traceMsg("listACLData", e);
            tmp = new StringBuffer().append(DKMessageFed.getMessage(2559)).append(": ").append(acl_id)
                             .append(" - ").append(e.getMessage()).toString();
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(tmp, 2559);
        }
        return (tmp_col);
    }

    //
    // ACL Rule Methods
    //
    /**
     * Adds a new rule to an access control list in the library server.
     * Patron type 2 is the public patron "ICMPUBLC".
     * 
     * @throws DKAlreadyExistException A rule already exist for the given ACL and user ID
     * @throws DKException Errors occurred trying to process the add
     * @throws Exception Unknown errors have occurred.
     */
     public void addACLRule(long acl_id, java.lang.String user_id, short user_type, long pset_code) throws DKAlreadyExistException, DKException, Exception {

         java.lang.String tmp = null;

         // The accepted patron types are 0, 1 and 2. The type is checked first, so an invalid type
         // is refused even for ICMPUBLC. Type 2 always sends the user ID ICMPUBLC, whatever was
         // passed, and ICMPUBLC given with type 0 or 1 is sent as type 2. For types 0 and 1,
         // user_id must not be null, because equals is called on it. These checks run before the
         // try, so a usage error reaches the caller unwrapped. Example: ("USER1", 2) is sent as
         // ("ICMPUBLC", 2), and ("ICMPUBLC", 1) as ("ICMPUBLC", 2).
         if ((user_type != 2) && (user_type != 0) &&
             (user_type != 1)) {
                // create message that will be passed up
                 tmp = new StringBuffer().append(DKMessage.getMessage(303)).append(": patron type = ").append(user_type).toString();
                 throw new DKUsageError(tmp, 303);
         } else if (user_type == 2) {
                    // make sure that UserID parameter is the correct name for public
                    user_id = "ICMPUBLC";
         } else if (user_id.equals("ICMPUBLC")) {
                    // make sure that user type and userID match 
                    user_type = 2;
         }

         try {
             _aclMgmtImp.setACL(acl_id, user_id, user_type, pset_code, ACTION_ADD);
             _isCompiledACLRetrieved = false;
         } catch (DKException dkE) {
                 throw dkE;
         } catch (Exception e) {
             _traceMsg("addACLRule", e);
             tmp = new StringBuffer().append(DKMessageFed.getMessage(2560)).append(": ").append("acl code = ").append(acl_id)
                              .append(": userId = ").append(user_id).append(": priv set code = ").append(pset_code).append(" - ").append(e.getMessage()).toString();
             DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
             throw new DKException(tmp, 2560);
         }
     }

     /**
      * Updates the rule associated with the specified access control list and patron definition.
      * 
      * @param acl_id ID of the ACL to update the rule
      * @param user_id ID of the patron
      * @param user_type Type of patron to update
      * @param pset_code Privilege set code for the patron update
      * 
      * @throws DKNotExistException The ACL ID was not found on the server
      * @throws DKException Errors occurred trying to update 
      * @throws Exception Unknown error has occurred
      */
     public void updateACLRule(long acl_id, java.lang.String user_id, short user_type, long pset_code) throws DKNotExistException, DKException, Exception {

         java.lang.String tmp = null;

         // These rules differ from addACLRule. ICMPUBLC forces type 2, but type 2 with any other
         // user ID is refused with 303 instead of being rewritten. user_id must not be null for
         // any valid type, since equals is always reached. Example: ("ICMPUBLC", 0) is sent as
         // type 2, and ("USER1", 2) is refused.
         if ((user_type != 2) && (user_type != 0) &&
             (user_type != 1)) {
                // create message that will be passed up
                 tmp = new StringBuffer().append(DKMessage.getMessage(303)).append(": patron type = ").
                              append(user_type).toString();
                 throw new DKUsageError(tmp, 303);
         } else if (user_id.equals("ICMPUBLC")) {
                      // make sure that the user type is public for the public user ID
                      user_type = 2;
         } else if (user_type == 2) {
                      // public patron type given with a user ID other than the public one
                 tmp = new StringBuffer().append(DKMessage.getMessage(303)).append(": patron type = ").
                              append(user_type).append(": user id = ").append(user_id).toString();
                 throw new DKUsageError(tmp, 303);
         }

         try {
             _aclMgmtImp.setACL(acl_id, user_id, user_type, pset_code, ACTION_UPDATE);
             _isCompiledACLRetrieved = false;
         } catch (DKException dkE) {
                 throw dkE;
         } catch (Exception e) {
                   _traceMsg("updateACLRule", e);
                   tmp = new StringBuffer().append(DKMessageFed.getMessage(2562)).append(": ").append("acl code = ").append(acl_id)
                                          .append(": userId = ").append(user_id).append(": priv set code = ").append(pset_code).
                                          append(" - ").append(e.getMessage()).toString();
                    DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
                    throw new DKException(tmp, 2562);
         }
     }

     /**
      * Deletes an access rule from the specified access control list.
      * 
      * @param acl_id Access control list ID
      * @param user_id Patron ID to delete
      * 
      * @throws DKNotExistException Signals the ACL or patron was not found for an ACL rule
      * @throws DKException Error occurred trying to execute the delete on the library server
      * @throws Exception Unknown error has occurred
      */
     public void deleteACLRule(long acl_id, java.lang.String user_id) throws DKNotExistException, DKException, Exception {

         java.lang.String tmp = null;

         try {
             // The rule is identified by ACL ID and user ID alone; the patron type and privilege
             // set code are sent as 0.
             _aclMgmtImp.setACL(acl_id, user_id, (short) 0, 0, ACTION_DELETE);
             _isCompiledACLRetrieved = false;
         } catch (DKException dkE) {
                 throw dkE;
         } catch (Exception e) {
             _traceMsg("deleteACLRule", e);
             tmp = new StringBuffer().append(DKMessageFed.getMessage(2561)).append(": ").append("acl code = ").append(acl_id)
                              .append(": userId = ").append(user_id).
                              append(" - ").append(e.getMessage()).toString();
             DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
             throw new DKException(tmp, 2561);
         }
     }

    /**
     * Same as listAccessControlLists.
     */
    public dkCollection getAccessControlLists() throws DKException, Exception {
        return listAccessControlLists();
    }

    public java.lang.String[] getACLNames() throws DKException, Exception {
        return listAccessControlListNames();
    }

    /**
     * Deletes the access control list with the given name, see the del method
     * taking a dkAccessControlList.
     */
    public void removeAccessControlList(java.lang.String acl_name) throws DKNotExistException, DKException, Exception {
        // del applies its ID rule to this newly created object, so the outcome depends on the ID a
        // new DKAccessControlListFed starts with; the cached entry is then found by name.
        dkAccessControlList delAcl = createAccessControlList();
        delAcl.setName(acl_name);
        del(delAcl);
    }

    // **********************************************************************
    // Methods for authorization management
    // **********************************************************************

    /**
     * Checks, for each of the given ACL names, whether the current user
     * of the datastore has the given privilege.  If the cache is enabled,
     * the cached ACL list is used.
     * 
     * @param acl_names ACL names to check
     * @param priv_name Privilege name 
     * @return One entry per ACL name, true if the current user has the privilege
     * in that ACL.
     * @throws DKException
     * @throws Exception
     */
    public boolean[] isAuthorized(java.lang.String[] acl_names, java.lang.String priv_name) throws DKException, Exception {

        int cached = 0;
        int priv_id = 0;
        int acl_ids[] = null;
        boolean results[] = null;

        // The privilege ID is narrowed to int before any comparison; for example an ID of
        // 4294967297 becomes 1.
        priv_id = (int) ((DKPrivilegeFed) retrievePrivilege(priv_name)).getID();

        cached = isCached();

        acl_ids = new int[acl_names.length];
        results = new boolean[acl_names.length];
        for (int i = 0; i < acl_names.length; i++)
            results[i] = false;

        if (cached == 0) {
            // Without caching, ACL names from the server listing are matched ignoring case, and a
            // later ACL matching the same entry overwrites its ID. The cached path below looks
            // names up in _aclIdList by exact, case-sensitive key.
            dkCollection acl_col = listAccessControlLists();   // get the ACLs
            dkIterator terator = acl_col.createIterator();  // get the iterator for the ACLs
            boolean found = false;
            // locate the acl names that match those passed in
            while ((terator.more() == true) && (found == false)) {
                DKAccessControlListFed tmp_acl = (DKAccessControlListFed) terator.next();

                for (int i = 0; i < acl_names.length; i++) {
                   if (tmp_acl.getName().equalsIgnoreCase(acl_names[i]) == true) {
                       acl_ids[i] = (int) tmp_acl.getID();
                   }
                }
            } //end of while
        } else {
            if (_isAclListRetrieved == false)
                listAccessControlLists();   // load the list if it isn't already in memory

            // now find the ACL names in the list and assign the acl_id value
                for (int i = 0; i < acl_names.length; i++) {
                    acl_ids[i] = ((Integer) _aclIdList.get(acl_names[i])).intValue();
            }
       }

        boolean tmp2 = false;

        // With caching off, the compiled ACLs of the current user are fetched on every call. With
        // caching on, they are fetched once for _ds.userName() and reused, so later server changes
        // are not seen here.
        if ((cached == 0) || (_isCompiledACLRetrieved == false)) {
            // build the memory object list from the server
            _compiledACLs = _aclMgmtImp.listCompiledACL(_ds.userName());
            _isCompiledACLRetrieved = true;
        }
        // now query for the priv ids against the object list
            for (int i = 0; i < acl_ids.length; i++) {
                // Keys are Integer ACL IDs, so the int ID is boxed to match; each value is a
                // vector of the privilege IDs compiled for the user.
                java.util.Vector wrk = (java.util.Vector) _compiledACLs.get(new Integer(acl_ids[i]));

                tmp2 = false;
                for (int j = 0; (j < wrk.size()) && (tmp2 == false); j++) {
                    // This overload reads each entry as an Integer; any other element type throws
                    // ClassCastException.
                    int wrk_val = ((Integer) wrk.elementAt(j)).intValue();
            
                    if (wrk_val == priv_id) {
                        tmp2 = true;
                        results[i] = true;
                    }
                }    // end of PrivList for
        }    // end of acl_ids for
        return (results);
    }

    /**
     * Checks whether the current user of the datastore has the given
     * privilege in the named ACL.  If the cache is enabled, the cached
     * ACL list is used.
     * 
     * @param priv_id privilege id
     * @param aclName ACL name
     * @return true if the current user has the privilege in that ACL
     * @throws DKException
     * @throws IllegalArgumentException
     */
    public boolean isAuthorized(int priv_id, java.lang.String aclName, java.lang.String callerType, short userType) throws IllegalArgumentException, DKNotExistException,
                                                                                                                               DKException {

        int cached = 0;
        int acl_id = -1;
        boolean result = false;

        try {
            cached = isCached();

            if (cached == 0) {
                // get the ACL from the library server
                acl_id = (int) ((DKAccessControlListFed) retrieveAccessControlList(aclName)).getID();
            } else {
                // get the ACL from the cache
                if (_isAclListRetrieved == false) {
                   listAccessControlLists();  // load the cache
                }
                // Unboxed from the Integer stored by the first cached listAccessControlLists call.
                acl_id = ((Integer) _aclIdList.get(aclName));
            }
         
            if ((cached == 0) || (_isCompiledACLRetrieved == false)) {
                // build the memory object list from the server
                _compiledACLs = _aclMgmtImp.listCompiledACL(_ds.userName());
                _isCompiledACLRetrieved = true;
            }

            // now query for the priv ids against the object list
            java.util.Vector wrk = (java.util.Vector) _compiledACLs.get(new Integer(acl_id));
            boolean tmp2 = false;

            for (int j = 0; (j < wrk.size()) && (tmp2 == false); j++) {
                // This overload parses each entry as a decimal string. Any other element type, or
                // text that is not a number, throws, and the catch below turns that into a bare
                // DKException.
                int wrk_val = Integer.parseInt((java.lang.String)wrk.elementAt(j));
     
                if (wrk_val == priv_id) {
                    tmp2 = true;
                    result = true;
                }
            }
        } catch (DKException dkEx) {
            _traceMsg("isAuthorized", dkEx);
            throw dkEx;
        } catch (Exception ex) {
                _traceMsg("isAuthorized", ex);
                // The new DKException carries no message or cause. The original exception is
                // recorded only through _traceMsg, which writes nothing unless tracing is enabled.
                throw new DKException();
        }
        return (result);
    }

    // Checks whether the privilege set contains a privilege with the given ID
    public boolean isAuthorized(int priv_id, dkPrivilegeSet priv_set) throws DKException, Exception {
        // Asks the set itself for its privileges on every call; no cache of this class is
        // involved, and every element must be a DKPrivilegeFed.
        dkIterator iter = priv_set.listPrivileges().createIterator();

        while (iter.more() == true) {
            DKPrivilegeFed priv = (DKPrivilegeFed) iter.next();
            // priv_id is widened to long, so a privilege whose ID lies outside the int range never
            // matches.
            if (priv.getID() == priv_id) {
                return true;
            }
        }
        return false;
    }

    // Lists the privileges known to the federated connection handle
    public dkCollection listGeneralPrivileges() throws DKException, Exception {
        // Asks the "DSFED" connection handle directly, bypassing the implementation object and the
        // cache; the handle must be a PConnectHandleICM.
        java.util.Vector priv = ((PConnectHandleICM) this.getDatastore().handle("DSFED").handle()).listPrivileges();
        DKSequentialCollection wrk_col = new DKSequentialCollection();
        int wrk_count = priv.size();

        for (int i = 0; i < wrk_count; i++) {
            // Copied into a new collection so the handle's vector is not handed out; the element
            // objects are shared.
            wrk_col.addElement(priv.elementAt(i));
        }
        return (wrk_col);      
    } 

    /**
     * Sets the object internal collections to their initial state
     * by clearing anything in cache now.
     */
    public void clearCache() {
        if (_aclList != null)
            _aclList.clear();
        if (_privSetList != null)
            _privSetList.clear();
        if (_privGroupList != null)
            _privGroupList.clear();
        if (_privList != null)
            _privList.clear();
        if (_aclNameList != null)
            _aclNameList.clear();
        if (_privSetNameList != null)
            _privSetNameList.clear();
        if (_privGroupNameList != null)
            _privGroupNameList.clear();
        if (_privNameList != null)
            _privNameList.clear();

        // With the flags reset, each list loads from the server on its next cached call. The
        // eight lists and their flags are reset here, and the compiled ACLs reload on next use.
        _isAclListRetrieved = false;
        _isPrivSetListRetrieved = false;
        _isPrivGroupListRetrieved = false;
        _isPrivListRetrieved = false;
        _isAclNameListRetrieved = false;
        _isPrivSetNameListRetrieved = false;
        _isPrivGroupNameListRetrieved = false;
        _isPrivNameListRetrieved = false;
        _isCompiledACLRetrieved = false;
        return;
    }

    /**
     * Indicates whether this object is currently using cached collections.
     * @throws DKException General datastore error
     * @throws Exception Unknown error
     */
    public boolean isCacheEnabled() throws DKException, Exception {
        int access = 0;

        // isCached returns only 0 or 1, or throws, so true means exactly 1.
        access = isCached();
        if (access == 1) {
            return (true);
        } else {
            return (false);
        }
    }

    /**
     * Caching cannot be changed on this object; it is taken from the
     * access level option of the datastore.  This method always throws
     * a usage error.
     * @param val Whether or not caching should be enabled.
     * @throws Exception Always
     */
    public void setCacheEnabled(boolean val) throws Exception {
        // The message is the 482 text followed directly by the class name and ".setCacheEnabled ".
        throw new DKUsageError(new StringBuffer().append(DKMessage.getMessage(482)).
                                       append(getClass().getName()).append(".setCacheEnabled ").toString(),
                                       482 );
    }

    /**
     * Sets tracing for this object.  Trace messages are written
     * when an error or exception occurs.
     * @param val
     */
    public void setTraceEnabled(boolean val) {
        _traceEnabled = val;
    }

    /**
     * Indicates if the object is currently using trace.  It
     * is turned off by default.
     */
    public boolean isTraceEnabled() {
        return (_traceEnabled);
    }

    // *****************************************************************************
    //        PRIVATE METHODS
    // *****************************************************************************

    // Reads the access level option of the datastore: 1 means cached, 0 not cached
    private int isCached() throws DKException, Exception {

        // Read on every call, so a change to this option takes effect on the next list, add,
        // update or delete call. A missing or non-Integer value fails with usage error 313, since
        // instanceof is false for null. Any integer other than 0 or 1 fails with 314.
        Object tmp = getDatastore().getOption(71);

        if (!(tmp instanceof Integer)) {
            throw new DKUsageError(DKMessage.getMessage(313), 313); 
        }
        int access = ((Integer) tmp).intValue();

        if ((access != 1) && (access != 0)) {
            throw new DKUsageError(DKMessage.getMessage(314), 314); 
        }
        return (access);
    }

    /**
     * Sets the datastore, looks up the implementation object and always clears the cached lists.
     * _aclMgmtImp is assigned only here, and only when the datastore type is exactly "Fed"; for
     * any other type it keeps its earlier value. The field is transient, so a deserialized object
     * has no implementation object until setDatastore runs again.
     */
    private void _init(dkDatastore dStore) {
        _ds = dStore;
        try {
            java.lang.String tmp = _ds.datastoreType();

            if (tmp.equals("Fed")) {
                // If this lookup or its cast throws, the getExtension call below is not reached
                // and control goes to the catch blocks.
                DKDatastoreAdminFed dbAdmin = (DKDatastoreAdminFed) _ds.datastoreDef().datastoreAdmin();

                _aclMgmtImp = (PACLMgmtFed) _ds.getExtension("PACLMgmtFed");
            }
        } catch (DKException dkE) {
            // Failures are only traced here, so the constructors and setDatastore never throw from
            // this lookup. During construction _traceEnabled is still false, because field
            // initializers run before the constructor body. A failure inside a constructor
            // therefore leaves no trace output at all.
            _traceMsg("_init", dkE);
        } catch (Exception e) {
            _traceMsg("_init", e);
        }

        // Runs even when the lookup failed, so lists cached for an earlier datastore are never
        // served after a change of datastore.
        clearCache();
     }

     private void _traceMsg(java.lang.String ownerMthd, java.lang.String msg) {
         // Writes nothing unless tracing has been turned on through setTraceEnabled.
         if (_traceEnabled == true) {
             PUtil.logTraceMessage(new StringBuffer().append(ownerMthd).append(": ").append(msg).toString());
         }
     }

     private void _traceMsg(java.lang.String ownerMthd, java.lang.Exception e) {
         // With tracing on, the exception also goes to the error log.
         if (_traceEnabled == true) {
             PUtil.logTraceMessage(new StringBuffer().append(ownerMthd).append(": ").append(e.getMessage()).toString());
             DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
         }
     }

    /**
     * Creates a privilege object. 
     * @return dkPrivilege object.
     */
    public dkPrivilege createPrivilege() {
        return new DKPrivilegeFed(_ds);
    }

    /**
     * Creates a privilege set object. 
     * @return dkPrivilegeSet object.
     */
    public dkPrivilegeSet createPrivilegeSet() {
        return new DKPrivilegeSetFed(_ds);
    }

    /**
     * Creates a privilege Group object. 
     * @return dkPrivilegeGroup object.
     */
    public dkPrivilegeGroup createPrivilegeGroup() {
        return new DKPrivilegeGroupFed(_ds);
    }

    /**
     * Creates a AccessControlList object. 
     * @return dkAccessControlList object.
     */
    public dkAccessControlList createAccessControlList() {
        return new DKAccessControlListFed(_ds);
    }

    //Members that belong to object
    private transient PACLMgmtFed _aclMgmtImp = null;   // Implementation object for this API
    
    private int _accessLevel = 0;

    private boolean _isAdmin = false;
    private boolean _traceEnabled = false;    // off by default, can be turned on by tracing call

    // cached lists
    private java.util.Vector _privList = new java.util.Vector(); // Hold all of the privileges
    private java.util.Vector _aclList = new java.util.Vector();
    private java.util.Vector _privSetList = new java.util.Vector();
    private java.util.Vector _privGroupList = new java.util.Vector();

    // The key of the hashtable is acl name mapping to acl id in int value
    private java.util.Hashtable _aclIdList = new java.util.Hashtable();

    /**
     * Keyed by Integer ACL ID, with a vector of privilege IDs per ACL for the datastore user. Each
     * load replaces the whole table, and only isAuthorized uses it.
     */
    private java.util.Hashtable _compiledACLs = new java.util.Hashtable();
    /**
     * Set to true once the compiled ACLs are loaded. clearCache sets it back to false, so the
     * table is loaded again for the current user on the next cached call.
     */
    private boolean _isCompiledACLRetrieved = false;

    // retrieval flags for the cached lists
    private boolean _isPrivListRetrieved = false;       // privilege list retrieved
    private boolean _isAclListRetrieved = false;         // ACL list retrieved
    private boolean _isPrivSetListRetrieved = false;         // privilege set list retrieved 
    private boolean _isPrivGroupListRetrieved = false; // privilege group list retrieved

    // Following are lists of priv, acl, priv set and priv grp names so only one
    //   pull is done from the server.
    private java.util.Vector _privNameList = new java.util.Vector();
    private java.util.Vector _aclNameList = new java.util.Vector();
    private java.util.Vector _privSetNameList = new java.util.Vector();
    private java.util.Vector _privGroupNameList = new java.util.Vector();

    // Retrieval flags for name lists
    private boolean _isPrivNameListRetrieved = false;
    private boolean _isAclNameListRetrieved = false;
    private boolean _isPrivSetNameListRetrieved = false;
    private boolean _isPrivGroupNameListRetrieved = false;

    // CONSTANTS for helping in processing of setACL backend calls
    private final static short ACTION_ADD = 1;
    /**
     * Action codes passed to setACL by the ACL rule methods: add, update and delete in that order.
     */
    private final static short ACTION_UPDATE = 2;
    private final static short ACTION_DELETE = 3;

    private final static short ID_PRIV_ID = 57;
 }
