/*
 * Runs as a thread that starts a CMBUPESEventFulfillScan thread and then loops forever, taking one
 * request at a time from the receive queue. Each pass calls getMessageFromMQ to fill the shared
 * fields inputMQMessage, inputXMLMessage, inputDOMDocument and API. run then picks a database
 * operation by the API name and, for some requests, by text inside the XML. The _errors flag and
 * the repeatWF counter decide whether the queue transaction is committed, which removes the
 * message, or rolled back so it comes again. API must be reset to null before each fetch because
 * the null check is the only sign that parsing did not finish.
 */
package com.ibm.mm.sdk.upes;

import com.ibm.mq.MQException;
import com.ibm.mq.MQMessage;

import org.w3c.dom.Document;
import org.xml.sax.SAXParseException;

/**
The CMBUPESMsgRequestAdapter thread receives a request from the
message queue and processes that request.
*/

public class CMBUPESMsgRequestAdapter extends CMBUPESMsgAdapterImpl {

	private String _targetQueueManager = "";

	private int testMessages = 0;
	/**
	 * Codes that run stores in currentMsg to record which kind of registration or purge the last
	 * request was.
	 */
	private int EVENTREGISTRATION = 0;
	private int COLLECTREGISTRATION = 1;
	private int EVENTDELETION = 3;
	private int EVENTFULFILLMENT = 4;
	private int PROCESSENDED = 5;
	/**
	 * Stays -1 until a branch that sets it runs; branches that do not set it leave the previous
	 * pass's value.
	 */
	private int currentMsg = -1;
    /**
     * True means the current request failed. It is first set by getMessageFromMQ, and some
     * branches in run overwrite it with their own result.
     */
    private boolean _errors = false;
    private MQMessage inputMQMessage = null;
    private MQMessage outputMQMessage = null;
    private Document inputDOMDocument = null;
    private String inputXMLMessage = null;
    private String API = null;

	/**
	 * Constructor for CMBUPESMsgRequestAdapter
	 */
	CMBUPESMsgRequestAdapter(String queueManagerName, String receiveQueueName, String auditFileName, String logFileName){
		// Hands the queue manager, receive queue and file names to CMBUPESMsgAdapterImpl
		// unchanged.
		super(queueManagerName, receiveQueueName, auditFileName, logFileName);
	}

