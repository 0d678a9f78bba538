package com.ibm.mm.icmrm;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * This class manages the access to the database catalogue for all resources. 
 */
public class ICMRMDBManager
   implements ICMRMConstant, ARConstants, RMTxManager
{
  /**
   * This single connection is shared by every method of the class. Each database method first
   * calls isConnected() and, if that reports false, calls connect() before it uses con.
   */
  private Connection      con           = null;
  ICMRMConfiguration      config        = null;  
  /** Handle on locale dependent messages catalog */
  public RMResources      logResources  = null;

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
    
  } // class ICMRMDBManager
