/*
 * Links MQ workflow messages to the workflow tables of a federated datastore. parseMessage turns
 * message text into a DOM tree, and getAPI names the request element it holds. The matching public
 * method reads fields from that tree and adds, flags or deletes workflow events and collection
 * points through the DKWorkFlowMgmtFed reached from CMBUPESUtility.getDataStore(). After a change
 * it refreshes the event and collection tables through CMBUPESUtility. The datastore methods trace
 * and display their errors instead of throwing them, and they return true on failure. Events are
 * found again through a subscribed event name built as folder name, "<-->", folder pid, which
 * postEventInDB and revertEventInDB rebuild from message fields.
 */
package com.ibm.mm.sdk.upes;

import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFolderMgmtFed;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKWorkFlowCollectionPointFed;
import com.ibm.mm.sdk.common.DKWorkFlowEventFed;
import com.ibm.mm.sdk.common.DKWorkFlowMgmtFed;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mq.MQC;
import com.ibm.mq.MQException;
import com.ibm.mq.MQMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CMBUPESMsgAdapterImpl implements CMBUPESMessageAdapter {
    /**
     * Created once in the constructor and registered with CMBUPESUtility.setCMBUPESMQHandler. If
     * the constructor's MQException path runs, this stays null, and getMessage and putMessage then
     * throw NullPointerException.
     */
    private CMBUPESMQHandler _CMBUPESMQHandler;
    private int testIdNumber = 0;

    // parse variables vector mapping
    public static int MSGCORRELATIONID    = 0;
    /**
     * Slot indices into the Vector returned by getEIPEventContainerData and
     * getEIPCollectionContainerData. addEventToDB and addCollectionToDB read the fields back by
     * these indices, so a new field needs an index here, code in both builders that sets it, and
     * code in both readers that reads it.
     */
    public static int MSGSTARTER           = 1;
    public static int MSGTYPEEVENT        = 2;
    public static int MSGTYPEEVENTMODEL   = 3;
    public static int MSGPROCESSID        = 4;
    public static int MSGACTIVITYNAME     = 5;
    public static int MSGEVENTNODENAME     = 6;
    public static int MSGSCANEVENTNAME     = 7;
    /**
     * Size of that Vector. Both builders pre-fill this many slots with a single space, so every
     * index above must stay below this count or setElementAt throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int numberContainerVariables = 8;
    
    /**
     * The event addEventToDB is building. It is a field rather than a local so that
     * getFedEntityFolderName can trace its fields when the folder lookup fails. It still holds the
     * last event after the call returns.
     */
    private DKWorkFlowEventFed newEvent = null;
 
    // ------------- CMBUPESMsgAdapterImpl ------------------
    CMBUPESMsgAdapterImpl(String queueManagerName, 
		          String queue, String replyQMgr, String replyQ) {
        // The queue settings are stored in CMBUPESUtility first, so methods here and elsewhere
        // read them back from there rather than from fields of this object.
        CMBUPESUtility.setQueueManagerName(queueManagerName);
        CMBUPESUtility.setReplyQueueName(queue);
        CMBUPESUtility.setReplyQueueManagerName(replyQMgr);
        CMBUPESUtility.setReplyQueueName(replyQ);
 
        // Register the MQHandler in the CMBUPESUtility so all 
        // methods can have access to it
        try {
            // Connecting to the queue manager can throw MQException. It is caught here, so
            // construction always completes. The codes are traced when _traceEvents is set, and
            // the error is always shown through guiErrorMsg.
            _CMBUPESMQHandler = new CMBUPESMQHandler(queueManagerName);
            CMBUPESUtility.setCMBUPESMQHandler(_CMBUPESMQHandler);
        } catch(MQException ex) {
            if (CMBUPESUtility._traceEvents) 
	        CMBUPESUtility.writeStringToTraceFile("An MQSeries error occurred : Completion code " + 
						      ex.completionCode + " Reason code " + ex.reasonCode);              
	    
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
                 				ex.toString());	    		 
         }
    }
	              	
    /**
     * Does nothing except write a trace line. The catch only covers a failure of that trace write,
     * which is then traced again and shown as a GUI error.
     */
    public void run() {
        try {                           
            CMBUPESUtility.writeStringToTraceFile("This method should not be called in this scope");

        } catch (Exception e) {
            CMBUPESUtility.writeStringToTraceFile(  "An Exception occurred in out of scope method: " + e.getMessage());
              
            CMBUPESUtility.guiErrorMsg( (String) 
					CMBUPESMsgResourceManager.getString("error"),  
                                              e.toString());
        }
    }

    /**
     * Passes the queue manager and queue names to the registered handler unchanged; MQException
     * reaches the caller.
     */
    public MQMessage getMessage(String mqMgr, String mqQ) throws MQException {
	    return _CMBUPESMQHandler.getMessage(mqMgr, mqQ);
    }  
	
    /**
     * Builds the whole message as a DOM tree in memory. getAPI and the datastore methods then walk
     * that tree by element name.
     */
    public Document parseMessage(String message) throws  IOException, SAXException{
        //create a StringReader
        StringReader reader = new StringReader(message);
        // create an InputSource
        InputSource xslt = new InputSource(reader);
	
        // create a Xerces DOM parser
	DOMParser parser = new DOMParser();
	// resolve external DTDs and entities to empty content
	parser.setEntityResolver(new EntityResolver() {
	    // Every external DTD or entity resolves to an empty stream, so parsing does not open files
	    // or URLs named in the message, and declarations that exist only in such a DTD are not
	    // seen.
	    public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	    }
	});

        // Parse the document
	parser.parse(xslt);
        // Nothing is caught here: malformed XML reaches the caller as SAXException and read
        // failures as IOException.
        return parser.getDocument();
    }


    /**
     * Does the actual work of running the XSLTProcessor on input xml, 
     * returning the transformed xml.
     * 
     * @param input The xml document in its org.w3c.dom.DOM representation
     * @param stylesheet The xsl stylesheet to use for transformation
     * @param stylesheetParams The parameters passed to the stylesheet
     * @return The transformed xml
     * @throws IOException if the transformation output cannot be written
     * @throws SAXException if the input or the stylesheet cannot be processed
     **/
    public String transformDocument(Document input, String stylesheet,Hashtable stylesheetParams) throws IOException, SAXException{
        // Instantiate the processor and input sources.
	// The stylesheet argument is taken as a system id, such as a file name or URL, not as
	// stylesheet text.
	Transformer processor;
	try {
	  // A new TransformerFactory and Transformer are made on every call, so the stylesheet is
	  // loaded and compiled again for each message. A stylesheet that cannot be loaded or compiled
	  // reaches the caller as SAXException.
	  processor = TransformerFactory.newInstance().newTransformer(new StreamSource(stylesheet));
	} catch (TransformerException e) {
	  throw new SAXException(e);
	}

	// Every key becomes a stylesheet parameter. Keys and values are cast to String, so a
	// non-String entry throws ClassCastException, and a null Hashtable throws NullPointerException
	// before any transform runs.
	Enumeration keys = stylesheetParams.keys();
	while(keys.hasMoreElements()){
	  String key = (String) keys.nextElement();
	  processor.setParameter(key,(String)stylesheetParams.get(key));
	}

	// The parsed Document is the transformation input as it is, so it is not serialized and parsed
	// again.
	DOMSource domInput = new DOMSource(input);
	
        // Instantiate an output stream to show results.
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The Transformer writes bytes into the in-memory buffer, in the encoding that the
        // stylesheet's output settings choose.
        StreamResult result = new StreamResult(baos);
 
        // Perform the transformation of input to result, using sheet.
        try {
          // Run-time errors are wrapped in SAXException like compile errors, so callers handle one
          // exception type for both.
          processor.transform(domInput, result);
        } catch (TransformerException e) {
          throw new SAXException(e);
        }

        // Show transformation results.
        ByteArrayOutputStream test = (ByteArrayOutputStream) result.getOutputStream();
	// The full result text goes to the trace file on every call, not only when _traceEvents is
	// set.
	CMBUPESUtility.writeStringToTraceFile(
	    "---------------------------------------");
	CMBUPESUtility.writeStringToTraceFile( " Result XML: " + test.toString());
	CMBUPESUtility.writeStringToTraceFile(
	    "---------------------------------------");
        
	// ByteArrayOutputStream.toString() decodes with the platform default charset, so the text
	// matches the output only when that charset agrees with the stylesheet's output encoding.
	return (test.toString());
    }
         
    public boolean putMessage(MQMessage outMessage,
		       String mqMgr, String mqQ) throws MQException {
	  // Returns the handler's boolean unchanged; MQException reaches the caller.
	  return _CMBUPESMQHandler.putMessage(outMessage, mqMgr, mqQ);
    }
       
    public MQMessage generateOutputMQMessage(String xmlOutputDocument,
					       MQMessage eip)
	throws IOException {
	// A new message for each reply. Only the fields set below differ from the MQMessage defaults.
	MQMessage outMessage = new MQMessage();

	// Copying the request's correlation id lets the receiver match this reply to the request it
	// answers.
	outMessage.correlationId = eip.correlationId;
	// The reply-to queue and queue manager come from CMBUPESUtility, not from the request, so they
	// follow the configured settings rather than the request's own reply-to fields.
	outMessage.replyToQueueName =  CMBUPESUtility.getReceiveQName();
	outMessage.replyToQueueManagerName = CMBUPESUtility.getQueueManagerName();
	// Persistent delivery keeps the reply across a queue manager restart.
	outMessage.persistence = MQC.MQPER_PERSISTENT; 
	// The request's user id is copied here, whereas generateEventOutputMQMessage uses the
	// configured user name.
	outMessage.userId = eip.userId;
	// writeString encodes the text with this coded character set, so it must be set before the
	// write below.
	outMessage.characterSet = 1208;
        
	// The whole XML text becomes the message body, as UTF-8; nothing else is written to the message.
	outMessage.writeString(xmlOutputDocument);

	return outMessage;
    }

    public MQMessage generateEventOutputMQMessage(String responseCode,
						  MQMessage eip)
	throws IOException
    {  
	// Builds a fixed reply in which ResponseRequired is No, carrying the request's correlation id
	// and the given program return code.
	MQMessage outMessage = new MQMessage();
	// The two runs of placeholder letters in this template are replaced below. For example,
	// responseCode "0" turns <ProgramRC>RCRCRCRC</ProgramRC> into <ProgramRC>0</ProgramRC>.
	String xmlOutputDocument = " <WfMessage> \n<WfMessageHeader> \n<ResponseRequired>No</ResponseRequired> \n</WfMessageHeader> \n<ActivityImplInvokeResponse> \n<ActImplCorrelID>XXXXXXXXXXXXXXXXXXXXXXXXXXXXX</ActImplCorrelID> \n<ProgramRC>RCRCRCRC</ProgramRC> \n</ActivityImplInvokeResponse> \n</WfMessage> \n";

        // Now set the correlation ID in the XML data
	xmlOutputDocument = CMBUPESUtility.replaceString(xmlOutputDocument, "XXXXXXXXXXXXXXXXXXXXXXXXXXXXX", new String (eip.correlationId.toString()));

        // Now set the response code in the XML data
	xmlOutputDocument = CMBUPESUtility.replaceString(xmlOutputDocument, 
	  "RCRCRCRC", responseCode);

	// Now build up the MQ MQMessage

	outMessage.correlationId = eip.correlationId;
	// The reply-to queue and queue manager come from the same CMBUPESUtility settings as in
	// generateOutputMQMessage.
	outMessage.replyToQueueName =  CMBUPESUtility.getReceiveQName();
	outMessage.replyToQueueManagerName = CMBUPESUtility.getQueueManagerName();
	outMessage.persistence = MQC.MQPER_PERSISTENT; 
	// The user id is the configured user name, not the one carried by the request.
	outMessage.userId = CMBUPESUtility.getUserName();
        
	// No characterSet is set on this message, unlike generateOutputMQMessage; the text is written
	// with writeBytes.
	outMessage.writeBytes(xmlOutputDocument);

	return outMessage;
    }
  
    // Get the name of the first API found in the Document message
    public String getAPI(Document message) {

        // Stays empty when the root is neither WfMessage nor EIPMessage, or when the root has no
        // element child other than its header.
        String myAPI = "";

        Element rootElement = null;
        Element anElement = null;
        Node aNode = null;

        rootElement = message.getDocumentElement();

        // For WfMessage, the first element child that is not WfMessageHeader names the request.
        // For example, <WfMessage><WfMessageHeader/><ActivityImplInvoke/></WfMessage> gives
        // "ActivityImplInvoke"; later siblings are never examined.
        if ( (rootElement.getNodeName()).equals("WfMessage") ) {

	  NodeList nodeList = rootElement.getChildNodes();

	  for(int i=0; i < nodeList.getLength(); i++){

	    // Whitespace between tags appears as text child nodes, so only element nodes are
	    // considered.
	    if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)  {
	                
	      aNode =  nodeList.item(i);
	      anElement = (Element)aNode; 
	                 
	      if ( !(anElement.getNodeName()).equals("WfMessageHeader") ) {
	      // This is the API node and so return it
		myAPI = anElement.getNodeName();
		return myAPI;
	      }
	    }
	  }
	} else if ((rootElement.getNodeName()).equals("EIPMessage")) {

	  // EIPMessage is handled the same way, with EIPMessageHeader as the skipped header. For
	  // example, <EIPMessage><postFulfillment/></EIPMessage> gives "postFulfillment".
	  NodeList nodeList = rootElement.getChildNodes();

	  for(int i=0; i < nodeList.getLength(); i++){

	    if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)  {
	      aNode =  nodeList.item(i);
	      anElement = (Element)aNode; 
	                 
	      if ( !(anElement.getNodeName()).equals("EIPMessageHeader") ) {
		// This is the API node and so return it
		myAPI = anElement.getNodeName();
		return myAPI;
	      }
	    }
	  }
	}
	return myAPI;
    } // end getAPI()


    // ------------------addEventToDB-----------------------------------------
    public boolean addEventToDB(Document message) {

        DKWorkFlowMgmtFed mgmt = null;
        Calendar cal = null;
        DKTimestamp ts = null;

        // false means success; both catch blocks set it to true.
        boolean didFail = false;
        // Get the data from the message and store it according

	Vector evtVars = getEIPEventContainerData(message);  

	// The Vector is traced whole, so every slot, including the single-space placeholders, appears
	// in the trace.
	CMBUPESUtility.writeStringToTraceFile("addEventToDB  vars-->" + evtVars);

        // Every slot was pre-filled with one space, so a field missing from the message reads back
        // as "" after trim. With no ActivityImplInvoke element, all eight values are empty.
        String msgCORRELATIONID = ((String) evtVars.elementAt(CMBUPESMsgAdapterImpl.MSGCORRELATIONID)).trim();  
        String msgSTARTER = ((String) evtVars.elementAt(CMBUPESMsgAdapterImpl.MSGSTARTER)).trim();  
        String msgTYPEEVENT = ((String) evtVars.elementAt(CMBUPESMsgAdapterImpl.MSGTYPEEVENT)).trim();  
        String msgTYPEEVENTMODEL = ((String) evtVars.elementAt(CMBUPESMsgAdapterImpl.MSGTYPEEVENTMODEL)).trim();  
        String msgPROCESSID = ((String) evtVars.elementAt(CMBUPESMsgAdapterImpl.MSGPROCESSID)).trim();  
        String msgACTIVITYNAME = ((String) evtVars.elementAt(CMBUPESMsgAdapterImpl.MSGACTIVITYNAME)).trim();  
        String msgEVENTNAME = ((String) evtVars.elementAt(CMBUPESMsgAdapterImpl.MSGEVENTNODENAME)).trim();  
        String msgSCANEVENTNAME = ((String) evtVars.elementAt(CMBUPESMsgAdapterImpl.MSGSCANEVENTNAME)).trim();

        CMBUPESUtility.writeStringToTraceFile("addEventToDB  msgCORRELATIONID-->" + msgCORRELATIONID);
        // The starter from the message is only traced; the event is stored with the configured
        // user name below.
        CMBUPESUtility.writeStringToTraceFile("              msgSTARTER (note:this ID must be in EIP or you get a DGL2632A error)-->" +
					      msgSTARTER);
        CMBUPESUtility.writeStringToTraceFile("              msgTYPEEVENT-->" + msgTYPEEVENT);
        CMBUPESUtility.writeStringToTraceFile("              msgTYPEEVENTMODEL-->" + msgTYPEEVENTMODEL);
        CMBUPESUtility.writeStringToTraceFile("              msgPROCESSID-->" + msgPROCESSID);
        CMBUPESUtility.writeStringToTraceFile("              msgACTIVITYNAME-->" + msgACTIVITYNAME);
        CMBUPESUtility.writeStringToTraceFile("              msgEVENTNAME-->" + msgEVENTNAME);
        CMBUPESUtility.writeStringToTraceFile("              msgSCANEVENTNAME-->" + msgSCANEVENTNAME);

        // The starter id is the configured user name, not the
        // starter from the message
        String starterId = CMBUPESUtility.getUserName();

        // Timestamp used as the interval time stamp of the event
        cal = Calendar.getInstance();

        ts = new DKTimestamp(cal.get(Calendar.YEAR),
                   cal.get(Calendar.MONTH),
                   cal.get(Calendar.DATE),
                   cal.get(Calendar.HOUR),
                   cal.get(Calendar.MINUTE),
                   cal.get(Calendar.SECOND),
                   0);

        CMBUPESUtility.writeStringToTraceFile("addEventToDB  ts-->" + ts);

        // Every datastore call is inside this try, so an unavailable datastore or a failed cast
        // ends the method with didFail set to true.
        try {
        
  	    // Get the workflow management object used to add the
	    // event to the EIP DB
	    
	    mgmt = (DKWorkFlowMgmtFed)((DKDatastoreAdminFed)CMBUPESUtility.getDataStore().datastoreDef()
			   .datastoreAdmin())
		   .workFlowManagement();

            // Assigned to the field before the folder lookup below, so getFedEntityFolderName's
            // error path can trace it.
            newEvent = new DKWorkFlowEventFed();
            newEvent.setDatastore(CMBUPESUtility.getDataStore());
  
            // activity name and process id joined by the "<-->" delimiter
            newEvent.setActivityName(msgACTIVITYNAME+ "<-->" + msgPROCESSID);

	    // subscribed event name takes the form folder name "<-->" folder pid
	    String fedFldrId = getFedEntityFolderName(msgSCANEVENTNAME);

	    // Worked example: a scan event name whose first folder has folder-name "Claims" and pid
	    // string P gives "Claims<-->P". A blank name, no folder or a lookup error gives
	    // "****<-->****". postEventInDB and revertEventInDB must rebuild this exact string to find
	    // the event.
	    newEvent.setSubscribedEventName(fedFldrId);
            
	    newEvent.setEventType((short)1); 
  
            // The interval timestamp records when this event was set up.
            newEvent.setIntervalTimeStamp(ts);

            // The correlation id is stored so deleteEventFromDBUsingCorrID can later find this
            // event from an ActivityExpired or TerminateProgram message.
            newEvent.setActImplCorrID(msgCORRELATIONID);
    
            // Upper-cased here and in the table row below, so the stored record and the row carry
            // the same starter text.
            newEvent.setWorkFlowStarterID(starterId.toUpperCase());	
    
            // deleteEvent matches on this value after trimming, so delete and purge messages
            // remove the event by its process id.
            newEvent.setProcessID(msgPROCESSID);
    
            // The event is not completed at event setup
            newEvent.setEventCompletedFlag(false);
    
            // Set this false as the event has not yet happened
            // and is not to be deleted at this time
            newEvent.setEventDeleteFlag(false);
   	  
	    // tryAddingEventToDB returns true only when its own add threw, after it has deleted the
	    // process's records on an ICM7027 error. Only in that case do the add below, the table row
	    // and the refresh run.
	    if (tryAddingEventToDB(newEvent, mgmt, msgPROCESSID)) {
		mgmt.add(newEvent);

		int eventTableNumber = 0;

		// Mirrors the stored event as a row in the event table, using the same
		// activity-and-process key, subscribed name and upper-cased starter as the datastore
		// record. refreshEventTable then redraws the table.
		CMBUPESUtility.setNextEventTableRow(msgACTIVITYNAME+"<-->" +msgPROCESSID,
				      newEvent.getSubscribedEventName(),
				      msgTYPEEVENTMODEL,
				      CMBUPESUtility.getTestEventsEveryXXMinutes(),
				      msgCORRELATIONID,
				      starterId.toUpperCase(),
				      msgPROCESSID,
				      "no", "no", true);
		    
		// Now update the GUI to show this result
		CMBUPESUtility.refreshEventTable();
	    }
        } catch(DKException dke) {
	    // Errors are shown and traced here instead of thrown, so the caller learns of them only
	    // through the return value.
	    CMBUPESUtility.guiErrorMsg( (String) 
					CMBUPESMsgResourceManager.getString("error"),
					dke.toString());
	    CMBUPESUtility.writeStringToTraceFile(" addEventToDB  dke" + dke);
	    // Return true for any failure
	    didFail = true;
        } catch(Exception e) {
	    CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					e.toString());
	    CMBUPESUtility.writeStringToTraceFile(" addEventToDB  e" + e);
	    // Return true for any failure
	    didFail = true;
        }
        return didFail;
    } // end addEventToDB();

    /** Attempts to add the new event through the workflow manager.
     *  If the add fails with ICM7027 (the event already exists), the
     *  events of the given process are deleted.
     *  
     *  @param nEvent		The event being added
     *  @param cMgr			The workflow manager used to perform the add
     *  @param pName		The process id whose events are deleted on ICM7027
     *  @return true if the add failed, false if it succeeded
     */
    private boolean tryAddingEventToDB(DKWorkFlowEventFed nEvent, DKWorkFlowMgmtFed cMgr, String pName){

	// Stays false when the add succeeds.
	boolean rc=false;
	
	try{
	    cMgr.add(newEvent);
	}
	catch(DKException dke){
	    // The ICM7027 code is recognised by appearing anywhere in the exception text. In that case
	    // every event and collection point whose trimmed process id equals the trimmed pName is
	    // deleted.
	    if(dke.toString().indexOf("ICM7027")!=-1)
		deleteEvent(pName.trim());
	    // Any exception makes the result true, whether or not its text carried ICM7027.
	    rc=true;
	}
	catch(Exception e){
	    // Exceptions other than DKException get the same ICM7027 check.
	    if(e.toString().indexOf("ICM7027")!=-1)
		deleteEvent(pName.trim());
	    rc=true;
	}
	return rc;
    }
    
    // ------------------addCollectionToDB-----------------------------------------
    public boolean addCollectionToDB(Document message) {
	 
	DKWorkFlowMgmtFed mgmt = null;
	DKWorkFlowCollectionPointFed newCollection = null; 

        // false means every collection point was added.
        boolean didFail = false;

        // collVars is a vector which is set below
	// It contains in order:
	// msgCORRELATIONID, msgSTARTER, msgTYPEEVENT,
	// msgTYPEEVENTMODEL, msgPROCESSID,
	// msgACTIVITYNAME, msgEVENTNAME and msgSCANEVENTNAME

	Vector collVars = getEIPCollectionContainerData(message);  
  
        // Now get the elements out of the vector
	// to make the coding more readable
        String msgCORRELATIONID = ((String) collVars.elementAt(CMBUPESMsgAdapterImpl.MSGCORRELATIONID)).trim();  
        // As in addEventToDB, missing fields read back as empty strings because of the
        // single-space pre-fill. Slot 7 here holds the CollectionTest text rather than
        // EventSubScribed.
        String msgSTARTER = ((String) collVars.elementAt(CMBUPESMsgAdapterImpl.MSGSTARTER)).trim();  
        String msgTYPEEVENT = ((String) collVars.elementAt(CMBUPESMsgAdapterImpl.MSGTYPEEVENT)).trim();  
        String msgTYPEEVENTMODEL = ((String) collVars.elementAt(CMBUPESMsgAdapterImpl.MSGTYPEEVENTMODEL)).trim();  
        String msgPROCESSID = ((String) collVars.elementAt(CMBUPESMsgAdapterImpl.MSGPROCESSID)).trim();  
        String msgACTIVITYNAME = ((String) collVars.elementAt(CMBUPESMsgAdapterImpl.MSGACTIVITYNAME)).trim();  
        String msgEVENTNAME = ((String) collVars.elementAt(CMBUPESMsgAdapterImpl.MSGEVENTNODENAME)).trim();  
        String msgSCANEVENTNAME = ((String) collVars.elementAt(CMBUPESMsgAdapterImpl.MSGSCANEVENTNAME)).trim();

        CMBUPESUtility.writeStringToTraceFile("addCollectionToDB  msgCORRELATIONID-->" + msgCORRELATIONID);
        CMBUPESUtility.writeStringToTraceFile("              msgSTARTER (note:this ID must be in EIP or you get a DGL2632A error)-->" +
					      msgSTARTER);
        CMBUPESUtility.writeStringToTraceFile("              msgTYPEEVENT-->" + msgTYPEEVENT);
        CMBUPESUtility.writeStringToTraceFile("              msgTYPEEVENTMODEL-->" + msgTYPEEVENTMODEL);
        CMBUPESUtility.writeStringToTraceFile("              msgPROCESSID-->" + msgPROCESSID);
        CMBUPESUtility.writeStringToTraceFile("              msgACTIVITYNAME-->" + msgACTIVITYNAME);
        CMBUPESUtility.writeStringToTraceFile("              msgEVENTNAME-->" + msgEVENTNAME);
        CMBUPESUtility.writeStringToTraceFile("              msgSCANEVENTNAME-->" + msgSCANEVENTNAME);

        // The starter id is the configured user name, not the
        // starter from the message
        String starterId = CMBUPESUtility.getUserName();
 
        // One try covers the lookup and the whole loop. A failure on one test stops the loop, and
        // points already added stay in the datastore.
        try {
        
  	    // Get the workflow management object used to add the
	    // collection points to the EIP DB
 
            mgmt = (DKWorkFlowMgmtFed)((DKDatastoreAdminFed)CMBUPESUtility
		   .getDataStore().datastoreDef()
		   .datastoreAdmin())
		   .workFlowManagement();
  
	    // One collection point object is reused for every test; only its event test changes
	    // between adds.
	    newCollection = 
	      new DKWorkFlowCollectionPointFed();

            newCollection.setDatastore(CMBUPESUtility.getDataStore());
            newCollection.setActivityName(msgACTIVITYNAME); 
            newCollection.setProcessID(msgPROCESSID);
     
            // This has to be a short correlation ID
            String mcorr = 
		CMBUPESUtility.getShortestCorrIDForCollection(msgPROCESSID, msgCORRELATIONID);

            // The shortened id from CMBUPESUtility is stored, and the same value goes into every
            // table row, so rows and records carry the same id.
            newCollection.setActImplCorrID(mcorr);
     
            newCollection.setWorkFlowStarterID(starterId.toUpperCase()); 
    
            // Set this false as the collection has not yet happened
            // and is not to be deleted at this time
            newCollection.setEventDeleteFlag(false);

	    // break up the scan name list into a vector of collection tests
	    Vector namelist = parseEventList(msgSCANEVENTNAME);  
		      
	    // add one collection point per test
	    for (int clctr=0; clctr<namelist.size(); clctr++) {
	        // For example, a scan name "A:B" gives two tests, so the same activity, process, id
	        // and starter are added twice, once with test "A" and once with "B".
	        newCollection.setEventTest((String) namelist.elementAt(clctr)); 
	        mgmt.add(newCollection);
	         
		// One collection table row per test, added only after that test's datastore add returned
		// without error.
		CMBUPESUtility.setNextCollectionTableRow(msgACTIVITYNAME, (String) namelist.elementAt(clctr), mcorr,
						   starterId.toUpperCase(), "no", msgPROCESSID, "no", true);
	    }
		
        } catch(DKException dke) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					dke.toString());
	    CMBUPESUtility.writeStringToTraceFile(" addCollectionToDB  dke" + dke);
	    // Return true for any failure
	    didFail = true;
        } catch(Exception e) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					e.toString());
	    CMBUPESUtility.writeStringToTraceFile(" addCollectionToDB  e" + e); 
	    // Return true for any failure
	    didFail = true;
        }
        return didFail;
     } // end addCollectionToDB(Document message);
     
     
     // ------------------postEventInDB-----------------------------------------
     public boolean postEventInDB(Document message) {

        boolean didFail = false;

	try {
	 
	    String eventName = "";
	    String processID = "";

	    // The management lookup runs before parsing, so an unavailable datastore fails the call
	    // before the message is read.
	    DKWorkFlowMgmtFed mgmt = (DKWorkFlowMgmtFed)((DKDatastoreAdminFed)CMBUPESUtility
						   .getDataStore()
						   .datastoreDef()
						   .datastoreAdmin())
		.workFlowManagement();

	    Node rootElement = (Node)message.getDocumentElement();

	    String name = "";
	    String folderName = "";
	    String stringDDOUID = "";

	    CMBUPESUtility.writeStringToTraceFile("postEventInDB  rootElement.getNodeName()-->" 
						  + rootElement.getNodeName()); 

	    // For any other root, folderName and stringDDOUID stay empty and the key posted below is
	    // just "<-->".
	    if (rootElement.getNodeName().equals("EIPMessage")) {

		NodeList nodeList = rootElement.getChildNodes();

		for(int i=0; i < nodeList.getLength(); i++){
	        
		    if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)  {

			Node aNode =  nodeList.item(i);
			Element anElement = (Element)aNode; 

			CMBUPESUtility.writeStringToTraceFile("postEventInDB  anElement.getNodeName()-->" 
							      + anElement.getNodeName()); 

			// find the postFulfillment
			if ( (anElement.getNodeName()).equals("postFulfillment") ) {

			    // The children of postFulfillment are searched for FolderName and StringDDO. If
			    // either appears more than once, the last one wins.
			    NodeList implNodeList = anElement.getChildNodes();
			    name = anElement.getNodeName();

			    CMBUPESUtility.writeStringToTraceFile("postEventInDB  name ---> " + name +"\n");
			    CMBUPESUtility.writeStringToTraceFile("postEventInDB  Length--> " + 
								  implNodeList.getLength() + "\n");

			    if (CMBUPESUtility._traceEvents)
				CMBUPESUtility.writeStringToTraceFile("postEventInDB  name ---> " + name +"\n");
			    if (CMBUPESUtility._traceEvents)
				CMBUPESUtility.writeStringToTraceFile("postEventInDB  Length--> " + 
								      implNodeList.getLength() + "\n");

			    // Now get the folder name and the DDO string
			    for(int j=0; j < implNodeList.getLength(); j++){
	        
				aNode =  implNodeList.item(j);
	        
				if (implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)  {        
				    Element implNodeElement = (Element)aNode;  
	        
				    name = implNodeElement.getNodeName();

				    // getNodeValue returns the first child's text, trimmed; for example,
				    // <FolderName> Claims </FolderName> gives "Claims".
				    if( name.equals("FolderName") ) {
					folderName = getNodeValue(implNodeElement, 0);
	      
					CMBUPESUtility.writeStringToTraceFile("postEventInDB  Name ---> " + name +"\n");
					CMBUPESUtility.writeStringToTraceFile("postEventInDB  FolderName Value--> " + folderName +"\n");
				    }
	      
				    if( name.equals("StringDDO") ) {
					// The StringDDO text has to equal the pid string that getFedEntityFolderName
					// stored, or no event matches below.
					stringDDOUID = getNodeValue(implNodeElement, 0);
			
					CMBUPESUtility.writeStringToTraceFile("postEventInDB  Name ---> " + name +"\n");
					CMBUPESUtility.writeStringToTraceFile("postEventInDB  stringDDO Value--> " + stringDDOUID +"\n");
				    }
				}// close implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE
			    } // close for(int j=0; j < implNodeList.getLength(); j++){              
			} // close for get the postFulfillment
		    } // close if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
		} // close for(int i=0; i < nodeList.getLength(); i++)
	    } // close if rootElement.getNodeName().equals("EIPMessage")

	    CMBUPESUtility.writeStringToTraceFile("postEventInDB  -->" + folderName);
	    CMBUPESUtility.writeStringToTraceFile("postEventInDB  -->" + stringDDOUID);

	    // Rebuilds the subscribed event name stored by addEventToDB. With FolderName "Claims" and
	    // StringDDO "P", every event named exactly "Claims<-->P" is marked completed. postEvent
	    // reports its own errors through guiErrorMsg without rethrowing, so such errors leave
	    // didFail false.
	    postEvent(folderName + "<-->" + stringDDOUID);
	    // Refreshed after the update so the event table shows the new completion flags.
	    CMBUPESUtility.refreshEventTable();


	} catch(DKException dke) {
            // Only errors raised in this method's own steps reach these handlers; failures inside
            // postEvent are handled there.
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					dke.toString());
	    CMBUPESUtility.writeStringToTraceFile(" postEventInDB  dke" + dke);
	    // Return true for any failure
	    didFail = true;
        } catch(Exception e) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					e.toString());
	    CMBUPESUtility.writeStringToTraceFile(" postEventInDB  e" + e); 
	    // Return true for any failure
	    didFail = true;
        }
        return didFail;
     } // end postEventInDB(Document);

    // ------------------revertEventInDB-----------------------------------------
     public boolean revertEventInDB(Document message) {

        boolean didFail = false;

	try {
	 
	    String eventName = "";
	    String processID = "";

	    // As in postEventInDB, the management lookup comes first, so an unavailable datastore
	    // fails the call before parsing.
	    DKWorkFlowMgmtFed mgmt = (DKWorkFlowMgmtFed)((DKDatastoreAdminFed)CMBUPESUtility
						   .getDataStore()
						   .datastoreDef()
						   .datastoreAdmin())
		.workFlowManagement();

	    Node rootElement = (Node)message.getDocumentElement();

            String name = "";
	    String folderName = "";
	    String stringDDOUID = "";

	    // Only an EIPMessage root is searched. Otherwise the key passed to revertEvent is "<-->".
	    if (rootElement.getNodeName().equals("EIPMessage")) {

		NodeList nodeList = rootElement.getChildNodes();

		for(int i=0; i < nodeList.getLength(); i++){

		    if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)  {

			Node aNode =  nodeList.item(i);
			Element anElement = (Element)aNode; 

			// find the revertFulfillment
			if ( (anElement.getNodeName()).equals("revertFulfillment") ) {

			    // The children of revertFulfillment carry the same FolderName and StringDDO pair
			    // as a post message; with repeats, the last wins.
			    NodeList implNodeList = anElement.getChildNodes();
			    name = anElement.getNodeName();

			    if (CMBUPESUtility._traceEvents)
				CMBUPESUtility.writeStringToTraceFile("revertEventInDB  name ---> " + name);
			    if (CMBUPESUtility._traceEvents)
				CMBUPESUtility.writeStringToTraceFile("revertEventInDB  Length--> " + implNodeList.getLength());

			    // Now get the folder name and the DDO string
			    for(int j=0; j < implNodeList.getLength(); j++){
	        
				aNode =  implNodeList.item(j);
	        
				if (implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)  {        
				    Element implNodeElement = (Element)aNode;  
	        
				    name = implNodeElement.getNodeName();

				    if( name.equals("FolderName") ) {
					folderName = getNodeValue(implNodeElement, 0);
	      
					CMBUPESUtility.writeStringToTraceFile("postEventInDB  Name ---> " + name +"\n");
					CMBUPESUtility.writeStringToTraceFile("postEventInDB  FolderName Value--> " + folderName +"\n");
				    }
	      
				    if( name.equals("StringDDO") ) {
					stringDDOUID = getNodeValue(implNodeElement, 0);
			
					CMBUPESUtility.writeStringToTraceFile("postEventInDB  Name ---> " + name +"\n");
					CMBUPESUtility.writeStringToTraceFile("postEventInDB  stringDDO Value--> " + stringDDOUID +"\n");
				    }
				}// close implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)
			    } // close for(int j=0; j < implNodeList.getLength(); j++){              
			} // close for revert fulfillment
		    } // close if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
		} // close for(int i=0; i < nodeList.getLength(); i++)
	    } // close if rootElement.getNodeName().equals("EIPMessage")

	    // Builds the same key as postEventInDB, but revertEvent clears the completed flag of each
	    // matching event. Its errors are handled inside revertEvent, so they leave didFail false.
	    revertEvent(folderName + "<-->" + stringDDOUID);
	    CMBUPESUtility.refreshEventTable();

	} catch(DKException dke) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					dke.toString());
	    CMBUPESUtility.writeStringToTraceFile(" revertEventInDB  dke" + dke);
	    // Return true for any failure
	    didFail = true;
        } catch(Exception e) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					e.toString());
	    CMBUPESUtility.writeStringToTraceFile(" revertEventInDB  e" + e); 
	    // Return true for any failure
	    didFail = true;
        }
        return didFail;
     } // end revertEventInDB(Document);

    // ------------------deleteEventInDB-----------------------------------------
     public boolean deleteEventFromDB(Document message) {

        boolean didFail = false;
	String eventName = "";

	try {
	 
	    String processID = "";

	    // Fails the call before parsing when the datastore is unavailable.
	    DKWorkFlowMgmtFed mgmt = (DKWorkFlowMgmtFed)((DKDatastoreAdminFed)CMBUPESUtility
						   .getDataStore()
						   .datastoreDef()
						   .datastoreAdmin())
		.workFlowManagement();

	    Node rootElement = (Node)message.getDocumentElement();

            String name = "";

	    // Only an EIPMessage root is searched. Otherwise processID stays "" and deleteEvent
	    // removes the events and collection points whose trimmed process id is empty.
	    if (rootElement.getNodeName().equals("EIPMessage")) {

		NodeList nodeList = rootElement.getChildNodes();

		for(int i=0; i < nodeList.getLength(); i++){

		    if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)  {

			Node aNode =  nodeList.item(i);
			Element anElement = (Element)aNode; 

			// find the deleteFulfillment
			if ( (anElement.getNodeName()).equals("deleteFulfillment") ) {

			    // The children of deleteFulfillment are searched for ProcessId; with repeats, the
			    // last value found is used.
			    NodeList implNodeList = anElement.getChildNodes();
			    name = anElement.getNodeName();

			    if (CMBUPESUtility._traceEvents)
				CMBUPESUtility.writeStringToTraceFile("deleteEventInDB  name ---> " + name);
			    if (CMBUPESUtility._traceEvents)
				CMBUPESUtility.writeStringToTraceFile("deleteEventInDB  Length--> " + implNodeList.getLength());

			    // Now get the process id
			    for(int j=0; j < implNodeList.getLength(); j++){
	        
				aNode =  implNodeList.item(j);
	        
				if (implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)  {        
				    Element implNodeElement = (Element)aNode;  
	        
				    name = implNodeElement.getNodeName();
	        
				    // Matched with exactly this case; the test messages use ProcessID instead.
				    if( name.equals("ProcessId") ) {

					processID = getNodeValue(implNodeElement, 0);

					if (CMBUPESUtility._traceEvents)
					    CMBUPESUtility.writeStringToTraceFile("deleteEventInDB  Name ---> " + name);
					if (CMBUPESUtility._traceEvents)
					    CMBUPESUtility.writeStringToTraceFile("deleteEventInDB  ProcessId Value--> " + getNodeValue(implNodeElement, 0));
				    }
	      
				}// close implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)
			    } // close for(int j=0; j < implNodeList.getLength(); j++){              
			} // close for delete fulfillment
		    } // close if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
		} // close for(int i=0; i < nodeList.getLength(); i++)
	    } // close if rootElement.getNodeName().equals("EIPMessage")

	    // Removes both events and collection points of the process, so both tables are refreshed.
	    // deleteEvent handles its own errors, so they leave didFail false.
	    deleteEvent(processID.trim());
	    CMBUPESUtility.refreshEventTable();
	    CMBUPESUtility.refreshCollectionTable();

	} catch(DKException dke) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					dke.toString());
	    CMBUPESUtility.writeStringToTraceFile(" deleteEventInDB  dke" + dke);
	    // Return true for any failure
	    didFail = true;
        } catch(Exception e) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					e.toString());
	    CMBUPESUtility.writeStringToTraceFile(" deleteEventInDB  e" + e); 
	    // Return true for any failure
	    didFail = true;
        }
        return didFail;
     } // end deleteEventInDB(Document);

     // ------------------deleteEventFromDBUsingCorrID------------------------------------------
     public boolean deleteEventFromDBUsingCorrID(Document message) {

        boolean didFail = false;
 	String correlationID = "";

	try {
	 
	    String eventName = "";
	    String processID = "";

	    DKWorkFlowMgmtFed mgmt = (DKWorkFlowMgmtFed)((DKDatastoreAdminFed)CMBUPESUtility
						   .getDataStore()
						   .datastoreDef()
						   .datastoreAdmin())
		.workFlowManagement();

	    Node rootElement = (Node)message.getDocumentElement();

            String name = "";

	    // Unlike the EIPMessage delete path, this one reads a WfMessage root, where the workflow
	    // system reports expiry or termination.
	    if (rootElement.getNodeName().equals("WfMessage")) {

		NodeList nodeList = rootElement.getChildNodes();

		for(int i=0; i < nodeList.getLength(); i++){

		    if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)  {

			Node aNode =  nodeList.item(i);

			Element anElement = (Element)aNode; 

			name = anElement.getNodeName();

			CMBUPESUtility.writeStringToTraceFile("deleteEventFromDBUsingCorrID  nodeName ---> " + name);

			// find the ActivityExpired or TerminateProgram node
			if ( (name.equals("ActivityExpired"))  ||
			     (name.equals("TerminateProgram")) ) {

			    // Both element names lead to the same search for ActImplCorrelID among their
			    // children. If several are found, the last id is used.
			    NodeList implNodeList = anElement.getChildNodes();
			    name = anElement.getNodeName();

			    if (CMBUPESUtility._traceEvents)
				CMBUPESUtility.writeStringToTraceFile("deleteEventFromDBUsingCorrID  name ---> " + name);
			    if (CMBUPESUtility._traceEvents)
				CMBUPESUtility.writeStringToTraceFile("deleteEventFromDBUsingCorrID  Length--> " + implNodeList.getLength());

			    // Now get the correlation id
			    for(int j=0; j < implNodeList.getLength(); j++){
	        
				aNode =  implNodeList.item(j);
	        
				if (implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)  {        
				    Element implNodeElement = (Element)aNode;  
	        
				    name = implNodeElement.getNodeName();
	        
				    if( name.equals("ActImplCorrelID") ) {

					correlationID = getNodeValue(implNodeElement, 0);

					if (CMBUPESUtility._traceEvents)
					    CMBUPESUtility.writeStringToTraceFile("deleteEventFromDBUsingCorrID  Name ---> " + name);
					if (CMBUPESUtility._traceEvents)
					    CMBUPESUtility.writeStringToTraceFile("deleteEventFromDBUsingCorrID  ActImplCorrelID Value--> "
										  + getNodeValue(implNodeElement, 0));
				    }
				}// close implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)
			    } // close for(int j=0; j < implNodeList.getLength(); j++){              
			} // close if ActivityExpired or TerminateProgram
		    } // close if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
		} // close for(int i=0; i < nodeList.getLength(); i++)
	    } // close if rootElement.getNodeName().equals("WfMessage")

	    DKWorkFlowEventFed d = null;
	    CMBUPESUtility.writeStringToTraceFile("deleteEventFromDBUsingCorrID  correlationID-->"+correlationID);

	    // get the event names
	    String[] e_names=mgmt.listWorkFlowEventActivityNames();
	    
	    // Each listed event is retrieved in full so its correlation id can be compared. Both sides
	    // are trimmed, so " X1 " matches "X1".
	    for (int i=0; i<e_names.length; i++) {
	      
	        d=mgmt.retrieveWorkFlowEvent(e_names[i]);
		      
		if (d != null) {
		   
		    if (correlationID.trim().equals(d.getActImplCorrID().trim())) {
			
			CMBUPESUtility.writeStringToTraceFile("\nIn deleteEventFromDBUsingCorrID  : event   name = " + d.getActivityName()); 
			CMBUPESUtility.writeStringToTraceFile("\n               event   activityId   = " + d.getActivityID()); 
			CMBUPESUtility.writeStringToTraceFile("\n                event   event name  = " + d.getSubscribedEventName()); 
			CMBUPESUtility.writeStringToTraceFile("\n                event   type = " + d.getEventType()); 
			CMBUPESUtility.writeStringToTraceFile("\n                event   time stamp  = " + d.getIntervalTimeStamp()); 
			CMBUPESUtility.writeStringToTraceFile("\n                event   corrId = " + d.getActImplCorrID()); 
			CMBUPESUtility.writeStringToTraceFile("\n                event   starterId  = " + d.getWorkFlowStarterID()); 
			CMBUPESUtility.writeStringToTraceFile("\n                event   processId  = " + d.getProcessID()); 
			CMBUPESUtility.writeStringToTraceFile("\n                event   completion flag = " + d.getEventCompletedFlag()); 
			CMBUPESUtility.writeStringToTraceFile("\n                event   delete flag = " + d.getEventDeleteFlag()); 
				    
			// Deletes each matching event. With an empty correlationID, this removes events whose
			// trimmed stored id is empty.
			mgmt.del(d);
			CMBUPESUtility.writeStringToTraceFile("\n                event   deleted");
		    }
		}
	    }

	    dkCollection c=mgmt.listWorkFlowCollectionPoints();
	    
	    dkIterator citer = c.createIterator();
	    DKWorkFlowCollectionPointFed cd;
	    
	    // Collection points are matched the same way. addCollectionToDB stores the id from
	    // getShortestCorrIDForCollection, so a point is removed here only when that stored id
	    // equals the message's id after trimming.
	    while (citer.more()) {
		cd = (DKWorkFlowCollectionPointFed)citer.next();
				     
		if (cd != null) {
		    if (correlationID.trim().equals(cd.getActImplCorrID().trim())) {

		      CMBUPESUtility.writeStringToTraceFile("\n   deleteEventFromDBUsingCorrID collection name " + cd.getActivityName());
		      CMBUPESUtility.writeStringToTraceFile("\n                collection test " + cd.getEventTest());
		      CMBUPESUtility.writeStringToTraceFile("\n                collection corrId " + cd.getActImplCorrID());
		      CMBUPESUtility.writeStringToTraceFile("\n                collection starterId " + cd.getWorkFlowStarterID());
		      CMBUPESUtility.writeStringToTraceFile("\n                collection processId " + cd.getProcessID());
		      CMBUPESUtility.writeStringToTraceFile("\n                collection delete flag " + cd.getEventDeleteFlag());
				
		      CMBUPESUtility.writeStringToTraceFile("\n                collection deleted");            
		      mgmt.del(cd);
		    }
		}
	    }

	    // Both tables are refreshed because either kind of record may have been deleted.
	    CMBUPESUtility.refreshEventTable();
	    CMBUPESUtility.refreshCollectionTable();

	} catch(DKException dke) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					dke.toString());
	    CMBUPESUtility.writeStringToTraceFile(" deleteEventInDB  dke" + dke);
	    // Return true for any failure
	    didFail = true;
        } catch(Exception e) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					e.toString());
	    CMBUPESUtility.writeStringToTraceFile(" deleteEventInDB  e" + e); 
	    // Return true for any failure
	    didFail = true;
        }
        return didFail;
     } // end deleteEventFromDBUsingCorrID(Document);

    // ------------------purgeProcessFromDB-----------------------------------------
     public boolean purgeProcessFromDB(Document message) {

        boolean didFail = false;

	try {
	 
	    String eventName = "";
	    String processID = "";

	    DKWorkFlowMgmtFed mgmt = (DKWorkFlowMgmtFed)((DKDatastoreAdminFed)CMBUPESUtility
						   .getDataStore()
						   .datastoreDef()
						   .datastoreAdmin())
		.workFlowManagement();

	    Node rootElement = (Node)message.getDocumentElement();

            String name = "";

	    // Reads a WfMessage root, and every element child is scanned, not only the first.
	    if (rootElement.getNodeName().equals("WfMessage")) {

		NodeList nodeList = rootElement.getChildNodes();

		for(int i=0; i < nodeList.getLength(); i++){

		    if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)  {

			Node aNode =  nodeList.item(i);

			Element anElement = (Element)aNode;

			// Grandchildren named ProcInstName supply the process id; if several exist, the last
			// wins. When none exists, the id stays "" and records with an empty process id are
			// deleted.
			NodeList implNodeList = anElement.getChildNodes();
	        
			for(int j=0; j < implNodeList.getLength(); j++){

			    if (implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)  {
	        
				Element implNodeElement = (Element)implNodeList.item(j);

				if( (implNodeElement.getNodeName())
				    .equals("ProcInstName")) {

				    processID = getNodeValue(implNodeElement, 0);
				    CMBUPESUtility.writeStringToTraceFile("purgeProcessFromDB  EIP_CONTAINER-_PROCESS-> " + processID);
				}

			    } // end if implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE

			} // end for (int j=0; j < implNodeList.getLength(); j++)
		    } // end if nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
		} // end for (int i=0; i < nodeList.getLength(); i++)
	    }

	    // delete the events and collection points of the process instance
	    deleteEvent(processID.trim());
	    // deleteEvent handles its own errors, so a failed delete still returns false here; the
	    // tables are refreshed either way.
	    CMBUPESUtility.refreshEventTable();
	    CMBUPESUtility.refreshCollectionTable();

	} catch(DKException dke) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					dke.toString());
	    CMBUPESUtility.writeStringToTraceFile(" purgeProcessFromDB  dke" + dke);
	    // Return true for any failure
	    didFail = true;
        } catch(Exception e) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					e.toString());
	    CMBUPESUtility.writeStringToTraceFile(" purgeProcessFromDB  e" + e); 
	    // Return true for any failure
	    didFail = true;
        }
        return didFail;
     } // end purgeProcessFromDB(Document);

     // Deletes all events and collection points from the DB
     public boolean purgeDB() {
    
         // Removes every event and collection point, whatever their process or flags; nothing in
         // the datastore is kept.
         boolean didFail = false;

       	 CMBUPESUtility.writeStringToTraceFile("\n Purge EIP DB");

	 try {
   
           DKWorkFlowMgmtFed mgmt = (DKWorkFlowMgmtFed)((DKDatastoreAdminFed)CMBUPESUtility
						   .getDataStore()
						   .datastoreDef()
						   .datastoreAdmin())
		.workFlowManagement();

 	   // Now print out each event and delete it
 	   DKWorkFlowEventFed d = null;
	    
 	   // get the event names
 	   String[] e_names=mgmt.listWorkFlowEventActivityNames();
	    
 	   // The names are listed once up front, then each event is retrieved, traced and deleted in
 	   // turn.
 	   for (int i=0; i<e_names.length; i++) {
	      
 	     d=mgmt.retrieveWorkFlowEvent(e_names[i]);
		      
 	     if (d != null) {
		   
 	       CMBUPESUtility.writeStringToTraceFile("\nIn purgeEventFromDB  : event   name = " + d.getActivityName()); 
 	       CMBUPESUtility.writeStringToTraceFile("\n               event   activityId   = " + d.getActivityID()); 
 	       CMBUPESUtility.writeStringToTraceFile("\n                event   event name  = " + d.getSubscribedEventName()); 
 	       CMBUPESUtility.writeStringToTraceFile("\n                event   type = " + d.getEventType()); 
 	       CMBUPESUtility.writeStringToTraceFile("\n                event   time stamp  = " + d.getIntervalTimeStamp()); 
 	       CMBUPESUtility.writeStringToTraceFile("\n                event   corrId = " + d.getActImplCorrID()); 
 	       CMBUPESUtility.writeStringToTraceFile("\n                event   starterId  = " + d.getWorkFlowStarterID()); 
	       CMBUPESUtility.writeStringToTraceFile("\n                event   processId  = " + d.getProcessID()); 
	       CMBUPESUtility.writeStringToTraceFile("\n                event   completion flag = " + d.getEventCompletedFlag()); 
	       CMBUPESUtility.writeStringToTraceFile("\n                event   delete flag = " + d.getEventDeleteFlag()); 
				    
	       mgmt.del(d);
       	     }
 	   }

           // get a collection point iterator
      	   dkCollection c=mgmt.listWorkFlowCollectionPoints();
            
      	   dkIterator citer = c.createIterator();
      	   DKWorkFlowCollectionPointFed cd;
           
      	   // Every collection point the iterator yields is deleted after its fields are traced.
      	   while (citer.more()) {
             cd = (DKWorkFlowCollectionPointFed)citer.next();

             if (cd != null) { 
               CMBUPESUtility.writeStringToTraceFile("\n                collection name " + cd.getActivityName()); 
               CMBUPESUtility.writeStringToTraceFile("\n                collection test " + cd.getEventTest()); 
               CMBUPESUtility.writeStringToTraceFile("\n                collection corrId " + cd.getActImplCorrID()); 
               CMBUPESUtility.writeStringToTraceFile("\n                collection starterId " + cd.getWorkFlowStarterID()); 
 	       CMBUPESUtility.writeStringToTraceFile("\n                collection processId " + cd.getProcessID()); 
               CMBUPESUtility.writeStringToTraceFile("\n                collection delete flag " + cd.getEventDeleteFlag()); 
               mgmt.del(cd);
      	     }
	   } // end while (citer.more())
           
 	} catch(DKException dke) {
      	   // Unlike the other methods, a failure here is shown but not written to the trace file.
      	   didFail = true;
      	   CMBUPESUtility.guiErrorMsg( (String)
			 CMBUPESMsgResourceManager.getString("error"),
			 dke.toString());
 	} catch(Exception e) {
	   didFail = true;
      	   CMBUPESUtility.guiErrorMsg( (String)
			 CMBUPESMsgResourceManager.getString("error"),
			 e.toString());
 	}
      
        // The tables are refreshed after the try, so they are redrawn even when the purge stopped
        // part way.
        CMBUPESUtility.refreshEventTable();
        CMBUPESUtility.refreshCollectionTable();

 	return didFail;

     }  // end purgeDB()
       
        /**
         * Returns the trimmed value of the child node at position inItemNo, or "" when the element
         * is null or has no such child. With index 0 and <ProcessId> 42 </ProcessId>, the text
         * child gives "42". The value comes from the child node itself, so a text child supplies
         * its text.
         */
        private String getNodeValue( Element inElement, int inItemNo ) {
          String outValue = "";
	  Node   aNode    = null;
	  NodeList aNodeList = null;

           if ( inElement != null ) {
             aNodeList = inElement.getChildNodes();

             if ( aNodeList != null ) {             
               aNode = aNodeList.item(inItemNo);	  

               if ( aNode != null ) {
                 outValue = aNode.getNodeValue();
               }
               else
                 outValue = "";
             }
             else
               outValue = "";
           }
           else 
             outValue = "";

          return outValue.trim();
        }  //-- getNodeValue();//--//

        /**
         *  Get the data for the sub node of inNodeName
         *
         */
        private String getSubNodeValue(Element inElement, int inItemNo, String inNodeName) {
          // Scans every element child. For each one named inNodeName, the node at inItemNo among
          // its own children supplies the value, so with repeats the last match wins. For
          // <ProgramInputData><_PROCESS>P7</_PROCESS></ProgramInputData> and "_PROCESS", the
          // result is "P7"; no match gives "".
          String outValue = "";
	  String nodeName = "";
	  Node   aNode    = null;
	  NodeList aNodeList = null;
	  NodeList aSubNodeList = null;
	  Node  childNode = null;

          if ( inElement != null ) {
              aNodeList = inElement.getChildNodes();
              for(int j=0; j < aNodeList.getLength(); j++){
	            
                 if (aNodeList.item(j).getNodeType() == Node.ELEMENT_NODE){
  			
		  childNode =  aNodeList.item(j);
		  Element  childNodeElement = (Element)childNode;  
	          nodeName = childNodeElement.getNodeName();

		  // Every child name is traced, regardless of _traceEvents.
		  CMBUPESUtility.writeStringToTraceFile("getSubNodeValue  nodename-->" + nodeName);
	          if (nodeName.equals(inNodeName)) {
	             if ( childNode != null ) {                            
			// fields in the inNodeName get, get a subchildnodelist
		        aSubNodeList = childNode.getChildNodes();
			// A matching element with no child list or no child at inItemNo ends the search at
			// once with "", even if a later sibling would match.
			if ( aSubNodeList == null ) {
			  return "";
	    		}
		        aNode = aSubNodeList.item(inItemNo);
			if ( aNode == null ) {
			  return "";
	    		}
			outValue = aNode.getNodeValue();
                     }
                     else
                      return "";
	          } // if it is the inNodeName we are after   
		 } // if it is really a node
               }
            }
            else
             outValue = "";
          return outValue.trim();
        }  //-- getSubNodeValue();//--//
         
         
        /**
         *  Get the data for the sub node inSubNodeName within the
         *  sub node inNodeName
         */
	 private String getSubSubNodeValue(Element inElement, int itemNo, String inNodeName, String inSubNodeName) {
          
	  // Walks two levels: element children named inNodeName, then their element children named
	  // inSubNodeName, whose child at itemNo supplies the value. For
	  // <ProgramInputData><EIP_CONTAINER><ActivityName>Review</ActivityName></EIP_CONTAINER></ProgramInputData>,
	  // with "EIP_CONTAINER" and "ActivityName", it returns "Review". No match gives ""; with
	  // repeats, the last match wins.
	  String outValue = "";
	  String nodeName = "";
	  String nodeName2 = "";
	  Node   aNode    = null;
	  NodeList aNodeList1 = null;
	  NodeList aNodeList2 = null;
	  NodeList aNodeList3 = null;
	  Node  childNode = null;
	  Node  childNode2 = null;
	  
	  if (CMBUPESUtility._traceEvents ) CMBUPESUtility.writeStringToTraceFile( "getSubSubNodeValue" + "  itemNo ---> " + itemNo + "\n" );
          if (CMBUPESUtility._traceEvents ) CMBUPESUtility.writeStringToTraceFile( "getSubSubNodeValue" + "  inNodeName--> " + inNodeName + "\n" ); 
	  if (CMBUPESUtility._traceEvents ) CMBUPESUtility.writeStringToTraceFile( "getSubSubNodeValue" + "  inSubNodeName--> " + inSubNodeName + "\n" ); 
	  
          if ( inElement != null ) {
              aNodeList1 = inElement.getChildNodes();

	      if (CMBUPESUtility._traceEvents ) CMBUPESUtility.writeStringToTraceFile( "getSubSubNodeValue" + "  name ---> " + inElement.getNodeName() + "\n" );
	      if (CMBUPESUtility._traceEvents ) CMBUPESUtility.writeStringToTraceFile( "getSubSubNodeValue" + "  Length--> " + aNodeList1.getLength() + "\n" );

	      // get inSubNodeName contents within inNodeName from 
	      // the document
              for(int j=0; j < aNodeList1.getLength(); j++){
	            
                 if (aNodeList1.item(j).getNodeType() == Node.ELEMENT_NODE){
  			
		   childNode =  aNodeList1.item(j);
		   Element  childNodeElement = (Element)childNode;  
	           nodeName = childNodeElement.getNodeName();

		   // Written on every element visited, whether or not _traceEvents is set.
		   CMBUPESUtility.writeStringToTraceFile("getSubSubNodeValue  nodename-->" + nodeName);
	           
		   if (nodeName.equals(inNodeName)) {
	           
		     if ( childNode != null ) {                            
		        aNodeList2 = childNode.getChildNodes();
             
                        for(int k=0; k < aNodeList2.getLength(); k++){
	            
                          if (aNodeList2.item(k).getNodeType() == Node.ELEMENT_NODE){
  			    childNode2 =  aNodeList2.item(k);
		            Element  childNode2Element = (Element)childNode2;  
             
   		            if ( childNode2 != null ) {                            
			      // fields in the inNodeName get, get a subchildnodelist
			      aNodeList3 = childNode2.getChildNodes();
			    }
             
			    // This is one of the names inside the 
			    // inNodeName in the XML and it contains a str
			    nodeName2 = childNode2Element.getNodeName();
	                 
			    if (nodeName2.equals(inSubNodeName)) {

				// A matching inner element without a child at itemNo ends the search at once with
				// "".
				if ( aNodeList3 == null ) {
			          return "";
	    	                }

		                aNode = aNodeList3.item(itemNo);
			        if ( aNode == null ) {
			          return "";
	    	                }
			        outValue = aNode.getNodeValue();

			    } // if match inSubNodeName

                          } // if item(k) is a node  
                        } // for k = 0; k < aNodeList2 length
		      } // if childNode != null
		      else
		        return "";

	          } // if node = inNodeName
		 } // if it is really a node
               } // for j=0; j < aNodeList1 Length
            } // if inElement != null
          
          return outValue.trim();
        }  //-- getSubSubNodeValue();//--//



      /** Marks the events whose subscribed event name matches eName
       *  as completed.
       */
    private void postEvent(String eName) 
    {
       // Marks only events whose subscribed event name equals eName exactly, with no trimming;
       // every other event is left unchanged.
       try {
         DKWorkFlowMgmtFed mgmt = (DKWorkFlowMgmtFed)((DKDatastoreAdminFed)CMBUPESUtility
						   .getDataStore()
						   .datastoreDef()
						   .datastoreAdmin())
		.workFlowManagement();

         DKWorkFlowEventFed d=null;
	 
	 CMBUPESUtility.writeStringToTraceFile("postEvent  folderName-->" + eName );
         // get the event names
         String[] e_names=mgmt.listWorkFlowEventActivityNames();

         int numberOfNames = e_names.length;
	 CMBUPESUtility.writeStringToTraceFile("postEvent  numberOfNames-->" + numberOfNames);

	 for (int i=0; i<numberOfNames; i++) {

	     CMBUPESUtility.writeStringToTraceFile("postEvent  e_names[i]-->" + e_names[i]);

	     // Events are looked up through the activity names the manager lists, with one retrieval
	     // per name.
	     d=mgmt.retrieveWorkFlowEvent(e_names[i]);
	     
	     if (d != null) {
		   
		 CMBUPESUtility.writeStringToTraceFile("In postEvent  : event   name = " + d.getActivityName()); 
		 CMBUPESUtility.writeStringToTraceFile("\n              event   id   = " + d.getActivityID()); 
		 CMBUPESUtility.writeStringToTraceFile("\n              event   sen  = " + d.getSubscribedEventName()); 
		 CMBUPESUtility.writeStringToTraceFile("\n              event   type = " + d.getEventType()); 
		 CMBUPESUtility.writeStringToTraceFile("\n              event   its  = " + d.getIntervalTimeStamp()); 
		 CMBUPESUtility.writeStringToTraceFile("\n              event   corr = " + d.getActImplCorrID()); 
		 CMBUPESUtility.writeStringToTraceFile("\n              event   uid  = " + d.getWorkFlowStarterID()); 
		 CMBUPESUtility.writeStringToTraceFile("\n              event   pid  = " + d.getProcessID()); 
		 CMBUPESUtility.writeStringToTraceFile("\n              event   cflg = " + d.getEventCompletedFlag());
		 CMBUPESUtility.writeStringToTraceFile("\n              event   dflg = " + d.getEventDeleteFlag());
				    
		 if( d.getSubscribedEventName().equals(eName)){
					 
		     d.setEventCompletedFlag(true);
		     // The flag change is written back with update; without this call only the local copy
		     // would change.
		     mgmt.update(d);
		 }
             }
	 }
        } catch(DKException dke) {
            // An error ends the scan at the failing event and is shown, not rethrown, so callers
            // do not see it.
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					dke.toString());
         } catch(Exception e) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					e.toString());
          }         
     }


     /** Marks the events whose subscribed event name matches eName
       * as not completed.
       */
    private void revertEvent(String eName) 
    {
       try {
         DKWorkFlowMgmtFed mgmt = (DKWorkFlowMgmtFed)((DKDatastoreAdminFed)CMBUPESUtility
						   .getDataStore()
						   .datastoreDef()
						   .datastoreAdmin())
		.workFlowManagement();

         DKWorkFlowEventFed d=null;
	 
	 CMBUPESUtility.writeStringToTraceFile("revertEvent  event-->" + eName );
         // get the event names
         String[] e_names=mgmt.listWorkFlowEventActivityNames();

         int numberOfNames = e_names.length;
	 CMBUPESUtility.writeStringToTraceFile("postEvent  numberOfNames-->" + numberOfNames);

	 for (int i=0; i<numberOfNames; i++) {

	     d=mgmt.retrieveWorkFlowEvent(e_names[i]);
	     
	     if (d != null) {
		   
		 CMBUPESUtility.writeStringToTraceFile("In revertEvent  : event   name = " + d.getActivityName()); 
		 CMBUPESUtility.writeStringToTraceFile("\n              event   id   = " + d.getActivityID()); 
		 CMBUPESUtility.writeStringToTraceFile("\n              event   sen  = " + d.getSubscribedEventName()); 
		 CMBUPESUtility.writeStringToTraceFile("\n              event   type = " + d.getEventType()); 
		 CMBUPESUtility.writeStringToTraceFile("\n              event   its  = " + d.getIntervalTimeStamp()); 
		 CMBUPESUtility.writeStringToTraceFile("\n              event   corr = " + d.getActImplCorrID()); 
		 CMBUPESUtility.writeStringToTraceFile("\n              event   uid  = " + d.getWorkFlowStarterID()); 
		 CMBUPESUtility.writeStringToTraceFile("\n              event   pid  = " + d.getProcessID()); 
		 CMBUPESUtility.writeStringToTraceFile("\n              event   cflg = " + d.getEventCompletedFlag());
		 CMBUPESUtility.writeStringToTraceFile("\n              event   dflg = " + d.getEventDeleteFlag());
				    
		 // Exact comparison with the key built by revertEventInDB; a key that differs by spacing
		 // or case matches nothing.
		 if( d.getSubscribedEventName().equals(eName)){

		     // Also printed to standard output, in addition to the trace lines above.
		     System.out.println("revertEvent  eventName-->" + eName);
					 
		     d.setEventCompletedFlag(false);
		     // Written back so the cleared flag is kept in the datastore.
		     mgmt.update(d);
		 }
             }
	 }
        } catch(DKException dke) {
            // Errors are shown and not rethrown, so revertEventInDB still reports success.
            CMBUPESUtility.guiErrorMsg( (String) 
					CMBUPESMsgResourceManager.getString("error"),
					dke.toString());
         } catch(Exception e) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					e.toString());
          }         
     }

    
    /** Deletes the events and collection points of the given process.
     */
    private void deleteEvent(String procName) 
    {
      try {
	 
	DKWorkFlowMgmtFed mgmt = (DKWorkFlowMgmtFed)((DKDatastoreAdminFed)CMBUPESUtility
						   .getDataStore()
						   .datastoreDef()
						   .datastoreAdmin())
	  .workFlowManagement();

        DKWorkFlowEventFed d=null;

	CMBUPESUtility.writeStringToTraceFile("deleteEvent  processId-->" + procName);

	// get the event names
	String[] e_names=mgmt.listWorkFlowEventActivityNames();

	for (int i=0; i<e_names.length; i++) {

	  d=mgmt.retrieveWorkFlowEvent(e_names[i]);

	  if (d != null) {

	    // Both process ids are trimmed before comparing, so ids stored or passed with surrounding
	    // spaces still match.
	    if (procName.trim().equals(d.getProcessID().trim())) {
			
	      CMBUPESUtility.writeStringToTraceFile("\nIn deleteEvent  : event   name = " + d.getActivityName()); 
	      CMBUPESUtility.writeStringToTraceFile("\n               event   activityId   = " + d.getActivityID()); 
	      CMBUPESUtility.writeStringToTraceFile("\n                event   event name  = " + d.getSubscribedEventName()); 
	      CMBUPESUtility.writeStringToTraceFile("\n                event   type = " + d.getEventType()); 
	      CMBUPESUtility.writeStringToTraceFile("\n                event   time stamp  = " + d.getIntervalTimeStamp()); 
	      CMBUPESUtility.writeStringToTraceFile("\n                event   corrId = " + d.getActImplCorrID()); 
	      CMBUPESUtility.writeStringToTraceFile("\n                event   starterId  = " + d.getWorkFlowStarterID()); 
	      CMBUPESUtility.writeStringToTraceFile("\n                event   processId  = " + d.getProcessID()); 
	      CMBUPESUtility.writeStringToTraceFile("\n                event   completion flag = " + d.getEventCompletedFlag()); 
	      CMBUPESUtility.writeStringToTraceFile("\n                event   delete flag = " + d.getEventDeleteFlag()); 
				
	      // Events are deleted one by one as they match; an error stops the scan and leaves later
	      // events and every collection point in place.
	      mgmt.del(d);
	      CMBUPESUtility.writeStringToTraceFile("\n                event   deleted");
	    }
	  }
	}

	dkCollection c=mgmt.listWorkFlowCollectionPoints();

	dkIterator citer = c.createIterator();
	DKWorkFlowCollectionPointFed cd;

	while (citer.more()) {
	  cd = (DKWorkFlowCollectionPointFed)citer.next();

	  if (cd != null) { 
	
	    // Collection points use the same trimmed process id comparison as events.
	    if (procName.trim().equals(cd.getProcessID().trim())) {

	      CMBUPESUtility.writeStringToTraceFile("\n                collection name " + cd.getActivityName()); 
	      CMBUPESUtility.writeStringToTraceFile("\n                collection test " + cd.getEventTest()); 
	      CMBUPESUtility.writeStringToTraceFile("\n                collection corrId " + cd.getActImplCorrID()); 
	      CMBUPESUtility.writeStringToTraceFile("\n                collection starterId " + cd.getWorkFlowStarterID()); 
	      CMBUPESUtility.writeStringToTraceFile("\n                collection processId " + cd.getProcessID()); 
	      CMBUPESUtility.writeStringToTraceFile("\n                collection delete flag " + cd.getEventDeleteFlag()); 

	      CMBUPESUtility.writeStringToTraceFile("\n                collection deleted");            
				
	      mgmt.del(cd);

	    }
	  }
	}

        } catch(DKException dke) {
	  // Errors are shown and not rethrown, so callers such as deleteEventFromDB and
	  // tryAddingEventToDB carry on.
	  CMBUPESUtility.guiErrorMsg( (String)
	    CMBUPESMsgResourceManager.getString("error"),
	    dke.toString());
        } catch(Exception e) {
          CMBUPESUtility.guiErrorMsg( (String)
	    CMBUPESMsgResourceManager.getString("error"),
	    e.toString());
	}         
     }
	 
    /**
     * Returns an eight-slot Vector indexed by the MSG* constants. Slots start as one space and are
     * filled from the first ActivityImplInvoke element under a WfMessage root. The method returns
     * once that element's children are processed, so later ActivityImplInvoke siblings are
     * ignored.
     */
    private Vector getEIPEventContainerData(Document message)  {
 
      Node   aNode = null;
      Element anElement = null;

      Calendar cal = Calendar.getInstance();

      Vector vDataStore = new Vector(CMBUPESMsgAdapterImpl.numberContainerVariables);

      for (int cInx = 0; cInx < CMBUPESMsgAdapterImpl.numberContainerVariables; cInx++) {
	  vDataStore.addElement(" ");
      }

      String nodeName;
      String tempStr;
        
      Node rootElement = (Node)message.getDocumentElement();
        
      if( rootElement.getNodeName().equals("WfMessage")) {
        
          NodeList nodeList = rootElement.getChildNodes();

	  for(int i=0; i < nodeList.getLength(); i++){

	      // Written once per child node, whether or not _traceEvents is set.
	      CMBUPESUtility.writeStringToTraceFile("getEIPEventContainerData  " + nodeList.getLength() + " elements in WfMessage> " + "\n");

	      CMBUPESUtility.writeStringToTraceFile("getEIPEventContainerData  nodeList.item(i).getNodeType() ---> # " 
						    +Integer.toString(i) +" --> "+nodeList.item(i).getNodeType()+"\n");    

	      if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)  {
		  
		  aNode =  nodeList.item(i);
		  anElement = (Element)aNode; 
		  
		  CMBUPESUtility.writeStringToTraceFile("getEIPEventContainerData  anElement.getNodeName() ---> "
							+anElement.getNodeName()+"\n");
                
		  if ((anElement.getNodeName()).equals("ActivityImplInvoke")) {

		      NodeList implNodeList = anElement.getChildNodes();
                  
		      nodeName = anElement.getNodeName();

		      if (CMBUPESUtility._traceEvents)
			  CMBUPESUtility.writeStringToTraceFile("getEIPEventContainerData  " + implNodeList.getLength()
								+ " elements in name ---> " + nodeName + "\n");
	        
		      for(int j=0; j < implNodeList.getLength(); j++){
	            
			  CMBUPESUtility.writeStringToTraceFile("getEIPEventContainerData  implNodeList.item(j).getNodeType() ---> # " 
								+Integer.toString(j) 
								+" --> "+implNodeList.item(j).getNodeType()+"\n");    
	            
			  if (implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)  {        
			      Element implNodeElement = (Element)implNodeList.item(j);  
	                
			      nodeName = implNodeElement.getNodeName();

			      CMBUPESUtility.writeStringToTraceFile("getEIPEventContainerData  Name ---> " + nodeName +"\n");

			      // Children are matched by name in any order, and each name sets only its own
			      // slot.
			      if( nodeName.equals("ActImplCorrelID") ) {
				  vDataStore.setElementAt((getNodeValue(implNodeElement, 0)).trim(),
									 CMBUPESMsgAdapterImpl.MSGCORRELATIONID); 

				  CMBUPESUtility.writeStringToTraceFile("getEIPEventContainerData  ActImplCorrelID Value--> " 
									+ getNodeValue(implNodeElement, 0));
	                      
			      }
	                
			      if( nodeName.equals("Starter") ) {
 				  vDataStore.setElementAt((getNodeValue(implNodeElement, 0)).trim(),
									 CMBUPESMsgAdapterImpl.MSGSTARTER);	                                            

				  CMBUPESUtility.writeStringToTraceFile("getEIPEventContainerData  Starter--> " + getNodeValue(implNodeElement, 0));
			      }

			      // For an event, this must be event
			      if( nodeName.equals("ProgramID") ) {
				  // The presence of ProgramID alone sets the type to "event"; its ProcTemplID and
				  // ProgramName are only traced.
				  vDataStore.setElementAt("event", 
							 CMBUPESMsgAdapterImpl.MSGTYPEEVENT);	                                       

				  if (CMBUPESUtility._traceEvents) {
				      CMBUPESUtility.writeStringToTraceFile("getEIPEventContainerData  ProcTemplID--> "
									    + getSubNodeValue(implNodeElement, 0, "ProcTemplID"));
				   
				      CMBUPESUtility.writeStringToTraceFile("getEIPEventContainerData  ProgramName--> "
									    + getSubNodeValue(implNodeElement, 0, "ProgramName"));
				  }
			      }
                
			      // This is the input data so process it for event container data
			      if( nodeName.equals("ProgramInputData") ) {

				  // The event model is set to "Folder" whenever ProgramInputData is present.
				  vDataStore.setElementAt("Folder",CMBUPESMsgAdapterImpl.MSGTYPEEVENTMODEL);  

				  if (CMBUPESUtility._traceEvents)
				      CMBUPESUtility.writeStringToTraceFile("getEIPEventContainerData  EIP_CONTAINER-_PROCESS-> " 
									    + getSubSubNodeValue(implNodeElement, 0, "EIP_CONTAINER", "_PROCESS"));

				  // _PROCESS is read as a direct child of ProgramInputData.
				  vDataStore.setElementAt(getSubNodeValue(implNodeElement, 0, "_PROCESS"),
									 CMBUPESMsgAdapterImpl.MSGPROCESSID); 

				  if (CMBUPESUtility._traceEvents)
				      CMBUPESUtility.writeStringToTraceFile("getEIPEventContainerData  EIP_CONTAINER-ActivityNode-> " 
									    + getSubSubNodeValue(implNodeElement, 0, "EIP_CONTAINER", "ActivityNode"));
	                                
				  // ActivityNode, ActivityName and EventSubScribed are read from inside
				  // EIP_CONTAINER within ProgramInputData.
				  vDataStore.setElementAt(getSubSubNodeValue(implNodeElement, 0, "EIP_CONTAINER", "ActivityNode"),
									 CMBUPESMsgAdapterImpl.MSGEVENTNODENAME); 

				  if (CMBUPESUtility._traceEvents)
				      CMBUPESUtility.writeStringToTraceFile("getEIPEventContainerData  EIP_CONTAINER-ActivityName-> " 
									    + getSubSubNodeValue(implNodeElement, 0, "EIP_CONTAINER", "ActivityName"));

				  vDataStore.setElementAt(getSubSubNodeValue(implNodeElement, 0, "EIP_CONTAINER", "ActivityName"),
									 CMBUPESMsgAdapterImpl.MSGACTIVITYNAME); 

				  if (CMBUPESUtility._traceEvents)
				      CMBUPESUtility.writeStringToTraceFile("getEIPEventContainerData  EIP_CONTAINER-EventSubScribed-> " 
									    + getSubSubNodeValue(implNodeElement, 0, "EIP_CONTAINER", "EventSubScribed"));

				  // EventSubScribed, with that spelling, becomes the scan event name that
				  // addEventToDB looks up as a folder.
				  vDataStore.setElementAt(getSubSubNodeValue(implNodeElement, 0, "EIP_CONTAINER", "EventSubScribed"),
									 CMBUPESMsgAdapterImpl.MSGSCANEVENTNAME); 

			      } // end if nodeName.equals("ProgramInputData")        
			  }// close implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)
		      } // close for(int j=0; j < implNodeList.getLength(); j++){

		      // Returned after the first ActivityImplInvoke element even when none of its fields
		      // matched, so those slots keep their single-space fill.
		      return vDataStore;
		  } // close if((anElement.getNodeName()).equals("ActivityImplInvoke"))
	      } // close if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
	  } // close for(int i=0; i < nodeList.getLength(); i++)
      } // close if rootElement.getNodeName().equals("WfMessage")

      // reached when no ActivityImplInvoke node was found
      return vDataStore;

    } // close getEIPEventContainerData() 

    /**
     * Same layout and search as getEIPEventContainerData. The differences are the type "collect",
     * the model "Folder " and CollectionTest as the scan name.
     */
    private Vector getEIPCollectionContainerData(Document message)  {
 
      Node   aNode = null;
      Element anElement = null;

      Vector vDataStore = new Vector(CMBUPESMsgAdapterImpl.numberContainerVariables);

      for (int cInx = 0; cInx < CMBUPESMsgAdapterImpl.numberContainerVariables; cInx++) {
	  vDataStore.addElement(" ");
      }

      String nodeName;
      String tempStr;
        
      Node rootElement = (Node)message.getDocumentElement();
        
      if( rootElement.getNodeName().equals("WfMessage")) {
        
          NodeList nodeList = rootElement.getChildNodes();

	  for(int i=0; i < nodeList.getLength(); i++){

	      if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)  {
		  
		  aNode =  nodeList.item(i);
		  anElement = (Element)aNode; 

		  CMBUPESUtility.writeStringToTraceFile( "getEIPCollectionContainerData  anElement.getNodeName() ---> "
							 +anElement.getNodeName()+"\n" ); 
                
		  if ((anElement.getNodeName()).equals("ActivityImplInvoke")) {

		      NodeList implNodeList = anElement.getChildNodes();
                  
		      nodeName = anElement.getNodeName();

		      if (CMBUPESUtility._traceEvents)
			  CMBUPESUtility.writeStringToTraceFile( "getEIPCollectionContainerData  name ---> " 
								 + nodeName +"\n" );
		      if (CMBUPESUtility._traceEvents)
			  CMBUPESUtility.writeStringToTraceFile( "getEIPCollectionContainerData  Length--> " 
								 + implNodeList.getLength() + "\n" );
	        
		      for(int j=0; j < implNodeList.getLength(); j++){
	            
			  if (implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)  {        
			    
			      Element implNodeElement = (Element)implNodeList.item(j);  
	                
			      nodeName = implNodeElement.getNodeName();
       
			      if( nodeName.equals("ActImplCorrelID") ) {
				  vDataStore.setElementAt(getNodeValue(implNodeElement, 0).trim(),
					  CMBUPESMsgAdapterImpl.MSGCORRELATIONID); 

				  if (CMBUPESUtility._traceEvents)
				      CMBUPESUtility.writeStringToTraceFile( "getEIPCollectionContainerData  Name ---> " 
									     + nodeName +"\n" );
				  if (CMBUPESUtility._traceEvents)
				      CMBUPESUtility.writeStringToTraceFile( "getEIPCollectionContainerData  ActImplCorrelID Value--> "
									     + getNodeValue(implNodeElement, 0));	                      
			      }
	                
			      if( nodeName.equals("Starter") ) {
				  vDataStore.setElementAt(getNodeValue(implNodeElement, 0).trim(),
									 CMBUPESMsgAdapterImpl.MSGSTARTER);	                                               

				  if (CMBUPESUtility._traceEvents)
				      CMBUPESUtility.writeStringToTraceFile( "getEIPCollectionContainerData  Starter--> "
									     + getNodeValue(implNodeElement, 0));
			      }

			      // For a collection, this must be collect
			      if( nodeName.equals("ProgramID") ) {
				  // The presence of ProgramID sets the type to "collect"; its ProcTemplID and
				  // ProgramName are only traced.
				  vDataStore.setElementAt("collect",
							 CMBUPESMsgAdapterImpl.MSGTYPEEVENT);	                                       

				  if (CMBUPESUtility._traceEvents) {
				      CMBUPESUtility.writeStringToTraceFile("getEIPCollectionContainerData  ProcTemplID--> "
									    + getSubNodeValue(implNodeElement, 
											      0, 
											      "ProcTemplID"));
				   
				      CMBUPESUtility.writeStringToTraceFile("getEIPCollectionContainerData  ProgramName--> "
									    + getSubNodeValue(implNodeElement, 
											      0, 
											      "ProgramName"));
				  }
			      }
                
			      // This is the input data so process it for collection container data
			      if( nodeName.equals("ProgramInputData") ) {
	                       
				  // This value has a trailing space; addCollectionToDB trims every slot, so it
				  // reads back as "Folder".
				  vDataStore.setElementAt("Folder ",CMBUPESMsgAdapterImpl.MSGTYPEEVENTMODEL);

				  if (CMBUPESUtility._traceEvents)
				      CMBUPESUtility.writeStringToTraceFile( "getEIPCollectionContainerData  EIP_CONTAINER-_PROCESS-> " 
									     + getSubSubNodeValue(implNodeElement, 0, "EIP_CONTAINER", "_PROCESS"));
	
				  vDataStore.setElementAt(getSubNodeValue(implNodeElement, 0, "_PROCESS"),
				      CMBUPESMsgAdapterImpl.MSGPROCESSID); 
                        
				  if (CMBUPESUtility._traceEvents)
				      CMBUPESUtility.writeStringToTraceFile( "getEIPCollectionContainerData  EIP_CONTAINER-ActivityNode-> " 
									     + getSubSubNodeValue(implNodeElement, 0, "EIP_CONTAINER", "ActivityNode"));
	                                
				  vDataStore.setElementAt(getSubSubNodeValue(implNodeElement, 0, "EIP_CONTAINER",   "ActivityNode"),
				      CMBUPESMsgAdapterImpl.MSGEVENTNODENAME); 
                        
				  if (CMBUPESUtility._traceEvents)
				      CMBUPESUtility.writeStringToTraceFile( "getEIPCollectionContainerData  EIP_CONTAINER-ActivityName-> " 
									     + getSubSubNodeValue(implNodeElement, 0, "EIP_CONTAINER", "ActivityName"));
	                                
				  vDataStore.setElementAt(getSubSubNodeValue(implNodeElement, 0, "EIP_CONTAINER",   "ActivityName"),
				      CMBUPESMsgAdapterImpl.MSGACTIVITYNAME); 

				  if (CMBUPESUtility._traceEvents)
				      CMBUPESUtility.writeStringToTraceFile( "getEIPCollectionContainerData  EIP_CONTAINER-CollectionTest-> " 
									     + getSubSubNodeValue(implNodeElement, 0, "EIP_CONTAINER", "CollectionTest"));
				  // CollectionTest fills the scan event name slot; addCollectionToDB splits it on
				  // ":" into one collection point per test.
				  vDataStore.setElementAt(getSubSubNodeValue(implNodeElement, 0, "EIP_CONTAINER", "CollectionTest"),
				      CMBUPESMsgAdapterImpl.MSGSCANEVENTNAME); 

			      } // end if nodeName.equals("ProgramInputData")        
			  }// close implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)
		      } // close for(int j=0; j < implNodeList.getLength(); j++){

		      return vDataStore;

		  } // close if((anElement.getNodeName()).equals("ActivityImplInvoke"))
	      } // close if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
	  } // close for(int i=0; i < nodeList.getLength(); i++)
      } // close if rootElement.getNodeName().equals("WfMessage")

      return vDataStore;

    } // close getEIPCollectionContainerData() 
  
    /** Given a pName for an entity, looks up the first folder with that
    *  name through the federated folder management.
    *  @return a string of the form folder name + "<-->" + folder pid,
    *  "****<-->" + pName if no folder list is returned, and
    *  "****<-->****" if pName is blank, no folder is found or an error occurs
    */
    private String getFedEntityFolderName(String pName) {

      // A blank or single-space name returns the placeholder pair without touching the datastore.
      // addEventToDB passes the trimmed value, so an absent EventSubScribed arrives here as "".
      if ((pName.equals(" ")) || (pName.equals("")) ) {
	  return "****<-->****";
      }

      try{

	DKFolderMgmtFed dkfldrmgt =
  	  ((DKDatastoreAdminFed)CMBUPESUtility.getDataStore().
			   datastoreDef().datastoreAdmin()).
			   folderManagement();

        CMBUPESUtility.writeStringToTraceFile("\n getFedEntityFolderName  dkfldrmgt-->"+  dkfldrmgt);

	// Folders are requested by name through the federated folder management.
	dkCollection fdrList = dkfldrmgt.getFolders(pName);

        CMBUPESUtility.writeStringToTraceFile("\n getFedEntityFolderName  folders -->" + fdrList );

        // A null list gives "****<-->" followed by the requested name, which differs from the
        // result for an empty list.
        if (fdrList == null) {
            return "****<-->"+pName;
       	}

        dkIterator fldrIter = fdrList.createIterator();

	CMBUPESUtility.writeStringToTraceFile("\n getFedEntityFolderName fdrList cardinality()-->"+  fdrList.cardinality()); 

	CMBUPESUtility.writeStringToTraceFile("getFedEntityFolderName  entityName-->"+  pName); 

       	// Only the first folder returned is used, even when the cardinality is above one.
       	if (fldrIter.more()) {

           DKDDO fldrddo = (DKDDO)fldrIter.next();

           // The folder-name property is read through its id, so the returned name is the stored
           // property value, not pName.
           short fldrPropId = ((DKDDOBase)fldrddo).propertyId( "folder-name");
           String folderName = (String) ((DKDDOBase)fldrddo).getProperty(fldrPropId);

           CMBUPESUtility.writeStringToTraceFile( "\n getFedEntityFolderName folderName + DDO-->" +folderName + 
						                             "<-->" +((dkDataObject)fldrddo).getPidObject().toString(  ) );

            // The pid's string form becomes the second half of the key, which post and revert
            // messages must repeat as StringDDO.
            return folderName + "<-->" 
			                 +((dkDataObject)fldrddo).getPidObject().toString(  );
        } else {
	    return "****<-->****";
	}
	
     }catch(DKException dke) {
       	CMBUPESUtility.guiErrorMsg( (String)
			 CMBUPESMsgResourceManager.getString("error"),
			 dke.toString());
	CMBUPESUtility.writeStringToTraceFile(" getFedEntityFolderName  dke" + dke);
	// addEventToDB sets newEvent before it calls this method, so these lines trace the partly
	// built event.
	CMBUPESUtility.writeStringToTraceFile("In getFedEntityFolderName: event   name = " + newEvent.getActivityName()); 
	CMBUPESUtility.writeStringToTraceFile("                event   id   = " + newEvent.getActivityID()); 
	CMBUPESUtility.writeStringToTraceFile("                event   sen  = " + newEvent.getSubscribedEventName()); 
	CMBUPESUtility.writeStringToTraceFile("                event   type = " + newEvent.getEventType()); 
	CMBUPESUtility.writeStringToTraceFile("                event   its  = " + newEvent.getIntervalTimeStamp()); 
	CMBUPESUtility.writeStringToTraceFile("                event   corr = " + newEvent.getActImplCorrID()); 
	CMBUPESUtility.writeStringToTraceFile("                event   uid  = " + newEvent.getWorkFlowStarterID()); 
	CMBUPESUtility.writeStringToTraceFile("                event   pid  = " + newEvent.getProcessID()); 
	CMBUPESUtility.writeStringToTraceFile("                event   cflg = " + newEvent.getEventCompletedFlag());
	CMBUPESUtility.writeStringToTraceFile("                event   dflg = " + newEvent.getEventDeleteFlag());
	return "****<-->****";
     }catch(Exception e) {
	CMBUPESUtility.guiErrorMsg( (String)
		  CMBUPESMsgResourceManager.getString("error"),
		  e.toString());
	CMBUPESUtility.writeStringToTraceFile(" getFedEntityFolderName  e" + e);
	return "****<-->****";
     }
    } //-- getFedEntityFolderName();//--//
             

   /* The scan event name may hold several collection tests separated
      by ":", so the names are returned as a vector.
   */
   private Vector parseEventList (String inStr) {

     Vector outStr = new Vector();

     // Without a colon, the whole string is trimmed and returned as one element, so "" gives a
     // single empty test.
     if (inStr.indexOf(":") == -1) {
       outStr.addElement(inStr.trim());
       return outStr;
     } else {
       // StringTokenizer skips empty tokens and does not trim, so "A::B" gives "A" and "B", while
       // "A: B" gives "A" and " B".
       StringTokenizer eventNames = new StringTokenizer(inStr, ":");

       while(eventNames.hasMoreTokens()) {
         outStr.addElement(eventNames.nextToken());
       }
     }

     return outStr;

    } // end parseEventList()

    /**
     * Like postEventInDB, but the events to mark completed are chosen by process id from a
     * testPostFulfillment element, not by folder key.
     */
    public boolean testPostEventInDB(Document message) {

	boolean didFail = false;

	try {
	 
	    String eventName = "";
	    String processID = "";

	    // Fails the call before parsing when the datastore is unavailable.
	    DKWorkFlowMgmtFed mgmt = (DKWorkFlowMgmtFed)((DKDatastoreAdminFed)CMBUPESUtility
						   .getDataStore()
						   .datastoreDef()
						   .datastoreAdmin())
		.workFlowManagement();

	    Node rootElement = (Node)message.getDocumentElement();

            String name = "";
	    String folderName = "";
	    String stringDDOUID = "";

	    if (rootElement.getNodeName().equals("EIPMessage")) {

		NodeList nodeList = rootElement.getChildNodes();

		for(int i=0; i < nodeList.getLength(); i++){

		    if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)  {

			Node aNode =  nodeList.item(i);
			Element anElement = (Element)aNode; 

			// find the testPostFulfillment
			if ( (anElement.getNodeName()).equals("testPostFulfillment") ) {

			    NodeList implNodeList = anElement.getChildNodes();
			    name = anElement.getNodeName();

			    if (CMBUPESUtility._traceEvents)
				CMBUPESUtility.writeStringToTraceFile("testPostEventInDB  name ---> " + name);
			    if (CMBUPESUtility._traceEvents)
				CMBUPESUtility.writeStringToTraceFile("testPostEventInDB  Length--> " + implNodeList.getLength());

			    for(int j=0; j < implNodeList.getLength(); j++){
	        
				aNode =  implNodeList.item(j);
	        
				if (implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)  {        
				    Element implNodeElement = (Element)aNode;  
	        
				    name = implNodeElement.getNodeName();
	        
				    // ProcessID is spelled with a capital D here; with repeats, the last value
				    // wins.
				    if( name.equals("ProcessID") ) {

					processID = getNodeValue(implNodeElement, 0);

					if (CMBUPESUtility._traceEvents)
					    CMBUPESUtility.writeStringToTraceFile("testPostEventInDB  Name ---> " + name);
					if (CMBUPESUtility._traceEvents)
					    CMBUPESUtility.writeStringToTraceFile("testPostEventInDB  ProcessID Value--> " + getNodeValue(implNodeElement, 0));
				    }
				}// close implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)
			    } // close for(int j=0; j < implNodeList.getLength(); j++){              
			} // close for test post fulfillment
		    } // close if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
		} // close for(int i=0; i < nodeList.getLength(); i++)
	    } // close if rootElement.getNodeName().equals("EIPMessage")

	    DKWorkFlowEventFed d = null;

	    // get the event names
	    String[] e_names=mgmt.listWorkFlowEventActivityNames();

	    for (int i=0; i<e_names.length; i++) {

		d=mgmt.retrieveWorkFlowEvent(e_names[i]);

		CMBUPESUtility.writeStringToTraceFile("testPostEventInDB  event-->" + e_names[i]);

		d=mgmt.retrieveWorkFlowEvent(e_names[i]);
		
		if (d != null) {
		        
		    CMBUPESUtility.writeStringToTraceFile("In testPostEventInDB  : event   name = " + d.getActivityName()); 
		    CMBUPESUtility.writeStringToTraceFile("\n              event   id   = " + d.getActivityID()); 
		    CMBUPESUtility.writeStringToTraceFile("\n              event   sen  = " + d.getSubscribedEventName()); 
		    CMBUPESUtility.writeStringToTraceFile("\n              event   type = " + d.getEventType()); 
		    CMBUPESUtility.writeStringToTraceFile("\n              event   its  = " + d.getIntervalTimeStamp()); 
		    CMBUPESUtility.writeStringToTraceFile("\n              event   corr = " + d.getActImplCorrID()); 
		    CMBUPESUtility.writeStringToTraceFile("\n              event   uid  = " + d.getWorkFlowStarterID()); 
		    CMBUPESUtility.writeStringToTraceFile("\n              event   pid  = " + d.getProcessID()); 
		    CMBUPESUtility.writeStringToTraceFile("\n              event   cflg = " + d.getEventCompletedFlag());
		    CMBUPESUtility.writeStringToTraceFile("\n              event   dflg = " + d.getEventDeleteFlag());
				    
		    // Exact comparison: processID was trimmed by getNodeValue but the stored id is not, so
		    // an id stored with spaces does not match.
		    if (processID.equals(d.getProcessID())) {

			// Each matching event is flagged completed and written back, and the table is
			// refreshed once per match.
			d.setEventCompletedFlag(true);
			mgmt.update(d);

			CMBUPESUtility.refreshEventTable();
		    }
		}
	    } 

	} catch(DKException dke) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					dke.toString());
	    CMBUPESUtility.writeStringToTraceFile(" testPostEventInDB  dke" + dke);
	    // Return true for any failure
	    didFail = true;
        } catch(Exception e) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					e.toString());
	    CMBUPESUtility.writeStringToTraceFile(" testPostEventInDB  e" + e); 
	    // Return true for any failure
	    didFail = true;
        }
        return didFail;
     } // end testPostEventInDB(Document);

    /**
     * Mirror of testPostEventInDB: a testRevertFulfillment element's ProcessID selects the events
     * whose completed flag is cleared.
     */
    public boolean testRevertEventInDB(Document message) {

	boolean didFail = false;

	try {
	 
	    String eventName = "";
	    String processID = "";

	    DKWorkFlowMgmtFed mgmt = (DKWorkFlowMgmtFed)((DKDatastoreAdminFed)CMBUPESUtility
						   .getDataStore()
						   .datastoreDef()
						   .datastoreAdmin())
		.workFlowManagement();

	    Node rootElement = (Node)message.getDocumentElement();

            String name = "";
	    String folderName = "";
	    String stringDDOUID = "";

	    // Only an EIPMessage root is searched. Otherwise processID stays "" and only events whose
	    // stored process id equals "" exactly are reverted.
	    if (rootElement.getNodeName().equals("EIPMessage")) {

		NodeList nodeList = rootElement.getChildNodes();

		for(int i=0; i < nodeList.getLength(); i++){

		    if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)  {

			Node aNode =  nodeList.item(i);
			Element anElement = (Element)aNode; 

			// find the testRevertFulfillment
			if ( (anElement.getNodeName()).equals("testRevertFulfillment") ) {

			    NodeList implNodeList = anElement.getChildNodes();
			    name = anElement.getNodeName();

			    if (CMBUPESUtility._traceEvents)
				CMBUPESUtility.writeStringToTraceFile("testRevertEventInDB  name ---> " + name);
			    if (CMBUPESUtility._traceEvents)
				CMBUPESUtility.writeStringToTraceFile("testRevertEventInDB  Length--> " + implNodeList.getLength());

			    for(int j=0; j < implNodeList.getLength(); j++){
	        
				aNode =  implNodeList.item(j);
	        
				if (implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)  {        
				    Element implNodeElement = (Element)aNode;  
	        
				    name = implNodeElement.getNodeName();
	        
				    if( name.equals("ProcessID") ) {

					processID = getNodeValue(implNodeElement, 0);

					if (CMBUPESUtility._traceEvents)
					    CMBUPESUtility.writeStringToTraceFile("testRevertEventInDB  Name ---> " + name);
					if (CMBUPESUtility._traceEvents)
					    CMBUPESUtility.writeStringToTraceFile("testRevertEventInDB  ProcessID Value--> " + getNodeValue(implNodeElement, 0));
				    }
				}// close implNodeList.item(j).getNodeType() == Node.ELEMENT_NODE)
			    } // close for(int j=0; j < implNodeList.getLength(); j++){              
			} // close for test revert fulfillment
		    } // close if(nodeList.item(i).getNodeType() == Node.ELEMENT_NODE)
		} // close for(int i=0; i < nodeList.getLength(); i++)
	    } // close if rootElement.getNodeName().equals("EIPMessage")

	    // get the event names
	    String[] e_names=mgmt.listWorkFlowEventActivityNames();

	    for (int i=0; i<e_names.length; i++) {

		DKWorkFlowEventFed d = mgmt.retrieveWorkFlowEvent(e_names[i]);

		CMBUPESUtility.writeStringToTraceFile("testRevertEventInDB  event-->" + e_names[i]);

		d=mgmt.retrieveWorkFlowEvent(e_names[i]);
		
		if (d != null) {
		        
		    CMBUPESUtility.writeStringToTraceFile("In testRevertEventInDB  : event   name = " + d.getActivityName()); 
		    CMBUPESUtility.writeStringToTraceFile("\n              event   id   = " + d.getActivityID()); 
		    CMBUPESUtility.writeStringToTraceFile("\n              event   sen  = " + d.getSubscribedEventName()); 
		    CMBUPESUtility.writeStringToTraceFile("\n              event   type = " + d.getEventType()); 
		    CMBUPESUtility.writeStringToTraceFile("\n              event   its  = " + d.getIntervalTimeStamp()); 
		    CMBUPESUtility.writeStringToTraceFile("\n              event   corr = " + d.getActImplCorrID()); 
		    CMBUPESUtility.writeStringToTraceFile("\n              event   uid  = " + d.getWorkFlowStarterID()); 
		    CMBUPESUtility.writeStringToTraceFile("\n              event   pid  = " + d.getProcessID()); 
		    CMBUPESUtility.writeStringToTraceFile("\n              event   cflg = " + d.getEventCompletedFlag());
		    CMBUPESUtility.writeStringToTraceFile("\n              event   dflg = " + d.getEventDeleteFlag());
				    
		    // Same exact, untrimmed comparison as in testPostEventInDB.
		    if (processID.equals(d.getProcessID())) {

			// Cleared and written back with update, and the table is refreshed for each match.
			d.setEventCompletedFlag(false);
			mgmt.update(d);
		    
			CMBUPESUtility.refreshEventTable();
		    }
		}
	    } 

	} catch(DKException dke) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					dke.toString());
	    CMBUPESUtility.writeStringToTraceFile(" testRevertEventInDB  dke" + dke);
	    // Return true for any failure
	    didFail = true;
        } catch(Exception e) {
            CMBUPESUtility.guiErrorMsg( (String)
					CMBUPESMsgResourceManager.getString("error"),
					e.toString());
	    CMBUPESUtility.writeStringToTraceFile(" testRevertEventInDB  e" + e); 
	    // Return true for any failure
	    didFail = true;
        }
        return didFail;
     } // end testRevertEventInDB(Document);
   

} // end CMBUPESMsgAdapterImpl class
