package Snow;

final class BitmapHelper
{
  static int LIMIT = 100;

  /**
   * Points are interleaved x,y and rewritten in place; numpoints counts array entries, so it must
   * be even and at most points.length.
   */
  static final void transformPoints(FontFileReader fontFileReader, double[] points, int numpoints)
  {
    for (int i = 0; i < numpoints; i += 2)
    {
      double xin = points[i];
      double yin = points[i + 1] + fontFileReader.offsetY;
      double xtmp = xin + fontFileReader.offsetX;
      double ytmp = yin + fontFileReader.shiftY;

      // Both rows read xtmp/ytmp, not the overwritten xin.
      xin = fontFileReader.a00 * xtmp + fontFileReader.a01 * ytmp + fontFileReader.a02;
      yin = fontFileReader.a10 * xtmp + fontFileReader.a11 * ytmp + fontFileReader.a12;

      points[i] = (xin * fontFileReader.scaleX0 + yin * fontFileReader.scaleX1 + fontFileReader.transX); /* [i] x */
      points[i + 1] = (xin * fontFileReader.scaleY0 + yin * fontFileReader.scaleY1 + fontFileReader.transY); /* [i+1] y */

      points[i] -= fontFileReader.subX;
      points[i + 1] -= fontFileReader.subY;
      points[i] *= fontFileReader.mulX;
      points[i + 1] *= fontFileReader.mulY;
      // Flips y about flipBase; with flipBase 100, y 0 becomes 99.
      points[i + 1] = fontFileReader.flipBase - points[i + 1] - 1;
      points[i] += (double)fontFileReader.addX;
      points[i + 1] += (double)fontFileReader.addY;
    }
  }
}
