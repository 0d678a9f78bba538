package com.ibm.mm.viewer;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * FIFO of print items served by one worker thread. currItemPrinting is the item taken off the list
 * that is still printing; the item itself clears it.
 */
class PPrintQueue
{
   Vector items = new Vector();
   PPrintQueueItem currItemPrinting = null;
   Thread printThread = null;

   PPrintQueue()
   {
      items = new Vector();
   }

   /**
    * Queued items are cancelled and dropped first. The current item is no longer in items, so it
    * is only cancelled.
    */
   void cancelAll()
   {
      // Synchronise for thread safety
      synchronized(this)
      {
         for (Iterator i = items.iterator(); i.hasNext();)
         {
            PPrintQueueItem ppqi = (PPrintQueueItem)i.next();
            ppqi.executeCancel();
         }
         items.removeAllElements();

         // Cancel the current item that should be printing
         if (currItemPrinting != null)
            cancel(currItemPrinting);
      }
   }

   void cancel(CMBDocument cmbDoc)
   {
      // The canceling of the current item is handled by cancel(PPrintQueueItem)
      // This method deals with finding the item we want to cancel.

      // Synchronise for thread safety
      synchronized(this)
      {
         // find re-enters this lock and returns both the current item and queued ones for the
         // document.
         Vector cancelVector = find(cmbDoc);
         for (Enumeration e = cancelVector.elements(); e.hasMoreElements();)
         {
            cancel((PPrintQueueItem)e.nextElement());
         }
      }
   }

   private void cancel(PPrintQueueItem ppqi)
   {
      // executeCancel runs either way; only a queued item also has to be removed from the list.
      if (items.contains(ppqi))
      {
         // Found the item so remove it from the list and cancel it
         items.remove(ppqi);
         ppqi.executeCancel();
      }
      else
      {
         ppqi.executeCancel();
      }
   }

   // Find all the PPrintQueueItems that the given CMBDocument is associated
   // with.
   private Vector find(CMBDocument cmbDoc)
   {
      // Keep the items (unsynchronised)
      Vector rtnVector = new Vector();

      // Synchronise for thread safety
      synchronized(this)
      {
         if (currItemPrinting != null)
            if (currItemPrinting.getPagePrintable().getPageModel().getDocument().equals(cmbDoc))
            {
               rtnVector.add(currItemPrinting);
            }

         // Find the PPrintQueueItems that we want to cancel (linear search).
         for (Enumeration e = items.elements(); e.hasMoreElements();)
         {
            PPrintQueueItem ppqi = (PPrintQueueItem)e.nextElement();
            if (ppqi.getPagePrintable() != null)
               if (ppqi.getPagePrintable().getPageModel().getDocument().equals(cmbDoc))
               {
                  rtnVector.add(ppqi);
               }
         }
      }

      return rtnVector;
   }

   boolean hasDocumentsPrinting()
   {
      if (currItemPrinting != null)
         return true;

      return (items.isEmpty()) ? false : true;
   }

   // Returns a boolean value indicating whether the specified document is printing
   boolean isDocumentPrinting(CMBDocument cmbDoc)
   {
      // Synchronise for thread safety
      synchronized(this)
      {
         if (currItemPrinting != null)
            if (currItemPrinting.getPagePrintable().getPageModel().getDocument().equals(cmbDoc))
            {
               return true;
            }

         for (Enumeration e = items.elements(); e.hasMoreElements();)
         {
            PPrintQueueItem ppqi = (PPrintQueueItem)e.nextElement();
            if (ppqi.getPagePrintable() != null)
               if (ppqi.getPagePrintable().getPageModel().getDocument().equals(cmbDoc))
               {
                  return true;
               }
         }
      }

      return false;
   }

   private synchronized void checkToStartThread()
   {
      // A worker that finds the list empty in take() drops its reference there, so the next put()
      // starts a fresh worker.
      if ((printThread == null) || (!printThread.isAlive()))
      {
         printThread = new Thread(new Worker(), "PPrintQueue");
         try
         {
            // Daemon, so a pending queue does not keep the JVM running. If the security manager
            // refuses, the thread runs as non-daemon.
            printThread.setDaemon(true);
         }
         catch (SecurityException e)
         {
         }
         printThread.start();
      }
   }

   private synchronized boolean checkToEndThread()
   {
      if (items.isEmpty())
      {
         // The worker calls this on itself after each item. Dropping the reference under the lock
         // lets the next put() start a fresh worker.
         printThread.interrupt();
         printThread = null;
         return true;
      }
      else
         return false;
   }

   synchronized void put(PPrintQueueItem ppqi)
   {
      // Starting before adding is fine: both run under this lock and take() waits for it, so the
      // worker sees the new item.
      checkToStartThread();
      items.add(ppqi);
   }

   private synchronized PPrintQueueItem take()
   {
      if (items.isEmpty())
      {
         if (printThread == Thread.currentThread())
            printThread = null;
         return null;
      }

      // Set before removal so find() and isDocumentPrinting() still see the item while it prints.
      currItemPrinting = (PPrintQueueItem)items.firstElement();
      return (PPrintQueueItem)items.remove(0);
   }

   private class Worker implements Runnable
   {
      private boolean done;

      public void run()
      {
         done = false;
         while (!done)
         {
            final PPrintQueueItem ppqi = take();
            if (ppqi == null)
               return;

            ppqi.executePrint();

            done = checkToEndThread();
         }
      }
   }
}
