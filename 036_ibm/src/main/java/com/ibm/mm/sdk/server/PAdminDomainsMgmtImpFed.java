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
import com.ibm.mm.sdk.common.dkAdminDomainDef;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PAdminDomainsMgmt;
import com.ibm.mm.sdk.internal.PConnectHandleICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.internal.sql.PConnectionICM;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

public class PAdminDomainsMgmtImpFed implements PAdminDomainsMgmt,
        DKConstantFed, DKMessageId, DKMessageIdFed {
    private DKDatastoreFed _ds = null;
    private String _extName = "PAdminDomainsMgmt";
    private PConnectHandleICM _handle;

    private static final short LIST_ALL = 1;
    private static final short RETRIEVE_BY_NAME = 2;
    private static final short LIST_NAMES = 4;
    private static final short RETRIEVE_NLS = 5;
    private static final short RETRIEVE_ID_BY_NAME = 6;
    private static final short RETRIEVE_NAME_BY_ID = 7;

    private static final short ACTION_ADD = 1;
    private static final short ACTION_UPDATE = 2;
    private static final short ACTION_DELETE = 3;

    private static final int DK_FED_RC_OK = 0;

    /**
     * Property: The logger
     */
    private static dkLog logger = DKLogAccessor
            .getInstance(PAdminDomainsMgmtImpFed.class.getName());

    public PAdminDomainsMgmtImpFed(dkDatastore ds) throws DKException,
            Exception {
        // This cast sits outside the try block, so a datastore that is not DKDatastoreFed fails
        // with ClassCastException instead of DKException.
        _ds = (DKDatastoreFed) ds;

        PConnectHandleICM handle = null;
        try {
            // The ICM connect handle comes from the "DSFED" datastore handle. It supplies the
            // language code and is passed to PSpParmICM for every procedure call.
            handle = (PConnectHandleICM) _ds.handle("DSFED").handle();
        } catch (DKException e) {
            // A DKException is rethrown as is, and any other failure is logged and wrapped in a
            // DKException carrying the same message.
            throw e; // $JL-EXC$
        } catch (Exception e) {
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage()); //$JL-EXC$
        }
        _handle = handle;
    }

    /**
     * Returns the name of the object 
     * @return the name of the object
     * @exception java.lang.Exception the exception
     * @see com.ibm.mm.sdk.internal.PAdminDomainsMgmt#getName()
     */

    public String getName() throws Exception {
        return _extName;
    }

    /**
     * Sets the name of the object
     * @param name The new name of the object
     * @exception java.lang.Exception the exception
     * @see com.ibm.mm.sdk.internal.PAdminDomainsMgmt#setName(String)
     */

    public void setName(String name) throws Exception {
        _extName = name;
    }

    /**
     * Returns a collection of dkAdminDomainDef
     * defined for LIBSERVER

    @return dkCollection  a collection of dkAdminDomainDef
    @exception DKException when SDK encounters an error
    @exception Exception when system encounters an error
    @see PAdminDomainsMgmt#listAdminDomains()
     */

    public dkCollection listAdminDomains() throws DKException, Exception {

        // An empty name and an id of -1 select the full listing, and the result holds only
        // DKAdminDomainDefFed objects.
        return (DKSequentialCollection) listOrRetrieveAdminDomains("", LIST_ALL, -1);
    }

    /**
    * Lists just the names of admin domains for LIBSERVER instance
    * @return a list(array) of object names (dkAdminDomainDef names)
    * @exception DKExcpetion when SDK encounters an error
    * @exception Exception when SDK encounters an error
    */
    public String[] listAdminDomainNames() throws DKException, Exception {

        dkCollection adminNames = (DKSequentialCollection) listOrRetrieveAdminDomains(
                "", LIST_NAMES, -1);
        // The array is sized from the collection's cardinality and filled in result-set order.
        // Domains with id 0 are already excluded.
        String[] names = new String[adminNames.cardinality()];
        int i = 0;
        for (dkIterator iter = adminNames.createIterator(); iter.more();) {
            names[i] = (String) iter.next();
            i++;
        }

        return names;
    }

    /**
     * Adds the specified admin domain definition for LIBSERVER
     * @param ao(Object) - an admin domain object
     * @exception DKExcpetion when SDK encounters an error
     * @exception Exception when SDK encounters an error
     */
    public void add(dkAdminDomainDef ao) throws DKAlreadyExistException,
            DKException, Exception {

        defineAdminDomain((DKAdminDomainDefFed) ao, null, ACTION_ADD);
    }

    /**
     * deletes the specified admin domain definition from the LIBSERVER
     * @param domainName(String) the name of the domain to be deleted
     * @exception DKNotExistException when SDK encounters an error
     * @exception DKExcpetion when SDK encounters an error
     * @exception Exception when SDK encounters an error
     */

    public void del(String domainName) throws DKNotExistException,
            DKException, Exception {

        defineAdminDomain(null, domainName, ACTION_DELETE);
    }

    /**
     * modifies or updates attributes of admin domain for this LIBSERVER
     * @param ao(Object) - an admin domain object
     * @exception DKExcpetion when SDK encounters an error
     * @exception Exception when SDK encounters an error
     */

    public void update(dkAdminDomainDef ao) throws DKAlreadyExistException,
            DKException, Exception {
        DKAdminDomainDefFed admao = (DKAdminDomainDefFed) ao;
        // populate the domain id
        if (admao.getID() == -1) {
            int id = getIDfromName(admao.getName());
            if (id == -1) {
                // Message 2655 is raised when no domain has this name. The update procedure is
                // then never called.
                String msg = PUtilICM.makeErrorMsg(2655, admao.getName());
                throw new DKNotExistException(msg, 2655);
            }
            admao.setID(id);
        }

        defineAdminDomain(admao, null, ACTION_UPDATE);
    }

    /**
     *  retrieve an existing object given its name(string)
     *  @param s (string) admin domain name for an admin domain object
     *  @exception DKExcpetion when SDK encounters an error
     *  @exception Exception when SDK encounters an error
     */

    public dkAdminDomainDef retrieve(String s) throws DKNotExistException,
            DKException, Exception {

        return (DKAdminDomainDefFed) listOrRetrieveAdminDomains(s,
                RETRIEVE_BY_NAME, -1);
    }

    /**
     *  get domain Id from its name that is a String.
     *  @param domainName (string) the name
     *  @return int domainId
     *  @exception DKExcpetion when SDK encounters an error
     *  @exception Exception when SDK encounters an error
     */
    public int getIDfromName(String domainName) throws DKException, Exception {
        return retrieveID(domainName);
    }

    private void defineAdminDomain(DKAdminDomainDefFed admao, String domainName,
            short action) throws DKException, Exception {
        int rc = 0;
        // The session language code is sent to the procedure as parameter 11.
        String schema = _handle.languageCode();
        int id = 0;
        String name = null;
        String desc = null;

        try {
            // Add and update take id, name and description from the object. Delete resolves only
            // the id from the name, so name and description go to the procedure as null.
            if (admao != null) {
                id = admao.getID();
                name = admao.getName();
                desc = admao.getDescription();
            } else {
                id = getIDfromName(domainName);
                if (id == -1) {
                    String msg = PUtilICM.makeErrorMsg(2655, domainName);
                    throw new DKNotExistException(msg, 2655);
                }
            }
        } catch (DKNotExistException e) {
            throw e;
        } catch (Exception e) {
           
            throw e;
        }

        String sFunction = null;
        PSpParmICM spParms = null;

        // execute the ICMDEFINEDOMAIN SP
        CallableStatement callStat = null;
        boolean bSuccess = false;
        Connection conn = _ds.getConnection();
        try {
            callStat = ((PConnectionICM) conn).prepareCallByName(
                    "ICMDEFINEDOMAIN", PDBCallSpecICM.callSpec);
            spParms = new PSpParmICM(callStat, _handle, false);

            // Parameter 12 carries the domain id in both directions, so it is registered as an
            // output parameter before execution. ADD, UPDATE and DELETE all pass it in through
            // setInt, even though the output is typed BIGINT.
            callStat.registerOutParameter(12, java.sql.Types.BIGINT); //domain id (in/out)
            callStat.setShort(10, action); //action
            callStat.setString(11, schema); //language code
            callStat.setInt(12, id); //domain id
            callStat.setString(13, name); //domain name
            callStat.setString(14, desc); //domain description
            callStat.execute();

            spParms.setReturnCodes();

            rc = spParms.returnCode();
            // Each action maps to its own message id: 556 for add, 557 for update and 558 for
            // delete. Add and update report the object's name, while delete reports the name it
            // was given.
            if (rc != DK_FED_RC_OK) {
                sFunction = spParms.getState();
                if (action == ACTION_ADD)
                    throw new DKException(PUtilFed.makeCommonSPError(
                            556, rc, admao.getName()),
                            556, sFunction, rc);
                else if (action == ACTION_UPDATE)
                    throw new DKException(PUtilFed.makeCommonSPError(
                            557, rc, admao.getName()),
                            557, sFunction, rc);
                else if (action == ACTION_DELETE)
                    throw new DKException(PUtilFed.makeCommonSPError(
                            558, rc, domainName),
                            558, sFunction, rc);
            }
            bSuccess = true;
        } catch (Exception e) {
            // Procedure errors raised above are already DKExceptions and pass through unchanged.
            // Anything else, such as an SQLException, is logged and wrapped.
            if (e instanceof DKException) {
                throw e;
            }
           
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage()); //$JL-EXC$
        } finally {
            // bSuccess is true only when the procedure returned DK_FED_RC_OK and nothing threw.
            // closeAll receives that flag along with the connection and statement, so it must stay
            // false on every error path.
            PUtilFed.closeAll(_ds, conn, null, callStat, bSuccess);
        }
    }

    private Object listOrRetrieveAdminDomains(String name, short action, int id)
            throws DKException, Exception {

        int rc = 0;
        String schema = _handle.languageCode();
        String sFunction = null;

        CallableStatement callStat = null;
        ResultSet resultSet = null;
        boolean bSuccess = false;
        PSpParmICM spParms = null;

        Connection conn = _ds.getConnection();
        try {
            callStat = ((PConnectionICM) conn).prepareCallByName(
                    "ICMLISTDOMAIN", PDBCallSpecICM.callSpec);
            spParms = new PSpParmICM(callStat, _handle, false);

            int num = 10;
            // Procedure parameters start at index 10. The post-increment puts the id at 10 and the
            // language code at 11. The list and by-name actions pass -1 here, and only
            // RETRIEVE_NAME_BY_ID passes a real id.
            callStat.setInt(num++, id); //domain id for List or for retrieve by id		
            callStat.setString(num++, schema); //language code
            boolean hasResult = callStat.execute();

            spParms.setReturnCodes();

            rc = spParms.returnCode();
            if (rc != DK_FED_RC_OK) {
                sFunction = spParms.getState();
                throw new DKException(
                        PUtilFed.makeCommonSPError(559, rc, name),
                        559, sFunction, rc);
            }

            DKSequentialCollection adminList = null;
            DKAdminDomainDefFed admao = null;
            // If the procedure produced no result set, or the action matches no case, control
            // falls through and the method returns null.
            if (hasResult) {
                resultSet = callStat.getResultSet();

                switch (action) {
                case LIST_ALL:
                    adminList = new DKSequentialCollection();
                    while (resultSet.next()) {
                        // Rows with id 0 are left out of both listings. RETRIEVE_BY_NAME,
                        // RETRIEVE_ID_BY_NAME and RETRIEVE_NLS do not skip them, so they can still
                        // return that row.
                        if (resultSet.getInt(1) == 0)
                            continue; //skip the domain with id 0
                        DKAdminDomainDefFed au = new DKAdminDomainDefFed(_ds);
                        au.setName(resultSet.getString(2));
                        au.setDescription(resultSet.getString(3));
                        au.setID(resultSet.getInt(1));
                        adminList.addElement(au);
                    }
                    bSuccess = true;
                    return adminList;
                case LIST_NAMES:
                    adminList = new DKSequentialCollection();
                    while (resultSet.next()) {
                        if (resultSet.getInt(1) == 0)
                            continue; //skip the domain with id 0
                        adminList.addElement(resultSet.getString(2)); //name only
                    }
                    bSuccess = true;
                    return adminList;
                case RETRIEVE_BY_NAME:
                    while (resultSet.next()) {
                        // Names are matched with a case-sensitive equals. The first matching row
                        // wins, and if no row matches the method returns null rather than
                        // throwing.
                        if (resultSet.getString(2).equals(name)) { //compare name
                            admao = new DKAdminDomainDefFed(_ds);
                            admao.setName(resultSet.getString(2));
                            admao.setDescription(resultSet.getString(3));
                            admao.setID(resultSet.getInt(1));
                            bSuccess = true;
                            return admao;
                        }
                    }
                    bSuccess = true;
                    return admao; //not found
                case RETRIEVE_NLS:
                    Vector nameNLSList = new Vector();
                    DKNLSKeywordDefICM nlsdefao = null;
                    while (resultSet.next()) {
                        nlsdefao = new DKNLSKeywordDefICM(_ds);
                        nlsdefao.setName(resultSet.getString(2));
                        nlsdefao.setDescription(resultSet.getString(3));
                        nlsdefao.setCode(resultSet.getInt(1));
                        nameNLSList.addElement(nlsdefao);
                    }
                    bSuccess = true;
                    return nameNLSList;
                case RETRIEVE_ID_BY_NAME: // retrieve id given to domain name
                    int domId = -1;
                    while (resultSet.next()) {
                        // The loop stops at the first row whose name matches exactly. The result
                        // stays -1 when no row matches, and callers treat -1 as "not found".
                        if (resultSet.getString(2).equals(name)) {
                            domId = resultSet.getInt(1);
                            break;
                        }
                    }
                    bSuccess = true;
                    return new Integer(domId);
                case RETRIEVE_NAME_BY_ID: // retrieve name given to domain id
                    String domName = null;
                    // Only the first row is read. If the result set is empty, the method returns
                    // null.
                    if (resultSet.next()) {
                        domName = resultSet.getString(2);
                    }
                    bSuccess = true;
                    return domName;
                } //end switch
            }
        } catch (Exception e) {
            if (e instanceof DKException) {
                throw e;
            }
           
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new DKException(e.getMessage()); //$JL-EXC$
        } finally {
            PUtilFed.closeAll(_ds, conn, resultSet, callStat, bSuccess);
        }
        return null;
    }

    /**
     * List all the NLS keywords defined in admin domain
     * for LIBSERVER instance
     * @return java.util.Vector - list of DKNLSKeywordDefICM
     * @exception DKException when SDK encounters an error
     * @exception Exception when SDK encounters an error
     */

    public Vector listDomainNLSKeywords() throws DKException, Exception {
        // Unlike the domain listings, this keeps every row, including id 0, and maps column 1 to
        // the keyword code.
        return (Vector) listOrRetrieveAdminDomains("", RETRIEVE_NLS, -1);
    }
    /**
     * retrieve the name from a given id
     * @param DomainID the domain ID
     * @return java.lang.String - domain name
     * @exception DKException when SDK encounters an error
     * @exception Exception when SDK encounters an error
     */
    public String retrieveName(int DomainID) throws DKException, Exception {
        return (String) listOrRetrieveAdminDomains("", RETRIEVE_NAME_BY_ID,
                DomainID);
    }
    
    /**
     * retrieve the domain id from a given name
     * @param DomainName the domain name
     * @return int - id
     * @exception DKException when SDK encounters an error
     * @exception Exception when SDK encounters an error
     */
    public int retrieveID(String DomainName) throws DKException, Exception {
        Integer id = (Integer) listOrRetrieveAdminDomains(DomainName,
                RETRIEVE_ID_BY_NAME, -1);
        // This unboxes the Integer built for RETRIEVE_ID_BY_NAME, where -1 means no domain has
        // that name.
        return id.intValue();
    }
}
