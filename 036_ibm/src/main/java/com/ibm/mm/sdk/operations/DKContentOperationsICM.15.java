package com.ibm.mm.sdk.operations;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKChildCollection;
import com.ibm.mm.sdk.common.DKConstantICM;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDatastoreDefICM;
import com.ibm.mm.sdk.common.DKDate;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKMessageIdICM;
import com.ibm.mm.sdk.common.DKTimestamp;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.logtool.DKLogAccessor;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.PDKLogUtil;
import com.ibm.mm.sdk.logtool.dkLog;
import com.ibm.mm.sdk.server.DKDatastoreICM;

import filenet.contentops.IContentOperations;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Helpers that find a child item by attribute values and check caller type tags against the
 * datastore definition. The numeric type codes in the switches follow the names in
 * getAttributeType; for example, 3 is Short and 9 is Timestamp.
 */
public class DKContentOperationsICM implements IContentOperations, DKConstantICM, DKMessageIdICM, Serializable {

    /**
     * Static, so the logger is not part of the serialized state of this Serializable class.
     */
    private static dkLog logger = DKLogAccessor.getInstance(DKContentOperationsICM.class.getName());

    /**
     * Returns the first child in the collection whose named attributes all equal the given values.
     * attrNames, attrTypes and attrValues are parallel: entry i of each describes the same
     * attribute, so the other two must hold at least as many entries as attrNames. An empty
     * collection returns null, because the match flag starts true and no child is examined. An
     * empty attrNames returns the first child. compTypeViewName appears only in the no-match error
     * text.
     */
    private DKDDO getMatchingDDO(DKDatastoreICM dsICM,
                                 DKChildCollection dkChildColl,
                                 Vector attrNames,
                                 Vector attrTypes,
                                 Vector attrValues,
                                 String compTypeViewName) throws Exception {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKContentOperationsICM::getMatchingDDO(DKDatastoreICM,DKChildCollection,Vector,Vector,Vector) " + this);
        }
        String methodName = "DKContentOperationsICM::getMatchingDDO(DKDatastoreICM,DKChildCollection,Vector,Vector,Vector) ";

        DKDDO currentChildDDO = null;
        Boolean valuelMatched = Boolean.TRUE;

        short attrDataType = 0;
        short attrDataID = 0;

        String userAttrValue = "";
        String attrValueInDDO = "";
        String userAttrName = "";

        DKDatastoreDefICM datastoreDef = (DKDatastoreDefICM)dsICM.datastoreDef();
        DKAttrDefICM attrDef = null;
        short attrDefType = 0;
        String defaultValue = "";
        String attrName = "";

