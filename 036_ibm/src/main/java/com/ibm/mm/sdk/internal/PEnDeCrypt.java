/*
 * Encrypts strings into printable twelve-character blocks and back, using a DES-style 64-bit block
 * transform under a fixed key held in the instance. encrypt cuts its input into eight-character
 * pieces and decrypt into twelve-character pieces. CmnEncrypt packs each piece into two 32-bit
 * halves (strToIntE or strToIntD), runs des over them, and unpacks the result (intToStrE or
 * intToStrD) into the outStr field, which it then returns. des builds sixteen subkeys through ks,
 * which keeps its running key state in keyShift and must be called in round order starting at 1,
 * and uses cyfun as the round function. The permutation and expansion tables are indexed from 1,
 * with entry 0 unused, so an index equals a bit number.
 */
package com.ibm.mm.sdk.internal;

import java.io.Serializable;

public class PEnDeCrypt implements Serializable {

   private static final String copyright = "\n" + 
                                           "\n" +
                                           "Licensed Materials - Property of Examplesoft\n" +
                                           "Examplesoft DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n" +
                                           "(C) Copyright Examplesoft Corp. 1998, 2004. All Rights Reserved.\n" +
                                           "US Government Users Restricted Rights - Use, duplication or\n" +
                                           "disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.\n" +
                                           "\n";

  /**
   * Set once here and read by des for every block; its halves feed keyPerm1 through getbit, where
   * bit 1 is the lowest bit of r.
   */
  private PENimmense key=new PENimmense(0x7269715b,0x16a);
  /**
   * Index 0 is unused; des reallocates the array on every block and fills entries 1 to 16 before
   * the rounds.
   */
  private PENgreat subKeys[];
  /**
   * After the first des call, bitMask[n] holds 1<<(n-1) for n from 1 to 32, so bitMask[1] is 1 and
   * bitMask[32] is the sign bit; index 0 stays 0 and is never read.
   */
  private int bitMask[] = new int[33];
  /**
   * Stays 1 until des has filled bitMask once; the masks are then reused for the life of the
   * instance.
   */
  private int initflag = 1;
  /**
   * Holds the two 28-bit key halves between ks calls, so subkey n depends on the shifts made for
   * subkeys 1 to n-1.
   */
  private PENimmense keyShift = new PENimmense();
  /**
   * Holds the result of the most recent intToStrE or intToStrD call; CmnEncrypt returns it, so a
   * null piece hands back the previous block's text.
   */
  private String outStr = new String();

  /**
   * Each eight-character piece becomes twelve characters. Example: a 10-character input gives one
   * full piece covering 0..8 and a 2-character tail that strToIntE pads to eight, for 24 output
   * characters; an empty input returns an empty string. The lock keeps calls on one instance from
   * interleaving on outStr, keyShift and subKeys.
   */
  synchronized public String encrypt(String inStr) { 

    int iloop=8;
    int idiv2;
    String Input=inStr;
    StringBuffer OutString = new StringBuffer();

    int SrcLen=Input.length();
    int div=SrcLen/iloop;
    int i;

    for (i=0;i<div;i++)
      OutString.append(CmnEncrypt(Input.substring(i*iloop, (i+1) * iloop),true));

    // i equals div here, so idiv2 is the length covered by full pieces and the substring is the
    // leftover tail, possibly empty.
    idiv2=i*iloop;
    Input=Input.substring(idiv2,SrcLen);
    if (Input.length() > 0)
      OutString.append(CmnEncrypt(Input,true));

    return OutString.toString();
      
    }

  /**
   * Cuts the input into twelve-character pieces, the size intToStrE produces per block. A shorter
   * tail is still passed on, but strToIntD returns early for any length other than 12 and leaves
   * the halves unset.
   */
  synchronized public String decrypt(String inStr) {

    int iloop=12;
    int idiv2;
    String Input=inStr;
    StringBuffer OutString = new StringBuffer();

    int SrcLen=Input.length();
    int div=SrcLen/iloop;
    int i;

    for (i=0;i<div;i++)
       OutString.append(CmnEncrypt(Input.substring(i*iloop, (i+1) * iloop),false));

    idiv2=i*iloop; 
    Input=Input.substring(idiv2,SrcLen);      
    if (Input.length() > 0)
      OutString.append(CmnEncrypt(Input,false));

    return OutString.toString();

  } 

