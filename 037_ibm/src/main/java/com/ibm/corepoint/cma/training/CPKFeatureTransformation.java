package com.ibm.corepoint.cma.training;

import com.ibm.corepoint.cma.feature_extraction.CPKWordCountTable;
import com.ibm.corepoint.cma.resources.CPKLog;
import com.ibm.corepoint.cma.resources.CPKResources;
import com.ibm.corepoint.cma.resources.CPKRuntimeException;
import com.ibm.corepoint.cma.util.CPKSymbolTable;

import java.util.Arrays;
import java.util.BitSet;

/******************************************************************************
 * This class contains a mapping between full and reduced feature sets. It can
 * be used to create a reduced feature set from a full feature set and a particular
 * classification category.
 ******************************************************************************/
public class CPKFeatureTransformation {

    private int num_full = 0;               // size of the whole features
    private int num_red = 0;                // number of reduced features
    /**
     * Holds the reduced index of each full feature, or -1 when it was not selected; it reads all
     * zeros until feature_selection fills it.
     */
    private int full2red[] = null;          // mapping from whole to reduced features
    private int red2full[] = null;          // mapping from reduced to whole features

   private static final String sccsid="com/ibm/corepoint/cma/training/CPKFeatureTransformation.java, ikf_analysis_cma, ikf3, IkfR3Fp1-7 1.3 02/01/29 16:16:35 @(#)";
   private static final String copyright="Licensed Materials - Property of Examplesoft\nExamplesoft Enterprise Information Portal  for Multiplatforms V8.1(program number 5724-B43)\n(c) Copyright Examplesoft Corp. 1998, 2002.  All Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Examplesoft Corporation\n";

    /**************************************************************************
     * Creates a new instance of CPKFeatureTransformation
     **************************************************************************/
    public CPKFeatureTransformation(int num_full, int num_red) {
        resize(num_full, num_red);
    }
    
