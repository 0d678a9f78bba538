/*
 * Receives event messages from a JMS queue and starts workflow instances through a VWSession for
 * the processes named in each event. The constructor does all setup (configuration, logging, JNDI
 * lookups, workflow logon, parser). It then starts run() to wait for QUIT on the console, opens
 * the queue and loops, rebuilding the connection after onException has reported a failure.
 * onMessage parses the XML body, preProcessMsg and processMsg turn its tag=value payload into
 * event, attribute and process data, and launch and processData build the workflow fields. The
 * delivery thread, console thread and main loop share _refCount, _quit, _queue_ok and the session
 * fields.
 */
package com.ibm.mm.sdk.em;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWCreateLiveWOResult;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowDefinition;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Work runs on three threads. The constructor's thread does the setup and then sleeps in a
 * reconnect loop. This Thread's run() blocks on console input. The JMS provider's delivery thread
 * calls onMessage and onException. Fields set in the constructor are read by the other two, so the
 * setup order in the constructor matters.
 */
public class CMBEMEventHandler extends Thread implements MessageListener, ExceptionListener
{

	/**
	 * Tag names of the semicolon-delimited event payload. processMsg expects them in a fixed order
	 * that depends on ECODE, and compares each one case-insensitively.
	 */
	public static String TAG_ICMEMSTART = "ICMEMSTART";
	public static String TAG_ETYPE = "ETYPE";
    public static String TAG_EACTION = "EACTION";
    public static String TAG_ECODE = "ECODE";
    public static String TAG_ITEMID = "ITEMID";
    public static String TAG_ITEMTYPE = "ITEMTYPE";
    public static String TAG_VERSION = "VERSION";
    public static String TAG_OLDVERSION = "OLDVERSION";
    public static String TAG_CHILDVERSION = "CHILDVERSION";
    public static String TAG_CHILDITEMID = "CHILDITEMID";
    public static String TAG_OLDITEMTYPE = "OLDITEMTYPE";    
    public static String TAG_PID = "PID";
    public static String TAG_CHILDPID = "CHILDPID";
	public static String TAG_NCOMPTYPE = "NCOMPTYPE";
    public static String TAG_COMPTYPE = "COMPTYPE";
    public static String TAG_COMPNUMBER = "COMPNUMBER";
    public static String TAG_NATTRS = "NATTRS";
    public static String TAG_ATTRNAME = "ATTRNAME";
    public static String TAG_ATTRLEN = "ATTRLEN";
    public static String TAG_ATTRTYPE = "ATTRTYPE";
    public static String TAG_ATTRVAL = "ATTRVAL";
    public static String TAG_ETIME = "ETIME";
    public static String TAG_NPROCESS = "NPROCESS";
    public static String TAG_PROCESS = "PROCESS";
    public static String TAG_PVERSION = "PVERSION";
    public static String TAG_PTYPE = "PTYPE";
    public static String TAG_NMAPATTRNAME = "NMAPATTRNAME";
    public static String TAG_MAPATTRNAME = "MAPATTRNAME";
    public static String TAG_CMATTRNAME = "CMATTRNAME";
    public static String TAG_ICMEMEND = "ICMEMEND";
    public static String TAG_ASSIGN = "=";
    public static String TAG_SEPARATOR = ";";
    public static String TAG_CHECKINUID = "CHECKINUID";
    public static String TAG_CHECKINTIME = "CHECKINTIME";
    public static String TAG_CHECKOUTUID = "CHECKOUTUID";
    public static String TAG_CHECKOUTTIME = "CHECKOUTTIME";
    public static String TAG_OPERATIONTYPE = "OPERATIONTYPE";
	/**
	 * Lookup table for isValidTag. While an attribute value is being collected, any token whose
	 * tag part is not listed here is treated as more of that value. Adding or removing a tag here
	 * therefore changes where attribute values end.
	 */
	String tagList[] = {	TAG_ICMEMSTART, TAG_ETYPE, TAG_EACTION, TAG_ECODE,
    						TAG_ITEMID, TAG_ITEMTYPE, TAG_VERSION, TAG_OLDVERSION, TAG_CHILDVERSION, TAG_CHILDITEMID, TAG_OLDITEMTYPE,
							TAG_PID, TAG_CHILDPID, TAG_NCOMPTYPE, TAG_COMPTYPE,	TAG_COMPNUMBER,	TAG_NATTRS,
    						TAG_ATTRNAME, TAG_ATTRLEN, TAG_ATTRTYPE, TAG_ATTRVAL, TAG_ETIME, TAG_NPROCESS,
                        	TAG_PROCESS, TAG_PVERSION, TAG_PTYPE, TAG_NMAPATTRNAME, TAG_MAPATTRNAME, TAG_CMATTRNAME, TAG_ICMEMEND,
                        	TAG_ASSIGN, TAG_SEPARATOR,
                        	TAG_CHECKINUID, TAG_CHECKINTIME, TAG_CHECKOUTUID, TAG_CHECKOUTTIME, TAG_OPERATIONTYPE	};
	
	/**
	 * Placeholder tag that preProcessMsg writes in place of a run of extra semicolons, as
	 * MARKER=count. processMsg turns it back into that many semicolons inside an attribute value.
	 * It must stay out of tagList, or the value loop would end at it.
	 */
	private static final String MARKER = "${MARKER}$";
	
	/**
	 * JMS objects built in the constructor. The reconnect loop closes and replaces connection,
	 * qSession and qReceiver, while factory and testQueue are looked up once and reused for every
	 * rebuild.
	 */
	QueueConnection connection = null;
    QueueConnectionFactory factory = null;
    Queue testQueue = null;
    Context ctx = null;
    Session qSession = null;
    QueueReceiver qReceiver = null;
    
    /**
     * Settings read from cmbemconfig.properties by configurate. An empty string means not set, and
     * the constructor stops if any of these four names is empty.
     */
    String _icf = "";
    String _url = "";
    String _qcf_name = "";
    String _queue_name = "";
    /**
     * Number of extra attempts after the first, used both for fetching a workflow definition and
     * for creating a work object. Each retry loop runs _retry_count + 1 times, so 0 means one try.
     */
    int _retry_count = 0;

    /**
     * Copied into the system properties java.security.auth.login.config, wasp.location and
     * filenet.pe.bootstrap.ceuri just before the first logon.
     */
    String _fn_login_config = "";
    String _fn_wasp_location = "";
    String _fn_ceuri = "";
    
    /**
     * Set by logon and cleared by logon failure and logoff. onMessage's reconnect loop runs while
     * this is false.
     */
    boolean _connected = false;
    /**
     * Cleared by onException on the provider's thread and checked after each sleep by the
     * constructor's loop, which rebuilds the JMS objects when it is false.
     */
    boolean _queue_ok = false;
    /**
     * Makes the console notice in onException print once per outage. It is reset after a
     * successful rebuild.
     */
    boolean _queueStatusDisplayed = false;
    VWSession _vwSession = null;
    /**
     * Static because main fills these before constructing the handler. onMessage reuses them to
     * log on again after the workflow session has been found logged off.
     */
    static String _userid = "";
    static String _pw = "";
    static String _connection_point = "";
    String _log_file = "";
    String _log_level = "ERROR";
    /**
     * When 1, the message text, parsed event fields and mapping details are written at INFO level.
     * Any other value turns that tracing off.
     */
    int _dump_evt = 0;
    int _log_maxbackup = 0;
    String _log_maxsize = "1MB";
    /**
     * Used only in LDAP mode. _ldap_prefix is put before the user name and before the factory and
     * queue names. _ldap_base_dn, when set, is appended after a comma to form the security
     * principal.
     */
    String _ldap_base_dn = "";
    String _ldap_prefix = "";
    String _ldap_principal = "";
    String _ldap_credentials = "";
    boolean _ldap_enabled = false;
    
	Hashtable tagHT = null;
	/**
	 * Cache of fetched workflow definitions keyed by workflow name. Only successful fetches are
	 * stored, so each definition is fetched from the session once per process lifetime.
	 */
	Hashtable wfDefHT = new Hashtable();

	/**
	 * Together with _timerSleepInterval, this lets onMessage test the workflow session at most
	 * once per interval. A message arriving 1800000 ms or more after _timer triggers isLoggedOn,
	 * and _timer then moves to that message's time.
	 */
	private long _timer = 0;						// count the time for the messages on the MQ queue.  
	private long _timerSleepInterval = 1800000;		// sleeping interval for _timer   - 30 min
	private long _currentTime = 0; 					// variable used to count the clock time
	
	/**
	 * Lock and counter of onMessage calls in progress. blockOnQUIT waits for the count to reach
	 * zero before closing the JMS objects, so every path out of onMessage must decrement it
	 * exactly once.
	 */
	private Object refObj = new Object();
	private volatile int _refCount = 0;
	/**
	 * Set once QUIT has been typed. It stops onMessage's reconnect loop so that a pending call can
	 * finish during shutdown.
	 */
	private volatile boolean _quit = false;
	
	/**
	 * Root log4j logger. It is assigned in the constructor after configurate has already run.
	 */
	Logger ehLogger = null;

	/**
	 * One content handler serves every parse. Its results live in static fields of
	 * XMLContentHandler, so they are valid only until the next parse.
	 */
	private DefaultHandler _dh = new XMLContentHandler();
    private XMLReader _parser = null;
    /**
     * Class name passed to XMLReaderFactory, so the Xerces parser must be on the class path.
     */
    public static final String SAX_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

    /**
     * waits for the QUIT command on the console.
     */
    public void run()
    {
        // Any Throwable from blockOnQUIT, including a closed console, ends the process here. A
        // normal QUIT exits inside blockOnQUIT itself.
        try
        {
             blockOnQUIT();
        }
        catch (Throwable e)
        {
        	ehLogger.info("Exiting from the event monitor - " + e.getMessage() + CMBEMUtil.getStackTrace(e));
        	System.out.println("\n" + CMBEMMessage.getMessage(263));
        	System.exit(0);
        }
    }
    
