/*
 * Keeps the schema-request listeners for one source and sends each CMBSchemaRequestEvent to every
 * one of them, in registration order. Registration is synchronized on this object. Each fire takes
 * a copy of the list under that lock and then calls the listeners without holding it, so listeners
 * may change the registration while an event is being delivered. The two id-based overloads build
 * a request event around the stored source. Serialization is written by hand, and writeObject and
 * readObject must keep the same sequence: flag, optional source, listeners, null.
 */
package com.ibm.mm.beans;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/**
 *	CMBSchemaRequestSupport
 *
 *	@serial exclude
 */

public class CMBSchemaRequestSupport implements Serializable
{
	/**
	 *	CMBSchemaRequestSupport
 	 */
	public CMBSchemaRequestSupport()
	{
		// source is left null here, so the id-based fire methods send events with no source.
		listenerVector = new Vector();
	}

	/**
	 *	CMBSchemaRequestSupport
	 */
	public CMBSchemaRequestSupport(
	Object source)
	{
		listenerVector = new Vector();
		this.source = source;
	}

	/**
	 *	addCMBSchemaRequestListener
	 */
	public synchronized void addCMBSchemaRequestListener(
	CMBSchemaRequestListener listener)
	{
		// contains compares with equals, so equal listeners are registered only once.
		if (listenerVector.contains(listener) == false)
		{
			listenerVector.addElement(listener);
		}
	}

	/**
	 *	removeCMBSchemaRequestListener
	 */
	public synchronized void removeCMBSchemaRequestListener(
	CMBSchemaRequestListener listener)
	{
		if (listenerVector.contains(listener) == true)
		{
			listenerVector.removeElement(listener);
		}
	}

	/**
	 *	fireCMBSchemaRequest
	 */
	public void fireCMBSchemaRequest(
	CMBSchemaRequestEvent event)
	{
		Vector ls = null;

		synchronized(this)
		{
			ls = (Vector) listenerVector.clone();
		}

		int loop, n = ls.size();

		CMBSchemaRequestListener list = null;

		for (loop = 0; loop < n; loop++)
		{
			list = (CMBSchemaRequestListener) ls.elementAt(loop);
			// Delivery is synchronous on the caller's thread. A throwing listener stops the loop
			// and passes its exception up.
			list.onCMBSchemaRequest(event);
		}
	}

	/**
	 *	fireCMBSchemaRequest
	 */
	public void fireCMBSchemaRequest(
	int id)
	{
		fireCMBSchemaRequest(new CMBSchemaRequestEvent(source, id));
	}

	/**
	 *	fireCMBSchemaRequest
	 */
	public void fireCMBSchemaRequest(
	int id,
	String[] result)
	{
		fireCMBSchemaRequest(new CMBSchemaRequestEvent(source, id, result));
	}

	private void writeObject(
	ObjectOutputStream s) throws IOException
	{
		s.defaultWriteObject();

		// A source that is not Serializable is not written. Only the false flag marks it, and it
		// reads back as null.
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
			// The copy is taken under the lock, as in firing. An empty list writes only the null
			// end marker.
			if (listenerVector.size() > 0) 
			{
				listener = (Vector) listenerVector.clone();
			}
		}
	
		if (listener != null) 
		{
			int size = listener.size();
			CMBSchemaRequestListener obj = null;
			for (int i = 0; i < size; i++) 
			{
				obj = (CMBSchemaRequestListener) listener.elementAt(i);
				// Non-serializable listeners are left out without notice.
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
		// The list is built before anything is read, because transient fields are null after
		// deserialization and no constructor runs.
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
			// Stops at the null marker that writeObject always writes last.
			while (null != (listener = s.readObject())) 
			{
				listenerVector.addElement((CMBSchemaRequestListener) listener);
			}
		} 
		catch (ClassNotFoundException e) 
		{
			// ClassNotFoundException is reported only as an IOException without its cause.
			throw new IOException();
		}
	}

	private transient Vector listenerVector = null;
	private transient Object source = null;

	private static final String copyright = "Examplecorp Confidential\nOCO Source Materials\n\nExamplecorp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n(c ) Copyright Examplecorp Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

}
