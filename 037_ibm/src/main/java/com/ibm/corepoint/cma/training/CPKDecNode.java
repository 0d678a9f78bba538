package com.ibm.corepoint.cma.training;

import com.ibm.corepoint.cma.feature_extraction.CPKWordCountTable;
import com.ibm.corepoint.cma.resources.CPKLog;
import com.ibm.corepoint.cma.resources.CPKResources;
import com.ibm.corepoint.cma.resources.CPKRuntimeException;
import com.ibm.corepoint.cma.rule_applier.CPKRule;
import com.ibm.corepoint.cma.rule_applier.CPKRuleApplicationException;
import com.ibm.corepoint.cma.rule_applier.CPKRuleCondition;
import com.ibm.corepoint.cma.rule_applier.CPKRuleSet;

// Node class for linked representation of decision tree

public class CPKDecNode {

  /**
   * A node is a leaf unless both children are set. During build, pin holds the trans-formed
   * in-class probability; prune turns it back into a probability.
   */
  private CPKDecNode left, right;
  private int feat, cut, num;
  private float pin;
  private double weight;

  // The data from which the tree is constructed is held by the tree
  private CPKWordCountTable data;

  /**
   * Best split found: feature index, cut value, documents above the cut, and in-class documents
   * above it.
   */
  private class CutStruct {
    int feat, cut, numabovecut, inabovecut;
    CutStruct() {
      feat = cut = numabovecut = inabovecut = 0;
    }
  }

  private final static String sccsid =
  "com/ibm/corepoint/cma/training/CPKDecNode.java, ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:34 @(#)";

  // Constructor
  public CPKDecNode(CPKWordCountTable data) {
    // Assign the data
    this.data = data;

    // Zero pointers
    left = right = null;

    // Set feature and cut to unused values
    feat = -1;
    // feat stays -1 until split assigns one.
    cut = 0;

    // Set miscellaneous variables to 0
    pin = 0.f;
    num = 0;
    weight = 0.0;
  }

  // FUNCTION: bestCut
  // ARGUMENTS: index - array of indices, start - start index, num - number of members
  // puts cut structure pointed to by cutStruct to best cut found
  // returns false if every feature is constant on training_set.
  final boolean bestCut(int start,
    int num,
    int inClass,
    int[] index,
    int[] cnt,
    int[] inClassCnt,
    CutStruct cutStruct)
  {
    // some degenerate cases
    if ((inClass == 0) || (inClass == num)) {
      // With all or none in class no split can help, so the node stays a leaf. split then stores
      // feature 0, cut 0.
      cutStruct.feat = 0;
      cutStruct.cut = 0;
      cutStruct.numabovecut = 0;
      cutStruct.inabovecut = 0;
      return false;
    }
    int i, j, k;
    // zero the counters of how many times each value of each feature occurs,
    // both overall and in-class (4 quantized values per feature)
    for (k = 0; k < data.features.size()*4; k++) {
      // cnt and inClassCnt are shared by every recursive split, so each call must clear them. Each
      // needs at least features.size()*4 slots.
      cnt[k] = 0;
      inClassCnt[k] = 0;
    }
    // count values
    for (i = 0; i < num; i++) {
      // get index of document
      int ind = index[start + i];
      // find out whether or not document was in class
      int assignment = (data.category[ind].get(0) ? 1 : 0);
      // go through each feature number in document
      int l = data.feature_number[ind].length;
      // Only features listed for the document are counted. Cut scans read only buckets 1 to 3, so
      // bucket 0 is never used.
      int[] nums = data.feature_number[ind];
      int[] values = data.feature_value[ind];
      for (j = 0; j < l; j++) {
        // Calculate the index
        int countIndex = nums[j]*4 +
          CPKFeatureTransformation.quantized_value(values[j]);
        // increment the occurrences at countIndex
        cnt[countIndex]++;
        // increment the in-class occurrences
        inClassCnt[countIndex] += assignment;
      }
    }
    // go through each feature and each valid cut of that feature
    // and track the best one
    double bestCut = 1E40;
    // bestCut starts at 1E40 as a sentinel; above 5E39 at the end means no cut was scored.
    double cutVal = 0.0;
    cutStruct.feat = 0;
    cutStruct.cut = 0;
    for (i = 0; i < (data.features.size()); i++) {
      // Calculate this twice to avoid multiplication
      int indHigh, indLow;
      indHigh = i*4;
      indLow = i*4;
      int above_cut = 0, inabove_cut = 0;
      // if there is only enough room in the file for the cut penalty
      // plus subtree penalties then don't bother
      double featurePenalty = Math.log(128 + i)/num;
      // The penalty log(128 + i)/num rises with i, so once it passes the best score no later
      // feature can win. For num = 100 and i = 0 it is about 0.0485.
      if (featurePenalty > bestCut) break;
      // Walking k down from 3 sums buckets k..3 as "above the cut". At k = 3 only bucket 3 counts;
      // at k = 1, buckets 1 to 3 do.
      for (k = 4 - 1; k > 0; k--) {
        above_cut += cnt[indHigh+k];
        inabove_cut += inClassCnt[indLow+k];
        cutVal = featurePenalty;
        // Smoothed estimates are never 0 or 1, and trans keeps them strictly inside (0, 1), so the
        // logs below stay finite.
        double above_freq = frequency_estimate(above_cut, num);
        double in_above = frequency_estimate(inabove_cut, above_cut);
        double p_in_above = trans(in_above);
        in_above = frequency_estimate(inClass - inabove_cut,
                     num - above_cut);
        double p_in_below = trans(in_above);
        // Score = penalty plus the entropy of each side, weighted by its share of documents.
        cutVal += (-above_freq*(p_in_above*Math.log(p_in_above) +  (1.- p_in_above)*Math.log(1. - p_in_above))
                  - (1. - above_freq)*(p_in_below*Math.log(p_in_below) + (1. - p_in_below)*Math.log(1. - p_in_below)));
        if (cutVal < bestCut) {
          cutStruct.feat = i;
          // The stored cut is the value for bucket k, not k itself.
          cutStruct.cut = CPKTrainConsts.cutValue[k];
          cutStruct.numabovecut = above_cut;
          cutStruct.inabovecut = inabove_cut;
          bestCut = cutVal;
        }
      }
    }
    // return true if the bestcut was not the trivial cut, false otherwise
    if ((bestCut > 5E39) ||
      (cutStruct.numabovecut == 0) || (cutStruct.numabovecut == num))
      return false;
    else return true;
  }

