package com.ibm.mm.icmrm;

import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ConvUtils;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.TimestampConvert;
import com.ibm.mm.icmrm.util.XMLencoder;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Random;

public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager
{

/**
 * A single connection shared by every method here. Most methods connect it on demand.
 */
private Connection con = null;

final Random random = new Random();

public RMResources logResources = null;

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


 

}
