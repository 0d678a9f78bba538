/*
 * Holds named 24-bit integer codes, all sharing the top byte 0xD3. They are static final with
 * package access, so only classes in this package can use them, and they are compile-time
 * constants. Many names come in pairs that differ only in the middle byte, A8 against A9, as BPG
 * 0xD3A8AF and EPG 0xD3A9AF do. Names ending in _1 share a stem with another constant but carry a
 * different value.
 */
package com.ibm.mm.viewer.msannotation;

public class MSModcaConstants {
	final static int GAD = 0xD3EEBB;

	final static int BDT = 0xD3A8A8;

	final static int BPG = 0xD3A8AF;

	final static int BMO = 0xD3A8DF;

	final static int BAG = 0xD3A8C9;

	final static int BIM = 0xD3A8FB;

	final static int BPT = 0xD3A89B;

	final static int BGR = 0xD3A8BB;

	final static int BRC = 0xD3A8CE;

	final static int BRG = 0xD3A8C6;

	final static int BPS = 0xD3A85F;

	final static int BII = 0xD3A87B;

	final static int BOG = 0xD3A8C7;

    final static int BMM = 0xD3A8CC;
    
    final static int BNG = 0xD3A8AD;
    
	final static int IOC = 0xD3A77B;

	final static int IID = 0xD3A67B;

	final static int IRD = 0xD3EE7B;

	final static int ICP = 0xD3AC7B;
    
	final static int MPO = 0xD3ABD8;
    
	final static int MCF = 0xD3AB8A;
    
	final static int MCF_1 = 0xD3B18A;

	final static int MMO = 0xD3B1DF;
    
	final static int MIO = 0xD3ABFB;
    
	final static int PGP = 0xD3B1AF;
    
	final static int PGP_1 = 0xD3ACAF;

	final static int PGD = 0xD3A6AF;
    
	final static int MDD = 0xD3A688;
    
	final static int OBD = 0xD3A66B;
    
	final static int OBP = 0xD3AC6B;

    final static int IDD = 0xD3A6FB;

	final static int IMM = 0xD3ABCC;
    
	final static int IPO = 0xD3AFD8;
    
	final static int IPS = 0xD3AF5F;
    
	final static int IPD = 0xD3EEFB;

	final static int PTD = 0xD3B19B;

	final static int PTD_1 = 0xD3A69B;

	final static int PTX = 0xD3EE9B;

	final static int EII = 0xD3A97B;

	final static int EPS = 0xD3A95F;

	final static int ERS = 0xD3A9CE;

	final static int ERG = 0xD3A9C6;

	final static int EOG = 0xD3A9C7;

	final static int EPT = 0xD3A99B;

	final static int EGR = 0xD3A9BB;

	final static int ENG = 0xD3A9AD;

	final static int EIM = 0xD3A9FB;

	final static int EAG = 0xD3A9C9;

	final static int EPG = 0xD3A9AF;

	final static int EMO = 0xD3A9DF;

	final static int EDT = 0xD3A9A8;
    
    final static int NOP = 0xD3EEEE;
    
    final static int MPS = 0xD3B15F;
}