  // FUNCTION: estimateFrequency
  final void estimateFrequency(int trueCount, int num) {
    // Smoothed estimate; 3 in class out of 10 gives 4/12, about 0.333.
    pin = (float) frequency_estimate(trueCount, num);
  }

  // FUNCTION: feature_value
  // ARGUMENTS: doc - index of document, feature - feature number
  // returns the value of feature for the document
  //
  int feature_value(int doc, int feature) {
    // Linear scan of the document's listed features; an unlisted feature reads as 0.
    int[] features = data.feature_number[doc];
    for (int i = 0; i < features.length; i++) {
      if (features[i] == feature) {
        return data.feature_value[doc][i];
      }
    }
    return 0;
  }

  // FUNCTION: frequency_estimate
  // ARGUMENTS: guess - number of successes, n - number of samples
  // returns estimate of probability of higher quality as opposed to
  // frequency estimate of guess/num
  private final static double frequency_estimate(int guess, int n) {
    // Adds one to each outcome: 0 of 0 gives 0.5, 9 of 10 gives 10/12.
    return (guess + 1.0)/(n + 2.0);
  }

  // FUNCTION: indentBuffer
  // ARGUMENTS: buf - buffer, indent - number of spaces
  // place indent spaces into buf
  private final static void indent_buffer(StringBuffer buf, int indent) {
    for (int i = 0; i < indent; i++) buf.append(" ");
  }

  // FUNCTION: isInClass
  // ARGUMENTS: threshold - in-class probability threshold
  // returns true or false depending on whether prob. is above threshold
  public final boolean isInClass(float threshold) {
    // Strictly greater: a probability equal to the threshold counts as out of class.
    if (pin > threshold)
      return true;
    else
      return false;
  }

  // FUNCTION: isLeaf
  // returns true or false depending on whether node is a leaf
  public final boolean isLeaf() {
    if ((left != null) && (right != null))
      return false;
    else
      return true;
  }

  // FUNCTION: itrans
  // ARGUMENTS: t - transformed probability
  // inverse of trans
  private final static double itrans(double t) {
    // Inverse of trans: trans(0.82) is 0.9, and itrans(0.9) = 0.5*(1 + 0.8*0.8) = 0.82.
    double s = (2.0*t) - 1.0;
    return ((t > 0.5) ? (0.5*(1.0 + s*s)) : (0.5*(1.0 - s*s)));
  }

