package com.ibm.mm.viewer;

/**
 *  This object displays the selected document using the selected view to display both 
 *  the thumbnail and the document views of the single document.
 */
abstract class PSingleDocViewer implements CMBDocStateChangedListener {

	/**
	 *  Returns the document view object.
	 *
	 *@return     The DocView object
	 */
	abstract PDocView getDocView();
	/**
	 *  Returns the thumbnails view object.
	 *
	 *@return     The ThumbnailsView object
	 */
	abstract PThumbnailsView getThumbnailView();
	/**
	 *  Returns the document model object.
	 *
	 *@return     The DocModel object
	 */
	abstract PDocModel getDocModel();
	/**
	 *  Sets document view object.
	 *
	 *@param  docView  The new DocView object
	 */
	abstract void setDocView(PDocView docView);
	/**
	 *  Sets thumbnail view object.
	 *
	 *@param  tnView   The new ThumbnailView object
	 */
	abstract void setThumbnailView(PThumbnailsView tnView);
	/**
	 *  Sets document Model object.
	 *
	 *@param  model   The new DocModel object
	 */
	abstract void setDocModel(PDocModel model);
	
	
	/**
	 * This abstract class holds no fields, so everything to release lives in the implementing
	 * class. Each implementation decides what dispose frees.
	 */
	abstract void dispose();

	/**
	 *  Document state is changed.
	 *
	 */
	public abstract void handleDocStateChangedEvent(CMBDocument doc);
}
