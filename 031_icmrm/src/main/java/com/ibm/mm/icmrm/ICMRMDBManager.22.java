package com.ibm.mm.icmrm;
import com.ibm.mm.icmrm.resources.RMResources;
import com.ibm.mm.icmrm.util.ConvUtils;
import com.ibm.mm.icmrm.util.RMMsgUtil;
import com.ibm.mm.icmrm.util.XMLencoder;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class ICMRMDBManager implements ICMRMConstant, ARConstants, RMTxManager {

    private Connection con = null;
    public RMResources logResources = null;

    /**
    * Queries the RMSERVER and RMACCESS tables for systems with an optional restriction 
    * and returns them as an XML string
    *
    * @param restriction an optional restriction string that is appended 
    * 			 to the WHERE clause as it is
    * @return a String containing a list of systems in XML format
    */
    public String listServer(String restriction) throws SQLException {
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
            stmt = con.createStatement();
            strBuf.append("    <server>\n");

            if (log.isDebugEnabled()) {
                log.debug(
                    "SELECT SVR_SERVERTYPE, SVR_SERVERNAME, SVR_PROTOCOL, ACC_USERNAME, "
                        + "{ fn LEFT(ACC_PASSWORD,128)}, SVR_HOSTNAME, SVR_PORT, "
                        + "SVR_SCHEMA, SVR_PATH FROM RMSERVER, RMACCESS WHERE "
                        + "(SVR_USERID = ACC_USERID ) " + restriction 
                        + " ORDER BY SVR_SERVERTYPE, SVR_SERVERNAME ");
            }

            ResultSet rs =
                    stmt.executeQuery(
                        "SELECT SVR_SERVERTYPE, SVR_SERVERNAME, SVR_PROTOCOL, ACC_USERNAME, "
                        + "{ fn LEFT(ACC_PASSWORD,128)}, SVR_HOSTNAME, SVR_PORT, "
                        + "SVR_SCHEMA, SVR_PATH FROM RMSERVER, RMACCESS WHERE "
                        + "(SVR_USERID = ACC_USERID ) " + restriction 
                        + " ORDER BY SVR_SERVERTYPE, SVR_SERVERNAME ");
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
}
