// Stands in for the segmented integer table that the imaging library's font code keeps under this name:
// each segment maps integer codes to integer values, held in a JDK map; a code with no entry reads -1.
package android.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SparseArray {
    private final List<Map<Integer, Integer>> segments = new ArrayList<Map<Integer, Integer>>();
    private final List<int[]> ranges = new ArrayList<int[]>();
    private int current;
    private int startValue;
    private int endValue;

    public SparseArray(int segmentCount) {
        for (int i = 0; i < Math.max(1, segmentCount); i++) {
            segments.add(new HashMap<Integer, Integer>());
            ranges.add(null);
        }
    }

    /** Makes segment n the one that later calls read and write. */
    public void setSegment(int n) {
        while (segments.size() <= n) {
            segments.add(new HashMap<Integer, Integer>());
            ranges.add(null);
        }
        current = n;
    }

    public void setStartValue(int value) {
        startValue = value;
    }

    public void setEndValue(int value) {
        endValue = value;
    }

    /** Gives the current segment the code range set by setStartValue and setEndValue, and empties it. */
    public void newSegment() {
        ranges.set(current, new int[] { startValue, endValue });
        segments.get(current).clear();
    }

    /** The number of codes of the current segment: its range, or one past its highest code. */
    public int getSegmentSize() {
        int[] range = ranges.get(current);
        if (range != null)
            return range[1] - range[0];
        int size = 0;
        for (Integer code : segments.get(current).keySet())
            size = Math.max(size, code + 1);
        return size;
    }

    public void setEntry(int code, int value) {
        segments.get(current).put(code, value);
    }

    public int getEntry(int code) {
        Integer value = segments.get(current).get(code);
        return value == null ? -1 : value;
    }

    public static void sparseArrayDelete(SparseArray array) {
        if (array == null)
            return;
        for (Map<Integer, Integer> segment : array.segments)
            segment.clear();
    }
}
