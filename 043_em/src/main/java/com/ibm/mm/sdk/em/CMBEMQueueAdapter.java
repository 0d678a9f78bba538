/*
 * Publishes event messages to a JMS queue found through JNDI, and builds the Common Base Event XML
 * that those messages carry. The constructor stores the shared context and runs init(). init()
 * reads connection settings from that context, may prompt for LDAP credentials, looks up the
 * connection factory and queue, and opens a transacted session and sender. Callers then send with
 * sendMessage() and settle the batch with commit() or rollback(); cleanup() closes everything. On
 * failure, init() and sendMessage() set STATUS_NOT_OK on the shared context and print the queue
 * error message once per context, guarded by its displayed flag.
 */
package com.ibm.mm.sdk.em;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TimeZone;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.eclipse.hyades.logging.events.cbe.CommonBaseEvent;
import org.eclipse.hyades.logging.events.cbe.ComponentIdentification;
import org.eclipse.hyades.logging.events.cbe.ContextDataElement;
import org.eclipse.hyades.logging.events.cbe.EventFactory;
import org.eclipse.hyades.logging.events.cbe.EventFactoryFactory;
import org.eclipse.hyades.logging.events.cbe.Situation;
import org.eclipse.hyades.logging.events.cbe.util.EventFormatter;

public class CMBEMQueueAdapter
{
	/**
	 * The connection, factory, queue, JNDI context, session and sender are filled in step by step
	 * by init() and stay null from the first step that fails; cleanup() closes them and sets them
	 * back to null.
	 */
	QueueConnection connection = null;

	QueueConnectionFactory factory = null;

	Queue testQueue  = null;

	Context ctx = null;

	
	/**
	 * JNDI names of the connection factory and the queue, read from the context; when LDAP is on,
	 * every lookup puts _ldap_prefix in front of them.
	 */
	String _qcf_name = "", _queue_name = "";
	Session qSession = null;

	QueueSender qSender = null;
	
	String _icf = "";
	String _url = "";
	
	String _ldap_principal = "";
	String _ldap_credentials = "";
	/**
	 * Set only when the initial context factory name exactly equals the Sun LDAP factory class; it
	 * turns on the credential prompt, the principal settings and the name prefixing.
	 */
	boolean _ldap_enabled = false;
	String _ldap_base_dn = "";
	String _ldap_prefix = "";
	
	CMBEMDBAdapter _cefDB = null;
	CMBEMContext _emContext = null;

	
	// Logger
	private static dkLog _logger = DKLogAccessor.getInstance(CMBEMQueueAdapter.class.getName());

	
	// copyright statement
	private static final String copyright = 
			"\n\nLicensed Materials - Property of Example Corp\n" + 
			"Example Corp DB2 Content Manager Enterprise Edition V8  (program number " + 
			
			"5724-B19)\n" + 
			"Example Corp DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" + 
			"Example Corp DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" + 
			"Copyright Example Corp. 1994, 2007.  All Rights Reserved.\n" + 
			"Example Corp DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" + 
			"Copyright Example Corp. 1998, 2007.  All Rights Reserved.\n" + 
			"US Government Users Restricted Rights - Use, duplication or\n" + 
			"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";	
	
	
	/**
	 * Throws before any field is set if the context is null; otherwise runs init() at once.
	 * Because init() catches its own errors, a constructed adapter may still have no working
	 * session, and callers can detect that only through the context's queue status.
	 */
	public CMBEMQueueAdapter(CMBEMContext cefContext) throws Throwable
	{
		if (cefContext == null) {
			_logger.error("Context is null");
			throw new Exception(CMBEMMessage.getMessage(265));
		}
		_emContext = cefContext;
		
		init();		
	}
	
