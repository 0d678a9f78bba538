package com.ibm.gcs.netutil.nntp;

import com.ibm.gcs.netutil.NetworkClientReply;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class GroupListInfo {

    /**
     * Construct a new GroupListInfo object.
     */
    GroupListInfo(NetworkClientReply reply) {
        this.reply = reply;
    }

    /**
     * @return true if there is a valid list of newsgroups.
     */
    public boolean hasNewsGroups() {
        // 215 is the NNTP reply meaning the group list follows.
        return (reply.getStatusCode() == 215);
    }

    /**
     *
     * @return A List of String objects that represent the names of the
     * newsgroups, in reverse order. Returns an empty list (not null) if
     * the reply holds no lines.
     */
    public List extractGroupNames() {
        String s = reply.getMessage();
        // Splitting on LF alone leaves a trailing CR on each line; the whitespace split below
        // drops it.
        StringTokenizer tok = new StringTokenizer(s, "\n");
        List aList = new ArrayList();
        while (tok.hasMoreElements()) {
            String f = (String)tok.nextElement();
            StringTokenizer tokSub = new StringTokenizer(f);
            // The first word of each line is the group name; inserting at index 0 gives the
            // reverse order.
            aList.add (0, tokSub.nextToken());
        }
        return aList;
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
