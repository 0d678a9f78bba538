/*
 * Holds the tag names, request verbs and helpers used to build and read SMS XML messages. The
 * xmlTagVal, xmlBegTag and xmlEndTag helpers each render one indented element line ending in CRLF.
 * The four association builders combine those helpers into repeated stggroup-volume or
 * stggroup-stgclass blocks, passing names through DKRMStoreSMS.encode. Replies are read with the
 * reader from initParser, which refuses external entities and stops at any warning or error
 * through XMLErrorHandler; getLocationString formats where such a failure occurred.
 * inFirstNotInSecond computes a case-insensitive difference of two name lists, and since the class
 * keeps no state its methods can be called in any order.
 */
package com.ibm.mm.sdk.internal;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.rm.DKRMStoreSMS;

import java.util.Vector;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * A class with utility functions for building and parsing SMS XML messages.
 */

public class PSMSUtil {
	/**
	 * initParser passes this fully qualified class name to XMLReaderFactory.createXMLReader, so
	 * that class must be on the classpath; if it is missing, createXMLReader throws a
	 * SAXException, which initParser turns into a DKUsageError with message 551.
	 */
	public static final String SAX_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";
	// DKXML TAGS
	public static final String LOGON = "logon";
	public static final String LOGOFF = "logoff";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String NEW1WORD = "new1word";
	public static final String NEW2WORD = "new2word";
	
		// Volume Table
	public static final String ASSOCIATE = "associate";
	public static final String DISASSOCIATE = "disassociate";
	public static final String NAME = "name";
	public static final String STAGING = "staging";
	public static final String SIZE = "size";
	public static final String SPACE_USED = "space-used";
	public static final String PERCENT_START = "percent-start";
	public static final String PERCENT_STOP = "percent-stop";
	public static final String PATH = "path";
	public static final String SERVER = "server";
	public static final String TYPE = "type";

		// Store Server Table
	public static final String PROTOCOL = "protocol";
	public static final String USER_NAME = "user-name";
	public static final String HOST_NAME = "host-name";
	public static final String PORT = "port";

		// Store Server Types Table
	public static final String SCHEMA = "schema";
	public static final String DEVMGR = "devmgr";

		// Group Table
	public static final String ENABLE = "enable";
	public static final String DESCRIPTION = "description";
	public static final String PARAMS = "parms";

		// Others
	public static final String CLASS = "class";

		// Group Volume Table
	public static final String STGGROUP = "stggroup";
	public static final String STGGROUP_STGCLASS = "stggroup-stgclass";
	public static final String STGGROUP_NAME = "stggroup-name";
	public static final String STGCLASS_NAME = "stgclass-name";
	public static final String STGGROUP_VOLUME = "stggroup-volume";
	public static final String VOLUME_NAME = "volume-name";

		// Management Class Table
	public static final String MGTCLASS = "mgtclass";
	public static final String MGTCLASS_TRANSITION = "mgtclass-transition";
	public static final String SEQUENCE_NUMBER = "sequence-number";
	public static final String DAYS = "days";
	public static final String STGCLASS = "stgclass";
	public static final String REMOTE_STGCLASS = "remote-stgclass";

		// Storage Class
	public static final String DEVMGR_NAME = "devmgr-name";
	public static final String RM_NAME = "rm-name";
	public static final String COLL_NAME = "coll-name";
	public static final String COLLECTION = "collection";
	
		// Collection Table
	public static final String MGTCLASS_NAME = "mgtclass-name";
	
		// Transaction Table
	public static final String LOCATION = "location";
	public static final String VOLUME = "volume";
	public static final String SOURCE = "source";
	public static final String SYSTEM = "system";
	public static final String TABLE = "table";
	/**
	 * VOLUME_SOURCE_SYSTEM and VOLUME_SOURCE_TABLE carry an attribute inside the tag text, so they
	 * fit only xmlBegTag: xmlBegTag("", VOLUME_SOURCE_SYSTEM) gives <volume source="system">, and
	 * the matching close has to be built from VOLUME.
	 */
	public static final String VOLUME_SOURCE_SYSTEM = "volume source=\"system\"";
	public static final String VOLUME_SOURCE_TABLE = "volume source=\"table\"";
	public static final String ATTRIBUTES = "attributes";