  private synchronized String CmnEncrypt(String swg, boolean comEn) {
    // swg  string to be encrypted or decrypted
    // comEn encryption flag
    // comEn =true :  encrypt the string
    // comEn =false:  decrypt the string

    PENimmense ip1 = new PENimmense();
    PENimmense ip2 = new PENimmense();
    PENbyteblock bb1 = new PENbyteblock(); // source byte block for des
    PENbyteblock bb2 = new PENbyteblock(); // des'ed block

    int inflag =0;

    // mode starts at 1 on every call, so des rebuilds all sixteen subkeys for each block.
    PENintclass mode=new PENintclass(1);
    if (swg != null) {

      if (comEn)
        strToIntE(bb1.BSTR,bb1.RL,swg,8);
      else
        strToIntD(bb1.BSTR,bb1.RL,swg,8);

      // Cipher

      ip1.l=bb1.RL[0];
      ip1.r=bb1.RL[1];
      // Both directions pass the same mode and inflag; they differ only in how the text is packed
      // before and unpacked after.
      des(ip1,key,mode,inflag,ip2);

      // Store (l,r)

      bb2.RL[0]=ip2.l;
      bb2.RL[1]=ip2.r;
      if (comEn)
        intToStrE(bb2.BSTR, bb2.RL, 8);
      else
        intToStrD(bb2.BSTR, bb2.RL, 8);
    }

    return outStr;
  }

  // des*****************************************************************************
  private void des(PENimmense ip,PENimmense key,PENintclass em,int bm,PENimmense op)  // The lowest level call.
  {                                                 // Transforms a single block.

    int i,f;
    PENlongclass ret = new PENlongclass();
    PENimmense iter = new PENimmense();

    // The array is new on each call, so a caller must pass em.i equal to 1 or the rounds run with
    // freshly constructed, unfilled subkeys.
    subKeys = new PENgreat[17];                     // Sixteen plus one to simplify life.
    for (i=0; i<=16; i++)
       subKeys[i] = new PENgreat();

     if (initflag == 1)                            // Set bitMask
      {
         initflag = 0;
         bitMask[1]= 1;                             // We use the orientation bit0=a*2^0 rather than bit0=a*2^31
         for(i=2; i<=32; i++)
            bitMask[i]=bitMask[i-1]<<1;
      }

      // em is cleared after use, so a caller reusing the same PENintclass would skip key creation
      // on its next call.
      if (em.i == 1)                                // Create Keys
      {
         em.i=0;
         for(i=1; i<=16; i++)
            ks(key,i,subKeys[i]);
      }

      iter.l=0;
      iter.r=0;
      // The fill runs from the top: the bit added at i=32 is shifted left 31 more times and ends
      // as bit 32. So bit i of iter.r is input bit initPerm[i] and bit i of iter.l is input bit
      // initPerm[i+32].
      for(i=32,f=64; i>=1; i--, f--)
      {
         iter.r = iter.r<<1;
         iter.l = iter.l<<1;
         iter.r += getbit(ip,initPerm[i],32);
         iter.l += getbit(ip,initPerm[f],32);
      }

      // Each round makes the new left half cyfun(left, subkey) XOR the old right half, and the old
      // left half becomes the right. With bm equal to 1 every round uses subKeys[16]; otherwise
      // round i uses subKeys[i].
      for(i=1; i<=16; i++)
      {
         if(bm == 1)
            f=16;
         else
            f=i;
         cyfun(iter.l,subKeys[f],ret);              // Round function
         ret.l = ret.l^iter.r;                      // XOR
         iter.r = iter.l;
         iter.l = ret.l;
      }

      // Swaps the halves after the last round, using ret.l as a temporary, before the final
      // permutation.
      ret.l=iter.r;
      iter.r=iter.l;
      iter.l=ret.l;

      op.l=0;
      op.r=0;
      // Uses the same top-down fill as the initial permutation, with finalPerm choosing the source
      // bits from iter.
      for(i=32,f=64; i>=1; i--, f--)
      {
         op.r = op.r<<1;
         op.l = op.l<<1;
         op.r += getbit(iter,finalPerm[i],32);
         op.l += getbit(iter,finalPerm[f],32);
      }
  }

