/*
 * Holds static remote host, port and URL settings shared across the whole process; each setter
 * overwrites the shared value, and getters return null or zero until set.
 */
package com.ibm.mm.sdk.common;

import java.net.URL;

public class DKRMIConstant {

   public static void setRemoteHost(String host) {
      remoteHost = host;
   } 

   public static String getRemoteHost() {
      return remoteHost;
   }
   public static void setRemotePort(int port) {
      remotePort = port;
   } 

   public static int getRemotePort() {
      return remotePort;
   }
   public static void setURL(URL url) {
      _url = url;
   }
   /**
    * A malformed string makes the URL constructor throw before _url is assigned, so the earlier
    * URL is kept.
    */
   public static void setURL(String sUrl) throws Exception {
      URL url = null;
      url = new URL(sUrl);
      _url = url;
   } 

   public static URL getURL() {
      return _url;
   }

   private static String remoteHost = null;
   private static int remotePort = 0;
   private static URL _url = null;
}
