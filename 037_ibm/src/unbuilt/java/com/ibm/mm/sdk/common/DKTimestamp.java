package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * This class wraps the SQL timestamp class allowing the use of an alternative token to be specified to represent the time separator character.
 */

public class DKTimestamp extends Timestamp implements Serializable {

    
    /**
     * Constructs a DKTimestamp object with the specified year, month, date, hour, minute, second, and nanosecond values.
     * 
     * @param year		year value
     * @param month		month value
     * @param date		date value
     * @param hour		hour value
     * @param minute	minute value
     * @param second		second value
     * @param nanoSecond	nanosecond value
     * 
     */
    
    public DKTimestamp(int year, int month, int date, int hour, int minute, int second, int nanoSecond) {
	// Deprecated Timestamp constructor: the year is counted from 1900 and the month is 0-based,
	// which is why valueOf subtracts 1900 and 1.
	super(year, month, date, hour, minute, second, nanoSecond);
    }


    /**
     * Constructs a DKTimestamp object with the specified milliseconds value.
     * 
     * @param milliSeconds		SQL timestamp milliseconds
     * 
     */
    
    public DKTimestamp(long milliSeconds) {
	super(milliSeconds);
    }
	
	
    /**
     * Constructs a DKTimestamp object with the specified SQL timestamp value.
     * 
     * @param timestamp		SQL timestamp
     * 
     */
    
    public DKTimestamp(java.sql.Timestamp timestamp) {
	super(timestamp.getTime());
	setTime(timestamp.getTime());
	// Timestamp(long) keeps only millisecond precision, so the full nanosecond value is copied
	// over it.
	setNanos(timestamp.getNanos());
    }

	
    /**
     * Translates a timestamp string into a DK timestamp value.
     * A timestamp string has the form "yyyy-mm-dd-hh.mm.ss[.f...]", where "yyyy" is the year,
     * "mm" is the month, "dd" is the date, "hh" is the hour, "mm is the minute, "ss" is the second,
     * and the optional "f..." is one or more fractional seconds up to nine digits.  The default token
     * for the date separator is the hyphen (-); the default token for the time separator
     * is the period (.).  These separator tokens are passed as static class variables.
     * 
     * @param inputString	the string to be converted
     * @return			the converted DK timestamp value
     * 
     */

