package com.ibm.mm.sdk.common.infomining;

import com.ibm.mm.sdk.common.impl.DKIKFService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/** 
 * The <code>DKIKFDocumentFilter</code> allows to filter (i.e. extract text/meta data) 
 * data streams and to create text document objects ({@link
 * DKIKFTextDocument}) 
 * from them. 
 * <p>
 *
 * @see DKIKFTextDocument
 *
 *       
 */

public class DKIKFDocumentFilter {

    //SCCS id, version, and date
    private static final String sccsid =
        "com/ibm/mm/sdk/common/infomining/"+
        "DKIKFDocumentFilter.java, "+
        "ikf_serviceapi, ikf3, IkfR3Fp1-7 1.8 02/06/06 13:01:41 @(#)";

    private static final String copyright =	"Licensed Materials - Property of Northwind\n" +
        "Northwind Enterprise Information Portal  for Multiplatforms V8.1" +
        "(program number 5724-B43)\n(c) Copyright Northwind Ltd. 1998, 2002.  " +
        "All Rights Reserved.\nUS Government Users Restricted Rights -\n" +
		"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
		"Contract with Northwind Ltd.\n";

    /**
     * Document Filter Encoding.
     */
    public static String SHIFTJIS = "SHIFTJIS";
    public static String JAPANESE_EUC = "JAPANESE_EUC";
    public static String CHINESEGB = "CHINESEGB";
    public static String CHINESEBIG5 = "CHINESEBIG5";
    public static String HANGEUL = "HANGEUL";
    public static String HTML_JAPANESESJIS = "HTML_JAPANESESJIS";
    public static String HTML_JAPANESEEUC = "HTML_JAPANESEEUC";
    public static String HTML_CHINESEBIG5 = "HTML_CHINESEBIG5";
    public static String HTML_CHINESEGB = "HTML_CHINESEGB";
    public static String HTML_CHINESEEUC = "HTML_CHINESEEUC";
    public static String HTML_KOREANHANGUL = "HTML_KOREANHANGUL";
    public static String ANSI = "ANSI";
    public static String ANSI8 = "ANSI8";
    public static String ASCII = "ASCII";
    public static String ASCII8 = "ASCII8";
    public static String UNICODE = "UNICODE";
    /**
     * DEFAULT is also the starting value and what setFilterEncoding(null) restores.
     */
    public static String DEFAULT = "DEFAULT";

	/**
	 * Filter encoding to use, default is <code>DKIKFDocumentFilter.DEFAULT</code>
	 */
    private String filterEncoding = DKIKFDocumentFilter.DEFAULT;

	/**
	 * Service for which this filter was created.
	 */
    private DKIKFService ikfService;


    /**
     * Constructs a <code>DKIKFDocumentFilter</code> for the given
	 * service.<p>
     *
     * @param ikfService  Service to be used for this filter.
     */
    public DKIKFDocumentFilter(com.ibm.mm.sdk.common.DKIKFService ikfService) {

        // The cast requires the implementation class from the impl package, and any other
        // DKIKFService implementation fails here with ClassCastException. A null service passes
        // the cast and fails only once getContent calls filterDocument.
        this.ikfService = (DKIKFService) ikfService;

    }

    /**
     * Sets the type of filter encoding to be used when filtering documents.
	 * Default encoding is <code>DKIKFDocumentFilter.DEFAULT</code>; passing
	 * <code>null</code> resets it to the default.
     *
     * @param encoding  The encoding to be used, for example
     * DKIKFDocumentFilter.SHIFTJIS.
     */
    public void setFilterEncoding(String encoding) {
        if (encoding != null) {
            // Any non-null string is stored unchecked, including one not among the constants
            // above, and the service receives it verbatim on the next filtering call.
            filterEncoding = encoding;
        } else
            filterEncoding = DEFAULT;
    }

