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

public class DKRMServerDefinitionDefSMS extends DKRMEntityDefSMS
{
	private XMLReader _parser = null;
	private String _xmlRequest = "";
	private String _xmlResponse = "";
	private String _returnMsg = "";
	/**
	 * Every parse of this instance reuses this one handler, and parseXMLResponse reads its results
	 * after the parse returns. Two responses must therefore not be parsed on one instance at the
	 * same time.
	 */
	private DefaultHandler _dh = new XMLContentHandler();
	
	private String _serverType = "";
	private String _hostName = "";
	private String _userName = "";
	private String _password = "";
	private String _protocol = "";
	/**
	 * The port starts at -1 and is sent as -1 on create or update unless set. Servers built from a
	 * response default to 0 instead.
	 */
	private int _port = -1;
	private String _schema = "";
	private String _path = "";
	private short _platform = 0;

	private static final String copyright =
		"\n\nLicensed Materials - Property of IBM\n" +
		"IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


/**
 * This API defines constructor of the DKRMServerDefinitionDefSMS object with no parameter.
 * <p>
 * 
 */	
	public DKRMServerDefinitionDefSMS() throws DKException, Exception 
	{
		// The handler uses this no-argument form for each parsed server, so the object has no
		// store until listObjs sets one.
		initParser();
	}

/**
 * This API defines constructor of the DKRMServerDefinitionDefSMS object with a parameter.
 * <p>
 * 
 * @param store the Resource Manager store object
 */	
	public DKRMServerDefinitionDefSMS(dkRMStore store) throws DKException, Exception 
	{
		setRMStore(store);
		initParser();
	}

/**
 * This API defines constructor of the DKRMServerDefinitionDefSMS object with a parameter.
 * <p>
 * 
 * @param name the name of the server
 */	
	public DKRMServerDefinitionDefSMS(String name) throws DKException, Exception 
	{
		setName(name);
		initParser();
	}

/**
 * This API initializes XML parser.
 * <p>
 * 
 * @throws DKException if errors
 */	
	private void initParser() throws DKException, Exception
	{
		// Gets the parser
		_parser = PSMSUtil.initParser(_dh);
	}
	
/**
 * This API sets the type of the server.  Server type can be one of the following:
 * <ul>
 * <li><b>RM</b> - Resource Manager
 * <li><b>LS</b> - Library Server
 * <li><b>VC</b> - Virtual Content Server
 * <li><b>MA</b> - MA Server
 * <li><b>TSM</b> - Tivoli Storage Manager Server
 * </ul>
 * <p>
 * 
 * @param serverType the type of the server
 */	
	public void setServerType( String serverType ) throws DKException, Exception 
	{
		// Null or empty input is ignored and the previous type is kept. The check ignores case, so
		// a valid type is stored in the caller's casing.
		if ( serverType != null && serverType.length() > 0 )
		{
			// validate server type
			if ( !serverType.equalsIgnoreCase( "RM" ) &&
				 !serverType.equalsIgnoreCase( "LS" ) &&
				 !serverType.equalsIgnoreCase( "VC" ) &&
				 !serverType.equalsIgnoreCase( "MA" ) &&
				 !serverType.equalsIgnoreCase( "TSM" ) )
			{
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert(serverType);
				String m = DKMessageICM.getMessage(5166);
				throw new DKUsageError(m,5166,inserts);
			}
			
			_serverType = serverType;
		}
	}

	/**
	 * Internal method to assign the parsed value to the Server Type
	 */
	private void setServerTypeInternal( String serverType )
	{
		// The parse handler uses this to store the server's value without the validation in
		// setServerType.
		_serverType = serverType;
	}

/**
 * Call this method to retrieve type of the server
 * <p>
 * 
 * @return the server type
 */	
	
	public String getServerType() 
	{
		return _serverType;
	}
	
	
/**
 * Use this method to set host name of the server
 * <p>
 * 
 * @param hostName the host name of the server
 */	
	public void setHostName( String hostName )
	{
		_hostName = hostName;
	}
	
/**
 * Call this method to retrieve host name of the server
 * <p>
 * 
 * @return the host name of the server
 */	
	
	public String getHostName() 
	{
		return _hostName;
	}
	
	
/**
 * Use this method to set platform of the server
 * <p>
 * 
 * @param platform the platform of the server
 */	
	public void setPlatform( short platform )
	{
		_platform = platform;
	}
	
/**
 * Call this method to retrieve platform of the server
 * <p>
 * 
 * @return the platform of the server
 */	
	
