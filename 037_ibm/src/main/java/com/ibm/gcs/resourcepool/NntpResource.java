package com.ibm.gcs.resourcepool;

import com.ibm.gcs.netutil.http.MimeType;
import com.ibm.gcs.netutil.nntp.NntpClient;
import com.ibm.gcs.urlpool.URLContainer;
import com.ibm.gcs.util.jdp.NotImplementedException;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/** Abstracts an Nntp resource. */

public class NntpResource implements Resource
{

    static final String SLASH = "/";

    public NntpResource( NntpClient rnntpObj,
			 URLConnection rurlConnection,
			 ResourceCollection rdsc )
    {
	nntpObj = rnntpObj;
        urlConnection = rurlConnection;
	try
        {
            url = rurlConnection.getURL();
            /* Just use the host and port from the URL; ignore newsgroup and article if any. */
            url = new URL( url.getProtocol(), url.getHost(), url.getPort(), NntpResource.SLASH );
        }
	catch ( MalformedURLException e )
        {
            // If the rebuilt URL is rejected, the full original URL is used, with newsgroup and
            // article included.
            url = rurlConnection.getURL();
        }
        dsc = rdsc;
	// The content type is read from the connection, not from the rebuilt URL.
	mimeType = new MimeType( urlConnection.getContentType() );
    }
    
    /**
       Get the NntpClient associated to this resource
    */
    public NntpClient getNntpObj() { return nntpObj; }
   
    public URL getURL() { return url; };
    /**
     * No content file exists. isCached is false, and the NntpClient is kept instead.
     */
    public String getContentFileName() { return null; }
    
    /**
       Get the URLContainer associated with this Resource.
       @return The URLContainer that this Resource corresponds to.
    */
    public URLContainer getURLContainer() { return dsc.getURLContainer(); }
    public boolean isCached() { return false; }

    /**
       Not implemented for news resources; always throws NotImplementedException.
    */
    public String getDateModified()
    {
	throw new NotImplementedException( "NntpResource: Date Modified not implemented" );
    }    

    public MimeType getContentType() { return mimeType; }  
    public Hashtable getAllProperties() { return null; }  
    
    /**
       Get the expire date for resource
    */
    public String getExpiresOn() {
	return "";
    }
    
    private NntpClient nntpObj;
    private URLConnection urlConnection;
    private ResourceCollection dsc;
    private URL url;
    private MimeType mimeType;

    private static final String copyright = "Licensed Materials - Property of Sample Vendor\nSample Vendor Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Sample Vendor 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor";
}
