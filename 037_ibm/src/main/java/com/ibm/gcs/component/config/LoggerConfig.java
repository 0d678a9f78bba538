package com.ibm.gcs.component.config;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.IOException;

import org.w3c.dom.Element;

/**
  This class sets up a Logger according to a <logger> element
  of the config file.

  The category of the logger is taken from the "category" attribute,
  or else from the "name" attribute; without either, the default
  logger is configured. You can use the name to scope to a fairly
  broad package, or down to the class level, for example:

    <logger name="com.ibm.gcs.summarizer.host.http" priority="DEBUG"/>

    <logger name="com.mycompany.xyzapp.crawler.FooCrawler" priority="DEBUG"/>

  The "priority" attribute sets the logging level, "log-file" the
  log file (a leading '+' adds the file instead of replacing it), and
  "log-layout" the message layout.

  @see com.ibm.gcs.util.LoggerTree
  @see com.ibm.gcs.util.Logger
*/
public class LoggerConfig {

    private Element element;
    private Config config;

    /**
      The full category, or package-based name of this Logger.
    */
    private String category;

    /**
      A String that represents the setting of the minimum logging level.
    */
    private String priority;
 
    /**
      The name of the log file.
    */
    private String logFile;

    /**
       The layout used to format the log messages.
    */
    private String logLayout;

    /**
      Logger configured by this element.
    */
    private Logger logger;

    private static final String copyright =
                     "Licensed Materials - Property of Exemplar\n" +
                     "Exemplar Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
                     "(c ) Copyright Exemplar Ltd. 1998,2002.  All Rights Reserved.\n" +
                     "US Government Users Restricted Rights -\n" +
                     "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                     "Contract with Exemplar Ltd.";

    /**
      Creates a new object from a <logger> element.

      @param element
        <code>&lt;logger></code> element
    */
    public LoggerConfig(Element element) throws ConfigException {

        this.element = element;

        // The presence of the attribute decides, not its value, so category="" still takes this
        // branch with an empty name. "category" wins over "name".
        if (element.getAttributeNode("category") != null) {
             category = element.getAttribute("category");
             logger = LoggerTree.getLogger(category);
        }
        else if (element.getAttributeNode("name") != null) {
             category = element.getAttribute("name");
             logger = LoggerTree.getLogger(category);
        }
        else {
             // Neither attribute present: the default logger is configured, and category is left
             // empty rather than null.
             category = "";
             logger = LoggerTree.getDefaultLogger();
        }
      
        // Absent attributes come back as empty strings. Priority is passed to setPriority as is.
        priority = element.getAttribute("priority");
        logFile = element.getAttribute("log-file");
        getLogLayout();

        initLogger();
    }

    /**
       This method is used to retrieve the layout from the xml config.
       The escape sequences \\, \n, \t and \r written in the attribute
       are replaced by the characters they stand for (\n and \r both
       become a CR LF line break).
    */
    private void getLogLayout() {

        logLayout = element.getAttribute("log-layout");
        if (logLayout != null && !logLayout.equals("")) {
            // One pass from left to right, so a replaced character is never read again. For example,
            // log-layout="%m\n" ends up as "%m" followed by CR LF.
            int idx = logLayout.indexOf('\\');
            while (idx >= 0 && idx + 1 < logLayout.length()) {
                char c = logLayout.charAt(idx+1);
                String rep = null;
                if (c == '\\')
                    rep = "\\";
                else if (c == 'n' || c == 'r')
                    // A written \n or \r becomes CR LF, not a bare LF.
                    rep = "\r\n";
                else if (c == 't')
                    rep = "\t";
                if (rep != null) {
                    logLayout = logLayout.substring(0, idx)
                                        + rep + logLayout.substring(idx+2);
                    idx = logLayout.indexOf('\\', idx + rep.length());
                }
                else
                    idx = logLayout.indexOf('\\', idx + 1);
            }
        }
    }

    /**
       This method initializes the logger using the settings
       gathered from the config file
    */
    private void initLogger() throws ConfigException {

        // Priority is applied even when no log file is given.
        logger.setPriority(priority);

        if (logFile != null && !logFile.equals("")) {
            try {
                // a leading '+' adds the log file instead of replacing it
                if (logFile.charAt(0) == '+')
                    logger.addLogFile(logFile.substring(1), logLayout);
                else
                    logger.setLogFile(logFile, logLayout);
            }
            catch (IOException e) {
                // An IOException from either call is reported with the raw attribute value,
                // including any leading '+'.
                throw new ConfigException(
                          "component.config.ConfigException.LOG_FILE", 
                          "log-file", logFile
                );
            }
        }
    }
}
