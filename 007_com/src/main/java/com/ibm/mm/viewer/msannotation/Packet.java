package com.ibm.mm.viewer.msannotation;

// This class used as meta data by the client, for getting access to the packets
public class Packet 
	{
	int nPacketSize ;
	int nStartOffset ;
	byte[] PacketBuffer ;
	MemManageIndex memIndex ;
	/**
	 * All fields start empty, so a packet has no buffer until one is assigned.
	 */
	public Packet()
		{
		nPacketSize = 0 ;
		nStartOffset = 0 ;
		PacketBuffer = null ;
		memIndex = null ;
		}
	}
