package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBExceptionListener;
import com.ibm.mm.beans.CMBExceptionSupport;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBTraceListener;
import com.ibm.mm.beans.CMBTraceSupport;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Vector;

/**
 * CMBInfoMiningBean is the abstract base class for the EIP Information Mining Bean set.
 * This class includes access methods for trace and exception listeners.
 */
public abstract class CMBInfoMiningBean implements Serializable
{
	// contains all listeners for this source for exception handling
   CMBExceptionSupport exceptionSupport = null;

	// contains all listeners for this source for trace handling
	CMBTraceSupport traceSupport = null;
	
	/**
	 * Not transient, so the trace setting is kept when the bean is serialized.
	 */
	boolean traceEnabled = false;
	
	 // Standard constructor. Constructs an CMBInfoMiningBean object.
	protected CMBInfoMiningBean()
	{
		super();
		
		// Both supports are created here, before any subclass constructor runs, so the listener
		// methods and trace helpers find them in place.
		exceptionSupport = new CMBExceptionSupport( this );
		traceSupport = new CMBTraceSupport( this );
   }


	private static final String sccsid = "com/ibm/mm/beans/infomining/CMBInfoMiningBean.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.3 02/03/01 10:01:57 @(#)";
	private static final String copyright = 
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
		"(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation\n";	
	
/**
 *  Enables or disables method trace
 */ 
public void setTraceEnabled(boolean traceEnabled) {
	this.traceEnabled = traceEnabled;
}


/**
 * Return traceEnabled flag
 */
public boolean isTraceEnabled() {
	return this.traceEnabled;
}


/**
*  register CMBExceptionListener.
 */ 

public synchronized void addCMBExceptionListener( CMBExceptionListener exceptionListener )
{
	exceptionSupport.addCMBExceptionListener( exceptionListener );
}


/**
*  remove from CMBExceptionListener.
 */ 

public synchronized void removeCMBExceptionListener( CMBExceptionListener exceptionListener )
{
	exceptionSupport.removeCMBExceptionListener( exceptionListener );
}

public synchronized void addCMBTraceListener(CMBTraceListener traceListener) {
	traceSupport.addCMBTraceListener(traceListener);
}

public synchronized void removeCMBTraceListener(CMBTraceListener traceListener) {
	traceSupport.removeCMBTraceListener(traceListener);
}


// trace event numbers: 6002 for debug, 6003 for error
void traceItemVector(String method, String title, Vector vector) {
	int number = 6002;
	traceSupport.fireCMBTrace(number, method + ": " + title);
	if (vector != null) {

		String vectorSize = Integer.toString(vector.size());
		Enumeration itemElements = vector.elements();
		StringBuffer itemString = new StringBuffer();
		while (itemElements.hasMoreElements()) {
			CMBItem item = (CMBItem) itemElements.nextElement();
			String itemName = item.getPidString();
			itemString.append(itemName + "\n");
		}
		// end elements
		number = 6002;
		traceSupport.fireCMBTrace(number, method + ": " + vectorSize
								  + " elements in itemVector:\n" + itemString.toString());
	}
	else {
		number = 6002;
		traceSupport.fireCMBTrace(number, method + ": " + "itemVector == null");
	}
}

void traceEntry(String method) {
	traceDebug(method, "ENTRY");
}

void traceExit(String method) {
	traceDebug(method, "EXIT");
}

void traceDebug(String method, String message) {
	int number = 6002;
	traceSupport.fireCMBTrace(number, method + ": " + message);
}

void traceError(String method, String message) {
	int number = 6003;
	traceSupport.fireCMBTrace(number, method + ": " + message);
}

void traceError(String method, Throwable exception) {
	int number = 6003;
	traceSupport.fireCMBTrace(number, method + ": " + stackTraceString(exception));
}

private String stackTraceString(Throwable t) {
	StringWriter sw = new StringWriter();
	// The whole stack, including any cause chain, goes into a single trace message.
	t.printStackTrace(new PrintWriter(sw));
	return sw.toString();
}

void writeListenerVector(Vector listenerVector, ObjectOutputStream out)
		throws IOException {
	Vector listenerVectorCopy = null;
	// The vector is cloned under the bean's lock, so the write works on a snapshot while other
	// threads add or remove listeners.
	synchronized(this) {
		if (listenerVector != null) {
			listenerVectorCopy = (Vector) listenerVector.clone();
		}
	}
	// Example: two serializable listeners A and B produce A, B, null. No listeners, or only
	// non-serializable ones, produce null, null.
	boolean written = false;
	if (listenerVectorCopy != null) {
		for (int i = 0; i < listenerVectorCopy.size(); i++) {
			Object object = listenerVectorCopy.elementAt(i);
			// write the listener if it is serializable
			if (object instanceof Serializable) {
				out.writeObject(object);
				written = true;
			}
		}
	}
	// no listener written: mark the empty list with a leading null
	if (!written) {
		out.writeObject(null);
	}
	// every list ends with a null
	out.writeObject(null);
}
	
} // end CMBInfoMiningBean
