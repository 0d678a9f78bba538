package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAdminDomainDefFed;
import com.ibm.mm.sdk.common.DKAlreadyExistException;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNLSKeywordDefICM;
import com.ibm.mm.sdk.common.DKNotExistException;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.dkAbstractAdminDomainDef;
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PAdminDomainsMgmt;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.Vector;

public class PAdminDomainsMgmtImpFed implements PAdminDomainsMgmt, DKConstantFed, DKMessageId, DKMessageIdFed
{

    // <p>
    // <b>Purpose:</b>
    // The PAdminDomainsMgmtImpFed class manages the administrative domains of the federated datastore.
    // </p>

    private static final String copyright = "IBM Enterprise Information Portal for Multiplatforms V8.1 (program number 5724-B43)\n" + "(c) Copyright IBM Corp. 1998,2002.\n\n" + //NOTRANS
            "Licensed Materials - Property of IBM\n" + //NOTRANS
            "All Rights Reserved\n" + //NOTRANS
            "US Government Users Restricted Rights -\n" + //NOTRANS
            "Use, duplication or disclosure restricted by GSA ADP Schedule\n" + //NOTRANS
            "Contract with IBM Corporation"; //NOTRANS

    private DKDatastoreFed _ds = null;
    private dkDatastore _dsJDBC = null;

    // ********************************
    // Regular class variables member variables
    // ********************************

    private String _extName = "PAdminDomainsMgmt"; //$NON-NLS-1$

    private PConnectHandleICM _handle;

// *** constants values for operation requested by listOrRetrieve method ***

    private static final short LIST_ALL = 1;

    /**
     * The request codes here and above are never sent to the stored procedure. They only choose
     * how the returned rows are read and what type is returned.
     */
    private static final short RETRIEVE_BY_NAME = 2;

    private static final short LIST_NAMES = 4;

    private static final short RETRIEVE_NLS = 5;

    private static final short RETRIEVE_ID_BY_NAME = 6;

    private static final short RETRIEVE_NAME_BY_ID = 7;

// *** constants values for operation requested by define method ***

    private static final short ACTION_ADD = 1;

    /**
     * The action codes here and above are sent unchanged as parameter 10 of ICMDEFINEDOMAIN.
     */
    private static final short ACTION_UPDATE = 2;

    private static final short ACTION_DELETE = 3;

    private static final int DK_FED_RC_OK = 0;      // return code of a successful SP call

    private static dkLog logger = DKLogAccessor.getInstance(PAdminDomainsMgmtImpFed.class.getName());

    public PAdminDomainsMgmtImpFed(dkDatastore ds) throws DKException, Exception
    {
        // The cast sits outside the try, so a datastore of another type fails with a
        // ClassCastException rather than a DKException.
        _ds = (DKDatastoreFed) ds;

        dkDatastore dsx = null;
        dkDatastore dsJDBC = null;

        try
        {
            // Both handles are fetched from the federated datastore. A DKException is rethrown as
            // it is, and anything else is logged and wrapped.
            _handle = (PConnectHandleICM) _ds.handle("DSFED").handle();

            dsJDBC = (dkDatastore) _ds.handle("DSJDBC").handle();
        }
        catch (DKException rcx)
        {
            throw rcx;
        }
        catch (Exception ex)
        {
			logger.error(PDKLogUtil.format_msg_exception(ex));

            throw new DKException(ex.getMessage());
        }

        // This sets the same value as the field initializer.
        _extName = "PAdminDomainsMgmt"; //$NON-NLS-1$

    }

    public String getName() throws Exception
    {
        return _extName;
    }

    public void setName(String extName) throws Exception
    {
        _extName = extName;
    }

    // =====================================
    // The internal interface PAdminDomainsMgmt
    // =====================================

    // <p>
    // <b>Purpose:</b>
    // Retrieve a list of all administrative domains currently available to the datastore.
    // </p>

    // <p>
    // <b>Returns:</b>
    // When successful, this method returns a dkCollection of DKAdminDomainDefFed objects.
    // </p>

