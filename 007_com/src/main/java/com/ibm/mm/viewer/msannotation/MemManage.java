package com.ibm.mm.viewer.msannotation;

public class MemManage
{
	
  // Returns a buffer from the pool that fits the requested size, or null if it is too large
  public static final byte [] GetMemBuffer(int BufSizeToGet,MemManageIndex MemIndex) {

		if (BufSizeToGet <= 10240)
			return(BufferPoolA.GetMemBuffer(MemIndex));
			
	 else if( (BufSizeToGet > 10240) &&  (BufSizeToGet <= 20480) )	 
			return(BufferPoolB.GetMemBuffer(MemIndex));
	
	  else if ( (BufSizeToGet > 20480) && (BufSizeToGet <= 30720) )		
		 	return(BufferPoolC.GetMemBuffer(MemIndex));
			
	  else if( (BufSizeToGet > 30720) && (BufSizeToGet <= 40960) )	
		 	return(BufferPoolD.GetMemBuffer(MemIndex));
					
	  else if( (BufSizeToGet > 40960) && (BufSizeToGet <= 51200) )
			return(Buffer50kPool.GetMemBuffer(MemIndex));
			
	  else if( (BufSizeToGet > 51200) && (BufSizeToGet <= 102400) )
			return(BufferPoolAA.GetMemBuffer(MemIndex));
			
	  else if((BufSizeToGet > 102400) && (BufSizeToGet <= 204800) )
			return(BufferPoolBB.GetMemBuffer(MemIndex));

		else if( (BufSizeToGet > 204800) && (BufSizeToGet <= 307200) )
			return(BufferPoolCC.GetMemBuffer(MemIndex));

		else if( (BufSizeToGet > 307200) && (BufSizeToGet <= 512000) )
			return(Buffer512kPool.GetMemBuffer(MemIndex));
			
	
	else if( (BufSizeToGet > 512000) && (BufSizeToGet <= 716800) )
			return(Buffer700kPool.GetMemBuffer(MemIndex));			

	else if(  (BufSizeToGet > 716800) && (BufSizeToGet <= 1048576)	)
			return(Buffer1MbPool.GetMemBuffer(MemIndex));
					
	else if( (BufSizeToGet > 1048576) && (BufSizeToGet <= 1572864) )
			return(Buffer1536kPool.GetMemBuffer(MemIndex));
	
	else if((BufSizeToGet > 1572864) && (BufSizeToGet <= 2097152) )
			return(Buffer2MbPool.GetMemBuffer(MemIndex));
			
	else if((BufSizeToGet > 2097152) && (BufSizeToGet <= 3145728) )
			return(Buffer3MbPool.GetMemBuffer(MemIndex));
			
	else if((BufSizeToGet > 3145728) && (BufSizeToGet <= 4194304)) 
			return(BufferPoolJJ.GetMemBuffer(MemIndex));
			
			// Reached only when the size exceeds 4194304.
			return null;
	}

public static final void FreeMemBuffer(MemManageIndex MemIndex ) {
	
// BlockIndex 1 to 9 map to BB through JJ, and 10 to 15 to A through AA; any other value frees
// nothing.
switch (MemIndex.BlockIndex){ 

			case 1	:	BufferPoolBB.FreeMemBuffer(MemIndex.MemBufIndex);
						break;
	
			case 2	:	BufferPoolCC.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

			case 3	:	Buffer512kPool.FreeMemBuffer(MemIndex.MemBufIndex);
						break;
		
			case 4	:	Buffer700kPool.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

			case 5	:	Buffer1MbPool.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

			case 6	:	Buffer1536kPool.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

			case 7	:	Buffer2MbPool.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

			case 8	:	Buffer3MbPool.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

			case 9	:	BufferPoolJJ.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

			case 10	:	BufferPoolA.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

	 case 11	:	BufferPoolB.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

	 case 12	:	BufferPoolC.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

  case 13	:	BufferPoolD.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

  case 14	:	Buffer50kPool.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

  case 15	:	BufferPoolAA.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

  default	:
						break;
	}

 }

  }
