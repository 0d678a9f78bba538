package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKExitExceptionICM;
import com.ibm.mm.sdk.common.DKExitPropertiesICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.common.DKResourceItemExitsICM;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.DKXDOError;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

/**
 * Wrapper class around URLConnection.
 *
 */
public class PHttpPut {

    /** Form-Data */

    public static final int MULTIPARTFORMDATA = 1;

    /** X-WWW-URL-ENCODED DATA */

    public static final int WWWURLENCODEDDATA = 2;

    /** user-agent header for Client */

	private static final byte[] USERAGENT =
	"User-agent: ICM/8.3.0.300".getBytes();
    
    
    /** protocol not supported error Code + mesg */

    private static final int PROTOCOLNOTSUPP = 386;

    /*
     * Other variables or constants
     */

    // constants: trace flags
    private boolean DEBUG = false;
    private boolean LOGDEBUG = false;
    private boolean LOGENTRYEXIT = false;
    private boolean LOGTRACE = false;

    // Attributes of this http Put object
    private int _resCode = -1;
    private String _httpResMsg = null;
    private String rmTuple = null;

    private StringBuffer logBuf = null;

    private DKResourceItemExitsICM resExitImpl = null;
    private DKExitPropertiesICM exitProps = null;

    /** Entity header */

    public static final int ENTITYHEADER = 0;

    /** formType */

    private static int formtype;

    private PByteBufferICM bb;

    private String filename;

    private String mimetype;

    private byte[] content;

    private byte[] buffer;

    /** Variables to hold protocol and the servlets. */

    private URL url = null;

    private PHttpURLConnection urlconn = null;

    private InputStream is = null;

    /**
     * Parameters go in the query string unless this is set to true.
     */
    private boolean sendParmsAsEntityHeaders = false;
    Hashtable rmParmsList = null;

    /** Used to send request to urlconn */

    OutputStream os = null;

    /** Use this as a reference object  for logging */

    private dkLog logger = null;

    // Timeout settings and flag indicating whether the connection is to a Resource Manager
    private long rm_timeout;
    private long rm_interval;
    private boolean rm_flag = false;
    private boolean _headerSent = false;

	private static final String copyright =
		"\n\nLicensed Materials - Property of Example Corp\n"
			+"Example Corp DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"      
			+"(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
			+"US Government Users Restricted Rights - Use, duplication or\n"
			+"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    /*
     * Constants
     */

    private static final String DOUBLEQUOTE = "\"";

    /** Carriage return plus a newline */

    private static final String CRLF = "\r\n";

    /** Content type: */

    private static final byte[] CONTENTTYPE = "Content-Type: ".getBytes();

    /**
     * Default constructor.
     *
     */
    public PHttpPut() {
    }

    /**
     * Alternate constructor to use the specific log utility defined by
     * @param  logger     log utility to be used by this web object
     *
     */

    public PHttpPut(dkLog logger) {

        // The trace flags are read once here, so later changes to the logger's levels do not
        // change LOGDEBUG, LOGENTRYEXIT or LOGTRACE. Other methods call logger directly, so a
        // logger is needed for them to work.
        this.logger = logger;

        if (this.logger.isEnabled_debug())
            LOGDEBUG = true;
        if (this.logger.isEnabled_trace_entry_exit())
            LOGENTRYEXIT = true;
        if (this.logger.isEnabled_trace())
            LOGTRACE = true;

        logBuf = new StringBuffer();
    }

    public boolean headerSent() {
        return _headerSent;
    }

    /**
     * This method is used to pass the rm timer interval to Rm connection!!
     */
    public void setRMtimeoutInfo(long timeout, long interval) {
        rm_timeout = timeout;
        rm_interval = interval;
    }

    /**
     * This method is used to pass the flag which indicates rm connection!!
     */
    public void setRMflag(boolean f) {
        rm_flag = f;
    }

    /**
     * This method is used to add the user agent information to the HTTP PUT
     * operation.
     */
    private void addUserAgentHeader(String userAgent) throws IOException {
        urlconn.setRequestProperty("user-agent", userAgent);
    }

    /**
     * No-op; the file data header is not sent.
     */
    private void addFileDataHeader(String fileData) {
    }

    /**
     * This method is used to add the Content-Type header information to the HTTP PUT
     * operation.
     */
    private void addMimeHeader(String mimeType) throws IOException {
        urlconn.setRequestProperty("Content-Type", mimeType);
    }

