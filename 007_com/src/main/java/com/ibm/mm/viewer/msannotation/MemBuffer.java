/*
 * Holds one byte array, null until a caller assigns it.
 */
package com.ibm.mm.viewer.msannotation;

public class MemBuffer {

	public byte [] ByteBuffer;

	public  MemBuffer(){
		ByteBuffer	= null;

	}
}
