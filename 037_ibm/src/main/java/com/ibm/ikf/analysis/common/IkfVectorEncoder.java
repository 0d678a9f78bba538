package com.ibm.ikf.analysis.common;

import com.ibm.corepoint.cma.util.CPKSymbolTable;

/**
 * This class encodes string vectors into feature vectors. The feature vectors use bitonic insertion sort
 * to enforce the notion that <code>String</code> tokens added to this encoder shall be listed in order
 * of ascending feature number. The class is instantiated with
 * a reference to a feature symbol table, which provides internal symbols for
 * vector encoding. The encoders use these symbols, saving memory.
 */
public final class IkfVectorEncoder {

    /**
     * Symbol table used to store all tokens encoded with this instance of the encoder.
     */
    private CPKSymbolTable features = null;

    /** This <code>IkfIntVector</code> is capable of storing a feature value in even entries
     *  and a feature count value in odd-index entries.*/
    private IkfIntVector vectorOfFeatures = null;

    private static final String sccsid =
        "com/ibm/ikf/analysis/common/IkfVectorEncoder.java, " +
        "ikf_analysis, ikf3, IkfR3Fp1-7 1.3 02/01/23 09:50:52 @(#)";
    private static final String copyright =
        "Licensed Materials - Property of Acme\n" +
        "Acme Enterprise Information Portal " +
        " for Multiplatforms V8.1" +
        "(program number 5724-B43)\n" +
        "(c) Copyright Acme Corp. 1998, 2002.  " +
        "All Rights Reserved.\n" +
        "US Government Users Restricted Rights -\n" +
        "Use, duplication or disclosure restricted by " +
        "GSA ADP Schedule\n" +
        "Contract with Acme Corporation\n";

    /**
     * Constructor of the <code>IkfVectorEncoder</code>.
     * @param featureTable a symbol table for feature vector tokens. This table must be assembled
     *  and passed in by reference in order for vector symbolic encodings to be the same between
     *  individual vector encoders.
     */
    public IkfVectorEncoder(CPKSymbolTable featureTable) {
        // The table is rejected here so that addToken never has to check it for null.
        if (featureTable == null)
            throw new IllegalArgumentException();

        features = featureTable;
        // The vector must exist before size() is called, and addToken calls size() first.
        reset();
    }

    /**
     * This method adds a <code>String</code> feature token to this <code>IkfVectorEncoder</code>.<BR><BR>
     *
     * When we add a feature to this code we follow these rules:
     * if we have no features yet, then append the feature with its weight as count and return;
     * if we have one feature, the new feature is equal to, smaller or larger than it, so proceed to
     * either increase its count, prepend the new feature or append the new feature with its weight as count;
     * finally, bitonic insertion dominates with no exceptions.
     * @param feature is the <code>String</code> to be added to this vector.
     * @param weight is the count of this <code>String</code> in the document being encoded.
     * @exception IllegalStateException caused by internal error.
     */
    public void addToken(String feature, int weight) {
        // The int returned by the shared table is what gets stored and ordered. Equal strings must
        // map to equal ints for counts to merge.
        int featureAsInt = features.set(feature);

        // The vector always holds pairs with strictly ascending feature ids and no duplicates.
        // Both branches below preserve this rule.
        if (size() >= 2)
            bitonicInsert(featureAsInt, weight);
        else if (0 <= size() && size() < 2)
            establishInvariant(featureAsInt, weight);
        else
            throw new IllegalStateException("Vector size is negative.");
    }

    /**
     * This method resets this vector. Instantiates a new <code>IkfIntVector</code>
     * object so this vector has no entries. This method does not reset the <code>CPKSymbolTable</code>
     * shared by all <code>IkfVectorEncoder</code> instances created with the same <code>features</code>.
     */
    public void reset() {
        vectorOfFeatures = new IkfIntVector();
    }

    /**
     * This method reset this vector and then adds an array of <code>String</code> tokens to this vector.
     * This method assumes that all of these tokens are in the same document and weights them with
     * the integer passed in. No document separators are set in this vector.
     * @param tokens an array of <code>Strings</code> to add to this vector.
     * @param weight the frequency of this <code>String</code> in the document.
     * @exception IllegalArgumentException caused by illegal token array.
     */
    public void encode(String[] tokens, int weight) {
        // The reset happens before the null check, so a null array still clears the previous
        // contents.
        reset();

        if (tokens == null)
            throw new IllegalArgumentException();

        // Tokens are not deduplicated, so each repeat adds weight again: ["a","a"] with weight 3
        // gives "a" a count of 6.
        for (int i = 0 ; i < tokens.length; i++)
            addToken(tokens[i], weight);
    }

    /**
     * This read-only method returns the number of token-value pairs in this vector.
     * @return the number of token value pairs in this vector
     */
    public final int size() {
        // Each pair takes two ints, so an underlying size of 6 means 3 pairs.
        return vectorOfFeatures.size() / 2;
    }

    /**
     * This read-only method returns the feature term ID in the <code>int</code> entry at this index in
     * this vector.
     * @param index the token-value pair.
     * @return value of the <code>int</code> in the specified token-value pair.
     * @exception ArrayIndexOutOfBoundsException caused by bad value for <code>index</code>.
     */
    public final int featureAt(int index) {
        // The index is a pair index, not a position in the underlying int vector.
        if (index < 0 || size() <= index)
            throw new ArrayIndexOutOfBoundsException();
        else
            return vectorOfFeatures.get(2 * index);
    }

