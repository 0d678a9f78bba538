package com.ibm.mm.sdk.rm;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PSMSUtil;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This class contains the methods for creating, updating, deleting and 
 * retrieving SMS device manager objects through Java code.
 *
 * @see com.ibm.mm.sdk.rm.DKRMStoreSMS
 */
public class DKRMDeviceMgrDefSMS extends DKRMEntityDefSMS {
	
	private XMLReader _parser = null;
	private String _xmlRequest = "";
	private String _xmlResponse = "";
	private String _returnMsg = "";
	/**
	 * Each instance owns its parser and handler. The handler keeps the results of the last parse
	 * until parseXMLResponse reads them back.
	 */
	private DefaultHandler _dh = new XMLContentHandler();
	
	private String _description = "";	
	private String _params = "";
	private String _className = "";
	private boolean _enabled = false;

	/**
	 * Construct DKRMDeviceMgrDefSMS object.
	 */
	public DKRMDeviceMgrDefSMS() throws DKException, Exception {
		// Field initializers, _dh included, run after super() returns, so initParser always
		// receives a non-null handler.
		super();
		initParser();
	}
	
	/**
	 * Construct DKRMDeviceMgrDefSMS object.
	 * @param  rmStore  dkRMStore object.
	 */
	public DKRMDeviceMgrDefSMS(dkRMStore rmStore)
			throws DKException, Exception {	
		
		super();
		setRMStore(rmStore);
		initParser();
	}

	/**
	 * Construct DKRMDeviceMgrDefSMS object.
	 * @param  name the name of a device manager.
	 */
	public DKRMDeviceMgrDefSMS(String name) throws DKException, Exception {
		
		super();
		setName(name);
	    initParser();
	}
	
	/**
	 * Initialize the XML parser.
	 */
	private void initParser() throws DKException, Exception {
	
 	    _parser = PSMSUtil.initParser(_dh);
	}
	
	/**
	 * Set state to enabled or disabled for this device manager.
	 * @param  enabled  flag to indicate whether this device manager is
	 *                  enabled or not.
	 */	 
	public void setEnabled(boolean enabled) {
		_enabled = enabled;
	}
	
	/**
	 * Get state to enabled or disabled for this device manager.
	 * @return boolean  flag to indicate whether this device manager is
	 *                  enabled or not.
	 */	 
	public boolean isEnabled() {
		return _enabled;
	}
	
	/**
	 * Set description for this device manager.
	 * @param  description  description of this device manager.
	 */	 
	public void setDescription(String description) {
		_description = description;
	}

	/**
	 * Get description for this device manager.
	 * @return String  description of this device manager.
	 */	 
	public String getDescription() {
		return _description;
	}
	
	/**
	 * Set parameters for this device manager.
	 * @param  params parameters for this device manager.
	 */	 
	public void setParams(String params) {
		_params = params;
	}

	/**
	 * Get parameters for this device manager.
	 * @return String parameters for this device manager.
	 */	 
	public String getParams() {
		return _params;
	}

	/**
	 * Set class name for this device manager.
	 * @param  className class name for this device manager.
	 */	 
	public void setClassName(String className) {
		_className = className;
	}

	/**
	 * Get class name for this device manager.
	 * @return String class name for this device manager.
	 */	 
	public String getClassName() {
		return _className;
	}

	/**
	 * Add a new RM device manager definition.
	 */
	public void add() throws DKException, Exception {			
	    request("create-entity");
	}
	    
	/**
	 * Retrieve a RM device manager definition.
	 */
	public void retrieve() throws DKException, Exception {			

        // A query sends the name only when it is non-empty. Only the first returned object is
        // copied into this one. A null or empty result leaves every field unchanged.
        dkCollection ret = request("query-entity");    		
		if((ret != null) && (ret.cardinality() > 0)) {
			dkIterator iter = ret.createIterator();
			if(iter.more()) {
				DKRMDeviceMgrDefSMS obj = (DKRMDeviceMgrDefSMS)iter.next();
		        setName(obj.getName());
		        _enabled = obj.isEnabled();
		        _description = obj.getDescription();
		        _params = obj.getParams();
		        _className = obj.getClassName();
			}
		}
	}

	/**
	 * Update a RM device manager definition.
	 */
	public void update() throws DKException, Exception {			
	    request("update-entity");
	}
	    
	/**
	 * Delete a RM device manager definition.
	 */
	public void del() throws DKException, Exception {			
	    request("delete-entity");
	}

