/*
 * Holds one byte buffer with its size and start offset, initially zero and null.
 */
package com.ibm.mm.viewer.inso;

public class Packet {

    int	nPacketSize = 0;
    int nStartOffset = 0;
    byte PacketBuffer[] = null;

    public Packet()
    {
    }
}