  /**
   * n runs from 1 to 2*w: values up to w read bit n of l.r, and larger values read bit n-w of l.l.
   * Example with w=32: n=33 reads the lowest bit of l.l. The result is valid only after des has
   * filled bitMask.
   */
  private int getbit(PENimmense l,int n,int w)      // return the nth in l where l is a 2 * w bit
  {                                                 // n=1 is the right most bit
    if(n<=w)
        return (bitMask[n]&l.r)!=0 ? 1:0;
    else
        return (bitMask[n-w]&l.l)!=0 ? 1:0;
  }

  /**
   * Must be called for n=1 first and then in increasing order, since n=1 loads keyShift from the
   * key and each later call shifts the state the previous call left.
   */
  private synchronized void ks(PENimmense key,int n,PENgreat kn)   // Create n'th Key
  {
    int nshift,i,f,t;

    if(n == 1)                                      // Initial permuted choice of the key
    {    
       keyShift.l=keyShift.r = 0;
       // Takes keyPerm1 entries 1 to 28 into keyShift.r and 29 to 56 into keyShift.l, with the
       // same top-down fill as des, so bit i of each half is the chosen key bit.
       for(i=28,f=56; i>=1; i--,f--)
       {
          keyShift.r = keyShift.r<<1;
          keyShift.l = keyShift.l<<1;
          keyShift.r += getbit(key,keyPerm1[i],32);
          keyShift.l += getbit(key,keyPerm1[f],32);
       }
    }

    // Rounds 1, 2, 9 and 16 shift by one and the other twelve by two, which gives 28 shifts over
    // sixteen rounds.
    if((n==1)||(n==2)||(n==9)||(n==16))             // Shift count for this round
        nshift = 1;
    else
        nshift = 2;

    for(i=1; i<=nshift; i++)
    {
       keyShift.r = (keyShift.r|((keyShift.r&1)<<28))>>1;
       keyShift.r = (keyShift.l|((keyShift.l&1)<<28))>>1;
    }

    kn.l=kn.c=kn.r = 0;
    // Builds the 48-bit subkey in three 16-bit parts: r from keyPerm2 entries 1 to 16, c from 17
    // to 32 and l from 33 to 48. With w=28, entries up to 28 come from keyShift.r and higher ones
    // from keyShift.l.
    for(i=16,f=32,t=48; i>=1; i--, f--, t--)
    {
       kn.r = (short)((kn.r<<1)|(short)getbit(keyShift,keyPerm2[i],28));
       kn.c = (short)((kn.c<<1)|(short)getbit(keyShift,keyPerm2[f],28));
       kn.l = (short)((kn.l<<1)|(short)getbit(keyShift,keyPerm2[t],28));
    }
  }

