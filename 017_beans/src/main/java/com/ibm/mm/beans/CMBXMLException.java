package com.ibm.mm.beans;

/**
 * Error codes here run from 1000 to 1019, except CMB_ERR_INVALID_ATTRIBUTE_NAME, which is 10. A
 * new code must not reuse any existing value.
 */
public class CMBXMLException extends CMBException
{
    // //////////////////////////////////////////////////////////////////////////
    // Copyright
    // //////////////////////////////////////////////////////////////////////////
    private static final String __copyright = "Example Corp Confidential\nOCO Source Materials\n\nExample Archive Suite V8  (program number 5724-B19)\n(c ) Copyright Example Corp. 1998,2004.\n\nThe source code for this program is not published or otherwise divested of its trade secrets, \nirrespective of what has been deposited with the U.S. Copyright Office.\n";

    /**
     * Error creating the XML document.
     *
     */
    public static final int CMB_ERR_CREATING_DOCUMENT = 1000;

    /**
     * Error updating the XML document.
     *
     */
    public static final int CMB_ERR_UPDATING_DOCUMENT = 1001;

    /**
     * Error creating a SOAP Message.
     *
     */
    public static final int CMB_ERR_CREATING_MESSAGE = 1002;

    /**
     * The URL is not a valid XML document URL.
     *
     */
    public static final int CMB_ERR_XML_INVALID_URL = 1003;

    /**
     * The Partition element does not identify a valid CMBPart.
     *
     */
    public static final int CMB_ERR_XML_INVALID_PARTID = 1004;

    /**
     * Invalid XMLDocument or XMLPartition request.
     *
     */
    public static final int CMB_ERR_XML_INVALID_REQUEST = 1005;

    /**
     * Error occurred moving the XML document.
     *
     */
    public static final int CMB_ERR_MOVING_DOCUMENT = 1006;

    /**
     * Nested transactional tags in XML Document Error.
     *
     */
    public static final int CMB_ERR_NESTED_TRANSACTION_TAGS = 1007;

    /**
     * The attribute name is invalid.
     *
     */
    public static final int CMB_ERR_INVALID_ATTRIBUTE_NAME = 10;

    /**
     * No element found for PID URL.
     *
     */
    public static final int CMB_ERR_NO_ELEMENT_FOUND = 1008;

    /**
     * There is no associated attachment for this element or no href to a
     * resource.
     *
     */
    public static final int CMB_ERR_NO_ASSOCIATED_ATTACHMENT_OR_URL = 1009;

    /**
     * There is no associated label for this item.
     *
     */
    public static final int CMB_ERR_NO_LABEL = 1010;

    /**
     * Invalid resource object URL.
     *
     */
    public static final int CMB_ERR_INVALID_RESOURCE_OBJECT_URL = 1011;

    /**
     * Error parsing the XML document.
     *
     */
    public static final int CMB_ERR_PARSING_XML = 1012;

    /**
     * Transactional operation failed to complete successfully.
     *
     */
    public static final int CMB_ERR_TRANSACTION_FAILED = 1013;

    /**
     * Error occurred when child's parent PID does not match parent's part PID.
     *
     */
    public static final int CMB_ERR_MISMATCHED_PARENT_PID = 1014;

    /**
     * Error occurred extracting the XML document(s) out of the specified
     * transaction document.
     *
     */
    public static final int CMB_ERR_EXTRACTING_XML_DOCUMENT = 1015;

    /**
     * Error occurred trying to abort the transaction operation.
     *
     */
    public static final int CMB_ERR_ABORT_TRANSACTION_OPERATION = 1016;

    /**
     * Error occurred trying to check out a resource item.
     *
     */
    public static final int CMB_ERR_CHECK_OUT_ITEM = 1017;

    /**
     * Error occurred trying to check out a resource item that is locked by
     * another user.
     *
     */
    public static final int CMB_ERR_CHECK_OUT_ITEM_LOCKED_BY_OTHER = 1018;

    /**
     * Error occurred trying to parse element.
     *
     */
    public static final int CMB_ERR_ELEMENT_INVALID_TYPE = 1019;

    // //////////////////////////////////////////////////////////////////////////
    // Constructors
    // //////////////////////////////////////////////////////////////////////////
    public CMBXMLException(String message)
    {
        // Message only. The error code is whatever CMBException sets by default.
        super(message);
    }

    /**
     * errorCode is expected to be one of the constants above.
     */
    public CMBXMLException(String localizedMessage, int errorCode)
    {
        super(localizedMessage, errorCode);
    }

    /**
     * CMBXMLMessage passes the caught exception as errorClass, so the underlying cause travels in
     * this slot.
     */
    public CMBXMLException(String localizedMessage, int errorCode,
            Object errorClass)
    {
        super(localizedMessage, errorCode, errorClass);
    }

    /**
     * serverError carries the server-side error object alongside the local code.
     */
    public CMBXMLException(String localizedMessage, int errorCode,
            Object errorClass, Object serverError)
    {
        super(localizedMessage, errorCode, errorClass, serverError);
    }
}
