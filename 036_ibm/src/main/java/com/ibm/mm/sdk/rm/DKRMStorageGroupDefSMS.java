package com.ibm.mm.sdk.rm;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PSMSUtil;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Represents a storage group in SMS System. It contains actions
 * or requests one could perform to provision storage groups in SMS System.
 */
public class DKRMStorageGroupDefSMS extends DKRMEntityDefSMS
{
	// a pointer to a SAX parser
	private XMLReader _parser = null;

	// a String to hold a xml document for request
	private String _xmlRequest = "";

	// a String to hold a xml document for response
	private String _xmlResponse = "";

	// a String to hold a return message
	private String _returnMsg = "";

	// event handler (sax)
	private DefaultHandler _dh = new XMLContentHandler();

	// Vector of old volume names (Volume Storage Group association)
	private Vector _vecOldVolumeNames = new Vector();

	// Vector of new volume names (Volume Storage Group association)
	private Vector _vecNewVolumeNames = new Vector();

	// Vector of old storage class names
	private Vector _vecOldStorageClassNames = new Vector();

	// Vector of new storage class names
	private Vector _vecNewStorageClassNames = new Vector();

	// <collVolumes>Volume Definitions. This local copy is captured at operation level so that
	// the same copy is used while getting the storage class names at the entity level.
	private dkCollection collVolumes = null;

	/**
	 * Separator between group and class names in pair keys.
	 */
	private static final String TOKEN = "<<^^>>";

	// Hashtable of old storage group storage class pairs
	private Hashtable _htOldStorageGroupStorageClassPairs = null;

	// Hashtable of new storage group storage class pairs
	private Hashtable _htNewStorageGroupStorageClassPairs = null;

	private static final String copyright = "\n\nLicensed Materials - Property of Acme\n" +
											  "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
											  "(C) Copyright Acme Corp. 1998, 2004. All Rights Reserved.\n" +
											  "US Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
    
    
	/**
	 * Creates an empty storage group definition.
	 * @exception com.ibm.mm.sdk.common.DKException if error occur
	 */
	public DKRMStorageGroupDefSMS() throws DKException, Exception {
			super();
			initParser();
	}

	/**
	 * Creates a storage group definition bound to the given RM store.
     * @param rmStore com.ibm.mm.sdk.common.dkRMStore
     * @exception com.ibm.mm.sdk.common.DKException if error occur
	 */
	public DKRMStorageGroupDefSMS(dkRMStore rmStore) throws DKException, Exception {
			super();
			setRMStore(rmStore);
			initParser();
	}

	/**
	 * Creates a storage group definition with the given name.
	 * @param smsStorage java.lang.String
     * @exception com.ibm.mm.sdk.common.DKException if error occur
	 */
	public DKRMStorageGroupDefSMS(String smsStorage) throws DKException, Exception {
			super();
			setName(smsStorage);
			initParser();
	}

	/**
	 * Initializes the SAX parser,
	 * to prepare parsing xml response documents sent by its corresponding SMS System.
     * @exception com.ibm.mm.sdk.common.DKException if error occur
	 */
	private void initParser() throws DKException, Exception {
		// The parser reports events to this object's own handler.
		_parser = PSMSUtil.initParser(_dh);
	}

	/**
	 * Sets a list of associated volume names.
	 * @param volNames java.lang.String[]
	 */
	public void setAssociatedVolumeNames(String[] volNames)
	{
		Vector vecVol = new Vector();

		// Duplicates are dropped and first-occurrence order is kept. A null or empty array gives
		// an empty list.
		if(volNames!=null && volNames.length>0){
			for(int i=0,len=volNames.length;i<len;i++)
            if(!vecVol.contains(volNames[i]))
    	    	vecVol.addElement(volNames[i]);
		}
		
        // Only the new list is replaced; the old list is kept as the baseline that update() diffs
        // against.
        _vecNewVolumeNames = vecVol;
	}

	/**
	 * Lists a list of associated volume names.
	 * @return java.lang.String[]
	 */
	public String[] listAssociatedVolumeNames()
	{
		// Never returns null; there is an empty array when no names are set.
		String theNames[] = new String[0];
		if(_vecNewVolumeNames!=null && _vecNewVolumeNames.size()>0){
			theNames = new String[_vecNewVolumeNames.size()];
			for(int i=0,len=theNames.length;i<len;i++)
    	    	theNames[i] = (String)_vecNewVolumeNames.elementAt(i);
		}
		return theNames;
	}