    /**
     * This method is used to add the Content Length header information to the HTTP PUT
     * operation.
     */
    private void addContentLengthHeader(long length) throws IOException {
        urlconn.setRequestProperty("content-length", String.valueOf(length));
    }

    /**
     * This method is used to add the Content Type header information to the HTTP PUT
     * operation.
     */
    private void addContentTypeHeader(String contentType) throws IOException {
        urlconn.setRequestProperty("Content-type", contentType);
    }

    /**
     * This method is used to add entity headers
     * operation.
     */
    public void addEntityHeader(String name, String value) throws IOException {
        urlconn.setRequestProperty(name, value);
    }

    /**
     * No-op; there is no byte buffer to initialize.
     *
     */
    private void initByteBuffer() {
    }

    /**
     * This method returns the ByteBuffer length, which is always 0.
     *
     */
    public int getBufferLength() {
        return 0;
    }

    /**
     * This method is used to get the HTTP response code from the url
     * operation.
     *
     */

    public int getResponseCode() {
        return _resCode;
    }
    private void setResponseCode(int rc) {
        _resCode = rc;
    }
    public String getResponseMessage() {
        return _httpResMsg;
    }
    private void setResponseMessage(String msg) {
        _httpResMsg = msg;
    }

    /**
     * This method is used to set the content input stream.
     *
     */
    public void setContentInputStream(InputStream is) {
        this.is = is;
    }

    /**
     * boolean variable has ONLY 2 values ...
     * 1. send PRM Params as http entity headers
     * 2. send PRM Param as query string
     *
     * boolean 'true' indicates => send PRM Parms as http entity headers
     *
     */
    public void setSendParmsAsEntityHeaders(boolean value) {
        sendParmsAsEntityHeaders = value;
    }

    public boolean getSendParmsAsEntityHeaders() {
        return sendParmsAsEntityHeaders;
    }

    /**
     * Util method to create URL from the params specified.
     * sendParmsAsEntityHeaders =  boolean variable has ONLY 2 values ...
     *   1. send PRM Params as http entity headers
     *   2. send PRM Param as query string
     *
     */
    private URL createURI(
        String protocol,
        String host,
        int port,
        String servlet,
        boolean sendParmsAsEntityHeaders)
        throws DKException, Exception {

        if (LOGTRACE)
            logger.trace("+ PHttpPut::createURI");

        URL url = null;
        String querystr = null;

        // Only "http" in any letter case is accepted. Any other protocol throws DKUsageError 386,
        // and a null protocol fails on this call.
        if (protocol.compareToIgnoreCase("http") == 0) {
            if (sendParmsAsEntityHeaders) {

                if (port == 0)
                    url = new URL(protocol, host, servlet);
                else
                    url = new URL(protocol, host, port, servlet);
            }
            else { // send parms as query string

                if (port == 0)
                    url = new URL(protocol, host, servlet + (rmParmsList == null ? "" : prepareQueryString(rmParmsList)));
                else {
                    // rmParmsList must be non-null here. An empty table yields an empty string, so
                    // the servlet path stays unchanged.
                    querystr = prepareQueryString(rmParmsList);

                    servlet =
                        new StringBuffer().append(servlet).append(
                            querystr).toString();

                    url = new URL(protocol, host, port, servlet);
                }
            }

            if (LOGTRACE)
                logger.trace(
                    new StringBuffer()
                        .append("  PHttpPut:createURI -> ")
                        .append("sendParmsAsEntityHeaders = ")
                        .append(sendParmsAsEntityHeaders)
                        .toString());

            if (logger.isEnabled_trace())
                logger.trace("- PHttpPut::createURI");

        }
        else {
            logger.error(
                "PHttpPut::createURI(): protocol is not HTTP, protocol = "
                    + protocol);

            throw new DKUsageError(
                DKMessage.getMessage(PROTOCOLNOTSUPP),
                PROTOCOLNOTSUPP);
        }

        return url;
    }

    /**
     * Create Connection URI based on the URL object using the POST method.
     * Before sending the request, user must add some properties and headers.
     * @return the created connection.
     * @see URL#URL
     * @see URLConnection
     */

