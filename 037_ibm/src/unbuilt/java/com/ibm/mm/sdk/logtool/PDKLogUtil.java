/*
 * Static helpers for the logging code. They format messages with state and return codes, expand %n
 * inserts into message templates, and build multi-line error event records with time, host, user,
 * thread and caller location. They also cap repeated message ids, track the log size against a
 * limit, find a file on the class path, and collect startup warnings as bit flags for a report.
 * All state sits in static fields, and every method that touches the shared buffers, counters or
 * flags is static synchronized, so those calls run one at a time on the class lock.
 * formatErrorMessageString passes its result through useMessageInserts, and setErrorEventId uses
 * rightjustifyHex for the thread hash.
 */
package com.ibm.mm.sdk.logtool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PDKLogUtil {

    /**
     * Bit set of startup problems; the LOG_ERR_FLAG_* values are distinct powers of two (1, 2, 4,
     * 8), so any mix can be held at once and tested separately.
     */
    private static int LOG_ERR_FLAG = 0;

    protected static final int    LOG_ERR_FLAG_CONFIGFILEREAD = 1;

    protected static final int    LOG_ERR_FLAG_FACTORY = 2;

    protected static final int    LOG_ERR_FLAG_OUTPUTSETTING = 4;

    protected static final int    LOG_ERR_FLAG_FILESYSTEM = 8;

    protected static final String DKLogManagerFactoryConfigFile =
        "cmblogconfig.properties";

    /**
     * Each warning text pairs with the flag of the same suffix; reportStartupStatus prints it when
     * that bit is set.
     */
    protected static final String LOG_ERR_STR_CONFIGFILEREAD =
        "[ WARN] "
            + DKLogManagerFactoryConfigFile
            + " (the log configuration file) can not be found in the classpath or an error was encountered while it was being read.";

    protected static final String LOG_ERR_STR_FACTORY =
        "[ WARN] The log manager factory specified in the log configuration file is invalid.";

    protected static final String LOG_ERR_STR_OUTPUTSETTING =
        "[ WARN] The log output setting in the log configuration file is invalid.";

    protected static final String LOG_ERR_STR_FILESYSTEM =
        "[ WARN] Error occurs while accessing the log output file.";

    /**
     * Line separator of the running platform, used for every line break these helpers produce.
     */
    private static String         _ls = System.getProperty("line.separator");

    // format RC

    public static String format_msg_errorCode(String msg, int errorcode) {

        StringBuffer sb = new StringBuffer();
        // For msg "Open failed" and errorcode -1 this gives "Open failed (SERVER RC) : -1".
        sb.append(msg).append(" (SERVER RC) : ").append(errorcode);

        return sb.toString();
    }

    // format STATE and RC

    public static String format_msg_state_errorCode(String msg, String state,
        int errorcode) {

        StringBuffer sb = new StringBuffer(msg);
        // With state "08001" this appends " (STATE) : 08001"; with an empty state nothing is
        // added, since the empty state follows an empty label. A null state throws here.
        sb.append((state.length() == 0) ? "" : " (STATE) : ").append(state);
        // The return code is shown only when no state was given and the code is nonzero, so
        // ("Failed", "", 42) gives "Failed, (SERVER RC) : 42" and ("Failed", "", 0) gives just
        // "Failed".
        if ((state).length() == 0 && errorcode != (int) 0) {
            sb.append(", (SERVER RC) : ").append(errorcode);
        }

        return sb.toString();
    }

    public static String format_msg_state(String msg, String sqlstate) {

        StringBuffer sb = new StringBuffer();
        sb.append(msg).append(" (STATE) : ").append(sqlstate);

        return sb.toString();
    }

    /**
     * Minimum number of hex digits for the thread hash in the [THD] line.
     */
    private static final int      hexplaces      = 6;

    /**
     * States of the parser in useMessageInserts: plain text, reading insert digits, just after
     * '%', just after one '#', and end of message after "##".
     */
    private static final int      STATE_LITERAL  = 0;

    private static final int      STATE_EXTRACT  = 1;

    private static final int      STATE_EXAMINE  = 2;

    private static final int      STATE_SKIPCHK  = 3;

    private static final int      STATE_SKIPEND  = 4;

    /**
     * When false, is_overMaxDKMessageIdCount answers false for every id, but countDKMessageId
     * keeps counting.
     */
    private static boolean        isMaxException = true;

    private static final short    MAX_MSG_ID     = 10000;

    private static final short    MAX_MSG_COUNT  = 5;

    /**
     * Per-id counters indexed directly by message id; only ids 1 to 9999 are counted.
     */
    private static short[]        msgid_count    = new short[MAX_MSG_ID];

    static {
        for (int i = 0; i < MAX_MSG_ID; i++)
            msgid_count[i] = 0;

    }

    public synchronized static void countDKMessageId(short id) {

        if (id > 0 && id < MAX_MSG_ID) {
            // The count stops rising once it exceeds MAX_MSG_COUNT, so it saturates at 6 and
            // cannot overflow the short.
            msgid_count[id] = (msgid_count[id] > MAX_MSG_COUNT) ? msgid_count[id]
                : (short) (msgid_count[id] + 1);
        }

    }

    public synchronized static boolean is_overMaxDKMessageIdCount(short id) {

        // True from the sixth count of an id onward (count 6 > 5), while the check is switched on;
        // ids out of range are never reported.
        return (id > 0 && id < MAX_MSG_ID) ? ((isMaxException) ? msgid_count[id] > MAX_MSG_COUNT
            : false)
            : false;
    }

    /**
     * Shared scratch stream, print stream and buffer for format_msg_exception and rightjustifyHex;
     * both methods must stay synchronized because these objects are reused across calls.
     */
    private static ByteArrayOutputStream bs    = new ByteArrayOutputStream();

    private static PrintStream           ps    = new PrintStream(bs, true);

    private static StringBuffer          sb    = new StringBuffer();

    /**
     * Default limit of 5 MB (5 * 1024 * 1024 bytes).
     */
    private static long                   max_file_size = 5242880;

    /**
     * Bytes counted so far through incLogFileSize and resetLogFileSize; it is not read from the
     * file itself.
     */
    private static long                   file_size     = 0;

    public synchronized static void setMaxDKMessageIdCountOnOff(
        boolean isMaxException) {

        PDKLogUtil.isMaxException = isMaxException;
    }

    public synchronized static String format_msg_exception(Throwable e) {

        e.printStackTrace(ps);
        String s = new String(bs.toByteArray());
        // Resetting after copying leaves the shared stream empty, so the next trace does not
        // include this one.
        bs.reset();
        return s;
    }

    public synchronized static String rightjustifyHex(int value, int digits) {

        // Clears what the previous call left in the shared buffer.
        sb.setLength(0);

        sb.append(Integer.toHexString(value));
        // Pads on the left only: 255 with 6 digits gives "0000ff", while -1 gives "ffffffff" and
        // is not cut down to fit.
        while (sb.length() < digits)
            sb.insert(0, '0');

        return sb.toString();
    }

    /**
     * Expands a template: "%n" becomes insert n of verbatim, "##" ends the message, and inserts
     * above the highest one used are appended at the end. For "Error %1 in %0##rest" with inserts
     * A, B, the result is "Error B in A".
     */
    public synchronized static String useMessageInserts(String msg,
        DKLogMessageInserts verbatim) {

        StringBuffer out = new StringBuffer();
        StringBuffer num = new StringBuffer();

        char ch = ' ';

        int state = STATE_LITERAL;
        int index = 0;

        // Highest insert index referenced in the template, used to decide which inserts go in the
        // trailing list.
        int i = 0;

        // A null template gives the text "null", and the inserts are ignored.
        if (msg == null)
            return ("null");

        // %<n> is replaced by insert n, "##" ends the message
        while (index <= msg.length() && state != STATE_SKIPEND) {
            if (index < msg.length()) {
                ch = msg.charAt(index++);
            } else {
                // One extra pass with a space lets a trailing "%1" at the very end still be
                // expanded; the space this may add is removed by the final trim.
                ch = ' ';
                index++;
            }

            switch (state) {

                case STATE_LITERAL: {
                    if (ch == '%') {
                        state = STATE_EXAMINE;
                        continue;
                    }

                    // A single '#' is held back until the next character shows whether it starts
                    // "##".
                    if (ch == '#') {
                        state = STATE_SKIPCHK;
                        continue;
                    }

                    out.append(ch);
                    break;
                }

                case STATE_SKIPCHK: {
                    if (ch == '#') {
                        state = STATE_SKIPEND;
                        break;
                    }

                    // "#%1" yields a literal '#' followed by insert 1.
                    if (ch == '%') {
                        out.append('#');
                        state = STATE_EXTRACT;
                        break;
                    }

                    // A lone '#' is kept together with the character after it.
                    out.append("#").append(ch);
                    state = STATE_LITERAL;
                    break;
                }

                case STATE_EXAMINE: {
                    if (ch >= '0' && ch <= '9') {
                        state = STATE_EXTRACT;
                        num.append(ch);
                        break;
                    }

                    // A '%' not followed by a digit is dropped, and the next character is kept as
                    // text, so "%x" gives "x".
                    state = STATE_LITERAL;
                    out.append(ch);
                    break;
                }

                case STATE_EXTRACT: {

                    if (ch >= '0' && ch <= '9') {
                        state = STATE_EXTRACT;
                        num.append(ch);
                        break;
                    }

                    if (ch == '%') {
                        state = STATE_EXAMINE;
                    } else if (ch == '#') {
                        state = STATE_SKIPCHK;
                    } else {
                        state = STATE_LITERAL;
                    }

                    try {

                        // Any number of digits is read, so "%12" selects insert 12; a value too
                        // large for an int throws and becomes a space.
                        int replaceMentIndex = new Integer(num.toString());
                        if (replaceMentIndex > i) {
                            i = replaceMentIndex;
                        }

                        // An index past the end of the inserts is shown as a single space rather
                        // than failing.
                        if (replaceMentIndex < verbatim.size()) {
                            out.append(verbatim.get(replaceMentIndex));
                        } else {
                            out.append(' ');
                        }

                    } catch (Exception e) {

                        out.append(' ');
                    }

                    // A terminating '#' is held back until the next character shows whether it
                    // starts "##". A terminating '%' starts the next insert, so "%1%2" gives
                    // insert 1, then insert 2.
                    if (state == STATE_LITERAL) {
                        out.append(ch);
                    }

                    // Clears the digits so the next insert starts fresh.
                    num.setLength(0);
                    break;
                }
            }
        }

        // Inserts after the highest one referenced are appended after this label; since i starts
        // at 0, insert 0 is never part of this trailer.
        if (i < verbatim.size() - 1) {
            out.append(" [ADDITONAL INFO]:");
        }

        while (i < verbatim.size() - 1) {
            out.append(" ").append(verbatim.get(++i));

        }

        // Trim removes leading and trailing spaces, including any added by the end-of-text pass or
        // by missing inserts.
        return out.toString().trim();
    }

    /**
     * Puts "Class:method" from a caller lookup on a fresh Throwable at the front of a new insert
     * list, so %0 in msg expands to that location.
     */
    protected synchronized static String formatErrorMessageString(String msg) {

        StringBuffer sb = new StringBuffer();
        DKLogMessageInserts additionalmsg = new DKLogMessageInserts();

        DKLogExceptionCallerLookup caller = new DKLogExceptionCallerLookup(
            new Throwable());
        sb.append(caller.getClassName()).append(':').append(caller.getMethod());
        additionalmsg.addFirst(sb.toString());
        sb.setLength(0);

        String res = msg;

        res = useMessageInserts(res, additionalmsg);
        return res;
    }

    /**
     * Same as the one-argument form, but the caller location is given to addFirst on the supplied
     * inserts, so the caller's own inserts move up by one.
     */
    protected synchronized static String formatErrorMessageString(String msg,
        DKLogMessageInserts additionalmsg) {

        StringBuffer sb = new StringBuffer();

        DKLogExceptionCallerLookup caller = new DKLogExceptionCallerLookup(
            new Throwable());
        sb.append(caller.getClassName()).append(':').append(caller.getMethod());
        additionalmsg.addFirst(sb.toString());
        sb.setLength(0);

        return useMessageInserts(msg, additionalmsg);
    }

    protected synchronized static String prefixErrorEventMessageString(
        String label, String msg) {

        StringBuffer sb = new StringBuffer();

        // Gives the label, a line break, "[MSG]: " with the message, and a final line break.
        sb.append(label).append(_ls).append("[MSG]: ").append(msg).append(_ls);

        return sb.toString();
    }

    /**
     * Appends a multi-line event record to res: label with timestamp, host name and address,
     * exception name and message, then the [USR], [THD], [THG] and [LOC] lines.
     */
    protected synchronized static void setErrorEventId(StringBuffer res,
        String exception, String msg, String label) {

        Date d = new Date();
        DateFormat dateFormat = new SimpleDateFormat(
            "MM/dd/yyyy 'at' kk:mm:ss.SSS z");
        InetAddress inetAddress;
        String hostName;
        String hostAddress;

        DKLogExceptionCallerLookup caller = new DKLogExceptionCallerLookup(
            new Throwable());

        res.append(_ls).append(label);
        res.append(dateFormat.format(d));
        res.append(" @ ");

        try {
            inetAddress = InetAddress.getLocalHost();
            hostName = inetAddress.getHostName();
            res.append(hostName);
            res.append(" (");
            hostAddress = inetAddress.getHostAddress();
            res.append(hostAddress);
            res.append(")");
        } catch (Exception e) {
            res.append("unknown_host");
        }

        res.append(";");

        // An explicit exception name wins; otherwise the name comes from the caller lookup.
        if (exception != null) {
            res.append(" " + exception);
        } else {
            res.append(" " + caller.getExceptionName());
        }

        res.append(" # ").append(msg);
        res.append(_ls);

        try {
            res.append("[USR]: ").append(System.getProperty("user.name"));
            res.append(" (").append(System.getProperty("user.home"))
                .append(") @ ");
            res.append(System.getProperty("user.dir")).append(_ls);
        } catch (Exception e) {
            res.append("[USR]: ? (?) @ ?").append(_ls);
        }

        res.append("[THD]: ").append(Thread.currentThread().getName());
        res.append(" ( ")
            .append(rightjustifyHex(Thread.currentThread().hashCode(),
                hexplaces)).append(" )").append(_ls);

        ThreadGroup tg = Thread.currentThread().getThreadGroup();

        res.append("[THG]: ").append(tg.getName()).append(" = { ");

        // The array is sized from activeCount, and the listing then walks it, including nested
        // groups because of the true argument.
        Thread[] threads = new Thread[tg.activeCount()];
        tg.enumerate(threads, true);

        try {
            for (int i = 0; i < threads.length; i++) {
                res.append(threads[i].getName());
                if (i + 1 < threads.length)
                    res.append(", ");
            }

            ThreadGroup[] groups = new ThreadGroup[tg.activeGroupCount()];
            tg.enumerate(groups, true);

            for (int i = 0; i < groups.length; i++) {
                res.append("{ ").append(groups[i].getName()).append(" }");
                if (i + 1 < groups.length)
                    res.append(", ");

            }
        } catch (NullPointerException e) {
            // ignore - this can happen because threads in thread group may
            // terminate themselves
        }

        res.append(" }").append(_ls);

        res.append("[LOC]: ");
        res.append(caller.getFQCN()).append(":").append(caller.getMethod());

    }

    /**
     * Reports the file length in bytes from the disk, or 0 if the call throws.
     */
    public static long getFilSize(String fileName) {
        File f;
        try {
            f = new File(fileName);
            return f.length();
        } catch (Exception e) {
            return 0;
        }
    }

    public synchronized static void setMaxLogFileSize(long megabytes) {
        // Converts megabytes to bytes; 5 gives 5242880, and 0 turns the size check off.
        max_file_size = megabytes * 1024 * 1024;
    }

    public synchronized static boolean is_overMaxLogFileSize() {
        // A limit of 0 means no limit; otherwise true only once the tracked size is strictly
        // larger than the limit.
        return (max_file_size == 0) ? false : file_size > max_file_size;
    }

    public synchronized static void incLogFileSize(int size) {
        file_size += (long) size;
    }

    public synchronized static void resetLogFileSize(long size) {
        file_size = size;
    }

    /**
     * Looks for fileName in each class path entry in order and returns the first entry that holds
     * it, with a file separator appended, or null.
     */
    protected static synchronized String searchClassPathForFile(String fileName) {

        String classPath = System.getProperty("java.class.path");
        String pathSep   = System.getProperty("path.separator");
        String fileSep   = System.getProperty("file.separator");

        boolean found = false;

        String tokenCPE = "";
        String tmpStr   = "";
        int    b_next   = 0;
        int    e_next   = 0;

        while(b_next < classPath.length() && !found && e_next >= 0) {
            // Each pass takes the entry up to the next path separator; when none is left, indexOf
            // gives -1 and the loop ends, leaving the last entry for the check below.
            e_next = classPath.indexOf(pathSep, b_next);
            if (e_next > 0) {
                tokenCPE = classPath.substring(b_next, e_next);
                tmpStr   = tokenCPE + fileSep + fileName;
                b_next   = e_next + 1;

                if (new File(tmpStr).exists()) found = true;
            }

            // A separator at position 0 (an empty first entry) is skipped.
            if (e_next == 0) {
                b_next = e_next + 1;
            }
        }

        if (found) {
            return tokenCPE + fileSep;
        } else {
            // Checks the entry after the last separator; for "lib/a.jar:conf" with the file in
            // conf this returns "conf/" on a system that uses '/' as file separator.
            if (b_next < classPath.length()) {
                tokenCPE = classPath.substring(b_next);
                tmpStr   = tokenCPE + fileSep + fileName;

                if (new File(tmpStr).exists()) {
                    tokenCPE = tokenCPE + fileSep;
                    found = true;
                }
                if (found) return tokenCPE;
            }
        }

        return null;
    }

    protected synchronized static void recordStartupStatus(int status) {
        // Flags accumulate by OR; reportStartupStatus reads them but does not clear them.
        LOG_ERR_FLAG |= status;
    }

    /**
     * Builds the banner written when logging starts: time, OS, JVM, paths, then one warning line
     * for each startup flag that is set.
     */
    protected synchronized static String reportStartupStatus() {
        StringBuffer sb = new StringBuffer();
        DateFormat dFormat = new SimpleDateFormat(
                "MM/dd/yyyy 'at' kk:mm:ss.SSS z");

        sb.append(">>>>> Java connector logging started ")
           .append(dFormat.format(new Date())).append(_ls).append(_ls);

        try {
            sb.append("OS version        : ")
               .append(System.getProperty("os.name")).append(" ")
               .append(System.getProperty("os.version")).append(_ls);

            sb.append("java.vm           : ")
               .append(System.getProperty("java.vm.vendor")).append(", ");
            sb.append(System.getProperty("java.vm.name")).append(", version ")
               .append(System.getProperty("java.version")).append(_ls);

            sb.append("java.home         : ")
               .append(System.getProperty("java.home")).append(_ls);

            sb.append("java.ext.dir      : ")
               .append(System.getProperty("java.ext.dirs")).append(_ls);

            sb.append("java.classpath    : ")
               .append(System.getProperty("java.class.path")).append(_ls);

            sb.append("java.library.path : ")
               .append(System.getProperty("java.library.path"))
               .append(_ls).append(_ls);
        } catch (Exception e) {
            // ignore
        }

        // Each bit is tested on its own, so several warnings can appear together.
        if ((LOG_ERR_FLAG &  LOG_ERR_FLAG_CONFIGFILEREAD) != 0) {
            sb.append(LOG_ERR_STR_CONFIGFILEREAD).append(_ls);
        }

        if ((LOG_ERR_FLAG &  LOG_ERR_FLAG_FACTORY) != 0) {
            sb.append(LOG_ERR_STR_FACTORY).append(_ls);
        }

        if ((LOG_ERR_FLAG &  LOG_ERR_FLAG_OUTPUTSETTING) != 0) {
            sb.append(LOG_ERR_STR_OUTPUTSETTING).append(_ls);
        }

        if ((LOG_ERR_FLAG &  LOG_ERR_FLAG_FILESYSTEM) != 0) {
            sb.append(LOG_ERR_STR_FILESYSTEM).append(_ls);
        }

        sb.append(_ls).append(_ls);

        return sb.toString();
    }
    
}