	/**
	 * Add an associated volume name.
     * @param volumeName java.lang.String
	 */
	private void addAssociatedVolumeName(String volumeName){
		if(_vecOldVolumeNames==null)
    	    _vecOldVolumeNames = new Vector();
		
        if(!_vecOldVolumeNames.contains(volumeName)){
        	_vecOldVolumeNames.addElement(volumeName);
			// Old and new names become the same Vector here, so a later change through either
			// field shows in both. A duplicate name leaves both fields untouched.
			_vecNewVolumeNames = _vecOldVolumeNames;
        }

	}

	/**
	 * Set the names of the associated volumes.
     * @param vecVol java.lang.Vector
	 */
	private void setAssociatedVolumeNames(Vector vecVol){
        _vecOldVolumeNames = vecVol;
        // Both fields share the given Vector rather than a copy.
        _vecNewVolumeNames = _vecOldVolumeNames;
	}

	/**
	 * Returns the names of the associated volumes.
     * @return java.lang.Vector
	 */
	private Vector getAssociatedVolumeNames(){
        return _vecOldVolumeNames;
	}

	/**
	 * Returns the storage class names from the list of associated volumes.
	 * @param _vecVol java.util.Vector
     * @return java.util.Vector
     * @exception com.ibm.mm.sdk.common.DKException if error occur
	 */
	private Vector getStorageClassNamesFromVolumeNames(Vector _vecVol) throws DKException, Exception	{
		Vector _vecSC = new Vector();

		// <theStore>A local reference variable for the RM Store.
		DKRMStoreDefSMS theStore = (DKRMStoreDefSMS)getRMStore().rmStoreDef();

		// The volume list is fetched once and cached for the lifetime of this object. Volumes
		// added to the store afterwards are not seen by later calls.
		if(collVolumes==null)
		    collVolumes = theStore.listVolumes();
		if(collVolumes!=null && collVolumes.cardinality()>0){
			String volName;
			for(dkIterator iterVols=collVolumes.createIterator();iterVols.more();){
    			DKRMVolumeDefSMS theVolume = (DKRMVolumeDefSMS)iterVols.next();
				volName = theVolume.getName();
				for(int i=0;i<_vecVol.size();i++){
            		// One storage class name is added per matching volume, so a class shared by
            		// two volumes appears twice.
            		if(volName.equals(_vecVol.elementAt(i))){
            			_vecSC.addElement(theVolume.getStorageClassName());
						break;
            		}
				}
			}
		}
		
        return _vecSC;
	}

	/**
	 * Add a storage group defined by this object in the SMS System.
	 * @exception com.ibm.mm.sdk.common.DKException if error occur
	 */
	public void add() throws DKException, Exception 
	{
		// Storage classes are derived from the chosen volumes before the create request is built.
		_vecNewStorageClassNames = getStorageClassNamesFromVolumeNames(_vecNewVolumeNames);

		request("create-entity");

		// After a successful create, old and new names are the same Vector, so a following
		// update() finds nothing to add or remove.
		_vecOldVolumeNames = _vecNewVolumeNames;
	}

	/**
	 * Retrieve a storage group provisioned defined by this object from the SMS System.
	 * @exception com.ibm.mm.sdk.common.DKException if error occur
	 */
	public void retrieve() throws DKException, Exception 
	{
		dkCollection coll = request("query-entity");
		if(coll!=null && coll.cardinality()>0){
			DKRMStorageGroupDefSMS eD;
			for(dkIterator iter = coll.createIterator();iter.more();){
				// Only the first returned group is used.
				eD = (DKRMStorageGroupDefSMS)iter.next();
				setName(eD.getName());
				_vecOldVolumeNames = eD.getAssociatedVolumeNames();
				_vecNewVolumeNames = _vecOldVolumeNames;
				_vecOldStorageClassNames = getStorageClassNamesFromVolumeNames(_vecOldVolumeNames);
				_htOldStorageGroupStorageClassPairs = eD.getStorageGroupStorageClassPairs(getName(),_vecOldStorageClassNames);
				break;
			}
		}
	}

