package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

/**
 * POutsideInDocViewer is the subclass of PSingleDocViewer that manages all of
 * the views of a document rendered using Outside In Viewer Technology.
 */
class POutsideInDocViewer extends PSingleDocViewer
{
	private POutsideInFullSizeView fullSizeView;
	private PThumbnailsView thumbnailsView;
	private POutsideInDocModel docModel;
	private CMBDocument document;
	private CMBAnnotationSet annotationSet;
	private POutsideInJNI stellentJni;
	/**
	 * The handle comes from the viewer engine and is only passed on to the full-size view. dispose
	 * here only calls the superclass and does not destroy the window.
	 */
	private int nativeWindowHandle;

	/**
	 * Construct a new POutsideInDocViewer
	 * 
	 * @param theGdv  The CMBGenericDocViewer component representing all open documents
	 * @param theDoc  The document to be represented by this viewer
	 * @param theAS  The annotation set for the document
	 * @param theLabel  The label to display for this document
	 * @param _stellent  The POutsideInJNI instance created by the viewer engine
	 * @param _nativeWindowHandle  The native viewer window created by the viewer engine
	 */
	public POutsideInDocViewer(CMBGenericDocViewer theGdv, CMBDocument theDoc, CMBAnnotationSet theAS, String theLabel, POutsideInJNI _stellent, int _nativeWindowHandle)
	{
		super(theGdv, theDoc, theAS, theLabel);
		stellentJni = _stellent;
		document = theDoc;
		annotationSet = theAS;
		nativeWindowHandle = _nativeWindowHandle;
	}
	
	/**
	 * Creates a new full-size view for this document
	 * 
	 * @return The new full-size view
	 */
	@Override
	public PFullSizeView createFullSizeView()
	{
		// Only one full-size view is ever built per viewer, because it is bound to the single
		// native window. Every call still adds that same instance to fullSizeViews, so repeated
		// calls leave duplicates in the list.
		if (fullSizeView == null)
		{
			// The view shares the engine's JNI wrapper and native window handle, so all drawing
			// for this document goes through that one window.
			fullSizeView = new POutsideInFullSizeView(this, getDocModel(), stellentJni, nativeWindowHandle);
		}
		
		fullSizeViews.add(fullSizeView);
		
		return fullSizeView;
	}
	
	/**
	 * Creates a new thumbnail view for this document
	 * 
	 * @return The new thumbnail view
	 */
	@Override
	protected PThumbnailsView createThumbnailsView()
	{
		// A new thumbnail view is built on each call, not cached. It is sized from the viewer's
		// current thumbnail setting.
		PThumbnailsView view = new PThumbnailListView(this, getDocModel(), getGdv().getThumbnailsSize());
		view.setDoubleBuffered(true);
		return view;
	}
	
	/**
	 * Creates a new document model for this document
	 * 
	 * @param theDoc The document to be modeled
	 * @param theAS The annotation set for the document
	 * @return The new document model
	 */
	@Override
	protected PDocModel createDocModel(CMBDocument theDoc, CMBAnnotationSet theAS)
	{
		// Returning this model type is what gives these documents the fixed page size and the
		// disabled enhance, balance and rotate features.
		return new POutsideInDocModel(theDoc, theAS);
	}
	
	/**
	 * Dispose this document viewer and all of its resources
	 */
	@Override
	public void dispose()
	{
		super.dispose();
	}
}
