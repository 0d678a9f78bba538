package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 *   The <b>DKAttrDefIP</b>  object represents a non-persistent reference to a specific
 *   attribute in the ICM metamodel.
 *   Properties are inherited from <b>dkAbstractAttrDef</b>.
 *
 * @see          com.ibm.mm.sdk.common.dkAbstractAttrDef
 * @see          com.ibm.mm.sdk.common.DKAttrDefIP
 * @see          com.ibm.mm.sdk.common.DKAttrDefV4
 */
public class DKAttrDefIP extends dkAbstractAttrDef implements DKConstantIP, DKMessageIdIP,Serializable
{
    private static final String copyright =
    "\n\nLicensed Materials - Property of Example Corp\n"
    + "Example Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
    + "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";


    /**
     * DKAttrDefIP default constructor.
     */
    public DKAttrDefIP()
    {
        super();
    }

    /**
     *  DKAttrDefIP constructor.
     *
     * @param ds               - Datastore
     */
    public DKAttrDefIP(dkDatastore ds)
    {
        super(ds);
    }


    /**
     *  DKAttrDefIP constructor.<br>
     *  Use this constructor  when instantiating DKAttrDefIP to represent an attribute
     *  already in the metamodel.
     *
     * @param name             - attribute name
     * @param id               - attribute ID
     * @param entityDef        - entity definition
     * @param ds               - Datastore
     * @param type             - attribute type
     * @param stringType       - attribute string type (if attr type is string)
     * @param minval           - attribute minimum value
     * @param maxval           - attribute maximum value
     */
    public DKAttrDefIP(String      name,
                       short        id,
                       dkEntityDef   entityDef,
                       dkDatastore  ds,
                       short        type,
                       int          stringType,
                       int          minval,
                       int          maxval)
    {
        // No range checks are made. For decimal types minval is the scale and maxval the
        // precision, as validateValue reads them.
        super(ds);
        _name           = name;
        _id             = id;
        _entityDef      = entityDef;
        _type           = type;
        _stringType     = stringType;
        _minValue       = minval;
        _maxValue       = maxval;
    }

    /**
     * Gets the data type of the attribute.
     *
     * @return short - data type
     */
    public short getType()
    {
        return super.getType();
    }


    /**
     *  Adds new attribute to the metamodel.
     *  @exception DKException   Generic exception.
     *  @exception Exception     Generic exception.
     */
    public void add() throws DKException, Exception
    {
        // Adding through this class always fails. Message 482 supplies both the text and the error
        // code.
        throw new DKUsageError(DKMessage.getMessage(482)+getClass().getName()+".add",
                               482);
    }


    /**
     *  Deletes attribute from the metamodel.
     *  @exception DKException   Generic exception.
     *  @exception Exception     Generic exception.
     */
    public void del() throws DKException, Exception
    {
        throw new DKUsageError(DKMessage.getMessage(482)+getClass().getName()+".del",
                               482);
    }


    /**
     * Releases the datastore reference.
     */
    protected void finalize()
    {
        _ds = null;
    }

