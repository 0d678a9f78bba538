/*
 * Static helpers that move content between network streams, files, byte arrays and servlet
 * responses. Reads either copy a whole stream through StreamCopier or read up to a stated content
 * length through readContent, which the plain and MIME buffer methods share;
 * copyMIMEDataFromNetworkToBuffer then hands the rest of the stream to ICMRMMIMEParser. Sends set
 * response headers, then funnel into sendData, which copies, flushes and closes both streams and
 * reports failure as false rather than throwing. The size limits are static, so a setter call
 * changes every later call in the JVM.
 */
package com.ibm.mm.icmrm.util;

import com.ibm.mm.icmrm.ICMRMConstant;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.servlet.http.HttpServletResponse;

public class ICMRMFileUtil implements ICMRMConstant
{
	private static boolean debug = true;
	private static long maxfilesize = 0L;
	/**
	 * Upper bound on buffer sizes in bytes, 131072 being 128 KiB; the byte-array, readContent and
	 * URLConnection paths all cap their buffers with it.
	 */
	private static int maxbuffersize = 131072;
	private static int maxblobsize = 2097152;
	static Class class$com$ibm$mm$icmrm$util$ICMRMFileUtil;
	/**
	 * The cast is needed because getInstance is declared to return Category and trace exists only
	 * on ICMRMCategory.
	 */
	private static final ICMRMCategory log
	= (ICMRMCategory)ICMRMCategory.getInstance((class$com$ibm$mm$icmrm$util$ICMRMFileUtil == null ? (class$com$ibm$mm$icmrm$util$ICMRMFileUtil = class$("com.ibm.mm.icmrm.util.ICMRMFileUtil")) : class$com$ibm$mm$icmrm$util$ICMRMFileUtil).getName());
	static final String copyright = "Licensed Materials-Property of Acme Software \nAcme Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Acme Software 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Acme Software\n";

	  static Class class$(String className) {
	    try {
	      return Class.forName(className);
	    }
	    catch(ClassNotFoundException e) {
	      throw new NoClassDefFoundError(e.getMessage());
		}
	  }

	  private ICMRMFileUtil()
	  {
	  }

	  public static long copyDataFromNetworkToFile(InputStream ins, String filename)
	    throws FileNotFoundException, IOException
	  {
	    // A length of 0 selects the copy-until-end-of-stream branch below.
	    return copyDataFromNetworkToFile(0L, ins, filename);
	  }

	  public static long copyDataFromNetworkToFile(long contentlength, URLConnection urlconn, String filename)
	    throws IOException, MalformedURLException
	  {
	    // Negative lengths become 0, so an unknown length of -1 reads to the end of the stream.
	    return copyDataFromNetworkToFile(contentlength < 0L ? 0L : contentlength, urlconn.getInputStream(), filename);
	  }

	  public static long copyDataFromNetworkToFile(long contentlength, InputStream in, String filename)
	    throws FileNotFoundException, IOException
	  {
	    long lr = 0L;
	    File file = new File(filename);
	    log.trace((new StringBuffer("copyDataFromNetworkToFile len ")).append(contentlength).append(" file ").append(filename).toString());
	    // File.canWrite is false for a file that does not exist yet, so only an existing writable
	    // file is overwritten; otherwise an IOException with no message is thrown.
	    if(file.canWrite())
	    {
	      FileOutputStream fos = new FileOutputStream(file);
	      try
	      {
	      if(contentlength == 0L)
	      {
	        log.debug("copyDataFromNetworkToFile calling copy 1");
	        lr = StreamCopier.copy(in, fos);
	        log.debug((new StringBuffer("copyDataFromNetworkToFile copy 1 len ")).append(lr).toString());
	      } else
	      {
	        log.debug("copyDataFromNetworkToFile calling copy 2");
	        lr = StreamCopier.copy(contentlength, in, fos);
	        log.debug((new StringBuffer("copyDataFromNetworkToFile copy 2 len ")).append(lr).toString());
	      }
	      fos.flush();
	      }
	      finally
	      {
	        // Closed in finally so the file handle is released even when the copy throws; the
	        // input stream is left open for the caller.
	        fos.close();
	      }
	      return lr;
	    }
	    log.debug((new StringBuffer("cannot write to file ")).append(filename).toString());
	    throw new IOException();
	  }

