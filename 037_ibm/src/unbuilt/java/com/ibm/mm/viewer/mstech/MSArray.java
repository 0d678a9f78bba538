/*
 * Copies the elements of the second array from nFrom up to but not including nTo into the first
 * array, starting at its index 0; the short-to-long overload widens each value. The destination
 * needs nTo - nFrom slots, and when nFrom >= nTo nothing is copied.
 */
package com.ibm.mm.viewer.mstech;

public class MSArray
{

    public MSArray()
    {
    }

    public void ArrayCopy(short shortArray[], short shortArray1[], int nFrom, int nTo)
    {
        int i = 0;
        for(int j = nFrom; j < nTo; j++)
            shortArray[i++] = shortArray1[j];

    }

    public void ArrayCopy(long longArray[], short shortArray[], int nFrom, int nTo)
    {
        int i = 0;
        for(int j = nFrom; j < nTo; j++)
            longArray[i++] = shortArray[j];

    }

    public void ArrayCopy(long longArray[], long longArray1[], int nFrom, int nTo)
    {
        int i = 0;
        for(int j = nFrom; j < nTo; j++)
            longArray[i++] = longArray1[j];

    }
}
