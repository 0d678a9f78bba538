package com.ibm.ikf.ist.server;

import com.ibm.ikf.ist.command.StartClientUploadCommand;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.zip.ZipInputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class assists in adding document and directory information from within
 * a ZIP'd uploaded file into an IKF catalog.
 *
 *
 * @version 1.13 02/10/15 18:38:23
 */
public class ZipUploadServlet extends UploadServlet
{
    /** id */
    private static final String sccsid = "com/ibm/ikf/ist/server/ZipUploadServlet.java, ikf_ist, ikf3, IkfR3Fp1-7 1.13 02/10/15 18:38:23 @(#)";

    /** copywrite statement */
    private static final String copyright =
            "Licensed Materials - Property of ExampleCo\nExampleCo Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright ExampleCo Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with ExampleCo Corporation\n";

    /** debug messages output flag */
    private static final boolean DEBUG = false;

    /**
     * Helper inner class used to hold the ZIP specific values.
     *
     */
    private static class ZipUploadValueHolder extends UploadValueHolder
    {
        /** id */
        private static final String sccsid = "com/ibm/ikf/ist/server/ZipUploadServlet.java, ikf_ist, ikf3, IkfR3Fp1-7 1.13 02/10/15 18:38:23 @(#)";

        /** copywrite statment*/
        private static final String copyright =
                "Licensed Materials - Property of ExampleCo\nExampleCo Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright ExampleCo Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with ExampleCo Corporation\n";
        /** starting client upload command object */
        private final StartClientUploadCommand startCom;

        /** input stream for retrieving the uploaded entries */
        private final ZipInputStream zipStream;

        /**
         * Creates a ZipUploadValueHolder object.
         *
         * @param req document upload request
         * @param servlet starting servlet
         * @exception IOException if there was a problem reading any values
         * from the request
         * @exception ClassNotFoundException if a needed class could not be
         * found when retrieving the StartClientUploadCommand object
         */
        ZipUploadValueHolder(HttpServletRequest req, LibraryServlet servlet)
                throws IOException, ClassNotFoundException
        {
            // super runs first so this.req and this.session are set before the request body is
            // read.
            super(req, servlet);

            // the first zipped entry is reserved for ZIP uploads. This entry
            // is a ByteStream which represents a StartClientUploadCommand
            // object
            ObjectInputStream objectInput = null;
            try
            {
                // The request body is one ZIP stream. Its first entry carries a serialized
                // StartClientUploadCommand, and all later entries are left unread in zipStream for
                // getZipInputStream.
                zipStream = new ZipInputStream(this.req.getInputStream());
                // Positions the stream on the first entry. If the body holds no entry, the reads
                // below return -1 at once and the ObjectInputStream constructor fails with an
                // EOFException on the empty array.
                zipStream.getNextEntry();
                ByteArrayOutputStream outByteStream = new
                        ByteArrayOutputStream();
                byte[] inFileBuffer = new byte[5000];
                // ZipInputStream.read returns -1 at the end of the current entry, not the whole
                // archive, so this loop copies only the first entry. The 5000-byte buffer only
                // sets the chunk size; the whole entry is collected in memory.
                for (int fileInLen = zipStream.read(inFileBuffer);
                fileInLen > -1;
                fileInLen = zipStream.read(inFileBuffer))
                {
                    outByteStream.write(inFileBuffer, 0, fileInLen);
                } // for - read target input stream using the InputStream
                objectInput = new ObjectInputStream(new ByteArrayInputStream(
                        outByteStream.toByteArray()))
                {
                    // Each class descriptor in the stream is checked before its class is loaded. A
                    // rejection raises InvalidClassException, which is an IOException, so it
                    // leaves doPost as an IOException rather than through the
                    // ClassNotFoundException path.
                    protected Class resolveClass(ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException
                    {
                        String name = desc.getName();
                        if (!isUploadCommandClass(name))
                        {
                            throw new InvalidClassException(name,
                                    "unexpected class in upload stream");
                        } // if - class is not part of the upload command
                        return super.resolveClass(desc);
                    } // method resolveClass(ObjectStreamClass)
                };
                // The top-level object must be a StartClientUploadCommand. Another permitted class
                // at the top level, such as java.lang.String, fails here with ClassCastException.
                this.startCom = (StartClientUploadCommand)objectInput.
                        readObject();
            } // try
            finally
            {
                // Closing the object stream closes only its byte array source, so zipStream stays
                // open for the later entries.
                if (objectInput != null)
                {
                    objectInput.close();
                } // if - no longer using the object stream
            } // finally
        } // method constructor(HttpServletRequest, LibraryServlet)

        /**
         * Determines whether the named class may be read from the first
         * entry of the ZIP upload stream.
         *
         * @param name fully qualified class name
         * @return true if the class is the upload command class, one of its
         * superclasses or a class of the java.lang package
         */
        private static boolean isUploadCommandClass(String name)
        {
            // Walks from the command class up through its superclasses, so exactly those names are
            // accepted, ending with java.lang.Object.
            for (Class c = StartClientUploadCommand.class; c != null;
                    c = c.getSuperclass())
            {
                if (c.getName().equals(name))
                {
                    return true;
                }
            }
            // Accepts only classes directly in java.lang. "java.lang.String" passes, while
            // "java.lang.reflect.Method" fails because another dot follows the prefix. Array class
            // names begin with "[", so they are never accepted.
            return name.startsWith("java.lang.")
                    && name.indexOf('.', "java.lang.".length()) < 0;
        } // method isUploadCommandClass(String)

        /**
         * Returns the training document's language.
         *
         * @return training document's language
         */
        String getTrainingDocLanguage()
        {
            return this.startCom.getDocLanguage();
        } // method getTrainingDocLanguage

        /**
         * Returns the training document's character set.
         *
         * @return training document's character set
         */
        String getTrainingDocCharset()
        {
            // The charset comes from the command's doc format value.
            return this.startCom.getDocFormat();
        } // method getTrainingDocCharset

        /**
         * Returns client's session data.
         *
         * @return client's session
         */
        ISTSession getClientSession()
        {
            return this.session;
        } // method getClientSession

        /**
         * Returns input stream containing inflated entries.
         *
         * @return input stream containing the uploaded document
         */
        ZipInputStream getZipInputStream() throws IOException
        {
            return this.zipStream;
        } // method getZipInputStream

        /**
         * Returns the catalog in which the uploaded documents will be
         * stored.
         *
         * @return catalog name in which the uploaded documents will be stored
         */
        String getCatalogName()
        {
            return this.startCom.getCatalogName();
        } // method getCatalogName

        /**
         * Returns the category path in which the uploaded documents will be
         * placed.
         *
         * @return category path
         */
        String getCategoryPath()
        {
            return this.startCom.getCategoryPath();
        } // method getCategoryPath

        /**
         * Returns the date and time in milliseconds for when the client started
         * the upload request.
         *
         * @return date and time in milliseconds when the client started the
         * upload request
         */
        long getUploadStartDate()
        {
            return this.startCom.getUploadStartDate();
        } // method getUploadStartDate

        /**
         * Returns the directory where processing will start.
         *
         * @return directory where processing will start
         */
        String getStartDirectory()
        {
            return this.startCom.getStartDirectory();
        } // method getStartDirectory

        /**
         * Returns the total number of files to upload.
         *
         * @return total number of files to upload
         */
        int getTotalNumberOfFiles()
        {
            return this.startCom.getTotalNumberOfFiles();
        } // method getTotalNumberOfFiles
    } // inner class ZipUploadValueHolder