    /**
     * Gets the type of filter encoding used for filtering documents.
     *
     * @return  The filter encoding type.
     */
    public String getFilterEncoding() {
        return filterEncoding;
    }

    /**
     * Performs filtering of the data stream.
     *
     * @param data  Data stream to be filtered.
     * @return Map of attribute/content pairs (The keys of the map are Strings but
     *         the contents may be of a different type, such as dates, integers, Strings, or byte arrays.
     * @exception IOException if I/O problems occur during read operations from the data stream.
     * @exception DKIKFDocumentFilterException When filtering error occurs.
     *
     */
    public Map getContent(byte[] data)
        throws IOException, DKIKFDocumentFilterException {

        // The encoding is read at call time, so a later setFilterEncoding affects only subsequent
        // calls.
        Map content = ikfService.filterDocument(data, filterEncoding);
        return content;

    }

    /**
     * Perform filtering of the data stream.
     *
     * @param instream  Data stream to be filtered.
     * @return Map of attribute/content pairs (The keys of the map are Strings but
     *         the contents may be of a different type, such as dates, integers, Strings, or byte arrays.
     * @exception IOException if I/O problems occur during read operations from the data stream.
     * @exception DKIKFDocumentFilterException When filtering error occurs.
     *
     */
    public Map getContent(InputStream instream)
        throws IOException, DKIKFDocumentFilterException {

        // The whole stream is buffered in memory because the service takes a byte array. The
        // stream is read to its end and left open for the caller to close.
        ByteArrayOutputStream baout = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        // read may return fewer bytes than asked, and only -1 ends the loop. For example, a
        // 5000-byte stream might come back as 2048, 2048 and 904 bytes, then -1.
        for (int len = instream.read(buffer, 0, buffer.length);
            len != -1; len = instream.read(buffer, 0, buffer.length)) {
            baout.write(buffer, 0, len);
        }

        // An empty stream yields a zero-length array, which goes to the filter like any other
        // input.
        return getContent(baout.toByteArray());

    }

    /**
     * Filters the data stream and returns related attributes contained in
     * the data steam in a text document.
     *
     * @param data  Data stream to be filtered.
     * @return A DKIKFTextDocument.
     * @exception IOException if I/O problems occur during read operations from the data stream.
     * @exception DKIKFDocumentFilterException When filtering error occurs.
     *
     */
    public DKIKFTextDocument getTextDocument(byte[] data)
        throws IOException, DKIKFDocumentFilterException {

        return createTextDocument(getContent(data));

    }

    /**
     * Filters the data stream and returns related attributes contained in
     * the the data steam in a text document.
     *
     * @param instream  Data stream to be filtered.
     * @return A DKIKFTextDocument.
     * @exception IOException if I/O problems occur during read operations from the data stream.
     * @exception DKIKFDocumentFilterException When filtering error occurs.
     *
     */
    public DKIKFTextDocument getTextDocument(InputStream instream)
        throws IOException, DKIKFDocumentFilterException {

        // This goes through getContent(InputStream), so the whole stream is buffered here as well.
        return createTextDocument(getContent(instream));

    }

    /**
     * Gets the DKIKFService object used by the  DKIKFDocumentFilter.
     *
     * @return The DKIKFService object used by the DKIKFDocumentFilter.
     */
     public com.ibm.mm.sdk.common.DKIKFService getService() {
            // Returns the object given to the constructor, widened back to the public service
            // type.
            return ikfService;
    }

    /**
     * Creates text document using with the content extract from the data stream.
     *
     * @param recoveredMap Map containing the content extract from data stream.
     * @return A text document.
     */
    private DKIKFTextDocument createTextDocument(Map recoveredMap) {

        // Only the "Textual Content" entry is used, and the other metadata in the map is dropped.
        // A non-String value there throws ClassCastException, and an absent entry passes null to
        // create.
        DKIKFTextDocument td =
            DKIKFTextDocument.create(
                (String) recoveredMap.get("Textual Content"));

        return td;
    }

}