    public static java.sql.Timestamp valueOf (String inputString) {
	if (inputString == null) { //signal an exception for a null string
	    throw new IllegalArgumentException(DKMessage.getMessage(303));
	}
	// The date and date-time separators are both '-' by default. The third search starts after the
	// second hyphen, so it finds the hyphen that ends the day.
	int separatorPos1 = inputString.indexOf(DKDate.DateSeparator);
	int separatorPos2 = inputString.indexOf(DKDate.DateSeparator, separatorPos1 + 1);
	int separatorPos3 = inputString.indexOf(DateTimeSeparator, separatorPos2 + 1);
	if ((separatorPos1 < 0) | (separatorPos2 < 0) | (separatorPos3 < 0) | 
	    (separatorPos3 > inputString.length())) {
		throw new IllegalArgumentException(DKMessage.getMessage(303));
	}		
	// Non-numeric fields throw NumberFormatException, a subclass of IllegalArgumentException.
	int year = Integer.parseInt(inputString.substring(0, separatorPos1));
	int month = Integer.parseInt(inputString.substring(separatorPos1 + 1, separatorPos2));
	int date =Integer.parseInt(inputString.substring(separatorPos2 + 1, separatorPos3));
	int separatorPos4 = inputString.indexOf(DKTime.TimeSeparator, separatorPos3 + 1);
	int separatorPos5 = inputString.indexOf(DKTime.TimeSeparator, separatorPos4 + 1);
	// The fraction is located by a literal '.', not by TimeSeparator.
	int separatorPos6 = inputString.indexOf('.', separatorPos5 + 1);
	if ((separatorPos4 < 0) | (separatorPos5 < 0) | (separatorPos5 > inputString.length())) {
		throw new IllegalArgumentException(DKMessage.getMessage(303));
	}
	int hours = Integer.parseInt(inputString.substring(separatorPos3 + 1, separatorPos4));
	int minutes = Integer.parseInt(inputString.substring(separatorPos4 + 1, separatorPos5));
	int seconds = 0;
	int nanoSeconds = 0;
	// With a fraction present, the seconds end at that '.'.
	if (separatorPos6 > 0) {
		seconds = Integer.parseInt(inputString.substring(separatorPos5 + 1, separatorPos6));
		String nanoSecondString = inputString.substring(separatorPos6 + 1);
		int stringLength = nanoSecondString.length();
		// More than nine fractional digits cannot be held in nanoseconds and are rejected.
		if (stringLength > 9) {
		    throw new IllegalArgumentException(DKMessage.getMessage(303));
		}
		else if (stringLength < 9) {
		    // Right-padded to nine digits, so "5" means half a second: 500000000 ns, and "123"
		    // becomes 123000000.
		    nanoSecondString = nanoSecondString + "000000000".substring(0, 9 - stringLength);
		}
		nanoSeconds = Integer.parseInt(nanoSecondString);
	}
	else {
		// With no fraction, the rest of the string is the seconds and the nanoseconds stay 0.
		seconds = Integer.parseInt(inputString.substring(separatorPos5 + 1));
	}
	return (new DKTimestamp(year - 1900, month - 1, date, hours, minutes, seconds, nanoSeconds));
    }
    
    
    /**
     * Translates a timestamp value to a DK string representation.
     * The resulting string has the form "yyyy-mm-dd-hh.mm.ss.f...", where "yyyy" is the year,
     * "mm" is the month, "dd" is the date, "hh" is the hour, "mm is the minute", "ss" is the second,
     * and "f..." is the fractional seconds.
     * Note that the tokens used to represent the date separator and time separator characters are specified by
     * the class variables DKDate.DateSeparator and DKTime.TimeSeparator, respectively.  The number of digits for the
     * nanosecond value is set by the variable NumberOfNanoDigits.
     * 
     * @return		the DK string representation of this timestamp value
     * 
     */
    
    public String toString () {
	
	DKDate date = new DKDate(getYear(), getMonth(), getDate());
	DKTime time = new DKTime(getHours(), getMinutes(), getSeconds());
	
	int nanoSeconds = getNanos();
	String nanoSecondsString;
	if (nanoSeconds == 0) {
	    // A zero fraction prints as NumberOfNanoDigits zeros, for example "000000" with the
	    // default 6.
	    nanoSecondsString = "0000000000".substring(0, NumberOfNanoDigits);
	}
	else {
	    nanoSecondsString = Integer.toString(nanoSeconds);
	    int stringLength = nanoSecondsString.length();
	    // Left-pad to nine digits, then cut (not round) to NumberOfNanoDigits. 5000000 ns becomes
	    // "005000000", then "005000". Values above nine make substring throw for non-zero nanos.
	    nanoSecondsString = "0000000000".substring(0, 9 - stringLength) + nanoSecondsString;
	    nanoSecondsString = nanoSecondsString.substring(0, NumberOfNanoDigits);
	}
	// The fraction is always appended after a literal '.', even when zero, in a form valueOf
	// accepts back.
	return (date.toString() + DateTimeSeparator + time.toString() + '.' + nanoSecondsString);
    }
    
    

    /**
     * Retrieves a Timestamp object that corresponds to this timestamp.
     * 
     * @return			this timestamp as a SQL timestamp object.
     * 
     */    


    public java.sql.Timestamp getSQLTimestampObject() {
		// Returns a plain Timestamp carrying the full nanoseconds, so its toString uses the
		// standard JDBC format.
		Timestamp TimestampObject = new Timestamp (getTime());
		TimestampObject.setTime(getTime());
		TimestampObject.setNanos(getNanos());
		return TimestampObject;
	}

    /**
     * The token used to separate the date part from the time part.
     * 
     */
    
    public static char DateTimeSeparator = '-';
    
    /**
     * Specifies the number of digits for nanoseconds. Set this between three
     * and nine.
     * 
     */
    
    public static short NumberOfNanoDigits = 6;
}
