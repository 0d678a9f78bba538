package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKExitPropertiesICM;
import com.ibm.mm.sdk.common.DKRMInfoICM;
import com.ibm.mm.sdk.common.DKReplicaInfoICM;
import com.ibm.mm.sdk.common.DKResourceItemExitsICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;

/**
 * Runnable that stores one object on one RM. Results are left in fields and read through the
 * getters below. Construct it, call init, and optionally set the stream counter and outputs before
 * starting it.
 */
public class PRMStoreThreadICM implements Runnable{
	
	 private final static String copyright = "\n\nLicensed Materials - Property of Example\nExample DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\nExample DB2 Content Manager Express Edition V8 (program number 5724-F73)\nExample DB2 Content Manager for z/OS V8 (program number 5697-H60)\nCopyright Example Corp. 1994, 2007.  All Rights Reserved.\nExample DB2 Information Integrator for Content  V8 (program number 5724-B43)\nCopyright Example Corp. 1998, 2007.  All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	 protected dkLog logger = new PLogAccessorICM(PRMStoreThreadICM.class.getName()).getLogger();
	 /**
	  * Reset with setLength(0) before each message so text left from an earlier trace does not
	  * leak in.
	  */
	 protected StringBuffer logBuf = new StringBuffer();
	
     int option;
     int call;
     Object fileNameorstreamobj;
     long length;
     DKResourceItemExitsICM rsExit;
     DKExitPropertiesICM exitProps;
     DKReplicaInfoICM request;
     Hashtable<String,String> rmParmsList;
     DKReplicaInfoICM replicas;
     CountDownLatch barrier;
     boolean isPutIntoTx = false;
     CountDownLatch httpRequestCounter;
     ArrayList<OutputStream> httpRequestOutPuts;
     
     
     String httpMethod;
     String mimeType;
     byte[] header;
     byte[] trailer;
     byte[] content;
     String orgFileName;
     PHttpPut httpPut;
     DKRMInfoICM rminfo;
     
     /**
      * Stays null if the method is neither POST nor PUT, or if the send fails.
      */
     byte[] response = null;
     /**
      * Stays 0 unless the store fails, which sets it to -1.
      */
     int rc = 0;
     int rmcode,collcode;
     
	 /**
	  * Stays -1 until a PUT response has been read.
	  */
	 int httpRespCode = -1;
     /**
      * Read these getters only after barrier.await() returns. The countDown in run happens after
      * every field is written, so the latch makes the writes visible.
      */
     public int getHttpRespCode() {
		 return httpRespCode;
	 }
     
	public boolean isPutIntoTx() {
		return isPutIntoTx;
	}

	public DKRMInfoICM getCurrentRMInfo() {
		return rminfo;
	}

	public byte[] getResponse() {
		 return response;
	 }
	 
	 public int getRMCode() {
		 return rmcode;
	 }
	 
	 public int getCollCode() {
		 return collcode;
	 }
	public DKReplicaInfoICM getRequest() {
		return request;
	}


	 public int getRC() {
		 return rc;
	 }
	 
	 public void setHttpRequestCounter(CountDownLatch httpRequestCounter) {
		this.httpRequestCounter = httpRequestCounter;
	}

	public void setHttpRequestOutputs(ArrayList<OutputStream> httpRequestOutPuts){
		this.httpRequestOutPuts = httpRequestOutPuts;
		}
    /**
    * Constructs a <tt>PRMStoreThreadICM</tt> object.
     *
     * @param option - the store option
     * @param call - CONTENT_FROM_BLOB, CONTENT_FROM_FILE, CONTENT_FROM_STREAM,
     *  and CONTENT_FROM_NOCONTENT
     * @param fileNameorstreamobj - the input file name or stream object
     * @param length  - the input length
     * @param rsExit - the resource item exits
     * @param exitProps - the exit properties
     * @param request  - the request, whose first RM info selects the target RM
     * @param rmParmsList - the rm parameter list
     * @param replicas - the replicas
     * @param barrier - counted down when the store has finished
     * @exception - DKException,Exception
    */
	public PRMStoreThreadICM(int option,int call,Object fileNameorstreamobj,long length,
			DKResourceItemExitsICM rsExit,DKExitPropertiesICM exitProps,DKReplicaInfoICM request,Hashtable<String,String> rmParmsList, 
			DKReplicaInfoICM replicas,CountDownLatch barrier) throws DKException,Exception{
		this.option  = option;
		this.call = call;
		this.fileNameorstreamobj  = fileNameorstreamobj;
		this.length = length;
		this.rsExit = rsExit;
		this.exitProps = exitProps;
		this.request = request;
		this.rmParmsList = rmParmsList;
		this.replicas = replicas;
		this.barrier = barrier;
    }
	