    /**
     * This read-only method returns the feature term ID's weight in the <code>int</code> entry at this index
     * in this vector.
     * @param index the token-value pair.
     * @return value of the <code>int</code> in the specified token-value pair.
     */
    public final int countAt(int index) {
        if (index < 0 || size() <= index)
            throw new ArrayIndexOutOfBoundsException();
        else
            return vectorOfFeatures.get(2 * index + 1);
    }

    // When there are 0 or 1 elements in the vector, this method establishes
    // the invariant: If size() == 1, then
    //   (1) either the added value is equal to the one value, or
    //   (2a) the added value is less than the one value, and (2b) we add it, or
    //   (3a) the added value is larger than the one value, and (3b) we append it.
    /**
     * This private method tries to maintain the invariant for vectors with 0 or 1 elements.
     * @param feature is the <code>String</code> to be added to this vector.
     * @param weight is the count of this <code>String</code> in the document being encoded.
     */
    private void establishInvariant(int feature, int weight) {
        if (size() == 0) {
            appendFeature(feature, weight);
        }
        else if (size() == 1) {
            // With a single entry, an equal id adds to its count, a smaller id goes in front and a
            // larger id goes behind, which keeps ascending order.
            if (feature == getFeatureAtIndex(0))
                increaseFeatureCount(0, weight);
            else if (feature < getFeatureAtIndex(0))
                insertFeature(0, feature, weight);
            else
                appendFeature(feature, weight);
        }
    }

    /**
     * This method checks to see if we can append or prepend the feature easily and if not whether we
     * may just increase the count. Returns true if the input added.
     * @param highIndex index of the last feature in this vector.
     * @param lowIndex index of the first feature in this vector.
     * @return - true if the input class was handled.
     */
    private boolean checkBounds(int feature, int weight, int highIndex, int lowIndex) {
        // This returns false only when the feature lies strictly between the first and last ids.
        // That is the precondition the search loop in bitonicInsert relies on.
        boolean inputHandled = false;

        if (feature > getFeatureAtIndex(highIndex)) {
            appendFeature(feature, weight);
            inputHandled = true;
        }
        else if (feature == getFeatureAtIndex(highIndex)) {
            increaseFeatureCount(highIndex, weight);
            inputHandled = true;
        }
        else if (feature < getFeatureAtIndex(lowIndex)) {
            // The new pair goes in at position lowIndex, ahead of the current first entry.
            insertFeature(lowIndex, feature, weight);
            inputHandled = true;
        }
        else if (feature == getFeatureAtIndex(lowIndex)) {
            increaseFeatureCount(lowIndex, weight);
            inputHandled = true;
        }

        return inputHandled;
    }

    //
    // enforce class invariants for vectors with 2 or more elements
    //
    private void bitonicInsert(int feature, int weight) {
        int       lowIndex = 0, highIndex = size() - 1, position = 0, midIndex = -1;
        int       featureAtMidIndex = 0;
        boolean   inputHandled = false;

        inputHandled = checkBounds(feature, weight, highIndex, lowIndex);

        // Loop invariant: feature(low) < feature < feature(high). The loop stops when high == low
        // + 1, or when a match is found. Example: ids [2,5,9] and feature 7; 7 > 5 moves low to 1,
        // and the loop stops with high at 2. Inserting at 2 gives [2,5,7,9].
        while ( highIndex - lowIndex > 1 && !inputHandled) {
            // Writing the midpoint as low + (high-low)/2 avoids the int overflow that low+high
            // could cause.
            midIndex = lowIndex + (highIndex - lowIndex)/2;
            featureAtMidIndex = getFeatureAtIndex(midIndex);

            //
            // Narrow the search range until the feature is found
            // or the range cannot be split any further.
            //
            if (feature < featureAtMidIndex)
                highIndex = midIndex;
            else if (feature > featureAtMidIndex)
                lowIndex = midIndex;
            else if (feature == featureAtMidIndex) {
                increaseFeatureCount(midIndex, weight);
                inputHandled = true;
            }
        }

        // At this point the feature belongs between low and high, so inserting at highIndex keeps
        // the order.
        if (!inputHandled)
            insertFeature(highIndex, feature, weight);
    }

    // These private methods work on the int representation of a feature.
    //
    /**
     * This method increases the feature count for the <code>index'th</code> entry by the specified increment.
     * @param index is the index of the <code>String</code> in this vector.
     * @param increment is the quantity by which to increase the count of this <code>String</code>.
     */
    private final void increaseFeatureCount(int index, int increment) {
        // Counts are summed in int arithmetic, so very large totals wrap around.
        vectorOfFeatures.set(2 * index + 1, vectorOfFeatures.get(2 * index + 1) + increment );
    }

    /**
     * This method instantiates a feature and sets the count at the specified index.
     * @param index is the index of the feature.
     * @param feature is the feature.
     * @param count is the count of the feature.
     */
    private final void insertFeature(int index, int feature, int count) {
        // The pair index is doubled to get the position of the id in the underlying int vector.
        vectorOfFeatures.addPair(2 * index, feature, count);
    }

    /**
     * This method appends a feature and sets the count.
     * @param feature is the feature.
     * @param count is the count of the feature.
     */
    private final void appendFeature(int feature, int count) {
        // Callers append only when the id is larger than the last id, which keeps ascending order.
        vectorOfFeatures.addPair(feature, count);
    }

    /**
     * This method returns the feature in the <code>int</code> entry at this index in the
     * <code>IkfIntVector</code>.
     * @param index the desired feature.
     * @return value of the <code>int</code> feature.
     */
    private final int getFeatureAtIndex(int index) {
        return vectorOfFeatures.get(2 * index);
    }

    /**
     * This method returns the size of this vector.
     * @return the size of this vector
     */
    private final int getVectorSize() {
        return vectorOfFeatures.size() / 2;
    }

}
