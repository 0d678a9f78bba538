package Snow;

final class StreamDecoders {

  // Decodes ASCII85 data; cc[0] holds the input length and receives the output length.
  static final byte[] decodeAscii85( byte i_buf[], int cc[] ) {
    int c1, tuple, i_pos, o_pos;
    byte buf[];

    c1 = (cc[0])*10 + 2000;
    if ( c1 < 2000 ) c1 = 2000;
    buf = new byte[c1];
    if ( buf == null ) return( null );

    // strip line breaks
    for ( o_pos = 0, i_pos = 0;i_pos < cc[0];i_pos++ ) {
      if ( i_buf[i_pos] != 13 && i_buf[i_pos] != 10 ) {
        i_buf[o_pos++] = i_buf[i_pos];
      }
    }
    cc[0] = o_pos; o_pos = 0; i_pos = 0;

    while( i_pos < cc[0] ) {
      while( i_pos < cc[0] && (i_buf[i_pos]&0xff) < 33 ) i_pos++;
      if ( i_pos >= cc[0] ) break;
      int n_out = 4;
      if ( i_buf[i_pos] == 'z' ) {
        tuple = 0; i_pos++;
      }else {
        // a final group shorter than five characters is padded with 'u'
        int count = cc[0] - i_pos;
        if ( count > 5 ) count = 5;
        tuple = 0;
        for ( int kk = 0;kk < 5;kk++ ) {
          int ch = ( kk < count ) ? ( i_buf[i_pos+kk]&0xff ) : 'u';
          tuple = tuple*85 + ( ch - 33 );
        }
        i_pos += count;
        if ( count < 5 ) n_out = count - 1;
      }

      if ( n_out > 0 ) buf[o_pos++] = (byte)(tuple >> 24);
      if ( n_out > 1 ) buf[o_pos++] = (byte)(tuple >> 16);
      if ( n_out > 2 ) buf[o_pos++] = (byte)(tuple >> 8);
      if ( n_out > 3 ) buf[o_pos++] = (byte)tuple;
    }
    cc[0] = o_pos;
    return( buf );
  }

  // Decodes run-length data; cCnt[0] holds the input length and receives the output length.
  static final byte[] decodeRunLength( byte inBuf[], int cCnt[] ) {
    int cnt = cCnt[0]*4 + 2000;
    byte outBuf[];

    if ( cnt < 2000 ) cnt = 2000;
    outBuf = new byte[cnt];
    if ( outBuf == null ) return( null );

    int c1, off;
    for ( off = 0, c1 = 0;c1 < cCnt[0]; ) {
      int jj = ( inBuf[c1++]&0xff );
      if ( jj < 128 ) {
        jj++;
        if ( jj + c1 > cCnt[0] ) jj = ( cCnt[0] - c1 );
        for ( int ii = 0;ii < jj;ii++ ) {
          outBuf[off++] = inBuf[c1++];
        }
      }else if ( jj > 128 ) {
        int xx = ((int)inBuf[c1++]&0xff );
        jj = ( jj ^ 0xff ) + 2;
        for ( int ii = 0;ii < jj;ii++ ) {
          outBuf[off++] = (byte)xx;
        }
      }else {
        break;
      }

      // grow the output buffer when it is nearly full
      if ( off + 300 > cnt ) {
        byte newBuf[] = new byte[cnt+20000];

        System.arraycopy( outBuf, 0, newBuf, 0, cnt );
        cnt += 20000;
        outBuf = newBuf;
      }
    }

    cCnt[0] = off;
    return( outBuf );
  }
}
