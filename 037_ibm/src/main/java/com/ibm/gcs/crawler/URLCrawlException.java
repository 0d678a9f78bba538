/*
 * Checked exception for one URL whose crawl failed, carrying the URL apart from the message. The
 * crawler thread throws it when a URL yields a null resource. On catching it, the thread logs both
 * and marks the URL failed unless its state is already final.
 */
package com.ibm.gcs.crawler;

/**
 * Thrown when crawling a URL fails
 */
public class URLCrawlException extends Exception 
{

    /** Constructor used when there is a reason for the error */
    public URLCrawlException(String urlString, String message) 
    {
        super(message);
        this.urlString = urlString;
    }

    public String getURLString()  
    {
        return urlString;
    }
    
    private final String urlString;

    private static final String copyright = "Licensed Materials - Property of IBM\n"
                                            + "IBM Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n"
                                            + "(c ) Copyright IBM Corp. 1998,2002.  All Rights Reserved.\n"
                                            + "US Government Users Restricted Rights -\n"
                                            + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
                                            + "Contract with IBM Corporation";
}
