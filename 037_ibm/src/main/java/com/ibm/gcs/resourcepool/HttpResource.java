package com.ibm.gcs.resourcepool;

import com.ibm.gcs.crawler.Crawler;
import com.ibm.gcs.netutil.http.MimeType;
import com.ibm.gcs.netutil.http.RobotsProcessor;
import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;
import com.ibm.gcs.util.filepool.NotInFilePoolException;

import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/**
   This class represents a HttpResource.
   @see com.ibm.gcs.resourcepool.Resource
*/
public class HttpResource implements Resource
{
    /**
       Create an HttpResource object.
       @param robotsAllowed Whether the robots policy allows this Resource to be used.
       @param robotsProcessor The RobotsProcessor associated with this Resource; may be null.
       @param headers The Headers of this Resource
       @param responseCode The HTTP response code of this Resource
       @param rurlConnection A URLConnection from which the URL of this resource can be obtained.
       @param rdsc The ResourceCollection this Resource belongs to.
       @param dataLength The size of the data of this Resource.
    */
    public HttpResource(boolean robotsAllowed,
			RobotsProcessor robotsProcessor,
			Hashtable headers,
			int responseCode,
			URLConnection rurlConnection,
			ResourceCollection rdsc, int dataLength)
    {
	this.robotsAllowed = robotsAllowed;
	this.robotsProcessor = robotsProcessor;
	this.headers = headers;
	this.responseCode = responseCode;
        url = rurlConnection.getURL();
	mimeType = new MimeType( rurlConnection.getContentType() );
	// Must follow the MimeType creation. It rewrites the subtype in place, so getContentType
	// always returns the normalized form.
	this.preProcessMimeType();
        dsc = rdsc;
	dataSize = dataLength;
	if ( logger.debug ) {
	    logger.debug( "HttpResource constructor for url = " + url +
			  " response code = " + getResponseCode() );
	}
    }


    /**
     * Only this constructor sets a content file and marks the resource cached. With the other
     * constructor, tempFileName stays null and isCached stays false.
     */
    public HttpResource(boolean robotsAllowed,
			RobotsProcessor robotsProcessor,
			Hashtable headers,
			int responseCode,
			String rContentFileName,
			URLConnection rurlConnection,
			ResourceCollection rdsc, int dataLength)
    {
	this( robotsAllowed, robotsProcessor, headers, responseCode,
	      rurlConnection, rdsc, dataLength );
	tempFileName = rContentFileName;
	isCached = true;
    }

    public boolean isCached() { return isCached; }
    
    public URL getURL() { return url; }

    public String getContentFileName() { return tempFileName; }

    public MimeType getContentType() { return mimeType; }    

    public Hashtable getHeaders() { return headers; }

    /**
       Returns the HTTP response code sent by the web server this Resource comes
       from.
    */
    public int getResponseCode() { return responseCode; }

    /**
       Get the URLContainer associated with this Resource.
       @return The URLContainer that this Resource corresponds to.
       If Resource does not have a URL associated, null is returned.
    */
    public URLContainer getURLContainer() { return dsc.getURLContainer(); }

    /**
       Get the robots processor associated with this Resource
       @return The RobotsProcessor associated with this Resource
    */
    public RobotsProcessor getRobotsProcessor()
    {
	return robotsProcessor;
    }

    /**
       If true, the robots policy allows this Resource to be used.
       @return A boolean indicating if this Resource can be used due to
       robots policy.
    */
    public boolean robotsAllowed()
    {
	return robotsAllowed;
    }

    public String getDateModified()
    {
	// Keys are looked up in lower case, so the table must hold lowercased header names. Returns
	// null if there are no headers or the header is absent.
	if (headers == null) return null;
	return (String)headers.get( "last-modified" );
    }

    /**
       Get the expire date for resource
    */
    public String getExpiresOn() {
	// Uses the same lookup rules as getDateModified. Unlike the file, ftp and news resources, this
	// returns null rather than an empty string when unknown.
	if (headers == null) return null;
	return (String)headers.get( "expires" );
    }

    /**
       Get the data size of the resource
    */
    public int getDataSize() {
	return dataSize;
    }

    /**
       In order to deal with different views concerning HTML and HTM, as well
       as some others, make mime type method be consistent.
       Except for html, each check is applied in turn, so a later match
       overrides an earlier one.
    */
    private void preProcessMimeType()
    {
        String subtype = mimeType.getSubtype();
        subtype =  subtype.toLowerCase();

        // Matched on a lowercased copy. Any subtype starting with "htm" becomes html and returns
        // here, so no later check applies. If nothing matches, the subtype keeps its original
        // case.
        if ( subtype.startsWith( "htm" ) ) {
            mimeType.setSubtype( "html" );
            return;
        }
        // Later matches override earlier ones: "rdf+xml" first becomes xml, then rdf.
        if ( subtype.indexOf( "xml" ) != -1 )
            mimeType.setSubtype( "xml" );
        if ( subtype.indexOf( "dtd" ) != -1 )
            mimeType.setSubtype( "dtd" );
        if ( subtype.indexOf( "cdf" ) != -1 )
            mimeType.setSubtype( "cdf" );
        if ( subtype.indexOf( "rdf" ) != -1 )
            mimeType.setSubtype( "rdf" );
        if ( subtype.indexOf( "sgm" ) != -1 )
            mimeType.setSubtype( "sgml" );
        // For example, "vnd.ms-powerpoint" becomes ppt.
        if ( ( subtype.indexOf( "ppt" ) != -1 ) ||
                  ( subtype.indexOf( "power-point" ) != -1 ) ||
                  ( subtype.indexOf( "powerpoint" ) != -1 ) )
            mimeType.setSubtype( "ppt" );
    }

    public Hashtable getAllProperties()
    {
        // This is the same table getHeaders returns, not a copy, and it may be null.
        return headers;
    }

    /**
     * Releases the content file to the pool on collection. For a resource built without a file
     * name, release is called with null. A NotInFilePoolException from it is ignored.
     */
    protected void finalize() throws Throwable {
	super.finalize();
	try {
	    Crawler.getContentFilePool().release( tempFileName );
	}
	catch ( NotInFilePoolException e ) {
	    // ignoring, we're OK with this in Finalize
	}
    }

    private MimeType mimeType = null;
    private URL url = null;
    private String tempFileName = null;
    private Hashtable headers = null;
    private ResourceCollection dsc = null;
    private RobotsProcessor robotsProcessor = null;
    private boolean robotsAllowed = false;
    private int responseCode = -1;
    private boolean isCached = false;
    private int dataSize = 0;

    private final static Logger logger = LoggerTree.getLogger("gcs.resource.HttpResource");

    private static final String copyright = "Licensed Materials - Property of Sample Vendor\nSample Vendor Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Sample Vendor 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor";
}
