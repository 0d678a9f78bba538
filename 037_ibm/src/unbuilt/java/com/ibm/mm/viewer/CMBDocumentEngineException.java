/*
 * Defines a runtime exception that carries a message and an optional error-data object, set only
 * by the constructors. When the error data is a Throwable, toString prefers that Throwable's
 * localized message over the stored one. The printStackTrace overloads then print this exception's
 * summary line followed by the wrapped Throwable's trace. getMessage returns the same text as
 * toString.
 */
package com.ibm.mm.viewer;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * CMBDocumentEngineException.java
 *
 * <p>This class represents an exception thrown by the document engine.
 *
 */
public class CMBDocumentEngineException extends RuntimeException
{
    /**
     * May hold any object, but only a Throwable changes the message text or the printed trace;
     * other objects are stored and never shown.
     */
    private Object          _errorData   = null;
    /**
     * Stays null after the no-argument constructor, in which case toString yields the class name
     * alone.
     */
    private String          _message     = null;

    static final private String  copyright =
        "Licensed Materials - Property of IBM\n" + 
        "IBM Enterprise Information Portal  for Multiplatforms V8.1 (program number 5724-B43)\n" + 
        "(c ) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" + 
        "US Government Users Restricted Rights -\n" + 
        "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + 
        "Contract with IBM Corporation\n";

    /**
     * Constructor
     */
    public CMBDocumentEngineException()
    { 
    } 

    /**
     * Constructor
     * 
     * @param errorMsg The error message
     */
    public CMBDocumentEngineException(String errorMsg)
    { 
        _message = errorMsg ;
        _errorData = null ;   
    } 

    /**
     * Constructor
     * 
     * @param errorMsg The error message
     * @param errorData The debugging data
     */
    public CMBDocumentEngineException(String errorMsg, Object errorData)
    { 
        _message = errorMsg ;
        _errorData= errorData ;
    } 

    /**
     * Returns the name of this exception.
     * 
     */
    public String name()
    {
        // Always this fixed simple name, even for subclasses, unlike toString, which uses the
        // runtime class's fully qualified name.
        return "CMBDocumentEngineException" ;
    } 

    /**
     * Override Throwable.printStackTrace().
     * 
     */
    public void printStackTrace()
    {
        // Holding the stream's lock keeps the summary line and the wrapped trace together for
        // other writers that lock the same stream.
        synchronized (System.err)
        {
            if (_errorData != null) 
            {
                if (_errorData instanceof Throwable)
                {
                    // In this branch this exception's own stack frames are not printed, only its
                    // summary line and the wrapped Throwable's trace.
                    System.err.println(this.toString());
                    ((Throwable)_errorData).printStackTrace();
                }
                else 
                {
                    super.printStackTrace();
                }
            }
            else 
            {
                super.printStackTrace();
            }
        }
    }

    /**
     * Override Throwable.printStackTrace(PrintStream s).
     * 
     */
    public void printStackTrace(PrintStream s)
    {
        synchronized (s)
        {
            if (_errorData != null) 
            {                
                if (_errorData instanceof Throwable)
                {
                    s.println(toString());
                    ((Throwable)_errorData).printStackTrace(s);
                }
                else
                {
                    super.printStackTrace(s);
                }
            }
            else 
            {
                super.printStackTrace(s);
            }
        }
    }

    /**
     * Override Throwable.printStackTrace(PrintWriter w).
     * 
     */
    public void printStackTrace(PrintWriter w)
    {
        synchronized (w)
        {
            if (_errorData != null) 
            {                
                if (_errorData instanceof Throwable)
                {
                    w.println(toString());
                    ((Throwable)_errorData).printStackTrace(w);
                }
                else 
                {
                    super.printStackTrace(w);
                }
            }
            else 
            {
                super.printStackTrace(w);
            }
        }
    }

    /**
     * Override Throwable.toString().
     * 
     */
    public String toString()
    {
        String name = getClass().getName() ;
  
        String errorMsg = "";

        // instanceof is false for null, so null error data leaves errorMsg empty.
        if (_errorData instanceof Throwable) 
            errorMsg = ((Throwable)_errorData).getLocalizedMessage();

        String message = null;
        // With a wrapped message "disk full" and _message "load failed", the result is
        // "com.ibm.mm.viewer.CMBDocumentEngineException: disk full". A null or empty wrapped
        // message falls back to _message.
        if (errorMsg != null && errorMsg.length() > 0)
            message = errorMsg;
        else
            message = _message;

        return (message != null) ? (name + ": " + message) : name;
    }

    /**
     * Override Throwable.getMessage().
     * 
     */
    public String getMessage()
    {
        // toString builds its text from fields rather than from getMessage, so the two methods do
        // not call each other in a loop.
        return toString();
    }
}
