/*
 * Extends the log4j Logger with the extra levels in ICMRMPriority, each with two logging overloads
 * and an is...Enabled check, and adds enabled checks for the standard warn, error and fatal
 * levels. Loggers come from getInstance, which passes the static factory to Logger.getLogger so
 * the repository builds ICMRMCategory objects for new names. Each logging method first asks the
 * repository whether a fixed integer tied to that method is disabled for the whole hierarchy, then
 * compares its level with the logger's effective level from getChainedPriority, and only then
 * calls forcedLog with FQCN.
 */
package com.ibm.mm.icmrm.util;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerFactory;

public class ICMRMCategory extends Logger
{
	/**
	 * One factory shared by every getInstance call, so loggers obtained through this class are
	 * ICMRMCategory instances.
	 */
	private static ICMRMFactory factory = new ICMRMFactory();
	  /**
	   * Holds this class's Class object once the FQCN initializer has looked it up through class$.
	   */
	  static Class class$com$ibm$mm$icmrm$util$ICMRMCategory;
	  /**
	   * Passed to forcedLog so log4j treats frames of this class as the logging wrapper and
	   * reports the caller's location instead.
	   */
	  private static final String FQCN
	    = (class$com$ibm$mm$icmrm$util$ICMRMCategory == null
	       ? (class$com$ibm$mm$icmrm$util$ICMRMCategory =
		  class$("com.ibm.mm.icmrm.util.ICMRMCategory")) :
	       class$com$ibm$mm$icmrm$util$ICMRMCategory).getName();
	  static final String copyright = "Licensed Materials-Property of Acme Software \nAcme Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Acme Software 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Acme Software\n";

	  /**
	   * Wraps the checked ClassNotFoundException in NoClassDefFoundError so the lookup can run
	   * inside a static field initializer.
	   */
	  static Class class$(String className) {
	    try {
	      return Class.forName(className);
	    }
	    catch(ClassNotFoundException e) {
	      throw new NoClassDefFoundError(e.getMessage());
		}
	  }

	  protected ICMRMCategory(String name) {
	    super(name);
	  }

	  /**
	   * Returns the logger already registered under name, or one the factory builds; the declared
	   * type is Category, so callers cast to reach the extra levels.
	   */
	  public static Category getInstance(String name) {
	    return Logger.getLogger(name, factory);
	  }


	  /**
	   * Uses the fully qualified class name, so getInstance(Foo.class) and getInstance("pkg.Foo")
	   * return the same logger.
	   */
	  public static Category getInstance(Class clazz) {
	    return getInstance(clazz.getName());
	  }

	  /**
	   * The repository check returns early, skipping the effective-level lookup; the message
	   * reaches forcedLog only when LETHAL is at or above the effective level.
	   */
	  public void lethal(String message, Throwable t) {
	    if(repository.isDisabled(60000))
	      return;
	    if(ICMRMPriority.LETHAL.isGreaterOrEqual(getChainedPriority())) {
	      forcedLog (FQCN, ICMRMPriority.LETHAL, message, t);
	    }
	  }

	  public void  lethal(String  message) {
	    if(repository.isDisabled(60000))
	      return;
	    if(ICMRMPriority.LETHAL.isGreaterOrEqual(getChainedPriority())) {
	      forcedLog (FQCN, ICMRMPriority.LETHAL, message, null);
	    }
	  }

	  /**
	   * Same two-step gate as lethal, with 45000 and ACTION.
	   */
	  public void action(String message, Throwable t) {
	    if(repository.isDisabled(45000))
	      return;
	    if(ICMRMPriority.ACTION.isGreaterOrEqual(getChainedPriority())) {
	      forcedLog (FQCN, ICMRMPriority.ACTION, message, t);
	    }
	  }

	  public void  action(String  message) {
	    if(repository.isDisabled(45000))
	      return;
	    if(ICMRMPriority.ACTION.isGreaterOrEqual(getChainedPriority())) {
	      forcedLog (FQCN, ICMRMPriority.ACTION, message, null);
	    }
	  }


	  /**
	   * Trace uses 13000 in both overloads and in isTraceEnabled; those three must change
	   * together.
	   */
	  public void trace(String msg, Throwable t) {
	    if(repository.isDisabled(13000))
	      return;
	    if(ICMRMPriority.TRACE.isGreaterOrEqual(getChainedPriority())) {
	      forcedLog (FQCN, ICMRMPriority.TRACE, msg, t);
	    }
	  }

	  public void  trace(String  msg) {
	    if(repository.isDisabled(13000))
	      return;
	    if(ICMRMPriority.TRACE.isGreaterOrEqual(getChainedPriority())) {
	      forcedLog (FQCN, ICMRMPriority.TRACE, msg, null);
	    }
	  }


