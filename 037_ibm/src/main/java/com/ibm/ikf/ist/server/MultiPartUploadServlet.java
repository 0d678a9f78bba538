package com.ibm.ikf.ist.server;

import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.zip.ZipInputStream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletInputStream;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet for uploading new documents from the client.  This servlet should
 * only be loaded into Browser Clients, as it returns responses that consist 
 * of javascript that should only be used by browser's.
 *
 * Upload servlet accepts POST requests that conform to the
 *  "multipart/form-data" media type.
 *
 * Uploaded files will be added to the session's working catalog.
 * 
 * Uploaded files will be categorized into the session's working category.
 *
 * When the upload has completed this servlet generate javascript which requests
 * a refresh on the parent documents.
 */
public class MultiPartUploadServlet extends UploadServlet {
    /**
     * Switch to toggle the testing behavior of this servlet.  If <code>true</code> then
     * the upload parameters are not added to the IBM Data Miner, but rather the 
     * receive bytes are written out as an html string.
     */
    private static final boolean TEST = false;

    private static final String sccsid = "com/ibm/ikf/ist/server/MultiPartUploadServlet.java, ikf_ist, ikf3, IkfR3Fp1-7 1.22 02/10/14 17:24:07 @(#)";
    
    private static final String copyright =
    "Licensed Materials - Property of IBM\n" +
    "IBM Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" +
    "(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n"+
    "Contract with IBM Corporation\n";


