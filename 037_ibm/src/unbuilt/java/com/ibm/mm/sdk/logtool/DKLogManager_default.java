/*
 * Writes leveled log messages to a file, stderr or stdout; every instance shares one priority and
 * one output target through static fields. The first constructor call runs configure, which reads
 * cmblogconfig.properties from the class path to set the priority, the output target, the log file
 * name and the size limit, and then reports the startup status. Each public level method checks
 * the shared priority, builds a line and hands it to _output, which dispatches on the output
 * setting. File writes go through _output_file under the shared lock; it counts the characters
 * written and calls _output_file_rollover once PDKLogUtil reports the limit passed. A failure to
 * open or write the file switches output to stderr.
 */
package com.ibm.mm.sdk.logtool;

import java.io.PrintWriter;

public class DKLogManager_default extends dkLogAbstract implements java.io.Serializable
{
    // the log destinations
    private static boolean is_configured = false;
    public static final short DK_CM_LOG_FILE = 1;   // log to file
    public static final short DK_CM_LOG_STDERR = 2; // log to stderr
    public static final short DK_CM_LOG_STDCON = 3; // log to STDOUT

    /**
     * Passed to PDKLogUtil.setMaxLogFileSize when the config has no DKLogOutputFileSize key or its
     * value is not a number.
     */
    public static final long DEFAULT_LOGFILE_SIZE = 5;

    // initial value of logging priority
    private static DKLogPriority_default _priority = DKLogPriority_default.ERROR;

    /**
     * Static, so a name read by configure applies to every instance. It is used relative to the
     * working directory when the config gives none.
     */
    private static String _log_filename = "dklog.log";  // the log file
    /**
     * Seeded from the existing file's size in configure, so a log reopened in append mode counts
     * its old contents toward the rollover limit.
     */
    private static long _log_filesize = 0; // current size of log file
    /**
     * Only setOutputSetting changes this after class load, and it accepts only 1 to 3, so _output
     * always finds a matching case.
     */
    private static short _current_setting = DK_CM_LOG_FILE;
    /**
     * Opened lazily in append mode and shared by all instances; it is replaced during rollover,
     * and access goes through the lock.
     */
    private static java.io.FileOutputStream _fout = null; // pointer to the log file

    // working strings
    private static String _ls;

    // used to prevent multiple threads writing to FileOutputStream class
    // at the same time
    static Object lock = new Object();

    // message id limiting
    private static final short MAX_MSG_ID = 8000; // absolute max number of msg Id's
    private static final short MAX_MSG_COUNT = 3;
    private static short msgid_count[] = new short[MAX_MSG_ID]; // keeps track of counts for message id's

    // timestamp formatter
    private static java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("[MM/dd/yyyy kk:mm:ss.SSS z] ");

    /**
     * Runs once at class load and caches the platform line separator in _ls. Every message ends
     * with _ls, and rollover and error parsing depend on it.
     */
    static
    {
        // initialize msgid counter to 0
        for (int i = 0 ; i < MAX_MSG_ID ; i++)
        {
            msgid_count[i] = 0;
        }

        // get line separator
        _ls = System.getProperty("line.separator");
    }

    /**
     * SimpleDateFormat keeps mutable state, and sdf is one static instance shared by all loggers.
     * Locking sdf itself serializes callers across instances, which the instance-level
     * synchronized modifier alone would not do.
     */
    private synchronized String getTimeStamp()
    {
        synchronized (sdf)
        {
            return sdf.format(new java.util.Date());
        }
    }

    // number of hex digits for formatting thread id's
    private static final int hexplaces = 6;

    protected String name;

    /**
     * Only the first instance reads the config; later instances see is_configured true and reuse
     * the static settings already loaded.
     */
    public DKLogManager_default(String name)
    {
        this.name = name;
        // The class monitor is needed because is_configured is static while configure is
        // synchronized only on the instance, so two loggers built at once on different threads
        // could otherwise both configure.
        synchronized (DKLogManager_default.class)
        {
            if (!is_configured)
                configure();
        }
    }

