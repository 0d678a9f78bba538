package com.ibm.mm.sdk.common;

/******************************************************************************
 * DKRMIConstant - Holds the remote host name, remote port and URL
 *                 used for connecting.
 *
 ******************************************************************************/
public class DKRMIConstant
{
   /**
    * Sets the remote host.
    *
    * @param host Remote host name
    */
   public static void setRemoteHost(String host)
   {
      remoteHost = host;
   }

   /**
    * Gets the remote host name. This requires that the application setRemoteHost
    * prior to this call.
    *
    * @return Remote host name
    */
   public static String getRemoteHost()
   {
      return remoteHost;
   }

   /**
    * Sets the remote port.
    *
    * @param port Remote port number
    */
   public static void setRemotePort(int port)
   {
      remotePort= port;
   }

   /**
    * Gets the port to be used. This is 0 unless
    * setRemotePort is called.
    *
    * @return Remote port number
    */
   public static int getRemotePort()
   {
      return remotePort;
   }
   
   /**
    * Sets a URL for connecting.
    *
    * @param url a valid URL object
    */
   public static void setURL(java.net.URL url) 
   {
      _url = url;
   }
   
   /**
    * Sets a URL for connecting via the string representation of a url.
    *
    * @param val a url string representation
    * @exception Exception when the string is not a valid URL
    */
   public static void setURL(String val) throws Exception
   {
      // For an invalid string, java.net.URL throws MalformedURLException and the previous URL is
      // kept.
      _url = new java.net.URL(val);
   }
   
   /**
    * Gets the URL used for the connection.
    *
    * @return the connection url object
    */
   public static java.net.URL getURL()
   {
      return _url;
   }
   
   
   /**
    * These are static, so one host, port and URL are shared by every caller in the JVM, and each
    * setter replaces the value for all of them. Host and URL are null and the port is 0 until set.
    */
   private static String remoteHost = null;
   private static int remotePort = 0;
   private static java.net.URL _url=null;
}
