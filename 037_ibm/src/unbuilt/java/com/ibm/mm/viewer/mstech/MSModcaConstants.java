package com.ibm.mm.viewer.mstech;

/**
 * Three-byte structured field identifiers matched against each record's identifier bytes. Every
 * identifier starts with 0xD3. A Begin and its End differ only in the middle byte, 0xA8 for Begin
 * and 0xA9 for End, as in BPG 0xD3A8AF and EPG 0xD3A9AF.
 */
public class MSModcaConstants {

	// BEGIN TAGS

	static final int BDT=0xD3A8A8;			/* Begin Document */
	static final int BPG=0xD3A8AF;			/* Begin Page */
	static final int BMO=0xD3A8DF;			/* Begin Medium Overlay */

	static final int BAG=0xD3A8C9;			/* Begin Process Element Group */
	static final int BIM=0xD3A8FB;			/* Begin Image */
	static final int BPT=0xD3A89B;			/* Begin Presentation Text */
	static final int BGR=0xD3A8BB;			/* Begin Graphics */
	static final int BRC=0xD3A8CE;			/* Begin Resource */
	static final int BRG=0xD3A8c6;			/* Begin Resource Group */
	static final int BPS=0xD3A85F;			/* Begin Page Segment */
	static final int BII=0xD3A87B;			/* Begin Include Page Segment */
	static final int BOG=0xD3A8C7;			/* Begin Object Container */
	static final int BMM=0xD3A8CC;			/* Begin Medium Map */

	static final int BNG=0xD3A8AD;			/* Begin Named page group */

	// END OBJECTS

	static final int IOC=0xD3A77B;			/* Image Output Control */
	static final int IID=0xD3A67B;			/* Image Input Descriptor */

	static final int IRD=0xD3EE7B;			/* Image Raster Data */

	static final int ICP=0xD3AC7B;			/* Image cell position */

	static final int MPO=0xD3ABD8;			/* Medium Presentation Options */

	static final int MCF=0xD3AB8A;			/* Map Coded Font */
	/**
	 * MCF and MCF_1 are different values with the same description, so matching only one misses
	 * records carrying the other. The same holds for PGP and PGP_1, and for PTD and PTD_1.
	 */
	static final int MCF_1=0xD3B18A;		/* Map Coded Font */

	static final int MMO=0xD3B1DF;			/* Medium Modification Option */
	static final int MIO=0xD3ABFB;			/* Medium Input Option */

	static final int PGP=0xD3B1AF;			/* Page Position */
	static final int PGP_1=0xD3ACAF;		/* Page Position */
	static final int PGD=0xD3A6AF;			/* Page Descriptor */
	static final int MDD=0xd3A688;			/* Medium Descriptor */
	static final int OBD=0xD3A66B;			/* Object Area Desctiptor */
	static final int OBP=0xD3AC6B;			/* Object Area Position */
	static final int IDD=0xD3A6FB;			/* Image Data Descriptor */
	static final int IMM=0xD3ABCC;			/* Image Modification Map */
	static final int IPO=0xD3AFD8;			/* Image Processing Option */
	static final int IPS=0xD3AF5F;
	static final int IPD=0xD3EEFB;

	static final int PTD=0xD3B19B;			/* Presentation Text Data */
	static final int PTD_1=0xd3A69b;		/* Presentation Text Data */
	static final int PTX=0xD3EE9B;			/* Presentation Text Data */

	static final int EII=0xD3A97B;			/* End Include Image Segment */
	static final int EPS=0xD3A95F;			/* End Page Segment */
	static final int ERS=0xD3A9CE;			/* End Resource */
	static final int ERG=0xD3A9C6;			/* End Resource Group */

	static final int EOG=0xD3A9C7;			/* End Object Container */
	static final int EPT=0xD3A99B;			/* End Presentation Text */
	static final int EGR=0xD3A9BB;			/* End Graphics */
	static final int ENG=0xD3A9AD;			/* End Named Page Group */

	static final int EIM=0xD3A9FB;			/* End Image */
	static final int EAG=0xD3A9C9;			/* End Page Group */

	static final int EPG=0xD3A9AF;			/* End Page */
	static final int EMO=0xD3A9DF;			/* End Medium Overlay */

	/**
	 * Pairs with BDT: the middle byte 0xA8 becomes 0xA9.
	 */
	static final int EDT=0xD3A9A8;

	static final int  NOP=0xD3EEEE;             /* No operation parameter  */

	static final int MPS=0xD3B15F;			/* Map Page Segment */
}
