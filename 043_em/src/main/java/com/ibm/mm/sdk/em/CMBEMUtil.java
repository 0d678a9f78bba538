/*
 * Holds the shared constants of this package and static helpers for console prompts, attribute
 * type translation, date parsing and stack trace text. The string constants are tag names and
 * "KEY=" forms built from them, with ";" kept as a separator; the int constants are fixed
 * identifiers and event codes. The date helpers read text of the form year-month-day, optionally
 * followed by a space and hours:minutes:seconds.fraction, and return either epoch milliseconds in
 * UTC or a Date in the default time zone. No helper keeps state between calls; only the console
 * status method takes the class lock.
 */
package com.ibm.mm.sdk.em;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;

/**
 * utility class
 */
public class CMBEMUtil {
	public static String TAG_ICMEMSTART = "ICMEMSTART";
	public static String TAG_ETYPE = "ETYPE";
	public static String TAG_EACTION = "EACTION";
	public static String TAG_ECODE = "ECODE";
	public static String TAG_ITEMID = "ITEMID";
	public static String TAG_ITEMTYPE = "ITEMTYPE";
	public static String TAG_VERSION = "VERSION";
	public static String TAG_OLDVERSION = "OLDVERSION";
	public static String TAG_CHILDVERSION = "CHILDVERSION";
	public static String TAG_CHILDITEMID = "CHILDITEMID";
	public static String TAG_OLDITEMTYPE = "OLDITEMTYPE";
	public static String TAG_PID = "PID";
	public static String TAG_CHILDPID = "CHILDPID";
	public static String TAG_NCOMPTYPE = "NCOMPTYPE";
	public static String TAG_COMPTYPE = "COMPTYPE";
	public static String TAG_COMPNUMBER = "COMPNUMBER";
	public static String TAG_NATTRS = "NATTRS";
	public static String TAG_ATTRNAME = "ATTRNAME";
	public static String TAG_ATTRLEN = "ATTRLEN";
	public static String TAG_ATTRTYPE = "ATTRTYPE";
	public static String TAG_ATTRVAL = "ATTRVAL";
	public static String TAG_ETIME = "ETIME";
	public static String TAG_NPROCESS = "NPROCESS";
	public static String TAG_PROCESS = "PROCESS";
	public static String TAG_PVERSION = "PVERSION";
	public static String TAG_PTYPE = "PTYPE";
	public static String TAG_NMAPATTRNAME = "NMAPATTRNAME";
	public static String TAG_MAPATTRNAME = "MAPATTRNAME";
	public static String TAG_CMATTRNAME = "CMATTRNAME";
	public static String TAG_ICMEMEND = "ICMEMEND";
	
	public static String TAG_ASSIGN = "=";
	public static String TAG_SEPARATOR = ";";

	public static String TAG_CHECKINUID = "CHECKINUID";
	public static String TAG_CHECKINTIME = "CHECKINTIME";
	public static String TAG_CHECKOUTUID = "CHECKOUTUID";
	public static String TAG_CHECKOUTTIME = "CHECKOUTTIME";
	public static String TAG_OPERATIONTYPE = "OPERATIONTYPE";

	public static String TAG_ITEM = "ITEM";
    public static String TAG_FOLDER = "FOLDER";
	public static String TAG_CREATE = "CREATE";
	public static String TAG_UPDATE = "UPDATE"; 
	public static String TAG_DELETE = "DELETE"; 
    public static String TAG_FOLDER_ADD = "ADD";
    public static String TAG_FOLDER_REMOVE = "REMOVE";	
    public static String TAG_REINDEX = "REINDEX";
    
	public static String TAG_CHECKIN = "CHECKIN";
	public static String TAG_CHECKOUT = "CHECKOUT";

