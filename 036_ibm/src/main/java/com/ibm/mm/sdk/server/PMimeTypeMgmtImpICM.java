package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKConfigurationMgmtICM;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDatastoreAdminICM;
import com.ibm.mm.sdk.common.DKDatastoreError;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKMimeTypeDefICM;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PMimeTypeMgmtICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

/**
 * This class provides methods for managing MIME type information in DB2
 * ICM. It includes methods for adding, updating, retrieving, listing, and
 * deleting MIME type definitions.
 * 
 * The entry method(s) for this class are:
 * <ul>
 * <li>PMimeTypeMgmtImpICM(com.ibm.mm.sdk.common.dkDatastore)</li>
 * </ul>
 * <p>
 * 
 * @see com.ibm.mm.sdk.common.DKMimeTypeDefICM
 */
public class PMimeTypeMgmtImpICM implements PMimeTypeMgmtICM, DKConstantICM, DKMessageIdICM {

    /**
     * Class constructor for PMimeTypeMgmtImpICM. Internal use only.
     * <p>
     * 
     * @param dataStore
     *            The datastore in use.
     * 
     * @exception DKException
     *                This exception occurs if a datastore-related error occurs.
     */
    public PMimeTypeMgmtImpICM(dkDatastore dataStore) throws DKException, Exception
    {
        this._ds = (DKDatastoreICM) dataStore;

        try {
            // A DKException from the handle lookup is passed on as it is. Any other failure is
            // logged and rewrapped as a DKException with the same message.
            _icmHandle = (PConnectHandleICM) _ds.handle("DSICM").handle();
        }
        catch (DKException dke) {
            throw dke;
        }
        catch (Exception ex) {
            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw new DKException(ex.getMessage());
        }

        _extName = "PMimeTypeMgmtImpICM";
    }

    /**
     * The name of the extension. Internal use only.
     * <p>
     * 
     * @return The name of the extension.
     * 
     * @exception Exception
     *                This exception occurs if a general error occurs.
     */
    public String getName() throws Exception
    {
        return _extName;
    }

    /**
     * Set the name of this extension. Internal use only.
     * <p>
     * 
     * @param name
     *            The name of the extension.
     * 
     * @exception Exception
     *                This exception occurs if a general error occurs.
     */
    public void setName(String name) throws Exception
    {
        this._extName = name;
    }

    /**
     * Returns all MIME types defined in the database in a collection of
     * DKMimeTypeDef. Internal use only.
     * <p>
     * 
     * <b>Note:</b><br>
     * This method returns all MIME types of the language for which the locale of
     * user is specified. The collection of DKMimeTypeDef objects is empty if
     * there are no MIME types defined in the datastore.
     * <p>
     * 
     * @return A dkCollection of DKMimeTypeDef objects.
     * 
     * @exception DKException
     *                This exception occurs if a datastore-related error occurs.
     * @exception Exception
     *                This exception occurs if a general error occurs.
     */
    public dkCollection listMimeTypes() throws DKException, Exception
    {
        // The collection is empty when no rows come back, and null when the procedure returns no
        // result set.
        return (dkCollection) listRetrieveMimeTypes(-1, null, null, LIST_ALL);
    }

    /**
     * Returns all MIME type names defined in the database as a String array.
     * Internal use only.
     * <p>
     * 
     * <b>Note:</b><br>
     * This method returns all MIME type names of the language for which the
     * locale of user is specified. The array of MIME types is empty if
     * there are no MIME types defined in the datastore.
     * <p>
     * 
     * @return A String array of MIME type names.
     * 
     * @exception DKException
     *                This exception occurs if a datastore-related error occurs.
     * @exception Exception
     *                This exception occurs if a general error occurs.
     */
    public String[] listMimeTypeNames() throws DKException, Exception
    {
        // Names keep the order in which the procedure returned the rows. No definitions gives an
        // empty array.
        dkIterator iter = ((dkCollection) listRetrieveMimeTypes(-1, null, null, LIST_ALL)).createIterator();
        Vector v = new Vector();
        while (iter.more()) {
            v.addElement((DKMimeTypeDefICM) iter.next());
        }
        String[] mimeTypeNames = new String[v.size()];
        for (int i = 0; i < mimeTypeNames.length; i++)
            mimeTypeNames[i] = ((DKMimeTypeDefICM) v.elementAt(i)).getName();

        return mimeTypeNames;
    }

