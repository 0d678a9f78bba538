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
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Holds storage group to storage class pairs in two parallel vectors. The group at index i belongs
 * with the class at the same index. Every method that writes them adds or replaces both together
 * so their lengths stay equal.
 */
public class DKRMStorageGroupStorageClassDefSMS extends DKRMEntityDefSMS
{
    private XMLReader _parser         = null;
    private String    _xmlRequest     = "";
    private String    _xmlResponse    = "";
    private String    _returnMsg      = "";
    private DefaultHandler _dh        = new XMLContentHandler();
    private Vector    _vecStorageGroupNames;
    private Vector    _vecStorageClassNames;

   /**
	* Initializes the dkRMStorageGroupStorageClassDef-SMS object.
	*/
	public DKRMStorageGroupStorageClassDefSMS() throws DKException, Exception
	{
		_vecStorageGroupNames = new Vector();
		_vecStorageClassNames = new Vector();
		initParser();
	}


	/**
	 * Constructor of the class DKRMStorageGroupStorageClassDefSMS.
     *
     * @param store             the resource manager store to use
	 * @exception    DKException               
	 * @exception    Exception
	 *
	 */

    public DKRMStorageGroupStorageClassDefSMS(dkRMStore store) throws DKException, Exception
	{
        setRMStore(store);
        _vecStorageGroupNames = new Vector();
		_vecStorageClassNames = new Vector();
		initParser();
    }
    
    
   /**
    * Initializes the parser.
    * 
    * @exception DKException               When the XML parser cannot be created.
    */
    private void initParser() throws DKException, Exception
    {
        _parser = PSMSUtil.initParser(_dh);
    }

   /**
	* Add a map (storage group --- storage class) to the in-memory vectors.
     *
     * @param groupName - a storage group name
     * @param clsName - a storage class name
	 */
    public void addAssociatedEntity(String groupName, String clsName)
    {
        // Pairs with a null or empty name are dropped silently. This keeps both vectors the same
        // length.
        if(groupName==null || groupName.length()<=0 || clsName==null ||clsName.length()<=0)
            return;
        
        if(_vecStorageGroupNames == null) _vecStorageGroupNames = new Vector();
        if(_vecStorageClassNames == null) _vecStorageClassNames = new Vector();

        _vecStorageGroupNames.addElement(groupName);
        _vecStorageClassNames.addElement(clsName);

    }

    /**
     * Set the attribute-aggregated equivalent of n-to-n relationsip
     * 
     * @param  objs an array of DKNVPair (storage group name, storage class name)
     */
	void setAssociatedEntities(DKNVPair[] objs)
    {
        // Each of the setAssociatedEntities overloads replaces the current pairs rather than
        // appending to them. Input that is null or empty leaves the existing pairs unchanged.
        if (objs==null || objs.length<=0) return;
        
        int length = objs.length;
        
        Vector gVec = new Vector();
        Vector cVec = new Vector();

        for(int i=0; i<length; i++)
        {
            // Unlike the other setters, names here are not checked for null or empty. The values
            // are later cast to String by listAssociatedEntities.
            gVec.addElement(objs[i].getName());
            cVec.addElement(objs[i].getValue());
        }
        
        // Both vectors are assigned only after they are complete, so they are never left half
        // built.
        _vecStorageGroupNames = gVec;
        _vecStorageClassNames = cVec;
    }

    /**
     * Retrieve the g-c associated with an instance of DKRMStorageGroupStorageClassDefSMS Object.
     *
	 * @return DKNVPair[] an array of (storage group name, storage class name) pairs, or null if
     *                    no storage group names are held.
 	 */
    public DKNVPair[] listAssociatedEntities()
    {
        if(_vecStorageGroupNames == null) return null;
        
        int size = _vecStorageGroupNames.size();
        
        DKNVPair[] objs = new DKNVPair[size];
        
        for(int i=0; i<size; i++)
        {
            // This assumes the class vector is at least as long as the group vector.
            objs[i] = new DKNVPair((String)_vecStorageGroupNames.elementAt(i),(String)_vecStorageClassNames.elementAt(i));
        }
        
        return objs;
        
    }
    