    private PHttpURLConnection createConnection(URL eurl) throws Exception {

        String conntype = "POST";

        try {
            // With rm_flag set, the connection gets the timeout and interval from
            // setRMtimeoutInfo. Both are 0 unless that method ran before openConnection.
            if (rm_flag) {
                urlconn =
                    new PHttpURLConnection(
                        eurl,
                        logger,
                        true,
                        rm_timeout,
                        rm_interval);
            }
            else {
                urlconn = new PHttpURLConnection(eurl, logger);
            }

            // Every send from this class goes out as POST.
            urlconn.setRequestMethod(conntype.toUpperCase());

        }
        catch (Exception e) {
            // The original exception is logged and rethrown unchanged.
            DKLogAccessor.getInstance().error((PDKLogUtil.format_msg_exception(e)));

            throw e;
        }

        return urlconn;
    }



    /**
     * Method to close the http connection.
     *
     */
    public void closeConnection() throws Exception {
        if (logger.isEnabled_debug()) logger.debug("PHttpPut::closeConnection()--> close the http connection");
        // Requires a prior openConnection; urlconn is null until then.
        urlconn.disconnect();
    }




    /**
     * Open the connection for the operation specified
     * Input param sendParmsAsEntityHeaders indicates ...
     *   1. true => send PRM Params as http entity headers
     *   2. false => send PRM Param as query string
     *
     */
    public PHttpURLConnection openConnection(DKRMInfoICM rminfo, Hashtable rmParmsList, boolean sendParmsAsHeader) throws DKException, Exception {

        URL tmpURI = null;

        if (logger.isEnabled_trace()) logger.trace("+ PHttpPut::openConnection");

        // A null rminfo throws message 3854 before any field is touched.
        if (rminfo == null)
            throw new DKException (new StringBuffer()
            .append(DKMessage.getMessage(3854)).append("; rminfo = NULL").toString(), 3854);

        String protocol = rminfo.getProtocol();
        String host = rminfo.getHost();
        int port = rminfo.getPort();
        String servlet = rminfo.getServlet();

        // This must be stored before createURI, which reads rmParmsList when building the query
        // string.
        this.rmParmsList = rmParmsList;

        if (LOGTRACE) {
            if (rmParmsList == null)
                logger.trace("  PHttpPut::openConnection -> rmParmsList = NULL");
        }

        try {

            // The flag is stored before createURI and is later read by each send to decide whether
            // parameters become headers.
            setSendParmsAsEntityHeaders(sendParmsAsHeader);
            // Cleared on every open so that the tuple always reflects the current rminfo.
            rmTuple = null;

            if (rminfo.getRMPlatform() == 3) // 390 platform
            {
                logger.trace("PlatForm is 390, so create RMTuple");
                rmTuple = rminfo.getRMTuple();
            }


            //Create URL String that would be used to open a URL Connection
            tmpURI = createURI(protocol, host, port, servlet, sendParmsAsEntityHeaders);

            //Method call to create a PHttpURLConnection object
            urlconn = createConnection(tmpURI);

        } // end of try
        catch (Exception e) {
            if (e instanceof DKException) {
                throw e;
            }
            logger.error(PDKLogUtil.format_msg_exception(e));
            // Failures that are not DKExceptions become message 5161 with the URL. The URL prints
            // null when createURI itself failed.
            throw new DKException (DKMessageICM.getMessage(5161) + " url = " + tmpURI, 5161);
        }

        if (logger.isEnabled_trace()) logger.trace("- PHttpPut::openConnection");

        return urlconn;

    }



    /**
     * This method returns a String from the name value pairs passed into this servlet. <br>
     * @param:  name-value pairs
     *
     * @return: String , ex:  ?key1=value1&key2=value2
     */
    private String prepareQueryString(Hashtable htable) {

        StringBuffer qstr_sb = new StringBuffer();

        Enumeration keys = null;
        String key = null;
        String tmpval = null;
        //start from the begining of the String
        boolean first = true;

        // Values that are null, empty or only spaces are skipped. Keys and values must be Strings,
        // because any other type fails the cast. Pairs come in Hashtable enumeration order, not
        // insertion order.
        keys = htable.keys();
        while (keys.hasMoreElements()) {

            key = (String) keys.nextElement();
            tmpval = (String) htable.get(key);

            if (tmpval != null && tmpval.trim().length() > 0) {
                // Both key and value are URL-encoded with the platform default encoding. For
                // example, key "a" with value "1 2" gives "?a=1+2".
                key = URLEncoder.encode(key);
                tmpval = URLEncoder.encode(tmpval);

                // The first kept pair starts with "?" and later ones with "&", even when earlier
                // entries were skipped.
                if (!first) {
                    qstr_sb.append(
                        new StringBuffer()
                            .append("&")
                            .append(key)
                            .append("=")
                            .append(tmpval)
                            .toString());
                }
                else {
                    qstr_sb.append(
                        new StringBuffer()
                            .append("?")
                            .append(key)
                            .append("=")
                            .append(tmpval)
                            .toString());
                    first = false;
                }
            }
        } //end of while

        return qstr_sb.toString();
    }

