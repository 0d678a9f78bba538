/*
 * A DataBuffer that stores no pixels: every element read returns 0 and every write is ignored.
 */
package com.ibm.mm.viewer.mstech;

import java.awt.image.DataBuffer;

public class OurDataBuffer extends DataBuffer
{
    /**
    Constructor
    */

    public OurDataBuffer(int type,int arraySize) 
    {
	super(type,arraySize);
    }

    public int getElem(int bank,int i) 
    {
	return 0;
    }

    public void setElem(int bank,int i,int val) 
    {
    }

}
