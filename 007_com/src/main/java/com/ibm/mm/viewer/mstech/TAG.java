/*
 * Plain holder for a tag's id, type, length and value as ints.
 */
package com.ibm.mm.viewer.mstech;

public class TAG
{
    public int u16Tag;
    public int u16Type;
    public int nLength;
    public int nValue;
}
