/*
 * Finds a fixed pattern within a string or char-array region.
 */
package com.ibm.mm.utils;

public interface StringMatcher {
    int indexOf(String str, int begin, int length);
    int indexOf(char buffer[], int begin, int length);
    char[] getPattern();
    int getPatternLen();
}
