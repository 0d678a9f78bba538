/*
 * Each page operation returns the status code -7 without reading or changing its inputs.
 * extract_page also stores -7 in status[0] and returns null.
 */
package Snow;

import java.io.DataInputStream;

public class itext {
   public static byte[] extract_page(MultiSourceReader reader, int pageIndex, int[] status) {
      status[0] = -7;
      return null;
   }

   public static int append_page(MultiSourceReader reader, byte[] page, byte[] pageBytes) {
      return -7;
   }

   public static int itext_count_pages(DataInputStream stream) {
      return -7;
   }
}
