// Stand-in for the vendor's conversion logging library (com.ibm.ecm.serviceability.ConversionLogger): writes through java.util.logging.
package com.ibm.ecm.serviceability;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Levels: 0 off, 1 errors, 2 warnings, 3 info, 4 debug and entry/exit. Includes and excludes are
 * comma-separated prefixes of the logging class names; with includes set, only those are logged.
 */
public final class ConversionLogger {

    private static int logLevel = 2;
    private static String[] includes = new String[0];
    private static String[] excludes = new String[0];

    private ConversionLogger() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogIncludes(String names) {
        includes = split(names);
    }

    public static String[] getLoggingIncludes() {
        return includes.clone();
    }

    public static void setLogExcludes(String names) {
        excludes = split(names);
    }

    public static String[] getLoggingExcludes() {
        return excludes.clone();
    }

    public static boolean isDebugLogged() {
        return logLevel >= 4;
    }

    public static void logEntry(Object loggingObject, String loggingMethod) {
        log(4, Level.INFO, loggingObject, loggingMethod, "ENTRY", null);
    }

    public static void logEntry(Object loggingObject, String loggingMethod, String text) {
        log(4, Level.INFO, loggingObject, loggingMethod, "ENTRY " + text, null);
    }

    public static void logExit(Object loggingObject, String loggingMethod) {
        log(4, Level.INFO, loggingObject, loggingMethod, "RETURN", null);
    }

    public static void logExit(Object loggingObject, String loggingMethod, String text) {
        log(4, Level.INFO, loggingObject, loggingMethod, "RETURN " + text, null);
    }

    public static void logError(Object loggingObject, String loggingMethod, String text, Throwable exception) {
        log(1, Level.SEVERE, loggingObject, loggingMethod, text, exception);
    }

    public static void logError(Object loggingObject, String loggingMethod, String text) {
        log(1, Level.SEVERE, loggingObject, loggingMethod, text, null);
    }

    public static void logError(Object loggingObject, String loggingMethod, Throwable exception) {
        log(1, Level.SEVERE, loggingObject, loggingMethod, String.valueOf(exception), exception);
    }

    public static void logWarning(Object loggingObject, String loggingMethod, String text) {
        log(2, Level.WARNING, loggingObject, loggingMethod, text, null);
    }

    public static void logInfo(Object loggingObject, String loggingMethod, String text) {
        log(3, Level.INFO, loggingObject, loggingMethod, text, null);
    }

    public static void logDebug(Object loggingObject, String loggingMethod, String message) {
        log(4, Level.INFO, loggingObject, loggingMethod, message, null);
    }

    public static String getStackTraceAsString(Throwable exception) {
        StringWriter out = new StringWriter();
        exception.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    private static String[] split(String names) {
        return names == null || names.trim().length() == 0 ? new String[0] : names.trim().split("\\s*,\\s*");
    }

    private static void log(int level, Level julLevel, Object loggingObject, String method, String text, Throwable exception) {
        String name = loggingObject instanceof Class ? ((Class) loggingObject).getName()
            : loggingObject == null ? "" : loggingObject.getClass().getName();
        if (level > logLevel || !matches(name, includes, true) || matches(name, excludes, false))
            return;
        Logger.getLogger(name).logp(julLevel, name, method, text, exception);
    }

    private static boolean matches(String name, String[] prefixes, boolean whenEmpty) {
        if (prefixes.length == 0)
            return whenEmpty;
        for (String prefix : prefixes)
            if (name.startsWith(prefix))
                return true;
        return false;
    }
}