	/**
	 * Update a storage group defined by this object in the SMS System.
     * @exception com.ibm.mm.sdk.common.DKException if error occur
	 */
	public void update() throws DKException, Exception 
	{
		// take pull action to remove any associations.
		DKRMStorageGroupVolumeDefSMS stgVolDef = new DKRMStorageGroupVolumeDefSMS(getRMStore());
		// Volumes that are in the old list but not the new one have their associations removed
		// first. Only then are volumes that are in the new list but not the old one added.
		Vector _vecVolumesToRemove = PSMSUtil.inFirstNotInSecond(_vecOldVolumeNames,_vecNewVolumeNames);
		if(_vecVolumesToRemove!=null && _vecVolumesToRemove.size()>0){
			for(int j=0,s=_vecVolumesToRemove.size();j<s;j++)
    			stgVolDef.addAssociatedEntity(getName(),(String)_vecVolumesToRemove.elementAt(j));
			stgVolDef.delAssociations();
		}

		// take push action to add more associations.
		stgVolDef.clear();
		_vecVolumesToRemove = PSMSUtil.inFirstNotInSecond(_vecNewVolumeNames,_vecOldVolumeNames);
		if(_vecVolumesToRemove!=null && _vecVolumesToRemove.size()>0){
			for(int j=0,s=_vecVolumesToRemove.size();j<s;j++)
    			stgVolDef.addAssociatedEntity(getName(),(String)_vecVolumesToRemove.elementAt(j));
			stgVolDef.addAssociations();
		}

	    // Old now aliases new, so a later call to setAssociatedVolumeNames(String[]) is diffed
	    // against this state.
	    _vecOldVolumeNames = _vecNewVolumeNames;
	}

	/**
	 * Delete a storage group defined by this object in the SMS System.
	 * @exception com.ibm.mm.sdk.common.DKException if error occur
	 */
	public void del() throws DKException, Exception 
	{
		// Refreshes name and volumes from the server, so the delete request lists the associations
		// that currently exist.
		retrieve();
		_vecOldStorageClassNames = getStorageClassNamesFromVolumeNames(_vecOldVolumeNames);

		request("delete-entity");

		// Old and new are often the same Vector, so either call may already have emptied both.
		_vecOldVolumeNames.removeAllElements();
		_vecNewVolumeNames.removeAllElements();
	}

	/**
	 * Handle Storage Group Storage Class association pairs.
	 * @param action java.lang.String
     * @param _vecStgClassNames java.util.Vector
     * @exception com.ibm.mm.sdk.common.DKException if error occur
	 */
	private void handleStorageGroupStorageClassAssociatedEntities(String action,Vector _vecStgClassNames) throws DKException, Exception 
	{
		DKRMStorageGroupStorageClassDefSMS obj = new DKRMStorageGroupStorageClassDefSMS(getRMStore());
		for(int j=0;j<_vecStgClassNames.size();j++)
    		obj.addAssociatedEntity(getName(),(String)_vecStgClassNames.elementAt(j));
		// Actions other than create and delete build the pairs but send nothing.
		if(action.equalsIgnoreCase("create-entity"))
			obj.addAssociations();
		else if(action.equalsIgnoreCase("delete-entity"))
			obj.delAssociations();			
	}

	/**
	 * Gets Storage Group Storage Class pairs.
	 * @param name java.lang.String
     * @return java.util.Hashtable
     * @exception com.ibm.mm.sdk.common.DKException if error occur
	 */
	private Hashtable getStorageGroupStorageClassPairs(String name,Vector _vecSC) throws DKException, Exception 
	{
		Hashtable ht = new Hashtable();
		if(_vecSC!=null){
			for(int i=0;i<_vecSC.size();i++){
				String scName = (String)_vecSC.elementAt(i);
				// Example: group "SG1" with class "SC2" gives the key "SG1<<^^>>SC2", and the same
				// pair always maps to the same key.
				ht.put(new StringBuffer().append(name).append(TOKEN).append(scName).toString(),new DKNVPair(name,scName));
			}
		}
		return ht;
	}

