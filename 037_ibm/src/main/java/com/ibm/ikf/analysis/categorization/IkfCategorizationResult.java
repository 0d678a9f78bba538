package com.ibm.ikf.analysis.categorization;

import java.io.Serializable;

/**
  * A result of categorization consists of a category and the confidence level for the category.
  * The confidence level is a real number in the range of 0.0 and 1.0 inclusive, and it represents
  * how certain the analysis based on the training result thinks the document belongs to the category
  * contained in the pair.
  *
  * @see IkfCategorizer#categorize
  */
public class IkfCategorizationResult implements Serializable {
    /**
     * Both fields are set once in the constructor and never changed, because the class has no
     * setters.
     */
    private String category;
    private float confidence;
    // Static data members
    private static final String sccsid = "com/ibm/ikf/analysis/categorization/IkfCategorizationResult.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.4 02/01/23 09:51:03 @(#)";
    private static final String copyright = "Licensed Materials - Property of Acme\n" +
                                            "Acme Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n" + 
                                            "(c) Copyright Acme Corp. 1998, 2002.  All Rights Reserved.\n" +
                                            "US Government Users Restricted Rights -\n" + "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
                                            "Contract with Acme Corporation\n";

    /**
      * An instance of IkfCategorizationResult must be created only by taking an out parameter
      * from categorize method of IkfCategorizer class.
      */
    IkfCategorizationResult(String category, float confidence) {
        // Stored as given: the 0.0 to 1.0 range is not checked here and holds only if the caller
        // supplies such a value. The constructor is package-private, so only this package creates
        // results.
        this.category = category;
        this.confidence = confidence;
    }
 
    /**
      * Returns the category to which the document might belong.
      *
      * @return the name of the category from the corporate taxonomy used for the training
      */
    public String getCategory() {
        return category;
    }

    /**
      * Returns confidence level for the category of this result. The returned value
      * is a real number that is greater than or equal to 0.0 and less than or equal
      * to 1.0. See a class description for more information on the confidence level.
      *
      * @return the confidence level for the category
      * @see #IkfCategorizationResult
      */
    public float getConfidence() {
        return confidence;
    }

    /**
      * Returns string representation of this result.
      *
      * @return the string representation of this result
      */
    public String toString() {
        // Example: category "Sports" with confidence 0.75 gives "Sports @ 0.75"; a null category
        // prints as "null".
        return category + " @ " + confidence;
    }
}
