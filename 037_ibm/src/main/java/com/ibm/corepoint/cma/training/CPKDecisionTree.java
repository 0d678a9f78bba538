package com.ibm.corepoint.cma.training;

import com.ibm.corepoint.cma.feature_extraction.CPKWordCountTable;
import com.ibm.corepoint.cma.rule_applier.CPKRule;
import com.ibm.corepoint.cma.rule_applier.CPKRuleSet;

/**
 * The implementation of a binary classifier based on decision tree
 * induction.
 *
 */
public class CPKDecisionTree {
  private CPKWordCountTable data;
  /**
   * Binary classifier for the first category (index 0); in-class means bit 0 of the document's
   * category is set.
   */
  private CPKDecNode root;
  private float in_class_probability;
  private final static String sccsid =
  "com/ibm/corepoint/cma/training/CPKDecisionTree.java, ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:33 @(#)";

  public CPKDecisionTree() {
    data = null;
    root = null;
    // Default threshold: a node counts as in class above 0.5.
    in_class_probability = 0.5f;
  }

/**
 * Constructor method for the CPKDecisionTree class.
 *
 * @param in_class_probability  Set the threshold for binary
 * classification <code>float</code>
 */

  public CPKDecisionTree(float in_class_probability) {
    data = null;
    root = null;
    this.in_class_probability = in_class_probability;
  }

/**
 * Converts the decision tree into a set of rules.
 *
 * @param rule_set A previously defined or created instance of a rule
 * set into which the new rules will be placed.
 * @see com.ibm.corepoint.cma.rule_applier.CPKRuleSet
 * @exception com.ibm.corepoint.cma.training.CPKTrainAPIException.
 */
  public void addToRuleSet(CPKRuleSet rule_set) throws CPKTrainAPIException {
    // Adds nothing before build, or when the tree is a single node, even an in-class one.
    if (root == null)
      return;
    if (root.isLeaf())
      return;
    CPKRule rule = new CPKRule();
    // Every rule copied from this one carries category 0's symbol.
    rule.setCategory(data.categories.getSymbol(0));
    root.ruleSet(rule, null, in_class_probability, rule_set);
  }

/**
 * Builds the tree from the input word count table.
 *
 * @param data  The <code>CPKWordCountTable</code> instance
 * containing the feature vectors of the documents.
 */

  public float build(CPKWordCountTable data) {
	// Replaces any tree built earlier.
	root = new CPKDecNode(data);
	this.data = data;
	// Sum the in-class examples from the category table
	int in_class_count = 0;
	for (int i = 0; i < data.num_docs; i++) {
	  if (data.category[i].get(0))
        in_class_count++;
	}
	// estimate in-class frequency at root node.
	root.estimateFrequency(in_class_count, data.num_docs);

    // set up index array
	int[] index = new int[data.num_docs];
	// split reorders this array in place while partitioning documents.
	for (int i = 0; i < data.num_docs; i++)
	  index[i] = i;

    // allocate space to count how many times each value of each feature occurs
    // both overall and in-class (4 quantized values per feature)
	int[] cnt = new int[data.features.size()*4];
	// Allocated once and shared by every node. features.size()*4 fits the highest count index
	// (feature*4 + 3).
	int[] inClassCnt = new int[data.features.size()*4];
	for (int i = 0; i < data.features.size()*4; i++) {
	  inClassCnt[i] = cnt[i] = 0;
	}
    // split the documents recursively
    root.split(0, data.num_docs, in_class_count,
      index, cnt, inClassCnt);

    // prune the tree
    return root.prune(0.0f, 1., in_class_probability);
  }

/**
 * Converts the tree into a printable string.
 */
  public String toString() {
    // Call only after build; root is null before it.
    return root.toString(0);
  }
}
