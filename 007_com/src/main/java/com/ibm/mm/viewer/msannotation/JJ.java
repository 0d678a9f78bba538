package com.ibm.mm.viewer.msannotation;

public class JJ {
	static public MemBuffer[] Membuffer;
	static public boolean[] IsUsed;
	static public boolean isInitialized = false;

	/***************************************************************************
	 * Hands out a free 4 MB buffer from the pool; when all 100 slots are in
	 * use the pool is recreated and slot 0 is returned.
	 **************************************************************************/
	synchronized static public byte[] GetMemBuffer(MemManageIndex MemIndex) {
		byte[] bM;
		int nCount;
		for (nCount = 0; ((nCount < 100) && IsUsed[nCount]); nCount++);
		if (nCount == 100) {
			IsUsed = null;
			nCount = 0;
			IsUsed = new boolean[100];

			Membuffer = null;
			Membuffer = new MemBuffer[100];
			for (int ii = 0; ii < 100; ii++)
				Membuffer[ii] = new MemBuffer();

			if (nCount == 0)
			{
				Membuffer[nCount].ByteBuffer = new byte[3 * 1024 * 1024
						+ 1024 * 1024];
				IsUsed[nCount] = true;
				MemIndex.BlockIndex = 9;
				MemIndex.MemBufIndex = nCount;
			}
		} else {
			if (Membuffer[nCount].ByteBuffer == null)
				Membuffer[nCount].ByteBuffer = new byte[3 * 1024 * 1024
						+ 1024 * 1024];
			IsUsed[nCount] = true;
			MemIndex.BlockIndex = 9;
			MemIndex.MemBufIndex = nCount;
		}
		bM = Membuffer[nCount].ByteBuffer;
		return bM;
	}

	/*****************************************************************************
	 * Marks the given pool slot as free again.
	 ****************************************************************************/
	static final public void FreeMemBuffer(int nCount) {
		IsUsed[nCount] = false;
	}
}