  /**
   * Computes the round output from the 32-bit half r and subkey kn; ret.l is the only field it
   * writes.
   */
  private void cyfun(int r,PENgreat kn,PENlongclass ret)  // The core of DES : f(r,n,ret);
  {
    int i,f,t,j,m,a1,a2,a3,po,out;
    PENgreat ae = new PENgreat();                   // Expanded r ready for addition to Key
    int valchunk [] = new int[9];

    ae.l=ae.c=ae.r = 0;                             // Expansion of r
    // Expands r to 48 bits split the same way as the subkey (r from expandTable 1 to 16, c from 17
    // to 32, l from 33 to 48), so the XOR below lines up part by part.
    for(i=16,f=32,t=48; i>=1; i--, f--, t--)
    {
       a1=((bitMask[expandTable[i]]&r)!=0 ? 1:0);
       a2=((bitMask[expandTable[f]]&r)!=0 ? 1:0);
       a3=((bitMask[expandTable[t]]&r)!=0 ? 1:0);
       ae.r = (short)((ae.r<<1)|a1);
       ae.c = (short)((ae.c<<1)|a2);
       ae.l = (short)((ae.l<<1)|a3);
    }

    ae.r = (short)(ae.r^kn.r);                      // XOR
    ae.c = (short)(ae.c^kn.c);
    ae.l = (short)(ae.l^kn.l);

    // Regroups the bits into t (c above r) and f (l above the high byte of c) so that six-bit
    // chunks can be cut off the bottom.
    t = (((int)ae.c)<<16) + (int)ae.r;
    f = (((int)ae.l)<<8)  + ((int)ae.c>>8);

    // valchunk[1..4] take the low six bits of t and valchunk[5..8] the low six bits of f, each
    // read before that value is shifted down.
    for(i=1,j=5; i<=4; i++,j++)
    {
       valchunk[i] = t&0x3f;
       valchunk[j] = f&0x3f;
       a1 = t>>6;
       t=a1;
       a1 = f>>8;
       f=a1;
    }

    out=0;
    for(i=8;i>=1;i--)                               // Pass through the boxes manipulating
    {                                               // the string 6 bits at a time !

       a1 = valchunk[i];
       // m collects input bits 1 to 4 in reverse order, and j is bit 0 followed by bit 5, so m is
       // 0..15 and j is 0..3. Example: a1 = 38 (bits 1, 2 and 5 set) gives m = 8 + 4 = 12 and j =
       // 1. Because 2<<2 binds before &, that term tests bit 3.
       m = ((a1&(1<<1))<<2)+(a1&(1<<2))+((a1&2<<2)>>2)+((a1&(1<<4))>>4);
       j = ((a1&1)<<1)+((a1&(1<<5))>>5);
       // The table is laid out as [m][j][box] with box 1 to 8, which is why each innermost row
       // starts with a dummy entry 0.
       po = sBoxes[m][j][i];
       // Box 8 is read first, so after the loop its nibble sits in the top four bits of out and
       // box 1's nibble in the bottom four.
       out <<= 4;
       out += binNibble[po];
    }
    ret.l=0;
    // Same top-down fill as in des: bit i of ret.l is bit pPerm[i] of out.
    for(i=32;i>=1;i--)
    {
       ret.l = ret.l<<1;
       ret.l += ((bitMask[pPerm[i]]&out)!=0)?1:0;
    }
  }


  // strToInt *****************************************************************************
  private void strToIntE(char IntArray[],int RL[],String str, int len)
  { 

   String newstr[];
   byte lbz[]=new byte[4];
   byte mbz[]=new byte[4];
   int i; 
   newstr=new String[2];
   newstr[0]="";newstr[1]="";
   String copyStr=str;
   int strlen=copyStr.length();

   // Input longer than eight characters is cut to eight, and shorter input is padded with NUL
   // characters. For a longer input strlen stays above 8, so nNULL is negative and the padding
   // loop runs zero times.
   if(strlen>8){
        copyStr=copyStr.substring(0,8);
       }
   if(strlen!=8){
        String StrNULL=new String();
        StrNULL="";
        int nNULL=8 - strlen;
        for (int j=0; j < nNULL; j++)
            StrNULL+="\0";
                                   
        String tmpStr;
        tmpStr=copyStr;
        copyStr=tmpStr + StrNULL;
        strlen=copyStr.length();
       }                           

   // After the trimming and padding above, the length is 8, so with len 8 this return is not
   // taken.
   if(copyStr.length()>len)        // limit str  
        return;               
                            
   char s[]=new char[copyStr.length()];
   s=copyStr.toCharArray();

   for(i=0;i<4;i++)
        newstr[0]+=s[i];

   for(i=4;i<8;i++)
        newstr[1]+=s[i];
        
   // Only the first four bytes of each encoded half are read below.
   lbz=newstr[0].getBytes();                   
   mbz=newstr[1].getBytes();

   // Packs little-endian, with byte 0 least significant; the masks strip the sign extension a
   // negative byte brings when widened. Example: "ABCD" gives bytes 0x41, 0x42, 0x43, 0x44 and
   // RL[0] = 0x44434241.
   RL[0]= ((((int)lbz[0])&0xff)+(((int)lbz[1]<<8)&0xffff)+(((int)lbz[2]<<16)&0xffffff) +((int)lbz[3]<<24));

   RL[1]= ((((int)mbz[0])&0xff)+(((int)mbz[1]<<8)&0xffff)+(((int)mbz[2]<<16)&0xffffff) +((int)mbz[3]<<24));
   return; 
  }


