package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.sql.Time;

/**
 * The DKTime class is a thin wrapper around the
 * <I>java.sql.Time</I> for supporting the TIME  SQL type attribute 
 * definition and parsing.
 */

public class DKTime
extends Time implements Serializable
{
	
    // The time separator, 
   public static char        TimeSeparator = '.';  // set the time separator
    
	public DKTime(int hour, int minute, int second)
	{	
		// Uses the deprecated java.sql.Time constructor, which puts the value on the epoch day.
		super (hour, minute, second);
	}

	public DKTime(long date)
	{
		super (date);
	}

	public DKTime(Time d)
	{
		super(d.getTime());
	}
	

	/**
	 * static mutator method from Strings to 
	 * time.
	 *
	 * @param t String with format <I>H.M.S</I> (using <I>TimeSeparator</I>) to parse.
	 * @return Time.
	 * @exception IllegalArgumentException If the string does not parse properly.
	 */
	static public Time valueOf (String t)
	{
		if (t==null)
		{
		  throw new IllegalArgumentException(DKMessage.getMessage(303));

		}
		
		int second;
		int minute;
		int hour;
        // TimeSeparator is public and static, so changing it alters parsing and formatting for
        // every DKTime.
        int f = t.indexOf(TimeSeparator);
        int s = t.indexOf(TimeSeparator, f+1);
        // Needs a non-empty hour before the first separator and text after the second, e.g.
        // "12.30.45" gives f=2 and s=5. Empty or non-numeric parts throw NumberFormatException,
        // which is an IllegalArgumentException.
        if ( (f>0)&(s>0)&(s<(t.length()-1)))
		{
			hour = Integer.parseInt(t.substring(0,f     ));
			minute = Integer.parseInt(t.substring(f+1,s ));
			second = Integer.parseInt(t.substring(s+1 ));

			// The bounds are inclusive, so hours run from 0 to 23 and minutes and seconds from
			// 0 to 59.
			if(hour<0 || hour>23)
			{
			  throw new IllegalArgumentException(DKMessage.getMessage(303)
			  			+ ": Time : "+t);

			}
			if(minute<0 || minute>59)
			{
			  throw new IllegalArgumentException(DKMessage.getMessage(303)
			  			+ ": Time : "+t);

			}
			if(second<0 || second>59)
			{
			  throw new IllegalArgumentException(DKMessage.getMessage(303)
			  			+ ": Time : "+t);

			}

			return new DKTime(hour, minute, second);
			
		}
		else
		{
			throw new IllegalArgumentException(
			    DKMessage.getMessage(303)
				+	": Time : "+t); 

		}
	}


	
	/**
	* Formats a time as hh, mm and ss joined by <I>TimeSeparator</I>.
	*
	* @return <I>String</I> in hh.mm.ss format with the default separator.
	*/
	public String toString ()
	{
	    int hour = getHours();
	    int minute = getMinutes();
	    int second = getSeconds();
	    String ss,mm,hh;
	    // Each part is padded to two digits, e.g. 9:05:00 formats as "09.05.00".
	    if(hour<10)
	        hh="0"+hour;
	    else
	        hh=Integer.toString(hour);
	    if(minute<10)
	        mm="0"+minute;
	    else
	        mm=Integer.toString(minute);
	    if(second<10)
	        ss="0"+second;
	    else
	        ss=Integer.toString(second);
	    
		return hh+TimeSeparator+mm+TimeSeparator+ss;
	}

	/**
	* Converts the DKTime to a <I>java.sql.Time</I>.
	*
	* @return <I>java.sql.Time</I> representation of the DKTime.
	*/
	public Time getSQLTimeObject ()
	{
		// Returns a plain java.sql.Time, whose toString uses colons instead of TimeSeparator.
		return new Time(getTime());
	}

	private static final String copyright =
	"\n" +
	"\nLicensed Materials - Property of Example Vendor" +
	"\nExample Content Server V8  (program number 0000-000)" +
	"\n(C) Copyright Example Vendor 1998, 2004. All Rights Reserved." +
	"\nUS Government Users Restricted Rights - Use, duplication or" +
	"\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
	"\n" +
	"\n";
}
