package com.ibm.gcs.component.config;

import com.ibm.gcs.parsetools.xml.XmlParseTree;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.lang.reflect.Constructor;
import java.util.List;

import org.w3c.dom.Element;

/**
  This class will be used by the config processor to read each 
  "host" configuration tags and store the info about the host 
  summarizable classes.
*/
public class HostHandler {

    /**
     * Search order for unqualified class names that do not load as written. The first package that
     * resolves wins, so order matters if the same simple name exists in more than one package.
     */
    private final String[] SUMMARIZER_PACKAGES = {"http", "nntp", "file", "ftp"};

    private Element element;
    private Config config;
    private XmlParseTree configTree;
    private Group group;
    private String protocol;
    private String summarizableClass;
    private String summaryMakerClass;
    private Constructor summarizableConstructor;
    private Constructor summaryMakerConstructor;

    private static final Logger logger = LoggerTree.getLogger("gcs.component.config.HostHandler");

    private String[][] params;

    private static final String copyright =
                         "Licensed Materials - Property of Exemplar\n" +
                         "Exemplar Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
                         "(c ) Copyright Exemplar Ltd. 1998,2002.  All Rights Reserved.\n" +
                         "US Government Users Restricted Rights -\n" +
                         "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                         "Contract with Exemplar Ltd.";


    /**
      Creates a new object from a <host> element.

      @param element
        <host> element.
      @param group
        the GROUP for which this HostHandler object will be created 
      @param config
        the Config object containing the top level configuration info
    */
    protected HostHandler(Element element, Group group, Config config) throws ConfigException {

        // Order matters: group must be set before the init methods, since their errors use
        // group.getName(). Protocol must be read before them because the default class names are
        // derived from it.
        this.element = element;
        this.group = group;
        configTree = (XmlParseTree)config.getParseTree();

        // DOM getAttribute returns an empty string for an absent attribute, so the empty check
        // covers a missing protocol too. A host without a protocol is rejected.
        protocol = element.getAttribute("protocol");
        if (protocol == null || protocol.equals("")) {
            throw new ConfigException("component.config.ConfigException.NO_PROTOCOL", group.getName());
        }

        // An empty value here means the default class name is derived from the protocol.
        summarizableClass = element.getAttribute("summarizable");
        initSummarizableConstructor();

        // "summary-maker" takes precedence. "summaryMaker" is read only when the first is missing
        // or empty.
        summaryMakerClass = element.getAttribute("summary-maker");
        if (summaryMakerClass == null || summaryMakerClass.equals("")) {
            summaryMakerClass = element.getAttribute("summaryMaker");
        }
        initSummaryMakerConstructor();

        // Params are read only by this constructor. The element-less constructor leaves params
        // null, so getParam returns null there.
        initParams();
    }

    /**
      Creates a new object WITHOUT a config element.

      @param group
        the GROUP for which this HostHandler object will be created
      @param protocol
        protocol (i.e. http)
    */
    protected HostHandler(Group group, String protocol) throws ConfigException {

        // No element here, so both class names are still null and the protocol-derived defaults
        // are always used. configTree and params stay unset.
        this.protocol = protocol;
        this.group = group;

        initSummarizableConstructor();
        initSummaryMakerConstructor();
    }

    /**
      Init the user-defined host params into string pairs in an array.
    */
    private void initParams() {
        // find all host params (param name/value pairs)
        List paramElements = configTree.findChildren(element, "summarizer-param");
        // "summarizer-param" children are preferred. "param" children are looked up only when the
        // first lookup returns null, and the two sets are never merged.
        if (paramElements == null)
            paramElements = configTree.findChildren(element, "param");
        if (paramElements != null) {
            int count = paramElements.size();
            if (count > 0) {
                // Each row is {name, value} in document order. Duplicate names are kept; getParam
                // returns the first.
                params = new String[count][2];
                for (int i=0; i<count; ++i) {
                    Element paramElement = (Element)paramElements.get(i);
                    params[i][0] = paramElement.getAttribute("name");
                    params[i][1] = paramElement.getAttribute("value");
                }
            }
        }    
    }

