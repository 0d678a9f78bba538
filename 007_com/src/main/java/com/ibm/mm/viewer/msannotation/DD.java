package com.ibm.mm.viewer.msannotation;

public class DD
{

	public static MemBuffer Membuffer[];
	public static boolean IsUsed[];
	public static boolean isInitialized=false;

	/**
	 * Returns a 500 K buffer from the first free slot (100 at first) and records pool 3 and the slot in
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

		// When all slots are busy, both arrays are enlarged by 100 slots, keeping the existing
		// ones, and the first new slot is issued.
		if(nCount==IsUsed.length)
		{
			boolean[] oldUsed=IsUsed;
			IsUsed=new boolean[nCount+100];
			System.arraycopy(oldUsed,0,IsUsed,0,nCount);
			MemBuffer[] oldBuffers=Membuffer;
			Membuffer=new MemBuffer[nCount+100];
			System.arraycopy(oldBuffers,0,Membuffer,0,nCount);

			for(int ii=nCount; ii<Membuffer.length; ii++)
				Membuffer[ii]=new MemBuffer();

			if(Membuffer[nCount].ByteBuffer==null)
			{
				Membuffer[nCount].ByteBuffer=new byte[512000];
				IsUsed[nCount]=true;
				MemIndex.BlockIndex=3;
				MemIndex.MemBufIndex=nCount;
			}

		}
		else
		{
			if(Membuffer[nCount].ByteBuffer==null)
				Membuffer[nCount].ByteBuffer=new byte[512000];

			IsUsed[nCount]=true;
			MemIndex.BlockIndex=3;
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
