package com.ibm.ikf.analysis.categorization;

import java.io.Serializable;

/**
  * The result of training for categorization.
  *
  * @see IkfCategorizerTrainer
  * @see IkfCategorizer
  */
public class IkfCategorizerTrainingResult implements Serializable
{
    /**
     * Both fields travel with a serialized result, so a stored result can later be given to a new
     * IkfCategorizer.
     */
    private String rules = null;
    private String[] categoryScheme = null;
    // Static data members
    private static final String sccsid = "com/ibm/ikf/analysis/categorization/IkfCategorizerTrainingResult.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.5 02/01/23 09:51:07 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\n" +
                                            "Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
                                            "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Acme Corporation\n";

    /**
      * An instance of IkfCategorizerTrainingResult must be created only by taking an out parameter
      * from startTraining method of IkfCategorizerTrainer class.
      */
    IkfCategorizerTrainingResult(String[] categoryScheme, String rules) {
        // Both values are stored as given, not copied. getCategoryScheme returns this same array.
        this.categoryScheme = categoryScheme;
        this.rules = rules;
    }

    /**
     * Package-private, so the rule text is reachable only inside this package, where
     * IkfCategorizer passes it on during configuration.
     */
    String getData() {
        return rules;
    }

    /**
      * Returns the category scheme that this instance was trained on.
      *
      * @return the category scheme
      */
    public String[] getCategoryScheme() {
        return categoryScheme;
    }
}
