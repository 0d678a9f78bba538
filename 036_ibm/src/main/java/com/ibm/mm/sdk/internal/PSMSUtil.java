/*
 * Builds the XML text of storage-management commands and prepares the SAX reader that parses the
 * replies. The constants supply tag names, command names and quoted entity names. The xmlTagVal,
 * xmlTagValExtra, xmlBegTag and xmlEndTag helpers each return one indented line ending in CRLF, so
 * callers join their results in document order. The association builders loop over a Vector and
 * call those helpers once per element. initParser attaches a caller's handler to a reader whose
 * error handler turns every parser complaint into an exception, and getLocationString formats that
 * exception's position for messages.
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

public
class	PSMSUtil
{
	//	Parsing constants
	static public final String SAX_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

	// Input XML tags
	static public final String LOGON		= "logon";
	static public final String LOGOFF		= "logoff";
	static public final String USERNAME		= "username";
	static public final String PASSWORD		= "password";
	static public final String NEW1WORD		= "new1word";
	static public final String NEW2WORD		= "new2word";
	static public final String VERSION		= "version";
	static public final String ASSOCIATE	= "associate";
	static public final String DISASSOCIATE	= "disassociate";
	static public final String NAME			= "name";
	static public final String STAGING		= "staging";
	static public final String SIZE			= "size";
	static public final String SPACE_USED			= "space-used";
	static public final String PERCENT_START		= "percent-start";
	static public final String PERCENT_STOP			= "percent-stop";
	static public final String PATH			= "path";
	/**
	 * The element text is obj_size_limit, with an underscore, unlike the hyphenated names around
	 * it; the constant name does not match it.
	 */
	static public final String MAX_FILE_SIZE		= "obj_size_limit";
	static public final String PLATFORM		= "platform";
	static public final String SERVER		= "server";
	static public final String TYPE			= "type";
	static public final String PROTOCOL		= "protocol";
	static public final String USER_NAME	= "user-name";
	static public final String HOST_NAME	= "host-name";
	static public final String PORT			= "port";
	static public final String SCHEMA		= "schema";
	static public final String DEVMGR		= "devmgr";
	static public final String ENABLE		= "enable";
	static public final String DESCRIPTION	= "description";
	static public final String PARAMS		= "parms";
	static public final String CLASS		= "class";
	static public final String STGGROUP		= "stggroup";
	static public final String STGGROUP_STGCLASS	= "stggroup-stgclass";
	static public final String STGGROUP_NAME		= "stggroup-name";
	static public final String STGCLASS_NAME		= "stgclass-name";
	static public final String STGGROUP_VOLUME		= "stggroup-volume";
	static public final String VOLUME_NAME			= "volume-name";
	static public final String MGTCLASS				= "mgtclass";
	static public final String MGTCLASS_TRANSITION	= "mgtclass-transition";
	static public final String SEQUENCE_NUMBER		= "sequence-number";
	static public final String DAYS				= "days";
	static public final String STGCLASS				= "stgclass";
	static public final String REMOTE_STGCLASS		= "remote-stgclass";
	static public final String DEVMGR_NAME			= "devmgr-name";
	static public final String RM_NAME				= "rm-name";
	static public final String COLL_NAME			= "coll-name";
	static public final String COLLECTION			= "collection";
	static public final String MGTCLASS_NAME		= "mgtclass-name";
	static public final String LOCATION				= "location";
	static public final String VOLUME				= "volume";
	static public final String SOURCE				= "source";
	static public final String SYSTEM				= "system";
	static public final String TABLE				= "table";

	/**
	 * Expands to a tag name followed by its attribute, volume source="system", ready to go between
	 * < and />.
	 */
	static public final String VOLUME_SOURCE_SYSTEM	= "volume source=" + "\"" + SYSTEM + "\"";
	static public final String VOLUME_SOURCE_TABLE	= "volume source=" + "\"" + TABLE + "\"";

	// Constants for query search statement elements:
	static public final String ATTRIBUTES	= "attributes";
	static public final String MEDIA_TYPE	= "media-type";
	static public final String SERVER_NAME	= "server-name";
	
	static public final String BUCKETS		= "buckets";
	static public final String MOUNT_POINT	= "mount-point";
	static public final String THRESHOLD		= "threshold";
	static public final String STATUS		= "status";
	static public final String FREESPACE		= "freespace";
	static public final String OFFLINE_LOCATION	= "offline-location";
	static public final String CONFIG			= "config";

	static public final String ACTIVE				= "active";
	static public final String DB_CONNECTIONS		= "db-connections";
	static public final String LIB_TIMEOUT			= "lib-timeout";
	static public final String CLIENT_TIMEOUT		= "client-timeout";
	static public final String PURGER_TIMEOUT		= "purger-timeout";
	static public final String MOUNT_TIMEOUT			= "mount-timeout";
	static public final String PURGER_CYCLE			= "purger-cycle";
	static public final String MIGRATOR_CYCLE		= "migrator-cycle";
	static public final String MIGRATOR_THRESHOLD_CYCLE	= "migrator-thresh-cycle";
	static public final String STAGER_CYCLE			= "stager-cycle";
	static public final String REPLICATE_CYCLE		= "replicate-cycle";
	static public final String PURGER_BATCH_SIZE		= "purger-batch-size";
	static public final String STAGER_BATCH_SIZE		= "stager-batch-size";
	static public final String MIGRATOR_BATCH_SIZE	= "migrator-batch-size";
	/**
	 * Weekday schedule tags come in pairs, a start tag and a minutes tag for each day, in one mig-
	 * set and one rep- set.
	 */
	static public final String MIG_START_MONDAY		= "mig-start-monday";
	static public final String MIG_MON_MINUTES		= "mig-mon-minutes";
	static public final String MIG_START_TUESDAY		= "mig-start-tuesday";
	static public final String MIG_TUE_MINUTES		= "mig-tue-minutes";
	static public final String MIG_START_WEDNESDAY	= "mig-start-wednesday";
	static public final String MIG_WED_MINUTES		= "mig-wed-minutes";
	static public final String MIG_START_THURSDAY	= "mig-start-thursday";
	static public final String MIG_THU_MINUTES		= "mig-thu-minutes";
	static public final String MIG_START_FRIDAY		= "mig-start-friday";
	static public final String MIG_FRI_MINUTES		= "mig-fri-minutes";
	static public final String MIG_START_SATURDAY	= "mig-start-saturday";
	static public final String MIG_SAT_MINUTES		= "mig-sat-minutes";
	static public final String MIG_START_SUNDAY		= "mig-start-sunday";
	static public final String MIG_SUN_MINUTES		= "mig-sun-minutes";
	static public final String REP_START_MONDAY		= "rep-start-monday";
	static public final String REP_MON_MINUTES		= "rep-mon-minutes";
	static public final String REP_START_TUESDAY		= "rep-start-tuesday";
	static public final String REP_TUE_MINUTES		= "rep-tue-minutes";
	static public final String REP_START_WEDNESDAY	= "rep-start-wednesday";
	static public final String REP_WED_MINUTES		= "rep-wed-minutes";
	static public final String REP_START_THURSDAY	= "rep-start-thursday";
	static public final String REP_THU_MINUTES		= "rep-thu-minutes";
	static public final String REP_START_FRIDAY		= "rep-start-friday";
	static public final String REP_FRI_MINUTES		= "rep-fri-minutes";
	static public final String REP_START_SATURDAY	= "rep-start-saturday";
	static public final String REP_SAT_MINUTES		= "rep-sat-minutes";
	static public final String REP_START_SUNDAY		= "rep-start-sunday";
	static public final String REP_SUN_MINUTES		= "rep-sun-minutes";

	// Internal commands
	static public final String SMS_LOGON		= "SMS-logon";
	static public final String SMS_LOGOFF	= "SMS-logoff";

	static public final String CREATE_ENTITY			= "create-entity";
	static public final String QUERY_ENTITY			= "query-entity";
	static public final String UPDATE_ENTITY			= "update-entity";
	static public final String DELETE_ENTITY			= "delete-entity";
	static public final String QUERY_FILE_SYSTEM		= "query-file-system";
	static public final String QUERY_LOG_CONFIG		= "query-log-config";
	/**
	 * The element text is log-config, not update-log-config.
	 */
	static public final String UPDATE_LOG_CONFIG		= "log-config";

	// Entity attribute(s) used in query entity command statements:
	static public final String QUERY_ALL					= "\"*\""; 	// Query all of the following entities
	/**
	 * Each of these values carries its own double quotes, so it can be appended as an attribute
	 * value with no further quoting.
	 */
	static public final String QUERY_ASYNCRECOVERY		= "\"AsyncRecovery\"";
	static public final String QUERY_MIGRATOR			= "\"Migrator\"";
	static public final String QUERY_PURGER				= "\"Purger\"";
	static public final String QUERY_REPLICATOR			= "\"Replicator\"";
	static public final String QUERY_RM					= "\"RM\"";
	static public final String QUERY_STAGER				= "\"Stager\"";
	static public final String QUERY_VALIDATOR			= "\"Validator\"";

	//	Alias for line terminator characters.
	static final public String CRLF = "\r\n";

	//	XML header for all RM commands.
	static final public String HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + CRLF;

	static final public String ICMRM = "icmrm";
	static final public String ORDER = "order";
	static final public String SMS = "sms";

	static final public String RETURNCODE = "returncode";
	static final public String RETURNMSG = "returnmsg";
	static final public String LOGGING = "logging";
	/**
	 * COMPONENT, BUFFERSIZE and PATHEQUL end in =, so each is an attribute prefix that the caller
	 * must follow with a quoted value.
	 */
	static final public String COMPONENT = "component=";
	static final public String LEVEL				= "level";
	static final public String OUTPUT 				= "output";
	static final public String BUFFERSIZE			= "bufferSize=";
	static final public String FILE					= "file";
	static final public String PATHEQUL				= "path=";
	static final public String CIRCULAR				= "circular";
	static final public String MAXFILESIZE			= "maxFileSize";
	static final public String MAXNUMBACKUPS		= "maxNumBackups";

	// Other constants:
	public static final int SMS_LOGON_CREDENTIAL_REFRESH_REQUIRED = 9753;

	/**
	 * Returns a reader bound to hdlr. The class named in SAX_PARSER_NAME must be loadable at run
	 * time, or createXMLReader throws SAXException. That exception is rethrown as DKUsageError,
	 * with message 551 followed by the parser's own text.
	 */
	public static
	XMLReader
	initParser(DefaultHandler	hdlr)
	throws	DKException,
					Exception

	{
	//	Instantiate a SAX parser.
	//
	try
		{
		XMLReader xmlReader = XMLReaderFactory.createXMLReader(SAX_PARSER_NAME);

		//	Refuse external entities in parsed documents.
		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		//	Establish the SAX Handler for receipt of the Parsing Events.
		xmlReader.setContentHandler(hdlr);

		//	Setup Error Handler for non-recoverable parsing situations.
		xmlReader.setErrorHandler(new XMLErrorHandler());

		return xmlReader;
		}
	catch (SAXException e)
		{
		// setFeature failures, either an unrecognized or an unsupported feature, are SAXException
		// subclasses, so they also end up here and the half-configured reader is dropped.
		throw new DKUsageError(DKMessage.getMessage(551) + e.getMessage(), 551);
		}
	}