	/**
	 * Handles Storage Group Storage Class pairs.
	 * @param htOldSrcPairs java.util.Hashtable
     * @param htNewSrcPairs java.util.Hashtable
     * @exception com.ibm.mm.sdk.common.DKException if error occur
	 */
	private void handleStorageGroupStorageClassPairs(Hashtable htOldSrcPairs,Hashtable htNewSrcPairs) throws DKException, Exception 
	{
		Hashtable oldPairs = htOldSrcPairs;
		Hashtable newPairs = htNewSrcPairs;

		// make 2 hashtables (Old Source Pairs, New Source Pairs) as two mutually exclusive sets
		if(oldPairs.size()>0 && newPairs.size()>0){
			for(Enumeration e=oldPairs.keys();e.hasMoreElements();){
				Object key = e.nextElement();
				if(newPairs.containsKey(key)){
					oldPairs.remove(key);
					newPairs.remove(key);
				}
			}
		}
		
		// associate the pairs found only in the first table
		DKRMStorageGroupStorageClassDefSMS oldStgClassDef = getSGSCObj(oldPairs);
		if(oldStgClassDef!=null)
			oldStgClassDef.addAssociations();
		
		// disassociate the pairs found only in the second table
		DKRMStorageGroupStorageClassDefSMS newStgClassDef = getSGSCObj(newPairs);
		if(newStgClassDef!=null)
			newStgClassDef.delAssociations();
	}

	/**
	 * Gets DKRMStorageGroupStorageClassDefSMS object from Storage Group Storage Class pairs.
	 * @param ht java.util.Hashtable
     * @return com.ibm.mm.sdk.rm.DKRMStorageGroupStorageClassDefSMS
     * @exception com.ibm.mm.sdk.common.DKException if error occur
	 */
	private DKRMStorageGroupStorageClassDefSMS getSGSCObj(Hashtable ht) throws DKException, Exception 
	{
		DKRMStorageGroupStorageClassDefSMS obj = null;
		// Returns null for an empty table; the callers check for null before acting.
		if(ht.size()>0){
			String key;
			obj = new DKRMStorageGroupStorageClassDefSMS(getRMStore());
			for(Enumeration e=ht.keys();e.hasMoreElements();){
				key = (String)e.nextElement();
				DKNVPair nvPair = (DKNVPair)ht.get(key);
				obj.addAssociatedEntity(nvPair.getName(),(String)nvPair.getValue());
			}
		}
        return obj;
	}

	/**
	 * Handle the request for this type.
     * @param action java.lang.String
	 * @exception com.ibm.mm.sdk.common.DKException if error occur
	 */
	private dkCollection request(String action) throws DKException, Exception
	{
	    // validate parameters
		if (action.equalsIgnoreCase("create-entity") ||
                action.equalsIgnoreCase("update-entity") ||
                action.equalsIgnoreCase("delete-entity")) {
			String Name = this.getName();
			// Create, update and delete need a non-empty name. A query does not.
			if ( (Name == null) || (Name.length() <= 0) ) {
				throw new DKException(DKMessageICM.getMessage(5175), 5175);
			}
		}

		// generates xml request according to action
		_xmlRequest = genXMLRequest(action);
	
		// sends an xml request and receives a response
		_xmlResponse = ((DKRMStoreSMS)getRMStore()).send(action,_xmlRequest);

		// parses xml response
		try {
			return parseXMLResponse(_xmlResponse);	
		}catch(DKException dk){
			// An error id of 5165 makes this method log on again and resend the same request
			// exactly once. If the second response also fails, its exception propagates with no
			// further retry.
			if(dk.getErrorId()==5165){
				((DKRMStoreSMS)getRMStore()).relogon();
				_xmlResponse = ((DKRMStoreSMS)getRMStore()).send(action,_xmlRequest);                
				return parseXMLResponse(_xmlResponse);	
			}else 
			    throw(dk);
		}
	}

