package com.ibm.gcs.summarizer.resource.def;

import com.ibm.gcs.summarizer.resource.SummaryXMLAttributeWriter;
import com.ibm.gcs.summarizer.resource.SummaryXMLElementWriter;
import com.ibm.gcs.summarizer.resource.SummaryXMLWriter;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.DateFormat;
import java.util.Date;

/**************************************************************************
   Runs the Inso "imzconv" filter on a file and writes the extracted
   text, together with some file information, to an XML summary file.

 **************************************************************************/

public class InsoSummarizer extends Thread
{
    private static final Logger logger = LoggerTree.getLogger("gcs.summarizer");
    private String  url;
    private String  outputFileName;
    private String  inputFileName;
    private String  outputXMLFormat = "e";  // "e" for element format, anything else for attribute format
    private Process insoProcess;
    private Thread  runThread;
    /**
     * Set by processFile on timeout. run() checks it before starting the process and again before
     * ending the summary file.
     */
    private boolean stopRunThread;

    /**
       @param url The url of the real (non temporary) source.
       @param inputFileName The name of the file to summarize.
       @param outputFileName The name of the destination summary
       file.
       @param outputXMLFormat "e" means write in element format, anything else means write in attribute format
    */
    public InsoSummarizer(String url,
                          String inputFileName,
                          String outputFileName,
                          String outputXMLFormat)
    {
        this.url = url;
        this.inputFileName = inputFileName;
        this.outputFileName = outputFileName;
        this.outputXMLFormat = outputXMLFormat;
    }

    /**
       Runs the summarization in this thread so that the Process
       can be killed if it takes too long.
    */
    public void processFile()
    {

    if (logger.debug)
        logger.debug("InsoSummarizer: entering processFile()");

    // Reset before start(). A Thread can be started only once, so each InsoSummarizer instance
    // summarizes a single file.
    insoProcess = null;
    stopRunThread = false;
    start();

    try {
       // 1 * 60 * 1000 = 60000 ms. An interrupt ends the wait early and falls through to the
       // isAlive check.
       join(1 * 60 * 1000); // wait at most 1 minute for the thread to finish
    }
    catch (InterruptedException e)
          {
          }

    // The run thread took too long, so kill the process and the thread.
    if (this.isAlive()){
        synchronized (this){  // guards insoProcess against run() starting it at the same time
        stopRunThread = true; // tell run() to stop
           // insoProcess is still null if run() has not reached exec yet. The flag set above then
           // keeps run() from starting it.
           if (insoProcess != null)
               insoProcess.destroy();
           this.stop();
        }
        if (logger.debug)
            logger.debug("InsoSummarizer: Shutting down inso process because of timeout");
        // The summary file may be left without its Text item and closing, since run() stopped
        // before endSummaryFile.
        if (logger.warn) logger.warn("InsoSummarizer.Process_Failed: "+ outputFileName);
    }
    else
        // we finished before our 1 minute timeout
        if (logger.debug)
            logger.debug("InsoSummarizer: Good! Finished writing summary to"+outputFileName);
    }