public static
String
getLocationString(SAXParseException	e)
	{
	StringBuffer str = new StringBuffer();

	String systemId = e.getSystemId();
	str.append(" ");

	str.append('(');

	if (systemId != null)
		{
		// A system id with no slash is kept whole.
		int index = systemId.lastIndexOf('/');
		if (index != -1) systemId = systemId.substring(index + 1);
		}

	if (systemId != null)
		{
		str.append(systemId);
		str.append(':');
		}

	str.append(e.getLineNumber());
	str.append(':');
	str.append(e.getColumnNumber());
	str.append(')');

	return(str.toString());
	}

/*
 * Convenience functions for constructing XML encoded data.
 */
public static
String
xmlTagVal(String	prefix,
				  String	tag,
					String	val)
	{
	// Emits prefix<tag>val</tag>CRLF, with val inserted verbatim, so callers encode it first. ("
	// ", "name", "A1") gives "  <name>A1</name>\r\n". A null val appends the text null.
	StringBuffer val_str = new StringBuffer();

	val_str.append(prefix);
	val_str.append("<");
	val_str.append(tag);
	val_str.append(">");
	val_str.append(val);
	val_str.append("</");
	val_str.append(tag);
	val_str.append(">");
	val_str.append(PSMSUtil.CRLF);


	return(val_str.toString());
	}