    /* (non-Javadoc)
     * @see javax.servlet.Servlet#init(javax.servlet.ServletConfig)
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // Runs after super.init, which sets the context and servletName used here; logged once
        // when the servlet is loaded.
        context.log(9521, "9521", this.servletName, null);
    }

    /** 
     * All GET requests to this servlet result in a BAD RESPONSE (400), because it
     * expects a POST to read in the uploaded file fields.
     *
     * @param request an HttpServletRequest object that contains the request 
     *  the client has made of the servlet
     * @param response an HttpServletResponse object that contains the response 
     * the servlet sends to the client
     * @exception IOException if an input or output error is 
     * detected when the servlet handles the request
     * @exception ServletException if the request could not be handled
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) 
            throws ServletException, IOException {   
        response.setContentType("text/plain");
        response.sendError(HttpServletResponse.SC_BAD_REQUEST, "This servlet does not support GET requests.");
    }
    
    
    /** 
     * Adds the file uploaded in the POST request as training document(s).
     * 
     * Returns HTML/javascript to refresh parent frame of request.
     * 
     * @param request an HttpServletRequest object that contains the request 
     *  the client has made of the servlet
     * @param response an HttpServletResponse object that contains the response 
     * the servlet sends to the client
     * @exception IOException if an input or output error is 
     * detected when the servlet handles the request
     * @exception ServletException if the request could not be handled
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) 
            throws ServletException, IOException {   

        ISTSession session = null;
        ResourceBundle bundle = null;        
        session = getSession(request);
        try {
            // get the client resource bundle
            bundle = getClientResourceBundle(session, request);
        } catch (MissingResourceException e) {
            // Without the client bundle no localized alert can be written, so the request fails
            // with UnavailableException instead of an HTML answer.
            String msg = 
                context.log(9532, "9532");
            throw  new UnavailableException(msg);    
        }

        // The multipart body is parsed once here. The field checks below and the value holder both
        // read from this one parsed request.
        MultiPartFormDataRequest multiRequest = new MultiPartFormDataRequest(request, context.getFileSaveDir());
        // The value holder takes its start time now, so every later getUploadStartDate call
        // returns the same timestamp for this upload.
        MultiPartUploadValueHolder uploadValues = new MultiPartUploadValueHolder(multiRequest, request, this);
        
        
        // With TEST true, the raw request is echoed back and nothing is added to a catalog.
        if (TEST) {
            generateTestOutput(request, response);
        } else {
            // A missing or empty UserDefinedName stops the upload before the file is read.
            // history.back() returns the browser to the form with alert 9790.
            String clientFileName = multiRequest.getParameterValue("UserDefinedName");
            if (clientFileName == null || clientFileName.length() < 1) {
                context.log(9613, "9613", this.servletName, null);
                if (uploadValues.getUploadedFile() != null) uploadValues.getUploadedFile().delete();
                writeHtmlResponse(response, 9790, context.getString(bundle, "9790"), true);
                return;
            }
            File curFile = uploadValues.getUploadedFile();
            // No file part named UploadFile means there is nothing to add; the user is sent back
            // with alert 9791.
            if (curFile == null) {
                context.log(9614, "9614", new String[]{this.servletName, clientFileName}, null);
                writeHtmlResponse(response, 9791, context.getString(bundle, "9791"), true);
                return;
            }
            
            Upload uploadInstance = null;
            // The choice is made from the ClientFileName field, not from UserDefinedName and not
            // from the file's contents.
            if (isZipFile(uploadValues.getClientFileName())) {
                // Zip File
                uploadInstance = addDocumentsFromZip(uploadValues);
                curFile.delete();
            } else {
                // single file upload (i.e. name given by client)
                uploadInstance = context.getUpload(uploadValues.getCatalogName(), uploadValues.getCategoryPath(), new Date(uploadValues.getUploadStartDate()));
                uploadInstance.markAsStarted();  // reset upload data associated with starting
                try {
                // insure that the file size fits within limits
                if (curFile.length() <= context.getMaxUploadFileSize()) {
                    // The whole file is buffered because addFileAsTrainingDocument takes a byte
                    // array. The check above caps it at getMaxUploadFileSize bytes.
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    FileInputStream is = uploadValues.getFileInputStream();
                    byte[] buf = new byte[30000];
                    try {
                        for (int read = is.read(buf); read > -1; read = is.read(buf)) {
                            os.write(buf, 0, read);
                        }
                    } finally {
                        // Closed in finally so the stream is released even when a read fails,
                        // before the delete below.
                        is.close();
                    }
                    try {
                        addFileAsTrainingDocument(
                              uploadValues.getClientFileName(),
                              uploadInstance,
                              os.toByteArray(), uploadValues, null, clientFileName);
                    } catch (IkfIstNoSuchCatalogException e) {
                        // A missing catalog is only logged, under either exception type. The
                        // upload is still marked done and the counts are reported to the browser.
                        context.log(9601, "9601", new Object[] {uploadValues.getCatalogName()}, e);
                    } catch (DKIKFNoSuchCatalogException e) {
                       context.log(9601, "9601", new Object[] {uploadValues.getCatalogName()}, e);
                    }
                } else {
                    // file size must be no larger than size specified in props
                    uploadInstance.updateStatus(
                                clientFileName,
                                9801,
                                "9801",
                                new Object[] {
                                    Long.toString(curFile.length()),
                                    new Integer(context.getMaxUploadFileSize())});

                }
                } finally {
                // delete uploaded temporary file
                if (!curFile.delete()) {
                    // this should never happen
                    context.log(9612, "9612", new String[]{this.servletName, curFile.toString()}, null);
                }
                // Reached on both the added and the oversize path, after the temporary file has
                // been deleted.
                uploadInstance.markAsDone();
                }
            }
            // respond with the result of the upload
            writeHtmlResponse(response, bundle, uploadInstance);
        }
    }
    
    /**
     * Writes a page whose only content is script: an optional alert, then either history.back() or
     * a reload of the parent frame. A numToPrepend of 0 adds no prefix. For example, 9790 and "x"
     * give alert("IKF9790: x").
     */
    private void writeHtmlResponse(HttpServletResponse response, int numToPrepend, String msg, boolean doBackOnly)
            throws IOException {
        response.setContentType("text/html; charset=UTF-8");
        PrintWriter out = null;

        try {
            out = response.getWriter();
            out.println("<HTML> <title>dummy</title>");
            out.println(" </head> <body>");
            
            // lead in js
            out.println("<script language=\"JavaScript\">");
            if (msg != null) {
               String outMsg = quoteNewlines(msg);
               if (numToPrepend != 0) {
                   out.println("alert(\"IKF" + numToPrepend + ": " + outMsg + "\");");
               } else {
                   out.println("alert(\"" + outMsg + "\");");                  
               }
            }
            
            if (doBackOnly) {
                out.println("history.back(); ");
            } else {
                out.println("parent.location.reload(); ");
            }
            out.println("</script>");
            
            // lead out html
            out.println("</body> </html> ");
        } finally {
            if (out != null) {
                out.flush();
                out.close();
            }
        }
    }
    
