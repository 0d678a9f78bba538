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
 * This multi-valued <code>DKRMMigratePolicyDefSMS</code> class
 * provides abstract and concrete methods to enable users to
 * query, add, list, update and delete
 * a specific management class object in the IBM Tivoli Storage Manager.
 * This class is a subclass of the {@link DKRMEntityDefSMS} class and therefore inherits
 * all its members.
 * <br><br>
 * To retrieve a specific management class, create a management class object with
 * the <code>setName()</code> method and invoke the <code>retrieve()</code> method.
 */
public class DKRMMigratePolicyDefSMS extends DKRMEntityDefSMS {
	/**
	 * XML parser
	 */
	private XMLReader _parser = null;
	/**
	 * XML request string
	 */
	private String _xmlRequest = "";
	/**
	 * XML response string
	 */
	private String _xmlResponse = "";
	/**
	 * Content of the &lt;returnmsg&gt; element
	 */
	private String _returnMsg = "";
	/**
	 * Default content handler instantiation
	 */
	private DefaultHandler  _dh = new XMLContentHandler();
	// column indexes of one migrate transition row and the row length
	private static final int INDEX_SEQUENCE = 0;
	/**
	 * ELEMENT is the row length: a sequence number, a storage class name and a day count, in that
	 * order.
	 */
	private static final int INDEX_STGCLASS = 1;
	private static final int INDEX_RETENTION = 2;
	private static final int ELEMENT = 3;
	/**
	 * String array to store migration hierarchy for a management class
	 */
	private String[][] _migTransitions = null;

	/**
	 * Default constructor.
	 *
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	public DKRMMigratePolicyDefSMS() throws DKException, Exception {
		initParser();
	}

	/**
	 * Creates a management class object in the specified IBM Tivoli Storage Manager server.
	 *
	 * @param store data store object representing the storage store
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	public DKRMMigratePolicyDefSMS(dkRMStore store) throws DKException, Exception {
		setRMStore(store);
		initParser();
	}

	/**
	 * Creates a management class object having the specified name.
	 *
	 * @param name of the management object to create
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	public DKRMMigratePolicyDefSMS(String name) throws DKException, Exception {
		setName(name);
		initParser();
	}

	/**
	 * Initializes the DK RM SMS XML parser.
	 *
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	private void initParser() throws DKException, Exception {
		_parser = PSMSUtil.initParser(_dh);
	}

	/**
	 * Sets the migrate transitions for this management class.
	 * <br><br>
	 * The string array consists of data for the sequence number, storage class name
	 * and number of days, and must be set in this order for each 
	 * migrate transition.
	 *
	 * @param codes migrate transitions parameters
	 */
	private void setMigrateTransitions(String[][] codes) {
		int size = codes.length;
		_migTransitions = new String[size][ELEMENT];
		for (int i=0; i<size; i++) {
			if (codes[i].length != ELEMENT) {}
			// Only ELEMENT columns are copied from each source row, so a shorter row throws
			// ArrayIndexOutOfBoundsException.
			for (int j=0; j<ELEMENT; j++) {
				_migTransitions[i][j] = codes[i][j];
			}
		}
	}

	/**
	 * Returns the migrate transitions for this management class.
	 *
	 * @return array of codes of migrate transitions
	 */
	private String[][] getMigratePolicy() {
		return _migTransitions;
	}

