/*
 * Acts as both the item source and the cell painter of a Swing thumbnail list. It keeps one view
 * per page in a map keyed by page number minus one, while list rows are page positions that the
 * page model turns into page numbers. A background builder thread walks page positions, creates
 * missing views, builds their images and reports each change to the list on the event thread.
 * buildThumbnails starts that thread or steers a running one toward the first visible row, and
 * document change events shift, drop or clear map entries before calling it. The static rendering
 * mode decides whether every page is built or only the visible range, optionally followed by pages
 * around it; the builder and selection syncing read the selection model given by
 * setThumbListSelectionModel without a null check.
 */
package com.ibm.mm.viewer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Because the same object is model and renderer, getElementAt and getListCellRendererComponent
 * hand around the same view objects, and a row whose element is still null gets its view created
 * while it is painted.
 */
class PThumbnailListModel extends AbstractListModel implements ListCellRenderer {
    private PSingleDocViewer _theViewer;
    private PPageModel _thePageModel;
    /**
     * Values are PSingleThumbnailView objects keyed by Integer(pageNumber - 1), not by list row,
     * so every lookup from a row first asks the page model for that row's page number.
     */
    private Hashtable _thumbnails;
    private Dimension _thumbnailSize;
    private Dimension _thumbnailOffsets;
    /**
     * Row count as the builder sees it: set from the page model in TS_INIT, grown while the count
     * is unknown, and adjusted by insert and remove events; getThumbnailsCount reports the map
     * size instead.
     */
    private int _thumbnailsCount = 0;
    private ListSelectionModel _thumbListSelectionModel = null;
    static final short RENDER_VISIBLE = 0;
    static final short RENDER_AHEAD = 1;
    static final short RENDER_ALL = 2;
    /**
     * Static, so it is shared by every instance; with RENDER_ALL every page is built, otherwise
     * building is limited to the visible range, and RENDER_AHEAD then adds pages beyond both edges
     * of that range.
     */
    static short _renderingMode = RENDER_ALL;
    static boolean _continuousPaginationEnabled = false;
    /**
     * Zero-based list rows set by setVisibleRange; the builder adds one to turn them into
     * one-based page positions.
     */
    private int _firstVisibleIndex;
    private int _lastVisibleIndex;
    private boolean _listVisible = false;
    /**
     * Read and replaced under this model's lock, both in buildThumbnails and at the end of each
     * builder pass, where a stopping builder sets it back to null.
     */
    private thumbnailBuilder currThumbnailBuilder = null;

