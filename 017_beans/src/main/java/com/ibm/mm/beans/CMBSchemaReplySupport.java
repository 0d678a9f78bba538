/*
 * Holds the schema-reply listeners of one source object and hands each CMBSchemaReplyEvent to them
 * in the order they were added. Adding and removing are synchronized on this object. Firing copies
 * the list under that lock and calls the listeners outside it, so a listener may register or
 * unregister during delivery without changing the current round. The id-based fire overloads only
 * wrap their arguments in an event carrying the stored source. Serialization is written by hand,
 * and readObject must consume exactly what writeObject produced, in the same order.
 */
package com.ibm.mm.beans;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 *	CMBSchemaReplySupport
 *
 *	@serial exclude
 */

public class CMBSchemaReplySupport implements Serializable
{
	/**
	 *	CMBSchemaReplySupport
 	 */
	public CMBSchemaReplySupport()
	{
		// With this constructor source stays null, so the convenience fire overloads build events
		// with a null source.
		listenerVector = new Vector();
	}

	/**
	 *	CMBSchemaReplySupport
	 */
	public CMBSchemaReplySupport(
	Object source)
	{
		listenerVector = new Vector();
		this.source = source;
	}

	/**
	 *	addCMBSchemaReplyListener
	 */
	public synchronized void addCMBSchemaReplyListener(
	CMBSchemaReplyListener listener)
	{
		// A second add of an equal listener is ignored, so each listener is called once per event.
		if (listenerVector.contains(listener) == false)
		{
			listenerVector.addElement(listener);
		}
	}

	/**
	 *	removeCMBSchemaReplyListener
	 */
	public synchronized void removeCMBSchemaReplyListener(
	CMBSchemaReplyListener listener)
	{
		if (listenerVector.contains(listener) == true)
		{
			listenerVector.removeElement(listener);
		}
	}

	/**
	 *	fireCMBSchemaReply
	 */
	public void fireCMBSchemaReply(
	CMBSchemaReplyEvent event)
	{
		Vector ls = null;

		synchronized(this)
		{
			ls = (Vector) listenerVector.clone();
		}

		int loop, n = ls.size();

		CMBSchemaReplyListener list = null;

		for (loop = 0; loop < n; loop++)
		{
			list = (CMBSchemaReplyListener) ls.elementAt(loop);
			// If a listener throws, the rest of the snapshot is not called and the exception
			// reaches the caller.
			list.onCMBSchemaReply(event);
		}
	}

	/**
	 *	fireCMBSchemaReply
	 */
	public void fireCMBSchemaReply(
	int id,
	int type)
	{
		fireCMBSchemaReply(new CMBSchemaReplyEvent(source, id, type));
	}

	/**
	 *	fireCMBSchemaReply
	 */
	public void fireCMBSchemaReply(
	int id,
	String[] result)
	{
		fireCMBSchemaReply(new CMBSchemaReplyEvent(source, id, result));
	}

	/**
	 *	fireCMBSchemaReply
	 */
	public void fireCMBSchemaReply(
	int id,
	Exception exception)
	{
		fireCMBSchemaReply(new CMBSchemaReplyEvent(source, id, exception));
	}

	private void writeObject(
	ObjectOutputStream s) throws IOException
	{
		// Both instance fields are transient, so this writes no field data, but it keeps the
		// stream layout that defaultReadObject expects.
		s.defaultWriteObject();

		// The flag tells readObject whether a source follows. A non-serializable source is dropped
		// and comes back null.
		if (source instanceof Serializable) 
		{
			// mark that there is a source
			s.writeBoolean(true);
			s.writeObject(source);
		}
		else 
		{
			// mark that there isn't a source
			s.writeBoolean(false);
		}
	
		Vector listener = null;
		synchronized (this) 
		{
			if (listenerVector.size() > 0) 
			{
				listener = (Vector) listenerVector.clone();
			}
		}
	
		if (listener != null) 
		{
			int size = listener.size();
			CMBSchemaReplyListener obj = null;
			for (int i = 0; i < size; i++) 
			{
				obj = (CMBSchemaReplyListener) listener.elementAt(i);
				// Listeners that are not Serializable are skipped silently, so a restored copy may
				// hold fewer listeners.
				if (obj instanceof Serializable) 
				{
					s.writeObject(obj);
				}
			}
		}
		// null indicates end of optional data
		s.writeObject(null);
	}

	private void readObject(
	ObjectInputStream s) throws IOException
	{
		// Constructors do not run on deserialization and transient fields come back null, so the
		// list must be created here.
		listenerVector = new Vector();
		try 
		{
			s.defaultReadObject();

			boolean hasSource = s.readBoolean();
			if (hasSource) 
			{
				source = s.readObject();
			}

			Object listener;
			// Reads listeners until the null terminator. An object that is not a reply listener
			// fails the cast.
			while (null != (listener = s.readObject())) 
			{
				listenerVector.addElement((CMBSchemaReplyListener) listener);
			}
		} 
		catch (ClassNotFoundException e) 
		{
			// The ClassNotFoundException is replaced by a bare IOException and its cause is lost.
			throw new IOException();
		}
	}

	private transient Vector listenerVector = null;
	private transient Object source = null;

	private static final String copyright = "Examplecorp Confidential\nOCO Source Materials\n\nExamplecorp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(c ) Copyright Examplecorp Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

}
