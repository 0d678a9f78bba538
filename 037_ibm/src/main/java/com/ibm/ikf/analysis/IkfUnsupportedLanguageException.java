/*
 * Defines the exception raised when a document's language fails a support check.
 * IkfCategorizerTrainer.addTrainingDocument throws it when isLanguageSupported returns false,
 * passing the document's language string.
 */
package com.ibm.ikf.analysis;

/**
  * The exception thrown when text analysis is requested for a language that is
  * not supported.
  */
public class IkfUnsupportedLanguageException extends IkfTextAnalysisException {
    // Static data members
    private static final String sccsid = "com/ibm/ikf/analysis/IkfUnsupportedLanguageException.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.2 02/01/23 09:52:31 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\n" +
                                            "Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
                                            "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Acme Corporation\n";

    /**
     * The language string should be the rejected value, such as the one from
     * IkfTextAnalysisDocument.getLanguage, so it reaches the superclass along with the fixed code.
     */
    public IkfUnsupportedLanguageException(String language) {
        // The numeric code stays the same for every language; only the second argument varies
        // between instances.
        super(9254, language);
    }
}