		// Device Manager Table
	public static final String MEDIA_TYPE = "media-type";
	public static final String SERVER_NAME = "server-name";
	public static final String BUCKETS = "buckets";


		// Disk Volume Table

	public static final String MOUNT_POINT = "mount-point";
	public static final String THRESHOLD = "threshold";
	public static final String STATUS = "status";
	public static final String FREESPACE = "freespace";
	
		// Tape Volume Table;
	public static final String OFFLINE_LOCATION = "offline-location";
	
		// Config Table
	public static final String CONFIG = "config";
	public static final String ACTIVE = "active";
	public static final String DB_CONNECTIONS = "db-connections";
	public static final String LIB_TIMEOUT = "lib-timeout";
	public static final String CLIENT_TIMEOUT = "client-timeout";
	public static final String PURGER_TIMEOUT = "purger-timeout";
	public static final String MOUNT_TIMEOUT = "mount-timeout";
	public static final String PURGER_CYCLE = "purger-cycle";
	public static final String MIGRATOR_CYCLE = "migrator-cycle";
	public static final String MIGRATOR_THRESHOLD_CYCLE = "migrator-thresh-cycle";
	public static final String STAGER_CYCLE = "stager-cycle";
	public static final String REPLICATE_CYCLE = "replicate-cycle";
	public static final String PURGER_BATCH_SIZE = "purger-batch-size";
	public static final String STAGER_BATCH_SIZE = "stager-batch-size";
	public static final String MIGRATOR_BATCH_SIZE = "migrator-batch-size";
	
	
	public static final String MIG_START_MONDAY = "mig-start-monday";
	public static final String MIG_MON_MINUTES = "mig-mon-minutes";
	public static final String MIG_START_TUESDAY = "mig-start-tuesday";
	public static final String MIG_TUE_MINUTES = "mig-tue-minutes";
	public static final String MIG_START_WEDNESDAY = "mig-start-wednesday";
	public static final String MIG_WED_MINUTES = "mig-wed-minutes";
	public static final String MIG_START_THURSDAY = "mig-start-thursday";
	public static final String MIG_THU_MINUTES = "mig-thu-minutes";
	public static final String MIG_START_FRIDAY = "mig-start-friday";
	public static final String MIG_FRI_MINUTES = "mig-fri-minutes";
	public static final String MIG_START_SATURDAY = "mig-start-saturday";
	public static final String MIG_SAT_MINUTES = "mig-sat-minutes";
	public static final String MIG_START_SUNDAY = "mig-start-sunday";
	public static final String MIG_SUN_MINUTES = "mig-sun-minutes";
	
	public static final String REP_START_MONDAY = "rep-start-monday";
	public static final String REP_MON_MINUTES = "rep-mon-minutes";
	public static final String REP_START_TUESDAY = "rep-start-tuesday";
	public static final String REP_TUE_MINUTES = "rep-tue-minutes";
	public static final String REP_START_WEDNESDAY = "rep-start-wednesday";
	public static final String REP_WED_MINUTES = "rep-wed-minutes";
	public static final String REP_START_THURSDAY = "rep-start-thursday";
	public static final String REP_THU_MINUTES = "rep-thu-minutes";
	public static final String REP_START_FRIDAY = "rep-start-friday";
	public static final String REP_FRI_MINUTES = "rep-fri-minutes";
	public static final String REP_START_SATURDAY = "rep-start-saturday";
	public static final String REP_SAT_MINUTES = "rep-sat-minutes";
	public static final String REP_START_SUNDAY = "rep-start-sunday";
	public static final String REP_SUN_MINUTES = "rep-sun-minutes";
		
