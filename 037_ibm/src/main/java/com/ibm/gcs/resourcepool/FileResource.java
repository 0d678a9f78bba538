/*
 * Represents a resource whose content is already in a local file at filePath. The constructor
 * reads the URL and the content type once from a URLConnection. The resource always reports itself
 * as cached and gets its URLContainer from the ResourceCollection it was given. The modified date
 * comes from the file's timestamp at each call, not from any header.
 */
package com.ibm.gcs.resourcepool;

import com.ibm.gcs.netutil.http.MimeType;
import com.ibm.gcs.urlpool.URLContainer;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Hashtable;

public class FileResource implements Resource
{
    public FileResource(	String 		rfilePath,
	                   URLConnection               rconnection,
			   ResourceCollection          rdsc)
    {
        filePath = rfilePath;
        // rconnection must not be null; the URL and content type are copied here, so later changes
        // to the connection are not seen.
        url = rconnection.getURL();
	mimeType = new MimeType( rconnection.getContentType() );
        dsc = rdsc;
    }
    
    /**
     * Always true, because the content lives in the local file.
     */
    public boolean isCached() { return true; }

    public String getContentFileName() { return filePath; }

    public URL getURL() { return url; }

    /**
       Get the URLContainer associated with this Resource.
       @return The URLContainer that this Resource corresponds to.
       If Resource does not have a URL associated, null is returned.
    */
    public URLContainer getURLContainer() { return dsc.getURLContainer(); }

    public String getDateModified()
    {
	File f = new File( filePath );
	// File.lastModified returns 0 if the file is missing or cannot be read, which renders as the
	// epoch rather than failing.
	long t = f.lastModified();
	Date date = new Date(t);
	// Date.toString formats the time in the JVM's default time zone.
	return date.toString();
    }
    
    /**
       Get the expire date for resource
    */
    public String getExpiresOn() {
	// Returns an empty string, never null, so callers cannot use null to detect a missing expiry.
	return "";
    }

    public MimeType getContentType() { return mimeType; }

    public Hashtable getAllProperties()
    {
        // Always null; the Resource contract allows this optional table to be absent.
        return null;
    }

    private MimeType mimeType;
    private ResourceCollection dsc;
    private String filePath;
    private URL url;

    private static final String copyright = "Licensed Materials - Property of Sample Vendor\nSample Vendor Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Sample Vendor 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor";
}