/**
 * Same layout as the String overload, with the int printed in decimal: ("", "days", 30) gives
 * "<days>30</days>\r\n".
 */
public static
String
xmlTagVal(String	prefix,
					String	tag,
					int			val)
	{
	StringBuffer val_str = new StringBuffer();

	val_str.append(prefix);
	val_str.append("<");
	val_str.append(tag);
	val_str.append(">");
	val_str.append(val);
	val_str.append("</");
	val_str.append(tag);
	val_str.append(">");
	val_str.append(PSMSUtil.CRLF);


	return(val_str.toString());
	}

/**
 * long overload for values beyond int range; the layout is identical.
 */
public static
String
xmlTagVal(String	prefix,
					String	tag,
					long		val)
	{
	StringBuffer val_str = new StringBuffer();

	val_str.append(prefix);
	val_str.append("<");
	val_str.append(tag);
	val_str.append(">");
	val_str.append(val);
	val_str.append("</");
	val_str.append(tag);
	val_str.append(">");
	val_str.append(PSMSUtil.CRLF);


	return(val_str.toString());
	}

/**
 * Writes only the opening tag, followed directly by val and CRLF, and leaves the element open. The
 * caller must add the matching xmlEndTag later. ("", "config", "x") gives "<config>x\r\n".
 */