		// DKXML Request Verbs
	public static final String SMS_LOGON = "SMS-logon";
	public static final String SMS_LOGOFF = "SMS-logoff";
	public static final String CREATE_ENTITY = "create-entity";
	public static final String QUERY_ENTITY = "query-entity";
	public static final String UPDATE_ENTITY = "update-entity";
	public static final String DELETE_ENTITY = "delete-entity";
	public static final String QUERY_FILE_SYSTEM = "query-file-system";
	

    public static final String CRLF = "\r\n";

    /**
     * Ends with CRLF like the lines the helpers build, so it can be concatenated straight in front
     * of them; the UTF-8 it declares has to match the encoding used when the text is turned into
     * bytes.
     */
    public static final String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + CRLF;

    public static final String ICMRM = "icmrm";

    public static final String ORDER = "order";

    public static final String SMS = "sms";

    public static final String RETURNCODE = "returncode";

    public static final String RETURNMSG = "returnmsg";
    
    public static final int SMS_LOGON_CREDENTIAL_REFRESH_REQUIRED = 9753; // 0x2619


    /**
     * Creates and initializes the SAX parser to be used
     *
     * @param handler  the default SAX handler to be used
     * @return         a new parser
     *
     * @exception  DKUsageError
     * @exception  Exception
     */
    public static XMLReader initParser(DefaultHandler handler) throws DKException, Exception {
        // A new reader is created on every call because a SAX reader keeps per-parse state and is
        // not for concurrent use. The reader returned already has its features and both handlers
        // set, so it is ready for parse.
        try {
            XMLReader parser = XMLReaderFactory.createXMLReader(SAX_PARSER_NAME);
            // external entities are not resolved
            parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parser.setContentHandler(handler);
            // XMLErrorHandler rethrows every warning, error and fatal error, so parse stops at the
            // first problem and the SAXParseException reaches the caller, who can format its
            // position with getLocationString.
            parser.setErrorHandler(new XMLErrorHandler());
            return parser;
        } catch (SAXException e) {
            // SAXNotRecognizedException and SAXNotSupportedException from setFeature are
            // SAXException subclasses, so they are caught here too; the message is text 551
            // followed directly by the cause's message, with no separator added.
            throw new DKUsageError(DKMessage.getMessage(551) + e.getMessage(),
                    551);
        }
    }

    /**
     * <code>getLocationString</code> returns a string stating the location of the
     * given XML parsing error/warning exception.
     *
     * @param e a <code>SAXParseException</code>
     * @return a <code>String</code> giving the location of the parsing error/warning
     */
    public static String getLocationString(SAXParseException e) {

        StringBuffer str = new StringBuffer();

        String systemId = e.getSystemId();

        str.append(' ');
        str.append('(');

        if (systemId != null) {
            // Only the text after the last slash is kept, so a long URI shrinks to its file name;
            // a systemId with no slash is used whole.
            int index = systemId.lastIndexOf('/');
            if (index != -1)
                systemId = systemId.substring(index + 1);
        }

        if (systemId != null) {
            str.append(systemId);
            str.append(':');
        }

        str.append(e.getLineNumber());
        str.append(':');
        str.append(e.getColumnNumber());
        str.append(')');

        return str.toString();
    }

    /**
     * A class to be used as an error handler while parsing the XML response string
     */
    public static class XMLErrorHandler implements ErrorHandler {
        /** 
         * Throw a <code>SAXParseException</code> exception for this validation
         * warning
         */
        public void warning (SAXParseException ex)
        throws SAXException {
            // Because even a warning is rethrown, parsing is strict: the parse ends at the first
            // warning just as it would at a fatal error, and nothing is collected to report later.
            throw ex;
        }


        /** 
         * Throw a <code>SAXParseException</code> exception for this validation
         * error
         */
        public void error (SAXParseException ex) 
	    throws SAXException {
            throw ex;
        }


