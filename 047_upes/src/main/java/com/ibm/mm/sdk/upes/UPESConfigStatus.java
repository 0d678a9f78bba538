/*
 * Parses command-line options into class-level configuration fields, prompts on standard input for
 * user and password when they are not given, and keeps connection status for the running program.
 * All configuration and status live in static fields, so the constructor is used only for its side
 * effects and must run before anything reads them; UPESConsole builds it first. The synchronized
 * static setters record DB and MQ connection text, treat any value longer than two characters as
 * an error description, and print console messages whose wording depends on state. The getters
 * hand out the HTML status and the registered collection point count under the same class lock as
 * the setters.
 */
package com.ibm.mm.sdk.upes;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;

public class UPESConfigStatus
{
	//UPES DB Table name constants
	protected final static String CONFIG_TBLNAME_CP      = "UPESCP";
	protected final static String CONFIG_TBLNAME_CPBRANCH= "UPESCPBranch";
	protected final static String CONFIG_TBLNAME_CPContainer= "UPESCPContainer";
	protected final static String CONFIG_TBLNAME_FedFolderMember = "FAFEDFOLDERMAP";
	protected final static int    CONFIG_TimeMultiplier  = 1000;
	
	/**
	 * Shared by both connection setters to turn error text into the HTML status string.
	 */
	private static UPESHTMLHandler htmlHandler = new UPESHTMLHandler();
	protected static String lsp =  System.getProperty("line.separator");
	private static dkLog logger = DKLogAccessor.getInstance();
	

	//---------------------------------------------------------------------------
	//Initialized valued that can be overwritten from program args
	static int    CONFIG_INTERVAL_Fulfillment = 300;
	static int    CONFIG_INTERVAL_Retry       = 60;
	static int    CONFIG_INTERVAL_Purge         = 3600;
	static int    CONFIG_REPORT_PORT     = 8080;
	static String CONFIG_DSNAME          = "icmnlsdb";
	/**
	 * Replaced by the -m and -q options.
	 */
	protected static String CONFIG_QMGR         = "FMCQM";
	protected static String CONFIG_EIPQUEUE     = "EIPWFEVENT";
	
	//---------------------------------------------------------------------------
	//STATUS 
	private static String STATUS_DBConnection = "NA";
	private static String STATUS_MQConnection = "NA";

	//---------------------------------------------------------------------------
	//Html display
	private static String STATUS_DBConnectionHtml = "NA";
	private static String STATUS_MQConnectionHtml = "NA";
	/**
	 * -1 stands for unknown: it is the starting value and is set again whenever a database error
	 * is recorded.
	 */
	private static int    STATUS_CPRegistered     = -1;

	
    protected static int STATUS_XMLParseErr       = 0;
    protected static int STATUS_PersistentIDErr       = 0;
	//---------------------------------------------------------------------------
	//STATES
	protected final static int  STATE_STARTUP         = 0;
	protected final static int  STATE_RUNNING         = 1;
	/**
	 * Starts as STATE_STARTUP; UPESConsole sets STATE_RUNNING once the workers are started, which
	 * switches the MQ error text from the startup message to the retry message and enables
	 * recovery messages.
	 */
	protected static int        state                 = STATE_STARTUP;
	

	/**
	 * Only -x true, in any letter case, turns this on.
	 */
	protected static     boolean  CONFIG_SaveXML = false;
	protected static     String   STATUS_HOSTNAME = "NA";
	//---------------------------------------------------------------
	//system and database connection
		static String  CONFIG_CONSTR= "";
		static String  CONFIG_SCHEMA= "";
		/**
		 * An empty user or password after parsing makes the constructor prompt for it on standard
		 * input.
		 */
		static String  CONFIG_USER = "";
		static String  CONFIG_PSWD   = "";

