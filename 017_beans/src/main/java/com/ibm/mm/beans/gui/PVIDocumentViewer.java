package com.ibm.mm.beans.gui;

import com.ibm.mm.beans.CMBAnnotation;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBItemNotSetException;
import com.ibm.mm.beans.CMBMethodNotSupportedException;
import com.ibm.mm.beans.CMBObject;
import com.ibm.mm.beans.CMBPrivilege;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Internal class used by instances of the class CMBDocumentViewer to connect
 * to the DB2 Content Manager Viewer component.<p>
 *
 * This class handles requests to display documents and calls the PVIDocument
 * class to do the actual work of displaying the documents.
 */

class PVIDocumentViewer implements PExternalDocumentViewer
{
  private static final String copyright =
           "Licensed Materials - Property of Sample Vendor\n"
         + "Sample Vendor DB2 Content Manager Enterprise Edition V8 (program number 5724-B19)\n"
         + "(c ) Copyright Sample Vendor  1998, 2004.  All Rights Reserved.\n"
         + "US Government Users Restricted Rights -\n"
         + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
         + "Contract with Sample Vendor\n"
         ;

  // This flag is set when the Java/native bridge library has been loaded
  private static boolean bridgeLoaded = false;
  private static int nextTempFileId = 0;

  private Hashtable tempfileToDoc = new Hashtable();
  private PJavaEnv javaEnv = null;
  private CMBDocumentViewer documentViewer = null;
  // viDocuments contains all of the currently opened viewer documents
  private Vector viDocuments = new Vector();
  // callbackThread is the thread which implements the viewer DLL callbacks
  private Thread callbackThread = null;
  private boolean viewerInitialized = false;
  private boolean terminating = false;

  /**
   * Constructor to create a PVIDocumentViewer to internally represent a
   * CMBDocumentViewer.
   *
   * @param documentViewer The CMBDocumentViewer which this PVIDocumentViewer
   *          represents
   */

  public PVIDocumentViewer(CMBDocumentViewer documentViewer)
  {
    this.documentViewer = documentViewer;
  }

  /**
   * Terminates and cleans up the use of the viewer. The user may call
   * this method to terminate and clean up the use of the viewer by an
   * instance of a CMBDocumentViewer.
   */

  public void terminate()
  {
    // Must be called on the event dispatch thread; otherwise a RuntimeException is thrown.
    if (!SwingUtilities.isEventDispatchThread())
      throw new RuntimeException(PUtilities.getMessage("DocumentViewer.notEventDispatchThread"));
    // Must be set before closing documents so CLOSING callbacks that arrive during the wait below
    // are processed immediately.
    terminating = true;
    // Iterate over a copy because documentClosed removes entries from viDocuments.
    Vector docs = (Vector)viDocuments.clone();
    for (int i = 0; i < docs.size(); i++)
    {
      PVIDocument document = (PVIDocument)docs.elementAt(i);
      // Returns 9 if the document can be cleaned up immediately
      if (document.closeDocument() == 9)
        documentClosed(document);
    }
    try
    {
      // The wait blocks the event dispatch thread, so processDocCallback runs callbacks directly
      // while terminating is set; queued callbacks could never run and the loop would never end.
      // Interruption stops the wait early.
      while (viDocuments.size() > 0)
        Thread.sleep(1000);
    }
    catch (InterruptedException ie)
    {
      // Ignore and try to terminate any way
    }
    if (javaEnv != null)
      javaEnv.endJavaEnv();
    callbackThread = null;
    viewerInitialized = false;
    terminating = false;
  }

  /**
   * Prints to the default printer a document within the wrapped viewer.
   *
   * @param document the document to print
   */

  public void print(CMBItem document)
  {
    printing = true;
    DisplayThread thread = new DisplayThread();
    thread.printing = true;
    thread.document = document;
    thread.start();
  }

  /**
   * Displays a <code>CMBItem</code> of the "Document" class within the
   * wrapped DB2 Content Manager Viewer component.
   *
   * @param document the document to display
   */

  public void display(CMBItem document)
  {
    printing = false;
    DisplayThread thread = new DisplayThread();
    thread.printing = false;
    thread.document = document;
    thread.start();
  }

  /**
   * Last requested mode; each request carries its own copy through DisplayThread to
   * DisplayRunnable.
   */
  private boolean printing;
  
  class DisplayThread extends Thread
  {
    CMBItem document;
    boolean printing;

