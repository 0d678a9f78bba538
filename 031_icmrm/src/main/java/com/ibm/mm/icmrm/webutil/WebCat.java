package com.ibm.mm.icmrm.webutil;

import com.ibm.mm.sdk.internal.PBase64;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * This is a simple utility program that can be seen as the Java equivalent of
 *  unix "cat" command.
 *  
 * usage:
 * 
 * 		WebCat [-r referer] [-a username:password] url ...
 * 		        where:
 * 		           -r  sets the "Referer" http request header line
 * 		           -a  sets the "Authorization" http request header line
 * 		       url   is the URL connection location
 * 		           
 * 
 */
public class WebCat
{
  final static String copyright = "Licensed Materials-Property of Acme \n" + 
	"Acme Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" + 
	"(c ) Copyright Acme Corp. 1994, 2002. All Rights Reserved. \n" + 
	"US Government Users Restricted Rights - \n" + 
	"Use, duplication or disclosure restricted by GSA ADP Schedule \n" + 
	"Contract with Acme Corporation\n";
  final static String progName = "WebCat";
  /**
   * Returns -1 only for a bad option or no URL. Otherwise it returns 0, even when a fetch fails,
   * because cat reports its own errors.
   */
  public int main(String[] args)
  {
    int nArgs = args.length;
    String referer = null;
    String authorization = null;
    int i=0;
    // Options must come before the URLs; the first argument not starting with '-' ends option
    // parsing. Each option consumes the next argument as its value.
    while (i < nArgs && args[i].charAt(0) == '-')
    {
      if (args[i].equals("-r") && i+1 < nArgs)
      {
        referer = args[++i];
      }
      else if (args[i].equals("-a") && i+1 < nArgs)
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
    if (nArgs-i < 1)
    {
      usage();
      return -1;
    }
    // URLs are fetched in the given order, and their bodies are concatenated on standard output.
    while (i < nArgs)
    {
      cat(args[i++], referer, authorization);
    }
    return 0;
  }

  private void usage()
  {
    System.err.println("usage:  WebCat [-r referer] [-a username:password] URL ...");
  }

  /**
   * Any exception is printed to standard error with the program name and then swallowed, so the
   * remaining URLs are still fetched.
   */
  void cat(String dest, String referer, String authorization)
  {
    try
    {
      URL u = new URL(dest);
      URLConnection con = u.openConnection();
      if (referer != null)
        con.setRequestProperty("Referer", referer);
      // The "username:password" text is turned into bytes with the platform default charset before
      // PBase64 encoding.
      if (authorization != null)
        con.setRequestProperty("Authorization", new StringBuffer().append("Basic ").append(PBase64.encode(authorization.getBytes())).toString());
      InputStream in = con.getInputStream();
      byte[] b = new byte[4096];
      int n;

      // read returns -1 only at end of stream and may fill less than the buffer, so only n bytes
      // are written.
      try
      {
        while ((n = in.read(b)) != -1)
        {
          System.out.write(b, 0, n);
        }
      }
      finally
      {
        in.close();
      }
    }
    catch (Exception e)
    {
      System.err.println(new StringBuffer().append(progName).append(": ").append(e).toString());
    }
  }

  
}
