/*
 * Parses one space-separated crawler record line into protocol, service, path, HTTP code, date,
 * last-modified date, content length and oid, and exposes some of these by tag name. The public
 * constructor parses at once, while an instance made in the package can be filled later by
 * parseFirstLine, which first clears every field. getKeyValue maps each name returned by listTags
 * to a getter, so the two have to be kept in step.
 */
package com.ibm.mm.beans.infomining.util;

import com.ibm.mm.beans.infomining.CMBInfoMiningRuntimeException;

import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class IkfCrawlerFirstLine
{
    /**
     * Leaves every field at its default until parseFirstLine is called.
     */
    IkfCrawlerFirstLine() { }

	public IkfCrawlerFirstLine(String aLine) throws CMBInfoMiningRuntimeException {
        parseFirstLine(aLine);
    }
    
    private String	protocol			= null;
	private String	service				= null;
			String	getService()		{ return (service); };
	
	private String	path				= null;
	public String	getPath()				{ return(path);  };
	
	public  String  getUrl()
	{
		if ((service != null) && (path != null))
		{
			return "http://"+service+""+path;
		}
		else
		{
			return null;
		}
	}
	
	private int		httpCode			= 0;

	private Date	dateTime			= null;
	Date getDate()				{ return(dateTime); };

	private Date	lastModified		= null;
	Date getLastModified()			{ return(lastModified); };
	
	private long	contentLength		= 0;
	long 	getContentLength()		{ return(contentLength); };
	
	private long	oid					= 0;
	
	/**
	 * Expects at least eight tokens in order, and any beyond the eighth are ignored. For example,
	 * "http svc /a 200 1000 0 512 7" gives code 200, a date 1000000 ms after the epoch, a
	 * last-modified date equal to that date because its token is 0, length 512 and oid 7.
	 */
	void parseFirstLine(String firstLine) throws NoSuchElementException
	{	
		// Clearing first means that a failed parse never leaves values from an earlier line.
		clean();

		StringTokenizer	tkns = new StringTokenizer(firstLine, " ");
			
		try
		{
 			protocol		= tkns.nextToken();						// Protocol
			service			= tkns.nextToken();						// Service
 			path			= tkns.nextToken();						// Path
			httpCode		= Integer.parseInt(tkns.nextToken());	// HTTP Code
			
			// Times in the line are seconds; multiplying by 1000 gives the milliseconds that Date
			// expects.
			dateTime		= new Date(Long.parseLong(tkns.nextToken())*1000);		// Date
			
			long lastModifiedTmp = Long.parseLong(tkns.nextToken());					// Last Modified ... if zero, falls back to Date
			if (lastModifiedTmp == 0)
			{
				lastModified = dateTime;
			}
			else
			{
				lastModified = new Date((lastModifiedTmp)*1000);
			}
			contentLength	= Long.parseLong(tkns.nextToken());		// Content Length

			oid				= Long.parseLong(tkns.nextToken());		// Oid
		}
		catch (NoSuchElementException noSuch)
		{
			// A line with too few tokens leaves all fields cleared, and the tokenizer's exception
			// reaches the caller unchanged.
			clean();
			throw noSuch;
		}
		catch (NumberFormatException nan)
		{
			// A non-numeric code, time, length or oid is wrapped in the bean runtime exception
			// after the fields are cleared.
			clean();
			throw new CMBInfoMiningRuntimeException (nan);
		}
	}
	
	public Object getKeyValue(String aTag)
	{
		// Tags are matched exactly and case-sensitively. An unknown tag returns null, and content
		// length is returned boxed as a Long.
		if 		(aTag.equals("Service"		   )) { return(getService());  }
		else if (aTag.equals("Path"			   )) { return(getPath());     }
		else if (aTag.equals("Url"			   )) { return(getUrl());      }
		else if (aTag.equals("Date"			   )) { return(getDate());     }
		else if (aTag.equals("Last Modified"   )) { return(getLastModified()); }
		else if (aTag.equals("Content Length"  )) { return(new Long(getContentLength())); }
		else                                      { return(null);          }		
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer(200);
		
		sb.append("Protocol      : "+protocol+"\n");
		sb.append("Service       : "+service+"\n");
		sb.append("Path          : "+path+"\n");
		sb.append("Http Code     : "+httpCode+"\n");
		sb.append("Date Time     : "+dateTime+"\n");
		sb.append("Last Modified : "+lastModified+"\n");
		sb.append("Content Length: "+contentLength+"\n");
		sb.append("Oid           : "+oid+"\n");
		
		return sb.toString();
	}
	
	/**
	 * Lists the tags that getKeyValue answers, in the order of its branches; protocol, HTTP code
	 * and oid have no tag.
	 */
	private static String tagList[] = {		"Service",
											"Path",                                      
											"Url",
											"Date",
											"Last Modified",
											"Content Length" };
                                    
	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public static String[] listTags()
	{
		return tagList;
	}
	
	private void clean()
	{
		protocol			= null;
		service				= null;
		path				= null;
		httpCode			= 0;
		dateTime			= null;
		lastModified		= null;
		contentLength		= 0;
		oid					= 0;
	}
    private static final String sccsid = "com/ibm/mm/beans/infomining/util/IkfCrawlerFirstLine.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.6 02/11/11 15:15:49 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme Vendor\nAcme Vendor Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Acme Vendor 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Acme Vendor\n";
}