    public void run()
    {
      // Short delay before queuing the display on the event dispatch thread
      try 
      {                 	
        // The display itself always runs later on the event dispatch thread; this thread only
        // delays and queues it.
        sleep(250);
      }
      catch (InterruptedException e) { }

      DisplayRunnable runnable = new DisplayRunnable();
      runnable.document = document;
      runnable.printing = printing;
      SwingUtilities.invokeLater(runnable);
    }
  }

  class DisplayRunnable implements Runnable
  {
    CMBItem document;
    boolean printing;

    public void run()
    {
      if (!bridgeLoaded)
      {
        // Load the Java Native Interface (JNI) bridge DLL
        try
        {
          System.loadLibrary("cmbwvibr");
          bridgeLoaded = true;
        }
        catch (UnsatisfiedLinkError e)
        {
          PUtilities.displayErrorMessage(documentViewer, "DocumentViewer.cmbwvibrLoadFailed");
          documentViewer.documentOpenFailed(document);
          document = null;
          return;
        }
      }
      // The callback thread is started once per viewer until terminate resets viewerInitialized.
      if (!viewerInitialized)
      {
        final PJavaEnv env = new PJavaEnv();
        synchronized (PVIDocumentViewer.this)
        {
          javaEnv = env;
        }
        callbackThread = new Thread()
        {
          public void run()
          {
            // javaEnv is cleared only after term returns on this thread, and only while it still
            // refers to this thread's environment.
            env.setJavaEnv(PVIDocumentViewer.this, 0);
            env.term();
            synchronized (PVIDocumentViewer.this)
            {
              if (javaEnv == env)
                javaEnv = null;
            }
          }
        };
        callbackThread.start();
        viewerInitialized = true;
      }
      // This local PVIDocument shadows the field; this.document still refers to the CMBItem being
      // opened.
      PVIDocument document;
      document = null;
      try
      {
        String workingPath = System.getProperty("user.dir");
        String fileSeparator = System.getProperty("file.separator");
        // Example: a working path of /w and a counter of 3 give /w/temp3, so files are
        // /w/temp3.cmb, /w/temp31.cmb, /w/temp32.cmb and /w/temp3.t_l.
        String docId = workingPath + fileSeparator + "temp" + nextTempFileId;
        nextTempFileId = nextTempFileId + 1;
        // Save the content data for display
        int fileCount = createDocumentFiles(docId, this.document);
        // Save the annotation data
        createAnnotationFile(docId, this.document);
        CMBDataManagement dataMgmt = documentViewer.getConnection().getDataManagement();
        dataMgmt.setDataObject(this.document);
        document = new PVIDocument();
        if (fileCount > 1)
          document.setDocumentFileCount(fileCount);
        document.document = this.document;
        document.docId = docId + ".cmb";
        // The key includes ".cmb" because the viewer passes this name back in callbacks, and
        // Callback looks documents up by it.
        tempfileToDoc.put(document.docId, document);
        // The privilege is read while the item is still the current data object.
        CMBPrivilege curPrivilege = dataMgmt.getPrivilege();
        dataMgmt.setDataObject(null);
        int openFlags = 0;
        // Set up the open flags for the viewer
        if (curPrivilege.checkAuthorization(2) == 2)
          openFlags = openFlags | 0x1;
        // Any one of these five checks returning 2 sets the 0x10 flag.
        if ((curPrivilege.checkAuthorization(10) == 2)
          |(curPrivilege.checkAuthorization(11) == 2)
          |(curPrivilege.checkAuthorization(12) == 2)
          |(curPrivilege.checkAuthorization(13) == 2)
          |(curPrivilege.checkAuthorization(62) == 2))
          openFlags = openFlags | 0x10;
        String docName = this.document.getName();
        if (docName == null || docName.compareTo("") == 0)
          docName = PUtilities.getMessage("DocumentViewer.Untitled");
        int ret = document.openDocument(docId + ".cmb", openFlags, docName);
        if (ret != 0)
        {
          document.term();
          tempfileToDoc.remove(document.docId);
          new File(docId + ".cmb").delete();
          new File(docId + ".icf").delete();
          new File(docId + ".t_l").delete();
          for (int i = 1; i < fileCount; i++)
            new File(docId + i + ".cmb").delete();
          documentViewer.documentOpenFailed(this.document);
          this.document = null;
          return;
        }
        // Minimize the main viewer window while printing
        if (printing)
          document.minimize();
        // Add any additional files to the document
        for (int i = 1; i < fileCount; i++)
          document.addFileToDocument(docId + i + ".cmb");
        // A printed document is closed and terminated right away and is never added to
        // viDocuments.
        if (printing) // print the document
        {
          document.printDocument();
          if (document.closeDocument() == 9)
            documentClosed(document);
          else
            document.term();
        }
        else //else display the document
        {
          document.setReadOnly(0);
          // Only displayed documents are tracked, so terminate and close see only these.
          viDocuments.addElement(document);
          document.showPage();
          documentViewer.documentOpened(this.document);
        }
      }
      catch (IOException e)
      {
        PUtilities.displayErrorMessage(documentViewer, "DocumentViewer.temporaryFileSpaceError");
        documentViewer.documentOpenFailed(this.document);
      }
      catch (Exception e)
      {
        PUtilities.displayException(documentViewer, "DocumentViewer.unexpectedError", e);
        documentViewer.documentOpenFailed(this.document);
      }
      // Cleared on every path so the runnable does not keep the item alive.
      this.document = null;
    }
  }

