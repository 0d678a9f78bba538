package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.sql.Timestamp;

/**
<CODE>DKTimestamp</CODE> is a class that extends java.sql.Timestamp.
It encapsulates timestamp data.

@see java.sql.Timestamp
*/

public class DKTimestamp extends Timestamp implements Serializable
{
    private static final String copyright =
        "\n\nLicensed Materials - Property of Samplesoft\n" +
        "Samplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
        "(C) Copyright Samplesoft 1998, 2004. All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with Samplesoft.\n\n";

	/** DateTimeSeparator */
	public static char DateTimeSeparator = '-';

	/** Num. of digits in nano-second */
	public static short NumberOfNanoDigits = 6;

	/**
         * <CODE>DKTimestamp</CODE> constructs a DKTimestamp.
         *
         * @param year - a <CODE>int</CODE>.
         * @param month - a <CODE>int</CODE>.
         * @param date - a <CODE>int</CODE>.
         * @param hour - a <CODE>int</CODE>.
         * @param minute - a <CODE>int</CODE>.
         * @param second - a <CODE>int</CODE>.
         * @param nano - a <CODE>int</CODE>.
        */
        public DKTimestamp(int year, int month, int date,
                int hour, int minute, int second, int nano)
	{
		super(year, month, date, hour, minute, second, nano);
	}

	/**
         * <CODE>DKTimestamp</CODE> constructs a DKTimestamp.
         *
         * @param timeInMillis - a <CODE>long</CODE>.
        */
        public DKTimestamp(long timeInMillis)
	{
		super(timeInMillis);
	}

	/**
         * <CODE>DKTimestamp</CODE> constructs a DKTimestamp.
         *
         * @param time - a <CODE>Timestamp</CODE>.
        */
        public DKTimestamp(Timestamp time)
	{
		// The millisecond constructor keeps only millisecond precision, so the nanos are copied
		// separately to keep the full fraction of the source.
		super(time.getTime());
		setTime(time.getTime());
                setNanos(time.getNanos());
	}