    /**
     * Adds the MIME type definition to the database. Internal use only.
     * <p>
     * 
     * @param newMimeType
     *            A DKMimeTypeDef object that represents the MIME type being
     *            defined.
     * 
     * @exception DKException
     *                This exception occurs if a datastore-related error occurs.
     * @exception Exception
     *                This exception occurs if a general error occurs.
     */
    public void add(DKMimeTypeDefICM newMimeType) throws DKException, Exception
    {
        // The ID passed in is ignored for an add; the definition takes whatever ID the procedure
        // assigns.
        newMimeType.setId(defineMimeType(newMimeType, null, ACTION_ADD));
    }

    /**
     * Deletes the MIME type definition from the database. Internal use only.
     * <p>
     * 
     * @param newMimeType
     *            A DKMimeTypeDef object that represents the MIME type being
     *            deleted.
     * 
     * @exception DKException
     *                This exception occurs if a datastore-related error occurs.
     * @exception Exception
     *                This exception occurs if a general error occurs.
     */
    public void del(DKMimeTypeDefICM newMimeType) throws DKException, Exception
    {
        defineMimeType(newMimeType, null, ACTION_DELETE);
    }

    /**
     * Updates the MIME type definition in the database. Internal use only.
     * <p>
     * 
     * @param newMimeType
     *            A DKMimeTypeDef object that represents the MIME type being
     *            updated.
     * 
     * @exception DKException
     *                This exception occurs if a datastore-related error occurs.
     * @exception Exception
     *                This exception occurs if a general error occurs.
     */
    public void update(DKMimeTypeDefICM newMimeType) throws DKException, Exception
    {
        defineMimeType(newMimeType, null, ACTION_UPDATE);
    }

    /**
     * Retrieves the MIME type definition from the database when the
     * retrieval key is the ID of the MIME type. Internal use only.
     * <p>
     * 
     * <b>Note:</b><br>
     * This method returns the MIME type definition in the language for which
     * the locale of user is specified.
     * <p>
     * 
     * @param mimeTypeID
     *            The ID of the MIME type.
     * @return The retrieved MIME type definition.
     * 
     * @exception DKException
     *                This exception occurs if a datastore-related error occurs.
     * @exception Exception
     *                This exception occurs if a general error occurs.
     */
    public DKMimeTypeDefICM retrieveMimeType(int mimeTypeID) throws DKException, Exception
    {
        // Null is returned when no definition has this ID.
        return (DKMimeTypeDefICM) listRetrieveMimeTypes(mimeTypeID, null, null, RETRIEVE_BY_ID);
    }

    /**
     * Retrieves the MIME type definition from the database when the
     * retrieval key is MIME type name. Internal use only.
     * <p>
     * 
     * <b>Note:</b><br>
     * This method returns the MIME type definition in the language for which
     * the locale of user is specified.
     * <p>
     * 
     * @param mimeTypeName
     *            The name of the MIME type.
     * @return The retrieved MIME type definition.
     * 
     * @exception DKException
     *                This exception occurs if a datastore-related error occurs.
     * @exception Exception
     *                This exception occurs if a general error occurs.
     */
    public DKMimeTypeDefICM retrieveMimeType(String mimeTypeName) throws DKException, Exception
    {
        // The name here is compared with the MIME type string, trimmed and case-sensitive. Null is
        // returned when nothing matches.
        return (DKMimeTypeDefICM) listRetrieveMimeTypes(-1, mimeTypeName, null, RETRIEVE_BY_TYPE);
    }

    /**
     * Updates a MIME type. Internal use only.
     * <p>
     * 
     * @param newMimeType
     *            A DKMimeTypeDef object that represents the MIME type being
     *            updated.
     * @param languageCode
     *            A String that indicates the code for the language in which the
     *            language-dependent MIME type information is to be updated.
     * 
     * @exception DKException
     *                This exception occurs if a datastore-related error occurs.
     * @exception Exception
     *                This exception occurs if a general error occurs.
     */
    public void update(DKMimeTypeDefICM newMimeType, String languageCode) throws DKException, Exception
    {
        defineMimeType(newMimeType, languageCode, ACTION_UPDATE);
    }

