package Snow;
import java.util.TreeMap;

final class CFFEncodingReader {
   static String[] names;
   static int[] offsets;
   static final int STRING_TYPE = 4;
   static final int NUMBER_TYPE = 3;
   static final int INT_TYPE = 5;
   static final int BYTES_TYPE = 19;
   static final int OBJECT_TYPE = 36;
   static final int NEW_TYPE = 37;

   static final void readCharStringEntries(byte[] data, int start, int length, Canvas font, TreeMap glyphMap) {
      int glyphIndex = 0;
      int tokenPos = 0;
      int pos = start;
      int end = start + length;
      font.lenIvSkip = 4;

      while(pos < length + start) {
         if (data[pos] == 47) {
            ++pos;
            if (data[pos] == 67 && !PDFCommon.matchesAt(data, pos, -1, "CharStrings")) {
               break;
            }

            if (data[pos] == 108 && !PDFCommon.matchesAt(data, pos, -1, "lenIV")) {
               for(pos += 5; data[pos] < 48 || data[pos] > 57; ++pos) {
               }

               font.lenIvSkip = PDFCommon.readNumber(data, -1, pos);
               ++pos;
            }
         }

         ++pos;
      }

      if (pos >= length + start) {
         return;
      } else {
         for(pos += 10; data[pos] < 48 || data[pos] > 57; ++pos) {
         }

         int entriesRead = 0;
         int entryCount = PDFCommon.readNumber(data, -1, pos);

         while(pos < length + start && (data[pos] != 98 || !PDFCommon.matchesAt(data, pos, -1, "begin"))) {
            ++pos;
         }

         if (pos >= length + start) {
            return;
         } else {
            pos += 5;
            int dataStart = pos;
            int nameCount = FontTables.countEntries(names);

            while(pos < end && entriesRead < entryCount) {
               tokenPos = PDFCommon.findToken(data, end, pos);
               if (tokenPos < 0 || tokenPos >= end) {
                  return;
               }

               if (tokenPos + 2 < end && data[tokenPos] == 101 && data[tokenPos + 1] == 110 && data[tokenPos + 2] == 100) {
                  return;
               }

               if (data[tokenPos] != 47) {
                  return;
               }

               ++tokenPos;
               int nameEnd = PDFCommon.readInt(data, end, tokenPos);
               if (nameEnd < 0 || nameEnd >= end) {
                  return;
               }

               String glyphName = J2C.newStringCount(data, tokenPos, nameEnd - tokenPos);
               boolean nameStored = false;
               if (glyphMap == null) {
                  glyphIndex = FontTables.lookupEncoding(names, offsets, nameCount, glyphName);
                  if (glyphIndex < 0) {
                     glyphIndex = 0;
                  }
               }

               pos = PDFCommon.findToken(data, end, tokenPos);
               if (pos < 0 || pos >= end) {
                  return;
               }

               int charStringLength = PDFCommon.readNumber(data, -1, pos);
               tokenPos = PDFCommon.findToken(data, end, pos);
               if (tokenPos < 0 || tokenPos >= end) {
                  return;
               }

               while(data[tokenPos] != 32) {
                  ++tokenPos;
               }

               ++tokenPos;
               if (charStringLength < 0 || charStringLength < font.lenIvSkip || charStringLength > end - tokenPos) {
                  return;
               }

               if (glyphIndex >= 0 && glyphIndex < 1024) {
                  if (glyphMap != null) {
                     putEntry(glyphMap, glyphName, glyphIndex);
                     nameStored = true;
                  }

                  decryptCharString(data, tokenPos, charStringLength, 4330);
                  charStringLength -= font.lenIvSkip;
                  tokenPos += font.lenIvSkip;
                  font.charStrings[glyphIndex] = J2C.newByteArray(charStringLength);
                  font.charStringLengths[glyphIndex] = charStringLength;
                  J2C.arraycopy(data, tokenPos, (byte[])font.charStrings[glyphIndex], 0, charStringLength);
                  ++glyphIndex;
               }

               ++entriesRead;
               pos = tokenPos + charStringLength + 2;
               if (!nameStored) {
                  J2C.pdfFree(glyphName);
               }
            }
         }
      }
   }