    /**
     * constructor of CMBEMEventHandler.
     */
    public CMBEMEventHandler(String connection_point, String userid, String pw) throws Throwable
    {
 	
 		// The outer try turns any failure after configuration into logoff, an error log and
 		// System.exit(0). This covers JNDI lookups, JMS setup and parser setup. The constructor
 		// returns normally only when configuration is missing or the initial context could not be
 		// created; otherwise it ends in the endless loop below or in an exit.
 		try 	
    	{
			// start message
			System.out.println("\n" + CMBEMMessage.getMessage(261));
    		
			try
            {
				// This runs before log4j is set up. Anything that escapes configurate ends the
				// process with two console messages.
				configurate();
            }
            catch (Throwable e)
            {
            	System.out.println(CMBEMMessage.getMessage(270));
                System.out.println(CMBEMMessage.getMessage(263));
    			System.exit(0);
            }
    	    
    	    // configure log4j start
            
            ehLogger = Logger.getRootLogger();
            // The hash code of this class object goes into each log line beside the thread name,
            // so lines from this handler can be told apart in the layout's thread field.
            String name = Integer.toString(this.getClass().hashCode());
            // Define log pattern layout
            PatternLayout layout = new PatternLayout("[%d] [%-5p] [%t:" + name + "]: %m%n");

            // Define rolling file appender
            RollingFileAppender appender = new RollingFileAppender(layout, _log_file, true);
            // With no keys in the file, backups default to 0 and the size to the string 1MB, which
            // log4j parses itself.
            appender.setMaxBackupIndex(_log_maxbackup);
            appender.setMaxFileSize(_log_maxsize);
                        
            // Any level name not listed, including a misspelling, falls back to ERROR, the same as
            // the default.
            if ( _log_level.equalsIgnoreCase("ALL") )
            	ehLogger.setLevel(Level.ALL); 
            else if ( _log_level.equalsIgnoreCase("DEBUG") )
            	ehLogger.setLevel(Level.DEBUG); 
            else if ( _log_level.equalsIgnoreCase("INFO") )
            	ehLogger.setLevel(Level.INFO); 
            else if ( _log_level.equalsIgnoreCase("WARN") )
            	ehLogger.setLevel(Level.WARN); 
            else if ( _log_level.equalsIgnoreCase("ERROR") )
            	ehLogger.setLevel(Level.ERROR); 
            else if ( _log_level.equalsIgnoreCase("FATAL") )
            	ehLogger.setLevel(Level.FATAL); 
            else if ( _log_level.equalsIgnoreCase("OFF") )
            	ehLogger.setLevel(Level.OFF);
            else
            	ehLogger.setLevel(Level.ERROR); 
            
	        // Log UTC time
	        ehLogger.addAppender(appender);
	        StringBuffer sb = new StringBuffer();
	        // The formatter's calendar is set to GMT, so the start stamp does not follow the
	        // host's time zone.
	        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy 'at' HH:mm:ss.SSS z");
	        sdf.setCalendar(Calendar.getInstance(TimeZone.getTimeZone("GMT")));
	        sb.append(">>>>> logging started ").append(sdf.format(new Date()));
	        ehLogger.info(sb);
	       	// end of UTC time log

	       	ehLogger.info("Starting the event handler");        	
    		
        	// configuration values in the CMBEMConfig.properties
            ehLogger.info("Configuration: INITIAL_CONTEXT_FACTORY = [" + _icf + "]");
    		ehLogger.info("Configuration: PROVIDER_URL = [" + _url + "]");     
    		ehLogger.info("Configuration: QUEUE_CONNECTION_FACTORY = [" + _qcf_name + "]");
    		ehLogger.info("Configuration: QUEUE_NAME = [" + _queue_name + "]");    
    		ehLogger.info("Configuration: RETRY_COUNT = [" + _retry_count + "]");

            ehLogger.info("Configuration: EH_LOG_FILE = [" + _log_file + "]");
            ehLogger.info("Configuration: EH_LOG_LEVEL = [" + _log_level + "]");
    		ehLogger.info("Configuration: EH_LOG_MAXBACKUP = [" + _log_maxbackup + "]");
    		ehLogger.info("Configuration: EH_LOG_MAXSIZE = [" + _log_maxsize + "]");
            
    		ehLogger.info("Configuration: FILENET_LOGIN_CONFIG = [" + _fn_login_config + "]"); 
    		ehLogger.info("Configuration: FILENET_WASP_LOCATION = [" + _fn_wasp_location + "]");    	 		
    		ehLogger.info("Configuration: FILENET_CEURI = [" + _fn_ceuri + "]");    		
    			    		
    		ehLogger.info("Configuration: LDAP_BASE_DN = [" + _ldap_base_dn + "]");
    		ehLogger.info("Configuration: LDAP_PREFIX = [" + _ldap_prefix + "]");
    		if ( _dump_evt == 1 )
    			ehLogger.info("Configuration: DUMP_EH_EVT = [" + _dump_evt + "]");
    		
    		// All four JNDI and JMS names are required. An empty one stops the constructor before
    		// the console thread, logon or queue are started.
    		if ( _icf.equalsIgnoreCase("") || _url.equalsIgnoreCase("") || _qcf_name.equalsIgnoreCase("") || _queue_name.equalsIgnoreCase("") ) {
    			ehLogger.error("Missing configuration in the CMBEMConfig.properties file");
    			System.out.println(CMBEMMessage.getMessage(259));
    			return;
    		}
    		
    		// LDAP mode is switched on only by this exact factory class name, since compareTo is
    		// case-sensitive. It changes both the bind credentials and the names that are looked
    		// up.
    		if( _icf.compareTo("com.sun.jndi.ldap.LdapCtxFactory") == 0 )
    			_ldap_enabled = true;
    		    		
			Properties env = new Properties();
			
			env.put(Context.INITIAL_CONTEXT_FACTORY, _icf);
			env.put(Context.PROVIDER_URL, _url);

			// for authenticate ldap server
			if ( _ldap_enabled ) {
				
				// In LDAP mode the user and password are prompted for on the console at every
				// start; they are not read from the file.
				_ldap_principal = CMBEMUtil.getInput(CMBEMMessage.getMessage(271));
				_ldap_credentials = CMBEMUtil.getPassword(CMBEMMessage.getMessage(272));

				// With prefix cn= and user admin, the principal is cn=admin when no base DN is
				// set, and cn=admin,o=example with base DN o=example.
				if ( _ldap_base_dn.equalsIgnoreCase("") ) {
					
					env.put(Context.SECURITY_PRINCIPAL, _ldap_prefix + _ldap_principal );
					ehLogger.debug("SECURITY_PRINCIPAL = [" + _ldap_prefix + _ldap_principal + "]");
				
				} else  {

					env.put(Context.SECURITY_PRINCIPAL, _ldap_prefix + _ldap_principal + "," + _ldap_base_dn );
					ehLogger.debug("SECURITY_PRINCIPAL = [" + _ldap_prefix + _ldap_principal + "," + _ldap_base_dn + "]");
				}
				
				env.put(Context.SECURITY_CREDENTIALS, _ldap_credentials);
				
			}
		
	  		// A failed InitialContext is only logged and leaves ctx null. That sends control to
	  		// the else branch at the end, which prints a message and returns.
	  		try
			{
      			ctx = new InitialContext(env);
			}	    
			catch (Throwable e) {
				ehLogger.error(CMBEMMessage.getMessage(273) + " - " + e.getMessage() + CMBEMUtil.getStackTrace(e));
			}     

			if( ctx != null ) {

				// In LDAP mode the configured factory and queue names get the same prefix as the
				// user; with prefix cn= and name qcf the lookup is for cn=qcf.
				if ( _ldap_enabled ) {
					
					// for lookup in ldap server
					factory = (QueueConnectionFactory) ctx.lookup(_ldap_prefix + _qcf_name);
					ehLogger.debug("QueueConnectionFactory = [" + _ldap_prefix + _qcf_name + "]");
				
				} else {
					
					factory = (QueueConnectionFactory) ctx.lookup(_qcf_name);
					ehLogger.debug("QueueConnectionFactory = [" + _qcf_name + "]");					
				}
				
        		// These system properties are set before logon builds the first VWSession. They
        		// are set on every start, even when the configured values are empty.
        		System.setProperty("java.security.auth.login.config", _fn_login_config);
        		System.setProperty("wasp.location", _fn_wasp_location);
        		System.setProperty("filenet.pe.bootstrap.ceuri", _fn_ceuri);
        		
        	     	try 
        	     	{
        	     		// A failed first logon ends the process. Later logons happen only in
        	     		// onMessage, which keeps retrying instead of exiting.
        	     		_vwSession = logon(userid, pw, connection_point);
        	     	}
        			catch ( Throwable e ) 
        			{
        				ehLogger.error( "Encountered a database error" );
        				System.out.println("\n" + CMBEMMessage.getMessage(256));
        				ehLogger.info("Exiting from the event monitor - " + e.getMessage());
        			    System.out.println("\n" + CMBEMMessage.getMessage(263));
        				System.exit(0);	
        			}

        	     	try
        	     	{
     		        	// The parser is built before the queue is opened, so it exists before any
     		        	// message can reach onMessage.
     		        	_parser = initParser(_dh);
        	     	}
        	     	catch (SAXException e)
        	     	{
        	     		ehLogger.error("SAXException - " + e.getMessage() + CMBEMUtil.getStackTrace(e));
        	     		throw e;
        	     	}
        	     	
                	ehLogger.info("Event handler started");
                	System.out.println("\n" + CMBEMMessage.getMessage(262));
                	
        	     	// get current time
        	     	_timer = System.currentTimeMillis();

        	     	// Runs run() on its own thread, so the console can take QUIT while this
        	     	// constructor opens the queue and then stays in its loop.
        	     	this.start();
        	     	
        	    	// A non-transacted AUTO_ACKNOWLEDGE session acknowledges each message when
        	    	// onMessage returns. Since onMessage catches every Throwable, messages are
        	    	// acknowledged whether or not a workflow was launched.
        	    	connection = factory.createQueueConnection();
        	    	ehLogger.info("Queue connection created"); 
                    qSession = connection.createQueueSession(false,Session.AUTO_ACKNOWLEDGE);
        	    	ehLogger.info("Queue session created"); 

                    if ( _ldap_enabled ) {
                    	
    	    	    	testQueue = (Queue)ctx.lookup(_ldap_prefix + _queue_name);
    	    	    	ehLogger.debug("Queue = [" + _ldap_prefix + _queue_name + "]");    	    	    	                 	
                    
                    } else {
                                            
    	    	    	testQueue = (Queue)ctx.lookup(_queue_name);
    	    	    	ehLogger.debug("Queue = [" + _queue_name + "]");
                    }
    	    	    
            	    // The selector delivers only messages whose LAUNCH property is 'true' and
            	    // whose APPLICATION property is 'BPM'. The rebuild below repeats the same
            	    // selector.
            	    qReceiver = ((QueueSession) qSession).createReceiver(testQueue, "LAUNCH = 'true' and APPLICATION = 'BPM'");
                    // set listener
                    qReceiver.setMessageListener(this);
        	    	// set exception listener
                    connection.setExceptionListener(this);
        			// start message receive thread
        		    connection.start();
        	    	// Set only after connection.start. A failure before this point goes to the
        	    	// outer catch and exits instead of being left for the loop.
        	    	_queue_ok = true;

        			ehLogger.info("Queue connection started");
        	     	
                    // This loop never ends on its own; the process ends through System.exit
                    // elsewhere. Each pass sleeps _timerSleepInterval, 30 minutes by default, so a
                    // failure reported by onException is acted on within that time.
                    while(true)
            		{
            			try
            			{
            				Thread.sleep(_timerSleepInterval);

            				if ( _queue_ok == false )
            				{
            					// Errors from closing the old receiver, session and connection are
            					// ignored, so the rebuild still runs when those objects are
            					// already unusable.
            					if ( qReceiver != null )
            						try { qReceiver.close(); } catch (Throwable ce) {}
                                if ( qSession != null )
            					try { qSession.close(); } catch (Throwable ce) {}
            					
            					if ( connection != null )
            					{
            						try { connection.stop(); } catch (Throwable ce) {}
            						try { connection.close(); } catch (Throwable ce) {}
            					}
            					
            					connection = null;
            					qSession = null;
            					qReceiver = null;
            					
            					// restart the connection
           						connection = factory.createQueueConnection();		
           	                    qSession = connection.createQueueSession(false,Session.AUTO_ACKNOWLEDGE);

           	                    qReceiver = ((QueueSession) qSession).createReceiver(testQueue, "LAUNCH = 'true' and APPLICATION = 'BPM'");
                                // set listener
                                qReceiver.setMessageListener(this);
                       	    	// set exception listener
                                connection.setExceptionListener(this);
                     			// start message receive thread
                     		    connection.start();
                     		    
           						_queue_ok = true;
           	        			_queueStatusDisplayed = false;
           				        System.out.println(CMBEMMessage.getMessage(268));           				        
            				}
            				
            			}
            			catch (JMSException e)
            			{
            				ehLogger.error("Encountered a JMS error - " + e.getMessage() + CMBEMUtil.getStackTrace(e));
            			}
            			catch (Throwable e)
            			{
            				ehLogger.error("Exception message " + e.getMessage() + CMBEMUtil.getStackTrace(e));
            			}
                    } // end of while loop
    			
			} else 
			{
				ehLogger.error(CMBEMMessage.getMessage(273) + " - ctx = null");
				System.out.println("\n" + CMBEMMessage.getMessage(273));
			}
    	}    	
    	catch(Throwable e)
    	{
			// logoff checks _vwSession for null, so it can run even when the failure happened
			// before logon.
			logoff();		// log off vw session
            ehLogger.error("Exception message " + e.getMessage() + CMBEMUtil.getStackTrace(e));
            ehLogger.error( "Encountered a JMS error" );
        	System.out.println("\n" + CMBEMMessage.getMessage(255));
        	ehLogger.info("Exiting from the event handler");
        	System.out.println("\n" + CMBEMMessage.getMessage(263));
            System.exit(0);
    	}

    }
    
    /**
     * Reads console lines until one equals QUIT in any case, then shuts down in order. It waits
     * for onMessage calls still running, closes the receiver, session and connection, logs off the
     * workflow session and exits the JVM.
     */
    private void blockOnQUIT()  throws Throwable
    {
        
    	String string = "";
        BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
        try
        {
            // If the console reaches end of input, readLine returns null and this call throws
            // NullPointerException. That is rethrown to run(), which exits the process.
            while( !string.equalsIgnoreCase("QUIT") ) 
            {
                // waiting for admin to send in a QUIT command
                System.out.println(CMBEMMessage.getMessage(251));

                string = br.readLine();
            }
            
			// _quit is set first, so that an onMessage call stuck in its reconnect loop breaks out
			// and lets _refCount fall.
			_quit = true;
			ehLogger.debug("QUIT command is received from the console.");            		
            
            // still processing the message
			while(true)
			{
				if ( _refCount > 0 )
				{
				}
				else
					break;
			}
    		ehLogger.debug("Reference count of onMessage call = [" + _refCount + "]");
    		
    		// Each object is null-checked because QUIT can arrive before the constructor has
    		// created the receiver, session or connection.
    		if ( qReceiver != null )
    		{
    			qReceiver.close();
    		}
    		ehLogger.debug("JMS receiver is closed");
    		if ( qSession != null )
    		{
    			qSession.close();
    		}
    		ehLogger.debug("JMS session is closed");
    		if ( connection != null ) {
                connection.close();
                connection = null;
    		}
    		ehLogger.debug("JMS connection is closed.");
    		
            logoff(); 
            ehLogger.debug("VWSession is logged off");  
            
            ehLogger.info("Exiting from the event handler");
            System.out.println(CMBEMMessage.getMessage(263));
            System.exit(0);
        }
        catch(NullPointerException npe)
        {
            throw npe;
        }
        catch(Throwable e)
        {
            throw e;
        }    
    }
    
    
    /** 
     * Input paramters: 	
	 * -c connection_point of the content server
	 * -u userid to connect to the content server
     * 
     * Input parameters may be inserted in any order.
     * Examples> CMBEMEventHandler -c c -u cmadmin
     */
    public static void main(String[] args)
    {
    	// Requires exactly four arguments as two flag and value pairs, -c and -u, in either order
    	// and any case. For example, -u cmadmin -c c sets _userid to cmadmin and _connection_point
    	// to c. Giving the same flag twice leaves the other value empty, which the check below
    	// rejects.
    	try
    	{  
    	    // check if we have the correct number of command line args
    	    if ( args.length < 4 || args.length > 4 )
    	    {
    	    	System.out.println(CMBEMMessage.getMessage(260));
    	        return;
    	    }
    	    
    	    if (args.length > 1 ) {
    	    	
    	    	if ( args[0].equalsIgnoreCase("-c") )
    	    		_connection_point = args[1];	    
    	    	else if ( args[0].equalsIgnoreCase("-u") )
    	    		_userid = args[1];	    	
    	    	else {
    	    	    System.out.println(CMBEMMessage.getMessage(260));
    	            return;    			
    	    	}
    	    	
    	    }
    	    
    	    if (args.length > 3 ) {
    	    	
    	    	if ( args[2].equalsIgnoreCase("-c") )
    	    		_connection_point = args[3];	    
    	    	else if ( args[2].equalsIgnoreCase("-u") )
    	    		_userid = args[3];	    	
    	    	else {
    	    	    System.out.println(CMBEMMessage.getMessage(260));
    	            return;   			
    	    	}
    	    	
    	    }

    	    // Both values must be non-empty before the password prompt.
    	    if ( _connection_point.equalsIgnoreCase("") ||  _userid.equalsIgnoreCase("")) {
	    	    System.out.println(CMBEMMessage.getMessage(260));
	            return;    	    	
    	    }
    	    
    	    // The password is prompted for on the console. The constructor then keeps the main
    	    // thread for the life of the process, unless setup stops early.
    	    _pw = CMBEMUtil.getPassword(CMBEMMessage.getMessage(258));

    	    new CMBEMEventHandler(_connection_point, _userid, _pw);
    	    
    	}
    	catch (Throwable e)
    	{
    		// Only failures that escape the constructor arrive here; they are printed with the
    		// exception message.
    		System.out.println(CMBEMMessage.getMessage(257) + " - " + e.getMessage());
    	}
    }