    /**
     * Retrieves the MIME type definition from the database when the
     * retrieval key is the ID of the MIME type. Internal use only.
     * <p>
     * 
     * <b>Note:</b><br>
     * This method returns the MIME type definition in the given language.
     * <p>
     * 
     * @param mimeTypeID
     *            The ID of the MIME type.
     * @param languageCode
     *            A String that indicates the code for the language in which the
     *            language-dependent MIME type information is to be retrieved.
     * 
     * @return The retrieved MIME type definition.
     * 
     * @exception DKException
     *                This exception occurs if a datastore related error occurs.
     * @exception Exception
     *                This exception occurs if a general error occurs.
     */
    public DKMimeTypeDefICM retrieveMimeType(int mimeTypeID, String languageCode) throws DKException, Exception
    {
        return (DKMimeTypeDefICM) listRetrieveMimeTypes(mimeTypeID, null, languageCode, RETRIEVE_BY_ID);
    }

    /**
     * Retrieves the MIME type definition from the database when the
     * retrieval key is MIME type name. Internal use only.
     * <p>
     * 
     * <b>Note:</b><br>
     * This method returns the MIME type definition in the given language.
     * <p>
     * 
     * @param mimeTypeName
     *            The name of the MIME type.
     * 
     * @param languageCode
     *            A String that indicates the code for the language in which the
     *            language-dependent MIME type information is to be retrieved.
     * @return The retrieved MIME type definition.
     * 
     * @exception DKException
     *                This exception occurs if a datastore related error occurs.
     * @exception Exception
     *                This exception occurs if a general error occurs.
     */
    public DKMimeTypeDefICM retrieveMimeType(String mimeTypeName, String languageCode) throws DKException, Exception
    {
        return (DKMimeTypeDefICM) listRetrieveMimeTypes(-1, mimeTypeName, languageCode, RETRIEVE_BY_TYPE);
    }

