/*
 * Keeps a list of storage-group and volume name pairs and creates, queries or deletes them on a
 * resource manager by exchanging XML. The pairs live in two parallel vectors, where index i of one
 * belongs with index i of the other. Each of addAssociations, retrieve and delAssociations goes
 * through request, which builds the XML with genXMLRequest, sends it through the store's send, and
 * parses the reply with a SAX parser feeding the nested handler. The handler builds fresh objects
 * of this class from the reply, and retrieve copies the first one's vectors into this object.
 * Parser and handler are per instance and reused for every request, so requests on one instance
 * share the handler's state.
 */
package com.ibm.mm.sdk.rm;

import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKMessage;
import com.ibm.mm.sdk.common.DKMessageICM;
import com.ibm.mm.sdk.common.DKNVPair;
import com.ibm.mm.sdk.common.DKSequentialCollection;
import com.ibm.mm.sdk.common.DKUsageError;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.internal.PSMSUtil;
import com.ibm.mm.sdk.logtool.DKLogMessageInserts;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Uses getName, setName, getRMStore and setRMStore from DKRMEntityDefSMS; the name is what a
 * query-entity request sends as the storage group name.
 */
public class DKRMStorageGroupVolumeDefSMS extends DKRMEntityDefSMS {

    // SAX parser
    private XMLReader _parser = null;
    // XML request
    private String _xmlRequest = "";
    // XML response
    private String _xmlResponse = "";
    // Return message (if any)
    private String _returnMsg = "";
    // XMl handler
    private DefaultHandler _dh = new XMLContentHandler();
    // Vector of Storage Group names
    private Vector _vecStorageGroupNames = new Vector();
    // Vector of Volume names
    private Vector _vecVolumeNames = new Vector();

    private static final String copyright = "\n\n" + "Licensed Materials - Property of Acme Software\n"
            + "Acme Software DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
            + "(C) Copyright Acme Software 1998, 2004. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

    //************************************************************************
    // Constructor
    //************************************************************************

    public DKRMStorageGroupVolumeDefSMS() throws DKException, Exception {
        // The parser is built after the superclass is set up, because it depends on the handler
        // field set during construction.
        super();
        this.initParser();
    }

    //************************************************************************
    // Constructor
    //************************************************************************

    public DKRMStorageGroupVolumeDefSMS(dkRMStore rmStore) throws DKException, Exception {
        // The superclass no-argument constructor runs implicitly first; the store is set so that
        // request can later cast it and send through it.
        this.setRMStore(rmStore);
        this.initParser();
    }

    //************************************************************************
    // Init
    //************************************************************************

    private void initParser() throws DKException, Exception {
        // parseXMLResponse reads its return code and objects from _dh after each parse, so the
        // parser made here must feed that handler.
        this._parser = PSMSUtil.initParser(this._dh);
    }

    //************************************************************************
    // Add an associated entity
    //************************************************************************

    void addAssociatedEntity(String stgGroupName, String volumeName) {
        // A null or empty name on either side drops the pair silently, which keeps both vectors
        // the same length; duplicate pairs are appended again.
        if (stgGroupName == null || stgGroupName.length() <= 0 || volumeName == null
                || volumeName.length() <= 0) {
            return;
        }
        // Recreates a vector if it was replaced by null, so appending still works.
        if (this._vecStorageGroupNames == null) {
            this._vecStorageGroupNames = new Vector();
        }
        if (this._vecVolumeNames == null) {
            this._vecVolumeNames = new Vector();
        }
        this._vecStorageGroupNames.addElement(stgGroupName);
        this._vecVolumeNames.addElement(volumeName);
    }

    //************************************************************************
    // Set one or more associated entities
    //************************************************************************

    void setAssociatedEntities(DKNVPair[] pairs) {
        // A null or empty array leaves the current pairs as they are rather than clearing them;
        // names and values are not checked for emptiness here.
        if (pairs == null || pairs.length <= 0) {
            return;
        }
        int n = pairs.length;
        Vector vecStgGroupNames = new Vector();
        Vector vecVolumeNames = new Vector();
        for (int i = 0; i < n; ++i) {
            vecStgGroupNames.addElement(pairs[i].getName());
            vecVolumeNames.addElement(pairs[i].getValue());
        }
        // Replaces the whole list rather than appending, and only after both new vectors are fully
        // built.
        this._vecStorageGroupNames = vecStgGroupNames;
        this._vecVolumeNames = vecVolumeNames;
    }

