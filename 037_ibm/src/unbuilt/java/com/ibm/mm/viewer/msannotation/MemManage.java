/*
 * MemManage hands out byte buffers from fifteen size-class pools, choosing the pool by requested
 * size, and returns them to a pool chosen by the block index in a MemManageIndex. GetMemBuffer
 * passes that index object to the chosen pool, and FreeMemBuffer later reads its BlockIndex and
 * MemBufIndex fields to route the release.
 */
package com.ibm.mm.viewer.msannotation;

public class MemManage {

	/* Allocate block based on the size */
	public final static byte[] GetMemBuffer(int size, MemManageIndex pMemBufIndex)
	{
		// Bands are tested smallest first, so a request goes to the first pool whose upper bound
		// it does not exceed; for example, 15,000 bytes exceeds 10,240 but fits under 20,480, so
		// B1 serves it. Requests above 4 MiB get null.
		if(size <= 10*1024)
			return A1.GetMemBuffer(pMemBufIndex);		
		else if(size <= 20*1024)
			return B1.GetMemBuffer(pMemBufIndex);
		else if(size <= 30*1024)
			return C1.GetMemBuffer(pMemBufIndex);
		else if(size <= 40*1024)
			return D1.GetMemBuffer(pMemBufIndex);		
		else if(size <= 50*1024)
		{
			System.out.println("reaching here in allocation");
			return E1.GetMemBuffer(pMemBufIndex);		
		}
		else if(size <= 100*1024)
			return AA.GetMemBuffer(pMemBufIndex);		
		else if(size <= 200*1024)
			return BB.GetMemBuffer(pMemBufIndex);		
		else if(size <= 300*1024)
			return CC.GetMemBuffer(pMemBufIndex);		
		else if(size <= 500*1024)
			return DD.GetMemBuffer(pMemBufIndex);		
		else if(size <= 700*1024)
			return EE.GetMemBuffer(pMemBufIndex);	
		else if(size <= 1*1024*1024)
			return FF.GetMemBuffer(pMemBufIndex);		
		else if(size <= 1.5*1024*1024)
			return GG.GetMemBuffer(pMemBufIndex);		
		else if(size <= 2*1024*1024)
			return HH.GetMemBuffer(pMemBufIndex);		
		else if(size <= 3*1024*1024)
			return II.GetMemBuffer(pMemBufIndex);		
		else if(size <= 4*1024*1024)
			return JJ.GetMemBuffer(pMemBufIndex);		
		else 
		    return null;
	}
	 
	/**
	 * Only MemBufIndex, the slot number, is passed on to the pool; BlockIndex chooses which pool
	 * receives it.
	 */
	public final static void FreeMemBuffer(MemManageIndex pMemBufIndex)
	{	  
		// Block numbers 1 to 9 map to BB through JJ, 10 to 14 map to A1 through E1, and 15 maps to
		// AA; any other value frees nothing.
		switch (pMemBufIndex.BlockIndex)
		{
		case  1	:
			  	BB.FreeMemBuffer(pMemBufIndex.MemBufIndex);
			  	break;   
		case  2	:
			  	CC.FreeMemBuffer(pMemBufIndex.MemBufIndex);		  
			  	break;
		case  3	:
			  	DD.FreeMemBuffer(pMemBufIndex.MemBufIndex);		  
			  	break;
		case  4	:
			  	EE.FreeMemBuffer(pMemBufIndex.MemBufIndex);
			  	break;
		case  5	:
			  	FF.FreeMemBuffer(pMemBufIndex.MemBufIndex);		  
			  	break;
		case  6	:
			  	GG.FreeMemBuffer(pMemBufIndex.MemBufIndex);		
			  	break;		  
		case  7	:
			  	HH.FreeMemBuffer(pMemBufIndex.MemBufIndex);		  
			  	break;
		case  8	:
			  	II.FreeMemBuffer(pMemBufIndex.MemBufIndex);		  
			  	break;
		case  9	:
			  	JJ.FreeMemBuffer(pMemBufIndex.MemBufIndex);		
			  	break;      
		case  10:
			  	A1.FreeMemBuffer(pMemBufIndex.MemBufIndex);		
			  	break;     
		case  11:
			  	B1.FreeMemBuffer(pMemBufIndex.MemBufIndex);		
			  	break;     
		case  12:
			  	C1.FreeMemBuffer(pMemBufIndex.MemBufIndex);		
			  	break;     
		case  13:
		  		D1.FreeMemBuffer(pMemBufIndex.MemBufIndex);		
		  		break;     
		case  14:
		  		E1.FreeMemBuffer(pMemBufIndex.MemBufIndex);		
		  		break;     
		case  15:
		  		AA.FreeMemBuffer(pMemBufIndex.MemBufIndex);		
		  		break;     
		}
	}
}
