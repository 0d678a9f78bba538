package com.ibm.mm.framework.log;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * The log of one class, on java.util.logging: errors at SEVERE, warnings at WARNING, information
 * at INFO, debug trace at FINEST, entry and exit trace at FINER. A message is a key of the log's
 * resource bundle where it has one, else the text itself; its {0}, {1}… are filled by the
 * parameters (one object or an array).
 */
public class LogMgr {

    private final String className;

    private final Logger logger;

    private final ResourceBundle bundle;

    LogMgr(String className, String bundleName, ClassLoader loader) {
        this.className = className;
        this.logger = Logger.getLogger(className);
        this.bundle = bundleName == null ? null : loadBundle(bundleName, loader);
    }

    private static ResourceBundle loadBundle(String bundleName, ClassLoader loader) {
        try {
            return ResourceBundle.getBundle(bundleName, Locale.getDefault(),
                    loader == null ? ClassLoader.getSystemClassLoader() : loader);
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public boolean isTraceEntryExitEnabled() {
        return logger.isLoggable(Level.FINER);
    }

    public boolean isTraceDebugEnabled() {
        return logger.isLoggable(Level.FINEST);
    }

    public boolean isErrorEnabled() {
        return logger.isLoggable(Level.SEVERE);
    }

    public boolean isWarnEnabled() {
        return logger.isLoggable(Level.WARNING);
    }

    /**
     * Traces the entry of a method.
     */
    public void traceEntry(String methodName) {
        logger.entering(className, methodName);
    }

    /**
     * Traces the entry of a method with its parameters (given one by one or as an array).
     */
    public void traceEntry(String methodName, Object... parameters) {
        logger.entering(className, methodName, parameters);
    }

    public void traceExit(String methodName) {
        logger.exiting(className, methodName);
    }

    public void traceExit(String methodName, Object result) {
        logger.exiting(className, methodName, result);
    }

    public void traceDebug(String methodName, String message) {
        log(Level.FINEST, methodName, message, null, null);
    }

    /**
     * @param parameters one parameter, an array of them, or a Throwable to log with the message
     */
    public void traceDebug(String methodName, String message, Object parameters) {
        if (parameters instanceof Throwable) {
            log(Level.FINEST, methodName, message, null, (Throwable) parameters);
        } else {
            log(Level.FINEST, methodName, message, parameters, null);
        }
    }

    public void info(String methodName, String message) {
        log(Level.INFO, methodName, message, null, null);
    }

    public void warn(String methodName, String message) {
        log(Level.WARNING, methodName, message, null, null);
    }

    public void warn(String methodName, String message, Object parameters) {
        log(Level.WARNING, methodName, message, parameters, null);
    }

    public void error(String methodName, String message) {
        log(Level.SEVERE, methodName, message, null, null);
    }

    public void error(String methodName, String message, Object parameters) {
        log(Level.SEVERE, methodName, message, parameters, null);
    }

    public void error(String methodName, String message, Object parameters, Throwable thrown) {
        log(Level.SEVERE, methodName, message, parameters, thrown);
    }

    private void log(Level level, String methodName, String message, Object parameters, Throwable thrown) {
        if (!logger.isLoggable(level)) {
            return;
        }
        String text = message;
        if (bundle != null && message != null && bundle.containsKey(message)) {
            text = bundle.getString(message);
        }
        if (parameters != null && text != null) {
            Object[] arguments = parameters instanceof Object[] ? (Object[]) parameters : new Object[] { parameters };
            text = MessageFormat.format(text, arguments);
        }
        LogRecord record = new LogRecord(level, text);
        record.setSourceClassName(className);
        record.setSourceMethodName(methodName);
        record.setThrown(thrown);
        record.setLoggerName(logger.getName());
        logger.log(record);
    }
}
