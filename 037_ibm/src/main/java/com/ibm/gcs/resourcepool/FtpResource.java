package com.ibm.gcs.resourcepool;

import com.ibm.gcs.crawler.Crawler;
import com.ibm.gcs.netutil.http.MimeType;
import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.util.filepool.NotInFilePoolException;
import com.ibm.gcs.util.jdp.NotImplementedException;

import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/**
   Abstracts an ftp resource.
   @see com.ibm.gcs.resourcepool.Resource
*/
public class FtpResource implements Resource
{
    /**
       Creates a new instance of FtpResource given a urlConnection to the ftp file,
       the name of the cached file, the ResourceCollection this Resource will belong to
       and the size of the data (amount of data actually retrieved).
       @param rurlConnection A URLConnection from which the URL of this resource can be obtained.
       @param rContentFileName The cached file name of the contents of this ftp file
       @param rdsc The ResourceCollection that this Resource will belong to.
       @param rdataSize The size of the data (amount of data actually retrieved)
       @see com.ibm.gcs.urlpool.URLContainer
    */
    public FtpResource(	URLConnection rurlConnection,
			String rContentFileName,
			ResourceCollection rdsc,
			int rdataSize )
    {
        this.urlConnection = rurlConnection;
        url = rurlConnection.getURL();
	// This object owns the file name from here on, and finalize releases it.
	tempFileName = rContentFileName;
        dsc = rdsc;
	dataSize = rdataSize;
	mimeType = new MimeType( urlConnection.getContentType() );
    }

    /**
       Get the URL associated with this Resource
       @return The URL that this Resource has been generated from.
    */
    public URL getURL()
    {
        return url;
    }

    /**
       Get the URLContainer associated with this Resource.
       @return The URLContainer that this Resource corresponds to.
       If Resource does not have a URL associated, null is returned.
    */
    public URLContainer getURLContainer() { return dsc.getURLContainer(); }

    public boolean isCached() { return true; }

    /**
       Not implemented for ftp resources; always throws NotImplementedException.
    */
    public String getDateModified()
    {
	throw new NotImplementedException( "FtpResource: Date Modified not implemented" );
    }

    public MimeType getContentType() { return mimeType; }

    public Hashtable getAllProperties()
    {
        // No header table exists for ftp, so properties are always null.
        return null;
    }

    public String getContentFileName() { return tempFileName; }
    
    /**
       Get the expire date for resource
    */
    public String getExpiresOn() {
	// An empty string, not null, stands for an unknown expiry here. HttpResource returns null
	// instead.
	return "";
    }

    /**
     * Hands the cached file back to the content file pool when this object is collected, so the
     * pool entry must outlive every use of getContentFileName. A name already absent from the pool
     * is ignored. An exception from super.finalize would skip the release.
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

    private MimeType mimeType;
    private ResourceCollection dsc;
    private URLConnection urlConnection;
    private URL url;
    private String tempFileName;
    private int dataSize;

    private static final String copyright = "Licensed Materials - Property of Sample Vendor\nSample Vendor Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Sample Vendor 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor";
}
