/*
 * Holds the settings for one document to open: content and annotation part URLs and MIME types,
 * lock and unlock URLs, privileges and the name of a user holding a lock. One constructor reads
 * these from numbered applet parameters; the other builds a single-part document for a
 * caller-supplied URL. POpenDocumentAction, PClosedDocumentHandler and
 * PAnnotationServicesCallbacks read these fields.
 */
package com.ibm.mm.viewer.applets;

class PDocumentInfo
{
	// Document Parameters
	public String documentName;
	
	// Content Part Parameters
	public int contentPartCount = 1;
	public int annotationPartCount;
	public String contentPartUrls[];
	public String annotationPartUrls[];
	public String contentPartMimeTypes[];
	public String annotationPartMimeTypes[];
	
	// Document Operations
	public String documentLockUrl;
	public String documentUnlockUrl;
	public String documentResourceUrlPrefix;
	
	// Document Privilege Parameters
	public boolean annotationEditPrivilege;
	public boolean contentEditPrivilege;
	public boolean exportPrivilege;
	public boolean printPrivilege;

	public String lockedByUser;
	
	public PDocumentInfo(CMBDocumentViewerApplet theApplet)
	{
		String contentPartCountString = theApplet.getParameter("contentPartCount");
		if (contentPartCountString != null)
		{
			try{
				// Non-numeric text prints a trace and keeps the default of 1.
				contentPartCount = Integer.parseInt(contentPartCountString);
			}
			catch (NumberFormatException e){
				e.printStackTrace();
			}
		}
		
		String annotationPartCountString = theApplet.getParameter("annotationPartCount");
		if (annotationPartCountString != null)
		{
			try{
				annotationPartCount = Integer.parseInt(annotationPartCountString);
			}
			catch (NumberFormatException e){
				e.printStackTrace();
			}
		}
			
		// Find all the Content Part Urls
        contentPartUrls = new String[contentPartCount];
		for (int i = 0; i < contentPartCount; i++)
		{
			// Parameter names are 1-based: a count of 3 reads contentPartUrl1 to contentPartUrl3,
			// and an absent parameter leaves null.
			contentPartUrls[i] = theApplet.getParameter("contentPartUrl" + (i + 1));
		}
		
		// Document Name
		documentName = theApplet.getParameter("documentName");
		
		// If Document Name is not supplied, use the first Content Part
		if (documentName == null)
		{
			try
			{
				// A contentPartCount of 0 gives an empty array, so this index throws; the
				// exception is caught and documentName stays null.
				documentName = contentPartUrls[0];
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Need at least one entry
        annotationPartUrls = new String[Math.max(1, annotationPartCount)];

		// Find all the Annotation Part Urls
		for (int i = 0; i < Math.max(1, annotationPartCount); i++)
		{
			// Even with a count of 0, annotationPartUrl1 is read into the single slot.
			annotationPartUrls[i] = theApplet.getParameter("annotationPartUrl" + (i + 1));
		}
		
		contentPartMimeTypes = new String[contentPartCount];
		for (int i = 0; i < contentPartCount; i++)
			contentPartMimeTypes[i] = theApplet.getParameter("contentPartMimeType" + (i + 1));
		
		// Sized exactly by the count, so it is empty when annotationPartCount is 0, unlike
		// annotationPartUrls.
		annotationPartMimeTypes = new String[annotationPartCount];
		for (int i = 0; i < annotationPartCount; i++)
			annotationPartMimeTypes[i] = theApplet.getParameter("annotationPartMimeType" + (i + 1));

		// Document Operations
		documentLockUrl = theApplet.getParameter("documentLockUrl");
		documentUnlockUrl = theApplet.getParameter("documentUnlockUrl");
		documentResourceUrlPrefix = theApplet.getParameter("documentResourceUrlPrefix");
		
		// Get Priviledges
		annotationEditPrivilege = PAppletUtils.getBooleanParameter(theApplet, "annotationEditPrivilege", false);
		// Edit privileges default to false and export and print to true; a supplied value counts
		// as true only for "true" in any case.
		contentEditPrivilege = PAppletUtils.getBooleanParameter(theApplet, "contentEditPrivilege", false);
		exportPrivilege = PAppletUtils.getBooleanParameter(theApplet, "exportPrivilege", true);
		printPrivilege = PAppletUtils.getBooleanParameter(theApplet, "printPrivilege", true);
		
		// A non-null value makes the close handler skip the unlock request and makes the open path
		// show a locked notice.
		lockedByUser = theApplet.getParameter("lockedByUser");
	}
	
	/**
	 * Leaves annotationPartCount at 0, edit privileges false, and lock URLs and lockedByUser null.
	 */
	public PDocumentInfo(String theDocumentName, String theContentPartUrl, String theContentPartMimeType)
	{
		documentName = theDocumentName;
		contentPartCount = 1;
		contentPartUrls = new String[]{theContentPartUrl};
		contentPartMimeTypes = new String[]{theContentPartMimeType};
		
		exportPrivilege = true;
		printPrivilege = true;
	}
}
