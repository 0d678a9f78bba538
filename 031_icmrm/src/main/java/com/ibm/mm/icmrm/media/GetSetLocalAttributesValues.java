/*
 * Carries seven numeric attribute values between code that fills them and code that reads them;
 * each setter overwrites one field and its getter returns the stored value, with no checks on
 * range or sign. Instances are mutable and unsynchronized, so one instance shared across threads
 * needs outside coordination.
 */
package com.ibm.mm.icmrm.media;

import com.ibm.mm.icmrm.util.ICMRMCategory;

public class GetSetLocalAttributesValues {
    final static String copyright = "Licensed Materials-Property of Example Vendor \nExample Vendor Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Vendor 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Vendor\n";
    private static final ICMRMCategory log = (ICMRMCategory) ICMRMCategory.getInstance(GetSetLocalAttributesValues.class.getName());

    /**
     * Every int field starts at 0, so a getter called before its setter returns 0 with no way to
     * tell an unset value from a real zero.
     */
    private int cycleNumber    = 0;
    private int assetType      = 0;
    private int msecDuration   = 0;
    private int frameRate      = 0;
    private int peakBitRate    = 0;
    private int averageBitRate = 0;
    /**
     * size is the only long field, so a value above Integer.MAX_VALUE (2147483647) fits here but
     * in none of the other fields.
     */
    private long size          = 0;


	public GetSetLocalAttributesValues()
	{
	}

	public void setCycleNumber( int cycleNum)
	{
        cycleNumber = cycleNum;
	}

	public int getCycleNumber()
	{
        return cycleNumber;
	}

	public void setAssetType( int assetTy)
	{
        assetType = assetTy;
	}

	public int getAssetType()
	{
        return assetType;
	}

	public void setMsecDuration( int msecs)
	{
        msecDuration = msecs;
	}

	public int getMsecDuration()
	{
        return msecDuration;
	}

	public void setFrameRate( int frame)
	{
        frameRate = frame;
	}

	public int getFrameRate()
	{
        return frameRate;
	}

	public void setPeakBitRate( int bit)
	{
        peakBitRate = bit;
	}

    public int getPeakBitRate()
	{
        return peakBitRate;
	}

	public void setAverageBitRate( int aveBit)
	{
        averageBitRate = aveBit;
	}

	public int getAverageBitRate()
	{
        return averageBitRate;
	}

	public void setSize( long asize)
	{
        size = asize;
	}

	public long getSize()
	{
        return size;
	}
}