    /** 
     * Set one storage group to many storage classes equivalent relationship.
     * 
     * @param groupName - a storage group name
     * @param clsNames - an array of storage class names
     */
	void setAssociatedEntities(String groupName, String[] clsNames)
    {
        if (groupName==null||groupName.length()<=0|| clsNames==null|| clsNames.length<=0) return;
        
        int length = clsNames.length;
        
        Vector gVec = new Vector();
        Vector cVec = new Vector();

        for(int i=0; i<length; i++)
        {
            gVec.addElement(groupName);
            cVec.addElement(clsNames[i]);
        }
        
        _vecStorageGroupNames = gVec;
        _vecStorageClassNames = cVec;
        
    }

	/**
	 * Read all group-class associations in a storage group.
     *
     * @param groupName - a storage group name
     * 
	 * @return String[] an array of the associated storage class names in a storage group
 	 */
    public String[] listAssociatedStorageClassNames(String groupName)
    {
        // For no match or bad input this returns an empty array, while
        // listAssociatedStorageGroupNames returns null in the same cases.
        String[] clses = new String[0];
        
        if (groupName==null||groupName.length()<=0) return clses;
        
        if(_vecStorageGroupNames == null) return clses;
        
        int size = _vecStorageGroupNames.size();
        if(size<=0) return clses;
        
        Vector vecCls = new Vector();
        
        for(int i=0; i<size; i++)
        {
            // Names are matched without regard to case.
            if( ((String)_vecStorageGroupNames.elementAt(i)).equalsIgnoreCase(groupName) )
                vecCls.addElement( (String)_vecStorageClassNames.elementAt(i));
        }
        
        int lsize = vecCls.size();
        
        clses = new String[lsize];
        
        for(int i=0; i<lsize; i++)
        {
            clses[i] = (String)vecCls.elementAt(i);
        }
    
        return clses;
    }

    /** 
     * Set many storage groups belonging to one storage class.
     * 
     * @param groupNames - an array of storage group names
     * @param clsName - a storage class name
     */
	void setAssociatedEntities(String[] groupNames, String clsName)
    {
        if (groupNames==null || groupNames.length<= 0||clsName==null|| clsName.length() <=0 ) return;
        
        int length = groupNames.length;
        
        Vector gVec = new Vector();
        Vector cVec = new Vector();

        for(int i=0; i<length; i++)
        {
            gVec.addElement(groupNames[i]);
            cVec.addElement(clsName);
        }
        
        _vecStorageGroupNames = gVec;
        _vecStorageClassNames = cVec;
        
    }

	/**
	 * This method returns an array of all the storage groups
	 * that are associated with the named storage class.
     *
     * @param clsName - a storage class name
     * 
	 * @return String[] an array of the associated storage group names of one storage class, or null if
     *                  the name is empty or no associations are held.
 	 */
    public String[] listAssociatedStorageGroupNames(String clsName)
    {
        String[] groups = null;
        
        // For null or empty input this returns null, not an empty array.
        if (clsName == null || clsName.length() <= 0) return groups;
        
        if(_vecStorageClassNames == null) return groups;
        
        int size = _vecStorageClassNames.size();
        if(size<=0) return groups;
        
        Vector vecGroup = new Vector();
        
        for(int i=0; i<size; i++)
        {
            if( ((String)_vecStorageClassNames.elementAt(i)).equalsIgnoreCase(clsName) )
                vecGroup.addElement( (String)_vecStorageGroupNames.elementAt(i));
        }
        
        int lsize = vecGroup.size();
        
        groups = new String[lsize];
        
        for(int i=0; i<lsize; i++)
        {
            groups[i] = (String)vecGroup.elementAt(i);
        }
    
        return groups;
        
    }


