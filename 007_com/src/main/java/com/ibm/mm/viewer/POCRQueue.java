package com.ibm.mm.viewer;

import java.awt.Cursor;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * FIFO of OCR requests, run one at a time on a single worker thread started on demand. Once taken,
 * the running item lives only in currItemOCR, not in items.
 */
class POCRQueue
{
    Vector                 items     = new Vector();
    POCRQueueItem          currItemOCR = null;
    Thread                 ocrThread = null;

    POCRQueue()
    {
        items = new Vector();
    }

    // cancel the OCR for all documents
    void cancelAll()
    {
        synchronized (this)
        {
            for (Iterator i = items.iterator(); i.hasNext();)
            {
                ((POCRQueueItem)i.next()).executeCancel();
            }
            // Every queued item is told to cancel before the list is cleared. The running item is
            // handled separately because take() already removed it from items.
            items.removeAllElements();

            if (currItemOCR != null)
                cancel(currItemOCR);
        }
    }

    // cancel the OCR for the given document
    void cancel(CMBDocument doc)
    {
        synchronized (this)
        {
            for (Enumeration e = find(doc).elements(); e.hasMoreElements();)
            {
                POCRQueueItem currItem = (POCRQueueItem)e.nextElement();
                cancel(currItem);
            }
        }

    }

    /**
     * Callers hold this queue's monitor. executeCancel only acts on the running item, so for a
     * queued item, removal from items is what stops it.
     */
    private void cancel(POCRQueueItem currItem)
    {
        if (items.contains(currItem))
        {
            items.remove(currItem);
            currItem.executeCancel();
        }
        else
        {
            currItem.executeCancel();
        }
    }

    // find all POCRQueueItems for the given document
    private Vector<POCRQueueItem> find(CMBDocument doc)
    {
        // The running item is checked first, then the queued ones. One document can match several
        // items. Matching uses equals.
        Vector<POCRQueueItem> found = new Vector<POCRQueueItem>();

        synchronized (this)
        {
            if ((currItemOCR != null) && (currItemOCR.getDocument().equals(doc)))
            {
                found.add(currItemOCR);
            }

            for (Enumeration e = items.elements(); e.hasMoreElements();)
            {
                // This local shadows the field of the same name; the field is not changed here.
                POCRQueueItem currItemOCR = (POCRQueueItem)e.nextElement();
                if (currItemOCR.getDocument().equals(doc))
                {
                    found.add(currItemOCR);
                }
            }
        }

        return found;
    }

    // determines if the queue has any documents ready to perform OCR for
    // (includes current)
    boolean hasDocumentsOCR()
    {
        // currently has OCR, true
        if (currItemOCR != null)
            return true;

        // no currItem and no items, then false
        return !items.isEmpty();
    }

    // starts a background thread to perform OCR for all included documents, if
    // the thread is not currently running
    private synchronized void checkToStartThread()
    {
        // A worker that has already returned is no longer alive, so a new one is created. At most
        // one worker is held at a time.
        if ((ocrThread == null) || (!ocrThread.isAlive()))
        {
            ocrThread = new Thread(new Worker(), "POCRQueue");
            try
            {
                // As a daemon, pending OCR does not keep the JVM running. If a security manager
                // refuses, the thread runs as a normal thread.
                ocrThread.setDaemon(true);
            }
            catch (SecurityException e)
            {
                // can't run as daemon
            }

            ocrThread.start();
        }
    }

    // checks to see if the thread has completed its work and
    // interrupts the thread and sets the thread to null
    // returns true if the thread has completed
    private synchronized boolean checkToEndThread()
    {
        // The worker calls this after each item. An empty queue ends the worker and clears
        // currItemOCR. The interrupt only sets the worker's own flag.
        if (items.isEmpty())
        {
            ocrThread.interrupt();
            ocrThread = null;
            currItemOCR = null;
            return true;
        }

        return false;
    }

    // Inserts the specified element into this queue. Note that this doesn't
    // actually perform the OCR
    synchronized void put(POCRQueueItem element)
    {
        // Starting the thread before adding the item is fine because both happen under this
        // monitor. The new worker's synchronized take() cannot run until the add is done.
        checkToStartThread();
        items.add(element);
    }

    // Retrieves and removes the head of this queue, or returns null if
    // the queue is empty
    private synchronized POCRQueueItem take()
    {
        if (items.isEmpty())
        {
            currItemOCR = null;
            return null;
        }

        // currItemOCR is set before the removal so that cancel and find can still reach the item
        // while it runs.
        currItemOCR = (POCRQueueItem)items.firstElement();
        return (POCRQueueItem)items.remove(0);
    }

    // Executes the dequeued items until the queue is empty
    private class Worker implements Runnable
    {
        /**
         * The loop stops when take() finds nothing or checkToEndThread reports the queue empty.
         */
        private boolean done = false;
        public void run()
        {
            done = false;
            while (!done)
            {
                POCRQueueItem element = take();
                if (element != null)
                {
                    element.executeOCR();
                    done = checkToEndThread();
                }
                else
                {
                    // finish loop
                    return;
                }
            }
        }
    }

    // Used to add a listener that will set the doc view to select text
    void addListenerForSelectTextAction(CMBGenericDocViewer viewer, CMBDocument doc)
    {
        viewer.addDocStateChangedListener(new SelectTextListener(viewer, doc));
    }

    // listener that waits till the OCR of the indicated document is done and then
    // sets mode to select text
    private class SelectTextListener implements CMBGenericDocStateChangedListener
    {
        CMBGenericDocViewer viewer   = null;
        CMBDocument          document = null;

        public SelectTextListener(CMBGenericDocViewer viewer, CMBDocument doc)
        {
            this.viewer = viewer;
            this.document = doc;
        }

        public void genericDocStateChanged(CMBGenericDocStateChangedEvent event)
        {
            // Reacts only to change type 24 for this exact document instance (compared by
            // identity). It then removes itself, so it acts at most once.
            if ((event.getChangeType() == 24)
                    && (event.getDocument() == document))
            {
                viewer.setCurrentMode(113);
                viewer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                viewer.setCursor("select_text");
                viewer.removeDocStateChangedListener(this);
            }
        }
    }
}
