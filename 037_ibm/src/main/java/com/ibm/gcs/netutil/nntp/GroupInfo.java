package com.ibm.gcs.netutil.nntp;

import com.ibm.gcs.netutil.NetworkClientReply;

import java.util.StringTokenizer;

/**
 * Wraps the reply to a GROUP command, whose status line reads code, count, first, last, name.
 */
public class GroupInfo {

    /**
     * Construct a new GroupInfo object.
     */
    GroupInfo(NetworkClientReply reply) {
        this.reply = reply;
    }

    /*
     * NOTE: The following methods can't be relied on entirely,
     * as they depend on the server to piblish this information.
     * A better way to figure out the article numbers in a group
     * is to issue an ARTICLE command with an increasing
     * or decreasing sequence of numbers until a valid
     * article is found.
     */

    /**
     * @returns The first (potentially) valid article number from a GROUP
     * command response.
     */
    public int guessFirstArticleNumber() { 
        String status = reply.getStatus();
        String firstStr = null;
        int first = 0;

        StringTokenizer tok = new StringTokenizer(status);
        // Keeps the third token, so "211 1234 3000 4233 misc.test" gives 3000. With fewer tokens,
        // the last one read is kept.
        for (int i = 0; i < 3; i++) {
            if (tok.hasMoreElements())
                    firstStr = (String)tok.nextElement();
        }

        try { 
            // A non-numeric token, or no token at all (null), throws NumberFormatException, so the
            // result is 0.
            first = Integer.parseInt(firstStr);
        } catch (NumberFormatException nfe) { }
        return first;
    }

    /**
     * @returns The last (potentially) valid article number from a GROUP
     * command response.
     */
    public int guessLastArticleNumber() { 
        String status = reply.getStatus();

        String lastStr = null;
        int last = 0;

        StringTokenizer tok = new StringTokenizer(status);
        // Keeps the fourth token, which is 4233 in the example above.
        for (int i = 0; i < 4; i++) {
            if (tok.hasMoreElements())
                lastStr = (String)tok.nextElement();
        }

        try {
            last = Integer.parseInt(lastStr);
        } catch (NumberFormatException nfe) { }
        return last;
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
