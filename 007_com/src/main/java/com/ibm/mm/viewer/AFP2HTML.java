package com.ibm.mm.viewer;

/*
 * This class provides an API to the AFP2HTML native conversion library
 * that produces HTML and a GIF for one page of an AFP document.
 */
class AFP2HTML
{
	public static final int AFP2HTML_SUCCESS = 0;
	public static final int AFP2HTML_FAILED = -1;


	public boolean gifConversionFlag;
	private boolean dllLoaded;
	public int pageNumberToConvert;
	public int numberOfPages;
	public int rotationValue;
	public String imgRefString;
	public float scaleValue;
	private byte[] AFPcontent;
	private byte[] htmlcontent;
	private byte[] gifcontent;
	/**
	 * The lock is static and shared by every instance. Only the overloads that take the content
	 * and parameters as arguments lock on it; the field-based overloads call native code without
	 * it.
	 */
	public static Object dllLock = new Object();

	private native byte[] getHTML(byte[] AFPcontent, String parmList);
	private native byte[] getGif(byte[] AFPcontent, String parmList);
	private native int getNumPages(byte[] AFPcontent);

	public AFP2HTML()
	{
		try
		{
			// loadLibrary maps the name to the platform file, for example AFP2HTML.dll on Windows.
			// On failure the object is still built and isConverterReady() returns false; the
			// native methods cannot be called then.
			System.loadLibrary("AFP2HTML");
			dllLoaded = true;
		}
		catch (Error e)
		{
			System.out.println("Failed to load AFP2HTML.dll");
			System.out.println("Please verify that PATH environment variable is correct.");
			System.out.println("Converter is disabled, program should be stopped now.");
			dllLoaded = false;
		}

		//default values
		gifConversionFlag = true;
		// Pages are numbered from 1 here.
		pageNumberToConvert = 1;
		// -1 means the page count is not computed yet; getNumberOfPages() caches it on first use.
		numberOfPages = -1;
		rotationValue = 0;
		imgRefString = new String("");
		scaleValue = 1.0f;

		htmlcontent = null;
		gifcontent = null;
	}

	public boolean isConverterReady()
	{
		return dllLoaded;
	}

	public byte[] getHTML()
	{
		if (AFPcontent != null)	
		{ //are we ready to convert, did someone forget to set the AFPContent BLOB?
			return getHTML(AFPcontent, createParameterList());	
		}
		else
		{
			return null;
		}
	}

	/**
	 * Uses the passed content but takes its parameters from the fields. AFPcontent and the cached
	 * page count are left unchanged.
	 */
	public byte[] getHTML(byte[] AFPcontent)
	{
		if (AFPcontent != null)	
		{ //are we ready to convert, did someone forget to set the AFPContent BLOB?
			return getHTML(AFPcontent, createParameterList());	
		}
		else
		{
			return null;
		}
	}

	public byte[] getHTML(byte[] AFPcontent, boolean gifConversionFlag, int pageNumberToConvert, int rotationValue, String imgRefString, float scaleValue)
	{
		synchronized(dllLock)
		{
			if (AFPcontent != null)	
			{ //are we ready to convert, did someone forget to set the AFPContent BLOB?
				return getHTML(AFPcontent, createParameterList(gifConversionFlag, pageNumberToConvert, rotationValue, imgRefString, scaleValue));	
			}
			else
			{
				return null;
			}
		}
	}

	public byte[] getGif(byte[] AFPcontent, boolean gifConversionFlag, int pageNumberToConvert, int rotationValue, String imgRefString, float scaleValue)
	{
		synchronized(dllLock)
		{
			if (AFPcontent != null)	
			{ //are we ready to convert, did someone forget to set the AFPContent BLOB?
				return getGif(AFPcontent, createParameterList(gifConversionFlag, pageNumberToConvert, rotationValue, imgRefString, scaleValue));	
			}
			else
			{
				return null;
			}
		}
	}

