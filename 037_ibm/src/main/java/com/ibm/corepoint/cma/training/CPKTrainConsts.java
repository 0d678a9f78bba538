/*
 * Holds shared constants for the classifier training package; NQUANT sets how many value buckets
 * CPKFeatureTransformation keeps per feature.
 */
package com.ibm.corepoint.cma.training;

/*************************************************************************
 * This class contains various constants used for the classifier training APIs. 
 *************************************************************************/
interface CPKTrainConsts {
   /* possible cut values: must be in the increasing order */
    static final int[] cutValue = { -1, 0, 1, 2 }; 
    static final double LARGE_NUMBER = 1.0e40;          
    static final int FEATURE_BASE_PENALTY = 128;
    /**
     * Equals the natural log of 16, about 2.77.
     */
    static final double NODE_PENALTY = Math.log(16.0);
    /**
     * Number of value buckets per feature: quantized_value puts values of 4 or more in bucket 3,
     * and feature_selection stores counts at feature*4+bucket, so feature 2 with value 7 lands at
     * index 11.
     */
    static final int NQUANT = 4;

   static final String sccsid="com/ibm/corepoint/cma/training/CPKTrainConsts.java, ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:38 @(#)";
   static final String copyright="Licensed Materials - Property of Examplesoft\nExamplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation\n";
}
