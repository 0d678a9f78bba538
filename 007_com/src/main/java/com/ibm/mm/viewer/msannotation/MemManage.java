/*
 * Routes buffer requests and releases through fifteen classes. GetMemBuffer picks a class by
 * requested size, in tiers ending at 10240, 20480, 30720, 40960, 51200, 102400, 204800, 307200,
 * 512000, 716800, 1048576, 1572864, 2097152, 3145728 and 4194304 bytes, and passes the caller's
 * MemManageIndex along. FreeMemBuffer instead picks a class by MemIndex.BlockIndex. The two
 * methods use different keys, and the BlockIndex numbering (1 to 9 for BB to JJ, 10 to 14 for A1
 * to E1, 15 for AA) does not follow the size order.
 */
package com.ibm.mm.viewer.msannotation;

public class MemManage
{
	
  // Returns a buffer from the pool that fits the requested size, or null if it is too large
  public static final byte [] GetMemBuffer(int BufSizeToGet,MemManageIndex MemIndex) {

		// Zero and negative sizes also fall in this first tier. Each later lower bound repeats the
		// previous upper bound, so the ranges touch without overlapping. Example: 15000 goes to B1
		// and 60000 to AA.
		if (BufSizeToGet <= 10240)
			return(A1.GetMemBuffer(MemIndex));
			
	 else if( (BufSizeToGet > 10240) &&  (BufSizeToGet <= 20480) )	 
			return(B1.GetMemBuffer(MemIndex));
	
	  else if ( (BufSizeToGet > 20480) && (BufSizeToGet <= 30720) )		
		 	return(C1.GetMemBuffer(MemIndex));
			
	  else if( (BufSizeToGet > 30720) && (BufSizeToGet <= 40960) )	
		 	return(D1.GetMemBuffer(MemIndex));
					
	  else if( (BufSizeToGet > 40960) && (BufSizeToGet <= 51200) )
			return(E1.GetMemBuffer(MemIndex));
			
	  else if( (BufSizeToGet > 51200) && (BufSizeToGet <= 102400) )
			return(AA.GetMemBuffer(MemIndex));
			
	  else if((BufSizeToGet > 102400) && (BufSizeToGet <= 204800) )
			return(BB.GetMemBuffer(MemIndex));

		else if( (BufSizeToGet > 204800) && (BufSizeToGet <= 307200) )
			return(CC.GetMemBuffer(MemIndex));

		else if( (BufSizeToGet > 307200) && (BufSizeToGet <= 512000) )
			return(DD.GetMemBuffer(MemIndex));
			
	
	else if( (BufSizeToGet > 512000) && (BufSizeToGet <= 716800) )
			return(EE.GetMemBuffer(MemIndex));			

	else if(  (BufSizeToGet > 716800) && (BufSizeToGet <= 1048576)	)
			return(FF.GetMemBuffer(MemIndex));
					
	else if( (BufSizeToGet > 1048576) && (BufSizeToGet <= 1572864) )
			return(GG.GetMemBuffer(MemIndex));
	
	else if((BufSizeToGet > 1572864) && (BufSizeToGet <= 2097152) )
			return(HH.GetMemBuffer(MemIndex));
			
	else if((BufSizeToGet > 2097152) && (BufSizeToGet <= 3145728) )
			return(II.GetMemBuffer(MemIndex));
			
	else if((BufSizeToGet > 3145728) && (BufSizeToGet <= 4194304)) 
			return(JJ.GetMemBuffer(MemIndex));
			
			// Reached only for sizes above 4194304, such as 4194305.
			return null;
	}

public static final void FreeMemBuffer(MemManageIndex MemIndex ) {
	
// BlockIndex values outside 1 to 15 are ignored without error; for example, 11 hands MemBufIndex
// to B1.
switch (MemIndex.BlockIndex){ 

			case 1	:	BB.FreeMemBuffer(MemIndex.MemBufIndex);
						break;
	
			case 2	:	CC.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

			case 3	:	DD.FreeMemBuffer(MemIndex.MemBufIndex);
						break;
		
			case 4	:	EE.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

			case 5	:	FF.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

			case 6	:	GG.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

			case 7	:	HH.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

			case 8	:	II.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

			case 9	:	JJ.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

			case 10	:	A1.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

	 case 11	:	B1.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

	 case 12	:	C1.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

  case 13	:	D1.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

  case 14	:	E1.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

  case 15	:	AA.FreeMemBuffer(MemIndex.MemBufIndex);
						break;

  default	:
						break;
	}

 }

  }
