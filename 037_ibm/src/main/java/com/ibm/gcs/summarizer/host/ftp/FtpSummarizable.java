package com.ibm.gcs.summarizer.host.ftp;

import com.ibm.gcs.component.config.HostHandler;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.host.HostSummarizable;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

/**
 * A Summarizable for an Ftp host. It is given a HostHandler
 * for the host.
 */

public class FtpSummarizable extends HostSummarizable {
  /**
   * Constructor.
   *
   * @param resource a resource of a kind that can be unmarshalled.
   * @param summarizer the summarizer.
   * @param hh a HostHandler.
   */
  public FtpSummarizable(Resource resource, Summarizer summarizer,
		         HostHandler hh)
  {
    // Keeps no state of its own; the resource, summarizer and host handler all go to the
    // superclass.
    super(resource, summarizer, hh);
  }

  /**
   * Returns the name of the temp file that contains the 
   * retrieved content.
   * @return name of temp file with content.
   */
  public String getContentFileName() {
    // Asks the resource on every call, so the name always matches what the resource reports now,
    // not at construction.
    return resource.getContentFileName();
  }

  // class variables
  private static final Logger logger = LoggerTree.getLogger("gcs.summarizer.host.ftp.FtpSummarizable");

  private static final String copyright = "Licensed Materials - Property of Example Corp\n"+
  "Example Enterprise Information Portal  for Multiplatforms V8.1  "+
  "(program number 5724-B43)\n"+
  "(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\n"+
  "US Government Users Restricted Rights -\n"+
  "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
  "Contract with Example Corporation";
}