    /**
     * Loads settings into the static fields. Each failure is recorded with
     * PDKLogUtil.recordStartupStatus and the code falls back rather than throwing, so construction
     * never fails on bad config.
     */
    private synchronized void configure()
    {
        java.util.ResourceBundle bundle;
        try
        {
            final String fileName = "cmblogconfig.properties";
            // A null result means the file is not on the class path. Throwing here jumps to the
            // catch, which keeps every default (ERROR priority, file output to dklog.log).
            String classPathDir = PDKLogUtil.searchClassPathForFile(fileName);
            if (classPathDir == null)
                throw new Exception();
            java.io.FileInputStream is = new java.io.FileInputStream(classPathDir + fileName);
            try
            {
                bundle = new java.util.PropertyResourceBundle(is);
            }
            finally
            {
                is.close();
            }
        } // try
        catch (Exception e)
        {
            // Marking configured here stops later constructors from retrying a config that is
            // absent. The status report then goes out through _output using the default file
            // setting.
            PDKLogUtil.recordStartupStatus(1);
            is_configured = true;
            _output(PDKLogUtil.reportStartupStatus());
            return;
        }

        try
        {
            // getString throws MissingResourceException when the key is absent. The outer catch
            // swallows it and skips all later settings, so the default priority and output stay.
            String value = bundle.getString("DKLogPriority");
            // Case-insensitive match against each level's toString. A value that matches none
            // leaves _priority as it was, so "info" gives INFO and "verbose" keeps ERROR.
            if (value.compareToIgnoreCase(DKLogPriority_default.DISABLE.toString()) == 0)
                _priority = DKLogPriority_default.DISABLE;
            else if (value.compareToIgnoreCase(DKLogPriority_default.FATAL.toString()) == 0)
                _priority = DKLogPriority_default.FATAL;
            else if (value.compareToIgnoreCase(DKLogPriority_default.ERROR.toString()) == 0)
                _priority = DKLogPriority_default.ERROR;
            else if (value.compareToIgnoreCase(DKLogPriority_default.PERF.toString()) == 0)
                _priority = DKLogPriority_default.PERF;
            else if (value.compareToIgnoreCase(DKLogPriority_default.INFO.toString()) == 0)
                _priority = DKLogPriority_default.INFO;
            else if (value.compareToIgnoreCase(DKLogPriority_default.TRACE_NATIVE_API.toString()) == 0)
                _priority = DKLogPriority_default.TRACE_NATIVE_API;
            else if (value.compareToIgnoreCase(DKLogPriority_default.TRACE_ENTRY_EXIT.toString()) == 0)
                _priority = DKLogPriority_default.TRACE_ENTRY_EXIT;
            else if (value.compareToIgnoreCase(DKLogPriority_default.TRACE.toString()) == 0)
                _priority = DKLogPriority_default.TRACE;
            else if (value.compareToIgnoreCase(DKLogPriority_default.DEBUG.toString()) == 0)
                _priority = DKLogPriority_default.DEBUG;

            try
            {
                // Only the exact word OFF, in any case, turns the message-id limit off. A missing
                // key or any other value leaves the limit as it is.
                String doLimitString = bundle.getString("MAX_EXCEPTION_COUNT");
                if (doLimitString.equalsIgnoreCase("OFF"))
                    PDKLogUtil.setMaxDKMessageIdCountOnOff(false);
            } catch (Exception e) {}

            // check startup configuration, see what mode the user wants
            try
            {
                String outputSetting = bundle.getString("DKLogOutputSetting");
                // A non-numeric value throws NumberFormatException and a missing key throws
                // MissingResourceException; both record status 4. A number outside 1 to 3 is
                // silently ignored by setOutputSetting.
                this.setOutputSetting(new Short(outputSetting).shortValue());
            } catch (Exception e) {
                PDKLogUtil.recordStartupStatus(4);
            }

            // The file is opened only for file output with logging not DISABLE. Otherwise _fout
            // stays null until _output_file first needs it.
            if (this.getOutputSetting() == DK_CM_LOG_FILE &&
                this.isEnabled_logging())
            {
                // get log file name
                String tmp_name;
                // A missing DKLogOutputFileName key throws to the outer catch, so the file open
                // and size setup below are skipped and dklog.log stays the name.
                if ((tmp_name = bundle.getString("DKLogOutputFileName")) != null)
                    _log_filename = tmp_name;

                // get log file size, if it exists
                try
                {
                    // Append mode keeps earlier runs' entries; the existing length is picked up
                    // below.
                    if (_fout == null)
                        _fout = new java.io.FileOutputStream(_log_filename, true);

                    // try to get size from resource file
                    try
                    {
                        if ((tmp_name = bundle.getString("DKLogOutputFileSize")) != null)
                        {
                            try
                            {
                                // For example, "2048" sets the limit to 2048, while "abc" falls to
                                // the catch and sets DEFAULT_LOGFILE_SIZE.
                                PDKLogUtil.setMaxLogFileSize(Long.valueOf(tmp_name));
                            } catch (NumberFormatException e) {

                                // value of "DKLogOutputFileSize" is not a number
                                // set manually
                                PDKLogUtil.setMaxLogFileSize(DEFAULT_LOGFILE_SIZE);
                            } // catch
                        } // if
                    } // try
                    catch (java.util.MissingResourceException e) {

                        // resource file doesn't have the key "DKLogOutputFileSize"
                        // set manually
                        PDKLogUtil.setMaxLogFileSize(DEFAULT_LOGFILE_SIZE);
                    } // catch

                    // this should be last before the catch
                    // that way if the above try/catches fail,
                    // the file size can still be recorded
                    _log_filesize = PDKLogUtil.getFilSize(_log_filename);
                    // Starts the running count at the file's current size, so a file already near
                    // the limit rolls over after only a few writes.
                    PDKLogUtil.resetLogFileSize(_log_filesize);

                } // try
                catch (Exception e) {
                    // Any failure to open the file or read its size records status 8 and sends all
                    // later output to stderr.
                    PDKLogUtil.recordStartupStatus(8);
                    setOutputSetting(DKLogManager_default.DK_CM_LOG_STDERR);
                }
            } // if log-to-file
        } // try
        catch (Exception e) { }

        // Set here too because the earlier path that returns from the catch above does not reach
        // this line.
        is_configured = true;
        if (isEnabled_logging())
            _output("[ INFO]" + _ls + PDKLogUtil.reportStartupStatus() + _ls + _ls);
    }

