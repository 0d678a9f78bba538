package com.ibm.mm.viewer.msannotation;

public class MEDMAP {

	public byte[] pchMedMapName = new byte[9];/* MEDIUM MAP NAME: 0 */
	public byte[] u8ResName = new byte[9];/* DEFAULT RESOURCE NAME: 0 */
	public byte[] u8RscGrpName = new byte[9];/* RESOURCE GROUP NAME: 0 */
	public int nTotMapMedOvlys; /* TOTAL number of Medium Overlays: 0 */
	public int nXmOset; /* x and y offset of the medium: 0 */
	public int nYmOset; /* from the left, top margins */
	public boolean hMediumBitmap=false; /* handle to bitmap of medium overlay */
	public MAPMEDOVLY pMapMedOvly; /* medium map overlays (MAPMOCA): 0 */
	public byte[] pvBits; /* Bits for the bitmap */
	public MEDMAP pNext; /* pointer to next in the list: 0 */

	public MEDMAP() {

		pchMedMapName[0] = 0;/* Medium map name: 0 */
		u8ResName[0] = 0;/* DEFAULT MEDIUM RESOURCE: 0 */
		u8RscGrpName[0] = 0;/* Medium Map Resource Group name: 0 */
		nTotMapMedOvlys = 0;/* TOTAL number of Medium Overlays: 0 */
		nYmOset = 0;/* x and y offset of the medium */
		nXmOset = 0;/* from the left, top margins */
		pMapMedOvly = null; /* medium map overlays (MAPMOCA): 0 */
		pvBits = null;/* Bits for the bitmap */
		pNext = null; /* pointer to next in the list: 0 */
	}
}