    /**
     * This method returns a String from the name value pairs passed into this servlet. <br>
     * @param:  name-value pairs
     *
     * @return: String , ex:  ?key1=value1&key2=value2
     */
    private String prepareQueryString() {

        StringBuffer qstr_sb = new StringBuffer();

        Enumeration keys = null;
        String key = null;
        String tmpval = null;

        //start from the begining of the String
        boolean first = true;

        keys = rmParmsList.keys();

        while (keys.hasMoreElements()) {

            key = (String) keys.nextElement();
            tmpval = (String) rmParmsList.get(key);

            if (tmpval != null && tmpval.trim().length() > 0) {

                key = URLEncoder.encode(key);
                tmpval = URLEncoder.encode(tmpval);

                if (!first) {
                    qstr_sb.append(
                        new StringBuffer()
                            .append("&")
                            .append(key)
                            .append("=")
                            .append(tmpval)
                            .toString());
                }
                else {
                    qstr_sb.append(
                        new StringBuffer()
                            .append("?")
                            .append(key)
                            .append("=")
                            .append(tmpval)
                            .toString());
                    first = false;
                }
            }
        } //end of while

        return qstr_sb.toString();
    }

    /**
     * This method is used to set the content as an array of bytes.
     *
     */
    public void loadContent(byte[] content) {
        this.content = content;
    }

    /**
     * This API writes a byte [] to the Resource Manager
     */
    public void write(byte[] cbuf, String mimetype)
        throws DKException, Exception {
            // Content-Length is cbuf.length, so cbuf must be non-null.
            urlconn.setRequestProperty("User-Agent", "ICM/8.3.0.300");
            urlconn.setRequestProperty("Content-Length", String.valueOf(cbuf.length));
            urlconn.setRequestProperty("Content-Type", mimetype);

        if (rmTuple != null) {
            // rmTuple is sent as it stands after "Basic "; nothing here encodes it.
            urlconn.setRequestProperty("Authorization", "Basic " + rmTuple);
            logger.debug("RMTuple write(byte[] - [hidden]");
        }

        if (getSendParmsAsEntityHeaders()) {
            addEntityHeaderInfo();
        }
        
        os = urlconn.getOutputStream();

        os.write(cbuf);

        if (logger.isEnabled_perf())
            logger.perf("PHTTPPut::write(byte[], contenttype) sent");
    }

    /**
     * This API writes an Inputstream to the Resource Manager
     */
    public void write(InputStream bbuf, long len, String mimetype)
        throws DKException, Exception {
        // Content-Length comes from the caller's len, not from counting. The stream must yield
        // exactly len bytes, since it is copied to its end.
        long ln = len;
        urlconn.setRequestProperty("User-Agent", "ICM/8.3.0.300");
            urlconn.setRequestProperty("Content-Length", String.valueOf(ln));
            urlconn.setRequestProperty("Content-Type", mimetype);

        if (rmTuple != null) {
            urlconn.setRequestProperty("Authorization", "Basic " + rmTuple);
            logger.debug("RMTuple write(byte[] - [hidden]");
        }

        if (getSendParmsAsEntityHeaders()) {
            addEntityHeaderInfo();
        }

        os = urlconn.getOutputStream();

        streamCopy(bbuf, os);

        if (logger.isEnabled_perf())
            logger.perf("PHTTPPut::write(instream, len, contentType) sent");
    }
    public void sendHTTPRequest(InputStream is, long len, String mimetype)
        throws DKException, Exception {
        write(is, len, mimetype);
    }
    public void sendHTTPRequest(InputStream is, long len, String mimetype, byte[] hdr, byte[] trlr)
        throws DKException, Exception {

        write(is, len, mimetype, hdr, trlr);

    } // sendHTTPRequest