    /**
     * Exactly one processed document uses the singular key: TDAddSucc on success, 9832 on failure.
     * Zero or several use TDsAddSucc. Both arguments are passed, so 2 of 3 formats as {2, 3}.
     */
    private void writeHtmlResponse(HttpServletResponse response,
            ResourceBundle bundle, Upload uploadInstance) throws IOException {
        String msg = null;
        String msgKey = null;
        int numToPrepend = 0;        
        int numDocsSucc = uploadInstance.getNumSuccessfullyAdded();
        int numDocsProc = uploadInstance.getNumProcessed();
        
        // build feedback based on numbers
        if (numDocsProc == 1) {
            // singular format
            if (numDocsSucc == 1) {
                msgKey = "TDAddSucc";
            } else {
                msgKey = "9832";
                numToPrepend = 9832;
            }
        } else {
            // plural format
            msgKey = "TDsAddSucc";
        }
        try {
            Object[] args = new Object[] {
                new Integer(numDocsSucc),
                new Integer(numDocsProc)};
            msg = MessageFormat.format(bundle.getString(msgKey), args);
            // Any shortfall appends the 9833 text. The prefix becomes IKF9833 unless 9832 was
            // already chosen, so one failed single file shows IKF9832 followed by both texts.
            if (numDocsSucc < numDocsProc) {
                msg = msg + context.getString(bundle, "9833");
                if (numToPrepend == 0) {
                    numToPrepend = 9833;
                }
            }
        } catch (MissingResourceException e) {
            // If the bundle lacks the key, a fixed English text is shown and the parent frame is
            // still reloaded.
            msg = "Added" + numDocsSucc + "out of" + numDocsProc + "Documents";            
            context.log(9522, "9522", msgKey, e);
        }
        writeHtmlResponse(response, numToPrepend, msg, false);
    }
    
    /**
     * Only the trailing characters are compared, and no dot is required. "a.zip" and "azip" both
     * count; mixed case such as "a.Zip" does not.
     */
    private boolean isZipFile(String clientFileName) {
        // right now consider zip/jar as zip file
        if (clientFileName.endsWith("zip")) return true;
        if (clientFileName.endsWith("ZIP")) return true;
        if (clientFileName.endsWith("jar")) return true;
        if (clientFileName.endsWith("JAR")) return true;
        return false;
    }
    
    
    