    //************************************************************************
    // List associated entities
    //************************************************************************

    public DKNVPair[] listAssociatedEntities() {
        // Null comes back only when the storage group vector is null; an empty list gives a
        // zero-length array.
        if (this._vecStorageGroupNames == null) {
            return null;
        }
        int n = this._vecStorageGroupNames.size();
        DKNVPair[] ret = new DKNVPair[n];
        for (int i = 0; i < n; ++i) {
            ret[i] = new DKNVPair((String) this._vecStorageGroupNames.elementAt(i),
                                  (String) this._vecVolumeNames.elementAt(i));
        }
        return ret;
    }

    //************************************************************************
    // Set the associated entities
    //************************************************************************

    void setAssociatedEntities(String stgGroupName, String[] volumeNames) {
        // One group paired with every volume: group "SG1" with volumes {"V1","V2"} gives groups
        // [SG1,SG1] and volumes [V1,V2].
        if (stgGroupName == null || stgGroupName.length() <= 0) {
            return;
        }
        if (volumeNames == null || volumeNames.length <= 0) {
            return;
        }
        int n = volumeNames.length;
        Vector vecStgGroupNames = new Vector();
        Vector vecVolumeNames = new Vector();
        for (int i = 0; i < n; ++i) {
            vecStgGroupNames.addElement(stgGroupName);
            vecVolumeNames.addElement(volumeNames[i]);
        }
        this._vecStorageGroupNames = vecStgGroupNames;
        this._vecVolumeNames = vecVolumeNames;
    }

    //************************************************************************
    // List associated volume names
    //************************************************************************

    public String[] listAssociatedVolumeNames(String stgGroupName) {
        // Returns an empty array, never null, for a missing name or an empty list.
        String[] ret = new String[0];
        if (stgGroupName == null || stgGroupName.length() <= 0) {
            return ret;
        }
        if (this._vecStorageGroupNames == null) {
            return ret;
        }
        int n = this._vecStorageGroupNames.size();
        if (n <= 0) {
            return ret;
        }
        Vector vecVolumeNames = new Vector();
        String storageGroupName = null;
        for (int i = 0; i < n; ++i) {
            storageGroupName = (String) this._vecStorageGroupNames.elementAt(i);
            // Matching ignores case: groups [SG1,sg1,SG2] with volumes [V1,V2,V3] queried with
            // "Sg1" give {V1,V2}.
            if (storageGroupName.equalsIgnoreCase(stgGroupName)) {
                vecVolumeNames.addElement((String) this._vecVolumeNames.elementAt(i));
            }
        }
        n = vecVolumeNames.size();
        ret = new String[n];
        for (int i = 0; i < n; ++i) {
            ret[i] = (String) vecVolumeNames.elementAt(i);
        }
        return ret;
    }

    //************************************************************************
    // Set the associated entities
    //************************************************************************

    void setAssociatedEntities(String[] stgGroupNames, String volumeName) {
        // Mirror of the other setter: volume "V1" with groups {"A","B"} gives groups [A,B] and
        // volumes [V1,V1].
        if (stgGroupNames == null || stgGroupNames.length <= 0) {
            return;
        }
        if (volumeName == null || volumeName.length() <= 0) {
            return;
        }
        int n = stgGroupNames.length;
        Vector vecStgGroupNames = new Vector();
        Vector vecVolumeNames = new Vector();
        for (int i = 0; i < n; ++i) {
            vecStgGroupNames.addElement(stgGroupNames[i]);
            vecVolumeNames.addElement(volumeName);
        }
        this._vecStorageGroupNames = vecStgGroupNames;
        this._vecVolumeNames = vecVolumeNames;
    }

    //************************************************************************
    // List associated storage groups
    //************************************************************************

    public String[] listAssociatedStorageGroupNames(String volumeName) {
        String[] ret = new String[0];
        if (volumeName == null || volumeName.length() <= 0) {
            return ret;
        }
        if (this._vecVolumeNames == null) {
            return ret;
        }
        int n = this._vecVolumeNames.size();
        if (n <= 0) {
            return ret;
        }
        Vector vecStgGroupNames = new Vector();
        String currVolumeName = null;
        for (int i = 0; i < n; ++i) {
            currVolumeName = (String) this._vecVolumeNames.elementAt(i);
            // Case-insensitive match; each matching pair contributes its group, so repeated pairs
            // give repeated names.
            if (currVolumeName.equalsIgnoreCase(volumeName)) {
                vecStgGroupNames.addElement((String) this._vecStorageGroupNames.elementAt(i));
            }
        }
        n = vecStgGroupNames.size();
        ret = new String[n];
        for (int i = 0; i < n; ++i) {
            ret[i] = (String) vecStgGroupNames.elementAt(i);
        }
        return ret;
    }

