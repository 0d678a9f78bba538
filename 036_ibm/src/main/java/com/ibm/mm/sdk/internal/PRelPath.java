package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ResourceBundle;

/**
 * Works out the directory that holds cmbcmenv.properties on the classpath, for use as a relative
 * base path.
 */
public class PRelPath implements Serializable {

  private dkLog logger = DKLogAccessor.getInstance(PRelPath.class.getName());

  /**
   * Constructs a <tt>PRelPath</tt> object.
   */
  public PRelPath() {

	  if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("+ PRelPath::PRelPath() " +this);
		 } 
	  
	 //does nothing at the moment


	 if (logger.isEnabled_trace_entry_exit()) { 
		 logger.trace_entry_exit("- PRelPath::PRelPath() " +this);
     } 
	 
  }

  /**
   *  retrieves Relative path
   *
   *  @return String, relativePath
   */
  public String retrieveRelativePathCmgmt(){
	  
	  if (logger.isEnabled_trace_entry_exit()) {
			logger.trace_entry_exit("+ PRelPath::retrieveRelativePathCmgmt() " +this);
		 }
	  
	  //get relative path
	  String relPath = "";
	  // The bundle is loaded first. If cmbcmenv cannot be found, the result is empty even when the
	  // system property is set.
	  try {  	  
		  //get resource bundle cmbcmenv
		  ResourceBundle ibmcmenv = ResourceBundle.getBundle("cmbcmenv");
		  //sequence of check for com.ibm.mm.sdk.common.cmrelativepath flag
		  //java property -> cmbcmenv property
		  //look for java property
		  String _relPathFlag = System.getProperty("com.ibm.mm.sdk.common.cmrelativepath");
		  // An empty system property is not null, so the bundle is not consulted. The empty value
		  // then fails the check below.
		  if (_relPathFlag == null){
			 //look for cmbcmenv property
			 try{
				_relPathFlag = ibmcmenv.getString("CMRELATIVEPATH");
			 } catch (Exception ignore){} //ignore exception, don't throw exception when not found	
		  }
		  //check
		  if ((_relPathFlag != null) && (!_relPathFlag.equals("")) ){
			  if (logger.isEnabled_debug()) {
			    logger.debug(" PRelPath::retrieveRelativePathCmgmt() com.ibm.mm.sdk.common.cmrelativepath java property or CMRELATIVEPATH found value = "+_relPathFlag +" " +this);
			  }
			  if (_relPathFlag.equalsIgnoreCase("TRUE")){
			    // URL.getFile returns a percent-encoded path, so it is decoded. For example
			    // "/opt/cm%20cfg/cmbcmenv.properties" becomes "/opt/cm cfg/cmbcmenv.properties".
			    // A literal '+' is escaped first, since URLDecoder would otherwise turn it into a space.
			    relPath = URLDecoder.decode(this.getClass().getClassLoader().getResource("cmbcmenv.properties").getFile().replace("+", "%2B"),"UTF-8");
			    if (logger.isEnabled_debug()) {
				   logger.debug(" PRelPath::retrieveRelativePathCmgmt() relative path of cmbcmenv.properties = "+relPath+" " +this);
				}
			    //remove cmbcmenv.properties
			    relPath = relPath.substring(0, relPath.indexOf("cmbcmenv.properties"));
			  }
		  }
		} catch (Exception ignore){ 
			// Failures are only logged at debug level. The caller always receives a string, never
			// an exception.
			if (logger.isEnabled_debug()) {
				logger.debug(PDKLogUtil.format_msg_exception(ignore));
			}
		}//ignore exception, don't throw exception when not found
				
		if (logger.isEnabled_trace_entry_exit()) { 
		     logger.trace_entry_exit("- PRelPath::retrieveRelativePathCmgmt()  relPath = " + relPath+" " +this);
		} 
	    return relPath;
  }

  private final static String copyright = "\n\nLicensed Materials - Property of Example\nExample DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\nExample DB2 Content Manager Express Edition V8 (program number 5724-F73)\nExample DB2 Content Manager for z/OS V8 (program number 5697-H60)\nCopyright Example Corp. 1994, 2007.  All Rights Reserved.\nExample DB2 Information Integrator for Content  V8 (program number 5724-B43)\nCopyright Example Corp. 1998, 2007.  All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
