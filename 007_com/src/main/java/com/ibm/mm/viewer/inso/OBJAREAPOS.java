/*
 * Object area position record whose constructor sets identifier 0x17, zero offsets and X
 * orientations, Y orientations of 11520, and a reference coordinate system of 1.
 */
package com.ibm.mm.viewer.inso;

public class OBJAREAPOS // OBJECT AREA POSITION
{
    public int nOAPosID;
    public int nXoaOset;
    public int nYoaOset;
    public int nXoaOrent;
    public int nYoaOrent;
    public int nOBPXoaOset;
    public int nOBPYoaOset;
    public int nOBPXoaOrent;
    public int nOBPYoaOrent;
    public int nRefCSys;

    public OBJAREAPOS()
    {
        nOAPosID = 0x17;
        nXoaOset = 0;
        nYoaOset = 0;
        nXoaOrent = 0;
        nYoaOrent = 11520;
        nOBPXoaOset = 0;
        nOBPYoaOset = 0;
        nOBPXoaOrent = 0;
        nOBPYoaOrent = 11520;
        nRefCSys = 1;
    }
}
