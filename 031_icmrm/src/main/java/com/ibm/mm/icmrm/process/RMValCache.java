/*
 * Loads collections, servers, access entries, library servers (rows of type 'LS') and volumes from
 * the resource manager tables into parallel arrays once, at construction. All of this goes through
 * a single Statement and a count-then-select pair of queries per table. After that, lookups never
 * touch the database; each getter scans its arrays in order. Collection, volume and library
 * lookups also keep the last id and name they handled, so a repeated request returns at once. On a
 * miss the getters differ: some return a localized message, some -1 or null, and some a field left
 * from an earlier call.
 */
package com.ibm.mm.icmrm.process;

import com.ibm.mm.icmrm.ICMRMConstant;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ICMRMCategory;
import com.ibm.mm.icmrm.util.RMMsgUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class RMValCache implements ICMRMConstant
{
    private Connection con;
    private ICMRMCategory log;
    private RMResources logResources;
    /**
     * Each last*ID/last*Value pair is a one-entry cache shared by the id and name getters of that
     * kind; -1 means nothing has been looked up yet.
     */
    private int          lastColID = -1;
    private String lastColValue;
    private int    lastLibID = -1;
    private String lastLibValue;
    private int    lastVolID = -1;
    private String lastVolValue;
    /**
     * Each *Length comes from a count(*) query and sizes the arrays below. Index i in colIDs and
     * colValues describes the same row.
     */
    private int colLength = 0;
    private int[]    colIDs;
    private String[] colValues;
    private int libLength = 0;
    private int[]    libIDs;
    private String[] libValues;
    private int volLength = 0;
    private int[]       volIDs;
    /**
     * volServer[i] is the server id of the volume at volIDs[i]; getServerID reads it.
     */
    private String[]    volValues;
    private short[]     volServer;
    private int srvLength = 0;
    private short[]     srvIDs;
    private String[]    srvValues;
    /**
     * srvPort and srvUIDs run parallel to srvIDs; srvUIDs holds the user id that getSrvUserName
     * and getSrvPassword look up in the access arrays.
     */
    private int[]       srvPort;
    private short[]     srvUIDs;
    private int aclLength = 0;
    private short[]     aclUIDs;
    private String[]    aclPass;
    private String[]    aclUser;
    /**
     * rmServer and rmServerPath come from the server-0 row. rmPort, rmUserID, rmUserName and
     * rmPassword hold the last value found by their getters; rmPort and rmUserID are returned
     * again on a miss.
     */
    private String rmServer;
    private String rmServerPath;
    private int rmPort;
    private String rmUserName;
    private String rmPassword;
    private short rmUserID;

    public RMValCache(Connection con, ICMRMCategory log, RMResources logResources)
    {
        this.con = con;
        this.log = log;
        this.logResources = logResources;
        // Loading runs only here, so the cache reflects the tables as they were at construction.
        fillData ();
    }

    /**
     * Any SQLException is logged, not thrown, and the method returns 0 in every case.
     */
    int fillData()
    {
        Statement stmt = null;
        try
        {
            // Counting first lets each array be sized exactly; the select loop then reads that
            // many rows.
            String sqlStmt = "SELECT count(*) FROM rmcollections";
            stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery (sqlStmt);
            if (rs.next ())
                colLength = rs.getInt (1);
            rs.close ();
            
            colIDs = new int[colLength];
            colValues = new String[colLength];
            sqlStmt = "SELECT col_collid, col_collname FROM rmcollections";
            rs = stmt.executeQuery (sqlStmt);
            for (int i = 0; i < colLength; i++)
            {
                rs.next();                
                colIDs[i] = rs.getInt (1);
                // Names are stored trimmed so the name getters can compare them with a trimmed
                // argument.
                colValues[i] = rs.getString (2).trim();
                log.trace ("Cached CollectionID " + colIDs[i] + " CollectionName " + colValues[i]);
            }
            rs.close ();
            
            // If no row has server id 0, rmServer and rmServerPath stay null, and so do
            // getServerHost and getServerPath.
            sqlStmt = "SELECT svr_hostname, svr_path FROM rmserver WHERE svr_serverid = 0";
            rs = stmt.executeQuery (sqlStmt);
            if (rs.next())
            {
                rmServer = rs.getString (1).trim();
                rmServerPath = rs.getString (2).trim();
                log.trace ("Cached RMServer " + rmServer + " RMServerPath " + rmServerPath);                
            }
            rs.close ();
            
           sqlStmt = "SELECT count(*) FROM rmserver";
           rs = stmt.executeQuery(sqlStmt);
           if(rs.next())
           {
	          log.trace ("Tracing count of rmserver");
		      srvLength = rs.getInt (1);
           }

           
           log.trace ("srvLength = "+ srvLength);     
            rs.close ();

			// These arrays cover every rmserver row; the 'LS' subset is loaded again separately
			// into the library arrays.
			srvIDs = new short[srvLength];
			srvValues = new String[srvLength];
			srvPort = new int[srvLength];
			srvUIDs = new short[srvLength];
			           
			sqlStmt = "SELECT svr_serverid, svr_hostname, svr_port , svr_userid FROM rmserver";
			rs = stmt.executeQuery (sqlStmt);

			for (int i = 0; i < srvLength; i++)
			{
				rs.next();                
				srvIDs[i] = rs.getShort (1);
				srvValues[i] = rs.getString (2).trim();
				srvPort[i] = rs.getInt (3);
				srvUIDs[i] = rs.getShort(4);
				log.trace ("Cached SRVID " + srvIDs[i] + " SrvName " + srvValues[i] + " SrvPort " + srvPort[i] + " User ID: " + srvUIDs[i]);   
			}
			rs.close ();
            
            sqlStmt = "SELECT count(*) FROM rmaccess";
            rs = stmt.executeQuery (sqlStmt);
            if (rs.next ())
                aclLength = rs.getInt (1);
            rs.close ();
            
            aclUIDs = new short[aclLength];
            aclUser = new String[aclLength];
            aclPass = new String[aclLength];
            // The password column is read through the JDBC escape function LEFT, which keeps at
            // most its first 128 characters.
            sqlStmt = "SELECT acc_userid, acc_username, { fn LEFT(acc_password,128)} FROM rmaccess";
            rs = stmt.executeQuery (sqlStmt);            
            for (int i = 0; i < aclLength; i++)
            {
				rs.next();                
				aclUIDs[i] = rs.getShort (1);
				aclUser[i] = rs.getString (2).trim();
				aclPass[i] = rs.getString (3).trim();
				log.trace ("Cached ACCID " + aclUIDs[i] + " UserName " + aclUser[i]);   
            }
			rs.close ();
                 
            // Only servers of type 'LS' become library entries, keyed by their server id.
            sqlStmt = "SELECT count(*) FROM rmserver WHERE svr_servertype = 'LS'";
            rs = stmt.executeQuery (sqlStmt);
            if(rs.next())
                libLength = rs.getInt (1);
            rs.close ();
            
            libIDs = new int[libLength];
            libValues = new String[libLength];
            sqlStmt = "SELECT svr_serverid, svr_servername FROM rmserver WHERE svr_servertype = 'LS'";
            rs = stmt.executeQuery (sqlStmt);
            for (int i = 0; i < libLength; i++)
            {
                rs.next ();
                libIDs[i] = rs.getInt (1);
                libValues[i] = rs.getString (2).trim();
                log.trace ("Cached LIBID " + libIDs[i] + " LibName " + libValues[i]);
            }
            rs.close ();
        
            sqlStmt = "SELECT count(*) FROM rmvolumes";
            rs = stmt.executeQuery (sqlStmt);
            if (rs.next ())
                volLength = rs.getInt (1);
            rs.close ();
            
            volIDs = new int[volLength];
            volValues = new String[volLength];
            volServer = new short[volLength];
            sqlStmt = "SELECT vol_volumeid, vol_logicalname, vol_serverid FROM rmvolumes";
            rs = stmt.executeQuery (sqlStmt);
            for (int i = 0; i < volLength; i++)
            {
                rs.next ();
                volIDs[i] = rs.getInt (1);
                volValues[i] = rs.getString (2).trim();
                 volServer [i] = rs.getShort (3);
                 log.trace ("Cached VolumeID " + volIDs[i] + " VolumeLogicalName" + volValues[i] + "Serer ID " + volServer [i] );
            }
            rs.close ();
            // The finally block closes the Statement again for the error path; JDBC makes closing
            // an already closed Statement a no-op.
            stmt.close ();
        }
        catch (SQLException e)
        {
            log.error (RMMsgUtil.getMsg (logResources, "SQL_ERROR", e.toString()));
        }
        finally
        {
            try
            {
                if (stmt != null)
                    stmt.close ();
            }
            catch (SQLException e)
            {
                log.error (RMMsgUtil.getMsg (logResources, "SQL_ERROR", e.toString()));
            }
        }
        
        return 0;
    }

    /**
     * The id != -1 test keeps a call with -1 from matching the initial lastColID. For example,
     * once getCollection(5) has found a name, another getCollection(5) returns it from the cache.
     * An unknown 7 caches the error message, so a repeat call with 7 returns that message without
     * logging again.
     */
    public String getCollection (int id)
    {
        if (id == lastColID && id != -1)
            return lastColValue;
        
        lastColID = id;
        for (int i = 0; i < colLength; i++)
            if (colIDs[i] == id)
            {
                lastColValue = colValues[i];
                return lastColValue;
            }
        
        // -1 is what getCollectionID returns on a miss, so it gets its own not-found message
        // instead of the invalid-id one.
        if (id == -1)
        {
            log.error (RMMsgUtil.getMsg (logResources, "VAL_COLLECTION_NOT_FOUND", ""));
            lastColValue = RMMsgUtil.getMsg (logResources, "VAL_COLLECTION_NOT_FOUND", "");
            return lastColValue;
        }

        log.error (RMMsgUtil.getMsg (logResources, "RMINVALID_COLLECTION", id+""));
        lastColValue = RMMsgUtil.getMsg (logResources, "RMINVALID_COLLECTION", id+"");
        
        return lastColValue;
    }
    
    public int getCollectionID (String name)
    {
        // The cache test uses the raw name, but the loop compares name.trim(), so " A" misses the
        // cache yet can still match "A". A null name throws NullPointerException here.
        if (name.equals (lastColValue))
            return lastColID;
        
        lastColValue = name;
        for (int i = 0; i < colLength; i++)
            if (colValues[i].equals (name.trim()))
            {
                lastColID = colIDs[i];
                return lastColID;
            }
        
        // On a miss the pair becomes (-1, name), so repeating the same name returns -1 without
        // logging again.
        lastColID = -1;
        log.error (RMMsgUtil.getMsg (logResources, "RMINVALID_COLLECTION", name));
        return lastColID;        
    }

    public String getVolume (int id)
    {
        // No -1 guard here, so getVolume(-1) returns whatever lastVolValue holds: null before any
        // lookup, or the name from a failed getVolumeID.
        if (id == lastVolID)
            return lastVolValue;
        
        lastVolID = id;
        for (int i = 0; i < volLength; i++)
            if (volIDs[i] == id)
            {
                lastVolValue = volValues[i];
                return lastVolValue;
            }
        log.error (RMMsgUtil.getMsg (logResources, "VAL_VOLUME_NOT_FOUND", id+""));
        lastVolValue = RMMsgUtil.getMsg (logResources, "VAL_VOLUME_NOT_FOUND", id+"");
        
        return lastVolValue;
    }
    
    public int getVolumeID (String name)
    {
        if (name.equals (lastVolValue))
            return lastVolID;
        
        lastVolValue = name;
        for (int i = 0; i < volLength; i++)
            if (volValues[i].equals (name.trim()))
            {
                lastVolID = volIDs[i];
                return lastVolID;
            }
        
        lastVolID = -1;
        log.error (RMMsgUtil.getMsg (logResources, "VAL_LOG_VOLUME_NOT_FOUND", name));
        return lastVolID;        
    }
    
    /**
     * Returns the server id of the first volume whose logical name equals the trimmed argument. It
     * uses no cache and logs a miss only at debug level before returning -1.
     */
    public short getServerID (String name)
    {
        int vol =-1 ;
        for (int i = 0; i < volLength; i++)
        {
            if (volValues[i].equals (name.trim()))
            {
                vol = i;
                return volServer[vol];
            }            
        }//end for
        log.debug("Get ServerID error, vol: " + name.trim());
        return -1;               
    }//end getServerID

	/**
	 * On a miss this returns null. The miss is logged only at debug level.
	 */
	public String getSrvUserName(short uid)
	{
		int j=0;
		// The first access entry with this user id wins.
		for (int i=0;i < aclLength ; i++)
		{
			if (aclUIDs[i] == uid)
			{
				j = i;
				rmUserName = aclUser[j]; 			
				return rmUserName;         
			}
		}
		log.debug("Get Server user name error, server user id: " + uid);
		return null;
	}//end getSrvUserName
		
	/**
	 * On a miss this returns null.
	 */
	public String getSrvPassword(short uid)
	{
		int j=0;
		for (int i=0;i < aclLength ; i++)
		{
			if (aclUIDs[i] == uid)
			{
				j = i;
				rmPassword = aclPass[j];
				return rmPassword;         
			}
		}
		log.debug("Get Server password error, server user id: " + uid);
		return null;
	}//end getSrvPassword

	/**
	 * Does not change rmServer, the field getServerHost returns. On a miss this returns that
	 * same field.
	 */
	public String getServerName(short server_id)
	{
		int j = 0;
		
		for (int i=0; i < srvLength ; i++)
		{
			if (srvIDs[i] == (server_id))
			{
				j = i;
				return srvValues[j];          
			}
		}
		log.debug("Server Name not found, server id: " + server_id );
		return rmServer;
	} //end getServerName

	/**
	 * On a miss this returns rmPort, the port of the last successful lookup, or 0 if none has
	 * succeeded yet. After a hit with port 8080, an unknown id also returns 8080.
	 */
	public int getServerPort(short server_id)
	{
		int j=0;
		
		for (int i=0;i < srvLength ; i++)
		{
			if (srvIDs[i] == (server_id))
			{
				j = i;
				rmPort = srvPort[j]; 	
				return rmPort;         
			}
		}
		log.debug("Server Port not found, server id: " + server_id );		
		return rmPort;
	} //end getServerPort

	/**
	 * Same miss rule as getServerPort: the last found user id is returned again, or 0 before any
	 * hit.
	 */
	public short getSrvUserID(short server_id)
	{
		int j=0;
		
		for (int i=0;i < srvLength ; i++)
		{
			if (srvIDs[i] == (server_id))
			{
				j = i;
				rmUserID = srvUIDs[j];				
				return rmUserID;         
			}
		}//end for
		log.debug("Server User ID not found, server id: " + server_id );
		return rmUserID;
	}//end getSrvUserID

    /**
     * Caches like getCollection but without the -1 guard. The ids are server ids of the 'LS' rows.
     */
    public String getLibrary (int id)
    {
        if (id == lastLibID)
            return lastLibValue;
        
        lastLibID = id;
        for (int i = 0; i < libLength; i++)
        {
            if (libIDs[i] == id)
            {
                lastLibValue = libValues[i];
                return lastLibValue;
            }
        }
        
        log.error (RMMsgUtil.getMsg (logResources, "LS_NOTFOUND_IN_DB", id+""));
        lastLibValue = RMMsgUtil.getMsg (logResources, "LS_NOTFOUND_IN_DB", id+"");
        
        return lastLibValue;
    }
    /**
     * Holds the server-0 host.
     */
    public String getServerHost()
    {
    	return rmServer;
    }
    public String getServerPath()
    {
    	return rmServerPath;	
	}
}