  /**
   * Closes a document within the wrapped viewer.
   *
   * @param item the document to close
   */

  public void close(CMBItem item)
  {
    for (int i = 0; i < viDocuments.size(); i++)
    {
      PVIDocument document = (PVIDocument)viDocuments.elementAt(i);
      if ( document.document.equals(item))
      {
        // If the document is still open the call will fail, otherwise the
        // call will return 9 and we'll have to cleanup
        if (document.closeDocument() == 9)
          // The document was closed successfully
          documentClosed(document);
        // Else wait for the document to be closed
        return;
      }
    }
    // The document wasn't found, so it must have been closed
    documentViewer.documentClosed(item);
  }

  /**
   * Receives and processes a callback from the DB2 Content Manager Viewer
   * component, translating for a specific instance of a CMBDocumentViewer.
   *
   * @param docId the temporary docId of the document related to the callback
   * @param formName The name of the form related to the callback
   * @param cmd the command or type of the callback
   */

  public void processDocCallback(String docId, String formName, int cmd)
  {
    // Encapsulate the callback data inside an object to be run within the
    // AWT event thread
    Callback callback = new Callback();
    callback.docId = docId;
    callback.formName = formName;
    callback.cmd = cmd;
    // If this thread is the AWT event thread or this is a form overlay request
    // or terminate() is being called, process this callback immediately
    if (SwingUtilities.isEventDispatchThread() || (cmd == 6) || terminating)
      callback.run();
    else
      // else queue up this callback to be run within the AWT event thread
      SwingUtilities.invokeLater(callback);
  }

  // To be run in the event dispatch thread.
  private class Callback implements Runnable
  {
    String docId;
    String formName;
    int cmd;
    // Implement run so this object can be handed off to
    // SwingUtilities.invokeLater
    public void run()
    {
      // The lookup can return null for an unknown docId; commands other than 1, 3, 4, 5 and 6 are
      // ignored.
      PVIDocument document = (PVIDocument)tempfileToDoc.get(docId);
      if (cmd == 1) // CLOSING
        documentClosed(document);
      else if (cmd == 4)
        checkOutDocument(document);
      else if (cmd == 3)
        checkInDocument(document);
      else if (cmd == 5)
        unlockDocument(document);
      else if (cmd == 6) // GET FORM OVERLAY
        getFormOverlay(document, formName);
    }
  }

  // Write each content data to a separate file beginning with docId as the filename
  private int createDocumentFiles(String docId, CMBItem oCMBItem) throws CMBException, IOException
  {
    // The data management object comes from the connection, and each method here sets its item as
    // the data object and clears it afterward.
    CMBDataManagement dataMgmt = documentViewer.getConnection().getDataManagement();
    dataMgmt.setDataObject(oCMBItem);
    try
    {
      int fileCount = dataMgmt.getContentCount();
      File dpath;
      String fpath;
      int i = 0;
      String strIndex = null;
      // Content 0 is written without an index suffix, content i as docId + i + ".cmb". A count of
      // zero writes no file.
      while( i < fileCount )
      {
        if( i == 0 )
          fpath = docId + ".cmb";
        else
        {
          strIndex = "" + i;
          fpath = docId + strIndex + ".cmb";
        }
        dpath = new File(fpath);
        FileOutputStream out = new FileOutputStream(dpath);
        try
        {
          out.write(dataMgmt.getContent(i).getData());
        }
        finally
        {
          out.close();
        }
        i++;
      }

      return fileCount;
    }
    finally
    {
      dataMgmt.setDataObject(null);
    }
  }

