package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.util.Assert;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * This class keeps track of which user holds the lock on which catalog.
 * <p>
 * The methods that change the lock table are synchronized.
 */
class LockManager
{
    /**
     * Hold locked catalogs as keys and the user who locked them as values.
     */
    private final Hashtable lockedCatalogs = new Hashtable();

    private static final String sccsid =
        "com/ibm/ikf/ist/server/LockManager.java, ikf_ist, ikf3, IkfR3Fp1-7 1.3 02/01/18 11:06:05 @(#)";
        
    private static final String copyright =
        "Licensed Materials - Property of IBM\n" +
        "IBM Enterprise Information Portal  for Multiplatforms V8.1" +
        "(program number 5724-B43)\n" +
        "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
        "Contract with IBM Corporation\n";

    /**
     * Request a lock on <tt>catalogName</tt>.
     * <p>
     * 
     * @requires no pre-conditions
     * @param catalogName       the name of the catalog to lock.
     * @param sessionUserName   the name of the user to assign the lock to.
     * @return <tt>true</tt> if <tt>catalogName</tt> is now locked on behalf of
     *  <tt>sessionUserName</tt>, or <tt>false</tt> otherwise.
     * <p>
     * If this method returns <tt>false</tt>, <tt>catalogName</tt> is already
     * locked by another user.  {@link #getCatalogLocker} tells who that user
     * is.
     */
    synchronized boolean requestCatalogLock(String catalogName,
                                            String sessionUserName) {
        String oldCatalogLocker = (String)lockedCatalogs.get(catalogName);

        if (oldCatalogLocker != null) {
            return oldCatalogLocker.compareTo(sessionUserName) == 0;
        }
        else {
            // No lock already exists for this catalog, so place one on it.
            lockedCatalogs.put(catalogName, sessionUserName);
            return true;
        }
    }

    /**
     * Release a lock on <tt>catalogName</tt> assigned to
     * <tt>sessionUserName</tt>.
     * <p>
     * Only a lock on <tt>catalogName</tt> assigned to <tt>sessionUserName</tt>
     * can be released.  A lock that was assigned to a different user cannot be
     * released.
     * <p>
     * 
     * @requires no pre-conditions
     * @param catalogName       the name of the catalog to unlock.
     * @param sessionUserName   the name of the user to release the lock from.
     * @exception AssertionFailure if <tt>catalogName</tt> or
     *  <tt>sessionUserName</tt> is <tt>null</tt>
     */
    synchronized void releaseCatalogLock(String catalogName,
                                         String sessionUserName) {
        Assert.assert_(catalogName != null && sessionUserName != null);
        String oldCatalogLocker = (String)lockedCatalogs.get(catalogName);
        if (oldCatalogLocker == null) {
            return;  // nothing to do since this is an "already unlocked"
                     // catalog
        }
        else {
            // the lock is only released if the session user holds it
            if (sessionUserName.compareTo(oldCatalogLocker) == 0) {
                lockedCatalogs.remove(catalogName);
            }
        }
    }

    /**
     * Get a <tt>String</tt> representation of the user that has locked
     * <tt>catalogName</tt>, or <tt>null</tt> if the catalog is not locked.
     * <p>
     * 
     * @requires no pre-conditions
     * @param catalogName       the name of the catalog to find the locker.
     * @return the name of the user who locked <tt>catalogName</tt>.  If no
     *  one has locked <tt>catalogName</tt>, the return value is <tt>null</tt>.
     */
    String getCatalogLocker(String catalogName) {
        return (String)lockedCatalogs.get(catalogName);
    }

    /**
     * Find whether or not <tt>sessionUserName</tt> has locked
     * <tt>catalogName</tt>.
     * <p>
     * 
     * @requires no pre-conditions
     * @param catalogName       the name of the catalog to check whether
     *  sessionUserName has a lock on it.
     * @param sessionUserName   the name of the user to check whether a lock
     *  exists for him.
     * @return <tt>true</tt> if <tt>sessionUserName</tt> owns the lock on
     *  <tt>catalogName</tt>, <tt>false</tt> otherwise.
     */
    boolean isCatalogLocker(String catalogName, String sessionUserName) {
        String catalogLocker = getCatalogLocker(catalogName);

        if (catalogLocker != null) {
            return catalogLocker.compareTo(sessionUserName) == 0;
        }
        else {
            return false;
        }
    }

    /**
     * Get a <tt>sequence</tt> of all catalog names from all catalogs that
     * <tt>sessionUserName</tt> has locked.
     * <p>
     * The order of the returned sequence is undefined.
     * <p>
     * 
     * @requires no pre-conditions
     * @param sessionUserName   the name of the user to find locked catalogs
     *  for.
     * @return all catalogs locked by <tt>sessionUserName</tt>, if any.  If
     *  no catalogs are locked by <tt>sessionUserName</tt>, an empty sequence
     *  is returned (and <b>not</b> <tt>null</tt>).  All elements in the
     *  sequence are <tt>String</tt>.
     */
    synchronized String [] getCatalogsLockedByUser(String sessionUserName) {
        Vector lockedCatalogsByUser = new Vector();
        Set lockKeys = lockedCatalogs.keySet();
        Iterator keyIterator = lockKeys.iterator();
        while (keyIterator.hasNext()) {
            String catalogName = (String)keyIterator.next();
            if (isCatalogLocker(catalogName, sessionUserName)) {
                lockedCatalogsByUser.add(catalogName);
            }
        }
        return (String [])lockedCatalogsByUser.toArray(new String[0]);
    }

    /**
     * Find whether or not <tt>sessionUserName</tt> has any catalogs locked.
     * <p>
     * 
     * @requires no pre-conditions
     * @param sessionUserName   the name of the user to check whether he has
     *  locked catalogs or not.
     * @return true if at least one catalog has been locked by
     *  <tt>sessionUserName</tt>, false otherwise.
     */
    boolean hasCatalogsLocked(String sessionUserName) {
        return lockedCatalogs.containsValue(sessionUserName);
    }

    /**
     * Rename a catalog, moving all of its lock information to another key.
     * <p>
     * This method removes the old catalog name from the list of locked
     * catalogs.  If <tt>catalogOldName</tt> was not in the list of locked
     * catalogs, then this method does simply nothing.
     * <p>
     * 
     * @requires no pre-conditions
     * @param catalogOldName        the name of the catalog which will be
     *  removed from this class.
     * @param catalogNewName        the new name of the catalog.
     */
    synchronized void renameCatalog(String catalogOldName,
                                    String catalogNewName) {
        String oldLocker = (String)lockedCatalogs.remove(catalogOldName);
        if (oldLocker != null) {
            lockedCatalogs.put(catalogNewName, oldLocker);
        }
        // else oldLocker == null which means that the catalog was not locked
    }

    /**
     * Remove any locking information about a catalog.
     * <p>
     * 
     * @requires no pre-conditions
     * @param catalogName       the name of the catalog whose lock information
     *  should be removed.
     */
    synchronized void removeCatalog(String catalogName) {
        lockedCatalogs.remove(catalogName);
    }

} // *** end of LockManager class
