package com.ibm.mm.icmrm;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.sms.Volume;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.XMLencoder;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 *
 * This class encapsulates the interaction with the resource manager
 * database. Use this class to access the database tables. <p>
 *
 * Constants defined in the implemented interfaces are referenced here
 * without a prefix.
 */
public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager {

  private Connection con=null;
  
  public RMResources logResources = null;
  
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

              item1=(short)rs.getShort(i);
              value = Volume.convertMediaType(((short) item1));
            } else {


              item1=(String)rs.getString(i);
              value = (String) item1;
            }
            switch(i) {
            case 1:
              s.append("      <name>"+XMLencoder.encode((String)value.trim())
                               +"</name>\n");
              break;
            case 2:
              s.append("      <stgclass-name>"
                               +XMLencoder.encode((String)value.trim())
                               +"</stgclass-name>\n");
              break;
            case 3:
              s.append("      <attributes>"+((String)value).trim()
                               +"</attributes>\n");
              break;
            case 4:
              s.append("      <media-type>"+((String)value).trim()
                               +"</media-type>\n");
              break;
            case 5:
              s.append("      <server-name>"
                               +XMLencoder.encode((String)value.trim())
                               +"</server-name>\n");
              break;
            case 6:
              s.append("      <threshold>"+((String)value).trim()
                               +"</threshold>\n");
              break;
            case 7:
              s.append("      <buckets>"+((String)value).trim()
                               +"</buckets>\n");
              break;
            case 8:
              s.append("      <mount-point>"
                               +XMLencoder.encode((String)value.trim())
                               +"</mount-point>\n");
              break;
            case 9:
              s.append("      <path>"+XMLencoder.encode((String)value.trim() )
                               +"</path>\n");
              break;
            case 10:
              s.append("      <status>"+((String)value).trim()+"</status>\n");
              break;
            case 11:
              s.append("      <size>"+((String)value).trim()+"</size>\n");
              break;
            case 12:
              s.append("      <freespace>"+((String)value).trim()
                               +"</freespace>\n");
              break;
            case 13:
              s.append("      <offline-location>"+
                               XMLencoder.encode((String)value.trim())+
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
}