	/**
	 * Each _A constant is built once, during class initialization, from its tag and TAG_ASSIGN, so
	 * TAG_ITEMID_A is "ITEMID=". Because these fields are not final, assigning a new value to a
	 * tag or to TAG_ASSIGN later does not change the _A value already built.
	 */
	public static String TAG_ETYPE_A = TAG_ETYPE+TAG_ASSIGN;
	public static String TAG_EACTION_A = TAG_EACTION+TAG_ASSIGN;
	public static String TAG_ECODE_A = TAG_ECODE+TAG_ASSIGN;
	public static String TAG_ITEMID_A = TAG_ITEMID+TAG_ASSIGN;
	public static String TAG_ITEMTYPE_A = TAG_ITEMTYPE+TAG_ASSIGN;
	public static String TAG_VERSION_A = TAG_VERSION+TAG_ASSIGN;
	public static String TAG_OLDVERSION_A = TAG_OLDVERSION+TAG_ASSIGN;
	public static String TAG_CHILDVERSION_A = TAG_CHILDVERSION+TAG_ASSIGN;
	public static String TAG_CHILDITEMID_A = TAG_CHILDITEMID+TAG_ASSIGN;
	public static String TAG_OLDITEMTYPE_A = TAG_OLDITEMTYPE+TAG_ASSIGN;
	public static String TAG_PID_A = TAG_PID+TAG_ASSIGN;
	public static String TAG_CHILDPID_A = TAG_CHILDPID+TAG_ASSIGN;
	public static String TAG_NCOMPTYPE_A = TAG_NCOMPTYPE+TAG_ASSIGN;
	public static String TAG_COMPTYPE_A = TAG_COMPTYPE+TAG_ASSIGN;
	public static String TAG_COMPNUMBER_A = TAG_COMPNUMBER+TAG_ASSIGN;
	public static String TAG_NATTRS_A = TAG_NATTRS+TAG_ASSIGN;
	public static String TAG_ATTRNAME_A = TAG_ATTRNAME+TAG_ASSIGN;
	public static String TAG_ATTRLEN_A = TAG_ATTRLEN+TAG_ASSIGN;
	public static String TAG_ATTRTYPE_A = TAG_ATTRTYPE+TAG_ASSIGN;
	public static String TAG_ATTRVAL_A = TAG_ATTRVAL+TAG_ASSIGN;
	public static String TAG_ETIME_A = TAG_ETIME+TAG_ASSIGN;
	public static String TAG_NPROCESS_A = TAG_NPROCESS+TAG_ASSIGN;
	public static String TAG_PROCESS_A = TAG_PROCESS+TAG_ASSIGN;
	public static String TAG_PVERSION_A = TAG_PVERSION+TAG_ASSIGN;
	public static String TAG_PTYPE_A = TAG_PTYPE+TAG_ASSIGN;
	public static String TAG_NMAPATTRNAME_A = TAG_NMAPATTRNAME+TAG_ASSIGN;
	public static String TAG_MAPATTRNAME_A = TAG_MAPATTRNAME+TAG_ASSIGN;
	public static String TAG_CMATTRNAME_A = TAG_CMATTRNAME+TAG_ASSIGN;

	public static String TAG_CHECKINUID_A = TAG_CHECKINUID+TAG_ASSIGN;
	public static String TAG_CHECKINTIME_A = TAG_CHECKINTIME+TAG_ASSIGN;
	public static String TAG_CHECKOUTUID_A = TAG_CHECKOUTUID+TAG_ASSIGN;
	public static String TAG_CHECKOUTTIME_A = TAG_CHECKOUTTIME+TAG_ASSIGN;
	public static String TAG_OPERATIONTYPE_A = TAG_OPERATIONTYPE+TAG_ASSIGN;

	/**
	 * Only these fixed numeric identifiers are kept here; their meaning is set by the code that
	 * reads them.
	 */
	public static int ID_NUM_OF_COMPTYPE = 71;
	public static int ID_COMPTYPE_ID = 37;
	public static int ID_NUM_OF_COMPS = 70;	
	public static int ID_NUM_OF_ATTRS = 69;
	public static int ID_ATTRIBUTE_ID  = 16;
	public static int ID_COMPOSITE_ATTR_ID = 36;
	public static int ID_ATTRIBUTE_LENGTH = 18;
	public static int ID_ATTRIBUTE_TYPE = 19;
	public static int ID_ATTRIBUTE_VALUE = 20;
	public static int ID_VERSION_ID = 107;
	public static int ID_ITEM_ID = 53;
	public static int ID_ITEM_TYPE_ID = 55;
	