    public PThumbnailListModel(PSingleDocViewer viewer,
                               PPageModel pageModel) {
        _theViewer = viewer;
        _thePageModel = pageModel;
        // Every view made by addNewElementAtPage copies these values, and change types 1 and 17
        // compare a view's size against the current one to find stale images.
        _thumbnailSize = new Dimension(60, 78);
        _thumbnailOffsets = new Dimension(20, 20);
        _thumbnails = new Hashtable();
    }
    /**
     * Runs under the model's lock, the same lock the builder holds while it chooses its next
     * state, so the builder cannot end or change its plan halfway through this check. With no
     * builder, or a dead one, it starts a fresh thread in TS_INIT; a running or rendering-ahead
     * builder is sent to the first visible row; a jumping builder has its run position pulled
     * back; a builder stopping in mid-pass is sent back to TS_INIT; a paused one is asked to run.
     */
    synchronized void buildThumbnails() throws IOException,
                                  CMBDocumentEngineException {
        if(currThumbnailBuilder==null) {
            // Priority 2 is below Thread.NORM_PRIORITY, which is 5.
            currThumbnailBuilder = new thumbnailBuilder("ThumbnailBuilder");
            currThumbnailBuilder.setPriority(2);
            // run() starts from byCurrThreadState, so TS_INIT must be set before start; TS_INIT
            // then sets both states to TS_RUN itself before falling through.
            currThumbnailBuilder.byCurrThreadState = thumbnailBuilder.TS_INIT;
            currThumbnailBuilder.byNextThreadState = thumbnailBuilder.TS_RUN;
            currThumbnailBuilder.traceOut("in buildThumbnails "+
                                                  "THREAD "+currThumbnailBuilder.getName()+
                                                  " is created, starting it now");
            // setDaemon throws SecurityException when a security manager refuses it; that is
            // ignored and the thread still starts, as a non-daemon thread. It must come before
            // start(), where setDaemon would throw IllegalThreadStateException.
            try {
                currThumbnailBuilder.setDaemon(true);
            } catch(SecurityException se) {
            }
            currThumbnailBuilder.start();            
        } else if(!currThumbnailBuilder.isAlive()) {
            currThumbnailBuilder = new thumbnailBuilder("ThumbnailBuilder");
            currThumbnailBuilder.traceOut("in buildThumbnails "+
                                                  "THREAD "+currThumbnailBuilder.getName()+
                                                  " is not alive, starting it now");
            currThumbnailBuilder.byCurrThreadState = thumbnailBuilder.TS_INIT;
            currThumbnailBuilder.byNextThreadState = thumbnailBuilder.TS_RUN;
            currThumbnailBuilder.setPriority(2);
            try {
                currThumbnailBuilder.setDaemon(true);
            } catch(SecurityException se) {
            }
            currThumbnailBuilder.start();            
        } else if((currThumbnailBuilder.byCurrThreadState==thumbnailBuilder.TS_RUN)||
                  (currThumbnailBuilder.byCurrThreadState==thumbnailBuilder.TS_RENDERAHEAD)) {
            currThumbnailBuilder.traceOut("in buildThumbnails "+
                                                  "thumbnailBuilder is alive\tand"+
                                                  " threadState is run or renderahead");
            // Turns the first visible row into a one-based position: row 9 becomes position 10,
            // which the builder handles on its next pass before going back to TS_RUN.
            currThumbnailBuilder.jumpPagePosition = _firstVisibleIndex+1;
            // Only the next state is written; the builder copies it into the current state at the
            // end of its present pass, and its own end-of-run decisions leave a queued TS_JUMPTO
            // in place.
            currThumbnailBuilder.byNextThreadState=thumbnailBuilder.TS_JUMPTO;
        } else if(currThumbnailBuilder.byCurrThreadState==thumbnailBuilder.TS_JUMPTO) {
            currThumbnailBuilder.traceOut("in buildThumbnails thumbnailBuilder is alive\tand"+
                                                  " threadState is jumpto");
            // While a jump is in progress no second jump is queued; the later run is moved back
            // instead so it covers the new visible start. With the run at position 40 and first
            // visible row 4 it becomes 5, while a run already at 3 stays there.
            if(currThumbnailBuilder.currPagePosition>_firstVisibleIndex+1) {
                currThumbnailBuilder.currPagePosition = _firstVisibleIndex+1;
            }
            currThumbnailBuilder.traceOut("currPagePosition changed to "+
                                                  currThumbnailBuilder.currPagePosition);
        } else if(currThumbnailBuilder.byCurrThreadState==thumbnailBuilder.TS_STOP) {
            currThumbnailBuilder.traceOut("in buildThumbnails thumbnailBuilder "+
                                                  "is alive\tand threadState is stop");
            // Reached when the builder has set TS_STOP during a pass but not yet ended it; because
            // the pass end copies byNextThreadState, TS_INIT written there makes the loop recount
            // pages and restart from position 1 instead of exiting.
            currThumbnailBuilder.byCurrThreadState=thumbnailBuilder.TS_INIT;
            currThumbnailBuilder.byNextThreadState=thumbnailBuilder.TS_INIT;
       } else if(currThumbnailBuilder.byCurrThreadState==thumbnailBuilder.TS_PAUSE) {
            // The paused builder's sleep pass also asks for TS_RUN; this request holds the same
            // intent for the end of that pass.
            currThumbnailBuilder.byNextThreadState=thumbnailBuilder.TS_RUN;
       }
    }
    /**
     * Clears the images of the views at one-based positions fromPage to toPage inclusive and
     * restarts building. The pair (0, 0) means only the page model's current position and (0, -1)
     * means every page; other pairs are used as given. For (3, 5) the loop runs i = 2..4, which is
     * positions 3, 4 and 5.
     */
    void updateThumbnails(int fromPage, int toPage) {
      int firstToUpdate = fromPage;
      int lastToUpdate = toPage;
      int pageNr = _thePageModel.getCurrentPagePosition();
      if (firstToUpdate == 0 && lastToUpdate == 0) {
      	firstToUpdate = pageNr;
        lastToUpdate = pageNr;
      }
      else {
        if (firstToUpdate == 0 && lastToUpdate == -1) {
          firstToUpdate = 1;
          lastToUpdate = _thePageModel.getPageCount();
        }
      }

      PSingleThumbnailView thumbnailView = null;
      for (int i=firstToUpdate-1; i<lastToUpdate; i++) {
        try {
          // An ArrayIndexOutOfBoundsException during this lookup skips only that position; the
          // loop goes on with the next.
          pageNr = _thePageModel.getPageNumber(i+1);
          thumbnailView = (PSingleThumbnailView)_thumbnails.get(new Integer(pageNr-1));
          if (thumbnailView != null) {
            // The view stays in the map, so the builder's next visit to this position takes its
            // existing-view branch and decides there whether to rebuild.
            thumbnailView.clearThumbnail();
          }
        } catch (ArrayIndexOutOfBoundsException aioobe) {}
      }

      // Failures are printed rather than thrown, so callers of updateThumbnails never see them.
      try {
        buildThumbnails();
      } catch (Exception e) {
        System.out.println("Thumbnails not built. Caught exception :"+e);
      }
    }    
    /**
     * Applies a document change to the view map so that keys keep matching page numbers, hands
     * current images to the event where asked, and restarts the builder when something must be
     * rebuilt. The last entry of getPageNumbers is taken as the highest page the event names.
     */
    void updateThumbnails(CMBGenericDocStateChangedEvent event) {
      int[] evtPgNrs = event.getPageNumbers();
      int changeType = event.getChangeType();
      boolean updateThumbnails = false;

      // determine the maximum page number
      int maxPageNumber = 0;
      // maxPageNumber becomes the highest page held by any view, raised to the last event page if
      // that is higher; it bounds the key shifts below. An empty page-number array makes the index
      // in the next check fail with ArrayIndexOutOfBoundsException.
      Enumeration en = _thumbnails.elements();
      while (en.hasMoreElements()) {
        PSingleThumbnailView thv = (PSingleThumbnailView)en.nextElement();
        if (thv.getPageNumber() > maxPageNumber) {
          maxPageNumber = thv.getPageNumber();
        }
      }
      if (evtPgNrs[evtPgNrs.length-1] > maxPageNumber) {
        maxPageNumber = evtPgNrs[evtPgNrs.length-1];
      }
      
      // Change type 15: for each event page, views at that page and above move up one key, working
      // from the top down so a moved view never lands on one not yet moved. With views for pages 1
      // to 5 and event page 3, key 4 moves to key 5 as page 6, key 3 to key 4, then key 2 to key
      // 3, leaving key 2 free for the new page 3.
      if (changeType == 15) {
        Image[] thImgs = event.getPageThumbnails();
        int startElement = 0;
        int endElement = evtPgNrs.length-1;
        PSingleThumbnailView thumbnailView = null;
        for (int i=startElement; i<=endElement; i++) {
          for (int pgNr=maxPageNumber; pgNr>=evtPgNrs[i]; pgNr--) {
            thumbnailView = (PSingleThumbnailView)_thumbnails.remove(new Integer(pgNr-1));
            if (thumbnailView != null) {
              thumbnailView.setPageNumber(pgNr+1);
              if (thumbnailView.getPageNumber() > maxPageNumber) {
                maxPageNumber = thumbnailView.getPageNumber();
              }
              _thumbnails.put(new Integer(pgNr), thumbnailView);
            }
          }
          int pgNr = (evtPgNrs[i]);
          // An image carried by the event is reused only if its size, invert, enhance and rotation
          // all match the current settings; otherwise no view is made here and the builder creates
          // one for the page later.
          if (thImgs != null && thImgs[i] != null && 
              getThumbnailSize().equals(event.getThumbnailsSize()) && 
              event.areThumbnailsInverted()==getPageModel().getDocument().getInvert() && 
              event.areThumbnailsEnhanced()==getPageModel().getDocument().getEnhance() && 
              event.getThumbnailsRotation()==getPageModel().getDocument().getRotation()) {
            thumbnailView = (PSingleThumbnailView)addNewElementAtPage(pgNr);
            // A view inside the rendering range is told not to use a soft reference; one outside
            // it is told to use one.
            if (isIndexInRenderingRange(pgNr-1)) {
              thumbnailView.setUseSoftReference(false);
            } else {
              thumbnailView.setUseSoftReference(true);
            }
            thumbnailView.setThumbnailInfo(thImgs[i], 
                                           event.getThumbnailsSize(), 
                                           event.areThumbnailsInverted(),
                                           event.getThumbnailsRotation());
          }
          // The count grows for each event page, whether or not a view was created for it.
          _thumbnailsCount++;
        }
        updateThumbnails = true;      
      } else if (changeType == 14) {
        Image[] thImgs = new  Image[evtPgNrs.length];
        for (int i=0; i<evtPgNrs.length; i++) {
          // store available thumbnail images into the event
          PSingleThumbnailView thumbnailView = (PSingleThumbnailView)_thumbnails.get(new Integer(evtPgNrs[i]-1));
          if (thumbnailView != null) {
            thImgs[i] = thumbnailView.getThumbImage();
          }
        }
        event.setThumbnailsInfo(thImgs, getThumbnailSize(), getPageModel().getDocument());

        int startElement = 0;
        int endElement = evtPgNrs.length-1;
        PSingleThumbnailView thumbnailView = null;
        for (int i=startElement; i<=endElement; i++) {
          // Starting at evtPgNrs[i] - i accounts for the i pages already taken out, which moved
          // everything above them down by i. With views for pages 1 to 5 and event page 2, key 1
          // is removed and keys 2, 3, 4 move to 1, 2, 3 as pages 2, 3, 4.
          for (int pgNr=evtPgNrs[i]-i; pgNr<maxPageNumber; pgNr++) {
            // On the first step this drops the view of the removed page; on later steps the key
            // has already been emptied by the previous move.
            _thumbnails.remove(new Integer(pgNr-1));
            thumbnailView = (PSingleThumbnailView)_thumbnails.remove(new Integer(pgNr));
            if (thumbnailView != null) {
              thumbnailView.setPageNumber(pgNr);
              _thumbnails.put(new Integer(pgNr-1), thumbnailView);
            }
          }
          _thumbnailsCount--;
        }
        // In RENDER_ALL the builder is not restarted after a removal; in the other modes it runs
        // again so the visible range is refilled.
        if (_renderingMode != RENDER_ALL) {
          updateThumbnails = true;      
        }
      } else if (changeType == 18) {
        Image[] thImgs = new  Image[evtPgNrs.length];
        for (int i=0; i<evtPgNrs.length; i++) {
          // store available thumbnail images into the event
          PSingleThumbnailView thumbnailView = (PSingleThumbnailView)_thumbnails.get(new Integer(evtPgNrs[i]-1));
          if (thumbnailView != null) {
            thImgs[i] = thumbnailView.getThumbImage();
          }
        }
        event.setThumbnailsInfo(thImgs, getThumbnailSize(), getPageModel().getDocument());
      } else if (changeType == 1 ||
                  changeType == 17) {
        for (int i=0; i<evtPgNrs.length; i++) {
          PSingleThumbnailView thumbnailView = (PSingleThumbnailView)_thumbnails.get(new Integer(evtPgNrs[i]-1));
          if (thumbnailView != null && thumbnailView.getThumbImage() != null) {
            if (!thumbnailView.getThumbnailSize().equals(_thumbnailSize) || 
                thumbnailView.isThumbnailInverted() != getPageModel().isInvert() || 
                thumbnailView.getThumbnailRotation() != getPageModel().getRotation()) {
              // stale thumbnail, drop it so it gets rebuilt
              _thumbnails.remove(new Integer(evtPgNrs[i]-1));
              updateThumbnails = true;      
            }
          } else {
            updateThumbnails = true;      
          }
        }
      } else if (changeType == 3  ||
                  changeType == 13) {
        for (int i=0; i<evtPgNrs.length; i++) {
          PSingleThumbnailView thumbnailView = (PSingleThumbnailView)_thumbnails.get(new Integer(evtPgNrs[i]-1));
          if (thumbnailView != null) {
            thumbnailView.clearThumbnail();
          }
        }
        updateThumbnails = true;                  
      }

      // Set by change types 15, 1, 17, 3 and 13, and by 14 outside RENDER_ALL; change type 18
      // leaves it false.
      if (updateThumbnails) {
        try {
          buildThumbnails();
        } catch (Exception e) {
          System.out.println("Thumbnails not built. Caught exception :"+e);
        }
      }
    }    
    /**
     * Counts only views created so far, which can be fewer than getSize while building is
     * incomplete or limited to the visible range.
     */
    int getThumbnailsCount() {
      return _thumbnails.size();
    }    
    PPageModel getPageModel() {
        return _thePageModel;
    }
    Dimension getThumbnailOffsets() {
        return _thumbnailOffsets;
    }
    Dimension getThumbnailSize() {
        return _thumbnailSize;
    }
    ListSelectionModel getThumbListSelectionModel() {
        return _thumbListSelectionModel;
    }
    void setPageModel(PPageModel pageModel) {
        _thePageModel = pageModel;
    }
    void setThumbnailOffsets(Dimension thumbOffsets) {
        _thumbnailOffsets = thumbOffsets;
    }
    void setThumbnailSize(Dimension thumbSize) {
        _thumbnailSize = thumbSize;
    }
    void setThumbListSelectionModel(ListSelectionModel thumbListSelectionModel) {
        _thumbListSelectionModel = thumbListSelectionModel;
    }
    /**
     * These static accessors change the behaviour of every instance at once.
     */
    static short getRenderingMode() {
        return _renderingMode;
    }
    static void setRenderingMode(short renderMode) {
        _renderingMode = renderMode;
    }
    static boolean isContinuousPaginationEnabled() {
        return _continuousPaginationEnabled;
    }
    static void setContinuousPaginationEnabled(boolean cPaginationEnabled) {
        _continuousPaginationEnabled = cPaginationEnabled;
    }
    /**
     * Records list visibility on every call, but stores and acts on new bounds only when one of
     * them differs from the stored value. The first row is raised to at least 0 and the last
     * lowered to at most getSize() - 1: with 10 rows, (-1, 15) is stored as 0 and 9. The builder
     * is restarted only outside RENDER_ALL, where these bounds decide what gets built.
     */
    void setVisibleRange(int firstVisibleIndex, int lastVisibleIndex, boolean listVisible) {
        _listVisible=listVisible;
        if((firstVisibleIndex!=_firstVisibleIndex)||
           (lastVisibleIndex!=_lastVisibleIndex)) {
            _firstVisibleIndex = (firstVisibleIndex<0?0:firstVisibleIndex);
            _lastVisibleIndex = (lastVisibleIndex>(getSize()-1)?(getSize()-1):lastVisibleIndex);
            if(_renderingMode != RENDER_ALL) {
                try {
                    buildThumbnails();
                } catch (Exception e) {
                    System.out.println(PViewerUtilities.getMessage("DocumentViewer.thumbnailsNotBuilt")+e);
                }
            }
        } 
    }
    /**
     * In RENDER_ALL every index counts as in range, so views are built for all pages.
     */
    boolean isIndexInRenderingRange(int index) {
        if(getRenderingMode() == RENDER_ALL) {
            return true;
        } else {
            return isIndexInVisibleRange(index);
        }
    }
    /**
     * A last visible row of 0 or less is taken as unset and widened to the last row: with 12 rows
     * and a stored range of 0 to 0, indexes 0 through 11 all count as visible.
     */
    boolean isIndexInVisibleRange(int index) {
        boolean variable = false;
        int _currLastVisibleIndex = _lastVisibleIndex;
        if(_currLastVisibleIndex <= 0) {
            _currLastVisibleIndex = (getSize()>0?getSize()-1:0);
        }
        if((index>=_firstVisibleIndex) && (index<=_currLastVisibleIndex)) {
            variable = true;
        }
        return variable;
    }
    /**
     * Runs only when the first row already has a view. It compares, in order, the list's selected
     * rows with the page model's selected pages turned into rows (position minus one); a different
     * count or any differing element replaces the list selection. With rows {2, 5} selected and
     * model pages at positions 3 and 7, the model rows are {2, 6}, the second differs, and rows 2
     * and 6 become the selection.
     */
    void synchListSelectionToPageModel() {
        if(getElementAt(0)!=null) {
            boolean selectionSynched = true;
            int[] thumbslvSelectedIndices = getSelectedIndices();
            int[] selectedPages = _thePageModel.getSelectedPages();
            int[] modelSelectedIndices = new int[selectedPages.length];
            if(thumbslvSelectedIndices.length!=selectedPages.length) {
                selectionSynched = false;
            }
            for(int i=0; i<modelSelectedIndices.length; i++) {
                // Filled for every selected page even after a mismatch, because setSelectedIndices
                // needs the full array.
                modelSelectedIndices[i] = _thePageModel.getPagePosition(selectedPages[i])-1;
                // only compare while all earlier pages matched; the indices
                //    are gathered in any case for setSelectedIndices
                if(selectionSynched) {
                    if (i >= thumbslvSelectedIndices.length) {
                        selectionSynched = false;
                    } else {
                        // check current page for a match
                        if(thumbslvSelectedIndices[i]!=modelSelectedIndices[i]) {
                            // no match against model, set flag
                            selectionSynched = false;
                        }
                    }
                }
            }
            if(!(selectionSynched)) {
                setSelectedIndices(modelSelectedIndices);
            }
        }
    } 
    /**
     * Asks a live builder to stop and interrupts it, which ends a sleep or an invokeAndWait wait
     * with InterruptedException that the builder treats as TS_STOP. Views are then disposed and
     * the map emptied; with the page model gone, getSize falls back to the empty map and reports
     * 0, and the builder's loop returns at its next null check.
     */
    void dispose() {
        if (currThumbnailBuilder != null && currThumbnailBuilder.isAlive()) {
            currThumbnailBuilder.byCurrThreadState = thumbnailBuilder.TS_STOP;
            currThumbnailBuilder.byNextThreadState = thumbnailBuilder.TS_STOP;
            currThumbnailBuilder.interrupt();
            currThumbnailBuilder = null;
        }
        Enumeration en = _thumbnails.elements();
        while (en.hasMoreElements()) {
          ((PSingleThumbnailView)en.nextElement()).dispose();
        }
        _thumbnails.clear();
        _theViewer = null;
        _thePageModel = null;
    }
    /**
     * Turns a zero-based list row into a one-based position, and that into the page number whose
     * view is created.
     */
    Object addNewElementAt(int index) { 
        return addNewElementAtPage( _thePageModel.getPageNumber(index+1));
    }
    /**
     * New views take the current size and offsets, and outside RENDER_ALL start with soft
     * references. The view is returned whether or not the map insert ran, for example when the
     * calling thread was interrupted while waiting.
     */
    Object addNewElementAtPage(final int pageNumber) { 
        final PSingleThumbnailView thumbnailView = 
               new PSingleThumbnailView(_theViewer, _thePageModel);
        thumbnailView.setPageNumber(pageNumber);
        if(getRenderingMode()!=RENDER_ALL) {
            thumbnailView.setUseSoftReference(true);
        }
        thumbnailView.setThumbnailSize(_thumbnailSize);
        thumbnailView.setThumbnailOffsets(_thumbnailOffsets);
        thumbnailView.setOCRLevel();
        // The view map is the list's model: the builder's new view enters it on the event thread,
        // as the list's events do, so the list never sees its size change within one of its reads.
        if (SwingUtilities.isEventDispatchThread()) {
            _thumbnails.put(new Integer(pageNumber-1), thumbnailView);
        } else {
            try {
                SwingUtilities.invokeAndWait( new Runnable() {
                        public void run() {
                            _thumbnails.put(new Integer(pageNumber-1), thumbnailView);
                        }
                    });
            } catch (InterruptedException e) {
                // The interrupt stays set, so the builder stops as before.
                Thread.currentThread().interrupt();
            } catch (java.lang.reflect.InvocationTargetException e) {
            }
        }
        return thumbnailView;
    }  
    /**
     * True only in RENDER_ALL while a builder exists in a state other than TS_STOP or
     * TS_RENDERAHEAD; a builder that stops clears the field, so null means none is running.
     */
    boolean isBuilding() {
        if((_renderingMode==RENDER_ALL) && 
           (currThumbnailBuilder!=null)&&
           ((currThumbnailBuilder.byCurrThreadState!=thumbnailBuilder.TS_STOP) &&
            (currThumbnailBuilder.byCurrThreadState!=thumbnailBuilder.TS_RENDERAHEAD))) {
            return true;
        }
        return false;
    } 
    /**
     * A page count of 0 or more from the page model is the row count; a negative count means
     * unknown, and then the number of views built so far is used, so the list grows as the builder
     * adds views.
     */
    public int getSize() {
        int pageCount = -1;
        if(_thePageModel!=null) {
            pageCount = _thePageModel.getPageCount();
        }
        if(pageCount>=0) {
            return pageCount;
        }
        return _thumbnails.size();
    }
    /**
     * Returns null for a row whose page has no view yet; the renderer creates one when that row is
     * painted.
     */
    public Object getElementAt(int index) {         
        int pageNumber = _thePageModel.getPageNumber(index+1);       
        return _thumbnails.get( new Integer(pageNumber-1) );
    }
    /**
     * The value comes from getElementAt; if it is not a view, for example null, a view is created
     * for the row and entered in the map as a side effect of painting.
     */
    public Component getListCellRendererComponent( 
                JList list, Object value,
                int index, boolean isSelected, boolean cellHasFocus) {
        PSingleThumbnailView thumbnailView = null;
        if (value instanceof PSingleThumbnailView) {
            thumbnailView = (PSingleThumbnailView) value;
        }
        else {
            // Rendering a cell without a view creates and registers one.
            thumbnailView = (PSingleThumbnailView) addNewElementAt(index);
        } 
        thumbnailView.setHasFocus(cellHasFocus);
        // Only docked thumbnails follow the list's layout orientation.
        if (thumbnailView.getViewer().getGdv().areThumbnailsDocked()) {
            if (list.getLayoutOrientation() == JList.VERTICAL || 
                list.getLayoutOrientation() == JList.VERTICAL_WRAP) {
                // vertical list layouts
                thumbnailView.setOrientation(1);
            }
            else {
                // horizontal wrap layout
                thumbnailView.setOrientation(0);
            }
        }
        else {
            // undocked thumbnails use the default orientation
            thumbnailView.setOrientation(0);
        }
        return thumbnailView; 
    }
    /**
     * Scans from the lowest to the highest selected row and keeps the selected ones. With rows 2,
     * 4 and 6 selected, the scratch array holds 5 slots, n ends at 3 and {2, 4, 6} is returned;
     * with nothing selected both bounds are negative and an empty array comes back.
     */
    private int[] getSelectedIndices() {
        int min = _thumbListSelectionModel.getMinSelectionIndex();
        int max = _thumbListSelectionModel.getMaxSelectionIndex();
        if (min < 0 || max < 0) {
            int sel[] = {};
            return sel;
        } else {
            int sel[] = new int[1 + (max-min)];
            int i, n;
            for (i=min, n=0; i<=max; i++) {
                if (_thumbListSelectionModel.isSelectedIndex(i)) {
                    sel[n++] = i;
                }
            }
            int selrange[] = new int[n];
            System.arraycopy(sel, 0, selrange, 0, n);
            return selrange;
        }
    }
    /**
     * The old selection is cleared first, then each index is added as a one-row interval; an
     * exception for one index is swallowed and the others are still added.
     */
    private void setSelectedIndices(int[] indices) {
        _thumbListSelectionModel.clearSelection();
        for(int i=0; i<indices.length; i++) {
            try {
                _thumbListSelectionModel.addSelectionInterval(indices[i],
                                                              indices[i]);
            } catch (Exception e) {}
        }
    }
    
