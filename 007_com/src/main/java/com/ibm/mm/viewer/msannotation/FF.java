package com.ibm.mm.viewer.msannotation;

public class FF
{

	public static MemBuffer Membuffer[];
	public static boolean IsUsed[];
	public static boolean isInitialized=false;

	/**
	 * Returns a 1 MB buffer from the first free of 100 slots and records pool 5 and the slot in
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
				Membuffer[ii]=new MemBuffer();

			if(nCount==0)
			{
				Membuffer[nCount].ByteBuffer=new byte[1048576];//1 MB Buffer
				IsUsed[nCount]=true;
				MemIndex.BlockIndex=5;
				MemIndex.MemBufIndex=nCount;
			}
		}
		else
		{
			if(Membuffer[nCount].ByteBuffer==null)
				Membuffer[nCount].ByteBuffer=new byte[1048576];

			IsUsed[nCount]=true;
			MemIndex.BlockIndex=5;
			MemIndex.MemBufIndex=nCount;
		}

		return Membuffer[nCount].ByteBuffer;

	}

	/**
	 * This only clears the flag. The slot keeps its array, so old contents come back on reuse.
	 */
	public static final void FreeMemBuffer(int nCount)
	{
		IsUsed[nCount]=false;
	}

}