	public short getPlatform() 
	{
		return _platform;
	}
	
	
/**
 * Set user name of the server
 * <p>
 * 
 * @param userName the user name of the server
 */
	public void setUserName( String userName )
	{
		_userName = userName;
	}
	
/**
 * Call this method to retrieve user name of the server
 * <p>
 * 
 * @return the user name of the server
 */	
	
	public String getUserName() 
	{
		return _userName;
	}
	
	
/**
 * Set password of the server
 * <p>
 * 
 * @param password the password of the server
 */
	public void setPassword( String password )
	{
		_password = password;
	}
	
/**
 * Call this method to retrieve password of the server
 * <p>
 * 
 * @return the password of the server
 */	
	
	public String getPassword() 
	{
		return _password;
	}
	
	
/**
 * Use this method to set protocol of the server.  Protocol can be one of the following:
 * <ul>
 * <li><b>http</b> - Hyper Text Transportation Protocol
 * <li><b>https</b> - Hyper Text Transportation Protocol running on Secure Sockets Layer
 * <li><b>ftp</b> - File Transfer Protocol
 * <li><b>jdbc</b> - Database protocol
 * </ul>
 * <p>
 * 
 * @param protocol the protocol used by the server
 */	
	public void setProtocol( String protocol ) throws DKException, Exception 
	{
		// Null or empty input is ignored and the previous protocol is kept. A valid protocol is
		// stored in the caller's casing.
		if ( protocol != null && protocol.length() > 0 )
		{
			// validate protocol
			if ( !protocol.equalsIgnoreCase( "http" ) &&
				 !protocol.equalsIgnoreCase( "https" ) &&
				 !protocol.equalsIgnoreCase( "ftp" ) &&
				 !protocol.equalsIgnoreCase( "jdbc" ) )
			{
				DKLogMessageInserts inserts = new DKLogMessageInserts();
				inserts.insert(protocol);
				String m = DKMessageICM.getMessage(5168);
				throw new DKUsageError(m,5168,inserts);
			}

			_protocol = protocol;
			_protocol = protocol;
		}
	}

/**
 * Internal method to assign the parsed value to the protocol
 */
	private void setProtocolInternal( String protocol )
	{
		// The parse handler uses this to store the server's value without the validation in
		// setProtocol.
		_protocol = protocol;
	}

/**
 * Call this method to retrieve the protocol of the server
 * <p>
 * 
 * @return the protocol of the server
 */	
	
	public String getProtocol() 
	{
		return _protocol;
	}

	
/**
 * Use this method to set the port number of the server
 * <p>
 * 
 * @param port the port number of the server
 */	
	public void setPort( int port )
	{
		_port = port;
	}
	
	
/**
 * Call this method to retrieve the port number of the server
 * <p>
 * 
 * @return the port number of the server
 */	
	
	public int getPort () 
	{
		return _port;
	}
	
	
/**
 * Use this method to set the schema of the server
 * <p>
 * 
 * @param schema the schema of the server
 */	
	public void setSchema( String schema )
	{
		_schema = schema;
	}
	
	
/**
 * Call this method to retrieve the schema of the server
 * <p>
 * 
 * @return the schema of the server
 */	
	
	public String getSchema () 
	{
		return _schema;
	}
	
	
/**
 * Use this method to set the path of the server
 * <p>
 * 
 * @param path the path of the server
 */	
	public void setPath( String path )
	{
		_path = path;
	}
	
	
/**
 * Call this method to retrieve the path of the server
 * <p>
 * 
 * @return the path of the server
 */	
	
