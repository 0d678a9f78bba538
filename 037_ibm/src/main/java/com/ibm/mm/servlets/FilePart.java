package com.ibm.mm.servlets;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ServletInputStream;

/**
 * This class represents a file part of a multipart/form-data request, which is sent by
 * multipart HTML forms that contain file upload elements. A part may represent a
 * file form element or a parameter form element. This class provides methods for determining the
 * name and content type of the file.
 * <p>
 * Instances of this class are not thread-safe.
 *
 */
public class FilePart extends Part
{
  private String fileName;
  private String contentType;
  private PartInputStream partInput;

  /**
   * Create a new File Part object.
   * @param name Name of the Part.
   * @param in ServletInputStream.
   * @param boundary MIME Boundary for this part.
   * @param contentType The content type of this file part.
   * @param fileName The filename of this file part.
   */
  FilePart(String name, ServletInputStream in, String boundary, String contentType, String fileName)
    throws IOException
  {
    super(name);
    this.fileName = fileName;
    this.contentType = contentType;
    partInput = new PartInputStream(this, in, boundary);
  }

  /**
   * Get the filename of this file part.
   * @return String The filename of this file part.
   */
  public String getFileName()
  {
    return fileName;
  }

  /**
   * Get the content type of this file part.
   * @return String The content type of this file part.
   */
  public String getContentType()
  {
    return contentType;
  }

  /**
   * Get the InputStream of this part.
   * @return InputStream of the part.
   */
  public InputStream getInputStream()
  {
    return partInput;
  }

  /**
   * Is this part a file part ?
   * <p>
   * @return true 
   */
  public boolean isFile()
  {
    return true;
  }
}
