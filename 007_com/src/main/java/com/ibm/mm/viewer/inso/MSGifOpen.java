/*
 * Decodes one LZW-compressed GIF image from a byte array into a packed pixel buffer of 1, 4 or 8
 * bits per pixel, held by an IFDBLOCK together with its IndexColorModel. GifOpen must run first to
 * bind the IFDBLOCK and file size and to reset the decoder state. gdImageCreateFromGif then parses
 * the 9-byte image descriptor and optional color table and allocates the output. ReadImage then
 * pulls pixel indices from LWZReadByte, which gets variable-width codes from GetCode, which
 * refills from sub-blocks read by GetDataBlock. Each index goes to StorePixel, and all readers
 * share the m_CompData array and its m_nFilePointer cursor.
 */
package com.ibm.mm.viewer.inso;

import java.awt.image.IndexColorModel;

public class MSGifOpen {

  /**
   * Output pixel buffer written by StorePixel; row r starts at byte (m_nRowEnd + m_nPadAdd) * r.
   */
  byte   m_pUncompData[]       = null;
  int    m_nUncompByteCount;
  int    m_nBitsPerPixel;
  int    m_nRowByteCount;
  int    m_nBitCount;
  int    m_nRowBitCount;
  int    m_nRowCount;
  int    m_nRowEnd;
  int m_nWidth;
  int m_nPadAdd;
  byte   m_CompData[] = null;
  IFDBLOCK m_IfdBlock = null;
  int    m_nPrevY;
  byte   m_u8CurByte;

  int transparent = -1;
  int delayTime = -1;
  int inputFlag = -1;
  int disposal = 0;
  /**
   * Read cursor into m_CompData, advanced by every reader; m_nFileSize is the bound each reader
   * checks it against.
   */
  int m_nFilePointer = 0;
  int m_nFileSize = 0;


  int LOCALCOLORMAP = 128;
  int INTERLACE = 64;

  int ZeroDataBlock;

  gdImagePtr im = null;

  int MAX_LWZ_BITS = 12;


  int fresh    = 0;
  int code_size    = 0, set_code_size    = 0;
  int max_code    = 0, max_code_size    = 0;
  int firstcode    = 0, oldcode    = 0;
  int clear_code    = 0, end_code    = 0;
  /**
   * LZW string table: table[0][code] is the prefix code and table[1][code] the last pixel value of
   * that code's string, with 4096 entries for codes up to 12 bits.
   */
  int[][] table     = null;
  int bytesize    = 0;

  /**
   * A decoded string is pushed here last pixel first; sp aliases stack and spindex counts pending
   * entries, so LWZReadByte can hand back one pixel per call.
   */
  int[] stack = null, sp = null;
  /**
   * Two bytes carried over from the previous sub-block plus up to 255 data bytes of the current
   * one.
   */
  byte[] buf   = new byte[280];
  /**
   * curbit is the next bit to read in buf, lastbit the count of valid bits there, and done is set
   * once a terminator or the end of input is seen.
   */
  int curbit    = 0, lastbit = 0, done    = 0, last_byte    = 0;
  int spindex = 0;

  public MSGifOpen() {
    m_pUncompData = null;
    table = new int[2][1 << MAX_LWZ_BITS];
    stack = new int[(1 << MAX_LWZ_BITS) * 2];
    bytesize = (1 << MAX_LWZ_BITS) * 2;
  }