	public void init()
	{
		////////////////////////////////////////////////////////////////////////////////////////////
		// Create properties required for creating initial context.  This is required if talking to 
		// LDAP.

		try {
			
			_cefDB = _emContext.getDBAdapter();
			_icf = _emContext.getInitialConextFactory();
			_url = _emContext.getProviderUrl();
		
			_qcf_name = _emContext.getQueueConnectionFactory();
			_queue_name = _emContext.getQueueName();
		
			
			if (_icf.compareTo("com.sun.jndi.ldap.LdapCtxFactory") == 0)
				_ldap_enabled = true;
			
			Properties env = new Properties();
			env.put(Context.INITIAL_CONTEXT_FACTORY, _icf);
			env.put(Context.PROVIDER_URL, _url);
	
			if (_ldap_enabled) {

				// With LDAP on, the user name and password are read interactively on every init()
				// call; the prompt texts come from CMBEMMessage.
				_ldap_principal = CMBEMUtil.getInput(CMBEMMessage.getMessage(271));
		   		_ldap_credentials = CMBEMUtil.getPassword(CMBEMMessage.getMessage(272));
		   		
		   		_ldap_base_dn = _emContext.getLDAPBaseDN();
		   		_ldap_prefix = _emContext.getLDAPPrefix();

		   		
		   		// The principal is the prefix plus the user name, with a comma and the base DN
		   		// appended when a base DN is set; for example prefix cn=, user admin and base DN
		   		// dc=test give cn=admin,dc=test.
		   		if (_ldap_base_dn.equalsIgnoreCase("")) {
		   			env.put("java.naming.security.principal", _ldap_prefix + _ldap_principal);
		   			_logger.debug("SECURITY_PRINCIPAL = [" + _ldap_prefix + _ldap_principal + "]");
		   		} else {
		   			env.put("java.naming.security.principal", _ldap_prefix + _ldap_principal + "," + _ldap_base_dn);
		   			_logger.debug("SECURITY_PRINCIPAL = [" + _ldap_prefix + _ldap_principal + "," + _ldap_base_dn + "]");
		   		}
				env.put("java.naming.security.credentials", _ldap_credentials);
				
			}


			//////////////////////////////////////////////////////////////////////////
			try {
				// Failure here is only logged and ctx stays null, so the lookups below throw; the
				// outer catch then handles it and marks the queue status not OK.
				ctx = new InitialContext(env);
			} catch (Throwable t) {
				_logger.error(CMBEMMessage.getMessage(273) + " - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
			}			
			

			if (ctx == null)
				_logger.error(CMBEMMessage.getMessage(273) + " - ctx = null");

			// Lookup the ConnectionFactory and Queue objects.
			if (_ldap_enabled) {
				factory = (QueueConnectionFactory)ctx.lookup(_ldap_prefix + _qcf_name);
				_logger.debug("QueueConnectionFactory = [" + _ldap_prefix + _qcf_name + "]");
			} else {
				factory = (QueueConnectionFactory)ctx.lookup(_qcf_name);
				_logger.debug("QueueConnectionFactory = [" + _qcf_name + "]");
			}
			
			// Create connection to the QM
			connection = factory.createQueueConnection();
			
			// create a transacted session
	        qSession = connection.createQueueSession(true, Session.AUTO_ACKNOWLEDGE);

			//testQueue is Queue object
			if (_ldap_enabled) {
				testQueue = (Queue)ctx.lookup(_ldap_prefix + _queue_name);
				_logger.debug("Queue = [" + _ldap_prefix + _queue_name + "]");
			} else {
				testQueue = (Queue)ctx.lookup(_queue_name);
				_logger.debug("Queue = [" + _queue_name + "]");
			}

	         // create sender
	        qSender = ((QueueSession) qSession).createSender(testQueue);		
	        
	       	// Reached only after every lookup and creation above succeeded; the connection is not
	       	// started, which JMS allows when only sending.
	       	_emContext.setQueueStatus(_emContext.STATUS_OK);
	        
			
		} catch (javax.jms.JMSException je) {			
			// JMS failures and all other failures are handled the same way: they are logged, the
			// status is set to not OK, and the console message is printed only the first time the
			// context's displayed flag is found false.
			_logger.error("Encountered a JMS error - " + je.getMessage() + CMBEMUtil.getStackTrace(je));

			_emContext.setQueueStatus(_emContext.STATUS_NOT_OK);					        	
			if (!_emContext.getQueueStatusDisplayed()) {
    			_emContext.setQueueStatusDisplayed(true);
    			System.out.println("\n" + CMBEMMessage.getMessage(255));								
    		}	
			
		} catch (Throwable t) {			
			_logger.error("Encountered a fatal error - " + t.getMessage() + CMBEMUtil.getStackTrace(t));			

			_emContext.setQueueStatus(_emContext.STATUS_NOT_OK);			        	
			if (!_emContext.getQueueStatusDisplayed()) {
    			_emContext.setQueueStatusDisplayed(true);
    			System.out.println("\n" + CMBEMMessage.getMessage(255));			
    		}
			
		}
	}
	
	
	/**
	 * Sends msg as the body of a persistent text message, with the other arguments in its TYPE,
	 * ID, LAUNCH, APPLICATION, DATABASE and COUNT string properties. Because the session is
	 * transacted, the message reaches the queue only when commit() is called, and rollback() drops
	 * it. Needs a successful init(). On failure the status is updated and the exception goes back
	 * to the caller.
	 */
	public void sendMessage(String msg, String type, String id, String launch, String application, String database, int count)
		throws JMSException, Throwable
	{
		try {
			if (_emContext.getVerbose() == 1) {				
				System.out.println("sendMessage: TYPE = [" + type + "]" + " - " +
								   "ID = [" + id + "]" + " - " + 
								   "LAUNCH = [" + launch + "]" + " - " + 
								   "APPLICATION = [" + application + "]" + " - " + 
								   "DATABASE = [" + database + "]" + " - " + 
								   "COUNT = [" + count + "]");
			}
			
			_logger.debug("sendMessage: TYPE = [" + type + "]" + " - " +
						  "ID = [" + id + "]" + " - " + 
						  "LAUNCH = [" + launch + "]" + " - " + 
						  "APPLICATION = [" + application + "]" + " - " + 
						  "DATABASE = [" + database + "]" + " - " + 
						  "COUNT = [" + count + "]");
				
			TextMessage objectMessage = qSession.createTextMessage();
            objectMessage.setStringProperty("TYPE", type);
            objectMessage.setStringProperty("ID", id);
            objectMessage.setStringProperty("LAUNCH", launch);
            objectMessage.setStringProperty("APPLICATION", application);
            objectMessage.setStringProperty("DATABASE", database);
            // COUNT is sent as decimal text (3 becomes "3"), so receivers must parse it to get a
            // number.
            objectMessage.setStringProperty("COUNT", new Integer(count).toString());
            objectMessage.setText(msg);		
   	        
            // Time to live is the context's expiration time times 3,600,000 ms, so the setting is
            // in hours: 24 gives 86,400,000 ms. Under JMS a time to live of 0 means the message
            // does not expire.
            qSender.send(objectMessage, DeliveryMode.PERSISTENT, Message.DEFAULT_PRIORITY, (3600000 * _emContext.getExpirationTime()));
   	        
   	        if (_emContext.getVerbose() == 1)
				System.out.println("Message sent ...");
            
   	        if (_logger.isEnabled_info())
   	        	_logger.info("Message ID [" + id + "] sent ...");

		} catch (javax.jms.JMSException je) {			
			_logger.error("Encountered a JMS error - " + je.getMessage() + CMBEMUtil.getStackTrace(je));
			
			_emContext.setQueueStatus(_emContext.STATUS_NOT_OK);			        	
			if (!_emContext.getQueueStatusDisplayed()) {
    			_emContext.setQueueStatusDisplayed(true);
    			System.out.println("\n" + CMBEMMessage.getMessage(255));							
    		}	
			
	        // Throws the original exception again after the status handling so the caller still
	        // sees it.
	        try {
				throw je;
			} catch (Throwable e) {
				throw e;
			}
			
		} catch (Throwable t) {			
			_logger.error("Encountered a fatal error - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
			
			_emContext.setQueueStatus(_emContext.STATUS_NOT_OK);
			if (!_emContext.getQueueStatusDisplayed()) {
    			_emContext.setQueueStatusDisplayed(true);
    			System.out.println("\n" + CMBEMMessage.getMessage(255));								
    		}
			
	        try {
				throw t;
			} catch (Throwable e) {
				throw e;
			}
		} 		
	}

	/**
	 * Uses a separate, non-transacted connection, so browsing does not consume messages and does
	 * not touch the send session. The queue is looked up as in init(). Needs factory and
	 * ctx from a successful init(). Any error returns the messages collected so far. Only text and
	 * map messages are collected.
	 */
	public ArrayList browseMessages()
	{
		ArrayList al = new ArrayList();
		QueueConnection connection = null;
		
		try {
			connection = factory.createQueueConnection();
			QueueSession session = connection.createQueueSession(false,Session.AUTO_ACKNOWLEDGE);	
			//browse messages in the queue
			QueueBrowser browse=session.createBrowser((Queue)ctx.lookup(_ldap_enabled ? _ldap_prefix + _queue_name : _queue_name));
			connection.start() ;	
				
			Enumeration enumeration =browse.getEnumeration();
			
			// count goes up only for collected messages, so the printed numbers skip unsupported
			// types; a MapMessage is shown by its "event" entry.
			int count = 0;
			while(enumeration.hasMoreElements()) {
				Message msgs =(Message)enumeration.nextElement();
				if (msgs instanceof TextMessage) {
					System.out.println("Message " + (count + 1) + ": [" + ((TextMessage)msgs).getText() + "]" + " is received");
					al.add(msgs);
					count++;
				} else if (msgs instanceof MapMessage) {
					System.out.println("Message " + (count + 1) + ": [" + ((MapMessage)msgs).getString("event") + "]" + " is received");
					al.add(msgs);
					count++;
				} else {
					System.out.println("Message type is not supported");
				}
			}
			
			// close the connection
			connection.close();
			
		} catch (javax.jms.JMSException je) {			
			_logger.error("Encountered a fatal error - " + je.getMessage() + CMBEMUtil.getStackTrace(je));			
			
			
		} catch (Throwable t) {			
			_logger.error("Encountered a fatal error - " + t.getMessage() + CMBEMUtil.getStackTrace(t));			
			
		} finally {
			// Closes again on every path, including after the normal close; under JMS, closing a
			// closed connection has no effect.
			if (connection != null) {
				try {
					connection.close();
				} catch (JMSException ce) {
					_logger.error("Encountered a JMS error - " + ce.getMessage());
				}
			}
		}
		
		return al;
	}
	
	/**
	 * Wraps contextValue in a Common Base Event with the given global instance id, source data for
	 * this host and a GMT creation time, and returns its canonical XML. Returns null if building
	 * or validating fails. It also records on event how many context data elements the value
	 * needed. A null contextValue throws before the try block, so that exception reaches the
	 * caller.
	 */
	public String createCBE(String contextValue, String id, CMBEMEvent event) 
	{
		String cbeString = null;		
		String contextValueStr = contextValue;
		
	    int msglen = contextValueStr.length();
		
		try {
			EventFactory factory = EventFactoryFactory.createEventFactory();
			
			CommonBaseEvent thisCbe = factory.createCommonBaseEvent("CMEvent");
			
			Situation situation = factory.createSituation();
	        situation.setOtherSituation("EXTERNAL","Application Event");
	
	        // Host name and address are looked up on every call; if the lookup fails, control goes
	        // to the catch and the method returns null.
	        String strLocalHost = InetAddress.getLocalHost().toString();
	        String strLocalIP = InetAddress.getLocalHost().getHostAddress(); 
	        String strOsArch = System.getProperty("os.arch");  
	        String strOsName = System.getProperty("os.name");	        
	       
	        ComponentIdentification compID = factory.createComponentIdentification();
	        compID.setApplication("Content Manager Event Monitor");
	        compID.setComponent("Content Manager " + _emContext.getLSVersion());
	        compID.setComponentIdType("ProductName");
	        compID.setComponentType("ContentManager");
	        compID.setSubComponent("Event Monitor");
	        compID.setExecutionEnvironment(strOsName + "[" +strOsArch +"]");
	        compID.setInstanceId("1");
	        compID.setLocation(strLocalHost);
	        compID.setLocationType("Hostname");	        
	        
	        thisCbe.setSituation(situation);
			thisCbe.setGlobalInstanceId(id);
			thisCbe.setSourceComponentId(compID);
			thisCbe.setPriority((short) 100);
			
			String cbetime = getCBETimeString(new Date());
			thisCbe.setCreationTime(cbetime);

			// Context values longer than 1024 characters are split over several context data elements
			if(msglen <= 1024) {		
								
				if (_logger.isEnabled_debug())
					_logger.debug("Message length for context value = [" + msglen + "] which is within the range of 1024");

				ContextDataElement cde = factory.createContextDataElement();				
				cde.setName("cmevent");
				cde.setType("string");
				cde.setContextValue(contextValue);
				thisCbe.addContextDataElement(cde);
				
				// A value of at most 1024 characters becomes one element named cmevent, with count
				// 1.
				event.setCount(1);
				
			} else {
				
				if (_logger.isEnabled_debug())
					_logger.debug("Message length for context value = [" + msglen + "] which is greater than 1024");
				
				String tmpStr = "";
				
				int i = 0;
				int remainder = msglen;				
				int resCnt = 1;
				
				// Each 1024-character chunk before the last becomes cmevent1, cmevent2, and so on.
				// For 2500 characters: cmevent1 holds 0-1023 and cmevent2 holds 1024-2047, the
				// remainder drops to 452, and the tail 2048-2499 becomes cmevent3 with count 3.
				// Exactly 2048 characters give two elements, since the loop stops once the
				// remainder is 1024.
				while (remainder > 1024) {
										
					tmpStr = contextValueStr.substring(i*1024, (i+1)*1024);
					
					// building context data element
					ContextDataElement cde = factory.createContextDataElement();				
					cde.setName("cmevent" + resCnt);
					cde.setType("string");
					cde.setContextValue(tmpStr);
					thisCbe.addContextDataElement(cde);
					
					i++;										
					resCnt++;											
					remainder = remainder - 1024;
				}
				
				// add last one
				if (remainder >= 1) {
					tmpStr = contextValueStr.substring(i*1024, msglen);
										
					// building context data element
					ContextDataElement cde = factory.createContextDataElement();				
					cde.setName("cmevent" + resCnt);
					cde.setType("string");
					cde.setContextValue(tmpStr);
					thisCbe.addContextDataElement(cde);
					
					// number of context data elements in this event
					event.setCount(resCnt);
				}
				

			}
			
	        // If validation throws, control goes to the catch below and the method returns null.
	        thisCbe.validate();

	        if (_emContext.getDumpEmEvt() == 1)
				_logger.info("CBE String is validated.");
	        
	        if (_emContext.getVerbose() == 1)
	        	System.out.println("CBE String is validated.");		
	        
	        EventFormatter formatter = new EventFormatter();
			cbeString = formatter.toCanonicalXMLString(thisCbe);	        

			// The dump flag sends the XML to the log and the verbose flag sends it to the console;
			// both may be on.
			if (_emContext.getDumpEmEvt() == 1) {
				_logger.info("CBE String: " + cbeString);				
			}			
	        
			if (_emContext.getVerbose() == 1) {
				System.out.println("CBE String: " + cbeString);				
			}
				
			
			
		} catch (Throwable t) {
			_logger.error("CBE creation error - " + t.getMessage() + CMBEMUtil.getStackTrace(t));
		}
		
		return cbeString;
	}
	
	/**
	 * Formats the date in GMT as yyyy-MM-dd HH:mm:ss.SSS, swaps the space at index 10 for T and
	 * appends Z. substring(11, 23) is the twelve characters HH:mm:ss.SSS, so the result has the
	 * form yyyy-MM-ddTHH:mm:ss.SSSZ.
	 */
	private String getCBETimeString(Date date) {	
		TimeZone tz = TimeZone.getTimeZone("GMT");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		sdf.setTimeZone(tz);
		String dateStr = sdf.format(date);
		String cbetime = dateStr.substring(0, 10) + "T" + dateStr.substring(11, 23) + "Z";
		
		return cbetime;
	}
	
	
	/**
	 * Makes every message sent since the last commit or rollback visible on the queue; needs the
	 * session from a successful init().
	 */
	public void commit() throws Throwable
	{	
		qSession.commit();
	}
	
	/**
	 * Drops every message sent since the last commit or rollback.
	 */
	public void rollback() throws Throwable
	{	
		qSession.rollback();
	}
	
	
    /**
     * Runs cleanup() when the garbage collector finalizes the adapter; the runtime ignores any
     * exception thrown here.
     */
    @Override
    public void finalize() throws java.lang.Throwable {
          
		cleanup();
    }
    

	/**
	 * Closes the sender, then the session, then the connection, and sets all handles to null so a
	 * second call, such as finalize() after an explicit call, skips the closes. If any close
	 * throws, the later resources stay open and no fields are set to null.
	 */
	public void cleanup() throws Throwable
	{
		
       if (qSender != null)
    	   qSender.close();
        
       if (qSession != null)
    	   qSession.close();

        if (connection != null) {
        	connection.stop();
            connection.close();
        }      		
        
        connection = null;
        factory = null;
		testQueue  = null;
		ctx = null;
		qSession = null;
		qSender = null;           		

	}	

}
