package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKCQExpr;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFederatedQuery;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageId;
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
import java.io.Serializable;

public class DKDatastoreFed extends dkAbstractDatastore
    implements DKConstantFed, DKConstant, DKMessageIdFed, DKMessageId, dkFederation, Serializable {

    // life cycle
    private boolean _isConnected;

    // logger
    private static dkLog _logger = DKLogAccessor.getInstance();
    private boolean _loggerDebug = false;
    private boolean _loggerEntryExit = false;

    /**
     * Executes the specified federated query and passes the results to the callback
     */
    public void executeWithCallback(dkQuery query, dkCallback cb)
    throws DKException, Exception {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::executeWithCallback(dkQuery,dkCallback) " + this);

        //
        // only DKFederatedQuery objects (query language type 6) are accepted
        //
        if (query != null && query.qlType() == 6) {
            // Options stay null because the query object supplies none on this path.
            DKNVPair options[] = null;
            DKFederatedQuery fedQuery = (DKFederatedQuery)query;

            // pass the query information to the low-level executeWithCallback() method
            DKCQExpr cqExpr = fedQuery.queryExpression();

            // A prebuilt expression takes precedence, and the query string is then ignored.
            if (cqExpr != null)
                executeWithCallback(cqExpr,cb);
            else
                executeWithCallback(fedQuery.queryString(),(short) 6,options,cb);
        }
        else {
            // A null query or one of any other language type ends up here.
            StringBuffer str = new StringBuffer();
            str.append(DKMessage.getMessage(303));
            str.append(this.getClass().getName()).append(".execute ()");
            throw new DKUsageError(str.toString(),303);
        }

        // The exit trace is written only on success; a thrown error skips it.
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::executeWithCallback(dkQuery,dkCallback) " + this);
    }

    /**
     * Parses a federated query string into a DKCQExpr and executes it
     */
    public void executeWithCallback(String qString, short ql, DKNVPair[] options, dkCallback cb)
    throws DKException, Exception
    {
        if (_loggerEntryExit)
            _logger.trace_entry_exit("Entry DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) " + this);
        if (_loggerDebug)
            _logger.debug("DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) command: "
                    + qString + " " + ql + " " + this);
        
        DKQExpr          expr;
        DKCQExpr         cqExpr;
        PParseTokenString parser = new PParseTokenString();

        int     n;
        boolean okQuery = true;

        // The connection is checked before the query language or string, so a disconnected call
        // always fails with 310.
        if (!_isConnected) {
            StringBuffer str = new StringBuffer();
            str.append(DKMessage.getMessage(310));
            str.append(this.getClass().getName()).append(".execute ()");
            throw new DKUsageError(str.toString(),310);
        }

        // only the federated query language type is supported
        if (ql != 6) {
            StringBuffer str = new StringBuffer();
            str.append(DKMessage.getMessage(303));
            str.append(this.getClass().getName()).append(".execute ()");
            throw new DKUsageError(str.toString(),303);
        }

        //
        // parse the federated query string
        //
        String separators[] = {"AND","OR"};
        PParseSeparatedExpr separatedString = new PParseSeparatedExpr(qString,separators,true);

        boolean hasParametricType = false;
        boolean hasTextType       = false;
        String  tokName;

        // supported format:
        // PARAMETRIC_SEARCH AND TEXT_SEARCH
        // TEXT_SEARCH AND PARAMETRIC_SEARCH
        // PARAMETRIC_SEARCH
        // TEXT_SEARCH

        if (separatedString.numberOfStrings() > 2) {
            okQuery = false;
        }

        // The loop stops at the first bad part, so parser.name() still holds that part's name for
        // the error message below.
        for (n=1; okQuery && n<=separatedString.numberOfStrings(); n++) {  // 1 based numbering
            parser.setString(separatedString.string(n));
            tokName = parser.name();
            if (tokName.equals("PARAMETRIC_SEARCH")) {
                // A repeated type such as "PARAMETRIC_SEARCH AND PARAMETRIC_SEARCH" is rejected
                // here.
                if (hasParametricType)  // already parsed one parametric type
                    okQuery = false;
                else
                    hasParametricType = true;
            }
            else if (tokName.equals("TEXT_SEARCH")) {
                if (hasTextType)
                    okQuery = false;
                else
                    hasTextType = true;
            }
            else {
                // Any part not named PARAMETRIC_SEARCH or TEXT_SEARCH invalidates the whole query.
                okQuery = false;
            }
        }

        if (!okQuery) {
            StringBuffer str = new StringBuffer();
            str.append(DKMessage.getMessage(303))
               .append(" [").append(parser.name()).append("]")
               .append(this.getClass().getName()).append(".execute ()");
            throw new DKUsageError(str.toString(),303);
        }

        // pull out PARAMETRIC_SEARCH and TEXT_SEARCH parts
        DKQExpr parametricExpr = null;
        DKQExpr textExpr = null;

        // tokenStringNumber is 1-based like string(n), so a value above zero means the part is
        // present.
        n = separatedString.tokenStringNumber("PARAMETRIC_SEARCH");
        if (n > 0)
            parametricExpr = _createPQExpr(separatedString.string(n));

        n=separatedString.tokenStringNumber("TEXT_SEARCH");
        if (n > 0)
            textExpr = _createTQExpr(separatedString.string(n));

        // need parametric and/or text query
        if (parametricExpr != null && textExpr != null) {
            // With two parts there is exactly one separator, so seperator(1) decides the join: AND
            // uses operator 6, OR uses 7.
            if (separatedString.seperator(1).equals("AND")) {
                // The parametric part is always the left operand, whichever order the two parts
                // were written in.
                expr = new DKQExpr(parametricExpr,(short) 6,textExpr);
            }
            else {  // seperator is "OR"
                expr = new DKQExpr(parametricExpr,(short) 7,textExpr);
            }
        }
        else if (parametricExpr != null) {
            expr = parametricExpr;
        }
        else if (textExpr != null) {
            expr = textExpr;
        }
        else {  // shouldn't happen
            StringBuffer str = new StringBuffer();
            str.append(DKMessage.getMessage(303))
               .append(" [").append(parser.name()).append("]")
               .append(this.getClass().getName()).append(".execute ()");
            throw new DKUsageError(str.toString(),303);
        }

        // create DKCQExpr object
        cqExpr = new DKCQExpr(expr);
        // Tagged as a federated expression of this datastore so the low-level executeWithCallback
        // handles it like a caller-built DKCQExpr.
        cqExpr.setQLType((short) 6);
        cqExpr.setDatastoreType(datastoreType());
        cqExpr.setDatastoreName(datastoreName());

        // call low-level executeWithCallback() method to do the real work
        executeWithCallback(cqExpr,cb);

        if (_loggerEntryExit)
            _logger.trace_entry_exit("Exit DKDatastoreFed::executeWithCallback(String,short,DKNVPair,dkCallback) " + this);
    }

}