    //************************************************************************
    // Clear associations
    //************************************************************************

    void clear() {
        // Empties the existing vectors in place, so any holder of the same Vector objects sees
        // them emptied too.
        this._vecStorageGroupNames.removeAllElements();
        this._vecVolumeNames.removeAllElements();
    }

    //************************************************************************
    // Set the associated entities from the given vectors
    //************************************************************************

    private void setAssociatedEntities(Vector vecStorageGroupNames, Vector vecVolumeNames) {
        // Stores the given vectors themselves, not copies; the handler passes in the vectors it
        // filled while parsing.
        this._vecStorageGroupNames = vecStorageGroupNames;
        this._vecVolumeNames = vecVolumeNames;
    }

    //************************************************************************
    // List the associated storage group names
    //************************************************************************

    private Vector getAssociatedStorageGroupNames() {
        // Returns the live vector, so retrieve ends up sharing it with the parsed object.
        return this._vecStorageGroupNames;
    }

    //************************************************************************
    // List the associated volume names
    //************************************************************************

    private Vector getAssociatedVolumeNames() {
        return this._vecVolumeNames;
    }

    //*************************************************************************//
    // Add associations
    //*************************************************************************//

    void addAssociations() throws DKException, Exception {
        // Sends every current pair, so pairs must be set or added before calling.
        this.request("create-entity");
    }

    //************************************************************************
    // Retrieve
    //************************************************************************

    public void retrieve() throws DKException, Exception {
        // The query sends only this object's name; with an empty name it asks with an empty
        // stggroup-volume element.
        dkCollection coll = this.request("query-entity");
        // A null or empty collection, as when the reply holds no stggroup-name, leaves this
        // object's pairs unchanged.
        if (coll != null && coll.cardinality() > 0) {
            dkIterator iter = coll.createIterator();
            // Only the first parsed object is used; any further ones are ignored.
            if (iter.more()) {
                DKRMStorageGroupVolumeDefSMS obj = (DKRMStorageGroupVolumeDefSMS) iter.next();
                // Takes over the parsed object's vectors in place of this object's own.
                this._vecStorageGroupNames = obj.getAssociatedStorageGroupNames();
                this._vecVolumeNames = obj.getAssociatedVolumeNames();
            }
        }
    }

    //************************************************************************
    // Delete associations
    //************************************************************************

    void delAssociations() throws DKException, Exception {
        // Sends every current pair, the same way as creation does.
        this.request("delete-entity");
    }

    //*************************************************************************//
    // Request
    //*************************************************************************/

    private dkCollection request(String order) throws DKException, Exception {
        // The request text is kept in a field so the resend after relogon reuses it unchanged.
        this._xmlRequest = this.genXMLRequest(order);
        this._xmlResponse = ((DKRMStoreSMS) this.getRMStore()).send(order, this._xmlRequest);
        // Only failures raised while parsing the reply are caught here; failures in send go
        // straight to the caller.
        try {
            return this.parseXMLResponse(this._xmlResponse);
        } catch (DKException e) {
            // invalid signon, re-signon and retry
            if (e.getErrorId() == 5165) {
                ((DKRMStoreSMS) this.getRMStore()).relogon();
                this._xmlResponse = ((DKRMStoreSMS) this.getRMStore()).send(order, this._xmlRequest);
                return this.parseXMLResponse(this._xmlResponse);
            } else {
                throw e;
            }
        }
    }

    //*************************************************************************//
    // Generate XML request
    //*************************************************************************//