        /** 
         * Throw a <code>SAXParseException</code> exception for this 
         * fatal error
         */
        public void fatalError (SAXParseException ex) 
	    throws SAXException {
            throw ex;
        }
    }

	/**
	 * Renders one element on one line: xmlTagVal("      ", PORT, 80) gives "
	 * <port>80</port>\r\n". The value goes in as given, with no escaping of <, & or quotes, so
	 * callers encode text first, as the association builders do with DKRMStoreSMS.encode; a null
	 * String shows up as the text null.
	 */
	public static String xmlTagVal(String prefix, String tag, String value) {
		return prefix + "<" + tag + ">" + value + "</" + tag + ">" + CRLF;
	}

	public static String xmlTagVal(String prefix, String tag, int value) {
		return prefix + "<" + tag + ">" + value + "</" + tag + ">" + CRLF;
	}

	public static String xmlTagVal(String prefix, String tag, long value) {
		return prefix + "<" + tag + ">" + value + "</" + tag + ">" + CRLF;
	}

	/**
	 * xmlBegTag and xmlEndTag put an opening or closing tag on a line of its own. The association
	 * builders pair them with the same tag and a four-space prefix, and indent the child elements
	 * by six.
	 */
	public static String xmlBegTag(String prefix, String tag) {
		return prefix + "<" + tag + ">" + CRLF;
	}

	public static String xmlEndTag(String prefix, String tag) {
		return prefix + "</" + tag + ">" + CRLF;		
	}

    /**
     * Emits one stggroup-volume block for each volume, and each block repeats the encoded group
     * name: group "G1" with volumes ["V1", "V2"] gives two four-line blocks, G1/V1 and then G1/V2.
     * A null or empty vector gives the empty string, and every element is cast to String, so any
     * other type throws ClassCastException.
     */
    public static String getXmlFromStorageGroupVolumeAssociations(String xGroupName, Vector xVolumes) {
		StringBuffer buffer = new StringBuffer("");
		
        if (xVolumes == null)
            return buffer.toString();
            
		// Create XML <stggroup-volume>
		int volumeCount = xVolumes.size();
		if (volumeCount > 0) {
			for(int i = 0; i < volumeCount; i++)
                // names are encoded before being placed in the XML
				buffer.append(PSMSUtil.xmlBegTag("    ", STGGROUP_VOLUME)).
		    	   append(PSMSUtil.xmlTagVal("      ", STGGROUP_NAME, DKRMStoreSMS.encode(xGroupName))).
		           append(PSMSUtil.xmlTagVal("      ", VOLUME_NAME, DKRMStoreSMS.encode((String) xVolumes.elementAt(i)))).
			       append(PSMSUtil.xmlEndTag("    ", STGGROUP_VOLUME));
		}
		return buffer.toString();        
    }


    /**
     * Mirrors the overload above with the roles swapped: one stggroup-volume block for each group
     * name, all naming the same encoded volume, in the vector's order. Null or empty input returns
     * the empty string.
     */
    public static String getXmlFromStorageGroupVolumeAssociations(Vector xGroups, String xVolume) {
		StringBuffer buffer = new StringBuffer("");
		
        if (xGroups == null)
            return buffer.toString();
            
		// Create XML <stggroup-volume>
		int groupCount = xGroups.size();
		if (groupCount > 0) {
			for (int i = 0; i < groupCount; i++)
                // names are encoded before being placed in the XML
				buffer.append(PSMSUtil.xmlBegTag("    ", STGGROUP_VOLUME)).
		               append(PSMSUtil.xmlTagVal("      ", STGGROUP_NAME, DKRMStoreSMS.encode((String) xGroups.elementAt(i)))).
		               append(PSMSUtil.xmlTagVal("      ", VOLUME_NAME, DKRMStoreSMS.encode(xVolume))).
			           append(PSMSUtil.xmlEndTag("    ", STGGROUP_VOLUME));
		}
		return buffer.toString();
    }

