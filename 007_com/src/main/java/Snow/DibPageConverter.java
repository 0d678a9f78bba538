/*
 * Turns a 1-bit bitmap, read one row at a time from the raster source, into a single packed buffer
 * that is handed to the page builder. write passes bytes straight through to the reader.
 */
package Snow;

final class DibPageConverter {
   // Packs the 1-bit rows of the bitmap into one buffer and builds the page image from it.
   protected static int convert(MultiSourceReader reader, Dib dib, Snowbnd snowbnd) {
      PdfImage image = new PdfImage();
      int mask = BitmapUtil.createMask(dib.header.biWidth, 1);
      // Each packed row takes the width in bits rounded up to whole bytes, e.g. width 10 gives
      // (10+7)/8 = 2 bytes.
      int rowBytes = (dib.header.biWidth + 7) / 8;
      byte[] data = new byte[rowBytes * dib.header.biHeight];
      byte[] row = new byte[mask];

      int status;
      for(int y = 0; y < dib.header.biHeight; ++y) {
         status = snowbnd.get_save_raster(row, y, mask);
         System.arraycopy(row, 0, data, y * rowBytes, rowBytes);
         // A negative status from any row read stops the loop and is returned as is; 0 is returned
         // only after every row was read.
         if (status < 0) {
            return status;
         }
      }

      PdfBuilder.build(image, dib.header.biWidth, dib.header.biHeight, 1, data, reader);
      PdfBuilder.prepare(image);
      PdfBuilder.complete(image);
      return 0;
   }

   protected static void write(byte[] data, int length, MultiSourceReader reader) {
      reader.write(data, 0, length);
   }
}
