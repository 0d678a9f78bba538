package com.ibm.mm.viewer.msannotation;

public class IMCELL {

	public int u16XCOSet; /* image cell x cell position offset: 0 */
	public int u16YCOSet = 0; /* image cell y cell position offset: 0 */
	public int u16XCSize; /* image cell x cell size (size divided by 16): 0 */
	public int u16YCSize; /* image cell y cell size (size divided by 16): 0 */
	public int u16XFilSize; /* image cell x fill size (bit count) */
	public int u16YFilSize; /* image cell y fill size (bit count) */
	public int nIPDPos; /* input position on input pos list */
	public IMCELL pNext; /* pointer to next image cell list */

	IMCELL() {
		u16XCOSet = 0;
		u16YCSize = 0;
		u16XCSize = 0;
		u16YFilSize = 0;
		u16XFilSize = 0;
		nIPDPos = 0;
		pNext = null; /* pointer to next image cell list: 0 */
	}
}
