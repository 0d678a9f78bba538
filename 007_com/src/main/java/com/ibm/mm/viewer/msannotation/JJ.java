package com.ibm.mm.viewer.msannotation;

public class JJ {
	static public MemBuffer[] Membuffer;
	static public boolean[] IsUsed;
	static public boolean isInitialized = false;

	/***************************************************************************
	 * Hands out a free 4 MB buffer from the pool; when all slots are in use
	 * the pool grows by 100 slots and the first new slot is returned.
	 **************************************************************************/
	synchronized static public byte[] GetMemBuffer(MemManageIndex MemIndex) {
		byte[] bM;
		int nCount;
		for (nCount = 0; ((nCount < IsUsed.length) && IsUsed[nCount]); nCount++);
		if (nCount == IsUsed.length) {
			IsUsed = java.util.Arrays.copyOf(IsUsed, nCount + 100);

			Membuffer = java.util.Arrays.copyOf(Membuffer, nCount + 100);
			for (int ii = nCount; ii < Membuffer.length; ii++)
				Membuffer[ii] = new MemBuffer();

			if (Membuffer[nCount].ByteBuffer == null)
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
	synchronized static final public void FreeMemBuffer(int nCount) {
		IsUsed[nCount] = false;
	}
}
