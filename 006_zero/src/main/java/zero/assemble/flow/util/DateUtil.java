/*
 * Turns free-form date strings into Dates by trying a fixed list of SimpleDateFormat patterns in
 * order, and formats a Date as a GMT timestamp with milliseconds and a literal Z. parseDate uses
 * one lenient, US-locale formatter set to GMT and re-applies each pattern in turn until one
 * parses. Because the first success wins, the order of the list decides how ambiguous text is
 * read. Null input, and text that no pattern accepts, are logged as a warning and yield null.
 */
package zero.assemble.flow.util;

import com.ibm.mm.server.pipeline.message.PipelineMessage;

import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DateUtil {
	
	private static final String COPYRIGHT =  
			"Licensed Materials - Property of Examplesoft, , " + 
			"(C) 5724-U69 Copyright Examplesoft Corp. 2008 - All Rights reserved. US Government " +
			"Users Restricted Rights - Use, duplication or disclosure restricted by " +
			"GSA ADP Schedule Contract with Examplesoft Corp.";
	
	private static final String CLASS_NAME = DateUtil.class.getCanonicalName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	/**
	 * Zone used when the parsed text has no zone field, and for all output.
	 */
	private static TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
	
	/**
	 * The Z is a literal, so the output is correct only because fromatRFC3339 sets the formatter
	 * to GMT.
	 */
	private static String RFC3339Format ="yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"; 
	
	/**
	 * Order matters, because parse(String) succeeds on a matching prefix and ignores trailing
	 * text. Each zoned pattern therefore comes before its zone-less form; otherwise "Mon,
	 * 05-Jan-09 10:30:00 GMT" would parse with the zone dropped. The final "yyyy" accepts any text
	 * that starts with a year, for example "2009" gives 1 January 2009 00:00 GMT.
	 */
	private static String[] formats ={ 
      "EEE, dd-MMM-yy HH:mm:ss z",
      "EEE, dd-MMM-yy HH:mm:ss",
      "EEE, dd-MMM-yy HH:mm z",
      "EEE, dd-MMM-yy HH:mm",
      
      "EEE, dd-MMM-yyyy HH:mm:ss z",
      "EEE, dd-MMM-yyyy HH:mm:ss",
      "EEE, dd-MMM-yyyy HH:mm z",
      "EEE, dd-MMM-yyyy HH:mm",
      
      "EEE, MMM dd yy HH:mm:ss z",
      "EEE, MMM dd yy HH:mm:ss",
      "EEE, MMM dd yy HH:mm z",
      "EEE, MMM dd yy HH:mm",
      
      "EEE, MMM dd yyyy HH:mm:ss z",
      "EEE, MMM dd yyyy HH:mm:ss",
      "EEE, MMM dd yyyy HH:mm z",
      "EEE, MMM dd yyyy HH:mm",  
      
      "EEE, dd MMM yy HH:mm:ss z",
      "EEE, dd MMM yy HH:mm:ss",
      "EEE, dd MMM yy HH:mm z",
      "EEE, dd MMM yy HH:mm",
      
      "EEE, dd MMM yyyy HH:mm:ss z",
      "EEE, dd MMM yyyy HH:mm:ss",
      "EEE, dd MMM yyyy HH:mm z",
      "EEE, dd MMM yyyy HH:mm",
      
      "EEE, dd MMM yyyy",
      
      "EEE dd-MMM-yy HH:mm:ss z",
      "EEE dd-MMM-yy HH:mm:ss",
      "EEE dd-MMM-yy HH:mm z",
      "EEE dd-MMM-yy HH:mm",
      
      "EEE dd-MMM-yyyy HH:mm:ss z",
      "EEE dd-MMM-yyyy HH:mm:ss",
      "EEE dd-MMM-yyyy HH:mm z",
      "EEE dd-MMM-yyyy HH:mm",
      
      "EEE MMM dd yy HH:mm:ss z",
      "EEE MMM dd yy HH:mm:ss",
      "EEE MMM dd yy HH:mm z",
      "EEE MMM dd yy HH:mm",
      
      "EEE MMM dd yyyy HH:mm:ss z",
      "EEE MMM dd yyyy HH:mm:ss",
      "EEE MMM dd yyyy HH:mm z",
      "EEE MMM dd yyyy HH:mm",  
      
      "EEE dd MMM yy HH:mm:ss z",
      "EEE dd MMM yy HH:mm:ss",
      "EEE dd MMM yy HH:mm z",
      "EEE dd MMM yy HH:mm",
      
      "EEE dd MMM yyyy HH:mm:ss z",
      "EEE dd MMM yyyy HH:mm:ss",
      "EEE dd MMM yyyy HH:mm z",
      "EEE dd MMM yyyy HH:mm",
      
      "EEE dd MMM yyyy",
      
      "dd-MMM-yy HH:mm:ss z",
      "dd-MMM-yy HH:mm:ss",
      "dd-MMM-yy HH:mm z",
      "dd-MMM-yy HH:mm",
      
      "dd-MMM-yyyy HH:mm:ss z",
      "dd-MMM-yyyy HH:mm:ss",
      "dd-MMM-yyyy HH:mm z",
      "dd-MMM-yyyy HH:mm",

      "MMM dd yy HH:mm:ss z",
      "MMM dd yy HH:mm:ss",
      "MMM dd yy HH:mm z",
      "MMM dd yy HH:mm",
      
      "MMM dd yyyy HH:mm:ss z",
      "MMM dd yyyy HH:mm:ss",
      "MMM dd yyyy HH:mm z",
      "MMM dd yyyy HH:mm",
      
      "dd MMM yy HH:mm:ss z",
      "dd MMM yy HH:mm:ss",
      "dd MMM yy HH:mm z",
      "dd MMM yy HH:mm",
      
      "dd MMM yyyy HH:mm:ss z",
      "dd MMM yyyy HH:mm:ss",
      "dd MMM yyyy HH:mm z",
      "dd MMM yyyy HH:mm",
      
      "yyyy-MM-dd'T'HH:mm:ss.SSSz",
      "yyyy-MM-dd'T'HH:mm:ss.SSS",
      "yyyy-MM-dd'T'HH:mm:ssz",
      "yyyy-MM-dd'T'HH:mm:ss",
   
      "yyyy-MM-dd'T'HH:mmz",
      "yyyy-MM-dd'T'HH:mm",
      "yyyy-MM-dd",
      
      "yyyy-MM",
      "yyyyMMdd",
      "yyMMdd",
      
      "MM/dd/yyyy",

      "dd MMM yyyy",
      "dd-MMM-yyyy",

      "yyyy"
      
	};
	
	public static Date parseDate(String dateStr) {
		
		if (dateStr != null) {
			dateStr = dateStr.trim();
		
			// A new formatter per call, since SimpleDateFormat keeps mutable state; applyPattern
			// reuses it for each pattern while keeping its locale, lenience and zone.
			SimpleDateFormat sdf = new SimpleDateFormat(formats[0], Locale.US);
			// Lenient parsing rolls out-of-range fields over instead of failing, so day 32 of
			// January becomes 1 February.
			sdf.setLenient(true); 
			sdf.setTimeZone(GMT_TIME_ZONE);
			for (String pattern : formats) {
				try {
					sdf.applyPattern(pattern);
					// Returns on the first pattern that parses; a ParseException moves on to the
					// next one.
					return sdf.parse(dateStr);
				} catch (ParseException pe) {
					// try the next pattern
				}
			}
		}
		
		// Reached both for null input and after every pattern has failed.
		logger.log(Level.WARNING, 
				PipelineMessage.getString("UNSUPPORT_DATE_FORMAT", dateStr));
			
		return null;
		
	}
	
	/**
	 * Formats, for example, 2009-01-05T10:30:00.000Z; appending into a fresh buffer from position
	 * 0 gives the same text as format(date).
	 */
	public static String fromatRFC3339(Date date) {		
		StringBuffer sb = new StringBuffer();
		SimpleDateFormat sdf = new SimpleDateFormat(RFC3339Format);
		sdf.setTimeZone(GMT_TIME_ZONE);
		return sdf.format(date, sb, new FieldPosition(0)).toString();
	}
}
