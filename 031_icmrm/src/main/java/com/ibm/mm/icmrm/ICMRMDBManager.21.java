package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.TimestampConvert;
import com.ibm.mm.icmrm.util.XMLencoder;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Category;

public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager {
	private Connection con = null;
	public RMResources logResources = null;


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
}
