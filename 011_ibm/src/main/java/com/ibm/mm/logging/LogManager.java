/*
 * Loads logging settings from the classpath resource /config/log.properties into one shared
 * instance, created when the class loads, and drives that instance through its initialize and
 * shutdown hooks. init works out an install directory from the servlet's wps.home parameter, or
 * else from where the properties resource was found. init and destroy toggle a shared flag, so a
 * repeated call does nothing until the other one has run.
 */
package com.ibm.mm.logging;

import com.ibm.mm.util.Properties;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

import javax.servlet.ServletConfig;

/**
 * Reads the logging configuration and gives access to the logging implementation.
 */
public abstract class LogManager {
    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Works, 5724-E76 and 5655-R17, (C) Copyright Sample Works 2001, 2006 - All Rights reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Works.";

    /**
     * True only between a completed init and the next destroy; it is read and written only inside
     * those two methods, which are synchronized on the class.
     */
    protected static boolean isInitialized = false;
    protected static final Locale DEFAULT_LOG_LOCALE = new Locale("en");

    protected static final String PROP_LOG_FILE_NAME = "logFileName";
    protected static final String PROP_USE_APPSERVER_LOG = "useAppServerLog";
    protected static final String PROP_PRINT_THREAD_ID = "printThreadID";
    protected static final String PROP_LOCALE = "locale";

    protected boolean useAppServerLog = true;
    protected String logFileName = "log/wps_$CREATE_TIME.log";
    protected Locale logLocale = null;
    protected boolean printThreadID = true;

    /**
     * Created during class initialization after the static fields above, so the properties file is
     * read once per class load, and getLogManager returns this object every time.
     */
    private static final LogManager logManagerImpl = new LogManagerDefaultImpl();

    /**
     * Loads the logging settings from /config/log.properties.
     */
    protected LogManager() {
        InputStream in = null;
        try {
            Properties clientLoggingProperties = new Properties();
            in = LogManager.class.getResourceAsStream("/config/log.properties");
            clientLoggingProperties.load(in);
            // The fields' current values are passed as fallbacks, so a key missing from the file
            // keeps its default.
            useAppServerLog = clientLoggingProperties.getBoolean(PROP_USE_APPSERVER_LOG, useAppServerLog);
            logFileName = clientLoggingProperties.getString(PROP_LOG_FILE_NAME, logFileName);
            printThreadID = clientLoggingProperties.getBoolean(PROP_PRINT_THREAD_ID, true);
        } catch (IOException e) {
            // ignored; the default settings stay in effect
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }

    }

    protected abstract void initialize(ServletConfig servletConfig, String installDrive);

    protected abstract void shutdown(ServletConfig servletConfig);

    public static synchronized void init(ServletConfig servletConfig) {
        if (isInitialized) {
            return;
        }
        // A wps.home init parameter takes precedence; the directory is derived from the resource
        // location only when that parameter is absent.
        String installDrive = servletConfig.getInitParameter("wps.home");
        if (installDrive == null) {
            URL propertiesURL = LogManager.class.getResource("/config/log.properties");
            int idx1 = propertiesURL.getFile().indexOf("/shared/app");
            // The part before /shared/app is kept, e.g. /opt/p/shared/app/config/log.properties
            // gives /opt/p; a match at index 0 falls through to the other branch.
            if (idx1 > 0) {
                installDrive = propertiesURL.getFile().substring(0, idx1);
            } else {
                // E.g. /srv/w/WEB-INF/classes/config/log.properties gives /srv/w/WEB-INF.
                int idx2 = propertiesURL.getFile().indexOf("/classes/config");
                installDrive = propertiesURL.getFile().substring(0, idx2);
            }
        }
        LogManager logManager = getLogManager();
        logManager.initialize(servletConfig, installDrive);
        // Set only after initialize returns, so if initialize throws, the flag stays false and a
        // later init tries again.
        isInitialized = true;
    }

    public static synchronized void destroy(ServletConfig servletConfig) {
        if (!isInitialized) {
            return;
        }
        LogManager logManager = getLogManager();
        logManager.shutdown(servletConfig);
        // Cleared only after shutdown returns, so a shutdown that throws leaves the manager marked
        // as initialized.
        isInitialized = false;
    }

    /**
     * Returns a Logger
     *
     * @param c the class the logger is for
     * @return Logger
     */
    public abstract Logger getLogger(Class c);

    /**
     * Returns the instance
     *
     * @return LogManager
     */
    public static LogManager getLogManager() {
        return logManagerImpl;
    }
}
