/*
 * One text line with its start and end coordinates, kept in a doubly linked list through pNext and
 * pPrevious. The constructor zeroes every field.
 */
package com.ibm.mm.viewer.mstech;

public class TEXTLINE
{
    public float fStartX;
    public float fStartY;
    public float fEndX;
    public float fEndY;
    /**
     * Holds 256 chars; a 0 at index 0 marks the line as empty.
     */
    public char pchText[]=new char[256];
    public int nPrevEmptyLines;
    public int nTotChars;
    public TEXTLINE pNext;
    public TEXTLINE pPrevious;

    TEXTLINE()
    {
        fStartX = 0;
        fStartY = 0;
        fEndY = 0;
        fEndX = 0;
        nPrevEmptyLines = 0;
        nTotChars = 0;
        pchText[0] = 0;
        pNext = null;
        pPrevious = null;
    }
}