	/**
	 * Sets the migrate transitions for this management class.
	 * <br><br>
	 * An collection of objects specifies the migrate transitions.  Each migrate transition consists 
	 * of a {@link DKRMMigrateTransitionSMS} object that holds storage class name, number of days,
	 * and sequence number.
	 * 
	 * @param collection collection of objects representing migrate transitions
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	public void setMigrateTransitions(dkCollection collection) throws DKException, Exception {
		// A null or empty collection returns without touching the current transitions, so this
		// method cannot clear them.
		if (collection == null || (collection != null && collection.cardinality() <= 0)) return;
		int size = collection.cardinality();
		_migTransitions = new String[size][ELEMENT];
		int i = 0;
		dkIterator iter = collection.createIterator();
		while (iter.more()) {
			DKRMMigrateTransitionSMS migTran = (DKRMMigrateTransitionSMS)iter.next();
			// Values are held as strings so genXMLRequest can write them straight into tags;
			// sequence number 2 and 30 days are stored as "2" and "30".
			_migTransitions[i][INDEX_SEQUENCE]  = new Integer(migTran.getSequenceNumber()).toString();
			_migTransitions[i][INDEX_RETENTION] = new Integer(migTran.getRetentionPeriod()).toString();
			_migTransitions[i][INDEX_STGCLASS]  = migTran.getStorageClassName();
			i++;
		}
	}

	/**
	 * Returns a <code>dkCollection</code> of {@link DKRMMigrateTransitionSMS} objects, representing 
	 * migrate transitions for this management class.
	 *
	 * @return <code>dkCollection</code> of {@link DKRMMigrateTransitionSMS} objects
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 * @see DKRMMigrateTransitionSMS
	 */
	public dkCollection listMigrateTransitions() throws DKException, Exception {
		// An empty collection, never null, is returned when no transitions are set.
		dkCollection collection = new DKSequentialCollection();
		if (_migTransitions != null) {
			int size = _migTransitions.length;
			for (int i=0; i<size; i++) {
				DKRMMigrateTransitionSMS migTran = new DKRMMigrateTransitionSMS();
				// Parsed numbers go through the transition setters, which drop values they reject:
				// a stored "0" days yields the default of 1. Non-numeric text throws
				// NumberFormatException.
				migTran.setSequenceNumber(new Integer(_migTransitions[i][INDEX_SEQUENCE]).intValue());
				migTran.setRetentionPeriod(new Integer(_migTransitions[i][INDEX_RETENTION]).intValue());
				migTran.setStorageClassName(_migTransitions[i][INDEX_STGCLASS]);
				collection.addElement(migTran);
			}
		}
		return collection;
	}

	/**
	 * Returns an array of storage class names involved in the migrate transitions 
	 * for this management class.
	 *
	 * @return <code>String</code> array of storage class names	
	 */
	public String[] listStorageClassNamesInTransitions() {
		String[] stgClassNames = new String[0];
		if (_migTransitions == null || (_migTransitions!= null && _migTransitions.length <= 0)) return stgClassNames;
		int size = _migTransitions.length;
		stgClassNames = new String[size];
		for (int i=0; i<size; i++)
			stgClassNames[i] = _migTransitions[i][INDEX_STGCLASS];
		return stgClassNames;
	}

