/*
 * Writes the bitmap held in a Dib to a MultiSourceReader stream as a PCL raster job. encode checks
 * the bit depth, picks a resolution, centers the image on the page and writes the header commands.
 * It adds a palette for 8-bit data or a colour setup for 24-bit data. It then asks
 * Snowbnd.get_save_raster for each row in turn and writes it: 1-bit rows are packed by encodeLine,
 * and other rows are written raw. If the stream already starts with PCL, the new job is appended
 * at its end.
 */
package Snow;

final class PclEncoder {

  /**
   * Returns 0 on success, -21 for an unsupported depth and -9 when a row write fails; a negative
   * code from get_save_raster is passed back unchanged.
   */
  static int encode( MultiSourceReader src_s, Dib bmp_s,
                     Snowbnd gb_s ) {

    byte[] buf  = null;
    byte[] buf1 = null;
    int dpi, xx;
    int x_off, y_off;
    byte[] tmp;

    // only 1, 8 and 24 bits per pixel can be saved
    if ( bmp_s.header.biBitCount != 1 &&
         bmp_s.header.biBitCount != 8 &&
         bmp_s.header.biBitCount != 24 ) return( -21 );

    int buf_size = RasterUtil.bufferSize( bmp_s.header.biWidth, bmp_s.header.biBitCount );

    // Bytes of pixel data per row, with bits rounded up: width 10 at 1 bpp gives (10+7)/8 = 2
    // bytes, and at 24 bpp gives 30 bytes.
    int scan_lenx = ( bmp_s.header.biWidth * bmp_s.header.biBitCount + 7 ) / 8;

    tmp = new byte[20];
    buf = new byte[100];
    buf1 = new byte[buf_size+100];
    if ( buf1 == null ) return( -1 );

    src_s.seek( 0, 0 );
    src_s.read( tmp, 0, 8 );

    // append to an existing PCL stream, otherwise start at the beginning
    if ( Snowbnd.is_pcl(tmp) ) {
      src_s.seek( 0, 2 );
    }else {
      src_s.seek( 0, 0 );
    }

    // Rounds up to the next supported step, so 120 becomes 150 and anything above 300 becomes 600.
    if ( bmp_s.header.biXPelsPerMeter <= 75 ) {
      dpi = 75;
    }else if ( bmp_s.header.biXPelsPerMeter <= 100 ) {
      dpi = 100;
    }else if ( bmp_s.header.biXPelsPerMeter <= 150 ) {
      dpi = 150;
    }else if ( bmp_s.header.biXPelsPerMeter <= 200 ) {
      dpi = 200;
    }else if ( bmp_s.header.biXPelsPerMeter <= 300 ) {
      dpi = 300;
    }else {
      dpi = 600;
    }

    String str = new String( "" + dpi + "" +
                             "" + "" + dpi + "" );
    str.getBytes( 0, str.length(), buf, 0 );

    src_s.write( buf, 0, str.length() );

    // center the image on an 8 x 10.5 inch area
    x_off = ( (int)(8.000*(double)dpi)-bmp_s.header.biWidth)/2;
    y_off = ((int)(10.500*(double)dpi)-bmp_s.header.biHeight)/2;

    str = new String( "" + x_off + "" +
                      y_off + "" );
    str.getBytes( 0, str.length(), buf, 0 );

    src_s.write( buf, 0, str.length() );

    str = new String( "" + bmp_s.header.biHeight + "" +
                      bmp_s.header.biWidth + "" );
    str.getBytes( 0, str.length(), buf, 0 );
    src_s.write( buf, 0, str.length() );

    if ( bmp_s.header.biBitCount == 24 ) {
      str = new String( "" );
      str.getBytes( 0, str.length(), buf, 0 );
      src_s.write( buf, 0, str.length() );
      // Six binary bytes follow the text command; the 8-bit branch writes the same six with
      // different second and third bytes.
      buf[0] = 0; buf[1] = 3;
      buf[2] = 0; buf[3] = 8;
      buf[4] = 8; buf[5] = 8;
      src_s.write( buf, 0, 6 );
      str = new String( "" );
      str.getBytes( 0, str.length(), buf, 0 );
      src_s.write( buf, 0, str.length() );
    }else if ( bmp_s.header.biBitCount == 8 ) {
      str = new String( "" );
      str.getBytes( 0, str.length(), buf, 0 );
      src_s.write( buf, 0, str.length() );
      buf[0] = 0; buf[1] = 1;
      buf[2] = 8; buf[3] = 8;
      buf[4] = 8; buf[5] = 8;
      src_s.write( buf, 0, 6 );
      // Writes all 256 palette entries, with the index value ii itself used in each of the four
      // commands.
      for ( int ii = 0;ii < 256;ii++ ) {
        str = new String( "" + ii + "" );
        str.getBytes( 0, str.length(), buf, 0 );
        src_s.write( buf, 0, str.length() );
        str = new String( "" + ii + "" );
        str.getBytes( 0, str.length(), buf, 0 );
        src_s.write( buf, 0, str.length() );
        str = new String( "" + ii + "" );
        str.getBytes( 0, str.length(), buf, 0 );
        src_s.write( buf, 0, str.length() );
        str = new String( "" + ii + "" );
        str.getBytes( 0, str.length(), buf, 0 );
        src_s.write( buf, 0, str.length() );
      }
      str = new String( "" );
      str.getBytes( 0, str.length(), buf, 0 );
      src_s.write( buf, 0, str.length() );
    }else {
      str = new String( "" );
      str.getBytes( 0, str.length(), buf, 0 );
      src_s.write( buf, 0, str.length() );
    }

    // Built once and reused before every non-1-bit row, since scan_lenx does not change between
    // rows.
    str = new String( "" + scan_lenx + "" );
    str.getBytes( 0, str.length(), buf, 0 );

    for ( int ii = 0; ii < bmp_s.header.biHeight; ii++ ) {
      // Fills buf1 with row ii; this must happen before any reordering or packing of that row.
      xx = gb_s.get_save_raster( buf1, ii, buf_size );

      if ( xx < 0 ) return( xx );

      if ( bmp_s.header.biBitCount == 1 ) {
        xx = encodeLine( src_s, buf1, scan_lenx );
      }else {
        // swap red and blue
        if ( bmp_s.header.biBitCount == 24 ) {
          for ( int jj = 0;jj < scan_lenx;jj+=3 ) {
            byte char_s = buf1[jj];
            buf1[jj] = buf1[jj+2];
            buf1[jj+2] = char_s;
          }
        }
        src_s.write( buf, 0, str.length() );
        xx = src_s.write( buf1, 0, scan_lenx );
      }
      // encodeLine also reports a short write as -9, so both paths end the same way.
      if ( xx < 0 ) {
        return( -9 );
      }
    }

    // Closing command, written only after every row has succeeded.
    str = new String( "" );
    str.getBytes( 0, str.length(), buf, 0 );
    src_s.write( buf, 0, str.length() );

    return( 0 );
  }

