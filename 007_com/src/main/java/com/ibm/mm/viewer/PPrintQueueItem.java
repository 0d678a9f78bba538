package com.ibm.mm.viewer;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.CancelablePrintJob;
import javax.print.DocFlavor;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.SimpleDoc;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * One document to print. It goes either through a ready PrinterJob with a Book, or through a
 * CancelablePrintJob created from the chosen PrintService.
 */
class PPrintQueueItem
{
   /**
    * Static, so at most one item prints at a time across every queue and viewer in this class
    * loader.
    */
   private static Object printMutex = new Object();

   private CMBGenericDocViewer viewer = null;
   private PPagePrintable pagePrintable = null;

   private PrintService printService = null;
   private CancelablePrintJob cpj = null;
   private Book book = null;
   private PrinterJob pj = null;

   PPrintQueueItem(CMBGenericDocViewer _viewer, PPagePrintable _pagePrintable)
   {
      viewer = _viewer;
      pagePrintable = _pagePrintable;
      printService = null;
      cpj = null;
       pj = null;
   }

   //pprintqueueitem constructor for easy printing
   PPrintQueueItem(CMBGenericDocViewer _viewer, PPagePrintable _pagePrintable, PrinterJob _pj, Book _book)
   {
      viewer = _viewer;
      pagePrintable = _pagePrintable;
      pj = _pj;
      book = _book;
      cpj = null;
      printService = null;
   }

   void executePrint()
   {
      //for easy print use
      if (pj != null)
      {
         CMBDocument cmbDoc = pagePrintable.getPageModel().getDocument();
         synchronized(printMutex)
         {
            try
            {
               // 2 = print started, 1 = success
               viewer.fireCMBDocPrintStatusEvent(2, 1,
                                                 pagePrintable.getNumberOfPagesToPrint(), null, cmbDoc);

                //with the new print dialog, print with the attribute set
                //so that the user's settings are retained
                if (viewer.useNewPrintDialog)
                   pj.print(pagePrintable.getAset());
                else
                   pj.print();
            }
            catch (PrinterAbortException e)
            {
               Throwable cause = e.getCause();
               // An OutOfMemoryError raised while rendering arrives as the abort's cause.
               if (cause instanceof OutOfMemoryError)
                  handleOutOfMemory();
               else
               {
                  System.out.println("Printing aborted");
               }
            }
            catch (PrinterException e)
            {
               System.err.println(PViewerUtilities.getMessage("DocumentViewer.printError")+e);
            }
            // Cleared before the end event, so the item no longer shows as current to listeners.
            viewer.printQueue.currItemPrinting = null;
            // 3 = print ended, 1 = success
            viewer.fireCMBDocPrintStatusEvent(3, 1,
                                              pagePrintable.getNumberOfPagesToPrint(), null, cmbDoc);
            //clean up
            pagePrintable.dispose();
         }
         return;
      }

      pagePrintable.getNumberOfPagesToPrint();
      // Created lazily, so printService must already be set. The service must create jobs that
      // implement CancelablePrintJob, or the cast fails.
      if (cpj == null)
         // Create a (new) Cancelable PrintJob from the already selected printService
         // (See PPrintQueueItem.setPrintService()).
         cpj = (CancelablePrintJob) printService.createPrintJob();

      // Set the CancelablePrintJob to the pagePrintable
      pagePrintable.setCpj(cpj);

      // printdoc will take a Printable as a print data representation class
      SimpleDoc printDoc = new SimpleDoc(pagePrintable, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);

      // Only one document is printed at a time.
      synchronized(printMutex)
      {
         CMBDocument cmbDoc = pagePrintable.getPageModel().getDocument();
         // The start event carries cpj; the end event passes null.
         viewer.fireCMBDocPrintStatusEvent(2, 1,
                                           pagePrintable.getNumberOfPagesToPrint(), cpj, cmbDoc);
         try
         {
            cpj.print(printDoc, pagePrintable.getAset());
         }
         catch (PrintException e)
         {
            // Get the cause of the print exception.
            Throwable t = e.getCause();

            // A PrinterAbortException usually means the printing was cancelled.
            if ((t != null) && (t instanceof PrinterAbortException))
            {
               Throwable t2 = t.getCause();

               // An OutOfMemoryError may be packaged inside the PrinterAbortException.
               if ((t2 != null) && (t2 instanceof OutOfMemoryError))
                  handleOutOfMemory();
               else
               {
                  System.out.println("Printing aborted");
               }
            }
            // Any other problem with the printing API itself.
            else
            {
               System.err.println(PViewerUtilities.getMessage("DocumentViewer.printError")+e);
            }
         }
         // Cleared while still holding printMutex, once printing this document is done.
         viewer.printQueue.currItemPrinting = null;

         // Document printing ended, so report it.
         cmbDoc = pagePrintable.getPageModel().getDocument();
         viewer.fireCMBDocPrintStatusEvent(3, 1,
                                           pagePrintable.getNumberOfPagesToPrint(), null, cmbDoc);

         // Clean up
         pagePrintable.dispose();
      } // end of synchronized (printMutex)
   }

