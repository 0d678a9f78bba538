/*
 * Abstract base for the text analysis exceptions. Each constructor takes a numeric message code,
 * looks up the message text by the code's decimal string with no argument, one, two or an array of
 * arguments, and keeps the code in a private field.
 */
package com.ibm.ikf.analysis;

import com.ibm.ikf.analysis.common.IkfTextAnalysisMessageCodesService;

public abstract class IkfTextAnalysisException extends Exception {
    /**
     * Stays 0 only when the no-argument constructor is used, which also leaves the message null.
     */
    private  int error = 0;
    public IkfTextAnalysisException() {
    }

    public IkfTextAnalysisException(int error){
        // The code becomes its decimal string, for example 9253 becomes "9253", before the lookup.
        // The message is fixed once here at construction.
        super(IkfTextAnalysisMessageCodesService.getMessage(Integer.toString(error)));
        this.error = error;
    }
    public IkfTextAnalysisException(int error, Object[] args){
    	super(IkfTextAnalysisMessageCodesService.getMessage(Integer.toString(error), args));
    	this.error = error;
    }
    public IkfTextAnalysisException(int error, Object args){
       super(IkfTextAnalysisMessageCodesService.getMessage(Integer.toString(error), args));
       this.error = error;
    }
    public IkfTextAnalysisException(int error, Object args1, Object args2){
       super(IkfTextAnalysisMessageCodesService.getMessage(Integer.toString(error), args1, args2));
       this.error = error;
    }
    private static final String sccsid = "com/ibm/ikf/analysis/IkfTextAnalysisException.java, ikf_analysis, " +
                             "ikf3, IkfR3Fp1-7 1.6 02/03/15 15:04:06 @(#)";
    private static final String copyright = "Licensed Materials - Property of IBM\nIBM Enterprise Information Portal  for Multiplatforms V8.1" +
	"(program number 5724-B43)\n" +
	"(c) Copyright IBM Corp. 1998, 2002.  All Rights Reserved.\n" +
	"US Government Users Restricted Rights -\n" +
	"Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
	"Contract with IBM Corporation\n";
}
