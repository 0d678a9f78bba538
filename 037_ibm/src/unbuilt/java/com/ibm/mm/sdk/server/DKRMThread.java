package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.internal.PHTMLFormData;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * A class that represents the threads that issue HTTP requests.  The HTTP
 * requests are sent to a remote server.  An object of this class sends one request
 * per instantiation.
 * 
 */

class DKRMThread extends Thread {

    /**
	 * Constant value that signifies that a transaction is going to be committed.
	 */
    public static final int RM_COMMIT = 0;
    /**
	 * Constant value that signifies that a transaction is going to be rolled back.
	 */
    public static final int RM_ROLLBACK = 1;

    /**
     * Set once by the constructor and read only by run, which sends one request per thread.
     */
    private DKRMInfoICM _rmInfo;
    private int _action;
    private String _txId;
    private String _txToken = null;
	/**
	 * Filled by buildURL during run and sent unchanged as the Basic authorization value; nothing
	 * here encodes it.
	 */
	public String _rmTuple = null;
    private String _lsdb = "";

    private static dkLog logger = DKLogAccessor.getInstance(
      DKRMThread.class.getName());

    // This is the end transaction call for the servlet
    /**
	 * Servlet entry point string.
	 */
    public static final String ICMENDTRANS = "end-trans";
    /**
     * Only exactly 200 counts as success; any other code, including other 2xx codes, is logged as
     * a failure.
     */
    private static final int HTTP_OK = 200; // HTTP return code


/**
 * Creates a <code>DKRMThread</code> object.
 * @param lsdb Library server database name.
 * @param rmInfo <code>DKRMInfoICM</code> object that contains host information for the
 * Resource Manager.
 * @param txId Transaction ID string.
 * @param action Integer that signifies the action (rollback or commit) being done on the transaction.
 * @param txToken Transaction token.
 */
    public DKRMThread( String lsdb, DKRMInfoICM rmInfo, String txId, int action, String txToken)
    {
        _rmInfo = rmInfo;
        _action = action;
        _txId = txId;
		_txToken = txToken;
		_lsdb = lsdb;
    }

/**
 * Builds an HTTP request and sends it to the Resource Manager.  This method is
 * called when the thread is started. The URL that is sent is built using
 * information from the <code>DKRMInfoICM</code> object passed to the constructor.
 */
    public void run()
    {
        // buildURL also records _rmTuple, so it must run before makeConnection reads it for the
        // Authorization header.
        URL rmurl = buildURL(_rmInfo);
        // With no URL nothing is sent; the failure is only logged inside buildURL.
        if (rmurl == null) {
            return;
        }
        PHTMLFormData formData = new PHTMLFormData(2);
        formData.add("order", ICMENDTRANS);
		formData.add("libname", _lsdb);
        formData.add("txid", _txId);
        // Any action other than RM_COMMIT or RM_ROLLBACK sends the request with no "function"
        // field.
        if (_action == RM_COMMIT)
            formData.add("function", "commit");
        else if (_action == RM_ROLLBACK)
            formData.add("function", "rollback");

		// The debug log below masks this token rather than printing it.
		formData.add("token", _txToken);

		byte[] buf = formData.generateByteBuffer();

        HttpURLConnection httpConn = null; // http connection
        try {
            httpConn = makeConnection(rmurl, "POST");			 
            sendHTTPRequestAndData(httpConn, buf);
            if (logger.isEnabled_trace()) {
              logger.trace("PTxManagerICM::End Trans Request Sent to RM");
            }
            int httpResponse = httpConn.getResponseCode();
            // A failed request is only logged; nothing reaches whoever started the thread.
            if (httpResponse != HTTP_OK) {
                    logger.error("DKRMThread::run()-->HTTP request failed w/ response code = " + httpResponse);
					if (logger.isEnabled_debug()) {
                     logger.debug("DKRMThread::run()-->libname ="+_lsdb + "  txId = " + _txId + "  txToken= " + "****");
					}
            } 

        } catch (Exception e) {
			// Every exception ends the thread after logging, so the starter cannot tell a failed
			// end-transaction call from a successful one.
			logger.error(PDKLogUtil.format_msg_exception(e));
        } finally {
            if (logger.isEnabled_debug()) {
              logger.debug("DKRMThread::run()-->disconnect the http connection");
            }
			// httpConn is still null when makeConnection threw.
			if (httpConn != null)
             httpConn.disconnect();
        }
    }

