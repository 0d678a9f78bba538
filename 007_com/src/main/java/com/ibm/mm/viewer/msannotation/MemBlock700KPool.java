/*
 * Lends 700 KB byte arrays from 100 slots, recording loaned slots in IsUsed and the chosen slot in
 * the caller's MemManageIndex.
 */
package com.ibm.mm.viewer.msannotation;

public class MemBlock700KPool{

	public static MemBuffer[] Membuffer;
	public static boolean IsUsed[];
	public static boolean isInitialized = false;


	public static synchronized byte[] GetMemBuffer(MemManageIndex MemIndex1)
	{
		int i=0;
		for (i = 0;i<100;i++)
	    {
	        if (!(IsUsed[i]))
	        {
	            break;
	        }
	    }
	    if (i != 100) 
	    {
	        if (Membuffer[i].ByteBuffer == null) 
	        {
	            // 700*1024 = 716800 bytes, made once per slot and reused on later loans.
	            Membuffer[i].ByteBuffer = new byte[700*1024];
	        }
	        IsUsed[i] = true;
	        MemIndex1.BlockIndex = 4;
	        MemIndex1.MemBufIndex = i;
	        return Membuffer[i].ByteBuffer;
	    } 
	    return null;
	}

	
	public static final void FreeMemBuffer(int ByteBufIndex)
	{
		// Only clears the flag.
		IsUsed[ByteBufIndex] = false;
    }
}
