package com.ibm.mm.viewer.annotation;

import java.io.InputStream;

/**
 * <b>CMBAnnotationServicesCallbacks</b> is the mechanism through which an Annotation
 *  Engine will communicate with the Viewer Library when annotation services need to
 *  be used.
 * <p>
 * An application may further override the methods defined in the service to provide
 * enhanced functionality within the Viewer Library.
 */
public abstract class CMBAnnotationServicesCallbacks
{

  	/*
   	* This method allows the Engine developer to request an input stream for the
  	* specified part. The developer must pay close attention to closing of any
  	* streams that are still opened when the Annotation Engine is unloaded.
    *
  	* @param set [in]     the current annotation set
	* @param partNum [in] the part number currently being worked with
	*
	* @return             an opened stream to the desired part
  	*/
  	public InputStream getAnnotationPart(CMBAnnotationSet set, int partNum)
			throws CMBAnnotationEngineException {
		// The default implementation of the base callback method returns null.
		return null;
  	}

  	/**
  	 * This method allows the engine developer to check the permissions to
  	 * the specified piece of data.
  	 *
  	 * @param set [in]     		the current annotation set
  	 * @param privilege [in]    specifies which privilege is checked
   	 *
  	 * @return true if the privilege is granted, false otherwise
  	 */
  	public boolean getPrivilege(CMBAnnotationSet set, int privilege)
			throws CMBAnnotationEngineException	{
		// The default implementation simply returns true.
		// This method may be overridden to provide additional support to this function
		return true;
 	}

  	/**
  	 * This method allows the engine developer to add a part to the specified set.
  	 *
  	 * @param set [in]     the current annotation set
   	 * @param data [in]    specifies what data should be added as a part
  	 *
  	 * @return             a number corresponding to the part that represents the added data
  	 */
  	public int addAnnotationPart(CMBAnnotationSet set, byte[] data)
			throws CMBAnnotationEngineException	{
		// The default implementation adds nothing and returns 0.
		return 0;
 	}


  	/**
  	 * This method allows the engine developer to update the specified part of the specified set.
  	 *
  	 * @param set [in]     the current annotation set
   	 * @param partNumber [in]    the part number in the set that should be updated
	 * @param data [in]    the data to be written to the updated part
  	 *
  	 */
  	public void updateAnnotationPart(CMBAnnotationSet set, byte[] data, int partNumber)
			throws CMBAnnotationEngineException	{
		// The default implementation does nothing.
 	}


  	/**
  	 * This method allows the engine developer to remove a part from the specified set.
  	 *
  	 * @param set [in]     the current annotation set
	 * @param partNum [in]    the part number in the set that should be removed
  	 *
  	 */
  	public void removeAnnotationPart(CMBAnnotationSet set, int partNum)
			throws CMBAnnotationEngineException	{
		// The default implementation does nothing.
 	}

	/**
	 * This method informs the Engine Developer if the viewer is currently tracing.
	 *
	 * @return True if viewer API is tracing and trace messages should be sent.
	 *         False if viewer API is not tracing. Trace messages should NOT be sent.
	 */
	public boolean traceEnabled() {
		// Normally you should check to see if tracing is enabled
		// before actually constructing the trace message. This way
		// the creation of the message is avoided when tracing is
		// not enabled.

		// The default implementation of the base callback method returns false.
		return false;
	}

	/**
	 * This method passes Annotation Engine trace messages which go from the engine to the
	 * Viewer API.  This should not be confused with Viewer API to Annotation Engine.
	 */
	public void trace(String message) {
		// The default implementation of the base callback method does nothing.
	}

}