    /**
      Initializes the summarizable constructor.
    */
    private void initSummarizableConstructor() throws ConfigException {

        // Default name: the first character is uppercased and the rest lowercased, so protocol
        // "hTTP" gives "HttpSummarizable". The protocol must be at least one character long.
        if (summarizableClass == null || summarizableClass.equals("")) {
            // use the default GCS classes
            summarizableClass = new StringBuffer()
                                   .append(protocol.substring(0,1).toUpperCase())
                                   .append(protocol.substring(1).toLowerCase())
                                   .append("Summarizable").toString();
        }

        Class newClass = null;
        try {
            // The name is tried as written first, so a fully qualified class name in the config is
            // used unchanged.
            newClass = Class.forName(summarizableClass);
        }
        catch (ClassNotFoundException e) {
            // no match via the plain name; try explicit package name
            for (int i=0; i<SUMMARIZER_PACKAGES.length; ++i) {
                // For "HttpSummarizable" this tries the http, nntp, file and ftp subpackages in
                // turn. The break stops at the first hit, and only a miss in the last package
                // throws, so newClass is non-null after the loop.
                try {
                    newClass = Class.forName(new StringBuffer()
                                                .append("com.ibm.gcs.summarizer.host.")
                                                .append(SUMMARIZER_PACKAGES[i])
                                                .append(".")
                                                .append(summarizableClass).toString());
                    break;
                }
                catch (ClassNotFoundException e2) {
                    // not the right package; try again
                    if (i == SUMMARIZER_PACKAGES.length - 1) {
                        // still no match; it isn't a GCS class
                        throw new ConfigException(
                                  "component.config.ConfigException.HOST_SUMMARIZABLE_CLASS_NOT_FOUND",
                                  new Object[] {
                                        group.getName(),
                                        summarizableClass,
                                        protocol
                                  }
                        );
                    }
                }
            }
        }

        try {
            // getConstructor finds only a public constructor with exactly these parameter types.
            // The third is this handler's runtime class, so a HostHandler subclass would need a
            // constructor taking that subclass.
            summarizableConstructor = newClass.getConstructor(
                                                   new Class[]{
                                                         Class.forName(
                                                               "com.ibm.gcs.resourcepool.Resource"
                                                         ), 
                                                         Class.forName(
                                                               "com.ibm.gcs.summarizer.Summarizer"
                                                         ),
                                                         this.getClass()
                                                   }
            );
        }
        catch (ClassNotFoundException e) {
            // All three failures map to the same CONSTRUCT_ERROR key. The detail appears only in
            // the debug log.
            if (logger.debug) {
                logger.debug("ClassNotFoundException in HostHandler.initSummarizableConstructor()?!!: " +
                             e.getMessage());
            }
            if (logger.debug) logger.debug(e);
            throw new ConfigException(
                      "component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR",
                      new Object[] {
                            group.getName(),
                            summarizableClass,
                            protocol
                      }
            );
        }
        catch (NoSuchMethodException e) {
            if (logger.debug) {
                logger.debug("NoSuchMethodException in HostHandler.initSummarizableConstructor()?: " +
                             e.getMessage());
            }
            if (logger.debug) logger.debug(e);
            throw new ConfigException(
                      "component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR",
                      new Object[] {
                            group.getName(),
                            summarizableClass,
                            protocol
                      }
            );
        }
        catch (SecurityException e) {
            if (logger.debug) {
                logger.debug("SecurityException in HostHandler.initSummarizableConstructor()?: " +
                             e.getMessage());
            }
            if (logger.debug) logger.debug(e);
            throw new ConfigException(
                      "component.config.ConfigException.HOST_SUMMARIZABLE_CONSTRUCT_ERROR",
                      new Object[] {
                            group.getName(),
                            summarizableClass,
                            protocol
                      }
            );
        }
    }


