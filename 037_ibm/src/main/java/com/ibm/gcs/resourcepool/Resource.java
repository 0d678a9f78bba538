package com.ibm.gcs.resourcepool;

import com.ibm.gcs.netutil.http.MimeType;
import com.ibm.gcs.urlpool.URLContainer;

import java.net.URL;
import java.util.Hashtable;

/**
   A Resource is an abstraction that connects a resource with its
   corresponding URL.<p>
   Using a Resource, it is possible to get the actual content of a page (in the case of
   a client, rather than in terms of the representation of the resource), get
   the URL associated with it (if any), and get the headers if they exist.
   <p>
   Each Resource will belong to a ResourceCollection, and each Resource
   will have a type, corresponding to the type of Resource it represents
   ( HTML file, robots, .., ).

   @see com.ibm.gcs.resourcepool.ResourceCollection
*/

public interface Resource
{
    /**
     * Implementations differ on unknown values. getDateModified throws NotImplementedException for
     * ftp and news resources and gives null for http without the header. getExpiresOn gives "" for
     * file, ftp and news but null for http. getContentFileName is null for news and uncached http
     * resources. getAllProperties is null except for http.
     */
    static final String copyright = "Licensed Materials - Property of Sample Vendor\nSample Vendor Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Sample Vendor 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Sample Vendor";

    /**
       Returns true if this Resource is cached on the disk.
    */
    boolean isCached();

    /**
       Get the URL associated with this Resource
       @return The URL that this Resource has been generated from.
    */
    URL getURL();

    /**
       Get file name of content of this Resource.
       @return The name of the file corresponding to the contents of this Resource.
    */
    String getContentFileName();

    /**
       Get the URLContainer associated with this Resource.
       @return The URLContainer that this Resource corresponds to.
       If Resource does not have a URL associated, null is returned.
    */
    URLContainer getURLContainer();

   /**
       Get the Date this Resource was modified as returned by the http
       Server.
    */
    String getDateModified();

    /**
       Get the expiration date of resource if known - this is the standard
       HTTP Expire header.
    */
    String getExpiresOn();

    /**
       Get this Resource's MimeType.
    */
    MimeType getContentType();

    /**
       Get this Resource's Properties. This is an optional functionality, and may return null.
       @return Hashtable of all the properties associated to this Resource.
    */
    Hashtable getAllProperties();
}
