/*
 * Handles storage-management administration requests over HTTP. A logon stores an administrator
 * role in the HTTP session, and logoff, create, update, delete and query orders run only while
 * that role is current. Each public do-method reads the request body through parseData, which
 * turns the XML into a Vector of Icmrm messages. It then checks the order name and sends each Sms
 * entry, chosen by its class name, to that entity's process method along with the shared database
 * manager. Create, update and delete run each message in its own transaction, roll back on SQL or
 * SMS errors, and join the per-message XML blocks into the reply; request paths release the
 * connection with disconnect, either directly or through issueError.
 */
package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.ICMRMDBManager;
import com.ibm.mm.icmrm.ICMRMOrderParameters;
import com.ibm.mm.icmrm.RMDatabaseException;
import com.ibm.mm.icmrm.XML;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.ICMRMFileUtil;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * All state belongs to one instance and is tied to the request passed to the constructor, and dbm
 * becomes null after the first disconnect, so each request needs a fresh instance.
 */
public class SMSserver implements ICMRMConstant {

static final String copyright =
								"Licensed Materials-Property of IBM \n" +
								"IBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
								"(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. \n" +
								"US Government Users Restricted Rights - \n" +
								"Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
								"Contract with IBM Corporation\n";

 private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(SMSserver.class.getName());
 
	
	private ICMRMDBManager dbm;
	private HttpServletRequest req;
	private HttpServletResponse res;
	private ICMRMOrderParameters params;
	/**
	 * Stylesheet reference added to error replies for clients whose User-Agent does not start with
	 * ICM; see issueError.
	 */
	private String xslSource;
	/**
	 * Reply writer bound to the response; it stays null if creating XML fails in the constructor.
	 */
	private XML xml=null;
	/**
	 * Validity of an administrator session in milliseconds: 600000 ms = 600 s = 10 minutes, added
	 * to the current time whenever validate accepts a request or doLogon succeeds.
	 */
	private long timeout = 600000; //10 minutes
	
	
/**
 * Opens a database connection and binds the reply writer to the response. A failed connect is only
 * traced, and an exception while creating or connecting is only logged, so dbm may be null or
 * unconnected afterwards.
 */
public SMSserver(HttpServletRequest req, HttpServletResponse res,
						ICMRMOrderParameters params, String xslSource) {
						
			dbm = null;
		try {
			dbm = new ICMRMDBManager();
            if (! dbm.connect()) {
	            log.trace("connect: connect failed !! ");
			}
			}catch(Exception e) { 
			log.error("Exception message ", e);
			}
			
		this.req = req;
		this.res = res;
		this.params = params;
		this.xslSource = xslSource;
		try {
			// If the writer cannot be created, status 400 is set and the connection is released;
			// xml stays null.
			xml = new XML(res);	
		} catch (IOException e) {
			log.error("Unable to initiate full response", e);
			res.setStatus(400);
			disconnect();				
		}
				
	}

/**
 * Releases the connection at most once: setting dbm to null turns any later call into a no-op,
 * which matters because an error path and a success path can both reach it in one request.
 */
private void disconnect()
{

 if (dbm != null) { 
 log.debug("calling dbm.disconnect");
 dbm.disconnect(); 
 dbm = null; 
 }
}

/**
 * Writes an error reply and releases the connection. A user message already set in params wins,
 * together with whatever RC params holds; only when no message is set are both message and number
 * looked up from resources by msgNo.
 */
private void issueError(ICMRMOrderParameters params, XML xml, String msgNo) {
	String msg = params.getUserMessage();
	int rc = params.getRC();
	if ( msg == null ) {
		msg = params.getResources().getMessage(msgNo);
		rc = params.getResources().getNumber(msgNo);
	}
	
	// Clients whose User-Agent starts with ICM get the bare message; any other agent also gets the
	// xslSource stylesheet reference.
	if ( params.getUserAgent().startsWith("ICM") ) {
		xml.printMsg(200, params.getOrder(), rc, msg);
	} else {
		xml.printMsg(200, params.getOrder(), rc, msg, xslSource);
	}
	disconnect();	

}

/**
 * Checks that the session holds a current administrator role. Returns true when the request must
 * stop, in which case a LOGON_REQUIRED reply with a WWW-Authenticate challenge has already been
 * written and the connection released; false means the caller may go on, and the expiry has been
 * pushed forward by timeout.
 */
private boolean validate() {
	log.trace("Enter SMSserver.validate");
	boolean x = false;
	// getSession() creates a session when none exists, so isNew below picks out a first contact.
	HttpSession hses = req.getSession();
	String role = "";
	// A session created by this very call cannot have passed logon, so it is marked expired and
	// challenged.
	if ( hses.isNew() ) {
		log.debug("session is new");
		x = true;
		hses.setAttribute("role", "expired");
		res.setHeader("WWW-Authenticate","SMS-logon role=\"administrator\"");
		xml.printMsg(200, params.getOrder(), params.getResources().getNumber("LOGON_REQUIRED"), params.getResources().getMessage("LOGON_REQUIRED"));
	} else {
		if ( hses == null ) {
			role = "";
		} else {
			role = (String) hses.getAttribute("role");
			if ( role == null ) {
				role = "";
			}
		}
		if ( role.equals("administrator") ) {
			/*
			 * Check that the role is still valid
			 */
			String etstamp = (String) hses.getAttribute("expireytime");
			Timestamp ets;
			// A missing expiry stamp is treated as one millisecond in the past, so the role counts
			// as expired.
			if ( etstamp == null ) {
				ets = new Timestamp(System.currentTimeMillis()-1);
			} else {
				// Timestamp.valueOf parses the yyyy-mm-dd hh:mm:ss.f text form that
				// Timestamp.toString wrote when the stamp was stored.
				ets = Timestamp.valueOf(etstamp);
			}
			Timestamp now = new Timestamp(System.currentTimeMillis());
			// Example: a logon at 10:00:00 stores 10:10:00; a request at 10:09:59 passes and moves
			// the stamp to 10:19:59, while a request at 10:10:01 is rejected.
			if ( now.after(ets) ) {
				log.debug("time expired");
				x = true;
				//reset the expirey time
				Timestamp expt = new Timestamp(System.currentTimeMillis()+timeout);
					hses.setAttribute("role", "expired");
					hses.setAttribute("expireytime", expt.toString());
				res.setHeader("WWW-Authenticate","SMS-logon role=\"administrator\"");
				xml.printMsg(200, params.getOrder(), params.getResources().getNumber("LOGON_REQUIRED"), params.getResources().getMessage("LOGON_REQUIRED"));
			} else {
				log.debug("reseting expirey time");
				// Sliding expiry: each accepted request restarts the ten-minute window from now.
				hses.setAttribute("expireytime", (new Timestamp(System.currentTimeMillis()+timeout)).toString());
			}
		} else {
			// Any other role, including expired or none at all, is challenged the same way.
			log.debug("role is not administrator is"+role);
			x = true;
			hses.setAttribute("role", "expired");
			res.setHeader("WWW-Authenticate","SMS-logon role=\"administrator\"");
			xml.printMsg(200, params.getOrder(), params.getResources().getNumber("LOGON_REQUIRED"), params.getResources().getMessage("LOGON_REQUIRED"));
		}
	}
	// Only rejected requests release the connection here; accepted ones keep it for the caller's
	// database work.
	if ( x ) {
		disconnect();
	}
	return x;
}

