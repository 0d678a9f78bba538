package com.ibm.mm.viewer;

import java.io.Serializable;

/**
 * A named mark on a page of a document, with the time it was made or last renamed.
 */
public class CMBBookmark implements Cloneable, Serializable {

  private int pageNumber;
  private String name;
  private long timestamp;

  public CMBBookmark(int pageNumber, String name, long timestamp) {
    this.pageNumber = pageNumber;
    this.name = name;
    this.timestamp = timestamp;
  }

  public int getPageNumber() {
    return pageNumber;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new InternalError(e.toString());
    }
  }
}
