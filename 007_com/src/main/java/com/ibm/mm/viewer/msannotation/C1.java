package com.ibm.mm.viewer.msannotation;

public class C1 {
	  public static MemBuffer[] Membuffer;
	  public static boolean[] IsUsed;
	  public static boolean isInitialized = false;

	
	  /**
	   * Hands out the first free 30720-byte buffer (30 * 1024) of the pool and writes its slot to
	   * MemIndex.MemBufIndex, the value FreeMemBuffer expects. Membuffer and IsUsed must be
	   * allocated before the first call. A reused buffer is not cleared.
	   */
	  public static synchronized byte[] GetMemBuffer(MemManageIndex MemIndex) {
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
		      
		  	
		  	MemBuffer[] oldBuffer = Membuffer;
		  	boolean[] oldUsed = IsUsed;
		  	Membuffer = null;
			IsUsed = null;
			
			nCount = oldUsed.length;
		  	
			// When all slots are taken, both arrays are grown by 100 slots, keeping the existing
			// slots, and the first new slot is handed out.
			IsUsed = new boolean[oldUsed.length + 100];
			Membuffer = new MemBuffer[oldUsed.length + 100];
			System.arraycopy(oldUsed, 0, IsUsed, 0, oldUsed.length);
			System.arraycopy(oldBuffer, 0, Membuffer, 0, oldBuffer.length);

			for (int ii = nCount ; ii < Membuffer.length; ii++) {
				Membuffer[ii] = new MemBuffer();
			}
			
			
		  	if( Membuffer[nCount].ByteBuffer == null ) {
		  		//First Initialisation, thus a starting buffer is needed.
		  		
		  		Membuffer[nCount].ByteBuffer = new byte[30720];//Allocate a new buffer of size 30K
		  		
		    	//Initialise the BufferFlag to TRUE, as portion of memory is used.
		    	IsUsed[nCount] = true;
		  	}
		    else {
		      //This will never be reached and should not be reached!
		    }
		      
		    // BlockIndex 12 tags buffers from this pool.
		    MemIndex.BlockIndex = 12;  //This is the Buf Pool C1
		    MemIndex.MemBufIndex = nCount;

		  } else {

		    	if( Membuffer[nCount].ByteBuffer == null ) {
		    	//This is the first time arrived, thus there is no buffer.
		    	//Allocate a new one, and return it.
		    		Membuffer[nCount].ByteBuffer = new byte[30720];//Allocate a new buffer of size 30K
		    	}
		    	else {

		      //This buffer exists, thus we return it.
		    	}
		    	//Initialise the BufferFlag to TRUE, as it will be used.
		    	IsUsed[nCount] = true;

			    MemIndex.BlockIndex = 12;  //This is the Buf Pool C1
			    MemIndex.MemBufIndex = nCount;
		    
		  }
		  
		  //Return the pointer to the desired buffer.
		  return Membuffer[nCount].ByteBuffer;
	  }
	  
	  // Releases a buffer of this pool.
	  public final static synchronized void FreeMemBuffer( int nCount ) {
		  	//Free the used memory.
		  	IsUsed[nCount] = false ;
	  }

}
