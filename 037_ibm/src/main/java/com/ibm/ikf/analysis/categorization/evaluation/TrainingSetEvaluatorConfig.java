package com.ibm.ikf.analysis.categorization.evaluation;

import java.io.Serializable;

/**
<b>Description:</b><br>
<blockquote>
Helper class to hold all constants
as well as the configuration data
of TrainingSetEvaluator.
</blockquote>
*/
class TrainingSetEvaluatorConfig implements Serializable
{
  //DocumentSource Constants
  final int    DS_MAXCATEGORIES = 100;
  /**
   * Limits for DocumentSource, next to the per-category maximum above.
   */
  final int    DS_MAXDOCUMENTS  = 100;
  final String DS_LANGUAGE      = "en_US";

  //DocumentSplitter Constants
  final String DSPLIT_TEST      = "Test";
  /**
   * Group labels used by DocumentSplitter for the two document roles.
   */
  final String DSPLIT_TRAIN     = "Training";

  //IKFProcessor Constants
  int         nbrOfGroups        = 5;
  /**
   * These are defaults. TrainingSetEvaluator overwrites all three whenever any of its arguments is
   * nonzero. Only these three fields are mutable.
   */
  int         nbrOfIterations    = 1;
  float       confidenceLevel    = 0.5f;
  final String IKF_UNASSIGNEDCATEGORY = "NOT ASSIGNED";
  /**
   * main sets the same paths as literals rather than reading these fields.
   */
  final String IKF_TAM_CONFIG_DIR = "c:/ikf3Eval/ikflib/Taf/config";
  final String IKF_TAM_DATA_DIR = "c:/ikf3Eval/ikflib/Taf/data";
  final String IKF_TAM_WORK_DIR = "c:/ikf3Eval/ikflib/Taf/work";

  /**
   * Blank final, set once in the constructor.
   */
  final String EV_UNASSIGNEDCATEGORY;       // category to represent unassigned Documents

  //Evaluation Constants
  final float    EV_WEAKCATEGORY             = 0.8f;             // value for beeing considered as weak category
  final float    EV_CLOSECATEGORY            = 0.5f;             // value for beeing considered as close category
  /**
   * The good threshold (0.8) is above the mediocre one (0.7).
   */
  final float    EV_CATEGORY_IS_GOOD         = 0.8f;             // value for beeing considered as good category
  final float    EV_CATEGORY_IS_MEDIOCRE     = 0.7f;             // value for beeing considered as mediocre category
  final float    EV_HIGH_INBOUND             = 0.3f;             // value for beeing considered as High rate for inbound documents
  final float    EV_HIGH_OUTBOUND            = 0.3f;             // value for beeing considered as High rate for outbound documents
  final float    EV_HIGH_UNASSIGNED          = 0.3f;             // value for beeing considered as High rate for unassigned documents

  /**
   * Correct-document thresholds rise from low to medium to high: 0.6 < 0.75 < 0.9.
   */
  final float    EV_LOW_CORRECT              = 0.6f;             // value for beeing considered as Low rate for correct documents in category
  final float    EV_MEDIUM_CORRECT           = 0.75f;             // value for beeing considered as Medium rate for correct documents in category
  final float    EV_HIGH_CORRECT             = 0.9f;             // value for beeing considered as High rate for correct documents in category

  private static final String sccsid     = "com/ibm/ikf/analysis/categorization/evaluation/TrainingSetEvaluatorConfig.java, ikf_analysis, ikf3, IkfR3Fp1-7 1.5 02/01/23 09:52:48 @(#)";
  private static final String copyright  = "Licensed Materials - Property of Examplesoft\n"
                                           + "Examplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n"
                                           + "(c) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved.\n"
                                           + "US Government Users Restricted Rights -\n"
                                           + "Use, duplication or disclosure restricted by GSA ADP Schedule\n"
                                           + "Contract with Examplesoft Corporation\n";
  /**
  Initializes constants
  */
  TrainingSetEvaluatorConfig(){
    // This makes the evaluation's unassigned label the same string as the processor's: "NOT
    // ASSIGNED".
    EV_UNASSIGNEDCATEGORY = IKF_UNASSIGNEDCATEGORY;
  }

  /**
  Getter methods for TrainingSetEvaluationConfig members
  */
  int getNbrOfGroups(){
    return nbrOfGroups;
  }

  int getNbrOfIterations(){
    return nbrOfIterations;
  }

  float getConfidenceLevel(){
    return confidenceLevel;
  }

  /**
  Setter methods for TrainingSetEvaluationConfig members
  */
  void setNbrOfGroups(int nbrOfGroups){
     // No range check here; the limits are enforced only in the TrainingSetEvaluator constructor.
     this.nbrOfGroups = nbrOfGroups;
  }

  void setNbrOfIterations(int nbrOfIterations){
     this.nbrOfIterations = nbrOfIterations;
  }

  void setConfidenceLevel(float confidenceLevel){
     this.confidenceLevel = confidenceLevel;
  }
}