	/**
	 * Send XML request and process XML response.
	 * @param order  the operation to be performed.
	 * @return dkCollection collection of returned objects.
	 */
	private dkCollection request(String order) throws DKException, Exception {
									   	        
	    // error checking
		if((order.equalsIgnoreCase("create-entity"))
		|| (order.equalsIgnoreCase("update-entity"))
		|| (order.equalsIgnoreCase("delete-entity"))) {

		    // Only create, update and delete require a name; query-entity may run without one.
		    String name = getName();
		    if((name == null) || (name.length() <= 0)) {
				throw new DKException(DKMessageICM.getMessage(5175), 5175);	    	
		    }
		}
		
		// generate XML request
		_xmlRequest = genXMLRequest(order);

		// send XML request and receive XML response
		_xmlResponse = ((DKRMStoreSMS)getRMStore()).send(order, _xmlRequest);
		
        // A response with return code 9753 arrives here as error 5165. The store signs on again
        // and the same request text is sent once more. Any failure on the second try, 5165
        // included, propagates.
        try {
  	        return parseXMLResponse(_xmlResponse);
        } catch(DKException de) {
			// if session becomes out-of-date
		    if(de.getErrorId() == 5165) {
		    	
		    	// signon again to get a new session ID 
		    	((DKRMStoreSMS)getRMStore()).relogon();               	

   		    	_xmlResponse = ((DKRMStoreSMS)getRMStore()).send(order, _xmlRequest);		    	
		    	return parseXMLResponse(_xmlResponse);
		    }
		    else
		    	throw de;
		}
	}
	
	/**
	 * Generate a request statement.
	 * @param order  the operation to be performed.
	 * @return String request statement.
	 */
	String genXMLRequest(String order) {

		String name, enable, description, params, className;
		
		name = DKRMStoreSMS.encode(getName());
		
		StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n")
            .append(PSMSUtil.xmlBegTag("", "icmrm"))
            .append(PSMSUtil.xmlTagVal("  ", "order", order))
			.append(PSMSUtil.xmlBegTag("  ", "sms"))
			.append(PSMSUtil.xmlBegTag("    ", "devmgr"));

		// normal cases
		if((order.equalsIgnoreCase("create-entity"))
		|| (order.equalsIgnoreCase("update-entity"))) {

			// The flag is sent as Y or N, the same letters the handler reads back.
			enable = (_enabled == true)? "Y" : "N";		
		    description = DKRMStoreSMS.encode(_description);
		    params = DKRMStoreSMS.encode(_params);
		    className = DKRMStoreSMS.encode(_className);

		    sb.append(PSMSUtil.xmlTagVal("      ", "name", name))
			  .append(PSMSUtil.xmlTagVal("      ", "enable", enable))
	          .append(PSMSUtil.xmlTagVal("      ", "description", description))
              .append(PSMSUtil.xmlTagVal("      ", "parms", params))
              .append(PSMSUtil.xmlTagVal("      ", "class", className));
			  
		} else if(order.equalsIgnoreCase("delete-entity")) {			
		    sb.append(PSMSUtil.xmlTagVal("      ", "name", name));
		} else if(order.equalsIgnoreCase("query-entity")) {			
			// Without a name tag the query is not narrowed to one device manager.
			if(name.length() > 0)
		        sb.append(PSMSUtil.xmlTagVal("      ", "name", name));
		} else {
			// Any other order yields null rather than a request string.
			return null;
		}

		sb.append(PSMSUtil.xmlEndTag("    ", "devmgr"))		
		  .append(PSMSUtil.xmlEndTag("  ", "sms"))		
		  .append(PSMSUtil.xmlEndTag("", "icmrm"));

		return sb.toString();
	}

	/**
	 * Parse the XML response.
	 * @param  xml  XML response statement.
	 * @return dkCollection  collection of returned objects.
	 */
	dkCollection parseXMLResponse(String xml) throws DKException, Exception {

        InputSource is;
	
		// parse XML response
		ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes("UTF-8"));
		is = new InputSource(bais);
		// Closing a ByteArrayInputStream has no effect, so the parse below can still read it.
		bais.close();
		
		try {
		    _parser.parse(is);
		} catch(SAXParseException spe) {
			// Malformed XML becomes usage error 551, with the parser message and location
			// appended. Other exceptions thrown by parse propagate unchanged.
			throw new DKUsageError(DKMessage.getMessage(551) + spe.getMessage() + PSMSUtil.getLocationString(spe), 551);
		}
		
		// get return code
		int returnCode = ((XMLContentHandler)_dh).getReturnCode();
		
		// handle error; 9753 means the session has expired
		if(returnCode  == 9753) {
			throw new DKException(DKMessageICM.getMessage(5165), 5165);
		}
		else if(returnCode != 0) { 
		   	// Any other non-zero code becomes error 5162, with the returnmsg text as its insert.
		   	DKLogMessageInserts inserts = new DKLogMessageInserts();
		   	inserts.insert(((XMLContentHandler)_dh).getReturnMsg());
		   	throw new DKUsageError(
			        DKMessageICM.getMessage(5162), 
			        5162,
			        inserts);				
		}