    /**
     * Reads the declared content length from the request body and parses it into Icmrm messages.
     * An empty result means an XML_PARSE_FAILURE reply has already been written and the connection
     * released, so callers simply return when the size is below 1.
     */
    private Vector parseData() {
		log.trace("Enter SMSserver.parseData");
     ServletInputStream inputStream = null;
     byte xmlBuffer[] = null;

	try {
            inputStream = req.getInputStream();
	    // The byte count comes from params rather than from the stream, so the body size the
	    // client declared governs the read.
	    xmlBuffer =
		ICMRMFileUtil.copyDataFromNetworkToBuffer(params.getContentLength(),
                inputStream);

	} catch (IOException ioException) {
			// On a read failure the XML_PARSE_FAILURE reply is written and an empty Vector is returned.
			log.warn("Invalid Logon call", ioException);
			issueError(params, xml, "XML_PARSE_FAILURE");
			Vector v = new Vector();
			return v;
        }
    IcmrmDocumentHandler sax = new IcmrmDocumentHandler();
    
    // new String(byte[]) decodes the body with the platform default charset.
    sax.setXML(new String(xmlBuffer));
	sax.parseXML();
	Vector v = sax.getIcmrms();
	// A body that parses to no Icmrm element is handled like a read failure.
	if ( v.size() < 1 ) {
		log.warn("error in parseData");
		// the request body may carry logon credentials, so only its size is traced
		log.trace("unparsed request length: " + xmlBuffer.length);
		issueError(params, xml, "XML_PARSE_FAILURE");
	}
	
	return v;
}

/**
 * Handles an SMS-logon order. It needs https unless the SECURE system property is N, and a body in
 * which every Icmrm has order SMS-logon, at least one Sms, and exactly one Logon entry in each
 * Sms. A positive processLogon result grants the administrator role; a non-positive one moves on
 * to the next entry, and when none succeeds the reply is LOGON_FAILURE.
 */
public void doLogon() {
	log.trace("Enter SMSserver.doLogon");
	if (!"https".equalsIgnoreCase(req.getScheme()) ) {
		log.debug("Scheme is "+req.getScheme());
		log.warn("SMS-logon must use https protocol!");
		log.debug("getProperty: "+System.getProperty("SECURE"));
		log.debug("getProperty: "+System.getProperty("java.library.path"));
		// SECURE defaults to Y when unset; only the exact value N allows plain http, so n or No
		// still require https.
		if (!System.getProperty("SECURE","Y").equals("N")) {
			// Setting both message and RC here makes issueError send them as they are instead of
			// looking them up again.
			params.setUserMessage(params.getResources().getMessage("LOGON_FAILURE_SSL"));
			params.setRC(params.getResources().getNumber("LOGON_FAILURE_SSL"));
			issueError(params, xml, "LOGON_FAILURE_SSL");
			return;
		}
	}
	// An empty Vector means parseData has already written the error reply.
	Vector v = parseData();
	if ( v.size() < 1 ) 
		return;
	for (int i = 0; i < v.size(); i++) { 
        Icmrm message = (Icmrm) v.get(i);
		if ( !message.getOrder().equalsIgnoreCase("SMS-logon") ) {
			log.warn("Incorrect order, s/b SMS-logon");
			issueError(params, xml, "LOGON_FAILURE");
			return;
		}
		Vector smses = message.getSmss();
		
		if ( smses.size() < 1 ) {
				issueError(params, xml, "LOGON_FAILURE");
				return;
		}
	    for (int j = 0; j < smses.size(); j++) { 
            Sms sms = (Sms) smses.get(j);
			// Logon requires exactly one entry per Sms, unlike create, update, delete and query,
			// which accept several.
			if ( sms.size() != 1 ) {
				issueError(params, xml, "LOGON_FAILURE");
				return;
			}
			for (int k = 0; k < sms.size(); k++) { 
				// Entries are identified by the fully qualified class name that getName reports.
				if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Logon")) {
			    	int x = ((Logon)sms.get(k)).processLogon(dbm);
					log.debug("x = "+x);
					
					// close connection
					log.debug("calling disconnect");
					// The connection is released before the result is examined, since no database
					// work follows on the success path.
					disconnect();
					
					if ( x > 0) {
						HttpSession hses = req.getSession();
						String role;
						role = "";
						// A session created now gets the role directly; an existing one is
						// invalidated and replaced by a new session, so the role is never added to
						// a session that existed before logon.
						if (hses.isNew()) {
							log.debug("new http session created");
							hses.setAttribute("role", "administrator");
							hses.setAttribute("expireytime", (new Timestamp(System.currentTimeMillis()+timeout)).toString());
						} else {
							log.debug("using existing http session");
							hses.invalidate();
							// getSession(true) after invalidate returns a newly created session.
							hses = req.getSession(true);
							hses.setAttribute("role", "administrator");
							hses.setAttribute("expireytime", (new Timestamp(System.currentTimeMillis()+timeout)).toString());
						}

						// Codes 2 and 3 still count as success but pick RMPASSWORD-CHANGED or
						// RMPASSWORD-LDAP instead of RMOK; the return code sent is 0 in all three
						// cases.
						if (x == 2 ) {
							xml.printMsg(200,params.getOrder(),0,params.getResources().getMessage("RMPASSWORD-CHANGED"));
						} else if (x == 3 ) {
							xml.printMsg(200,params.getOrder(),0,params.getResources().getMessage("RMPASSWORD-LDAP"));
						} else {
							xml.printMsg(200,params.getOrder(),0,params.getResources().getMessage("RMOK"));
						}
						log.response("End SMS-logon, RMOK");
						return;
					}
				} else {
					log.warn("Incorrect tag, s/b logon");
					issueError(params, xml, "LOGON_FAILURE");
					return;
				}
			}
		}
	}
	// Reached when no Logon entry returned a positive value.
	issueError(params, xml, "LOGON_FAILURE");
}

