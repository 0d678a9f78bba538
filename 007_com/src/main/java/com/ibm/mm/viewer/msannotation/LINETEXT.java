package com.ibm.mm.viewer.msannotation;

public class LINETEXT {
	byte[] pchText; /* text of one line, null terminated string */
	byte u8LID; /* Line Id: 0 */
	LINETEXT pNext; /* pointer to next in the list: 0 */

	LINETEXT() {
		pchText = null;/* TEXT OF ONE LINE PCHTEXT: 0 */
		u8LID = 0;/* Line Id: 0 */
		pNext = null; /* pointer to next in the list: 0 */
	}
}
