package com.ibm.mm.beans.infomining;

import com.ibm.mm.beans.CMBConnection;
import com.ibm.mm.beans.CMBDataManagement;
import com.ibm.mm.beans.CMBException;
import com.ibm.mm.beans.CMBItem;
import com.ibm.mm.beans.CMBObject;
import com.ibm.mm.sdk.common.DKIKFService;
import com.ibm.mm.sdk.common.infomining.DKIKFDocumentFilter;

import java.util.Vector;

/**
 *
 *    Default Content Provider
 * <P>
 * The content provider is used by the <b>CMBTextAnalyzer</b> class to retrieve 
 * textual document content.
 * 
 *  CMBDefaultContentProvider extracts the textual content from documents 
 *  that are either entirely in flat text or a combination of flat text and
 *  other parts like image data.
 *  It can handles any number of parts and allows to define which combination 
 * of parts should be considered for text extraction.
*/
public class CMBDefaultContentProvider
    implements CMBContentProvider {
    /**
     * Encodings starting with this prefix bypass the IKF filter, and the rest is the charset name
     * given to new String. For example, PLAIN_TEXT_UTF8 is "TEXTUTF8" and decodes with "UTF8".
     */
    private static final String PLAIN_TEXT_ENCODING_PREFIX = "TEXT";
    public static final String PLAIN_TEXT_ISO8859_1 = PLAIN_TEXT_ENCODING_PREFIX + "ISO8859_1"; 
    public static final String PLAIN_TEXT_UTF8 = PLAIN_TEXT_ENCODING_PREFIX + "UTF8"; 
    public static final String PLAIN_TEXT_UTF16 = PLAIN_TEXT_ENCODING_PREFIX + "UTF-16"; 
    public static final String PLAIN_TEXT_UnicodeLittle = PLAIN_TEXT_ENCODING_PREFIX + "UnicodeLittle"; 
    public static final String PLAIN_TEXT_UnicodeBig = PLAIN_TEXT_ENCODING_PREFIX + "UnicodeBig";
    public static final String PLAIN_TEXT_SJIS = PLAIN_TEXT_ENCODING_PREFIX + "SJIS";
    public static final String PLAIN_TEXT_EUC_CN = PLAIN_TEXT_ENCODING_PREFIX + "EUC_CN";
    public static final String PLAIN_TEXT_EUC_KR = PLAIN_TEXT_ENCODING_PREFIX + "EUC_KR";
    public static final String PLAIN_TEXT_Big5 = PLAIN_TEXT_ENCODING_PREFIX + "Big5";

    /**
     * 16 MiB, that is 16,777,216 bytes. A part whose getSize() exceeds it is skipped, and one of
     * exactly this size is kept.
     */
    private int maxPartSize = 1024 * 1024 * 16;
    /**
     * When null, every retrieved part is used in its retrieved order.
     */
    private int[] partsMask = null;
    /**
     * When null, the filter keeps its own encoding and is used for every part.
     */
    private String filterEncoding = null;
/**
  CMBDataManagement-Object that gets the Data.
**/
    private CMBDataManagement dataManager = new CMBDataManagement();
    /**
     * Only guards diagnostic output to System.err.
     */
    private static boolean DEBUG = false;
    //   Standard class header for the com.ibm.mm.beans package
static final String sccsid =
    "com/ibm/mm/beans/infomining/CMBDefaultContentProvider.java, ikf_eipbeans, ikf3, IkfR3Fp1-7 1.10 02/03/01 10:01:55 @(#)";
static final String copyright =
    "Licensed Materials - Property of Example Corp\n" +
    "Example Enterprise Information Portal  for Multiplatforms V8.1" +
    "(program number 5724-B43)\n" +
    "(c) Copyright Example Corp. 1998, 2002.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation\n";

/**
  Default constructor, subsequent setting of a parts mask must be done using setPartsMask().
**/
    public CMBDefaultContentProvider() {
  };
/**
  To consider only specific document parts to be contained in the text 
  (or considered for text extraction), an integer array containing the
  zero based indices of the parts to be considered may be specified.
  
  Using setPartsMask(), the array of parts to be considered for text 
  extraction may be altered after having obtained an CMBDefaultContentProvider
  object.
 *
 * @param   partsMask int[]   the parts mask that identifies the parts to be considered 
 *				  for text extraction
**/
    public CMBDefaultContentProvider(int[] partsMask) {
        setPartsMask(partsMask);
    };
/**
  Set the parts mask
  @param partsMask    the partsMask
**/
    public void setPartsMask(int[] partsMask){
        // The array is kept by reference, so the caller's later changes to it affect the next
        // getContent call.
        this.partsMask = partsMask;
    };
/**
  Get the parts mask.
  @return int[] : the partsMask
**/
    public int[] getPartsMask(){
        return partsMask;
    };
/**
  The maximum size of a part that will be processed to extract the textual content.
  @return maxPartSize int the maximum part size
**/
    public int getMaxPartSize() {
        return maxPartSize;
    };
/**
  The maximum size of a part that will be processed to extract the textual content.
  Defauls is 1024 * 1024 * 16.
  @param in_maxPartSize int the maximum part size
**/
    public void setMaxPartSize(int in_maxPartSize) {
        // There is no range check. Zero keeps only empty parts, and a negative value skips every
        // part.
        maxPartSize = in_maxPartSize;
    };
/**
  Retrieves the all textual Content from content parts
  @param   connection Connection the Connection to the library
  @param   item Item             the item to retrieve data from       
  @exception CMBContentProviderException
**/
    public CMBTextDocument getContent(CMBConnection connection,
                                      CMBItem item)
        throws CMBContentProviderException {
        String  textualContent;
        try {
            // The data object and connection must be set before retrieveItem is called.
            dataManager.setDataObject(item);
            dataManager.setConnection(connection);
            dataManager.retrieveItem();
            textualContent =
                processParts(connection, processPartsMask(dataManager.getContent()));
        } // end: try
        catch (CMBException e) {
            if (DEBUG) {
                e.printStackTrace();
            } // end: if
            // Only a CMBException is wrapped; the message is then just the nested exception text.
            throw new CMBContentProviderException(e);
        } // end: catch
        // The text may be empty when there is no IKF service or every part was skipped.
        return (new CMBTextDocument(textualContent));
    } // end: getContent

/**
  Takes a part or an array of parts and extracts the textual content from them.
  Parts larger than the maximum part size or that fail to be processed are skipped.
  An encoding starting with the plain text prefix decodes the part data directly,
  otherwise the IKF document filter is used.
  @param connection the connection providing the IKF service
  @param objParts an array of <b>CMBObjects</b>
  @return String the extracted textual content
**/
    private String processParts(CMBConnection connection,
                                CMBObject[] objParts) {
        StringBuffer content = new StringBuffer();
        String       contentString;
        // Without an IKF service no part is read, plain text parts included, and the result is
        // empty.
        DKIKFService ikf = connection.getIKFService();
        int          i;
        if (ikf != null) {
            DKIKFDocumentFilter filter =
                new DKIKFDocumentFilter(ikf);
            // This literal must match PLAIN_TEXT_ENCODING_PREFIX, or the two decoding paths get
            // mixed up.
            if (filterEncoding != null && !filterEncoding.startsWith("TEXT"))
              filter.setFilterEncoding(filterEncoding);
            for (i = 0; i < objParts.length; i++) {
                try {
                    if (DEBUG) {
                        System.err.println("\n  ###  part no. " +i + ":"
                                           + "\n  ###  MIME type: " 
                                           + objParts[i].getMimeType()
                                           + "\n ### current part size is: " 
                                           + objParts[i].getSize());
                    } // end: if
                    // Oversized parts are dropped silently and add nothing to the text.
                    if (objParts[i].getSize() > maxPartSize) {
                        if (DEBUG) {
                            System.err.println("Part too large. Size is: "
                                               + objParts[i].getSize());
                        } // end: if
                    } // end: if
                    else {
                        // The prefix is stripped to get the charset name, for example "TEXTSJIS"
                        // gives "SJIS". An unknown name throws, and the part is skipped.
                        if (filterEncoding != null && filterEncoding.startsWith("TEXT")) 
                        contentString = new String(objParts[i].getData(), filterEncoding.substring(PLAIN_TEXT_ENCODING_PREFIX.length()));
                        else
                        contentString =
                            (String)filter.getContent(
                                                      objParts[i].getData()).get("Textual Content");
                        content.append(contentString);
                        // Each kept part is followed by one space, so non-empty text always ends
                        // with a space.
                        content.append(' ');
                    } // end: else
                } // end: try
                catch (Exception e) {
                    if (DEBUG) {
                        e.printStackTrace();
                    } // end: if
                } // end: catch
            } // end: for
        } // end: if
        return (content.toString());
    } // end: processParts

/**
  Compares retrieved parts against given parts mask, returns an array of parts
  containing only the parts remaining after the process.
  @param myParts all the parts
  @return filtered array of parts
**/
    private CMBObject[] processPartsMask(CMBObject[] myParts) {
        CMBObject[] parts = null;
        int     i;
    // refine result to include only
    // those parts specified in the parts mask
        if (partsMask != null) {
            Vector reducedParts =
                new Vector();
            if (DEBUG){
                System.err.println("partsMask length = " +
                                   partsMask.length);
             } // end: if
            for (i = 0; i < partsMask.length; i++) {
                // Negative or too-large indices are ignored. A part equal to one already taken is
                // added once. Order follows the mask, so {2,0,2,5} on three parts gives parts 2
                // and 0.
                if ((partsMask[i] >= 0)
                    && (partsMask[i] < myParts.length)
                    && (!reducedParts.contains(myParts[partsMask[i]])))
                  reducedParts.addElement(myParts[partsMask[i]]);
            } // end: for
            // An empty mask, or one with no valid index, gives an empty array and so empty text.
            parts = new CMBObject[reducedParts.size()];
            for (i = 0; i < reducedParts.size(); i++) {
                parts[i] = (CMBObject)reducedParts.elementAt(i);
            } // end: for

        } // end: if
        else 
          parts = myParts;
        return (parts);
    }  // end: processPartsMask

/**
  Sets the encoding used to extract the textual content from binary document parts.
  @param enc the encoding to use or null
**/
    public void setFilterEncoding(String enc) {
        // A value with the "TEXT" prefix switches to direct decoding, any other value is handed to
        // the filter, and null leaves the filter's default.
        this.filterEncoding = enc;  
    } // end: setFilterEncoding

/**
  Returns the encoding used to extract the textual content from binary document parts.
  @return the encoding used or null
**/
    public String getFilterEncoding() {
        return(filterEncoding);
    } // end: getFilterEencoding

} /* end of CMBDefaultContentProvider */
