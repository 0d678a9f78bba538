package com.ibm.gcs.netutil;

import com.ibm.gcs.crawler.Crawler;
import com.ibm.gcs.gatherer.Gatherer;
import com.ibm.gcs.netutil.http.MimeType;
import com.ibm.gcs.netutil.http.RobotsProcessor;
import com.ibm.gcs.resourcepool.DefaultResourceCollection;
import com.ibm.gcs.resourcepool.HttpResource;
import com.ibm.gcs.resourcepool.ResourceCollection;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.filepool.NotInFilePoolException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.Hashtable;

/**
 * Downloads HTTP content into a file from the content file pool.
 */
public class GCSHttpContentHandler extends ContentHandler {
    private static int index = 0;


	/**
	 * Download the stream as a file to disk, pausing between reads.
	 * @exception InterruptedIOException thrown when the transfer is interrupted
	 */
	public Object getContent (URLConnection connection)
		throws IOException {
// Declared outside the try so the catch blocks can return the file to the pool. It stays null if
// the failure happens before obtain.
String tempfile = null;
InputStream uin = null;
FileOutputStream foout = null;

	// The connection must be a GCSHttpConnection. Any other type fails with ClassCastException,
	// which none of the catches handle.
	try
	{
		// Create a Collection for this Object.

		ResourceCollection right = new DefaultResourceCollection();

		// retrieve the robotsTxt information from the URLConnection

		RobotsProcessor robot = ((GCSHttpConnection)connection).getRobotsProcessor();

		// retrieve the http response code from the URLConnection

		int responseCode = ((GCSHttpConnection)connection).getResponseCode();

		// retrieve content type information - never saved

		MimeType contentType = new MimeType(connection.getContentType());

		// retrieve the http header information from the URLConnection

		Hashtable h = ((GCSHttpConnection)connection).getHeaders();

		// Open the URL for reading

		uin = connection.getInputStream();

		// Get a temporary filename

		tempfile = Crawler.getContentFilePool().obtain(connection.getURL(), "", "content");
		if(logger.debug)logger.debug("GCSHttpContentHandler: obtained content file "+tempfile);

		// Actually go about placing file content in temp file

		foout = new FileOutputStream(new File(tempfile));
		byte[] buf = new byte[16384];
		int len;
		int totalBytes = 0;
		int rpfs     = 0;
		// The pause between reads starts at mspst, 200 ms.
		int mspw   = mspst;

		len = uin.read(buf);

		while (len >= 0) {
			totalBytes += len;
			foout.write(buf, 0, len);
			rpfs++;
			// Only the first digit of the read count reaches the status display. For example, read
			// 1 gives '1', read 12 gives '1', and read 25 gives '2'.
			char rpfsc = Integer.toString(rpfs).charAt(0);
			if (Gatherer.crawlerStatus)	//Just see if we are doing graphical output
				Gatherer.threadStatusUpdate('c',rpfsc);

			// The pause adapts to the size of this next read. A read of at least bytespbf (8192)
			// bytes cuts it by a fifth (200 → 160 → 128); a shorter read adds a fifth (200 → 240 →
			// 288). End of stream (-1) counts as short, so one longer pause follows the last data.
			// Below 5 ms, mspw/5 is 0 and the pause no longer changes.
			len = uin.read(buf);

			// Shorten the pause after large reads, lengthen it after small ones

			if (len >= bytespbf)
				mspw -= mspw / 5;
			else
				mspw += mspw / 5;

			// An interrupt here arrives as InterruptedException and is turned into
			// InterruptedIOException below.
			Thread.sleep(mspw);
		}

		if(logger.debug)
			logger.debug("GCSHttpContentHandler: read "+totalBytes+" bytes");

		foout.flush();
		foout.close();

		uin.close();

		// Save the file resource

		String tmpChecksum = null;

		HttpResource infoHTML = new HttpResource(true, robot, h, responseCode, tempfile, connection, right, totalBytes);
		right.put(infoHTML);

		return(right);

		}
	catch (InterruptedIOException e) {
			// This catch must come before the IOException catch. InterruptedIOException is a
			// subclass, so it would otherwise be unreachable, which is a compile error.
			if (logger.info)
				logger.info("GCSHttpContentHandler.INTERRUPT_IOEXCEPTION", connection.getURL().toExternalForm());
			releaseFile(tempfile);
			throw e;
		}
	catch (InterruptedException e) {
			if (logger.info)
				logger.info("GCSHttpContentHandler.INTERRUPT_IOEXCEPTION", connection.getURL().toExternalForm());
			releaseFile(tempfile);
			// Rethrown as InterruptedIOException so the method's only checked failure stays an
			// IOException.
			throw new InterruptedIOException(e.getMessage());
		}
	catch (IOException e) {
			if (logger.info)
				logger.info("GCSHttpContentHandler.IOEXCEPTION", connection.getURL().toExternalForm());
			releaseFile(tempfile);
			throw e;
		}
	finally {
			if (foout != null) try { foout.close(); } catch (IOException e) { }
			if (uin != null) try { uin.close(); } catch (IOException e) { }
		}
	}

	/**
	 * A name the pool does not hold is silently ignored.
	 */
	private void releaseFile(String filename)
	{
		try
		{
			Crawler.getContentFilePool().release(filename);
		}
		catch(NotInFilePoolException e)
		{

		}
	}

	private static final Logger logger = LoggerTree.getLogger("gcs.netutil");
	private static final String copyright =
		"Licensed Materials - Property of IBM\n" +
		"IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n" +
		"(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n" +
		"US Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with IBM Corporation";
	/**
	 * Values in milliseconds and bytes, as used by the read loop above.
	 */
	private static final int mspst = 200;
	private static final int bytespbf = 8192;
}
