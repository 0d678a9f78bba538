package com.ibm.mm.viewer;
import com.ibm.mm.viewer.annotation.CMBAnnotationCreatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationDeletedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationMovedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationPropertiesUpdatedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationReorderedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationResizedListener;
import com.ibm.mm.viewer.annotation.CMBAnnotationSelectedListener;
import java.awt.Polygon;
import java.awt.datatransfer.ClipboardOwner;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

public class CMBGenericDocViewer extends JPanel implements ChangeListener, CMBAnnotationCreatedListener,
    CMBAnnotationDeletedListener, CMBAnnotationPropertiesUpdatedListener, CMBAnnotationReorderedListener,
    CMBAnnotationMovedListener, CMBAnnotationResizedListener, CMBAnnotationSelectedListener, CMBDocStateChangedListener,
    CMBGenericDocStateChangedListener, ClipboardOwner, CMBViewerConstants {
	
	/**
	 * All viewers associated with this viewer
	 */
	private Vector activeViewers = null;

	/**
	 * Document services, used here for OCR of pages.
	 */
    private CMBStreamingDocServices docServices = null;

    /**
     * Whether continuous pagination is enabled.
     */
    private boolean continuousPaginationEnabled = false;

    /**
     * Whether the selected view is only temporarily selected.
     */
    private boolean selectedViewTemporary = false;

	/**
	 * The current viewer layout.
	 */
    PViewerLayout currentLayout;
    
    /**
     * Dialog used for finding text within a document.
     */
   	PFindDialog findDialog;

   	/**
   	 * Listeners notified when bookmarks are edited.
   	 */
   	private ArrayList bookmarksEditListeners;

   	/**
   	 * Opens the find dialog for the selected view, or the OCR find panel
   	 * if the selected view cannot find text itself.
   	 */
   	void find() {
        if (!canFind())
            throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid")); //$NON-NLS-1$

   		PFullSizeView view = getSelectedView();
   		if (view != null && view.canFind()) {
   			// The find dialog is created once and reused on later calls.
   			if (findDialog == null)
   				findDialog = new PFindDialog(getOwningFrame(), this);
   			findDialog.show();
   		} else
   			findWithOCR();
   	}

    /**
     * Determines if text can be found in the selected view or with OCR.
     * 
     * @return True if text can be found, False otherwise
     */
    public boolean canFind() {
        PFullSizeView view = getSelectedView();
        if (view != null && view.canFind())
            return true;
        return canFindWithOCR();
    }

    /**
     * Determines if text can be found with OCR in one of the active viewers.
     * 
     * @return True if an OCR find is possible, False otherwise.
     */
    boolean canFindWithOCR() {
        // OCR find is offered only in the tabbed layout.
        if (!(currentLayout instanceof PTabbedViewerLayout))
            return false;

        // IF TABBED VIEW AND -
        // WE HAVE A VIEW THEN -
        // WE CAN FIND.

        Object[] views = activeViewers.toArray();
        if (views.length == 0)
            return false;

        boolean canFind = true;
        // Returns true as soon as one viewer has a model on a page above 0 whose document can be
        // OCRed; with no active viewers it returns false.
        for (int i = 0; i < views.length; i++) {

            // Every active viewer is expected to be a PSingleDocViewer.
            PDocModel model = ((PSingleDocViewer) views[i]).getDocModel();
            canFind = model != null && model.getCurrentPageNumber() > 0;
            if (canFind && docServices.canOcr(model.getDocument()))
                return true;
        }
        return false;
    }

    /**
     * Shows the find panel for searching with OCR.
     */
    void findWithOCR() {
        if (!canFindWithOCR())
            throw new CMBViewerException(PViewerUtilities.getMessage("DocumentViewer.operationNotValid"));
        currentLayout.showFindPanel(true);
    }

     /**
	    * Performs a find of the given text String.  This method may be called multiple
	    * times to iterate through the string matches.  If the document's engine can find,
	    * the find is passed to the PFullSizeView; otherwise the OCR text of the pages is searched.
	    * 
	    * @param text The text to be matched against.
	    * @param csense If true the find operation is case sensitive.
	    * @param backwards If true the find operation searches backwards; otherwise searches forwards. 
	    * @return True if the text is found, false otherwise.
	    */
    public boolean find(String text, boolean csense, boolean backwards) {

    	// The document engine decides the path: the view's own find, or an OCR search starting at
    	// the current page.
    	if(getSelectedDocument().getEngine().canFind(getSelectedDocument().getDocumentHandle()))
    	{
    		PFullSizeView view = getSelectedView();
    		if (view != null)
    			return view.find(text, csense, backwards);
    		// When the engine can find but there is no selected view, nothing is searched.
    		return false;
    	} else {
    		return findOnPage(getSelectedDocument(), getCurrentPageNumber(), text, csense, backwards, true);
    	}
    }

    /**
     * Searches from the given page toward the document's start or end until a match is found or
     * the pages run out; any exception from the document makes the search report not found.
     */
    boolean findOnPage(CMBDocument doc, int page, String text, boolean csense, boolean backwards, boolean ocr) {
    	
    	try {
    		int pageCount = doc.getPageCount();
  			doc.getPage(page);

    		int hitIdx = 0;    
    		boolean found;

    		if(backwards) {
    			do {
    				found = findPrevOnPage(doc, page, text, csense, ocr);
    				// On a miss, step back a page; once the page reaches 0, continue jumps to the
    				// loop test, which ends the search.
    				if(found == false) { 
    					page -= 1;
    					if(page <= 0)
    						continue;
    					CMBPage p = doc.getPage(page);
    					// Start the search on the previous page from its last match.
    					p.hitIndex = Integer.MAX_VALUE;
    				} else 
    					break;
    			} while (found == false && page > 0);
    		} else {    
    			do {
    				found = findNextOnPage(doc, page, text, csense, ocr);
    				if(found == false) {
    					page += 1;
    					if(page > pageCount)
    						continue;    				
    					CMBPage p = doc.getPage(page);
    					// Start the search on the next page from its first match.
    					p.hitIndex = -1;
    				}
    			} while (found == false && page <= pageCount);
    		}
        
    		return found;    	
    	} catch (Exception e) { return false; }
    }

    private boolean canNextPage(int currentPageNumber) {

        boolean nextPageValid = false;
    	PDocModel model = getSelectedModel();
    	if(model != null && model instanceof PPageModel) {
    		int pagePositionState = ((PPageModel) model).getPagePosition(currentPageNumber);
        	int pageCount = ((PPageModel) model).getPageCount();
        	// A count of -1 is handled by asking the model whether the following position is
        	// valid.
        	if( pageCount > pagePositionState)
        		nextPageValid = true;
        	else if (pageCount == -1 && ((PPageModel) model).isValidPagePosition(pagePositionState+1))
        		nextPageValid = true;
    	}
    	
    	return nextPageValid;
    }

    int findAll(CMBDocument doc, String text, boolean csense) throws IOException {
    	// Documents that cannot be OCRed, or whose OCR is not valid, report no hits.
    	if (! docServices.canOcr(doc) || doc.isOCRValid() == false)
    		return 0;

    	int hitCount = 0;
		int pageCount = doc.getPageCount();
        // Pages are numbered from 1 to the page count inclusive.
        for (int i= 1; i <= pageCount; ++i) {
    		hitCount += findAllOnPage(doc, i, text, csense);
        }
    	return hitCount;
    }

    private void _ocrPage( final CMBPage page) throws IOException {
    	// OCR runs only for pages that have no letters yet, so repeated searches do not OCR the
    	// same page again.
    	if (page != null && page.ocrLetters == null) {
        	docServices.ocrPage(page, new CMBGenericDocOCRStatusListener() {
        		public void ocrStatusChanged(CMBGenericDocOCRStatusEvent evt) {
        			// Only status type 1 stores the letters and notifies the page model; other
        			// statuses are ignored.
        			if(evt.getStatusType() == 1) {
        				evt.getPage().ocrLetters = evt.getLetters();
        				// The event source is the anonymous listener, because this refers to it
        				// here.
        				CMBGenericDocStateChangedEvent docStateChangeEvent = new CMBGenericDocStateChangedEvent(this, evt.getDocument(), new int [] { evt.getPage().getPageNumber() }, 23);
        				((PPageModel) getViewer(evt.getDocument()).getDocModel()).fireDocStateChangedEvent(docStateChangeEvent);
        			}
        		}
        	});
    	}
    }

    int findAllOnPage(CMBDocument doc, int page, String text, boolean csense) {
    	
    	int hitCount = 0;
    	
    	try {    		
    		// An exception on a page leaves that page's count at 0.
    		CMBPage p = doc.getPage(page);
    		_ocrPage(p);

    		// Matches cached for the same text and case sensitivity are counted again without
    		// searching a second time.
    		if (p.findPattern != null && p.findPattern.pattern().equals(text) &&
    				((p.findPattern.flags() & Pattern.CASE_INSENSITIVE) == 0) == csense) {
    			if(p.matchResults != null) {
    				hitCount = p.matchResults.size();
    			}
    		} else {
    			p.find(text, csense);
    			if(p.matchResults != null) 
    				hitCount = p.matchResults.size();
    		}
    	} catch (IndexOutOfBoundsException e) {
    	} catch (IOException e) {
    	}
    	
    	return hitCount;
}

	/**
	* Finds the next occurence of a particular pattern within a CMBDocument and specifies
    * the location of the text.
    */
    private boolean findNextOnPage(CMBDocument doc, int page, String text, boolean csense, boolean ocr) {
    	int hitIdx = -1;
    	
    	try {
    		CMBPage p = doc.getPage(page);
    		if(ocr)
    			_ocrPage(p);
    		if(p.ocrLetters == null || p.ocrLetters.getLetters() == null || p.ocrLetters.getLetters().length == 0)
    			return false;
    		// Cached matches are reused only when both the text and the case sensitivity match the
    		// last search; case sensitivity counts as matching when the CASE_INSENSITIVE flag is
    		// absent.
    		if (p.findPattern != null && p.findPattern.pattern().equals(text) &&
    				((p.findPattern.flags() & Pattern.CASE_INSENSITIVE) == 0) == csense) {
    			hitIdx = p.hitIndex + 1;
    		} else {
    			// A new search restarts at the first match, so hitIdx becomes 0.
    			p.hitIndex = -1;
    			p.find(text, csense);
    			hitIdx = p.hitIndex + 1;
    		}

    		if(p.matchResults==null || p.matchResults.size() == 0)
    			return false;
    		
    		// Running past the last match returns false, so findOnPage moves on to the following
    		// page.
    		if(hitIdx < 0 || hitIdx >= p.matchResults.size())
    			return false;
    	
    		p.hitIndex = hitIdx;
    		setCurrentPageNumber(page);
    	
			MatchResult loc = p.matchResults.get(hitIdx);
			// MatchResult.end() is exclusive, so the last letter is end() - 1; a match over
			// letters 4 to 6 has start 4 and end 7.
			Polygon lettersPolygon = p.getOCRLetters().getPolygonBounds(loc.start(), loc.end() - 1);

    		Polygon sPolygon = ((PPageModel) getSelectedModel()).getScaledPolygon(lettersPolygon);
    		try {
    			moveCurrentViewRectangle((int)sPolygon.getBounds().x, (int)sPolygon.getBounds().y);
    		} catch (UnsupportedOperationException ex) {
    			// The view cannot be scrolled; the match is still selected.
    		}
    		// Forward searches leave the letter index at the start of the match.
    		p.letterIndex = loc.start();
    		
    		getSelectedModel().fireDocStateChangedEvent(21);
    		return true;
    	} catch (IndexOutOfBoundsException e) {
    		return false;
    	} catch (IOException e) {
    		return false;
    	}

    }	

	/**
	* Finds the previous occurence of a particular pattern within a CMBDocument and specifies
    * the location of the text.
    */
	private boolean findPrevOnPage(CMBDocument doc, int page, String text, boolean csense, boolean ocr) {
    	int hitIdx = -1;    	
    	try {
    		CMBPage p = doc.getPage(page);
    		if(ocr)
    			_ocrPage(p);
    		if(p.ocrLetters == null || p.ocrLetters.getLetters() == null || p.ocrLetters.getLetters().length == 0)
    			return false;    		
    		if (p.findPattern != null && p.findPattern.pattern().equals(text) &&
    				((p.findPattern.flags() & Pattern.CASE_INSENSITIVE) == 0) == csense) {
        		// The Integer.MAX_VALUE marker set by findOnPage selects the last match; otherwise
        		// the search steps one match back.
        		if(p.hitIndex == Integer.MAX_VALUE)
        			hitIdx = p.matchResults.size() - 1;
        		else
        			hitIdx = p.hitIndex - 1;
    		} else {
    			p.find(text, csense);    		
    			hitIdx = p.matchResults.size() - 1;
    		}
    		
    		if(p.matchResults == null || p.matchResults.size() == 0)
    			return false;
    		
    		if(hitIdx < 0 || hitIdx >= p.matchResults.size())
    			return false;
    	
    		p.hitIndex = hitIdx;
    		setCurrentPageNumber(page);    	
			MatchResult loc = p.matchResults.get(hitIdx);
    		Polygon lettersPolygon = p.getOCRLetters().getPolygonBounds(loc.start(), loc.end() - 1);

    		Polygon sPolygon = ((PPageModel) getSelectedModel()).getScaledPolygon(lettersPolygon);
    		try {
    			moveCurrentViewRectangle((int)sPolygon.getBounds().x, (int)sPolygon.getBounds().y);
    		} catch (UnsupportedOperationException ex) {
    			// The view cannot be scrolled; the match is still selected.
    		}
    		// Backward searches leave the letter index on the last letter of the match.
    		p.letterIndex = loc.end() - 1;

    		getSelectedModel().fireDocStateChangedEvent(21);
    		return true;
    	} catch (IndexOutOfBoundsException e) {
    		return false;
    	} catch (IOException e) {
    		return false;
    	}


    }

	/**
     * @return True if continuous pagination is enabled, False otherwise.
     */
    boolean isContinuousPaginationEnabled() {
    	return continuousPaginationEnabled ;
   	}

	/**
	 * Marks whether the selected view is only temporarily selected.
     * 
     * @param selectedViewTemporary  true if the selected view is temporary.
     */
    void setSelectedViewTemporary(boolean selectedViewTemporary) {
    	this.selectedViewTemporary = selectedViewTemporary;
   	}

	
    public CMBBookmark[] getBookmarks() {
  		PDocModel model = getSelectedModel();
   		// Bookmarks exist only on page models; other models, or none, raise
   		// UnsupportedOperationException.
   		if (model != null && model instanceof PPageModel) {
  			return( ((PPageModel) model).getBookmarks() );
  		} else {
  			throw new UnsupportedOperationException();
  		}
    }

    public void setBookmarks(CMBBookmark [] bookmarks) {
  		PDocModel model = getSelectedModel();
   		if (model != null && model instanceof PPageModel) {
  			((PPageModel) model).setBookmarks(bookmarks);
  		} else {
  			throw new UnsupportedOperationException();
  		}    
   }

    public void addBookmarksEditListener(CMBBookmarksEditListener listener)
    {
        // The list is created on first use, and the same listener added twice is notified twice.
        if (bookmarksEditListeners == null)
            bookmarksEditListeners = new ArrayList();
        bookmarksEditListeners.add(listener);
    }

    public void removeBookmarksEditListener(CMBBookmarksEditListener listener)
    {
		if(bookmarksEditListeners != null) {
            // Removes only the first occurrence of the listener.
            bookmarksEditListeners.remove(listener);
        }
   }

	/**
	 * Notifies the bookmark edit listeners that editing of bookmarks begins.
	 * 
     * @param document The document in use
     * 
     * @return True if a listener marked the event as failed, False otherwise
     */
    boolean fireBookmarksBeginEditingEvent(CMBDocument document)
    {
        boolean	result = false;

        if (bookmarksEditListeners != null)
        {
            CMBBookmarksEditEvent event = new CMBBookmarksEditEvent(document, null);
            // All listeners receive the same event even after one marks it failed; the failure
            // flag is read only after the last one.
            for (int i = 0; i < bookmarksEditListeners.size(); ++i) {
                ((CMBBookmarksEditListener) bookmarksEditListeners.get(i)).beginEditing(event);
            }
            result = event.getEventFailed();
        }

        return result;
    }

    /**
     * Notifies the bookmark edit listeners that editing of bookmarks ended.
     * 
     * @param document The document in use
     * @param bookmarks The edited bookmarks of the document
     * 
     * @return True if a listener marked the event as failed, False otherwise
     */
    boolean fireBookmarksEndEditingEvent(CMBDocument document, CMBBookmark bookmarks[])
    {
        boolean	result = false;

        if (bookmarksEditListeners != null)
        {
            CMBBookmarksEditEvent event = new CMBBookmarksEditEvent(document, bookmarks);
            // All listeners share one event object, so a failure set by any of them is returned.
            for (int i = 0; i < bookmarksEditListeners.size(); ++i) {
                ((CMBBookmarksEditListener) bookmarksEditListeners.get(i)).endEditing(event);
            }
            result = event.getEventFailed();
        }

        return result;
    }

  
    
 }