  // Writes one 1-bit row packed into literal and repeat runs of inverted bytes.
  static final int encodeLine( MultiSourceReader src_s, byte[] in,
                               int inSz ) {
    int ii, jj, kk, mm;
    String str;

    byte[] buf = null;
    byte[] out = null;

    buf = new byte[100];
      if ( buf == null ) return( -1 );
      out = new byte[inSz*6];
      if ( out == null ) return( -1 );

      // ii walks the input and jj counts output bytes; each pass emits one literal run or one
      // repeat run, each holding at most 127 input bytes.
      for ( ii = 0, jj = 0;ii < inSz; ) {
        // Reserves a count byte, then copies inverted bytes until two neighbours match; the count
        // is stored as length minus one, so input 5,6,7,7 yields 1, ~5, ~6.
        if ( in[ii] != in[ii+1] ) {
          kk=0; jj++;
          for ( mm = jj;in[ii]!=in[ii+1] && ii<inSz && kk<127;ii++ ) {
            kk++; out[jj++] = (byte)(in[ii]^0xff);
          }
          out[mm-1] = (byte)(kk-1);
        }else {
          // Three or more equal bytes make a repeat run whose count byte is 1 - n in PackBits
          // form; four copies give 0xFD, which is -3.
          if ( in[ii]==in[ii+2] && ii < inSz-3 ) {
            for ( kk=1,ii++;in[ii]==in[ii-1] && ii<inSz && kk<127;kk++,ii++ )
              {;}
            out[jj++] = (byte)(((kk-2) ^ 0xff));
            out[jj++] = (byte)(in[ii-1]^0xff);
          }else {
            // Exactly two equal bytes begin a literal run instead, since a repeat pair saves
            // nothing.
            kk=1;mm=jj; jj++;out[jj++] = (byte)(in[ii]^0xff); ii++;
            for ( ;in[ii]!=in[ii+1]&&ii<inSz&&kk<127;kk++,ii++ ) {
              out[jj++] = (byte)(in[ii]^0xff);
            }
            out[mm] = (byte)(kk-1);
          }
        }
    }

    // The packed length jj goes out as a text prefix ahead of the data.
    str = new String( "" + jj + "" );
    str.getBytes( 0, str.length(), buf, 0 );
    src_s.write( buf, 0, str.length() );

    if ( src_s.write( out, 0, jj ) != jj ) {
      return( -9 );
    }else {
      return( 0 );
    }
  }
}
