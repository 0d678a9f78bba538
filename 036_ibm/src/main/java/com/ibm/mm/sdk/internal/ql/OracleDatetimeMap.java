/*
 * Rewrites CM_DATE, CM_TIME and CM_TIMESTAMP function invocations from a parsed query into Oracle
 * TO_DATE and TO_TIMESTAMP calls, editing the FunctionInvocation in place and returning it. Each
 * mapper acts only when getArgType reports -1; any other argument kind goes to
 * PQueryUtil.internalError. The mapper appends a string Literal holding the Oracle format mask as
 * the call's second argument. The time mapper also puts a fixed date in front of a time-only
 * literal so that the text fits the date-and-time mask.
 */
package com.ibm.mm.sdk.internal.ql;

import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.logtool.dkLog;

class OracleDatetimeMap extends CMDatetimeMap {


    OracleDatetimeMap(PQueryEngineICM qe) {
        super(qe);
    }


    BasicExpression mapCM_DATE(FunctionInvocation fi)
    throws Exception
    {
        int argType = getArgType(fi);
        if (argType == -1) {
            // map to SQL
            fi.functionName = "TO_DATE";
            // The mask goes after the existing argument, giving TO_DATE(value, 'YYYY-MM-DD'); the
            // literal type 0 is the string type that mapCM_TIME checks for.
            fi.arguments.expressions.add(new Literal(DATE_FORMAT, 0, 0));
        }
        else // must be string
            PQueryUtil.internalError();
        return fi;
    }

    BasicExpression mapCM_TIME(FunctionInvocation fi)
    throws Exception
    {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" + OracleDatetimeMap.mapCM_TIME");
        int argType = getArgType(fi);
        if (argType == -1) {
            // map to SQL
            fi.functionName = "TO_DATE";
            // prepend "1970-01-01-" when the literal carries no date
            Literal[] lits = getLiterals(fi.arguments.expressions.get(0));
            if (null == lits || lits.length != 1)
                PQueryUtil.internalError("unexpected num of literals");
            if (lits[0].type != 0)
                PQueryUtil.internalError("literal not of type string");
            boolean dateOmitted = false;
            // check if date format was specified
            try {
            // Parsing serves only as a test and the parsed value is discarded: if
            // DKTimestamp.valueOf rejects the text with IllegalArgumentException, the literal is
            // taken to have no date part.
            logger.debug("Literal before: " + lits[0].stringVal);
            DKTimestamp timestamp = (DKTimestamp) DKTimestamp.valueOf(lits[0].stringVal);
            } catch (IllegalArgumentException ie) {
                dateOmitted = true;
            }
            if (dateOmitted) {
                // Example: '10.30.00' becomes '1970-01-01-10.30.00', which lines up with
                // TIME_FORMAT 'YYYY-MM-DD-HH24.MI.SS'.
                lits[0].stringVal = DATE_FOR_TIME + lits[0].stringVal;
            }
            logger.debug("Literal after : " + lits[0].stringVal);
            fi.arguments.expressions.add(new Literal(TIME_FORMAT, 0, 0));
        }
        else // must be string
            PQueryUtil.internalError();
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(" - OracleDatetimeMap.mapCM_TIME");
        return fi;
    }

    BasicExpression mapCM_TIMESTAMP(FunctionInvocation fi)
    throws Exception
    {
        int argType = getArgType(fi);
        if (argType == -1) {
            // map to SQL
            fi.functionName = "TO_TIMESTAMP";
            fi.arguments.expressions.add(new Literal(TIMESTAMP_FORMAT, 0, 0));
        }
        else // must be string
            PQueryUtil.internalError();
        return fi;
    }

    
    // TO_DATE('2003-10-10', 'YYYY-MM-DD')
    private static String DATE_FORMAT = "YYYY-MM-DD";
    private static String TIME_FORMAT = "YYYY-MM-DD-HH24.MI.SS";
    private static String TIMESTAMP_FORMAT = "YYYY-MM-DD-HH24-MI-SS-FF6";
    /**
     * The trailing hyphen separates this date from the time text, as TIME_FORMAT expects.
     */
    private static String DATE_FOR_TIME = "1970-01-01-";
    
    // get logger
    private static dkLog logger = new PLogAccessorICM("OracleDatetimeMap")
    .getLogger();
}
