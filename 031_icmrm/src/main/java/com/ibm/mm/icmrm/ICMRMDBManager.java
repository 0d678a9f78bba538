package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Vector;

import java.io.ByteArrayInputStream;
import java.sql.Timestamp;
import java.net.URLEncoder;
import java.sql.ResultSetMetaData;
import com.ibm.mm.icmrm.process.RMMigrateableAsset;
import com.ibm.mm.icmrm.util.TimestampConvert;
import com.ibm.mm.icmrm.util.XMLencoder;
import com.ibm.mm.icmrm.process.RMAssetId;
import com.ibm.mm.icmrm.process.RMMovableAsset;
import java.sql.CallableStatement;
import java.sql.Types;
import com.ibm.mm.icmrm.util.ConvUtils;
import com.ibm.mm.icmrm.process.RMCode;
import com.ibm.mm.icmrm.process.RMCollCode;
import com.ibm.mm.icmrm.process.RMControl;
import java.util.Properties;
import com.ibm.mm.icmrm.util.Safer;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import org.apache.log4j.Category;
import com.ibm.mm.icmrm.process.RMStageableAsset;
import com.ibm.mm.icmrm.process.RMReplicatableAsset;
import com.ibm.mm.icmrm.devmgr.DeviceManager;
import com.ibm.mm.icmrm.jni.DevMgr;
import com.ibm.mm.icmrm.sms.Volume;
/**
*   This class manages the RMINTER database manipulation.
*   <p>
*   @see java.sql.Connection
*   @see java.sql.ResultSet
*   @see ICMRMConnectionPoolManager
*/
public class ICMRMDBManager   implements ICMRMConstant, ARConstants, RMTxManager
{

    static final String copyright =
        "Licensed Materials-Property of Acme Software \n" +
            "Acme Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n" +
            "(c ) Copyright Acme Software 1994, 2002. All Rights Reserved. \n" +
            "US Government Users Restricted Rights - \n" +
            "Use, duplication or disclosure restricted by GSA ADP Schedule \n" +
            "Contract with Acme Software\n";

    private Connection               con                ;
    private Connection               conLS            ;

	private static final ICMRMCategory log = (ICMRMCategory)ICMRMCategory.getInstance(ICMRMDBManager.class.getName());
    String                           userInfo          = "";
    /** The user token. */
    String                           userToken          = "";
    /** The user name. */
    String                           userName           = "";
    String                           languageCode       = "ENU";

    ResultSet                        assetResultSet     ;

    PreparedStatement                assetStatement     ;
    String                           blobable           = "RMOBJECTS";
    String                           blobcolumn         = "BLOB_DATA";
    String                           mimefile           = "mime.types ";
    String                           txtmimetype        = "txt/html ";

    short                            versionid          = 1;
    short                            collectionid       = 0;

    short                            mimetype           = 1;

    int                              resourcenum        = 1;
    final Random                   random             = new Random();
    private String                   LBOSArea     = "";
    /** Message string */
    String                           strstring;
    /** Resource bundle */
    ResourceBundle                   resBundle          = null;
    /** Work directory */
    String                           workdir            = "media";
    String _seqfilename = null;
    int _next = 0;

    ICMRMConnectionPoolManager cpmanager = null;

    ICMRMConfiguration   config = null;

    URL                              theURL;
    URLConnection                    theConn;

    /* Parameters  */
    private StringBuffer _pID = new StringBuffer(" ");

    /* Library server id */
    private short lsid = 1;

    private short lsuserid =  1;
	private String jdbclsdriver = "COM.ibm.db2.jdbc.app.DB2Driver";
    private String jdbclsurl = "JDBC:DB2:ICMNLSDB";
    private String lsDBname  = "icmnlsdb";
	private String lsschema = "icmadmin";    
	private String lsusername = "icmadmin";
	private String lspassword = "password:";

    /*
    * Parameters
    */
    public String path = null;
    public String serverHostName = null;
    public String serverDBName = null;
    public String serverType = null;
    public String protocol = null;

    int port = 0;

    public String schema = null;
    public short userid = (short)0;

    public String vcuID = null;
    public String vcPW = null;

    int vID;
    
    RMTxManager _txMgr = null;
    /**
     * Static, so the setting is shared by every instance.
     */
    static boolean txEnabled = true;

    public String RMServerName = null;

    private short remoteServerId = -1;
    private String remoteCollectionName = "";

    private int rmPort = 0;
    private String rmServlet = "";

	public RMResources logResources = null;

    boolean bDB2ForceError = false;
    String initMessage = "";
    int initRC = 0;

    /**
     * Both queries select the same columns and bind item id, version, library id and collection id
     * in that order. uString adds FOR UPDATE OF OBJ_REFERENCEDDATE so the selected row is locked
     * for updating its referenced date.
     */
    private static final String qString = "SELECT OBJ_LIBRARYID, OBJ_MGTCLASSID, OBJ_ITEMID, OBJ_VERSION, OBJ_STGCLASSID, OBJ_ATTRIBUTES, OBJ_RETENTION, OBJ_VOLUMEID, OBJ_STAGEDVOLUMEID, OBJ_PATH, OBJ_STATUS, OBJ_SIZE, OBJ_CREATEDATE, OBJ_REFERENCEDDATE, OBJ_UPDATEDATE, OBJ_ACTIONDATE, OBJ_MGTCLASSDATE, OBJ_STGCLASSDATE, OBJ_PLAYSTATUS, OBJ_VOLSTATUS, OBJ_ORGFILENAME, OBJ_FILENAME, OBJ_MIMETYPE FROM RMOBJECTS WHERE OBJ_ITEMID= ? AND   OBJ_VERSION= ? AND   OBJ_LIBRARYID= ? AND   OBJ_COLLECTIONID=?";
    private static final String uString = "SELECT OBJ_LIBRARYID, OBJ_MGTCLASSID, OBJ_ITEMID, OBJ_VERSION, OBJ_STGCLASSID, OBJ_ATTRIBUTES, OBJ_RETENTION, OBJ_VOLUMEID, OBJ_STAGEDVOLUMEID, OBJ_PATH, OBJ_STATUS, OBJ_SIZE, OBJ_CREATEDATE, OBJ_REFERENCEDDATE, OBJ_UPDATEDATE, OBJ_ACTIONDATE, OBJ_MGTCLASSDATE, OBJ_STGCLASSDATE, OBJ_PLAYSTATUS, OBJ_VOLSTATUS, OBJ_ORGFILENAME, OBJ_FILENAME, OBJ_MIMETYPE FROM RMOBJECTS WHERE OBJ_ITEMID= ? AND   OBJ_VERSION= ? AND   OBJ_LIBRARYID= ? AND   OBJ_COLLECTIONID=? FOR UPDATE OF OBJ_REFERENCEDDATE";

    final short USE_ICMLS_TEMPID = 0;
    final short USE_OBJ_ORGFNAME = 1;

	/** 
	 * Constructs the ICMRMDBManager object with an RMResources object that manages localized messages.
	 * @param logResources message resources object used for this object instance.
	 */
	public ICMRMDBManager( RMResources logResources )
	{
		if( log.isDebugEnabled() ) log.debug( "new ICMRMDBManager(RMResources)" );

		// Configuration is loaded first because the fallback below reads
		// config.defaultLogResources.
		setConfig();

        // Without explicit resources, uses the configuration default, or builds them when no
        // configuration is available.
        if ( logResources == null ) {
        	if ( config == null ) setLogResources();
        	else this.logResources = config.defaultLogResources;
        }
        else {
   			this.logResources = logResources;
        }

		// setup shared initialization for database objects
		initRMData();	
	}
   
	/** 
	 * Constructs the ICMRMDBManager object with the default log resources object configured by the
	 * configuration object.
	 * The variable is used to format messages within the ICMRMDB object instance.
	 */
	public ICMRMDBManager()
	{
		if( log.isDebugEnabled() ) log.debug( "new ICMRMDBManager" );
		setConfig();
		setLogResources();
		initRMData();
	}

	public void setActiveRMResources( RMResources logResources )
	{
		this.logResources = logResources;
	}

	// reads the LBOS area path from RMSTRINGS
	public String getLBOSArea(){

		String bContinue  = null;
    	ResultSet rs = null;
    	Statement stmt = null;
    	String selectBlob = null;
		String str_string=null;

   		try	{	
			bContinue = null;
		
			// Connects on demand. bContinue is "1" only when a usable connection exists.
			bContinue = isConnected() ? "1" : connect()?"1":null; 
			if ( "1".equals(bContinue))
			{
				stmt = con.createStatement();
				// Reads the fixed row STR_STRINGID = 1. Returns null when the row is missing, the
				// connection fails, or any exception is logged.
				selectBlob=  "SELECT STR_STRING " +
						"FROM RMSTRINGS " + 
						"WHERE STR_STRINGID = 1";
				rs = stmt.executeQuery(selectBlob);

				if(rs.next()) {
					str_string=rs.getString("STR_STRING");
					rs.close();
					stmt.close();

					log.debug("STR_STRING:" + str_string );

				}else{
                    if( rs != null ) rs.close();
					stmt.close();
					log.debug(" datastore executed read blob, but data not found.");
				}
			}else
			{
				log.error( RMMsgUtil.getMsg( logResources, "DATABASE_CONNECT_FAIL" ) );
			}

		}catch(SQLException sqle)	{
			log.error( sqle.getMessage() + " " + sqle.getErrorCode(), sqle );
	    }catch (Exception exc) {  
    		// error handling for other errors
			log.error( exc.getMessage(), exc );
  		}
		return str_string;
	}


	/**
	 *   Looks up a string in the resource bundle.
	 *   
	*/
	
	public String getString( String stringID )
	{
	    // Returns null only when no bundle is loaded. A missing key in a loaded bundle throws
	    // MissingResourceException.
	    return resBundle == null ? null : resBundle.getString( stringID );
	}

	/** 
	* Function to return a format string 
	* 
	* @param format the message format
	* @param arg0 the message arg 0 (string)
	*
	* @return the formatted message
	*/
	public String format1( String format, String arg0 )
	{
	    Object arg[] = new Object[1];
	    arg[0] = arg0;
	    // If getString returns null, MessageFormat.format throws NullPointerException.
	    return MessageFormat.format(getString(format), arg);
	}

	public String getWorkDirectory()
	{
	    // workdir starts as "media", so this lookup only runs after the field has been set to
	    // null.
	    if( workdir == null )
	    {
			String dir = getString( "docman.workdir" );

			if( dir == null )
				dir = File.separator + "docwork";

			// MUST end with File.separator
			if( dir.charAt( dir.length() - 1) != File.separatorChar )
				dir += File.separator;

			workdir = dir;
	    }

	    return workdir;
	}

	public static String formatDate ()
	{
	    // A fixed en-US locale keeps the output the same whatever the JVM default locale is.
	    return DateFormat.getDateTimeInstance (DateFormat.LONG,DateFormat.LONG,new Locale ("en", "US")).format (new Date ());
	}

   /**
   * Sets a ConnectionManager.
   */
  public void setConnectionManager()
  {
                 /* Create a pool manager to manage the JDBC connections */
                 cpmanager = ICMRMConnectionPoolManager.getInstance();

  }
 
  /**
  * a RM connection for later use
  */
  public boolean connect() throws Exception
  {
	   // Reuses the current connection when one is held. cpmanager must already be set, for
	   // example by setConnectionManager.
	   if (con == null)
	   {
		  con = cpmanager.getConnection();
	   }

	   if (con == null) return false;
	   else
	   {
              // The transaction manager is created once, then rebound to each new connection so it
              // always works on the same connection as this object.
              if (_txMgr == null)
                  _txMgr = new RMTxManagerImpl(con, logResources);
              else
                  _txMgr.setConnection(con);
	   }
	   // Returns false when the pool has no connection. Otherwise it returns whether the held
	   // connection is still open.
	   return ! con.isClosed();
  }

   public Connection connectRM()
   {

	  if (con == null)
	  {
	  	try
		{
		  // Connection failures are only logged here, so callers must handle a null return.
		  connect();
		}
		catch(Exception e)    
		{
		  log.error( e, e );
		}
	  }
      return con;
   }

   public Connection connectLS()
   {
        return connectLS( (short)1 );
   }

   public Connection connectLS( short lsId )
   {
		Statement stmt = null;

   		/*
   		** If already connected, then disconnect before connecting to the new server
   		*/
        if (conLS != null) disconnectLS();

        /**
        * Caution !!!
        * lib admin needs a pool manger and a pool.
        * use RM's ConnectionPoolManager to get an other pool
        */
        if ( queryLibraryServer( lsId ) )
        {

	       /*
           *  Call the login command which makes the connection
           *  for the user specified in the resource file 
           */
	       conLS = cpmanager.getConnection( config.getProperty("DBJDBCDriver"),
                                            jdbclsurl, lsusername, lspassword );
    	   if (conLS != null)
		   {
		   	   try
		       {
		     	  stmt=conLS.createStatement();
	              // Sets the DB2 session path and default schema so unqualified names resolve in
	              // lsschema. A failure is logged, and the connection is still returned.
	              stmt.executeUpdate(
	              "SET PATH = SYSIBM, SYSFUN, "+lsschema);
	              stmt.executeUpdate("SET SCHEMA = "+lsschema);
	              stmt.close();
		       }
		       catch (SQLException sql )
		       {
				  log.error( sql.getMessage(), sql );
		       }
		   }
		   else
		   {
				Vector vm = new Vector();
				vm.addElement( jdbclsurl );
				vm.addElement( lsusername );
              	log.error( RMMsgUtil.getMsg( logResources, "CONNECT_FAIL", vm ) );
		   }
		} else {
		   Vector vm = new Vector();
		   vm.addElement( jdbclsurl );
		   vm.addElement( lsusername );
    	   log.error( RMMsgUtil.getMsg( logResources, "CONNECT_FAIL", vm ) );
		   
		}
		return conLS;
   }

   /**
   * Connects to a specific Library Server.
   * 
   * @param lsName The name of the Library Server to which to connect
   * @return The connection
   */
   public Connection connectLS( String lsName )
   {
		Statement stmt = null;

   		/*
   		** If already connected, then disconnect before connecting to the new server
   		*/
        if (conLS != null) disconnectLS();

        /**
        * Caution !!!
        * lib admin needs a pool manger and a pool.
        * use RM's ConnectionPoolManager to get an other pool
        */
        if ( queryLibraryServer( lsName ) )
        {

	       /*
           *  Call the login command which makes the connection
           *  for the user specified in the resource file 
           */
	       conLS = cpmanager.getConnection( config.getProperty("DBJDBCDriver"),
                                            jdbclsurl, lsusername, lspassword );
    	   if (conLS != null)
		   {
		   	   try
		       {
		     	  stmt=conLS.createStatement();
	              stmt.executeUpdate(
	              "SET PATH = SYSIBM, SYSFUN, "+lsschema);
	              stmt.executeUpdate("SET SCHEMA = "+lsschema);
	              stmt.close();
		       }
		       catch (SQLException sql )
		       {
		          log.error( sql.getMessage(), sql );
		       }
		   }
		   else
		   {
				Vector vm = new Vector();
				vm.addElement( jdbclsurl );
				vm.addElement( lsusername );
              	log.error( RMMsgUtil.getMsg( logResources, "CONNECT_FAIL", vm ) );
		   }
		} else {
		   Vector vm = new Vector();
		   vm.addElement( jdbclsurl );
		   vm.addElement( lsusername );
    	   log.error( RMMsgUtil.getMsg( logResources, "CONNECT_FAIL", vm ) );
		   
		}
		return conLS;
   }
   /**   
    *   Close the object server connection
    *   
   */
   public void disconnectLS()
   {
	 ICMRMConnectionPoolManager  cpmanager = ICMRMConnectionPoolManager.getInstance();
      log.debug( "disconnectLS" );
	 if (conLS != null){
	 	 cpmanager.releaseConnection(jdbclsurl, conLS);
		 conLS = null;
	 }
   }

   /**   
    *   Close the object server connection
    *   
   */
   public void disconnect(String server, java.sql.Connection cCon)
   {
	 ICMRMConnectionPoolManager  cpmanager = ICMRMConnectionPoolManager.getInstance();
      log.debug( "disconnect(String,Connection)" );
	 // The cCon argument is not used. The field conLS is released under the given server key.
	 if (conLS != null){
	 	 cpmanager.releaseConnection(server, conLS);
		 conLS = null;
	 }
   }

   /**   
    *   Check if RM is connected
    *   
   */
   public  boolean isConnected() throws Exception
   {
       // Having no connection counts as not connected rather than an error.
       boolean connected = con != null ? !con.isClosed() : false;
       return connected;
   }

   /**   
    *   Close the RM connection
    *   
   */
   public void disconnect()
   {
      ICMRMConnectionPoolManager  cpmanager = ICMRMConnectionPoolManager.getInstance();
      log.debug( "disconnect" );
      if (con != null)
	  {
         cpmanager.releaseConnection(con);
         con = null;
	  }
   }
   
   /**   
    *   Release Connection and Clean pool
    *   
   */
   public void releasePools()
   {
	 ICMRMConnectionPoolManager cpll = ICMRMConnectionPoolManager.getInstance();
	 cpll.releasePool();
   }

   /**   
    *   Refresh the connection poolmanager
    *   
   */
   public void refresh()
   {
	 ICMRMConnectionPoolManager cpll = ICMRMConnectionPoolManager.getInstance();
	 cpll.refresh();
   }

   /**   
    *   RM rollback work
    *   
   */
   public void rollback()
   {
      try
      {
         // con must be non-null. Only SQLException is caught, so a missing connection surfaces to
         // the caller.
         con.rollback();
         log.debug( "rollback work" );
      }
      catch (SQLException sql)
      {
         log.error( sql.getMessage(), sql );
      }
   }
   
   /**   
    *   RM commit work
    *   
   */
   public void commit()
   {
      try
      {
         // con must be non-null. Only SQLException is caught.
         con.commit();
         log.debug(  "commit work" );
      }
      catch (SQLException sql)
      {
         log.error( sql.getMessage(), sql );
      }
   }




    /**
     * get inputStream of the resource.
     *
     * @param storageType  storage type; 0 is BLOB storage, anything else is a file.
     * @param objectName  the objectname unique identify a resource object.
     * @param resourceNum the resource number of the resource.
     * @param version     the objectversion of resource.
     * @param repType       the resource represent type,such as "image";"audio",etc.
     *           this can used for precise search for correct resource.
     *
     * @return an inputStream of the resource.used to output resource content.
     */
    public InputStream getInputStream (int storageType,
                                       String objectName, int resourceNum,
                                       int version, String repType) {
        // Storage type 0 reads from RMBLOBS. Any other value resolves a file name through
        // RMOBJECTS and opens that file.
        if (storageType == 0)
            return getInputStreamFromBlob(objectName, resourceNum, version, repType);
        else{
            return getInputStreamFromFile(
                        getPhysFileName(objectName,
                                        storageType,
                                        version,
                                        (short)resourceNum,
                                        repType));
        }

    }


  /**
   * Get inputStream from db blob
   *
   * @param objectName  the objectname unique identify a resource object.
   * @param resourceNum the resource number of the resource.
   * @param version     the objectversion of resource.
   * @param repType       the resource represent type,such as "image";"audio",etc.
   *           this can used for precise search for correct resource.
   *
   * @return inputStream of blob resource. / null for error
   */
  public InputStream getInputStreamFromBlob(String objectName, int resourceNum, int version, String repType) {

      PreparedStatement assetStatement = null;
      String selectBlob = null;
      ResultSet assetRS = null;
      InputStream subbstr = null;

      try {
          if (!isConnected())
          {
              boolean con=connect();
              if( con==false )
              {
                // Returns null when no connection can be obtained. A missing row or a null BLOB
                // also leaves the result null.
                return subbstr;
              }
           }

           // Placeholders are bound below in this order: object name, resource number, version,
           // representation type.
           selectBlob = " SELECT " + "BLOB_DATA" +
                        "  FROM " + "RMBLOBS" +
                        "    WHERE(" +
                        "(" + "BLOB_OBJECTNAME" + "=?)" +
                        " AND   (" + "BLOB_RESOURCENUM" + "=? )" +
                        " AND   (" + "BLOB_VERSION" + "=? )" +
                        " AND   (" + "BLOB_REPTYPE" + "=?)" + ")";
           assetStatement = con.prepareStatement(selectBlob);
           assetStatement.setString(1, objectName);
           assetStatement.setInt(2, resourceNum);
           assetStatement.setInt(3, version);
           assetStatement.setString(4, repType);

           assetRS = assetStatement.executeQuery();
           if (assetRS.next()) {
               Blob bytes = assetRS.getBlob(1);
               if (bytes != null) {
                   subbstr = bytes.getBinaryStream();
                   long myLength = bytes.length();
                   log.debug( "Length of Blob is:" + myLength );
               }
           }

           assetStatement.close();
           assetRS.close();
      }
      catch (Exception sqle) {
          log.error( sqle.getMessage(), sqle );
      }
      return subbstr;
  }

  /**
   * Get inputStream from file
   *
   * @param fileName the full path filename of file.
   *
   * @return inputStream of file / null if error.
   */
  public InputStream getInputStreamFromFile(String fileName) {
      try
      {
          File blobFile = new File(fileName);
          // A missing or unreadable file yields null rather than an exception. A null name makes
          // new File throw NullPointerException, which is caught, so null is returned too. The
          // caller owns the returned stream and must close it.
          if(blobFile.canRead())
              return new FileInputStream(blobFile);
      } catch (Exception err)   {
          log.error( err.getMessage(), err );
      }
      return null;
  }

  /**
   * get blob resource from server to local.
   *
   * @param objectName  the objectname unique identify a resource object.
   * @param collectionId     not used.
   * @param version     the objectversion of resource.
   * @param repType       the resource represent type,such as "image";"audio",etc.
   *           this can used for precise search for correct resource.
   * @param resourceNum the resource number of the resource.
   * @param destPath the full path filename of output file .
   *
   * @return the size of retrieved resource. / -1 not found / -2 no blob / -3 empty blob / -4 error.
   */

   public long retrieveResourceinFile( String objectName, short collectionId, short version, String repType, int resourceNum, String destPath ){

   long myLength = 0;
   byte[] byt = new byte[4096];
   PreparedStatement stmt1 = null;
   ResultSet rsb = null;
   InputStream stream = null;
   Blob bytes = null;
   String select = null;

   try
   	{

		select = " SELECT " + "BLOB_DATA" +
				"  FROM " + "RMBLOBS" +
				"    WHERE BLOB_OBJECTNAME=?" +
				" AND  BLOB_VERSION=?" +
				" AND  BLOB_REPTYPE=?" +
				" AND  BLOB_RESOURCENUM=?";
		// Uses con directly without connecting, so a connection must already be open. The binding
		// order here is name, version, reptype, resource number, which differs from
		// getInputStreamFromBlob.
		stmt1 = con.prepareStatement(select);
		stmt1.setString(1, objectName);
		stmt1.setShort(2, version);
		stmt1.setString(3, repType);
		stmt1.setInt(4, resourceNum);

       rsb = stmt1.executeQuery();
	   // Return codes are -1 for no matching row, -2 for a null BLOB, -3 for a zero-length BLOB
	   // and -4 for a database error. Otherwise the BLOB length is returned.
	   if(!rsb.next())
   	   {
			return -1; // cant find data;
	   }
	   bytes=rsb.getBlob(1);
	   if (bytes == null)
	   {
			return -2;
	   }
	   //Get the Length of the Blob.
	   myLength = bytes.length();
	   if (myLength == 0)
	   {
			return -3;
	   }
	   stream = bytes.getBinaryStream();
       log.debug("Length of Blob is<:" + myLength );
       rsb.close();
	   stmt1.close();
   }

   catch(Exception err)
   {
       log.error( err.getMessage(), err );
       return -4; // SQL error
   }
     try
      {
	 FileOutputStream fs =new FileOutputStream(destPath);

	 int count;
	 // Copies in 4096-byte chunks and writes only the count actually read, so the last partial
	 // chunk is not padded.
	 while ((count = stream.read(byt)) != -1)
	     fs.write(byt, 0, count);
	 fs.close();
	 System.out.print(destPath+" has been successfully created");
	}
	 catch(Exception err)
     {
       log.error( err.getMessage(), err );
     }
   return myLength;
  }


/**
*@param collectionName  the collection name to be mapped as a collectionid.
*@param flags this parameter is not used. Just pass a 0.
*@return collectionid
*/
public int getCollectionID(String collectionName, short flags ){

  int collID = 0;

  // The name comparison ignores case. ICMRM_DEFAULT_TABLE_COLLECTION maps to 0 and every other
  // name maps to 1. A null name throws NullPointerException, and flags is never read.
  if (collectionName.compareToIgnoreCase("ICMRM_DEFAULT_TABLE_COLLECTION")==0)
  {
    int tableCollID = 16;
  }
  else
  {
    collID = 1;
    int tableCollID = 0;
  }

  return collID;
}




 /**
   * Generate a physical filename in the staging area
   *
   * @param collectionId	the collection where the object was put in
   *
   * @param objectName	the object name
   *
   * @param mimeType 	the mime type of the object
   *
   * @param versionId	the versionId of the object
   *
   * @param objSize		the size of the object
   *
   * @return the full pathname where the file will be located
   */
   public String genPhysFileName (int collectionId,
                                  String objectName,
                                  String mimeType,
                                  short versionId,
                                  long objSize)
   {
      String volume = null;
      StringBuffer buf = new StringBuffer();

      // Query the staging volume
      try
      {
         volume = selectVolumeForStore(collectionId,objSize);
         if (volume==null) return null;
     	}
     	catch ( SQLException sqle )
     	{
	    	 log.error( sqle.getMessage() + " " + sqle.getErrorCode(), sqle );
      }
      catch ( Exception exc )
      {
      }


      buf.append(volume);
      buf.append(System.getProperty("file.separator"));
      buf.append(config.getProperty("RMLBOSAreaSubPath"));

      log.debug("lbosarea "+ buf);

      /*
      ** Create a unique filename
      */
      String seq = Integer.toString(collectionId);
      int len = seq.length();

      // Left-pads the collection id to five digits, so collection 42 becomes "00042". An id of
      // five or more digits gets no padding.
      for( int j=0 ; j < (5 - len); j++)
	  {
	    buf.append("0");
      }
      // nextFloat() is in [0, 1), so the product plus one lies in [1, 10000) and the int cast
      // truncates it to 1..9999. The min keeps the result at most 9999. For example, 0.5 gives
      // 5000.5, which becomes 5000. The subdirectory name is not zero padded and has one to four
      // digits.
      int num = Math.min((int)(random.nextFloat() * 9999.0F + 1.0), 9999);
      String strNum = Integer.toString(num);
      log.debug(" num:" + num);

      String postfix = "_Resource";

      File dir = null;
      int index = 1;

      // The padded id goes directly after the RMLBOSAreaSubPath value, so any separator between
      // them must come from that property. The final layout is volume/subpath + id/random/.
      buf.append(seq);
      buf.append(System.getProperty("file.separator"));
      buf.append(strNum);
      buf.append(System.getProperty("file.separator"));

      dir = new File(buf.toString());
      // The mkdirs result is not checked. The canWrite test below is what turns an unusable
      // directory into a null return.
      dir.mkdirs();

      File outputFile = null;

      String prefix = "JRM_";

      try
      {
         if (! dir.canWrite())
	      {
	         return null;
	      }
	      else
        {
	         // createTempFile creates an empty file with a unique name of the form
	         // JRM_<generated>_Resource in dir, so callers landing in the same random subdirectory
	         // still get distinct files. The prefix must be at least three characters long.
	         outputFile = File.createTempFile(prefix, postfix, dir);
	      }
      }
      catch (FileNotFoundException e)
      {
         log.debug(
            e.toString() + " LBOSArea:" + buf + " Directory not found. ", e);
         return null;
      }
      catch (IOException e)
      {
         log.debug(e.toString() + " LBOSArea:"
                                + buf + " Directory could not be written. ", e);
         return null;
      }

      File f = null;
      String suffix = mimeType;

      // get relative path
      String relpath = null;
      // mimeType must be non-null because trim is called on it.
      f = new File(suffix.trim());
      String strf = f.getName();

      if (! f.isAbsolute())
      {
         String strfilepath = f.toString();

         if ( strfilepath.startsWith("\\") )
         {
	    int strf1length = strfilepath.length();
	    relpath = strfilepath.substring(1, strf1length);
         }
         else
         {
	    relpath = strfilepath;
         }
      }
      else
      {
         String strfilepath = f.getPath();
         if ( strfilepath.startsWith(":", 1) )
         {
	    int strf2length = strfilepath.length();
	    relpath = strfilepath.substring(3,strf2length);
         }
         else
         {   relpath = strfilepath;   }
      }

      return outputFile.getAbsolutePath();

   }
   /**
   * Generate a physical filename in the LBOS area
   *
   * @param collectionId	the collection where the object was put in
   *
   * @param objectName	the object name
   *
   * @param mimeType 	the mime type of the object
   *
   * @param versionId	the versionId of the object
   *
   * @return the full pathname where the file will be located
   */
   public String genPhysFileName (int collectionId,
                                  String objectName,
                                  String mimeType,
                                  short versionId)
   {
      File dir = new File (LBOSArea);

      /*
      ** Create a unique filename
      */
      String postfix = "_Resource";

      File outputFile = null;

      String prefix = "JRM_";

      try
      {
      	  // The file is created directly in LBOSArea, with no collection or random subdirectories.
      	  // The directory is not created here, so if it is missing the IOException path returns
      	  // null.
      	  outputFile = File.createTempFile(prefix, postfix, dir);
      }
      catch (FileNotFoundException e)
      {
         log.debug(
            e.toString() + " StagingArea:" + LBOSArea + " Directory not found. ", e);
         return null;
      }
      catch (IOException e)
      {
         log.debug(e.toString() + " StagingArea:"
	     + LBOSArea + " Directory could not be written. ", e);
         return null;
      }

      File f = null;
      String suffix = mimeType;

      // get relative path
      String relpath = null;
      f = new File(suffix.trim());
      String strf = f.getName();

      if (! f.isAbsolute())
      {
         String strfilepath = f.toString();

         if ( strfilepath.startsWith("\\") )
         {
	    int strf1length = strfilepath.length();
	    relpath = strfilepath.substring(1, strf1length);
         }
         else
         {
	    relpath = strfilepath;
         }
      }
      else
      {
         String strfilepath = f.getPath();
         if ( strfilepath.startsWith(":", 1) )
         {
	    int strf2length = strfilepath.length();
	    relpath = strfilepath.substring(3,strf2length);
         }
         else
         {   relpath = strfilepath;   }
      }

      return outputFile.getAbsolutePath();

   }

   /**
   * Get physical file Name from RMOBJECTS table.
   *
   * @param objectName the objectName of the resource.to query of physical filename.
   * @param collectionId the collection id of the resource
   * @param version    not used
   * @param resourceNum not used
   * @param repType    not used
   *
   */
   public String getPhysFileName(String objectName,
                         int collectionId, int version,
                         short resourceNum, String repType )
   {
        String fileName = null;

        try
        {
		  if(!isConnected()){
		  		boolean bConnected = connect();
		  		if( bConnected==false ){
		    		return fileName;
				}	
		  }
		  
          // version, resourceNum and repType are not part of the query. Only the first matching
          // row is used.
          String select = "SELECT "+"OBJ_FILENAME"+
                          " FROM "+"RMOBJECTS"+
                          " WHERE OBJ_OBJECTNAME=?"+
                          " AND   OBJ_COLLECTIONID=?";
          PreparedStatement stmt = con.prepareStatement(select);
          stmt.setString(1, objectName);
          stmt.setInt(2, collectionId);

          ResultSet rs = stmt.executeQuery();
          if(rs.next())
          {
             fileName = rs.getString("OBJ_FILENAME");
             rs.close();
             stmt.close();
             log.debug("obj_FILENAME:" + fileName );
          } else
          {
		     // No matching row leaves fileName null.
		     if(log.isDebugEnabled())
	 		     log.debug("datastore executed read blob but data found.");
          }
          return fileName;
        }
        catch(SQLException sqle)
         {
	  		log.error( sqle.getMessage() + " " + sqle.getErrorCode(), sqle );
          return null;

         }catch (Exception exc)
         {
          return null;
         }
    }

   /**
	* Generate a unqiue physical resource object name
	* @param itemid        input itemid.
	* @param mimetype      input mime type
	* @param collectionid  input collectionid.
	*
	* @return created unique object name
	*/

	public synchronized String genUniqueObjectName( String itemid, String mimetype,
												    short collectionid )
	{

		String objectname = null;

		// A null or empty item id is replaced by the current time in milliseconds. The method is
		// synchronized so that replacement happens for one caller at a time.
		if ( itemid == null || itemid.length() == 0  )
		{
			itemid = new Long(System.currentTimeMillis()).toString();
		}
		// Every collection id takes the default branch, so the object name always equals the item
		// id.
		switch( collectionid )
			{
				default:
				objectname = itemid;
			}

		return objectname;
    }

       /**
        *	Create a resource named by objectName into the database.
        *	This is a very simple API to create a resource into the item.
        *
        *	@param objectName		objectname of this resource
        *	@return the result of the full createResource call.
        */
	public String createResource(String objectName, short resourceNum, String repType, byte[] content)
	{
	    int collID = 0;
	    String itemIDName = "RMOBJECTS.OBJ_BLOB." + objectName;

	    // Fills the full overload with a null item id, volume "-", version 1, management code 1
	    // and collection id 0.
	    return createResource(objectName, null, "-",
		resourceNum, 1, (short)1, "FRN$NULL", repType, content,
                (short)collID);
    	} 
    	          

    	   /**
    	    * Creates a resource, mapping the collection name to its collection id.
    	    */
    	   public String createResource(String objectName, String itemid, String volumeid, String collection_name, int version, short mgmtcode, 
    	   		String stgcode, String stgvolume, 
                        byte[] content, short flags) 
    	   {
    	 	   // The collection name is mapped through getCollectionID, and the same flags value
    	 	   // is passed both there and on to the delegate.
    	 	   return createResource(objectName, itemid, volumeid, getCollectionID(collection_name,flags), 
				version, mgmtcode, stgcode, stgvolume, 
				content, flags);
    	   }

/**
 * Creates a Resource in the library server database.
 *
 * The Resource, represented by a byte array, is placed in the data repository either
 * in a database table or in a file. All meta data is placed in the database.
 *
 * @param name            the name used for the object name and the physical file name
 * @param contentClass    the content class name of this resource
 * @param fileName        The native name of the resource.
 * @param collectionID    the collection ID in which this resource is to be placed
 * @param resourceNum     the resource number of this resource in case it is a multi part
 *                        resource (1 = default)
 * @param version         the version of this resource (1 = default)
 * @param repType         the rep type of this resource ("FRN$NULL" for a first stage resource)
 * @param fileFormat      the mime type of this resource
 * @param pFileData       the resource itself as a byte array
 * @param stgGroupID      the ID of the storage group in which this resource is to be placed
 *
 *
 * @return the object ID as a string.
 */
public String createResource(String name,
							 String contentClass,
							 String fileName,
							 int    collectionID,
							 int    resourceNum,
							 short  version,
							 String repType,
							 String fileFormat,
							 byte[] pFileData,
							 short  stgGroupID ) {

	  String physFileName = null;
	  // Every created resource gets management class 1 and 365 retention days, whatever the
	  // collection.
	  short  mgtClassID     = 1;
	  int    retenDays      = 365;
	  long pFileData_Len_LONG;



	  // Generate unique ObjectName
	  genUniqueObjectName(name,
						  fileName,
						  stgGroupID) ;

		//Generate Random string
		String randString = Integer.toString(new java.util.Random().nextInt());

	  // The object name written to RMBLOBS and RMOBJECTS and returned to the caller is randString,
	  // the decimal text of a random int, such as "42" or "-7".
	  try{
		  boolean connected = true;
		  // If connect() returns false, nothing is stored and the method falls through to return
		  // null.
		  if(!isConnected()){
			  connected = this.connect();
		  }

		  if (connected) {

			 boolean dataInserted = false;
			 // Collection 0 stores the bytes as a row in RMBLOBS; any other collection writes them
			 // to the file whose path genPhysFileName returns.
			 if (collectionID == 0){
				dataInserted  = storeAsBlob(con,
	  										 randString,
											 version,
											 resourceNum,
											 repType,
											 pFileData );
			 }
			 else{
				physFileName = this.genPhysFileName(collectionID,
											  name,
											  fileName,
											  stgGroupID,
											  pFileData.length);
				// A null path ends the call before anything is written.
				if(physFileName == null) {
					return null;
				}
				 else{
					// storeAsFile only overwrites an existing file and returns false if the path
					// does not exist, which leads to the rollback below.
					dataInserted = storeAsFile(physFileName,pFileData); //speichern
				 }
			 }

			 // Metadata is written only after the data step succeeded. A rollback undoes database
			 // rows only; a file already written by storeAsFile stays on disk.
			 if(dataInserted){
				 // insert meta
				Timestamp ACC_TIME = new Timestamp(System.currentTimeMillis());
				Timestamp CRE_TIME = ACC_TIME;
				Timestamp UPD_TIME = ACC_TIME;

				java.sql.Date RET_START_DAY  = new java.sql.Date(System.currentTimeMillis());
				java.sql.Date OBS_DAY        = new java.sql.Date(System.currentTimeMillis());
				java.sql.Date EVE_DAY        = new java.sql.Date(System.currentTimeMillis());
				pFileData_Len_LONG = pFileData.length;
				// version fills the fourth slot (CHANGEONLYFLAG in insertResourceMeta),
				// resourceNum and repType reach only the RMBLOBS row, and the metadata always
				// records resource number 1 and volume 1. physFileName is null for collection 0.
				if(this.insertResourceMeta(con,
											(short)1,                      //object class
											name,
											version,
											collectionID,
											mgtClassID,
											(short)1,                      //storage class
											stgGroupID,
											retenDays,
											1,                             //volume
											1,                             //resource number
											"P",                           //l_resstatus
											pFileData_Len_LONG,
											ACC_TIME,
											CRE_TIME,
											UPD_TIME,
											RET_START_DAY,
											OBS_DAY,
											EVE_DAY,
											"P",                           //obj_itemstatus
											"V",                           //obj_chkinstatus
											randString,
											fileName,
											physFileName,              //obj_filename
											fileFormat)                 //mime type
											) {
					con.commit();
					log.debug(
						new StringBuffer()
						   .append("createResource: The following Resource was created !")
						   .append("\n").append("<RESOURCE>")
						   .append("\n")
						   .append(" <COLLECTIONID>  ")
						   .append(collectionID)
						   .append(" </COLLECTIONID>")
						   .append("\n")
						   .append(" <OBJECTNAME>    ")
						   .append(randString)
						   .append(" </OBJECTNAME>  ")
						   .append("\n")
						   .append(" <RESOURCENUM>   ")
						   .append(resourceNum)
						   .append(" </RESOURCENUM> ")
						   .append("\n")
						   .append(" <VERSION>       ")
						   .append(version)
						   .append(" </VERSION>   ")
						   .append("\n")
						   .append(" <REPTYPE>       ")
						   .append(repType)
						   .append(" </REPTYPE>     ")
						   .append("\n")
						   .append(" <CREATED>       ")
						   .append(CRE_TIME)
						   .append(" </CREATED>     ")
						   .append("\n")
						   .append(" <UPDATED>       ")
						   .append(UPD_TIME)
						   .append(" </UPDATED> ")
						   .append("\n")
						   .append(" <SIZE>          ")
						   .append(pFileData_Len_LONG)
						   .append(" </SIZE> ")
						   .append("\n")
						   .append(" <ORGFNAME>      ")
						   .append(fileName)
						   .append(" </ORGFNAME>    ")
						   .append("\n")
						   .append(" <MIME>          ")
						   .append(fileFormat)
						   .append(" </MIME>        ")
						   .append("\n")
						   .append(" </RESOURCE>")
						   .toString());
					return randString;
				 }
				else {
					log.debug("createResource: creating resource meta failed, rolling back !!");
					con.rollback();
					return null;
				}
			 }
			 else {
				 log.debug("createResource: creating resource data failed, rolling back !!");
				 con.rollback();
				 return null;
			 }
		  }
	  }catch (SQLException sqlEx){
		  log.debug("createResource: creating resource failed, rolling back !!");
		  log.error(new StringBuffer()
						.append(sqlEx.getMessage())
						.append(" ")
						.append(sqlEx.getErrorCode())
						.toString(),
					sqlEx
					);
	  }catch (Exception e){
			log.error(e.getMessage(),e);
	  }
	  return null;
}

/**
 * Catalogs a Resource in the library server database.
 *
 * For collection 0 the staged file is streamed into the blob table and deleted afterwards;
 * otherwise only a reference to the file is kept for this resource.
 *
 * @param contentClass    the content class of this Item
 * @param pFName          the name of the file holding the Resource
 * @param pResourceLen    the length of the resource
 * @param pOrgPathFName   the path of this Item in the calling application
 * @param fileName        the native name of the resource.
 * @param collectionID    the collection ID in which this resource is to be placed
 * @param resourceNum     the resource number of this resource in case it is a multi part
 *                        resource (1 = default)
 * @param version         the version of this resource (1 = default)
 * @param repType         the rep type of this resource ("FRN$NULL" for a first stage resource)
 * @param fileFormat      the mime type of this resource
 * @param stgGroupID      the ID of the storage group in which this resource is to be placed
 *
 *
 * @return the object ID as a string.
 */

public String catalogResource(String contentClass,
							String pFName,
							long   pResourceLen,
							String pOrgPathFName,
							String fileName,
							int    collectionID,
							int    resourceNum,
							short  version,
							String repType,
							String fileFormat,
							short  stgGroupID  )
{

  // Retention is fixed at 365 days, while management class, storage class and volume are looked up
  // from the collection below, unlike createResource.
  int    retenDays      = 365;

  // Generate unique ObjectName
  String objectname = genUniqueObjectName(contentClass,
										  fileName,
										  stgGroupID) ;


  try{

	  if(!this.isConnected()){
		  this.connect();
	  }

		  boolean dataInserted = false;
		 // Stream Resource from file system to database
		  if (collectionID == 0){
            // The staging file is deleted inside storeAsBlobFromStaging as soon as the blob is
            // stored, before the metadata is inserted and committed. If the metadata step then
            // rolls back, the staging file is already gone.
            dataInserted  = storeAsBlobFromStaging(con,
											 pFName,
											 objectname,
											 version,
											 resourceNum,
											 repType
											);
		  }
		  else{
			  // the file stays where it is; only the meta data is stored
			  dataInserted = true;
		  }

		  if(dataInserted){
			 // insert meta & commit


				Timestamp ACC_TIME = new Timestamp(System.currentTimeMillis());
				Timestamp CRE_TIME = ACC_TIME;
				Timestamp UPD_TIME = ACC_TIME;

				java.sql.Date RET_START_DAY  = new java.sql.Date(System.currentTimeMillis());
				java.sql.Date OBS_DAY        = new java.sql.Date(System.currentTimeMillis());
				java.sql.Date EVE_DAY        = new java.sql.Date(System.currentTimeMillis());
				// The stored size is the caller's pResourceLen, not measured from the file.
				long pFileData_Len_LONG = pResourceLen;

				// Find a matching Storage class for the given collection if required

				short mgtClassID  = this.findMgtClassIDByCollID(collectionID);
				// The storage class follows from the management class, and the volume is chosen
				// using the collection's own storage group, while the stgGroupID argument is what
				// gets stored in the row.
				short stgClassID  = this.findStgClassIDByMgtClassID(mgtClassID);
				short volID       = this.findVolumeIDByCollID(collectionID,
															  this.findStgGroupIDByCollID(collectionID),
															  stgClassID);


				// CHANGEONLYFLAG is 1 and the version argument is not recorded. obj_filename is
				// pFName, so for file collections the row points at the staged file where it lies.
				if(this.insertResourceMeta(con,
											(short)1,                      //object class
											contentClass,
											(short)1,
											collectionID,
											mgtClassID,
											stgClassID        ,
											stgGroupID,
											retenDays,
											volID ,
											1,                             //resource number
											"P",                           //l_resstatus
											pFileData_Len_LONG,
											ACC_TIME,
											CRE_TIME,
											UPD_TIME,
											RET_START_DAY,
											OBS_DAY,
											EVE_DAY,
											"P",                           //obj_itemstatus
											"V",                           //obj_chkinstatus
											objectname,
											fileName,
											pFName,              //obj_filename
											fileFormat                 //mime type
											)) {
					con.commit();
					return objectname;
				 }
				 else {
					 log.debug("createResource: creating resource meta failed, rolling back !!");
					 con.rollback();
					 return null;
				 }
			  }
			  else {
				   log.debug("createResource: creating resource data failed, rolling back !!");
				   con.rollback();
				   return null;
			  }
   }catch (SQLException sqlEx){
	  log.debug("createResource: creating resource failed, rolling back !!");
	  log.error(new StringBuffer()
					.append(sqlEx.getMessage())
					.append(" ")
					.append(sqlEx.getErrorCode())
					.toString(),
				sqlEx
				);
   }
   catch (Exception e){
	  log.error(e.getMessage(),e);
   }
   return null;
}
/**
 * Inserts Resource meta data into the rmobjects table
 *
 * @param con            The connection object
 * @param OBJECT_CLASS_  the object class
 * @param ICMMM_classID  the class name stored with the object
 * @param CHANGEONLYFLAG the change flag
 * @param RM_CollID      collection iD
 * @param MgtClassID     Management Class ID
 * @param StgClassID     Storage Class ID
 * @param StgGroupID     Storage Group ID
 * @param RetenDays      Retention days
 * @param VolID          VolumeID
 * @param l_ResNum       resource number
 * @param l_ResStatus    Resourcestatus
 * @param l_Len          Length of the Resource
 * @param Obj_Acc_Time   Last Accessed
 * @param Obj_Ins_Time   Current Creation Time
 * @param Obj_Upd_Time   Last Updated
 * @param Obj_Ret_Start_Day retention start day
 * @param Obj_Obs_day    obsolete day
 * @param Obj_Eve_day    event day
 * @param Obj_Item_status Itemstatus
 * @param Obj_Chk_status Checkin Status
 * @param Obj_name       ObjectName (Generate)
 * @param Obj_Org_FName  Original filename
 * @param Obj_FName      Physical file Name
 * @param Obj_Mime       Mime type
 *
 * @return true if exactly one row was inserted
 */
public boolean insertResourceMeta(Connection con,
								   short  OBJECT_CLASS_,
								   String ICMMM_classID,
								   short  CHANGEONLYFLAG,
								   int    RM_CollID,
								   short  MgtClassID,
								   short  StgClassID,
								   short  StgGroupID,
								   int    RetenDays,
								   int    VolID,
								   int    l_ResNum,
								   String l_ResStatus,
								   long   l_Len,
								   Timestamp Obj_Acc_Time,
								   Timestamp Obj_Ins_Time,
								   Timestamp Obj_Upd_Time,
								   java.sql.Date Obj_Ret_Start_Day,
								   java.sql.Date Obj_Obs_day,
								   java.sql.Date Obj_Eve_day,
								   String Obj_Item_status,
								   String Obj_Chk_status,
								   String Obj_name,         // ObjectName (Generate)
								   String Obj_Org_FName,    // Original filename
								   String Obj_FName,       // Physical file Name
								   String Obj_Mime
								  ){

 		// A null object name returns false without touching the database.
 		if(Obj_name==null) return false;

		StringBuffer sqlInserts = new  StringBuffer(" ");
		// The insert names no columns, so the 25 placeholders must follow the RMOBJECTS column
		// order exactly; adding, dropping or moving one setter shifts every later value into the
		// wrong column.
		sqlInserts.append(" INSERT  INTO RMOBJECTS  VALUES (  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");

		try{
			PreparedStatement insertObj  = con.prepareStatement(sqlInserts.toString());
			insertObj.setShort(1,OBJECT_CLASS_);
			insertObj.setString(2,ICMMM_classID);
			insertObj.setShort(3,CHANGEONLYFLAG);
			insertObj.setInt(4,RM_CollID);
			insertObj.setShort(5,MgtClassID);
			insertObj.setShort(6,StgClassID);
			insertObj.setShort(7,StgGroupID);
			insertObj.setInt(8,RetenDays);
			insertObj.setInt(9,VolID);
			// Column 10 is always -1; no caller supplies it.
			insertObj.setInt(10, -1);
			insertObj.setInt(11,l_ResNum);
			insertObj.setString(12,l_ResStatus);
			insertObj.setLong(13,l_Len);
			insertObj.setTimestamp(14,Obj_Acc_Time);
			insertObj.setTimestamp(15,Obj_Ins_Time);
			insertObj.setTimestamp(16,Obj_Upd_Time);
			insertObj.setDate(17,Obj_Ret_Start_Day);
			insertObj.setDate(18,Obj_Obs_day);
			insertObj.setDate(19,Obj_Eve_day);
			insertObj.setString(20,Obj_Item_status );
			insertObj.setString(21,Obj_Chk_status);
			insertObj.setString(22,Obj_name);
			insertObj.setString(23,Obj_Org_FName);
			insertObj.setString(24,Obj_FName);
			insertObj.setString(25,Obj_Mime);
			insertObj.execute();
			// True only when exactly one row was inserted; any exception is logged and also yields
			// false.
			int r = insertObj.getUpdateCount();
		    insertObj.close();
			return(r==1);
	   }
       catch (Exception e){
		 log.error(e.getMessage(),e);
		 return false;
	   }
}

/**
 * This method will store a Resource which is located on a staging directory
 * ( Catalog resource )
 *
 * @param con            The connection object
 * @param fNameOld       the file old file name
 * @param objectName     the new library server object name
 * @param version        the resource version
 * @param resourceNum    the resource number
 * @param repType        the resource rep type
 *
 * @return true if sucessful
 */
public boolean storeAsBlobFromStaging(Connection con,
									String fNameOld,
									String objectName,
									short  version,
									int    resourceNum,
									String repType)
									throws FileNotFoundException,
									        IOException
{
   FileInputStream fis;
   boolean r = false;
   File of = new File(fNameOld);

   // A missing staging file returns false without touching the database.
   if(of.exists()){
	   fis = new FileInputStream(of.getPath());
	   r = storeAsBlob(con,
				objectName,
				version,
				resourceNum,
				repType,
				fis,
				(int)of.length()
				);
		// The staging file is removed only when storeAsBlob reports true.
		if(r) of.delete();
   }
   return r;
}
/**
 * This method will store a Resource put into a blob column
 * of the rmblobs table
 *
 * @param con            The connection object
 * @param objectName     the object name
 * @param version        the resource version
 * @param resourceNum    the resource number
 * @param repType        the resource rep type
 * @param resourceData   the resource as a byte array
 *
 * @return true if sucessful
 */
public boolean storeAsBlob(Connection con,
							   String objectName,
							   short  version,
							   int    resourceNum,
							   String repType,
							   byte[] resourceData)
{
		// 10485760 = 10 × 1024 × 1024 bytes (10 MiB). Larger arrays are refused before any
		// database work, and an array of exactly that size is stored.
		if(resourceData.length>10485760) return false;
		return storeAsBlob(con,
				objectName,
				version,
				resourceNum,
				repType,
				new ByteArrayInputStream(resourceData),
				resourceData.length
				);
}

/**
 * This method will store a Resource put into a blob column
 * of the rmblobs table
 *
 * @param con            The connection object
 * @param objectName     the object name
 * @param version        the resource version
 * @param resourceNum    the resource number
 * @param repType        the resource rep type
 * @param fis            the Resource as a stream
 * @param len            The length of the Resource
 *
 * @return true if sucessful
 */
public boolean storeAsBlob(Connection con,
							String objectName,
							short  version,
							int    resourceNum,
							String repType,
							InputStream fis,
							int    len)
{
    try
    {
        // Positional insert: RMBLOBS columns must be in the order version, resource number, rep
        // type, object name, data, and updateBlob later finds the row by exactly these four key
        // values.
        PreparedStatement insertObj  = con.prepareStatement(" INSERT       INTO RMBLOBS  VALUES (?,?,?,?,?)");
        insertObj.setShort(1,version);
        insertObj.setInt(2,resourceNum);
        insertObj.setString(3,repType );
        insertObj.setString(4,objectName);
        insertObj.setBinaryStream(5,fis,len);
        insertObj.execute();
        insertObj.close();
     }
     catch (Exception e)
     {
		 log.error(e.getMessage(),e);
	 }
	return true;
}

/**
 * This method will store a Resource put into a file
 *
 * @param fileName       the file to be used for storing the resource
 * @param resourceData   the Resource as a byte array
 *
 * @return true if sucessful
 */
public boolean storeAsFile(String fileName,
						   byte[] resourceData)
						   throws FileNotFoundException,
								  IOException
{
	   File of = new File(fileName);
	   if(of.exists()){
		   int len = resourceData.length;
		   // Append mode is off, so the file is truncated first and a longer old file leaves no
		   // trailing bytes.
		   FileOutputStream fis = new FileOutputStream(of.getPath(),false);
		   fis.write(resourceData,0,len);
		   fis.flush();
		   fis.close();
		   return true;
	   }
	   return false;
}

/** writes the data to a temp file, deletes the old file and renames the temp file to it
 *
 * @param fName file name
 * @param data data to be written
 * @param flag access mode (not used)
 */
public boolean updateFile(String fName,
						  byte[] data,
						  short  flag)
{
        String fNameNew = "_toBeUpdated";
        FileOutputStream fos = null;
		try{
			File of = new File(fName);
		    String path = of.getParent();
		    // A bare file name has no parent directory, and the call returns false because the
		    // temp file must be created beside the target.
		    if (path == null)  return false;
		 	// Creating the temp file in the target's directory keeps the rename within one file
		 	// system. Names look like JRM_<generated part>_toBeUpdated.
		 	File temp = File.createTempFile("JRM_",fNameNew, new File(path));

			fos = new FileOutputStream(temp);
			fos.write(data);
		    fos.flush();
		    fos.close();

		    // replace the old file with the temp file
		    of.delete();
		    temp.renameTo(of);
	   }
	   catch(FileNotFoundException e){
		   log.debug("FileNotFound");
		   return false;
	   }
	   catch(IOException e){
		   log.debug("IOException");
		   return false;
       }

	   return true;
}

/** deletes the old file if it exists and is writable and returns boolean
 *
 * @param fNameOld file name
 * @param fNameNew file name
 *
 */
public boolean updateFile(String fNameOld,
						  String fNameNew)
{
       File nf = new File(fNameNew);
	   File of = new File(fNameOld);

	   // Only deletes the file; true only when it existed and was writable.
	   if(of.exists()&&of.canWrite()) {
		   of.delete();
		   return true;
	   }
	   return false;
   }


public void updateResource(String objName,
						    int collID,
						    String unifiedResName,
						    long length)
{
	  // Passes null as data; the length argument is not used.
	  updateResource(objName, collID, unifiedResName, null);
}
public void updateResource(String objName,
						  int collID,
						  String unifiedResName,
						  byte[] data)
{
	  // The mime type is guessed from the resource name by the configuration.
	  updateResource(objName, collID,
		unifiedResName,
		config.guessMimeType(unifiedResName),
		data );
}

public void updateResource(String objName,
							int collID,
							String unifiedResName,
							String fileFormat,
							byte[] data)
{
	  // Fills in defaults: no content class, resource number 1, version 1, rep type "FRN$NULL",
	  // access mode 0. unifiedResName becomes the recorded original file name.
	  updateResource(objName, null, unifiedResName,
		collID, 1, (short)1,"FRN$NULL",
		fileFormat, data, (short)0);
}

/** This method updates an existing resource.
 *
 * @param objName object Name
 * @param contentClass content class associated with this object
 * @param fName file Name(new)
 * @param collID collection ID associated
 * @param resNum resource number to be created/updated
 * @param vNum version number
 * @param resType rep Type to be created/updated
 * @param fileFormat mime type
 * @param data byte array from DB Document
 * @param accMode access Mode
 * @return boolean boolean value indicating status of operation
 */
public boolean updateResource(String objName,
							   String contentClass,
							   String fName,
							   int    collID,
							   int    resNum,
							   short  vNum,
							   String resType,
							   String fileFormat,
							   byte[] data,
							   short  accMode )
{

	  Timestamp ACC_TIME = null;
	  String unifiedResName = null;




      try{
		  boolean connected = true;
		  if(!isConnected()){
			  connected = this.connect();
		  }

		  if (connected) {
			 ACC_TIME = new Timestamp(System.currentTimeMillis());
			 // Null data throws here, and the call ends in the catch with false.
			 long dataLength = data.length;
			 boolean dataUpdated = false;

			 // Collection 0 rewrites the RMBLOBS row in place; other collections look up the
			 // physical path and replace the file through a temp file.
			 if (collID == 0){
				dataUpdated  = updateBlob(con,
											  objName,
											  vNum,
											  resNum,
											  resType,
											  data
											  );
			 }
			 else{
				// For blobs unifiedResName stays null, so updateMeta writes null as OBJ_FILENAME.
				unifiedResName = getPhysFileName(objName,
												 collID,
												 resNum,
												 vNum,
												 resType);

				dataUpdated = updateFile(unifiedResName,data,accMode);
			 }

			 // Data is changed before metadata here; a rollback cannot restore a replaced file.
			 if(dataUpdated){
				 // update Meta & commit

				boolean metaUpdated = updateMeta(con,
						  objName,
						  unifiedResName,
						  fName,
						  collID,
						  resNum,
						  vNum,
						  resType,
						  fileFormat,
						  dataLength);
				con.commit();
				if(metaUpdated)
				{
					log.debug(
					new StringBuffer()
					.append("updateResource: The following Resource was updated !")
					.append("\n").append("<RESOURCE>")
														 .append("\n")
														 .append(" <COLLECTIONID>  ")
														 .append(collID)
														 .append(" </COLLECTIONID>")
														 .append("\n")
														 .append(" <OBJECTNAME>    ")
														 .append(objName)
														 .append(" </OBJECTNAME>  ")
														 .append("\n")
														 .append(" <VERSION>     ")
														 .append(vNum)
														 .append(" </VERSION>   ")
														 .append("\n")
														 .append(" <REPTYPE>       ")
														 .append(resType)
														 .append(" </REPTYPE>     ")
														 .append("\n")
														 .append(" <UPDATED>       ")
														 .append(ACC_TIME)
														 .append(" </UPDATED> ")
														 .append("\n")
														 .append(" <SIZE>          ")
														 .append(dataLength)
														 .append(" </SIZE> ")
														 .append("\n")
														 .append(" <ORGFNAME>      ")
														 .append(fName)
														 .append(" </ORGFNAME>    ")
														 .append("\n")
														 .append(" <MIME>          ")
														 .append(fileFormat)
														 .append(" </MIME>        ")
														 .append("\n")
														 .append(" </RESOURCE>")
														 .toString());
					return true;

				}
				else {
					log.debug("updateResource: updating Meta failed, rolling back !!");
					con.rollback();
					return false;
				}
			 }
			 else {
				 log.debug(
					new StringBuffer()
					.append("updateResource: File or Blob update failed  !")
														 .append("\n").append("<RESOURCE>")
														 .append("\n")
														 .append(" <COLLECTIONID>  ")
														 .append(collID)
														 .append(" </COLLECTIONID>")
														 .append("\n")
														 .append(" <OBJECTNAME>    ")
														 .append(objName)
														 .append(" </OBJECTNAME>  ")
														 .append("\n")
														 .append(" <VERSION>     ")
														 .append(vNum)
														 .append(" </VERSION>   ")
														 .append("\n")
														 .append(" <REPTYPE>       ")
														 .append(resType)
														 .append(" </REPTYPE>     ")
														 .append("\n")
														 .append(" <UPDATED>       ")
														 .append(ACC_TIME)
														 .append(" </UPDATED> ")
														 .append("\n")
														 .append(" <SIZE>          ")
														 .append(dataLength)
														 .append(" </SIZE> ")
														 .append("\n")
														 .append(" <ORGFNAME>      ")
														 .append(fName)
														 .append(" </ORGFNAME>    ")
														 .append("\n")
														 .append(" <MIME>          ")
														 .append(fileFormat)
														 .append(" </MIME>        ")
														 .append("\n")
														 .append(" </RESOURCE>")
														 .toString());
				return false;
			 }
		  }
	  }catch (Exception e){
			log.error(e.getMessage(),e);
	  }
	  return false;
}


public boolean updateResource(String objName,
								String fNameOld,
								long   resourceLen,
								String fNameNew,
								String fName,
								int    collID,
								int    resNum,
								short  vNum,
								String resType,
								String fileFormat,
								short  accMode)
{

	  Timestamp ACC_TIME = null;
	  String unifiedResName;

      try{
		  boolean connected = true;
		  if(!isConnected()){
			  connected = this.connect();
		  }

		  if (connected) {
			 ACC_TIME = new Timestamp(System.currentTimeMillis());
			 long dataLength = resourceLen;
			 boolean dataUpdated = false;

			 // Metadata is written before the data here, the reverse of the byte-array variant,
			 // and the recorded file name is fNameOld, the newly supplied file, so the object
			 // refers to it once the current physical file is removed.
			 if (collID != 0){
				unifiedResName = getPhysFileName(objName,
												 collID,
												 resNum,
												 vNum,
												 resType);

			 }
			 else{
		        // This name only fills the variable in the blob case; the blob branch below reads
		        // from fNameOld and never uses it.
		        unifiedResName = "ICMRM_DEFAULT_BLOB_TABLE";
			}

			// Update meta data
			boolean metaUpdated = updateMeta(con,
											objName,
											fNameOld,
											fName,
											collID,
											resNum,
											vNum,
											resType,
											fileFormat,
											dataLength);


			if(!metaUpdated){
				log.debug("updateResource: updating Meta failed, rolling back !!");
				con.rollback();
				return false;
			}

			// update data
			 if (collID == 0){
				// The blob is refilled from fNameOld; files over 10485760 bytes are refused.
				dataUpdated  = updateBlobFromFile(con,
											  objName,
											  vNum,
											  resNum,
											  resType,
											  fNameOld);
			 }
			 else{
				// This only deletes the current physical file; no bytes are copied, because the
				// metadata already points at fNameOld. It returns false if that file is missing or
				// not writable.
				dataUpdated = updateFile(unifiedResName,fNameOld);
			 }

			 if(dataUpdated){
				 // commit
				con.commit();
				log.debug(
				new StringBuffer()
				.append("updateResource: The following Resource was updated !")
				.append("\n").append("<RESOURCE>")
				.append("\n")
				.append(" <COLLECTIONID>  ")
				.append(collID)
				.append(" </COLLECTIONID>")
				.append("\n")
				.append(" <OBJECTNAME>    ")
				.append(objName)
				.append(" </OBJECTNAME>  ")
				.append("\n")
				.append(" <RESOURCENUM>   ")
				.append(resNum)
				.append(" </RESOURCENUM> ")
				.append("\n")
				.append(" <VERSION>     ")
				.append(vNum)
				.append(" </VERSION>   ")
				.append("\n")
				.append(" <REPTYPE>       ")
				.append(resType)
				.append(" </REPTYPE>     ")
				.append("\n")
				.append(" <UPDATED>       ")
				.append(ACC_TIME)
				.append(" </UPDATED> ")
				.append("\n")
				.append(" <SIZE>          ")
				.append(dataLength)
				.append(" </SIZE> ")
				.append("\n")
				.append(" <ORGFNAME>      ")
				.append(fName)
				.append(" </ORGFNAME>    ")
				.append("\n")
				.append(" <MIME>          ")
				.append(fileFormat)
				.append(" </MIME>        ")
				.append("\n")
				.append(" </RESOURCE>")
				.toString());
				return true;
			 }
			 else {
				 log.debug(
					new StringBuffer()
					.append("updateResource: File or Blob update failed  !")
					.append("\n").append("<RESOURCE>")
					.append("\n")
					.append(" <COLLECTIONID>  ")
					.append(collID)
					.append(" </COLLECTIONID>")
					.append("\n")
					.append(" <OBJECTNAME>    ")
					.append(objName)
					.append(" </OBJECTNAME>  ")
					.append("\n")
					.append(" <RESOURCENUM>   ")
					.append(resNum)
					.append(" </RESOURCENUM> ")
					.append("\n")
					.append(" <VERSION>     ")
					.append(vNum)
					.append(" </VERSION>   ")
					.append("\n")
					.append(" <REPTYPE>       ")
					.append(resType)
					.append(" </REPTYPE>     ")
					.append("\n")
					.append(" <UPDATED>       ")
					.append(ACC_TIME)
					.append(" </UPDATED> ")
					.append("\n")
					.append(" <SIZE>          ")
					.append(dataLength)
					.append(" </SIZE> ")
					.append("\n")
					.append(" <ORGFNAME>      ")
					.append(fName)
					.append(" </ORGFNAME>    ")
					.append("\n")
					.append(" <MIME>          ")
					.append(fileFormat)
					.append(" </MIME>        ")
					.append("\n")
					.append(" </RESOURCE>")
					.toString());
	            return false;
			 }
		  }
	  }catch (Exception e){
			log.error(e.getMessage(),e);
	  }
	  return false;
}

// updates a blob from a file
public boolean updateBlobFromFile(Connection con,
								   String objectName,
								   short  version,
								   int    resourceNum,
	 						       String repType,
                                   String fName)
{
	FileInputStream fis = null;
    File f = new File(fName);
	long ln = f.length();
	// Proceeds unless the file is longer than 10485760 bytes (10 × 1024 × 1024). A length of 0,
	// which File.length also reports for a missing file, passes, and a missing file is then caught
	// when opening it. For example, 10485760 bytes is updated and 10485761 gives false.
	if(!(ln!=0&&ln>10485760L)){
		try{
			fis = new  FileInputStream(f);
		}
		catch(java.io.FileNotFoundException e){
			log.debug(new StringBuffer().append("FileNotFound:").append(fName).toString());
			return false;
		}

		return this.updateBlob(con,
					 objectName,
					 version,
					 resourceNum,
					 repType,
					 fis,
 					 (int)ln);

	}
	return false;
}

public boolean updateBlob(Connection con,
						   String objectName,
						   short  version,
						   int    resourceNum,
						   String repType,
						   byte[] array)
{
	// Same 10 MiB ceiling as storeAsBlob.
	if(array.length>10485760) return false;
	ByteArrayInputStream fis = null;

	if(array!=null)
	{
		fis = new ByteArrayInputStream(array);
	}

	return updateBlob(con,
					  objectName,
					  version,
					  resourceNum,
					  repType,
					  fis,
 					  array.length);
}

public boolean updateBlob(Connection con,
									String objectName,
									short  version,
									int    resourceNum,
									String repType,
									InputStream fis,
									int    len)
						   {

    int dum =0;
    try
    {
		// The row is found by all four key columns, so object name, resource number, version and
		// rep type must equal what storeAsBlob wrote; otherwise no row matches and the method
		// returns false.
		String up_stmt_txt = new StringBuffer()
		.append("UPDATE RMBLOBS  SET BLOB_DATA=? ")
  		.append("  WHERE")
		.append("(")
		.append("(BLOB_OBJECTNAME=?)")
		.append(" AND ")
		.append(" (BLOB_RESOURCENUM")
		.append("=?")
		.append(" )")
		.append(" AND ")
		.append(" (BLOB_VERSION")
		.append("=?")
		.append(" )")
		.append(" AND ")
		.append(" (BLOB_REPTYPE=?)")
		.append(")")
		.toString();

        PreparedStatement updateObj  = con.prepareStatement(up_stmt_txt);

		// A null stream sets BLOB_DATA to SQL NULL instead of writing data.
		if (fis == null)
			updateObj.setNull(1,java.sql.Types.BLOB);
		else
		updateObj.setBinaryStream(1,fis,len);

		updateObj.setString(2,objectName);
		updateObj.setInt(3,resourceNum);
		updateObj.setShort(4,version);
		updateObj.setString(5,repType);

		dum = updateObj.executeUpdate();
		updateObj.close();
		// True when at least one row matched; zero rows means no blob exists under that key.
		return (dum!=0);

     }
     catch (Exception e)
     {
		 log.error(e.getMessage(),e);
	 }
	return true;
}



/**
 * Rows are matched by object name and collection only; the resource number, version and rep type
 * arguments do not narrow the update, so every row of that object in that collection gets the same
 * file name, size and mime type.
 */
public boolean updateMeta(Connection con,
								String objName,
								String fNameNew,  // Physical file Name
								String fName,      // Original filename
								int    RM_CollID,
								int    l_ResNum,
								short  versionNum,
								String l_ResStatus,
								String Obj_Mime,
								long   l_Len)
{
    try{

		int dum = 0;
		String up_stmt_txt_;
		// The referenced date is set to the current time on every metadata update.
		Timestamp ACC_TIME = new Timestamp(System.currentTimeMillis());

		// also sets the referenced date
		up_stmt_txt_ = new StringBuffer()
					   .append("UPDATE RMOBJECTS ")
					   .append("SET ")
					   .append(" OBJ_FILENAME")
					   .append("=?, ")
					   .append(" OBJ_ORGFILENAME")
					   .append("=?, ")
					   .append(" OBJ_SIZE")
					   .append("=?, ")
					   .append(" OBJ_MIMETYPE")
					   .append("=?, ")
					   .append(" OBJ_REFERENCEDDATE")
					   .append("=? ")
					   .append(" WHERE")
					   .append("(")
					   .append("(OBJ_OBJECTNAME=?)")
					   .append(" AND ")
					   .append(" (OBJ_COLLECTIONID=?")
					   .append(" )")
					   .append(")")
					   .toString();
		PreparedStatement updateObj  = con.prepareStatement(up_stmt_txt_);

			updateObj.setString(1,fNameNew);
			updateObj.setString(2,fName);
			updateObj.setLong(3,l_Len);
			updateObj.setString(4,Obj_Mime);
			updateObj.setTimestamp(5,ACC_TIME);
			updateObj.setString(6,objName);
			updateObj.setInt(7,RM_CollID);

			dum = updateObj.executeUpdate();
			updateObj.close();
			// Zero matched rows returns false, and the calling update methods roll back.
			if(dum==0) return false ;

		log.debug(
				new StringBuffer()
				.append("updateResource: The following Resource was updated !")
				.append("\n").append(" <RESOURCE>")
				.append("\n")
				.append(" <COLLECTIONID>  ")
				.append(RM_CollID)
				.append(" </COLLECTIONID>")
				.append("\n")
				.append(" <OBJECTNAME>    ")
				.append(objName)
				.append(" </OBJECTNAME>  ")
				.append("\n")
				.append(" <UPDATED>       ")
				.append(ACC_TIME)
				.append(" </UPDATED> ")
				.append("\n")
				.append(" <SIZE>          ")
				.append(l_Len)
				.append(" </SIZE> ")
				.append("\n")
				.append(" <FNAME>         ")
				.append(fNameNew)
				.append(" </FNAME>       ")
				.append("\n")
				.append(" <ORGFNAME>      ")
				.append(fName)
				.append(" </ORGFNAME>    ")
				.append("\n")
				.append(" <MIME>          ")
				.append(Obj_Mime)
				.append(" </MIME>        ")
				.append("\n")
				.append(" </RESOURCE>")
				.toString());
            return true ;
	  }
	  catch(Exception ex){
			log.error(ex.getMessage(),ex);
	  }
	  return false;
}

/**
 * This method deletes a resource from the default table collection.
 *
 * @param objectID       the object ID of the resource
 *
 *
 * @return true if the resource has been deleted.
 */
public boolean delResource(String objectID) throws Exception
    {

    // Resolves the collection from this fixed content class name and deletes resource 1, version
    // 1, rep type "FRN$NULL".
    return deleteResource(objectID,
	                      "ICMRM_DEFAULT_TABLE_COLLECTION",
	                      1,
	                      (short)1,
	                      "FRN$NULL");
    }

/* deletes a resource
 * 	@param objectName
 * 	@param contentClass
 * 	@param resourceNum
 * 	@param resourceVersion
 * 	@param resourceRepID
 * 	@return true on success, false otherwise
 */

public boolean deleteResource(String objectName,
							   String contentClass,
							   int    resourceNum,
							   short  resourceVersion,
							   String resourceRepID) 
{
	  // The collection ID is looked up from the content class.
	  return deleteResource(objectName,
	  						getCollectionID(contentClass, (short)0),
	  						resourceNum,
	  						resourceVersion,
	  						resourceRepID );
}


public boolean deleteResource(String objectName,
							   int    RM_CollID,
							   int    l_ResNum,
							   short  l_ResVersion,
							   String l_ResStatus) 
{
	boolean deleted = false;

	try{
		// Deletion goes ahead unless checking or opening the connection throws; the return value
		// of connect() is replaced by true.
		if (!isConnected()) deleted = connect();
		deleted = true;
	}
	catch (Exception e){
		log.debug(e.toString());
	}

	if(deleted)
	{
	  // Data is deleted first, so a failed data delete leaves the metadata row in place.
	  deleted = deleteResourceData(objectName, RM_CollID,
								l_ResNum, l_ResVersion,l_ResStatus);
	  if(deleted)     // delete resource meta data only if other deletions succeeded
	  {
		deleted = deleteResourceMeta(objectName, RM_CollID,
								l_ResNum, l_ResVersion,l_ResStatus);
		if(deleted)
		 log.debug(
		 	new StringBuffer()
		 	.append("ResMan: " )
		 	.append("Resource:").append(objectName)
		 	.append(" deleted!")
		 	.toString());
	   }
	}
	return deleted;
}

/**
 * This method deletes the resource data given the following parameters.
 *
 * @param objectName     the object name of the resource
 *        RM_CollID      the collection ID of the resource
 *        l_ResNum       the resource number of the resource
 *        l_ResVersion   the resource version of the resource.
 *        l_ResStatus    the rep type of the resource.
 *
 *
 * @return true if the resource data has been deleted.
 */
public boolean deleteResourceData(String objectName,
							   int    RM_CollID,
							   int    l_ResNum,
							   short  l_ResVersion,
							   String l_ResStatus){
boolean deleted = false;
String filepath;

	// Collection 0 keeps its data in RMBLOBS; the blob result is returned directly and the file
	// branch is skipped.
	if(inTable(RM_CollID)){

		return deleteBlob(objectName,
						  l_ResNum,
						  l_ResVersion,
						  l_ResStatus);

	}else{

		filepath  = getPhysFileName(objectName,
								  RM_CollID,
								  l_ResNum,
								  l_ResVersion,
								  l_ResStatus);

	}
	// otherwise return delete file status
	try{
		// I/O errors from deleteFile are logged and give false.
		deleted = deleteFile(filepath);
	}
	catch(FileNotFoundException e){
		log.debug(e.toString());
	}
	catch(IOException e){
			log.debug(e.toString());
	}
 	return deleted;
}

/**
 * Collection 0 is the blob-table collection; this is the same test the create and update methods
 * make with collID == 0.
 */
public boolean inTable(int c){return (c==0);}

  /** 
   * Deletes the blobs of a resource from RMBLOBS. The file in the TM is unaffected
   * @param objectName   object name of the blobs
   * @param collectionID resource number of the blobs
   * @param version      version of the blobs
   * @param repType      representation type of the blobs
   * @return true:  All rows are deleted
   *         false: Nothing was deleted
   * @see deleteResourceMeta
   */
  public boolean deleteBlob(String objectName, int collectionID, short version, String repType)
  {
    PreparedStatement pstmt  = null;
    /** connection status: conntect (1) / no connect (0) */
    boolean           cStatus      = false;
    int     updatedRows  = -1;
      
    try
    {
      /* check if connection is up, if not establish one*/
      if(!(cStatus=isConnected()))
        cStatus = connect();

      /* clean all resource blobs */
      pstmt = con.prepareStatement("DELETE FROM RMBLOBS "          +
                                   " WHERE(( BLOB_OBJECTNAME=?)"    +
                                   " AND   (BLOB_RESOURCENUM=? )"   +
                                   " AND   (  BLOB_VERSION=? )"     +
                                   " AND   (    BLOB_REPTYPE=?)"    +
                                   ")");
      // All four key parts must match, so only one representation type of one version of one
      // object is removed.
      pstmt.setString(1, objectName);
      pstmt.setInt(2, collectionID);
      pstmt.setShort(3, version);
      pstmt.setString(4, repType);
      updatedRows = pstmt.executeUpdate();
      // Zero matching rows and any exception both return false, so a caller cannot tell an empty
      // match from a failed statement. Unlike deleteResourceMeta, this method issues no commit
      // itself.
      if( updatedRows == 0 )
      {
        log.debug("deleteResourceData: the were no Blobs to delete !!");
        return(false); 
      }    
      else
        log.debug("deleteResourceData: "+updatedRows+" Blobs deleted from RMBLOBS!");   
    }
    catch(Exception e)
    {
      log.error(e.getMessage(),e);
      return(false);
    }
      
    return( true );
  }

  /** 
   * Deletes the file with the given srcFileName
   * @param srcFileName  name of the file to be deleted
   * @returns true:    the file existed
              false:  there was no such file
   */
  public boolean deleteFile(String srcFileName)
     throws  FileNotFoundException, IOException 
  {
    return( deleteFile(srcFileName, (short)0) );
  }

  /** 
   * Deletes the file with the given name. The state is not evaluated.
   * @param srcFileName  name of file to be deleted
   * @param state        not used
   * @returns true:    the file existed
              false:  there was no such file
   */
  public boolean deleteFile(String srcFileName, short state)
     throws  FileNotFoundException, IOException 
  {
    // True only reports that the file existed before the call. The boolean result of File.delete()
    // is not checked, so a file that could not be removed still gives true.
    File f = new File( srcFileName );
    if (f.exists())
    {
      f.delete();
      return(true);
    }
    else
      return(false);
  }
  
  /** 
   * Deletes the row of a resource from RMOBJECTS and commits the deletion
   * @param objectName   object name of the resource
   * @param collectionID collection of the resource
   * @param state        not used
   * @param version      not used
   * @param reptype      not used
   * @return true:  The delete statement was executed
   *         false: The delete statement failed
   */
  public boolean deleteResourceMeta( String objectName, 
                                     int    collectionID,
                                     int    state,
                                     short  version,
                                     String reptype )
  {
    boolean           retCode      = false;
    /** connection status: conntect (1) / no connect (0)*/
    boolean           cStatus      = false; 
    PreparedStatement pstmt        = null;  
    int updatedRows = -1;
    
    try
    {
    
      if(!(cStatus=isConnected()))
        retCode = connect();


      else retCode = true;
      

      // The WHERE clause uses only the object name and the collection, so every row of that object
      // is removed whatever its version, state or rep type. The version, state and reptype
      // parameters do not narrow the delete.
      pstmt = con.prepareStatement("DELETE"                   +

                                   " FROM RMOBJECTS "         +
                                   " WHERE((OBJ_OBJECTNAME=?)"  +
                                   " AND   (OBJ_COLLECTIONID=? )"  +
                                   ")");
      pstmt.setString(1, objectName);
      pstmt.setInt(2, collectionID);

      updatedRows = pstmt.executeUpdate();
    
     
      // A commit is issued only when at least one row was deleted. Deleting nothing still returns
      // true.
      if( updatedRows == 0 )
      {
        log.debug("deleteResource: the were no Resources to delete !!");
      }    
      else
      {  
        con.commit();  
        log.debug("deleteResource: "+updatedRows+" Resource deleted !"+

                  "\n<RESOURCE>"              +
                  "\n <COLLECTIONAME> " +  collectionID    + "</COLLECTIONAME> "+
                  "\n <OBJECTNAME> "    +  objectName      + "</OBJECTNAME> " +
                  "\n </RESOURCE>");
       }  
       pstmt.close(); 
       retCode     = true;
    }        
    catch(Exception e)
      {
        log.error(e.getMessage(),e);
      
        return( retCode );
      }
      
    return( retCode );  
  }
      
  /**
  * Lists the resource meta data of an item with version 1, state 1
  * and rep type FRN$NULL
   * @param objectName   object name of the item
   * @param collectionID collection of the item
   * @returns String buffer, which contains <table>..</table> 
             with the list of found Resources
   * @see listResource(String, int, short, short, String)
   */
  public StringBuffer listResource(String objectName, int collectionID) 
  {
    // The defaults are version 1, state 1 and rep type "FRN$NULL". They are passed as (version,
    // state) in this method's own parameter order.
    return( listResource(objectName, 
                         collectionID,
                         (short)1,
                         (short)1,
                         "FRN$NULL" ));  
  }


  /**
  * Lists the resource meta data for an item
   * @param objectName   object name of the item
   * @param collectionID collection of the item
   * @param version      version of the item
   * @param state        state of the item
   * @param repType      representation type of the item
   * @returns String buffer, which contains <table>..</table> 
             with the list of found Resources
   * @see     getResource(String, int, short, int, String)
   */
  public StringBuffer listResource(String objectName, int collectionID,
                                   short version, short state,
                                   String repType)
    
  {
    RMResource        rmRes  = null;
    boolean           retCode= false;
    boolean           cStatus= false;
    StringBuffer      htmlStrBuffer= new StringBuffer();
         
    try
    {

      // connect to the database
      if(!(cStatus=isConnected()))
        cStatus = connect();
      else retCode = true;
            
      // retrieveMeta takes state before version, which is the reverse of this method's parameter
      // order. Keep that swap if either signature changes.
      rmRes = new RMResource(); 

      rmRes.retrieveMeta( con, 
                          objectName, 
                          collectionID, 
                          state, 
                          version,
                          repType );
      htmlStrBuffer=rmRes.convert2String();
                
    } // try  
    catch(Exception e)  
    {
      log.error(e.getMessage(), e);
    }
   
    // The buffer starts out empty, so a failed connection or lookup returns an empty buffer rather
    // than null.
    return(htmlStrBuffer);
        
  } //listResource


  /**
   * Retrieve a resource meta data from the data base by using the collection
   * name in the invocation 
   * @param objectName   object name of the resource
   * @param colName      collection name of the resource
   * @param state        state of the resource
   * @param version      version of the resource
   * @param repType      representation type of the resource
   * @return     RMResource that was specified upon invocation
   * @see        getResource(String, int, short, int, String)
   */
  public RMResource getResource(String objectName, String colName, 
                                short state, int version,
                                String repType)                                
  {
    return(getResource( objectName, 
                        getCollectionID(colName, (short)0),
                        state, version, repType ));
  }

  /**
   * Retrieve a resource meta data from the data base by using the internal
   * integer value identifying the specified collection
   * @param objectName   object name of the resource
   * @param collectionID collection of the resource
   * @param state        state of the resource
   * @param version      version of the resource
   * @param repType      representation type of the resource
   * @return     RMResource that was specified upon invocation, null on error
   * @see        RMResource(Connection, String, int, short, int, String)
   */
  public RMResource getResource(String objectName, int collectionID, 
                                short state, int version,
                                String repType)                                
  {
    // Exceptions return null. When there is no exception, the value returned is whatever the
    // RMResource constructor produced.
    RMResource  rmRes  = null;
    boolean     retCode= false;
    boolean     cStatus= false;

    try
    {
      // connect to the database
      if(!(cStatus=isConnected()))
        retCode = connect();
      else
        retCode = true;
              
      if(retCode)
      {
        // create a new resource, that will be retrieved
        rmRes = new RMResource( con, 
                                objectName, 
                                collectionID, 
                                state, 
                                version,
                                repType );
                                
          
        if(rmRes == null)
        {
          retCode = false;
        }
            if( (rmRes != null) && (retCode))      
            {
              log.debug("ICMRMDBManager-getResource: The following Resource was retrieved !"+
              "\n<RESOURCE>"                           +  
                        "\n <COLLECTIONID>  "+collectionID+" </COLLECTIONID>"  +
                        "\n <OBJECTNAME>    "+objectName  +" </OBJECTNAME>  "  +
                        "\n <CREATED>       "+rmRes.getCreated()+" </CREATED>     "+
                        "\n <UPDATED>       "+rmRes.getReferenced()+" </UPDATED>     "+
                        "\n <SIZE>          "+rmRes.getSize()+" </SIZE>        "  +
                        "\n <ORGFNAME>      "+rmRes.getOrgFileName()+" </ORGFNAME>    "+
                        "\n <MIME>          "+rmRes.getMime()+" </MIME>        "  +
                        "\n </RESOURCE>");
            }
      }
      
    } // try
    catch(Exception e)  
    {
      log.error(e.getMessage(), e);
      return(null);
    }
    log.debug("ICMRMDBManager-getResource: The following Resource was not found !"+
    "\n<RESOURCE>"                           +  
              "\n <COLLECTIONID>  "+collectionID+" </COLLECTIONID>"  +
              "\n <OBJECTNAME>    "+objectName  +" </OBJECTNAME>  " +
              "\n </RESOURCE>");
    return(rmRes);
  } // getResource

/* Guess the MIME type of the file by means of the configuration.*/
public String guessMimeType(String fileName)             
{
  return(config.guessMimeType(fileName));
}


/** Writes the given data into the file with the given name. */
public void createFile(byte[] data, String fileName, String reptype)
{ 
  try
  {              
    log.debug("Will create file: "+fileName);
    // The one-argument FileOutputStream constructor truncates an existing file of that name, so
    // this overwrites rather than appends. The reptype parameter is not used.
    FileOutputStream fos= new FileOutputStream(fileName);
    fos.write(data);
    fos.close();
    log.debug(fileName+" has been successfully created");
  }
  catch( Exception e )
  {
    // Failures are only logged. The caller gets no exception and no return value to detect that
    // the file was not written.
    log.error(e.getMessage(), e);
  }
} //createfile


    /**
    * Lists all Volumes found in the database
    * @returns StringBuffer with informations about all volumes
    * @see     listDevMgr, listStgClasses, listResources, listSMSInfo
    */
    public StringBuffer listVolumes()
    throws Exception
    { 
      // listColumns writes cell values in the result set's column order, so the SELECT list here
      // must stay in the same order as the header cells appended below. There is no ORDER BY, so
      // rows come in whatever order the database returns them.
      return(listColumns( "SELECT "+
                          " VOL_VOLUMEID, "+
                          "   VOL_LOGICALNAME, "+
                          "      VOL_MOUNTPOINT, "+
                          "      VOL_PATH, "+
                          "      VOL_STGCLASSID "+
                          "  FROM RMVOLUMES ",
                            
                          new StringBuffer("\n <table BORDER=0> ")
                                .append("<tr><td ALIGN=CENTER COLSPAN=\"3\" BGCOLOR=\"#B0C4DE\"><b>ICM JRM Local Catalog: Volume listing !</b></td></tr>")
                                .append("<tr>")
                                .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>VolumeID:</td>")
                                .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>LogicalName:</td>")
                                .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>MountPoint:</td>")
                                .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>Path:</td>")
                                .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>StgClassID:</td>")
                                .append("</tr>")
                        )           
              );
    } 

    /** Lists all device managers found in the database
    * @see listVolumes, listStgClasses, listResources, listSMSInfo
    */
    public StringBuffer listDevMgr()
    throws  Exception
    { 
      // Column order must match the four header cells: id, name, enable flag, description. Rows
      // are unordered.
      return(listColumns("SELECT "+
                                   " DEV_DEVMGRID, "+
                                   "   DEV_DEVMGRNAME, "+
                                   " DEV_ENABLE, "+
                                   " DEV_DESCRIPTION "+
                                
                                  " FROM RMDEVMGR ",

                                new StringBuffer()
                                         .append("\n <table BORDER=0> ")
                                         .append("<tr><td ALIGN=CENTER COLSPAN=\"4\" BGCOLOR=\"#B0C4DE\"><b>ICM JRM Local Catalog: Resource listing !</b></td></tr>")
                                         .append("<tr>")
                                         .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>DevMgrID:</td>")
                                         .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>DevMgrName:</td>")
                                         .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>Enable:</td>")
                                         .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>Description:</td>")
                                         .append("</tr>")
             ));
    } 

    /** Lists all storage classes found in the database
    * @see listVolumes, listDevMgr, listResources, listSMSInfo
    */
     public StringBuffer listStgClasses()
     throws Exception
     { 
       // The six selected columns map one to one onto the six header cells. STC_OBJECTSERVERID is
       // shown under the heading RMID.
       return(listColumns("SELECT "+
                          " STC_STGCLASSID, "+
                          "   STC_STGCLASSNAME, "+
                          "   STC_ATTRIBUTES, "+
                          " STC_DEVMGRID, "+
                          " STC_OBJECTSERVERID, "+
                          " STC_REMOTECOLLNAME "+
   
                          " FROM RMSTORAGECLASS "+
                          "ORDER BY STC_STGCLASSID ",
                              
                          new StringBuffer()
                              .append("\n <table BORDER=0> ")
                              .append("<tr><td ALIGN=CENTER COLSPAN=\"6\" BGCOLOR=\"#B0C4DE\"><b>ICM JRM Local Catalog: Resource listing !</b></td></tr>")
                              .append("<tr>")
                              .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>StgClassID:</td>")
                              .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>StgClassName:</td>")
                              .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>Attibutes:</td>")
                              .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>DevMgrID:</td>")
                              .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>RMID:</td>")
                              .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>RemoteCollName:</td>")
                              .append("</tr>")
                         ));
     } 

     /** 
     * Lists all Storage Groups found in the database
     * @returns  StringBuffer with informations about all Storage Groups
     * @see      listVolumes, listDevMgr, listStgClasses, listResources 
     * @see      listMgtClasses, listSMSInfo
     */
     public StringBuffer listStgGroups()
     throws Exception
     { 
       return(listColumns("SELECT "+
                           " STG_STGGROUPID,    "+
                           "STG_STGGROUPNAME "+
                           
                           " FROM RMSTORAGEGROUP "+
                           
                           "ORDER BY STG_STGGROUPID ",
                           
                          new StringBuffer()
                              .append("\n <table BORDER=0> ")
                              .append("<tr><td ALIGN=CENTER COLSPAN=\"2\" BGCOLOR=\"#B0C4DE\"><b>ICM JRM Local Catalog: Resource listing !</b></td></tr>")
                              .append("<tr>")
                              .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>StgGroupID:</td>")
                              .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>StgGroupName:</td>")
                              .append("</tr>")
       ));
     } 

     /** Lists all mgt classes found in the database 
     * @see listVolumes, listDevMgr, listStgClasses, listResources
     * @see listStgGroups, listSMSInfo
     */
     public StringBuffer listMgtClasses()
     throws Exception
     {
       // Unlike the other listings, this one sorts descending, so the highest management class id
       // comes first.
       return(listColumns("SELECT "+
                           " MGC_MGTCLASSID, "+
                           " MGC_MGTCLASSNAME "+
                           
                          " FROM RMMGTCLASS "+
                          
                          "ORDER BY MGC_MGTCLASSID DESC ",
                          
                          new StringBuffer()
                              .append("\n <table BORDER=0> ")
                              .append("<tr><td ALIGN=CENTER COLSPAN=\"2\" BGCOLOR=\"#B0C4DE\"><b>ICM JRM Local Catalog: Resource listing !</b></td></tr>")
                              .append("<tr>")
                              .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>MgtClassID:</td>")
                              .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>MgtClassName:</td>")
                              .append("</tr>")
        ));
     } 

    /** Lists the SMS infos of the resources found in the database 
    * @see listVolumes, listDevMgr, listStgClasses, listResources, listMgtClasses
    */
    public StringBuffer listSMSInfo()
    throws Exception
    { 
      return(listResources("SELECT "+ 
                           " OBJ_ITEMID, "+
                           "  OBJ_MGTCLASSID, "+
                           "  OBJ_STGCLASSID, "+
                           " OBJ_VOLUMEID, "+
                           "OBJ_PATH, "+
                           " OBJ_FILENAME "+
                           
                           " FROM RMDEVMGR "+
                           
                           "ORDER BY OBJ_DEVMGRID ASC "
       ));
    } 

  /** 
   * List important columns from our collection.
   * @returns StringBuffer which contains all interesting DB columns of the 
   *                         collection where given object resides
   * @see     listSMSInfo, listResource, listVolumes, listDevMgr,listStgClasses
   */
  public StringBuffer listResources()
  throws   Exception
  {
    // Positions 1 to 5 of this SELECT list are read by index in listResources(String) as item id,
    // version, collection name, size and update date. Reordering them breaks the generated links.
    // The rows are sorted by last reference, newest first.
    String query =  "SELECT "+
                    " OBJ_ITEMID, "+
                    "  OBJ_VERSION, "+
                    " COL_COLLNAME, "+
                    "  OBJ_SIZE, "+
                    "  OBJ_UPDATEDATE, "+
                    "  OBJ_ORGFILENAME "+
                    "  FROM RMOBJECTS , RMCOLLECTIONS "+
                    " WHERE OBJ_COLLECTIONID = COL_COLLID "+    
                    " ORDER BY OBJ_REFERENCEDDATE "+
                    " DESC ";
                    
    log.debug("ListResources() "+query);
    return(listResources( query ));
  } 

  public StringBuffer listAllResources() throws Exception
  {
    // SELECT * hands the columns over in table order, and listResources(String) still reads
    // positions 1 to 5 as item id, version, collection, size and update date.
    return(listResources("SELECT * "+
                         " FROM RMOBJECTS "));
  }


  /**
   * Generic Method to dynamically list columns of whatever Table.
   * @param query     SQL query, that has been abbreviated in higher methods.
   * @param htmlTable   htmlcode for header line
   * @return Stringbuffer with <table>..</table>
   */
  public StringBuffer listColumns( String query,
                                   StringBuffer htmlTable)

  throws   Exception
  {
    // maxRows and total are never read in this method, so no row limit is applied. Every row of
    // the result becomes a table row.
    int       count            = 0;
    Object    libreferences    = null;
    int       i                = 0;
    Statement pstmt            = null;
    String    selectData[]     = null;
    ResultSet pResults         = null;
    String    maxRows          = "5000";
    int       total            = 0;
     
    try
    {
      // A connect that throws gives null. A connect that returns false without throwing is not
      // checked here.
      if(!(isConnected()))
        connect();
    }
    catch(Exception e)
    { 
      log.error(RMMsgUtil.getMsg( logResources,
                                 "DATABASE_CONNECT_FAIL"));  
      return(null);
    }
    
    try
    {
      // open the query
      pstmt = con.createStatement();
      pResults = pstmt.executeQuery(query);
     
    }
    catch( SQLException e )
    {
      log.error(e.getMessage()+" "+e.getErrorCode(),e);
      log.debug("query string= "+query);
    } 
    ResultSetMetaData table_metadata = pResults.getMetaData();
    count = table_metadata.getColumnCount();
    // one table row per result row
    while (pResults.next())   
    {
      // The caller's htmlTable is appended to and also returned, so each call needs a fresh
      // buffer. Otherwise rows pile up after an earlier listing.
      htmlTable.append("\n <tr BGCOLOR=\"#CCCCCC\">");
      if (table_metadata != null)
      {
        log.debug("number of data items : "+table_metadata.getColumnCount());
        htmlTable.append("<font size=-1>");
        // JDBC column indexes start at 1, hence 1..count inclusive.
        for (short y=1; y<=count; y++)
        {
          String  colName = table_metadata.getColumnName(y);
          String  colVal  = pResults.getString(y);
          // Each value cell is wrapped in a pseudo tag named after the column, for example
          // <VOL_PATH>...</VOL_PATH>. The value is HTML-escaped but the column name is not. A SQL
          // NULL makes escapeHtml return null, and StringBuffer.append then writes the text
          // "null".
          htmlTable.append("\n<td><font size=-1><"+colName+">").append(escapeHtml(colVal)).append("</"+colName+"> </td>");
          log.debug("\n<"+ colName + "> " + colVal + "</"+colName+">");
           
        }//for
      }//if  
      htmlTable.append("</tr>");
    } // fetch all resources
    pResults.close();
    pstmt.close();
    return(htmlTable.append("\n</table><br>"));  

 }


 /**
  * Creates an HTML table with the total number of resources and, for each
  * row of the query, links to list, retrieve, view or play, delete and
  * update the resource followed by its column values.
  * @param query     SQL query, that has been abbreviated in higher methods.
  * @return StringBuffer with <table>..</table>, null if there is no connection
  */
  public StringBuffer listResources( String query )

  throws   Exception
  {
    String    aString          = "";
    String    libName          = null;
    Object    libreferences    = null;
    int       j                = 0;
    Statement pstmt            = null;
    String    itemidreference  = "";
    String    selectData[]     = null;
    ResultSet pResults         = null;
    String    maxRows          = "5000";
    int       total            = 0;
    StringBuffer htmlTable     = new StringBuffer();

     
    int       partNo           = 0;
    // The total comes from the whole RMOBJECTS table, not from the rows of the given query. The
    // header therefore shows the full catalogue size even when the query returns fewer rows.
    String    selectQuery      = "SELECT COUNT(*) FROM RMOBJECTS "; // no where clause, no statements
    int       count            = 0;
    // Unlike listColumns, this method returns null when connect() reports false. Exceptions from
    // connect() or the queries propagate to the caller.
    boolean   retCode;

      // connect to the database
      if(!(isConnected()))
       retCode = connect();
      else
       retCode = true;
      
      if(retCode)
      {
        pstmt = con.createStatement();
        // count number of objects
        pResults = pstmt.executeQuery(selectQuery);
        log.debug("query string "+selectQuery);
        try
        {
          // If reading the count fails, total stays 0 and the listing continues with "Total number
          // of entries: 0".
          pResults.next();
          total = pResults.getInt(1);
        }
        catch( SQLException e )
        {
          log.debug("code "+e.getErrorCode()+
                    " state "+e.getSQLState());	
          log.debug("pResults ="+pResults.toString());
        }
        pResults.close();
        pstmt.close();
        pstmt = con.createStatement();
        pResults = pstmt.executeQuery(query);
              /* add an entry for the volume type */
      htmlTable.append("\n <table BORDER=0> ")
               .append("<tr><td ALIGN=CENTER COLSPAN=\"4\" BGCOLOR=\"#B0C4DE\"><b>ICM JRM Local Catalog: Resource listing !</b></td></tr>")
               .append("<tr><td ALIGN=CENTER COLSPAN=\"4\" BGCOLOR=\"#B0C4DE\"><font size=-1><b>Total number of entries: "+total+"</b></td></tr>")
               .append("<tr>")
               .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>Functions:</td>") 	
               .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>Item-Id:</td>")
               .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>Version:</td>") 
               .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>Collection:</td>")
               .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>Size:</td>")
               .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>Update Date:</td>")
               .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>OrgFilename:</td>")
               .append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>LibServer:</td>")
               .append("</tr>");
 
        log.debug("\nnumber of items ??");
        ResultSetMetaData table_metadata = pResults.getMetaData();
        count = table_metadata.getColumnCount();
  
        // one table row per result row
        while (pResults.next())   
        {
          htmlTable.append("\n <tr BGCOLOR=\"#CCCCCC\">");

          if (table_metadata != null)
          {
            log.debug(" Item is a document, number of data item : "+table_metadata.getColumnCount());
            // Sized count+2 so that selectData can be indexed directly with the 1-based JDBC
            // column number. Slot 0 is never filled.
            selectData = new String[count+2];
            for (short y=1; y<=count; y++)
            {
              String colVal = pResults.getString(y);
              selectData[y] = (colVal == null) ? null : new String(colVal);
            }
            // Column 1 must not be NULL because trim() is called on it, and column 5 must not be
            // NULL because it is URL-encoded below. Either one would throw and abort the whole
            // listing.
            itemidreference          = selectData[1].trim();   	// Retrieve Item-id
            // Version, collection and size are HTML-escaped only, not URL-encoded, before they go
            // into link query strings. The item id and update date are URL-encoded instead.
            String verno             = escapeHtml(selectData[2]);		  // Retrieve iMEdia Version number
            String collid            = escapeHtml(selectData[3]);		  // Retrieve iMEdia collection name
            String sLength           = escapeHtml(selectData[4]);           // Retrieve length of object
            // Every row reports the same library server name, no matter what the query returned.
            String libserverreference= "icmnlsdb";
      
            String updateDate        = selectData[5];           // Retrieve update date associated with the object

            // The one-argument URLEncoder.encode uses the platform default charset, so the encoded
            // item id depends on the JVM's locale settings.
            htmlTable.append("<td><font size=-1>")
                        .append("<a href=\"com.ibm.mm.icmrm.ICMResourceManager?").append("order=list&itemid=")
                        .append(URLEncoder.encode(itemidreference))
                        .append("&collection=").append(collid)
                        .append("\"> list</a> ")
                        .append("<a href=\"com.ibm.mm.icmrm.ICMResourceManager?")
                                                                  .append("order=retrieve&item-id=")
                                                                  .append(URLEncoder.encode(itemidreference))
                                                                  .append("&version=")       .append(verno)
                                                                  .append("&objname=")       .append("null")
                                                                  .append("&collection=")    .append(collid.trim())
                                                                  .append("&libname=")       .append(libserverreference)
                                                                  .append("&update-date=")   .append(URLEncoder.encode(updateDate))
                                                                  .append("&content-length=").append(sLength)
                                                                  .append("&content-range=") .append(sLength) 
                                                                  .append("\"> retrieve </a> ");
            log.debug("collection : "+collid);

            // Only the collection named exactly "Media.Collectn.Archive" after trimming gets a
            // play link. Every other collection gets a view link with the same parameters.
            if(collid.trim().equals("Media.Collectn.Archive"))
            htmlTable.append("<a href=\"com.ibm.mm.icmrm.ICMResourceManager?")
                                                                  .append("order=play&item-id=")
                                                                  .append(URLEncoder.encode(itemidreference))
                                                                  .append("&version=")       .append(verno)
                                                                  .append("&objname=")       .append("null")
                                                                  .append("&collection=")    .append(collid.trim())
                                                                  .append("&libname=")       .append(libserverreference)
                                                                  .append("&update-date=")   .append(URLEncoder.encode(updateDate))
                                                                  .append("&content-length=").append(sLength)
                                                                  .append("&content-range=") .append(sLength) 
                                                                  .append("\"> play</a> ");
            else
            htmlTable.append("<a href=\"com.ibm.mm.icmrm.ICMResourceManager?")
                                                                  .append("order=view&item-id=")
                                                                  .append(URLEncoder.encode(itemidreference))
                                                                  .append("&version=")       .append(verno)
                                                                  .append("&objname=")       .append("null")
                                                                  .append("&collection=")    .append(collid.trim())
                                                                  .append("&libname=")       .append(libserverreference)
                                                                  .append("&update-date=")   .append(URLEncoder.encode(updateDate))
                                                                  .append("&content-length=").append(sLength)
                                                                  .append("&content-range=") .append(sLength) 
                                                                  .append("\"> view</a> ");

            htmlTable.append("<a href=\"com.ibm.mm.icmrm.ICMResourceManager?")
                                                              .append("order=delete&item-id=")
                                                              .append(URLEncoder.encode(itemidreference))
                                                              .append("&version=")       .append(verno)
                                                              .append("&collection=")    .append(collid.trim())
                                                              .append("&content-length=").append(sLength)
              
                                                              .append("\"> del </a> ")
               .append("<a href=\"com.ibm.mm.icmrm.ICMRMFileUploadServlet?").append("order=updatefrombrowser&itemid=")
                                                            .append(URLEncoder.encode(itemidreference))
                                                            .append("&version=")    .append(verno)
                                                            .append("&collection=") .append(collid.trim())
                                                            .append("\"> update</a> ")
                        .append("</td>");
     			
            for (short y=1; y<=count; y++)
            {
              // A NULL column is shown as a placeholder built from its index. For column 3 the
              // text is "col:3no data available ", with no space after the number.
              if (selectData[y] != null)
              {
                aString = selectData[y];
              }
              else
              {
                aString = new StringBuffer().append("col:").append(y).append("no data available ").toString();
              }
               
              String colName = table_metadata.getColumnName(y);
              htmlTable.append("\n<td><font size=-1>").append("<" + colName + ">");
              // The value is escaped here once, even though version, collection and size were
              // already escaped for the links. selectData still holds the raw text.
              htmlTable.append(escapeHtml(aString));
              htmlTable.append("</" + colName + "> </td>");
              log.debug("\n<" + colName + ">" + aString + "<\\" + colName + "> ");
            }

              // The fixed library server column has no result set counterpart and closes each row,
              // after the count data cells.
              String colName  = "libname";
              aString = libserverreference;
              htmlTable.append("\n<td><font size=-1>").append("<" + colName + ">");
              htmlTable.append(aString);
              htmlTable.append("</" + colName + "> </td>");

          }//if  
          htmlTable.append("</tr>");
        } // fetch all resources
  
        pResults.close();
        pstmt.close();

        return(htmlTable.append("\n</table><br>"));  
      }

    return(null);
  }

  /** Encodes the characters of a text value that have a meaning in HTML. */
  private static String escapeHtml(String s)
  {
    // Null input gives null, not an empty string, so callers that append the result write "null".
    if (s == null)
      return(null);
    // Presized to the input length. The buffer grows when an entity expands a character, for
    // example a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      switch (c)
      {
        case '&':  sb.append("&amp;");  break;
        case '<':  sb.append("&lt;");   break;
        case '>':  sb.append("&gt;");   break;
        case '"':  sb.append("&quot;"); break;
        // The numeric form &#39; is used for the apostrophe. Every character outside these five is
        // copied unchanged.
        case '\'': sb.append("&#39;");  break;
        default:   sb.append(c);
      }
    }
    return(sb.toString());
  } 
	
	public String selectVolumeForStore(int collectionID, long requiredSpace)
			throws Exception {

		int volumeId = -1;

		String VOLLogicalname = "", VOLPrimaryStatus = "";

		String VOLMountpoint = "", VOLPrimaryPath = "";

		long freeSpace, VOLFreespace = 0L, VOLsize = 0L;

		short stgClassId = 0;

		short stgGroupId = 0;

		try {
			// These lookups connect when needed, which has to happen before con is used below. A
			// -1 from them matches no rows rather than failing.
			stgClassId = findStgClassIDByMgtClassID(findMgtClassIDByCollID(collectionID));

			stgGroupId = findStgGroupIDByCollID(collectionID);

			// An O-status volume matches on its storage class alone, without the storage group
			// join; A-status volumes must already be linked to the group.
			String query = "SELECT  VOL_LOGICALNAME, VOL_MOUNTPOINT,"
					+ "VOL_PATH,VOL_FREESPACE, VOL_SIZE, VOL_STATUS, VOL_VOLUMEID "
					+ " FROM RMSTGGRPVOLUME, RMVOLUMES "
					+ " WHERE (SGV_STGGROUPID ="
					+ stgGroupId
					+ " AND    SGV_VOLUMEID = VOL_VOLUMEID "
					+ " AND    VOL_STGCLASSID ="
					+ stgClassId
					+ " AND    VOL_STATUS = '"
					+ "A"
					+ "' "
					+ " OR    (VOL_STGCLASSID = "
					+ stgClassId
					+ " AND    VOL_STATUS = '"
					+ "O"
					+ "' ))";

			log.debug("query string " + query);
			log.debug("create query");
			Statement stmt = con.createStatement();
			ResultSet results = stmt.executeQuery(query);
			log.debug("query executed");

			log.debug("process query results");

			ResultSetMetaData resultsMD = results.getMetaData();

			resultsMD.getColumnCount();

			// take the first volume that has a size and more free space than required
			while (true) {
				// No fitting volume gives null, the same result as any exception caught below.
				if (!results.next()) {
					results.close();
					stmt.close();
					return null;
				}
				if (resultsMD != null) 
				{
					VOLLogicalname = results.getString("VOL_LOGICALNAME");
					VOLMountpoint = results.getString("VOL_MOUNTPOINT");
					VOLPrimaryPath = results.getString("VOL_PATH");
					log.debug("volPath " + VOLPrimaryPath);
					VOLFreespace = results.getLong("VOL_FREESPACE");
					log.debug("freespace " + VOLFreespace);
					VOLsize = results.getLong("VOL_SIZE");
					VOLPrimaryStatus = results.getString("VOL_STATUS");
					volumeId = results.getInt("VOL_VOLUMEID");
				}
				
				// Zero-size volumes are skipped, and free space must be strictly greater: 100
				// required against 100 free is rejected.
				if ((VOLsize > 0) && (requiredSpace < VOLFreespace))
					break;
			}

			// For example, 500 free and 200 required records 300 as the new free space.
			freeSpace = VOLFreespace - requiredSpace;

			// a volume with status O is switched to A and associated with the storage group and class
			if (VOLPrimaryStatus.compareToIgnoreCase("O") == 0) 
			{
				updateDBVolumeTable(VOLLogicalname, VOLMountpoint, "A",
						freeSpace);
				assocVolumeWithStgGrpAndStgClass(volumeId, stgGroupId,
						stgClassId);

			} 
			else 
			{
				updateDBVolumeTable(VOLLogicalname, VOLMountpoint, VOLPrimaryStatus,
						freeSpace);
			}

			log.debug("selectVolumeForStore returning " + VOLMountpoint + VOLPrimaryPath);
			// The two parts are joined with no separator added, so "/mnt1" and "/data/" give
			// "/mnt1/data/".
			return VOLMountpoint + VOLPrimaryPath;

		} 
		catch (Exception e) 
		{
			log.error(e.getMessage(), e);
		}
		return null;
	}

	public short findMgtClassIDByCollID(int collectionID) {
		ResultSet rs = null;
		int id = 0;
		try {
			if (!isConnected()) {
				connect();
			}
			Statement stmt = con.createStatement();
			rs = stmt.executeQuery(" SELECT COL_MGTCLASSID "
					+ " FROM RMCOLLECTIONS " + " WHERE (COL_COLLID=" + collectionID
					+ ")");
			if (rs.next()) {
				id = rs.getInt("COL_MGTCLASSID");
				rs.close();
				stmt.close();
				// The cast keeps only the low 16 bits of the id; -1 means both "not found" and
				// "error".
				return (short) id;
			}
			if (rs != null) {
				rs.close();
			}

			stmt.close();
			log
					.debug("findMgtClassIDByCollID datastore executed read but data not found."); //$NON-NLS-1$
			return -1;

		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re, re);
		}
		return -1;
	}

	
	public short findStgGroupIDByCollID(int collectionID) {
		ResultSet rs = null;
		int id = 0;
		try {
			if (!isConnected()) {
				connect();
			}
			Statement stmt = con.createStatement();
			rs = stmt.executeQuery(" SELECT COL_STGGROUPID "
					+ " FROM RMCOLLECTIONS " + " WHERE (COL_COLLID=" + collectionID + ")");
			if (rs.next()) {
				id = rs.getInt("COL_STGGROUPID");
				rs.close();
				stmt.close();
				return (short) id;
			}
			if (rs != null) {
				rs.close();
			}

			stmt.close();
			log
					.debug("findStgGroupIDByCollID datastore executed read but data not found."); //$NON-NLS-1$
			return -1;

		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re, re);
		}
		return -1;
	}

	
	public short findStgClassIDByMgtClassID(short mgtClassID) {
		ResultSet rs = null;
		int id = 0;

		try {
			if (!isConnected()) {
				connect();
			}
			Statement stmt = con.createStatement();
			rs = stmt.executeQuery(" SELECT MGP_STGCLASSID "
					+ " FROM RMMGTTRANSITION " + " WHERE (MGP_MGTCLASSID="
					+ mgtClassID + " AND    MGP_SEQUENCENUM = 1)");
			if (rs.next()) {
				id = rs.getInt("MGP_STGCLASSID");
				rs.close();
				stmt.close();
				return (short) id;
			}
			if (rs != null) {
				rs.close();
			}

			stmt.close();
			log
					.debug("findStgClassIDByMgtClassID datastore executed read but data not found."); //$NON-NLS-1$
			return -1;

		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re, re);
		}
		return -1;

	}

	public boolean updateDBVolumeTable(String logicalName, String mountPoint,
			String status, long freeSpace)   {

		try {
			if (!isConnected()) {
				connect();
			}
			int i;
			PreparedStatement pstmt = con
					.prepareStatement("UPDATE RMVOLUMES"
							+ " SET VOL_FREESPACE=?,"
							+ "       VOL_STATUS   =?   " + "WHERE" + "(VOL_LOGICALNAME = ?"
							+ " AND " + "VOL_MOUNTPOINT = ?)");
			pstmt.setLong(1, freeSpace);
			pstmt.setString(2, status);
			// The name and mount point are XML-escaped before matching, so the stored values must
			// be in escaped form to match.
			pstmt.setString(3, XMLencoder.escape(logicalName));
			pstmt.setString(4, XMLencoder.escape(mountPoint));

			i = pstmt.executeUpdate();
			pstmt.close();
			// Zero updated rows gives false without an exception.
			if (i == 0) {
				return false;
			} else {
				log.debug("updateDBVolumeTable succeed");
				return true;
			}

		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re, re);
		}
		return false;
	}

	/**
	 * Returns true if objects of collections in the given storage group are
	 * stored in the given storage class, otherwise false.
	 */
	
	public boolean isStgGrpAndStgClassObjectReferenced(short stgGroupId,
			short stgClassId)  {
		boolean valid = false;
		try {
			// This relies on con already being open, because unlike the find methods it does not
			// call connect().
			Statement stmt = con.createStatement();
			String iQuery1 = "SELECT COUNT(*) FROM RMCOLLECTIONS WHERE EXISTS "
					+ "(SELECT * FROM RMOBJECTS, RMCOLLECTIONS WHERE "
					+ "(OBJ_COLLECTIONID = COL_COLLID) AND " + "(OBJ_STGCLASSID ="
					+ stgClassId + ")" + " AND " + "(COL_STGGROUPID =" + stgGroupId
					+ "))";

			log.debug(iQuery1);
			ResultSet rs1 = stmt.executeQuery(iQuery1);
			// COUNT(*) always returns one row. The EXISTS subquery does not refer to the outer
			// table, so the count is either 0 or the number of all collections.
			rs1.next();

			if (rs1.getInt(1) > 0) {
				valid = true;
			} else {
				valid = false;
			}
			rs1.close();
			stmt.close();

		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re.getMessage(), re);
		}
		return valid;
	}

	/**
	 * Checks whether a storage group and storage class combination is in use:
	 * true if the storage class is in a transition of a management class used
	 * by the storage group's collections, or if objects of the storage group
	 * are stored in the storage class.
	 */
	
	public boolean isStgGrpAndStgClassValid(short stgGroupId, short stgClassId) {

		boolean valid = false;
		try {
			Statement stmt = con.createStatement();

			String iQuery = "SELECT COUNT(*) FROM RMMGTTRANSITION WHERE MGP_STGCLASSID ="
					+ stgClassId
					
					+ " AND    MGP_MGTCLASSID IN"
					+ " (SELECT MGP_MGTCLASSID"
					+ " FROM RMMGTTRANSITION, RMCOLLECTIONS"
					+ " WHERE COL_STGGROUPID =" + stgGroupId
					+ " AND COL_MGTCLASSID = MGP_MGTCLASSID )";
			log.debug(iQuery);
			ResultSet rs = stmt.executeQuery(iQuery);
			rs.next();

			if (rs.getInt(1) > 0) {
				valid = true;
			}
			rs.close();
			stmt.close();

			// The second check runs even when the first was true. valid is only ever set to true,
			// and an exception in the first query skips this one and leaves valid false.
			Statement stmt1 = con.createStatement();

			String iQuery1 = "SELECT COUNT(*) FROM RMCOLLECTIONS WHERE EXISTS "
					+ "(SELECT * FROM RMOBJECTS, RMCOLLECTIONS WHERE "
					+ "(OBJ_COLLECTIONID = COL_COLLID) AND " + "(OBJ_STGCLASSID ="
					+ stgClassId + ")" + " AND " + "(COL_STGGROUPID =" + stgGroupId
					+ "))";

			log.debug(iQuery1);
			ResultSet rs1 = stmt1.executeQuery(iQuery1);
			rs1.next();

			if (rs1.getInt(1) > 0) {
				valid = true;
			}
			rs1.close();
			stmt1.close();

		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re.getMessage(), re);
		}
		return valid;
	}

	public boolean assocVolumeWithStgGrpAndStgClass(int volumeId,
			short stgGroupId, short stgClassId)   {

		int i = 0;
		boolean exist = false;
		try {
			Statement stmt = con.createStatement();

			// If this count fails, exist stays false and the group/class insert below is still
			// tried.
			ResultSet rs = stmt
					.executeQuery("SELECT COUNT(*) FROM RMSTGGRPCLASS WHERE SGC_STGGROUPID ="
							+ stgGroupId + " AND    SGC_STGCLASSID = " + stgClassId);
			rs.next();
			if (rs.getInt(1) > 0) {
				exist = true;
			}
			rs.close();
			stmt.close();

		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re.getMessage(), re);
		}

		// the group/class row is only inserted when missing; the volume is then linked to the group
		try {
			if (!exist) {
				PreparedStatement pstmt = con
						.prepareStatement(" INSERT INTO RMSTGGRPCLASS VALUES (?,?)");
				pstmt.setShort(1, stgGroupId);
				pstmt.setShort(2, stgClassId);
				pstmt.execute();
				i = pstmt.getUpdateCount();
				pstmt.close();
			}
			// When the group/class row already existed, i is still 0 here, so the volume link is
			// inserted on the exist flag alone.
			if (i == 1 || (exist == true)) {
				PreparedStatement pstmt1 = con
						.prepareStatement(" INSERT INTO RMSTGGRPVOLUME   VALUES (?,?)");
				pstmt1.setShort(1, stgGroupId);
				pstmt1.setInt(2, volumeId);
				pstmt1.execute();
                i = pstmt1.getUpdateCount();
                pstmt1.close();
			}
		} catch (Exception exc) {
			log.error(exc.getMessage(), exc);
			return false;
		}

		// True only when the volume row inserted exactly one row; a failed or missing group/class
		// insert also gives false.
		return i == 1;

	}

	public short findVolumeIDByCollID(int collectionId, short stgGroupId,
			short stgClassId) {
		ResultSet rs = null;

		short id = 0;
		try {

			Statement stmt = con.createStatement();
			rs = stmt
					.executeQuery("SELECT  VOL_VOLUMEID  FROM RMSTGGRPVOLUME, RMVOLUMES  WHERE "
							+ "(SGV_STGGROUPID ="
							+ stgGroupId
							+ " AND    SGV_VOLUMEID = VOL_VOLUMEID "
							+ " AND    VOL_STGCLASSID ="
							+ stgClassId
							+ " AND    VOL_STATUS = '"
							+ "A"
							+ "' "
							+ " OR    (VOL_STGCLASSID = "
							+ stgClassId
							+ " AND    VOL_STATUS = '"
							+ "O"
							+ "' ))");
			
			// With no ORDER BY, the first matching row is returned, in an order the database
			// chooses.
			if(rs.next()){
				// The id is read as a short here, while selectVolumeForStore reads it as an int.
				id = rs.getShort("VOL_VOLUMEID");
				rs.close();
				stmt.close();
				return id;
			}
			if (rs != null) {
				rs.close();
			}

			stmt.close();
			log
					.debug(" data not found."); //$NON-NLS-1$
			return -1;

		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re, re);
		}
		return -1;
	}

	public boolean queryServerInfo(int collectionID) {
		boolean found = false;
		try {
			short stgClassId = findStgClassIDByMgtClassID(findMgtClassIDByCollID(collectionID));
			short stgGroupId = findStgGroupIDByCollID(collectionID);
			Statement stmt = con.createStatement();
			String query = "SELECT  VOL_LOGICALNAME, VOL_SERVERID, VOL_VOLUMEID "
					+ " FROM RMSTGGRPVOLUME, RMVOLUMES "
					+ " WHERE (SGV_STGGROUPID ="
					+ stgGroupId
					+ " AND    SGV_VOLUMEID = VOL_VOLUMEID "
					+ " AND    VOL_STGCLASSID ="
					+ stgClassId
					+ ")";
			ResultSet rs = stmt.executeQuery(query);
			// Only the first matching volume is used, and vID is set as a side effect.
			if (!rs.next()) {
				if (rs != null) {
					rs.close();
				}
				stmt.close();
				log.trace("queryServerInfo: data not found for query " + query);
				return found;
			}
			short serverId = rs.getShort("VOL_SERVERID");
			// vID keeps the volume of the last successful lookup until the next one.
			vID = rs.getInt("VOL_VOLUMEID");
			rs.close();
			stmt.close();
			found = queryServer(serverId);
		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error(re.getMessage(), re);
		}
		return found;
	}

	public boolean queryTargetServerInfoForVolume(int volumeId, RMAsset asset) {
		boolean found = false;
		try {
			Statement stmt = con.createStatement();
			ResultSet rs = stmt.executeQuery("SELECT   VOL_SERVERID  FROM RMVOLUMES  WHERE VOL_VOLUMEID = "
					+ volumeId);
			if (!rs.next()) {
				if (rs != null) {
					rs.close();
				}
				stmt.close();
				// A missing volume is logged as an error and gives false; it does not throw.
				log.error(RMMsgUtil.getMsg(asset.getLogResources(), "SRVID_NOTFOUND_IN_DB",
						Integer.toString(volumeId)));
				return found;
			}
			short serverId = rs.getShort("VOL_SERVERID");
			rs.close();
			stmt.close();
			found = queryServer(serverId);
			if (found) {
				// The target fields are set only when the server is found; otherwise the asset is
				// left as it was.
				asset.setTargetPort(port);
				log.debug("queryServerInfoForVolume setting target server host name to "
						+ serverHostName);
				asset.setTargetServerName(serverHostName);
				asset.setTargetPlatform(schema);
				asset.setTargetServerPath(path);
				asset.setTargetServerUserId(vcuID);
				asset.setTargetServerPassword(vcPW);
				asset.setTargetServerProtocol(protocol);
				asset.setTargetServerType(serverType);
			}
		} catch (SQLException sqle) {
			log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle); //$NON-NLS-1$
		} catch (Exception re) {
			log.error("queryTargetServerInfoForVolume: " + re.getMessage(), re);
		}
		return found;
	}

	public boolean queryServerInfo(int collectionID, RMAsset asset) {
		boolean found = queryServerInfo(collectionID);
		// The server fields are copied only when the lookup succeeded, so the asset keeps its
		// earlier values otherwise.
		if (found) {
			asset.setMMPort(port);
			asset.setServerName(serverHostName);
			asset.setPlatform(schema);
			asset.setServerPath(path);
			asset.setServerUserId(vcuID);
			asset.setServerPassword(vcPW);
			asset.setServerProtocol(protocol);
			asset.setServerType(serverType);
		}
		return found;
	}

	public boolean queryTargetServerInfo(short serverId, RMMigrateableAsset asset) {
		boolean found = false;
		try {
			found = queryServer(serverId);
			if (!found) {
				log.debug("queryTargetServerInfo: returning " + found);
				return found;
			}
			asset.setTargetPort(port);
			asset.setTargetServerName(serverHostName);
			asset.setTargetServerDBName(serverDBName);
			asset.setTargetPlatform(schema);
			asset.setTargetServerPath(path);
			asset.setTargetServerUserId(vcuID);
			asset.setTargetServerPassword(vcPW);
			asset.setTargetServerProtocol(protocol);
			asset.setTargetServerType(serverType);
			// the library server details are loaded into the same fields
			if (!queryServer(asset.getLibraryServerId())) {
				log.error(RMMsgUtil.getMsg(logResources, "LS_NOTFOUND_IN_DB",
						Integer.toString(asset.getLibraryServerId())));
				// This undoes uncommitted work on con before throwing; the exception is then
				// caught and logged by this method's own handler.
				con.rollback();
				throw new RMDataNotFoundException();
			}
			asset.setLibraryServerName(serverDBName);
			asset.setLibraryServerSchema(schema);
			asset.setLibraryServerHostName(serverHostName);
			asset.setLibraryServerPort(port);
		} catch (SQLException sqle) {
			log.error("queryTargetServerInfo: " + sqle.getMessage() + " " + sqle.getErrorCode(), sqle);
		} catch (Exception re) {
			log.error("queryTargetServerInfo: " + re.getMessage(), re);
		}
		return found;
	}

	private java.sql.Date getActionDate(short stgGroupId, short stgClassId)
			throws SQLException, RMDataNotFoundException {
		// Failures in getRetention are passed on to the caller, not logged here.
		int retention = getRetention(stgGroupId, stgClassId);
		java.sql.Date date;
		// a negative retention gets the far-future date
		if (retention >= 0) {
			date = TimestampConvert.currentDate(retention);
		} else {
			// This fixed date stands in for no action date at all.
			date = java.sql.Date.valueOf("9999-12-31");
		}
		log.debug("getActionDate: returning " + date);
		return date;
	}


    /**
     * This method is used by the Migrator PM to gather migration candidates
     * and returns a Vector of RMAssets that needed to be migrated.
     *
     * Only objects on the given volume are considered.
     *
     * The 'remoteOnly' flag: if true it returns assets marked for migration
     * to remote nodes.  If false, it returns just the ones for local migration.
     * Whether an asset has to go to a remote node is decided by the
     * remoteMigrationNeeded method.
     *
     * When a key from a previous call is passed in, only items with a smaller
     * key are considered, so that all possible candidates are looked at over
     * several calls.
     * 
     * @param maxCandidates   Maximum number of objects to migrate
     * @param volId         ID of the volume to evaluate
     * @param lastConsideredItem String pkey value of last candidate item from
     *                           a previous call, may be NULL
     * @param libraryId PKey of library containing asset to consider.  Pass as -1 if not used.
     * @param remoteOnly true to gather candidates for remote migration only,
     *                   false to gather candidates for local migration only
     *
     * @returns   Vector containing RMAsset objects.  It either contains Zero (0) 
     *                                                      or      # of candidates gathered based on maxCandidates.
     */
    public Vector getThresholdMigrationCandidates(int maxCandidates,
                                                  int volId, 
                                                  String lastConsideredItem, 
                                                  short libraryId, 
                                                  boolean remoteOnly) throws RMDatabaseException, Exception
    {
        Vector      candidateList = new Vector(0);
		boolean addIt=false;

        try
        {
            if(!isConnected())
                connect();

            Statement   stmt = con.createStatement();
            String      queryStr = null;

            // a negative libraryId means the query is not limited to one library

            if (libraryId < 0)
            {
                // Rows come in descending OBJ_ITEMID order, so an id passed from a previous call
                // makes the scan resume strictly below it. A null value starts from the highest
                // id.
                if (lastConsideredItem == null)
                {
                    queryStr=new StringBuffer()
                         .append("SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID,OBJ_STGCLASSID,OBJ_MGTCLASSID FROM RMOBJECTS WHERE ")
				         .append("OBJ_VOLUMEID = ")
			             .append(volId)
						 .append(" AND OBJ_ACTIONDATE <> '12/31/9999' ")
						 .append(" AND OBJ_STATUS!= '")
						 .append("D")
						 .append("'")
						 .append(" AND OBJ_STATUS!='")
						 .append("G")
						 .append("'")
                         .append(" ORDER BY OBJ_ITEMID DESC")
                         .toString();
                }
                else
                {
                    // Single quotes in lastConsideredItem are doubled so the value stays one SQL
                    // literal. For example, O'B is sent as 'O''B'.
                    queryStr=new StringBuffer()
                         .append("SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID,OBJ_STGCLASSID,OBJ_MGTCLASSID FROM RMOBJECTS WHERE ")
				         .append("OBJ_VOLUMEID = ")
			             .append(volId)
						 .append(" AND OBJ_ACTIONDATE <> '12/31/9999' ")
                         .append(" AND OBJ_ITEMID<'")
                         .append(lastConsideredItem.replace("'", "''"))
						 .append("'")
						 .append(" AND OBJ_STATUS!= '")
						 .append("D")
						 .append("'")
						 .append(" AND OBJ_STATUS!='")
						 .append("G")
						 .append("'")
                         .append(" ORDER BY OBJ_ITEMID DESC")
                         .toString();
                }
            }
            else
            {
                if (lastConsideredItem == null)
                {
                    queryStr=new StringBuffer()
                         .append("SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID,OBJ_STGCLASSID,OBJ_MGTCLASSID FROM RMOBJECTS WHERE ")
				         .append("OBJ_VOLUMEID = ")
			             .append(volId)
						 .append(" AND OBJ_ACTIONDATE <> '12/31/9999' ")
                         .append(" AND OBJ_LIBRARYID=")
                         .append(libraryId)
						 .append(" AND OBJ_STATUS!= '")
						 .append("D")
						 .append("'")
						 .append(" AND OBJ_STATUS!='")
						 .append("G")
						 .append("'")
                         .append(" ORDER BY OBJ_ITEMID DESC")
                         .toString();
                }
                else
                {
                    queryStr=new StringBuffer()
                         .append("SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID,OBJ_STGCLASSID,OBJ_MGTCLASSID FROM RMOBJECTS WHERE ")
				         .append("OBJ_VOLUMEID = ")
			             .append(volId)
						 .append(" AND OBJ_ACTIONDATE <> '12/31/9999' ")
                         .append(" AND OBJ_ITEMID<'")
                         .append(lastConsideredItem.replace("'", "''"))
						 .append("'")
                         .append(" AND OBJ_LIBRARYID=")
                         .append(libraryId)
						 .append(" AND OBJ_STATUS!= '")
						 .append("D")
						 .append("'")
						 .append(" AND OBJ_STATUS!='")
						 .append("G")
						 .append("'")
                         .append(" ORDER BY OBJ_ITEMID DESC")
                         .toString();
                }
            }

			log.debug(new StringBuffer().append("getThresholdMigrationCandidates: query ").append(queryStr).toString());

            ResultSet   resultSet = stmt.executeQuery(queryStr);
            int         counter = 0;
            short   	stgClassId;
            short 		mgtClassId;


            // counter counts rows read, not candidates added. Rows dropped by the remote test or
            // by isTxOK still use up maxCandidates, so the returned Vector can be shorter than
            // maxCandidates even when more rows qualify.
            while (resultSet.next() && counter < maxCandidates)
            {
                counter++;
                stgClassId = resultSet.getShort("OBJ_STGCLASSID");
				mgtClassId = resultSet.getShort("OBJ_MGTCLASSID");

				addIt = remoteMigrationNeeded(mgtClassId,stgClassId);
				
				// After this block addIt is true exactly when remoteMigrationNeeded agrees with
				// remoteOnly. For example, remoteOnly false together with a remote-needing asset
				// gives false.
				if (remoteOnly)
				{
					if (addIt) // only interested in remotes
						addIt = true;
					else
						addIt = false;
				}
				else
				{
					if (addIt) // only interested in non-remotes
						addIt = false;
					else
						addIt = true;
				}
				
				if (addIt)
				{
					String	itemId = resultSet.getString("OBJ_ITEMID").trim();
					short	version = resultSet.getShort("OBJ_VERSION");
					short	objLibraryId = resultSet.getShort("OBJ_LIBRARYID");
					int	collId = resultSet.getInt("OBJ_COLLECTIONID");

					// A remote candidate still pending in RMREPLICATION ends the whole scan, not
					// just this row. Because itemAwaitingReplication answers true when its lookup
					// fails, a database error there also ends the scan. Candidates already
					// collected are still returned.
					if (addIt)
					{
						//if this is a remote server - then make sure this object is not already pending in the replication table
						if (addIt && remoteOnly)
						{
							if (itemAwaitingReplication(itemId,version,objLibraryId,collId))
							{
								//break out of the while loop if it is waiting for replication
								break;
							}
						}
					}

					if(addIt)
					{
						// The transaction manager is created once, on the connection current at
						// first use, before isTxOK is consulted.
						if (_txMgr==null)_txMgr  = new RMTxManagerImpl(con, logResources);
						log.debug("getThresholdMigrationCandidates: check txn");

						addIt = isTxOK(objLibraryId,itemId,version,collId,null);

						if (addIt)
						{
							log.debug(new StringBuffer().append("getThresholdMigrationCandidates: adding ").append(itemId).toString());                

							candidateList.addElement(new RMAssetId(itemId,
                                                                   version,
                                                                   objLibraryId,
                                                                   collId,
																   remoteServerId,
																   remoteCollectionName)
                                                    );
						}

					}
				}
            }
            if (counter==0)
				log.debug("getThresholdMigrationCandidates:  could not find objects to migrate");

            resultSet.close();
            stmt.close();
            return candidateList;
        }
        catch (SQLException sqle)
        {
            log.error(new StringBuffer().append("getThresholdMigrationCandidates: ").append(sqle.getMessage()).append(" ").append(sqle.getErrorCode()).toString(), sqle);
            // Only the message is carried into RMDatabaseException; the SQL error code appears
            // only in the log line above.
            throw new RMDatabaseException(sqle.getMessage());
        }
        catch (Exception e)
        {
            log.error(new StringBuffer().append("getThresholdMigrationCandidates:  ").append(e.getMessage()).toString() , e);
            throw e;
        }
    }
	
	/**
	 * The asset's library server id is passed in as the library argument.
	 */
	public boolean itemAwaitingReplication(RMAsset asset)
	{
		return itemAwaitingReplication(asset.getItemId(), 
		  asset.getVersion(),
		  asset.getLibraryServerId(),
		  asset.getCollectionId());
	}
	
	// when the lookup fails the item is treated as awaiting replication
	public boolean itemAwaitingReplication(String itemId, short version, short library, int collectionid)
	{
		boolean foundIt = true;		
		
		try
		{
			// con is used as it stands, with no connect here, so it must already be open. Any
			// exception, including one from a null con, leaves the answer true.
			Statement   stmt = con.createStatement();
			// Rows of replicate type E, L or R all count as pending.
			ResultSet resultSet = stmt.executeQuery(new StringBuffer()
							  .append("SELECT COUNT(*) FROM RMREPLICATION WHERE ")
							  .append("REP_LIBRARYID =")
							  .append(library)
							  .append(" AND REP_ITEMID = '")
							  .append(String.valueOf(itemId).replace("'", "''"))
							  .append("'")
							  .append(" AND REP_VERSION = ")
							  .append(version)
							  .append(" AND REP_COLLID = ")
							  .append(collectionid)
							  .append(" AND (REP_REPLICATETYPE = '")
							  .append("E")
							  .append("' or REP_REPLICATETYPE = '")
							  .append("L")
							  .append("' OR ")
							  .append(" REP_REPLICATETYPE = '")
							  .append("R")
							  .append("')")
							  .toString());
			
			// COUNT(*) always returns exactly one row, so the result of next() is not checked.
			resultSet.next();
            
			int cnt = resultSet.getInt(1);
			if (cnt<=0) foundIt = false;
			            
			resultSet.close();
            stmt.close();
			
		}
		catch (SQLException sqle)
		{
            log.error(sqle.getMessage(), sqle);
        }
        catch (Exception e)
		{
            log.error(e.getMessage(), e);
        }
		
		log.debug(new StringBuffer().append("found item ").append(itemId).append(" version ").append(version).append(" lib ").append(library).append(" coll id ").append(collectionid).append(" in replication table? ").append(foundIt).toString());		
		return foundIt;
	}
	
    /*
     * deletes the rows of an item in the replication table that are kept for migration purposes only
     */
    public boolean deleteFromReplicationForMigrator(RMAsset asset)
    {
        try
        {
            int updRows = 0;

            // con must already be open. Only rows of type S or A for this exact item, version,
            // collection and library are deleted, so rows of other types for the same item stay.
            Statement   stmt = con.createStatement();

            log.debug(new StringBuffer().append("deleteFromReplicationForMigrator ").append(asset.getItemId()).toString());

            updRows=stmt.executeUpdate(new StringBuffer()
                        .append("DELETE FROM RMREPLICATION WHERE ")
                        .append(" REP_ITEMID='")
                        .append(String.valueOf(asset.getItemId()).replace("'", "''"))
                        .append("' AND REP_VERSION=")
                        .append(asset.getVersion())
                        .append(" AND REP_COLLID=")
                        .append(asset.getCollectionId())
                        .append(" AND REP_LIBRARYID=")
                        .append(asset.getLibraryServerId())
                        .append(" AND (REP_REPLICATETYPE = '").append("S").append("'")
                        .append(" OR REP_REPLICATETYPE='")
                        .append("A")
                        .append("')")
                        .toString());

            log.debug(new StringBuffer().append("deleteFromReplicationForMigrator deleted ").append(updRows).append(" rows ").toString());
            stmt.close();
        }
        catch (SQLException sqle)
        {
            log.error(new StringBuffer().append(sqle.getMessage()).append(" ").append(sqle.getErrorCode()).toString(), sqle);
            return false;
        }

        // Returns true even when no row matched. It returns false only on SQLException; other
        // exceptions propagate to the caller.
        return true;
    }
	
	
	/*******************************************
<pre>
	This will check in an item.
</pre>

@param asset - the asset to check in
<p>
@return	boolean true if success, false otherwise

*******************************************/
	public boolean checkInLSItem(RMMovableAsset asset)
	{
		int 		retcode;
		int 		reason;
		int 		extRetcode;
		int 		extReason;
		int 		lockType	  = 1;

		//	build the SQL parameter list
		String	parmList = "(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?)";
			
		String      		stmt = null;
		CallableStatement	callableStmt = null;
			
		//	generate sp call
		stmt = (new StringBuffer()
				.append("Call ICMCHECKINITEM")
				.append(parmList))
				.toString();

		try {

			// The library logon runs only when this call creates conLS. Later calls reuse the
			// stored connection and skip both the connect and the logon.
			if (conLS==null)
			{
				conLS = connectLS(asset.getLibraryServerId());
				// When the connect fails, the method returns false before any stored procedure is
				// prepared, and conLS stays null so the next call tries again.
				if (conLS==null)
				{
					Vector v = new Vector();		
					v.addElement(lsDBname);
					v.addElement(lsusername);

					log.error(RMMsgUtil.getMsg(asset.getLogResources(),"CONNECT_FAIL",v));
					return false;
				}
				log.debug(new StringBuffer().append("logging on to library with user name ").append(lsusername).toString());
				logonToLibrary(lsusername, lspassword);
			}


			callableStmt = conLS.prepareCall(stmt);

			PSpParmICM parms = new PSpParmICM(callableStmt, true);

			//	store the parameters in the parameter order dictated by the Kernel
			parms.store((short) 22, asset.getItemId());
								
			//    OUTPUT:   LOBParametersForOUTPUT
			// ---- ---- ----
			parms.setLobParametersForOutput(12);
								
			//	register document life parm			
			callableStmt.setInt(5, 15);									

			//	register user info
			callableStmt.setString(7, userInfo);

			//	register user token
			callableStmt.setString(8, userToken);

			//	register access mode
			callableStmt.setShort(10, (short) 1);

			//	register caller return code
			callableStmt.registerOutParameter(11, Types.SMALLINT);

			//    INPUT:   LOBParameters
			// ---- ---- ----
			parms.setLobParameters(12);

			//	register lock type
			callableStmt.setShort(14, (short)lockType);

			//	the transaction id is an in/out parameter
			callableStmt.registerOutParameter(15, Types.CHAR);

			// The transaction id is rebuilt from fixed positions of asset.getTransactionId().
			// Characters 10, 13 and 16 are replaced by "-", "." and ".", and anything after
			// position 26 is dropped. For example, AAAAAAAAAAxBBxCCxDDDDDDDDD becomes
			// AAAAAAAAAA-BB.CC.DDDDDDDDD. An id shorter than 26 characters, or a null id, throws
			// here; the generic catch turns that into a false return before any call is made.
			StringBuffer transactionId = new StringBuffer();
			String tid = asset.getTransactionId();
			transactionId.append(tid.substring(0, 10));
			transactionId.append("-");
			transactionId.append(tid.substring(11, 13));
			transactionId.append(".");
			transactionId.append(tid.substring(14, 16));
			transactionId.append(".");
			transactionId.append(tid.substring(17, 26));
			
			log.debug(new StringBuffer().append("Txid: ").append(transactionId.toString()).toString());
			callableStmt.setString(15, transactionId.toString());

			callableStmt.execute();

			parms.setReturnCodes();
			                            
			retcode   = parms.returnCode();
			reason    = parms.reasonCode();
			extRetcode   = parms.extReturnCode();
			extReason    = parms.extReasonCode();
								
			callableStmt.close();
								
			//	if retcode is nonzero, then something bad happened
			if (parms.returnCode() != 0)
			{
				conLS.rollback();
				Vector v = new Vector();
									
				v.addElement(Integer.toString(retcode));
				v.addElement(Integer.toString(reason));
				v.addElement(Integer.toString(extRetcode));
				v.addElement(Integer.toString(extReason));
									
				log.error(RMMsgUtil.getMsg(asset.getLogResources(),"SP_FAILURE",v));
				throw new Exception();
			}
			
			// The commit happens only after the procedure reported a zero return code. Every
			// failure path rolls back or returns before reaching this point.
			conLS.commit();

		}

		catch (SQLException e)
		{
			log.error(RMMsgUtil.getMsg(asset.getLogResources(),"SQL_ERROR",e.getMessage()),e);
			return (false);
		}
		catch (Exception e) {
			log.error(RMMsgUtil.getMsg(asset.getLogResources(),"UNKNOWN_EXCEPTION",e.getMessage()),e);
			return (false);
		}
		
		return (true);
	}

	
	/*******************************************
<pre>
	This will check out an item.
</pre>

@param  tid - the transaction ID to use to check out
@param  dmItemId - the item to check out
<p>
@return	boolean true if success, false otherwise

*******************************************/
	public boolean checkOutLSItem(String tid, String dmItemId)
	
	{
		int 		retcode;
		int 		reason;
		int 		extRetcode;
		int 		extReason;
		int 		accessMode	  = 0;
		int			expiredRetPeriod  = 0;
		int			lengthRetPeriod   = 0;

		//	build the SQL parameter list
		String	parmList = "(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?)";
			
		String      		stmt = null;
		CallableStatement	callableStmt = null;
			
		//	generate sp call
		stmt = (new StringBuffer()
				.append("Call ICMCHECKOUTITEM")
				.append(parmList))
				.toString();

		try {


			// conLS is used as it stands and is never opened here, so checkInLSItem must already
			// have created it. A null conLS throws a NullPointerException, which the generic catch
			// turns into a false return.
			callableStmt = conLS.prepareCall(stmt);

			PSpParmICM parms = new PSpParmICM(callableStmt, true);

			//	store the parameters in the parameter order dictated by the Kernel
			parms.store((short) 23, dmItemId);
			parms.store((short) 155, (short) expiredRetPeriod);
			parms.store((short) 107, (short) lengthRetPeriod);

			//    OUTPUT:   LOBParametersForOUTPUT
			// ---- ---- ----
			parms.setLobParametersForOutput(13);

			//	register document life parm			
			callableStmt.setInt(5, 15);

			//	register user info
			callableStmt.setString(7, userInfo);

			//	register user token
			callableStmt.setString(8, userToken);
			
			//	register access mode
			callableStmt.setShort(10, (short)accessMode);

			callableStmt.setShort(11, (short) 1);
			callableStmt.setShort(12, (short) 1);

			//    INPUT:   LOBParameters
			// ---- ---- ----
			parms.setLobParameters(13);

			callableStmt.setShort(15, (short) 1);

			//	the transaction id is an in/out parameter
			callableStmt.registerOutParameter(16, Types.CHAR);

			log.debug(new StringBuffer().append("Txid: ").append(tid).toString());
			callableStmt.setString(16, tid);

			callableStmt.execute();

			parms.setReturnCodes();
			                            
			retcode   = parms.returnCode();
			reason    = parms.reasonCode();
			extRetcode   = parms.extReturnCode();
			extReason    = parms.extReasonCode();
								
			callableStmt.close();
								
			//	if retcode is nonzero, then something bad happened
			if (parms.returnCode() != 0)
			{
				conLS.rollback();
				Vector v = new Vector();
									
				v.addElement(Integer.toString(retcode));
				v.addElement(Integer.toString(reason));
				v.addElement(Integer.toString(extRetcode));
				v.addElement(Integer.toString(extReason));
									
				log.error(RMMsgUtil.getMsg(logResources,"SP_FAILURE",v));
				throw new Exception();
			}
			
			// This method commits nothing on success. Any commit on conLS is left to later work on
			// that connection.
			return true;
		}

		catch (SQLException e)
		{
			log.error(RMMsgUtil.getMsg(logResources,"SQL_ERROR",e.getMessage()),e);
			return false;
		}
		catch (Exception e) {
			log.error(RMMsgUtil.getMsg(logResources,"UNKNOWN_EXCEPTION",e.getMessage()),e);
			return false;
		}
		

	}

	/**
     * This method is used by the Media Purger PM to gather purge candidates
     * and returns a Vector of RMAssets that need to be purged.
     *
     * @param maxCandidates   Maximum number of objects to purge at once.
	 * @param volId Segment volume ID of the objects being purged.
	 * @param lastConsideredItem String pkey value of last candidate item from
	 *                           a previous call, may be NULL
     *
     * @returns   Vector containing RMAsset objects.  It either contains Zero (0), # of candidates gathered
     *               based on maxCandidates.
     */
    public Vector getMPurgeCandidates(int maxCandidates,
                                      int volId, 
									  String lastConsideredItem) throws RMDatabaseException, Exception
    {
        Vector      candidateList = new Vector(0);

        try
        {
            if(!isConnected())
                connect();

            Statement   stmt = con.createStatement();
	
        // lastConsideredItem goes through String.valueOf, so a null value becomes the text null
        // and the filter reads OBJ_ITEMID>'null'. Paging is by OBJ_ITEMID alone while rows are
        // ordered by OBJ_REFERENCEDDATE first, so any item whose id is not above the last one is
        // skipped whatever its date.
        ResultSet   resultSet = stmt.executeQuery(new StringBuffer()
				    .append("SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID FROM RMOBJECTS WHERE OBJ_STAGEDVOLUMEID = ")
                                    .append(volId)
                                    .append(" AND OBJ_STATUS = '")
                                    .append("B")
                                    .append("' AND OBJ_ITEMID>'").append(String.valueOf(lastConsideredItem).replace("'", "''"))
                                    .append("' ORDER BY OBJ_REFERENCEDDATE, OBJ_ITEMID")
                                    .toString());

        int         counter = 0;
		short		objLibraryId;

		// Every row read counts toward maxCandidates, including rows that isTxOK refuses.
		while (resultSet.next() && counter < maxCandidates)
		{
			counter++;
			String	itemId = resultSet.getString("OBJ_ITEMID").trim();
			short	version = resultSet.getShort("OBJ_VERSION");
			objLibraryId  = resultSet.getShort("OBJ_LIBRARYID");
			int	collId = resultSet.getInt("OBJ_COLLECTIONID");
			
				//check txn holds
				if(_txMgr==null) _txMgr  = new RMTxManagerImpl(con,logResources);
				log.debug("getMPurgeCandidates: check txn");

				if(isTxOK(objLibraryId,itemId,version,collId,null))
				{
					candidateList.addElement(new RMAssetId(itemId,version,objLibraryId,collId));
				}
		}

		if (counter==0)log.debug("getMPurgeCandidates:  could not find objects to media purge");

		resultSet.close();
		stmt.close();

		return candidateList;
	        }
		catch (SQLException sqle)
		{
	    	log.error(new StringBuffer().append("getMPurgeCandidates: ").append(sqle.getMessage()).append(" ").append(sqle.getErrorCode()).toString(), sqle);
		    throw new RMDatabaseException(sqle.getMessage());
		}
		catch (Exception e)
		{
	    	log.error(new StringBuffer().append("getMPurgeCandidates:  ").append(e.getMessage()).toString() , e);
		    throw e;
		}
    }



	/**
     * This method is used by the Replication PM to gather replication candidates
     * in the RMREPLICATION table where replicationtype = 'R'.  This replication table
     * containes the replication tasks for current replication.
     *
     * @param maxCandidates   Maximum number of objects to replicate at once.
     * @param fromServerId Server identifier from where count begins
     * @param toServerId Server identifier from where count ends
     *
     * @returns   Vector containing RMAsset objects that contain all the attributes 
     * 	required to get the full objects to the appition pms.
     */
	public Vector getReplicationCandidates(int maxCandidates,
									   short fromServerId,
									   short toServerId,
									   String lastConsideredItem,
									   short lastConsideredLibId,
									   String lastConsideredCollName,
									   boolean remoteOnly) throws RMDatabaseException, Exception
    	{
		Vector candidateList = new Vector(0);
		
		log.debug("getReplicationCandidates entering...");

		try
		{
			if(!isConnected())connect();
			
			Statement  stmt = con.createStatement();
			ResultSet resultSet = null;
			String queryStr="";			
			
			// This branch pages on the pair (REP_COLLNAME, REP_ITEMID) within fromServerId. It
			// reads rows in a later collection, or rows in the same collection with a higher item
			// id. A null lastConsideredItem becomes the text null through String.valueOf.
			if (!remoteOnly)
			{	
				queryStr = new StringBuffer()
                  .append("SELECT REP_LIBRARYID,REP_ITEMID,REP_VERSION,REP_COLLID,REP_COLLNAME, REP_OBJSERVERID, REP_REPLICATETYPE FROM RMREPLICATION WHERE (")
                  .append("REP_REPLICATETYPE =  '")
                  .append("R")
                  .append("' AND REP_OBJSERVERID= ")
			  .append(fromServerId)
                  .append(" AND REP_COLLNAME>'").append(XMLencoder.escape(lastConsideredCollName)).append("'")
			  .append(" OR (REP_REPLICATETYPE =  ")
                  .append("'")
                  .append("R")
                  .append("' AND REP_OBJSERVERID= ")
                  .append(fromServerId)
		  .append(" AND REP_COLLNAME='").append(XMLencoder.escape(lastConsideredCollName)).append("'")
                  .append(" AND REP_ITEMID>'")
                  .append(String.valueOf(lastConsideredItem).replace("'", "''"))
                  .append("'))")
                  .append(" ORDER BY REP_LIBRARYID, REP_OBJSERVERID, REP_COLLNAME, REP_ITEMID,REP_VERSION")
				  .toString();

				resultSet = stmt.executeQuery(queryStr);
			}
			else
			{
				// In this branch the scan first resumes inside toServerId after (REP_COLLNAME,
				// REP_ITEMID). It then takes every R row of any server above toServerId,
				// regardless of collection or item. All rows must come from a server id above
				// fromServerId.
				queryStr = new StringBuffer()
                  .append("SELECT REP_LIBRARYID,REP_ITEMID,REP_VERSION,REP_COLLID,REP_COLLNAME, REP_OBJSERVERID, REP_REPLICATETYPE FROM RMREPLICATION WHERE (")
                  .append("REP_REPLICATETYPE =  '")
                  .append("R")
                  .append("' AND REP_OBJSERVERID>")
                  .append(fromServerId)
                  .append(" AND REP_OBJSERVERID=")
                  .append(toServerId)
                  .append(" AND REP_COLLNAME>'")
                  .append(XMLencoder.escape(lastConsideredCollName))
		  .append("'")
                  .append(" OR (REP_REPLICATETYPE =  ")
                  .append("'")
                  .append("R")
                  .append("' AND REP_OBJSERVERID>")
                  .append(fromServerId)
                  .append(" AND REP_OBJSERVERID=")
                  .append(toServerId)
		  .append(" AND REP_COLLNAME='").append(XMLencoder.escape(lastConsideredCollName)).append("'")
                  .append(" AND REP_ITEMID>'").append(String.valueOf(lastConsideredItem).replace("'", "''"))
                  .append("')")
                  .append(" OR (REP_REPLICATETYPE =  ")
                  .append("'")
                  .append("R")
                  .append("' AND REP_OBJSERVERID>")
                  .append(fromServerId)
                  .append(" AND REP_OBJSERVERID>")
                  .append(toServerId)
                  .append("))")
                  .append(" ORDER BY REP_LIBRARYID, REP_OBJSERVERID, REP_COLLNAME, REP_ITEMID,REP_VERSION")
                  .toString();


										resultSet = stmt.executeQuery(queryStr);

			}

			log.debug(new StringBuffer().append("query string = ").append(queryStr).toString());
			
			int         counter = 0;
			short		libraryId;

			// As in the other candidate queries, maxCandidates caps the rows read, not the rows
			// added.
			while (resultSet.next() && counter < maxCandidates)
			{
				counter++;

				String	itemId = resultSet.getString("REP_ITEMID").trim();
				short	version = resultSet.getShort("REP_VERSION");
				libraryId  = resultSet.getShort("REP_LIBRARYID");
				int	collId = resultSet.getInt("REP_COLLID");
				String collName = resultSet.getString("REP_COLLNAME");
				short	serverId = resultSet.getShort("REP_OBJSERVERID");
				String type = resultSet.getString("REP_REPLICATETYPE");

				if (remoteOnly)
				{
						//if the serverId in the table is not the same as this node.
						if (serverId !=fromServerId)
						{
							candidateList.addElement(new RMAssetId(itemId,version,libraryId,collId,collName,serverId,type));
						}			
				}
				else
				{
						// only rows whose serverId is the same as this node
						if (serverId ==fromServerId)
						{
							candidateList.addElement(new RMAssetId(itemId,version,libraryId,collId,collName,serverId,type));
						}			
				}
			}
			
			if (counter==0)log.debug("getReplicationCandidates:  could not find objects for replicaion");

			resultSet.close();
		  stmt.close();

		  return candidateList;
		}

		catch (SQLException sqle)
		{
	    	log.error(new StringBuffer().append("getReplicationCandidates: ").append(sqle.getMessage()).append(" ").append(sqle.getErrorCode()).toString(), sqle);
		    throw new RMDatabaseException(sqle.getMessage());
		}

		catch (Exception e)
		{
	    	log.error(new StringBuffer().append("getReplicationCandidates:  ").append(e.getMessage()).toString() , e);
    		throw e;
		}

    }

    /* set operations */
    public void setConfig() { 
        config = ICMRMConfiguration.getInstance(); 
    }

    public Vector getRestoreCandidates(int count, short remoteServerId, String startItemId, short serverId, boolean local) throws RMDatabaseException, Exception {
        Vector restoreVector = new Vector(0);
        try {
            if (!isConnected())
                connect();
            // The comparison is strict, so a row whose item id equals startItemId is never
            // returned.
            String startItemClause = "REP_ITEMID" + ">?";
            String query = "SELECT REP_LIBRARYID,REP_ITEMID,REP_VERSION,REP_COLLID," +
                            "REP_COLLNAME, REP_OBJSERVERID, REP_REPLICATETYPE " +
                            "FROM RMREPLICATION " +
                            "WHERE REP_REPLICATETYPE = " + " " +
                            "'S'" + " " +
                            " AND " + startItemClause + " " +
                            "ORDER BY REP_LIBRARYID, REP_OBJSERVERID, REP_COLLNAME, REP_ITEMID,REP_VERSION";

            PreparedStatement stmt = con.prepareStatement(query);
            stmt.setString(1, startItemId);
            ResultSet result = stmt.executeQuery();
            int numRecordsFound = 0;

            // The row count is checked after result.next(), so reaching count still advances the
            // cursor once more. numRecordsFound counts every row read, not only the ones kept, so
            // the local filter below can return fewer than count even when more rows exist.
            while (result.next() && numRecordsFound < count) {
                numRecordsFound++;
                String itemId = (result.getString("REP_ITEMID")).trim();
                short version = result.getShort("REP_VERSION");
                short libid = result.getShort("REP_LIBRARYID");
                int collid = result.getInt("REP_COLLID");
                String colltype = result.getString("REP_COLLNAME");
                short objserverid = result.getShort("REP_OBJSERVERID");
                String replicatetype = result.getString("REP_REPLICATETYPE");
                //if local - accept objects where object server different than remote
                if (local ) {
                    if (objserverid != remoteServerId)
                        restoreVector.addElement(new RMAssetId(itemId, version, libid, collid, colltype, objserverid, replicatetype));
                } else {
                    if (objserverid == remoteServerId)
                        restoreVector.addElement(new RMAssetId(itemId, version, libid, collid, colltype, objserverid, replicatetype));
                }
            }

            if (numRecordsFound == 0)
                log.debug("getRestoreCandidates:  could not find objects for restore");

            result.close();
            stmt.close();

            return restoreVector;
        } catch (SQLException ex) {
            // SQL failures reach the caller as RMDatabaseException carrying only the message. Any
            // other exception is rethrown unchanged.
            log.error("getRestoreCandidates: " + ex.getMessage()+" "+ex.getErrorCode(),ex);
            throw new RMDatabaseException(ex.getMessage());
        }catch(Exception e){
            log.error("getRestoreCandidates:  "+e.getMessage(),e);
            throw e;
        }
    }

    public Vector getUpdateLSCandidates(int count, String startItemId, short remoteServerId ) throws RMDatabaseException, Exception {
        Vector updateVector = new Vector(0);
        try {
            if (!isConnected())
                connect();
            String startItemClause = "REP_ITEMID" + ">?";
            String query = "SELECT REP_LIBRARYID,REP_ITEMID,REP_VERSION,REP_COLLID," +
                                    "REP_COLLNAME, REP_OBJSERVERID, REP_REPLICATETYPE " +
                                    "FROM RMREPLICATION " +
                                    "WHERE REP_REPLICATETYPE  =  "+ "'L'"+
                                    " " +" "+
                                    "AND " + startItemClause+ " " +
                                    "ORDER BY REP_LIBRARYID, REP_OBJSERVERID, REP_COLLNAME, REP_ITEMID,REP_VERSION";

            PreparedStatement stmt = con.prepareStatement(query);
            stmt.setString(1, startItemId);
            ResultSet result = stmt.executeQuery();

            int numRecordsFound = 0;
            // Unlike getRestoreCandidates, every row read is kept, so the result holds at most
            // count assets.
            while (result.next() && numRecordsFound < count) {
                numRecordsFound++;
                String itemId = (result.getString("REP_ITEMID")).trim();
                short version = result.getShort("REP_VERSION");
                short libid = result.getShort("REP_LIBRARYID");
                int collid = result.getInt("REP_COLLID");
                String colltype = result.getString("REP_COLLNAME");
                short objserverid = result.getShort("REP_OBJSERVERID");
                String replicatetype = result.getString("REP_REPLICATETYPE");
                RMAssetId asset = new RMAssetId(itemId, version, libid, collid, colltype, objserverid, replicatetype);
                updateVector.addElement(asset);
            }

            if (numRecordsFound == 0)
                log.debug("getUpdateLSCandidates:  could not find objects for UpdateLS");

            result.close();
            stmt.close();

            return updateVector;
        } catch (SQLException ex) {
            log.error("getUpdateLSCandidates: " + ex.getMessage()+"  "+ex.getErrorCode(),ex);
            throw new RMDatabaseException(ex.getMessage());
        }catch(Exception e){
            log.error("getUpdateLSCandidates:  "+e.getMessage(),e);
            throw e;
        }
    }

    public short getStagerCycleTime() {

        short cycleTime = 0;
        try {
            if (!isConnected())
                connect();
            Statement stmt = con.createStatement();
            String query = "SELECT  CTL_STAGERCYCLE  FROM RMCNTL  "+
                                    "WHERE CTL_CONFIGACTIVE='Y'";
            log.trace("getStagerCycleTime: query string : " + query);

            ResultSet result = stmt.executeQuery(query);
            // If several active configuration rows exist, the last one read wins. The result is 0
            // when there is no active row or the query fails.
            while (result.next()) {
                cycleTime = result.getShort("CTL_STAGERCYCLE");
            }

            result.close();
            stmt.close();
        } catch (SQLException ex) {
            log.debug(ex.getMessage());
            log.error("getStagerCycleTime: " + ex.getMessage()+" "+ex.getErrorCode(),ex);
        } catch (Exception e) {
            log.error("getStagerCycleTime: " + e.getMessage(),e);
        }
        return cycleTime;
    }

    public void updateVolumeStatus(int volumeId, String statusCode) {
        try {
            if (!isConnected())
                connect();
            PreparedStatement s = con.prepareStatement("UPDATE RMVOLUMES SET VOL_STATUS = ? WHERE VOL_VOLUMEID = ?");
            s.setString(1,statusCode);
            s.setInt(2,volumeId);
            s.executeUpdate();
            s.close();
        } catch (SQLException ex) {
            log.error(ex.getMessage() +" "+ ex.getErrorCode(),ex);
        }catch (Exception e){
            log.error(e.getMessage(),e);
        }
    }

    public String getVolumeStatus(int volumeId){
        String volumeStatus = null;
        try {
            // This method does not connect, so the connection must already be open.
            Statement stmt = con.createStatement();
            String query = "SELECT   VOL_STATUS  FROM RMVOLUMES " +
                            " WHERE VOL_VOLUMEID = " + volumeId;

            ResultSet result = stmt.executeQuery(query);

            if (result.next()) {
                volumeStatus = result.getString("VOL_STATUS");
            }else{
                if (result != null)
                    result.close();
                stmt.close();
                log.warn("volume id " + volumeId + " not found");
                // Null is returned both for an unknown volume and after a logged failure.
                return null;
            }

            result.close();
            stmt.close();
        } catch (SQLException ex) {
            log.error(ex.getMessage() +" "+ ex.getErrorCode(),ex);
        } catch (Exception e) {
            log.error("queryTargetServerInfoForVolume: " + e.getMessage(),e);
        }
        return volumeStatus;
    }

    public void checkAndUpdateVolumeStatusAssigned(int volumeId) {
        // The volume must exist, because getVolumeStatus returns null otherwise and trim() then
        // throws.
        String status = getVolumeStatus(volumeId).trim();
        // Only a volume in status U or O is moved to A. Any other status is left unchanged.
        if (status.equals("U") ||
                status.equals("O")) {
            updateVolumeStatus(volumeId, "A");
        }
    }

    public void checkAndUpdateVolumeStatusUnassigned(int volumeId) {
        String status = getVolumeStatus(volumeId).trim();
        // A volume goes from A back to U only when countVolumeAssignments reports no remaining
        // assignments.
        int count = countVolumeAssignments(volumeId);

        if (status.equals("A") && count == 0) {
            updateVolumeStatus(volumeId, "U");
        }
    }

    public short getStorageClassId(int volumeId) {
        // -1 is returned when the volume has no row or the query fails. As in getVolumeStatus, the
        // connection must already be open.
        short storageClassId = -1;

        try {
            Statement stmt = con.createStatement();
            String query = "SELECT  VOL_STGCLASSID  FROM  RMVOLUMES  WHERE VOL_VOLUMEID = " + volumeId;

            ResultSet result = stmt.executeQuery(query);

            while (result.next()) {
                storageClassId = result.getShort("VOL_STGCLASSID");
            }

            result.close();
            stmt.close();
        } catch (SQLException ex) {
            log.error("getStorageClassId: " + ex.getMessage() +" "+ ex.getErrorCode(),ex);
        } catch (Exception e) {
            log.error("getStorageClassId: " + e ,e);
        }

        return storageClassId;
    }

    public short getMigratorThresholdCycleTime() {
        short cycleTime = 0;
        try {
            if (!isConnected())
                connect();
            Statement stmt = con.createStatement();
            String query = "SELECT  CTL_MIGTHRESHCYCLE  FROM RMCNTL " +
                            " WHERE CTL_CONFIGACTIVE='Y'";
            log.trace("getMigratorCycleTime: query string : " + query);

            ResultSet result = stmt.executeQuery(query);
            while (result.next()) {
                cycleTime = result.getShort("CTL_MIGTHRESHCYCLE");
            }

            result.close();
            stmt.close();
        } catch (SQLException ex) {
            log.debug(ex.getMessage());
            log.error("getMigratorCycleTime: " + ex.getMessage() +" "+ ex.getErrorCode(),ex);
        } catch (Exception e) {
            log.error("getMigratorCycleTime: " + e,e);
        }
        return cycleTime;

    }

    public String getDeviceManagerClassNameForStorageClassId(short storageClassId) {
        String dmName = null;
        try {
            if (!isConnected())
                connect();
            Statement stmt = con.createStatement();
            String query = "SELECT STC_DEVMGRID FROM RMSTORAGECLASS" +
                                        " WHERE STC_STGCLASSID = " + storageClassId;
            ResultSet result = stmt.executeQuery(query);
            // This is a two-step lookup: storage class to device manager id, then device manager
            // id to its class name.
            if (result.next()){
                short devMgrId = result.getShort("STC_DEVMGRID");
                result.close();
                stmt.close();
                log.debug("getDeviceManagerClassName: dev mgr id"+devMgrId);
                stmt = con.createStatement();
                query = "SELECT DEV_CLASS FROM RMDEVMGR WHERE DEV_DEVMGRID = "+devMgrId;
                result = stmt.executeQuery(query);
                if (result.next()){
                    dmName = result.getString("DEV_CLASS");
                } else {
                    if (result != null)
                        result.close();
                    stmt.close();
                    log.error(RMMsgUtil.getMsg(logResources, "DMID_NOTFOUND_IN_DB", Integer.toString(devMgrId)));
                    // This exception and the one below are caught by the generic handler at the
                    // end of the method. The caller then sees null rather than an exception.
                    throw new RMDataNotFoundException();
                }
            } else {
                if (result != null)
                    result.close();
                stmt.close();
                log.error(RMMsgUtil.getMsg(logResources, "STGCLASSID_NOTFOUND_IN_DB", Integer.toString(storageClassId)));
                throw new RMDataNotFoundException();
            }

            result.close();
            stmt.close();
            log.trace("getDeviceManagerClassName: dmName "+dmName);
        } catch (SQLException ex) {
            log.error("getDeviceManagerClassName:  "+ ex.getErrorCode(),ex);
        } catch (Exception e) {
            log.error("getDeviceManagerClassName: " + e,e);
        }
        log.trace("getDeviceManagerClassName: device manager name : "+ dmName);
        return dmName;
    }

    public boolean overThreshold(int volumeId){ 
        boolean overThreshold = false;
        float percentThreshold = new Float(0).floatValue();
        float volSize = new Float(0).floatValue();
        float percentUsed = 0;
        int column = 0;
        float percentFree = 0;
        try {
            if (!isConnected())
                connect();
            Statement stmt = con.createStatement();
            String query = "";
            ResultSet result = null;
            // -2 selects the staging area instead of a volume
            if (volumeId == -2){
                query = "SELECT  STA_SPACEUSED, STA_SIZE, STA_PERCENTSTART, STA_PERCENTSTOP " +
                                "FROM RMSTAGING WHERE STA_ID = 1";
                log.debug("overThreshold: query string : " + query);

                result = stmt.executeQuery(query);
                while (result.next()) {
                    // The staging area is single-row: only STA_ID 1 is read.
                    volSize = result.getLong("STA_SIZE");
                    float used = result.getLong("STA_SPACEUSED");
                    float freeSpace = volSize - used;  
                    Short threshold = new Short(result.getShort("STA_PERCENTSTART"));
                    // The staging branch compares the exact float percentage, but the volume
                    // branch below truncates it to a short first. For example, 755 used of 1000 is
                    // 75.5 percent. With a threshold of 75, staging reports over threshold, but a
                    // volume does not, because 75.5 truncates to 75.
                    percentUsed = (used / volSize) * 100;  
                    Float percentUsedObj = new Float(percentUsed);    
                    if (threshold.floatValue() < percentUsed){
                        log.debug("overThreshold: true "+freeSpace+" "+volSize + " "+ threshold.floatValue() + " " + percentUsed);
                        overThreshold = true;
                    } else {
                        log.debug("overThreshold: false "+freeSpace+" "+volSize + " " +threshold.floatValue() + " " + percentUsed);
                    }
                }
            }else{
                query = "SELECT  VOL_FREESPACE, VOL_SIZE, VOL_THRESHOLD FROM RMVOLUMES" +
                                  " WHERE VOL_VOLUMEID=" + volumeId;
                log.debug("overThreshold: query string : " + query);

                result = stmt.executeQuery(query);
                while (result.next()) {
                    float freeSpace = result.getLong("VOL_FREESPACE");
                    volSize = result.getLong("VOL_SIZE");
                    Short threshold = new Short(result.getShort("VOL_THRESHOLD"));
                    // Used space is derived from free space here. For example, size 2000 with 500
                    // free gives (2000 - 500) / 2000 * 100 = 75.
                    percentUsed = (volSize - freeSpace) / volSize * 100;  
                    Float percentUsedObj = new Float(percentUsed);    
                    if (threshold < percentUsedObj.shortValue()){
                        log.debug("overThreshold: true "+freeSpace+" "+volSize + " "+threshold + " " + percentUsedObj);
                        overThreshold = true;
                    } else {
                        log.debug("overThreshold: false "+freeSpace+" "+volSize + " " +threshold + " " + percentUsedObj);
                    }
                }
            }
            result.close();
            stmt.close();
        } catch (SQLException ex) {
            log.error(ex.getMessage() +"  "+ ex.getErrorCode(),ex);
        }catch (Exception e){
            log.error(e.getMessage(),e);
        }
        return overThreshold;
    }

    public Vector getThresholdDeleteCandidates(int count, int volumeId, String startItemId) throws RMDatabaseException, Exception {
        Vector deleteVector = new Vector(0);
        try {
            if (!isConnected())
                connect();
            String startItemClause = "";
            String query = "";
            // A null startItemId starts at the highest item id. Otherwise only ids strictly below
            // it are read, in descending order, so the next batch can continue from the last id
            // returned.
            if (startItemId != null){
                startItemClause =" AND OBJ_ITEMID<?";
                query = "SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID,OBJ_STATUS FROM RMOBJECTS " +
                                "WHERE OBJ_VOLUMEID = " + volumeId +
                                " AND (OBJ_STATUS= '" + "D" + "'" + " OR OBJ_STATUS='" + "G" + "')" +
                                startItemClause +" ORDER BY OBJ_ITEMID DESC" ;
            }else {
                query = "SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID,OBJ_STATUS FROM RMOBJECTS " +
                                  "WHERE OBJ_VOLUMEID = " + volumeId +
                                  " AND (OBJ_STATUS= '" + "D" + "'" + " OR OBJ_STATUS='" + "G" + "')" +
                                   " ORDER BY OBJ_ITEMID DESC" ;
            }
            log.debug(query);
            PreparedStatement stmt = con.prepareStatement(query);
            if (startItemId != null)
                stmt.setString(1, startItemId);
            ResultSet result = stmt.executeQuery();
            int numRecordsFound = 0;
            while (result.next() && numRecordsFound < count) {
                numRecordsFound++;
                String itemId = (result.getString("OBJ_ITEMID")).trim();
                short version = result.getShort("OBJ_VERSION");
                short libid = result.getShort("OBJ_LIBRARYID");
                int collid = result.getInt("OBJ_COLLECTIONID");

                // The transaction manager is created lazily on the first row and bound to this
                // connection and these log resources. It is then reused for later calls.
                if (_txMgr == null)
                    _txMgr = new RMTxManagerImpl(con,logResources);

                // Only rows that pass isTxOK are kept. numRecordsFound still counts every row
                // read, so fewer than count assets may come back.
                if (isTxOK(libid,itemId,version,collid, null)){
                    deleteVector.addElement(new RMAssetId(itemId, version, libid,collid));
                }
            }

            if (numRecordsFound == 0)
                log.trace("getThresholdDeleteCandidates: DBManager could not find objects to delete");

            result.close();
            stmt.close();
            return deleteVector;
        } catch (SQLException ex) {
            log.error("getThresholdDeleteCandidates : " + ex.getMessage() +" "+ ex.getErrorCode(),ex);
            throw new RMDatabaseException(ex.getMessage());
        }catch(Exception e){
            log.error("getThresholdDeleteCandidates : " + e.getMessage(),e);
            throw e;
        }
    }


    public boolean queryLibraryServer(short libsid){
        try {
            // This method does not connect, so the connection must already be open.
            Statement stmt = con.createStatement();
            String query = "SELECT SVR_SERVERNAME, SVR_SCHEMA, SVR_USERID, ACC_USERNAME," +
                    " { fn LEFT(ACC_PASSWORD,128)}  FROM RMSERVER,RMACCESS " +
                    " WHERE (SVR_SERVERID =" + libsid+" ) "+
                    " AND SVR_USERID = ACC_USERID"+
                    " AND LCASE(SVR_SERVERTYPE) = 'ls'"+
                    " AND LCASE(SVR_PROTOCOL) = 'jdbc'";

            log.debug("queryServer: " + query);
            ResultSet result = stmt.executeQuery(query);

            if (result.next() == false) {
                if (result != null)
                    result.close();
                stmt.close();
                log.debug("queryServer: data not found for query.");
                return false;
            }

            // The fields change only after a matching row is found. A miss or a failure leaves the
            // previous library server settings in place.
            lsid = libsid;
            lsDBname = result.getString(1).trim();
            // The URL is built from the server name, e.g. server name icmnlsdb gives
            // JDBC:DB2:ICMNLSDB.
            jdbclsurl = "JDBC:DB2:" + lsDBname.toUpperCase();
            lsschema = result.getString(2).trim();
            lsuserid = result.getShort(3);
            lsusername = result.getString(4).trim();

            lspassword = result.getString(5).trim();

            result.close();
            stmt.close();

            ConvUtils cu = ConvUtils.getInstance();
            // A non-empty decode result replaces the stored value. When decoding yields nothing
            // and hasEncrypted() is false, the stored value is passed to updatePW for this user
            // id.
            String tmp = cu.decode(lspassword);

            if (tmp.length() > 0) { 
                lspassword = tmp;
            } else if (cu.hasEncrypted() == false) {
                updatePW(lsuserid, lspassword);
            }

            return true;
        } catch (SQLException ex) {
            log.error(ex.getMessage()+ex.getErrorCode(),ex);
            return false;
        } catch (Exception e) {
            log.error("queryServer: " + e.getMessage(),e);
            return false;
        }
    }

    public boolean queryLibraryServer(String libname) {
        // trim() runs outside the try block, so a null libname throws to the caller instead of
        // returning false.
        String dbname = libname.trim();
        try {
            String query = "SELECT SVR_SERVERID, SVR_SCHEMA, SVR_USERID, ACC_USERNAME," +
                " { fn LEFT(ACC_PASSWORD,128)}  FROM RMSERVER,RMACCESS " +
                " WHERE (UCASE(SVR_SERVERNAME) =?" +
                " ) "+
                " AND SVR_USERID = ACC_USERID"+
                " AND LCASE(SVR_SERVERTYPE) = 'ls'"+
                " AND LCASE(SVR_PROTOCOL) = 'jdbc'";

            log.debug("queryServer: " + query);
            PreparedStatement stmt = con.prepareStatement(query);
            stmt.setString(1, dbname.toUpperCase());
            ResultSet result = stmt.executeQuery();

            if (result.next() == false) {
                log.debug("queryServer: data not found for query.");
                return false;
            }

            lsid = result.getShort(1);
            // lsDBname keeps the caller's trimmed spelling rather than the name stored in the
            // database, and the URL is derived from it.
            lsDBname = dbname;
            jdbclsurl = "JDBC:DB2:" + lsDBname.toUpperCase();
            lsschema = result.getString(2).trim();
            lsuserid = result.getShort(3);
            lsusername = result.getString(4).trim();

            lspassword = result.getString(5).trim();

            result.close();
            stmt.close();

            ConvUtils cu = ConvUtils.getInstance();
            String tmp = cu.decode(lspassword);

            if (tmp.length() > 0) { 
                lspassword = tmp;
            } else if (cu.hasEncrypted() == false) {
                updatePW(lsuserid, lspassword);
            }

            return true;
        } catch (SQLException ex) {
            log.error("queryServer:  "+ex.getMessage()+" "+ex.getErrorCode(),ex);
            return false;
        } catch (Exception e) {
            log.error("queryServer: " + e.getMessage(),e);
            return false;
        }
    }

	/**
	 * Picks log resources in order: the ICMResourceManager copy, then the RMControl copy, which
	 * overrides it when present. Otherwise it falls back to the config default, or else to a new
	 * bundle built from RMLogLanguage and RMLogCountry. A Throwable in either lookup clears
	 * logResources, including a value found by the first lookup.
	 */
	public void setLogResources() {
		try {
			log.debug("checking resmgr for resources");
			if (ICMResourceManager.logResources != null)
				logResources = ICMResourceManager.logResources;
		} catch (Throwable e) {
			log.debug(e.getMessage());
			log.debug("dbmanager could not get resources from ICMResourceManager");
			logResources = null;
		}
		try {
			log.debug("checking control for resources");
			if (RMControl.rmResources != null)
				logResources = RMControl.rmResources;
		} catch (Throwable e) {
			log.debug(e.getMessage(), e);
			logResources = null;
		}
		log.debug("logResources ?" + (logResources == null));
		if (logResources == null) {
			if (config != null) {
				logResources = config.defaultLogResources;
			} else {
				logResources = new RMResources();

				Properties props = ICMRMConfiguration.getInstance();
				String language = props.getProperty("RMLogLanguage");
				String country = props.getProperty("RMLogCountry");

				// The string bundle is set on the class, so it affects every RMResources user. The
				// message bundle only affects this instance.
				RMResources.setStringBundle(new Locale(language, country));
				logResources.setMessageBundle(new Locale(language, country));
			}
		}
	}

	public String getInitMessage() {
		return initMessage;
	}

	public boolean DB2ForceError() {
		log.debug("DB2ForceError returning " + bDB2ForceError);
		return bDB2ForceError;
	}

	public int getInitRC() {
		return initRC;
	}

	/* get the servername, servlet port and path and other RM application info */
	public void initRMData() {
		cpmanager = ICMRMConnectionPoolManager.getInstance();
		String LBOSArea = null;
		String LBOSAreaSubPath =
			config.getProperty("RMLBOSAreaSubPath");
		if (LBOSAreaSubPath == null || LBOSAreaSubPath.length() == 0) {
			if (connectRM() != null) {
				LBOSArea = getLBOSArea();
				if (LBOSArea != null)
					config.setProperty(
						"RMLBOSAreaSubPath",
						LBOSArea);
				else
					disconnect();
			}
		}

		int db2Rc = 0;
		try {
			// get the RM servername
			RMServerName = getServerName((short) 0);

			Statement stmt = con.createStatement();
			String select = "SELECT  SVR_PORT, SVR_PATH  FROM RMSERVER  WHERE (SVR_SERVERID = 0)";

			log.debug("initRMData " + select);
			ResultSet rs = stmt.executeQuery(select);

			// When no row is found, this is only logged. rmPort and rmServlet then keep their
			// defaults of 0 and "".
			if (rs.next()) {
				rmPort = rs.getInt("SVR_PORT");
				rmServlet = rs.getString("SVR_PATH").trim();
				rs.close();
				stmt.close();
			} else
				log.error(
					RMMsgUtil.getMsg(
						logResources,
						"SRVID_NOTFOUND_IN_DB",
						Integer.toString(0)));
		} catch (SQLException ex1) {
			log.error(
				ex1.getMessage() + ex1.getErrorCode(),
				ex1);
			db2Rc = ex1.getErrorCode();
			log.debug("db2Rc " + db2Rc);
			// Only SQL code -1224 sets the force flag that DB2ForceError() reports.
			if (db2Rc == -1224)
				bDB2ForceError = true;
			log.debug("db2 force? " + bDB2ForceError);
			Vector vObj = new Vector();
			vObj.addElement(Integer.toString(ex1.getErrorCode()));
			vObj.addElement(new String(ex1.getMessage()));
			vObj.addElement(new String(ex1.getSQLState()));

			// initMessage and initRC are set only on an SQL failure. Otherwise initRC stays 0.
			initMessage = RMMsgUtil.getMsg(logResources, "SQL_ERR_2", vObj);
			initRC = logResources.getNumber("SQL_ERR_2");
			return;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			// The force flag is cleared on any non-SQL failure and on success, so it reflects only
			// the latest call.
			bDB2ForceError = false;
			return;
		}
		bDB2ForceError = false;
	}

	/* query for each serverID specific information  */
	public boolean queryServer(short serverID) {

		int db2Rc = 0;

		try {

			Statement stmt = con.createStatement();
			String select = "SELECT  SVR_SERVERTYPE, SVR_SERVERNAME, SVR_PROTOCOL, SVR_USERID, "
					+"SVR_HOSTNAME, SVR_PORT, SVR_SCHEMA, SVR_PATH  FROM RMSERVER  "
					+ "WHERE (SVR_SERVERID ="+ serverID +" )";
			log.debug("queryServer: " + select);
			ResultSet rs = stmt.executeQuery(select);

			if (rs.next()) {
				/* get the RM application information */
				serverHostName = rs.getString("SVR_HOSTNAME").trim();
				serverType = rs.getString("SVR_SERVERTYPE").trim();
				protocol = rs.getString("SVR_PROTOCOL").trim();
				port = rs.getInt("SVR_PORT");
				schema = rs.getString("SVR_SCHEMA").trim();
				path = rs.getString("SVR_PATH").trim();
				userid = rs.getShort("SVR_USERID");
				serverDBName = rs.getString("SVR_SERVERNAME").trim();
				rs.close();
				stmt.close();
			} else {
				log.debug("queryServer: data not found for query.");
				return false;
			}

			return queryPW(userid);

		} catch (SQLException ex1) {
			log.error("queryServer:  " + ex1.getErrorCode(), ex1);
			return false;
		} catch (Exception ex) {
			log.error("queryServer: " + ex.getMessage(), ex);
			return false;

		}

	}

	/* query for the user name and password of this user id */
	public boolean queryPW(short id) {

		try {

			Statement stmt = con.createStatement();
			// The password expression is cut to 128 characters and has no column name, so it is
			// read by index 2.
			String select = "SELECT  ACC_USERNAME, { fn LEFT(ACC_PASSWORD,128)}  " +
					"FROM RMACCESS  " +
					"WHERE (ACC_USERID =" +
					id +
					" )"; 
			log.debug(select);
			ResultSet rs = stmt.executeQuery(select);

			if (rs.next()) {
				// get the application information
				vcuID = rs.getString("ACC_USERNAME").trim();
				vcPW = rs.getString(2).trim();
				rs.close();
				stmt.close();
			} else {
				log.debug(" data not found.");
				return false;
			}
			
			ConvUtils cu = ConvUtils.getInstance();
			String strDecoded = cu.decode(vcPW);
			// A non-empty decode result replaces the stored value. An empty result keeps the value
			// as read. When cu.hasEncrypted() is false, that value is written back through
			// updatePW, which stores its encoded form.
			if (strDecoded.length() > 0)
				vcPW = strDecoded;
			else if (!cu.hasEncrypted())
				updatePW(id, vcPW);

			return true;

		} catch (SQLException ex1) {
			log.error(
				ex1.getMessage() + " " + ex1.getErrorCode(),
				ex1);
			return false;
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			return false;
		}

	}

	/**
	 * Returns the decoded password for a user name, or the value as read when decoding gives an
	 * empty string.
	 */
	public String queryPW(String id) {
		String strPW = null;
		try {

			String selectPW =
				"SELECT  { fn LEFT(ACC_PASSWORD,128)}  FROM RMACCESS  WHERE (ACC_USERNAME = ?)";
			PreparedStatement stmt = con.prepareStatement(selectPW);
			stmt.setString(1, id);
			ResultSet rs = stmt.executeQuery();

			if (rs.next()) {
				strPW = rs.getString(1).trim();
				rs.close();
				stmt.close();
			} else
				log.debug(" data not found.");

		} catch (SQLException ex1) {
			log.error(
				ex1.getMessage() + " " + ex1.getErrorCode(),
				ex1);
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
		}
		ConvUtils cu = ConvUtils.getInstance();
		String strDecoded = cu.decode(strPW);
		// As in the ID variant, an undecodable value is written back when cu.hasEncrypted() is
		// false.
		if (strDecoded.length() == 0) {
			if (!cu.hasEncrypted())
				updatePW(id, strPW);
			return strPW;
		} else
			return strDecoded;
	}

	/* update the pw for this user */
	public boolean updatePW(String userName, String passWord) {
		ConvUtils cu = ConvUtils.getInstance();
		boolean updated = true;
		String encoded = cu.encode(passWord);
		if (encoded.length() == 0)
			encoded = passWord;
		String update = "";
		try {
			String where = " WHERE (ACC_USERNAME = ?)";
			update =
				"UPDATE RMACCESS SET  ACC_PASSWORD = ?"
					+ where;
			// the password is masked in the log
			log.debug("UPDATE RMACCESS SET  ACC_PASSWORD = '****'"
					+ " WHERE (ACC_USERNAME = '" + XMLencoder.escape(userName) + "')");
			// The user name is bound as a parameter. The escaped form above is only used for the
			// log text.
			PreparedStatement stmt = con.prepareStatement(update);
			stmt.setString(1, encoded);
			stmt.setString(2, userName);
			int rc = stmt.executeUpdate();
			if (rc != 1) {
				log.error(RMMsgUtil.getMsg(logResources,"PWROWS_ERROR",
						Integer.toString(rc)));
				updated = false;
			}
			stmt.close();
		} catch (SQLException ex1) {
			log.error(
				ex1.getMessage() + " " + ex1.getErrorCode(),
				ex1);
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
		}

		return updated;
	}

	/* update the pw for this id */
	public boolean updatePW(short id, String passWord) {
		ConvUtils cu = ConvUtils.getInstance();
		boolean updated = true;
		String encoded = cu.encode(passWord);
		if (encoded.length() == 0)
			encoded = passWord;
		String update = "";
		try {
			String where = " WHERE (ACC_USERID = "
					+ id
					+ ")";
			update =
				"UPDATE RMACCESS SET  ACC_PASSWORD = ?"
					+ where;
			// the password is masked in the log
			log.debug("UPDATE RMACCESS SET  ACC_PASSWORD = '****'" + where);
			PreparedStatement stmt = con.prepareStatement(update);
			stmt.setString(1, encoded);
			int rc = stmt.executeUpdate();
			if (rc != 1) {
				log.error(RMMsgUtil.getMsg(logResources,"PWROWS_ERROR",
						Integer.toString(rc)));
				updated = false;
			}
			stmt.close();
		} catch (SQLException ex1) {
			log.error(
				ex1.getMessage() + " " + ex1.getErrorCode(),
				ex1);
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
		}

		return updated;
	}

	/**
	 * get LibraryServer IDs
	 */
	public Vector getLibraryServerIds() {

		int RC = -1;
		Vector lsIdList = new Vector();

		try {
			if (!isConnected())
				connect();
			if (con == null) {
				log.error(RMMsgUtil.getMsg(logResources,"DATABASE_CONNECT_FAIL"));
				return null;
			}
			Statement stmt = con.createStatement();
			String sql =
				"SELECT SVR_SERVERID FROM RMSERVER WHERE LCASE(SVR_SERVERTYPE) = 'ls'";

			ResultSet rs = stmt.executeQuery(sql);
			int numrows = 0;
			while (rs.next()) {
				short ITrc = rs.getShort("SVR_SERVERID");
				lsIdList.addElement(new Short(ITrc));
				log.debug("SVR_SERVERID:" + ITrc);
			}

			rs.close();
			stmt.close();

		} catch (SQLException ex1) {
			log.error(
				ex1.getMessage() + ex1.getErrorCode(),
				ex1);

		} catch (Exception ex) {

			log.error(ex.getMessage(), ex);

		}

		return lsIdList;
	}

	/**
	 * Calls ICMLISTRESOURCEMGR on the library server and stores the codes on rma. conLS is opened
	 * and logged on only once, so later calls reuse it whatever library server ID rma holds.
	 */
	public boolean getRMCodeList(RMMovableAsset rma) {
		CallableStatement cstmt = null;

		long rc = 0;
		long reasonc = 0;
		long rcxt = 0;
		long reasoncxt = 0;
		int rmcodeReturnType = 15;
		long sequenceFlag = 0; //currently always 0
		int maxRows = -1;
		long startRowNumber = 0;
		String languageId = "ENU";

		String procName = "ICMLISTRESOURCEMGR";

		Vector codeList = new Vector();

		String theCallString =
			"Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?) ";

		try {

			if (conLS == null) {
				conLS = connectLS(rma.getLibraryServerId());
				if (conLS == null) {
					Vector vObj = new Vector();
					vObj.addElement(lsDBname);
					vObj.addElement(lsusername);
					log.error(RMMsgUtil.getMsg(logResources,"CONNECT_FAIL", vObj));
					return false;
				}
				log.debug("logging on to library with user name "+lsuserid);
				logonToLibrary(lsusername,lspassword);
			}
			cstmt = conLS.prepareCall(theCallString);
			// Parameters 1 to 4 are the return, reason and extended codes, which PSpParmICM reads
			// back after execute. Any nonzero return code fails the call.
			PSpParmICM sp = new PSpParmICM(cstmt, false);
			cstmt.registerOutParameter(1, Types.BIGINT);
			cstmt.registerOutParameter(2, Types.BIGINT);
			cstmt.registerOutParameter(3, Types.BIGINT);
			cstmt.registerOutParameter(4, Types.BIGINT);

			cstmt.setShort(5, (short) rmcodeReturnType);

			cstmt.setLong(6, sequenceFlag);
			cstmt.setString(7, userInfo);
			cstmt.setString(8, userToken);
			// Start row 0 with a max row count of -1 are passed together for the listing.
			cstmt.setLong(9, startRowNumber);
			cstmt.setInt(10, maxRows);
			cstmt.setShort(11, (short) -1);
			cstmt.setString(12,languageId);

			boolean sp_ret = cstmt.execute();

			sp.setReturnCodes();
			rc = sp.returnCode();
			reasonc = sp.reasonCode();
			rcxt = sp.extReturnCode();
			reasoncxt = sp.extReasonCode();
			if (rc != 0) { //log & return
				Vector v = new Vector();

				v.addElement(Long.toString(rc));
				v.addElement(Long.toString(reasonc));
				v.addElement(Long.toString(rcxt));
				v.addElement(Long.toString(reasoncxt));
				log.error(RMMsgUtil.getMsg( rma.getLogResources(),"SP_FAILURE", v));
				cstmt.close();
				return false;
			}

			// Without a result set the call returns false and the stored list is left unchanged.
			if (sp_ret) {
				RMCode RMCode;

				ResultSet rs = cstmt.getResultSet();
				while (rs.next()) {
					RMCode =
						new RMCode(rs.getShort(1), rs.getString(7));
					log.debug("getRMCodeList got " + RMCode);
					codeList.addElement(RMCode);
				}
				rma.setRMCodeList(codeList);

				rs.close();
				cstmt.close();
				return true;
			} else {
				cstmt.close();
				return false;
			}

		} catch (SQLException ex) {
			log.error(
				RMMsgUtil.getMsg( rma.getLogResources(),"SQL_ERROR", ex.getMessage()),
				ex);
			return false;
		} catch (Exception ex1) {
			log.error(
				RMMsgUtil.getMsg( rma.getLogResources(),"UNKNOWN_EXCEPTION", ex1.getMessage()),
				ex1);
			return false;
		}
	}

	/**
	 * Calls ICMLISTCOLL the same way as getRMCodeList, sharing its lazily opened conLS.
	 */
	public boolean getCollCodeList(RMMovableAsset rma) {
		CallableStatement cstmt = null;

		long rc = 0;
		long reasonc = 0;
		long rcxt = 0;
		long reasoncxt = 0;
		int collcodeReturnType = 15;


		long sequenceFlag = 0; //currently always 0
		int maxRows = -1;
		long startRowNumber = 0;

		String procName = "ICMLISTCOLL";

		Vector codeList = new Vector();

		String theCallString =
			"Call " + procName + "(?,?,?,?,?,?,?,?,?,?,?,?) ";

		try {

			if (conLS == null) {
				conLS = connectLS(rma.getLibraryServerId());
				if (conLS == null) {
					Vector vObj = new Vector();
					vObj.addElement(lsDBname);
					vObj.addElement(lsusername);
					log.error(RMMsgUtil.getMsg(rma.getLogResources(),"CONNECT_FAIL", vObj));
					return false;
				}
				log.debug("logging on to library with user name "+lsusername);
				logonToLibrary(lsusername, lspassword);
			}

			cstmt = conLS.prepareCall(theCallString);
			PSpParmICM sp = new PSpParmICM(cstmt, false);

			cstmt.registerOutParameter(1, Types.BIGINT);
			cstmt.registerOutParameter(2, Types.BIGINT);
			cstmt.registerOutParameter(3, Types.BIGINT);
			cstmt.registerOutParameter(4, Types.BIGINT);

			cstmt.setShort(5, (short) collcodeReturnType);

			cstmt.setLong(6, sequenceFlag);
			cstmt.setString(7, userInfo);
			cstmt.setString(8, userToken);
			cstmt.setLong(9, startRowNumber);
			cstmt.setInt(10, maxRows);
			cstmt.setShort(11, (short) -1);
			// Parameter 12 is passed as short -1 here, where the resource manager listing passes a
			// language ID.
			cstmt.setShort(12, (short)-1);

			boolean sp_ret = cstmt.execute();

			sp.setReturnCodes();
			rc = sp.returnCode();
			reasonc = sp.reasonCode();
			rcxt = sp.extReturnCode();
			reasoncxt = sp.extReasonCode();
			if (rc != 0) { //log & return
				Vector v = new Vector();

				v.addElement(Long.toString(rc));
				v.addElement(Long.toString(reasonc));
				v.addElement(Long.toString(rcxt));
				v.addElement(Long.toString(reasoncxt));
				log.error(RMMsgUtil.getMsg(rma.getLogResources(),"SP_FAILURE", v));
				cstmt.close();
				return false;
			}
			if (sp_ret) {
				RMCollCode RMCollCode;

				ResultSet rs = cstmt.getResultSet();
				while (rs.next()) {
					RMCollCode =
						new RMCollCode(rs.getShort(2),rs.getString(7).trim(),rs.getShort(1));
					log.debug("getCollCodeList got " + RMCollCode);
					codeList.addElement(RMCollCode);
				}
				rma.setCollCodeList(codeList);

				rs.close();
				cstmt.close();
				return true;
			} else {
				cstmt.close();
				return false;
			}

		} catch (SQLException ex) {
			log.error(
				RMMsgUtil.getMsg(rma.getLogResources(),"SQL_ERROR", ex.getMessage()),
				ex);
			return false;
		} catch (Exception ex1) {
			log.error(
				RMMsgUtil.getMsg(rma.getLogResources(),"UNKNOWN_EXCEPTION", ex1.getMessage()),
				ex1);
			return false;
		}
	} //$NON-NLS-1$

    /**
     * Checks out an item for DB Move utility to get a token and transaction id
     * 
     * @param asset the rm movable asset for the object to move
     * @param objwanted object selector passed to the stored procedure
     * @return returncode from call
     */
    public int checkOutLSItemForMove(RMMovableAsset asset, short objwanted) {
        int rc = -1;
        int prc = -1;
        int erc = -1;
        int ersn = -1;

        String procedure;

        int i = 1;    // parameter number  
        
    	String txid = null;
    	String token = null;
    	String objectToken = null;
    	
        procedure = "Call " + "ICMRMCHECKOUT" + //$NON-NLS-1$ //$NON-NLS-2$
            "(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?,?)"; //$NON-NLS-1$
        try {

            // create a connection to the library server
            if (conLS == null) {

                conLS = connectLS(asset.getLibraryServerId());
                if (conLS == null) {
                	Vector messageVector = new Vector();
                	messageVector.addElement(lsDBname);
                	messageVector.addElement(lsusername);
                    log.error(RMMsgUtil.getMsg(asset.getLogResources(), "CONNECT_FAIL",messageVector));
                    return -1;
                }
                log.debug("logging on to library with user name "+lsuserid); //$NON-NLS-1$
                logonToLibrary(lsusername, lspassword);
            }

            // do updates in transaction
            conLS.setAutoCommit(false);

            CallableStatement cstmt = conLS.prepareCall(procedure);    
            cstmt.registerOutParameter(i++, Types.INTEGER);     // rc
            cstmt.registerOutParameter(i++, Types.INTEGER);     // prc
            cstmt.registerOutParameter(i++, Types.INTEGER);     // erc
            cstmt.registerOutParameter(i++, Types.INTEGER);     // ersn
            cstmt.registerOutParameter(17,Types.CHAR);          // txid
            cstmt.registerOutParameter(18,Types.CHAR);          // token
            cstmt.registerOutParameter(19,Types.CHAR);          // objecttoken

                					
            // Parameters 1-4 are both out and in. After registering them, i is reset so that the
            // same slots also get the -1 inputs, and counting then runs on to 16. Slots 17-20 are
            // addressed by absolute index.
            i = 1;
            cstmt.setInt(i++, rc);                      //  1 rc
            cstmt.setInt(i++, prc);                     //  2 prc
            cstmt.setInt(i++, erc);                     //  3 erc
            cstmt.setInt(i++, ersn);                    //  4 ersn                
            
            cstmt.setShort(i++, (short) 15);            //  5 instance id 
            cstmt.setLong(i++, 0);                      //  6 library object id
            
            cstmt.setString(i++, userInfo);             //  7 userInfo    
            cstmt.setString(i++, userToken);            //  8 userToken
            
            cstmt.setLong(i++, 0);                      //  9 version ID
                          
            cstmt.setString(i++, asset.getItemId());     // 10 itemid
            cstmt.setShort(i++,  asset.getVersion());    // 11 version                                          
            
            // need to convert to gmt and then put into parameter marker
            String srcdt = TimestampConvert.toGMT(asset.getUpdateDate());
            log.debug("update date "+srcdt);  //$NON-NLS-1$
            
            // insert a - between date and time
            StringBuffer SRCDATESTR = new StringBuffer();    
            SRCDATESTR.append(srcdt.substring(0,10));
            SRCDATESTR.append("-");
            SRCDATESTR.append(srcdt.substring(11,13));
            SRCDATESTR.append(".");
            SRCDATESTR.append(srcdt.substring(14,16));
            SRCDATESTR.append(".");
            SRCDATESTR.append(srcdt.substring(17,srcdt.length()));
            
            cstmt.setString(i++, new String(SRCDATESTR)); // 12 update date        
            cstmt.setShort(i++,  asset.getSourceRMCode());     // 13 source rm
            cstmt.setShort(i++,  asset.getSourceCollCode());   // 14 source coll
            cstmt.setShort(i++,  asset.getTargetRMCode());     // 15 target rm
            cstmt.setShort(i++,  asset.getTargetCollCode());   // 16 target coll              
            
            cstmt.setShort(20, objwanted);                     // 20 object wanted

            log.debug("calling ICMMIGRATORCHECKOUT with: " + asset.getItemId() +" " + asset.getVersion() +" " + srcdt + " " +
                    asset.getSourceRMCode()+ " " + asset.getSourceCollCode()+ " " + asset.getTargetRMCode()+" " + asset.getTargetCollCode() + " " + objwanted);     //$NON-NLS-1$ //$NON-NLS-2$

            cstmt.execute();
            
        	i = 1;
        	rc    = cstmt.getInt(i++);   
        	prc   = cstmt.getInt(i++);  
        	erc   = cstmt.getInt(i++);  
        	ersn  = cstmt.getInt(i++);  

            // Every non-zero rc is a failure, except 7651 and 7652 when objwanted is 1, which take
            // the success branch and read the tokens. For example, rc 7651 with objwanted 2 is
            // rolled back here and returned to the caller.
            if (rc != 0 && (objwanted != 1 || (rc != 7651 && rc != 7652))) {
                  // These codes, and 7402 below, are rolled back but not returned early. They fall
                  // through to the auto-commit reset and come back as rc. Only other codes leave
                  // from inside this branch.
                  if (rc == 7651 || rc == 7652 || rc == 7653 || rc == 7400) {
                     log.debug("object is on other server or checked out");
                     cstmt.close();
       			     conLS.rollback();
                  }
                  else if (rc != 7402) {
       			    // got error
       			     conLS.rollback();
       			     cstmt.close();
           		     Vector messageVector = new Vector();
           		     messageVector.addElement(Integer.toString(rc));
           		     messageVector.addElement(Integer.toString(prc));
           		     messageVector.addElement(Integer.toString(erc)); 
           		     messageVector.addElement(Integer.toString(ersn)); 

           		     log.error(RMMsgUtil.getMsg(asset.getLogResources(), "SP_FAILURE",messageVector));
       			     conLS.setAutoCommit(true);
           		     return rc;
                  }
                  else {
           		     Vector messageVector = new Vector();
           		     messageVector.addElement(asset.getItemId());
           		     messageVector.addElement(asset.getLibraryServerName());
           		     messageVector.addElement(Short.toString(asset.getVersion())); 
           		     log.error(RMMsgUtil.getMsg(asset.getLogResources(), "OBJECT_NOT_FOUND",messageVector));
           		     cstmt.close();
        			 conLS.rollback();
                  }
            }
            else {
        	// The out values are read only on the success branch. If any of the three is null, the
        	// work is rolled back and -1 returned, so the asset is never given partial data.
        	txid = cstmt.getString(17);
        	token = cstmt.getString(18);
        	objectToken = cstmt.getString(19); 

       		if ((txid == null) || (token == null) || (objectToken == null)) {

       		    Vector messageVector = new Vector();
       		    messageVector.addElement("ICMMRMCHECKOUT");
       		    if (txid == null) {
       		    	messageVector.addElement("null");    		    	
       		    }
       		    else {
       		    	messageVector.addElement(txid);
       		    }
       		    if (token == null) {
       		       	messageVector.addElement("null");        		    	
       		    }
       		    else {
       		    	messageVector.addElement(token);
       		    }
       		    if (objectToken == null) {
       		       	messageVector.addElement("null");        		    	
       		    }
       		    else {
       		    	messageVector.addElement(objectToken);
       		    }
       		    
       		    log.error(RMMsgUtil.getMsg(asset.getLogResources(), "INVALID_DATA_RETURNED",messageVector));    			
				
    			conLS.rollback();
       			cstmt.close();        			
       			conLS.setAutoCommit(true);
       			return -1;
       		}
       		
		    // this is the global txid to insert in the txhistory table of rm db 
		    asset.setTransactionId(txid);
		    asset.setToken(token);
		    asset.setObjectToken(objectToken);
		    log.debug("ICMRMCHECKOUT returned txid "+txid+" token "+token+" object token "+objectToken);  //$NON-NLS-1$   	        	       				

            cstmt.close();
			conLS.commit();     
            }
            conLS.setAutoCommit(true);

    	}    	
        catch (SQLException e) {
        	log.error(RMMsgUtil.getMsg(asset.getLogResources(), "SQL_ERROR",e.getMessage()),e);
			try {
				conLS.setAutoCommit(true);
			} catch (SQLException e1) {
				log.error(e1,e1);
			}        	
        	return -1;
        }
        catch (Exception e) {
        	log.error(RMMsgUtil.getMsg(asset.getLogResources(), "UNKNOWN_EXCEPTION",e.getMessage()),e);
			try {
				conLS.setAutoCommit(true);
			} catch (SQLException e1) {
				log.error(e1,e1);
			}
        	return -1;
        }
        return rc;
    }
	    
    /**
     * Updates the object information in the library server after moving it to the target rm
     * 
     * @param asset the rm movable asset for the object to move
	 * @param logicalDelete whether to flag object as deleted in LS 
     * @param objwanted object selector passed to the stored procedure
     * @return true if the update was committed
     */
    public boolean updateMovableObjData(RMMovableAsset asset, boolean logicalDelete, short objwanted) {
        int rc = -1;
        int prc = -1;
        int erc = -1;
        int ersn = -1;
    	
        log.trace("entering updateMovableObjData"); //$NON-NLS-1$
        int i = 1;    // parameter number 
        String procedure;
                       
        // parameter string with size of parameters
        String parmstr = "(?,?,?,?,?,?,?,?,?, ?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; //$NON-NLS-1$

        String ICM7UPDATEOBJ = "ICMUPDATERMOBJECT";
        
        procedure = "Call " + ICM7UPDATEOBJ+parmstr;   //$NON-NLS-1$        

        try {

            // create a connection to the library server
            if (conLS == null) {

                conLS = connectLS(asset.getLibraryServerId());
                if (conLS == null) {
                	Vector messageVector = new Vector();
                	messageVector.addElement(lsDBname);
                	messageVector.addElement(lsusername);
                    log.error(RMMsgUtil.getMsg(asset.getLogResources(), "CONNECT_FAIL",messageVector));
                    return false;
                }
                log.debug("logging on to library with user name "+lsusername); //$NON-NLS-1$
                logonToLibrary(lsusername, lspassword);
            }

            // do updates in transaction
            conLS.setAutoCommit(false);

            CallableStatement cstmt = conLS.prepareCall(procedure);  

            cstmt.registerOutParameter(i++, Types.INTEGER);   // rc 1                      
            cstmt.registerOutParameter(i++, Types.INTEGER);   // prc  2                         
            cstmt.registerOutParameter(i++, Types.INTEGER);   // erc   3                         
            cstmt.registerOutParameter(i++, Types.INTEGER);   // ersn 4                         
            
            i = 1;
            cstmt.setInt(i++, rc);
            cstmt.setInt(i++, prc);
            cstmt.setInt(i++, erc);
            cstmt.setInt(i++, ersn);         

            cstmt.setShort(i++, (short) 15);            //  5 instance id 
            cstmt.setLong(i++, 0);                      //  6 library object id
            
            cstmt.setString(i++, userInfo);             //  7 userInfo    
            cstmt.setString(i++, userToken);            //  8 userToken
            
            cstmt.setLong(i++, 0);                      //  9 version ID

            cstmt.setLong(i++, 1);                      // 10 count
     	
			cstmt.setString(i++,sqlDateFromJava(asset.getTransactionId()));
			
			cstmt.setShort(i++, objwanted);
			cstmt.setString(i++, asset.getItemId());		    // 13
			cstmt.setShort(i++,  asset.getVersion());       		// 14           
			cstmt.setShort(i++,  asset.getSourceRMCode());			// 15
            cstmt.setShort(i++,  asset.getSourceCollCode());
            cstmt.setShort(i++,  asset.getTargetRMCode());			// 17            
            cstmt.setShort(i++,  asset.getTargetCollCode());
            
    		 // The size is sent as a double, for example 1048576L becomes 1048576.0.
    		 double dsize = new Long(asset.getSize()).doubleValue();
    		 log.debug(" object size "+dsize);  //$NON-NLS-1$
            cstmt.setDouble(i++,dsize);		
    	    cstmt.setString(i++,asset.getExtObjName());
			String updateDate = TimestampConvert.toGMT(asset.getUpdateDate());
			
            cstmt.setString(i++,sqlDateFromJava(TimestampConvert.toGMT(asset.getCreateDate())));   // created
            cstmt.setString(i++, sqlDateFromJava(updateDate));                                     // last updated
            cstmt.setBoolean(i++, logicalDelete);                                                  // delete flag
            cstmt.execute();

            // The return codes are read before the statement is closed. Closing first would lose
            // the out values.
            rc   = cstmt.getInt(1);
            prc  = cstmt.getInt(2);
            erc  = cstmt.getInt(3);
            ersn = cstmt.getInt(4);
        	
            cstmt.close();
			
			// A non-zero rc rolls back everything the procedure did and returns false. Only rc 0
			// commits.
			if (rc != 0) {
				
			    // got error				
			    conLS.rollback();

			    Vector messageVector = new Vector();
			    messageVector.addElement(Integer.toString(rc));
			    messageVector.addElement(Integer.toString(prc));
			    messageVector.addElement(Integer.toString(erc)); 
			    messageVector.addElement(Integer.toString(ersn)); 

			    log.error(RMMsgUtil.getMsg(asset.getLogResources(), "SP_FAILURE",messageVector));
			    conLS.setAutoCommit(true);
			    return false;
			}
			else {
			    // commit changes
			    conLS.commit();
			    conLS.setAutoCommit(true); 
			    return true;
			}
        }    	
        catch (SQLException e) {
        	log.error(RMMsgUtil.getMsg(asset.getLogResources(), "SQL_ERROR",e.getMessage()),e);
			try {
				conLS.setAutoCommit(true);
			} catch (SQLException e1) {
				log.error(e1,e1);
			}        	
        	return false;
        }
        catch (Exception e) {
        	log.error(RMMsgUtil.getMsg(asset.getLogResources(), "UNKNOWN_EXCEPTION",e.getMessage()),e);
			try {
				conLS.setAutoCommit(true);
			} catch (SQLException e1) {
				log.error(e1,e1);
			}
        	return false;
        }
    }

    /**
     * Converts java date to sql date format to be used as input to stored procedure
     * 2002-06-18-13.29.55.861  yyyy-mm-dd-hh.mm.ss.xxxxxx
     * 
     * @param date the string date as returned from java methods 
     * @return string representing date in sql yyyy-mm-dd-hh.mm.ss.xxxxxx format
     */
    public String sqlDateFromJava(String date) {

    	StringBuffer sqldate = new StringBuffer();
    	
    	// pad right with zeroes up to 26 chars
    	if (date.length() < 26) {
    		int padded = (26-date.length());
    		for (int i = 0; i < padded;i++) {
    			date = date.concat("0");
    		}
    	}
    	
        sqldate.append(date.substring(0,10));
        sqldate.append("-");
        sqldate.append(date.substring(11,13));
        sqldate.append(".");
        sqldate.append(date.substring(14,16));
        sqldate.append(".");
        sqldate.append(date.substring(17,26));
        
        log.debug("sql date "+sqldate);
                
        return new String(sqldate);
    }


    /**
     * Calls ICMgetKey on the library server and returns its three VARBINARY keys joined into one
     * array. Failures are recorded in orderParms with a message key and raised as an exception.
     */
    public byte[] keyFlush(ICMRMOrderParameters orderParms, short serverType)
            throws RMDatabaseException, RMDataNotFoundException { 
        int rc = -1;
        int prc = -1;
        int erc = -1;
        int ersn = -1;
		
        String procedure;
        CallableStatement cstmt = null;
        String ICGKEYFL = "ICMgetKey";
        byte[] key1 = null;
        byte[] key2 = null;
        byte[] key3 = null;

        // parameter string with size of parameters
        String parmstr = "(?,?,?,?,?,?,?,?,?,?,?,?)"; //$NON-NLS-1$
        String libname = null;      

        procedure = "Call " + ICGKEYFL+parmstr;   //$NON-NLS-1$

        try {
     
            // create a connection to the library server
            if (conLS == null) {

                conLS = connectLS(orderParms.getLibraryName());
                if (conLS == null) {
                	Vector messageVector = new Vector();
                	messageVector.addElement(lsDBname);
                	messageVector.addElement(lsusername);
					orderParms.setReturnInfo("CONNECT_FAIL", messageVector, -1);
                    return null;
                }
                log.debug("logging on to library with user name "+lsusername); //$NON-NLS-1$
                logonToLibrary(lsusername, lspassword);
            }

            // Only parameters 5, 7, 8 and 10-12 are bound here. The return codes are read through
            // PSpParmICM after execute.
            cstmt = conLS.prepareCall(procedure);
            
			PSpParmICM pParms = new PSpParmICM(cstmt,false);

            StringBuffer desc = new StringBuffer();
            cstmt.setShort(5, (short) 15);            //  instance id 5 
            cstmt.setString(7, userInfo);             //  userInfo   
            cstmt.setString(8, userToken);            //  userToken
                        
            cstmt.registerOutParameter(10, Types.VARBINARY);    // key 1
            cstmt.registerOutParameter(11, Types.VARBINARY);    // key 2 
            cstmt.registerOutParameter(12, Types.VARBINARY);    // key 3 

            cstmt.execute();                          // execute it  

            pParms.setReturnCodes();   // get return codes from variables 
            rc = pParms.returnCode();
            prc = pParms.reasonCode(); 
            erc = pParms.extReturnCode();
            ersn = pParms.extReasonCode();             

            // On a non-zero return code, the statement is rolled back and closed, and the four
            // codes are logged at debug level.
            if (pParms.returnCode() != 0) {              // from setReturnCodes()
                conLS.rollback();
                cstmt.close();
                log.debug(" Return Code = " + rc);    //$NON-NLS-1$                              
                log.debug(" Reason Code = " + prc);   //$NON-NLS-1$         
                log.debug(" Ext Return Code = " + erc);     //$NON-NLS-1$
                log.debug(" Ext Reason Code = " + ersn);   //$NON-NLS-1$
                throw new RMDatabaseException();
            } 
    
            key1 = cstmt.getBytes(10);  
            key2 = cstmt.getBytes(11);
            key3 = cstmt.getBytes(12);    

			log.debug("key 1 length "+key1.length);  //$NON-NLS-1$
			log.debug("key 2 length "+key2.length);  //$NON-NLS-1$
			log.debug("key 3 length "+key3.length);  //$NON-NLS-1$
    
            cstmt.close();     
			conLS.commit(); 

        } catch (SQLException e) {
				
			log.debug("keyFlush got exception ",e);
			log.error(e, e);
			Vector messageVector = new Vector();
			messageVector.addElement(e.getMessage()); 
			orderParms.setReturnInfo("KEY_FLUSH_SQLERR", messageVector, -1);				
			throw new RMDatabaseException();				
        } 
        catch (RMDataNotFoundException e) {

			log.debug("keyFlush got exception "+e);
			log.error(e, e);
			Vector messageVector = new Vector();
			messageVector.addElement(e.getMessage()); 
			orderParms.setReturnInfo("KEY_FLUSH_ERR", messageVector, -1);				
			throw e;	
        }
        catch (Exception e2)
        {
        	log.debug("keyFlush got exception ",e2);
        	log.debug("  keyFlush using user id: "+lsuserid+" password: ********");
            log.error(e2, e2);
			Vector messageVector = new Vector();
			messageVector.addElement(e2.getMessage()); 
			orderParms.setReturnInfo("KEY_FLUSH_ERR", messageVector, -1);				
			throw new RMDataNotFoundException();
        }
      
        // join the three keys into one buffer
        byte joinkey[] = new byte[256];
        byte returnkey[];

        // Key 2 is copied to offset key2.length and key 3 to offset 2*key3.length. The keys sit
        // back to back only when all three have one common length, for example three 8-byte keys
        // filling bytes 0-23. Their sum must also fit in the 256-byte buffer.
        if (key1.length > 0)  {
                System.arraycopy(key1,0,joinkey,0,key1.length);   
      			log.debug("key1 "+ key1.length);  //$NON-NLS-1$
	    }
        if (key2.length > 0)  {
                System.arraycopy(key2,0,joinkey,key2.length,key2.length);       
      			log.debug("key2 "+ key2.length);  //$NON-NLS-1$
	    }            
        if (key3.length > 0)  {
                System.arraycopy(key3,0,joinkey,2*key3.length,key3.length);           
      			log.debug("key3 "+ key3.length);  //$NON-NLS-1$
        }
        log.debug("total length: "+joinkey.length);  //$NON-NLS-1$

				
        // allocate it
        returnkey = new byte[key1.length+key2.length+key3.length];
					
		
        // copy it 
        System.arraycopy(joinkey,0,returnkey,0,returnkey.length); 
					
 	    log.debug("returned length: "+returnkey.length);  //$NON-NLS-1$

        // clean this up
        if (conLS != null && libname != null)
        {
        	disconnect(libname, conLS); 
        }
        return returnkey; 
    }

    /**
     * Updates the key stored for a user.
     * 
     * @param userId the user id
     * @param key the key value
     */

    public void updateKey(short userId, byte[] key) throws RMDatabaseException {

        int rowcnt = 0;
        try {

        	// This uses the resource manager connection con, not the library server connection.
        	if (!isConnected()) {
        		connect();
        	}
                        
        	// userId is a short, so only a number is concatenated into the statement.
        	String stmt = "UPDATE RMACCESS SET  ACC_PUBLIC_KEY = ? WHERE (ACC_USERID = "+userId+")";                

        	PreparedStatement pstmt = con.prepareStatement( stmt );
				        	
        	pstmt.setBytes(1,key);
			
        	rowcnt = pstmt.executeUpdate();

            pstmt.close();
        	// The exception thrown here is caught by the generic handler below and rethrown as a
        	// new RMDatabaseException. Its message is the one of the exception caught here.
        	if (rowcnt == 0) {
                log.debug("key not updated for user "+ userName);
                throw new RMDatabaseException();
            }
        }
        catch (SQLException sqle) {
 		   log.error(sqle.getMessage()+ " " +   sqle.getErrorCode() , sqle);
		   throw new RMDatabaseException(sqle.getMessage());
		}
        catch (Exception e) {
        	log.debug("updateKey got exception "+e);				
		    log.error(e, e);
            throw new RMDatabaseException(e.getMessage());
        }       
        log.debug("update key finished successfully");
    }

    /**
     * Gets the key generated from the public key stored for a server.
     *
     * @param serverName the server name
     * @return the key, or null when the server or its stored key cannot be read
     */
    public byte[] getKey(String serverName) {

        byte[] key1 = null;
        byte[] newkey1, newkey2, newkey3;

        try { 

        	if (!isConnected()) {
        		connect();
        	}

            PreparedStatement stmt = con.prepareStatement("SELECT ACC_PUBLIC_KEY"+
                                   " FROM RMACCESS,RMSERVER"+
                                   " WHERE ACC_USERID = SVR_USERID"+
                                   " AND LCASE(SVR_SERVERNAME) = ?");
            // The column is compared through LCASE, and the argument is lowercased and escaped the
            // same way before binding. That makes the match case-insensitive. Only the first
            // matching row is used.
            stmt.setString(1, XMLencoder.escape(serverName.toLowerCase()));
            ResultSet rs = null;

            rs = stmt.executeQuery(); 

            if (rs.next())  {   
                key1 = rs.getBytes("ACC_PUBLIC_KEY");					
 
				rs.close();
				stmt.close();

                log.debug("ACC_PUBLIC_KEY: "+key1);
            }
            else {
				rs.close();
				stmt.close();
            	log.debug("DBManager could not find server "+serverName);
                throw new RMDataNotFoundException();
            }
        }
        catch (SQLException sqle) {
        	log.error(sqle.getMessage()+ " " +   sqle.getErrorCode() , sqle);      		   
		}
        catch (Exception e) {
        	log.error(e.getMessage(),e);
        }
        if (key1 == null)
            return null;
        newkey1 = new byte[8];
        newkey2 = new byte[8];
        newkey3 = new byte[8];
        // Bytes 0-7, 8-15 and 16-23 of the stored key become the three 8-byte parts. A part whose
        // bytes are not present stays as zeros, so a 16-byte key fills only the first two parts.
        if (key1.length > 7)
           System.arraycopy(key1,0,newkey1,0,newkey1.length);
        if (key1.length > 15)
           System.arraycopy(key1,8,newkey2,0,newkey2.length);
        if (key1.length > 23)
           System.arraycopy(key1,16,newkey3,0,newkey3.length);
        Safer safer = new Safer();
        byte[] key = safer.genKey(newkey1,newkey2,newkey3);

        return key;
    }    
    /**
     * Logon to library using attributes in this class
     */
    public void logonToLibrary() throws RMDataNotFoundException, SQLException, Exception {
    	if (conLS == null) {
    		throw new RMDataNotFoundException("Connection not yet made");
    	}
    	log.debug("logonToLibrary "+lsusername);
    	logonToLibrary(lsusername,lspassword);
    }

	/**
	 * Runs ICMLOGON on conLS, which must already be open. On success it keeps the returned
	 * userInfo and userToken for later calls and commits. On any failure it rolls back and throws
	 * RMDataNotFoundException.
	 */
	public void logonToLibrary(String dbUser, String dbPswd) throws RMDataNotFoundException, SQLException, Exception
	{
		Vector errorMsgs = null;
		String schemaName = null;
		String lang = "ENU";
		int UserPrivileges = 0;
		String dbAlias="";
		String appName = "ICM Connector";
		int p1 = 0;
		int p2 = 0;
		int p3 = 0;
		short p4 = 0;
		short p5 = 0;
		String replyUserName = null;
		String replyPassword = null;
		String replyServerName = null;
		String replyDatabaseName = null;
		String replySecurityMode = null;
		int spFailureRc = 0;

		log.trace("  in logon...");
		log.debug("starting schema: " + lsschema);

		String callSpLibraryLogon = "Call ICMLOGON(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		CallableStatement cs1 = conLS.prepareCall(callSpLibraryLogon);

		PSpParmICM ps1 = new PSpParmICM(cs1, false);

		// Parameters 7, 8, 10, 11 and 15 are both registered as OUT and set below, so they act as
		// INOUT. The current userInfo and userToken go in, and the replacements come back in the
		// same slots.
		cs1.registerOutParameter(7, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(8, java.sql.Types.CHAR);
		cs1.registerOutParameter(10, java.sql.Types.CHAR);
		cs1.registerOutParameter(11, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(15, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(16, java.sql.Types.INTEGER);
		cs1.registerOutParameter(17, java.sql.Types.INTEGER);
		cs1.registerOutParameter(18, java.sql.Types.INTEGER);
		cs1.registerOutParameter(19, java.sql.Types.SMALLINT);
		cs1.registerOutParameter(20, java.sql.Types.SMALLINT);
		cs1.registerOutParameter(21, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(22, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(23, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(24, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(25, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(26, java.sql.Types.SMALLINT);
		cs1.registerOutParameter(27, java.sql.Types.INTEGER);
		cs1.registerOutParameter(28, java.sql.Types.VARCHAR);
		cs1.registerOutParameter(29, java.sql.Types.INTEGER);

		cs1.setString(7, this.userInfo);
		cs1.setString(8, this.userToken);
		cs1.setInt(5, 15);
		cs1.setString(10, lang);
		cs1.setString(11, dbUser);
		try
		{
			// If ASCII is unsupported, the failure is only logged and parameters 12 and 13 are
			// left unset.
			cs1.setBytes(12, dbPswd.getBytes("ASCII"));
			cs1.setBytes(13, dbAlias.getBytes("ASCII"));
		}
		catch (UnsupportedEncodingException e)
		{
			log.error(RMMsgUtil.getMsg(logResources,
			          "UNSUPPORTED_ENCODING", e.getMessage()), e);
		}
		cs1.setString(14, appName);
		cs1.setString(15, schemaName);
		cs1.setInt(16, p1);
		cs1.setInt(17, p2);
		cs1.setInt(18, p3);
		cs1.setShort(19, p4);
		cs1.setShort(20, p5);
		cs1.setString(21, replyUserName);
		cs1.setString(22, replyPassword);
		cs1.setString(23, replyServerName);
		cs1.setString(24, replyDatabaseName);
		cs1.setString(25, replySecurityMode);
		cs1.setInt(29, 1);

		// JDBC execute returns true only when the first result is a ResultSet. A call that yields
		// no result set counts as a failed logon even if the return code is 0.
		boolean anyData = cs1.execute();
		ps1.setReturnCodes();

		if (anyData == false)
		{
			cs1.close();
			// Rolls back before throwing, so nothing from the failed call stays pending on conLS.
			// Only the success path commits.
			conLS.rollback();

			errorMsgs = new Vector();
			errorMsgs.addElement(Integer.toString(ps1.returnCode()));
			errorMsgs.addElement(Integer.toString(ps1.reasonCode()));
			errorMsgs.addElement(Integer.toString(ps1.extReturnCode()));
			errorMsgs.addElement(Integer.toString(ps1.extReasonCode()));

			log
			        .error(RMMsgUtil.getMsg(logResources,
			                "LIBRARY_LOGON_FAIL", errorMsgs));
			throw new RMDataNotFoundException();
		}
		else if (ps1.returnCode() != 0)
		{
			cs1.close();
			conLS.rollback();

			errorMsgs = new Vector();
			errorMsgs.addElement(Integer.toString(ps1.returnCode()));
			errorMsgs.addElement(Integer.toString(ps1.reasonCode()));
			errorMsgs.addElement(Integer.toString(ps1.extReturnCode()));
			errorMsgs.addElement(Integer.toString(ps1.extReasonCode()));

			log.error(RMMsgUtil.getMsg(logResources,
			          "SP_FAILURE", errorMsgs));
			throw new RMDataNotFoundException();
		}
		else
		{
			this.userInfo = cs1.getString(7);
			this.userToken = cs1.getString(8);
			cs1.getString(10);
			String replyName = cs1.getString(15);

			log.debug("  userInfo:           [" + this.userInfo + "]");
			log.debug("  userToken:          [" + this.userToken + "]");
			log.debug("  userName:            " + replyName);

			cs1.close();
			conLS.commit();
		}
	}
	
	
	/**
	 * Needs conLS to be open. Throws RMDatabaseException when it is null or when the return code
	 * is nonzero, rolling back in the second case.
	 */
	private void logoffLibrary() throws SQLException, RMDatabaseException
	{
		Vector errorMsgs = null;
		String classIdentifier = "";
		int componentId = 0;
		int privilegeData = 0;
		int spFailureRc = 0;
		
		String callSpLibraryLogoff = "Call ICMLOGOFF(?,?,?,?,?,?,?,?,?)";
		
		if (conLS != null)
		{
			CallableStatement cs1 = conLS.prepareCall(callSpLibraryLogoff);
			PSpParmICM ps1 = new PSpParmICM(cs1, false); 
			cs1.execute();
			ps1.setReturnCodes();

			int returnCode = ps1.returnCode();
			
			if (returnCode != 0)
			{
				cs1.close();
				conLS.rollback();
				throw new RMDatabaseException("Library Server Logoff failed with rc = " + returnCode);
			}
			else
			{
				cs1.close();
				conLS.commit();
				// After logoff these fields are null rather than their initial "" and "ENU", so
				// later readers must allow for null.
				userInfo = null;
				userToken = null;
				languageCode = null;
				userName = null;
			}
		}
		else
		{
			throw new RMDatabaseException("Connection not yet made");
		}
	}
  
	/**
	 * Connects to the library server for libraryId, logs on and checks out the item. It then
	 * passes the object's attributes to ICMUPDATEOBJDATA. Commits on return code 0; otherwise it
	 * rolls back and throws Exception.
	 */
	public void notifyLibraryForStoreFromAsync(String objid,
	        short objVersion, short libraryId, int collectionId,
	        String itemTypeString, Timestamp updateTime,
	        Timestamp createTime, short secLevel, long objLength,
	        String chkInProgressString, int lastOffset,
	        int totalLength, int compid)
	        throws RMDataNotFoundException, SQLException, Exception
	{
		Vector errorMsgs = null;
		int objectFlags = 1;
		int objectCompressionMethod = 0;
		String sp = null;

		// External object name: L<libraryId>.<objid>.V<version>.C<collectionId>
		StringBuffer hname = new StringBuffer();
		// For example, libraryId 1, objid "A1", version 2 and collection 5 give "L1.A1.V2.C5".
		hname.append("L");
		hname.append(libraryId);
		hname.append(".");
		hname.append(objid);
		hname.append(".");
		hname.append("V");
		hname.append(objVersion);
		hname.append(".");
		hname.append("C");
		hname.append(collectionId);

		log.debug("extobjname: "+hname.toString());
		
		int compositId;
		// A null itemTypeString throws NullPointerException here.
		if ((itemTypeString.equals("VC")) || (itemTypeString.equals("MA")))
			compositId = 6;
		else
			compositId = -1;
		//print a trace message here.
		log.trace("Compostit attr id:" + compositId);

		int ilibreb = -1;
		int iupon = -1;
		int imim = -1;
		int imf = -1;
		int iupbn = 0;
		int iupsn = 0;
		int iupit = 1;
		int dtlen = 0;
		int udtlen = 0;
		int objectseclen = 0;
		int objectseclevel = 0;

		// VC und MA Sonderfall
		if ((itemTypeString.equals("VC")) || (itemTypeString.equals("MA")))
		{
			// iupit is 5 or 6 for VC/MA and 3 or 4 otherwise. The higher value is used when a
			// creation time is supplied.
			iupit = createTime == null ? 5 : 6;
		}
		else
		{
			iupit = createTime == null ? 3 : 4;
		}

		Vector myupo = new Vector();

		sp = "ICMUPDATEOBJDATA";

		String parm = "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

		String callSpUpdateObjData = "Call " + sp + parm;

		// connect to library server
		// do the logon to get userInfo and usertoken
		conLS = connectLS(libraryId);
		if (conLS != null)
		{
			logonToLibrary();
		}
		else
		{
			log.error(RMMsgUtil.getMsg(logResources,
			          "LIBRARY_CONNECT_FAIL", Integer.toString(libraryId)));
			throw new Exception();
		}

		// check out the item for the given user
		if (!checkOutLSItem(chkInProgressString, objid))
		{
			log.debug("Super Check out failed");
			throw new Exception();
		}

		CallableStatement cs1 = conLS.prepareCall(callSpUpdateObjData);

		PSpParmICM ps1 = new PSpParmICM(cs1, true);

		// Setting the parms
		int tsFlag = 1;

		/* Object id */
		ps1.store((short) 53, objid);
		/* Next is the version */
		ps1.store((short) 107, objVersion);
		ps1.store((short) 107, objVersion);
		ps1.store((short) 22, (short) tsFlag);
		ps1.store((short) 69, (short) iupit);
		log.debug("item id " + objid + " version " + objVersion);

		/* Update date */
		ps1.store((short) 16, 15);
		ps1.store((short) 36, compositId);
		// Each attribute below is stored as the same key sequence 16, 36, 18, 19, 20, with
		// compositId under 36.
		ps1.store((short) 18, 26);
		ps1.store((short) 19, (short) 448);
		StringBuffer updTimes = new StringBuffer();
		String updGmt = TimestampConvert.toGMT(updateTime);
		// Reshapes "yyyy-mm-dd hh:mm:ss.ffffff" into "yyyy-mm-dd-hh.mm.ss.ffffff", 26 characters
		// to match the length stored above. A GMT string shorter than 26 characters throws
		// StringIndexOutOfBoundsException.
		updTimes.append(updGmt.substring(0, 10));
		updTimes.append("-");
		updTimes.append(updGmt.substring(11, 13));
		updTimes.append(".");
		updTimes.append(updGmt.substring(14, 16));
		updTimes.append(".");
		updTimes.append(updGmt.substring(17, 26));
		log.debug(" Update Date: " + updTimes.toString());
		ps1.store((short) 20, updTimes.toString());

		/* Creation date */
		if (createTime != null)
		{
			StringBuffer times = new StringBuffer();
			String l;

			l = TimestampConvert.toGMT(createTime);

			ps1.store((short) 16, 23);
			ps1.store((short) 36, compositId);
			ps1.store((short) 18, 26);
			ps1.store((short) 19, (short) 448);

			times.append(l.substring(0, 10));
			times.append("-");
			times.append(l.substring(11, 13));

			times.append(".");
			times.append(l.substring(14, 16));
			times.append(".");
			times.append(l.substring(17, 26));
			log.debug(" Create Date: " + times.toString());
			ps1.store((short) 20, times.toString());
		}

		/* user type security */
		ps1.store((short) 16, 16);
		ps1.store((short) 36, compositId);
		ps1.store((short) 18, 1);
		ps1.store((short) 19, (short) 500);
		new Short(secLevel);
		ps1.store((short) 20, secLevel);

		/* Total length of the object */
		ps1.store((short) 16, 13);
		ps1.store((short) 36, compositId);

		Long B = new Long(objLength);
		// The length goes in as a float, and its declared length is the length of the
		// Float.toString text. For example, 1024 gives "1024.0", length 6. Above 2^24 the float
		// can round: 16777217 becomes "1.6777216E7", length 11.
		float totalFloatlen = new Float(B.doubleValue()).floatValue();
		String totallen = Float.toString(new Float(B.doubleValue()).floatValue());
		log.debug("resource length " + totalFloatlen);
		double dtotalFloatlen=objLength; 
		ps1.store((short) 18, totallen.length());
		ps1.store((short) 19, (short) 480);
		ps1.store((short) 20, totalFloatlen);

		if (!((itemTypeString.trim().equals("VC"))
		        || (itemTypeString.trim().equals("MA"))))
		{
			/*
			 * This is the case where we have to deal with Folders, Documents
			 * and Parts.
			 */
			ps1.store((short) 100, (short) 1);
			double objlenlong = objLength;
			int objlenint = (int) objlenlong; 
			String containername;

			// Trimmed, so a null collection name throws NullPointerException.
			containername = getCollectionName(collectionId).trim();
			// Takes this host's IP address. UnknownHostException propagates out of the method.
			String host = InetAddress.getLocalHost().getHostAddress().trim();
			log.debug("adding TIE info to updateObjData "+host+" "+containername+" "+rmServlet+" "+objlenlong+" "+rmPort);
			ps1.store((short) 53, objid);
			ps1.store((short) 107, objVersion);
			ps1.store((short) 105, "");
			ps1.store((short) 51, host);
			ps1.store((short) 26, containername);
			ps1.store((short) 44, new String(hname));
			ps1.store((short) 92, "");
			ps1.store((short) 10, rmServlet.trim());
			ps1.store((short) 43, "");
			ps1.store((short) 87, objlenlong);
			ps1.store((short) 83, rmPort);
			ps1.store((short) 14, (short) 0);
			ps1.store((short) 84, "");
		}
		else
		{
			// VC/MA objects record lastOffset and totalLength as two integer attributes instead of
			// the location data of the other branch. Key 100 is 0 here and 1 there.
			ps1.store((short) 16, 28);
			ps1.store((short) 36, compositId);
			ps1.store((short) 18, 1);
			ps1.store((short) 19, (short) 496);
			ps1.store((short) 20, lastOffset);
			ps1.store((short) 16, 31);
			ps1.store((short) 36, compositId);
			ps1.store((short) 18, 1);
			ps1.store((short) 19, (short) 496);
			ps1.store((short) 20, totalLength);
			ps1.store((short) 100, (short) 0);
		}
				
		cs1.setInt(5, 15);
		cs1.setString(7, this.userInfo);
		cs1.setString(8, this.userToken);
		cs1.setInt(10, libraryId);
		cs1.setShort(11, (short) objectFlags);
		ps1.setLobParameters(12);
		cs1.setShort(14, (short) objectCompressionMethod);
		cs1.setInt(15, 1);
		cs1.setString(16, chkInProgressString);
		cs1.registerOutParameter(17, java.sql.Types.CHAR);

		log.debug("executing ICMUPDATEOBJDATA");

		cs1.execute();
		ps1.setReturnCodes();
		// The codes are copied into locals before cs1 is closed so the failure message can report
		// all four.
		int trc = ps1.returnCode();
		
		log.debug("RC from ICMUPDATEOBJDATA="+trc);
		int rsncode = ps1.reasonCode();
		int erc = ps1.extReturnCode();
		int erc2 = ps1.extReasonCode();

		cs1.close();

		if (ps1.returnCode() == 0)
		{
			conLS.commit();
		}
		else
		{
			conLS.rollback();

			errorMsgs = new Vector();
			errorMsgs.addElement(Integer.toString(trc));
			errorMsgs.addElement(Integer.toString(rsncode));
			errorMsgs.addElement(Integer.toString(erc));
			errorMsgs.addElement(Integer.toString(erc2));

			log.error(RMMsgUtil.getMsg(logResources,
			          "SP_FAILURE", errorMsgs));
			throw new Exception();
		}
	}
    /**
     * Loads the RMOBJECTS row keyed by item id, version, library id and collection id into the
     * asset, then the matching RMVOLUMES row. With lockRow the result set and statement are left
     * open and the transaction uncommitted; updateRefDateAndClose must follow to close them and
     * commit. If connect() reports failure, the method returns without touching the asset and
     * without throwing.
     */
    public void getAssetMeta(RMAsset a, boolean lockRow)
        throws RMDataNotFoundException {
        int volumeId ;
        Statement volumeStatement;
        ResultSet volumeResultSet;
        boolean success = false;
        volumeId = 0;
        try {
            if (!isConnected()) {
                success = connect();
            }
            else {
                success = true;
            }
            if (success) {
                // Cleared first so that updateRefDateAndClose, which only closes when this is
                // non-null, does not close a result set from an earlier call if the query below
                // fails.
                assetResultSet = null;
                log.debug("getAssetMeta "+a.getItemId()+" "+a.getLibraryServerId()+" "+a.getVersion()+" "+a.getCollectionId());
                if (lockRow == false) {
                    assetStatement = con.prepareStatement("SELECT " +
                        "OBJ_LIBRARYID, " +
                        "OBJ_MGTCLASSID, " +
                        "OBJ_ITEMID, " +
                        "OBJ_VERSION, " +
                        "OBJ_STGCLASSID, " +
                        "OBJ_ATTRIBUTES, " +
                        "OBJ_RETENTION, " +
                        "OBJ_VOLUMEID, " +
                        "OBJ_STAGEDVOLUMEID, " +
                        "OBJ_PATH, " +
                        "OBJ_STATUS, " +
                        "OBJ_SIZE, " +
                        "OBJ_CREATEDATE, " +
                        "OBJ_REFERENCEDDATE, " +
                        "OBJ_UPDATEDATE, " +
                        "OBJ_ACTIONDATE, " +
                        "OBJ_MGTCLASSDATE, " +
                        "OBJ_STGCLASSDATE, " +
                        "OBJ_PLAYSTATUS, " +
                        "OBJ_VOLSTATUS, " +
                        "OBJ_ORGFILENAME, " +
                        "OBJ_FILENAME, " +
                        "OBJ_MIMETYPE FROM RMOBJECTS " +
                        "WHERE OBJ_ITEMID= ? AND " +
                        "  OBJ_VERSION= ? AND " +
                        "  OBJ_LIBRARYID= ? AND " +
                        "  OBJ_COLLECTIONID=?");

                    assetStatement.setString(1, a.getItemId());
                    assetStatement.setShort(2, a.getVersion());
                    assetStatement.setShort(3, a.getLibraryServerId());
                    assetStatement.setInt(4, a.getCollectionId());

                    assetResultSet = assetStatement.executeQuery();
                }
                else {
                    log.debug("locking row");
                    // Auto-commit is switched off so the reference-date update below and this
                    // select share one open transaction. The row stays locked until
                    // updateRefDateAndClose commits or an error path rolls back. Nothing in this
                    // method turns auto-commit back on.
                    con.setAutoCommit(false);
                    // if we get locked, we should be able to catch it here
                    // as part of the update ref date call
                    updateRefDate(a);
                    // Because the update ran first in the same transaction, the OBJ_REFERENCEDDATE
                    // read here is the timestamp just written.
                    assetStatement = con.prepareStatement("SELECT " +
                        "OBJ_LIBRARYID, " +
                        "OBJ_MGTCLASSID, " +
                        "OBJ_ITEMID, " +
                        "OBJ_VERSION, " +
                        "OBJ_STGCLASSID, " +
                        "OBJ_ATTRIBUTES, " +
                        "OBJ_RETENTION, " +
                        "OBJ_VOLUMEID, " +
                        "OBJ_STAGEDVOLUMEID, " +
                        "OBJ_PATH, " +
                        "OBJ_STATUS, " +
                        "OBJ_SIZE, " +
                        "OBJ_CREATEDATE, " +
                        "OBJ_REFERENCEDDATE, " +
                        "OBJ_UPDATEDATE, " +
                        "OBJ_ACTIONDATE, " +
                        "OBJ_MGTCLASSDATE, " +
                        "OBJ_STGCLASSDATE, " +
                        "OBJ_PLAYSTATUS, " +
                        "OBJ_VOLSTATUS, " +
                        "OBJ_ORGFILENAME, " +
                        "OBJ_FILENAME, " +
                        "OBJ_MIMETYPE FROM RMOBJECTS " +
                        "WHERE OBJ_ITEMID= ? AND " +
                        "  OBJ_VERSION= ? AND " +
                        "  OBJ_LIBRARYID= ? AND " +
                        "  OBJ_COLLECTIONID=?");

                    assetStatement.setString(1, a.getItemId());
                    assetStatement.setShort(2, a.getVersion());
                    assetStatement.setShort(3, a.getLibraryServerId());
                    assetStatement.setInt(4, a.getCollectionId());

                    assetResultSet = assetStatement.executeQuery();
                }

                // Only the first row is used; the four key columns are taken to identify at most
                // one object.
                if (assetResultSet.next()) {
                    log.debug("found asset");

                    a.setStorageClassId(
                        assetResultSet.getShort("OBJ_STGCLASSID"));
                    a.setManagementClassId(
                        assetResultSet.getShort("OBJ_MGTCLASSID"));
                    a.setAttributes(
                        assetResultSet.getShort("OBJ_ATTRIBUTES"));
                    a.setOriginalFileName(
                        assetResultSet.getString("OBJ_ORGFILENAME"));
                    a.setFileName(
                        assetResultSet.getString("OBJ_FILENAME"));
                    a.setMimeType(
                        assetResultSet.getString("OBJ_MIMETYPE"));
                    // An OBJ_VOLUMEID of -1 marks an object with no volume; the RMVOLUMES lookup
                    // below is then skipped and the asset keeps -1.
                    volumeId = assetResultSet.getInt("OBJ_VOLUMEID");
                    a.setVolumeId(volumeId);
                    a.setStagedVolumeId(assetResultSet.getInt("OBJ_STAGEDVOLUMEID"));
                    a.setPath(assetResultSet.getInt("OBJ_PATH"));
                    a.setRetention(assetResultSet.getInt("OBJ_RETENTION"));
                    a.setSize(assetResultSet.getLong("OBJ_SIZE"));
                    a.setPlayStatus(assetResultSet.getString("OBJ_PLAYSTATUS"));
                    a.setStatus(assetResultSet.getString("OBJ_STATUS"));
                    a.setObjectVolumeStatus(assetResultSet.getString("OBJ_VOLSTATUS"));
                    a.setCreateDate(  assetResultSet.getTimestamp("OBJ_CREATEDATE"));
                    a.setReferenceDate(  assetResultSet.getTimestamp("OBJ_REFERENCEDDATE"));
                    a.setUpdateDate(  assetResultSet.getTimestamp("OBJ_UPDATEDATE"));
                    a.setActionDate(  assetResultSet.getDate("OBJ_ACTIONDATE"));
                    a.setManagementClassDate(  assetResultSet.getDate("OBJ_MGTCLASSDATE"));
                    a.setStorageClassDate(  assetResultSet.getDate("OBJ_STGCLASSDATE"));
                    // with a locked row, updateRefDateAndClose closes them
                    if (lockRow == false) {
                        assetResultSet.close();
                        assetStatement.close();
                    }

                    // now get the volume data for this asset. by doing a 
                    // single select call, we assume that we are on a
                    // DBMS that handles more than one active select on the
                    // same connection

                    if (volumeId != -1) {
                        volumeStatement = con.createStatement();
                        volumeResultSet = volumeStatement.executeQuery(
                            "SELECT " +
                            " VOL_VOLUMEID, " +
                            "VOL_SERIAL, " +
                            "VOL_STGCLASSID, " +
                            "VOL_ATTRIBUTES, " +
                            " VOL_MEDIATYPE, " +
                            "VOL_SERVERID, " +
                            "VOL_SIZE, " +
                            "VOL_FREESPACE, " +
                            "VOL_STATUS, " +
                            " VOL_THRESHOLD, " +
                            "VOL_NUMBUCKETS, " +
                            "VOL_REFERENCEDDATE, " +
                            "VOL_LOGICALNAME, " +
                            "VOL_MOUNTPOINT, " +
                            "VOL_PATH, " +
                            "VOL_OFFLINELOC " +
                            " FROM " +
                            " RMVOLUMES " +
                            " WHERE VOL_VOLUMEID = " + volumeId);

                        // If several volume rows match, the last one's values remain. If none
                        // match, setVolumeInfo is never called and only the id set above is on the
                        // asset.
                        while (volumeResultSet.next()) {
                            a.setVolumeInfo(
                                volumeResultSet.getInt("VOL_VOLUMEID"),
                                volumeResultSet.getInt("VOL_SERIAL"),
                                volumeResultSet.getShort("VOL_STGCLASSID"),
                                volumeResultSet.getShort("VOL_ATTRIBUTES"),
                                volumeResultSet.getShort("VOL_MEDIATYPE"),
                                volumeResultSet.getShort("VOL_SERVERID"),
                                volumeResultSet.getLong("VOL_SIZE"),
                                volumeResultSet.getLong("VOL_FREESPACE"),
                                volumeResultSet.getString("VOL_STATUS"),
                                volumeResultSet.getShort("VOL_THRESHOLD"),
                                volumeResultSet.getShort("VOL_NUMBUCKETS"),
                                volumeResultSet.getDate("VOL_REFERENCEDDATE"),
                                volumeResultSet.getString("VOL_LOGICALNAME"),
                                volumeResultSet.getString("VOL_MOUNTPOINT"),
                                volumeResultSet.getString("VOL_PATH"),
                                volumeResultSet.getString("VOL_OFFLINELOC"));
                        }

                        volumeResultSet.close();
                        volumeStatement.close();
                    }
                    else {
                        a.setVolumeId(volumeId);
                    }

                    if (log.isDebugEnabled())
                        a.printMeta();
                }
                else {
                    log.debug("getAssetMeta datastore executed read asset but data not found.");
                    assetResultSet.close();
                    assetStatement.close();
                    // In the locked path this undoes the reference-date update and releases the
                    // row.
                    con.rollback();

                    Object[] objs = new Object[3];
                    objs[0] = a.getItemId();
                    objs[1] = a.getLibraryServerName();
                    objs[2] = new Short(a.getVersion());

                    String txt =
                        a.getResources().getMessage("OBJECT_NOT_FOUND", objs);
                    a.setOrderMessage(txt);
                    a.setOrderRC(a.getResources().getNumber("OBJECT_NOT_FOUND"));
                    // This exception is itself caught by the handlers below. They log it, roll
                    // back once more and throw a new RMDataNotFoundException with the same
                    // message, so callers see one exception type for a missing row, an SQL error
                    // or any other failure.
                    throw new RMDataNotFoundException(txt);
                }
            }
        } catch (SQLException sqle) {
            log.error(sqle.getMessage()+" "+sqle.getErrorCode(), sqle);
            try {
                con.rollback();
            } catch (SQLException rollback) {
                log.debug("rollback failure");
                log.error(rollback.getMessage()+" "+rollback.getErrorCode(), rollback);
            }

            Object[] objs = new Object[3];
            objs[0] = a.getItemId();
            objs[1] = a.getLibraryServerName();
            objs[2] = new Short(a.getVersion());

            String txt =
                a.getResources().getMessage("OBJECT_NOT_FOUND", objs);
            a.setOrderMessage(txt);
            a.setOrderRC(a.getResources().getNumber("OBJECT_NOT_FOUND"));
            throw new RMDataNotFoundException(txt);

        } catch (Exception e) {
            // at the moment we throw all sqlexceptions and other
            // exceptions as RMDataNotFoundExceptions
            log.error(e,e);

            try {
                con.rollback();
            } catch (SQLException rollback) {
                log.debug("rollback failure after exception");
                log.error(rollback.getMessage()+" "+rollback.getErrorCode(), rollback);
            }

            Object[] objs = new Object[3];
            objs[0] = a.getItemId();
            objs[1] = a.getLibraryServerName();
            objs[2] = new Short(a.getVersion());

            String txt =
                a.getResources().getMessage("OBJECT_NOT_FOUND", objs);
            a.setOrderMessage(txt);
            a.setOrderRC(a.getResources().getNumber("OBJECT_NOT_FOUND"));
            throw new RMDataNotFoundException(txt);
        }

    }


    /**
     * Sets OBJ_REFERENCEDDATE to the database's current timestamp for the row with the asset's
     * four key values. It does not commit; whether the change is kept at once depends on the
     * connection's auto-commit mode. No matching row is not an error.
     */
    public void updateRefDate(RMAsset a) throws SQLException {
        try {
            PreparedStatement objectUpdate = null;

            if (!isConnected())
                connect();

            objectUpdate = con
                .prepareStatement("UPDATE RMOBJECTS SET OBJ_REFERENCEDDATE = CURRENT TIMESTAMP WHERE OBJ_ITEMID= ? AND OBJ_VERSION= ? AND OBJ_COLLECTIONID= ? AND OBJ_LIBRARYID = ?");

            objectUpdate.setString(1, a.getItemId());
            objectUpdate.setShort(2, a.getVersion());
            objectUpdate.setInt(3, a.getCollectionId());
            objectUpdate.setShort(4, a.getLibraryServerId());
            objectUpdate.executeUpdate();
            objectUpdate.close();

        } catch (SQLException sqlE) {
            log.error(sqlE.getMessage()+" "+sqlE.getErrorCode(), sqlE);
            // The rethrown SQLException carries no message or error code; those details are only
            // in the log entry above.
            throw new SQLException();
        } catch (Exception e) {
            log.debug("unknown error", e);
            log.error(e,e);
            throw new SQLException();
        }
    }


    /**
     * Ends the transaction opened by getAssetMeta with lockRow. It may write the status back, then
     * closes the asset result set and statement and commits, which releases the row lock. A failed
     * SQL step is rolled back; other exceptions are rethrown without a rollback.
     */
    public void updateRefDateAndClose(RMAsset a) throws RMDatabaseException {
        try {
            PreparedStatement objectUpdate = null;
            String objectStatus;

            // only TSM-managed objects get their status written back here
            if (a.getDeviceManagerClassName().equalsIgnoreCase("TSM")) {

                if (!isConnected())
                    connect();
                objectUpdate = null;

                // The status written is whatever the asset holds in memory now, not the value read
                // from the database.
                objectStatus = a.getStatus();

                objectUpdate = con
                    .prepareStatement("UPDATE RMOBJECTS SET OBJ_STATUS= ? WHERE OBJ_ITEMID= ? AND OBJ_VERSION= ? AND OBJ_COLLECTIONID = ? AND OBJ_LIBRARYID = ?");
                objectUpdate.setString(1, objectStatus);
                objectUpdate.setString(2, a.getItemId());
                objectUpdate.setShort(3, a.getVersion());
                objectUpdate.setInt(4, a.getCollectionId());
                objectUpdate.setShort(5, a.getLibraryServerId());
                objectUpdate.executeUpdate();
                objectUpdate.close();
            }
            if (assetResultSet != null) {
                assetResultSet.close();
                assetStatement.close();
            }
            
            // JDBC specifies that commit fails while auto-commit is on, so this expects the
            // connection in manual mode, as getAssetMeta leaves it when lockRow is true.
            con.commit();

        } catch (SQLException sqlE) {
            log.error(sqlE.getMessage()+" "+sqlE.getErrorCode(), sqlE);
            try {
                con.rollback();
            } catch (SQLException rollback) {
                log.debug("could not rollback");
                log.error(rollback.getMessage()+" "+rollback.getErrorCode(), rollback);
            }
            throw new RMDatabaseException();
        } catch (Exception e) {
            log.debug("unknown error", e);
            log.error(e,e);
            throw new RMDatabaseException();
        }
    }
    /**
     * Moves the object to the asset's collection, management class and storage class. The row is
     * matched on oldCollid because the collection id in the key is the column being changed. The
     * change is committed straight away.
     */
    public void updateSMSInfo(RMAsset a, int oldCollid)
        throws RMDatabaseException {
        try {
            if (!isConnected())
                connect();
            String sql;
            PreparedStatement stmt;

            sql =
                "UPDATE RMOBJECTS SET " +
                "OBJ_COLLECTIONID = " + a.getCollectionId() + ", " +
                "OBJ_MGTCLASSID = " + a.getManagementClassId() + ", " +
                "OBJ_STGCLASSID = " + a.getStorageClassId() + " " +
                "WHERE OBJ_ITEMID= ? " +
                "AND OBJ_VERSION= " + a.getVersion() + " " +
                "AND OBJ_COLLECTIONID = " + oldCollid + " " +
                "AND OBJ_LIBRARYID = " + a.getLibraryServerId();
            log.debug(sql);
            stmt = con.prepareStatement(sql);
            stmt.setString(1, a.getItemId());
            stmt.executeUpdate();

            stmt.close();
            con.commit();
        } catch (SQLException sqlE) {
            log.error(sqlE.getMessage()+" "+sqlE.getErrorCode(), sqlE);
            try {
                con.rollback();
            } catch (SQLException rollback) {
                log.debug("could not rollback");
                log.error(rollback.getMessage()+" "+rollback.getErrorCode(), rollback);
            }
            throw new RMDatabaseException();
        } catch (Exception e) {
            log.error(e.getMessage(),e);
            throw new RMDatabaseException();
        }
    }
    /**
     * Any failure, including a connection that was never opened, is reported as
     * RMDatabaseException.
     */
    public void setAutoCommit(boolean autocommit)
        throws RMDatabaseException {
        try {
            log.debug("dbman setAutoCommit set autocommit "+autocommit);
            con.setAutoCommit(autocommit);
        } catch (Exception e) {
            log.error(e,e);
            throw new RMDatabaseException();
        }
    }
    /**
     * Swaps a replacement object in for the original. The original row (oldVersion, collectionId)
     * is marked deleted, the new row (newItemIdentifier, newVersion, newCollectionId) takes over
     * parentItemId, and the replication rows follow. Nothing is committed here. Returns true only
     * when the original had status B and no staged volume. Unlike the other methods it does not
     * reconnect; a lost connection is logged and fails at once.
     */
    public boolean completeReplace(RMAsset asset, short libserverId,
            int collectionId, String parentItemId, String newItemIdentifier,
            short oldVersion,
            int newCollectionId, short newVersion,
            boolean keepPolicy)
        throws RMDatabaseException {

        log.debug("completeReplace");
        boolean delete_newlyadded = false;
        try {
            if (!isConnected()) {
                log.error(
                    RMMsgUtil.getMsg(
                        logResources,
                        "LOST_CONNECTION"));
                throw new RMDatabaseException();
            } else {
                // With auto-commit on, every statement below commits by itself, and the rollback
                // in the SQLException handler cannot undo earlier steps.
                log.debug("completeReplace at entry autocommit "+con.getAutoCommit());
            
                log.debug("Original Itemid: " + parentItemId);

                PreparedStatement stmt2 = null;
                PreparedStatement stmt3 = null;
                String sql;
                String sql2;

                sql =
                    new String(
                        "SELECT OBJ_CREATEDATE,OBJ_STATUS,OBJ_STAGEDVOLUMEID"
                            + " FROM RMOBJECTS WHERE OBJ_ITEMID= ? "
                            + " AND OBJ_VERSION= "
                            + oldVersion
                            + " AND OBJ_COLLECTIONID = " + collectionId
                            + " AND OBJ_LIBRARYID = " + libserverId);
                PreparedStatement stmt = con.prepareStatement(sql);
                stmt.setString(1, parentItemId.trim());
                ResultSet rs = stmt.executeQuery();
                Timestamp created = null;
                String status = "";
                int stagedVolId = -1;

                if (rs.next()) {
                    created = rs.getTimestamp("OBJ_CREATEDATE");
                    status = rs.getString("OBJ_STATUS");
                    stagedVolId = rs.getInt("OBJ_STAGEDVOLUMEID");
                }
                else {
                    log.error(
                        RMMsgUtil.getMsg(
                            logResources,
                            "QUERY_ERROR",
                            sql));
                    rs.close();
                    stmt.close();
                    throw new RMDatabaseException();
                }
                rs.close();
                stmt.close();

                // Only status B with no staged volume (-1) sets the return flag. Status B with a
                // staged volume instead records the staged copy as a deleted object. Any other
                // status does neither.
                if( status.equals("B") && stagedVolId == -1 ) {
                    delete_newlyadded = true; // no staged object present
                } else {
                    if( status.equals("B")) { // original object available, staged new is present
                        String objName = asset.getItemId();
                        asset.setItemId(parentItemId);
                        // This reads with the asset's own version, collection and library id, not
                        // oldVersion and collectionId, and overwrites the asset's metadata from
                        // that row. Only status, item id, volume id and storage class id are
                        // restored afterwards; the other loaded fields stay on the asset. A
                        // missing row makes getAssetMeta roll back the connection, and the replace
                        // then ends with RMDatabaseException.
                        getAssetMeta(asset, false);     // get old asset metadata to reflect deleted asset
                        String _status = asset.status;
                        asset.status = "D";
                        asset.setItemId(asset.generateUniqueItemId());
                        int _volId = asset.volumeId;
                        asset.volumeId = asset.stagedVolumeId;
                        short _stgclassid = asset.storageClassId;
                        asset.storageClassId = getStorageClassId(stagedVolId);
                        insertAssetDeleteMeta(asset,false); // now we add a deleted record with 
                                                            // volume id and storage class id
                                                            // which stagedvolumeid points to
                        // reset environment
                        asset.status = _status;
                        asset.setItemId(objName);
                        asset.volumeId = _volId;
                        asset.storageClassId = _stgclassid;
                    }
                }
                // marking asset as deleted                
                sql2 = new String("UPDATE RMOBJECTS SET OBJ_STATUS = 'D', OBJ_UPDATEDATE=CURRENT TIMESTAMP , OBJ_ITEMID = CURRENT TIMESTAMP  WHERE OBJ_ITEMID= ? " +
                                  " AND OBJ_VERSION= " + oldVersion +
                                  " AND OBJ_COLLECTIONID = " + collectionId +
                                  " AND OBJ_LIBRARYID = " + libserverId);
                // The original row's item id is overwritten with the current timestamp, so it no
                // longer carries parentItemId when the next statement renames the new row to that
                // id.
                stmt2 = con.prepareStatement(sql2);
                stmt2.setString(1, parentItemId.trim());
                stmt2.executeUpdate();
                // For an UPDATE the count is the number of rows changed, so no matching row yields
                // 0 and passes this check; only -1 is treated as failure.
                if (stmt2.getUpdateCount() == -1) {
                    log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql2));
                    stmt2.close();
                    throw new RMDatabaseException();
                }
                sql2 =
                    new String(
                        "UPDATE RMOBJECTS SET OBJ_ITEMID = ?, "
                            + " OBJ_STATUS = '"
                            + "A"
                            + "',"
                        + " OBJ_STAGEDVOLUMEID = -1, "
                            + " OBJ_CREATEDATE= '"
                            + created
                            + "'"
                            + " WHERE OBJ_ITEMID= ? "
                            + " AND OBJ_VERSION= "
                            + newVersion
                            + " AND OBJ_COLLECTIONID = "
                            + newCollectionId
                            + " AND OBJ_LIBRARYID = "
                            + libserverId);

                // The creation date is copied from the original into the SQL text in
                // Timestamp.toString form (yyyy-mm-dd hh:mm:ss.fffffffff), so the renamed object
                // keeps the original's creation date. Its staged volume is cleared to -1 and its
                // status set to A.
                stmt3 = con.prepareStatement(sql2);
                // Parameter 1 is the item id written and parameter 2 the item id matched in the
                // WHERE clause; keep this order.
                stmt3.setString(1, parentItemId);
                stmt3.setString(2, newItemIdentifier);
                stmt3.executeUpdate();

                if (stmt3.getUpdateCount() == -1) {
                    log.error(
                        RMMsgUtil.getMsg(
                            logResources,
                            "QUERY_ERROR",
                            sql2));
                    stmt2.close();
                    stmt3.close();
                    throw new RMDatabaseException();
                }
                PreparedStatement statement = null;
                if (!keepPolicy) {
                    // Replication rows already under parentItemId for the new version and
                    // collection are deleted first, so that after the rename below only the
                    // replacement's rows carry that id.
                    statement = con.prepareStatement(
                            "DELETE FROM RMREPLICATION WHERE " +
                            " REP_ITEMID=? AND REP_VERSION=" +newVersion +
                            " AND REP_LIBRARYID=" + libserverId +
                            " AND REP_COLLID=" + newCollectionId);
                    statement.setString(1, parentItemId);
                    int deleted = statement.executeUpdate();
                    log.debug("deleted "+ deleted + " rows from replication table");
                    statement.close();

                    sql2 = new String(
                    "UPDATE RMREPLICATION SET REP_ITEMID = ?, "
                            + " REP_REPLICATETYPE='"
                            + "R"
                            + "'"
                            + " WHERE REP_ITEMID= ? "
                            + " AND REP_VERSION= "
                            + newVersion
                            + " AND REP_COLLID = "
                            + newCollectionId
                            + " AND REP_LIBRARYID = "
                            + libserverId);

                    // Renames the replacement's replication rows to parentItemId and marks them
                    // with replicate type R.
                    statement = con.prepareStatement(sql2);
                    statement.setString(1, parentItemId);
                    statement.setString(2, newItemIdentifier);
                    int updated = statement.executeUpdate();
                    log.debug("updated "+updated+" rows from replication table");
                    if (statement.getUpdateCount() == -1) {
                        log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql2));
                        stmt2.close();
                        stmt3.close();
                        statement.close();
                        throw new RMDatabaseException();
                    }
                    statement.close();

                } else {
                    // this is the replace changeSMS case
                    log.debug("update replica table for changeSMS");
                    PreparedStatement st = null;
                    // With keepPolicy the old version's replication rows are moved to the new
                    // collection. This must run before the delete below, which looks for those
                    // rows under newCollectionId.
                    String SQL = new String(
                        "UPDATE RMREPLICATION SET REP_COLLID = " +
                        newCollectionId +
                        " WHERE REP_ITEMID= ? " +
                        " AND REP_VERSION= " + oldVersion +
                        " AND REP_COLLID = " + collectionId +
                        " AND REP_LIBRARYID = " + libserverId);
                    st = con.prepareStatement(SQL);
                    st.setString(1, parentItemId);
                    int updated = st.executeUpdate();
                    log.debug("updated "+updated+" rows from replication table");
                    if (st.getUpdateCount() == -1) {
                        log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", SQL));
                        stmt2.close();
                        stmt3.close();
                        st.close();
                        throw new RMDatabaseException();
                    }
                    st.close();

                    String colName = getCollectionName(newCollectionId);

                    SQL =
                        "DELETE FROM RMREPLICATION "
                            + " WHERE REP_ITEMID= ? "
                            + " AND REP_VERSION= "
                            + oldVersion
                            + " AND REP_COLLID = "
                            + newCollectionId
                            + " AND REP_COLLNAME = ?"
                            + " AND REP_OBJSERVERID = 0"
                            + " AND REP_LIBRARYID = " + libserverId;
                    // Among the moved rows, those with REP_OBJSERVERID 0 whose REP_COLLNAME equals
                    // the XML-escaped name of the new collection are removed, so the stored name
                    // is compared in its escaped form.
                    st = con.prepareStatement(SQL);
                    st.setString(1, parentItemId);
                    st.setString(2, XMLencoder.escape(colName));
                    updated = st.executeUpdate();
                    log.debug("updated "+updated+" rows from replication table");
                    if (updated == -1) {
                        log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", SQL));
                        stmt2.close();
                        stmt3.close();
                        st.close();
                        throw new RMDatabaseException();
                    }
                    st.close();
                }

                stmt2.close();
                stmt3.close();

            }
        }
        catch (SQLException sqlE) {
            log.error(sqlE.getMessage()+" "+sqlE.getErrorCode(), sqlE);
            try {
                con.rollback();
            } catch (SQLException rollback) {
                log.error(" "+rollback.getErrorCode(), rollback);
            }
            // Only this path rolls back; any other exception is rethrown as RMDatabaseException
            // without a rollback.
            throw new RMDatabaseException();
        } catch (Exception e) {
            log.error(e,e);
            throw new RMDatabaseException();
        }

        log.debug("completeReplace returning " + delete_newlyadded);
        return delete_newlyadded;
    }



  /**
  * complete replace by updating deletion pending
  */
  public boolean completeUpdateSMS(RMAsset tempAsset, short libraryServerId, int collectionId,
                                   String itemId, String tempItemId, short version,
                                   int tempCollectionId, short tempVersion) throws RMDatabaseException {

    log.debug("completeUpdateSMS");
    boolean hasPending = false;

    // Status is read here, before the backup branch borrows tempAsset and changes its status, item
    // id, volume and storage class.
    String tempStatus = tempAsset.status;
    log.debug("status of temp asset " + tempStatus);


    try {
      // Unlike the insert methods, this method throws on a lost connection instead of
      // reconnecting.
      if (!isConnected()) {
        log.error(RMMsgUtil.getMsg(logResources, "LOST_CONNECTION"));
        throw new RMDatabaseException();
      }
    // Nothing is committed here. The caller ends the unit of work with commitReplace or
    // rollbackReplace. Only SQLException triggers a rollback in this method; any other exception
    // is rethrown without one.
    log.debug("completeUpdateSMS at entry autocommit " + con.getAutoCommit());



    // change status to delete pending for  original object

    log.debug("Original Itemid: " + itemId);

    // select oldobject

    String sql = new String(
            "SELECT OBJ_CREATEDATE,OBJ_STATUS,OBJ_STAGEDVOLUMEID FROM RMOBJECTS "
            + "WHERE OBJ_ITEMID= ? "
            + " AND OBJ_VERSION= " + version
            + " AND OBJ_COLLECTIONID = " + collectionId
            + " AND OBJ_LIBRARYID = " + libraryServerId);

    PreparedStatement statement = con.prepareStatement(sql);
    statement.setString(1, itemId.trim());
    ResultSet rs = statement.executeQuery();

    Timestamp cdate = null;
    String status   = "";
    int stagedVolumeId = -1;

    // A missing original row aborts the method before any write has been made.
    if(!rs.next()) {
      log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
      rs.close();
      statement.close();
      throw new RMDatabaseException();
    }

    cdate = rs.getTimestamp("OBJ_CREATEDATE");
    status = rs.getString("OBJ_STATUS");
    stagedVolumeId = rs.getInt("OBJ_STAGEDVOLUMEID");
    rs.close();
    statement.close();

    // new statement for compensation
    PreparedStatement compStatement;


    // original object is a backup: report it as pending or keep a delete copy of its staged copy
    if (status.equals("B") && stagedVolumeId == -1)
        hasPending = true;
    else if (status.equals("B")){
      // we need to insert a backup delete copy
      // by copying and modifying original metadata

      // get id and metadata of original object
      String origItemId  = tempAsset.getItemId();
      // tempAsset is borrowed to build the delete copy: metadata is loaded under the original item
      // id, then written under a new unique id with status 'D' on the staged volume. Only status,
      // item id, volume id and storage class are put back afterwards, so any other field changed
      // by getAssetMeta stays changed.
      tempAsset.setItemId(itemId);
      getAssetMeta(tempAsset, false);
      String origStatus  = tempAsset.status;

      // adjust status and itemid
      tempAsset.status   = "D";
      tempAsset.setItemId(tempAsset.generateUniqueItemId());

      // set volume id
      int vid = tempAsset.volumeId;
      tempAsset.volumeId = tempAsset.stagedVolumeId;

      short mgcid = tempAsset.storageClassId;
      // The storage class is taken from the staged volume, so the delete copy is filed under that
      // volume's class, not the original one.
      tempAsset.storageClassId = getStorageClassId(stagedVolumeId);

      insertAssetDeleteMeta(tempAsset, false);

      // restore info of asset
      tempAsset.status   = origStatus;
      tempAsset.setItemId(origItemId);

      tempAsset.volumeId = vid;
      tempAsset.storageClassId = mgcid;


    }

    // update status to D on old object
    // unless the temp object has status M

    if (!tempStatus.equals("M")) {
      // The old row's item id is overwritten with the current timestamp, which frees the original
      // item id for the temp row renamed in the next update. Without this, both rows would carry
      // the same item id, version, collection and library.
      sql = "UPDATE RMOBJECTS SET OBJ_STATUS = 'D', "
            + "OBJ_UPDATEDATE=CURRENT TIMESTAMP "
            + ", OBJ_ITEMID = CURRENT TIMESTAMP  "
            + "WHERE OBJ_ITEMID= ? "
            + " AND OBJ_VERSION= " + version
            + " AND OBJ_COLLECTIONID = " + collectionId
            + " AND OBJ_LIBRARYID = " + libraryServerId;

      compStatement = con.prepareStatement(sql);
      compStatement.setString(1, itemId.trim());
      compStatement.executeUpdate();

      if (compStatement.getUpdateCount() == -1) {
        log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
        compStatement.close();
        throw new RMDatabaseException();
      }
    }
    else {
      // status M: delete the original object
      sql = "DELETE FROM RMOBJECTS  WHERE OBJ_ITEMID= ? "
            + " AND OBJ_VERSION= " + version
            + " AND OBJ_COLLECTIONID = " + collectionId
            + " AND OBJ_LIBRARYID = " + libraryServerId;

      compStatement = con.prepareStatement(sql);
      compStatement.setString(1, itemId.trim());
      compStatement.executeUpdate();

      if (compStatement.getUpdateCount() == -1) {
        log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
        compStatement.close();
        throw new RMDatabaseException();
      }
    }

    // change temp object to updated object
    // and update replication links

    sql = "UPDATE RMOBJECTS SET OBJ_ITEMID = ?, "
          + " OBJ_STATUS = 'A',"
          + " OBJ_STAGEDVOLUMEID = -1, "
          + " OBJ_CREATEDATE= '" + cdate + "'"
          + " WHERE OBJ_ITEMID= ? "
          + " AND OBJ_VERSION= " + tempVersion
          + " AND OBJ_COLLECTIONID = " + tempCollectionId
          + " AND OBJ_LIBRARYID = " + libraryServerId;

    // The temp row takes over the original item id and create date, becomes active ('A') and loses
    // its staged volume (-1). This must run only after the original row has been renamed or
    // deleted.
    PreparedStatement updateStatement = con.prepareStatement(sql);
    updateStatement.setString(1, itemId);
    updateStatement.setString(2, tempItemId);
    updateStatement.executeUpdate();

    if (updateStatement.getUpdateCount() == -1) {
      log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
      compStatement.close();
      updateStatement.close();
      throw new RMDatabaseException();
    }

    // update replica table
    log.debug("update replica table for changeSMS");

    // Replica rows are moved from the original collection id to the temp collection id, keeping
    // the item id and version.
    sql = "UPDATE RMREPLICATION SET REP_COLLID = " + tempCollectionId + " WHERE REP_ITEMID= ? "
            + " AND REP_VERSION= " + version
            + " AND REP_COLLID = " + collectionId
            + " AND REP_LIBRARYID = " + libraryServerId;
    PreparedStatement replicaStatement = con.prepareStatement(sql);
    replicaStatement.setString(1, itemId);
    int i = replicaStatement.executeUpdate();

    log.debug("updated " + i + " rows from replication table");

    if (replicaStatement.getUpdateCount() == -1) {
      log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
      compStatement.close();
      updateStatement.close();
      replicaStatement.close();
      throw new RMDatabaseException();
    }

    replicaStatement.close();

    // update replica table

    String collname = getCollectionName(tempCollectionId);

    // This runs after the move above, so rows just moved into the temp collection are among those
    // deleted when their object server is 0 and the collection name matches.
    sql = "DELETE FROM RMREPLICATION  WHERE REP_ITEMID= ? "
            + " AND REP_VERSION= " + version
            + " AND REP_COLLID = " + tempCollectionId
            + " AND REP_COLLNAME = ?"
            + " AND REP_OBJSERVERID = 0"
            + " AND REP_LIBRARYID = " + libraryServerId;
    PreparedStatement deleteStatement = con.prepareStatement(sql);
    deleteStatement.setString(1, itemId);
    // The collection name is compared in XMLencoder-escaped form, as in completeReplicas.
    deleteStatement.setString(2, XMLencoder.escape(collname));
    i = deleteStatement.executeUpdate();

    log.debug("updated " + i + " rows from replication table");

    if (i == -1) {
      log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
      compStatement.close();
      updateStatement.close();
      deleteStatement.close();
      throw new RMDatabaseException();
    }

    deleteStatement.close();
    compStatement.close();
    updateStatement.close();


    } catch (SQLException sqle) {
      log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);
      try
      {
        // A failed rollback is only logged; the caller still gets RMDatabaseException.
        con.rollback();
      }
      catch (SQLException ex)
      {
        log.error(" " + ex.getErrorCode(), ex);
      }
      throw new RMDatabaseException();
    } catch (Exception e) {
      log.error(e, e);
      throw new RMDatabaseException();
    }




    log.debug("completeReplace returning "+hasPending);

    // The result is true only when the original was a backup ('B') with no staged volume (-1). No
    // delete copy is written in that case.
    return hasPending;
  }


  /**
   * Commits the pending replace and turns autocommit back on. A failure is only logged, so the
   * caller is not told.
   */
  public void commitReplace() {
    try {
      con.commit();
      log.debug("dbman commitReplace set autocommit true");
      con.setAutoCommit(true); // turn auto commit on again
    } catch (SQLException sqle) {
      log.debug("commit failed");
      log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);

    } catch (Exception e) {
      log.debug("commit failed");
      log.error(e.getMessage(), e);
    }
  }

  /**
   * Rolls back the pending replace and turns autocommit back on. A failure is only logged.
   */
  public void rollbackReplace() {
    try {
      con.rollback();
      log.debug("rollbackReplace set autocommit true");
      con.setAutoCommit(true); // turn auto commit on again

    } catch (SQLException sqle) {
      log.debug("rollback failed");
      log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);
    } catch (Exception e) {
      log.debug("rollback failed");
      log.error(e.getMessage(), e);
    }
  }




  /**
   * Inserts the metadata of an asset into the storage.
   *
   * @return boolean success (true=OK | false=fail)
   */

  public boolean insertAssetMeta(RMAsset a, boolean autoCommit)
  {
    short libraryServerId = a.libraryServerId;
    String itemId = a.itemId.trim();
    short version = a.version;
    int collectionId = a.collectionId;
    short defaultStorageClassId = (short)0;
    short managementClassId = a.managementClassId;
    short storageClassId = a.storageClassId;
    int retentionPeriod = a.retention;
    int volumeId = a.volumeId;

    int partionId = -1;
    int path = a.path;
    long bytes = a.size;
    String logicalFilename = a.orgFileName;
    String physicalFilename = a.fileName;
    String mimeType = a.mimeType;
    Timestamp cdate = a.createDate;
    Timestamp udate = a.updateDate;
        Timestamp rdate = null;
    java.sql.Date adate = null;
    java.sql.Date mdate = null;
    java.sql.Date sdate = null;
    String subDir = "";

    log.debug("insertAssetMeta cdate " + cdate);
    // Missing dates are filled in a chain: the create date defaults to now, the update date to the
    // create date, and the reference date always to the update date. For example, with both dates
    // null, all three become the same current timestamp and are written back to the asset.
    if (cdate == null) {
      cdate = TimestampConvert.currentTime();
        a.setCreateDate(cdate);
    }
    if (udate == null) {
      udate = cdate;
        a.setUpdateDate(udate);
    }
    if (rdate == null) {
        rdate = udate;
        a.setReferenceDate(rdate);
    }
    
        try {
            // If the action date cannot be found, the order message and return code are set on the
            // asset, and false is returned before any database access.
            adate = getActionDate(managementClassId, storageClassId);
        } catch (RMDataNotFoundException ex) {
            log.error(ex);
            log.debug(ex, ex);
            Object[] messageArgs = new Object[1];
            messageArgs[0] = ex.getMessage();
       String message = a.getResources().getMessage("STOR_FAIL_DB", messageArgs);
       a.setOrderMessage(message);
       a.setOrderRC(a.getResources().getNumber("STOR_FAIL_DB"));
            
            return false;
        } catch (SQLException ex) {
            log.error("insertAssetMeta: " + ex.getMessage() + " " + ex.getErrorCode(), ex);
            Object[] messageArgs = new Object[1];
            messageArgs[0] = ex.getMessage();
       String message = a.getResources().getMessage("STOR_FAIL_DB", messageArgs);
       a.setOrderMessage(message);
       a.setOrderRC(a.getResources().getNumber("STOR_FAIL_DB"));

            return false;
        }
        mdate = TimestampConvert.currentDate();
    sdate = TimestampConvert.currentDate();

        a.setActionDate(adate);
        a.setManagementClassDate(mdate);
        a.setStorageClassDate(sdate);


    int rc = 0;

    PreparedStatement pstmt2 = null;


    try {
        if (!isConnected()) {
            this.connect();
        }
      log.debug("dbman insertAssetMeta set autocommit " + autoCommit);
      // With autoCommit false, the insert and any replica rows stay uncommitted until the caller
      // commits.
      con.setAutoCommit(autoCommit);


      if(itemId == null) {
         return false;
      }

      StringBuffer sql2 = new StringBuffer(" ");
      // There are 25 positional values with no column list, so the setter order below must match
      // the column order of RMOBJECTS.
      sql2.append(" INSERT INTO RMOBJECTS  VALUES (  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");

      pstmt2 = con.prepareStatement(sql2.toString());


      // A library server id of 0 is stored as 1.
      if(libraryServerId == 0) libraryServerId = 1;
      pstmt2.setShort(1, libraryServerId);
      pstmt2.setString(2, itemId);
      pstmt2.setShort(3, version);
      pstmt2.setInt(4, collectionId);
      pstmt2.setShort(5, managementClassId);
      pstmt2.setShort(6, storageClassId);
      pstmt2.setShort(7, defaultStorageClassId);
      pstmt2.setInt(8, retentionPeriod);
      pstmt2.setInt(9, volumeId);
      pstmt2.setInt(10, partionId);
      pstmt2.setInt(11, path);
      pstmt2.setString(12, "A");
      pstmt2.setLong(13, bytes);
      pstmt2.setTimestamp(14, cdate);
      pstmt2.setTimestamp(15, udate);
            pstmt2.setTimestamp(16, rdate);
      pstmt2.setDate(17, adate);
      pstmt2.setDate(18, mdate);
      pstmt2.setDate(19, sdate);
      pstmt2.setString(20, "P");
      pstmt2.setString(21, "V");
      pstmt2.setString(22, subDir);
      if(logicalFilename == null) logicalFilename = "";
      pstmt2.setString(23, logicalFilename);
      pstmt2.setString(24, physicalFilename);
      pstmt2.setString(25, mimeType);


      log.debug("mimetype " + mimeType);

      rc = pstmt2.executeUpdate();
      log.debug("insertAssetMeta rowcount " + rc);

      pstmt2.close();

    } catch (SQLException sqle) {
            log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);
            log.debug(" ls = " + libraryServerId);
            log.debug(" itemid = " + itemId);
            log.debug(" version = " + version);
            log.debug(" collection = " + collectionId);
            Object[] messageArgs = new Object[1];
            messageArgs[0] = sqle.getMessage();
            String message=null;
            int sqlErrorCode = sqle.getErrorCode();
            String messageTag = null;
            switch (sqlErrorCode) {
               // Error code -803 is reported with the STOR_FAIL_DUPLICATE tag. Every other SQL
               // error is reported with STOR_FAIL_DB.
               case -803 : {
                  messageTag = "STOR_FAIL_DUPLICATE";
                  break;
               }
               default : {
                  messageTag = "STOR_FAIL_DB";
                  break;
               }
            }
            message = a.getResources().getMessage(messageTag, messageArgs);
            log.error(message+" "+sqlErrorCode);
       a.setOrderMessage(message);
       a.setOrderRC(a.getResources().getNumber(messageTag));
       a.setErrMsg(messageTag);

           return false;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            Object[] messageArgs = new Object[1];
            messageArgs[0] = e.getMessage();
       a.setOrderMessage(a.getResources().getMessage("STORE_FAILURE", messageArgs));
       a.setOrderRC(a.getResources().getNumber("STORE_FAILURE"));
           return false;
        }

    boolean result=true;
    // Replicas are added only after the object row is inserted. With autocommit on, that row stays
    // even if adding replicas fails.
    if (a.hasReplicas()) {
        //if replicas exists then add them.
        result = addReplicas(a);
    }
    // Success needs exactly one inserted row and, when the asset has replicas, a successful
    // addReplicas.
    return((rc == 1) && (result));
  }

  /**
   * Inserts an asset - delete metadata - into the storage
   *
   * @return boolean success (true=OK | false=fail)
   */

  public boolean insertAssetDeleteMeta(RMAsset a, boolean autoCommit)
  {
         // Unlike insertAssetMeta, this method writes the asset's own status and dates as they
         // are, fills in no defaults, and sets no order message on failure.
         short libraryServerId = a.libraryServerId;
    String itemId = a.itemId.trim();
    short version = a.version;
    int collectionId = a.collectionId;
    short defaultStorageClassId = (short)0;
    short managementClassId = a.managementClassId;
    short storageClassId = a.storageClassId;
    int retentionPeriod = a.retention;
    int volumeId = a.volumeId;

    int partionId = -1;
    int path = a.path;
    long bytes = a.size;
    String logicalFilename = a.orgFileName;
    String physicalFilename = a.fileName;
    String mimeType = a.mimeType;
    Timestamp cdate = a.createDate;
    Timestamp udate = a.updateDate;
        Timestamp rdate = a.getReferenceDate();
    java.sql.Date adate = a.getActionDate();
    java.sql.Date mdate = a.getManagementClassDate();
    java.sql.Date sdate = a.getStorageClassDate();
    String status = a.getStatus();
    String subDir = "";

    int rc = 0;
    PreparedStatement pstmt2 = null;

    try {
        if (!isConnected()) this.connect();

      log.debug("dbman insertAssetDeleteMeta set autocommit " + autoCommit);
        con.setAutoCommit(autoCommit);


      if(itemId == null) return false;

      StringBuffer sql2 = new StringBuffer(" ");
      sql2.append(" INSERT INTO RMOBJECTS  VALUES (  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");

      pstmt2 = con.prepareStatement(sql2.toString());

      // A library server id of 0 is stored as 1, as in insertAssetMeta.
      if(libraryServerId == 0) libraryServerId = 1;
      pstmt2.setShort(1, libraryServerId);
      pstmt2.setString(2, itemId);
      pstmt2.setShort(3, version);
      pstmt2.setInt(4, collectionId);
      pstmt2.setShort(5, managementClassId);
      pstmt2.setShort(6, storageClassId);
      pstmt2.setShort(7, defaultStorageClassId);

      pstmt2.setInt(8, retentionPeriod);
      pstmt2.setInt(9, volumeId);

      pstmt2.setInt(10, partionId);
      pstmt2.setInt(11, path);
      pstmt2.setString(12, status);
      pstmt2.setLong(13, bytes);
      pstmt2.setTimestamp(14, cdate);
      pstmt2.setTimestamp(15, udate);
            pstmt2.setTimestamp(16, rdate);
      pstmt2.setDate(17, adate);
      pstmt2.setDate(18, mdate);
      pstmt2.setDate(19, sdate);
      pstmt2.setString(20, "P");
      pstmt2.setString(21, "V");
      pstmt2.setString(22, subDir);
      // A null logical file name is stored as an empty string.
      if(logicalFilename == null) logicalFilename = "";
      pstmt2.setString(23, logicalFilename);
      pstmt2.setString(24, physicalFilename);
      pstmt2.setString(25, mimeType);

      rc = pstmt2.executeUpdate();
      log.debug("insertAssetDeleteMeta rowcount " + rc);

      pstmt2.close();

    } catch (SQLException sqle) {
            log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);
            log.debug(" ls = " + libraryServerId);
            log.debug(" itemid = " + itemId);
            log.debug(" version = " + version);
            log.debug(" collection = " + collectionId);
           return false;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
           return false;
        }

    return(rc == 1);
  }


  /**
   * Replaces the item id of the replica entries of an object
   */
  public void updateReplicaItemId(String itemId, short version, short libraryServerId,
                                  int collectionId, String tempItemId) {
    // Points the replica rows of an object at a new item id. Failures are logged but not reported
    // to the caller.
    try {
      //update replica table

      String sql = "UPDATE RMREPLICATION SET REP_ITEMID = ?"
                   + " WHERE REP_ITEMID= ? "
                   + " AND REP_VERSION= " + version
                   + " AND REP_COLLID = " + collectionId
                   + " AND REP_LIBRARYID = " + libraryServerId;

      PreparedStatement statement = con.prepareStatement(sql);
      statement.setString(1, tempItemId);
      statement.setString(2, itemId);
      statement.executeUpdate();

      if (statement.getUpdateCount() == -1) {
        log.warn(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
      }
      statement.close();

    } catch (SQLException sqle) {
      log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);

    } catch (Exception e) {
      log.error(e.getMessage(), e);

    }
  }


  /**
   * Removes every replica row of the temp object, whatever its object server or collection name.
   * Failures are only logged.
   */
  public void deleteReplicas(String tempItemId, short tempVersion, short libraryServerId,
                                  int tempCollectionId) {
      //update replica table

    try {
      String sql = "DELETE FROM RMREPLICATION "
                   + " WHERE REP_ITEMID= ? "
                   + " AND REP_VERSION= " + tempVersion
                   + " AND REP_COLLID = " + tempCollectionId
                   + " AND REP_LIBRARYID = " + libraryServerId;

      PreparedStatement statement = con.prepareStatement(sql);
      statement.setString(1, tempItemId);
      statement.executeUpdate();

      if (statement.getUpdateCount() == -1) {
        log.warn(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
      }
      statement.close();

    } catch (SQLException sqle) {
      log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);

    } catch (Exception e) {
      log.error(e.getMessage(), e);

    }
  }




  /**
   * Marks the replica entries of an asset as replicated
   */
  public boolean completeReplicas(RMAsset asset) {
    // Returns true even when no row matched, and false only on an exception.
    try {
      //update replica table

      String sql = "UPDATE RMREPLICATION SET REP_REPLICATETYPE = 'R'"
                   + " WHERE REP_ITEMID= ? "
                   + " AND REP_VERSION= " + asset.getVersion()
                   + " AND REP_COLLID = " + asset.getCollectionId()
                   + " AND REP_LIBRARYID = " + asset.getLibraryServerId()
                   + " AND REP_COLLNAME = ? "
                   + " AND REP_OBJSERVERID = " + asset.getCollectionId();

      PreparedStatement statement = con.prepareStatement(sql);
      statement.setString(1, asset.getItemId());
      statement.setString(2, XMLencoder.escape(asset.getCollectionName()));
      statement.executeUpdate();

      if (statement.getUpdateCount() == -1) {
        log.warn(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
      }
      statement.close();
      return true;

    } catch (SQLException sqle) {
      log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);
      return false;

    } catch (Exception e) {
      log.error(e.getMessage(), e);
      return false;
    }
  }



	/**
	 * Inserts one RMREPLICATION row per replica and stops at the first failure. Rows already
	 * inserted stay in place unless the caller's transaction is rolled back. An empty replica list
	 * gives true.
	 */
	private boolean addReplicas(RMAsset replicatedAsset) {
		Vector replicaList = replicatedAsset.getReplicaList();

		try {
			PreparedStatement ps = null;
			short liba_repl_id;

			if (!isConnected()) {
				connect();
			}

			StringBuffer sqltxt = new StringBuffer(" ");

			sqltxt.append(" INSERT INTO RMREPLICATION  VALUES (  ?,?,?,?,?,?,?,?,?) ");

			short ls = replicatedAsset.getLibraryServerId();
			String itemid = replicatedAsset.getItemId();
			short version = replicatedAsset.getVersion();
			short contid = 0;
			int rowcount = 0;
			String status = "E";

			long capacity= replicatedAsset.getSize();

			java.sql.Timestamp createTime;

			createTime = replicatedAsset.getUpdateDate();

				for (int i = 0; i < replicaList.size(); i++) {
				ps = con.prepareStatement(sqltxt.toString());
				RMReplicaData rd = (RMReplicaData) replicaList.elementAt(i);
				ps.setShort(1, ls);
				ps.setString(2, itemid);
				ps.setShort(3, version);
				ps.setInt(4, replicatedAsset.getCollectionId());
				ps.setString(5, rd.getCollection());
				liba_repl_id = getLibraryServerId(rd.getName());
				// A -1 from the lookup ends the loop with false and leaves the asset's order
				// message and return code unchanged.
				if (liba_repl_id == -1) return false;
				ps.setInt(6, liba_repl_id);
				ps.setString(7, status);
				// Every replica row gets the asset's size and update date, and status "E".
				ps.setLong(8, capacity);
				ps.setTimestamp(9, createTime);

					log.debug("adding to replication table: " + ls + " "
						+ itemid + " " + version + " " + contid + " "
						+ rd.getCollection() + " " + liba_repl_id + " " + capacity);
				rowcount = ps.executeUpdate();
					log.debug("addReplicas rowcount "
						+ rowcount);
				ps.close();
				if (rowcount != 1)
					return false;
			}
			//end for
			return true;

		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
			Object arg[] = new Object[1];
			arg[0] = e.getMessage();

			// check for primary key violation
			String msgName = (e.getErrorCode() == -803) ? "STOR_FAIL_DUPLICATE"
					: "STOR_FAIL_DB";

			int sqlerrnum = e.getErrorCode();
			String sqlmsg = replicatedAsset.getResources()
					.getMessage(msgName, arg);

			log.error(sqlmsg + " " + sqlerrnum);
			replicatedAsset.setOrderMessage(sqlmsg);
			replicatedAsset.setOrderRC(replicatedAsset.getResources().getNumber(msgName));

			return false;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			Object arg[] = new Object[1];
			arg[0] = e.getMessage();

			replicatedAsset.setOrderMessage(replicatedAsset.getResources().getMessage("STORE_FAILURE", arg));
			replicatedAsset.setOrderRC(replicatedAsset.getResources().getNumber("STORE_FAILURE"));
			return false;

		}

	} //end addReplicas



	/**
	 * InsertAssetMeta
	 * Inserts the object row into RMOBJECTS and, if the asset has replicas,
	 * the replication rows as well.
	 *
	 * @param server_id
	 * @param itemid
	 * @param ver
	 * @param coll_id
	 * @param mgtclassid
	 * @param stgclassid
	 * @param dtMajor
	 * @param contid
	 * @param indexclass
	 * @param check_size
	 * @param use_ca
	 * @param locountern
	 * @param check_value
	 * @param prevver
	 * @param createTime
	 * @param IsTx - the auto-commit setting for the connection
	 * @param asset - the asset that contains this info for setting orderRC in the asset
	 * @return true on success otherwise FALSE
	 */
	public boolean insertAssetMeta(short server_id, String itemid,
			short ver, int coll_id, short mgtclassid, short stgclassid,
			int dtMajor, int contid, int indexclass, long check_size,
			String use_ca, String locountern, String check_value,
			String prevver, java.sql.Timestamp createTime, boolean IsTx,
			RMAsset asset) 
	{
		java.sql.Timestamp checkTime = asset.getUpdateDate();
		java.sql.Timestamp lastUse = null;
		java.sql.Date retDate = null;
		if (createTime == null)
			createTime = TimestampConvert.currentTime();
		// A missing update date falls back to the creation time and is written back to the asset,
		// because addReplicas reads the asset's update date for its own rows.
		if (checkTime == null) {
			checkTime = createTime;
			asset.setUpdateDate(checkTime);
		}
		// lastUse starts as null just above, so the last-use column always gets the same value as
		// the check time.
		if (lastUse == null)
			lastUse = checkTime;

		java.sql.Date retentionDate = TimestampConvert.currentDate();
		java.sql.Date holdDate = TimestampConvert.currentDate();
		boolean replOK = true;

		int cls;
		try {
			if (!isConnected()) {
				connect();
			}
			log.debug("dbman insertAssetMeta set autocommit "
					+ IsTx);
			// With IsTx false, the object row and any replica rows form one transaction that stays
			// open until the caller calls commitAssetMeta or rollbackAssetMeta; both of those set
			// auto-commit back to true.
			con.setAutoCommit(IsTx);
			retDate = getActionDate(mgtclassid, stgclassid);
			// This check comes after auto-commit has already been changed, so returning here
			// leaves the connection in the mode set above.
			if (itemid == null) {
				return false;
			}

			StringBuffer sqltxt = new StringBuffer(" ");
			// Positional insert with no column list: the 25 parameters below must follow the
			// column order of RMOBJECTS exactly.
			sqltxt.append(" INSERT INTO RMOBJECTS  VALUES (  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
			PreparedStatement ps = con.prepareStatement(sqltxt.toString());

			// A library server id of 0 is stored as 1.
			if (server_id == 0)
				server_id = 1;
			ps.setShort(1, server_id);
			ps.setString(2, itemid);
			ps.setShort(3, ver);
			ps.setInt(4, coll_id);
			ps.setShort(5, mgtclassid);
			ps.setShort(6, stgclassid);
			ps.setShort(7, (short) 0);
			ps.setInt(8, dtMajor);
			ps.setInt(9, contid);
			ps.setInt(10, -1);
			ps.setInt(11, indexclass);
			ps.setString(12, use_ca);
			ps.setLong(13, check_size);
			ps.setTimestamp(14, createTime);
			ps.setTimestamp(15, checkTime);
			ps.setTimestamp(16, lastUse);
			ps.setDate(17, retDate);
			ps.setDate(18, retentionDate);
			ps.setDate(19, holdDate);
			ps.setString(20, "P");
			ps.setString(21, "V");
			ps.setString(22, "");
			// A null locountern is stored as an empty string; check_value and prevver are passed
			// through unchanged.
			if (locountern == null) {
				locountern = "";
			}
			ps.setString(23, locountern);
			ps.setString(24, check_value);
			ps.setString(25, prevver);
			ps.execute();
			// Exactly one inserted row counts as success.
			cls = ps.getUpdateCount();
			ps.close();
		} 
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
			log.debug(" ls = " + server_id);
			log.debug(" itemid = " + itemid);
			log.debug(" version = " + ver);
			log.debug(" collection = " + coll_id);
			
			return false;
		} 
		catch (Exception e) 
		{
			log.error(e.getMessage(), e);
			return false;
		}
		
		// if there are replicas to add then do that too
		if (asset.hasReplicas())
			replOK = addReplicas(asset);

		return (cls == 1) && replOK;
	} /* end insertAssetMeta */

	/**
	 * Ends the transaction opened by insertAssetMeta with IsTx false. Failures are only logged,
	 * and the caller gets no result. If commit throws, auto-commit is not reset.
	 */
	public void commitAssetMeta() {
		try {
			con.commit();
			log.debug("commitAssetMeta set autocommit true");
			con.setAutoCommit(true);
		} catch (SQLException e) {
			log.debug("commit failed");
			log.error(e.getMessage() + " " + e.getErrorCode(), e);

		} catch (Exception e) {
			log.debug("commit failed");
			log.error(e.getMessage(), e);
		}
	} //end commitAssetMeta

	/**
	 * Rollback counterpart of commitAssetMeta; it follows the same logging-only failure handling.
	 */
	public void rollbackAssetMeta() {
		try {
			con.rollback();
			log.debug("rollbackAssetMeta set autocommit true");
			con.setAutoCommit(true);
		} catch (SQLException e) {
			log.debug("rollback failed");
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		} catch (Exception e) {
			log.debug("rollback failed");
			log.error(e, e);
		}
	} //end rollbackAssetMeta


	/**
	 * getDeviceManagerName. Gets the name of the device manager for the given
	 * storage class by looking up the device manager id in RMSTORAGECLASS
	 * and its name in RMDEVMGR.
	 * 
	 * @param stgclass
	 *            storage id to find
	 * 
	 * @return a String with the device manager name, or null if not found
	 */
	public String getDeviceManagerName(short stgclass) {
		String dev_class = null;
		short dev_id = -1;
		Statement stmt;
		ResultSet rs;

		try {
			if (!isConnected()) {
				connect();
			}

			stmt = con.createStatement();

			rs = stmt
					.executeQuery("SELECT STC_DEVMGRID FROM RMSTORAGECLASS WHERE STC_STGCLASSID = "
							+ stgclass);

			if (rs.next()) {
				dev_id = rs.getShort("STC_DEVMGRID");
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug("STC_DEVMGRID:" + stgclass);
			} else {
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug(" DBManager could not find storage class id "
							+ stgclass);

				throw new RMDataNotFoundException();
			}

			stmt = con.createStatement();

			rs = stmt
					.executeQuery("SELECT DEV_DEVMGRNAME FROM RMDEVMGR WHERE DEV_DEVMGRID = " + dev_id);

			if (rs.next()) {
				dev_class = rs.getString("DEV_DEVMGRNAME");
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug("DEV_DEVMGRID:" + stgclass);
			} else {
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug(" DBManager could not find device manager id "
							+ stgclass);

				throw new RMDataNotFoundException();
			}

		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		log.debug("device manager name : " + dev_class);
		return (dev_class);
	}

	/**
	 * isDeviceManagerEnabled. Returns true or false
	 * 
	 * @param devmgrid
	 * 
	 * 
	 */
	public boolean isDeviceManagerEnabled(short devmgrid) {
		Statement stmt;
		ResultSet rs;
		String sql = "";
		String devmgrenable = null;

		try {
			if (!isConnected()) {
				connect();
			}

			stmt = con.createStatement();

			sql = "SELECT DEV_ENABLE FROM RMDEVMGR WHERE DEV_DEVMGRID = " + devmgrid;
			rs = stmt.executeQuery(sql);

			if (rs.next()) {
				devmgrenable = rs.getString("DEV_ENABLE");
				rs.close();
				stmt.close();
				log.debug("device manager enabled? " + devmgrenable);
			} else {
				rs.close();
				stmt.close();
				log
						.debug(" DBManager could not find device manager for device manager id:  "
								+ devmgrid);

				throw new RMDataNotFoundException();
			}

		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);

		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return ("Y".equals(devmgrenable));
	}

	/**
	 * Returns null when the device manager row is missing or the query fails.
	 */
	public String getDeviceManagerClassName(short devMgrId) {
		Statement stmt;
		ResultSet rs;
		String classname = null;

		try {
			String sql;
			if (!isConnected()) {
				connect();
			}

			stmt = con.createStatement();

			sql = "SELECT DEV_CLASS FROM RMDEVMGR WHERE DEV_DEVMGRID = " + devMgrId;
			rs = stmt.executeQuery(sql);

			if (rs.next()) {
				classname = rs.getString("DEV_CLASS");
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug("DEV_CLASS:" + classname);
			} else {
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log
							.debug(" DBManager could not find device manager class name for device manager id:  "
									+ devMgrId);

				throw new RMDataNotFoundException();
			}

		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return (classname);
	}


	/**
	 * getDeviceManagerId. Gets the id of the device manager for the given
	 * storage class from RMSTORAGECLASS.
	 * 
	 * @param stgclass
	 *            storage id to find
	 * 
	 * @return the device manager id, or -1 if not found
	 */
	public short getDeviceManagerId(short stgclass) {
		short dev_id = -1;
		Statement stmt;
		ResultSet rs;
		try {
			if (!isConnected()) {
				connect();
			}

			stmt = con.createStatement();

			rs = stmt
					.executeQuery("SELECT STC_DEVMGRID FROM RMSTORAGECLASS WHERE STC_STGCLASSID = "
							+ stgclass);
			if (rs.next()) {

				dev_id = rs.getShort("STC_DEVMGRID");
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug("STC_DEVMGRID:" + dev_id);
			} else {
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug(" DBManager could not find storage class id "
							+ stgclass);

				throw new RMDataNotFoundException();
			}
		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		log.debug("device manager id : " + dev_id);
		return (dev_id);
	}

	/**
	 * Unlike the other lookups, this one reports both a missing row and a database error by
	 * throwing. The exception thrown inside the try is caught by the generic catch and rethrown
	 * with its message.
	 */
	public int getRetention(short mgtclass, short stgclass)
			throws RMDataNotFoundException {
		int sinceEnter = 0;
		Statement stmt;
		ResultSet rs;
		try {
			if (!isConnected()) {
				connect();
			}
			stmt = con.createStatement();

			rs = stmt.executeQuery("SELECT MGP_SINCEENTER FROM RMMGTTRANSITION WHERE MGP_MGTCLASSID  = " + mgtclass
					+ " AND MGP_STGCLASSID = " + stgclass);
			if (rs.next()) {

				sinceEnter = rs.getInt("MGP_SINCEENTER");
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug("MGP_SINCEENTER:" + sinceEnter);

			} else {
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log
							.debug(" DBManager could not find management class id "
									+ mgtclass + " stgclass " + stgclass);
				throw new RMDataNotFoundException();
			}
		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
			throw new RMDataNotFoundException(e.getMessage());

		} catch (Exception e) {
			log.error(e.getMessage());
			throw new RMDataNotFoundException(e.getMessage());
		}
		log.debug("retention : " + sinceEnter);
		return (sinceEnter);
	}

	/**
	 * Returns an empty string, not null, when the management class is missing or the query fails.
	 */
	public String getManagementClassName(short mgtclass) {
		String mgt_name = "";
		Statement stmt;
		ResultSet rs;
		try {
			if (!isConnected()) {
				connect();
			}
			stmt = con.createStatement();

			rs = stmt.executeQuery("SELECT MGC_MGTCLASSNAME FROM RMMGTCLASS WHERE MGC_MGTCLASSID  = "
					+ mgtclass);

			if (rs.next()) {

				mgt_name = rs.getString("MGC_MGTCLASSNAME");
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug("MGC_MGTCLASSNAME:" + mgt_name);
			} else {
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log
							.debug(" DBManager could not find management class id "
									+ mgtclass);

				throw new RMDataNotFoundException();
			}
		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		log.debug("mc name: " + mgt_name);
		return (mgt_name);
	}


	/**
	 * Returns an empty string, not null, when the storage class is missing or the query fails.
	 */
	public String getStorageClassName(short stgclass) {
		String stg_name = "";
		Statement stmt;
		ResultSet rs;
		try {
			if (!isConnected()) {
				connect();
			}

			stmt = con.createStatement();

			rs = stmt.executeQuery("SELECT STC_STGCLASSNAME FROM RMSTORAGECLASS WHERE STC_STGCLASSID  = " + stgclass);

			if (rs.next()) {

				stg_name = rs.getString("STC_STGCLASSNAME");
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log.debug("STC_STGCLASSNAME:" + stg_name);
			} else {
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
					log
							.debug(" DBManager could not find storage class id "
									+ stgclass);
				throw new RMDataNotFoundException();
			}
		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		log.debug("sc name: " + stg_name);
		return (stg_name);
	}


	public boolean getAssetMetaForDelete(RMMigrateableAsset asset) throws RMDataNotFoundException{
		int trancount = 0;
		short serverid = -1;
		String itemId = asset.getItemId();
		short version = asset.getVersion();
		short libServerId = asset.getLibraryServerId();
		int collectionId = asset.getCollectionId();
		try {
			boolean isconn = true;
			if (!isConnected())
				isconn = connect();
			if (!isconn) {
				log.error(RMMsgUtil.getMsg(logResources, "LOST_CONNECTION"));
				throw new RMDataNotFoundException("no connection");
			}
			// With autocommit off, the row lock from FOR UPDATE lasts until a commit or rollback,
			// so every early exit below rolls back first.
			con.setAutoCommit(false);
			PreparedStatement stmt = con.prepareStatement(
"SELECT OBJ_LIBRARYID "+
	",   OBJ_ITEMID"+
	",   OBJ_VERSION"+
	",   OBJ_MGTCLASSID"+
	",   OBJ_STGCLASSID"+
	", 	 OBJ_ATTRIBUTES "+
	"	   ,     OBJ_RETENTION    "+
	"	   ,     OBJ_VOLUMEID      "+
	"	   ,     OBJ_STAGEDVOLUMEID      "+
	"	   ,     OBJ_PATH          "+
	"	   ,     OBJ_STATUS       "+
	"	   ,     OBJ_SIZE           "+
	"	   ,     OBJ_CREATEDATE      "+
	"	   ,     OBJ_REFERENCEDDATE  "+
	"	   ,     OBJ_UPDATEDATE  "+
	"	   ,     OBJ_ACTIONDATE     "+
	"	   ,     OBJ_MGTCLASSDATE   "+
	"	   ,     OBJ_STGCLASSDATE    "+
	"	   ,     OBJ_PLAYSTATUS      "+
	"	   ,     OBJ_VOLSTATUS       "+
	"	   ,     OBJ_ORGFILENAME    "+
	"	   ,    OBJ_FILENAME        "+
	"	   ,    OBJ_COLLECTIONID        "+
	"	   ,     OBJ_MIMETYPE     FROM RMOBJECTS"+
 	" WHERE OBJ_ITEMID=? "+
 	" AND   OBJ_VERSION="+version+
 	" AND   OBJ_LIBRARYID="+libServerId+
 	" AND   OBJ_COLLECTIONID="+collectionId+
 	" FOR UPDATE OF OBJ_REFERENCEDDATE");
			log.debug(
			"getAssetMetaForDelete "+asset.getItemId()+" "+asset.getLibraryServerId()+" "+asset.getVersion()+" "+asset.getCollectionId());
			stmt.setString(1, itemId);
			ResultSet rs = stmt.executeQuery();

			// No row means the asset is gone or never matched; rolling back ends the transaction
			// before the caller sees RMDataNotFoundException.
			if (!rs.next()) {
				rs.close();
				stmt.close();
				log.warn("getAssetMetaForDelete: not found for itemid "+
					asset.getItemId()+" version "+asset.getVersion()+
					"collectionId "+asset.getCollectionId()+", rollback.");
				log.warn("asset may have already been deleted" );
				con.rollback();
				throw new RMDataNotFoundException("not found");
			}
			// an asset still tracked by a transaction must not be deleted
			if (!isTxOK(libServerId, itemId, version, collectionId, null)) {
				log.debug("getAssetMetaForDelete: in tracking, rollback ");
				con.rollback();
				throw new RMDataNotFoundException("Asset in tracking, cannot delete." );
			}
			log.debug("getAssetMetaForDelete setting rs cursor " +
			    rs.getCursorName());
			short origSCId = rs.getShort("OBJ_STGCLASSID");
			// A disabled device manager is not an error: the lock is released and false is
			// returned rather than an exception thrown.
			if (!isDeviceManagerEnabled(getDeviceManagerId(origSCId)) ) {
				rs.close();
				stmt.close();
				con.rollback();
				log.warn("device manager disabled");
				return false;
			}

			// The open cursor and its statement pass to the asset here, so the FOR UPDATE row lock
			// stays held after this method returns; completeDelete or closeDelete must end the
			// transaction and close them.
			asset.setResultSet(rs);
			asset.setStatement(stmt);
			asset.setStorageClassId(origSCId);
			asset.setManagementClassId(rs.getShort("OBJ_MGTCLASSID"));
			asset.setAttributes(rs.getShort("OBJ_ATTRIBUTES"));
			asset.setOriginalFileName(rs.getString("OBJ_ORGFILENAME"));
			asset.setFileName(rs.getString("OBJ_FILENAME"));
			asset.setMimeType(rs.getString("OBJ_MIMETYPE"));
			int volumeId = rs.getInt("OBJ_VOLUMEID");
			asset.setVolumeId(volumeId);
			asset.setStagedVolumeId(rs.getInt("OBJ_STAGEDVOLUMEID"));
			asset.setPath(rs.getInt("OBJ_PATH"));
			asset.setRetention(rs.getInt("OBJ_RETENTION"));
			asset.setSize(rs.getLong("OBJ_SIZE"));
			asset.setPlayStatus(rs.getString("OBJ_PLAYSTATUS"));
			asset.setStatus(rs.getString("OBJ_STATUS"));
			asset.setObjectVolumeStatus(rs.getString("OBJ_VOLSTATUS"));
			asset.setCreateDate(rs.getTimestamp("OBJ_CREATEDATE"));
			asset.setReferenceDate(rs.getTimestamp("OBJ_REFERENCEDDATE"));
			asset.setUpdateDate(rs.getTimestamp("OBJ_UPDATEDATE"));
			asset.setActionDate(rs.getDate("OBJ_ACTIONDATE"));
			asset.setManagementClassDate(rs.getDate("OBJ_MGTCLASSDATE"));
			asset.setStorageClassDate(rs.getDate("OBJ_STGCLASSDATE"));

			// A volume id of -1 skips the volume and server lookup entirely.
			if (volumeId != -1) {
				// Volume info already on the asset is reused, since volumeInfoSet(true) below
				// marks it as filled.
				if (!asset.hasVolumeInfo()) {
					Statement stmtvol = con.createStatement();
					ResultSet rsvol = stmtvol.executeQuery(
    				"SELECT  VOL_VOLUMEID, VOL_SERIAL, VOL_STGCLASSID, VOL_ATTRIBUTES, "+//3
					" VOL_MEDIATYPE, VOL_SERVERID, VOL_SIZE, VOL_FREESPACE, VOL_STATUS, "+//8
					" VOL_THRESHOLD,VOL_NUMBUCKETS, VOL_REFERENCEDDATE, VOL_LOGICALNAME, " +
					"VOL_MOUNTPOINT, VOL_PATH, VOL_OFFLINELOC "+
					" FROM  RMVOLUMES "+
				 	" WHERE VOL_VOLUMEID = "+volumeId);
					// If several rows match, the last one wins; if none match, serverid stays -1
					// and queryServer decides whether that is accepted.
					while (rsvol.next()) {
							serverid = rsvol.getShort("VOL_SERVERID");
							asset.setVolumeInfo(
							rsvol.getInt("VOL_VOLUMEID"),
							rsvol.getInt("VOL_SERIAL"),
							rsvol.getShort("VOL_STGCLASSID"),
							rsvol.getShort("VOL_ATTRIBUTES"),
							rsvol.getShort("VOL_MEDIATYPE"),
							serverid,
							rsvol.getLong("VOL_SIZE"),
							rsvol.getLong("VOL_FREESPACE"),
							rsvol.getString("VOL_STATUS"),
							rsvol.getShort("VOL_THRESHOLD"),
							rsvol.getShort("VOL_NUMBUCKETS"),
							rsvol.getDate("VOL_REFERENCEDDATE"),
							rsvol.getString("VOL_LOGICALNAME"),
							rsvol.getString("VOL_MOUNTPOINT"),
							rsvol.getString("VOL_PATH"),
							rsvol.getString("VOL_OFFLINELOC") );
						}
					rsvol.close();
					stmtvol.close();
					if (!queryServer(serverid)) {
						log.error(
					  		RMMsgUtil.getMsg(logResources, "SRVID_NOTFOUND_IN_DB", Integer.toString(serverid)));
						rs.close();
						stmt.close();
						con.rollback();
						throw new RMDataNotFoundException();
					}
					// These values come from instance fields, so they are shared by every call
					// made on this manager.
					asset.setMMPort(port);
					log.debug("queryServerInfoForVolume setting server name to " + serverHostName);
					asset.setServerName(serverHostName);
					asset.setPlatform(schema);
					asset.setServerPath(path);
					asset.setServerUserId(vcuID);
					asset.setServerPassword(vcPW);
					asset.setServerProtocol(protocol);
					asset.setServerType(serverType);
					asset.volumeInfoSet(true);
				}
			} else {
				asset.setVolumeId(volumeId);
			}



			if ( log.isTraceEnabled() || log.isDebugEnabled()) {
				asset.printMeta();
			}
			return true;
		} catch (SQLException sqle) {
			log.error(sqle.getMessage()+"  "+sqle.getErrorCode(), sqle);
			try {
				con.rollback();
			} catch (SQLException e) {
				log.error(e+"  "+e.getErrorCode(), e);
			}
			throw new RMDataNotFoundException();
		} catch (RMDataNotFoundException rmdnf) {
			throw rmdnf;
		} catch (Exception ex) {
			log.error(ex, ex);
			try {
				con.rollback();
			} catch (SQLException e) {
				log.error(e.getMessage()+"  "+e.getErrorCode(), e);
			}
			throw new RMDataNotFoundException(ex.getMessage());
		}
	}

	public void completeDelete(RMMigrateableAsset asset) {
		completeDelete(asset, true);
	}

	/**
	 * remove the catalog entry
	 * @param asset
	 * @param commit
	 */
	public void completeDelete(RMMigrateableAsset asset, boolean commit) {
		try {
		 	String dquery = "DELETE FROM RMOBJECTS "+
		 	" WHERE(" +
		 	"(OBJ_LIBRARYID="+asset.getLibraryServerId()+")" +
		 	" AND   (OBJ_ITEMID=? )" +
			" AND   (OBJ_COLLECTIONID="+asset.getCollectionId()+" )" +
		 	" AND   (OBJ_VERSION="+asset.getVersion()+" )" +
		 	")";
			PreparedStatement stmt = con.prepareStatement(dquery);
			stmt.setString(1, asset.getItemId());
			log.debug("executing query:"+dquery);
			stmt.executeUpdate();
			stmt.close();
			if (commit) {
				// Commit releases the row lock before the cursor from getAssetMetaForDelete is
				// closed.
				con.commit();
				closeDelete(asset);
			}
		} catch (SQLException sqle) {
			log.error("completeDelete: "+sqle.getMessage(), sqle);
		}
	}

	/**
	 * Either handle may be null; both are closed independently of any commit.
	 */
	public void closeDelete(RMMigrateableAsset asset) {
		try {
			ResultSet rs = asset.getResultSet();
			Statement stmt = asset.getStatement();
			if (rs != null) {
				log.debug("closeDelete for cursor "+rs.getCursorName());
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		} catch (SQLException sqle) {
			log.warn("closeDelete: "+sqle.getMessage(), sqle);
		}
	}

	public boolean getAssetMetaForMPurge(RMStageableAsset asset) throws RMDataNotFoundException {
		int trancount = 0;
		short serverid = -1;
		try {
			boolean isconn = true;
			if (!isConnected()) {
 				isconn = connect();
			}
			if (isconn) {
				con.setAutoCommit(false);
				// The columns locked here are the ones completeMPurgeUpdate later writes, so the
				// row cannot change between reading and updating.
				PreparedStatement stmt = con.prepareStatement(
                    "SELECT OBJ_LIBRARYID "+
                    ",   OBJ_ITEMID"+
                    ",   OBJ_VERSION"+
                    ",   OBJ_MGTCLASSID"+
                    ",   OBJ_STGCLASSID"+
                    ",   OBJ_ATTRIBUTES "+
                    " ,     OBJ_RETENTION    "+
                    " ,     OBJ_VOLUMEID      "+
                    " ,     OBJ_STAGEDVOLUMEID      "+
                    " ,     OBJ_PATH          "+
                    " ,     OBJ_STATUS       "+
                    " ,     OBJ_SIZE           "+
                    " ,     OBJ_CREATEDATE      "+
                    " ,     OBJ_REFERENCEDDATE  "+
                    " ,     OBJ_UPDATEDATE  "+
                    " ,     OBJ_ACTIONDATE     "+
                    " ,     OBJ_MGTCLASSDATE   "+
                    " ,     OBJ_STGCLASSDATE    "+
                    " ,     OBJ_PLAYSTATUS      "+
                    " ,     OBJ_VOLSTATUS       "+
                    " ,     OBJ_ORGFILENAME    "+
                    " ,    OBJ_FILENAME        "+
                    " ,    OBJ_COLLECTIONID        "+
                    " ,     OBJ_MIMETYPE FROM RMOBJECTS" +
	                " WHERE OBJ_ITEMID=? " +
	                " AND   OBJ_VERSION=" + asset.getVersion() +
	                " AND   OBJ_LIBRARYID=" + asset.getLibraryServerId() +
	                " AND   OBJ_COLLECTIONID=" + asset.getCollectionId() +
	                " FOR UPDATE OF OBJ_REFERENCEDDATE, OBJ_STATUS, OBJ_STAGEDVOLUMEID");
				log.debug(
				"getAssetMeta "+asset.getItemId()+" "+asset.getLibraryServerId()+" "+asset.getVersion()+" "+asset.getCollectionId());
				stmt.setString(1, asset.getItemId());
				ResultSet rs = stmt.executeQuery();
	
				if (!rs.next()) {
					rs.close();
					stmt.close();
					log.warn("getAssetMetaForDelete: not found for itemid "+
						asset.getItemId()+" version "+asset.getVersion()+
						"collectionId "+asset.getCollectionId()+", rollback.");
					con.rollback();
					throw new RMDataNotFoundException("not found");
				}
				if ( !isDeviceManagerEnabled(getDeviceManagerId(rs.getShort("OBJ_STGCLASSID"))) ) {
					log.warn("device manager disabled");
					rs.close();
					stmt.close();
					con.rollback();
					return false;
				}
				asset.setResultSet(rs);
				asset.setStatement(stmt);
				
				asset.setStorageClassId(rs.getShort("OBJ_STGCLASSID"));
				asset.setManagementClassId(rs.getShort("OBJ_MGTCLASSID"));
				asset.setAttributes(rs.getShort("OBJ_ATTRIBUTES"));
				asset.setOriginalFileName(rs.getString("OBJ_ORGFILENAME"));
				asset.setFileName(rs.getString("OBJ_FILENAME"));
				asset.setMimeType(rs.getString("OBJ_MIMETYPE"));
				asset.setVolumeId(rs.getInt("OBJ_VOLUMEID"));
				int stagedVolumeId = rs.getInt("OBJ_STAGEDVOLUMEID");
				asset.setStagedVolumeId(stagedVolumeId);
				asset.setPath(rs.getInt("OBJ_PATH"));
				asset.setRetention(rs.getInt("OBJ_RETENTION"));
				asset.setSize(rs.getLong("OBJ_SIZE"));
				asset.setPlayStatus(rs.getString("OBJ_PLAYSTATUS"));
				asset.setStatus(rs.getString("OBJ_STATUS"));
				asset.setObjectVolumeStatus(rs.getString("OBJ_VOLSTATUS"));
				asset.setCreateDate(rs.getTimestamp("OBJ_CREATEDATE"));
				asset.setReferenceDate(rs.getTimestamp("OBJ_REFERENCEDDATE"));
				asset.setUpdateDate(rs.getTimestamp("OBJ_UPDATEDATE"));
				asset.setActionDate(rs.getDate("OBJ_ACTIONDATE"));
				asset.setManagementClassDate(rs.getDate("OBJ_MGTCLASSDATE"));
				asset.setStorageClassDate(rs.getDate("OBJ_STGCLASSDATE"));

				// -1 means no staged copy; completeMPurgeUpdate writes -1 here and
				// completeMPlayUpdate writes a real volume id.
				if (stagedVolumeId != -1) {
					Statement stmtvol = con.createStatement();
					ResultSet rsvol = stmtvol.executeQuery(
    				"SELECT  VOL_VOLUMEID, VOL_SERIAL, VOL_STGCLASSID, VOL_ATTRIBUTES, "+//3
					" VOL_MEDIATYPE, VOL_SERVERID, VOL_SIZE, VOL_FREESPACE, VOL_STATUS, "+//8
					" VOL_THRESHOLD,VOL_NUMBUCKETS, VOL_REFERENCEDDATE, VOL_LOGICALNAME, " +
					"VOL_MOUNTPOINT, VOL_PATH, VOL_OFFLINELOC "+
					" FROM  RMVOLUMES "+
				 	" WHERE VOL_VOLUMEID = "+stagedVolumeId);
					while (rsvol.next()) {
							serverid = rsvol.getShort("VOL_SERVERID");
							asset.setVolumeInfo(
							rsvol.getInt("VOL_VOLUMEID"),
							rsvol.getInt("VOL_SERIAL"),
							rsvol.getShort("VOL_STGCLASSID"),
							rsvol.getShort("VOL_ATTRIBUTES"),
							rsvol.getShort("VOL_MEDIATYPE"),
							serverid,
							rsvol.getLong("VOL_SIZE"),
							rsvol.getLong("VOL_FREESPACE"),
							rsvol.getString("VOL_STATUS"),
							rsvol.getShort("VOL_THRESHOLD"),
							rsvol.getShort("VOL_NUMBUCKETS"),
							rsvol.getDate("VOL_REFERENCEDDATE"),
							rsvol.getString("VOL_LOGICALNAME"),
							rsvol.getString("VOL_MOUNTPOINT"),
							rsvol.getString("VOL_PATH"),
							rsvol.getString("VOL_OFFLINELOC") );
						}
					rsvol.close();
					stmtvol.close();
					// The result set and statement already belong to the asset at this point, so
					// closeMPurge can still close them.
					if (!queryServer(serverid)) {
						log.error(
						  RMMsgUtil.getMsg(logResources, "SRVID_NOTFOUND_IN_DB", Short.toString(serverid)));
						con.rollback();
						throw new RMDataNotFoundException();
					}
					asset.setMMPort(port);
					log.debug("queryServerInfoForVolume setting server name to " + serverHostName);
					asset.setServerName(serverHostName);
					asset.setPlatform(schema);
					asset.setServerPath(path);
					asset.setServerUserId(vcuID);
					asset.setServerPassword(vcPW);
					asset.setServerProtocol(protocol);
					asset.setServerType(serverType);
					
				} else {
					// Without a staged copy, the asset's volume id becomes -1, replacing the
					// primary volume id stored from OBJ_VOLUMEID above.
					asset.setVolumeId(stagedVolumeId);
				}
	
				if (log.isTraceEnabled() || log.isDebugEnabled()) {
					asset.printMeta();
				}
			}
			return true;
		} catch (SQLException sqle) {
			log.error("getAssetMetaForPurge: "+sqle.getMessage()+"  "+sqle.getErrorCode(), sqle);
			try {
				con.rollback();
			} catch (SQLException e) {
				log.error("getAssetMetaForPurge:  "+e+"  "+e.getErrorCode(), e);
			}
			throw new RMDataNotFoundException();
		}  catch (Exception ex) {
			log.error("getAssetMetaForPurge: "+ex, ex);
			try {
				con.rollback();
			} catch (SQLException e) {
				log.error("getAssetMetaForPurge: "+e.getMessage()+"  "+e.getErrorCode(), e);
			}
			throw new RMDataNotFoundException(ex.getMessage());
		}
	}
	
	public void completeMPurgeUpdate(RMStageableAsset asset) {
		try {
			ResultSet rs = asset.getResultSet();
			rs.getCursorName();
			// Resets the row to status 'A' with no staged volume. The commit releases the lock,
			// but the cursor stays open until closeMPurge.
			String dquery =
			"UPDATE RMOBJECTS SET OBJ_STATUS = 'A', OBJ_STAGEDVOLUMEID = -1, OBJ_REFERENCEDDATE=CURRENT TIMESTAMP" +
			" WHERE OBJ_ITEMID = ?" +
			" AND OBJ_VERSION= "+asset.getVersion()+
			" AND OBJ_COLLECTIONID = "+asset.getCollectionId()+
			" AND OBJ_LIBRARYID = "+asset.getLibraryServerId();
			PreparedStatement stmt = con.prepareStatement(dquery);
			stmt.setString(1, asset.getItemId());
			log.debug("query : "+dquery);
			stmt.executeUpdate();
			stmt.close();
			con.commit();
		} catch (SQLException sqle) {
			log.error(
		"completeMPurgeUpdateDelete: "+sqle.getMessage()+sqle.getErrorCode(), sqle);
		}
	}

	/**
	 * Marks the object as status 'B' on the given staged volume and commits. The connect result is
	 * ignored, and errors are only logged.
	 */
	public void completeMPlayUpdate(
		String itemId, short version, short libServerId, int collectionId, int stgVolId) {
		try {
			if (!isConnected())
				connect();
			// Only the item id is bound; the numeric keys are concatenated into the SQL text.
			PreparedStatement stmt = con.prepareStatement(
				"UPDATE RMOBJECTS SET OBJ_STATUS = 'B"+
				"',  OBJ_STAGEDVOLUMEID = "+stgVolId+" WHERE OBJ_ITEMID = ?"+
				" AND OBJ_VERSION = "+version+
				" AND OBJ_LIBRARYID = "+libServerId+
				" AND OBJ_COLLECTIONID = "+collectionId);
			stmt.setString(1, itemId);
			stmt.executeUpdate();
			stmt.close();
			con.commit();
		} catch (SQLException sqle) {
			log.error(
		"completeMPlayUpdate: "+sqle.getMessage()+" "+sqle.getErrorCode(), sqle);
		} catch (Exception ex) {
			log.error("completeMPlayUpdate: "+ex.getMessage(), ex);
		}
	}
	
	/**
	 * Same as closeDelete, for an asset read by getAssetMetaForMPurge.
	 */
	public void closeMPurge(RMStageableAsset asset) {
		try {
			ResultSet rs = asset.getResultSet();
			Statement stmt = asset.getStatement();
			if (rs != null) {
				rs.close();
			}
			if (stmt != null) {
				stmt.close();
			}
		} catch (SQLException sqle) {
			log.warn("closeMPurge: "+sqle.getMessage(), sqle);
		}
	}

  // //////////////////////////////////////////////////////////////////////////
  /**
   * Method getDeleteCandidates
   * 
   * 
   * @param int limit
   * @param int volumeId
   * @param String lastScanned
   * 
   * @return Vector
   * 
   * @throws Exception
   * @throws RMDatabaseException
   */
  public Vector<RMAssetId> getDeleteCandidates(int limit, int volumeId,
      String lastScanned) throws RMDatabaseException, Exception
  {
    // Rows rejected by isTxOK still count toward limit, so fewer than limit candidates can come
    // back even when more rows qualify.
    Vector<RMAssetId> deleteCandidates = new Vector<RMAssetId>(0);
    try
    {
      if (!isConnected())
      {
        connect();
      }

      // Only status D or G rows on the given volume are read, in item id order, strictly after
      // lastScanned. Feeding back the last returned item id resumes the scan without repeating it.
      PreparedStatement stmt = con
          .prepareStatement("SELECT "
              + "OBJ_ITEMID,"
              + "OBJ_VERSION," 
              + "OBJ_LIBRARYID,"
              + "OBJ_COLLECTIONID," 
              + "OBJ_STATUS FROM RMOBJECTS WHERE OBJ_VOLUMEID = ?"
              + " AND ("
              + "OBJ_STATUS= '"
              + "D"
              + "'"
              + " OR "
              + "OBJ_STATUS='" + "G" + "')"
              + " AND OBJ_ITEMID>? " 
              + "ORDER BY OBJ_ITEMID");
      stmt.setInt(1, volumeId);
      stmt.setString(2, lastScanned);

      ResultSet rs = stmt.executeQuery();

      // add only limit number of entries in the return vector
      int count = 0;
      // rs.next() runs before the limit test, so once limit rows are taken the cursor moves one
      // row further before the loop ends. A limit of zero or less returns an empty vector.
      while (rs.next() && count < limit)
      {
        count++;
        String iid = rs.getString("OBJ_ITEMID").trim();
        short version = rs.getShort("OBJ_VERSION");
        short librarySrvId = rs.getShort("OBJ_LIBRARYID");
        int collId = rs.getInt("OBJ_COLLECTIONID");

        // Check active transactions before propagating this object
        // for deletion
        if (this._txMgr == null)
        {
          this._txMgr = new RMTxManagerImpl(this.con, this.logResources);
        }
        if (isTxOK(librarySrvId, iid, version, collId, null))
        {
          RMAssetId temp = new RMAssetId(iid, version, librarySrvId, collId);
          deleteCandidates.addElement(temp);
        }
      } // end of while

      // count is rows read, not rows added, so this trace appears only when the query matched
      // nothing.
      if (count == 0)
      {
        log
            .trace("getDeleteCandidates: DBManager could not find objects to delete");
      }
      rs.close();
      stmt.close();
      return deleteCandidates;

    }
    catch (SQLException e)
    {
      log.error("getDeleteCandidates : " + e.getMessage() +
          "  " + e.getErrorCode(), e);
      throw new RMDatabaseException(e.getMessage());
    }
    catch (Exception e)
    {
      log.error("getDeleteCandidates : " + e.getMessage(), e);
      throw e;
    }
  }

  /**
   * Method getThreshholdReachedVolumeIds
   * 
   * 
   * @return Vector
   */
  public Vector getThreshholdReachedVolumeIds()
  {

    Vector volIdVector = new Vector();
    try
    {
      if (!isConnected())
      {
        connect();
      }

      Statement stmt = con.createStatement();
      String query = "SELECT " + " VOL_VOLUMEID,"
          + " VOL_FREESPACE," + " VOL_SIZE," + " VOL_THRESHOLD"
          + " FROM RMVOLUMES ";

      log.debug(" getThreshholdReachedVolumeIds() query string : " + query);

      ResultSet rs = stmt.executeQuery(query);

      int volId = 0;
      short startPerc;
      short stopPerc;
      float usedPerc = 0;
      float size;
      float freeSpace;

      while (rs.next())
      {

        volId = rs.getInt("VOL_VOLUMEID");
        freeSpace = rs.getLong("VOL_FREESPACE");
        size = rs.getLong("VOL_SIZE");
        startPerc = rs.getShort("VOL_THRESHOLD");
        // The used percentage is truncated by shortValue before the strict compare. With size 1000
        // and free space 150, used is 85.0 and a threshold of 80 adds the volume. At 80.9 it
        // truncates to 80 and the volume is not added.
        usedPerc = (size - freeSpace) / size * 100;
        Float reachedStartThreshhold = new Float(usedPerc);

        if (startPerc < reachedStartThreshhold.shortValue())
        {
          volIdVector.addElement(new Integer(volId));
          log.debug("getThreshholdReachedVolumeIds() added volume "
              + volId + " to list");
        }
      }

      rs.close();
      stmt.close();

    }
    catch (SQLException e)
    {
      log.error("getThreshholdReachedVolumeIds  "
          + e.getMessage() + " " + e.getErrorCode());
    }
    catch (Exception e)
    {
      log.error(e.getMessage(), e);
    }

    return volIdVector;

  }

  /**
   * Method getAllVolumeIds
   * 
   * 
   * @return Vector
   */
  public Vector getAllVolumeIds()
  {

    Vector volIdVector = new Vector();

    try
    {
      if (!isConnected())
      {
        connect();
      }

      Statement stmt = con.createStatement();
      String query = "SELECT  VOL_VOLUMEID" + " FROM RMVOLUMES ";

      log.debug("getAllVolumeIds: query string : " + query);

      ResultSet rs = stmt.executeQuery(query);

      int volId = 0;

      while (rs.next())
      {

        volId = rs.getInt("VOL_VOLUMEID");
        volIdVector.addElement(new Integer(volId));
        log.trace("getAllVolumeIds: added volume " + volId
            + " to list");
      }

      rs.close();
      stmt.close();

    }
    catch (SQLException e)
    {
      log.error("getAllVolumeIds: " + e.getMessage() + "  "
          + e.getErrorCode(), e);
    }
    catch (Exception e)
    {
      log.error("getAllVolumeIds:  " + e.getMessage(), e);
    }

    return volIdVector;

  }

  /**
   * Method getPurgerCycleTime
   * 
   * 
   * @return short
   */
  public short getPurgerCycleTime()
  {

    short cycleTime = 0;

    try
    {
      if (!isConnected())
      {
        connect();
      }

      Statement stmt = con.createStatement();
      String query = "SELECT "
          + " CTL_PURGERCYCLE "
          + " FROM RMCNTL "
          + " WHERE CTL_CONFIGACTIVE='Y'";

      log.trace("getPurgerCycleTime: query string : "
          + query);

      ResultSet rs = stmt.executeQuery(query);

      // If more than one active configuration row exists, the last one read wins. With none, 0 is
      // returned.
      while (rs.next())
      {
        cycleTime = rs.getShort("CTL_PURGERCYCLE");
      }

      rs.close();
      stmt.close();

    }
    catch (SQLException e)
    {
      log.debug(e.getMessage());
      log.error("getPurgerCycleTime: " + e.getMessage()
          + " " + e.getErrorCode(), e);

    }
    catch (Exception e)
    {
      log.error("getPurgerCycleTime:  " + e, e);
    }

    return cycleTime;

  }

  /**
   * Method underThreshold
   * 
   * 
   * @param int threshholdId
   * 
   * @return boolean
   */
  public boolean underThreshold(int threshholdId)
  {
    boolean result = false;
    try
    {
      if (!isConnected())
      {
        connect();
      }

      Statement stmt = con.createStatement();

      // only the staging area threshold (-2) is checked
      if (threshholdId == -2)
      {
        String query = "SELECT "
            + " STA_SPACEUSED," + " STA_SIZE,"
            + " STA_PERCENTSTART," + " STA_PERCENTSTOP"
            + " FROM RMSTAGING" + " WHERE STA_ID = 1";

        log.debug("underThreshold: query string : "
            + query);

        ResultSet rs = stmt.executeQuery(query);

        float usedSpace = 0;
        float totalSpace = 0;
        float freeSpace;
        short percentageUsed;
        short percentageStop;
        float usedPercentage = 0;
        Short stopPercent;
        while (rs.next())
        {
          totalSpace = rs.getLong("STA_SIZE");
          usedSpace = rs.getLong("STA_SPACEUSED");
          freeSpace = totalSpace - usedSpace;
          percentageStop = rs.getShort("STA_PERCENTSTOP");
          // With STA_SIZE 1000 and STA_SPACEUSED 700 this gives 70.0, and a stop percent of 75
          // yields true. A size of 0 makes the division non-finite, so the compare fails and false
          // is returned.
          usedPercentage = (usedSpace / totalSpace) * 100;
          Float usedPercent = new Float(usedPercentage);
          stopPercent = new Short(percentageStop);
          // The compare is strict, so usage equal to the stop percent counts as not under. result
          // is only ever set to true, so one qualifying row is enough.
          if (stopPercent.floatValue() > usedPercentage)
          {
            log.debug("underThreshold: true " + freeSpace
                + " " + totalSpace + " "
                + stopPercent.floatValue() + " "
                + usedPercentage);
            result = true;
          }
          else
          {
            log
                .debug("underThreshold: false "
                    + freeSpace + " "
                    + totalSpace + " "
                    + stopPercent.floatValue()
                    + " " + usedPercentage);
          }
        }

        rs.close();
        stmt.close();
      }

    }
    catch (SQLException e)
    {
      log.error("underThreshold: " + e + "  "
          + e.getErrorCode(), e);
    }
    catch (Exception e)
    {
      log.error("underThreshold: " + e, e);
    }

    return result;

  }

  /**
   * Method getPurgerCandidates
   * 
   * 
   * @param int limit
   * @param int usedPerc
   * @param String lastScanned
   * 
   * @return Vector
   * 
   * @throws Exception
   * @throws RMDatabaseException
   */
  public Vector<RMAssetId> getPurgerCandidates(int limit, int usedPerc,
      String lastScanned) throws RMDatabaseException, Exception
  {
    Vector<RMAssetId> purgerCandidates = new Vector<RMAssetId>(0);

    try
    {
      if (!isConnected())
      {
        connect();
      }

      // get candidates for purging, ordered by reference date
      PreparedStatement stmt = con
          .prepareStatement("SELECT "
              + "OBJ_ITEMID," + "OBJ_VERSION,"
              + "OBJ_LIBRARYID,"
              + "OBJ_COLLECTIONID,"
              + "OBJ_STATUS FROM RMOBJECTS WHERE OBJ_STATUS = 'B' OR  "
              + "  OBJ_STATUS = 'L' AND " + "OBJ_ITEMID>? "
              + "ORDER BY OBJ_REFERENCEDDATE, OBJ_ITEMID");
      stmt.setString(1, lastScanned);

      ResultSet rs = stmt.executeQuery();

      // add only limit number of entries in the return vector
      int count = 0;
      while (rs.next() && count < limit)
      {
        count++;
        String iid = rs.getString("OBJ_ITEMID").trim();
        short version = rs.getShort("OBJ_VERSION");
        short librarySrvId = rs.getShort("OBJ_LIBRARYID");
        int collId = rs.getInt("OBJ_COLLECTIONID");
        // Unlike delete candidates, the status is carried into the RMAssetId.
        String status = rs.getString("OBJ_STATUS");

        // Check active transactions before propagating this object
        // for purging
        if (this._txMgr == null)
        {
          this._txMgr = new RMTxManagerImpl(this.con, this.logResources);
        }
        log.debug("getPurgerCandidates: check txn");
        if (isTxOK(librarySrvId, iid, version, collId, null))
        {
          RMAssetId temp = new RMAssetId(iid, version,
              librarySrvId, collId, status);
          purgerCandidates.addElement(temp);
        }
        
      } // end while

      if (count == 0)
      {
        log.debug("getPurgerCandidates:  could not find objects to purge");
      }
      rs.close();
      stmt.close();
      return purgerCandidates;

    }
    catch (SQLException e)
    {
      log.error("getPurgerCandidates: " + e.getMessage() +
          "  " + e.getErrorCode(), e);
      throw new RMDatabaseException(e.getMessage());
    }
    catch (Exception e)
    {
      log.error("getPurgerCandidates:  " + e.getMessage(), e);
      throw e;
    }
  } // end of getPurgerCandidates

  /**
   * Method getPurgerBatchSize
   * 
   * 
   * @return short
   */
  public short getPurgerBatchSize()
  {

    // Unlike the other batch size getters, this one falls back to 50 when no active row is found
    // or the query fails.
    short batchSize = 50;

    try
    {
      if (!isConnected())
      {
        connect();
      }

      Statement stmt = con.createStatement();
      String query = "SELECT " + " CTL_PURGERBATCHSIZE " + " FROM RMCNTL "
          + " WHERE CTL_CONFIGACTIVE='Y'";

      log.trace("getPurgerBatchSize: query string : "
          + query);

      ResultSet rs = stmt.executeQuery(query);

      // The last active configuration row read wins.
      while (rs.next())
      {
        batchSize = rs.getShort("CTL_PURGERBATCHSIZE");
      }

      rs.close();
      stmt.close();

    }
    catch (SQLException e)
    {
      log.error("getPurgerBatchSize:  " + e.getMessage()
          + "  " + e.getErrorCode(), e);
    }
    catch (Exception e)
    {
      log.error("getPurgerBatchSize: " + e.getMessage(), e);
    }

    return batchSize;

  }

  /**
   * Method deleteAssetMeta
   * 
   * 
   * @param RMAsset iObject
   * 
   * @return boolean
   */
  public boolean deleteAssetMeta(RMAsset iObject)
  {
    boolean result = false;
    int returncode = -1;
    int res = 0;
    try
    {

      // connect()'s outcome is overwritten below, so it does not decide the return value.
      if (!isConnected())
      {
        result = connect();
      }
      else
      {
        // already connected
        result = true;
      }
      StringBuffer filter = new StringBuffer();
      filter.append("((");
      // Library, collection and version are numeric getters concatenated into the SQL; only the
      // item id is bound as a parameter.
      filter.append("OBJ_LIBRARYID=" + iObject.getLibraryServerId());
      filter.append(")");
      filter.append(" AND   ");
      filter.append("(OBJ_ITEMID=? )");
      filter.append(" AND   ");
      filter.append("(OBJ_COLLECTIONID=" + iObject.getCollectionId()
          + " )");
      filter.append(" AND   ");
      filter.append("(OBJ_VERSION=" + iObject.getVersion() + " )");
      filter.append(")");

      // delete the Resource member
      PreparedStatement statement = con
          .prepareStatement("DELETE FROM RMOBJECTS "
              + " WHERE" + filter.toString());
      statement.setString(1, iObject.getItemId());

      // execute the statement
      res = statement.executeUpdate();

      // The commit is issued only when a row was deleted; a zero count leaves the connection
      // uncommitted.
      if (res == 0)
      {
        log.debug("deleteAssetMeta: the were no Resources to delete !!");
      }
      else
      {
        con.commit();
        log.debug("deleteAssetMeta: " + res + " Resource deleted !"
            + "\n<RESOURCE>" + " OBJ_LIBRARYID="
            + iObject.getLibraryServerId() + " OBJ_ITEMID="
            + iObject.getItemId() + " OBJ_COLLECTIONID="
            + iObject.getCollectionId()
            + " OBJ_VERSION=" + iObject.getVersion()
            + "\n </RESOURCE>");
      }
      statement.close();

      // true is returned whether or not a row matched; only an exception before this line gives
      // false.
      result = true;

    }

    catch (Exception e)
    {
      log.error(e.getMessage(), e);
    }

    return result;

  } // end of deleteAssetMeta()

  /**
   * Method getStagerBatchSize
   * 
   * 
   * @return short
   */
  public short getStagerBatchSize()
  {

    short batchSize = 0;

    try
    {
      if (!isConnected())
      {
        connect();
      }

      Statement stmt = con.createStatement();
      String query = "SELECT "
          + " CTL_STAGEBATCHSIZE " + " FROM RMCNTL "
          + " WHERE CTL_CONFIGACTIVE='Y'";

      log.trace("getStagerBatchSize: query string : "
          + query);

      ResultSet rs = stmt.executeQuery(query);

      // No active row or a failed query leaves the batch size at 0.
      while (rs.next())
      {
        batchSize = rs.getShort("CTL_STAGEBATCHSIZE");
      }

      rs.close();
      stmt.close();

    }
    catch (SQLException e)
    {
      log.error("getStagerBatchSize:  " + e.getMessage()
          + "  " + e.getErrorCode(), e);
    }
    catch (Exception e)
    {
      log.error("getStagerBatchSize:  " + e.getMessage(), e);
    }

    return batchSize;

  }

  /**
   * Method getMigratorBatchSize
   * 
   * 
   * @return short
   */
  public short getMigratorBatchSize()
  {

    short batchSize = 0;

    try
    {
      if (!isConnected())
      {
        connect();
      }

      Statement stmt = con.createStatement();
      String query = "SELECT "
          + " CTL_MIGRABATCHSIZE " + " FROM RMCNTL "
          + " WHERE CTL_CONFIGACTIVE='Y'";

      log.trace("getMigratorBatchSize: query string : "
          + query);

      ResultSet rs = stmt.executeQuery(query);

      // No active row or a failed query leaves the batch size at 0.
      while (rs.next())
      {
        batchSize = rs.getShort("CTL_MIGRABATCHSIZE");
      }

      rs.close();
      stmt.close();

    }
    catch (SQLException e)
    {
      log.error("getMigratorBatchSize: " + e.getMessage()
          + "  " + e.getErrorCode(), e);
    }
    catch (Exception e)
    {
      log.error("getMigratorBatchSize: " + e.getMessage(), e);
    }

    return batchSize;

  }

  /**
   * Method getMigratorCycleTime
   * 
   * 
   * @return short
   */
  public short getMigratorCycleTime()
  {

    short cycleTime = 0;

    try
    {
      if (!isConnected())
      {
        connect();
      }

      Statement stmt = con.createStatement();
      String query = "SELECT "
          + " CTL_MIGRATORCYCLE " + " FROM RMCNTL "
          + " WHERE CTL_CONFIGACTIVE='Y'";

      log.trace("getMigratorCycleTime: query string : "
          + query);

      ResultSet rs = stmt.executeQuery(query);

      // If more than one active row exists the last one wins; none, or a failure, gives 0.
      while (rs.next())
      {
        cycleTime = rs.getShort("CTL_MIGRATORCYCLE");
      }

      rs.close();
      stmt.close();

    }
    catch (SQLException e)
    {
      log.debug(e.getMessage());
      log.error("getMigratorCycleTime:  "
          + e.getMessage() + " " + e.getErrorCode(), e);
    }
    catch (Exception e)
    {
      log.error("getMigratorCycleTime:  " + e, e);
    }

    return cycleTime;

  }

  /**
   * @param mgtClassId management class id
   * @return storage class ids of the management class transitions
   */
  public Vector getMgttransitionSeq(short mgtClassId)
  {

    Vector tmp = new Vector();

    
    try
    {
      if (!isConnected())
      {
        connect();
      }

      // mgtClassId is a short concatenated into the SQL text, so it cannot carry quotes.
      Statement stmt = con.createStatement();

      String query = "SELECT "
          + " MGP_SEQUENCENUM, MGP_STGCLASSID "
          + " FROM RMMGTTRANSITION "
          + " WHERE (MGP_MGTCLASSID =" + mgtClassId
          + ")";

      log.debug("query string : " + query);

      ResultSet rs = stmt.executeQuery(query);
      int storageClassId = 0;
      // Each storage class id is boxed as Integer. An unknown management class gives an empty
      // vector.
      while (rs.next())
      {
        storageClassId = rs.getInt("MGP_STGCLASSID");
        tmp.addElement(new Integer(storageClassId));
        log.debug("added storageclass id " + storageClassId
            + " to list");
      }

      rs.close();
      stmt.close();

    }
    catch (SQLException e)
    {
      log.error(e.getMessage() + " " + e.getErrorCode(), e);
    }
    catch (Exception e)
    {
      log.error(e, e);
    }

    return tmp;

  }

  /**
   * Update the volume entry for volume specified by <b>volumeId</b>.
   * A value of -1 leaves the corresponding column unchanged.
   * 
   * 
   * @param int volumeId
   * @param freeSpace
   *       the (new) amount of free space on that volume
   * @param size
   *       the (new) size of the volume
   * 
   * 
   * @throws Exception
   * @throws RMDatabaseException
   */
  public void updateVolumeFreeSpaceSize(int volumeId, long freeSpace,
      long size) throws RMDatabaseException, Exception
  {

    PreparedStatement statement = null;

    try
    {
      log.trace("updateVolumeFreeSpaceSize " + volumeId
          + " fs " + freeSpace + " size " + size);

      if (!isConnected())
      {
        log.trace("updateVolumeFreeSpaceSize getting connection ");
        connect();
        
      }

      // -1 means leave that column unchanged. With both at -1 there is nothing to update, so an
      // error message is logged and the method returns without touching the row.
      if ((freeSpace == -1) && (size == -1))
      {
        log.error(RMMsgUtil.getMsg(this.logResources,
            "VOL_FSUPDATE_ERR", Integer.toString(volumeId)));
        return;
      }
      else if ((freeSpace != -1) && (size == -1))
      { // update keeping size
        statement = con
            .prepareStatement("UPDATE RMVOLUMES SET VOL_FREESPACE = ? WHERE VOL_VOLUMEID = ?");

        statement.setLong(1, freeSpace);
        statement.setInt(2, volumeId);

        // No commit is issued here; the update stays in the connection's current transaction.
        statement.executeUpdate();

      }
      else if ((freeSpace == -1) && (size != -1))
      { // update keeping freeSpace
        statement = con
            .prepareStatement("UPDATE RMVOLUMES SET VOL_SIZE = ? WHERE VOL_VOLUMEID = ?");
        statement.setLong(1, size);
        statement.setInt(2, volumeId);
        statement.executeUpdate();
      }
      else if ((freeSpace != -1) && (size != -1))
      { // update freeSpace and size
        statement = con
            .prepareStatement("UPDATE RMVOLUMES SET VOL_FREESPACE = ?,VOL_SIZE = ? WHERE VOL_VOLUMEID = ?");
        statement.setLong(1, freeSpace);
        statement.setLong(2, size);
        statement.setInt(3, volumeId);
        statement.executeUpdate();
      }

      // statement is null only when the early return above was taken, and that path never reaches
      // this line.
      if (statement != null)
      {
        statement.close();
      }
    }
    catch (SQLException e)
    {
      // The SQL error is logged with its code, but the thrown RMDatabaseException carries no
      // message.
      log.error("updateVolumeFreeSpaceSize: " + e + "  " +
          e.getErrorCode(), e);
      throw new RMDatabaseException();
    }
    catch (Exception e)
    {
      log.error("updateVolumeFreeSpaceSize: " + e.getMessage(),
          e);
      throw e;
    }
  }

  /**
   * Method rollbackLSConnection
   */
  public void rollbackLSConnection()
  {
    try
    {

      // Acts on conLS, not con, so work done on the main connection is not rolled back. If conLS
      // was never set, the NullPointerException lands in the generic catch and is only logged.
      this.conLS.rollback();

    }
    catch (SQLException e)
    {
      log.error(e.getMessage(), e);
    }
    catch (Exception e)
    {
      log.error(e.getMessage(), e);
    }

  }

	/**
	 * Find all meta data about the item to replicate, using item id, version, library id and collection id.
	 * Set the meta data in the RMReplicatableAsset object.
	 * Returns false when the asset is neither archived nor backed up or its device manager is disabled.
	 */
	public boolean getAssetMetaForReplication(RMReplicatableAsset assetIn) throws RMDataNotFoundException {
		String sql = null;
		int objectVolumeID = 0;
		short serverID = -1;
		String DBObjId   = assetIn.getItemId();
		short DBVersion  = assetIn.getVersion();
		short DBLibSrvId = assetIn.getLibraryServerId();
		int DBCollId     = assetIn.getCollectionId();
		try {
			boolean alreadyConnected = false;
			// If connect() returns false, the whole body is skipped and the method returns true
			// with the asset left unfilled.
			if (!isConnected()){
				alreadyConnected = connect();
			} else {
				alreadyConnected = true;
			}
			if (alreadyConnected){
				// Autocommit is turned off so that the rollbacks below have something to undo, and
				// so that row locks in the replication queries last until commit or rollback.
				con.setAutoCommit(false);
				log.trace("getAssetMetaForReplication: " + assetIn.getItemId()+ " "+
								   assetIn.getLibraryServerId()+ " "
								+ assetIn.getVersion() +" "
								+ assetIn.getCollectionId());
				sql= "SELECT OBJ_LIBRARYID ,   OBJ_ITEMID,   OBJ_VERSION,   OBJ_MGTCLASSID,   OBJ_STGCLASSID,    OBJ_ATTRIBUTES ,     OBJ_RETENTION    ,     OBJ_VOLUMEID      ,     OBJ_STAGEDVOLUMEID      ,     OBJ_PATH          ,     OBJ_STATUS       ,     OBJ_SIZE           ,     OBJ_CREATEDATE      ,     OBJ_REFERENCEDDATE  ,     OBJ_UPDATEDATE  ,     OBJ_ACTIONDATE     ,     OBJ_MGTCLASSDATE   ,     OBJ_STGCLASSDATE    ,     OBJ_PLAYSTATUS      ,     OBJ_VOLSTATUS       ,     OBJ_ORGFILENAME    ,    OBJ_FILENAME        ,    OBJ_COLLECTIONID        ,     OBJ_MIMETYPE     FROM RMOBJECTS WHERE OBJ_ITEMID=?" +
													 " AND   OBJ_VERSION=" + DBVersion +
													 " AND   OBJ_LIBRARYID=" + DBLibSrvId +
													 " AND   OBJ_COLLECTIONID=" + DBCollId;
				PreparedStatement stmt = con.prepareStatement(sql);
				stmt.setString(1, DBObjId);

				ResultSet rs = stmt.executeQuery();

				if (!rs.next()){
					rs.close();
					stmt.close();
					log.trace("getAssetMetaForReplication: datastore executed read asset but data not found for query "+sql);
					con.rollback();
					throw new RMDataNotFoundException();
				}
				String status = rs.getString("OBJ_STATUS");
				short stgcid = rs.getShort("OBJ_STGCLASSID");
				// only archived ('A') or backed up ('B') objects are replicated
				if (!((status.charAt(0)=='A' )|| (status.charAt(0)=='B')) || !isDeviceManagerEnabled(getDeviceManagerId(stgcid))){
					((Category)log).debug("asset cannot be replicated");
					rs.close();
					stmt.close();
					con.rollback();
					return false;
				}
				short mgtcid = rs.getShort("OBJ_MGTCLASSID"); 

				log.trace("getAssetMetaForReplication: setting sc "+stgcid+" mgtcls "+mgtcid);
				assetIn.setStorageClassId(stgcid);
				assetIn.setManagementClassId(mgtcid);
				assetIn.setAttributes(rs.getShort("OBJ_ATTRIBUTES"));
				assetIn.setOriginalFileName(rs.getString("OBJ_ORGFILENAME"));
				assetIn.setFileName(rs.getString("OBJ_FILENAME"));
				assetIn.setMimeType(rs.getString("OBJ_MIMETYPE"));

				objectVolumeID = rs.getInt("OBJ_VOLUMEID");
				assetIn.setVolumeId(objectVolumeID);
				assetIn.setStagedVolumeId(rs.getInt("OBJ_STAGEDVOLUMEID"));
				assetIn.setPath(rs.getInt("OBJ_PATH"));
				assetIn.setRetention(rs.getInt("OBJ_RETENTION"));

				assetIn.setSize(rs.getLong("OBJ_SIZE"));
				assetIn.setPlayStatus(rs.getString("OBJ_PLAYSTATUS"));
				assetIn.setStatus(rs.getString("OBJ_STATUS"));
				assetIn.setObjectVolumeStatus(rs.getString("OBJ_VOLSTATUS"));
				assetIn.setCreateDate(rs.getTimestamp("OBJ_CREATEDATE"));

				assetIn.setReferenceDate(rs.getTimestamp("OBJ_REFERENCEDDATE"));
				assetIn.setUpdateDate(rs.getTimestamp("OBJ_UPDATEDATE"));

				assetIn.setActionDate(rs.getDate("OBJ_ACTIONDATE"));
				assetIn.setManagementClassDate(rs.getDate("OBJ_MGTCLASSDATE"));
				assetIn.setStorageClassDate(rs.getDate("OBJ_STGCLASSDATE"));
				rs.close();
				stmt.close();
				// A volume id of -1 means the volume is unknown. The volume and server lookups are
				// skipped, so the asset gets no server name, credentials or port.
				if (objectVolumeID != -1){
					//Get Volume Table data for this object for source Volume ID
					Statement stmt1 = con.createStatement();
					sql = "SELECT  VOL_VOLUMEID, VOL_SERIAL, VOL_STGCLASSID, VOL_ATTRIBUTES,  VOL_MEDIATYPE, VOL_SERVERID, VOL_SIZE, VOL_FREESPACE, VOL_STATUS,  VOL_THRESHOLD,VOL_NUMBUCKETS, VOL_REFERENCEDDATE, VOL_LOGICALNAME, VOL_MOUNTPOINT, VOL_PATH, VOL_OFFLINELOC  FROM  RMVOLUMES  WHERE VOL_VOLUMEID = " + objectVolumeID;
					rs = stmt1.executeQuery(sql);
					// If several volume rows match, the last one wins. If none match, serverID
					// stays -1 and queryServer(-1) decides whether this fails.
					while (rs.next()){
						serverID = rs.getShort("VOL_SERVERID");
                        
						//Set the volumeInFo
						assetIn.setVolumeInfo(rs.getInt("VOL_VOLUMEID"),
							rs.getInt("VOL_SERIAL"), rs.getShort("VOL_STGCLASSID"),
							rs.getShort("VOL_ATTRIBUTES"),
							rs.getShort("VOL_MEDIATYPE"),
							serverID,
							rs.getLong("VOL_SIZE"),
							rs.getLong("VOL_FREESPACE"),
							rs.getString("VOL_STATUS"), rs.getShort("VOL_THRESHOLD"),
							rs.getShort("VOL_NUMBUCKETS"),
							rs.getDate("VOL_REFERENCEDDATE"),
							rs.getString("VOL_LOGICALNAME"),
							rs.getString("VOL_MOUNTPOINT"),
							rs.getString("VOL_PATH"),
							rs.getString("VOL_OFFLINELOC")
						);
					}
					rs.close();
					stmt1.close();
					// On success queryServer has just loaded the server fields, and they are
					// copied into the asset before anything else can overwrite them.
					if (!queryServer(serverID)){
						((Category)log).error(RMMsgUtil.getMsg(logResources,"SRVID_NOTFOUND_IN_DB", Integer.toString(serverID) ));
						con.rollback();
						throw new RMDataNotFoundException();
					}else {
                        
						assetIn.setMMPort(port);
						log.trace("getAssetMetaForReplication: setting server name "+serverHostName +
										   " serveruid "+ vcuID+
										   " serverpw "+ "********"+
										   " protocol "+ protocol);
						assetIn.setServerName(serverHostName);
						assetIn.setPlatform(schema);
						assetIn.setServerPath(path);
						assetIn.setServerUserId(vcuID);
						assetIn.setServerPassword(vcPW);
						assetIn.setServerProtocol(protocol);
						assetIn.setServerType(serverType);
					}
				}else {
					//volumeID unknown
					assetIn.setVolumeId(objectVolumeID);
				}
				// printMeta runs only when trace or debug logging is on.
				if (log.isTraceEnabled() || ((Category)log).isDebugEnabled())
					assetIn.printMeta();
			}
			// True also covers the case where no connection could be made.
			return true;

		} catch (SQLException e) {
			((Category)log).error("getAssetMetaForReplication: " + e.getMessage()
			+ "  " + e.getErrorCode(), e);
			try{
				con.rollback();
			} catch (SQLException e1) {
				((Category)log).error("getAssetMetaForReplication: " + e1.getMessage()
				+ " " + e1.getErrorCode(), e1);
			}
			// Every failure, whether a missing row or an SQL error, reaches the caller as
			// RMDataNotFoundException after a rollback.
			throw new RMDataNotFoundException();
		} catch (Exception e) {
			
			try{
				con.rollback();
			} catch (SQLException e1) {
				((Category)log).error("getAssetMetaForReplication: " + e1.getMessage()
				+ " " + e1.getErrorCode(), e1);
			}
			throw new RMDataNotFoundException();
		}
	}
	/**
	 * Find the replication meta data about the item to replicate, using item id, version, library id,
	 * collection id, remote server id and remote collection name.
	 * Set the meta data in the RMReplicatableAsset object; the result set and statement stay open
	 * in the asset for the row locked for update.
	 */
	public boolean getRepAssetMetaForReplication(RMReplicatableAsset assetIn) throws RMDataNotFoundException {
		String sql = null;
		int objServerId = 0;
		short remServerId = assetIn.getRemoteServerId();
		String DBObjId   = assetIn.getItemId();
		short DBVersion  = assetIn.getVersion();
		short DBLibSrvId = assetIn.getLibraryServerId();
		int DBCollId     = assetIn.getCollectionId();

		int repSize = -1;
		int repStgcId = -1;
		int repMgtcId = -1;
		short repObjServId = -1;
		short repTgtStgId = -1;
		int repCollId   = -1;
		String repReplicType = null; 
		String repCollName = assetIn.getRemoteCollName();
	
		try {
			boolean alreadyConnected = false;
			if (!isConnected()){
				alreadyConnected = connect();
			} else {
				alreadyConnected = true;
			}
			if (alreadyConnected){
				con.setAutoCommit(false);
				log.trace("getRepAssetMetaForReplication: " + assetIn.getItemId()+ " "+
								   assetIn.getLibraryServerId()+ " "
								+ assetIn.getVersion() +" "
								+ DBCollId +" "
								+ repCollName + " "
								+ remServerId);
			
				// FOR UPDATE OF REP_REPLICATETYPE locks the matched row until the transaction
				// ends. Because autocommit is off and the cursor is handed to the asset, the lock
				// outlives this call. completeReplication ends it with a commit; every failure
				// path ends it with a rollback.
				sql="SELECT REP_LIBRARYID ,   REP_LIBRARYID,   REP_ITEMID,   REP_VERSION,   REP_COLLID,  REP_COLLNAME,  REP_OBJSERVERID,  REP_REPLICATETYPE,  REP_SIZE,  REP_UPDATEDATE  FROM RMREPLICATION WHERE REP_ITEMID=?" +
													" AND REP_VERSION=" + DBVersion +
													" AND REP_LIBRARYID=" + DBLibSrvId +
													" AND REP_COLLID=" + DBCollId +
													" AND REP_OBJSERVERID=" + remServerId + 
													" AND REP_COLLNAME=?" +
													" FOR UPDATE OF REP_REPLICATETYPE";
				PreparedStatement stmt = con.prepareStatement(sql);
				stmt.setString(1, DBObjId);
				// REP_COLLNAME is compared with the XML-escaped name, so the column is expected to
				// hold the escaped form. The value read back replaces the caller's name and is
				// later passed to getCollectionID.
				stmt.setString(2, XMLencoder.escape(repCollName));

				ResultSet rs = stmt.executeQuery();
				if (!rs.next()){
					//Job is not in the replication table 

					log.trace("getRepAssetMetaForReplication: datastore executed read asset but data not found for query "+sql);
					
					stmt.close();
					
					con.rollback();
					throw new RMDataNotFoundException();

				} else {
				
					((Category)log).debug("getRepAssetMetaForReplication setting rs cursor "+ rs.getCursorName());
					// The asset now owns the open cursor and statement, and closeReplicate closes
					// them. Closing them here would lose the positioned row that the lock refers
					// to.
					assetIn.setResultSet(rs);
					assetIn.setStatement(stmt);
					repReplicType = rs.getString("REP_REPLICATETYPE");

					repObjServId = rs.getShort("REP_OBJSERVERID");
					repCollName = rs.getString("REP_COLLNAME");
					assetIn.setReplicateType(repReplicType);
					assetIn.setRepCollName(repCollName);
					assetIn.setRepObjserverId(repObjServId);
					assetIn.setRepUpdateDate(rs.getTimestamp("REP_UPDATEDATE"));
					assetIn.setRepSize(rs.getLong("REP_SIZE"));
					((Category)log).debug("objId "+ repObjServId);

					// The query filters on REP_OBJSERVERID = remServerId, so this branch depends
					// only on the remote server id the caller set. Only rows with id 0 get target
					// storage and management classes resolved.
					if (repObjServId == 0){

						repCollId = getCollectionID(repCollName);
						assetIn.setRepCollectionId(repCollId);

						repMgtcId = findMgtClassIDByCollID(repCollId);
						// The ids are narrowed to short for these lookups. For example, a
						// management class id of 40000 would become -25536.
						repStgcId = findStgClassIDByMgtClassID((short)repMgtcId);
						((Category)log).debug("repscid "+ repStgcId);
						// Returning false here rolls back, which releases the row lock. The asset
						// still references the closed result set and statement, so a later
						// closeReplicate closes them again, and JDBC treats that as a no-op.
						if (!isDeviceManagerEnabled(getDeviceManagerId((short)repStgcId))){
							((Category)log).warn("device manager disabled");
							rs.close();
							stmt.close();
							con.rollback();
							return false;
						}
						assetIn.setTargetStorageClassId((short)repStgcId);
						assetIn.setTargetManagementClassId((short)repMgtcId);
						repTgtStgId = getStorageGroupId((short)repStgcId);
						assetIn.setTargetStorageGroupId(repTgtStgId);
						String dmClassName = getDeviceManagerClassName(getDeviceManagerId((short)repStgcId));
						assetIn.setTargetDeviceManager(dmClassName);
					} else {
						assetIn.setRepObjserverId(repObjServId);
						assetIn.setRepCollName(repCollName);
					} 
				}
			}
			return true;
		} catch (SQLException e) {
			((Category)log).error("getRepAssetMetaForReplication: " + e.getMessage()
			+ "  " + e.getErrorCode(), e);
			try{
				con.rollback();
			} catch (SQLException e1) {
				((Category)log).error("getRepAssetMetaForReplication: " + e1.getMessage()
				+ " " + e1.getErrorCode(), e1);
			}
			throw new RMDataNotFoundException();
		} catch (Exception e) {
			((Category)log).error(e);
			try{
				con.rollback();
			} catch (SQLException e1) {
				((Category)log).error("getRepAssetMetaForReplication: " + e1 
				+ " " + e1.getErrorCode(), e1);
			}
			throw new RMDataNotFoundException();
		}
	}
	
	
	/**
	 * Find replication asset meta data about the item to replicate delete, using item id, version, library id and coll id.
	 * Set the meta data in the RMReplicatableAsset object; the result set and statement stay open
	 * in the asset for the row locked for update.
	 */
	public boolean getRepAssetMetaForReplicDelete(RMReplicatableAsset assetIn) throws RMDataNotFoundException {
		String sql = null;
		int objServerId = 0;
		String DBObjId   = assetIn.getItemId();
		short DBVersion  = assetIn.getVersion();
		short DBLibSrvId = assetIn.getLibraryServerId();
		int DBCollId     = assetIn.getCollectionId();

		int repSize = -1;
		String repReplicType = null; 
		String sPlay = null;
	
		try {
			boolean alreadyConnected = false;
			if (!isConnected()){
				alreadyConnected = connect();
			} else {
				alreadyConnected = true;
			}
			if (alreadyConnected){
				con.setAutoCommit(false);
				log.trace("getRepAssetMetaForReplicaDelete: " + assetIn.getItemId()+ " "+
								   assetIn.getLibraryServerId()+ " "
								+ assetIn.getVersion()); 
			
			
				// There is no collection-name or server filter, so several rows can match. Only
				// the first row's replicate type is read, and the cursor stays open in the asset.
				sql="SELECT REP_LIBRARYID ,   REP_LIBRARYID,   REP_ITEMID,   REP_VERSION,   REP_COLLID,  REP_COLLNAME,  REP_OBJSERVERID,  REP_REPLICATETYPE,  REP_SIZE,  REP_UPDATEDATE  FROM RMREPLICATION WHERE REP_ITEMID=?" +
													" AND REP_VERSION=" + DBVersion +
													" AND REP_LIBRARYID=" + DBLibSrvId +
													" AND REP_COLLID=" + DBCollId +
													" FOR UPDATE OF REP_REPLICATETYPE" ;
				PreparedStatement stmt = con.prepareStatement(sql);
				stmt.setString(1, DBObjId);

				ResultSet rs = stmt.executeQuery();
				if (!rs.next()){
					//Job is not in the replication table 

					log.trace("getRepAssetMetaForReplicaDelete: datastore executed read asset but data not found for query "+sql);
					
					
					rs.close();
					stmt.close();
					
					con.rollback();
					throw new RMDataNotFoundException(); 

				} else {
				
					((Category)log).debug("getRepssetMetaForReplicaDelete setting rs cursor "+ rs.getCursorName());
					assetIn.setResultSet(rs);
					assetIn.setStatement(stmt);
					repReplicType = rs.getString("REP_REPLICATETYPE");
					
					assetIn.setReplicateType(repReplicType);
					
				}
			}
			return true;
		} catch (SQLException e) {
			((Category)log).error("getRepAssetMetaForReplicaDelete: " + e.getMessage()
			+ "  " + e.getErrorCode(), e);
			try{
				con.rollback();
			} catch (SQLException e1) {
				((Category)log).error("getRepAssetMetaForReplicaDelete: "
				+ " " + e1.getErrorCode(), e1);
			}
			throw new RMDataNotFoundException();
		} catch (Exception e) {
			((Category)log).error(e);
			try{
				con.rollback();
			} catch (SQLException e1) {
				((Category)log).error("getRepAssetMetaForReplicaDelete: " + e1 
				+ " " + e1.getErrorCode(), e1);
			}
			throw new RMDataNotFoundException();
		}
	}
	
	
	
	/**
	 * @return boolean
	 * This method completes a replication process for an object by 
	 * * -> updating the replication table flag REP_REPLICATETYPE to L 
	 */
	public boolean completeReplication(RMReplicatableAsset asset){
		String sql = null; //for Update statement
		try {
			// This matches every replication row for the item version in this collection, whatever
			// its REP_COLLNAME or REP_OBJSERVERID, so all of them become 'L'. The commit releases
			// the lock taken by getRepAssetMetaForReplication, and only after that is the held
			// cursor closed.
			sql =  "UPDATE RMREPLICATION " +
					" SET REP_REPLICATETYPE ='" + "L" +
					"' WHERE REP_LIBRARYID = " + asset.getLibraryServerId() + 
					" AND REP_ITEMID = ?" + 
					" AND REP_VERSION =" + asset.getVersion() + 
					" AND REP_COLLID = " + asset.getCollectionId();
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, asset.getItemId());
			((Category)log).debug(sql);
			stmt.executeUpdate();
			stmt.close();
			con.commit();
			
			closeReplicate(asset);
			log.trace("completeReplicate: returning true");
			return true;	
		} catch (SQLException e) {
			((Category)log).error("completeReplicate:  "  + e.getMessage(), e);
			// On failure the cursor kept in the asset is not closed here, so the caller still has
			// to call closeReplicate.
			try{
				con.rollback();
			} catch (SQLException e1) {
				((Category)log).error("completeReplicate:  "  + e1.getMessage() + " " +e1.getErrorCode(), e1);
			}
		} catch (Exception e) {
			
			((Category)log).error("completeRelicate: " + e, e);
			try{
				con.rollback();
			} catch (SQLException e1) {
				((Category)log).error("completeReplicate: "  + e1.getMessage() + " " + e1.getErrorCode(), e1);
			}
		}
		log.trace("completeReplicate: returning false");
		return false;
	}

	/**
	 * This method closes the result set and the statement kept in the asset.
	 */
	public void closeReplicate(RMReplicatableAsset asset){

		log.trace("enter closeReplicate");
		try {
			ResultSet rs = asset.getResultSet();
			Statement stmt = asset.getStatement();
			if (rs != null)
				rs.close();
			if (stmt != null)
				stmt.close();

		} catch (SQLException e) {
			((Category)log).warn("closeReplicate: " + e.getMessage(), e);
		}
	}
	/**
	 * @return boolean
	 * This method completes a replication process for an object by 
	 * * -> delete the replication record 
	 */
	public boolean completeReplicationDone(RMReplicatableAsset asset){
		String sql = null; //for Delete statement
		try {
			// This removes every replication row for the item version in the collection and
			// commits at once. It does not touch the cursor kept in the asset.
			sql =  "DELETE" +
					" FROM RMREPLICATION " +
					" WHERE REP_LIBRARYID = " + asset.getLibraryServerId() + 
					" AND REP_ITEMID = ?" + 
					" AND REP_VERSION =" + asset.getVersion() + 
					" AND REP_COLLID = " + asset.getCollectionId() ;
			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setString(1, asset.getItemId());
			((Category)log).debug(sql);
			stmt.executeUpdate();
			stmt.close();
			con.commit();
			return true;	
		} catch (SQLException e) {
			((Category)log).error(e.getMessage(), e);
			return false;
		} 
	}
	/**
	 * Put the target server and the library server information into the asset.
	 * Returns false when the target server is not found.
	 */
	public boolean queryRepTargetServerInfo(short tgtPrimServerId, RMReplicatableAsset assetIn) {
	    // The result reflects only whether the target server was found.
	    boolean result = false;
		
		try {
			result = queryServer(tgtPrimServerId);
			if (!result){
				((Category)log).debug("queryTargetServerInfo: returning " + result);
		    	return (result);
			}
			//Put the target server information in the asset
		    
		    assetIn.setTargetPort(port);
		    assetIn.setTargetServerName(serverHostName);
		    assetIn.setTargetServerDBName(serverDBName);
		    assetIn.setTargetPlatform(schema);
		    assetIn.setTargetServerPath(path);
		    assetIn.setTargetServerUserId(vcuID);
		    assetIn.setTargetServerPassword(vcPW);
		    assetIn.setTargetServerProtocol(protocol);
		    assetIn.setTargetServerType(serverType);

			//query the libSrv where asset is stored
			if (!queryServer(assetIn.getLibraryServerId())){
				((Category)log).error("queryTargetServerInfo: data not found for library server id "+assetIn.getLibraryServerId() );
				con.rollback();
				throw new RMDataNotFoundException();
			}
			assetIn.setLibraryServerName(serverDBName);
		    assetIn.setLibraryServerSchema(schema);
		    assetIn.setLibraryServerHostName(serverHostName);
		    assetIn.setLibraryServerPort(port);
		}catch (SQLException e) {
			((Category)log).error("queryTargetServerInfo: " + e.getMessage() + "  " + e.getErrorCode(), e);
		} catch (Exception e1) {
			((Category)log).error("queryTargetServerInfo: "  + e1.getMessage(), e1);
		}
		return result;
}
	/**
	 * Find the cycle time for the auto Replicator
	 */
	public short getReplicatorCycleTime() {
		String sql = null;
		short cycleTime = 0;
		ResultSet rs = null;
		try {
			if (!isConnected())
				connect();

			Statement stmt = con.createStatement();
			sql = "SELECT  CTL_REPLICATECYCLE " +
				" FROM RMCNTL " +
				" WHERE CTL_CONFIGACTIVE=" + "'" + "Y" +"'" ;
			log.trace("getReplicatorCycleTime: query string : " + sql);
			rs = stmt.executeQuery(sql);
			// If several active control rows exist, the last one wins. With none, or on any
			// exception, the cycle time returned is 0.
			while (rs.next()){
				cycleTime = rs.getShort("CTL_REPLICATECYCLE");
			}
			rs.close();
			stmt.close();
			return cycleTime;
		}catch(SQLException e) {
			((Category)log).debug(e.getMessage());
			((Category)log).error("getMigratorCycleTime: exception " + e.getMessage() + " "
								  + e.getErrorCode(), e);
		}catch(Exception e1) {
			((Category)log).error("getMigratorCycleTime: exception " + e1, e1);
		}
		return cycleTime;
	}
  
  public int getClientTimeout(){
    
    int clientTimeout = 0;
    
    try{
      if (!isConnected())
          connect();
       
      Statement stmt = con.createStatement();
      String select = "SELECT  CTL_CLIENTTIMEOUT  FROM RMCNTL  WHERE CTL_CONFIGACTIVE='Y'";
      
      log.trace("getClientTimeout: query string : " + select);
      ResultSet rs = stmt.executeQuery(select);
      
      // If several rows are active, the last one read wins. With no active row, or on any error,
      // the result is 0.
      while (rs.next()) {
        clientTimeout = rs.getInt("CTL_CLIENTTIMEOUT");
      }
      
      rs.close();
      stmt.close();
    }  
    catch (SQLException se) {
      log.debug(se.getMessage());
      log.error("getClientTimeout: exception " + se.getMessage() + " " + se.getErrorCode(), se);
    }
    catch (Exception e) {
      log.error("getClientTimeout: exception " + e, e);
    }
    return clientTimeout;
  }  

  /**
   * Retrieves asset metadata from the database for the item id, version,
   * library server id and collection id held by the asset. This method also
   * obtains a lock on the row so as to prevent multiple threads from
   * processing the same item.
   *
   * @param    asset the asset that selects the row and receives its metadata
   * @return   boolean true if successful in obtaining metadata from db 
   * @throws   RMDataNotFoundException
   *
   */   
  public boolean getAssetMetaForMigration(RMMigrateableAsset asset) throws RMDataNotFoundException {
    short serverId = -1;
    String itemId = asset.getItemId();
    short version = asset.getVersion();
    short libraryId = asset.getLibraryServerId();
    int collectionId = asset.getCollectionId();
    int isFSC = 0;  
    // A remote server id above zero marks a remote migration. It is refused while the item still
    // waits for replication, before any lock is taken.
    if(asset.getRemoteServerId() > 0) {
      if (itemAwaitingReplication(itemId,version,libraryId,collectionId)) {
        log.debug("cannot remote migrate, this item needs to be replicated.");
        return false;
      }
      isFSC = 1;
    }

    try {
      boolean ok = true;
      if (!isConnected())
        ok = connect();
      if (ok) {
        // keep the row lock until commit or rollback
        con.setAutoCommit(false);  
  
        log.trace("getAssetMetaForMigration: " + asset.getItemId() + " " + asset.getLibraryServerId()+ " " 
                                       + asset.getVersion() + " " +asset.getCollectionId());  

        String query = "SELECT OBJ_LIBRARYID " +
                      ",   OBJ_ITEMID" +
                      ",   OBJ_VERSION" +
                      ",   OBJ_MGTCLASSID" +
                      ",   OBJ_STGCLASSID" +
                      ",    OBJ_ATTRIBUTES " +
                      ",     OBJ_RETENTION    " +
                      ",     OBJ_VOLUMEID      "+
                      ",     OBJ_STAGEDVOLUMEID      "+
                      ",     OBJ_PATH          " +
                      ",     OBJ_STATUS       " +
                      ",     OBJ_SIZE           " +
                      ",     OBJ_CREATEDATE      " +
                      ",     OBJ_REFERENCEDDATE  " +
                      ",     OBJ_UPDATEDATE  " +
                      ",     OBJ_ACTIONDATE     " +
                      ",     OBJ_MGTCLASSDATE   " +
                      ",     OBJ_STGCLASSDATE    " +
                      ",     OBJ_PLAYSTATUS      " +
                      ",     OBJ_VOLSTATUS       " +
                      ",     OBJ_ORGFILENAME    " +
                      ",    OBJ_FILENAME        " +
                      ",    OBJ_COLLECTIONID        " +
                      ",     OBJ_MIMETYPE     FROM " +
                       "RMOBJECTS" +
                       " WHERE OBJ_ITEMID=?" + 
                      " AND   OBJ_VERSION=" + version + 
                      " AND   OBJ_LIBRARYID=" + libraryId + 
                      " AND   OBJ_COLLECTIONID=" + collectionId + 
                      " FOR UPDATE OF OBJ_ACTIONDATE";

        PreparedStatement stmt = con.prepareStatement(query);
        stmt.setString(1, itemId);
        ResultSet rs = stmt.executeQuery();

        // Another thread may have migrated the row already. Rolling back ends the transaction that
        // this select opened.
        if( !rs.next() ) {
          log.trace("getAssetMetaForMigration: datastore executed read asset but data not found for query " + query);
          log.warn("asset not found, may have already been migrated by another thread");
          rs.close();
          stmt.close();
          con.rollback();
          return false;
        }

        // The item is still in tracking for this key, so the lock is dropped and the row is left
        // alone.
        if( !isTxOK(libraryId, itemId, version, collectionId, null) ) {
          log.debug("getAssetMetaForMigration: in tracking, rollback ");
          rs.close();
          stmt.close();
          con.rollback();
          return false;
        }

        String status = rs.getString("OBJ_STATUS");
        // Only rows whose status starts with A or B may migrate. A null or empty status throws,
        // and the generic catch rolls back and returns false.
        if( (status.charAt(0) != "A".charAt(0)) && (status.charAt(0) != "B".charAt(0)) ) {
          rs.close();
          stmt.close();
          con.rollback();
          return false;
        }
        log.debug("getAssetMetaForMigration setting rs cursor " + rs.getCursorName());  

        // Handing the open cursor and statement to the asset keeps the FOR UPDATE row lock alive
        // after this method returns. completeMigrate commits and then closeMigrate closes both,
        // which releases the lock.
        asset.setResultSet(rs);
        asset.setStatement(stmt);

        short mgmtClassID = rs.getShort("OBJ_MGTCLASSID");
        short stgClassID = rs.getShort("OBJ_STGCLASSID");
        short nextStgClassID = getNextStorageClassId(mgmtClassID,stgClassID);
        if(nextStgClassID == -1) {
            rs.close();
            stmt.close();
            asset.setStorageClassId(stgClassID);
            asset.setManagementClassId(mgmtClassID);
            // No next storage class is not a failure of the row. The action date is reset from
            // retention and committed, which releases the lock, but the caller still sees false.
            this.updateActionDateWithRetention(asset);
            return false;
        }

        // check that the source and target device managers are enabled

        if(!isDeviceManagerEnabled(getDeviceManagerId(stgClassID))) {
          log.warn("device manager disabled try again tomorrow");
          // Pushes the action date one day ahead and commits. This ends the transaction and
          // releases the lock, so the row is retried on a later run.
          updateActionDateAndCommit(asset,1);
          rs.close();
          stmt.close();
          return(false);
        }
        // For a remote migration (isFSC 1), only the source device manager is checked, not the
        // target.
        if(isFSC == 0) {
          if(!isDeviceManagerEnabled(getDeviceManagerId(nextStgClassID))) {
            log.warn("device manager disabled");
            updateActionDateAndCommit(asset,1);
            rs.close();
            stmt.close();
            con.rollback();
            return(false);
          }
        }
        asset.setTargetStorageClassId(nextStgClassID);
        asset.setTargetStorageGroupId(getStorageGroupId(nextStgClassID));
        asset.setTargetDeviceManager(getDeviceManagerClassName(getDeviceManagerId(nextStgClassID)));

        log.trace("getAssetMetaForMigration: setting sc " + stgClassID + " mgtcls " + mgmtClassID);  
        asset.setStorageClassId(stgClassID);
        asset.setManagementClassId(mgmtClassID);
        asset.setTargetManagementClassId(mgmtClassID);
        asset.setAttributes(rs.getShort("OBJ_ATTRIBUTES"));
        asset.setOriginalFileName(rs.getString("OBJ_ORGFILENAME"));
        asset.setFileName(rs.getString("OBJ_FILENAME"));
        asset.setMimeType(rs.getString("OBJ_MIMETYPE"));
        int vid = rs.getInt("OBJ_VOLUMEID");
        asset.setVolumeId(vid);
        asset.setStagedVolumeId(rs.getInt("OBJ_STAGEDVOLUMEID"));
        asset.setPath(rs.getInt("OBJ_PATH"));
        asset.setRetention(rs.getInt("OBJ_RETENTION"));
        asset.setSize(rs.getLong("OBJ_SIZE"));
        asset.setPlayStatus(rs.getString("OBJ_PLAYSTATUS"));
        asset.setStatus(rs.getString("OBJ_STATUS"));
        asset.setObjectVolumeStatus(rs.getString("OBJ_VOLSTATUS"));
        asset.setCreateDate(rs.getTimestamp("OBJ_CREATEDATE"));
        asset.setReferenceDate(rs.getTimestamp("OBJ_REFERENCEDDATE"));
        asset.setUpdateDate(rs.getTimestamp("OBJ_UPDATEDATE"));
        asset.setActionDate(rs.getDate("OBJ_ACTIONDATE"));
        asset.setManagementClassDate(rs.getDate("OBJ_MGTCLASSDATE"));
        asset.setStorageClassDate(rs.getDate("OBJ_STGCLASSDATE"));
        rs.getCursorName();
        
        // A volume id of -1 means no volume, so no server details are attached to the asset.
        if (vid != -1){
          Statement stmt1 = con.createStatement();
          ResultSet rs1 = stmt1.executeQuery("SELECT " +
                      " VOL_VOLUMEID" +
                      ", VOL_SERIAL"+
                      ", VOL_STGCLASSID"+
                      ", VOL_ATTRIBUTES" +
                      ",  VOL_MEDIATYPE" +
                      ", VOL_SERVERID" +
                      ", VOL_SIZE" +
                      ", VOL_FREESPACE" +
                      ", VOL_STATUS" +
                      ",  VOL_THRESHOLD" +
                      ",VOL_NUMBUCKETS"+
                      ", VOL_REFERENCEDDATE" +
                      ", VOL_LOGICALNAME"+
                      ", VOL_MOUNTPOINT"+
                      ", VOL_PATH"+
                      ", VOL_OFFLINELOC" +
                      "  FROM  " +
                      "RMVOLUMES" +
                      "  WHERE VOL_VOLUMEID = " +
                      vid);

          // If no volume row matches, serverId stays -1 and is passed to queryServer as it is.
          while (rs1.next()) {
            serverId = rs1.getShort("VOL_SERVERID");
            asset.setVolumeInfo(rs1.getInt("VOL_VOLUMEID"),
                                rs1.getInt("VOL_SERIAL"),
                                rs1.getShort("VOL_STGCLASSID"),
                                rs1.getShort("VOL_ATTRIBUTES"),
                                rs1.getShort("VOL_MEDIATYPE"),
                                serverId,
                                rs1.getLong("VOL_SIZE"),
                                rs1.getLong("VOL_FREESPACE"),
                                rs1.getString("VOL_STATUS"),
                                rs1.getShort("VOL_THRESHOLD"),
                                rs1.getShort("VOL_NUMBUCKETS"),
                                rs1.getDate("VOL_REFERENCEDDATE"),
                                rs1.getString("VOL_LOGICALNAME"),
                                rs1.getString("VOL_MOUNTPOINT"),
                                rs1.getString("VOL_PATH"),
                                rs1.getString("VOL_OFFLINELOC"));
          }

          rs1.close();
          stmt1.close();

          if (!queryServer(serverId)) {
            rs.close();
            stmt.close();
            log.error(RMMsgUtil.getMsg(logResources, "SRVID_NOTFOUND_IN_DB", Integer.toString(serverId)));
            con.rollback();
            return false;  
          }
          // These values come from this manager's public fields after queryServer returns. This
          // method never sets them itself.
          asset.setMMPort(this.port);
          log.trace("getAssetMetaForMigration: setting server name " + this.serverHostName + " serveruid " + this.vcuID + " serverpw ******** protocol " + this.protocol);  
          asset.setServerName(this.serverHostName);
          asset.setPlatform(this.schema);

          asset.setServerPath(this.path);
          asset.setServerUserId(this.vcuID);
          asset.setServerPassword(this.vcPW);
          asset.setServerProtocol(this.protocol);
          asset.setServerType(this.serverType);
        }  
        else 
          asset.setVolumeId(vid);

        // printMeta runs only when trace or debug logging is on.
        if (log.isTraceEnabled() || log.isDebugEnabled()) {
          asset.printMeta();
        }
      }
    }catch (SQLException se) {
        log.warn("asset may have already been migrated by another thread");
      log.warn("getAssetMetaForMigration: " + se.getMessage() + "  " + se.getErrorCode());
      try {
        con.rollback();
      }catch (SQLException ne) {
        log.error("getAssetMetaForMigration: " + ne.getMessage() + " " + ne.getErrorCode(), ne);
      }
      return false;
    }
    catch (Exception e) {
      log.error(e);
      try {
        con.rollback();
      }catch (SQLException ne) {
        log.error("getAssetMetaForMigration: " + ne.getMessage() + " " + ne.getErrorCode(), ne);
      }
      return false;
    }        
    return true;
  }
  
  /**
   * Returns false after rolling back on any failure. The caller's row lock is released either way.
   */
  public boolean updateActionDateAndCommit(RMMovableAsset asset, int additionalDays) {
    try {
      log.trace("updateActionDateAndCommit: itemid " + asset.getItemId());  
      
      // The date is inlined as a SQL literal through java.sql.Date's yyyy-mm-dd text, and only the
      // item id is bound as a parameter.
      java.sql.Date actiondate = TimestampConvert.currentDate(additionalDays);
      String update = "UPDATE RMOBJECTS " +
                      " SET OBJ_ACTIONDATE= '"+actiondate+"'" +
                      " WHERE OBJ_LIBRARYID= "+ asset.getLibraryServerId()+" AND "+
                      "OBJ_ITEMID= ? AND "+
                      "OBJ_VERSION=" + asset.getVersion() + " AND " +
                      "OBJ_COLLECTIONID="+asset.getCollectionId();
      PreparedStatement stmt = con.prepareStatement(update);
      stmt.setString(1, asset.getItemId());
      
      log.debug(update);
      stmt.executeUpdate();
      stmt.close();
      // This commit ends any transaction left open by getAssetMetaForMigration, including its row
      // lock.
      con.commit();
      log.trace("updateActionDateAndCommit: returning true");
      return true;
    }
    catch (SQLException se) {
      log.error(se.getMessage() + se.getErrorCode(), se);
      try { con.rollback();
      }catch (SQLException ne) {
        log.error(ne.getMessage() + " " + ne.getErrorCode(), ne);
      }
    }
    catch (Exception e) {
      log.debug(e);
      log.error(e, e);
      try { con.rollback();
      }catch (SQLException ne) {
        log.error(ne.getMessage() + " " + ne.getErrorCode(), ne);
      }
    }
    log.trace("updateActionDateAndCommit: returning false");
    return false;
  }

  /**
   * Sets the action date from the asset's management and storage class and
   * commits; used when there is no next storage class for this object.
   */
  public void updateActionDateWithRetention(RMMigrateableAsset asset) {
    try {
      // The new action date is derived from the asset's current management and storage class, so
      // both must be set on the asset first.
      java.sql.Date actiondate = getActionDate(asset.getManagementClassId(), asset.getStorageClassId());
      String update = "UPDATE RMOBJECTS " +
                      " SET OBJ_ACTIONDATE= '"+actiondate+"'" +
                      " WHERE OBJ_LIBRARYID= "+ asset.getLibraryServerId()+" AND "+
                      "OBJ_ITEMID= ? AND "+
                      "OBJ_VERSION=" + asset.getVersion() + " AND " +
                      "OBJ_COLLECTIONID="+asset.getCollectionId();
      PreparedStatement stmt = con.prepareStatement(update);
      stmt.setString(1, asset.getItemId());
      log.debug(update);
      stmt.executeUpdate();
      stmt.close();
      con.commit();
    }
    catch (SQLException se) {
      log.error(se.getMessage() + se.getErrorCode(), se);
      try { con.rollback();
      }catch (SQLException ne) {
        log.error(ne.getMessage() + " " + ne.getErrorCode(), ne);
      }
    }
    catch (Exception e) {
      log.debug(e);
      log.error(e, e);
      try { con.rollback();
      }catch (SQLException ne) {
        log.error(ne.getMessage() + " " + ne.getErrorCode(), ne);
      }
    }
  }

  public boolean completeMigrate(RMMigrateableAsset asset) {
    try {
      log.trace("completeMigrate: itemid " + asset.getItemId());  
      java.sql.Date actiondate = getActionDate(asset.getManagementClassId(), asset.getStorageClassId());
      // One update moves the object to the volume, storage class, path and file name now held by
      // the asset, and restamps both dates.
      String update = "UPDATE RMOBJECTS " +
                      " SET OBJ_VOLUMEID = "+ asset.getVolumeId()+""+
                      ", OBJ_STGCLASSID= "+ asset.getStorageClassId()+""+
                      ", OBJ_FILENAME =?"+
                      ", OBJ_PATH= "+ asset.getPath()+""+
                      ", OBJ_ACTIONDATE= '"+actiondate+"'"+
                      ", OBJ_STGCLASSDATE=CURRENT DATE "+
                      " WHERE OBJ_LIBRARYID= "+ asset.getLibraryServerId()+" AND "+
                      "OBJ_ITEMID= ? AND "+
                      "OBJ_VERSION=" + asset.getVersion() + " AND " +
                      "OBJ_COLLECTIONID="+asset.getCollectionId();
      PreparedStatement stmt = con.prepareStatement(update);
      // The file name is stored XML-escaped, not as held by the asset.
      stmt.setString(1, XMLencoder.escape(asset.getFileName()));
      stmt.setString(2, asset.getItemId());

      log.debug(update);
      stmt.executeUpdate();
      stmt.close();
      // The commit comes before closeMigrate, so the update and the lock release happen together.
      // Closing the cursor first would not end the transaction.
      con.commit();

      closeMigrate(asset);

      log.trace("completeMigrate: returning true");
      return true;
    }
    catch (SQLException se) {
      log.error("completeMigrate: " + se.getMessage() + se.getErrorCode(), se);
      try { con.rollback();
      }catch (SQLException ne) {
        log.error("completeMigrate:  " + ne.getMessage() + " " + ne.getErrorCode(), ne);
      }
    }
    catch (Exception e) {
      log.debug(e);
      log.error("completeMigrate: " + e, e);
      try { con.rollback();
      }catch (SQLException ne) {
        log.error("completeMigrate:  " + ne.getMessage() + " " + ne.getErrorCode(), ne);
      }
    }
    log.trace("completeMigrate: returning false");
    return false;
  }

  /**
   * Either object may be null, for example when no metadata was read. A close failure is logged,
   * not thrown.
   */
  public void closeMigrate(RMMovableAsset asset) {
      try {

      ResultSet rs  = asset.getResultSet();
      Statement stmt = asset.getStatement();

      if (rs != null)
        rs.close();

      if (stmt != null)
        stmt.close();

      } catch (SQLException e) {
          log.error(e, e);
       }
  }


  /**
   * Returns the storage class that follows stgId in the transition sequence
   * of management class mgmtId, or -1 if there is none.
   */
  public short getNextStorageClassId(short mgmtId, short stgId) {
      try {
          if (!isConnected())
            connect();

        Statement stmt = con.createStatement();

      // Takes the first row returned among classes whose sequence number is above that of stgId.
      // If stgId is not in the transition table for mgmtId, no row matches.
      ResultSet rs = stmt.executeQuery(
                     " SELECT MGP_STGCLASSID " +
                     " FROM " +
                     "RMMGTTRANSITION " +
                     " WHERE "+
                     "(MGP_MGTCLASSID="+mgmtId +
                     " AND    MGP_SEQUENCENUM > " +
                     "(SELECT MGP_SEQUENCENUM FROM " +
                       "RMMGTTRANSITION" +
                     " WHERE " +
                     " MGP_STGCLASSID="+stgId +
                     " AND MGP_MGTCLASSID="+mgmtId +")" +
                     ")"
                     );

      if (rs.next()) {
        short s = rs.getShort("MGP_STGCLASSID"); 
        rs.close();
        stmt.close();
         return s;
      }
      else {
         rs.close();
         stmt.close();
         log.debug("getNextStorageClassId: could not find next storage class id for management class "
                   +mgmtId+" and storage class id "+stgId);
         // -1 means there is no next class. The same -1 is returned after an SQL error, for
         // example if the subquery yields more than one row.
         return -1;
      }
      
    } catch (SQLException e) {
      log.error("getNextStorageClassId:" + e.getMessage() + "  "  + e.getErrorCode(), e);
    } catch (Exception e) {
      log.error("getNextStorageClassId: " + e.getMessage(), e);
    }
    return -1;
  }

    /**
     * Gets a vector of RMAssetId objects on the given volume whose action date has
     * passed and whose item id is greater than lastID, reading at most maxCount rows.
     *
     * @param maxCount max number of objects to get
     * @param vid volume ID
     * @param lastID item id to continue after
     * @param libId library id, or a negative value for all libraries
     * @param remote if true get only items that need remote migration
     * @return vector
     * @throws RMDatabaseException
     * @throws Exception
     */
    public Vector getMigrationCandidates(int maxCount, int vid, String lastID, short libId, boolean remote)
        throws RMDatabaseException, Exception {

        ResultSet rset = null;
        Statement stmt = null;
        Vector assetidVector = new Vector(0);

        try {

            if (!isConnected())
                connect();
            stmt = con.createStatement();
            log.debug("getMigrationCandidates last id '" + lastID + "'" + " vol id " + vid);

            int count = 0;

            if (libId < 0) {
                // Rows come back ordered by item id so the caller can page: pass the last item id
                // returned as lastID to continue. The comparison is on the string value of
                // OBJ_ITEMID.
                rset = stmt.executeQuery("SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID,OBJ_STGCLASSID,OBJ_MGTCLASSID"
                                         + " FROM "
                                         + "RMOBJECTS"
                                         + " WHERE OBJ_VOLUMEID = "
                                         + vid
                                         + " AND OBJ_ACTIONDATE "
                                         + "<= CURRENT DATE "
                                         + " AND (OBJ_STATUS = '" + "A" + "' OR OBJ_STATUS='" + "B" + "')"
                                         + " AND OBJ_ITEMID>" + "'" + lastID + "'" + " ORDER BY OBJ_ITEMID, " + "OBJ_STGCLASSID");
            }
            else {
                rset = stmt.executeQuery("SELECT OBJ_ITEMID,OBJ_VERSION,OBJ_LIBRARYID,OBJ_COLLECTIONID,OBJ_STGCLASSID,OBJ_MGTCLASSID"
                                         + " FROM "
                                         + "RMOBJECTS"
                                         + " WHERE OBJ_VOLUMEID = "
                                         + vid
                                         + " AND OBJ_ACTIONDATE "
                                         + "<= CURRENT DATE "
                                         + " AND (OBJ_STATUS = '" + "A" + "' OR OBJ_STATUS='" + "B" + "')"
                                         + " AND OBJ_ITEMID>" + "'" + lastID + "'" + " AND OBJ_LIBRARYID=" + libId
                                         + " ORDER BY OBJ_ITEMID, " + "OBJ_STGCLASSID");
            }

            // count tracks rows read, not candidates returned: rows skipped for the wrong remote
            // flag or a failed transaction check still use up maxCount, so the vector can be
            // smaller than maxCount even when more qualifying rows exist.
            while (rset.next() && count < maxCount) {

                count++;
                short stgClassId = rset.getShort("OBJ_STGCLASSID");
                // Besides the answer, this call sets remoteServerId and remoteCollectionName from
                // the next storage class, and the RMAssetId built below reads those fields, so it
                // must run before the constructor for the same row.
                boolean isRemote = remoteMigrationNeeded(rset.getShort("OBJ_MGTCLASSID"), stgClassId);

                if ((remote && isRemote) || (!remote && !isRemote)) {
                    String itemId = rset.getString("OBJ_ITEMID").trim();
                    short version = rset.getShort("OBJ_VERSION");
                    short libraryId = rset.getShort("OBJ_LIBRARYID");
                    int collectionId = rset.getInt("OBJ_COLLECTIONID");

                    if (isRemote) {
                        boolean in = itemAwaitingReplication(itemId, version, libraryId, collectionId);
                        // The break ends the whole sweep, not just this row: candidates already
                        // collected are returned, and rows ordered after this item id are left for
                        // a later call.
                        if (in) {
                            // item is still awaiting replication: stop collecting candidates in this sweep
                            break;
                        }
                    }
                    if (_txMgr == null) {
                        // Created once, on the first candidate, with the current connection, and
                        // reused by later calls.
                        _txMgr = new RMTxManagerImpl(con, logResources);
                    }
                    log.debug("getMigrationCandidates: check txn");
                    if (isTxOK(libraryId, itemId, version, collectionId, null)) {
                        RMAssetId rm = new RMAssetId(itemId, version, libraryId, collectionId, remoteServerId, remoteCollectionName);

                        assetidVector.addElement(rm);
                    }

                }
            }

            // This logs only when no row was read at all; an empty vector after reading rows is
            // not reported here.
            if (count == 0) {
                log.debug("getMigrationCandidates:  could not find objects to migrate");
            }

            rset.close();
            stmt.close();
            rset = null;
            stmt = null;
        } catch (SQLException se) {
            log.error("getMigrationCandidates: " + se.getMessage() + "  " + se.getErrorCode(), se);
            // SQL failures reach the caller as RMDatabaseException carrying only the message; any
            // other exception is rethrown unchanged.
            throw new RMDatabaseException(se.getMessage());

        } catch (Exception e) {
            log.error("getMigrationCandidates:  " + e.getMessage(), e);
            throw e;
        }
        return assetidVector;
    }

    /**
     * Returns false when the commit fails; no rollback is done here, so the caller decides what to
     * undo.
     */
    public boolean commitRemoteMigrate() {

        int i = 0;
        boolean ok = true;

        try {
            con.commit();
            log.debug("commitRemoteMigrate: commit successful");

        } catch (SQLException se) {
            log.error(se.getMessage() + " " + se.getErrorCode(), se);
            ok = false;
        }

        return ok;

    }

    /**
     * Failures are only logged, so the caller cannot tell whether the rollback happened.
     */
    public void rollbackMigration() {
        try {
            con.rollback();
            log.debug("rollbackMigrate: rollback successful");

        } catch (SQLException se) {
            log.error(se.getErrorCode() + " " + se.getMessage(), se);
        }

    }

    private boolean remoteMigrationNeeded(short mgtClassId, short stgClassId) {

        short nextStorageClassId = getNextStorageClassId(mgtClassId, stgClassId);

        // Zero or a negative id means there is no next storage class, so the item stays local.
        if (nextStorageClassId > 0) {
            return isRemoteStorageClass(nextStorageClassId);
        }
        else {
            return false;
        }

    }

    /**
     * Returns true when the storage class has a non-empty remote collection name. If the class is
     * not found or the query fails, the error is only logged and the answer comes from whatever
     * remoteCollectionName held before.
     */
    private boolean isRemoteStorageClass(short stgClassId) {

        Statement stmt = null;
        ResultSet rset = null;

        try {
            if (!isConnected())
                connect();
            stmt = con.createStatement();
            rset = stmt.executeQuery("SELECT STC_REMOTECOLLNAME,"
                                     + "STC_OBJECTSERVERID"
                                     + " FROM "
                                     + "RMSTORAGECLASS"
                                     + " WHERE STC_STGCLASSID"
                                     + "  = " + stgClassId);

            if (rset.next()) {
                remoteCollectionName = rset.getString("STC_REMOTECOLLNAME");
                remoteServerId = rset.getShort("STC_OBJECTSERVERID");

            }
            else {
                rset.close();
                stmt.close();
                rset = null;
                stmt = null;
                log.error(RMMsgUtil.getMsg(logResources, "STGCLASSID_NOTFOUND_IN_DB", Short.toString(stgClassId)));
                throw new RMDataNotFoundException();
            }

            rset.close();
            stmt.close();
            rset = null;
            stmt = null;

        } catch (SQLException se) {
            log.error("isRemoteStorageClass: " + se.getMessage() + "  " + se.getErrorCode(), se);

        } catch (Exception e) {
            log.error("isRemoteStorageClass: " + e, e);
        }

        log.debug("isRemoteStorageClass: " + "remote collection name: " + remoteCollectionName);

        return !remoteCollectionName.equals("");

    }

    /**
     * Returns the first matching group, or -1 when the class has no group or the query fails.
     */
    public short getStorageGroupId(short stgClassId) {
        Statement stmt = null;
        ResultSet rset = null;

        short stgGrpId = -1;

        try {
            if (!isConnected())
                connect();
            stmt = con.createStatement();
            rset = stmt.executeQuery(" SELECT SGC_STGGROUPID "
                                     + " FROM "
                                     + "RMSTGGRPCLASS "
                                     + " WHERE SGC_STGCLASSID = "
                                     + stgClassId);

            if (rset.next()) {
                stgGrpId = rset.getShort("SGC_STGGROUPID");
                rset.close();
                stmt.close();
                rset = null;
                stmt = null;
            }
            else {
                rset.close();
                stmt.close();
                rset = null;
                stmt = null;
                log.trace(RMMsgUtil.getMsg(logResources, "STGGRP_NOTFOUND_SC", Short.toString(stgClassId)));
                return -1;
            }
        } catch (SQLException se) {
            log.error("getStorageGroupId: " + se.getMessage() + "  " + se.getErrorCode(), se);

        } catch (Exception e) {
            log.error("getStorageGroupId: " + e.getMessage(), e);
        }

        return stgGrpId;
    }

    /***
     *  Queries the ICMRM database for a vector of Integer volume ids.
     *
     *  @param stgClassId storage class id to use as qualifier
     *  @param stgGroupId storage group id to use as qualifier
     *  @param objSize the size in KB needed for this object, for overflow check
     *  @return Vector of Integer volumeIds
     */

    public Vector getVolumeIds(short stgClassId, short stgGroupId, long objSize) {

        ResultSet rset = null;
        Statement stmt = null;

        Vector volVector = new Vector();

        long diff = 0;

        try {
            if (!isConnected()) {
                connect();
            }

            stmt = con.createStatement();
            String select = "SELECT "
                            + " VOL_VOLUMEID, "
                            + "VOL_FREESPACE, "
                            + "VOL_MEDIATYPE "
                            + " FROM "
                            + "RMSTGGRPVOLUME" + ", "
                            + "RMVOLUMES "
                            + " WHERE (SGV_STGGROUPID =" + stgGroupId
                            + " AND "
                            + "   SGV_VOLUMEID = VOL_VOLUMEID "
                            + " AND "
                            + "   VOL_STGCLASSID =" + stgClassId
                            + " AND "
                            + "   VOL_STATUS = '" + "A" + "')";

            log.debug("query string : " + select);
            rset = stmt.executeQuery(select);

            while (rset.next()) {
                int tmpVolumeId = rset.getInt("VOL_VOLUMEID");
                short mediaType = rset.getShort("VOL_MEDIATYPE");
                log.debug("found assigned volume " + tmpVolumeId);
                // check for volume having enough space
                diff = rset.getLong("VOL_FREESPACE");
                // Free space must strictly exceed objSize: with objSize 100, a volume with exactly
                // 100 free is left out. Media type 99 volumes are kept whatever their free space.
                if ((diff > objSize) || (mediaType == 99)) {
                    volVector.addElement(new Integer(tmpVolumeId));
                    log.debug("added volume " + tmpVolumeId + " to list");
                }
            }
            rset.close();
            stmt.close();
            stmt = null;

            stmt = con.createStatement();

            // Overflow volumes are matched on storage class only; storage group membership and
            // media type are not checked here.
            select = "SELECT "
                     + " VOL_VOLUMEID, "
                     + "VOL_FREESPACE "
                     + " FROM "
                     + "RMVOLUMES "
                     + " WHERE (VOL_STGCLASSID = " + stgClassId
                     + " AND "
                     + "   VOL_STATUS = '" + "O" + "' "
                     + ")";
            log.debug("query string : " + select);
            rset = stmt.executeQuery(select);

            while (rset.next()) {
                int tmpVolumeId = rset.getInt("VOL_VOLUMEID");
                log.debug("found overflow volume " + tmpVolumeId);
                diff = rset.getLong("VOL_FREESPACE");
                if (diff > objSize) {
                    volVector.addElement(new Integer(tmpVolumeId));
                    log.debug("added volume " + tmpVolumeId + " to list");
                }
            }

            rset.close();
            stmt.close();
            rset = null;
            stmt = null;

        } catch (SQLException se) {
            log.error(se.getMessage() + " " + se.getErrorCode(), se);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        return volVector;

    }

    /**
     * Refreshes size and free space of every media type 0 volume from its mount point, then makes
     * sure the staging directory exists.
     */
    public void updateLocalVolumes() {

        try {

            DevMgr dvMgr = new DevMgr();
            long diskSize, freeSize;
            ResultSet rset = null;

            if (!isConnected()) {
                connect();
            }

            Statement stmt = con.createStatement();

            String select = "SELECT "
                            + " VOL_VOLUMEID , VOL_MOUNTPOINT "
                            + " FROM "
                            + "RMVOLUMES "
                            + " WHERE VOL_MEDIATYPE = " + 0;

            log.debug("query string : " + select);
            rset = stmt.executeQuery(select);

            while (rset.next()) {
                int volId = rset.getInt("VOL_VOLUMEID");
                String volPath = rset.getString("VOL_MOUNTPOINT");

                diskSize = dvMgr.GetVolumeSize(volPath);
                freeSize = dvMgr.FreeDiskSpace(volPath);
                // A size of 0 from DevMgr leaves the stored figures unchanged instead of recording
                // an empty volume.
                if (diskSize != 0) {
                    updateVolumeFreeSpaceSize(volId, freeSize, diskSize);
                }

            }

            rset.close();
            stmt.close();
            rset = null;
            stmt = null;

            String stagingPath = getStagingPath().trim();
            File stagingArea = new File(stagingPath);
            if (!stagingArea.exists()) {
                log.debug("creating staging area : " + stagingPath);
                stagingArea.mkdirs();
            }

        } catch (SQLException se) {
            log.error(se.getMessage() + " " + se.getErrorCode(), se);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        return;

    }

    /**
     * Refreshes media type 181 and 182 volumes through the device manager named for their storage
     * class.
     */
    public void updateMediaVolumes() {

        try {

            ResultSet rset = null;
            int count = 0;

            if (!isConnected()) {
                connect();
            }

            Statement stmt = con.createStatement();

            String select = "SELECT "
                            + " VOL_VOLUMEID , VOL_STGCLASSID, VOL_SERVERID "
                            + " FROM "
                            + " RMVOLUMES "
                            + " WHERE ("
                            + "VOL_MEDIATYPE = " + 181
                            + " OR "
                            + "VOL_MEDIATYPE = " + 182
                            + ")";

            log.debug("query string : " + select);
            rset = stmt.executeQuery(select);

            while (rset.next()) {
                int volId = rset.getInt("VOL_VOLUMEID");
                short stgClass = rset.getShort("VOL_STGCLASSID");
                short serverId = rset.getShort("VOL_SERVERID");

                if (queryServer(serverId)) {
                    short dmvcId = getDeviceManagerId(stgClass);
                    String clName = getDeviceManagerClassName(dmvcId);
                    if (isDeviceManagerEnabled(clName)) {
                        // The class must sit in com.ibm.mm.icmrm.devmgr, implement DeviceManager
                        // and have a public no-argument constructor; the stored name is trimmed
                        // first.
                        DeviceManager dm = (DeviceManager) Class.forName("com.ibm.mm.icmrm.devmgr." + clName.trim()).newInstance();

                        long volSize, freeSpace;
                        // serverHostName and port are read as they stand after
                        // queryServer(serverId) for this row.
                        log.debug("updateMediaVolume() sername: " + serverHostName + " port " + port);

                        volSize = dm.getVolumeSize(serverHostName, port, logResources);
                        freeSpace = dm.getFreeSpace(serverHostName, port, logResources);
                        // A non-positive size is taken as a device manager failure and the stored
                        // figures are left as they were.
                        if (volSize > 0) {
                            updateVolumeFreeSpaceSize(volId, freeSpace, volSize);

                        }
                        else {
                            log.warn("Video Charger, or Media Archiver has problem");
                        }

                    }
                }
            }

            rset.close();
            stmt.close();
            rset = null;
            stmt = null;

        } catch (SQLException se) {
            log.error(se.getMessage() + " " + se.getErrorCode(), se);

        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        return;

    }

    /**
     *  updates the volume information after an asset has been stored on
     *  the volume volId; modifies the freespace information in RMVOLUMES
     *
     *  @param volId volume Id
     *  @param objSize size of asset in KBytes
     */

    public void updateVolumeFreespace(int volId, long objSize)
        throws RMDatabaseException, Exception {

        ResultSet rset = null;
        Statement stmt = null;
        PreparedStatement ps = null;
        long tmpFreespace;

        try {
            if (!isConnected())
                connect();
            stmt = con.createStatement();
            // The row lock is held until the caller ends the transaction, keeping the read and the
            // update below one step.
            rset = stmt.executeQuery("SELECT "
                                     + " VOL_VOLUMEID, "
                                     + "VOL_FREESPACE "
                                     + " FROM "
                                     + " RMVOLUMES "
                                     + " WHERE VOL_VOLUMEID = "
                                     + volId + " FOR UPDATE OF VOL_FREESPACE");
            while (rset.next()) {
                tmpFreespace = rset.getLong("VOL_FREESPACE");
                ps = con.prepareStatement( "UPDATE "
                                           + "RMVOLUMES"
                                           + " SET "
                                           + "VOL_FREESPACE = ? WHERE VOL_VOLUMEID = ?");
                // Example: 5000 free and an objSize of 120 gives 4880.
                ps.setLong(1, tmpFreespace - objSize);
                ps.setInt(2, volId);
                ps.executeUpdate();
                ps.close();
            }
            rset.close();
            stmt.close();
            stmt = null;
            rset = null;

        } catch (SQLException se) {

            log.error(se.getMessage() + " " + se.getErrorCode(), se);
            throw new RMDatabaseException();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
        return;
    }

    public void updateStagingSpaceUsed(long increment)
        throws RMDatabaseException, Exception {
        ResultSet rset = null;
        Statement stmt = null;
        long tmpSpaceUsed;

        try {
            if (!isConnected())
                connect();
            stmt = con.createStatement();
            // Staging usage is kept in the single RMSTAGING row with STA_ID 1; if that row is
            // missing nothing is updated and no error is raised.
            rset = stmt.executeQuery("SELECT "
                                     + " STA_ID, "
                                     + "STA_SPACEUSED "
                                     + " FROM "
                                     + " RMSTAGING "
                                     + " WHERE STA_ID = 1 "
                                     + "FOR UPDATE OF STA_SPACEUSED");

            while (rset.next()) {
                tmpSpaceUsed = rset.getLong("STA_SPACEUSED");
                log.debug("space used " + tmpSpaceUsed);
                con.createStatement().executeUpdate("UPDATE "
                                   + "RMSTAGING"
                                   + " SET "
                                   + "STA_SPACEUSED = " + (tmpSpaceUsed + increment) + " WHERE STA_ID = 1");
            }

            rset.close();
            stmt.close();
            stmt = null;
            rset = null;

        } catch (SQLException se) {
            log.error(se.getMessage() + " " + se.getErrorCode(), se);
            try {
                // Rolls back all uncommitted work on the shared connection before reporting the
                // failure.
                con.rollback();
            } catch (SQLException sqle) {
                log.debug("rollback failure");
                log.error(sqle.getMessage() + " " + sqle.getErrorCode(), sqle);
            }
            throw new RMDatabaseException();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            throw e;
        }
        return;
    }

    public boolean getDataAndUpdateVolumeTable(RMAsset asset, int volId, long requiredSpace) {

        ResultSet rset = null;
        Statement stmt = null;
        PreparedStatement ps = null;
        long tmpFreespace;
        short mediaType;

        try {
            if (!isConnected()) {
                connect();
            }
            stmt = con.createStatement();
            rset = stmt.executeQuery("SELECT "
                                     + " VOL_VOLUMEID, VOL_SERIAL, VOL_STGCLASSID, VOL_ATTRIBUTES, "
                                     + " VOL_MEDIATYPE, VOL_SERVERID, VOL_SIZE, VOL_FREESPACE, VOL_STATUS, "
                                     + " VOL_THRESHOLD,VOL_NUMBUCKETS, VOL_REFERENCEDDATE, VOL_LOGICALNAME, "
                                     + " VOL_MOUNTPOINT, VOL_PATH, VOL_OFFLINELOC "
                                     + " FROM "
                                     + " RMVOLUMES "
                                     + " WHERE VOL_VOLUMEID = "
                                     + volId + " FOR UPDATE OF VOL_FREESPACE");
            while (rset.next()) {
                tmpFreespace = rset.getLong("VOL_FREESPACE");
                mediaType = rset.getShort("VOL_MEDIATYPE");
                // Volumes of media type 99 skip the space check and never have their free space
                // reduced.
                if ((tmpFreespace < requiredSpace) && (mediaType != 99)) {
                    // not enough space on volume. Stop we have not stored anything
                    con.rollback();

                    rset.close();
                    stmt.close();
                    stmt = null;
                    rset = null;
                    log.debug("volume size too small");
                    asset.setOrderMessage(asset.getResources().getMessage("VOLUMESPACE"));
                    asset.setOrderRC(asset.getResources().getNumber("VOLUMESPACE"));
                    return false;
                }
                String status = rset.getString("VOL_STATUS");
                boolean overflowFound = false;

                // An overflow volume ('O') is stored as active ('A') both in the asset's volume
                // info and, for types other than 99, in RMVOLUMES; it is then linked to the
                // asset's storage group and class, so later getVolumeIds calls list it among the
                // assigned volumes.
                if (status.compareToIgnoreCase("O") == 0) {
                    status = "A";
                    overflowFound = true;

                }
                asset.setVolumeInfo(rset.getInt("VOL_VOLUMEID"),
                                    rset.getInt("VOL_SERIAL"),
                                    rset.getShort("VOL_STGCLASSID"),
                                    rset.getShort("VOL_ATTRIBUTES"),
                                    rset.getShort("VOL_MEDIATYPE"),
                                    rset.getShort("VOL_SERVERID"),
                                    rset.getLong("VOL_SIZE"),
                                    rset.getLong("VOL_FREESPACE"),
                                    status,
                                    rset.getShort("VOL_THRESHOLD"),
                                    rset.getShort("VOL_NUMBUCKETS"),
                                    rset.getDate("VOL_REFERENCEDDATE"),
                                    rset.getString("VOL_LOGICALNAME"),
                                    rset.getString("VOL_MOUNTPOINT"),
                                    rset.getString("VOL_PATH"),
                                    rset.getString("VOL_OFFLINELOC")
                );
                if(mediaType != 99){
                  ps = con.prepareStatement("UPDATE "
                                            + "RMVOLUMES"
                                            + " SET VOL_FREESPACE = ?, VOL_STATUS = ?"
                                            + " WHERE VOL_VOLUMEID = ?");
                  // Example: 1000 free and 250 required leaves 750.
                  ps.setLong(1, tmpFreespace - requiredSpace);
                  ps.setString(2, status);
                  ps.setInt(3, volId);
                  ps.executeUpdate();
                  ps.close();

                log.debug("ICMRMDBManager.getDataAndUpdateVolumeTable(): update vol_freespace for " + volId + " to "
                          + (tmpFreespace - requiredSpace));

                }
                if (overflowFound) {
                    assocVolumeWithStgGrpAndStgClass(volId, asset.getStorageGroupId(), asset.getStorageClassId());
                }
            }
            rset.close();
            stmt.close();
            stmt = null;
            rset = null;
            // Also returns true when no row matches volId; the asset's volume info is then left
            // unset.
            return true;
        } catch (SQLException se) {
            log.error(se.getMessage() + " " + se.getErrorCode(), se);
            try {
                con.rollback();
                return false;
            } catch (SQLException se2) {
                log.error(se2.getMessage() + " " + se2.getErrorCode(), se2);
                return false;
            }

        } catch (Exception e) {
            // Non-SQL failures return false without rolling back.
            log.error(e.getMessage(), e);
            return false;
        }
    }

    /**
     * Names are matched case-insensitively. Returns -1 when no server matches, when serverName is
     * null, or on any error.
     */
    public short getLibraryServerId(String serverName) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        short serverId = -1;

        try {
            if (!isConnected()) {
                connect();
            }
            stmt = con.prepareStatement("SELECT "
                                     + "SVR_SERVERID "
                                     + "FROM "
                                     + "RMSERVER"
                                     + " WHERE LCASE(SVR_SERVERNAME) = ?");
            stmt.setString(1, serverName.toLowerCase());
            rset = stmt.executeQuery();

            if (rset.next()) {
                serverId = rset.getShort("SVR_SERVERID");
                rset.close();
                stmt.close();
                stmt = null;
                rset = null;
            }
            else {
                rset.close();
                stmt.close();
                rset = null;
                stmt = null;
                if (log.isDebugEnabled()) {
                    log.debug(" DBManager could not find server id " + serverName);
                }
                // Thrown only to reach the shared error logging below; the caller still gets -1.
                throw new RMDataNotFoundException();
            }

            if (log.isDebugEnabled()) {
                log.debug("SVR_SERVERID:" + serverId);
            }
        } catch (SQLException se) {
            log.error(se.getMessage() + " " + se.getErrorCode(), se);
        } catch (Exception e) {
            log.error(e, e);
        }

        log.debug("server id : " + serverId);

        return serverId;
    }

    /**
     * Same case-insensitive lookup as getLibraryServerId; returns null when the server is missing,
     * the name is null or the query fails.
     */
    public String getServerSchema(String serverName) {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String dbSchema = null;

        try {
            if (!isConnected()) {
                connect();
            }
            stmt = con.prepareStatement("SELECT "
                                     + "SVR_SCHEMA "
                                     + "FROM "
                                     + "RMSERVER"
                                     + " WHERE LCASE(SVR_SERVERNAME) = ?");
            stmt.setString(1, serverName.toLowerCase());
            rset = stmt.executeQuery();

            if (rset.next()) {
                dbSchema = rset.getString("SVR_SCHEMA");
                rset.close();
                stmt.close();
                stmt = null;
                rset = null;
            }
            else {
                rset.close();
                stmt.close();
                rset = null;
                stmt = null;
                log.debug(" DBManager could not find server " + serverName);
                throw new RMDataNotFoundException();
            }

            log.debug("SVR_SCHEMA:" + dbSchema);
        } catch (SQLException se) {
            log.error(se.getMessage() + " " + se.getErrorCode(), se);
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        return dbSchema;
    }

/**
 * Matches the library name case-insensitively and returns -1 when no row matches. A null library
 * name fails in toLowerCase and becomes RMDatabaseException.
 */
public short getLibraryUserId(ICMRMOrderParameters auParams) throws RMDatabaseException
 {
 String dbServerName = null;
 short serverId = -1;
 dbServerName = auParams.getLibraryName();

 try
  {
  if ( !isConnected() ) {this.connect();}

  String Query = "SELECT SVR_USERID "         +
     "FROM RMSERVER " +
     "WHERE LCASE(SVR_SERVERNAME) = ?";
  PreparedStatement stmt = con.prepareStatement(Query);
  stmt.setString(1, dbServerName.toLowerCase());
     
   ResultSet rs = stmt.executeQuery();

   if (rs.next())
    {
    serverId = rs.getShort("SVR_USERID");
    rs.close();
    stmt.close();

    if ( log.isDebugEnabled() )
      log.debug("SVR_USERID:" + serverId);
    }
   else
    {
    rs.close();
    stmt.close();
    if ( log.isDebugEnabled() )
			log.debug(" DBManager could not find user for server  " + dbServerName);
    }
  }
 catch (SQLException e)
  {
	  log.error(e.getMessage() + " " + e.getErrorCode(),e);
  throw new RMDatabaseException(e.getMessage());
  }
 catch (Exception e)
  {
	  log.error(e,e);
  throw new RMDatabaseException (e.getMessage());
  }


 log.debug("server id : " + serverId);


 return serverId;

 }

 /**
 *find the user id for the library by its name
 */

public short getLibraryUserId(String dbServerName) throws RMDatabaseException
 {

 short serverId = -1;

 try
  {
  if ( !isConnected() ) {this.connect();}

  String Query = "SELECT SVR_USERID "         +
     "FROM RMSERVER " +
     "WHERE LCASE(SVR_SERVERNAME) = ?";
  PreparedStatement stmt = con.prepareStatement(Query);
  stmt.setString(1, dbServerName.toLowerCase());
     
   ResultSet rs = stmt.executeQuery();

   if (rs.next())
    {
    serverId = rs.getShort("SVR_USERID");
    rs.close();
    stmt.close();

    if ( log.isDebugEnabled() )
      log.debug("SVR_USERID:" + serverId);
    }
   else
    {
    rs.close();
    stmt.close();
    if ( log.isDebugEnabled() )
			log.debug(" DBManager could not find user for server  " + dbServerName);
    }
  }
 catch (SQLException e)
  {
	  log.error(e.getMessage() + " " + e.getErrorCode(),e);
  throw new RMDatabaseException(e.getMessage());
  }
 catch (Exception e)
  {
  log.error(e.getMessage(), e);
  throw new RMDatabaseException (e.getMessage());
  }

 log.debug("server id : " + serverId);

 return serverId;

 }


 /**
 *find name for the library *
 */

public String getLibraryServerName(short serverId) throws SQLException, RMDataNotFoundException
 {

 String dbServerName = null;

 try
  {
  if ( !isConnected() ) {this.connect();}

  Statement stmt = con.createStatement();

  String Query = "SELECT SVR_SERVERNAME "         +
     "FROM RMSERVER " +
     "WHERE SVR_SERVERID = " + serverId;

   ResultSet rs = stmt.executeQuery(Query);


   if (rs.next())
    {
    dbServerName = rs.getString("SVR_SERVERNAME").trim();
    rs.close();
    stmt.close();
    
    log.debug("SVR_SERVERNAME:" + dbServerName);
    }
   else
    {
    rs.close();
    stmt.close();
	log.error(RMMsgUtil.getMsg(logResources, "LS_NOTFOUND_IN_DB", Short.toString(serverId)));

    // A missing row is rethrown unchanged by the catch below. Other non-SQL failures are only
    // logged, and null is returned.
    throw new RMDataNotFoundException();

    }
  }
 catch (SQLException e)
  {
  log.error(e.getMessage() + " " + e.getErrorCode(),e);
  throw e;
  }
  catch (RMDataNotFoundException rmE) // don't catch this with general exception
    {
    throw rmE;
    }
 catch (Exception e)
  {
	  log.error(e,e);
  }


 log.debug("server  : " + dbServerName);

  return dbServerName;
 }

  public  String getPasswordForId(short userId) throws RMDatabaseException
	 {
     String password=null;
	 String passwordFromDB=null;
		 try{
			// Unlike the lookups above, this does not call connect, so con must already be open.
			Statement stmt = con.createStatement();
		
			String Query =
				"SELECT  { fn LEFT(ACC_PASSWORD,128)}  " // ensure that we do not fetch more than 128 characters
					+ "FROM RMACCESS  "
					+ "WHERE (ACC_USERID = "
					+ userId
					+ ")";
			ResultSet rs = stmt.executeQuery(Query);
			if (rs.next()) {
				passwordFromDB = rs.getString(1).trim();
				rs.close();
				stmt.close();
			} else {
				rs.close();
				stmt.close();
				if (log.isDebugEnabled())
				log.debug("user data not found.");
	
				// A missing row is caught by the general catch below and reaches the caller as
				// RMDatabaseException.
				throw new RMDataNotFoundException();
			}
		 }
		 catch (SQLException e)
		 {
			log.error(e.getMessage() + " " + e.getErrorCode(),e);		
			throw new RMDatabaseException(e.getMessage());
		 }
		 catch (Exception e)
		 {
			log.error(e,e);
			throw new RMDatabaseException (e.getMessage());
		 }
		 ConvUtils cvutil = ConvUtils.getInstance();
		 password = cvutil.decode(passwordFromDB);
		 // An empty decode result means the stored value is used as it is. If cvutil reports no
		 // encrypted values yet, the value is first rewritten through updatePW. Either way, the
		 // raw stored value is returned.
		 if (password.length() == 0){
		   ///stored password could not be decoded
		   if (cvutil.hasEncrypted() == false){
		   ///store the password in encrypted form
		     updatePW(userId, passwordFromDB);
		   }
		   password = passwordFromDB;
		 }	 
		return password;
	 }
 
  public String getUserNameForId(short userId) throws RMDatabaseException
	 {
	 
	  String userName = null;
	  try{
		  // No connect call here either. A missing user returns null; a null ACC_USERNAME fails on
		  // trim and becomes RMDatabaseException.
		  Statement stmt = con.createStatement();
		  
		  String Query = 
		  	"SELECT  ACC_USERNAME  " +
		  	"FROM RMACCESS  " +
		  	"WHERE (ACC_USERID = " +userId +")";
	   
		  ResultSet rs = stmt.executeQuery(Query);
	  
		   if (rs.next())
			{
			userName = rs.getString(1).trim();
			rs.close();
			stmt.close();
			}
		   else
		   	{
		   	rs.close();
		   	stmt.close();
			if ( log.isDebugEnabled() )
				log.debug("user  not found.");
			}
		  }
	  catch (SQLException e) {
		  log.error(e.getMessage() + " " + e.getErrorCode(),e);
		throw new RMDatabaseException(e.getMessage());
	  }
	  catch (Exception e) {
		  log.error(e,e);
		throw new RMDatabaseException(e.getMessage());
	  }
	  log.debug("returning user name : " + userName);
	  return userName;
	 }
	 
	
 public String getServerName(short serverId) throws SQLException, RMDataNotFoundException {
 	return getLibraryServerName(serverId);
 }

	public String getCollectionName(int collectionId)
	{
 
	  String collectionName = null;
	 
	  try
	   {
	   if ( !isConnected() ) {this.connect();}
	 
	   Statement stmt = con.createStatement();
	   
	   String Query = "SELECT COL_COLLNAME " +
					  "FROM RMCOLLECTIONS " +
					  "WHERE COL_COLLID = " + collectionId;
	   
		 ResultSet rs = stmt.executeQuery(Query);

		 if (rs.next())
		 	{
		 	collectionName = rs.getString("COL_COLLNAME");
		 	rs.close();
		 	stmt.close();
		 	
		 		if ( log.isDebugEnabled() )
			 		log.debug("COL_COLLNAME:" + collectionName);
		 	}
		 else
		 	{
		 	rs.close();
		 	stmt.close();

		 	if ( log.isDebugEnabled() ) 
			 	log.debug(" DBManager could not find collection id " +
	 						  collectionId);
	 		// This is caught by the general catch, so a missing collection and any failure both
	 		// return null.
	 		throw new RMDataNotFoundException();
		 	}
	   	}
	 catch (SQLException e)
	   	{
		  log.error(e.getMessage() + " " + e.getErrorCode(),e);
	   	}
	 catch (Exception e)
	   	{
		  log.error(e,e);
	   	}

	 log.debug("coll name: " + collectionName);

	  return collectionName;

	 }

	//returns -1 if the collection name is not in the database
	public int getCollectionId(String collectionName)
	{
 
	  int collectionId = -1;
	 
	  try
	   {
	   if ( !isConnected() ) {this.connect();}
	 
	   Statement stmt = con.createStatement();
	   
	   String Query = "SELECT COL_COLLID " +
					  "FROM RMCOLLECTIONS " +
					  "WHERE COL_COLLNAME = '" + XMLencoder.escape(collectionName) + "'"; 
	   
		 ResultSet rs = stmt.executeQuery(Query);

		 if (rs.next())
		 	{
		 	collectionId = rs.getInt("COL_COLLID");
		 	rs.close();
		 	stmt.close();
		 	
		 		if ( log.isDebugEnabled() )
			 		log.debug("COL_COLLID:" + collectionId);
		 	}
		 else
		 	{
				rs.close();
				stmt.close();

				if ( log.isDebugEnabled() ) 
					log.debug(" DBManager could not find collection  " + collectionName);
				// Caught below like any failure, so callers only see -1.
				throw new RMDataNotFoundException();
		 	}
	   	}
	 catch (SQLException e)
	   	{
		  log.error(e.getMessage() + " " + e.getErrorCode(),e);
	   	}
	 catch (Exception e)
	   	{
		  log.error(e,e);
	   	}

	 log.debug("coll id: " + collectionId);

	  return collectionId;
		
	 }

	public String getStagingPath()
	{
 
	  String sPath = null;
	 
	  try
		{
	   if ( !isConnected() ) {this.connect();}
	 
	   Statement stmt = con.createStatement();
		  
	   // Only the row with STA_ID 1 is read. A missing row or any failure returns null.
	   String Query = "SELECT STA_PATH " +
					  "FROM RMSTAGING " +
					  "WHERE STA_ID = 1";
	   
		 ResultSet rs = stmt.executeQuery(Query);

		 if (rs.next())
		 	{
		 	sPath = rs.getString("STA_PATH");
		    rs.close();
		    stmt.close();
		 		if ( log.isDebugEnabled() )
			 		log.debug("STA_PATH:" + sPath);
		 	}
		 else
		 	{
				rs.close();
				stmt.close();
				if ( log.isDebugEnabled() )
			 	log.debug(" DBManager could not find stage path ");
	 		throw new RMDataNotFoundException();
		 	}
	 	}
	 catch (SQLException e)
	   	{
		  log.error(e.getMessage() + " " + e.getErrorCode(),e);
	   	}
	 catch (Exception e)
	   	{
		  log.error(e,e);
	   	}
	 log.debug("stage path : " + sPath);
	  return sPath;
	 }

 /**
 * reads the update date of an object; null if it is not found
 */

public Timestamp getUpdateDate(String itemId, short version,
							short serverId, int collectionId)
{

  Timestamp tSDate = null;

  try
   {
   if ( !isConnected() ) {this.connect();}

   PreparedStatement pstmt = con.prepareStatement("SELECT OBJ_UPDATEDATE FROM RMOBJECTS WHERE OBJ_ITEMID = ? AND OBJ_VERSION = ? AND OBJ_LIBRARYID = ? AND OBJ_COLLECTIONID = ?");
	
   pstmt.setString(1,itemId);
   pstmt.setShort(2,version);
   pstmt.setShort(3,serverId);
   pstmt.setInt(4,collectionId);

   ResultSet rs = pstmt.executeQuery();

   if (rs.next())
    {
	tSDate =rs.getTimestamp("OBJ_UPDATEDATE");
    rs.close();
    pstmt.close();

    if ( log.isDebugEnabled() ) 
	    log.debug("OBJ_UPDATEDATE:" + tSDate);
    }
   else
    {
    rs.close();
    pstmt.close();

    if ( log.isDebugEnabled() ) 
		log.debug(" DBManager could not find object " + itemId);
    // Caught below, so a missing object and any failure both return null.
    throw new RMDataNotFoundException();
	 }
   }
 catch (SQLException e)
   {
		  log.error(e.getMessage() + " " + e.getErrorCode(),e);
   }
 catch (Exception e)
   {
   log.error(e.getMessage(),e);
   }

 log.debug("update date : " + tSDate);

  return tSDate;

 }

 /**
 * reads the create date of an object; null if it is not found
 */
public Timestamp getCreateDate(String itemId, short version,
							short serverId, int collectionId)

{

  Timestamp cDate = null;
 
  try
   {
   if ( !isConnected() ) {this.connect();}
 
   String Query = "SELECT OBJ_CREATEDATE " +
	  		  "FROM RMOBJECTS " +
			  "WHERE OBJ_ITEMID = ?" +
			  " AND OBJ_VERSION = ?" +
			  " AND OBJ_LIBRARYID = ?" +
			  " AND OBJ_COLLECTIONID = ?";
   PreparedStatement stmt = con.prepareStatement(Query);
   stmt.setString(1,itemId);
   stmt.setShort(2,version);
   stmt.setShort(3,serverId);
   stmt.setInt(4,collectionId);

   ResultSet rs = stmt.executeQuery();

   if (rs.next())
    {
	cDate = rs.getTimestamp("OBJ_CREATEDATE");
    rs.close();
    stmt.close();

    if ( log.isDebugEnabled() )
	    log.debug("OBJ_CREATEDATE:" + cDate);
    }
   else
    {
    rs.close();
    stmt.close();
	if ( log.isDebugEnabled() )
	    log.debug(" DBManager could not find object " + itemId);
    // Caught below, so a missing object and any failure both return null.
    throw new RMDataNotFoundException();
	 }
   }
 catch (SQLException e)
   {
   log.error(e.getMessage() + " " + e.getErrorCode(),e);
   }
 catch (Exception e)
   {
   log.error(e.getMessage(),e);
   }

 log.debug("create date : " + cDate);

  return cDate;

 }



	

/** @return         the stored object size
 */
public long getObjectSize(String itemId, short version, short serverId, int collectionId) throws RMDataNotFoundException {
	long size = 0;
	try {
		if (!isConnected()) {
			this.connect();
		}
		String Query =
			"SELECT OBJ_SIZE "
				+ "FROM RMOBJECTS "
				+ "WHERE OBJ_ITEMID = ?"
				+ " AND OBJ_VERSION = ?"
				+ " AND OBJ_LIBRARYID = ?"
				+ " AND OBJ_COLLECTIONID = ?";
		PreparedStatement stmt = con.prepareStatement(Query);
		stmt.setString(1, itemId);
		stmt.setShort(2, version);
		stmt.setShort(3, serverId);
		stmt.setInt(4, collectionId);
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) {
			size = rs.getLong("OBJ_SIZE");
			rs.close();
			stmt.close();
			if (log.isDebugEnabled())
				log.debug("OBJ_SIZE:" + size);
		} else {
			rs.close();
			stmt.close();

			if (log.isDebugEnabled()) 
				log.debug(" DBManager could not find object " + itemId);
			size = -1;
		}
	} catch (SQLException e) {
	log.error(e.getMessage() + " " + e.getErrorCode(),e);
	size = -1;
	
	} catch (Exception e) {
	size = -1;
	log.error(e.getMessage(),e);
	
	}
	//a missing row and any failure are both reported as not found
	if (size == -1) {
		throw new RMDataNotFoundException();   
	}

	log.debug("size : " + size);

	return size;
}

/** @return        String with the object status
 */
public String getObjectStatus(String itemId, short version, short serverId, 
							  int collectionId) 
	throws RMDatabaseException, RMDataNotFoundException {
	String status = null;
	try {
		if (!isConnected()) {
			this.connect();
		}
		String Query =
			"SELECT OBJ_STATUS "
				+ "FROM RMOBJECTS "
				+ "WHERE OBJ_ITEMID = ?"
				+ " AND OBJ_VERSION = ?"
				+ " AND OBJ_LIBRARYID = ?"
				+ " AND OBJ_COLLECTIONID = ?";
		PreparedStatement stmt = con.prepareStatement(Query);
		stmt.setString(1, itemId);
		stmt.setShort(2, version);
		stmt.setShort(3, serverId);
		stmt.setInt(4, collectionId);
		ResultSet rs = stmt.executeQuery();
		if (rs.next()) {
			status = rs.getString("OBJ_STATUS");
			rs.close();
			stmt.close();
			if (log.isDebugEnabled()) 
				log.debug("OBJ_STATUS:" + status);
		} else {
			rs.close();
			stmt.close();
			if (log.isDebugEnabled()) 
				log.debug(" DBManager could not find object " + itemId);
			throw new RMDataNotFoundException();
		}
	} catch (SQLException e) {
		if (log.isDebugEnabled()) 
			log.debug(" DBManager could not find object " + itemId);
		throw new RMDatabaseException();
	} catch (Exception e) {
		if (log.isDebugEnabled()) 
			log.debug(" DBManager could not find object " + itemId);
		throw new RMDataNotFoundException();
	}
	log.debug("status : " + status);

	return status;
}
/**
 * Renames the object's row to a timestamp-based item id and sets the status in the same UPDATE.
 * The object is located by its old item id, version, library and collection.
 */
public void processDeleteAsset(String itemId, short version,
					  short serverId, int collId, String dType, boolean withReplicas) 
	throws RMDatabaseException 
{
  boolean DBupdated = false;

  try
   {
   if ( !isConnected() ) {this.connect();}

   //the row gets a timestamp as its new item id and status G for type B, D otherwise
	
  	//generate a new item id from the current timestamp
  	int DBretry = 0;
	String itemIdNew = TimestampConvert.currentTime().toString();
	String status;
	
	log.debug("trying ts " + itemIdNew);
	
	Random r = new Random();   

	// Type "B" is marked G and every other type is marked D. A null dType throws here, and it ends
	// in RMDatabaseException because DBupdated stays false.
	if(dType.equals("B")) status="G";
	else status="D";

	//retry with a randomized timestamp until one row is updated
	
	while ((DBupdated == false) && (DBretry < 10)) {
		String query2 =
			"UPDATE RMOBJECTS SET OBJ_ITEMID= ?"
				+ ", OBJ_STATUS = ?"
				+ " "
				+ " WHERE OBJ_ITEMID = ?"
				+ " AND OBJ_VERSION = ?"
				+ " AND OBJ_LIBRARYID = ?"
				+ " AND OBJ_COLLECTIONID = ?";
		PreparedStatement stmt2 = con.prepareStatement(query2);
		stmt2.setString(1, itemIdNew);
		stmt2.setString(2, status);
		stmt2.setString(3, itemId);
		stmt2.setShort(4, version);
		stmt2.setShort(5, serverId);
		stmt2.setInt(6, collId);
	   	int rcount = 0;
	   	
		rcount = stmt2.executeUpdate();

		if (rcount == 0) {
			log.debug("no rows found for query : " + query2);
			StringBuffer ts3 = new StringBuffer(TimestampConvert.currentTime().toString());
			// nextFloat is in [0,1), so this gives 1 to about 1000000, and Math.min below caps it
			// at 999999.
			int repnum3 =
				(int) (r.nextFloat() * 999999.0F
				+ 1.0);
			// Characters 20 to 24 of the timestamp text are replaced by the random number's
			// digits. That number has 1 to 6 digits, so the new id can be up to 4 characters
			// shorter or 1 character longer. For example, 42 replaces five characters with two.
			ts3.replace(20, 25, Integer.toString(Math.min(repnum3,999999)));
			itemIdNew = ts3.toString();
			log.debug("trying new ts " + itemIdNew);
		} else {
			DBupdated = true;
			// Replicas are removed only after the row was renamed. They are removed under the old
			// item id, not the new one.
			if(withReplicas)
			{
				deleteReplicas(itemId,  version, serverId,  collId);
			}
		}
		
		stmt2.close();
		DBretry++;
	}
	
   }
 catch (SQLException e)
   {
	  log.error(e.getMessage() + " " + e.getErrorCode(),e);
   try
   	{
   // An SQL failure rolls back the connection's open work and always ends in RMDatabaseException,
   // even when the rollback itself fails.
   con.rollback();
   throw new RMDatabaseException();
   	}
   catch (SQLException e1)
   	{
			log.debug("rollback failure");
			log.error(e1.getMessage() + " " + e1.getErrorCode(),e1);
   	throw new RMDatabaseException();
   	}

   }
 catch (Exception e)
   {
	  log.error(e,e);
   }
  // Any other exception is only logged above, so this throw is what reports it to the caller.
  if (!DBupdated) throw new RMDatabaseException();
}


/**
 * Renames the object's row to a timestamp-based item id without changing its status, and returns
 * that id. It uses the same 10-attempt retry as processDeleteAsset and throws RMDatabaseException
 * if no row was renamed.
 */
public String prepareDeleteAsset(RMAsset asset) throws RMDatabaseException 
{
  boolean dbuReady = false;
  String itemIdNew = "";
  try
   {
   if ( !isConnected() ) {this.connect();}

   itemIdNew = TimestampConvert.currentTime().toString();
   
   int DBretry = 0;
   
   log.debug("trying ts " + itemIdNew);
   
   Random r = new Random();   
   
   
   while((dbuReady == false) && (DBretry < 10))
	{
	 String query2 = "UPDATE RMOBJECTS SET OBJ_ITEMID= ? "
					+ " WHERE OBJ_ITEMID = ?"
					+ " AND OBJ_VERSION = "+asset.getVersion() 
				   	+ " AND OBJ_LIBRARYID = "+asset.getLibraryServerId() 
				   	+ " AND OBJ_COLLECTIONID = "+asset.getCollectionId();
	 PreparedStatement stmt2 = con.prepareStatement(query2);
	 stmt2.setString(1, itemIdNew);
	 stmt2.setString(2, asset.getItemId());
   
	int rcount = 0;
   
	rcount = stmt2.executeUpdate();

	if (rcount == 0) {
	 StringBuffer ts3 = new StringBuffer(TimestampConvert.currentTime().toString());
	 int repnum3 = (int)(r.nextFloat()*999999.0F + 1.0);
	 ts3.replace(20,25, Integer.toString(Math.min(repnum3,999999)));
	 itemIdNew = ts3.toString();
	 log.debug("trying new ts " + itemIdNew);
	}
	else
	{
	   dbuReady = true;
	}
	stmt2.close();
	DBretry++;
	}
   }
 catch (SQLException e)
   {
	  log.error(e.getMessage() + " " + e.getErrorCode(),e);
   try
   	{
	con.rollback();
	throw new RMDatabaseException();
   	}
  	 catch (SQLException e1)
  		 {
		  log.debug("rollback failure");
		  log.error(e1.getMessage() + " " + e1.getErrorCode(),e1);
		   throw new RMDatabaseException();
  		 }

   }
 catch (Exception e)
   {
	  log.error(e,e);
   }

 // Failures other than SQL errors were only logged, so they reach the caller only through this
 // throw.
 if (dbuReady)
  {
  return itemIdNew;
  }
 else
  throw new RMDatabaseException();
 }

    public void undoDeleteAsset(RMAsset asset)
        throws RMDatabaseException
    {
        int updated = 0;
        String msg = "";
        try
        {
            if(!isConnected())
                connect();
            String sql = "UPDATE RMOBJECTS SET OBJ_ITEMID= ?, " + " OBJ_STATUS = '" + "A" + "' " + " WHERE OBJ_ITEMID = ?" + " AND OBJ_VERSION = " + asset.getVersion() + " AND OBJ_LIBRARYID = " + asset.getLibraryServerId() + " AND OBJ_COLLECTIONID = " + asset.getCollectionId();
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setString(1, asset.getorigItemId());
            stmt.setString(2, asset.getItemId());
            updated = stmt.executeUpdate();
            stmt.close();
            if(updated == 0)
            {
                log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
                throw new RMDatabaseException();
            }
        }
        catch(SQLException e)
        {
            log.error("" + e.getMessage() + " " + e.getErrorCode(), e);
            try
            {
                con.rollback();
                throw new RMDatabaseException();
            }
            catch(SQLException excep)
            {
                log.debug("rollback failure");
                log.error("" + excep.getMessage() + " " + excep.getErrorCode(), excep);
            }
            throw new RMDatabaseException();
        }
        catch(Exception e)
        {
            log.error(e, e);
        }
    }

    public void getDeletedItemId(RMAsset asset)
        throws RMDataNotFoundException
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = null;
        try
        {
            if(!isConnected())
                connect();
            sql = "SELECT TT_ITEMID FROM  RMTRACKING WHERE TT_ACTION = 'D' AND  TT_TMP_ITEMID=? " + " AND TT_VERSION=" + asset.getVersion() + " AND TT_LIBRARYID=" + asset.getLibraryServerId() + " AND TT_COLLID=" + asset.getCollectionId();
            stmt = con.prepareStatement(sql);
            stmt.setString(1, asset.getItemId());
            rs = stmt.executeQuery();
            while(rs.next())
            {
                String deletedItemId = rs.getString("TT_ITEMID");
                asset.setorigItemId(asset.getItemId());
                asset.setItemId(deletedItemId);
            }

            rs.close();
            stmt.close();
        }
        catch(SQLException e)
        {
            log.error("" + e.getMessage() + " " + e.getErrorCode(), e);
            if(sql != null)
                log.error(RMMsgUtil.getMsg(logResources, "QUERY_ERROR", sql));
            try
            {
                con.rollback();
                if(rs != null)
                    rs.close();
                if(stmt != null)
                    stmt.close();
                throw new RMDataNotFoundException();
            }
            catch(SQLException excep)
            {
                log.debug("rollback failure");
                log.error("" + excep.getMessage() + " " + excep.getErrorCode(), excep);
            }
            throw new RMDataNotFoundException();
        }
        catch(Exception e)
        {
            log.error(e, e);
        }
    }

    public void processDeleteDuplicateAsset(String itemId, short ver, short libraryServerId, int collectionId, String lsuser)
        throws RMDatabaseException
    {
        processDeleteAsset(itemId, ver, libraryServerId, collectionId, lsuser, false);
    }

    public void updateObjectStatusWhere(String itemId, short ver, short libraryServerId, int collectionId, String status, String oldStatus)
        throws RMDatabaseException
    {
        try
        {
            if(!isConnected())
                connect();
            con.setAutoCommit(false);
            PreparedStatement stmt = con.prepareStatement("UPDATE RMOBJECTS SET OBJ_STATUS= ?" + " WHERE OBJ_ITEMID = ?" + " AND OBJ_VERSION = " + ver + " AND OBJ_LIBRARYID = " + libraryServerId + " AND OBJ_COLLECTIONID = " + collectionId + " AND OBJ_STATUS  = ?");
            stmt.setString(1, String.valueOf(status.charAt(0)));
            stmt.setString(2, itemId);
            stmt.setString(3, oldStatus);
            stmt.executeUpdate();
            stmt.close();
        }
        catch(SQLException e)
        {
            log.error("" + e.getMessage() + " " + e.getErrorCode(), e);
            try
            {
                con.rollback();
                throw new RMDatabaseException();
            }
            catch(SQLException excep)
            {
                log.debug("rollback failure");
                log.error("" + excep.getMessage() + " " + excep.getErrorCode(), excep);
            }
            throw new RMDatabaseException();
        }
        catch(Exception e)
        {
            log.error(e, e);
        }
    }

    public void updateObjectStatus(String itemId, short ver, short libraryServerId, int collectionId, String status)
        throws RMDatabaseException
    {
        try
        {
            if(!isConnected())
                connect();
            PreparedStatement stmt = con.prepareStatement("UPDATE RMOBJECTS SET OBJ_STATUS= ?" + " WHERE OBJ_ITEMID = ?" + " AND OBJ_VERSION = " + ver + " AND OBJ_LIBRARYID = " + libraryServerId + " AND OBJ_COLLECTIONID = " + collectionId);
            stmt.setString(1, String.valueOf(status.charAt(0)));
            stmt.setString(2, itemId);
            stmt.executeUpdate();
            stmt.close();
        }
        catch(SQLException e)
        {
            log.error("" + e.getMessage() + " " + e.getErrorCode(), e);
            try
            {
                con.rollback();
                throw new RMDatabaseException();
            }
            catch(SQLException excep)
            {
                log.debug("rollback failure");
                log.error("" + excep.getMessage() + " " + excep.getErrorCode(), excep);
            }
            throw new RMDatabaseException();
        }
        catch(Exception e)
        {
            log.error(e, e);
        }
    }

    public void commitStatusUpdate()
        throws RMDatabaseException
    {
        try
        {
            con.commit();
        }
        catch(SQLException e)
        {
            log.error("" + e.getMessage() + " " + e.getErrorCode(), e);
            try
            {
                con.rollback();
            }
            catch(SQLException excep)
            {
                log.debug("rollback failure");
                log.error("" + excep.getMessage() + " " + excep.getErrorCode(), excep);
            }
            throw new RMDatabaseException();
        }
    }

    public void rollbackStatusUpdate()
        throws RMDatabaseException
    {
        try
        {
            con.rollback();
        }
        catch(SQLException e)
        {
            log.error("" + e.getMessage() + " " + e.getErrorCode(), e);
            throw new RMDatabaseException();
        }
    }

    public void updateObjectSize(String itemId, short ver, short libraryServerId, int collectionId, long size)
        throws RMDatabaseException
    {
        try
        {
            if(!isConnected())
                connect();
            PreparedStatement stmt = con.prepareStatement("UPDATE RMOBJECTS SET OBJ_SIZE = " + size + " WHERE OBJ_ITEMID = ?" + " AND OBJ_VERSION = " + ver + " AND OBJ_LIBRARYID = " + libraryServerId + " AND OBJ_COLLECTIONID = " + collectionId);
            stmt.setString(1, itemId);
            stmt.executeUpdate();
            stmt.close();
        }
        catch(SQLException e)
        {
            log.error("" + e.getMessage() + " " + e.getErrorCode(), e);
            try
            {
                con.rollback();
                throw new RMDatabaseException();
            }
            catch(SQLException excep)
            {
                log.debug("rollback failure");
                log.error("" + excep.getMessage() + " " + excep.getErrorCode(), excep);
            }
            throw new RMDatabaseException();
        }
        catch(Exception e)
        {
            log.error(e, e);
        }
    }

    public void commitiSizeUpdate()
        throws RMDatabaseException
    {
        try
        {
            con.commit();
        }
        catch(SQLException e)
        {
            log.error("" + e.getMessage() + " " + e.getErrorCode(), e);
            try
            {
                con.rollback();
            }
            catch(SQLException excep)
            {
                log.debug("rollback failure");
                log.error("" + excep.getMessage() + " " + excep.getErrorCode(), excep);
            }
            throw new RMDatabaseException();
        }
    }

    public void rollbackSizeUpdate()
        throws RMDatabaseException
    {
        try
        {
            con.rollback();
        }
        catch(SQLException e)
        {
            log.error("" + e.getMessage() + " " + e.getErrorCode(), e);
            throw new RMDatabaseException();
        }
    }

    public String getDBStringFunctionsSupported()
    {
        try
        {
            if(!isConnected())
                connect();
            return con.getMetaData().getStringFunctions();
        }
        catch(Exception e)
        {
            log.debug("getDBStringFunctionsSupportd", e);
            log.error(e, e);
        }
        return null;
    }

    public StringBuffer listAsset(String itemId, String collectionName, short libraryServerId, int collectionId)
    {
        boolean ret = true;
        StringBuffer result = new StringBuffer();
        try
        {
            if(!isConnected())
                connect();
            else
                ret = true;
            return convert2String(new RMAsset(this).meta(itemId, collectionName, collectionId, versionid));
        }
        catch(Exception e)
        {
            log.error(e.getMessage(), e);
        }
        return result;
    }

    public StringBuffer convert2String(Vector assets)
    {
        String tag[] = {
            "OBJ_LIBRARYID", "OBJ_ITEMID", "OBJ_VERSION", "OBJ_COLLECTIONID", "OBJ_MGTCLASSID", "OBJ_STGCLASSID", "OBJ_ATTRIBUTES", "OBJ_RETENTION", "OBJ_VOLUMEID", "OBJ_STAGEDVOLUMEID", 
            "OBJ_PATH", "OBJ_STATUS", "OBJ_SIZE", "OBJ_CREATEDATE", "OBJ_UPDATEDATE", "OBJ_REFERENCEDDATE", "OBJ_ACTIONDATE", "OBJ_MGTCLASSDATE", "OBJ_STGCLASSDATE", "OBJ_PLAYSTATUS", 
            "OBJ_VOLSTATUS", "OBJ_ORGFILENAME", "OBJ_FILENAME", "OBJ_MIMETYPE"
        };
        StringBuffer ret = (new StringBuffer("<font size=-1>")).append("<font size=-1>  <table BORDER=0> ").append("<tr><td ALIGN=CENTER COLSPAN=\"2\" BGCOLOR=\"#B0C4DE\"><b>ICM JRM Local Catalog:Resource Record</b></td></tr>").append("<tr>").append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>Attribute:</td>").append("<td BGCOLOR=\"#B0C4DE\"><font size=-1>Value:</td>").append("</tr>");
        int noTag = assets.size();
        for(int i = 0; i < noTag; i++)
        {
            ret.append("<tr BGCOLOR=\"#CCCCCC\">").append("<td><font size=-1>" + "<") .append(tag[i]) .append((new StringBuffer(">")).append(tag[i]).append(":</td>").toString());
            if(assets.get(i) != null)
            {
                ret.append((new StringBuffer("<td><font size=-1>")).append(assets.get(i).toString()).append("</td>").toString());
            } else
            {
                ret.append("<td><font size=-1> NULL !! </td>");
            }
            ret.append("</tr> \n").append("</").append((new StringBuffer(tag[i])).append(">\n").toString());
        }

        ret.append("</table> <br>");
        return ret;
    }

    public boolean storeTx(short tag, String itemId, short collectionname, int collId, String objectname)
    {
        return _txMgr.storeTx(tag, itemId, collectionname, collId, objectname);
    }

    public boolean catalogTx(short tag, String itemId, short collectionname, int collId, String objectname)
    {
        return _txMgr.catalogTx(tag, itemId, collectionname, collId, objectname);
    }

    public void setConnection(Connection connect)
    {
        _txMgr.setConnection(connect);
    }

    public boolean astoreTx(short tag, String itemId, short collectionname, int collId, String objectname)
    {
        return _txMgr.astoreTx(tag, itemId, collectionname, collId, objectname);
    }

    public boolean replaceTx(short tag, String itemId, short collectionname, int collId, String oldObjectName, String newObjectName)
    {
        return _txMgr.replaceTx(tag, itemId, collectionname, collId, oldObjectName, newObjectName);
    }

    public boolean areplaceTx(short tag, String itemId, short collectionname, int collId, String oldObjectName, String newObjectName)
    {
        return _txMgr.areplaceTx(tag, itemId, collectionname, collId, oldObjectName, newObjectName);
    }

    public boolean updateSMSTx(short tag, String itemId, short collectionname, int collId, String status, short version, int resv2, String cdate)
    {
        return _txMgr.updateSMSTx(tag, itemId, collectionname, collId, status, version, resv2, cdate);
    }

    public boolean deleteTx(short tag, String itemId, short collectionname, int collId, String objectname, String pstmt)
    {
        return _txMgr.deleteTx(tag, itemId, collectionname, collId, objectname, pstmt);
    }

    public boolean completeStoreTx(short tag, String itemId, short collectionname, int collId)
    {
        return _txMgr.completeStoreTx(tag, itemId, collectionname, collId);
    }

    public boolean completeAStoreTx(short tag, String itemId, short collectionname, int collId, String objectname)
    {
        return _txMgr.completeAStoreTx(tag, itemId, collectionname, collId, objectname);
    }

    public boolean abortAStoreTx(short tag, String itemId, short collectionname, int collId, String objectname)
    {
        return _txMgr.abortAStoreTx(tag, itemId, collectionname, collId, objectname);
    }

    public boolean completeReplaceTx(short tag, String itemId, short collectionname, int collId, String oldObject)
    {
        return _txMgr.completeReplaceTx(tag, itemId, collectionname, collId, oldObject);
    }

    public boolean completeAReplaceTx(short tag, String itemId, short collectionname, int collId, String oldObject, String newObject)
    {
        return _txMgr.completeAReplaceTx(tag, itemId, collectionname, collId, oldObject, newObject);
    }

    public boolean completeDeleteTx(short tag, String itemId, short collectionname, int collId)
    {
        return _txMgr.completeDeleteTx(tag, itemId, collectionname, collId);
    }

    public Vector translateTx(short tag, String itemId, short collectionname, int collId)
    {
        return _txMgr.translateTx(tag, itemId, collectionname, collId);
    }

    public boolean isCompleteAndCommitedTx(short tag, String itemId, short collectionname, int collId, String objectName)
    {
        return _txMgr.isCompleteAndCommitedTx(tag, itemId, collectionname, collId, objectName);
    }

    public char getLSStatusTx(short tag, String itemId, short collectionname, int collId, String objectName)
    {
        return _txMgr.getLSStatusTx(tag, itemId, collectionname, collId, objectName);
    }

    public char getACTStatusTx(short tag, String itemId, short collectionname, int collId, String objectName)
    {
        return _txMgr.getACTStatusTx(tag, itemId, collectionname, collId, objectName);
    }

    public boolean ucommitLSStatusTx(short tag, String itemId, short collectionname, int collId, String objectName)
    {
        return _txMgr.ucommitLSStatusTx(tag, itemId, collectionname, collId, objectName);
    }

    public boolean isTxOK(short tag, String itemId, short collectionname, int collId, String oname)
        throws SQLException
    {
        return _txMgr.isTxOK(tag, itemId, collectionname, collId, oname);
    }

    public boolean endtransTx(short tag, String itemId, String objName, ICMRMDBManager dbmgr)
    {
        return _txMgr.endtransTx(tag, itemId, objName, dbmgr);
    }

    public boolean clearTx(short tag, String itemId, String onamets, int collId, short version, String objName)
    {
        return _txMgr.clearTx(tag, itemId, onamets, collId, version, objName);
    }

    public boolean clearTx(String onameTs)
    {
        return _txMgr.clearTx(onameTs);
    }

    public long getRMLock(Connection connect, String objName)
        throws SQLException
    {
        String lockString = "Call ICMtoggleAsyncRLock(?,?,?,?)";
        CallableStatement cstmt = connect.prepareCall(lockString);
        int errorLoc = 0;
        int rc = 0;
        cstmt.setLong(1, errorLoc);
        cstmt.setLong(2, rc);
        cstmt.setString(3, objName);
        cstmt.setShort(4, (short)0);
        cstmt.registerOutParameter(1, 4);
        cstmt.registerOutParameter(2, 4);
        cstmt.execute();
        int err = cstmt.getInt(1);
        cstmt.getInt(2);
        cstmt.close();
        return (long)err;
    }

    public long releaseRMLock(Connection connect, String objName)
        throws SQLException
    {
        String lockString = "Call ICMtoggleAsyncRLock(?,?,?,?)";
        CallableStatement cstmt = connect.prepareCall(lockString);
        int errorLoc = 0;
        int rc = 0;
        cstmt.setLong(1, errorLoc);
        cstmt.setLong(2, rc);
        cstmt.setString(3, objName);
        cstmt.setShort(4, (short)1);
        cstmt.registerOutParameter(1, 4);
        cstmt.registerOutParameter(2, 4);
        cstmt.execute();
        int err = cstmt.getInt(1);
        cstmt.getInt(2);
        cstmt.close();
        return (long)err;
    }

    public String listCollections(String choice)
        throws SQLException
    {
        ResultSet rs = null;
        ResultSetMetaData item = null;
        boolean dataItem = false;
        int iLoop = 0;
        int noDataItem = 0;
        StringBuffer result = (new StringBuffer("    <collection>\n"));
        try
        {
            if(!isConnected())
                connect();
        }
        catch(Exception e)
        {
            log.error(RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
            return null;
        }
        try
        {
            Statement stmt = con.createStatement();
            if(log.isDebugEnabled())
                log.debug("SELECT COL_COLLNAME, MGC_MGTCLASSNAME, STG_STGGROUPNAME" + " FROM RMCOLLECTIONS, RMMGTCLASS, RMSTORAGEGROUP" + " WHERE ((COL_MGTCLASSID = MGC_MGTCLASSID)" + " AND  (COL_STGGROUPID = STG_STGGROUPID)) " + choice + " ORDER BY COL_COLLNAME ");
            rs = stmt.executeQuery("SELECT COL_COLLNAME, MGC_MGTCLASSNAME, STG_STGGROUPNAME" + " FROM RMCOLLECTIONS, RMMGTCLASS, RMSTORAGEGROUP" + " WHERE ((COL_MGTCLASSID = MGC_MGTCLASSID)" + " AND  (COL_STGGROUPID = STG_STGGROUPID)) " + choice + " ORDER BY COL_COLLNAME ");
            item = rs.getMetaData();
            noDataItem = item.getColumnCount();
            while(rs.next()) 
                if(item != null)
                {
                    log.debug("number of data items : " + item.getColumnCount());
                    if(dataItem)
                    {
                        result.append("    </collection>\n");
                        result.append("    <collection>\n");
                    } else
                    {
                        dataItem = true;
                    }
                    for(int column_count = 1; column_count <= noDataItem; column_count++)
                    {
                        String column_name = item.getColumnName(column_count);
                        String column_value = rs.getString(column_count);
                        switch(column_count)
                        {
                        case 1:
                            result.append((new StringBuffer("      <name>")).append(XMLencoder.encode(column_value.trim())).append("</name>\n").toString());
                            break;

                        case 2:
                            result.append((new StringBuffer("      <mgtclass-name>")).append(XMLencoder.encode(column_value.trim())).append("</mgtclass-name>\n").toString());
                            break;

                        case 3:
                            result.append((new StringBuffer("      <stggroup-name>")).append(XMLencoder.encode(column_value.trim())).append("</stggroup-name>\n").toString());
                            break;

                        default:
                            break;
                        }
                        log.debug("<" + column_name + "> " + column_value.trim() + "</" + column_name + ">");
                    }

                } else
                {
                    log.trace("item should not be null.");
                }

            rs.close();
            stmt.close();
        }
        catch(SQLException e)
        {
            log.error("" + e.getMessage() + " " + e.getErrorCode(), e);
            log.debug("query string= SELECT COL_COLLNAME, MGC_MGTCLASSNAME, STG_STGGROUPNAME" + " FROM RMCOLLECTIONS, RMMGTCLASS, RMSTORAGEGROUP" + " WHERE ((COL_MGTCLASSID = MGC_MGTCLASSID)" + " AND  (COL_STGGROUPID = STG_STGGROUPID)) " + choice);
            throw e;
        }
        result.append("    </collection>\n");
        return result.toString();
    }

	public String listConfig(String ObjName) throws SQLException {
		StringBuffer myList = new StringBuffer("    <config>\n");

		String SQL = null;
		Statement stmt = null;
		ResultSet RS = null;
		ResultSetMetaData RSM = null;
		int nCols = 0;
		int cnt = 0;
		int i = 0;
		String ovalue = null; // object value
		String oname = null; // object name
		boolean writeOnce = false;

		try {
			if (!this.isConnected()) {
				this.connect();
			}
		} catch (Exception e) {
			log.error(RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
			return null;
		}

		try {
			stmt = con.createStatement();
			if (log.isDebugEnabled()) {
				log.debug("SELECT * FROM RMCNTL WHERE (1=1) " + ObjName + " ORDER BY CTL_CONFIGID ");
			}
			RS = stmt.executeQuery("SELECT * FROM RMCNTL WHERE (1=1) " + ObjName + " ORDER BY CTL_CONFIGID ");
			RSM = RS.getMetaData();
			nCols = RSM.getColumnCount();
			while (RS.next()) {
				if (RSM != null) {
					log.debug("number of data items : " + RSM.getColumnCount());
					if (writeOnce) {
						myList.append("    </config>\n");
						myList.append("    <config>\n");
					} else {
						writeOnce = true;
					}
					for (i = 1; i <= nCols; i++) {
						oname = RSM.getColumnName(i);
						ovalue = RS.getString(i);
						switch(i) {
							case(1) : {
									myList.append("      <name>" + XMLencoder.encode(ovalue.trim()) + "</name>\n");
									break;
							}
							case(2) : {
								myList.append("      <active>" + ovalue.trim() + "</active>\n");
								break;
							}
							case(3) : {
								myList.append("      <description>" + XMLencoder.encode(ovalue.trim()) + "</description>\n");
								break;
							}
							case(4) : {
								myList.append("      <lib-timeout>" + ovalue.trim() + "</lib-timeout>\n");
								break;
							}
							case(5) : {
								myList.append("      <client-timeout>" + ovalue.trim() + "</client-timeout>\n");
								break;
							}
							case(6) : {
								myList.append("      <purger-timeout>" + ovalue.trim() + "</purger-timeout>\n");
								break;
							}
							case(7) : {
								myList.append("      <mount-timeout>" + ovalue.trim() + "</mount-timeout>\n");
								break;
							}
							case(8) : {
								myList.append("      <purger-cycle>" + ovalue.trim() + "</purger-cycle>\n");
								break;
							}
							case(9) : {
								myList.append("      <migrator-cycle>" + ovalue.trim() + "</migrator-cycle>\n");
								break;
							}
							case(10) : {
								myList.append("      <migrator-thresh-cycle>" + ovalue.trim() + "</migrator-thresh-cycle>\n");
								break;
							}
							case(11) : {
								myList.append("      <stager-cycle>" + ovalue.trim() + "</stager-cycle>\n");
								break;
							}
							case(12) : {
								myList.append("      <purger-batch-size>" + ovalue.trim() + "</purger-batch-size>\n");
								break;
							}
							case(13) : {
								myList.append("      <stager-batch-size>" + ovalue.trim() + "</stager-batch-size>\n");
								break;
							}
							case(14) : {
								myList.append("      <migrator-batch-size>" + ovalue.trim() + "</migrator-batch-size>\n");
								break;
							}
							case(15) : {
								myList.append("      <mig-start-monday>" + ovalue.trim() + "</mig-start-monday>\n");
								break;
							}
							case(16) : {
								myList.append("      <mig-mon-minutes>" + ovalue.trim() + "</mig-mon-minutes>\n");
								break;
							}
							case(17) : {
								myList.append("      <mig-start-tuesday>" + ovalue.trim() + "</mig-start-tuesday>\n");
								break;
							}
							case(18) : {
								myList.append("      <mig-tue-minutes>" + ovalue.trim() + "</mig-tue-minutes>\n");
								break;
							}
							case(19) : {
								myList.append("      <mig-start-wednesday>" + ovalue.trim() + "</mig-start-wednesday>\n");
								break;
							}
							case(20) : {
								myList.append("      <mig-wed-minutes>" + ovalue.trim() + "</mig-wed-minutes>\n");
								break;
							}
							case(21) : {
								myList.append("      <mig-start-thursday>" + ovalue.trim() + "</mig-start-thursday>\n");
								break;
							}
							case(22) : {
								myList.append("      <mig-thu-minutes>" + ovalue.trim() + "</mig-thu-minutes>\n");
								break;
							}
							case(23) : {
								myList.append("      <mig-start-friday>" + ovalue.trim() + "</mig-start-friday>\n");
								break;
							}
							case(24) : {
								myList.append("      <mig-fri-minutes>" + ovalue.trim() + "</mig-fri-minutes>\n");
								break;
							}
							case(25) : {
								myList.append("      <mig-start-saturday>" + ovalue.trim() + "</mig-start-saturday>\n");
								break;
							}
							case(26) : {
								myList.append("      <mig-sat-minutes>" + ovalue.trim() + "</mig-sat-minutes>\n");
								break;
							}
							case(27) : {
								myList.append("      <mig-start-sunday>" + ovalue.trim() + "</mig-start-sunday>\n");
								break;
							}
							case(28) : {
								myList.append("      <mig-sun-minutes>" + ovalue.trim() + "</mig-sun-minutes>\n");
								break;
							}
							case(29) : {
								myList.append("      <replicate-cycle>" + ovalue.trim() + "</replicate-cycle>\n");
								break;
							}
							case(30) : {
								myList.append("      <replicate-batch-size>" + ovalue.trim() + "</replicate-batch-size>\n");
								break;
							}
							case(31) : {
								myList.append("      <rep-start-monday>" + ovalue.trim() + "</rep-start-monday>\n");
								break;
							}
							case(32) : {
								myList.append("      <rep-mon-minutes>" + ovalue.trim() + "</rep-mon-minutes>\n");
								break;
							}
							case(33) : {
								myList.append("      <rep-start-tuesday>" + ovalue.trim() + "</rep-start-tuesday>\n");
								break;
							}
							case(34) : {
								myList.append("      <rep-tue-minutes>" + ovalue.trim() + "</rep-tue-minutes>\n");
								break;
							}
							case(35) : {
								myList.append("      <rep-start-wednesday>" + ovalue.trim() + "</rep-start-wednesday>\n");
								break;
							}
							case(36) : {
								myList.append("      <rep-wed-minutes>" + ovalue.trim() + "</rep-wed-minutes>\n");
								break;
							}
							case(37) : {
								myList.append("      <rep-start-thursday>" + ovalue.trim() + "</rep-start-thursday>\n");
								break;
							}
							case(38) : {
								myList.append("      <rep-thu-minutes>" + ovalue.trim() + "</rep-thu-minutes>\n");
								break;
							}
							case(39) : {
								myList.append("      <rep-start-friday>" + ovalue.trim() + "</rep-start-friday>\n");
								break;
							}
							case(40) : {
								myList.append("      <rep-fri-minutes>" + ovalue.trim() + "</rep-fri-minutes>\n");
								break;
							}
							case(41) : {
								myList.append("      <rep-start-saturday>" + ovalue.trim() + "</rep-start-saturday>\n");
								break;
							}
							case(42) : {
								myList.append("      <rep-sat-minutes>" + ovalue.trim() + "</rep-sat-minutes>\n");
								break;
							}
							case(43) : {
								myList.append("      <rep-start-sunday>" + ovalue.trim() + "</rep-start-sunday>\n");
								break;
							}
							case(44) : {
								myList.append("      <rep-sun-minutes>" + ovalue.trim() + "</rep-sun-minutes>\n");
								break;
							}
						}
						log.debug("<" + oname + "> " + ovalue.trim() + "</" + oname + ">");
					} // end of for loop
				} else {
					log.trace("item should not be null.");
				}
			} // end of while loop.
			RS.close();
			stmt.close();
		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
			log.debug("query string= " + "SELECT * FROM RMCNTL WHERE (1=1) " + ObjName);
			throw e;
		}
		myList.append("    </config>\n");
		return myList.toString();
	}

	public String listStaging(String ObjName) throws SQLException {
		StringBuffer myList = new StringBuffer("    <staging>\n");

		String SQL = null;
		Statement stmt = null;
		ResultSet RS = null;
		ResultSetMetaData RSM = null;
		int nCols = 0;
		int cnt = 0;
		int i = 0;
		String ovalue = null; // object value
		String oname = null; // object name
		boolean writeOnce = false;

		try {
			if (!this.isConnected()) {
				this.connect();
			}
		} catch (Exception e) {
			log.error(RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
			return null;
		}

		try {
			stmt = con.createStatement();
			if (log.isDebugEnabled()) {
				log.debug("SELECT * FROM RMSTAGING WHERE (1=1) " + ObjName + " ORDER BY STA_ID ");
			}
			RS = stmt.executeQuery("SELECT * FROM RMSTAGING WHERE (1=1) " + ObjName + " ORDER BY STA_ID ");
			RSM = RS.getMetaData();
			nCols = RSM.getColumnCount();
			while (RS.next()) {
				if (RSM != null) {
					log.debug("number of data items : " + RSM.getColumnCount());
					if (writeOnce) {
						myList.append("    </staging>\n");
						myList.append("    <staging>\n");
					} else {
						writeOnce = true;
					}
					for (i = 1; i <= nCols; i++) {
						oname = RSM.getColumnName(i);
						ovalue = RS.getString(i);
						switch(i) {
							case(2) : {
									myList.append("      <size>" + ovalue.trim() + "</size>\n");
									break;
							}
							case(3) : {
								myList.append("      <space-used>" + ovalue.trim() + "</space-used>\n");
								break;
							}
							case(4) : {
								myList.append("      <percent-start>" + ovalue.trim() + "</percent-start>\n");
								break;
							}
							case(5) : {
								myList.append("      <percent-stop>" + ovalue.trim() + "</percent-stop>\n");
								break;
							}
							case(7) : {
								myList.append("      <path>" + XMLencoder.encode(ovalue.trim()) + "</path>\n");
								break;
							}
						}
						log.debug("<" + oname + "> " + ovalue.trim() + "</" + oname + ">");
					} // end of for loop
				} else {
					log.trace("item should not be null.");
				}
			} // end of while loop.
			RS.close();
			stmt.close();
		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
			log.debug("query string= " + "SELECT * FROM RMSTAGING WHERE (1=1) " + ObjName);
			throw e;
		}
		myList.append("    </staging>\n");
		return myList.toString();
	}

	public String listDevmgr(String ObjName) throws SQLException {
		StringBuffer myList = new StringBuffer("    <devmgr>\n");

		String SQL = null;
		Statement stmt = null;
		ResultSet RS = null;
		ResultSetMetaData RSM = null;
		int nCols = 0;
		int cnt = 0;
		int i = 0;
		String ovalue = null; // object value
		String oname = null; // object name
		boolean writeOnce = false;

		try {
			if (!this.isConnected()) {
				this.connect();
			}
		} catch (Exception e) {
			log.error(RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
			return null;
		}

		try {
			stmt = con.createStatement();
			if (log.isDebugEnabled()) {
				log.debug("SELECT DEV_DEVMGRNAME, DEV_ENABLE, DEV_DESCRIPTION, DEV_PARAMETERS, DEV_CLASS FROM RMDEVMGR WHERE (DEV_DEVMGRID > 0) "
							+ ObjName + " ORDER BY DEV_DEVMGRNAME ");
			}
			RS = stmt.executeQuery("SELECT DEV_DEVMGRNAME, DEV_ENABLE, DEV_DESCRIPTION, DEV_PARAMETERS, DEV_CLASS FROM RMDEVMGR WHERE (DEV_DEVMGRID > 0) "
							+ ObjName + " ORDER BY DEV_DEVMGRNAME ");
			RSM = RS.getMetaData();
			nCols = RSM.getColumnCount();
			while (RS.next()) {
				if (RSM != null) {
					log.debug("number of data items : " + RSM.getColumnCount());
					if (writeOnce) {
						myList.append("    </devmgr>\n");
						myList.append("    <devmgr>\n");
					} else {
						writeOnce = true;
					}
					for (i = 1; i <= nCols; i++) {
						oname = RSM.getColumnName(i);
						ovalue = RS.getString(i);
						switch(i) {
							case(1) : {
									myList.append("      <name>" + XMLencoder.encode(ovalue.trim()) + "</name>\n");
									break;
							}
							case(2) : {
								myList.append("      <enable>" + ovalue.trim() + "</enable>\n");
								break;
							}
							case(3) : {
								myList.append("      <description>" + XMLencoder.encode(ovalue.trim()) + "</description>\n");
								break;
							}
							case(4) : {
								myList.append("      <parms>" + XMLencoder.encode(ovalue.trim()) + "</parms>\n");
								break;
							}
							case(5) : {
								myList.append("      <class>" + XMLencoder.encode(ovalue.trim()) + "</class>\n");
								break;
							}
						}
						log.debug("<" + oname + "> " + ovalue.trim() + "</" + oname + ">");
					} // end of for loop
				} else {
					log.trace("item should not be null.");
				}
			} // end of while loop.
			RS.close();
			stmt.close();
		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
			log.debug("query string= " + "SELECT DEV_DEVMGRNAME, DEV_ENABLE, DEV_DESCRIPTION, DEV_PARAMETERS, DEV_CLASS FROM RMDEVMGR WHERE (DEV_DEVMGRID > 0) "
							+ ObjName);
			throw e;
		}
		myList.append("    </devmgr>\n");
		return myList.toString();
	}

	public String listMgtclass(String ObjName) throws SQLException {
		StringBuffer myList = new StringBuffer("    <mgtclass>\n");

		String SQL = null;
		Statement stmt = null;
		ResultSet RS = null;
		ResultSetMetaData RSM = null;
		int nCols = 0;
		int cnt = 0;
		int i = 0;
		String ovalue = null; // object value
		String oname = null; // object name
		boolean writeOnce = false;

		try {
			if (!this.isConnected()) {
				this.connect();
			}
		} catch (Exception e) {
			log.error(RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
			return null;
		}

		try {
			stmt = con.createStatement();
			if (log.isDebugEnabled()) {
				log.debug("SELECT MGC_MGTCLASSNAME, MGC_MGTCLASSID FROM RMMGTCLASS WHERE (1=1) "
							+ ObjName + " ORDER BY MGC_MGTCLASSNAME ");
			}
			RS = stmt.executeQuery("SELECT MGC_MGTCLASSNAME, MGC_MGTCLASSID FROM RMMGTCLASS WHERE (1=1) "
							+ ObjName + " ORDER BY MGC_MGTCLASSNAME ");
			RSM = RS.getMetaData();
			nCols = RSM.getColumnCount();
			while (RS.next()) {
				if (RSM != null) {
					log.debug("number of data items : " + RSM.getColumnCount());
					if (writeOnce) {
						myList.append("    </mgtclass>\n");
						myList.append("    <mgtclass>\n");
					} else {
						writeOnce = true;
					}
					for (i = 1; i <= nCols; i++) {
						oname = RSM.getColumnName(i);
						ovalue = RS.getString(i);
						switch(i) {
							case(1) : {
									myList.append("      <name>" + XMLencoder.encode(ovalue.trim()) + "</name>\n");
									break;
							}
							case(2) : {
								// the class id column expands into the class's transitions
								myList.append(this.listMgtclassTransition(ovalue.trim()));
								break;
							}
						}
						log.debug("<" + oname + "> " + ovalue.trim() + "</" + oname + ">");
					} // end of for loop
				} else {
					log.trace("item should not be null.");
				}
			} // end of while loop.
			RS.close();
			stmt.close();
		} catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
			log.debug("query string= " + "SELECT MGC_MGTCLASSNAME, MGC_MGTCLASSID FROM RMMGTCLASS WHERE (1=1) " + ObjName);
			throw e;
		}
		myList.append("    </mgtclass>\n");
		return myList.toString();
	}


  /*
   * listMgtclassTransition
   *
   * @param  String condition
   * @return String XML document 
   *
   */ 
  public String listMgtclassTransition(String condition) throws SQLException {

    StringBuffer sb =
        new StringBuffer("      <mgtclass-transition>\n");

    ResultSet rs = null;
    Statement stmt = null;
    ResultSetMetaData meta = null;

    int columns = 0;
    int i = 0;

    // connect to database
    try {
      if (!isConnected()) {
        connect();
      }
    } catch (Exception lee) {
      ((Category) log).error(RMMsgUtil.getMsg(logResources,
          "DATABASE_CONNECT_FAIL"));
      return null;
    }

    try { 
      stmt = con.createStatement();

      if (((Category) log).isDebugEnabled()) {
          ((Category) log).debug("SELECT MGP_SEQUENCENUM, STC_STGCLASSNAME, MGP_SINCEENTER FROM RMMGTTRANSITION, RMSTORAGECLASS WHERE (MGP_STGCLASSID = STC_STGCLASSID)   AND MGP_MGTCLASSID = " + condition + " ORDER BY MGP_SEQUENCENUM "); 
      }
      rs = stmt.executeQuery("SELECT MGP_SEQUENCENUM, STC_STGCLASSNAME, MGP_SINCEENTER FROM RMMGTTRANSITION, RMSTORAGECLASS WHERE (MGP_STGCLASSID = STC_STGCLASSID)   AND MGP_MGTCLASSID = " + condition + " ORDER BY MGP_SEQUENCENUM "); 

      meta = rs.getMetaData();
      columns = meta.getColumnCount();

      int first_entry = 0;

      while (rs.next()) { 
        if (meta != null) {
          ((Category) log).debug("number of data items : " + meta.getColumnCount());
          if (first_entry != 0) {
            sb.append("      </mgtclass-transition>\n");
            sb.append("      <mgtclass-transition>\n");
          } else {
            first_entry = 1;
          }       
          for (i = 1; i <= columns; i++) {
            String colName = meta.getColumnName(i);
            String colData = rs.getString(i);
            switch (i) {
            case 1:
                sb.append(
                    "        <sequence-number>").append(colData.trim()).append(
                    "</sequence-number>\n");
                break;
            case 2:
                sb.append(
                    "        <stgclass-name>").append(
                    XMLencoder.encode(colData.trim())).append(
                    "</stgclass-name>\n");
                break;
            case 3:
                sb.append(
                    "        <days>").append(colData.trim()).append("</days>\n");
                break;
            }
            ((Category) log).debug("<" + colName + "> " + colData.trim() + "</"
              + colName + ">");
          }    
        } else {
          log.trace("item should not be null.");
        }
      }

      rs.close();
      stmt.close();
      
    } catch (SQLException se) {
      ((Category) log).error(se.getMessage() + " " + se.getErrorCode(), se);
      ((Category) log).debug("query string= SELECT MGP_SEQUENCENUM, STC_STGCLASSNAME, MGP_SINCEENTER FROM RMMGTTRANSITION, RMSTORAGECLASS WHERE (MGP_STGCLASSID = STC_STGCLASSID)   AND MGP_MGTCLASSID = " + condition);
      throw se;
    }

    sb.append("      </mgtclass-transition>\n");

    return sb.toString();

  }


  /*
   * listRemoteStgclass
   *
   * @param  String condition 
   * @return String XML document 
   *
   */
  public String listRemoteStgclass(String condition) throws SQLException {
    
    StringBuffer sb =
        new StringBuffer("    <remote-stgclass>\n");
    
    ResultSet rs = null;
    Statement stmt = null;
    ResultSetMetaData meta = null;
    
    int columns = 0;
    int i = 0;
    
    // connect to database
    try {  
      if (!isConnected()) {
        connect();
      }
    } catch (Exception lee) {  
      ((Category) log).error(RMMsgUtil.getMsg(logResources,
          "DATABASE_CONNECT_FAIL"));
      return null;
    }
    
    try {
      stmt = con.createStatement();

      if (((Category) log).isDebugEnabled()) {
          ((Category) log).debug("SELECT STC_STGCLASSNAME, SVR_SERVERNAME, STC_REMOTECOLLNAME FROM RMSTORAGECLASS, RMSERVER WHERE (STC_OBJECTSERVERID = SVR_SERVERID AND (STC_ATTRIBUTES-(2*(STC_ATTRIBUTES/2))=0)) " + condition + " ORDER BY STC_STGCLASSNAME "); 
      }
      rs = stmt.executeQuery("SELECT STC_STGCLASSNAME, SVR_SERVERNAME, STC_REMOTECOLLNAME FROM RMSTORAGECLASS, RMSERVER WHERE (STC_OBJECTSERVERID = SVR_SERVERID AND (STC_ATTRIBUTES-(2*(STC_ATTRIBUTES/2))=0)) " + condition + " ORDER BY STC_STGCLASSNAME "); 

      meta = rs.getMetaData();
      columns = meta.getColumnCount();
      
      int first_entry = 0;
      
      while (rs.next()) {
        if (meta != null) {
          ((Category) log).debug("number of data items : " + meta.getColumnCount());
          if (first_entry != 0) {
            sb.append("    </remote-stgclass>\n");
            sb.append("    <remote-stgclass>\n");
          } else {
            first_entry = 1;
          }
          for (i = 1; i <= columns; i++) {
            String colName = meta.getColumnName(i);
            String colData = rs.getString(i);
            switch (i) {    
            case 1:
              sb.append("      <name>").append(XMLencoder.encode(colData.trim())).append("</name>\n");
              break;
            case 2:
                sb.append(
                  "      <rm-name>").append(XMLencoder.encode(colData.trim())).append("</rm-name>\n");
              break;
            case 3:
              sb.append(
                  "      <coll-name>").append(XMLencoder.encode(colData.trim())).append("</coll-name>\n");
              break;
            }
            ((Category) log).debug("<" + colName + "> " + colData.trim() + "</"
              + colName + ">");
          }
        } else {
          log.trace("item should not be null.");
        }   
      }

      rs.close();
      stmt.close();
      
    } catch (SQLException se) {
      ((Category) log).error(se.getMessage() + " " + se.getErrorCode(), se);
      ((Category) log).debug("query string= SELECT STC_STGCLASSNAME, SVR_SERVERNAME, STC_REMOTECOLLNAME FROM RMSTORAGECLASS, RMSERVER WHERE (STC_OBJECTSERVERID = SVR_SERVERID AND (STC_ATTRIBUTES-(2*(STC_ATTRIBUTES/2))=0)) " + condition);
      throw se;
    }  

    sb.append("    </remote-stgclass>\n");

    return sb.toString();

  }


  /*
   * listResource
   *
   * @param  String condition 
   * @return String XML document        
   *
   */
  public String listResource(String condition) throws SQLException {

    StringBuffer sb =
        new StringBuffer("  <resource>\n");

    ResultSet rs = null;
    Statement stmt = null;
    ResultSetMetaData meta = null;

    int columns = 0;
    int i = 0;

    // connect to database
    try {  
      if (!isConnected()) {
        connect();
      }
    } catch (Exception lee) {  
      ((Category) log).error(RMMsgUtil.getMsg(logResources,
          "DATABASE_CONNECT_FAIL"));
      return null;
    }

    try {
      stmt = con.createStatement();

      if (((Category) log).isDebugEnabled()) {
          ((Category) log).debug("SELECT SVR_SERVERNAME, OBJ_ITEMID, OBJ_VERSION, COL_COLLNAME, MGC_MGTCLASSNAME, STC_STGCLASSNAME, OBJ_ATTRIBUTES, "
            + " OBJ_RETENTION, VOL_LOGICALNAME, OBJ_PATH, OBJ_STATUS, "
            + " OBJ_SIZE, OBJ_CREATEDATE, OBJ_UPDATEDATE, OBJ_REFERENCEDDATE, "
            + " OBJ_ACTIONDATE, OBJ_MGTCLASSDATE, OBJ_STGCLASSDATE, "
            + " OBJ_PLAYSTATUS, OBJ_VOLSTATUS, OBJ_OBJECTNAME, OBJ_ORGFILENAME, "
            + " OBJ_FILENAME, OBJ_MIMETYPE "
            + " FROM RMOBJECTS, RMSERVER, RMCOLLECTIONS , RMMGTCLASS, RMSTORAGECLASS, RMVOLUMES "
            + "WHERE (OBJ_LIBRARYID = SVR_SERVERID AND "
            + " OBJ_COLLECTIONID = COL_COLLID AND OBJ_MGTCLASSID = MGC_MGTCLASSID AND "
            + " OBJ_STGCLASSID = STC_STGCLASSID AND OBJ_VOLUMEID = VOL_VOLUMEID ) "
            + condition + " ORDER BY SVR_SERVERNAME, OBJ_ITEMID, OBJ_VERSION, COL_COLLNAME ");
      }
      rs = stmt.executeQuery("SELECT SVR_SERVERNAME, OBJ_ITEMID, OBJ_VERSION, COL_COLLNAME, MGC_MGTCLASSNAME, STC_STGCLASSNAME, OBJ_ATTRIBUTES, "
            + " OBJ_RETENTION, VOL_LOGICALNAME, OBJ_PATH, OBJ_STATUS, "
            + " OBJ_SIZE, OBJ_CREATEDATE, OBJ_UPDATEDATE, OBJ_REFERENCEDDATE, "
            + " OBJ_ACTIONDATE, OBJ_MGTCLASSDATE, OBJ_STGCLASSDATE, "
            + " OBJ_PLAYSTATUS, OBJ_VOLSTATUS, OBJ_OBJECTNAME, OBJ_ORGFILENAME, "
            + " OBJ_FILENAME, OBJ_MIMETYPE "
            + " FROM RMOBJECTS, RMSERVER, RMCOLLECTIONS , RMMGTCLASS, RMSTORAGECLASS, RMVOLUMES "
            + "WHERE (OBJ_LIBRARYID = SVR_SERVERID AND "
            + " OBJ_COLLECTIONID = COL_COLLID AND OBJ_MGTCLASSID = MGC_MGTCLASSID AND "
            + " OBJ_STGCLASSID = STC_STGCLASSID AND OBJ_VOLUMEID = VOL_VOLUMEID ) "
            + condition + " ORDER BY SVR_SERVERNAME, OBJ_ITEMID, OBJ_VERSION, COL_COLLNAME "); 

      meta = rs.getMetaData();
      columns = meta.getColumnCount();

      int first_entry = 0;

      while (rs.next()) {  
        if (meta != null) {
          ((Category) log).debug("number of data items : " + meta.getColumnCount());

          if (first_entry != 0) {
            sb.append("  </resource>\n");
            sb.append("  <resource>\n");
          } else {
            first_entry = 1;
          }       
          for (i = 1; i <= columns; i++) {
            String colName = meta.getColumnName(i);
            String colData = rs.getString(i);
            switch (i) {
            case 1:
                sb.append(
                    "    <obj_library>").append(XMLencoder.encode(colData.trim())).append("</obj_library>\n");
                break;
            case 2:
                sb.append(
                    "    <obj_itemid>").append(colData.trim()).append("</obj_itemid>\n");
                break;
            case 3:
                sb.append(
                    "    <obj_version>").append(colData.trim()).append("</obj_version>\n");
                break;
            case 4:
                sb.append(
                    "    <obj_collection>").append(XMLencoder.encode(colData.trim())).append("</obj_collection>\n");
                break;
            case 5:
                sb.append(
                    "    <obj_mgtclass>").append(XMLencoder.encode(colData.trim())).append("</obj_mgtclass>\n");
                break;
            case 6:
                sb.append(
                    "    <obj_stgclass>").append(XMLencoder.encode(colData.trim())).append("</obj_stgclass>\n");
                break;
            case 7:
                sb.append(
                    "    <obj_attributes>").append(colData.trim()).append(
                    "</obj_attributes>\n");
                break;  
            case 8:
                sb.append(
                    "    <obj_retention>").append(colData.trim()).append(
                    "</obj_retention>\n");
                break;
            case 9:
                sb.append(
                    "    <obj_volume>").append(colData.trim()).append("</obj_volume>\n");
                break;
            case 10:
                sb.append(
                    "    <obj_path>").append(colData.trim()).append(
                    "</obj_path>\n");
                break;
            case 11:
                sb.append(
                    "    <obj_status>").append(colData.trim()).append("</obj_status>\n");
                break;  
            case 12:
                sb.append(
                    "    <obj_size>").append(colData.trim()).append("</obj_size>\n");
                break;
            case 13:
                sb.append(
                    "    <obj_createdate>").append(TimestampConvert.toGMT(colData).toString()).append(
                    "</obj_createdate>\n");
                break;  
            case 14:
                sb.append(
                    "    <obj_updatedate>").append(TimestampConvert.toGMT(colData).toString()).append(
                    "</obj_updatedate>\n");
                break;
            case 15:
                sb.append(
                    "    <obj_referencedate>").append(TimestampConvert.toGMT(colData).toString()).append(
                    "</obj_referencedate>\n");
                break;  
            case 16:
                sb.append(
                    "    <obj_actiondate>").append(colData.trim()).append("</obj_actiondate>\n");
                break;  
            case 17:
                sb.append(
                    "    <obj_mgtclassdate>").append(colData.trim()).append("</obj_mgtclassdate>\n");
                break;
            case 18:
                sb.append(
                    "    <obj_stgclassdate>").append(colData.trim()).append("</obj_stgclassdate>\n");
                break;  
            case 19:
                sb.append(
                    "    <obj_playstatus>").append(colData.trim()).append(
                    "</obj_playstatus>\n");
                break;  
            case 20:
                sb.append(
                    "    <obj_volstatus>").append(colData.trim()).append("</obj_volstatus>\n");
                break;  
            case 21:
                sb.append(
                    "    <obj_objectname>").append(XMLencoder.encode(colData.trim())).append("</obj_objectname>\n");
                break;  
            case 22:
                sb.append(
                    "    <obj_orgfilename>").append(XMLencoder.encode(colData.trim())).append("</obj_orgfilename>\n");
                break;  
            case 23:
                sb.append(
                    "    <obj_filename>").append(XMLencoder.encode(colData.trim())).append("</obj_filename>\n");
                break;  
            case 24:
                sb.append(
                    "    <obj_mimetype>").append(XMLencoder.encode(colData.trim())).append("</obj_mimetype>\n");
                break;  
            }
            ((Category) log).debug("<" + colName + "> " + colData.trim() + "</" + colName + ">");
          }
        } else {
          log.trace("item should not be null.");
        }
      }

      rs.close();
      stmt.close();

    } catch (SQLException se) {  
      ((Category) log).error(se.getMessage() + " " + se.getErrorCode(), se);
      ((Category) log).debug("query string= SELECT SVR_SERVERNAME, OBJ_ITEMID, OBJ_VERSION, COL_COLLNAME, MGC_MGTCLASSNAME, STC_STGCLASSNAME, OBJ_ATTRIBUTES, "
            + " OBJ_RETENTION, VOL_LOGICALNAME, OBJ_PATH, OBJ_STATUS, "
            + " OBJ_SIZE, OBJ_CREATEDATE, OBJ_UPDATEDATE, OBJ_REFERENCEDDATE, "
            + " OBJ_ACTIONDATE, OBJ_MGTCLASSDATE, OBJ_STGCLASSDATE, "
            + " OBJ_PLAYSTATUS, OBJ_VOLSTATUS, OBJ_OBJECTNAME, OBJ_ORGFILENAME, "
            + " OBJ_FILENAME, OBJ_MIMETYPE "
            + " FROM RMOBJECTS, RMSERVER, RMCOLLECTIONS , RMMGTCLASS, RMSTORAGECLASS, RMVOLUMES "
            + "WHERE (OBJ_LIBRARYID = SVR_SERVERID AND "
            + " OBJ_COLLECTIONID = COL_COLLID AND OBJ_MGTCLASSID = MGC_MGTCLASSID AND "
            + " OBJ_STGCLASSID = STC_STGCLASSID AND OBJ_VOLUMEID = VOL_VOLUMEID ) "
            + condition);
      throw se;
    }


    sb.append("  </resource>\n");

    return sb.toString();
   
  }

    /**
    * Queries the RMSERVER and RMACCESS tables for systems with an optional restriction 
    * and returns them as an XML string
    *
    * @param restriction an optional restriction string that is appended 
    * 			 to the WHERE clause as it is
    * @return a String containing a list of systems in XML format
    */
    public String listServer(String restriction, Object... params) throws SQLException {
        String xmlString;
        StringBuffer strBuf = new StringBuffer();
        xmlString = null;
        String itemValue = null;
        String itemName = null;
        String ptr = null;
        int i = 0,
        nColumns = 0;
        Statement stmt = null;

        boolean first = false;
        ConvUtils cu = ConvUtils.getInstance();

        try {
            if (!isConnected()) {
                connect();
            }
        } catch (Exception e) {
            // Data Source Exception.
            log.error(
                RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
            return null;
        }

        try {
            strBuf.append("    <server>\n");

            if (log.isDebugEnabled()) {
                log.debug(
                    "SELECT SVR_SERVERTYPE, SVR_SERVERNAME, SVR_PROTOCOL, ACC_USERNAME, "
                        + "{ fn LEFT(ACC_PASSWORD,128)}, SVR_HOSTNAME, SVR_PORT, "
                        + "SVR_SCHEMA, SVR_PATH FROM RMSERVER, RMACCESS WHERE "
                        + "(SVR_USERID = ACC_USERID ) " + restriction 
                        + " ORDER BY SVR_SERVERTYPE, SVR_SERVERNAME ");
            }

            PreparedStatement ps =
                    con.prepareStatement(
                        "SELECT SVR_SERVERTYPE, SVR_SERVERNAME, SVR_PROTOCOL, ACC_USERNAME, "
                        + "{ fn LEFT(ACC_PASSWORD,128)}, SVR_HOSTNAME, SVR_PORT, "
                        + "SVR_SCHEMA, SVR_PATH FROM RMSERVER, RMACCESS WHERE "
                        + "(SVR_USERID = ACC_USERID ) " + restriction 
                        + " ORDER BY SVR_SERVERTYPE, SVR_SERVERNAME ");
            stmt = ps;
            for (int p = 0; p < params.length; p++)
                ps.setObject(p + 1, params[p]);
            ResultSet rs = ps.executeQuery();
            ResultSetMetaData meta = rs.getMetaData();
            nColumns = meta.getColumnCount();

            String userName= null;
            
            while (rs.next()) {
                if (meta != null) {
                    log.debug("number of data items : " + meta.getColumnCount());
                    if (first) {
                        // write the end and start tag for multiple servers
                        strBuf.append("    </server>\n");
                        strBuf.append("    <server>\n");
                    } else {
                        first = true;
                    }
                    for (i = 1; i <= nColumns; i++) {
                        itemName = meta.getColumnName(i);
                        itemValue = rs.getString(i);

                        switch (i) {
                        case 1 :
                            strBuf.append(
                                "      <type>" + itemValue.trim() + "</type>\n");
                            break;

                        case 2 :
                            strBuf.append(
                                "      <name>" + XMLencoder.encode(itemValue.trim()) + "</name>\n");
                            break;

                        case 3 :
                            strBuf.append(
                                "      <protocol>" + itemValue.trim() + "</protocol>\n");
                            break;

                        case 4 :
                            strBuf.append(
                                "      <user-name>" + XMLencoder.encode(itemValue.trim()) + "</user-name>\n");
                            // remembered for the password update of the next column
                            userName= itemValue.trim();
                            break;

                        case 5 :
                            // trim before decoding
                            strBuf.append("      <password>");
                            String decodedPW = cu.decode(itemValue.trim());
                            if (decodedPW.length()== 0)  {
                                // nothing could be decoded: return the stored value and,
                                // unless ConvUtils reports encryption, update it in the database
                                if (!cu.hasEncrypted())  {
                                    updatePW(userName, itemValue.trim());
                                }
                                strBuf.append( XMLencoder.encode(itemValue.trim()));
                            }
                            else {
                                strBuf.append(XMLencoder.encode(decodedPW));
                            }
                            strBuf.append("</password>" + "\n");
                            break;

                        case 6 :
                            strBuf.append(
                                "      <host-name>" + XMLencoder.encode(itemValue.trim()) + "</host-name>\n");
                            break;

                        case 7 :
                            strBuf.append(
                                "      <port>" + itemValue.trim() + "</port>\n");
                            break;

                        case 8 :
                            strBuf.append(
                                "      <schema>" + XMLencoder.encode(itemValue.trim()) + "</schema>\n");
                            break;

                        case 9 :
                            strBuf.append(
                                "      <path>" + XMLencoder.encode(itemValue.trim()) + "</path>\n");
                            break;

                        }
                        // the password column is not written to the log
                        log.debug(
                            "<"
                                + itemName
                                + "> "
                                + (i == 5 ? "****" : itemValue.trim())
                                + "</"
                                + itemName
                                + ">");
                    }
                } else {
                    log.trace("item should not be null.");
                }
            }
            rs.close();
            stmt.close();

        } catch (SQLException se) {
            log.error(
                se.getMessage() 
                    + " " 
                    + se.getErrorCode(), 
                    se);
            log.debug(
                "query string= "
                    + "SELECT SVR_SERVERTYPE, SVR_SERVERNAME, SVR_PROTOCOL, ACC_USERNAME, "
                    + "{ fn LEFT(ACC_PASSWORD,128)}, SVR_HOSTNAME, SVR_PORT, "
                    + "SVR_SCHEMA, SVR_PATH FROM RMSERVER, RMACCESS WHERE "
                    + "(SVR_USERID = ACC_USERID ) " + restriction);
            throw se;
        }
        strBuf.append("    </server>\n");
        xmlString = strBuf.toString();

        return xmlString;
    }

    /**
    * Queries the RMSTORAGECLASS and RMDEVMGR tables for storage classes and returns 
    * them as an XML string
    *
    * @param restriction an optional restriction string that is appended to the WHERE clause as it is
    * @return a String containing a list of storage classes in XML format
    */
    public String listStgclass(String restriction) throws SQLException {
        String xmlString;
        StringBuffer strBuf = new StringBuffer();
        xmlString = null;
        String itemValue = null;
        String itemName = null;
        String ptr = null;
        int i = 0,
        nColumns = 0;
        Statement stmt = null;

        boolean first = false;
        try {
            if (!isConnected()) {
                connect();
            }
        } catch (Exception e) {
            // Data Source Exception.
            log.error(
                RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
            return null;
        }

        try {
            stmt = con.createStatement();
            strBuf.append("    <stgclass>\n");

            if (log.isDebugEnabled()) {
            log.debug(
                "SELECT STC_STGCLASSNAME, DEV_DEVMGRNAME FROM " 
                    + "RMSTORAGECLASS, RMDEVMGR WHERE (STC_DEVMGRID = DEV_DEVMGRID AND "
                    + "(STC_ATTRIBUTES-(2*(STC_ATTRIBUTES/2))=1)) " + restriction 
                    + " ORDER BY STC_STGCLASSNAME ");
            }
            ResultSet rs =
            stmt.executeQuery(
            "SELECT STC_STGCLASSNAME, DEV_DEVMGRNAME FROM " 
                        + "RMSTORAGECLASS, RMDEVMGR WHERE (STC_DEVMGRID = DEV_DEVMGRID AND "
                    + "(STC_ATTRIBUTES-(2*(STC_ATTRIBUTES/2))=1)) " + restriction 
                    + " ORDER BY STC_STGCLASSNAME ");
            ResultSetMetaData meta = rs.getMetaData();
            nColumns = meta.getColumnCount();

            while (rs.next()) {
                if (meta != null) {
                    log.debug("number of data items : " + meta.getColumnCount());
                    if (first) {
                        // write the end and start tag for multiple storage classes
                        strBuf.append("    </stgclass>\n");
                        strBuf.append("    <stgclass>\n");
                    } else {
                        first = true;
                    }
                    for (i = 1; i <= nColumns; i++) {
                        itemName = meta.getColumnName(i);
                        itemValue = rs.getString(i);

                        switch (i) {
                        case 1 :
                            strBuf.append(
                                "      <name>"
                                    + XMLencoder.encode(itemValue.trim())
                                    + "</name>"
                                    + "\n");
                            break;
                        case 2 :
                            strBuf.append(
                                "      <devmgr-name>"
                                    + XMLencoder.encode(itemValue.trim())
                                    + "</devmgr-name>\n");
                            break;
                        }
                        log.debug(
                            "<"
                                + itemName
                                + "> "
                                + itemValue.trim()
                                + "</"
                                + itemName
                                + ">");
                    }
                } else {
                    log.trace("item should not be null.");
                }
            }
            rs.close();
            stmt.close();

        } catch (SQLException se) {
            log.error(
                se.getMessage() 
                    + " " 
                    + se.getErrorCode(), 
                    se);
            log.debug(
                "query string= "
                    + "SELECT STC_STGCLASSNAME, DEV_DEVMGRNAME FROM " 
                    + "RMSTORAGECLASS, RMDEVMGR WHERE (STC_DEVMGRID = DEV_DEVMGRID AND "
                    + "(STC_ATTRIBUTES-(2*(STC_ATTRIBUTES/2))=1)) " + restriction);
            throw se;
        }
        strBuf.append("    </stgclass>\n");
        xmlString = strBuf.toString();

        return xmlString;
    }

    /**
    * Queries the RMSTORAGEGROUP table for storage groups and returns 
    * them as an XML string
    *
    * @param restriction an optional restriction string that is appended to the WHERE clause as it is
    * @return a String containing a list of storage groups in XML format
    */
    public String listStggroup(String restriction) throws SQLException {
        String xmlString;
        StringBuffer strBuf = new StringBuffer();
        xmlString = null;
        String itemValue = null;
        String itemName = null;
        String ptr = null;
        int i = 0,
        nColumns = 0;
        Statement stmt = null;

        boolean first = false;
        try {
            if (!isConnected()) {
                connect();
            }
        } catch (Exception e) {
            // Data Source Exception.
            log.error(
                RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
            return null;
        }

        try {
            stmt = con.createStatement();
            strBuf.append("    <stggroup>\n");

            if (log.isDebugEnabled()) {
            log.debug(
                        "SELECT STG_STGGROUPNAME FROM RMSTORAGEGROUP WHERE (1=1) " 
                    + restriction + " ORDER BY STG_STGGROUPNAME ");
            }
            ResultSet rs =
                    stmt.executeQuery(
                    "SELECT STG_STGGROUPNAME FROM RMSTORAGEGROUP WHERE (1=1) " 
                        + restriction + " ORDER BY STG_STGGROUPNAME ");
            ResultSetMetaData meta = rs.getMetaData();
            nColumns = meta.getColumnCount();

            while (rs.next()) {
                if (meta != null) {
                    log.debug("number of data items : " + meta.getColumnCount());
                    if (first) {
                        // write the end and start tag for multiple storage groups
                        strBuf.append("    </stggroup>\n");
                        strBuf.append("    <stggroup>\n");
                    } else {
                        first = true;
                    }
                    for (i = 1; i <= nColumns; i++) {
                        itemName = meta.getColumnName(i);
                        itemValue = rs.getString(i);

                        switch (i) {
                        case 1 :
                            strBuf.append(
                                "      <name>"
                                    + XMLencoder.encode(itemValue.trim())
                                    + "</name>"
                                    + "\n");
                            break;
                        }
                        log.debug(
                            "<"
                                + itemName
                                + "> "
                                + itemValue.trim()
                                + "</"
                                + itemName
                                + ">");
                    }
                } else {
                    log.trace("item should not be null.");
                }
            }
            rs.close();
            stmt.close();

        } catch (SQLException se) {
            log.error(
                se.getMessage() 
                    + " " 
                    + se.getErrorCode(), 
                    se);
            log.debug(
                    "query string= SELECT STG_STGGROUPNAME FROM RMSTORAGEGROUP WHERE (1=1) " 
                    + restriction);
            throw se;
        }
        strBuf.append("    </stggroup>\n");
        xmlString = strBuf.toString();
        return xmlString;
    }

    /**
    * Queries the RMSTGGRPCLASS, RMSTORAGEGROUP and RMSTORAGECLASS tables for information 
    * about the interconnection between storage groups and classes and returns 
    * them as an XML string
    *
    * @param restriction an optional restriction string that is appended to the WHERE clause as it is
    * @return a String containing a list of storage group / class interconnections in XML format
    */
    public String listStggroupStgclass(String restriction) 
            throws SQLException {
        String xmlString;
        StringBuffer strBuf = new StringBuffer();
        xmlString = null;
        String itemValue = null;
        String itemName = null;
        String ptr = null;
        int i = 0,
        nColumns = 0;
        Statement stmt = null;

        boolean first = false;
        try {
            if (!isConnected()) {
                connect();
            }
        } catch (Exception e) {
            // Data Source Exception.
            log.error(
                RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
            return null;
        }

        try {
            stmt = con.createStatement();
            strBuf.append("    <stggroup-stgclass>\n");

            if (log.isDebugEnabled()) {
            log.debug(
                    "SELECT STG_STGGROUPNAME , STC_STGCLASSNAME FROM " 
                    + "RMSTGGRPCLASS , RMSTORAGEGROUP, RMSTORAGECLASS  WHERE "
                    + "(SGC_STGGROUPID = STG_STGGROUPID AND (SGC_STGCLASSID = STC_STGCLASSID)) "
                        + restriction + " ORDER BY STG_STGGROUPNAME ");
            }
            ResultSet rs =
                    stmt.executeQuery(
                "SELECT STG_STGGROUPNAME , STC_STGCLASSNAME FROM "
                        + "RMSTGGRPCLASS , RMSTORAGEGROUP, RMSTORAGECLASS  WHERE "
                        + "(SGC_STGGROUPID = STG_STGGROUPID AND (SGC_STGCLASSID = STC_STGCLASSID)) "
                        + restriction + " ORDER BY STG_STGGROUPNAME ");
            ResultSetMetaData meta = rs.getMetaData();
            nColumns = meta.getColumnCount();

            while (rs.next()) {
                if (meta != null) {
                    log.debug("number of data items : " + meta.getColumnCount());
                    if (first) {
                        // write the end and start tag for multiple rows
                        strBuf.append("    </stggroup-stgclass>\n");
                        strBuf.append("    <stggroup-stgclass>\n");
                    } else {
                        first = true;
                    }
                    for (i = 1; i <= nColumns; i++) {
                        itemName = meta.getColumnName(i);
                        itemValue = rs.getString(i);

                        switch (i) {
                        case 1 :
                            strBuf.append(
                                "      <stggroup-name>"
                                    + XMLencoder.encode(itemValue.trim())
                                    + "</stggroup-name>\n");
                            break;

                        case 2 :
                            strBuf.append(
                                "      <stgclass-name>"
                                    + XMLencoder.encode(itemValue.trim())
                                    + "</stgclass-name>\n");
                            break;
                        }
                        log.debug(
                            "<"
                                + itemName
                                + "> "
                                + itemValue.trim()
                                + "</"
                                + itemName
                                + ">");
                    }
                } else {
                    log.trace("item should not be null.");
                }
            }
            rs.close();
            stmt.close();

        } catch (SQLException se) {
            log.error(
                se.getMessage() 
                    + " " 
                    + se.getErrorCode(), 
                    se);
            log.debug(
                    "query string= SELECT STG_STGGROUPNAME , STC_STGCLASSNAME FROM "
                    + "RMSTGGRPCLASS , RMSTORAGEGROUP, RMSTORAGECLASS  WHERE "
                + "(SGC_STGGROUPID = STG_STGGROUPID AND (SGC_STGCLASSID = STC_STGCLASSID)) "
                    + restriction);
            throw se;
        }
        strBuf.append("    </stggroup-stgclass>\n");
        xmlString = strBuf.toString();
        return xmlString;
    }

    /**
    * Queries the RMSTGGRPVOLUME, RMSTORAGEGROUP and RMVOLUMES tables for information 
    * about the interconnection between storage groups and volumes and returns 
    * them as an XML string
    *
    * @param restriction an optional restriction string that is appended to the WHERE clause as it is
    * @return a String containing a list of storage group / volume interconnections in XML format
    */
    public String listStggroupVolume(String restriction) 
            throws SQLException {
        String xmlString;
        StringBuffer strBuf = new StringBuffer();
        xmlString = null;
        String itemValue = null;
        String itemName = null;
        String ptr = null;
        int i = 0,
        nColumns = 0;
        Statement stmt = null;

        boolean first = false;
        try {
            if (!isConnected()) {
                connect();
            }
        } catch (Exception e) {
            // Data Source Exception.
            log.error(
                RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
            return null;
        }

        try {
            stmt = con.createStatement();
            strBuf.append("    <stggroup-volume>\n");

            if (log.isDebugEnabled()) {
            log.debug(
                    "SELECT STG_STGGROUPNAME , VOL_LOGICALNAME FROM "
                        + "RMSTGGRPVOLUME , RMSTORAGEGROUP, RMVOLUMES WHERE "
                        + "(SGV_STGGROUPID = STG_STGGROUPID AND (SGV_VOLUMEID = VOL_VOLUMEID)) "
                    + restriction + " ORDER BY STG_STGGROUPNAME ");
            }
            ResultSet rs =
                    stmt.executeQuery(
                "SELECT STG_STGGROUPNAME , VOL_LOGICALNAME FROM "
                    + "RMSTGGRPVOLUME , RMSTORAGEGROUP, RMVOLUMES WHERE "
                        + "(SGV_STGGROUPID = STG_STGGROUPID AND (SGV_VOLUMEID = VOL_VOLUMEID)) "
                    + restriction + " ORDER BY STG_STGGROUPNAME ");
            ResultSetMetaData meta = rs.getMetaData();
            nColumns = meta.getColumnCount();

            while (rs.next()) {
                if (meta != null) {
                    log.debug("number of data items : " + meta.getColumnCount());
                    if (first) {
                        // write the end and start tag for multiple rows
                        strBuf.append("    </stggroup-volume>\n");
                        strBuf.append("    <stggroup-volume>\n");
                    } else {
                        first = true;
                    }
                    for (i = 1; i <= nColumns; i++) {
                        itemName = meta.getColumnName(i);
                        itemValue = rs.getString(i);

                        switch (i) {
                        case 1 :
                            strBuf.append(
                                "      <stggroup-name>"
                                    + XMLencoder.encode(itemValue.trim())
                                    + "</stggroup-name>\n");
                            break;

                        case 2 :
                            strBuf.append(
                                "      <volume-name>"
                                    + XMLencoder.encode(itemValue.trim())
                                    + "</volume-name>\n");
                            break;
                        }
                        log.debug(
                            "<"
                                + itemName
                                + "> "
                                + itemValue.trim()
                                + "</"
                                + itemName
                                + ">");
                    }
                } else {
                    log.trace("item should not be null.");
                }
            }
            rs.close();
            stmt.close();

        } catch (SQLException se) {
            log.error(
                se.getMessage() 
                    + " " 
                    + se.getErrorCode(), 
                    se);
            log.debug(
                    "query string= SELECT STG_STGGROUPNAME , VOL_LOGICALNAME FROM "
                    + "RMSTGGRPVOLUME , RMSTORAGEGROUP, RMVOLUMES WHERE "
                + "(SGV_STGGROUPID = STG_STGGROUPID AND (SGV_VOLUMEID = VOL_VOLUMEID)) "
                    + restriction);
            throw se;
        }
        strBuf.append("    </stggroup-volume>\n");
        xmlString = strBuf.toString();
        return xmlString;
    }
  
  /**
   * List the volumes <br>
   *
   * @param  whereClause  additional condition appended to the volume query
   * @return a string containing an XML document
  */
  public String listVolume(String whereClause) throws SQLException {
    StringBuffer s=new StringBuffer("    <volume source=\"table\">\n");
    Object    item=null;
    int      total=0;
    Object    item1=null;
    String      value=null;
    int  volumeIndex=0;
    int  mediaTypeIndex=0;
    int  counter=0;
    // check connection
    try {
      if (!isConnected())
        connect();
    } catch (Exception e1) {
      log.error(RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
      return null;
    }

    try {
      Statement stmt=null;
      stmt=con.createStatement();
      if (log.isDebugEnabled()) {
      log.debug("SELECT VOL_LOGICALNAME, STC_STGCLASSNAME, VOL_ATTRIBUTES, "
                       + "VOL_MEDIATYPE, SVR_SERVERNAME, "
                       + "VOL_THRESHOLD, VOL_NUMBUCKETS, VOL_MOUNTPOINT, "
                       + "VOL_PATH, VOL_STATUS, "

                       + "((500000+VOL_SIZE)/1000000), "
                       + "((500000+VOL_FREESPACE)/1000000), VOL_OFFLINELOC "
                       + "FROM RMVOLUMES, RMSTORAGECLASS, RMSERVER "
                       + "WHERE ((VOL_STGCLASSID = STC_STGCLASSID) " 
                       + " AND (VOL_SERVERID = SVR_SERVERID)) "
                       + whereClause + " ORDER BY VOL_LOGICALNAME ");

      }
      ResultSet rs=stmt.executeQuery("SELECT VOL_LOGICALNAME, "
                       + "STC_STGCLASSNAME, VOL_ATTRIBUTES, "
                       + "VOL_MEDIATYPE, SVR_SERVERNAME, "
                       + "VOL_THRESHOLD, VOL_NUMBUCKETS, VOL_MOUNTPOINT, "
                       + "VOL_PATH, VOL_STATUS, "

                       + "((500000+VOL_SIZE)/1000000), "
                       + "((500000+VOL_FREESPACE)/1000000), VOL_OFFLINELOC "
                       + "FROM RMVOLUMES, RMSTORAGECLASS, RMSERVER "
                       + "WHERE ((VOL_STGCLASSID = STC_STGCLASSID) " 
                       + " AND (VOL_SERVERID = SVR_SERVERID)) "
                       + whereClause + " ORDER BY VOL_LOGICALNAME ");
      ResultSetMetaData rsmd=rs.getMetaData();
      int numberOfColumns= rsmd.getColumnCount();
      // loop over all the result rows
      while (rs.next() ) {
        if ( rsmd != null) {
          if ( log.isDebugEnabled() ) {
            log.debug("number of data items : " + 
                             rsmd.getColumnCount());
          }
          if ( counter != 0 ) {
            s.append ("    </volume>\n");
            s.append ("    <volume source=\"table\">\n");
          } else{
            counter++;
          }
          for (int i = 1; i<= numberOfColumns; i++) {
            String key = rsmd.getColumnName(i) ;
            if ( i == 4 ) {

              item1=rs.getShort(i);
              value = Volume.convertMediaType(((short) item1));
            } else {


              item1=rs.getString(i);
              value = (String) item1;
            }
            switch(i) {
            case 1:
              s.append("      <name>"+XMLencoder.encode(value.trim())
                               +"</name>\n");
              break;
            case 2:
              s.append("      <stgclass-name>"
                               +XMLencoder.encode(value.trim())
                               +"</stgclass-name>\n");
              break;
            case 3:
              s.append("      <attributes>"+value.trim()
                               +"</attributes>\n");
              break;
            case 4:
              s.append("      <media-type>"+value.trim()
                               +"</media-type>\n");
              break;
            case 5:
              s.append("      <server-name>"
                               +XMLencoder.encode(value.trim())
                               +"</server-name>\n");
              break;
            case 6:
              s.append("      <threshold>"+value.trim()
                               +"</threshold>\n");
              break;
            case 7:
              s.append("      <buckets>"+value.trim()
                               +"</buckets>\n");
              break;
            case 8:
              s.append("      <mount-point>"
                               +XMLencoder.encode(value.trim())
                               +"</mount-point>\n");
              break;
            case 9:
              s.append("      <path>"+XMLencoder.encode(value.trim() )
                               +"</path>\n");
              break;
            case 10:
              s.append("      <status>"+value.trim()+"</status>\n");
              break;
            case 11:
              s.append("      <size>"+value.trim()+"</size>\n");
              break;
            case 12:
              s.append("      <freespace>"+value.trim()
                               +"</freespace>\n");
              break;
            case 13:
              s.append("      <offline-location>"+
                               XMLencoder.encode(value.trim())+
                               "</offline-location>\n");
              break;
            default:
              break;
            }

            if ( log.isDebugEnabled() ) {
              log.debug("<" + key + "> " + value.trim() + "</" + key + ">");
            }
          } // end of for over all the columns
        } // end if rsmd is not null
        else {
          log.trace("item should not be null.");
        }
      }
      rs.close();
      stmt.close();
    }catch ( SQLException e1) {
      log.error ( e1.getMessage() + " "+e1.getErrorCode(),e1);
      log.debug("query string= SELECT VOL_LOGICALNAME, STC_STGCLASSNAME, "
                       + "VOL_ATTRIBUTES, "
                       + "VOL_MEDIATYPE, SVR_SERVERNAME, "
                       + "VOL_THRESHOLD, VOL_NUMBUCKETS, VOL_MOUNTPOINT, "
                       + "VOL_PATH, VOL_STATUS, "

                       + "((500000+VOL_SIZE)/1000000), "

                       + "((500000+VOL_FREESPACE)/1000000), VOL_OFFLINELOC "
                       + "FROM RMVOLUMES, RMSTORAGECLASS, RMSERVER "
                       + "WHERE ((VOL_STGCLASSID = STC_STGCLASSID) "
                       + " AND (VOL_SERVERID = SVR_SERVERID)) "
                       + whereClause );
      throw e1;
    }
    s.append("    </volume>\n");
    return s.toString();
  }

  /**
   * Runs an insert, update or delete whose values are given as parameters.
   *
   * @return the number of rows changed.
   */
  public int createEntity(String sql, Object[] params) throws SQLException {
    try {
      if (!isConnected())
        connect();
    } catch (Exception e1) {
      log.error(RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
      return 0;
    }
    PreparedStatement ps = con.prepareStatement(sql);
    try {
      for (int i = 0; i < params.length; i++)
        ps.setObject(i + 1, params[i]);
      return ps.executeUpdate();
    } finally {
      ps.close();
    }
  }

  /**
   * Executes the given SQL update statement.
   *
   * @param tableName SQL statement to execute
   * @return the update count, or 0 when no connection could be made
   */
  public int createEntity(String tableName) throws SQLException {
    Object      item=null;
    int      total=0;
    Object    item1=null;
    String      value=null;
    int  volumeIndex=0;
    int  mediaTypeIndex=0;
    int  counter=0;
    // check connection
    try 
    {
      if (!isConnected())
        connect();
    } 
    catch (Exception e1) 
    {
      log.error(RMMsgUtil.getMsg(logResources, "DATABASE_CONNECT_FAIL"));
      return 0;
    }

    int rc = 0 ;
    try 
    {
      Statement stmt=null;
      stmt=con.createStatement();
      if (log.isDebugEnabled() ) 
      {
        log.debug(tableName);
      }
      rc = stmt.executeUpdate(tableName);
      stmt.close();

    }
    catch ( SQLException e1) 
    {
      log.error ( e1.getMessage() + " "+e1.getErrorCode(),e1);
      log.debug("query string= "+ tableName );
      throw e1;
    }
    return rc;
  }
  

  /**
   *  Gets the management class ID for a management class name.
   *
   * @param mgtName	Management class name.
   *
   * @return Management class ID, or -1 if it is not found.
   */
  public short getManagementClassID( String mgtName)
    {
      short id = -1;
      try 
      {
	// check connection
	if (!isConnected()) connect();
	Statement stmt = con.createStatement();
	ResultSet rs = stmt.executeQuery("SELECT MGC_MGTCLASSID FROM RMMGTCLASS WHERE MGC_MGTCLASSNAME  = '"+XMLencoder.escape(mgtName)+"'");
	if (rs.next()) 
	{
	  id = rs.getShort("MGC_MGTCLASSID");
	  rs.close();
	  stmt.close();
	  log.debug("MGC_MGTCLASSID: " + id);
	} 
	else 
	{
	  rs.close();
	  stmt.close();
	  log.debug("DBManager could not find management class id "+id);
	  throw new RMDataNotFoundException();
	}
      } 
      catch (SQLException e ) 
      {
	log.error ( e.getMessage() + " "+e.getErrorCode(),e);
      } 
      catch (Exception e) 
      {
	log.error (e.getMessage() , e);
      }
      return id;

      
    }

  /**
   *  Gets the storage group ID for a storage group name.
   *
   * @param groupName	Storage group name.
   *
   * @return Storage group ID, or -1 if it is not found.
   */
  public short getStorageGroupID( String groupName) 
    {
      short id = -1;
      try 
      {
	// check connection
	if (!isConnected()) connect();
	Statement stmt = con.createStatement();
	ResultSet rs = stmt.executeQuery("SELECT STG_STGGROUPID FROM RMSTORAGEGROUP WHERE STG_STGGROUPNAME  = '"+XMLencoder.escape(groupName)+"'");
	if (rs.next()) 
	{
	  id = rs.getShort("STG_STGGROUPID");
	  rs.close();
	  stmt.close();
	  log.debug("STG_STGGROUPID: " + id);
	} 
	else 
	{
	  rs.close();
	  stmt.close();
	  log.debug("DBManager could not find storage group id "+id);
	  throw new RMDataNotFoundException();
	}
      } 
      catch (SQLException e ) 
      {
	    log.error ( e.getMessage() + " "+e.getErrorCode(),e);
      } 
      catch (Exception e) 
      {
	  log.error (e.getMessage() , e);
      }
      return id;

      
    }

  /**
   *  Gets the next collection ID that can be assigned.
   *
   * @return Collection ID, or -1 if it could not be determined.
   */
  public int getNextCollectionID( )
    {
      int id = -1;
      try 
      {
	// check connection
	if (!isConnected()) connect();
	Statement stmt = con.createStatement();
	ResultSet rs = stmt.executeQuery("SELECT MAX(COL_COLLID)+1 FROM RMCOLLECTIONS");
	if (rs.next()) 
	{
	  id = rs.getInt(1);                       // if column is SQL NULL , returned value is zero
	  if (rs.wasNull() )
          {
	    id = 1;
	    log.debug("no rows found in RMCOLLECTIONS");
          }
	  rs.close();
	  stmt.close();
	  log.debug("max (COL_COLLID)+1: " + id);
	} 
	else 
	{
	  rs.close();
	  stmt.close();
	  log.debug("DBManager could not determine next collection id");
	  throw new RMDataNotFoundException();
	}
      } 
      catch (SQLException e ) 
      {
	  log.error ( e.getMessage() + " "+e.getErrorCode(),e);
      } 
      catch (Exception e) 
      {
	  log.error (e.getMessage() , e);
      }
      return id;

      
    }
   /**
   *  Counts the storage classes of the management class's transitions
   *  that are not contained in the storage group.
   *
   * @param managementClassId 	Management Class Identifier.
   * @param storageGroupId 	Storage Group Identifier.
   *
   * @return Result set count, or -1 on failure.
   */
  public int validateManagementClassStorageGroup( short managementClassId, short storageGroupId) 
    {
      int count = -1;
      try 
      {
	// check connection
	if (!isConnected()) connect();
	Statement stmt = con.createStatement();
	ResultSet rs = stmt.executeQuery( "SELECT COUNT(*) FROM RMMGTTRANSITION A, RMSTORAGECLASS C WHERE " + 
					 " ( A.MGP_MGTCLASSID = "+ managementClassId + 
					 " AND A.MGP_STGCLASSID = C.STC_STGCLASSID" + 
					 " AND (STC_OBJECTSERVERID = 0) " + 
					 " AND A.MGP_STGCLASSID NOT IN" +
					 " (SELECT D.SGC_STGCLASSID" + 
					 " FROM   RMSTGGRPCLASS D," + 
					 " RMSTORAGECLASS B" +
					 " WHERE  D.SGC_STGGROUPID = " + storageGroupId+
					 " AND  B.STC_STGCLASSID = D.SGC_STGCLASSID"+
                                         " AND (STC_OBJECTSERVERID = 0))"); 
	if (rs.next()) 
	{
	  count = rs.getInt(1);                       // if column is SQL NULL , returned value is zero
	  rs.close();
	  stmt.close();
	  log.debug("count(*): " + count);
	} 
	else 
	{
	  rs.close();
	  stmt.close();
	  log.debug("DBManager could not validate management class and storage group id ");
	  throw new RMDataNotFoundException();
	}
      } 
      catch (SQLException e ) 
      {
	  log.error ( e.getMessage() + " "+e.getErrorCode(),e);
      } 
      catch (Exception e) 
      {
	  log.error (e.getMessage() , e);
      }
      return count;

      
    }

  /**
   *  Gets the next device manager ID that can be assigned.
   *
   * @return Device manager ID, or -1 if it could not be determined.
   */
  public int getNextDevmgrID( )
    {
      int id = -1;
      try 
      {
	// check connection
	if (!isConnected()) connect();
	Statement stmt = con.createStatement();
	ResultSet rs = stmt.executeQuery("SELECT MAX(DEV_DEVMGRID)+1 FROM RMDEVMGR");
	if (rs.next()) 
	{
	  id = rs.getInt(1);                       // if column is SQL NULL , returned value is zero
	  if (rs.wasNull() )
          {
	    id = 1;
	    log.debug("no rows found in RMDEVMGR");
          }
	  rs.close();
	  stmt.close();
	  log.debug("max (DEV_DEVMGRID)+1: " + id);
	} 
	else 
	{
	  rs.close();
	  stmt.close();
	  log.debug("DBManager could not determine next devmgr id");
	  throw new RMDataNotFoundException();
	}
      } 
      catch (SQLException e ) 
      {
	  log.error ( e.getMessage() + " "+e.getErrorCode(),e);
      } 
      catch (Exception e) 
      {
	  log.error (e.getMessage() , e);
      }
      return id;

      
    }

  /**
   *  Gets the next management class ID that can be assigned.
   *
   * @return Management class ID, or -1 if it could not be determined.
   */
  public int getNextMgtclassID( )
    {
      int id = -1;
      try 
      {
	// check connection
	if (!isConnected()) connect();
	Statement stmt = con.createStatement();
	ResultSet rs = stmt.executeQuery("SELECT MAX(MGC_MGTCLASSID)+1 FROM RMMGTCLASS");
	if (rs.next()) 
	{
	  id = rs.getInt(1);                       // if column is SQL NULL , returned value is zero
	  if (rs.wasNull() )
          {
	    id = 1;
	    log.debug("no rows found in RMMGTCLASS");
          }
	  rs.close();
	  stmt.close();
	  log.debug("max (MGC_MGTCLASSID)+1: " + id);
	} 
	else 
	{
	  rs.close();
	  stmt.close();
	  log.debug("DBManager could not determine next mgtclass id");
	  throw new RMDataNotFoundException();
	}
      } 
      catch (SQLException e ) 
      {
	  log.error ( e.getMessage() + " "+e.getErrorCode(),e);
      } 
      catch (Exception e) 
      {
	  log.error (e, e);
      }
      return id;

      
    }

  /**
   *  Gets the next storage class ID that can be assigned.
   *
   * @return Storage class ID, or -1 if it could not be determined.
   */
  public int getNextStgclassID( )
    {
      int id = -1;
      try 
      {
	// check connection
	if (!isConnected()) connect();
	Statement stmt = con.createStatement();
	ResultSet rs = stmt.executeQuery("SELECT MAX(STC_STGCLASSID)+1 FROM RMSTORAGECLASS");
	if (rs.next()) 
	{
	  id = rs.getInt(1);                       // if column is SQL NULL , returned value is zero
	  if (rs.wasNull() )
          {
	    id = 1;
	    log.debug("no rows found in RMSTORAGECLASS");
          }
	  rs.close();
	  stmt.close();
	  log.debug("max (STC_STGCLASSID)+1: " + id);
	} 
	else 
	{
	  rs.close();
	  stmt.close();
	  log.debug("DBManager could not determine next stgclass id");
	  throw new RMDataNotFoundException();
	}
      } 
      catch (SQLException e ) 
      {
	  log.error ( e.getMessage() + " "+e.getErrorCode(),e);
      } 
      catch (Exception e) 
      {
	  log.error (e, e);
      }
      return id;

      
    }

  /**
   * Gets the next server ID that can be assigned.
   *
   * @return Server ID, or -1 if it could not be determined.
   */
  public int getNextServerID()
    {
      int id = -1;
      try 
      {
	// check connection
	if (!isConnected()) connect();
	Statement stmt = con.createStatement();
	ResultSet rs = stmt.executeQuery("SELECT MAX(SVR_SERVERID)+1 FROM RMSERVER");
	if (rs.next()) 
	{
	  id = rs.getInt(1);                       // if column is SQL NULL , returned value is zero
	  if (rs.wasNull() )
          {
	    id = 1;
	    log.debug("no rows found in RMSERVER");
          }
	  rs.close();
	  stmt.close();
	  log.debug("max (SVR_SERVERID)+1: " + id);
	} 
	else 
	{
	  rs.close();
	  stmt.close();
	  log.debug("DBManager could not determine next server id");
	  throw new RMDataNotFoundException();
	}
      } 
      catch (SQLException e ) 
      {
	  log.error ( e.getMessage() + " "+e.getErrorCode(),e);
      } 
      catch (Exception e) 
      {
	  log.error (e, e);
      }
      return id;
    }

  /**
   * Gets the next access ID that can be assigned.
   *
   * @return Access ID, or -1 if it could not be determined.
   */
  public int getNextAccessID()
    {
      int id = -1;
      try 
      {
	// check connection
	if (!isConnected()) connect();
	Statement stmt = con.createStatement();
	ResultSet rs = stmt.executeQuery("SELECT MAX(ACC_USERID)+1 FROM RMACCESS");
	if (rs.next()) 
	{
	  id = rs.getInt(1);                       // if column is SQL NULL , returned value is zero
	  if (rs.wasNull() )
          {
	    id = 1;
	    log.debug("no rows found in RMACCESS");
          }
	  rs.close();
	  stmt.close();
	  log.debug("max (ACC_USERID)+1: " + id);
	} 
	else 
	{
	  rs.close();
	  stmt.close();
	  log.debug("DBManager could not determine next access id");
	  throw new RMDataNotFoundException();
	}
      } 
      catch (SQLException e ) 
      {
	  log.error ( e.getMessage() + " "+e.getErrorCode(),e);
      } 
      catch (Exception e) 
      {
	  log.error (e, e);
      }
      return id;
    }

  /**
   *  Gets the next storage group ID that can be assigned.
   *
   * @return Storage group ID, or -1 if it could not be determined.
   */
public int getNextStggroupID( )
    {
      int id = -1;
      try 
      {
	// check connection
	if (!isConnected()) connect();
	Statement stmt = con.createStatement();
	ResultSet rs = stmt.executeQuery("SELECT MAX(STG_STGGROUPID)+1 FROM RMSTORAGEGROUP");
	if (rs.next()) 
	{
	  id = rs.getInt(1);                       // if column is SQL NULL , returned value is zero
	  if (rs.wasNull() )
          {
	    id = 1;
	    log.debug("no rows found in RMSTORAGEGROUP");
          }
	  rs.close();
	  stmt.close();
	  log.debug("max (STG_STGGROUPID)+1: " + id);
	} 
	else 
	{
	  rs.close();
	  stmt.close();
	  log.debug("DBManager could not determine next stggroup id");
	  throw new RMDataNotFoundException();
	}
      } 
      catch (SQLException e ) 
      {
	  log.error ( e.getMessage() + " "+e.getErrorCode(),e);
      } 
      catch (Exception e) 
      {
	  log.error (e, e);
      }
      return id;			
    }

  /**
   *  Get the next volume ID that can be assigned.
   *
   * @return volume ID, or -1 if it could not be determined.
   */
public int getNextVolumeID( )
    {
      int id = -1;
      try 
      {
	// check connection
	if (!isConnected()) connect();
	Statement stmt = con.createStatement();
	ResultSet rs = stmt.executeQuery("SELECT MAX(VOL_VOLUMEID)+1 FROM RMVOLUMES");
	if (rs.next()) 
	{
	  id = rs.getInt(1);                       // if column is SQL NULL , returned value is zero
	  if (rs.wasNull() )
          {
	    id = 1;
	    log.debug("no rows found in RMVOLUMES");
          }
	  rs.close();
	  stmt.close();
	  log.debug("max (VOL_VOLUMEID)+1: " + id);
	} 
	else 
	{
	  rs.close();
	  stmt.close();
	  log.debug("DBManager could not determine next volume id");
	  throw new RMDataNotFoundException();
	}
      } 
      catch (SQLException e ) 
      {
	  log.error ( e.getMessage() + " "+e.getErrorCode(),e);
      } 
      catch (Exception e) 
      {
	  log.error (e, e);
      }
      return id;

      
    }
  /**
   *  Gets the Storage class identifier for a storage class name.
   *
   * @param className	Storage class name.
   *
   * @return Storage class identifier, or -1 if it is not found.
   */
public short getStorageClassID( String className)
    {
      short id = -1;
      try 
      {
	// check connection
	if (!isConnected()) connect();
	Statement stmt = con.createStatement();
	// note the value must have quotes around them
	ResultSet rs = stmt.executeQuery("SELECT STC_STGCLASSID FROM RMSTORAGECLASS WHERE STC_STGCLASSNAME  = '"+XMLencoder.escape(className)+"'");
	if (rs.next()) 
	{
	  id = rs.getShort("STC_STGCLASSID");
	  rs.close();
	  stmt.close();
	  log.debug("STC_STGCLASSID: " + id);
	} 
	else 
	{
	  rs.close();
	  stmt.close();
	  log.debug("DBManager could not find storage class id "+id);
	  throw new RMDataNotFoundException();
	}
      } 
      catch (SQLException e ) 
      {
	  log.error ( e.getMessage() + " "+e.getErrorCode(),e);
      } 
      catch (Exception e) 
      {
	  log.error (e, e);
      }
      return id;

    }
  /**
   * Gets the device manager identifier for a device manager name.
   *
   * @param NDevMgrName 	Display nickname of device manager.
   *
   * @return Device manager identifier, or -1 if it is not found.
   */
  public short getDevmgrID( String NDevMgrName) 
    {
      short id = -1;
      try 
      {
	// check connection
	if (!isConnected()) connect();
	Statement stmt = con.createStatement();
	ResultSet rs = stmt.executeQuery("SELECT DEV_DEVMGRID FROM RMDEVMGR WHERE DEV_DEVMGRNAME  = '"+XMLencoder.escape(NDevMgrName)+"'");
	if (rs.next()) 
	{
	  id = rs.getShort("DEV_DEVMGRID");
	  rs.close();
	  stmt.close();
	  log.debug("DEV_DEVMGRID: " + id);
	} 
	else 
	{
	  rs.close();
	  stmt.close();
	  log.debug("DBManager could not find device manager id "+id);
	  throw new RMDataNotFoundException();
	}
      } 
      catch (SQLException e ) 
      {
	  log.error ( e.getMessage() + " "+e.getErrorCode(),e);
      } 
      catch (Exception e) 
      {
	  log.error (e, e);
      }
      return id;

  }

	/**
	 * Matches the name case-insensitively through LCASE on both sides. The other name lookups in
	 * this class compare exactly.
	 */
	public short getServerID( String serverName ) 
	{
		short result = -1;
		try {
			if (isConnected() == false) {
				connect();
			}

			PreparedStatement st = con.prepareStatement("SELECT SVR_SERVERID FROM RMSERVER WHERE LCASE(SVR_SERVERNAME)  = LCASE(?)");
			// The bound value is the XMLencoder.escape output, not the raw name.
			st.setString(1, XMLencoder.escape(serverName));
			ResultSet rs = st.executeQuery();

			if (rs.next() == false) {
				rs.close();
				st.close();
				// throw error
				log.debug("DBManager could not find server id " + result);
				// This exception is caught by the catch below, so callers get -1 for both a
				// missing row and a database error.
				throw new RMDataNotFoundException();
			}
			else {
				result = rs.getShort("SVR_SERVERID");
				rs.close();
				st.close();
				log.debug("SVR_SERVERID: " + result);
			}

		}
		catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) {
			log.error(e, e);
		}

		return result;
	}


	public short getAccessID( String serverName ) 
	{
		short result = -1;
		try {
			if (isConnected() == false) 
			{
				connect();
			}

			PreparedStatement st = con.prepareStatement("SELECT SVR_USERID FROM RMSERVER WHERE SVR_SERVERNAME  = ?");
			st.setString(1, XMLencoder.escape(serverName));
			ResultSet rs = st.executeQuery();

			if (rs.next() == false) 
			{
				rs.close();
				st.close();
				// throw error
				log.debug("DBManager could not find accid id " + result);
				throw new RMDataNotFoundException();
			}
			else 
			{
				result = rs.getShort("SVR_USERID");
				rs.close();
				st.close();
				log.debug("SVR_USERID: " + result);
			}
		}
		catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) {
			log.error(e, e);
		}

		return result;
	}


	public short getVolumeID( String volName ) 
	{
		short result = -1;
		try {
			if (isConnected() == false) 
			{
				connect();
			}

			PreparedStatement st = con.prepareStatement("SELECT VOL_VOLUMEID FROM RMVOLUMES WHERE VOL_LOGICALNAME = ?");
			st.setString(1, XMLencoder.escape(volName));
			ResultSet rs = st.executeQuery();

			if (rs.next() == false) 
			{
				rs.close();
				st.close();
				// throw error
				log.debug("DBManager could not find volume id " + result);
				throw new RMDataNotFoundException();
			}
			else 
			{
				result = rs.getShort("VOL_VOLUMEID");
				rs.close();
				st.close();
				log.debug("VOL_VOLUMEID: " + result);
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		return result;
	}


	public int getCollectionID( String collectionName ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			PreparedStatement st = con.prepareStatement("SELECT COL_COLLID FROM RMCOLLECTIONS WHERE COL_COLLNAME = ?");
			st.setString(1, XMLencoder.escape(collectionName));
			ResultSet rs = st.executeQuery();

			if (rs.next() == false) 
			{
				rs.close();
				st.close();
				// throw error
				log.debug("DBManager could not find collection id " + result);
				throw new RMDataNotFoundException();
			}
			else {
				result = rs.getInt("COL_COLLID");
				rs.close();
				st.close();
				log.debug("COL_COLLID: " + result);
			}

		}
		catch (SQLException e) {
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) {
			log.error(e, e);
		}

		return result;
	}


	/**
	 * Returns collID itself when at least one object references the collection, otherwise -1. -1
	 * therefore covers both no reference and a failed query.
	 */
	public int checkObjectReference( int collID )
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT OBJ_COLLECTIONID FROM RMOBJECTS WHERE " + " OBJ_COLLECTIONID = " + collID);
			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug("OBJ_COLLECTIONID: " + result);
			}
			else 
			{
				rs.close();
				st.close();
				log.debug("Correct, no objects reference this collection id " + collID);
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		return result;
	}


	/**
	 * Same rule as checkObjectReference: returns volumeID if referenced, else -1.
	 */
	public int checkVolumeReference( int volumeID ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT OBJ_VOLUMEID FROM RMOBJECTS WHERE " + " OBJ_VOLUMEID = " + volumeID);
			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug("OBJ_VOLUMEID: " + result);
			}
			else 
			{
				rs.close();
				st.close();
				log.debug("Correct, no objects reference this volume id " + volumeID);
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		return result;
	}


	/**
	 * COUNT(*) always yields a row, so 0 means no assignments and -1 means the query failed.
	 */
	public int countVolumeAssignments( int volumeID ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM RMSTGGRPVOLUME WHERE SGV_VOLUMEID = " + volumeID);
			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug(result + " groups reference this volume id, " + volumeID);
			}
			else 
			{
				rs.close();
				st.close();
				log.debug("No groups reference this volume id, " + volumeID);
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		return result;
	}


	/**
	 * Returns 1 when mount point, path, storage class and status all match the stored row. Returns
	 * 2 when only the status differs and either the old or the new status is "X". Returns -1
	 * otherwise, on a missing volume, on error, or when a compared string is null. For example,
	 * stored "A" and new "X" gives 2, stored "X" and new "A" gives 2, and stored "A" and new "B"
	 * gives -1.
	 */
	public int checkVolumeUpdates( int volumeID, String mp, String path, int stgclassid, String status ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT VOL_MOUNTPOINT, VOL_PATH, VOL_STGCLASSID, VOL_STATUS FROM RMVOLUMES WHERE VOL_VOLUMEID = " + volumeID);

			if (rs.next() == false) 
			{
				rs.close();
				st.close();
				// throw error
				log.debug("DBManager could not find volume id " + volumeID);
				throw new RMDataNotFoundException();
			}
			else 
			{
				String result_mp = rs.getString(1);
				String result_path = rs.getString(2);
				int result_storid = rs.getInt(3);
				String result_status = rs.getString(4);

				// user could have left everything un-touched
				if (mp.equals(result_mp) && path.equals(result_path) && result_storid == stgclassid && status.equals(result_status)) 
				{
					result = 1;
					rs.close();
					st.close();
					log.debug("mp, path, stgclass, status were not changed by user");
				}
				else if (mp.equals(result_mp) && path.equals(result_path) && result_storid == stgclassid && (status.equals("X") || result_status.equals("X"))) 
				{
					// change status from/to X only
					result = 2;
					rs.close();
					st.close();
					log.debug("mp, path, stgclass were not changed, status=X");
				}
				else 
				{
					rs.close();
					st.close();
					log.debug("volume update not possible");
				}
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		return result;
	}


	/**
	 * -1 covers both an unknown volume and a failed query.
	 */
	public int getStgclassFromVolumeID( int volumeID ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false)
			{
				connect();
			}

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT VOL_STGCLASSID FROM RMVOLUMES WHERE VOL_VOLUMEID = " + volumeID);

			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug(result + " (stgclassId) referenced by this volume id, " + volumeID);
			}
			else 
			{
				rs.close();
				st.close();
				log.debug("No stgclass is referenced by this volume id, " + volumeID);
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		return result;
	}


	public boolean isStggroupStgclass( int stggroupID, int stgclassID ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM RMSTGGRPCLASS WHERE " + "SGC_STGGROUPID = " + stggroupID + " AND SGC_STGCLASSID = " + stgclassID );
			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug(result + " groups reference this stgclass id, " + stgclassID);
			}
			else 
			{
				rs.close();
				st.close();
				log.debug("No groups reference this stgclass id, " + stgclassID);
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		// Any result other than 0 yields true, including -1 from a failed query.
		if (result == 0) return false;
		else return true;
	}


	public boolean isMgtclassUsedValid( int mgtclassID ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}
			// The isolation level is set on the shared connection and not restored here, so later
			// statements on con also run at read uncommitted.
			con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);

			Statement st = con.createStatement();

			// Collects distinct (storage group, storage class) pairs from collections using this
			// management class, limited to transition classes with STC_ATTRIBUTES = 1. It then
			// counts the pairs that have no row in RMSTGGRPCLASS.
			ResultSet rs = st.executeQuery("WITH SGC(GROUPID, CLASSID) AS (SELECT DISTINCT COL_STGGROUPID, MGP_STGCLASSID"
                                                     + " FROM RMCOLLECTIONS,RMMGTTRANSITION, RMSTORAGECLASS"
                                                     + " WHERE COL_MGTCLASSID = " + mgtclassID
                                                     + " AND STC_ATTRIBUTES = 1"
                                                     + " AND STC_STGCLASSID = MGP_STGCLASSID AND COL_MGTCLASSID = MGP_MGTCLASSID)"
                                                     + " SELECT COUNT(*) FROM SGC WHERE "
						     + " NOT ((GROUPID,CLASSID) = ANY "
		         			     + "(SELECT SGC_STGGROUPID,SGC_STGCLASSID FROM RMSTGGRPCLASS))");

			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug(result + " (groupid,classid) associations are missing");
			}
			else 
			{
				rs.close();
				st.close();
				log.error("isMgtclassUsedValid Query failed and should not have.");
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		// Only a count of 0 yields true, so a failed query (-1) reports the class as not valid.
		if (result == 0) return true;
		else return false;
	}


	/**
	 * Returns the count of objects in this management class whose storage class is not one of its
	 * transition classes. 0 means consistent and -1 means the query failed.
	 */
	public long isMgtclassStgclassUsedValid( int mgtclassID ) 
	{
		long result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}
			con.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM RMOBJECTS  WHERE  OBJ_MGTCLASSID = "
                                                     + mgtclassID + " AND OBJ_STGCLASSID not in"
                                                     + " (SELECT MGP_STGCLASSID FROM RMMGTTRANSITION"
                                                     + " WHERE MGP_MGTCLASSID = " + mgtclassID + ")");

			if (rs.next() == true) 
			{
				result = rs.getLong(1);
				rs.close();
				st.close();
				log.debug(result + " objects stg class no longer in the mgtclass.");
			}
			else 
			{
				rs.close();
				st.close();
				log.error("isMgtclassStgclassUsedValid Query failed and should not have.");
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		return result;
	}


	public boolean isStgClassFilePath( int stgclassID ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			Statement st = con.createStatement();
			ResultSet rs;
			rs = st.executeQuery("SELECT COUNT(*)  FROM RMDEVMGR, RMSTORAGECLASS "
                                           + "WHERE  STC_STGCLASSID = " + stgclassID + " AND STC_DEVMGRID = DEV_DEVMGRID AND DEV_CLASS = 'FilePath'" + "");

			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug(result + " FilePath storage classes referenced");
			}
			else 
			{
				rs.close();
				st.close();
				log.error("isMgtTransFilePath Query failed and should not have.");
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		// As in isStggroupStgclass, a failed query (-1) reports true.
		if (result == 0) return false;
		else return true;
	}


	/**
	 * The logical name is bound after XMLencoder.escape, as in the id lookups. True on a count
	 * above 0 or on a failed query.
	 */
	public boolean isVolumeFilePath( String volumeLN )
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			PreparedStatement st = con.prepareStatement("SELECT COUNT(*)  FROM RMDEVMGR, RMSTORAGECLASS, RMVOLUMES "
                                           + "WHERE  VOL_LOGICALNAME = ?"
                                           + " AND STC_STGCLASSID = VOL_STGCLASSID AND STC_DEVMGRID = DEV_DEVMGRID AND DEV_CLASS = 'FilePath'" + "");
			st.setString(1, XMLencoder.escape(volumeLN));
			ResultSet rs;
			rs = st.executeQuery();

			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug(result + " FilePath storage classes referenced");
			}
			else 
			{
				rs.close();
				st.close();
				log.error("isVolumeFilePath Query failed and should not have.");
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		if (result == 0) return false;
		else return true;
	}


	/*
	 * Returns the number of volumes with status A, X, B or F in the storage group
	 * that use the storage class, or -1 on error.
	 */
	public int countStggroupStgclass( int stggroupID, int stgclassID ) 
	{
		int result = -1;
		try 
		{
			if (isConnected() == false) 
			{
				connect();
			}

			Statement st = con.createStatement();
			ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM RMVOLUMES, RMSTGGRPVOLUME " + "WHERE VOL_STATUS IN ('A','X','B','F') AND VOL_VOLUMEID = SGV_VOLUMEID AND SGV_STGGROUPID = "
				+ stggroupID + " AND VOL_STGCLASSID = " + stgclassID);
			if (rs.next() == true) 
			{
				result = rs.getInt(1);
				rs.close();
				st.close();
				log.debug(result + " groups reference this stgclass id, " + stgclassID);
			}
			else 
			{
				rs.close();
				st.close();
				log.debug("No groups reference this stgclass id, " + stgclassID);
			}
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

		return result;
	}


	/**
	 * Uses con without checking isConnected, so con must already be open. If it is not, the
	 * resulting exception is logged and no row is processed.
	 */
	public void encryptPW() {
		String selStateUpdateARPW = null;
		ResultSet rs_ARPW = null;

		Statement st_ARPW = null;

		// Only the first 128 characters of each stored password are read.
		selStateUpdateARPW = "SELECT  ACC_USERID, { fn LEFT(ACC_PASSWORD,128)}  FROM RMACCESS ";

		ConvUtils convUtils = ConvUtils.getInstance();

		try 
		{
			st_ARPW = con.createStatement();
			log.debug(selStateUpdateARPW);
			rs_ARPW = st_ARPW.executeQuery(selStateUpdateARPW);

			for (; rs_ARPW.next();) 
			{
				short accid = rs_ARPW.getShort("ACC_USERID");
				// A null password throws here, which ends the loop, so the remaining rows are
				// skipped.
				String pw = rs_ARPW.getString(2).trim();

				if (convUtils.decode(pw).length() <= 0) 
				{
					// PW is not yet encrypted, encrypt it...
					// don't want to encrypt passwords that are listed as
					// already encrypted
					if (!convUtils.hasEncrypted()) updatePW(accid, pw);
				}
			}
			rs_ARPW.close();

			st_ARPW.close();
		}
		catch (SQLException e) 
		{
			log.error(e.getMessage() + " " + e.getErrorCode(), e);
		}
		catch (Exception e) 
		{
			log.error(e, e);
		}

	}


	/**
	 * Runs only when the garbage collector reclaims this object, which may be late or never. It
	 * recovers connections that were not released explicitly.
	 */
	@Override
	protected void finalize() 
	{
		log.debug("entry DBManager finalize()");

		if (con != null) 
		{
			log.warn("DBManager exiting and con has not been returned to pool!");
			// Each connection is released in its own try, so a failure on con still lets conLS be
			// released.
			try 
			{
				disconnect();
				log.warn("DBManager con was recovered and returned to pool by finalize!");
			}
			catch (Exception e) 
			{
				log.warn("DBManager con not returned to pool");
				log.error(e, e);
			}
			catch (Throwable e) 
			{
				log.warn("DBManager con not returned to pool");
				log.error(e, e);
			}
		}

		if (conLS != null) 
		{
			log.warn("DBManager exiting and conLS has not been returned to pool!");
			try 
			{
				disconnectLS();
				log.warn("DBManager conLS was recovered and returned to pool by finalize!");
			}
			catch (Exception e) 
			{
				log.warn("DBManager conLS not returned to pool");
				log.error(e, e);
			}
			catch (Throwable e) 
			{
				log.warn("DBManager conLS not returned to pool");
				log.error(e, e);
			}
		}

		return;
	}

	public void getCacheAssetMeta(RMLanCacheAsset asset, boolean lock) throws RMDataNotFoundException {

		log.trace("LanCache entering getCacheAssetMeta");
		try {
			// Get new connection if necessary
			boolean checkConWorked = true;
			if (!isConnected()) {
				checkConWorked = connect();
			}

			// If the connection cannot be made, the method returns without touching the asset and
			// without throwing.
			if (checkConWorked) {
				assetResultSet = null;
				boolean assetFound = false;
				log.debug(
						"getAssetMeta " + asset.getItemId() + " " + asset.getLibraryServerId() + " "
								+ asset.getVersion() + " " + asset.getCollectionId());

				// With lock set, the FOR UPDATE query holds the row until the caller commits or
				// rolls back. The result set and statement stay open in the fields for that time.
				if (lock == false) {
					log.debug("LanCache in getCacheAssetMeta no lock");
					assetStatement = con.prepareStatement(
							"SELECT OBJ_LIBRARYID, OBJ_MGTCLASSID, OBJ_ITEMID, OBJ_VERSION, OBJ_STGCLASSID, OBJ_ATTRIBUTES, OBJ_RETENTION, OBJ_VOLUMEID, OBJ_STAGEDVOLUMEID, OBJ_PATH, OBJ_STATUS, OBJ_SIZE, OBJ_CREATEDATE, OBJ_REFERENCEDDATE, OBJ_UPDATEDATE, OBJ_ACTIONDATE, OBJ_MGTCLASSDATE, OBJ_STGCLASSDATE, OBJ_PLAYSTATUS, OBJ_VOLSTATUS, OBJ_ORGFILENAME, OBJ_FILENAME, OBJ_MIMETYPE FROM RMOBJECTS WHERE OBJ_ITEMID= ?" + " AND   OBJ_VERSION= ?" + " AND   OBJ_LIBRARYID= ?" + " AND   OBJ_COLLECTIONID=?");
					assetStatement.setString(1, asset.getItemId());
					assetStatement.setShort(2, asset.getVersion());
					assetStatement.setShort(3, asset.getLibraryServerId());
					assetStatement.setInt(4, asset.getCollectionId());
					assetResultSet = assetStatement.executeQuery();

				}// end of if

				else// we are going to lock the row
				{
					log.debug("LanCache in getCacheAssetMeta  lock");
					assetStatement = con.prepareStatement(
							"SELECT OBJ_LIBRARYID, OBJ_MGTCLASSID, OBJ_ITEMID, OBJ_VERSION, OBJ_STGCLASSID, OBJ_ATTRIBUTES, OBJ_RETENTION, OBJ_VOLUMEID, OBJ_STAGEDVOLUMEID, OBJ_PATH, OBJ_STATUS, OBJ_SIZE, OBJ_CREATEDATE, OBJ_REFERENCEDDATE, OBJ_UPDATEDATE, OBJ_ACTIONDATE, OBJ_MGTCLASSDATE, OBJ_STGCLASSDATE, OBJ_PLAYSTATUS, OBJ_VOLSTATUS, OBJ_ORGFILENAME, OBJ_FILENAME, OBJ_MIMETYPE FROM RMOBJECTS WHERE OBJ_ITEMID= ?" + " AND   OBJ_VERSION= ?" + " AND   OBJ_LIBRARYID= ?" + " AND   OBJ_COLLECTIONID=? FOR UPDATE OF OBJ_REFERENCEDDATE");
					assetStatement.setString(1, asset.getItemId());
					assetStatement.setShort(2, asset.getVersion());
					assetStatement.setShort(3, asset.getLibraryServerId());
					assetStatement.setInt(4, asset.getCollectionId());
					assetResultSet = assetStatement.executeQuery();

				}// end of else

				while (assetResultSet.next())// LanCache only expects one row
				{
					assetFound = true;// only expect one row out of the table for catalog data
										// object
					log.debug("LanCache in getCacheAssetMeta found row");

					// compiling asset meta from data
					// base result set

					asset.setFileName(assetResultSet.getString("OBJ_FILENAME"));
					asset.setMimeType(assetResultSet.getString("OBJ_MIMETYPE"));
					asset.setStagedVolumeId(assetResultSet.getInt("OBJ_STAGEDVOLUMEID"));
					asset.setSize(assetResultSet.getLong("OBJ_SIZE"));
					asset.setStatus(assetResultSet.getString("OBJ_STATUS"));
					asset.setUpdateDate(assetResultSet.getTimestamp("OBJ_UPDATEDATE"));

					log.debug("LanCache in getCacheAssetMeta found row and asset set");
					if (lock == false)
						// we were not expecting a lock
					{
						// Closed only on the unlocked path. A locked read leaves them open so the
						// row lock stays with the caller's transaction.
						assetResultSet.close();
						assetStatement.close();
					} // end if

					log.debug("LanCache in getCacheAssetMeta found row and ready to return with asset.updatedate: "
							+ asset.updateDate);
					// Returns after the first row. The item id, version, library and collection
					// are expected to match a single row.
					return;

				}// end while

				if (assetFound == false)// result set was valid, just don't have any rows
				{
					log.debug(
							"LanCache in getCacheAssetMeta datastore executed read asset but data not found");
					con.rollback();
					Object[] args = new Object[3];
					args[0] = asset.getItemId();
					args[1] = asset.getLibraryServerName();
					args[2] = new Short(asset.getVersion());

					String RMMsg = asset.getResources().getMessage("OBJECT_NOT_FOUND", args);
					asset.setOrderMessage(RMMsg);
					asset.setOrderRC(asset.getResources().getNumber("OBJECT_NOT_FOUND"));
					// This throw is inside the try, so the generic handler below catches it, rolls
					// back again and throws a new RMDataNotFoundException with no message. Callers
					// read the text from the asset's order message and return code, which are
					// already set.
					throw new RMDataNotFoundException(RMMsg);
				} // end if

			}// end if

		} catch (SQLException sqlE) {
			log.error(sqlE.getMessage());
			log.error("SQL Error: " + sqlE.getErrorCode());
			try {
				con.rollback();
			} catch (SQLException re) {
				log.error("rollback failure");
				log.error("SQL Error: " + re.getErrorCode());
				log.error(re);
			}
			log.error("LanCache in getCacheAssetMeta issue error msg 1");
			Object[] args = new Object[3];
			args[0] = asset.getItemId();
			args[1] = asset.getLibraryServerName();
			args[2] = new Short(asset.getVersion());

			String RMMsg = asset.getResources().getMessage("OBJECT_NOT_FOUND", args);
			asset.setOrderMessage(RMMsg);
			asset.setOrderRC(asset.getResources().getNumber("OBJECT_NOT_FOUND"));
			throw new RMDataNotFoundException(RMMsg);

		} catch (Exception e) {
			log.error(e, e);
			try {
				// rollback the open transaction
				con.rollback();
			} catch (SQLException re) {
				log.error("rollback failure after exception");
				log.error("SQL Error: " + re.getErrorCode());
				log.error(re);
			}
			log.error("LanCache in getCacheAssetMeta issue error msg 2");
			Object[] args = new Object[3];
			args[0] = asset.getItemId();
			args[1] = asset.getLibraryServerName();
			args[2] = new Short(asset.getVersion());

			// No order message or return code is set on this path, and the exception carries no
			// text.
			throw new RMDataNotFoundException();
		}

	}// end getCacheAssetMeta

	/**
	 * Delete meta data of one cache asset
	 */
	public boolean deleteCacheMeta(RMLanCacheAsset asset) throws RMDataNotFoundException {

		int res = -1;
		boolean result = false;
		try {
			// get new connection
			if (!isConnected()) {
				result = connect();
			} else
				result = true;

			// delete the asset
			PreparedStatement pst = con.prepareStatement("DELETE FROM RMOBJECTS " + " WHERE OBJ_ITEMID=?"
					+ " AND   OBJ_VERSION=" + asset.getVersion() + " AND   OBJ_LIBRARYID="
					+ asset.getLibraryServerId() + " AND   OBJ_COLLECTIONID=" + 0);
			pst.setString(1, asset.getItemId());
			res = pst.executeUpdate();

			// Commits only when a row was removed, so a missing row leaves the transaction as it
			// was. The method still returns true.
			if (res == 0) {
				log.debug("deleteCacheMeta: the were no Cache meta to delete !!");
			} else {
				con.commit();
				log.debug("deleteCacheMeta: " + res + " cache row deleted !" + " <OBJ_ITEMID> "
						+ asset.getItemId());
			}

			pst.close();
			result = true;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		// This is false only when an exception was thrown.
		return result;
	}

	public boolean queryLanCacheOwningRMServer (String owningServerName) {
		try {
			String queryStmt = "SELECT SVR_PROTOCOL, SVR_HOSTNAME, SVR_PORT," +
												 "SVR_SCHEMA, SVR_PATH " +
							   "FROM RMSERVER " +
							   "WHERE LCASE(SVR_SERVERNAME) = ?" +
							   " AND LCASE(SVR_SERVERTYPE) = 'rm'";
			PreparedStatement stmt = con.prepareStatement(queryStmt);
			stmt.setString(1, owningServerName.toLowerCase());
			log.debug("queryServer: " + queryStmt);
			ResultSet resultSet = stmt.executeQuery();
			if (resultSet.next()) {
				// The public connection fields are filled only when a row is found. Otherwise they
				// keep their earlier values.
				protocol = resultSet.getString(1).trim();
				serverHostName = resultSet.getString(2).trim();
				// The port column is read as a short and widened into the int field.
				port = resultSet.getShort(3);
				schema = resultSet.getString(4).trim();
				path = resultSet.getString(5).trim();
				resultSet.close();
				stmt.close();
				
				log.debug("queryLanCacheOwningRMServer: find the server info for " + owningServerName + 
						": " + protocol + " " + serverHostName + " " + port + " " + schema + " " + path + " ");
				return true;
			}
			else {
				resultSet.close();
				stmt.close();
				log.debug ("queryLanCacheOwningRMServer: data not found for query.");
			}
			
			return false;
			
		} 
		catch (SQLException sqle) {
			log.error(sqle, sqle);

		} 
		catch (Exception e) {
			log.error(e, e);
			
		}
		return false;
	}
	
	/**
	 * Returns the trimmed status, or null when no row matches or the query fails. No connection
	 * check is made first.
	 */
	public String queryLanCacheAssetStatus (RMLanCacheAsset asset) {
		String status = null;
		try {
			String queryStmt = "SELECT OBJ_STATUS " +                         
                               " FROM RMOBJECTS " +
                               " WHERE OBJ_ITEMID=?" +
                               " AND   OBJ_VERSION=" + asset.getVersion() +
                               " AND   OBJ_LIBRARYID=" + asset.getLibraryServerId() +
                               " AND   OBJ_COLLECTIONID=" + asset.getCollectionId();
			PreparedStatement stmt = con.prepareStatement(queryStmt);
			stmt.setString(1, asset.getItemId());

			log.debug("queryServer: " + queryStmt);
			ResultSet resultSet = stmt.executeQuery();
			if (resultSet.next()) {
				status = resultSet.getString(1).trim();
				resultSet.close();
				stmt.close();
				log.debug("queryLanCacheAccessStatus: the status for the asset is: " + status);
			}
			else {
				resultSet.close();
				stmt.close();
				log.debug ("queryLanCacheAccessStatus: data not found for query.");
			}
			
		}
		catch (SQLException sqle) {
			log.error(sqle, sqle);
		} 
		catch (Exception e) {
			log.error(e, e);
		}
		return status;
	}
	
	/**
	 * Writes a catalog row for the asset with collection 0, a 365-day retention and an expiry of
	 * 9999-12-31. File names are single spaces at this point. After the commit it returns "C", and
	 * it returns null on any failure.
	 */
	public String initCatalogResourceFromOwningRM(RMLanCacheAsset asset) {
		boolean checkConWorked;
		String orgFileName = " ";
		String fileName = " ", extth = " ";
		
		try {
			// Get new connection if necessary
			if (!isConnected())
				checkConWorked = connect();
			else
				checkConWorked = true;

			if (checkConWorked) {
				int retention = 365;
				Timestamp caDate = asset.getCreateDate();
				log.debug("Create date is: " + caDate);
				Timestamp uaDate = asset.getUpdateDate();
				Timestamp calendar = new Timestamp(System.currentTimeMillis());
				java.sql.Date expire = java.sql.Date.valueOf("9999-12-31");
				java.sql.Date delDate = new java.sql.Date(System.currentTimeMillis());
				java.sql.Date acDate = new java.sql.Date(System.currentTimeMillis());
				long fileSize = asset.getSize();
				log.debug("createResource: The following Resource was created !"
						+ "\n<RESOURCE>" + "\n <COLLECTIONID>  " + 0 + " </COLLECTIONID>"
						+ "\n <OBJECTNAME>    " + fileName + " </OBJECTNAME>  " + "\n <VERSION>       "
						+ asset.getVersion() + " </VERSION>   " + "\n <CREATED>       " + caDate
						+ " </CREATED>     " + "\n <UPDATED>       " + calendar + " </UPDATED> "
						+ "\n <SIZE>          " + asset.getSize() + " </SIZE> "
						+ "\n <ORGFNAME>      " + orgFileName + " </ORGFNAME>    "
						+ "\n <MIME>          " + asset.getMimeType() + " </MIME>        "
						+ "\n </RESOURCE>");
				// insert the resource metadata
				if (insertResourceMeta(con, asset.getLibraryServerId(),
						asset.getItemId(), asset.getVersion(), 0,
						(short) 1, (short) 1,
						(short) 1, retention, 1,
						1, "C", fileSize, caDate, uaDate,
						calendar, expire, delDate, acDate,
						"P", "V", fileName, orgFileName, extth, asset.getMimeType())) {
					con.commit();
					log.debug("createResource: The following Resource was created !"
							+ "\n<RESOURCE>" + "\n <COLLECTIONID>  " + 0 + " </COLLECTIONID>"
							+ "\n <OBJECTNAME>    " + fileName + " </OBJECTNAME>  "
							+ "\n <VERSION>       " + asset.getVersion() + " </VERSION>   "
							+ "\n <CREATED>       " + caDate + " </CREATED>     "
							+ "\n <UPDATED>       " + calendar + " </UPDATED> "
							+ "\n <SIZE>          " + asset.getSize() + " </SIZE> "
							+ "\n <ORGFNAME>      " + orgFileName + " </ORGFNAME>    "
							+ "\n <MIME>          " + asset.getMimeType() + " </MIME>        "
							+ "\n </RESOURCE>");
					return "C";

				}
				log.debug("createResource: creating resource meta failed, rolling back !!");
				con.rollback();
				return null;
			}
			log.debug("createResource: creating resource data failed, rolling back !!");
			con.rollback();
			return null;

		} catch (SQLException e) {
			log.debug("createResource: creating resource failed, rolling back !!");
			log.error(e, e);

		} catch (Exception e) {
			log.error(e.getMessage(), e);

		}
		return null;
	}
	
	/**
	 * Completes the row written by initCatalogResourceFromOwningRM. It sets status 'L' and stores
	 * the cache file name under collection 0.
	 */
	public boolean finalCatalogResourceFromOwningRM(RMLanCacheAsset asset)
	{
		PreparedStatement updStmt = null;
		String updateStr = null;
		int collectionId = 0;
		String resFileName = asset.getCacheFileName();
				
		boolean returnCode = false;
		
		try{
			// The result of connect is ignored, so a failed connect surfaces as an exception from
			// prepareStatement.
			if(!isConnected())
				connect();
			
			updateStr = "UPDATE RMOBJECTS " +
			       		"SET OBJ_STATUS = '" + "L" + "', " +
			       				 "OBJ_FILENAME = ?" +
			       		" WHERE OBJ_ITEMID= ? " +
			       		" AND OBJ_VERSION= " + asset.getVersion() +
				   		" AND OBJ_COLLECTIONID = " + collectionId +
				   		" AND OBJ_LIBRARYID = " + asset.getLibraryServerId();
			updStmt = con.prepareStatement(updateStr);
			// The file name is stored XML-escaped, so readers must unescape it.
			updStmt.setString(1, XMLencoder.escape(resFileName));
			updStmt.setString(2, asset.getItemId());
			log.debug(updateStr);
			updStmt.executeUpdate();
			
			updStmt.close();
			updStmt.close();
			
			// Commits even when no row matched. The return value only shows that no exception
			// occurred.
			con.commit();
			returnCode = true;
		}
		catch (SQLException e) {
			log.debug(e.getMessage());
			log.error(e, e);
			try {
				con.rollback();
			} catch (SQLException sqle) {
				log.debug("could not rollback");
				log.error(sqle, sqle);
			}
			returnCode = false;

		} catch (Exception e) {
			log.error(e.getMessage(), e);
			returnCode = false;
		}
		
		return returnCode;
	}
	
	public String getDBName(){
		String dbName = null;
		dbName = config.getProperty("DBUrl");
		
		// Keeps the text after the last colon and trims it. For example, "jdbc:db2:RMDB" gives
		// "RMDB". A URL with no colon is returned whole.
		dbName = dbName.substring(dbName.lastIndexOf(":") + 1).trim();
		return dbName;
	}
	
	/**
	 * True when at least one row for the class has DEV_ENABLE 'Y'. No rows or a failed query leave
	 * the default "N", so the result is false.
	 */
	public boolean isDeviceManagerEnabled(String className){
		String enabled = "N";
		try {
			
			// Get new connection if necessary
			if (!isConnected())
				connect();

			PreparedStatement stmt = null;
			stmt = con.prepareStatement("SELECT "
					+ "DEV_ENABLE " + "FROM RMDEVMGR WHERE DEV_CLASS = ?");
			// The class name is XML-escaped before the compare, so DEV_CLASS must hold the escaped
			// form.
			stmt.setString(1, XMLencoder.escape(className));

			ResultSet resultSet = stmt.executeQuery();
			while (resultSet.next()) {
				enabled = resultSet.getString("DEV_ENABLE");
				if(enabled.equals("Y"))
					break;
			}
			resultSet.close();
			stmt.close();

		} catch (SQLException sqlE) {
			log.error(sqlE.getMessage() + " " + sqlE.getErrorCode(), sqlE);
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		
		log.debug("device manager: " + className + " enabled? " + enabled);
		
		if(enabled.equals("Y"))
			return true;
		else
			return false;	
	}
	
	public String getUserInfo(){
		return userInfo;
	}
	
	public String getUserToken(){
		return userToken;
	}
	
	public String getUserName(){
		return userName;
	}
	
	
	/**
	 * Loads a class by name and rethrows a missing class as NoClassDefFoundError, an unchecked
	 * error.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