  // -------------------------------------------------------------------------------------------------
  private void strToIntD(char IntArray[],int RL[],String str, int len)
  {

   byte yya[]={(byte)0x10,(byte)0x02};
   byte yyb[]={(byte)0x20,(byte)0x04};
   String newstr[];
   byte lbz[]=new byte[4];
   byte mbz[]=new byte[4];
   byte pbz[]=new byte[4];
   int i;
   newstr=new String[8];
   String copyStr=str;
   int strlen=copyStr.length();

   // Only a twelve-character block can be unpacked; any other length returns with RL left as it
   // was.
   if(strlen!=12){
      return;                                              
   }
   strlen=8;
   // Characters 0-3 carry the low seven bits of the left half, 4-7 those of the right half, and
   // 8-11 the flag bytes written by intToStrE.
   newstr[0] = copyStr.substring(0,strlen);
   newstr[1] = copyStr.substring(strlen,strlen+4);
   copyStr = newstr[0];
   newstr[2] = copyStr.substring(0,4);
   newstr[3] = copyStr.substring(4,8);
   lbz = newstr[1].getBytes();
   mbz = newstr[2].getBytes();
   pbz = newstr[3].getBytes();

   // Undoes intToStrE: byte i's flags sit in flag byte i/2, with 0x20 (zero) and 0x10 (high bit)
   // for even i, and 0x04 and 0x02 for odd i. The zero flag is applied before the high-bit flag,
   // so an original 0x80, sent as 1 with both flags set, comes back as 0x80.
   for(i=0;i<4;i++)
     {
     int j=i/2;                // 0 0 1 1
     int k=i%2;                // 0 1 0 1
     if((lbz[j]&yyb[k])>0)
        mbz[i]=0;
     if((lbz[j]&yya[k])>0)
        mbz[i]|=0x80;
      }

     for(i=0;i<4;i++)
     {
     int j=(i/2)+2;                // 2 2 3 3
     int k=i%2;                // 0 1 0 1
     if((lbz[j]&yyb[k])>0)
        pbz[i]=0;
     if((lbz[j]&yya[k])>0)
        pbz[i]|=0x80;
      }

   // Uses the same little-endian packing and masking as strToIntE.
   RL[0]= (((mbz[0])&0xff)+((mbz[1]<<8)&0xffff)+((mbz[2]<<16)&0xffffff) +(mbz[3]<<24));
   RL[1]= (((pbz[0])&0xff)+((pbz[1]<<8)&0xffff)+((pbz[2]<<16)&0xffffff) +(pbz[3]<<24));
  return;
  }