  // FUNCTION: prune
  // ARGUMENTS: parentPin, importWeight, threshold
  // prunes subtree rooted at node for in-class probability classifier
  // returns estimated error of the in-class decision
  float prune(float parentPin, double importWeight, float threshold) {
    // pin is still in trans form here. It is blended with the parent's; the root gets importWeight
    // 1, which keeps its own pin.
    double pl = 1.0 - importWeight;
    pin = (float)(pl*parentPin + importWeight*pin);
    if (isLeaf()) {
      // transform back if leaf
      pin = (float) itrans(pin);
      // implement in-class decision
      return ((pin > threshold) ? (float) (1.0-pin) : pin);
    } else {
      float leftProb, rightProb;
      // Children must blend with this node's pin before it is turned back, so the recursion comes
      // before itrans.
      leftProb = left.prune(pin, importWeight*(1.0 - weight), threshold);
      rightProb = right.prune(pin, importWeight*(1.0 - weight), threshold);
      // Only after both children are pruned may this pin leave trans form.
      pin = (float) itrans(pin);
      float inClassProb;
      if (redundant_split(threshold)) {
        // The two weights sum to 1 because left.num + right.num = num: (l+1)/(n+2) + (r+1)/(n+2) =
        // 1.
        pin = (float)(frequency_estimate(left.num, num)*left.pin +
                       frequency_estimate(right.num, num)*right.pin);
        left = right = null;
        return pin > threshold ? (float) (1.0 - pin) : pin;
      } else {
        inClassProb = (float)(frequency_estimate(left.num, num)*leftProb +
                    frequency_estimate(right.num, num)*rightProb);
        return inClassProb;
      }
    }
  }

  // FUNCTION: redundant_split
  // is this split redundant?
  private final boolean redundant_split(float threshold) {
    // Call only on a node with both children. It is true when both are leaves and fall on the same
    // side of the threshold.
    return(left.isLeaf() && right.isLeaf() &&
      ((left.pin > threshold) == (right.pin > threshold)));
  }

  // FUNCTION: ruleSet
  // ARGUMENTS: rule - parent rule in local set, ancestor - ancestor node, threshold -
  // in-class probability threshold, ruleSet - global ruleSet
  // descends tree and adds rules to set
  final void ruleSet(CPKRule rule, CPKDecNode ancestor, float threshold, CPKRuleSet ruleSet)
    throws CPKTrainAPIException
  {
    // if this node is a leaf then add rule to rule set
    if (isLeaf()) {
      if (isInClass(threshold)) {
        // Only in-class leaves yield rules; out-of-class leaves add nothing.
        ruleSet.addRule(rule);
      }
      return;
    }
    // if node isn't leaf then create antecedent for rule for each child
    CPKRule right_rule = rule.copy();
    // right_rule was copied before this condition is added, so it carries only the ancestors'
    // conditions. Operator 1 writes as "<=", 4 as ">".
    CPKRuleCondition antecedent = new CPKRuleCondition();
    antecedent.setFeature(data.features.getSymbol(feat));
    try {
      // feature value at most the cut
      antecedent.setOperator(1);
      antecedent.setCount(cut);
    } catch (CPKRuleApplicationException e) {
      CPKLog.writeToLog(e.toString());
      throw new CPKTrainAPIException("CPKTRAINAPIEXCEPTION_0848");
    }
    // if right child is not leaf or not in class then add antecedent to
    // rule for left child
    if (!left.isLeaf() && right.isLeaf() && right.isInClass(threshold)) {
      // do nothing
    } else {
      // When the right child is an in-class leaf, its rule takes every document above the cut.
      // Dropping "<= cut" here only adds documents that rule already covers.
      rule.addAntecedent(antecedent);
    }
    CPKRuleCondition right_antecedent = antecedent.copy();
    try {
      // feature value above the cut
      right_antecedent.setOperator(4);
    } catch (CPKRuleApplicationException e) {
      CPKLog.writeToLog(e.toString());
      throw new CPKTrainAPIException("CPKTRAINAPIEXCEPTION_0849");
    }
    // if left child is not leaf or not in class then add antecedent to
    // rule for right child
    if (!right.isLeaf() && left.isLeaf() && left.isInClass(threshold)) {
      // do nothing
    } else {
      right_rule.addAntecedent(right_antecedent);
    }
    // have the children do the rule copies for their children ...
    left.ruleSet(rule, this, threshold, ruleSet);
    // The left branch reuses and extends rule; the right branch works on its own copy.
    right.ruleSet(right_rule, this, threshold, ruleSet);
  }

