package com.ibm.ikf.ist.server;

import java.io.IOException;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpServletRequest;

/**
 * Used by the UploadServlet class to hold the various request values. Some
 * of the values are in the HttpServletRequest object in regular form field and
 * others are required to be passed in from the client as HTTP query header
 * parameters. In addition, retrieving the uploaded document is done
 * differently for ZIP and non-ZIP operations.
 *
 * <p>This is an abstract class. A non-abstract subclasses overrides some of
 * these methods and/or instantiates these values in the constructor. This
 * prevents this superclass from having to have an instanceof filter. That is,
 * using this class as a wrapper or adapter for the client values that may have
 * been uploaded with different mechanisms removes the need for different
 * parameters for the different upload mechanisms.</p>
 *
 * @version 1.9 02/07/29 13:31:47
 */
abstract class UploadValueHolder
{
    /** identification string */
    private static final String sccsid = "com/ibm/ikf/ist/server/UploadValueHolder.java, ikf_ist, ikf3, IkfR3Fp1-7 1.9 02/07/29 13:31:47 @(#)";

    /** copywrite statement */
    private static final String copyright =
            "Licensed Materials - Property of ExampleCo\nExampleCo Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright ExampleCo Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with ExampleCo Corporation\n";

    /** client's session */
    final ISTSession session;

    /** HTTP request initially used to retrieve parameter values */
    final HttpServletRequest req;

    /**
     * Creates an UploadValueHolder using the specified HTTP request and
     * starting servlet. The client's session is retrieved from the request.
     *
     * @param req HTTP request
     * @param servlet starting servlet
     */
    UploadValueHolder(HttpServletRequest req, LibraryServlet servlet)
    {
        // Subclasses call this constructor before reading anything from the request. The ZIP
        // subclass relies on req being set here to open its input stream. Both fields are final
        // and are read directly by subclasses in this package.
        this.req = req;
        this.session = servlet.getSession(this.req);
    } // method constructor(HttpServletRequest, LibraryServlet)

    /**
     * Returns the training document's language.
     *
     * @return training document's language
     */
    abstract String getTrainingDocLanguage();

    /**
     * Returns the training document's character set.
     *
     * @return training document's character set
     */
    abstract String getTrainingDocCharset();

    /**
     * Returns the client's session.
     *
     * @return client's session
     */
    ISTSession getClientSession()
    {
        // Returns the session captured at construction. It is not looked up again from the
        // request.
        return this.session;
    } // method getClientSession

    /**
     * Returns input stream containing inflated entries.
     *
     * @return input stream containing the uploaded document.
     * @throws IOException if an error occurs during initialization of the input
     * stream
     */
    abstract ZipInputStream getZipInputStream() throws IOException;

    /**
     * Returns the catalog name in which the uploaded documents will be
     * stored.
     *
     * @return catalog name in which the uploaded documents will be stored
     */
    abstract String getCatalogName();

    /**
     * Returns the category path in which the uploaded documents will be
     * placed.
     *
     * @return category path
     */
    abstract String getCategoryPath();

    /**
     * Returns the date and time in milliseconds when the client started the
     * upload request.
     *
     * @return date and time in milliseconds when the client started the upload
     * request
     */
    abstract long getUploadStartDate();

    /**
     * Returns the directory where processing will start.
     *
     * @return starting directory
     */
    abstract String getStartDirectory();

    /**
     * Returns the total number of files in which the client will upload.
     *
     * @return total number of files to upload
     */
    abstract int getTotalNumberOfFiles();
} // abstract class UploadValueHolder
