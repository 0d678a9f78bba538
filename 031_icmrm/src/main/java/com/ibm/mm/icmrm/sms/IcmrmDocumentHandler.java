/*
 * Builds Icmrm object trees from XML through SAX events: startElement creates the object for each
 * container tag according to its nesting depth, characters gathers leaf text into one shared
 * buffer, and endElement stores that trimmed text through a setter or attaches a finished object
 * to its parent. A stack of open local names gives the depth, and its third and fourth entries
 * name the parent that decides which setter applies. Each closed root element adds one Icmrm to a
 * list that getIcmrms returns after parseXML. Unexpected tags, depths or text raise a fatal parse
 * error, which parseXML catches and prints.
 */
package com.ibm.mm.icmrm.sms;

import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.TimestampConvert;

import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import org.apache.log4j.xml.DOMConfigurator;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A SAX content and error handler that also owns its parsing. Call setXML before either parseXML,
 * and read getIcmrms afterwards; the parse state lives in instance fields, so one instance handles
 * one parse at a time.
 */
public class IcmrmDocumentHandler 
 extends DefaultHandler
{
    static final String copyright =
        "Licensed Materials-Property of IBM " +
        "\nIBM Content Manager for Multiplatforms V8.1  (program number 5724-B19) " +
        "\n(c ) Copyright IBM Corp. 1994, 2002. All Rights Reserved. " +
        "\nUS Government Users Restricted Rights - " +
        "\nUse, duplication or disclosure restricted by GSA ADP Schedule " +
        "\nContract with IBM Corporation\n";

    /** common static logging component */
    private static ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(IcmrmDocumentHandler.class.getName());
    
    /** Default parser name. */
    private static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

    /**
     * Holds either the XML text itself or a file name or URI, depending on which parseXML overload
     * reads it: the public one wraps it in a StringReader, while the private one passes it to the
     * parser as a system ID.
     */
    private String xml;
    
    private boolean debug = true;
    /**
     * Supplied by the parser through setDocumentLocator and passed into every SAXParseException
     * this class raises, so an error can report where in the input it happened; it stays null if
     * the parser never supplies one.
     */
    private Locator locator;

    /**
     * Objects for the container elements that are currently open. Each one is created at its start
     * tag, filled by its children's end tags, added to its parent at its own end tag, and then set
     * back to null.
     */
    private Icmrm curIcmrm;
    private Resource curResource;
    private Sms curSms;
    private Server curServer;
    private Devmgr curDevmgr;
    private Logoff curLogoff;
    private Logon curLogon;
    private Stggroup curStggroup;
    private Mgtclass curMgtclass;
    private Mgtclass_transition curMgtclass_transition;
    private Collection curCollection;
    private Stgclass curStgclass;
    private Remote_stgclass curRemote_stgclass;
    private Volume curVolume;
    private Config curConfig;
    private Staging curStaging;
    private Stggroup_stgclass curStggroup_stgclass;
    private Stggroup_volume curStggroup_volume;

    
    /**
     * Finished roots in document order, one Icmrm for each closed icmrm element; nothing here
     * clears it, so a second parse on the same handler appends to the first result.
     */
    private Vector icmrms = new Vector();
    /**
     * Stack of the local names of the open elements, root first; its size is the current depth.
     * Index 2 is the depth-3 ancestor and index 3 the depth-4 ancestor, and the character and end
     * handlers both dispatch on these.
     */
    private Vector elements = new Vector();
    
    /**
     * Name of the element whose text is being gathered; endElement reads it at depths 4 and 5 to
     * choose the setter.
     */
    private String curElement;
    /**
     * Text collected for the current element; it is reset at every start and end tag.
     */
    private StringBuffer sb = new StringBuffer();


    static final Class[] ONE_STRING_PARAM = { String.class };
    
    /** 
     * The Start Element event.
     * 
     * Pushes the element's local name on the element stack, remembers it
     * as the current element and creates the object that the element
     * describes, depending on its depth.
     */
    public void startElement (String namespaceUri,
                                String curElement, 
                                String elementQName, 
                                Attributes attributes ) 
        		throws SAXException {
       
        // A fresh buffer at every start tag drops any text a parent gathered before its first
        // child, so only the text of leaf elements reaches endElement.
        sb = new StringBuffer(1024);
        this.curElement = curElement;
        // After the push, the stack size equals this element's depth: for <icmrm><sms><server> the
        // stack is [icmrm, sms, server], so the switch below takes case 3.
        elements.addElement(curElement);
        int size = elements.size();
        if (log.isDebugEnabled()) log.debug(size+" startElement==>"+curElement);
        
        switch (size) {
        case 1: {
        	// Only the root may appear at depth 1. The name is compared without regard to case
        	// here and in all the branches below.
        	if (curElement.equalsIgnoreCase("icmrm")){
        	        	
        		curIcmrm = new Icmrm();
        	}
        	else{
        		log.fatal("Initial tag must be <icmrm> not <"+curElement+">!!!");
        		// DefaultHandler.fatalError throws the exception it is given, so this call ends
        		// the whole parse and the break below is never reached.
        		fatalError(new SAXParseException("Initial tag must be <icmrm> not <"+curElement+">!!!", locator));
        	}
        	
        	break;
        }
        case 2: {
        	// At depth 2 only sms and resource are containers that get an object; order,
        	// returncode and returnmsg are plain text fields of the Icmrm and need nothing
        	// created.
        	if (curElement.equalsIgnoreCase("sms")){
        		curSms = new Sms();
        	}
        	else if (curElement.equalsIgnoreCase("resource")){
        		curResource = new Resource();
        	}
        	else if (curElement.equalsIgnoreCase("order"))
        	{ }
        	else if (curElement.equalsIgnoreCase("returncode"))
        	{ }
        	else if (curElement.equalsIgnoreCase("returnmsg"))
        	{ }
        	else
        	{
        		// Any other depth-2 name stops the parse.
        		log.fatal("Depth 2 tag incorrect"+
        			" was <"+curElement+">!!!");
        		fatalError(new SAXParseException("Depth 2 tag incorrect"+
        			" was <"+curElement+">!!!", locator));
        	}
        	
        	break;
        }
        case 3: {
        	// Depth-3 names fall into two groups: the sms children from server to stggroup-volume
        	// each get a new object, and the obj_ names are text fields of a resource that need no
        	// object. Which depth-2 parent is open is not checked here.
        	if (curElement.equalsIgnoreCase("server")){
        		curServer = new Server();
        	}
        	else if (curElement.equalsIgnoreCase("devmgr")){
        		curDevmgr = new Devmgr();
        	}
        	else if (curElement.equalsIgnoreCase("logoff")){
        		curLogoff = new Logoff();
        	}
        	else if (curElement.equalsIgnoreCase("logon")){
        		curLogon = new Logon();
        	}
        	else if (curElement.equalsIgnoreCase("stggroup")){
        		curStggroup = new Stggroup();
        	}
        	else if (curElement.equalsIgnoreCase("mgtclass")){
        		curMgtclass = new Mgtclass();
        	}
        	else if (curElement.equalsIgnoreCase("collection")){
        		curCollection = new Collection();
        	}
        	else if (curElement.equalsIgnoreCase("stgclass")){
        		curStgclass = new Stgclass();
        	}
        	else if (curElement.equalsIgnoreCase("remote-stgclass")){
        		curRemote_stgclass = new Remote_stgclass();
        	}
        	else if (curElement.equalsIgnoreCase("volume")){
        		// A new Volume is created for each volume element, so a volume's source is only
        		// ever set by an attribute on its own start tag.
        		curVolume = new Volume();
        		
        		// Only an attribute whose local name is source and whose value is system (any
        		// case) marks the volume; any other attribute or value leaves the source unset.
        		if (attributes != null) {
        			int attributesCount = attributes.getLength();
        			for (int i = 0; i < attributesCount; i++) {
        				String aQName = attributes.getQName(i);
        				String aLocalName = attributes.getLocalName(i);
        				String aType = attributes.getType(i);
        				String aValue = attributes.getValue(i);
        				log.debug("Volume attrs "+aQName+","+aLocalName+","+aType+","+aValue);
        				if(aLocalName.equalsIgnoreCase("source")&&(aValue.equalsIgnoreCase("system"))){
        					//Mark the current Volume object as coming from the system
        					curVolume.setSource("system");
        				}
        			}
        		}
        	}
        	else if (curElement.equalsIgnoreCase("config")){
        		curConfig = new Config();
        	}
        	else if (curElement.equalsIgnoreCase("staging")){
        		curStaging = new Staging();
        	}
        	else if (curElement.equalsIgnoreCase("stggroup-stgclass")){
        		curStggroup_stgclass = new Stggroup_stgclass();
        	}
        	else if (curElement.equalsIgnoreCase("stggroup-volume")){
        		curStggroup_volume = new Stggroup_volume();
        	}
        	else if (curElement.equalsIgnoreCase("obj_library"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_itemid"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_version"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_collection"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_mgtclass"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_stgclass"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_attributes"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_retention"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_volume"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_path"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_status"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_size"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_createdate"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_updatedate"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_referencedate"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_actiondate"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_mgtclassdate"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_stgclassdate"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_playstatus"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_volstatus"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_objectname"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_orgfilename"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_filename"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_mimetype"))
        	{ }
        	else {
        		// Names outside both groups stop the parse, so every depth-3 tag that reaches
        		// characters and endElement has already passed this list.
        		log.fatal("Depth 3 tag incorrect"+
        				" was <"+curElement+">!!!");
        		fatalError(new SAXParseException("Depth 3 tag incorrect"+
        				" was <"+curElement+">!!!", locator));
        	}
        	
        	break;
        }
        case 4: {
        	// At depth 4 only mgtclass-transition is a container needing an object; all other
        	// depth-4 names are accepted without any check, unlike depths 2, 3 and 5.
        	if (curElement.equalsIgnoreCase("mgtclass-transition")){
        		curMgtclass_transition = new Mgtclass_transition();
        	}
        	
        	break;
        }
        case 5: {
        	// The three depth-5 names are accepted whatever their depth-4 parent is; their values
        	// are stored only under mgtclass-transition.
        	if (curElement.equalsIgnoreCase("sequence-number"))
        	{ }
        	else if (curElement.equalsIgnoreCase("stgclass-name"))
        	{ }
        	else if (curElement.equalsIgnoreCase("days"))
        	{ }
        	else {
        		log.fatal("Depth 5 tag incorrect"+
        				" was <"+curElement+">!!!");
        		fatalError(new SAXParseException("Depth 5 tag incorrect"+
        				" was <"+curElement+">!!!", locator));
        	}
        	
        	
        	break;
        }
        // Depth 6 or more is fatal: with <icmrm> as depth 1, the deepest allowed path is
        // icmrm/sms/mgtclass/mgtclass-transition/days.
        default: {
        	log.fatal("Tag depth to great!!!");
        	fatalError(new SAXParseException("Tag depth to great!!!", locator));
        }
        }
    }

    /**
     * SAX may hand one text node to this method in several pieces, which is why every branch
     * appends to sb instead of replacing it. Each depth either appends, ignores the text, or
     * raises a fatal error.
     */
    public void characters(char[] ch, int start, int length) 
    throws SAXException
    {
    	// Chunks are appended untrimmed and the collected text is trimmed at the end tag; for
    	// example, "  8080 \n" becomes "8080". Chunks that are only whitespace, such as
    	// indentation between tags, are skipped while nothing has been collected.
    	String data = new String(ch, start, length);
    	if (sb.length() == 0 && data.trim().length() == 0)
    		return;
    	int size = elements.size();
    	if (log.isDebugEnabled()) log.debug(size+" "+curElement+"==>"+data);
    	switch (size) {
    	// The root holds only elements, so any non-whitespace text directly inside it stops the
    	// parse.
    	case 1: {
    		log.fatal("no text expected on depth 1 tag !!!");
    		fatalError(new SAXParseException("no text expected on depth 1 tag !!!", locator));
    		break;
    	}
        case 2: 
        {
            // Text directly inside the sms or resource containers is dropped, while the three text
            // fields of the Icmrm are gathered.
            if (curElement.equalsIgnoreCase("sms"))
            { }
            else if (curElement.equalsIgnoreCase("resource"))
            { }
        	else if (curElement.equalsIgnoreCase("order")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("returncode")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("returnmsg")) {
        		sb.append(data);
        	}
            
            break;
        }
        // Text directly inside the sms child containers is dropped, and the obj_ resource fields
        // gather theirs. The final else repeats the startElement check, so it only fires for a
        // name that got past that check.
        case 3: 
        {
            if (curElement.equalsIgnoreCase("server"))
            { }
            else if (curElement.equalsIgnoreCase("devmgr"))
            { }
            else if (curElement.equalsIgnoreCase("logoff"))
            { }
            else if (curElement.equalsIgnoreCase("logon"))
            { }
            else if (curElement.equalsIgnoreCase("stggroup"))
            { }
            else if (curElement.equalsIgnoreCase("mgtclass"))
            { }
            else if (curElement.equalsIgnoreCase("collection"))
            { }
        	else if (curElement.equalsIgnoreCase("stgclass"))
        	{ }
        	else if (curElement.equalsIgnoreCase("remote-stgclass"))
        	{ }
        	else if (curElement.equalsIgnoreCase("volume"))
        	{ }
        	else if (curElement.equalsIgnoreCase("config"))
        	{ }
        	else if (curElement.equalsIgnoreCase("staging"))
        	{ }
        	else if (curElement.equalsIgnoreCase("stggroup-stgclass"))
        	{ }
        	else if (curElement.equalsIgnoreCase("stggroup-volume"))
        	{ }
        	else if (curElement.equalsIgnoreCase("obj_library")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_itemid")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_version")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_collection")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_mgtclass")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_stgclass")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_attributes")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_retention")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_volume")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_path")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_status")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_size")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_createdate")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_updatedate")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_referencedate")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_actiondate")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_mgtclassdate")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_stgclassdate")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_playstatus")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_volstatus")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_objectname")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_orgfilename")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_filename")) {
        		sb.append(data);
        	}
        	else if (curElement.equalsIgnoreCase("obj_mimetype")) {
        		sb.append(data);
        	}
        	else {
        		// Unknown depth-3 names stop the parse here just as they do at the start tag.
        		log.fatal("Depth 3 tag incorrect"+
        				" was <"+curElement+">!!!");
        		fatalError(new SAXParseException("Depth 3 tag incorrect"+
        				" was <"+curElement+">!!!", locator));
        	}
        	break;
        }
        case 4: 
        {
        	// Index 2 of the stack is the depth-3 ancestor. For example,
        	// <sms><server><port>8080</port> gives [icmrm, sms, server, port], so this branch
        	// gathers "8080". Field names not listed under their parent, and unlisted parents, are
        	// ignored silently.
        	if (((String)elements.get(2)).equalsIgnoreCase("server")){
        		if (curElement.equalsIgnoreCase("type"))
        		{ sb.append(data); }
        		else if (curElement.equalsIgnoreCase("name"))
        		{ sb.append(data); }
        		else if (curElement.equalsIgnoreCase("protocol"))
        		{ sb.append(data); }
        		else if (curElement.equalsIgnoreCase("user-name"))
        		{ sb.append(data); }
        		else if (curElement.equalsIgnoreCase("password"))
        		{ sb.append(data); }
        		else if (curElement.equalsIgnoreCase("host-name"))
        		{ sb.append(data); }
        		else if (curElement.equalsIgnoreCase("port"))
        		{ sb.append(data); }
        		else if (curElement.equalsIgnoreCase("schema"))
        		{ sb.append(data); }
        		else if (curElement.equalsIgnoreCase("path"))
        		{ sb.append(data); }
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("devmgr")){
        		if (curElement.equalsIgnoreCase("name"))
        		{ sb.append(data); }
        		else if (curElement.equalsIgnoreCase("enable"))
        		{ sb.append(data); }
        		else if (curElement.equalsIgnoreCase("description"))
        		{ 
				  // Like the other fields, the description is collected in sb and stored on the
				  // Devmgr by the matching branch in endElement.
				  log.debug("incoming description :" + data);
        		  sb.append(data); }
            	else if (curElement.equalsIgnoreCase("parms")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("class")){
            		sb.append(data);
            	}
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("logoff")){
        		if (curElement.equalsIgnoreCase("username"))
        		{ sb.append(data); }
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("logon")){
        		if (curElement.equalsIgnoreCase("username"))
        		{ sb.append(data); }
        		else if (curElement.equalsIgnoreCase("password"))
        		{ sb.append(data); }
        		else if (curElement.equalsIgnoreCase("new1word"))
        		{ sb.append(data); }
        		else if (curElement.equalsIgnoreCase("new2word"))
        		{ sb.append(data); }
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("stggroup")){
        		if (curElement.equalsIgnoreCase("name"))
        		{ sb.append(data); }
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("mgtclass")){
        		// Text directly inside mgtclass-transition is ignored, because that element is a
        		// container whose values arrive at depth 5.
        		if (curElement.equalsIgnoreCase("name"))
        		{ sb.append(data); }
            	else if (curElement.equalsIgnoreCase("mgtclass-transition")){
        			
        		}
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("collection")){
        		if (curElement.equalsIgnoreCase("name"))
        		{ sb.append(data); }
            	else if (curElement.equalsIgnoreCase("mgtclass-name")){
        			sb.append(data);
        		}
        		
        		else if (curElement.equalsIgnoreCase("stggroup-name")){
        			sb.append(data);
        		}
        		
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("stgclass")){
        		if (curElement.equalsIgnoreCase("name"))
        		{ sb.append(data); }
            	else if (curElement.equalsIgnoreCase("devmgr-name")){
        			sb.append(data);
        		}
        		
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("remote-stgclass")){
        		if (curElement.equalsIgnoreCase("name"))
        		{ sb.append(data); }
            	else if (curElement.equalsIgnoreCase("rm-name")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("coll-name")){
        			sb.append(data);
        		}
        		
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("volume")){
        		if (curElement.equalsIgnoreCase("name"))
        		{ sb.append(data); }
            	else if (curElement.equalsIgnoreCase("stgclass-name")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("attributes")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("media-type")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("server-name")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("threshold")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("buckets")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("mount-point")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("path")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("status")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("size")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("freespace")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("offline-location")){
        			sb.append(data);
        		}
        		
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("config")){
        		if (curElement.equalsIgnoreCase("name"))
        		{ sb.append(data); }
            	else if (curElement.equalsIgnoreCase("active")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("description")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("lib-timeout")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("client-timeout")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("purger-timeout")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("mount-timeout")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("purger-cycle")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("migrator-cycle")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("migrator-thresh-cycle")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("stager-cycle")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("purger-batch-size")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("stager-batch-size")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("migrator-batch-size")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("mig-start-monday")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("mig-mon-minutes")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("mig-start-tuesday")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("mig-tue-minutes")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("mig-start-wednesday")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("mig-wed-minutes")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("mig-start-thursday")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("mig-thu-minutes")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("mig-start-friday")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("mig-fri-minutes")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("mig-start-saturday")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("mig-sat-minutes")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("mig-start-sunday")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("mig-sun-minutes")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("replicate-cycle")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("replicate-batch-size")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("rep-start-monday")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("rep-mon-minutes")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("rep-start-tuesday")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("rep-tue-minutes")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("rep-start-wednesday")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("rep-wed-minutes")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("rep-start-thursday")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("rep-thu-minutes")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("rep-start-friday")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("rep-fri-minutes")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("rep-start-saturday")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("rep-sat-minutes")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("rep-start-sunday")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("rep-sun-minutes")){
        			sb.append(data);
        		}
        		
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("staging")){
        		if (curElement.equalsIgnoreCase("size"))
        		{ sb.append(data); }
            	else if (curElement.equalsIgnoreCase("space-used")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("percent-start")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("percent-stop")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("path")){
        			sb.append(data);
        		}
        		
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("stggroup-stgclass")){
        		if (curElement.equalsIgnoreCase("stggroup-name"))
        		{ sb.append(data); }
            	else if (curElement.equalsIgnoreCase("stgclass-name")){
        			sb.append(data);
        		}
        		
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("stggroup-volume")){
        		if (curElement.equalsIgnoreCase("stggroup-name"))
        		{ sb.append(data); }
            	else if (curElement.equalsIgnoreCase("volume-name")){
        			sb.append(data);
        		}
        		
        	}
        	
        	break;
        }
        case 5: 
        {
        	// Index 3 is the depth-4 ancestor. Depth-5 text is gathered only under
        	// mgtclass-transition and dropped under any other parent.
        	if (((String)elements.get(3)).equalsIgnoreCase("mgtclass-transition")){
        		if (curElement.equalsIgnoreCase("sequence-number"))
        		{ sb.append(data); }
            	else if (curElement.equalsIgnoreCase("stgclass-name")){
        			sb.append(data);
        		}
            	else if (curElement.equalsIgnoreCase("days")){
        			sb.append(data);
        		}
        	}
        	
        	
        	break;
        }
        // Unreachable in a running parse, since startElement already ends the parse at this depth;
        // it mirrors that check.
        default: {
        	log.fatal("Tag depth to great!!!");
        	fatalError(new SAXParseException("Tag depth to great!!!", locator));
        }
        }
    }

    /**
     * Runs before the stack is popped, so elements.size() is still the depth of the element being
     * closed and its indices 2 and 3 still name the ancestors used during character gathering.
     */
    public void endElement (String namespaceUri,
                            String localName,
                            String qName) 
            throws SAXException {
    	
        // The closing name must match the top of the stack exactly, including case, although the
        // switch below matches names without regard to case.
        if (!localName.equals(elements.lastElement())) {
        	log.fatal("End tag </"+localName+" does not match start tag <"+curElement+">!!!");
        	fatalError(new SAXParseException("End tag </"+localName+" does not match start tag <"+curElement+">!!!", locator));
        }
        
        // Trimming is done once the text is complete, because characters may have delivered it in
        // pieces with the whitespace spread across them.
        sb = new StringBuffer(sb.toString().trim());
        int size = elements.size();
        if (log.isDebugEnabled()) log.debug(size+" endElement==>"+localName);

        switch (size) {
        case 1: {
        	if (localName.equalsIgnoreCase("icmrm")) {
        		// The finished root moves into icmrms and curIcmrm is cleared, so a later root
        		// element in the same stream starts a new object.
        		icmrms.addElement(curIcmrm);
        		curIcmrm = null;
        	}
        	else{
        		log.fatal("Ending tag must be <icmrm> not <"+localName+">!!!");
        		fatalError(new SAXParseException("Ending tag must be <icmrm> not <"+localName+">!!!", locator));
        	}
        	
        	break;
        }
        case 2: {
        	if (localName.equalsIgnoreCase("sms")) {
        		// Closing a depth-2 container hands its finished object to the Icmrm and clears
        		// the field; the three text fields are set directly from the buffer.
        		curIcmrm.addElement(curSms);
        		curSms = null;
        	}
        	else if (localName.equalsIgnoreCase("resource")) {
        		curIcmrm.addElement(curResource);
        		curResource = null;
        	}
        	else if (localName.equalsIgnoreCase("order")) 
        	{
        		curIcmrm.setOrder(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("returncode")) 
        	{
        		curIcmrm.setReturncode(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("returnmsg")) 
        	{
        		curIcmrm.setReturnmsg(sb.toString());
        	}
        	else {
        		log.fatal("Depth 2 tag incorrect"+
        				" was <"+localName+">!!!");
        		fatalError(new SAXParseException("Depth 2 tag incorrect"+
        				" was <"+localName+">!!!", locator));
        	}
        	
        	break;
        }
        case 3: {
        	if (localName.equalsIgnoreCase("server")) {
        		// Each closing sms child container is added to curSms and its field cleared, so
        		// the next element of the same kind gets a new object at its start tag.
        		curSms.addElement(curServer);
        		curServer = null;
        	}
        	else if (localName.equalsIgnoreCase("devmgr")) {
        		curSms.addElement(curDevmgr);
        		curDevmgr = null;
        	}
        	else if (localName.equalsIgnoreCase("logoff")) {
        		curSms.addElement(curLogoff);
        		curLogoff = null;
        	}
        	else if (localName.equalsIgnoreCase("logon")) {
        		curSms.addElement(curLogon);
        		curLogon = null;
        	}
        	else if (localName.equalsIgnoreCase("stggroup")) {
        		curSms.addElement(curStggroup);
        		curStggroup = null;
        	}
        	else if (localName.equalsIgnoreCase("mgtclass")) {
        		curSms.addElement(curMgtclass);
        		curMgtclass = null;
        	}
        	else if (localName.equalsIgnoreCase("collection")) {
        		curSms.addElement(curCollection);
        		curCollection = null;
        	}
        	else if (localName.equalsIgnoreCase("stgclass")) {
        		curSms.addElement(curStgclass);
        		curStgclass = null;
        	}
        	else if (localName.equalsIgnoreCase("remote-stgclass")) {
        		curSms.addElement(curRemote_stgclass);
        		curRemote_stgclass = null;
        	}
        	else if (localName.equalsIgnoreCase("volume")) {
        		curSms.addElement(curVolume);
        		curVolume = null;
        	}
        	else if (localName.equalsIgnoreCase("config")) {
        		curSms.addElement(curConfig);
        		curConfig = null;
        	}
        	else if (localName.equalsIgnoreCase("staging")) {
        		curSms.addElement(curStaging);
        		curStaging = null;
        	}
        	else if (localName.equalsIgnoreCase("stggroup-stgclass")) {
        		curSms.addElement(curStggroup_stgclass);
        		curStggroup_stgclass = null;
        	}
        	else if (localName.equalsIgnoreCase("stggroup-volume")) {
        		curSms.addElement(curStggroup_volume);
        		curStggroup_volume = null;
        	}
        	else if (localName.equalsIgnoreCase("obj_library"))
        	{
        		// The obj_ fields are stored on curResource as trimmed text, for example "  4096 "
        		// becomes "4096".
        		curResource.setObj_library(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_itemid"))
        	{
        		curResource.setObj_itemid(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_version"))
        	{
        		curResource.setObj_version(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_collection"))
        	{
        		curResource.setObj_collection(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_mgtclass"))
        	{
        		curResource.setObj_mgtclass(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_stgclass"))
        	{
        		curResource.setObj_stgclass(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_attributes"))
        	{
        		curResource.setObj_attributes(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_retention"))
        	{
        		curResource.setObj_retention(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_volume"))
        	{
        		curResource.setObj_volume(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_path"))
        	{
        		curResource.setObj_path(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_status"))
        	{
        		curResource.setObj_status(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_size"))
        	{
        		curResource.setObj_size(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_createdate"))
        	{
        		// Only the create, update and reference dates pass through
        		// TimestampConvert.toLocal and are stored as that result's string form; the
        		// action, management-class and storage-class dates below are stored as received.
        		curResource.setObj_createdate(TimestampConvert.toLocal(sb.toString()).toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_updatedate"))
        	{
        		curResource.setObj_updatedate(TimestampConvert.toLocal(sb.toString()).toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_referencedate"))
        	{
        		curResource.setObj_referencedate(TimestampConvert.toLocal(sb.toString()).toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_actiondate"))
        	{
        		curResource.setObj_actiondate(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_mgtclassdate"))
        	{
        		curResource.setObj_mgtclassdate(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_stgclassdate"))
        	{
        		curResource.setObj_stgclassdate(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_playstatus"))
        	{
        		curResource.setObj_playstatus(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_volstatus"))
        	{
        		curResource.setObj_volstatus(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_objectname"))
        	{
        		curResource.setObj_objectname(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_orgfilename"))
        	{
        		curResource.setObj_orgfilename(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_filename"))
        	{
        		curResource.setObj_filename(sb.toString());
        	}
        	else if (localName.equalsIgnoreCase("obj_mimetype"))
        	{
        		curResource.setObj_mimetype(sb.toString());
        	}
        	else {
        		log.fatal("Depth 3 tag incorrect"+
        				" was <"+localName+">!!!");
        		fatalError(new SAXParseException("Depth 3 tag incorrect"+
        				" was <"+localName+">!!!", locator));
        	}
        	
        	break;
        }
        case 4: {
        	// mgtclass-transition is tested first by its own name because it is a container at
        	// depth 4; without this test its end tag would fall into the mgtclass branch and the
        	// transition would never be attached.
        	if (localName.equalsIgnoreCase("mgtclass-transition")) {
        		curMgtclass.addElement(curMgtclass_transition);
        		curMgtclass_transition = null;
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("server")){
        		// curElement still names the leaf being closed, because a leaf has no children
        		// whose start tags could change it between its start and end tags.
        		if (curElement.equalsIgnoreCase("type"))
        		{ curServer.setType(sb.toString()); }
        		else if (curElement.equalsIgnoreCase("name"))
        		{ curServer.setName(sb.toString()); }
        		else if (curElement.equalsIgnoreCase("protocol"))
        		{ curServer.setProtocol(sb.toString()); }
        		else if (curElement.equalsIgnoreCase("user-name"))
        		{ curServer.setUser_name(sb.toString()); }
        		else if (curElement.equalsIgnoreCase("password"))
        		{ curServer.setPassword(sb.toString()); }
        		else if (curElement.equalsIgnoreCase("host-name"))
        		{ curServer.setHost_name(sb.toString()); }
        		else if (curElement.equalsIgnoreCase("port"))
        		{ curServer.setPort(sb.toString()); }
        		else if (curElement.equalsIgnoreCase("schema"))
        		{ curServer.setSchema(sb.toString()); }
        		else if (curElement.equalsIgnoreCase("path"))
        		{ curServer.setPath(sb.toString()); }
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("devmgr")){
        		if (curElement.equalsIgnoreCase("name"))
        		{ curDevmgr.setName(sb.toString()); }
        		else if (curElement.equalsIgnoreCase("enable"))
        		{ curDevmgr.setEnable(sb.toString()); }
        		else if (curElement.equalsIgnoreCase("description"))
        		{ curDevmgr.setDescription(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("parms")){
         			curDevmgr.setParms(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("class")){
         			curDevmgr.setclass(sb.toString());
         		}
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("logoff")){
        		if (curElement.equalsIgnoreCase("username"))
        		{ curLogoff.setUsername(sb.toString()); }
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("logon")){
        		if (curElement.equalsIgnoreCase("username"))
        		{ curLogon.setUsername(sb.toString()); }
        		else if (curElement.equalsIgnoreCase("password"))
        		{ curLogon.setPassword(sb.toString()); }
        		else if (curElement.equalsIgnoreCase("new1word"))
        		{ curLogon.setNew1word(sb.toString()); }
        		else if (curElement.equalsIgnoreCase("new2word"))
        		{ curLogon.setNew2word(sb.toString()); }
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("stggroup")){
        		if (curElement.equalsIgnoreCase("name"))
        		{ curStggroup.setName(sb.toString()); }
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("mgtclass")){
        		if (curElement.equalsIgnoreCase("name"))
        		{ curMgtclass.setName(sb.toString()); }
            	else if (curElement.equalsIgnoreCase("mgtclass-transition")){
         		}
         		
         	}
         	else if (((String)elements.get(2)).equalsIgnoreCase("collection")){
         		if (curElement.equalsIgnoreCase("name"))
         		{ curCollection.setName(sb.toString()); }
            	else if (curElement.equalsIgnoreCase("mgtclass-name")){
         			curCollection.setMgtclass_name(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("stggroup-name")){
         			curCollection.setStggroup_name(sb.toString());
         		}
        		
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("stgclass")){
        		if (curElement.equalsIgnoreCase("name"))
        		{ curStgclass.setName(sb.toString()); }
            	else if (curElement.equalsIgnoreCase("devmgr-name")){
         			curStgclass.setDevmgr_name(sb.toString());
         		}
         		
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("remote-stgclass")){
        		if (curElement.equalsIgnoreCase("name"))
        		{ curRemote_stgclass.setName(sb.toString()); }
            	else if (curElement.equalsIgnoreCase("rm-name")){
         			curRemote_stgclass.setRm_name(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("coll-name")){
         			curRemote_stgclass.setColl_name(sb.toString());
         		}
         		
        	}
        	else if (((String)elements.get(2)).equalsIgnoreCase("volume")){
        		if (curElement.equalsIgnoreCase("name"))
        		{ curVolume.setName(sb.toString()); }
            	else if (curElement.equalsIgnoreCase("stgclass-name")){
         			curVolume.setStgclass_name(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("attributes")){
         			curVolume.setAttributes(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("media-type")){
         			curVolume.setMedia_type(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("server-name")){
         			curVolume.setServer_name(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("threshold")){
         			curVolume.setThreshold(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("buckets")){
         			curVolume.setBuckets(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("mount-point")){
         			curVolume.setMount_point(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("path")){
         			curVolume.setPath(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("status")){
         			curVolume.setStatus(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("size")){
         			curVolume.setSize(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("freespace")){
         			curVolume.setFreespace(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("offline-location")){
         			curVolume.setOffline_location(sb.toString());
         		}
         		
         	}
         	else if (((String)elements.get(2)).equalsIgnoreCase("config")){
         		if (curElement.equalsIgnoreCase("name"))
         		{ curConfig.setName(sb.toString()); }
            	else if (curElement.equalsIgnoreCase("active")){
         			curConfig.setActive(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("description")){
         			curConfig.setDescription(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("lib-timeout")){
         			curConfig.setLib_timeout(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("client-timeout")){
         			curConfig.setClient_timeout(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("purger-timeout")){
         			curConfig.setPurger_timeout(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("mount-timeout")){
         			curConfig.setMount_timeout(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("purger-cycle")){
         			curConfig.setPurger_cycle(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("migrator-cycle")){
         			curConfig.setMigrator_cycle(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("migrator-thresh-cycle")){
         			curConfig.setMigrator_Threshold_cycle(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("stager-cycle")){
         			curConfig.setStager_cycle(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("purger-batch-size")){
         			curConfig.setPurger_batch_size(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("stager-batch-size")){
         			curConfig.setStager_batch_size(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("migrator-batch-size")){
         			curConfig.setMigrator_batch_size(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("mig-start-monday")){
         			curConfig.setMig_start_monday(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("mig-mon-minutes")){
         			curConfig.setMig_mon_minutes(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("mig-start-tuesday")){
         			curConfig.setMig_start_tuesday(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("mig-tue-minutes")){
         			curConfig.setMig_tue_minutes(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("mig-start-wednesday")){
         			curConfig.setMig_start_wednesday(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("mig-wed-minutes")){
         			curConfig.setMig_wed_minutes(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("mig-start-thursday")){
         			curConfig.setMig_start_thursday(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("mig-thu-minutes")){
         			curConfig.setMig_thu_minutes(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("mig-start-friday")){
         			curConfig.setMig_start_friday(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("mig-fri-minutes")){
         			curConfig.setMig_fri_minutes(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("mig-start-saturday")){
         			curConfig.setMig_start_saturday(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("mig-sat-minutes")){
         			curConfig.setMig_sat_minutes(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("mig-start-sunday")){
         			curConfig.setMig_start_sunday(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("mig-sun-minutes")){
         			curConfig.setMig_sun_minutes(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("replicate-cycle")){
         			curConfig.setReplicate_cycle(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("replicate-batch-size")){
         			curConfig.setReplicate_batch_size(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("rep-start-monday")){
         			curConfig.setRep_start_monday(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("rep-mon-minutes")){
         			curConfig.setRep_mon_minutes(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("rep-start-tuesday")){
         			curConfig.setRep_start_tuesday(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("rep-tue-minutes")){
         			curConfig.setRep_tue_minutes(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("rep-start-wednesday")){
         			curConfig.setRep_start_wednesday(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("rep-wed-minutes")){
         			curConfig.setRep_wed_minutes(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("rep-start-thursday")){
         			curConfig.setRep_start_thursday(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("rep-thu-minutes")){
         			curConfig.setRep_thu_minutes(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("rep-start-friday")){
         			curConfig.setRep_start_friday(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("rep-fri-minutes")){
         			curConfig.setRep_fri_minutes(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("rep-start-saturday")){
         			curConfig.setRep_start_saturday(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("rep-sat-minutes")){
         			curConfig.setRep_sat_minutes(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("rep-start-sunday")){
         			curConfig.setRep_start_sunday(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("rep-sun-minutes")){
         			curConfig.setRep_sun_minutes(sb.toString());
         		}
         		
         	}
         	else if (((String)elements.get(2)).equalsIgnoreCase("staging")){
         		if (curElement.equalsIgnoreCase("size"))
         		{ curStaging.setSize(sb.toString()); }
            	else if (curElement.equalsIgnoreCase("space-used")){
         			curStaging.setSpace_used(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("percent-start")){
         			curStaging.setPercent_start(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("percent-stop")){
         			curStaging.setPercent_stop(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("path")){
         			curStaging.setPath(sb.toString());
         		}
         		
         	}
         	else if (((String)elements.get(2)).equalsIgnoreCase("stggroup-stgclass")){
         		if (curElement.equalsIgnoreCase("stggroup-name"))
         		{ curStggroup_stgclass.setStggroup_name(sb.toString()); }
            	else if (curElement.equalsIgnoreCase("stgclass-name")){
         			curStggroup_stgclass.setStgclass_name(sb.toString());
         		}
         		
         	}
         	else if (((String)elements.get(2)).equalsIgnoreCase("stggroup-volume")){
         		if (curElement.equalsIgnoreCase("stggroup-name"))
         		{ curStggroup_volume.setStggroup_name(sb.toString()); }
            	else if (curElement.equalsIgnoreCase("volume-name")){
         			curStggroup_volume.setVolume_name(sb.toString());
         		}
         		
         	}
         	else if (localName.equalsIgnoreCase("mgtclass-transition")) {
         		curMgtclass.addElement(curMgtclass_transition);
         		curMgtclass_transition = null;
         	}
         	
         	break;
         }
         case 5: {
         	// Depth-5 values are set on the transition opened at depth 4, which is added to its
         	// Mgtclass when its own end tag arrives.
         	if (((String)elements.get(3)).equalsIgnoreCase("mgtclass-transition")){
         		if (curElement.equalsIgnoreCase("sequence-number"))
         		{ curMgtclass_transition.setSequence_number(sb.toString()); }
            	else if (curElement.equalsIgnoreCase("stgclass-name")){
         			curMgtclass_transition.setStgclass_name(sb.toString());
         		}
            	else if (curElement.equalsIgnoreCase("days")){
         			curMgtclass_transition.setDays(sb.toString());
         		}
         	} 
         	
         	
         	break;
         }
         default: {
         	log.fatal("Tag depth to great!!!");
         	fatalError(new SAXParseException("Tag depth to great!!!", locator));
         }
        }
        
        // The pop happens only on the next line, so lastElement here is still the name of the
        // element being closed; after the root closes, curElement becomes null.
        if (size==1)
        	curElement = null;
        else
        	curElement = (String)elements.lastElement();
        // Popping the closed name brings the stack size back to the parent's depth for the next
        // event.
        elements.remove(size-1);
        // The empty buffer keeps text that follows this end tag from joining the value just
        // stored.
        sb = new StringBuffer();
    }
    
	/**
	 * Returns the live list rather than a copy; it holds one Icmrm for each root element closed so
	 * far, and stays empty if a parse ended before its root closed.
	 */
	public Vector getIcmrms()
	{
		return icmrms;
	}
    
    /**
     * Called by the parser before the first event; the stored locator lets each fatal error report
     * a position.
     */
    public void setDocumentLocator (Locator locator)
    {
        this.locator = locator;
    }

	/**
	 * Set this before calling parseXML; the public overload treats the value as document text and
	 * the private one as a file name or URI.
	 */
	public void setXML(String xml)
	{
		this.xml = xml;
	}
	public String getXML()
	{
		return xml;
	}
	
	/**
	 * Parses the stored string as the XML document itself, with this instance as the target of
	 * every event.
	 */
	public void parseXML() {
	  // Every failure is printed and swallowed, so callers can tell success only from what
	  // getIcmrms holds. A null xml value fails when the StringReader is built and lands in the
	  // general catch.
	  try {
	    // Parse the XML text using the default parser.
	    XMLReader reader = (XMLReader) Class.forName(DEFAULT_PARSER_NAME).newInstance();
	    // Both entity features are switched off so that the parser does not read external general
	    // or parameter entities while parsing.
	    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    // Registering the handler as the error handler routes parser errors to DefaultHandler,
	    // whose fatalError throws and ends the parse, while its error and warning methods do
	    // nothing.
	    reader.setContentHandler(this);
	    reader.setErrorHandler(this);
	    reader.parse(new InputSource(new StringReader(getXML())));
	  } 
	  catch (SAXException exce)  	  { exce.printStackTrace(); } 
	  catch (IOException  exce)      { exce.printStackTrace(); } 
	  catch (Exception    exce)      { exce.printStackTrace(); } 
	}
	/**
	 * Same set-up as the public overload, except that events go to the given handler and getXML()
	 * is handed to the parser as a system ID, so it names a file or URI instead of holding
	 * document text.
	 */
	private void parseXML(IcmrmDocumentHandler dh) {
	  try {
	    // Parse the file named by the XML property using the default parser.
	    XMLReader reader = (XMLReader) Class.forName(DEFAULT_PARSER_NAME).newInstance();
	    reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    reader.setContentHandler(dh);
	    reader.setErrorHandler(dh);
	    reader.parse(getXML());
	  } 
	  catch (SAXException exce)  	  { exce.printStackTrace(); } 
	  catch (IOException  exce)      { exce.printStackTrace(); } 
	  catch (Exception    exce)      { exce.printStackTrace(); } 
	}

	/**
	 * Command-line entry point: configures logging, parses one XML file and prints each Icmrm it
	 * produced.
	 */
	public static void main(String[] args){
		 String myLevel = "com.ibm.mm.icmrm.util.ICMRMPriority";
		 // Reads the log4j configuration from icmrm_logging.xml, resolved against the working
		 // directory.
		 DOMConfigurator.configure("icmrm_logging.xml");
		 
		IcmrmDocumentHandler dh = new IcmrmDocumentHandler();
		// Exactly one argument is taken as the input file; with no arguments, or with more than
		// one, icmrm.xml is used.
		if (args.length==1)
			dh.setXML(args[0]);
		else
			dh.setXML("icmrm.xml");
		// Writes one message at each level of the category, so the output shows which levels the
		// logging configuration has enabled.
		if (log.isInfoEnabled()) log.info("0Entering application.");
		if (log.isDebugEnabled()) log.debug("1Some Message.");
		if (log.isTraceEnabled()) log.trace("2Some Message.");
		if (log.isResponseEnabled()) log.response("3Some Message.");
		if (log.isRequestEnabled()) log.request("4Some Message.");
		if (log.isWarnEnabled()) log.warn("5Some Message.");
		if (log.isErrorEnabled()) log.error("6Some Message.");
		if (log.isFatalEnabled()) log.fatal("7Some Message.");
		if (log.isLethalEnabled()) log.lethal("8Some Message.");
		// Uses the file-based overload, so the value set above is read as a file name rather than
		// as XML text.
		dh.parseXML(dh);
		Vector v = dh.getIcmrms();
		// Each Icmrm's toString output is printed with print rather than println, so any line
		// breaks between roots must come from toString itself.
		for (int i=0;i<v.size();i++)
			System.out.print(v.get(i).toString());
        if (log.isInfoEnabled()) log.info("Exiting application.");
	}
}