    /**
     * Initializes ZipUploadServlet. This method simply calls
     * UploadServlet.init(ServletConfig) and logs the invocation.
     *
     * @param config server configuration
     * @exception ServletException if a servlet error occurs
     */
    public void init (ServletConfig config) throws ServletException
    {
        super.init(config);
        this.context.log(9521,"9521",this.servletName,null);
    } // method init(ServletConfig)

    /**
     * Accepts GET requests. This implementation merely delegates the request
     * to the doPost method.
     *
     * @param req document upload request
     * @param resp document upload response
     * @exception ServletException if an error was encountered while processing
     * the request
     * @exception IOException if an error occurs that interferes with normal
     * servlet operation
     */
    public void doGet(HttpServletRequest req, HttpServletResponse resp) throws
    ServletException, IOException
    {
        // GET and POST are handled the same way: both read the request body as a ZIP stream.
        this.doPost(req, resp);
    } // method doGet(HttpServletRequest, HttpServletResponse

    /**
     * Accepts POST requests to add ZIP'd documents. The ZIP specific request
     * values are read into a ZipUploadValueHolder and the documents are added
     * through addDocumentsFromZip. If the upload command object in the
     * stream cannot be resolved, the error is logged and a bad request
     * response is sent.
     *
     * @param req document upload request
     * @param resp document upload response
     * @exception ServletException if an error occurs that interferes with the
     * servlet's normal operation
     * @exception IOException if an error occurs getting the source stream
     */
    public void doPost(HttpServletRequest req, HttpServletResponse resp) throws
    ServletException, IOException
    {
        ZipUploadValueHolder valueHolder = null;
        try
        {
            // Constructing the holder consumes the first ZIP entry, so addDocumentsFromZip
            // receives a stream positioned after it.
            valueHolder = new ZipUploadValueHolder(req, this);
            addDocumentsFromZip(valueHolder);
        } // try
        catch (ClassNotFoundException e)
        {
            // Only ClassNotFoundException is mapped to a 400 response, after logging 9700. An
            // IOException, including a rejected class, propagates to the container.
            this.context.log(9700, "9700", e);
            resp.sendError(HttpServletResponse.SC_BAD_REQUEST);
        } // catch - class not found in stream
    } // method doPost(HttpServletRequest, HttpServletResponse
} // class ZipUploadServlet
