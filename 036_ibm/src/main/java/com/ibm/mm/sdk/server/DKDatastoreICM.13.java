package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDDOBase;
import com.ibm.mm.sdk.common.DKEventDefICM;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKHandle;
import com.ibm.mm.sdk.common.DKLobICM;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKPid;
import com.ibm.mm.sdk.common.DKPidICM;
import com.ibm.mm.sdk.common.DKResults;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDataObject;
import com.ibm.mm.sdk.common.dkDatastoreIntICM;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkXDO;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PDataBaseUtilICM;
import com.ibm.mm.sdk.internal.PDatastoreDefExtICM;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * ICM datastore that holds one database connection, either its own or borrowed from a pool
 * manager. It checks data objects against its own type and name, and passes check-in, check-out,
 * event and password work on to helper objects.
 */
public class DKDatastoreICM extends dkAbstractDatastore implements dkDatastoreIntICM
{
    /**
     * Checked by _verifyObject and retrieveFormOverlay before they do any work.
     */
    private boolean _connected  = false;
    /**
     * True only while con holds a connection borrowed from a pool. returnConnectionToPool clears
     * it, and validateConnection borrows again when it is false.
     */
    private boolean _dbconnected = false;
    private DKHandle _handle;
    private com.ibm.mm.sdk.internal.PConnectHandleICM _icmHandle;
    private String _datastore_name;
    private String _datastore_type;
    private String _schemaName = "";
    Connection con = null;
    private String _className = "";
    private String _sqlUID = "";
    /**
     * Empty until validateConnection first builds it.
     */
    private String _validateQry = "";
    /**
     * Created on the first checkIn or checkOut.
     */
    private PCheckInOutItemICM checkInOutItem = null;
    private String _pool_dsName = "";
    private String _poolType = "";
    private boolean _poolDefined = false;
    private DKPoolManagerJDBC _poolMgr = null;
    private PDataBaseUtilICM _dataBaseUtilObj = null;

    //
    // -------------------------------------------------------------------------
    //
    public void returnConnectionToPool () throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::returnConnectionToPool() " + this);

        // With no pool manager there is nothing to return to, so the call does nothing, even when
        // a connection is held.
        if (_poolMgr ==null)
            return;

        // The pool type is read again from the manager on every call instead of relying on the
        // stored field.
        _poolType = _poolMgr.getPoolType();

        /** 
         * Really only care if pooling enabled and using WAS pool manager
         */
        if ((_poolType.equals("DKPoolWAS")) && (this._poolDefined))
        {
            // Returning needs both the raw connection and its handle. Calling this twice in a row
            // fails here, because the first call clears both.
            if ((con == null) || (_handle == null))
            {
                throw new DKUsageError(DKMessage.getMessage(391), 391);
            }

            // Convert Connection back to a DKHandle;
            // return to pool as DKHandle
            DKHandle aHandle = new DKHandle(con, _datastore_type);

            if (logger.isEnabled_debug())
                logger.debug("DKDatastoreICM::returnConnectionToPool()->poolMgr.returnConnection( " + _pool_dsName + " ) " + this);

            _poolMgr.returnConnection(aHandle, _pool_dsName);

            // The connection is now being returned back to the pool
            // Set the variables used below to NULL
            _dbconnected = false;
            // Clearing these makes the next database use borrow a fresh connection. This datastore
            // must not use the returned one again.
            con          = null;
            _handle      = null;
        }