	/**
	 * Fills the static configuration from args; the instance itself holds no state.
	 */
	public UPESConfigStatus(String[] args)
	{
		final char DASH = '-'; 
		try
		{
			for(int argCount = 0; argCount < args.length; argCount++)  
			{
				//==========================================================
				// Options of the form "-x value"
				//==========================================================
				if((args[argCount].charAt(0)== DASH) && 
				   (args[argCount].length() ==2))
				{
					// The post-increment moves argCount onto the value, and the loop's own
					// increment then steps past it. Example: for -d mydb -i 600, 'd' is read at
					// index 0 and mydb at 1, then 'i' at 2 and 600 at 3. Arguments that are not
					// exactly a dash and one letter are skipped.
					switch(Character.toLowerCase(args[argCount++].charAt(1)))
					{
						case 'h' : 
						// Help exits with status 0 right after printing usage, so later options
						// are never read.
						case '?' : printUsage(); System.exit(0); break;
						
						case 'm'   : 
							// A value that is empty or starts with a dash is ignored but still
							// consumed, so -m -q leaves the queue manager at its default and -q is
							// not read as an option.
							if((args[argCount].length() > 0) &&
							   (args[argCount].charAt(0) != DASH))
							{
								CONFIG_QMGR = args[argCount];
							}
							break;
						case 'q'   : 
							if((args[argCount].length() > 0) &&
							   (args[argCount].charAt(0) != DASH))
							{
								CONFIG_EIPQUEUE = args[argCount];
							}
							break;
						case 'd'   : 
							if((args[argCount].length() > 0) &&
							   (args[argCount].charAt(0) != DASH))
							{
								CONFIG_DSNAME = args[argCount];
							}
							break;
						case 'u'   : 
							if((args[argCount].length() > 0) &&
							   (args[argCount].charAt(0) != DASH))
							{
								CONFIG_USER = args[argCount];
							}
							break;
						case 'p'   : 
							if((args[argCount].length() > 0) &&
							   (args[argCount].charAt(0) != DASH))
							{
								CONFIG_PSWD = args[argCount];
							}
							break;
						case 'i'   : 
							if((args[argCount].length() > 0) &&
							   (args[argCount].charAt(0) != DASH))
							{
								// A non-numeric value throws NumberFormatException, which takes
								// the fatal path in the catch below and exits with status 1.
								CONFIG_INTERVAL_Fulfillment = Integer.parseInt(args[argCount]);
							}
							break;
						case 'r'   : 
							if((args[argCount].length() > 0) &&
							   (args[argCount].charAt(0) != DASH))
							{
								CONFIG_INTERVAL_Retry = Integer.parseInt(args[argCount]);
							}
							break;
						case 'g'   : 
							if((args[argCount].length() > 0) &&
							   (args[argCount].charAt(0) != DASH))
							{
								CONFIG_INTERVAL_Purge = Integer.parseInt(args[argCount]);
							}
							break;
							
						case  'x' : 
							// Any value other than true leaves saving off without complaint; the
							// value is consumed either way.
							if(args[argCount].equalsIgnoreCase("true"))
								CONFIG_SaveXML = true;
							break;
							
							
							
						case  's' : 
							if((args[argCount].length() > 0) &&
							   (args[argCount].charAt(0) != DASH))
							{
								CONFIG_REPORT_PORT = Integer.parseInt(args[argCount]);
							}
							break;

						// An unknown letter prints usage and exits with status 0, the same as
						// help.
						default   : printUsage(); System.exit(0); break;
					}//switch
				}
				else
					continue;
			}
		}
		catch(Exception ex)
		{
			// A trailing option with no value indexes past the end of args and lands here,
			// printing usage only. Any other exception, including the one charAt throws for an
			// empty-string argument, is reported as fatal. Both paths exit with status 1.
			if(ex instanceof ArrayIndexOutOfBoundsException)
			{
			printUsage();
			}
			else
			{
				logger.fatal("system initialization error.");
				logger.error(PDKLogUtil.format_msg_exception(ex));
				reportStatus2Console(UPESConsoleMessage.msgId_error_fatal);
				ex.printStackTrace();
			}
			System.exit(1);
		}

		BufferedReader lineReader = new BufferedReader(new InputStreamReader(System.in) ); 
		String line ="";

		// User and password are required. Each is prompted for until a non-empty line is read, and
		// an IOException simply repeats the prompt. End of input prints usage and exits.
		while(CONFIG_USER.length() == 0)
		{
			System.out.print(lsp +  lsp + UPESConsoleMessage.getMessage(UPESConsoleMessage.msgId_prompt_user) +" " );
			line ="";
			try
			{
				line    = lineReader.readLine();
				if(line == null) { printUsage(); System.exit(1); }
				CONFIG_USER = line;
			}
			catch(IOException ioe)
			{
				CONFIG_USER ="";
				continue;
			}
		}	
		while(CONFIG_PSWD.length() == 0)
		{
			System.out.print(lsp + lsp + UPESConsoleMessage.getMessage(UPESConsoleMessage.msgId_prompt_pswd) +" " );
			line ="";
			try
			{
				line    = lineReader.readLine();
				if(line == null) { printUsage(); System.exit(1); }
				CONFIG_PSWD = line;
			}
			catch(IOException ioe)
			{
				CONFIG_PSWD="";
				continue;
			}
		}
		
		try
		{ 
			// A failed host name lookup is ignored, and STATUS_HOSTNAME stays NA.
			STATUS_HOSTNAME = InetAddress.getLocalHost().getHostName();  
		}
		catch(Exception ee)
		{
		}

		// The password is left out of the trace listing.
		if(logger.isEnabled_trace() )
		{
			logger.trace("UPES startup parameters:");
			logger.trace("  federated (D)atabase name                              = " + CONFIG_DSNAME);
			logger.trace("  (U)ser                                                 = " + CONFIG_USER);
			logger.trace("  collection points fulfillment check (I)nterval         = " + CONFIG_INTERVAL_Fulfillment);
			logger.trace("  database/MQ connection error recovery (R)etry interval = " + CONFIG_INTERVAL_Retry);
			logger.trace("  collection points database records pur(G)e interval    = " + CONFIG_INTERVAL_Purge);
			logger.trace("  collection points (S)tatus report http port number     = " + CONFIG_REPORT_PORT);
			logger.trace("  save (X)ml messages to the current directories         = " + CONFIG_SaveXML);
			logger.trace("  Queue manager name                                     = " + CONFIG_QMGR);
			logger.trace("  Queue name                                             = " + CONFIG_EIPQUEUE);
		}
	}