    /**
     * Uses the same block layout as the volume builders, but with stggroup-stgclass and
     * stgclass-name: one block for each storage class, each paired with the encoded group name.
     * Null or empty input gives the empty string.
     */
    public static String getXmlFromStorageGroupStorageClassAssociations(String xGroupName, Vector xClasses) {
		StringBuffer buffer = new StringBuffer("");
				
        if (xClasses == null)
            return buffer.toString();
            
		// Create XML <stggroup-stgclass>
		int classCount = xClasses.size();
		if (classCount > 0) {
			for(int i = 0; i < classCount; i++)
                // names are encoded before being placed in the XML
		    	buffer.append(PSMSUtil.xmlBegTag("    ", STGGROUP_STGCLASS)).
		    		   append(PSMSUtil.xmlTagVal("      ", STGGROUP_NAME, DKRMStoreSMS.encode(xGroupName))).
		               append(PSMSUtil.xmlTagVal("      ", STGCLASS_NAME, DKRMStoreSMS.encode((String) xClasses.elementAt(i)))).
			           append(PSMSUtil.xmlEndTag("    ", STGGROUP_STGCLASS));
		}
		
		return buffer.toString();
    }


    /**
     * Emits one stggroup-stgclass block for each group, all with the same class; both names are
     * encoded here, as in the other three builders.
     */
    public static String getXmlFromStorageGroupStorageClassAssociations(Vector xGroups, String xClass) {
		StringBuffer buffer = new StringBuffer("");
		
        if (xGroups == null)
            return buffer.toString();
            
		// Create XML <stggroup-stgclass>
		int groupCount = xGroups.size();
		if (groupCount > 0) {
			for (int i = 0; i < groupCount; i++)
		    	buffer.append(PSMSUtil.xmlBegTag("    ", STGGROUP_STGCLASS)).
		               append(PSMSUtil.xmlTagVal("      ", STGGROUP_NAME, DKRMStoreSMS.encode((String) xGroups.elementAt(i)))).
		               append(PSMSUtil.xmlTagVal("      ", STGCLASS_NAME, DKRMStoreSMS.encode(xClass))).
			           append(PSMSUtil.xmlEndTag("    ", STGGROUP_STGCLASS));
		}
		
		return buffer.toString();
    }
    
    /**
     * Returns the entries of xFirst that match no entry of xSecond, ignoring case, in xFirst's
     * order and keeping duplicates: first ["A", "b", "A", "C"] and second ["B"] give ["A", "A",
     * "C"]. Every element must be a String, and the nested scan makes first-size times second-size
     * comparisons.
     */
    public static Vector inFirstNotInSecond(Vector xFirst, Vector xSecond) {
    	
        Vector result = new Vector();

        // If first set is null or is empty, then return result too.
        if ( (xFirst == null) || (xFirst.size() <= 0) )
            return result;

        // If second set is null or empty set, then return first set
        if ( (xSecond == null) || (xSecond.size() <= 0) ) {
            // When xSecond is null or empty, xFirst itself is returned rather than a new Vector,
            // so a caller who changes the result also changes its first argument; in every other
            // case the result is a fresh Vector.
            if ( (xFirst != null) && (xFirst.size() > 0) )
                return xFirst;
            else
				return result;
        }

        int firstSize = xFirst.size();
        int secondSize = xSecond.size();
        
        // For each member in first, check if it exists in second set
        // If not then add it to result set

        for(int i = 0; i < firstSize; i++) {
            boolean found = false;
            String aKey = (String) xFirst.elementAt(i);
            for(int j = 0; j < secondSize; j++) {
                String bKey = (String) xSecond.elementAt(j);
                // With equalsIgnoreCase, "Vol1" and "VOL1" count as the same name, and the break
                // stops at the first match because one match is enough to exclude aKey.
                if (aKey.equalsIgnoreCase(bKey)) {
					found = true;
                    break;
                }
            }

            // we did not find it in second...so add it to result set
            if (found == false)
                result.addElement(aKey);
        }

        return result;
    }

}
