package com.ibm.gcs.netutil.nntp;

import com.ibm.gcs.netutil.NetworkClientReply;

import java.util.StringTokenizer;

/**
 * Wraps the reply to an ARTICLE command.
 */
public class ArticleInfo {

    /**
     * Construct a ArticleInfo.
     */
    ArticleInfo(NetworkClientReply r) {
        reply = r;
    }

    /**
     * Extract the Message-ID from this article.
     *
     * @return The Message-ID: field from the article, trimmed of whitespace
     *         and CR, LF characters.
     */
    protected String getMessageID() {
        String s = reply.getMessage();
        boolean done = false;

        String msgID = null;

        // Splitting on CR and LF gives each line without its terminator and skips empty lines.
        StringTokenizer tok =
            new StringTokenizer(s, "\r\n");
        while (!done && tok.hasMoreElements()) {
            String f = (String)tok.nextElement();
            // The match is case-sensitive, and the first matching line wins and ends the scan.
            if ((f != null) && f.startsWith ("Message-ID:")) {
                done = true;
                if (f.length() >= 11) {
                    // Skips the 11 characters of "Message-ID:"; trim() then drops the leading
                    // space.
                    msgID = f.substring(11);
                    StringTokenizer msgTok =
                        new StringTokenizer(msgID, "\r\n");
                    if (msgTok.hasMoreElements()) {
                        msgID = (String)msgTok.nextElement();
                    }
                }
            }
        }
        return (msgID == null) ? null : msgID.trim();
    }

    /**
     * @return The entire contents of the article. If {@value #isArticle} 
     * is false, then the contents may not be a valid news article.
     */
    public String getArticle() {
        return reply.getMessage();
    }

    /**
     * @return true if this is an article, false otherwise.
     */
    public boolean isArticle() {
        // 220 is the NNTP reply meaning the article text follows.
        return (reply.getStatusCode() == 220);
    }

    private NetworkClientReply reply;

    private static final String copyright =
    "Licensed Materials - Property of Examplesoft" +
    "\nExamplesoft Enterprise Information Portal " +
    " for Multiplatforms V8.1  (program number 5724-B43)" +
    "\n(c ) Copyright Examplesoft Corp. 1998,2002.  All Rights Reserved." +
    "\nUS Government Users Restricted Rights -" +
    "\nUse, duplication or disclosure restricted by GSA ADP Schedule" +
    "\nContract with Examplesoft Corporation";
}
