package com.ibm.gcs.summarizer.resource.html;

import com.ibm.gcs.summarizer.SummaryContainer;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummary;
import com.ibm.gcs.summarizer.resource.ResourceSummaryMaker;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Summary for raw html files: writes an EIP/IKF header line followed
 * by the raw content file.
 * <p>
 */
public class EipHtmlRawSummary extends ResourceSummary {
    
    /** Logger */
    private static final Logger logger =
        LoggerTree.getLogger("gcs.summarizer.EipHtmlRawSummary");

    private static final String copyright = "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";


    /** Constructor */
    public EipHtmlRawSummary(ResourceSummaryMaker summaryMaker, ResourceSummarizable summarizable, SummaryContainer summaryContainer) {
        super(summaryMaker, summarizable, summaryContainer);
    }


    /**
     * Stores this summary.
     */
    public void store() {
        // Any IOException from opening, writing or copying is only logged as a warning, and store
        // returns normally.
        try {
            // Prepare for the I/O
            String rawContentName = ((EipHtmlSummarizable)summarizable).getContentFileName();
            String summaryName = summaryContainer.getName();
            // The content file is opened first, so a missing content file fails before the summary
            // file is created or truncated.
            FileInputStream in = new FileInputStream(rawContentName);
            try {
            FileOutputStream out = new FileOutputStream(summaryName);
            try {
            // Write the EIP/IKF header 
            printEIP_IKFHeaders(out);
            // Append the file
            copyStream(in, out);
            // The header has already been flushed into out, so its bytes sit in front of the
            // copied body.
            } finally {
            out.close();
            }
            } finally {
            in.close();
            }
        } catch(IOException e) {
            logger.warn(e.getMessage());
        }
    } // store


    /**
     *  Copies the body from in to out
     *  Does not flush or close.
     */
    static public void copyStream(FileInputStream in, FileOutputStream out)
    throws IOException
    {
        byte[] buffer = new byte[512];
        int readed;
        // read returns -1 at end of file. With a 512-byte buffer a FileInputStream gives 0 only at
        // the end, so stopping on 0 as well loses no data.
        while ((readed=in.read(buffer)) > 0) {
            out.write(buffer,0,readed);
        }
    } // copyStream


    /**
     *  Prints the EIP/IKF headers
     */
    protected void printEIP_IKFHeaders(FileOutputStream out) {
        // Works only for an EipHtmlSummarizable; any other summarizable throws ClassCastException,
        // which store does not catch.
        EipHtmlSummarizable summarizable = (EipHtmlSummarizable)this.summarizable;

        // Values
        Map httpHeaders = summarizable.getHttpHeaders();
        // With no header map nothing is written, so the summary then holds only the raw content.
        if(httpHeaders == null) return;
        Iterator it = httpHeaders.entrySet().iterator();
        long contentLength = 0;
        String lastModified = null;
        long lastModifiedLong = 0;
        URL url = summarizable.getURL();

        // Get the headers we need to print out
        for(;it.hasNext();) {
            Map.Entry entry = (Map.Entry)it.next();
            // Keys are matched exactly, in lower case.
            if(((String)entry.getKey()).equals("content-length")) {
                try {
                    // A content-length that cannot be parsed becomes -1, which later falls back to
                    // the data size.
                    contentLength = new Long(0).parseLong((String)entry.getValue());
                } catch(NumberFormatException e) {
                    contentLength = -1;
                }
            }
            if(((String)entry.getKey()).equals("last-modified")) {
                lastModified = (String)entry.getValue();
            }
        }

        // Convert the Last-Modified header to Milliseconds
        if(lastModified != null) {
            lastModifiedLong = convertLastModified(lastModified);
        }

        // Header:
        // <protocol> <host>:<port> <file> <return-code>
        //    <create-date> <latest-summ-date> <datasize> <cached>
        PrintWriter pwout = new PrintWriter(out);
        String protocol = url.getProtocol().toLowerCase();
        pwout.print(protocol + " ");
        pwout.print(url.getHost());
        int port = url.getPort();
        // The port is printed only for http with an explicit port other than 80. Otherwise a
        // single space follows the host, e.g. "http h:8080 /a 200 ..." versus "http h /a 200 ...".
        if(port != -1 && protocol.equals("http") && port != 80) {
            pwout.print(":" + port + " ");
        } else {
            pwout.print(" ");
        }
        String path = url.getPath();
        // An empty path becomes "/", so the space-separated fields keep their positions.
        if(path.equals("")) path = "/";
        pwout.print(path + " ");
        pwout.print(summarizable.getHttpResponseCode() + " ");
        long now = System.currentTimeMillis();
        pwout.print(now + " ");
        // 0 means Last-Modified was missing or unparsable, so the creation time is written in its
        // place.
        if(lastModifiedLong != 0) {
            pwout.print(lastModifiedLong + " ");
        } else {
            pwout.print(now + " "); // Set it to creation date: now
        }
        // A length of 0 or -1 (missing or unparsable) falls back to the summarizable's data size.
        if(contentLength != 0 && contentLength != -1) {
            pwout.print(contentLength + " ");
        } else {
            pwout.print(summarizable.getDataSize() + " ");
        }
        pwout.println("0"); // cached flag
        // Flush, not close: closing the PrintWriter would close out before the body is copied.
        pwout.flush();
    } // printEIP_IKFHeaders


    /**
     *  Parses "Gmt" strings in the form of:
     *  'Sun, 10 Sep 2000 13:48:54 GMT'
     *  
     *  @param lastModified Gmt string in the given form
     *  @return milliseconds indicating the given Gmt string, or 0 for parsing error
     *  @see SimpleDateFormat#parse(String, ParsePosition)
     */
    protected long convertLastModified(String lastModified) {
        // Day and month names are parsed in the default locale.
        SimpleDateFormat parser = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z");
        Date date = parser.parse(lastModified, new ParsePosition(0));
        // parse with a ParsePosition returns null on failure instead of throwing, so any
        // unparsable value gives 0.
        return date == null ? 0 : date.getTime();
    } // convertLastModified


} // class