    /**
       This calls the Process object to run the Inso
       filter.
     */
    public void run()
    {
        int readLength = 0;
        char buffer[] = new char[8192];
        String commandLine;
        Reader processOut;

        if (logger.debug)
            logger.debug("InsoSummarizer summarizing: " + inputFileName
                         + " to: " +  outputFileName +
                         " in format: " + outputXMLFormat);

        SummaryXMLWriter summaryWriter;

        // Any value other than exactly "e" picks attribute format. A null format throws
        // NullPointerException here.
        if (outputXMLFormat.equals("e"))
            summaryWriter = new SummaryXMLElementWriter();
        else
            summaryWriter = new SummaryXMLAttributeWriter();

        File inFile = new File(inputFileName);

        try { // write first few standard things to create the .summary file
            summaryWriter.startNewSummaryFile(outputFileName);
        }
        catch (Exception e) {
        	if (logger.warn)
        		logger.warn(e.getMessage());
        	if (logger.debug)
        		logger.debug(e);
            logger.error("InsoSummarizer.Cannot_create_summary", outputFileName);
        }

        summaryWriter.writeItem("Url", url);
        summaryWriter.writeItem("Filename", inputFileName);
        summaryWriter.writeItem("DateLastModified",
            DateFormat.getInstance().format(new Date(inFile.lastModified())));
        summaryWriter.writeItem("DocumentSizeInBytes", Long.toString(inFile.length()));

        commandLine = "imzconv -sourcefile \"" + inputFileName + "\"";

        insoProcess = null;
        if (logger.debug)
            logger.debug("InsoSummarizer starting: "+ commandLine);

        try
        {
            // Checking the flag and starting the process under the same lock as processFile means
            // a timeout either finds the process to destroy or stops it from starting.
            synchronized (this){
                if (stopRunThread) return;
                insoProcess = Runtime.getRuntime().exec(new String[] { "imzconv", "-sourcefile", inputFileName });
            }
        }
        catch (IOException e)
        {
        	if (logger.warn)
        		logger.warn(e.getMessage());
        	if (logger.debug)
        		logger.debug(e);
            logger.error("InsoSummarizer.Error_executing_command", commandLine);
            return;
        }
        catch (Exception e)
        {
        	if (logger.warn)
        		logger.warn(e.getMessage());
        	if (logger.debug)
        		logger.debug(e);
            logger.error("InsoSummarizer.Error_executing_command", commandLine);
            return;
        }

        // The filter's standard output is the extracted text written into the Text item.
        processOut = new InputStreamReader(insoProcess.getInputStream());

        // startLongItem and endLongItem("Text") bracket the streamed text; each chunk is appended
        // as it is read.
        summaryWriter.startLongItem();

        try
        {
            while ((readLength = processOut.read(buffer)) != -1)
            {
                // Clean up the input stream from the Inso tool since
                // it sometimes generates
                // illegal characters. Things like 0-8 and 11-31
                // are not allowed in XML
                buffer = cleanupText(buffer);
                // Only the first readLength chars count, since read() can return fewer than 8192.
                // The chars after them come from earlier reads.
                summaryWriter.continueLongItem(buffer, readLength);
            }
        }//end try
        catch (IOException e)
        {	if (logger.warn) {
        	logger.warn(e.getMessage());
        	logger.warn("InsoSummarizer.Error_getting_data_from_subprocesses");
        	}
        	if (logger.debug)
        		logger.debug(e);
        }
        // After a timeout the Text item and the summary file are not ended.
        if (stopRunThread) return;
        summaryWriter.endLongItem("Text");
        summaryWriter.endSummaryFile();

        if (logger.info)
            logger.info("InsoSummarizer.File_processing_Waiting_for_process_to_finish.");

        // wait for the process to exit
        try
        {
            // Waits only after all output has been read to end of stream, so the process cannot
            // block on a full output pipe.
            insoProcess.waitFor();
        }
        catch (InterruptedException e)
        {
        	if (logger.warn)
        		logger.warn(e.getMessage());
        	if (logger.debug)
        		logger.debug(e);
            return;
        }

        if (logger.info)
        	logger.info("InsoSummarizer.Process_Finished");
    }
    /**
       Replace characters like 0-8 and 11-31 with spaces, since they are not allowed in XML.
     */
    private char[] cleanupText(char[] text)
    {
          // Each char maps to exactly one char, so the result keeps the buffer's length and
          // readLength still applies.
          String result = (replaceLowAscii(new String(text)));
          return result.toCharArray();
    }

    /**
    Replace every character from 0x00 to 0x08 and from 0x0B to 0x1F
    with a space character. TAB and LF are left as they are.
     */
    private String   replaceLowAscii(String mystr)
    {
        int i;
        char c;
        StringBuffer clean = new StringBuffer();

        for (i = 0; i < mystr.length(); i++){
      c = mystr.charAt(i);
        // Example: "a", 0x07, "b", 0x0D, 0x0A becomes "a b " followed by LF. CR (0x0D) falls in
        // 0x0B-0x1F and is replaced too.
        if  (   (c >= (char)0x0 && c <= (char)0x08)  ||
            (c >= (char)0x0B && c <= (char)0x1F) )
        clean.append(' ');
        else
        clean.append(c);
        }
        return clean.toString();
        }
}