    public void run()
    {
        // Counts consecutive failed passes for the message at the head of the queue.
        int repeatWF = 0;
        // The scanner runs on its own thread alongside this loop and is started once, before any
        // message is read.
        CMBUPESEventFulfillScan eScanner =
            new CMBUPESEventFulfillScan(); 
        Thread eventScanner = new Thread(eScanner);
        eventScanner.start();

        // The loop has no exit, so run never returns on its own.
        while (true) {
            
    		// get a message from MQ and parse it
        	API = null;
        	// getMessageFromMQ sets API only after the XML has parsed, so a parse error or any
        	// exception leaves it null.
        	_errors = getMessageFromMQ();
			// For example, a message that fails to parse is committed here and API becomes
			// "INVALIDXML". That name matches no branch and is only logged, and the true _errors
			// then makes repeatWF 1, so rollBackMsg also runs on this pass.
			if(API == null) {	// there was a problem getting the message
				commitMsg();	// so remove it from the queue
				repeatWF = 0;
				API = "INVALIDXML";
			}

				// Because this branch does not touch _errors, the commit decision uses the value
				// from the fetch.
				if(API.equals("AuditTrailRecord")
					) {
					currentMsg = PROCESSENDED;
					purgeProcessFromDB(inputDOMDocument);
				} else if(API.equals("ActivityImplInvoke")){
    				// Copies the request's MQ header fields into the audit file before the
    				// activity is dispatched.
    				CMBUPESUtility.writeStringToAuditFile("  inputMQMessage correlation ID-->" + inputMQMessage.messageId);
    				CMBUPESUtility.writeStringToAuditFile("  inputMQMessage message ID-->" + inputMQMessage.correlationId);
    				CMBUPESUtility.writeStringToAuditFile("  inputMQMessage user ID-->" + inputMQMessage.userId);
    				CMBUPESUtility.writeStringToAuditFile("  reply Queue Name-->" + inputMQMessage.replyToQueueName);
    				CMBUPESUtility.writeStringToAuditFile("  reply To Queue Manager Name-->" + inputMQMessage.replyToQueueManagerName);

    				// Matches plain substrings of the raw XML text, not DOM nodes, and the first
    				// match wins. If none matches, nothing is stored and _errors keeps its fetch
    				// value.
    				if(inputXMLMessage.indexOf("<ActivityNode>Event</ActivityNode>") !=-1) {
    					currentMsg = EVENTREGISTRATION;
    					addEventToDB(inputDOMDocument);
    				} else if(inputXMLMessage.indexOf("<ActivityNode>Collection</ActivityNode>") !=-1) {
    					currentMsg = COLLECTREGISTRATION;
    					addCollectionToDB(inputDOMDocument);
    				} else if(inputXMLMessage.indexOf("<_ACTIVITY>___purgeevents___</_ACTIVITY>") !=-1) {
    					currentMsg = PROCESSENDED;
    					purgeProcessFromDB(inputDOMDocument);
    				}
				} else if(API.equals("ActivityExpired")) {
					// Both expiry and termination remove the registered event by its correlation
					// ID.
					_errors = deleteEventFromDBUsingCorrID(inputDOMDocument);
				} else if(API.equals("TerminateProgram")) {
					_errors = deleteEventFromDBUsingCorrID(inputDOMDocument);
				} else if(API.equals("deleteFulfillment")) {
					// In these branches the method's result replaces _errors, so a failed database
					// step counts toward repeatWF.
					_errors = deleteEventFromDB(inputDOMDocument);
				} else if(API.equals("postFulfillment")) {
					_errors = postEventInDB(inputDOMDocument);
				} else if(API.equals("revertFulfillment")) {
					_errors = revertEventInDB(inputDOMDocument);
				} else if(API.equals("EIPpurgeDB")) {
					_errors = purgeDB();
				} else if(API.equals("testPostFulfillment")) {
					_errors = testPostEventInDB(inputDOMDocument);
				} else if(API.equals("testRevertFulfillment")) {
					_errors = testRevertEventInDB(inputDOMDocument);
				} else {
					// Unknown API names, including "INVALIDXML", are only logged.
					CMBUPESUtility.writeStringToAuditFile("invalid Input XML: " + inputXMLMessage +"\n");
				}

            		
            		// repeatWF counts failures across passes. It is reset when it passes 3,
            		// when API is null and after a success.
            		if (_errors)
                		repeatWF++;

					// Example: a successful pass commits here and sets repeatWF to 0. That value
					// is not above 3, so rollBackMsg is also called after the commit.
					if (!_errors) {
						commitMsg();
						repeatWF = 0;
					}

					// Traced with a message that keeps failing: passes one to three leave repeatWF
					// at 1, 2 and 3 and roll back so the message is redelivered. The fourth pass
					// makes it 4, and the commit removes the message.
					if (repeatWF > 3)
					{
						commitMsg();
						repeatWF = 0;
					}
					else
					{
						rollBackMsg();
					}            		
        }

    }
	
	/**
	 * Gets a message from the requesting sender using the queue mechanism. 
	 */

