/*
 * Supplies static helpers for a count-tracked list wrapper, for allocation and for array copying.
 * The VoidVector helpers keep count in step with the backing Vector, which stays null until the
 * first add and is dropped again on clear. A null vector is treated as empty or ignored rather
 * than raising an error.
 */
package Snow;

import java.util.Vector;

public class j2c_common {
   /**
    * When set, swallowed exceptions are printed before being ignored.
    */
   private static boolean debug = false;

   public static VoidVector newVoidVector() {
      VoidVector list = new VoidVector();
      list.items = null;
      list.count = 0;
      return list;
   }

   public static void voidVectorAdd(VoidVector vector, Object item) {
      if (null != vector) {
         // the backing list is created lazily on the first add
         if (0 == vector.count && null == vector.items) {
            vector.items = new Vector();
         }

         vector.items.add(item);
         ++vector.count;
      }

   }

   public static void voidVectorClear(VoidVector vector) {
      if (null != vector) {
         vector.items = null;
         vector.count = 0;
      }

   }

   public static Object voidVectorGet(VoidVector vector, int index) {
      // An out-of-range index or a missing list gives null rather than an exception.
      if (null != vector && 0 <= index && vector.count > index && null != vector.items) {
         return vector.items.get(index);
      } else {
         return null;
      }
   }

   public static int voidVectorSize(VoidVector vector) {
      // A null vector reports -38, so callers can tell it apart from an empty list, which reports
      // 0.
      return null != vector ? vector.count : -38;
   }

   public static int voidVectorBytesItemLength(VoidVector vector, int index) {
      try {
         if (null != vector && 0 <= index && vector.count > index && null != vector.items) {
            byte[] item = (byte[])vector.items.get(index);
            return item.length;
         }
      } catch (Exception e) {
         if (debug) {
            e.printStackTrace();
         }
      }

      return 0;
   }

   public static void System_arraycopy1(byte[] src, int srcPos, byte[] dest, int destPos, int length) {
      System.arraycopy(src, srcPos, dest, destPos, length);
   }

   public static void System_arraycopy4(int[] src, int srcPos, int[] dest, int destPos, int length) {
      System.arraycopy(src, srcPos, dest, destPos, length);
   }

   public static void freeObject(Object object) {
   }

   public static byte[] newBytes(int size) {
      return new byte[size];
   }

   public static int[] newInts(int size) {
      return new int[size];
   }

   public static void memset_Bytes(byte[] bytes, int offset, byte value, int count) {
      for(int i = 0; i < count; ++i) {
         try {
            bytes[i + offset] = value;
         } catch (Exception e) {
            if (debug) {
               e.printStackTrace();
            }
            // Stops at the first index past the array's end and keeps the bytes already written,
            // e.g. offset 8 and count 5 on a 10-byte array set only indices 8 and 9.
            break;
         }
      }

   }
}