	public byte[] getGif()
	{
		if (AFPcontent != null)	
		{ //are we ready to convert, did someone forget to set the AFPContent BLOB?
			return getGif(AFPcontent, createParameterList());	
		}
		else
		{
			return null;
		}
	}

	public byte[] getGif(byte[] AFPcontent)
	{
		if (AFPcontent != null)	
		{ //are we ready to convert, did someone forget to set the AFPContent BLOB?
			return getGif(AFPcontent, createParameterList());	
		}
		else
		{
			return null;
		}
	}

	public int getNumberOfPages()
	{
		if (AFPcontent != null)	
		{ //are we ready to convert, did someone forget to set the AFPContent BLOB?
			// The cached count stays valid until setAFPContent resets it to -1.
			if (numberOfPages == -1)	
			{ //did I already calc number of pages?
				numberOfPages = getNumPages(AFPcontent);
			}
			return numberOfPages;
		}
		else
		{
			return -1;              //there isn't AFPcontent, so return -1 signifying no pages
		}
	}

	public int getNumberOfPages(byte[] AFPcontent)
	{
		synchronized(dllLock)
		{
			if (AFPcontent != null)	
			{ //are we ready to convert, did someone forget to set the AFPContent BLOB?
				// Not cached; the native count runs on every call.
				return getNumPages(AFPcontent);
			}
			else
			{
				return -1;              //there isn't AFPcontent, so return -1 signifying no pages
			}
		}
	}

	public void setAFPContent(byte[] b)
	{
		// The array is stored as given, not copied.
		AFPcontent = b;
		numberOfPages = -1;     //new content, clear previous number of pages
	}

	public byte[] getAFPContent()
	{
		return AFPcontent;
	}

	/**
	 * Example: true, 2, 0, "", 1.0f gives
	 * "<1gifFlag1>true<1end1>\n<2pageNumber2>2<2end2>\n<3rotationValue3>0<3end3>\n<4imgRef4><4end4>\n<5scaleValue5>1.0<5end5>\n".
	 * imgRefString is inserted as-is, and a null becomes "null".
	 */
	private String createParameterList(boolean gifConversionFlag, int pageNumberToConvert, int rotationValue, String imgRefString, float scaleValue)
	{
		//Builds the tagged parameter string passed to the native converter,
		//one "<NnameN>value<NendN>" line per parameter.

		String parmStringList = new String("");

		//gifConversionFlag
		parmStringList = parmStringList + "<1gifFlag1>" + gifConversionFlag + "<1end1>\n";

		//pageNumberToConvert
		parmStringList = parmStringList + "<2pageNumber2>" + pageNumberToConvert + "<2end2>\n";

		//rotationValue
		parmStringList = parmStringList + "<3rotationValue3>" + rotationValue + "<3end3>\n";

		//imgRefString
		parmStringList = parmStringList + "<4imgRef4>" + imgRefString + "<4end4>\n";

		//scaleValue
		parmStringList = parmStringList + "<5scaleValue5>" + scaleValue + "<5end5>\n";

		return parmStringList;
	}

	/**
	 * Must produce exactly the same format as the argument-based overload; only the source of the
	 * values differs.
	 */
	private String createParameterList()
	{
		//Builds the tagged parameter string passed to the native converter
		//from the current field values.

		String parmStringList = new String("");

		//gifConversionFlag
		parmStringList = parmStringList + "<1gifFlag1>" + gifConversionFlag + "<1end1>\n";

		//pageNumberToConvert
		parmStringList = parmStringList + "<2pageNumber2>" + pageNumberToConvert + "<2end2>\n";

		//rotationValue
		parmStringList = parmStringList + "<3rotationValue3>" + rotationValue + "<3end3>\n";

		//imgRefString
		parmStringList = parmStringList + "<4imgRef4>" + imgRefString + "<4end4>\n";

		//scaleValue
		parmStringList = parmStringList + "<5scaleValue5>" + scaleValue + "<5end5>\n";

		return parmStringList;
	}
}
