package com.ibm.mm.sdk.common;

/**
 * Sorts an array of integer keys together with a parallel array of values.
 */
public class DKQSort
{
    /**
     * Recursive quicksort algorithm.
     * 
     * @param keyArray
     *            an array of keys to sort
     * @param valueArray
     *            an array of values to sort along with the keys
     * @param lowerIndex
     *            the lower index in the array
     * @param upperIndex
     *            the upper index in the array
     * @param bAscending
     *            true to sort in ascending order, false for descending
     */
    public void quickSort(Integer[] keyArray, Object[] valueArray,
            int lowerIndex, int upperIndex, boolean bAscending)
    {

        // Bounds are inclusive, and both arrays need at least upperIndex + 1 elements. A range of
        // zero or one element is left alone.
        if (upperIndex > lowerIndex)
        {

            // partition the array and get the dividing index
            // use the middle entry as the pivot value
            Integer par = keyArray[(lowerIndex + upperIndex) / 2];

            // The pivot value is taken before any swap, so moving the pivot element does not
            // change it. Example, keys [3, 1, 2] ascending: pivot 1, swap 3 and 1, then sort [3,
            // 2] into [2, 3], giving [1, 2, 3].
            int low = lowerIndex, high = upperIndex;
            while (low <= high)
            {
                if (bAscending)
                {
                    while (keyArray[low].intValue() < par.intValue())
                    {
                        ++low;
                    }
                    while (keyArray[high].intValue() > par.intValue())
                    {
                        --high;
                    }
                } else
                {
                    while (keyArray[low].intValue() > par.intValue())
                    {
                        ++low;
                    }
                    while (keyArray[high].intValue() < par.intValue())
                    {
                        --high;
                    }
                }
                // Keys equal to the pivot are swapped too, which keeps the halves balanced when
                // keys repeat. The order of equal keys is not kept.
                if (low <= high)
                {
                    Integer keyTemp = keyArray[low];
                    Object objectTemp = valueArray[low];
                    // Each value moves with its key, so valueArray stays aligned with keyArray.
                    keyArray[low] = keyArray[high];
                    valueArray[low] = valueArray[high];
                    keyArray[high] = keyTemp;
                    valueArray[high] = objectTemp;
                    ++low;
                    --high;
                }
            }

            // recursively quicksort the sub-arrays
            if (lowerIndex < high)
            {
                quickSort(keyArray, valueArray, lowerIndex, high, bAscending);
            }
            if (low < upperIndex)
            {
                quickSort(keyArray, valueArray, low, upperIndex, bAscending);
            }
        }
    }

    /**
     * Compares one integer to another.
     * 
     * @param int1
     *            a {@link java.lang.Integer} object representing the first
     *            integer to compare.
     * @param int2
     *            a {@link java.lang.Integer} object representing the second
     *            integer to compare.
     * @return a <code>int</code> value indicating the result of the
     *         comparison.
     */
    public int compareTo(Integer int1, Integer int2)
    {
        int retcode = 0;
        // Positive when int1 is larger, zero when equal and negative when smaller, e.g. 5 and 3
        // give 1.
        retcode = int1.compareTo(int2);
        return retcode;
    }
}