	/**
	 * Unlike the other constants these are final, so they are constant expressions and can serve
	 * as case labels in a switch.
	 */
	public final static int EVENT_ID_ITEM_CREATE = 301;
	public final static int EVENT_ID_ITEM_UPDATE = 302;
	public final static int EVENT_ID_ITEM_DELETE = 303;	
	public final static int EVENT_ID_REINDEX = 306;
    public final static int EVENT_ID_FOLDER_ADD = 307;
    public final static int EVENT_ID_FOLDER_REMOVE = 308;	
	public final static int EVENT_ID_ITEM_CHECKIN = 309;
	public final static int EVENT_ID_ITEM_CHECKOUT = 310;

	public static int APPLICATION_TYPE_NONE = 0;
	public static int APPLICATION_TYPE_BPM = 1;

	public static String MESSAGE_PROPERTY_APPLIACTION_BPM = "BPM"; 
	public static String MESSAGE_PROPERTY_APPLIACTION_NONE = "none"; 
	public static String MESSAGE_PROPERTY_APPLICATION_OTHER = "other"; 

	public static String MESSAGE_PROPERTY_TYPE_ITEM_CREATE = "item-create"; 
	public static String MESSAGE_PROPERTY_TYPE_ITEM_UPDATE = "item-update"; 
	public static String MESSAGE_PROPERTY_TYPE_ITEM_DELETE = "item-delete"; 
	public static String MESSAGE_PROPERTY_TYPE_REINDEX = "reindex"; 
	public static String MESSAGE_PROPERTY_TYPE_FOLDER_ADD = "folder-add"; 
	public static String MESSAGE_PROPERTY_TYPE_FOLDER_REMOVE = "folder-remove"; 
	public static String MESSAGE_PROPERTY_TYPE_ITEM_CHECKIN = "item-checkin"; 
	public static String MESSAGE_PROPERTY_TYPE_ITEM_CHECKOUT = "item-checkout"; 

	public static String MESSAGE_PROPERTY_LAUNCH_TRUE = "true"; 
	public static String MESSAGE_PROPERTY_LAUNCH_FALSE = "false";
	
	/**
	 * Read once when the class loads; reportStatus2Console and getStackTrace use it so output
	 * follows the platform's line ending.
	 */
	public static String lsp = System.getProperty("line.separator");	
	
	/**
	 * Package-private and empty: every member is static, so code outside this package never needs
	 * an instance.
	 */
	CMBEMUtil(){
	}
	
	/**
	 * Being static and synchronized, this locks the CMBEMUtil class, so two threads calling it at
	 * once print their messages one after the other; each message is framed by line separators.
	 */
	protected synchronized static void reportStatus2Console (int msgId) {
		System.out.println(lsp + CMBEMMessage.getMessage(msgId) + lsp);
		
		return;
	}

	private final static String copyright = "\n\n" +
	"Licensed Materials - Property of Example Corp\n" +
	"Example Content Server Enterprise Edition V8  (program number 0000-A01)\n" +
	"Example Content Server Express Edition V8 (program number 0000-A02)\n" +
	"Example Content Server for Mainframe V8 (program number 0000-A03)\n" +
	"Copyright Example Corp. All Rights Reserved.\n" +
	"Example Content Integrator V8 (program number 0000-A04)\n" +	
	"Copyright Example Corp. All Rights Reserved.\n" +
	"Use, duplication or disclosure restricted by contract\n" +
	"with Example Corp.\n\n";
	