    /**
      Initializes the summaryMaker constructor.
    */
    private void initSummaryMakerConstructor() throws ConfigException {

        // Same default rule as the summarizable: protocol "ftp" gives "FtpSummaryMaker".
        if (summaryMakerClass == null || summaryMakerClass.equals("")) {
            // use the default GCS classes
            summaryMakerClass = new StringBuffer()
                                      .append(protocol.substring(0,1).toUpperCase())
                                      .append(protocol.substring(1).toLowerCase())
                                      .append("SummaryMaker").toString();
        }

        Class newClass = null;
        try {
            newClass = Class.forName(summaryMakerClass);
        }
        catch (ClassNotFoundException e) {
            // no match via the plain name; try explicit package name
            for (int i=0; i<SUMMARIZER_PACKAGES.length; ++i) {
                try {
                    // Same package search as for the summarizable. Only a miss in the last package
                    // throws.
                    newClass = Class.forName(new StringBuffer()
                                                .append("com.ibm.gcs.summarizer.host.")
                                                .append(SUMMARIZER_PACKAGES[i])
                                                .append(".")
                                                .append(summaryMakerClass).toString());
                    break;
                }
                catch (ClassNotFoundException e2) {
                    // not the right package; try again
                    if (i == SUMMARIZER_PACKAGES.length - 1) {
                        // still no match; it isn't a GCS class
                        throw new ConfigException(
                                  "component.config.ConfigException.HOST_SUMMARYMAKER_CLASS_NOT_FOUND",
                                  new Object[] {
                                        group.getName(),
                                        summaryMakerClass,
                                        protocol
                                  }
                        );
                    }
                }
            }
        }

        try {
            // The summary maker needs a public constructor taking a single Summarizer.
            summaryMakerConstructor = newClass.getConstructor(
                                                   new Class[]{
                                                         Class.forName(
                                                               "com.ibm.gcs.summarizer.Summarizer"
                                                         )
                                                   }
            );
        }
        catch (ClassNotFoundException e) {
            if (logger.debug) {
                logger.debug("ClassNotFoundException in HostHandler.initSummaryMakerConstructor()?!! + " +
                             e.getMessage());
            }
            if (logger.debug) logger.debug(e);
            throw new ConfigException(
                      "component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR",
                      new Object[] {
                            group.getName(),
                            summaryMakerClass,
                            protocol
                      }
            );
        }
        catch (NoSuchMethodException e) {
            if (logger.debug) {
                logger.debug("NoSuchMethodException in HostHandler.initSummaryMakerConstructor()? + " +
                             e.getMessage());
            }
            if (logger.debug) logger.debug(e);
            throw new ConfigException(
                      "component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR",
                      new Object[] {
                            group.getName(),
                            summaryMakerClass,
                            protocol
                      }
            );
        }
        catch (SecurityException e) {
            if (logger.debug) {
                logger.debug("SecurityException in HostHandler.initSummaryMakerConstructor()? + " +
                             e.getMessage());
            }
            if (logger.debug) logger.debug(e);
            throw new ConfigException(
                      "component.config.ConfigException.HOST_SUMMARYMAKER_CONSTRUCT_ERROR",
                      new Object[] {
                            group.getName(),
                            summaryMakerClass,
                            protocol
                      }
            );
        }
    }

    /**
      Returns the host protocol.

      @return host protocol
    */
    public String getProtocol() {
        return protocol;
    }

    /**
      Returns the summarizable constructor.

      @return summarizable constructor
    */
    public Constructor getSummarizableConstructor() {
        return summarizableConstructor;
    }

    /**
      Returns the summaryMaker constructor.
      
      @return summaryMaker constructor
    */
    public Constructor getSummaryMakerConstructor() {
        return summaryMakerConstructor;
    }


    /**
      Returns the user defined params for this host.
      Returns a two-dimensional array of Strings in the form
      param[x][0] for the param name and param[x][1] for the
      param value, or null if no params were configured.

      @see #getParam(String)

      @return user defined params
    */
    public String[][] getParams() {
        return params;
    }

    /**
      Returns the value of the specified parameter (name) or null if matching
      param is not found.

      @param name
        parameter name

      @return parameter value
    */
    public String getParam(String name) {
        // Null when no params were configured. Otherwise name must be non-null, since equals is
        // called on it.
        if (params == null)
          return null;
        for (int i=0; i<params.length; ++i) {
            // Matching is case-sensitive, and the first matching row wins.
            if (name.equals(params[i][0])) {
                return params[i][1];
            }
        }
        return null;
    }


    /**
      Returns the Group with which this object is associated.

      @return group
    */
    public Group getGroup() {
        return group;
    }
}