/**
 * Handles an SMS-logoff order for a session that validate accepts. The body follows the same shape
 * rules as logon but needs one Logoff entry per Sms. On a positive processLogoff result the
 * session role becomes expired, so the next administrative request is challenged; the session
 * itself is kept.
 */
public void doLogoff() {
	log.trace("Enter SMSserver.doLogoff");
	// When validate returns true it has already replied and released the connection.
	if( validate() ) return;
	Vector v = parseData();
	if ( v.size() < 1 )
		return;
	for (int i = 0; i < v.size(); i++) { 
        Icmrm message = (Icmrm) v.get(i);
		if ( !message.getOrder().equalsIgnoreCase("SMS-logoff") ) {
			log.warn("Incorrect order, s/b SMS-logoff");
			issueError(params, xml, "LOGOFF_FAILURE");
			return;
		}
		Vector smses = message.getSmss();
		if ( smses.size() < 1 ) {
			issueError(params, xml, "LOGOFF_FAILURE");
			return;
		}
	    for (int j = 0; j < smses.size(); j++) { 
            Sms sms = (Sms) smses.get(j);
			if ( sms.size() != 1 ) {
				issueError(params, xml, "LOGOFF_FAILURE");
				return;
			}
			for (int k = 0; k < sms.size(); k++) { 
				if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Logoff")) {
			    	int x = ((Logoff)sms.get(k)).processLogoff(dbm);
					log.debug("x = "+x);
					
					// close connection
					log.debug("calling disconnect");
					disconnect();
					
					if ( x > 0) {
						HttpSession hses = req.getSession();
						String role;
						role = "";
						// Only the role attribute changes; the stored expiry stays, and validate
						// rejects any role other than administrator anyway.
						hses.setAttribute("role", "expired");
						xml.printMsg(200,params.getOrder(),0,params.getResources().getMessage("RMOK"));
						log.response("End SMS-logoff, RMOK");
						return;
					}
				} else {
					log.warn("Incorrect tag, s/b logon");
					issueError(params, xml, "LOGOFF_FAILURE");
					return;
				}
			}
		}
	}
	issueError(params, xml, "LOGOFF_FAILURE");
}

