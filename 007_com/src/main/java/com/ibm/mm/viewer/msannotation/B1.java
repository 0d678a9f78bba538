package com.ibm.mm.viewer.msannotation;

public class B1 {
	  public static MemBuffer[] Membuffer;
	  public static boolean[] IsUsed;
	  public static boolean isInitialized = false;

	
	  /**
	   * Hands out the first free 20480-byte buffer (20 * 1024) of 100 slots and writes its slot to
	   * MemIndex.MemBufIndex, the value FreeMemBuffer expects. Membuffer and IsUsed must be
	   * allocated before the first call. A reused buffer keeps its old bytes.
	   */
	  public static synchronized byte[] GetMemBuffer(MemManageIndex MemIndex) {
	  //While we are in, no one can be here.
		  // We check through a predetermined memory and return a pointer to the unused buffer.
		  int nCount = 0;
		  // Linear scan, so the lowest free slot is always taken.
		  while( nCount < 100 ) {
		    if( IsUsed[nCount] ) {
		      //This buffer is being used, thus we take the next one.
		      nCount ++;
		    } else {
		      break;
		    }
		  }
		  
		  //Check is reached the end of the predetermined Memory.
		  if( nCount == 100 ) {
		    //There is no more free memory, then get more.
		      
		  	
		  	Membuffer = null;
			IsUsed = null;
			
			nCount = 0;
		  	
			// When all 100 slots are taken, both arrays are replaced and slot 0 of the new set is
			// handed out.
			IsUsed = new boolean[100];
			Membuffer = new MemBuffer[100];

			for (int ii = 0 ; ii < 100; ii++) {
				Membuffer[ii] = new MemBuffer();
			}
			
			
		  	if( nCount == 0 ) {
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

	  public final static void FreeMemBuffer(int nCount) {
		  	//Free the used memory.
		  	IsUsed[nCount] = false ;
	  }

}
