/*
 * Unpacks each file of a zip archive behind an HTTP resource and summarizes it to XML, one file at
 * a time. store finds the archive's content file and opens it as a ZipFile. For every
 * non-directory entry it copies the entry beside the archive through unzipOneFile, asks the
 * summaries file pool for an output name, runs InsoSummarizer on the copy and then deletes it. Any
 * exception ends the run with a log message rather than propagating to the caller.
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Zip2XmlSummary extends ResourceSummary {

	private final static Logger logger = LoggerTree.getLogger("gcs.summarizer.resource.zip.Zip2XmlSummary");

	String inputFileName;
	String outputXMLFormat;

	/**
	 * Fixes the format code that is passed unchanged to every InsoSummarizer this instance
	 * creates.
	 */
	public Zip2XmlSummary(ResourceSummaryMaker maker, ResourceSummarizable summarizable, SummaryContainer summaryTarget) {
		super(maker, summarizable, summaryTarget);
		outputXMLFormat = "e";
	}

	public void store() {

		try {
			if (logger.info) {
				logger.info("Zip2XmlSummary.Zip2XmlSummary_entered");
			}

			// Resources of any other type are skipped, and no summary is written for them.
			if (!(summarizable.getResource() instanceof HttpResource))
				return;
			inputFileName = summarizable.getResource().getContentFileName();
			int slashPos = inputFileName.lastIndexOf("/");
			int bSlashPos = inputFileName.lastIndexOf("\\");
			// Taking the later of the two separators handles either path style: for "/pool/abc"
			// the value is 5 and entries go to "/pool". With no separator it is -1, so the
			// substring below throws and the catch only logs it.
			int lastSlashPos = Math.max(slashPos, bSlashPos);

			String unzippedDirectory = inputFileName.substring(0, lastSlashPos);

			if (logger.debug) {
				logger.debug("Zip2XmlSummary: the zip file will be unzipped to: " + unzippedDirectory);
			}

			ZipFile zipFile = new ZipFile(inputFileName);
			try {
			Enumeration entries = zipFile.entries();
			int fileCounter = 0;
			while (entries.hasMoreElements()) {
				fileCounter++;

				ZipEntry entry = (ZipEntry) entries.nextElement();
				if (!entry.isDirectory()) {
					String currentFile = entry.getName();
					// keep only the bare file name so the entry is written into the unzip directory
					currentFile = currentFile.substring(Math.max(Math.max(currentFile.lastIndexOf("/"), currentFile.lastIndexOf("\\")) + 1, 0), currentFile.length()).replace(' ', '_');
					// For an entry "docs/My File.txt" the copy is unzippedDirectory plus
					// "My_File.txt". Entries sharing a bare name reuse the same path, which works
					// because each copy is deleted before the next entry is written.
					String unzippedFile = unzippedDirectory + File.separator + currentFile;
					unzipOneFile(zipFile, entry, unzippedFile);
					String summaryTargetDoc = summaryContainer.getURLString();
					// The output name is keyed on the container's URL with prefix "zip-summary-"
					// plus the bare entry name, so each entry gets its own XML file.
					String fileName = Summarizer.getSummariesFilePool().obtain(summaryTargetDoc, ".xml", "zip-summary-" + currentFile);
					if (logger.debug)
						logger.debug("The unzipped file " + currentFile + " will have output file name: " + fileName);

					InsoSummarizer insoSummarizer = new InsoSummarizer(summaryTargetDoc, unzippedFile, fileName, outputXMLFormat);
					insoSummarizer.processFile();
					// Deleting right after summarizing keeps at most one extracted entry on disk
					// at a time.
					File current = new File(unzippedFile);
					current.delete();
				}
			}
			} finally {
				// Closing in finally releases the archive even when an entry fails; that failure
				// then reaches the catch below and skips the remaining entries.
				zipFile.close();
			}

		} catch (Exception e) {
			if (logger.debug)
				logger.debug(e);

			if (logger.warn)
				logger.warn(e.getMessage());
		}

	} //Store

	/**
	 * Streams one entry into destinationFile in 8192-byte chunks, creating or overwriting it. The
	 * output stream is closed in finally, and IOExceptions propagate to store.
	 */
	private void unzipOneFile(ZipFile zipFile, ZipEntry entry, String destinationFile) throws IOException {
		FileOutputStream outputStream = new FileOutputStream(destinationFile);
		try {
		InputStream in = zipFile.getInputStream(entry);
		int len = 0;
		byte buffer[] = new byte[8192];

		// A null entry stream leaves an empty output file rather than failing.
		if (in != null) {
			while ((len = in.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
		}

		} finally {
			outputStream.close();
		}
	}

	private final static String copyright = "Licensed Materials - Property of Acme\n" + "Acme Enterprise Information Portal "
			+ " for Multiplatforms V8.1 " + " (program number 5724-B43)\n" + "(c ) Copyright Acme Corp. " + "1998,2002. "
			+ " All Rights Reserved.\n" + "US Government Users Restricted Rights -\n"
			+ "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + "Contract with Acme Corporation";

}
