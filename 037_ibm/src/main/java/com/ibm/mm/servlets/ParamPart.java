package com.ibm.mm.servlets;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.ServletInputStream;

/**
 * This class represents a parameter part of a multipart/form-data request, which is sent by
 * multipart HTML forms. A part may represent a file form element or a parameter form element. 
 * <br>
 * This class provides methods for determining the name of the parameter and reading the parameter value.
 * <p>
 * Instances of this class are not thread-safe.
 *
 */
public class ParamPart extends Part
{
  private byte[] value;

  /**
   * Create a new Param Part.
   * @param name Name of the part.
   * @param stream ServletInputStream.
   * @param boundary MIME Boundary for this part.
   */
  ParamPart(String name, ServletInputStream stream, String boundary)
    throws IOException
  {
    super(name);
    PartInputStream partStream = new PartInputStream(this, stream, boundary);
    ByteArrayOutputStream out = new ByteArrayOutputStream(512);
    byte[] buf = new byte[128];
    int read;
    while ((read = partStream.read(buf)) != -1)
      out.write(buf, 0, read);
    partStream.close();
    out.close();
    value = out.toByteArray();
  }

  /**
   * Get the value of this parameter part as a String. 
   * <br>
   * This method assumes the parameter was encoded in ISO-8859-1.
   * @return String
   */
  public String getStringValue()
    throws UnsupportedEncodingException
  {
    if (value == null)
      return "";
    return new String(value, "ISO-8859-1");
  }

  /**
   * This method returns true because this part is a parameter part.
   * @return true
   */
  public boolean isParam()
  {
    return true;
  }
}
