/*
 * Image record whose open array gets 256 entries at construction.
 */
package com.ibm.mm.viewer.mstech;

public class gdImagePtr
{
    int sx;
    int sy;
    int colorsTotal;
    int transparent;
    int interlace;
    int[] open=null;

    public gdImagePtr()
    {
     open=new int[256];
    }

}