	/**
	 * Creates this management class object in the data store.
	 *
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	public void add() throws DKException, Exception {
		request("create-entity");
	}

	/**
	 * Retrieves this management class object from the data store.
	 *
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	public void retrieve() throws DKException, Exception {
		// Only the first object of the response is used; if the server returns none, the name and
		// transitions stay as they were.
		dkCollection coll = request("query-entity");
		if (coll != null && coll.cardinality() > 0) {
			dkIterator iter = coll.createIterator();
			while (iter.more()) {
				DKRMMigratePolicyDefSMS migObj = (DKRMMigratePolicyDefSMS)iter.next();
				setName(migObj.getName());
				// The array is shared with the parsed object, not copied.
				_migTransitions = migObj.getMigratePolicy();
				break;
			}
		}
	}

	/**
	 * Updates this management class object in the data store.
	 *
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	public void update() throws DKException, Exception {
		request("update-entity");
	}

	/**
	 * Deletes this management class object from the data store.
	 *
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	public void del() throws DKException, Exception {
		// Reading the class from the server first refreshes the name and transitions, because
		// genXMLRequest writes both into a delete request.
		retrieve();
		request("delete-entity");
	}

	/**
	 * Defines this management class object, given a specified operation.
	 *
	 * @param order specifies the action performed on the DK RM entity object
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	private dkCollection request(String order) throws DKException, Exception {
		if (order.equalsIgnoreCase("create-entity") ||
			order.equalsIgnoreCase("update-entity") ||
			order.equalsIgnoreCase("delete-entity") ){
			// Create, update and delete need a non-empty name; a query may run without one.
			if (getName() == null || (getName() != null && getName().length() <= 0)) throw new DKException(DKMessageICM.getMessage(5175), 5175);
		}
		_xmlRequest  = genXMLRequest(order);
		// The store must be a DKRMStoreSMS, or the cast throws ClassCastException.
		_xmlResponse = ((DKRMStoreSMS)getRMStore()).send(order, _xmlRequest);
		// Only parsing is retried. A failure inside send() is outside this try and propagates, and
		// the resend is not wrapped, so a second 5165 reaches the caller.
		try {
			return parseXMLResponse(_xmlResponse);
		} catch (DKException e) {
			// session timed out: log on again and resend once
			if (e.getErrorId() == 5165) {
				((DKRMStoreSMS)getRMStore()).relogon();
				_xmlResponse = ((DKRMStoreSMS)getRMStore()).send(order, _xmlRequest);
				return parseXMLResponse(_xmlResponse);
			}
			throw e;
		}
	}

	/**
	 * Constructs an XML request string using the DK RM SMS management class object information.
	 *
	 * @param order requested operation
	 * @return information about a DK RM SMS management class object in an XML request string
	 */
	String genXMLRequest(String order) {
		// The name and storage class names are encoded before going into the XML; sequence numbers
		// and days are written as they are.
		String name = DKRMStoreSMS.encode(getName());
		StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n")
							.append(PSMSUtil.xmlBegTag("", "icmrm"))
							.append(PSMSUtil.xmlTagVal("  ", "order", order))
							.append(PSMSUtil.xmlBegTag("  ", "sms"))
							.append(PSMSUtil.xmlBegTag("    ", "mgtclass"));
		// A query with an empty name asks for all management classes. An order other than the four
		// known ones yields an empty string and no XML.
		if (order.equalsIgnoreCase("create-entity") ||
			order.equalsIgnoreCase("update-entity") ||
			order.equalsIgnoreCase("delete-entity") ){
			buf.append(PSMSUtil.xmlTagVal("      ", "name", name));
			if (_migTransitions != null) {
				int size = _migTransitions.length;
				for (int i=0; i<size; i++) {
					buf.append(PSMSUtil.xmlBegTag("      ", "mgtclass-transition"))
					   .append(PSMSUtil.xmlTagVal("        ", "sequence-number", _migTransitions[i][INDEX_SEQUENCE]))
					   .append(PSMSUtil.xmlTagVal("        ", "stgclass-name", DKRMStoreSMS.encode(_migTransitions[i][INDEX_STGCLASS])))
					   .append(PSMSUtil.xmlTagVal("        ", "days", _migTransitions[i][INDEX_RETENTION]))
					   .append(PSMSUtil.xmlEndTag("      ", "mgtclass-transition"));
				}
			}
		} else if (order.equalsIgnoreCase("query-entity")) {
			// query specified or all management class
			if (name.length() > 0) buf.append(PSMSUtil.xmlTagVal("      ", "name", name));
		} else return "";
		buf.append(PSMSUtil.xmlEndTag("    ", "mgtclass"))
		   .append(PSMSUtil.xmlEndTag("  ", "sms"))
		   .append(PSMSUtil.xmlEndTag("", "icmrm"));
		return buf.toString();
	}

	/**
	 * Parses an XML response string to extract entity object-specific information,
	 * and then returns a <code>dkCollection</code> object whose elements are 
	 * entity objects specified in the XML response string.
	 *
	 * @param xmlResponse XML response string
	 * @exception DKException forwards {@link com.ibm.mm.sdk.common.DKException}.
	 */
	dkCollection parseXMLResponse(String xmlResponse) throws DKException, Exception {
		// Closing a ByteArrayInputStream has no effect, so the parse below still reads the bytes.
		ByteArrayInputStream bais = new ByteArrayInputStream(xmlResponse.getBytes("UTF-8"));
		InputSource  in  = new InputSource(bais);
		bais.close();
		try {
			_parser.parse(in);
		} catch (SAXParseException se) {
			throw new DKUsageError(DKMessage.getMessage(551) + se.getMessage() + PSMSUtil.getLocationString(se), 551);
		}
		int rc = ((XMLContentHandler)_dh).getReturnCode();
		// Return code 9753 becomes 5165, the one error request() answers with a new logon and a
		// single resend. Any other non-zero code becomes 5162 carrying the server's return
		// message.
		if (rc == 9753) throw new DKException(DKMessageICM.getMessage(5165), 5165);
		if (rc != 0 ) {
			DKLogMessageInserts msgInserts = new DKLogMessageInserts();
			msgInserts.insert(((XMLContentHandler)_dh).getReturnMsg());
			throw new DKUsageError(DKMessageICM.getMessage(5162), 5162, msgInserts);
		}
		// This is null when the response holds no mgtclass element.
		return ((XMLContentHandler)_dh).listObjs(getRMStore());
	} // End of parseXMLResponse

