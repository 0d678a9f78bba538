/*
 * Sends one end-of-transaction HTTP POST to a resource manager, telling it to commit or roll back
 * the transaction named by the transaction id and token for a library. run builds the URL from
 * DKRMInfoICM, opens and configures the connection with request headers, and optionally applies a
 * timed connect. It then opens the output stream and reads the response code, logging failures
 * rather than throwing them. setLogId and setRMtimeoutInfo must be called before start to affect
 * the request. buildURL also stores _rmTuple, which makeConnection reads, so the URL must be built
 * before the connection.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PTimedURLConnection;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

class  DKRMThread extends Thread
{
   /**
    * "?" is sent as the log-id header unless the seven-argument constructor or setLogId replaces
    * it.
    */
   private String _logId = "?"; /* log identifier sent to the RM */
   public String _rmTuple = null;
	private DKRMInfoICM _rmInfo;
	private int			_action;
	private String		_txToken = null;
	private String 		_lsdb = "";

   private static dkLog logger = null;
   static {
       String className = null;
       if ( DKRMThread.rmThreadClass == null ) {
           className = "com.ibm.mm.sdk.server.DKRMThread";
           DKRMThread.rmThreadClass = classForName( className );
       } else {
           className = DKRMThread.rmThreadClass.getName();
       }
       // The logger is named after the class name resolved just above.
       logger = (new PLogAccessorICM( className )).getLogger();
   }

	public static final String ICMENDTRANS = "end-trans";

	public static final int RM_COMMIT = 0;
	public static final int RM_ROLLBACK = 1;

	private static final int HTTP_OK = 200;

	static Class classForName( String className ) {
       Class temp = null;
       try {
           temp = Class.forName( className );
       } catch ( ClassNotFoundException cnfe ) {
           // The checked ClassNotFoundException becomes an Error so this method can be called from
           // the static initializer.
           throw new NoClassDefFoundError( cnfe.getMessage() );
       }
       return temp;
   }

	public DKRMThread(  String lsdb,
						DKRMInfoICM rmInfo,
						String txId,
						int action,
                  String txToken,
                  String userName)
		{
		super();
       if ( logger.isEnabled_debug() ) {
			logger.debug("+ DKRMThread::DKRMThread(String,DKRMInfoICM,String,int,String,String) " + this );
       }
		_rmInfo = rmInfo;
		_action = action;
		_txId = txId;
		_txToken = txToken;
		_lsdb = lsdb;
       _userName = userName;
       if ( logger.isEnabled_debug() ) {
			logger.debug("- DKRMThread::DKRMThread(String,DKRMInfoICM,String,int,String,String) " + this );
       }
	}

	public DKRMThread(  String lsdb,
						DKRMInfoICM rmInfo,
						String txId,
						int action,
                  String txToken,
                  String userName,
                  String logId )
   {
		// All other fields are set by the six-argument constructor; only the log id is added here.
		this(  lsdb, rmInfo, txId, action, txToken, userName );
       if ( logger.isEnabled_debug() ) {
			logger.debug("+ DKRMThread::DKRMThread(String,DKRMInfoICM,String,int,String,String,String) " + this );
       }
       setLogId( logId );
       if ( logger.isEnabled_debug() ) {
			logger.debug("- DKRMThread::DKRMThread(String,DKRMInfoICM,String,int,String,String,String) " + this );
       }
   }

   void setLogId( String logId ) {
       this._logId = logId;
   }

   /**
    * When rm_flag is true, sendHTTPRequestAndData passes the timeout and interval to
    * PTimedURLConnection.timedConnect; when it is false, a plain connect is used.
    */
   public void setRMtimeoutInfo(boolean rm_flag, long rm_timeout, long rm_interval)
    {
          this.rm_flag = rm_flag;
          this.rm_timeout = rm_timeout;
          this.rm_interval = rm_interval;
    }

	public void run()
		{
       if ( logger.isEnabled_debug() ) {
			logger.debug(  "+ DKRMThread::run() " + this );
       }
		URL url = buildURL(_rmInfo);
		// A null URL means buildURL already logged the error, so nothing is sent.
		if (url == null)
           {
           return;
           }
		HttpURLConnection conn = null;
		// The request carries its information in headers; no body bytes are written.
		byte[] data = null;
		try
			{
			// Send the HTTP request
			conn = makeConnection(url, "POST");
			sendHTTPRequestAndData(conn, data);

            if ( logger.isEnabled_trace() ) {
  			   logger.trace("DKRMThread::run() End Trans Request Sent to RM " + this);
            }
			// Only status 200 counts as success; any other code is logged, with the library,
			// transaction id and token at debug level, and is not retried.
			int rc = conn.getResponseCode();

			if (rc != HTTP_OK)
				{
				logger.error("DKRMThread::run()-->HTTP request failed w/ response code = " + rc + " " + this);
				if ( logger.isEnabled_debug() ) {
				   logger.debug("DKRMThread::run()-->libname ="  +  _lsdb +
   				   "  txId = " + _txId + "  txToken= " + _txToken + " " + this); 
                }
				}
			}
		catch (Exception e)
			{
			// run cannot throw checked exceptions, so send failures, including the DKException
			// from sendHTTPRequestAndData, end here as log entries.
			logger.error( PDKLogUtil.format_msg_exception(e) );
			}
		finally
            {
            if ( logger.isEnabled_debug() ) {
 			   logger.debug("DKRMThread::run()-->disconnect the http connection");
            }
            // conn is still null if makeConnection threw before openConnection returned.
            if ( conn != null ) {
               conn.disconnect();
            }
            }
       if ( logger.isEnabled_debug() ) {
			logger.debug("- DKRMThread::run() " + this);
       }
		}

	private HttpURLConnection makeConnection(URL url, String method)
		throws Exception
		{
		HttpURLConnection conn = null;
		try
			{
			// Create and configure the HTTP connection for posting data
			conn = (HttpURLConnection)url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod(method.toUpperCase());
			conn.setDefaultUseCaches(false);
			conn.setRequestProperty("Content-type", "application/octet-stream");
			conn.setRequestProperty("User-Agent", "ICMV8.0.0.0");
			conn.setRequestProperty( "order", ICMENDTRANS );
			conn.setRequestProperty( "libname", _lsdb );
			conn.setRequestProperty( "txid", _txId );
         conn.setRequestProperty( "user", _userName);
			conn.setRequestProperty( "log-id", _logId );
			// An _action other than RM_COMMIT (0) or RM_ROLLBACK (1) leaves the function header
			// unset.
			if( _action == RM_COMMIT )
				conn.setRequestProperty( "function", "commit" );
			else if( _action == RM_ROLLBACK)
				conn.setRequestProperty( "function", "rollback" );
			conn.setRequestProperty( "token", _txToken );
			// _rmTuple is set only when buildURL saw RM platform 3, so only those requests carry
			// Basic authorization.
			if (_rmTuple != null)
				conn.setRequestProperty( "Authorization", "Basic " + _rmTuple );
			}
		catch (Exception e)
			{
			throw e;
			}
		return conn;
		}

	private void sendHTTPRequestAndData( HttpURLConnection conn, byte[] data )
		throws Exception
		{
		try
			{
			// setRequestProperty replaces the earlier value, so the request goes out as
			// form-urlencoded rather than octet-stream.
			conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
			if(this.rm_flag)
                {
                PTimedURLConnection.timedConnect(logger, conn,
                                        this.rm_timeout, this.rm_interval);
                }
			// Opening the output stream connects the request if timedConnect has not already done
			// so.
			conn.getOutputStream();
			return;
			}
		catch (UnknownHostException uhe)
			{
			// Couldn't find the host.
			throw new DKException( DKMessageICM.getMessage( 5161 ),
				5161 );
			}
		catch (Exception e)
			{
			logger.error(PDKLogUtil.format_msg_exception(e));
			throw new DKException( e.getMessage() );
			}
		}


	private URL buildURL(DKRMInfoICM rmInfo)
		{
		int port = rmInfo.getPort();
		if ( port == 0 )
			{
			port = 80;
			}
		URL url = null;
		try
			{
			// Platform 3 uses https with the SSL servlet path, or with the plain servlet path when
			// no SSL servlet is set.
			if( rmInfo.getRMPlatform() == 3 )
				// the RM tuple goes along as Basic authorization: send it over SSL only
				url = new URL( "https", rmInfo.getHost(), rmInfo.getSSLPort(),
					rmInfo.getSSLServlet() != null ? rmInfo.getSSLServlet() : rmInfo.getServlet() );
			else
				url = new URL( "http", rmInfo.getHost(), port, rmInfo.getServlet() );
			}
		catch (MalformedURLException mue)
			{
			logger.error(mue.getMessage());
			}
		catch (Exception e)
            {
            logger.error( PDKLogUtil.format_msg_exception(e) );
            }
		// The tuple is captured even when URL construction failed, but run returns on a null URL
		// before it is used.
		if( rmInfo.getRMPlatform() == 3 )
			{
			_rmTuple = rmInfo.getRMTuple();
			}
		return url;
		}
	/**
	 * Sent as the txid header of the request.
	 */
	private String _txId;

      /**
       * Stays false unless setRMtimeoutInfo enables it, so a plain connect is the default.
       */
      private boolean rm_flag = false;
      private long rm_timeout;
      private long rm_interval;
     private String _userName = null;
       private static Class rmThreadClass = null;
    }