	/**
         * <CODE>valueOf</CODE> converts the string argument to a Timestamp value.
         *
         * @param timestampString - a <CODE>String</CODE>.
         *
         * @return a <CODE>Timestamp</CODE>.
         *
         * @exception IllegalArgumentException
         *
        */
        public static Timestamp valueOf(String timestampString)
	{
		// A null string is rejected with message 303 instead of failing later with a
		// NullPointerException.
		if (timestampString == null)
			throw new IllegalArgumentException(DKMessage.getMessage(303));

		int year;
		int month;
		int day;
		int hour;
		int min;
		int sec;
		int nano = 0;

		//
		// separate date portion from time portion
		//
		int index1 = timestampString.indexOf(DKDate.DateSeparator);
		// The date part is year, month and day split by DKDate.DateSeparator, followed by
		// DateTimeSeparator before the time part.
		int index2 = timestampString.indexOf(DKDate.DateSeparator, index1+1);
		int index3 = timestampString.indexOf(DateTimeSeparator, index2+1);
		if (index1 < 0 || index2 < 0 || index3 < 0 ||
			index3 > timestampString.length())
			throw new IllegalArgumentException(DKMessage.getMessage(303) +
					": Timestamp : " + timestampString);

		//
		// separate year, month and day from date string
		//
		year = Integer.parseInt(timestampString.substring(0, index1));
		month = Integer.parseInt(timestampString.substring(index1+1, index2));
		day = Integer.parseInt(timestampString.substring(index2+1, index3));
		if (month <= 0 || month >= 13 )
			throw new IllegalArgumentException(DKMessage.getMessage(303) +
					": Timestamp : " + timestampString);
		// Day is checked only against 1..31, independent of month and year.
		if (day <= 0 || day >= 32 )
			throw new IllegalArgumentException(DKMessage.getMessage(303) +
					": Timestamp : " + timestampString);


		//
		// separate time portion
		//
		index1 = timestampString.indexOf(DKTime.TimeSeparator, index3+1);
		index2 = timestampString.indexOf(DKTime.TimeSeparator, index1+1);
		// The fraction is optional and is looked for only after the second time separator.
		int index4 = timestampString.indexOf('.', index2+1);
		if (index1 < 0 || index2 < 0 || index2 > timestampString.length())
			throw new IllegalArgumentException(DKMessage.getMessage(303) +
					": Timestamp : " + timestampString);

		//
		// separate hour, second and minute from time string
		//
		hour = Integer.parseInt(timestampString.substring(index3 + 1, index1));
		min = Integer.parseInt(timestampString.substring(index1+1, index2));
		// Fraction digits are padded on the right to nine nanosecond digits, e.g. "5" becomes
		// "500000000" (500,000,000 ns); more than nine digits are rejected.
		if (index4 > 0)
		{
			sec = Integer.parseInt(timestampString.substring(index2+1, index4));
			String nanoStr = timestampString.substring(index4+1);
			int len = nanoStr.length();
			if ( len > 9 )
				throw new IllegalArgumentException(DKMessage.getMessage(303) +
					": Timestamp : " + timestampString);
			if ( len < 9 )
			{
				String padStr = "000000000";
				int padSize = 9 - len;
				nanoStr += padStr.substring(0, padSize);
			}
			nano = Integer.parseInt(nanoStr);
		}
		else
			sec = Integer.parseInt(timestampString.substring(index2+1));

        	// Accepted ranges are hour 0..24, minute 0..60 and second 0..60.
        	if (hour < 0 || hour >= 25 )
			throw new IllegalArgumentException(DKMessage.getMessage(303) +
					": Timestamp : " + timestampString);
        	if (min < 0 || min >= 61 )
			throw new IllegalArgumentException(DKMessage.getMessage(303) +
					": Timestamp : " + timestampString);
        	if (sec < 0 || sec >= 61 )
			throw new IllegalArgumentException(DKMessage.getMessage(303) +
					": Timestamp : " + timestampString);

		// Timestamp takes the year minus 1900 and a zero-based month, so year 2004, month 3 passes
		// 104 and 2.
		return new DKTimestamp(year - 1900, month - 1, day, hour, min, sec, nano);

	}

	/**
         * <CODE> toString</CODE> gets the string conversion of this object.
         *
         * @return  a <CODE>String</CODE> format of the Timestamp value.
        */
        public String toString()
	{
		// getYear and getMonth return the 1900-based year and zero-based month as stored, and they
		// are passed on unchanged.
		DKDate thisDate = new DKDate(this.getYear(), this.getMonth(), this.getDate());
		DKTime thisTime = new DKTime(this.getHours(), this.getMinutes(), this.getSeconds());
		int nanos = getNanos();
		String nanoStr;
		// Only the first NumberOfNanoDigits of the nine-digit fraction are printed, truncated
		// rather than rounded: 1500 ns gives "000001500", and with 6 digits "000001".
		// NumberOfNanoDigits must stay within 0..9 or substring throws.
		if ( nanos == 0 )
			nanoStr = "0000000000".substring(0, DKTimestamp.NumberOfNanoDigits);
		else
		{
			nanoStr = Integer.toString(nanos);
			int len = nanoStr.length();
			String padStr = "0000000000";
			int padSize = 9 - len;
			nanoStr = padStr.substring(0, padSize) + nanoStr;
			nanoStr = nanoStr.substring(0, DKTimestamp.NumberOfNanoDigits);
		}

		return(thisDate.toString() + DateTimeSeparator + thisTime.toString() + "." + nanoStr );
	}

	/**
         * <CODE>getSQLTimestampObject</CODE> gets the java.sql.Timestamp
         * object of this DKTimestamp.
         *
         *
         * @return a <CODE>Timestamp</CODE>.
        */
	public Timestamp getSQLTimestampObject()
	{
		// This is a new plain Timestamp with the same instant and nanos. Later changes to it do
		// not affect this object.
		Timestamp value = new Timestamp(getTime());
		value.setTime(getTime());
		value.setNanos(getNanos());
		return value;
	}
}