    public String getName()
    {
        return name;
    }

    /**
     * Emitted when the configured priority is ERROR or more verbose (int 40000 or lower). The
     * prefix comes from PDKLogUtil.setErrorEventId with the "[ERR]: " tag.
     */
    public void error(String msg)
    {
        // check the priority
        if (_priority.getPriorityInt() <= DKLogPriority_default.ERROR_INT)
        {
            StringBuffer sb = new StringBuffer();
            PDKLogUtil.setErrorEventId(sb, null, this.getName(), "[ERR]: ");
            _output(PDKLogUtil.prefixErrorEventMessageString(sb.toString(), msg) + _ls);
        }
    }

    /**
     * Logs the exception's printed stack trace with an event prefix, but only while its errorId is
     * under PDKLogUtil's repeat limit.
     */
    public void error(DKLogException e)
    {
        int hierarchy_depth = 0;

        // check the priority
        if (_priority.getPriorityInt() <= DKLogPriority_default.ERROR_INT)
        {
            // check to see if we've logged this Id too many times already
            PDKLogUtil.countDKMessageId(e.errorId);
            // The id is counted before the check, so this occurrence already counts toward the
            // limit it is tested against.
            if (!PDKLogUtil.is_overMaxDKMessageIdCount(e.errorId))
            {
                java.io.StringWriter ews = new java.io.StringWriter();
                PrintWriter ewr = new PrintWriter(ews);
                StringBuffer sb = new StringBuffer();
                e.printStackTrace(ewr);
                String stackTrace = ews.getBuffer().toString();
                String header = null, message = null;

                try
                {
                    // With the usual Throwable format "ClassName: message", header is the class
                    // name and the +2 skips the colon and the space. A first line with no colon
                    // gives -1, so substring throws and the whole trace is logged with no
                    // header.
                    int colon = stackTrace.indexOf(":");
                    // Locates the end of the first trace line so that a colon found only in later
                    // lines is ignored.
                    int eol = stackTrace.indexOf(_ls);
                    // A colon past the first line belongs to a frame or a cause, not the header.
                    // Forcing -1 makes substring throw, so the catch logs the full trace.
                    if (eol >= 0 && colon > eol)
                        colon = -1;
                    header = stackTrace.substring(0, colon);
                    PDKLogUtil.setErrorEventId(sb, header, this.getName(), "[EXC]: ");
                    String prefix = sb.toString();
                    // For "java.io.IOException: disk full" followed by frames, header is
                    // "java.io.IOException" and message starts at "disk full".
                    message = stackTrace.substring(colon + 2);
                    _output(PDKLogUtil.prefixErrorEventMessageString(prefix, message) + _ls);
                } // try
                catch (IndexOutOfBoundsException ex) {
                    PDKLogUtil.setErrorEventId(sb, null, this.getName(), "[EXC]: ");
                    _output(PDKLogUtil.prefixErrorEventMessageString(sb.toString(), stackTrace)  + _ls);
                } // catch
                ews.getBuffer().setLength(0);
            } // if
        } // if
    } // method