/**
 * Runs create-entity orders. Each Icmrm message gets its own transaction: autocommit is turned
 * off, each Sms entry's processCreate result is appended to the reply, and the message is
 * committed before the next one starts, so a failure in the second message rolls back only the
 * second. The reply holds one icmrm block per message, each headed by return code 0 and the RMOK
 * text.
 */
public void doCreate() {
	log.trace("Enter SMSserver.doCreate");
	if( validate() ) return;
	Vector v = parseData();
	if ( v.size() < 1 ) {
		log.warn("No Icmrm element returned, input xml is bad.");
		return;
	}
	
	// bad is set true for each message and is not cleared in this method, so an Icmrm with no Sms
	// elements is always rejected.
	boolean bad;
	StringBuffer results = new StringBuffer(4096);

	for (int i = 0; i < v.size(); i++) { 
        bad = true;
		Icmrm message = (Icmrm) v.get(i);
		if ( !message.getOrder().equalsIgnoreCase("create-entity") ) {
			log.warn("Incorrect order, s/b create-entity");
			issueError(params, xml, "CREATE_FAILURE");
			return;
		}

		try {
			// With autocommit off, all entity calls of this message form one transaction.
			dbm.setAutoCommit(false);
		} catch (RMDatabaseException e) {
			log.error("Error setting autocommit to false",e);
			issueError(params, xml, "CREATE_FAILURE");
			return;
		}

		// The success header is written before any entity runs; on an error the whole buffer is
		// dropped and issueError sends its own reply instead.
		results.append("<icmrm>\n");
		results.append("  <order>").append("create-entity").append("</order>\n");
		results.append("  <returncode>").append("0").append("</returncode>\n");
		results.append("  <returnmsg>").append(params.getResources().getMessage("RMOK")).append("</returnmsg>\n");

		Vector smses = message.getSmss();
		if ( smses.size() < 1 ) {
			if ( bad ) {
				issueError(params, xml, "CREATE_FAILURE");
				return;
			}
		}
	    for (int j = 0; j < smses.size(); j++) { 
            Sms sms = (Sms) smses.get(j);
			// An Sms with no entries fails the request, but several entries in one Sms are all
			// processed in order.
			if ( sms.size() < 1 ) {
				issueError(params, xml, "CREATE_FAILURE");
				return;
			}
			results.append("  <sms>\n");
			for (int k = 0; k < sms.size(); k++) { 
			try {
				// Dispatch is by exact class name, and the cast must match that name; a
				// ClassCastException is not caught by the clauses below.
				if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Collection")) {
				    results.append(((Collection)sms.get(k)).processCreate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Config")) {
				    results.append(((Config)sms.get(k)).processCreate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Devmgr")) {
				    results.append(((Devmgr)sms.get(k)).processCreate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Mgtclass")) {
				    results.append(((Mgtclass)sms.get(k)).processCreate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Remote_stgclass")) {
				    results.append(((Remote_stgclass)sms.get(k)).processCreate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Server")) {
					// Only Server entries need https, with the same SECURE override as doLogon;
					// the text set here becomes the user message, so issueError sends it with
					// whatever RC params already holds.
					if (!"https".equalsIgnoreCase(req.getScheme()) ) {
						log.debug("Scheme is "+req.getScheme());
						log.warn("SMS-logon must use https protocol!");
						if (!System.getProperty("SECURE","Y").equals("N")) {
							params.setUserMessage(params.getResources().getMessage("CREATE_FAILURE") + " You must use secure sockets to add a server!!!");
							issueError(params, xml, "CREATE_FAILURE");
							return;
						}
					}
				    results.append(((Server)sms.get(k)).processCreate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Staging")) {
				    results.append(((Staging)sms.get(k)).processCreate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Stgclass")) {
				    results.append(((Stgclass)sms.get(k)).processCreate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Stggroup")) {
				    results.append(((Stggroup)sms.get(k)).processCreate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Stggroup_stgclass")) {
				    results.append(((Stggroup_stgclass)sms.get(k)).processCreate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Stggroup_volume")) {
				    results.append(((Stggroup_volume)sms.get(k)).processCreate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Volume")) {
				    results.append(((Volume)sms.get(k)).processCreate(dbm));
				} else {
						// Unknown class names are only traced and add nothing between the sms
						// tags.
						log.trace("invalid class [" + sms.getName(k) + "] found in SMS object");
				}
			} catch (SQLException e) {
				// Rollback undoes this message's entity work; messages committed earlier in the
				// loop stay committed.
				dbm.rollback();
				// SQL_ERR is filled with the driver message and SQLSTATE; the SMS branch below
				// uses the exception message and 0 in the second slot.
				Object[] msg_vars = {e.getMessage(), e.getSQLState()};
				params.setRC(params.getResources().getNumber("SQL_ERR"));
				params.setUserMessage(params.getResources().getMessage("SQL_ERR", msg_vars));
				issueError(params, xml, "CREATE_FAILURE");
				return;
			} catch (SMSException e) {
				dbm.rollback();
				Object[] msg_vars = {e.getMessage(), "0"};
				params.setRC(params.getResources().getNumber("SMS_ERR"));
				params.setUserMessage(params.getResources().getMessage("SMS_ERR", msg_vars));
				issueError(params, xml, "CREATE_FAILURE");
				return;
			}
			}
			results.append("  </sms>\n");
		}
	
		results.append("</icmrm>\n");
	
		// Commits once per message, after every Sms of that message has succeeded.
		dbm.commit();
	
		try {
			// Autocommit is restored after each commit; a failure here is reported as
			// CREATE_FAILURE even though the message's data is already committed.
			dbm.setAutoCommit(true);
		} catch (RMDatabaseException e) {
			log.error("Error setting autocommit to true",e);
			issueError(params, xml, "CREATE_FAILURE");
			return;
		}
	}

	// close connection
	log.debug("calling disconnect");
	// The connection is released before the reply is written; the buffer needs no database access.
	disconnect();
	
	if ( 0 == results.toString().length() ) {
		issueError(params, xml, "CREATE_FAILURE");
	}

	xml.printMsg(results.toString());

}

/**
 * Follows the same steps as doCreate for delete-entity orders: it calls processDelete on each
 * entry and uses the same per-message transaction, the https rule for Server entries and the error
 * handling, reporting DELETE_FAILURE.
 */
public void doDelete() {
	log.trace("Enter SMSserver.doDelete");
	if( validate() ) return;
	Vector v = parseData();
	if ( v.size() < 1 ) {
		log.warn("No Icmrm element returned, input xml is bad.");
		return;
	}
	
	boolean bad;
	StringBuffer results = new StringBuffer(4096);
	for (int i = 0; i < v.size(); i++) { 
        bad = true;
		Icmrm message = (Icmrm) v.get(i);
		if ( !message.getOrder().equalsIgnoreCase("delete-entity") ) {
			log.warn("Incorrect order, s/b delete-entity");
			issueError(params, xml, "DELETE_FAILURE");
			return;
		}

		try {
			// As in doCreate, each message's deletes form one transaction that commits or rolls
			// back as a whole.
			dbm.setAutoCommit(false);
		} catch (RMDatabaseException e) {
			log.error("Error setting autocommit to false",e);
			issueError(params, xml, "DELETE_FAILURE");
			return;
		}
	
		results.append("<icmrm>\n");
		results.append("  <order>").append("delete-entity").append("</order>\n");
		results.append("  <returncode>").append("0").append("</returncode>\n");
		results.append("  <returnmsg>").append(params.getResources().getMessage("RMOK")).append("</returnmsg>\n");

		Vector smses = message.getSmss();
		if ( smses.size() < 1 ) {
			if ( bad ) {
				issueError(params, xml, "DELETE_FAILURE");
				return;
			}
		}
	    for (int j = 0; j < smses.size(); j++) { 
            Sms sms = (Sms) smses.get(j);
			if ( sms.size() < 1 ) {
				issueError(params, xml, "DELETE_FAILURE");
				return;
			}
			results.append("  <sms>\n");
			for (int k = 0; k < sms.size(); k++) { 
			try {
				if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Collection")) {
				    results.append(((Collection)sms.get(k)).processDelete(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Config")) {
				    results.append(((Config)sms.get(k)).processDelete(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Devmgr")) {
				    results.append(((Devmgr)sms.get(k)).processDelete(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Mgtclass")) {
				    results.append(((Mgtclass)sms.get(k)).processDelete(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Remote_stgclass")) {
				    results.append(((Remote_stgclass)sms.get(k)).processDelete(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Server")) {
					if (!"https".equalsIgnoreCase(req.getScheme()) ) {
						log.debug("Scheme is "+req.getScheme());
						log.warn("SMS-logon must use https protocol!");
						if (!System.getProperty("SECURE","Y").equals("N")) {
							params.setUserMessage(params.getResources().getMessage("DELETE_FAILURE") + " You must use secure sockets to add a server!!!");
							issueError(params, xml, "DELETE_FAILURE");
							return;
						}
					}
				    results.append(((Server)sms.get(k)).processDelete(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Staging")) {
				    results.append(((Staging)sms.get(k)).processDelete(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Stgclass")) {
				    results.append(((Stgclass)sms.get(k)).processDelete(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Stggroup")) {
				    results.append(((Stggroup)sms.get(k)).processDelete(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Stggroup_stgclass")) {
				    results.append(((Stggroup_stgclass)sms.get(k)).processDelete(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Stggroup_volume")) {
				    results.append(((Stggroup_volume)sms.get(k)).processDelete(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Volume")) {
				    results.append(((Volume)sms.get(k)).processDelete(dbm));
				} else {
						log.trace("invalid class [" + sms.getName(k) + "] found in SMS object");
				}
			} catch (SQLException e) {
				// Rolls back only the current message; deletions from earlier messages are already
				// committed.
				dbm.rollback();
				Object[] msg_vars = {e.getMessage(), e.getSQLState()};
				params.setRC(params.getResources().getNumber("SQL_ERR"));
				params.setUserMessage(params.getResources().getMessage("SQL_ERR", msg_vars));
				issueError(params, xml, "DELETE_FAILURE");
				return;
			} catch (SMSException e) {
				dbm.rollback();
				Object[] msg_vars = {e.getMessage(), "0"};
				params.setRC(params.getResources().getNumber("SMS_ERR"));
				params.setUserMessage(params.getResources().getMessage("SMS_ERR", msg_vars));
				issueError(params, xml, "DELETE_FAILURE");
				return;
			}
			}
			
			results.append("  </sms>\n");
		}
	
		results.append("</icmrm>\n");
	
		// Commit ends this message's transaction before autocommit is restored for the next one.
		dbm.commit();

		try {
			dbm.setAutoCommit(true);
		} catch (RMDatabaseException e) {
			log.error("Error setting autocommit to true",e);
			issueError(params, xml, "DELETE_FAILURE");
			return;
		}
	}

	// close connection
	log.debug("calling disconnect");
	disconnect();

	if ( 0 == results.toString().length() ) {
		issueError(params, xml, "DELETE_FAILURE");
	}
	
	xml.printMsg(results.toString());

}		

/**
 * Validates the session, parses the body and writes whatever doQuery(Vector) returns; on failure
 * that string is empty and the error reply has already been written.
 */
public void doQuery() {
	log.trace("Enter SMSserver.doQuery");
	if( validate() ) return;
Vector v = parseData();
if ( v.size() < 1 )
	return;
String s = doQuery(v);
xml.printMsg(s);
}

/**
 * Builds the query-entity reply with no transaction or rollback, calling only processQuery. Unlike
 * the other orders, an Icmrm may carry Resource elements, which are processed before its Sms list;
 * when any are present, an empty Sms list is allowed. Returns the joined icmrm blocks, or an empty
 * string after an error reply has been written.
 */
public String doQuery(Vector v) {
	// doQuery() never reaches this with an empty Vector because it returns first; this check
	// covers a Vector passed in directly.
	if ( v.size() < 1 ) {
		log.warn("No Icmrm element returned, input xml is bad.");
		issueError(params, xml, "QUERY_FAILURE");
		return "";
	}
	
	boolean bad;
	StringBuffer results = new StringBuffer(4096);
	for (int i = 0; i < v.size(); i++) { 
        bad = true;
		Icmrm message = (Icmrm) v.get(i);
		if ( !message.getOrder().equalsIgnoreCase("query-entity") ) {
			log.warn("Incorrect order, s/b query-entity");
			issueError(params, xml, "QUERY_FAILURE");
			return "";
		}

		results.append("<icmrm>\n");
		results.append("  <order>").append("query-entity").append("</order>\n");
		results.append("  <returncode>").append("0").append("</returncode>\n");
		results.append("  <returnmsg>").append(params.getResources().getMessage("RMOK")).append("</returnmsg>\n");

		Vector rscs = message.getResources();
		// Resources make the message valid even without Sms elements: bad becomes false, so the
		// empty-Sms check below passes.
		if ( rscs.size() > 0 )
			bad = false;
	    for (int j = 0; j < rscs.size(); j++) { 
		try {
			Resource rsc = (Resource) rscs.get(j);
			// Only objects whose runtime class is exactly Resource are queried; an instance of a
			// subclass is traced and skipped.
			if ( rsc.getClass().getName().equals("com.ibm.mm.icmrm.sms.Resource") ) {
			    results.append(rsc.processQuery(dbm));
			} else {
					log.trace("invalid class [" + rsc.getClass().getName() + "] found in Icmrm object");
			}
		} catch (SQLException e) {
			Object[] msg_vars = {e.getMessage(), e.getSQLState()};
			params.setRC(params.getResources().getNumber("SQL_ERR"));
			params.setUserMessage(params.getResources().getMessage("SQL_ERR", msg_vars));
			issueError(params, xml, "QUERY_FAILURE");
			return "";
		} catch (SMSException e) {
			Object[] msg_vars = {e.getMessage(), "0"};
			params.setRC(params.getResources().getNumber("SMS_ERR"));
			params.setUserMessage(params.getResources().getMessage("SMS_ERR", msg_vars));
			issueError(params, xml, "QUERY_FAILURE");
			return "";
		}
		}

		Vector smses = message.getSmss();
		if ( smses.size() < 1 ) {
			if ( bad ) {
				issueError(params, xml, "QUERY_FAILURE");
				return "";
			}
		}
	    for (int j = 0; j < smses.size(); j++) { 
            Sms sms = (Sms) smses.get(j);
			if ( sms.size() < 1 ) {
				issueError(params, xml, "QUERY_FAILURE");
				return "";
			}
			results.append("  <sms>\n");
			for (int k = 0; k < sms.size(); k++) { 
			try {
				if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Collection")) {
				    results.append(((Collection)sms.get(k)).processQuery(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Config")) {
				    results.append(((Config)sms.get(k)).processQuery(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Devmgr")) {
				    results.append(((Devmgr)sms.get(k)).processQuery(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Mgtclass")) {
				    results.append(((Mgtclass)sms.get(k)).processQuery(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Remote_stgclass")) {
				    results.append(((Remote_stgclass)sms.get(k)).processQuery(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Server")) {
				    // No https check applies to Server here, unlike create, update and delete.
				    results.append(((Server)sms.get(k)).processQuery(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Staging")) {
				    results.append(((Staging)sms.get(k)).processQuery(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Stgclass")) {
				    results.append(((Stgclass)sms.get(k)).processQuery(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Stggroup")) {
				    results.append(((Stggroup)sms.get(k)).processQuery(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Stggroup_stgclass")) {
				    results.append(((Stggroup_stgclass)sms.get(k)).processQuery(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Stggroup_volume")) {
				    results.append(((Stggroup_volume)sms.get(k)).processQuery(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Volume")) {
				    results.append(((Volume)sms.get(k)).processQuery(dbm));
				} else {
					log.trace("invalid class [" + sms.getName(k) + "] found in SMS object");
				}
			} catch (SQLException e) {
				Object[] msg_vars = {e.getMessage(), e.getSQLState()};
				params.setRC(params.getResources().getNumber("SQL_ERR"));
				params.setUserMessage(params.getResources().getMessage("SQL_ERR", msg_vars));
				issueError(params, xml, "QUERY_FAILURE");
				return "";
			} catch (SMSException e) {
				Object[] msg_vars = {e.getMessage(), "0"};
				params.setRC(params.getResources().getNumber("SMS_ERR"));
				params.setUserMessage(params.getResources().getMessage("SMS_ERR", msg_vars));
				issueError(params, xml, "QUERY_FAILURE");
				return "";
			}
			}
			
			results.append("  </sms>\n");
		}
	
		results.append("</icmrm>\n");
	}

	// close connection
	log.debug("calling disconnect");
	// Released after the loop; the caller writes the returned string without further database
	// work.
	disconnect();

	if ( 0 == results.toString().length() ) {
		issueError(params, xml, "QUERY_FAILURE");
	}
	
	return results.toString();
}		

/**
 * Follows the same steps as doCreate for update-entity orders using processUpdate, except that the
 * three storage-group link types cannot be updated.
 */
public void doUpdate(){
	log.trace("Enter SMSserver.doUpdate");
	if( validate() ) return;
	Vector v = parseData();
	if ( v.size() < 1 ) {
		log.warn("No Icmrm element returned, input xml is bad.");
		return;
	}
	
	boolean bad;
	StringBuffer results = new StringBuffer(4096);
	for (int i = 0; i < v.size(); i++) { 
        bad = true;
		Icmrm message = (Icmrm) v.get(i);
		if ( !message.getOrder().equalsIgnoreCase("update-entity") ) {
			log.warn("Incorrect order, s/b update-entity");
			issueError(params, xml, "UPDATE_FAILURE");
			return;
		}

		try {
			dbm.setAutoCommit(false);
		} catch (RMDatabaseException e) {
			log.error("Error setting autocommit to false",e);
			issueError(params, xml, "UPDATE_FAILURE");
			return;
		}
	
		results.append("<icmrm>\n");
		results.append("  <order>").append("update-entity").append("</order>\n");
		results.append("  <returncode>").append("0").append("</returncode>\n");
		results.append("  <returnmsg>").append(params.getResources().getMessage("RMOK")).append("</returnmsg>\n");

		Vector smses = message.getSmss();
		if ( smses.size() < 1 ) {
			if ( bad ) {
				issueError(params, xml, "UPDATE_FAILURE");
				return;
			}
		}
	    for (int j = 0; j < smses.size(); j++) { 
            Sms sms = (Sms) smses.get(j);
			if ( sms.size() < 1 ) {
				issueError(params, xml, "UPDATE_FAILURE");
				return;
			}
			results.append("  <sms>\n");
			for (int k = 0; k < sms.size(); k++) { 
			try {
				if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Collection")) {
				    results.append(((Collection)sms.get(k)).processUpdate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Config")) {
				    results.append(((Config)sms.get(k)).processUpdate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Devmgr")) {
				    results.append(((Devmgr)sms.get(k)).processUpdate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Mgtclass")) {
				    results.append(((Mgtclass)sms.get(k)).processUpdate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Remote_stgclass")) {
				    results.append(((Remote_stgclass)sms.get(k)).processUpdate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Server")) {
					if (!"https".equalsIgnoreCase(req.getScheme()) ) {
						log.debug("Scheme is "+req.getScheme());
						log.warn("SMS-logon must use https protocol!");
						if (!System.getProperty("SECURE","Y").equals("N")) {
							params.setUserMessage(params.getResources().getMessage("UPDATE_FAILURE") + " You must use secure sockets to add a server!!!");
							issueError(params, xml, "UPDATE_FAILURE");
							return;
						}
					}				
				    results.append(((Server)sms.get(k)).processUpdate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Staging")) {
				    results.append(((Staging)sms.get(k)).processUpdate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Stgclass")) {
				    results.append(((Stgclass)sms.get(k)).processUpdate(dbm));
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Stggroup")) {
					Stggroup obj = (Stggroup)sms.get(k);
					// These link entries are rejected by throwing SQLException, which the catch
					// below turns into a rollback and an SQL_ERR reply carrying this text and a
					// null SQLSTATE.
					throw new SQLException("update stggroup is not supported, entire entry is key!");
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Stggroup_stgclass")) {
					Stggroup_stgclass obj = (Stggroup_stgclass)sms.get(k);
					throw new SQLException("update stggroup_stgclass is not supported, entire entry is key!");
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Stggroup_volume")) {
					Stggroup_volume obj = (Stggroup_volume)sms.get(k);
					throw new SQLException("update stggroup_volume is not supported, entire entry is key!");
				} else if (sms.getName(k).equals("com.ibm.mm.icmrm.sms.Volume")) {
				    results.append(((Volume)sms.get(k)).processUpdate(dbm));
				} else {
					log.trace("invalid class [" + sms.getName(k) + "] found in SMS object");
				}
			} catch (SQLException e) {
				// Rolls back the current message, including any updates made by earlier entries of
				// the same message.
				dbm.rollback();
				Object[] msg_vars = {e.getMessage(), e.getSQLState()};
				params.setRC(params.getResources().getNumber("SQL_ERR"));
				params.setUserMessage(params.getResources().getMessage("SQL_ERR", msg_vars));
				issueError(params, xml, "UPDATE_FAILURE");
				return;
			} catch (SMSException e) {
				dbm.rollback();
				Object[] msg_vars = {e.getMessage(), "0"};
				params.setRC(params.getResources().getNumber("SMS_ERR"));
				params.setUserMessage(params.getResources().getMessage("SMS_ERR", msg_vars));
				issueError(params, xml, "UPDATE_FAILURE");
				return;
			}
			}
			results.append("  </sms>\n");
		}
	
		results.append("</icmrm>\n");
	
		// Commits this message's updates only after all of its entries have succeeded.
		dbm.commit();

		try {
			dbm.setAutoCommit(true);
		} catch (RMDatabaseException e) {
			log.error("Error setting autocommit to true",e);
			issueError(params, xml, "UPDATE_FAILURE");
			return;
		}
	}

	// close connection
	log.debug("calling disconnect");
	// Released only after every message has been committed; the reply is then written from the
	// buffer.
	disconnect();

	if ( 0 == results.toString().length() ) {
		issueError(params, xml, "UPDATE_FAILURE");
	}

xml.printMsg(results.toString());

}

}
