/*
 * Groups a maximum space, an allocated space and an asset count as mutable fields with paired
 * setters and getters; nothing ties the values together, so allocatedSpace can exceed maxSpace if
 * a caller sets it so.
 */
package com.ibm.mm.icmrm.media;

import com.ibm.mm.icmrm.util.ICMRMCategory;

public class GetSetSpaceUsageValues {
  final static String copyright = "Licensed Materials-Property of Example Vendor \nExample Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Vendor\n";
  private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(GetSetSpaceUsageValues.class.getName());

  /**
   * Both space values are long and numberAssets is an int; all three start at 0, which the getters
   * return until set.
   */
  private long maxSpace = 0;
  private long allocatedSpace = 0;
  private int numberAssets =0;


  public GetSetSpaceUsageValues()
  {
  }

  public void setMaxSpace(long max)
	{
        maxSpace = max;
	}

  public long getMaxSpace()
  {
    return maxSpace;
	}

  public void setAllocatedSpace(long alloc)
  {
    allocatedSpace = alloc;
  }


  public long getAllocatedSpace()
  {
    return allocatedSpace;
  }

  public void setNumberAssets(int asset)
  {
    numberAssets = asset;
  }

  public int getNumberAssets()
  {
    return numberAssets;
  }

}
