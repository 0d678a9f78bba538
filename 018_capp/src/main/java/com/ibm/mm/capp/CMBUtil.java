/*
 * Static helpers that turn name=value parameter text into Properties, build quoted parameter
 * strings, start external commands and set the RMI host name property. The parseParams overloads
 * all end in parseParams(Reader, boolean), which tokenizes with a StreamTokenizer whose syntax
 * table is rebuilt on each call; the String[] forms first pass through concatStrings. issueCommand
 * starts the process, drains its output on daemon threads, and optionally waits for its exit code.
 * No instance state is kept, but parseParams briefly changes the JVM-wide default Locale.
 */
package com.ibm.mm.capp;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class CMBUtil  {

    private static String COPYRIGHT =
        "(c) Copyright Examplesoft Inc. 1998, 1999.\n"
            + " Examplesoft Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n"
            + "(c) Copyright Examplesoft Inc. 1998, 1999.\n"
            + "Examplesoft Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n"
            + "(c) Copyright Examplesoft Inc. 1994, 1999.\n"
            + "\n"
            + "Licensed Materials - Property of Examplesoft\n"
            + "All Rights Reserved\n"
            + "US Government Users Restricted Rights -\n"
            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
            + "Contract with Examplesoft Incorporated";

    /**
     * MessageFormat pattern filled with the command name as {0} and the process exit code as {1},
     * formatted as an integer.
     */
    private static final String TEXT_COMMAND_COMPLETED =
        "The command, {0}, completed with return code = {1, number, integer}";

    /** Turns name=value arguments into a string of name="value" pairs,
     * escaping double quotes in the values.
     * @param values String[]
     * @return String
     */
    private static String concatStrings(String [] values) {
        StringBuffer buffValue = new StringBuffer();
        StringBuffer buffTemp;
        int i;
        int j;
        int k;
        for (i = 0; i<values.length; i++) {
            if (values[i] != null) {
                // Only the first '=' splits the entry, so "a=b=c" gives name "a" and value "b=c";
                // null entries and entries with no '=' are skipped without output.
                j = values[i].indexOf('=');
                if (j > -1) {
                    buffTemp = new StringBuffer (values[i].substring(j+1, values[i].length()));
                    // Scanning from the end means each inserted backslash lands before a quote
                    // already checked, so no quote is escaped twice; "x\"y" becomes "x\\\"y" in
                    // source terms, i.e. x\"y.
                    for (k=buffTemp.length()-1; k>-1; k--)
                        if (buffTemp.charAt(k) == '\"') {
                            buffTemp.insert (k,'\\');
                        }
                    // Every pair ends with a space, so {"a=x", "b=y"} yields a="x" b="y" followed
                    // by a trailing space, which the tokenizer in parseParams treats as
                    // whitespace.
                    buffValue.append (values[i].substring(0,j+1))
                        .append('\"') // double quotes
                        .append(buffTemp)
                        .append("\" "); // double quotes
                }
            }
        }
        return buffValue.toString();
    }

    /**
     * @param args java.util.Hashtable
     * @return String
     */
    public static String createParams(Hashtable args) {
        // A null or empty table yields the empty string rather than an exception.
        if ( (args == null) || (args.isEmpty()) ) {
            return "";
        }

        StringBuffer buff =
            new StringBuffer();
        String key;
        String value;
        for (Enumeration enumeration = args.keys(); enumeration.hasMoreElements()  ; ) {
            key = (String) enumeration.nextElement();
            // Keys and values must be Strings. Each pair is written as key="value" with a leading
            // space, in Hashtable enumeration order, which is unspecified. Double quotes in the
            // value are escaped with a backslash, as in concatStrings.
            value = (String) args.get(key);
            StringBuffer buffValue = new StringBuffer(value);
            for (int k = buffValue.length()-1; k>-1; k--)
                if (buffValue.charAt(k) == '\"') {
                    buffValue.insert (k,'\\');
                }
            buff.append(new StringBuffer(" ")
                .append(key)
                .append("=\"")
                .append(buffValue)
                .append("\"")
                .toString());

        }
        return buff.toString();
    }
    /**
     * @param parameters java.util.Vector
     * @param waitForCompletion boolean true to wait for the process to complete, false to return at once.
     * @return boolean
     */
    public static boolean issueCommand(Vector parameters, boolean waitForCompletion) {
        // Stays -1 if waitFor is interrupted, so an interrupted wait prints return code -1 and the
        // method returns false.
        int ret = -1;

        // A null or empty vector has no command to run and is rejected with
        // IllegalArgumentException.
        if ( (parameters == null) || (parameters.isEmpty()) ) {
            throw new IllegalArgumentException();
        }

        Runtime runtime = Runtime.getRuntime();
        String [] cmd = new String [parameters.size()];
        // copyInto stores the elements into a String array, so every element must be a String.
        parameters.copyInto (cmd);

        StringBuffer parm = new StringBuffer ();
        // The joined text is only for the log line; exec receives the array, so an argument
        // containing spaces stays one argument.
        for (int i=0; i<cmd.length; i++) {
            parm.append(new StringBuffer(" ").append(cmd[i]).toString());
        }

        System.out.println (new StringBuffer("issuing command: ").append(parm.toString()).toString());

        Process process;
        try {
            process = runtime.exec(cmd);
            try {
                // Closing the child's standard input right away tells it no input will come; a
                // failure to close is ignored.
                process.getOutputStream().close();
            } catch (IOException closeEx) { }
            // Both output streams are drained before any wait, because a child that fills an
            // unread pipe can block and then waitFor would never return.
            drain(process.getInputStream());
            drain(process.getErrorStream());
            // In no-wait mode, success means only that the process started; its exit code is never
            // checked.
            if (!waitForCompletion) {
                return true;
            }
            try {
                ret = process.waitFor();
            }
            catch (InterruptedException ie) { }
            try {
                String sMsg;
                if (ret != 0) {
                    sMsg = MessageFormat.format(TEXT_COMMAND_COMPLETED, new Object [] {cmd[0], new Integer(ret)});
                } else {
                    sMsg = MessageFormat.format(TEXT_COMMAND_COMPLETED, new Object [] {cmd[0], new Integer(ret)});
                }
                System.out.println (sMsg);
                // Any nonzero exit code, including the -1 left by an interrupted wait, is reported
                // as failure.
                if (ret != 0) {
                    return false;
                }
            } catch (IllegalThreadStateException itse) { /* Do nothing.*/ }
            return true;
        } catch(IOException ioe) {

            // An IOException from exec, such as a command that cannot be found, is printed and
            // reported as false.
            System.out.println(ioe.toString());
            return false;
        }
    }

    /**
     * Reads and discards the stream in 1024-byte chunks until end of stream or an error, then
     * closes it; the thread is a daemon, so a child that never closes its output does not keep the
     * JVM alive.
     */
    private static void drain(final InputStream in) {
        Thread t = new Thread() {
            public void run() {
                byte [] buf = new byte[1024];
                try {
                    while (in.read(buf) != -1) { }
                } catch (IOException e) {
                } finally {
                    try { in.close(); } catch (IOException e) { }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /**
     * @param values java.lang.String[]
     * @return java.util.Properties
     */

    public static Properties parseParams(String [] values) {
        return parseParams(new StringReader(concatStrings( values)), false);
    }

    /**
     * @param parameters the name/value pairs to parse
     * @param toUpperCaseRequired true if you need to uppercase the keys to the java.util.Properties.
     * @return java.util.Properties
     */
    public static Properties parseParams(Reader parameters, boolean toUpperCaseRequired) {

        Properties properties = new Properties();
        StreamTokenizer streamTokenizer = new StreamTokenizer(parameters);
        Locale currentLocale = Locale.getDefault();
        // The default Locale is switched to en/EN for the parse and restored at the end, so the
        // no-argument toUpperCase on keys does not depend on the user's locale; other threads see
        // the change meanwhile.
        Locale.setDefault (new Locale ("en", "EN"));

        String attributeName = null;
        boolean attributeWithoutValueFlag = false;

        //changing SyntaxTable
        streamTokenizer.resetSyntax();

        // Bytes 0 to 32 and '=' are whitespace, so "a=b" and "a b" both give two tokens; letters,
        // digits, Latin-1 160 to 255 and the listed punctuation form words; any other character is
        // ordinary and stops the parse.
        streamTokenizer.whitespaceChars(0,32);
		streamTokenizer.quoteChar('\'');
        streamTokenizer.quoteChar('\"');
        streamTokenizer.wordChars(97,122);// for the lower case charecters
		streamTokenizer.wordChars(65,90);// For Upper case charecters
		streamTokenizer.wordChars(160,255);// For Latin-1 charecters
		streamTokenizer.whitespaceChars('=','=');// '=' separates name and value
		streamTokenizer.wordChars (48, 57);
		streamTokenizer.wordChars('+','+');
		streamTokenizer.wordChars('<','<');
		streamTokenizer.wordChars('>','>');
		streamTokenizer.wordChars('%','%');
		streamTokenizer.wordChars('&','&');
		streamTokenizer.wordChars('*','*');
		streamTokenizer.wordChars('(','(');
		streamTokenizer.wordChars(')',')');
		streamTokenizer.wordChars(',',',');
		streamTokenizer.wordChars('_','_');
        streamTokenizer.wordChars('-','-');
        streamTokenizer.wordChars('.','.');
        streamTokenizer.wordChars('/','/');
        streamTokenizer.wordChars(':',':');
        streamTokenizer.wordChars(';',';');
        streamTokenizer.wordChars('?','?');
        streamTokenizer.wordChars('!','!');
        streamTokenizer.wordChars('@','@');
        streamTokenizer.wordChars('#','#');
        streamTokenizer.wordChars('$','$');
        streamTokenizer.wordChars('^','^');
        streamTokenizer.wordChars('\\','\\');

        try {
            // Tokens alternate between name and value, tracked by attributeWithoutValueFlag; for
            // example, a="x y" B=c gives {a="x y", B="c"}, or keys A and B when upper-casing is
            // on, with values left as they are.
            token: for(;;) {
                switch (streamTokenizer.nextToken()) {
                case StreamTokenizer.TT_EOF :
                    break token;

                case StreamTokenizer.TT_EOL :
                    continue;

                case StreamTokenizer.TT_NUMBER :
                    if (attributeWithoutValueFlag) {
                        properties.put (attributeName, String.valueOf (streamTokenizer.nval));
                        attributeWithoutValueFlag = false;
                        continue;
                    }
                    break token;

                // A word right after a name becomes its value; otherwise it becomes the next name,
                // replacing any name still waiting, so a name with no value is dropped.
                case StreamTokenizer.TT_WORD :
                    if (attributeWithoutValueFlag) {
                        properties.put (attributeName, streamTokenizer.sval);
                        attributeWithoutValueFlag = false;
                        continue;
                    }

                    if (toUpperCaseRequired) {
                        attributeName = streamTokenizer.sval.toUpperCase();
                    } else
                        attributeName = streamTokenizer.sval;

                    attributeWithoutValueFlag = true;
                    continue;

                // Quoted text may serve as a name or a value; the tokenizer removes the quotes and
                // turns backslash escapes back into characters, so the x\"y written by
                // concatStrings is read back as x"y.
                case '\"':
                    if (attributeWithoutValueFlag) {
                        // A repeated name overwrites the earlier value, so the last pair wins.
                        properties.put (attributeName, streamTokenizer.sval);
                        attributeWithoutValueFlag = false;
                        continue;
                    }

                    if (toUpperCaseRequired) {
                        attributeName = streamTokenizer.sval.toUpperCase();
                    } else
                        attributeName = streamTokenizer.sval;

                    attributeWithoutValueFlag = true;
                    continue;

                // An ordinary character such as '{' or '~' ends the parse; the pairs read before
                // it are still returned.
                default:
                    break token;
                }
            }
        } catch (IOException ioe) {
            // On a read error the message and stack trace are printed, and the pairs read before
            // the error are returned.
            System.err.println(ioe.getMessage());
            ioe.printStackTrace();
        }
        Locale.setDefault (currentLocale);
        return properties;

    }

    /**
     * @param parameters the name/value pairs to parse
     * @return java.util.Properties
     */
    public static Properties parseParams(String parameters) {
        return parseParams(new StringReader(parameters), false);
    }

    /**
     * @param values name=value pairs
     * @return java.util.Properties
     */

    public static Properties parseParamsUpper(String []values) {
        // Same as parseParams(String[]) except that keys are upper-cased; values keep their case.
        return parseParams(new StringReader(concatStrings(values)), true);
    }

    /**
     * @param parameters the name/value pairs to parse
     * @return java.util.Properties
     */
    public static Properties parseParamsUpper(Reader parameters) {
        return parseParams(parameters, true);
    }

    /**
     * @param parameters the name/value pairs to parse
     * @return java.util.Properties
     */
    public static Properties parseParamsUpper(String parameters) {
        return parseParams(new StringReader(parameters), true);
    }

    /**
     * Sets the java.rmi.server.hostname on the local system to be the value
     * of the local hosts IP address.  Only performs this operation if the
     * property java.rmi.server.hostname does not already exist on the system.
     *
     */
    public static void setLocalHostAddress() {
        final String RMI_SERVER_HOSTNAME = "java.rmi.server.hostname";
        Properties props = System.getProperties();
        String hostName = null;

        hostName = props.getProperty(RMI_SERVER_HOSTNAME);
        // An existing java.rmi.server.hostname value, even an empty one, is left alone.
        if (hostName == null) {
            // try setting it to the local host address
            try {
                // getLocalHost can throw UnknownHostException, an IOException, in which case the
                // property stays unset.
                props.put(RMI_SERVER_HOSTNAME, InetAddress.getLocalHost().getHostAddress());
                System.setProperties(props);
            } catch (IOException ex) { /* Leave the property unset. */
            }
        }
    }
}
