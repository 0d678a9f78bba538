package com.ibm.mm.sdk.server;
import com.ibm.mm.sdk.common.DKConstant;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKMessageId;
import com.ibm.mm.sdk.common.DKMessageIdFed;
import com.ibm.mm.sdk.common.dkFederation;
import java.io.Serializable;

public class DKDatastoreFed extends dkAbstractDatastore
	implements DKConstantFed, DKConstant, DKMessageIdFed, DKMessageId, dkFederation, Serializable
{ 

    private static final String copyright =
    "\n\nLicensed Materials - Property of Examplesoft\n" +
        "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
		"(C) Copyright Examplesoft Corp. 1998, 2004. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";
		    
    ////////////////////////////////////////////////////////////////////
    //
    //   DES based string encryption routines
    //
    //////////////////////////////////////////////////////////////////
    
	private PENimmenseFed key = new PENimmenseFed(1919512923, 362);
	private int bit[] = new int[33];
	private PENgreatFed kns[]; 
	private int initflag = 1;
	private PENimmenseFed icd = new PENimmenseFed();
	private String outStr = new String();

	private synchronized String encrypt(String inStr){
		StringBuffer buf = new StringBuffer();
		String temp;
		int iter = inStr.length()/8;
		int i=0;
		for(i=0; i<iter; i++) {
		  temp = inStr.substring(i*8,(1+i)*8);
		  buf.append(CmnEncrypt(temp, true));  
		}
		temp = inStr.substring(i*8,inStr.length());
		if(temp.length()>0)
		  buf.append(CmnEncrypt(temp, true)); 
		
		return buf.toString();	
	}
	
	private synchronized String decrypt(String inStr){
		StringBuffer buf = new StringBuffer();
		String temp;
		int iter = inStr.length()/12;
		int i=0;
		for(i=0; i<iter; i++) {
		  temp = inStr.substring(i*12,(1+i)*12);
		  buf.append(CmnEncrypt(temp, false));  
		}
		temp = inStr.substring(i*12,inStr.length());
		if(temp.length()>0)
		  buf.append(CmnEncrypt(temp, false)); 
		
		return buf.toString();
	}
	
	/**
	 * <!-- @cmnt-function-javadoc -->
	 *
	 * Single block encryption function.
	 *
	 * @param inStr Block input by the encrypt or decrypt method
	 * @param flag True means encryption, False means decryption
	 * @return encrypted or decrypted String
	 */
  
	private synchronized String CmnEncrypt(String inStr, boolean flag) {

		PENimmenseFed Q = new PENimmenseFed();
		PENimmenseFed Q1 = new PENimmenseFed();
		PENbyteblockFed B = new PENbyteblockFed();
		PENbyteblockFed C = new PENbyteblockFed();
		PENbyteblockFed S = null;
		PENintclassFed KC = new PENintclassFed(1); // PENintclassFed
		int NTK = 0; // Integer

		if (inStr != null) {
			// String->2 Integer Blocks
			if (flag == true)
				strToIntE(B.BSTR, B.RL, inStr, 8);
			else
				strToIntD(B.BSTR, B.RL, inStr, 8);

			Q.l = B.RL[0];
			Q.r = B.RL[1];

			 // encryption
			des(Q, key, KC, NTK, Q1);

			C.RL[0] = Q1.l;
			C.RL[1] = Q1.r;

			// 2 Integers to STRING
			if (flag == true)
			  intToStrE(C.BSTR, C.RL, 8);
			else
			  intToStrD(C.BSTR, C.RL, 8);

		}
   	   return outStr;
	}
	
	/**
	 * <!-- @cmnt-function-javadoc -->
	 *
	 * DES algorithm main function.
	 *
	 * @param M Implicit Imput
	 * @param K Input key 
	   @param KC 1 means the round keys are generated from K first
	   @param NTK 1 means every round uses the last round key, 0 means normal key order
	   @param N Result of des algorithm
	 */  
	  
	private void des(PENimmenseFed M, PENimmenseFed K, PENintclassFed KC, int NTK, PENimmenseFed N) {

    	  int R;
		  kns = new PENgreatFed[17];
		  PENlongclassFed f = new PENlongclassFed();
		  PENimmenseFed lr = new PENimmenseFed();
		  
		  for(int i=0;i<17;i++){
		     kns[i] = new PENgreatFed();
		  }
		   
	  	  //Init Bit Array
	  	  if (initflag==1){
	  	  	initflag = 0;
	  	  	bit[1] = 1;
	  	  	
	  	  	for (int i=2; i<=32; i++)
	  	  	  bit[i] = bit[i-1] << 1;
	  	  }
	
		  if (KC.i==1) {
		    KC.i = 0;
		      for (int i=1;i<=16;i++)
			     ks(K, i, kns[i]);
		  }

		  lr.l = 0;
		  lr.r = 0;
		  
		  // initial permutation 2 blks in L & R
		  for(int i=32, j=64; i>=1; i--,j--){
		    lr.r = lr.r << 1;
		    lr.r = lr.r | getbit(M, ip[i], 32);
		    lr.l = lr.l << 1;
		    lr.l = lr.l | getbit(M, ip[j], 32); 
		  }
			
		  for (int i=1;i<=16;i++){
		      R=i;
		      if (NTK == 1)
		      	R=16;
		      cyfun(lr.l, kns[R], f);
		      f.l = f.l ^ lr.r; // l<--f
		      lr.r = lr.l;
		      lr.l = f.l;
		  }
		  
		  //swap l,r
		  f.l = lr.r;
		  lr.r = lr.l;
		  lr.l = f.l;
		  
		  N.l = 0;
		  N.r = 0;
		  
		  // final permutation
		  for(int i=32, j=64; i>=1; i--, j--){
		     N.r = N.r << 1;
		     N.r = N.r | getbit(lr, ipm[i], 32);
		     N.l = N.l << 1;
		     N.l = N.l | getbit(lr, ipm[j], 32);
		  }
	}
	
	/**
	 * <!-- @cmnt-function-javadoc -->
	 *
	 *
	 * @param P Input block
	 * @param N Bit position, counted from 1
	   @param L Width of the right half
	   @return the selected bit of P.r or P.l (0 or 1)
	 */
  
	private int getbit(PENimmenseFed P, int N, int L) {

		int k;
		if (N>L) {
		  k = P.l;
		  N = N - L;
		} else {
		   k = P.r; 
		 }
		  
		return (bit[N] & k) != 0 ? 1 : 0;
	}
	
	/**
	 * <!-- @cmnt-function-javadoc -->
	 *
	 * Generate the round key.
	 *
	 * @param K Input key
	 * @param n Round number
	 * @param T Output round key
	 */	
	
	private synchronized void ks(PENimmenseFed K, int n, PENgreatFed T) {

		    int n_of_shifts;
		    if (n==1){
		      PENimmenseFed C = icd;
		      
			  // Permutation Choice 1
			  C.l = 0;
			  C.r = 0;
			  
			  for(int i=28, j=56; i>=1; i--,j--){
			  	C.r = C.r << 1;
			  	C.r = C.r | getbit(K, ipci[i], 32) ;
		  		C.l = C.l << 1;
		  		C.l = C.l | getbit(K, ipci[j], 32) ;
			  	
			  }
		   
		    }
		
			switch (n) {
			   case 1:
			   case 2:
			   case 9:
			   case 16:
			   	 n_of_shifts = 1;
			     break;
			   default:
			     n_of_shifts = 2;
			     break;
			}    
		    
		    for(int i=1; i<=n_of_shifts; i++){
		      icd.r = (icd.r | ((icd.r & 1) << 28)) >> 1;
		      icd.r = (icd.l | ((icd.l & 1) << 28)) >> 1;
		    }
		    
		    T.l = 0;    		
		    T.c = 0;
		    T.r = 0;
		    
		    // Permutation Choice 2 - PC2
		    for(int i=16, j=32, k=48; i>=1;i--, j--, k--){
		      T.r = (short) (T.r << 1);
		      T.r = (short) (T.r | getbit(icd, ipc2[i], 28));
		      T.c = (short) (T.c << 1);
		      T.c = (short) (T.c | getbit(icd, ipc2[j], 28));
		      T.l = (short) (T.l << 1);
		      T.l = (short) (T.l | getbit(icd, ipc2[k], 28));
		    }
		
	}
	
	/**
	 * <!-- @cmnt-function-javadoc -->
	 *
	 * Cipher function of one round.
	 *
	 * @param T9 Right half input
	   @param KN Round key
	   @param L Result
	 */  
    
	private void cyfun(int T9, PENgreatFed KN, PENlongclassFed L) {

		PENgreatFed HT3L = new PENgreatFed();
		int[] k = new int[9];
		int x;
		int y;
		int z;
		int d;
		
		HT3L.l = 0;
		HT3L.c = 0;
		HT3L.r = 0;
		
		for(int i=16, j=32, u=48; i>=1; i--, j--, u--){
		   	x = (T9 & bit[iet[i]]) != 0 ? 1 : 0;
		   	y = (T9 & bit[iet[j]]) != 0 ? 1 : 0;
		   	z = (T9 & bit[iet[u]]) != 0 ? 1 : 0;
		   	
		    HT3L.r = (short) ((HT3L.r<<1) | (short) x);
		    HT3L.c = (short) ((HT3L.c<<1) | (short) y);
		    HT3L.l = (short) ((HT3L.l<<1) | (short) z);
		}
		
		HT3L.r = (short)(HT3L.r ^ KN.r);    		
		HT3L.c = (short)(HT3L.c ^ KN.c);
		HT3L.l = (short)(HT3L.l ^ KN.l);
		
		d = (int) ((HT3L.c<<16)+HT3L.r);
		y = (int) ((HT3L.l<<8)+(HT3L.c>>8));
		
		for(int i=1, j=5; i<=4; i++, j++){
			   x = d & 63; //Long
			   k[i] = x;
			   
			   z = y & 63; //Long
			   k[j] = z;
			   
			   d = d >>6;
			   y = y >>8;
			}
			   
			d=0;
			
			for(int i=8; i>=1; i--){
				x = k[i];
				
				y = is[((x & 2)<<2) + (x & 4) + ((x & 8) >> 2) + ((x & 16) >> 4)]
					[((x & 1)<<1) + ((x & 32) >> 5)][i];
				
				d = (d <<4) | ibin[y];
					
			}
			
			L.l = 0;
			
			for(int i=32; i>=1; i--){
			   L.l = L.l << 1;
			   L.l = L.l | (((bit[ipp[i]] & d)!=0 ? 1 : 0));
			}
		}
		
		   
	private void strToIntE(char[] STR, int[] RL, String inStr, int len) {

		String temp[] = new String[2];
		byte fbin1[] = new byte[4];
		byte fbin2[] = new byte[4];
		char v7[];
		
		temp[0] = "";
		temp[1] = "";
		int ilen = inStr.length();
		if (ilen > 8){
		    inStr = inStr.substring(0, 8);
		}
		if (ilen != 8){
			String pad = new String();				
			pad = "";
			int MissingBytes = 8 - ilen;					
			for (int i=0; i<MissingBytes; i++){
			  pad += "\0"; 
			}
			inStr = inStr + pad;
			inStr.length();
		}
		
		if (inStr.length() <= len) {
		  v7 = inStr.toCharArray();	  	
		  for (int i=0; i<4; i++)
		    temp[0]=temp[0]+v7[i]; 
		  for (int i=4; i<8; i++)
		    temp[1]=temp[1]+v7[i];
		  fbin1 = temp[0].getBytes();
		  fbin2 = temp[1].getBytes();
		  RL[0] = (int)(0xff & fbin1[0]) | 0xffff & (fbin1[1] << 8) |
		          0xff0000 & (fbin1[2] << 16) | 0xff000000 & (fbin1[3] << 24);
		  RL[1] = (int)(0xff & fbin2[0]) | 0xffff & (fbin2[1] << 8) |
		          0xff0000 & (fbin2[2] << 16) | 0xff000000 & (fbin2[3] << 24);
		}
	}
	
	private void strToIntD(char[] STR, int[] RL, String instr, int len) {

		byte bsu[] = new byte[4];
		byte bsl[] = new byte[4];
		byte extra[] = new byte[4];
		byte smask[] = {0x10, 0x2};
		byte bmask[] = {0x20, 0x4};
		if( instr.length() != 12)
			return;
		String fs = instr.substring(0,8);
		String ex = instr.substring(8,12);
		String ts = fs.substring(0, 4);// first word
		String ms = fs.substring(4, 8);// second word
		extra = ex.getBytes(); // get flags		
		bsu = ts.getBytes();
		bsl = ms.getBytes();
		for(int i=0; i<4; i++){ 
			if ((extra[i/2] & bmask[i%2]) > 0)
				bsu[i] = 0;
			if ((extra[i/2] & smask[i%2]) > 0)
				bsu[i] = (byte)(bsu[i] | 0x80);	
		}
		for(int i=0; i<4; i++){ 
			if ((extra[i/2+2] & bmask[i%2]) > 0)
				bsl[i] = 0;
			if ((extra[i/2+2] & smask[i%2]) > 0)
				bsl[i] = (byte)(bsl[i] | 0x80);			
		}
		RL[0] = (int)(0xff & bsu[0]) | 0xffff & (bsu[1] << 8) |
		            0xff0000 & (bsu[2] << 16) | 0xff000000 & (bsu[3] << 24);
		RL[1] = (int)(0xff & bsl[0]) | 0xffff & (bsl[1] << 8) |
		            0xff0000 & (bsl[2] << 16) | 0xff000000 & (bsl[3] << 24);
	} 
	
	private void intToStrE(char[] STR, int[] RL, int len) {

	   byte r1[] = new byte[4];
	   byte r2[] = new byte[4];
	   byte extra[] = new byte[4];
	   byte smask[] = {0x10, 0x2};
	   byte bmask[] = {0x20, 0x4};
	   r1[0] = (byte)(RL[0] & 0xff);
	   r1[1] = (byte)((RL[0] & 0xff00) >> 8);
	   r1[2] = (byte)((RL[0] & 0xff0000) >> 16);
	   r1[3] = (byte)((RL[0] & 0xff000000) >> 24);	   
	   r2[0] = (byte)(RL[1] & 0xff);
	   r2[1] = (byte)((RL[1] & 0xff00) >> 8);
	   r2[2] = (byte)((RL[1] & 0xff0000) >> 16);
	   r2[3] = (byte)((RL[1] & 0xff000000) >> 24);
       for (byte i=0; i<4; i++)
         extra[i] = 1;
       for (int i=0; i<4; i++){ 
		  if (r1[i] == 0) {
		  	r1[i] = 1;
		  	extra[i/2] |= bmask[i%2];
		  }
		  else if(r1[i] < 0) {
		    r1[i] &= 0x7f;
		    extra[i/2] |= smask[i%2];
		    if(r1[i] == 0) {
		      r1[i] = 1;
		      extra[i/2] |= bmask[i%2];
		    }
		  }
		}
		for (int i=0; i<4; i++){ 
		  if (r2[i] == 0) {
		  	r2[i] = 1;
		  	extra[i/2+2] |= bmask[i%2];
		  }
		  else if(r2[i] < 0) {
		    r2[i] &= 0x7f;
		    extra[i/2+2] |= smask[i%2];
		    if(r2[i] == 0) {
		      r2[i] = 1;
		      extra[i/2+2] |= bmask[i%2];
		    }
		  }
		}
		String pad = new String();				
		String  res = new String();	
		String  flags = new String();
		res = new String(r1);
		pad = new String(r2);
		flags = new String(extra);
		outStr = res + pad + flags;
	}
	
	private void intToStrD(char[] STR, int[] RL, int len) {
		byte r1[] = new byte[4];
     	byte r2[] = new byte[4];

		    r1[0] = (byte)(RL[0] & 0xff);
		    r1[1] = (byte)((RL[0] & 0xff00) >> 8);
		    r1[2] = (byte)((RL[0] & 0xff0000) >> 16);
		    r1[3] = (byte)((RL[0] & 0xff000000) >> 24);	   
		    r2[0] = (byte)(RL[1] & 0xff);
		    r2[1] = (byte)((RL[1] & 0xff00) >> 8);
		    r2[2] = (byte)((RL[1] & 0xff0000) >> 16);
		    r2[3] = (byte)((RL[1] & 0xff000000) >> 24);	    
		    String res = new String(r1);
			String pad = new String(r2);
			String t = res+pad;
			/** get rid of padded zeros **/
	    	byte[] byPad = new byte[8];
	    	t.getBytes();
	    	int i;
	    	for(i=7; i>=0; i--){
				if (t.charAt(i) != '\0')
					break;
			}
			t = t.substring(0,i+1);		
		    outStr = t;
	}
  
    void printKey() {
    }
			   	      
	private final int[]  ip = {0,
		                            58, 50, 42, 34, 26, 18, 10, 2,
              	                    60, 52, 44, 36, 28, 20, 12, 4,
                                    62, 54, 46, 38, 30, 22, 14, 6,
                                    64, 56, 48, 40, 32, 24, 16, 8,
                                    57, 49, 41, 33, 25, 17, 9,  1,
                                    59, 51, 43, 35, 27, 19, 11, 3,
    								61, 53, 45, 37, 29, 21, 13, 5,
                                    63, 55, 47, 39, 31, 23, 15, 7};
	private final int[] ipm = { 0,
									  40,  8, 48, 16, 56, 24, 64, 32,
  									  39,  7, 47, 15, 55, 23, 63, 31,
    								  38,  6, 46, 14, 54, 22, 62, 30,
 									  37,  5, 45, 13, 53, 21, 61, 29,
									  36,  4, 44, 12, 52, 20, 60, 28,
									  35,  3, 43, 11, 51, 19, 59, 27,
    								  34,  2, 42, 10, 50, 18, 58, 26,
									  33,  1, 41,  9, 49, 17, 57, 25};
	private final int[]        ipci = {0,57, 49, 41, 33, 25, 17, 9,
									  1, 58, 50, 42, 34, 26, 18,
									  10, 2, 59, 51, 43, 35, 27,
									  19, 11, 3, 60, 52, 44, 36,
									  63, 55, 47, 39, 31, 23, 15,
									  7, 62, 54, 46, 38, 30, 22,
									  14, 6, 61, 53, 45, 37, 29,
									  21, 13,  5, 28, 20, 12, 4};
	private final int[]          ipc2 = {0, 14, 17, 11, 24,  1,  5,
									  3, 28, 15,  6, 21, 10,
									  23, 19, 12,  4, 26,  8,
									  16,  7, 27, 20, 13,  2,
									  41, 52, 31, 37, 47, 55,
									  30, 40, 51, 45, 33, 48,
									  44, 49, 39, 56, 34, 53,
									  46, 42, 50, 36, 29, 32};
	private final int[]    iet = {0, 32,  1,  2,  3,  4,  5,
								        4,  5,  6,  7,  8,  9,
									    8,  9, 10, 11, 12, 13,
									    12, 13, 14, 15, 16, 17,
									    16, 17, 18, 19, 20, 21,
									    20, 21, 22, 23, 24, 25,
									    24, 25, 26, 27, 28, 29,
									    28, 29, 30, 31, 32,  1};
	private final int [][][] is = {{{0, 14, 15, 10,  7,  2, 12,  4, 13},
									  {0,  0,  3, 13, 13, 14, 10, 13,  1},
									  {0,  4,  0, 13, 10,  4,  9,  1,  7},
									  {0, 15, 13,  1,  3, 11,  4,  6,  2}},

				  					 {{0,  4,  1,  0, 13, 12,  1, 11,  2},
									  {0, 15, 13,  7,  8, 11, 15,  0, 15},
									  {0,  1, 14,  6,  6,  2, 14,  4, 11},
									  {0, 12,  8, 10, 15,  8,  3, 11,  1}},

									 {{0, 13,  8,  9, 14,  4, 10,  2,  8},
									  {0,  7,  4,  0, 11,  2,  4, 11, 13},
									  {0, 14,  7,  4,  9,  1, 15, 11,  4},
									  {0,  8, 10, 13,  0, 12,  2, 13, 14}},

									 {{0,  1, 14, 14,  3,  1, 15, 14,  4},
									  {0,  4,  7,  9,  5, 12,  2,  7,  8},
									  {0,  8, 11,  9,  0, 11,  5, 13,  1},
									  {0,  2,  1,  0,  6,  7, 12,  8,  7}},

									 {{0,  2,  6,  6,  0,  7,  9, 15,  6},
									  {0, 14, 15,  3,  6,  4,  7,  4, 10},
									  {0, 13, 10,  8, 12, 10,  2, 12,  9},
									  {0,  4,  3,  6, 10,  1,  9,  1,  4}},

									 {{0, 15, 11,  3,  6, 10,  2,  0, 15},
									  {0,  2,  2,  4, 15,  7, 12,  9,  3},
									  {0,  6,  4, 15, 11, 13,  8,  3, 12},
									  {0,  9, 15,  9,  1, 14,  5,  4, 10}},

									 {{0, 11,  3, 15,  9, 11,  6,  8, 11},
									  {0, 13,  8,  6,  0, 13,  9,  1,  7},
									  {0,  2, 13,  3,  7,  7, 12,  7, 14},
									  {0,  1,  4,  8, 13,  2, 15, 10,  8}},

									 {{0,  8,  4,  5, 10,  6,  8, 13,  1},
									  {0,  1, 14, 10,  3,  1,  5, 10,  4},
									  {0, 11,  1,  0, 13,  8,  3, 14,  2},
									  {0,  7,  2,  7,  8, 13, 10,  7, 13}},

									 {{0,  3,  9,  1,  1,  8,  0,  3, 10},
									  {0, 10, 12,  2,  4,  5,  6, 14, 12},
									  {0, 15,  5, 11, 15, 15,  7, 10,  0},
									  {0,  5, 11,  4,  9,  6, 11,  9, 15}},

									 {{0, 10,  7, 13,  2,  5, 13, 12,  9},
									  {0,  6,  0,  8,  7,  0,  1,  3,  5},
									  {0, 12,  8,  1,  1,  9,  0, 15,  6},
									  {0, 11,  6, 15,  4, 15, 14,  5, 12}},

									 {{0,  6,  2, 12,  8,  3,  3,  9,  3},
									  {0, 12,  1,  5,  2, 15, 13,  5,  6},
									  {0,  9, 12,  2,  3, 12,  4,  6, 10},
									  {0,  3,  7, 14,  5,  0,  1,  0,  9}},

									 {{0, 12, 13,  7,  5, 15,  4,  7, 14},
									  {0, 11, 10, 14, 12, 10, 14, 12, 11},
									  {0,  7,  6, 12, 14,  5, 10,  8, 13},
									  {0, 14, 12,  3, 11,  9,  7, 15,  0}},

									 {{0,  5, 12, 11, 11, 13, 14,  5,  5},
									  {0,  9,  6, 12,  1,  3,  0,  2,  0},
									  {0,  3,  9,  5,  5,  6,  1,  0, 15},
									  {0, 10,  0, 11, 12, 10,  6, 14,  3}},

									 {{0,  9,  0,  4, 12,  0,  7, 10,  0},
									  {0,  5,  9, 11, 10,  9, 11, 15, 14},
									  {0, 10,  3, 10,  2,  3, 13,  5,  3},
									  {0,  0,  5,  5,  7,  4,  0,  2,  5}},

									 {{0,  0,  5,  2,  4, 14,  5,  6, 12},
									  {0,  3, 11, 15, 14,  8,  3,  8,  9},
									  {0,  5,  2, 14,  8,  0, 11,  9,  5},
									  {0,  6, 14,  2,  2,  5,  8,  3,  6}},

									 {{0,  7, 10,  8, 15,  9, 11,  1,  7},
									  {0,  8,  5,  1,  9,  6,  8,  6,  2},
									  {0,  0, 15,  7,  4, 14,  6,  2,  8},
									  {0, 13,  9, 12, 14,  3, 13, 12, 11}}};
	private final int[]       ipp = {0, 16,  7, 20, 21, 29, 12, 28,
										17,  1, 15, 23, 26,  5, 18, 31,
										10,  2,  8, 24, 14, 32, 27,  3,
										9, 19, 13, 30,  6, 22, 11,  4, 25};
	private final int[]  ibin = {0,  8,  4, 12,
								2, 10,  6, 14,
 								1,  9,  5, 13,
								3, 11,  7, 15};                         
}