	  public void response(String msg, Throwable t) {
	    if(repository.isDisabled(15000))
	      return;
	    if(ICMRMPriority.RESPONSE.isGreaterOrEqual(getChainedPriority())) {
	      forcedLog (FQCN, ICMRMPriority.RESPONSE, msg, t);
	    }
	  }

	  public void  response(String  msg) {
	    if(repository.isDisabled(15000))
	      return;
	    if(ICMRMPriority.RESPONSE.isGreaterOrEqual(getChainedPriority())) {
	      forcedLog (FQCN, ICMRMPriority.RESPONSE, msg, null);
	    }
	  }


	  /**
	   * Request pairs 17000 with REQUEST; the overload without a Throwable passes null to
	   * forcedLog.
	   */
	  public void request(String msg, Throwable t) {
	    if(repository.isDisabled(17000))
	      return;
	    if(ICMRMPriority.REQUEST.isGreaterOrEqual(getChainedPriority())) {
	      forcedLog (FQCN, ICMRMPriority.REQUEST, msg, t);
	    }
	  }

	  public void  request(String  msg) {
	    if(repository.isDisabled(17000))
	      return;
	    if(ICMRMPriority.REQUEST.isGreaterOrEqual(getChainedPriority())) {
	      forcedLog (FQCN, ICMRMPriority.REQUEST, msg, null);
	    }
	  }

	  public void beginEnd(String msg, Throwable t) {
	    if(repository.isDisabled(18000))
	      return;
	    if(ICMRMPriority.BEGINEND.isGreaterOrEqual(getChainedPriority())) {
	      forcedLog (FQCN, ICMRMPriority.BEGINEND, msg, t);
	    }
	  }

	  public void  beginEnd(String  msg) {
	    if(repository.isDisabled(18000))
	      return;
	    if(ICMRMPriority.BEGINEND.isGreaterOrEqual(getChainedPriority())) {
	      forcedLog (FQCN, ICMRMPriority.BEGINEND, msg, null);
	    }
	  }

	  /**
	   * Gives the same answer the trace methods use, so callers can skip building costly messages
	   * when it is false.
	   */
	  public boolean  isTraceEnabled() {
	    if(repository.isDisabled(13000))
	      return false;
	    return ICMRMPriority.TRACE.isGreaterOrEqual(getChainedPriority());
	  }

	  public boolean  isResponseEnabled() {
	    if(repository.isDisabled(15000))
	      return false;
	    return ICMRMPriority.RESPONSE.isGreaterOrEqual(getChainedPriority());
	  }

	  public boolean  isRequestEnabled() {
	    if(repository.isDisabled(17000))
	      return false;
	    return ICMRMPriority.REQUEST.isGreaterOrEqual(getChainedPriority());
	  }

	  public boolean  isBeginEndEnabled() {
	    if(repository.isDisabled(18000))
	      return false;
	    return ICMRMPriority.BEGINEND.isGreaterOrEqual(getChainedPriority());
	  }

	  /**
	   * Warn, error and fatal use log4j's own Priority constants and integers in the same two-step
	   * test.
	   */
	  public boolean  isWarnEnabled() {
	    if(repository.isDisabled(Priority.WARN_INT))
	      return false;
	    return Priority.WARN.isGreaterOrEqual(getChainedPriority());
	  }

	  public boolean  isErrorEnabled() {
	    if(repository.isDisabled(Priority.ERROR_INT))
	      return false;
	    return Priority.ERROR.isGreaterOrEqual(getChainedPriority());
	  }

	  public boolean  isActionEnabled() {
	    if(repository.isDisabled(45000))
	      return false;
	    return ICMRMPriority.ACTION.isGreaterOrEqual(getChainedPriority());
	  }

	  public boolean  isFatalEnabled() {
	    if(repository.isDisabled(Priority.FATAL_INT))
	      return false;
	    return Priority.FATAL.isGreaterOrEqual(getChainedPriority());
	  }

	  public boolean  isLethalEnabled() {
	    if(repository.isDisabled(60000))
	      return false;
	    return ICMRMPriority.LETHAL.isGreaterOrEqual(getChainedPriority());
	  }

	  /**
	   * Handed to Logger.getLogger so the repository builds this subclass rather than a plain
	   * Logger.
	   */
	  public static class ICMRMFactory implements LoggerFactory {
	     public ICMRMFactory() {
	     }

	     /**
	      * The repository calls this only for names it has not seen yet.
	      */
	     public Logger  makeNewLoggerInstance(String name) {
	       return new ICMRMCategory(name);
	     }
	}
}