    public dkCollection listAdminDomains() throws DKException, Exception
    {
        // LIST_ALL leaves out the ALL_DOMAINS row with id 0.
        return (DKSequentialCollection) listOrRetrieveAdminDomains("", LIST_ALL, -1);
    }

    // <p>
    // <b>Purpose:</b>
    // Lists the names of all the available Admin Domains.
    // </p>

    public String[] listAdminDomainNames() throws DKException, Exception
    {
        dkCollection DomainNames = null;
        DomainNames = (DKSequentialCollection) listOrRetrieveAdminDomains("", LIST_NAMES, -1);

        // construct string list from collection
        String DomainArray[] = null;

        // The array is sized from the collection, and LIST_NAMES fills it only with name strings,
        // so every slot is filled.
        DomainArray = new String[DomainNames.cardinality()];
        dkIterator it = DomainNames.createIterator();
        int i = 0;
        while (it.more())
        {
            DomainArray[i] = (String) it.next();
            i++;
        }

        return DomainArray;
    }

    // <p>
    // <b>Purpose:</b>
    // Adds a new AdminDomain to the datastore.
    // </p>

    // <p>
    // <b>Parameters:</b>
    // Parameter: dkAdminDomainDef obj
    // <br/> <em>obj</em> - Input. A DKAdminDomainDefFed object describing the administrative domain
    // </p>

    public void add(dkAdminDomainDef obj) throws DKAlreadyExistException, DKException, Exception
    {
        DKAdminDomainDefFed fedObj = (DKAdminDomainDefFed) obj;

        defineAdminDomain((DKAdminDomainDefFed) fedObj, null, ACTION_ADD);
    }

    // <p>
    // <b>Purpose:</b>
    // Deletes the specified Administrative Domain, referenced by domain name.
    // </p>

    // <p>
    // <b>Parameters:</b>
    // Parameter: String objName
    // <br/> <em>objName</em> - Input. The name of the Administrative Domain to be deleted from the datastore.
    // </p>

    public void del(String objName) throws DKNotExistException, DKException, Exception
    {
        // Only the name is given. defineAdminDomain looks up the id before calling the procedure.
        defineAdminDomain(null, objName, ACTION_DELETE);
    }

    // <p>
    // <b>Purpose:</b>
    // Updates an existing Administrative Domain with the specified definition.
    // </p>

    // <p>
    // <b>Parameters:</b>
    // Parameter: dkAdminDomainDef obj
    // <br/> <em>obj</em> - Input. A dkAdminDomainDef object with an updated Administrative Domain specification.
    // </p>

    public void update(dkAdminDomainDef obj) throws DKAlreadyExistException, DKException, Exception
    {
        DKAdminDomainDefFed fedObj = (DKAdminDomainDefFed) obj;

        // If the domain ID is not set the domainID
        // needs to be obtained from the database
        if (fedObj.getID() == -1)
        {
            // An id of -1 means not set. The name is looked up first so the stored procedure
            // always receives a real id for an update.
            int temp = getIDfromName(fedObj.getName());
            if (temp != -1)
            {
                fedObj.setID(temp);
            }
            else
            {
                // no domain with this name exists in the database
                String mssg = PUtilICM.makeErrorMsg(2655, fedObj.getName());
                // Error 2655 is raised here, before any call to define, when the name matches no
                // domain.
                throw new DKNotExistException(mssg, 2655);
            }
        }

        defineAdminDomain(fedObj, null, ACTION_UPDATE);
    }

    // <p>
    // <b>Purpose:</b>
    // Returns a dkAdminDomainDef object of the AdminDomain identified by the supplied AdminDomainName.
    // </p>

    // <p>
    // <b>Parameters:</b>
    // Parameter: String objName
    // <br/> <em>objName</em> - Input. Name of the Administrative Domain to be returned
    // </p>

    // <p>
    // <b>Returns:</b>
    // Returns a dkAdminDomainDef object for the Domain specified.
    //
    // When the specified domain does not exist, this method returns null.
    // </p>

    public dkAdminDomainDef retrieve(String objName) throws DKNotExistException, DKException, Exception
    {
        // Returns null when no domain has exactly this name.
        return (DKAdminDomainDefFed) listOrRetrieveAdminDomains(objName, RETRIEVE_BY_NAME, -1);
    }

