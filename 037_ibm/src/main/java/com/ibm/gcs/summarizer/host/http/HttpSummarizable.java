package com.ibm.gcs.summarizer.host.http;

import com.ibm.gcs.component.config.HostHandler;
import com.ibm.gcs.netutil.GCSContentHandlerNotSupported;
import com.ibm.gcs.netutil.GCSStreamHandlerNotSupported;
import com.ibm.gcs.resourcepool.HttpResource;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.host.HostSummarizable;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;

/**
 * A Summarizable for an http host. It is given a HostHandler
 * for the host.
 */
public class HttpSummarizable extends HostSummarizable {
  /**
   * Constructor.
   *
   * @param resource a resource of a kind that can be unmarshalled.
   * @param summarizer the summarizer.
   * @param hh a HostHandler.
   */
  public HttpSummarizable(Resource resource, Summarizer summarizer,
		         HostHandler hh)
  {
    super(resource, summarizer, hh);
    
    // Runs after super(), so its assignments to hostString and hostURL replace whatever the
    // superclass constructor set.
    getHostFromHeader();

    if( logger.trace )
	logger.trace("HttpSummarizable: constructed for URL "+hostString);
  }

  /**
   * Get "host?" URL from the "Location" field, if any, in the HTTP
   * Header.
   */
  private void getHostFromHeader()
  {
    // Throws ClassCastException unless the resource is an HttpResource.
    Hashtable ht = ((HttpResource)getResource()).getHeaders();

    if( ht==null ){
      return;
    }

    // Only the exact key "location" is looked up. Hashtable keys are case sensitive, so a header
    // stored under another casing is not found.
    String s = (String) ht.get("location");
    if( s==null || s.equals("") ){
      return;
    }

    try {
      // A relative Location value has no protocol and fails to parse, so the host stays as it was.
      URL u = new URL(s);
      // Both fields are set only after parsing succeeds, so they always change together.
      hostString = s;
      hostURL = u;
    }
    catch(MalformedURLException e){
      // keep the existing host.
    }
    catch(GCSStreamHandlerNotSupported e) {
    }
    catch(GCSContentHandlerNotSupported e) {
    }
  }

  /**
   * Returns the name of the temp file that contains the 
   * retrieved content.
   * @return name of temp file with content.
   */
  public String getContentFileName() {
    // Asks the resource on every call rather than keeping a copy of the name.
    return resource.getContentFileName();
  }

  // class variables
  private static final Logger logger = 
    LoggerTree.getLogger("gcs.summarizer.host.HttpSummarizable");

  private static final String copyright = "Licensed Materials - Property of Example Corp\n"+
  "Example Enterprise Information Portal  for Multiplatforms V8.1  "+
  "(program number 5724-B43)\n"+
  "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n"+
  "US Government Users Restricted Rights -\n"+
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
  "Contract with Example Corporation";
}
