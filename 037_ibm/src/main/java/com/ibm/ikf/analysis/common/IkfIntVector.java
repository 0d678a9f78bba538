package com.ibm.ikf.analysis.common;

/**
 * A growable vector of <code>int</code> values. <code>IkfVectorEncoder</code> keeps
 * feature ids and counts in it as pairs.
 */
public final class IkfIntVector {

    private int[] data = new int[16];
    private int size = 0;

    public int size() {
        return size;
    }

    public int get(int index) {
        if (index < 0 || size <= index)
            throw new ArrayIndexOutOfBoundsException(index);
        return data[index];
    }

    public void set(int index, int value) {
        if (index < 0 || size <= index)
            throw new ArrayIndexOutOfBoundsException(index);
        data[index] = value;
    }

    /**
     * Appends the two values.
     */
    public void addPair(int first, int second) {
        addPair(size, first, second);
    }

    /**
     * Inserts the two values at the index, moving the entries from there on back by two.
     */
    public void addPair(int index, int first, int second) {
        if (index < 0 || size < index)
            throw new ArrayIndexOutOfBoundsException(index);
        if (size + 2 > data.length) {
            int[] newData = new int[data.length * 2];
            System.arraycopy(data, 0, newData, 0, size);
            data = newData;
        }
        System.arraycopy(data, index, data, index + 2, size - index);
        data[index] = first;
        data[index + 1] = second;
        size += 2;
    }
}
