package com.ibm.mm.servlets;

/**
 * This class represents a part of a multipart/form-data request: a file part
 * (FilePart) or a parameter part (ParamPart).
 *
 */
public abstract class Part
{
  private String name;

  /**
   * Create a new Part.
   * @param name Name of the form element.
   */
  Part(String name)
  {
    this.name = name;
  }

  /**
   * Get the name of the form element of this part.
   * @return String
   */
  public String getName()
  {
    return name;
  }

  /**
   * Is this part a file part ?
   * @return false unless overridden.
   */
  public boolean isFile()
  {
    return false;
  }

  /**
   * Is this part a parameter part ?
   * @return false unless overridden.
   */
  public boolean isParam()
  {
    return false;
  }
}
