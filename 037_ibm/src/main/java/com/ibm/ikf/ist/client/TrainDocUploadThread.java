package com.ibm.ikf.ist.client;

import com.ibm.ikf.ist.command.CancelSingleUploadCommand;
import com.ibm.ikf.ist.command.Command;
import com.ibm.ikf.ist.command.CompleteClientUploadCommand;
import com.ibm.ikf.ist.command.CreateCategoryCommand;
import com.ibm.ikf.ist.command.GetSingleUploadInfoCommand;
import com.ibm.ikf.ist.command.GetSingleUploadNumProcessedCommand;
import com.ibm.ikf.ist.command.LibraryCommand;
import com.ibm.ikf.ist.command.StartClientUploadCommand;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

//================================================================================
//
// This thread manages the bulk upload started by the applet. It collects the
// selected files, zips them and uploads the zip files to the server, then
// follows the processing on the server and finally opens the result page.
//
//================================================================================
class TrainDocUploadThread extends Thread{
   // specifics on what to upload
   private final File[] uploadFiles;
   private final String catalogName;
   private final String categoryPath;

   // the command that initiates the upload. we send a copy of this command to
   // the server with each zip file.
   private final StartClientUploadCommand startCom;

   // command handler that passes commands to the servlet on the server and
   // parses responses
   private final UploadCommandHandler comHandler;

   // reference to the applet that started this thread, used for opening the
   // final html page
   private final TrainDocApplet trainDocApplet;

   // uploads are identified by the combination of their category, catalog, and
   // the date started. The date is taken from the command that starts the
   // upload.
   private final long uploadStartDate;

   // aid in client side progress reporting. 
   private int numUploadedToServer = 0;
   private int numProcessedOnServer;
   private int numSucc = 0;

   // errors that occur on the client that we wan't reported to the user via
   // the result html page
   private final Vector errVec; 

   // individual files that are larger that the UPLOAD_FILE_MAX_SIZE
   private final Vector tooLargeFiles;

   // if the cancel button is pressed on the processing page for this upload
   // then this flag is set and the upload terminates.
   private boolean cancelled = false;

   // Components of the GUI
   private JFrame frame = null;
   private JProgressBar progressBar;
   private JLabel progressNote;
   private JButton cancelButton;

   // static final variables defining constant parameters of doc uploads

   // how long between querying server for status. In milliseconds
   private final static long SLEEPING_DELAY_MS = 5 * 1000;

   // we wait no more than this time for the server to respond after we send
   // a zip file to it
   private final static long WAIT_FOR_SERVER_MS = 100 * 60 * 1000;

   // The maximum size of an upload zip file in bytes
   private final static long UPLOAD_ZIP_MAX_SIZE = 1024 * 320;

   // A single file bigger than this won't be uploaded
   private final static long UPLOAD_FILE_MAX_SIZE = 1024 * 1024 * 10;

   // the page we display when we want to show the results of a doc upload
   private static final String STATUS_PAGE = 
                                  "/catalog/category/f_uploadStatus.html";
   private static final String DOC_LIST_PAGE = "/catalog/category/f_trainDocs.html";

   // length of progress bar measurement
   private static final int PROGRESS_LENGTH = 60;

   // how often to updare the Timer progress bar in milliseconds
   private static final int UPDATE_RATE = 1000;

   /**
    * Create a new TrainDocUploadThread to perform the bulk upload and show
    * its progress dialog.
    *
    * @param files the files and directories to upload.
    * @param startCom the StartClientUploadCommand that started the upload.
    * @param trainDocApplet the TrainDocApplet used to open the result page.
    * @param comHandler the command handler that talks to the servlet on the
    *        server that handles our commands.
    */
   TrainDocUploadThread(File[] files, 
                        StartClientUploadCommand startCom, 
                        TrainDocApplet trainDocApplet, 
                        UploadCommandHandler comHandler) {

     // make a copy of the references to the files that we want to upload
     uploadFiles = new File[files.length];
     // Only the array is copied; the File objects are shared with the caller.
     System.arraycopy(files, 0, uploadFiles, 0, files.length);

     this.startCom = startCom;
     catalogName = this.startCom.getCatalogName(); 
     categoryPath = this.startCom.getCategoryPath(); 
     uploadStartDate = this.startCom.getUploadStartDate();
     numUploadedToServer = 0;
     numProcessedOnServer = 0;

     errVec = new Vector();
     tooLargeFiles = new Vector();

     this.comHandler = comHandler;

     this.trainDocApplet = trainDocApplet;

     // Must come last: createGUI reads comHandler, catalogName and categoryPath, which are set
     // above.
     createGUI();
   }

