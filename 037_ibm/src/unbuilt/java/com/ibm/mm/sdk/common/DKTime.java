package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.sql.Time;

/**
 * This class wraps the SQL Time class allowing the use of an alternative token to be specified to represent the time separator character.
 */

public class DKTime extends Time implements Serializable {	
    
    /**
     * Constructs a DKTime object with the specified hour, minute, and second values.
     * 
     * @param hour	hour value
     * @param minute	minute value
     * @param second	second value
     * 
     */

    public DKTime(int hour, int minute, int second) {
	// Uses the deprecated java.sql.Time constructor. java.util.Date rolls over values outside the
	// usual ranges, so hour 10 with minute 75 becomes 11:15.
	super(hour, minute, second);
    }


    /**
     * Constructs a DKTime object with the specified milliseconds value.
     * 
     * @param milliSeconds		SQL milliseconds value
     * 
     */
    
    public DKTime(long milliSeconds) {
	super(milliSeconds);
    }
	
    /**
     * Constructs a DKTime object with the specified SQL time  value.
     * 
     * @param time		SQL time value
     * 
     */

    public DKTime(Time time) {
	// Copies only the millisecond value. A null argument throws NullPointerException.
	super(time.getTime());
    }
	
	
    /**
     * Translates a time string into a DK time value.
     * A time string has the form "hh.mm.ss", where "hh" is the hour, "mm is the minute,
     * and "ss" is the second.
     * 
     * @param inputString		the string to be converted
     * @return			the converted DK time value
     * 
     */
    
    public static Time valueOf (String inputString) {
	if (inputString == null) {
	    throw new IllegalArgumentException(DKMessage.getMessage(303));
	}
	// Both separators must be present. The first must come after at least one hour digit, and the
	// second must not be the last character.
	int separatorPos1 = inputString.indexOf(TimeSeparator);
	int separatorPos2 = inputString.indexOf(TimeSeparator, separatorPos1 + 1);
	// Example with the default '.': "9.05.30" gives positions 1 and 4 in a string of length 7, so
	// it parses to 9, 5 and 30.
	if ((separatorPos1 > 0) & (separatorPos2 > 0) & (separatorPos2 < (inputString.length() - 1))) {
	    // Non-numeric parts throw NumberFormatException, a subclass of IllegalArgumentException,
	    // so one catch covers both failures.
	    int hours = Integer.parseInt(inputString.substring(0, separatorPos1));
	    int minutes = Integer.parseInt(inputString.substring(separatorPos1 + 1, separatorPos2));
	    int seconds;

		seconds = Integer.parseInt(inputString.substring(separatorPos2 + 1));
	    // Hours run from 0 to 23 and minutes and seconds from 0 to 59; larger values would roll over.
	    if (hours > 23 || minutes > 59 || seconds > 59) {
		throw new IllegalArgumentException(DKMessage.getMessage(303));
	    }
	    return (new DKTime(hours, minutes, seconds));
	}
	else {
	    throw new IllegalArgumentException(DKMessage.getMessage(303));
	}
    }
    
    
    /**
     * Translates a time value to a time string.
     * The resulting timestamp has the form "hh.mm.ss", where "hh" is the hour, "mm is the minute" and "ss"
     * is the second.
     * Note that the token used to represent the time separator character is specified by
     * the class variable TimeSeparator.
     * 
     * @return		the DK string representation of this time value
     * 
     */
    
    public String toString () {
	
	int hours = getHours();
	int minutes = getMinutes();
	int seconds = getSeconds();
	
	String hourString;
	String minuteString;
	String secondString;
	// Each part is padded to two digits, so 9:05:30 prints as "09.05.30".
	if (hours < 10) {
	    hourString = "0" + hours;
	}
	else {
	    hourString = Integer.toString(hours);
	}
	if (minutes < 10) {
	    minuteString = "0" + minutes;
	}
	else {
	    minuteString = Integer.toString(minutes);
	}
 	if (seconds < 10) {
     	    secondString = "0" + seconds;
 	}
 	else {
 	    secondString = Integer.toString(seconds);
 	}

	// TimeSeparator is a mutable static shared by the whole JVM. A string written under one
	// separator does not parse after the separator is changed.
	return (hourString + TimeSeparator + minuteString + TimeSeparator + secondString);
    }
    
    /**
     * Retrieves a Time object that corresponds to this time.
     * 
     * @return			this time as a Time object.
     * 
     */    

	
	public Time getSQLTimeObject () {
		// Returns a plain Time with the same milliseconds, so its toString uses the standard
		// java.sql.Time format.
		return (new Time (getTime()));
	}


    /**
     * The token used to represent the time separator character.
     * 
     */

    public static char TimeSeparator = '.';
}