    // <p>
    // <b>Purpose:</b>
    // Returns the ID (numeric) of the specified Administrative Domain.
    // </p>

    // <p>
    // <b>Parameters:</b>
    // Parameter: String objName
    // <br/> <em>objName</em> - Input. Name of an Administrative Domain for which the ID is being requested.
    // </p>

    // <p>
    // <b>Returns:</b>
    // The ID of the specified Administrative Domain.
    // Returns -1 when the specified Administrative Domain does not exist.
    // </p>

    public int getIDfromName(String objName) throws DKException, Exception
    {
        return retrieveID(objName);
    }

    // ********************************
    // private methods
    // ********************************

    private void defineAdminDomain(DKAdminDomainDefFed adminDomainDef, String adminDomainName, short action) throws DKException, Exception
    {
        int retcode = 0;
        // The session language code is sent as parameter 11.
        String currentSession = _handle.languageCode();
        int iObjectId = 0;
        String iObjectName = null;
        String strDescription = null;
        String sql = new String();
        String spName = "ICMDEFINEDOMAIN"; //$NON-NLS-1$
        int irc = 0;
        CallableStatement callableStmt = null;
        String sqlParams = "(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";

        Object results = null;
        // collect the id, name and description of the domain
        try
        {
            if (adminDomainDef != null)
            {
                // For update, a missing id has already been resolved from the name in update().
                // For add, whatever id the definition carries is sent.
                iObjectId = adminDomainDef.getID();
                iObjectName = adminDomainDef.getName();
                strDescription = adminDomainDef.getDescription();
            }
            else
            {
                // look up the id of the domain to delete
                iObjectId = getIDfromName(adminDomainName);
                if (iObjectId == -1)
                {
                    String mssg = PUtilICM.makeErrorMsg(2655, adminDomainName);
                    throw new DKNotExistException(mssg, 2655);
                }
            }
        }
        catch (DKNotExistException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw e;
        }

        // This builds "Call ICMDEFINEDOMAIN" followed by 14 placeholders.
        sql = new StringBuffer().append("Call ").append(spName).append(sqlParams).toString();
        ResultSet rsResults = null;
        Connection connection = null;

        try
        {
            connection = _ds.getConnection();
            callableStmt = connection.prepareCall(sql);

            PSpParmICM spParms = new PSpParmICM(callableStmt, _handle, false);
            // Only positions 10 to 14 are bound in this method; positions 1 to 9 are left to
            // spParms. Parameter 12 carries the domain id in and is also registered as an output,
            // but the value written back is never read here.
            callableStmt.registerOutParameter(12, Types.BIGINT); // parameter 12 is in/out

            callableStmt.setShort(10, action); // action to take, insert, update, remove
            callableStmt.setString(11, currentSession); // language code
            callableStmt.setInt(12, iObjectId);
            callableStmt.setString(13, iObjectName);
            callableStmt.setString(14, strDescription);

            callableStmt.execute();

            spParms.setReturnCodes(); // it gets return code and state

            irc = spParms.returnCode();

            if (irc != DK_FED_RC_OK)
            {
                String sqlState = spParms.getState();
                if (action == ACTION_ADD)
                {
                    // For add and update the definition is never null, so its name can be used in
                    // the message. Delete has only the name string.
                    throw new DKException(PUtilFed.makeCommonSPError(556, irc, adminDomainDef.getName()), 556, sqlState, irc);
                }
                else if (action == ACTION_UPDATE)
                {
                    throw new DKException(PUtilFed.makeCommonSPError(557, irc, adminDomainDef.getName()), 557, sqlState, irc);
                }
                else if (action == ACTION_DELETE)
                {
                    throw new DKException(PUtilFed.makeCommonSPError(558, irc, adminDomainName), 558, sqlState, irc);
                }
            }

            // Commit happens only when the procedure returned 0. Any non-zero code throws first,
            // so the catch below rolls back instead.
            connection.commit();
        }
        catch (Exception ex)
        {
            // Roll back before rethrowing so a failed define leaves nothing pending on the pooled
            // connection.
            if (connection != null)
            {
                connection.rollback();
            }

            if (ex instanceof DKException)
            {
                // DKExceptions, including the SP error built above, pass through unchanged. Any
                // other exception is logged and wrapped with only its message.
                throw ex;
            }
            else
            {
                logger.error(PDKLogUtil.format_msg_exception(ex));
				throw new DKException(ex.getMessage());
            }
        }
        finally
        {
            try
            {
                if (callableStmt != null)
                {
                    callableStmt.close();
                }
                if (connection != null)
                {
                    // The connection belongs to _ds and is handed back rather than closed. Close
                    // errors in this block are ignored so they cannot hide the original exception.
                    _ds.returnConnection();
                    connection = null;
                }
            }
            catch (Exception ex)
            {
            }
        }
    }