	/**
	 * get pass from user input 
	 * 
	 * @param message 
	 */
	public static String getPassword(String message) {
		// The handler is started after the prompt is printed and halted once the line has been
		// read, so it runs only while the user types.
		CMBEMMaskHandler handler = new CMBEMMaskHandler();
		String pwd = "";
		System.out.print(message);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		handler.start();

		try {
			// readLine returns null if the input stream has ended; on an IOException the trace is
			// printed and the empty string set above is returned instead.
			pwd = in.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}

		handler.halt();
		handler = null;
		// Runs after the handler is halted: prints a backspace followed by a space.
		System.out.print("\b ");
		return pwd;
	}

	
	/**
	 * get user input 
	 * 
	 * @param message 
	 */
	public static String getInput(String message) {
		String inputStr = "";
		System.out.print(message);
		// A new reader is wrapped around System.in on each call; no reader is kept between calls.
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

		try {
			// Returns the line without its terminator, null at end of input, or "" when reading
			// fails.
			inputStr = in.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return inputStr;
	}
	
	/** 
	 * translate data type definition in DMO to data type definition in EMO.
	 * 
	 * @return int
	 */
	public static int getSupportedAttributeType(short attrType) {
		// Codes come in adjacent even and odd pairs that map to the same result, so 496 and 497
		// both give 3; any code not listed, such as 450, falls through and returns 0.
		int retAttrType = 0;
		switch (attrType) {
		case 448:
		case 449:
		case 452:
		case 453:
		case 456:
		case 457:
			retAttrType = 1;
			break;
		case 500:
		case 501:
			retAttrType = 2;
			break;
		case 496:
		case 497:
			retAttrType = 3;
			break;
		case 492:
		case 493:
			retAttrType = 6;
			break;
		case 484:
		case 485:
			retAttrType = 8;
			break;
		case 480:
		case 481:
			retAttrType = 5;
			break;
		case 384:
		case 385:
		case 392:
		case 393:
			retAttrType = 7;
			break;
		}
		return retAttrType;

	}

	/** 
	 * translate java.sql.Timestamp to java.util.Date
	 * 
	 * @return java.util.Date
	 */
	public static Date sqlTStoDate(Timestamp ts) {
		// getTime() already includes the fractional milliseconds
		long millis = ts.getTime();
		// Date holds only milliseconds, so any nanoseconds in ts finer than a millisecond are
		// dropped.
		Date date = new Date(millis);
		return date;

	}

	/** 
	 * translate yyyy-mm-dd to long(UTC) ms from Jan 1 1970 midnight
	 * 
	 * @return long
	 */
	public static long dateToUTC(String dateStr) {

		int year, month, date;
		long utc = 0;

		StringTokenizer st = new StringTokenizer(dateStr, "-");

		// Exactly three dash-separated tokens are needed; "2006-08" or "2006-08-23-1" skips the
		// block and returns 0, which is also the value for 1970-01-01. A token that is not a
		// number throws NumberFormatException from the Integer constructor.
		if (st != null && st.countTokens() == 3) {
			String yearStr = st.nextToken();
			String monthStr = st.nextToken();
			String dateStr2 = st.nextToken();
			year = (new Integer(yearStr).intValue()) - 1900;
			month = (new Integer(monthStr).intValue()) - 1;
			date = new Integer(dateStr2).intValue();
			// Date.UTC takes years since 1900 and a zero-based month, hence the adjustments above,
			// and treats the fields as UTC; "1970-01-02" gives year 70, month 0, day 2 and so
			// 86400000.
			utc = Date.UTC(year, month, date, 0, 0, 0);
		}

		return utc;
	}

	/** 
	 * translate 2006-8-23 12:23:12.000 to long(UTC) ms from Jan 1 1970 midnight
	 * 
	 * @return long
	 */
	public static long tsToUTC(String tsStr) {

		int year, month, date, hour, min, sec;
		long utc = 0;

		// Both dash and space split the text, so "2006-8-23 12:23:12.000" yields four tokens:
		// 2006, 8, 23 and "12:23:12.000".
		StringTokenizer st = new StringTokenizer(tsStr, "- ");

		if (st != null && st.countTokens() == 4) {
			String yearStr = st.nextToken();
			String monthStr = st.nextToken();
			String dateStr = st.nextToken();
			String hourStr = st.nextToken();
			year = (new Integer(yearStr).intValue()) - 1900;
			month = (new Integer(monthStr).intValue()) - 1;
			date = new Integer(dateStr).intValue();
			StringTokenizer st2 = new StringTokenizer(hourStr, ":.");
			// The time must split into exactly four pieces on ':' and '.'; "12:23:12.000" gives
			// 12, 23, 12, 000, and the fraction is read past but never used. "12:23:12" gives
			// three pieces, so the result stays 0.
			if (st2 != null && st2.countTokens() == 4) {
				String hourStr2 = st2.nextToken();
				String minStr = st2.nextToken();
				String secStr = st2.nextToken();
				hour = new Integer(hourStr2).intValue();
				min = new Integer(minStr).intValue();
				sec = new Integer(secStr).intValue();

				// As in dateToUTC, the fields are taken as UTC; "1970-1-1 0:1:0.0" gives 60000.
				utc = Date.UTC(year, month, date, hour, min, sec);
			}
		}

		return utc;
	}
	

	/** 
	 * translate yyyy-mm-dd to Date
	 * 
	 * @return Date
	 */
	public static Date dateToDate(String dateStr) {

		int year, month, date;
		Date dt = null;
		// Unlike dateToUTC, the fields here are read in the default time zone, so the same text
		// gives different instants on machines set to different zones.
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

		StringTokenizer st = new StringTokenizer(dateStr, "-");

		if (st != null && st.countTokens() == 3) {
			String yearStr = st.nextToken();
			String monthStr = st.nextToken();
			String dateStr2 = st.nextToken();
			// Calendar.set takes the full year, so no 1900 offset is applied here, but the month
			// is still zero-based.
			year = (new Integer(yearStr).intValue());
			month = (new Integer(monthStr).intValue()) - 1;
			date = new Integer(dateStr2).intValue();

			calendar.set(year, month, date, 0, 0, 0);
			// set(year, ..., second) leaves the milliseconds of the current time that getInstance
			// captured; clearing them makes equal input give equal Dates.
			calendar.set(Calendar.MILLISECOND, 0);
			dt = calendar.getTime();
		}

		// null when the text does not split into exactly three tokens.
		return dt;
	}

	/** 
	 * translate 2006-8-23 12:23:12.000 to Date
	 * 
	 * @return Date
	 */
	public static Date tsToDate(String tsStr) {

		int year, month, date, hour, min, sec;
		Date dt = null;
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());		

		// Same token rules as tsToUTC: four tokens on dash and space, then four pieces on ':' and
		// '.', with the fraction ignored and milliseconds forced to 0.
		StringTokenizer st = new StringTokenizer(tsStr, "- ");

		if (st != null && st.countTokens() == 4) {
			String yearStr = st.nextToken();
			String monthStr = st.nextToken();
			String dateStr = st.nextToken();
			String hourStr = st.nextToken();
			year = (new Integer(yearStr).intValue());
			month = (new Integer(monthStr).intValue()) - 1;
			date = new Integer(dateStr).intValue();
			StringTokenizer st2 = new StringTokenizer(hourStr, ":.");
			if (st2 != null && st2.countTokens() == 4) {
				String hourStr2 = st2.nextToken();
				String minStr = st2.nextToken();
				String secStr = st2.nextToken();
				hour = new Integer(hourStr2).intValue();
				min = new Integer(minStr).intValue();
				sec = new Integer(secStr).intValue();
				
				calendar.set(year, month, date, hour, min, sec);
				calendar.set(Calendar.MILLISECOND, 0);
				dt = calendar.getTime();
			}
		}

		// null when either split gives the wrong count, for example when the fraction after the
		// seconds is missing.
		return dt;
	}
	
	/**
	 * returns the stack trace of a Throwable as text
	 * 
	 * @param t
	 *            Throwable
	 * 
	 */
	public static String getStackTrace(Throwable t) {

		// Each frame is written as a line separator, eight spaces, "at " and the frame's text, so
		// the result starts with a separator and is empty when t has no frames. The message of t
		// and any causes are not included.
		StringBuffer sb = new StringBuffer();
		StackTraceElement ste[] = t.getStackTrace();
		for (int i = 0; i < ste.length; i++) {
			sb.append(lsp).append("        at ").append(ste[i].toString());
		}
		return sb.toString();
	}
}