  // ****************************************************************************************
  private void intToStrE(char IntArray[],int RL[],int len)
  {

   byte lbz[]=new byte[4];
   byte mbz[]=new byte[4];
   // Flag bytes start at 1 and only gain bits 0x02, 0x04, 0x10 and 0x20, so each stays between 1
   // and 0x37 and never becomes NUL.
   byte pbz[]={1,1,1,1};
   byte a1[]={(byte)0x10,(byte)0x02};
   byte a2[]={(byte)0x20,(byte)0x04};
   String newstr[];
   newstr=new String[2];

   // (l,r) string
   //l
   lbz[0]=(byte)(RL[0]&0x00ff);
   lbz[1]=(byte)((RL[0]&0x0000ff00)>>8);
   lbz[2]=(byte)((RL[0]&0x00ff0000)>>16);
   lbz[3]=(byte)((RL[0]&0xff000000)>>24);       
   //r
   mbz[0]=(byte)(RL[1]&0x00ff);
   mbz[1]=(byte)((RL[1]&0x0000ff00)>>8);
   mbz[2]=(byte)((RL[1]&0x00ff0000)>>16);
   mbz[3]=(byte)((RL[1]&0xff000000)>>24);

   int i,j,k;
   // Moves each byte into 1..127: a zero becomes 1 with the zero flag set, and a negative byte
   // loses its high bit with the high-bit flag set, then gets the zero treatment if nothing is
   // left. Example: 0xC1 becomes 0x41 with flag 0x10 (k=0), and 0x80 becomes 1 with flags 0x10 and
   // 0x20.
   for(i=0;i<4;i++)
     {
      j=i/2;                // 0 0 1 1
      k=i%2;                // 0 1 0 1
      if(lbz[i]==0){
         lbz[i]=1;
         pbz[j] |=a2[k];
      }else{
          if(lbz[i]<0){
             lbz[i]&=127;
             pbz[j] |=a1[k];
             if(lbz[i]==0){
                 lbz[i]=1;
                 pbz[j] |=a2[k];
             }
           } 
         }
     }

   // Applies the same encoding to the right half, with its flags going into pbz[2] and pbz[3].
   for(i=0;i<4;i++)
     {
      j=(i/2)+2;                // 2 2 3 3
      k=i%2;                        // 0 1 0 1
      if(mbz[i]==0){
         mbz[i]=1;
         pbz[j] |=a2[k];
      }else{
           if(mbz[i]<0){
              mbz[i]&=0x7f;
              pbz[j]|=a1[k];
              if(mbz[i]==0){
                  mbz[i]=1;
                  pbz[j] |=a2[k];
              }
            }
          }
    }

    // All twelve bytes lie in 1..127, so with an ASCII-compatible default charset each becomes one
    // character and the block is twelve characters long.
    newstr[0] = new String(lbz);
    newstr[1] = new String(mbz);
    String calStr=newstr[0] + newstr[1] + new String(pbz);
    outStr=calStr;
  }


  // --------------------------------------------------------------------------------------------------
  private void intToStrD(char IntArray[],int RL[],int len)
  {

   byte lbz[]=new byte[4];
   byte mbz[]=new byte[4];
   String newstr[];
   newstr=new String[8];

   // (l,r) string
   //l
   lbz[0]=(byte)(RL[0]&0x00ff);
   lbz[1]=(byte)((RL[0]&0x0000ff00)>>8);
   lbz[2]=(byte)((RL[0]&0x00ff0000)>>16);
   lbz[3]=(byte)((RL[0]&0xff000000)>>24);       
   //r
   mbz[0]=(byte)(RL[1]&0x00ff);
   mbz[1]=(byte)((RL[1]&0x0000ff00)>>8);
   mbz[2]=(byte)((RL[1]&0x00ff0000)>>16);
   mbz[3]=(byte)((RL[1]&0xff000000)>>24);

   newstr[0] = new String(lbz);
   newstr[1] = new String(mbz);
   String calStr=newstr[0] + newstr[1];

   //outFromDecrypt                                   
   byte bz[]=new byte[8];
   bz=calStr.getBytes();
   int i=7;
   // Walks back from index 7 past the NUL padding that strToIntE appended; if all eight characters
   // are NUL, i ends at -1 and the result is empty. Assumes calStr has at least eight characters.
   for(;(i>=0&& (calStr.charAt(i)=='\0'));i--);

   outStr=calStr.substring(0,i+1);
 }



 void printKey(){
 }

   /**
    * Entries 1 to 32 choose the bits of the right half and entries 33 to 64 those of the left half
    * in des.
    */
   final private int initPerm[] =
      {0, 58, 50, 42, 34, 26, 18, 10,  2, 60, 52, 44, 36, 28, 20, 12,
       4, 62, 54, 46, 38, 30, 22, 14,  6, 64, 56, 48, 40, 32, 24, 16,
       8, 57, 49, 41, 33, 25, 17,  9,  1, 59, 51, 43, 35, 27, 19, 11,
       3, 61, 53, 45, 37, 29, 21, 13,  5, 63, 55, 47, 39, 31, 23, 15,
       7};