  // FUNCTION: split
  // ARGUMENTS: index - array of document indices, start - start index, num -
  // numnber of indices in node, cnt - working buffer, inclasscnt - working buffer
  // split node into children and return estimated prediction error
  final double split(int start, int num,
                     int inClass,
                     int[] index, int[] cnt, int[] inClassCnt) {
    CutStruct cutStruct = new CutStruct();
    boolean materialCut = bestCut(start, num, inClass, index, cnt, inClassCnt, cutStruct);
    // Even without a material cut, feat and cut are set, but no children are made, so the node
    // stays a leaf.
    feat = cutStruct.feat;
    cut = cutStruct.cut;
    int cut_num = cutStruct.numabovecut;
    int inCut = cutStruct.inabovecut;
    // num is read later by prune and by the parent's smoothed weights.
    this.num = num;
    // pin enters trans form here for every node; prune relies on this when it applies itrans.
    pin = (float) trans(pin);

    try {
      // estimated prediction error for first guess
      double est_error = - pin*Math.log(pin) - (1.f - pin)*Math.log(1.f - pin)
         + CPKTrainConsts.NODE_PENALTY/num;

      // A partition: lo moves past documents at or below the cut, hi past those above, and
      // out-of-place pairs are swapped.
      if (materialCut) {
        // move documents in lower cut down, and those above the cut
        // above
        int lo = 0;
        int hi = num - 1;
        int t;
        for (;;) {
          // scan up the bottom while the features are below cut value
          while ((hi >= lo) && (feature_value(index[start + lo], feat) <= cut))
          {
            lo++;
          }
          // scan down the top while the features are above the cut value
          while ((hi >= lo) && (feature_value(index[start + hi], feat) > cut))
          {
        hi--;
      }
      if (hi < lo) break;
      t = index[start + hi];
          index[start + hi] = index[start + lo];
      index[start + lo] = t;
      }

      // now index[start] through index[start + lo - 1] are not above the cut,
      // index[start + lo] through index[start + num - 1] are above the cut
      left = new CPKDecNode(data);
      left.pin = (float) frequency_estimate(inClass - inCut, num - cut_num);
      // Children work in place on disjoint ranges of the shared index array. They reuse cnt and
      // inClassCnt after this node has finished with them.
      double leftError = left.split(
        start, lo,
            inClass - inCut,
            index,
                    cnt,
                    inClassCnt
      );
        right = new CPKDecNode(data);
        right.pin = (float) frequency_estimate(inCut, cut_num);
        double rightError = right.split(
              start + lo,
              num - lo,
            inCut,
            index,
                    cnt,
                    inClassCnt
              );
        // Children's errors are weighted by smoothed fractions below and above the cut.
        double residual_error = frequency_estimate(num - cut_num, num)*leftError +
        frequency_estimate(cut_num, num)*rightError;
      if (est_error > residual_error) {
        double expon = -this.num*(est_error - residual_error);
        // Below -50 the weight is taken as 0. For num = 100, est 0.5 and residual 0.4, the
        // exponent is -10 and the weight is about 4.5E-5.
        weight = (expon < -50.0) ? 0.0 : Math.exp(expon);
        est_error = residual_error + Math.log(2.0/(1.0 + weight))/this.num;
        // When the split helps, weight stays below 0.5; otherwise it lies from 0.5 to 1. A larger
        // weight pulls the children's pin toward this node's in prune.
        weight = weight/(weight + 1.0);
      } else {
        weight = Math.exp(-this.num*(residual_error - est_error));
               est_error += Math.log(2.0/(1.0 + weight))/this.num;
          weight = 1.0/(1.0 + weight);
         }
      return est_error;
      }
      // Without a material cut the node is a leaf and reports its own error.
      return est_error;
    } catch (ArithmeticException e) {
      CPKLog.writeToLog(CPKResources.getResExceptionMsg("ARITHMETIC_0850"));
      throw new CPKRuntimeException();
    }
  }

  // FUNCTION: toString
  // convert node to string
  public String toString(int indent) {
    StringBuffer sb = new StringBuffer();
    indent_buffer(sb, indent);
    sb.append("feature: " + data.features.getSymbol(feat) + "(" + feat + ")\n");
    indent_buffer(sb, indent);
    sb.append("in-class prob.: " + pin + "\n");
    indent_buffer(sb, indent);
    sb.append("cut: " + cut + "\n\n");
    if (!isLeaf()) {
      // Each level is indented two more spaces than its parent.
      sb.append(left.toString(indent + 2));
      sb.append(right.toString(indent + 2));
    }
    return sb.toString();
  }

  // FUNCTION: trans
  // ARGUMENTS: p - probability to transform
  // transforms probability p to t = (1 +- sqrt(abs(2p - 1)))/2
  // depending on whether p is above 0.5
  private final static double trans(double p) {
    // Pushes p away from 0.5: 0.82 gives 0.9, 0.5 stays 0.5.
    double u = Math.abs(2*p - 1);
    return (p > 0.5) ? (0.5*(1.0 + Math.sqrt(u))):(0.5*(1.0 - Math.sqrt(u)));
  }
}
