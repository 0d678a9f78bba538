package com.ibm.mm.viewer.msannotation;

public class floatAA{
        public static FloatMemBuffer[] Membuffer;
		public static boolean[] IsUsed ;
		public static boolean isInitialized = false;
		public floatAA(){}
		/**
		 * Takes the first of 100 slots not marked used, marks it, points MemIndex at that slot and
		 * block 0, and returns its 5120-float buffer, allocated on first use. IsUsed must already
		 * hold 100 entries.
		 */
		public static synchronized float[] GetMemBuffer(MemManageIndex MemIndex){ 
			int nCount = 0;
			int ii = 0;
			for( nCount = 0; nCount < 100; nCount++)
			{
                        if(IsUsed[nCount] == false){
                        	break;
				}
                    }
               if(nCount == 100){
            	   IsUsed = null;
            	   nCount = 0;
            	   IsUsed = new boolean[100];
            	   	Membuffer = null;
        	   		Membuffer = new FloatMemBuffer[100];
        	   		for( ii = 0; ii <100; ii++){
        	   			A1.Membuffer[ii] = new MemBuffer();
        	   		}
        	   		if ( nCount == 0 ){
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
		public static final void FreeMemBuffer(int nCount){				
			IsUsed[nCount] = false;
		}
}
