/*
 * Sends one HTTP or HTTPS request and gives access to its response. The setters fill in the URL,
 * method, login, timeout and headers. send opens the connection, streams any body and reads the
 * status, and on a 302 it calls itself on the Location target. getStatus, getContentType and both
 * writeTo methods then read from the connection field that send left behind, and close disconnects
 * it. send must therefore come first, because the readers use that field without a null check.
 */
package com.ibm.mm.server.pipeline.step.utils;

import com.ibm.mm.server.pipeline.message.PipelineMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Writer;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * A simple http client.
 */
public class HttpClient {

   private static final String COPYRIGHT = "Licensed Materials - Property of IBM, , " + //$NON-NLS-1$ 
         "(C) 5724-U69 Copyright IBM Corp. 2008 - All Rights reserved. " + //$NON-NLS-1$
         "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " + //$NON-NLS-1$
         "GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

   private static final String CLASS_NAME = HttpClient.class.getCanonicalName();

   private static final Logger logger = Logger.getLogger(CLASS_NAME);

   /**
    * Target URL. send overwrites it with each redirect target, so after a redirect it holds the
    * last address followed, not the one that was set.
    */
   String url = null;
   String method = "GET"; //$NON-NLS-1$
   String username = null;
   String password = null;
   String cookie = null;
   /**
    * Connect timeout in milliseconds, passed to setConnectTimeout; 300000 ms is five minutes.
    */
   int timeout = 300000;

   /**
    * Number of 302 hops taken in the current send chain; it is above zero only inside the nested
    * calls.
    */
   int redirectTimes = 0;

   /**
    * Holds one value per header name, so setting the same name again replaces the earlier value.
    */
   Map<String, String> requestHeaders = new HashMap<String, String>();

   int status = 0;
   String statusText;

   /**
    * Connection of the latest request. Each redirect replaces it, and the readers and close act on
    * whatever it holds.
    */
   HttpURLConnection connection = null;

   public HttpClient() {
   };

   /**
    * @param cookie
    */
   public HttpClient(String cookie) {
      this.cookie = cookie;
   }

   /**
    * @param url the url to set
    */
   public void setUrl(String url) {
      this.url = url;
   }

   /**
    * @param method the method to set
    */
   public void setMethod(String method) {
      this.method = method;
   }

   /**
    * @param username the user name to set
    * @param password the password to set
    */
   public void setLogin(String username, String password) {
      this.username = username;
      this.password = password;
   }

   /**
    * @param timeout the timeout to set
    */
   public void setTimeout(int timeout) {
      this.timeout = timeout;
   }

   /**
    * @param name
    * @param value
    */
   public void setRequestHeader(String name, String value) {
      requestHeaders.put(name, value);
   }

   /**
    * @throws HttpClientException
    */
   public void send() throws HttpClientException {
      send(null);

   }