  private void createAnnotationFile(String docId, CMBItem oCMBItem) throws CMBException, IOException, Exception
  {
    CMBDataManagement dataMgmt = documentViewer.getConnection().getDataManagement();
    dataMgmt.setDataObject(oCMBItem);
    String annotationFileName = docId + ".t_l";
    File annotationFile = new File(annotationFileName);
    // Only the first annotation is written. The else branch removes a file left from an earlier
    // call with the same docId, which checkOutDocument relies on.
    if (dataMgmt.getAnnotationCount() > 0)
    {
      CMBAnnotation viewerAnnot = dataMgmt.getAnnotation(0);
      FileOutputStream out = new FileOutputStream(annotationFile);
      try
      {
        out.write(viewerAnnot.getByteArrayData());
      }
      finally
      {
        out.close();
      }
    }
    else
      // If an annotation file was previously created, delete it since there
      // are no annotations now
      annotationFile.delete();
    dataMgmt.setDataObject(null);
  }

  private String getShortDocId(String docId)
  {
    // docId will be of the form <tmpFileName>.<ext>. We get just <tmpFileName>
    int extIndex = docId.lastIndexOf('.');
    String shortDocId;
    // Only the last dot counts, so dots in the directory path are kept; a name whose only dot is
    // at index 0 is returned unchanged.
    if (extIndex > 0)
      shortDocId = docId.substring(0, extIndex);
    else
      shortDocId = docId;
    return shortDocId;
  }

  /**
   * The unlock happens before the application is notified, the files are deleted after term, and
   * the removal from viDocuments comes last because terminate waits for that vector to empty.
   */
  private void documentClosed(PVIDocument document)
  {
    if (document.lockedByViewer)
      // Try to unlock the document
      unlockDocument(document);
    // Notify the user application that the document is closed
    documentViewer.documentClosed(document.document);
    document.term();
    // Delete the temporary files used by the document
    new File(document.docId).delete();
    // Delete viewer config file, if it's still around
    String shortDocId = getShortDocId(document.docId);
    new File(shortDocId.concat(".icf")).delete();
    // Delete the annotation file
    new File(shortDocId.concat(".t_l")).delete();
    // Extra content files start at index 1, matching the names used by createDocumentFiles.
    for (int i = 1; i < document.getDocumentFileCount(); i++)
    {
      new File(shortDocId + i + ".cmb").delete();
      new File(shortDocId + i + ".icf").delete();
    }
    // Remove the references for this document from the viewer
    tempfileToDoc.remove(document.docId);
    viDocuments.removeElement(document);
  }

  private void checkOutDocument(PVIDocument document)
  {
    CMBDataManagement dataMgmt = documentViewer.getConnection().getDataManagement();
    dataMgmt.setDataObject(document.document);
    try
    {
      try
      {
        // If the item is already checked out, the page is shown again without any refresh.
        if (dataMgmt.isCheckedOut() == true)
        {
          PUtilities.displayErrorMessage(documentViewer, "DocumentViewer.currentlyCheckedOut");
          document.showPage();
          dataMgmt.setDataObject(null);
          return;
        }
        else
          dataMgmt.checkOut();
        // lockedByViewer stays false when checkOut is not supported, but the refresh below still
        // runs.
        document.lockedByViewer = true;
      }
      catch (CMBMethodNotSupportedException e)
      {}
      // Force the retrieval of data from the server in case it has been updated
      document.document.setRetrieved(false);
      dataMgmt.retrieveItem();
      // Now update the temporary file with the new data
      int fileCount = document.getDocumentFileCount();
      String shortDocId;
      shortDocId = getShortDocId(document.docId);
      int contentCount = createDocumentFiles(shortDocId, document.document);
      if (contentCount > fileCount)
        document.setDocumentFileCount(contentCount);
      fileCount = contentCount;
      createAnnotationFile(shortDocId, document.document);
      String docName = document.document.getName();
      if (docName == null || docName.compareTo("") == 0)
        docName = PUtilities.getMessage("DocumentViewer.Untitled");
      document.refreshDocument(document.docId, 17, docName);
      for (int i=1; i<fileCount; i++)
        // Add any additional files to the document
        document.addFileToDocument(shortDocId + i + ".cmb");
      document.showPage();
    }
    catch (CMBItemNotSetException e)
    {
    }
    catch (Exception e)
    {
      PUtilities.displayException(documentViewer, "DocumentViewer.unexpectedError", e);
      document.showPage();
    }
    dataMgmt.setDataObject(null);
  }