	/**
	 * Generate a xml document for a request.
     * @param action java.lang.String
     * @return java.lang.String
	 */
	String genXMLRequest(String action)
	{
		String smsName  = getName();
		String encodedName = DKRMStoreSMS.encode(smsName);
		StringBuffer sbXMLReq = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");

		sbXMLReq.append(PSMSUtil.xmlBegTag("", "icmrm"));

		sbXMLReq.append(PSMSUtil.xmlTagVal("  ", "order", action));
		sbXMLReq.append(PSMSUtil.xmlBegTag("  ", "sms"));

		if (action.equalsIgnoreCase("create-entity")) {
			
			sbXMLReq.append(PSMSUtil.xmlBegTag("    ", "stggroup"));
			sbXMLReq.append(PSMSUtil.xmlTagVal("      ", "name", encodedName));
			sbXMLReq.append(PSMSUtil.xmlEndTag("    ", "stggroup"));

			// A create sends the group element and then the new volume associations.
			sbXMLReq.append(PSMSUtil.getXmlFromStorageGroupVolumeAssociations(smsName,_vecNewVolumeNames));
						
		} else if (action.equalsIgnoreCase("query-entity")){
			// With an empty name, the query sends empty stggroup and stggroup-volume elements
			// instead of a name filter.
			if(encodedName.length() > 0){
				sbXMLReq.append(PSMSUtil.xmlBegTag("    ","stggroup"));
				sbXMLReq.append(PSMSUtil.xmlTagVal("      ", "name", encodedName));
				sbXMLReq.append(PSMSUtil.xmlEndTag("    ", "stggroup"));
            
				sbXMLReq.append(PSMSUtil.xmlBegTag("    ", "stggroup-volume"));
				sbXMLReq.append(PSMSUtil.xmlTagVal("      ", "stggroup-name", encodedName));            
				sbXMLReq.append(PSMSUtil.xmlEndTag("    ", "stggroup-volume"));            
			}
			else {
				sbXMLReq.append(PSMSUtil.xmlBegTag("    ", "stggroup"));
				sbXMLReq.append(PSMSUtil.xmlEndTag("    ", "stggroup"));
            
				sbXMLReq.append(PSMSUtil.xmlBegTag("    ", "stggroup-volume"));
				sbXMLReq.append(PSMSUtil.xmlEndTag("    ", "stggroup-volume")); 
            }
            
		} else if (action.equalsIgnoreCase("update-entity")) {

			// an update request carries no entity content

		} else if (action.equalsIgnoreCase("delete-entity")) {

			// A delete sends the old volume associations before the group element.
			sbXMLReq.append(PSMSUtil.getXmlFromStorageGroupVolumeAssociations(smsName,_vecOldVolumeNames));
			sbXMLReq.append(PSMSUtil.xmlBegTag("    ", "stggroup"));
			sbXMLReq.append(PSMSUtil.xmlTagVal("      ", "name", encodedName));
			sbXMLReq.append(PSMSUtil.xmlEndTag("    ", "stggroup"));

		} else {
			// Unknown actions produce no request text.
			return null;
		}
		
		sbXMLReq.append(PSMSUtil.xmlEndTag("  ", "sms"));
		sbXMLReq.append(PSMSUtil.xmlEndTag("", "icmrm"));
		return sbXMLReq.toString();
	}

	/**
	 * parser this type of xml response from SMS System.
     * @param xmlResponse java.lang.String
     * @return com.ibm.mm.sdk.common.dkCollection
     * @exception com.ibm.mm.sdk.common.DKException if error occur
	 */
	dkCollection parseXMLResponse(String xmlResponse)
		throws DKException, Exception
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(xmlResponse.getBytes("UTF-8"));
		InputSource is = new InputSource(bais);

		// Closing a ByteArrayInputStream has no effect, so the parser can still read it.
		bais.close();

		try {
			_parser.parse(is);
		}
		catch (SAXParseException e) {
			throw new DKUsageError(DKMessage.getMessage(551) + e.getMessage() + PSMSUtil.getLocationString(e), 551);
		}

		// Return code 9753 becomes error 5165, which request() treats as the signal to log on
		// again and resend. Any other non-zero code becomes a usage error that carries the
		// server's return message.
		if(((XMLContentHandler)_dh).getReturnCode()==9753){
			throw new DKException(DKMessageICM.getMessage(5165), 5165);
		}else if(((XMLContentHandler)_dh).getReturnCode() != 0){
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert(((XMLContentHandler)_dh).getReturnMsg());
			throw new DKUsageError(DKMessageICM.getMessage(5162), 5162,inserts);
		}
	