  /**
   * Must be called before gdImageCreateFromGif, which reads m_IfdBlock and m_nFileSize;
   * m_nFilePointer is not reset here but set by gdImageCreateFromGif.
   */
  public void GifOpen(IFDBLOCK IfdBlock,
      byte[] pu8UncompData,
      int nFileSize) {
    m_IfdBlock = IfdBlock;
    m_pUncompData = pu8UncompData;
    m_nFileSize = nFileSize;
    m_nRowBitCount      = 0;
    m_nRowCount = 0;
    m_u8CurByte = 0;
    m_nUncompByteCount = 0;
    m_nPrevY = 0;
    m_nBitsPerPixel = m_IfdBlock.nBitsPerPixel;
    m_nWidth = m_IfdBlock.nImageWidth;
    // This rounds down; gdImageCreateFromGif later replaces m_nRowEnd with a rounded-up byte
    // count.
    m_nRowEnd = (m_nWidth * m_nBitsPerPixel) / 8;
    m_nPadAdd = 0;
    fresh    = 0;
    code_size    = 0; set_code_size    = 0;
    max_code    = 0; max_code_size    = 0;
    firstcode    = 0; oldcode    = 0;
    clear_code    = 0; end_code    = 0;
    table = new int[2][1 << MAX_LWZ_BITS];
    bytesize = (1 << MAX_LWZ_BITS) * 2;

    stack = new int[(1 << MAX_LWZ_BITS) * 2];
    sp = null;
    buf   = new byte[280];
    curbit    = 0;
    lastbit = 0;
    done    = 0;
    last_byte    = 0;
    spindex = 0;
  }

  /**
   * Reads one sub-block: a length byte, then that many bytes copied into buf at position. It
   * returns the length, 0 for a terminator block, or -1 when the input is exhausted.
   */
  int GetDataBlock(byte buf[], int position, int size) {
    int     count = 0;

    if (m_nFilePointer == m_nFileSize) {
      return -1;
    }
    count = m_CompData[m_nFilePointer++] & 0xFF;
    // LWZReadByte checks this when it meets the end code, to know whether the terminator was
    // already consumed.
    ZeroDataBlock = (count == 0) ? 1 : 0;
    // Uses >=, so a block whose data would reach exactly to m_nFileSize is also rejected.
    if ((count != 0) && ((m_nFilePointer + count) >= m_nFileSize)) {
      return -1;
    }
    System.arraycopy(m_CompData, m_nFilePointer, buf, position, count);
    m_nFilePointer += count;
    return count;
  }

  /**
   * Little-endian 16-bit value, e.g. low 0x40 and high 0x01 give 320.
   */
  int LM_to_uint(byte low, byte high) {
    return ((high & 0xff) << 8) | (low & 0xff);
  }

  /**
   * Consumes one extension's sub-blocks at the cursor and returns the transparent index, unchanged
   * unless a Graphic Control block sets it.
   */
  int DoExtension (char label, int Transparent) {
    byte buf[] = new byte[256];
    int nSize = 0;
    byte u8Byte = 0;
    switch (label & 0xff) {
      case 0xF9:    /* Graphic Control Extension */
          GetDataBlock(buf, 0, 256);
        // The packed flags byte holds disposal in bits 2 to 4, the user-input flag in bit 1 and
        // the transparency flag in bit 0.
        disposal = ((buf[0] & 0xff) >> 2) & 7;
        inputFlag = ((buf[0] & 0xff) >> 1) & 1;
        delayTime = LM_to_uint(buf[1], buf[2]);
        if ((buf[0] & 0x1) != 0)
          Transparent = buf[3] & 0xff;

        // Skips any remaining sub-blocks up to and including the zero-length terminator.
        while (GetDataBlock(buf, 0, 256) > 0)
          ;
        return Transparent;
      case 0xFF:    /* Application Extension */
        // The first length byte and its data are skipped, then each following sub-block, until a
        // zero length ends the extension.
        nSize = m_CompData[m_nFilePointer++] & 0xff;
        buf[0] = m_CompData[m_nFilePointer];
        m_nFilePointer += nSize;
        while (true) {
          nSize = m_CompData[m_nFilePointer++] & 0xff;
          if (nSize == 0)
            return 0;
          buf[0] = m_CompData[m_nFilePointer];
          m_nFilePointer += nSize;
        }
      case 0xFE:    /* Comment Extension */
      case 0x01:    /* Plain Text Extension */
      default:      /* Unknown extension */
        // Each pass reads a length byte and jumps over that many bytes; a zero length is the
        // terminator and stops the loop.
        do {
          u8Byte = m_CompData[m_nFilePointer++];
          m_nFilePointer += u8Byte & 0xff;
        } while ((u8Byte & 0xff) != 0);
        return Transparent;
    }
  }