    /**
     * Sends the stream as sendHTTPRequest does, then adds this request's output stream to outputs
     * and counts down counter, so the thread storing on the other RMs can wait for all of them.
     */
    public void SendHttpReqForSyncStream(InputStream is, long len, String mimetype, byte[] hdr, byte[] trlr,
        CountDownLatch counter, ArrayList<OutputStream> outputs) throws DKException, Exception {
        write(is, len, mimetype, hdr, trlr);
        if (outputs != null)
            synchronized (outputs) { outputs.add(os); }
        if (counter != null)
            counter.countDown();
    }


    /**
     * This API writes an Inputstream to the Resource Manager
     */
    public void write(InputStream bbuf, long len, String mimetype, byte[] hdr, byte[] trlr)
        throws DKException, Exception {

        // _headerSent stays false until the header bytes are written and turns true just before
        // the content. After a failure, headerSent() tells the caller whether the header already
        // went out.
        _headerSent = false;

        long ln = len;

        // Content-Length must cover header, resource and trailer, because all three are written to
        // the same stream. For example, len 1000 with a 20-byte header and an 8-byte trailer gives
        // 1028.
        if (hdr != null) ln += hdr.length;
        if (trlr != null) ln += trlr.length;

        if ( logger.isEnabled_debug() ) {
          logger.debug("Resource Length : " + len);
          if (hdr != null) logger.debug("Header Length : " + hdr.length);
          if (trlr != null) logger.debug("Trailer Length : " + trlr.length);
          logger.debug("Content Length(resource+header+trailer) : " + ln);
        } // if debug

        // Every request property is set before getOutputStream, which starts sending the request.
        urlconn.setRequestProperty("User-Agent", "ICM/8.3.0.300");
            urlconn.setRequestProperty("Content-Length", String.valueOf(ln));
            urlconn.setRequestProperty("Content-Type", mimetype);

        if (rmTuple != null) {
            urlconn.setRequestProperty("Authorization", "Basic " + rmTuple);
        }

        // Parameter headers are added after the fixed headers and before getOutputStream opens the
        // request body.
        if (getSendParmsAsEntityHeaders()) {
            addEntityHeaderInfo();
        }

        os = urlconn.getOutputStream();

        if (hdr != null) {
          InputStream hdrIs = new ByteArrayInputStream(hdr);
                    streamCopy(hdrIs, os);
        } // if  hdr != null

        _headerSent = true;
        // Only the resource bytes go through the overload that may call the content exit; the
        // header and trailer are copied without it.
        streamCopy(bbuf, os, true);

        if (trlr != null) {
          InputStream trIs = new ByteArrayInputStream(trlr);
                    streamCopy(trIs, os);
        } // if tr != null


        if (logger.isEnabled_perf())
            logger.perf("PHTTPPut::write(instream, len, contentType) sent");
    }

    public void sendHTTPRequest(byte[] cbuf, String mimetype)
        throws DKException, Exception {
            write(cbuf, mimetype);
    }

    public void sendHTTPRequest(byte[] cbuf, String mimetype, byte[] hdr, byte[] trlr)
        throws DKException, Exception {

        _headerSent = false;

        long ln = cbuf.length;
        if (hdr != null) ln += hdr.length;
        if (trlr != null) ln += trlr.length;

        if ( logger.isEnabled_debug() ) {
          logger.debug("Resource Length : " + cbuf.length);
          if (hdr != null) logger.debug("Header Length : " + hdr.length);
          if (trlr != null) logger.debug("Trailer Length : " + trlr.length);
          logger.debug("Content Length(resource+header+trailer) : " + ln);
        } // if debug

        urlconn.setRequestProperty("User-Agent", "ICM/8.3.0.300");
        urlconn.setRequestProperty("Content-Length", String.valueOf(ln));
            urlconn.setRequestProperty("Content-Type", mimetype);

        if (rmTuple != null) {
            urlconn.setRequestProperty("Authorization", "Basic " + rmTuple);
            logger.debug("RMTuple write(byte[] - [hidden]");
        }

        if (getSendParmsAsEntityHeaders()) {
                addEntityHeaderInfo();
        }

                os = urlconn.getOutputStream();

                if (hdr != null) {
          InputStream hdrIs = new ByteArrayInputStream(hdr);
                    streamCopy(hdrIs, os);
        } // if hdr != null

                _headerSent = true;
                InputStream cbufIs = new ByteArrayInputStream(cbuf);
                streamCopy(cbufIs, os, true);

                if (trlr != null) {
          InputStream trIs = new ByteArrayInputStream(trlr);
                    streamCopy(trIs, os);
        } // if (trlr != null)

                if (logger.isEnabled_perf()) logger.perf("PHTTPPut::write(byte[], contenttype,header,trailer) sent");
    }