   /**
    * Upload the files to the server where the bulk add will take place, wait
    * for the server to process them and then open the page that shows the
    * user the result of this upload.
    */
   public void run() {
      try {
        collectAndUploadFiles();

        // at this point it is possible that the user has cancelled the upload
        // even if one or more zips were sent off to the server to be
        // processed. In that case the cancel thread started by the cancel
        // button takes over.
        if(!isCancelled() && numUploadedToServer > 0) {
           // From here the bar counts files processed on the server out of those actually sent.
           // That can be fewer than numFilesToUpload.
           progressBar.setMaximum(numUploadedToServer);
           processFilesOnServer();
        }
      } catch(IOException e) {
         // indicate to the user that some sort of IOException has occoured
         comHandler.displayMessage(9858, "9858", 
            new Object[] {e.getMessage()});
         e.printStackTrace();

         errVec.add(e.getMessage());

         hideProgressDialog();
      } finally {
         // After a cancel, CancelThread hides the dialog, so no completion command or result page
         // follows. Returning from finally also discards any unchecked exception thrown in the
         // try.
         if(isCancelled()) {
            return;
         }

         // tell the server that the client side of the upload is complete
         CompleteClientUploadCommand com = new CompleteClientUploadCommand();

         com.setCatalogName(catalogName);
         com.setCategoryPath(categoryPath);
         com.setUploadStartDate(new Date(uploadStartDate));
         com.setErrorMessages(errVec);
         com.setTooLargeFiles(tooLargeFiles);
         // Also runs after an IOException, which by then is in errVec. The server is therefore
         // told the client side has ended on every path except a cancel.
         com = (CompleteClientUploadCommand)comHandler.executeCommand(com);
         hideProgressDialog();

         // only show a page if the upload category is still selected
         if(!com.isUploadCategorySelected()) {
            return;
         }

         // if there were some errors or nothing got added directly to the
         // current category then we need details in our page, otherwise we
         // pass em on to the train documents page for this category
         String pageName = null;
         if(hasMessages() || noDocsAddedToThisCategory()) {
            pageName =  STATUS_PAGE;
         } else {
            pageName = DOC_LIST_PAGE;
         }

         // we want to open the page in the other frame
         String baseUrl = trainDocApplet.getDocumentBase().toString();
         if(baseUrl.endsWith("html")) {
            baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/") + 1);
         }

         try {
            URL uploadStatus = new URL(baseUrl + "lang/" + 
                                  comHandler.getClientLocale().toString() + 
                                  pageName);
            trainDocApplet.getAppletContext().showDocument(uploadStatus, 
               "notebook");
         }
         catch(MalformedURLException e3) {
           // we will print this exception to stderr
           e3.printStackTrace();
         }
      }
   }

   //*************************************************************************
   // accessor methods (synchronzed)
   //*************************************************************************

   /**
    * Getter allows us to know if the user is in the process of cancelling
    * the upload so we can stop because of it during upload.
    */
   private synchronized boolean isCancelled() {
      return cancelled;
   }

   /**
    * We set this flag when the use presses cancel. This method runs in a
    * seperate thread so the flag is synchronized.
    */
   private synchronized void cancelUpload() {
      cancelled = true;
   }

   /**
    * Remove the GUI and terminate resources used by them.
    */
   private synchronized void hideProgressDialog() {
      // Synchronized because both this thread and CancelThread call it.
      frame.setVisible(false);
      frame.dispose();
   }

   //*************************************************************************
   // utility methods
   //*************************************************************************

