/*
 * Exception raised when a language code fails validation, as IkfTextAnalysisDocument.setLanguage
 * does for a non-null code it rejects.
 */
package com.ibm.ikf.analysis;

public class IkfInvalidLanguageCodeException extends IkfTextAnalysisException {
    public IkfInvalidLanguageCodeException(String language){
        // Message code 9250 with the rejected code, such as "en-US", as the one message argument.
        super(9250, language);
    }
    private static final String sccsid = "com/ibm/ikf/analysis/IkfInvalidLanguageCodeException.java, ikf_analysis, " +
                             "ikf3, IkfR3Fp1-7 1.3 02/01/23 09:52:19 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1" +
	"(program number 5724-B43)\n" +
	"(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with IBM Corporation\n";
}