    /**
     * This API writes a file to the Resource Manager
     */

    public void sendHTTPRequest(String file, String mimetype, byte[] hdr, byte[] trlr) throws DKException, Exception {

        _headerSent = false;

        // The length is read when the method starts, so the file must keep its size until the copy
        // ends. A missing file is reported as error 370.
        File f = new File(file);
        long lfile = f.length();

        FileInputStream filein = f.exists() ? new FileInputStream(file) : null;

         try {
          if (!f.exists()) {
                        throw new DKXDOError(
                                DKMessage.getMessage(370),
                                370);
                }

                      long lr = lfile;
                      if (hdr != null) lr += hdr.length;
                      if (trlr != null) lr += trlr.length;

          if ( logger.isEnabled_debug() ) {
            logger.debug("Resource Length : " + lfile);
            if (hdr != null) logger.debug("Header Length : " + hdr.length);
            if (trlr != null) logger.debug("Trailer Length : " + trlr.length);
            logger.debug("Content Length(resource+header+trailer) : " + lr);
          } // if debug

                      urlconn.setRequestProperty("User-Agent", "ICM V8.1");
                      // Length covers the file plus any header and trailer, for example a
                      // 5000-byte file, a 16-byte header and no trailer gives 5016.
                      urlconn.setRequestProperty("content-length", String.valueOf(lr));
                      urlconn.setRequestProperty("Content-Type", mimetype);

                      if (rmTuple != null) {
                              urlconn.setRequestProperty("Authorization", "Basic " + rmTuple);
                      } // rmTuple != null

                      if (getSendParmsAsEntityHeaders()) {
                              addEntityHeaderInfo();
                      }

                      os = urlconn.getOutputStream();

                      if (hdr != null) {
              InputStream hdrIs = new ByteArrayInputStream(hdr);
                        streamCopy(hdrIs, os);
          } // hdr != null

                      _headerSent = true;
                      streamCopy(filein, os, true);

                      if (trlr != null) {
              InputStream trlrIs = new ByteArrayInputStream(trlr);
                        streamCopy(trlrIs, os);
          } // trlr != null

                    if (logger.isEnabled_perf())
              logger.perf("PHTTPPut::sendHTTPRequest(filename, contenttype) sent");

        } // end of 'try' block
        catch (Exception e) {
          throw e;
        }
        finally {
          if (filein != null) filein.close();
        }
    } // end of the method

    public void sendHTTPRequest(String file, String mimetype) throws DKException, Exception {

        // This variant sends no header, so _headerSent stays false for the whole send.
        _headerSent = false;
        File f = new File(file);
        long lfile = f.length();

        FileInputStream filein = f.exists() ? new FileInputStream(file) : null;

         try {
          if (!f.exists()) {
                        throw new DKXDOError(
                                DKMessage.getMessage(370),
                                370);
                      }

                      urlconn.setRequestProperty(
                              "User-Agent",
                              "ICM V8.1");
                      urlconn.setRequestProperty(
                              "content-length",
                              String.valueOf(lfile));
                      urlconn.setRequestProperty("Content-Type", mimetype);

                      if (rmTuple != null) {
                              urlconn.setRequestProperty("Authorization", "Basic " + rmTuple);
                              logger.debug("RMTuple write(byte[] - [hidden]");
                      }

                      if (getSendParmsAsEntityHeaders()) {
                            addEntityHeaderInfo();
                      }

                      os = urlconn.getOutputStream();

                      streamCopy(filein, os);

                    if (logger.isEnabled_perf())
                      logger.perf("PHTTPPut::sendHTTPRequest(filename, contenttype) sent");
        } // end of 'try' block
        catch (Exception e) {
          throw e;
        } finally {
          if (filein != null) filein.close();
        }
    }