		// This is null when the response held no devmgr element.
		return ((XMLContentHandler)_dh).listObjs(getRMStore());
	}

	/**
	 * This class uses SAX parser to parse the XML response.
	 */		
	static class XMLContentHandler extends DefaultHandler {
	    
	    int returnCode = 0;
	    String returnMsg = "";
	    Vector vecObjs = null;
        String element = "";
		StringBuffer sb;
		
		String name = "";
		String enabled = "";
		String description = "";
		String params = "";		
		String className = "";
		
		DKRMDeviceMgrDefSMS devMgrObj = null;
		
	    /**
	     * Only the object list is reset for each document. returnCode and returnMsg carry over
	     * from any earlier parse with this handler.
	     */
	    public void startDocument() throws SAXException {
			vecObjs = new Vector();
        }	    
		
        public void startElement(String namespaceURL, String localName,
                                 String qName, Attributes set) throws SAXException {
		    
			// A fresh buffer at every start tag means sb holds only the text after the latest
			// start tag. For a leaf element at its end tag, that text is its value.
			sb = new StringBuffer(256);
			element = localName;
			
			if(element.equalsIgnoreCase("devmgr")) {
				try {
					// Each parsed object builds its own parser and handler in its constructor. A
					// failure is wrapped in SAXException so the parse stops. A leaf absent from
					// this devmgr leaves that field at its constructor default.
					devMgrObj = new DKRMDeviceMgrDefSMS();
				} catch (Exception e) {
					// rethrow to terminate SAX parsing
					throw new SAXException(e.getMessage());
				}
			}
		}

		public void characters(char[] buf, int offset, int len) 
			throws SAXException {

			// accumulate the text of the current element
			sb.append(new String(buf, offset, len));		
		}

        public void endElement(String namespaceURL, String localName, 
        	                               String qName) throws SAXException {
        	// Children have already written into devMgrObj by the time its own end tag arrives, so
        	// the object added here is complete. The match uses localName because the last child's
        	// end tag has already cleared element.
        	if(localName.equalsIgnoreCase("devmgr"))
                vecObjs.add(devMgrObj);
			else if(element.equalsIgnoreCase("returncode"))
				returnCode = (new Integer(sb.toString())).intValue();			
		    else if(element.equalsIgnoreCase("returnmsg"))
		    	returnMsg = sb.toString();					
			else if(element.equalsIgnoreCase("name")) {
				name = sb.toString();		    	
				// Leaf values go straight into devMgrObj, so these elements must come after a
				// devmgr start tag. Outside one, devMgrObj is null or an object already added to
				// the list.
				devMgrObj.setName(name);
				}
			else if(element.equalsIgnoreCase("enable")) {
		  	    enabled = sb.toString();
		  	    // Y in either case means enabled; any other text, empty included, means disabled.
		  	    devMgrObj.setEnabled(enabled.equalsIgnoreCase("Y") ? true : false);
			}
			else if(element.equalsIgnoreCase("description")) {
		  	    description = sb.toString();
		  	    devMgrObj.setDescription(description);
			}
            else if(element.equalsIgnoreCase("parms")) {
		  	    params = sb.toString();
		  	    devMgrObj.setParams(params);
            }
            else if(element.equalsIgnoreCase("class")) {
		  	    className = sb.toString();
		  	    devMgrObj.setClassName(className);
            }

            // Clearing element stops a later container end tag from matching a leaf branch and
            // overwriting a field with the whitespace between tags.
            element = "";
        }

		/**
		 * Return return code.
		 * @return int return code
		 */		 
		public int getReturnCode() {
			return returnCode;
		}
		
		/**
		 * Return return message.
		 * @return String return message.
		 */
		public String getReturnMsg() {
			return returnMsg;
		}
		
		/**
		 * Create a collection object to hold all returned objects.
		 * @param rmStore  dkRMStore object.
		 * @return  dkCollection  collection of objects returned.
		 */
		public dkCollection listObjs(dkRMStore rmStore) throws DKException, Exception {
			
			// Each object is given the passed store, so request() on a returned object has a store
			// to cast and send through.
			DKSequentialCollection sq = null;
			
			// create a sequential collection and return the collection
			int size = vecObjs.size();
			if(size > 0) {
				sq = new DKSequentialCollection();
				for(int i=0; i<size; i++) {
					((DKRMDeviceMgrDefSMS)vecObjs.elementAt(i)).setRMStore(rmStore);
					sq.addElement(vecObjs.elementAt(i));
				}
			}
			
			return sq; 		
		}
	}

}
