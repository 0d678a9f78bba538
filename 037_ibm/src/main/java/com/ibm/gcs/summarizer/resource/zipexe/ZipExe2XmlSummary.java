/*
 * Treats an executable behind an HTTP resource as a self-extracting archive, runs an external
 * extractor on it in a worker thread, and summarizes each extracted file to XML. store renames the
 * content file with an ".exe" suffix, picks a numbered directory beside it and starts run. It then
 * sleeps as a watchdog for up to five minutes. run extracts under a class-wide lock, interrupts
 * the sleeping caller, and summarizes and deletes the extracted files through processFileList. If
 * the watchdog expires first, store kills the process and the worker and removes what was
 * extracted.
 */
package com.ibm.gcs.summarizer.resource.zipexe;

import com.ibm.gcs.resourcepool.HttpResource;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;
import com.ibm.gcs.summarizer.resource.def.InsoSummarizer;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

//Extention of app to use pkzip25 for processing .exe files
public class ZipExe2XmlSummary extends ResourceSummary implements Runnable {

	private final static Logger logger = LoggerTree.getLogger("gcs.summarizer.resource.zip.ZipExe2XmlSummary");

	String inputFileName;
	String outputXMLFormat;
	private int counter; //For creating lots of temp directories
	private static int dirCounter; //Shared so concurrent instances get distinct temp directories
	/**
	 * The thread running store, which run interrupts to end the watchdog sleep early.
	 */
	private Thread wakeThread;
	File unzippedDir;
	String fileList[];
	String unzippedDirectory;
	private Process p;

	/**
	 * Shared read buffer. It is only used inside the class-wide lock in run, so two workers never
	 * read into it at once.
	 */
	private static char[] buffer = new char[8192];

	public ZipExe2XmlSummary(ResourceSummaryMaker maker, ResourceSummarizable summarizable, SummaryContainer summaryTarget) {
		super(maker, summarizable, summaryTarget);
		outputXMLFormat = "e";
		counter = 0;
	}

	public void store() {

		try {
			if (logger.info)
				logger.info("ZipExe2XmlSummary.ZipExe2XmlSummary_entered");
			if (!(summarizable.getResource() instanceof HttpResource))
				return;

			inputFileName = summarizable.getResource().getContentFileName();

			(new File(inputFileName)).renameTo(new File(inputFileName + ".exe"));

			inputFileName = inputFileName + ".exe";

			int slashPos = inputFileName.lastIndexOf("/");
			int bSlashPos = inputFileName.lastIndexOf("\\");
			int lastSlashPos = Math.max(slashPos, bSlashPos);

			//We know the inputFileName now, so make that intoi a dir name
			unzippedDirectory = inputFileName.substring(0, lastSlashPos) + File.separator + (counter = nextCounter()) + "-zip";

			if (logger.debug)
				logger.debug("ZipExe2XmlSummary: the exe file will be unzipped to: " + unzippedDirectory);

			wakeThread = Thread.currentThread();
			Thread t = new Thread(this);
			t.start();
			try {
				// This thread is the watchdog. run interrupts it once extraction finishes, which
				// lands in the InterruptedException handler below and lets store return while the
				// worker goes on summarizing.
				Thread.sleep(300000); //5 mins
				// Reached only after the full 300000 ms. If the process never started, p is null
				// here and the resulting exception is logged by the outer catch.
				p.destroy();
				t.stop();
				// Files extracted so far are removed one by one before the directory, since
				// File.delete cannot remove a non-empty directory.
				fileList = unzippedDir.list();

				if (fileList != null) {
					int numUnzipped = fileList.length;

					for (int i = 0; i < numUnzipped; i++) {
						File f = new File(unzippedDirectory + File.separator + fileList[i]);
						f.delete();
					}
				} else
					return;

				//And finally our unique directory
				if (!unzippedDir.delete()) {
					if (logger.debug)
						logger.debug("ExeHandler: Failed to delete directory " + unzippedDirectory);
				}

			} catch (InterruptedException e) {
				//We've been woken from sleep early - carry on with processing
				if (logger.debug)
					logger.debug("ExeHandler: Finished pkzip process ");
			}

		} catch (Exception e) {
			if (logger.debug)
				logger.debug(e);
			if (logger.warn)
				logger.warn(e.getMessage());
		}

	} //Store

