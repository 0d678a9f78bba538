/*
 * Writes timestamped, level-tagged log messages to a file, System.err or System.out, using
 * settings read from a cmblogconfig.properties file found on the class path. Creating the first
 * instance runs configure(), which loads the priority threshold, output mode, file name, size and
 * backup limits into static fields shared by every instance. Each level method drops a message
 * unless the configured priority integer is at or below that level's threshold, then passes the
 * formatted text to _output. _output picks the destination, and file writes roll the log into
 * numbered .sav backups once PDKLogUtil reports the size limit exceeded. A daemon watcher thread
 * polls the config file's access time and re-runs configure() when it changes, with shared state
 * guarded by the static lock.
 */
package com.ibm.mm.sdk.logtool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.TimeZone;

/**
 * Every setting and the open stream are static, so all instances share one threshold, one
 * destination and one file; only the name differs.
 */
public class DKLogManager_default extends dkLogAbstract
    implements Serializable
{
	/**
	 * Used through getName() as part of the event id in both error() methods.
	 */
	protected String name;

	/**
	 * Checked by the constructor; set true at the end of configure() even when loading fails, and
	 * set back to false by the watcher to force a reload.
	 */
	private static boolean is_configured = false;
	
	//////////////////////////////////////////////////////////////////////////////////////////////////
	//Log File Properties
	/**Defines the output mode when the logger is configured to log to a file.*/
    public static final short                           DK_CM_LOG_FILE         = 1;
    /**Defines the output mode when the logger is configured to log to the System error stream.*/
    public static final short                           DK_CM_LOG_STDERR       = 2;
    /**Defines the output mode when the logger is configured to log to the System console.*/
    public static final short                           DK_CM_LOG_STDCON       = 3;
    /**
     * Passed to PDKLogUtil.setMaxLogFileSize when DKLogOutputFileSize is absent or not a number.
     */
    public static final long    					  DEFAULT_LOGFILE_SIZE = 5;
    /**
     * Fallback for _max_save_count when DKLogOutputFileSave is non-numeric or not positive.
     */
    public static final int   					  DEFAULT_LOG_SAVE = 1;
    
    /**
     * 5 minutes
     */
    public static final long DEFAULT_CONFIG_WATCHER_DELAY = 5 * 60 * 1000;
    
    /**
     * Threshold that every level check compares against; it keeps its current value when
     * DKLogPriority holds an unknown name.
     */
    private static DKLogPriority_default                _priority             = DKLogPriority_default.ERROR;
    
    /**
     * Relative default path, replaced by DKLogOutputFileName or, when opening fails in
     * _output_file, by dklog.log in java.io.tmpdir.
     */
    private static String                              _log_filename         = "dklog.log";
    /**
     * Prefix that the config file name is appended to; null means no config file was found, so
     * configure() reports failure and the watcher exits.
     */
    private static String                              _config_filepath      = null;
    private static boolean                             _is_inited            = false;
    /**
     * Size of the existing log when configure() opens it, so the running size count includes
     * earlier content.
     */
    private static long                                _log_filesize         = 0;
    /**
     * Read by _output to choose the destination; only setOutputSetting changes it, and only to 1,
     * 2 or 3.
     */
    private static short                               _current_setting      = DK_CM_LOG_FILE;
    
    /**
     * Milliseconds between watcher polls; 0 means no watcher is started, or a running one stops
     * after its current pass.
     */
    private static long                                _watcher_delay        = DEFAULT_CONFIG_WATCHER_DELAY;
    
    private static int                                 _current_save_count   = DEFAULT_LOG_SAVE;
    /**
     * Number of backup files kept; for example 3 keeps .sav1 through .sav3, where .sav1 is the
     * newest.
     */
    private static int                                 _max_save_count       = DEFAULT_LOG_SAVE;
    /**
     * One append-mode stream shared by all instances; null means it is not open yet and
     * _output_file opens it on the next write.
     */
    private static FileOutputStream                    _fout                 = null;
    /**
     * Appended to every message; console modes use println, which adds another separator, so each
     * console message is followed by an empty line.
     */
    private static String                              _ls                   = System.getProperty("line.separator");
    //////////////////////////////////////////////////////////////////////////////////////////////////

    static Object lock = new Object();

    private static final short MAX_MSG_ID = 8000;

    private static final short MAX_MSG_COUNT = 3;
    private static short[]     msgid_count  = new short[MAX_MSG_ID];
    /**
     * Month/day/year with hour 1 to 24, milliseconds and zone, in brackets followed by a space;
     * init() switches its calendar to GMT.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("[MM/dd/yyyy kk:mm:ss.SSS z] ");
    /**
     * Width of the thread hash code column written by rightjustifyHex.
     */
    private static final int hexplaces = 6;
    /**
     * Config file access time seen at the last load; the watcher reloads only when it finds a
     * larger value.
     */
    private static long lastAccessTime = 0;
    /**
     * Created at most once, since configure() starts it only while this is null and nothing sets
     * it back.
     */
    private static configFileWatcher watcher = null;
    
    static {
        // Initialize our counting array.
        for (int i = 0; i < MAX_MSG_ID; i++)
        {
            msgid_count[i] = 0;
        }
    }

    /**
     * SimpleDateFormat is not thread-safe and sdf is static, so locking this instance alone would
     * not stop two instances formatting at once; the inner lock on sdf does.
     */
    private synchronized String getTimeStamp() {
        synchronized (sdf) {
            return sdf.format(new Date());
        }
    }

    /**
     * Configuration happens on construction only while is_configured is false; later instances
     * reuse the static settings.
     */
    public DKLogManager_default(String name) {
        this.name = name;
        if(!is_configured) configure();
    }

    /**
     * Guarded by _is_inited, so the GMT calendar and the class path search run once per class
     * load.
     */
    private void init() {
        if(!_is_inited){
        sdf.setCalendar(Calendar.getInstance(TimeZone.getTimeZone("GMT")));
        _config_filepath = com.ibm.mm.sdk.logtool.PDKLogUtil.searchClassPathForFile("cmblogconfig.properties");
        _is_inited = true;
        }
    }
    
    /**
     * Order matters: init() must find the path first, and reset() closes the current stream so the
     * file block below reopens it under a possibly new name. Each optional key has its own try, so
     * a bad value affects only that setting.
     */
    private synchronized void configure() {
        FileInputStream  fin         = null;
        PropertyResourceBundle bundle;
        synchronized (lock)
        {
            init();
            reset();
            try
            {
                if(_config_filepath!=null){
                	PDKLogUtil.prepareLogDirectory(_config_filepath+"cmblogconfig.properties");
                    fin = new FileInputStream(_config_filepath+"cmblogconfig.properties");
                    bundle = new PropertyResourceBundle(fin);
                    // Stored so the watcher can tell whether the file changed after this load.
                    lastAccessTime = com.ibm.mm.sdk.logtool.PDKLogUtil.getLastAccessTime(_config_filepath+"cmblogconfig.properties");
                }else throw new Exception();
            }
            catch (Exception ex)
            {
                // Reached when no path was found, the file cannot be opened or it fails to parse;
                // all previous settings stay in force.
                PDKLogUtil.recordStartupStatus(1);
                // Marking the class configured even on failure stops every later constructor from
                // retrying the load.
                is_configured = true;
                _output(PDKLogUtil.reportStartupStatus());
                return;
            }
            finally {
                try {
                    // PropertyResourceBundle reads the whole stream in its constructor, so closing
                    // here does not affect lookups on bundle.
                    if(fin!=null) fin.close();
                }
                catch (Exception e) {}
            }

            try
            {
                // A missing DKLogPriority key throws MissingResourceException straight to the
                // outer catch, skipping every later key, the file setup and the watcher start. The
                // comparisons ignore case, so "info" selects INFO.
                String pl = bundle.getString("DKLogPriority");
                if (pl.compareToIgnoreCase("DISABLE") == 0)
                    _priority = DKLogPriority_default.DISABLE;
                else if (pl.compareToIgnoreCase("FATAL") == 0)
                    _priority = DKLogPriority_default.FATAL;
                else if (pl.compareToIgnoreCase("ERROR") == 0)
                    _priority = DKLogPriority_default.ERROR;
                else if (pl.compareToIgnoreCase("PERF")  == 0)
                    _priority = DKLogPriority_default.PERF;
                else if (pl.compareToIgnoreCase("INFO") == 0)
                    _priority = DKLogPriority_default.INFO;
                else if (pl.compareToIgnoreCase("TRACE_NATIVE_API") == 0)
                    _priority = DKLogPriority_default.TRACE_NATIVE_API;
                else if (pl.compareToIgnoreCase("TRACE_ENTRY_EXIT") == 0)
                    _priority = DKLogPriority_default.TRACE_ENTRY_EXIT;
                else if (pl.compareToIgnoreCase("TRACE") == 0)
                    _priority = DKLogPriority_default.TRACE;
                else if (pl.compareToIgnoreCase("DEBUG") == 0)
                    _priority = DKLogPriority_default.DEBUG;
                //else  _priority stays the same

                // If the parameter is in the configFile - use it.
                try
                {
                    String s = bundle.getString("MAX_EXCEPTION_COUNT");
                    // Only the value OFF changes anything; any other value or a missing key leaves
                    // the count limit as it was.
                    if (s.equalsIgnoreCase("OFF"))
                        PDKLogUtil.setMaxDKMessageIdCountOnOff(false);
                }
                catch (Exception exx) {}

                try
                {
                    String s = bundle.getString("PERF_LOG_THRESHOLD");
                    // A non-numeric value throws NumberFormatException from the Integer
                    // constructor, which the empty catch swallows, leaving the option unchanged.
                    DKLogAccessor.setOptionValue(new Integer(1), new Integer(s));
                }
                catch (Exception exx) {}

                
                try {
                    String out = bundle.getString("DKLogOutputSetting");
                    // Values outside 1 to 3 are ignored by setOutputSetting; a missing or
                    // non-numeric value records status 4 and keeps the current mode.
                    this.setOutputSetting(new Short(out).shortValue());
                }
                catch (Exception e)
                {
                    PDKLogUtil.recordStartupStatus(4);
                }
                
                try {
                    String value = bundle.getString("DKLogOutputFileSave");
                    try{
                        _max_save_count = Integer.parseInt(value);
                    }catch(Exception ex){
                        _max_save_count = DEFAULT_LOG_SAVE;
                    }
                    // For example "0", "-2" or "abc" all give 1; a missing key throws to the catch
                    // and keeps the earlier value.
                    if(_max_save_count<=0) _max_save_count = DEFAULT_LOG_SAVE;
                }
                catch (Exception e){}

                try {
                    String value = bundle.getString("DKLogConfigWatcherDelay");
                    try{
                        _watcher_delay = Long.parseLong(value);
                    }catch(Exception ex){
                        _watcher_delay = DEFAULT_CONFIG_WATCHER_DELAY;
                    }
                    // A negative delay becomes 0, which stops the watcher from being started
                    // below; a non-numeric value gives the five-minute default.
                    if(_watcher_delay<=0) _watcher_delay = 0;
                }
                catch (Exception e){}
                
                // The file is opened only in file mode with logging enabled; otherwise no stream
                // is created.
                if (this.getOutputSetting() == DKLogManager_default.DK_CM_LOG_FILE &&
                        isEnabled_logging())
                {
                    String filename;
                    // A missing DKLogOutputFileName throws to the outer catch, skipping the size
                    // settings and the watcher start.
                    if((filename = bundle.getString("DKLogOutputFileName"))!=null){
                        _log_filename = PDKLogUtil.substituteToken( filename );
                    }
                    try
                    {
                        // reset() at the start of configure() has already closed and cleared the
                        // stream, so this normally opens it again.
                        if(_fout == null)
                            _fout =  new FileOutputStream(_log_filename , true);
                        //otherwise just reuse the existing one  
                        try {
                            String value = null;
                            if((value = bundle.getString("DKLogOutputFileSize"))!=null){
                                try{
                                    PDKLogUtil.setMaxLogFileSize(Long.valueOf(value).longValue());
                                }catch(NumberFormatException ex){
                                    PDKLogUtil.setMaxLogFileSize(DEFAULT_LOGFILE_SIZE);
                                }
                            }
                        }catch(MissingResourceException e){
                            // A missing size key also falls back to DEFAULT_LOGFILE_SIZE; a
                            // non-numeric value is handled just above.
                            PDKLogUtil.setMaxLogFileSize(DEFAULT_LOGFILE_SIZE);
                        }
                        _log_filesize = PDKLogUtil.getFilSize(_log_filename);
                        // Seeds the running size count with the bytes already in the file, so a
                        // log appended across runs still rolls over at the limit.
                        PDKLogUtil.resetLogFileSize(_log_filesize);
                    }
                    catch (Exception e)
                    {
                        // Can't open the file? Write to stderr instead.
                        PDKLogUtil.recordStartupStatus(8);
                        // If opening the file fails, the status code 8 is recorded and later
                        // messages go to System.err.
                        setOutputSetting(DKLogManager_default.DK_CM_LOG_STDERR);
                    }
                }
                
                // Only one watcher is ever started, and only when the delay is positive.
                if(watcher==null && _watcher_delay>0){
                    watcher = new configFileWatcher(this);
                    watcher.start();
                }
            }
            catch (Exception e1) {}
            
            // Set even when the outer catch fired part way through, so a partial configuration is
            // not retried by later constructors.
            is_configured = true;
        } // END SYNCHRONIZE
        
        // Runs after the lock is released; _output takes the lock again itself when writing to the
        // file.
        if(isEnabled_logging()){
	        String lS = System.getProperty("line.separator");
	        StringBuffer message = new StringBuffer();
	        message.append("[ INFO]").append(lS);
		    message.append(PDKLogUtil.reportStartupStatus()).append(lS).append(lS);
		    _output(message.toString());
        }
    }

    public String getName() 
    {
        return name;
    }

    public void error(java.lang.String info)
    {
        // Same threshold as isEnabled_error; the prefix and event id come from PDKLogUtil with no
        // exception type as the id.
        if (_priority.getPriorityInt() <= 40000)
        {
            StringBuffer sb = new StringBuffer();
            com.ibm.mm.sdk.logtool.PDKLogUtil.setErrorEventId(sb, null, getName(), "[ERR]: ");
            _output(com.ibm.mm.sdk.logtool.PDKLogUtil.prefixErrorEventMessageString(sb.toString(), info)+_ls);
        }
    }

    public void error(DKLogException exception)
    {
        if (_priority.getPriorityInt() <= 40000)
        {
            // The id is counted before the limit check, so every call adds to the count, including
            // those that write nothing.
            com.ibm.mm.sdk.logtool.PDKLogUtil.countDKMessageId(exception.errorId);

            if (com.ibm.mm.sdk.logtool.PDKLogUtil.is_overMaxDKMessageIdCount(exception.errorId) == false)
            {
                StringWriter   writer     = new StringWriter();
                PrintWriter    pWriter    = new PrintWriter(writer);
                StringBuffer   stringBuff = new StringBuffer();
                // Writes the exception type and message line followed by the stack frames into the
                // string buffer.
                exception.printStackTrace(pWriter);
                String errstr = writer.getBuffer().toString();
                try
                {
                    // A stack trace starts with "type: message". For "a.b.C: bad", "a.b.C" goes to
                    // the event id and "bad" is the text. With no colon in the first line, or a
                    // colon as the last character, substring throws and the whole trace is logged
                    // without an id.
                    int colon = errstr.indexOf(":");
                    int eol = errstr.indexOf('\n');
                    // A colon found only after the first line break belongs to a frame. For
                    // example, in "java.lang.Exception\n\tat X.m(X.java:5)" the colon is forced to
                    // -1, substring(0, -1) throws, and the catch below writes the whole trace.
                    if (eol >= 0 && colon > eol) colon = -1;
                    com.ibm.mm.sdk.logtool.PDKLogUtil.setErrorEventId(stringBuff, errstr.substring(0, colon), getName(), "[EXC]: ");
                    // colon+2 skips the colon and the space after it.
                    _output(com.ibm.mm.sdk.logtool.PDKLogUtil.prefixErrorEventMessageString(stringBuff.toString(), errstr.substring(colon+2))+_ls);
                }
                catch (IndexOutOfBoundsException ioobe)
                {
                    com.ibm.mm.sdk.logtool.PDKLogUtil.setErrorEventId(stringBuff, null, getName(), "[EXC]: ");
                    _output(com.ibm.mm.sdk.logtool.PDKLogUtil.prefixErrorEventMessageString(stringBuff.toString(), errstr)+_ls);
                }
                writer.getBuffer().setLength(0);
            }
        }
    }

    /**
     * Backups are shifted from the highest number down so none is overwritten. With a maximum of
     * 3: delete .sav3, rename .sav2 to .sav3, then rename .sav1 to .sav2; the current log then
     * becomes .sav1. With a maximum of 1 the loop does nothing.
     */
    private void _output_file_rollover(){
        try{
            for(int i=_max_save_count;i>1;i--){
                String s1 = _log_filename + ".sav"+i;
                String s2 = _log_filename + ".sav"+(i-1);
                File f = new File(s1);
                if(f.exists()) f.delete();
                f = new File(s2);
                if(f.exists()) f.renameTo(new File(s1));
            }
        }catch(Exception e){return;}
        
        String s = _log_filename + ".sav"+1;
        int i = 0;
        int MAX_TRY = 10;
        
        try{
            File f = new File(s);
            if(f.exists()) f.delete();
            // The stream is closed before the rename. If the rename step throws, the catch keeps
            // the same file, reopening it only when the descriptor is no longer valid, and the
            // size count is not reset.
            _fout.close();
            f = new File(_log_filename);
            f.renameTo(new File(s));
        }catch(Exception e){
            try{
                if(!_fout.getFD().valid()){
                    _fout =  new FileOutputStream(_log_filename , true);
                }
            }catch(Exception ex){
                try{
                    _fout =  new FileOutputStream(_log_filename , true);
                }catch(Exception ee){
                    // When even reopening fails, output moves to System.err.
                    setOutputSetting(DKLogManager_default.DK_CM_LOG_STDERR);
                }
            }
            return;
        }
        // Up to nine attempts. On success i is set to 10 and the pre-increment makes it 11, which
        // ends the loop; if every attempt fails, the loop ends with i at exactly 10.
        while(++i<MAX_TRY){
            try{
                _fout = new FileOutputStream(_log_filename , true);
                if(_fout.getFD().valid()) i = MAX_TRY;
            }catch(Exception e){}
        }
        
        // So i>MAX_TRY means a stream was opened and the size count restarts at 0; i equal to 10
        // means every attempt failed and output moves to System.err.
        if(i>MAX_TRY) PDKLogUtil.resetLogFileSize(0);
        else setOutputSetting(DKLogManager_default.DK_CM_LOG_STDERR);
    }
    
    /**
     * Called only from _output under lock; it opens the stream lazily, writes the message, then
     * checks whether the size limit is exceeded.
     */
    private void _output_file(String s)
    {
        try {
            try {
                if(_fout == null) _fout =  new FileOutputStream(_log_filename , true);
            }catch(Exception ex){
                _fout = null;
                // Fall back to the temporary directory
                _log_filename = new File(System.getProperty("java.io.tmpdir"), "dklog.log").getPath();
                try {
                    if(_fout == null) _fout =  new FileOutputStream(_log_filename , true);
                }catch(Exception e){
                    _fout = null;
                    // Rethrown so the outer catch switches to System.err.
                    throw e;
                }
            }
        }catch(Exception e){
            this.setOutputSetting(DKLogManager_default.DK_CM_LOG_STDERR);
            // Re-dispatching after the mode change prints this message to System.err, and the
            // switch there cannot reach this method again.
            _output(s);
            return;
        }
        try{
            // getBytes uses the platform default charset, while the size count below adds
            // s.length() characters, so for multi-byte text the count differs from the bytes
            // written.
            _fout.write(s.getBytes());
        }catch(Exception e){
            System.err.println("[ NOTE] The logger fails to log to the file "+_log_filename+".");
            System.err.println("[ NOTE] All logging messages will be redirected to System.err.");
            System.err.println("[ NOTE] Error message ["+s+"] was not logged.");
            // The failed message is printed only inside the note; the mode change sends later
            // messages to System.err.
            this.setOutputSetting(DKLogManager_default.DK_CM_LOG_STDERR);
            e.printStackTrace();
            return;
        }
        
        PDKLogUtil.incLogFileSize(s.length());
        // The check comes after the write, so the message that crosses the limit ends up in the
        // file that becomes .sav1.
        if(PDKLogUtil.is_overMaxLogFileSize()) {
            // Attempt to save the old log file, and replace with a new one.
            _output_file_rollover();
            return;
        }
    }
    
    
    

    private void _output(String s) 
    {
        // Any value other than the three constants writes nothing, but setOutputSetting allows
        // only those three.
        switch (_current_setting)
    	{
    		case(DK_CM_LOG_STDERR):
    		    System.err.println(s);
    		    break;

    		case(DK_CM_LOG_STDCON):
    			System.out.println(s);
    			break;

    		case(DK_CM_LOG_FILE):
                // File writes are serialized because the stream, the file name and the size count
                // are shared by all instances.
                synchronized (lock) {
                    _output_file(s);
                }
                break;
    	}
    }
    public void fatal(java.lang.String info) 
    {
        // Each level method writes only while the configured priority integer is at or below its
        // own threshold, the same threshold its isEnabled_ method uses. The line is the timestamp,
        // the thread hash code in hex, a one-letter tag, the text and a line separator.
        if (_priority.getPriorityInt() <= 50000)
        {
            StringBuffer stringBuff = new StringBuffer(); 
            stringBuff.append(this.getTimeStamp());
            stringBuff.append(PDKLogUtil.rightjustifyHex( Thread.currentThread().hashCode(), hexplaces));
            stringBuff.append(" F: ");
            stringBuff.append(info).append(_ls);
            _output(stringBuff.toString());
            stringBuff.setLength(0);
        }
    }

    public void fatal(DKLogException pkme)
    {
        if (_priority.getPriorityInt() <= 50000)
        {
            StringBuffer stringBuff = new StringBuffer(); 
            stringBuff.append(this.getTimeStamp());
            stringBuff.append(PDKLogUtil.rightjustifyHex( Thread.currentThread().hashCode(), hexplaces));
            stringBuff.append(" F: ");
            stringBuff.append(pkme.toString()).append(_ls);
            _output(stringBuff.toString());
            stringBuff.setLength(0);
        }
    }

    public void perf(java.lang.String info)
    {
        if (_priority.getPriorityInt() <= 30000)
        {
            StringBuffer stringBuff = new StringBuffer(); 
            stringBuff.append(this.getTimeStamp());
            stringBuff.append(PDKLogUtil.rightjustifyHex( Thread.currentThread().hashCode(), hexplaces));
            stringBuff.append(" P: ");
            stringBuff.append(info).append(_ls);
            _output(stringBuff.toString());
            stringBuff.setLength(0);
        }
    }

    public void info(java.lang.String info)
    {
        if (_priority.getPriorityInt() <= 20000)
        {
            StringBuffer stringBuff = new StringBuffer(); 
            stringBuff.append(this.getTimeStamp());
            stringBuff.append(PDKLogUtil.rightjustifyHex( Thread.currentThread().hashCode(), hexplaces));
            stringBuff.append(" I: ");
            stringBuff.append(info).append(_ls);
            _output(stringBuff.toString());
            stringBuff.setLength(0);
        }
    }

    public void info(DKLogException pkme)
    {
        if (_priority.getPriorityInt() <= 20000)
        {
            StringBuffer stringBuff = new StringBuffer(); 
            stringBuff.append(this.getTimeStamp());
            stringBuff.append(PDKLogUtil.rightjustifyHex( Thread.currentThread().hashCode(), hexplaces));
            stringBuff.append(" I: ");
            stringBuff.append(pkme.toString()).append(_ls);
            _output(stringBuff.toString());
            stringBuff.setLength(0);
        }
    }

    public void trace(java.lang.String info)
    {
        if (_priority.getPriorityInt() <= 15000)
        {
            StringBuffer stringBuff = new StringBuffer(); 
            stringBuff.append(this.getTimeStamp());
            stringBuff.append(PDKLogUtil.rightjustifyHex( Thread.currentThread().hashCode(), hexplaces));
            stringBuff.append(" T: ");
            stringBuff.append(info).append(_ls);
            _output(stringBuff.toString());
            stringBuff.setLength(0);
        }
    }

    public void trace(DKLogException pkme)
    {
        if (_priority.getPriorityInt() <= 15000)
        {
            StringBuffer stringBuff = new StringBuffer(); 
            stringBuff.append(this.getTimeStamp());
            stringBuff.append(PDKLogUtil.rightjustifyHex( Thread.currentThread().hashCode(), hexplaces));
            stringBuff.append(" T: ");
            stringBuff.append(pkme.toString()).append(_ls);
            _output(stringBuff.toString());
            stringBuff.setLength(0);
        }
    }

    public void trace_native_api(java.lang.String info)
    {
        if (_priority.getPriorityInt() <= 18000)
        {
            StringBuffer stringBuff = new StringBuffer(); 
            stringBuff.append(this.getTimeStamp());
            stringBuff.append(PDKLogUtil.rightjustifyHex( Thread.currentThread().hashCode(), hexplaces));
            stringBuff.append(" N: ");
            stringBuff.append(info).append(_ls);
            _output(stringBuff.toString());
            stringBuff.setLength(0);
        }
    }

    public void trace_native_api(DKLogException pkme)
    {
        if (_priority.getPriorityInt() <= 18000)
        {
            StringBuffer stringBuff = new StringBuffer(); 
            stringBuff.append(this.getTimeStamp());
            stringBuff.append(PDKLogUtil.rightjustifyHex( Thread.currentThread().hashCode(), hexplaces));
            stringBuff.append(" N: ");
            stringBuff.append(pkme.toString()).append(_ls);
            _output(stringBuff.toString());
            stringBuff.setLength(0);
        }
    }

    public void trace_entry_exit(java.lang.String info) {
        if (_priority.getPriorityInt() <= 17000)
        {
            StringBuffer stringBuff = new StringBuffer(); 
            stringBuff.append(this.getTimeStamp());
            stringBuff.append(PDKLogUtil.rightjustifyHex( Thread.currentThread().hashCode(), hexplaces));
            stringBuff.append(" X: ");
            stringBuff.append(info).append(_ls);
            _output(stringBuff.toString());
            stringBuff.setLength(0);
        }
    }

    public void trace_entry_exit(DKLogException pkme) {
        if (_priority.getPriorityInt() <= 17000)
        {
            StringBuffer stringBuff = new StringBuffer(); 
            stringBuff.append(this.getTimeStamp());
            stringBuff.append(PDKLogUtil.rightjustifyHex( Thread.currentThread().hashCode(), hexplaces));
            stringBuff.append(" X: ");
            // append(Object) uses String.valueOf, so a null pkme prints "null" here, whereas the
            // other overloads call toString() directly.
            stringBuff.append(pkme).append(_ls);
            _output(stringBuff.toString());
            stringBuff.setLength(0);
        }
    }
    
    public void debug(java.lang.String info)
    {
        if (_priority.getPriorityInt() <= 10000)
        {
            StringBuffer stringBuff = new StringBuffer(); 
            stringBuff.append(this.getTimeStamp());
            stringBuff.append(PDKLogUtil.rightjustifyHex( Thread.currentThread().hashCode(), hexplaces));
            stringBuff.append(" D: ");
            stringBuff.append(info).append(_ls);
            _output(stringBuff.toString());
            stringBuff.setLength(0);
        }
    }

    public void debug(DKLogException pkme)
    {
        if (_priority.getPriorityInt() <= 10000)
        {
            StringBuffer stringBuff = new StringBuffer(); 
            stringBuff.append(this.getTimeStamp());
            stringBuff.append(PDKLogUtil.rightjustifyHex( Thread.currentThread().hashCode(), hexplaces));
            stringBuff.append(" D: ");
            stringBuff.append(pkme.toString()).append(_ls);
            _output(stringBuff.toString());
            stringBuff.setLength(0);
        }
    }


    /** Allows to set operation mode on the fly
	 * @param mode the possible options for operation modes are<br>
	 * <ul>
	 * <li>DK_CM_LOG_FILE    - (default) logs to a file noted in the properties file</li>
	 * <li>DK_CM_LOG_STDERR - logs to System.err </li>
	 * <li>DK_CM_LOG_STDCON - logs to System.out</li>
	 * </ul>
	 * any other values will be ignored
	*/
    public void setOutputSetting(short mode)
    {
        // Accepts 1 to 3 only; for example 0 or 4 leaves the current mode unchanged.
        if (0 < mode && mode <= DK_CM_LOG_STDCON) {
            synchronized (lock) {
                _current_setting = mode;
            }
        }
    }

    public short getOutputSetting()
    {
        synchronized (lock) {
                return _current_setting;
        }
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean isEnabled_logging()
    {
		// At 90000 or above, forcedLog writes nothing and configure() skips the file setup and the
		// startup report.
		return (_priority.getPriorityInt() < 90000);
    }
	
    public boolean isEnabled_fatal()
    {
        return (_priority.getPriorityInt() <= 50000);
    }

    public boolean isEnabled_error()
    {
        return (_priority.getPriorityInt() <= 40000);
    }

    public boolean isEnabled_perf()
    {
        return (_priority.getPriorityInt() <= 30000);
    } 

    public boolean isEnabled_info()
    {
        return (_priority.getPriorityInt() <= 20000);
    } 

    public boolean isEnabled_trace_native_api()
    {
        return (_priority.getPriorityInt() <= 18000);
    } 

    public boolean isEnabled_trace_entry_exit()
    {
        return (_priority.getPriorityInt() <= 17000);
    } 

    public boolean isEnabled_trace()
    {
        return (_priority.getPriorityInt() <= 15000);
    }  
	
    public boolean isEnabled_debug()
    {
        return (_priority.getPriorityInt() <= 10000);
    }
	  

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Forces output at any level, unless logging is disabled.<BR><BR>
	 * <UL>
	 * The caller passes the integer value of the level the message is written with. Unknown level values are ignored.
	 * </UL>
	 * @param level_value the specific priority level for which instrumentation has to be forced
	 * @param info the message to be logged
	 * */
	public void forcedLog(int level_value, java.lang.String info)
	{
	    String prefix = "";
	    // Only this disable check applies; the configured level is otherwise ignored, so 40000
	    // writes an " E: " line even when only FATAL is enabled.
	    if(_priority.getPriorityInt()>=90000) return;
        switch(level_value){
        case 10000: prefix = " D: "; break;
        case 15000: prefix = " T: "; break;
        case 17000: prefix = " X: "; break;
        case 18000: prefix = " N: "; break;
        case 20000: prefix = " I: "; break;
        case 30000: prefix = " P: "; break;
        case 40000: prefix = " E: "; break;
        case 50000: prefix = " F: "; break;
        // level_value must equal one of the eight thresholds exactly; for example 25000 writes
        // nothing.
        default: return;
        }
        
        StringBuffer stringBuff = new StringBuffer(); 
        stringBuff.append(this.getTimeStamp());
        stringBuff.append(PDKLogUtil.rightjustifyHex( Thread.currentThread().hashCode(), hexplaces));
        stringBuff.append(prefix);
        stringBuff.append(info).append(_ls);
        _output(stringBuff.toString());
        stringBuff.setLength(0);
    }
	
	public void reset()
	{
	    try{
	        // A stream whose descriptor is no longer valid is left open and non-null, and any
	        // exception from close is swallowed.
	        if(_fout!=null && _fout.getFD().valid()){
	           _fout.close();
	           _fout = null;   
	        }
	    }catch(Exception ignore){}
	}

	/**
	 * Daemon, so the polling loop does not keep the JVM running.
	 */
	private static class configFileWatcher extends Thread{
        private final DKLogManager_default manager;
        
        configFileWatcher(DKLogManager_default logger) {
            this.manager = logger;
            this.setDaemon(true);
        }
        
        public void run() {
            while(true){
                try{
                    // Exits for good when no config file was found.
                    if(manager._config_filepath==null) return;
                    long lastTime = com.ibm.mm.sdk.logtool.PDKLogUtil.getLastAccessTime(manager._config_filepath+"cmblogconfig.properties");
                    // The stored time is updated before reconfiguring, so a file that fails to
                    // load is not reloaded until it changes again.
                    if(lastTime>lastAccessTime){
                        lastAccessTime = lastTime;
                        is_configured = false;
                        // configure() runs on the instance returned by
                        // DKLogAccessor.getInstance(), not on the manager stored in this thread.
                        DKLogManager_default lm = (DKLogManager_default)DKLogAccessor.getInstance();
                        lm.configure();
                    }
                    // The delay is read again on every pass, so a reload that sets it to 0 or a
                    // negative value ends the thread after this pass.
                    if(_watcher_delay==0) return;
                    // An InterruptedException from sleep is swallowed by the catch, so an
                    // interrupt only shortens one wait and does not stop the loop.
                    this.sleep(_watcher_delay);
                }catch(Exception e){}
            }
        }
	}
}