	public static byte[] copyDataFromNetworkToByteArray(int contentLength, InputStream in)
	    throws FileNotFoundException, IOException
	{
		// Only the initial capacity uses contentLength; the whole stream is copied regardless, for
		// example 5000000 gives capacity 131072 and -1 gives 0.
		ByteArrayOutputStream memStream = new ByteArrayOutputStream(Math.max(0, Math.min(contentLength, getOptimalBufferSize())));

		StreamCopier.copy(in, memStream);

		return memStream.toByteArray();
	}

	public static byte[] copyDataFromNetworkToBuffer(int len, InputStream in)
	    throws FileNotFoundException, IOException
	{
	    return copyDataFromNetworkToBuffer((long)len, in);
	}

	public static byte[] copyDataFromNetworkToBuffer(long contentlength, InputStream in)
	    throws IOException, MalformedURLException
	{
	    byte[] buffer = readContent(contentlength, in);

	    in.close();

	    return buffer;
	}

	/**
	 * Returns at most contentlength bytes, fewer if the stream ends first; 0 yields an empty array
	 * without reading.
	 */
	private static byte[] readContent(long contentlength, InputStream in)
	    throws IOException
	{
	    if (contentlength < 0L || contentlength > Integer.MAX_VALUE)
	    {
	        throw new IOException("invalid content length " + contentlength);
	    }
	    int remain = (int) contentlength;
	    // For length 10000 with the default limit the chunk is 10000; a limit set below 4096 is
	    // raised to 4096 here.
	    int chunkSize = Math.min(remain, Math.max(getOptimalBufferSize(), 4096));
	    ByteArrayOutputStream memStream = new ByteArrayOutputStream(chunkSize);
	    byte[] chunk = new byte[chunkSize];
	    while (remain > 0)
	    {
	        int testread = in.read(chunk, 0, Math.min(remain, chunkSize));
	        if (testread == -1)
	            break;
	        memStream.write(chunk, 0, testread);
	        remain -= testread;
	    }
	    return memStream.toByteArray();
	}

	public static byte[] copyDataFromNetworkToBuffer(long contentlength, URLConnection urlconn)
	    throws IOException, MalformedURLException
	{
	    byte[] buffer = null;
	    long bufferSize = contentlength;
	    // The buffer is min(contentlength, limit), or 4096 when that is zero or less; content
	    // longer than the buffer is not read, so 500000 bytes return only the first 131072.
	    bufferSize = (bufferSize > getOptimalBufferSize()) ? getOptimalBufferSize() : bufferSize;

	    if(bufferSize <= 0L) {
	      bufferSize = 4096L;
	    }
	    buffer = new byte[(int)bufferSize];
	    InputStream in = urlconn.getInputStream();
	    try
	    {
	    int remain = (int) bufferSize;
	    int testread = 0;
	    int read = 0;

	    do
	    {
	     testread = in.read(buffer, read, remain);
	     read += testread;
	     remain -= testread;
	    }
	    while ((testread != -1) && (remain != 0) && (testread <= bufferSize));
	    }
	    finally
	    {
	      in.close();
	    }

	    // The whole buffer is returned, so when the stream ends early its unread tail stays zero.
	    return buffer;
	}

	public static byte[] copyMIMEDataFromNetworkToBuffer(long contentlength, BufferedInputStream in,
	                                                        String wapBoundary)
	    throws IOException
	{
	    int bufferSize = wapBoundary.length()+8;

	    byte[] discardBuffer = new byte[bufferSize];
	    ICMRMMIMEParser parser = new ICMRMMIMEParser();
	    // read the message part
	    byte[] buffer = readContent(contentlength, in);

	    StringBuffer headerBuf = new StringBuffer();
	    // discard the attachment information
	    int rlen  = parser.parseInputTillEndOfLine(in, headerBuf);

	    int index;
	    index = parser.getBoundary(in, wapBoundary);

	    rlen += index;
	    rlen = parser.parseInputTillEndOfLine(in, headerBuf);

	    // Closed here after the parser calls, so the caller must not read the stream again.
	    in.close();
	    return buffer;
  	}

