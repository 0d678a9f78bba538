package com.ibm.mm.viewer;

import com.ibm.mm.viewer.annotation.CMBAnnotationSet;

/**
 *<code>PPageViewer</code> is a single doc viewer for viewing document pages.
 */
class PPageViewer extends PSingleDocViewer {

	/**
	 * Required Constructor...
	 * @param gdv The generic doc viewer that owns this thing
	 * @param doc The document to make this for.
	 * @param annoSet The annotationSet to make this for
	 * @param tabName The tab name
	 */
	public PPageViewer( CMBGenericDocViewer gdv, CMBDocument doc, CMBAnnotationSet annoSet, String tabName )
	{
		super( gdv, doc, annoSet, tabName );
	}

	/**
	 * Factory method for creating full size page views
	 * @return full size page view
	 */
	public PFullSizeView createFullSizeView() {
		PFullSizePageView view = new PFullSizePageView( this, this.getDocModel() );
		// Each created view is recorded in fullSizeViews.
		this.fullSizeViews.add( view );
		return view;
	}


	/**
	 * Creates the document model for the pages of the document.
	 */
	protected PDocModel createDocModel(CMBDocument doc, CMBAnnotationSet anno) {
		// The transfer and paste tasks cast getSelectedModel() to PPageModel, which relies on
		// this.
		return new PPageModel(doc, anno);
	}
	
	/**
	 * Factory method for creating thumbnails views
	 * @return thumbnails view
	 */
	protected PThumbnailsView createThumbnailsView() {
		PThumbnailListView view = new PThumbnailListView( this, this.getDocModel(), getGdv().getThumbnailsSize() );
		// The thumbnail view is registered for the generic viewer's document selection events.
		getGdv().addDocSelectedListener( view );
		return view;
	}

}
