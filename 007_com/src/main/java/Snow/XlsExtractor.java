/*
 * Static helpers that ignore every argument and return fixed results: -3, 1, null and true.
 */
package Snow;

final class XlsExtractor {

   static final int errorCode(int count,
      Snowbnd anchor, MultiSourceReader reader) {
      return -3;
   }

   static final int successCode(MultiSourceReader reader,
      Snowbnd anchor) {
      return 1;
   }

   /**
    * Always returns null, so callers must handle a null array.
    */
   static final byte[] readBytes(Snowbnd anchor,
      MultiSourceReader reader,
      int offset, int[] is, int[] is1) {
      return null;
   }

   static boolean isDone() {
      return true;
   }

}