    /**
     * Method used to validate values for this attribute against
     * the metadata for this attribute.
     * <br>
     * @param value - value of this attribute.
     *
     * @return
     *   int value   - (0 == valid),<br>
     *                 (1 == not the proper type),<br>
     *                 (2 == the input value is longer than maximum allowed),<br>
     *                 (3 == the input value is shorted than minimum required),<br>
     *                 (4 == numeric is greater than maximum value allowed for this item),<br>
     *                 (5 == numeric is less than minimum value allowed for this item),<br>
     *                 (6 == input value is required for this attribute, and yet none passed in),<br>
     *                 (7 == wrong date format),<br>
     *                 (10 == invalid string chars),<br>
     *                 (11 == invalid string chars for numeric),<br>
     *                 (12 == invalid string chars for non-special english),<br>
     *                 (13 == invalid string chars for any),<br>
     *                 (14 == invalid Decimal),<br>
     *  <br>
     */
    private int validateValue(String value)
    {
        long minValue         = 0;
        long maxValue         = 0;
        int  valueAsInt       = 0;
        int  valueLen         = 0;

        // Check nullable first
        if (value == null || value.length() == 0)
        {
            if (isNullable())
                return 0;
            else
                return 6;
        }

        String valueAsString = new String(value);

        // Next check each data type, and each data type's own criteria
        try
        {
            minValue          = _minValue;
            maxValue          = _maxValue;
            short type        = _type;
            int stringType    = _stringType;

            switch(type)
            {
                case 1:     // string types
                case 2:
                {
                    // Maximum is checked before minimum, so a value failing both gives 2. The
                    // length includes leading and trailing spaces, since string values are not
                    // trimmed.
                    valueLen = valueAsString.length();     // Get the length of the value

                    // Check if value length greater than maximum allowed
                    if (valueLen > maxValue)
                         return 2;

                    // Check if value length less than minimum required
                    if (valueLen < minValue)
                        return 3;

                    // Only string types 1, 2, 4 and 8 restrict characters; any other value skips
                    // this check. Alphanumeric fails with 12 and numeric with 11.
                    switch (stringType)
                    {
                        case 1:     // alphabetic
                            if (!checkChars(valueAsString, DKMessageIP.getString("ALPHABETIC")))
                                return 10;
                            break;
                        case 2:     // alphanumeric
                            if (!checkChars(valueAsString, DKMessageIP.getString("ALPHABETIC") + DKMessageIP.getString("NUMERIC")))
                                return 12;
                            break;
                        case 4:     // any
                            if (!checkChars(valueAsString, DKMessageIP.getString("ALPHABETIC") + DKMessageIP.getString("NUMERIC") + DKMessageIP.getString("EXTENDED")))
                                return 13;
                            break;
                        case 8:     // numeric
                            if (!checkChars(valueAsString, DKMessageIP.getString("NUMERIC")))
                                return 11;
                            break;
                    }
                    valueLen = 0;
                    break;
                }
                case 3:     // integer types
                case 4:
                    // The value is trimmed first. Text outside the long range throws
                    // NumberFormatException and gives 1. The minimum is tested first, so 5 wins
                    // over 4.
                    long nbrAsLong = Long.valueOf(valueAsString.trim()).longValue();

                    // Check if value is less than the minimum
                    if (nbrAsLong < minValue)
                        return 5;

                    // Check if value is bigger than the maximum
                    if (nbrAsLong > maxValue)
                        return 4;
                    break;
                case 5:     // floating point types
                case 10:
                    double nbrAsDouble = Double.valueOf(valueAsString.trim()).doubleValue();

                    // Check if value is less than the minimum
                    if (nbrAsDouble < minValue)
                        return 5;

                    // Check if value is bigger than the maximum
                    if (nbrAsDouble > maxValue)
                        return 4;
                    break;
                case 7:     // date
                    // The parsed value is discarded; only whether parsing throws matters here, and
                    // the same holds for time and timestamp.
                    parseDate(valueAsString.trim());
                    break;
                case 8:     // time
                    parseTime(valueAsString.trim());
                    break;
                case 9:     // timestamp
                    parseTimestamp(valueAsString.trim());
                    break;
                case 6:     // decimal: minimum is the scale, maximum the precision
                {
                    // Every '+' becomes a space. After trimming only a leading one disappears, and
                    // one inside the text leaves a space that BigDecimal rejects, giving 1.
                    String temp = valueAsString.replace('+',' ');
                    temp = temp.trim();
                    BigDecimal bd = new BigDecimal(temp);
                    // More fractional digits than the scale gives 14. Because of this check,
                    // setScale below only appends zeros and never has to round, so it cannot throw
                    // ArithmeticException.
                    if (bd.scale() > minValue)
                        return 14;
                    bd = bd.setScale((int)minValue);
                    temp = bd.toString();
                    // Length excluding decimal point if any, and minus sign if any
                    int offset = 0;
                    // The precision counts digits only, so the decimal point and the minus sign
                    // are added back as offset. With scale 2 and precision 5, "-12.5" becomes
                    // "-12.50", length 6 against 5 + 2, so it is valid. "1234.5" becomes
                    // "1234.50", length 7 against 5 + 1, so it gives 14.
                    if (temp.indexOf(".") >= 0 || temp.indexOf(",") >= 0)
                        offset++;
                    if (bd.signum() < 0)
                        offset++;
                    if (temp.length() > maxValue + offset)
                        return 14;
                    break;
                }
            } // end switch

        } // end try
        catch (NumberFormatException nfe)
        {
            // NumberFormatException extends IllegalArgumentException, so it is caught first; both
            // map to 1. This also covers the nanosecond failure raised by parseTimestamp.
            return 1;
        }
        catch (IllegalArgumentException ime)
        {
            return 1;
        }
        catch (ParseException pe)
        {
            // This text must match the message parseDate throws exactly. Any other ParseException,
            // including those from parseTime and parseTimestamp, maps to 1.
            if (pe.getMessage().equals("NOT 4 DIGIT YEAR"))
                return 7;
            else
                return 1;
        }
        // Made it! - everything passed validation
        // Value is O. K.
        return 0;
    }