public static
String
xmlTagValExtra(String	prefix,
							 String	tag,
							 String	val)
	{
	StringBuffer val_str = new StringBuffer();

	val_str.append(prefix);
	val_str.append("<");
	val_str.append(tag);
	val_str.append(">");
	val_str.append(val);
	val_str.append(PSMSUtil.CRLF);


	return(val_str.toString());
	}

	/**
	 * int form of the open-element helper; the same pairing with xmlEndTag applies.
	 */
	public static
	String
	xmlTagValExtra(String	prefix,
								 String	tag,
								 int		val)
		{
		StringBuffer val_str = new StringBuffer();
	
		val_str.append(prefix);
		val_str.append("<");
		val_str.append(tag);
		val_str.append(">");
		val_str.append(val);
		val_str.append(PSMSUtil.CRLF);
	
	
		return(val_str.toString());
		}

/**
 * long form of the open-element helper; the same pairing with xmlEndTag applies.
 */
public static
String
xmlTagValExtra(String	prefix,
							 String	tag,
							 long	val)
	{
	StringBuffer val_str = new StringBuffer();

	val_str.append(prefix);
	val_str.append("<");
	val_str.append(tag);
	val_str.append(">");
	val_str.append(val);
	val_str.append(PSMSUtil.CRLF);


	return(val_str.toString());
	}

/**
 * Opens a tag that carries an attribute by joining tag, attr, op and attr_val with no separators.
 * attr must therefore begin with a space, and attr_val must carry its own quotes. ("", "logging",
 * " level", "=", "\"3\"") gives <logging level="3"> plus CRLF. The element stays open until
 * xmlEndTag.
 */
public static
String
xmlTagValExtra(String	prefix,
							 String	tag,
							 String	attr,
							 String	op,
							 String	attr_val)
	{
	StringBuffer val_str = new StringBuffer();

	val_str.append(prefix);
	val_str.append("<");
	val_str.append(tag);
	val_str.append(attr);
	val_str.append(op);
	val_str.append(attr_val);
	val_str.append(">");
	val_str.append(PSMSUtil.CRLF);


	return(val_str.toString());
	}

/**
 * The int attribute value is printed bare, with no quotes around it.
 */
public static
String
xmlTagValExtra(String	prefix,
							 String	tag,
							 String	attr,
							 String	op,
							 int		attr_val)
	{
	StringBuffer val_str = new StringBuffer();

	val_str.append(prefix);
	val_str.append("<");
	val_str.append(tag);
	val_str.append(attr);
	val_str.append(op);
	val_str.append(attr_val);
	val_str.append(">");
	val_str.append(PSMSUtil.CRLF);


	return(val_str.toString());
	}

/**
 * The long attribute value is printed bare, with no quotes around it.
 */
public static
String
xmlTagValExtra(String	prefix,
							 String	tag,
							 String	attr,
							 String	op,
							 long			attr_val)
	{
	StringBuffer val_str = new StringBuffer();

	val_str.append(prefix);
	val_str.append("<");
	val_str.append(tag);
	val_str.append(attr);
	val_str.append(op);
	val_str.append(attr_val);
	val_str.append(">");
	val_str.append(PSMSUtil.CRLF);


	return(val_str.toString());
	}

