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
 * retrieving SMS Collection objects through Java code.
 *
 */
public class DKRMCollectionDefSMS extends DKRMEntityDefSMS {
	
	/**
	 * Each instance owns its parser and handler. The handler keeps the results of the last parse
	 * until parseXMLResponse reads them back.
	 */
	private XMLReader _parser = null;
	private String _xmlRequest = "";
	private String _xmlResponse = "";
	private String _returnMsg = "";
	private DefaultHandler _dh = new XMLContentHandler();

	private String _stgGroupName = "";
	private String _mgtClassName = "";
	
	/**
	 * Construct DKRMCollectionDefSMS object.
	 */
	public DKRMCollectionDefSMS() throws DKException, Exception {

	  // Field initializers, _dh included, run after super() returns, so initParser always receives
	  // a non-null handler.
	  super();				
	  initParser();
	}

	/**
	 * Construct DKRMCollectionDefSMS object.
	 * @param  rmStore  dkRMStore object.
	 */
	public DKRMCollectionDefSMS(dkRMStore rmStore)
			throws DKException, Exception {	
		
		super();
		setRMStore(rmStore);
		initParser();
	}

	/**
	 * Construct DKRMCollectionDefSMS object.
	 * @param  name the name of a collection.
	 */
	public DKRMCollectionDefSMS(String name) throws DKException, Exception {
		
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
	 * Set the name of the migration policy for this collection.
	 * @param  mgtClassName the name of the migration policy.
	 */	
	public void setMigrationPolicyName(String mgtClassName) {
		_mgtClassName = mgtClassName;
	}

	/**
	 * Get the name of the migration policy for this collection.
	 * @return the name of the migration policy.
	 */	
	public String getMigrationPolicyName() {
		return _mgtClassName;
	}

	/**
	 * Set storage group name.
	 * @param  groupname  storage group name.
	 */	
	public void setStorageGroupName(String groupname) {
		_stgGroupName = groupname;
	}

	/**
	 * Get storage group name.
	 * @return storage group name.
	 */	
	public String getStorageGroupName() {
		return _stgGroupName;
	}

	/**
	 * Add a new RM collection definition.
	 */
	public void add() throws DKException, Exception {			
	    request("create-entity");
	}
	    
	/**
	 * Retrieve a RM collection definition.
	 */
	public void retrieve() throws DKException, Exception {			

        // A query sends the name only when it is non-empty. Only the first returned object is
        // copied into this one. A null or empty result leaves every field unchanged.
        dkCollection ret = request("query-entity");    		
		if((ret != null) && (ret.cardinality() > 0)) {
			dkIterator iter = ret.createIterator();
			if(iter.more()) {
				DKRMCollectionDefSMS obj = (DKRMCollectionDefSMS)iter.next();
		        setName(obj.getName());
		        _stgGroupName = obj.getStorageGroupName();
		        _mgtClassName = obj.getMigrationPolicyName();
			}
		}
	}

	/**
	 * Update a RM collection definition.
	 */
	public void update() throws DKException, Exception {			
	    request("update-entity");
	}
	    
	/**
	 * Delete a RM collection definition.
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
	 * Generate an XML request.
	 * @param order  the operation to be performed.
	 * @return String XML request statement.
	 */
	String genXMLRequest(String order) {

		String name = DKRMStoreSMS.encode(getName());
		StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n")
            .append(PSMSUtil.xmlBegTag("", "icmrm"))
            .append(PSMSUtil.xmlTagVal("  ", "order", order))
			.append(PSMSUtil.xmlBegTag("  ", "sms"))
			.append(PSMSUtil.xmlBegTag("    ", "collection"));

		// normal cases
		if((order.equalsIgnoreCase("create-entity"))
		|| (order.equalsIgnoreCase("update-entity"))) {
			sb.append(PSMSUtil.xmlTagVal("      ", "name", name))
			  .append(PSMSUtil.xmlTagVal("      ", "mgtclass-name", DKRMStoreSMS.encode(_mgtClassName)))
			  .append(PSMSUtil.xmlTagVal("      ", "stggroup-name", DKRMStoreSMS.encode(_stgGroupName)));
		} else if(order.equalsIgnoreCase("delete-entity")) {			
		    sb.append(PSMSUtil.xmlTagVal("      ", "name", name));
		} else if(order.equalsIgnoreCase("query-entity")) {			
			// Without a name tag the query is not narrowed to one collection.
			if(name.length() > 0)
		        sb.append(PSMSUtil.xmlTagVal("      ", "name", name));
		} else {
			// Any other order yields an empty request string.
			return "";
		}

		sb.append(PSMSUtil.xmlEndTag("    ", "collection"))		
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

		// This is null when the response held no collection element.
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
		String mgtClassName = "";
		String stgClassName = "";
		String stgGroupName = "";
	    
		DKRMCollectionDefSMS collectionObj = null;
		
	    /**
	     * Only the object list is reset for each document. returnCode and returnMsg carry over
	     * from any earlier parse with this handler; the held field values are reset at each
	     * collection start tag.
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
			
			if(element.equalsIgnoreCase("collection")) {
				name = "";
				mgtClassName = "";
				stgGroupName = "";
				try {
					// Each parsed object builds its own parser and handler in its constructor. A
					// failure is wrapped in SAXException so the parse stops.
					collectionObj = new DKRMCollectionDefSMS();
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

        /**
         * Container end tags are matched on localName, because the end tag of the last child has
         * already cleared element.
         */
        public void endElement(String namespaceURL, String localName, 
        	                               String qName) throws SAXException {
        	if(localName.equalsIgnoreCase("collection")) {
                
                // copy the parsed values into the collection object
                collectionObj.setName(name);
                // A leaf missing from this collection leaves an empty value.
                collectionObj.setMigrationPolicyName(mgtClassName);
                collectionObj.setStorageGroupName(stgGroupName);
              
                // add new object to vector list
                vecObjs.add(collectionObj);
        	}
			else if(element.equalsIgnoreCase("returncode"))
				returnCode = (new Integer(sb.toString())).intValue();			
		    else if(element.equalsIgnoreCase("returnmsg")) {
		    	returnMsg = sb.toString();			
		    }
		    else if(element.equalsIgnoreCase("name")) {
		    	name = sb.toString();
			}    
            else if(element.equalsIgnoreCase("mgtclass-name")) {
		    	mgtClassName = sb.toString();
			}    
            else if(element.equalsIgnoreCase("stggroup-name")) {
		    	stgGroupName = sb.toString();
			}    

            // Clearing element stops a later container end tag from matching a leaf branch and
            // overwriting a value with the whitespace between tags.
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
					((DKRMCollectionDefSMS)vecObjs.elementAt(i)).setRMStore(rmStore);
					sq.addElement(vecObjs.elementAt(i));
				}
			}
			
			return sq; 		
		}
	}

}
