package com.ibm.gcs.summarizer.resource.html;

import com.ibm.gcs.component.config.ResourceHandler;
import com.ibm.gcs.resourcepool.HttpResource;
import com.ibm.gcs.resourcepool.Resource;
import com.ibm.gcs.summarizer.Summarizer;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.util.Map;

/**
 * HTML summarizable for EIP resources. Computes links and provides
 * HTTP headers, response code and data size.
 * <p>
 */
public class EipHtmlSummarizable extends HtmlLinkSummarizable {

    /** Logger */
    private static final Logger logger = LoggerTree
        .getLogger("gcs.summarizer.resource.html.EipHtmlSummarizable");

    private static final String copyright = "Licensed Materials - Property of Example Corp\nExample Enterprise Information Portal  for Multiplatforms V8.1  (program number 5724-B43)\n(c ) Copyright Example Corp. 1998,2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Corporation";

    /** Constructor */
    public EipHtmlSummarizable(Resource resource, Summarizer summarizer,
            ResourceHandler catalogDescriptor) {
        super(resource, summarizer, catalogDescriptor);
    } // constructor

    /**
     * Get the http headers of the resource.
     */
    public Map getHttpHeaders() {
        // The resource's properties serve as the HTTP headers. The raw summary looks up the
        // "content-length" and "last-modified" keys in this map.
        return resource.getAllProperties();
    } // getHttpHeaders

    /**
     * Get the http response code, if it exists. Returns 0 if no code.
     */
    public int getHttpResponseCode() {
        int retval = 0;
        // The exact class name is compared, so a subclass of HttpResource does not match and gets
        // 0.
        if (resource.getClass().getName().equals(
            "com.ibm.gcs.resourcepool.HttpResource")) {
            retval = ((HttpResource) resource).getResponseCode();
        } else {
            if (logger.debug) {
                logger
                    .debug("Can't get the \"RESPONSECODE\": not an HttpResource. URL:"
                        + this.resource.getURL());
            }
        }
        return retval;
    } // getHttpResponseCode

    /**
     * Get the http datasize, if it exists. Returns 0 if no datasize.
     */
    public int getDataSize() {
        int retval = 0;
        // Same exact-name test. A non-HTTP resource gives 0, which the raw summary header prints
        // as the data size.
        if (resource.getClass().getName().equals(
            "com.ibm.gcs.resourcepool.HttpResource")) {
            retval = ((HttpResource) resource).getDataSize();
        } else {
            if (logger.debug) {
                logger
                    .debug("Can't get the \"DATASIZE\": not a HttpResource. URL:"
                        + this.resource.getURL());
            }
            // This line is printed to standard output on every call for a non-HTTP resource,
            // whatever the logger level.
            System.out.println("ERROR getDataSize");
        }
        return retval;
    } // getDataSize

} // class
