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

}
