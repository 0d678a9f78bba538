package com.ibm.mm.utils;

import java.util.Arrays;
import java.util.logging.Logger;

/**
 * Unsynchronized array-backed stack. Elements are buffer[0..count), and removed slots are nulled
 * so they can be collected.
 */
public final class Stack implements Constants {

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM, " + "5724-E76 and 5655-R17, "
			+ "(C) Copyright IBM Corp. 2001, 2006 - All Rights reserved. US Government "
			+ "Users Restricted Rights - Use, duplication or disclosure restricted by "
			+ "GSA ADP Schedule Contract with IBM Corp.";

	private static final String CLASS_NAME = Stack.class.getName();
	private static final Logger LOGGER = Logger.getLogger(CLASS_NAME);

	/**
	 * The default initial stack size.
	 */
	static final int DEFAULT_SIZE = 16;

	/**
	 * The buffer containing the elements.
	 */
	protected Object[] buffer;

	/**
	 * The number of elements the stack currently contains. This is intialized
	 * in the constructor.
	 */
	protected int count;

	/**
	 * Constructor. It initializes the stack buffer to the given size.
	 * @param initialSize 
	 */
	public Stack(int initialSize) {
		buffer = new Object[initialSize];
		count = 0;
	}

	/**
	 * The default constructor. It initializes the stack
	 * buffer to the default size.
	 */
	public Stack() {
		this(DEFAULT_SIZE);
	}

	/**
	 * Returns the element at the top of the stack
	 * without removing it from the stack.
	 * @return Object
	 */
	public Object peek() {
		// On an empty stack index -1 throws ArrayIndexOutOfBoundsException; the same holds for pop
		// and replace.
		return buffer[count - 1];
	}

	/**
	 * Removes and returns the element at the top of the stack. The
	 * slot in the buffer is cleared.
	 * @return Object
	 */
	public Object pop() {
		Object element = buffer[--count];
		buffer[count] = null;
		return element;
	}

	/**
	 * Removes the top element and returns the new element at the top of
	 * the stack without removing it from the stack.
	 * @return Object
	 */
	public Object popPeek() {
		// Needs at least two elements, because the new top is read at count - 1 after removing the
		// old one.
		buffer[--count] = null;
		return buffer[count - 1];
	}

	/**
	 * Pushes all the elements of an another stack into the
	 * stack.
	 * @param another 
	 */
	public void pushAll(Stack another) {
		int freeAfterStore = buffer.length - count;
		int more = another.size();
		// Grows when the other stack fills or exceeds the free space, to twice the length plus its
		// size. For example, length 16, count 10 and 6 more gives 38.
		if (freeAfterStore <= more) {
			Object[] n = new Object[buffer.length * 2 + more];
			System.arraycopy(buffer, 0, n, 0, count);
			buffer = n;
		}
		// Copies bottom first, so the other stack's order is kept and its top becomes this stack's
		// top; the other stack is left unchanged.
		System.arraycopy(another.buffer, 0, buffer, count, more);
		count += more;
	}

	/**
	 * Pushes an element on the top of the stack.
	 * @param obj 
	 * @return Object
	 */
	public Object push(Object obj) {
		if (count >= buffer.length) {
			// Doubling plus one lets a zero-length buffer grow too: 0 becomes 1, 16 becomes 33.
			Object n[] = new Object[buffer.length * 2 + 1];
			System.arraycopy(buffer, 0, n, 0, count);
			buffer = n;
		}
		buffer[count++] = obj;
		return obj;
	}

	/**
	 * Replaces the element at the top of the stack
	 * with another element.
	 * @param obj 
	 */
	public void replace(Object obj) {
		buffer[count - 1] = obj;
	}

	/**
	 * Tests if this stack is empty.
	 * @return boolean
	 */
	public boolean isEmpty() {
		return count == 0;
	}

	/**
	 * Clears all items.
	 */
	public void clear() {
		if (count > 0) {
			Arrays.fill(buffer, 0, count, null);
		}
		count = 0;
	}

	/**
	 * Returns an integer describing the stack's size.
	 * @return int
	 */
	public int size() {
		return count;
	}

	/**
	 * Returns a string describing the object to the user
	 * @return String
	 */
	public String toString() {
		return "Stack [" + size() + "]";
	}

	/**
	 * Returns element at a specific position in the stack.
	 * @param index 
	 * @return Object
	 */
	public Object get(int index) {
		// Index 0 is the bottom. There is no check against count: indexes from count up to the
		// capacity return null, and beyond the capacity they throw.
		return buffer[index];
	}

}
