/*
 * Holds one user's credentials and the single datastore connection that the other model classes
 * share. logon connects once and caches the datastore definition, and logoff disconnects and
 * destroys the connection; a repeated logon or logoff changes nothing and only logs at info level.
 * The package-private accessors give the other model classes the connection, transaction control,
 * and prefixed ids that all come from one IkfUniqueId generator.
 */
package com.ibm.mm.sdk.server.infomining.model;

import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKEnvironment;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.infomining.DKIKFRuntimeException;
import com.ibm.mm.sdk.common.infomining.impl.DKIKFLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

public class IkfSession
{
	
	private DKDatastoreICM ds = null;
	private DKDatastoreDefICM dsDef = null;
	private String user = null;
	private String pwd = null;
	private String database = null;
	/**
	 * Set true only after connect and datastoreDef both return, so a failed logon leaves the
	 * session logged off.
	 */
	private boolean loggedOn = false;
	/**
	 * One generator per session; all five id getters draw from it, and resetIds resets it for all
	 * of them.
	 */
	private IkfUniqueId id = null;
	
  public final static String sccsid = "com/ibm/mm/sdk/server/infomining/model/IkfSession.java, ikf_base, ikf3, IkfR3Fp1-7 1.19 02/07/31 11:17:32 @(#)";
  private final static String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with IBM Corporation\n";

  
  private static DKIKFLog log = DKIKFLog.create(IkfSession.class);
  
  
	/** Stores the connection parameters; the connection itself is opened by logon()
	  */
	public IkfSession (String user, String pwd, String database)
	{
    // The method name is built only when entry/exit tracing is on, and traceExit reuses it.
    String methodName=null;
    if(DKIKFLog.isTraceEntryExitEnabled(log)) {
      methodName="IkfSession(String,String,String)";
      log.traceEntry(methodName, "user="+user+", dbname="+database);
    }
		
		this.user = user;
		this.pwd = pwd;
		this.database = database;
		
		id = new IkfUniqueId();
		
    if(DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(methodName);
    }

	}
	
	public void logon () throws DKException, Exception
	{
    String methodName=null;
    if(DKIKFLog.isTraceEntryExitEnabled(log)) {
      methodName="logon()";
      log.traceEntry(methodName);
    }

		// Guards against opening a second connection; a new DKDatastoreICM is created only when
		// logged off.
		if(!isLoggedOn()) {
		  DKEnvironment.setSubSystem(1);
			ds = new DKDatastoreICM();
			// If connect throws, loggedOn stays false and the exception reaches the caller.
			ds.connect(database,user,pwd,"");
			
			// listPrivilegeNames and getDataStoreDef depend on this cached definition.
			dsDef = (DKDatastoreDefICM)ds.datastoreDef();
	
		  loggedOn = true;
		}
		else {
	    if(DKIKFLog.isInfoEnabled(log)) {
	      log.info("Already logged on");
	    }
		}
			
    if(DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(methodName);
    }

	}
	
	public void logoff () throws DKException, Exception
	{
    String methodName=null;
    if(DKIKFLog.isTraceEntryExitEnabled(log)) {
      methodName="logoff()";
      log.traceEntry(methodName);
    }
		
		// disconnect runs before destroy; after logoff, the next logon builds a fresh
		// DKDatastoreICM rather than reusing this one.
		if(loggedOn) {
			ds.disconnect();
			ds.destroy();
			loggedOn = false;
		}
		else {
	    if(DKIKFLog.isInfoEnabled(log)) {
	      log.info("Already logged off");
	    }			
		}
	
    if(DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(methodName);
    }
	}

	public boolean isLoggedOn()
	{
		return loggedOn;
	}
	
	public String[] listPrivilegeNames () throws DKException, Exception
	{
		// Requires a prior logon, since dsDef stays null until then; privileges are looked up for
		// the user given to the constructor.
		return dsDef.datastoreAdmin().authorizationMgmt().retrieveUserPrivilegeSet(user).listPrivilegeNames();
	}
	
	DKDatastoreICM getDataStore ()
	{
		return ds;
	}
	
  DKDatastoreDefICM getDataStoreDef ()
  {
    return dsDef;
  }

	
	/**
	 * Any failure is wrapped in the unchecked DKIKFRuntimeException, so callers need not declare
	 * checked exceptions.
	 */
	void startTransaction () 
	{
    String methodName=null;
    if(DKIKFLog.isTraceEntryExitEnabled(log)) {
      methodName="startTransaction()";
      log.traceEntry(methodName);
    }
    
		try	{
		  ds.startTransaction();
		}
    catch ( Exception e) {
      throw new DKIKFRuntimeException(e);
    }

    if(DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(methodName);
    }    
	}
	
	/**
	 * Unlike startTransaction and rollback, commit lets DKException and other checked exceptions
	 * propagate to the caller.
	 */
	void commit () throws DKException, Exception
	{
    String methodName=null;
    if(DKIKFLog.isTraceEntryExitEnabled(log)) {
      methodName="commit()";
      log.traceEntry(methodName);
    }

    ds.commit();
    
    if(DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(methodName);
    }    
	}
	
	void rollback () 
	{
    String methodName=null;
    if(DKIKFLog.isTraceEntryExitEnabled(log)) {
      methodName="rollback()";
      log.traceEntry(methodName);
    }

		try	{
		  ds.rollback();
		}
    catch ( Exception e) {
      throw new DKIKFRuntimeException(e);
    }

    if(DKIKFLog.isTraceEntryExitEnabled(log)) {
      log.traceExit(methodName);
    }    
	}

	void resetIds () { id.reset(); }
	
	/**
	 * Each id is a four-letter prefix followed by the generator's value for the argument 11, e.g.
	 * "IKFA" plus that value for attributes.
	 */
	String getAttributeId () { return "IKFA" + id.getUniqueId(11); }
	String getRecordId ()    { return "IKFR" + id.getUniqueId(11); }
	String getTrainingDocId () { return "IKFT" + id.getUniqueId(11); }
	String getCategoryId ()    { return "IKFC" + id.getUniqueId(11); }	
	String getIndexid ()    { return "IKFX" + id.getUniqueId(11); }	

}