  /**
   * Does not allocate: it fills in the instance that gdImageCreateFromGif created, so im must
   * already be non-null.
   */
  gdImagePtr gdImageCreate (int sx, int sy) {
    im.sx = sx;
    im.sy = sy;
    im.colorsTotal = 0;
    im.transparent = -1;
    im.interlace = 0;
    return im;
  }

  /**
   * Returns the next code of code_size bits, read least significant bit first across sub-block
   * boundaries, or -1 when no more data can be had; a nonzero flag only resets the bit cursor.
   */
  int GetCode(int code_size, int flag) {
    int    i = 0;
    int j = 0;
    int ret = 0;
    int count = 0;

    if (flag != 0) {
      curbit    = 0;
      lastbit    = 0;
      done    = 0;
      return 0;
    }

    if ((curbit + code_size) >= lastbit) {
      if (done != 0) {
        return -1;
      }
      // The last two bytes of the previous block are moved to the front so a code that straddles
      // blocks can still be read.
      if (last_byte >= 2)
        buf[0] = buf[last_byte - 2];

      if (last_byte >= 1)
        buf[1] = buf[last_byte - 1];

      count = GetDataBlock(buf, 2, 280);
      if (count < 0) {
        done = 1;
        return -1;
      }
      if (count == 0)
        done = 1;
      last_byte = 2 + count;
      // Re-bases the cursor past the two carried bytes, e.g. 3 unread bits (curbit = lastbit - 3)
      // become curbit 13, the top 3 bits of buf[1].
      curbit = (curbit - lastbit) + 16;
      lastbit = (2 + count) * 8;
    }
    ret = 0;
    for (i = curbit, j = 0; j < code_size; ++i, ++j) {
      int temp = (buf[i / 8] & (1 << (i % 8)));
      if (temp != 0) {
        ret |= 1 << j;
      }
    }
    curbit += code_size;

    return ret;
  }

  /**
   * With flag true it sets up the decoder for a starting code size; each later call returns one
   * pixel index, -1 when codes run out, or -2 on a malformed stream.
   */
  int LWZReadByte(boolean flag, int input_code_size) {
    int    i = 0;
    int code    = 0, incode    = 0;

    if (flag) {
      if (input_code_size < 0 || input_code_size >= MAX_LWZ_BITS) {
        return -1;
      }
      set_code_size = input_code_size;
      code_size = set_code_size + 1;
      // For input_code_size 8: clear code 256, end code 257, first free entry 258, 9-bit codes
      // widening to 10 when max_code reaches 512.
      clear_code = 1 << set_code_size;
      end_code = clear_code + 1;
      max_code_size = 2 * clear_code;
      max_code = clear_code + 2;
      GetCode(0, 1);

      fresh = 1;

      for (i = 0; i < clear_code; ++i) {
        table[0][i] = 0;
        table[1][i] = i;
      }
      for (; i < (1 << MAX_LWZ_BITS); ++i) {
        table[1][0] = table[0][i] = 0;
      }
      sp = stack;
      return 0;
    } else if (fresh != 0) {
      fresh = 0;
      // Leading clear codes are skipped; the first real code is a literal and is returned as is.
      do {
        firstcode = oldcode = GetCode(code_size, 0);
      } while (firstcode == clear_code);
      return firstcode;
    }
    // return pending codes from the stack first
    if (spindex > 0) {
      return sp[--spindex];
    }
    while ((code = GetCode(code_size, 0)) >= 0) {
      // A clear code empties the table and restores the starting code width, and the code after it
      // is returned as a literal.
      if (code == clear_code) {
        for (i = 0; i < clear_code; ++i) {
          table[0][i] = 0;
          table[1][i] = i;
        }
        for (; i < (1 << MAX_LWZ_BITS); ++i) {
          table[0][i] = table[1][i] = 0;
        }

        code_size = set_code_size + 1;
        max_code_size = 2 * clear_code;
        max_code = clear_code + 2;
        sp = stack;
        spindex = 0;
        firstcode = oldcode = GetCode(code_size, 0);
        return firstcode;
      } else if (code == end_code) {
        byte buf1[] = new byte[260];

        int     count;

        if (ZeroDataBlock != 0)
          return -2;

        while ((count = GetDataBlock(buf1, 0, 260)) > 0)
          ;

        if (count != 0)
          return -2;
      }
      incode = code;
      // A code not yet in the table is the previous string plus its own first pixel, so firstcode
      // is pushed and decoding continues from oldcode.
      if (code >= max_code) {
        // Guards the push so a cyclic or overlong prefix chain ends decoding with -2 instead of
        // overflowing.
        if (spindex >= sp.length - 1) {
          return -2;
        }
        sp[spindex++] = firstcode;
        code = oldcode;
      }

      // Walks the prefix chain, pushing suffixes, until a literal below clear_code is reached.
      while (code >= clear_code) {
        if (spindex >= sp.length - 1) {
          return -2;
        }
        sp[spindex++] = table[1][code];
        code = table[0][code];
      }

      sp[spindex++] = firstcode = table[1][code];

      // The new entry is oldcode's string plus the first pixel of the current string; once 4096
      // entries exist, no more are added.
      code = max_code;
      if (code < (1 << MAX_LWZ_BITS)) {
        table[0][code] = oldcode;
        table[1][code] = firstcode;
        ++max_code;
        if ((max_code >= max_code_size) && (max_code_size < (1 << MAX_LWZ_BITS))) {
          max_code_size *= 2;
          ++code_size;
        }
      }

      oldcode = incode;
      if (spindex > 0) {
        return sp[--spindex];
      }
    }
    // Only reached when GetCode returned a negative value, which is passed on.
    return code;
  }