    /**
     * Moves the current log to <name>.sav, replacing any older backup, and reopens a fresh file at
     * the original name. Callers hold the lock, since _output_file runs only inside it.
     */
    private void _output_file_rollover()
    {
        String backup_filename = _log_filename + ".sav";
        int fout_z = 0;

        // attempt to delete backup file, if it
        // already exists
        try {
            // If the delete check throws, rollover is abandoned and writing continues to the
            // still-open, oversized file.
            java.io.File f = new java.io.File(backup_filename);
            if (f.exists())
                f.delete();
        } catch (Exception e) { return; }

        int attempt;
        int max_attempts;
        try {
            // close the current logfile
            _fout.close();

            // rename the existing file to backup
            (new java.io.File(_log_filename)).renameTo(new java.io.File(backup_filename));

            // The counter starts at 0 and is pre-incremented, so the loop below makes at most 9
            // open attempts (attempt 1 to 9).
            attempt = 0;
            max_attempts = 10;
        } catch (Exception e) {
            // attempt to just reopen it
            try {
                try {
                    // If close or rename failed, the current stream is reused when its descriptor
                    // is still valid; otherwise the file is reopened in append mode, and if that
                    // also fails output moves to stderr.
                    if (_fout.getFD().valid() == false)
                        _fout = new java.io.FileOutputStream(_log_filename, true);
                } catch (Exception e1) {
                    _fout = new java.io.FileOutputStream(_log_filename, true);
                }
            } catch (Exception e1) {
                // just can't log for some reason, switch over to stderr
                setOutputSetting(DK_CM_LOG_STDERR);
            } // catch
            return;
        }

        // attempt to open the logfile
        while (++attempt < max_attempts)
        {
            try {
                _fout = new java.io.FileOutputStream(_log_filename, true);
                if (_fout.getFD().valid())
                    attempt = max_attempts;
            } catch (Exception e) { }
        }

        // the counter only passes max_attempts when the logfile was reopened
        if (attempt > max_attempts)
            PDKLogUtil.resetLogFileSize(0);
        else
            setOutputSetting(DK_CM_LOG_STDERR);
    }

    /**
     * Must run under lock, as _output arranges, because it reads and may replace the shared _fout
     * and may trigger rollover.
     */
    private void _output_file(String str)
    {
        // open file if needed
        try
        {
            if (_fout == null)
                    _fout = new java.io.FileOutputStream(_log_filename, true);
        } // try
        catch (Exception e) {
            // Once the setting is switched, calling _output again writes this same message to
            // stderr, so it is not lost.
            setOutputSetting(DK_CM_LOG_STDERR);
            _output(str);
            return;
        } // catch

        // log to file
        try {
            // Encodes with the platform default charset.
            _fout.write(str.getBytes());
        } catch (Exception e) {
            // just can't log for some reason
            // switch to stderr, and log error
            System.err.println("[ NOTE] The logger fails to log to the file " + _log_filename + ".");
            System.err.println("[ NOTE] All logging messages will be redirected to System.err.");
            System.err.println("[ NOTE] Error message [" + str + "] was not logged.");

            setOutputSetting(DK_CM_LOG_STDERR);
            return;
        } // catch

        // Adds the character count of the string, not its encoded byte count.
        PDKLogUtil.incLogFileSize(str.length());
        if (PDKLogUtil.is_overMaxLogFileSize())
            _output_file_rollover();
    }