   /**
    * Drill down to all files at and below the selected files and directories,
    * add them to zip files and send the zips up to the server where they will
    * be processed asynchronously. uploadFiles might be files, directories, or
    * just one top level directory.
    */
   private void collectAndUploadFiles() throws IOException{
      Vector toCollect = new Vector(Arrays.asList(uploadFiles));
      Vector curZipFiles = new Vector();
      // Counts down the bytes still free in the current zip, starting at 1024 * 320 = 327,680.
      // With files of 200,000 and 150,000 bytes, the first leaves 127,680. The second drives the
      // count negative, so the first file is sent alone and a new zip starts with the second.
      long curZipLength = UPLOAD_ZIP_MAX_SIZE;
 
      // tree of the categories to create for a single top level directory
      CreateCategoryCommand.TaxonomySubTree tree = new CreateCategoryCommand.TaxonomySubTree(categoryPath);

      int numFilesToUpload = 0;

      // set a counter to update the GUI so the user won't think we have died
      // while doing our computation
      Timer progressUpdater = new Timer();
      UpdateProgressBarTask updateProg = null;
      updateProg = new UpdateProgressBarTask(this);
      progressUpdater.schedule(updateProg, UPDATE_RATE, UPDATE_RATE);

      // the one for uploading a directory contents
      if(uploadFiles.length == 1 && (uploadFiles[0]).isDirectory()) {
         // A single selected directory stands for the target category itself. Its contents go
         // directly under categoryPath, and only its subdirectories become subcategories. With
         // several selections, each selected directory becomes a subcategory.
         numFilesToUpload = buildCategoryTree(tree, uploadFiles[0].listFiles());
      } else {
      // the one for uploading files and directories
         numFilesToUpload = buildCategoryTree(tree, uploadFiles);
      }

      // it is possible the computation was interrupted because of a cancel
      if(isCancelled()) {
         // The timer must be cancelled on this early exit too. Otherwise its non-daemon thread
         // keeps running and keeps moving the bar.
         progressUpdater.cancel();
         return;
      }

      // to report upload progress on the server we need to know how many files
      // we are sending in all
      startCom.setTotalNumberOfFiles(numFilesToUpload);

      // only do this if our upload only contains a single top level dir
      if(uploadFiles.length == 1 && uploadFiles[0].isDirectory()) {
         // create the category tree below the requested category on the server
         CreateCategoryCommand createCom = new CreateCategoryCommand();
         createCom.setCatalogNameParam(catalogName);
         createCom.setCategorySubTree(tree);
  
         createCom = (CreateCategoryCommand)comHandler.executeCommand(createCom);

         // the returned command is sent to the server a second time
         comHandler.executeCommand(createCom);
      }

      // stop the counting now...
      progressUpdater.cancel();

      // don't bother notifying the user if the user got impatient and
      // cancelled
      if(!isCancelled()) {
         // Switches the bar from the wrap-around ticking of UpdateProgressBarTask (values 0 to 59)
         // to a count of files sent.
         progressBar.setValue(0);
         progressBar.setMaximum(numFilesToUpload);
         progressNote.setText(comHandler.getString("StartAddTDs").replace('\n', ' '));
      }

      // now traverse the rest of the directory tree
      while(!toCollect.isEmpty() && !isCancelled()) {
         // toCollect is used as a stack: the last element is examined and then removed, so the
         // tree is walked depth first, starting from the last selected entry. Every branch below
         // removes it; without that the loop would never advance.
         File cur = (File)toCollect.lastElement(); 
 
         if(cur.isFile()) {
            // sometimes files are just too big for us to upload
            long curfileSize = cur.length();
            if(curfileSize > UPLOAD_FILE_MAX_SIZE) {
               tooLargeFiles.add(cur.getAbsolutePath());
               toCollect.removeElementAt(toCollect.size() - 1);
               continue;
            }

            curZipLength -= curfileSize;

            if(curZipLength >= 0) {
               // add it to the list and move on to the next file, if anymore
               // availible.
               curZipFiles.add(cur);
               toCollect.removeElementAt(toCollect.size() - 1);
             } else {
               // we are about to put too much into current zip, so send it off.
               // a file bigger than UPLOAD_ZIP_MAX_SIZE is sent in a zip of
               // its own.
               if(curZipFiles.size() == 0) {
                  curZipFiles.add(cur);
                  createAndUploadZip((File[])curZipFiles.toArray(new File[0]), true);

                  // start a new empty zip
                  curZipFiles.clear();
                  curZipLength = UPLOAD_ZIP_MAX_SIZE;
               } else {
                  createAndUploadZip((File[])curZipFiles.toArray(new File[0]), true);
                  // clear the list so we can collect some more files, starting
                  // with the current one
                  curZipFiles.clear();
                  curZipFiles.add(cur);
                  curZipLength = UPLOAD_ZIP_MAX_SIZE;
                  // The new zip already holds cur, so its size is charged at once. If cur alone
                  // exceeds UPLOAD_ZIP_MAX_SIZE, the budget stays negative, and the next file
                  // sends cur off in a zip of its own.
                  curZipLength -= cur.length(); 
              }
              toCollect.removeElementAt(toCollect.size() - 1);
            }
         } else {
            // remove top from vector and expand dir
            toCollect.removeElementAt(toCollect.size() - 1);

            // at its parents spot add the files at the directory
            File[] subFiles = cur.listFiles();
            if(subFiles != null) {
               toCollect.addAll(Arrays.asList(subFiles));
            }
         }
      }

      // upload the remaining files and we are done
      if(!isCancelled()){
         // Runs even when curZipFiles is empty, so the server always gets a last zip holding at
         // least the start command. Its reply is not awaited; processFilesOnServer polls for the
         // outcome instead.
         createAndUploadZip((File[])curZipFiles.toArray(new File[0]), false);
         curZipFiles.clear();
      }
   }