   /**
    * Read the same way as initPerm, but over the half-swapped round output.
    */
   final private int finalPerm[] =
      {     0, 40,  8, 48, 16, 56, 24, 64, 32, 39,  7, 47, 15, 55, 23, 63,
       31, 38,  6, 46, 14, 54, 22, 62, 30, 37,  5, 45, 13, 53, 21, 61,
       29, 36,  4, 44, 12, 52, 20, 60, 28, 35,  3, 43, 11, 51, 19, 59,
       27, 34,  2, 42, 10, 50, 18, 58, 26, 33,  1, 41,  9, 49, 17, 57,
       25};

   /**
    * Holds 56 entries after the pad; the first 28 feed keyShift.r and the rest feed keyShift.l in
    * ks.
    */
   final private int keyPerm1[] =
      {      0, 57, 49, 41, 33, 25, 17,  9,  1, 58, 50, 42, 34, 26, 18,
       10,  2, 59, 51, 43, 35, 27, 19, 11,  3, 60, 52, 44, 36,
       63, 55, 47, 39, 31, 23, 15,  7, 62, 54, 46, 38,
       30, 22, 14,  6, 61, 53, 45, 37, 29, 21, 13,  5,
       28, 20, 12,  4};

   /**
    * Holds 48 entries after the pad, each indexing the 56-bit keyShift split into 28-bit halves.
    */
   final private int  keyPerm2[] =
      {     0, 14, 17, 11, 24,  1,  5,  3, 28, 15,  6, 21, 10, 23, 19, 12,
        4, 26,  8, 16,  7, 27, 20, 13,  2, 41, 52, 31, 37, 47, 55,
        30, 40, 51, 45, 33, 48, 44, 49, 39, 56, 34, 53, 46, 42, 50,
        36, 29, 32};

   /**
    * Holds 48 entries after the pad; each names a bit of the 32-bit input half, so some bits
    * appear twice.
    */
   final private int expandTable[] =
      {0,
       32,  1,  2,  3,  4,  5,  4,  5,  6,  7,  8,  9,  8,  9, 10, 11,
       12, 13, 12, 13, 14, 15, 16, 17, 16, 17, 18, 19, 20, 21, 20, 21,
       22, 23, 24, 25, 24, 25, 26, 27, 28, 29, 28, 29, 30, 31, 32, 1};