  /**
   * Packs one pixel index into m_pUncompData at the running byte offset; rows are tracked by pixel
   * count, not by x.
   */
  void StorePixel(gdImagePtr im, int x, int y, int color) {
    boolean bByteEnd = false;
    m_nRowBitCount++;
    if (im.interlace != 0) {
      if (m_nPrevY != y) {
        // For interlaced images, rows arrive out of order, so the offset jumps to the start of row
        // y whenever y changes.
        m_nUncompByteCount = (m_nRowEnd + m_nPadAdd) * y;
        m_nPrevY = y;
      }
    }
    switch (m_nBitsPerPixel) {
      case 1:
        // Pixels fill the byte from the most significant bit down; color is assumed to be 0 or 1
        // here.
        m_u8CurByte = (byte)((m_u8CurByte << 1) + color);
        m_nBitCount++;
        if (m_nBitCount == 8) {
          m_pUncompData[m_nUncompByteCount] = m_u8CurByte;
          m_u8CurByte = 0;
          m_nBitCount = 0;
          m_nUncompByteCount++;
          m_nRowByteCount++;
          bByteEnd = true;
        }
        break;
      case 4:
        m_nBitCount++;
        if ((m_nBitCount % 2) != 0) {
          // The first pixel of each pair goes in the high nibble.
          m_u8CurByte = (byte) (color << 4);
        } else {
          m_u8CurByte = (byte) (m_u8CurByte + color);
          m_pUncompData[m_nUncompByteCount] = m_u8CurByte;
          m_u8CurByte = 0;
          m_nBitCount = 0;
          m_nUncompByteCount++;
          m_nRowByteCount++;
          bByteEnd = true;
        }
        break;
      case 8:
        m_pUncompData[m_nUncompByteCount++] = (byte) color;
        m_nRowByteCount++;
        bByteEnd = true;
        break;
      default:
        break;
    }
    // At the end of a row, a partly filled byte is flushed. For width 10 at 1 bit, 2 bits remain
    // after byte 0, so they are shifted left by 6 and stored in byte 1.
    if (m_nRowBitCount == m_nWidth) {
      if (!bByteEnd) {
        if (m_nBitsPerPixel == 1) {
          m_u8CurByte = (byte) (m_u8CurByte << (8 - m_nBitCount));
        }
        m_pUncompData[m_nUncompByteCount] = m_u8CurByte;
      }
      m_nRowBitCount = 0;
      m_nBitCount = 0;
      m_nRowByteCount = 0;
      m_nRowCount++;
      // Jumps to the next row's start, skipping any padding.
      m_nUncompByteCount = (m_nRowEnd + m_nPadAdd) * m_nRowCount;
      m_u8CurByte = 0;
    }
  }