	protected synchronized static void setDBConnectionStatus(String connectStatus)
	{
		STATUS_DBConnection = connectStatus;
		// Any status longer than two characters, such as exception text, counts as an error, while
		// OK and NA fall to the else branch. On error the registered count goes back to -1, the
		// detail text goes to stderr, and a retry message with CONFIG_INTERVAL_Retry inserted is
		// printed.
		if(STATUS_DBConnection.length() > 2 )
		{
			STATUS_DBConnectionHtml = htmlHandler.htmlExceptionString(connectStatus);
			STATUS_CPRegistered = -1;
			UPESConfigStatus.reportStatus2Console(UPESConsoleMessage.msgId_error_connection_DB, STATUS_DBConnection);
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(Integer.toString(CONFIG_INTERVAL_Retry));
			String msg = PDKLogUtil.useMessageInserts(UPESConsoleMessage.getMessage(UPESConsoleMessage.msgId_retry_connection_DB), 
				inserts);
			System.out.println(lsp + msg );		
		}
		else
		{
			STATUS_DBConnectionHtml = connectStatus;
			// Recovery is announced only once running, so the first OK during startup prints
			// nothing.
			if((state == STATE_RUNNING) && connectStatus.equalsIgnoreCase("OK"))
		   		UPESConfigStatus.reportStatus2Console(UPESConsoleMessage.msgId_info_success_recovery_DB);
		}
	}

