package com.ibm.mm.viewer.mstech;

/** Buffers of the G3 compression held between calls; the engine frees them on terminate. */
class G3Compress
{
    static byte[] pu8UncompBuf;
    static byte[] unCompBuf;
}
