package com.ibm.mm.viewer.msannotation;

public class MAPMEDOVLY {

	public byte u8OVLid; /* Overlay ID: 0 */
	public byte[] pchOvlyName = new byte[9]; /* Overlay name: use first Byte as length */
	public byte u8Flags; /* Flags: 0 */
	public MAPMEDOVLY pNext = null; /* pointer to next in the list: 0 */

	public MAPMEDOVLY() {
	}
}