    /**
     * Obtains an HTTP connection with the appropriate headers.
     * @param url URL with which to make the connection
     * @param method Request method
     * @return the configured <code>HttpURLConnection</code>
     * @exception Exception The base class for all exceptions thrown by the SDK.
     */
    private HttpURLConnection makeConnection(URL url, String method)
     throws Exception
    {
        try {
            // openConnection does not contact the server yet; the request goes out when the output
            // stream is written.
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Upper-casing lets callers pass "post".
            conn.setRequestMethod(method.toUpperCase());
            // This sets the default for URLConnections created afterward in the whole JVM, not
            // only for this one.
            conn.setDefaultUseCaches(false);
            // Replaced by sendHTTPRequestAndData before the request is sent.
            conn.setRequestProperty("Content-type", "application/octet-stream");
            conn.setRequestProperty("User-Agent", "ICMV8.0.0.0");
			if (_rmTuple != null )
			  conn.setRequestProperty("Authorization", "Basic "+ _rmTuple);
            return conn;
        } catch(Exception e) {
             throw e;
        }
    }

     /**
      * Sends the HTTP request.
     * @param conn Connection to send the request on
     * @param buf Byte stream to process
     * @exception Exception The base class for all exceptions thrown by the SDK.
     */
    private void sendHTTPRequestAndData(HttpURLConnection conn,
		byte[] buf)
        throws Exception
    {
        try {
            // This replaces the octet-stream type set in makeConnection, so this is the type the
            // server receives.
            conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
            // Must equal the number of bytes written on the next line.
            conn.setRequestProperty("Content-Length", String.valueOf(buf.length));
            conn.getOutputStream().write(buf);
			return;
        } catch (UnknownHostException uh) {
           // An unknown host is reported as message 5161 instead of as the raw exception.
           throw new DKException(DKMessageICM.getMessage(5161), 5161);
        } catch (Exception e) {
           logger.error(PDKLogUtil.format_msg_exception(e));
           // Only the message text is kept; callers lose the original exception type.
           throw new DKException(e.getMessage());
        }
    }

    /**
     * Builds a URL from a Resource Manager specification.
     * @param rminfo <code>DKRMInfoICM</code> contains the information necessary to 
     * build the URL
     * @return URL built from the specification
     */
    private URL buildURL(DKRMInfoICM rminfo)
    {
        // Port 0 means no port is configured and falls back to the HTTP default, 80.
        int port = rminfo.getPort();
        if (port == 0)
            port = 80;
        java.net.URL url = null;
        try {
            // RM platform 3 sends the RM tuple as Basic authorization: only over SSL.
            if (rminfo.getRMPlatform() == 3)
                url = new java.net.URL("https",
                                       rminfo.getHost(),
                                       rminfo.getSSLPort(),
                                       rminfo.getSSLServlet() != null ? rminfo.getSSLServlet() : rminfo.getServlet());
            else
                url = new java.net.URL("http",
                                       rminfo.getHost(),
                                       port,
                                       rminfo.getServlet());
        } catch (MalformedURLException e) {
            // url stays null, which makes run return without sending.
            logger.error(e.getMessage());
        } catch (Exception ex) {
            logger.error(PDKLogUtil.format_msg_exception(ex));
        } 

		// RM platform 3 uses the RM tuple for basic authentication
		if (rminfo.getRMPlatform() == 3 )
			_rmTuple = rminfo.getRMTuple();

        // May be null; the tuple is recorded either way.
        return url;
    }
}
