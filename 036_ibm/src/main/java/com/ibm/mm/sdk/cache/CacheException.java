package com.ibm.mm.sdk.cache;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * 
 * Root class for Cache exceptions
 * 
 */
public class CacheException extends Exception 
{
	private static final long serialVersionUID = -6390768790217999541L;

	// data members
	/**
	 * The originating exception, printed after this exception's stack trace
	 */
	public Throwable base = null;
	
	// constructors
	/**
	 * Constructor
	 */
	public CacheException() {
		super();
	}
	
	/**
	 * Constructor
	 * @param message the exception message
	 */
	public CacheException(String message) {
		super(message);
	}

	/**
	 * Constructor
	 * @param cause the originating exception
	 */
	public CacheException(Throwable cause) {
		super(cause);
		base = cause;
	}
	
	/**
	 * Constructor
	 * @param message the exception message
     * @param cause the originating exception
	 */
	public CacheException(String message, Throwable cause) {
		super(message, cause);
		base = cause;
	}
	
	// methods
    @Override	
	public final void printStackTrace() {
		super.printStackTrace();
		if (base != null) {
			System.err.println("Caused by: ");
			base.printStackTrace();
		}
	}
	
    @Override	
	public void printStackTrace(PrintStream printStream) {
        super.printStackTrace(printStream);
        if (base != null) {
        	printStream.println("Caused by: ");
        	base.printStackTrace(printStream);
        }
    }

    @Override	
    public void printStackTrace(PrintWriter printWriter) {
        super.printStackTrace(printWriter);
        if (base != null) {
        	printWriter.println("Caused by: ");
        	base.printStackTrace(printWriter);
        }
    }


	/**
	 * The kind of cache error: 6 object not found, 7 object exists, 10 invalid group, 0 any other.
	 */
	public int exceptionId() {
		return 0;
	}
}
