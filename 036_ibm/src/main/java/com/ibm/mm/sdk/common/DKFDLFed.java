package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * Holds an FDL script and imports or exports it through a federated
 * workflow service.
 */


public class DKFDLFed
        implements Serializable, DKConstantFed, DKMessageIdFed {

    /**
     * Constructor for DKFDLFed.
     *
     * @param workflow a dkWorkFlowServiceFed Object.
     */

    public DKFDLFed(dkWorkFlowServiceFed workflow)
            throws DKException,
            Exception {
        // The workflow service is stored as given without a null check. Every import and export
        // call goes through it.
        _wfs = workflow;
        // The FDL and log start empty. importFDL and importFDLDirect refuse to run while the FDL
        // is empty, so a script must first be set or exported.
        _fdl = "";
        _log = "";
    }

    /**
     * Set FDL. A null value is stored as an empty string.
     *
     * @param fdl an FDL script to be set to this instance.
     */

    public void setFDL(String fdl)
            throws DKException,
            Exception {
        // Null is turned into an empty string so that _fdl is never null and the emptiness checks
        // in the import methods cannot throw.
        if (fdl == null) {
            _fdl = "";
        } else {
            _fdl = fdl;
        }
    }

    /**
     * Get FDL
     *
     * @return fdl a string representing the FDL.
     */

    public String getFDL()
            throws DKException,
            Exception {
        return _fdl;
    }

    /**
     * Get the log of the last successful import or export.
     *
     * @return a string holding log information.
     */

    public String log()
            throws DKException,
            Exception {
        return _log;
    }

    /**
     * Import the FDL held by this instance through the workflow service.
     *
     * @param servername the target server name.
     * @param userid     the user's login ID.
     * @param password   user's password.
     */

    public void importFDL(String servername,
                          String userid,
                          String password)
            throws DKException,
            Exception {
        // Missing credentials or an empty script are rejected before the service is contacted. Bad
        // input and a failed call both raise usage error 2442 and differ only by the "[RC=...]"
        // suffix.
        if (servername == null ||
                userid == null ||
                password == null ||
                _fdl.equals("")) {
            throw new DKUsageError(
                    DKMessageFed.getMessage(2442),
                    2442);
        }
        PListWFSFed reply = _wfs.importFDL(
                servername,
                userid,
                password,
                _fdl);
        // Any nonzero return code counts as failure. For example, RC 8 gives the 2442 message
        // followed by " [RC=8]".
        int rc = reply.getRC();
        if (rc != 0) { // error in call
            throw new DKUsageError(
                    DKMessageFed.getMessage(2442) +
                            " [RC=" + rc + "]",
                    2442);
        }
        // The log is replaced only after a successful call. After a failure, log() still returns
        // the log of the previous successful operation.
        _log = reply.getLOG();
    }                // importFDL

    /**
     * Export an FDL through the workflow service and keep it in this instance.
     *
     * @param servername the source server name.
     * @param userid     the user's login ID.
     * @param password   user's password.
     */

    public void exportFDL(String servername,
                          String userid,
                          String password)
            throws DKException,
            Exception {
        // Export needs no script in this instance. It checks only the connection arguments and
        // reports failures under message 2443.
        if (servername == null ||
                userid == null ||
                password == null) {
            throw new DKUsageError(
                    DKMessageFed.getMessage(2443),
                    2443);
        }
        PListWFSFed reply = _wfs.exportFDL(
                servername,
                userid,
                password);
        int rc = reply.getRC();
        if (rc != 0) { // error in call
            throw new DKUsageError(
                    DKMessageFed.getMessage(2443) +
                            " [RC=" + rc + "]",
                    2443);
        }
        // The FDL and the log are overwritten together and only when RC is 0. A failed export
        // leaves the script held here unchanged.
        _fdl = reply.getFDL();
        _log = reply.getLOG();
    }                // exportFDL

    /**
     * Import the FDL held by this instance directly, using the given schema
     * and owner.
     *
     * @param servername the target server name.
     * @param userid     the user's login ID.
     * @param password   user's password.
     * @param schema     schema of the target database.
     * @param owner      owner of the target database.
     */
    public void importFDLDirect(String servername,
                                String userid,
                                String password,
                                String schema,
                                String owner)
            throws DKException,
            Exception {
        // Same rules as importFDL, except that schema and owner must also be non-null.
        if (servername == null ||
                userid == null ||
                password == null ||
                _fdl.equals("") ||
                schema == null ||
                owner == null) {
            throw new DKUsageError(
                    DKMessageFed.getMessage(2442),
                    2442);
        }
        PListWFSFed reply = _wfs.importFDLDirect(
                servername,
                userid,
                password,
                _fdl,
                schema,
                owner);
        int rc = reply.getRC();
        if (rc != 0) { // error in call
            throw new DKUsageError(
                    DKMessageFed.getMessage(2442) +
                            " [RC=" + rc + "]",
                    2442);
        }
        _log = reply.getLOG();
    }

    /**
     * Export an FDL directly, using the given schema and owner, and keep it
     * in this instance.
     *
     * @param servername the source server name.
     * @param userid     the user's login ID.
     * @param password   user's password.
     * @param schema     schema of the source database.
     * @param owner      owner of the source database.
     */
    public void exportFDLDirect(String servername,
                                String userid,
                                String password,
                                String schema,
                                String owner)
            throws DKException,
            Exception {
        // Same rules as exportFDL, except that schema and owner must also be non-null.
        if (servername == null ||
                userid == null ||
                password == null ||
                schema == null ||
                owner == null) {
            throw new DKUsageError(
                    DKMessageFed.getMessage(2443),
                    2443);
        }
        PListWFSFed reply = _wfs.exportFDLDirect(
                servername,
                userid,
                password,
                schema,
                owner);
        int rc = reply.getRC();
        if (rc != 0) { // error in call
            throw new DKUsageError(
                    DKMessageFed.getMessage(2443) +
                            " [RC=" + rc + "]",
                    2443);
        }
        _fdl = reply.getFDL();
        _log = reply.getLOG();
    }

    /**
     * Release the workflow service held by this instance.
     */

    public void destroy()
            throws DKException,
            Exception {
        // The flag makes a second destroy do nothing, such as the one from finalize after an
        // explicit call.
        if (_destroyed == false) {
            _wfs = null;

            _destroyed = true;
        }
    }

    /**
     * Destroy - finalize method.  Used internally.
     */

    protected void finalize()
            throws java.lang.Throwable {
        // The service reference is released before the superclass finalizer runs.
        destroy();
        super.finalize();
    }

    // data
    private dkWorkFlowServiceFed _wfs;
    private String _fdl;
    private String _log;

    private boolean _destroyed = false;
    private static final String copyright =
            "\n\nLicensed Materials - Property of Example Corp\n" +
                    "Example Corp Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