    /**
     * Clear the in-memory associations of this object.
     */
	public void clear()
    {
        _vecStorageGroupNames.removeAllElements();
        _vecStorageClassNames.removeAllElements();
    }

    /**
     * Set the attribute-aggregated equivalent of n-to-n relationsip
     * 
     * @param  vecStorageGroupNames a vector of storage group names 
     * @param  vecStorageClassNames a vector of storage class names 
     */
	private void setAssociatedEntities(Vector vecStorageGroupNames, Vector vecStorageClassNames)
    {
        _vecStorageGroupNames = vecStorageGroupNames;
        _vecStorageClassNames = vecStorageClassNames;
    }

	/**
    * Retrieve the associated storage group names.
	 *
    * @return vector               vector of storage group names.
 	 */
	private Vector getAssociatedStorageGroupNames()
    {
        return _vecStorageGroupNames;
    }

	/**
    * Retrieve the associated storage class names.
	 *
    * @return vector             vector of storage class names.
 	 */
	private Vector getAssociatedStorageClassNames()
    {
        return _vecStorageClassNames;
    }

	/** 
	 * Add associations between storage group and storage class on the server.
	 * 
	 * @exception   DKException
	 * @exception   Exception
	 */
	public void addAssociations() throws DKException, Exception
	{
	    request("create-entity");
	}


	/**
	 * Retrieve the storage group-storage class mappings for a storage group.
	 * @exception DKException
	 * @exception Exception
	 */
	public void retrieve() throws DKException,Exception
	{
	    dkCollection coll = request("query-entity");
	    if(coll==null ||coll.cardinality()<=0) return;
	    dkIterator iter = coll.createIterator();
	    DKRMStorageGroupStorageClassDefSMS sgObj = null;
	    
	    // Only the first returned object is used. Its vectors are taken by reference, not copied.
	    if(iter.more())
	    {
	        sgObj = (DKRMStorageGroupStorageClassDefSMS)iter.next();
	        _vecStorageGroupNames = sgObj.getAssociatedStorageGroupNames();
            _vecStorageClassNames = sgObj.getAssociatedStorageClassNames();
	    }
	}


	/**
	 * Remove the associations between storage group and storage class
	 * on the server.
	 * @exception DKException
	 * @exception Exception
	 *
	 */
	public void delAssociations() throws DKException, Exception
	{
	    request("delete-entity");
	}


   /**
	* Send a request to the Server and return the result in a dkCollection.
	*
	* @param  order                Tells function type such as addAssociations, delAssociations, retrieve 
	* @return result               Results entities received back from the server.
    * @exception DKException
    * @exception Exception
 	*/
    private dkCollection request(String order) throws DKException, Exception
    {
        _xmlRequest = genXMLRequest(order);
        // The order string is sent with the request as well as placed in it, so the same value
        // selects both the server operation and the XML body built above.
        _xmlResponse = ((DKRMStoreSMS)getRMStore()).send(order, _xmlRequest);
        
        try
        {
            return parseXMLResponse(_xmlResponse);
        }
        catch(DKException e)
        {
            // session timed out: log on again and resend once
            if( e.getErrorId() == 5165 )
            {
                ((DKRMStoreSMS)getRMStore()).relogon();
                // The request XML built before the failure is reused as is. Only the logon is
                // renewed.
                _xmlResponse = ((DKRMStoreSMS)getRMStore()).send(order, _xmlRequest);
                return parseXMLResponse(_xmlResponse);
            }
            else //not our expectation
            {
                throw e;
            }
        }
        
    }


