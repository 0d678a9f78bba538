/*
 * Static helpers for the federated server layer: they build error strings from message catalogs
 * and return codes, pull a numeric SQL code out of a database error text, run SQL over a JDBC
 * connection borrowed from a DKDatastoreFed, and convert column values and version strings. Every
 * query helper here follows the same order: get the connection from the datastore, create a
 * statement, read the results, set reuseConnection only after the work has finished, and call
 * closeAll in finally. That closes the result set and the statement and hands the connection back
 * with the flag. getData uses a datastore option to choose whether columns come back as strings or
 * as typed objects, and the getInt/getShort helpers read values in either form.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKMessageLS;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

class PUtilFed implements DKConstantFed, DKMessageIdFed {

    /**
     * Compared with the value getSQLCode returns: an error text with "SQL0803N" at or after index
     * 30 yields 803.
     */
    static final int SQL_DUPLICATE_ROW = 803;
    /**
     * Same positive form as SQL_DUPLICATE_ROW, so getSQLCode turns "SQL0100W" into 100.
     */
    static final int SQL_NOT_EXIST_ROW = 100;

    private static final String copyright =
        "\n\nLicensed Materials - Property of Example\n"
            + "Example DB2 Content Manager Enterprise Edition V8  "
            + "(program number 5724-B19)\n"
            + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule "
            + "Contract with Example Corp.\n\n";

    /**
     * Joins the federated catalog text for RC and the LS catalog text for reason with "; ", giving
     * "<RC text>; <reason text>".
     */
    public static String makeFedSPError(int RC, int reason)
    {
        StringBuffer msg = new StringBuffer();

        msg.append(DKMessageFed.getMessage(RC));
        msg.append("; ");
        msg.append(DKMessageLS.getMessage(reason));

        return msg.toString();

    }

    /**
     * Same layout as makeFedSPError, but RC is looked up in the common DKMessage catalog instead
     * of the federated one.
     */
    public static String makeCommonSPError(int RC, int reason)
    {
        StringBuffer msg = new StringBuffer();

        msg.append(DKMessage.getMessage(RC));
        msg.append("; ");
        msg.append(DKMessageLS.getMessage(reason));

        return msg.toString();
    }

    /**
     * Puts the item between the two texts, giving "<RC text>: <item>; <reason text>".
     */
    public static String makeCommonSPError(int RC,
                                           int reason,
                                           String item)
    {
        StringBuffer msg = new StringBuffer();

        msg.append(DKMessage.getMessage(RC));
        msg.append(": ");
        msg.append(item);
        msg.append("; ");
        msg.append(DKMessageLS.getMessage(reason));

        return msg.toString();
    }

    /**
     * Appends all four codes after the federated text for retc, so retc 4, reason 12, retExt 0 and
     * reasonExt 0 give "<text>[RC=4:Reason=12:ExtRC=0:ExtReason=0]".
     */
    public static String handleSPError(int retc,
                                       int reason,
                                       int retExt,
                                       int reasonExt,
                                       int msgNo)
    {
        StringBuffer msg = new StringBuffer();

        msg.append(DKMessageFed.getMessage(retc));
        msg.append("[RC=");
        msg.append(retc);
        msg.append(":Reason=");
        msg.append(reason);
        msg.append(":ExtRC=");
        msg.append(retExt);
        msg.append(":ExtReason=");
        msg.append(reasonExt);
        msg.append("]");

        return msg.toString();
    }

    /**
     * Appends the item in square brackets after the federated text for msgNo, so a null item shows
     * as "[null]".
     */
    public static String makeErrorMsg(int msgNo, String item)
    {
        StringBuffer b = new StringBuffer();
        b.append(DKMessageFed.getMessage(msgNo));
        b.append("[");
        b.append(item);
        b.append("]");
        return b.toString();
    }

    /**
     * Numeric variant: an id of 42 gives "<text>[id=42]".
     */
    public static String makeErrorMsg(int msgNo, int id)
    {
        StringBuffer b = new StringBuffer();
        b.append(DKMessageFed.getMessage(msgNo));
        b.append("[id=");
        b.append(id);
        b.append("]");
        return b.toString();
    }

    /**
     * Reads the four characters after the first "SQL" found at index 30 or later, so "SQL0803N"
     * there yields 803. Returns 0 when the message is null, no "SQL" is found, fewer than four
     * characters follow it or the digits do not parse.
     */
    static int getSQLCode(String message)
    {

        // The SQL Code is found in a known location in the returned String

        String searchFor = "SQL";
        int location = 30, result = 0;

        String target = message;

        int where = target == null ? -1 : target.indexOf(searchFor, location);

        // The code ends at where + 7, which is "SQL" plus four characters. When "SQL" sits near
        // the end of the text, this test returns 0 before substring would throw
        // StringIndexOutOfBoundsException.
        if (where == -1 || where + 3 + 4 > target.length())
        {
            return result;
        }

        String code = target.substring(where + 3, where + 3 + 4);

        try
        {
            result = (new Integer(code)).intValue();
        }

        catch (NumberFormatException e)
        {
            result = 0;
        }

        return result;
    }


    /**
     * Runs the query and collects column 1 of every row as a String, in result order, so an empty
     * result gives an empty Vector. Exceptions propagate unchanged and unlogged. This differs from
     * updateDBCommit and retrieveRows, which log them and wrap them in DKDatastoreAccessError.
     */
    public static Vector listNames(dkDatastore ds,
                                   String statement) throws DKException, Exception
    {
        Statement stmt = null;
        ResultSet rs = null;
        Vector v = new Vector();
        boolean reuseConnection = false;

        // The connection belongs to the datastore. It is never closed here; closeAll hands it
        // back.
        Connection con = ((DKDatastoreFed) ds).getConnection();

        try
        {
            stmt = con.createStatement();
            rs = stmt.executeQuery(statement);

            while (rs.next())
            {
                Object o = rs.getString(1);
                v.addElement(o);
            }
            // This line is reached only after every row has been read, so closeAll gets
            // reuseConnection true only on success; any exception leaves it false.
            reuseConnection = true;
        }

        catch (Exception e)
        {
            throw e;
        }

        finally
        {
            // always close DB resources and return con to pool
            closeAll(ds,
                     con,
                     rs,
                     stmt,
                     reuseConnection);
        }

        return v;

    }


    /**
     * Executes one update statement and discards the affected-row count. Any failure, including
     * SQLException, is logged and rethrown as DKDatastoreAccessError carrying only the original
     * exception's text, so callers cannot catch the original type.
     */
    public static void updateDBCommit(dkDatastore ds,
                                      String sql) throws DKException, Exception
    {
        Statement stmt = null;
        boolean reuseConnection = false;

        Connection con = ((DKDatastoreFed) ds).getConnection();

        try
        {
            stmt = con.createStatement();

            stmt.executeUpdate(sql);

            reuseConnection = true;
        }

        catch (Exception e)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKDatastoreAccessError(e.toString());
        }

        finally
        {
            // always close DB resources and return con to pool

            closeAll(ds,
                     con,
                     (ResultSet) null,
                     stmt,
                     reuseConnection);
        }
    }

    /**
     * Returns one Object per column, each converted by getData using the column's JDBC type from
     * the metadata. Every row writes into the same array, so with several rows the last row's
     * values remain. With no rows the array still has one slot per column but holds only nulls.
     */
    public static Object[] retrieveRow(dkDatastore ds,
                                       String sql) throws DKException, Exception
    {
        Statement stmt = null;
        ResultSet rs = null;
        ResultSetMetaData metaData = null;
        Object[] result = null;
        int numcol = 0;

        boolean reuseConnection = false;

        Connection con = ((DKDatastoreFed) ds).getConnection();

        try
        {
            stmt = con.createStatement();

            rs = stmt.executeQuery(sql);

            // Figure out types and datatypes of columns

            metaData = rs.getMetaData();
            // The array is sized before any row is read, which is why an empty result still
            // returns a non-null array.
            numcol = metaData.getColumnCount();
            result = new Object[numcol];

            while (rs.next())
            {
                for (int i = 0; i < numcol; i++)
                {
                    // Metadata columns are 1-based while the array index i is 0-based; getData
                    // adds 1 itself when it reads the column.
                    int typ = metaData.getColumnType(i + 1);

                    result[i] = getData(ds,
                                        rs,
                                        typ,
                                        i);

                }
            }
            reuseConnection = true;

        }

        catch (Exception e)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKDatastoreAccessError(e.toString());
        }

        finally
        {
            // always close DB resources and return con to pool

            closeAll(ds,
                     con,
                     rs,
                     stmt,
                     reuseConnection);
        }

        return result;
    }

    /**
     * Like retrieveRow but keeps every row: the Vector holds one Object[] per row in result order
     * and is empty when nothing matches.
     */
    public static Vector retrieveRows(dkDatastore ds,
                                      String sql) throws DKException, Exception
    {
        Vector v = new Vector();
        Statement stmt = null;
        ResultSet rs = null;
        ResultSetMetaData metaData = null;
        Object[] result = null;
        int numcol = 0;
        boolean reuseConnection = false;

        Connection con = ((DKDatastoreFed) ds).getConnection();

        try
        {
            stmt = con.createStatement();

            rs = stmt.executeQuery(sql);

            // Figure out types and datatypes of columns

            metaData = rs.getMetaData();
            numcol = metaData.getColumnCount();

            while (rs.next())
            {
                // A fresh array is needed for each row. Reusing one array would make every element
                // of the Vector the same array, holding the last row.
                result = new Object[numcol];

                for (int i = 0; i < numcol; i++)
                {
                    int typ = metaData.getColumnType(i + 1);

                    result[i] = getData(ds,
                                        rs,
                                        typ,
                                        i);

                }
                v.addElement(result);
            }
            reuseConnection = true;
        }

        catch (Exception e)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw new DKDatastoreAccessError(e.toString());
        }

        finally
        {
            // always close DB resources and return con to pool
            closeAll(ds,
                     con,
                     rs,
                     stmt,
                     reuseConnection);
        }

        return v;
    }

    /**
     * Builds a digit string from the current time. The Timestamp text is cut at the two '-', the '
     * ', the two ':' and the '.'. The year, month, day, hour, minute and second digits are then
     * joined (14 digits with a four-digit year), and six fraction digits follow. The time comes
     * from Date milliseconds, so the last three of those six digits are always 0.
     */
    public static String _getUniqueId(String lsId)
    {
        int nanoLen = 6;

        Date d = new Date();

        long l = d.getTime();

        Timestamp t = new Timestamp(l);

        String ts = t.toString();

        int loc = ts.indexOf("-");
        String result = ts.substring(0, loc);

        ts = ts.substring(loc + 1);
        loc = ts.indexOf("-");
        result = result + ts.substring(0, loc);

        ts = ts.substring(loc + 1);
        loc = ts.indexOf(" ");
        result = result + ts.substring(0, loc);

        ts = ts.substring(loc + 1);
        loc = ts.indexOf(":");
        result = result + ts.substring(0, loc);

        ts = ts.substring(loc + 1);
        loc = ts.indexOf(":");
        result = result + ts.substring(0, loc);

        ts = ts.substring(loc + 1);
        loc = ts.indexOf(".");
        // Everything after the '.' is dropped here. The fraction is rebuilt from getNanos below
        // because the text form trims trailing zeros and so varies in length.
        result = result + ts.substring(0, loc);

        // The nanos are padded to nine digits first, so 123000000 nanos becomes "123000" and
        // 12000000 becomes "012000".
        String nanos = Integer.toString(t.getNanos() + 1000000000).substring(1);

        int len = nanos.length();

        // After padding there are always nine digits, so this keeps the first six, the microsecond
        // part.
        if (len > nanoLen)
            nanos = nanos.substring(0, nanoLen);

        if (len < nanoLen)
            nanos = "0000000000".substring(0, nanoLen - len) + nanos;

        result = result + nanos;

        return result;
    }


    // This utility function is called to format a String to SQL standard
    public static String makeSQLName(String inputStr)
    {
        String resultStr = inputStr;

        // Only spaces and single quotes are replaced, each by an underscore, so "a b'c" becomes
        // "a_b_c". A null input throws NullPointerException at toCharArray.
        char[] c = inputStr.toCharArray();

        for (int i = 0; i < c.length; i++)
        {
            if (c[i] == ' ')
            {
                c[i] = '_';
            }
            else if (c[i] == '\'')
            {
                c[i] = '_';
            }
        }
        resultStr = new String(c);

        return resultStr;
    }

    /**
     * Looks up fentityid for the entity whose name, in fanlsword rows of type 1, equals
     * entityName, within the given schema. The schema is concatenated into the SQL text while the
     * name is bound as a parameter. Returns the first row's value, or 0 when no row matches;
     * exceptions propagate unlogged.
     */
    public static int getParmEntityId(dkDatastore ds,
                                      String entityName,
                                      String schema) throws DKException, Exception
    {
        StringBuffer inputStr = new StringBuffer(240);
        inputStr.append("select ");
        inputStr.append("fentityid");
        inputStr.append(" from ");
        inputStr.append(schema);
        inputStr.append(".fafedentity where namenlsid in (select ");
        inputStr.append("nlsid");
        inputStr.append(" from ");
        inputStr.append(schema);
        inputStr.append(".fanlsword where type = ");
        inputStr.append(1);
        inputStr.append(" and name = ?");
        inputStr.append(")");

        PreparedStatement stmt = null;
        ResultSet rs = null;
        int entityId = 0;
        boolean reuseConnection = false;

        Connection con = ((DKDatastoreFed) ds).getConnection();

        try
        {
            stmt = con.prepareStatement(inputStr.toString());
            stmt.setString(1, entityName);
            rs = stmt.executeQuery();

            if (rs.next())
            {
                entityId = rs.getInt(1);
            }
            reuseConnection = true;
        }

        catch (Exception e)
        {
            throw e;
        }

        finally
        {
            // always close DB resources and return con to pool
            closeAll(ds,
                     con,
                     rs,
                     stmt,
                     reuseConnection);
        }

        return entityId;

    }

    /*
       * The user is expected to know the type of value (string) that
      * ought to be returned
    */
    public static Object getData(dkDatastore ds,
                                 ResultSet rs,
                                 int columnType,
                                 int i) throws DKException,
            Exception, SQLException
    {

        Object retval = null;
        // The option read with key 58 selects the mapping. With 0, the numeric, date and time
        // types come back as Strings. With 1, SMALLINT, INTEGER, FLOAT, DOUBLE, DATE, TIME and
        // TIMESTAMP come back as Short, Integer, Double or java.sql date objects. For any other
        // value those types return null, and so does LONGVARCHAR unless the value is 0.
        int ddoStringMap = ((Integer) ds.getOption(58)).intValue();

        // i is 0-based, so every read uses i + 1. Types without an option check, the binary ones
        // included, are always read through getString.
        switch (columnType)
        {

        // Both DDO string and non-DDO String saved using getString is the same

        case Types.VARCHAR:
            retval = rs.getString(i + 1);
            break;

        case Types.CHAR:
            retval = rs.getString(i + 1);
            break;

        case Types.LONGVARCHAR:
            if (ddoStringMap == 0)
                retval = rs.getString(i + 1);
            break;

        case Types.DECIMAL:
            retval = rs.getString(i + 1);
            break;

        case Types.NUMERIC:
            retval = rs.getString(i + 1);
            break;

        case Types.BIT:
            retval = rs.getString(i + 1);
            break;

        case Types.TINYINT:
            retval = rs.getString(i + 1);
            break;

        case Types.SMALLINT:
            if (ddoStringMap == 0)
                retval = rs.getString(i + 1);
            else if (ddoStringMap == 1)
                retval = (new Short(rs.getShort(i + 1)));
            break;

        case Types.INTEGER:
            if (ddoStringMap == 0)
                retval = rs.getString(i + 1);
            else if (ddoStringMap == 1)
                retval = (new Integer(rs.getInt(i + 1)));
            break;

        case Types.BIGINT:
            retval = rs.getString(i + 1);
            break;

        case Types.REAL:
            retval = rs.getString(i + 1);
            break;

        case Types.FLOAT:
            if (ddoStringMap == 0)
                retval = rs.getString(i + 1);
            else if (ddoStringMap == 1)
                retval = (new Double(rs.getDouble(i + 1)));
            break;

        case Types.DOUBLE:
            if (ddoStringMap == 0)
                retval = rs.getString(i + 1);
            else if (ddoStringMap == 1)
                retval = (new Double(rs.getDouble(i + 1)));
            break;

        case Types.BINARY:
            retval = rs.getString(i + 1);
            break;

        case Types.VARBINARY:
            retval = rs.getString(i + 1);
            break;

        case Types.LONGVARBINARY:
            retval = rs.getString(i + 1);
            break;

        case Types.DATE:
            if (ddoStringMap == 0)
                retval = rs.getString(i + 1);
            else if (ddoStringMap == 1)
                retval = rs.getDate(i + 1);
            break;

        case Types.TIME:
            if (ddoStringMap == 0)
                retval = rs.getString(i + 1);
            else if (ddoStringMap == 1)
                retval = rs.getTime(i + 1);
            break;

        case Types.TIMESTAMP:
            if (ddoStringMap == 0)
                retval = rs.getString(i + 1);
            else if (ddoStringMap == 1)
                retval = rs.getTimestamp(i + 1);
            break;

        default:
            retval = rs.getString(i + 1);
            break;
        }
        return retval;
    }


    /**
     * Returns column 1 of the first row as an int, or 0 when the query returns no rows. A SQL NULL
     * also reads as 0 through getInt. Exceptions are logged and then rethrown with their original
     * type.
     */
    public static int getIntResult(dkDatastore ds,
                                   String sql) throws DKException, Exception
    {
        Statement stmt = null;
        ResultSet rs = null;
        boolean reuseConnection = false;
        int intvalue = 0;

        Connection con = ((DKDatastoreFed) ds).getConnection();

        try
        {
            stmt = con.createStatement();

            rs = stmt.executeQuery(sql);

            if (rs.next())
            {
                intvalue = rs.getInt(1);
            }
            reuseConnection = true;
        }

        catch (Exception e)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw e;
        }

        finally
        {
            // always close DB resources and return con to pool
            closeAll(ds,
                     con,
                     rs,
                     stmt,
                     reuseConnection);
        }

        return intvalue;
    }

    /**
     * Same as getIntResult but reads a String, so both an empty result and a SQL NULL give null.
     */
    public static String getStringResult(dkDatastore ds,
                                         String sql) throws DKException, Exception
    {
        Statement stmt = null;
        ResultSet rs = null;
        boolean reuseConnection = false;
        String strvalue = null;

        Connection con = ((DKDatastoreFed) ds).getConnection();

        try
        {
            stmt = con.createStatement();

            rs = stmt.executeQuery(sql);

            if (rs.next())
            {
                strvalue = rs.getString(1);
            }
            reuseConnection = true;
        }

        catch (Exception e)
        {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(e));
            throw e;
        }

        finally
        {
            // always close DB resources and return con to pool
            closeAll(ds,
                     con,
                     rs,
                     stmt,
                     reuseConnection);
        }

        return strvalue;
    }

    /**
     * Releases resources in dependency order: the result set, then the statement, then the
     * connection. The connection is not closed. The datastore's returnConnection receives
     * reuseConnection, which the helpers above set true only after their work succeeded. rs and
     * stmt may each be null; a null con skips the hand-back.
     */
    public static void closeAll(dkDatastore ds,
                                Connection con,
                                ResultSet rs,
                                Statement stmt,
                                boolean reuseConnection) throws Exception
    {

        if (rs != null)
        {
            rs.close();
        }
        if (stmt != null)
        {
            stmt.close();
        }
        rs = null;
        stmt = null;

        if (con != null)
        {
            ((DKDatastoreFed) ds).returnConnection(reuseConnection);
            con = null;
        }
    }

    /**
     * Reads an int from a value in either of the forms getData produces. With useStringDefault the
     * value must be a String of digits, and null yields 0. Otherwise it must be an Integer, and
     * null throws NullPointerException. A String such as "12a" throws NumberFormatException.
     */
    public static int getInt(Object obj,
                             boolean useStringDefault)
    {
        int ret = 0;

        if (useStringDefault)
        {
            if (obj != null)
            {
                ret = Integer.parseInt((String) obj);
            }
        }
        else
            ret = ((Integer) obj).intValue();

        return ret;
    }

    /**
     * Boxed variant. In string mode null becomes Integer 0; in the other mode the object is only
     * cast, so null stays null.
     */
    public static Integer getIntObj(Object obj,
                                    boolean useStringDefault)
    {
        Integer ret = null;

        if (useStringDefault)
        {
            if (obj != null)
            {
                ret = new Integer((String) obj);
            }
            else
                ret = new Integer(0);
        }
        else
            ret = (Integer) obj;

        return ret;
    }

    /**
     * Short counterpart of getInt. A string outside the short range, such as "40000", throws
     * NumberFormatException.
     */
    public static short getShort(Object obj,
                                 boolean useStringDefault)
    {
        short ret = 0;

        if (useStringDefault)
        {
            if (obj != null)
            {
                ret = Short.parseShort((String) obj);
            }
        }
        else
            ret = ((Short) obj).shortValue();

        return ret;
    }

    /**
     * Short counterpart of getIntObj, returning Short 0 for null in string mode.
     */
    public static Short getShortObj(Object obj,
                                    boolean useStringDefault)
    {
        Short ret = null;

        if (useStringDefault)
        {
            if (obj != null)
            {
                ret = new Short((String) obj);
            }
            else
                ret = new Short((short) 0);
        }
        else
            ret = (Short) obj;

        return ret;
    }

    /*
    ** Input : val of Verion: V.R.L.F (e.g., V8.2.2.16)
    **
    ** Output: Yes(true) the server's Version >= the given Version (V.R.L.F)
    */

    public static boolean isLSVersionEqualtoOrAbove(
            DKDatastoreFed descr,
            int V,
            int R,
            int L,
            int F)
            throws DKException, Exception
    {

        boolean ret = true;
        int v = 0, r = 0, l = 0, f = 0;
        PConnectHandleICM mConn = null;
        String mVersion = null;
        StringTokenizer st = null;

        String nl = DKConstant.DK_CM_LINE_SEPARATOR;

        // Datastore Connection Setting

        mConn = (PConnectHandleICM) descr.handle("DSFED").handle();

        mVersion = mConn.getLSVersion();

        if (mVersion == null)
        {
            return false;
        }

        // The version needs at least four dot-separated numeric parts. With fewer, nextToken
        // throws NoSuchElementException, and a non-numeric part throws NumberFormatException. Any
        // parts after the fourth are ignored.
        st = new StringTokenizer(mVersion, ".");
        v = Integer.valueOf(st.nextToken()).intValue();
        r = Integer.valueOf(st.nextToken()).intValue();
        l = Integer.valueOf(st.nextToken()).intValue();
        f = Integer.valueOf(st.nextToken()).intValue();

        if ((v > V) || ((v == V) && (r > R)) ||
                ((v == V) && (r == R) && (l > L)) ||
                ((v == V) && (r == R) && (l == L) && (f >= F)))
        {
            ret = true;
        }
        else
            ret = false;

        return ret;
    }

}