   void handleOutOfMemory()
   {
      // Cleanup after the current print job.
      viewer.printQueue.currItemPrinting = null;

      // If other documents are still printing, offer to cancel all print jobs.
      if (viewer.hasDocumentsPrinting())
      {
         String msg = PViewerUtilities.getMessage("DocumentViewer.cancelPrintMultiMessage") + "\n\n" + 
            PViewerUtilities.getMessage("DocumentViewer.cancelPrintMultiCancelMessage");

         Font dlgFont = UIManager.getFont("Label.font");

         //print all the text contained in the JOptionPane in a JTextArea object
         //since JOptionPane doesnt wrap long whitespace-lacking messages
         JTextArea textArea = new JTextArea(0,50);
         textArea.setText(msg);
         textArea.setLineWrap(true);
         textArea.setWrapStyleWord(true);
         textArea.setFont(dlgFont);
         //we need to "format" the textarea to look like a label
         textArea.setBackground(UIManager.getColor("Label.background"));
         // Not focusable, like a label. The rows set below are (text width + area width) / area
         // width + 2; 1200 and 400 pixels give 4 + 2 = 6 rows.
         textArea.setFocusable(false);

         //we have to set the rows because the alignment within JOptionPane
         //causes the textarea preferred height to go to 0
         //get the font metrics object for the dialog font
         FontMetrics fm = textArea.getFontMetrics(dlgFont);
         //get the width of the string
         int w = textArea.getPreferredSize().width;
         //get how many rows we need, with extra rows for padding
         int rows = (int) Math.ceil((fm.stringWidth(msg) + w) / w) + 2;
         //once again, set the number of rows in the textarea
         textArea.setRows(rows);

         if (POptionPane.showConfirmDialog(viewer, textArea, PViewerUtilities.getMessage("DocumentViewer.outOfMemoryErrorDialogTitle"),
              JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null) == JOptionPane.YES_OPTION)
                  viewer.cancelAllPrintJobs();
      }
      else
      {
         // With nothing else printing there is nothing to cancel, so only an error is shown.
         JOptionPane.showMessageDialog(null, PViewerUtilities.getMessage("DocumentViewer.outOfMemoryErrorMessage"),
                                       PViewerUtilities.getMessage("DocumentViewer.outOfMemoryErrorDialogTitle"), JOptionPane.ERROR_MESSAGE, (Icon) null);
      }
   }

   /**
    * Cancelling a running job clears the queue's current item and returns without an end event.
    * Queued service-path items have no cpj yet, since it is created in executePrint, so they fall
    * through and report the end here. A failed cpj.cancel() does the same.
    */
   void executeCancel()
   {
      //used by easy print
      if (pj != null)
      {
         pj.cancel();
         viewer.printQueue.currItemPrinting = null;
         return;
      }

      if (cpj != null)
         try
         {
            cpj.cancel();
            viewer.printQueue.currItemPrinting = null;
            return;
         }
         catch (PrintException pe)
         {
            System.err.println(PViewerUtilities.getMessage("DocumentViewer.printError")+pe);
         }

      // Report the document printing as ended
      CMBDocument cmbDoc = pagePrintable.getPageModel().getDocument();
      viewer.fireCMBDocPrintStatusEvent(3, 1,
                                        pagePrintable.getNumberOfPagesToPrint(), null, cmbDoc);
   }

   void dispose()
   {
      // Calling again does nothing. Afterwards getPagePrintable returns null, which the queue's
      // scans check for.
      if (pagePrintable != null)
      {
         pagePrintable.dispose();
         pagePrintable = null;
      }
   }

   public PPagePrintable getPagePrintable()
   {
      return this.pagePrintable;
   }

   //return the book
   public Book getBook()
   {
      return book;
   }

   //return the printer job
   public PrinterJob getPj()
   {
      return pj;
   }

   public void setPageFormat(PageFormat pf)
   {
      // Needs pagePrintable, so this cannot be used after dispose().
      pagePrintable.setPageFormat(pf);
   }

   public PageFormat getPageFormat()
   {
      // Reports the format of the first page.
      return pagePrintable.getPageFormat(0);
   }

   // Sets the PrintService selected by the user; the CancelablePrintJob
   // is later created from it. Also passed on to the printer job, if any.
   public void setPrintService(PrintService _printService) throws PrinterException
   {
      // Stored before pj is updated, so the service is kept even if pj rejects it with a
      // PrinterException.
      printService = _printService;
      if (pj != null)
         pj.setPrintService(printService);
   }
}