 	public static String getFileName(String src)
	{
        if(src == null || src.length() == 0)
            return null;

        File file = new File(src);
        String filename = file.getName();

        // Strips one trailing double quote, so "/tmp/x/report.pdf\"" gives "report.pdf".
        if (filename.endsWith("\""))
        {
        	filename = filename.substring(0, filename.length() - 1);
        }

		return filename;
 	}

 	public static String getFileName(URL url)
	{
 		if (url == null) return null;

 		// URL.getFile keeps any query string, so "/a/b.txt?x=1" gives "b.txt?x=1".
 		String urlString = url.getFile();

	 	int lastStart = urlString.lastIndexOf('/');
	 	// A backslash is looked for only when the path has no forward slash.
	 	if (lastStart == -1) lastStart = urlString.lastIndexOf('\\');
	 	if (lastStart != -1) lastStart++;

	 	// keep only the part after the last path separator
	 	return urlString.substring(lastStart, urlString.length());
 	}

	public static boolean sendHttpBufferData(String filename, String contentType, byte[] bufferdata, HttpServletResponse response)
	    throws IOException
	{
	    response.setContentType(contentType);
	    response.setContentLength(bufferdata.length);
	    return sendBufferData(bufferdata, response.getOutputStream());
	}

	public static boolean SendHttpFileData(String contentDispositionHeaders, long contentlen, String contentType, InputStream ins, HttpServletResponse response)
	    throws IOException
	{
	    response.setContentType(contentType);
	    response.setContentLength((int)contentlen);
	    if (contentDispositionHeaders==null || contentDispositionHeaders.length()==0)
	    {

	    }
	    else
	    {
	    	// The header is set only for a non-empty value, so null and "" both leave it out.
	    	response.setHeader ("Content-Disposition", contentDispositionHeaders);
		}
	    // sendData closes the response output stream, so nothing more can be written after this
	    // returns.
	    return sendData(ins, response.getOutputStream());
	}

	public static boolean sendBufferData(byte[] bufferdata, OutputStream out)
	{
	    boolean result = true;
	    result = sendData(new ByteArrayInputStream(bufferdata), out);
	    return result;
	}

	public static boolean sendData(InputStream istr, OutputStream out)
	{
	    boolean result = true;
	    try
	    {
	        StreamCopier.copy(istr, out);
	        istr.close();
	        out.flush();
	        out.close();
	    }
	    catch(NullPointerException e)
	    {
	        result = false;
	    }
	    catch(IOException e)
	    {
	        result = false;
	        // Close failures are ignored so that both closes are attempted and the result stays
	        // false.
	        try { istr.close(); } catch(IOException e2) { }
	        try { out.close(); } catch(IOException e2) { }
	    }

	    return result;
	}

	public static int getOptimalBufferSize()
	{
	    return maxbuffersize;
	}

	/**
	 * No range check; readContent still raises values below 4096, while the other buffer paths use
	 * the value as set.
	 */
	public static void setOptimalBufferSize(int maxBuffer)
	{
	    maxbuffersize = maxBuffer;
	}

	public static int getMaxBlobSize()
	{
	    return maxblobsize;
	}

	/**
	 * Stored only; getMaxBlobSize is its reader.
	 */
	public static void setMaxBlobSize(int maxBlob)
	{
	    maxblobsize = maxBlob;
	}

	public static long getMaxFileSize()
	{
	    return maxfilesize;
	}

	/**
	 * Stored only; getMaxFileSize is its reader, and its default is 0.
	 */
	public static void setMaxFileSize(long maxSize)
	{
	    maxfilesize = maxSize;
	}

}