  /**
   * Reads the LZW minimum code size byte and decodes pixels into rows until height rows are filled
   * or the decoder stops. With ignore set, codes are consumed without storing.
   */
  void ReadImage(gdImagePtr im, int len, int height, int interlace, boolean ignore) {
    int initCodeSize = 0;
    int xpos = 0;
    int ypos = 0;
    int pass = 0;

    im.colorsTotal = 256;
    if (m_nFilePointer >= m_nFileSize) {
      return;
    }

    /** Initialize the Compression routines */
    initCodeSize = m_CompData[m_nFilePointer++] & 0xff;

    if (LWZReadByte(true, initCodeSize) < 0) {
      return;
    }

    if (ignore) {
      while (LWZReadByte(false, initCodeSize) >= 0) {
        ;
      }
      return;
    }

    try {
      int v = 0;
      do {
        if ((v = LWZReadByte(false, initCodeSize)) < 0) {
          return;
        }
        if (im.open[v] != 0) {
          im.open[v] = 0;
        }
        StorePixel(im, xpos, ypos, v);
        // After len pixels the row advances: by 1 for sequential images, or by the current
        // interlace pass step.
        if (++xpos == len) {
          xpos = 0;
          if (interlace != 0) {
            switch (pass) {
              case 0:
              case 1:
                ypos += 8;
                break;
              case 2:
                ypos += 4;
                break;
              case 3:
                ypos += 2;
                break;
              default:
                break;
            }
            if (ypos >= height) {
              // The four passes cover rows 0, 8, 16…, then 4, 12…, then 2, 6…, then the odd rows;
              // after the fourth pass decoding ends.
              switch (++pass) {
                case 1:
                  ypos = 4;
                  break;
                case 2:
                  ypos = 2;
                  break;
                case 3:
                  ypos = 1;
                  break;
                default:
                  if (LWZReadByte(false, initCodeSize) >= 0) {
                    return;
                  }
                  return;
              }
            }
          } else {
            ++ypos;
          }
        }
      } while (ypos < height);
    } catch (Exception ee) {
      return;
    }
  }

