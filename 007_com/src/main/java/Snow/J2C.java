/*
 * Static helpers that give C-style memory and string operations on Java byte arrays and Strings.
 * They cover allocation wrappers, measuring and reading NUL-terminated byte strings, comparing a
 * tag at a buffer position, writing numbers and strings into byte buffers at a given index, and
 * loading a whole file. pdfFree does nothing and returns null. Strings are built with the platform
 * default charset.
 */
package Snow;

import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.util.Hashtable;

public class J2C
{
	/**
	 * Always writes from dst index 0, so srcOffset 4 and len 3 copy src[4..6] into dst[0..2]; dst
	 * must hold at least len bytes.
	 */
	static final void copyBytes(byte[] dst,
			byte[] src,
			int srcOffset,
			int len)
	{
	    int pos = srcOffset;
		int dstPos = 0;

		for (int i = 0; i < len; i++)
		    dst[dstPos++] = src[pos++];
	}

	static final int compare(String x, String y)
	{
		return x.compareTo(y);
	}

	static final boolean stringEquals(String x, String y)
	{
		return x.equals(y);
	}

	static final byte[] toBytes(String x)
	{
		return x.getBytes();
	}
		
	/**
	 * Returns true when the bytes do NOT match. A negative pos, or a zero byte or maxpos reached
	 * before len bytes, counts as a mismatch. For "PDF\0" with pos 0, maxpos -1, tag "PDF" and len
	 * 3, all three bytes are present, the string equals the tag, and the result is false.
	 */
	static final boolean notMatching(byte[] bytes,
									 int pos,
									 int maxpos,
									 String tag,
									 int len)
	{
		String str;
		int str_len=0;

		if (pos<0) return true;
		for (; str_len<len; str_len++)
		{
			// A maxpos of -1 or below turns off the upper bound, so only a zero byte stops the
			// scan.
			if ((maxpos>-1 && str_len+pos>=maxpos)||(bytes[str_len+pos]==0))  break;
		}

		if (str_len<len) return true;
		str=new String(bytes,pos,len);
		int result=compare(str,tag);
		pdfFree(str);
		return result!=0;
	}
	
	static boolean startsWith(String str,String pstring)
	{
		return str.startsWith(pstring);
	}
	
	/**
	 * Counts bytes before the first zero, or the whole length if there is none; {65, 66, 0, 67}
	 * gives 2.
	 */
	static final int cStringLength(byte[] b)
	{
		int x=0;

		for (; x<b.length;x++)
		{
			if (b[x]==0) break;
		}
		return x;
	}

	public static String newStringCount(byte[] data, int offset, int length)
	{
		return new String(data,offset,length);
	}

	/**
	 * Reads from offset up to the first zero byte or the array end, with the zero excluded.
	 */
	public static String newStringFromBytes(byte[] data, int offset)
	{
		int end=offset;

		while (end<data.length && data[end]!=0) end++;
		return new String(data,offset,end-offset);
	}
	
	public static String newStringFromConst(String str)
	{
		return new String(str);
	}

	public static String[] newStringArray(int size)
	{
		return new String[size];
	}

	public static String concat(String a, String b)
	{
		return (new StringBuffer()).append(a).append(b).toString();
	}

	/**
	 * Writes the digits at index size in the buffer and returns the number of bytes written. 3.5
	 * becomes "00000003.50000000", 17 bytes, and a negative value adds a leading minus. The
	 * decimal separator follows the default locale.
	 */
	public static int printDouble(byte[] buffer,
									  int size,
									  double num)
	{
		DecimalFormat fmt=new DecimalFormat("00000000.00000000");
		byte[] data;

		data=(fmt.format(num)).getBytes();

		System.arraycopy(data,0,buffer,size,data.length);
		return data.length;
	}

	/**
	 * Copies only the bytes from offset onward, but returns the full encoded length including the
	 * skipped bytes. A null string writes nothing and returns 0.
	 */
	public static int printString(byte[] buffer,
				   int size,
				   String str,
				   int offset)
	{
		byte[] data;

		if (str==null) return 0;
		data=str.getBytes();

		System.arraycopy(data,offset,buffer,size,data.length-offset);
	
		return data.length;
	}

	public static byte[] newByteArray(int size)
	{
		return new byte[size];
	}

	static double[] newDoubleArray(int size)
	{
		return new double[size];
	}

	static float[] newFloatArray(int size)
	{
		return new float[size];
	}

	static Object[] newObjectArray(int size)
	{
		return new Object[size];
	}

	/**
	 * A one-element array used as an out-parameter, as readFile does with its length.
	 */
	static int[] newIntCell()
	{
		return newIntArray(1);
	}

	static int[] newIntArray(int size)
	{
		return new int[size];
	}

	static char[] newCharArray(int size)
	{
		return new char[size];
	}

	static byte[][] newByteArrays(int size)
	{
		return new byte[size][];
	}

	public static Hashtable newHashtable()
	{
		return new Hashtable();
	}

	public static Integer newInteger(int i)
	{
		return new Integer(i);
	}

	public static byte[] img_fmalloc(int size)
	{
		return new byte[size];
	}

	public static Object pdfFree(Object b)
	{
		return null;
	}

	public static void arraycopy(byte[] src, 
								 int srcPos, 
								 byte[] dst, 
								 int dstPos, 
								 int length)
	{
		System.arraycopy(src,srcPos,dst,dstPos,length);
	}

	public static int pdfBufSize(byte[] data)
	{
		return data.length;
	}

	public static int sizeof(byte[] buffer)
	{
		return buffer.length;
	}

	/**
	 * Math.round rounds halves upward, so 2.5 gives 3 and -2.5 gives -2, and the long is then
	 * narrowed to int.
	 */
	public static int round(double num)
	{
		return (int)Math.round(num);
	}

	static int nulTerminatedLength(byte[] arr)
	{
		int x=0;

		for (; x<arr.length;x++)
		{
			if (arr[x]==0) break;
		}

		return x;
	}

	static int stringLength(String str)
	{
		return str.length();
	}

	static byte charAsByte(String str, int index)
	{
		return (byte)str.charAt(index);
	}

	static boolean alwaysFalse()
	{
		return false;
	}

	static boolean alwaysTrue()
	{
		return !alwaysFalse();
	}

	/**
	 * Sizes the buffer from available() and fills it with a single read. Any exception gives null,
	 * though length[0] may already be set. The stream is closed in finally and errors on close are
	 * ignored.
	 */
	static byte[] readFile(String file,int[] length)
	{
		byte[] buff=null;
		FileInputStream fis=null;

		try
		{
			fis=new FileInputStream(file);

			if (fis!=null)
			{
				length[0]=fis.available();
				buff=new byte[length[0]];
				fis.read(buff);
			}
		}
		catch (Exception ex)
		{
			buff=null;
		}
		finally
		{
			if (fis!=null)
			{
				try
				{
					fis.close();
				}
				catch (Exception ex)
				{
				}
			}
		}

		return buff;
	}
}