        /**
         * Return the connection back to the pool for the DKPoolJDBC case
         */
        if ((_poolType.equals("DKPoolJDBC")))
        {
            if ((con == null) || (_handle == null))
            {
                throw new DKUsageError(DKMessage.getMessage(391), 391);
            }

            // Convert Connection back to a DKHandle;
            // return to pool as DKHandle
            DKHandle aHandle = new DKHandle(con, _datastore_type);

            _poolMgr.returnConnection(aHandle, _pool_dsName);

            // The connection is now being returned back to the pool
            // Set the variables used below to NULL
            _dbconnected = false;
            con          = null;
            _handle      = null;
        }

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::returnConnectionToPool() " + this);
    }



    // ICM extensions
    public short validateConnection()  throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace("+ DKDatastoreICM::validateConnection()" + " " + this);
        //        Logic:
        //        1. if not connected return 2
        //        2. if poolDefined
        //              use pooled connection to ping system
        //           else
        //              use this private connection to ping system
        //           end if
        //        3. return 0 if the ping succeeds, catch any errors and return 1

        int             rc     = -1;
        String          msg    = "";
        Statement       stmt   = null;

        // Return codes are 2 when not connected, 0 when the validate query ran, and 1 when it
        // threw.
        if (isConnected())
        {
            // An empty _validateQry means the query has not been built yet. It is built once from
            // _schemaName and then reused, so later calls do not rebuild it.
            if (_validateQry.equals(""))
                _validateQry = _dataBaseUtilObj.getSchemaValidateQryString(_schemaName);

            if (!_poolDefined)
            {
                try
                {
                    // On the private path the query runs without a commit, and the connection
                    // stays open and owned by this datastore.
                    stmt = con.createStatement();
                    // Only whether the statement runs without an exception matters; any result it
                    // produces is not read.
                    stmt.executeUpdate(_validateQry);
                    rc = 0;
                    stmt.close();
                    stmt = null;
                }
                catch(SQLException e)
                {
                    logger.error(PDKLogUtil.format_msg_exception(e));
                    String sState = e.getSQLState();
                    int    errCode = e.getErrorCode();

                    // getSQLState() may return null. It is replaced with an empty string so the
                    // message reads "SQL STATE = " and not "null".
                    if (sState == null)
                    {
                        sState = "";
                    }

                    msg = DKMessage.getMessage(394) +
                          ":DKDatasoreICM.ValidateConnection(); " + e.getMessage() +
                          "; [SERVER = " + _datastore_name +
                          ", USERID = " + _sqlUID  +
                          ", SQL RC = " + errCode +
                          ", SQL STATE = " + sState  +
                          "]";
                    if (logger.isEnabled_trace())
                        logger.trace("DKDatastoreICM::ValidateConnection() " + msg);
                    // The caller sees only the code 1; the detail in msg goes to the trace log
                    // alone.
                    rc = 1;
                    if (stmt != null)
                    {
                        stmt.close();
                        stmt = null;
                    }
                }
                catch(Exception e)
                {
                    logger.error(PDKLogUtil.format_msg_exception(e));
                    if (logger.isEnabled_trace())
                        logger.trace(PDKLogUtil.format_msg_exception(e));
                    rc = 1;
                    if (stmt != null)
                    {
                        stmt.close();
                        stmt = null;
                    }
                }
            }
            else
            {
                try
                {
                    // A pooled datastore may hold no connection between calls, so one is borrowed
                    // here only when _dbconnected is false. The commit and returnConnectionToPool
                    // below give it back, which leaves this datastore without a database
                    // connection after a successful check.
                    if (!_dbconnected)
                        getConnectionFromPool();

                    stmt = con.createStatement();
                    stmt.executeUpdate(_validateQry);
                    rc = 0;
                    stmt.close();
                    stmt = null;

                    con.commit();

                    // rc 0 if validate ok.
                    returnConnectionToPool();
                }
                catch(SQLException e)
                {
                    logger.error(PDKLogUtil.format_msg_exception(e));
                    String sState = e.getSQLState();
                    int    errCode = e.getErrorCode();

                    if (sState == null)
                    {
                        sState = "";
                    }

                    msg = DKMessage.getMessage(394) +
                          ":DKDatasoreICM.ValidateConnection(); " + e.getMessage() +
                          "; [SERVER = " + _datastore_name +
                          ", USERID = " + _sqlUID  +
                          ", SQL RC = " + errCode +
                          ", SQL STATE = " + sState  +
                          "]";
                    if (logger.isEnabled_trace())
                        logger.trace("DKDatastoreICM::validateConnection() " + msg);
                    rc = 1;
                    if (stmt != null)
                    {
                        stmt.close();
                        stmt = null;
                    }
                    if (con != null)
                        con.close();
                }
                catch(Exception e)
                {
                    logger.error(PDKLogUtil.format_msg_exception(e));
                    if (logger.isEnabled_trace())
                        logger.trace(PDKLogUtil.format_msg_exception(e));
                    rc = 1;
                    if (stmt != null)
                    {
                        stmt.close();
                        stmt = null;
                    }
                    if (con != null)
                        con.close();
                }
            }
        }
        else // !isConnected()
            rc = 2;

        if (logger.isEnabled_trace_entry_exit())
            logger.trace("- DKDatastoreICM::validateConnection() ret=" + rc + " " + this);
        return (short) rc;
    }

    /**--
     * @exception com.ibm.mm.sdk.common.DKUsageError
     */
    void _verifyObject(dkDataObject dataObject) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::_verifyObject(dkDataObject dataObject) " + this);
        // input parm checks and dkDriver implementation specific checks are made here.

        // Print the dkDataObject's Pid object if debug enabled
        if (logger.isEnabled_debug())
        {
            // This runs before the null checks below, so dataObject and its pid may both be null
            // here.
            StringBuffer buffer = new StringBuffer();
            String pidString = null;
            DKPid pidObjectTmp = null;
            if (dataObject != null && (pidObjectTmp = dataObject.getPidObject()) != null)
                pidString = pidObjectTmp.toString();
            buffer.append("\tdataObject : ").append(dataObject);
            buffer.append(", dataObject's pid : ").append(pidString);
            logger.debug(buffer.toString());
        }

        // 1) check for a valid datastore connection
        if (!_connected)
        {
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        }

        // 2) object is not null
        // 3) object is from this datastore
        if ( (dataObject == null ) || !(dataObject instanceof DKDDOBase))
        {
            throw new DKUsageError(DKMessage.getMessage(385), 385);
        }

        // 4) object is supported protocol.
        short protocol = dataObject.protocol() ;
        // Only protocols 5 and 1 are accepted; any other value is rejected with 386.
        if ((protocol != 5) &&
                (protocol != 1))
        {
            throw new DKUsageError(DKMessage.getMessage(386), 386);
        }

        // 5) pid string attributes are set correctly.
        boolean changed  = false;
        // The cast assumes every DKDDOBase that reaches here carries a DKPidICM. The datastore
        // type and name are expected to be non-null, since equals is called on them directly.
        DKPidICM pidObject = (DKPidICM) dataObject.getPidObject();
        // Pid should have its variables set correctly.  But, throw error if not
        // the same datastore type and name as this datastore
        String str = pidObject.getDatastoreType();
        // A blank datastore type or name is filled in from this datastore, and a non-blank one
        // that differs is an error. Object type, component id and component type id are never
        // filled in and must already be set.
        if (str.equals(""))           // set if its not there
        {
            pidObject.setDatastoreType(this.datastoreType());
            changed = true;
        }
        else
            if (!str.equals(this.datastoreType()))
            {
                throw new DKUsageError(DKMessage.getMessage(387), 387);
            }

        str = pidObject.getDatastoreName();
        if (str.equals(""))           // set if its not there
        {
            pidObject.setDatastoreName(this.datastoreName());
            changed = true;
        }
        else
            if (!str.equals(this.datastoreName()))
            {
                throw new DKUsageError(DKMessage.getMessage(388), 388);
            }

        if (pidObject.getObjectType().equals(""))
        {
            throw new DKUsageError(DKMessage.getMessage(389), 389);
        }

        String temp = pidObject.getComponentId();
        if (temp == null || temp.equals(""))
        {
            throw new DKUsageError(DKMessageICM.getMessage(4018), 4018);
        }

        temp = pidObject.getComponentTypeId();
        if (temp == null || temp.equals(""))
        {
            throw new DKUsageError(DKMessageICM.getMessage(4019), 4019);
        }



        // Make a change to the pid object so reset it in the data object
        if (changed) dataObject.setPidObject(pidObject);

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::_verifyObject(dkDataObject dataObject) " + this);
        return;
    }

    /**
     * @param dataObject - root component of the item to be checked in
     */

    public void checkIn(dkDataObject dataObject)  throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            if (dataObject == null)
                logger.trace_entry_exit(" + DKDatastoreICM::checkIn(item='null',option=' " + this);
            else
                logger.trace_entry_exit(" + DKDatastoreICM::checkIn(item='" +
                                        dataObject.getObjectType() + "[ITEMID='" +
                                        ((DKPidICM) dataObject.getPidObject()).getItemId() + "']' " +  this);
        }
        // Null is rejected before the root and document-part checks. From here on dataObject is
        // non-null, which the exit trace relies on.
        if (dataObject == null)
        {
            throw new DKUsageError(DKMessage.getMessage(303) +" :  " + DKMessage.getMessage(385),303);
        }
        else
        {
            // Only the root component of an item, never a child component or a document part, may
            // be checked in. Children and parts go with the root.
            if (!this.isRoot((DKDDO)dataObject))
            {
                logger.error("DKDatatoreICM.checkIn(): USAGE ERROR:  Check In was attempted on a component that was not a root component.  Only entire items including all child components and parts may be checked in and out together through the root component of one of the item versions.  Child component type '" + dataObject.getObjectType() + "' detected.");
                throw new DKUsageError(DKMessageICM.getMessage(5251) + " :  " +
                                       DKMessageICM.getMessage(3921), 5251);
            }
            if (this.isDocPart((DKDDO)dataObject))
            {
                logger.error("DKDatatoreICM.checkIn(): USAGE ERROR:  Check In was attempted on a document part.  Only entire items including all child components and parts may be checked in and out together through the root component of one of the item versions.  Part type '" + dataObject.getObjectType() + "' detected.");
                throw new DKUsageError(DKMessageICM.getMessage(7181), 7181);
            }
            // Print the pid string of the data object if trace enabled
            if (logger.isEnabled_trace())
                logger.trace("DKDatastoreICM::checkIn(dkDataObject) - pidString = " + dataObject.getPidObject().pidString() + " " + this);
        }
        // One PCheckInOutItemICM is created on first use and shared by checkIn and checkOut. It
        // keeps the transaction manager that txManager() returned at that moment.
        if (checkInOutItem == null)
            checkInOutItem = new PCheckInOutItemICM(this, txManager());
        checkInOutItem.checkInItem(dataObject);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DKDatastoreICM::checkIn(item='" +
                                    dataObject.getObjectType() + "[ITEMID='" +
                                    ((DKPidICM) dataObject.getPidObject()).getItemId() + "']') " +  this);
    }

    /**
     * This method checks out the given item and all its child components and parts.
     * @param dataObject - root_component of the item to be checked out
     */

    public void checkOut( dkDataObject dataObject )  throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
        {
            if (dataObject == null)
                logger.trace_entry_exit(" + DKDatastoreICM::checkOut(item='null',option=' " + this);
            else
                logger.trace_entry_exit(" + DKDatastoreICM::checkOut(item='" +
                                        dataObject.getObjectType() + "[ITEMID='" +
                                        ((DKPidICM) dataObject.getPidObject()).getItemId() + "']' " +  this);
        }
        if (dataObject == null)
        {
            throw new DKUsageError(DKMessage.getMessage(303) +" :  " + DKMessage.getMessage(385),303);
        }
        else
        {
            // Same root and document-part rules as checkIn.
            if (!this.isRoot((DKDDO)dataObject))
            {
                logger.error("DKDatatoreICM.checkOut(): USAGE ERROR:  Check Out was attempted on a component that was not a root component.  Only entire items including all child components and parts may be checked out together through the root component of one of the item versions.  Child component type '" + dataObject.getObjectType() + "' detected.");
                throw new DKUsageError(DKMessageICM.getMessage(5251) + " :  " +
                                       DKMessageICM.getMessage(3921), 5251);
            }
            if (this.isDocPart((DKDDO)dataObject))
            {
                logger.error("DKDatatoreICM.checkOut(): USAGE ERROR:  Check Out was attempted on a document part.  Only entire items including all child components and parts may be checked out together through the root component of one of the item versions.  Part type '" + dataObject.getObjectType() + "' detected.");
                throw new DKUsageError(DKMessageICM.getMessage(7181), 7181);
            }
            // Print the pid string of the data object if trace enabled
            if (logger.isEnabled_trace())
                logger.trace("DKDatastoreICM::checkOut(dkDataObject) - pidString = " + dataObject.getPidObject().pidString() + " " + this);
        }
        if (checkInOutItem == null)
            checkInOutItem = new PCheckInOutItemICM(this, txManager());
        checkInOutItem.checkOutItem(dataObject);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - DKDatastoreICM::checkOut(item='" +
                                    dataObject.getObjectType() + "[ITEMID='" +
                                    ((DKPidICM) dataObject.getPidObject()).getItemId() + "']') " +  this);
    }

    /**
    * writeEvent writes an administrative event.
    * @param aEvent DKEventDefICM - the event data object to be written.
    * @exception com.ibm.mm.sdk.common.DKException
     */
    public void writeEvent(DKEventDefICM aEvent) throws DKException, Exception
    {
        // The event methods only delegate to the PDatastoreDefImpICM extension; this class makes
        // no connection check for them.
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::writeEvent(DKEventDefICM aEvent)");
        ((PDatastoreDefExtICM) getExtension("PDatastoreDefImpICM")).writeEvent(aEvent);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::writeEvent(DKEventDefICM aEvent)");
    }

    /**
     *  Lists all events on an ICM resource item.   This is a convenience method that
     * is functionally identical to calling listEvents(itemID, 0).
     *  @param       itemID item to list events for.
     *  @return      Collection containing DKEventDefICM data objects
     *  @exception com.ibm.mm.sdk.common.DKException
     */
    public dkCollection listEvents(String itemID) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::listEvents(String itemId)");
        // Passes 0 as the maximum count, which the two-argument form forwards unchanged.
        dkCollection coll = listEvents(itemID, (short)0);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::listEvents(String itemId)");
        return coll;
    }
    /**
    * listEvents lists events on an item in ICM.
     * @param       itemID item to list events for.
     * @param       maxCnt number of rows to return
     * @return      Collection containing DKEventDefICM.
     * @exception com.ibm.mm.sdk.common.DKException
     */
    public dkCollection listEvents(String itemID, short maxCnt) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::listEvents(String itemId, short maxResults)");
        dkCollection coll = ((PDatastoreDefExtICM)getExtension("PDatastoreDefImpICM")).listEvents(itemID, maxCnt);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::listEvents(String itemId, short maxResults)");
        return coll;
    }

    /**
    * listEvents lists all events in ICM.  This is a convenience method that
     * is functionally identical to calling listAdminEvents(0).
     * @return   Collection containing DKEventDefICM.
     * @exception com.ibm.mm.sdk.common.DKException
     */
    public dkCollection listEvents() throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::listEvents()");
        // Delegates to listAdminEvents with a count of 0; no item ID is involved.
        dkCollection coll = this.listAdminEvents((short)0);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::listEvents()");
        return coll;
    }

    /**
     * listAdminEvents method lists all events in ICM.
     * @param    maxCnt  Maximum length of collection.
     * @return   Collection containing DKEventDefICM.
     * @exception com.ibm.mm.sdk.common.DKException
     */
    public dkCollection listAdminEvents(short maxCnt) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::listAdminEvents(short maxResults)");
        dkCollection coll =((PDatastoreDefExtICM)getExtension("PDatastoreDefImpICM")).listEvents(maxCnt);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::listAdminEvents(short maxResults)");
        return coll;
    }

    /**
    * retrieveEvent  retrieves an event from ICM.  This is a convenience method that
     * is functionally equivalent to calling retrieveEvent(eventCd,0);
     * @param   eventCd - Event code to select
     * @return  Collection of event objects.
     * @exception com.ibm.mm.sdk.common.DKException
     */
    public dkCollection retrieveEvent(int eventCd) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::retrieveEvent(int eventCode)");
        // Passes 0 as returnAmount to the two-argument form.
        dkCollection coll = this.retrieveEvent(eventCd,(short) 0);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::retrieveEvent(int eventCode)");
        return coll;
    }

    /**
         * retrieveEvent  retrieves an event from ICM.
         * @param   eventCd - Event code to select
         * @param   returnAmount - cardinality of result set
         * @return  Collection of event objects.
         * @exception com.ibm.mm.sdk.common.DKException
         */
    public dkCollection retrieveEvent(int eventCd, short returnAmount) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::retrieveEvent(int eventCode, short maxResults)");
        dkCollection coll =((PDatastoreDefExtICM)getExtension("PDatastoreDefImpICM")).retrieveEvent(eventCd, returnAmount);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::retrieveEvent(int eventCode, short maxResults)");
        return coll;
    }

    /**
    * changePassword changes a user's password
    * @param useName - user name
    * @param oldPw - Old password (currently not used in ICM implementation)
    * @param newPw - New password
    */

    public void changePassword(String useName, String oldPw, String newPw) throws DKException, Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::changePassword(String userId, String oldPwd, String newPwd)" + " " + this);
        ((PUserMgmtImpICM) getExtension("PUserMgmtICM")).changePassword(useName, newPw);
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::changePassword(String userId, String oldPwd, String newPwd)" + " " + this);
    }

    /**
    * retrieveFormOverlay returns the form overlay stored under the given
    * form name, or null if none is found.
    * @param    formName - name of form.
    * @exception DKUsageError Throws if the datastore is not connected.
    */

    public dkXDO retrieveFormOverlay(  String formName ) throws DKException, Exception
    {

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::retrieveFormOverlay(String name)" + " " + this);

        if (!_connected)
        {
            throw new DKUsageError(DKMessage.getMessage(391), 391);
        }

        DKResults   results = null;
        dkXDO       theForm = null;

        // The name is trimmed and its double quotes are doubled before it goes between double
        // quotes. For example, the name ` Tax "A" ` gives /ICMFORMS[@ICMFORMNAME="Tax ""A"""]. A
        // null formName throws NullPointerException here.
        String query = "/ICMFORMS[@ICMFORMNAME=\"" + quoteLiteral(formName.trim()) + "\"]";

        results = (DKResults)this.evaluate(query,(short) 7,null);

        if (results.cardinality() > 0)
        {
            dkIterator iter = results.createIterator();

            // Only the first result is used, and any further matches are ignored. When nothing
            // matches, null is returned.
            if (iter.more())   // just one item..
            {
                // The cast assumes every result of this query is a DKLobICM.
                theForm = (DKLobICM)  iter.next();
            }
        }

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::retrieveFormOverlay(String name)" + " " + this);
        return theForm;
    }

    //
    //-----------------------------------------------------------------------------
    // Method to get the connHandle object
    //-----------------------------------------------------------------------------
    //
    public PConnectHandleICM getConnectHandle()
    {
        // Returns the held handle itself, not a copy. The field is null until it is assigned.
        return _icmHandle;
    }

    // Doubles embedded double quotes so the value stays within a "-delimited query literal
    private static String quoteLiteral(String value)
    {
        // For example, say "hi" becomes say ""hi"". value must not be null.
        return value.replace("\"", "\"\"");
    }

    public String getClassName()
    {
        return _className;
    }

    private void setClassName(String classN)
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("+ DKDatastoreICM::setClassName(String cname)");

        _className = classN;

        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit("- DKDatastoreICM::setClassName(String cname)");
    }
}
