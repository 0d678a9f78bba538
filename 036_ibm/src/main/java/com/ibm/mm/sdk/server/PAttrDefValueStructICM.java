/*
 * Packages one attribute's value for a stored procedure call, together with its definition's
 * member id, group id, declared type and size. A constructor captures the value and a DDO data
 * type code in one of three ways: from a DDO by the attribute's name, from the DDO's expiration
 * date property, or straight from arguments. A later call to store supplies the PSpParmICM and
 * dispatches on that DDO type to a per-type setter. The setter checks the Java class of the value,
 * and for strings and byte arrays its size. It then writes member id, group id, length, type code
 * and value into fixed parameter slots through one of three addAttributeToSpParms overloads.
 */
package com.ibm.mm.sdk.server;

import com.ibm.mm.sdk.common.DKAttrDefICM;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKDDO;
import com.ibm.mm.sdk.common.DKDataTypeMismatchException;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKSizeOutOfBoundsException;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkDatastore;
import com.ibm.mm.sdk.internal.PLogAccessorICM;
import com.ibm.mm.sdk.internal.PSpParmICM;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;
import com.ibm.mm.sdk.logtool.dkLog;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Each instance describes exactly one attribute; apart from spParms, every instance field is
 * assigned only by the constructors, so store can be called again to write the same attribute into
 * another parameter set.
 */
public class PAttrDefValueStructICM {

    /**
     * Default logger built without a datastore; only the two-argument constructor replaces it with
     * one bound to the attribute definition's datastore, so the other two constructors keep this
     * one.
     */
    protected dkLog logger = new PLogAccessorICM(PAttrDefValueStructICM.class.getName()).getLogger();
    protected String lineSep = DKConstant.DK_CM_LINE_SEPARATOR;
    /**
     * Scratch buffer shared by every trace and debug message in the instance; each use ends with
     * setLength(0) so the next message starts empty, and a path that appended without resetting
     * would leak text into the following message.
     */
    protected StringBuffer trcBuf = new StringBuffer(50);

    // instance vars
    private DKAttrDefICM attributeDef;
    /**
     * Stays null until store assigns it; every addAttributeToSpParms overload and the numeric
     * setters write to it, so those private methods can only run from within store.
     */
    private PSpParmICM spParms = null;
    /**
     * Used both as the lookup key into the DDO and as the first insert of every mismatch and size
     * error message.
     */
    private String attributeName = null;
    /**
     * Filled from the definition's group member id and written into parameter slot 16.
     */
    private int attributeId;
    private int attributeSQLSize = 0;
    /**
     * Filled from the definition's group id and written into parameter slot 36.
     */
    private int compositeAttributeId = 0;
    /**
     * May be null; a null value is still written, with the attribute's ids and type code, but with
     * no value in slot 20.
     */
    private Object attrValue = null;
    /**
     * Declared type from the definition; consulted only when the DDO type selects the string
     * setter, to choose among the four string kinds.
     */
    private short attrTypeInDef;
    /**
     * DDO type code that store switches on to pick the setter.
     */
    private short attrTypeInDDO;

    /**
     * Printed as the prefix of every trace line; it stays null for the three-argument value
     * constructor and is still null during the entry trace of the other two constructors.
     */
    dkDatastore dsICM = null;

    //*****************************************************************************
    //  constants
    //*****************************************************************************
    private final int ICM_STRUCT_ATTRIBUTE = 1003;