		// The handler is shared by every parse on this object, so the list reflects the latest
		// response only.
		return ((XMLContentHandler)_dh).listObjs(getRMStore());
	}


	/******************************************************************************
	 * A event handler interface:
	 * <p><ul type="square"><li>PSMSObj -- objects
	 *	<li>returncode -- return code
	 *	<li>returnmsg -- message
	 *	<li>name -- storage group name
	 *	</ul></p>
	 *
	 ******************************************************************************/
	static class XMLContentHandler extends DefaultHandler 
    {
	    int returnCode=0;
    	String returnMsg = "";
    	Vector vecObjs = null;
    	Vector vecSGV = null;
    	Vector vecVolumeNames = null;

	  	String element="";
	  	StringBuffer sb; 
		String name = ""; 
		String stgGroupName = ""; 
		String volumeName = ""; 

		DKRMStorageGroupDefSMS stgGroupObj = null;
		
	    public void startDocument() throws SAXException
	    {
   		    vecObjs = new Vector();
   		    vecSGV = new Vector();
   		    vecVolumeNames = new Vector();
	    }
 
	    public void startElement(String uri, String lName, String qName, Attributes attrs) throws SAXException
	    {
	    	element = lName;
            // The buffer is reset at every element start, so at an element's end it holds only
            // text read since the latest element opened.
            sb = new StringBuffer(256);       

            if (element.equalsIgnoreCase("stggroup"))
                try {
                    // A new group object is made for each stggroup element. Its name is taken at
                    // the element's end from the name read inside it, empty when there is none.
                    name = "";
                    stgGroupObj = new DKRMStorageGroupDefSMS();
            	}
                catch (Exception e) {
            		throw new SAXException(e.getMessage());
               	}
    	}

		public void characters(char[] ch, int start, int length) throws SAXException
		{
            sb.append(new String(ch, start, length));
		}

		public void endElement(String uri, String lName, String qName) throws SAXException
		{
			if(lName.equalsIgnoreCase("stggroup")){
				stgGroupObj.setName(name);
				vecObjs.add(stgGroupObj);
			}
			if(lName.equalsIgnoreCase("stggroup-volume")){
				// assumes the storage groups precede their volume associations in the document
				int idx=0;
				int sz = vecObjs.size();
				for(;idx<sz;idx++){
					DKRMStorageGroupDefSMS sgDef = (DKRMStorageGroupDefSMS)vecObjs.elementAt(idx);
					// Matching ignores case, and every group with that name receives the volume.
					if(stgGroupName.equalsIgnoreCase(sgDef.getName())){
						sgDef.addAssociatedVolumeName(volumeName);
						// Removing and reinserting the same object keeps its position in the list.
						vecObjs.removeElementAt(idx);
						vecObjs.insertElementAt(sgDef,idx);
					}
				}
			}
			else if (element.equalsIgnoreCase("returncode")) {
				// Text that is not a valid integer raises NumberFormatException from here.
				returnCode = (new Integer(sb.toString())).intValue();
			} else if (element.equalsIgnoreCase("returnmsg")) {
				returnMsg = sb.toString(); 
			} else if (element.equalsIgnoreCase("name")) {
				name = sb.toString(); 
			} else if (element.equalsIgnoreCase("stggroup-name")) {
				stgGroupName = sb.toString(); 
			} else if (element.equalsIgnoreCase("volume-name")) {
				volumeName = sb.toString(); 
			}
    		element = "";
		}

	  	public int getReturnCode()
		{
			return returnCode;
    	}

	    public String getReturnMsg()
		{
			return returnMsg;
    	}

	    public dkCollection listObjs(dkRMStore rmStore) throws DKException, Exception
	  	{
		    dkCollection coll = null;
    	 	int s = vecObjs.size();
     		// Returns null, not an empty collection, when no group was parsed. retrieve() checks
     		// for this.
     		if(s>0){
         		coll = new DKSequentialCollection();
				for(int i=0;i<s;i++){
    				((DKRMStorageGroupDefSMS)vecObjs.elementAt(i)).setRMStore(rmStore);
    				coll.addElement(vecObjs.elementAt(i));
    			}
     		}
	    	return coll;
	  	}
	}
}
