/*
 * One unit of OCR work for the viewer's OCR queue: a document, either whole or as a list of pages.
 * executeOCR submits the work to the viewer's document services. From the status callbacks, it
 * stores recognized letters on each page and fires document state events through the document's
 * model. executeCancel acts only when this item is the queue's current item. A static lock keeps
 * executeOCR calls on different items from overlapping.
 */
package com.ibm.mm.viewer;

import java.io.IOException;

class POCRQueueItem
{
    /**
     * Static, so it is shared by every instance: only one item at a time can be inside executeOCR.
     */
    private static Object       ocrMutex = new Object();

    private CMBGenericDocViewer viewer   = null;
    private CMBDocument         document = null;
    /**
     * Page numbers to recognize; null selects the whole-document path.
     */
    private int[]                pages    = null;

    POCRQueueItem(CMBGenericDocViewer viewer, CMBDocument doc, int[] pageNums)
    {
        this.viewer = viewer;
        this.document = doc;
        this.pages = pageNums;
    }

    void executeOCR()
    {
        synchronized (ocrMutex)
        {
            if (pages == null)
            {
                viewer.getDocServices().ocrDocument(document, new CMBGenericDocOCRStatusListener()
                {
                    public void ocrStatusChanged(CMBGenericDocOCRStatusEvent event)
                    {
                        // Status type 1 carries one page's letters: they are stored on that page,
                        // and a state change of type 23 naming that page number is fired.
                        if ((event.getDocument() == document)
                                && (event.getStatusType() == 1))
                        {

                            event.getPage().ocrLetters = event.getLetters();

                            CMBGenericDocStateChangedEvent e = new CMBGenericDocStateChangedEvent(
                                    this, 
                                    document, 
                                    new int[] { event.getPage().getPageNumber() }, 
                                    23);

                            viewer.getViewer(document).getDocModel().fireDocStateChangedEvent(e);
                        } else if ((event.getDocument() == document) 
                        		&& (event.getStatusType() == 2))
                        {
                        	// Status type 2 marks the document's OCR valid and fires type 24, the
                        	// change type the queue's select-text listener waits for before
                        	// switching the viewer's mode.
                        	document.setOCRValid(true);
                        	
                        	CMBGenericDocStateChangedEvent e = new CMBGenericDocStateChangedEvent(
                                    this, 
                                    document, 
                                    new int[] { 1 }, 
                                    24);
                        	
                        	viewer.getViewer(document).getDocModel().fireDocStateChangedEvent(e);
                        }
                    }
                });
            } else
            {
                // request OCR for each page
                for (int i = 0; i < pages.length; ++i)
                {
                    try
                    {
                        // A page that fails to load throws IOException and is skipped, so the
                        // remaining pages are still submitted.
                        final CMBPage p = document.getPage(pages[i]);

                        // This listener handles only status type 1, so the per-page path never
                        // sets the OCR-valid flag or fires type 24.
                        viewer.getDocServices().ocrPage(p, new CMBGenericDocOCRStatusListener()
                        {
                            public void ocrStatusChanged(CMBGenericDocOCRStatusEvent event)
                            {
                                if ((event.getDocument() == document)
                                        && (event.getStatusType() == 1))
                                {

                                    event.getPage().ocrLetters = event.getLetters();

                                    CMBGenericDocStateChangedEvent e = new CMBGenericDocStateChangedEvent(
                                            this, 
                                            event.getDocument(), 
                                            new int[] { event.getPage().getPageNumber() }, 
                                            23);

                                    viewer.getViewer(event.getDocument()).getDocModel().fireDocStateChangedEvent(e);
                                }
                            }
                        });
                    } catch (IOException e)
                    {
                        // ignore faulty page
                    }
                }
            }
        }
    }

    void executeCancel()
    {
        // Does nothing for an item that is only waiting; removing it from the queue is left to the
        // caller. For the running item, the current slot is cleared first, then the viewer cancels
        // OCR of the document.
        if (viewer.ocrQueue.currItemOCR != null && (viewer.ocrQueue.currItemOCR.equals(this)))
        {
            viewer.ocrQueue.currItemOCR = null;
            viewer.cancelOCR(document);
        }
    }

    public CMBDocument getDocument()
    {
        return document;
    }

    public String toString()
    {
        return "POCRQueueItem:" + viewer.getDocName(document);
    }
}