    private static final String copyright =
            "\n\nLicensed Materials - Property of IBM\n" +
            "IBM DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
            "(C) Copyright IBM Corp. 1998, 2004. All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Collects the data value and the DDO data type of the attribute named in the
     * attribute definition, together with the definition's ids, type and size,
     * so that they can later be stored into the stored procedure parameters.
     */
    public PAttrDefValueStructICM(DKAttrDefICM attributeDef, DKDDO dkddo)
            throws DKUsageError, DKException, Exception {
        // This entry trace goes through the field-initialised logger and prints a null dsICM
        // prefix, because both are only assigned below.
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + "+ PAttrDefValueStruct::constructor(DKAttrDefICM, DKDDO,logger)");
        }

        this.attributeDef = attributeDef;
        this.dsICM = this.attributeDef.getDatastore();
        // Once the datastore is known the logger is rebuilt for it, so every later trace in this
        // instance goes through the datastore-bound logger.
        this.logger = new PLogAccessorICM(dsICM,PAttrDefValueStructICM.class.getName()).getLogger();

        attributeName = this.attributeDef.getName();
        // The data id found for the attribute name is reused for both the value and the "type"
        // property, so both come from the same DDO data item.
        short ddoId = dkddo.dataId(attributeName);
        // get given data value
        attrValue = dkddo.getData(ddoId);
        //get the data type found in the DDO
        attrTypeInDDO = ((Short)dkddo.getDataPropertyByName(ddoId, "type")).shortValue();

        // The definition's member id and group id become the two ids written into slots 16 and 36
        // for this attribute.
        attributeId = this.attributeDef.getGroupMemberId();
        compositeAttributeId =this.attributeDef.getGroupId();

        // get attribute definition parameters from attribute definition object
        attrTypeInDef = this.attributeDef.getType();
        attributeSQLSize = this.attributeDef.getSize();

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + "+PAttrDefValueStruct::constructor(DKAttrDefICM, DKDDO,dkLog)");
        }
    }

    /**
     * Constructor for system root attributes; "sysAttr-ExpDate" reads the
     * expiration date property of the DDO.
     */
    public PAttrDefValueStructICM(DKAttrDefICM attributeDef, DKDDO dkddo, String ignore)
            throws DKUsageError, DKException, Exception {
        // Same capture as the two-argument constructor, except that the logger is not rebound to
        // the datastore and the value can come from the expiration date property.
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + "+ PAttrDefValueStruct::constructor(DKAttrDefICM, DKDDO,String,logger)");
        }

        short ddoId;
        this.attributeDef = attributeDef;

        this.dsICM = (DKDatastoreICM)this.attributeDef.getDatastore();

        attributeName = this.attributeDef.getName();

        // The comparison uses ==, so it matches by reference against the "sysAttr-ExpDate"
        // literal; any other third argument takes the else branch and reads the named data item
        // exactly as the two-argument constructor does.
        if (ignore == "sysAttr-ExpDate") {
            // for exp. date only
            ddoId = dkddo.propertyId("SYSROOTATTRS.EXPIRATIONDATE");
            // get given data value
            attrValue =  dkddo.getProperty(ddoId);
            //define DDO type (date)
            attrTypeInDDO = 7;

        } else {
            ddoId = dkddo.dataId(attributeName);
            // get given data value
            attrValue = dkddo.getData(ddoId);
            //get the data type found in the DDO
            attrTypeInDDO = ((Short)dkddo.getDataPropertyByName(ddoId, "type")).shortValue();
        }

        attributeId = this.attributeDef.getGroupMemberId();
        compositeAttributeId =this.attributeDef.getGroupId();

        // get attribute definition parameters from attribute definition object
        attrTypeInDef = this.attributeDef.getType();
        attributeSQLSize = this.attributeDef.getSize();

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + "-PAttrDefValueStruct::constructor(DKAttrDefICM, DKDDO,String,logger)");
        }
    }



    /**
     * Builds the structure from a value and DDO type supplied by the caller, with no DDO; dsICM is
     * never assigned here, so trace prefixes print null, and the default logger is kept.
     */
    public PAttrDefValueStructICM(DKAttrDefICM attributeDef, Object attrValue, short attrTypeInDDO) {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + "+AttrDefValueStruct::constructor(DKAttrDefICM, Object, short)");
        }

        this.attributeDef = attributeDef;
        // Neither the value nor its class is checked against the given type here; a mismatch only
        // surfaces as an exception when store dispatches on the type.
        this.attrValue = attrValue;
        this.attrTypeInDDO = attrTypeInDDO;
        attrTypeInDef = this.attributeDef.getType();
        attributeName = this.attributeDef.getName();
        attributeId = this.attributeDef.getGroupMemberId();
        compositeAttributeId = this.attributeDef.getGroupId();
        attributeSQLSize = this.attributeDef.getSize();

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + "+AttrDefValueStruct::constructor(DKAttrDefICM, Object, short)");
        }
    }

    /**
     * Chooses the setter for a DDO type: for example type 4 with an Integer 42 goes to
     * setDataToIntegerType, and type 1 goes to setDataToStringType, which makes a second choice by
     * definition type. Types 0 and 2 and any code not listed end in a DKUsageError through
     * throwAnException, so nothing for this attribute is written.
     */
    private void setDataTypeAndAddAttrToSPParms(short dataType, Object attrValue)
            throws DKDataTypeMismatchException, DKSizeOutOfBoundsException, DKUsageError {

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " + CreateAttributeValueStruct::setDataType");
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append("--dataType : ").append(dataType);
            trcBuf.append("--attrValue : ").append(attrValue);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        // dispatch on the DDO data type
        switch (dataType) {
            case 0 : throwAnException(); break;
            // Type 1 is the only case that depends on attrTypeInDef as well, because one DDO
            // string type covers several definition types.
            case 1 : setDataToStringType(attrValue); break;
            case 4 : setDataToIntegerType(attrValue); break;
            case 5 : setDataToFloatType(attrValue); break;
            case 6 : setDataToDecimalType(attrValue); break;
            case 7 : setDataToDateType(attrValue); break;
            case 8 : setDataToTimeType(attrValue); break;
            case 9 : setDataToTimeStampType(attrValue); break;
            case 10 : setDataToDoubleType(attrValue); break;
		        case 3: setDataToShortType(attrValue);
		            break;
		        case 11: setDataToBinaryType(attrValue);
		        break;
            default: throwAnException(); break;
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " - CreateAttributeValueStruct::setDataType");
        }
    }

    /**
     * Writes member id, group id, length 0 and type 496 through the int overload, then the Integer
     * itself into slot 20; a null value is written with length -1 instead and gets no slot 20
     * entry.
     */
    private void setDataToIntegerType(Object attrValue) throws DKDataTypeMismatchException {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " + CreateAttributeValueStruct::setDataToIntegerType");
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append("--attrValue : ").append(attrValue);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        try {
            if (attrValue != null) {
                // The cast runs before anything is stored, so a value of another class, such as a
                // Long, throws before spParms receives any entry for this attribute.
                Integer newIntegerAttrValue = (Integer) attrValue;

                addAttributeToSpParms(
                        attributeName,
                        attributeId,
                        compositeAttributeId,
                        496,
                        0);

                if (logger.isEnabled_debug())
                    logger.debug("--ATTRIBUTE_VALUE : " + newIntegerAttrValue);
                // Slot 20 is filled here because the int overload of addAttributeToSpParms writes
                // only ids, length and type.
                spParms.store(
                        (short) 20,
                        newIntegerAttrValue);
            }
            else {
                addAttributeToSpParms(
                        attributeName,
                        attributeId,
                        compositeAttributeId,
                        496,
                        -1);
                if (logger.isEnabled_debug())
                    logger.debug("--ATTRIBUTE_VALUE :null ");
            }
        }
        catch (ClassCastException e) {
            // Only a non-null value can fail the cast, since casting null always succeeds, so
            // getClass here never sees null.
            throwDataTypeMismatchException(
                    "java.lang.Integer",
                    attrValue.getClass().getName());
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " - CreateAttributeValueStruct::setDataToIntegerType");
        }
    }

    /**
     * Same pattern as setDataToIntegerType with type 500: ids, length 0 and the type go through
     * the int overload, the Short goes to slot 20, and null is written with length -1 and no
     * value.
     */
    private void setDataToShortType(Object attrValue)
    throws DKDataTypeMismatchException
{
    if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit(
            dsICM + " + CreateAttributeValueStruct::setDataToShortType");
    }
    if (logger.isEnabled_trace()) {
        trcBuf.append("--attrValue : ").append(attrValue);
        logger.trace(trcBuf.toString());
        trcBuf.setLength(0);
    }

    try {
        if (attrValue != null) {
            // Requires exactly a Short; an Integer holding a small number still fails the cast and
            // becomes a DKDataTypeMismatchException naming java.lang.Short.
            Short newShortAttrValue = (Short) attrValue;

            addAttributeToSpParms(
                attributeName,
                attributeId,
                compositeAttributeId,
                500,
                0);
            if (logger.isEnabled_debug())
                logger.debug("--ATTRIBUTE_VALUE : " + newShortAttrValue);
            spParms.store(
                (short) 20,
                newShortAttrValue);
        } else {
            addAttributeToSpParms(
                attributeName,
                attributeId,
                compositeAttributeId,
                500,
                -1);
            if (logger.isEnabled_debug())
                logger.debug("--ATTRIBUTE_VALUE :null");
        }
    } catch (ClassCastException e) {
        throwDataTypeMismatchException(
            "java.lang.Short",
            attrValue.getClass().getName());
    }
    if (logger.isEnabled_trace_entry_exit()) {
        logger.trace_entry_exit(
            dsICM + " - CreateAttributeValueStruct::setDataToShortType");
    }
}

    /**
     * Reached only from setDataToStringType, which has already checked the class and the size, so
     * this just writes the text with type 408; a null string is written with length -1.
     */
    private void setDataToCLOBType(String attrValue) {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " + CreateAttributeValueStruct::setDataToCLOBType");
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append("--attrValue : ").append(attrValue);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }
        addAttributeToSpParms(
                attributeName,
                attributeId,
                compositeAttributeId,
                408,
                attrValue);

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " - CreateAttributeValueStruct::setDataToCLOBType");
        }
    }

    /**
     * Writes ids, length 0 and type 480 through the int overload, then the value as a double in
     * slot 20; null is written with length -1 and no value.
     */
    private void setDataToFloatType(Object attrValue)
            throws DKDataTypeMismatchException {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " + CreateAttributeValueStruct::setDataToFloatType");
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append("--attrValue : ").append(attrValue);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        try {
            if (attrValue != null) {
                Float newFloatAttrValue = (Float) attrValue;
                addAttributeToSpParms(
                        attributeName,
                        attributeId,
                        compositeAttributeId,
                        480,
                        0);

                // The Float is widened with doubleValue, so the double overload of store receives
                // the value; 1.5f, for example, arrives as 1.5.
                double value = newFloatAttrValue.doubleValue();
                if (logger.isEnabled_debug())
                    logger.debug("--ATTRIBUTE_VALUE : " + newFloatAttrValue);
                spParms.store(
                        (short) 20,
                        value);
            }
            else {
                addAttributeToSpParms(
                        attributeName,
                        attributeId,
                        compositeAttributeId,
                        480,
                        -1);
                if (logger.isEnabled_debug())
                    logger.debug("--ATTRIBUTE_VALUE :null ");
            }
        }
        catch (ClassCastException e) {
            throwDataTypeMismatchException("java.lang.Float", attrValue.getClass().getName());
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " - CreateAttributeValueStruct::setDataToFloatType");
        }
    }

    /**
     * Writes ids, length 0 and type 484 through the int overload, then the BigDecimal's
     * doubleValue in slot 20; 12.50, for example, arrives as 12.5, and null is written with length
     * -1.
     */
    private void setDataToDecimalType(Object attrValue)
            throws DKDataTypeMismatchException {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " + CreateAttributeValueStruct::setDataToDecimalType");
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append("--attrValue : ").append(attrValue);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        try {
            if (attrValue != null) {
                BigDecimal newDecimalAttrValue = (BigDecimal) attrValue;
                addAttributeToSpParms(
                        attributeName,
                        attributeId,
                        compositeAttributeId,
                        484,
                        0);

                double value = newDecimalAttrValue.doubleValue();
                if (logger.isEnabled_debug())
                    logger.debug("--ATTRIBUTE_VALUE : " + newDecimalAttrValue);
                spParms.store(
                        (short) 20,
                        value);
            }
            else {
                addAttributeToSpParms(
                        attributeName,
                        attributeId,
                        compositeAttributeId,
                        484,
                        -1);
                logger.debug("--ATTRIBUTE_VALUE : null");
            }
        }
        catch (ClassCastException e) {
            // Reached only for a non-null value whose class is not BigDecimal, e.g. a Double
            // supplied for a decimal attribute.
            throwDataTypeMismatchException(
                    "java.math.BigDecimal",
                    attrValue.getClass().getName());
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " - CreateAttributeValueStruct::setDataToDecimalType");
        }
    }

    /**
     * Writes ids, length 0 and type 480 through the int overload, the same type code the Float
     * setter uses, then stores the Double object itself in slot 20; null is written with length
     * -1.
     */
    private void setDataToDoubleType(Object attrValue)
            throws DKDataTypeMismatchException {

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " + CreateAttributeValueStruct::setDataToDoubleType");
        }

        if (logger.isEnabled_trace()) {
            trcBuf.append("--attrValue : ").append(attrValue);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        try {
            if (attrValue != null) {
                Double newDoubleAttrValue = (Double) attrValue;
                addAttributeToSpParms(
                        attributeName,
                        attributeId,
                        compositeAttributeId,
                        480,
                        0);

                if (logger.isEnabled_debug())
                    logger.debug("--ATTRIBUTE_VALUE : " + newDoubleAttrValue);
                spParms.store(
                        (short) 20,
                        newDoubleAttrValue);
            }

            else {
                addAttributeToSpParms(
                        attributeName,
                        attributeId,
                        compositeAttributeId,
                        480,
                        -1);

                if (logger.isEnabled_debug())
                    logger.debug("--ATTRIBUTE_VALUE : null");
            }

        }

        catch (ClassCastException e) {
            throwDataTypeMismatchException("java.lang.Double", attrValue.getClass().getName());
        }

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " - CreateAttributeValueStruct::setDataToDoubleType");
        }
    }

    /**
     * Reached only from setDataToStringType after its class and size checks; writes the text with
     * type 452 through the String overload, with length taken from String.length().
     */
    private void setDataToCharType(String attrValue) {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " + CreateAttributeValueStruct::setDataToCharType");
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append("--attrValue : ").append(attrValue);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }
        addAttributeToSpParms(
                attributeName,
                attributeId,
                compositeAttributeId,
                452,
                attrValue);
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " - CreateAttributeValueStruct::setDataToCharType");
        }
    }

    /**
     * Reached only from setDataToStringType after its checks; writes the text with type 448, so
     * "abc" is written with length 3 and the text in slot 20.
     */
    private void setDataToVarCharType(String attrValue) {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " + CreateAttributeValueStruct::setDataToVarCharType");
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append("--attrValue : ").append(attrValue);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }
        addAttributeToSpParms(
                attributeName,
                attributeId,
                compositeAttributeId,
                448,
                attrValue);
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " - CreateAttributeValueStruct::setDataToVarCharType");
        }
    }

    /**
     * Reached only from setDataToStringType after its checks; writes the text with type 456
     * through the String overload.
     */
    private void setDataToLongVarCharType(String attrValue) {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " + CreateAttributeValueStruct::setDataToLongVarCharType");
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append("--attrValue : ").append(attrValue);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        addAttributeToSpParms(
                attributeName,
                attributeId,
                compositeAttributeId,
                456,
                attrValue);
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " - CreateAttributeValueStruct::setDataToLongVarCharType");
        }
    }

    /**
     * A java.sql.Date is sent as its toString text in yyyy-mm-dd form, so the String overload
     * writes length 10, type 384 and that text; null is written with length -1 and no value.
     */
    private void setDataToDateType(Object attrValue)
            throws DKDataTypeMismatchException {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " + CreateAttributeValueStruct::setDataToDateType");
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append("--attrValue : ").append(attrValue);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        try {
            String newDateAttrValue = null;
            if (attrValue != null) {
                newDateAttrValue = ((Date) attrValue).toString();

                addAttributeToSpParms(
                        attributeName,
                        attributeId,
                        compositeAttributeId,
                        384,
                        newDateAttrValue);
            }
            else {
                // The (String) cast selects the String overload; a bare null would match both the
                // String and the byte[] overloads and would not compile.
                addAttributeToSpParms(
                        attributeName,
                        attributeId,
                        compositeAttributeId,
                        384,
                        (String)null);
            }
        }
        catch (ClassCastException e) {
            throwDataTypeMismatchException("java.sql.Date", attrValue.getClass().getName());
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " - CreateAttributeValueStruct::setDataToDateType");
        }
    }

    /**
     * A java.sql.Time is sent as its toString text in hh:mm:ss form, so the String overload writes
     * length 8 and type 388; null is written with length -1.
     */
    private void setDataToTimeType(Object attrValue)
            throws DKDataTypeMismatchException {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " + CreateAttributeValueStruct::setDataToTimeType");
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append("--attrValue : ").append(attrValue);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        try {
            if (attrValue != null) {
                String newTimeAttrValue = ((Time) attrValue).toString();

                addAttributeToSpParms(
                        attributeName,
                        attributeId,
                        compositeAttributeId,
                        388,
                        newTimeAttrValue);
            }
            else {
                addAttributeToSpParms(
                        attributeName,
                        attributeId,
                        compositeAttributeId,
                        388,
                        (String)null);
            }
        }
        catch (ClassCastException e) {
            throwDataTypeMismatchException("java.sql.Time", attrValue.getClass().getName());
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " - CreateAttributeValueStruct::setDataToTimeType");
        }
    }

    /**
     * A java.sql.Timestamp is sent as its toString text with type 388 replaced by 392; that text
     * is yyyy-mm-dd hh:mm:ss followed by the fraction of a second without trailing zeros, so zero
     * nanoseconds end in ".0" and give length 21.
     */
    private void setDataToTimeStampType(Object attrValue)
            throws DKDataTypeMismatchException {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " + CreateAttributeValueStruct::setDataToTimeStampType");
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append("--attrValue : ").append(attrValue);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }
        try {
            if (attrValue != null) {
                String newTimeStampAttrValue = ((Timestamp) attrValue).toString();
                addAttributeToSpParms(
                        attributeName,
                        attributeId,
                        compositeAttributeId,
                        392,
                        newTimeStampAttrValue);
            }
            else {
                addAttributeToSpParms(
                        attributeName,
                        attributeId,
                        compositeAttributeId,
                        392,
                        (String)null);
            }
        }
        catch (ClassCastException e) {
            throwDataTypeMismatchException(
                    "java.sql.Timestamp",
                    attrValue.getClass().getName());
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " - CreateAttributeValueStruct::setDataToTimeStampType");
        }
    }

    /**
     * Checks the byte count against the definition's size before anything is written: a 300-byte
     * array for a size of 256 throws DKSizeOutOfBoundsException with inserts "300" and "256". An
     * accepted array goes through the byte[] overload with type 404, and null goes through the
     * String overload, which writes length -1 and the same type.
     */
    private void setDataToBinaryType(Object attrValue)
            throws DKDataTypeMismatchException, DKSizeOutOfBoundsException {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(
                dsICM + " + CreateAttributeValueStruct::setDataToBinaryType");
        }

        if (logger.isEnabled_trace()) {
            // Plain concatenation of a byte[] prints the array's identity, not its contents, so
            // this trace does not show the bytes.
            logger.trace("--attrValue : " + attrValue);
        }

        // The size exception thrown inside this try is not a ClassCastException, so it passes
        // through the catch unchanged to the caller of store.
        try {
            if (attrValue != null) {
                byte[] newBinaryAttrValue = (byte[]) attrValue;
                // check size
                if (newBinaryAttrValue.length
                        > attributeDef.getSize()) {
                    // throw exception
                    throwSizeOutOfBoundsException(
                        attributeDef.getName(),
                        attributeDef.getSize(),
                        newBinaryAttrValue.length);
                }

                addAttributeToSpParms(
                    attributeName,
                    attributeId,
                    compositeAttributeId,
                    404,
                    newBinaryAttrValue);
            }
            else {
                addAttributeToSpParms(
                        attributeName,
                        attributeId,
                        compositeAttributeId,
                        404,
                        (String)null);
            }
        }
        catch (ClassCastException e) {
            throwDataTypeMismatchException(
                    "byte[]",
                    attrValue.getClass().getName());
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " - PAttrDefValueStructICM::setDataToBinaryType");
        }
    }

    /**
     * First checks that the value is a String, or null, and that its length in chars does not
     * exceed the definition's size: "abcde" against a size of 3 throws with inserts "5" and "3".
     * It then writes the text through the setter chosen by definition type. A null value skips the
     * size check and is still dispatched, so it is written with length -1 under the chosen type.
     */
    private void setDataToStringType(Object attrValue)
    throws DKDataTypeMismatchException, DKSizeOutOfBoundsException, DKUsageError {

        if (logger.isEnabled_trace_entry_exit()) {
           logger.trace_entry_exit(dsICM
                + " + CreateAttributeValueStruct::setDataToStringType");
        }

        if (logger.isEnabled_trace()) {
           trcBuf.append("--attrValue : ").append(attrValue);
           logger.trace(trcBuf.toString());
           trcBuf.setLength(0);
        }

        String newStringAttrValue = null;

        try
        {
           // check to see if we got a string
           newStringAttrValue = (String) attrValue;
           if ((newStringAttrValue != null) && (newStringAttrValue.length()
                                                > attributeDef.getSize()))
           {
              // throw exception
              throwSizeOutOfBoundsException(
                 attributeDef.getName(),
                 attributeDef.getSize(),
                 newStringAttrValue.length());
           }
        }
        catch (ClassCastException e)
        {
           // the types char, varchar, long varchar and clob are all held in a Java String
           throwDataTypeMismatchException(
              "java.lang.String",
              attrValue.getClass().getName());
        }
        // dispatch on the attribute definition type
        switch (attrTypeInDef)
           {
           case 2:
              setDataToCharType(newStringAttrValue);
              break;
           case 19:
              setDataToCLOBType(newStringAttrValue);
              break;
           case 119:
              setDataToLongVarCharType(newStringAttrValue);
              break;
           case 1:
              setDataToVarCharType(newStringAttrValue);
              break;
           default:
              throwAnException();
        }
        if (logger.isEnabled_trace_entry_exit())
           logger.trace_entry_exit(dsICM
                + " - CreateAttributeValueStruct::setDataToStringType");
    }

    /**
     * Always throws, so the break after each call in the switches is never reached; the name and
     * both type codes go to standard output before the DKUsageError with message 395 is thrown,
     * and the exit trace line is written before that rather than on return.
     */
    private void throwAnException() throws DKUsageError {
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(dsICM + " + CreateAttributeValueStruct::throwAnException");
        if (logger.isEnabled_trace_entry_exit())
            logger.trace_entry_exit(dsICM + " - CreateAttributeValueStruct::throwAnException");
        System.out.println("AttrName ="+ attributeName);
        System.out.println("AttrTypeInDDO =" + attrTypeInDDO);
        System.out.println("AttrTypeInDef =" + attrTypeInDef);
        throw
                new DKUsageError(
                        DKMessage.getMessage(395),
                        395);
    }

    /**
     * Always throws DKDataTypeMismatchException with message 5065; the inserts are, in order, the
     * attribute name, the class actually found and the class required, e.g. name,
     * "java.lang.Long", "java.lang.Integer".
     */
    private void throwDataTypeMismatchException(String requiredType, String attrType)
            throws DKDataTypeMismatchException {

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM + " + CreateAttributeValueStruct::throwDataTypeMismatchException");
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append("--requiredType : ").append(requiredType);
            trcBuf.append("--attrType : ").append(attrType);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        DKLogMessageInserts dkLogMessageInserts = new DKLogMessageInserts();
        dkLogMessageInserts.insert(attributeName);
        dkLogMessageInserts.insert(attrType);
        dkLogMessageInserts.insert(requiredType);

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " - CreateAttributeValueStruct::throwDataTypeMismatchException");
        }

        throw new DKDataTypeMismatchException(
                DKMessageICM.getMessage(5065),
                5065,
                dkLogMessageInserts);
    }

    /**
     * Always throws DKSizeOutOfBoundsException with message 5237; the inserts are attributeName,
     * the actual length and the limit, in that order. Callers pass attributeDef.getName() as name,
     * which is the same name the constructors stored in attributeName, so both refer to one
     * attribute.
     */
    private void throwSizeOutOfBoundsException(String name, int length, int inLength)
            throws DKSizeOutOfBoundsException {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM + " + CreateAttributeValueStruct::throwSizeOutOfBoundsException");
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append("--name : ").append(name);
            trcBuf.append("--length : ").append(length);
            trcBuf.append("--inLength : ").append(inLength);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }
        DKLogMessageInserts dkLogMessageInserts =  new DKLogMessageInserts();
        dkLogMessageInserts.insert(attributeName);
        dkLogMessageInserts.insert(Integer.toString(inLength));
        dkLogMessageInserts.insert(Integer.toString(length));

        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM + " + CreateAttributeValueStruct::throwSizeOutOfBoundsException");
        }

        throw new DKSizeOutOfBoundsException(
                DKMessageICM.getMessage(5237),
                5237,
                dkLogMessageInserts);
    }

    /**
     @throws DKDataTypeMismatchException DKDataTypeMismatchException
     @throws DKSizeOutOfBoundsException DKSizeOutOfBoundsException
     */

    public void store(PSpParmICM spParms)
     throws DKException, Exception {
        // The parameter set is kept after return; since every class and size check runs before the
        // first write, a failing check leaves no entry for this attribute in spParms, while a
        // passing one writes id, group id, length, type and usually a value.
        this.spParms = spParms;

        setDataTypeAndAddAttrToSPParms(
            attrTypeInDDO,
            attrValue);
    }

    /**
     * Writes, in order, member id to slot 16, group id to slot 36, length to slot 18, type code to
     * slot 19 and the text to slot 20. The length is String.length(), so "abc" gives 3; a null
     * text gets -1 in slot 18 and no slot 20 entry.
     */
    private void addAttributeToSpParms(
            String attributeIdentifier,
            int attributeId,
            int compositeAttributeId,
            int attributeType,
            String attributeValue) {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " + CreateAttributeValueStruct::addAttributeToSpParms(String, int, int, int, String)");
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append("--attributeName : ").append(attributeIdentifier);
            trcBuf.append("--attributeId : ").append(attributeId);
            trcBuf.append("--compositeAttributeId : ").append(compositeAttributeId);
            trcBuf.append("--attributeType : ").append(attributeType);
            trcBuf.append("--attributeValue : ").append(attributeValue);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        // The two debug branches differ only in the length line, which cannot be computed for a
        // null value.
        if (attributeValue != null) {
            if (logger.isEnabled_debug()) {
                trcBuf.append("--ATTRIBUTE_ID : ").append(attributeId);
                trcBuf.append("--COMPOSITE_ATTR_ID : ").append(compositeAttributeId);
                trcBuf.append("--ATTRIBUTE_LENGTH : ").append(attributeValue.length());
                trcBuf.append("--ATTRIBUTE_TYPE : ").append(attributeType);
                trcBuf.append("--ATTRIBUTE_VALUE : ").append(attributeValue);
                logger.debug(trcBuf.toString());
                trcBuf.setLength(0);
            }
        }
        else {
            if (logger.isEnabled_debug()) {
                trcBuf.append("--ATTRIBUTE_ID : ").append(attributeId);
                trcBuf.append("--COMPOSITE_ATTR_ID : ").append(compositeAttributeId);
                trcBuf.append("--ATTRIBUTE_TYPE : ").append(attributeType);
                trcBuf.append("--ATTRIBUTE_VALUE : ").append(attributeValue);
                logger.debug(trcBuf.toString());
                trcBuf.setLength(0);
            }
        }
        spParms.store(
                (short) 16,
                attributeId);
        spParms.store(
                (short) 36,
                compositeAttributeId);
        // a null value is stored with length -1 and no data
        if (attributeValue == null) {
            spParms.store(
                    (short) 18,
                    -1);
            // The type code is narrowed to short because slot 19 is written through the short
            // overload of store; all codes used in this class fit in a short.
            spParms.store(
                    (short) 19,
                    (short) attributeType);
        }
        else {
            spParms.store(
                    (short) 18,
                    attributeValue.length());
            spParms.store(
                    (short) 19,
                    (short) attributeType);
            spParms.store(
                    (short) 20,
                    attributeValue);
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " - CreateAttributeValueStruct::addAttributeToSpParms(String, int, int, int, String)");
        }
    }

    /**
     * Writes ids, the caller's length and the type code but never a value; the numeric setters
     * pass 0 for a present value and then store slot 20 themselves, or pass -1 for null and store
     * nothing more.
     */
    private void addAttributeToSpParms(
            String attributeIdentifier,
            int attributeId,
            int compositeAttributeId,
            int attributeType,
            int length) {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " + CreateAttributeValueStruct::addAttributeToSpParms(String, int, int, int, int)");
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append("--attributeName : ").append(attributeIdentifier);
            trcBuf.append("--attributeId : ").append(attributeId);
            trcBuf.append("--compositeAttributeId : ").append(compositeAttributeId);
            trcBuf.append("--attributeType : ").append(attributeType);
            trcBuf.append("--length : ").append(length);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }

        if (logger.isEnabled_debug()) {
            trcBuf.append("--ATTRIBUTE_ID : ").append(attributeId);
            trcBuf.append("--COMPOSITE_ATTR_ID : ").append(compositeAttributeId);
            trcBuf.append("--ATTRIBUTE_LENGTH : ").append(length);
            trcBuf.append("--ATTRIBUTE_TYPE : ").append(attributeType);
            logger.debug(trcBuf.toString());
            trcBuf.setLength(0);
        }
        spParms.store(
                (short) 16,
                attributeId);
        spParms.store(
                (short) 36,
                compositeAttributeId);
        spParms.store((short) 18, length);
        spParms.store(
                (short) 19,
                (short) attributeType);
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " + CreateAttributeValueStruct::addAttributeToSpParms(String, int, int, int, int)");
        }
    }

    /**
     * Same slot layout as the String overload, with the length taken as the array's byte count, so
     * a 300-byte array gives 300. The null branch is not reached from setDataToBinaryType, which
     * routes null through the String overload instead.
     */
    private void addAttributeToSpParms(
            String attributeIdentifier,
            int attributeId,
            int compositeAttributeId,
            int attributeType,
            byte[] attributeValue) {
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " + CreateAttributeValueStruct::addAttributeToSpParms(String, int, int, int, byte[])");
        }
        if (logger.isEnabled_trace()) {
            trcBuf.append("--attributeName : ").append(attributeIdentifier);
            trcBuf.append("--attributeId : ").append(attributeId);
            trcBuf.append("--compositeAttributeId : ").append(compositeAttributeId);
            trcBuf.append("--attributeType : ").append(attributeType);
            trcBuf.append("--attributeValue : ").append(attributeValue);
            logger.trace(trcBuf.toString());
            trcBuf.setLength(0);
        }
        if (attributeValue != null) {
            if (logger.isEnabled_debug()) {
                trcBuf.append("--ATTRIBUTE_ID : ").append(attributeId);
                trcBuf.append("--COMPOSITE_ATTR_ID : ").append(compositeAttributeId);
                trcBuf.append("--ATTRIBUTE_LENGTH : ").append(attributeValue.length);
                trcBuf.append("--ATTRIBUTE_TYPE : ").append(attributeType);
                // As in the trace above, appending a byte[] records the array reference, not the
                // bytes.
                trcBuf.append("--ATTRIBUTE_VALUE : ").append(attributeValue);
                logger.debug(trcBuf.toString());
                trcBuf.setLength(0);
            }
        }
        else {
            if (logger.isEnabled_debug()) {
                trcBuf.append("--ATTRIBUTE_ID : ").append(attributeId);
                trcBuf.append("--COMPOSITE_ATTR_ID : ").append(compositeAttributeId);
                trcBuf.append("--ATTRIBUTE_TYPE : ").append(attributeType);
                trcBuf.append("--ATTRIBUTE_VALUE : ").append(attributeValue);
                logger.debug(trcBuf.toString());
                trcBuf.setLength(0);
            }
        }
        spParms.store(
                (short) 16,
                attributeId);
        spParms.store(
                (short) 36,
                compositeAttributeId);

        // a null value is stored with length -1 and no data
        if (attributeValue == null) {
            spParms.store((short) 18, -1);
            spParms.store(
                    (short) 19,
                    (short) attributeType);
        }
        else {
            spParms.store(
                    (short) 18,
                    attributeValue.length);
            spParms.store(
                    (short) 19,
                    (short) attributeType);
            spParms.store(
                    (short) 20,
                    attributeValue);
        }
        if (logger.isEnabled_trace_entry_exit()) {
            logger.trace_entry_exit(dsICM
                    + " - CreateAttributeValueStruct::addAttributeToSpParms(String, int, int, int, byte[])");
        }
    }

    /*
     * Return the matching ddo type for an attr. def type
     */
    private int getDDOType(int adType) {
        int ddoType;

            // Maps a definition type to the DDO type: 1, 2 and 19 give 1, 3 to 10 map to
            // themselves, 18 gives 11, and anything else, including 119, falls to 1.
            switch (adType) {
                case 1:
                case 2:
                case 19:
                ddoType = 1;
                break;
                case 3:
                ddoType = 3;
                break;
                case 4:
                ddoType = 4;
                break;
                case 5:
                ddoType = 5;
                break;
                case 6:
                ddoType = 6;
                break;
                case 7:
                ddoType = 7;
                break;
                case 8:
                ddoType = 8;
                break;
                case 9:
                ddoType = 9;
                break;
                case 10:
                ddoType = 10;
                break;
                case 18:
		        ddoType = 11;
                break;
                default:
                    ddoType = 1;
            }
        return ddoType;
    }

    /**
     * Returns the DDO type captured at construction, not the definition's type; for the
     * expiration-date constructor it is always 7.
     */
    public short getDataType() {
        return attrTypeInDDO;
    }


    /**
     * The value exactly as captured, which may be null; it is not converted, so a Date is still a
     * java.sql.Date here, not its text.
     */
    public Object getAttrValue() {
        return attrValue;
    }

    public DKAttrDefICM getAttrDef() {
        return attributeDef;
    }


}
