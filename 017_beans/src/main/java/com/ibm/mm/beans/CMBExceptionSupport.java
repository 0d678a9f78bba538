package com.ibm.mm.beans;

import java.io.Serializable;
import java.util.Vector;

/**
 * Maintaining a list of CMBExceptionListener.
 * Generating an CMBExceptionEvent and notifying all CMBExceptionListener.
 */

public class CMBExceptionSupport
implements java.io.Serializable
{
    /**
     * Constructor for CMBExceptionSupport.
     */
    public CMBExceptionSupport() {
        // The listener field is transient, so readObject builds a fresh Vector too; every other
        // method assumes it is never null.
        listenerVector = new Vector();
    }

    /**
     * secondary constructor for CMBExceptionSupport.
     *
     * @param object
     *            source of exception
     */
    public CMBExceptionSupport(Object object) {
        listenerVector = new Vector();
        // Becomes the source of every event built by the convenience fire methods. With the no-arg
        // constructor it stays null.
        source = object;
    }

    /**
     * Add a CMBExceptionListener to list.
     *
     * @param l
     *            CMBExceptionListener to add.
     */
    public synchronized void addCMBExceptionListener(CMBExceptionListener l) {
        // Vector.contains uses equals, so a listener already registered is not added twice and
        // receives each event only once.
        if (listenerVector.contains(l)==false)
            listenerVector.addElement(l);
    }

    /**
     * Remove a CMBExceptionListener from list.
     *
     * @param l
     *            CMBExceptionListener to remove.
     */
    public synchronized void removeCMBExceptionListener(CMBExceptionListener l) {
        // Removing a listener that was never added does nothing.
        if (listenerVector.contains(l))
            listenerVector.removeElement(l);
    }

    /**
     * transmit an CMBException to all listeners.
     *
     * @param evn
     *            CMBExceptionEvent with the exception information.
     */
    public void fireCMBException(CMBExceptionEvent evn) {
        // create a clone for unsynchronously listener execution
        exceptionEvent=evn;
        Vector clonedListeners = null;
        // Only the copy is taken under the lock. Listeners then run outside it and may add or
        // remove listeners without changing the current round.
        synchronized(this) {
            clonedListeners = (Vector) listenerVector.clone();
        }

        // If a listener throws, the listeners after it are not called for this event.
        int cms = clonedListeners.size();
        for(int i=0; i<cms; i++) {
            ((CMBExceptionListener)clonedListeners.elementAt(i)).onCMBException(evn);
        }

    }

    /**
     * transmit an CMBException to all listeners.
     *
     * @param id
     *            error id
     * @param exc
     *            source of the exception
     */
    public void fireCMBException(int id, Exception exc) {
        // The event source is whatever was given to the constructor, or restored by readObject,
        // and may be null.
        fireCMBException(new CMBExceptionEvent(source, id, exc));
    }

    /**
     * transmit an CMBException to all listeners.
     *
     * @param shortErrorMessage
     *            short error message
     * @param sourceException
     *            source of the exception
     */
    public void fireCMBException(String shortErrorMessage, Throwable sourceException) {
        fireCMBException(new CMBExceptionEvent(source, shortErrorMessage, sourceException));
    }

    /**
     * transmit an CMBException to all listeners.
     *
     * @param shortErrorMessage
     *            short error message
     */
    public void fireCMBException(String shortErrorMessage) {
        fireCMBException(new CMBExceptionEvent(source, shortErrorMessage));
    }

    /**
     * transmit an CMBException to all listeners.
     *
     * @param sourceException
     *            source of the exception
     */
    public void fireCMBException(Throwable sourceException) {
        fireCMBException(new CMBExceptionEvent(source, sourceException));
    }

    /**
     * Returns the most recently fired event, or null if nothing has been fired since construction
     * or deserialization.
     */
    CMBExceptionEvent getEvent() {
        return exceptionEvent;
    }

    //
    // custom serializer method
    // - serialize the source if Serializable and all Serializable listeners
    private void writeObject(java.io.ObjectOutputStream s) throws java.io.IOException {
        // Write the non-transient, non-static fields of the current class to this
        // stream. This may only be invoked from the writeObject method of the
        // class being serialized.
        s.defaultWriteObject();

        // write flag, if source is Serializable
        if ( source instanceof Serializable) {
            // The flag must come before the source, because readObject reads the flag to decide
            // whether a source object follows.
            s.writeBoolean(true);
            s.writeObject(source);
        } else {
            s.writeBoolean(false);
        }

        // strip for Serializable listener.
        Vector clonedListeners = null;

        synchronized (this) {
            // With no listeners the copy stays null and only the end marker is written.
            if(listenerVector.size() > 0) {
                clonedListeners = (Vector) listenerVector.clone();
            }
        }

        // write all serializable listeners in Vector
        if(clonedListeners != null) {
            int cms = clonedListeners.size();
            for(int i=0; i<cms; i++) {
                CMBExceptionListener o = (CMBExceptionListener)clonedListeners.elementAt(i);
                // Listeners that are not Serializable are skipped, so they are absent after
                // deserialization.
                if ( o instanceof Serializable)
                    s.writeObject(o);
            }
        }
        //
        // write end-marker
        s.writeObject(null);
    }

    //
    // custom serializer method
    // - be sure the listenerlist is created
    private void readObject(java.io.ObjectInputStream s) throws java.io.IOException {

        // create the Vector
        listenerVector = new Vector();
        // The read order must mirror writeObject: default fields, the flag, the optional source,
        // then listeners up to a null marker.
        try {
            // Read in the non-static and non-transient fields of the current class
            // from this stream. This may only be invoked from the readObject
            // method of the class being deserialized.
            s.defaultReadObject();

            // recreate the source if it was written
            if(s.readBoolean()){
                source = s.readObject();
            }
            // read components until end-marker
            Object o;
            while ((o=s.readObject())!=null) {
                listenerVector.addElement((CMBExceptionListener)o);
            }

        } catch(java.lang.ClassNotFoundException e) {
            // The ClassNotFoundException is replaced by an IOException that carries no message or
            // cause.
            throw new java.io.IOException();
        }
    }

    /**
     * All three fields are transient. Only the custom writeObject and readObject carry the source
     * and listeners, and the last event is never serialized.
     */
    private transient Vector listenerVector=null;
    private transient Object source=null;
    private transient CMBExceptionEvent exceptionEvent=null;

    private final static String copyright=
        "Example Confidential\nOCO Source Materials\n\n" +
            "Example DB2 Content Manager Enterprise Edition V8 " +
            " (program number 5724-B19)\n" +
            "(c ) Copyright Example Ltd. 1998,2004.\n\n" +
            "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
            "irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
