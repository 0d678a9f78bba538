package com.ibm.mm.viewer.msannotation;

public class BB {
	  public static MemBuffer[] Membuffer;
	  public static boolean[] IsUsed;
	  public static boolean isInitialized = false;

	  /**
	   * Hands out the first free 204800-byte buffer (200 * 1024) of the pool's slots (grown by 100 when all are taken) and records its slot
	   * in MemIndex.MemBufIndex for FreeMemBuffer. Membuffer and IsUsed must be allocated before
	   * the first call. Reused buffers are not cleared.
	   */
	  public static synchronized byte[] GetMemBuffer(MemManageIndex MemIndex) {
		  
		  int nCount = 0;
		  // Linear scan, so the lowest free slot is always taken.
		  while( nCount < IsUsed.length ) {
		    if( IsUsed[nCount] ) {
		      //This buffer is being used, thus we take the next one.
		      nCount ++;
		    } else {
		      break;
		    }
		  }
		  
		  if( nCount == IsUsed.length ) {
		    //There is no more free memory, then get more.
		      
		  	
		  	// With all slots taken, both arrays grow by 100 slots so held indices stay valid, and
			// the first new slot is handed out.
			
			Membuffer = java.util.Arrays.copyOf(Membuffer, nCount + 100);
		  	
			IsUsed = java.util.Arrays.copyOf(IsUsed, nCount + 100);

			for (int ii = nCount ; ii < Membuffer.length; ii++) {
				Membuffer[ii] = new MemBuffer();
			}
			
			
		  	if( Membuffer[nCount].ByteBuffer == null ) {
		  		//First Initialisation, thus a starting buffer is needed.
		  		
		  		Membuffer[nCount].ByteBuffer = new byte[204800];//Allocate a new buffer of size 200K
		  		
		    	//Initialise the BufferFlag to TRUE, as portion of memory is used.
		    	IsUsed[nCount] = true;
		  	}
		    else {
		      //This will never be reached and should not be reached!
		    }
		      
		    // BlockIndex 1 tags buffers from this pool.
		    MemIndex.BlockIndex = 1;  //This is the Buf Pool BB
		    MemIndex.MemBufIndex = nCount;

		  } else {

		    	if( Membuffer[nCount].ByteBuffer == null ) {
		    	//This is the first time arrived, thus there is no buffer.
		    	//Allocate a new one, and return it.
		    		Membuffer[nCount].ByteBuffer = new byte[204800];//Allocate a new buffer of size 200K
		    	}
		    	else {

		      //This buffer exists, thus we return it.
		    	}
		    	//Initialise the BufferFlag to TRUE, as it will be used.
		    	IsUsed[nCount] = true;

			    MemIndex.BlockIndex = 1;  //This is the Buf Pool BB
			    MemIndex.MemBufIndex = nCount;
		    
		  }
		  
		  //Return the pointer to the desired buffer.
		  return Membuffer[nCount].ByteBuffer;
	  }
	  
		//
	  // Function : FreeMemBuffer
	  // Description : Does the MemFree of a buffer.
	  //

	  public final static synchronized void FreeMemBuffer(int nCount) {
		  	//Free the used memory.
		  	IsUsed[nCount] = false ;
	  }

}
