/*
 * Static helpers for text analysis: a map lookup with a default, casts from Object arrays to
 * String or int arrays, and in-place lowercasing of tokens. getSupportedLanguages reads a plugin's
 * language list, or a built-in default list, and sorts it. isSupportedLanguage binary-searches
 * that array, so callers should pass it the sorted result rather than an arbitrary list.
 * printWordCountTable writes a table's categories, features and per-document pairs to standard
 * output.
 */
package com.ibm.ikf.analysis.common;

import com.ibm.corepoint.cma.feature_extraction.CPKWordCountTable;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Utility functions used in multiple places
 **/
public abstract class IkfTextAnalysisUtils
{
    private static final String sccsid =
        "com/ibm/ikf/analysis/common/IkfTextAnalysisUtils.java, " +
        "ikf_analysis, ikf3, IkfR3Fp1-7 1.5 02/01/23 09:52:15 @(#)";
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
     * Get a value from a HashMap; return the default if the key is
     * not present
     **/
    public static Object getValue(
        HashMap inputMap,
        Object key,
        Object defaultVal
    ){
        Object o = inputMap.get(key);

        // A key mapped to null is treated the same as a missing key, so both return defaultVal.
        if (o == null)
            o = defaultVal;

        return o;
    }

    /**
     * Each element must be a String or null, or the cast throws ClassCastException; null elements
     * are copied as null.
     */
    public static String[] object2StringArray(Object[] o) {
        String[] s = new String[o.length];

        for (int i = 0; i < s.length; i++)
            s[i] = (String)o[i];

        return s;
    }

    /**
     * Each element must be a non-null Integer, since unboxing a null element throws
     * NullPointerException.
     */
    public static int[] object2intArray(Object[] o) {
        int[] i = new int[o.length];

        for (int j = 0; j < i.length; j++)
            i[j] = ((Integer)o[j]).intValue();

        return i;
    }

    public static String[] getSupportedLanguages(String catName) {
        IkfTextAnalysisConfiguration config =
            new IkfTextAnalysisConfiguration();

        HashMap c = config.getPluginConfiguration(catName);

        // A configured value must be an Object[] holding only Strings; the six-code array is used
        // only when the key is absent or null.
        String[] tmp =
            object2StringArray(
                (Object[])getValue(
                    c,
                    "Ikf3SupportedLanguages",
                    new String[] { "en", "de", "ja", "zh", "fr", "ko" }
                )
            );

            // Sorting is required because isSupportedLanguage relies on Arrays.binarySearch, which
            // gives undefined results on unsorted input.
            Arrays.sort(tmp);

            return tmp;
        }


        public static boolean isSupportedLanguage(String[] langs, String l) {
            // Only the first two characters are matched, so "en_US" matches "en"; a code shorter
            // than two characters throws StringIndexOutOfBoundsException.
            return (Arrays.binarySearch(langs, l.substring(0, 2)) >= 0);
        }

        /**
         * Lowercases the caller's array in place using the default locale and returns that same
         * array.
         */
        static String[] normalizeTokens(String[] input) {
            for (int i = 0; i < input.length; i++)
                input[i] = input[i].toLowerCase();
            return input;
        }

    //
    // This is just a function to view a word count table.
    // It prints all categories, feature strings, and the
    // values for all features for all categories
    //
    public static void printWordCountTable(CPKWordCountTable table) {
        System.out.println("----------------------------------------------");
        System.out.println("CATEGORIES: ");
        System.out.println(table.categories.toString());
        System.out.println("----------------------------------------------");

        System.out.println("FEATURES: ");
        System.out.println(table.features.toString());
        System.out.println("----------------------------------------------");

        System.out.println("TABLE:");
        for (int i = 0; i < table.num_docs; i++) {
            System.out.print("Document " + i + ": ");
            // feature_number[i] and feature_value[i] are parallel rows, so each pair prints as
            // ",number:value" and the line starts with a comma.
            for (int j = 0; j < table.feature_number[i].length; j++) {
                System.out.print(
                    "," +
                    table.feature_number[i][j] +
                    ":" +
                    table.feature_value[i][j] +
                    ""
                );
            }
            System.out.println();
            System.out.println("  " + table.category[i].toString());
            System.out.println();
        }
        System.out.println("----------------------------------------------");
    }
}
