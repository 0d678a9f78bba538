/*
 * Exception raised when a document reaches analysis with no language set;
 * IkfTextAnalysisBase.analyze throws it.
 */
package com.ibm.ikf.analysis;

public class IkfLanguageNotSetException extends IkfTextAnalysisException {
    public IkfLanguageNotSetException(){
        // Message code 9253 with no arguments, since there is no value to report.
        super(9253);
    }
    private static final String sccsid = "com/ibm/ikf/analysis/IkfLanguageNotSetException.java, ikf_analysis, " +
                             "ikf3, IkfR3Fp1-7 1.3 02/01/23 09:52:20 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1" +
	"(program number 5724-B43)\n" +
	"(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with IBM Corporation\n";
}
