/*
 * Orders String sort keys for a dkSort caller. getKey accepts only non-null Strings and otherwise
 * throws DKUsageError with message 400; the comparison methods compare the keys it returns with
 * String.compareTo. sort runs an in-place recursive quicksort over the whole array, and a static
 * variant makes the same swaps in a second array so its entries stay paired with the first. Both
 * quicksorts cast elements directly instead of calling getKey.
 */
package com.ibm.mm.sdk.common;

import java.io.Serializable;

/**
 * DKSortString class implements dkSort interface and contains sort/search methods for 
 * a sort key type of String.
 */

public class DKSortString implements dkSort , DKConstant, DKMessageId, Serializable {
private static final String copyright =
    "\n\nLicensed Materials - Property of Example Vendor\n"
        + "Example Vendor DB2 Content Manager Enterprise Edition V8  (program number 5724-B19)\n"
        + "(C) Copyright Example Vendor 1998, 2004. All Rights Reserved.\n"
        + "US Government Users Restricted Rights - Use, duplication or\n"
        + "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
 
    public Object getKey(Object o) throws DKUsageError {
        if ((o == null) || (! (o instanceof String))) {
          throw new DKUsageError(DKMessage.getMessage(400) 
              + getClass().getName() + ".getKey()", 400);
        }
        // A String is its own key, so the input is returned unchanged.
        return o;
      }

     public int compare(Object o1, Object o2) throws DKUsageError {
        return    ((String) getKey(o1)).compareTo((String) getKey(o2));
      }

      public boolean lessThan(Object o1, Object o2) throws DKUsageError {
        return   ((String)  getKey(o1)).compareTo((String) getKey(o2)) < 0;
      }

      public boolean greaterThan(Object o1, Object o2) throws DKUsageError {
        return ((String)getKey(o1)).compareTo((String)getKey(o2)) > 0;
      }

      public boolean equals(Object o1, Object o2) throws DKUsageError {
        return ((String)getKey(o1)).equals(getKey(o2));
      }

      public void sort(Object[] a, boolean ascending)
          throws DKUsageError {
        // For an empty array this passes left 0 and right -1, so quickSort does no work.
        quickSort(a, 0, a.length-1, ascending);
      }

      // quicksort a[left] to a[right]
      public void quickSort(Object[] a, int left, int right, boolean ascending) {
        if (right > left) {
          int i = left, j = right;
          // Takes the midpoint as pivot, for example index 2 when left is 0 and right is 5, and
          // keeps its value so later swaps cannot move it.
          String splitter = (String) a[(left+right)/2];

        do {
          if (ascending) {
            while (((String)a[i]).compareTo(splitter) < 0)
              i++;
            while (((String)a[j]).compareTo(splitter) > 0)
              j--;
          } else {
            // Descending mode reverses both tests, so larger strings gather on the left.
            while (((String)a[i]).compareTo(splitter) > 0)
              i++;
            while (((String)a[j]).compareTo(splitter) < 0)
                j--;
          }
          // Elements equal to the splitter are swapped too, and stepping i and j afterwards means
          // each pass makes progress.
          if (i <= j) {
            Object temp = a[i];
              a[i] = a[j];
              a[j] = temp;
          i++;
          j--;
        }
      } while (i <= j);
      // Ascending on {"b","a","c"}, the splitter is "a", the first swap gives {"a","b","c"} with i
      // 1 and j 0, and only the range 1..2 recurses.
      if (left < j) quickSort(a, left, j, ascending);
        if (i < right) quickSort(a, i, right, ascending);
      }
    }


      // quicksort a[left] to a[right], moving the entries of a2 along with those of a
      public static void quickSort(Object[] a, Object[] a2, int left, int right, boolean ascending) {
        if (right > left) {
          int i = left, j = right;
          // a2 is never compared and must be at least as long as a.
          String splitter = (String) a[(left+right)/2];

          do {
            if (ascending) {
              while (((String)a[i]).compareTo(splitter) < 0)
                i++;
              while (((String)a[j]).compareTo(splitter) > 0)
                j--;
            } else {
                while (((String)a[i]).compareTo(splitter) > 0)
                i++;
              while (((String)a[j]).compareTo(splitter) < 0)
                j--;
            }

            // Swapping a2 at the same two indexes keeps each pair aligned.
            if (i <= j) {
              Object temp = a[i];
              Object temp_a2 = a2[i];
              a[i] = a[j];
              a2[i] = a2[j];
              a[j] = temp;
              a2[j] = temp_a2;
              i++;
              j--;
            }
          } while (i <= j);

          if (left < j)
          quickSort(a, a2, left, j, ascending);
          if (i < right)
            quickSort(a, a2, i, right, ascending);
        }
      }
    }
