/*
 * Bean holding one reply: the reply text and three arrays, each set and read through its own
 * getter and setter, with arrays kept as the same objects the caller passed in.
 */
package com.ibm.mm.webservices.was60;

/**
 * Reply of processXMLRequest: the reply XML text and its attachments, each with its content ID
 * and MIME type at the same index.
 */
public class CMBXMLResponse
{
    private java.lang.String xmlResponseText;
    /**
     * Parallel with attachments and mimeTypes; nothing here checks that the three lengths agree.
     */
    private java.lang.String[] contentID;
    private javax.activation.DataHandler[] attachments;
    private java.lang.String[] mimeTypes;

    /**
     * All fields stay null until their setters are called.
     */
    public CMBXMLResponse() {
    }

    public java.lang.String getXmlResponseText() {
        return xmlResponseText;
    }

    public void setXmlResponseText(java.lang.String xmlResponseText) {
        this.xmlResponseText = xmlResponseText;
    }

    public java.lang.String[] getContentID() {
        return contentID;
    }

    /**
     * Stores the caller's array itself, so later changes to it show through the getter.
     */
    public void setContentID(java.lang.String[] contentID) {
        this.contentID = contentID;
    }

    public javax.activation.DataHandler[] getAttachments() {
        return attachments;
    }

    public void setAttachments(javax.activation.DataHandler[] attachments) {
        this.attachments = attachments;
    }

    public java.lang.String[] getMimeTypes() {
        return mimeTypes;
    }

    public void setMimeTypes(java.lang.String[] mimeTypes) {
        this.mimeTypes = mimeTypes;
    }
}
