/*
 * Sends command-line name=value pairs as a URL-encoded HTTP POST form body to one URL and copies
 * the response bytes to standard output. Leading options set a Referer header (-r) or a Basic
 * Authorization header built by base64-encoding the user:password text (-a). The next argument is
 * the URL, and every later argument is a form field. Bad options or a missing URL print usage and
 * return -1; connection and I/O errors go to standard error and 0 is still returned.
 */
package com.ibm.mm.icmrm.webutil;

import com.ibm.mm.sdk.internal.PBase64;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * This is a simple utility program that uses the HTTP POST method to send
 * form data to a web server and writes the response to standard output.
 *  
 * usage:
 * 
 * 		WebPost [-r referer] [-a username:password] URL param=value ...
 * 		   where:
 * 		     -r  sets the "Referer" http request header line
 * 		     -a  sets the "Authorization" http request header line
 * 		     URL    is the URL connection location
 * 		     	param=value ...    are the form parameters to send
 * 
 * 
 */
public class WebPost
{
  final static String copyright = "Licensed Materials-Property of Acme \n" + 
	"Acme Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" + 
	"(c ) Copyright Acme Corp. 1994, 2002. All Rights Reserved. \n" + 
	"US Government Users Restricted Rights - \n" + 
	"Use, duplication or disclosure restricted by GSA ADP Schedule \n" + 
	"Contract with Acme Corporation\n";
  final static String progName = "WebPost";
  public int main(String[] args)
  {
    int nArgs = args.length;
    String referer = null;
    String authorization = null;
    int i=0;
    while (i < nArgs && args[i].charAt(0) == '-')
    {
      if (args[i].equals("-r") && i + 1 < nArgs)
      {
        referer = args[++i];
      }
      else if (args[i].equals("-a") && i + 1 < nArgs)
      {
        authorization = args[++i];
      }
      else
      {
        usage();
        return -1;
      }
      i++;
    }

    // At least the URL must remain after the options.
    if (nArgs-i < 1)
    {
      usage();
      return -1;
    }
    String dest = args[i];
    OutputStream out = null;
    InputStream in = null;
    try
    {
      URL url = new URL(dest);
      URLConnection con = url.openConnection();
      con.setDoInput(true);
      // The body written at 289 needs doOutput set before connecting; for HTTP this also turns the
      // request into a POST.
      con.setDoOutput(true);
      if (referer != null)
        con.setRequestProperty("Referer", referer);
      if (authorization != null)
        con.setRequestProperty("Authorization", new StringBuffer().append("Basic ").append(PBase64.encode(authorization.getBytes())).toString());
      StringBuffer paramBuf = new StringBuffer();
      // Starting at i + 1 skips the URL. Name and value are encoded separately so the '=' stays
      // literal, and an argument without '=' is sent as a bare encoded name. Example: "q=a b"
      // becomes "q=a+b".
      for (i = i + 1; i < nArgs; i++)
      {
        if (paramBuf.length() > 0)
          paramBuf.append('&');
        int eqIdx = args[i].indexOf('=');
        if (eqIdx == -1)
        {
          paramBuf.append(URLEncoder.encode(args[i]));
        }
        else
        {
          paramBuf.append(URLEncoder.encode(args[i].substring(0, eqIdx)));
          paramBuf.append('=');
          paramBuf.append(URLEncoder.encode(args[i].substring(eqIdx+1)));
        }
      }

      String paramStr = paramBuf.toString();
      int paramLen = paramStr.length();
      byte[] paramBytes = paramStr.getBytes();

      // Headers must be set before getOutputStream connects, since request properties cannot be
      // changed afterwards.
      con.setRequestProperty("Content-length", Integer.toString(paramLen));
      con.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
      out = con.getOutputStream();
      out.write(paramBytes);
      out.flush();

      in = con.getInputStream();
      byte[] b = new byte[4096];
      int n;

      while ((n = in.read(b)) != -1)
      {
        System.out.write(b, 0, n);
      }

    }
    catch (Exception e)
    {
      System.err.println(new StringBuffer().append(progName).append(": ").append(e).toString());
    }
    finally
    {
      // Each close has its own try, so a failure closing out still lets in be closed.
      try { if (out != null) out.close(); } catch (Exception e) { }
      try { if (in != null) in.close(); } catch (Exception e) { }
    }
    return 0;
  }

  private void usage()
  {
    System.err.println("usage:  WebPost [-r referer] [-a username:password] URL param=value ...");
  }

  
}