	private boolean getMessageFromMQ()
    {
	 	int registrations = 0;
        boolean errors = false;

        try {
            CMBUPESUtility.writeStringToTraceFile(" run  starting to get a message");
            // go get a message off the queue
            inputMQMessage =
                getMessage(CMBUPESUtility.getQueueManagerName(), CMBUPESUtility.getReceiveQName());
			CMBUPESUtility.writeStringToTraceFile(" run  got the message");
            
            // Turns the MQ message body into the XML string that is parsed below and searched by
            // run.
            inputXMLMessage = 
            	CMBUPESUtility.getCMBUPESMQHandler().transformMessage(inputMQMessage);
            try
            { 
	            // On a SAXParseException the method returns true at once, with API still null and
	            // the reply queue left unchanged. No rollback happens here; run commits the
	            // message.
	            inputDOMDocument = parseMessage(inputXMLMessage);
	        } catch (SAXParseException spe) {
	            // Error generated by the parser
	            CMBUPESUtility.writeStringToTraceFile(
	                "An org.xml.sax.SAXParseException error occurred." + spe.getMessage() + " \n " + inputXMLMessage);
	            CMBUPESUtility.writeStringToAuditFile(
	                "An org.xml.sax.SAXParseException error occurred." + spe.getMessage() + " \n " + inputXMLMessage);
	            return true;            
	        }
            CMBUPESUtility.writeStringToAuditFile(" Input XML: " + inputXMLMessage +"\n");
    		// API is assigned only here, after a successful parse.
    		API = getAPI(inputDOMDocument);
            
            // Stores the sender's reply-to queue and queue manager in CMBUPESUtility, where reply
            // code reads the destination.
            CMBUPESUtility.setReplyQueueName(inputMQMessage.replyToQueueName);
            CMBUPESUtility.setReplyQueueManagerName(inputMQMessage.replyToQueueManagerName);
			CMBUPESUtility.writeStringToTraceFile("run  ReplyQueueName-->" + CMBUPESUtility.getReplyQueueName());
			CMBUPESUtility.writeStringToTraceFile("run  ReplyQueueManagerName-->" + CMBUPESUtility.getReplyQueueManagerName());

        } catch (MQException mqe) {
            CMBUPESUtility.writeStringToTraceFile(
                "An MQException error occurred : Completion code "
                    + mqe.completionCode
                    + " Reason code "
                    + mqe.reasonCode);
            try {
            	// inputXMLMessage is null when the failure came before the transform, so that case
            	// is rolled back too. Only text containing "<GeneralError>" skips the double
            	// rollback.
            	if (inputXMLMessage == null || inputXMLMessage.indexOf("<GeneralError>") == -1) {
					// general error messages are not rolled back here
	                CMBUPESUtility.getCMBUPESMQHandler().rollback(CMBUPESUtility.getQueueManagerName());
	                CMBUPESUtility.getCMBUPESMQHandler().rollback(CMBUPESUtility.getQueueManagerName());
            	}
                errors = true;
            } catch (MQException mqeRollback) {
                //log the error and go on with the request
                CMBUPESUtility.writeStringToTraceFile(
                    "Rollback of transaction was not successful: Completion code "
                        + mqeRollback.completionCode
                        + " Reason code "
                        + mqeRollback.reasonCode);
                errors = true;
                mqe.printStackTrace();
            }
        } catch (Exception e) {
            CMBUPESUtility.writeStringToTraceFile(
                "An Exception error occurred : " + e.getMessage());
            try {
            	// Same rule as the MQException branch: roll back twice unless the XML text
            	// contains "<GeneralError>". errors ends up true whether or not the rollback
            	// succeeds.
            	if (inputXMLMessage == null || inputXMLMessage.indexOf("<GeneralError>") == -1) {
					// general error messages are not rolled back here
	                CMBUPESUtility.getCMBUPESMQHandler().rollback(CMBUPESUtility.getQueueManagerName());
	                CMBUPESUtility.getCMBUPESMQHandler().rollback(CMBUPESUtility.getQueueManagerName());
            	}
                errors = true;
            } catch (MQException mqeRollback) {
                //log the error and go on with the request
                CMBUPESUtility.writeStringToTraceFile(
                    "Rollback of transaction was not successful: Completion code "
                        + mqeRollback.completionCode
                        + " Reason code "
                        + mqeRollback.reasonCode);
            }
            e.printStackTrace();
            errors = true;
        }
		return errors;
    }

	/**
	 * Reads the _errors field, not its parameter. It sends status "0" on success and "-1" on
	 * failure to the reply queue recorded by getMessageFromMQ, and errors while sending are only
	 * traced.
	 */
	private void sendEventResponseMsg(boolean errors) {
        try
        {
            CMBUPESUtility.writeStringToTraceFile(" run event sending OK msg" + _errors);
            if (!_errors)
                outputMQMessage =
                    generateEventOutputMQMessage("0", inputMQMessage);
            else if (_errors)
                outputMQMessage =
                    generateEventOutputMQMessage("-1", inputMQMessage);
            putMessage(
                outputMQMessage,
                CMBUPESUtility.getReplyQueueManagerName(),
                CMBUPESUtility.getReplyQueueName());

        } catch (MQException mqe) {
            CMBUPESUtility.writeStringToTraceFile(
                "An MQException error occurred : Completion code "
                    + mqe.completionCode
                    + " Reason code "
                    + mqe.reasonCode);
        } catch (Exception e) {
            CMBUPESUtility.writeStringToTraceFile(
                "An Exception error occurred : " + e.getMessage());
        }
    }
    

	/**
	 * Commits the current queue transaction and swallows any exception, so a failed commit goes
	 * unreported to run.
	 */
	private void commitMsg() {
        try {
            CMBUPESUtility.getCMBUPESMQHandler().commit(CMBUPESUtility.getQueueManagerName());
        } catch (MQException mqeRollback) {
            // ignore the error and go on with the request
        } catch (Exception e) {
        }		
	}

	/**
	 * Issues two rollbacks on the queue manager. Only MQException is caught here, so any other
	 * exception reaches run.
	 */
	private void rollBackMsg() {
        try {
            CMBUPESUtility.getCMBUPESMQHandler().rollback(CMBUPESUtility.getQueueManagerName());
            CMBUPESUtility.getCMBUPESMQHandler().rollback(CMBUPESUtility.getQueueManagerName());
        } catch (MQException mqeRollback) {
            // ignore the error and go on with the request
        }
		
	}
    
}
