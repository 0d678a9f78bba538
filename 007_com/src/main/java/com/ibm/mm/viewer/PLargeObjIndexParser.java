/*
 * Reads three big-endian 32-bit counts from a byte array: the number of segments, the pages in
 * each segment and the pages in the last segment. parseLargeObjectIndex must run before the
 * getters, which return 0 until then; it skips a 9-byte header and reads the counts at offsets 9,
 * 13 and 17.
 */
package com.ibm.mm.viewer;

class PLargeObjIndexParser 
{
  private static final String copyright = 
  "Licensed Materials - Property of Example Corp\n" +
    "© Copyright Example Corp.  1998, 2006.  All Rights Reserved.\n" +
    "US Government Users Restricted Rights -\n" +
    "Use, duplication or disclosure restricted by GSA ADP Schedule\n" +
    "Contract with Example Corporation\n";
  
  private byte [] array;
  private int current;
  private int numseg=0;
  private int numpages_per_segment=0;
  private int numpages_in_last_seg=0;

  public PLargeObjIndexParser()
  {

  }//PLargeObjIndexParser

  public void parseLargeObjectIndex( byte [] loi ) 
  {
    array = loi;
    current = 0;
    
    // skip the header fields preceding the segment counts
    moveInt();
    moveByte();
    moveInt();
    numseg = readInt();
    numpages_per_segment = readInt();
    numpages_in_last_seg = readInt();

  }//parseLargeObjectIndex
  
  public int getNumSegments() 
  {
    return numseg;
  }//getNumSegments

  public int getNumPagesPerSeg() 
  {
    return numpages_per_segment;
  }//getNumPagesPerSeg

  public int getNumPagesLastSeg() 
  {
    return numpages_in_last_seg;
  }//getNumPagesLastSeg

  /**
   * Advances only if four bytes remain, so the cursor stops at the array end.
   */
  private void moveInt() 
  {
    if (current+4 <= array.length ) 
    {
      current +=4;
    }
  }

  private void moveByte() 
  {
    if (current+1 <= array.length ) 
    {
      current +=1;
    }
  }

  private int readInt() 
  {
    int rc;
    // first bit of rc will be signed int 
    rc = ( (0xFF000000 & (array[current] <<24))
           | (0x00FF0000 & ((array[current+1] & 0xFF) <<16))
           | (0x0000FF00 & ((array[current+2] & 0xFF) <<8))
           | (0x000000FF & (array[current+3] & 0xFF)));
    moveInt();
    return rc;
  }

}
