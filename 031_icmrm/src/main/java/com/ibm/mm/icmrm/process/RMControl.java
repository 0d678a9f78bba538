package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMConnectionPoolManager;
import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.devmgr.TSMManager;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedReader;
import java.io.PipedWriter;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;
import java.util.Properties;

import org.apache.log4j.Category;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * RMControl is the base class for the RM processes.  It creates the
 * RMWait thread and the RMProcess thread and reacts to the messages
 * sent by the wait thread.
 */

public class RMControl implements ICMRMConstant {

    static final String copyright = "Licensed Materials-Property of Acme \nAcme Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Acme Corp. 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Acme Corporation\n";

    boolean bRunProcess = true;
    boolean bRunning = false;  // are RMProcess threads running
    boolean bShutdown = false; // do we shutdown
    boolean bIgnoreSchedule = false;
    public static String TIMEOUT = "timeout";
    public static String STARTNOW = "start";
    public static String STOPNOW = "stop";
    public static String SHUTDOWN = "shutdown";
    int buflen = 20;

    RMWait rmw = null;
    RMProcess rmp = null;
    public static RMResources rmResources = null;

    private final static ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance("com.ibm.mm.icmrm.process.RMControl");
    private Properties rmProperties = null;
    static String rmDBName = ""; // database name taken from the DBUrl property

    protected int port = 8090;
    Socket sockClient = null;
    public PrintWriter ot = null;
    ServerSocket sock = null;

    int waitShutdownTime = 180;

    /** build a RM Control object and load the logging
     * and message settings
     */
    public RMControl(String inputLogFile, int inputPort, int inputWaitTime) {

        int tmpport = inputPort;

        // only a positive port replaces the default
        //
        if (tmpport > 0)
            port = tmpport;

        // Zero or negative input keeps the 180-second default.
        if (inputWaitTime > 0)
            waitShutdownTime = inputWaitTime;

        String sep = System.getProperty("file.separator");
        String configFilePath = ".." + sep + ".." + sep + inputLogFile;
        DOMConfigurator.configure(configFilePath);

        log.debug("RMControl logging");
        log.debug("input port : " + inputPort);
        log.debug("using port : " + port);

        log.debug("getting log file " + configFilePath);
        log.trace("port : " + port + " wait time in seconds: " + waitShutdownTime);

        // read the properties file
        // to find the language/country settings for the logger and messages
        //
        String propertyPath = ".." + sep + "ICMRM.properties";
        // If the resource is missing, the stream is null and load fails; the catch below keeps the
        // en_US defaults.
        InputStream input = this.getClass().getResourceAsStream(propertyPath);
        String svLang = "en";
        String svCountry = "US";

        rmProperties = new Properties();
        try {
            log.debug("RMControl loading properties " + propertyPath);
            rmProperties.load(input);
            input.close();

            svLang = rmProperties.getProperty("RMLogLanguage", svLang);
            svCountry = rmProperties.getProperty("RMLogCountry", svCountry);
            String svDBUrl = rmProperties.getProperty("DBUrl");
            // The database name is the text after the last ':' in DBUrl; with no colon it is the
            // whole URL.
            rmDBName = svDBUrl.substring(svDBUrl.lastIndexOf(':') + 1, svDBUrl.length());
            log.trace("Log language : " + svLang + " country: " + svCountry +
                    " dbname " + rmDBName);
        } catch (FileNotFoundException fife) {
            log.error("Properties file not found, using en_US for error logging.");
        } catch (IOException io) {
            log.error("IO Exception on properties file, using en_US for error logging.");
        } catch (Exception itae) {
            log.error("Exception reading properties file, using en_US for error logging.");
        }

        // setup the message string buffer; do not change locale from here
        rmResources = new RMResources();
        RMResources.setStringBundle(new Locale(svLang, svCountry));
        rmResources.setMessageBundle(new Locale(svLang, svCountry));
    }

    public void runProcesses() {

        PipedWriter pw;
        PipedReader pr;

        TSMManager tsmManager = null;
        try {
            pw = new PipedWriter();
            pr = new PipedReader(pw);
            // The pipe is connected before the wait thread exists, so anything the wait thread
            // writes reaches pr.
            rmw = createWaitThread(pw);

            // only RMMigratorControl initializes TSM
            if (this instanceof RMMigratorControl) {
                ICMRMDBManager dbManager = new ICMRMDBManager();

                if (dbManager.isDeviceManagerEnabled("TSM")) {
                    tsmManager = new TSMManager();
                    // On failed setup the manager is dropped, so dsmCleanUp at the end runs only
                    // for a manager whose setup succeeded.
                    if (!tsmManager.dsmSetUp()) {
                        tsmManager = null;
                        log.warn("TSM initialization failed.");
                        log.warn("You will have to correct the TSM configuration and then restart the migrator to migrate to or from TSM.");
                    }
                }
                // Runs whether or not TSM is enabled.
                dbManager.disconnect();
            }

            // create process thread after device manager init and
            // before the wait thread starts
            rmp = createProcessThread();
            log.trace("created process thread " + rmp.getName());

            log.trace("CONTROL: Starting threads...");
            rmw.setPort(port);

            rmw.setSocketTimeout(getSocketTimeout());
            rmw.setName("RMWait");

            rmw.start();
            rmp.start();

            char[] cbuf = new char[buflen];
            int n;
            while (!bShutdown) {
                // Blocks until the wait thread writes to the pipe; at most buflen (20) chars are
                // read at once, so a longer message would arrive split over several reads.
                n = pr.read(cbuf, 0, buflen);
                // The socket timeout is re-read after every message, so a subclass override of
                // getSocketTimeout takes effect on the next wait.
                rmw.setSocketTimeout(getSocketTimeout());
                log.trace("CONTROL: got " + n + " bytes from wait thread");
                handleMessage(new String(cbuf, 0, n));
                log.trace("after handleMessage, shutdown? " + bShutdown);
            }

        } catch (IOException e) {
            log.error("CONTROL: got exception " + e, e);
            log.error("CONTROL: shutting down...");
            bRunProcess = false;
            bShutdown = true;
        }

        log.trace("RMControl waiting for processes to end");
        waitForProcessEnd();
        // The pool is released only after the wait for process threads, so threads that end in
        // time do not lose their connections.
        ICMRMConnectionPoolManager manager = ICMRMConnectionPoolManager.getInstance();
        manager.finalize();
        manager.releasePool();
        log.trace("RMControl sending message");
        try {
            // ot, sockClient and sock are never assigned in this class; any failure here,
            // including a null field, is caught and logged, and shutdown goes on.
            ot.println("down");
            ot.close();
            sockClient.close();
            sock.close();
        } catch (Exception e) {
            log.error(e, e);
        }
        log.trace("RMControl ending");

        if (tsmManager != null) {
            tsmManager.dsmCleanUp();
        }
        Category.getDefaultHierarchy().shutdown();

        // Ends the JVM even when process threads outlived the shutdown wait.
        System.exit(0);
    }