    /**
     * Background builder run as a state machine. TS_INIT counts pages, TS_RUN handles one page
     * position per pass, TS_JUMPTO builds a requested page first, TS_RENDERAHEAD builds pages
     * around the visible range, TS_PAUSE sleeps and retries, TS_RESET drops all views, and TS_STOP
     * ends the loop. List events are fired, and new views put into the view map, on the event
     * thread with invokeAndWait, so the builder waits for each one.
     */
    private class thumbnailBuilder extends Thread {
        private boolean _trace = false;
        /**
         * One-based position the TS_RUN state handles next; buildThumbnails moves it back while a
         * jump is in progress, and TS_JUMPTO moves it past the jumped page.
         */
        public int currPagePosition = 0;
        /**
         * One-based position for TS_JUMPTO, set by buildThumbnails from the first visible row.
         */
        public int jumpPagePosition = 0;
        private static final byte TS_STOP = 0;
        private static final byte TS_PAUSE = 1;
        private static final byte TS_RUN = 2;
        private static final byte TS_INIT = 3;
        private static final byte TS_RESET = 4;
        private static final byte TS_JUMPTO = 5;
        private static final byte TS_RENDERAHEAD = 6;
        /**
         * Volatile because buildThumbnails and dispose read and write it from other threads while
         * the loop tests it.
         */
        public volatile byte byCurrThreadState = TS_PAUSE;
        public byte byNextThreadState = TS_RUN;
        public thumbnailBuilder(String name) {
            super(name);
        }   
        /**
         * Output depends on _trace, which starts false and is not set anywhere here, so these
         * messages stay off.
         */
        private void traceOut(String msg) {
            if(_trace) {
                System.out.println(getName()+hashCode()+": "+msg);
            }
        }
        @Override
        public void run() { 
            // -1 stands for an unknown page count until TS_INIT or the run loop obtains a real
            // one.
            int pageCountFromModel = -1;
            PSingleThumbnailView thumbnailView = null;
            // Distance in rows beyond the visible edge for the next render-ahead page;
            // RENDER_VISIBLE + 1 makes it start at 1.
            int raStep = RENDER_VISIBLE+1;
            // Render-ahead alternates between the page after the visible range and the page before
            // it.
            boolean raForward = true;
            while ( byCurrThreadState != TS_STOP ) {
                // dispose sets the page model to null, so the loop returns at its next check.
                if(_thePageModel==null) {
                    byCurrThreadState = TS_STOP;
                    byNextThreadState = TS_STOP;
                    return;
                }
                // An interrupt forces TS_STOP; no switch case handles that state, so the pass
                // ends, copies TS_STOP and the loop exits.
                if(this.isInterrupted()) {
                    byCurrThreadState = TS_STOP;
                    byNextThreadState = TS_STOP;
                }
                switch (byCurrThreadState) {
                    case TS_PAUSE:
                        {
                            traceOut("Entered TS_PAUSE");
                            try {
                                // Waits one second and then runs again; out-of-memory handling
                                // comes here so the next build is retried after the pause.
                                sleep(1000);  // milliseconds
                                byNextThreadState = TS_RUN;
                            } catch (InterruptedException e) {
                                byNextThreadState = TS_STOP;
                            }
                            traceOut("Exiting TS_PAUSE");
                        }
                        break;
                    case TS_INIT:
                        {
                            traceOut("Entering TS_INIT");
                            // A count of 0 stops the builder at once; a negative count runs with a
                            // count of 0 that the run loop raises as pages appear; a positive
                            // count becomes the row count.
                            pageCountFromModel = _thePageModel.getPageCount();
                            if(pageCountFromModel == 0) {
                                traceOut("pageCountFromModel = 0");
                                _thumbnailsCount = 0;
                                byCurrThreadState = TS_STOP;
                                byNextThreadState = TS_STOP;
                                // This break leaves the whole switch, so TS_RUN is skipped in this
                                // pass.
                                break;
                            } else if(pageCountFromModel < 0) {
                                traceOut("pageCountFromModel < 0");
                                _thumbnailsCount = 0;
                            } else {
                                traceOut("_thumbnailsCount=pageCountFromModel="+pageCountFromModel);
                                _thumbnailsCount = pageCountFromModel;
                            } 
                            // Building restarts at position 1, and with no break the same pass
                            // falls through into TS_RUN.
                            currPagePosition = 1;
                            byCurrThreadState = TS_RUN;
                            byNextThreadState = TS_RUN; 
                            traceOut("Falling through to TS_RUN");
                        }
                    case TS_RUN:
                        {
                            traceOut("Entering TS_RUN"+
                                              ":currPagePosition: "+currPagePosition+" and"+
                                              " pageCountFromModel="+pageCountFromModel);
                            try {
                                if(_thePageModel==null) {
                                    byCurrThreadState = TS_STOP;
                                    byNextThreadState = TS_STOP;
                                    return;
                                }
                                
                                // Position 0 or one the page model rejects means the run has
                                // ended. The next state is chosen under the model's lock so that a
                                // jump queued by buildThumbnails meanwhile survives, and a
                                // contents change for the last row is then sent; with a count of 0
                                // that row index is -1.
                                if(( currPagePosition<1 )|| 
                                   (!_thePageModel.isValidPagePosition(
                                            currPagePosition))) {
                                    synchronized (PThumbnailListModel.this) {
                                        // A jump queued meanwhile by buildThumbnails is kept.
                                        if(byNextThreadState != TS_JUMPTO) {
                                            if(_renderingMode == RENDER_AHEAD) {
                                                raStep = RENDER_VISIBLE+1;
                                                byCurrThreadState = TS_RENDERAHEAD;
                                                byNextThreadState = TS_RENDERAHEAD;
                                            } else {
                                                byCurrThreadState = TS_STOP;
                                                byNextThreadState = TS_STOP;
                                            }
                                        }
                                    }
                                    SwingUtilities.invokeAndWait( new Runnable() {
                                            public void run() {
                                                fireContentsChanged( PThumbnailListModel.this,
                                                                     _thumbnailsCount-1,
                                                                     _thumbnailsCount-1);
                                            }
                                        });
                                    traceOut( "\tcurrPagePosition="+currPagePosition+
                                                      "and pageCountFromModel="+pageCountFromModel+
                                                      " hence changing to TS_STOP");
                                } else {
                                    // Existing-view branch: the soft reference setting is
                                    // refreshed because the visible range may have moved since the
                                    // view was made, an image is rebuilt only when the view is
                                    // dirty or has none and lies in range, and the position
                                    // advances in every case.
                                    int currPageNumber = _thePageModel.getPageNumber( currPagePosition );
                                    if ( _thumbnails.containsKey( new Integer( currPageNumber-1 ) ) ) {
                                        traceOut("\tHas singleThumbView for page " + currPageNumber);
                                        thumbnailView = ((PSingleThumbnailView) _thumbnails.get( new Integer( currPageNumber-1 ) ));
					                    if(isIndexInRenderingRange(currPagePosition-1)) {
                                            thumbnailView.setUseSoftReference(false);
					                    } else {
                                            thumbnailView.setUseSoftReference(true);
					                    }
                                        if(((thumbnailView.isDirty()) || (thumbnailView.getThumbImage()==null))) {
                                            if ( isIndexInRenderingRange(currPagePosition-1) ) {
                                                traceOut("\tBuilding thumbnail for page " + currPageNumber);
                                                thumbnailView.buildThumbnails();
                                                SwingUtilities.invokeAndWait( new Runnable() {
                                                        public void run() {
                                                        fireContentsChanged( PThumbnailListModel.this, 
                                                                             currPagePosition-1,
                                                                             currPagePosition-1);
                                                        }
                                                    });
                                            } else {
                                                traceOut("\tThumbnail is outside of rendering range, not building a thumbnail for page " + currPageNumber);
                                            }
					                    } else {
                                            traceOut("\tThumbnail already exists and is current, not building a new thumbnail for page " + currPageNumber);
                                        }
                                        currPagePosition++;
                                    } else {
                                        // New-view branch: the view is created and entered in the
                                        // map, built only inside the rendering range, displayed,
                                        // and then announced to the list.
                                        traceOut("\tCreating singleThumbView for page " + currPageNumber);
				                        thumbnailView = ((PSingleThumbnailView)addNewElementAt(currPagePosition-1));
					                    if(isIndexInRenderingRange(currPagePosition-1)) {
                                            thumbnailView.setUseSoftReference(false);
                                            thumbnailView.buildThumbnails();
					                    } else {
                                            thumbnailView.setUseSoftReference(true);
					                    }
                                        thumbnailView.display();
                                        // While the page count is unknown the row count follows
                                        // the position: with a count of 4 and position 5 it
                                        // becomes 5.
                                        if ((pageCountFromModel == -1) && (_thumbnailsCount < currPagePosition)){
                                            _thumbnailsCount++;
                                        } 
                                        // The page model is asked again each time, and as soon as
                                        // it reports a count that count replaces the one grown so
                                        // far.
                                        if(pageCountFromModel == -1){
                                            pageCountFromModel = _thePageModel.getPageCount();
                                            if(pageCountFromModel != -1){
                                                _thumbnailsCount = pageCountFromModel;
                                            }
                                        }
                                        // Reaching the last page ends the run. In RENDER_AHEAD
                                        // only the next state is set, so this pass still finishes
                                        // as TS_RUN, and the list event for this page is sent
                                        // below in either case.
                                        if ( (pageCountFromModel != -1) && (currPagePosition >= pageCountFromModel) ) {
                                            traceOut("\tcurrPageNumber="+currPageNumber+
                                                              "pageCountfromModel="+pageCountFromModel+
                                                              " hence changing to TS_STOP");
                                            synchronized (PThumbnailListModel.this) {
                                                // A jump queued meanwhile by buildThumbnails is kept.
                                                if(byNextThreadState != TS_JUMPTO) {
                                                    if(_renderingMode == RENDER_AHEAD) {
                                                        raStep = RENDER_VISIBLE+1;
                                                        byNextThreadState = TS_RENDERAHEAD;
                                                    } else {
                                                        byCurrThreadState = TS_STOP;
                                                        byNextThreadState = TS_STOP;
                                                    }
                                                }
                                            }
                                        }
                                        // Final copies let the event-thread Runnable read this
                                        // pass's values after the fields have moved on.
                                        final int currProcessingPage = currPagePosition;
                                        final boolean synchSelection = 
                                                (_thePageModel!=null)&&
                                                (_thePageModel.isPageSelected(currPageNumber))?
                                                true:false;
                                        SwingUtilities.invokeAndWait( new Runnable() {
                                                public void run() { 
                                                    int min = _thumbListSelectionModel.getMinSelectionIndex();
                                                    // A row beyond the first selected row plus one, and
                                                    // not itself selected, is reported as added and
                                                    // selected if its page is selected in the page
                                                    // model; other rows get a contents change. With no
                                                    // selection the minimum is -1, so every position
                                                    // from 1 on counts as added; with a minimum of 4,
                                                    // position 3 gets a contents change.
                                                    if((currProcessingPage > min+1)&&
                                                       (!_thumbListSelectionModel.isSelectedIndex(currProcessingPage-1))) {
                                                        traceOut("\t\tfiring intervalAdded");
                                                        fireIntervalAdded(PThumbnailListModel.this, currProcessingPage-1, currProcessingPage-1);
                                                        if(synchSelection) {
                                                            traceOut("\t\tfiring addSelectionInterval");
                                                            _thumbListSelectionModel.
                                                                    addSelectionInterval(currProcessingPage-1,
                                                                                         currProcessingPage-1);
                                                        }
                                                    } else {
                                                        traceOut("\t\tfiring contentChanged");
                                                        fireContentsChanged(PThumbnailListModel.this, currProcessingPage-1, currProcessingPage-1);
                                                    }
                                                }
                                            });
                                        currPagePosition++;
                                    }
                                }
                            } catch (InterruptedException e) {
                                byNextThreadState = TS_STOP;
                            } catch (Exception e)  {
                                if((_thePageModel!=null) && 
                                    (_thePageModel.getDocument()!=null) && 
                                   (!_thePageModel.getDocument().isDisposed())) {
                                    e.printStackTrace();
                                }
                                byNextThreadState = TS_STOP;
                                final int failedPosition = currPagePosition;
                                SwingUtilities.invokeLater( new Runnable() {
                                        public void run() {
                                            if(!_thumbListSelectionModel.isSelectedIndex(failedPosition-1)) {
                                                fireIntervalAdded(PThumbnailListModel.this, failedPosition-1, failedPosition-1);
                                            }
                                        }
                                    });
                            } catch (OutOfMemoryError me) {
                                traceOut("Getting pageImage:" + me);
                                byNextThreadState = TS_PAUSE;
                            }
                            traceOut("Exiting TS_RUN");
                        }
                        break;
                    // Empties the map, reports the removal of rows 0 through size, restarts the
                    // position at 1 and pauses before running again.
                    case TS_RESET:
                        {
                            traceOut("Entered TS_RESET");
                            final int size = _thumbnails.size();
                            _thumbnails.clear();
                            
                            try {
                                SwingUtilities.invokeAndWait( new Runnable() {
                                        public void run() { 
                                            fireIntervalRemoved(PThumbnailListModel.this, 0, size);
                                        }
                                    });
                                currPagePosition = 1;
                                byNextThreadState = TS_PAUSE;
                            } catch ( java.lang.InterruptedException e ) {
                                byNextThreadState = TS_STOP;
                            } catch (Exception e)  {
                                if((_thePageModel!=null) && 
                                    (_thePageModel.getDocument()!=null) && 
                                   (!_thePageModel.getDocument().isDisposed())) {
                                    e.printStackTrace();
                                }
                                byNextThreadState = TS_STOP;
                            }
                            traceOut("Exiting TS_RESET");
                        }
                        break;
                    // Builds the requested page ahead of the run: an existing view is rebuilt only
                    // when stale and in range, a missing one is created, built if in range and
                    // announced if it has an image. A run at or past the jumped page resumes just
                    // after it; with a jump to 10 and the run at 15 it resumes at 11, while a run
                    // at 4 stays at 4.
                    case TS_JUMPTO:
                        {
                            traceOut("Entered TS_JUMP");
                            PSingleThumbnailView jumpThumbnailView = null;
                            int jumpPageNumber = _thePageModel.getPageNumber(jumpPagePosition);
                            traceOut("\tjumpPageNumber "+jumpPageNumber);
                            try {
                                if ( _thumbnails.containsKey( new Integer( jumpPageNumber-1 ) ) ) {
                                    traceOut("\tHas singleThumbnailView for page " + jumpPageNumber);
                                    jumpThumbnailView = ((PSingleThumbnailView) _thumbnails.get(
                                                        new Integer( jumpPageNumber-1 ) ));
                                    if(jumpThumbnailView.isDirty() || 
                                       jumpThumbnailView.getThumbImage()==null) { 
                                        if(isIndexInRenderingRange(jumpPagePosition-1)){
                                            traceOut("\tBuilding thumbnail for page " + jumpPageNumber);
                                            jumpThumbnailView.setUseSoftReference(false);
                                            jumpThumbnailView.buildThumbnails();
                                            SwingUtilities.invokeAndWait( new Runnable() {
                                                    public void run() {
                                                    fireContentsChanged( PThumbnailListModel.this, 
                                                                         jumpPagePosition-1,
                                                                         jumpPagePosition-1);
                                                    }
                                                });
                                        } else {
                                            traceOut("\tThumbnail outside of rendering range, not building - page " + jumpPageNumber);
                                            jumpThumbnailView.setUseSoftReference(true);
                                        }
                                    }
                                } else {
                                    traceOut("\tCreating singlethumbnailView for page " + jumpPageNumber);
                                    jumpThumbnailView = ((PSingleThumbnailView) addNewElementAt(jumpPagePosition-1));
                                    if(isIndexInRenderingRange(jumpPagePosition-1)) {
                                            jumpThumbnailView.setUseSoftReference(false);
                                            jumpThumbnailView.buildThumbnails();
                                    } else {
                                            jumpThumbnailView.setUseSoftReference(true);
                                    }
                                    jumpThumbnailView.display();
                                    // A new view without an image, such as one outside the
                                    // rendering range, gets no list event in this state.
                                    if(jumpThumbnailView.getThumbImage()!=null) {
                                        // True when the page model and the list disagree on
                                        // whether this page is selected; it then decides whether
                                        // the row is added to the selection.
                                        boolean pageSelected = 
                                            (_thePageModel.isPageSelected(jumpPageNumber) !=
                                            _thumbListSelectionModel.isSelectedIndex(jumpPagePosition -1))? 
                                            true: false;
                                        final int currProcessingPage = jumpPagePosition;
                                        final boolean synchSelection = pageSelected;
                                        SwingUtilities.invokeAndWait( new Runnable() {
                                                public void run() {
                                                    int min = _thumbListSelectionModel.getMinSelectionIndex();
                                                    if((currProcessingPage > min+1)&&
                                                       (!_thumbListSelectionModel.isSelectedIndex(currProcessingPage-1))) {                                       
                                                        traceOut("\t\tfiring intervalAdded");
                                                        fireIntervalAdded(PThumbnailListModel.this, currProcessingPage-1, currProcessingPage-1);
                                                        if(synchSelection) {
                                                            traceOut("\t\tfiring addSelectionInterval");
                                                            _thumbListSelectionModel.
                                                                addSelectionInterval( currProcessingPage-1, 
                                                                                      currProcessingPage-1);
                                                        }
                                                    } else {
                                                        traceOut("\t\tfiring intervalChanged");
                                                        fireContentsChanged(PThumbnailListModel.this, currProcessingPage-1, currProcessingPage-1);
                                                    }
                                                }
                                            });
                                    }
                                }
                                if (jumpPagePosition <= currPagePosition) {
                                    traceOut("\t\tChanging currentPagePosition to jumpPagePosition+1");
                                    currPagePosition = jumpPagePosition+1;
                                }
                                byNextThreadState = TS_RUN;
                            } catch ( java.lang.InterruptedException e ) {
                                byNextThreadState = TS_STOP;
                            } catch (Exception e)  {
                                if((_thePageModel!=null) && 
                                    (_thePageModel.getDocument()!=null) && 
                                   (!_thePageModel.getDocument().isDisposed())) {
                                    e.printStackTrace();
                                }
                                byNextThreadState = TS_STOP;
                            } catch (OutOfMemoryError me) {
                                System.out.println("Getting pageImage:" + me);
                                byNextThreadState = TS_PAUSE;
                            }
                            traceOut("Exiting TS_JUMP");
                        }
                        break;
                    // Builds one page per pass, alternating after the last visible row and before
                    // the first, clamped to positions 1 to getSize. With rows 10 to 19 visible in
                    // 50 rows, the positions go 21, 10, 22, 9 and so on, because the step grows
                    // after each backward page.
                    case TS_RENDERAHEAD:
                        {
                            traceOut("Entered TS_RENDERAHEAD");
                            PSingleThumbnailView raThumbnailView = null;
                            final int raPagePosition;
                            if(raForward) {
                                raPagePosition = 
                                    ((_lastVisibleIndex+1+raStep) > getSize() ? 
                                        getSize():
                                        (_lastVisibleIndex+1+raStep));
                                raForward = false;
                            } else {
                                raPagePosition = 
                                    ((_firstVisibleIndex+1-raStep) < 1 ?
                                        1:
                                        (_firstVisibleIndex+1-raStep));
                                raForward = true;
                            }
                            int raPageNumber = _thePageModel.getPageNumber(raPagePosition);
                            traceOut("\traPageNumber "+raPageNumber);
                            try {
                                // An invalid page number is skipped, but the step still advances
                                // below.
                                if( _thePageModel.isPageValid(raPageNumber)) {
                                    if ( _thumbnails.containsKey( new Integer( raPageNumber-1 ) ) ) {
                                        traceOut("\tHas singleThumbnailView for page " + raPageNumber);
                                        raThumbnailView = ((PSingleThumbnailView) _thumbnails.get(
                                                             new Integer( raPageNumber-1 ) ));
                                        if(raThumbnailView.isDirty() || 
                                           raThumbnailView.getThumbImage()==null) { 
                                            traceOut("\tBuilding thumbnail for page " + raPageNumber);
                                            // Render-ahead pages lie outside the visible range, so
                                            // their views use soft references.
                                            raThumbnailView.setUseSoftReference(true);
                                            raThumbnailView.buildThumbnails();
                                            SwingUtilities.invokeAndWait( new Runnable() {
                                                    public void run() {
                                                        fireContentsChanged( PThumbnailListModel.this,
                                                                             raPagePosition-1,
                                                                             raPagePosition-1);
                                                    }
                                                });
                                        } else {
                                            traceOut("\tThumbnail already exists and is current, not building a thumbnail for page " + raPageNumber);
                                        }
                                    } else {
                                        traceOut("\tCreating singlethumbnailView for page " + raPageNumber);
                                        raThumbnailView = ((PSingleThumbnailView) addNewElementAt(raPagePosition-1));
                                        raThumbnailView.setUseSoftReference(true);
                                        raThumbnailView.buildThumbnails();
                                        raThumbnailView.display();
                                        if(raThumbnailView.getThumbImage()!=null) {
                                            boolean pageSelected = 
                                                (_thePageModel.isPageSelected(raPageNumber) !=
                                                _thumbListSelectionModel.isSelectedIndex(raPagePosition -1))? 
                                                true: false;
                                            final int currProcessingPage = raPagePosition;
                                            final boolean synchSelection = pageSelected;
                                            SwingUtilities.invokeAndWait( new Runnable() {
                                                    public void run() { 
                                                        int min = _thumbListSelectionModel.getMinSelectionIndex();
                                                        if((currProcessingPage > min+1)&&
                                                           (!_thumbListSelectionModel.isSelectedIndex(currProcessingPage-1))) {                                 
                                                            traceOut("\t\tfiring intervalAdded");
                                                            fireIntervalAdded(PThumbnailListModel.this, currProcessingPage-1, currProcessingPage-1);
                                                            if(synchSelection) {
                                                                traceOut("\t\tfiring addSelectionInterval");
                                                                _thumbListSelectionModel.
                                                                        addSelectionInterval(currProcessingPage-1,
                                                                                             currProcessingPage-1);
                                                            }
                                                        } else {
                                                            traceOut("\t\tfiring intervalChanged");
                                                            fireContentsChanged(PThumbnailListModel.this, currProcessingPage-1, currProcessingPage-1);
                                                        }
                                                    }
                                                });
                                        }
                                    }
                                }
                                // raForward was flipped above, so the step grows only after the
                                // backward page, giving each distance one page on each side.
                                if(raForward) {
                                    raStep++;
                                }
                                // Render-ahead ends once the step passes the number of visible
                                // rows: for rows 10 to 19 that is after step 10, unless a jump has
                                // been queued meanwhile.
                                if (raStep > (_lastVisibleIndex-_firstVisibleIndex)+1) {
                                    synchronized (PThumbnailListModel.this) {
                                        if(byNextThreadState != TS_JUMPTO) {
                                            byNextThreadState = TS_STOP;
                                        }
                                    }
                                    traceOut("Exiting TS_RENDERAHEAD");
                                }
                            } catch ( java.lang.InterruptedException e ) {
                                byNextThreadState = TS_STOP;
                            } catch (Exception e)  {
                                if((_thePageModel!=null) && 
                                    (_thePageModel.getDocument()!=null) && 
                                   (!_thePageModel.getDocument().isDisposed())) {
                                    e.printStackTrace();
                                }
                                byNextThreadState = TS_STOP;
                            } catch (OutOfMemoryError me) {
                                System.out.println("Getting pageImage:" + me);
                                byNextThreadState = TS_PAUSE;
                            }
                            traceOut("Exiting TS_RENDERAHEAD");
                        }
                        break;
                }
                traceOut("Changing from "+
                                  byCurrThreadState+
                                  " to "+byNextThreadState);
                // States change only here: each pass copies the requested next state into the
                // current one. Other threads steer the builder by writing byNextThreadState, and a
                // value written only to byCurrThreadState is replaced at the end of the pass. A
                // builder that ends clears itself from currThumbnailBuilder under the same lock as
                // buildThumbnails, which then starts a new one.
                synchronized (PThumbnailListModel.this) {
                    byCurrThreadState = byNextThreadState;
                    if ((byCurrThreadState == TS_STOP) && (currThumbnailBuilder == this)) {
                        currThumbnailBuilder = null;
                    }
                }
            }
        }
    } // end thumbnailBuilder
}
