package com.ibm.mm.servlets;

import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

/**
 * Reads a multipart/form-data request: the parameter parts become the parameters,
 * a file part with a file name becomes the CMBObject of the request.
 * <p>
 * Instances of this class are not thread-safe.
 *
 */
class MultiPart implements CMBServletConstants
{
  private Hashtable parameters = new Hashtable();
  private CMBObject object;
  private byte[] line = new byte[8 * 1024];

  /**
   * Read all parts of the request.
   * @param request a POST request of content type multipart/form-data.
   */
  MultiPart(HttpServletRequest request)
    throws IOException, CMBException
  {
    String boundary = getBoundary(request.getContentType());
    if (boundary == null)
      throw new IOException("No boundary in content type " + request.getContentType());
    ServletInputStream in = request.getInputStream();
    String s;
    do
    {
      s = readLine(in);
      if (s == null)
        return;
    }
    while (!s.startsWith(boundary));

    Part part;
    while ((part = readNextPart(in, boundary)) != null)
    {
      if (part.isParam())
        parameters.put(part.getName(), ((ParamPart) part).getStringValue());
      else
      {
        FilePart file = (FilePart) part;
        InputStream partIn = file.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int read;
        while ((read = partIn.read(buf)) != -1)
          out.write(buf, 0, read);
        partIn.close();
        // an empty file field sends no file name
        if (file.getFileName().length() > 0)
        {
          object = new CMBObject(out.toByteArray(), file.getContentType());
          object.setOriginalFileName(file.getFileName());
        }
      }
    }
  }

  /**
   * Get the parameters of the request.
   * @return Hashtable of parameter name to String value.
   */
  Hashtable getParameters()
  {
    return parameters;
  }

  /**
   * Get the uploaded file of the request.
   * @return CMBObject, or null when no file was sent.
   */
  CMBObject getCMBObject()
  {
    return object;
  }

  private Part readNextPart(ServletInputStream in, String boundary)
    throws IOException
  {
    String name = null;
    String fileName = null;
    String contentType = "application/octet-stream";
    String header;
    while ((header = readLine(in)) != null && header.length() > 0)
    {
      String lower = header.toLowerCase();
      if (lower.startsWith("content-disposition:"))
      {
        name = getHeaderValue(header, "name");
        fileName = getHeaderValue(header, "filename");
      }
      else if (lower.startsWith("content-type:"))
        contentType = header.substring("content-type:".length()).trim();
    }
    if (header == null || name == null)
      return null;
    if (fileName != null)
      return new FilePart(name, in, boundary, contentType, fileName);
    return new ParamPart(name, in, boundary);
  }

  private static String getHeaderValue(String header, String key)
  {
    String lower = header.toLowerCase();
    int start = -1;
    for (int i = lower.indexOf(key + "="); i != -1; i = lower.indexOf(key + "=", i + 1))
    {
      char c = i > 0 ? lower.charAt(i - 1) : ' ';
      if (c == ' ' || c == ';')
      {
        start = i + key.length() + 1;
        break;
      }
    }
    if (start == -1)
      return null;
    if (start < header.length() && header.charAt(start) == '"')
      return header.substring(start + 1, header.indexOf('"', start + 1));
    int end = header.indexOf(';', start);
    return header.substring(start, end == -1 ? header.length() : end).trim();
  }

  private static String getBoundary(String contentType)
  {
    String boundary = getHeaderValue(contentType, "boundary");
    return boundary == null ? null : "--" + boundary;
  }

  // one line without its line break, or null at the end of the request
  private String readLine(ServletInputStream in)
    throws IOException
  {
    StringBuffer sb = new StringBuffer();
    int n;
    do
    {
      n = in.readLine(line, 0, line.length);
      if (n == -1)
        return sb.length() == 0 ? null : sb.toString();
      sb.append(new String(line, 0, n, "ISO-8859-1"));
    }
    while (line[n - 1] != '\n');
    int len = sb.length() - 1;
    if (len > 0 && sb.charAt(len - 1) == '\r')
      len--;
    sb.setLength(len);
    return sb.toString();
  }
}
