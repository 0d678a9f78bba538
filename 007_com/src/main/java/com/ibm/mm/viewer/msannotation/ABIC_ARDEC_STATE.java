/*
 * Holds a 128-entry status table and two registers, both registers starting at zero.
 */
package com.ibm.mm.viewer.msannotation;

public class ABIC_ARDEC_STATE
{
    public short u8Status[] = new short[128];
    public long unCReg;
    public long unAReg;

    public ABIC_ARDEC_STATE()
    {
        super();
        unCReg = 0;
        unAReg = 0;
    }
}
