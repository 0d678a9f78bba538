/*
 * Tests a URL against per-component patterns taken from the attributes of an XML pattern element.
 * The constructor compiles each attribute that is present (protocol, host, port, file, path, dir,
 * filename, extension, query, ref) into a SimpleRegularExpression and leaves the rest null.
 * matches then checks only the non-null ones and accepts the URL only when every one of them
 * matches, so an element with none of these attributes accepts every URL. The dir, filename and
 * extension components come from URLProcessor rather than java.net.URL. The main method prints
 * those same components for a single URL given on the command line.
 */
package com.ibm.gcs.component.config;

import com.ibm.gcs.netutil.URLProcessor;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.SimpleRegularExpression;

import java.net.URL;

import org.w3c.dom.Element;

public class URLObjPattern extends URLExcIncPattern {

  /**
   * Raw attribute text after the constructor's adjustments, returned by the getters; null when the
   * attribute is absent.
   */
  private String protocolPattern;
  private String hostPattern;
  private String portPattern;
  private String filePattern;
  private String pathPattern;
  private String dirPattern;
  private String filenamePattern;
  private String extensionPattern;
  private String queryPattern;
  private String refPattern;

  /**
   * Compiled form of each pattern. A null value means matches does not test that component.
   */
  private SimpleRegularExpression protocolRE = null;
  private SimpleRegularExpression hostRE = null;
  private SimpleRegularExpression portRE = null;
  private SimpleRegularExpression fileRE = null;
  private SimpleRegularExpression pathRE = null;
  private SimpleRegularExpression dirRE = null;
  private SimpleRegularExpression filenameRE = null;
  private SimpleRegularExpression extensionRE = null;
  private SimpleRegularExpression queryRE = null;
  private SimpleRegularExpression refRE = null;

  private static final Logger logger =
    LoggerTree.getLogger("gcs.component.config.URLObjPattern");

  protected URLObjPattern(Element pattern, CrawlPattern patterns,
    Config config) throws ConfigException {
    super(pattern, patterns, config);

    // getAttributeNode tells an absent attribute from an empty one, so protocol="" still creates a
    // pattern and that component is still tested.
    if(pattern.getAttributeNode("protocol") != null) {
      protocolPattern = pattern.getAttribute("protocol");
      protocolRE = new SimpleRegularExpression(protocolPattern);
    }
    if(pattern.getAttributeNode("host") != null) {
      hostPattern     = pattern.getAttribute("host");
      if (hostPattern.startsWith("http://")) {
        logger.warn("component.config.URLObjPattern.PROTOCOL_IN_HOST",
          hostPattern);
        hostPattern = hostPattern.substring(7);
      }
      hostRE = new SimpleRegularExpression(hostPattern);
    }
    if(pattern.getAttributeNode("port") != null) {
      portPattern     = pattern.getAttribute("port");
      portRE = new SimpleRegularExpression(portPattern);
    }
    if(pattern.getAttributeNode("file") != null) {
      filePattern     = pattern.getAttribute("file");
      char c = filePattern.length() == 0 ? ' ' : filePattern.charAt(0);
      if (! (c == '*' || c == '/')) {
        logger.warn("component.config.URLObjPattern.NO_SLASH_IN_FILE",
          filePattern);
        filePattern = '/' + filePattern;
      }
      fileRE = new SimpleRegularExpression(filePattern);
    }
    if(pattern.getAttributeNode("path") != null) {
      pathPattern = pattern.getAttribute("path");
      // Applies the same leading-slash rule as file, here to the path pattern.
      char c = pathPattern.length() == 0 ? ' ' : pathPattern.charAt(0);
      if (! (c == '*' || c == '/')) {
        logger.warn("component.config.URLObjPattern.NO_SLASH_IN_PATH",
          pathPattern);
        pathPattern = '/' + pathPattern;
      }
      pathRE = new SimpleRegularExpression(pathPattern);
    }
    if(pattern.getAttributeNode("dir") != null) {
      dirPattern = pattern.getAttribute("dir");
      dirRE = new SimpleRegularExpression(dirPattern);
    }
    if(pattern.getAttributeNode("filename") != null) {
      filenamePattern = pattern.getAttribute("filename");
      filenameRE = new SimpleRegularExpression(filenamePattern);
    }
    if(pattern.getAttributeNode("extension") != null) {
      extensionPattern = pattern.getAttribute("extension");
      extensionRE = new SimpleRegularExpression(extensionPattern);
    }
    if(pattern.getAttributeNode("query") != null) {
      queryPattern  = pattern.getAttribute("query");
      queryRE = new SimpleRegularExpression(queryPattern);
    }
    if(pattern.getAttributeNode("ref") != null) {
      refPattern     = pattern.getAttribute("ref");
      refRE = new SimpleRegularExpression(refPattern);
    }
  }