        try {
            // Type tags are checked once against the datastore definition before any child is
            // read, so a wrong tag fails even when the collection is empty.
            checkAttrTypes(dsICM, attrNames, attrTypes);

            dkIterator dkChildCollIter = dkChildColl.createIterator();
            while (dkChildCollIter.more()) {
                currentChildDDO = (DKDDO)dkChildCollIter.next();

                // Reset for each child so the no-match message reports the value from the last
                // child examined, not an earlier one.
                valuelMatched = Boolean.TRUE;
                attrValueInDDO = "";

                for (int i = 0; i < attrNames.size(); i++) {
                    if (logger.isEnabled_debug()) {
                        logger.debug(methodName + " attrName: " + (String)attrNames.elementAt(i) + " " + this);
                    }
                    attrDataID = currentChildDDO.dataId("ATTR", (String)attrNames.elementAt(i));

                    // A child lacking one of the attributes aborts the whole search instead of
                    // being skipped.
                    if (attrDataID <= 0) {
                        String msg = DKMessageICM.getMessage(7302);
                        StringBuffer sb = new StringBuffer();
                        sb.append(methodName);
                        sb.append(msg);
                        sb.append(" attrName: ");
                        sb.append((String)attrNames.elementAt(i));
                        sb.append(", not in child ddo.");
                        throw new DKException(new String(sb), 7302);
                    }

                    // This switch uses the type stored with the DDO property, while checkAttrTypes
                    // used the datastore definition. Both use the same codes.
                    attrDataType = ((Short)currentChildDDO.getDataPropertyByName(attrDataID, "type")).shortValue();

                    switch (attrDataType) {
                        case 1:
                        case 2:
                            attrValueInDDO = ((String)currentChildDDO.getData(attrDataID)).trim();

                            userAttrValue = "";
                            try {
                                userAttrValue = ((String)attrValues.elementAt(i));
                            } catch (Exception e) {
                                DKLogMessageInserts inserts = new DKLogMessageInserts();
                                inserts.insert((String)attrValues.elementAt(i));

                                String msgstr = DKMessageICM.getMessage(7341);
                                throw new DKUsageError(msgstr + " in function: " + methodName, 7341, inserts);
                            }

                            // Leading and trailing spaces are ignored on both sides, so a stored
                            // "abc  " matches input " abc". On a match the stored value is cleared
                            // so it does not reach the error text.
                            if (!attrValueInDDO.equals(userAttrValue.trim()))
                                valuelMatched = Boolean.FALSE;
                            else
                                attrValueInDDO = "";
                            break;
                        case 3:
                            Short shortValueInDDO = (Short)currentChildDDO.getData(attrDataID);
                            short shortUserAttrValue;
                            short shortValueInDDONoNull = 0;
                            Short shortUserAttrValueTemp;
                            short shortUserAttrValueNoNull = 0;

                            // A null stored value compares as 0, so an unset attribute matches
                            // input "0".
                            if (shortValueInDDO != null) shortValueInDDONoNull = shortValueInDDO.shortValue();
                            try {
                                // Text that is not a number, or is outside -32768..32767 such as
                                // "40000", throws here and becomes a usage error.
                                shortUserAttrValueTemp = new Short((String)attrValues.elementAt(i));
                            } catch (Exception e) {
                                DKLogMessageInserts inserts = new DKLogMessageInserts();
                                inserts.insert((String)attrValues.elementAt(i));

                                String msgstr = DKMessageICM.getMessage(7344);
                                throw new DKUsageError(msgstr + " in function: " + methodName, 7344, inserts);
                            }
                            if (shortUserAttrValueTemp != null) shortUserAttrValueNoNull = shortUserAttrValueTemp.shortValue();

                            if (shortValueInDDONoNull != shortUserAttrValueNoNull) {
                                valuelMatched = Boolean.FALSE;
                                // The stored value is recorded for the error text only when it is
                                // not null; otherwise it stays empty.
                                if (shortValueInDDO != null)
                                    attrValueInDDO = shortValueInDDO.toString();
                            }
                            break;
                        case 4:
                            Integer intValueInDDO = (Integer)currentChildDDO.getData(attrDataID);
                            int intUserAttrValue;
                            int intValueInDDONoNull = 0;
                            Integer intUserAttrValueTemp;
                            int intUserAttrValueNoNull = 0;

                            // As with Short, a null stored value compares as 0 and matches input
                            // "0".
                            if (intValueInDDO != null) intValueInDDONoNull = intValueInDDO.intValue();
                            try {
                                // Text that is not a number or is outside the int range throws
                                // here and becomes a usage error.
                                intUserAttrValueTemp = new Integer((String)attrValues.elementAt(i));
                            } catch (Exception e) {
                                DKLogMessageInserts inserts = new DKLogMessageInserts();
                                inserts.insert((String)attrValues.elementAt(i));

                                String msgstr = DKMessageICM.getMessage(7338);
                                throw new DKUsageError(msgstr + " in function: " + methodName, 7338, inserts);
                            }
                            if (intUserAttrValueTemp != null) intUserAttrValueNoNull = intUserAttrValueTemp.intValue();

                            if (intValueInDDONoNull != intUserAttrValueNoNull) {
                                valuelMatched = Boolean.FALSE;
                                if (intValueInDDO != null)
                                    attrValueInDDO = intValueInDDO.toString();
                            }
                            break;
                        case 10:
                            Double doubleValueInDDO = (Double)currentChildDDO.getData(attrDataID);
                            double doubleUserAttrValue;
                            double doubleValueInDDONoNull = 0.0;
                            Double doubleUserAttrValueTemp;
                            double doubleUserAttrValueNoNull = 0.0;

                            if (doubleValueInDDO != null) doubleValueInDDONoNull = doubleValueInDDO.doubleValue();
                            try {
                                // Double parsing accepts "Infinity" and turns overflow such as
                                // "1e400" into infinity. Both are rejected below with their own
                                // error rather than compared.
                                doubleUserAttrValueTemp = new Double((String)attrValues.elementAt(i));
                            } catch (Exception e) {
                                DKLogMessageInserts inserts = new DKLogMessageInserts();
                                inserts.insert((String)attrValues.elementAt(i));

                                String msgstr = DKMessageICM.getMessage(7339);
                                throw new DKUsageError(msgstr + " in function: " + methodName, 7339, inserts);
                            }
                            if (doubleUserAttrValueTemp != null) doubleUserAttrValueNoNull = doubleUserAttrValueTemp.doubleValue();
                            if (doubleUserAttrValueNoNull == Double.NEGATIVE_INFINITY || doubleUserAttrValueNoNull == Double.POSITIVE_INFINITY) {
                                String msgstr = DKMessageICM.getMessage(7328);
                                StringBuffer sb = new StringBuffer();
                                sb.append(methodName);
                                sb.append(msgstr);

                                sb.append(" attrName: ");
                                sb.append((String)attrNames.elementAt(i));

                                sb.append(" propertyType: ");
                                sb.append(attrDataType);

                                sb.append(", attrValue: ");
                                sb.append((String)attrValues.elementAt(i));

                                throw new DKException(new String(sb), 7328);
                            } else {
                                // Exact floating-point equality: input must parse to the same
                                // double as the stored value.
                                if (doubleValueInDDONoNull != doubleUserAttrValueNoNull) {
                                    valuelMatched = Boolean.FALSE;
                                    if (doubleValueInDDO != null)
                                        attrValueInDDO = doubleValueInDDO.toString();
                                }
                            }
                            break;
                        case 5:
                        case 6:
                            // Decimal values are compared after conversion to double. So "1.0"
                            // matches a stored 1.00, and values that differ only beyond double
                            // precision compare equal.
                            BigDecimal decimalValueInDDO = (BigDecimal)currentChildDDO.getData(attrDataID);
                            double doubleDecimalValueInDDONoNull = 0.0;
                            double doubleDecimalUserAttrValue;
                            BigDecimal decimalUserAttrValueTemp;
                            double doubleDecimalUserAttrValueNoNull = 0.0;

                            if (decimalValueInDDO != null) doubleDecimalValueInDDONoNull = decimalValueInDDO.doubleValue();
                            try {
                                decimalUserAttrValueTemp = new BigDecimal((String)attrValues.elementAt(i));
                            } catch (Exception e) {
                                DKLogMessageInserts inserts = new DKLogMessageInserts();
                                inserts.insert((String)attrValues.elementAt(i));

                                String msgstr = DKMessageICM.getMessage(7343);
                                throw new DKUsageError(msgstr + " in function: " + methodName, 7343, inserts);
                            }

                            if (decimalUserAttrValueTemp != null) doubleDecimalUserAttrValueNoNull = decimalUserAttrValueTemp.doubleValue();

                            // A decimal whose magnitude exceeds the double range, such as "1e400",
                            // converts to infinity and is rejected here.
                            if (doubleDecimalUserAttrValueNoNull == Double.NEGATIVE_INFINITY || doubleDecimalUserAttrValueNoNull == Double.POSITIVE_INFINITY) {
                                String msgstr = DKMessageICM.getMessage(7328);
                                StringBuffer sb = new StringBuffer();
                                sb.append(methodName);
                                sb.append(msgstr);

                                sb.append(" attrName: ");
                                sb.append((String)attrNames.elementAt(i));

                                sb.append(" propertyType: ");
                                sb.append(attrDataType);

                                sb.append(", attrValue: ");
                                sb.append((String)attrValues.elementAt(i));

                                throw new DKException(new String(sb), 7328);
                            } else {
                                if (doubleDecimalValueInDDONoNull != doubleDecimalUserAttrValueNoNull) {
                                    valuelMatched = Boolean.FALSE;
                                    if (decimalValueInDDO != null)
                                        attrValueInDDO = decimalValueInDDO.toString();
                                }
                            }
                            break;
                        case 9:
                            DKTimestamp timestampLocal = (DKTimestamp)currentChildDDO.getData(attrDataID);
                            String strTimestampLocal = "";
                            // An unset stored timestamp becomes an empty string, so it never
                            // equals a successfully parsed input.
                            if (timestampLocal != null) strTimestampLocal = timestampLocal.toString();

                            userAttrValue = "";
                            userAttrValue = (String)attrValues.elementAt(i);

                            Date timeUserInput = null;
                            DKTimestamp timestampUserInput = null;
                            SimpleDateFormat usFormatter = null;
                            String strTimestampUserInput = "";
                            try {
                                // Input must follow MM/dd/yyyy HH:mm:ss. SimpleDateFormat is
                                // lenient by default, so out-of-range fields roll over (month 13
                                // becomes January of the next year) and text after the parsed part
                                // is ignored. The parsed time uses the JVM default time zone.
                                usFormatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                                timeUserInput = usFormatter.parse(userAttrValue);
                                if (timeUserInput != null)
                                    timestampUserInput = new DKTimestamp(timeUserInput.getTime());
                            } catch (Exception e) {
                                DKLogMessageInserts inserts = new DKLogMessageInserts();
                                inserts.insert((String)attrValues.elementAt(i));

                                String msgstr = DKMessageICM.getMessage(7340);
                                throw new DKUsageError(msgstr + " in function: " + methodName, 7340, inserts);
                            }
                            if (timestampUserInput != null) strTimestampUserInput = timestampUserInput.toString();

                            // Both sides are compared as the strings produced by their toString,
                            // not as time values.
                            if (!strTimestampLocal.equals(strTimestampUserInput)) {
                                valuelMatched = Boolean.FALSE;
                                attrValueInDDO = strTimestampLocal;
                            }
                            break;
                        case 7:
                            DKDate dateLocal = (DKDate)currentChildDDO.getData(attrDataID);
                            String strDateLocal = "";
                            // An unset stored date becomes an empty string, so it never equals a
                            // successfully parsed input.
                            if (dateLocal != null) strDateLocal = dateLocal.toString();

                            userAttrValue = "";
                            userAttrValue = (String)attrValues.elementAt(i);
                            Date date1;
                            SimpleDateFormat dateMDYYYYFormatter;
                            DKDate dateUserInput = null;
                            String strDateUserInput = "";

                            try {
                                // Input must follow MM/dd/yyyy, with the same leniency and default
                                // time zone as the timestamp case.
                                dateMDYYYYFormatter = new SimpleDateFormat("MM/dd/yyyy");
                                date1 = dateMDYYYYFormatter.parse(userAttrValue);
                                if (date1 != null)
                                    dateUserInput = new DKDate(date1.getTime());
                            } catch (Exception e) {
                                DKLogMessageInserts inserts = new DKLogMessageInserts();
                                inserts.insert((String)attrValues.elementAt(i));

                                String msgstr = DKMessageICM.getMessage(7342);
                                throw new DKUsageError(msgstr + " in function: " + methodName, 7342, inserts);
                            }
                            if (dateUserInput != null) strDateUserInput = dateUserInput.toString();

                            if (!strDateLocal.equals(strDateUserInput)) {
                                valuelMatched = Boolean.FALSE;
                                attrValueInDDO = strDateLocal;
                            }
                            break;
                        // Reached only when the DDO property type has no case above. Every code
                        // that checkAttrTypes accepts has one.
                        default:
                            String msgstr = DKMessageICM.getMessage(7303);
                            StringBuffer sb = new StringBuffer();
                            sb.append(methodName);
                            sb.append(msgstr);
                            sb.append(" attrName: ");
                            sb.append((String)attrNames.elementAt(i));

                            sb.append(" attribute dataType: ");
                            sb.append(attrDataType);
                            sb.append(" ");
                            throw new DKException(new String(sb), 7303);
                    }

                    // Stop at the first mismatching attribute and keep its name and input value
                    // for the error message.
                    if (valuelMatched.booleanValue() == false) {
                        userAttrName = (String)attrNames.elementAt(i);
                        userAttrValue = (String)attrValues.elementAt(i);
                        break;
                    }
                }

                // The first fully matching child wins and later children are not examined, so
                // duplicates resolve to the earliest in iteration order.
                if (valuelMatched.booleanValue() == true) {
                    if (logger.isEnabled_debug()) {
                        logger.debug(methodName + " found value in child " + this);
                    }
                    break;
                }
            }

        } catch (Exception e) {
            // Every failure in this block, including DKUsageError and DKException, is rethrown as
            // a plain Exception carrying only the message, so callers lose the error type and
            // code. The no-match error below is thrown outside this block and keeps its type.
            logger.error(PDKLogUtil.format_msg_exception(e));
            throw new Exception(e.getMessage());
        }