	/**
	 * Synchronized so concurrent store calls never receive the same number; numbering starts at 1.
	 */
	private static synchronized int nextCounter() {
		return ++dirCounter;
	}

	/**
	 * Worker body: creates the directory, runs the extractor under the lock, then wakes store and
	 * summarizes the results in this thread.
	 */
	public void run() {
		counter++;
		unzippedDir = new File(unzippedDirectory);
		unzippedDir.mkdir();
		try {
			// Locking on the class object lets only one extraction run at a time across all
			// instances, and it guards the shared buffer.
			synchronized (Class.forName("com.ibm.gcs.summarizer.resource.zipexe.ZipExe2XmlSummary")) {

				//Runtime.exec
				String command = "pkzip25 -extract -over=all -nofix -silent " + inputFileName + " " + unzippedDirectory;

				if (logger.info)
					logger.info("ExeHandler.Processing_command", command);
				p = null;
				try {
					// Merging stderr into stdout means draining one stream is enough.
					p = new ProcessBuilder(new String[] { "pkzip25", "-extract", "-over=all", "-nofix", "-silent", inputFileName, unzippedDirectory }).redirectErrorStream(true).start();
				} catch (IOException ioe) {
					if (logger.debug)
						logger.debug(ioe);
					logger.error("ExeHandler.error_processing_command", command);
					// Returning here skips the interrupt, so store sleeps for the full timeout.
					return;
				}

				// drain the process output
				try {
					Reader r = new InputStreamReader(p.getInputStream());
					int res;

					// Output is read and discarded so the child never blocks on a full pipe before
					// exiting.
					while ((res = r.read(buffer)) != -1) {
					}
					r.close();
					p.getOutputStream().close();
					p.getErrorStream().close();
				} catch (Exception e) {
					if (logger.warn)
						logger.warn(e.getMessage());
					if (logger.debug)
						logger.debug(e);
				}
				//And finished
				try {
					p.waitFor();
				}
				catch (InterruptedException iex) {
					if (logger.debug)
						logger.debug(iex);
				}
			} //synch
		} catch (ClassNotFoundException e) {
			if (logger.debug)
				logger.debug(e);
		}

		// Wakes store from its sleep; the listing and summarizing that follow run in this worker
		// thread.
		wakeThread.interrupt();
		fileList = unzippedDir.list();
		processFileList();
	}

	/**
	 * Summarizes every name in fileList and deletes each file, then deletes the directory.
	 */
	private void processFileList() {

		int numUnzipped = 0;
		if (fileList != null)
			numUnzipped = fileList.length;

		// An empty or missing listing means the extractor produced nothing. The input is then
		// treated as a plain executable, and only the empty directory is removed.
		if (numUnzipped == 0) { //Must be a normal exe
			if (logger.info)
				logger.info("ExeHandler.Not_a_self-extracting_file");
			unzippedDir.delete();
			return;
		}

		for (int i = 0; i < numUnzipped; i++) {

			//Call the summarizer on the unzipped files
			String summaryTargetDoc = summaryContainer.getURLString();
			String newDocName = unzippedDirectory + File.separator + fileList[i];

			// Each output name is keyed on the container URL, with prefix "exe-summary-" plus the
			// extracted file's name.
			String fileName = Summarizer.getSummariesFilePool().obtain(summaryTargetDoc, ".xml", "exe-summary-" + fileList[i]);
			InsoSummarizer insoSummarizer = new InsoSummarizer(summaryTargetDoc, newDocName, fileName, outputXMLFormat);
			insoSummarizer.processFile();

			File current = new File(unzippedDirectory + File.separator + fileList[i]);
			current.delete();
		}

		//And finally our unique directory
		if (!unzippedDir.delete()) {
			if (logger.debug)
				logger.debug("ExeHandler: Failed to delete directory " + unzippedDirectory);
		}
	}

	private final static String copyright = "Licensed Materials - Property of Acme\n" + "Acme Enterprise Information Portal "
			+ " for Multiplatforms V8.1 " + " (program number 5724-B43)\n" + "(c ) Copyright Acme Corp. " + "1998,2002. "
			+ " All Rights Reserved.\n" + "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Acme Corporation";

}