    /** TEMPORARY TEST CODE thats prints out stream data **/
    private  void generateTestOutput(HttpServletRequest request, HttpServletResponse response) throws IOException {
        // Echoes the raw request body to the page and to standard output. Reads use a 100-byte
        // buffer, so longer lines arrive in several pieces, each decoded with the platform default
        // charset.
        PrintWriter writer;
        byte buff[] = new byte[100];
        response.setContentType("text/html");
        writer = response.getWriter();
        writer.println("<HTML>");
        writer.println("<HEAD><TITLE>File Upload</TITLE>  <meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"></HEAD>");
        writer.println("<BODY>");
        writer.println("<H1>...  Got Stream.</H1>");
        writer.println("<PRE>");
        try {
            ServletInputStream in = request.getInputStream();
            int i = 0;
            for (int curReadCount = in.readLine(buff, 0, buff.length);
                    curReadCount > -1;
                    curReadCount = in.readLine(buff, 0, buff.length))
            {
                String curLine = new String(buff, 0, curReadCount);
                writer.print(curLine);
                System.out.print(curLine);
            }
        } catch (Exception e) {
            e.printStackTrace(writer);
        }
        writer.println("</PRE>");
        writer.println("<H2>...  Finished Printing.</H2>");
        writer.println("</BODY></HTML>");
    }
    
    /**
     * Supplies the upload values from the parsed multipart fields and the session's working
     * catalog and category.
     */
    private static class MultiPartUploadValueHolder extends UploadValueHolder {
        private final MultiPartFormDataRequest multiPartReq;
        private final  long startDate;
        
        MultiPartUploadValueHolder(
                MultiPartFormDataRequest multiPartReq,
                HttpServletRequest request,
                LibraryServlet servlet) throws IOException {
            super(request, servlet);
            this.multiPartReq = multiPartReq;
            this.startDate = System.currentTimeMillis();
        }

        /**
         * @see com.ibm.ikf.ist.server.UploadServlet.UploadValueHolder#getTrainingDocLanguage()
         */
        String getTrainingDocLanguage() {
            return this.multiPartReq.getParameterValue("TrainDocLang");
        }
        /**
         * @see com.ibm.ikf.ist.server.UploadServlet.UploadValueHolder#getTrainingDocCharset()
         */
        String getTrainingDocCharset() {
            return this.multiPartReq.getParameterValue("TrainDocCharset");
        }

        /**
         * @see com.ibm.ikf.ist.server.UploadServlet.UploadValueHolder#getUploadStartDate()
         */
        long getUploadStartDate() {
            return this.startDate;
        }

        String getStartDirectory() {
            return "";
        }
        
        int getTotalNumberOfFiles() {
            return -1;
        }
        
        /**
         * @see com.ibm.ikf.ist.server.UploadServlet.UploadValueHolder#getZipInputStream()
         */
        ZipInputStream getZipInputStream() throws IOException {
            // Each call opens a new stream on the uploaded file; the caller must close it.
            return new ZipInputStream(getFileInputStream());
        }

        /**
         * @see com.ibm.ikf.ist.server.UploadServlet.UploadValueHolder#getFileInputStream()
         */
        FileInputStream getFileInputStream() throws IOException {
            return new FileInputStream(getUploadedFile());
        }

        /**
         * @see com.ibm.ikf.ist.server.UploadServlet.UploadValueHolder#getUploadedFile()
         */
        File getUploadedFile() {
            return this.multiPartReq.getFile("UploadFile");
        }

        /**
         * @see com.ibm.ikf.ist.server.UploadServlet.UploadValueHolder#getCatalogName()
         */
        String getCatalogName() {
            return this.session.getWorkingCatalogName();
        }

        /**
         * @see com.ibm.ikf.ist.server.UploadServlet.UploadValueHolder#getCategoryPath()
         */
        String getCategoryPath() {
            // Joins the working category path with '/'. For example, {"A","B","C"} gives "A/B/C"
            // and {"A"} gives "A".
            StringBuffer categoryPathBuf = new StringBuffer();
            String[] path = this.session.getWorkingCategory();
            int i;
            for (i = 0; i < path.length - 1; i++) {
                categoryPathBuf.append(path[i]);
                categoryPathBuf.append('/');
            }
            categoryPathBuf.append(path[i]);
            return categoryPathBuf.toString();
        }

        /* (non-Javadoc)
         * @see com.ibm.ikf.ist.server.UploadServlet.UploadValueHolder#getClientFileName()
         */
        String getClientFileName()  {
            return this.multiPartReq.getParameterValue("ClientFileName");
        }
    }
}
