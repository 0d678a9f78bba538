package com.ibm.ikf.ist.server;

import com.ibm.mm.sdk.common.infomining.DKIKFCategory;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCatalogException;
import com.ibm.mm.sdk.common.infomining.DKIKFNoSuchCategoryException;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class provides methods to output the upload status message of the
 * working category when executing action categoryUploadStatus. If the user
 * requested the status to be cleared, then the uploads are removed before the
 * status is output.
 *
 * @version 1.19 02/10/14 17:24:15
 */
public class UploadStatusServlet extends LibraryServlet {
    /** id */
    private static final String sccsid = "com/ibm/ikf/ist/server/UploadStatusServlet.java, ikf_ist, ikf3, IkfR3Fp1-7 1.19 02/10/14 17:24:15 @(#)";

    /** copyright */
    private static final String copyright =
            "Licensed Materials - Property of ExampleCo\nExampleCo Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright ExampleCo Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with ExampleCo Corporation\n";

    /**
     * Initializes UploadStatusServlet. This method simply calls
     * LibraryServlet.init(ServletConfig) and logs the invocation.
     *
     * @param config the server configuration info
     * @throws ServletException if a servlet error occurs
     */
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // Logs message 9521 with this servlet's name. The call follows super.init(config), so base
        // initialization runs before the inherited context is used.
        super.context.log(9521,"9521",super.servletName,null);
    } // method init(ServletConfig)

    /**
     * Outputs the HTML for displaying a status message window.
     *
     * @param req HTTP request
     * @param resp HTTP response
     * @throws ServletException if an error occurs that interferes with normal
     * servlet operation
     * @throws IOException if an error occurs that interferes with normal
     * output
     */
    public void doGet(HttpServletRequest req, HttpServletResponse resp) throws
    ServletException, IOException
    {
        // The page is always built in the same order: head, then the body tag (which closes the
        // head), then one status fragment and the closing tags in the finally block. Every path,
        // including the early return for a missing logon, ends the document there.
        ISTSession clientSession = getSession(req);
        resp.setContentType("text/html; charset=UTF-8");
        PrintWriter out = resp.getWriter();
        out.println("<html><head><title>" +
                "Information Structuring Tool Category Upload Status" +
                "</title>");
        out.println("<meta http-equiv=\"Content-Type\" content=" +
                "\"text/html; charset=UTF-8\">");
        // An expires value of 0 marks the page as already expired, so each automatic refresh
        // fetches the current upload status instead of a cached copy.
        out.println("<meta http-equiv=\"expires\" content=\"0\">");
        out.println("<link rel='stylesheet' href='css/was_style_ns.css'>");

        // Must come after all head content, because writeBodyStmt writes the closing head tag and
        // the opening body tag. It runs before the logon check and accepts a null working catalog
        // name.
        writeBodyStmt(out, clientSession);

        DKIKFCategory category;
        String status = null;
        try
        {
            if (clientSession.hasLogon() == false)
            {
                writeErrorMessage(out, super.context.getClientDefaultBundle(),
                        9701, "9701", null);
                // Set to the empty string before returning so the finally block prints an empty
                // line instead of the text "null". The error alert has already been written at
                // this point.
                status = "";
                return;
            }
            String catalogName = clientSession.getWorkingCatalogName();
            // The category is resolved before any clear request is handled. A missing catalog or
            // category is therefore reported through the out-of-sync handlers, and nothing is
            // removed.
            category = super.context.getTaxonomy(catalogName, clientSession)
                    .getCategory(clientSession.getWorkingCategory());
            // Uploads are removed only when this user gets the catalog lock and no training
            // document upload is running for the catalog. If either check fails, an alert is
            // written and the current status is still shown below it.
            if (isClearUploadStatusRequested(req))
            {
                if (super.context.requestCatalogLock(catalogName,
                        clientSession.getUserName()) == false)
                {
                    writeErrorMessage(out,
                            clientSession.getClientResourceBundle(),
                            9739, "9739",
                            new Object[]
                            { catalogName,
                            super.context.getCatalogLocker(
                                    catalogName) });
                } // if - could not syncronize on the catalog
                else if (clientSession.isTrainDocUploadRunning(catalogName))
                {
                    writeErrorMessage(out, clientSession
                            .getClientResourceBundle(), 9805,
                            "9805", null);
                }
                else
                {
                    // Removal happens before generateStatusMessage, so the page shows the status
                    // list as it is after clearing.
                    super.context.removeUploads(catalogName,
                            category.getPathAsString());
                } // if - remove status clicked
            } // if - user requested removal of the status

            status = super.context.generateStatusMessage(
                    clientSession.getClientResourceBundle(),
                    catalogName, category.getPathAsString());
            // A null status means the category has no upload entries, so the standard
            // NoStatInCateg paragraph is shown instead.
            if (status == null)
            {
                status = generateHtmlMessage(
                        clientSession.getClientResourceBundle(),
                        "NoStatInCateg", null);
            }// if - nothing in status list - show standard message
        } // try
        catch (IkfIstNoSuchCatalogException e)
        {
            // Both catalog exception types map to message 9840, and a missing category maps to
            // 9841. The resulting script alerts the user and sends the parent frame to the welcome
            // page.
            status = generateOutOfSyncMessage(clientSession, 9840, "9840");
        }
        catch (DKIKFNoSuchCatalogException e)
        {
            status = generateOutOfSyncMessage(clientSession, 9840, "9840");
        }
        catch (DKIKFNoSuchCategoryException e)
        {
            status = generateOutOfSyncMessage(clientSession, 9841, "9841");
        }
        finally
        {
            // Runs on every path, so the writer is flushed and closed once per request. Nothing
            // may be written to out after this block.
            out.println(status);
            out.println("</body></html>");
            out.flush();
            out.close();
        } // finally
    } // method doGet(HttpServletRequest, HttpServletResponse

    /**
     * Outputs status message. This method invokes doGet.
     *
     * @param req HTTP request
     * @param resp HTTP response
     * @throws ServletException if an error occurs that interferes with normal
     * servlet operation
     * @throws IOException if an error occurs that interferes with normal
     * output
     * @see #doGet
     */
    public void doPost(HttpServletRequest req, HttpServletResponse resp) throws
    ServletException, IOException
    {
        // POST and GET produce the same page, and a StatusClear parameter is honored with either
        // method.
        doGet(req, resp);
    } // method doPost(HttpServletRequest, HttpServletResponse

    /**
     * Generates a message by merging the static parts with dynamic content.
     * This method delegates to MessageFormat.format(String, Object[]) for this
     * purpose.
     *
     * @param languageBundle the resource bundle from which the static portion
     * of the message is obtained
     * @param key unique identifier for the static portion of the message
     * @param parameters the dynamic portion of the message
     * @return the formatted message, or an internal error message if the key
     * is not found
     */
    private String generateMessage(ResourceBundle languageBundle,
            String key,
            Object[] parameters)
    {
        String formattedMessage = null;


        String message = null;
        try
        {
            message = languageBundle.getString(key);
            // MessageFormat treats single quotes as quoting characters, so a bundle text needs a
            // doubled apostrophe to show one. With null parameters, placeholders such as {0} stay
            // in the text unchanged.
            formattedMessage = MessageFormat.format(message, parameters);

        } // try
        catch (MissingResourceException missingResourceException)
        {
            // An unknown key is logged under 9522 and replaced by a fixed English text instead of
            // being thrown, so a missing bundle entry never stops page output. That text is
            // returned as is, without newline quoting.
            super.context.log(9522, "9522", key, missingResourceException);
            return "The action could not be performed due to an internal" +
                    " error. Please contact the administrator.";
        } // catch - resource not found - return internal error message


        // check for newlines in the message - quote the newlines
        // the QUOTE is used by the javascript parser to output a newline not
        // as the end of a line



        return quoteNewlines(formattedMessage);
    } // method generateMessage(ResourceBundle, String, Object[])

    /**
     * Generates message from resource bundle data and dynamic content. The
     * message identifier is prepended to the textual portion of the message.
     *
     * <p>This method delegates the generation of the textual portion of the
     * message to generateMessage(ResourceBundle, String, Object[]).</p>
     *
     * @param languageBundle resource bundle containing the static portion of
     * the message
     * @param messageNumber message identifier
     * @param key hash key into the resource bundle
     * @param parameters replacement dynamic text used to dynamically construct
     * the message
     * @return textual message that corresponds to the specified language and
     * message number
     */
    private String generateMessage(ResourceBundle languageBundle,
            int messageNumber,
            String key,
            Object[] parameters)
    {
        StringBuffer buffer = new StringBuffer();

        // prepend the IKF message number
        buffer.append("IKF");
        // For example, number 9840 yields the prefix "IKF9840: ", followed by the formatted bundle
        // text.
        buffer.append(messageNumber);
        buffer.append(": ");

        // append the textual portion of the message
        buffer.append(generateMessage(languageBundle, key, parameters));

        return buffer.toString();
    } // method generateMessage(ResourceBundle, int, String, Object[])

    /**
     * Generates HTML message from resource bundle data and dynamic content.
     * The text is embedded in a paragraph with the instruction-text class
     * along with a line separator at the end.
     *
     * <p>This method delegates the generation of the textual portion of the
     * message to generateMessage(ResourceBundle, String, Object[]).</p>
     *
     * @param languageBundle resource bundle containing the static portion of
     * the message
     * @param key hash key into the resource bundle
     * @param parameters replacement dynamic text used to dynamically construct
     * the message
     * @return textual message that corresponds to the specified language and
     * message key
     */
    private String generateHtmlMessage(ResourceBundle languageBundle,
            String key,
            Object[] parameters)
    {
        StringBuffer buffer = new StringBuffer();

        // Generate message in IKF format
        buffer.append("<p class=\"instruction-text\">");
        buffer.append(generateMessage(languageBundle, key, parameters));
        buffer.append("</p>");
        // The context's line separator ends each paragraph.
        buffer.append(super.context.getLineSeparator());
        return buffer.toString();
    } // method generateHtmlMessage(ResourceBundle, String, Object[])


    /**
     * Generates out of sync message. The language used to generate the message
     * is based on that specified in the user's session. The generated script
     * alerts the user and moves the parent frame to the welcome page.
     *
     * @param clientSession client's session
     * @param messageNumber specifies which IKF message number to use
     * @param key specifies which message to retrieve from the resource
     * @return out of sync message
     */
    private String generateOutOfSyncMessage(ISTSession clientSession,
            int messageNumber,
            String key)
    {
        StringBuffer buffer = new StringBuffer();

        // Generate the javascript necessary to alert the user and move the
        // active frame to the welcome page
        buffer.append("<script language=JavaScript>");
        // The message sits inside a single-quoted JavaScript string. This is the reason
        // generateMessage quotes the newlines in it.
        buffer.append(" alert('");
        // generate the out of sync message itself whose language depends on
        // the session
        buffer.append(generateMessage(
                clientSession.getClientResourceBundle(),
                messageNumber, key,
                null));
        buffer.append("');");
        buffer.append(" parent.location.href = \"");
        buffer.append("lang/");
        // Locale.toString gives forms such as "en_US", so the target becomes
        // lang/en_US/welcome.html, relative to the current page.
        buffer.append(clientSession.getClientBundleLocale().toString());
        buffer.append("/welcome.html");
        buffer.append("\"");
        buffer.append(super.context.getLineSeparator());
        buffer.append("</script>");

        return buffer.toString();
    } // method generateOutOfSyncMessage


    /**
     * Determines if a request to clear the upload status was made. This method
     * checks for the raw HTML parameter which specifies the status clear. If
     * the parameter is set, then the upload status is cleared from the
     * specified category within the specified catalog.
     *
     * @param req HTTP request
     * @return true if the user requested a removal of the upload status
     */
    private boolean isClearUploadStatusRequested(HttpServletRequest req)
    {
        // see if user requested status clear
        String removeStatus = req.getParameter("StatusClear");

        // Only the presence of the parameter counts, so "StatusClear=" with an empty value also
        // requests clearing.
        return removeStatus != null;
    } // method isClearUploadStatusRequested(HttpServletRequest)

    /**
     * Writes an error message to out prepared in JavaScript. language based on
     * the resource bundle.
     *
     * @param out destination writer for the generated javascript containing
     * the error message
     * @param languageBundle resource bundle representing the language in which
     * the error message is to be generated
     * @param messageNumber IKF specific number representing the message to be
     * retrieved
     * @param messageKey key value for the specific message
     * @param parameters message specific parameters
     * @see #generateMessage
     */
    private void writeErrorMessage(PrintWriter out,
            ResourceBundle languageBundle,
            int messageNumber,
            String messageKey,
            Object[] parameters) throws IOException
    {
        out.println("<script language=\"JavaScript\">");
        // Uses print rather than println so the message and its closing quote stay on one line of
        // the JavaScript string literal.
        out.print("alert('");
        out.print(
                generateMessage(languageBundle, messageNumber,
                messageKey, parameters));
        out.print("');</script>");
    } // method writeErrorMessage(PrintWriter, ResourceBundle, int, String,
    // Object[])

    /**
     * Writes body statement. The body statement depends on the user's session.
     * If a training document upload is running for the session's catalog,
     * then the JavaScript for refreshing the page every 5 seconds is also
     * written.
     *
     * @param out destination writer for the body statement
     * @param clientSession client's session object containing the working
     * catalog
     */
    private void writeBodyStmt(PrintWriter out, ISTSession clientSession)
    {
        String catalogName = clientSession.getWorkingCatalogName();
        // The null check comes first because the session may have no working catalog set yet.
        if ((catalogName != null) &&
                clientSession.isTrainDocUploadRunning(catalogName))
        {
            // location.replace reloads categoryUploadStatus without adding a history entry, so
            // repeated refreshes do not fill the back list. The 5000 ms timer is written only
            // while an upload is running, so refreshing stops on the first load after the upload
            // ends.
            out.println("<script language=\"JavaScript\"> " +
                    "function refreshPage() {" +
                    "location.replace('categoryUploadStatus');}" +
                    "</script>");

            out.println("</head><body onLoad=\"window.setTimeout(" +
                    "'refreshPage()'," + 5000 +
                    ")\" topmargin=0; toppadding=0; leftpadding=0 " +
                    "leftmargin=0 rightmargin=0 rightpadding=0>");
        } // if - need to check refresh
        else
        {
            out.println("</head><body topmargin=0; toppadding=0; " +
                    "leftpadding=0 leftmargin=0 rightmargin=0 rightpadding=0>");
        } // else - no need to refresh and no message was posted
    } // method writeBodyStmt(PrintWriter, ISTSession)
} // class UploadStatusServlet