    private void streamCopy(InputStream inStream, OutputStream outStream)
        throws Exception {

        try {
            // Both streams are locked, input first then output, for the whole copy, and every
            // chunk is flushed as soon as it is written.
            synchronized (inStream) {
                synchronized (outStream) {
                    byte[] buffer = new byte[1024];

                    while (true) {
                        int len = inStream.read(buffer);
                        if (len == -1)    break;
                        outStream.write(buffer, 0, len);
                        outStream.flush();
                    } // read
                }
            }
        } //Synchronized ends
        catch (Exception e) {
          logger.error("PHttpPut::streamCopy()--> Error while copying the stream");
          throw e;
        }
    }

    private void streamCopy(InputStream inStream, OutputStream outStream, boolean callExit) throws Exception {
          try {
            synchronized (inStream) {
              synchronized (outStream) {
                byte[] buffer = new byte[1024];
                boolean continueExits = false;
                // Exits run only when exitProps is set, its continueExits() is true and
                // resExitImpl is set. The choice is made once per copy, not per chunk.
                if (exitProps != null) {
                  continueExits = exitProps.continueExits();
                }

                                  if (continueExits)
                  logger.debug("PHttpPut::streamCopy() : continueExits=TRUE, so calling processContent exit");

                while (true) {
                  int len = inStream.read(buffer);
                  if (len == -1) break;

                  try {
                    if (continueExits && resExitImpl != null) {
                            // The exit sees each chunk before it is written, with len valid bytes
                            // out of a 1024-byte buffer. For example, a 2500-byte resource gives
                            // calls with len 1024, 1024 and 452.
                            resExitImpl.processContent(buffer, len, buffer.length);
                    }
                  } catch (Exception e) {
                        // Any failure in the exit is wrapped in DKExitExceptionICM naming
                        // processContent. The outer catch logs it and rethrows the same exception.
                        throw new DKExitExceptionICM(
                                "DKResourceItemExitsICM::processContent()", e);
                  }

                  outStream.write(buffer, 0, len);
                  outStream.flush();

                } //while

              }
            }
          }
          catch (Exception e) {
            logger.error("PHttpPut::streamCopy()--> Error while copying the stream");
            throw e;
          }
    }

    // Send all parms as Entity Headers
    public void addEntityHeaderInfo(Hashtable rmParmsList) throws IOException
    {

                Enumeration keys = null;
                String key = null;
                String tmpval = null;

                keys = rmParmsList.keys();

                while (keys.hasMoreElements()) {

                        key = (String) keys.nextElement();
                        tmpval = (String) rmParmsList.get(key);

                        if (tmpval != null && tmpval.trim().length() > 0)
                        {
                                urlconn.setRequestProperty(key, tmpval);
                        }
                } //end of while
        } // void addEntityHeaderInfo()


    //send the rm parms as entity headers
    public void addEntityHeaderInfo() throws IOException {

        Enumeration keys = null;
        String key = null;
        String tmpval = null;

        // Requires rmParmsList to be non-null; openConnection may store null here.
        keys = rmParmsList.keys();

        while (keys.hasMoreElements()) {

            key = (String) keys.nextElement();
            tmpval = (String) rmParmsList.get(key);

            if (tmpval != null && tmpval.trim().length() > 0) {
                urlconn.setRequestProperty(key, tmpval);
            }
        } //end of while
    }

    /**
     * Sends a request with an empty body: content-length 0 and a fixed content type. Getting the
     * output stream starts the request and nothing is written to it.
     */
    public void sendHTTPRequest() throws DKException, Exception {

            urlconn.setRequestProperty("User-Agent", "ICM V8.1");

            if (rmTuple != null) {
                urlconn.setRequestProperty(
                    "Authorization",
                    "Basic " + rmTuple);
            }

            urlconn.setRequestProperty("content-length", "0");
            urlconn.setRequestProperty("Content-Type", "application/binary");

            if (getSendParmsAsEntityHeaders()) {
              addEntityHeaderInfo();
            }

            //Initiate the connection and post the request to the server
            if (logger.isEnabled_perf())
              logger.perf("PHTTPPut::sendHTTPRequest() sent");
            
            urlconn.getOutputStream();

    } // sendhttprequest

    /**
     * This method reads the HTTP response packet from the InputStream
     * and returns the data contained in it.&nbsp;
     *
     */