    // implements
    public void onMessage(Message message)
    {

    	Object typedObj = null;
        Object cmObj = null;
        Vector attrs = new Vector();
        Vector procs = new Vector();
        EventData evt = new EventData();
        int launch = 1;
		String retMsg = "";
		String etype = "";
		String eaction = "";
		String strECODE = "";
		String pid = "";
		
    	// The count goes up before any work. Each of the three exits below takes it down once,
    	// which lets blockOnQUIT wait for this call.
    	synchronized (refObj) {
    		_refCount += 1;
		}
    	
    	_currentTime = System.currentTimeMillis();

    	// The workflow session is tested at most once per interval. If it is logged off, this call
    	// blocks and retries logon every 60 seconds until one succeeds or QUIT is given. For
    	// example, with _timer at T, a message at T+1900000 ms triggers the test and sets _timer
    	// to its own arrival time.
    	if ( _currentTime >= _timer + _timerSleepInterval )
    	{
            if ( !_vwSession.isLoggedOn() )
            {
            	// clear out vwsession
            	_vwSession = null;
            	_connected = false;
            	
            	System.out.println(CMBEMMessage.getMessage(256));
            	
        		// If QUIT arrives during this loop, the loop breaks with _vwSession still null and
        		// _connected false.
        		while( _connected == false )
        		{
        			if ( _quit )
        				break;

        			try
        			{
            			ehLogger.info("Reconnecting to CONNECTION_POINT=" + _connection_point + " USERID=" + _userid);                		
        				_vwSession = logon(_userid, _pw, _connection_point);
	            		_connected = true;

	            		System.out.println(CMBEMMessage.getMessage(269));
            			ehLogger.info("Reconnected to CONNECTION_POINT=" + _connection_point + " USERID=" + _userid);
            			
        			}
        			catch ( Throwable e) {
        				
        				ehLogger.error("Exception in reconnecting to CONNECTION_POINT=" + _connection_point + " USERID=" + _userid + " - " + e.getMessage() + CMBEMUtil.getStackTrace(e));
        				
        				try {
        					// Waits one minute between logon attempts. The message being handled
        					// stays unprocessed meanwhile, and other deliveries wait with it.
        					Thread.sleep(60000 );
        				} catch (Throwable tsleepe) {}
        			}
        		}
            }

            // point to new current time
    		_timer = _currentTime;
    	}

    	try
        {
    		// Only TextMessage bodies are handled. Any other type is logged and thrown to the
    		// generic catch below, which still decrements the count.
    		if ( message instanceof javax.jms.TextMessage ) 
			{
    			javax.jms.TextMessage t = (javax.jms.TextMessage)message;
				retMsg = t.getText();
				
				if ( _dump_evt == 1 )
				{
					ehLogger.info("Reading message: " + retMsg);
				}
				
				// The text is turned into UTF-8 bytes for the parser. Closing a
				// ByteArrayInputStream has no effect, so the bytes are still readable during
				// parse.
				ByteArrayInputStream bais = new ByteArrayInputStream(retMsg.getBytes("UTF-8"));

	        	InputSource xmlIs = new InputSource(bais);
	        	bais.close();

        		try
				{        		
	        		// returnMsg must be cleared before each parse, because the handler appends to
	        		// it for context names other than cmevent and cmevent1. Otherwise text from
	        		// the previous message would be carried into this one.
	        		XMLContentHandler.returnMsg = "";
	        		_parser.parse(xmlIs);
				}
        		catch (SAXParseException e)
        		{
        			ehLogger.error("Encountered a SAX parser error - " + e.getMessage() + CMBEMUtil.getStackTrace(e));
                    // Parse errors, including mere warnings turned into exceptions by
                    // XMLErrorHandler, reach the generic catch, so the message is logged and
                    // nothing is launched for it.
                    throw e;
        		}
        		
            	if ( _dump_evt == 1 )
            	{
                    ehLogger.info("Message is received: "
						+ " globalInstanceId  = [" + ((XMLContentHandler)_dh).getGlobalInstanceId() + "]"
						+ " - length = [" + ((XMLContentHandler)_dh).getReturnMsg().length() + "]"
						+ " - time = [" + ((XMLContentHandler)_dh).getReturnTime() + "]"
						+ " - application = [" + ((XMLContentHandler)_dh).getApplication() + "]"
						+ " - component = [" + ((XMLContentHandler)_dh).getComponent() + "]"
						+ " - executionEnvironment = [" + ((XMLContentHandler)_dh).getExecutionEnvironment() + "]"
						+ " - location = [" + ((XMLContentHandler)_dh).getLocation() + "]"
						+ " - subComponent = [" + ((XMLContentHandler)_dh).getSubComponent() + "]");            		
            	}
                
                // These properties are logged. Beyond that, only DATABASE is used, as the
                // attachment's library name, and ID, which goes to launch for its error logs.
                String database = message.getStringProperty("DATABASE");
                String type = message.getStringProperty("TYPE");
                String launch_string = message.getStringProperty("LAUNCH");
                String id = message.getStringProperty("ID");
                String application = message.getStringProperty("APPLICATION");
                String count = message.getStringProperty("COUNT");

                // processMsg works on the payload after preProcessMsg has encoded runs of
                // semicolons. A false result is only logged; the code below still runs with
                // whatever processMsg had filled in before it stopped.
                if ( !processMsg(preProcessMsg(((XMLContentHandler)_dh).getReturnMsg()), evt, attrs, procs) )
                {
                	ehLogger.error( "Message cannot be processed:"
    								+ " DATABASE  = [" + database + "]"
    								+ " - TYPE = [" + type + "]"
    								+ " - LAUNCH = [" + launch_string + "]"
    								+ " - ID = [" + id + "]"
    								+ " - APPLICATION = [" + application + "]"
    								+ " - COUNT = [" + count + "]" );
                }
                else 
                {
                	ehLogger.info( "Message has been processed:"
    								+ " DATABASE  = [" + database + "]"
    								+ " - TYPE = [" + type + "]"
    								+ " - LAUNCH = [" + launch_string + "]"
    								+ " - ID = [" + id + "]"
    								+ " - APPLICATION = [" + application + "]"
    								+ " - COUNT = [" + count + "]" );
                	
                }
                
                // check event data
                
                etype = evt.getETYPE();
                eaction = evt.getEACTION();
                strECODE = evt.getECODE();
                // A missing or non-numeric ECODE throws NumberFormatException here. That ends
                // handling in the generic catch before any launch.
                int iECODE = new Integer( strECODE );
                pid = evt.getPID();
                
            	if ( _dump_evt == 1 )
            	{
            		// event data
                	ehLogger.info("ETYPE = [" + etype + "]"
                					+ " - " + "EACTION = [" + eaction + "]"
                    				+ " - " + "ECODE = [" + iECODE + "]"
                    				+ " - " + "PID = [" + pid + "]");
            	}
                
            	// Each listed process is launched once. The PROCESS value is used as the workflow
            	// name when present, otherwise PVERSION; an entry with both empty is only logged.
            	for( int i=0; i<procs.size(); i++ )
                  {
                      ProcessData pd = (ProcessData)procs.get(i);
                      
                      String pdProcID = pd.getProcessID();
                      String pdProcVER = pd.getProcessVersion();
                      Vector maPd = pd.getMapAttrs();
	
                      if ( _dump_evt == 1 )
                    	  ehLogger.info("PROCESS ID = [" + pdProcID + "]"
                    				+ " - " + "PROCESS VERSION = [" + pdProcVER + "]");
                      
                      if( !pdProcID.equalsIgnoreCase("") )
                      {
                          // Every launch gets the same attrs list, so one event's attributes feed
                          // all its processes, each through its own mapping list.
                          launch(pdProcID, evt.getETYPE(), database, evt.getPID(), pd, attrs, id);
                      }
                      else if ( !pdProcVER.equalsIgnoreCase("") ) 
                      { 
                          launch(pdProcVER, evt.getETYPE(), database, evt.getPID(), pd, attrs, id);
                      }
                      else
                      {
                    	  ehLogger.error("Both Process ID and Process version are not defined.  No workflow launch will be performed.");
                      }
	
                }
                
                attrs.clear();
                attrs = null;
                procs.clear();
                procs = null;
                evt = null;
                
    		}
    		else
    		{
    			ehLogger.error("Encountered a JMS error - incorrect message type " + message.getClass().getName());
    			throw new Exception("Encountered a JMS error - incorrect message type " + message.getClass().getName());
    		}
        	// Normal exit of the count taken at the start; the two catches below do the same on
        	// failure.
        	synchronized (refObj) {
        		_refCount -= 1;
			}
        }
        catch (JMSException e)
        {
   			ehLogger.error("Encountered a JMS error - onMessage " + e.getMessage() + CMBEMUtil.getStackTrace(e));
    	   	synchronized (refObj) {
    	   		_refCount -= 1;
    	   	}
        }
        catch (Throwable e)
        {    	       
            ehLogger.error("Encountered an error - onMessage " + e.getMessage() + CMBEMUtil.getStackTrace(e));
         	synchronized (refObj) {
         		_refCount -= 1;
         	}
        }
    }
    
    /**
     * The provider calls this when the connection fails. It only flags the state and prints a
     * notice once per outage; the rebuild is left to the constructor's loop.
     */
    public void onException(JMSException e)
    {
    	_queue_ok = false;
		ehLogger.error("Encountered a JMS error - onException " + e.getMessage() + CMBEMUtil.getStackTrace(e));
	   
	    if ( _queueStatusDisplayed == false )
	    {
	    	_queueStatusDisplayed = true;
	    	System.out.println(CMBEMMessage.getMessage(255));
	    } 
    }

    /**
     * Loads cmbemconfig.properties from cmgmt/em under the IBMCMWorkingDirectory value of the
     * ibmcmconfig bundle, and copies each known key into its field. A key that is absent, or whose
     * value is not a String, leaves the field's default. Numeric keys are parsed with new Integer,
     * so a non-numeric value throws and the keys after it stay unread.
     */
    public void configurate()
	{

		FileInputStream inputStream = null;
		Object value = null;
		
		try
		{
			ResourceBundle bundle = ResourceBundle.getBundle("ibmcmconfig");
			String basedir = bundle.getString("IBMCMWorkingDirectory");
			
			// read configuration data in the cmbemconfig.properties
			// for example, INITIAL_CONTEXT_FACTORY
			Properties prop = new Properties();
			// With a working directory of /opt/cm, the file read is
			// /opt/cm/cmgmt/em/cmbemconfig.properties.
			inputStream = new FileInputStream( basedir + "/cmgmt/em/cmbemconfig.properties" );			
			prop.load(inputStream);
			
			value = prop.get("INITIAL_CONTEXT_FACTORY");
			if ( value != null && (value instanceof String) )
				_icf = (String)value;
			
			value = prop.get("PROVIDER_URL");
			if ( value != null && (value instanceof String) )
				_url = (String)value;

			value = prop.get("QUEUE_CONNECTION_FACTORY");
			if ( value != null && (value instanceof String) )
				_qcf_name = (String)value;

			value = prop.get("QUEUE_NAME");
			if ( value != null && (value instanceof String) )
				_queue_name = (String)value;
			
			// RETRY_COUNT, DUMP_EH_EVT and EH_LOG_MAXBACKUP must be plain integers such as 2.
			value = prop.get("RETRY_COUNT");
			if ( value != null && (value instanceof String) )
				_retry_count = new Integer((String)value);
    	    
			value = prop.get("FILENET_LOGIN_CONFIG");
			if ( value != null && (value instanceof String) )
				_fn_login_config = (String)value;
	    
			value = prop.get("FILENET_WASP_LOCATION");
			if ( value != null && (value instanceof String) )
				_fn_wasp_location = (String)value;
	    
			value = prop.get("FILENET_CEURI");
			if ( value != null && (value instanceof String) )
				_fn_ceuri = (String)value;
		 
			value = prop.get("DUMP_EH_EVT");
			if ( value != null && (value instanceof String) )
				_dump_evt = new Integer((String)value);
			
			value = prop.get("EH_LOG_LEVEL");
			if ( value != null && (value instanceof String) )
				_log_level = (String)value;
			
			value = prop.get("EH_LOG_FILE");
			if ( value != null && (value instanceof String) )
				_log_file = (String)value;

			value = prop.get("EH_LOG_MAXBACKUP");
			if ( value != null && (value instanceof String) )
	            _log_maxbackup = new Integer((String)value).intValue();

			value = prop.get("EH_LOG_MAXSIZE");
			if ( value != null && (value instanceof String) )
	            _log_maxsize = (String)value;
				
    	    value = prop.get("LDAP_BASE_DN");
    	    if ( value != null && (value instanceof String) )
    	    	_ldap_base_dn = (String)value;
    	    
    	    value = prop.get("LDAP_PREFIX");
    	    if ( value != null && (value instanceof String) )
    	    	_ldap_prefix = (String)value;
    	    			
		}
		catch (MissingResourceException e)
		{
			ehLogger.error("MissingResourceException - " + e.getMessage() + CMBEMUtil.getStackTrace(e));
		}
		catch (FileNotFoundException e)
		{
			ehLogger.error("FileNotFoundException - " + e.getMessage() + CMBEMUtil.getStackTrace(e));
		}
		catch (IOException e)
		{
			ehLogger.error("IOException - " + e.getMessage() + CMBEMUtil.getStackTrace(e));
		}
		catch (Throwable e)
		{
			if ( ehLogger != null )
				ehLogger.error("Throwable - " + e.getMessage() + CMBEMUtil.getStackTrace(e));
		}
		finally
		{
			try
			{
				if (inputStream != null)
					inputStream.close();
			}
			catch (Throwable e)
			{
				ehLogger.error("Throwable - " + e.getMessage() + CMBEMUtil.getStackTrace(e));
			}
		}
	}
    
