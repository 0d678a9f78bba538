/*
 * Exception for a failure while processing one named document. It keeps the document name and a
 * numeric error code so a caller can read both back after catching it.
 */
package com.ibm.ikf.analysis;

public class IkfDocumentProcessingException extends IkfTextAnalysisException {
    private String docName;
    private long errorCode;
    
    public IkfDocumentProcessingException(String name, long errorCode){
        // Passes message code 9255 with the name and the code as text, so the message carries
        // both; for example name "a.txt" and code 12 give the arguments "a.txt" and "12".
        super(9255, name, String.valueOf(errorCode));
        docName = name;
        this.errorCode = errorCode;
    }
    public String getDocumentName(){
        return docName;
    }
    public long getTafErrorCode(){
        return errorCode;
    }
    private static final String sccsid = "com/ibm/ikf/analysis/IkfDocumentProcessingException.java, ikf_analysis, " +
                             "ikf3, IkfR3Fp1-7 1.4 02/03/04 13:46:36 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1" +
	"(program number 5724-B43)\n" +
	"(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with IBM Corporation\n";
}