    private void waitForProcessEnd() {
        // check for running threads
        //
        log.trace("checking for running threads");
        int count = 0;
        int delay = 2000;
        // wait a bit for processes to stop
        // waitShutdownTime in seconds;  delay is in millis
        int howmany = (waitShutdownTime * 1000) / delay;
        log.trace("wait time : " + waitShutdownTime + " loops " + howmany);
        // Ends early once setStatus(false) clears bRunning; otherwise stops after howmany sleeps
        // even if threads are still running.
        while (bRunning && (count++ < howmany)) {
            log.trace("processes alive, sleep until done " + count);
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                log.trace("interrupted " + e.getMessage(), e);
                // An interrupt ends the wait at once, and shutdown continues.
                return;
            }
        }
        if (bRunning)
            log.trace("ending with processes left running");
        else
            log.trace("processes ended");
    }

    public static String getDBName() {
        return rmDBName;
    }

    private RMWait createWaitThread(PipedWriter pw) {
        return new RMWait(this, pw);
    }

    public RMProcess createProcessThread() {
        log.debug("RMControl returning new RMProcess");
        return new RMProcess(this);
    }

    public void handleMessage(String sin) {
        log.trace("CONTROL: handleMessage msg '" + sin.trim() + "'" +
                " running? " + bRunning +
                " alive? " + rmp.isAlive() +
                " active count " + Thread.activeCount());

        // A timeout restarts the process only after the previous thread has finished and only
        // while bRunProcess is set; STOPNOW and SHUTDOWN clear it, and STARTNOW sets it again.
        if (sin.trim().equals(TIMEOUT) && !rmp.isAlive() && bRunProcess) {
            // if process is not running, start it again
            // reset the ignore-schedule flag as timeout is called
            bIgnoreSchedule = false;

            log.trace(" previous thread name : " + rmp.getName());
            rmp.getName();

            System.gc();

            rmp = createProcessThread();
            rmp.start();
        }
        else if (sin.trim().equals(STARTNOW) && !rmp.isAlive()) {
            // set to ignore schedule until the completion of the process.
            bIgnoreSchedule = true;
            bRunProcess = true;

            rmp = createProcessThread();
            rmp.start();
        } else if (sin.trim().equals(STOPNOW) && rmp.isAlive()) {
            // set the run process state so the process does not start again
            bRunProcess = false;
        }
        else if (sin.trim().equals(SHUTDOWN)) {
            // do not want to restart process, clear run flag
            bRunProcess = false;

            // set shutdown
            bShutdown = true;

            log.trace("RMControl got shutdown, setting shutdown " + bShutdown);
        }
    }

    /**
     * called to stop this RMControl process and RMWait, etc. gracefully
     */
    public void setShutdown() {
        bShutdown = true;
    }

    /**
     * called to get the shutdown parameter setting
     */
    public boolean isShutdown() {
        return bShutdown;
    }

    public boolean getEnabledState() {
        return rmp.isEnabled();
    }

    public boolean ignoreSchedule() {
        return bIgnoreSchedule;
    }


    public static void main(String args[]) {
        // port and shutdown wait time in seconds
        int port = 0;
        int waitSeconds = 0;

        // args[0] is not read; args[1] is the port and args[2] the shutdown wait in seconds. A
        // non-numeric value throws NumberFormatException.
        if (args.length > 1)
            port = Integer.valueOf(args[1]).intValue();
        if (args.length > 2)
            waitSeconds = Integer.valueOf(args[2]).intValue();

        new RMControl("icmrm_process_logging.xml", port, waitSeconds);
    }

    /**
     * returns true if services are running
     */
    public boolean getStatus() {
        return bRunning;
    }

    /** gets the run flag for other threads
     */
    public boolean runProcess() {
        return bRunProcess;
    }


    /**
     * sets the running flag
     */
    public void setStatus(boolean statn) {
        log.trace("setting running to " + statn);
        bRunning = statn;
    }

    /**
     * Milliseconds; passed to the wait thread before it starts and again after each message.
     */
    public int getSocketTimeout() {
        // wait for 5 seconds
        //
        return 5000;
    }


}
