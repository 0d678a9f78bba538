package com.ibm.mm.beans;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * The <code>CMBXMLMessage</code> is an abstraction around a Java DOM
 * Document. It may include one or more attachments represented by objects of
 * class <code>CMBXMLAttachment</code> (which may represent binary
 * content for one or more items.) Internally the XML is represented as a
 * <code>PXMLDoc</code> which in turn is an abstract representation of a DOM
 * document.
 *
 */
public class CMBXMLMessage
{
    // //////////////////////////////////////////////////////////////////////////
    // Copyright
    // //////////////////////////////////////////////////////////////////////////
    private static final String __copyright = "Example Corp Confidential\nOCO Source Materials\n\nExample Archive Suite V8  (program number 5724-B19)\n(c ) Copyright Example Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

    // ////////////////////////////////////////////////////////////////////////////
    // Constructors
    // ////////////////////////////////////////////////////////////////////////////
    /**
     * Constructs a <code>CMBXMLMessage</code> object.
     *
     */
    public CMBXMLMessage()
    {
        super();

        // With no document, getAsDOM and getParser return null and getAsString returns "".
        // Attachments stay null.
        _xmlDoc = null;
    }

    /**
     * Constructs a <code>CMBXMLMessage</code> object. The <code>String</code>
     * parameter must contain a valid XML document.
     *
     * @param xmlDocument The XML document represented as a <code>String</code> as the
     *            content of this <code>CMBXMLMessage</code>. This parameter can contain
     *            the additional request elements to be sent to the server.
     * @param attachments
     *            <code>CMBXMLAttachment[]</code> that contains the optional
     *            attachments.
     *
     * @throws CMBXMLParsingException
     *             if there is a parser error.
     * @throws CMBXMLException
     *             if there is a system error.
     */
    public CMBXMLMessage(String xmlDocument, CMBXMLAttachment[] attachments)
            throws CMBException
    {
        // Parsing happens here, so a malformed string throws from the constructor and no message
        // is created.
        super();
        // Parse the string.
        _xmlDoc = new PXMLDoc(xmlDocument, false, true);

        // Attachments are stored as given and may be null. The array is not copied.
        setAttachments(attachments);
    }

    /**
     * Constructs a <code>CMBXMLMessage</code> object. The resulting
     * <code>InputStream</code> must contain a valid XML document.
     *
     * @param xmlInputStream
     *            open <code>InputStream</code> XML document as the content of
     *            this <code>CMBXMLMessage</code>. This parameter can contain
     *            the additional request elements to be sent to the server.
     * @param attachments
     *            <code>CMBXMLAttachment[]</code> that contains the optional
     *            attachments.
     *
     * @throws CMBXMLParsingException
     *             if there is a parser error.
     * @throws CMBXMLException
     *             if there is a system error.
     */
    public CMBXMLMessage(InputStream xmlInputStream,
            CMBXMLAttachment[] attachments) throws CMBException
    {
        super();
        // Parse the stream.
        _xmlDoc = new PXMLDoc(xmlInputStream, true);

        setAttachments(attachments);
    }

    /**
     * Constructs a <code>CMBXMLMessage</code> object. The resulting
     * <code>Document</code> must be a Java <code>Document</code> object that
     * represents a Java DOM representation of a valid XML document.
     *
     * @param xmlDocument The XML document as the content of this <code>CMBXMLMessage</code>.
     *            This parameter can contain the additional request elements to be
     *            sent to the server.
     * @param attachments
     *            <code>CMBXMLAttachment[]</code> that contains the optional
     *            attachments.
     *
     * @throws CMBXMLParsingException
     *             if there is a parser error.
     * @throws CMBXMLException
     *             if there is a system error.
     */
    public CMBXMLMessage(Document xmlDocument, CMBXMLAttachment[] attachments)
            throws CMBException
    {
        super();
        // Wrap the document in a PXMLDoc
        _xmlDoc = new PXMLDoc(xmlDocument, true);

        setAttachments(attachments);
    }

