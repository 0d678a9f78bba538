/*
 * Holds a packet byte buffer with its size and start offset.
 */
package com.ibm.mm.viewer.mstech;

public class Packet{
	int nPacketSize;
	int nStartOffset;
	byte[] PacketBuffer;

	public Packet()
	{
		nPacketSize=0;
		nStartOffset=0;
		PacketBuffer=null;
	}
}