  public String getProtocolPattern() {
    return protocolPattern;
  }
  public String getHostPattern() {
    return hostPattern;
  }
  public String getPortPattern() {
    return portPattern;
  }
  public String getFilePattern() {
    return filePattern;
  }
  public String getPathPattern() {
    return pathPattern;
  }
  public String getDirPattern() {
    return dirPattern;
  }
  public String getFilenamePattern() {
    return filenamePattern;
  }
  public String getExtensionPattern() {
    return extensionPattern;
  }
  public String getQueryPattern() {
    return queryPattern;
  }
  public String getRefPattern() {
    return refPattern;
  }

  /**
   * Absent components print as "null". Path, dir, filename, extension and query are not shown.
   */
  public String toString() {
    return protocolPattern + "://" + hostPattern + ":" + portPattern + "/" +
      filePattern + "#" + refPattern;
  }

  /**
   * @param url never null.
   * @return true if this pattern matches this URL.
   */
  public boolean matches(URL url) {
    if (fileRE != null) {
      String s = url.getFile();
      if (s == null || s.equals("")) s = "/";

      if(!fileRE.matches(s)) return false;
    }
    if (pathRE != null) {
      // Unlike file, path excludes the query. An empty path also becomes "/".
      String s = url.getPath();
      if (s == null || s.equals("")) s = "/";

      if(!pathRE.matches(s)) return false;
    }
    // Host, filename, extension, protocol, query and ref all use "" in place of null, so a URL
    // lacking that part is tested against the empty string.
    if (hostRE != null) {
      String s = url.getHost();
      if (s == null) s = "";

      if(!hostRE.matches(s)) return false;
    }
    if (filenameRE != null) {
      String s = URLProcessor.getFilename(url);
      if (s == null) s = "";
      if(!filenameRE.matches(s)) return false;
    }
    if (dirRE != null) {
      // getDir's result is passed on unchanged, with no null substitution.
      String s = URLProcessor.getDir(url);
      if (!dirRE.matches(s)) return false;
    }
    if (extensionRE != null) {
      String s = URLProcessor.getFileExtension(url);
      if (s == null) s = "";
      if(!extensionRE.matches(s)) return false;
    }
    if (protocolRE != null) {
      String s = url.getProtocol();
      if (s == null) s = "";
      if(!protocolRE.matches(s)) return false;
    }
    if (queryRE != null) {
      String s = url.getQuery();
      if (s == null) s = "";
      if(!queryRE.matches(s)) return false;
    }
    if (refRE != null) {
      String s = url.getRef();
      if (s == null) s = "";
      if(!refRE.matches(s)) return false;
    }
    if (portRE != null) {
      String s = Integer.toString(url.getPort());
      if(!portRE.matches(s)) return false;
    }
    return true;
  }

  /**
   * test.
   */

  public static void main(String[] argv) {
    try {
      // argv[0] must be a URL string. A malformed one ends in the catch below, which prints the
      // exception message.
      URL url = new URL(argv[0]);
      System.out.println("url.toExternalForm() = " + url.toExternalForm());
      System.out.println("url.getProtocol() = " + url.getProtocol());
      System.out.println("url.getHost() = " + url.getHost());
      System.out.println("url.getPort() = " + url.getPort());
      System.out.println("url.getPath() = " + url.getPath());
      System.out.println("url.getFile() = " + url.getFile());
      System.out.println("url.getRef() = " + url.getRef());
      System.out.println("url.getQuery() = " + url.getQuery());
      System.out.println("URLProcessor.getDir(url) = " +
        URLProcessor.getDir(url));
      System.out.println("URLProcessor.getFilename(url) = " +
        URLProcessor.getFilename(url));
      System.out.println("URLProcessor.getFileExtension(url) = " +
        URLProcessor.getFileExtension(url));
    } catch (Exception e) {
      System.out.println("Can't make " + argv[0] + " into URL because " +
        e.getMessage());
    }

  }
}
