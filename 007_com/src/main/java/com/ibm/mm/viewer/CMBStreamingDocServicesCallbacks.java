package com.ibm.mm.viewer;

import java.io.InputStream;

/**
 * <br><p><h2>com.ibm.mm.viewer.CMBStreamingDocServicesCallbacks</h2><p>
 * Abstract base class for document services callbacks. Subclasses override
 * the methods they need; every method here returns a default value.
 */

public abstract class CMBStreamingDocServicesCallbacks  {


	/**
   * Gets the form.
	* 
	* @param document  The document object containing the form.
	* @param formName  The form name.
	* @return  The input stream for the form. 
	*/
    public InputStream getForm(CMBDocument document, String formName) {
        // Default: no form stream. Subclasses that serve forms override this together with
        // getFormSize.
        return null;
    } //end getForm

	/**
   * Returns the size of the form.
	* 
	* @param document  The document object containing the form.
	* @param formName  The form name.
	* @return  The form size. 
	*/
    public int getFormSize(CMBDocument document, String formName) {
        // Default size 0, consistent with the null stream returned by getForm.
        return 0;
    } //end getFormSize

	/**
   * Gets the part.
	* 
	* @param document  The document object containing the part.
	* @param partIndex The index of the part.
	* @param mimeType  The Multi-Purpose Internet Mail Extensions (MIME) type of the part.
	* @return The input stream of the part. 
	*/
    public InputStream getPart(CMBDocument document, int partIndex, StringBuffer mimeType) {
        // The default leaves the mimeType buffer unchanged and supplies no part stream.
        return null;
    } //end getPart

	/**
	 * Gets the size in bytes of the part.
	 * @param document  The document object containing the part.
	 * @param partIndex The index of the part.
	 * @return  The size of the part.
	 */
    public int getPartSize(CMBDocument document, int partIndex) {
        // Default size 0, consistent with the null stream returned by getPart.
        return 0;
    } //end getPartSize

	  /**
	   * Returns the encoding type of a document part as a <b>String</b>.
		* @param document  The document object containing the part.
		* @param partIndex The index of the part.
		* @return The encoding type. 
		*/
	 public String getPartEncoding(CMBDocument document, int partIndex) {
	     // Default: no encoding is reported for any part.
	     return null;
	 } //end getPartEncoding

	 /**
	  * Gets an annotation for the page.
	  * 
	  * @param document  The document object containing the annotation.
	  * @param pageNumber  The page number.
	  * @return  The annotation for the page. 
	  */
	    public  InputStream getAnnotation(CMBDocument document, int pageNumber) {
	        // Default: no annotation stream for any page.
	        return null;
	    } //end getAnnotation

	/**
 	 * Gets the InputStream object for the Document Viewer resources.
	 * 
	 * @param document  The CMBDocument.
	 * @return  The InputStream object for the Document Viewer resources.
	 */
    public InputStream getResources(CMBDocument document) {
        // Default: no resource stream.
        return null;
    } //end getResources



  /**
   * Returns the document print privilege.
   *   
	* @param document  The document object expressing print privilege.
	* @return  The value <b>true</b> if the print privilege is enabled.
  	*/
   public boolean getPrintPrivilege(CMBDocument document) {
	   // Printing is denied unless a subclass grants it.
	   return false;
   } //end getPrintPrivilege

  /**
  * Tells whether trace is enabled for document viewer services.
  * If you do not override this base method, false is returned by default.
  *   
  * @return  The value <b>true</b> if trace is enabled for Document Viewer Services.
  */
  public boolean traceEnabled()
  {
	  return false;  // base method returns false
  }

   /**
   * Writes a trace message. The base method does nothing; override it
   * with tracing code (such as writing to System.err) to get trace output.
   *   
   * @param message The message to trace. 
   */
   public void trace(String message) {
   }

  /**
   * Deploys a native library component and returns where it was placed.
   *  
   * @param componentName The name of the component.  
   * @return the fully qualified pathname to the component where it was deployed on a 
   * 				local drive.
   */
   public String deployNativeLibrary(String componentName) {
        // Default: null, meaning no path is reported for any component.
        return null;
   } //end deployNativeLibrary

	  /**
	   * Gets the part page count.
		* 
		* @param document  The document object containing the part.
		* @param partIndex The index of the part.
		* @return  The part page as an integer value of the count. 
		*/
	 public int getPartPageCount(CMBDocument document, int partIndex) {
	     // Default page count is 0 for every part.
	     return 0;
	 } //end getPartPageCount

	
	

}//end CMBStreamingDocServicesCallbacks class