    /**
     * Builds the Xerces SAX reader with external general entities, external parameter entities and
     * external DTD loading all switched off, so a message cannot pull in other files or URLs.
     * Content goes to the given shared handler, and XMLErrorHandler turns every warning or error
     * into an exception.
     */
    static XMLReader initParser(DefaultHandler dh) throws Throwable 
	 {
	   try {
	 	  XMLReader parser = XMLReaderFactory.createXMLReader(SAX_PARSER_NAME);
	 	  // external entities and DTDs are not resolved
	 	  parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
	 	  parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	 	  parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	 	  // set the content handler
	 	  parser.setContentHandler(dh);
	 	  parser.setErrorHandler(new XMLErrorHandler());
		   
	 	  return parser;
	   } catch (SAXException e) {
	     throw e;
	   }
	 }


    /**
     * Collects, per parse, the CommonBaseEvent creation time and instance id, the
     * sourceComponentId attributes and the text of contextValue elements into static fields.
     * onMessage reads them through the static getters right after parse, so parses must not
     * overlap.
     */
    static class XMLContentHandler extends DefaultHandler
    {
    	/**
    	 * These are static and are set only when their element appears. A value from an earlier
    	 * message therefore remains if a later message lacks that element; returnMsg is the
    	 * exception, because onMessage clears it.
    	 */
    	static String returnTime = "";
    	static String returnMsg = ""; 
    	static String returnInstanceId = "";
    	static String returnContextName = "";
    	static String returnApplication = "";
    	static String returnComponent = "";
    	static String returnExecutionEnvironment = "";
    	static String returnLocation = "";
    	static String returnSubComponent = "";
    	
		/**
		 * Name of the element opened most recently, and its text buffer. Both are reset at every
		 * start tag, so only text after the last start tag is kept, which suits a contextValue
		 * that has no child elements.
		 */
		String element = "";
		StringBuffer sb;
		
		public void startElement(String uri, String localName, String qname, Attributes attributes) throws SAXException
		{
			// A fresh buffer at every start tag drops any text collected for enclosing elements.
			sb = new StringBuffer(256);
			element = localName;
			
			if ( localName.equalsIgnoreCase("CommonBaseEvent") )
			{
				returnTime = attributes.getValue("creationTime");
				returnInstanceId = attributes.getValue("globalInstanceId");
			}

			if ( localName.equalsIgnoreCase("contextDataElements") )
			{
				// The context name is kept for the following contextValue, which decides at its
				// end tag whether to replace or append.
				returnContextName = attributes.getValue("name");
			}
			
			if ( localName.equalsIgnoreCase("sourceComponentId") )
			{
				returnApplication = attributes.getValue("application");
				returnComponent = attributes.getValue("component");
				returnExecutionEnvironment = attributes.getValue("executionEnvironment");
				returnLocation = attributes.getValue("location");
				returnSubComponent = attributes.getValue("subComponent");
			}
			
		}

		/**
		 * The parser may deliver one element's text in several chunks, so each chunk is appended.
		 */
		public void characters(char[] ch, int start, int length) throws SAXException
		{
			sb.append(new String (ch, start, length));
		}
		
		public void endElement(String uri, String localName, String qname) throws SAXException
		{
			// element is cleared at every end tag, so a contextValue is handled only at its own
			// end tag and not at an enclosing one. Under a context named cmevent or cmevent1, in
			// any case, it replaces the payload; under any other name its text is appended. For
			// example, cmevent text A;B followed by another context's text C gives A;BC.
			if ( element.equalsIgnoreCase("contextValue") )
			{
				if ( returnContextName.equalsIgnoreCase("cmevent") || returnContextName.equalsIgnoreCase("cmevent1") )
					returnMsg = sb.toString();				
				else				
					returnMsg +=  sb.toString(); 
				
			}
			
			element = "";
		}
		
		public static String getReturnMsg()
		{
			return returnMsg;
		}
		
		public static String getReturnTime()
		{
			return returnTime;
		}
				
		public static String getGlobalInstanceId()
		{
			return returnInstanceId;
		}
		
		public static String getApplication()
		{
			return returnApplication;
		}

		public static String getComponent()
		{
			return returnComponent;
		}
		
		public static String getExecutionEnvironment()
		{
			return returnExecutionEnvironment;
		}

		public static String getLocation()
		{
			return returnLocation;
		}
		
		public static String getSubComponent()
		{
			return returnSubComponent;
		}		
		
    }
 
    /**
     * Rethrows every warning, error and fatal error, so any parser complaint, even a warning,
     * stops the parse. It reaches onMessage as a SAXParseException.
     */
    public static class XMLErrorHandler implements ErrorHandler
    {
       public void warning(SAXParseException spe) throws SAXException 
   	   {
    	   throw spe;
   	   }
    	 
       public void error(SAXParseException spe) throws SAXException 
   	   {
    	   throw spe;
   	   }
    	 
       public void fatalError(SAXParseException spe) throws SAXException
   	   {
    	   throw spe;
   	   }
    }
 
 
    private String getLocationString(SAXParseException e) 
    {
  		StringBuffer str = new StringBuffer();
  
  		String systemId = e.getSystemId();
  		str.append(" ");
  		str.append('(');
    
  		if (systemId != null) 
  			{
      			int index = systemId.lastIndexOf('/');
      			if (index != -1)  systemId = systemId.substring(index + 1);
  			}
  
  		if (systemId != null)
  			{
  				str.append(systemId);
  				str.append(':');
  			}
  
  		str.append(e.getLineNumber());
  		str.append(':');
  		str.append(e.getColumnNumber());
  		str.append(')');
  
  		return str.toString();
 	}
    
    /**
     * Case-insensitive linear search of tagList. An empty tag, which getTagPart returns for tokens
     * without '=', is never valid, and neither is MARKER.
     */
    private boolean isValidTag( String tag )
	{
		boolean ret = false;
		
		for( int i=0; i<tagList.length; i++ ){
			if ( tagList[i].equalsIgnoreCase(tag) ) {
				ret = true;
				break;
			}
		}
		
		return ret;
	}
    
