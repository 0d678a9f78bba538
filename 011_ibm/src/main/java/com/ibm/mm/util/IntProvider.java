package com.ibm.mm.util;

/**
 * Static counterpart of IntFactoryImpl. The private constructors leave SINGLETON as the only
 * instance, and get works on its array.
 */
public class IntProvider
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp., 5724-E76 and 5655-R17, " //$NON-NLS-1$
		+ "(C) Copyright Example Corp. 2001, 2006 - All Rights reserved. " //$NON-NLS-1$
		+ "US Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
		+ "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$
	
	private static final IntProvider SINGLETON = new IntProvider();

	/**
	 * Initial number of cached <tt>Integer</tt> objects.
	 */
	private static final int DEFAULT_LIST_SIZE = 16;

	protected volatile Integer[] intArray;

	private IntProvider()
	{
		this(DEFAULT_LIST_SIZE);
	}

	/**
	 * Constructs a <tt>IntProvider</tt> instance with the specified initial capacity.
	 * @param initialCapacity  the initial capacity of this <tt>IntProvider</tt>.
	 */
	private IntProvider(int initialCapacity)
	{
		intArray = this.newArray(null, initialCapacity);
	}

	/**
	 * Increases this array's capacity, if necessary, to ensure
	 * that it can hold at least the number of components specified by
	 * the minimum capacity argument.
	 *
	 * @param minCapacity  the desired minimum capacity.
	 */
	synchronized private void assertCapacity(int minCapacity)
	{
		// The length is re-checked under the lock, so a thread that waited does not grow the array
		// again.
		if (intArray.length <= minCapacity)
		{
			// The capacity at least doubles: with length 16, get(20) gives 32 slots and creates
			// Integers 16 to 31.
			int newCapacity = Math.max((intArray.length * 2), minCapacity + 1);
			intArray = this.newArray(intArray, newCapacity);
		}
	}

	/**
	 * Returns the <tt>Integer</tt> object for the given <tt>int</tt> value.
	 * 
	 * @param i index value
	 * @return <tt>Integer</tt> object
	 */
	final static public Integer get(int i)
	{
		if (SINGLETON.intArray.length <= i)
			SINGLETON.assertCapacity(i);
		return SINGLETON.intArray[i];
	}
	
	final protected Integer[] newArray(Integer[] oldArray, int size)
	{
		Integer[] array = new Integer[size];
		int len = 0;
		if (oldArray != null)
		{
			// Existing entries are copied, so instances already handed out stay identical.
			len = Math.min(size, oldArray.length);
			System.arraycopy(oldArray, 0, array, 0, len);
		}
		for (int i=len; i<size; i++)
			array[i] = new Integer(i);
		return array;
	}
}
