/*
 * Pairs a text object with a DRAWAXIS; pNext chains the pairs.
 */
package com.ibm.mm.viewer.mstech;

public class TEXTAXIS
{
    PTOCATEXT pTextObj;
    DRAWAXIS pAxis;
    TEXTAXIS pNext;

    TEXTAXIS()
    {
        pTextObj = null;
        pAxis = null;
        pNext = null;
    }
}
