/*
 * Describes one image file format: its name, display name, file extension and numeric code, plus
 * flags for multipage, vector and TIFF. It also holds the bit depths the format can be saved at.
 * All values are fixed in the constructor and only read afterwards, and canSaveBitDepth is the one
 * method that computes anything.
 */
package Snow;

public class Format
{
	private String formatName;
	private String extension;

	private int formatCode;

	private boolean multipage;
	private int[] otherBitDepths;
	/**
	 * The saveable depths that canSaveBitDepth searches; null means no depth is saveable.
	 */
	private int[] bitDepths;
	private boolean tiff;
	private boolean vectorFormat;
	private String displayName;

	public Format(String formatName, int formatCode, 
				int[] otherBitDepths, boolean multipage, 
				int[] bitDepths, String extension, 
				boolean vectorFormat, boolean tiff, String displayName)
	{
		this.formatName = formatName;
		this.formatCode = formatCode;
		this.otherBitDepths = otherBitDepths;
		this.multipage = multipage;
		this.bitDepths = bitDepths;
		this.extension = extension;
		this.vectorFormat = vectorFormat;
		this.tiff = tiff;
		this.displayName = displayName;
	}

	public String getFormatName()
	{
		return formatName;
	}

	public String getDisplayName()
	{
		return displayName;
	}
	
	public String getExtension()
	{
		return extension;
	}
	
	/**
	 * Does a linear search for an exact match, so with bitDepths {1, 8, 24}, 8 gives true and 4
	 * gives false; duplicates do no harm.
	 */
	public boolean canSaveBitDepth(int bitDepth)
	{
		if(bitDepths == null)
			return false;
		for(int i = 0; i < bitDepths.length; i++)
		{
			if(bitDepth == bitDepths[i])
				return true;
		}
		return false;
	}

	public boolean isMultipage()
	{
		return multipage;
	}

	public int getFormatCode()
	{
		return formatCode;
	}

	public boolean isVectorFormat()
	{
		return vectorFormat;
	}

	public boolean isTiff()
	{
		return tiff;
	}

	public String toString()
	{
		return "Format: " + formatName + " (" + formatCode + ") Tiff: " + tiff;
	}
}
