package com.ibm.mm.sdk.upes;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The HTML handler for generating UPES configuration status report as HTML.
 *
 */
public class UPESHTMLHandler {
    /**
     * One formatter is shared by every method of this instance, and SimpleDateFormat keeps state
     * while it formats. Only htmlExceptionString holds the instance lock while using it.
     */
    private SimpleDateFormat sdf = null;
    /**
     * Lines are always joined with "\n", whatever the platform's line separator is.
     */
    private String lsp = "\n";

    // Buffers reused for the various report sections
    private StringBuffer stripBracketBuf = null;
    /**
     * Each buffer is cleared at the start of its method and copied out with toString, so a
     * returned string is not changed when the buffer is reused later.
     */
    private StringBuffer htmlExceptionBuf = null;
    private StringBuffer headerBuf = null;
    private StringBuffer footerBuf = null;
    private StringBuffer tblrowBuf = null;

    /**
     * Default constructor.
     * <br>
     */
    public UPESHTMLHandler() {
        init();
    }

    /**
     * Initialization of various resources.
     *
     */
    private void init() {
        // "z" adds the short zone name of the default time zone.
        this.sdf = new SimpleDateFormat("MM/dd/yyyy 'at' HH:mm:ss.SSS z");

        this.stripBracketBuf = new StringBuffer();
        this.htmlExceptionBuf = new StringBuffer();
        this.headerBuf = new StringBuffer();
        this.footerBuf = new StringBuffer();
        this.tblrowBuf = new StringBuffer();
    }

