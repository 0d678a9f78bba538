/*
 * Ties one page model to a full-size page view and a thumbnail view, and each setter keeps its
 * argument only when it has the page-specific type. On a document state change it redisplays each
 * view that reports needing it. On a Swing change event it queues a view-rectangle update on the
 * event thread. dispose releases and nulls all three, so later events do nothing.
 */
package com.ibm.mm.viewer;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Container class for multi-page (annotatable) document viewer.  Extends PSingleDocViewer.
 * Aggregates a multi-page model and provides access to single-page views (full size and thumbnails)
 */
class PPageViewer extends PSingleDocViewer implements ChangeListener
{
    private PFullSizePageView pageView;
    private PPageThumbnailView thumbView;
    private PPageModel pageModel;

	PDocView getDocView()
	{
		return (PDocView)pageView;
	}
	PThumbnailsView getThumbnailView()
	{
		return (PThumbnailsView)thumbView;
	}
	PDocModel getDocModel()
	{
		return (PDocModel)pageModel;
	}
    void setDocView(PDocView view)
    {
    	// An argument of any other type is ignored, and the previous view is kept.
    	if (view instanceof PFullSizePageView)
    		pageView = (PFullSizePageView)view;
    }
    void setThumbnailView(PThumbnailsView view)
    {
    	if (view instanceof PPageThumbnailView)
    		thumbView = (PPageThumbnailView)view;
    }
    void setDocModel(PDocModel model)
    {
    	if (model instanceof PPageModel)
    		pageModel = (PPageModel)model;
    }

	void dispose()
	{
		if (pageView != null){
			pageView.dispose();
			pageView = null;
		}
		if (thumbView != null){
			thumbView.dispose();
			thumbView = null;
		}
		if (pageModel != null){
			pageModel.dispose();
			pageModel = null;
		}
	}

	public void handleDocStateChangedEvent(CMBDocument doc)
	{
		

		if (pageView != null){
			if (pageView.isDisplayNeeded())
				pageView.display();
		}
		
		if (thumbView != null){
			if (thumbView.isDisplayNeeded())
				thumbView.display();
		}
		
	}

	public void stateChanged(ChangeEvent e)
	{
		if (pageView != null){
	        // Checks again inside the task because dispose may null the view before the queued
	        // task runs.
	        SwingUtilities.invokeLater(new Runnable() {
	    		public void run() {
	    			if (pageView != null)
	    				pageView.setCurrentViewRect();
	    		}
	        });
		}
	}
};
