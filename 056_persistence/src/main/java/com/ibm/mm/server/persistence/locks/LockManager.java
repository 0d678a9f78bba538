package com.ibm.mm.server.persistence.locks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The lock manager is responsible to provide locks.
 * 
 */
public class LockManager {

    private static final String COPYRIGHT = 
        "Licensed Materials - Property of Example Corp, , (C) 5724-U69 Copyright Example Corp. 2008, 2010 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    public enum LockType {
        REENTRANT
    }
    /**
     * Locks live here from the first getLock until removeLock. The table is a plain HashMap, so
     * every access must stay inside these class-synchronized methods.
     */
    private static final Map<String, ReadWriteLock> locksTable = new HashMap<String, ReadWriteLock>(); 

    /**
     * Return the {@link ReadWriteLock} associate with the name
     *  
     * @param name the lock name
     */
    static synchronized public ReadWriteLock getLock(String name) {
        // One-argument form. Callers using either overload with the same name share one lock.
        return getLock(name, LockType.REENTRANT);
    }
    /**
     * Return the {@link ReadWriteLock} associate with the name
     *  
     * @param name the lock name
     * @param lockType the lock type
     */
    static synchronized public ReadWriteLock getLock(String name, LockType lockType) {
        ReadWriteLock lock;
        // An existing entry is returned whatever lockType is requested. Only the first request for
        // a name decides the kind of lock.
        if(locksTable.containsKey(name)) {
            lock = locksTable.get(name);
        }  else {
            switch(lockType){
            case REENTRANT: lock = new ReentrantReadWriteLock(); break;
            default: lock = new ReentrantReadWriteLock(); break;
            }
            locksTable.put(name, lock);
        }
        return lock;
    }

    /**
     * Remove the {@link ReadWriteLock} associate with the name from the table
     * 
     * @param name the lock name
     */
    static synchronized public void removeLock(String name) {
        // Threads that already hold the removed lock keep it. The next getLock for the same name
        // creates a new, unrelated lock.
        locksTable.remove(name);
    }
}