	/**
	 * Content handler to parse the SAX document.
	 */
	static class XMLContentHandler extends DefaultHandler {
		int returnCode = 0;
		String returnMsg = "";
		Vector vecObjs = null;
		String element = "";
		StringBuffer sb;
		String name = "";
		String seqNumber = "";
		String stgClassName  = "";
		String days = "";

		// store migrate transitions and corresponding information
		// for a management class
		int numTransition = 0;
		String[] strTran = null;
		Vector vecTran = null;
		String[][] strMigTran = null;
		DKRMMigratePolicyDefSMS migPolicy = null;

		/**
		 * The result list is rebuilt for each document because the handler and its parser are
		 * reused by every request of the owning object.
		 */
		public void startDocument() throws SAXException {
			vecObjs = new Vector();
		}

		public void startElement(String namespaceURI, String lName, String qName, Attributes attrs) throws SAXException {
			// The buffer restarts at every start tag, so at an end tag it holds the text that
			// followed the last opened element.
			sb = new StringBuffer(256);
			element = lName;
			if (element.equalsIgnoreCase("mgtclass")) {
				try {
					// Each mgtclass opens a fresh object and transition list. Its constructor
					// builds its own parser, and a failure there reaches the parser as a
					// SAXException carrying only the message.
					migPolicy = new DKRMMigratePolicyDefSMS();
					vecTran = new Vector();
					numTransition = 0;
				} catch (Exception e){
					throw new SAXException(e.getMessage());
				}
			}
			if (element.equalsIgnoreCase("mgtclass-transition")) {
				// This count must equal the rows in vecTran when mgtclass closes, since the copy
				// there reads that many.
				numTransition++;
				strTran = new String[ELEMENT];
			}
		}

		/**
		 * SAX may deliver one text node in several chunks, so the text is appended.
		 */
		public void characters(char[] cbuf, int start, int len) throws SAXException {
			sb.append(new String(cbuf, start, len));
		}

		public void endElement ( String namspaceURI, String lName, String qName) throws SAXException {
			if (lName.equalsIgnoreCase("mgtclass-transition")) {
				strTran[INDEX_SEQUENCE]  = seqNumber;
				strTran[INDEX_STGCLASS]  = stgClassName;
				strTran[INDEX_RETENTION] = days;
				// Rows keep the order of the response; they are not sorted by sequence number.
				vecTran.addElement(strTran);
			}
			if (lName.equalsIgnoreCase("mgtclass")) {
				strMigTran = new String[numTransition][ELEMENT];
				migPolicy.setName(name);
				for (int i=0; i<numTransition; i++) {
					strTran = (String[])vecTran.elementAt(i);
					for (int j=0; j<ELEMENT; j++)
						strMigTran[i][j] = strTran[j];
				}
				migPolicy.setMigrateTransitions(strMigTran);
				vecObjs.add(migPolicy);
			} else if (element.equalsIgnoreCase("returncode")) returnCode     = new Integer(sb.toString()).intValue();
			else if (element.equalsIgnoreCase("returnmsg"))    returnMsg      = sb.toString();
			// management class and its transitions
			else if (element.equalsIgnoreCase("name"))         name           = sb.toString();
			else if (element.equalsIgnoreCase("sequence-number")) seqNumber   = sb.toString();
			else if (element.equalsIgnoreCase("stgclass-name")) stgClassName  = sb.toString();
			else if (element.equalsIgnoreCase("days"))         days           = sb.toString();
			// Clearing the element name means the leaf branches above match only when the element
			// just closed is the one last opened. A parent's end tag, such as mgtclass-transition
			// after days, therefore leaves the stored values alone.
			element = "";
		}

		public int getReturnCode() { return returnCode; }

		public String getReturnMsg() { return returnMsg; }

		public dkCollection listObjs(dkRMStore rmStore) throws DKException, Exception {
			dkCollection coll = null;
			int numObjs = vecObjs.size();
			if (numObjs <= 0) return coll;
			coll = new DKSequentialCollection();
			for (int i=0; i<numObjs; i++){
				((DKRMMigratePolicyDefSMS)vecObjs.elementAt(i)).setRMStore(rmStore);
				coll.addElement(vecObjs.elementAt(i));
			}
			return coll;
		} // End of listObjs
	} // End of XMLContentHandler
}