    /**************************************************************************
     * This method returns a CPKWordCountTable consisting of a reduced feature
     * set from the specified dynamic category the specified statistical table.
     * The most important features of the category will be contained within 
     * the feature set.
     * 
     * A dynamic category is typically a category from the user's document table.
     *
     * @param table The statistical table that will be used to extract features
     * @param cat The dynamic category (will be a category from the user's document table)
     * @return table Reduced feature set
     **************************************************************************/
    public CPKWordCountTable consolidate(CPKWordCountTable table, int cat) {
        // Expects feature_selection to have filled both mappings. Documents, their order and the
        // values of kept features are copied unchanged.
        int i, j;
        CPKWordCountTable newTable = new CPKWordCountTable();
        
        newTable.num_docs = table.num_docs;
        newTable.features = new CPKSymbolTable();
        // Symbols are added in reduced order, so symbol number i in the new table names reduced
        // feature i, matching the numbers written below.
        for (i=0; i<red2full.length; i++)
            newTable.features.set(table.features.getSymbol(red2full[i]));

        newTable.categories = new CPKSymbolTable();
        // The new table has one category, so bit 0 of each document's BitSet means membership in
        // cat.
        newTable.categories.set( table.categories.getSymbol(cat));
        
        newTable.feature_value =  new int[newTable.num_docs][];
        newTable.feature_number =  new int[newTable.num_docs][];
        newTable.category = new BitSet[newTable.num_docs];
        for (j=0; j<newTable.num_docs; j++)
            newTable.category[j] = new BitSet(1);
        
        for (j=0; j<table.num_docs; j++) {
            if (table.category[j].get(cat)) 
                newTable.category[j].set(0);
            
            // The first pass only counts kept features so the arrays are sized exactly; the second
            // pass fills them in the same order.
            int count = 0;
            for (i=0; i<table.feature_number[j].length; i++) 
                if ((table.feature_number[j][i] < num_full) && 
                    (full2red[table.feature_number[j][i]] >= 0)) {
                    count++;
                }
            newTable.feature_number[j] = new int[count];
            newTable.feature_value[j] = new int[count];
            count = 0;
            for (i=0; i<table.feature_number[j].length; i++) 
                if (table.feature_number[j][i] < num_full) {
                    int loc = full2red[table.feature_number[j][i]];
                    if (loc >= 0) {
                        newTable.feature_number[j][count] = loc;
                        newTable.feature_value[j][count] = table.feature_value[j][i];
                        count++;
                    }
                }
        }
        return newTable;
    }
    
    
    /******************************************************************************
     * Extract most promising features into the reduced set
     *
     * @param table The statistical table from which features will be extracted
     * @param cat The dynamic category (will be a category from the user's document table)
     *****************************************************************************/
    public void feature_selection(CPKWordCountTable table, int cat) {
        // Scores each full feature by how well its quantized value predicts cat, then keeps the
        // num_red lowest scores. Feature numbers must be below num_full and values non-negative,
        // or the index falls outside the feature's own buckets.
        int i, j, k;
        int[] s_Pi = new int[num_full * CPKTrainConsts.NQUANT];
        int[] s_Pic = new int[num_full * CPKTrainConsts.NQUANT];
        CPKScoreStructure[] score;
        int s_Pc;
        
        Arrays.fill(s_Pi, 0);
        Arrays.fill(s_Pic, 0);
        s_Pc = 0;
        for (i=0; i<table.num_docs; i++) {
            boolean doc_cat = table.category[i].get(cat);
            if (doc_cat) s_Pc++;
            for (j=0; j<table.feature_number[i].length; j++) {
                // Counts are kept flat with NQUANT buckets per feature: feature 3 with value 7
                // goes to 3*4 + 3 = 15.
                k = table.feature_number[i][j]*CPKTrainConsts.NQUANT + quantized_value(table.feature_value[i][j]);
                s_Pi[k]++;
                if (doc_cat) s_Pic[k]++;
            }
        }
        
        score = new CPKScoreStructure[num_full];
        for (i=0; i<score.length; i++) score[i] = new CPKScoreStructure();
        try {
            /* no matter how the data looks like, a certain amount of a priori penalty */
            for (i=0; i<num_full; i++) {
                // Bucket 0 is rebuilt as the documents not counted in buckets 1 and up, so absent
                // and zero values share it: 10 documents with 3 in bucket 1 and 2 in bucket 3 give
                // 10 - 3 - 2 = 5.
                int in = i*CPKTrainConsts.NQUANT;
                int in_c = i*CPKTrainConsts.NQUANT;
                (s_Pi[in]) = table.num_docs;
                (s_Pic[in_c]) = s_Pc;
                for (j=1; j<CPKTrainConsts.NQUANT; j++) {
                    (s_Pi[in]) -= s_Pi[in+j];
                    (s_Pic[in_c]) -= s_Pic[in_c+j];
                }
                score[i].feat = i;
                // The tiny index offset makes otherwise equal scores sort lower index first.
                score[i].score = i*1.0e-12;
                
                // add in the penalty due to the possibility the feature
                // do not occur in any document at all
                if ((s_Pi[in] + 1)  >=  table.num_docs) {
                    // A feature found in at most one document starts at num_docs, which adds 1.0
                    // after the division and sorts it behind informative features.
                    score[i].score = table.num_docs;
                }
                for (j=0; j<CPKTrainConsts.NQUANT; j++) {
                    // using the Bayesian analysis with Laplace Smoothing
                    double pr = (s_Pic[in_c + j] + 1.0) / (s_Pi[in + j] + 2.0);
                    // Smoothing keeps pr strictly between 0 and 1, so both logs stay finite. Each
                    // bucket adds its count times the binary entropy of pr, so purer buckets add
                    // less.
                    score[i].score -= (s_Pi[in + j] *
                    (pr * Math.log(pr) + (1 - pr) * Math.log(1.0 - pr)));
                }
                // With no documents every score becomes 0/0, a NaN, since this floating-point
                // division does not throw.
                score[i].score /= table.num_docs;
            }
        }
        catch (ArithmeticException e) {
            CPKLog.writeToLog(CPKResources.getResExceptionMsg("ARITHMETIC_0851"));
            throw new CPKRuntimeException();
        }
        // Ascending order puts the lowest scores first, so the first num_red entries are kept.
        Arrays.sort(score);
        // Unselected features must read -1 so consolidate drops them.
        Arrays.fill(full2red, -1);
        for (i=0; i<num_red; i++) {
            red2full[i] = score[i].feat;
            full2red[red2full[i]] = i;
        }
    }
    
    /**
     * Clamps into the last bucket: with NQUANT 4, a value of 7 becomes 3, 0 to 3 pass unchanged,
     * and negatives are not clamped.
     */
    static final int quantized_value(int n) {
        return n >= CPKTrainConsts.NQUANT? CPKTrainConsts.NQUANT - 1 : n;
    }

    
    private void resize(int num_full, int num_red) {
        this.num_full = num_full;
        // Clamping keeps the selection loop within the score array.
        this.num_red = num_red < num_full? num_red: num_full;
        full2red = new int[this.num_full];
        red2full = new int[this.num_red];
    }
 
    /**************************************************************************
     * Returns information about this feature transformation.
     *
     * @return The string containing the feature information
     *************************************************************************/
    public String toString() {
        int i;
        StringBuffer s = new StringBuffer();
        s.append("All features: ");
        s.append(num_full);
        s.append("\nReduced features: ");
        s.append(num_red);
        s.append("\nReduced to full mapping:\n");
        s.append("[");
        for (i=0; i<red2full.length; i++) {
            if (i!=0)
                s.append(", ");
            s.append(red2full[i]);
        }
        s.append("]\n");
        return s.toString();
    }
}
