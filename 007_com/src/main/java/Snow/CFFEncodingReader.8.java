package Snow;

final class CFFEncodingReader {
  static final int ENTRY_WIDTH = 19;

  static final double renderGlyph(
      FontFileReader fontFile, double x, double y, int glyphId, Object options, double scale) {
    // Only the low 16 bits of the glyph id are used, so -1 becomes 65535.
    int id = glyphId & 0xffff;
    CffFontData font = fontFile.cffData;
    int index =
        font.isCid ? lookupCid(id, font.charset) : font.charset.getEntry(id);
    int offset = font.offsets[index];
    byte[] glyph = font.charStrings[index];
    // A missing charstring returns 0, but offsets is read first, so index must be valid there too.
    if (glyph == null) {
      return 0.0;
    }
    // The casts truncate toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
    font.startX = (int) x;
    font.startY = (int) y;
    applyOptions(fontFile, options);
    if (fontFile.encodingMode == 0) {
      if (fontFile.format != 0 && fontFile.format != 4) {
        font.matrixA = fontFile.valueA;
        font.matrixB = fontFile.valueB;
        font.matrixC = fontFile.valueC;
        font.matrixD = fontFile.valueA;
        font.matrixE = fontFile.valueB;
        font.matrixF = fontFile.valueC;
      } else {
        font.matrixA = fontFile.altA;
        font.matrixB = fontFile.altB;
        font.matrixC = fontFile.altC;
        font.matrixD = fontFile.altA;
        font.matrixE = fontFile.altB;
        font.matrixF = fontFile.altC;
      }
    } else {
      font.matrixA = 10;
      font.matrixB = 10;
      font.matrixC = 10;
      font.matrixD = 10;
      font.matrixE = 10;
      font.matrixF = 10;
    }
    // State is reset on every call so the returned stateM reflects only this glyph.
    font.stateA = 0;
    font.stateB = 0;
    font.stateC = 1;
    font.stateD = 0;
    font.stateE = 1;
    font.stateF = 1;
    font.stateG = 0;
    font.stateH = 0;
    font.stateI = 0;
    font.stateJ = 0;
    font.stateK = 0;
    font.stateL = 0;
    font.stateM = 0;
    font.stateN = 0;
    prepare(font, null);
    if (GlyphCache.measure(font, x, y, glyph, offset) < 0) {
      int sentinel = 0;
    }
    return font.stateM * font.scale;
  }

  // Counts the bytes from i up to the first '0' that PDFCommon.matchAt does not accept
  // as the start of "0000000000", stopping at i1.
  static final int lengthUntilZero(byte[] bs, int i, int i1) {
    int i2;
    for (i2 = i; i2 < i1 && (bs[i2] != '0'
        || PDFCommon.matchAt(bs, i2, -1, "0000000000")); i2++) {}
    return i2 - i;
  }

  // Decrypts i1 bytes starting at i in place, using i2 as the initial key.
  static final int decrypt(byte[] bs, int i, int i1, int i2) {
    int multiplier = 52845;
    int addend = 22719;
    int key = i2 & 0xffff;
    // Covers bs[i] through bs[i + i1 - 1]; an i1 of zero leaves the array unchanged.
    for (int j = i; j < i1 + i; j++) {
      // Only the high byte of the 16-bit key is mixed into each byte.
      byte decrypted = (byte) (bs[j] ^ key >> 8);
      // The key advances from the encrypted byte, so it must be computed before bs[j] is
      // overwritten; every step keeps the key within 16 bits.
      key = (((bs[j] & 0xff) + key & 0xffff) * multiplier & 0xffff) + addend & 0xffff;
      bs[j] = decrypted;
    }
    return 0;
  }
}