    /**
     * Method used to help validate values for this attribute
     *  - used only in validateValue method.
     * <br>
     * @param value  - any string
     * @param validChars - the string of allowed characters.
     *
     * @return true if value contains only characters from validChars
     */
    private boolean checkChars(String value, String validChars)
    {
        // A null value passes. A null set of allowed characters rejects any other value, even an
        // empty one.
        if (value == null)
            return true;
        if (validChars == null)
            return false;
        for (int i =0; i < value.length(); i++)
        {
            if (validChars.indexOf(value.charAt(i)) < 0)
                return false;
        }
        return true;
    }

    /**
     * Method used to try to parse a date value - used in validateValue
     * method only.
     * <br>
     * @param value  - any string
     *
     * @return Date parsed date
     */
    private Date parseDate(String value) throws java.text.ParseException
    {
        Date d = null;
        SimpleDateFormat formatter = null;
        boolean success = false;
        // The default locale's short date formatter is kept only for its symbols. Each pattern
        // below replaces its pattern, but MMM month names still come from the default locale.
        // Non-lenient parsing rejects a 13th month or 30 February.
        formatter = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT);
        formatter.setLenient(false);
        String tempValue = new String(value).trim();

        // Try some possible date formats
        // Try the format: YYYY-MM-DD
        formatter.applyPattern("yyyy-MM-dd");
        // Patterns are tried in order and the first that parses wins. Year-first forms come before
        // the day-first and month-first forms.
        try
        {
            d = formatter.parse(tempValue);
            success = true;
        }
        catch (ParseException e)
        {
            success = false;
        }

        // Try the format: YYYY/MM/DD
        if (!success)
        {
            formatter.applyPattern("yyyy/MM/dd");
            try
            {
                d = formatter.parse(tempValue);
                success = true;
            }
            catch (ParseException e)
            {
                success = false;
            }
        }

        // Try the format: YYYY.MM.DD
        if (!success)
        {
            formatter.applyPattern("yyyy.MM.dd");
            try
            {
                d = formatter.parse(tempValue);
                success = true;
            }
            catch (ParseException e)
            {
                success = false;
            }
        }
        // 2 of the many possibilities left which apply for US locale
        if (Locale.getDefault().equals(Locale.US))
        {      // Try the format: MM/DD/YYYY
                // The default locale alone decides between month-first and day-first order.
                // "01/02/2004" is 2 January under Locale.US and 1 February otherwise.
                if (!success)
                {
                    formatter.applyPattern("MM/dd/yyyy");
                    try
                    {
                        d = formatter.parse(tempValue);
                        success = true;
                    }
                    catch (ParseException e)
                    {
                        success = false;
                    }
                }
                // Try the format: MM-DD-YYYY
                if (!success)
                {
                    formatter.applyPattern("MM-dd-yyyy");
                    try
                    {
                        d = formatter.parse(tempValue);
                        success = true;
                    }
                    catch (ParseException e)
                    {
                        success = false;
                    }
                }
        }
        else
            // 3 of the many possibilities left which apply to non-US locales
        {     // Try the format: dd.MM.yyyy
            if (!success)
            {
                formatter.applyPattern("dd.MM.yyyy");
                try
                {
                    d = formatter.parse(tempValue);
                    success = true;
                }
                catch (ParseException e)
                {
                    success = false;
                }
            }
            // Try the format: dd-MM-yyyy
            if (!success)
            {
                formatter.applyPattern("dd-MM-yyyy");
                try
                {
                    d = formatter.parse(tempValue);
                    success = true;
                }
                catch (ParseException e)
                {
                    success = false;
                }
            }
            // Try the format: dd/MM/yyyy
            if (!success)
            {
                formatter.applyPattern("dd/MM/yyyy");
                try
                {
                    d = formatter.parse(tempValue);
                    success = true;
                }
                catch (ParseException e)
                {
                    success = false;
                }
            }
        }

        // Try the format: YYYY-MMM-DD
        if (!success)
        {
            formatter.applyPattern("yyyy-MMM-dd");
            try
            {
                d = formatter.parse(tempValue);
                success = true;
            }
            catch (ParseException e)
            {
                success = false;
            }
        }
        // Try the format: YYYY/MMM/DD
        if (!success)
        {
            formatter.applyPattern("yyyy/MMM/dd");
            try
            {
                d = formatter.parse(tempValue);
                success = true;
            }
            catch (ParseException e)
            {
                success = false;
            }
        }
        // Try the format: YYYY.MMM.DD
        if (!success)
        {
            formatter.applyPattern("yyyy.MMM.dd");
            try
            {
                d = formatter.parse(tempValue);
                success = true;
            }
            catch (ParseException e)
            {
                success = false;
            }
        }

