/*
 * Holds three public long values, l, c and r. Callers read and write them directly. The
 * no-argument constructor sets all three to -1, and the other constructor stores x, y and z in
 * that order.
 */
package com.ibm.mm.beans;

class DKENgreatFed
{

    // //////////////////////////////////////////////////////////////////////////
    // Constructors
    // //////////////////////////////////////////////////////////////////////////
    DKENgreatFed()
    {
        super();
        l = -1L;
        c = -1L;
        r = -1L;
    }

    DKENgreatFed(long x, long y, long z)
    {
        super();
        l = x;
        c = y;
        r = z;
    }

    // //////////////////////////////////////////////////////////////////////////
    // Data
    // //////////////////////////////////////////////////////////////////////////
    public long l;

    public long c;

    public long r;
}
