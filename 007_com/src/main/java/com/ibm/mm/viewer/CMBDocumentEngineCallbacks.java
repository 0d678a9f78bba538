package com.ibm.mm.viewer;

import java.io.InputStream;

/**
 * Hooks an engine calls into. Abstract methods must be supplied; the rest default to "nothing
 * available".
 */
public abstract class CMBDocumentEngineCallbacks   {

  /**
   * Get an InputStream pointing at the requested form.
   */
  public abstract InputStream getForm(Object session, String objName);

  /**
   * Return the size of the requested form, if requested.
   */
  public int getFormSize(Object session, String objName) {
      // 0 means no size is supplied.
      return 0;
    }

  /**
   * Get an InputStream pointing at the requested parts input stream.
   *
   * @partNumber The part number
   * @mimeType if not null, then the input stream may be resolved
   *     to a new url.
   * @return The InputStream or null
   *
   */
  public abstract InputStream getPart(Object session, int partNumber, StringBuffer mimeType);

 /**
   * Return the size of the given part, if requested.
   *
   * @partNumber The part number
   * @return The size of the part or 0
   *
   */
  public int getPartSize(Object session, int partNumber) {
     // 0 means no size is supplied; engines must not treat it as an empty part.
     return(0);
    }

 /**
   * Return the encoding of the given part, if requested.
   *
   * @partNumber The part number
   * @return The encoding of the part or null
   *
   */
  public String getPartEncoding(Object session, int partNumber) {
     // Null means no encoding is given.
     return(null);
    }

 /**
   * Get an InputStream pointing at the annotation for the given page.
   *
   * @sourcePageNumber The page number
   * @return The InputStream or null
   *
   */
  public abstract InputStream getAnnotation(Object session, int sourcePageNumber);

 /**
   * Get an InputStream pointing at the resources for this DC object.
   *
   * @return The InputStream or null
   *
   */
  public InputStream getResources(Object session) {
    return(null);
    }

  /**
   * Return whether tracing is enabled.
   */
  public abstract boolean traceEnabled();

  /**
   * Debug output
   */
  public abstract void trace(String cmd);

  /**
   * Deploy (copy to disk) the native library with the given library name.
   */
  public String deployNativeLibrary(String libName) {
    // Null means no library was deployed.
    return(null);
    }

  /**
   * Return the number of pages in a part.
   */
  public int getPartPageCount(Object session, int partNumber) {
    // 0 means no page count is supplied.
    return(0);
    }

}
