package com.ibm.mm.viewer.msannotation;

public class B1 {
	  public static MemBuffer[] Membuffer;
	  public static boolean[] IsUsed;
	  public static boolean isInitialized = false;

	
	  /**
	   * Hands out the first free 20480-byte buffer (20 * 1024) of the pool (100 slots, grown by 100
	   * when full) and writes its slot to
	   * MemIndex.MemBufIndex, the value FreeMemBuffer expects. Membuffer and IsUsed must be
	   * allocated before the first call. A reused buffer keeps its old bytes.
	   */
	  public static synchronized byte[] GetMemBuffer(MemManageIndex MemIndex) {
	  //While we are in, no one can be here.
		  // We check through a predetermined memory and return a pointer to the unused buffer.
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
		  
		  //Check is reached the end of the predetermined Memory.
		  if( nCount == IsUsed.length ) {
		    //There is no more free memory, then get more.
		      
		  	
		  	MemBuffer[] OldBuffer = Membuffer;
			boolean[] OldUsed = IsUsed;
			
		  	
			// When all slots are taken, both arrays are grown by 100 slots, keeping the existing
			// slots, and the first new slot is handed out.
			IsUsed = new boolean[nCount + 100];
			Membuffer = new MemBuffer[nCount + 100];
			System.arraycopy(OldUsed, 0, IsUsed, 0, nCount);
			System.arraycopy(OldBuffer, 0, Membuffer, 0, nCount);

			for (int ii = nCount ; ii < nCount + 100; ii++) {
				Membuffer[ii] = new MemBuffer();
			}
			
			
		  	if( Membuffer[nCount].ByteBuffer == null ) {
		  		//First Initialisation, thus a starting buffer is needed.
		  		
		  		Membuffer[nCount].ByteBuffer = new byte[20480];//Allocate a new buffer of size 20K
		    	//Initialise the BufferFlag to TRUE, as portion of memory is used.
		    	IsUsed[nCount] = true;
		  	}
		    else {
		      //This will never be reached and should not be reached!
		    }
		      
		    // BlockIndex 11 tags buffers from this pool.
		    MemIndex.BlockIndex = 11;  //This is the Buf Pool B1
		    MemIndex.MemBufIndex = nCount;

		  } else {

		    	if( Membuffer[nCount].ByteBuffer == null ) {
		    	//This is the first time arrived, thus there is no buffer.
		    	//Allocate a new one, and return it.
		    		Membuffer[nCount].ByteBuffer = new byte[20480];//Allocate a new buffer of size 20K
		    	}
		    	else {

		      //This buffer exists, thus we return it.
		    	}
		    	//Initialise the BufferFlag to TRUE, as it will be used.
		    	IsUsed[nCount] = true;

			    MemIndex.BlockIndex = 11;  //This is the Buf Pool B1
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
