package com.ibm.gcs.summarizer.resource.dir;

import com.ibm.gcs.component.config.ResourceHandler;
import com.ibm.gcs.resourcepool.FileResource;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.summarizer.host.HostSummarizable;
import com.ibm.gcs.summarizer.resource.ResourceSummarizable;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Directory summarizable.
 * Takes a resource and computes its links. It only need understand
 * the syntax needed to compute links.
 * The summary maker is responsible for creating the summary.
 */
public class DirSummarizable extends ResourceSummarizable {
    
    private static final String copyright = "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

    /** Logger */
    private static final Logger logger = LoggerTree.getLogger("gcs.summarizer.resource.dir.DirSummarizable");

    HostSummarizable containerSummarizable = null;
    
    private String contentFileName = null;

    private URL sourceURL = null;

    private Resource resource = null;
    
    private Summarizer summarizer = null;


    /** Constructor */
    public DirSummarizable(Resource resource, Summarizer summarizer, ResourceHandler catalogDescriptor) {
        super(resource, summarizer, catalogDescriptor);
        if (logger.trace) logger.trace("DirSummarizable: created for "+resource.getURL());

       	// Only a FileResource is accepted; any other resource type throws ClassCastException. This
       	// local hides the field of the same name, so the field stays null.
       	String contentFileName = ((FileResource)resource).getContentFileName();
       	File dir = new File(contentFileName);
       	// The content file name must name a readable directory: listFiles returns null otherwise,
       	// and fileList.length then throws NullPointerException.
       	File[] fileList = dir.listFiles();
			ArrayList linkList = new ArrayList(fileList.length);

			// Use resource URL as base URL
			URL baseURL = resource.getURL(); 

			// for each child in List
			for (int i=0; i < fileList.length; i++){
	    
	    	try {
	    		// Each link keeps the base protocol, host and port, but its path is "/" plus the
	    		// child's File path with '/' separators and no leading slashes. For example, directory
	    		// "tmp/d" and child "a.txt" give path "/tmp/d/a.txt".
	    		linkList.add(new URL(baseURL.getProtocol(), baseURL.getHost(), baseURL.getPort(), "/" + fileList[i].getPath().replace(File.separatorChar, '/').replaceFirst("^/+", "")));
	    	}
	    	catch (MalformedURLException me) {
	    		// A child that cannot form a URL is logged and skipped, and the other children are
	    		// still listed.
	    		if (logger.warn) logger.warn("DirectorySummarizable:  " + me.getMessage());
					}	
			}
			// Run through filterLinks 
			super.filterLinks(linkList);

    } // constructor
    
} // class
