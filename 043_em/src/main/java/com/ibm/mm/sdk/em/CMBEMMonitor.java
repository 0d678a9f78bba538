/*
 * Starts the event monitor from the command line: main parses the database, schema and user
 * arguments, asks for a password and builds a monitor. The monitor's constructor fills a shared
 * CMBEMContext, reads the configuration, attaches a database adapter and then a queue adapter, and
 * finally starts a table scan handler and a table purge handler. Each failed check along the way
 * logs, prints a localized message and ends the process with System.exit. Once running, main waits
 * on console input until QUIT is typed, then clears the event monitor flag through the database
 * adapter and exits.
 */
package com.ibm.mm.sdk.em;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class CMBEMMonitor {
  /**
   * Both handlers stay null until every startup check in the constructor has passed.
   */
  private CMBEMTableScanHandler tsHandler=null;
  private CMBEMTablePurgeHandler tpHandler=null;
  private CMBEMContext emContext = null;
  private static dkLog _logger =  DKLogAccessor.getInstance(CMBEMMonitor.class.getName());

  /** 
  * Constructor
  *
  * @param   database        Database name 
  * @param   schema          Database schema 
  * @param   userid          Database user ID 
  * @param   password        Database user password 
  */
  public CMBEMMonitor(String database, String schema, String userid, String password) throws Throwable {
    try
    {
	  _logger.info("Starting the event monitor");
	  System.out.println("\n" + CMBEMMessage.getMessage(CMBEMMessage.msgId_status_em_starting));

      // The context is created first and only used when isValid holds; otherwise the else branch
      // at the end exits.
      emContext = CMBEMContextFactory.createEMContext();
      if (emContext.isValid())
      {
	    // Connection values go into the context before the configurator runs, since the
	    // configurator receives the same context object.
	    emContext.setDatabase(database);
	    emContext.setSchema(schema);
	    emContext.setUserid(userid);
	    emContext.setPassword(password);

        // Configure the context based on the configuration information
		CMBEMConfigurator configObject = new CMBEMConfigurator(emContext);
		configObject.configurate();
		_logger.info("Configuration: INITIAL_CONTEXT_FACTORY = ["+emContext.getInitialConextFactory()+"]");
		_logger.info("Configuration: PROVIDER_URL = ["+emContext.getProviderUrl()+"]");
		_logger.info("Configuration: QUEUE_CONNECTION_FACTORY = ["+emContext.getQueueConnectionFactory()+"]");
		_logger.info("Configuration: QUEUE_NAME = ["+emContext.getQueueName()+"]");
		_logger.info("Configuration: SCAN_INTERVAL = ["+emContext.getScanInterval()+"]");
		_logger.info("Configuration: PURGE_INTERVAL = ["+emContext.getPurgeInterval()+"]");
		_logger.info("Configuration: EXPIRATION_TIME = ["+emContext.getExpirationTime()+"]");
		_logger.info("Configuration: SCAN_SIZE = ["+emContext.getScanSize()+"]");
		_logger.info("Configuration: LDAP_BASE_DN = ["+emContext.getLDAPBaseDN()+"]");
		_logger.info("Configuration: LDAP_PREFIX = ["+emContext.getLDAPPrefix()+"]");
		// The two dump settings are logged only when they equal 1; any other value leaves no log
		// line.
		if (emContext.getDumpEmCfg()==1)
		    _logger.info("Configuration: DUMP_EM_CFG = ["+emContext.getDumpEmCfg()+"]");
		if (emContext.getDumpEmEvt()==1)
		    _logger.info("Configuration: DUMP_EM_EVT = ["+emContext.getDumpEmEvt()+"]");
		
		// The four JMS settings must all be non-empty; one empty value is enough to stop here,
		// before any database adapter is built.
		if ((emContext.getInitialConextFactory().equalsIgnoreCase("")) ||
		    (emContext.getProviderUrl().equalsIgnoreCase("")) ||
		    (emContext.getQueueConnectionFactory().equalsIgnoreCase("")) ||
		    (emContext.getQueueName().equalsIgnoreCase(""))) {
			_logger.error("Missing configuration in the CMBEMConfig.properties file");			
    	    System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_missing_config_data));
  		  	_logger.error("Exiting from the event monitor");
			System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_status_em_exiting));
			resetEMFlag();
			// The database status is read after the flag reset, so any database trouble recorded
			// by then is reported before the process ends.
			if (emContext.getDatabaseStatus() == CMBEMContext.STATUS_NOT_OK) {
				_logger.error("Encountered a database error");
				System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_error_database));
			}  	    
			// System.exit ends the whole JVM, so neither the catch below nor main's call to
			// blockOnQUIT runs after it.
			System.exit(0);		    
		}		  

		CMBEMDBAdapter dbAdapter = new CMBEMDBAdapter(emContext);
		// The adapter is registered in the context so that resetEMFlag and the later handlers can
		// reach it through emContext.
		emContext.setDBAdapter(dbAdapter);

		if (emContext.getDatabaseStatus() == CMBEMContext.STATUS_NOT_OK) {
		  	_logger.error("Encountered a database error");
			System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_error_database));	  	  
          	_logger.info("Exiting from the event monitor");
		  	System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_status_em_exiting));
		    System.exit(0);
      	}

      	// The single-instance check runs only after the database adapter exists and the database
      	// status is OK.
      	if (!emContext.isUniqueInstacne()){
	  	_logger.error("An instance of Event Monitor has already started");
			System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_instance_already_started));	  
			_logger.info("Exiting from the event monitor");		
			System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_status_em_exiting));
			System.exit(0);
      	}
  	  
      	// The lookup tables are filled here, before the queue adapter and the handlers are
      	// created, so they are ready when the handlers start.
      	dbAdapter.populateTupleLookupTable();
      	dbAdapter.populateEventLookupHT();
	  	dbAdapter.populateMappingLookupHT();
	      	  	
      	CMBEMQueueAdapter queueAdapter = new CMBEMQueueAdapter(emContext);
      	emContext.setQueueAdapter(queueAdapter);

		if (emContext.getQueueStatus() == CMBEMContext.STATUS_NOT_OK) {
		  	_logger.error("Encountered a JMS error");			  	  
		  	// The JMS error text is printed only if it has not already been shown to the user,
		  	// which the context tracks.
		  	if (emContext.getQueueStatusDisplayed() != true)
	 	   	   System.out.println("\n" + CMBEMMessage.getMessage(CMBEMMessage.msgId_error_jms));	  	  
          	_logger.info("Exiting from the event monitor");		  
		  	System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_status_em_exiting));
		  	resetEMFlag();
          	if (emContext.getDatabaseStatus() == CMBEMContext.STATUS_NOT_OK) {
		   	   _logger.error("Encountered a database error");			  	  
		   	   System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_error_database));
	      	}
		    System.exit(0);
      	}
			
      	// Both handlers share the same context, which by now holds the database and queue
      	// adapters.
      	tsHandler = new CMBEMTableScanHandler(emContext);
      	tpHandler = new CMBEMTablePurgeHandler(emContext);
      	start();
      } else {
	  	_logger.error("Encountered a fatal error - context invalid");			  	  
	  	System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_error_fatal));
          _logger.error("Exiting from the event monitor");		 	  
		  System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_status_em_exiting));
		  System.exit(0);
      }
    } catch (Throwable e) {
	  	_logger.error("Encountered a fatal error - " + e.getMessage() + CMBEMUtil.getStackTrace(e));
        System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_error_fatal) + " - " + e.getMessage());
	  	// The error is rethrown after logging, so main's own catch logs and prints it a second
	  	// time.
	  	throw e;
    }
  }

  /** 
  * Starts the table scan and table purge handlers
  *
  */
  private void start() throws Throwable
  {
    // Both handlers are started before the statuses are checked; if either status is not OK
    // afterwards, no started message is printed and the constructor still returns normally.
    tsHandler.start();
    tpHandler.start();

   	if ((emContext.getQueueStatus() == CMBEMContext.STATUS_OK) && 
   		(emContext.getDatabaseStatus() == CMBEMContext.STATUS_OK)) {

   		_logger.info("Event monitor started successfully");
	    System.out.println("\n" + CMBEMMessage.getMessage(CMBEMMessage.msgId_status_em_started));

    }
  }

  /** 
  * Resets the event monitor flag
  *
  */
  private void resetEMFlag() 
  {
  	// The flag is cleared only when a database adapter has been registered in the context.
  	if (emContext.getDBAdapter() != null)
  	  emContext.getDBAdapter().resetEventMonitorFlagSetInDB();
  }
  
  /** 
  * Look for QUIT command from user
  *
  */
  private void blockOnQUIT() throws Throwable 
  {
    String command = "";

    BufferedReader consoleInReader =  new BufferedReader(new InputStreamReader(System.in));

   	try {    
	  	// The match is case-insensitive, so quit or Quit also end the loop. If input ends,
	  	// readLine returns null and calling equalsIgnoreCase on it throws a NullPointerException,
	  	// which is passed up to main.
	  	while(!command.equalsIgnoreCase("QUIT")) {	    	
			System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_prompt_quit));	    		
	    		command = consoleInReader.readLine();
	  	}
	  	_logger.info("Exiting from the event monitor");		  		  
	  	System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_status_em_exiting));	
		resetEMFlag();	  
	  	if (emContext.getDatabaseStatus() == CMBEMContext.STATUS_NOT_OK) {
		    _logger.error("Encountered a database error");
        	System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_error_database));		  	  
	  	}
		// The process exits here with status 0 and this method never returns normally.
		System.exit(0);  
   	} catch (NullPointerException e) {
	    throw e;     	
   	} catch (Throwable e) {
	    throw e;     	
   	}
  }

  public static void main(String[] args) {
      String Database = "";
      String Schema = "";
      String Userid = "";
      String Password = "";
      
      try {
	  	// Only 4 or 6 arguments are accepted, read as flag and value pairs; a count of 5 would
	  	// leave a flag without a value.
	  	if ((args.length < 4) || (args.length > 6) || (args.length == 5)) {
	      System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_prompt_em_usage));
	      return;
	  	} else if (args.length == 4) { // no schema given, it defaults to the user ID
	      
	      // With four arguments only -d and -u are recognized, case-insensitively. For example, -u
	      // admin -d mydb gives Database mydb and Userid admin.
	      if (args.length > 1) {
				if (args[0].equalsIgnoreCase("-d"))
		    		Database = args[1];
				else if (args[0].equalsIgnoreCase("-u"))
			    	Userid = args[1];
				else {
			    	System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_prompt_em_usage));
			    	return;
				}		  
	      }
	      if (args.length > 3) {
				if (args[2].equalsIgnoreCase("-d"))
		    		Database = args[3];
				else if (args[2].equalsIgnoreCase("-u"))
			    	Userid = args[3];
				else {
			    	// When the second flag is unknown, the usage text is printed with a leading
			    	// ****, unlike the other usage paths.
			    	System.out.println("****" + CMBEMMessage.getMessage(CMBEMMessage.msgId_prompt_em_usage));
			    	return;
				}	
	      }
	      // The schema is copied from the user ID, so in the example above Schema is admin.
	      Schema = Userid;
	      
	      // A repeated flag lets the later pair win and leaves the other value empty. For example,
	      // -d a -d b leaves Userid empty and ends with the usage text.
	      if (Database.equalsIgnoreCase("") ||
			  Userid.equalsIgnoreCase("")) {
		  	System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_prompt_em_usage));
		  	return;
	      }
		  
	  	} else {
	      // With six arguments each pair may use -d, -s or -u in any order, and all three values
	      // must end up non-empty.
	      if (args.length > 1) {
		  	if (args[0].equalsIgnoreCase("-d"))
		      Database = args[1];
		  	else if (args[0].equalsIgnoreCase("-s"))
		      Schema = args[1];
		  	else if (args[0].equalsIgnoreCase("-u"))
		      Userid = args[1];
		  	else {
		      System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_prompt_em_usage));
		      return;
		  	}
	      }
	      if (args.length > 3) {
		  	if (args[2].equalsIgnoreCase("-d"))
		      Database = args[3];
		   	else if (args[2].equalsIgnoreCase("-s"))
		      Schema = args[3];
		  	else if (args[2].equalsIgnoreCase("-u"))
	      	Userid = args[3];
		  	else {
		      System.out.println("****" + CMBEMMessage.getMessage(CMBEMMessage.msgId_prompt_em_usage));
		      return;
		  	}
	      }
	      if (args.length > 5) {
		  	if (args[4].equalsIgnoreCase("-d"))
		  	    Database = args[5];
		   	else if (args[4].equalsIgnoreCase("-s"))
		      Schema = args[5];
		   	else if (args[4].equalsIgnoreCase("-u"))
		      Userid = args[5];
		   	else {
		      System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_prompt_em_usage));
		      return;
		  	}
	      }

	      if (Database.equalsIgnoreCase("") ||
			  Schema.equalsIgnoreCase("") ||
			  Userid.equalsIgnoreCase("")) {
		  	System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_prompt_em_usage));
		  	return;
	      }
	  	} 

	  	// The password is only requested after the arguments are valid, so an invalid command line
	  	// never prompts for it.
	  	Password = CMBEMUtil.getPassword(CMBEMMessage.getMessage(CMBEMMessage.msgId_prompt_password));
	  
	  	// The constructor either exits the process, throws, or returns with both handlers running;
	  	// only in the last case does blockOnQUIT take over the main thread.
	  	new CMBEMMonitor(Database, Schema, Userid, Password).blockOnQUIT();
	    
      } catch (Throwable e) {
	  	// Anything thrown during startup or while waiting for QUIT ends up here, so main logs and
	  	// prints it instead of letting it escape.
	  	_logger.error("Encountered a fatal error - "+e.getMessage()+CMBEMUtil.getStackTrace(e));
        System.out.println(CMBEMMessage.getMessage(CMBEMMessage.msgId_error_fatal) + " - " + e.getMessage());	  
      }
  }
  
  private static final String copyright =
   "\n\nLicensed Materials - Property of Contoso\n" +
   "Contoso DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
   "Contoso DB2 Content Manager Express Edition V8 (program number 5724-F73)\n"+
   "Contoso DB2 Content Manager for z/OS V8 (program number 5697-H60)\n"+
   "Copyright Contoso 1994, 2007.  All Rights Reserved.\n" +
   "Contoso DB2 Information Integrator for Content  V8 (program number 5724-B43)\n"+
   "Copyright Contoso 1998, 2007.  All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n"+
   "disclosure restricted by GSA ADP Schedule Contract with Contoso.\n\n";
}