    public byte[] getHTTPResponse() throws DKException, Exception {

        /*
         *  ex: content-type: application/binary<nl>
         *     content-length: <value><nl>
         */

        String respType = null;
        byte[] buffer = null;
        int respLen = 0;

        try {
            //process the response from the server
            //

            int respCode = urlconn.getResponseCode();
            if (logger.isEnabled_perf())
                logger.perf("PHTTPPut::getHTTPResponse response received");
            
           // The code and status line are stored before the switch, so getResponseCode and
           // getResponseMessage still report them after one of the cases throws.
           setResponseCode(respCode);
           setResponseMessage(urlconn.getResponseLine());

            // Only 500, 404 and 401 raise an error here. 200 and 201 log and go on, and any other
            // code also goes on to read the body without an error.
            switch (respCode) {
                case 500 : // HTTP: 500
                case 404 : // HTTP: 404

                    throw new DKException(DKMessageICM.getMessage(5410)
                    		                                  + " [HTTP RC = "
                            + respCode + "]", 5410);

            case 401:
            throw new DKException(DKMessageICM.getMessage(5160)
            		                                  + " [HTTP RC = " + respCode
                    + " , HTTP Response Message =" + getResponseMessage()
                    + "]", 5160);
            
                case 201 : // HTTP: 201

                case 200 : // HTTP: 200
                    if (logger.isEnabled_info())
                        logger.info("  DKLobICM: HTTP PUT Response: data stored.");
                    break;
            }

            respType = urlconn.getContentType();
            respLen = (int) urlconn.getContentLength();

            if (LOGDEBUG)
                logger.trace(new StringBuffer("  PHttpPut::getHTTPResponse ")
                        .append("-> response code = ")
                        .append(respCode)
                        .append(", ")
                        .append("contenttype = ")
                        .append(respType)
                        .append(", ")
                        .append("contentlength = ")
                        .append(respLen)
                        .toString());

            // bytesToBeRead counts down from respLen as totalBytesRead counts up; the two always
            // add up to respLen while reads succeed.
            int bytesRead = 0;
            int totalBytesRead = 0;
            int bytesToBeRead = respLen;
    
            //if we have no data to receive return null
            if (respLen > 0) {

                // The buffer is sized from the header value, for example 3000 bytes for
                // content-length 3000, and the body is read into it in place.
                buffer = new byte[respLen];

                //create buffered stream to have block reads
                BufferedInputStream bins =
                    new BufferedInputStream(urlconn.getInputStream());
              
              if (respLen <= 0) { // ContentLength assigned in the header is incorrect!!
                    bins.read(buffer, 0, buffer.length); // throws valid exception incase the stream is not read
              }
              else {
                    do {

                      // Reads until respLen bytes are in; an early end of stream is an error. For
                      // example, with respLen 3000 the reads might return 1024, 1024 and 952, and
                      // the loop stops when bytesToBeRead reaches 0.
                      bytesRead = bins.read(buffer, totalBytesRead, bytesToBeRead);

                      if (bytesRead == -1)
                        throw new IOException("End of stream before content length was read");
                      totalBytesRead += bytesRead;
                      bytesToBeRead = bytesToBeRead - bytesRead;

                    } while (
                      totalBytesRead != respLen
                      && bytesRead != -1
                      && bytesToBeRead != 0);
            }
          }

        } // end of try
        catch (SocketException sc) {
            // A socket failure while waiting for or reading the response is reported as message
            // 5107; the original exception is only logged.
            logger.error(PDKLogUtil.format_msg_exception(sc));

            throw new DKException(DKMessageICM.getMessage(5107),
            		                                  5107);
        } // end of catch
        catch (Exception e) {
            // DKExceptions from the switch are rethrown as they are, so their message numbers 5410
            // and 5160 reach the caller unchanged.
            if (e instanceof DKException)    throw e;

            logger.error(PDKLogUtil.format_msg_exception(e));

            throw new DKException(e.getMessage());
        } // catch

        return buffer;
    } // end of the method


    public void setExitObjects(DKResourceItemExitsICM rExit, DKExitPropertiesICM exitProperties) throws DKException, Exception
  {
    // The exits are read when content is copied, so they must be set before the send that should
    // use them.
    resExitImpl = rExit;
    exitProps = exitProperties;
  }

  public DKResourceItemExitsICM getExitImplObj() throws DKException, Exception
  {
    return resExitImpl;
  }

  public DKExitPropertiesICM getExitPropsObj() throws DKException, Exception
  {
    return exitProps;
  }

} // end of the PHttpPut  class