   static final int readSubrs(byte[] data, int start, int length, Canvas font) {
      int subrLength = 0;
      int pos = start;
      int end = start + length;

      while(pos < length + start) {
         if (data[pos] == 47) {
            ++pos;
            if (data[pos] == 83 && !PDFCommon.matchesAt(data, pos, -1, "Subrs")) {
               break;
            }
         }

         ++pos;
      }

      if (pos >= length + start) {
         return -1;
      } else {
         for(pos += 5; data[pos] < 48 || data[pos] > 57; ++pos) {
         }

         int subrsRead = 0;
         int subrCount = PDFCommon.readNumber(data, -1, pos);

         while(pos < length + start && (data[pos] != 97 || !PDFCommon.matchesAt(data, pos, -1, "array"))) {
            ++pos;
         }

         if (pos >= length + start) {
            return -1;
         } else {
            pos += 5;
            while(pos < end && subrsRead < subrCount) {
               if (data[pos] == 100 && !PDFCommon.matchesAt(data, pos, -1, "dup")) {
                  pos += 3;

                  int cursor;
                  for(cursor = pos; data[cursor] < 48 || data[cursor] > 57; ++cursor) {
                  }

                  int subrIndex = PDFCommon.readNumber(data, -1, cursor);

                  for(; data[cursor] >= 48 && data[cursor] <= 57; ++cursor) {
                  }

                  while(data[cursor] != 32 && cursor < end) {
                     ++cursor;
                  }

                  for(; data[cursor] < 48 || data[cursor] > 57; ++cursor) {
                  }

                  subrLength = PDFCommon.readNumber(data, -1, cursor);

                  for(; data[cursor] >= 48 && data[cursor] <= 57; ++cursor) {
                  }

                  // skip to the "-|" or "RD" token that precedes the binary data
                  while(data[cursor] != 45 && data[cursor] != 82) {
                     ++cursor;
                  }

                  while(data[cursor] != 32) {
                     ++cursor;
                  }

                  ++cursor;
                  if (subrIndex < 0 || subrIndex >= font.subrs.length || subrIndex >= font.subrLengths.length
                        || subrLength < 0 || subrLength > end - cursor
                        || subrLength > 4 && subrLength < font.lenIvSkip) {
                     return -1;
                  }

                  decryptCharString(data, cursor, subrLength, 4330);
                  font.subrs[subrIndex] = J2C.newByteArray(subrLength + 5);
                  font.subrLengths[subrIndex] = subrLength;
                  if (subrLength > 4) {
                     subrLength -= font.lenIvSkip;
                     cursor += font.lenIvSkip;
                  }

                  J2C.arraycopy(data, cursor, font.subrs[subrIndex], 0, subrLength);
                  ++subrsRead;
                  pos = cursor + subrLength + 2;
               } else {
                  ++pos;
               }
            }

            return 0;
         }
      }
   }

   static final SparseArray readEncoding(PdfDocumentState state, CFF_TOPINDEX topIndex, byte[] data) {
      SparseArray glyphMap = null;
      if (topIndex.encodingOffset != 0 && topIndex.encodingOffset != 1 && topIndex.encodingOffset != 2) {
         int glyph = 1;
         int pos = topIndex.dataOffset;
         int glyphCount = (data[pos++] & 255) << 8 | data[pos++] & 255;
         if (glyphCount > 0) {
            glyphMap = FontTables.newSparseArray(65536);
            pos = topIndex.encodingOffset;
            int format = data[pos++] & 255;
            if ((format & 128) == 1) {
               format &= 1;
            }

            if (format == 0) {
               --glyphCount;
               for(int i = 0; i < glyphCount; ++i) {
                  int code = (data[pos++] & 255) << 8 | data[pos++] & 255;
                  if (code < 65536) {
                     glyphMap.setEntry(code, glyph);
                  }

                  ++glyph;
               }
            } else if (format == 1 || format == 2) {
               while(glyph < glyphCount) {
                  int first = (data[pos++] & 255) << 8 | data[pos++] & 255;
                  int left = data[pos++] & 255;
                  if (format == 2) {
                     left = left << 8 | data[pos++] & 255;
                  }

                  if (first == 0) {
                     return glyphMap;
                  }

                  for(int i = 0; i <= left; ++i) {
                     if (first + 1 < 65536) {
                        glyphMap.setEntry(first + i, glyph);
                     }

                     ++glyph;
                  }
               }

               return glyphMap;
            }
         }
      }

      return glyphMap;
   }
}