    /**
     * Constructs a <code>CMBXMLMessage</code> object. The resulting
     * <code>PXMLDoc</code> must represent a valid XML document.
     * </p>
     * This constructor is package protected and used internally only.
     *
     * @param xmlDocument
     *            <code>PXMLDoc</code> representing an XML document as the
     *            content of this <code>CMBXMLMessage</code>. This parameter
     *            can contain the additional request elements to be sent to the
     *            server.
     *
     * @param attachments
     *            <code>CMBXMLAttachment[]</code> that contains the optional
     *            attachments.
     */
    CMBXMLMessage(PXMLDoc xmlDocument, CMBXMLAttachment[] attachments)
    {
        // The PXMLDoc is used as given and may be null.
        super();
        // PXMLDoc
        _xmlDoc = xmlDocument;

        setAttachments(attachments);
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Public methods
    // ////////////////////////////////////////////////////////////////////////////

    /**
     * Retrieves this <code>CMBXMLMessage</code> content as a
     * <code>Document</code>.
     *
     * @return The content of this <code>CMBXMLMessage</code> content as a
     *         <code>Document</code>. Returns <code>null</code> if there is no
     *         XML document present.
     */
    public Document getAsDOM()
    {
        //
        // Right now only one XML document per message supported.
        //
        Document rc = null;

        // Null when the message has no document.
        if (_xmlDoc != null)
        {
            rc = _xmlDoc.getDocument();
        }
        return rc;
    }

    /**
     * Retrieves this <code>CMBXMLMessage</code> content as a
     * <code>PXMLDoc</code>. This method is package protected and used
     * internally only.
     *
     * @return The content of <code>CMBXMLMessage</code> as an
     *         <code>PXMLDoc</code>. Returns <code>null</code> if there is no
     *         XML document present.
     */
    PXMLDoc getAsPXMLDoc()
    {
        //
        // Right now only one XML document per message supported.
        //
        return _xmlDoc;
    }

    /**
     * Retrieves this <code>CMBXMLMessage</code> content as a
     * <code>String</code>.
     *
     * @return The XML document as a String. Returns an empty string if there
     *         is no XML document present.
     *
     * @throws CMBXMLException
     *             if there is a system error.
     */
    public String getAsString()
            throws CMBException
    {
        // No masking: any Password element appears in clear text.
        return getAsString(false);
    }

    /**
     * Retrieves this <code>CMBXMLMessage</code> content as a
     * <code>String</code>.
     *
     * @param bMaskPassword
     *            Allows for a masking of a password field in the string.
     *
     * @return The XML document as a String. Returns an empty string if there
     *         is no XML document present.
     *
     * @throws CMBXMLException
     *             if there is a system error.
     */
    public String getAsString(boolean bMaskPassword)
            throws CMBException
    {
        // Stays "" when there is no document.
        String strXMLDoc = "";
        try
        {
            if (_xmlDoc != null)
            {
                // Matches by local-name and namespace-uri, so the
                // AuthenticationData/LoginData/Password element is found whatever namespace prefix
                // the document uses.
                Node first = _xmlDoc.getNode(
                                        null,
                                        "//*[local-name()='AuthenticationData' and namespace-uri()='http://www.ibm.com/xmlns/db2/cm/beans/1.0/schema']/*[local-name()='LoginData' and namespace-uri()='http://www.ibm.com/xmlns/db2/cm/beans/1.0/schema']/*[local-name()='Password' and namespace-uri()='http://www.ibm.com/xmlns/db2/cm/beans/1.0/schema']");

                // The mask is written into the live document, serialized, then the original text
                // is put back. Another reader of this message during that window would see
                // "******".
                if (bMaskPassword && first != null)
                {
                    // get password value.
                    String strPassword = _xmlDoc.getText(first);

                    // mask password value with '******'
                    _xmlDoc.setText(first, "******");

                    strXMLDoc = _xmlDoc.toText2();

                    // restore the original password value.
                    _xmlDoc.setText(first, strPassword);
                }
                else
                {
                    // Used when masking is off or no Password element exists; the document is
                    // serialized unchanged.
                    strXMLDoc = _xmlDoc.toText2();
                }

            }
        }
        catch (Exception error)
        {
            // Runtime exceptions and CMBException propagate unchanged. Anything else is wrapped
            // with CMB_ERR_CREATING_MESSAGE, and the original goes in as errorClass.
            if (error instanceof RuntimeException)
            {
                throw (RuntimeException)error;
            }
            else if (error instanceof com.ibm.mm.beans.CMBException)
            {
                throw (CMBException) error;
            }
            else
            {
                throw new CMBXMLException("CMBXMLMessage: "
                        + error.getLocalizedMessage(), CMBXMLException.CMB_ERR_CREATING_MESSAGE, error);
            }
        }

        return strXMLDoc;
    }

    /**
     * Retrieves this <code>CMBXMLMessage</code> content as a
     * <code>InputStream</code>.
     *
     * @return This <code>CMBXMLMessage</code> content as a formatted
     *         <code>InputStream</code>.
     *
     * @throws CMBXMLException
     *             if there is a system error.
     */
    public InputStream getAsInputStream()
            throws CMBException
    {
        // Built from the unmasked string.
        return PXMLUtil.stringToInputStream(getAsString());
    }

    /**
     * Returns the content of this <code>CMBXMLMessage</code> in physical
     * attachment form. The attachments may represent one or more items.
     *
     * @return The content of this <code>CMBXMLMessage</code> in physical
     *         attachment form.
     */
    public CMBXMLAttachment[] getAttachments()
    {
        // Returns the stored array itself, not a copy.
        return _attachments;
    }

    /**
     * Sets the <code>CMBXMLAttachment[]</code> for this
     * <code>CMBXMLMessage</code> object.
     *
     * @param attachments The physical attachments to set.
     */
    public void setAttachments(CMBXMLAttachment[] attachments)
    {
        _attachments = attachments;
    }

    /**
     * Accesses the DOM parser that is used internally to parse XML. This method
     * is package protected and used internally only.
     *
     * @return The DOM parser that is used internally to parse XML.
     *
     * @throws CMBXMLException
     *             if there is a system error.
     */
    DocumentBuilder getParser() throws CMBXMLException
    {
        // Null when the message has no document.
        if (_xmlDoc == null)
        {
            return null;
        }

        return _xmlDoc.getParser();
    }

    // ////////////////////////////////////////////////////////////////////////////
    // Data
    // ////////////////////////////////////////////////////////////////////////////
    private PXMLDoc _xmlDoc;

    private CMBXMLAttachment[] _attachments;
}