   /**
    * Zip the specified files together with the start command and send them to
    * the upload servlet. If waitForCompletion is true, wait up to
    * WAIT_FOR_SERVER_MS for the server's response before returning.
    */
   private void createAndUploadZip(File[] uploadVec, boolean waitForCompletion) throws IOException{
      URL zipServletURL = new URL(comHandler.getUploadServletLocation());

      ZipOutputStream zipOut;

      // this object connects the applet with the java servlet doing the
      // file uploading
      URLConnection urlConn = zipServletURL.openConnection();

      // we want to get something back from the servlet
      urlConn.setDoInput(true);

      // we want to send something to the servlet
      urlConn.setDoOutput(true);

      // don't save the servlet's output
      urlConn.setUseCaches(false);

      // set the type of ouptut that will be sent to the servlet for it to
      // recognize
      urlConn.setRequestProperty("Content-type", "application/octet-stream");

      // use the zip output stream class to zip the stuff up at the same time
      // we send it. Also this connects the url connection with the output stream
      zipOut = new ZipOutputStream(urlConn.getOutputStream());

      // the first thing in the zip file is always the command that started all
      // of this
      zipOut.putNextEntry(new ZipEntry("StartClientUploadCommand"));

      byte[] bytes = new byte[5000]; 
      // The command is serialized into memory first because closing an ObjectOutputStream also
      // closes the stream under it. Writing straight into zipOut and closing objOut would end the
      // whole zip after the first entry.
      ByteArrayOutputStream outArray = new ByteArrayOutputStream();
      ObjectOutputStream objOut = new ObjectOutputStream(outArray);

      objOut.writeObject(startCom);

      objOut.flush();
      objOut.close();

      ByteArrayInputStream inArray = 
         new ByteArrayInputStream(outArray.toByteArray());
      int numRead = inArray.read(bytes);

      // copy the serialized command into our zip
      while(numRead > -1) {
         zipOut.write(bytes, 0, numRead);

         numRead = inArray.read(bytes);
      }

      zipOut.closeEntry();
      inArray.close();

      // now to all the rest of the entries
      byte[] indat = new byte[30000];

      // add one entry per file to upload
      for(int i = 0; i < uploadVec.length && !isCancelled(); i++) {
         // Only FileNotFoundException is absorbed per file: it goes into errVec and the file is
         // not counted as uploaded. Any other IOException leaves this method and ends the whole
         // upload through run's catch.
         BufferedInputStream zipin = null;
         try {
            zipin = 
              new BufferedInputStream(new FileInputStream(uploadVec[i].getCanonicalPath()));

            ZipEntry zipMouth = null;                   

            // the entry name is the URL of the file on this machine (where we
            // are uploading from)
            zipMouth = new ZipEntry(uploadVec[i].toURL().toString());
            
            // The entry name is a file: URL, for example file:/data/a.txt for /data/a.txt.
            zipOut.putNextEntry(zipMouth);

            long numread = 0; 
            int val = zipin.read(indat);
          
            while(val != -1) {
              numread += val; 
              zipOut.write(indat, 0, val);

              val = zipin.read(indat);
            }

            // we are done with the file, close our stream
            zipin.close();

            // allong with its length as well
            zipMouth.setSize(numread);

            // we are done with the entry
            zipOut.closeEntry();

            // flush buffered data to the server
            zipOut.flush();

            // just copied one more file to the output stream and added an entry
            // for it.
            numUploadedToServer++;
         }
         catch(FileNotFoundException e4) { 
            // add it to our error string and move on to the next file
            errVec.add(e4.getMessage());
         } 
         finally { 
            if(zipin != null) {
               try {
                  zipin.close();
               }
               catch(IOException e7) { }
            }
            // give the user some sort of indication of the progress
            progressBar.setValue(numUploadedToServer);
         }
      } 

      // we done writin an' the server start responding
      zipOut.flush(); 
      // Closing the zip ends the request body. The servlet's reply is read only through
      // getInputStream in WaitForInputStreamThread.
      zipOut.close();
      
      // read the server's response in a separate thread
      WaitForInputStreamThread streamWaiter = 
          new WaitForInputStreamThread(this, urlConn);
      streamWaiter.start();

      // if more zips are coming we wait for the server to respond before
      // sending the next one; the last zip doesn't wait.
      if(waitForCompletion) {
         try {
            // Waits at most 6,000,000 ms (100 minutes). On timeout or interrupt, the next zip is
            // built anyway.
            streamWaiter.join(WAIT_FOR_SERVER_MS);
         }
         catch(InterruptedException e6) { }
      }
   }

