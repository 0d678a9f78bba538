package com.ibm.mm.webservices;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;

import javax.mail.MessagingException;
import javax.mail.internet.MimeUtility;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * HTTP helpers of the service selector and its authentication.
 */
class CMBHttpUtils
{
  /**
   * Name of the cookie carrying the single sign-on credential.
   */
  static final String CREDENTIAL_COOKIE = "LtpaToken";

  /**
   * Writes a short HTML page with the title and the message.
   */
  static void outputHttpMessage(HttpServletResponse response, String title, String message) throws IOException
  {
    response.setContentType("text/html");
    PrintWriter out;
    try
    {
      out = response.getWriter();
    }
    catch (IllegalStateException streamTaken)
    {
      // the export had taken the output stream before it failed
      if (!response.isCommitted())
        response.resetBuffer();
      out = new PrintWriter(new java.io.OutputStreamWriter(response.getOutputStream(), "UTF-8"), true);
    }
    out.println("<html><head><title>" + title + "</title></head><body>");
    out.println("<h1>" + title + "</h1>");
    out.println("<p>" + message + "</p>");
    out.println("</body></html>");
    out.flush();
  }

  /**
   * Returns the value of the credential cookie, or null when the request has none.
   */
  static String getCookie(HttpServletRequest request)
  {
    Cookie[] cookies = request.getCookies();
    for (int i = 0; cookies != null && i < cookies.length; i++)
    {
      if (cookies[i].getName().equalsIgnoreCase(CREDENTIAL_COOKIE))
        return cookies[i].getValue();
    }
    return null;
  }

  /**
   * Decodes Base64 text.
   */
  static byte[] fromBase64(String text) throws IOException, MessagingException
  {
    InputStream in = MimeUtility.decode(new ByteArrayInputStream(text.getBytes("US-ASCII")), "base64");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];
    int n;
    while ((n = in.read(buffer)) > 0)
      out.write(buffer, 0, n);
    return out.toByteArray();
  }
}
