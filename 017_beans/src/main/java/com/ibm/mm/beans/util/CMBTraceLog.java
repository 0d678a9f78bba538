/*
 * Receives trace events, shows each on one display target and forwards it to a dkLog logger found
 * by name. onCMBTrace maps the event ID to a slot (0 progress, 1 debug, 2 error) and turns error
 * data into text, including any stack trace. It then passes the text to showMessage when that
 * slot's display flag is set, and to trace or error when isEnabled reports the slot's level on.
 * showMessage beeps unless muted, then writes to stderr, a PTraceGUIAppender window or stdout
 * depending on displayMode. The appender is built lazily by showMessage and many GUI getters and
 * setters, which then share it, and every level check defers to the logger that initialize looks
 * up in each constructor.
 */
package com.ibm.mm.beans.util;

import com.ibm.mm.beans.CMBTraceEvent;
import com.ibm.mm.beans.CMBTraceListener;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.awt.Component;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.text.DateFormat;

import org.apache.log4j.spi.LoggingEvent;

/**
 * A CMBTraceListener that forwards trace events to a dkLog logger and
 * optionally displays them on stderr, stdout or a GUI window.
 */
public class CMBTraceLog implements Serializable, PropertyChangeListener,
                                    CMBTraceListener, CMBUtilConstant {

  // Command strings
  private final String _cmdClose = "close";
  private final String _cmdClear = "clear";
  private final String _nullMsg = " ";

  // For logging
  private DateFormat dateFormat = DateFormat.getInstance();

  /**
   * When true, the title, label, prologue and epilogue setters ignore their argument and reload
   * the default text from the resource bundles.
   */
  private boolean defaultGui = true;
  // 0 = stderr, 1 = GUI, 2 = stdout, -1 = none
  private int displayMode = -1;
  // Indexed by 0 = progress, 1 = debug, 2 = error
  private boolean [] displayEnabled = new boolean [] {true, true, true};
  /**
   * Starts as LOG_FILE_NAME and is only stored, since openLogFile and closeLogFile return true
   * without touching a file.
   */
  private String logFullpath = LOG_FILE_NAME;

  private String logPrologue = CMBUtil.getMessageString("MID_LOG_SESSION_PROLOGUE");
  private String logEpilogue = CMBUtil.getMessageString("MID_LOG_SESSION_EPILOGUE");

  /**
   * Reported by getPriority only while no logger exists.
   */
  private int logPriority = 0;
  private boolean useLog4J = false;

  /**
   * Shared GUI window, created on first need by showMessage, setVisible and the GUI accessors;
   * finalize closes it.
   */
  private PTraceGUIAppender appender = null;
  private LoggingEvent event = null;

  public static final int CMB_LOG_TRACE = 17000;
  public static final int CMB_LOG_DEBUG = 10000;
  /**
   * setPriority stores CMB_LOG_ERROR for any level code it does not accept.
   */
  public static final int CMB_LOG_ERROR = 40000;

  private transient BufferedWriter logWriter = null; // Writer for logging

  // Used by onCMBTrace() to format error data.
  private transient StringWriter stringWriter = null;
  private transient PrintWriter printWriter = null;

  /**
   * Looked up by name in initialize; while it is null, isEnabled answers false for every level and
   * all logging methods drop their message.
   */
  private transient dkLog _logger = null;
  private transient String _loggerName = "com.ibm.mm.beans";

  /**
   * When true, _prepareMessageString puts the logger name and a space in front of every message.
   */
  private transient boolean _prependLoggerNameToMessage = true;

  public static final String LOG_FILE_NAME = "cmbTrace.log"; 
  static final String beansLoggerName = "com.ibm.mm.beans";
    
  public CMBTraceLog() {
    this.initialize(null);
  }

  public CMBTraceLog(String loggerName) {
    initialize(loggerName);
  }


  /**
   * Uses the runtime class name as the logger name, e.g. passing a String selects logger
   * java.lang.String; null falls back to the default.
   */
  public CMBTraceLog(Object obj) {
    if(obj != null)
      initialize(obj.getClass().getName());
    else
      initialize(null);
  }

  /**
   * A null name falls back to the package logger name, so the no-argument constructor and a null
   * object share one logger.
   */
  private void initialize(String loggerName){
    // Initialize the logger 
    if(loggerName == null)
      _loggerName = "com.ibm.mm.beans";
    else
      _loggerName = loggerName;

    _logger = DKLogAccessor.getInstance(_loggerName);

  }


  /**
   * Releases the GUI appender, if one was built, when the object is garbage collected.
   */
  public void finalize() {
    if(appender != null) appender.close();
  }

  // Required implementation of CMBTraceListener
  public synchronized void onCMBTrace(CMBTraceEvent evt) {

    // Map the event ID to 0 = progress, 1 = debug, 2 = error
    int ID = 2;
    // IDs 6001, 6002 and 6003 map to slots 0, 1 and 2; any other ID keeps the default 2 and is
    // treated as an error.
    switch (evt.getID()) {
      case 6001:
        ID = 0;
        break;
      case 6002:
        ID = 1;
        break;
      case 6003:
        ID = 2;
        break;
    }
        
    String dom = " ";
    Object msg = evt.getData();
    // Error data becomes text: an Exception is rendered as its full stack trace and anything else
    // through toString. Fresh writers per event keep text from earlier events out of the result.
    if (ID == 2){
      stringWriter = new StringWriter();
      printWriter = new PrintWriter (stringWriter, true);
      if (msg instanceof Exception){
        ((Exception)evt.getData()).printStackTrace (printWriter);
      } 
      else { 
        printWriter.write (msg.toString());
      } 
      msg = stringWriter.toString();
    }
    // Display and logging are decided independently, so a message can be shown without being
    // logged, or logged without being shown.
    if (displayEnabled [ID]){
        this.showMessage ((String) msg);
    }

    if (this.isEnabled(ID)){
      // Progress and debug slots are written at trace level, and the error slot at error level.
      switch (ID){
      case 0:
      case 1:
      case 5:
        this.trace((String) msg);
      break;
      case 2:
        this.error((String) msg);
      break;
      case 3:
        this.info((String) msg);
      break;
      case 7:
        this.fatal((String) msg);
        break;
      default:
        break;
      
      }
    }

  }

  /**
   * Accepts the level codes 1 to 5 and 7 that isEnabled uses; any other value, 0 included, stores
   * CMB_LOG_ERROR (40000).
   */
  public synchronized void setPriority(int npriority)
  {
    switch(npriority)
    {
    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
    case 7:
      logPriority = npriority;
      break;
    default:
      logPriority = CMB_LOG_ERROR;
      break;
    }
  }

  /**
   * Without a logger, returns the stored value. Otherwise it checks levels in a fixed order and
   * the last enabled one wins, so debug or trace yields 1 even when error is also on.
   */
  public synchronized int getPriority()
  {
    if( _logger == null )
      return this.logPriority;

    int priority = 2;

    if( !_logger.isEnabled_logging() )
      priority =- 1;
    if( _logger.isEnabled_fatal() )
      priority = 7;
    if( _logger.isEnabled_error() )
      priority = 2;
    if( _logger.isEnabled_perf() )
      priority = 4;
    if( _logger.isEnabled_info() )
      priority = 3;
    if( _logger.isEnabled_trace_entry_exit() )
      priority = 5;
    if( _logger.isEnabled_trace() )
      priority = 1;
    if( _logger.isEnabled_debug() )
      priority = 1;
      
    return priority;
  }

 
  /**
   * Reacts only to defaultGuiLiteral, whose new value must be a Boolean or the cast throws.
   */
  public synchronized void propertyChange(PropertyChangeEvent evt) {
    if (evt.getPropertyName().equals("defaultGuiLiteral")) {
      // Forces defaults to be loaded
      setDefaultGuiLiteral(((Boolean) evt.getNewValue()).booleanValue());

    }
    else return;
  }


  public String getLogSessionPrologue() { return logPrologue; }
  /**
   * With defaultGui set, the argument is ignored and the bundle prologue reloaded; otherwise a
   * null argument keeps the current value.
   */
  public void setLogSessionPrologue(String logPrologue) {
    if (defaultGui) { 
      this.logPrologue = CMBUtil.getMessageString("MID_LOG_SESSION_PROLOGUE"); 
    }
    else if (logPrologue != null) { 
      this.logPrologue = logPrologue;
    }
  }

  public String getLogSessionEpilogue() { return logEpilogue; }
  /**
   * Follows the same rule as setLogSessionPrologue.
   */
  public void setLogSessionEpilogue(String logEpilogue) {
    if (defaultGui) {
      this.logEpilogue = CMBUtil.getMessageString("MID_LOG_SESSION_EPILOGUE");
    }
    else if (logEpilogue != null) { 
      this.logEpilogue = logEpilogue;
    }
  }

  public String getLogFullpath() { return logFullpath; }
  public void setLogFullpath(String logFullpath) { 
    // Null or unchanged paths are ignored; otherwise the old file is closed first, and the path
    // changes only if that close reports success.
    if((logFullpath != null) && !logFullpath.equals(this.logFullpath))
    {
      if( closeLogFile() )
      {
        this.logFullpath = logFullpath;
        openLogFile();
      }
    }
  }

  public boolean isProgressLogEnabled() { 
    // Progress logging reflects the logger's trace entry/exit level (code 5).
    return (this.isEnabled(5)); 
  }
  public void setProgressLogEnabled(boolean progressLogEnabled) { 
  }

  public boolean isDebugLogEnabled() { 
    // Code 1 is on when the logger has either debug or trace enabled.
    return (this.isEnabled(1)); 
  }
  public void setDebugLogEnabled(boolean debugLogEnabled) { 
  }

  public boolean isErrorLogEnabled() { 
    return (this.isEnabled(2)); 
  }
  public void setErrorLogEnabled(boolean errorLogEnabled) { 
  }

  public boolean isProgressDisplayEnabled() { 
    return displayEnabled[0]; 
  }
  public void setProgressDisplayEnabled(boolean progressDisplayEnabled) { 
    displayEnabled[0] = progressDisplayEnabled;
  }
    
  public boolean isDebugDisplayEnabled() { 
    return displayEnabled[1]; 
  }
  public void setDebugDisplayEnabled(boolean debugDisplayEnabled) { 
    displayEnabled[1] = debugDisplayEnabled;
  }

  public boolean isErrorDisplayEnabled() { 
    return displayEnabled[2]; 
  }
  public void setErrorDisplayEnabled(boolean errorDisplayEnabled) { 
    displayEnabled[2] = errorDisplayEnabled;
  }

  public int getDisplayMode() { return displayMode; }
  /**
   * Any value other than 0, 1 or 2 becomes -1, which shows nothing. Leaving GUI mode hides an
   * existing window, while choosing 1 leaves the window's visibility unchanged.
   */
  public void setDisplayMode(int displayMode) { 
    switch(displayMode) {
      case 0 :
        this.displayMode = displayMode;
        if(appender != null) appender.getFrame().setVisible(false);
        break;
      case 1 :
        this.displayMode = displayMode;
        break;
      case 2 :
        this.displayMode = displayMode;
        if(appender != null) appender.getFrame().setVisible(false);
        break;
      default :
        this.displayMode = -1;
        if(appender != null) appender.getFrame().setVisible(false);
        break;
    }
  }

  public boolean isDefaultGuiLiteral() { return defaultGui; }
  public void setDefaultGuiLiteral(boolean defaultGui) { 
    this.defaultGui = defaultGui; 
    // An appender made later loads the default literals itself.
    if(this.defaultGui && appender != null) { appender.loadDefaultGuiLiteral(); }
  }

  public String getWindowTitle() { 
    // Reading the title builds the appender if it is absent, even outside GUI mode.
    if(appender == null) appender = new PTraceGUIAppender();
    return appender.getFrame().getTitle();
  }
  public void setWindowTitle(String windowTitle) { 
    if(appender == null) appender = new PTraceGUIAppender();
    // The default title comes from the literal bundle whenever defaultGui is set.
    if(defaultGui) { appender.getFrame().setTitle(CMBUtil.getLiteralString("RID_TITLE_ERROR")); }
    else if(windowTitle != null) { appender.getFrame().setTitle(windowTitle);}
  }

  public boolean isMute() {
    // With no appender yet, the log counts as muted, so showMessage does not beep.
    if(appender == null) return true;
    else return appender.isMute();
  }
  public void setMute(boolean mute) { 
    // Muting needs no window, so none is built for it; unmuting builds the appender.
    if(appender == null && mute) return;
    if(appender == null) appender = new PTraceGUIAppender();
    appender.setMute(mute);
  }

  public String getCloseLabel() { 
    if(appender == null) appender = new PTraceGUIAppender();
    return appender.getCloseButton().getText();
  }
  public void setCloseLabel(String closeLabel) { 
    if(appender == null) appender = new PTraceGUIAppender();
    if(defaultGui) { appender.getCloseButton().setText(CMBUtil.getLiteralString("RID_CLOSE")); }
    else if(closeLabel != null) { appender.getCloseButton().setText(closeLabel); }
  }

  public String getMuteLabel() { 
    if(appender == null) appender = new PTraceGUIAppender();
    return appender.getMuteBox().getText();
  }
  public void setMuteLabel(String muteLabel) { 
    if(appender == null) appender = new PTraceGUIAppender();
    if(defaultGui) { appender.getMuteBox().setText(CMBUtil.getLiteralString("RID_MUTE")); }
    else if(muteLabel != null) { appender.getMuteBox().setText(muteLabel); }
  }

  public String getClearLabel() { 
    if(appender == null) appender = new PTraceGUIAppender();
    return appender.getClearButton().getText();
  }
  public void setClearLabel(String clearLabel) { 
    if(appender == null) appender = new PTraceGUIAppender();
    if(defaultGui) { appender.getClearButton().setText(CMBUtil.getLiteralString("RID_CLEAR")); }
    else if(clearLabel != null) { appender.getClearButton().setText(clearLabel); }
  }


  /**
   * Logs the message at the most detailed level that is enabled.
   */
  public boolean logMessage(String message) {
    // Checks levels from most to least detailed: with only info and error enabled, the message
    // goes to info. Nothing is logged when no level is on, yet true is still returned.
    if(this.isEnabled(5) || this.isEnabled(1)) this.trace(message);
    else if(this.isEnabled(3)) this.info(message);
    else if(this.isEnabled(4)) this.perf(message);
    else if(this.isEnabled(2)) this.error(message);
    else if(this.isEnabled(7)) this.fatal(message);
    return true;
  }


  /**
   * Log file handling is disabled; always returns true.
   */
  public boolean openLogFile(){
    return true;
  }

  /**
   * Log file handling is disabled; always returns true.
   */
  public boolean closeLogFile(){
    return true;
  }


  /**
   * Puts the given message to the currently selected display:
   * System.err, the GUI appender or System.out.
   */
  public void showMessage(String message) {
     //AWT beep
   if(!this.isMute()) {
      Toolkit.getDefaultToolkit().beep();
    }

    // Mode -1, or any unknown value, writes nothing, though the beep above has already sounded
    // unless muted.
    switch(displayMode) {
      case 0 :
        System.err.println(message);
      	break;
      case 1 :
        if(appender == null){
          appender = new PTraceGUIAppender();
        }
        appender.append(message);
        break;
      case 2 :
        System.out.println(message);
      	break;
      default :
      	break;
    }
  }


  /**
   * Sets the visibility of the GUI appender's frame. Only applies in GUI display mode.
   */
  public void setVisible(boolean visible) {
    if(displayMode == 1){
      if(appender == null){
        appender = new PTraceGUIAppender();
      }

      appender.getFrame().setVisible(visible);
    }
  }

  public boolean isVisible() { 
    // Asking builds the appender if it is absent, even outside GUI mode.
    if(appender == null) appender = new PTraceGUIAppender();
    return appender.getFrame().isVisible();
  }


  /**
   * Returns the frame of the GUI appender, creating the appender if needed.
   */
  public Component getRootNode() { 
    if(appender == null) appender = new PTraceGUIAppender();
    return appender.getFrame();
  }


  private void writeObject(ObjectOutputStream out) throws IOException
  {
    out.defaultWriteObject();
  }

  private void readObject(ObjectInputStream in) throws Exception
  {
    in.defaultReadObject();
      // Reinitialize the date format.
      dateFormat = DateFormat.getInstance();

    // openLogFile only returns true here.
    openLogFile();

    // In GUI mode the window is reopened only when progress display (slot 0) is enabled.
    if(displayMode == 1){
      int x = 0;
      if(x <= 2 && displayEnabled[x]) { 
        if(appender == null){
          appender = new PTraceGUIAppender();
        }

        appender.getFrame().setVisible(true);
      }
    }
  }
    private String _exceptionToString(final Throwable t) 
    {
        // A null throwable yields an empty string.
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter, true);
        if (t != null) {
            t.printStackTrace(printWriter);
        }

        return stringWriter.toString();
    }
  
    public void fatal(final String message) {
        this.fatal(message, null);
    }
  
    /**
     * The message and, if given, the stack trace are written as two separate fatal entries; with
     * no logger both are dropped.
     */
    public void fatal(final String message, final Throwable t) {
        final String msg = _prepareMessageString(message);

        if (null != this._logger) {
            this._logger.fatal(msg);
          
            if (null != t) {
                this._logger.fatal(_exceptionToString(t));
            }
        }
    }

    private String _prepareMessageString(String message) {
        // A null message becomes empty, so with prefixing on the result is just the logger name
        // and a space, e.g. "com.ibm.mm.beans ".
        message = (null == message) ? "" : message;
        if (this.isPrependLoggerNameToMessage()) {
            message = _loggerName + " " + message;
        }
        return message;
    }

    /**
     * Uses the same two-entry pattern as fatal, at error level.
     */
    public void error(final String message, final Throwable t) {
        final String msg = _prepareMessageString(message);

        if (null != this._logger) {
            this._logger.error(msg);
          
            if (null != t) {
                this._logger.error(_exceptionToString(t));
            }
        }
    }
  
    public void error(final String message) {
        this.error(message, null);
    }
  
    public void perf(final String message) {
        final String msg = _prepareMessageString(message);

        if (null != this._logger) {
            this._logger.perf(msg);
        }
    }
  
    public void info(final String message) {
        final String msg = _prepareMessageString(message);

        if (null != this._logger) {
            this._logger.info(msg);
        }
    }

    /**
     * Entry and exit share the trace_entry_exit level and are told apart by the " - Enter" or " -
     * Exit" suffix.
     */
    public void traceEntry(final String message) {
        final String msg = _prepareMessageString(message);

        if (null != this._logger) {
            this._logger.trace_entry_exit(msg + " - Enter");
        }
    }
  
    public void traceExit(final String message) {
        final String msg = _prepareMessageString(message);

        if (null != this._logger) {
            this._logger.trace_entry_exit(msg + " - Exit");
        }
    }
  
    public void trace(final String message) {
        this.trace(message, null);
    }
  
    /**
     * Uses the same two-entry pattern as fatal, at trace level.
     */
    public void trace(final String message, final Throwable t) {
        final String msg = _prepareMessageString(message);

        if (null != this._logger) {
            this._logger.trace(msg);
          
            if (null != t) {
                this._logger.trace(_exceptionToString(t));
            }
        }
    }
  
    /**
     * Level codes: -1 is true when logging is switched off, 0 and 1 mean debug or trace, 2 error,
     * 3 info, 4 perf, 5 trace entry/exit and 7 fatal. Unknown codes and a missing logger give
     * false.
     */
    public boolean isEnabled(final int level) {
        boolean isLevelEnabled = false;

        if (null == this._logger) {
            return isLevelEnabled;
        }

        switch(level) {
            case -1: // none
                isLevelEnabled = (!this._logger.isEnabled_logging());
                break;
            case 0: // fall through
            case 1:
                isLevelEnabled = (this._logger.isEnabled_debug() || this._logger.isEnabled_trace());
                break;
            case 2:
                isLevelEnabled = this._logger.isEnabled_error();
                break;
            case 7:
                isLevelEnabled = this._logger.isEnabled_fatal();
                break;
            case 3:
                isLevelEnabled = this._logger.isEnabled_info();
                break;
            case 4:
                isLevelEnabled = this._logger.isEnabled_perf();
                break;
            case 5:
                isLevelEnabled = this._logger.isEnabled_trace_entry_exit();
        }

        return isLevelEnabled;
    }

    public void setPrependLoggerNameToMessage(boolean prependLoggerNameToMessage) {
        this._prependLoggerNameToMessage = prependLoggerNameToMessage;
    }
  
    public boolean isPrependLoggerNameToMessage() {
        return _prependLoggerNameToMessage;
    }
    
    private static final String copyright =
    "Acme Confidential\n" +
    "OCO Source Materials\n" +
    "\n" +
    "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
    "(c ) Copyright Acme Ltd. 1998,2002, 2003.\n" +
    "\n" +
    "The source code for this program is not published or otherwise divested of its trade secrets, \n" +
    "irrespective of what has been deposited with the U.S. Copyright Office.\n";
    
}