    private Object listOrRetrieveAdminDomains(String adminDomainName, short requestId, int adminDomainId) throws DKException, Exception
    {
        int retcode = 0;
        String currentSession = _handle.languageCode();
        String sql = new String();
        String spName = "ICMLISTDOMAIN"; //$NON-NLS-1$
        CallableStatement callableStmt = null;
        int irc = 0;
        String sqlParams = "(?,?,?,?,?,?,?,?,?,?,?) ";

        ResultSet rsResults = null;
        Connection connection = null;

        // This builds "Call ICMLISTDOMAIN" followed by 11 placeholders.
        sql = new StringBuffer().append("Call ").append(spName).append(sqlParams).toString();
        try
        {
            connection = _ds.getConnection();
            callableStmt = connection.prepareCall(sql);

            PSpParmICM spParms = new PSpParmICM(callableStmt, _handle, false);

            // Every caller passes -1 except retrieveName, which passes the id it wants.
            callableStmt.setInt(10, adminDomainId); // domain id
            callableStmt.setString(11, currentSession); // Language code

            // execute() returns true only when the first result is a result set.
            boolean rset = callableStmt.execute();

            spParms.setReturnCodes(); // it gets return code and state
            irc = spParms.returnCode();

            if (irc != DK_FED_RC_OK)
            {
                String sqlState = spParms.getState();
                throw new DKException(PUtilFed.makeCommonSPError(559, irc, adminDomainName), 559, sqlState, irc);
            }

            int iMaxDomainIDLen = 0;
            int iMaxDomainNameLen = 0;
            int index = 0;
            dkAbstractAdminDomainDef localDomainDef = null;
            // When the call produces no result set, nothing in the switch runs and the method
            // returns null at the end.
            if (rset)
            {
                rsResults = callableStmt.getResultSet();

                // The column count is read but not used. The code assumes column 1 is the id, 2
                // the name and 3 the description.
                rsResults.getMetaData().getColumnCount(); // columns are the domain id, name and description

                // step through the rows returned and put columns in a AdminDomainDef object and add to collection
                // Use a seq collection to get the order in which they will be returned from the db
                DKSequentialCollection collAdminDomains = null;
                String temp = null;

                switch (requestId)
                {
                    case LIST_ALL:
                        dkAbstractAdminDomainDef localAdminDef = null;
                        collAdminDomains = new DKSequentialCollection();
                        while (rsResults.next())
                        {
                            // Rows with id 0 are the ALL_DOMAINS entry, which is left out of the
                            // domain list. RETRIEVE_BY_NAME, RETRIEVE_ID_BY_NAME and RETRIEVE_NLS
                            // do not skip it.
                            if (rsResults.getInt(1) == 0)
                                continue; // ignore the ALL_DOMAINS row

                            localAdminDef = new DKAdminDomainDefFed(_ds);
                            localAdminDef.setName(rsResults.getString(2));
                            localAdminDef.setDescription(rsResults.getString(3));
                            localAdminDef.setID(rsResults.getInt(1));
                            collAdminDomains.addElement(localAdminDef);
                        }
                        return collAdminDomains; // collection is returned
                    case RETRIEVE_BY_NAME:
                        while (rsResults.next())
                        {
                            // The match is exact and case-sensitive, and the first matching row
                            // wins. If no row matches, localDomainDef stays null and null is
                            // returned.
                            if (rsResults.getString(2).equals(adminDomainName)) // compare domain names for a match
                            {
                                localDomainDef = new DKAdminDomainDefFed(_ds);
                                localDomainDef.setName(rsResults.getString(2));
                                localDomainDef.setDescription(rsResults.getString(3));
                                localDomainDef.setID(rsResults.getInt(1));
                                break;
                            }
                        }
                        return (DKAdminDomainDefFed) localDomainDef; // object is returned

                    case LIST_NAMES:
                        collAdminDomains = new DKSequentialCollection();
                        while (rsResults.next())
                        {
                            if (rsResults.getInt(1) == 0)
                                continue; // ignore the ALL_DOMAINS row
                            collAdminDomains.addElement(rsResults.getString(2));
                        }
                        return collAdminDomains; // collection is returned

                    case RETRIEVE_NLS:
                        {
                            Vector result1 = new Vector();

                            DKNLSKeywordDefICM localNLSDef = null;

                            while (rsResults.next())
                            {
                                // Column 1 is stored as the keyword code, not as an id.
                                localNLSDef = new DKNLSKeywordDefICM(_ds);
                                localNLSDef.setName(rsResults.getString(2));
                                localNLSDef.setDescription(rsResults.getString(3));
                                localNLSDef.setCode(rsResults.getInt(1));
                                result1.addElement(localNLSDef);
                            }

                            return result1;
                        }
                    case RETRIEVE_ID_BY_NAME:
                        {
                            int iID = -1;

                            while (rsResults.next())
                            {
                                if (rsResults.getString(2).equals(adminDomainName)) // compare domain names for a match
                                {
                                    // iID stays -1 when no row matches. update() and del() rely on
                                    // that value to report a missing domain.
                                    iID = rsResults.getInt(1);
                                    break;
                                }

                            }

                            {
                                return new Integer(iID); // object is returned
                            }
                        }

                    case RETRIEVE_NAME_BY_ID:
                        {
                            String sID = null;

                            // Only the first row is read: the name of the domain whose id was
                            // passed as parameter 10.
                            if (rsResults.next()) // Use if , while is misleading
                            {
                                sID = rsResults.getString(2);
                            }
                            return sID; // id = name (string)
                        }

                }

            }

        }
        catch (Exception ex)
        {
            // As in defineAdminDomain, roll back first. DKExceptions are rethrown as they are, and
            // other exceptions are logged and wrapped.
            if (connection != null)
            {
                connection.rollback();
            }

            if (ex instanceof DKException)
            {
                throw ex;
            }
            logger.error(PDKLogUtil.format_msg_exception(ex));
            throw new DKException(ex.getMessage());
        }
        finally
        {
            try
            {
                if (callableStmt != null)
                {
                    callableStmt.close();
                }
                // Under JDBC, closing the statement already closes its result set, so this second
                // close is a no-op.
                if (rsResults != null)
                {
                    rsResults.close();
                }
                if (connection != null )
                {
                   _ds.returnConnection();
                    connection = null;
                }
            }
            catch (Exception ex)
            {
            }
        }

        // Reached only when no result set came back or the request id is not handled by the
        // switch.
        return null;
    }

    public Vector listDomainNLSKeywords() throws DKException, Exception
    {
        // Unlike the domain list, this includes every row the procedure returns.
        return (Vector) listOrRetrieveAdminDomains("", RETRIEVE_NLS, -1);
    }

    public String retrieveName(int adminDomainId) throws DKException, Exception
    {
        // Returns null when no row comes back for the id.
        return (String) listOrRetrieveAdminDomains("", RETRIEVE_NAME_BY_ID, adminDomainId);
    }

    public int retrieveID(String objName) throws DKException, Exception
    {
        // Unboxes the Integer from RETRIEVE_ID_BY_NAME, which holds -1 when the name is not found.
        return ((Integer) listOrRetrieveAdminDomains(objName, RETRIEVE_ID_BY_NAME, -1)).intValue();
    }

}