    /**
     * Only the file case takes the lock, because it shares _fout and the size counter. The stderr
     * and stdout cases rely on the stream's own printing.
     */
    private void _output(String str)
    {
        switch (_current_setting)
        {
            case DK_CM_LOG_FILE:

                // syncronize to prevent multiple writes from clobbering
                // each other
                synchronized (lock)
                {
                    _output_file(str);
                } // synch
                break;

            case DK_CM_LOG_STDERR:
                // println adds a second line break after the _ls already at the end of most
                // messages.
                System.err.println(str);
                break;

            case DK_CM_LOG_STDCON:
                System.out.println(str);
                break;
        } // switch
    }

    /**
     * Every level method below builds the same shape: timestamp, the current thread's hash code as
     * hex right-justified to hexplaces digits, a one-letter level tag, the text, then _ls.
     */
    public void fatal(String msg)
    {
        if (_priority.getPriorityInt() <= DKLogPriority_default.FATAL_INT)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(getTimeStamp()).
               append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces)).
               append(" F: ").append(msg).append(_ls);
            _output(sb.toString());
            sb.setLength(0);
        }
    }

    /**
     * Uses the exception's toString, so unlike error(DKLogException) no stack trace and no repeat
     * limit apply.
     */
    public void fatal(DKLogException e)
    {
        if (_priority.getPriorityInt() <= DKLogPriority_default.FATAL_INT)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(getTimeStamp()).
               append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces)).
               append(" F: ").append(e.toString()).append(_ls);
            _output(sb.toString());
            sb.setLength(0);
        }
    }

    /**
     * Tag P; emitted when the priority int is 30000 or lower.
     */
    public void perf(String msg)
    {
        if (_priority.getPriorityInt() <= DKLogPriority_default.PERF_INT)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(getTimeStamp()).
               append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces)).
               append(" P: ").append(msg).append(_ls);
            _output(sb.toString());
            sb.setLength(0);
        }
    }

    /**
     * Tag I; emitted at INFO (20000) or more verbose.
     */
    public void info(String msg)
    {
        if (_priority.getPriorityInt() <= DKLogPriority_default.INFO_INT)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(getTimeStamp()).
               append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces)).
               append(" I: ").append(msg).append(_ls);
            _output(sb.toString());
            sb.setLength(0);
        }
    }

    public void info(DKLogException e)
    {
        if (_priority.getPriorityInt() <= DKLogPriority_default.INFO_INT)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(getTimeStamp()).
               append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces)).
               append(" I: ").append(e.toString()).append(_ls);
            _output(sb.toString());
            sb.setLength(0);
        }
    }

    /**
     * Tag T; emitted at TRACE (15000) or DEBUG.
     */
    public void trace(String msg)
    {
        if (_priority.getPriorityInt() <= DKLogPriority_default.TRACE_INT)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(getTimeStamp()).
               append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces)).
               append(" T: ").append(msg).append(_ls);
            _output(sb.toString());
            sb.setLength(0);
        }
    }

    public void trace(DKLogException e)
    {
        if (_priority.getPriorityInt() <= DKLogPriority_default.TRACE_INT)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(getTimeStamp()).
               append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces)).
               append(" T: ").append(e.toString()).append(_ls);
            _output(sb.toString());
            sb.setLength(0);
        }
    }

    /**
     * Tag N; emitted at 18000 or lower, so TRACE_NATIVE_API, TRACE_ENTRY_EXIT, TRACE and DEBUG all
     * include it.
     */
    public void trace_native_api(String msg)
    {
        if (_priority.getPriorityInt() <= DKLogPriority_default.TRACE_NATIVE_API_INT)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(getTimeStamp()).
               append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces)).
               append(" N: ").append(msg).append(_ls);
            _output(sb.toString());
            sb.setLength(0);
        }
    }

    public void trace_native_api(DKLogException e)
    {
        if (_priority.getPriorityInt() <= DKLogPriority_default.TRACE_NATIVE_API_INT)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(getTimeStamp()).
               append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces)).
               append(" N: ").append(e.toString()).append(_ls);
            _output(sb.toString());
            sb.setLength(0);
        }
    }

    /**
     * Tag X; emitted at 17000 or lower.
     */
    public void trace_entry_exit(String msg)
    {
        if (_priority.getPriorityInt() <= DKLogPriority_default.TRACE_ENTRY_EXIT_INT)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(getTimeStamp()).
               append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces)).
               append(" X: ").append(msg).append(_ls);
            _output(sb.toString());
            sb.setLength(0);
        }
    }

    public void trace_entry_exit(DKLogException e)
    {
        if (_priority.getPriorityInt() <= DKLogPriority_default.TRACE_ENTRY_EXIT_INT)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(getTimeStamp()).
               append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces)).
               append(" X: ").append(e).append(_ls);
            _output(sb.toString());
            sb.setLength(0);
        }
    }

    /**
     * Tag D; emitted only at DEBUG (10000), the most verbose level.
     */
    public void debug(String msg)
    {
        if (_priority.getPriorityInt() <= DKLogPriority_default.DEBUG_INT)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(getTimeStamp()).
               append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces)).
               append(" D: ").append(msg).append(_ls);
            _output(sb.toString());
            sb.setLength(0);
        }
    }

    public void debug(DKLogException e)
    {
        if (_priority.getPriorityInt() <= DKLogPriority_default.DEBUG_INT)
        {
            StringBuffer sb = new StringBuffer();
            sb.append(getTimeStamp()).
               append(PDKLogUtil.rightjustifyHex(Thread.currentThread().hashCode(), hexplaces)).
               append(" D: ").append(e.toString()).append(_ls);
            _output(sb.toString());
            sb.setLength(0);
        }
    }

    /**
     * Values outside 1 to 3 are ignored without error, so 0 or 4 leaves the current target
     * unchanged.
     */
    public void setOutputSetting(short setting)
    {
        if (setting <= DKLogManager_default.DK_CM_LOG_STDCON &&
            setting > 0)
        {
            synchronized (lock)
            {
                _current_setting = setting;
            }
        }
    }

    public short getOutputSetting()
    {
        synchronized (lock)
        {
            return _current_setting;
        }
    }

    /**
     * Each level is enabled when the configured priority int is at or below that level's int. For
     * example, INFO (20000) enables info, perf, error and fatal but not trace (15000), and only
     * DISABLE (90000) turns all logging off.
     */
    public boolean isEnabled_logging()   {   return _priority.getPriorityInt() < DKLogPriority_default.DISABLE_INT; }
    public boolean isEnabled_fatal() { return _priority.getPriorityInt() <= DKLogPriority_default.FATAL_INT; }
    public boolean isEnabled_error() { return _priority.getPriorityInt() <= DKLogPriority_default.ERROR_INT; }
    public boolean isEnabled_perf()         {   return _priority.getPriorityInt() <= DKLogPriority_default.PERF_INT; }
    public boolean isEnabled_info() { return _priority.getPriorityInt() <= DKLogPriority_default.INFO_INT; }
    public boolean isEnabled_trace_native_api() { return _priority.getPriorityInt() <= DKLogPriority_default.TRACE_NATIVE_API_INT; }
    public boolean isEnabled_trace_entry_exit() { return _priority.getPriorityInt() <= DKLogPriority_default.TRACE_ENTRY_EXIT_INT; }
    public boolean isEnabled_trace() { return _priority.getPriorityInt() <= DKLogPriority_default.TRACE_INT; }
    public boolean isEnabled_debug() { return _priority.getPriorityInt() <= DKLogPriority_default.DEBUG_INT; }
}
