package com.ibm.corepoint.cma.training;

/**
 * DESCRIPTION("Feature Score Data Structure")
 **************************************************************************
 * This data structure is used internally by the classifier training APIs
 * to keep score for various features.
 **************************************************************************/

public class CPKScoreStructure implements Comparable {
    /**
     * feat is a full feature index; feature_selection keeps the lowest scores.
     */
    public int feat;
    public double score;
   
   private static final String sccsid="com/ibm/corepoint/cma/training/CPKScoreStructure.java, ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:36 @(#)";
   private static final String copyright="Licensed Materials - Property of Examplesoft\nExamplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation\n";

   CPKScoreStructure() {
   }
   
   CPKScoreStructure(int f, double sc) {
       feat = f;
       score = sc;
   }
    
   /**
    * This method returns:
    * <br>   -1 if this structure contains a  lower score than the object
    * <br>    1 if this structure contains a  higher score than the object
    * <br>    0 if this structure contains an equal to the object
    */
    public int compareTo(Object o) {
        // Orders by score only, ascending; feat is ignored, equal scores compare as 0, and a NaN
        // score compares as 0 to everything. Any other argument type throws ClassCastException.
        CPKScoreStructure s = (CPKScoreStructure) o;
        if (score < s.score) return -1;
        if (score > s.score) return 1;
        return 0;
    }
}
