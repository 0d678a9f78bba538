/*
 * Describes a content type by id, type, description, MIME type and file extension, each with a
 * getter and a setter; duplicate returns a dkContentDef.
 */
package com.ibm.mm.sdk.common;

public interface dkContentDef
{
  public int getId();
  public void setId(int id);
  public String getType();
  public void setType(String type);
  public String getDescription();
  public void setDescription(String description);
  public String getMimeType();
  public void setMimeType(String mimeType);
  public String getFileExtension();
  public void setFileExtension(String fileExt);
  public dkContentDef duplicate();
}