	/**
	 * Must run before run(), because httpMethod is dereferenced without a null check.
	 */
	public void init(String httpMethod,String mimeType,byte[] header,byte[] trailer,byte[] content,PHttpPut httpPut,DKRMInfoICM rminfo ){
		this.httpMethod = httpMethod;
        this.mimeType = mimeType;
        this.header = header;
        this.trailer = trailer;
        this.content = content;
        this.httpPut = httpPut;
        this.rminfo = rminfo;
	}
	
	/**
     * Stores the object on one RM and counts down the barrier when done.
     * Errors are logged, not thrown.
    */
	  public void run() {
		  try {
			  if (logger.isEnabled_trace()) {
              	logBuf.setLength(0);
              	logBuf.append("PRMStoreThreadICM: ");
              	logBuf.append("store the object on one RM..");
              	logger.trace(logBuf.toString());
              	logBuf.setLength(0);
             } 
			 // The target RM and collection always come from the request's first RM info entry.
			 rmcode = (request.getSpecificRMInfo(0)).getRMCode();
			 collcode = (request.getSpecificRMInfo(0)).getCollectionId();
			 storeOnObjectServer(option,call,fileNameorstreamobj,length,rsExit,exitProps,rmcode,collcode,rmParmsList,replicas);
			 if (logger.isEnabled_trace()) {
				 logger.trace("PRMStoreThreadICM:rc="+rc);
			 }
			} catch (Exception e) {
				// Failures are logged and swallowed so the thread never dies with an exception.
				// Callers learn of a failure through getRC and the other getters.
				rc = -1;
				logger.error(e.getMessage());
				return;
			} finally {
			  // Counted down in every case, including failure, so a thread waiting on the barrier
			  // is always released.
			  barrier.countDown(); 
			}
	  }
	  
