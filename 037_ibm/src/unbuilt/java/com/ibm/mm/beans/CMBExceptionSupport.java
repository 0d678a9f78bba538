package com.ibm.mm.beans;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 * CMBExceptionSupport is a class to dispatch handled exceptions that occur within 
 * MashupBean and the components that use it. An object of this class can be set
 * in any bean when that bean is composed with components that use other beans.
 */
public class CMBExceptionSupport implements Serializable {

	/** Construct exception support object **/
	public CMBExceptionSupport() {
		// This leaves source null. EventObject rejects a null source, so the fire methods that
		// build their own event need the other constructor.
		listenerVector = new Vector();
	}

	/** 
	 * Construct exception support object 
	 * @param src The object on which the event occurred.
	 */
	public CMBExceptionSupport(Object src) {
		listenerVector = new Vector();
		source = src;
	}

	/**
	 * Add a CMBExceptionListener to listen to events.
	 * Duplicates will be ignored.
	 *
	 * @param listener - CMBExceptionListener to add.
	 * @see #removeCMBExceptionListener
	 */
	public synchronized void addCMBExceptionListener(CMBExceptionListener listener) {
		// Duplicates are detected with equals.
		if (!listenerVector.contains(listener))
			listenerVector.addElement(listener);
	}

	/**
	 * Remove a CMBExceptionListener from receiving events.
	 *
	 * @param listener  CMBExceptionListener to remove.
	 * @see #addCMBExceptionListener
	 */
	public synchronized void removeCMBExceptionListener(CMBExceptionListener listener) {
		if (listenerVector.contains(listener))
			listenerVector.removeElement(listener);
	}

	/**
	 * Fire any CMBException Events that occur.
	 *
	 * @param e - CMBExceptionEvent event object describing event source
	 * and arguments.
	 */
	public void fireCMBException(CMBExceptionEvent e) {

		// The event is recorded before dispatch, so getEvent reports it even if a listener throws.
		exceptionEvent = e;

		Vector	targets;
		synchronized (this) {
			// Dispatch works on a snapshot, so listeners added or removed during delivery only
			// affect later events.
			targets = (Vector)listenerVector.clone();
		}

		int length = targets.size();
		for (int i = 0; i < length; i++) {
			CMBExceptionListener target = (CMBExceptionListener)targets.elementAt(i);
			// A listener that throws stops delivery to the listeners after it.
			target.onCMBException(e);
		}
	}
	/**
	 * Fire any CMBException Events that occur.
	 *
	 * @param type - type of event to differientate between user and system exceptions
	 * @param t - exception
	 */
	public void fireCMBException(int type, Exception t) {

		this.fireCMBException(new CMBExceptionEvent(source, type, t));
	}

	/**
	 * Fire any CMBException Events that occur.
	 *
	 * @param message  - message certain exceptions
	 * @param t        - exception
	 */
	public void fireCMBException(String message, Throwable t) {

		this.fireCMBException(new CMBExceptionEvent(source, message, t));
	}

	/**
	 * Fire any CMBException Events that occur.
	 *
	 * @param message  - message for user exceptions only
	 */
	public void fireCMBException(String message) {

		this.fireCMBException(new CMBExceptionEvent(source, message));
	}

	/**
	 * Fire any CMBException Events that occur.
	 *
	 * @param t  - exception
	 */
	public void fireCMBException(Throwable t) {

		this.fireCMBException(new CMBExceptionEvent(source, t));
	}

	/**
	 * return the exception event
	 *
	 * @returns the CMBExceptionEvent
	 */
	CMBExceptionEvent getEvent() {
		return exceptionEvent;
	}

	//***************************************************************************
	// Implementation of writeObject - serialization only.
	//***************************************************************************
	private void writeObject(ObjectOutputStream out) throws IOException {
		// Write the default fields first.
		out.defaultWriteObject();

		// Remember the source, if it implements Serializable.
		if (source instanceof Serializable) {
			// The flag tells readObject whether a source object follows.
			out.writeBoolean(true);
			out.writeObject(source);
		} else {
			out.writeBoolean(false);
		}

		// Save all listeners that implement Serializable.
		Vector v = null;
		synchronized (this) {
			if (listenerVector.size() > 0) {
				v = (Vector)listenerVector.clone();
			}
		}
		if (v != null) {
			Object o;
			int numListeners = v.size();
			for (int i = 0; i < numListeners; i++) {
				o = v.elementAt(i);
				// Listeners that are not Serializable are dropped, so a deserialized copy may
				// notify fewer listeners.
				if (o instanceof Serializable)
					out.writeObject(o);
			}
		}
		// A null marks the end of the listener list that readObject loops over.
		out.writeObject(null);
	}

	//***************************************************************************
	// Implementation of readObjext- serialization only.
	//***************************************************************************
	private void readObject(ObjectInputStream in) throws IOException {
		// initialize
		listenerVector = new Vector();

		// listenerVector is created first because transient fields are null after deserialization.
		// The reads below must follow the write order: defaults, flag, optional source, listeners,
		// null.
		try {
			// Read the default fields first.
			in.defaultReadObject();

			// Read the source if it was serialized.
			if (in.readBoolean()) {
				source = in.readObject();
			}

			// Read the listeners and put in Vector.
			Object o;
			while ((o = in.readObject()) != null) {
				// A stream entry that is not a CMBExceptionListener throws ClassCastException
				// here.
				listenerVector.addElement((CMBExceptionListener)o);
			}
		} catch (ClassNotFoundException e) {
			// readObject is declared to throw only IOException, so a missing class surfaces as
			// one.
			throw new IOException();
		}
	}

	// Support for listeners.
	private transient Vector listenerVector = null;

	// The object on which the event occurred.
	private transient Object source = null;

	// Last exception event generated.
	private transient CMBExceptionEvent exceptionEvent = null;

	private static final String copyright =
		"Examplesoft Confidential\n"
			+ "OCO Source Materials\n\n"
			+ "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
			+ "(c ) Copyright Examplesoft Corp. 1998,2002.\n\n"
			+ "The source code for this program is not published or otherwise divested of its trade secrets, \n"
			+ "irrespective of what has been deposited with the U.S. Copyright Office.\n";
}
