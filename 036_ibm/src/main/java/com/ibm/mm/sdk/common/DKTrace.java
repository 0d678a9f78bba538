package com.ibm.mm.sdk.common;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;

/**
The class DKTrace defines a tracing object.
A method is provided to destroy DKTrace objects.
*/

public class DKTrace implements DKMessageId, DKConstant, Serializable {

    private static final String copyright =
        "\n\nLicensed Materials - Property of Samplesoft\n" +
        "Samplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Samplesoft 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Samplesoft.\n\n";

	/**
	 * Changes only the level. The current writer stays in use.
	 */
	public  void enableTrace(int level) throws DKException, Exception {
		_level = level;
	}

	/**
	 * The previous writer is flushed before output moves to fd, and closed unless it is the default
	 * console writer. Closing it also closes the stream it wraps.
	 */
	public  void enableTrace(int level, OutputStream fd) throws DKException, Exception {
		_level = level;
		_pWriter.flush();
		if (_ostream != null)
			_pWriter.close();
		_ostream = fd;
		_pWriter = new PrintWriter(_ostream);
	}

	public  void enableTrace(int level, java.lang.String filename) throws DKException, Exception {
		_level = level;
		// The file is opened, replacing any existing content, before the old writer is closed. If
		// opening fails, the old writer stays in use.
		OutputStream newStream = new FileOutputStream(filename);
		_pWriter.flush();
		if (_ostream != null)
			_pWriter.close();
		_ostream = newStream;
		_pWriter = new PrintWriter(_ostream);
	}

	public void disableTrace() throws DKException, Exception {
		_level = 0;
	}

	public void destroy() throws DKException, Exception {
		//destroy the trace object
		_pWriter.flush();
		_pWriter.close();
		_pWriter = null;
		_ostream = null;
	}

	public void traceOut(int level, java.lang.String str) throws DKException, Exception {
		// Level 0 prints nothing. Otherwise a message is printed when its level is at most the
		// current level.
		if(_level > 0 && level <= _level) {
			_pWriter.println(str);
			_pWriter.flush();
		}
	}

	/**
	 * Tracing is off until a positive level is set. Output goes to System.out by default.
	 */
	private int					_level    = 0;
	private transient PrintWriter _pWriter  = new PrintWriter(System.out);
	private transient OutputStream _ostream = null;

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		_pWriter = new PrintWriter(System.out);
	}
}
