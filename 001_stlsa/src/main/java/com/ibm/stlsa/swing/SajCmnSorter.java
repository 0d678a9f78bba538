package com.ibm.stlsa.swing;

import java.text.Collator;

/** This class provides a couple of methods for sorting
 *  Strings, compared with the default locale's collator.
 */
public class SajCmnSorter {
	private static final String copyright =
		"Example Vendor Enterprise Information Portal for Multiplatforms V6.1  (program number 5648-D03)\n(c ) Copyright Example Vendor 1998, 1999.\nExample Vendor Content Manager for Multiplatforms V6.1  (program number 5648-D04)\n(c ) Copyright Example Vendor 1994, 1999.\n\nLicensed Materials - Property of Example Vendor\nAll Rights Reserved.\nUS Government Users Restricted Rights -\nUse, duplication or disclosure restricted by GSA ADP Schedule\nContract with Example Vendor" ;
    /**
     * Created once when the class loads, so it keeps the default locale of that moment.
     */
    static Collator collator = Collator.getInstance();

    /**
     * In-place quicksort of v[left..right], both ends inclusive. Elements must not be null. The
     * method is synchronized on the class, so only one sort runs at a time, and the recursive
     * calls re-enter the same lock.
     */
    public static synchronized void QSort(String[] v, int left, int right)
         throws Exception {
        int lo = left;
        int hi = right;

        // A range of zero or one element is already sorted.
        if (right > left) 
		{
            // The pivot value is kept in its own variable, so swaps that move its slot do not
            // change it.
            String mid = v[(left + right) / 2];

            while (lo <= hi) 
			{
                // The lo < right and hi > left bounds stop the scans at the ends of the range.
                while ((lo < right) && (collator.compare(v[lo], mid) < 0))
                    lo++;
                while ((hi > left) && (collator.compare(v[hi], mid) > 0))
                    hi--;
                if (lo <= hi) 
				{
                    swap(v, lo, hi);
                    lo++;
                    hi--;
                }
            }
            // After partitioning, hi < lo. Both sides are then sorted separately.
            if (left < hi)
                QSort(v, left, hi);
            if (lo < right)
                QSort(v, lo, right);
        }
    }

    private static void swap(String[] a, int i, int j) 
	{
        String T;
        T = a[i];
        a[i] = a[j];
        a[j] = T;
    }

    /** This method provides a means of calling <code>QSort</code>
     * from outside of the Sorter class.
     *
     * @param   v String array of data to sort.
     */
    public static void sort(String[] v) throws Exception {
        // For an empty array right is -1, so nothing is done.
        QSort(v, 0, v.length-1);
    }

    /**
     * Same algorithm as QSort, but it orders whole rows by column a. Every row must have an index
     * a.
     */
    public static synchronized void MDQSort(String[][] v, int left, int right, int a)
         throws Exception {
        int lo = left;
        int hi = right;

        if (right > left) 
		{
            String mid = v[(left + right) / 2][a];

            while (lo <= hi) 
			{
                while ((lo < right) && (collator.compare(v[lo][a], mid) < 0))
                    lo++;
                while ((hi > left) && (collator.compare(v[hi][a], mid) > 0))
                    hi--;
                if (lo <= hi) 
				{
                    MDSwap(v, lo, hi, a);
                    lo++;
                    hi--;
                }
            }
            if (left < hi)
                MDQSort(v, left, hi, a);
            if (lo < right)
                MDQSort(v, lo, right, a);
        }
    }

    private static void MDSwap(String[][] a, int i, int j, int b) 
	{
        String [] T;
        // Moves whole rows, so the other columns stay with their key.
        T = a[i];
        a[i] = a[j];
        a[j] = T;
    }

    /** This method provides a means of calling <code>MDQSort</code>
     * from outside of the Sorter class. It sorts the rows of a
	 * multi-dimensional String array by column a.
     */
    public static void mdSort(String[][] v, int a) throws Exception {
        MDQSort(v, 0, v.length-1, a);
    }
}
