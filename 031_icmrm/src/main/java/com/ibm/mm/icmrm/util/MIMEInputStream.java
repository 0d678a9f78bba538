/*
 * Reads the parts of a multipart stream one after another. readHeader returns a part's header
 * block and switches to body mode; read then returns that part's body bytes and answers -1 at the
 * boundary line. The state field goes from INITIAL to BODY, back to HEADER after each boundary,
 * and to EOF after the closing boundary or at end of input. Calls to readHeader and reading to -1
 * must therefore alternate.
 */
package com.ibm.mm.icmrm.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MIMEInputStream extends FilterInputStream
{
  static final String copyright = "Licensed Materials-Property of Example Corp \nExample Corp Content Manager for Multiplatforms V8.1  (program number 5724-B19) \n(c ) Copyright Example Corp. 1994, 2002. All Rights Reserved. \nUS Government Users Restricted Rights - \nUse, duplication or disclosure restricted by GSA ADP Schedule \nContract with Example Corporation\n";

  byte boundary[];
  protected static final int INITIAL = 0;
  protected static final int HEADER = 1;
  protected static final int BODY = 2;
  protected static final int EOF = 3;
  protected int state = 0;
  protected int boundaryChecker = 0;
  protected int flushMark = 0;
  protected int pendingChar = -1;

  public MIMEInputStream( InputStream in, byte boundaryDelim[]) {
    super(in);
    // The delimiter searched for is CR LF "--" plus the given boundary, so the line break before a
    // boundary is not returned as body data.
    boundary = new byte[boundaryDelim.length + 4];
    boundary[0] = '\r';
    boundary[1] = '\n';
    boundary[2] = '-';
    boundary[3] = '-';
    System.arraycopy(boundaryDelim, 0, boundary, 4, boundaryDelim.length);
  }

  /**
   * Bytes matching a prefix of the delimiter are held back. On a mismatch they are replayed from
   * the delimiter array, and then the mismatching byte is examined afresh. Example with delimiter
   * "\r\n--ab": the body bytes "\r\nx" come back as '\r', then '\n', then 'x'.
   */
  public int read() throws IOException
  {
     if( state != BODY) return -1;
     if( pendingChar != -1)
     {
        // A byte is currently queued...
        if( flushMark != boundaryChecker) return boundary[flushMark++];
        boundaryChecker = 0;
        flushMark = 0;
     }
     int ch;
     while(true) {
        if( pendingChar != -1) {
           ch = pendingChar;
           pendingChar = -1;
        }
        else ch = in.read();
        if( ch == -1) { state = EOF; return -1; }
        // After a full match, the loop has already read the byte after the boundary, and the
        // switch judges the byte after that. So "\r\n" after the boundary ends the part, and "--"
        // ends the whole stream.
        if( boundary.length == boundaryChecker) {
           switch(in.read()) {
              case '\n':
                 break;
              case '\r':
                 in.read();
                 break;
              case '-':
                 state = EOF;
                 return -1;
              default:
                 state = EOF;
                 System.out.println("Currupted mime stream");
                 return -1;
           }
           state = HEADER; return -1;
        }
        if( boundary[boundaryChecker] == ch) boundaryChecker++;
        else {
           if( boundaryChecker > 0) {
              pendingChar = ch;
              flushMark = 1;
              return boundary[0];
           }
           return ch;
        }
     }
  }

    /**
     * Fills up to len bytes by calling read() once per byte. It returns the count, or -1 if the
     * part had already ended.
     */
    public int read(byte[] b, int off, int len) throws IOException {
	int i = 0;
	for (; i < len ; i++ ) {
	    int ch = read();
	    if (ch == -1) return i == 0 ? -1 : i;
	    b[i + off] = (byte)ch;
	}
	return len;
    }

  /**
   * Returns null unless a header is expected. In INITIAL, a leading line starting with '-' (the
   * opening boundary) is skipped. Four CR or LF characters in a row, i.e. the blank line, end the
   * header and reset the delimiter-matching state; the returned text includes them.
   */
  public String readHeader() throws IOException {
    if( state != HEADER && state != INITIAL) return null;
    StringBuffer buff = new StringBuffer();
    int ch = in.read();
    int nlCnt = 0;
    while (ch != -1) {
      if( state == INITIAL) {
        if( ch == '-') {
          while(ch != -1 && ch != '\n') ch = in.read();
          ch = in.read();
          if( ch == -1) continue;
        }
        state = HEADER;
      }
      buff.append((char)ch);
      if( ch == '\n' || ch == '\r') nlCnt++;
      else nlCnt = 0;
      if (nlCnt == 4) {
        state = BODY;
        pendingChar = -1;
        flushMark = 0;
        boundaryChecker = 0;
        break;
      }
      ch = in.read();
    }
       return buff.toString();
  }
}
