/*
 * DataBuffer that keeps no element storage: getElem always returns 0 and setElem discards the
 * value.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.image.DataBuffer;

public class OurDataBuffer extends DataBuffer {

   public OurDataBuffer(int dataType,int size) {
    super(dataType,size);
   }

   public int getElem(int bank, int i){
    return 0;
   }


   public void setElem(int bank, int i, int val) { }
}
