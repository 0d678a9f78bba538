package com.ibm.mm.icmrm.util;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Converts the resource manager's timestamps between local time and the GMT text that resource
 * managers and the library server exchange ("yyyy-mm-dd hh:mm:ss.fffffffff", as
 * Timestamp.toString writes it).
 */
public class TimestampConvert
{
  private TimestampConvert() {
  }

  /** The current time. */
  public static Timestamp currentTime() {
    return new Timestamp(System.currentTimeMillis());
  }

  public static String currentTimeString() {
    return currentTime().toString();
  }

  /** Today's date. */
  public static Date currentDate() {
    return currentDate(0);
  }

  /** The date the given number of days from today. */
  public static Date currentDate(int days) {
    Calendar cal = Calendar.getInstance();
    cal.add(Calendar.DATE, days);
    return Date.valueOf(new Date(cal.getTimeInMillis()).toString());
  }

  /** The time as GMT text, or null for null. */
  public static String toGMT(Timestamp local) {
    if (local == null)
      return null;
    long millis = local.getTime();
    Timestamp gmt = new Timestamp(millis - TimeZone.getDefault().getOffset(millis));
    gmt.setNanos(local.getNanos());
    return gmt.toString();
  }

  /** Local timestamp text as GMT text. */
  public static String toGMT(String local) {
    if (local == null || local.trim().length() == 0)
      return local;
    return toGMT(parse(local));
  }

  /** GMT text as a timestamp, or null for null or empty text. */
  public static Timestamp toLocal(String gmt) {
    if (gmt == null || gmt.trim().length() == 0)
      return null;
    Timestamp ts = parse(gmt);
    long millis = ts.getTime();
    Timestamp local = new Timestamp(millis + TimeZone.getDefault().getOffset(millis));
    local.setNanos(ts.getNanos());
    return local;
  }

  /** The time as local text. */
  public static String toLocal(Timestamp local) {
    return local == null ? null : local.toString();
  }

  /** Reads both "yyyy-mm-dd hh:mm:ss.f" and the database's "yyyy-mm-dd-hh.mm.ss.f" forms. */
  private static Timestamp parse(String text) {
    String s = text.trim();
    if (s.length() > 10 && s.charAt(10) == '-')
      s = s.substring(0, 10) + " " + s.substring(11).replaceFirst("\\.", ":").replaceFirst("\\.", ":");
    if (s.length() == 10)
      s = s + " 00:00:00";
    return Timestamp.valueOf(s);
  }
}
