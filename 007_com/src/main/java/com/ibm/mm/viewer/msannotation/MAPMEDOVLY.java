package com.ibm.mm.viewer.msannotation;

public class MAPMEDOVLY {

	byte u8OVLid; /* Overlay ID: 0 */
	byte[] pchOvlyName = new byte[9]; /* Overlay name: use first Byte as length */
	byte u8Flags; /* Flags: 0 */
	MAPMEDOVLY pNext = null; /* pointer to next in the list: 0 */

	MAPMEDOVLY() {
	}
}