    /**
     * This method replaces the left angle bracket &lt; encountered in the
     * string with an HTML line break and the &amp;lt; string. For example,
     * <br>String "&lt;com.ibm.mm.sdk&gt;" becomes "<br>&amp;lt;com.ibm.mm.sdk&gt;"
     *
     * @param s string from which all the left angle brackets '&lt;' would be replaced
     * with a line break and ampersand left bracket string (i.e.
     * <br>&lt becomes <br>&amp;lt)
     * @return formatted string
     */
    private String replaceLeftBracket(String s) {
        // This buffer is used only from htmlExceptionString, so the lock on that synchronized
        // method also guards it. For example, "a<b<c" becomes "a<br>&lt;b<br>&lt;c": only '<' is
        // changed, and each one grows the text by seven characters.
        this.stripBracketBuf.setLength(0); // clear the string buffer
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '<') {
                this.stripBracketBuf.append("<br>&lt;");
            } else {
                this.stripBracketBuf.append(s.charAt(i));
            }
        }
        return this.stripBracketBuf.toString();
    }

    /**
     * This method encodes the HTML special characters in the given text so
     * that it is shown as plain text.
     *
     * @param s text to be encoded
     * @return encoded text, or null if the given text is null
     */
    private static String escapeHtml(String s) {
        // A null passes through as null. StringBuffer.append then writes the four characters
        // "null" into the cell.
        if (s == null) {
            return null;
        }
        // The capacity is only a starting size. Each escaped character grows the text by three to
        // five characters.
        StringBuffer buf = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                // Each input character is handled once, so an existing entity is not left alone.
                // "&lt;" becomes "&amp;lt;" and shows literally as "&lt;".
                case '<' : buf.append("&lt;"); break;
                case '>' : buf.append("&gt;"); break;
                case '&' : buf.append("&amp;"); break;
                case '"' : buf.append("&quot;"); break;
                case '\'' : buf.append("&#39;"); break;
                default : buf.append(c);
            }
        }
        return buf.toString();
    }

    /**
     * This method formats the given error details as a HTML string.
     *
     * @param s error details to be formatted as HTML
     * @return formatted HTML string of the error
     */
    protected synchronized String htmlExceptionString(String s) {
        // The lock covers the shared formatter and both buffers this call fills, htmlExceptionBuf
        // and stripBracketBuf.
        this.htmlExceptionBuf.setLength(0); // clear the string buffer
        this.htmlExceptionBuf
                .append("ERROR<p>").append(this.lsp)
                .append("<table BORDER COLS=2 WIDTH=\"100%\">").append(this.lsp)
                .append("<tr BGCOLOR=\"#FF0000\">").append(this.lsp)
                .append("<td><b><font color=\"#FFFFFF\">Date/Time</font><b></td>").append(this.lsp)
                .append("<td><b><font color=\"#FFFFFF\">Error Details</font></b></td>").append(this.lsp)
                .append("</tr>").append(this.lsp)
                .append("<tr>").append(this.lsp)
                .append("<td>").append(sdf.format(new Date())).append("</td>").append(this.lsp)
                .append("<td>").append(replaceLeftBracket(s)).append("</td>").append(this.lsp)
                .append("</tr>").append(this.lsp)
                .append("</table>").append(this.lsp).append("<p>").append(this.lsp);

        return this.htmlExceptionBuf.toString();
    }

    /**
     * This method generates the header section of the HTML report.
     *
     * @return formatted HTML string of the report header
     */
    protected String constructHeader() {
        // The header leaves the status table and its center element open. The report must be built
        // as the header, then any rows from constructTableRow, then constructFooter, which closes
        // them.
        this.headerBuf.setLength(0); // clear the string buffer
        // The eight header cells must stay in the same order as the eight cells in
        // constructTableRow. A negative collection point count prints as "NA" instead of the
        // number.
        this.headerBuf.append("<html>").append(this.lsp)
                .append("<head>").append(this.lsp)
                .append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">").append(this.lsp)
                .append("<meta name=\"GENERATOR\" content=\"EIP UPES 8.2 [en]\">").append(this.lsp)
                .append("<title>UPES Internal Status Report</title>").append(this.lsp)
                .append("</head>").append(this.lsp)
                .append("<table WIDTH=\"100%\" CELLPADDING=10>").append(this.lsp)
                .append("<tr BGCOLOR=\"#500050\">").append(this.lsp)
                .append("<td><font color=\"#FFFFFF\" size=+2><b>")
                .append("Collection Points Status (")
                .append(UPESConfigStatus.STATUS_HOSTNAME).append(")<br>@ ").append(this.sdf.format(new Date())).append(this.lsp)
                .append("</b></font><br><br></td>").append(this.lsp)
                .append("</tr>").append(this.lsp)
                .append("</table>").append(this.lsp)
                .append("<body>").append(this.lsp).append("<p>").append(this.lsp)
                .append("<hr WIDTH=\"100%\"><p>").append(this.lsp)
                .append("<li><strong>EIP database connection status : </strong></li>")
                .append(UPESConfigStatus.getDBConnectionStatus()).append(this.lsp)
                .append("<p>").append(this.lsp)
                .append("<li><strong>EIP workflow queue connection status : </strong></li>")
                .append(UPESConfigStatus.getMQConnectionStatus()).append(this.lsp)
                .append("<p>").append(this.lsp)
                .append("<li><strong>Number of XML parsing errors encountered : </strong></li>")
                .append(UPESConfigStatus.STATUS_XMLParseErr).append(this.lsp)
                .append("<p>").append(this.lsp)
                .append("<li><strong>Number of collection points not registered (due to federated folder id of invalid format) : </strong></li>")
                .append(UPESConfigStatus.STATUS_PersistentIDErr).append(this.lsp)
                .append("<p>").append(this.lsp)
                .append("<li><strong>Number of collection points registered : </strong></li>")
                .append((UPESConfigStatus.getCPCountStatus() < 0) ? "NA" : (new StringBuffer()).append("").append(UPESConfigStatus.getCPCountStatus()).toString())
                .append(this.lsp)
                .append("<p>").append(this.lsp)
                .append("<center>").append(this.lsp)
                .append("<table BORDER COLS=8 WIDTH=\"100%\">").append(this.lsp)
                .append("<tr BGCOLOR=\"#000099\">").append(this.lsp)
                .append("<td><b><font color=\"#FFFFFF\">ID</font></b></td>").append(this.lsp)
                .append("<td><b><font color=\"#FFFFFF\">UPES Timestamp</font></b></td>").append(this.lsp)
                .append("<td><b><font color=\"#FFFFFF\">Workflow Process Instance</font></b></td>").append(this.lsp)
                .append("<td><b><font color=\"#FFFFFF\">Collection Point</font></b></td>").append(this.lsp)
                .append("<td><b><font color=\"#FFFFFF\">Federated Folder PID</font></b></td>").append(this.lsp)
                .append("<td><b><font color=\"#FFFFFF\">Waiting On</font></b></td>").append(this.lsp)
                .append("<td><b><font color=\"#FFFFFF\">Type</font></b></td>").append(this.lsp)
                .append("<td><b><font color=\"#FFFFFF\">Correlation ID</font></b></td>").append(this.lsp)
                .append("</tr>").append(this.lsp);

        return this.headerBuf.toString();
    }

    /**
     * This method generates each table row of the HTML report.
     *
     * @param id the row ID
     * @param timestamp the UPES timestamp
     * @param processInstance the workflow process instance
     * @param collectionPoint the collection point
     * @param fedFolderPid the federated folder PID
     * @param waitingOn what the process instance is waiting on
     * @param type the type
     * @param correlationId the correlation ID
     * @return formatted HTML string of the row
     */
    protected String constructTableRow(int id, String timestamp,
            String processInstance, String collectionPoint,
            String fedFolderPid, String waitingOn,
            short type, String correlationId) {

        // The id and type are numbers and are written as they are. Every string cell is escaped,
        // and a null string shows as "null".
        this.tblrowBuf.setLength(0); // clear the string buffer
        this.tblrowBuf
                .append("<tr>").append(this.lsp)
                .append("<td>").append(id).append("</td>").append(this.lsp)
                .append("<td>").append(escapeHtml(timestamp)).append("</td>").append(this.lsp)
                .append("<td>").append(escapeHtml(processInstance)).append("</td>").append(this.lsp)
                .append("<td>").append(escapeHtml(collectionPoint)).append("</td>").append(this.lsp)
                .append("<td>").append(escapeHtml(fedFolderPid)).append("</td>").append(this.lsp)
                .append("<td>").append(escapeHtml(waitingOn)).append("</td>").append(this.lsp)
                .append("<td><center>").append(type).append("</center></td>").append(this.lsp)
                .append("<td>").append(escapeHtml(correlationId)).append("</td>").append(this.lsp)
                .append("</tr>").append(this.lsp);

        return this.tblrowBuf.toString();
    }

    /**
     * This method generates the footer section of the HTML report.
     *
     * @return formatted HTML string of the report footer
     */
    protected String constructFooter() {
        // This closes the table and center element opened by constructHeader, then the body and
        // the html document.
        this.footerBuf.setLength(0); // clear the string buffer
        this.footerBuf.append("</table>").append(this.lsp).append("</center>").append(this.lsp)
                .append("<br><font size=-1>IBM Information Integrator for Content  V8.2  (program number 5724-B43)")
                .append("            <br>&copy; Copyright IBM Corp. 1998, 2002, 2003.  All Rights Reserved.</font>")
                .append("</body>").append(this.lsp)
                .append("</html>").append(this.lsp);

        return this.footerBuf.toString();
    }
}