	/**
	 * Same rule as setDBConnectionStatus, but the collection point count is left alone, and the
	 * console text depends on state: the startup message before STATE_RUNNING, the retry message
	 * after.
	 */
	protected synchronized static void setMQConnectionStatus(String connectStatus)
	{
		STATUS_MQConnection = connectStatus;
		
		if(STATUS_MQConnection.length() > 2 )
		{
			STATUS_MQConnectionHtml = htmlHandler.htmlExceptionString(connectStatus);
			UPESConfigStatus.reportStatus2Console(UPESConsoleMessage.msgId_error_connection_MQ, STATUS_MQConnection);
			
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(Integer.toString(CONFIG_INTERVAL_Retry));
			String msg = null;

			if(state == STATE_STARTUP)
				msg = PDKLogUtil.useMessageInserts(UPESConsoleMessage.getMessage(UPESConsoleMessage.msgId_startErr_connection_MQ), 
				inserts);
			else	
				msg = PDKLogUtil.useMessageInserts(UPESConsoleMessage.getMessage(UPESConsoleMessage.msgId_retry_connection_MQ), 
				inserts);
			System.out.println(lsp +  msg );		
		}
		else
		{	
			STATUS_MQConnectionHtml = connectStatus;
			if((state == STATE_RUNNING) && connectStatus.equalsIgnoreCase("OK"))
		   		UPESConfigStatus.reportStatus2Console(UPESConsoleMessage.msgId_info_success_recovery_MQ);
		}
	}

	protected synchronized static void setCPCountStatus(int cnt)
	{
		STATUS_CPRegistered = cnt;
	}

	/**
	 * Returns the HTML form of an error or the raw OK or NA text, taking the same class lock the
	 * setters hold while writing.
	 */
	protected synchronized static String getDBConnectionStatus()
	{
		return STATUS_DBConnectionHtml;
	}
	protected synchronized static String getMQConnectionStatus()
	{
		return STATUS_MQConnectionHtml;
	}
	protected synchronized static int     getCPCountStatus()
	{
		return STATUS_CPRegistered;
	}

	/**
	 * The quit prompt gets no extra blank line after it; every other message does.
	 */
	protected synchronized static void reportStatus2Console(int status)
	{
		//Report a status message to the console, followed by the quit prompt where needed

			System.out.println(lsp + UPESConsoleMessage.getMessage(status) + ( status == UPESConsoleMessage.msgId_prompt_quit ? "" :lsp));
			
			// Fatal, quit prompt, startup success and shutdown messages are printed alone. Any
			// other status is followed by the quit prompt again, printed without a newline. The
			// setters call in here while already holding the class lock, which works because the
			// lock is reentrant.
			if((status == UPESConsoleMessage.msgId_error_fatal) ||
				(status == UPESConsoleMessage.msgId_prompt_quit) ||
				(status == UPESConsoleMessage.msgId_info_success_startup) ||
				(status == UPESConsoleMessage.msgId_info_shutdown))
			{
			}
			else
			    System.out.print(UPESConsoleMessage.getMessage(UPESConsoleMessage.msgId_prompt_quit)); 
	}
	/**
	 * Puts the message text for status on stdout and the detail string on stderr, without
	 * repeating the quit prompt.
	 */
	protected synchronized static void reportStatus2Console(int status, String statusMsg)
	{
		System.out.println(lsp + UPESConsoleMessage.getMessage(status) + lsp );
		System.err.println(statusMsg + lsp );
	}

	private static void printUsage()
	{
	 
		System.out.println(""+lsp+"USAGE:"+lsp);

		String usage = lsp + "USAGE:" + lsp;
		     usage +=  "[ -h | -? ]  Help" + lsp;
		     usage +=  "  -d         federated (D)atabase name                               /* default = ICMNLSDB       */" + lsp;
		     usage +=  "  -u         EIP administrator (U)ser id                             /* required                 */" + lsp;
		     usage +=  "  -p         (P)assword                                              /* required                 */" + lsp;
		     usage +=  "  -i         collection points fulfillment check (I)nterval          /* default = 300  (seconds) */" + lsp;
		     usage +=  "  -r         database/MQ connection error recovery (R)etry interval  /* default = 60   (seconds) */" + lsp;
		     usage +=  "  -g         collection points database records pur(G)e interval     /* default = 3600 (seconds) */" + lsp;
		     usage +=  "  -s         collection points (S)tatus report http port number      /* default = 8080           */" + lsp;
		     usage +=  "  -x         save (X)ml messages to the current directories          /* default = false          */" + lsp;
	         usage += lsp + lsp+ "EXAMPLE:" + lsp;
		     usage +=  "java CMBUPES -d ICMNLSDB -u icmadmin -p password -i 3600 -x true" + lsp;
		     
		     System.out.println(usage);
	}
	
}
