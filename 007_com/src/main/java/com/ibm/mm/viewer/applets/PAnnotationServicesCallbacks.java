package com.ibm.mm.viewer.applets;

import com.ibm.mm.viewer.annotation.CMBAnnotationServices;
import com.ibm.mm.viewer.annotation.CMBAnnotationServicesCallbacks;
import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

import java.io.InputStream;
import java.io.Serializable;

/**
 * Annotation callbacks for the applet. Privileges come from the PDocumentInfo stored as the
 * annotation set's item handle.
 */
class PAnnotationServicesCallbacks extends CMBAnnotationServicesCallbacks implements Serializable {
	CMBDocumentViewerApplet applet;
	
	public PAnnotationServicesCallbacks(CMBDocumentViewerApplet theApplet)
	{
		super();
		applet = theApplet;
	}
	
	public InputStream getAnnotationPart(CMBAnnotationSet annoSet, int partNumber)
	{
		return null;
	}
	
	public boolean getPrivilege(CMBAnnotationSet annoSet, int which)
	{
		CMBAnnotationServices annotationServices = annoSet.getAnnotationServices();
		// This handle is set in POpenDocumentAction.openDocument, after the annotations are
		// loaded.
		PDocumentInfo documentInfo = (PDocumentInfo)annotationServices.getItemHandle(annoSet);
		
		// If null, be permissive
		if (documentInfo == null)
			return true;
			
		// Only these three privilege ids depend on annotationEditPrivilege; every other id is
		// granted.
		if (which == 8)
			return documentInfo.annotationEditPrivilege;
		else if (which == 62)
			return documentInfo.annotationEditPrivilege;
		else if (which == 50)
			return documentInfo.annotationEditPrivilege;
		else if (which == 7)
			return true;
		else
			return true;
	}
	
	public int addAnnotationPart(CMBAnnotationSet annoSet, byte[] partData)
	{
		return 1;
	}
	
	public void updateAnnotationPart(CMBAnnotationSet annoSet, byte[] partData, int partNumber)
	{
	}
	
	public void removeAnnotationPart(CMBAnnotationSet annoSet, int partNumber)
	{
	}
	
	/**
	 * Callback indicating whether tracing message should be sent. This allows
	 * the callback to indicate whether tracing information should be calculated,
	 * which may be an expensive operation to perform when there are no trace observers.
	 *
	 * @return True if tracing should be performed, false otherwise.
	 */
	public boolean traceEnabled()
	{
		return false;
	}
	
	/**
	 * Callback delivering tracing information.
	 *
	 * @param traceMessage The tracing information intended for delivery.
	 */
	public void trace(String traceMessage)
	{
		System.out.print("PAnnotationServicesCallbacks.trace: ");
		System.out.println(traceMessage);
	}
}