    String genXMLRequest(String order) {
        // the name must be encoded
        String name = DKRMStoreSMS.encode(this.getName());
        // The entity name is encoded with DKRMStoreSMS.encode, as is each group and volume name
        // written into the body below.
        StringBuffer xmlRequest = new StringBuffer();
        // Built shape is icmrm holding order and sms, with sms holding zero or more
        // stggroup-volume elements.
        xmlRequest.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n");
        xmlRequest.append(PSMSUtil.xmlBegTag("", "icmrm"));
        xmlRequest.append(PSMSUtil.xmlTagVal("  ", "order", order));
        xmlRequest.append(PSMSUtil.xmlBegTag("  ", "sms"));
        // The order is compared ignoring case; any order other than the three handled makes this
        // method return null.
        if (order.equalsIgnoreCase("create-entity")
                || order.equalsIgnoreCase("delete-entity")) {
            // need a volume name, at least one
            int n = this._vecVolumeNames.size();
            // Returns null when there are no pairs, before any closing tags are written.
            if (n <= 0) {
                return null;
            }
            // For the pair (SG1, V1) each pass writes a stggroup-volume element with stggroup-name
            // SG1 and volume-name V1, one element per pair in vector order.
            for (int i = 0; i < n; ++i) {
                xmlRequest.append(PSMSUtil.xmlBegTag("    ", "stggroup-volume"));
                xmlRequest.append(PSMSUtil.xmlTagVal("      ", "stggroup-name",
                                                     DKRMStoreSMS
                                                             .encode((String) this._vecStorageGroupNames
                                                                     .elementAt(i))));
                xmlRequest.append(PSMSUtil.xmlTagVal("      ", "volume-name",
                                                     DKRMStoreSMS
                                                             .encode((String) this._vecVolumeNames
                                                                     .elementAt(i))));
                xmlRequest.append(PSMSUtil.xmlEndTag("    ", "stggroup-volume"));
            }
        } else if (order.equalsIgnoreCase("query-entity")) {
            // A query uses this object's name, not the pair vectors.
            if (name.length() > 0) {
                // a storage group name is given, query by it
                xmlRequest.append(PSMSUtil.xmlBegTag("    ", "stggroup-volume"));
                xmlRequest.append(PSMSUtil.xmlTagVal("      ", "stggroup-name", name));
                xmlRequest.append(PSMSUtil.xmlEndTag("    ", "stggroup-volume"));
            } else {
                // no storage group name, but the <stggroup-volume> element must not be missing
                xmlRequest.append(PSMSUtil.xmlBegTag("    ", "stggroup-volume"));
                xmlRequest.append(PSMSUtil.xmlEndTag("    ", "stggroup-volume"));
            }
        } else {
            return null;
        }
        xmlRequest.append(PSMSUtil.xmlEndTag("  ", "sms"));
        xmlRequest.append(PSMSUtil.xmlEndTag("", "icmrm"));
        return xmlRequest.toString();
    }

    //*************************************************************************//
    // Parse XML response
    //*************************************************************************//

    dkCollection parseXMLResponse(String xmlResponse) throws DKException, Exception {
        // Encodes the reply as UTF-8 to match the encoding the requests declare.
        ByteArrayInputStream stream = new java.io.ByteArrayInputStream(xmlResponse
                .getBytes("UTF-8"));
        InputSource source = new InputSource(stream);
        // Closing a ByteArrayInputStream has no effect, so the parse below still reads every byte.
        stream.close();
        try {
            // The handler resets its objects and names at startDocument, but returnCode and
            // returnMsg are not reset there, so they keep the last values any reply set.
            this._parser.parse(source);
        } catch (SAXParseException e) {
            // Malformed XML becomes a DKUsageError 551 carrying the parser message and the
            // location text; other SAX exceptions pass through unchanged.
            throw new DKUsageError(DKMessage.getMessage(551) + e.getMessage()
                                           + PSMSUtil.getLocationString(e),
                                   551);
        }
        int errorCode = ((XMLContentHandler) this._dh).getReturnCode();
        // invalid session handle
        if (errorCode == 9753) {
            throw new DKException(DKMessageICM.getMessage(5165), 5165);
        } else if (errorCode != 0) {
            // Any other nonzero code becomes error 5162 with the reply's returnmsg text inserted.
            DKLogMessageInserts inserts = new DKLogMessageInserts();
            inserts.insert(((XMLContentHandler) this._dh).getReturnMsg());
            throw new DKUsageError(DKMessageICM.getMessage(5162), 5162, inserts);
        }
        // The store is passed on so each parsed object can send requests of its own later.
        return ((XMLContentHandler) this._dh).listObjs(this.getRMStore());
    }

    //*************************************************************************//
    // XML content handler
    //*************************************************************************//

