package com.ibm.mm.viewer;

import java.io.InputStream;

/** 
 * Callbacks through which a DocumentEngine obtains forms, parts, annotations and resources
 * of a document, and reports trace messages.  A call may return null if the function failed.
*/
public abstract class CMBDocumentEngineCallbacks {

   /** 
   * Gets a stream containing a sub-form of a document.
   *
   * @param doc The document the form belongs to.
   * @param strSubForm The name of the sub-form to obtain.
   * @return A stream containing the sub-form.
   */
   public abstract InputStream getForm(Object doc, String strSubForm);


   /** 
   * Gets the size of a form.  This can be called before the actual data is obtained to
   * determine the number of bytes some data will be when requested.
   *
   * @param doc The document the form belongs to.
   * @param strSubForm The name of the sub-form.
   * @return The number of bytes when getForm is later called.  This may be zero if the size
   * was not determined and the data has not been retrieved.
    * @see #getForm
   */
   public int getFormSize(Object doc, String strSubForm) {
      // 0 means the size is unknown, not that the form is empty, so callers must not skip getForm
      // because of a 0 here. Subclasses that know the size override this.
      return 0;
   }


   /** 
   * Gets a part of a document.
   *
   * @param doc The document to obtain the part from.
   * @param nPartID The part to obtain.
   * @param strMime A buffer for the mime type of the part.
   * @return A stream containing the data of the part.
   */
   public abstract InputStream getPart(Object doc, int nPartID, StringBuffer strMime);


   /** 
   * Gets the size of the part data.  This can be called before the actual data is obtained.
   *
   * @param doc The document the part belongs to.
   * @param nPartID The part.
   * @return The number of bytes when getPart is later called.  This may be zero if the size
   * was not determined and the data has not been retrieved.
    * @see #getPart
   */
   public int getPartSize(Object doc, int nPartID) {
      // As with getFormSize, 0 only means the size was not determined. The part may still contain
      // data, and getPart must be called to find out.
      return 0;
   }


   /** 
   * Gets a stream containing any annotations associated with a part of a document.
   *
   * @param doc The document to obtain annotations for.
   * @param nPartID The part to obtain annotations for.
   * @return contains the annotations.  Null if this document references no annotations.
   */
   public abstract InputStream getAnnotation(Object doc, int nPartID);


   /**
   * Gets a stream containing any resources(typically font and macro files) associated with a Document.
   *
   * @param doc the doc to obtain resources for.
   * @return contains the resources.  Null if this document references no resources.
   */
   public abstract InputStream getResources(Object doc);


   /** 
   * Checks if the client bridge wants to receive PViewer trace messages or not.
   * @return True to receive trace messages from the PViewer libraries, false to ignore them.
   * @see #trace
   */
   public abstract boolean traceEnabled();


   /** 
   * Handles a trace message, for example by writing it to a file.
   */
   public abstract void trace(String error);

}
