package com.ibm.mm.viewer.msannotation;

/**
 * Object area position that starts with usable defaults rather than all zeros.
 */
public class OBJAREAPOS {

	public int               nOAPosID;
    public int               nXoaOset;              // Object area X offset
    public int               nYoaOset;              // Object area Y offset
    public int               nXoaOrent;             // Object area X orientation
    public int               nYoaOrent;             // Object area Y orientation
    public int               nOBPXoaOset;           // Object byte offset Xoaset
    public int               nOBPYoaOset;           // Object byte offset Yoaset
    public int               nOBPXoaOrent;          // Object byte offset Xoaorient
    public int               nOBPYoaOrent;          // Object byte offset Yoaorient
    public int               nRefCSys;              // Reference Coord. sys.
    
    public OBJAREAPOS(){
    	nOAPosID = 0x17;
    	nXoaOset = 0;              // X offset
        nYoaOset = 0;              // Y offset
        nXoaOrent = 0;             // X orientation
        // Y orientation defaults to 11520 while X stays 0. The object byte offset pair below
        // starts with the same values.
        nYoaOrent = 11520;             // Y orientation
        nOBPXoaOset = 0;           // Object byte offset Xoaset
        nOBPYoaOset = 0;           // Object byte offset Yoaset
        nOBPXoaOrent = 0;          // Object byte offset Xoaorient
        nOBPYoaOrent = 11520;          // Object byte offset Yoaorient
        nRefCSys = 1;              // Reference Coord. sys.
    }
}