    /**
     * Lists and/or retrieves MIME type definitions. Internal use only.
     * <p>
     * 
     * <b>Note1:</b><br>
     * This method returns the MIME type definition in the language for which
     * the locale of user is specified, unless a language code is given.
     * <p>
     * 
     * <b>Note2:</b><br>
     * The actions LIST_ACLDATA_BY_NAME, LIST_ACLDATA_BY_ID,
     * RETRIEVE_ID_BY_NAME, RETRIEVE_NAME_BY_ID,
     * RETRIEVE_ID_AND_DESC_BY_NAME, and RETRIEVE_NAME_AND_DESC_BY_ID are not
     * implemented in this method and return null.
     * <p>
     * 
     * @param mimeTypeID
     *            The ID of the MIME type for retrieval. This value is ignored
     *            for list actions, such as LIST_ALL and LIST_NAMES.
     * @param mimeTypeName
     *            The name of the MIME type for retrieval. This value is ignored
     *            for LIST_ALL and LIST_NAMES.
     * @param languageCode
     *            A String that indicates the code for the language in which the
     *            language-dependent MIME type information is to be retrieved.
     * @param sAction
     *            This argument specifies the type of action being requested,
     *            such as listing or retrieving.
     * 
     * @return One of following.
     *         <ul>
     *         <li>All MIME types defined in the database in a dkCollection of
     *         DKMimeTypeDef objects. See LIST_ALL.
     *         <li>The retrieved MIME type definition. See RETRIEVE_BY_ID, and
     *         RETRIEVE_BY_TYPE.
     *         <li>The MIME type names in a dkCollection. See LIST_NAMES.
     *         </ul>
     * 
     * @exception DKException
     *                This exception occurs if a datastore-related error occurs.
     * @exception Exception
     *                This exception occurs if a general error occurs.
     */
    private synchronized Object listRetrieveMimeTypes(long mimeTypeID, String mimeTypeName, String languageCode,
            short sAction) throws DKException, Exception
    {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PMimeTypeMgmtImpICM::listRetrieveMimeTypes mimeTypeID = " + mimeTypeID + " , name = "
                    + mimeTypeName + ", langaugeCode = " + languageCode);
            switch (sAction) {
            case LIST_ALL:
                logger.debug("+ PMimeTypeMgmtImpICM::listRetrieveMimeTypes, action is LIST_ALL ");
                break;

            case RETRIEVE_BY_TYPE:
                logger.debug("+ PMimeTypeMgmtImpICM::listRetrieveMimeTypes, action is RETRIEVE_BY_TYPE ");
                break;
            case RETRIEVE_BY_ID:
                logger.debug("+ PMimeTypeMgmtImpICM::listRetrieveMimeTypes, action is RETRIEVE_BY_ID ");
                break;
            default:
                logger.debug("+ PMimeTypeMgmtImpICM::listRetrieveMimeTypes, action is wrong ");
                break;
            }
        }

        // The connection is checked before any implicit transaction starts, so a disconnected
        // datastore leaves nothing to roll back.
        if (!_ds.isConnected()) {
            throw new DKDatastoreError(DKMessage.getMessage(310), 310);
        }

        int sRC = 0;
        String sState = null;

        DKMimeTypeDefICM mimeTypeDef = null;
        Object retObject = null;
        CallableStatement listMimeTypeStoredProcedure = null;
        ResultSet rMimeTypes = null;

        PTxManagerICM txManager = _ds.txManager();

        try {
            txManager.startImplicitTx();
            con = txManager.connection();
            listMimeTypeStoredProcedure = ((PConnectionICM) con).prepareCallByName("ICMLISTMIMETYPE",
                    PDBCallSpecICM.callSpec);

            PSpParmICM spParm = new PSpParmICM(listMimeTypeStoredProcedure, _icmHandle, false);

            // set input parameters
            listMimeTypeStoredProcedure.setInt(10, (int) mimeTypeID);
            // A null language code falls back to the language of the connection handle, so results
            // follow the user's locale unless a code is given.
            if (languageCode != null)
                listMimeTypeStoredProcedure.setString(11, languageCode);
            else
                listMimeTypeStoredProcedure.setString(11, _icmHandle.languageCode());

            boolean hasResultSet = _ds.callSP(spParm);
            sRC = spParm.returnCode();

            if (logger.isEnabled_debug()) {
                logger.debug("  PMimeTypeMgmtImpICM::listRetrieveMimeTypes, spRC = " + sRC);
            }

            // A nonzero return code becomes DKUsageError 3998, carrying the SQL state and the
            // return code, and the catch below rolls back.
            if (sRC != 0) {
                sState = spParm.getState();
                throw new DKUsageError(DKMessageICM.getMessage(3998, sRC), 3998, sState, sRC);
            }
            retObject = null;

            if (hasResultSet) {
                rMimeTypes = listMimeTypeStoredProcedure.getResultSet();

                switch (sAction) {
                case LIST_ALL:
                    retObject = (Object) new DKSequentialCollection();
                    while (rMimeTypes.next()) {
                        mimeTypeDef = new DKMimeTypeDefICM();
                        mimeTypeDef.setId(rMimeTypes.getInt(1));
                        mimeTypeDef.setMimeTypeFlag(rMimeTypes.getInt(2));
                        mimeTypeDef.setMimeType(rMimeTypes.getString(3));
                        mimeTypeDef.setApplicationName(rMimeTypes.getString(4));
                        mimeTypeDef.setApplicationFlags(rMimeTypes.getString(5));
                        mimeTypeDef.setSuffixes(rMimeTypes.getString(6));
                        // Columns 7 and 8 are trimmed here but column 3 is kept as returned, so
                        // the MIME type may keep padding that RETRIEVE_BY_TYPE strips.
                        mimeTypeDef.setName(rMimeTypes.getString(7).trim());
                        mimeTypeDef.setDisplayName(rMimeTypes.getString(8).trim());

                        ((DKSequentialCollection) retObject).addElement(mimeTypeDef);
                    }
                    // Each implemented action commits and returns from inside the switch. The
                    // finally block still closes the result set and statement afterwards.
                    txManager.commitImplicitTx();
                    return retObject;

                case RETRIEVE_BY_TYPE:
                    // retrieve is case-sensitive
                    while (rMimeTypes.next()) {
                        // The match is on column 3, the MIME type string, not on the definition
                        // name in column 7. Both sides are compared after trimming and with case
                        // kept, so "text/plain " in the row matches "text/plain" but "Text/Plain"
                        // does not.
                        String mimeTypeNameRetrieved = rMimeTypes.getString(3).trim();
                        // mimeTypeName must be non-null once a row comes back, because equals is
                        // called on it.
                        if (mimeTypeName.equals(mimeTypeNameRetrieved)) {
                            mimeTypeDef = new DKMimeTypeDefICM();
                            mimeTypeDef.setId(rMimeTypes.getInt(1));
                            mimeTypeDef.setMimeTypeFlag(rMimeTypes.getInt(2));
                            mimeTypeDef.setMimeType(mimeTypeNameRetrieved);
                            mimeTypeDef.setApplicationName(rMimeTypes.getString(4));
                            mimeTypeDef.setApplicationFlags(rMimeTypes.getString(5));
                            mimeTypeDef.setSuffixes(rMimeTypes.getString(6));
                            mimeTypeDef.setName(rMimeTypes.getString(7).trim());
                            mimeTypeDef.setDisplayName(rMimeTypes.getString(8).trim());

                            retObject = (Object) mimeTypeDef;
                            // This break leaves the while loop, not the switch, so only the first
                            // matching row is used. If no row matches, retObject stays null and
                            // null is returned after the commit.
                            break;
                        }
                    }
                    txManager.commitImplicitTx();
                    return retObject;

                case RETRIEVE_BY_ID:
                    // Only the first row is read, and null is returned when the procedure gives no
                    // row for the ID.
                    if (rMimeTypes.next()) {
                        mimeTypeDef = new DKMimeTypeDefICM();
                        mimeTypeDef.setId(rMimeTypes.getInt(1));
                        mimeTypeDef.setMimeTypeFlag(rMimeTypes.getInt(2));
                        mimeTypeDef.setMimeType(rMimeTypes.getString(3));
                        mimeTypeDef.setApplicationName(rMimeTypes.getString(4));
                        mimeTypeDef.setApplicationFlags(rMimeTypes.getString(5));
                        mimeTypeDef.setSuffixes(rMimeTypes.getString(6));
                        mimeTypeDef.setName(rMimeTypes.getString(7).trim());
                        mimeTypeDef.setDisplayName(rMimeTypes.getString(8).trim());
                        retObject = (Object) mimeTypeDef;
                    }
                    txManager.commitImplicitTx();
                    return retObject;

                case LIST_NAMES:
                    retObject = (Object) new DKSequentialCollection();
                    while (rMimeTypes.next()) {
                        ((DKSequentialCollection) retObject).addElement(rMimeTypes.getString(7).trim());
                    }
                    txManager.commitImplicitTx();
                    return retObject;

                // These actions read nothing from the result set. They fall through to the commit
                // after the switch and return null.
                case LIST_ACLDATA_BY_NAME:
                    break;

                case LIST_ACLDATA_BY_ID:
                    break;

                case RETRIEVE_ID_BY_NAME:
                    break;

                case RETRIEVE_NAME_BY_ID:
                    break;

                case RETRIEVE_ID_AND_DESC_BY_NAME:
                    break;

                case RETRIEVE_NAME_AND_DESC_BY_ID:
                    break;

                } // switch

                // Reached only for the unimplemented actions. retObject is still null here.
                txManager.commitImplicitTx();
            } // if
            else {
                // With no result set every action returns null, LIST_ALL included, instead of an
                // empty collection.
                txManager.commitImplicitTx();
            } // else
        } catch (Exception ex) {
            // The rollback runs before the rethrow on every failure path, including the
            // DKUsageError for a nonzero return code. Non-DK exceptions lose their type and keep
            // only their message.
            txManager.rollbackImplicitTx();
            if (ex instanceof DKException)
                throw ex;

            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw new DKException(ex.getMessage());
        }
        finally {
            // Close failures are swallowed so they cannot replace the returned value or the
            // exception already in flight. Resources are closed after the commit or rollback has
            // happened.
            try {
                if (rMimeTypes != null) {
                    rMimeTypes.close();
                    rMimeTypes = null;
                }
                if (listMimeTypeStoredProcedure != null) {
                    listMimeTypeStoredProcedure.close();
                    listMimeTypeStoredProcedure = null;
                }
            }
            catch (Exception ignore) {
            }
        }

        // This exit log is written only on the paths that do not return inside the switch.
        if (logger.isEnabled_debug()) {
            logger.debug("- PMimeTypeMgmtImpICM::listRetrieveMimeTypes");
        }
        return retObject;
    }

    /**
     * Defines a MIME type. Internal use only.
     * <p>
     * 
     * @param newMimeType
     *            A DKMimeTypeDef object that represents the MIME type being
     *            defined. The MIME type information specified in this object is
     *            to be added, updated, or deleted, depending on sAction.
     * @param languageCode
     *            A String that indicates the code for the language in which the
     *            language-dependent MIME type information is to be defined.
     * @param sAction
     *            The action to be carried out with the MIME type definition.
     *            This is one of the following values:
     *            <ul>
     *            <li>ACTION_ADD. This action requests that the MIME type be
     *            added.
     *            <li>ACTION_UPDATE. This action requests that the MIME type be
     *            updated.
     *            <li>ACTION_DELETE. This action requests that the MIME type be
     *            deleted.
     *            </ul>
     * 
     * @return The MIME type ID returned by the stored procedure.
     * 
     * @exception DKException
     *                This exception occurs if a datastore-related error occurs.
     * @exception Exception
     *                This exception occurs if a general error occurs.
     * @exception DKUsageError
     *                If the stored procedure returns an error code.
     */
    private int defineMimeType(DKMimeTypeDefICM newMimeType, String languageCode, short sAction) throws DKException,
            Exception
    {
        if (logger.isEnabled_debug()) {
            logger.debug("+ PMimeTypeMgmtImpICM::defineMimeType, sAction = " + sAction);
        }

        // spAction is a copy of sAction, used only to pick the ID to send and the error message.
        short spAction = sAction;
        int mimeTypeId = -1;
        CallableStatement defMimeTypeStoredProcedure = null;
        String blank = "";

        PTxManagerICM txManager = _ds.txManager();

        try {
            txManager.startImplicitTx();
            con = (Connection) _ds.handle("ICM").handle();

            defMimeTypeStoredProcedure = ((PConnectionICM) con).prepareCallByName("ICMDEFMIMETYPE",
                    PDBCallSpecICM.callSpec);
            PSpParmICM spParm = new PSpParmICM(defMimeTypeStoredProcedure, _icmHandle, false);
            // set input parameter(s)
            defMimeTypeStoredProcedure.setShort(10, sAction);
            // On add, -1 goes in as the ID; on update and delete the definition's own ID is sent.
            if (spAction == ACTION_ADD) {
                defMimeTypeStoredProcedure.setInt(11, mimeTypeId);
            } else {
                defMimeTypeStoredProcedure.setInt(11, newMimeType.getId());
            }
            // Parameter 11 is both input and output. After the call it holds the ID the procedure
            // reports, and add() stores that back into the definition.
            defMimeTypeStoredProcedure.registerOutParameter(11, Types.INTEGER);
            defMimeTypeStoredProcedure.setInt(12, newMimeType.getMimeTypeFlag());
            defMimeTypeStoredProcedure.setString(13, newMimeType.getMimeType());
            defMimeTypeStoredProcedure.setString(14, newMimeType.getApplicationName());
            defMimeTypeStoredProcedure.setString(15, newMimeType.getApplicationFlags());
            defMimeTypeStoredProcedure.setString(16, newMimeType.getSuffixes());
            // As in listing, a null code falls back to the connection handle's language.
            if (languageCode != null)
                defMimeTypeStoredProcedure.setString(17, languageCode);
            else
                defMimeTypeStoredProcedure.setString(17, _icmHandle.languageCode());

            defMimeTypeStoredProcedure.setString(18, newMimeType.getName());

            // on Oracle, an empty display name falls back to the name
            String description = blank;
            // Only on Oracle does a null or empty display name get replaced by the name, so the
            // description is never blank there. Other databases receive the display name as it is,
            // null or empty included.
            if (isOracleDB()) {
                String displayName = newMimeType.getDisplayName();
                if (displayName != null && !displayName.equals(blank))
                    description = displayName;
                else
                    description = newMimeType.getName();
            } else {
                description = newMimeType.getDisplayName();
            }
            defMimeTypeStoredProcedure.setString(19, description);

            _ds.callSP(spParm);
            int sRC = spParm.returnCode();

            if (logger.isEnabled_debug()) {
                logger.debug(" PMimeTypeMgmtImpICM::defineMimeType, spRC = " + sRC);
            }
            if (sRC != 0) {
                String sState = spParm.getState();
                // error handling
                switch (spAction) {
                case ACTION_ADD:
                    throw new DKUsageError(DKMessageICM.getMessage(3999, sRC), 3999, sState, sRC);

                case ACTION_UPDATE:
                    throw new DKUsageError(DKMessageICM.getMessage(4000, sRC), 4000, sState, sRC);

                case ACTION_DELETE:
                    throw new DKUsageError(DKMessageICM.getMessage(4001, sRC), 4001, sState, sRC);
                } // switch
            } // if
            // This is reached only when sRC is 0 for the known actions. The ID is read before
            // close, because closing the statement discards its output parameters.
            mimeTypeId = defMimeTypeStoredProcedure.getInt(11);
            // The statement is closed before the commit on success, and before the rollback in the
            // catch below.
            defMimeTypeStoredProcedure.close();
            defMimeTypeStoredProcedure = null;
            txManager.commitImplicitTx();
        }
        catch (Exception ex)
        {
            try {
                if (defMimeTypeStoredProcedure != null) {
                    defMimeTypeStoredProcedure.close();
                    defMimeTypeStoredProcedure = null;
                }
            } catch (Exception ignore) {
            }

            // The rollback comes after the close attempt, so a failing close cannot stop it.
            // DKException subtypes pass through unchanged; anything else is logged and rewrapped,
            // keeping only its message.
            txManager.rollbackImplicitTx();
            if (ex instanceof DKException)
                throw ex;

            DKLogAccessor.getInstance().error(PDKLogUtil.format_msg_exception(ex));
            throw new DKException(ex.getMessage());

        }

        if (logger.isEnabled_debug()) {
            logger.debug("- PMimeTypeMgmtImpICM::defineMimeType, mimeTypeId = " + mimeTypeId);
        }
        return mimeTypeId;
    }

    /**
     * Indicates whether the database type is Oracle.
     */
    private boolean isOracleDB() throws DKException, Exception
    {
        boolean retValue = true;
        DKDatastoreAdminICM dsAdmin = (DKDatastoreAdminICM) (_ds.datastoreDef()).datastoreAdmin();
        DKConfigurationMgmtICM configure = (DKConfigurationMgmtICM) dsAdmin.configurationManagement();
        int dbType = configure.lsConfigurationMgmt().retrieveConfigParameters().getDatabaseType();
        // Only database type 1 counts as Oracle here. The configuration is fetched again on every
        // call, so every add, update and delete performs this lookup.
        if (dbType == 1) {
            retValue = true;
        } else {
            retValue = false;
        }

        return retValue;
    }

    private DKDatastoreICM _ds = null;
    private String _extName = "PMimeTypeMgmtImpICM";
    private PConnectHandleICM _icmHandle; // connection handle

    private boolean DEBUG1 = false;
    private boolean DEBUG2 = false;

    private Connection con = null;

    private static final short LIST_ALL = 1;
    private static final short RETRIEVE_BY_TYPE = 2;
    private static final short RETRIEVE_BY_ID = 3;
    private static final short LIST_NAMES = 4;
    private static final short LIST_ACLDATA_BY_NAME = 5;
    private static final short LIST_ACLDATA_BY_ID = 6;
    private static final short RETRIEVE_ID_BY_NAME = 7;
    private static final short RETRIEVE_NAME_BY_ID = 8;
    private static final short RETRIEVE_ID_AND_DESC_BY_NAME = 9;
    private static final short RETRIEVE_NAME_AND_DESC_BY_ID = 10;

    /**
     * These action codes go to ICMDEFMIMETYPE unchanged as parameter 10, so their values must stay
     * the codes the procedure reads. The LIST_ and RETRIEVE_ codes above never leave this class.
     */
    private static final short ACTION_ADD = 1;
    private static final short ACTION_UPDATE = 2;
    private static final short ACTION_DELETE = 3;

    /**
     * Field initializers run before the constructor body, so the _ds handed to PLogAccessorICM
     * here is still null; the constructor assigns _ds only afterwards.
     */
    private dkLog logger = new PLogAccessorICM(_ds, PMimeTypeMgmtImpICM.class.getName()).getLogger();
}