/**
 * Writes a self-closing element. One space separates tag from attr, and attr_val follows attr
 * directly, so attr normally ends in =. ("  ", "volume", "source=", "\"system\"") gives   <volume
 * source="system"/> plus CRLF.
 */
public static
String
xmlTagVaLSpecial(String	prefix,
							 String	tag,
							 String	attr,
							 String	attr_val)
	{
	StringBuffer val_str = new StringBuffer();

	val_str.append(prefix);
	val_str.append("<");
	val_str.append(tag);
	val_str.append(" ");
	val_str.append(attr);	// Usage ex.: ...source="system"...
	val_str.append(attr_val);
	val_str.append("/>");
	val_str.append(PSMSUtil.CRLF);


	return(val_str.toString());
	}

/**
 * Opens a container element on its own line. Pair each call with an xmlEndTag for the same tag,
 * and give the children in between a deeper prefix, as the association builders do: four spaces
 * for the container, six for its children.
 */
public static
String
xmlBegTag(String	prefix,
					String	tag)
	{
	StringBuffer val_str = new StringBuffer();

	val_str.append(prefix);
	val_str.append("<");
	val_str.append(tag);
	val_str.append(">");
	val_str.append(PSMSUtil.CRLF);


	return(val_str.toString());
	}

/**
 * Closes a container opened by xmlBegTag; use the same prefix so the indentation lines up.
 */
public static
String
xmlEndTag(String	prefix,
					String	tag)
	{
	StringBuffer val_str = new StringBuffer();

	val_str.append(prefix);
	val_str.append("</");
	val_str.append(tag);
	val_str.append(">");
	val_str.append(PSMSUtil.CRLF);


	return(val_str.toString());
	}

/**
 * Emits one stggroup-volume block per element of volNames, each repeating the single group name.
 * Three names give three blocks, and a null or empty Vector gives "". Each element must be a
 * String or the cast throws ClassCastException. Both names pass through DKRMStoreSMS.encode before
 * they are inserted.
 */
public static
String
getXmlFromStorageGroupVolumeAssociations(String	stgGroupName,
																			 Vector	volNames)
	{
	StringBuffer val_str = new StringBuffer("");

	if (volNames == null) return val_str.toString();

	int num_vol_names = volNames.size();

	if (num_vol_names > 0)
		{
		for (int i = 0; i < num_vol_names; i++)
			{
			val_str.append(PSMSUtil.xmlBegTag("    ", PSMSUtil.STGGROUP_VOLUME));
			val_str.append(PSMSUtil.xmlTagVal("      ", PSMSUtil.STGGROUP_NAME, DKRMStoreSMS.encode(stgGroupName)));
			val_str.append(PSMSUtil.xmlTagVal("      ", PSMSUtil.VOLUME_NAME, DKRMStoreSMS.encode((String)volNames.elementAt(i))));
			val_str.append(PSMSUtil.xmlEndTag("    ", PSMSUtil.STGGROUP_VOLUME));
			}
		}

	return(val_str.toString());
	}

/**
 * The arguments come in the opposite order here. Each Vector element is written into stggroup-name
 * and the single String into volume-name, one block per element; null or empty input gives "".
 */
public static
String
getXmlFromStorageGroupVolumeAssociations(Vector volNames,
																			 String	stgGroupName)
	{
	StringBuffer val_str = new StringBuffer("");

	if (volNames == null) return val_str.toString();

	int num_vol_names = volNames.size();

	if (num_vol_names > 0)
		{
		for (int i = 0; i < num_vol_names; i++)
			{
			val_str.append(PSMSUtil.xmlBegTag("    ", PSMSUtil.STGGROUP_VOLUME));
			val_str.append(PSMSUtil.xmlTagVal("      ", PSMSUtil.STGGROUP_NAME, DKRMStoreSMS.encode((String)volNames.elementAt(i))));
			val_str.append(PSMSUtil.xmlTagVal("      ", PSMSUtil.VOLUME_NAME, DKRMStoreSMS.encode(stgGroupName)));
			val_str.append(PSMSUtil.xmlEndTag("    ", PSMSUtil.STGGROUP_VOLUME));
			}
		}

	return(val_str.toString());
	}

/**
 * One stggroup-stgclass block per storage class name, each repeating the single group name; null
 * or empty input yields "".
 */