   /**
    * Build the category tree for all directories below the given files. It
    * returns the total number of files to be uploadded as it recurses through them.
    */
   private int buildCategoryTree(CreateCategoryCommand.TaxonomySubTree tree, File[] files) {
      int retVal = 0;

      // we need to be interruptible here
      if(files == null || isCancelled()) {
         // A directory that cannot be listed (listFiles returns null) counts as zero files. A
         // cancel returns the count reached so far.
         return retVal; 
      }

      for(int i = 0; i < files.length && !isCancelled(); i++) {
         // because of embedded directories we need to do one thing for files
         // and another for directories. empty directories will be created too
         if(files[i].isDirectory()) {
            // a subcategory for this directory
            CreateCategoryCommand.TaxonomySubTree child = 
              new CreateCategoryCommand.TaxonomySubTree(files[i].getName());

            // Empty directories still add a child node, so their category is created as well.
            retVal += buildCategoryTree(child, files[i].listFiles());
 
            // add it to the current one goin in
            tree.addChild(child);
          } else {
            retVal++; // just one more file to upload
          }
      }

      return retVal;
   }

   /**
    * Poll the server until it has finished processing the uploaded files and
    * report its progress to the user.
    */
   private void processFilesOnServer() {
      progressBar.setValue(0);

      GetSingleUploadInfoCommand getSingle;
      getSingle = new GetSingleUploadNumProcessedCommand();

      getSingle.setCatalogName(catalogName);
      getSingle.setCategoryPath(categoryPath);
      getSingle.setUploadStartDate(new Date(uploadStartDate));

      GetSingleUploadNumProcessedCommand getProcessed; 
      getProcessed = (GetSingleUploadNumProcessedCommand)
                        comHandler.executeCommand(getSingle);
 
      // keep track of how many files have been processed on the server for the 
      // client's benefit
      numProcessedOnServer = getProcessed.getNumProcessed();

      writeProcessEstimate();

      // An unsuccessful reply keeps the loop polling every 5 seconds even after a cancel. Only a
      // successful reply that says the upload has stopped running, or a cancel after a successful
      // reply, ends it.
      while(!getProcessed.isSuccess() ||
            (getProcessed.isUploadStillRunning() && !isCancelled())) {
         try {
            sleep(SLEEPING_DELAY_MS);
         }
         catch(InterruptedException e4) {  }

         // contact server to find out how much has been processed.
         getProcessed = (GetSingleUploadNumProcessedCommand)
                        comHandler.executeCommand(getProcessed);

         // keep track of how many files have been processed on the server for the 
         // client's benefit
         numProcessedOnServer = getProcessed.getNumProcessed();

         if(!isCancelled()) {
            writeProcessEstimate();
         }
      }

      // Taken from the last reply; hasMessages compares it against numProcessedOnServer.
      numSucc = getProcessed.getNumSuccAdded(); 
   }

   /**
    * Return true if not all processed files were added, or if client side
    * errors or too large files were recorded.
    */
   private boolean hasMessages() {
      // For example, 10 processed with 8 added gives true even with no client side errors.
      return (numSucc < numProcessedOnServer) ||
              errVec.size() > 0 ||
              tooLargeFiles.size() > 0;
   }

