package com.ibm.gcs.netutil;

import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * GCSURLStreamHandlerFactory.java
 *
 */

public class GCSURLStreamHandlerFactory
    implements URLStreamHandlerFactory {

  private static final Logger logger =
    LoggerTree.getLogger("gcs.netutil");

  /**
   * isProtocolSupported matches these exactly and case-sensitively, while createURLStreamHandler
   * ignores case; keep both in step when adding a protocol.
   */
  /**
   * An ftp URL made before this factory is installed, so it keeps the JDK's own FTP handler;
   * GCSFtpConnection opens its URLs against it.
   */
  static URL jdkFtpContext;
  static {
    try {
      jdkFtpContext = new URL("ftp://localhost/");
    } catch (MalformedURLException e) {
    }
  }

  public final static String[] supportedProtocols = new String[] {
    "http", "gcsfile", "file", "nntp", "news", "ftp"
  };

  /**
   * check if <b>protocol</b> is supported. Note that protocol is the string
   * right before the : in a URL.
   **/
  public static boolean isProtocolSupported(String protocol) {
    // Null or empty returns false, and so does "HTTP", although createURLStreamHandler accepts it.
    if (protocol != null && !protocol.equals("")) {
      for (int i=0;i < supportedProtocols.length;i++) {
        if (supportedProtocols[i].equals(protocol)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * check if the protocol of <b>URL</b> is supported. Note that
   * this is a prefix check, so it may also match a protocol that has
   * a supported protocol as prefix.
   *
   **/
  public static boolean isProtocolInURLSupported(String URL)
  {
    if (URL != null && !URL.equals("")) {
      for (int i=0;i < supportedProtocols.length;i++) {
        if (URL.startsWith(supportedProtocols[i])) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Returning null lets the JVM fall back to its built-in handler for that protocol. A null
   * protocol throws NullPointerException.
   */
  public URLStreamHandler createURLStreamHandler(String protocol)
  {
    if (protocol.equalsIgnoreCase("http")) {
      return new GCSHttpStreamHandler();
    } else  if (protocol.equalsIgnoreCase("gcsfile") ||
                protocol.equalsIgnoreCase("file")) {
      return new GCSFileStreamHandler();
    } else  if (protocol.equalsIgnoreCase("nntp") ||
                protocol.equalsIgnoreCase("news") ) {
      return new GCSNntpStreamHandler();
    } else  if (protocol.equalsIgnoreCase("ftp") ) {
      return new GCSFtpStreamHandler();
    } else {
      return null;
    }
  }

  private static final String copyright = "Licensed Materials - Property of Acme\nAcme Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Acme Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Corporation";
}