  /**
	* Generate the XML request by use of the input parameters.
	*
    * @param  order                Tells function type such as addAssociations, delAssociations, retrieve 
	* @return String               A xml request string, or null for an unknown order or no associations
 	*/
	String genXMLRequest(String order)
    {
        // getName() is the storage group used to filter a query. Names are passed through
        // DKRMStoreSMS.encode before they are placed in the XML.
        String sname = DKRMStoreSMS.encode(getName());
        
        StringBuffer xml =
            new StringBuffer(
         "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" ).append(
         PSMSUtil.xmlBegTag("", "icmrm")).append(
         PSMSUtil.xmlTagVal("  ", "order", order)).append(
         PSMSUtil.xmlBegTag("  ", "sms"));

        if( order.equalsIgnoreCase("create-entity") || order.equalsIgnoreCase("delete-entity") )
        {
            int size = _vecStorageClassNames.size();
            
            // Create and delete with no pairs give a null request instead of an empty sms element.
            if(size<=0)
                return null;
            
            for(int i=0; i<size; i++)
            {
                xml.append(
         PSMSUtil.xmlBegTag("    ", "stggroup-stgclass")).append(
         PSMSUtil.xmlTagVal("      ", "stggroup-name", DKRMStoreSMS.encode((String)_vecStorageGroupNames.elementAt(i)))).append(
         PSMSUtil.xmlTagVal("      ", "stgclass-name", DKRMStoreSMS.encode((String)_vecStorageClassNames.elementAt(i)))).append(
         PSMSUtil.xmlEndTag("    ", "stggroup-stgclass"));
            }
        }
        else
            if( order.equalsIgnoreCase("query-entity") )
            {
                // With no name, an empty stggroup-stgclass element is sent.
                if(sname.length()>0)
                    xml.append(
         PSMSUtil.xmlBegTag("    ", "stggroup-stgclass")).append(
			             PSMSUtil.xmlTagVal("      ", "stggroup-name", sname)).append(
	                     PSMSUtil.xmlEndTag("    ", "stggroup-stgclass"));
                else
                    xml.append(
         PSMSUtil.xmlBegTag("    ", "stggroup-stgclass")).append(
         PSMSUtil.xmlEndTag("    ", "stggroup-stgclass"));
            }
            else
            {
                // An unknown order yields null.
                return null;
            }
        
        xml.append(
         PSMSUtil.xmlEndTag("  ", "sms")).append(
         PSMSUtil.xmlEndTag("", "icmrm"));

        return xml.toString();
    }


  /**
	* This method is to parse an XML-formatted response.
	*
	* @param  xmlResponse          The response in XML format.
   * @return dkCollection         return a collection of RM objects
   * @exception DKException
   * @exception Exception
 	*/
	dkCollection parseXMLResponse(String xmlResponse) throws DKException, Exception
    {
        ByteArrayInputStream bin = new ByteArrayInputStream(xmlResponse.getBytes("UTF-8"));
        InputSource in = new InputSource(bin);
        
        // Closing a ByteArrayInputStream has no effect in Java, so the parse below still reads the
        // whole buffer.
        bin.close();
        
        try
        {
            // The handler is shared by every parse on this object. startDocument gives it fresh
            // vectors each time, and its return code and message are read back right after the
            // parse.
            _parser.parse(in);
        }
        catch (SAXParseException se)
        {
            throw new DKUsageError(DKMessage.getMessage(551)+se.getMessage()+PSMSUtil.getLocationString(se),551);
        }
        
        int returnCode = ((XMLContentHandler)_dh).getReturnCode();
        
        // Session expiry is turned into a DKException with id 5165 so that request can catch it
        // and log on again. Every other non-zero code becomes a 5162 usage error carrying the
        // server's message.
        if( returnCode == 9753 ) //session timed out
        {
            throw new DKException(DKMessageICM.getMessage(5165),5165);
        }
        else
            if( returnCode != 0)
            {
                DKLogMessageInserts inserts = new DKLogMessageInserts();
                inserts.insert(((XMLContentHandler)_dh).getReturnMsg());
                throw new DKUsageError(DKMessageICM.getMessage(5162),5162,inserts);
            }
            
        // This returns null when the response held no storage group name.
        return ((XMLContentHandler)_dh).listObjs(getRMStore());
    }