   /**
    * Return true if a single directory was uploaded and it contains only
    * subdirectories, so no documents are added directly to this category.
    */
   private boolean noDocsAddedToThisCategory() {
      // more than one file or directory was selected
      if(uploadFiles.length > 1) {
         return false;
      }

      // otherwise we will find out here
      boolean allsubDirs = true;
      File[] subs = uploadFiles[0].listFiles();

      // Also reached when the single selection is a plain file.
      if(subs == null) {
         return false;
      }

      // An empty directory leaves allsubDirs true, so the status page is chosen for it.
      for(int i = 0; i < subs.length && allsubDirs; i++) {
         allsubDirs = subs[i].isDirectory();
      } 

      return allsubDirs;
   }

   /**
    * Show how many of the uploaded files have been processed on the server.
    */
   private void writeProcessEstimate() {
      // The arguments are the processed count, then the uploaded count. Newlines are replaced so
      // the label stays on one line.
      progressNote.setText(comHandler.getString("UplProg", new Object[] {new Integer(numProcessedOnServer),
                             new Integer(numUploadedToServer)}).replace('\n', ' ')); 
 
      progressBar.setValue(numProcessedOnServer);
   }
   //=========================================================================
   // GUI methods
   //=========================================================================
   private class CancelListener implements ActionListener {
     public void actionPerformed(ActionEvent evt){
        // we ask the user if he really wants to cancel
        if(comHandler.confirm(frame.getContentPane(), "CancUplConf")) {
           // The flag is set before CancelThread starts, so the upload loops stop while the server
           // side cancel runs.
           cancelUpload();
           CancelThread cancel = new CancelThread(TrainDocUploadThread.this);
           cancel.start();
        }
     }
   }

   private static class CancelThread extends Thread{
      private final static int BAR_START = 1000;

      private final static int UPDATE_RATE = 1000; //millis

      private final TrainDocUploadThread owner;

      private CancelThread(TrainDocUploadThread owner) {
         this.owner = owner;
      } 

      public void run() {
         // A server side cancel is only needed while some sent files are still unprocessed. In
         // every case the dialog is hidden at the end.
         if(owner.numUploadedToServer > 0 && 
            owner.numProcessedOnServer < owner.numUploadedToServer) {

            // files are still being processed on the server, so we have to
            // cancel the upload there

            // set a counter to update the GUI so the user won't think we have died
            // while doing our stuff
            Timer progressUpdater = new Timer();
            UpdateProgressBarTask updateProg = null;
            updateProg = new UpdateProgressBarTask(owner);
            progressUpdater.schedule(updateProg, UPDATE_RATE, UPDATE_RATE);

            // relabel the frame title and disable the cancel button
            createCancelGUI();

            // this will indicate the user should be patient now
            owner.progressNote.setText(owner.comHandler.getString("ProcMsg"));

            GetSingleUploadInfoCommand cancel =
              new CancelSingleUploadCommand();
   
            cancel.setCatalogName(owner.catalogName);
            cancel.setCategoryPath(owner.categoryPath);
            cancel.setUploadStartDate(new Date(owner.uploadStartDate));

            CancelSingleUploadCommand cancel2 = 
              (CancelSingleUploadCommand)owner.comHandler.executeCommand(cancel);

            progressUpdater.cancel();
         }

         owner.hideProgressDialog();
      }

      private void createCancelGUI() {
         owner.frame.setTitle(owner.comHandler.getString("CancUplBut"));
         owner.cancelButton.setEnabled(false); 
      }
   }

   //=========================================================================
   // inner classes
   //=========================================================================
   private static class WaitForInputStreamThread extends Thread{
      private URLConnection connect;
      private final TrainDocUploadThread owner;

      WaitForInputStreamThread(TrainDocUploadThread owner, URLConnection connect){
         this.owner = owner;
         this.connect = connect;
      }

      public void run(){
         try {
            // getInputStream blocks until the servlet replies. The body is not used, so the stream
            // is closed at once. Errors are only printed and never reach the upload thread.
            connect.getInputStream().close();
         }
         catch(IOException e5) {
            System.err.println("IOException in WaitForInputStreamThread");
            e5.printStackTrace();
         }
      }
   }
   
   private static class UpdateProgressBarTask extends TimerTask{
      // number of timer ticks so far
      private int progress;

      private final TrainDocUploadThread owner;

