package com.ibm.mm.icmrm;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.XMLencoder;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class ICMRMDBManager
    implements ICMRMConstant, ARConstants, RMTxManager
{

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

    private Connection con = null;
    short versionid = 1;
    RMTxManager _txMgr = null;
    public RMResources logResources = null;

}
