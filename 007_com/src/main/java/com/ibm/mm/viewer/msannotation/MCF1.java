package com.ibm.mm.viewer.msannotation;

public class MCF1 {

	public byte u8CFLid; /* Font ID: 0 */
	public byte u8Sectid; /* Section ID: 0 */
	public byte[] pu8CFName = new byte[10]; /* CF name: 0 */
	public byte[] pu8CPName = new byte[10]; /* CodePage Name: 0 */
	public byte[] pu8FCSName = new byte[10]; /* Font Char Set name: 0 */
	public int u16CharRotate; /* Rotation to apply to chars */

	public MCF1 pNext; /* pointer to next in the list: 0 */

	public MCF1() {
		u8CFLid = 0;/* Font ID: 0 */
		u8Sectid = 0;/* Section ID: 0 */
		pu8CFName[0] = 0;/* CF name: 0 */
		pu8CPName[0] = 0;/* CodePage Name: 0 */
		pu8FCSName[0] = 0;/* Font Char Set name: 0 */
		u16CharRotate = 0;/* Rotation to apply to chars */
		pNext = null; /* pointer to next in the list: 0 */
	}
}