 /**
  * This class is a nested class that is to parse an XML-formatted response. 
  *
  */
    static class XMLContentHandler extends DefaultHandler
    {
        int returnCode = 0;
        String returnMsg = "";
        Vector vecObjs = null;
        Vector vecStorageGroupNames = null;
        Vector vecStorageClassNames = null;
        String element = "";
        StringBuffer sb;
        String name = "";
        String stgGroupName = "";
        String stgClassName = "";
        
        DKRMStorageGroupStorageClassDefSMS sgscObj = null;

        public void startDocument() throws SAXException
        {
            vecObjs = new Vector();
            vecStorageGroupNames = new Vector();
            vecStorageClassNames = new Vector();
            returnCode = 0;
            returnMsg = "";
            stgGroupName = "";
            stgClassName = "";
            sgscObj = null;
        }
    
        public void startElement(String namespaceURI,String localName,String qName,Attributes atts) throws SAXException
        {
            sb = new StringBuffer(256);
            // sb is restarted on every start tag, so at an end tag it holds only the text since
            // the last start tag.
            element = localName;

            if( element.equalsIgnoreCase("stggroup-stgclass") )
            {
                try
                {
                    sgscObj = new DKRMStorageGroupStorageClassDefSMS();
                }catch(Exception e)
                {
                    throw new SAXException(e.getMessage());
                }
            }
            
        }
    
        public void characters(char[] ch,int start,int length) throws SAXException
        {
            sb.append(new String(ch,start,length));
        }
    
        public void endElement(String namespaceURI,String localName,String qName) throws SAXException
        {

            // This runs when the sms block closes. All pairs gathered in this document go into the
            // last object created, and that object is named after the last storage group name
            // read. If no group name was read, no object is added.
            if(localName.equalsIgnoreCase("sms"))
                if(stgGroupName!=null && stgGroupName.length()>0 )
                {
                    sgscObj.setName(stgGroupName);
                    sgscObj.setAssociatedEntities(vecStorageGroupNames, vecStorageClassNames);
                    vecObjs.add(sgscObj);
                }
            
            if(localName.equalsIgnoreCase("stggroup-stgclass"))
            {
                // Each pair is recorded when its enclosing element ends, after its name elements
                // have set stgGroupName and stgClassName.
                vecStorageGroupNames.addElement(stgGroupName);
                vecStorageClassNames.addElement(stgClassName);
            }
            else
                if( element.equalsIgnoreCase("returncode") )
                {
                    // A non-numeric return code makes new Integer throw NumberFormatException out
                    // of the parse.
                    returnCode = new Integer(sb.toString()).intValue();
                }
                else
                    if( element.equalsIgnoreCase("returnmsg") )
                    {
                        returnMsg = sb.toString();
                    }
                    else
                        if( element.equalsIgnoreCase("stggroup-name") )
                        {
                            stgGroupName = sb.toString();
                        }
                        else
                            if( element.equalsIgnoreCase("stgclass-name") )
                            {
                                stgClassName = sb.toString();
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
        
        public dkCollection listObjs(dkRMStore rms) throws DKException, Exception
        {
            dkCollection result = null;
            int size = vecObjs.size();
            
            // The collection is created only when there is at least one object, so callers receive
            // null rather than an empty collection.
            if(size>0)
            {
                result = new DKSequentialCollection();
            }
            
            for(int i=0; i<size; i++)
            {
                ((DKRMStorageGroupStorageClassDefSMS)vecObjs.elementAt(i)).setRMStore(rms);
                result.addElement(vecObjs.elementAt(i));
            }
            
            return result;
        }
    
    }

    private static final String copyright = "\n\nLicensed Materials - Property of Example Vendor\nExample Content Suite V8  (program number 0000-A00)\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by Schedule Contract with Example Vendor.\n\n";

}
