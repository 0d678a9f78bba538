/*
 * Public mutable state: two long registers and 128 short status entries.
 */
package com.ibm.mm.viewer.mstech;

public class ABIC_ARDEC_STATE
{
	public long	unCReg;
	public long	unAReg;
	public short[]  u8Status = new short[128];
}
