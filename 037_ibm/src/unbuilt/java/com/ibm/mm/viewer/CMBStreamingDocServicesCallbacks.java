package com.ibm.mm.viewer;

import java.io.InputStream;

/** Callback to the application to obtain the data will need to be streamed to the browser  */

public abstract class CMBStreamingDocServicesCallbacks
{
	/** 
		It is the responsibility of this callback to provide data stream for the part(s). 
		If an error occurs and a complete form data 
		cannot be gotten, return null or 0 size stream for error.
		But if certain part of the data is missing or error occurs reading, it
		is possible to construct a part stream that indicates the error 
		message visually.
		@param doc A handle for which the parts are being provided
		@param partNumber Part number to get data for
		@param partType buffer related to the type of the part
	 */
	public abstract InputStream getPart(CMBDocument doc, int partNumber, StringBuffer partType); 

	/** 
		The callback may provide the size of the data available for a particlular
		part # within the document. The default returns 0.
		@param doc A handle for which the parts are being provided
		@param partNumber Part number to get data for
	*/
	public int getPartSize(CMBDocument doc, int partNumber){return 0;} 

	/** 
		It is the responsibility of this callback to provide data 
		stream for the form. If an error occurs and a complete form data 
		cannot be gotten, return null or 0 size stream for error.
		But if certain part of the data is missing or error occurs reading, it
		is possible to construct a part stream that indicates the error 
		message visually.
		@param doc A handle for which the form is being provided
		@param type The form type requested
	 */
	public abstract InputStream getForm(CMBDocument doc, String type);  

	/** 
		The callback may provide the size of the data available for a particlular
		formtype in the document. The default returns 0.
		@param doc A handle for which the form is being provided
		@param formtype The form type requested
	*/
	public int getFormSize(CMBDocument doc, String formtype ){return 0;} 

	/** 
		Provide the resources stream for the given document
	 */
	public abstract InputStream getResources(CMBDocument doc);  


	/** 
		It is the responsibility of this callback to provide data 
		stream that hold the annotation information. 
		@param doc A document for which the annotation stream is returned
		@param annid The annotation id to retrieve
	 */
	public abstract InputStream getAnnotation(CMBDocument doc, int annid); 

	/** Provide "true" to enable internal tracing */
	public abstract boolean traceEnabled() ;


	/** Provide a trace string to handle */
	public abstract void trace(String s);

}
