package com.ibm.mm.sdk.common;

import java.io.Serializable;
import java.sql.Date;

/**
 This class is used to represent a common date format.
 @see com.ibm.mm.sdk.common.dkDataObject
 @see com.ibm.mm.sdk.common.dkDataObjectBase
*/
public class DKDate extends Date implements Serializable
{
  public DKDate(int year, int month, int day)
  {
    // Uses the java.sql.Date constructor that takes the year minus 1900 and a month from 0 to 11,
    // which is how valueOf() passes them.
    super(year,month,day);
  }
  public DKDate(long date)
  {
    super(date);
  }

  /**
    ctor from a java.sql.Date object.
    @param date
    the java.sql.Date whose time is used
  */
  public DKDate(Date date)
  {
    // date must not be null; only its millisecond time is copied.
    super(date.getTime());
  }

  /**
    Returns a java.sql.Date time, converted from this DKDate object.
  */
  public Date getSQLDateObject()
  {
    return new Date(getTime());
  }

  /**
    converts a date string formated as YYYY-MM-DD to a DKDate object.
    @param s  <code>String</code> formated as YYYY-MM-DD to be converted into a Date.
    @return <code>DKDate</code>
  */
  public static Date valueOf(String s)
  {
    if (s == null)
      throw new IllegalArgumentException(DKMessage.getMessage( 303 ));

    int separator1 = s.indexOf(DateSeparator);
    int separator2 = s.indexOf(DateSeparator, separator1 + 1);
    // The year part must be non-empty, a second separator must follow, and the day part must be
    // non-empty; a leading sign puts the first separator at 0 and is rejected.
    boolean bstatus = (separator1 > 0) & (separator2 > 0) & (separator2 < s.length()-1);
    if(bstatus)
    {
      // Example: "2004-03-15" gives year 104, month 3 and day 15, and the date is built with month
      // 2. A non-numeric or empty part makes parseInt throw NumberFormatException, itself an
      // IllegalArgumentException.
      int year = Integer.parseInt(s.substring(0,separator1)) - 1900;
      int month = Integer.parseInt(s.substring(separator1+1, separator2));
      int date = Integer.parseInt(s.substring(separator2+1));
      if(month > 0 && month < 13)
      {
        // The day is only checked against 1 to 31, not against the month; the lenient Date
        // constructor rolls the surplus over, so "2004-02-31" becomes 2004-03-02.
        if ( date > 0 && date < 32 )
        {
          DKDate retDate = new DKDate(year,month - 1,date);
          return retDate;
        }
        else
          throw new IllegalArgumentException(DKMessage.getMessage( 303 ) +
											 ": Date : " + s);

      }
      else
        throw new IllegalArgumentException(DKMessage.getMessage( 303 ) +
      									 ": Date : " +  s);
    }
    else
    {
      throw new IllegalArgumentException(DKMessage.getMessage( 303 ) +
      									 ": Date : " +  s);
    }
  }

  /**
    converts a DKDate object to a date string of format YYYY-MM-DD.
    @return <code>String</code> YYYY-MM-DD
  */
  public String toString()
  {
    int month = getMonth() + 1;
    int day = getDate();
    int year = getYear() + 1900;
    String year_str;
    String month_str;
    String day_str;

    // Pads the year to four digits, e.g. year 5 gives "0005"; years above 9999 are printed in
    // full.
    if ( year < 10 )
      year_str = "000" + year;
    else if (( year < 100 ) && ( year >= 10 ))
      year_str = "00" + year;
    else if (( year < 1000 ) && ( year >= 100 ))
      year_str = "0" + year;
    else
      year_str = Integer.toString(year);


    if ( month < 10 )
      month_str = "0" + month;
    else
      month_str = Integer.toString(month);


    if ( day < 10 )
      day_str = "0" + day;
    else
      day_str = Integer.toString(day);


    return( year_str + DateSeparator + month_str + DateSeparator + day_str );
  }


  private static final String copyright = 
    "\n\n"+
    "Licensed Materials - Property of Example\n"+
    "Example DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"+
    "(C) Copyright Example Corp. 1998, 2004. All Rights Reserved.\n"+
    "US Government Users Restricted Rights - Use, duplication or\n"+
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Public and not final: changing it changes both the format toString() writes and the one
   * valueOf() accepts.
   */
  public static char DateSeparator = '-';

}