	public String getPath() 
	{
		return _path;
	}
	
	
/**
 * Call this method to create a new server definition.
 * <p>
 * 
 * @exception com.ibm.mm.sdk.common.DKException if errors
 */
	public void add() throws DKException, Exception 
	{
		request( "create-entity" );
	}

/**
 * Call this method to retrieve the properties of the server.
 * <p>
 * 
 * @exception com.ibm.mm.sdk.common.DKException if errors
 */
	public void retrieve() throws DKException, Exception 
	{
		dkCollection coll = request( "query-entity" );

		// Assign to the object
		if ( coll != null && coll.cardinality() > 0 )
		{
			// Only the first returned server is copied. If nothing matches, the fields keep their
			// current values.
			dkIterator iter = coll.createIterator();
			
			if ( iter.more() )
			{
				DKRMServerDefinitionDefSMS serverObj = ( DKRMServerDefinitionDefSMS ) iter.next();

				// Assign to the object
				this.setName( serverObj.getName() );
				
				// The fields are assigned directly, not through the public setters, so server
				// values are not checked against the type and protocol lists.
				_serverType = serverObj.getServerType();
				_protocol   = serverObj.getProtocol();
				_userName   = serverObj.getUserName();
				_password   = serverObj.getPassword();
				_hostName   = serverObj.getHostName();
				_port       = serverObj.getPort();
				_schema	    = serverObj.getSchema();
				_path       = serverObj.getPath();
				_platform   = serverObj.getPlatform();
			}
		}
	}

/**
 * Call this method to update the properties of the server.
 * <p>
 * 
 * @exception com.ibm.mm.sdk.common.DKException if errors
 */
	public void update() throws DKException, Exception 
	{
		request( "update-entity" );
	}

/**
 * Call this method to delete the server.
 * <p>
 * 
 * @exception com.ibm.mm.sdk.common.DKException if errors
 */	
	public void del() throws DKException, Exception 
	{
		request( "delete-entity" );
	}

/**
 * Sends the create, retrieve, update, or delete requests to the SMS.
 * @exception com.ibm.mm.sdk.common.DKException if errors
 */
	private dkCollection request( String action ) throws DKException, Exception 
	{
		// Check required parameters for create, update and delete actions
		if ( action.equalsIgnoreCase( "create-entity" ) || 
			 action.equalsIgnoreCase( "update-entity" ) || 
			 action.equalsIgnoreCase( "delete-entity" ) )
		{
			String name = getName();
			// Create, update and delete need a non-empty name. A query may run without one.
			if ( name == null || name.length() <= 0 )
			{
				String m = DKMessageICM.getMessage(5175);
				throw new DKException(m,5175);
			}
		}
		
		// Generates the Request XML document
		_xmlRequest = genXMLRequest( action );
		
		// Sends the request
		_xmlResponse = ((DKRMStoreSMS) getRMStore()).send( action, _xmlRequest );
		// An expired session (error 5165, raised by parseXMLResponse) is retried exactly once,
		// after relogon, with the same request document. Any other error, or a second failure,
		// goes to the caller.
		try
		{
			// Parses the Response XML document
			return parseXMLResponse( _xmlResponse );
		}
		catch ( DKException dke )
		{
			// session expired
			if ( dke.getErrorId() == 5165 )
			{
				((DKRMStoreSMS) getRMStore()).relogon();
				_xmlResponse = ((DKRMStoreSMS) getRMStore()).send( action, _xmlRequest );

				return parseXMLResponse( _xmlResponse );
			}
			else
			{
				throw dke;
			}
		}

	}

/**
 * Generates the XML document for create, update, query and delete requests/actions.
 * <br>
 * 
 * @param action the action to be performed
 */	
	String genXMLRequest( String action ) 
	{ 
		String s = DKRMStoreSMS.encode( getName() );

		StringBuffer sb = new StringBuffer( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n" );
		sb.append( PSMSUtil.xmlBegTag  ( "", "icmrm" ) );
		sb.append( PSMSUtil.xmlTagVal  ( "  ", "order", action ) );
		sb.append( PSMSUtil.xmlBegTag  ( "  ", "sms" ) );
		sb.append( PSMSUtil.xmlBegTag  ( "    ", "server" ) );
		if ( action.equalsIgnoreCase( "create-entity" ) ||
			 action.equalsIgnoreCase( "update-entity" ) )
		{
			String sch = _schema;
			String pth = _path;
			
			// Platform codes 0 to 5 map to WIN, AIX, SUN, S390, LINUX and OS400. This is the
			// reverse of the table in endElement, and any other code is sent as WIN.
			String osStr = "WIN";
			if ( _serverType.equalsIgnoreCase( "VC" ) || 
				 _serverType.equalsIgnoreCase( "MA" ) || 
				 _serverType.equalsIgnoreCase( "TSM" ) )
			{
				// For VC, MA and TSM servers, an empty or null schema or path is sent as a single
				// space. Other types send them unchanged.
				if ( sch == null || sch.length() <= 0 )
					sch = " ";
				if ( pth == null || pth.length() <= 0 )
					pth = " ";
			}
			
			// translate platform (numeric into symbolic)
			if ( _platform == 0 )
				osStr = "WIN";
			else if ( _platform == 1 )
				osStr = "AIX";
			else if ( _platform == 2 )
				osStr = "SUN";
			else if ( _platform == 3 )
				osStr = "S390";
			else if ( _platform == 4 )
				osStr = "LINUX";
			else if ( _platform == 5 )
				osStr = "OS400";
			
			sb.append( PSMSUtil.xmlTagVal( "      ", "type", DKRMStoreSMS.encode( _serverType ) ) );
			sb.append( PSMSUtil.xmlTagVal( "      ", "name", s ) );
			sb.append( PSMSUtil.xmlTagVal( "      ", "protocol", DKRMStoreSMS.encode( _protocol ) ) );
			sb.append( PSMSUtil.xmlTagVal( "      ", "user-name", DKRMStoreSMS.encode( _userName ) ) );
			sb.append( PSMSUtil.xmlTagVal( "      ", "password", DKRMStoreSMS.encode( _password ) ) );
			sb.append( PSMSUtil.xmlTagVal( "      ", "host-name", DKRMStoreSMS.encode( _hostName ) ) );
			sb.append( PSMSUtil.xmlTagVal( "      ", "port", new Integer( _port ).toString() ) );
			sb.append( PSMSUtil.xmlTagVal( "      ", "schema", DKRMStoreSMS.encode( sch ) ) );
			sb.append( PSMSUtil.xmlTagVal( "      ", "path", DKRMStoreSMS.encode( pth ) ) );
			sb.append( PSMSUtil.xmlTagVal( "      ", "platform", osStr ) );
		}
		else if ( action.equalsIgnoreCase( "query-entity" ) )
		{
			// Both query criteria are optional, and an empty name or type is left out. With both
			// empty, the server element is sent with no children.
			if ( s.length() > 0 )
				sb.append( PSMSUtil.xmlTagVal( "      ", "name", s ) );
			if ( _serverType.length() > 0 )
				sb.append( PSMSUtil.xmlTagVal( "      ", "type", DKRMStoreSMS.encode( _serverType ) ) );
			
		} 
		else if ( action.equalsIgnoreCase( "delete-entity" ) )
		{
			sb.append( PSMSUtil.xmlTagVal( "      ", "name", s ) );
		} 
		else
		{
			// Any other action yields null. request calls this only with the four actions above.
			return null;
		}
		
		sb.append( PSMSUtil.xmlEndTag( "    ", "server" ) );
		sb.append( PSMSUtil.xmlEndTag( "  ", "sms" ) );
		sb.append( PSMSUtil.xmlEndTag( "", "icmrm" ) );
		
		return sb.toString();
	}

/**
 * Parses the XML response document.
 *
 */
	dkCollection parseXMLResponse( String xmlResponse ) throws DKException, Exception
	{
		ByteArrayInputStream bais = new ByteArrayInputStream( xmlResponse.getBytes( "UTF-8" ) );
		InputSource is = new InputSource( bais );
		// Closing a ByteArrayInputStream has no effect, so the parse below still reads all the
		// bytes.
		bais.close();
		try
		{	
			_parser.parse( is );
		}
		catch ( SAXParseException saxe )
		{
			String m = DKMessage.getMessage( 551 );
			String s = PSMSUtil.getLocationString( saxe );
			// Malformed XML becomes usage error 551, with the parser's message and location
			// appended.
			throw new DKUsageError( m + saxe.getMessage() + s, 551 );
		}
			
		int rc = ((XMLContentHandler)_dh).getReturnCode();

		// Check for expired session
		if ( rc == 9753 )
		{
			// Return code 9753 is turned into error 5165 so that request can recognize an expired
			// session and log on again.
			String m = DKMessageICM.getMessage(5165);
			throw new DKException(m,5165);
		}

		// Any other nonzero code is reported as 5162, carrying the message the server returned.
		if ( rc != 0 )
		{	
			DKLogMessageInserts inserts = new DKLogMessageInserts();
			inserts.insert( ((XMLContentHandler)_dh).getReturnMsg() );
			String m = DKMessageICM.getMessage(5162);
			throw new DKUsageError(m,5162,inserts);
		}

		// Converts Vector to dkCollection object
		return ((XMLContentHandler)_dh).listObjs( getRMStore() );
			
	}

	// content handler for parsing XML document
	static class XMLContentHandler extends DefaultHandler
	{
		int returnCode = 0;
		String returnMsg = "";
		Vector vecObjs = null;

		String element = "";
		StringBuffer sb;
		
		/**
		 * Neither startDocument nor a server end tag resets these fields, returnCode or returnMsg.
		 * Each server start tag resets the server fields, so a server element that lacks a child
		 * gets the default value.
		 */
		String serverType = "";
		String name = "";
		String protocol = "";
		String userName = "";
		String password = "";
		String hostName = "";
		int port = 0;
		String schema = "";
		String path = "";
		short platform = 0;
		
		DKRMServerDefinitionDefSMS serverObj = null;

		public XMLContentHandler() { }

		// start parsing the document
		public void startDocument() throws SAXException
		{
			vecObjs = new Vector();
		}

		// start parsing a new element
		public void startElement( String namespaceURI,
								  String localName,
								  String qName, 
								  Attributes atts ) throws SAXException
		{
			// A new buffer at every start tag keeps each leaf value to its own text. characters
			// may deliver one value in several chunks, so the chunks are appended.
			sb = new StringBuffer( 256 );
			element = localName;
			if ( element.equalsIgnoreCase( "server" ) )
			{
				serverType = "";
				name = "";
				protocol = "";
				userName = "";
				password = "";
				hostName = "";
				port = 0;
				schema = "";
				path = "";
				platform = 0;
				try
				{
					// Each server element gets a new definition object, which builds its own
					// parser. If that fails, the exception is rethrown as a SAXException with its
					// message only.
					serverObj = new DKRMServerDefinitionDefSMS();
				}
				catch ( Exception e )
				{
					throw new SAXException(e.getMessage());
				}
			}
		}
		
		// reads the element value
		public void characters( char[] ch,
								int start,
								int length ) throws SAXException
		{
			String s = new String( ch, start, length );
			sb.append( s );
		}

		// end the element
		public void endElement( String namespaceURI,
								String localName,
								String qName ) throws SAXException
		{
			// Object
			if ( localName.equalsIgnoreCase( "server" ) )
			{
				// Assigns the value to the object
				serverObj.setServerTypeInternal( serverType );
				serverObj.setName( name );
				serverObj.setProtocolInternal( protocol );
				serverObj.setUserName( userName );
				serverObj.setPassword( password );
				serverObj.setHostName( hostName );
				serverObj.setPort( port );
				serverObj.setSchema( schema );
				serverObj.setPath( path );
				serverObj.setPlatform( platform );
				
				vecObjs.add( serverObj );
			}
			else if ( element.equalsIgnoreCase( "returncode" ) )
			{
				// An empty or non-numeric return code throws NumberFormatException, which this
				// handler does not catch.
				returnCode = new Integer( sb.toString() ).intValue();
			}
			else if ( element.equalsIgnoreCase( "returnmsg" ) )
			{
				returnMsg = sb.toString();
			}
			else if ( element.equalsIgnoreCase( "type" ) )
			{
				serverType = sb.toString();
			}
			else if ( element.equalsIgnoreCase( "name" ) )
			{
				name = sb.toString();
			}
			else if ( element.equalsIgnoreCase( "protocol" ) )
			{
				protocol = sb.toString();
			}
			else if ( element.equalsIgnoreCase( "user-name" ) )
			{
				userName = sb.toString();
			}
			else if ( element.equalsIgnoreCase( "password" ) )
			{
				password = sb.toString();
			}
			else if ( element.equalsIgnoreCase( "host-name" ) )
			{
				hostName = sb.toString();
			}
			else if ( element.equalsIgnoreCase( "port" ) )
			{
				// An empty or non-numeric port throws NumberFormatException, which this handler
				// does not catch.
				port = new Integer( sb.toString() ).intValue();
			}
			else if ( element.equalsIgnoreCase( "schema" ) )
			{
				schema = sb.toString();
			}
			else if ( element.equalsIgnoreCase( "path" ) )
			{
				path = sb.toString();
			}
			else if ( element.equalsIgnoreCase( "platform" ) )
			{
				// translate to numeric
				String str = sb.toString();
				// This mirrors the table in genXMLRequest. An unrecognized name leaves platform at
				// its previous value.
				if ( str.equalsIgnoreCase( "WIN" ) )
					platform = 0;
				else if ( str.equalsIgnoreCase( "AIX" ) )
					platform = 1;
				else if ( str.equalsIgnoreCase( "SUN" ) )
					platform = 2;
				else if ( str.equalsIgnoreCase( "S390" ) )
					platform = 3;
				else if ( str.equalsIgnoreCase( "LINUX" ) )
					platform = 4;
				else if ( str.equalsIgnoreCase( "OS400" ) )
					platform = 5;
			}
			
			// Clearing the element name after every end tag means that when an enclosing element
			// such as sms or icmrm closes, its whitespace text is not stored as a field value.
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

		public dkCollection listObjs( dkRMStore rmStore ) throws DKException, Exception
		{
			dkCollection coll = null;
				
			int s = vecObjs.size();
			// With no server elements the result is null, not an empty collection, and retrieve
			// checks for null.
			if ( s > 0 )
			{
				coll = new DKSequentialCollection();
				// Objects built by the handler have no store until it is attached here.
				for ( int i=0; i < s; ++i )
				{
					((DKRMServerDefinitionDefSMS)vecObjs.elementAt(i)).setRMStore(rmStore);	
					coll.addElement( vecObjs.elementAt(i) );
				}
			}
			
			return coll;
		}
	}
}