      private UpdateProgressBarTask(TrainDocUploadThread owner) {
         this.owner = owner;
         progress = 0;
      }

      public void run() {
         progress++;

         // the counter will wrap around
         owner.progressBar.setValue(progress % PROGRESS_LENGTH);
      }
   }
   //*******************************************************************
   // GUI construction
   //*******************************************************************

  /** 
   * GUI constructor
   */
   private void createGUI(){
      createMaxLenText();

      frame = new JFrame(comHandler.getString("StatFrmTit"));
      frame.setSize(45, 90);

      // layout 
      BoxLayout layout = new BoxLayout(frame.getContentPane(), BoxLayout.Y_AXIS);
      frame.getContentPane().setLayout(layout);
      Dimension spacer = new Dimension(0, 5);

      // spacing between the centered components
      frame.getContentPane().add(Box.createRigidArea(spacer));

      JLabel catLab = new JLabel();
      catLab.setText(comHandler.getString("StatFrmCaLab", new Object[] {catalogName}));
      catLab.setAlignmentX(Component.CENTER_ALIGNMENT);
      frame.getContentPane().add(catLab);
      JLabel topcatLab = new JLabel();

      int subcatIndex = categoryPath.lastIndexOf('/');
      subcatIndex++;

      // When categoryPath has no '/', lastIndexOf gives -1, which becomes 0 and keeps the whole
      // path. "a/b/c" gives "c".
      String actualCatName = categoryPath.substring(subcatIndex);
      topcatLab.setText(comHandler.getString("StatFrmCatLab", new Object[] {actualCatName}));
      topcatLab.setAlignmentX(Component.CENTER_ALIGNMENT);
      frame.getContentPane().add(topcatLab);

      frame.getContentPane().add(Box.createRigidArea(spacer));

      // a label describing the current progress of the upload
      progressNote = new JLabel();
      progressNote.setAlignmentX(Component.CENTER_ALIGNMENT);
      progressNote.setText(comHandler.getString("StartAddTDs").replace('\n', ' '));

      frame.getContentPane().add(progressNote);

      frame.getContentPane().add(Box.createRigidArea(spacer));

      progressBar = new JProgressBar();
      progressBar.setAlignmentX(Component.CENTER_ALIGNMENT);
      progressBar.setMaximum(PROGRESS_LENGTH);
      frame.getContentPane().add(progressBar);

      frame.getContentPane().add(Box.createRigidArea(spacer));

      cancelButton = new JButton(comHandler.getString("CancUplBut"));
      cancelButton.setAlignmentX(Component.CENTER_ALIGNMENT);
      cancelButton.addActionListener(new CancelListener());

      frame.getContentPane().add(cancelButton);

      frame.getContentPane().add(Box.createRigidArea(spacer));

      frame.pack();

      // center windows on screen
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = frame.getPreferredSize();
      frame.setLocation((screenSize.width/2) - (frameSize.width/2), (screenSize.height/2) - (frameSize.height/2));

      frame.setVisible(true);
      // The text is replaced after pack(), so the frame was sized for the StartAddTDs text, not
      // this one.
      progressNote.setText(comHandler.getString("ProcMsg"));
   }

  /**
   * Pad the ProcMsg text with spaces towards the length of the longer of the
   * StartAddTDs and UplProg texts plus 10.
   */
   private String createMaxLenText(){
     int StartAddTDsLen = comHandler.getString("StartAddTDs").length();
     int UplProgLen = comHandler.getString("UplProg").length();
     int maxLen = (StartAddTDsLen > UplProgLen ? StartAddTDsLen : UplProgLen);
     maxLen += 10;

     String ProcMsg = comHandler.getString("ProcMsg");
     int len = maxLen - ProcMsg.length();

     // For example, with StartAddTDs of 30 chars and UplProg of 25, maxLen is 40. A ProcMsg of 20
     // then gets 10 spaces on each side. An odd len loses one space to the integer division.
     if(len > 0){
       // else its as big as we have to make it
       char[] spaces = new char[len/2];
       Arrays.fill(spaces, ' ');

       StringBuffer ProcMsgBuf = new StringBuffer(new String(spaces));
       ProcMsgBuf.append(ProcMsg);
       ProcMsgBuf.append(spaces);

       ProcMsg = ProcMsgBuf.toString();
     }

     return ProcMsg;
   }
}
