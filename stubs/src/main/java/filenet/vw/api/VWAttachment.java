// Stands in for the workflow engine's attachment type: a named reference to a document (library name, id, library type, type).
package filenet.vw.api;

import java.io.Serializable;

public class VWAttachment implements Serializable
{
  private String attachmentName;
  private String id;
  private String libraryName;
  private int libraryType;
  private int type;

  public void setAttachmentName(String attachmentName) { this.attachmentName = attachmentName; }
  public String getId() { return id; }
  public void setId(String id) { this.id = id; }
  public String getLibraryName() { return libraryName; }
  public void setLibraryName(String libraryName) { this.libraryName = libraryName; }
  public int getLibraryType() { return libraryType; }
  public void setLibraryType(int libraryType) { this.libraryType = libraryType; }
  public int getType() { return type; }
  public void setType(int type) { this.type = type; }
}
