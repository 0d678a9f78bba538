// Stands in for the imaging library's array copies, which are not in the project: copies that keep null.
package Snow;

class ArrayUtil {
    static int[] copyInts(int[] a) {
        return a == null ? null : a.clone();
    }

    static byte[] copyBytes(byte[] a) {
        return a == null ? null : a.clone();
    }

    static short[] copyShorts(short[] a) {
        return a == null ? null : a.clone();
    }

    static int[][] copy2DInts(int[][] a) {
        if (a == null)
            return null;
        int[][] copy = new int[a.length][];
        for (int i = 0; i < a.length; i++)
            copy[i] = copyInts(a[i]);
        return copy;
    }
}
