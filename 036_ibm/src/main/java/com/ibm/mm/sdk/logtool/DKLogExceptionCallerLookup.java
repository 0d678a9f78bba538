package com.ibm.mm.sdk.logtool;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

/** 
 * Describes the caller of a <code>DKLogException</code>. 
 */
public class DKLogExceptionCallerLookup implements Serializable 
{
    private static String _ls = System.getProperty("line.separator");
    private static String _os = System.getProperty("os.name");
    private String _FQCN = "Unknown Full Class Name";
    private String _class_name = "Unknown Class";
    private String _method = "Unknown Method";
    private String _file_name = "Unknown File Name";
    private String _exception = "";
    private String _stack_trace = null;
    private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n"
          +"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
          +"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
          +"US Government Users Restricted Rights - Use, duplication or\n"
          +"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    // StringWriter & PrintWriter are used to capture the printed stack trace
    private StringWriter sw = new StringWriter();
    private PrintWriter pw = new PrintWriter(sw);

    /**
     * helper method to insure that the proper FQCN is being extracted from the stack trace element of the Exception.
     * @return the fully qualified class name of the trace element.
     */
    private String _getFQCN(String element)
    {
        int start;
        // Expects a frame line such as "\tat pkg.Cls.run(Cls.java:12)" with a file extension. Each
        // substring(1, ...) drops one more leading character, and that line yields "pkg.Cls".
        String t = element.substring(1, element.indexOf (_ls));  // takes the first line without its leading character
        t = t.substring(1, t.lastIndexOf("."));  // cuts off the file extension and line number
        t = t.substring(1, t.lastIndexOf("."));  // cuts off the method name and the rest of the line
        start = t.lastIndexOf(" ");     // this section separates the qualified class
        t = t.substring(start+1);

        // on OS/400 the package parts of the class name may be separated by '/'
        if (_os.equals("OS/400")) return t.replace('/','.');
        return t;
    }

    /**
     * helper method to insure that the proper method is being extracted from the stackframe element.
     * @return the elemental portion of the FQCN.
     */
    private String _getMethod(String element)
    {
        // For "\tat pkg.Cls.run(Cls.java:12)" the steps give "at pkg.Cls.run(...", then "t
        // pkg.Cls.run", then "run".
        String t = element.substring(1,element.indexOf(_ls));   //  takes the first line without its leading character
        t = t.substring(1,t.indexOf("("));   //  removes the location part that follows the method name
        return t.substring(t.lastIndexOf(".")+1);
    }

    /**
     * Creates a new <code>DKLogExceptionCallerLookup</code> based on the Exception that
     * is being used by the caller to indicate the nature of the error.
     * @param t the exception whose stack trace is searched for the caller.
     */
    protected DKLogExceptionCallerLookup(Throwable t)
    {
        String text = "";
        boolean keep_looking = true;

        // stack trace for the Exception (the true stack trace)
        t.printStackTrace(pw);
        String trace = sw.getBuffer().toString();
        sw.getBuffer().setLength(0);

        // Drops the first line, the exception's own description, so trace starts at a frame line.
        trace = trace.substring(trace.indexOf(_ls)+_ls.length());

        int loc;
        while ((loc = trace.indexOf(_ls)) != -1 && keep_looking)
        {
            // The head line is dropped before parsing, so the topmost frame is never examined.
            trace = trace.substring(loc + _ls.length());
            String elt = _getFQCN(trace);

            try {
                // A frame is the caller only if its class is not an Exception, a dkLog, PDKLogUtil
                // or DKLogAccessor. Class.forName initializes each class it loads on the way.
                if (!Class.forName("java.lang.Exception").isAssignableFrom(Class.forName(elt)) &&
                    !Class.forName("com.ibm.mm.sdk.logtool.dkLog").isAssignableFrom(Class.forName(elt)) &&
                    !Class.forName("com.ibm.mm.sdk.logtool.PDKLogUtil").isAssignableFrom(Class.forName(elt)) &&
                    !Class.forName("com.ibm.mm.sdk.logtool.DKLogAccessor").isAssignableFrom(Class.forName(elt)) )
                {
                    keep_looking = false;
                    _FQCN = elt;
                    // The kept trace starts at the caller's frame line.
                    _stack_trace = trace;
                    // Each lookup is guarded on its own, so a malformed line leaves only that
                    // field at its "Unknown" default.
                    try { _class_name = _FQCN.substring(_FQCN.lastIndexOf(".")+1); } catch (IndexOutOfBoundsException ibe) { }
                    try { _method = _getMethod(trace); } catch (IndexOutOfBoundsException ibe) { }
                    try { _file_name = trace.substring(trace.lastIndexOf("(",trace.indexOf(_ls))+1,trace.indexOf(_ls)-1); } catch (IndexOutOfBoundsException ibe) { }
                }
                else {     // frame belongs to an exception or a logging class
                    // Ends as the class of the last skipped frame before the caller.
                    _exception = elt;
                }
            }
            catch (ClassNotFoundException cnf )
            {
                // ClassNotFoundException on something that is in the call trace is a
                // real problem and needs to be resolved.
                keep_looking = false;
                // The search stops here, so the caller fields keep their "Unknown" defaults.
                System.err.println ("INTERNAL ERROR in DKLogExceptionCallerLookUp while its is attempting to identify the caller.");
                System.err.println ("The fully qualified class in question is : '" + elt + "'.");
            }
        }

        // check to verify the we are catching a subclass of the Exception Object
        try
        {
            // Empty means no frame was skipped. A skipped class that is not a Throwable is
            // cleared, so the name is either a Throwable class or empty.
            if (_exception.length()>0)
            {
                if (!Class.forName("java.lang.Throwable").isAssignableFrom(Class.forName(_exception)))
                {
                    _exception = "";
                }
            }
        }
        catch (ClassNotFoundException cnf )
        {
            // ClassNotFoundException on something that is in the call trace is a
            // real problem and needs to be resolved.
            System.err.println ("INTERNAL ERROR in DKLogExceptionCallerLookUp while it is attempting to identify the Exception class");
            System.err.println ("The fully qualified class in question is : '" + _exception + "'.");
            System.out.println(_exception.length());
        }
    }

    /**
     * Returns the class name for the caller that called the log.
     * @return <code>String</code> object representing the name of the caller.
     */
    protected String getClassName()
    {
        return _class_name;
    }

    /**
     * Returns the fully qualified class name of the caller.
     * @return <code>String</code> object containing the fully qualified class name.
     */	
    protected String getFQCN() {
        return _FQCN;
    }

    /**
     * Returns the name of the file that the log occurred in.
     * @return <code>String</code> object representing the filename where the log
     * was called.
     */
    protected String getFileName() {
        return _file_name;
    }

    /**
     * Returns the name of the method that called the log.
     * @return <code>String</code> object containing the name of the method that
     * was the cause of the log's occurrance.
     */
    protected String getMethod() {
        return _method;
    }

    /**
     * Returns the stack trace starting at the caller's frame.
     * @return <code>String</code> object describing the stack trace at the time the log occurred.
     */
    protected String getStackTrace() {
        // Null when no caller frame was found.
        return _stack_trace;
    }	

    /**
     * Returns the name of the Exception object.
     *  @return <code>String</code> object name of the Exception trace element
     */
    protected String getExceptionName()
    {
        return _exception;
    }
}
