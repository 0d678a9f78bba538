package com.ibm.mm.viewer.msannotation;

import java.util.Arrays;

public class II
{

	public static MemBuffer Membuffer[];
	public static boolean IsUsed[];
	public static boolean isInitialized=false;

	/**
	 * Returns a 3 MB buffer from the first free slot and records pool 8 and the slot in
	 * MemIndex. IsUsed must already hold 100 entries.
	 */
	public static synchronized byte[] GetMemBuffer(MemManageIndex MemIndex)
	{
		int nCount=0;

		for(nCount=0;nCount<IsUsed.length;nCount++)
		{
			if(IsUsed[nCount])
			{
				continue;
			}
			else
				break;
		}

		// When all slots are busy, both arrays grow by 100 slots, keeping the issued ones, and
		// the first new slot is issued.
		if(nCount==IsUsed.length)
		{
			IsUsed=Arrays.copyOf(IsUsed, nCount+100);
			Membuffer=Arrays.copyOf(Membuffer, nCount+100);

			for(int ii=nCount; ii<nCount+100; ii++)
				Membuffer[ii]=new MemBuffer();

			if(Membuffer[nCount].ByteBuffer==null)
			{
				Membuffer[nCount].ByteBuffer=new byte[3145728];//3 MB Buffer
				IsUsed[nCount]=true;
				MemIndex.BlockIndex=8;
				MemIndex.MemBufIndex=nCount;
			}
		}
		else
		{
			if(Membuffer[nCount].ByteBuffer==null)
				Membuffer[nCount].ByteBuffer=new byte[3145728];

			IsUsed[nCount]=true;
			MemIndex.BlockIndex=8;
			MemIndex.MemBufIndex=nCount;
		}

		return Membuffer[nCount].ByteBuffer;

	}

	/**
	 * This only clears the flag. The slot keeps its array, so old contents come back on reuse.
	 */
	public static final synchronized void FreeMemBuffer(int nCount)
	{
		IsUsed[nCount]=false;
	}

}