        // Also true when the collection was empty, in which case currentChildDDO is still null.
        if (valuelMatched.booleanValue() == true) {
            if (logger.isEnabled_trace_entry_exit()) {
                logger.trace_entry_exit("- DKContentOperationsICM::getMatchingDDO(DKDatastoreICM,DKChildCollection,Vector,Vector,Vector) " + this);
            }
            return currentChildDDO;
        }

        if (logger.isEnabled_debug()) {
            logger.debug(methodName + " did not find value in child component.  No matching ddo to return.  attribute name for "
                    + "not-matching value = " + userAttrName + ", user input not-matching value = " + userAttrValue
                    + ", attribute value in not-matching ddo = " + attrValueInDDO + ", this = " + this);
        }

        // Reached only when at least one child existed and none matched. The reported values
        // describe the last child examined.
        String msgstr = DKMessageICM.getMessage(7345);
        StringBuffer sb = new StringBuffer();
        sb.append(methodName);
        sb.append(msgstr);
        sb.append(", current compTypeViewName: ");
        sb.append(compTypeViewName);
        sb.append(", first attribute name not match: ");
        sb.append(userAttrName);
        sb.append(",  first attribute value that does not match: ");
        sb.append(userAttrValue);
        sb.append(", the corresponding value in ddo is: ");
        sb.append(attrValueInDDO);
        throw new DKUsageError(new String(sb), 7345);
    }

    /**
     * Checks that each named attribute exists in the datastore definition and that the caller's
     * tag fits its type: STRING for codes 1 and 2, SHORT for 3, INTEGER for 4, DOUBLE for 10,
     * DECIMAL for 5 and 6, TIMESTAMP for 9, DATE for 7. Tags are compared case-sensitively. It
     * either returns TRUE or throws; it never returns FALSE.
     */
    private Boolean checkAttrTypes(DKDatastoreICM dsICM,
                                   Vector attrNames,
                                   Vector attrTypes) throws Exception {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKContentOperationsICM::checkAttrTypes(DKDatastoreICM,Vector,Vector) " + this);
        }
        String methodName = "DKContentOperationsICM::checkAttrTypes(DKDatastoreICM,Vector,Vector) ";

        short attrDataType = 0;
        Boolean isSupportedAttrType = Boolean.FALSE;

        DKDatastoreDefICM datastoreDef = (DKDatastoreDefICM)dsICM.datastoreDef();
        DKAttrDefICM attrDef = null;
        short attrDefType = 0;
        String attrDefTypeReadable = "";
        String attrName = "";

        for (int i = 0; i < attrNames.size(); i++) {
            attrName = (String)attrNames.elementAt(i);
            attrDef = (DKAttrDefICM)datastoreDef.retrieveAttr(attrName);
            if (attrDef == null) {
                String msgstr = DKMessageICM.getMessage(7302);
                StringBuffer sb = new StringBuffer();
                sb.append(methodName);
                sb.append(msgstr);
                sb.append(" attrName: ");
                sb.append((String)attrNames.elementAt(i));

                sb.append(" ");
                throw new DKException(new String(sb), 7302);
            }

            attrDefType = attrDef.getType();
            // The readable name is used only in error text.
            attrDefTypeReadable = this.getAttributeType((int)attrDefType);
            switch (attrDefType) {
                case 1:
                case 2:
                    if (!attrTypes.elementAt(i).equals("STRING")) {
                        String msgstr = DKMessageICM.getMessage(7303);
                        StringBuffer sb = new StringBuffer();
                        sb.append(methodName);
                        sb.append(msgstr);

                        sb.append(" attrName: ");
                        sb.append((String)attrNames.elementAt(i));

                        sb.append(" attribute dataType: ");
                        sb.append(attrDefTypeReadable);
                        sb.append(" ");
                        throw new DKException(new String(sb), 7303);
                    }
                    break;
                case 3:
                    if (!attrTypes.elementAt(i).equals("SHORT")) {
                        String msgstr = DKMessageICM.getMessage(7303);
                        StringBuffer sb = new StringBuffer();
                        sb.append(methodName);
                        sb.append(msgstr);

                        sb.append(" attrName: ");
                        sb.append((String)attrNames.elementAt(i));

                        sb.append(" attribute dataType: ");
                        sb.append(attrDefTypeReadable);
                        sb.append(" ");
                        throw new DKException(new String(sb), 7303);
                    }
                    break;
                case 4:
                    if (!attrTypes.elementAt(i).equals("INTEGER")) {
                        String msgstr = DKMessageICM.getMessage(7303);
                        StringBuffer sb = new StringBuffer();
                        sb.append(methodName);
                        sb.append(msgstr);
                        sb.append(" attrName: ");
                        sb.append((String)attrNames.elementAt(i));
                        sb.append(" attribute dataType: ");
                        sb.append(attrDefTypeReadable);
                        sb.append(" ");
                        throw new DKException(new String(sb), 7303);
                    }
                    break;
                case 10:
                    if (!attrTypes.elementAt(i).equals("DOUBLE")) {
                        String msgstr = DKMessageICM.getMessage(7303);
                        StringBuffer sb = new StringBuffer();
                        sb.append(methodName);
                        sb.append(msgstr);
                        sb.append(" attrName: ");
                        sb.append((String)attrNames.elementAt(i));
                        sb.append(" attribute dataType: ");
                        sb.append(attrDefTypeReadable);
                        sb.append(" ");
                        throw new DKException(new String(sb), 7303);
                    }
                    break;
                case 5:
                case 6:
                    if (!attrTypes.elementAt(i).equals("DECIMAL")) {
                        String msgstr = DKMessageICM.getMessage(7303);
                        StringBuffer sb = new StringBuffer();
                        sb.append(methodName);
                        sb.append(msgstr);
                        sb.append(" attrName: ");
                        sb.append((String)attrNames.elementAt(i));
                        sb.append(" attribute dataType: ");
                        sb.append(attrDefTypeReadable);
                        sb.append(" ");
                        throw new DKException(new String(sb), 7303);
                    }
                    break;
                case 9:
                    if (!attrTypes.elementAt(i).equals("TIMESTAMP")) {
                        String msgstr = DKMessageICM.getMessage(7303);
                        StringBuffer sb = new StringBuffer();
                        sb.append(methodName);
                        sb.append(msgstr);
                        sb.append(" attrName: ");
                        sb.append((String)attrNames.elementAt(i));
                        sb.append(" attribute dataType: ");
                        sb.append(attrDefTypeReadable);
                        sb.append(" ");
                        throw new DKException(new String(sb), 7303);
                    }
                    break;
                case 7:
                    if (!attrTypes.elementAt(i).equals("DATE")) {
                        String msgstr = DKMessageICM.getMessage(7303);
                        StringBuffer sb = new StringBuffer();
                        sb.append(methodName);
                        sb.append(msgstr);
                        sb.append(" attrName: ");
                        sb.append((String)attrNames.elementAt(i));
                        sb.append(" attribute dataType: ");
                        sb.append(attrDefTypeReadable);
                        sb.append(" ");
                        throw new DKException(new String(sb), 7303);
                    }
                    break;
                // Types with no accepted tag, such as Time, Clob and Blob, are rejected.
                default:
                    String msgstr = DKMessageICM.getMessage(7303);
                    StringBuffer sb = new StringBuffer();
                    sb.append(methodName);
                    sb.append(msgstr);
                    sb.append(" attrName: ");
                    sb.append((String)attrNames.elementAt(i));
                    sb.append(" attribute dataType: ");
                    sb.append(attrDefTypeReadable);
                    sb.append(" ");
                    throw new DKException(new String(sb), 7303);
            }
        }

        isSupportedAttrType = Boolean.TRUE;

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKContentOperationsICM::checkAttrTypes(DKDatastoreICM,Vector,Vector) " + this + ", will return: " + isSupportedAttrType);
        }
        return isSupportedAttrType;
    }

    // Returns the last '/'-separated segment of the given path.
    private String getAttributeName(String multiLevelAttrName) throws Exception {
        String attrName = "";
        StringTokenizer st;
        String methodName = "DKContentOperationsICM::getAttributeName(String) ";

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKContentOperationsICM::getAttributeName(String) " + this);
        }
        if (logger.isEnabled_debug()) {
            logger.debug(methodName + " multi level attrName: " + multiLevelAttrName + " " + this);
        }
        // Null input yields an empty string. StringTokenizer skips empty segments, so
        // "/Doc/Child/attr" and "Doc//Child/attr/" both give "attr", and a string of only slashes
        // gives "".
        if (multiLevelAttrName != null) {
            st = new StringTokenizer(multiLevelAttrName, String.valueOf('/'));
            if (st.countTokens() > 0) {
                while (st.hasMoreTokens())
                    attrName = ((String)st.nextToken()).trim();
            }
        }
        if (logger.isEnabled_debug()) {
            logger.debug(methodName + "  base attrName: " + attrName + " " + this);
        }

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKContentOperationsICM::getAttributeName(String) " + this);
        }
        return attrName;
    }

    // Returns the path segment just before the last '/'.
    private String getChildCompTypeViewName(String multiLevelAttrName) throws Exception {
        String childCompTypeViewName = "";
        String methodName = "DKContentOperationsICM::getChildCompTypeViewName(String) ";

        int secondFromLast  = -1;
        int thirdFromLast  = -1;

        String msgstr = "";
        StringBuffer sb = null;

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("+ DKContentOperationsICM::getChildCompTypeViewName(String) " + this);
        }
        if (logger.isEnabled_debug()) {
            logger.debug(methodName + " multi level attrName: " + multiLevelAttrName + " " + this);
        }
        // Null input returns an empty string without error.
        if (multiLevelAttrName != null) {

            // For "/Doc/Child/attr" the last '/' is at 10 and the one before it at 4, giving
            // "Child". For "Child/attr" there is no earlier '/', so the index is -1 and the name
            // starts at 0. Input with no '/' or only a leading '/' is rejected because it has no
            // parent segment.
            secondFromLast = multiLevelAttrName.lastIndexOf('/');
            if (secondFromLast <= 0) {
                msgstr = DKMessageICM.getMessage(7317);
                sb = new StringBuffer();
                sb.append(methodName);
                sb.append(msgstr);
                sb.append(" childCompTypeViewName: '");
                sb.append(childCompTypeViewName);
                sb.append("', is not provided by attrName input parameter.");
                throw new DKException(new String(sb), 7317);
            }

            thirdFromLast = multiLevelAttrName.lastIndexOf('/', (secondFromLast - 1));
            // Unlike getAttributeName, empty segments are not skipped: "Doc//attr" gives "", and a
            // trailing '/' as in "/Doc/Child/" gives "Child".
            childCompTypeViewName = (multiLevelAttrName.substring((thirdFromLast + 1), secondFromLast)).trim();
        }
        if (logger.isEnabled_debug()) {
            logger.debug(methodName + "  returning child compTypeViewName: " + childCompTypeViewName + " " + this);
        }

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit("- DKContentOperationsICM::getChildCompTypeViewName(String) " + this);
        }
        return childCompTypeViewName;
    }

    /**
     * Readable names for the attribute type codes, used only in error text. Unknown codes give
     * "UNKNOWN".
     */
    private String getAttributeType(int type) {
        String attributeTypeString = "";
        switch (type) {
            case 1:
                attributeTypeString = "Varchar";
                break;
            case 3:
                attributeTypeString = "Short";
                break;
            case 4:
                attributeTypeString = "Integer";
                break;
            case 10:
                attributeTypeString = "Double";
                break;
            case 6:
                attributeTypeString = "Decimal";
                break;
            case 9:
                attributeTypeString = "Timestamp";
                break;
            case 7:
                attributeTypeString = "Date";
                break;
            case 2:
                attributeTypeString = "Char";
                break;
            case 5:
                attributeTypeString = "Float";
                break;
            case 8:
                attributeTypeString = "Time";
                break;
            case 19:
                attributeTypeString = "Clob";
                break;
            case 18:
                attributeTypeString = "Blob";
                break;
            default:
                attributeTypeString = "UNKNOWN";
        }
        return attributeTypeString;
    }

    private Hashtable _dsConnectionList = new Hashtable();
    private Hashtable _dsConnUID = new Hashtable();
    private Hashtable _dsConnAuth = new Hashtable();

    private Hashtable _maxResultsList = new Hashtable();

    private static final short ACTION_ADD = 1;
    private static final short ACTION_UPDATE = 2;

    private static final String noDKPartsMsg = "No DKParts Attribute Found!  DDO is either " +
            "not a Document Model classified Item or Document has not been explicitly retrieved.";

    private static final String copyright =
            "\n\nLicensed Materials - Property of Acme\n" +
                    "Acme DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                    "Acme DB2 Content Manager Express Edition V8 (program number 5724-F73)\n" +
                    "Acme DB2 Content Manager for z/OS V8 (program number 5697-H60)\n" +
                    "Copyright Acme Corp. 1994, 2007.  All Rights Reserved.\n" +
                    "Acme DB2 Information Integrator for Content  V8 (program number 5724-B43)\n" +
                    "Copyright Acme Corp. 1998, 2007.  All Rights Reserved.\n" +
                    "US Government Users Restricted Rights - Use, duplication or\n" +
                    "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
}
