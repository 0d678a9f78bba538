package com.ibm.mm.sdk.client;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFederatedQuery;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKQExpr;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCallback;
import com.ibm.mm.sdk.common.dkFederation;
import com.ibm.mm.sdk.common.dkQuery;
import com.ibm.mm.sdk.internal.PParseSeparatedExpr;
import com.ibm.mm.sdk.internal.PParseTokenString;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.dkLog;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class DKDatastoreFed extends dkAbstractDatastore
        implements DKConstantFed, DKMessageIdFed, dkFederation, Remote {

    private boolean _isConnected;

    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

    public void executeWithCallback(dkQuery query, dkCallback callback)
            throws DKException, RemoteException, java.lang.Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit(
                "Entry DKDatastoreFed::executeWithCallback(dkQuery,dkCallback) " + this);
        // only federated queries (type 6) are accepted
        if ((query == null) || (query.qlType() != 6)) {
            throw new DKUsageError(
                DKMessage.getMessage(303)
                + getClass().getName()
                + ".execute ()",
                303);
        }
        DKFederatedQuery fQ = (DKFederatedQuery) query;
        DKCQExpr cQ = fQ.queryExpression();
        String command = "";
        short type = (short) 6;
        DKNVPair parm[] = null;
        // A prebuilt expression takes precedence; the query string is parsed only when no
        // expression is present.
        if (cQ != null) {
            executeWithCallback(cQ, callback);
        } else {
            executeWithCallback(fQ.queryString(), type, parm, callback);
        }
        if (_loggerEntryExit)
            _logger.trace_entry_exit(
                "Exit DKDatastoreFed::executeWithCallback(dkQuery,dkCallback) " + this);
        return;
    }

    public void executeWithCallback(
            String command,
            short type,
            DKNVPair parms[],
            dkCallback callback)
            throws DKException, RemoteException, java.lang.Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit(
                "Entry DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) "
                + this);
        if (_loggerDebug)
            _logger.debug(
                "DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) command: "
                + command
                + " "
                + type
                + " "
                + this);
        
        PParseTokenString parser = new PParseTokenString();

        if (_isConnected) {
            if (type == 6) {
                // the command holds at most one PARAMETRIC_SEARCH and one TEXT_SEARCH part, joined by AND or OR

                String separators[] = new String[2];
                separators[0] = "AND";
                separators[1] = "OR";
                PParseSeparatedExpr sep1 = new PParseSeparatedExpr(command, separators, true);
                boolean sep1Error = false;
                boolean sep2Error1 = false;
                boolean sep2Error2 = false;

                // More than two parts can never be one parametric plus one text search, so they
                // are rejected before any part is parsed.
                if (sep1.numberOfStrings() > 2)
                    sep1Error = true;

                // Parts are numbered from 1. The two flags record whether a parametric or a text
                // part has been seen, so a second part of the same kind, or any other name, is an
                // error.
                for (int i = 1; (sep1Error == false) && i <= sep1.numberOfStrings(); i++) {
                    parser.setString(sep1.string(i));
                    if (parser.name().equals("PARAMETRIC_SEARCH")) {
                        if (sep2Error1)
                            sep1Error = true;
                        else
                            sep2Error1 = true;
                    } else if (parser.name().equals("TEXT_SEARCH")) {
                        if (sep2Error2)
                            sep1Error = true;
                        else
                            sep2Error2 = true;
                    } else
                        sep1Error = true;
                }

                if (sep1Error) {
                    // The bracketed name is that of the last part parsed, which is the part that
                    // caused the error.
                    throw new DKUsageError(
                        DKMessage.getMessage(303)
                        + " ["
                        + parser.name()
                        + "]"
                        + getClass().getName()
                        + ".execute ()",
                        303);
                }
                DKQExpr dkQE1 = null;
                DKQExpr dkQE2 = null;
                DKQExpr dkQExpr = null;
                // A position above zero means that kind of part was found.
                int pos = sep1.tokenStringNumber("PARAMETRIC_SEARCH");
                if (pos > 0)
                    dkQE1 = _createPQExpr(sep1.string(pos));
                int pos1 = sep1.tokenStringNumber("TEXT_SEARCH");
                if (pos1 > 0)
                    dkQE2 = _createTQExpr(sep1.string(pos1));
                // With two parts there is exactly one separator, so separator 1 decides the join:
                // AND builds operator 6 and OR builds operator 7.
                if (dkQE1 != null && dkQE2 != null) {
                    if (sep1.seperator(1).equals("AND")) {
                        dkQExpr = new DKQExpr(dkQE1, (short) 6, dkQE2);
                    } else {
                        dkQExpr = new DKQExpr(dkQE1, (short) 7, dkQE2);
                    }
                } else if (dkQE1 != null) {
                    dkQExpr = dkQE1;
                } else if (dkQE2 != null) {
                    dkQExpr = dkQE2;
                } else {
                    // invalid federated query expression, insufficient query parameters
                    throw new DKUsageError(
                        DKMessage.getMessage(303)
                        + " ["
                        + parser.name()
                        + "]"
                        + getClass().getName()
                        + ".execute ()",
                        303);
                }
                // The combined expression is marked as a federated query for this datastore's type
                // and name before it goes to the expression overload.
                DKCQExpr cqE = new DKCQExpr(dkQExpr);
                cqE.setQLType((short) 6);
                cqE.setDatastoreType(datastoreType());
                cqE.setDatastoreName(datastoreName());

                executeWithCallback(cqE, callback);
            } else {
                // only the federated query type is supported
                throw new DKUsageError(
                    DKMessage.getMessage(303)
                    + getClass().getName()
                    + ".execute ()",
                    303);
            }
            if (_loggerEntryExit)
                _logger.trace_entry_exit(
                    "Exit DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) "
                    + this);
            return;
        } else {
            // Parsing is never attempted without a connection; this raises error 310 instead of
            // the 303 usage error.
            throw new DKUsageError(
                DKMessage.getMessage(310)
                + getClass().getName()
                + ".execute ()",
                310);
        }
    }
}