    /**
     * Walks the tokens in a fixed grammar: ICMEMSTART, ETYPE, EACTION, ECODE, then the item fields
     * chosen by ECODE. After those comes either NCOMPTYPE with component blocks followed by ETIME,
     * or ETIME alone, then optionally NPROCESS with process blocks, and finally ICMEMEND. A wrong
     * tag logs and returns false at once, leaving evt, attrs and procs partly filled. Running out
     * of tokens makes nextToken throw NoSuchElementException to onMessage's catch.
     */
    private boolean processMsg(String retMsg, EventData evt, Vector attrs, Vector procs )
    {
		// StringTokenizer skips empty tokens, so a;;b would yield only a and b. preProcessMsg has
		// already replaced such runs with MARKER tokens, so the number of semicolons survives
		// tokenizing.
		StringTokenizer s = new StringTokenizer( retMsg, ";" );
		String token = "", tag = "", value = "";
		// Set when a token that was read has not yet been consumed; the next step that would read
		// uses the held token, tag and value instead. The attribute value loop always ends one
		// token ahead, and this flag carries that token to the next ATTRNAME, NATTRS or COMPTYPE
		// check. It is reset after the component section and reused for an ICMEMEND read where a
		// mapping count was expected.
		int savedFlag = 0;
		boolean ret = true;
		String savedTag1 = "", savedTag2 = "";
		int lastIndex = 0;
		String savedFirstToken = "";
		String savedSecondToken = "";
		// Records that the token ending the last attribute value was ETIME. The ETIME check after
		// the component loop then uses the saved tag and value instead of reading again.
		int hasETIME = 0;
		String saveetimeTag = "";
		String saveetimeValue = "";
		// numTokens is used only for tracing, and currentIndex only counts tokens as they are
		// read.
		int numTokens = s.countTokens();
		int currentIndex = 0;
		
		if ( _dump_evt == 1 )
		{
			ehLogger.info("Number of tokens in the message = " + numTokens);
		}
				
		// START
	    token = s.nextToken();
	    currentIndex++;

	    if ( !token.equalsIgnoreCase(TAG_ICMEMSTART) )
	    {
	    	ret = false;
	    	ehLogger.error(TAG_ICMEMSTART + " not found in [" + token + "]");
	    	return ret;
	    }
	    
	    // ETYPE
	    token = s.nextToken();
	    currentIndex++;
	    // Tokens are split at the first '='; ETYPE=ITEM gives tag ETYPE and value ITEM.
	    tag = getTagPart(token);
	    value = getValuePart(token);
	    
	    if ( !tag.equalsIgnoreCase(TAG_ETYPE) )
	    {
	    	ret = false;
	    	ehLogger.error(TAG_ETYPE + " not found in [" + token + "]");
	    	return ret;
	    }
	    else 
	    {
	    	evt.setETYPE(value);
	    }

	    // EACTION
	    token = s.nextToken();
	    currentIndex++;
	    tag = getTagPart(token);
	    value = getValuePart(token);
	    
	    if ( !tag.equalsIgnoreCase(TAG_EACTION) )
	    {
	    	ret = false;
	    	ehLogger.error(TAG_EACTION + " not found in [" + token + "]");
	    	return ret;
	    }
	    else 
	    {
	    	evt.setEACTION(value);
	    }
	    
	    // ECODE
	    token = s.nextToken();
	    currentIndex++;
	    tag = getTagPart(token);
	    value = getValuePart(token);
	    
	    if ( !tag.equalsIgnoreCase(TAG_ECODE) )
	    {
	    	ret = false;
	    	ehLogger.error(TAG_ECODE + " not found in [" + token + "]");
	    	return ret;
	    }
	    else
	    {
	    	evt.setECODE(value);
	    }

	    
	    // item data depending on the ECODE
	    
	    switch ( new Integer( evt.getECODE() ).intValue() )
	    {
	        // 301: ITEMID, ITEMTYPE, PID.
	        case 301:
	        	
	        	// ITEMID
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_ITEMID) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_ITEMID + " not found in [" + token + "]");
			    	return ret;
			    }
			    else
			    {
			    	evt.setITEMID(value);
			    }

			    // ITEMTYPE
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_ITEMTYPE) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_ITEMTYPE + " not found in [" + token + "]");
			    	return ret;
			    }
			    else
			    {
			    	evt.setITEMTYPE(value);
			    }

	          // PID
	                	
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_PID) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_PID + " not found in [" + token + "]");
			    	return ret;
			    }
			    else
			    {
			    	evt.setPID(value);
			    }

	          	break;
	          	
	        // 302: ITEMID, ITEMTYPE, OLDVERSION, VERSION, PID.
	        case 302:

	        	// ITEMID
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_ITEMID) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_ITEMID + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setITEMID(value);
			    }
			    
			    // ITEMTYPE
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_ITEMTYPE) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_ITEMTYPE + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setITEMTYPE(value);
			    }

			    // OLDVERSION
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_OLDVERSION) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_OLDVERSION + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setOLDVERSION(value);
			    }

			    // VERSION
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_VERSION) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_VERSION + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setVERSION(value);
			    }

	          // PID
	                	
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_PID) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_PID + " not found in [" + token + "]");
			    	return ret;
			    }
			    else
			    {
			    	evt.setPID(value);
			    }

	        	break;
	        	
	        // 303: ITEMID, ITEMTYPE, VERSION, with no PID, so the event's PID stays empty for
	        // launch.
	        case 303:
	        	
		    	// ITEMID
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_ITEMID) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_ITEMID + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setITEMID(value);
			    }
			    
			    // ITEMTYPE
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_ITEMTYPE) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_ITEMTYPE + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setITEMTYPE(value);
			    }
			    
			    // VERSION
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_VERSION) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_VERSION + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setVERSION(value);
			    }

	          	break;
	          	
	        // 306: ITEMID, OLDITEMTYPE, OLDVERSION, ITEMTYPE, VERSION, PID.
	        case 306:

	        	// ITEMID
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_ITEMID) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_ITEMID + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setITEMID(value);
			    }
			    
			    // OLDITEMTYPE
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_OLDITEMTYPE) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_OLDITEMTYPE + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setOLDITEMTYPE(value);
			    }
			    
			    // OLDVERSION
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_OLDVERSION) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_OLDVERSION + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setOLDVERSION(value);
			    }
			    
			    // ITEMTYPE
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_ITEMTYPE) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_ITEMTYPE + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setITEMTYPE(value);
			    }
			    
			    // VERSION
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_VERSION) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_VERSION + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setVERSION(value);
			    }
			    
	          	// PID
	            	
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_PID) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_PID + " not found in [" + token + "]");
			    	return ret;
			    }
			    else
			    {
			    	evt.setPID(value);
			    }

	          	break;
	          	
	        // 307 and 308 share one layout: ITEMID, VERSION, CHILDITEMID, CHILDVERSION, PID,
	        // CHILDPID. ITEMTYPE is not part of it.
	        case 307:
	        case 308:

		    	// ITEMID
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_ITEMID) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_ITEMID + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setITEMID(value);
			    }
			    
			    // VERSION
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_VERSION) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_VERSION + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setVERSION(value);
			    }
			    
		    	// CHILDITEMID
		    	token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_CHILDITEMID) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_CHILDITEMID + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setCHILDITEMID(value);
			    }
			    
			    // CHILDVERSION
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_CHILDVERSION) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_CHILDVERSION + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setCHILDVERSION(value);
			    }

	          	// PID
	        	    	
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_PID) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_PID + " not found in [" + token + "]");
			    	return ret;
			    }
			    else
			    {
			    	evt.setPID(value);
			    }
			    
		    	// CHILDPID
			    token = s.nextToken();
			    currentIndex++;				    
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_CHILDPID) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_CHILDPID + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setCHILDPID(value);
			    }
			    
	          	break;
	          	
	        // 309 and 310 share ITEMID, ITEMTYPE, VERSION and PID. 309 then adds CHECKINUID and
	        // CHECKINTIME, and both codes end with CHECKOUTUID, CHECKOUTTIME and OPERATIONTYPE.
	        case 309:
	        case 310:

		    	// ITEMID
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_ITEMID) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_ITEMID + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setITEMID(value);
			    }
			    
			    // ITEMTYPE
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_ITEMTYPE) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_ITEMTYPE + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setITEMTYPE(value);
			    }
			    
			    // VERSION
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_VERSION) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_VERSION + " not found in [" + token + "]");
			    	return ret;
			    }
			    else 
			    {
			    	evt.setVERSION(value);
			    }
			    
	          	// PID
	                	
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_PID) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_PID + " not found in [" + token + "]");
			    	return ret;
			    }
			    else
			    {
			    	evt.setPID(value);
			    }
			    
			    // Only 309 carries the check-in pair; for 310 the next token must already be
			    // CHECKOUTUID.
			    if ( new Integer( evt.getECODE() ).intValue() == 309 )
			    {
			    	
			    	// CHECKINUID
				    token = s.nextToken();
				    currentIndex++;
				    tag = getTagPart(token);
				    value = getValuePart(token);
				    
				    if ( !tag.equalsIgnoreCase(TAG_CHECKINUID) )
				    {
				    	ret = false;
				    	ehLogger.error(TAG_CHECKINUID + " not found in [" + token + "]");
				    	return ret;
				    }
				    else
				    {
				    	evt.setCHECKINUID(value);
				    }
				    
				    // CHECKINTIME
				    token = s.nextToken();
				    currentIndex++;
				    tag = getTagPart(token);
				    value = getValuePart(token);
				    
				    if ( !tag.equalsIgnoreCase(TAG_CHECKINTIME) )
				    {
				    	ret = false;
				    	ehLogger.error(TAG_CHECKINTIME + " not found in [" + token + "]");
				    	return ret;
				    }
				    else
				    {
				    	evt.setCHECKINTIME(value);
				    }
			    }
			    
			    // CHECKOUTUID
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_CHECKOUTUID) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_CHECKOUTUID + " not found in [" + token + "]");
			    	return ret;
			    }
			    else
			    {
			    	evt.setCHECKOUTUID(value);
			    }
			    
			    // CHECKOUTTIME
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_CHECKOUTTIME) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_CHECKOUTTIME + " not found in [" + token + "]");
			    	return ret;
			    }
			    else
			    {
			    	evt.setCHECKOUTTIME(value);
			    }

			    // OPERATIONTYPE
			    token = s.nextToken();
			    currentIndex++;
			    tag = getTagPart(token);
			    value = getValuePart(token);
			    
			    if ( !tag.equalsIgnoreCase(TAG_OPERATIONTYPE) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_OPERATIONTYPE + " not found in [" + token + "]");
			    	return ret;
			    }
			    else
			    {
			    	evt.setOPERATIONTYPE(value);
			    }

	          	break;
	          	
	        // Any other ECODE stops processing; the logged token is the ECODE token itself.
	        default: // Invalid ECODE
	        	    	
	        	ret = false;
	        	ehLogger.error(evt.getECODE() + " not found in [" + token + "]");
			    return ret;
	    }
	    	    
	    // NCOMPTYPE or ETIME
	    
	    token = s.nextToken();
	    currentIndex++;
	    tag = getTagPart(token);
	    value = getValuePart(token);

	    if ( tag.equalsIgnoreCase(TAG_NCOMPTYPE) )
	    {
	    	int cnt2 = 0; 
	    	String compType = "";
	    	
	    	// NCOMPTYPE=0 skips the component loop, but ETIME is still required afterwards.
	    	int ncomptype = new Integer(value);

		    // Each component type is COMPTYPE, then COMPNUMBER n, then n blocks that each start
		    // with NATTRS. For example,
		    // NCOMPTYPE=1;COMPTYPE=Doc;COMPNUMBER=2;NATTRS=1;...;NATTRS=0 describes two components
		    // of type Doc, the first with one attribute.
		    for(int i=0; i<ncomptype; i++)
		    {
		        int natt = 0;	// zero is valid.
		        int compno = 0;
	
		        if ( savedFlag == 0 )
		        {
		    	    token = s.nextToken();
		    	    currentIndex++;
		    	    tag = getTagPart(token);
		    	    value = getValuePart(token);
		        }
				savedFlag = 0;
	
		    	if ( !tag.equalsIgnoreCase(TAG_COMPTYPE) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_COMPTYPE + " not found in [" + token + "]");
			    	return ret;
			    }
		    	else
			    {
			    	value = value.trim();
		    		compType = value;
			    }
		    		    	
	    	    token = s.nextToken();
	    	    currentIndex++;
	    	    tag = getTagPart(token);
	    	    value = getValuePart(token);				
			
	    	    if ( !tag.equalsIgnoreCase(TAG_COMPNUMBER) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_COMPNUMBER + " not found in [" + token + "]");
			    	return ret;
			    }
	    		else 
	    		{
	    		    // compno is the count given by COMPNUMBER. Every AttributeData of this
	    		    // component type records that count, not the position k of its own component.
	    		    compno = new Integer(value);
	    		}

	    		for ( int k=1; k<=compno; k++ )
		    	{
     		        if ( savedFlag == 0 )
     		        {
     			        token = s.nextToken();
     			        currentIndex++;
    				    tag = getTagPart(token);
    				    value = getValuePart(token); 
     		        }
 			        savedFlag = 0;
 			
			        if ( !tag.equalsIgnoreCase(TAG_NATTRS) )
				    {
				    	ret = false;
				    	ehLogger.error(TAG_NATTRS + " not found in [" + token + "]");
				    	return ret;
				    }
		    		else
		    		{
		    		    natt = new Integer(value);
		    		}
		    		
		    		// NATTRS=0 is valid and adds nothing for that component. The next NATTRS or
		    		// COMPTYPE is then read fresh, because savedFlag is zero.
		    		if ( natt > 0 )
		    		{
	
		    		    // Each attribute is ATTRNAME, ATTRLEN, ATTRTYPE, ATTRVAL in that order,
		    		    // and its value may run over several more tokens.
		    		    for ( int j=0; j<natt; j++ )
			            {
		    			    
			                String attrname = "";
	
			                AttributeData ad = new AttributeData();
			                
			                ad.setCompTypeName( compType );
			                ad.setCompNo( compno );
			        	    
			        	    if ( savedFlag == 0 )
			        	    {
							    token = s.nextToken();
							    currentIndex++; 				    
							    tag = getTagPart(token);
							    value = getValuePart(token);
			        	    }
							savedFlag = 0;
	
							if ( !tag.equalsIgnoreCase(TAG_ATTRNAME) )
						    {
						    	ret = false;
			                    ehLogger.error(TAG_ATTRNAME + " not found in [" + token + "]");
						    	return ret;
						    }
							else
			                {
			                	ad.setAttrName(value);
			                }
			                
							// ATTRLEN is skipped
			        	    token = s.nextToken();
			        	    currentIndex++;		        	    
	
			                token = s.nextToken();
			        	    currentIndex++;		        	    
						    tag = getTagPart(token);
						    value = getValuePart(token);
	
							if ( !tag.equalsIgnoreCase(TAG_ATTRTYPE) )
						    {
						    	ret = false;
			                    ehLogger.error(TAG_ATTRTYPE + " not found in [" + token + "]");
						    	return ret;
						    }
							else
			                {
			                	ad.setAttrType(value);
			                }
	
			        	    token = s.nextToken();
			        	    currentIndex++;		        	    		        	    				
			        	    tag = getTagPart(token);
						    value = getValuePart(token);
	
							if ( !tag.equalsIgnoreCase(TAG_ATTRVAL) )
						    {
						    	ret = false;
			                    ehLogger.error(TAG_ATTRVAL + " not found in [" + token + "]");
						    	return ret;
						    }
							else
			                {
			                	ad.setAttrValue(value);
			                }
			                
							// Reads the tokens after ATTRVAL until one whose tag is in tagList. A
							// MARKER=n token appends n semicolons; any other token is appended
							// after the ';' the tokenizer removed. For example,
							// ATTRVAL=a;${MARKER}$=2;b;ETIME=x gives the value a;;;b and leaves
							// ETIME held for later. A continuation that itself starts with a known
							// tag, such as PID=1, ends the value there.
							int flag = 0;
							
							// tokens up to the next known tag belong to the attribute value
							while ( flag == 0 )
							{
	    					    token = s.nextToken();
	    		        	    currentIndex++;		        	    		
								tag = getTagPart(token);
							    value = getValuePart(token);
	
							    if ( !isValidTag(tag) )
							    {
							    	// Only a token whose tag part equals MARKER exactly is
							    	// decoded; its value must be a number, or new Integer throws.
							    	if ( tag.equals(MARKER) )
							    	{
							    		// more than one ";" in the value
							    		
							    		int totalsemicolon = new Integer(value);
							    		String strSemicolon = "";
							    		
							    		for ( int z = 0; z < totalsemicolon; z++)
							    		{
							    			strSemicolon += ";";
							    		}
							    			
				    					ad.setAttrValue( ad.getAttrValue() + strSemicolon );
							    	}
							    	else {
				    					ad.setAttrValue( ad.getAttrValue() + ";" + token );
							    	}
							    }
							    else
							    {
							    	flag = 1;
							    	savedFlag = 1;
							    	// The token that ended the value is kept for the next step
							    	// through savedFlag. If it is ETIME, it is also saved for the
							    	// check after the component loop.
							    	if ( tag.equalsIgnoreCase(TAG_ETIME) )
							    	{
							    		hasETIME = 1;
							    		saveetimeTag = tag;
							    		saveetimeValue = value;
							    	}
							    }
							}
			                
			        	    attrs.add(ad);
				        	   
			            }
		    		    
		    		}// if ( natt > 0 )
		    	    
		    	}
		    }
		    	
	    	// If the last attribute value ended at ETIME, that saved token is used here; otherwise
	    	// the next token is read.
	    	if ( hasETIME == 0 )
	        {
			    token = s.nextToken();
			    currentIndex++;				    
			    tag = getTagPart(token);
			    value = getValuePart(token);
	        }
	    	else
	    	{
	    		tag = saveetimeTag;
	    		value = saveetimeValue;
	    		
	    		hasETIME = 0; 
	    	}
			
			if ( !tag.equalsIgnoreCase(TAG_ETIME) )
		    {
		    	ret = false;
		    	ehLogger.error(TAG_ETIME + " not found in [" + token + "]");
		    	return ret;
		    }
		    else 
		    {
		    	evt.setETIME(value);
		    }
    	}
	    else if ( tag.equalsIgnoreCase(TAG_ETIME) )
	    {
	    	evt.setETIME(value);
    	}
	    else {

			ret = false;
	    	ehLogger.error(TAG_NCOMPTYPE + " or " + TAG_ETIME + " not found in [" + token + "]");
	    	return ret;
	    }
	        
	    // NPROCESS
    	token = s.nextToken();
    	currentIndex++;
        tag = getTagPart(token);
        value = getValuePart(token);				
	    savedFlag = 0;
	    	    
	    if ( !tag.equalsIgnoreCase(TAG_NPROCESS) )
	    {
	    	// Without NPROCESS the payload must end right here with ICMEMEND, and no processes are
	    	// recorded.
	    	if ( token.equalsIgnoreCase(TAG_ICMEMEND) )
	    	{
	    		ret = true;	    	    			
	    	}
	    	else
	    	{
           		ret = false;
           		ehLogger.error(TAG_ICMEMEND + " not found in [" + token + "]");
           		return ret;
	    	}
	    }
	    else
	    {
	    	int nproc = 0;
	    	int savedFlag3 = 0;
	    	
	    	nproc = new Integer( value );
	
	    	// Each process is PROCESS, PVERSION, PTYPE, then optionally NMAPATTRNAME with that
	    	// many MAPATTRNAME and CMATTRNAME pairs. When the count is missing, the token read in
	    	// its place must be either the next PROCESS, held for the next pass through
	    	// savedFlag3, or ICMEMEND, held for the final check through savedFlag.
	    	for ( int i=0; i<nproc; i++ )
	    	{
	    		ProcessData pd = new ProcessData();
	    	    
	    	    if ( savedFlag3 == 0 )
	    	    {
	    		    token = s.nextToken();
	    		    currentIndex++;
	    	    }
	    		savedFlag3 = 0;
	    		
	    		tag = getTagPart(token);
	    		value = getValuePart(token);	    		
	    		if ( !tag.equalsIgnoreCase(TAG_PROCESS) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_PROCESS + " not found in [" + token + "]");
			    	return ret;
			    }
		    	else
			    {
		    	    value = value.trim();
		    		pd.setProcessID(value);
			    }

	    		// PVERSION
	    	    token = s.nextToken();
	    	    currentIndex++;	    	    				
	    		tag = getTagPart(token);
	    		value = getValuePart(token);	    		
	    		if ( !tag.equalsIgnoreCase(TAG_PVERSION) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_PVERSION + " not found in [" + token + "]");
			    	return ret;
			    }
		    	else
			    {
		    	    value = value.trim();
		    		pd.setProcessVersion(value);
			    }

	    		// PTYPE
	    	    token = s.nextToken();
	    	    currentIndex++;	    	    			
	    		tag = getTagPart(token);
	    		value = getValuePart(token);	    		
	    		
	    		// PTYPE must be present, but its value is not stored.
	    		if ( !tag.equalsIgnoreCase(TAG_PTYPE) )
			    {
			    	ret = false;
			    	ehLogger.error(TAG_PTYPE + " not found in [" + token + "]");
			    	return ret;
			    }
			    
	    		// NMAPATTRNAME
	    		
	    		int cnt = 0;
	    		
	    		token = s.nextToken();
	    		currentIndex++;	    		
	    		tag = getTagPart(token);
	    		value = getValuePart(token);
	    	    
	    	    // NMAPATTRNAME=0, like a missing count, leaves the process without a mapping list,
	    	    // so processData returns without fields for it.
	    	    if ( tag.equalsIgnoreCase(TAG_NMAPATTRNAME) )
	    	    {
	    		    cnt = new Integer(value);
	    	    }
	    	    else if ( tag.equalsIgnoreCase(TAG_PROCESS) )
	    	    {
	    	    	// next process starts with this token
	    	    	savedFlag3 = 1;
	    	    }
	    	    else if ( token.equalsIgnoreCase(TAG_ICMEMEND) )
	    	    {
	    	    	savedFlag = 1; 	    	    	
	    	    }
	    	    else {
	    		    	    		    
		    		ret = false;
		    		ehLogger.error(TAG_NMAPATTRNAME + " or " + TAG_PROCESS + " not found in [" + token + "]");
		    		return ret; 
	    	    }
	    		
	    		// Each pair maps a workflow field name (MAPATTRNAME) to an event attribute name
	    		// (CMATTRNAME), which may be qualified as component type dot attribute; both are
	    		// trimmed.
	    		if ( cnt > 0 )
	    		{
	    		
	    			Vector ma = new Vector();
	    			
			    	for ( int j=0; j<cnt; j++ )
			    	{
			    		MappingData md = new MappingData();
			    		
			    		token = s.nextToken();
			    		currentIndex++;			    		
				    	tag = getTagPart(token);
				    	value = getValuePart(token);
			    		
				    	if (!tag.equalsIgnoreCase(TAG_MAPATTRNAME) )
					    {
					    	ret = false;
					    	ehLogger.error(TAG_MAPATTRNAME + " not found in [" + token + "]");
					    	return ret;
					    }
						else
						{
							value = value.trim();
							md.setMapAttr(value);
						}

			    		
						token = s.nextToken();
						currentIndex++;
				    	tag = getTagPart(token);
				    	value = getValuePart(token);				    	
			    		
				    	if ( !tag.equalsIgnoreCase(TAG_CMATTRNAME) )
					    {
					    	ret = false;
					    	ehLogger.error(TAG_CMATTRNAME + " not found in [" + token + "]");
					    	return ret;
					    }
						else
						{
							value = value.trim();
							md.setCMAttr(value);
						}

				    	ma.add(md);
				    	
			    	}
			    	
			    	pd.setMapAttrs(ma); 
	    		}
	    		
	    		procs.add(pd);
	    			
	    	}

	    	// savedFlag is set here only when ICMEMEND was already read where a mapping count was
	    	// expected; otherwise the end marker is read now.
	    	if ( savedFlag == 0 )
	        {
	        	token = s.nextToken();
	        	currentIndex++;
	    	}
	    	
	    	if ( token.equalsIgnoreCase(TAG_ICMEMEND) )
	       		ret = true;
	       	else
	       	{
	       		ret = false;
	       		ehLogger.error(TAG_ICMEMEND + " not found in [" + token + "]");
	       		return ret;
	       	}
		}
		
		return ret;
	
	}

    /**
     * Returns the text before the first '='. A token without '=', or one that starts with '=',
     * gives an empty tag, so plain continuation text never matches a tag.
     */
    private String getTagPart( String token )
	{
    	int pos = token.indexOf( '=' );
    	String tag = "";
    	
    	if ( pos > 0 )
    	    tag = token.substring(0, pos);
    	
    	return tag;
	}
    
    /**
     * Returns everything after the first '=', so later '=' signs stay in the value; ATTRVAL=x=1
     * gives x=1. A token without '=' gives an empty value.
     */
    private String getValuePart( String token )
	{
    	int pos = token.indexOf( '=' );
    	String value = "";
    	
    	if ( pos > 0 )
    		value = token.substring(pos+1, token.length());
    	
    	return value;
	}
	
	/**
	 * Keeps the first semicolon of every run and replaces the rest with a MARKER=count; token, so
	 * that StringTokenizer does not lose them. For example, ATTRVAL=a;;;b becomes
	 * ATTRVAL=a;${MARKER}$=2;b, and processMsg rebuilds a;;;b from it. A run at the very end of
	 * the text is never followed by another character, so its extra semicolons are dropped.
	 */
	private String preProcessMsg(String retMsg)
	{
		StringBuffer ret = new StringBuffer("");
		int multiSemicolon = 0;
	
		char[] ch = retMsg.toCharArray();
		int len = ch.length;
		boolean saveChar = false;
		int semicolonCount = 0;
	
		for ( int i=0; i<len; i++ )
		{
			// saveChar is true right after a kept semicolon, while further semicolons are being
			// counted instead of copied.
			if ( saveChar == false )
			{
				if ( ch[i] == ';' )
					saveChar = true;
			
				ret.append(ch[i]);
			}
			else
			{
				if ( ch[i] == ';' )
					semicolonCount++;
				else
				{
					if ( semicolonCount > 0 )
					{
						multiSemicolon = semicolonCount;
						ret.append(MARKER + "=" + multiSemicolon + ";");
						// clear out semicolonCount
						multiSemicolon = 0;
						semicolonCount = 0;
					}
					
					ret.append(ch[i]);
					saveChar = false;
				}
			
			}
		}
	
		return ret.toString();
	}

	
	/**
	 * Holds one event's fields as the strings sent, each defaulting to empty. processMsg fills
	 * only the fields its ECODE branch reads, and onMessage uses ETYPE, EACTION, ECODE and PID.
	 */
	class EventData
    {
    
        private String _ETYPE;
        private String _EACTION;
        private String _ECODE;
        private String _PID;
        private String _ITEMID;
        private String _ITEMTYPE;
        private String _VERSION;
        private String _OLDITEMTYPE;
        private String _OLDVERSION;
        private String _CHILDITEMID;
        private String _CHILDVERSION;
        private String _CHILDPID;
        private String _ETIME;
        private String _CHECKINUID;
        private String _CHECKINTIME;
        private String _CHECKOUTUID;
        private String _CHECKOUTTIME;
        private String _OPERATIONTYPE;
        
        EventData()
        {
        	_ETYPE = "";
        	_EACTION = "";
        	_ECODE = "";
        	_PID = "";
        	_ITEMID = "";
        	_ITEMTYPE = "";
        	_VERSION = "";
        	_OLDITEMTYPE = "";
        	_OLDVERSION = "";
        	_CHILDITEMID = "";
        	_CHILDVERSION = "";
        	_CHILDPID = "";
        	_ETIME = "";
        	_CHECKINUID = "";
        	_CHECKINTIME = "";
        	_CHECKOUTUID = "";
        	_CHECKOUTTIME = "";
        	_OPERATIONTYPE = "";
        }
        
        String getETYPE()
        {
            return _ETYPE;
        }
        
        String getEACTION()
        {
            return _EACTION;
        }
        
        String getECODE()
        {
            return _ECODE;
        }

        String getPID()
        {
            return _PID;
        }
        
        String getITEMID()
        {
            return _ITEMID;
        }
   
        String getITEMTYPE()
        {
            return _ITEMTYPE;
        }
        
        String getVERSION()
        {
            return _VERSION;
        }
        
        String getOLDITEMTYPE()
        {
            return _OLDITEMTYPE;
        }
        
        String getOLDVERSION()
        {
            return _OLDVERSION;
        }
        
        String getCHILDITEMID()
        {
            return _CHILDITEMID;
        }
        
        String getCHILDVERSION()
        {
            return _CHILDVERSION;
        }
        
        String getCHILDPID()
        {
            return _CHILDPID;
        }
        
        String getETIME()
        {
            return _ETIME;
        }
        
        String getCHECKINUID()
        {
            return _CHECKINUID;
        }
        
        String getCHECKINTIME()
        {
            return _CHECKINTIME;
        }
        
        String getCHECKOUTUID()
        {
            return _CHECKOUTUID;
        }
        
        String getCHECKOUTTIME()
        {
            return _CHECKOUTTIME;
        }
        
        String getOPERATIONTYPE()
        {
            return _OPERATIONTYPE;
        }
        
        //Setters
        void setETYPE(String obj) 
        {
            _ETYPE = obj; 
        }
            
        void setEACTION(String obj) 
        {
            _EACTION = obj; 
        }
            
        void setECODE(String obj) 
        {
            _ECODE = obj; 
        }
            
        void setPID(String obj) 
        {
            _PID = obj; 
        }
            
        void setITEMID(String obj) 
        {
            _ITEMID = obj; 
        }
            
        void setITEMTYPE(String obj) 
        {
            _ITEMTYPE = obj; 
        }
            
        void setVERSION(String obj) 
        {
            _VERSION = obj; 
        }
            
        void setOLDITEMTYPE(String obj) 
        {
            _OLDITEMTYPE = obj; 
        }
            
        void setOLDVERSION(String obj) 
        {
            _OLDVERSION = obj; 
        }
            
        void setCHILDITEMID(String obj) 
        {
            _CHILDITEMID = obj; 
        }
            
        void setCHILDVERSION(String obj) 
        {
            _CHILDVERSION = obj; 
        }
            
        void setCHILDPID(String obj) 
        {
            _CHILDPID = obj; 
        }
            
        void setETIME(String obj) 
        {
            _ETIME = obj; 
        }
            
        void setCHECKINUID(String obj) 
        {
            _CHECKINUID = obj; 
        }
            
        void setCHECKINTIME(String obj) 
        {
            _CHECKINTIME = obj; 
        }
            
        void setCHECKOUTUID(String obj) 
        {
            _CHECKOUTUID = obj; 
        }
            
        void setCHECKOUTTIME(String obj) 
        {
            _CHECKOUTTIME = obj; 
        }
            
        void setOPERATIONTYPE(String obj) 
        {
            _OPERATIONTYPE = obj; 
        }    

    }
    
    /**
     * One process entry from the payload plus the field arrays computed for it. processData sets
     * the names and values, which stay null when nothing maps, and launch reads them through
     * getFiledNames and getFieldValues.
     */
    class ProcessData
    {
        private String _processID;
        private String _processVersion;
        private Vector _mapAttrs;
        private String [] _fieldNames;
        /**
         * The two arrays are parallel: entry i of _fieldNames names the workflow field whose value
         * is entry i of _fieldValues.
         */
        private Object [] _fieldValues;
        
        ProcessData()
        {
            _processID = "";
            _processVersion = "";
            _mapAttrs = null;
            _fieldNames = null;
            _fieldValues = null;
        }
        
        //Setters
        void setProcessID(String obj) 
        {
            _processID = obj; 
        }
            
        void setProcessVersion(String obj) 
        {
            _processVersion = obj; 
        }
            
        void setMapAttrs(Vector obj) 
        {
            _mapAttrs = obj; 
        }
            
        void setFiledNames(String [] obj) 
        {
            _fieldNames = obj; 
        }
            
        void setFieldValues(Object [] obj) 
        {
            _fieldValues = obj; 
        }
            
        //Getters
        String getProcessID() 
        {
            return _processID; 
        }
            
        String getProcessVersion() 
        {
            return _processVersion; 
        }
            
        Vector getMapAttrs() 
        {
            return _mapAttrs; 
        }
            
        String [] getFiledNames() 
        {
            return _fieldNames; 
        }
            
        Object [] getFieldValues() 
        {
            return _fieldValues; 
        }
            

    }
    
    /**
     * Pairs a workflow field name with the event attribute it takes its value from.
     */
    class MappingData
    {
        private String _mapAttr;
        private String _cmAttr;
        
        MappingData()
        {
            _mapAttr = "";
            _cmAttr = "";
        }
        
        //Setters
        void setMapAttr(String obj) 
        {
            _mapAttr = obj; 
        }
            
        void setCMAttr(String obj) 
        {
            _cmAttr = obj; 
        }
            
        //Getters
        String getMapAttr() 
        {
            return _mapAttr; 
        }
            
        String getCMAttr() 
        {
            return _cmAttr; 
        }
            
    }
    
    /**
     * One attribute from the event. The value is kept as text and is converted only when
     * processData maps it, through createObject and the numeric type code in _attrType.
     */
    class AttributeData
    {
        private String _compTypeName;	// component type name
        private int _compNo;			// component number
        private String _attrName;		// attribute name
        private String _attrType;		// attribute data type
        private String _attrValue;		// attribute value
        
        AttributeData()
        {
            _compTypeName = "";
            _compNo = 0;	
            _attrName = "";
            _attrType = "";
            _attrValue = "";
        }
        
        //Setters
        void setCompTypeName(String obj) 
        {
            _compTypeName = obj; 
        }
            
        void setCompNo(int obj) 
        {
            _compNo = obj; 
        }
            
        void setAttrName(String obj) 
        {
            _attrName = obj; 
        }
            
        void setAttrType(String obj) 
        {
            _attrType = obj; 
        }
            
        void setAttrValue(String obj) 
        {
            _attrValue = obj; 
        }
            
        //Getters
        String getCompTypeName() 
        {
            return _compTypeName; 
        }
       
        int getCompNo() 
        {
            return _compNo; 
        }
        
        String getAttrName() 
        {
            return _attrName; 
        }
            
        String getAttrType() 
        {
            return _attrType; 
        }
            
        String getAttrValue() 
        {
            return _attrValue; 
        }
            
    }
    
    /**
     * Creates a new VWSession and stores it in _vwSession as well as returning it. On failure both
     * _vwSession and _connected are cleared before the error is rethrown.
     */
    private VWSession logon(String uid, String pw, String connection_point ) throws Throwable 
	{
		try 
		{
			ehLogger.info("Connecting to CONNECTION_POINT=" + connection_point + " USERID=" + uid);
			_vwSession = new VWSession(uid, pw, connection_point);
			_connected = true;
			
			ehLogger.info("Connected to CONNECTION_POINT=" + connection_point + " USERID=" + uid);
		}
		catch ( Throwable e )
		{
			_vwSession = null;
			_connected = false;
			ehLogger.error("VWSession cannot be established - " + e.getMessage() + CMBEMUtil.getStackTrace(e));
			throw e;
		}

		return _vwSession;
	}

	/**
	 * Does nothing with no session. The finally block clears _vwSession and _connected whether or
	 * not the logoff call succeeds.
	 */
	private void logoff()
	{
		try
		{
			if (_vwSession != null )
			{
				_vwSession.logoff();
				_vwSession = null;
				_connected = false;
			}
		}
		catch (Throwable e)
		{
			ehLogger.error("Log off VWSession is not successful");
		}
		finally
		{
			_vwSession = null;
			_connected = false;
		}
	}
	
	/**
	 * Starts one work object for the named workflow. It fetches and caches the definition, then
	 * calls createLiveWorkObject with the mapped fields, adding the event's item as the main
	 * attachment when the definition names one. Each remote step is tried up to _retry_count + 1
	 * times with no pause. A failure is logged and printed but not thrown, so onMessage goes on to
	 * the next process.
	 */
	private void launch ( String worklfowname, String type, String database,
						  String pid, ProcessData pd, Vector attrs, String id)
	{
		try
		{
			
		Object typedObj = null;
	    Object cmObj = null;
	    boolean launched = false;

		VWCreateLiveWOResult [] workObjectNumber;

		String mainAttachmentName = null;
		
		VWAttachment attachment = null;
		
	    String [] createLiveObjectFieldNames = null;
	    Object [] createLiveObjectFieldValues = null;
	    
		VWWorkflowDefinition wfDef = null;
		
		// A cached definition skips the fetch entirely.
		wfDef = (VWWorkflowDefinition)wfDefHT.get(worklfowname);
		
		if ( wfDef == null ) {
			
		   	boolean isfetched = false;
	    	int try_counter = 0;
			    	    
	    	// RETRY_COUNT=2 allows three fetch attempts in a row.
	    	while ( try_counter < _retry_count + 1 ) {
	    	    		    	    
		    	try
		    	{
		    		
		    		// The definition is fetched by workflow name. The loop breaks on the first
		    		// success, and every failed attempt is logged with the message ID and PID.
		    		wfDef = _vwSession.fetchWorkflowDefinition(-1, worklfowname, false); 

		    		isfetched = true;
		    	    ehLogger.info("Workflow definition of " + worklfowname + " is fetched");
		    	    
		    		break;
		    	}
		    	catch ( Throwable e )
		    	{    	    	
		    	    ehLogger.info("Workflow definition of " + worklfowname + " cannot be fetched in retry# = " + try_counter);
		    		ehLogger.error("Exception in calling launch() [fetchWorkflowDefinition] - "
		    				   + "workflow = [" + worklfowname + "] " + " - Message ID = [" + id + "]"
		    				   + " - PID = [" + pid + "]" 
		    				   + " - " + e.getMessage() + CMBEMUtil.getStackTrace(e) );
		    	}
		    	    
		    	try_counter++;
		    		    	    
	    	} // while loop ends	
	
	    	if ( isfetched == false )
	    	{
            	ehLogger.error("Workflow instance of " + worklfowname + " cannot be created");
            	System.out.println("\n" + CMBEMMessage.getMessage(257));
	    		return;
	    	}
		
			// Only a successful fetch is cached, so a workflow that failed is fetched again on the
			// next event.
			wfDefHT.put(worklfowname, wfDef);
			
		} // if ( wfDef == null ) 
		
		
	    // The main attachment name may be quoted; the text between the first two double quotes is
	    // used, so a name written as "Doc" with quotes gives Doc, and an unquoted name is used as
	    // it is.
	    mainAttachmentName  = wfDef.getMainAttachmentName();

	    if ( mainAttachmentName != null )
	    {
	    	// if it starts with ", then get the rest
	    	
		    int pos1 = mainAttachmentName.indexOf('"');
		    
		    if ( pos1 != -1 )
		        mainAttachmentName = mainAttachmentName.substring(pos1+1, mainAttachmentName.indexOf('"', pos1+1));
	    }
	    
	    // Without an attachment, the call gets only the mapped fields, and both arrays are null
	    // when nothing mapped.
	    if ( mainAttachmentName  == null )
	    {
		    // no attachment defined in the workflow definition
	    	
	    	processData( pd, attrs );
	    	
		    createLiveObjectFieldNames = pd.getFiledNames();
		    createLiveObjectFieldValues = pd.getFieldValues();

		    ehLogger.info("No attachment name is defined in the workflow definition ["+ worklfowname + "]");  
				
		    int try_counter = 0;
		    
		    // A thrown error and a result with no successful entry each count as one attempt. The
		    // loop ends at the first attempt in which any result entry succeeded.
		    while ( try_counter < _retry_count + 1 ) 
		    {
		    	long start = 0;
		    	long stop = 0;		    	
		    	long timeout = 0;
		    	Object workObject = null;
		    	
		    	try
		    	{
		    		start = (new java.util.Date()).getTime();
		    		
		    		workObjectNumber = _vwSession.createLiveWorkObject
    	    		( createLiveObjectFieldNames, 
    	    		  createLiveObjectFieldValues, 
    	    		  worklfowname, 1); // creating live workobject 
			    	
		    		stop = (new java.util.Date()).getTime();
		    	}
		    	catch ( Throwable e )
		    	{
		    		// ERROR from VWSession
		    	    ehLogger.info("Workflow instance of " + worklfowname + " cannot be created in retry# = " + try_counter);
		    		ehLogger.error("Exception in calling launch() [createLiveWorkObject] - "
		    					   + "workflow = [" + worklfowname + "] " + " - Message ID = [" + id + "]"
		    					   + " - PID = [" + pid + "]" 
		    					   + " - " + e.getMessage() + CMBEMUtil.getStackTrace(e) );
		    		try_counter++;
		    		continue;
		    	}
	    			    		
	    		ehLogger.debug("before calling createLiveWorkObject() = " + start);
	    		ehLogger.debug("after calling createLiveWorkObject() = " + stop);	    		
	    		ehLogger.debug("this createLiveWorkObject() took " + (stop-start) + " msec");
		    	
	    		String [] ret = new String [workObjectNumber.length];
	    		String [] rost = new String [workObjectNumber.length];
	    		
	    		for ( int j=0; j<workObjectNumber.length; j++ )
	    		{	    		
	    			if ( workObjectNumber[j].success() == false  )
	    			{
	    				ehLogger.info("Workflow instance of " + worklfowname + " cannot be created in launch# = " + (try_counter+1));
	    			}
	    			else
	    			{
	    				ret[j] = workObjectNumber[j].getWorkObjectNumber();		
	    				rost[j] = workObjectNumber[j].getRosterName();
	    				
	     				launched = true;
	    			}
	    			    			
	    		}
	    		
	    		if ( launched == true )
	    			break;
		    	
		    	try_counter++;
		    			    	
		    } // while loop ends
	    
	    	if ( launched == true )
	    	{
	    		ehLogger.info("Workflow instance of " + worklfowname + " is created without any attachment" );
	            ehLogger.debug("Workflow instance of " + worklfowname + " is created without any attachment - retry = [" + try_counter + "]" );
	    	}
	    	else 
	    	{
            	ehLogger.error("Workflow instance of " + worklfowname + " cannot be created");
            	System.out.println("\n" + CMBEMMessage.getMessage(257));
	    	}
		    	
			    	
	    } // end of if no attachment
       else
       {
		    // attachment was defined in the workflow definition

    		ehLogger.info("Attachment name "+ mainAttachmentName + " is defined in the workflow definition ["+ worklfowname + "]");  
        		
        	// Create the VWAttachment object

			attachment = new VWAttachment();
			// The attachment points at the event's item. Its id is the payload PID, its library
			// name is the message's DATABASE property and its library type is 4. Its type is 3
			// when ETYPE is ITEM in any case and 2 otherwise, as the debug lines label them.
			attachment.setId(pid);
			ehLogger.debug("PID is set - PID = [" + pid + "]" );
			attachment.setLibraryName(database);
			ehLogger.debug("Database name is set - Database = [" + database + "]" );
			attachment.setLibraryType(4);
			if ( type.equalsIgnoreCase( "ITEM" ) )
			{
				attachment.setType(3);
				ehLogger.debug("Attachment type = ATTACHMENT_TYPE_DOCUMENT");	    		        					    	
			}
			else		    
			{
				attachment.setType(2);
				ehLogger.debug("Attachment type = ATTACHMENT_TYPE_FOLDER");	    		        				    	
			}

	    	attachment.setAttachmentName(mainAttachmentName);
			ehLogger.debug("Set attachment name = [" + mainAttachmentName + "]" );
	    	
		    processData( pd, attrs );
		    
		    createLiveObjectFieldNames = pd.getFiledNames();
		    createLiveObjectFieldValues = pd.getFieldValues();

		    // The attachment is placed first, under the main attachment name, ahead of the mapped
		    // fields. Mapped names [A, B] with values [a, b] become [name, A, B] with [attachment,
		    // a, b].
		    if (  createLiveObjectFieldNames != null && 
		    	  createLiveObjectFieldValues != null )
		    {
		    	String [] tmpFieldNames = new String [createLiveObjectFieldNames.length+1];
		    	Object [] tmpFieldValues = new Object [createLiveObjectFieldNames.length+1];
		    	
		    	tmpFieldNames[0] = mainAttachmentName;
	    		tmpFieldValues[0] = attachment;
	    		
		    	for ( int x = 1; x< createLiveObjectFieldNames.length+1; x++ )
		    	{
		    		tmpFieldNames[x] = createLiveObjectFieldNames[x-1];
		    		tmpFieldValues[x] = createLiveObjectFieldValues[x-1];
		    	}
		    	
		    	ehLogger.debug("Mapping is performed" );
		    	
		    	createLiveObjectFieldNames = tmpFieldNames;
		    	createLiveObjectFieldValues = tmpFieldValues;
		    }
		    else
		    {
		    	// With no mapped fields, the attachment is the only field sent.
		    	createLiveObjectFieldNames = new String [1];
		    	createLiveObjectFieldValues = new Object [1];
	    		createLiveObjectFieldNames[0] = mainAttachmentName;
	    		createLiveObjectFieldValues[0] = attachment;
	    		
	    		ehLogger.debug("No mapping is performed" );
		    }
		    
		    // This retry loop works like the one for the no-attachment case: the first attempt
		    // with any successful result ends it.
		    int try_counter = 0;
		    
		    
		    while ( try_counter < _retry_count + 1 )
		    {
		    	long start = 0;
		    	long stop = 0;		    	
		    	long timeout = 0;
		    	Object workObject = null;
		    	
		    	try
		    	{
		    		start = (new java.util.Date()).getTime();

		    		workObjectNumber = _vwSession.createLiveWorkObject
		    		( createLiveObjectFieldNames, 
		    		  createLiveObjectFieldValues, 
		    		  worklfowname, 1); // creating live workobject 

		    		stop = (new java.util.Date()).getTime();
		    	}
		    	catch ( Throwable e )
		    	{
		    		ehLogger.info("Workflow instance of " + worklfowname + " cannot be created in retry# = " + try_counter);
		    		
		    		ehLogger.error("Exception in calling launch()[createLiveWorkObject] - "
		    					+ "workflow = [" + worklfowname + "] " + " - Message ID = [" + id + "]"
		    					+ " - PID = [" + pid + "]" 
		    					+ " - " + e.getMessage() + CMBEMUtil.getStackTrace(e) );
		    		try_counter++;
		    		continue;
		    	}
		    		    			    		
	    		ehLogger.debug("before calling createLiveWorkObject() = " + start);
	    		ehLogger.debug("after calling createLiveWorkObject() = " + stop);	    		
	    		ehLogger.debug("this createLiveWorkObject() took " + (stop-start) + " msec");
	    		
	    		String [] tmpResult = new String [workObjectNumber.length];
	    		String [] rost = new String [workObjectNumber.length];
	    		
	    		for ( int j=0; j<workObjectNumber.length; j++ )
	    		{	    		
	    			if ( workObjectNumber[j].success() == true  )
	    			{
	    				tmpResult[j] = workObjectNumber[j].getWorkObjectNumber();		
	    				rost[j] = workObjectNumber[j].getRosterName();
	    				
	     				launched = true;
	    			}
	    			    			
	    		}

	    		if ( launched == true )
	    			break;
	    		
	    		try_counter++;
	    		
	    	} // while loop ends
	        
	    	if ( launched == true )
	    	{
	    		ehLogger.info("Workflow instance of " + worklfowname + " is created with an attachment" );
	            ehLogger.debug("Workflow instance of " + worklfowname + " is created with an attachment - retry = [" + try_counter + "]" );
	    	}
	    	else
	    	{
            	ehLogger.error("Workflow instance of " + worklfowname + " cannot be created");
            	System.out.println("\n" + CMBEMMessage.getMessage(257));
	    	}

       } // end of attachment is defined.  
	        
		}
		catch (Throwable e)
		{
            ehLogger.error("Exception in calling launch() "
            		+ "workflow = [" + worklfowname + "] " + " - Message ID = [" + id + "]"
					+ " - PID = [" + pid + "]"
					+ " - " + e.getMessage() + CMBEMUtil.getStackTrace(e) );
		}
		
	}

	/**
	 * Builds the field arrays for createLiveWorkObject from the process's mapping list and the
	 * event's attributes, and stores them on pd. With no attributes or no mapping list it returns
	 * first, leaving pd's arrays null. After conversion it drops every field whose value is null.
	 * Errors are logged, not thrown, and leave pd unchanged.
	 */
	private void processData( ProcessData pd, Vector attrs )
	{
		
		Vector ma = pd.getMapAttrs();
		
		String [] retFieldNames = null;
		Object [] retFieldValues = null;
		
		int count = 0;
		
    	try
    	{

    		if ( attrs == null || attrs.size() == 0 )
    		{
    			// No attr is found
    			if ( _dump_evt == 1 )
    				ehLogger.info("No attribute data is found");    			
    			return;
    		}
    		
    		if ( ma == null )
    		{
    			// No mapping data is found
    			if ( _dump_evt == 1 )
    				ehLogger.info("No mapping data is found");
    			return;
    		}
    		
            // One slot per mapping, filled at index k, before null values are removed below.
            String [] fieldNames = new String [ma.size()];
            Object [] fieldValues = new Object [ma.size()];

    		for ( int k = 0; k < ma.size(); k++ )
            {
                MappingData md = (MappingData)ma.get(k);
                
                // mapping attrs
                String mapAttr = md.getMapAttr();
                String cmAttr = md.getCMAttr();
                
                String attrName = "";
                String attrValue = "";
                					
                boolean isMapped = false;
                
                Object obj = null;
                Vector cms = null;

    			if ( _dump_evt == 1 )
    				ehLogger.info("MAPATTR = [" + mapAttr + "]"
    					+ " - " + "CMATTR = [" + cmAttr + "]" );
    			
                // A CMATTRNAME containing '.' is compared with component type dot attribute name
                // and collects every matching attribute into cms, which becomes an array value.
                // One without '.' takes the first attribute with that name, compared
                // case-insensitively.
                if ( cmAttr.indexOf('.') != -1 )
            	{
                    // this is the case of having mapped to one CM attr with more than one 
            	    // attr values under the same comp tpye name
                	 	            	    
            	    cms = new Vector();
            	}
                
    		    for ( int x=0; x<attrs.size(); x++ )
    		    {
    		    	AttributeData ad = (AttributeData)attrs.get(x);
    		    
    		    	if ( cmAttr.indexOf('.') == -1 )
                	{

                        // this is the case of the normal mapping
                		
	    		    	if ( cmAttr.equalsIgnoreCase(ad.getAttrName()) )
	    		    	{
	
	    		    		// found this attr
	    		    		
	    		            String attrType = ad.getAttrType();
	    		            attrValue = ad.getAttrValue();	    		    			
	    		            int compNo = ad.getCompNo();

	    	    			if ( _dump_evt == 1 )
	    	    				ehLogger.info("ATTRTYPE = [" + attrType + "]"
	    	    					+ " - " + "ATTRVALUE = [" + attrValue + "]" 
	    	    					+ " - " + "COMPNO = [" + compNo + "]");
	    		            
	    		            isMapped = true;
	    		            
	    		            // A null from createObject, for an empty value or an unsupported type,
	    		            // still counts as mapped; the field is dropped later with the other
	    		            // nulls.
	    		            obj = createObject( attrType, attrValue );
	
	    		            fieldNames[k] = mapAttr;
	    		            fieldValues[k] = obj;
	    		            	
	    		    	}
                	}
    		    	else 
    		    	{
    			    	if ( cmAttr.equalsIgnoreCase(ad.getCompTypeName() + "." + ad.getAttrName()) )
    			    	{
    			    		
	    		    		// found this attr
	    		    		
	    		            String attrType = ad.getAttrType();
	    		            attrValue = ad.getAttrValue();	    		    			
	    		            int compNo = ad.getCompNo();

	    	    			if ( _dump_evt == 1 )
	    	    				ehLogger.info("ATTRTYPE = [" + attrType + "]"
	    					+ " - " + "ATTRVALUE = [" + attrValue + "]" 
	    					+ " - " + "COMPNO = [" + compNo + "]");
	    		             
    			    		obj = createObject( attrType, attrValue );
    			    		
    			    		if ( obj != null )
   		            			cms.add( obj );
    			    	}
    		    		
                	}
    		    	
    		    	if ( isMapped == true )
    		    		break;
    		            
    		    } // the end of attributes searching routine
			    
                // isMapped is never set for a dotted mapping, so every dotted mapping comes
                // through here. A plain mapping reaches this block only when no attribute matched,
                // and its value is then null.
                if ( isMapped != true )
            	{
                	if ( cmAttr.indexOf('.') == -1 )
                	{
	                    // No CM attr was found in the message data
	                    fieldNames[k] = mapAttr;
	                    fieldValues[k] = null;		
                	}
                	else 
                	{
	                    fieldNames[k] = mapAttr;

	                    if ( cms.size() == 0 )
	                    {
	                    	fieldValues[k] = null;
	                    	obj = null;
	                    }
	                    else
	                    {
	                        // The array's element type comes from the first non-null collected
	                        // value, and its length is the number of non-null values. Collected
	                        // values [1, null, 3] as Integers give Integer[]{1, 3}.
	                        int opt = 0;
	                        int tt = 0;
	                        int fillkp = 0;
	                        
	                        int discovered = 0;
	                        
	                        // the type of the first non-null value decides the array type
	                        for ( int aa=0; aa<cms.size(); aa++ )
		                    {
		                    	if ( cms.get(aa) != null )
		                    	{
		                    		opt++;
		                    		if ( discovered == 0 )
		                    		{
			                    		if ( cms.get(aa) instanceof String )
			                    		{
			                    			tt = 1;
			                    		}
			                    		else if ( cms.get(aa) instanceof Integer )
			                    		{
			                    			tt = 3;
			                    		}
			                    		else if ( cms.get(aa) instanceof Double )
			                    		{
			                    			tt = 5;
			                    		}
			                    		else if ( cms.get(aa) instanceof Date )
			                    		{
			                    			tt = 7;
			                    		}
			                    		else
			                    		{
			                    			tt = 0;	                    			
			                    		}
			                    		discovered = 1;
		                    		}
		                    	}
		                    }
	                        
	                        if ( tt == 1 ) // String
	                        {
    	                    	String [] param = new String [opt];
    	                    	
    	                    	for ( int aa=0; aa<cms.size(); aa++ )
    		                    {
    		                    	if ( cms.get(aa) != null )
    		                    	{
    			                    	param[fillkp++] = (String)cms.get(aa); 	            			                    	    			 
    		                    	}
    		                    }
    	                    	
    	    		            fieldValues[k] = param;
	                        }
    		                else if ( tt == 3 )	// Integer
	                        {
    		                	Integer [] param = new Integer [opt];
     	                    	
    	                    	for ( int aa=0; aa<cms.size(); aa++ )
    		                    {
    		                    	if ( cms.get(aa) != null )
    		                    	{
    			                    	param[fillkp++] = (Integer)cms.get(aa); 	            			                    	    			 
    		                    	}
    		                    }
    	                    	
    	    		            fieldValues[k] = param;   		            
	                        }
    		                else if ( tt == 5 ) // Double
	                        {
    		                	Double [] param = new Double [opt];
     	                    	
    	                    	for ( int aa=0; aa<cms.size(); aa++ )
    		                    {
    		                    	if ( cms.get(aa) != null )
    		                    	{
    			                    	param[fillkp++] = (Double)cms.get(aa); 	            			                    	    			 
    		                    	}
    		                    }
    	                    	
    	    		            fieldValues[k] = param;            
	                        }
    		                else if ( tt == 7 ) // Date
	                        {
    		                	Date [] param = new Date [opt];
    		                	
    	                    	for ( int aa=0; aa<cms.size(); aa++ )
    		                    {
    		                    	if ( cms.get(aa) != null )
    		                    	{
    			                    	param[fillkp++] = (Date)cms.get(aa); 	            			                    	    			 
    		                    	}
    		                    }
    	                    	
    	    		            fieldValues[k] = param;   		               
	                        } 
    		                else
	                        {
    	    		            // A first value of any other type leaves the field null, so it is
    	    		            // dropped with the other nulls.
    	    		            fieldValues[k] = null;    		               
	                        }

	                    } // else : the end of (cms.size() == 0)
	                    
	                }
                    
            	} // if ( isMapped == false ) 
            }

    		// counting not null object
    		
    		for ( int l=0; l<fieldValues.length; l++ )
    		{
    			if ( fieldValues[l] != null )
    				count++;
    		}
    		
            // Compacts the parallel arrays by skipping null values, which keeps names and values
            // aligned. Names [A, B, C] with values [x, null, z] become [A, C] and [x, z]. When
            // every value is null, both arrays stay null.
            if ( count > 0 )
            {
            	int m = 0;
            	retFieldNames = new String [count];
            	retFieldValues = new Object [count];
            	for ( int n=0; n<fieldValues.length; n++ )
            	{
            		if ( fieldValues[n] != null )
            		{
            			retFieldNames[m] = fieldNames[n];
            			retFieldValues[m] = fieldValues[n];
            			m++;
            		}
            	}
            	    	
            }
            
    		pd.setFiledNames(retFieldNames);
    		pd.setFieldValues(retFieldValues);
    	    		
    	}
    	catch (Throwable e)
    	{
            ehLogger.error("Exception in calling processData() - " 
    				+ e.getMessage() + CMBEMUtil.getStackTrace(e) );    		
    	}
	
	
	}

	/**
	 * Converts an attribute's text to a typed object by its numeric type code. The code is parsed
	 * as a short, and CMBEMUtil.getSupportedAttributeType maps it to a category: 1 gives String,
	 * 2, 3 and 6 Integer, 5 and 8 Double, 7 a Date. An empty value gives null in every category. A
	 * non-numeric code or number throws NumberFormatException to processData's catch.
	 */
	private Object createObject( String attrType, String attrValue)
    {
		Object tempObj = null;
		
		short sAttrType = new Short(attrType).shortValue();
		
		int suppType = 0;
		
		switch (CMBEMUtil.getSupportedAttributeType(sAttrType))
		{
			case 1:	

				// string
				ehLogger.info("attribute type = " + attrType + " - object Type = String");
				
				if ( attrValue.equalsIgnoreCase("") )
				    tempObj = (String)null;
				else 
				    tempObj = new String(attrValue);
				break;
						
			case 2:
			case 3:
			case 6:

				// integer
				ehLogger.info("attribute type = " + attrType + " - object Type = Integer");
				
				if ( attrValue.equalsIgnoreCase("") )
				    tempObj = (Integer)null;
				else 
				    tempObj = new Integer( attrValue );
				break;

			case 5:
			case 8:
			
				// double
				ehLogger.info("attribute type = " + attrType + " - object Type = Double");
				
				if ( attrValue.equalsIgnoreCase("") )
				    tempObj = (Double)null;
				else 
					tempObj =  new Double( attrValue ); 
				break;

			case 7:
				
				ehLogger.info("attribute type = " + attrType + " - object Type = Date");

				// Within category 7, the raw codes 392 and 393 go through tsToDate, which the code
				// labels timestamp; every other code goes through dateToDate.
				if ( sAttrType != 392 && sAttrType != 393 )
				{
					// date
					if ( attrValue.equalsIgnoreCase("") )
					    tempObj = (Date)null;
					else 
						tempObj =  CMBEMUtil.dateToDate( attrValue ); 
					break;
				}

				// timestamp
				if ( attrValue.equalsIgnoreCase("") )
				    tempObj = (Date)null;
				else 
					tempObj =  CMBEMUtil.tsToDate( attrValue ); 
				break;

			// Any other category returns null after logging, and processData then drops that
			// field.
			default:
	
				ehLogger.info("attribute type = " + attrType + " - object Type = null");
				break;
		}

		return tempObj;
    }
    
}
