package com.ibm.mm.viewer.msannotation;

public class CC {
	  public static MemBuffer[] Membuffer;
	  public static boolean[] IsUsed;
	  public static boolean isInitialized = false;

	  /**
	   * Hands out the first free 307200-byte buffer (300 * 1024) of the pool, which grows by 100 slots
	   * when full, and records its slot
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
		      
		  	
		  	MemBuffer[] oldBuffer = Membuffer;
		  	boolean[] oldUsed = IsUsed;
		  	Membuffer = null;
			IsUsed = null;
			
			nCount = oldUsed.length;
		  	
			// With all slots taken, both arrays are grown by 100 slots, keeping the existing
			// entries, and the first new slot is handed out.
			IsUsed = new boolean[oldUsed.length + 100];
			Membuffer = new MemBuffer[oldUsed.length + 100];
			System.arraycopy(oldUsed, 0, IsUsed, 0, oldUsed.length);

			for (int ii = 0 ; ii < Membuffer.length; ii++) {
				Membuffer[ii] = ii < oldBuffer.length ? oldBuffer[ii] : new MemBuffer();
			}
			
			
		  	if( Membuffer[nCount].ByteBuffer == null ) {
		  		//First Initialisation, thus a starting buffer is needed.
		  		
		  		Membuffer[nCount].ByteBuffer = new byte[307200];//Allocate a new buffer of size 300K
		  		
		    	//Initialise the BufferFlag to TRUE, as portion of memory is used.
		    	IsUsed[nCount] = true;
		  	}
		    else {
		      //This will never be reached and should not be reached!
		    }
		      
		    // BlockIndex 2 tags buffers from this pool.
		    MemIndex.BlockIndex = 2;  //This is the Buf Pool CC
		    MemIndex.MemBufIndex = nCount;

		  } else {

		    	if( Membuffer[nCount].ByteBuffer == null ) {
		    	//This is the first time arrived, thus there is no buffer.
		    	//Allocate a new one, and return it.
		    		Membuffer[nCount].ByteBuffer = new byte[307200];//Allocate a new buffer of size 300K
		    	}
		    	else {

		      //This buffer exists, thus we return it.
		    	}
		    	//Initialise the BufferFlag to TRUE, as it will be used.
		    	IsUsed[nCount] = true;

			    MemIndex.BlockIndex = 2;  //This is the Buf Pool CC
			    MemIndex.MemBufIndex = nCount;
		    
		  }
		  
		  //Return the pointer to the desired buffer.
		  return Membuffer[nCount].ByteBuffer;
	  }
	  
		//
	  // Description : Does the MemFree of a buffer.
	  //

	  public final static synchronized void FreeMemBuffer(int nCount) {
		  	//Free the used memory.
		  	IsUsed[nCount] = false ;
	  }

}
