/*
 * Defines an exception type for text analysis requested without a text analysis manager. It adds
 * no behavior of its own: message, codes and printing all come from IkfTextAnalysisException.
 */
package com.ibm.ikf.analysis;

/**
  * The exception that is thrown when IkfTextAnalysisManager is not set and text analysis is
  * requested.
  */
public class IkfTextAnalysisManagerNotSetException extends IkfTextAnalysisException {
    // Static data members
    private static final String sccsid = "com/ibm/ikf/analysis/IkfTextAnalysisManagerNotSetException.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.2 02/01/23 09:52:21 @(#)";
    /**
     * No constructor is declared, so Java supplies a public no-argument one, and callers get
     * whatever the superclass's default constructor sets.
     */
    private static final String copyright = "Licensed Materials - Property of Acme\n" +
                                            "Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
                                            "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Acme Corporation\n";
}
