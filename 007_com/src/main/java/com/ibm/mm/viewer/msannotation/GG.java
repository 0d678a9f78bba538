package com.ibm.mm.viewer.msannotation;

public class GG
{

	public static MemBuffer Membuffer[];
	public static boolean IsUsed[];
	public static boolean isInitialized=false;
	private static int StaleCount[]=new int[100];

	/**
	 * Returns a 1.5 MB buffer from the first free of 100 slots and records pool 6 and the slot in
	 * MemIndex. IsUsed must already hold 100 entries.
	 */
	public static synchronized byte[] GetMemBuffer(MemManageIndex MemIndex)
	{
		int nCount=0;

		for(nCount=0;nCount<100;nCount++)
		{
			if(IsUsed[nCount])
			{
				continue;
			}
			else
				break;
		}

		// When all 100 slots are busy, both arrays are replaced and slot 0 of the new set is
		// issued.
		if(nCount==100)
		{
			IsUsed=null;
			nCount=0;
			IsUsed=new boolean[100];
			Membuffer=null;
			Membuffer=new MemBuffer[100];

			for(int ii=0; ii<100; ii++)
			{
				Membuffer[ii]=new MemBuffer();
				StaleCount[ii]++;
			}

			if(nCount==0)
			{
				Membuffer[nCount].ByteBuffer=new byte[1572864];//1.5 MB Buffer
				IsUsed[nCount]=true;
				MemIndex.BlockIndex=6;
				MemIndex.MemBufIndex=nCount;
			}
		}
		else
		{
			if(Membuffer[nCount].ByteBuffer==null)
				Membuffer[nCount].ByteBuffer=new byte[1572864];

			IsUsed[nCount]=true;
			MemIndex.BlockIndex=6;
			MemIndex.MemBufIndex=nCount;
		}

		return Membuffer[nCount].ByteBuffer;

	}

	/**
	 * This clears the flag once every holder of the index, including holders from a replaced set,
	 * has released it. The slot keeps its array, so old contents come back on reuse.
	 */
	public static final synchronized void FreeMemBuffer(int nCount)
	{
		if(StaleCount[nCount]>0)
		{
			StaleCount[nCount]--;
			return;
		}
		IsUsed[nCount]=false;
	}

}