   /**
    * @param input
    * @throws HttpClientException
    */
   public void send(InputStream input) throws HttpClientException {

      try {

         URL myURL = new URL(url);

         URLConnection tempcon = myURL.openConnection();

         // A URL whose connection is not HTTP, such as a file: URL, is refused before any request.
         // The HttpClientException thrown here is not an IOException, so it passes the catch
         // blocks below unchanged.
         if (tempcon instanceof HttpURLConnection) {
            connection = (HttpURLConnection) tempcon;
         }
         else {
            throw new HttpClientException(url + " is not a HTTP url."); //$NON-NLS-1$
         }

         // The authenticator only answers when the server asks for credentials, and only for the
         // host and port of the first URL, so a redirect to another host or another connection
         // gets none. With no username, none are offered.
         if (username != null && redirectTimes == 0)
            setAuthenticator(myURL, username, password);

         if (connection instanceof HttpsURLConnection) {
            configSSL((HttpsURLConnection) connection);
         }
         connection.setRequestMethod(method);

         connection.setDoOutput("POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method)); //$NON-NLS-1$ //$NON-NLS-2$
         connection.setDoInput(true);

         connection.setUseCaches(false);
         // setDefaultUseCaches changes the default for every URLConnection created afterwards in
         // the process, not only for this one.
         connection.setDefaultUseCaches(false);

         connection.setConnectTimeout(timeout);

         for (String header : requestHeaders.keySet()) {
            connection.addRequestProperty(header, requestHeaders.get(header));

         }

         // The body is copied into sent while it is written. An input stream can be read only
         // once, and a redirect must send the same bytes again.
         ByteArrayOutputStream sent = null;
         if (input != null) {
            sent = new ByteArrayOutputStream();
            OutputStream os = connection.getOutputStream();

            try {
               byte[] buffer = new byte[4096];
               int read = 0;

               while ((read = input.read(buffer)) != -1) {
                  os.write(buffer, 0, read);
                  sent.write(buffer, 0, read);
               }
            }
            finally {
               os.flush();
               os.close();
            }
         }

         // Reading the response code sends the request if it has not gone yet, then waits for the
         // reply.
         status = connection.getResponseCode();
         //Follow a 302 redirect to the Location header; after too many
         //redirects report the resource as not found.
         if (status == HttpURLConnection.HTTP_MOVED_TEMP) {
            // Trace: the first 302 arrives with redirectTimes 0, which passes and becomes 1.
            // Nested calls pass at 1, 2 and 3, so four Location targets are requested. A fifth 302
            // finds 4, fails the test and reports 404.
            if (redirectTimes <= 3) {
               redirectTimes++;
               // Location is resolved against the current URL, so a relative value such as /next
               // keeps this scheme and host.
               url = new URL(myURL, connection.getHeaderField("Location")).toString(); //$NON-NLS-1$
               connection.disconnect();
               // The recursive call replaces connection, so the status below is read from the last
               // target unless that target was cut off by the redirect limit.
               send(sent == null ? null : new ByteArrayInputStream(sent.toByteArray()));
               if (connection.getResponseCode() != HttpURLConnection.HTTP_MOVED_TEMP) {
                  status = connection.getResponseCode();
                  statusText = connection.getResponseMessage();
               }
            }
            else {
               this.status = HttpURLConnection.HTTP_NOT_FOUND;
               statusText = "Not Found!"; //$NON-NLS-1$
            }
            // Each nested level resets the counter as it unwinds. A later send on the same
            // instance therefore starts at zero and registers credentials again.
            redirectTimes = 0;
         }
      }
      catch (MalformedURLException e) {
         throw new HttpClientException(e);
      }
      catch (IOException e) {
         // Any I/O failure, such as a refused connection or a timeout, reaches the caller as
         // HttpClientException with the cause attached.
         throw new HttpClientException(e);
      }
   }

   /**
    * @return Returns the status.
    */
   public int getStatus() {
      return status;
   }

   /**
    * @return Returns the status text.
    */
   public String getStatusText() {
      return statusText;
   }

   /**
    * Copies the response body into writer as characters, decoded with the platform default charset
    * because the reader is given none. The writer is flushed but not closed, so the caller keeps
    * ownership of it. For error statuses, getInputStream throws, and that failure surfaces as
    * HttpClientException.
    */
   public void writeTo(Writer writer) throws HttpClientException {

      InputStream is = null;

      try {
         is = connection.getInputStream();

         InputStreamReader isr = new InputStreamReader(is);

         try {
            if (writer != null) {
               char[] buffer = new char[4096];
               int read = 0;

               while ((read = isr.read(buffer)) != -1) {
                  writer.write(buffer, 0, read);
               }
            }
         }
         finally {
            is.close();
            isr.close();
            if (writer != null) {
               writer.flush();
            }
         }
      }
      catch (IOException e) {
         throw new HttpClientException(e);
      }
      finally {
         if (is != null) {
            try {
               is.close();
            }
            catch (IOException e) {
               throw new HttpClientException(e);
            }
         }
      }

   }

   /**
    * Copies the raw response bytes into os without decoding, then flushes os but leaves it open.
    * With a null os, the body stream is only opened and closed.
    */
   public void writeTo(OutputStream os) throws HttpClientException {

      try {
         InputStream is = connection.getInputStream();

         if (os != null) {
            try {
               byte[] buffer = new byte[4096];
               int read = 0;

               while ((read = is.read(buffer)) != -1) {
                  os.write(buffer, 0, read);
               }
            }
            finally {
               is.close();
               os.flush();
            }
         }
         else {
            is.close();
         }
      }
      catch (IOException e) {
         throw new HttpClientException(e);
      }
   }

   /**
    * Any failure while disconnecting is swallowed, so this can run in cleanup code. Before send it
    * does nothing.
    */
   public void close() {
      if (connection != null) {
         try {
            connection.disconnect();
         }
         catch (Exception e) {
            // ignore.
         }
      }
   }

   /**
    * Get the content type of the HttpURLConnection
    *
    * @return the content type of the connection
    */
   public String getContentType() {
      return connection.getContentType();
   }

   /**
    * Applies the default hostname verifier and a socket factory from a new SSLContext.
    * Initialising that context with null managers makes the JDK use its default key and trust
    * managers.
    */
   private void configSSL(HttpsURLConnection connection) {

      connection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

      SSLContext ctx;
      try {
         ctx = SSLContext.getInstance("SSL"); //$NON-NLS-1$
         ctx.init(null, null, null);
         connection.setSSLSocketFactory(ctx.getSocketFactory());
      }
      catch (NoSuchAlgorithmException e) {
         // If the context cannot be built, the failure is only logged, and the connection keeps
         // the socket factory it already had.
         logger.logp(Level.WARNING, CLASS_NAME, "configSSL", PipelineMessage.getString("CONFIG_SSL_ERROR", //$NON-NLS-1$ //$NON-NLS-2$
               e.toString()));
      }
      catch (KeyManagementException e) {
         logger.logp(Level.WARNING, CLASS_NAME, "configSSL", PipelineMessage.getString("INIT_SSLCONTEXT_ERROR", //$NON-NLS-1$ //$NON-NLS-2$
               e.toString()));
      }

   }

   /**
    * Replaces the JVM-wide default Authenticator. The checks below then filter every
    * authentication request made by any URL connection in the process.
    */
   private void setAuthenticator(final URL target, final String username, final String password) {
      Authenticator.setDefault(new Authenticator() {

         @Override
         protected PasswordAuthentication getPasswordAuthentication() {
            // Credentials go only to a server challenge, never to a proxy, and only from the same
            // host (compared case-insensitively) and the same port. A URL without a port is
            // compared by its scheme default, for example 443 for https.
            if (getRequestorType() != RequestorType.SERVER || !target.getHost().equalsIgnoreCase(getRequestingHost())
                  || (target.getPort() == -1 ? target.getDefaultPort() : target.getPort()) != getRequestingPort()) {
               return null;
            }
            // password must not be null once a username is set, because toCharArray is called on
            // it.
            return new PasswordAuthentication(username, password.toCharArray());
         }
      });
   }

}