        // Try the format: YYYY MMM DD
        if (!success)
        {
            formatter.applyPattern("yyyy MMM dd");
            // This is the last pattern and its ParseException is rethrown, so d is never null
            // after this block.
            try
            {
                d = formatter.parse(tempValue);
                success = true;
            }
            catch (ParseException e)
            {
                success = false;
                throw e;
            }
        }
        // Check also for 4 digit year
        formatter.applyPattern("yyyy");
        // The year is reformatted with at least four digits and must appear in the input.
        // "04-01-15" read as yyyy-MM-dd gives year 4, formatted "0004", which is not found, so it
        // fails with "NOT 4 DIGIT YEAR". A five-digit year fails the length test.
        String yearStr = formatter.format(d);
        if (tempValue.indexOf (yearStr) < 0)
            throw new ParseException("NOT 4 DIGIT YEAR", -1);
        if (yearStr.length() > 4)
            throw new ParseException("NOT 4 DIGIT YEAR", -1);
        return d;
    }
    /**
     * Method used to try to parse a time value - used in validateValue
     * method only.
     * <br>
     * @param value  - any string
     *
     * @return Date parsed date
     */
    private Date parseTime(String value) throws java.text.ParseException
    {
        Date tempTime = null;
        SimpleDateFormat formatter = null;
        formatter = (SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT);
        formatter.setLenient(false);
        //  Added to handle space before AM or PM.  This is typical.
        String tempValue = new String(value).trim();
        try
        {
            if (tempValue != null)
            {
                // A value ending in AM or PM, in any case, is uppercased and gets exactly one
                // space before the marker. "10:30pm" becomes "10:30 PM", which matches the "aa"
                // patterns.
                String tempUpper = new String(tempValue.toUpperCase());
                if (tempUpper.endsWith("AM") || tempUpper.endsWith("PM"))
                {
                    String ampm = tempUpper.substring((tempUpper.length() - 2));
                    String timeonly = tempUpper.substring(0,(tempUpper.length() - 2));
                    timeonly = timeonly.trim();
                    tempValue = timeonly + " " + ampm;
                }
            }
        }
        catch(Exception ex)
        {
            // Ignored; the value is parsed as given
        }

        // Try to parse 12.34.45 am - immediate return if success
        formatter.applyPattern("hh.mm.ss aa");
        // Forms with seconds come before forms without, and 12-hour forms before 24-hour forms.
        // The first one that parses is returned.
        try
        {
            tempTime = formatter.parse(tempValue);
        }
        catch (ParseException e)
        {
            tempTime = null;
        }
        if (tempTime != null)
            return tempTime;

        // Try to parse 12:34:45 am - immediate return if success
        formatter.applyPattern("hh:mm:ss aa");
        try
        {
            tempTime = formatter.parse(tempValue);
        }
        catch (ParseException e)
        {
            tempTime = null;
        }
        if (tempTime != null)
            return tempTime;

        // Try to parse 12.34.45 - immediate return if success
        formatter.applyPattern("HH.mm.ss");
        try
        {
            tempTime = formatter.parse(tempValue);
        }
        catch (ParseException e)
        {
            tempTime = null;
        }
        if (tempTime != null)
            return tempTime;

        // Try to parse 12:34:45 - immediate return if success
        formatter.applyPattern("HH:mm:ss");
        try
        {
            tempTime = formatter.parse(tempValue);
        }
        catch (ParseException e)
        {
            tempTime = null;
        }
        if (tempTime != null)
            return tempTime;

        // Add a space to the end of the time string to match the
        // trailing space of the remaining patterns.
        tempValue += " ";

        // Try to parse 12:34 am - immediate return if success
        formatter.applyPattern("hh:mm aa ");
        // The appended space must meet the literal trailing space of each remaining pattern.
        // Non-lenient parsing compares that space exactly, so the minutes must end the time or be
        // followed by the marker.
        try
        {
            tempTime = formatter.parse(tempValue);
        }
        catch (ParseException e)
        {
            tempTime = null;
        }
        if (tempTime != null)
            return tempTime;

        // Try to parse 12.34 am - immediate return if success
        formatter.applyPattern("hh.mm aa ");
        try
        {
            tempTime = formatter.parse(tempValue);
        }
        catch (ParseException e)
        {
            tempTime = null;
        }
        if (tempTime != null)
            return tempTime;

        // Try to parse 12:34 - immediate return if success
        formatter.applyPattern("HH:mm ");
        try
        {
            tempTime = formatter.parse(tempValue);
        }
        catch (ParseException e)
        {
            tempTime = null;
        }
        if (tempTime != null)
            return tempTime;

        // Try to parse 12.34 - last attempt
        formatter.applyPattern("HH.mm ");
        try
        {
            // This is the last attempt and its ParseException reaches the caller, so this method
            // never returns null.
            return formatter.parse(tempValue);
        }
        catch (ParseException e)
        {
            throw e;
        }
    }
    /**
     * Method used to try to parse a timestamp value - used in validateValue
     * method only.
     * <br>
     * @param value  - any string
     *
     * @return Timestamp
     */
    private Timestamp parseTimestamp(String value) throws java.text.ParseException, IllegalArgumentException
    {
        Date tempDateTime = null;
        Date tempTime = null;
        String tempFrac = null;
        long timeInMillis = 0;

        SimpleDateFormat dateFormatter = null;
        SimpleDateFormat timeFormatter = null;

        String tempValue = new String(value).trim();

        // First get the date and the time portions
        // We know that date and time should be separated by a space,
        // otherwise a dash is tried.
        int pos = tempValue.lastIndexOf(' ');
        // The date and time split at the last space, or failing that at the last dash.
        // "2004-01-15-10.30.00.123456" splits before "10.30.00.123456", because the time part
        // holds no dash.
        if (pos < 0)
        {
            pos = tempValue.lastIndexOf('-');
        }
        if (pos < 0)
            throw new ParseException("Could not find a separator character between date and time in Timestamp " + tempValue, 0);
        String dateval = null;
        String timeval = null;
        try
        {
            dateval = tempValue.substring(0, pos);
            timeval = tempValue.substring(pos + 1);
        }
        catch (StringIndexOutOfBoundsException sioobe)
        {
            throw new ParseException("Could not separate date and time in Timestamp " + tempValue, pos);
        }

        // Let's use normal routines to get the date and time
        Date tempDate = parseDate(dateval);
        tempTime = parseTime(timeval);
        // A time parsed alone falls on the epoch day, so its millis are the time of day minus the
        // zone offset, and adding ZONE_OFFSET restores the time of day. At UTC+1, "10:00:00"
        // parses to 32,400,000 ms; adding 3,600,000 gives 36,000,000, ten hours past the date's
        // midnight. Only ZONE_OFFSET is added, not DST_OFFSET.
        timeInMillis = tempDate.getTime() + tempTime.getTime() + Calendar.getInstance().get(Calendar.ZONE_OFFSET);

        // Now get the fractional part of the seconds
        try
        {
            tempFrac = "";
            // A comma after the first character starts the fraction. Otherwise a dot past index 5
            // does, as in "10:30:00.123" or "10.30.00.123456".
            pos = timeval.lastIndexOf(',');
            if (pos > 0)
                tempFrac = timeval.substring(pos+1);
            else
            {
                pos = timeval.lastIndexOf('.');
                if (pos > 5)
                    tempFrac = timeval.substring(pos+1);
                else
                {
                    int pos2 = timeval.lastIndexOf('.', pos-1);
                    if (pos < 0)
                        tempFrac = "";
                    else if (pos2 < 0)
                        tempFrac = timeval.substring(pos+1);
                    else
                    {
                        pos2 = timeval.lastIndexOf('.', pos2-1);
                        if (pos2 < 0)
                            tempFrac = "";
                        else
                            tempFrac = timeval.substring(pos+1);
                    }
                }
            }
            // The fraction is right-padded and cut to nine digits. "123" gives 123,000,000
            // nanoseconds, and digits past the ninth are dropped.
            tempFrac = tempFrac.concat("000000000");
            tempFrac = tempFrac.substring(0,9);
        }
        catch (StringIndexOutOfBoundsException sioobe)
        {
            throw new ParseException("Could not separate seconds and fractions in Timestamp " + tempValue, pos);
        }
        // Now create the Timestamp object!
        Timestamp tempTimestamp = new Timestamp(timeInMillis);
        try
        {
            // setNanos replaces the fractional second carried by timeInMillis. A fraction with
            // non-digits surfaces as IllegalArgumentException, which validateValue maps to 1.
            int nanos = Integer.parseInt(tempFrac);
            tempTimestamp.setNanos(nanos);
        }
        catch (NumberFormatException nfe)
        {
            throw new IllegalArgumentException("Nanosecond portion of Timestamp could not be converted to int: " + tempFrac);
        }
        return tempTimestamp;
    }
}
