package com.ibm.gcs.netutil.nntp;

import com.ibm.gcs.netutil.NetworkClient;
import com.ibm.gcs.netutil.NetworkClientReply;
import com.ibm.gcs.util.Logger;
import com.ibm.gcs.util.LoggerTree;

import java.io.IOException;
import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * NNTP client over NetworkClient: commands end in CRLF, and replies are parsed into a status line,
 * a code and an optional multi-line body.
 */
public class NntpClient extends NetworkClient 
                        implements Serializable {

    /**
     * The NNTP port.
     */
    private static final int NNTP_PORT = 119;

    /**
     * Null until setCurrentGroup runs, then replaced by each GROUP reply, including error replies.
     */
    private GroupInfo currentGroupInfo = null;

    /**
     * True when the last readLine call stopped at end of stream.
     */
    private transient boolean endOfStream = false;

    /**
     * Constructor.
     * @param hostname NNTP server name to connect to.
     * @param port Port # for NNTP, normally {@value #NNTP_PORT}
     * @param connectOnOpen Does connection before needed.
     * @throws UnknownHostException if host is not found.
     */
    public NntpClient(String hostname, int port, boolean connectOnOpen)
                                    throws UnknownHostException, IOException {
        super(hostname, port, connectOnOpen);
    }

    /**
     * Constructor using default port.
     * @param hostname NNTP server name to connect to.
     * @param connectOnOpen Does connection before needed.
     * @throws UnknownHostException if host is not found.
     */
    public NntpClient(String hostname, boolean connectOnOpen)
                                    throws UnknownHostException, IOException {
        super(hostname, NNTP_PORT, connectOnOpen);
        if (logging.debug) logging.debug("NntpClient constructor with hostname called, connect " + connectOnOpen);
    }

    /**
     * Set the current group that client uses for ARTICLE commands.
     *
     * @param groupName name of the group to set as current group.
     * @returns GroupInfo the GROUP command response in the form of 
     * a GroupInfo object.
     * @throws IOException if some I/O goes awry during the command.
     */
    public synchronized GroupInfo setCurrentGroup(String groupName)
        throws IOException {

        NetworkClientReply reply = sendCmd("GROUP " + groupName);

        currentGroupInfo = new GroupInfo(reply);
        return currentGroupInfo;
    }

    /**
     * Return the client's current group of articles.
     *
     * @returns The client's current group of articles. If the current 
     * group has not been set, then null is returned.
     */
    public synchronized GroupInfo getCurrentGroup()
        throws IOException {
        return currentGroupInfo;
    }

    /**
     * List all newsgroups.
     *
     * @return GroupListInfo The LIST command response in the form of 
     * a GroupListInfo object.
     * @throws IOException if some I/O goes awry during the command.
     */
    public GroupListInfo listGroups()
        throws IOException {
        NetworkClientReply reply = sendCmd("LIST");
        GroupListInfo groupListInfo = new GroupListInfo(reply);
        return groupListInfo;
    }

    /**
     * Get an article by article number.
     *
     * @param articleNumber The index of the article in the current group,
     * as returned by GROUP command.
     * @return The ARTICLE command response in the form of an ArticleInfo object.
     * @throws IOException if some I/O goes awry during the command.
     */
    public ArticleInfo getArticle(int articleNumber) 
        throws IOException {
        // The number is sent as given; the server resolves it within the group chosen by the last
        // GROUP command.
        NetworkClientReply reply = sendCmd("ARTICLE " + articleNumber);
        ArticleInfo articleInfo = new ArticleInfo(reply);
        return articleInfo;
    }

    /**
     * Implementation for NNTP flavor of sendCmd.
     *
     * @return NetworkClientReply The response to the sent command.
     */
    protected synchronized NetworkClientReply sendCmd(String cmd) 
        throws IOException {
        // first flush the input
        while (is.ready()) {
            // Discards unread bytes left from an earlier reply so they are not taken as the status
            // of this one.
            is.read();
        }
        // NNTP commands end with CRLF.
        return super.sendCmd(cmd + "\r\n");
    }

    /**
     * Implementation for NNTP flavor of getReply.
     * @returns NetworkClientReply generic reply object.
     */
    protected NetworkClientReply getReply()
        throws IOException {
                                                                                
        NetworkClientReply rv = null;
        String status = null;
        String msg = null;
        boolean foundQuit = false;
                                                                                
        status = readLine();

        int code = -1;
        // The first word of the status line is the code; it stays -1 when the line is empty or the
        // word is not a number.
        StringTokenizer s = new StringTokenizer(status);
        if (s.hasMoreElements()) {
            String strCode = (String)s.nextElement();
            try {
                code = Integer.parseInt(strCode);
            } catch (NumberFormatException nfe) { }
        }

        // if 220, 215 or 100, grab the multi-line message
        StringBuffer buff = new StringBuffer();
        // Only these codes carry a multi-line body: article, group list and help text.
        if ((code == 220) || (code == 215) || (code == 100)) {
            while (!foundQuit) {
                String line = readLine();
                // A line holding only "." ends the body; each kept line gets its CRLF back.
                if (line.equals(".")) {
                    foundQuit = true;
                }
                else if (endOfStream)
                    throw new IOException("Connection closed before the end of the multi-line reply");
                else
                    buff.append(line + "\r\n");
            }
        }

        // drain out the rest
        while (is.ready())
            is.read();

        msg = buff.toString();

        rv = new NetworkClientReply(status, msg, code);
                                                                                
        return rv;
    }

    /**
     * Read a line of text from the client InputStream.
     */
    protected String readLine()
        throws IOException {
        StringBuffer buff = new StringBuffer(80); 
        int num;
        char CR = (char)13;
        char c = ' ';

        // Stops at CR or at end of stream; at end of stream, whatever was read so far is returned,
        // possibly empty.
        while ((num = is.read()) != -1) {
            // Each byte becomes one char of the same value, with no charset decoding.
            c = (char)num;
            if (c == CR) {
                // The byte after CR is consumed unchecked and taken to be LF; a bare LF is kept in
                // the text.
                is.read(); // discard the LF char
                break;
            }
            else { // just a normal char
                buff.append(c);
            }
        }
        endOfStream = (num == -1);
                                                                                
        return buff.toString();
    }

    /**
     * Simple test for using my hacked NNTPClient.
     */
    public static void foo (String argv[]) {
        // Manual check that selects a group, fetches its first and last guessed articles and
        // disconnects; results and errors go only to the debug log.
        NntpClient client = null;
        try {
            client = new NntpClient("news.example", NNTP_PORT, false);
            client.connect();
            GroupInfo resp = client.setCurrentGroup("comp.lang.java.softwaretools");

            int firstArt = resp.guessFirstArticleNumber();
            int lastArt = resp.guessLastArticleNumber();

            if (logging.debug) logging.debug("FirstArticleNumber: " + firstArt);
            if (logging.debug) logging.debug("LastArticleNumber: " + lastArt);

            if (logging.debug) logging.debug("FirstArticle: " + client.getArticle(firstArt).isArticle());
            if (logging.debug) logging.debug("LastArticle: " + client.getArticle(lastArt).isArticle());

            NetworkClientReply disconnectResp = client.disconnect();

            if (logging.debug) logging.debug("Status: " + disconnectResp.getStatus());
            if (logging.debug) logging.debug("StatusCode: " + disconnectResp.getStatusCode());
            if (logging.debug) logging.debug("Message: " + disconnectResp.getMessage());
        } catch (UnknownHostException e) {
            if (logging.debug) logging.debug("UnknownHostException " + e.getMessage());
        } catch (IOException e) {
            if (logging.debug) logging.debug("IOException " + e.getMessage());
        }
    }

    // Logging
    private static final Logger logging = LoggerTree.getLogger ("gcs.netutil.nntp");

    private static final String copyright =
    "Licensed Materials - Property of Examplesoft" +
    "\nExamplesoft Enterprise Information Portal " +
    " for Multiplatforms V8.1  (program number 5724-B43)" +
    "\n(c ) Copyright Examplesoft Corp. 1998,2002.  All Rights Reserved." +
    "\nUS Government Users Restricted Rights -" +
    "\nUse, duplication or disclosure restricted by GSA ADP Schedule" +
    "\nContract with Examplesoft Corporation";
}