   final private int  sBoxes[][][] = {
   {
      {0, 14, 15, 10,  7,  2, 12,  4, 13},
      {0,  0,  3, 13, 13, 14, 10, 13,  1},
      {0,  4,  0, 13, 10,  4,  9,  1,  7},
      {0, 15, 13,  1,  3, 11,  4,  6,  2}
   },
   {
      {0,  4,  1,  0, 13, 12,  1, 11,  2},
      {0, 15, 13,  7,  8, 11, 15,  0, 15},
      {0,  1, 14,  6,  6,  2, 14,  4, 11},
      {0, 12,  8, 10, 15,  8,  3, 11,  1}
   },
   {
      {0, 13,  8,  9, 14,  4, 10,  2,  8},
      {0,  7,  4,  0, 11,  2,  4, 11, 13},
      {0, 14,  7,  4,  9,  1, 15, 11,  4},
      {0,  8, 10, 13,  0, 12,  2, 13, 14}
   },
   {
      {0,  1, 14, 14,  3,  1, 15, 14,  4},
      {0,  4,  7,  9,  5, 12,  2,  7,  8},
      {0,  8, 11,  9,  0, 11,  5, 13,  1},
      {0,  2,  1,  0,  6,  7, 12,  8,  7}
   },
   {
      {0,  2,  6,  6,  0,  7,  9, 15,  6},
      {0, 14, 15,  3,  6,  4,  7,  4, 10},
      {0, 13, 10,  8, 12, 10,  2, 12,  9},
      {0,  4,  3,  6, 10,  1,  9,  1,  4}
   },
   {
      {0, 15, 11,  3,  6, 10,  2,  0, 15},
      {0,  2,  2,  4, 15,  7, 12,  9,  3},
      {0,  6,  4, 15, 11, 13,  8,  3, 12},
      {0,  9, 15,  9,  1, 14,  5,  4, 10}
   },
   {
      {0, 11,  3, 15,  9, 11,  6,  8, 11},
      {0, 13,  8,  6,  0, 13,  9,  1,  7},
      {0,  2, 13,  3,  7,  7, 12,  7, 14},
      {0,  1,  4,  8, 13,  2, 15, 10,  8}
   },
   {
      {0,  8,  4,  5, 10,  6,  8, 13,  1},
      {0,  1, 14, 10,  3,  1,  5, 10,  4},
      {0, 11,  1,  0, 13,  8,  3, 14,  2},
      {0,  7,  2,  7,  8, 13, 10,  7, 13}
   },
   {
      {0,  3,  9,  1,  1,  8,  0,  3, 10},
      {0, 10, 12,  2,  4,  5,  6, 14, 12},
      {0, 15,  5, 11, 15, 15,  7, 10,  0},
      {0,  5, 11,  4,  9,  6, 11,  9, 15}
   },
   {
      {0, 10,  7, 13,  2,  5, 13, 12,  9},
      {0,  6,  0,  8,  7,  0,  1,  3,  5},
      {0, 12,  8,  1,  1,  9,  0, 15,  6},
      {0, 11,  6, 15,  4, 15, 14,  5, 12}
   },
   {
      {0,  6,  2, 12,  8,  3,  3,  9,  3},
      {0, 12,  1,  5,  2, 15, 13,  5,  6},
      {0,  9, 12,  2,  3, 12,  4,  6, 10},
      {0,  3,  7, 14,  5,  0,  1,  0,  9}
   },
   {
      {0, 12, 13,  7,  5, 15,  4,  7, 14},
      {0, 11, 10, 14, 12, 10, 14, 12, 11},
      {0,  7,  6, 12, 14,  5, 10,  8, 13},
      {0, 14, 12,  3, 11,  9,  7, 15,  0}
   },
   {
      {0,  5, 12, 11, 11, 13, 14,  5,  5},
      {0,  9,  6, 12,  1,  3,  0,  2,  0},
      {0,  3,  9,  5,  5,  6,  1,  0, 15},
      {0, 10,  0, 11, 12, 10,  6, 14,  3}
   },
   {
      {0,  9,  0,  4, 12,  0,  7, 10,  0},
      {0,  5,  9, 11, 10,  9, 11, 15, 14},
      {0, 10,  3, 10,  2,  3, 13,  5,  3},
      {0,  0,  5,  5,  7,  4,  0,  2,  5}
   },
   {
      {0,  0,  5,  2,  4, 14,  5,  6, 12},
      {0,  3, 11, 15, 14,  8,  3,  8,  9},
      {0,  5,  2, 14,  8,  0, 11,  9,  5},
      {0,  6, 14,  2,  2,  5,  8,  3,  6}
   },
   {
      {0,  7, 10,  8, 15,  9, 11,  1,  7},
      {0,  8,  5,  1,  9,  6,  8,  6,  2},
      {0,  0, 15,  7,  4, 14,  6,  2,  8},
      {0, 13,  9, 12, 14,  3, 13, 12, 11}
   }
};

   /**
    * Holds 32 entries after the pad, mapping the box output bits into ret.l.
    */
   final private int pPerm[] =
      { 0, 16,  7, 20, 21, 29, 12, 28, 17,  1, 15, 23,
       26,  5, 18, 31, 10,  2,  8, 24, 14, 32, 27,  3,  9, 19, 13, 30,
       6, 22, 11,  4, 25};

   /**
    * Indexed by a box output from 0 to 15; cyfun shifts the result into out four bits at a time.
    */
   final private int binNibble[] =
      {0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15};
   }
