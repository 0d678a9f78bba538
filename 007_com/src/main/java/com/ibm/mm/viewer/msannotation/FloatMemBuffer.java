/*
 * Wraps a float array, floatBuffer, which stays null until a caller assigns one.
 */
package com.ibm.mm.viewer.msannotation;

public class FloatMemBuffer
{
	public float[] floatBuffer=null;
}