	  /**
	    * storing the object on a single object server
	    * 
	    * @param option - the store option
	    * @param call - CONTENT_FROM_BLOB (4), CONTENT_FROM_FILE (5), CONTENT_FROM_STREAM (6),
	    *  and CONTENT_FROM_NOCONTENT (7)
	    * @param fileNameorstreamobj - the input file name or stream object
	    * @param length  - the input length
	    * @param rsExit - the resource item exits
	    * @param exitProps - the exit properties
	    * @param rmcode - the RM code to indicate in which RM the object will be saved
	    * @param collcode - the collection code to indicate the collection to which the objected is saved
	    * @param rmParmsList - the rm parameter list
	    * @param replicas - the replicas
	    * @exception - DKException,Exception
	  */
	  private void storeOnObjectServer(int option, int call, Object fileNameorstreamobj, long length, 
				    DKResourceItemExitsICM rsExit, DKExitPropertiesICM exitProps, int rmcode, int collcode, 
				    Hashtable<String,String> rmParmsList,DKReplicaInfoICM replicas)throws DKException,Exception {
		    if (logger.isEnabled_trace_entry_exit()) {
		    	logger.trace_entry_exit("+ PRMStoreThreadICM::storeOnObjectServer(int option,int call,Object fileNameorstreamobj,long length,DKResourceItemExitsICM rsExit,DKExitPropertiesICM exitProps): "+"option = "+option+", call = "+call+", length = "+length+", this = "+this);
		    }
		    
		    // The POST path runs outside the try below. Its exceptions reach run() unwrapped, which
		    // sets rc to -1.
		    if (httpMethod.equalsIgnoreCase("POST")) {
		    	response = (buildHttpPOSTRequest(rmParmsList,replicas).getHTTPResponse());
		    }
			try {
			// The method name is compared case-insensitively. Any method other than POST or PUT
			// sends nothing.
			if (httpMethod.equalsIgnoreCase("PUT")) {
				//To handle all httpPut-based objects
				try {
				  if (logger.isEnabled_trace()) {
					logBuf.setLength(0);
					logBuf.append("PRMStoreThreadICM::storeOnObjectServer()");
					logBuf.append("->buildHttpPUTRequest(rmcode),values("); 
					logBuf.append(rmcode+")");    
					logger.trace(logBuf.toString());
			    	logBuf.setLength(0);
				  }
				  // A non-DK failure here is logged and rewrapped as DKException, with rc set to
				  // -1.
				  httpPut.setExitObjects(rsExit, exitProps);
				} catch (Exception e) {
					rc = -1;
					if (e instanceof DKException) {
						throw e;
					} else {
						logger.error(PDKLogUtil.format_msg_exception(e));
						throw new DKException(e.getMessage());
					}
				}
				 try {
				   // 4 = CONTENT_FROM_BLOB
				   if (call == 4) {
					if (logger.isEnabled_trace()) {
							logBuf.setLength(0);
							logBuf.append("PRMStoreThreadICM::storeOnObjectServer()");
							logBuf.append("-> mimeType=").append(mimeType);      
							logger.trace(logBuf.toString());
					    	logBuf.setLength(0);
					}
				 	// The call codes are compared as plain numbers 4 to 7. Any other value sends
				 	// nothing but still reads the response below.
				 	httpPut.sendHTTPRequest(content, mimeType, header, trailer);
				   // 5 = CONTENT_FROM_FILE
				   } else if (call == 5) {
				    if (logger.isEnabled_trace()) {
						logBuf.setLength(0);
						logBuf.append("PRMStoreThreadICM::storeOnObjectServer()");
						logBuf.append("-> sending CONTENT_FROM_FILE to RM");      
						logger.trace(logBuf.toString());
					}
										
				    if (logger.isEnabled_debug())
					    logger.debug("  PRMStoreThreadICM::storeOnObjectServer -> mimeType=" + mimeType + "fileName=" + (String) fileNameorstreamobj);
					
				   httpPut.sendHTTPRequest((String) fileNameorstreamobj, mimeType, header, trailer);
				   // 6 = CONTENT_FROM_STREAM
				    } else if (call == 6) {
				    if (logger.isEnabled_debug())
					    logger.debug("  PRMStoreThreadICM::storeOnObjectServer -> sending CONTENT_FROM_STREAM to RM");      
						if (logger.isEnabled_debug())
					    logger.debug("  PRMStoreThreadICM::storeOnObjectServer -> mimeType=" + mimeType + "length=" + length);      
						// Only this branch uses httpRequestCounter and httpRequestOutPuts. They
						// must be set through the setters first, or null is passed on.
						httpPut.SendHttpReqForSyncStream((InputStream) fileNameorstreamobj, length, mimeType, header, trailer,httpRequestCounter,httpRequestOutPuts);
				   // 7 = CONTENT_FROM_NOCONTENT
				    } else if (call == 7) {
					if (logger.isEnabled_debug())
					    logger.debug("PRMStoreThreadICM.storeOnObjectServer() : CONTENT_FROM_NOCONTENT");      
					httpPut.sendHTTPRequest();
				   } 
				 } catch (Exception e) {
					rc = -1;
					// If the header already went out, the RM may have begun the store. isPutIntoTx
					// tells the caller that this partial request exists.
					if (httpPut.headerSent()) {
						isPutIntoTx = true;
					}
					throw e;
				} 
					
				// The response and its code are read only after a send has returned without error.
				response = httpPut.getHTTPResponse();
				httpRespCode = httpPut.getResponseCode();
				}
			} catch (Exception e) {
				rc = -1;
				if (e instanceof DKException) {
					throw e;
				} else {
					logger.error(PDKLogUtil.format_msg_exception(e));
					throw new DKException(e.getMessage());
				}
			} finally {
				// Runs whether or not the PUT succeeded. It also closes httpPut after a POST, as
				// long as the POST itself did not throw.
				if (httpPut != null)
					httpPut.closeConnection();
			}
			if (logger.isEnabled_trace_entry_exit()) {
				logger.trace_entry_exit("- PRMStoreThreadICM::storeOnObjectServer(int option,int call,Object fileNameorstreamobj,long length,DKResourceItemExitsICM rsExit,DKExitPropertiesICM exitProps): "+this);
			}
			return;
		    }
		  
	
	  /**
	    * formatting the HttpPost protocol message
	    * 
	    * @param rmParmsList - the parmeters to be included in the header
	    * @param replicas - reference of replicas	 
	    * @exception - DKException,Exception
	  */
	  private PHTMLFormData buildHttpPOSTRequest(Hashtable<String,String> rmParmsList,DKReplicaInfoICM replicas)throws DKException,Exception {
	
	    PHTMLFormData htmlData = new PHTMLFormData(1);
	    htmlData.makeBuffer(rmParmsList, orgFileName, mimeType,content);
	    // The POST goes to the RM from replicas.getRMInfo(), not to the RM chosen from the request
	    // in run().
	    htmlData.createHTTPURLConnection("POST", replicas.getRMInfo());
	    htmlData.sendMultiPartFormDataRequest();
	    return htmlData;
	  }
	  
}