  private void checkInDocument(PVIDocument document)
  {
    // Get the annotations
    String shortDocId = getShortDocId(document.docId);
    File annotationFile = new File(shortDocId.concat(".t_l"));
    // A missing annotation file gives a length of 0 and then a FileNotFoundException, which is
    // silently ignored, so nothing is checked in.
    byte[] buf = new byte[(int)annotationFile.length()];
    try
    {
      FileInputStream in = new FileInputStream(annotationFile);
      try
      {
        try
        {
          in.read(buf);
        }
        finally
        {
          in.close();
        }
        // Replace the stored annotations with the temporary file
        CMBDataManagement dataMgmt = documentViewer.getConnection().getDataManagement();
        dataMgmt.setDataObject(document.document);
        // Used when the item cannot report its server type.
        String serverType = "ICM";
        try
        {
          serverType = document.document.getServerType();
        }
        catch (CMBException e)
        {}
        CMBAnnotation viewerAnnot = new CMBAnnotation(buf, 2, serverType);
        try
        {
          // A new annotation gets a MIME type only for ICM servers; an existing annotation at
          // index 0 is replaced.
          if (dataMgmt.getAnnotationCount() == 0)
          {
            if (serverType.equals("ICM"))
              viewerAnnot.setMimeType("application/vnd.ibm.modcap");
            dataMgmt.addAnnotation(viewerAnnot);
          }
          else
            // else assume that there is only one viewer annotation type
            dataMgmt.updateAnnotation(0, viewerAnnot);
          try
          {
            dataMgmt.checkIn();
          }
          catch (CMBMethodNotSupportedException e)
          {
          }
          // Cleared even when checkIn is not supported, so documentClosed will not try to unlock
          // the item again.
          document.lockedByViewer = false;
        }
        catch (CMBItemNotSetException e)
        {
        }
        catch (Exception e)
        {
          PUtilities.displayException(documentViewer, "DocumentViewer.unexpectedError", e);
          document.showPage();
        }
        dataMgmt.setDataObject(null);
      }
      catch (IOException e)
      {
      }
    }
    catch (FileNotFoundException e)
    {
    }
  }

  /**
   * Not-supported is treated as unlocked; other failures leave lockedByViewer set.
   */
  private void unlockDocument(PVIDocument document)
  {
    CMBDataManagement dataMgmt = documentViewer.getConnection().getDataManagement();
    dataMgmt.setDataObject(document.document);
    try
    {
      dataMgmt.unlock();
      document.lockedByViewer = false;
    }
    catch (CMBItemNotSetException e)
    {
    }
    catch (CMBMethodNotSupportedException e)
    {
      // If we can't really unlock an object, so be it.  Set the checked out flag to false
      // in case someone is testing that flag
      document.lockedByViewer = false;

    }
    catch (Exception e)
    {
      PUtilities.displayException(documentViewer, "DocumentViewer.unexpectedError", e);
      document.showPage();
    }
    dataMgmt.setDataObject(null);
  }

  private boolean isInsideFolder(File folder, File file) throws IOException
  {
    String folderPath = folder.getCanonicalPath();
    // The trailing separator keeps a sibling such as "/work2/x" from matching the folder "/work".
    // Canonical paths also resolve ".." segments, so a formName like "../x" ends up outside the
    // folder and is rejected.
    if (!folderPath.endsWith(File.separator))
      folderPath = folderPath + File.separator;
    return file.getCanonicalPath().startsWith(folderPath);
  }

  private void getFormOverlay(PVIDocument document, String formName)
  {
    String workingPath = System.getProperty("user.dir");
    String fileSeparator = System.getProperty("file.separator");
    String formPath = workingPath.concat(fileSeparator).concat(formName).concat(".frm");
    File fd = new File(formPath);
    try
    {
      // formName comes from the viewer callback and becomes part of a path, so only files inside
      // the working directory are written.
      if (!isInsideFolder(new File(workingPath), fd))
        return;
      // The file is opened before the content lookup, so an empty .frm file is still written and
      // loaded when no content matches or the lookup fails.
      FileOutputStream out = new FileOutputStream(fd);
      CMBDataManagement dataMgmt = documentViewer.getConnection().getDataManagement();
      dataMgmt.setDataObject(document.document);
      try
      {
        CMBObject content = dataMgmt.getContentByUniqueName(formName);
        if ( content != null )
          out.write(content.getData());
      }
      catch (CMBItemNotSetException e)
      {
      }
      catch (Exception e)
      {
      }
      out.close();
      // Load the form into the viewer
      document.loadForm(formPath);
      dataMgmt.setDataObject(null);
    }
    catch (IOException e)
    {
    }
  }

}