  /**
   * Parses the image descriptor found at nFilePointer, builds the color model and output buffer in
   * m_IfdBlock, then decodes the pixels into that buffer.
   */
  public void gdImageCreateFromGif(byte imgData[], int nFilePointer, int nPageNo) {
    m_CompData = imgData;
    m_nFilePointer = nFilePointer;
    int imageNumber = 0;
    int BitPixel = 0;
    int ColorResolution = 0;
    int Background = 0;
    int AspectRatio = 0;
    int Transparent = -1;
    byte[] buf = new byte[16];
    int imw = 0;
    int imh = 0;
    int useGlobalColormap = 0;
    int bitPixel = 0;
    int ImageCount = 0;
    char[] version = new char[4];
    im = new gdImagePtr();

    ZeroDataBlock = 0;
    imageNumber = 1;

    BitPixel = m_IfdBlock.nColorDepth;

    boolean bReadImage = false;
    while (!bReadImage) {

      if (m_nFilePointer >= m_nFileSize) {
        return;
      }

      if (!ReadOK(9, buf)) {
        return;
      }
      // image descriptor
      useGlobalColormap = (buf[8] & 0x80) == 128 ? 1 : 0;
      GIFImageDescriptor imageDC = new GIFImageDescriptor();
      // The descriptor holds four little-endian 16-bit fields (left, top, width, height) followed
      // by a flags byte.
      imageDC.ImageLeft = (short) ((buf[0] & 0xFF) | ((buf[1] & 0xFF) << 8));
      imageDC.ImageTop = (short) ((buf[2] & 0xFF) | ((buf[3] & 0xFF) << 8));
      imageDC.ImageWidth = (short) ((buf[4] & 0xFF) | ((buf[5] & 0xFF) << 8));
      imageDC.ImageHeight = (short) ((buf[6] & 0xFF) | ((buf[7] & 0xFF) << 8));
      m_IfdBlock.nWidth = m_IfdBlock.nImageWidth = Math.abs((int) imageDC.ImageWidth);
      m_IfdBlock.nHeight = m_IfdBlock.nImageHeight = Math.abs((int) imageDC.ImageHeight);

      // Bit 0x80 of the flags means a color table follows, with 2^(n+1) RGB triplets where n is
      // the low three bits; e.g. n = 2 gives 8 entries, or 24 bytes.
      if (useGlobalColormap == 1) {
        imageDC.Flags = buf[8];
        bitPixel = (buf[8] & 7) + 1;
        m_IfdBlock.nColorDepth = bitPixel;
        int nColors = 0;
        if (bitPixel <= 8) {
          nColors = 1 << bitPixel;
        }
        byte r[] = new byte[nColors];
        byte g[] = new byte[nColors];
        byte b[] = new byte[nColors];
        for (int i = 0; i < nColors; i++) {
          r[i] = imgData[m_nFilePointer++];
          g[i] = imgData[m_nFilePointer++];
          b[i] = imgData[m_nFilePointer++];
        }
        // Only 1, 4 and 8 bits a pixel are stored, so a smaller table is widened to the next of them
        if (bitPixel > 1) bitPixel = (bitPixel <= 4) ? 4 : 8;
        m_IfdBlock.ICM = new IndexColorModel(bitPixel, nColors, r, g, b);
        m_IfdBlock.nBitsPerPixel = bitPixel;
      }
      // When no color table was read, m_IfdBlock.ICM must already be set, since the pixel depth is
      // taken from it.
      m_IfdBlock.nBitsPerPixel = m_IfdBlock.ICM.getPixelSize();
      int nRowEnd = m_IfdBlock.nRowEnd =
          (m_IfdBlock.nWidth * m_IfdBlock.nBitsPerPixel) / 8;
      // Rounds the row up to whole bytes, e.g. width 10 at 1 bit gives 10 / 8 = 1 plus 1 for the
      // remainder, so 2 bytes.
      if (((m_IfdBlock.nWidth * m_IfdBlock.nBitsPerPixel) % 8) != 0) {
        m_IfdBlock.nRowEnd++;
        nRowEnd++;
      }
      m_IfdBlock.nPadAdd = 0;
      long nUncompLen = (long) (nRowEnd + m_IfdBlock.nPadAdd) * m_IfdBlock.nHeight;
      // The size is computed in long so an oversized width times height is caught before
      // allocation.
      if (nUncompLen < 0 || nUncompLen > Integer.MAX_VALUE) {
        return;
      }
      int nUncompSize = (int) nUncompLen;

      m_IfdBlock.pu8ImageData = new byte[nUncompSize];
      m_pUncompData = m_IfdBlock.pu8ImageData;
      m_nBitsPerPixel = m_IfdBlock.nBitsPerPixel;
      m_nWidth = m_IfdBlock.nImageWidth;
      m_nRowEnd = m_IfdBlock.nRowEnd;

      /** We've got an image */
      imw = LM_to_uint(buf[4], buf[5]);
      imh = LM_to_uint(buf[6], buf[7]);
      im = gdImageCreate(imw, imh);
      if (im.interlace != 0) {
        return;
      }

      // Bit 0x40 of the descriptor flags selects interlaced row order in ReadImage and StorePixel.
      im.interlace = buf[8] & 0x40;
      ReadImage(im, imw, imh, buf[8] & 0x40, false);
      bReadImage = true;
      if (Transparent != -1)
      {
        im.transparent = Transparent;
      }
    }
  }


  /**
   * Copies len bytes from the cursor into buffer. If fewer remain, it copies what is left,
   * advances to the end and returns true only if that covered len; a copy error returns false.
   */
  public boolean ReadOK(int len, byte[] buffer) {
    try {
      if ((m_nFilePointer + len) < m_nFileSize) {
        System.arraycopy(m_CompData, m_nFilePointer,
            buffer, 0, len);
        m_nFilePointer += len;
      } else {
        int nTotBytesCanTake = m_nFileSize - m_nFilePointer;
        System.arraycopy(m_CompData, m_nFilePointer,
            buffer, 0, nTotBytesCanTake);
        m_nFilePointer += nTotBytesCanTake;
        return nTotBytesCanTake >= len;
      }
      return true;
    } catch (Exception ee) {
      return false;
    }
  }
}
