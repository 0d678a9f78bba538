package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKDatastoreAccessError;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKDatastoreDefFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFederatedCollection;
import com.ibm.mm.sdk.common.DKLink;
import com.ibm.mm.sdk.common.DKLogonFailure;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageFed;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKResultsFed;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDataObjectBase;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkResultSetCursor;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PDSImpExtFed;
import com.ibm.mm.sdk.internal.PSysAdminUtilFed;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class PDSImpFed
    implements PDSImpExtFed, DKConstantFed, DKMessageIdFed
{    
    private DKDatastoreFed _ds = null;
    private dkDatastore _dsJDBC = null;
    private boolean _isAdmin = false;
    /**
     * Created lazily by the first query helper and then shared by _retrieveRows, _listObjs,
     * _listNames and _retrieveRow. Running a new query on a JDBC Statement closes any ResultSet it
     * still has open, so each helper reads its rows completely before another query helper runs.
     */
    private Statement _crtStmt;
    private boolean _loggerDebug = false;

    /**
     * Retrieves an entity attribute, given its EntityId and the name of the attribute.
     * 
     * @param eid The Entity Id.
     * @param attrName The attribute name to retrieve.
     * @return Returns the attribute object if successful.
     */
    public DKAttrDefFed retrieveEntityAttr(int eid, String attrName)
        throws DKException, Exception {

        // attrName must not be null. Only a zero eid or an empty name raises usage error 303.
        if (eid == 0 || attrName.equals(""))
            throw new DKUsageError(
                DKMessage.getMessage(303),
                303);

        DKAttrDefFed adf = new DKAttrDefFed(_ds);
        adf.setName(attrName);
        adf.setEntityIntId(eid);
        Object[] aList = null;
        String m_attrName = PSysAdminUtilFed.mq(attrName);
        String sqlAttr =
            "select fattrid, NAMENLSID, datatype, length, precision, min, max, control, scale, lobsize, description from fafedattribute, fanlsword where " +
            "fentityid = " +
            eid +
            " and namenlsid =nlsid " +
            "and type = " +
            2 +
            " and name = '" +
            m_attrName +
            "' ";
        aList = _retrieveRow(sqlAttr);

        String desc = null;

        // A row whose first column is null yields a definition with only the name and entity id
        // set and a null description. Only a missing row raises message 2420.
        if (aList != null && aList[0] != null) {
            int attrId = ((Integer) aList[0]).intValue();
            short attrType = ((Short) aList[2]).shortValue();

            // LOB types are fetched from the lobsize column
            int attrLength = 0;
            // Types 18, 19 and 25 take their size from the Integer lobsize column (index 9). All
            // other types use the Short length column (index 3). Both casts assume getData
            // returned native types, which needs option 58 set to 1.
            if (attrType == 19
                || attrType == 18
                || attrType == 25) {
                attrLength = ((Integer) aList[9]).intValue();
            } else {
                attrLength = ((Short) aList[3]).shortValue();
            }

            short attrPrecision = ((Short) aList[4]).shortValue();
            int attrMin = ((Integer) aList[5]).intValue();
            int attrMax = ((Integer) aList[6]).intValue();
            // Example: a controls value of 5 (binary 0101) makes the attribute nullable and
            // queryable, but not updatable or text-searchable.
            short attrControls = ((Short) aList[7]).shortValue();
            short attrScale = ((Short) aList[8]).shortValue();

            desc = (String) aList[10];

            int stringType = 0;
            short m_type = (short) attrType;

            // A stored type in 100–199 becomes type 1 and one in 200–299 becomes type 2, with the
            // last two digits kept as the string type. For example, 112 gives type 1 and string
            // type 12, and 205 gives type 2 and string type 5. Other values pass through unchanged
            // with string type 0.
            if (m_type >= 100
                && m_type <= 199) {
                stringType = attrType % 100;
                m_type = 1; //remainder of 100 is stringType
            } else if (m_type >= 200
                && m_type <= 299) {
                stringType = attrType % 100;
                m_type = 2;
            }

            adf.setIntId(attrId);
            adf.setType(m_type);
            adf.setStringType(stringType);
            adf.setSize(attrLength);
            adf.setPrecision(attrPrecision);
            adf.setMin(attrMin);
            adf.setMax(attrMax);
            adf.setScale(attrScale);

            // attrControls is a number; it needs to be converted
            // to bit manip; each bit is a flag for a control
            // bit 1 : nullable
            // bit 2 : updatable
            // bit 3 : queryable
            // bit 4 : text-searchable
            if ((attrControls & 1)
                != 0)
                adf.setNullable(true);
            else
                adf.setNullable(false);

            if ((attrControls & 2)
                != 0)
                adf.setUpdatable(true);
            else
                adf.setUpdatable(false);

            if ((attrControls & 4)
                != 0)
                adf.setQueryable(true);
            else
                adf.setQueryable(false);

            if ((attrControls & 8)
                != 0)
                adf.setTextSearchable(true);
            else
                adf.setTextSearchable(false);
           
        } else if (aList == null) {

            throw new DKException(
                DKMessageFed.getMessage(2420),
                2420);

        }

        adf.setDescription(desc);

        return adf;

    }

    /**
     * Gets the federated entity name that is associated with a given text entity.
     *
     * @param txtEntityName The name of the text entity.
     * @return Returns a federated entity name if successful.
     */
    public String getAssocFedEntity(String txtEntityName)
        throws DKException, Exception {

        if (txtEntityName == null || txtEntityName.equals(""))
            throw new DKUsageError(
                DKMessage.getMessage(303),
                303);

        Object[] aList = null;

        String m_temp = PSysAdminUtilFed.mq(txtEntityName);
        // The query resolves the text entity's name to its id, maps it through FATEXTMAP to the
        // federated entity id, and then returns that entity's name.
        String m_fedEntName =
            "select name from FANLSWORD where " +
            "NLSID in (select NAMENLSID from FAFEDENTITY where " +
            "FENTITYID in (select FENTITYID from FATEXTMAP where " +
            "TXTFEDENTID in (select FENTITYID from FAFEDENTITY where " +
            "NAMENLSID in (select NLSID from FANLSWORD where name = '" +
            m_temp +
            "'))))";
        aList = _retrieveRow(m_fedEntName);

        // A null result means no associated entity was found. With several matches, the last row
        // returned is used.
        if (aList == null) {
            return null;
        }

        return (String) aList[0];

    }

    /**
     * Gets the text entity name that is associated with a given federated entity.
     *
     * @param txtFedEntityName The name of the federated entity.
     * @return Returns a text entity name if successful.
     */
    public String getAssocFedTextEntity(String txtFedEntityName)
        throws DKException, Exception {

        if (txtFedEntityName == null || txtFedEntityName.equals(""))
            throw new DKUsageError(
                DKMessage.getMessage(303),
                303);

        Object[] aList = null;

        String m_temp = PSysAdminUtilFed.mq(txtFedEntityName);
        // This walks FATEXTMAP in the opposite direction from getAssocFedEntity, and only names of
        // NLS type 1 are matched on the input side.
        String m_fedEntName =
            "select name from FANLSWORD where " +
            "NLSID in (select NAMENLSID from FAFEDENTITY where " +
            "FENTITYID in (select TXTFEDENTID from FATEXTMAP where " +
            "FENTITYID in (select FENTITYID from FAFEDENTITY where " +
            "NAMENLSID in (select NLSID from FANLSWORD where name = '" +
            m_temp +
            "' and type = " +
            1 +
            "))))";
        aList = _retrieveRow(m_fedEntName);

        if (aList == null) {
            return null;
        }

        return (String) aList[0];

    }

    /**
     * Commit transactions
     *
     */
    public void commit()throws DKException, Exception { 
    	_dsJDBC.commit();
    }
    
    /**
     * Converts back-end results to front-end results
     *
     * @param dsRSC The dataStore Query results
     * @return DKResults
     */
    public DKResults toFedResults(dkResultSetCursor dsRSC)
        throws Exception {

        DKResultSetCursorFed dsRSCFed = (DKResultSetCursorFed) dsRSC;
        DKFederatedCollection fedColl = new DKFederatedCollection();
        DKSequentialCollection rColl = null;
        Object obj = null;

        if (dsRSCFed != null) {
        	
            // Each inner cursor becomes one collection of DDOs. The loop ends when the federated
            // cursor becomes invalid or has no further cursor.
            while (dsRSCFed.isValid()) {                
                
                // get next recordset result under one entityid/cursor
                dkResultSetCursor dsRSCursor = dsRSCFed.fetchNextRSCursor();
                if(dsRSCursor == null)
                	break;
                
                rColl = (DKSequentialCollection) (new DKResults(_ds));

                while (dsRSCursor.isValid()) {
                	
                    if (_loggerDebug)
                        logger.debug("PDSImpFed - Before BE RSC.fetchNext: " + dsRSCursor + " " + this);
                    obj = dsRSCursor.fetchNext();
                    if (_loggerDebug)
                        logger.debug("PDSImpFed - After BE RSC.fetchNext: " + dsRSCursor + " " + this);

                    if (obj == null)
                        break;

                    DKDDO dkddo = (DKDDO) obj;

                    // The datastore is filled in before the DDO is added, so every DDO returned
                    // here has passed through setDDO.
                    setDDO(dkddo);
                    rColl.addElement(dkddo);
                }

                // Collections with no DDOs are not added, so every element of fedColl holds at
                // least one DDO.
                if (rColl.cardinality() != 0)
                    fedColl.addElement(rColl);
            }

            // The federated cursor is destroyed only after all its inner cursors have been
            // drained. A null cursor yields an empty DKResultsFed.
            dsRSCFed.destroy();

        }

        DKResultsFed fedResults = new DKResultsFed(_ds);
        fedResults.setFedColl(fedColl);

        return fedResults;
    }
    
    /**
     * This routine fills in the datastore for the XDOs, DDOs and links
     * found in every field within an object.
     * @param aDdo the DDO
     */
    void setDDO(DKDDO aDdo) throws Exception {
        String datastoreId = null;
        String datastoreDef = null;

        if (aDdo == null)
            return;

        // retrieve the datastore name and type of this object
        DKPid itemPid = ((dkDataObject) aDdo).getPidObject();
        datastoreId = itemPid.getDatastoreName();
        datastoreDef = itemPid.getDatastoreType();

        // set the dkDatastore object to each field.
        dkDatastore ds = aDdo.getDatastore();
        if (ds == null) {
            // The datastore is looked up from the pid's type and name only when the DDO has none.
            // A nested DDO resolves from its own pid rather than inheriting its parent's
            // datastore.
            ds = _ds.datastoreByServerNameAndQueue(datastoreDef, datastoreId);
            aDdo.setDatastore(ds);
        }

        short dataCount = ((DKDDOBase) aDdo).dataCount();
        // Data ids are 1-based and run through dataCount inclusive. Null values are skipped, and
        // every non-null value must carry a Short "type" property or the cast fails.
        for (short id = 1; id <= dataCount; id++) {
            Object data = ((DKDDOBase) aDdo).getData(id);
            if (data == null)
                continue;
            short ptype = ((Short) ((DKDDOBase) aDdo).getDataPropertyByName(id, "type")).shortValue();

            switch (ptype) {
                case 49 :
                    dkXDO xdo = (dkXDO) data;
                    if (xdo != null) {
                        // An XDO's existing datastore is kept; only a missing one is filled in.
                        if (xdo.getDatastore() == null) {
                            xdo.setDatastore(ds);
                        }
                    }
                    break;
                case 1072 :
                case 1073 :
                    dkCollection coll = (dkCollection) data;
                    if (coll != null) {
                        dkIterator iter = coll.createIterator();
                        while (iter.more()) {
                            dkDataObjectBase obj = (dkDataObjectBase) iter.next();
                            // Protocol 5 elements are handled as DDOs and recursed into. Protocol
                            // 12 elements are handled as XDOs. Elements with any other protocol
                            // are left untouched.
                            if (obj.protocol() == 5) {
                                DKDDO subDDO = (DKDDO) obj;
                                setDDO(subDDO);
                            } else if (obj.protocol() == 12) {
                                dkXDO subXDO = (dkXDO) obj;
                                if (subXDO.getDatastore() == null)
                                    subXDO.setDatastore(ds);
                            }
                        }
                    }
                    break;
                case 1071 :
                    dkCollection links = (dkCollection) data;
                    if (links != null) {
                        dkIterator iter = links.createIterator();
                        while (iter.more()) {
                            DKLink lnk = (DKLink) iter.next();
                            DKDDO srcLinkDDO = (DKDDO) lnk.getSource();
                            if (srcLinkDDO != null) {
                                // Unlike XDOs, the source, target and link item of every link are
                                // always overwritten with this DDO's datastore.
                                srcLinkDDO.setDatastore(ds);
                            }
                            DKDDO toLinkDDO = (DKDDO) lnk.getTarget();
                            if (toLinkDDO != null) {
                                toLinkDDO.setDatastore(ds);
                            }
                            DKDDO itemDDO = (DKDDO) lnk.getLinkItem();
                            if (itemDDO != null) {
                                itemDDO.setDatastore(ds);
                            }
                        }
                    }
                    break;
                case 48 :
                    DKDDO ddo = (DKDDO) data;
                    if (ddo != null) {
                        // After the recursion, control falls into the default case, which only
                        // breaks.
                        setDDO(ddo);
                    }
                default :
                    break;
            }
        }
    }

    /**
     * _retrieveRows
     * 
     * Retrieves multiple rows.
     *
     * @param sql The SQL select string.
     * @return The columns in each row of the select list are
     * returned as an array of Objects.
     *
     */
    @SuppressWarnings("deprecation") //$NON-NLS-1$
    private Vector _retrieveRows(String sql)
        throws DKException, Exception {

        int colCount = 0;
        ResultSetMetaData rsmd = null;
        ResultSet resultSet = null;
        Object[] columnVals = null;
        Vector vResults = new Vector();
        Connection conn = (Connection) _dsJDBC.connection().handle();

        try {

            if (_crtStmt == null) {
                _crtStmt = ((Connection) conn).createStatement();
            }

            resultSet = _crtStmt.executeQuery(sql);

            rsmd = resultSet.getMetaData();
            colCount = rsmd.getColumnCount();
            columnVals = new Object[colCount];

            // An empty result gives an empty Vector. Each element is an Object array with one
            // entry per select-list column, in select-list order.
            while (resultSet.next()) {

                Object[] columnValsRow = new Object[colCount];

                for (int i = 0; i < colCount; i++) {
                    columnValsRow[i] = getData(resultSet, rsmd.getColumnType(i + 1), i);
                }

                vResults.addElement(columnValsRow);
            }

            if (resultSet != null)
                resultSet.close();
        } catch (Exception e) {
            throw new DKDatastoreAccessError(e.toString());
        }

        return vResults;
    }

    /**
     * _listObjs
     *
     * Retrieve a list of objects from the first column of the result.
     *
     * @param sql The SQL statement.
     * @return The results.
     *
     */
    @SuppressWarnings("deprecation") //$NON-NLS-1$
    private Vector _listObjs(String sql)
        throws DKException, Exception {
        ResultSet resultSet = null;
        Connection conn = (Connection) _dsJDBC.connection().handle();
        Vector vResults = new Vector();
        try {
            if (_crtStmt == null) {
                _crtStmt = ((Connection) conn).createStatement();
            }

            resultSet = _crtStmt.executeQuery(sql);

            ResultSetMetaData rsmd = resultSet.getMetaData();
            // The type of column 1 is read once and applied to every row. Columns after the first
            // are ignored.
            int colType0 = rsmd.getColumnType(1);

            while (resultSet.next()) {
                Object myColVal = getData(resultSet, colType0, 0);
                vResults.addElement(myColVal);
            }

            if (resultSet != null)
                resultSet.close();
        } catch (Exception e) {
            throw new DKDatastoreAccessError(e.toString());
        }

        return vResults;
    }

    /**
     * _listNames
     *
     * Retrieve a list of names from the first column of the result.
     *
     * @param sql The SQL statement.
     * @return The results.
     */
    @SuppressWarnings("deprecation") //$NON-NLS-1$
    private Vector _listNames(String sql)
        throws DKException, Exception {
        ResultSet resultSet = null;
        Connection conn = (Connection) _dsJDBC.connection().handle();
        Vector vResults = new Vector();
        try {

            if (_crtStmt == null) {
                _crtStmt = ((Connection) conn).createStatement();
            }

            resultSet = _crtStmt.executeQuery(sql);

            while (resultSet.next()) {
                // Column 1 is always fetched as a string, whatever its SQL type.
                Object myColVal = getData(resultSet, java.sql.Types.VARCHAR, 0);
                vResults.addElement(myColVal);
            }

            if (resultSet != null)
                resultSet.close();
        } catch (Exception e) {
            throw new DKDatastoreAccessError(e.toString());
        }

        return vResults;

    }

    /**
     * updateDB
     *
     * Issues a update query against database.
     *
     * @param sql The SQL update statement.
     * @return None
     */
    private void _updateDB(String sql)
        throws DKException, Exception {
        try {
            // An error while executing rolls the JDBC datastore back before it is rethrown as
            // DKDatastoreAccessError.
            dkResultSetCursor dsResultSetCursor1 = _dsJDBC.execute(sql, (short) 4, null);
            if (dsResultSetCursor1 != null)
                dsResultSetCursor1.destroy();

        } catch (Exception e) {
     	   _dsJDBC.rollback();
            throw new DKDatastoreAccessError(e.toString());
        }

    }

    /**
     * _retrieveRow
     *
     * Extract a row from the provided SQL.
     *
     * @param sql The provided SQL
     * @return an array of Objects, with one element for each
     *    returned SQL column.
     */
    @SuppressWarnings("deprecation") //$NON-NLS-1$
    private Object[] _retrieveRow(String sql)
        throws DKException, Exception {
        int colCount = 0;
        ResultSetMetaData rsmd = null;
        ResultSet resultSet = null;
        Object[] columnVals = null;
        Vector vRowList = new Vector ();

        Connection conn = (Connection) _dsJDBC.connection().handle();

        try {
       
            if (_crtStmt == null) {
                _crtStmt = ((Connection) conn).createStatement();
            }

            // if several rows come back, the last one is kept
            resultSet = _crtStmt.executeQuery(sql);
            
            rsmd = resultSet.getMetaData();
            colCount = rsmd.getColumnCount();
            // A new array is built per row. With no rows the method returns null, which callers
            // treat as "not found".
            while (resultSet.next()) {   
            	columnVals = new Object[colCount];
            	
                for (int i = 0; i < colCount; i++) {
                    columnVals[i] = getData(resultSet, rsmd.getColumnType(i + 1), i);
                }
            }

            if (resultSet != null)
                resultSet.close();

            return columnVals;

        } catch (Exception e) {
            // Any failure, including a SQLException, surfaces as DKDatastoreAccessError carrying
            // only the original exception's text.
            throw new DKDatastoreAccessError(e.toString());
        }
    }

    /**
     * getData
     *  Get the data for a result set SQL object, based on its java.sql.type.
     * @param resultSet result set.
     * @param columnTypeCode Java sql.Type.
     * @param columnNumber The column number (zero-based).
     * @return an object corresponding to a Java type: String, Integer, Date, etc.
     *  
     */
    @SuppressWarnings("deprecation") //$NON-NLS-1$
    private Object getData(ResultSet resultSet, int columnTypeCode, int columnNumber)
        throws DKException, Exception, SQLException {

        Object result = null;
        // option 0 returns values as strings, option 1 as native Java types
        int option = ((Integer) _dsJDBC.getOption(58)).intValue();

        switch (columnTypeCode) {
            // The column number is zero-based and is shifted to JDBC's 1-based index on each read.
            // CHAR, NUMERIC, DECIMAL, REAL and the remaining non-temporal types always come back
            // as strings, whatever the option.
            case java.sql.Types.CHAR : // 1
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.NUMERIC :
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.DECIMAL : // 3
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.INTEGER : // 4
                if (option == 0) {
                    result = resultSet.getString(columnNumber + 1);
                } else
                    if (option == 1) {
                        result = new Integer(resultSet.getInt(columnNumber + 1));
                    }
                    
                break;
            case java.sql.Types.SMALLINT : // 5
                if (option == 0) {
                    result = resultSet.getString(columnNumber + 1);
                } else
                    if (option == 1) {
                        result = new Short(resultSet.getShort(columnNumber + 1));
                    }
                    
                break;
            case java.sql.Types.FLOAT :
            case java.sql.Types.DOUBLE :
                if (option == 0) {
                    result = resultSet.getString(columnNumber + 1);
                } else
                    if (option == 1) {
                        result = new Double(resultSet.getDouble(columnNumber + 1));
                    }
                   
                break;
            case java.sql.Types.REAL :
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.VARCHAR : //12
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.BIT :
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.TINYINT :
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.BIGINT :
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.BINARY :
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.VARBINARY :
                result = resultSet.getString(columnNumber + 1);
                break;
            case java.sql.Types.LONGVARCHAR :
                // With any option other than 0, a LONGVARCHAR column yields null.
                if (option == 0) {
                    result = resultSet.getString(columnNumber + 1);
                }
                break;
            case java.sql.Types.DATE : // 91
                if (option == 0) {
                    result = resultSet.getString(columnNumber + 1);
                } else
                    if (option == 1) {
                        java.sql.Date aDate = resultSet.getDate(columnNumber + 1);
                        result = aDate;
                    }
                    
                break;
            case java.sql.Types.TIME :
                if (option == 0) {
                    result = resultSet.getString(columnNumber + 1);
                } else
                    if (option == 1) {
                        java.sql.Time aTime = resultSet.getTime(columnNumber + 1);
                        result = aTime;
                    }

                break;
            case java.sql.Types.TIMESTAMP : // 93
                if (option == 0) {
                    result = resultSet.getString(columnNumber + 1);
                } else
                    if (option == 1) {
                        java.sql.Timestamp aTimestamp = resultSet.getTimestamp(columnNumber + 1);
                        result = aTimestamp;
                    }
                    
                break;
            // Column types not listed above are read as strings.
            default :
                result = resultSet.getString(columnNumber + 1);
                break;
        } // end switch

        return result;
    }
    

    /**
     * Does nothing.
     */
    private void _retrieveUserGroupIds(String userName)
        throws DKLogonFailure, DKException, Exception {
    }

    /**
     * Determines whether a user is an administrator or not.
     * 
     * @return Returns true (user is an admin.) or false
     */
    private boolean isAdminUser()
        throws DKException, Exception {

        DKDatastoreAdminFed admin = (DKDatastoreAdminFed) ((DKDatastoreDefFed) _ds.datastoreDef()).datastoreAdmin();       
        
        // The answer is kept in _isAdmin as well as returned.
        _isAdmin = admin.isAdminUser(_ds.userName());

        return _isAdmin;
    }    

    /**
     * _checkNLSWord
     *
     * Checks if the given string exists within the NLSWORD table.
     *
     * @param type NLS type.
     * @param name Name of NLS word.
     * @param languageCode Language code of the nls word.
     * @return the nlsid, or 0 if the word is not found. 
     */
    @SuppressWarnings("deprecation") //$NON-NLS-1$
    private int _checkNLSWord(int type, String name, String languageCode)
        throws DKException, Exception {

        String m_name = PSysAdminUtilFed.mq(name);
        String m_languageCode = PSysAdminUtilFed.mq(languageCode);

        String str =
            "Select nlsid from FANLSWORD where type = "
        + Integer.toString(type)
        + " and name = '"
        + m_name
        + "'"
        + " and languagecode = '"
        + m_languageCode
        + "'";

        // This runs through the JDBC datastore's execute rather than the shared statement. Only
        // the first row is read, and 0 means the word is not present.
        dkResultSetCursor dsResultSetCursor1 = _dsJDBC.execute(str, (short) 4, null);
        int nlsid = 0;
        if (dsResultSetCursor1 != null) {
            DKDDOBase obj = (DKDDOBase) ((dkResultSetCursor) dsResultSetCursor1).fetchNext();
            if (obj != null)
            	nlsid = ((Integer) obj.getData((short) 1)).intValue();

            dsResultSetCursor1.destroy();

        }

        return nlsid;
    }

    /**
     * _addNLSWord  
     *
     * Adds a word without description to the FANLSWORD table.
     *
     * @return the highest nlsid after the insert.
     */
    private int _addNLSWord(int type, String name, String languageCode)
        throws DKException, Exception {
        String m_name = PSysAdminUtilFed.mq(name);
        String m_languageCode = PSysAdminUtilFed.mq(languageCode);
        // VALUES is positional: type, new nlsid, name, description (empty here), language code. It
        // must match the table's column order. The new nlsid is one more than the current maximum,
        // so with a maximum of 41 the row gets 42.
        _updateDB("insert into fanlsword values ( "
                  + type
                  + ", 1+(select max(nlsid) from fanlsword), '"
                  + m_name
                  + "', '', '"
                  + m_languageCode
                  + "')");

        // The id is read back with a separate max query rather than taken from the insert. It
        // equals the inserted nlsid only if no other row was added in between.
        return _getMaxTableId("nlsid", "fanlsword");

    }

    /**
     * _addNLSWord
     *
     * Adds a word with a description to the FANLSWORD table.
     *
     * @return the highest nlsid after the insert.
     */
    private int _addNLSWord(int type, String name, String desc, String languageCode)
        throws DKException, Exception {
        String m_name = PSysAdminUtilFed.mq(name);
        String m_desc = PSysAdminUtilFed.mq(desc);
        String m_languageCode = PSysAdminUtilFed.mq(languageCode);
        // Same positional layout as the three-argument overload, with the description filled in.
        _updateDB("insert into fanlsword values ( "
                  + type
                  + ", 1+(select max(nlsid) from fanlsword), '"
                  + m_name
                  + "', '"
                  + m_desc
                  + "', '"
                  + m_languageCode
                  + "')");

        return _getMaxTableId("nlsid", "fanlsword");

    }

    /**
     * _getNLSData 
     *
     *
     * @return int The nlsid
     *        String the name
     *	  String the description.
     */
    private Vector _getNLSData(String nlsWordString, int nlsWordType, String languageCode)
        throws DKException, Exception {

        Object[] aList;
        String m_nlsWordString = PSysAdminUtilFed.mq(nlsWordString);
        String m_languageCode = PSysAdminUtilFed.mq(languageCode);
        String str =
            "select nlsid, name, description from fanlsword where name = '"
        + m_nlsWordString
        + "' and type = "
        + nlsWordType
        + " and languagecode = '"
        + m_languageCode
        + "'";

        aList = _retrieveRow(str);
        Vector vList = new Vector(3, 1);

        // The result is empty when no row matches. Otherwise it holds exactly three elements:
        // Integer nlsid, String name and String description.
        if (aList != null && aList[0] != null) {
            vList.addElement((Integer) aList[0]);
            vList.addElement((String) aList[1]);
            vList.addElement((String) aList[2]);

        }
        return vList;
    }

    // _addEntityEntry
    private int _addEntityEntry(int nameNLSID, short entityType, short cntrlBits)
        throws DKException, Exception {
    	int entityId;

        // The new entity id is one more than the current maximum fentityid, and the id returned is
        // read back with a second max query.
        _updateDB("insert into fafedentity values ( 1+(select max(fentityid) from fafedentity), "
                 + nameNLSID
                 + ", "
                 + entityType
                 + ", "
                 + cntrlBits
                 + ") ");

        // The cached entity information is dropped so later lookups through _ds see the new
        // entity.
        if (_ds.isCached())
            (_ds.getCache()).clearEntityInfo();

        entityId = _getMaxTableId("fentityid", "fafedentity");

        return entityId;
    }

    /**
     * _getMaxTableId
     *
     * Returns the max primary key of the given table.
     *
     * @return the max id, or 0 if none.
     */
    private int _getMaxTableId(String fieldId, String fromTable)
        throws DKException, Exception {
        int maxid = 0;

        // max will return only one row.
        String str = "select max(" + fieldId + ") from " + fromTable;
        Object[] aList;

        aList = _retrieveRow(str);

        // On an empty table max returns one row whose value is null, so 0 is returned.
        if (aList != null && aList[0] != null) {
            maxid = ((Integer) aList[0]).intValue();
        }

        return maxid;
    }

    /**
     * _checkEntityName
     *
     * Checks if the given  entity name exists in the FAFEDENTITY table.
     *
     * @return entityId.
     */
    private int _checkEntityName(String entityName)
        throws DKException, Exception {
        int entId = 0;
        String m_name = PSysAdminUtilFed.mq(entityName);

        String str =
            "select fentityid from fafedentity where namenlsid in (select nlsid from fanlsword where type in ("
        + 1
        + ", "
        + 14
        + ")"
        + " and name = '"
        + m_name
        + "')"
        + "";

        Object[] aList;
        aList = _retrieveRow(str);

        // Names of NLS type 1 or 14 both match. With several matching entities the last row
        // returned wins, and 0 means no match.
        if (aList != null && aList[0] != null) { 
            entId = ((Integer) aList[0]).intValue();
        }

        return entId;
    }

    /**
     * _checkAttrName
     *
     * Checks if the given attribute name exists in the FAFEDATTRIBUTE table.
     *
     * @param entityId,attrName
     * @return attrId.
     */
    private int _checkAttrName(int entityId, String attrName)
        throws DKException, Exception {
        int attrId = 0;
        String m_attrName = PSysAdminUtilFed.mq(attrName);

        String str =
            "select fattrid from fafedattribute where fentityid = "
        + entityId
        + " and namenlsid in (select nlsid from fanlsword where type = "
        + 2
        + " and name = '"
        + m_attrName
        + "') "
        + "";

        Object[] aList;
        aList = _retrieveRow(str);

        // The lookup is scoped to the given entity, so the same attribute name under another
        // entity is not found. 0 means no match.
        if (aList != null && aList[0] != null) {
            attrId = ((Integer) aList[0]).intValue();
        }

        return attrId;

    }

    /**
     * _checkTPName
     *
     * Checks if the given template exists in the fatemplate table.
     *
     * @param tpName The template name.
     * @return the template id, or 0 if not found.
     */
    private int _checkTPName(String tpName)
        throws DKException, Exception {
        int templateId = 0;
        String m_tpName = PSysAdminUtilFed.mq(tpName);

        String str =
            "select templateid from FATEMPLATE where nlsid in (select nlsid from fanlsword where type = "
        + 5
        + " and name = '"
        + m_tpName
        + "')";

        Object[] aList;
        aList = _retrieveRow(str);

        // 0 means no template with that name exists.
        if (aList != null && aList[0] != null) {
            templateId = ((Integer) aList[0]).intValue();
        }

        return templateId;
    }

}
