package com.ibm.mm.viewer.mstech;

/**
State of the arithmetic (QM) decoder of a JPEG scan: the interval, the code register and the
count of bits left in it. The components' decodeBit works on it; a new scan starts it at zero.
*/
public class ArithDecoder
{
    public int a; // interval size
    public int c; // code register
    public int ct; // bits left before the next byte is shifted in
}
