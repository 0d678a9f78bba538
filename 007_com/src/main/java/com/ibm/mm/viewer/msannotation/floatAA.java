package com.ibm.mm.viewer.msannotation;

public class floatAA{
        public static FloatMemBuffer[] Membuffer;
		public static boolean[] IsUsed ;
		public static boolean isInitialized = false;
		public floatAA(){}
		/**
		 * Takes the first slot not marked used (the pool grows by 100 slots when all are used), marks
		 * it, points MemIndex at that slot and block 0, and returns its 5120-float buffer, allocated
		 * on first use. IsUsed must already hold 100 entries.
		 */
		public static synchronized float[] GetMemBuffer(MemManageIndex MemIndex){ 
			int nCount = 0;
			int ii = 0;
			for( nCount = 0; nCount < IsUsed.length; nCount++)
			{
                        if(IsUsed[nCount] == false){
                        	break;
				}
                    }
               if(nCount == IsUsed.length){
            	   IsUsed = java.util.Arrays.copyOf(IsUsed, nCount + 100);
        	   		Membuffer = java.util.Arrays.copyOf(Membuffer, nCount + 100);
        	   		for( ii = nCount; ii < Membuffer.length; ii++){
        	   			Membuffer[ii] = new FloatMemBuffer();
        	   		}
        	   		if ( Membuffer[nCount].floatBuffer == null ){
        	   			 Membuffer[nCount].floatBuffer = new float[5120];
        	   			 IsUsed[nCount] = true;
        	   			 MemIndex.BlockIndex = 0;
        	   			 MemIndex.MemBufIndex = nCount;
        	   		}
				}
				else
				{
					
					if( Membuffer[nCount].floatBuffer == null )
						 Membuffer[nCount].floatBuffer = new float[5120];
					IsUsed[nCount] = true;
					MemIndex.BlockIndex = 0;
					MemIndex.MemBufIndex = nCount;
				}
			return Membuffer[nCount].floatBuffer;
		}
		/**
		 * The buffer stays allocated for the slot's next user.
		 */
		public static final synchronized void FreeMemBuffer(int nCount){				
			IsUsed[nCount] = false;
		}
}