public static
String
getXmlFromStorageGroupStorageClassAssociations(String	stgGroupName,
																							 Vector	stgClassNames)
	{
	StringBuffer val_str = new StringBuffer("");

	if (stgClassNames == null) return val_str.toString();

	int num_stg_class_names = stgClassNames.size();

	if (num_stg_class_names > 0)
		{
		for (int i = 0; i < num_stg_class_names; i++)
			{
			val_str.append(PSMSUtil.xmlBegTag("    ", PSMSUtil.STGGROUP_STGCLASS));
			val_str.append(PSMSUtil.xmlTagVal("      ", PSMSUtil.STGGROUP_NAME, DKRMStoreSMS.encode(stgGroupName)));
			val_str.append(PSMSUtil.xmlTagVal("      ", PSMSUtil.STGCLASS_NAME, DKRMStoreSMS.encode((String)stgClassNames.elementAt(i))));
			val_str.append(PSMSUtil.xmlEndTag("    ", PSMSUtil.STGGROUP_STGCLASS));
			}
		}

	return(val_str.toString());
	}

/**
 * One block per storage group name in the Vector, each paired with the single class name.
 */
public static
String
getXmlFromStorageGroupStorageClassAssociations(Vector stgGroupNames,
																							 String	stgClassName)
	{
	StringBuffer val_str = new StringBuffer("");

	if (stgGroupNames == null) return val_str.toString();

	int num_stg_group_names = stgGroupNames.size();

	if (num_stg_group_names > 0)
		{
		for (int i = 0; i < num_stg_group_names; i++)
			{
			val_str.append(PSMSUtil.xmlBegTag("    ", PSMSUtil.STGGROUP_STGCLASS));
			val_str.append(PSMSUtil.xmlTagVal("      ", PSMSUtil.STGGROUP_NAME, DKRMStoreSMS.encode((String)stgGroupNames.elementAt(i))));
			val_str.append(PSMSUtil.xmlTagVal("      ", PSMSUtil.STGCLASS_NAME, DKRMStoreSMS.encode(stgClassName)));
			val_str.append(PSMSUtil.xmlEndTag("    ", PSMSUtil.STGGROUP_STGCLASS));
			}
		}

	return(val_str.toString());
	}

// Return all entries found in vFirst, not in vSecond.
public static
Vector
inFirstNotInSecond(Vector	vFirst,
										 Vector	vSecond)
	{
	// Computes a case-insensitive difference with nested loops, so the cost is vFirst size times
	// vSecond size. It keeps vFirst's order and any duplicates in it. First [A, b, C] and second
	// [B] give [A, C]. Elements of both Vectors must be Strings.
	Vector vDifference = new Vector();

	// A null or empty first Vector gives a new empty Vector, never null.
	if ((vFirst == null) || (vFirst.size() <= 0))
		return vDifference;

	if ((vSecond == null) || (vSecond.size() <= 0))
		{
		// When vSecond is null or empty, the vFirst object itself is returned rather than a copy,
		// so changes to the result also appear in vFirst.
		if ((vFirst != null) && (vFirst.size() > 0)) vDifference = vFirst;

		return vDifference;
		}

	int num_first = vFirst.size();
	int num_second = vSecond.size();

	for (int i = 0; i < num_first; i++)
		{
		boolean fFound = false;
		String chk_str = (String)vFirst.elementAt(i);

		for (int j = 0; j < num_second; j++)
			{
			// "vol1" and "VOL1" match here, and the inner loop stops at the first match.
			if (chk_str.equalsIgnoreCase((String)vSecond.elementAt(j)))
				{
				fFound = true;
				break;
				}
			}
			if (fFound == false) vDifference.addElement(chk_str);
		}

	return vDifference;
	}

/**
 * Every warning, recoverable error and fatal error is rethrown. Any parser complaint, even a
 * warning, therefore ends parsing and reaches the caller of parse as a SAXParseException.
 */
static public
class	XMLErrorHandler
	implements ErrorHandler
		{

		//	A Warning Event.
		public	void	warning(SAXParseException e)
											throws SAXException
								{
								throw e;
								}

		public	void	error(SAXParseException e)
											throws SAXException
								{
								throw e;
								}

		public	void	fatalError(SAXParseException e)
											throws SAXException
								{
								throw e;
								}
		}

private static final String copyright =
        "\n\nLicensed Materials - Property of Example Corp\n" +
        "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

}