    static class XMLContentHandler extends DefaultHandler {
        // return code and message
        int returnCode = 0;
        /**
         * Set from the returnmsg element and only read when the return code is nonzero.
         */
        String returnMsg = "";
        // a vector of DKRMStorageGroupVolumeDefSMS objects
        Vector vecObjs = null;
        // temporary vectors
        Vector vecStorageGroupNames = null;
        /**
         * This and the group vector gather every pair in the document and are handed over whole to
         * the object saved at the end of sms.
         */
        Vector vecVolumeNames = null;
        // current element
        String element = "";
        // StringBuffer to get characters
        StringBuffer sb;
        // names
        String name = "";
        /**
         * Holds the last stggroup-name text read; whether it is non-empty when sms ends decides if
         * any object is produced.
         */
        String stgGroupName = "";
        String volumeName = "";

        /**
         * Replaced at each stggroup-volume start, so only the one made last receives the pairs at
         * the end of sms.
         */
        DKRMStorageGroupVolumeDefSMS sgvObj = null;

        public void startDocument() throws org.xml.sax.SAXException {
            // Fresh vectors for each document, so objects from an earlier reply never show up in a
            // later one.
            this.vecObjs = new Vector();
            this.vecStorageGroupNames = new Vector();
            this.vecVolumeNames = new Vector();
            this.stgGroupName = "";
            this.volumeName = "";
            this.sgvObj = null;
        }

        public void startElement(String uri, String localName, String qName, Attributes attrs)
                throws org.xml.sax.SAXException {
            // A new buffer at every element start drops any text a parent held before a child;
            // characters appends because SAX may deliver one text node in several calls.
            this.sb = new StringBuffer(256);
            this.element = localName;
            if (this.element.equalsIgnoreCase("stggroup-volume")) {
                try {
                    // Each new object builds its own parser; a failure is rethrown as a
                    // SAXException, which parseXMLResponse does not wrap.
                    this.sgvObj = new DKRMStorageGroupVolumeDefSMS();
                } catch (Exception e) {
                    throw new org.xml.sax.SAXException(e.getMessage());
                }
            }
        }

        public void characters(char[] ch, int start, int len)
                throws org.xml.sax.SAXException {
            this.sb.append(new String(ch, start, len));
        }

        public void endElement(String uri, String localName, String qName)
                throws org.xml.sax.SAXException {
            // save the parsed object
            if (localName.equalsIgnoreCase("sms") && this.stgGroupName != null
                    && this.stgGroupName.length() > 0) {
                this.sgvObj.setName(this.stgGroupName);
                this.sgvObj.setAssociatedEntities(this.vecStorageGroupNames, this.vecVolumeNames);
                this.vecObjs.add(this.sgvObj);
            }
            // A pair is recorded at each stggroup-volume end from the latest names; names are not
            // cleared between elements, so a missing volume-name repeats the previous one.
            if (localName.equalsIgnoreCase("stggroup-volume")) {
                this.vecStorageGroupNames.addElement(this.stgGroupName);
                this.vecVolumeNames.addElement(this.volumeName);
            } else if (this.element.equalsIgnoreCase("returncode")) {
                // Text that is not a plain integer, including surrounding whitespace, throws
                // NumberFormatException out of the parse.
                this.returnCode = new Integer(this.sb.toString()).intValue();
            } else if (this.element.equalsIgnoreCase("returnmsg")) {
                this.returnMsg = this.sb.toString();
            } else if (this.element.equalsIgnoreCase("stggroup-name")) {
                this.stgGroupName = this.sb.toString();
            } else if (this.element.equalsIgnoreCase("volume-name")) {
                this.volumeName = this.sb.toString();
            }
            // Clearing the element means a parent's end tag, closing after its child, matches none
            // of the branches and cannot overwrite a field with the child's buffer.
            this.element = "";
        }

        public int getReturnCode() {
            return this.returnCode;
        }

        public String getReturnMsg() {
            return this.returnMsg;
        }

        /**
         * Returns null, not an empty collection, when the reply produced no objects; retrieve
         * checks for that.
         */
        public dkCollection listObjs(dkRMStore rmStore) throws DKException, Exception {
            dkCollection coll = null;
            DKRMStorageGroupVolumeDefSMS tmpObj = null;
            int n = this.vecObjs.size();
            if (n > 0) {
                coll = new DKSequentialCollection();
                for (int i = 0; i < n; ++i) {
                    tmpObj = (DKRMStorageGroupVolumeDefSMS) this.vecObjs.elementAt(i);
                    // Objects built by the handler use the no-argument constructor and have no
                    // store until it is set here.
                    tmpObj.setRMStore(rmStore);
                    coll.addElement(this.vecObjs.elementAt(i));
                }
            }
            return coll;
        }

    }

}
